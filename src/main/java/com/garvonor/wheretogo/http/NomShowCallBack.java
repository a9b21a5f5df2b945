/*
 * Connects a network response callback to a fragment's MVP view, keyed by a request path string
 * given at construction. On success it hides the view's progress for that path and, when the
 * response has a body, reports a status of 1 or 2 depending on whether the body's data is present.
 * It then routes the body to the view method matched to the path, if there is one. On failure it
 * hides progress and passes the error text along with the path, and for one trajectory-upload path
 * it also calls a dedicated error handler. Status codes are forwarded with the path, and every
 * view call is skipped while the view reference is null.
 */
package com.garvonor.wheretogo.http;

import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.mvp.view.FragmentMvpView;

import retrofit2.Response;

/**
 * The type bound lets one callback class serve any response model extending BaseModel. The body is
 * read back as BaseModel, so each view handler receives the base type rather than T.
 */
public class NomShowCallBack<T extends BaseModel> extends BaseCallBack<T> {
    /**
     * Target of every callback, and it may be null. Each public callback checks it before use, so
     * an instance built with a null view reads results but makes no view calls.
     */
    private FragmentMvpView view;
    /**
     * Request path that serves as the key for progress, status and error calls on the view and as
     * the switch selector in onFail and showData. It must not be null when those switches run,
     * because a switch on a null String throws NullPointerException. Matching is exact and
     * case-sensitive, so a path with any other spelling falls through to a default branch.
     */
    private String type;

    /**
     * Stores the view and path without checking them. Each instance carries a single path, because
     * type is set here and never reassigned in this class.
     */
    public NomShowCallBack(FragmentMvpView view, String type) {
        this.view = view;
        this.type = type;

    }

    /**
     * Handles a completed response in a fixed order: hide progress, read the body, report success
     * status, then dispatch the body to the path's handler.
     */
    @Override
    public void onSuccess(Response<T> response) {
        // Progress is hidden before the body is examined, so it is cleared even when the body
        // turns out to be null.
        if (view != null) {
            view.hideProgress(type);
        }
        // The body is typed as T but held as BaseModel, which is all that showSuccess and showData
        // need.
        BaseModel baseModel = response.body();
        // Retrofit's body() can return null. In that case the call ends here, with progress hidden
        // but no success status and no dispatch to a handler.
        if (baseModel != null) {
            if (view != null) {
                // Worked case: a body whose getData() returns an object reports 1, and a body
                // whose data is null reports 2. showData runs in both cases, so a handler may
                // receive a model with null data and must cope with it.
                view.showSuccess(type, baseModel.getData() != null ? 1 : 2);
                // showData dereferences view without its own null check, and it is reached only
                // from inside this non-null branch.
                showData(baseModel);
            }
        }
    }

    /**
     * Mirrors the success path for errors: progress is hidden and the message is forwarded with
     * the path, so the view can tell which request failed. Nothing happens when the view is null.
     */
    @Override
    public void onFail(String erro) {
        if (view != null) {
            view.hideProgress(type);
            view.showErro(type, erro);
            // Only one path has an extra failure handler, and every other path gets just
            // hideProgress and showErro. Because this switch is on type, a null type throws here
            // whenever a view is set.
            switch (type) {
                // The trajectory upload path has handlers on both sides:
                // addPhotographerRealTrajectory on success in showData, and
                // addPhotographerRealTrajectoryError here, called after the generic showErro.
                case "groupApp/addPhotographerRealTrajectoryApp":
                    view.addPhotographerRealTrajectoryError(erro);
                    break;
                default:
                    break;
            }
        }

    }
    /**
     * Forwards the received status code to the view together with the path, without filtering or
     * mapping the code value.
     */
    @Override
    public void onReStatus(int code) {
        if (view != null) {
            // The path travels with the code so that a view serving many requests can tell which
            // one the status belongs to.
            view.onReStatus(type, code);
        }
    }

