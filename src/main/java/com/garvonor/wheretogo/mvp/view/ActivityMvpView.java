/*
 * Declares the full set of result callbacks an implementer of this view receives. Each method
 * takes one BaseModel, and its generic argument, where present, fixes the type of the payload that
 * arrives inside it. The interface extends BaseMvpView, so an implementer also takes on whatever
 * that contract declares. No method has a default body, so any concrete class implementing this
 * interface must supply every callback, including ones a given screen never receives. Callbacks
 * that take a raw BaseModel carry no compile-time payload type, so code reading data out of them
 * has to cast. The typed ones let the compiler check that cast.
 */
package com.garvonor.wheretogo.mvp.view;

import com.garvonor.wheretogo.bean.AADetailsBean;
import com.garvonor.wheretogo.bean.AASummaryBean;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.AgreementBean;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.AreaBean;
import com.garvonor.wheretogo.bean.AwarenessAndGeologyTypeBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.CommentBean;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.ExistFootprintNoteBean;
import com.garvonor.wheretogo.bean.ExplainListBean;
import com.garvonor.wheretogo.bean.FocusBean;
import com.garvonor.wheretogo.bean.FootPrintSearchBean;
import com.garvonor.wheretogo.bean.FootprintYearBean;
import com.garvonor.wheretogo.bean.GroupDetailsBean;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.HomeTravelBean;
import com.garvonor.wheretogo.bean.HotBean;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.InstallationCodeBean;
import com.garvonor.wheretogo.bean.IntroduceChapterBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.LineDetailsBean;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.LuoBean;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.MemberBean;
import com.garvonor.wheretogo.bean.MessageBean;
import com.garvonor.wheretogo.bean.MoneyBean;
import com.garvonor.wheretogo.bean.MyNavigationBean;
import com.garvonor.wheretogo.bean.MyServiceNoteBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NavigationBookLineBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.NearbyListBean;
import com.garvonor.wheretogo.bean.NoExpenseTimeBean;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.PayBean;
import com.garvonor.wheretogo.bean.PhotographerCardBean;
import com.garvonor.wheretogo.bean.PicBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.bean.PicSearchBean;
import com.garvonor.wheretogo.bean.PicServieceImager;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.SearchShareBean;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.bean.SetShootingBean;
import com.garvonor.wheretogo.bean.ShareTrajectoryBean;
import com.garvonor.wheretogo.bean.SharesBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TeamInfoPeopleHomeBean;
import com.garvonor.wheretogo.bean.TraceDetailsBean;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.bean.TripImageBean;
import com.garvonor.wheretogo.bean.TripSearchTypeAllBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.bean.VersionBean;
import com.garvonor.wheretogo.bean.VoiceBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.institution.bean.HometownBean;
import com.garvonor.wheretogo.uinew.institution.bean.IntroduceBean;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBaseBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;

import java.util.List;

/**
 * Every callback returns void, so data flows only into the implementer and nothing is handed back
 * through these methods. Many callbacks share one payload type; List<NearbyImageBean> alone
 * appears in dozens of them. An implementer therefore cannot tell results apart by payload type
 * and must rely on which method was invoked. Parameter names in an interface do not bind
 * implementers, so names such as model, bean, result or listNavBean below say nothing about the
 * payload. Only the declared type does.
 */
public interface ActivityMvpView  extends BaseMvpView {
    /**
     * Raw BaseModel, like every callback here without a type argument. Any payload has to be cast
     * by the receiver, and a wrong cast shows up only where the value is used.
     */
    void deleteFootprintNote(BaseModel model);

    /**
     * Delivers a List of NearbyImageBean. getPicInfoList2 further down carries MatchingImageBean
     * elements instead, so the two callbacks are not interchangeable despite the shared stem.
     */
    void getPicInfoList(BaseModel<List<NearbyImageBean>> model);

    void imageupload(BaseModel model);
    void myFocusUserList(BaseModel<List<NearbyImageBean>> model);

    void existTeamInfoApp(BaseModel model);

    /**
     * GroupListBean comes from the gen.bean package rather than the bean package used by most
     * payloads. A signature change has to keep that exact type, or existing implementations stop
     * matching the interface.
     */
    void getTeamInfo(BaseModel<GroupListBean> model);

    void memberAASummary(BaseModel<List<MemberBean>> model);

    /**
     * Delivers a single AASummaryBean, the same type as getDicTeamCostInfo below. The three list
     * callbacks that follow wrap the same type in a List, so single object versus list is the
     * distinguishing contract.
     */
    void getTeamCostEarningApp(BaseModel<AASummaryBean> model);

    void getDicTeamCostInfo(BaseModel<AASummaryBean> model);

    /**
     * Same stem as getDicTeamCostInfo but a different payload: a List of MoneyBean rather than one
     * AASummaryBean. The trailing s does not mean a list of the previous type.
     */
    void getDicTeamCostInfos(BaseModel<List<MoneyBean>> model);

