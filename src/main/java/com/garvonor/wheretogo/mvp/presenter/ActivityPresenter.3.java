package com.garvonor.wheretogo.mvp.presenter;

import com.garvonor.wheretogo.bean.TeamInfoPeopleHomeBean;
import com.garvonor.wheretogo.http.CustomCallBack;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.utils.ContantParmer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Request methods that build a parameter map, send it through the HTTP client,
// and attach a callback bound to the view.
public class ActivityPresenter {
    /**
     * Every request hands this view to its callback, so it must be set before any method here is
     * called. focus(int, int) also calls it directly.
     */
    private ActivityMvpView view;

    /**
     * Sends teamId plus the second argument under the key "status". The key follows the server
     * contract, not the parameter name.
     */
    public void listTeamInfoPeopleHome(String id, String activityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", id);
        params.put("status", activityId);
        // enqueue is asynchronous: the method returns at once and the result reaches the view
        // through the callback. Each callback carries a path string that lets the view tell apart
        // which request answered.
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
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("hotelName", hotelName);
        // The session id is read again on every call, not cached, so a request always carries
        // whatever session is current at that moment.
        HttpUtil.getIntence().create().updateTeamInfoHotelName(ContantParmer.getSessionId(),
                params)
                .enqueue(new CustomCallBack<>(this.view, "groupApp/updateTeamInfoHotelName"));
    }

