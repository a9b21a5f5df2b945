/*
 * Turns screen actions into remote requests. Each public method puts its arguments, and sometimes
 * values read from shared static holders, into a parameter map. It reads the session id from
 * ContantParmer at that moment, gets a service from HttpUtil.getIntence().create() and enqueues
 * the call with a NomShowCallBack built from the held view and a string tag. The methods return
 * void, so replies reach the screen only through those callbacks, and the tag is the one value
 * that separates one reply from another. The only state kept here is the view: the constructor
 * sets it and detachView clears it, so requests belong between those two calls.
 */
package com.garvonor.wheretogo.mvp.presenter;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.http.NomShowCallBack;
import com.garvonor.wheretogo.mvp.view.FragmentMvpView;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.ui.shopkeeper.ValueShopTools;
import com.garvonor.wheretogo.ui.travel.ValueTravelTools;
import com.garvonor.wheretogo.ui.upload.UploadFileRequestBody;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.garvonor.wheretogo.utils.ToolUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Holds one FragmentMvpView and exposes a flat set of request methods with no queueing,
 * deduplication or cancellation. Calling the same method twice sends two requests and creates two
 * callbacks, each carrying the same tag.
 */
public class FragmentPresenter {
    /**
     * The view that gets progress requests directly and is passed to every callback. After
     * detachView it is null: methods that call showProgress then throw NullPointerException, and
     * the others build callbacks around a null view.
     */
    private FragmentMvpView view;

    /**
     * Only stores the view; no request is sent until one of the methods below is called.
     */
    public FragmentPresenter(FragmentMvpView view) {
        this.view = view;
    }

    /**
     * Clears the field but does not reach callbacks already created. Each callback was given the
     * field's value when it was constructed, not the field itself, so a request in flight still
     * holds the old view reference.
     */
    public void detachView() {
        view = null;
    }