    void listTeamCostExpenseApp(BaseModel<List<AASummaryBean>> model);

    void listTeamCostEarningApp(BaseModel<List<AASummaryBean>> model);

    void listTeamCostExpenseAllowanceApp(BaseModel<List<AASummaryBean>> model);

    /**
     * Carries List<MoneyBean>, unlike getNoExpenseTimeApp and listNoExpenseTimeDateApp further
     * down, which both deliver NoExpenseTimeBean lists.
     */
    void noExpenseTime(BaseModel<List<MoneyBean>> model);

    /**
     * Both team callbacks here use GroupListBean: this one as a list and
     * getPhotographerActiveTeamApp as a single object. An implementer switching between them must
     * handle the extra List level.
     */
    void listTeamInfoPeople(BaseModel<List<GroupListBean>> model);
    void getPhotographerActiveTeamApp(BaseModel<GroupListBean> model);

    void listShootingLocService(BaseModel<List<NearbyImageBean>> model);

    void checkAuthority(BaseModel model);

    void listShopkeeperNote(BaseModel<List<NearbyImageBean>> model);

    void getPhotographerNavigation(BaseModel<List<NearbyImageBean>> model);

    void addNavigationPic(BaseModel model);

    void deleteNavigationPic(BaseModel model);

    void getShootingLocManage(BaseModel<ManageOrganizationBean> model);

    void listShootingLocManageRecShopkeeper(BaseModel<List<ShopBean>> model);

    void getShootingLocManageRecLineAddress(BaseModel<LineDetailsBean> model);

    void getRecommendLocList(BaseModel<FocusBean> model);

    void selectOrganizationAddress(BaseModel<List<AreList>> model);

    /**
     * Returns its payload as IDBean from the bean package. addShootingLocManageIntroduce a few
     * lines down uses IdBean from ui.activity instead. The two are distinct types, so a payload of
     * one cannot be passed where the other is declared.
     */
    void addShootingLocManageOrganization(BaseModel<IDBean> model);

    void updateShootingLocManageName(BaseModel model);

    void updateShootingLocManagePhotographer(BaseModel model);

    void updateShootingLocManageAssistant(BaseModel model);

    void updateShootingLocManageNotice(BaseModel model);

    void updateShootingLocManageRecLineAddress(BaseModel model);

    void getShootingLocOrganization(BaseModel<IntroduceBean> model);

    void deleteShootingLocManageAssistant(BaseModel model);

    void deleteShootingLocManageIntroduce(BaseModel model);

    /**
     * IdBean here is the ui.activity type, not the bean package IDBean used by most add callbacks.
     * The same IdBean also appears in existFocus, focus, existTravelNotesCity, addTravelNotesPic
     * and addFootprint.
     */
    void addShootingLocManageIntroduce(BaseModel<IdBean> model);

    void updateShootingLocManageIntroduceTitle(BaseModel model);

