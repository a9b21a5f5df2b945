/*
 * Turns screen actions into asynchronous server requests: each public method gathers its arguments
 * into a parameter map, together with any fixed values it adds and ids it reads from shared
 * singletons such as ValueShopTools, ValueYJTools or ValueInstitutionTools. It then passes the
 * map, usually with the session id read anew from ContantParmer, to the matching method of the
 * service from HttpUtil.getIntence().create(), and enqueues the call. Every enqueued call except
 * the one in test gets a CustomCallBack built from the single view field and an endpoint tag
 * string, so results reach the screen through that view instead of return values. Some methods
 * call view.showProgress() before enqueueing. detachView clears the view; after that, methods
 * touching it directly throw NullPointerException and the rest hand a null view to their callback.
 */
package com.garvonor.wheretogo.mvp.presenter;

import android.text.TextUtils;
import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.TeamInfoPeopleHomeBean;
import com.garvonor.wheretogo.http.CustomCallBack;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.shopkeeper.ValueShopTools;
import com.garvonor.wheretogo.ui.travel.ValueTravelTools;
import com.garvonor.wheretogo.ui.upload.UploadFileRequestBody;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.hjq.toast.ToastUtils;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPresenter {

    /**
     * The one view every request reports to. It is read when each CustomCallBack is built, so
     * clearing this field later does not change the reference an already-built callback was given.
     */
    private ActivityMvpView view;

    /**
     * Stores the view only; no request is sent until a method is called. A null view here makes
     * every method that calls showProgress throw NullPointerException.
     */
    public ActivityPresenter(ActivityMvpView view) {
        this.view = view;
    }

    /**
     * Drops the view reference without cancelling anything already enqueued. Afterwards, methods
     * that call view.showProgress() throw NullPointerException, and the others pass null into
     * their CustomCallBack.
     */
    public void detachView() {
        view = null;
    }

    /**
     * Sends the caller's login map unchanged and without a session id, since none is passed. The
     * tag userCheckLogin is what the callback receives, and it differs from the method name.
     */
    public void sign_in(Map<String, Object> map) {
        HttpUtil.getIntence().create().sign_in(map).enqueue(new CustomCallBack<>(view, "userCheckLogin"));
    }
    /**
     * Same pattern as sign_in: no session id, no progress indicator, and the map passed through
     * untouched; the tag is checkLogin.
     */
    public void sign_in_out(Map<String, Object> map) {
        HttpUtil.getIntence().create().sign_in_out(map).enqueue(new CustomCallBack<>(view, "checkLogin"));
    }
    /**
     * Login by SMS: the map goes out unchanged with no session id and no progress indicator,
     * tagged userSmsCheckLogin.
     */
    public void userSmsCheckLogin(Map<String, Object> map) {
        HttpUtil.getIntence().create().userSmsCheckLogin(map).enqueue(new CustomCallBack<>(view, "userSmsCheckLogin"));
    }

    /**
     * Progress is shown before enqueueing so the indicator is already visible when any response
     * arrives. The request carries no session id and is tagged users/userThreeCheckLogin.
     */
    public void appRegisterThree(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().appRegisterThree(map).enqueue(new CustomCallBack<>(view, "users/userThreeCheckLogin"));
    }

    /**
     * Shows progress, then sends the caller's map without a session id, tagged
     * users/userThreeRegister.
     */
    public void appThreeRegister(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().appThreeRegister(map).enqueue(new CustomCallBack<>(view, "users/userThreeRegister"));
    }

    /**
     * Unlike the two methods above, this one passes the session id along with the map; progress is
     * shown first.
     */
    public void updateUserThree(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateUserThree(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/updateUserThreeApp"));
    }

    /**
     * Session-bound call with the same shape as updateUserThree but its own endpoint and tag; the
     * caller's map is sent unchanged.
     */
    public void cancelUserThree(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().cancelUserThree(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/cancelUserThree"));
    }

    /**
     * Nothing is sent but the session id, and no progress is shown. The tag
     * dic/threeInstructionsList is not derived from the method name, so code matching on it must
     * use that exact string.
     */
    public void useExplainList() {
        HttpUtil.getIntence().create().useExplainList(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "dic/threeInstructionsList"));
    }

    /**
     * Registration by SMS: progress shown, map sent without a session id, tagged
     * users/userSmsRegister.
     */
    public void register(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().register(map).enqueue(new CustomCallBack<>(view, "users/userSmsRegister"));
    }
    /**
     * Same shape as register: progress first, then the map with no session id, under its own tag
     * users/userSmsRegisterCheck.
     */
    public void userSmsRegisterCheck(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().userSmsRegisterCheck(map).enqueue(new CustomCallBack<>(view, "users/userSmsRegisterCheck"));
    }
    /**
     * The tag is users/appRegister rather than one built from the method name; progress is shown
     * and no session id is sent.
     */
    public void register_out(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().register_out(map).enqueue(new CustomCallBack<>(view, "users/appRegister"));
    }

    /**
     * Sends no session id, only the caller's map, and shows progress first.
     */
    public void retrievePwd(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().retrievePwd(map).enqueue(new CustomCallBack<>(view, "users/userRetrievePwd"));
    }

    /**
     * Loads the profile using only the session id; getMyUserInfo below sends the identical request
     * with the identical tag and differs only in skipping showProgress.
     */
    public void getUserInfo() {
        view.showProgress();
        HttpUtil.getIntence().create().getUserInfo(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "EditInformation/photographerInfo"));
    }
    /**
     * 获取摄影师信息，不显示等待提示
     */
    public void getMyUserInfo() {
        HttpUtil.getIntence().create().getUserInfo(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "EditInformation/photographerInfo"));
    }

    /**
     * Profile update: every field comes from the caller's map; the presenter adds only the session
     * id and the progress indicator.
     */
    public void updateUserInfoApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateUserInfoApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "users/updateUserInfoApp"));
    }

    /**
     * Same map pass-through as updateUserInfoApp, aimed at a separate endpoint and tag.
     */
    public void updateAvatarApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateAvatarApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/updateAvatarApp"));
    }

    /**
     * Builds a one-entry map holding the page number; page is boxed as an Integer, so the map
     * holds a number, not text. Progress is shown for every page, later pages included.
     */
    public void getServiceNavigation(int page) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().getServiceNavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/getServiceNavigation"));
    }

    /**
     * Same single page key as getServiceNavigation but without a progress indicator, and tagged
     * navigation/getOrderList rather than after the method name.
     */
    public void getServiceInfoNavigation(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().getServiceInfoNavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/getOrderList"));
    }
    /**
     * Paged list with no progress indicator; only page is sent besides the session id.
     */
    public void collectPicList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().collectPicList(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "near/collectPicList"));
    }

    /**
     * Fullest overload: page, orderBy, name and a fixed pageSize of 36. All three
     * photographerNavigation overloads share one endpoint and one tag, so the tag alone does not
     * say which overload produced a result.
     */
    public void photographerNavigation(int page, int orderBy, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("orderBy", orderBy);
        map.put("name", name);
        map.put("pageSize", 36);
        HttpUtil.getIntence().create().photographerNavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/photographerNavigation"));
    }
    /**
     * Sends page alone; orderBy, name and pageSize are left out of the map entirely rather than
     * sent empty.
     */
    public void photographerNavigation(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().photographerNavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/photographerNavigation"));
    }

    /**
     * Middle overload: page and orderBy, still without name or pageSize.
     */
    public void photographerNavigation(int page, int orderBy) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().photographerNavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/photographerNavigation"));
    }

    /**
     * Paged trace list that shows progress on every page request.
     */
    public void photographerTrace(int page) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().photographerTrace(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/photographerTrace"));
    }

    /**
     * Same single page key as getServiceTrack below, but without progress and against a different
     * endpoint.
     */
    public void getServiceTrackListNew(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().getServiceTrackListNew(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/getServiceTrackListNew"));
    }

    /**
     * The tag is navigation/getServiceTrackNew, not the method name; progress is shown first.
     */
    public void getServiceTrack(int page) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().getServiceTrack(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/getServiceTrackNew"));
    }
    /**
     * Coordinate data is passed straight through with no progress indicator and no local checks.
     */
    public void saveCoordinate(Map<String, Object> map) {
        HttpUtil.getIntence().create().saveCoordinate(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/saveCoordinate"));
    }

    /**
     * Packs the long fieldStr and the list of image strings into one map; the list is stored by
     * reference, not copied. Progress is shown, and the tag is footprint/uploadMemoryImg.
     */
    public void imageupload(long fieldStr, List<String> imgFile) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("fieldStr", fieldStr);
        map.put("imgFile", imgFile);
        HttpUtil.getIntence().create().imageupload(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/uploadMemoryImg"));
    }

    /**
     * Map pass-through with no progress indicator.
     */
    public void savePhotographerTrace(Map<String, Object> map) {
        HttpUtil.getIntence().create().savePhotographerTrace(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/savePhotographerTrace"));
    }

    /**
     * Filter criteria come entirely from the caller's map; nothing is added but the session id.
     */
    public void traceFilter(Map<String, Object> map) {
        HttpUtil.getIntence().create().traceFilter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/traceFilter"));
    }

    /**
     * Shows progress, unlike the two single-image upload methods that follow.
     */
    public void uploadMemoryImage(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().uploadMemoryImage(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/uploadMemoryImage"));
    }

    /**
     * No progress; the tag footprint/uploadMemoryImgOne is distinct from uploadMemoryImageOne's
     * tag despite the similar names.
     */
    public void uploadMemoryImgOne(Map<String, Object> map) {
        HttpUtil.getIntence().create().uploadMemoryImgOne(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/uploadMemoryImgOne"));
    }

    /**
     * Companion call to uploadMemoryImgOne with its own endpoint and tag
     * footprint/uploadMemoryImageOne.
     */
    public void uploadMemoryImageOne(Map<String, Object> map) {
        HttpUtil.getIntence().create().uploadMemoryImageOne(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/uploadMemoryImageOne"));
    }

    /**
     * isShowProgress false skips showProgress entirely; true shows it before the request. The tag
     * navigation/getServiceTrackListApp differs from the method name.
     */
    public void getLatitudeAndLongitudeTrace(String id, boolean isShowProgress) {
        if (isShowProgress) {
            view.showProgress();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getLatitudeAndLongitudeTrace(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/getServiceTrackListApp"));
    }

    //需要密码
    public void getTraceDetailApp(String traceId, boolean isShowProgress) {
        // Sends only traceId. getTraceDetailAppNoPsw below reaches the same endpoint with the same
        // tag, so results from both arrive identically labelled.
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailApp"));
    }

    //不需要密码
    public void getTraceDetailAppNoPsw(String traceId) {
        // Identical to getTraceDetailApp except for the added type of 1; that one extra key is the
        // whole difference between the two requests.
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("type", 1);
        HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailApp"));
    }

    /**
     * Sends traceId only; getTraceDetailPicCountBase reuses this endpoint and tag and adds type 1.
     */
    public void getTraceDetailBase(String traceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        HttpUtil.getIntence().create().getTraceDetailBase(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailBase"));
    }

    /**
     * Same endpoint as getTraceDetailBase with type fixed at 1; results come back under the shared
     * tag footprint/getTraceDetailBase.
     */
    public void getTraceDetailPicCountBase(String traceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("type", 1);
        HttpUtil.getIntence().create().getTraceDetailBase(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailBase"));
    }

    /**
     * Sends the mobile number with a caller-chosen int type, after showing progress.
     */
    public void getAuthenticationCode(String mobile, int type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        HttpUtil.getIntence().create().getAuthenticationCode(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "users/getAuthenticationCode"));
    }

    /**
     * Sends the phone with a fixed type string that callers cannot change; progress is shown
     * first.
     */
    public void sendSmsCode(String phone) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "SMS_154735028");
        HttpUtil.getIntence().create().sendSmsCode(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "recommendedGold/sendSmsCode"));
    }

    /**
     * Pairs with sendSmsCode on the recommendedGold endpoints; this one sends phone and smsCode
     * together after showing progress.
     */
    public void checkSmsCode(String phone, String smsCode) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        HttpUtil.getIntence().create().checkSmsCode(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "recommendedGold/checkSmsCode"));
    }

    /**
     * Both passwords go into the map exactly as given; no check that they are non-empty or
     * different is made here.
     */
    public void updatePassword(String oldPassword, String newPassword) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        HttpUtil.getIntence().create().updatePassword(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/updatePassword"));
    }

    /**
     * Sends the new mobile number, the SMS code and the area code together in one request after
     * showing progress.
     */
    public void updateMobile(String mobile, String smsCode, String areaCode) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("smsCode", smsCode);
        map.put("areaCode", areaCode);
        HttpUtil.getIntence().create().updateMobile(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/updateMobile"));
    }

    /**
     * Parameterless query carrying only the session id, tagged footprint/search.
     */
    public void footprintSearch() {
        HttpUtil.getIntence().create().footprintSearch(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "footprint/search"));
    }

    /**
     * Parameterless query carrying only the session id, tagged footprint/navigationPicSearch.
     */
    public void navigationPicSearch() {
        HttpUtil.getIntence().create().navigationPicSearch(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "footprint/navigationPicSearch"));
    }
    /**
     * Pages through pictures by addressId and year. The endpoint and tag footprint/allPic are
     * shared by many methods here that differ only in which keys they send.
     */
    public void footprintAllPic(String addressId, String year, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("addressId", addressId);
        map.put("year", year);
        map.put("page", page);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/allPic"));
    }

    /**
     * Same endpoint as footprintAllPic but keyed by shootLocId and adding picType; addressId is
     * not sent.
     */
    public void myPicAllPic(String shootLocId, String year, int picType, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("picType", picType);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/allPic"));
    }

    /**
     * Sends the same four keys as myPicAllPic and then adds a fixed type and a fixed size, so the
     * two calls differ only in those extra entries.
     */
    public void myPicAllPicEdit(String shootLocId, String year, int picType, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("picType", picType);
        //5为编辑
        map.put("type", 5);
        // size is fixed at 360 for every call; callers cannot change it through this method.
        map.put("size", 360);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/allPic"));
    }

    /**
     * 获取当前照片可用服务
     */
    public void getPicService(String picId) {
        // Sends a single picId after showing progress.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().getPicService(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getPicService"));
    }

    /**
     * 根据照片编号查询服务剧本
     */
    public void getTrajectory(String picId) {
        // Sends a single picId after showing progress, against a different endpoint from
        // getPicService.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().getTrajectory(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTrajectory"));
    }

    /**
     * 足迹照片设置可用服务项
     */
    public void savePicAvailableServiceItems(Map<String, Object> map) {
        // Caller's map is sent unchanged after showing progress.
        view.showProgress();
        HttpUtil.getIntence().create().savePicAvailableServiceItems(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/savePicAvailableServiceItems"));
    }

    public void saveTraceService(Map<String, Object> map) {
        // Caller's map is sent unchanged after showing progress, tagged
        // footprint/saveTraceService.
        view.showProgress();
        HttpUtil.getIntence().create().saveTraceService(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/saveTraceService"));
    }

    /**
     * 获取区号
     */
    public void getListPhonePrefix(boolean isShowProgress) {
        // Progress is shown only when asked. The request itself carries no session id, so it does
        // not depend on one.
        if (isShowProgress) {
            view.showProgress();
        }
        HttpUtil.getIntence().create().getListPhonePrefix().enqueue(new CustomCallBack<>(view, "users/listPhonePrefix"));
    }
    /**
     * Progress shown; the shootLocId is sent alone and the tag near/listShootingLocNavigationNew
     * differs from the method name.
     */
    public void getListShootingLocnavigation(String shootLocId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        HttpUtil.getIntence().create().getListShootingLocnavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "near/listShootingLocNavigationNew"));
    }

    /**
     * Shows progress and sends no session id or parameters at all.
     */
    public void userProtocol() {
        view.showProgress();
        HttpUtil.getIntence().create().userProtocol().enqueue(new CustomCallBack<>(view, "communicationNotice/userProtocol"));
    }

    /**
     * This and the next three methods send no session id, no parameters and show no progress; each
     * tag is just the method name.
     */
    public void helpByAPP() {
        HttpUtil.getIntence().create().helpByAPP().enqueue(new CustomCallBack<>(view, "helpByAPP"));
    }
    public void privacyPolicyNew() {
        HttpUtil.getIntence().create().privacyPolicyNew().enqueue(new CustomCallBack<>(view, "privacyPolicyNew"));
    }
    public void versionNum() {
        HttpUtil.getIntence().create().versionNum().enqueue(new CustomCallBack<>(view, "versionNum"));
    }
    public void websiteBriefIntrodution() {
        HttpUtil.getIntence().create().websiteBriefIntrodution().enqueue(new CustomCallBack<>(view, "websiteBriefIntrodution"));
    }

    /**
     * Caller's map goes to addGroup with the session id, after progress is shown.
     */
    public void addGroup(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().addGroup(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addGroup"));
    }
    /**
     * Session-only list request with no progress indicator.
     */
    public void listTeamInfo() {
        HttpUtil.getIntence().create().listTeamInfo(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfo"));
    }

    /**
     * Session-only list request that shows progress first.
     */
    public void photographyGroupList() {
        view.showProgress();
        HttpUtil.getIntence().create().photographyGroupList(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/photographyGroupList"));
    }

    /**
     * Session-only list request that shows progress first, tagged groupApp/communityInfoList.
     */
    public void communityInfoList() {
        view.showProgress();
        HttpUtil.getIntence().create().communityInfoList(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/communityInfoList"));
    }

    /**
     * Sends one id after showing progress.
     */
    public void photographyGroupAddGroup(String id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().photographyGroupAddGroup(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/photographyGroupAddGroup"));
    }

    /**
     * Sends one id after showing progress, to a different endpoint from photographyGroupAddGroup.
     */
    public void addTeamInfoByCommunityInfo(String id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().addTeamInfoByCommunityInfo(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamInfoByCommunityInfo"));
    }

    /**
     * Single id lookup with no progress indicator.
     */
    public void getTeamInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getTeamInfo(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/getTeamInfo"));
    }
    /**
     * Map overload; the String overload below wraps just an id and reaches the same endpoint with
     * the same tag.
     */
    public void listTeamInfoPeople(Map<String, Object> map) {
        HttpUtil.getIntence().create().listTeamInfoPeople(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoPeople"));
    }
    /**
     * Convenience overload that builds a fresh one-entry map from the id.
     */
    public void listTeamInfoPeople(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamInfoPeople(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoPeople"));
    }
    /**
     * Deletes by id with no confirmation step or progress here; any confirmation must happen
     * before this is called.
     */
    public void deleteTeamInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteTeamInfo(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/deleteTeamInfo"));
    }

    /**
     * Sends the team id and the userId together in one map.
     */
    public void addTeamInfoPeople(String id, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", userId);
        HttpUtil.getIntence().create().addTeamInfoPeople(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamInfoPeople"));
    }


    /**
    * Presenter issuing the network requests for team, cost, footprint note and upload features.
    */

    public void deleteTeamInfoPeople(String id, String userId) {
        // Same two keys as addTeamInfoPeople, id and userId, sent to the delete endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", userId);
        HttpUtil.getIntence().create().deleteTeamInfoPeople(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/deleteTeamInfoPeople"));
    }

    /**
     * Caller's map passed straight through with the session id.
     */
    public void updateTeamInfo(Map<String, Object> map) {
        HttpUtil.getIntence().create().updateTeamInfo(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/updateTeamInfo"));
    }

    /**
     * Shows progress, then sends teamId and groupInstruction together.
     */
    public void addTeamInstruction(String teamId, String groupInstruction) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("groupInstruction", groupInstruction);
        HttpUtil.getIntence().create().addTeamInstruction(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamInstruction"));
    }

    /**
     * Fetches by teamId with no progress indicator.
     */
    public void getTeamInstruction(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().getTeamInstruction(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/getTeamInstruction"));
    }

    /**
     * Session-only request, no parameters and no progress.
     */
    public void listTeamInfoActiveApp() {
        HttpUtil.getIntence().create().listTeamInfoActiveApp(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoActiveApp"));
    }

    /**
     * Sends one id; no progress indicator.
     */
    public void listTeamInfoActiveDetails(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamInfoActiveDetails(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoActiveDetails"));
    }

    /**
     * teamId is an Object and is stored as given, whether the caller holds a number or a string.
     */
    public void addPhotographerActiveTeam(Object teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().addPhotographerActiveTeam(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addPhotographerActiveTeam"));
    }

    /**
     * Sends one id under the key id.
     */
    public void returnTeam(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().returnTeam(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/returnTeam"));
    }

    /**
     * Keyed by teamPhotographerId rather than by a plain id.
     */
    public void returnActiveTeam(String teamPhotographerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamPhotographerId", teamPhotographerId);
        HttpUtil.getIntence().create().returnActiveTeam(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/returnActiveTeam"));
    }

    /**
     * Caller's map passed straight through with the session id.
     */
    public void addPhotographerRealAddress(Map<String, Object> map) {
        HttpUtil.getIntence().create().addPhotographerRealAddress(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addPhotographerRealAddress"));
    }

    /**
     * Session-only request, no parameters.
     */
    public void getPhotographerActiveTeamApp() {
        HttpUtil.getIntence().create().getPhotographerActiveTeamApp(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/getPhotographerActiveTeamApp"));
    }

    /**
     * Session-only request, no parameters.
     */
    public void existTeamInfoApp() {
        HttpUtil.getIntence().create().existTeamInfoApp(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/existTeamInfoApp"));
    }

    /**
     * Sends teamId only.
     */
    public void listTeamOwnTalkApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().listTeamOwnTalkApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/listTeamOwnTalkApp"));
    }

    /**
     * Caller's map passed straight through.
     */
    public void addTeamOwnTalk(Map<String, Object> map) {
        HttpUtil.getIntence().create().addTeamOwnTalk(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamOwnTalk"));
    }

    /**
     * Caller's map passed straight through, tagged groupApp/addPicTeamOwnTalk.
     */
    public void addPicTeamOwnTalk(Map<String, Object> map) {
        HttpUtil.getIntence().create().addPicTeamOwnTalk(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addPicTeamOwnTalk"));
    }

    /**
     * Session-only request, no parameters.
     */
    public void withdrawTeamOwnTalkApp() {
        HttpUtil.getIntence().create().withdrawTeamOwnTalkApp(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/withdrawTeamOwnTalkApp"));
    }

    /**
     * Shows progress, then wraps the file in a one-part multipart form and passes that part list
     * with voiceTime, teamId and remark as separate arguments. The tag groupApp/sendInstructions
     * differs from the method name.
     */
    public void addVoiceTeamOwnTalk(long voiceTime, String teamId, String remark, String filePath) {
        view.showProgress();
        // File is only a path here; a missing file does not fail at this point, since OkHttp reads
        // a file-backed body when the request is written, so the file must still exist until then.
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The part's content type is multipart/form-data whatever the audio format is.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named file and carries the file's own name from getName().
        builder.addFormDataPart("file", file.getName(), requestBody);
        // The whole form is built but only its parts are kept; the service method receives them as
        // a list.
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpUtil.getIntence().create().addVoiceTeamOwnTalk(ContantParmer.getSessionId(), voiceTime, teamId, remark, parts).enqueue(new CustomCallBack<>(view, "groupApp/sendInstructions"));
    }

    /**
     * Sends teamId only.
     */
    public void getAASummaryApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().getAASummaryApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/getAASummaryApp"));
    }

    /**
     * Lists records for one id.
     */
    public void listTeamCostEarningApp(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listTeamCostEarningApp"));
    }

    /**
     * Fetches a single record by id.
     */
    public void getTeamCostEarningApp(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/getTeamCostEarningApp"));
    }

    /**
     * Shows progress, then sends the caller's map unchanged.
     */
    public void addTeamCostEarningApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().addTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/addTeamCostEarningApp"));
    }

    /**
     * Shows progress, then sends the caller's map unchanged.
     */
    public void updateTeamCostEarningApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/updateTeamCostEarningApp"));
    }

    /**
     * Delete sends both the record id and its teamId, after showing progress.
     */
    public void deleteTeamCostEarningApp(String id, String teamId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().deleteTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/deleteTeamCostEarningApp"));
    }

    /**
     * Both audit methods build the same four string keys; this one targets the expense endpoint.
     */
    public void auditTeamCostExpenseApp(String id, String teamId, String auditStatus, String type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        map.put("auditStatus", auditStatus);
        map.put("type", type);
        HttpUtil.getIntence().create().auditTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/auditTeamCostExpenseApp"));
    }

    /**
     * Earnings counterpart of auditTeamCostExpenseApp with identical map construction.
     */
    public void auditTeamCostEarningApp(String id, String teamId, String auditStatus, String type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        map.put("auditStatus", auditStatus);
        map.put("type", type);
        HttpUtil.getIntence().create().auditTeamCostEarningApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/auditTeamCostEarningApp"));
    }

    /**
     * Sends one id.
     */
    public void listTeamCostExpenseAllowanceApp(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamCostExpenseAllowanceApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listTeamCostExpenseAllowanceApp"));
    }

    /**
     * Session-only request; its tag groupFeeApp/getDicTeamCostInfo differs from the tag used by
     * the one-argument getDicTeamCostInfo below.
     */
    public void getDicTeamCostInfos() {
        HttpUtil.getIntence().create().getDicTeamCostInfos(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupFeeApp/getDicTeamCostInfo"));
    }

    /**
     * Sends one id.
     */
    public void listTeamCostExpenseApp(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listTeamCostExpenseApp"));
    }

    /**
     * The tag is groupFeeApp/getTeamCostExpenseApp rather than one built from this method name, so
     * its results arrive under that tag.
     */
    public void getDicTeamCostInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getDicTeamCostInfo(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/getTeamCostExpenseApp"));
    }

    /**
     * Shows progress, then sends the caller's map unchanged.
     */
    public void addTeamCostExpenseApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().addTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/addTeamCostExpenseApp"));
    }

    /**
     * Shows progress, then sends the caller's map unchanged.
     */
    public void updateTeamCostExpenseApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/updateTeamCostExpenseApp"));
    }

    /**
     * Same shape as deleteTeamCostEarningApp, sent to the expense endpoint.
     */
    public void deleteTeamCostExpenseApp(String id, String teamId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().deleteTeamCostExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/deleteTeamCostExpenseApp"));
    }

    /**
     * The tag groupFeeApp/listNoExpenseTimeApp is not derived from the method name.
     */
    public void getNoExpenseTimeApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().getNoExpenseTimeApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listNoExpenseTimeApp"));
    }

    /**
     * Sends teamId only.
     */
    public void listNoExpenseTimeDateApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().listNoExpenseTimeDateApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listNoExpenseTimeDateApp"));
    }

    /**
     * Sends teamId only.
     */
    public void noExpenseTime(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().noExpenseTime(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/noExpenseTime"));
    }

    /**
     * Shows progress, then sends three ids together.
     */
    public void addNoExpenseApp(String teamId, String teamPhotographerId, String noExpenseTypeId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("teamPhotographerId", teamPhotographerId);
        map.put("noExpenseTypeId", noExpenseTypeId);
        HttpUtil.getIntence().create().addNoExpenseApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/addNoExpenseApp"));
    }

    /**
     * Like addNoExpenseApp, but the third key is noExpenseTypeTime instead of noExpenseTypeId.
     */
    public void addNoExpenseTimeApp(String teamId, String teamPhotographerId, String noExpenseTypeTime) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("teamPhotographerId", teamPhotographerId);
        map.put("noExpenseTypeTime", noExpenseTypeTime);
        HttpUtil.getIntence().create().addNoExpenseTimeApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/addNoExpenseTimeApp"));
    }

    /**
     * Sends teamId only.
     */
    public void listPayStatistics(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().listPayStatistics(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listPayStatistics"));
    }

    /**
     * Sends teamId only.
     */
    public void listCompensationApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().listCompensationApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/listCompensationApp"));
    }

    /**
     * Sends teamId only.
     */
    public void memberAASummary(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().memberAASummary(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupFeeApp/memberAASummary"));
    }

    /**
     * Sends one id.
     */
    public void instructionsLimit(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().instructionsLimit(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/instructionsLimit"));
    }

    /**
     * instructions is an int, boxed into the map as an Integer.
     */
    public void updateTeamInfoInstructions(String id, int instructions) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("instructions", instructions);
        HttpUtil.getIntence().create().updateTeamInfoInstructions(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/updateTeamInfoInstructions"));
    }

    /**
     * Session-only request with no confirmation or progress in this method.
     */
    public void cancellationUser() {
        HttpUtil.getIntence().create().cancellationUser(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "EditInformation/cancellationUser"));
    }

    /**
     * Session-only request, no parameters.
     */
    public void installationCode() {
        HttpUtil.getIntence().create().installationCode(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "dic/installationCode"));
    }

    /**
     * Sends versionNumber with two fixed values, type 2 and appType 1, which callers cannot
     * override.
     */
    public void appEdition(String versionNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("versionNumber", versionNumber);
        map.put("type", 2);
        map.put("appType", 1);
        HttpUtil.getIntence().create().appEdition(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "dic/appEdition"));
    }

    /**
     * Caller's map passed straight through.
     */
    public void addFootprintNote(Map<String, Object> map) {
        HttpUtil.getIntence().create().addFootprintNote(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/addFootprintNote"));
    }

    /**
     * Builds one multipart part from uploadInfo's file path, wrapping the file in
     * UploadFileRequestBody together with uploadInfo, and sends uploadInfo.getMap() as the other
     * form fields. No progress is shown. The tag footprintNote/addFootprintNotePic differs from
     * the method name.
     */
    public void upLoadFiles(UploadInfo uploadInfo) {
        File file = new File(uploadInfo.getFilePath());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        UploadFileRequestBody requestBody = new UploadFileRequestBody(file, uploadInfo);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpUtil.getIntence().create().uploadFiles(ContantParmer.getSessionId(), uploadInfo.getMap(), parts).enqueue(new CustomCallBack<>(view, "footprintNote/addFootprintNotePic"));
    }

    /**
     * Shows progress, then sends voiceTime and noteId as a map, both boxed as Long, plus one file
     * part built the same way as in addVoiceTeamOwnTalk.
     */
    public void addFootprintNoteVoice(long voiceTime, String filePath, long noteId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("voiceTime", voiceTime);
        map.put("noteId", noteId);
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpUtil.getIntence().create().addFootprintNoteVoice(ContantParmer.getSessionId(), map, parts).enqueue(new CustomCallBack<>(view, "footprintNote/addFootprintNoteVoice"));
    }

    public void test(String filePath) {
        File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        HttpUtil.getIntence().create().test("Authorization", "type", parts).enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
            }
        });
    }

    /**
     * Shows progress; the tag dic/listCityPub differs from the method name.
     */
    public void listCountryAndCity() {
        view.showProgress();
        HttpUtil.getIntence().create().listCountryAndCity(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "dic/listCityPub"));
    }

    /**
     * Shows progress; the tag communityPicMatch/getContributionAddress differs from the method
     * name.
     */
    public void listLocPub(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().listLocPub(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "communityPicMatch/getContributionAddress"));
    }

    /**
     * Session-only, no progress, tagged dic/listLocPub.
     */
    public void listLocPubs() {
        HttpUtil.getIntence().create().listLocPubs(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "dic/listLocPub"));
    }

    /**
     * Shows progress, then sends the caller's map unchanged.
     */
    public void deleteFootprintNoteVoice(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().deleteFootprintNoteVoice(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/deleteFootprintNoteVoice"));
    }

    /**
     * Method and tag names cross here: this one is tagged footprintNote/listTraceMapThree, while
     * listFootprintNoteThree below is tagged footprintNote/listFootprintNoteThreeMap.
     */
    public void listFootprintNoteThreeMap(Map<String, Object> map) {
        HttpUtil.getIntence().create().listFootprintNoteThreeMap(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/listTraceMapThree"));
    }

    /**
     * Caller's map passed straight through, tagged footprintNote/listFootprintNoteThreeMap.
     */
    public void listFootprintNoteThree(Map<String, Object> map) {
        HttpUtil.getIntence().create().listFootprintNoteThree(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/listFootprintNoteThreeMap"));
    }

    /**
     * Caller's map passed straight through, tagged footprintNote/listFootprintNoteThreeMapS.
     */
    public void listFootprintNoteThrees(Map<String, Object> map) {
        HttpUtil.getIntence().create().listFootprintNoteThrees(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/listFootprintNoteThreeMapS"));
    }

    /**
     * Caller's map passed straight through to the delete endpoint.
     */
    public void deleteFootprintNote(Map<String, Object> map) {
        HttpUtil.getIntence().create().deleteFootprintNote(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprintNote/deleteFootprintNote"));
    }

    // Request methods that build a parameter map, send it through the HTTP client,
    // and attach a callback bound to the view.

    public void listTeamInfoPeopleHome(String id, String activityId) {
        // The id argument is sent as teamId and activityId is sent as status; the parameter names
        // do not match the keys.
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", id);
        params.put("status", activityId);
        HttpUtil.getIntence()
                .create()
                .listTeamInfoPeopleHome(ContantParmer.getSessionId(),
                        params)
                .enqueue(new CustomCallBack<>(this.view, "groupApp/listTeamInfoPeopleHome"));
    }


    /**
     * 修改酒店信息
     *
     * @param teamId
     */
    public void updateTeamInfoHotelName(String teamId, String hotelName) {
        // Sends teamId and hotelName, with no progress indicator.
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("hotelName", hotelName);
        HttpUtil.getIntence().create().updateTeamInfoHotelName(ContantParmer.getSessionId(),
                params)
                .enqueue(new CustomCallBack<>(this.view, "groupApp/updateTeamInfoHotelName"));
    }

    public void updateTeamInfoPeopleHomeMany(String team,
                                             List<TeamInfoPeopleHomeBean> listData) {
        // The list of beans is placed in the map as is, not copied; how it is encoded depends on
        // the service method's parameter type.
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", team);
        params.put("teamInfo", listData);
        HttpUtil.getIntence().create()
                .updateTeamInfoPeopleHomeMany(ContantParmer.getSessionId(),
                        params)
                .enqueue(new CustomCallBack<>(this.view, "groupApp/updateTeamInfoPeopleHomeMany"));
    }

    /**
     * 删除人员
     * @param id
     * @param status
     */
    public void removeTeamInfoPeopleHome(String id, int status) {
        // Sends id under teamId and status as an int.
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", id);
        params.put("status", status);
        HttpUtil.getIntence().create().removeTeamInfoPeopleHome(ContantParmer.getSessionId(),
                params)
                .enqueue(new CustomCallBack<>(this.view, "groupApp/removeTeamInfoPeopleHome"));
    }

    /**
     * 摄影师查询
     * @param page
     * @param s
     */
    public void getPhotographerTraceNew(int page,String s) {
        // Name-search overload: page and name, no orderBy.
        Map<String, Object> params=new HashMap<>();
        params.put("page",page);
        params.put("name",s);
        HttpUtil.getIntence().create().getPhotographerTraceNew(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"navigation/photographerTraceNew"));
    }

    /**
     * Sort overload: page and orderBy, no name; both overloads share one endpoint and one tag.
     */
    public void getPhotographerTraceNew(int page,int orderBy) {
        Map<String,Object> params=new HashMap<>();
        params.put("page",page);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create().getPhotographerTraceNew(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"navigation/photographerTraceNew"));
    }

    /**
     * Int overload with type fixed at 11; the Object overload below lets the caller choose type,
     * and existFocusType further down builds the same map.
     */
    public void existFocus(int shootLocId){
        Map<String,Object> params=new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",11);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"home/existFocus"));
    }

    /**
     * shootLocId is an Object and is stored as given; type comes from the caller.
     */
    public void existFocus(Object shootLocId, int type) {
        Map<String,Object> params=new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",type);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"home/existFocus"));
    }

    /**
     * Adds a fixed isEncryption of 1 alongside id and picTypeId.
     */
    public void searchNavigationPicByLocId(String id, String picTypeId) {
        Map<String,Object> map=new HashMap<>();
        map.put("id",id);
        map.put("isEncryption", 1);
        map.put("picTypeId",picTypeId);
        HttpUtil.getIntence().create().searchNavigationPicByLocId(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack<>(this.view,"footprintNote/searchNavigationPicByLocId"));
    }

    /**
     * 关注和取消关注
     * @param id
     * @param key
     */
    public void focus(int id,int key) {
        // Shows progress, fixes type at 11 and sends key as status. The three-argument focus
        // overload, focus_attention and focus_collect build the same three keys with other type
        // values.
        view.showProgress();
        Map<String,Object> params=new HashMap<>();
        params.put("shootLocId",id);
        params.put("type",11);
        params.put("status",key);
        HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"home/focus"));
    }

    /**
     * Map overload with no progress; the caller must supply shootLocId, type and status itself.
     */
    public void focus(Map<String, Object> params) {
        HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"home/focus"));
    }

    /**
     * Caller's map passed straight through.
     */
    public void showPicThreeApp(Map<String, Object> params) {
        HttpUtil.getIntence().create().showPicThreeApp(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"near/showPicThreeApp"));
    }

    //点赞
    public void picCollection(Map<String,Object> params){
        // Caller's map passed straight through, tagged footprint/picCollection.
        HttpUtil.getIntence().create().picCollection(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"footprint/picCollection"));
    }

    /**
     * 向导软件根据摄影师id获取照片
     * @param id
     */
    public void photographerPicSearchThree(String id){
        // The id argument is sent under photographerId.
        Map<String,Object> params=new HashMap<>();
        params.put("photographerId",id);
        HttpUtil.getIntence().create().photographerPicSearchThree(ContantParmer.getSessionId(),
                params)
                .enqueue(new CustomCallBack<>(this.view,"goldPhotographer/photographerPicSearchThree"));
    }

    /**
     * 向导软件查看团组图片
     * @param map
     */
    public void picAttributeList(Map<String, Object> map) {
        // The tag near/groupPicList differs from the method name.
        HttpUtil.getIntence().create().picAttributeList(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack<>(this.view,"near/groupPicList"));
    }

    /**
     * 查看专辑详情
     * @param id
     */
    public void getMyAlbumDetail(String id) {
        // Sends one id.
        Map<String,Object> params=new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence()
                .create()
                .getMyAlbumDetail(ContantParmer.getSessionId(),
                        params)
                .enqueue(new CustomCallBack<>(this.view,"myAlbum/getMyAlbumDetail"));
    }

    /**
     * 将专辑加入我的图库
     * @param id
     */
    public void updateMyAlbumMemberId(Map<String, Object> id) {
        // The parameter named id is a whole map, passed straight through.
        HttpUtil.getIntence().create().
                updateMyAlbumMemberId(ContantParmer.getSessionId(),id)
                .enqueue(new CustomCallBack<>(this.view,"myAlbum/updateMyAlbumMemberId"));
    }



    /**
     * 获取路线
     */
    public void photographerTraceList(String userId, String id, String startDate, String endDate) {
        // Fixed times are appended to both dates, so the range runs from the very start of the
        // first day to the last second of the last day; a null date becomes the text null before
        // the time.
        Map map=new HashMap();
        // The userId argument is sent as id, and the id argument as memberId.
        map.put("id",userId);
        map.put("memberId",id);
        map.put("startTime",startDate+" 00:00:00");
        map.put("stopTime",endDate+" 23:59:59");
        HttpUtil.getIntence().create().photographerTraceList(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack<>(this.view,"myAlbum/photographerTraceList"));
    }

    /**
     * 向导软件移动端获取周围点位图片
     * @param map
     */
    public void getNearPicNewThree(Map<String, Object> map) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().
                getNearPicNewThree(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack<>(this.view,"near/getNearPicNewThree"));
    }

    /**
     * 向导软件移动端获取周围点位图片
     *
     * @param id
     */
    public void getNearPicNewThree(Object id) {
        // Object overload that wraps one id; same endpoint and tag as the map overload.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().
                getNearPicNewThree(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view, "near/getNearPicNewThree"));
    }

    /**
     * 拍照记录拍摄时查询是否被占用
     *
     * @param params
     */
    public void existFootprintNote(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().existFootprintNote
                (ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "footprintNote/existFootprintNote"));
    }

    /**
     * 图片详情V3
     *
     * @param params
     */
    public void getPicInfoDetailThree(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create()
                .getPicInfoDetailThree(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "picEdit/getPicInfoDetailThree"));
    }

    /**
     * 图片详情V3
     *
     * @param params
     */
    public void getPicInfoDetailThree2(Object params) {
        // The Object argument is wrapped as picId and goes to getPicInfoDetailThree2, a separate
        // endpoint from getPicInfoDetailThree.
        Map<String, Object> map = new HashMap<>();
        map.put("picId", params);
        HttpUtil.getIntence().create()
                .getPicInfoDetailThree2(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "picEdit/getPicInfoDetailThree2"));
    }

    /**
     * 删除图片
     *
     * @param map
     */
    public void deletePic(Map<String, Object> map) {
        // Caller's map passed straight through to the delete endpoint.
        HttpUtil.getIntence().create().deletePic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view, "picEdit/deletePic"));
    }

    /**
     * 照片分类列表
     */
    public void picTypeList() {
        // Session-only request, no parameters.
        HttpUtil.getIntence().create().picTypeList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "dic/picTypeList"));
    }
    /**
     * 标签列表
     */
    public void listPicLabel() {
        // Session-only request, no parameters.
        HttpUtil.getIntence().create().listPicLabel(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "picInfo/listPicLabel"));
    }
    /**
     * 照片分类列表
     */
    public void picTypeListOpen() {
        // Session-only request, no parameters, tagged dic/picTypeListOpen.
        HttpUtil.getIntence().create().picTypeListOpen(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "dic/picTypeListOpen"));
    }

    /**
     * 修改图片
     *
     * @param map
     */
    public void updatePicInfoThree(Map<String, Object> map) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updatePicInfoThree
                (ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view, "picEdit/updatePicInfoThree"));
    }

    /**
     * 禁忌类型
     */
    public void awarenessAndGeologyType() {
        // Session-only request, no parameters.
        HttpUtil.getIntence().create()
                .awarenessAndGeologyType(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view,
                        "dic/awarenessAndGeologyType"));
    }

    /**
     * 新增编辑图文点位
     *
     * @param map
     */
    public void addShootingLoc(Map<String, Object> map) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().addShootingLoc
                (ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view, "pictureText/addShootingLoc"));
    }


    /**
     * 点位类型
     */
    public void listLoc() {
        // Session-only request, no parameters.
        HttpUtil.getIntence().create().listLoc
                (ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "dic/listLoc"));
    }

    public void shareTrajectory(Map<String, Object> map) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().shareTrajectory
                (ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view, "footprintNote/shareTrajectory"));
    }

    /**
     * 获取使用限制
     */
    public void useLimit() {
        // Session-only request, no parameters.
        HttpUtil.getIntence().create().useLimit
                (ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/useLimit"));
    }

    //编辑名称
    public void updateShootingLocManageName(String id, String name) {
        // Sends the record id and the new name only.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        HttpUtil.getIntence().create().updateShootingLocManageName(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/updateShootingLocManageName"));
    }

    //编辑处理摄影师信息
    public void updateShootingLocManagePhotographer(String id, String name, String locId, int type) {
        // The parameter called name is sent as photographerId; type comes from the caller.
        // shopUpdateShootingLocManagePhotographer later uses this endpoint with type fixed at 1.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("photographerId", name);
        params.put("locId", locId);
        params.put("type", type);
        HttpUtil.getIntence().create().updateShootingLocManagePhotographer(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/updateShootingLocManagePhotographer"));
    }

    /**
     * Same shape as the photographer update, but the second argument goes under assistantId.
     */
    public void updateShootingLocManageAssistant(String id, String name, String locId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("assistantId", name);
        params.put("locId", locId);
        params.put("type", type);
        HttpUtil.getIntence().create().updateShootingLocManageAssistant(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/updateShootingLocManageAssistant"));
    }

    /**
     * Builds the identical map to updateShootingLocManageAssistant; only the endpoint differs.
     */
    public void deleteShootingLocManageAssistant(String id, String name, String locId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("assistantId", name);
        params.put("locId", locId);
        params.put("type", type);
        HttpUtil.getIntence().create().deleteShootingLocManageAssistant(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/deleteShootingLocManageAssistant"));
    }

    //删除图片
    public void deleteNavigationPic(String id, String projectId) {
        // id is sent as picId and projectId as serviceId.
        Map<String, Object> params = new HashMap<>();
        params.put("picId", id);
        params.put("serviceId", projectId);
        HttpUtil.getIntence().create().deleteNavigationPic(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/deleteNavigationPic"));
    }

    //旅游向导上传图片编辑
    public void updatePicInfo(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updatePicInfo(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/updatePicInfo"));
    }


    //旅游向导修行项目列表
    public void listShootingLocService(String id) {
        // The id argument is sent as locId.
        Map<String, Object> params = new HashMap<>();
        params.put("locId", id);
        HttpUtil.getIntence().create().listShootingLocService(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/listShootingLocService"));
    }

    //旅游向导添加修行项目
    public void addShootingLocService(String name, String projectName, String id) {
        // name is sent as serviceId, projectName as serviceName and id as locId.
        Map<String, Object> params = new HashMap<>();
        params.put("serviceId", name);
        params.put("serviceName", projectName);
        params.put("locId", id);
        HttpUtil.getIntence().create().addShootingLocService(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/addShootingLocService"));
    }

    //修改修行项目
    public void updateShootingLocService(String id, String projectName, String name) {
        // Here id is the record's own id, and name again becomes serviceId.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("serviceName", projectName);
        params.put("serviceId", name);
        HttpUtil.getIntence().create().
                updateShootingLocService(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/updateShootingLocService"));
    }

    //删除修行项目
    public void deleteShootingLocService(String id) {
        // Sends one id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.getIntence().create().deleteShootingLocService(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/deleteShootingLocService"));
    }

    /**
     * Overload keyed by shootLocId with type fixed at 1; Java picks it over the other
     * footprintAllPic overloads by the (String, int) argument types.
     */
    public void footprintAllPic(String s, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId", s);
        params.put("type", 1);
        params.put("page", page);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),
                params)
                .enqueue(new CustomCallBack<>(this.view,
                        "footprint/allPic"));
    }

    /**
     * Uses the footprintAllPic endpoint with type 2; id becomes manageOrganization and picId
     * becomes shootLocId.
     */
    public void introducePic(String id, String picId, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("manageOrganization", id);
        params.put("shootLocId", picId);
        params.put("type", 2);
        params.put("page", page);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "footprint/allPic"));
    }

    //添加图片
    public void addNavigationPic(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().addNavigationPic(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/addNavigationPic"));
    }


    /**
     * 逆向地理编码
     *
     * @param params
     */
    public void getAddressByCoordinate(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().getAddressByCoordinate
                (ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "communityPicMatch/getAddressByCoordinate"));
    }
    /**
     * 旅游向导摄影师轨迹
     */
    public void travelNavigationPhotographerTrace(String id,int page,int orderBy,String name) {
        // Sends id, page, orderBy, name and a fixed pageSize of 36; the one-argument overload
        // further down sends only id to the same endpoint and tag.
        Map<String, Object> map=new HashMap<>();
        map.put("id",id);
        map.put("page",page);
        map.put("orderBy",orderBy);
        map.put("pageSize",36);
        map.put("name",name);
        HttpUtil.getIntence().create().travelNavigationPhotographerTrace
                (ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "navigation/travelNavigationPhotographerTrace"));
    }

    public void addShootingLocServiceTrace(String id,String name) {
        // id is sent as serviceId and name as traceId.
        Map<String, Object> params=new HashMap<>();
        params.put("serviceId",id);
        params.put("traceId",name);
        HttpUtil.getIntence().create().addShootingLocServiceTrace(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/addShootingLocServiceTrace"));
    }

    public void deleteShootingLocServiceTrace(String id,String name) {
        // Same two keys as addShootingLocServiceTrace, sent to the delete endpoint.
        Map<String, Object> params=new HashMap<>();
        params.put("serviceId",id);
        params.put("traceId",name);
        HttpUtil.getIntence().create().deleteShootingLocServiceTrace(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/deleteShootingLocServiceTrace"));
    }

    public void shootingLocServiceTraceService(String id) {
        // The id argument is sent as serviceId.
        Map<String, Object> params=new HashMap<>();
        params.put("serviceId",id);
        HttpUtil.getIntence().create().shootingLocServiceTraceService(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/shootingLocServiceTraceService"));
    }

    public void addShootingLocManageIntroduce(String name, String locId, int type) {
        // name becomes title and locId becomes organizationId; type comes from the caller.
        Map<String, Object> map=new HashMap<>();
        map.put("title",name);
        map.put("organizationId",locId);
        map.put("type",type);
        HttpUtil.getIntence().create().addShootingLocManageIntroduce(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/addShootingLocManageIntroduce"));
    }

    public void updateShootingLocManageIntroduceTitle(String id, String name) {
        Map<String, Object> map=new HashMap<>();
        map.put("title",id);
        map.put("id",name);
        HttpUtil.getIntence().create().updateShootingLocManageIntroduceTitle(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/updateShootingLocManageIntroduceTitle"));
    }

    public void deleteShootingLocManageIntroduce(String id) {
        // Sends one id.
        Map<String, Object> map=new HashMap<>();
        map.put("id",id);
        HttpUtil.getIntence().create().deleteShootingLocManageIntroduce(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/deleteShootingLocManageIntroduce"));
    }

    public void addShootingLocManageIntroduceChapter(Map<String, Object> map) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().addShootingLocManageIntroduceChapter(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/addShootingLocManageIntroduceChapter"));
    }

    public void updateChapter(Map<String, Object> map) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updateChapter(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/updateChapter"));
    }

    public void addChapterPic(String id, String newPicId,int j) {
        // id becomes picId, newPicId becomes chapterId, and j is sent as the int orderBy position.
        Map<String, Object> map=new HashMap<>();
        map.put("picId",id);
        map.put("chapterId",newPicId);
        map.put("orderBy",j);
        HttpUtil.getIntence().create().addChapterPic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/addChapterPic"));
    }

    public void deleteChapter(String id) {
        // The id argument is sent as chapterId.
        Map<String, Object> map=new HashMap<>();
        map.put("chapterId",id);
        HttpUtil.getIntence().create().deleteChapter(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/deleteChapter"));
    }

    public void deleteChapterPic(String id, String s) {
        // id is sent as picId and s as chapterId.
        Map<String, Object> map=new HashMap<>();
        map.put("picId",id);
        map.put("chapterId",s);
        HttpUtil.getIntence().create().deleteChapterPic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/deleteChapterPic"));
    }

    public void getChapter(String newPicId) {
        // newPicId is sent as chapterId.
        Map<String, Object> map=new HashMap<>();
        map.put("chapterId",newPicId);
        HttpUtil.getIntence().create().getChapter(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/getChapter"));
    }

    public void updateChapterOrderBy(Object id, Object chapterOrderBy, Object chapterOrderByOld, Object picId) {
        // All four values are Objects stored unchanged; both the new and the old order value go in
        // one request, and picId is sent under chapterId.
        Map<String, Object> map=new HashMap<>();
        map.put("id",id);
        map.put("chapterOrderBy",chapterOrderBy);
        map.put("chapterOrderByOld",chapterOrderByOld);
        map.put("chapterId",picId);
        HttpUtil.getIntence().create().updateChapterOrderBy(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/updateChapterOrderBy"));
    }


    public void shootingLocManageRecLineAndLocList(String organizationId){
        // Sends organizationId only.
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        HttpUtil.getIntence().create()
                .shootingLocManageRecLineAndLocList(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/shootingLocManageRecLineAndLocList"));
    }

    public void addShootingLocManageRecLine(Map<String, Object> params){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create()
                .addShootingLocManageRecLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/addShootingLocManageRecLine"));
    }

    public void getShootingLocManageIntroduce(String id){
        // Sends one id.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .getShootingLocManageIntroduce(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/getShootingLocManageIntroduce"));
    }

    public void shootingLocManageRecLineTraceList(String id){
        // Sends one id.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .shootingLocManageRecLineTraceList(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/shootingLocManageRecLineTraceList"));
    }

    public void addShootingLocManageRecLineTrace(String lineId,String traceId){
        // Sends lineId and traceId together.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("traceId",traceId);
        HttpUtil.getIntence().create()
                .addShootingLocManageRecLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/addShootingLocManageRecLineTrace"));
    }

    public void deleteShootingLocManageRecLineTrace(String lineId,String traceId){
        // Same two keys as addShootingLocManageRecLineTrace, sent to the delete endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("traceId",traceId);
        HttpUtil.getIntence().create()
                .deleteShootingLocManageRecLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/deleteShootingLocManageRecLineTrace"));
    }

    public void updateShootingLocManageRecLine(String id, String lineName, String orderBy){
        // orderBy is a String here, not an int.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        params.put("lineName",lineName);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .updateShootingLocManageRecLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/updateShootingLocManageRecLine"));
    }

    public void deleteShootingLocManageRecLine(String id){
        // Sends one id.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .deleteShootingLocManageRecLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/deleteShootingLocManageRecLine"));
    }

    public void getShootingLocManageRecLineAddress(String id){
        // Sends one id.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .getShootingLocManageRecLineAddress(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/getShootingLocManageRecLineAddress"));
    }

    public void selectOrganizationAddress(String id){
        // Single-id overload; the two-argument version further down adds locId to the same
        // endpoint and tag.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .selectOrganizationAddress(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/selectOrganizationAddress"));
    }

    public void updateShootingLocManageRecLineAddress(Map<String, Object> params){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create()
                .updateShootingLocManageRecLineAddress(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/updateShootingLocManageRecLineAddress"));
    }


    public void listTraceMapThreeNew(Map<String, Object> params){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create()
                .listTraceMapThreeNew(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"footprintNote/listTraceMapThreeNew"));
    }



    public void getTraceDetailsList(Map<String, Object> params){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create()
                .getTraceDetailsList(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"footprintNote/getTraceDetailsList"));
    }



    /**
     * 关注/取消关注
     * @param shootLocId    关注对象id
     */
    public void focus(Object shootLocId,
                  int type,
                  int status
                  ) {
        // All three values come from the caller and no progress is shown, unlike focus(int, int).
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",type);
        params.put("status",status);

        HttpUtil.getIntence().create()
                .focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "home/focus"));

    }

    public void getNavigationBookLineInfo(String lineId){
        // Sends lineId only.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        HttpUtil.getIntence().create()
                .getNavigationBookLineInfo(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/getNavigationBookLineInfo"));
    }

    public void navigationBookThumbsUp(String navigationBookId){
        // This and addNavigationBookThumbsUp both send only navigationBookId; only the endpoint
        // and tag differ.
        Map<String, Object> params = new HashMap<>();
        params.put("navigationBookId",navigationBookId);
        HttpUtil.getIntence().create()
                .navigationBookThumbsUp(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/navigationBookThumbsUp"));
    }

    public void addNavigationBookThumbsUp(String navigationBookId){
        Map<String, Object> params = new HashMap<>();
        params.put("navigationBookId",navigationBookId);
        HttpUtil.getIntence().create()
                .addNavigationBookThumbsUp(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookThumbsUp"));
    }

    public void getNavigationBookInfo(String id){
        // Sends one id.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .getNavigationBookInfo(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/getNavigationBookInfo"));
    }

    public void focus_attention(String shootLocId,boolean isSelected) {
        // status follows the toggle: isSelected true sends 2, false sends 1; type is fixed at 0.
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",0);
        params.put("status",isSelected?2:1);
        HttpUtil.getIntence().create()
                .focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "home/focus"));
    }

    public void focus_collect(String shootLocId,boolean isSelected) {
        // Same toggle rule as focus_attention (true sends 2, false sends 1), with type 12 instead
        // of 0.
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",12);
        params.put("status",isSelected?2:1);
        HttpUtil.getIntence().create()
                .focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "home/focus"));
    }

    public void navigationBookType(String type){
        // type is sent as a String here.
        Map<String, Object> params = new HashMap<>();
        params.put("type",type);
        HttpUtil.getIntence().create()
                .navigationBookType(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/navigationBookType"));
    }

    public void addNavigationBookType(String name){
        // type is fixed at 1; only the name comes from the caller.
        Map<String, Object> params = new HashMap<>();
        params.put("type",1);
        params.put("name",name);
        HttpUtil.getIntence().create()
                .addNavigationBookType(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookType"));
    }

    public void addNavigationBook(Map<String,Object> params){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create()
                .addNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBook"));
    }

    public void updateNavigationBook(Map<String,Object> params){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create()
                .updateNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/updateNavigationBook"));
    }

    public void deleteNavigationBook(String id){
        // Sends one id.
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .deleteNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBook"));
    }

    public void navigationBookLine(String navigationBookId){
        // Sends navigationBookId only.
        Map<String, Object> params = new HashMap<>();
        params.put("navigationBookId",navigationBookId);
        HttpUtil.getIntence().create()
                .navigationBookLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/navigationBookLine"));
    }

    public void addNavigationBookLine(String navigationBookId,String name,String orderBy){
        // orderBy is a String here.
        Map<String, Object> params = new HashMap<>();
        params.put("navigationBookId",navigationBookId);
        params.put("name",name);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .addNavigationBookLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookLine"));
    }

    public void updateNavigationBookLine(String lineId,String name,String orderBy){
        // Same keys as addNavigationBookLine, with lineId in place of navigationBookId.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("name",name);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .updateNavigationBookLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/updateNavigationBookLine"));
    }

    public void deleteNavigationBookLine(String lineId){
        // Sends lineId only.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        HttpUtil.getIntence().create()
                .deleteNavigationBookLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBookLine"));
    }

    public void footprintAllPic(int page){
        // Page-only overload of footprintAllPic, sending nothing but page.
        Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        HttpUtil.getIntence().create()
                .footprintAllPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/allPic"));
    }

    public void listNavigationBookLinePic(Map<String, Object> params){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create()
                .listNavigationBookLinePic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBookLinePic"));
    }

    public void addNavigationBookLinePic(Map<String, Object> params){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create()
                .addNavigationBookLinePic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookLinePic"));
    }

    public void deleteNavigationBookLinePic(String lineId,String picId){
        // Sends lineId and picId together.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("picId",picId);
        HttpUtil.getIntence().create()
                .deleteNavigationBookLinePic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBookLinePic"));
    }

    public void getPhotographerTraceNews(int page,int orderBy,String name){
        // Fixed pageSize of 36 as in photographerNavigation; the tag is
        // navigation/photographerTraceNewS.
        Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        params.put("orderBy",orderBy);
        params.put("pageSize",36);
        params.put("name",name);
        HttpUtil.getIntence().create()
                .getPhotographerTraceNews(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigation/photographerTraceNewS"));
    }

    public void listNavigationBookLineTrace(String lineId){
        // Sends lineId only.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        HttpUtil.getIntence().create()
                .listNavigationBookLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBookLineTrace"));
    }

    public void addNavigationBookLineTrace(String lineId,String traceId){
        // Sends lineId and traceId together.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("traceId",traceId);
        HttpUtil.getIntence().create()
                .addNavigationBookLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookLineTrace"));
    }

    public void deleteNavigationBookLineTrace(String lineId,String traceId){
        // Same two keys as addNavigationBookLineTrace, sent to the delete endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("traceId",traceId);
        HttpUtil.getIntence().create()
                .deleteNavigationBookLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBookLineTrace"));
    }

    public void addNavigationBookLineNote(String lineId,String noteId){
        // Sends lineId and noteId together.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("noteId",noteId);
        HttpUtil.getIntence().create()
                .addNavigationBookLineNote(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookLineNote"));
    }

    public void deleteNavigationBookLineNote(String lineId,String noteId){
        // Same two keys as addNavigationBookLineNote, sent to the delete endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("noteId",noteId);
        HttpUtil.getIntence().create()
                .deleteNavigationBookLineNote(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBookLineNote"));
    }

    public void listNavigationBookLineNote(String lineId){
        // Sends lineId only.
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        HttpUtil.getIntence().create()
                .listNavigationBookLineNote(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBookLineNote"));
    }

    public void TravelAllPic(String shootLocId, String year, int page) {
        // Uses the footprintAllPic endpoint with type 3; no size or picType is sent, unlike
        // TravelMyAllPic.
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId", shootLocId);
        params.put("year", year);
        params.put("page", page);
        params.put("type", 3);
        HttpUtil.getIntence().create()
                .footprintAllPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/allPic"));

    }

    public void listNavigationBook(String locId,int orderBy){
        // The listNavigationBook methods all call one endpoint and differ in type: 1 with locId, 2
        // and 3 with photographerId, 4 and 5 with a page, 6 with a position. The one-argument type
        // 2 to 5 forms default orderBy to 6.
        Map<String, Object> params = new HashMap<>();
        params.put("type",1);
        params.put("locId",locId);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void listNavigationBook(String locId){
        // Omits orderBy; listNavigationBook_areaSearch sends the same type and locId with orderBy
        // 6.
        Map<String, Object> params = new HashMap<>();
        params.put("type",1);
        params.put("locId",locId);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void listNavigationBook_intelligent(String photographerId,int orderBy){
        // type 2 with photographerId and a caller-chosen orderBy.
        Map<String, Object> params = new HashMap<>();
        params.put("type",2);
        params.put("photographerId",photographerId);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void listNavigationBook_intelligent(String photographerId){
        // type 2 with orderBy fixed at 6.
        Map<String, Object> params = new HashMap<>();
        params.put("type",2);
        params.put("photographerId",photographerId);
        params.put("orderBy",6);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void listNavigationBook_attention(String photographerId,int orderBy){
        // type 3 with photographerId and a caller-chosen orderBy.
        Map<String, Object> params = new HashMap<>();
        params.put("type",3);
        params.put("photographerId",photographerId);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void listNavigationBook_attention(String photographerId){
        // type 3 with orderBy fixed at 6.
        Map<String, Object> params = new HashMap<>();
        params.put("type",3);
        params.put("photographerId",photographerId);
        params.put("orderBy",6);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void listNavigationBook_collect(int page){
        // type 4 with a page and orderBy fixed at 6; no locId or photographerId is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("type",4);
        params.put("orderBy",6);
        params.put("page",page);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }
    /**
     * Like the single-argument overload, but the caller chooses orderBy.
     */
    public void listNavigationBook_collect(int page,int orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("type",4);
        params.put("orderBy",orderBy);
        params.put("page",page);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * Same shape as the paged collect overload: page and a caller-chosen orderBy are sent.
     */
    public void listNavigationBook_mine(int page,int orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("type",5);
        params.put("orderBy",orderBy);
        params.put("page",page);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void listNavigationBook_mine(int page){
        // type 5 with a page and orderBy fixed at 6.
        Map<String, Object> params = new HashMap<>();
        params.put("type",5);
        params.put("orderBy",6);
        params.put("page",page);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void TravelSearchPic(String addressId){
        // searchPic with type fixed at 3; the two-argument overload below lets the caller pick
        // type.
        Map<String, Object> params = new HashMap<>();
        params.put("type",3);
        params.put("addressId",addressId);
        HttpUtil.getIntence().create()
                .searchPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/searchPic"));
    }

    public void TravelSearchPic(int type,String addressId){
        // Caller chooses type; the addressId goes with it.
        Map<String, Object> params = new HashMap<>();
        params.put("type",type);
        params.put("addressId",addressId);
        HttpUtil.getIntence().create()
                .searchPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/searchPic"));
    }


    public void TravelMyAllPic(String addressId, String shootLocId, String year, int page) {
        // Sends both addressId and shootLocId, plus type 3 and a fixed size of 360.
        Map<String, Object> params = new HashMap<>();
        params.put("addressId", addressId);
        params.put("shootLocId", shootLocId);
        params.put("year", year);
        params.put("page", page);
        params.put("type", 3);
        params.put("size", 360);

        HttpUtil.getIntence().create()
                .footprintAllPic(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/allPic"));

    }

    /**
     * TravelMyAllPic limited to photos (picType 0) or videos (1).
     */
    public void TravelMyAllPic(String addressId, String shootLocId, String year, int picType, int page) {
        // Same keys as the four-argument TravelMyAllPic plus the caller's picType, stored as an
        // int.
        Map<String, Object> params = new HashMap<>();
        params.put("addressId", addressId);
        params.put("shootLocId", shootLocId);
        params.put("year", year);
        params.put("page", page);
        params.put("picType", picType);
        params.put("type", 3);
        params.put("size", 360);

        HttpUtil.getIntence().create()
                .footprintAllPic(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/allPic"));

    }

    public void YJMyAllPic(String addressId, String shootLocId, String year,int picType, int page) {
        Map<String, Object> params = new HashMap<>();
        // addressId is sent only when year is non-empty, with null and empty treated alike, while
        // year itself is always put. For example, an empty year sends no addressId key at all.
        if(!TextUtils.isEmpty(year)){
            params.put("addressId", addressId);
        }
        params.put("shootLocId", shootLocId);
        params.put("year", year);
        params.put("page", page);
        params.put("picType", picType);
        // type is fixed at 0 and size at 108 for every call.
        params.put("type", 0);
        params.put("size", 108);

        HttpUtil.getIntence().create()
                .footprintAllPic(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/allPic"));

    }

    public void CitySearchPic(String addressId,String manageOrganization){
        // searchPic with type 2, manageOrganization and addressId; LineSearchPic sends an
        // identical map.
        Map<String, Object> params = new HashMap<>();
        params.put("type",2);
        params.put("manageOrganization",manageOrganization);
        params.put("addressId",addressId);
        HttpUtil.getIntence().create()
                .searchPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/searchPic"));
    }




    /**
    * Builds request parameter maps for picture, shop, comment and navigation
    * calls and hands each one to the HTTP layer with a callback bound to the view.
    */

    public void CityMyAllPic(String addressId,String manageOrganization,String shootLocId,String year,int page){
        // Same keys and type 2 as LineMyAllPic; the two send identical requests.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("addressId", addressId);
        map.put("manageOrganization", manageOrganization);
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("type", 2);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic"));
    }
    public void LineSearchPic(String addressId,String manageOrganization){
        // Builds the same map as CitySearchPic.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 2);
        map.put("manageOrganization", manageOrganization);
        map.put("addressId", addressId);
        HttpUtil.getIntence().create().searchPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/searchPic"));
    }
    public void LineMyAllPic(String addressId,String manageOrganization,String shootLocId,String year,int page){
        // Builds the same map as CityMyAllPic.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("addressId", addressId);
        map.put("manageOrganization", manageOrganization);
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("type", 2);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic"));
    }
    public void listShopInfo(Map<String, Object> map){
        // Map overload of listShopInfo; the String overload builds a map holding photographerId
        // only.
        HttpUtil.getIntence().create().listShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listShopInfo"));
    }
    public void checkAuthority(String id){
        // Sends one id.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().checkAuthority(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/checkAuthority"));
    }
    public void listShopInfo(String photographerId){
        // Sends photographerId only, to the same endpoint and tag as the map overload.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().listShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listShopInfo"));
    }
    public void addShopInfo(Map<String, Object> map) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().addShopInfo(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack(view, "shopkeeperNavigation/addShopInfo"));
    }
    public void addShootingLocManageOrganization(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().addShootingLocManageOrganization(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"travelNavigation/addShootingLocManageOrganization"));
    }

    public void updateShopInfo(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updateShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/updateShopInfo"));
    }
    public void getShopInfo(String id){
        // Sends one id.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().getShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/getShopInfo"));
    }
    public void listShopkeeperType(String type){
        // type is a String; listOrganizationType builds the same map for a different endpoint.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", type);
        HttpUtil.getIntence().create().listShopkeeperType(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listShopkeeperType"));
    }
    public void listOrganizationType(String type){
        // Same map as listShopkeeperType, sent to the myHometown endpoint.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", type);
        HttpUtil.getIntence().create().listOrganizationType(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"myHometown/listOrganizationType"));
    }
    public void addShopkeeperType(String name){
        // type is fixed at 1; only the name comes from the caller.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 1);
        map.put("name", name);
        HttpUtil.getIntence().create().addShopkeeperType(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/addShopkeeperType"));
    }
    public void addOrganizationType(String name){
        // Same map as addShopkeeperType, sent to the myHometown endpoint.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 1);
        map.put("name", name);
        HttpUtil.getIntence().create().addOrganizationType(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"myHometown/addOrganizationType"));
    }
    public void ShopSearchPic(String addressId,String manageOrganization){
        // searchPic with type 4; shopSearchPicNew sends the same keys with type 7.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 4);
        map.put("manageOrganization", manageOrganization);
        map.put("addressId", addressId);
        HttpUtil.getIntence().create().searchPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/searchPic"));

    }
    public void shopSearchPicNew(String addressId,String manageOrganization){
        // searchPic with type 7 and the same two keys as ShopSearchPic.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 7);
        map.put("manageOrganization", manageOrganization);
        map.put("addressId", addressId);
        HttpUtil.getIntence().create().searchPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/searchPic"));

    }
    public void institutionSearchPic(){
        // manageOrganization is read from the ValueInstitutionTools singleton at call time, so its
        // id must already be set; type is 6.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 6);
        map.put("manageOrganization", ValueInstitutionTools.getInstance().id);
        HttpUtil.getIntence().create().searchPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/searchPic"));

    }
    public void institutionAllPic(String shootLocId,String year,int page){
        // Same singleton read as institutionSearchPic, with type 6 on the allPic endpoint.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("type", 6);
        map.put("manageOrganization",ValueInstitutionTools.getInstance().id);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic"));
    }
    public void ShopMyAllPic(String addressId,String manageOrganization,String shootLocId,String year,int page){
        // allPic endpoint with type 4, addressId and manageOrganization.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("type", 4);
        map.put("addressId", addressId);
        map.put("manageOrganization", manageOrganization);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic"));
    }
    public void shopSelectPicNew(String photographerId,String addressId,String manageOrganization,String shootLocId,String year,int page){
        // allPic endpoint with type 7, the shop keys, and photographerId.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("type", 7);
        map.put("addressId", addressId);
        map.put("manageOrganization", manageOrganization);
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic"));
    }
    public void footprintAllPic(Map<String, Object> map){
        // Map overload for callers that build their own keys.
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic"));
    }
    public void footprintAllPic2(Map<String, Object> map){
        // Separate endpoint and tag, footprint/allPic2, from footprintAllPic.
        HttpUtil.getIntence().create().footprintAllPic2(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic2"));
    }
    public void appletPic(String id,int type){
        // logoType is fixed to the string three; id and type come from the caller.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("type", type);
        map.put("logoType", "three");
        HttpUtil.getIntence().create().appletPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"dic/appletPic"));
    }
    public void appletPic(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().appletPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"dic/appletPic"));
    }

    public void appPicShare(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().appPicShare(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"dic/appPicShare"));
    }


    public void listPropagandaPic(String shopkeeperId){
        // Sends shopkeeperId only.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().listPropagandaPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listPropagandaPic"));
    }
    public void listAnniversaryPic(String shopkeeperId){
        // The tag myOpenAlbum/myOpenAlbumInfoShowThree differs from the method name.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().listAnniversaryPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"myOpenAlbum/myOpenAlbumInfoShowThree"));
    }
    public void addPropagandaPic(Object picId,String shopkeeperId){
        // picId is an Object, stored as given with shopkeeperId.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().addPropagandaPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/addPropagandaPic"));
    }
    public void addAnniversaryPic(Object picId,String albumId){
        // Sends albumId instead of shopkeeperId; the tag is myOpenAlbum/addMyOpenAlbumInfo.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("albumId", albumId);
        HttpUtil.getIntence().create().addAnniversaryPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"myOpenAlbum/addMyOpenAlbumInfo"));
    }
    public void deletePropagandaPic(Object picId,String shopkeeperId){
        // Same two keys as addPropagandaPic, sent to the delete endpoint.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deletePropagandaPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/deletePropagandaPic"));
    }
    public void deleteAnniversaryPic(Object picId,String shopkeeperId){
        // Sends picId and shopkeeperId to the anniversary delete endpoint.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deleteAnniversaryPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/deleteAnniversaryPic"));
    }
    public void updatePropagandaPicOrderBy(Object picId,String shopkeeperId){
        // Only picId and shopkeeperId are sent; no position value is part of the request.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().updatePropagandaPicOrderBy(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/updatePropagandaPicOrderBy"));
    }
    public void updateAnniversaryPicOrderBy(Object picId,String shopkeeperId){
        // Same two keys as updatePropagandaPicOrderBy, sent to the anniversary endpoint.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().updateAnniversaryPicOrderBy(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/updateAnniversaryPicOrderBy"));
    }
    public void shopUpdateShootingLocManagePhotographer(String id,String photographerId){
        // Reuses the updateShootingLocManagePhotographer endpoint and tag with type fixed at 1 and
        // no locId.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("photographerId", photographerId);
        map.put("type", 1);
        HttpUtil.getIntence().create().updateShootingLocManagePhotographer(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"travelNavigation/updateShootingLocManagePhotographer"));

    }
    public void existWebPhotographer(String photographerId){
        // Sends photographerId only.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().existWebPhotographer(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"recommend/existWebPhotographer"));
    }
    public void listShopkeeperNote(String shopkeeperId){
        // Sends shopkeeperId only.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().listShopkeeperNote(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listShopkeeperNote"));
    }
    public void addShopkeeperNote(Object noteId,String shopkeeperId){
        // noteId is an Object, stored as given.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("noteId", noteId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().addShopkeeperNote(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/addShopkeeperNote"));
    }
    public void deleteShopkeeperNote(String noteId,String shopkeeperId){
        // Same two keys as addShopkeeperNote, with noteId as a String.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("noteId", noteId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deleteShopkeeperNote(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/deleteShopkeeperNote"));
    }

    public void addNavigationBookLineShopkeeper(String lineId,String shopkeeperId){
        // Sends lineId and shopkeeperId together.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);

        HttpUtil.getIntence().create().addNavigationBookLineShopkeeper(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"navigationBook/addNavigationBookLineShopkeeper"));
    }
    public void deleteNavigationBookLineShopkeeper(String lineId,String shopkeeperId){
        // Same two keys as addNavigationBookLineShopkeeper, sent to the delete endpoint.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);

        HttpUtil.getIntence().create().deleteNavigationBookLineShopkeeper(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"navigationBook/deleteNavigationBookLineShopkeeper"));
    }
    public void listNavigationBookLineShopkeeper(String lineId){
        // Sends lineId only.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("lineId", lineId);

        HttpUtil.getIntence().create().listNavigationBookLineShopkeeper(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"navigationBook/listNavigationBookLineShopkeeper"));
    }
    /**
     * 删除商铺导航信息
     */
    public void deleteShopInfo(String id){
        // Sends one id.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/deleteShopInfo"));
    }
    public void deletePhotographerNavigation(String id){

        // Sends one id.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().deletePhotographerNavigation(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/deletePhotographerNavigation"));
    }
    public void deletePhotographerTrace(String id){


        // Sends one id.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().deletePhotographerTrace(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/deletePhotographerTrace"));
    }
    public void footprintDeleteNavigationPic(Object id){
        // id is an Object; the tag footprint/deleteNavigationPic differs from the method name.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().footprintDeleteNavigationPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/deleteNavigationPic"));
    }
    public void deleteTracePic(Object id){


        // id is an Object, stored as given.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteTracePic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/deleteTracePic"));
    }
    public void updatePhotographerTraceThree(Map<String, Object> map){

        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updatePhotographerTraceThree(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/updatePhotographerTraceThree"));
    }
    public void picInfoThumbsUp(Map<String, Object> map){

        HttpUtil.getIntence().create().picInfoThumbsUp(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/updatePhotographerTraceThree"));
    }
    public void addPicComment(String picId,String leavingContent,int type){
        // Sends picId, leavingContent and an int type; deletePicComment and listPicComment send
        // the same picId and type pair.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId",picId);
        map.put("leavingContent",leavingContent);
        map.put("type", type);
        HttpUtil.getIntence().create().addPicComment(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"picComment/addPicComment"));
    }

    /**
     * 增加店铺点赞数量
     * shopId   点赞店铺Id
     */
    public void shopAddThumbsUp(){
        // The shop id is read from the ValueShopTools singleton when called; nothing is passed in.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shopId",ValueShopTools.getInstance().id);
        HttpUtil.getIntence().create().shopAddThumbsUp(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/addThumbsUp"));
    }
   

    /**
     *写上一个留言
     */
    public void addManyToOneCommunication(String leavingContent){
        // photographerObjectId is a fixed value sent with every call whatever the caller does;
        // type is fixed at 0.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("photographerObjectId","12345678");
        map.put("leavingContent",leavingContent);
        map.put("type", 0);
        HttpUtil.getIntence().create().addManyToOneCommunication(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"communicationNotice/addWithdrawCarping"));
    }

    public void deleteWithdrawCarping(){
        // photographyId is the same fixed value used by addManyToOneCommunication.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("photographyId","12345678");
        HttpUtil.getIntence().create().deleteWithdrawCarping(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"communicationNotice/deleteWithdrawCarping"));
    }

    /**
     * 删除对应类型的评论
     */
    public void deletePicComment(String picId,int type){
        // Sends picId and the int type.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId",picId);
        map.put("type",type);
        HttpUtil.getIntence().create().deletePicComment(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"picComment/deletePicComment"));
    }
    /**
     * 查看对应类型的评论信息
     *
     */
    public void listPicComment(String picId,int type){
        // Sends picId and the int type.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId",picId);
        map.put("type", type);
        HttpUtil.getIntence().create().listPicComment(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"picComment/listPicComment"));
    }

    /**
     * 查看 写给自己的留言
     */
    public void manyToOneCommunicationList(){
        // Same fixed photographyId value; the tag communicationNotice/photographyCarpingCommentNew
        // differs from the method name.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("photographyId","12345678");
        HttpUtil.getIntence().create().manyToOneCommunicationList(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"communicationNotice/photographyCarpingCommentNew"));
    }

    /**
     * 增加留言点赞数量
     * leavingId 留言的主键Id
     */
    public void addPicCommentThumbsUp(String leavingId){
        // Sends leavingId only.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("leavingId",leavingId);
        HttpUtil.getIntence().create().addPicCommentThumbsUp(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"picComment/addPicCommentThumbsUp"));
    }
    public void addManyToOneThumbsUp(String manyToOneId){
        // Sends manyToOneId only.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("manyToOneId",manyToOneId);
        HttpUtil.getIntence().create().addManyToOneThumbsUp(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"communicationNotice/addManyToOneThumbsUp"));
    }




    public void picCommentThumbsUpList(String leavingId){
        // Sends leavingId only.
        Map<String, Object> map = new HashMap<>();
        map.put("leavingId", leavingId);
        HttpUtil.getIntence().create().picCommentThumbsUpList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "picComment/picCommentThumbsUpList"));
    }


    public void communicationThumbsUpList(String id){
        // Sends one id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().communicationThumbsUpList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "communicationNotice/communicationThumbsUpList"));
    }


    public void reportMessage(){
        // Sends an empty map with the session id.
        HashMap<String,Object> map = new HashMap<>();
        HttpUtil.getIntence().create().reportMessage(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "communicationNotice/reportMessage"));

    }

    public void addPicCommentReport(String leavingId,String problemId){
        // Sends leavingId and problemId together.
        Map<String, Object> map = new HashMap<>();
        map.put("leavingId", leavingId);
        map.put("problemId", problemId);
        HttpUtil.getIntence().create().addPicCommentReport(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "picComment/addPicCommentReport"));
    }

    public void addManyToOneReport(String manyToOneId,String problemId){
        // Sends manyToOneId and problemId together.
        Map<String, Object> map = new HashMap<>();
        map.put("manyToOneId", manyToOneId);
        map.put("problemId", problemId);
        HttpUtil.getIntence().create().addManyToOneReport(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "communicationNotice/addManyToOneReport"));
    }

    public void addPulledBlack(String blockedPhotographerId){
        // Sends blockedPhotographerId only.
        Map<String, Object> map = new HashMap<>();
        map.put("blockedPhotographerId", blockedPhotographerId);
        HttpUtil.getIntence().create().addPulledBlack(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "communicationNotice/addPulledBlack"));
    }


    public void addPicCommentInfo(String leavingId,String leavingContent){
        // Sends leavingId and leavingContent together.
        Map<String, Object> map = new HashMap<>();
        map.put("leavingId", leavingId);
        map.put("leavingContent", leavingContent);
        HttpUtil.getIntence().create().addPicCommentInfo(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "picComment/addPicCommentInfo"));
    }

    /**
     * Loads the photographer's navigation; the "all" choice is sent as an empty date.
     */
    public void getPhotographerNavigation(String photographerId,String date){
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        // equals is called on date itself, so a null date throws NullPointerException before any
        // request; the comparison is exact and case-sensitive, and any other value is sent
        // unchanged.
        if (date.equals("\u5168\u90e8")){
            map.put("date", "");
        }else {
            map.put("date", date);
        }
        HttpUtil.getIntence().create().getPhotographerNavigation(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/photographerNavigation"));
    }

    public void getPhotographerNavigation(Map<String, Object> map){
        // Caller's map passed straight through, with no sentinel check on its date.
        HttpUtil.getIntence().create().getPhotographerNavigation(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/photographerNavigation"));
    }

    public void getNaPicList(String photographerId,String date){
        // Unlike getPhotographerNavigation, the date is sent unchanged with no sentinel check.
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().getNaPicList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/naPicList"));
    }

    public void getNaPicList(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().getNaPicList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/naPicList"));
    }

    public void myselfPic(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().myselfPic(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/myselfPic"));
    }

    public void getPicLocListFootprint(String photographerId,String date){
        // Sends photographerId and date as given.
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().getPicLocListFootprint(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/picLocListFootprint"));
    }

    public void getPicLocListFootprint(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().getPicLocListFootprint(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/picLocListFootprint"));
    }

    public void pushNavigationCount(String photographerId,String date){
        // Sends photographerId and date as given.
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().pushNavigationCount(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/pushNavigationCount"));
    }

    public void getFootprintCard(String photographerId,int type,String date){
        // Sends photographerId, an int type and the date.
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("type", type);
        map.put("date", date);
        HttpUtil.getIntence().create().getFootprintCard(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/getFootprintCard"));
    }

    public void getFootprintCardDate(String photographerId){
        // Sends photographerId only.
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().getFootprintCardDate(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/getFootprintCardDate"));
    }

    public void picInfoLocDate(String photographerId){
        // Sends photographerId only.
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().picInfoLocDate(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/picInfoLocDate"));
    }

    public void myselfPicSearch(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().myselfPicSearch(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/myselfPicSearch"));
    }

    public void uploadPicLimit(String id){
        // Sends one id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().uploadPicLimit(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/uploadPicLimit"));
    }

    public void deleteShopInfoOpenAlbumId(String id){
        // Sends one id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteShopInfoOpenAlbumId(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/deleteShopInfoOpenAlbumId"));
    }

    public void addMyOpenAlbumThree(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().addMyOpenAlbumThree(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/addMyOpenAlbumThree"));
    }

    public void listMyOpenAlbumThree(String id){
        // Sends one id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listMyOpenAlbumThree(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/listMyOpenAlbumThree"));
    }

    public void updateMyOpenAlbumThree(String id,String albumId){
        // Sends id and albumId together.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("albumId", albumId);
        HttpUtil.getIntence().create().updateMyOpenAlbumThree(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/updateMyOpenAlbumThree"));
    }

    public void myAlbumList(){
        // orderBy is the string 1, not an int; listMyOpenAlbum sends the same.
        Map<String, Object> map = new HashMap<>();
        map.put("orderBy", "1");
        HttpUtil.getIntence().create().myAlbumList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myAlbum/myAlbumList"));
    }

    public void listMyOpenAlbum(){
        // orderBy is the string 1, as in myAlbumList.
        Map<String, Object> map = new HashMap<>();
        map.put("orderBy", "1");
        HttpUtil.getIntence().create().listMyOpenAlbum(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/listMyOpenAlbum"));
    }

    public void listNavigationBookMy(){
        // Uses listNavigationBook with type 5 alone, with no page or orderBy, unlike
        // listNavigationBook_mine.
        Map<String, Object> map = new HashMap<>();
        map.put("type", 5);
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void shareShootLocPic(String serialNumber,String photographerId,int type){
        // Sends serialNumber, photographerId and an int type.
        Map<String, Object> map = new HashMap<>();
        map.put("serialNumber", serialNumber);
        map.put("photographerId", photographerId);
        map.put("type", type);
        HttpUtil.getIntence().create().shareShootLocPic(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shootLoc/shareShootLocPic"));
    }

    public void getExclusiveLabel(String photographerId){
        // Sends photographerId only.
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().getExclusiveLabel(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/getExclusiveLabel"));
    }

    public void sharePic(String serialNumber,int type){
        // Sends serialNumber and an int type.
        Map<String, Object> map = new HashMap<>();
        map.put("serialNumber", serialNumber);
        map.put("type", type);
        HttpUtil.getIntence().create().sharePic(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shootLoc/sharePic"));
    }

    public void getShootingLocOrganization(String organizationId, String id){
        // Sends organizationId and id together.
        Map<String, Object> map = new HashMap<>();
        map.put("organizationId", organizationId);
        map.put("id", id);
        HttpUtil.getIntence().create().getShootingLocOrganization(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "travelNavigation/getShootingLocOrganization"));
    }

    public void picCollectionList(){
        // The id is read from ValueInstitutionTools at call time.
        Map<String, Object> map = new HashMap<>();
        map.put("id", ValueInstitutionTools.getInstance().id);
        HttpUtil.getIntence().create().picCollectionList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/picCollectionList"));
    }

    public void addPicCollection(String picCollectionName,int orderBy){
        // organizationId is read from the same singleton; orderBy is an int here but a String in
        // updatePicCollection.
        Map<String, Object> map = new HashMap<>();
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("picCollectionName", picCollectionName);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().addPicCollection(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/addPicCollection"));
    }

    public void updatePicCollection(String id,String picCollectionName,String orderBy){
        // orderBy is a String here.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("picCollectionName", picCollectionName);
        map.put("orderBy",orderBy);
        HttpUtil.getIntence().create().updatePicCollection(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/updatePicCollection"));
    }

    public void deletePicCollection(String id){
        // Sends one id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deletePicCollection(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/deletePicCollection"));
    }

    public void shootingLocOrganizationListThree(){
        // Reads locId, not id, from ValueInstitutionTools.
        Map<String, Object> map = new HashMap<>();
        map.put("id", ValueInstitutionTools.getInstance().locId);
        HttpUtil.getIntence().create().shootingLocOrganizationListThree(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/organizationListThree"));
    }

    public void getOrderDetails(String picId){
        // type is fixed at 1 alongside picId.
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        map.put("type", 1);
        HttpUtil.getIntence().create().getOrderDetails(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "navigation/getOrderDetails"));
    }

    public void listNavigationBookLineLoc(){
        // lineId is read from the static field ValueTravelTools.lineId, not from a singleton
        // instance.
        Map<String, Object> map = new HashMap<>();
        map.put("lineId", ValueTravelTools.lineId);
        HttpUtil.getIntence().create().listNavigationBookLineLoc(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBookLineLoc"));
    }

    public void updateTeamInfoPassword(Object id,String groupId,String groupPassword) {
        // isAllowId is fixed at 1; id is an Object stored as given.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("isAllowId", 1);
        map.put("groupId", groupId);
        map.put("groupPassword", groupPassword);
        HttpUtil.getIntence().create().updateTeamInfoPassword(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/updateTeamInfoPassword"));
    }

    public void addTeamInfoPeoplePass(String groupId,String groupPassword){
        // Sends groupId and groupPassword together.
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("groupPassword", groupPassword);
        HttpUtil.getIntence().create().addTeamInfoPeoplePass(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamInfoPeoplePass"));
    }

    public void deletePicInfoAttribute(String id){
        // Sends one id.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deletePicInfoAttribute(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myAlbum/deletePicInfoAttribute"));
    }

    public void shopkeeperPhotographerList(){
        // shopId is read from ValueShopTools at call time.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", ValueShopTools.getInstance().id);
        HttpUtil.getIntence().create().shopkeeperPhotographerList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/shopkeeperPhotographerList"));
    }

    public void returnShopkeeperPhotographerShop(){
        // shopId from ValueShopTools; the tag shopkeeperNavigation/returnShopkeeperPhotographer
        // differs from the method name.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", ValueShopTools.getInstance().id);
        HttpUtil.getIntence().create().returnShopkeeperPhotographerShop(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/returnShopkeeperPhotographer"));
    }

    public void shopkeeperBookOrGroupList(int type){
        Map<String, Object> map = new HashMap<>();
        // shopId from ValueShopTools plus a caller-chosen int type.
        map.put("shopId", ValueShopTools.getInstance().id);
        map.put("type", type);
        HttpUtil.getIntence().create().shopkeeperBookOrGroupList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/shopkeeperBookOrGroupList"));
    }

    public void shopThumbsUpList(){
        // shopId from ValueShopTools; the tag is shopkeeperNavigation/thumbsUpList.
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", ValueShopTools.getInstance().id);
        HttpUtil.getIntence().create().shopThumbsUpList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/thumbsUpList"));
    }

    public void autoAddTravelNotes(int dateCount){
        // dateCount is an int, boxed into the map.
        Map<String, Object> map = new HashMap<>();
        map.put("dateCount", dateCount);
        HttpUtil.getIntence().create().autoAddTravelNotes(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/autoAddTravelNotes"));
    }

    public void travelNotesShow(){
        // Sends an empty map with the session id.
        HashMap<String,Object> map = new HashMap<>();
        HttpUtil.getIntence().create().travelNotesShow(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/travelNotesShow"));
    }

    public void travelNotesListByProvince(String locId){
        Map<String, Object> map = new HashMap<>();
        // Sends locId only.
        map.put("locId", locId);
        HttpUtil.getIntence().create().travelNotesListByProvince(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/travelNotesListByProvince"));
    }

    public void addTravelNotes(Map<String, Object> map){
        // Caller's map passed straight through, tagged travelNotes/addTravelNotesNew.
        HttpUtil.getIntence().create().addTravelNotes(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesNew"));
    }

    public void addTravelNotesModel(Map<String, Object> map){
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().addTravelNotesModel(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesModel"));
    }

    public void listTravelNotesType(){
        // Sends an empty map with the session id.
        HashMap<String,Object> map = new HashMap<>();
        HttpUtil.getIntence().create().listTravelNotesType(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesType"));
    }

    public void listTravelNotesTypeModel(String travelNotesTypeId){
        // Sends travelNotesTypeId only.
        Map<String, Object> map = new HashMap<>();
        map.put("travelNotesTypeId", travelNotesTypeId);
        HttpUtil.getIntence().create().listTravelNotesTypeModel(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesTypeModel"));
    }

    public void getTravelNotesShow(){
        Map<String, Object> map = new HashMap<>();
        // The id comes from ValueYJTools at call time and is sent as id; the chapter methods below
        // send the same value as travelNotesId.
        map.put("id", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().getTravelNotesShow(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesShow"));
    }

    public void existTravelNotesChapter(){
        Map<String, Object> map = new HashMap<>();
        // travelNotesId read from ValueYJTools at call time.
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().existTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/existTravelNotesChapter"));
    }

    public void autoAddTravelNotesChapter(){
        Map<String, Object> map = new HashMap<>();
        // travelNotesId read from ValueYJTools at call time.
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().autoAddTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/autoAddTravelNotesChapter"));
    }

    public void listTravelNotesChapter(){
        Map<String, Object> map = new HashMap<>();
        // travelNotesId read from ValueYJTools at call time.
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().listTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesChapter"));
    }

    public void addTravelNotesChapter(String title,Object orderBy){
        // orderBy is an Object stored as given; travelNotesId comes from ValueYJTools.
        Map<String, Object> map = new HashMap<>();
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        map.put("title", title);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().addTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesChapter"));
    }

    public void updateTravelNotesChapter(String chapterId,String title,Object orderBy){
        // Uses chapterId instead of the travel notes id, so it does not read ValueYJTools.
        Map<String, Object> map = new HashMap<>();
        map.put("chapterId", chapterId);
        map.put("title", title);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updateTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/updateTravelNotesChapter"));
    }

    /**
    * Activity presenter. Sends travel notes, footprint, navigation and shooting
    * location requests to the server and passes the results back through the view.
    */


    public void deleteTravelNotesChapter(String chapterId) {
        // Sends chapterId only.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("chapterId", chapterId);
        HttpUtil.getIntence().create().deleteTravelNotesChapter(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/deleteTravelNotesChapter"));
    }

    public void listTravelNotesTypePic() {
        // Session-only request, no parameters.
        HttpUtil.getIntence().create().listTravelNotesTypePic(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesTypePic"));
    }

    public void addTravelNotesTypePic(String name) {
        // Sends the name only.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("name", name);
        HttpUtil.getIntence().create().addTravelNotesTypePic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesTypePic"));
    }

    public void addTravelNotesPic(Map<String, Object> storeParam) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().addTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesPic"));
    }

    public void addFootprint(Map<String, Object> storeParam) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().addFootprint(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addFootprint"));
    }

    public void updateTravelNotesPic(Map<String, Object> storeParam) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updateTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/updateTravelNotesPic"));
    }

    public void deleteTravelNotesPic(Map<String, Object> storeParam) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().deleteTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/deleteTravelNotesPic"));
    }

    public void listTravelNotes(String type, String id) {
        // isOpen is fixed at 1; type goes under navigationBookType and id under locId.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("navigationBookType", type);
        storeParam.put("isOpen", 1);
        storeParam.put("locId", id);
        HttpUtil.getIntence().create().listTravelNotes(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotes"));
    }

    public void getTravelNotesPic(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        // Sends one id.
        storeParam.put("id", id);
        HttpUtil.getIntence().create().getTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesPic"));
    }

    public void travelNotesAddNavigationBookThumbsUp(String id) {
        // id is sent as travelNotesId; the tag travelNotes/addNavigationBookThumbsUp is distinct
        // from the navigationBook one used by addNavigationBookThumbsUp.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("travelNotesId", id);
        HttpUtil.getIntence().create().travelNotesAddNavigationBookThumbsUp(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addNavigationBookThumbsUp"));
    }

    public void listTravelNotesPic(String id,String year,String chapterId) {
        // id goes under type, year under uploadYear, and chapterId as is.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", id);
        storeParam.put("uploadYear", year);
        storeParam.put("chapterId", chapterId);
        HttpUtil.getIntence().create().listTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesPic"));
    }

    public void travelNotesNavigationBookThumbsUp(String id) {
        // id is sent as travelNotesId.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("travelNotesId", id);
        HttpUtil.getIntence().create().travelNotesNavigationBookThumbsUp(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/navigationBookThumbsUp"));
    }

    public void getTravelNotesChapter(String id) {
        // id is sent as chapterId.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("chapterId", id);
        HttpUtil.getIntence().create().getTravelNotesChapter(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesChapter"));
    }

    public void myHometown(double longitude, double latitude) {
        // Coordinates are sent as doubles with type fixed at 4; the int overload sends only type,
        // and both share the tag myHometown/myHometown.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("longitude", longitude);
        storeParam.put("latitude", latitude);
        storeParam.put("type", 4);
        HttpUtil.getIntence().create().myHometown(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "myHometown/myHometown"));
    }

    public void myHometown(int type) {
        // Sends only the caller's type.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", type);
        HttpUtil.getIntence().create().myHometown(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "myHometown/myHometown"));
    }

    public void myHometownList(int type) {
        // Sends only type; the tag myHometown/myHometown_LIST differs from myHometown's.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", type);
        HttpUtil.getIntence().create().myHometownList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "myHometown/myHometown_LIST"));
    }

    public void getRecommend(String id) {
        // id is sent as picTypeId.
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("picTypeId", id);
        HttpUtil.getIntence().create().getRecommend(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "dic/getRecommend"));
    }

    public void getRecommendLocList() {
        // Session-only request, no parameters.
        HttpUtil.getIntence().create().getRecommendLocList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/getRecommendLocList"));
    }

    /**
     * Worked rule: an id of length 3 sends type 1, length 5 type 2, length 7 type 3; any other
     * length, such as 4 or 0, sends no type key at all. A null id throws NullPointerException at
     * length().
     */
    public void shootingLocCityList(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        // the request type follows the length of the location id
        if (id.length() == 3) {
            storeParam.put("type", 1);
        } else if (id.length() == 5) {
            storeParam.put("type", 2);
        } else if (id.length() == 7) {
            storeParam.put("type", 3);
        }
        storeParam.put("id", id);
        HttpUtil.getIntence().create().shootingLocList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/shootingLocList"));
    }

    /**
     * Same length rule as the one-argument overload, then the second argument is sent as status.
     */
    public void shootingLocCityList(String id, String type) {
        Map<String, Object> storeParam = new HashMap<>();
        // the request type follows the length of the location id
        if (id.length() == 3) {
            storeParam.put("type", 1);
        } else if (id.length() == 5) {
            storeParam.put("type", 2);
        } else if (id.length() == 7) {
            storeParam.put("type", 3);
        }
        storeParam.put("id", id);
        storeParam.put("status", type);
        HttpUtil.getIntence().create().shootingLocList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/shootingLocList"));
    }


    /**
     * type is fixed at 4, outside the 1 to 3 range the length rule produces.
     */
    public void shootingLocLineList(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", 4);
        storeParam.put("id", id);
        HttpUtil.getIntence().create().shootingLocList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/shootingLocList"));
    }

    /**
     * Caller chooses type directly; id and picTypeId are Objects. The tag
     * footprintNote/shootingLocByAttribute differs from the method name.
     */
    public void searchNavigationPic(int type, Object id, Object picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", type);
        storeParam.put("id", id);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/shootingLocByAttribute"));
    }

    /**
     * Derives type from the id's length as in shootingLocCityList; for example a 5-character id
     * gets type 2, a 6-character id gets none.
     */
    public void searchNavigationPic(String id, Object picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        // the request type follows the length of the location id
        if (id.length() == 3) {
            storeParam.put("type", 1);
        } else if (id.length() == 5) {
            storeParam.put("type", 2);
        } else if (id.length() == 7) {
            storeParam.put("type", 3);
        }
        storeParam.put("id", id);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/shootingLocByAttribute"));
    }

    /**
     * Sends id and picTypeId together.
     */
    public void searchNavigationPicById(String id, String picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationPicById(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchNavigationPicById"));
    }

    /**
     * Reads latitude and longitude from both points; the second point goes under the keys ending
     * in 1. A null point throws NullPointerException before any request.
     */
    public void searchNavigationTrace(LatLng latLng, LatLng latLng1, String picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("latitude", latLng.latitude);
        storeParam.put("longitude", latLng.longitude);
        storeParam.put("latitude1", latLng1.latitude);
        storeParam.put("longitude1", latLng1.longitude);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationTrace(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchNavigationTrace"));
    }

    /**
     * Sends address and picTypeId together.
     */
    public void searchNavigationTraceById(String address, String picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("address", address);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationTraceById(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchNavigationTraceById"));
    }

    /**
     * Same four coordinate keys and picTypeId as searchNavigationTrace, sent to the note endpoint.
     */
    public void searchNavigationNote(LatLng latLng, LatLng latLng1, String picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("latitude", latLng.latitude);
        storeParam.put("longitude", latLng.longitude);
        storeParam.put("latitude1", latLng1.latitude);
        storeParam.put("longitude1", latLng1.longitude);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationNote(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchNavigationNote"));
    }

    /**
     * The tag footprintNote/searchNavigationNoteById differs from the method name
     * searchNavigationNoteId.
     */
    public void searchNavigationNoteId(String id, String picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationNoteId(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchNavigationNoteById"));
    }

    /**
     * Session-only request, no parameters.
     */
    public void searchType() {
        HttpUtil.getIntence().create().searchType(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchType"));
    }


    /**
     * Session-only request, no parameters.
     */
    public void travelNavigation() {
        HttpUtil.getIntence().create().travelNavigation(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/travelNavigation"));
    }

    /**
     * Sends one id.
     */
    public void shootingLocManageNotice(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        HttpUtil.getIntence().create().shootingLocManageNotice(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/shootingLocManageNotice"));
    }


    /**
     * id is sent as serviceId.
     */
    public void listShootingLocServiceNavigation(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("serviceId", id);
        HttpUtil.getIntence().create().listShootingLocServiceNavigation(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/listShootingLocServiceNavigation"));
    }


    /**
     * Sends id and notice together.
     */
    public void updateShootingLocManageNotice(String id, String notice) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("notice", notice);
        HttpUtil.getIntence().create().updateShootingLocManageNotice(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/updateShootingLocManageNotice"));
    }

    /**
     * Sends id and locId together.
     */
    public void getShootingLocManage(String id,String locId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("locId", locId);
        HttpUtil.getIntence().create().getShootingLocManage(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/getShootingLocManage"));
    }


    /**
     * Sends one id.
     */
    public void getPicInfo(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        HttpUtil.getIntence().create().getPicInfo(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/getPicInfo"));
    }


    /**
     * One-argument overload sending only id, to the same endpoint and tag as the four-argument
     * version above.
     */
    public void travelNavigationPhotographerTrace(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        HttpUtil.getIntence().create().travelNavigationPhotographerTrace(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "navigation/travelNavigationPhotographerTrace"));
    }


    /**
     * Sends an empty map with the session id.
     */
    public void searchTypeAll() {
        HashMap<String, Object> storeParam = new HashMap<>();
        HttpUtil.getIntence().create().searchTypeAll(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchTypeAll"));
    }

    /**
     * Applies the id-length rule to locId, sending type 1, 2 or 3 for lengths 3, 5 or 7, and locId
     * itself under id.
     */
    public void shootingLocOrganizationList(String locId) {
        Map<String, Object> storeParam = new HashMap<>();
        // the request type follows the length of the location id
        if (locId.length() == 3) {
            storeParam.put("type", 1);
        } else if (locId.length() == 5) {
            storeParam.put("type", 2);
        } else if (locId.length() == 7) {
            storeParam.put("type", 3);
        }
        storeParam.put("id", locId);
        HttpUtil.getIntence().create().shootingLocOrganizationList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/shootingLocOrganizationList"));
    }

    /**
     * Applies the same length rule to locId, here sent as locId together with organizationId; a
     * null locId throws at length().
     */
    public void shootingLocManageRecLineList(String organizationId, String locId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("organizationId", organizationId);
        // the request type follows the length of the location id
        if (locId.length() == 3) {
            storeParam.put("type", 1);
        } else if (locId.length() == 5) {
            storeParam.put("type", 2);
        } else if (locId.length() == 7) {
            storeParam.put("type", 3);
        }
        storeParam.put("locId", locId);
        HttpUtil.getIntence().create().shootingLocManageRecLineList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/shootingLocManageRecLineList"));
    }


    /**
     * lineId is sent under id.
     */
    public void shootingLocManageRecLineLocList(String lineId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", lineId);
        HttpUtil.getIntence().create().shootingLocManageRecLineLocList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/shootingLocManageRecLineLocList"));
    }


    /**
     * Sends organizationId only.
     */
    public void shootingLocManageRecLocList(String organizationId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("organizationId", organizationId);
        HttpUtil.getIntence().create().shootingLocManageRecLocList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/shootingLocManageRecLocList"));
    }

    /**
     * Sends locId and organizationId together.
     */
    public void listShootLocNoRec(String locId, String organizationId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("locId", locId);
        storeParam.put("organizationId", organizationId);
        HttpUtil.getIntence().create().listShootLocNoRec(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/listShootLocNoRec"));
    }


    /**
     * Two-argument overload adding locId to the single-id selectOrganizationAddress request.
     */
    public void selectOrganizationAddress(String id, String locId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("locId", locId);
        HttpUtil.getIntence().create().selectOrganizationAddress(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/selectOrganizationAddress"));
    }

    /**
     * Builds the same map as existFocus(Object, int) and uses the same endpoint and tag.
     */
    public void existFocusType(Object id, int type) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("shootLocId", id);
        storeParam.put("type", type);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "home/existFocus"));
    }

    /**
     * Caller's map passed straight through.
     */
    public void nearShootLoc(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().nearShootLoc(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/nearShootLoc"));
    }

    /**
     * type 6 and orderBy 6, plus the position as doubles and an int distance.
     */
    public void listNavigationBook_home(double latitude, double longitude, int distance) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", 6);
        storeParam.put("orderBy", 6);
        storeParam.put("latitude", latitude);
        storeParam.put("longitude", longitude);
        storeParam.put("distance", distance);
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * type 1 like listNavigationBook(String), but adds orderBy 6.
     */
    public void listNavigationBook_areaSearch(String locId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", 1);
        storeParam.put("locId", locId);
        storeParam.put("orderBy", 6);

        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }


    /**
     * Session-only request, no parameters.
     */
    public void getFocusList() {
        HttpUtil.getIntence().create().getFocusList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/getFocusList"));
    }


    /**
     * Sends lineId only.
     */
    public void listShootingLocManageRecShopkeeper(String lineId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("lineId", lineId);
        HttpUtil.getIntence().create().listShootingLocManageRecShopkeeper(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/listShootingLocManageRecShopkeeper"));
    }

    /**
     * Shows progress, then a session-only request.
     */
    public void listLinePub() {
        view.showProgress();
        HttpUtil.getIntence().create().listLinePub(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/listLinePub"));
    }

    /**
     * The id argument goes under lineId.
     */
    public void listShootingLocServiceShopkeeper(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("lineId", id);
        HttpUtil.getIntence().create().listShootingLocServiceShopkeeper(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/listShootingLocServiceShopkeeper"));
    }

    /**
     * Caller's map passed straight through; the tag is near/nearShootLocAndPic.
     */
    public void listNearPicApp(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().listNearPicApp(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "near/nearShootLocAndPic"));
    }


    /**
     * Session-only request, no parameters.
     */
    public void addTravelNotesFootprint() {
        HttpUtil.getIntence().create().addTravelNotesFootprint(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesFootprint"));
    }


    /**
     * provinceName is added only when type is 3, while uploadYear is always sent, even if null.
     * For example, type 2 with any provinceName sends just type and uploadYear.
     */
    public void getTravelNotesAddressList(int type, String provinceName, String uploadYear) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", type);
        storeParam.put("uploadYear", uploadYear);
        if (type == 3) {
            storeParam.put("provinceName", provinceName);
        }
        HttpUtil.getIntence().create().getTravelNotesAddressList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesAddressList"));
    }

    /**
     * Sends only type.
     */
    public void getTravelNotesAddressList(int type) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", type);
        HttpUtil.getIntence().create().getTravelNotesAddressList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesAddressList"));
    }

    /**
     * Caller's map passed straight through.
     */
    public void getTravelNotesAddressList(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().getTravelNotesAddressList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesAddressList"));
    }

    /**
     * A year equal to the fixed sentinel string becomes an empty uploadYear; a null year throws at
     * equals. The tag is travelNotes/getTravelNotesAddressCountNew.
     */
    public void getTravelNotesAddressCount(String year) {
        Map<String, Object> storeParam = new HashMap<>();
        if (year.equals("全部")) {
            storeParam.put("uploadYear", "");
        } else {
            storeParam.put("uploadYear", year);
        }
        HttpUtil.getIntence().create().getTravelNotesAddressCount(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesAddressCountNew"));
    }



    /**
     * 获取城市列表
     */
    public void getTravelNotesAddressName(int type, String uploadYear) {
        // Sends an int type and uploadYear as given.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("uploadYear", uploadYear);

        HttpUtil.getIntence().create().getTravelNotesAddressName(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesAddressName"));
    }
    /**
     * 获取年份列表
     */
    public void travelNotesPicYearList(int type) {
        // Sends only an int type.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);

        HttpUtil.getIntence().create().travelNotesPicYearList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/travelNotesPicYearList"));
    }


    /**
     * 是否显示摄影师按钮
     */
    public void existPhotographerButton() {
        // Sends an empty map with the session id.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtil.getIntence().create().existPhotographerButton(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/existPhotographerButton"));
    }
    /**
     * 足迹列表
     */
    public void getTracePicList(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().getTracePicList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/getTracePicList"));
    }
    /**
     * 足迹图集(按地区)
     */
    public void getTracePicListByArea(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().getTracePicListByArea(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/getTracePicListByArea"));
    }
    /**
     *  查询足迹地区列表
     */
    public void footprintLocList(Map<String, Object> params) {
        // Caller's map passed straight through; the tag is footprint/locList.
        HttpUtil.getIntence().create().footprintLocList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/locList"));
    }
    /**
     * 修改照片经纬度
     */
    public void updatePicLocNew(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updatePicLocNew(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "picEdit/updatePicLocNew"));
    }
    /**
     * 是否存在相应城市info
     */
    public void existTravelNotesCity(String chapterId, String uploadYear) {
        // cityName is read from the static AliMapLocation.cityName when this runs, so whatever
        // value that field holds then is what is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", chapterId);//章节id
        params.put("uploadYear", uploadYear);
        params.put("cityName", AliMapLocation.cityName);
        HttpUtil.getIntence().create().existTravelNotesCity(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/existTravelNotesCity"));
    }
    /**
     * 增加摄影师
     */
    public void addPhotographerTraceShare(String photographerId, Object traceId) {
        // traceId is an Object, stored as given.
        Map<String, Object> params = new HashMap<>();
        params.put("photographerId", photographerId);
        params.put("traceId", traceId);
        HttpUtil.getIntence().create().addPhotographerTraceShare(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/addPhotographerTraceShare"));
    }
    /**
     * 队员实时轨迹
     */
    public void photographerRealTrajectoryList(String photographerId, long minute, Object teamId) {
        // minute is a long and teamId an Object, both stored as given.
        Map<String, Object> params = new HashMap<>();
        params.put("photographerId", photographerId);
        params.put("minute", minute);
        params.put("teamId", teamId);
        HttpUtil.getIntence().create().photographerRealTrajectoryList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "groupApp/photographerRealTrajectoryList"));
    }
    /**
     * 图集列表
     */
    public void shareList(int type) {
        // Sends only an int type.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpUtil.getIntence().create().shareList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/shareList"));
    }
    /**
     * 查询图集列表
     */
    public void searchShareList() {
        // Sends an empty map with the session id.
        Map<String, Object> params = new HashMap<>();
        HttpUtil.getIntence().create().searchShareList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/searchShareList"));
    }
    /**
     * 从图集中删除指定摄影师的图片
     */
    public void deletePhotographerSharePic(String shareId, String photographerId) {
        // Sends shareId and photographerId together.
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        params.put("photographerId", photographerId);
        HttpUtil.getIntence().create().deletePhotographerSharePic(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/deletePhotographerSharePic"));
    }

    /**
     * 图集上用户的头像
     */
    public void removePhotographerList(String shareId) {
        // Sends shareId only.
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        HttpUtil.getIntence().create().removePhotographerList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/removePhotographerList"));
    }
    /**
     * 详情头部数据添加,用于生成图集
     */
    public void addShare(String shareMsg, int type) {
        // Sends shareMsg and an int type.
        Map<String, Object> params = new HashMap<>();
        params.put("shareMsg", shareMsg);
        params.put("type", type);
        HttpUtil.getIntence().create().addShare(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/addShare"));
    }
    /**
     * 查询图集图片列表
     */
    public void selectSharePicList(Map<String, Object> parMap) {
        // Caller's map passed straight through; the tag is share/selectSharePicListNew.
        HttpUtil.getIntence().create().selectSharePicList(
                ContantParmer.getSessionId(), parMap)
                .enqueue(new CustomCallBack<>(view, "share/selectSharePicListNew"));
    }
    /**
     * 根据图集id查询图集图片
     */
    public void sharePicList(String id) {
        // Wraps the id as shareId; the map overload below reaches the same endpoint and tag.
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", id);
        HttpUtil.getIntence().create().sharePicList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/sharePicList"));
    }
    /**
     * 查询图集图片
     */
    public void sharePicList(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().sharePicList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/sharePicList"));
    }
    /**
     * 图集图片
     */
    public void sharePicLists(String shareId) {
        // The tag share/sharePicListNearbyImageBean differs from the method name.
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        HttpUtil.getIntence().create().sharePicLists(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/sharePicListNearbyImageBean"));
    }
    /**
     * 查询指定摄影师的年份
     */
    public void getYearThree(String photographerId, int type, String locId) {
        // Sends photographerId, an int type and locId.
        Map<String, Object> params = new HashMap<>();
        params.put("photographerId", photographerId);
        params.put("type", type);
        params.put("locId", locId);
        HttpUtil.getIntence().create().getYearThree(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/getYearThree"));
    }
    /**
     * 获取足迹年份列表
     */
    public void searchYearList(String shootLocId) {
        // Sends shootLocId only.
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId", shootLocId);
        HttpUtil.getIntence().create().searchYearList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/searchYearList"));
    }
    /**
     * 修改图集标题
     */
    public void updateShareTitle(String id, String shareMagTitle) {
        // An empty or null title stops here after a toast: no map is built, no request is sent and
        // no progress was shown.
        if (TextUtils.isEmpty(shareMagTitle)) {
            ToastUtils.show("请输入图片集标题");
            return;
        }
        // The title is sent under shareMsg, the same key addShare uses.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("shareMsg", shareMagTitle);
        HttpUtil.getIntence().create().updateShareTitle(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateShareTitle"));
    }
    /**
     * shareType is sent under type.
     */
    public void addSharePic(String shareId, int shareType, String picId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        params.put("type", shareType);
        params.put("picId", picId);
        HttpUtil.getIntence().create().addSharePic(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "share/addSharePic"));
    }
    /**
     * 修改图片集中的图片
     */
    public void updateSharePic(String id, String selectId) {
        // id is sent as shareId and selectId as picId.
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", id);
        params.put("picId", selectId);
        HttpUtil.getIntence().create().updateSharePic(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateSharePic"));
    }
    /**
     * 删除图片集中的图片
     */
    public void deleteSharePic(String id, String selectId) {
        // Same two keys as updateSharePic, sent to the delete endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", id);
        params.put("picId", selectId);

        HttpUtil.getIntence().create().deleteSharePic(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/deleteSharePic"));
    }
    /**
     * 删除图集
     */
    public void deleteShare(String shareId) {
        // shareId is sent under id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", shareId);
        HttpUtil.getIntence().create().deleteShare(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/deleteShare"));
    }
    /**
     * 修改描述内容
     */
    public void updateShareIntroduce(String shareId, String introduceStyle, String introduce) {
        // shareId is sent under id, with introduceStyle and introduce.
        Map<String, Object> params = new HashMap<>();
        params.put("id", shareId);
        params.put("introduceStyle", introduceStyle);
        params.put("introduce", introduce);
        HttpUtil.getIntence().create().updateShareIntroduce(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateShareIntroduce"));
    }
    /**
     * 添加足迹
     */
    public void addTraceNavigation(String picId) {
        // picId is sent under id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", picId);
        HttpUtil.getIntence().create().addTraceNavigation(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addTraceNavigation"));
    }
    /**
     * 修改图集显示时间
     */
    public void updateShareShowTime(String id, String showTime, int showType) {
        // Sends id, showTime and an int showType.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("showTime", showTime);
        params.put("showType", showType);
        HttpUtil.getIntence().create().updateShareShowTime(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "share/updateShareShowTime"));
    }
    /**
     * 图片搜索
     */
    public void nearPicSearch(Map<String, Object> parMap) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().nearPicSearch(
                ContantParmer.getSessionId(), parMap)
                .enqueue(new CustomCallBack<>(view, "near/nearPicSearch"));
    }
    /**
     * 获取关注摄影师
     */
    public void getPhotographerFocusUser(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().getPhotographerFocusUser(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "dic/getPhotographerFocusUser"));
    }
    /**
     * 查询附近图片
     */
    public void nearPic(Map<String, Object> parMap) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().nearPic(
                ContantParmer.getSessionId(), parMap)
                .enqueue(new CustomCallBack<>(view, "near/nearPic"));
    }
    /**
     * 根据名称查询locId
     */
    public void getLocIdByName(String type, String areaName) {
        // areaName is sent under name, with the String type.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("name", areaName);

        HttpUtil.getIntence().create().getLocIdByName(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "dic/getLocIdByName"));
    }
    /**
     * 根据时间，地点查询照片
     */
    public void getTracePicListByTime(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().getTracePicListByTime(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/getTracePicListByTime"));
    }
    /**
     * 轨迹相邻图片
     */
    public void nearPicNavigation(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().nearPicNavigation(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "near/nearPicNavigation"));
    }
    /**
     * 轨迹列表
     */
    public void picNavigationList(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().picNavigationList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "near/picNavigationList"));
    }
    /**
     * 新建标签
     */
    public void addPicLabel(String name, String orderBy) {
        // orderBy is a String here.
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("orderBy", orderBy);
        HttpUtil.getIntence().create().addPicLabel(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "picInfo/addPicLabel"));
    }
    /**
     * 修改标签
     */
    public void updatePicLabel(String id, String name, String orderBy) {
        // Sends id, name and a String orderBy.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updatePicLabel(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "picInfo/updatePicLabel"));
    }
    /**
     * 删除标签
     */
    public void deletePicLabel(String labelId) {
        // labelId is sent under id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", labelId);
        HttpUtil.getIntence().create().deletePicLabel(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "picInfo/deletePicLabel"));
    }
    /**
     * 打标签人数
     */
    public void picLabelCount(String id) {
        // Sends one id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.getIntence().create().picLabelCount(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "picInfo/picLabelCount"));
    }
    /**
     * 获取某个国家或某区域的省份列表
     */
    public void provinceList(String countryCode) {
        // Sends countryCode only.
        Map<String, Object> params = new HashMap<>();
        params.put("countryCode", countryCode);
        HttpUtil.getIntence().create().provinceList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/provinceList"));
    }
    /**
     * 修改图集排序
     */
    public void updateOrderBy(String id, int orderBy) {
        // orderBy is an int here.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updateOrderBy(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateOrderBy"));
    }
    /**
     * 修改分享位置
     */
    public void updateShareLoc(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updateShareLoc(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateShareLoc"));
    }
    /**
     * 修改图集是否公开
     */
    public void updateShareIsOpen(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updateShareIsOpen(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateShareIsOpen"));
    }
    /**
     *修改图集与地区，时间的关系(新增地区，时间，或者删除地点，时间)
     */
    public void updateShareTrace(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().updateShareTrace(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateShareTrace"));
    }
    /**
     * 图集删除 足迹id
     */
    public void deleteShareTraceId(Map<String, Object> params) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().deleteShareTraceId(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/deleteShareTraceId"));
    }
    /**
     * 获取足迹图标签下用户列表
     */
    public void signPhotographerList(Map<String, Object> params) {

        // The tag dic/shareSignPhotographerList differs from the method name.
        HttpUtil.getIntence().create().signPhotographerList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/shareSignPhotographerList"));
    }
    /**
     * 获得标签下所有用户列表
     */
    public void signPhotographerListByArea(Map<String, Object> paramMap) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().signPhotographerListByArea(
                ContantParmer.getSessionId(), paramMap
        ).enqueue(new CustomCallBack<>(view, "near/signPhotographerListByArea"));
    }
    /**
     * 根据标签获取图片列表
     */
    public void picLabelListByLabelId(String labelId) {

        // labelId is sent under id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", labelId);
        HttpUtil.getIntence().create().picLabelListByLabelId(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/picLabelListByLabelId"));
    }
    /**
     * 查询所有图片下的locId
     */
    public void nearPicLoc(Map<String, Object> parMap) {
        // Caller's map passed straight through.
        HttpUtil.getIntence().create().nearPicLoc(
                ContantParmer.getSessionId(), parMap
        ).enqueue(new CustomCallBack<>(view, "near/nearPicLoc"));
    }
    /**
     * 图集列表
     */
    public void atlasList(String id, String locId) {
        // id is sent as photographerId, with locId.
        Map<String, Object> params = new HashMap<>();
        params.put("photographerId", id);
        params.put("locId", locId);

        HttpUtil.getIntence().create().atlasList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "share/atlasList"));
    }
    /**
     * 根据图片id获取所有信息
     */
    public void nearPicByPicId(String id) {

        // Sends one id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.getIntence().create().nearPicByPicId(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "near/nearPicByPicId"));
    }
    /**
     * 申请特邀
     */
    public void addApplySpecialInvitation(int picCount) {
        // picCount is an int, boxed into the map.
        Map<String, Object> params = new HashMap<>();
        params.put("picCount", picCount);
        HttpUtil.getIntence().create().addApplySpecialInvitation(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "picInfo/addApplySpecialInvitation"));
    }
    /**
     * 获取摄影师名片详情
     */
    public void getPhotographerCard(int updateParam, String photograId) {
        // photograId is sent under photographyId, with the int updateParam.
        Map<String, Object> params = new HashMap<>();
        params.put("photographyId", photograId);
        params.put("updateParam", updateParam);

        HttpUtil.getIntence().create().getPhotographerCard(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "card/getPhotographerCard"));
    }
    /**
     * 我关注的人列表
     */
    public void myFocusUserList() {
        // Sends an empty map with the session id.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtil.getIntence().create().myFocusUserList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/myFocusUserList"));
    }
    /**
     * 我关注的人列表根据图片多少排列
     */

    public void myFocusUserByPicCountList() {
        // Sends an empty map with the session id.
        HashMap<String, Object> params = new HashMap<>();

        HttpUtil.getIntence().create().myFocusUserByPicCountList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/myFocusUserByPicCountList"));
    }
    /**
     * 关注我的人列表
     */
    public void focusMyUserList() {
        // Sends an empty map with the session id.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtil.getIntence().create().focusMyUserList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/focusMyUserList"));
    }
    /**
     * 图片集子类
     */
    public void picSumInfoList(String photograId, int type) {
        // photograId is sent under photographyId, with an int type.
        Map<String, Object> params = new HashMap<>();
        params.put("photographyId", photograId);
        params.put("type", type);

        HttpUtil.getIntence().create().picSumInfoList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "card/picSumInfoList"));
    }
    /**
     * 排行榜
     */
    public void getPicInfoList(Map<String, Object> params, boolean isNearBy) {
        // Writes picType 2 into the caller's own map before sending, replacing any picType it
        // held; an unmodifiable map would throw UnsupportedOperationException here.
        params.put("picType", "2");
        HttpUtil.getIntence().create().getPicInfoList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "picInfo/getPicInfoList"));
    }

    /**
     * Caller's map passed straight through, unchanged.
     */
    public void getPicInfoList2(Map<String, Object> params) {

        HttpUtil.getIntence().create().getPicInfoList2(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "picInfo/getPicInfoList2"));
    }
    /**
     * 获取排行榜，点赞数，下载数，收藏数
     */
    public void picCountSum() {
        // userId is read from ContantParmer alongside the session id.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", ContantParmer.getUserId());
        HttpUtil.getIntence().create().picCountSum(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "picInfo/picCountSum"));
    }
    /**
     * 更新摄影师名言警句
     */
    public void updatePhotographerCardIntro(String introduce) {
        // photographerId is taken from ContantParmer.getUserId(), not from an argument.
        Map<String, Object> params = new HashMap<>();
        params.put("photographerId", ContantParmer.getUserId());
        params.put("introduce", introduce);
        HttpUtil.getIntence().create().updatePhotographerCardIntro(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "card/updatePhotographerCardIntro"));
    }
    /**
     * 获取摄影师名言警句
     */
    public void getPhotographerCardIntro(String userId) {
        // Unlike the update, the photographer id here is an argument.
        Map<String, Object> params = new HashMap<>();
        params.put("photographerId", userId);

        HttpUtil.getIntence().create().getPhotographerCardIntro(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "card/getPhotographerCardIntro"));
    }
    /**
     * 获取某个图集的详情
     */
    public void getShare(String shareId) {
        // shareId is sent under id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", shareId);

        HttpUtil.getIntence().create().getShare(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "share/getShare"));
    }
    /**
     * 根据名称搜索摄影师
     */
    public void getUserInfoByPhoneOrName(String keyword) {
        // keyword is sent under name.
        Map<String, Object> params = new HashMap<>();
        params.put("name", keyword);
        HttpUtil.getIntence().create().getUserInfoByPhoneOrName(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "card/getUserInfoByPhoneOrName"));
    }
}
