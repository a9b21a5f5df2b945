/*
 * Gives fragments a shared base that creates a FragmentPresenter bound to the fragment itself and
 * routes the presenter's results back through the FragmentMvpView callbacks. The presenter is
 * built in onCreate before the superclass runs and detached in onDestroy after it, so its lifetime
 * spans the fragment's create-to-destroy window. Error and status callbacks share one handling: a
 * 401 status blanks the stored session id, error text is turned into a toast by matching status
 * codes inside it, and the progress callbacks forward to the base fragment's showProgress. Every
 * data callback is an empty default, so a subclass overrides only the responses it consumes and
 * the rest are dropped.
 */
package com.garvonor.wheretogo.ui.base;

import android.os.Bundle;
import android.util.Log;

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
import com.garvonor.wheretogo.mvp.presenter.FragmentPresenter;
import com.garvonor.wheretogo.mvp.view.FragmentMvpView;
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
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.StorageUtil;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.List;

/**
 * Abstract, so concrete fragments extend it. They inherit one presenter and a do-nothing
 * implementation of every FragmentMvpView callback, and they override only the callbacks whose
 * responses they need.
 */
public abstract class BaseMVPFragment extends BaseFragment implements FragmentMvpView {
    /**
     * Assigned in onCreate and detached in onDestroy, and protected so subclasses can issue
     * requests through it. It is still null before onCreate runs, so a subclass must not use it
     * from a constructor or a field initializer.
     */
    protected FragmentPresenter mPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before the superclass call, so any code reached from BaseFragment's onCreate,
        // including subclass overrides it may invoke, already finds a non-null presenter. Passing
        // this hands the presenter the fragment as its FragmentMvpView.
        mPresenter = new FragmentPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown. mPresenter is non-null here because the fragment
        // lifecycle calls onCreate, which assigns it, before onDestroy.
        mPresenter.detachView();
    }

    /**
     * Handles a status code reported with a message. Only the status value decides the action, and
     * any status other than 401 changes no state.
     */
    @Override
    public void onReStatus(String msg, int status) {
        // activity comes from BaseFragment. When it is null there is no Context to write settings
        // with, so the call does nothing, even for a 401.
        if (activity == null)
            return;
        // Example: status 401 stores an empty string under SESSIONID, replacing the saved value.
        // Status 403 or 500 skips this branch, and nothing is written.
        if (status == 401) {
            //sessionId过期，清空本地保存的sessionId
            StorageUtil.saveSetting(activity, ContantParmer.SESSIONID, "");
        }
    }

    /**
     * Reports a failed request: it hides the loading indicator, then picks a toast from the
     * message text. Tag is used only in the log line of the 500 case. msg must not be null,
     * because its first use is msg.equals.
     */
    @Override
    public void showErro(String Tag, String msg) {
        // Runs before the 401 check, so the indicator is hidden on every path, including the early
        // return.
        showLoading(false);
        // Only the exact string "401" returns without a toast. A message such as "HTTP 401" fails
        // this test, contains none of the later codes, and so reaches the last branch, where it is
        // shown unchanged.
        if (msg.equals("401")) { //拦截到token过期返回
            return;
        }
        // The checks run in order and match substrings, so the first code found wins. "HTTP 500"
        // takes this branch, and so does any text that merely contains those digits, such as
        // "timeout after 1500 ms".
        if ((msg.contains("500"))) {
            // Only the 500 case is logged, with Tag put in front of the message so the failing
            // request can be found in logcat.
            Log.e("500", Tag + " " + msg);
            ToastUtils.showLong(activity, "抱歉！出现接口500错误…");
        } else if (msg.contains("502")) {
            // 502 and 405 produce the same fixed toast. A message containing both codes, such as
            // "500/502", still gets the 500 toast, because that test runs first.
            ToastUtils.showLong(activity, "无法连接服务器，请推后再尝试…");
        } else if (msg.contains("405")) {
            ToastUtils.showLong(activity, "无法连接服务器，请推后再尝试…");
        } else {
            // Any other message, including an empty one, is shown as it is in a long toast.
            ToastUtils.showLong(activity, msg);
        }
    }

    /**
     * Tag is ignored: every hide turns the progress off through BaseFragment's
     * showProgress(false). With two requests in flight, the first one to finish hides the
     * indicator while the other is still running.
     */
    @Override
    public void hideProgress(String Tag) {
        showProgress(false);
    }

    /**
     * Pairs with hideProgress. showErro hides the indicator through showLoading(false), which is a
     * separate BaseFragment method, not through showProgress.
     */
    @Override
    public void showProgress() {
        showProgress(true);

    }

    /**
     * From here on, each callback is an empty default. The presenter's result is accepted and
     * discarded unless a subclass overrides the method. showSuccess ignores both msg and type.
     */
    @Override
    public void showSuccess(String msg, int type) {

    }

    /**
     * npwMsg and npwLimit receive typed payloads, AppMsgBean and Integer, but do nothing by
     * default.
     */
    @Override
    public void npwMsg(BaseModel<AppMsgBean> appMsgBeanBaseModel) {

    }

    @Override
    public void npwLimit(BaseModel<Integer> integerBaseModel) {

    }

    /**
     * This callback takes a raw BaseModel, so the compiler checks no payload type. An override
     * that reads data from it must cast.
     */
    @Override
    public void updateMyOrderInfo(BaseModel baseModel) {

    }

    @Override
    public void withdrawOrganization(BaseModel baseModel) {

    }

    @Override
    public void selectOrganizationAddress(BaseModel<List<AreList>> areListBaseModel) {

    }

    @Override
    public void getDistance(BaseModel<LoginBean> loginBeanBaseModel) {

    }

    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> listBaseModel) {

    }

    @Override
    public void listLinePub(BaseModel<List<AreList>> listBaseModel) {

    }

    /**
     * photographyGroupListThree and photographyGroupListThreeShop both deliver
     * List<IntroduceBean>. Because they are separate callbacks, a subclass knows which request
     * answered from which method fires.
     */
    @Override
    public void photographyGroupListThree(BaseModel<List<IntroduceBean>> introduceBeanBaseModel) {

    }

    @Override
    public void updateMyHometown(BaseModel baseModel) {

    }

    @Override
    public void myHometown(BaseModel<HometownBean> hometownBeanBaseModel) {

    }

    @Override
    public void myHometownList(BaseModel<List<HometownBean>> listBaseModel) {

    }

    @Override
    public void communityPicMatchPhoneJudge(BaseModel baseModel) {

    }

    @Override
    public void addPhoneMatchContribution(BaseModel baseModel) {

    }

    /**
     * The team callbacks use GroupListBean from the gen.bean package, not from the bean package
     * that most other callbacks use.
     */
    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> activeBeanBeanBaseModel) {

    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> listBaseModel) {

    }

    @Override
    public void listPhotographerRealAddressApp(BaseModel<ListPhotographerRealTrajectoryBean> addressBaseModel) {

    }

    @Override
    public void listCommunityPicMatchPhone(BaseModel<List<GameListBean>> listBaseModel) {

    }

    @Override
    public void shareShootLocPic(BaseModel<SharesBean> shareShootLocPicBaseModel) {

    }

    @Override
    public void sharePic(BaseModel<List<MatchingImageBean>> listBaseModel) {

    }

    @Override
    public void getCommunityPicMatchPhone(BaseModel<GameDetailsBean> gameDetailsBeanBaseModel) {

    }

    /**
     * savePhotographerTrace delivers an IDBean. As with every empty default, the id is lost unless
     * a subclass overrides the method.
     */
    @Override
    public void savePhotographerTrace(BaseModel<IDBean> idBeanBaseModel) {

    }

    @Override
    public void addPhotographerTraceShare(BaseModel baseModel) {

    }

    @Override
    public void addPicCollectionInfo(BaseModel baseModel) {

    }

    @Override
    public void updatePicCollectionInfoOrderBy(BaseModel baseModel) {

    }

    @Override
    public void deletePicCollectionInfo(BaseModel baseModel) {

    }

    @Override
    public void picCollectionInfoListThree(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void pushNavigationCount(BaseModel baseModel) {

    }

    /**
     * This is a paged result: BasePageModel wraps the NavigationBean items, the same shape that
     * getServiceNavigation, getServiceTrackListNew and getServiceTrack receive.
     */
    @Override
    public void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> navigationBeanBasePageModelBaseModel) {

    }

    @Override
    public void returnActiveTeam(BaseModel baseModel) {

    }

    /**
     * upLoadFiles delivers an UploadInfo from the ui.upload package, not a type from the bean
     * package.
     */
    @Override
    public void upLoadFiles(BaseModel<UploadInfo> uploadInfoBaseModel) {

    }

    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> detailsBeanBaseModel) {

    }

    @Override
    public void getTeamInstruction(BaseModel<GroupListBean> detailsBeanBaseModel) {

    }

    @Override
    public void threeInstructionsList(BaseModel<List<ExplainListBean>> listBaseModel) {

    }

    /**
     * searchNavigationTrace, searchNavigationTraceById and searchNavigationNote share the
     * List<NearbyImageBean> shape, as do many list callbacks below. Only the method name tells
     * them apart.
     */
    @Override
    public void searchNavigationTrace(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void searchNavigationTraceById(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void searchNavigationNote(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void checkAuthority(BaseModel baseModel) {

    }

    @Override
    public void listShopkeeperType(BaseModel<List<PicTypesBean>> listBaseModel) {

    }

    @Override
    public void addShopkeeperType(BaseModel baseModel) {

    }

    @Override
    public void listShopkeeperNote(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void deleteShopkeeperNote(BaseModel baseModel) {

    }

    @Override
    public void listTeamInfo(BaseModel<List<GroupListBean>> listBaseModel) {

    }

    /**
     * Same parameter type as organizationPhotographerList further down. Each is its own callback,
     * so overriding one does not cover the other.
     */
    @Override
    public void shopkeeperPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> organizationPhotographerListBeanBaseModel) {

    }

    @Override
    public void addShopkeeperBookOrGroup(BaseModel baseModel) {

    }

    @Override
    public void deleteShopkeeperBookOrGroup(BaseModel baseModel) {

    }

    @Override
    public void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void addOrganizationPhotographerShop(BaseModel baseModel) {

    }

    @Override
    public void deleteOrganizationPhotographerShop(BaseModel baseModel) {

    }

    @Override
    public void addOrganizationBookOrShop(BaseModel baseModel) {

    }

    @Override
    public void organizationBookOrShopList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void deleteOrganizationBookOrShop(BaseModel baseModel) {

    }

    @Override
    public void photographyGroupListThreeShop(BaseModel<List<IntroduceBean>> introduceBeanBaseModel) {

    }

    @Override
    public void returnShopkeeperPhotographerShop(BaseModel baseModel) {

    }

    @Override
    public void myOrganizationList(BaseModel<List<ShopBean>> listBaseModel) {

    }

    @Override
    public void myJoinOrganizationList(BaseModel<List<ShopBean>> listBaseModel) {

    }

    @Override
    public void navigationBookLisThree(BaseModel<List<IntroduceBean>> listBaseModel) {

    }

    @Override
    public void navigationBookLisThreeShop(BaseModel<List<IntroduceBean>> introduceBeanBaseModel) {

    }

    @Override
    public void listShootLocNoRec(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void listShootLocRecLineLoc(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void addNavigationBookLineShopkeeper(BaseModel baseModel) {

    }

    @Override
    public void deleteNavigationBookLineShopkeeper(BaseModel baseModel) {

    }

    @Override
    public void addNavigationBookLineLoc(BaseModel baseModel) {

    }

    @Override
    public void deleteNavigationBookLineLoc(BaseModel baseModel) {

    }

    @Override
    public void listNavigationBookLineLoc(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void listNavigationBookLinePic(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void listNavigationBookLineShopkeeper(BaseModel<List<ShopBean>> listBaseModel) {

    }

    @Override
    public void listNavigationBookLineNote(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void listNavigationBookLineTrace(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void navigationBookLine(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void addTravelNotesChapter(BaseModel baseModel) {

    }

    /**
     * addTravelNotesPic and deleteTravelNotesPic use IdBean from ui.activity. It is a different
     * type from IDBean in the bean package, which savePhotographerTrace and saveCoordinate use, so
     * an override must import the right one.
     */
    @Override
    public void addTravelNotesPic(BaseModel<IdBean> listBaseModel) {

    }

    @Override
    public void deleteTravelNotesPic(BaseModel<IdBean> listBaseModel) {

    }

    @Override
    public void updateTravelNotesPicOrderBy(BaseModel baseModel) {

    }

    @Override
    public void listTravelNotesPic(BaseModel<List<YJListBean>> listBaseModel) {

    }

    /**
     * listTravelNotesPicShow delivers a single YJListBean, while listTravelNotesPic delivers a
     * list of them.
     */
    @Override
    public void listTravelNotesPicShow(BaseModel<YJListBean> yjListBeanBaseModel) {

    }

    @Override
    public void updateTravelNotesChapter(BaseModel baseModel) {

    }

    @Override
    public void updateTravelNotesIsChapter(BaseModel baseModel) {

    }

    @Override
    public void deleteTravelNotesChapter(BaseModel baseModel) {

    }

    @Override
    public void nearShootLoc(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void shootLocListById(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void shootingLocList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void shopInfoListThree(BaseModel<List<IntroduceBean>> listBaseModel) {

    }

    @Override
    public void listShootingLocService(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void listShootingLocServiceNavigation(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void listShootingLocServiceShopkeeper(BaseModel<List<ShopBean>> listBaseModel) {

    }

    @Override
    public void shootingLocOrganizationList(BaseModel<List<ManageOrganizationBean>> listBaseModel) {

    }

    @Override
    public void shootingLocOrganizationListThree(BaseModel<List<ManageOrganizationBean>> listBaseModel) {

    }

    @Override
    public void getTracePicListByTime(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void deleteShootingLocServiceShopkeeper(BaseModel baseModel) {

    }

    @Override
    public void addShootingLocServiceShopkeeper(BaseModel baseModel) {

    }

    @Override
    public void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void shootingLocByAttribute(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void saveCoordinate(BaseModel<IDBean> idBeanBaseModel) {

    }

    /**
     * addPhotographerRealTrajectory and photographerRealCoordinate deliver a GroupLocationBean
     * from the gen.bean package.
     */
    @Override
    public void addPhotographerRealTrajectory(BaseModel<GroupLocationBean> locationBeanBaseModel) {

    }

    @Override
    public void addPhotographerRealAddress(BaseModel baseModel) {

    }

    @Override
    public void photographerRealCoordinate(BaseModel<GroupLocationBean> locationBeanBaseModel) {

    }

    /**
     * The only data callback that takes a plain String instead of a BaseModel. The default drops
     * the text, so nothing is shown or logged unless a subclass overrides it.
     */
    @Override
    public void addPhotographerRealTrajectoryError(String s) {

    }

    @Override
    public void updateShootingLocManageThree(BaseModel baseModel) {

    }

    @Override
    public void updateShootingLocManageAssistant(BaseModel baseModel) {

    }

    @Override
    public void deleteShootingLocManageAssistant(BaseModel baseModel) {

    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel baseModel) {

    }

    @Override
    public void deleteShootingLocManageOrganization(BaseModel baseModel) {

    }

    @Override
    public void addReOrganizationPhotographer(BaseModel baseModel) {

    }

    @Override
    public void deleteReOrganizationPhotographer(BaseModel baseModel) {

    }

    @Override
    public void updateShootingLocManagePhotographer(BaseModel baseModel) {

    }

    @Override
    public void updateShootingLocManageName(BaseModel baseModel) {

    }

    @Override
    public void organizationLeaderList(BaseModel<List<ManageOrganizationBean>> listBaseModel) {

    }

    @Override
    public void addOrganizationLeader(BaseModel baseModel) {

    }

    @Override
    public void deleteOrganizationPhotographer(BaseModel baseModel) {

    }

    @Override
    public void addOrganizationPhotographer(BaseModel baseModel) {

    }

    @Override
    public void organizationPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> organizationPhotographerListBeanBaseModel) {

    }

    @Override
    public void deletePropagandaPic(BaseModel baseModel) {

    }

    @Override
    public void listAnniversaryPic(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void updateAnniversaryPicOrderBy(BaseModel baseModel) {

    }

    @Override
    public void addAnniversaryPic(BaseModel baseModel) {

    }

    @Override
    public void deleteAnniversaryPic(BaseModel baseModel) {

    }

    /**
     * getRecommend, getFocusList and getRecommendLocList carry HotBean and FocusBean payloads,
     * which are discarded by default.
     */
    @Override
    public void getRecommend(BaseModel<HotBean> hotBeanBaseModel) {

    }

    @Override
    public void getFocusList(BaseModel<FocusBean> focusBeanBaseModel) {

    }

    /**
     * focus and existFocus both receive BaseModel<IdBean>. A subclass that handles both tells them
     * apart by which method is called, not by the payload.
     */
    @Override
    public void focus(BaseModel<IdBean> idBeanBaseModel) {

    }

    @Override
    public void existFocus(BaseModel<IdBean> idBeanBaseModel) {

    }

    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> searchUserBeanBaseModel) {

    }

    @Override
    public void getPhotographerSumInfo(BaseModel<NearbyImageBean> imageBeanBaseModel) {

    }

    /**
     * uploadMemoryImageOne and uploadMemoryImgOne are distinct callbacks with the same
     * ImageUploadBean payload. Overriding one does not handle the other.
     */
    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> imageUploadBeanBaseModel) {

    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> imageUploadBeanBaseModel) {

    }

    @Override
    public void getFootprintCard(BaseModel<NearbyImageBean> imageBeanBaseModel) {

    }

    @Override
    public void getFootprintCardDate(BaseModel<FootprintYearBean> footprintYearBeanBaseModel) {

    }

    @Override
    public void getServiceNavigation(BaseModel<BasePageModel<NavigationBean>> navigationBeanBasePageModelBaseModel) {

    }

    @Override
    public void getServiceTrackListNew(BaseModel<BasePageModel<NavigationBean>> navigationBeanBasePageModelBaseModel) {

    }

    @Override
    public void getRecommendLocList(BaseModel<FocusBean> focusBeanBaseModel) {

    }

    @Override
    public void getServiceInfoNavigation(BaseModel<List<NavigationBean>> listBaseModel) {

    }

    @Override
    public void deletePhotographerNavigation(BaseModel baseModel) {

    }

    /**
     * installationCode delivers an InstallationCodeBean. Like the rest, it is ignored unless
     * overridden.
     */
    @Override
    public void installationCode(BaseModel<InstallationCodeBean> baseCodeBaseModel) {

    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void getPicInfo(BaseModel<NearbyImageBean> imageBeanBaseModel) {

    }

    @Override
    public void deletePhotographerTrace(BaseModel baseModel) {

    }

    @Override
    public void getTravelNotesAddressList(BaseModel<List<AreList>> listBaseModel) {

    }

    @Override
    public void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    /**
     * getServiceInfoNavigation2 carries List<NearbyImageBean>, unlike getServiceInfoNavigation,
     * which carries List<NavigationBean>.
     */
    @Override
    public void getServiceInfoNavigation2(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void listPropagandaPic(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void navigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> listBaseModel) {

    }

    @Override
    public void addNavigationBookThumbsUp(BaseModel baseModel) {

    }

    @Override
    public void travelNotesNavigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> listBaseModel) {

    }

    @Override
    public void travelNotesAddNavigationBookThumbsUp(BaseModel baseModel) {

    }

    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> navigationBookBeanBaseModel) {

    }

    @Override
    public void deleteNavigationBook(BaseModel baseModel) {

    }

    @Override
    public void updateNavigationBook(BaseModel baseModel) {

    }

    @Override
    public void listOrganizationType(BaseModel<List<PicTypesBean>> listBaseModel) {

    }

    @Override
    public void addOrganizationType(BaseModel baseModel) {

    }

    @Override
    public void addNavigationBookType(BaseModel baseModel) {

    }

    @Override
    public void navigationBookType(BaseModel<List<PicTypesBean>> listBaseModel) {

    }

    @Override
    public void addFootprint(BaseModel<IdBean> idBeanBaseModel) {

    }

    /**
     * listFootprintNoteThree delivers one NoteTrackListBean, while listFootprintNoteThreeMap
     * delivers a list of them.
     */
    @Override
    public void listFootprintNoteThree(BaseModel<NoteTrackListBean> navigationBookBeanBaseModel) {

    }

    @Override
    public void listFootprintNoteThreeMap(BaseModel<List<NoteTrackListBean>> listBaseModel) {

    }

    @Override
    public void travelNavigation(BaseModel<TripImageBean> imageBeanBaseModel) {

    }

    /**
     * nearPicSearch is typed with HomeTravelBean, and listNearPicApp further down is typed with
     * HomeNearbyImageBean.
     */
    @Override
    public void nearPicSearch(BaseModel<HomeTravelBean> nearPicBeanBaseModel) {

    }

    @Override
    public void nearPic(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void searchNavigationPicById(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void searchNavigationPicByLocId(BaseModel<TripImageBean> imageBeanBaseModel) {

    }

    @Override
    public void nearPicNavigation(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void picNavigation(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void navigationList(BaseModel<List<NavigationBean>> listBaseModel) {

    }

    @Override
    public void updateTravelNotesFootprint(BaseModel baseModel) {

    }

    /**
     * appEdition delivers a VersionBean. By default nothing reacts to it.
     */
    @Override
    public void appEdition(BaseModel<VersionBean> listBaseModel) {

    }

    @Override
    public void listNearPicApp(BaseModel<HomeNearbyImageBean> listBaseModel) {

    }

    @Override
    public void getPhotographerNavigation(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    /**
     * A paged MyUplaodNavigationBean result. The type name must be used as spelled.
     */
    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> myUplaodNavigationBeanBasePageModelBaseModel) {

    }

    @Override
    public void photographerNavigationThree(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void getNavigationBookAddress(BaseModel<List<AreList>> areListBaseModel) {

    }

    @Override
    public void getNaPicList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    /**
     * getLocIdByName delivers a CommonType.
     */
    @Override
    public void getLocIdByName(BaseModel<CommonType> commonTypeBaseModel) {

    }

    @Override
    public void getOrganizationLeader(BaseModel<OrganizationLeaderBean> organizationLeaderBeanBaseModel) {

    }

    @Override
    public void getShootingLocOrganization(BaseModel<IntroduceBean> introduceBeanBaseModel) {

    }

    @Override
    public void getShootingLocManage(BaseModel<ManageOrganizationBean> manageOrganizationBeanBaseModel) {

    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> introduceDetailsBeanBaseModel) {

    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> yjListBeanBaseModel) {

    }

    @Override
    public void deleteShopInfo(BaseModel baseModel) {

    }

    @Override
    public void updateShopInfo(BaseModel baseModel) {

    }

    @Override
    public void getTravelNotesChapter(BaseModel<YJListBean> yjListBeanBaseModel) {

    }

    @Override
    public void autoAddTravelNotesChapter(BaseModel baseModel) {

    }

    @Override
    public void updateTravelNotesChapterExplain(BaseModel baseModel) {

    }

    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> listBaseModel) {

    }

    @Override
    public void addShootingLocManageRecShopkeeper(BaseModel baseModel) {

    }

    @Override
    public void deleteShootingLocManageRecShopkeeper(BaseModel baseModel) {

    }

    @Override
    public void listShootingLocManageRecShopkeeper(BaseModel<List<ShopBean>> listBaseModel) {

    }

    @Override
    public void shootingLocManageNotice(BaseModel<NearbyImageBean> nearbyImageBeanBaseModel) {

    }

    @Override
    public void updateShootingLocManageNotice(BaseModel baseModel) {

    }

    @Override
    public void shootingLocManageRecLineLocList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void addShootingLocManageRecLineLoc(BaseModel baseModel) {

    }

    @Override
    public void deleteShootingLocManageRecLineLoc(BaseModel baseModel) {

    }

    @Override
    public void shootingLocManageRecLineList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void addShootingLocManageRecLoc(BaseModel baseModel) {

    }

    @Override
    public void deleteShootingLocManageRecLoc(BaseModel baseModel) {

    }

    @Override
    public void shootingLocManageRecLocList(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void listTravelNotesType(BaseModel<List<PicTypesBean>> listBaseModel) {

    }

    /**
     * addTravelNotesFootprint delivers IDBean while addFootprint delivers IdBean. The two types
     * come from different packages.
     */
    @Override
    public void addTravelNotesFootprint(BaseModel<IDBean> idBeanBaseModel) {

    }

    @Override
    public void existTravelNotesCity(BaseModel<IdBean> idBeanBaseModel) {

    }

    @Override
    public void provinceList(BaseModel<List<AreList>> listBaseModel) {

    }

    @Override
    public void travelNotesPicYearList(BaseModel<List<AreList>> listBaseModel) {

    }

    @Override
    public void getTravelNotesAddressName(BaseModel<NearbyImageBean> imageBeanBaseModel) {

    }

    @Override
    public void getTravelNotesAddressCount(BaseModel<NearbyImageBean> imageBeanBaseModel) {

    }

    /**
     * getAddressByCoordinate delivers an AddressByCoordinateBean.
     */
    @Override
    public void getAddressByCoordinate(BaseModel<AddressByCoordinateBean> addressByCoordinateBeanBaseModel) {

    }

    /**
     * getUserInfo delivers a UserInfoBean, which is discarded unless a subclass overrides this
     * method.
     */
    @Override
    public void getUserInfo(BaseModel<UserInfoBean> userInfoBeanBaseModel) {

    }

    @Override
    public void getTraceDetailsList(BaseModel<List<NoteTrackListBean>> listBaseModel) {

    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> detailsBeanBaseModel) {

    }

    /**
     * NearbyImageBeans, plural, is a separate type from NearbyImageBean, which most list callbacks
     * use.
     */
    @Override
    public void travelNavigationPhotographerTrace(BaseModel<NearbyImageBeans> imageBeanBaseModel) {

    }

    @Override
    public void listTraceMapThreeNew(BaseModel<List<TraceDetailsBean>> listBaseModel) {

    }

    /**
     * travelNotesShow uses YJListBaseBean, while getTravelNotesShow uses YJListBean.
     */
    @Override
    public void travelNotesShow(BaseModel<YJListBaseBean> baseBaseModel) {

    }

    @Override
    public void updateOrganizationLoc(BaseModel baseModel) {

    }

    @Override
    public void searchTypeAll(BaseModel<TripSearchTypeAllBean> tripSearchTypeAllBeanBaseModel) {

    }

    @Override
    public void searchType(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void getServiceTrack(BaseModel<BasePageModel<NavigationBean>> navigationBeanBaseModel) {

    }

    @Override
    public void existPhotographerButton(BaseModel<IDBean> idBeanBaseModel) {

    }

    @Override
    public void addTraceNavigation(BaseModel baseModel) {

    }

    @Override
    public void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    @Override
    public void listCountryAndCity(BaseModel<List<AreList>> listBaseModel) {

    }

    @Override
    public void existTeamInfoApp(BaseModel baseModel) {

    }

    @Override
    public void existTraceNavigation(BaseModel<IDBean> idBeanBaseModel) {

    }

    @Override
    public void addPicCollection(BaseModel baseModel) {

    }

    @Override
    public void updatePicCollection(BaseModel baseModel) {

    }

    /**
     * picCollectionList delivers PicCollectionListBean items from the institution bean package.
     */
    @Override
    public void picCollectionList(BaseModel<List<PicCollectionListBean>> listBaseModel) {

    }

    @Override
    public void deletePicCollection(BaseModel baseModel) {

    }

    @Override
    public void addPropagandaPic(BaseModel baseModel) {

    }

    @Override
    public void updatePropagandaPicOrderBy(BaseModel baseModel) {

    }

    @Override
    public void deleteShopInfoOpenAlbumId(BaseModel baseModel) {

    }

    /**
     * appletPic delivers a PicPathBean.
     */
    @Override
    public void appletPic(BaseModel<PicPathBean> picPathBeanBaseModel) {

    }

    @Override
    public void deleteTravelNotes(BaseModel baseModel) {

    }

    @Override
    public void updateTravelNotes(BaseModel baseModel) {

    }

    @Override
    public void getListNearPic(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }

    /**
     * getListPhonePrefix delivers AreaBean items, a different type from the AreList that the
     * address and province callbacks use.
     */
    @Override
    public void getListPhonePrefix(BaseModel<List<AreaBean>> listBaseModel) {

    }

    /**
     * Last of the empty defaults. If a method is added to FragmentMvpView, it needs a default here
     * too; otherwise every concrete subclass must implement it to compile.
     */
    @Override
    public void getListNearShootLoc(BaseModel<List<NearbyImageBean>> listBaseModel) {

    }
}
