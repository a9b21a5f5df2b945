/*
 * Base screen for activities that get server results through an ActivityPresenter. It creates the
 * presenter before the superclass setup runs and detaches it after teardown. It implements every
 * ActivityMvpView callback, so subclasses need none of them. Server status codes and error strings
 * become user feedback here: a 401 on most urls opens a dialog that leads to Main2Activity, the
 * 500, 502 and 405 errors get fixed toasts, and any other error text is shown as it is.
 * setUserInfo wires a shared top bar from the globally held user bean. All the BaseModel result
 * callbacks have empty bodies, so a subclass overrides only the responses it uses and the rest are
 * dropped.
 */
package com.garvonor.wheretogo.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.wheretogo.R;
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
import com.garvonor.wheretogo.intef.OnSelectListenerImpl;
import com.garvonor.wheretogo.mvp.presenter.ActivityPresenter;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.activity.Main2Activity;
import com.garvonor.wheretogo.ui.activity.MineActivity;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.institution.bean.HometownBean;
import com.garvonor.wheretogo.uinew.institution.bean.IntroduceBean;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBaseBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;
import com.garvonor.wheretogo.utils.Constant;
import com.garvonor.wheretogo.utils.GlideUtils;
import com.garvonor.wheretogo.utils.PopUtils;
import com.garvonor.wheretogo.utils.ToastUtils;

import java.util.List;

/**
 * Abstract base for presenter-backed screens; the activity itself is the view handed to the
 * presenter, so results come back through the ActivityMvpView methods below.
 */
public abstract class BaseMVPActivity extends BaseActivity implements ActivityMvpView {

