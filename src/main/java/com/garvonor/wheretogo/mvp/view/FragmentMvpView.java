/*
 * Declares, as an interface extending BaseMvpView, the void methods through which a view receives
 * results. Almost every method gets one BaseModel that wraps the payload type named in its generic
 * argument. That payload is a single bean, a List of beans, a BasePageModel page of beans, or
 * nothing typed at all where BaseModel is used raw. Only addPhotographerRealTrajectoryError
 * differs, taking a plain String. A concrete class implementing this interface must provide every
 * method declared here, since none has a default body.
 */
package com.garvonor.wheretogo.mvp.view;

import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.AppMsgBean;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.AreaBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.ExplainListBean;
import com.garvonor.wheretogo.bean.FocusBean;
import com.garvonor.wheretogo.bean.FootprintYearBean;
import com.garvonor.wheretogo.bean.GameDetailsBean;
import com.garvonor.wheretogo.bean.GameListBean;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.HomeTravelBean;
import com.garvonor.wheretogo.bean.HotBean;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.InstallationCodeBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.ListPhotographerRealTrajectoryBean;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.NearbyImageBeans;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.bean.SharesBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TraceDetailsBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.bean.TripImageBean;
import com.garvonor.wheretogo.bean.TripSearchTypeAllBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.bean.VersionBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.GroupLocationBean;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.institution.bean.HometownBean;
import com.garvonor.wheretogo.uinew.institution.bean.IntroduceBean;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationLeaderBean;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBaseBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;

import java.util.List;

/**
 * Because it extends BaseMvpView, any implementer of this interface can also be held through a
 * BaseMvpView reference. The methods below are declared on top of whatever that base interface
 * declares.
 */
