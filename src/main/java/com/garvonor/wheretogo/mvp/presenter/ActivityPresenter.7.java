package com.garvonor.wheretogo.mvp.presenter;

import com.amap.api.maps.model.LatLng;
import com.garvonor.wheretogo.http.CustomCallBack;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.utils.ContantParmer;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity presenter. Sends travel notes, footprint, navigation and shooting
 * location requests to the server and passes the results back through the view.
 */
public class ActivityPresenter {

    /**
     * Passed to every CustomCallBack and used directly in listLinePub. Requests are enqueued with
     * whatever value it holds at call time.
     */
    private ActivityMvpView view;

    /**
     * Every request here passes the current session id from ContantParmer on each call, so a
     * session change takes effect on the next request. Results are delivered through a
     * CustomCallBack built from the view and a tag string.
     */
    public void deleteTravelNotesChapter(String chapterId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("chapterId", chapterId);
        HttpUtil.getIntence().create().deleteTravelNotesChapter(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/deleteTravelNotesChapter"));
    }

    public void listTravelNotesTypePic() {
        HttpUtil.getIntence().create().listTravelNotesTypePic(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesTypePic"));
    }

    public void addTravelNotesTypePic(String name) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("name", name);
        HttpUtil.getIntence().create().addTravelNotesTypePic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesTypePic"));
    }

    public void addTravelNotesPic(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().addTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesPic"));
    }

    public void addFootprint(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().addFootprint(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addFootprint"));
    }

    public void updateTravelNotesPic(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().updateTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/updateTravelNotesPic"));
    }

    public void deleteTravelNotesPic(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().deleteTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/deleteTravelNotesPic"));
    }

    /**
     * isOpen is always 1, so callers cannot request entries with any other isOpen value through
     * this method. The type argument is sent as "navigationBookType".
     */
    public void listTravelNotes(String type, String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("navigationBookType", type);
        storeParam.put("isOpen", 1);
        storeParam.put("locId", id);
        HttpUtil.getIntence().create().listTravelNotes(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotes"));
    }

    public void getTravelNotesPic(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        HttpUtil.getIntence().create().getTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesPic"));
    }

    /**
     * Sends the same "travelNotesId" key as travelNotesNavigationBookThumbsUp, but calls a
     * separate endpoint with a separate tag.
     */
    public void travelNotesAddNavigationBookThumbsUp(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("travelNotesId", id);
        HttpUtil.getIntence().create().travelNotesAddNavigationBookThumbsUp(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/addNavigationBookThumbsUp"));
    }

    /**
     * The first parameter is sent under the key "type", not "id".
     */
    public void listTravelNotesPic(String id,String year,String chapterId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", id);
        storeParam.put("uploadYear", year);
        storeParam.put("chapterId", chapterId);
        HttpUtil.getIntence().create().listTravelNotesPic(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesPic"));
    }

    public void travelNotesNavigationBookThumbsUp(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("travelNotesId", id);
        HttpUtil.getIntence().create().travelNotesNavigationBookThumbsUp(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/navigationBookThumbsUp"));
    }

    public void getTravelNotesChapter(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("chapterId", id);
        HttpUtil.getIntence().create().getTravelNotesChapter(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesChapter"));
    }

    /**
     * Type is fixed at 4 whenever coordinates are given. The int overload sends only a type and no
     * coordinates, and both overloads report under the same tag.
     */
    public void myHometown(double longitude, double latitude) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("longitude", longitude);
        storeParam.put("latitude", latitude);
        storeParam.put("type", 4);
        HttpUtil.getIntence().create().myHometown(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "myHometown/myHometown"));
    }

    public void myHometown(int type) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", type);
        HttpUtil.getIntence().create().myHometown(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "myHometown/myHometown"));
    }

    /**
     * Same type parameter as myHometown(int), but it calls a different endpoint and uses a
     * distinct "_LIST" tag, so the view can tell the two responses apart.
     */
    public void myHometownList(int type) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", type);
        HttpUtil.getIntence().create().myHometownList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "myHometown/myHometown_LIST"));
    }

