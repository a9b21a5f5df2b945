package com.garvonor.wheretogo.mvp.presenter;

import com.garvonor.wheretogo.http.CustomCallBack;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.utils.ContantParmer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter that turns each screen action into one asynchronous request. Every request is enqueued
 * with a CustomCallBack that carries the current view and a string tag, and the view tells replies
 * apart by that tag. Tags must stay unique per kind of reply unless two methods are meant to share
 * one handler.
 */
public class ActivityPresenter {

    private ActivityMvpView view;

    public ActivityPresenter(ActivityMvpView view) {
        this.view = view;
    }

    /**
     * Clears the view reference so the presenter no longer holds the screen. Requests enqueued
     * afterwards hand a null view to their callback. Methods that call showProgress first
     * dereference the view, so they must only run while a view is attached.
     */
    public void detachView() {
        view = null;
    }

    /**
     * The tag "userCheckLogin" differs from the method name. Handlers keyed on the method name
     * would never see this reply.
     */
    public void sign_in(Map<String, Object> map) {
        HttpUtil.getIntence().create().sign_in(map).enqueue(new CustomCallBack<>(view, "userCheckLogin"));
    }
    /**
     * Uses the tag "checkLogin", not "sign_in_out". Keep it in step with the view's handler.
     */
    public void sign_in_out(Map<String, Object> map) {
        HttpUtil.getIntence().create().sign_in_out(map).enqueue(new CustomCallBack<>(view, "checkLogin"));
    }
    public void userSmsCheckLogin(Map<String, Object> map) {
        HttpUtil.getIntence().create().userSmsCheckLogin(map).enqueue(new CustomCallBack<>(view, "userSmsCheckLogin"));
    }

    /**
     * The tag names the three login path, not the method name, so both register and login style
     * replies route by this tag.
     */
    public void appRegisterThree(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().appRegisterThree(map).enqueue(new CustomCallBack<>(view, "users/userThreeCheckLogin"));
    }

    /**
     * The method name and tag are swapped in wording relative to appRegisterThree. The tag, not
     * the name, decides which handler runs.
     */
    public void appThreeRegister(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().appThreeRegister(map).enqueue(new CustomCallBack<>(view, "users/userThreeRegister"));
    }