    /*************************  搜索 **************************/
    public void navigationList() {
        // Progress is requested before the call is built, so the view is told even if creating or
        // enqueuing the call fails. Nothing in this class ever hides the indicator, so dismissing
        // it is left to code outside this presenter.
        view.showProgress();
        // This service method takes only the session id, so no parameter map is built. The tag
        // given to the callback is the value that identifies this reply.
        HttpUtil.getIntence().create().navigationList(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "navigation/navigationInfo"));
    }

    /*************************  获取用户信息 **************************/
    public void getUserInfo() {
        // Sends only the current session id, read at call time. Unlike navigationList it does not
        // ask the view to show progress first.
        HttpUtil.getIntence().create().getUserInfo(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "EditInformation/photographerInfo"));
    }

    /*************************  使用说明列表 **************************/
    public void useExplainList() {
        // Another session-only lookup. The service method takes no map, and the tag is the only
        // thing that tells this reply apart from the other dictionary requests.
        HttpUtil.getIntence().create().useExplainList(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "dic/threeInstructionsList"));
    }

    /*************************  标注点 搜索历史旅程 **************************/
    public void getServiceTrackListNew(int page, int orderBy) {
        // No range check is made on page or orderBy. Any int the caller passes, including zero or
        // negative values, is boxed and sent as given.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("orderBy", orderBy);//3 按创建时间排序（倒序）  4 按创建时间排序（顺序）  5 按修改时间排序（倒序）  6 按修改时间排序（顺序）
        // The tag keeps the same path shape as the service method name, which is not true for
        // every method in this class.
        HttpUtil.getIntence().create().getServiceTrackListNew(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigation/getServiceTrackListNew"));
    }

    /*************************  标注点 搜索附近用户 **************************/
    public void getPhotographerTraceNew(int page, int orderBy, String name) {
        // Same map shape as getServiceTrackListNew plus a name filter. HashMap accepts null
        // values, so a null name still creates the name key.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("orderBy", orderBy);//3 按创建时间排序（倒序）  4 按创建时间排序（顺序）  5 按修改时间排序（倒序）  6 按修改时间排序（顺序）
        map.put("name", name);
        HttpUtil.getIntence().create().getPhotographerTraceNew(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigation/photographerTraceNew"));
    }

    /*************************  标注点 服务列表 **************************/
    public void getServiceNavigation(int page) {
        // Shows progress and then sends only the page number. Of the methods here that take a page
        // argument, this is the only one that asks the view for progress.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        HttpUtil.getIntence().create().getServiceNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigation/getServiceNavigation"));
    }

    /*************************  标注点 报道内容列表 **************************/
    public void getServiceInfoNavigation(Map<String, Object> map) {
        // The caller builds the whole map, so this overload sends whatever keys it contains. It
        // shares both its service method and its tag with the (locId, year) overload below.
        HttpUtil.getIntence().create().getServiceInfoNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigation/getOrderList"));
    }

    /**
     * Convenience overload that builds the map from a location id and a year filter instead of
     * taking a caller-built map.
     */
    public void getServiceInfoNavigation(String locId, String year) {
        Map<String, Object> map = new HashMap<>();
        // The location id goes under the key shootLocId, while collectPicList sends a location
        // under the key locId.
        map.put("shootLocId", locId);
        // The year first passes through ToolUtils.getString and is then compared with a constant
        // literal. If they match, the year key is still sent but holds an empty string. Any other
        // value, such as a four-digit year, is sent unchanged.
        if (ToolUtils.getString(year).equals("\u5168\u90e8")) {
            map.put("year", "");
        } else {
            map.put("year", year);
        }
        // Uses the same service method and tag as the map overload, so the callbacks of both
        // overloads get an identical tag.
        HttpUtil.getIntence().create().getServiceInfoNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigation/getOrderList"));
    }

    /*************************  标注点 报道内容列表  区域找图的功能**************************/
    public void getServiceInfoNavigation2(String locId, String year) {
        // Builds the same two keys as getServiceInfoNavigation(String, String), with the same year
        // substitution. The map goes to getServiceInfoNavigation2 instead, with its own tag.
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", locId);
        // As in the other overload, a matching literal turns into an empty year value and every
        // other string passes through ToolUtils.getString unchanged in meaning.
        if (ToolUtils.getString(year).equals("\u5168\u90e8")) {
            map.put("year", "");
        } else {
            map.put("year", year);
        }
        // The tag ends in getOrderList2, one character longer than the tag of the first variant.
        // That difference is all that separates the two replies.
        HttpUtil.getIntence().create().getServiceInfoNavigation2(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigation/getOrderList2"));
    }

    /*************************  标注点 收藏成图 **************************/
    public void collectPicList(String locId, String picDate) {
        // The location goes under the key locId here, not shootLocId as in
        // getServiceInfoNavigation.
        Map<String, Object> map = new HashMap<>();
        map.put("locId", locId);
        // The date filter is treated like the year filters above: it is normalised with
        // ToolUtils.getString, and the constant literal is replaced by an empty value before
        // sending.
        if (ToolUtils.getString(picDate).equals("\u5168\u90e8")) {
            map.put("picDate", "");
        } else {
            map.put("picDate", picDate);
        }
        // Both collectPicList overloads use this service method and this tag.
        HttpUtil.getIntence().create().collectPicList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "near/collectPicList"));
    }

    /*************************  标注点 收藏成图 **************************/
    public void collectPicList(Map<String, Object> map) {
        // Map overload with the same endpoint and tag. No literal substitution happens on this
        // path, so a caller that puts the literal in picDate itself sends it unchanged.
        HttpUtil.getIntence().create().collectPicList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "near/collectPicList"));
    }

    /*************************  标注点 16页  周围服务**************************/
    public void getListNearPic(double longitude, double latitude, String webSelectPic) {
        // The coordinates are boxed to Double when stored. webSelectPic is passed through as
        // given, and this method does not show progress.
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("webSelectPic", webSelectPic);
        // The tag names near/listNearPicApp while the service method is getListNearPic. The method
        // listNearPicApp further down uses a different tag, near/nearShootLocAndPic.
        HttpUtil.getIntence().create().getListNearPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "near/listNearPicApp"));
    }

    /*************************  标注点 16页  周围地点**************************/
    public void getListNearShootLoc(double longitude, double latitude) {
        // Shows progress before the nearby-location lookup, unlike getListNearPic, which takes the
        // same two coordinates without an indicator.
        view.showProgress();
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        HttpUtil.getIntence().create().getListNearShootLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "near/listNearShootLoc"));
    }

    /*************************  标注点 17页   结伴出行**************************/
    public void listPhotographerRealAddressApp(String teamId) {
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        // The type value is always 1 for this method, and the caller cannot change it.
        map.put("type", 1);
        // The tag ends in RealTrajectory although the service method is
        // listPhotographerRealAddressApp. addPhotographerRealTrajectory uses a different tag, with
        // an App suffix.
        HttpUtil.getIntence().create().listPhotographerRealAddressApp(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "groupApp/listPhotographerRealTrajectory"));
    }

    /*************************  标注点 17页  是否有组队**************************/
    public void existTeamInfoApp() {
        // A session-only check. Nothing here orders it against getPhotographerActiveTeamApp, so if
        // both are issued their replies can come back in either order and are matched only by tag.
        HttpUtil.getIntence().create().existTeamInfoApp(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "groupApp/existTeamInfoApp"));
    }

    /*************************  标注点 17页  返回目前的组队**************************/
    public void getPhotographerActiveTeamApp() {
        // A session-only request with no map. Its reply is told apart from the other group
        // requests only by this tag.
        HttpUtil.getIntence().create().getPhotographerActiveTeamApp(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "groupApp/getPhotographerActiveTeamApp"));
    }

    /*************************  标注点 17页  组队说明**************************/
    public void getTeamInstruction(String teamId) {
        Map<String, Object> map = new HashMap<>();
        // The team id is the only parameter; no session-derived user id is added to the map.
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().getTeamInstruction(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "groupApp/getTeamInstruction"));
    }

    /*************************  标注点 17页  上传地点**************************/
    public void addPhotographerRealAddress(Map<String, Object> map) {
        // The caller-built map is forwarded unchanged. The presenter adds no location or time keys
        // itself, so the caller decides what position data is sent.
        HttpUtil.getIntence().create().addPhotographerRealAddress(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "groupApp/addPhotographerRealAddress"));
    }

    /*************************  标注点 17页  上传轨迹**************************/
    public void addPhotographerRealTrajectory(Map<String, Object> map) {
        // Same forwarding as addPhotographerRealAddress, but to the trajectory endpoint. The tag
        // carries an App suffix that the method name lacks.
        HttpUtil.getIntence().create().addPhotographerRealTrajectory(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "groupApp/addPhotographerRealTrajectoryApp"));
    }

    /*************************  标注点 19页 查询版本号**************************/
    public void appEdition(String versionNumber) {
        Map<String, Object> map = new HashMap<>();
        // versionNumber is the caller's string, sent unparsed. The two values after it are
        // constant for every call of this method.
        map.put("versionNumber", versionNumber);
        // type is always 2 and appType is always 1 here. Callers cannot supply other values
        // through this method.
        map.put("type", 2);
        map.put("appType", 1);
        HttpUtil.getIntence().create().appEdition(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "dic/appEdition"));
    }

    /*************************  标注点 19页 扫码安装**************************/
    public void installationCode() {
        // Session-only request with no map and no progress indicator.
        HttpUtil.getIntence().create().installationCode(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "dic/installationCode"));
    }

    /*************************  标注点 16页  附近地点和图片**************************/
    public void listNearPicApp(Map<String, Object> map) {
        // Forwards the caller's map. The tag near/nearShootLocAndPic differs from both the method
        // name and the near/listNearPicApp tag used by getListNearPic.
        HttpUtil.getIntence().create().listNearPicApp(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "near/nearShootLocAndPic"));
    }

    /*************************  标注点 16页  页面加载地点**************************/
    public void nearShootLoc(Map<String, Object> map) {
        // The caller's map is forwarded unchanged to the nearShootLoc service method, under a
        // footprintNote/ tag.
        HttpUtil.getIntence().create().nearShootLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/nearShootLoc"));
    }


    /*************************  图集 上传**************************/
    public void upLoadFiles(UploadInfo info) {
        // The File object is built only from the path in info. Constructing it does not check that
        // the file exists, so a missing file is not detected on this line.
        File file = new File(info.getFilePath());
        // MultipartBody.FORM sets the multipart/form-data content type for the body being
        // assembled.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The body is built from both the file and the UploadInfo, so it receives more than the
        // path. That body is what gets written as the file part.
        UploadFileRequestBody body = new UploadFileRequestBody(file, info);
        // The part is named "file" and carries File.getName(), the last element of the path. For
        // example, a path ending in a.jpg gives the filename a.jpg.
        builder.addFormDataPart("file", file.getName(), body);
        // Building the body and taking parts() turns the builder into the list form the service
        // method accepts. build() succeeds because one part was just added; OkHttp's
        // MultipartBody.Builder throws IllegalStateException when no parts were added.
        List<MultipartBody.Part> parts = builder.build().parts();
        // Extra form values come from info.getMap() and are sent next to the file part. The tag
        // names the footprint-note picture endpoint, not the upload method.
        HttpUtil.getIntence().create().uploadFiles(ContantParmer.getSessionId(), info.getMap(), parts).enqueue(new NomShowCallBack<>(view, "footprintNote/addFootprintNotePic"));
    }

    /**
     * Loads the country and city list with a progress indicator. The method name and the tag
     * differ: listCountryAndCity against dic/listCityPub.
     */
    public void listCountryAndCity() {
        // Progress is requested first, as in navigationList, so the indicator appears before the
        // request exists.
        view.showProgress();
        HttpUtil.getIntence().create().listCountryAndCity(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "dic/listCityPub"));
    }

    public void listLinePub() {
        // Shows progress before loading the line list; the request itself carries only the session
        // id.
        view.showProgress();
        HttpUtil.getIntence().create().listLinePub(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "dic/listLinePub"));
    }

    public void getFocusList() {
        // Session-only lookup with no indicator, unlike the two dictionary loads just above it.
        HttpUtil.getIntence().create().getFocusList(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "dic/getFocusList"));
    }

    public void listFootprintNoteThree(Map<String, Object> map) {
        // The tag ends in ThreeMap although the method is listFootprintNoteThree. The method
        // listFootprintNoteThreeMap below uses footprintNote/listTraceMapThree, so a method's name
        // does not predict its tag.
        HttpUtil.getIntence().create().listFootprintNoteThree(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/listFootprintNoteThreeMap"));
    }

    /*************************  地图上面的图钉**************************/
    public void listFootprintNoteThreeMap(Map<String, Object> map) {
        // Forwards the caller's filter map. Compare its tag with the one used by
        // listFootprintNoteThree directly above.
        HttpUtil.getIntence().create().listFootprintNoteThreeMap(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/listTraceMapThree"));
    }

    /*************************  根据筛选出来的进行分组**************************/
    public void getTraceDetailsList(Map<String, Object> map) {
        // The map overload and the id overload below share this service method and this tag.
        HttpUtil.getIntence().create().getTraceDetailsList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/getTraceDetailsList"));
    }

    /**
     * Convenience overload: wraps one id of any type in a new map under the key id, then sends it
     * exactly as the map overload would.
     */
    public void getTraceDetailsList(Object id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().getTraceDetailsList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/getTraceDetailsList"));
    }

    /*************************  根据用户点击的范围进行搜索结果**************************/
    public void listTraceMapThreeNew(Map<String, Object> map) {
        // The caller supplies the map, so which area is searched is entirely up to the keys the
        // caller put in.
        HttpUtil.getIntence().create().listTraceMapThreeNew(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/listTraceMapThreeNew"));
    }

    /*************************  收藏是否被收藏过**************************/
    public void existFocus(int shootLocId) {
        Map<String, Object> map = new HashMap<>();
        // The shootLocId here is a primitive int, boxed when stored; existFocusType accepts any
        // object for the same key.
        map.put("shootLocId", shootLocId);
        // type is always 11 in this method. existFocusType sends the caller's type to the same
        // endpoint with the same tag, so the two requests differ only in who chooses type.
        map.put("type", 11);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "home/existFocus"));
    }

    /**
     * General form of existFocus: shootLocId may be any object and type is the caller's choice.
     * The endpoint and tag are the same as existFocus.
     */
    public void existFocusType(Object shootLocId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        map.put("type", type);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "home/existFocus"));
    }

    /*************************  收藏**************************/
    public void focus(Object shootLocId, int type, int status) {
        // Does not call existFocus first. The caller supplies status directly and the presenter
        // sends it with the id and type unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("shootLocId", shootLocId);
        map.put("type", type);
        map.put("status", status);
        HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "home/focus"));
    }

    /*************************  获取离上一次上传轨迹多长时间**************************/
    public void getDistance() {
        // One of only two requests here that pass no session id; the other is getListPhonePrefix.
        // The call is built the same way whether or not a user session exists.
        HttpUtil.getIntence().create().getDistance().enqueue(new NomShowCallBack<>(view, "near/distance"));
    }

    /*************************  足迹点 进入成图页面**************************/
    public void getTraceDetailApp(String traceId, boolean showProgress) {
        // The flag only controls the indicator. The request that follows is identical whether
        // progress was shown or not.
        if (showProgress)
            view.showProgress();
        Map<String, Object> map = new HashMap<>();
        // The trace id is sent as the caller's string, with no empty or null check.
        map.put("traceId", traceId);
        HttpUtil.getIntence().create().getTraceDetailApp(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/getTraceDetailApp"));
    }

    /*************************  寻找同城摄影师**************************/
    public void listCommunityPicMatchPhone() {
        // Session-only request with no map and no progress indicator.
        HttpUtil.getIntence().create().listCommunityPicMatchPhone(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "communityPicMatch/listCommunityPicMatchPhone"));
    }

    /*************************  点击某个发布信息 详情**************************/
    public void getCommunityPicMatchPhone(String picMatchId) {
        Map<String, Object> map = new HashMap<>();
        // The single picMatchId key identifies the entry whose details are requested.
        map.put("picMatchId", picMatchId);
        HttpUtil.getIntence().create().getCommunityPicMatchPhone(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "communityPicMatch/getCommunityPicMatchPhone"));
    }

    /*************************  是否发送过信息给摄影师**************************/
    public void communityPicMatchPhoneJudge(Map<String, Object> map) {
        // Forwards the caller's map. The presenter does not record the result, so every check
        // reaches the server again.
        HttpUtil.getIntence().create().communityPicMatchPhoneJudge(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "communityPicMatch/communityPicMatchPhoneJudge"));
    }

    /*************************  反解析请求**************************/
    public void getAddressByCoordinate(Map<String, Object> map) {
        // The caller's coordinate map is forwarded unchanged; no conversion or rounding happens in
        // the presenter.
        HttpUtil.getIntence().create().getAddressByCoordinate(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "communityPicMatch/getAddressByCoordinate"));
    }

    /*************************  人人照相机 发布需求**************************/
    public void addPhoneMatchContribution(Map<String, Object> map) {
        // Forwards the caller's map unchanged, so every field of the request is chosen by the
        // caller.
        HttpUtil.getIntence().create().addPhoneMatchContribution(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "communityPicMatch/addPhoneMatchContribution"));
    }

    /*************************  争抢订单**************************/
    public void updateMyOrderInfo(Map<String, Object> map) {
        // The tag names order/deleteMyOrderInfoThree although the method and the service call are
        // updateMyOrderInfo. The callback is given that delete-named tag for this reply.
        HttpUtil.getIntence().create().updateMyOrderInfo(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "order/deleteMyOrderInfoThree"));
    }

    /*************************  选取风格获取推荐地点**************************/
    public void getRecommend(String picTypeId) {
        Map<String, Object> map = new HashMap<>();
        // picTypeId is a String here and is stored without a check, so an empty string is still
        // sent.
        map.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().getRecommend(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "dic/getRecommend"));
    }

    /*************************  推荐地点**************************/
    public void getRecommendLocList() {
        // Session-only request with no map, so it takes no filter from the caller.
        HttpUtil.getIntence().create().getRecommendLocList(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "dic/getRecommendLocList"));
    }

    /*************************  根据点击进行搜索 通过城市下面的地点**************************/
    public void shootingLocCityList(String id) {
        Map<String, Object> map = new HashMap<>();
        // The type value comes from the id's length: 3 characters give type 1, 5 give type 2 and 7
        // give type 3. For example "12345" sends type 2. Any other length, including 0, leaves
        // type out of the map. A null id throws NullPointerException at length().
        if (id.length() == 3)
            map.put("type", 1);
        else if (id.length() == 5)
            map.put("type", 2);
        else if (id.length() == 7)
            map.put("type", 3);
        // The id itself is always sent, whether or not a type was chosen for it.
        map.put("id", id);
        // The tag names shootingLocList while the method is shootingLocCityList. Both overloads of
        // this method and shootingLocLineList share this tag.
        HttpUtil.getIntence().create().shootingLocList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/shootingLocList"));
    }

    /**
     * Same length-to-type rule as the one-argument overload, with an extra status string added to
     * the map.
     */
    public void shootingLocCityList(String id, String status) {
        Map<String, Object> map = new HashMap<>();
        // Same 3/5/7 rule: for example a 7-character id sends type 3, and a 6-character id sends
        // no type key.
        if (id.length() == 3)
            map.put("type", 1);
        else if (id.length() == 5)
            map.put("type", 2);
        else if (id.length() == 7)
            map.put("type", 3);
        map.put("id", id);
        // status is added after id. Apart from that, the request and the tag match the
        // one-argument overload.
        map.put("status", status);
        HttpUtil.getIntence().create().shootingLocList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/shootingLocList"));
    }

    /*************************  根据点击进行搜索 通过景点下面的地点 线路**************************/
    public void shootingLocLineList(String id) {
        Map<String, Object> map = new HashMap<>();
        // type is always 4 here, outside the 1 to 3 range that shootingLocCityList derives from id
        // length, while the endpoint and tag are shared with it.
        map.put("type", 4);
        map.put("id", id);
        HttpUtil.getIntence().create().shootingLocList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/shootingLocList"));
    }

    /*************************  标注点 按条件搜索 地点**************************/
    public void searchNavigationPic(int type, Object id, Object picTypeId) {
        Map<String, Object> map = new HashMap<>();
        // The caller chooses type directly. Compare the String overload below, which derives type
        // from the length of the id.
        map.put("type", type);
        map.put("id", id);
        map.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/shootingLocByAttribute"));
    }

    /*************************  标注点 按条件搜索 地点**************************/
    public void searchNavigationPic(String id, Object picTypeId) {
        Map<String, Object> map = new HashMap<>();
        // Same 3/5/7 length rule as shootingLocCityList. For example a 3-character id sends type
        // 1, and a 4-character id sends no type at all.
        if (id.length() == 3)
            map.put("type", 1);
        else if (id.length() == 5)
            map.put("type", 2);
        else if (id.length() == 7)
            map.put("type", 3);
        map.put("id", id);
        // picTypeId can be any object. Both searchNavigationPic overloads share one endpoint and
        // one tag.
        map.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/shootingLocByAttribute"));
    }

    /**************************  标注点  通过每个地点绑定的id获取地点**************************/
    public void searchNavigationPicById(String id, String picTypeId) {
        Map<String, Object> map = new HashMap<>();
        // Sends two keys and no type. searchNavigationPicByLocId sends the same two values plus
        // isEncryption.
        map.put("id", id);
        map.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationPicById(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/searchNavigationPicById"));
    }

    /*** ***********************  根据地点id搜索周围足迹点**************************/
    public void searchNavigationPicByLocId(String id, String picTypeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // isEncryption is always 1 for this method. That flag is the only map difference from
        // searchNavigationPicById, apart from the endpoint.
        map.put("isEncryption", 1);
        map.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationPicByLocId(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/searchNavigationPicByLocId"));
    }

    /*** ************************  标注点 按条件搜索 足迹点**************************/
    public void searchNavigationTrace(LatLng start, LatLng end, String picTypeId) {
        Map<String, Object> map = new HashMap<>();
        // The two LatLng corners are split into four keys: start fills latitude and longitude, end
        // fills latitude1 and longitude1. For example start (30.1, 120.2) and end (30.3, 120.5)
        // send 30.1, 120.2, 30.3 and 120.5 in that order of keys. Both points must be non-null.
        map.put("latitude", start.latitude);
        map.put("longitude", start.longitude);
        map.put("latitude1", end.latitude);
        map.put("longitude1", end.longitude);
        map.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationTrace(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/searchNavigationTrace"));
    }

    /*************************  标注点 通过足迹点id获取详细信息**************************/
    public void searchNavigationTraceById(String address, String picTypeId) {
        Map<String, Object> map = new HashMap<>();
        // The lookup is keyed by an address string under the key address; no id key is sent
        // despite the method name.
        map.put("address", address);
        map.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationTraceById(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/searchNavigationTraceById"));
    }

    /*** ***********************  标注点  按条件搜索 标注点**************************/
    public void searchNavigationNote(LatLng start, LatLng end, String picTypeId) {
        Map<String, Object> map = new HashMap<>();
        // Splits the corners the same way as searchNavigationTrace, start into latitude/longitude
        // and end into latitude1/longitude1. Only the endpoint and tag differ.
        map.put("latitude", start.latitude);
        map.put("longitude", start.longitude);
        map.put("latitude1", end.latitude);
        map.put("longitude1", end.longitude);
        map.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationNote(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/searchNavigationNote"));
    }

    /*************************  根据标注点id获取详细信息**************************/
    public void searchNavigationNoteId(String id, String picTypeId) {
        // Sends id and picTypeId. The tag ends in NoteById while the method name ends in NoteId.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationNoteId(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/searchNavigationNoteById"));
    }

    /*** ***********************  标注点  根据地点 或 足迹点  获取类型**************************/
    public void searchType() {
        // Session-only request. Its result is keyed only by this tag, separate from
        // searchTypeAll's tag.
        HttpUtil.getIntence().create().searchType(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "footprintNote/searchType"));
    }

    /*** ***********************  摄影地点  展示摄影地点对应的功能**************************/
    public void travelNavigation() {
        // Session-only request with no map, sent under a dic/ tag.
        HttpUtil.getIntence().create().travelNavigation(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "dic/travelNavigation"));
    }

    /*** ***********************  摄影地点  获取地点下面的管家服务**************************/
    public void listShootingLocService(String locId) {
        Map<String, Object> map = new HashMap<>();
        // locId is the only parameter. The presenter keeps no record of which location was asked
        // for.
        map.put("locId", locId);
        HttpUtil.getIntence().create().listShootingLocService(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/listShootingLocService"));
    }

    /*** ***********************  摄影地点  获取地点基本介绍 查看该管家对应的报道**************************/
    public void shootingLocManageNotice(String id) {
        Map<String, Object> map = new HashMap<>();
        // The single id selects which notice to load; the caller must pass the matching id.
        map.put("id", id);
        HttpUtil.getIntence().create().shootingLocManageNotice(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/shootingLocManageNotice"));
    }

    /*** ***********************  摄影地点  该管家对应的专项服务**************************/
    public void listShootingLocServiceNavigation(String serviceId) {
        Map<String, Object> map = new HashMap<>();
        // Sends serviceId only. shootingLocServiceTraceService sends the same single key to a
        // different endpoint.
        map.put("serviceId", serviceId);
        HttpUtil.getIntence().create().listShootingLocServiceNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/listShootingLocServiceNavigation"));
    }

    /*** ***********************  摄影地点  足迹追踪**************************/
    public void shootingLocServiceTraceService(String serviceId) {
        Map<String, Object> map = new HashMap<>();
        // The same serviceId map as listShootingLocServiceNavigation, sent to a different service
        // method and tag.
        map.put("serviceId", serviceId);
        HttpUtil.getIntence().create().shootingLocServiceTraceService(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/shootingLocServiceTraceService"));
    }

    /*** ***********************  摄影地点  修改管家公告**************************/
    public void updateShootingLocManageNotice(String id, String notice) {
        Map<String, Object> map = new HashMap<>();
        // id and the notice text are sent as given, with no length, trim or empty check in the
        // presenter.
        map.put("id", id);
        map.put("notice", notice);
        HttpUtil.getIntence().create().updateShootingLocManageNotice(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/updateShootingLocManageNotice"));
    }

    /*** ***********************  摄影地点  数字档案**************************/
    public void getShootingLocManage(String id, String locId) {
        Map<String, Object> map = new HashMap<>();
        // Both id and locId are sent; neither is checked for null before going into the map.
        map.put("id", id);
        map.put("locId", locId);
        HttpUtil.getIntence().create().getShootingLocManage(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/getShootingLocManage"));
    }

    /*** ***********************  摄影地点  根据管家id获取名片**************************/
    public void getPicInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id key; the reply is matched by the travelNavigation/getPicInfo tag.
        map.put("id", id);
        HttpUtil.getIntence().create().getPicInfo(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/getPicInfo"));
    }

    /*** ***********************  摄影地点  遇见摄影师**************************/
    public void travelNavigationPhotographerTrace(String id) {
        Map<String, Object> map = new HashMap<>();
        // The tag sits under navigation/ while the nearby methods use travelNavigation/; the tag
        // string is what the callback receives.
        map.put("id", id);
        HttpUtil.getIntence().create().travelNavigationPhotographerTrace(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigation/travelNavigationPhotographerTrace"));
    }

    /*** ***********************  摄影地点  获取管家详细信息**************************/
    public void getShootingLocManageIntroduce(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id key, sent to the introduce endpoint.
        map.put("id", id);
        HttpUtil.getIntence().create().getShootingLocManageIntroduce(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/getShootingLocManageIntroduce"));
    }

    /*** ***********************  摄影地点  删除管家**************************/
    public void deleteShootingLocManageIntroduce(String id) {
        Map<String, Object> map = new HashMap<>();
        // Same single id map as getShootingLocManageIntroduce, but sent to the delete endpoint.
        // The only difference between the two is which service method is called.
        map.put("id", id);
        HttpUtil.getIntence().create().deleteShootingLocManageIntroduce(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/deleteShootingLocManageIntroduce"));
    }

    /*** ***********************  摄影地点  点击小程序**************************/
    public void appletPic(String id, int type) {
        Map<String, Object> map = new HashMap<>();
        // Sends the id with a type chosen by the caller; this method adds nothing else.
        map.put("id", id);
        map.put("type", type);
        HttpUtil.getIntence().create().appletPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "dic/appletPic"));
    }

    /*************************  标注点 获取全部类型 **************************/
    public void searchTypeAll() {
        // The service method takes a map, so an empty HashMap is built and sent. The request
        // therefore carries only the session id and no filter values.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().searchTypeAll(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprintNote/searchTypeAll"));
    }

    /*************************  摄影地点 获取店铺类目 **************************/
    public void listShopkeeperType(String type) {
        Map<String, Object> map = new HashMap<>();
        // type is a String parameter here, so it goes into the map as text rather than as an int.
        map.put("type", type);
        HttpUtil.getIntence().create().listShopkeeperType(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/listShopkeeperType"));
    }

    /*************************  摄影地点  根据点击进行搜索 通过城市下面的组织机构**************************/
    public void shootingLocOrganizationList(String id) {
        Map<String, Object> map = new HashMap<>();
        // Same 3/5/7 length rule for type as shootingLocCityList. A null id throws at length().
        if (id.length() == 3)
            map.put("type", 1);
        else if (id.length() == 5)
            map.put("type", 2);
        else if (id.length() == 7)
            map.put("type", 3);
        // The id is sent under key id. The tag is under travelNavigation/, unlike the
        // footprintNote/ tag of the location lists.
        map.put("id", id);
        HttpUtil.getIntence().create().shootingLocOrganizationList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/shootingLocOrganizationList"));
    }

    /*** ***********************  地点推荐  获取总地点**************************/
    public void shootingLocManageRecLineList(String organizationId, String locId) {
        Map<String, Object> map = new HashMap<>();
        // organizationId is stored first, then type is derived from locId.
        map.put("organizationId", organizationId);
        // This method applies the length rule to locId instead of to an id: 3, 5 or 7 characters
        // give type 1, 2 or 3, and other lengths send no type. A null locId throws
        // NullPointerException here.
        if (locId.length() == 3)
            map.put("type", 1);
        else if (locId.length() == 5)
            map.put("type", 2);
        else if (locId.length() == 7)
            map.put("type", 3);
        // locId is sent as well as the type derived from it.
        map.put("locId", locId);
        HttpUtil.getIntence().create().shootingLocManageRecLineList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/shootingLocManageRecLineList"));
    }

    /*** ***********************  地点推荐  线路对应的地点**************************/
    public void shootingLocManageRecLineLocList(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id key for the route whose locations are listed.
        map.put("id", id);
        HttpUtil.getIntence().create().shootingLocManageRecLineLocList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/shootingLocManageRecLineLocList"));
    }

    /*** ***********************  地点推荐  线路对应的足迹**************************/
    public void shootingLocManageRecLineTraceList(String id) {
        Map<String, Object> map = new HashMap<>();
        // The same single id key as shootingLocManageRecLineLocList; only the service method and
        // tag differ.
        map.put("id", id);
        HttpUtil.getIntence().create().shootingLocManageRecLineTraceList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/shootingLocManageRecLineTraceList"));
    }

    /*** ***********************  地点推荐  展示非推荐**************************/
    public void shootingLocManageRecLocList(String organizationId) {
        Map<String, Object> map = new HashMap<>();
        // organizationId is the only key; no location is sent for this list.
        map.put("organizationId", organizationId);
        HttpUtil.getIntence().create().shootingLocManageRecLocList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/shootingLocManageRecLocList"));
    }

    /*** ***********************  地点推荐  展示地点**************************/
    public void listShootLocNoRec(String locId, String organizationId) {
        Map<String, Object> map = new HashMap<>();
        // Both locId and organizationId are sent; the presenter does not check either.
        map.put("locId", locId);
        map.put("organizationId", organizationId);
        HttpUtil.getIntence().create().listShootLocNoRec(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/listShootLocNoRec"));
    }

    /*** ***********************  地点推荐   某地点是否被分配**************************/
    public void selectOrganizationAddress(String id, String locId) {
        Map<String, Object> map = new HashMap<>();
        // Sends the pair of ids. The answer comes back only through the callback tagged
        // selectOrganizationAddress.
        map.put("id", id);
        map.put("locId", locId);
        HttpUtil.getIntence().create().selectOrganizationAddress(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/selectOrganizationAddress"));
    }

    /*** ***********************  地点推荐 图片管理  获取图片数据**************************/
    public void getNavigationBookAddress(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id, under a navigationBook/ tag rather than travelNavigation/.
        map.put("id", id);
        HttpUtil.getIntence().create().getNavigationBookAddress(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/getNavigationBookAddress"));
    }

    /*** ***********************  地点推荐 地点  添加地点**************************/
    public void addShootingLocManageRecLoc(String organizationId, String locId) {
        Map<String, Object> map = new HashMap<>();
        // The add and delete methods for recommended locations build identical maps; only the
        // service method and tag differ.
        map.put("organizationId", organizationId);
        map.put("locId", locId);
        HttpUtil.getIntence().create().addShootingLocManageRecLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/addShootingLocManageRecLoc"));
    }

    /*** ***********************  地点推荐 地点  删除地点**************************/
    public void deleteShootingLocManageRecLoc(String organizationId, String locId) {
        Map<String, Object> map = new HashMap<>();
        // Same two-key map as addShootingLocManageRecLoc, so passing the wrong pair to either
        // method sends a different action for the same ids.
        map.put("organizationId", organizationId);
        map.put("locId", locId);
        HttpUtil.getIntence().create().deleteShootingLocManageRecLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/deleteShootingLocManageRecLoc"));
    }

    /*** ***********************  地点推荐 线路地点 展示**************************/
    public void listShootLocRecLineLoc(String lineId, String locId) {
        Map<String, Object> map = new HashMap<>();
        // lineId and locId select the route's locations. The add and delete methods below reuse
        // this map shape.
        map.put("lineId", lineId);
        map.put("locId", locId);
        HttpUtil.getIntence().create().listShootLocRecLineLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/listShootLocRecLineLoc"));
    }

    /*** ***********************  地点推荐 线路地点 新增**************************/
    public void addShootingLocManageRecLineLoc(String lineId, String locId) {
        Map<String, Object> map = new HashMap<>();
        // Same lineId/locId pair as listShootLocRecLineLoc, sent to the add endpoint.
        map.put("lineId", lineId);
        map.put("locId", locId);
        HttpUtil.getIntence().create().addShootingLocManageRecLineLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/addShootingLocManageRecLineLoc"));
    }

    /*** ***********************  地点推荐 线路地点 删除**************************/
    public void deleteShootingLocManageRecLineLoc(String lineId, String locId) {
        Map<String, Object> map = new HashMap<>();
        // Identical map to addShootingLocManageRecLineLoc, but sent to the delete endpoint.
        map.put("lineId", lineId);
        map.put("locId", locId);
        HttpUtil.getIntence().create().deleteShootingLocManageRecLineLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/deleteShootingLocManageRecLineLoc"));
    }

    /*** ***********************  摄影本发展 获取个人摄影本列表**************************/
    public void listNavigationBook(String locId) {
        Map<String, Object> map = new HashMap<>();
        // type is always 1 here, with locId and no orderBy. listNavigationBook_areaSearch sends
        // the same type and locId plus orderBy.
        map.put("type", 1);
        map.put("locId", locId);
        // Every listNavigationBook variant in this class uses this one service method and this one
        // tag. Only the type value and the extra keys differ, so each of their callbacks gets the
        // same tag.
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /*** ***********************  摄影本发展 获取智能推荐摄影本列表**************************/
    public void listNavigationBook_intelligent(String photographerId) {
        Map<String, Object> map = new HashMap<>();
        // type is always 2 here and orderBy always 6, together with the caller's photographer id.
        map.put("type", 2);
        map.put("photographerId", photographerId);
        map.put("orderBy", 6);
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /*** ***********************  摄影本发展 获取关注摄影师摄影本列表**************************/
    public void listNavigationBook_attention(String photographerId) {
        Map<String, Object> map = new HashMap<>();
        // Same map as listNavigationBook_intelligent except that type is 3.
        map.put("type", 3);
        map.put("photographerId", photographerId);
        map.put("orderBy", 6);
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /*** ***********************  摄影本发展 获取收藏摄影本列表**************************/
    public void listNavigationBook_collect(int page) {
        Map<String, Object> map = new HashMap<>();
        // type 4 with orderBy 6 and a page number; no photographer id is sent.
        map.put("type", 4);
        map.put("orderBy", 6);
        map.put("page", page);
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /*** ***********************  摄影本发展 获取我创建的摄影本列表**************************/
    public void listNavigationBook_mine(int page) {
        Map<String, Object> map = new HashMap<>();
        // Same shape as listNavigationBook_collect, with type 5 instead of 4.
        map.put("type", 5);
        map.put("orderBy", 6);
        map.put("page", page);
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /*** ***********************  摄影本发展 新建摄影本 获取所有地点**************************/
    public void listLocPubs() {
        // Session-only request. The method name is listLocPubs but the tag is dic/listLocPub,
        // without the final s.
        HttpUtil.getIntence().create().listLocPubs(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "dic/listLocPub"));
    }

    /*** ***********************  摄影本发展 查询对应的数据 线路**************************/
    public void navigationBookLine(String navigationBookId) {
        Map<String, Object> map = new HashMap<>();
        // The book id goes under the key navigationBookId, not id.
        map.put("navigationBookId", navigationBookId);
        HttpUtil.getIntence().create().navigationBookLine(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/navigationBookLine"));
    }

    /*** ***********************  摄影本发展 查询对应的数据 照片**************************/
    public void listNavigationBookLinePic(String lineId) {
        Map<String, Object> map = new HashMap<>();
        // Single lineId key; the trace and note lists below send the same key to their own
        // endpoints.
        map.put("lineId", lineId);
        HttpUtil.getIntence().create().listNavigationBookLinePic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBookLinePic"));
    }

    /*** ***********************  摄影本发展 查询对应的数据 足迹**************************/
    public void listNavigationBookLineTrace(String lineId) {
        Map<String, Object> map = new HashMap<>();
        // The same lineId map as listNavigationBookLinePic, sent to the trace endpoint.
        map.put("lineId", lineId);
        HttpUtil.getIntence().create().listNavigationBookLineTrace(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBookLineTrace"));
    }

    /*** ***********************  摄影本发展 查询对应的数据 游记**************************/
    public void listNavigationBookLineNote(String lineId) {
        Map<String, Object> map = new HashMap<>();
        // The same lineId map again, sent to the note endpoint, with its own tag.
        map.put("lineId", lineId);
        HttpUtil.getIntence().create().listNavigationBookLineNote(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBookLineNote"));
    }

    /*** ***********************  摄影本发展  店铺查询 高级搜索**************************/
    public void listShopInfo(Map<String, Object> map) {
        // The caller's search map is forwarded unchanged, so every search criterion is built by
        // the caller.
        HttpUtil.getIntence().create().listShopInfo(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/listShopInfo"));
    }

    /*** ***********************  摄影本发展  店铺查询 店铺里面的推广图片**************************/
    public void listPropagandaPic(String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // One key here. The overload below adds photographerId and shares this endpoint and tag.
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().listPropagandaPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/listPropagandaPic"));
    }

    /*** ***********************  摄影本发展  店铺查询 店铺里面的推广图片**************************/
    public void listPropagandaPic(String shopkeeperId, String photographerId) {
        Map<String, Object> map = new HashMap<>();
        // Adds photographerId to the shopkeeperId map; both values are sent as given.
        map.put("shopkeeperId", shopkeeperId);
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().listPropagandaPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/listPropagandaPic"));
    }

    /*** ***********************  摄影本发展  店铺查询 店铺里面的纪念相册**************************/
    public void listAnniversaryPic(String albumId, int isSelectPic, Object orderBy) {
        // TextUtils.isEmpty is true for both null and "". In that case the method returns before
        // building a map, so no request is sent and no callback is created.
        if (TextUtils.isEmpty(albumId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // isSelectPic and orderBy are passed through unchanged. orderBy is typed Object, so the
        // caller decides whether it is sent as a number or as text.
        map.put("albumId", albumId);
        map.put("isSelectPic", isSelectPic);
        map.put("orderBy", orderBy);
        // The tag names myOpenAlbum/myOpenAlbumInfoShowThree although the service method is
        // listAnniversaryPic. The shopkeeperId overload below uses the same method and tag.
        HttpUtil.getIntence().create().listAnniversaryPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myOpenAlbum/myOpenAlbumInfoShowThree"));
    }

    /*** ***********************  摄影本发展  店铺查询 店铺里面的纪念相册**************************/
    public void listAnniversaryPic(String shopkeeperId) {
        // This overload has no empty check, so a null or empty shopkeeperId still goes into the
        // map and is sent.
        Map<String, Object> map = new HashMap<>();
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().listAnniversaryPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myOpenAlbum/myOpenAlbumInfoShowThree"));
    }

    /*** ***********************  摄影本发展  店铺查询 店家笔记**************************/
    public void listShopkeeperNote(String shopkeeperId, int type) {
        Map<String, Object> map = new HashMap<>();
        // The caller supplies type here. The one-argument overload below leaves the type key out
        // entirely instead of sending a default.
        map.put("shopkeeperId", shopkeeperId);
        map.put("type", type);
        HttpUtil.getIntence().create().listShopkeeperNote(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/listShopkeeperNote"));
    }

    /*** ***********************  摄影本发展  店铺查询 店家笔记**************************/
    public void listShopkeeperNote(String shopkeeperId) {
        // Sends shopkeeperId alone, with the same endpoint and tag as the two-argument overload.
        Map<String, Object> map = new HashMap<>();
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().listShopkeeperNote(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/listShopkeeperNote"));
    }

    /*** ***********************  摄影本发展  线路新增店铺**************************/
    public void addNavigationBookLineShopkeeper(String lineId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // The add and delete methods for route shops build the same lineId/shopkeeperId map; only
        // the endpoint differs.
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().addNavigationBookLineShopkeeper(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/addNavigationBookLineShopkeeper"));
    }

    /*** ***********************  摄影本发展  线路删除店铺**************************/
    public void deleteNavigationBookLineShopkeeper(String lineId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // Same two keys as addNavigationBookLineShopkeeper, sent to the delete endpoint.
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deleteNavigationBookLineShopkeeper(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/deleteNavigationBookLineShopkeeper"));
    }

    /*** ***********************  摄影本发展 新建摄影本 新建线路 寻找店铺**************************/
    public void listNavigationBookLineShopkeeper(String lineId) {
        Map<String, Object> map = new HashMap<>();
        // Single lineId key, listing shops attached to that route.
        map.put("lineId", lineId);
        HttpUtil.getIntence().create().listNavigationBookLineShopkeeper(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBookLineShopkeeper"));
    }

    /*** ***********************  地点推荐 新增线路中的店铺**************************/
    public void addShootingLocManageRecShopkeeper(String lineId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // Same lineId/shopkeeperId shape as the navigationBook route-shop methods, but sent to
        // travelNavigation endpoints.
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().addShootingLocManageRecShopkeeper(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/addShootingLocManageRecShopkeeper"));
    }

    /*** ***********************  地点推荐  删除线路中的店铺**************************/
    public void deleteShootingLocManageRecShopkeeper(String lineId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // Identical map to addShootingLocManageRecShopkeeper, sent to the delete endpoint.
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deleteShootingLocManageRecShopkeeper(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/deleteShootingLocManageRecShopkeeper"));
    }

    /*** ***********************  地点推荐  查询线路中的店铺**************************/
    public void listShootingLocManageRecShopkeeper(String lineId) {
        Map<String, Object> map = new HashMap<>();
        // Single lineId key for the travelNavigation shop list.
        map.put("lineId", lineId);
        HttpUtil.getIntence().create().listShootingLocManageRecShopkeeper(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/listShootingLocManageRecShopkeeper"));
    }

    /*** ***********************   管家管理 新增专项服务中的店铺**************************/
    public void addShootingLocServiceShopkeeper(String lineId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // The id goes under the key lineId, the same map shape as the route-shop methods above,
        // although these methods belong to the service group.
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().addShootingLocServiceShopkeeper(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/addShootingLocServiceShopkeeper"));
    }

    /*** ***********************   管家管理  删除专项服务中的店铺**************************/
    public void deleteShootingLocServiceShopkeeper(String lineId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // Same lineId/shopkeeperId pair as addShootingLocServiceShopkeeper, sent to the delete
        // endpoint.
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deleteShootingLocServiceShopkeeper(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/deleteShootingLocServiceShopkeeper"));
    }

    /*** ***********************   管家管理  查询专项服务中的店铺**************************/
    public void listShootingLocServiceShopkeeper(String lineId) {
        Map<String, Object> map = new HashMap<>();
        // Single lineId key, listing shops for that service entry.
        map.put("lineId", lineId);
        HttpUtil.getIntence().create().listShootingLocServiceShopkeeper(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/listShootingLocServiceShopkeeper"));
    }

    /*************************  标注点 摄影师导航**************************/
    public void photographerNavigation(int page, int orderBy, String name) {
        // Same page/orderBy/name map as getPhotographerTraceNew, sent to the
        // photographerNavigation endpoint instead.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("orderBy", orderBy);//3 按创建时间排序（倒序）  4 按创建时间排序（顺序）  5 按修改时间排序（倒序）  6 按修改时间排序（顺序）
        map.put("name", name);
        HttpUtil.getIntence().create().photographerNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigation/photographerNavigation"));
    }

    /*************************  摄影地点 附近页面找寻对应的数据**************************/
    public void listNavigationBook_home(double latitude, double longitude, int distance) {
        Map<String, Object> map = new HashMap<>();
        // type 6 adds a search centre and a distance to the shared listNavigationBook call.
        // distance is an int sent unchanged; no unit is set by the presenter.
        map.put("type", 6);
        map.put("orderBy", 6);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("distance", distance);
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /*************************  摄影地点 区域搜索对应的数据**************************/
    public void listNavigationBook_areaSearch(String locId) {
        Map<String, Object> map = new HashMap<>();
        // The same type 1 and locId as listNavigationBook, plus orderBy 6. Both methods share the
        // endpoint and tag.
        map.put("type", 1);
        map.put("locId", locId);
        map.put("orderBy", 6);
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /*************************  摄影地点 报道编辑**************************/
    public void savePhotographerTrace(Map<String, Object> map) {
        // The caller's edit map is forwarded unchanged; the presenter adds no keys.
        HttpUtil.getIntence().create().savePhotographerTrace(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/savePhotographerTrace"));
    }

    /*************************  摄影地点 微信图片上传**************************/
    public void uploadMemoryImageOne(Map<String, Object> map) {
        // Forwards the caller's map. The tag ends in ImageOne, while uploadMemoryImgOne further
        // down ends in ImgOne.
        HttpUtil.getIntence().create().uploadMemoryImageOne(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/uploadMemoryImageOne"));
    }


    /*************************  根据分享码获取出 摄影师id和分享图的数据 **************************/
    public void shareShootLocPic(String serialNumber, String photographerId, int type) {
        Map<String, Object> map = new HashMap<>();
        // Three keys: the share code, a photographer id and a caller-chosen type.
        map.put("serialNumber", serialNumber);
        map.put("photographerId", photographerId);
        map.put("type", type);
        HttpUtil.getIntence().create().shareShootLocPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shootLoc/shareShootLocPic"));
    }


    /*************************  根据分享码获取地点下面的相册**************************/
    public void sharePic(String serialNumber, int type) {
        Map<String, Object> map = new HashMap<>();
        // Two-key form of sharePic. The four-key overload below adds startDate and stopDate and
        // shares this endpoint and tag.
        map.put("serialNumber", serialNumber);
        map.put("type", type);
        HttpUtil.getIntence().create().sharePic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shootLoc/sharePic"));
    }

    /*************************  根据分享码获取足迹下面的摄影点**************************/
    public void sharePic(String serialNumber, String startDate, String stopDate, int type) {
        Map<String, Object> map = new HashMap<>();
        // The date range is sent as two strings exactly as given. The presenter neither parses nor
        // orders them, so a stopDate before startDate is sent unchanged.
        map.put("serialNumber", serialNumber);
        map.put("startDate", startDate);
        map.put("stopDate", stopDate);
        map.put("type", type);
        HttpUtil.getIntence().create().sharePic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shootLoc/sharePic"));
    }


    /*************************  摄影本 获取所有的相册名称 后面判断**************************/
    public void navigationBookType(String type) {
        Map<String, Object> map = new HashMap<>();
        // type is a String here, stored as text.
        map.put("type", type);
        HttpUtil.getIntence().create().navigationBookType(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/navigationBookType"));
    }

    /*************************  摄影本 修改小轨迹打卡**************************/
    public void updateNavigationBook(Map<String, Object> map) {
        // Forwards the caller's map to the book-update endpoint.
        HttpUtil.getIntence().create().updateNavigationBook(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/updateNavigationBook"));

    }

    /*************************  摄影本 新增默认摄影本名称**************************/
    public void addNavigationBookType(String name) {
        Map<String, Object> map = new HashMap<>();
        // type is always 1 here, with the caller's name. addShopkeeperType and addOrganizationType
        // build the same two-key shape.
        map.put("type", 1);
        map.put("name", name);
        HttpUtil.getIntence().create().addNavigationBookType(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/addNavigationBookType"));
    }

    /*************************  摄影本 删除摄影本**************************/
    public void deleteNavigationBook(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id of the book to delete, with no confirmation step in the presenter.
        map.put("id", id);
        HttpUtil.getIntence().create().deleteNavigationBook(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/deleteNavigationBook"));
    }

    /*************************  摄影地点 修改管家名称**************************/
    public void updateShootingLocManageName(String id, String name) {
        Map<String, Object> map = new HashMap<>();
        // Sends the id and the new name as given; an empty name is not rejected here.
        map.put("id", id);
        map.put("name", name);
        HttpUtil.getIntence().create().updateShootingLocManageName(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/updateShootingLocManageName"));
    }

    /*************************  审核 管家 对应的摄影师**************************/
    public void updateShootingLocManagePhotographer(String id, String photographerId, String locId, int type) {
        Map<String, Object> map = new HashMap<>();
        // Four keys, with type chosen by the caller.
        map.put("id", id);
        map.put("photographerId", photographerId);
        map.put("locId", locId);
        map.put("type", type);
        HttpUtil.getIntence().create().updateShootingLocManagePhotographer(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/updateShootingLocManagePhotographer"));
    }

    /*************************  删除 管家对应的助手**************************/
    public void deleteShootingLocManageAssistant(String id, String assistantId, String locId, int type) {
        Map<String, Object> map = new HashMap<>();
        // Same four-key shape as updateShootingLocManageAssistant, sent to the delete endpoint.
        map.put("id", id);
        map.put("assistantId", assistantId);
        map.put("locId", locId);
        map.put("type", type);
        HttpUtil.getIntence().create().deleteShootingLocManageAssistant(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/deleteShootingLocManageAssistant"));
    }

    /*************************  审核 管家 对应的助手**************************/
    public void updateShootingLocManageAssistant(String id, String assistantId, String locId, int type) {
        Map<String, Object> map = new HashMap<>();
        // Identical map to deleteShootingLocManageAssistant; the service method alone decides
        // which action runs.
        map.put("id", id);
        map.put("assistantId", assistantId);
        map.put("locId", locId);
        map.put("type", type);
        HttpUtil.getIntence().create().updateShootingLocManageAssistant(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/updateShootingLocManageAssistant"));
    }

    /*************************  注册 获取国家代码**************************/
    public void getListPhonePrefix(boolean showProgress) {
        // Progress is optional here, as in getTraceDetailApp.
        if (showProgress)
            view.showProgress();
        // No session id and no map are sent, so this lookup does not depend on a signed-in user.
        HttpUtil.getIntence().create().getListPhonePrefix().enqueue(new NomShowCallBack<>(view, "users/listPhonePrefix"));
    }

    /*************************  摄影地点 删除管家下面的店铺**************************/
    public void deleteShopInfo(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id key for the delete endpoint.
        map.put("id", id);
        HttpUtil.getIntence().create().deleteShopInfo(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/deleteShopInfo"));
    }

    /*************************  摄影地点 删除管家下面的纪念相册**************************/
    public void deleteShopInfoOpenAlbumId(String id) {
        Map<String, Object> map = new HashMap<>();
        // Same single id shape as deleteShopInfo, sent under a myOpenAlbum/ tag.
        map.put("id", id);
        HttpUtil.getIntence().create().deleteShopInfoOpenAlbumId(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myOpenAlbum/deleteShopInfoOpenAlbumId"));
    }

    /*************************  摄影地点 编辑管家下面的店铺**************************/
    public void updateShopInfo(Map<String, Object> map) {
        // Forwards the caller's map; the shop fields sent are those the caller included.
        HttpUtil.getIntence().create().updateShopInfo(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/updateShopInfo"));
    }

    /*************************  新增类目名称 店铺**************************/
    public void addShopkeeperType(String name) {
        Map<String, Object> map = new HashMap<>();
        // type is always 1, the same shape as addNavigationBookType.
        map.put("type", 1);
        map.put("name", name);
        HttpUtil.getIntence().create().addShopkeeperType(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/addShopkeeperType"));
    }

    /*************************  上传图片之前先判断该摄影师在网站上是否存在 **************************/
    public void existWebPhotographer(String photographerId) {
        Map<String, Object> map = new HashMap<>();
        // The check is sent as a separate request; nothing in this presenter waits for its reply
        // before another method is called.
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().existWebPhotographer(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "recommend/existWebPhotographer"));
    }

    /*************************  分享足迹**************************/
    public void addPhotographerTraceShare(String photographerId, Object traceId) {
        Map<String, Object> map = new HashMap<>();
        // traceId can be any object, while photographerId must be a String.
        map.put("photographerId", photographerId);
        map.put("traceId", traceId);
        HttpUtil.getIntence().create().addPhotographerTraceShare(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/addPhotographerTraceShare"));
    }

    /**
     * ***********************  推广图片删除
     **************************/
    public void deletePropagandaPic(Object picId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // The delete, top-placement and add calls for promotional and anniversary pictures below
        // all send picId with shopkeeperId, except addAnniversaryPic, which pairs picId with
        // albumId.
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deletePropagandaPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/deletePropagandaPic"));
    }

    /*** ***********************  纪念图片删除**************************/
    public void deleteAnniversaryPic(Object picId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // Same picId/shopkeeperId map as deletePropagandaPic, sent to the anniversary delete
        // endpoint.
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deleteAnniversaryPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/deleteAnniversaryPic"));
    }

    /*** ***********************  推广图片置顶功能**************************/
    public void updatePropagandaPicOrderBy(Object picId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // Same two keys again; no position value is sent, only which picture.
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().updatePropagandaPicOrderBy(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/updatePropagandaPicOrderBy"));
    }

    /*** ***********************  纪念图片置顶功能**************************/
    public void updateAnniversaryPicOrderBy(Object picId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // Same pair as updatePropagandaPicOrderBy, sent to the anniversary endpoint.
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().updateAnniversaryPicOrderBy(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/updateAnniversaryPicOrderBy"));
    }

    /*** ***********************  推广图片添加**************************/
    public void addPropagandaPic(Object picId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // Same picId/shopkeeperId map as the delete and top-placement calls, sent to the add
        // endpoint.
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().addPropagandaPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/addPropagandaPic"));
    }


    /*** ***********************  纪念图  图片添加**************************/
    public void addAnniversaryPic(Object picId, String albumId) {
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        // The second key is albumId rather than shopkeeperId. The tag names
        // myOpenAlbum/addMyOpenAlbumInfo while the method is addAnniversaryPic.
        map.put("albumId", albumId);
        HttpUtil.getIntence().create().addAnniversaryPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myOpenAlbum/addMyOpenAlbumInfo"));
    }

    /*** ***********************  店家笔记  笔记删除**************************/
    public void deleteShopkeeperNote(String noteId, String shopkeeperId) {
        Map<String, Object> map = new HashMap<>();
        // noteId and shopkeeperId are both needed; neither is checked for null.
        map.put("noteId", noteId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deleteShopkeeperNote(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/deleteShopkeeperNote"));
    }

    /*** ***********************  组队 踢出用户**************************/
    public void returnActiveTeam(String teamPhotographerId) {
        Map<String, Object> map = new HashMap<>();
        // Single teamPhotographerId key; no team id is sent with it.
        map.put("teamPhotographerId", teamPhotographerId);
        HttpUtil.getIntence().create().returnActiveTeam(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "groupApp/returnActiveTeam"));
    }

    /*** ***********************  寻找用户权限**************************/
    public void checkAuthority(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id key; the answer comes back only through the callback.
        map.put("id", id);
        HttpUtil.getIntence().create().checkAuthority(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/checkAuthority"));
    }

    /*** ***********************  获取自己组织机构**************************/
    public void myOrganizationList() {
        Map<String, Object> map = new HashMap<>();
        // The photographer id is read from ContantParmer.getUserId() at call time, so the list
        // belongs to whichever user is current when the method runs.
        map.put("photographerId", ContantParmer.getUserId());
        HttpUtil.getIntence().create().myOrganizationList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/myOrganizationList"));
    }

    /*** ***********************  获取自己加入的组织机构**************************/
    public void myJoinOrganizationList() {
        Map<String, Object> map = new HashMap<>();
        // Also reads the current user id at call time, as in myOrganizationList.
        map.put("photographerId", ContantParmer.getUserId());
        HttpUtil.getIntence().create().myJoinOrganizationList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/myJoinOrganizationList"));
    }

    /*************************  老乡会 查询组织结构类型无分页**************************/
    public void listOrganizationType(String type) {
        Map<String, Object> map = new HashMap<>();
        // type is a String, stored as text.
        map.put("type", type);
        HttpUtil.getIntence().create().listOrganizationType(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/listOrganizationType"));
    }


    /*************************  管家 编辑信息 点击上传操作**************************/
    public void updateShootingLocManageThree(Map<String, Object> map) {
        // Forwards the caller's edit map; the presenter adds no keys.
        HttpUtil.getIntence().create().updateShootingLocManageThree(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/updateShootingLocManageThree"));

    }


    /*************************  老乡会 新增分类**************************/
    public void addOrganizationType(String name) {
        Map<String, Object> map = new HashMap<>();
        // type is always 1 here, with the caller's name.
        map.put("type", 1);
        map.put("name", name);
        HttpUtil.getIntence().create().addOrganizationType(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/addOrganizationType"));
    }


    /*************************  老乡会 搜索老乡会**************************/
    public void getShootingLocOrganization(String organizationId, String id) {
        Map<String, Object> map = new HashMap<>();
        // Sends both organizationId and id as given.
        map.put("organizationId", organizationId);
        map.put("id", id);
        HttpUtil.getIntence().create().getShootingLocOrganization(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/getShootingLocOrganization"));
    }


    /*************************  老乡会 编辑老乡会**************************/
    public void updateOrganizationLoc(Map<String, Object> map) {
        // Forwards the caller's map unchanged.
        HttpUtil.getIntence().create().updateOrganizationLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/updateOrganizationLoc"));
    }

    /*************************  老乡会  删除老乡会**************************/
    public void deleteShootingLocManageOrganization(Map<String, Object> map) {
        // Forwards the caller's map; which organization is deleted is set entirely by its keys.
        HttpUtil.getIntence().create().deleteShootingLocManageOrganization(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNavigation/deleteShootingLocManageOrganization"));
    }

    /*************************  老乡会 管理员列表**************************/
    public void getOrganizationLeader() {
        Map<String, Object> map = new HashMap<>();
        // The organization id is read from the ValueInstitutionTools singleton, not passed in, so
        // that holder's id must be set before this call.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        HttpUtil.getIntence().create().getOrganizationLeader(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/getOrganizationLeader"));
    }

    /*************************  老乡会 新增管理员**************************/
    public void addOrganizationLeader(Map<String, Object> map) {
        // Forwards the caller's map; unlike getOrganizationLeader, this method reads nothing from
        // the holder.
        HttpUtil.getIntence().create().addOrganizationLeader(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/addOrganizationLeader"));

    }


    /*************************  老乡会 成员列表**************************/
    public void organizationPhotographerList(int type) {
        Map<String, Object> map = new HashMap<>();
        // The shared institution id goes under the key id rather than organizationId, together
        // with the caller's type.
        map.put("id", ValueInstitutionTools.getInstance().id);
        map.put("type", type);
        HttpUtil.getIntence().create().organizationPhotographerList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/organizationPhotographerList"));
    }

    /*************************  老乡会 店铺成员列表**************************/
    public void shopkeeperPhotographerList() {
        Map<String, Object> map = new HashMap<>();
        // The shop id is read from the ValueShopTools singleton, so it must be set before calling.
        map.put("shopId", ValueShopTools.getInstance().id);
        HttpUtil.getIntence().create().shopkeeperPhotographerList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/shopkeeperPhotographerList"));
    }

    /*************************  老乡会 新增一个摄影师**************************/
    public void addOrganizationPhotographer(String photographer) {
        Map<String, Object> map = new HashMap<>();
        // Institution id from the holder, plus the photographer string; the delete method below
        // builds the identical map.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("photographer", photographer);
        HttpUtil.getIntence().create().addOrganizationPhotographer(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/addOrganizationPhotographer"));
    }

    /*************************  老乡会 删除一个摄影师**************************/
    public void deleteOrganizationPhotographer(String photographer) {
        Map<String, Object> map = new HashMap<>();
        // Same map as addOrganizationPhotographer, sent to the delete endpoint.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("photographer", photographer);
        HttpUtil.getIntence().create().deleteOrganizationPhotographer(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/deleteOrganizationPhotographer"));
    }


    /*************************  老乡会 照片集合列表**************************/
    public void picCollectionList() {
        Map<String, Object> map = new HashMap<>();
        // Institution id from the holder, under the key id.
        map.put("id", ValueInstitutionTools.getInstance().id);
        HttpUtil.getIntence().create().picCollectionList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/picCollectionList"));
    }


    /*************************  老乡会 照片集合信息**************************/
    public void picCollectionInfoListThree(String id) {
        Map<String, Object> map = new HashMap<>();
        // The caller's collection id is used here, not the holder's institution id.
        map.put("id", id);
        HttpUtil.getIntence().create().picCollectionInfoListThree(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/picCollectionInfoListThree"));
    }


    /*************************  老乡会 照片位置互换**************************/
    public void updatePicCollectionInfoOrderBy(String picCollectionId, String picId) {
        Map<String, Object> map = new HashMap<>();
        // picCollectionId and picId are sent; the reorder gets no target position from the
        // presenter.
        map.put("picCollectionId", picCollectionId);
        map.put("picId", picId);
        HttpUtil.getIntence().create().updatePicCollectionInfoOrderBy(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/updatePicCollectionInfoOrderBy"));
    }


    /*************************  老乡会 添加照片到图集里用**************************/
    public void addPicCollectionInfo(String picCollectionId, String picId) {
        Map<String, Object> map = new HashMap<>();
        // Same pair of keys as updatePicCollectionInfoOrderBy, sent to the add endpoint.
        map.put("picCollectionId", picCollectionId);
        map.put("picId", picId);
        HttpUtil.getIntence().create().addPicCollectionInfo(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/addPicCollectionInfo"));
    }

    /*************************  老乡会 删除图集里的照片**************************/
    public void deletePicCollectionInfo(String picCollectionId, String picId) {
        Map<String, Object> map = new HashMap<>();
        // Same pair again, sent to the delete endpoint.
        map.put("picCollectionId", picCollectionId);
        map.put("picId", picId);
        HttpUtil.getIntence().create().deletePicCollectionInfo(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/deletePicCollectionInfo"));
    }

    /*************************  老乡会 图集中添加图集**************************/
    public void addPicCollection(String picCollectionName, String orderBy) {
        Map<String, Object> map = new HashMap<>();
        // The organization id comes from the holder. orderBy is a String parameter here, stored as
        // text.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("picCollectionName", picCollectionName);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().addPicCollection(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/addPicCollection"));
    }

    /*************************  老乡会 图集编辑图集**************************/
    public void updatePicCollection(String id, String picCollectionName, String orderBy) {
        Map<String, Object> map = new HashMap<>();
        // The collection is chosen by the caller's id, not by the holder.
        map.put("id", id);
        map.put("picCollectionName", picCollectionName);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updatePicCollection(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/updatePicCollection"));
    }

    /*************************  老乡会 图集删除图集**************************/
    public void deletePicCollection(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id of the collection to delete.
        map.put("id", id);
        HttpUtil.getIntence().create().deletePicCollection(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/deletePicCollection"));
    }


    /*************************  老乡会 新增成员 关注**************************/
    public void addReOrganizationPhotographer(String photographer) {
        Map<String, Object> map = new HashMap<>();
        // Institution id from the holder, plus the photographer; deleteReOrganizationPhotographer
        // sends the same map.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("photographer", photographer);
        HttpUtil.getIntence().create().addReOrganizationPhotographer(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/addReOrganizationPhotographer"));
    }

    /*************************  老乡会 新增成员 取消关注**************************/
    public void deleteReOrganizationPhotographer(String photographer) {
        Map<String, Object> map = new HashMap<>();
        // Identical map to addReOrganizationPhotographer, sent to the delete endpoint.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("photographer", photographer);
        HttpUtil.getIntence().create().deleteReOrganizationPhotographer(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/deleteReOrganizationPhotographer"));
    }


    /*************************  老乡会 获取 作品集或组织和店铺**************************/
    public void organizationBookOrShopList(int type) {
        Map<String, Object> map = new HashMap<>();
        // Institution id under key id, with the caller's type.
        map.put("id", ValueInstitutionTools.getInstance().id);
        map.put("type", type);
        HttpUtil.getIntence().create().organizationBookOrShopList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/organizationBookOrShopList"));
    }

    /*************************  老乡会 摄影师获取 作品集或组织和店铺**************************/
    public void shopkeeperBookOrGroupList(int type) {
        Map<String, Object> map = new HashMap<>();
        // Shop id from ValueShopTools under key shopId, with the caller's type.
        map.put("shopId", ValueShopTools.getInstance().id);
        map.put("type", type);
        HttpUtil.getIntence().create().shopkeeperBookOrGroupList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/shopkeeperBookOrGroupList"));
    }

    /*************************  老乡会 添加店铺 作品集**************************/
    public void addOrganizationBookOrShop(String id, int type) {
        Map<String, Object> map = new HashMap<>();
        // Institution id under organizationId, then the caller's id and type.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("id", id);
        map.put("type", type);
        HttpUtil.getIntence().create().addOrganizationBookOrShop(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/addOrganizationBookOrShop"));
    }

    /*************************  老乡会 摄影师添加作品集或组织**************************/
    public void addShopkeeperBookOrGroup(String id, int type) {
        Map<String, Object> map = new HashMap<>();
        // Shop variant of addOrganizationBookOrShop, keyed by shopId from the shop holder.
        map.put("shopId", ValueShopTools.getInstance().id);
        map.put("id", id);
        map.put("type", type);
        HttpUtil.getIntence().create().addShopkeeperBookOrGroup(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/addShopkeeperBookOrGroup"));
    }


    /*************************  老乡会 删除作品集 或 店铺**************************/
    public void deleteOrganizationBookOrShop(String id, int type) {
        Map<String, Object> map = new HashMap<>();
        // Same map as addOrganizationBookOrShop, sent to the delete endpoint.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("id", id);
        map.put("type", type);
        HttpUtil.getIntence().create().deleteOrganizationBookOrShop(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/deleteOrganizationBookOrShop"));
    }

    /*************************  摄影师删除作品集 或 组织**************************/
    public void deleteShopkeeperBookOrGroup(String id, int type) {
        Map<String, Object> map = new HashMap<>();
        // Same map as addShopkeeperBookOrGroup, sent to the delete endpoint.
        map.put("shopId", ValueShopTools.getInstance().id);
        map.put("id", id);
        map.put("type", type);
        HttpUtil.getIntence().create().deleteShopkeeperBookOrGroup(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/deleteShopkeeperBookOrGroup"));
    }

    /*************************  老乡会 获取摄影本**************************/
    public void navigationBookLisThree() {
        Map<String, Object> map = new HashMap<>();
        // Both the organization id and the location id come from the institution holder, so both
        // fields must be set before calling.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("locId", ValueInstitutionTools.getInstance().locId);
        HttpUtil.getIntence().create().navigationBookLisThree(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/navigationBookLisThree"));
    }

    /*************************  摄影师获取摄影本**************************/
    public void navigationBookListThreeShop() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", ValueShopTools.getInstance().id);
        // The shop variant always sends locId 10101 instead of reading a location from a holder;
        // only the shop id comes from ValueShopTools.
        map.put("locId", 10101);
        HttpUtil.getIntence().create().navigationBookListThreeShop(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/navigationBookListThree"));
    }

    /*************************  老乡会 获取作品店铺**************************/
    public void shopInfoListThree() {
        Map<String, Object> map = new HashMap<>();
        // Organization id and locId from the institution holder, as in navigationBookLisThree.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("locId", ValueInstitutionTools.getInstance().locId);
        HttpUtil.getIntence().create().shopInfoListThree(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/shopInfoListThree"));
    }

    /*************************  老乡会 获取摄影组织**************************/
    public void photographyGroupListThree() {
        Map<String, Object> map = new HashMap<>();
        // Same two holder values, sent to the group-list endpoint.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("locId", ValueInstitutionTools.getInstance().locId);
        HttpUtil.getIntence().create().photographyGroupListThree(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/photographyGroupListThree"));
    }

    /*************************  摄影师获取摄影组织**************************/
    public void photographyGroupListThreeShop() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", ValueShopTools.getInstance().id);
        // Like navigationBookListThreeShop, sends the constant locId 10101 with the shop holder's
        // id.
        map.put("locId", 10101);
        HttpUtil.getIntence().create().photographyGroupListThreeShop(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/photographyGroupListThree"));
    }

    /*************************  老乡会 退出老乡会**************************/
    public void withdrawOrganization(String organizationId) {
        Map<String, Object> map = new HashMap<>();
        // The organization to leave is the caller's argument, not the holder's id.
        map.put("organizationId", organizationId);
        HttpUtil.getIntence().create().withdrawOrganization(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/withdrawOrganization"));
    }

    /*************************  老乡会 老乡会**************************/
    public void myHometown(int type) {
        Map<String, Object> map = new HashMap<>();
        // The caller chooses type. The coordinate overload below always sends type 4.
        map.put("type", type);
        HttpUtil.getIntence().create().myHometown(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/myHometown"));
    }

    /*************************  老乡会 老乡会**************************/
    public void myHometown(double longitude, double latitude) {
        Map<String, Object> map = new HashMap<>();
        // Coordinates are boxed, and type is always 4. Both overloads share the endpoint and tag.
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("type", 4);
        HttpUtil.getIntence().create().myHometown(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/myHometown"));
    }

    /*************************  老乡会 老乡会列表**************************/
    public void myHometownList(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // The tag ends in _LIST, which keeps it apart from myHometown's tag even though the
        // service method differs and the map shape is the same single type key.
        HttpUtil.getIntence().create().myHometownList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/myHometown_LIST"));
    }

    /*************************  老乡会 老乡会地方下面的老乡会列表**************************/
    public void shootingLocOrganizationListThree() {
        Map<String, Object> map = new HashMap<>();
        // The institution holder's locId is sent under the key id.
        map.put("id", ValueInstitutionTools.getInstance().locId);
        HttpUtil.getIntence().create().shootingLocOrganizationListThree(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/organizationListThree"));
    }

    /*************************  老乡会 修改我的家乡**************************/
    public void updateMyHometown() {
        Map<String, Object> map = new HashMap<>();
        // The holder's locId is sent under the key myHometown, so the new home location is
        // whatever that field holds at call time.
        map.put("myHometown", ValueInstitutionTools.getInstance().locId);
        HttpUtil.getIntence().create().updateMyHometown(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/updateMyHometown"));
    }


    /*************************  老乡会 管理员列表**************************/
    public void organizationLeaderList() {
        Map<String, Object> map = new HashMap<>();
        // Institution id under key id; getOrganizationLeader sends the same id under
        // organizationId to a different endpoint.
        map.put("id", ValueInstitutionTools.getInstance().id);
        HttpUtil.getIntence().create().organizationLeaderList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "myHometown/organizationLeaderList"));
    }

    /*************************  老乡会 获取摄影本线路下面的地点**************************/
    public void listNavigationBookLineLoc() {
        Map<String, Object> map = new HashMap<>();
        // lineId is read from a static field of ValueTravelTools, not through getInstance, so it
        // must be set before this call.
        map.put("lineId", ValueTravelTools.lineId);
        HttpUtil.getIntence().create().listNavigationBookLineLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/listNavigationBookLineLoc"));
    }

    /*************************  摄影地点 获取根据地点名称搜索地址**************************/
    public void shootLocListById(String name) {
        Map<String, Object> map = new HashMap<>();
        // The id comes from ValueTravelTools.locId and is combined with the caller's search name.
        map.put("id", ValueTravelTools.locId);
        map.put("name", name);
        HttpUtil.getIntence().create().shootLocListById(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "dic/shootLocListById"));
    }

    /*************************  老乡会 新增摄影本下面的地点**************************/
    public void addNavigationBookLineLoc(String locId) {
        Map<String, Object> map = new HashMap<>();
        // The caller's locId is paired with the static ValueTravelTools.lineId.
        map.put("locId", locId);
        map.put("lineId", ValueTravelTools.lineId);
        HttpUtil.getIntence().create().addNavigationBookLineLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/addNavigationBookLineLoc"));
    }

    /*************************  老乡会 删除摄影本下面的地点**************************/
    public void deleteNavigationBookLineLoc(String locId) {
        Map<String, Object> map = new HashMap<>();
        // Same map as addNavigationBookLineLoc, sent to the delete endpoint.
        map.put("locId", locId);
        map.put("lineId", ValueTravelTools.lineId);
        HttpUtil.getIntence().create().deleteNavigationBookLineLoc(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/deleteNavigationBookLineLoc"));
    }

    /*************************  摄影师 将摄影师从店铺中删除**************************/
    public void deleteOrganizationPhotographerShop(String photographerId) {
        Map<String, Object> map = new HashMap<>();
        // Shop id from the holder, plus the photographer to remove. The tag says
        // deleteShopkeeperPhotographer, while the method name says OrganizationPhotographerShop.
        map.put("shopId", ValueShopTools.getInstance().id);
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().deleteOrganizationPhotographerShop(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/deleteShopkeeperPhotographer"));
    }

    /*************************  摄影师 将摄影师添加到店铺中**************************/
    public void addOrganizationPhotographerShop(String photographerId) {
        Map<String, Object> map = new HashMap<>();
        // Same map as deleteOrganizationPhotographerShop, sent to the add endpoint, with a tag in
        // the same naming style.
        map.put("shopId", ValueShopTools.getInstance().id);
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().addOrganizationPhotographerShop(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/addShopkeeperPhotographer"));
    }

    /*************************  摄影师 剔除摄影师**************************/
    public void returnShopkeeperPhotographerShop() {
        Map<String, Object> map = new HashMap<>();
        // Only the shop id is sent; no photographer id is included.
        map.put("shopId", ValueShopTools.getInstance().id);
        HttpUtil.getIntence().create().returnShopkeeperPhotographerShop(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "shopkeeperNavigation/returnShopkeeperPhotographer"));
    }


    /*************************  旅游志 获取旅游志列表*************************/
    public void travelNotesShow() {
        // An empty map is sent, so the list request carries no filter.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().travelNotesShow(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/travelNotesShow"));
    }

    /*************************  旅游志 获取旅游志*************************/
    public void getTravelNotesShow() {
        Map<String, Object> map = new HashMap<>();
        // The notes id is read from the ValueYJTools singleton. Several methods below also read
        // it, so it must hold the current notes before they are called.
        map.put("id", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().getTravelNotesShow(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/getTravelNotesShow"));
    }

    /*************************  旅游志 旅游志基础接口点赞*************************/
    public void travelNotesAddNavigationBookThumbsUp(String travelNotesId) {
        Map<String, Object> map = new HashMap<>();
        // Sends travelNotesId only. travelNotesNavigationBookThumbsUp sends the same key to
        // another endpoint, and the two tags differ by the add prefix.
        map.put("travelNotesId", travelNotesId);
        HttpUtil.getIntence().create().travelNotesAddNavigationBookThumbsUp(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/addNavigationBookThumbsUp"));
    }

    /*************************  摄影本 摄影本基础接口点赞*************************/
    public void navigationBookThumbsUp(String navigationBookId) {
        Map<String, Object> map = new HashMap<>();
        // The key is navigationBookId, for books rather than notes.
        map.put("navigationBookId", navigationBookId);
        HttpUtil.getIntence().create().navigationBookThumbsUp(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "navigationBook/navigationBookThumbsUp"));
    }

    /*************************  旅游志 旅游志基础接口点赞*************************/
    public void travelNotesNavigationBookThumbsUp(String travelNotesId) {
        Map<String, Object> map = new HashMap<>();
        // Same single key as travelNotesAddNavigationBookThumbsUp, sent to a separate service
        // method and tag.
        map.put("travelNotesId", travelNotesId);
        HttpUtil.getIntence().create().travelNotesNavigationBookThumbsUp(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/navigationBookThumbsUp"));
    }

    /*************************  旅游志 旅游志类型*************************/
    public void listTravelNotesType() {
        // Empty map, so the type list is requested with no filter.
        HashMap<String, Object> map = new HashMap<>();
        HttpUtil.getIntence().create().listTravelNotesType(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/listTravelNotesType"));
    }

    /*************************  旅游志 编辑旅游志*************************/
    public void updateTravelNotes(Map<String, Object> map) {
        // Forwards the caller's edit map unchanged.
        HttpUtil.getIntence().create().updateTravelNotes(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/updateTravelNotes"));
    }


    /*************************  旅游志 编辑旅游志页面足迹*************************/
    public void updateTravelNotesFootprint(Map<String, Object> map) {
        // Forwards the caller's map to the footprint-edit endpoint.
        HttpUtil.getIntence().create().updateTravelNotesFootprint(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/updateTravelNotesFootprint"));
    }

    /*************************  旅游志 删除旅游志页面*************************/
    public void deleteTravelNotes() {
        Map<String, Object> map = new HashMap<>();
        // Deletes the notes whose id is in the ValueYJTools holder. The holder is not cleared
        // here, so it still holds that id afterwards.
        map.put("id", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().deleteTravelNotes(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/deleteTravelNotes"));
    }

    /*************************  旅游志 改变编辑 分章和没分章的状态*************************/
    public void updateTravelNotesIsChapter() {
        Map<String, Object> map = new HashMap<>();
        // The holder id is sent under travelNotesId. No target state is included, so the request
        // only names which notes to switch.
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().updateTravelNotesIsChapter(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/updateTravelNotesIsChapter"));
    }

    /*************************  旅游志 进入旅游志章节编辑用*************************/
    public void getTravelNotesChapter(String chapterId) {
        Map<String, Object> map = new HashMap<>();
        // The caller's chapter id is sent; it does not come from the holder's chapterIdEdit.
        map.put("chapterId", chapterId);
        HttpUtil.getIntence().create().getTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/getTravelNotesChapter"));
    }

    /*************************  旅游志 修改旅游志章节*************************/
    public void updateTravelNotesChapterExplain(String chapterExplain, int explainStyle) {
        Map<String, Object> map = new HashMap<>();
        // The chapter id is read from the holder field chapterIdEdit, which must be set before
        // this call, while the text and style come from the caller.
        map.put("chapterId", ValueYJTools.getInstance().chapterIdEdit);
        map.put("chapterExplain", chapterExplain);
        map.put("explainStyle", explainStyle);// 1.左图右文  2.文字  3.居中，针对照片
        HttpUtil.getIntence().create().updateTravelNotesChapterExplain(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/updateTravelNotesChapterExplain"));
    }

    /*************************  旅游志 查询旅游志章节*************************/
    public void listTravelNotesChapter() {
        Map<String, Object> map = new HashMap<>();
        // Holder notes id under travelNotesId, listing that notes' chapters.
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().listTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/listTravelNotesChapter"));
    }


    /*************************  旅游志 添加旅游志照片*************************/
    public void addTravelNotesPic(Map<String, Object> map) {
        // Forwards the caller's picture map unchanged.
        HttpUtil.getIntence().create().addTravelNotesPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/addTravelNotesPic"));
    }

    /*************************  旅游志 保存坐标*************************/
    public void saveCoordinate(Map<String, Object> map) {
        // The caller's coordinate map goes to a footprint/ endpoint, not to a travelNotes/ one.
        HttpUtil.getIntence().create().saveCoordinate(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/saveCoordinate"));
    }

    /*************************  旅游志 瑞卡微信图片上传*************************/
    public void uploadMemoryImgOne(Map<String, Object> map) {
        // Forwards the map. This tag ends in ImgOne; uploadMemoryImageOne above ends in ImageOne.
        HttpUtil.getIntence().create().uploadMemoryImgOne(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/uploadMemoryImgOne"));
    }

    /*************************  旅游志 某章节下面的照片*************************/
    public void listTravelNotesPicShow(String chapterId) {
        Map<String, Object> map = new HashMap<>();
        // chapterId only. listTravelNotesPic sends the same key to a different endpoint.
        map.put("chapterId", chapterId);
        HttpUtil.getIntence().create().listTravelNotesPicShow(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/listTravelNotesPicShow"));
    }

    /*************************  旅游志 某章节下面的照片*************************/
    public void listTravelNotesPic(String chapterId) {
        Map<String, Object> map = new HashMap<>();
        // Sends the same chapterId map as listTravelNotesPicShow. The three-argument overload
        // below shares this endpoint and tag.
        map.put("chapterId", chapterId);
        HttpUtil.getIntence().create().listTravelNotesPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/listTravelNotesPic"));
    }

    /*************************  旅游志 旅游志使用地点*************************/
    public void listTravelNotesPic(String type, String uploadYear, String chapterId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);//1.国家，2.省，3.市
        // uploadYear goes in as given; unlike getTravelNotesAddressCount, no literal replacement
        // happens here.
        map.put("uploadYear", uploadYear);
        map.put("chapterId", chapterId);
        HttpUtil.getIntence().create().listTravelNotesPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/listTravelNotesPic"));
    }


    /*************************  旅游志 删除旅游志照片*************************/
    public void deleteTravelNotesPic(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single picture id for deletion.
        map.put("id", id);
        HttpUtil.getIntence().create().deleteTravelNotesPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/deleteTravelNotesPic"));
    }

    /*************************  旅游志 调整旅游志照片的顺序*************************/
    public void updateTravelNotesPicOrderBy(String chapterId, String id, int orderBy) {
        Map<String, Object> map = new HashMap<>();
        // The picture is identified by chapterId and id, and orderBy is the caller's int, sent
        // unchanged.
        map.put("chapterId", chapterId);
        map.put("id", id);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updateTravelNotesPicOrderBy(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/updateTravelNotesPicOrderBy"));
    }

    /*************************  摄影本权限足迹 获取足迹星球列表*************************/
    public void getPhotographerNavigation(String photographerId, String date) {
        Map<String, Object> map = new HashMap<>();
        // Two-key form. The map overload below shares the endpoint and tag.
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().getPhotographerNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "goldExclusive/photographerNavigation"));
    }

    /*************************  摄影本权限足迹 获取足迹星球列表*************************/
    public void getPhotographerNavigation(Map<String, Object> map) {
        // Forwards the caller's map to the same endpoint and tag as the two-argument overload.
        HttpUtil.getIntence().create().getPhotographerNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "goldExclusive/photographerNavigation"));
    }

    /*************************  摄影本权限足迹 获取足迹卡片中心*************************/
    public void getFootprintCard(String photographerId, int type, String date) {
        Map<String, Object> map = new HashMap<>();
        // photographerId, a caller-chosen type and a date string, all sent as given.
        map.put("photographerId", photographerId);
        map.put("type", type);
        map.put("date", date);
        HttpUtil.getIntence().create().getFootprintCard(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "goldExclusive/getFootprintCard"));
    }


    /*************************  摄影本权限足迹 获取 手帐**************************/
    public void getNaPicList(String photographerId, String date) {
        Map<String, Object> map = new HashMap<>();
        // A photographer id and a date string, the same shape as getPicLocListFootprint below.
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().getNaPicList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "goldExclusive/naPicList"));
    }

    /*************************  摄影本权限足迹 获取 手帐合成用的地点**************************/
    public void getPicLocListFootprint(String photographerId, String date) {
        Map<String, Object> map = new HashMap<>();
        // Same two keys as getNaPicList, sent to a different endpoint.
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().getPicLocListFootprint(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "goldExclusive/picLocListFootprint"));
    }

    /*************************  摄影本权限足迹 获取 更换日期**************************/
    public void getFootprintCardDate(String photographerId) {
        Map<String, Object> map = new HashMap<>();
        // Only photographerId is sent, with no date.
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().getFootprintCardDate(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "goldExclusive/getFootprintCardDate"));
    }
    /*************************  摄影本权限足迹 上传足迹计数**************************/
    public void pushNavigationCount(String photographerId,String date) {
        Map<String, Object> map = new HashMap<>();
        // The same photographerId/date pair again. It is sent once per call, so any counting
        // across calls is not done in the presenter.
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().pushNavigationCount(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view,"goldExclusive/pushNavigationCount"));
    }

    /*************************  摄影本权限足迹 获取 星球地址下面的照片信息**************************/
    public void getPicInfoDetailThree(Map<String, Object> map) {
        // Forwards the caller's map under a picEdit/ tag.
        HttpUtil.getIntence().create().getPicInfoDetailThree(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "picEdit/getPicInfoDetailThree"));
    }


    /*************************  摄影地点 与好友结伴后出发显示用**************************/
    public void listTeamInfo() {
        // Session-only request with no map.
        HttpUtil.getIntence().create().listTeamInfo(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "groupApp/listTeamInfo"));
    }

    /*************************  摄影地点 列出有组队的分组**************************/
    public void listTeamInfoActiveApp() {
        // Session-only request, like listTeamInfo, but to the active-team endpoint.
        HttpUtil.getIntence().create().listTeamInfoActiveApp(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "groupApp/listTeamInfoActiveApp"));

    }

    /*************************  旅游志 更换旅游志地点下面的旅游志**************************/
    public void getTravelNotesAddressList(int type) {
        Map<String, Object> map = new HashMap<>();
        // Sends type only. All three getTravelNotesAddressList overloads share one endpoint and
        // one tag.
        map.put("type", type);
        HttpUtil.getIntence().create().getTravelNotesAddressList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/getTravelNotesAddressList"));
    }

    /*************************  旅游志 更换旅游志地点下面的旅游志**************************/
    public void getTravelNotesAddressList(int type, String provinceName, String uploadYear) {
        Map<String, Object> map = new HashMap<>();
        // uploadYear is stored first. For type 1 it is then replaced by an empty string, so type 1
        // never sends the caller's year. For example type 1 with year x sends an empty uploadYear.
        map.put("type", type);
        map.put("uploadYear", uploadYear);
        if (type == 1)
            map.put("uploadYear", "");
        // provinceName is added only for type 3. For type 2 the map holds just type and the given
        // uploadYear, and the province argument is ignored.
        if (type == 3)
            map.put("provinceName", provinceName);
        HttpUtil.getIntence().create().getTravelNotesAddressList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/getTravelNotesAddressList"));
    }

    /*************************  旅游志 更换旅游志旅游志**************************/
    public void getTravelNotesAddressList(Map<String, Object> map) {
        // Map overload with the same endpoint and tag as the two overloads above.
        HttpUtil.getIntence().create().getTravelNotesAddressList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/getTravelNotesAddressList"));
    }

    /*************************  旅游志 添加旅游志章节******************************/
    public void addTravelNotesChapter(String title, Object orderBy) {
        Map<String, Object> map = new HashMap<>();
        // The notes id comes from the holder; the title and orderBy come from the caller, and
        // orderBy may be any object.
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        map.put("title", title);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().addTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/addTravelNotesChapter"));
    }

    /*************************  旅游志 删除旅游志章节******************************/
    public void deleteTravelNotesChapter(String chapterId) {
        Map<String, Object> map = new HashMap<>();
        // Single chapterId of the chapter to delete.
        map.put("chapterId", chapterId);
        HttpUtil.getIntence().create().deleteTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/deleteTravelNotesChapter"));
    }

    /*************************  旅游志 修改旅游志章节******************************/
    public void updateTravelNotesChapter(String chapterId, String title, Object orderBy) {
        Map<String, Object> map = new HashMap<>();
        // chapterId, the new title and orderBy are all sent as given.
        map.put("chapterId", chapterId);
        map.put("title", title);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updateTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/updateTravelNotesChapter"));
    }

    /*************************  旅游志 附近获取****************************/
    public void nearPic(Map<String, Object> map) {
        // Forwards the caller's map unchanged.
        HttpUtil.getIntence().create().nearPic(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "near/nearPic"));
    }

    /*************************  旅游志 关联搜索匹配查找****************************/
    public void nearPicSearch(Map<String, Object> map) {
        // Forwards the caller's map to the search endpoint.
        HttpUtil.getIntence().create().nearPicSearch(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "near/nearPicSearch"));
    }

    /*************************  旅游志 关联页面 获取网络图片****************************/
    public void nearPicNavigation(Map<String, Object> map) {
        // Forwards the caller's map to the nearPicNavigation endpoint.
        HttpUtil.getIntence().create().nearPicNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "near/nearPicNavigation"));
    }

    /*************************  旅游志 获取详细摄影本权限****************************/
    public void npwLimit(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id, sent under a dic/ tag.
        map.put("id", id);
        HttpUtil.getIntence().create().npwLimit(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "dic/npwLimit"));
    }


    /*************************  旅游志 获取某一个小轨迹下面的所有照片****************************/
    public void getTracePicListByTime(Map<String, Object> map) {
        // Forwards the caller's map under a footprint/ tag.
        HttpUtil.getIntence().create().getTracePicListByTime(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/getTracePicListByTime"));
    }

    /*************************  摄影本权限足迹 移动端轨迹删除用****************************/
    public void deletePhotographerTrace(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single trace id for deletion.
        map.put("id", id);
        HttpUtil.getIntence().create().deletePhotographerTrace(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/deletePhotographerTrace"));
    }

    /*************************  摄影本权限足迹 移动端日记删除****************************/
    public void deletePhotographerNavigation(String id) {
        Map<String, Object> map = new HashMap<>();
        // Same single id shape as deletePhotographerTrace, sent to the navigation delete endpoint.
        map.put("id", id);
        HttpUtil.getIntence().create().deletePhotographerNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/deletePhotographerNavigation"));
    }

    /*************************  旅游志地点统计****************************/
    public void getTravelNotesAddressCount(String uploadYear) {
        Map<String, Object> map = new HashMap<>();
        // Here the argument is compared directly with equals, not through ToolUtils.getString as
        // in getServiceInfoNavigation, so a null uploadYear throws NullPointerException. The
        // constant literal again becomes an empty value.
        if (uploadYear.equals("\u5168\u90e8"))
            map.put("uploadYear", "");
        else
            map.put("uploadYear", uploadYear);
        // The tag ends in New while the service method name does not.
        HttpUtil.getIntence().create().getTravelNotesAddressCount(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/getTravelNotesAddressCountNew"));
    }

    /*************************  旅游志年份****************************/
    public void travelNotesPicYearList(int type) {
        Map<String, Object> map = new HashMap<>();
        // type is the only key sent.
        map.put("type", type);
        HttpUtil.getIntence().create().travelNotesPicYearList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/travelNotesPicYearList"));
    }

    /*************************  发布旅游志*****************************/
    public void addTravelNotesFootprint() {
        // Session-only request. The call carries no identifying value beyond the session id.
        HttpUtil.getIntence().create().addTravelNotesFootprint(ContantParmer.getSessionId()).enqueue(new NomShowCallBack<>(view, "travelNotes/addTravelNotesFootprint"));
    }

    /*************************  设置是不是开通旅游志*******************/
    public void existPhotographerButton() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty map is sent, so only the session identifies the user.
        HttpUtil.getIntence().create().existPhotographerButton(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/existPhotographerButton"));
    }


    /*************************  更换地址****************************/
    public void getTravelNotesAddressName(int type, String uploadYear) {
        Map<String, Object> map = new HashMap<>();
        // type and uploadYear are sent as given, with no literal replacement.
        map.put("type", type);
        map.put("uploadYear", uploadYear);
        HttpUtil.getIntence().create().getTravelNotesAddressName(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/getTravelNotesAddressName"));
    }

    /*************************  自动添加旅游志章节****************************/
    public void autoAddTravelNotesChapter() {
        Map<String, Object> map = new HashMap<>();
        // The holder's notes id is the only key.
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().autoAddTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/autoAddTravelNotesChapter"));
    }

    /*************************  添加章节下面的足迹****************************/
    public void addFootprint(Map<String, Object> map) {
        // Forwards the caller's map unchanged.
        HttpUtil.getIntence().create().addFootprint(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/addFootprint"));
    }

    /*************************  判断当前城市是不是之前被使用过****************************/
    public void existTravelNotesCity(String chapterId) {
        Map<String, Object> map = new HashMap<>();
        map.put("chapterId", chapterId);
        // The city name is read from the static AliMapLocation.cityName at call time. Whatever it
        // holds then, including null if it was never set, is sent with the chapter id.
        map.put("cityName", AliMapLocation.cityName);
        HttpUtil.getIntence().create().existTravelNotesCity(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/existTravelNotesCity"));
    }

    /*************************  结伴出行获取坐标****************************/
    public void photographerRealCoordinate(String teamId) {
        Map<String, Object> map = new HashMap<>();
        // Single teamId key for the coordinate lookup.
        map.put("teamId", teamId);
        HttpUtil.getIntence().create().photographerRealCoordinate(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "groupApp/photographerRealCoordinate"));
    }

    /*************************  根据名称获取地点id****************************/
    public void getLocIdByName(String type, String name) {
        Map<String, Object> map = new HashMap<>();
        // type and name are both strings, sent as given.
        map.put("type", type);
        map.put("name", name);
        HttpUtil.getIntence().create().getLocIdByName(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "dic/getLocIdByName"));
    }

    /*************************  点击摄影本中的摄影场景（动态新增）****************************/
    public void addTraceNavigation(String id) {
        Map<String, Object> map = new HashMap<>();
        // Single id key under a travelNotes/ tag.
        map.put("id", id);
        HttpUtil.getIntence().create().addTraceNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/addTraceNavigation"));
    }

    /*************************  摄影本列表****************************/
    public void photographerNavigationThree() {
        Map<String, Object> map = new HashMap<>();
        map.put("dayCount", 180);//从当前时间往前算的天数
        HttpUtil.getIntence().create().photographerNavigationThree(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "footprint/photographerNavigationThree"));
    }

    /*************************  瑞卡 美化分享**************************/
    public void npwMsg() {
        HashMap<String, Object> map = new HashMap<>();
        // Empty map, so only the session is sent.
        HttpUtil.getIntence().create().npwMsg(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "dic/npwMsg"));
    }


    /*************************  标注页面 图片导航****************************/
    public void picNavigation(Map<String, Object> map) {
        // Forwards the caller's map under a near/ tag.
        HttpUtil.getIntence().create().picNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "near/picNavigation"));
    }

    /*************************  判断是不是开通过PC端旅游本****************************/
    public void existTraceNavigation() {
        Map<String, Object> map = new HashMap<>();
        // The user id is read from ContantParmer at call time, not taken from the caller.
        map.put("photographerId", ContantParmer.getUserId());
        HttpUtil.getIntence().create().existTraceNavigation(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "dic/existTraceNavigation"));
    }


    /*************************  获取省份地址****************************/
    public void provinceList(String countryCode) {
        Map<String, Object> map = new HashMap<>();
        // Single countryCode key, sent under a travelNotes/ tag.
        map.put("countryCode", countryCode);
        HttpUtil.getIntence().create().provinceList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "travelNotes/provinceList"));
    }

    /*** ***********************   获取照片信息列表**************************/
    public void getPicInfoList(Map<String, Object> map) {
        // Forwards the caller's map unchanged.
        HttpUtil.getIntence().create().getPicInfoList(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "picInfo/getPicInfoList"));
    }

    /*** ***********************   获取摄影天数统计**************************/
    public void getPhotographerSumInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Empty map. The tag names card/getPhotographerSumInfoThree, unlike the method name.
        HttpUtil.getIntence().create().getPhotographerSumInfo(ContantParmer.getSessionId(), map).enqueue(new NomShowCallBack<>(view, "card/getPhotographerSumInfoThree"));
    }
}
