package com.garvonor.wheretogo.mvp.presenter;
import com.garvonor.wheretogo.http.CustomCallBack;
import com.garvonor.wheretogo.http.HttpUtil;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;
import com.garvonor.wheretogo.ui.shopkeeper.ValueShopTools;
import com.garvonor.wheretogo.uinew.institution.ValueInstitutionTools;
import com.garvonor.wheretogo.utils.ContantParmer;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds request parameter maps for picture, shop, comment and navigation
 * calls and hands each one to the HTTP layer with a callback bound to the view.
 */
public class ActivityPresenter {

    /**
     * Every request passes this field, as it stands when the request is made, to its
     * CustomCallBack, together with a tag string that names the call.
     */
    private ActivityMvpView view;
    /**
     * The type values must stay paired between the searchPic and allPic calls of one screen: 2 for
     * the city and line calls, 4 for ShopSearchPic and ShopMyAllPic, 6 for the institution calls,
     * and 7 for shopSearchPicNew and shopSelectPicNew.
     */
    public void CityMyAllPic(String addressId,String manageOrganization,String shootLocId,String year,int page){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("addressId", addressId);
        map.put("manageOrganization", manageOrganization);
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        // Page is boxed to an Integer in the map. Callers pass the page number to fetch, and
        // nothing here checks that it is at least zero or one.
        map.put("page", page);
        map.put("type", 2);
        // CityMyAllPic and LineMyAllPic build the same map with type 2 and use the same tag. A
        // view that issues both cannot tell the replies apart by tag alone.
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic"));
    }
    public void LineSearchPic(String addressId,String manageOrganization){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 2);
        map.put("manageOrganization", manageOrganization);
        map.put("addressId", addressId);
        HttpUtil.getIntence().create().searchPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/searchPic"));
    }
    public void LineMyAllPic(String addressId,String manageOrganization,String shootLocId,String year,int page){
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
    /**
     * This overload sends a map the caller builds. The String overload below sends only
     * photographerId. Both report under the same tag.
     */
    public void listShopInfo(Map<String, Object> map){
        HttpUtil.getIntence().create().listShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listShopInfo"));
    }
    public void checkAuthority(String id){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().checkAuthority(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/checkAuthority"));
    }
    public void listShopInfo(String photographerId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().listShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listShopInfo"));
    }
    public void addShopInfo(Map<String, Object> map) {
        HttpUtil.getIntence().create().addShopInfo(ContantParmer.getSessionId(), map)
                .enqueue(new CustomCallBack(view, "shopkeeperNavigation/addShopInfo"));
    }
    public void addShootingLocManageOrganization(Map<String, Object> map){
        HttpUtil.getIntence().create().addShootingLocManageOrganization(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"travelNavigation/addShootingLocManageOrganization"));
    }

    public void updateShopInfo(Map<String, Object> map){
        HttpUtil.getIntence().create().updateShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/updateShopInfo"));
    }
    public void getShopInfo(String id){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().getShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/getShopInfo"));
    }
    public void listShopkeeperType(String type){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", type);
        HttpUtil.getIntence().create().listShopkeeperType(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listShopkeeperType"));
    }
    public void listOrganizationType(String type){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", type);
        HttpUtil.getIntence().create().listOrganizationType(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"myHometown/listOrganizationType"));
    }
    /**
     * The name is sent together with a fixed int type of 1. The list call below sends the caller's
     * String type instead. The add and list calls for organization types follow the same pattern.
     */
    public void addShopkeeperType(String name){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 1);
        map.put("name", name);
        HttpUtil.getIntence().create().addShopkeeperType(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/addShopkeeperType"));
    }
    public void addOrganizationType(String name){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 1);
        map.put("name", name);
        HttpUtil.getIntence().create().addOrganizationType(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"myHometown/addOrganizationType"));
    }
    public void ShopSearchPic(String addressId,String manageOrganization){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 4);
        map.put("manageOrganization", manageOrganization);
        map.put("addressId", addressId);
        HttpUtil.getIntence().create().searchPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/searchPic"));

    }
    public void shopSearchPicNew(String addressId,String manageOrganization){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 7);
        map.put("manageOrganization", manageOrganization);
        map.put("addressId", addressId);
        HttpUtil.getIntence().create().searchPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/searchPic"));

    }
    public void institutionSearchPic(){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("type", 6);
        // The id is read from the ValueInstitutionTools singleton each time this method runs. It
        // must already be set for the current institution, or the search runs against whatever id
        // that singleton holds.
        map.put("manageOrganization", ValueInstitutionTools.getInstance().id);
        HttpUtil.getIntence().create().searchPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/searchPic"));

    }
    /**
     * No addressId is put into this map. Only the shoot location, year, page, type 6 and the
     * institution id are sent.
     */
    public void institutionAllPic(String shootLocId,String year,int page){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shootLocId", shootLocId);
        map.put("year", year);
        map.put("page", page);
        map.put("type", 6);
        // Like institutionSearchPic, this reads the singleton id at call time rather than taking
        // it as a parameter. Both institution calls therefore always refer to the same
        // institution.
        map.put("manageOrganization",ValueInstitutionTools.getInstance().id);
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic"));
    }
    public void ShopMyAllPic(String addressId,String manageOrganization,String shootLocId,String year,int page){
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
    /**
     * This is the allPic counterpart of shopSearchPicNew (type 7). It is the only picture query
     * here that also filters by photographerId.
     */
    public void shopSelectPicNew(String photographerId,String addressId,String manageOrganization,String shootLocId,String year,int page){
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
    /**
     * This sends a map that the caller builds, unchanged. The caller must supply type and every
     * other key the endpoint expects. It shares the "footprint/allPic" tag with the fixed-key
     * variants above.
     */
    public void footprintAllPic(Map<String, Object> map){
        HttpUtil.getIntence().create().footprintAllPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic"));
    }
    public void footprintAllPic2(Map<String, Object> map){
        HttpUtil.getIntence().create().footprintAllPic2(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/allPic2"));
    }
    /**
     * logoType is always "three" in this overload. Use the map overload to send a different
     * logoType or extra keys.
     */
    public void appletPic(String id,int type){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("type", type);
        map.put("logoType", "three");
        HttpUtil.getIntence().create().appletPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"dic/appletPic"));
    }
    public void appletPic(Map<String, Object> map){
        HttpUtil.getIntence().create().appletPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"dic/appletPic"));
    }

    public void appPicShare(Map<String, Object> map){
        HttpUtil.getIntence().create().appPicShare(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"dic/appPicShare"));
    }


    public void listPropagandaPic(String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().listPropagandaPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listPropagandaPic"));
    }
    /**
     * This request reports under the tag "myOpenAlbum/myOpenAlbumInfoShowThree", not a
     * shopkeeperNavigation tag. A view handling its reply must match that string.
     */
    public void listAnniversaryPic(String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().listAnniversaryPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"myOpenAlbum/myOpenAlbumInfoShowThree"));
    }
    /**
     * picId is typed Object, so a number, a String or any other value is put into the map as
     * given. The HTTP layer decides how it is serialised.
     */
    public void addPropagandaPic(Object picId,String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().addPropagandaPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/addPropagandaPic"));
    }
    /**
     * The second key is albumId, not shopkeeperId as in the propaganda picture calls. The reply
     * arrives under "myOpenAlbum/addMyOpenAlbumInfo".
     */
    public void addAnniversaryPic(Object picId,String albumId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("albumId", albumId);
        HttpUtil.getIntence().create().addAnniversaryPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"myOpenAlbum/addMyOpenAlbumInfo"));
    }
    public void deletePropagandaPic(Object picId,String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deletePropagandaPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/deletePropagandaPic"));
    }
    public void deleteAnniversaryPic(Object picId,String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deleteAnniversaryPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/deleteAnniversaryPic"));
    }
    /**
     * The map holds only picId and shopkeeperId, with no position or order value. Whatever new
     * order results is decided by the server from these two ids.
     */
    public void updatePropagandaPicOrderBy(Object picId,String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().updatePropagandaPicOrderBy(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/updatePropagandaPicOrderBy"));
    }
    public void updateAnniversaryPicOrderBy(Object picId,String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("picId", picId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().updateAnniversaryPicOrderBy(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/updateAnniversaryPicOrderBy"));
    }
    /**
     * type is fixed at 1 here. The photographer id and record id come from the caller.
     */
    public void shopUpdateShootingLocManagePhotographer(String id,String photographerId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        map.put("photographerId", photographerId);
        map.put("type", 1);
        HttpUtil.getIntence().create().updateShootingLocManagePhotographer(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"travelNavigation/updateShootingLocManagePhotographer"));

    }
    /**
     * This sends only photographerId. The result arrives under the
     * "recommend/existWebPhotographer" tag.
     */
    public void existWebPhotographer(String photographerId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("photographerId", photographerId);
        HttpUtil.getIntence().create().existWebPhotographer(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"recommend/existWebPhotographer"));
    }
    public void listShopkeeperNote(String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().listShopkeeperNote(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/listShopkeeperNote"));
    }
    /**
     * noteId is typed Object when adding but String when deleting. A caller that holds a
     * non-String id must convert it before calling deleteShopkeeperNote.
     */
    public void addShopkeeperNote(Object noteId,String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("noteId", noteId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().addShopkeeperNote(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/addShopkeeperNote"));
    }
    public void deleteShopkeeperNote(String noteId,String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("noteId", noteId);
        map.put("shopkeeperId", shopkeeperId);
        HttpUtil.getIntence().create().deleteShopkeeperNote(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/deleteShopkeeperNote"));
    }

    /**
     * The add, delete and list calls for a navigation-book line all key on lineId. Add and delete
     * also need shopkeeperId to name a single link.
     */
    public void addNavigationBookLineShopkeeper(String lineId,String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);

        HttpUtil.getIntence().create().addNavigationBookLineShopkeeper(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"navigationBook/addNavigationBookLineShopkeeper"));
    }
    public void deleteNavigationBookLineShopkeeper(String lineId,String shopkeeperId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("lineId", lineId);
        map.put("shopkeeperId", shopkeeperId);

        HttpUtil.getIntence().create().deleteNavigationBookLineShopkeeper(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"navigationBook/deleteNavigationBookLineShopkeeper"));
    }
    public void listNavigationBookLineShopkeeper(String lineId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("lineId", lineId);

        HttpUtil.getIntence().create().listNavigationBookLineShopkeeper(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"navigationBook/listNavigationBookLineShopkeeper"));
    }
    /**
     * 删除商铺导航信息
     */
    public void deleteShopInfo(String id){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteShopInfo(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/deleteShopInfo"));
    }
    /**
     * The navigation record and the trace record are deleted by separate calls. Each sends only
     * the id it is given.
     */
    public void deletePhotographerNavigation(String id){

        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().deletePhotographerNavigation(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/deletePhotographerNavigation"));
    }
    public void deletePhotographerTrace(String id){


        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().deletePhotographerTrace(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/deletePhotographerTrace"));
    }
    /**
     * id is typed Object and sent as given, as in deleteTracePic. The two calls differ only in
     * endpoint and tag.
     */
    public void footprintDeleteNavigationPic(Object id){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().footprintDeleteNavigationPic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/deleteNavigationPic"));
    }
    public void deleteTracePic(Object id){


        Map<String,Object> map = new HashMap<String, Object>();
        map.put("id", id);
        HttpUtil.getIntence().create().deleteTracePic(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/deleteTracePic"));
    }
    /**
     * This sends a map the caller builds. The method adds no keys of its own.
     */
    public void updatePhotographerTraceThree(Map<String, Object> map){

        HttpUtil.getIntence().create().updatePhotographerTraceThree(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/updatePhotographerTraceThree"));
    }
    /**
     * This reports under the same tag as updatePhotographerTraceThree. A view that sends both
     * requests receives the same tag for both replies.
     */
    public void picInfoThumbsUp(Map<String, Object> map){

        HttpUtil.getIntence().create().picInfoThumbsUp(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"footprint/updatePhotographerTraceThree"));
    }
    /**
     * The same int type is used by addPicComment, deletePicComment and listPicComment. It must be
     * the same value across the three calls for them to refer to one comment set.
     */
    public void addPicComment(String picId,String leavingContent,int type){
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
        Map<String,Object> map = new HashMap<String, Object>();
        // The shop id is read from the ValueShopTools singleton at call time. It must already be
        // set for the shop on screen.
        map.put("shopId",ValueShopTools.getInstance().id);
        HttpUtil.getIntence().create().shopAddThumbsUp(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"shopkeeperNavigation/addThumbsUp"));
    }
   

    /**
     *写上一个留言
     */
    public void addManyToOneCommunication(String leavingContent){
        Map<String,Object> map = new HashMap<String, Object>();
        // photographerObjectId is a fixed literal here and is not taken from the caller. The reply
        // is tagged "communicationNotice/addWithdrawCarping".
        map.put("photographerObjectId","12345678");
        map.put("leavingContent",leavingContent);
        map.put("type", 0);
        HttpUtil.getIntence().create().addManyToOneCommunication(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"communicationNotice/addWithdrawCarping"));
    }

    public void deleteWithdrawCarping(){
        Map<String,Object> map = new HashMap<String, Object>();
        // The key here is photographyId, which is a different key name from photographerObjectId
        // used when adding a message.
        map.put("photographyId","12345678");
        HttpUtil.getIntence().create().deleteWithdrawCarping(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"communicationNotice/deleteWithdrawCarping"));
    }

    /**
     * 删除对应类型的评论
     */
    public void deletePicComment(String picId,int type){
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
        Map<String,Object> map = new HashMap<String, Object>();
        // The same fixed photographyId literal is used as in deleteWithdrawCarping. The reply
        // arrives under "communicationNotice/photographyCarpingCommentNew".
        map.put("photographyId","12345678");
        HttpUtil.getIntence().create().manyToOneCommunicationList(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"communicationNotice/photographyCarpingCommentNew"));
    }

    /**
     * 增加留言点赞数量
     * leavingId 留言的主键Id
     */
    public void addPicCommentThumbsUp(String leavingId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("leavingId",leavingId);
        HttpUtil.getIntence().create().addPicCommentThumbsUp(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"picComment/addPicCommentThumbsUp"));
    }
    /**
     * This sends manyToOneId. The picture comment thumbs-up call above uses leavingId instead.
     */
    public void addManyToOneThumbsUp(String manyToOneId){
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("manyToOneId",manyToOneId);
        HttpUtil.getIntence().create().addManyToOneThumbsUp(ContantParmer.getSessionId(),map)
                .enqueue(new CustomCallBack(view,"communicationNotice/addManyToOneThumbsUp"));
    }


}