    public void getRecommend(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("picTypeId", id);
        HttpUtil.getIntence().create().getRecommend(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "dic/getRecommend"));
    }

    public void getRecommendLocList() {
        HttpUtil.getIntence().create().getRecommendLocList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/getRecommendLocList"));
    }

    /**
     * The id length picks the type: 3 characters sends type 1, 5 sends type 2 and 7 sends type 3.
     * Any other length, including an empty string, sends the request with no type key at all, only
     * the id. A null id throws at the first length check.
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
     * Same length-to-type rule as the single-argument overload, for example "12345" sends type 2.
     * The type argument is sent under the key "status", not "type", so it never overrides the
     * value derived from the length.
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
     * Uses the shootingLocList endpoint and tag like shootingLocCityList, but with type fixed at
     * 4, above the 1..3 range that the length rule produces. Views therefore cannot tell a line
     * list from a city list by the tag alone.
     */
    public void shootingLocLineList(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", 4);
        storeParam.put("id", id);
        HttpUtil.getIntence().create().shootingLocList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/shootingLocList"));
    }

    /**
     * Sends the given type as is, with no length check, so this overload is the only way to send a
     * type outside 1..3 to this endpoint. The id and picTypeId are Objects and are put into the
     * map unchanged.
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
     * Sends the type derived from the id length (3→1, 5→2, 7→3), or no type for any other length.
     * Both searchNavigationPic overloads share one tag, so a caller that needs an explicit type,
     * such as 4, must use the int overload.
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

    public void searchNavigationPicById(String id, String picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationPicById(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchNavigationPicById"));
    }

    /**
     * latLng fills latitude/longitude and latLng1 fills latitude1/longitude1. Swapping the
     * arguments swaps the two points sent. Either one being null throws before the request is
     * built.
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

    public void searchNavigationTraceById(String address, String picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("address", address);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationTraceById(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchNavigationTraceById"));
    }

    /**
     * Uses the same two-point parameter layout as searchNavigationTrace, but a different endpoint
     * and tag.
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

    public void searchNavigationNoteId(String id, String picTypeId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("picTypeId", picTypeId);
        HttpUtil.getIntence().create().searchNavigationNoteId(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchNavigationNoteById"));
    }

    public void searchType() {
        HttpUtil.getIntence().create().searchType(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchType"));
    }


    public void travelNavigation() {
        HttpUtil.getIntence().create().travelNavigation(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/travelNavigation"));
    }

    public void shootingLocManageNotice(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        HttpUtil.getIntence().create().shootingLocManageNotice(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/shootingLocManageNotice"));
    }


    public void listShootingLocServiceNavigation(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("serviceId", id);
        HttpUtil.getIntence().create().listShootingLocServiceNavigation(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/listShootingLocServiceNavigation"));
    }


    public void updateShootingLocManageNotice(String id, String notice) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("notice", notice);
        HttpUtil.getIntence().create().updateShootingLocManageNotice(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/updateShootingLocManageNotice"));
    }

    public void getShootingLocManage(String id,String locId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("locId", locId);
        HttpUtil.getIntence().create().getShootingLocManage(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/getShootingLocManage"));
    }


    public void getPicInfo(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        HttpUtil.getIntence().create().getPicInfo(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/getPicInfo"));
    }


    public void travelNavigationPhotographerTrace(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        HttpUtil.getIntence().create().travelNavigationPhotographerTrace(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "navigation/travelNavigationPhotographerTrace"));
    }


    /**
     * Sends an empty map rather than no map. The endpoint signature takes a parameter map even
     * though this caller adds no keys.
     */
    public void searchTypeAll() {
        HashMap<String, Object> storeParam = new HashMap<>();
        HttpUtil.getIntence().create().searchTypeAll(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/searchTypeAll"));
    }

    /**
     * The locId length selects type 1, 2 or 3 for lengths 3, 5 and 7. Any other length leaves type
     * out of the request. The id is sent under the key "id", even though the parameter is named
     * locId.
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
     * Same length rule as the other location lists, but here the location id is sent under "locId"
     * rather than "id". A null locId throws before organizationId has any effect.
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


    public void shootingLocManageRecLineLocList(String lineId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", lineId);
        HttpUtil.getIntence().create().shootingLocManageRecLineLocList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/shootingLocManageRecLineLocList"));
    }


    public void shootingLocManageRecLocList(String organizationId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("organizationId", organizationId);
        HttpUtil.getIntence().create().shootingLocManageRecLocList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/shootingLocManageRecLocList"));
    }

    public void listShootLocNoRec(String locId, String organizationId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("locId", locId);
        storeParam.put("organizationId", organizationId);
        HttpUtil.getIntence().create().listShootLocNoRec(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/listShootLocNoRec"));
    }


    public void selectOrganizationAddress(String id, String locId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("id", id);
        storeParam.put("locId", locId);
        HttpUtil.getIntence().create().selectOrganizationAddress(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/selectOrganizationAddress"));
    }

    /**
     * The id is sent under "shootLocId" and may be any Object, which is placed in the map
     * unchanged.
     */
    public void existFocusType(Object id, int type) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("shootLocId", id);
        storeParam.put("type", type);
        HttpUtil.getIntence().create().existFocus(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "home/existFocus"));
    }

    public void nearShootLoc(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().nearShootLoc(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "footprintNote/nearShootLoc"));
    }

    /**
     * Sends type 6 and orderBy 6 with the caller's position and distance. The area search below
     * reuses the same endpoint and tag, with type 1 and locId in place of the coordinates.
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
     * Shares the listNavigationBook tag with the home list. A view that issues both requests
     * cannot tell their responses apart by tag.
     */
    public void listNavigationBook_areaSearch(String locId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", 1);
        storeParam.put("locId", locId);
        storeParam.put("orderBy", 6);

        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }


    public void getFocusList() {
        HttpUtil.getIntence().create().getFocusList(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/getFocusList"));
    }


    public void listShootingLocManageRecShopkeeper(String lineId) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("lineId", lineId);
        HttpUtil.getIntence().create().listShootingLocManageRecShopkeeper(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/listShootingLocManageRecShopkeeper"));
    }

    public void listLinePub() {
        // The only request here that calls showProgress first. Every other method relies on the
        // callback alone, so if this line is removed, this list loads with no progress indication.
        view.showProgress();
        HttpUtil.getIntence().create().listLinePub(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "dic/listLinePub"));
    }

    public void listShootingLocServiceShopkeeper(String id) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("lineId", id);
        HttpUtil.getIntence().create().listShootingLocServiceShopkeeper(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNavigation/listShootingLocServiceShopkeeper"));
    }

    public void listNearPicApp(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().listNearPicApp(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "near/nearShootLocAndPic"));
    }


    public void addTravelNotesFootprint() {
        HttpUtil.getIntence().create().addTravelNotesFootprint(ContantParmer.getSessionId())
                .enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesFootprint"));
    }


    /**
     * provinceName is added only when type is 3. For any other type it is dropped even if it is
     * non-null. uploadYear is always sent, even when it is null.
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
     * Sends only the type, with no uploadYear or provinceName. It reports under the same tag as
     * the other two overloads, so a view cannot tell the overloads apart by tag.
     */
    public void getTravelNotesAddressList(int type) {
        Map<String, Object> storeParam = new HashMap<>();
        storeParam.put("type", type);
        HttpUtil.getIntence().create().getTravelNotesAddressList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesAddressList"));
    }

    /**
     * The caller builds the whole parameter map. This method adds no session-independent keys, so
     * everything the endpoint needs must already be in storeParam.
     */
    public void getTravelNotesAddressList(Map<String, Object> storeParam) {
        HttpUtil.getIntence().create().getTravelNotesAddressList(ContantParmer.getSessionId(), storeParam)
                .enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesAddressList"));
    }

    /**
     * Compares against one fixed label and sends an empty uploadYear in its place, so the label
     * itself never reaches the server. Any other year string is sent unchanged. The call
     * dereferences year, so a null year throws a NullPointerException before any request is made.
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
}
