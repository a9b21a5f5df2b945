package com.garvonor.wheretogo.mvp.presenter;

import com.garvonor.wheretogo.http.CustomCallBack;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.ui.shopkeeper.ValueShopTools;
import com.garvonor.wheretogo.ui.travel.ValueTravelTools;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.uinew.yj.ValueYJTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter that turns screen actions into asynchronous requests. Each request carries the current
 * session id and a tag string, and the result is routed to the view through CustomCallBack under
 * that tag.
 */
public class ActivityPresenter {
    private ActivityMvpView view;

    public void picCommentThumbsUpList(String leavingId){
        Map<String, Object> map = new HashMap<>();
        map.put("leavingId", leavingId);
        // enqueue returns at once. The view learns the outcome only through the callback, which is
        // keyed by the tag given here.
        HttpUtil.getIntence().create().picCommentThumbsUpList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "picComment/picCommentThumbsUpList"));
    }


    public void communicationThumbsUpList(String id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().communicationThumbsUpList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "communicationNotice/communicationThumbsUpList"));
    }


    /**
     * Sends an empty map, so the request carries only the session id.
     */
    public void reportMessage(){
        HashMap<String,Object> map = new HashMap<>();
        HttpUtil.getIntence().create().reportMessage(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "communicationNotice/reportMessage"));

    }

    public void addPicCommentReport(String leavingId,String problemId){
        Map<String, Object> map = new HashMap<>();
        map.put("leavingId", leavingId);
        map.put("problemId", problemId);
        HttpUtil.getIntence().create().addPicCommentReport(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "picComment/addPicCommentReport"));
    }

    public void addManyToOneReport(String manyToOneId,String problemId){
        Map<String, Object> map = new HashMap<>();
        map.put("manyToOneId", manyToOneId);
        map.put("problemId", problemId);
        HttpUtil.getIntence().create().addManyToOneReport(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "communicationNotice/addManyToOneReport"));
    }

    public void addPulledBlack(String blockedPhotographerId){
        Map<String, Object> map = new HashMap<>();
        map.put("blockedPhotographerId", blockedPhotographerId);
        HttpUtil.getIntence().create().addPulledBlack(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "communicationNotice/addPulledBlack"));
    }


    public void addPicCommentInfo(String leavingId,String leavingContent){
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
        // date must not be null, because equals is called on it and would throw a
        // NullPointerException before any request is made.
        if (date.equals("\u5168\u90e8")){
            // The server gets an empty date rather than the display label, so no date filter is
            // applied.
            map.put("date", "");
        }else {
            map.put("date", date);
        }
        // This overload and the map overload below share the same tag. The view cannot tell which
        // one produced a given response.
        HttpUtil.getIntence().create().getPhotographerNavigation(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/photographerNavigation"));
    }

    /**
     * The caller's map is sent as is. Unlike the two-argument form, no replacement of the "all"
     * label happens here, so callers must supply the final date value themselves.
     */
    public void getPhotographerNavigation(Map<String, Object> map){
        HttpUtil.getIntence().create().getPhotographerNavigation(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/photographerNavigation"));
    }

    /**
     * The date is passed through unchanged, with no special handling of an "all" choice.
     */
    public void getNaPicList(String photographerId,String date){
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().getNaPicList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/naPicList"));
    }

    /**
     * The caller's map is sent unchanged and shares its tag with the two-argument form.
     */
    public void getNaPicList(Map<String, Object> map){
        HttpUtil.getIntence().create().getNaPicList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/naPicList"));
    }

    public void myselfPic(Map<String, Object> map){
        HttpUtil.getIntence().create().myselfPic(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/myselfPic"));
    }

    public void getPicLocListFootprint(String photographerId,String date){
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().getPicLocListFootprint(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/picLocListFootprint"));
    }

    /**
     * Shares its tag with the two-argument form, so the view handles both responses in one place.
     */
    public void getPicLocListFootprint(Map<String, Object> map){
        HttpUtil.getIntence().create().getPicLocListFootprint(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/picLocListFootprint"));
    }

    public void pushNavigationCount(String photographerId,String date){
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("date", date);
        HttpUtil.getIntence().create().pushNavigationCount(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/pushNavigationCount"));
    }

    /**
     * type is sent as an Integer while date is a String, so the map mixes value types for the
     * request.
     */
    public void getFootprintCard(String photographerId,int type,String date){
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        map.put("type", type);
        map.put("date", date);
        HttpUtil.getIntence().create().getFootprintCard(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/getFootprintCard"));
    }

    public void getFootprintCardDate(String photographerId){
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().getFootprintCardDate(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/getFootprintCardDate"));
    }

    public void picInfoLocDate(String photographerId){
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().picInfoLocDate(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/picInfoLocDate"));
    }

    public void myselfPicSearch(Map<String, Object> map){
        HttpUtil.getIntence().create().myselfPicSearch(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/myselfPicSearch"));
    }

    public void uploadPicLimit(String id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().uploadPicLimit(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/uploadPicLimit"));
    }

    public void deleteShopInfoOpenAlbumId(String id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteShopInfoOpenAlbumId(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/deleteShopInfoOpenAlbumId"));
    }

    public void addMyOpenAlbumThree(Map<String, Object> map){
        HttpUtil.getIntence().create().addMyOpenAlbumThree(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/addMyOpenAlbumThree"));
    }

    public void listMyOpenAlbumThree(String id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().listMyOpenAlbumThree(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/listMyOpenAlbumThree"));
    }

    public void updateMyOpenAlbumThree(String id,String albumId){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("albumId", albumId);
        HttpUtil.getIntence().create().updateMyOpenAlbumThree(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/updateMyOpenAlbumThree"));
    }

    public void myAlbumList(){
        Map<String, Object> map = new HashMap<>();
        // orderBy is fixed to the string "1" here, while addPicCollection sends an int and
        // updatePicCollection a String. The server receives whatever type each caller puts in.
        map.put("orderBy", "1");
        HttpUtil.getIntence().create().myAlbumList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myAlbum/myAlbumList"));
    }

    public void listMyOpenAlbum(){
        Map<String, Object> map = new HashMap<>();
        map.put("orderBy", "1");
        HttpUtil.getIntence().create().listMyOpenAlbum(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myOpenAlbum/listMyOpenAlbum"));
    }

    public void listNavigationBookMy(){
        Map<String, Object> map = new HashMap<>();
        // The type value 5 is fixed for this variant. listNavigationBook is otherwise shared, and
        // the tag does not distinguish this call from other users of it.
        map.put("type", 5);
        HttpUtil.getIntence().create().listNavigationBook(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBook"));
    }

    public void shareShootLocPic(String serialNumber,String photographerId,int type){
        Map<String, Object> map = new HashMap<>();
        map.put("serialNumber", serialNumber);
        map.put("photographerId", photographerId);
        map.put("type", type);
        HttpUtil.getIntence().create().shareShootLocPic(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shootLoc/shareShootLocPic"));
    }

    public void getExclusiveLabel(String photographerId){
        Map<String, Object> map = new HashMap<>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().getExclusiveLabel(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "goldExclusive/getExclusiveLabel"));
    }

    public void sharePic(String serialNumber,int type){
        Map<String, Object> map = new HashMap<>();
        map.put("serialNumber", serialNumber);
        map.put("type", type);
        HttpUtil.getIntence().create().sharePic(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shootLoc/sharePic"));
    }

    public void getShootingLocOrganization(String organizationId, String id){
        Map<String, Object> map = new HashMap<>();
        map.put("organizationId", organizationId);
        map.put("id", id);
        HttpUtil.getIntence().create().getShootingLocOrganization(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "travelNavigation/getShootingLocOrganization"));
    }

    public void picCollectionList(){
        Map<String, Object> map = new HashMap<>();
        // Reads the institution id from the ValueInstitutionTools singleton when the call is made.
        // It must be set before this runs, or the request goes out with whatever value it holds.
        map.put("id", ValueInstitutionTools.getInstance().id);
        HttpUtil.getIntence().create().picCollectionList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/picCollectionList"));
    }

    public void addPicCollection(String picCollectionName,int orderBy){
        Map<String, Object> map = new HashMap<>();
        // The collection is created under the institution id held by the singleton, not under an
        // argument.
        map.put("organizationId", ValueInstitutionTools.getInstance().id);
        map.put("picCollectionName", picCollectionName);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().addPicCollection(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/addPicCollection"));
    }

    public void updatePicCollection(String id,String picCollectionName,String orderBy){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("picCollectionName", picCollectionName);
        map.put("orderBy",orderBy);
        HttpUtil.getIntence().create().updatePicCollection(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/updatePicCollection"));
    }

    public void deletePicCollection(String id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deletePicCollection(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/deletePicCollection"));
    }

    public void shootingLocOrganizationListThree(){
        Map<String, Object> map = new HashMap<>();
        // Uses locId, not id, from the same singleton.
        map.put("id", ValueInstitutionTools.getInstance().locId);
        // The tag is organizationListThree, which is shorter than the API method name.
        HttpUtil.getIntence().create().shootingLocOrganizationListThree(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myHometown/organizationListThree"));
    }

    public void getOrderDetails(String picId){
        Map<String, Object> map = new HashMap<>();
        map.put("picId", picId);
        // type is always 1 for this call.
        map.put("type", 1);
        HttpUtil.getIntence().create().getOrderDetails(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "navigation/getOrderDetails"));
    }

    public void listNavigationBookLineLoc(){
        Map<String, Object> map = new HashMap<>();
        // lineId is read from a static field on ValueTravelTools, so it must be set before this
        // runs.
        map.put("lineId", ValueTravelTools.lineId);
        HttpUtil.getIntence().create().listNavigationBookLineLoc(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "navigationBook/listNavigationBookLineLoc"));
    }

    /**
     * id is typed Object, so the caller decides its serialized form. isAllowId is always sent as
     * 1.
     */
    public void updateTeamInfoPassword(Object id,String groupId,String groupPassword) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("isAllowId", 1);
        map.put("groupId", groupId);
        map.put("groupPassword", groupPassword);
        HttpUtil.getIntence().create().updateTeamInfoPassword(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/updateTeamInfoPassword"));
    }

    public void addTeamInfoPeoplePass(String groupId,String groupPassword){
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("groupPassword", groupPassword);
        HttpUtil.getIntence().create().addTeamInfoPeoplePass(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "groupApp/addTeamInfoPeoplePass"));
    }

    public void deletePicInfoAttribute(String id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtil.getIntence().create().deletePicInfoAttribute(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "myAlbum/deletePicInfoAttribute"));
    }

    public void shopkeeperPhotographerList(){
        Map<String, Object> map = new HashMap<>();
        // The shop id comes from the ValueShopTools singleton. The same applies to the other
        // shopkeeper calls below.
        map.put("shopId", ValueShopTools.getInstance().id);
        HttpUtil.getIntence().create().shopkeeperPhotographerList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/shopkeeperPhotographerList"));
    }

    public void returnShopkeeperPhotographerShop(){
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", ValueShopTools.getInstance().id);
        // The tag ends in returnShopkeeperPhotographer, not the method name, so views must match
        // on that exact string.
        HttpUtil.getIntence().create().returnShopkeeperPhotographerShop(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/returnShopkeeperPhotographer"));
    }

    public void shopkeeperBookOrGroupList(int type){
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", ValueShopTools.getInstance().id);
        map.put("type", type);
        HttpUtil.getIntence().create().shopkeeperBookOrGroupList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/shopkeeperBookOrGroupList"));
    }

    public void shopThumbsUpList(){
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", ValueShopTools.getInstance().id);
        // Tagged thumbsUpList, so the view must use this string and not the method name.
        HttpUtil.getIntence().create().shopThumbsUpList(ContantParmer.getSessionId(),map).enqueue(new CustomCallBack<>(view, "shopkeeperNavigation/thumbsUpList"));
    }

    public void autoAddTravelNotes(int dateCount){
        Map<String, Object> map = new HashMap<>();
        map.put("dateCount", dateCount);
        HttpUtil.getIntence().create().autoAddTravelNotes(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/autoAddTravelNotes"));
    }

    public void travelNotesShow(){
        HashMap<String,Object> map = new HashMap<>();
        HttpUtil.getIntence().create().travelNotesShow(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/travelNotesShow"));
    }

    public void travelNotesListByProvince(String locId){
        Map<String, Object> map = new HashMap<>();
        map.put("locId", locId);
        HttpUtil.getIntence().create().travelNotesListByProvince(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/travelNotesListByProvince"));
    }

    public void addTravelNotes(Map<String, Object> map){
        // The tag is addTravelNotesNew. A view that checks for addTravelNotes will not see this
        // response.
        HttpUtil.getIntence().create().addTravelNotes(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesNew"));
    }

    public void addTravelNotesModel(Map<String, Object> map){
        HttpUtil.getIntence().create().addTravelNotesModel(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesModel"));
    }

    public void listTravelNotesType(){
        HashMap<String,Object> map = new HashMap<>();
        HttpUtil.getIntence().create().listTravelNotesType(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesType"));
    }

    public void listTravelNotesTypeModel(String travelNotesTypeId){
        Map<String, Object> map = new HashMap<>();
        map.put("travelNotesTypeId", travelNotesTypeId);
        HttpUtil.getIntence().create().listTravelNotesTypeModel(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesTypeModel"));
    }

    public void getTravelNotesShow(){
        Map<String, Object> map = new HashMap<>();
        // The travel notes id comes from the ValueYJTools singleton. This call and the chapter
        // calls below all depend on it being set first.
        map.put("id", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().getTravelNotesShow(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/getTravelNotesShow"));
    }

    public void existTravelNotesChapter(){
        Map<String, Object> map = new HashMap<>();
        // The same singleton id is sent under the key travelNotesId instead of id.
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().existTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/existTravelNotesChapter"));
    }

    public void autoAddTravelNotesChapter(){
        Map<String, Object> map = new HashMap<>();
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().autoAddTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/autoAddTravelNotesChapter"));
    }

    public void listTravelNotesChapter(){
        Map<String, Object> map = new HashMap<>();
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        HttpUtil.getIntence().create().listTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/listTravelNotesChapter"));
    }

    /**
     * orderBy is an Object and is put into the map unchanged. Its runtime type decides how it is
     * serialized.
     */
    public void addTravelNotesChapter(String title,Object orderBy){
        Map<String, Object> map = new HashMap<>();
        map.put("travelNotesId", ValueYJTools.getInstance().id);
        map.put("title", title);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().addTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/addTravelNotesChapter"));
    }

    public void updateTravelNotesChapter(String chapterId,String title,Object orderBy){
        Map<String, Object> map = new HashMap<>();
        // Chapters are updated by their own chapterId. The travel notes id from the singleton is
        // not sent.
        map.put("chapterId", chapterId);
        map.put("title", title);
        map.put("orderBy", orderBy);
        HttpUtil.getIntence().create().updateTravelNotesChapter(ContantParmer.getSessionId(), map).enqueue(new CustomCallBack<>(view, "travelNotes/updateTravelNotesChapter"));
    }
}