    /**
     * The bean list goes into the map as a list object under "teamInfo". How it is encoded is left
     * to the HTTP client's converter.
     */
    public void updateTeamInfoPeopleHomeMany(String team,
                                             List<TeamInfoPeopleHomeBean> listData) {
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
        // Unlike most methods here, status is an int, so it is sent as a number rather than a
        // string.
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
        // This overload and the next call the same endpoint with the same callback path. This one
        // filters by name, while the next one sorts by orderBy, so the view sees both replies
        // under one path.
        Map<String, Object> params=new HashMap<>();
        params.put("page",page);
        params.put("name",s);
        HttpUtil.getIntence().create().getPhotographerTraceNew(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"navigation/photographerTraceNew"));
    }

    /**
     * Java picks this overload when the second argument is an int. Passing a String selects the
     * name-filter overload above.
     */
    public void getPhotographerTraceNew(int page,int orderBy) {
        Map<String,Object> params=new HashMap<>();
        params.put("page",page);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create().getPhotographerTraceNew(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"navigation/photographerTraceNew"));
    }

    /**
     * Short form of existFocus(Object, int) with type fixed at 11, the same type focus(int, int)
     * sends. Both overloads report under "home/existFocus".
     */
    public void existFocus(int shootLocId){
        Map<String,Object> params=new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",11);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"home/existFocus"));
    }

    /**
     * shootLocId is an Object, so the caller chooses whether it is sent as a number or a string.
     */
    public void existFocus(Object shootLocId, int type) {
        Map<String,Object> params=new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",type);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"home/existFocus"));
    }

    /**
     * isEncryption is always sent as 1 from this method. Callers cannot change it.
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
        // Progress is shown before the request is queued. No other method in this class does this,
        // so any hiding of it rests with the view or the callback.
        view.showProgress();
        Map<String,Object> params=new HashMap<>();
        params.put("shootLocId",id);
        // type 11 matches existFocus(int), so the focus check and the focus change refer to the
        // same kind of target.
        params.put("type",11);
        params.put("status",key);
        HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"home/focus"));
    }

    /**
     * The caller's map is sent as given. No type or status is added, so the caller must supply
     * every key the endpoint needs.
     */
    public void focus(Map<String, Object> params) {
        HttpUtil.getIntence().create().focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"home/focus"));
    }

    /**
     * Methods that take a Map forward it unchanged. The map belongs to the caller, and it should
     * not be changed before the request is serialized.
     */
    public void showPicThreeApp(Map<String, Object> params) {
        HttpUtil.getIntence().create().showPicThreeApp(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"near/showPicThreeApp"));
    }

    //点赞
    public void picCollection(Map<String,Object> params){
        HttpUtil.getIntence().create().picCollection(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(this.view,"footprint/picCollection"));
    }

    /**
     * 向导软件根据摄影师id获取照片
     * @param id
     */
    public void photographerPicSearchThree(String id){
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
        // The callback path "near/groupPicList" differs from the method name. The view must match
        // on this path, not on "picAttributeList".
        HttpUtil.getIntence().create().picAttributeList(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack<>(this.view,"near/groupPicList"));
    }

    /**
     * 查看专辑详情
     * @param id
     */
    public void getMyAlbumDetail(String id) {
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
        HttpUtil.getIntence().create().
                updateMyAlbumMemberId(ContantParmer.getSessionId(),id)
                .enqueue(new CustomCallBack<>(this.view,"myAlbum/updateMyAlbumMemberId"));
    }



    /**
     * 获取路线
     */
    public void photographerTraceList(String userId, String id, String startDate, String endDate) {
        // The raw Map is filled with the user id under "id" and the second argument under
        // "memberId". This order is the server's key mapping.
        Map map=new HashMap();
        map.put("id",userId);
        map.put("memberId",id);
        // A time is appended to each day so the range covers whole days: a date "yyyy-MM-dd"
        // becomes "yyyy-MM-dd 00:00:00" for the start and "yyyy-MM-dd 23:59:59" for the end.
        // Passing a value that already has a time would give a doubled time part. A null date
        // becomes the text "null 00:00:00".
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
        // This overload sends only "id". The Map overload above shares the same callback path, so
        // the view cannot tell the two replies apart by path.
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
        // The single argument is wrapped under "picId". This call reports under its own path,
        // separate from getPicInfoDetailThree.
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
        HttpUtil.getIntence().create().deletePic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view, "picEdit/deletePic"));
    }

    /**
     * 照片分类列表
     */
    public void picTypeList() {
        // Dictionary lookups like this one send only the session id and no parameter map.
        HttpUtil.getIntence().create().picTypeList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "dic/picTypeList"));
    }
    /**
     * 标签列表
     */
    public void listPicLabel() {
        HttpUtil.getIntence().create().listPicLabel(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "picInfo/listPicLabel"));
    }
    /**
     * 照片分类列表
     */
    public void picTypeListOpen() {
        HttpUtil.getIntence().create().picTypeListOpen(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "dic/picTypeListOpen"));
    }

    /**
     * 修改图片
     *
     * @param map
     */
    public void updatePicInfoThree(Map<String, Object> map) {
        HttpUtil.getIntence().create().updatePicInfoThree
                (ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view, "picEdit/updatePicInfoThree"));
    }

    /**
     * 禁忌类型
     */
    public void awarenessAndGeologyType() {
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
        HttpUtil.getIntence().create().addShootingLoc
                (ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view, "pictureText/addShootingLoc"));
    }


    /**
     * 点位类型
     */
    public void listLoc() {
        HttpUtil.getIntence().create().listLoc
                (ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "dic/listLoc"));
    }

    public void shareTrajectory(Map<String, Object> map) {
        HttpUtil.getIntence().create().shareTrajectory
                (ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view, "footprintNote/shareTrajectory"));
    }

    /**
     * 获取使用限制
     */
    public void useLimit() {
        HttpUtil.getIntence().create().useLimit
                (ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/useLimit"));
    }

    //编辑名称
    public void updateShootingLocManageName(String id, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("name", name);
        HttpUtil.getIntence().create().updateShootingLocManageName(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/updateShootingLocManageName"));
    }

    //编辑处理摄影师信息
    public void updateShootingLocManagePhotographer(String id, String name, String locId, int type) {
        Map<String, Object> params = new HashMap<>();
        // The name argument is sent as "photographerId". It is an id the server reads, not a
        // display name.
        params.put("id", id);
        params.put("photographerId", name);
        params.put("locId", locId);
        params.put("type", type);
        HttpUtil.getIntence().create().updateShootingLocManagePhotographer(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/updateShootingLocManagePhotographer"));
    }

    public void updateShootingLocManageAssistant(String id, String name, String locId, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // Update and delete of an assistant build identical maps, so only the endpoint decides
        // which action runs.
        params.put("assistantId", name);
        params.put("locId", locId);
        params.put("type", type);
        HttpUtil.getIntence().create().updateShootingLocManageAssistant(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/updateShootingLocManageAssistant"));
    }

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
        Map<String, Object> params = new HashMap<>();
        // The picture is removed from the item given as "serviceId", so both ids must refer to the
        // same item.
        params.put("picId", id);
        params.put("serviceId", projectId);
        HttpUtil.getIntence().create().deleteNavigationPic(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/deleteNavigationPic"));
    }

    //旅游向导上传图片编辑
    public void updatePicInfo(Map<String, Object> params) {
        HttpUtil.getIntence().create().updatePicInfo(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/updatePicInfo"));
    }


    //旅游向导修行项目列表
    public void listShootingLocService(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("locId", id);
        HttpUtil.getIntence().create().listShootingLocService(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/listShootingLocService"));
    }

    //旅游向导添加修行项目
    public void addShootingLocService(String name, String projectName, String id) {
        Map<String, Object> params = new HashMap<>();
        // The first argument is sent as "serviceId" and the second as "serviceName". Swapping them
        // sends the name as the id.
        params.put("serviceId", name);
        params.put("serviceName", projectName);
        params.put("locId", id);
        HttpUtil.getIntence().create().addShootingLocService(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/addShootingLocService"));
    }

    //修改修行项目
    public void updateShootingLocService(String id, String projectName, String name) {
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
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtil.getIntence().create().deleteShootingLocService(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/deleteShootingLocService"));
    }

    /**
     * type 1 asks footprint/allPic for pictures by shooting location. introducePic uses the same
     * endpoint with type 2.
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
     * This method shares the callback path "footprint/allPic" with footprintAllPic, so a view that
     * issues both must track which one it sent last. Here the id goes under "manageOrganization"
     * and picId under "shootLocId".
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
        HttpUtil.getIntence().create().addNavigationPic(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view, "travelNavigation/addNavigationPic"));
    }


    /**
     * 逆向地理编码
     *
     * @param params
     */
    public void getAddressByCoordinate(Map<String, Object> params) {
        HttpUtil.getIntence().create().getAddressByCoordinate
                (ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "communityPicMatch/getAddressByCoordinate"));
    }
    /**
     * 旅游向导摄影师轨迹
     */
    public void travelNavigationPhotographerTrace(String id,int page,int orderBy,String name) {
        Map<String, Object> map=new HashMap<>();
        map.put("id",id);
        map.put("page",page);
        map.put("orderBy",orderBy);
        // The page size is fixed at 36. Page n therefore covers items from (n-1)*36, for example
        // page 3 starts at item 72 if paging is 1-based.
        map.put("pageSize",36);
        map.put("name",name);
        HttpUtil.getIntence().create().travelNavigationPhotographerTrace
                (ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "navigation/travelNavigationPhotographerTrace"));
    }

    /**
     * The second argument is the trace id, despite its parameter name.
     */
    public void addShootingLocServiceTrace(String id,String name) {
        Map<String, Object> params=new HashMap<>();
        params.put("serviceId",id);
        params.put("traceId",name);
        HttpUtil.getIntence().create().addShootingLocServiceTrace(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/addShootingLocServiceTrace"));
    }

    public void deleteShootingLocServiceTrace(String id,String name) {
        Map<String, Object> params=new HashMap<>();
        params.put("serviceId",id);
        params.put("traceId",name);
        HttpUtil.getIntence().create().deleteShootingLocServiceTrace(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/deleteShootingLocServiceTrace"));
    }

    public void shootingLocServiceTraceService(String id) {
        Map<String, Object> params=new HashMap<>();
        params.put("serviceId",id);
        HttpUtil.getIntence().create().shootingLocServiceTraceService(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/shootingLocServiceTraceService"));
    }

    /**
     * locId is sent as "organizationId".
     */
    public void addShootingLocManageIntroduce(String name, String locId, int type) {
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
        // The first argument is sent as "title" and the second as "id", so callers must pass them
        // in that order.
        map.put("title",id);
        map.put("id",name);
        HttpUtil.getIntence().create().updateShootingLocManageIntroduceTitle(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/updateShootingLocManageIntroduceTitle"));
    }

    public void deleteShootingLocManageIntroduce(String id) {
        Map<String, Object> map=new HashMap<>();
        map.put("id",id);
        HttpUtil.getIntence().create().deleteShootingLocManageIntroduce(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/deleteShootingLocManageIntroduce"));
    }

    public void addShootingLocManageIntroduceChapter(Map<String, Object> map) {
        HttpUtil.getIntence().create().addShootingLocManageIntroduceChapter(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/addShootingLocManageIntroduceChapter"));
    }

    public void updateChapter(Map<String, Object> map) {
        HttpUtil.getIntence().create().updateChapter(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/updateChapter"));
    }

    /**
     * j is sent as "orderBy", the picture's position inside the chapter given by newPicId.
     */
    public void addChapterPic(String id, String newPicId,int j) {
        Map<String, Object> map=new HashMap<>();
        map.put("picId",id);
        map.put("chapterId",newPicId);
        map.put("orderBy",j);
        HttpUtil.getIntence().create().addChapterPic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/addChapterPic"));
    }

    public void deleteChapter(String id) {
        Map<String, Object> map=new HashMap<>();
        map.put("chapterId",id);
        HttpUtil.getIntence().create().deleteChapter(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/deleteChapter"));
    }

    public void deleteChapterPic(String id, String s) {
        Map<String, Object> map=new HashMap<>();
        map.put("picId",id);
        map.put("chapterId",s);
        HttpUtil.getIntence().create().deleteChapterPic(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/deleteChapterPic"));
    }

    public void getChapter(String newPicId) {
        Map<String, Object> map=new HashMap<>();
        map.put("chapterId",newPicId);
        HttpUtil.getIntence().create().getChapter(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/getChapter"));
    }

    /**
     * Both the new and the old chapter order are sent, so the server can move the entry from its
     * old position. picId is sent as "chapterId".
     */
    public void updateChapterOrderBy(Object id, Object chapterOrderBy, Object chapterOrderByOld, Object picId) {
        Map<String, Object> map=new HashMap<>();
        map.put("id",id);
        map.put("chapterOrderBy",chapterOrderBy);
        map.put("chapterOrderByOld",chapterOrderByOld);
        map.put("chapterId",picId);
        HttpUtil.getIntence().create().updateChapterOrderBy(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack<>(this.view,
                        "travelNavigation/updateChapterOrderBy"));
    }
}