    /**
     * getShootingLocManageIntroduce delivers IntroduceDetailsBean, while
     * getShootingLocOrganization above uses IntroduceBean from the uinew.institution.bean package.
     * The similar names cover different types from different packages.
     */
    void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> model);

    void getChapter(BaseModel<IntroduceChapterBean> model);

    void addShootingLocManageIntroduceChapter(BaseModel model);

    void deleteChapter(BaseModel model);

    void updateChapter(BaseModel model);

    void getAuthenticationCode(BaseModel model);

    void updateMobile(BaseModel model);

    /**
     * One of the few share callbacks with a typed payload (ShareTrajectoryBean). The update and
     * delete share callbacks that follow are all raw.
     */
    void shareTrajectory(BaseModel<ShareTrajectoryBean> model);

    void deleteSharePic(BaseModel model);

    void updateShareLoc(BaseModel model);

    void updateShareTitle(BaseModel model);

    void updateShareIntroduce(BaseModel model);

    void updateShareTrace(BaseModel model);

    void updateSharePic(BaseModel model);

    void updateOrderBy(BaseModel model);

    void updateChapterOrderBy(BaseModel model);

    void updateShareShowTime(BaseModel model);

    /**
     * Raw, unlike uploadMemoryImageOne and uploadMemoryImgOne further down, which both carry
     * ImageUploadBean. Only those two give the receiver a typed upload result.
     */
    void uploadMemoryImage(BaseModel model);

    void listMyOpenAlbumThree(BaseModel<List<ShopBean>> model);

    void updateShopInfo(BaseModel model);

    void updateMyOpenAlbumThree(BaseModel model);

    void addMyOpenAlbumThree(BaseModel model);

    void updateMyAlbumMemberId(BaseModel model);

    void selectSharePicList(BaseModel<List<MatchingImageBean>> model);

    void getExclusiveLabel(BaseModel<List<SharesBean>> model);

    /**
     * RegionBean is imported from the ui.pop.four package. The same type is used by listLocPubs,
     * signPhotographerList, signPhotographerListByArea, picLabelListByLabelId and getYearThree,
     * all as lists.
     */
    void getPhotographerFocusUser(BaseModel<List<RegionBean>> model);

    void getAddressByCoordinate(BaseModel<AddressByCoordinateBean> model);

    void getUserInfo(BaseModel<UserInfoBean> model);

    void getOrderDetails(BaseModel<NavigationBean> model);

    void getFootprintCardDate(BaseModel<FootprintYearBean> model);

    void getShare(BaseModel<NearbyImageBean> model);

    void myselfPic(BaseModel<List<NearbyImageBean>> model);

    void shootingLocOrganizationListThree(BaseModel<List<ManageOrganizationBean>> model);

    void getPicInfo(BaseModel<NearbyImageBean> model);

    void listLoc(BaseModel<List<CommonType>> model);

    void updatePhotographerCardIntro(BaseModel model);

    void nearShootLoc(BaseModel<List<NearbyImageBean>> model);

    void shootingLocByAttribute(BaseModel<List<NearbyImageBean>> model);

    void searchShareList(BaseModel<SearchShareBean> model);

    /**
     * Delivers the same SearchShareBean type as searchShareList, so one handler type can serve
     * both. The implementer still receives them through separate methods.
     */
    void removePhotographerList(BaseModel<SearchShareBean> model);

    void getRecommend(BaseModel<HotBean> model);

    void searchTypeAll(BaseModel<TripSearchTypeAllBean> model);

    void sharePicList(BaseModel<List<MatchingImageBean>> model);

    /**
     * existFocus and focus both deliver IdBean. Their payloads look the same to the type system,
     * so which method fired is the only thing that separates the two results.
     */
    void existFocus(BaseModel<IdBean> model);

    void focus(BaseModel<IdBean> model);

    void deletePic(BaseModel model);

    void listPicComment(BaseModel<List<CommentBean>> model);

    void addPicComment(BaseModel model);

    void getUserInfoByPhoneOrName(BaseModel<SearchUserBean> model);

    void addPicCommentReport(BaseModel model);

    void addPicCommentThumbsUp(BaseModel model);

    void deletePicComment(BaseModel model);

    /**
     * Six callbacks deliver LoginBean: register, sign_in, appThreeRegister, appRegisterThree,
     * userSmsCheckLogin and userSmsRegisterCheck. Related steps such as sendSmsCode, retrievePwd
     * and checkSmsCode are raw and carry no typed payload.
     */
    void register(BaseModel<LoginBean> model);

    void sendSmsCode(BaseModel model);

    void sign_in(BaseModel<LoginBean> model);

    void retrievePwd(BaseModel model);

    void listPayStatistics(BaseModel<List<PayBean>> model);

    void listCompensationApp(BaseModel<List<PayBean>> model);

    void addNoExpenseApp(BaseModel model);

    /**
     * Typed as AgreementBean, whereas privacyPolicyNew further down takes a raw BaseModel. Reading
     * its content needs a cast that this callback does not require.
     */
    void userProtocol(BaseModel<AgreementBean> model);

    void deleteWithdrawCarping(BaseModel model);

    void updatePassword(BaseModel model);

    void existWebPhotographer(BaseModel<SearchUserBean> model);

    void listOrganizationType(BaseModel<List<PicTypesBean>> model);

    void addOrganizationType(BaseModel model);

    /**
     * Delivers a single SetShootingBean, while listLocPubs near the end delivers List<RegionBean>.
     * The trailing s changes both the wrapper and the element type.
     */
    void listLocPub(BaseModel<SetShootingBean> model);

    /**
     * Travel-note payloads come in three shapes: List<YJListBean> here, a single YJListBean in
     * getTravelNotesShow, getTravelNotesPic and getTravelNotesChapter, and YJListBaseBean in
     * travelNotesShow and travelNotesListByProvince.
     */
    void listTravelNotes(BaseModel<List<YJListBean>> model);

    void getTravelNotesShow(BaseModel<YJListBean> model);

    void getLocIdByName(BaseModel<CommonType> model);

    void existTravelNotesCity(BaseModel<IdBean> model);

    /**
     * addTravelNotesModel, addTravelNotes and addTravelNotesFootprint all deliver IDBean. The
     * automatic and chapter variants that follow are raw.
     */
    void addTravelNotesModel(BaseModel<IDBean> model);

    void addTravelNotes(BaseModel<IDBean> model);

    void addTravelNotesFootprint(BaseModel<IDBean> model);

    void autoAddTravelNotes(BaseModel model);

    void autoAddTravelNotesChapter(BaseModel model);

    void deleteTravelNotesChapter(BaseModel model);

    void updateTravelNotesChapter(BaseModel model);

    void deleteTravelNotesPic(BaseModel model);

    void updateTravelNotesPic(BaseModel model);

    void existTravelNotesChapter(BaseModel model);

    void getTravelNotesPic(BaseModel<YJListBean> model);

    void listTravelNotesType(BaseModel<List<PicTypesBean>> model);

    void listTravelNotesTypeModel(BaseModel<List<PicTypesBean>> model);

    void addTravelNotesChapter(BaseModel model);

    void listTravelNotesPic(BaseModel<List<YJListBean>> model);

    void addTravelNotesTypePic(BaseModel model);

    void listTravelNotesTypePic(BaseModel<List<PicTypesBean>> model);

    void reportMessage(BaseModel<List<CommonType>> model);

    void deleteChapterPic(BaseModel model);

    void getTracePicListByTime(BaseModel<List<NearbyImageBean>> model);

    void getTracePicListByArea(BaseModel<List<NearbyImageBean>> model);

    void updateShootingLocManageRecLine(BaseModel model);

    void deleteShootingLocManageRecLine(BaseModel model);

    void deleteShootingLocManageRecLineTrace(BaseModel model);

    void addShootingLocService(BaseModel model);

    void deleteShootingLocService(BaseModel model);

    void addShootingLocServiceTrace(BaseModel model);

    void deleteShootingLocServiceTrace(BaseModel model);

    /**
     * The only callback typed with UploadInfo, imported from the ui.upload package. The parameter
     * name o carries no meaning for implementers.
     */
    void upLoadFiles(BaseModel<UploadInfo> o);

    void addPulledBlack(BaseModel model);

    void addTeamCostExpenseApp(BaseModel model);

    void addTeamCostEarningApp(BaseModel model);

    void auditTeamCostExpenseApp(BaseModel model);

    void auditTeamCostEarningApp(BaseModel model);

    void deleteTeamCostExpenseApp(BaseModel model);

    void deleteTeamCostEarningApp(BaseModel model);

    void updateTeamCostExpenseApp(BaseModel model);

    void updateTeamCostEarningApp(BaseModel model);

    void addTeamInfoByCommunityInfo(BaseModel model);

    void addTeamInfoPeople(BaseModel model);

    void deleteTeamInfoPeople(BaseModel model);

    void appThreeRegister(BaseModel<LoginBean> model);

    void appRegisterThree(BaseModel<LoginBean> model);

    void checkSmsCode(BaseModel model);

    void addPicTeamOwnTalk(BaseModel model);

    void addVoiceTeamOwnTalk(BaseModel model);

    void withdrawTeamOwnTalkApp(BaseModel model);

    void addTraceNavigation(BaseModel model);

    void savePhotographerTrace(BaseModel<IDBean> model);

    void getPhotographerCardIntro(BaseModel<NearbyImageBean> model);

    void listNavigationBook(BaseModel<NavigationBookBean> model);

    void listNavigationBookLineLoc(BaseModel<List<NearbyImageBean>> model);

    void listNavigationBookLinePic(BaseModel<List<NearbyImageBean>> model);

    void listNavigationBookLineNote(BaseModel<List<NearbyImageBean>> model);

    void listNavigationBookLineTrace(BaseModel<List<NearbyImageBean>> model);

    void getNavigationBookInfo(BaseModel<NavigationBookDetails> model);

    void addNavigationBook(BaseModel<IDBean> model);

    void updateNavigationBook(BaseModel model);

    void deleteNavigationBook(BaseModel model);

    void addNavigationBookLine(BaseModel model);

    void updateNavigationBookLine(BaseModel model);

    void deleteNavigationBookLine(BaseModel model);

    void addNavigationBookLineShopkeeper(BaseModel model);

    void addPicCollection(BaseModel model);

    void updatePicCollection(BaseModel model);

    /**
     * Raw BaseModel, in contrast with userProtocol, which types its payload as AgreementBean.
     */
    void privacyPolicyNew(BaseModel model);

    void useExplainList(BaseModel<List<ExplainListBean>> model);

    void pushNavigationCount(BaseModel model);

    void sharePic(BaseModel<List<MatchingImageBean>> model);

    void addNavigationBookLinePic(BaseModel model);

    void deleteNavigationBookLinePic(BaseModel model);

    void updatePicLabel(BaseModel model);

    void deletePicLabel(BaseModel model);

    void addPicLabel(BaseModel model);

    void deletePicInfoAttribute(BaseModel model);

    /**
     * Raw BaseModel, while appEdition further down delivers a typed VersionBean. A receiver
     * needing version fields from this callback must cast.
     */
    void versionNum(BaseModel model);

    void addPhotographerActiveTeam(BaseModel model);

    void deleteTeamInfo(BaseModel model);

    void returnTeam(BaseModel model);

    void returnActiveTeam(BaseModel model);

    void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> model);

    /**
     * Shares PicServieceImager with getTrajectory further down. The type name is used as spelled,
     * and both callbacks deliver a single object.
     */
    void getPicService(BaseModel<PicServieceImager> model);

    void updateUserThree(BaseModel model);

    /**
     * Three footprint-note callbacks differ only by suffix and by payload. This one gives a single
     * NoteTrackListBean, the Map variant a List of the same type, and the trailing-s variant a
     * MyServiceNoteBean.
     */
    void listFootprintNoteThree(BaseModel<NoteTrackListBean> model);

    void listFootprintNoteThreeMap(BaseModel<List<NoteTrackListBean>> model);

    void listFootprintNoteThrees(BaseModel<MyServiceNoteBean> model);

    void updateShareIsOpen(BaseModel model);

    void addShopkeeperNote(BaseModel model);

    void listShopkeeperType(BaseModel<List<PicTypesBean>> model);

    void deleteShopkeeperNote(BaseModel model);

    /**
     * Delivers PicDetailsBean. getPicInfoDetailThree2 further down delivers NearbyImageBean
     * instead, so the numeric suffix marks a different payload type.
     */
    void getPicInfoDetailThree(BaseModel<PicDetailsBean> model);

    void updatePicInfoThree(BaseModel model);

    void addFootprintNote(BaseModel<IDBean> model);

    void updatePhotographerTraceThree(BaseModel model);

    void awarenessAndGeologyType(BaseModel<AwarenessAndGeologyTypeBean> model);

    void cancelUserThree(BaseModel model);

    void addNoExpenseTimeApp(BaseModel model);

    /**
     * The payload is nested two deep: BaseModel wrapping BasePageModel wrapping NavigationBean.
     * Ten callbacks here use a BasePageModel wrapper, with element types NavigationBean,
     * NearbyImageBean, MatchingImageBean, MyNavigationBean and MyUplaodNavigationBean.
     */
    void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> model);

    void addPhotographerTraceShare(BaseModel model);

    /**
     * getNoExpenseTimeApp and listNoExpenseTimeDateApp share List<NoExpenseTimeBean>.
     * addNoExpenseTimeApp above is raw.
     */
    void getNoExpenseTimeApp(BaseModel<List<NoExpenseTimeBean>> model);

    void listNoExpenseTimeDateApp(BaseModel<List<NoExpenseTimeBean>> model);

    void useLimit(BaseModel model);

    void listPropagandaPic(BaseModel<List<NearbyImageBean>> model);

    void addPropagandaPic(BaseModel model);

    void updatePropagandaPicOrderBy(BaseModel model);

    void deletePropagandaPic(BaseModel model);

    void getServiceInfoNavigation(BaseModel<List<NavigationBean>> model);

    void listShopInfo(BaseModel<List<ShopBean>> model);

    void addShopInfo(BaseModel<IDBean> model);

    void deleteShopInfo(BaseModel model);

    void addNavigationBookType(BaseModel model);

    void getNavigationBookLineInfo(BaseModel<NavigationBookLineBean> model);

    void deletePhotographerTrace(BaseModel model);

    /**
     * appletPic and appPicShare further down both deliver PicPathBean as a single object.
     */
    void appletPic(BaseModel<PicPathBean> model);

    void updateShootingLocService(BaseModel model);

    void addNavigationBookLineNote(BaseModel model);

    void getServiceNavigation(BaseModel<BasePageModel<NavigationBean>> model);

    void returnShopkeeperPhotographer(BaseModel model);

    void myselfPicSearch(BaseModel<List<FootprintYearBean>> model);

    void deletePhotographerNavigation(BaseModel model);

    void deletePhotographerSharePic(BaseModel model);

    void searchNavigationPicById(BaseModel<List<NearbyImageBean>> model);

    void searchNavigationTraceById(BaseModel<List<NearbyImageBean>> model);

    void deleteNavigationBookLineNote(BaseModel model);

    void listNavigationBookLineShopkeeper(BaseModel<List<ShopBean>> model);

    void getPhotographerCard(BaseModel<PhotographerCardBean> model);

    void listMyOpenAlbum(BaseModel<SharesBean> model);

    void addManyToOneThumbsUp(BaseModel model);

    /**
     * myHometown delivers one HometownBean, and myHometownList delivers a List of the same type.
     * Both types come from the uinew.institution.bean package.
     */
    void myHometown(BaseModel<HometownBean> bean);

    void addTeamOwnTalk(BaseModel model);

    /**
     * Several area lookups share List<AreList>: selectOrganizationAddress, this callback,
     * listCountryAndCity, travelNotesPicYearList, getTravelNotesAddressList and provinceList.
     * AreaBean, used by getListPhonePrefix, is a separate type.
     */
    void listLinePub(BaseModel<List<AreList>> listBeans);

    void searchType(BaseModel<List<NearbyImageBean>> model);

    void myHometownList(BaseModel<List<HometownBean>> bean);

    /**
     * The only update-prefixed callback in this interface with a typed payload; it carries
     * List<NearbyImageBean>. Every other update callback takes a raw BaseModel.
     */
    void updatePicLocNew(BaseModel<List<NearbyImageBean>> listNavBean);

    void picLabelCount(BaseModel<NearbyImageBean> bean);

    void picTypeList(BaseModel<List<PicTypesBean>> listNavBean);

    void listShootingLocServiceShopkeeper(BaseModel<List<ShopBean>> listNavBean);

    /**
     * Returns a NearbyImageBean, not the PicDetailsBean of getPicInfoDetailThree. Code moving
     * between the two has to change its handling of the payload.
     */
    void getPicInfoDetailThree2(BaseModel<NearbyImageBean> bean);

    void listPicLabel(BaseModel<List<PicTypesBean>> listNavBean);


    void picInfoLocDate(BaseModel<List<NearbyImageBean>> listNavBean);

    void deleteTracePic(BaseModel model);

    void addManyToOneCommunication(BaseModel model);

    void travelNavigation(BaseModel<TripImageBean> bean);

    void addManyToOneReport(BaseModel model);

    /**
     * YJListBaseBean is shared with travelNotesListByProvince further down. It differs from the
     * YJListBean used by getTravelNotesShow.
     */
    void travelNotesShow(BaseModel<YJListBaseBean> bean);

    void addFootprintNoteVoice(BaseModel model);

    void cancellationUser(BaseModel model);

    void listCountryAndCity(BaseModel<List<AreList>> bean);

    /**
     * Delivers the same PicServieceImager type as getPicService, as one object.
     */
    void getTrajectory(BaseModel<PicServieceImager> bean);

    void addAnniversaryPic(BaseModel model);

    void listAnniversaryPic(BaseModel<List<NearbyImageBean>> listNavBean);

    void deleteAnniversaryPic(BaseModel model);

    void updateAnniversaryPicOrderBy(BaseModel model);

    void shopAddThumbsUp(BaseModel model);

    void helpByAPP(BaseModel model);


    void travelNotesListByProvince(BaseModel<YJListBaseBean> bean);

    void addNavigationBookThumbsUp(BaseModel model);

    void travelNotesPicYearList(BaseModel<List<AreList>> bean);

    /**
     * Raw, while travelNotesNavigationBookThumbsUp just below delivers
     * List<NavigationBookDetails>. The add variant gives no typed list.
     */
    void travelNotesAddNavigationBookThumbsUp(BaseModel bean);

    void listPhotographerRealAddressApp(BaseModel<List<GroupListBean>> listNavBean);

    void travelNotesNavigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> listNavBean);

    void listTraceMapThreeNew(BaseModel<List<TraceDetailsBean>> listNavBean);

    /**
     * Five thumbs-up list callbacks share List<NavigationBookDetails>:
     * travelNotesNavigationBookThumbsUp, this one, picCommentThumbsUpList,
     * communicationThumbsUpList and navigationBookThumbsUp. The element type is the same
     * regardless of what was liked.
     */
    void shopThumbsUpList(BaseModel<List<NavigationBookDetails>> listNavBean);

    void picCommentThumbsUpList(BaseModel<List<NavigationBookDetails>> listNavBean);

    /**
     * Typed as TrackingDetailsNewBean, while getLatitudeAndLongitudeTrace and getTraceDetailBase
     * further down use TrackingDetailsBean. The two trace detail types are not interchangeable.
     */
    void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model);

    void existFootprintNote(BaseModel<ExistFootprintNoteBean> model);

    void listShootingLocServiceNavigation(BaseModel<List<NearbyImageBean>> listNavBean);

    void showPicThreeApp(BaseModel<List<NearbyImageBean>> model);

    void updateTeamInfo(BaseModel model);

    void updateTeamInfoHotelName(BaseModel model);

    void updateTeamInfoInstructions(BaseModel model);

    void updateTeamInfoPassword(BaseModel model);

    /**
     * Delivers one NearbyImageBean, not a list, even though the parameter is named listNavBean.
     */
    void getNearPicNewThree(BaseModel<NearbyImageBean> listNavBean);

    void updateUserInfoApp(BaseModel model);

    void updateAvatarApp(BaseModel model);

    void footprintLocList(BaseModel<List<NearbyImageBean>> result);

    /**
     * Two nearby-picture callbacks use their own wrapper types: HomeNearbyImageBean here and
     * HomeTravelBean for nearPicSearch. Nearly all other nearby callbacks use NearbyImageBean
     * directly.
     */
    void listNearPicApp(BaseModel<HomeNearbyImageBean> result);

    void nearPicSearch(BaseModel<HomeTravelBean> result);

    void myAlbumList(BaseModel<List<SharesBean>> result);

    void getMyAlbumDetail(BaseModel<NearbyImageBean> result);

    void photographerPicSearchThree(BaseModel<PicSearchBean> result);

    void getNaPicList(BaseModel<List<NearbyImageBean>> result);

    void appEdition(BaseModel<VersionBean> result);

    void getPicInfoList2(BaseModel<List<MatchingImageBean>> listNavBean);

    /**
     * footprintAllPic pages MatchingImageBean while footprintAllPic2 pages NearbyImageBean. Both
     * sit inside BasePageModel.
     */
    void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> model);

    void footprintDeleteNavigationPic(BaseModel model);

    void travelNavigationPhotographerTrace(BaseModel<BasePageModel<NearbyImageBean>> model);

    void footprintAllPic2(BaseModel<BasePageModel<NearbyImageBean>> model);

    void footprintSearch(BaseModel<FootPrintSearchBean> result);

    void shareShootLocPic(BaseModel<SharesBean> result);

    void getShopInfo(BaseModel<ShopBean> result);

    void searchNavigationTrace(BaseModel<List<NearbyImageBean>> model);

    void shareList(BaseModel<List<NearbyImageBean>> model);

    void photographerTraceList(BaseModel<List<NearbyImageBean>> model);

    /**
     * The paged element type here is MyNavigationBean, unlike the NavigationBean pages of
     * getServiceTrackListNew and getServiceNavigation.
     */
    void getServiceTrack(BaseModel<BasePageModel<MyNavigationBean>> serviceTrack);

    void myFocusUserByPicCountList(BaseModel<List<NearbyImageBean>> model);

    void getFootprintCard(BaseModel<NearbyImageBean> result);

    void photographyGroupList(BaseModel<List<GroupListBean>> model);

    void addGroup(BaseModel<IDBean> model);

    void photographyGroupAddGroup(BaseModel model);

    void sharePicLists(BaseModel<List<NearbyImageBean>> result);

    /**
     * Pages MyUplaodNavigationBean, a type name used as spelled. This is the only callback typed
     * with it.
     */
    void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> result);

    void atlasList(BaseModel<List<NearbyImageBean>> listNavBean);

    void addChapterPic(BaseModel model);

    void existPhotographerButton(BaseModel<IDBean> model);

    void addTravelNotesPic(BaseModel<IdBean> model);

    /**
     * uploadMemoryImageOne and uploadMemoryImgOne both deliver a single ImageUploadBean. They are
     * separate methods, so an implementer handles each on its own.
     */
    void uploadMemoryImageOne(BaseModel<ImageUploadBean> result);

    void addPicCommentInfo(BaseModel model);

    void listLocPubs(BaseModel<List<RegionBean>> model);

    void signPhotographerList(BaseModel<List<RegionBean>> model);

    void signPhotographerListByArea(BaseModel<List<RegionBean>> model);

    void uploadPicLimit(BaseModel model);

    /**
     * The only callback typed with AreaBean, delivered as a list.
     */
    void getListPhonePrefix(BaseModel<List<AreaBean>> model);

    void searchNavigationNote(BaseModel<List<NearbyImageBean>> model);

    void photographerTrace(BaseModel<BasePageModel<NavigationBean>> model);

    void deleteFootprintNoteVoice(BaseModel model);

    void picLabelListByLabelId(BaseModel<List<RegionBean>> model);

    void removeTeamInfoPeopleHome(BaseModel model);

    void addApplySpecialInvitation(BaseModel model);

    void addFootprint(BaseModel<IdBean> model);

    void addNavigationBookLineTrace(BaseModel model);

    void addShare(BaseModel<IDBean> model);

    void addSharePic(BaseModel model);

    void addShootingLoc(BaseModel model);

    void addShootingLocManageRecLine(BaseModel model);

    void addShootingLocManageRecLineTrace(BaseModel model);

    void addShopkeeperType(BaseModel model);

    void addTeamInfoPeoplePass(BaseModel<IDBean> model);

    void addTeamInstruction(BaseModel model);

    void appPicShare(BaseModel<PicPathBean> model);

    void collectPicList(BaseModel<List<NearbyImageBean>> model);

    void communicationThumbsUpList(BaseModel<List<NavigationBookDetails>> model);

    void communityInfoList(BaseModel<List<LuoBean>> model);

    void deleteNavigationBookLineShopkeeper(BaseModel model);

    void deleteNavigationBookLineTrace(BaseModel model);

    void deletePicCollection(BaseModel model);

    void deleteShare(BaseModel model);

    void deleteShareTraceId(BaseModel model);

    void deleteShopInfoOpenAlbumId(BaseModel model);

    void focusMyUserList(BaseModel<List<NearbyImageBean>> model);

    /**
     * Delivers AADetailsBean rather than the AASummaryBean of the team cost callbacks above.
     */
    void getAASummaryApp(BaseModel<AADetailsBean> model);

    void getFocusList(BaseModel<FocusBean> model);

    void getLatitudeAndLongitudeTrace(BaseModel<TrackingDetailsBean> model);

    /**
     * The only callback typed with NearbyListBean, a single object.
     */
    void getListShootingLocnavigation(BaseModel<NearbyListBean> model);

    void getPhotographerTraceNews(BaseModel<BasePageModel<NearbyImageBean>> model);

    void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> model);

    void getServiceTrackListNew(BaseModel<BasePageModel<NavigationBean>> model);

    void getTeamInstruction(BaseModel<GroupListBean> model);

    void getTraceDetailBase(BaseModel<TrackingDetailsBean> model);

    void getTraceDetailsList(BaseModel<List<NoteTrackListBean>> model);

    void getTracePicList(BaseModel<List<NearbyImageBean>> model);

    void getTravelNotesAddressCount(BaseModel<NearbyImageBean> model);

    void getTravelNotesAddressList(BaseModel<List<AreList>> model);

    void getTravelNotesAddressName(BaseModel<NearbyImageBean> model);

    void getTravelNotesChapter(BaseModel<YJListBean> model);

    void getYearThree(BaseModel<List<RegionBean>> model);

    /**
     * installationCode delivers InstallationCodeBean, and instructionsLimit delivers VoiceBean.
     * Both are single objects.
     */
    void installationCode(BaseModel<InstallationCodeBean> model);

    void instructionsLimit(BaseModel<VoiceBean> model);

    void listShootLocNoRec(BaseModel<List<NearbyImageBean>> model);

    void listTeamInfo(BaseModel<List<GroupListBean>> model);

    void listTeamInfoActiveDetails(BaseModel<GroupDetailsBean> model);

    void listTeamInfoPeopleHome(BaseModel<List<TeamInfoPeopleHomeBean>> model);

    void listTeamOwnTalkApp(BaseModel<List<MessageBean>> model);

    void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> model);

    void manyToOneCommunicationList(BaseModel<List<CommentBean>> model);

    void navigationBookLine(BaseModel<List<NearbyImageBean>> model);

    void navigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> model);

    void navigationBookType(BaseModel<List<PicTypesBean>> model);

    void navigationPicSearch(BaseModel<FootPrintSearchBean> model);

    void nearPic(BaseModel<List<NearbyImageBean>> model);

    /**
     * Delivers a single PicBean. The neighbouring nearPic callbacks deliver NearbyImageBean lists.
     */
    void nearPicByPicId(BaseModel<PicBean> model);

    void nearPicLoc(BaseModel<List<NearbyImageBean>> model);

    void nearPicNavigation(BaseModel<List<NearbyImageBean>> model);

    void photographerRealTrajectoryList(BaseModel<List<GroupListBean>> model);

    void picAttributeList(BaseModel<List<NearbyImageBean>> model);

    void picCollection(BaseModel<List<NearbyImageBean>> model);

    /**
     * Carries PicCollectionListBean from the uinew.institution.bean package, while picCollection
     * above carries NearbyImageBean.
     */
    void picCollectionList(BaseModel<List<PicCollectionListBean>> model);

    void picCountSum(BaseModel<List<NearbyImageBean>> model);

    void picNavigationList(BaseModel<NearbyImageBean> model);

    void picSumInfoList(BaseModel<List<NearbyImageBean>> model);

    /**
     * Shares List<PicTypesBean> with picTypeList. The Open suffix does not change the payload
     * type.
     */
    void picTypeListOpen(BaseModel<List<PicTypesBean>> model);

    void provinceList(BaseModel<List<AreList>> model);

    void saveCoordinate(BaseModel<IDBean> model);

    void savePicAvailableServiceItems(BaseModel model);

    void saveTraceService(BaseModel model);

    void searchNavigationPicByLocId(BaseModel<TripImageBean> model);

    void searchPic(BaseModel<FootPrintSearchBean> model);

    void searchYearList(BaseModel<List<CommonType>> model);

    void shootingLocList(BaseModel<List<NearbyImageBean>> model);

    void shootingLocManageNotice(BaseModel<NearbyImageBean> model);

    void shootingLocManageRecLineAndLocList(BaseModel<List<NearbyImageBean>> model);

    void shootingLocManageRecLineList(BaseModel<List<NearbyImageBean>> model);

    void shootingLocManageRecLineLocList(BaseModel<List<NearbyImageBean>> model);

    void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> model);

    void shootingLocManageRecLocList(BaseModel<List<NearbyImageBean>> model);

    void shootingLocOrganizationList(BaseModel<List<ManageOrganizationBean>> model);

    void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> model);

    void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> model);

    /**
     * Uses OrganizationPhotographerListBean from the uinew.institution.bean package, the only
     * callback typed with it.
     */
    void shopkeeperPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> model);

    /**
     * Raw BaseModel, like each of the remaining callbacks except the two LoginBean ones and
     * uploadMemoryImgOne.
     */
    void traceFilter(BaseModel model);

    void updatePicInfo(BaseModel model);

    void updateTeamInfoPeopleHomeMany(BaseModel model);

    void uploadMemoryImgOne(BaseModel<ImageUploadBean> model);

    /**
     * userSmsCheckLogin and userSmsRegisterCheck both deliver LoginBean, matching register and
     * sign_in above.
     */
    void userSmsCheckLogin(BaseModel<LoginBean> model);

    void userSmsRegisterCheck(BaseModel<LoginBean> model);

    /**
     * Raw BaseModel, so any text payload must be cast by the receiver. The method name is used as
     * spelled.
     */
    void websiteBriefIntrodution(BaseModel model);
}
