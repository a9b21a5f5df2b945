package com.garvonor.wheretogo.mvp.presenter;

import android.text.TextUtils;
import com.garvonor.wheretogo.http.CustomCallBack;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.utils.ContantParmer;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter that turns UI actions into HTTP calls. Every method builds a parameter map, attaches
 * the current session id from ContantParmer at call time, and enqueues the call asynchronously.
 * The string passed to CustomCallBack is the tag by which results reach the view. Methods sharing
 * an endpoint also share a tag, so the view must tell the responses apart by its own state.
 */
public class ActivityPresenter {
    /**
     * Handed to every CustomCallBack; results are delivered to whatever this holds when the call
     * is enqueued.
     */
    private ActivityMvpView view;

    /**
     * Each request reads the session id when it is built, so a login change affects only later
     * calls.
     */
    public void shootingLocManageRecLineAndLocList(String organizationId){
        Map<String, Object> params = new HashMap<>();
        params.put("organizationId", organizationId);
        HttpUtil.getIntence().create()
                .shootingLocManageRecLineAndLocList(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/shootingLocManageRecLineAndLocList"));
    }

    /**
     * The caller builds the full parameter map; it is sent to the server without any change or
     * check here.
     */
    public void addShootingLocManageRecLine(Map<String, Object> params){
        HttpUtil.getIntence().create()
                .addShootingLocManageRecLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/addShootingLocManageRecLine"));
    }

    public void getShootingLocManageIntroduce(String id){
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .getShootingLocManageIntroduce(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/getShootingLocManageIntroduce"));
    }

    public void shootingLocManageRecLineTraceList(String id){
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .shootingLocManageRecLineTraceList(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/shootingLocManageRecLineTraceList"));
    }

    /**
     * Both ids are required together to link a trace to a line; the delete call below takes the
     * same pair.
     */
    public void addShootingLocManageRecLineTrace(String lineId,String traceId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("traceId",traceId);
        HttpUtil.getIntence().create()
                .addShootingLocManageRecLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/addShootingLocManageRecLineTrace"));
    }

    public void deleteShootingLocManageRecLineTrace(String lineId,String traceId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("traceId",traceId);
        HttpUtil.getIntence().create()
                .deleteShootingLocManageRecLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/deleteShootingLocManageRecLineTrace"));
    }

    /**
     * orderBy is sent as a String, unlike the int orderBy used by the list queries.
     */
    public void updateShootingLocManageRecLine(String id, String lineName, String orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        params.put("lineName",lineName);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .updateShootingLocManageRecLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/updateShootingLocManageRecLine"));
    }

    public void deleteShootingLocManageRecLine(String id){
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .deleteShootingLocManageRecLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/deleteShootingLocManageRecLine"));
    }

    public void getShootingLocManageRecLineAddress(String id){
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .getShootingLocManageRecLineAddress(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/getShootingLocManageRecLineAddress"));
    }

    public void selectOrganizationAddress(String id){
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .selectOrganizationAddress(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/selectOrganizationAddress"));
    }

    /**
     * The caller supplies the whole map; no keys are added.
     */
    public void updateShootingLocManageRecLineAddress(Map<String, Object> params){
        HttpUtil.getIntence().create()
                .updateShootingLocManageRecLineAddress(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"travelNavigation/updateShootingLocManageRecLineAddress"));
    }


    /**
     * The caller-built map is sent as is, tagged under footprintNote rather than travelNavigation.
     */
    public void listTraceMapThreeNew(Map<String, Object> params){
        HttpUtil.getIntence().create()
                .listTraceMapThreeNew(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view,"footprintNote/listTraceMapThreeNew"));
    }



    /**
     * The map is passed through unchanged.
     */
    public void getTraceDetailsList(Map<String, Object> params){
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
        // shootLocId is kept as Object so both numeric and string ids can be put. type and status
        // are sent exactly as given.
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",type);
        params.put("status",status);

        HttpUtil.getIntence().create()
                .focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "home/focus"));

    }

    public void getNavigationBookLineInfo(String lineId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        HttpUtil.getIntence().create()
                .getNavigationBookLineInfo(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/getNavigationBookLineInfo"));
    }

    /**
     * Unlike addNavigationBookThumbsUp, this takes the same single id but calls a different
     * endpoint with its own tag.
     */
    public void navigationBookThumbsUp(String navigationBookId){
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
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .getNavigationBookInfo(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/getNavigationBookInfo"));
    }

    /**
     * Shares the home/focus call with focus() but fixes type at 0. status is derived from the
     * current selection: a selected item sends 2 and an unselected one sends 1, so the request
     * carries the state to move away from the current one.
     */
    public void focus_attention(String shootLocId,boolean isSelected) {
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",0);
        // The boolean maps to 2/1, never 0, so a status of 0 is unreachable from this method.
        params.put("status",isSelected?2:1);
        HttpUtil.getIntence().create()
                .focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "home/focus"));
    }

    /**
     * Same as focus_attention but with type fixed at 12. status is 2 when isSelected is true and 1
     * otherwise, for example isSelected=false gives status=1.
     */
    public void focus_collect(String shootLocId,boolean isSelected) {
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId",shootLocId);
        params.put("type",12);
        params.put("status",isSelected?2:1);
        HttpUtil.getIntence().create()
                .focus(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "home/focus"));
    }