    /**
     * Passes the response to the view callback that belongs to the request path in {@code type}.
     */
    private void showData(BaseModel baseModel) {
        // Each case maps one exact path to one view method, and the break after every call keeps a
        // single handler running per response. A path with no case reaches default and is dropped,
        // even though onSuccess has already reported status 1 or 2 for it. Adding a new request
        // means adding a case here and a matching method on FragmentMvpView.
        switch (type) {
            case "recommend/existWebPhotographer":
                view.existWebPhotographer(baseModel);
                break;
            case "myHometown/picCollectionList":
                view.picCollectionList(baseModel);
                break;
            case "footprintNote/searchType":
                view.searchType(baseModel);
                break;
            case "dic/threeInstructionsList":
                view.threeInstructionsList(baseModel);
                break;
            // Order updates for travel-note pictures. The shopkeeper and collection sections below
            // have their own OrderBy paths with separate handlers, so the same kind of change
            // reaches different view methods depending on which path issued it.
            case "travelNotes/updateTravelNotesPicOrderBy":
                view.updateTravelNotesPicOrderBy(baseModel);
                break;
            case "dic/appEdition":
                view.appEdition(baseModel);
                break;
            case "dic/travelNavigation":
                view.travelNavigation(baseModel);
                break;
            case "dic/appletPic":
                view.appletPic(baseModel);
                break;
            case "myHometown/deletePicCollection":
                view.deletePicCollection(baseModel);
                break;
            case "dic/npwLimit":
                view.npwLimit(baseModel);
                break;
            case "dic/getRecommend":
                view.getRecommend(baseModel);
                break;
            case "dic/getLocIdByName":
                view.getLocIdByName(baseModel);
                break;
            // travelNotes/getTravelNotesShow and travelNotes/travelNotesShow further down are
            // distinct keys, handled by getTravelNotesShow and travelNotesShow respectively.
            case "travelNotes/getTravelNotesShow":
                view.getTravelNotesShow(baseModel);
                break;
            case "picEdit/getPicInfoDetailThree":
                view.getPicInfoDetailThree(baseModel);
                break;
            // shootLoc/sharePic and shootLoc/shareShootLocPic below are separate keys, each with
            // its own handler.
            case "shootLoc/sharePic":
                view.sharePic(baseModel);
                break;
            case "navigation/photographerNavigation":
                view.photographerNavigation(baseModel);
                break;
            case "travelNotes/updateTravelNotesChapterExplain":
                view.updateTravelNotesChapterExplain(baseModel);
                break;
            case "navigation/getServiceNavigation":
                view.getServiceNavigation(baseModel);
                break;
            case "picInfo/getPicInfoList":
                view.getPicInfoList(baseModel);
                break;
            case "travelNavigation/listShootingLocServiceShopkeeper":
                view.listShootingLocServiceShopkeeper(baseModel);
                break;
            case "footprint/savePhotographerTrace":
                view.savePhotographerTrace(baseModel);
                break;
            case "groupApp/listTeamInfoActiveApp":
                view.listTeamInfoActiveApp(baseModel);
                break;
            case "shootLoc/shareShootLocPic":
                view.shareShootLocPic(baseModel);
                break;
            // The path footprintNote/listTraceMapThree goes to listFootprintNoteThreeMap, while
            // footprintNote/listFootprintNoteThreeMap further down goes to listFootprintNoteThree.
            // The handler is chosen by the case label, not by any match between names.
            case "footprintNote/listTraceMapThree":
                view.listFootprintNoteThreeMap(baseModel);
                break;
            // The New variant of the trace-map path has its own handler, separate from the one
            // just above.
            case "footprintNote/listTraceMapThreeNew":
                view.listTraceMapThreeNew(baseModel);
                break;
            case "travelNotes/addTraceNavigation":
                view.addTraceNavigation(baseModel);
                break;
            // travelNotes/addNavigationBookThumbsUp and navigationBook/addNavigationBookThumbsUp
            // share an endpoint name but differ in prefix. Each goes to its own view method,
            // because the prefix is part of the key.
            case "travelNotes/addNavigationBookThumbsUp":
                view.travelNotesAddNavigationBookThumbsUp(baseModel);
                break;
            // Shopkeeper variant of the navigation book list. It reaches
            // navigationBookLisThreeShop, which is distinct from navigationBookLisThree, the
            // handler used for the myHometown path later.
            case "shopkeeperNavigation/navigationBookListThree":
                view.navigationBookLisThreeShop(baseModel);
                break;
            case "dic/npwMsg":
                view.npwMsg(baseModel);
                break;
            case "footprint/getTraceDetailApp":
                view.getTraceDetailApp(baseModel);
                break;
            case "goldExclusive/pushNavigationCount":
                view.pushNavigationCount(baseModel);
                break;
            case "footprint/deletePhotographerNavigation":
                view.deletePhotographerNavigation(baseModel);
                break;
            // navigation/photographerTraceNew is routed to getPhotographerTraceNew. Several cases
            // add a get prefix to the view method where the path lacks one, so trace a response by
            // its path string rather than by method name.
            case "navigation/photographerTraceNew":
                view.getPhotographerTraceNew(baseModel);
                break;
            // uploadMemoryImageOne and uploadMemoryImgOne below are two different keys with two
            // different handlers, and a caller must pass the exact spelling for the result it
            // expects.
            case "footprint/uploadMemoryImageOne":
                view.uploadMemoryImageOne(baseModel);
                break;
            case "travelNotes/deleteTravelNotes":
                view.deleteTravelNotes(baseModel);
                break;
            case "footprint/uploadMemoryImgOne":
                view.uploadMemoryImgOne(baseModel);
                break;
            // The real-time coordinate, trajectory and address paths under groupApp each reach a
            // separate handler, even though they all concern a photographer's position.
            case "groupApp/photographerRealCoordinate":
                view.photographerRealCoordinate(baseModel);
                break;
            case "shopkeeperNavigation/deleteShopkeeperNote":
                view.deleteShopkeeperNote(baseModel);
                break;
            case "near/nearPic":
                view.nearPic(baseModel);
                break;
            // The shopkeeper add-photographer path reaches addOrganizationPhotographerShop, and
            // the matching delete path below reaches deleteOrganizationPhotographerShop. The
            // myHometown organization-photographer paths use the methods without the Shop suffix.
            case "shopkeeperNavigation/addShopkeeperPhotographer":
                view.addOrganizationPhotographerShop(baseModel);
                break;
            // navigation/getServiceTrackNew is handled by getServiceTrack, whereas the list
            // variant getServiceTrackListNew near the end keeps its suffix in the handler name.
            case "navigation/getServiceTrackNew":
                view.getServiceTrack(baseModel);
                break;
            case "shopkeeperNavigation/listPropagandaPic":
                view.listPropagandaPic(baseModel);
                break;
            case "goldExclusive/photographerNavigation":
                view.getPhotographerNavigation(baseModel);
                break;
            case "footprintNote/listFootprintNoteThreeMap":
                view.listFootprintNoteThree(baseModel);
                break;
            case "myHometown/picCollectionInfoListThree":
                view.picCollectionInfoListThree(baseModel);
                break;
            // The Three suffix of the path is dropped in the handler name getPhotographerSumInfo.
            case "card/getPhotographerSumInfoThree":
                view.getPhotographerSumInfo(baseModel);
                break;
            case "shopkeeperNavigation/deleteShopkeeperBookOrGroup":
                view.deleteShopkeeperBookOrGroup(baseModel);
                break;
            case "footprint/photographerNavigationThree":
                view.photographerNavigationThree(baseModel);
                break;
            // A note-picture upload result is handed to upLoadFiles, whose name does not follow
            // the path.
            case "footprintNote/addFootprintNotePic":
                view.upLoadFiles(baseModel);
                break;
            case "dic/listLocPub":
                view.listLocPubs(baseModel);
                break;
            case "shopkeeperNavigation/shopkeeperBookOrGroupList":
                view.shopkeeperBookOrGroupList(baseModel);
                break;
            case "shopkeeperNavigation/deleteShopInfo":
                view.deleteShopInfo(baseModel);
                break;
            case "travelNavigation/listShootingLocService":
                view.listShootingLocService(baseModel);
                break;
            case "dic/getRecommendLocList":
                view.getRecommendLocList(baseModel);
                break;
            case "groupApp/existTeamInfoApp":
                view.existTeamInfoApp(baseModel);
                break;
            case "goldExclusive/getFootprintCardDate":
                view.getFootprintCardDate(baseModel);
                break;
            case "groupApp/getTeamInstruction":
                view.getTeamInstruction(baseModel);
                break;
            // navigation/getOrderList and navigation/getOrderList2 near the end are separate keys,
            // mapped to getServiceInfoNavigation and getServiceInfoNavigation2.
            case "navigation/getOrderList":
                view.getServiceInfoNavigation(baseModel);
                break;
            case "shopkeeperNavigation/listShopInfo":
                view.listShopInfo(baseModel);
                break;
            case "shopkeeperNavigation/updateShopInfo":
                view.updateShopInfo(baseModel);
                break;
            // Success counterpart of the extra error hook in onFail for the same path.
            case "groupApp/addPhotographerRealTrajectoryApp":
                view.addPhotographerRealTrajectory(baseModel);
                break;
            case "groupApp/listPhotographerRealTrajectory":
                view.listPhotographerRealAddressApp(baseModel);
                break;
            case "travelNotes/navigationBookThumbsUp":
                view.travelNotesNavigationBookThumbsUp(baseModel);
                break;
            case "shopkeeperNavigation/addPropagandaPic":
                view.addPropagandaPic(baseModel);
                break;
            case "dic/getFocusList":
                view.getFocusList(baseModel);
                break;
            case "shopkeeperNavigation/deletePropagandaPic":
                view.deletePropagandaPic(baseModel);
                break;
            case "goldExclusive/picLocListFootprint":
                view.getPicLocListFootprint(baseModel);
                break;
            case "navigationBook/addNavigationBookThumbsUp":
                view.addNavigationBookThumbsUp(baseModel);
                break;
            case "footprintNote/getTraceDetailsList":
                view.getTraceDetailsList(baseModel);
                break;
            case "shopkeeperNavigation/listShopkeeperType":
                view.listShopkeeperType(baseModel);
                break;
            case "goldExclusive/naPicList":
                view.getNaPicList(baseModel);
                break;
            case "travelNavigation/listShootLocNoRec":
                view.listShootLocNoRec(baseModel);
                break;
            case "travelNotes/provinceList":
                view.provinceList(baseModel);
                break;
            case "groupApp/returnActiveTeam":
                view.returnActiveTeam(baseModel);
                break;
            case "near/nearPicNavigation":
                view.nearPicNavigation(baseModel);
                break;
            case "travelNavigation/shootingLocManageRecLineList":
                view.shootingLocManageRecLineList(baseModel);
                break;
            // near/nearShootLocAndPic goes to listNearPicApp, while the path near/listNearPicApp
            // later goes to getListNearPic. The two handlers are therefore reached by paths whose
            // names are close to the other handler's.
            case "near/nearShootLocAndPic":
                view.listNearPicApp(baseModel);
                break;
            case "travelNavigation/shootingLocManageRecLineTraceList":
                view.shootingLocManageRecLineTraceList(baseModel);
                break;
            case "travelNavigation/shootingLocServiceTraceService":
                view.shootingLocServiceTraceService(baseModel);
                break;
            case "travelNotes/addFootprint":
                view.addFootprint(baseModel);
                break;
            case "near/nearPicSearch":
                view.nearPicSearch(baseModel);
                break;
            case "near/picNavigation":
                view.picNavigation(baseModel);
                break;
            case "travelNotes/updateTravelNotesFootprint":
                view.updateTravelNotesFootprint(baseModel);
                break;
            // The New suffix on the path is not carried into the handler name
            // getTravelNotesAddressCount.
            case "travelNotes/getTravelNotesAddressCountNew":
                view.getTravelNotesAddressCount(baseModel);
                break;
            case "travelNotes/getTravelNotesAddressName":
                view.getTravelNotesAddressName(baseModel);
                break;
            case "travelNotes/addTravelNotesPic":
                view.addTravelNotesPic(baseModel);
                break;
            case "navigationBook/addNavigationBookType":
                view.addNavigationBookType(baseModel);
                break;
            case "navigationBook/listNavigationBookLineShopkeeper":
                view.listNavigationBookLineShopkeeper(baseModel);
                break;
            case "navigationBook/getNavigationBookAddress":
                view.getNavigationBookAddress(baseModel);
                break;
            case "travelNotes/updateTravelNotesIsChapter":
                view.updateTravelNotesIsChapter(baseModel);
                break;
            case "travelNotes/travelNotesShow":
                view.travelNotesShow(baseModel);
                break;
            case "navigationBook/updateNavigationBook":
                view.updateNavigationBook(baseModel);
                break;
            case "navigationBook/deleteNavigationBookLineShopkeeper":
                view.deleteNavigationBookLineShopkeeper(baseModel);
                break;
            case "navigationBook/listNavigationBookLineTrace":
                view.listNavigationBookLineTrace(baseModel);
                break;
            case "travelNotes/listTravelNotesPic":
                view.listTravelNotesPic(baseModel);
                break;
            case "navigationBook/deleteNavigationBookLineLoc":
                view.deleteNavigationBookLineLoc(baseModel);
                break;
            case "navigationBook/listNavigationBook":
                view.listNavigationBook(baseModel);
                break;
            case "navigationBook/navigationBookThumbsUp":
                view.navigationBookThumbsUp(baseModel);
                break;
            case "navigationBook/navigationBookLine":
                view.navigationBookLine(baseModel);
                break;
            case "shopkeeperNavigation/shopkeeperPhotographerList":
                view.shopkeeperPhotographerList(baseModel);
                break;
            case "navigationBook/deleteNavigationBook":
                view.deleteNavigationBook(baseModel);
                break;
            case "navigationBook/navigationBookType":
                view.navigationBookType(baseModel);
                break;
            case "travelNotes/listTravelNotesChapter":
                view.listTravelNotesChapter(baseModel);
                break;
            case "travelNotes/deleteTravelNotesPic":
                view.deleteTravelNotesPic(baseModel);
                break;
            case "travelNotes/addTravelNotesChapter":
                view.addTravelNotesChapter(baseModel);
                break;
            case "navigationBook/listNavigationBookLineNote":
                view.listNavigationBookLineNote(baseModel);
                break;
            case "navigationBook/listNavigationBookLinePic":
                view.listNavigationBookLinePic(baseModel);
                break;
            case "travelNotes/autoAddTravelNotesChapter":
                view.autoAddTravelNotesChapter(baseModel);
                break;
            case "travelNotes/updateTravelNotesChapter":
                view.updateTravelNotesChapter(baseModel);
                break;
            case "shopkeeperNavigation/updateAnniversaryPicOrderBy":
                view.updateAnniversaryPicOrderBy(baseModel);
                break;
            case "shopkeeperNavigation/updatePropagandaPicOrderBy":
                view.updatePropagandaPicOrderBy(baseModel);
                break;
            case "shopkeeperNavigation/deleteShopkeeperPhotographer":
                view.deleteOrganizationPhotographerShop(baseModel);
                break;
            case "footprintNote/nearShootLoc":
                view.nearShootLoc(baseModel);
                break;
            case "footprintNote/searchNavigationPicByLocId":
                view.searchNavigationPicByLocId(baseModel);
                break;
            case "shopkeeperNavigation/addShopkeeperBookOrGroup":
                view.addShopkeeperBookOrGroup(baseModel);
                break;
            case "footprintNote/searchNavigationTrace":
                view.searchNavigationTrace(baseModel);
                break;
            case "footprint/getTracePicListByTime":
                view.getTracePicListByTime(baseModel);
                break;
            case "shopkeeperNavigation/deleteAnniversaryPic":
                view.deleteAnniversaryPic(baseModel);
                break;
            case "shopkeeperNavigation/returnShopkeeperPhotographer":
                view.returnShopkeeperPhotographerShop(baseModel);
                break;
            case "shopkeeperNavigation/listShopkeeperNote":
                view.listShopkeeperNote(baseModel);
                break;
            // Shop-side group list. myHometown/photographyGroupListThree later reaches
            // photographyGroupListThree, without the Shop suffix.
            case "shopkeeperNavigation/photographyGroupListThree":
                view.photographyGroupListThreeShop(baseModel);
                break;
            case "footprintNote/shootingLocByAttribute":
                view.shootingLocByAttribute(baseModel);
                break;
            // Two labels fall through to one handler: both the by-id note search and the general
            // note search land in searchNavigationNote. Only the model is passed, so the handler
            // gets no indication of which of the two paths produced the result.
            case "footprintNote/searchNavigationNoteById":
            case "footprintNote/searchNavigationNote":
                view.searchNavigationNote(baseModel);
                break;
            case "communityPicMatch/listCommunityPicMatchPhone":
                view.listCommunityPicMatchPhone(baseModel);
                break;
            case "footprintNote/searchTypeAll":
                view.searchTypeAll(baseModel);
                break;
            case "dic/listLinePub":
                view.listLinePub(baseModel);
                break;
            case "myHometown/organizationPhotographerList":
                view.organizationPhotographerList(baseModel);
                break;
            case "myHometown/addOrganizationBookOrShop":
                view.addOrganizationBookOrShop(baseModel);
                break;
            case "myHometown/addPicCollection":
                view.addPicCollection(baseModel);
                break;
            case "travelNavigation/getPicInfo":
                view.getPicInfo(baseModel);
                break;
            case "travelNavigation/updateShootingLocManagePhotographer":
                view.updateShootingLocManagePhotographer(baseModel);
                break;
            case "myHometown/updatePicCollectionInfoOrderBy":
                view.updatePicCollectionInfoOrderBy(baseModel);
                break;
            case "travelNavigation/addShootingLocManageRecLineLoc":
                view.addShootingLocManageRecLineLoc(baseModel);
                break;
            case "groupApp/listTeamInfo":
                view.listTeamInfo(baseModel);
                break;
            case "navigation/travelNavigationPhotographerTrace":
                view.travelNavigationPhotographerTrace(baseModel);
                break;
            case "myHometown/organizationBookOrShopList":
                view.organizationBookOrShopList(baseModel);
                break;
            case "travelNavigation/updateShootingLocManageName":
                view.updateShootingLocManageName(baseModel);
                break;
            case "goldExclusive/getFootprintCard":
                view.getFootprintCard(baseModel);
                break;
            // The city path dic/listCityPub fills listCountryAndCity.
            case "dic/listCityPub":
                view.listCountryAndCity(baseModel);
                break;
            case "travelNavigation/deleteShootingLocManageRecLoc":
                view.deleteShootingLocManageRecLoc(baseModel);
                break;
            case "travelNavigation/deleteShootingLocManageIntroduce":
                view.deleteShootingLocManageIntroduce(baseModel);
                break;
            case "travelNotes/travelNotesPicYearList":
                view.travelNotesPicYearList(baseModel);
                break;
            case "myHometown/addOrganizationLeader":
                view.addOrganizationLeader(baseModel);
                break;
            // navigation/navigationInfo reaches navigationList.
            case "navigation/navigationInfo":
                view.navigationList(baseModel);
                break;
            // The myOpenAlbum add path reaches addAnniversaryPic, and the myOpenAlbum show path
            // later reaches listAnniversaryPic. This ties album results to the anniversary
            // handlers used by the shopkeeper delete and order paths above.
            case "myOpenAlbum/addMyOpenAlbumInfo":
                view.addAnniversaryPic(baseModel);
                break;
            case "travelNotes/listTravelNotesType":
                view.listTravelNotesType(baseModel);
                break;
            case "myHometown/addOrganizationType":
                view.addOrganizationType(baseModel);
                break;
            case "travelNavigation/getShootingLocManageIntroduce":
                view.getShootingLocManageIntroduce(baseModel);
                break;
            case "myHometown/getOrganizationLeader":
                view.getOrganizationLeader(baseModel);
                break;
            case "travelNavigation/shootingLocManageRecLineLocList":
                view.shootingLocManageRecLineLocList(baseModel);
                break;
            case "myHometown/deleteReOrganizationPhotographer":
                view.deleteReOrganizationPhotographer(baseModel);
                break;
            case "travelNavigation/deleteShootingLocManageAssistant":
                view.deleteShootingLocManageAssistant(baseModel);
                break;
            case "dic/installationCode":
                view.installationCode(baseModel);
                break;
            case "travelNavigation/deleteShootingLocServiceShopkeeper":
                view.deleteShootingLocServiceShopkeeper(baseModel);
                break;
            case "navigation/getOrderList2":
                view.getServiceInfoNavigation2(baseModel);
                break;
            case "footprintNote/searchNavigationPicById":
                view.searchNavigationPicById(baseModel);
                break;
            case "navigationBook/addNavigationBookLineShopkeeper":
                view.addNavigationBookLineShopkeeper(baseModel);
                break;
            case "near/listNearPicApp":
                view.getListNearPic(baseModel);
                break;
            case "myHometown/myJoinOrganizationList":
                view.myJoinOrganizationList(baseModel);
                break;
            case "travelNavigation/addShootingLocManageRecShopkeeper":
                view.addShootingLocManageRecShopkeeper(baseModel);
                break;
            case "travelNavigation/deleteShootingLocManageRecShopkeeper":
                view.deleteShootingLocManageRecShopkeeper(baseModel);
                break;
            // The key ends in an uppercase _LIST, and matching is case-sensitive, so only this
            // exact spelling reaches myHometownList. myHometown/myHometown further down is a
            // separate key.
            case "myHometown/myHometown_LIST":
                view.myHometownList(baseModel);
                break;
            case "myHometown/withdrawOrganization":
                view.withdrawOrganization(baseModel);
                break;
            case "travelNavigation/updateShootingLocManageNotice":
                view.updateShootingLocManageNotice(baseModel);
                break;
            case "travelNotes/listTravelNotesPicShow":
                view.listTravelNotesPicShow(baseModel);
                break;
            case "travelNavigation/addShootingLocManageRecLoc":
                view.addShootingLocManageRecLoc(baseModel);
                break;
            case "myHometown/deleteOrganizationBookOrShop":
                view.deleteOrganizationBookOrShop(baseModel);
                break;
            case "home/focus":
                view.focus(baseModel);
                break;
            case "travelNavigation/listShootingLocServiceNavigation":
                view.listShootingLocServiceNavigation(baseModel);
                break;
            // myHometown/shopInfoListThree and shopkeeperNavigation/listShopInfo above are
            // separate keys, reaching shopInfoListThree and listShopInfo.
            case "myHometown/shopInfoListThree":
                view.shopInfoListThree(baseModel);
                break;
            case "myHometown/photographyGroupListThree":
                view.photographyGroupListThree(baseModel);
                break;
            case "near/distance":
                view.getDistance(baseModel);
                break;
            case "communityPicMatch/getCommunityPicMatchPhone":
                view.getCommunityPicMatchPhone(baseModel);
                break;
            case "myHometown/addReOrganizationPhotographer":
                view.addReOrganizationPhotographer(baseModel);
                break;
            case "travelNotes/deleteTravelNotesChapter":
                view.deleteTravelNotesChapter(baseModel);
                break;
            case "myOpenAlbum/myOpenAlbumInfoShowThree":
                view.listAnniversaryPic(baseModel);
                break;
            case "myOpenAlbum/deleteShopInfoOpenAlbumId":
                view.deleteShopInfoOpenAlbumId(baseModel);
                break;
            case "footprint/deletePhotographerTrace":
                view.deletePhotographerTrace(baseModel);
                break;
            case "myHometown/updateMyHometown":
                view.updateMyHometown(baseModel);
                break;
            case "travelNavigation/updateShootingLocManageAssistant":
                view.updateShootingLocManageAssistant(baseModel);
                break;
            case "dic/existTraceNavigation":
                view.existTraceNavigation(baseModel);
                break;
            case "dic/shootLocListById":
                view.shootLocListById(baseModel);
                break;
            case "travelNotes/existTravelNotesCity":
                view.existTravelNotesCity(baseModel);
                break;
            case "footprintNote/shootingLocList":
                view.shootingLocList(baseModel);
                break;
            case "footprint/addPhotographerTraceShare":
                view.addPhotographerTraceShare(baseModel);
                break;
            case "myHometown/deleteOrganizationPhotographer":
                view.deleteOrganizationPhotographer(baseModel);
                break;
            case "travelNotes/updateTravelNotes":
                view.updateTravelNotes(baseModel);
                break;
            case "groupApp/addPhotographerRealAddress":
                view.addPhotographerRealAddress(baseModel);
                break;
            case "footprint/saveCoordinate":
                view.saveCoordinate(baseModel);
                break;
            case "myHometown/deletePicCollectionInfo":
                view.deletePicCollectionInfo(baseModel);
                break;
            case "travelNotes/getTravelNotesAddressList":
                view.getTravelNotesAddressList(baseModel);
                break;
            // The photographer-info path under the uppercase EditInformation prefix reaches
            // getUserInfo, and a lowercase prefix would not match.
            case "EditInformation/photographerInfo":
                view.getUserInfo(baseModel);
                break;
            case "navigationBook/addNavigationBookLineLoc":
                view.addNavigationBookLineLoc(baseModel);
                break;
            case "travelNavigation/updateOrganizationLoc":
                view.updateOrganizationLoc(baseModel);
                break;
            case "myHometown/organizationLeaderList":
                view.organizationLeaderList(baseModel);
                break;
            case "shopkeeperNavigation/checkAuthority":
                view.checkAuthority(baseModel);
                break;
            case "travelNavigation/shootingLocOrganizationList":
                view.shootingLocOrganizationList(baseModel);
                break;
            case "near/listNearShootLoc":
                view.getListNearShootLoc(baseModel);
                break;
            case "myHometown/addOrganizationPhotographer":
                view.addOrganizationPhotographer(baseModel);
                break;
            case "footprintNote/searchNavigationTraceById":
                view.searchNavigationTraceById(baseModel);
                break;
            case "communityPicMatch/getAddressByCoordinate":
                view.getAddressByCoordinate(baseModel);
                break;
            case "travelNavigation/addShootingLocServiceShopkeeper":
                view.addShootingLocServiceShopkeeper(baseModel);
                break;
            case "groupApp/getPhotographerActiveTeamApp":
                view.getPhotographerActiveTeamApp(baseModel);
                break;
            case "navigationBook/listNavigationBookLineLoc":
                view.listNavigationBookLineLoc(baseModel);
                break;
            case "travelNavigation/shootingLocManageNotice":
                view.shootingLocManageNotice(baseModel);
                break;
            case "myHometown/updatePicCollection":
                view.updatePicCollection(baseModel);
                break;
            case "near/collectPicList":
                view.collectPicList(baseModel);
                break;
            case "travelNavigation/deleteShootingLocManageRecLineLoc":
                view.deleteShootingLocManageRecLineLoc(baseModel);
                break;
            case "travelNavigation/getShootingLocManage":
                view.getShootingLocManage(baseModel);
                break;
            case "travelNavigation/selectOrganizationAddress":
                view.selectOrganizationAddress(baseModel);
                break;
            case "shopkeeperNavigation/addShopkeeperType":
                view.addShopkeeperType(baseModel);
                break;
            case "myHometown/myOrganizationList":
                view.myOrganizationList(baseModel);
                break;
            case "communityPicMatch/addPhoneMatchContribution":
                view.addPhoneMatchContribution(baseModel);
                break;
            case "travelNavigation/listShootLocRecLineLoc":
                view.listShootLocRecLineLoc(baseModel);
                break;
            // myHometown/organizationListThree is routed to shootingLocOrganizationListThree,
            // while travelNavigation/shootingLocOrganizationList goes to
            // shootingLocOrganizationList.
            case "myHometown/organizationListThree":
                view.shootingLocOrganizationListThree(baseModel);
                break;
            case "travelNavigation/deleteShootingLocManageOrganization":
                view.deleteShootingLocManageOrganization(baseModel);
                break;
            case "myHometown/addPicCollectionInfo":
                view.addPicCollectionInfo(baseModel);
                break;
            case "travelNavigation/shootingLocManageRecLocList":
                view.shootingLocManageRecLocList(baseModel);
                break;
            case "home/existFocus":
                view.existFocus(baseModel);
                break;
            case "travelNotes/getTravelNotesChapter":
                view.getTravelNotesChapter(baseModel);
                break;
            case "myHometown/myHometown":
                view.myHometown(baseModel);
                break;
            case "travelNavigation/updateShootingLocManageThree":
                view.updateShootingLocManageThree(baseModel);
                break;
            case "travelNotes/addTravelNotesFootprint":
                view.addTravelNotesFootprint(baseModel);
                break;
            // users/listPhonePrefix is handed to getListPhonePrefix.
            case "users/listPhonePrefix":
                view.getListPhonePrefix(baseModel);
                break;
            case "myHometown/navigationBookLisThree":
                view.navigationBookLisThree(baseModel);
                break;
            // A path named for deleting an order is handed to updateMyOrderInfo.
            case "order/deleteMyOrderInfoThree":
                view.updateMyOrderInfo(baseModel);
                break;
            case "travelNavigation/getShootingLocOrganization":
                view.getShootingLocOrganization(baseModel);
                break;
            case "myHometown/listOrganizationType":
                view.listOrganizationType(baseModel);
                break;
            case "communityPicMatch/communityPicMatchPhoneJudge":
                view.communityPicMatchPhoneJudge(baseModel);
                break;
            case "navigation/getServiceTrackListNew":
                view.getServiceTrackListNew(baseModel);
                break;
            case "travelNotes/existPhotographerButton":
                view.existPhotographerButton(baseModel);
                break;
            case "travelNavigation/listShootingLocManageRecShopkeeper":
                view.listShootingLocManageRecShopkeeper(baseModel);
                break;
            // Unknown paths end here without any view call. Because showSuccess ran before
            // showData, the view still sees a success status for such a path but receives no data.
            default:
                break;
        }
    }
}