public interface FragmentMvpView extends BaseMvpView{
    /**
     * Each callback receives the wrapper, not the bean itself, so an implementer unwraps the
     * payload from BaseModel before using it.
     */
    void getUserInfo(BaseModel<UserInfoBean> result);
    /**
     * saveCoordinate uses IDBean from the bean package, while addFootprint on the next line uses
     * IdBean from the ui.activity package. These are two distinct classes and are not
     * interchangeable; the import list decides which one each signature binds to.
     */
    void saveCoordinate(BaseModel<IDBean> result);
    void addFootprint(BaseModel<IdBean> result);
    void existPhotographerButton(BaseModel<IDBean> result);
    /**
     * The List of AreList shape is shared with getNavigationBookAddress,
     * selectOrganizationAddress, listLinePub, travelNotesPicYearList, getTravelNotesAddressList
     * and provinceList. Code that renders one of these lists can therefore accept the others'
     * payloads.
     */
    void listCountryAndCity(BaseModel<List<AreList>> result);
    /**
     * Raw BaseModel is used here and for many other add, update and delete callbacks. With no type
     * argument, any payload read through it has its erased type, so treating it as a specific bean
     * needs an unchecked cast.
     */
    void updateAnniversaryPicOrderBy(BaseModel result);
    void listShopInfo(BaseModel<List<ShopBean>> result);
    void addPropagandaPic(BaseModel result);
    /**
     * List of NearbyImageBean is the most common typed payload in this interface, reused by
     * picture, location, trace, note and service listings alike. A change to NearbyImageBean
     * therefore reaches a large share of these callbacks.
     */
    void listAnniversaryPic(BaseModel<List<NearbyImageBean>> result);
    void addAnniversaryPic(BaseModel result);
    void getAddressByCoordinate(BaseModel<AddressByCoordinateBean> result);
    void getListNearShootLoc(BaseModel<List<NearbyImageBean>> result);
    void collectPicList(BaseModel<List<NearbyImageBean>> result);
    void listTravelNotesPic(BaseModel<List<YJListBean>> result);
    void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> result);
    void deleteShopkeeperBookOrGroup(BaseModel result);
    void deleteAnniversaryPic(BaseModel result);
    void navigationBookType(BaseModel<List<PicTypesBean>> result);
    void listShootingLocService(BaseModel<List<NearbyImageBean>> result);
    /**
     * getFocusList and getRecommendLocList share the FocusBean payload, so one handler in an
     * implementer can serve both results.
     */
    void getFocusList(BaseModel<FocusBean> result);
    void getRecommendLocList(BaseModel<FocusBean> result);
    /**
     * listTravelNotesPicShow and getTravelNotesChapter each receive a single YJListBean, whereas
     * listTravelNotesPic receives a List of them. The two shapes cannot be passed to each other's
     * handlers.
     */
    void listTravelNotesPicShow(BaseModel<YJListBean> result);
    /**
     * Unlike most delete callbacks, which take a raw BaseModel, this one carries a typed payload:
     * the ui.activity IdBean.
     */
    void deleteTravelNotesPic(BaseModel<IdBean> result);
    void updateTravelNotesPicOrderBy(BaseModel result);
    void updateTravelNotesIsChapter(BaseModel result);
    void updateTravelNotesChapter(BaseModel result);
    void updateTravelNotesChapterExplain(BaseModel result);
    void deleteTravelNotesChapter(BaseModel result);
    void addTravelNotesChapter(BaseModel result);
    void getTravelNotesChapter(BaseModel<YJListBean> result);
    void travelNavigation(BaseModel<TripImageBean> result);
    /**
     * uploadMemoryImgOne and uploadMemoryImageOne are separate methods with the same
     * ImageUploadBean payload. An implementer must provide both, and a result delivered to one
     * does not reach the other.
     */
    void uploadMemoryImgOne(BaseModel<ImageUploadBean> result);
    void uploadMemoryImageOne(BaseModel<ImageUploadBean> result);
    void shareShootLocPic(BaseModel<SharesBean> result);
    void addPhoneMatchContribution(BaseModel result);
    void listShootingLocServiceNavigation(BaseModel<List<NearbyImageBean>> result);
    /**
     * The payload here is typed as LoginBean, not a type specific to this method, so the result is
     * read from LoginBean's fields.
     */
    void getDistance(BaseModel<LoginBean> result);
    void getRecommend(BaseModel<HotBean> result);
    void getNavigationBookAddress(BaseModel<List<AreList>> result);
    void photographyGroupListThree(BaseModel<List<IntroduceBean>> result);
    void shopInfoListThree(BaseModel<List<IntroduceBean>> result);
    void listShopkeeperType(BaseModel<List<PicTypesBean>> result);
    /**
     * listTeamInfo and listTeamInfoActiveApp take a List of GroupListBean from the gen.bean
     * package. getPhotographerActiveTeamApp and getTeamInstruction take a single GroupListBean.
     */
    void listTeamInfo(BaseModel<List<GroupListBean>> result);
    void updateTravelNotesFootprint(BaseModel result);
    void addNavigationBookType(BaseModel result);
    void listShootingLocServiceShopkeeper(BaseModel<List<ShopBean>> result);
    void addShootingLocServiceShopkeeper(BaseModel result);
    void deleteShootingLocServiceShopkeeper(BaseModel result);
    void shootingLocOrganizationList(BaseModel<List<ManageOrganizationBean>> result);
    void organizationPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> result);
    void photographerNavigationThree(BaseModel<List<NearbyImageBean>> result);
    void myHometown(BaseModel<HometownBean> result);
    void myHometownList(BaseModel<List<HometownBean>> result);
    void updateMyHometown(BaseModel result);
    void pushNavigationCount(BaseModel result);
    void myJoinOrganizationList(BaseModel<List<ShopBean>> result);
    void installationCode(BaseModel<InstallationCodeBean> result);
    void picNavigation(BaseModel<List<NearbyImageBean>> result);
    void appEdition(BaseModel<VersionBean> result);
    void appletPic(BaseModel<PicPathBean> result);
    void checkAuthority(BaseModel result);
    void getListPhonePrefix(BaseModel<List<AreaBean>> result);

    void getFootprintCard(BaseModel<NearbyImageBean> result);

    void addTraceNavigation(BaseModel result);
    void deletePhotographerTrace(BaseModel result);
    void existTraceNavigation(BaseModel<IDBean> result);
    /**
     * Paged results arrive as a BasePageModel nested inside BaseModel, a two-level wrapper. Only
     * this method, photographerNavigation, getServiceNavigation, getServiceTrack and
     * getServiceTrackListNew use that shape.
     */
    void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> result);
    void deletePhotographerNavigation(BaseModel result);
    void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> result);
    void addPhotographerTraceShare(BaseModel result);
    void getListNearPic(BaseModel<List<NearbyImageBean>> result);

    void addShootingLocManageRecLoc(BaseModel result);
    void listShootLocNoRec(BaseModel<List<NearbyImageBean>> result);
    void addShootingLocManageRecLineLoc(BaseModel result);
    void listShootLocRecLineLoc(BaseModel<List<NearbyImageBean>> result);
    void listShootingLocManageRecShopkeeper(BaseModel<List<ShopBean>> result);
    void addShootingLocManageRecShopkeeper(BaseModel result);
    void deleteShootingLocManageRecLineLoc(BaseModel result);
    void deleteShootingLocManageRecLoc(BaseModel result);
    void deleteShootingLocManageRecShopkeeper(BaseModel result);
    void addNavigationBookLineLoc(BaseModel result);
    void addNavigationBookLineShopkeeper(BaseModel result);
    void deleteNavigationBookLineLoc(BaseModel result);
    void deleteNavigationBookLineShopkeeper(BaseModel result);
    /**
     * addTravelNotesPic takes the ui.activity IdBean, while addTravelNotesFootprint on the next
     * line takes the bean-package IDBean. The near-identical names cover two distinct classes.
     */
    void addTravelNotesPic(BaseModel<IdBean> result);
    void addTravelNotesFootprint(BaseModel<IDBean> result);
    void navigationBookLisThree(BaseModel<List<IntroduceBean>> result);
    void updateShootingLocManageName(BaseModel result);
    void updateShootingLocManageAssistant(BaseModel result);
    void deleteShootingLocManageAssistant(BaseModel result);
    void updateShootingLocManagePhotographer(BaseModel result);
    void updateShootingLocManageThree(BaseModel result);
    void autoAddTravelNotesChapter(BaseModel result);

    /**
     * sharePic is the only callback whose payload is a List of MatchingImageBean, so its items
     * cannot be handled as NearbyImageBean.
     */
    void sharePic(BaseModel<List<MatchingImageBean>> result);
    void picCollectionList(BaseModel<List<PicCollectionListBean>> result);
    void picCollectionInfoListThree(BaseModel<List<NearbyImageBean>> result);
    void addPicCollection(BaseModel result);
    void updatePicCollection(BaseModel result);
    void deletePicCollection(BaseModel result);
    void addPicCollectionInfo(BaseModel result);
    void deletePicCollectionInfo(BaseModel result);
    void updatePicCollectionInfoOrderBy(BaseModel result);

    void organizationLeaderList(BaseModel<List<ManageOrganizationBean>> result);
    void addOrganizationPhotographer(BaseModel result);
    void addReOrganizationPhotographer(BaseModel result);
    void deleteOrganizationPhotographer(BaseModel result);
    void deleteReOrganizationPhotographer(BaseModel result);
    void shopkeeperPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> result);
    void getShootingLocManage(BaseModel<ManageOrganizationBean> result);
    void getShootingLocOrganization(BaseModel<IntroduceBean> result);

    /**
     * shootingLocManageNotice receives a single NearbyImageBean, not a List, even though the same
     * class is mostly delivered in Lists elsewhere in this interface.
     */
    void shootingLocManageNotice(BaseModel<NearbyImageBean> result);
    void updateShootingLocManageNotice(BaseModel result);

    void addOrganizationLeader(BaseModel result);
    void getOrganizationLeader(BaseModel<OrganizationLeaderBean> result);
    void myOrganizationList(BaseModel<List<ShopBean>> result);
    void selectOrganizationAddress(BaseModel<List<AreList>> result);
    void updateOrganizationLoc(BaseModel result);

    void listShopkeeperNote(BaseModel<List<NearbyImageBean>> result);
    void listFootprintNoteThree(BaseModel<NoteTrackListBean> result);
    void deleteShopkeeperNote(BaseModel result);

    void getPhotographerSumInfo(BaseModel<NearbyImageBean> result);
    /**
     * NearbyImageBeans is a separate class from NearbyImageBean, and this is its only use here.
     * Handlers written for the singular type do not accept this payload.
     */
    void travelNavigationPhotographerTrace(BaseModel<NearbyImageBeans> result);

    void getFootprintCardDate(BaseModel<FootprintYearBean> result);
    void shootingLocOrganizationListThree(BaseModel<List<ManageOrganizationBean>> result);
    /**
     * The payload type argument is Integer, an object rather than an int. Unboxing a null payload
     * to a primitive throws NullPointerException, so an implementer must check for null first.
     */
    void npwLimit(BaseModel<Integer> result);
    void getLocIdByName(BaseModel<CommonType> result);
    void shootingLocList(BaseModel<List<NearbyImageBean>> result);
    void getPhotographerNavigation(BaseModel<List<NearbyImageBean>> result);

    void getPhotographerActiveTeamApp(BaseModel<GroupListBean> result);
    void listNavigationBook(BaseModel<NavigationBookBean> result);
    void updateNavigationBook(BaseModel result);
    void deleteNavigationBook(BaseModel result);
    void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> result);
    void deleteShootingLocManageIntroduce(BaseModel result);
    void threeInstructionsList(BaseModel<List<ExplainListBean>> result);
    void deleteShootingLocManageOrganization(BaseModel result);

    void getNaPicList(BaseModel<List<NearbyImageBean>> result);
    /**
     * listFootprintNoteThreeMap and getTraceDetailsList take a List of NoteTrackListBean, while
     * listFootprintNoteThree takes one NoteTrackListBean.
     */
    void listFootprintNoteThreeMap(BaseModel<List<NoteTrackListBean>> result);
    void listNavigationBookLineLoc(BaseModel<List<NearbyImageBean>> result);
    void listNavigationBookLineTrace(BaseModel<List<NearbyImageBean>> result);
    void listNavigationBookLineNote(BaseModel<List<NearbyImageBean>> result);
    void listNavigationBookLineShopkeeper(BaseModel<List<ShopBean>> result);
    void addPhotographerRealAddress(BaseModel result);                              //添加当前定位
    void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> result);
    void getPicInfoList(BaseModel<List<NearbyImageBean>> result);
    void getPicInfoDetailThree(BaseModel<PicDetailsBean> result);
    void searchTypeAll(BaseModel<TripSearchTypeAllBean> result);              //全部查询的接口

    void npwMsg(BaseModel<AppMsgBean> result);

    /**
     * searchType returns a flat List of NearbyImageBean, whereas searchTypeAll above returns one
     * aggregate TripSearchTypeAllBean, so the two results need different handling.
     */
    void searchType(BaseModel<List<NearbyImageBean>> result);
    void shootingLocByAttribute(BaseModel<List<NearbyImageBean>> result);
    void getCommunityPicMatchPhone(BaseModel<GameDetailsBean> result);
    void listCommunityPicMatchPhone(BaseModel<List<GameListBean>> result);
    void communityPicMatchPhoneJudge(BaseModel result);
    void shootLocListById(BaseModel<List<NearbyImageBean>> result);
    void listLinePub(BaseModel<List<AreList>> result);

    void withdrawOrganization(BaseModel result);
    void returnActiveTeam(BaseModel result);
    void getTeamInstruction(BaseModel<GroupListBean> result);
    void listTraceMapThreeNew(BaseModel<List<TraceDetailsBean>> result);
    void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> result);
    void existTeamInfoApp(BaseModel result);
    /**
     * Although the name starts with list, the payload is a single
     * ListPhotographerRealTrajectoryBean, not a List.
     */
    void listPhotographerRealAddressApp(BaseModel<ListPhotographerRealTrajectoryBean> result);
    void existFocus(BaseModel<IdBean> result);
    void focus(BaseModel<IdBean> result);

    void savePhotographerTrace(BaseModel<IDBean> result);
    /**
     * photographerRealCoordinate and addPhotographerRealTrajectory both deliver a
     * GroupLocationBean from the gen.bean package, so the same handling code fits either result.
     */
    void photographerRealCoordinate(BaseModel<GroupLocationBean> result);
    void addPhotographerRealTrajectory(BaseModel<GroupLocationBean> result);
    /**
     * This is the only callback taking a String instead of a BaseModel. It is paired by name with
     * addPhotographerRealTrajectory, but it has no GroupLocationBean, so only the message text is
     * available to the implementer.
     */
    void addPhotographerRealTrajectoryError(String msg);
    void updateMyOrderInfo(BaseModel result);
    void searchNavigationPicByLocId(BaseModel<TripImageBean> result);
    void listTravelNotesType(BaseModel<List<PicTypesBean>> result);
    void existWebPhotographer(BaseModel<SearchUserBean> result);
    void existTravelNotesCity(BaseModel<IdBean> result);
    void travelNotesNavigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> result);
    void travelNotesAddNavigationBookThumbsUp(BaseModel result);
    void travelNotesPicYearList(BaseModel<List<AreList>> result);
    void upLoadFiles(BaseModel<UploadInfo> result);
    void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> result);
    /**
     * The page items are MyUplaodNavigationBean, unlike the other paged callbacks, which page
     * NavigationBean.
     */
    void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> result);
    void searchNavigationPicById(BaseModel<List<NearbyImageBean>> result);
    void listNavigationBookLinePic(BaseModel<List<NearbyImageBean>> result);
    void navigationBookLisThreeShop(BaseModel<List<IntroduceBean>> result);
    void photographyGroupListThreeShop(BaseModel<List<IntroduceBean>> result);
    void navigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> result);
    void addNavigationBookThumbsUp(BaseModel result);
    void getTracePicListByTime(BaseModel<List<NearbyImageBean>> result);
    void searchNavigationTraceById(BaseModel<List<NearbyImageBean>> result);
    void searchNavigationTrace(BaseModel<List<NearbyImageBean>> result);
    void searchNavigationNote(BaseModel<List<NearbyImageBean>> result);
    void getTravelNotesAddressList(BaseModel<List<AreList>> result);

    void getTravelNotesAddressCount(BaseModel<NearbyImageBean> result);
    /**
     * listNearPicApp receives one HomeNearbyImageBean and nearPicSearch receives one
     * HomeTravelBean, while nearPic and nearPicNavigation between them receive Lists of
     * NearbyImageBean.
     */
    void listNearPicApp(BaseModel<HomeNearbyImageBean> result);
    void nearPic(BaseModel<List<NearbyImageBean>> result);
    void nearPicNavigation(BaseModel<List<NearbyImageBean>> result);
    void nearPicSearch(BaseModel<HomeTravelBean> result);
    /**
     * listLocPubs is the only callback whose payload is a List of RegionBean, a type imported from
     * the ui.pop.four package.
     */
    void listLocPubs(BaseModel<List<RegionBean>> result);
    void navigationList(BaseModel<List<NavigationBean>> result);
    void navigationBookLine(BaseModel<List<NearbyImageBean>> result);
    void addOrganizationType(BaseModel result);
    void listOrganizationType(BaseModel<List<PicTypesBean>> result);
    void addShopkeeperType(BaseModel result);
    void addShopkeeperBookOrGroup(BaseModel result);
    void organizationBookOrShopList(BaseModel<List<NearbyImageBean>> result);
    void deleteOrganizationBookOrShop(BaseModel result);
    void addOrganizationBookOrShop(BaseModel result);
    void updateTravelNotes(BaseModel result);
    void deleteTravelNotes(BaseModel result);
    /**
     * getTravelNotesShow delivers a YJListBean, while travelNotesShow on the next line delivers a
     * YJListBaseBean. These are two distinct classes despite the near-identical method names.
     */
    void getTravelNotesShow(BaseModel<YJListBean> result);
    void travelNotesShow(BaseModel<YJListBaseBean> result);
    void getPicInfo(BaseModel<NearbyImageBean> result);
    void getTravelNotesAddressName(BaseModel<NearbyImageBean> result);
    void addOrganizationPhotographerShop(BaseModel result);
    void deleteOrganizationPhotographerShop(BaseModel result);
    void returnShopkeeperPhotographerShop(BaseModel result);
    /**
     * getServiceInfoNavigation carries a List of NavigationBean, while getServiceInfoNavigation2
     * further down carries a List of NearbyImageBean. The numbered variant is not a drop-in for
     * the first.
     */
    void getServiceInfoNavigation(BaseModel<List<NavigationBean>> result);

    void getServiceNavigation(BaseModel<BasePageModel<NavigationBean>> result);
    void getServiceTrack(BaseModel<BasePageModel<NavigationBean>> result);
    void getServiceTrackListNew(BaseModel<BasePageModel<NavigationBean>> result);
    void getTraceDetailsList(BaseModel<List<NoteTrackListBean>> result);
    void getServiceInfoNavigation2(BaseModel<List<NearbyImageBean>> result);
    void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> result);

    /**
     * The propaganda picture group pairs one typed listing with raw delete and reorder callbacks.
     * Only the listing exposes a payload with a declared type.
     */
    void listPropagandaPic(BaseModel<List<NearbyImageBean>> result);
    void deletePropagandaPic(BaseModel result);
    void updatePropagandaPicOrderBy(BaseModel result);

    void updateShopInfo(BaseModel result);
    void deleteShopInfo(BaseModel result);
    void deleteShopInfoOpenAlbumId(BaseModel result);

    void provinceList(BaseModel<List<AreList>> result);

    /**
     * This closing group of listings all share the List of NearbyImageBean payload, so the same
     * list-handling code applies to each of them.
     */
    void nearShootLoc(BaseModel<List<NearbyImageBean>> result);
    void shootingLocManageRecLineList(BaseModel<List<NearbyImageBean>> result);
    void shootingLocManageRecLineLocList(BaseModel<List<NearbyImageBean>> result);
    void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> result);
    void shootingLocManageRecLocList(BaseModel<List<NearbyImageBean>> result);

}