    /**
     * type is passed through as a String, whereas the other methods put numeric type values.
     */
    public void navigationBookType(String type){
        Map<String, Object> params = new HashMap<>();
        params.put("type",type);
        HttpUtil.getIntence().create()
                .navigationBookType(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/navigationBookType"));
    }

    /**
     * type is always 1 here, and the name is the only caller-supplied field.
     */
    public void addNavigationBookType(String name){
        Map<String, Object> params = new HashMap<>();
        params.put("type",1);
        params.put("name",name);
        HttpUtil.getIntence().create()
                .addNavigationBookType(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookType"));
    }

    /**
     * The map is passed through unchanged; required fields are the caller's responsibility.
     */
    public void addNavigationBook(Map<String,Object> params){
        HttpUtil.getIntence().create()
                .addNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBook"));
    }

    /**
     * The map is passed through unchanged.
     */
    public void updateNavigationBook(Map<String,Object> params){
        HttpUtil.getIntence().create()
                .updateNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/updateNavigationBook"));
    }

    public void deleteNavigationBook(String id){
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        HttpUtil.getIntence().create()
                .deleteNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBook"));
    }

    public void navigationBookLine(String navigationBookId){
        Map<String, Object> params = new HashMap<>();
        params.put("navigationBookId",navigationBookId);
        HttpUtil.getIntence().create()
                .navigationBookLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/navigationBookLine"));
    }

    /**
     * orderBy is sent as a String alongside the line name.
     */
    public void addNavigationBookLine(String navigationBookId,String name,String orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("navigationBookId",navigationBookId);
        params.put("name",name);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .addNavigationBookLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookLine"));
    }

    /**
     * The line is identified by lineId here, not id.
     */
    public void updateNavigationBookLine(String lineId,String name,String orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("name",name);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .updateNavigationBookLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/updateNavigationBookLine"));
    }

    public void deleteNavigationBookLine(String lineId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        HttpUtil.getIntence().create()
                .deleteNavigationBookLine(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBookLine"));
    }

    /**
     * Only page is sent, so the server's default type and size apply.
     */
    public void footprintAllPic(int page){
        Map<String, Object> params = new HashMap<>();
        params.put("page",page);
        HttpUtil.getIntence().create()
                .footprintAllPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/allPic"));
    }

    /**
     * The map is passed through unchanged.
     */
    public void listNavigationBookLinePic(Map<String, Object> params){
        HttpUtil.getIntence().create()
                .listNavigationBookLinePic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBookLinePic"));
    }

    /**
     * The map is passed through unchanged.
     */
    public void addNavigationBookLinePic(Map<String, Object> params){
        HttpUtil.getIntence().create()
                .addNavigationBookLinePic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookLinePic"));
    }

    /**
     * The line and the picture are both needed to remove one link.
     */
    public void deleteNavigationBookLinePic(String lineId,String picId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("picId",picId);
        HttpUtil.getIntence().create()
                .deleteNavigationBookLinePic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBookLinePic"));
    }

    /**
     * pageSize is fixed at 36 regardless of the caller. The callback tag ends in
     * "photographerTraceNewS" and must match exactly what the view compares against.
     */
    public void getPhotographerTraceNews(int page,int orderBy,String name){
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
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        HttpUtil.getIntence().create()
                .listNavigationBookLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBookLineTrace"));
    }

    public void addNavigationBookLineTrace(String lineId,String traceId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("traceId",traceId);
        HttpUtil.getIntence().create()
                .addNavigationBookLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookLineTrace"));
    }

    public void deleteNavigationBookLineTrace(String lineId,String traceId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("traceId",traceId);
        HttpUtil.getIntence().create()
                .deleteNavigationBookLineTrace(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBookLineTrace"));
    }

    public void addNavigationBookLineNote(String lineId,String noteId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("noteId",noteId);
        HttpUtil.getIntence().create()
                .addNavigationBookLineNote(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/addNavigationBookLineNote"));
    }

    public void deleteNavigationBookLineNote(String lineId,String noteId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        params.put("noteId",noteId);
        HttpUtil.getIntence().create()
                .deleteNavigationBookLineNote(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/deleteNavigationBookLineNote"));
    }

    public void listNavigationBookLineNote(String lineId){
        Map<String, Object> params = new HashMap<>();
        params.put("lineId",lineId);
        HttpUtil.getIntence().create()
                .listNavigationBookLineNote(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBookLineNote"));
    }

    /**
     * Reuses the footprintAllPic endpoint with type fixed at 3 and no explicit size. The result is
     * tagged "footprint/allPic", the same as footprintAllPic, so the view cannot tell the two
     * calls apart by tag.
     */
    public void TravelAllPic(String shootLocId, String year, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("shootLocId", shootLocId);
        params.put("year", year);
        params.put("page", page);
        params.put("type", 3);
        HttpUtil.getIntence().create()
                .footprintAllPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/allPic"));

    }

    /**
     * All listNavigationBook* methods hit one endpoint and return under one tag. Only the type
     * value (1 to 5) and the filter key distinguish them. Here type 1 filters by locId.
     */
    public void listNavigationBook(String locId,int orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("type",1);
        params.put("locId",locId);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * type 1 without orderBy; the key is absent rather than defaulted here.
     */
    public void listNavigationBook(String locId){
        Map<String, Object> params = new HashMap<>();
        params.put("type",1);
        params.put("locId",locId);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * type 2 filters by photographerId with a caller-supplied orderBy.
     */
    public void listNavigationBook_intelligent(String photographerId,int orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("type",2);
        params.put("photographerId",photographerId);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * type 2 with orderBy defaulted to 6, the same default used by the other single-argument list
     * overloads.
     */
    public void listNavigationBook_intelligent(String photographerId){
        Map<String, Object> params = new HashMap<>();
        params.put("type",2);
        params.put("photographerId",photographerId);
        params.put("orderBy",6);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * type 3 filters by photographerId with a caller-supplied orderBy.
     */
    public void listNavigationBook_attention(String photographerId,int orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("type",3);
        params.put("photographerId",photographerId);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * type 3 with orderBy defaulted to 6.
     */
    public void listNavigationBook_attention(String photographerId){
        Map<String, Object> params = new HashMap<>();
        params.put("type",3);
        params.put("photographerId",photographerId);
        params.put("orderBy",6);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * type 4 with orderBy fixed at 6 and an explicit page.
     */
    public void listNavigationBook_collect(int page){
        Map<String, Object> params = new HashMap<>();
        params.put("type",4);
        params.put("orderBy",6);
        params.put("page",page);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }
    /**
     * Unlike the single-argument overload, this one puts no page key into the request, so the page
     * argument never reaches the server.
     */
    public void listNavigationBook_collect(int page,int orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("type",4);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * Same shape as the paged collect overload: the page argument is accepted but not put into the
     * request.
     */
    public void listNavigationBook_mine(int page,int orderBy){
        Map<String, Object> params = new HashMap<>();
        params.put("type",5);
        params.put("orderBy",orderBy);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * type 5 with orderBy fixed at 6 and page sent. The two-argument overload lets the caller
     * choose orderBy instead.
     */
    public void listNavigationBook_mine(int page){
        Map<String, Object> params = new HashMap<>();
        params.put("type",5);
        params.put("orderBy",6);
        params.put("page",page);
        HttpUtil.getIntence().create()
                .listNavigationBook(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    /**
     * searchPic with type fixed at 3. The overload below lets the caller pick the type.
     */
    public void TravelSearchPic(String addressId){
        Map<String, Object> params = new HashMap<>();
        params.put("type",3);
        params.put("addressId",addressId);
        HttpUtil.getIntence().create()
                .searchPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/searchPic"));
    }

    /**
     * Same endpoint and tag as the one-argument TravelSearchPic; type comes straight from the
     * caller.
     */
    public void TravelSearchPic(int type,String addressId){
        Map<String, Object> params = new HashMap<>();
        params.put("type",type);
        params.put("addressId",addressId);
        HttpUtil.getIntence().create()
                .searchPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/searchPic"));
    }


    /**
     * Same endpoint as TravelAllPic, also with type 3, but it adds addressId and requests size 360
     * per page.
     */
    public void TravelMyAllPic(String addressId, String shootLocId, String year, int page) {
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
     * Fetches footprint pictures with type 0 and a page size of 108. addressId goes into the
     * request only when year is non-empty; with an empty or null year, no addressId key is sent at
     * all. The other fields are always put, even when null.
     */
    public void YJMyAllPic(String addressId, String shootLocId, String year,int picType, int page) {
        Map<String, Object> params = new HashMap<>();
        // This gate tests year, not addressId, so a caller that passes an addressId without a year
        // loses the address filter.
        if(!TextUtils.isEmpty(year)){
            params.put("addressId", addressId);
        }
        params.put("shootLocId", shootLocId);
        params.put("year", year);
        params.put("page", page);
        params.put("picType", picType);
        params.put("type", 0);
        params.put("size", 108);

        HttpUtil.getIntence().create()
                .footprintAllPic(ContantParmer.getSessionId(), params)
                .enqueue(new CustomCallBack<>(view, "footprint/allPic"));

    }

    /**
     * searchPic with type 2 plus a manageOrganization filter. It shares the "footprint/searchPic"
     * tag with the TravelSearchPic calls.
     */
    public void CitySearchPic(String addressId,String manageOrganization){
        Map<String, Object> params = new HashMap<>();
        params.put("type",2);
        params.put("manageOrganization",manageOrganization);
        params.put("addressId",addressId);
        HttpUtil.getIntence().create()
                .searchPic(ContantParmer.getSessionId(),params)
                .enqueue(new CustomCallBack<>(view, "footprint/searchPic"));
    }



}