    /**
     * Protected so subclasses can issue requests through the presenter directly; it is non-null
     * from the start of onCreate until the activity is gone.
     */
    protected  ActivityPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so that mPresenter already exists if anything run from the
        // superclass onCreate uses it. With the two lines swapped, such a call would find the
        // field still null.
        mPresenter = new ActivityPresenter(this);
        // Runs the BaseActivity setup only after the presenter is in place.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The superclass teardown runs first, and the view is detached only afterwards. Any
        // presenter use during super.onDestroy therefore still sees an attached view.
        super.onDestroy();
        // Detaching here lets a response that arrives after the activity is destroyed stop
        // reaching this view. Skipping the call would leave the presenter holding the dead
        // activity passed to its constructor.
        mPresenter.detachView();
    }

    /**
     * 接口返回状态码
     * @param url
     * @param code status码 401未登陆
     */
    @Override
    public void onReStatus(String url, int code) {
        // activity comes from BaseActivity. With no host context there is nothing to build a
        // dialog on, so the status is dropped without any feedback.
        if(activity==null){
            return;
        }
        // Only status 401 reacts; every other code falls through and is ignored. The code is
        // tested first, so url is only dereferenced for a 401, and then it must be non-null. A 401
        // from the url footprint/savePhotographerTrace is deliberately left without the dialog.
        // Any other url, for example "user/info" with code 401, shows the login prompt.
        if(code==401 && !url.equals("footprint/savePhotographerTrace")){
            // The dialog text asks the user to go back to the home page and log in first. The
            // false argument is passed through to PopUtils unchanged.
            PopUtils.newIntence().showNormalDialog(activity, "提示", "请先返回首页登录", false,
                new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // Clears the load indicator before leaving, so it does not stay on screen
                        // under the next activity.
                        showLoadProgress(false);
                        // Opens Main2Activity with request code 1. A subclass that needs to react
                        // when the user comes back matches that code in onActivityResult.
                        startActivityForResult(new Intent(activity, Main2Activity.class), 1);
                    }
                    @Override
                    public void onCancle() {
                        // Cancelling only clears the indicator; the screen stays where it is and
                        // the request is not retried.
                        showLoadProgress(false);
                    }
                });
        }
    }


    //通用的错误提示方法。可自定义
    @Override
    public void showErro(String url, String errorCode) {
        // Hides the loading indicator first, on every path, so even the silent 401 branch never
        // leaves a spinner running.
        showLoading(false);
        // An exact "401" string shows nothing here. Any login prompt for that status comes from
        // onReStatus and its dialog, not from a toast.
        if(errorCode.equals("401")){
            return;
        }else if(errorCode.contains("500")){
            // The url and the raw error are logged under the tag "500" before the generic toast,
            // so the failing endpoint can still be found in the log.
            Log.e("500",url+" "+errorCode);
            // The toast says that a 500 error occurred in the interface.
            ToastUtils.showLong(activity,"抱歉！出现接口500错误…");
            return;
        }else if(errorCode.contains("502")){
            // 502 and 405 show the same message: the server cannot be reached, try again later.
            // Each branch returns early and skips the progress reset at the end.
            ToastUtils.showLong(activity,"无法连接服务器，请推后再尝试…");
            return;
        }else if(errorCode.contains("405")){
            ToastUtils.showLong(activity,"无法连接服务器，请推后再尝试…");
            return;
        }
        // Any other error text is shown to the user as it is, so a server message passes straight
        // through. errorCode must be non-null, because equals is called on it first.
        ToastUtils.showLong(activity, errorCode);
        // Only this fall-through path also closes the location progress, passing an empty label.
        // The 500, 502 and 405 paths leave that indicator as it was.
        showLocationProgress(false,"");
    }


    /**
     * The url is ignored, so finishing any single request hides the shared progress indicator,
     * even if other requests are still running.
     */
    @Override
    public void hideProgress(String url) {
        showProgress(false);
    }

    /**
     * The interface's no-argument form is mapped onto the BaseActivity showProgress(boolean)
     * overload.
     */
    @Override
    public void showProgress() {
        showProgress(true);
    }

    /**
     * An empty title leaves the layout's own title text in place; see the check in the
     * one-argument version.
     */
    protected void setUserInfo(){
        setUserInfo("");
    }
    /**
     * The layout must contain topBack and lin_user, because findViewById is used without a null
     * check. It also needs topTitle when a title is given, and tv_userName and iv_user_icon when a
     * user bean is held.
     */
    protected void setUserInfo(String title) {
        // Back simply finishes this activity; no result is set.
        findViewById(R.id.topBack).setOnClickListener(v -> finish());
        findViewById(R.id.lin_user).setOnClickListener(v ->
                startActivity(new Intent(activity, MineActivity.class)));
        // A null or empty title skips the update, so the title from the layout XML stays.
        if(!TextUtils.isEmpty(title)){
            ((TextView) findViewById(R.id.topTitle)).setText(title);
        }
        // The user bean is read from the static holder in Constant at call time. Calling this
        // again after a login refreshes the name and avatar.
        UserInfoBean mUserBean = Constant.getmUserBean();
        // With no user bean the name and avatar views keep their layout defaults; no placeholder
        // is set.
        if(mUserBean!=null){
            ((TextView) findViewById(R.id.tv_userName)).setText(mUserBean.getUserName());
            ImageView ivUser = findViewById(R.id.iv_user_icon);
            // The avatar path is appended straight to the fixed CDN prefix, with no separator
            // added. The stored avatar value must therefore begin with whatever separator the path
            // needs: an avatar of "/a.jpg" yields the prefix followed by "/a.jpg".
            String url = "http://cdn.travel-photos.example/imageUploadPath3" + mUserBean.getAvatar();
            // Loaded through GlideUtils as a circular image bound to this activity.
            GlideUtils.loadImageCircle(activity, url, ivUser);
        }
    }

    /**
     * All the result callbacks from here to the end of the class are empty defaults. A subclass
     * overrides just the ones whose requests it makes, and any result that reaches an override it
     * lacks is dropped.
     */
    @Override
    public void addAnniversaryPic(BaseModel model) {

    }

    @Override
    public void addApplySpecialInvitation(BaseModel model) {

    }

    @Override
    public void addChapterPic(BaseModel model) {

    }

    /**
     * This payload uses IdBean from the ui.activity package, not IDBean from the bean package. An
     * override must repeat exactly this type parameter: writing BaseModel<IDBean> instead gives a
     * name-clash compile error, because both forms erase to the same BaseModel parameter.
     */
    @Override
    public void addFootprint(BaseModel<IdBean> model) {

    }

    /**
     * Here the payload is the bean package's IDBean. Keep it distinct from the IdBean callbacks
     * when overriding.
     */
    @Override
    public void addFootprintNote(BaseModel<IDBean> model) {

    }

    @Override
    public void addFootprintNoteVoice(BaseModel model) {

    }

    @Override
    public void addGroup(BaseModel<IDBean> model) {

    }

    /**
     * A raw BaseModel carries no payload type. An override that reads the body must cast it
     * itself.
     */
    @Override
    public void addManyToOneCommunication(BaseModel model) {

    }

    @Override
    public void addManyToOneReport(BaseModel model) {

    }

    @Override
    public void addManyToOneThumbsUp(BaseModel model) {

    }

    @Override
    public void addMyOpenAlbumThree(BaseModel model) {

    }

    /**
     * IDBean payload. An override that reads it should expect a missing body as well as a filled
     * one, since the base supplies no check.
     */
    @Override
    public void addNavigationBook(BaseModel<IDBean> model) {

    }

    @Override
    public void addNavigationBookLine(BaseModel model) {

    }

    @Override
    public void addNavigationBookLineNote(BaseModel model) {

    }

    @Override
    public void addNavigationBookLinePic(BaseModel model) {

    }

    @Override
    public void addNavigationBookLineShopkeeper(BaseModel model) {

    }

    @Override
    public void addNavigationBookLineTrace(BaseModel model) {

    }

    @Override
    public void addNavigationBookThumbsUp(BaseModel model) {

    }

    @Override
    public void addNavigationBookType(BaseModel model) {

    }

    @Override
    public void addNavigationPic(BaseModel model) {

    }

    @Override
    public void addNoExpenseApp(BaseModel model) {

    }

    @Override
    public void addNoExpenseTimeApp(BaseModel model) {

    }

    @Override
    public void addOrganizationType(BaseModel model) {

    }

    @Override
    public void addPhotographerActiveTeam(BaseModel model) {

    }

    @Override
    public void addPhotographerTraceShare(BaseModel model) {

    }

    @Override
    public void addPicCollection(BaseModel model) {

    }

    @Override
    public void addPicComment(BaseModel model) {

    }

    @Override
    public void addPicCommentInfo(BaseModel model) {

    }

    @Override
    public void addPicCommentReport(BaseModel model) {

    }

    @Override
    public void addPicCommentThumbsUp(BaseModel model) {

    }

    @Override
    public void addPicLabel(BaseModel model) {

    }

    @Override
    public void addPicTeamOwnTalk(BaseModel model) {

    }

    @Override
    public void addPropagandaPic(BaseModel model) {

    }

    @Override
    public void addPulledBlack(BaseModel model) {

    }

    /**
     * This is another IDBean callback; the same exact-type rule as addFootprint applies.
     */
    @Override
    public void addShare(BaseModel<IDBean> model) {

    }

    @Override
    public void addSharePic(BaseModel model) {

    }

    @Override
    public void addShootingLoc(BaseModel model) {

    }

    /**
     * Unlike its neighbours this one takes the ui.activity IdBean, so overrides must use that
     * type.
     */
    @Override
    public void addShootingLocManageIntroduce(BaseModel<IdBean> model) {

    }

    @Override
    public void addShootingLocManageIntroduceChapter(BaseModel model) {

    }

    @Override
    public void addShootingLocManageOrganization(BaseModel<IDBean> model) {

    }

    @Override
    public void addShootingLocManageRecLine(BaseModel model) {

    }

    @Override
    public void addShootingLocManageRecLineTrace(BaseModel model) {

    }

    @Override
    public void addShootingLocService(BaseModel model) {

    }

    @Override
    public void addShootingLocServiceTrace(BaseModel model) {

    }

    @Override
    public void addShopInfo(BaseModel<IDBean> model) {

    }

    @Override
    public void addShopkeeperNote(BaseModel model) {

    }

    @Override
    public void addShopkeeperType(BaseModel model) {

    }

    @Override
    public void addTeamCostEarningApp(BaseModel model) {

    }

    @Override
    public void addTeamCostExpenseApp(BaseModel model) {

    }

    @Override
    public void addTeamInfoByCommunityInfo(BaseModel model) {

    }

    @Override
    public void addTeamInfoPeople(BaseModel model) {

    }

    @Override
    public void addTeamInfoPeoplePass(BaseModel<IDBean> model) {

    }

    @Override
    public void addTeamInstruction(BaseModel model) {

    }

    @Override
    public void addTeamOwnTalk(BaseModel model) {

    }

    @Override
    public void addTraceNavigation(BaseModel model) {

    }

    @Override
    public void addTravelNotes(BaseModel<IDBean> model) {

    }

    @Override
    public void addTravelNotesChapter(BaseModel model) {

    }

    @Override
    public void addTravelNotesFootprint(BaseModel<IDBean> model) {

    }

    @Override
    public void addTravelNotesModel(BaseModel<IDBean> model) {

    }

    /**
     * IdBean again, while the other travel-notes add callbacks nearby use IDBean; copy the
     * signature exactly when overriding.
     */
    @Override
    public void addTravelNotesPic(BaseModel<IdBean> model) {

    }

    @Override
    public void addTravelNotesTypePic(BaseModel model) {

    }

    @Override
    public void addVoiceTeamOwnTalk(BaseModel model) {

    }

    /**
     * This is the first of the callbacks with a concrete payload type, here VersionBean. An
     * override can read the body without a cast.
     */
    @Override
    public void appEdition(BaseModel<VersionBean> model) {

    }

    @Override
    public void appPicShare(BaseModel<PicPathBean> model) {

    }

    /**
     * This callback and the one below share the LoginBean payload but are separate interface
     * methods. Overriding one does not handle the other.
     */
    @Override
    public void appRegisterThree(BaseModel<LoginBean> model) {

    }

    @Override
    public void appThreeRegister(BaseModel<LoginBean> model) {

    }

    @Override
    public void appletPic(BaseModel<PicPathBean> model) {

    }

    /**
     * List payloads may arrive empty. Because the base does nothing, any override decides how an
     * empty list is shown.
     */
    @Override
    public void atlasList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void auditTeamCostEarningApp(BaseModel model) {

    }

    @Override
    public void auditTeamCostExpenseApp(BaseModel model) {

    }

    @Override
    public void autoAddTravelNotes(BaseModel model) {

    }

    @Override
    public void autoAddTravelNotesChapter(BaseModel model) {

    }

    @Override
    public void awarenessAndGeologyType(BaseModel<AwarenessAndGeologyTypeBean> model) {

    }

    /**
     * Raw BaseModel. An override that needs details beyond the call itself must cast the payload.
     */
    @Override
    public void cancelUserThree(BaseModel model) {

    }

    @Override
    public void cancellationUser(BaseModel model) {

    }

    @Override
    public void checkAuthority(BaseModel model) {

    }

    @Override
    public void checkSmsCode(BaseModel model) {

    }

    /**
     * NearbyImageBean lists are shared by many callbacks below. Which callback fires, not the
     * payload type, tells an override which request the list answers.
     */
    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void communicationThumbsUpList(BaseModel<List<NavigationBookDetails>> model) {

    }

    @Override
    public void communityInfoList(BaseModel<List<LuoBean>> model) {

    }

    /**
     * The delete callbacks from here on all take a raw BaseModel, so an override reacts to the
     * call itself and casts only if it needs the body.
     */
    @Override
    public void deleteAnniversaryPic(BaseModel model) {

    }

    @Override
    public void deleteChapter(BaseModel model) {

    }

    @Override
    public void deleteChapterPic(BaseModel model) {

    }

    @Override
    public void deleteFootprintNote(BaseModel model) {

    }

    @Override
    public void deleteFootprintNoteVoice(BaseModel model) {

    }

    @Override
    public void deleteNavigationBook(BaseModel model) {

    }

    @Override
    public void deleteNavigationBookLine(BaseModel model) {

    }

    @Override
    public void deleteNavigationBookLineNote(BaseModel model) {

    }

    @Override
    public void deleteNavigationBookLinePic(BaseModel model) {

    }

    @Override
    public void deleteNavigationBookLineShopkeeper(BaseModel model) {

    }

    @Override
    public void deleteNavigationBookLineTrace(BaseModel model) {

    }

    @Override
    public void deleteNavigationPic(BaseModel model) {

    }

    @Override
    public void deletePhotographerNavigation(BaseModel model) {

    }

    @Override
    public void deletePhotographerSharePic(BaseModel model) {

    }

    @Override
    public void deletePhotographerTrace(BaseModel model) {

    }

    @Override
    public void deletePic(BaseModel model) {

    }

    @Override
    public void deletePicCollection(BaseModel model) {

    }

    @Override
    public void deletePicComment(BaseModel model) {

    }

    @Override
    public void deletePicInfoAttribute(BaseModel model) {

    }

    @Override
    public void deletePicLabel(BaseModel model) {

    }

    @Override
    public void deletePropagandaPic(BaseModel model) {

    }

    /**
     * Raw BaseModel; override only in screens that remove shares and need to refresh afterwards.
     */
    @Override
    public void deleteShare(BaseModel model) {

    }

    @Override
    public void deleteSharePic(BaseModel model) {

    }

    @Override
    public void deleteShareTraceId(BaseModel model) {

    }

    @Override
    public void deleteShootingLocManageAssistant(BaseModel model) {

    }

    @Override
    public void deleteShootingLocManageIntroduce(BaseModel model) {

    }

    @Override
    public void deleteShootingLocManageRecLine(BaseModel model) {

    }

    @Override
    public void deleteShootingLocManageRecLineTrace(BaseModel model) {

    }

    @Override
    public void deleteShootingLocService(BaseModel model) {

    }

    @Override
    public void deleteShootingLocServiceTrace(BaseModel model) {

    }

    @Override
    public void deleteShopInfo(BaseModel model) {

    }

    @Override
    public void deleteShopInfoOpenAlbumId(BaseModel model) {

    }

    @Override
    public void deleteShopkeeperNote(BaseModel model) {

    }

    @Override
    public void deleteTeamCostEarningApp(BaseModel model) {

    }

    @Override
    public void deleteTeamCostExpenseApp(BaseModel model) {

    }

    @Override
    public void deleteTeamInfo(BaseModel model) {

    }

    @Override
    public void deleteTeamInfoPeople(BaseModel model) {

    }

    @Override
    public void deleteTracePic(BaseModel model) {

    }

    @Override
    public void deleteTravelNotesChapter(BaseModel model) {

    }

    @Override
    public void deleteTravelNotesPic(BaseModel model) {

    }

    @Override
    public void deleteWithdrawCarping(BaseModel model) {

    }

    /**
     * The exist and focus callbacks mix IdBean, IDBean and other payloads. Check each signature
     * before overriding.
     */
    @Override
    public void existFocus(BaseModel<IdBean> model) {

    }

    @Override
    public void existFootprintNote(BaseModel<ExistFootprintNoteBean> model) {

    }

    @Override
    public void existPhotographerButton(BaseModel<IDBean> model) {

    }

    @Override
    public void existTeamInfoApp(BaseModel model) {

    }

    @Override
    public void existTravelNotesChapter(BaseModel model) {

    }

    @Override
    public void existTravelNotesCity(BaseModel<IdBean> model) {

    }

    @Override
    public void existWebPhotographer(BaseModel<SearchUserBean> model) {

    }

    @Override
    public void focus(BaseModel<IdBean> model) {

    }

    @Override
    public void focusMyUserList(BaseModel<List<NearbyImageBean>> model) {

    }

    /**
     * The payload is wrapped in BasePageModel, so an override unwraps the page before reaching the
     * MatchingImageBean items.
     */
    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> model) {

    }

    /**
     * It differs from footprintAllPic only in the item type, NearbyImageBean. The two are separate
     * callbacks, so override the one the screen requests.
     */
    @Override
    public void footprintAllPic2(BaseModel<BasePageModel<NearbyImageBean>> model) {

    }

    @Override
    public void footprintDeleteNavigationPic(BaseModel model) {

    }

    @Override
    public void footprintLocList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void footprintSearch(BaseModel<FootPrintSearchBean> model) {

    }

    /**
     * Payload AADetailsBean, even though AASummaryBean is also imported; getDicTeamCostInfo below
     * takes the summary type.
     */
    @Override
    public void getAASummaryApp(BaseModel<AADetailsBean> model) {

    }

    @Override
    public void getAddressByCoordinate(BaseModel<AddressByCoordinateBean> model) {

    }

    @Override
    public void getAuthenticationCode(BaseModel model) {

    }

    @Override
    public void getChapter(BaseModel<IntroduceChapterBean> model) {

    }

    /**
     * AASummaryBean single object. listTeamCostEarningApp and its neighbours carry lists of the
     * same type.
     */
    @Override
    public void getDicTeamCostInfo(BaseModel<AASummaryBean> model) {

    }

    @Override
    public void getDicTeamCostInfos(BaseModel<List<MoneyBean>> model) {

    }

    @Override
    public void getExclusiveLabel(BaseModel<List<SharesBean>> model) {

    }

    @Override
    public void getFocusList(BaseModel<FocusBean> model) {

    }

    @Override
    public void getFootprintCard(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void getFootprintCardDate(BaseModel<FootprintYearBean> model) {

    }

    /**
     * Same TrackingDetailsBean payload as getTraceDetailBase further down, but a distinct
     * callback.
     */
    @Override
    public void getLatitudeAndLongitudeTrace(BaseModel<TrackingDetailsBean> model) {

    }

    @Override
    public void getListPhonePrefix(BaseModel<List<AreaBean>> model) {

    }

    @Override
    public void getListShootingLocnavigation(BaseModel<NearbyListBean> model) {

    }

    @Override
    public void getLocIdByName(BaseModel<CommonType> model) {

    }

    @Override
    public void getMyAlbumDetail(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void getNaPicList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void getNavigationBookInfo(BaseModel<NavigationBookDetails> model) {

    }

    @Override
    public void getNavigationBookLineInfo(BaseModel<NavigationBookLineBean> model) {

    }

    @Override
    public void getNearPicNewThree(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void getNoExpenseTimeApp(BaseModel<List<NoExpenseTimeBean>> model) {

    }

    @Override
    public void getOrderDetails(BaseModel<NavigationBean> model) {

    }

    /**
     * GroupListBean is imported from the gen.bean package. An override must use that exact class
     * for the signatures to match.
     */
    @Override
    public void getPhotographerActiveTeamApp(BaseModel<GroupListBean> model) {

    }

    @Override
    public void getPhotographerCard(BaseModel<PhotographerCardBean> model) {

    }

    @Override
    public void getPhotographerCardIntro(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void getPhotographerFocusUser(BaseModel<List<RegionBean>> model) {

    }

    @Override
    public void getPhotographerNavigation(BaseModel<List<NearbyImageBean>> model) {

    }

    /**
     * Paged NavigationBean. The similarly named getPhotographerTraceNews just below carries paged
     * NearbyImageBean instead.
     */
    @Override
    public void getPhotographerTraceNew(BaseModel<BasePageModel<NavigationBean>> model) {

    }

    @Override
    public void getPhotographerTraceNews(BaseModel<BasePageModel<NearbyImageBean>> model) {

    }

    @Override
    public void getPicInfo(BaseModel<NearbyImageBean> model) {

    }

    /**
     * PicDetailsBean payload. The 2 variant that follows takes NearbyImageBean, so the two cannot
     * share one override body without separate handling.
     */
    @Override
    public void getPicInfoDetailThree(BaseModel<PicDetailsBean> model) {

    }

    @Override
    public void getPicInfoDetailThree2(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> model) {

    }

    /**
     * MatchingImageBean list, unlike getPicInfoList above, which takes NearbyImageBean.
     */
    @Override
    public void getPicInfoList2(BaseModel<List<MatchingImageBean>> model) {

    }

    @Override
    public void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void getPicService(BaseModel<PicServieceImager> model) {

    }

    @Override
    public void getRecommend(BaseModel<HotBean> model) {

    }

    @Override
    public void getRecommendLocList(BaseModel<FocusBean> model) {

    }

    @Override
    public void getServiceInfoNavigation(BaseModel<List<NavigationBean>> model) {

    }

    @Override
    public void getServiceNavigation(BaseModel<BasePageModel<NavigationBean>> model) {

    }

    @Override
    public void getServiceTrack(BaseModel<BasePageModel<MyNavigationBean>> model) {

    }

    @Override
    public void getServiceTrackListNew(BaseModel<BasePageModel<NavigationBean>> model) {

    }

    @Override
    public void getShare(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void getShootingLocManage(BaseModel<ManageOrganizationBean> model) {

    }

    @Override
    public void getShootingLocManageIntroduce(BaseModel<IntroduceDetailsBean> model) {

    }

    @Override
    public void getShootingLocManageRecLineAddress(BaseModel<LineDetailsBean> model) {

    }

    @Override
    public void getShootingLocOrganization(BaseModel<IntroduceBean> model) {

    }

    @Override
    public void getShopInfo(BaseModel<ShopBean> model) {

    }

    @Override
    public void getTeamCostEarningApp(BaseModel<AASummaryBean> model) {

    }

    /**
     * The same GroupListBean payload type as getTeamInstruction below; they are still separate
     * methods.
     */
    @Override
    public void getTeamInfo(BaseModel<GroupListBean> model) {

    }

    @Override
    public void getTeamInstruction(BaseModel<GroupListBean> model) {

    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {

    }

    @Override
    public void getTraceDetailBase(BaseModel<TrackingDetailsBean> model) {

    }

    @Override
    public void getTraceDetailsList(BaseModel<List<NoteTrackListBean>> model) {

    }

    @Override
    public void getTracePicList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void getTracePicListByArea(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void getTracePicListByTime(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void getTrajectory(BaseModel<PicServieceImager> model) {

    }

    @Override
    public void getTravelNotesAddressCount(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void getTravelNotesAddressList(BaseModel<List<AreList>> model) {

    }

    @Override
    public void getTravelNotesAddressName(BaseModel<NearbyImageBean> model) {

    }

    /**
     * The three travel-notes getters here all carry a single YJListBean. listTravelNotes further
     * down carries a list of them.
     */
    @Override
    public void getTravelNotesChapter(BaseModel<YJListBean> model) {

    }

    @Override
    public void getTravelNotesPic(BaseModel<YJListBean> model) {

    }

    @Override
    public void getTravelNotesShow(BaseModel<YJListBean> model) {

    }

    /**
     * UserInfoBean payload. The base does not store it, so the Constant user bean that setUserInfo
     * reads is not refreshed here.
     */
    @Override
    public void getUserInfo(BaseModel<UserInfoBean> model) {

    }

    @Override
    public void getUserInfoByPhoneOrName(BaseModel<SearchUserBean> model) {

    }

    @Override
    public void getYearThree(BaseModel<List<RegionBean>> model) {

    }

    @Override
    public void helpByAPP(BaseModel model) {

    }

    @Override
    public void imageupload(BaseModel model) {

    }

    @Override
    public void installationCode(BaseModel<InstallationCodeBean> model) {

    }

    @Override
    public void instructionsLimit(BaseModel<VoiceBean> model) {

    }

    @Override
    public void listAnniversaryPic(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listCompensationApp(BaseModel<List<PayBean>> model) {

    }

    @Override
    public void listCountryAndCity(BaseModel<List<AreList>> model) {

    }

    /**
     * A single NoteTrackListBean. The Map variant below carries a list of the same type, and the
     * plural Threes variant takes MyServiceNoteBean.
     */
    @Override
    public void listFootprintNoteThree(BaseModel<NoteTrackListBean> model) {

    }

    @Override
    public void listFootprintNoteThreeMap(BaseModel<List<NoteTrackListBean>> model) {

    }

    @Override
    public void listFootprintNoteThrees(BaseModel<MyServiceNoteBean> model) {

    }

    @Override
    public void listLinePub(BaseModel<List<AreList>> model) {

    }

    @Override
    public void listLoc(BaseModel<List<CommonType>> model) {

    }

    @Override
    public void listLocPub(BaseModel<SetShootingBean> model) {

    }

    @Override
    public void listLocPubs(BaseModel<List<RegionBean>> model) {

    }

    @Override
    public void listMyOpenAlbum(BaseModel<SharesBean> model) {

    }

    @Override
    public void listMyOpenAlbumThree(BaseModel<List<ShopBean>> model) {

    }

    @Override
    public void listNavigationBook(BaseModel<NavigationBookBean> model) {

    }

    @Override
    public void listNavigationBookLineLoc(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listNavigationBookLineNote(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listNavigationBookLinePic(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listNavigationBookLineShopkeeper(BaseModel<List<ShopBean>> model) {

    }

    @Override
    public void listNavigationBookLineTrace(BaseModel<List<NearbyImageBean>> model) {

    }

    /**
     * HomeNearbyImageBean single object, unlike most of the near-picture callbacks, which take
     * lists.
     */
    @Override
    public void listNearPicApp(BaseModel<HomeNearbyImageBean> model) {

    }

    @Override
    public void listNoExpenseTimeDateApp(BaseModel<List<NoExpenseTimeBean>> model) {

    }

    @Override
    public void listOrganizationType(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void listPayStatistics(BaseModel<List<PayBean>> model) {

    }

    /**
     * List of gen.bean GroupListBean. The same import rule as getPhotographerActiveTeamApp
     * applies.
     */
    @Override
    public void listPhotographerRealAddressApp(BaseModel<List<GroupListBean>> model) {

    }

    @Override
    public void listPicComment(BaseModel<List<CommentBean>> model) {

    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void listPropagandaPic(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listShootLocNoRec(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listShootingLocManageRecShopkeeper(BaseModel<List<ShopBean>> model) {

    }

    @Override
    public void listShootingLocService(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listShootingLocServiceNavigation(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listShootingLocServiceShopkeeper(BaseModel<List<ShopBean>> model) {

    }

    @Override
    public void listShopInfo(BaseModel<List<ShopBean>> model) {

    }

    @Override
    public void listShopkeeperNote(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listShopkeeperType(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void listTeamCostEarningApp(BaseModel<List<AASummaryBean>> model) {

    }

    @Override
    public void listTeamCostExpenseAllowanceApp(BaseModel<List<AASummaryBean>> model) {

    }

    @Override
    public void listTeamCostExpenseApp(BaseModel<List<AASummaryBean>> model) {

    }

    /**
     * The team list callbacks from here share List<GroupListBean>, except
     * listTeamInfoActiveDetails, which takes GroupDetailsBean.
     */
    @Override
    public void listTeamInfo(BaseModel<List<GroupListBean>> model) {

    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> model) {

    }

    @Override
    public void listTeamInfoActiveDetails(BaseModel<GroupDetailsBean> model) {

    }

    @Override
    public void listTeamInfoPeople(BaseModel<List<GroupListBean>> model) {

    }

    @Override
    public void listTeamInfoPeopleHome(BaseModel<List<TeamInfoPeopleHomeBean>> model) {

    }

    @Override
    public void listTeamOwnTalkApp(BaseModel<List<MessageBean>> model) {

    }

    @Override
    public void listTraceMapThreeNew(BaseModel<List<TraceDetailsBean>> model) {

    }

    /**
     * List<YJListBean> here, while listTravelNotesChapter right after takes List<NearbyImageBean>.
     */
    @Override
    public void listTravelNotes(BaseModel<List<YJListBean>> model) {

    }

    @Override
    public void listTravelNotesChapter(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void listTravelNotesPic(BaseModel<List<YJListBean>> model) {

    }

    @Override
    public void listTravelNotesType(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void listTravelNotesTypeModel(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void listTravelNotesTypePic(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void manyToOneCommunicationList(BaseModel<List<CommentBean>> model) {

    }

    @Override
    public void memberAASummary(BaseModel<List<MemberBean>> model) {

    }

    @Override
    public void myAlbumList(BaseModel<List<SharesBean>> model) {

    }

    @Override
    public void myFocusUserByPicCountList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void myFocusUserList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void myHometown(BaseModel<HometownBean> model) {

    }

    @Override
    public void myHometownList(BaseModel<List<HometownBean>> model) {

    }

    @Override
    public void myselfPic(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void myselfPicSearch(BaseModel<List<FootprintYearBean>> model) {

    }

    /**
     * The navigation-book callbacks mix NearbyImageBean lists, NavigationBookDetails lists and
     * PicTypesBean lists. Match the payload when overriding.
     */
    @Override
    public void navigationBookLine(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void navigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> model) {

    }

    @Override
    public void navigationBookType(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void navigationPicSearch(BaseModel<FootPrintSearchBean> model) {

    }

    @Override
    public void nearPic(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void nearPicByPicId(BaseModel<PicBean> model) {

    }

    @Override
    public void nearPicLoc(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void nearPicNavigation(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void nearPicSearch(BaseModel<HomeTravelBean> model) {

    }

    @Override
    public void nearShootLoc(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void noExpenseTime(BaseModel<List<MoneyBean>> model) {

    }

    /**
     * Paged MyUplaodNavigationBean; the imported class name is used as it is spelled.
     */
    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> model) {

    }

    @Override
    public void photographerPicSearchThree(BaseModel<PicSearchBean> model) {

    }

    @Override
    public void photographerRealTrajectoryList(BaseModel<List<GroupListBean>> model) {

    }

    @Override
    public void photographerTrace(BaseModel<BasePageModel<NavigationBean>> model) {

    }

    @Override
    public void photographerTraceList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void photographyGroupAddGroup(BaseModel model) {

    }

    @Override
    public void photographyGroupList(BaseModel<List<GroupListBean>> model) {

    }

    @Override
    public void picAttributeList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void picCollection(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void picCollectionList(BaseModel<List<PicCollectionListBean>> model) {

    }

    @Override
    public void picCommentThumbsUpList(BaseModel<List<NavigationBookDetails>> model) {

    }

    @Override
    public void picCountSum(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void picInfoLocDate(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void picLabelCount(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void picLabelListByLabelId(BaseModel<List<RegionBean>> model) {

    }

    @Override
    public void picNavigationList(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void picSumInfoList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void picTypeList(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void picTypeListOpen(BaseModel<List<PicTypesBean>> model) {

    }

    @Override
    public void privacyPolicyNew(BaseModel model) {

    }

    @Override
    public void provinceList(BaseModel<List<AreList>> model) {

    }

    @Override
    public void pushNavigationCount(BaseModel model) {

    }

    /**
     * LoginBean payload. The base keeps nothing from it, so a login screen must override it to
     * store the result.
     */
    @Override
    public void register(BaseModel<LoginBean> model) {

    }

    @Override
    public void removePhotographerList(BaseModel<SearchShareBean> model) {

    }

    @Override
    public void removeTeamInfoPeopleHome(BaseModel model) {

    }

    @Override
    public void reportMessage(BaseModel<List<CommonType>> model) {

    }

    @Override
    public void retrievePwd(BaseModel model) {

    }

    @Override
    public void returnActiveTeam(BaseModel model) {

    }

    @Override
    public void returnShopkeeperPhotographer(BaseModel model) {

    }

    @Override
    public void returnTeam(BaseModel model) {

    }

    /**
     * IDBean payload from the bean package.
     */
    @Override
    public void saveCoordinate(BaseModel<IDBean> model) {

    }

    /**
     * IDBean payload, like saveCoordinate.
     */
    @Override
    public void savePhotographerTrace(BaseModel<IDBean> model) {

    }

    @Override
    public void savePicAvailableServiceItems(BaseModel model) {

    }

    @Override
    public void saveTraceService(BaseModel model) {

    }

    @Override
    public void searchNavigationNote(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void searchNavigationPicById(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void searchNavigationPicByLocId(BaseModel<TripImageBean> model) {

    }

    @Override
    public void searchNavigationTrace(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void searchNavigationTraceById(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void searchPic(BaseModel<FootPrintSearchBean> model) {

    }

    /**
     * SearchShareBean, the same type removePhotographerList takes; they are distinct callbacks.
     */
    @Override
    public void searchShareList(BaseModel<SearchShareBean> model) {

    }

    @Override
    public void searchType(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void searchTypeAll(BaseModel<TripSearchTypeAllBean> model) {

    }

    @Override
    public void searchYearList(BaseModel<List<CommonType>> model) {

    }

    @Override
    public void selectOrganizationAddress(BaseModel<List<AreList>> model) {

    }

    @Override
    public void selectSharePicList(BaseModel<List<MatchingImageBean>> model) {

    }

    @Override
    public void sendSmsCode(BaseModel model) {

    }

    @Override
    public void shareList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void sharePic(BaseModel<List<MatchingImageBean>> model) {

    }

    @Override
    public void sharePicList(BaseModel<List<MatchingImageBean>> model) {

    }

    @Override
    public void sharePicLists(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shareShootLocPic(BaseModel<SharesBean> model) {

    }

    /**
     * ShareTrajectoryBean single object.
     */
    @Override
    public void shareTrajectory(BaseModel<ShareTrajectoryBean> model) {

    }

    @Override
    public void shootingLocByAttribute(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shootingLocList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shootingLocManageNotice(BaseModel<NearbyImageBean> model) {

    }

    @Override
    public void shootingLocManageRecLineAndLocList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shootingLocManageRecLineList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shootingLocManageRecLineLocList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shootingLocManageRecLineTraceList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shootingLocManageRecLocList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shootingLocOrganizationList(BaseModel<List<ManageOrganizationBean>> model) {

    }

    @Override
    public void shootingLocOrganizationListThree(BaseModel<List<ManageOrganizationBean>> model) {

    }

    @Override
    public void shootingLocServiceTraceService(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shopAddThumbsUp(BaseModel model) {

    }

    @Override
    public void shopThumbsUpList(BaseModel<List<NavigationBookDetails>> model) {

    }

    @Override
    public void shopkeeperBookOrGroupList(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void shopkeeperPhotographerList(BaseModel<List<OrganizationPhotographerListBean>> model) {

    }

    @Override
    public void showPicThreeApp(BaseModel<List<NearbyImageBean>> model) {

    }

    /**
     * Unlike the rest, this receives only the url and an int, with no model. The base ignores
     * both, so a subclass that needs them must override it.
     */
    @Override
    public void showSuccess(String url, int what) {

    }

    @Override
    public void signPhotographerList(BaseModel<List<RegionBean>> model) {

    }

    @Override
    public void signPhotographerListByArea(BaseModel<List<RegionBean>> model) {

    }

    /**
     * LoginBean payload, like register and the SMS login callbacks near the end.
     */
    @Override
    public void sign_in(BaseModel<LoginBean> model) {

    }

    @Override
    public void traceFilter(BaseModel model) {

    }

    @Override
    public void travelNavigation(BaseModel<TripImageBean> model) {

    }

    @Override
    public void travelNavigationPhotographerTrace(BaseModel<BasePageModel<NearbyImageBean>> model) {

    }

    @Override
    public void travelNotesAddNavigationBookThumbsUp(BaseModel model) {

    }

    @Override
    public void travelNotesListByProvince(BaseModel<YJListBaseBean> model) {

    }

    @Override
    public void travelNotesNavigationBookThumbsUp(BaseModel<List<NavigationBookDetails>> model) {

    }

    @Override
    public void travelNotesPicYearList(BaseModel<List<AreList>> model) {

    }

    @Override
    public void travelNotesShow(BaseModel<YJListBaseBean> model) {

    }

    /**
     * UploadInfo comes from the ui.upload package rather than the bean package.
     */
    @Override
    public void upLoadFiles(BaseModel<UploadInfo> model) {

    }

    @Override
    public void updateAnniversaryPicOrderBy(BaseModel model) {

    }

    @Override
    public void updateAvatarApp(BaseModel model) {

    }

    @Override
    public void updateChapter(BaseModel model) {

    }

    @Override
    public void updateChapterOrderBy(BaseModel model) {

    }

    @Override
    public void updateMobile(BaseModel model) {

    }

    @Override
    public void updateMyAlbumMemberId(BaseModel model) {

    }

    @Override
    public void updateMyOpenAlbumThree(BaseModel model) {

    }

    @Override
    public void updateNavigationBook(BaseModel model) {

    }

    @Override
    public void updateNavigationBookLine(BaseModel model) {

    }

    @Override
    public void updateOrderBy(BaseModel model) {

    }

    @Override
    public void updatePassword(BaseModel model) {

    }

    @Override
    public void updatePhotographerCardIntro(BaseModel model) {

    }

    @Override
    public void updatePhotographerTraceThree(BaseModel model) {

    }

    @Override
    public void updatePicCollection(BaseModel model) {

    }

    @Override
    public void updatePicInfo(BaseModel model) {

    }

    @Override
    public void updatePicInfoThree(BaseModel model) {

    }

    @Override
    public void updatePicLabel(BaseModel model) {

    }

    /**
     * The only update callback with a typed payload, a NearbyImageBean list; the other update
     * callbacks take a raw BaseModel.
     */
    @Override
    public void updatePicLocNew(BaseModel<List<NearbyImageBean>> model) {

    }

    @Override
    public void updatePropagandaPicOrderBy(BaseModel model) {

    }

    @Override
    public void updateShareIntroduce(BaseModel model) {

    }

    @Override
    public void updateShareIsOpen(BaseModel model) {

    }

    @Override
    public void updateShareLoc(BaseModel model) {

    }

    @Override
    public void updateSharePic(BaseModel model) {

    }

    @Override
    public void updateShareShowTime(BaseModel model) {

    }

    @Override
    public void updateShareTitle(BaseModel model) {

    }

    @Override
    public void updateShareTrace(BaseModel model) {

    }

    @Override
    public void updateShootingLocManageAssistant(BaseModel model) {

    }

    @Override
    public void updateShootingLocManageIntroduceTitle(BaseModel model) {

    }

    @Override
    public void updateShootingLocManageName(BaseModel model) {

    }

    @Override
    public void updateShootingLocManageNotice(BaseModel model) {

    }

    @Override
    public void updateShootingLocManagePhotographer(BaseModel model) {

    }

    @Override
    public void updateShootingLocManageRecLine(BaseModel model) {

    }

    @Override
    public void updateShootingLocManageRecLineAddress(BaseModel model) {

    }

    @Override
    public void updateShootingLocService(BaseModel model) {

    }

    @Override
    public void updateShopInfo(BaseModel model) {

    }

    @Override
    public void updateTeamCostEarningApp(BaseModel model) {

    }

    @Override
    public void updateTeamCostExpenseApp(BaseModel model) {

    }

    @Override
    public void updateTeamInfo(BaseModel model) {

    }

    @Override
    public void updateTeamInfoHotelName(BaseModel model) {

    }

    @Override
    public void updateTeamInfoInstructions(BaseModel model) {

    }

    @Override
    public void updateTeamInfoPassword(BaseModel model) {

    }

    @Override
    public void updateTeamInfoPeopleHomeMany(BaseModel model) {

    }

    @Override
    public void updateTravelNotesChapter(BaseModel model) {

    }

    @Override
    public void updateTravelNotesPic(BaseModel model) {

    }

    /**
     * Raw BaseModel. Overriding it does not by itself refresh the Constant user bean that
     * setUserInfo reads.
     */
    @Override
    public void updateUserInfoApp(BaseModel model) {

    }

    @Override
    public void updateUserThree(BaseModel model) {

    }

    @Override
    public void uploadMemoryImage(BaseModel model) {

    }

    /**
     * This callback and uploadMemoryImgOne below both carry ImageUploadBean but are separate
     * methods with near-identical names, so check which one an override targets.
     */
    @Override
    public void uploadMemoryImageOne(BaseModel<ImageUploadBean> model) {

    }

    @Override
    public void uploadMemoryImgOne(BaseModel<ImageUploadBean> model) {

    }

    @Override
    public void uploadPicLimit(BaseModel model) {

    }

    @Override
    public void useExplainList(BaseModel<List<ExplainListBean>> model) {

    }

    @Override
    public void useLimit(BaseModel model) {

    }

    @Override
    public void userProtocol(BaseModel<AgreementBean> model) {

    }

    /**
     * LoginBean payload. userSmsRegisterCheck below carries the same type.
     */
    @Override
    public void userSmsCheckLogin(BaseModel<LoginBean> model) {

    }

    @Override
    public void userSmsRegisterCheck(BaseModel<LoginBean> model) {

    }

    @Override
    public void versionNum(BaseModel model) {

    }

    @Override
    public void websiteBriefIntrodution(BaseModel model) {

    }

    /**
     * The last of the empty defaults. Adding a method to ActivityMvpView needs a matching default
     * here, or every concrete subclass would have to implement it.
     */
    @Override
    public void withdrawTeamOwnTalkApp(BaseModel model) {

    }
}