    public void updateUserThree(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateUserThree(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/updateUserThreeApp"));
    }

    public void cancelUserThree(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().cancelUserThree(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/cancelUserThree"));
    }

    public void useExplainList() {
        HttpUtil.getIntence().create().useExplainList(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "dic/threeInstructionsList"));
    }

    public void register(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().register(map).enqueue(new CustomCallBack<>(view, "users/userSmsRegister"));
    }
    public void userSmsRegisterCheck(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().userSmsRegisterCheck(map).enqueue(new CustomCallBack<>(view, "users/userSmsRegisterCheck"));
    }
    /**
     * The reply arrives under "users/appRegister", not under a tag derived from register_out.
     */
    public void register_out(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().register_out(map).enqueue(new CustomCallBack<>(view, "users/appRegister"));
    }

    public void retrievePwd(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().retrievePwd(map).enqueue(new CustomCallBack<>(view, "users/userRetrievePwd"));
    }

    /**
     * This shares its tag with getMyUserInfo, so the view cannot tell the two replies apart. Only
     * the progress indicator differs.
     */
    public void getUserInfo() {
        view.showProgress();
        HttpUtil.getIntence().create().getUserInfo(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "EditInformation/photographerInfo"));
    }
    /**
     * 获取摄影师信息，不显示等待提示
     */
    public void getMyUserInfo() {
        // Same request and tag as getUserInfo, but it never shows a progress indicator. Use it for
        // background refreshes.
        HttpUtil.getIntence().create().getUserInfo(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "EditInformation/photographerInfo"));
    }

    public void updateUserInfoApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateUserInfoApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "users/updateUserInfoApp"));
    }

    public void updateAvatarApp(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().updateAvatarApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/updateAvatarApp"));
    }

    /**
     * Only the page number is sent. Page size and ordering are left to the server.
     */
    public void getServiceNavigation(int page) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().getServiceNavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/getServiceNavigation"));
    }

    /**
     * The tag is "navigation/getOrderList", not a name matching the method. Handlers must key on
     * that string.
     */
    public void getServiceInfoNavigation(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().getServiceInfoNavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/getOrderList"));
    }
    public void collectPicList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().collectPicList(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "near/collectPicList"));
    }

    /**
     * This is the only overload that fixes pageSize at 36 and sends a name filter. The other two
     * overloads leave page size to the server. All three share one tag, so their replies reach the
     * same handler.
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
     * Page only. The reply uses the same tag as the filtered overloads.
     */
    public void photographerNavigation(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().photographerNavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/photographerNavigation"));
    }

    /**
     * Page and ordering, with no name filter or fixed page size.
     */
    public void photographerNavigation(int page, int orderBy) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().photographerNavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/photographerNavigation"));
    }

    public void photographerTrace(int page) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().photographerTrace(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/photographerTrace"));
    }

    public void getServiceTrackListNew(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().getServiceTrackListNew(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/getServiceTrackListNew"));
    }

    /**
     * The tag ends in "New", unlike the method name. It is also distinct from
     * getServiceTrackListNew's tag.
     */
    public void getServiceTrack(int page) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().getServiceTrack(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "navigation/getServiceTrackNew"));
    }
    public void saveCoordinate(Map<String, Object> map) {
        HttpUtil.getIntence().create().saveCoordinate(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/saveCoordinate"));
    }

    /**
     * The timestamp-like long and the path list go in one map under "fieldStr" and "imgFile". The
     * reply tag is "footprint/uploadMemoryImg", so it shares no handler with uploadMemoryImage.
     */
    public void imageupload(long fieldStr, List<String> imgFile) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("fieldStr", fieldStr);
        map.put("imgFile", imgFile);
        HttpUtil.getIntence().create().imageupload(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/uploadMemoryImg"));
    }

    public void savePhotographerTrace(Map<String, Object> map) {
        HttpUtil.getIntence().create().savePhotographerTrace(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/savePhotographerTrace"));
    }

    public void traceFilter(Map<String, Object> map) {
        HttpUtil.getIntence().create().traceFilter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/traceFilter"));
    }

    public void uploadMemoryImage(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().uploadMemoryImage(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/uploadMemoryImage"));
    }

    public void uploadMemoryImgOne(Map<String, Object> map) {
        HttpUtil.getIntence().create().uploadMemoryImgOne(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/uploadMemoryImgOne"));
    }

    public void uploadMemoryImageOne(Map<String, Object> map) {
        HttpUtil.getIntence().create().uploadMemoryImageOne(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/uploadMemoryImageOne"));
    }

    /**
     * The caller chooses whether to show progress, so silent reloads can reuse this. The tag names
     * a list endpoint even though a single id is sent.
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
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailApp"));
    }

    //不需要密码
    public void getTraceDetailAppNoPsw(String traceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("type", 1);
        HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailApp"));
    }

    public void getTraceDetailBase(String traceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        HttpUtil.getIntence().create().getTraceDetailBase(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailBase"));
    }

    /**
     * Same endpoint and tag as getTraceDetailBase, differing only by type 1. The handler cannot
     * tell which method issued the request.
     */
    public void getTraceDetailPicCountBase(String traceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", traceId);
        map.put("type", 1);
        HttpUtil.getIntence().create().getTraceDetailBase(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTraceDetailBase"));
    }

    /**
     * type is passed through to the server as given.
     */
    public void getAuthenticationCode(String mobile, int type) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("type", type);
        HttpUtil.getIntence().create().getAuthenticationCode(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "users/getAuthenticationCode"));
    }

    /**
     * The template identifier is fixed in code, so every call sends the same SMS type regardless
     * of purpose.
     */
    public void sendSmsCode(String phone) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "SMS_154735028");
        HttpUtil.getIntence().create().sendSmsCode(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "recommendedGold/sendSmsCode"));
    }

    public void checkSmsCode(String phone, String smsCode) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        HttpUtil.getIntence().create().checkSmsCode(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "recommendedGold/checkSmsCode"));
    }

    public void updatePassword(String oldPassword, String newPassword) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        HttpUtil.getIntence().create().updatePassword(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/updatePassword"));
    }

    public void updateMobile(String mobile, String smsCode, String areaCode) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("smsCode", smsCode);
        map.put("areaCode", areaCode);
        HttpUtil.getIntence().create().updateMobile(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "EditInformation/updateMobile"));
    }

    public void footprintSearch() {
        HttpUtil.getIntence().create().footprintSearch(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "footprint/search"));
    }

    public void navigationPicSearch() {
        HttpUtil.getIntence().create().navigationPicSearch(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "footprint/navigationPicSearch"));
    }
    /**
     * Queries by addressId. myPicAllPic and myPicAllPicEdit hit the same endpoint and tag but
     * query by shootLocId instead.
     */
    public void footprintAllPic(String addressId, String year, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("addressId", addressId);
        map.put("year", year);
        map.put("page", page);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/allPic"));
    }

    /**
     * Uses the same endpoint and tag as footprintAllPic. Which handler branch applies must come
     * from view state, not the tag.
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
     * Adds type 5, which the existing comment marks as edit mode, and asks for 360 items per page
     * instead of the server default.
     */
    public void myPicAllPicEdit(String shootLocId, String year, int picType, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("picType", picType);
        //5为编辑
        map.put("type", 5);
        map.put("size", 360);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/allPic"));
    }

    /**
     * 获取当前照片可用服务
     */
    public void getPicService(String picId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().getPicService(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getPicService"));
    }

    /**
     * 根据照片编号查询服务剧本
     */
    public void getTrajectory(String picId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        HttpUtil.getIntence().create().getTrajectory(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/getTrajectory"));
    }

    /**
     * 足迹照片设置可用服务项
     */
    public void savePicAvailableServiceItems(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().savePicAvailableServiceItems(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/savePicAvailableServiceItems"));
    }

    public void saveTraceService(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().saveTraceService(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "footprint/saveTraceService"));
    }

    /**
     * 获取区号
     */
    public void getListPhonePrefix(boolean isShowProgress) {
        if (isShowProgress) {
            view.showProgress();
        }
        HttpUtil.getIntence().create().getListPhonePrefix().enqueue(new CustomCallBack<>(view, "users/listPhonePrefix"));
    }
    public void getListShootingLocnavigation(String shootLocId) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        HttpUtil.getIntence().create().getListShootingLocnavigation(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "near/listShootingLocNavigationNew"));
    }

    /**
     * Sent without a session id, so it is usable before sign-in. helpByAPP, privacyPolicyNew,
     * versionNum and websiteBriefIntrodution below are likewise sessionless.
     */
    public void userProtocol() {
        view.showProgress();
        HttpUtil.getIntence().create().userProtocol().enqueue(new CustomCallBack<>(view, "communicationNotice/userProtocol"));
    }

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

    public void addGroup(Map<String, Object> map) {
        view.showProgress();
        HttpUtil.getIntence().create().addGroup(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "groupApp/addGroup"));
    }
    public void listTeamInfo() {
        HttpUtil.getIntence().create().listTeamInfo(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfo"));
    }

    public void photographyGroupList() {
        view.showProgress();
        HttpUtil.getIntence().create().photographyGroupList(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/photographyGroupList"));
    }

    public void communityInfoList() {
        view.showProgress();
        HttpUtil.getIntence().create().communityInfoList(ContantParmer.getSessionId()).enqueue(new CustomCallBack<>(view, "groupApp/communityInfoList"));
    }

    public void photographyGroupAddGroup(String id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().photographyGroupAddGroup(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/photographyGroupAddGroup"));
    }

    public void addTeamInfoByCommunityInfo(String id) {
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().addTeamInfoByCommunityInfo(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamInfoByCommunityInfo"));
    }

    public void getTeamInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getTeamInfo(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/getTeamInfo"));
    }
    /**
     * Lets the caller supply extra query fields. The String overload sends only the id, and both
     * share one tag.
     */
    public void listTeamInfoPeople(Map<String, Object> map) {
        HttpUtil.getIntence().create().listTeamInfoPeople(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoPeople"));
    }
    public void listTeamInfoPeople(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listTeamInfoPeople(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/listTeamInfoPeople"));
    }
    public void deleteTeamInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteTeamInfo(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/deleteTeamInfo"));
    }

    /**
     * Sends both the team id and the user id to add. The reply has its own tag, separate from the
     * list refresh, so the view must request listTeamInfoPeople again to see the change.
     */
    public void addTeamInfoPeople(String id, String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", userId);
        HttpUtil.getIntence().create().addTeamInfoPeople(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamInfoPeople"));
    }

}
