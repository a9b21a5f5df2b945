package com.garvonor.wheretogo.mvp.presenter;

import android.text.TextUtils;
import com.garvonor.wheretogo.http.CustomCallBack;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.ui.map.AliMapLocation;
import com.garvonor.wheretogo.utils.ContantParmer;
import com.hjq.toast.ToastUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Every request here follows the same pattern: it builds a parameter map, sends it with the
 * current session id, and enqueues it asynchronously. The result reaches the view through a
 * CustomCallBack tagged with a string, so the view tells responses apart only by that tag.
 * Changing a tag string means changing the matching branch in the view as well.
 */
public class ActivityPresenter {

    private ActivityMvpView view;

    /**
     * 获取城市列表
     */
    public void getTravelNotesAddressName(int type, String uploadYear) {
        // Both keys are always sent; uploadYear goes in as given, even when it is null or empty.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("uploadYear", uploadYear);

        // The tag keeps the server path spelling, so the view has to match this exact string.
        HttpUtil.getIntence().create().getTravelNotesAddressName(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesAddressName"));
    }
    /**
     * 获取年份列表
     */
    public void travelNotesPicYearList(int type) {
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
        // The map is empty on purpose; the endpoint needs only the session id, but the service
        // method still takes a parameter map.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtil.getIntence().create().existPhotographerButton(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/existPhotographerButton"));
    }
    /**
     * 足迹列表
     */
    public void getTracePicList(Map<String, Object> params) {
        // The caller builds the whole map, and it is passed on as is without a copy.
        HttpUtil.getIntence().create().getTracePicList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/getTracePicList"));
    }
    /**
     * 足迹图集(按地区)
     */
    public void getTracePicListByArea(Map<String, Object> params) {
        HttpUtil.getIntence().create().getTracePicListByArea(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/getTracePicListByArea"));
    }
    /**
     *  查询足迹地区列表
     */
    public void footprintLocList(Map<String, Object> params) {
        HttpUtil.getIntence().create().footprintLocList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/locList"));
    }
    /**
     * 修改照片经纬度
     */
    public void updatePicLocNew(Map<String, Object> params) {
        // The caller must already have put the picture id and the new coordinates in params;
        // nothing is checked here.
        HttpUtil.getIntence().create().updatePicLocNew(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "picEdit/updatePicLocNew"));
    }
    /**
     * 是否存在相应城市info
     */
    public void existTravelNotesCity(String chapterId, String uploadYear) {
        Map<String, Object> params = new HashMap<>();
        params.put("chapterId", chapterId);//章节id
        params.put("uploadYear", uploadYear);
        // The city comes from the static location field as it stands at the moment of the call,
        // not from an argument. A later location update does not affect a request that has already
        // been sent.
        params.put("cityName", AliMapLocation.cityName);
        HttpUtil.getIntence().create().existTravelNotesCity(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/existTravelNotesCity"));
    }
    /**
     * 增加摄影师
     */
    public void addPhotographerTraceShare(String photographerId, Object traceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("photographerId", photographerId);
        // traceId is typed Object so callers can pass the id in whatever form they hold it; the
        // map stores it as given.
        params.put("traceId", traceId);
        HttpUtil.getIntence().create().addPhotographerTraceShare(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/addPhotographerTraceShare"));
    }
    /**
     * 队员实时轨迹
     */
    public void photographerRealTrajectoryList(String photographerId, long minute, Object teamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("photographerId", photographerId);
        // minute is the look-back window for the real-time track, in minutes, and is sent as a
        // long.
        params.put("minute", minute);
        // teamId is an Object, like traceId, and is stored without conversion.
        params.put("teamId", teamId);
        HttpUtil.getIntence().create().photographerRealTrajectoryList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "groupApp/photographerRealTrajectoryList"));
    }
    /**
     * 图集列表
     */
    public void shareList(int type) {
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
        // Empty map again; this listing depends only on the session.
        Map<String, Object> params = new HashMap<>();
        HttpUtil.getIntence().create().searchShareList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/searchShareList"));
    }
    /**
     * 从图集中删除指定摄影师的图片
     */
    public void deletePhotographerSharePic(String shareId, String photographerId) {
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
        Map<String, Object> params = new HashMap<>();
        // Only the share id is sent, even though the method name suggests removing photographers.
        params.put("shareId", shareId);
        HttpUtil.getIntence().create().removePhotographerList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/removePhotographerList"));
    }
    /**
     * 详情头部数据添加,用于生成图集
     */
    public void addShare(String shareMsg, int type) {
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
        // The tag ends in "New" and does not match the method name. The view listens for this
        // exact string.
        HttpUtil.getIntence().create().selectSharePicList(
                ContantParmer.getSessionId(), parMap)
                .enqueue(new CustomCallBack<>(view, "share/selectSharePicListNew"));
    }
    /**
     * 根据图集id查询图集图片
     */
    public void sharePicList(String id) {
        // This overload wraps the id as "shareId". It uses the same tag as the map overload below,
        // so the view cannot tell which overload a response came from.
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
        // Same tag as the String overload; any response handling has to suit both.
        HttpUtil.getIntence().create().sharePicList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/sharePicList"));
    }
    /**
     * 图集图片
     */
    public void sharePicLists(String shareId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        // The tag names the bean type rather than the path, which keeps this response separate
        // from the plain sharePicList responses.
        HttpUtil.getIntence().create().sharePicLists(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/sharePicListNearbyImageBean"));
    }
    /**
     * 查询指定摄影师的年份
     */
    public void getYearThree(String photographerId, int type, String locId) {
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
        // A null or empty title stops the call here with a toast, so no request is made and the
        // view receives no callback. Callers should not wait for a response in that case.
        if (TextUtils.isEmpty(shareMagTitle)) {
            ToastUtils.show("请输入图片集标题");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The share id is sent under "id" here, while most share calls use "shareId".
        params.put("id", id);
        // The title travels under "shareMsg", the same key that addShare uses for its message.
        params.put("shareMsg", shareMagTitle);
        HttpUtil.getIntence().create().updateShareTitle(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateShareTitle"));
    }
    public void addSharePic(String shareId, int shareType, String picId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", shareId);
        // shareType is sent under the generic key "type".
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
        Map<String, Object> params = new HashMap<>();
        // Edit and delete of a share picture both use the keys "shareId" and "picId".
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
        Map<String, Object> params = new HashMap<>();
        // Delete takes the share id under "id", not "shareId".
        params.put("id", shareId);
        HttpUtil.getIntence().create().deleteShare(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/deleteShare"));
    }
    /**
     * 修改描述内容
     */
    public void updateShareIntroduce(String shareId, String introduceStyle, String introduce) {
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
        Map<String, Object> params = new HashMap<>();
        // The picture id is sent under "id".
        params.put("id", picId);
        HttpUtil.getIntence().create().addTraceNavigation(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addTraceNavigation"));
    }
    /**
     * 修改图集显示时间
     */
    public void updateShareShowTime(String id, String showTime, int showType) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("showTime", showTime);
        // showType is an int and showTime a string; both are forwarded without validation.
        params.put("showType", showType);
        HttpUtil.getIntence().create().updateShareShowTime(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "share/updateShareShowTime"));
    }
    /**
     * 图片搜索
     */
    public void nearPicSearch(Map<String, Object> parMap) {
        HttpUtil.getIntence().create().nearPicSearch(
                ContantParmer.getSessionId(), parMap)
                .enqueue(new CustomCallBack<>(view, "near/nearPicSearch"));
    }
    /**
     * 获取关注摄影师
     */
    public void getPhotographerFocusUser(Map<String, Object> params) {
        HttpUtil.getIntence().create().getPhotographerFocusUser(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "dic/getPhotographerFocusUser"));
    }
    /**
     * 查询附近图片
     */
    public void nearPic(Map<String, Object> parMap) {
        HttpUtil.getIntence().create().nearPic(
                ContantParmer.getSessionId(), parMap)
                .enqueue(new CustomCallBack<>(view, "near/nearPic"));
    }
    /**
     * 根据名称查询locId
     */
    public void getLocIdByName(String type, String areaName) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The area name goes under "name", and type is passed as a string here, unlike the int
        // type used elsewhere.
        params.put("name", areaName);

        HttpUtil.getIntence().create().getLocIdByName(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "dic/getLocIdByName"));
    }
    /**
     * 根据时间，地点查询照片
     */
    public void getTracePicListByTime(Map<String, Object> params) {
        HttpUtil.getIntence().create().getTracePicListByTime(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/getTracePicListByTime"));
    }
    /**
     * 轨迹相邻图片
     */
    public void nearPicNavigation(Map<String, Object> params) {
        HttpUtil.getIntence().create().nearPicNavigation(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "near/nearPicNavigation"));
    }
    /**
     * 轨迹列表
     */
    public void picNavigationList(Map<String, Object> params) {
        HttpUtil.getIntence().create().picNavigationList(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "near/picNavigationList"));
    }
    /**
     * 新建标签
     */
    public void addPicLabel(String name, String orderBy) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        // orderBy is a string for labels, but updateOrderBy sends an int for shares.
        params.put("orderBy", orderBy);
        HttpUtil.getIntence().create().addPicLabel(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "picInfo/addPicLabel"));
    }
    /**
     * 修改标签
     */
    public void updatePicLabel(String id, String name, String orderBy) {
        Map<String, Object> params = new HashMap<>();
        // Update sends the label id plus the same name and orderBy keys as the create call.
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
        Map<String, Object> params = new HashMap<>();
        // The label id is sent under "id".
        params.put("id", labelId);
        HttpUtil.getIntence().create().deletePicLabel(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "picInfo/deletePicLabel"));
    }
    /**
     * 打标签人数
     */
    public void picLabelCount(String id) {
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
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // orderBy is sent as an int.
        params.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updateOrderBy(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateOrderBy"));
    }
    /**
     * 修改分享位置
     */
    public void updateShareLoc(Map<String, Object> params) {
        HttpUtil.getIntence().create().updateShareLoc(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateShareLoc"));
    }
    /**
     * 修改图集是否公开
     */
    public void updateShareIsOpen(Map<String, Object> params) {
        HttpUtil.getIntence().create().updateShareIsOpen(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateShareIsOpen"));
    }
    /**
     *修改图集与地区，时间的关系(新增地区，时间，或者删除地点，时间)
     */
    public void updateShareTrace(Map<String, Object> params) {
        HttpUtil.getIntence().create().updateShareTrace(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/updateShareTrace"));
    }
    /**
     * 图集删除 足迹id
     */
    public void deleteShareTraceId(Map<String, Object> params) {
        HttpUtil.getIntence().create().deleteShareTraceId(
                ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "share/deleteShareTraceId"));
    }
    /**
     * 获取足迹图标签下用户列表
     */
    public void signPhotographerList(Map<String, Object> params) {

        // The tag starts with "dic/shareSign…", not the method name, and the view matches on it.
        HttpUtil.getIntence().create().signPhotographerList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/shareSignPhotographerList"));
    }
    /**
     * 获得标签下所有用户列表
     */
    public void signPhotographerListByArea(Map<String, Object> paramMap) {
        HttpUtil.getIntence().create().signPhotographerListByArea(
                ContantParmer.getSessionId(), paramMap
        ).enqueue(new CustomCallBack<>(view, "near/signPhotographerListByArea"));
    }
    /**
     * 根据标签获取图片列表
     */
    public void picLabelListByLabelId(String labelId) {

        Map<String, Object> params = new HashMap<>();
        // The label id is sent under "id".
        params.put("id", labelId);
        HttpUtil.getIntence().create().picLabelListByLabelId(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/picLabelListByLabelId"));
    }
    /**
     * 查询所有图片下的locId
     */
    public void nearPicLoc(Map<String, Object> parMap) {
        HttpUtil.getIntence().create().nearPicLoc(
                ContantParmer.getSessionId(), parMap
        ).enqueue(new CustomCallBack<>(view, "near/nearPicLoc"));
    }
    /**
     * 图集列表
     */
    public void atlasList(String id, String locId) {
        Map<String, Object> params = new HashMap<>();
        // The id argument is sent as "photographerId".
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
        Map<String, Object> params = new HashMap<>();
        // picCount is the number of pictures submitted with the application, sent as an int.
        params.put("picCount", picCount);
        HttpUtil.getIntence().create().addApplySpecialInvitation(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "picInfo/addApplySpecialInvitation"));
    }
    /**
     * 获取摄影师名片详情
     */
    public void getPhotographerCard(int updateParam, String photograId) {
        Map<String, Object> params = new HashMap<>();
        // The key is spelled "photographyId" here, not "photographerId"; picSumInfoList uses the
        // same spelling. Keep it as it is, since it is the key these requests send.
        params.put("photographyId", photograId);
        // updateParam is forwarded as an int without interpretation.
        params.put("updateParam", updateParam);

        HttpUtil.getIntence().create().getPhotographerCard(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "card/getPhotographerCard"));
    }
    /**
     * 我关注的人列表
     */
    public void myFocusUserList() {
        // The map is empty; the list is resolved from the session alone.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtil.getIntence().create().myFocusUserList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/myFocusUserList"));
    }
    /**
     * 我关注的人列表根据图片多少排列
     */

    public void myFocusUserByPicCountList() {
        // The map is empty; the ordering by picture count is chosen by the endpoint, not by a
        // parameter.
        HashMap<String, Object> params = new HashMap<>();

        HttpUtil.getIntence().create().myFocusUserByPicCountList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/myFocusUserByPicCountList"));
    }
    /**
     * 关注我的人列表
     */
    public void focusMyUserList() {
        // The map is empty; the list is resolved from the session alone.
        HashMap<String, Object> params = new HashMap<>();
        HttpUtil.getIntence().create().focusMyUserList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "dic/focusMyUserList"));
    }
    /**
     * 图片集子类
     */
    public void picSumInfoList(String photograId, int type) {
        Map<String, Object> params = new HashMap<>();
        // This uses the same "photographyId" spelling as getPhotographerCard.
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
        // This writes into the caller's own map, so the caller's map keeps "picType" set to "2"
        // after the call. Any picType the caller set beforehand is overwritten. The isNearBy
        // argument does not affect the request.
        params.put("picType", "2");
        HttpUtil.getIntence().create().getPicInfoList(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "picInfo/getPicInfoList"));
    }

    public void getPicInfoList2(Map<String, Object> params) {

        // Unlike getPicInfoList, this forwards the map untouched and adds no picType.
        HttpUtil.getIntence().create().getPicInfoList2(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "picInfo/getPicInfoList2"));
    }
    /**
     * 获取排行榜，点赞数，下载数，收藏数
     */
    public void picCountSum() {
        Map<String, Object> params = new HashMap<>();
        // The user id comes from the stored login state, not from an argument, so this always
        // queries the current user.
        params.put("userId", ContantParmer.getUserId());
        HttpUtil.getIntence().create().picCountSum(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "picInfo/picCountSum"));
    }
    /**
     * 更新摄影师名言警句
     */
    public void updatePhotographerCardIntro(String introduce) {
        Map<String, Object> params = new HashMap<>();
        // Only the current user's own card can be updated, because the id is taken from the stored
        // login state rather than passed in.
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
        Map<String, Object> params = new HashMap<>();
        // The caller's userId goes under "photographerId", so any photographer's intro can be
        // read.
        params.put("photographerId", userId);

        HttpUtil.getIntence().create().getPhotographerCardIntro(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "card/getPhotographerCardIntro"));
    }
    /**
     * 获取某个图集的详情
     */
    public void getShare(String shareId) {
        Map<String, Object> params = new HashMap<>();
        // The share id is sent under "id".
        params.put("id", shareId);

        HttpUtil.getIntence().create().getShare(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "share/getShare"));
    }
    /**
     * 根据名称搜索摄影师
     */
    public void getUserInfoByPhoneOrName(String keyword) {
        Map<String, Object> params = new HashMap<>();
        // The keyword goes under "name", although the endpoint path mentions phone or name.
        params.put("name", keyword);
        HttpUtil.getIntence().create().getUserInfoByPhoneOrName(
                ContantParmer.getSessionId(), params
        ).enqueue(new CustomCallBack<>(view, "card/getUserInfoByPhoneOrName"));
    }
}
