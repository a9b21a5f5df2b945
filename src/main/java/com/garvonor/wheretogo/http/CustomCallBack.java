/*
 * Delivers the outcome of one network request to an ActivityMvpView, using a request-type string
 * fixed at construction as the key for everything it reports. On success it first hides the
 * progress indicator for that key. Then, if the Retrofit response has a body, it reports success
 * with code 1 or 2, depending on whether the body's data is null, and hands the body to the view
 * handler that showData picks by the key. Failures hide progress and pass on the error text, and
 * status codes are forwarded unchanged. A null view turns every callback into a no-op, and a key
 * with no matching case still gets hideProgress and showSuccess but no data handler.
 */
package com.garvonor.wheretogo.http;

import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.mvp.view.ActivityMvpView;

import retrofit2.Response;

/**
 * The generic bound lets onSuccess call getData() on the body and pass the body to showData. Every
 * view handler therefore receives the body through its BaseModel static type, not as T.
 */
public class CustomCallBack<T extends BaseModel> extends BaseCallBack<T> {
    /**
     * Receiver of every callback. It may be null, and each public method checks it before use, so
     * with no view set the callback does nothing at all.
     */
    private ActivityMvpView view;
    /**
     * Request key with two roles. It tags hideProgress, showSuccess, showErro and onReStatus so
     * the view can tell which request finished. It also selects the handler in showData by exact,
     * case-sensitive String.equals matching, with no prefix or partial matching.
     */
    private String type;

    /**
     * Stores both arguments without validation, and a null view is accepted. Type must be non-null
     * whenever a body arrives while view is set, because showData switches on it and a switch on a
     * null String throws NullPointerException.
     */
    public CustomCallBack(ActivityMvpView view, String type) {
        this.view = view;
        this.type = type;
    }


    /**
     * Runs three steps in a fixed order: hide the progress indicator, report success with a
     * data/no-data code, then dispatch the body. So the view always sees hideProgress first, and
     * showSuccess comes before the matching data handler for the same response.
     */
    @Override
    public void onSuccess(Response<T> response) {
        // Progress is hidden before the body is examined. A response without a body therefore
        // still clears the loading state but produces neither a success report nor a handler call.
        if (view != null) {
            view.hideProgress(type);
        }
        // Retrofit's body() holds the deserialized model and can be null, for example for a
        // non-2xx response. In that case nothing beyond hiding progress happens.
        T body = response.body();
        if (body != null) {
            // This inner view check repeats the earlier one. It is what guards showData, which
            // uses view without a check of its own.
            if (view != null) {
                // The second argument is 1 when getData() returns a non-null value and 2 when it
                // returns null. For example, a body whose getData() is null yields
                // showSuccess(type, 2), yet the same body is still dispatched on the next line, so
                // data handlers can receive a body with no data.
                view.showSuccess(type, body.getData() != null ? 1 : 2);
                // Dispatch runs only after showSuccess, so any state the view sets in showSuccess
                // for this key is already in place when the data handler is called.
                showData(body);
            }
        }
    }

    /**
     * Reports a failed request: clears the progress indicator for this key, then passes the error
     * message to showErro with the same key. Nothing goes through showData, so no data handler
     * runs on failure, and with a null view the failure is not reported anywhere.
     */
    @Override
    public void onFail(String error) {
        if (view != null) {
            view.hideProgress(type);
            view.showErro(type, error);
        }
    }

    /**
     * Forwards a status code to the view together with the request key. Unlike onSuccess and
     * onFail, it does not call hideProgress, so this method leaves the progress indicator for the
     * key as it is.
     */
    @Override
    public void onReStatus(int status) {
        if (view != null) {
            view.onReStatus(type, status);
        }
    }

    // Hands the response to the view callback that belongs to the request type.
    private void showData(BaseModel body) {

        // Reached only from onSuccess after both view and body were checked non-null, so the
        // handlers below can use view directly. Duplicate case labels do not compile, so each key
        // can appear only once, and case order has no effect on which branch runs. The cases are
        // not grouped by prefix, so searching for the exact key string is the reliable way to find
        // a branch.
        switch (type) {
            // Both the by-id search key and the plain search key fall through to the same handler.
            // The handler call itself cannot tell which request produced the body; only the key
            // passed earlier to showSuccess and hideProgress differs.
            case "footprintNote/searchNavigationNoteById":
            case "footprintNote/searchNavigationNote":
                view.searchNavigationNote(body);
                break;
            case "dic/awarenessAndGeologyType":
                view.awarenessAndGeologyType(body);
                break;
            case "navigationBook/addNavigationBookLineTrace":
                view.addNavigationBookLineTrace(body);
                break;
            case "groupApp/removeTeamInfoPeopleHome":
                view.removeTeamInfoPeopleHome(body);
                break;
            case "myAlbum/updateMyAlbumMemberId":
                view.updateMyAlbumMemberId(body);
                break;
            case "footprintNote/searchTypeAll":
                view.searchTypeAll(body);
                break;
            case "dic/listLinePub":
                view.listLinePub(body);
                break;
            case "communicationNotice/communicationThumbsUpList":
                view.communicationThumbsUpList(body);
                break;
            case "travelNavigation/addShootingLocManageRecLineTrace":
                view.addShootingLocManageRecLineTrace(body);
                break;
            // Three keys differ only in suffix and case. navigation/photographerTraceNew goes to
            // getPhotographerTraceNew, navigation/photographerTraceNewS (capital S) goes to
            // getPhotographerTraceNews, and navigation/photographerTrace goes to
            // photographerTrace. Each request must use its exact string to reach its own handler.
            case "navigation/photographerTraceNew":
                view.getPhotographerTraceNew(body);
                break;
            case "navigationBook/deleteNavigationBookLinePic":
                view.deleteNavigationBookLinePic(body);
                break;
            case "groupFeeApp/deleteTeamCostEarningApp":
                view.deleteTeamCostEarningApp(body);
                break;
            case "share/updateShareLoc":
                view.updateShareLoc(body);
                break;
            case "share/updateSharePic":
                view.updateSharePic(body);
                break;
            case "myHometown/addPicCollection":
                view.addPicCollection(body);
                break;
            case "navigationBook/deleteNavigationBookLineTrace":
                view.deleteNavigationBookLineTrace(body);
                break;
            case "travelNavigation/getPicInfo":
                view.getPicInfo(body);
                break;
            case "share/updateShareTitle":
                view.updateShareTitle(body);
                break;
            case "share/updateShareTrace":
                view.updateShareTrace(body);
                break;
            case "share/updateOrderBy":
                view.updateOrderBy(body);
                break;
            case "travelNavigation/updateShootingLocManagePhotographer":
                view.updateShootingLocManagePhotographer(body);
                break;
            case "travelNotes/updateTravelNotesChapter":
                view.updateTravelNotesChapter(body);
                break;
            // This add key is routed to addManyToOneCommunication, a handler not named after the
            // key. Its delete counterpart, communicationNotice/deleteWithdrawCarping, goes to
            // deleteWithdrawCarping.
            case "communicationNotice/addWithdrawCarping":
                view.addManyToOneCommunication(body);
                break;
            // Keys under EditInformation begin with a capital letter, unlike the other prefixes.
            // Because matching is case-sensitive, a request built as
            // "editInformation/updateMobile" would skip this case and fall to default.
            case "EditInformation/updateMobile":
                view.updateMobile(body);
                break;
            case "myOpenAlbum/listMyOpenAlbumThree":
                view.listMyOpenAlbumThree(body);
                break;
            case "travelNavigation/updateShootingLocManageRecLine":
                view.updateShootingLocManageRecLine(body);
                break;
            case "groupApp/listTeamInfo":
                view.listTeamInfo(body);
                break;
            case "navigation/travelNavigationPhotographerTrace":
                view.travelNavigationPhotographerTrace(body);
                break;
            case "groupApp/deleteTeamInfo":
                view.deleteTeamInfo(body);
                break;
            case "near/picNavigationList":
                view.picNavigationList(body);
                break;
            case "travelNavigation/addShootingLocManageRecLine":
                view.addShootingLocManageRecLine(body);
                break;
            // users/userThreeRegister is delivered to appThreeRegister, while
            // users/userThreeCheckLogin further down goes to appRegisterThree. The two handler
            // names use the same words in a different order, so check both branches when renaming
            // either one.
            case "users/userThreeRegister":
                view.appThreeRegister(body);
                break;
            case "shopkeeperNavigation/updateShopInfo":
                view.updateShopInfo(body);
                break;
            case "groupApp/withdrawTeamOwnTalkApp":
                view.withdrawTeamOwnTalkApp(body);
                break;
            case "communicationNotice/addManyToOneReport":
                view.addManyToOneReport(body);
                break;
            case "near/nearPicByPicId":
                view.nearPicByPicId(body);
                break;
            // share/sharePicListNearbyImageBean goes to sharePicLists (plural), and
            // share/sharePicList goes to sharePicList. Renaming either handler means checking both
            // branches.
            case "share/sharePicListNearbyImageBean":
                view.sharePicLists(body);
                break;
            case "groupApp/listTeamInfoActiveApp":
                view.listTeamInfoActiveApp(body);
                break;
            // footprint/getTraceDetailBase and footprint/getTraceDetailApp are separate keys with
            // separate handlers. Choosing between them is left to the request key, not decided
            // here.
            case "footprint/getTraceDetailBase":
                view.getTraceDetailBase(body);
                break;
            case "picEdit/updatePicLocNew":
                view.updatePicLocNew(body);
                break;
            case "footprintNote/deleteFootprintNote":
                view.deleteFootprintNote(body);
                break;
            case "travelNavigation/updatePicInfo":
                view.updatePicInfo(body);
                break;
            case "share/addSharePic":
                view.addSharePic(body);
                break;
            case "card/getPhotographerCard":
                view.getPhotographerCard(body);
                break;
            case "footprint/uploadMemoryImageOne":
                view.uploadMemoryImageOne(body);
                break;
            case "footprint/getTrajectory":
                view.getTrajectory(body);
                break;
            case "travelNavigation/updateShootingLocManageName":
                view.updateShootingLocManageName(body);
                break;
            case "footprintNote/searchType":
                view.searchType(body);
                break;
            case "travelNotes/updateTravelNotesPic":
                view.updateTravelNotesPic(body);
                break;
            // goldExclusive/getFootprintCard and goldExclusive/getFootprintCardDate have separate
            // handlers. Because only whole strings match, the longer key never reaches the shorter
            // key's handler.
            case "goldExclusive/getFootprintCard":
                view.getFootprintCard(body);
                break;
            case "share/getShare":
                view.getShare(body);
                break;
            case "travelNotes/travelNotesShow":
                view.travelNotesShow(body);
                break;
            case "myAlbum/photographerTraceList":
                view.photographerTraceList(body);
                break;
            case "dic/getPhotographerFocusUser":
                view.getPhotographerFocusUser(body);
                break;
            case "picComment/listPicComment":
                view.listPicComment(body);
                break;
            // dic/listCityPub is routed to listCountryAndCity. Because the handler name does not
            // follow the key, searching for the key string is the way to find the consumer of this
            // response.
            case "dic/listCityPub":
                view.listCountryAndCity(body);
                break;
            // Some keys have no path prefix: privacyPolicyNew here, and versionNum,
            // websiteBriefIntrodution and helpByAPP further down. They are matched the same way,
            // as whole strings.
            case "privacyPolicyNew":
                view.privacyPolicyNew(body);
                break;
            // Shop thumbs-up keys get a shop prefix on their handlers.
            // shopkeeperNavigation/thumbsUpList goes to shopThumbsUpList and
            // shopkeeperNavigation/addThumbsUp to shopAddThumbsUp, apart from the picture-comment
            // and communication thumbs-up handlers.
            case "shopkeeperNavigation/thumbsUpList":
                view.shopThumbsUpList(body);
                break;
            case "communicationNotice/userProtocol":
                view.userProtocol(body);
                break;
            case "communicationNotice/addPulledBlack":
                view.addPulledBlack(body);
                break;
            case "share/searchShareList":
                view.searchShareList(body);
                break;
            case "footprint/getPicService":
                view.getPicService(body);
                break;
            case "navigationBook/addNavigationBookLineNote":
                view.addNavigationBookLineNote(body);
                break;
            case "near/nearPicNavigation":
                view.nearPicNavigation(body);
                break;
            case "groupFeeApp/addNoExpenseApp":
                view.addNoExpenseApp(body);
                break;
            case "travelNavigation/updateShootingLocManageRecLineAddress":
                view.updateShootingLocManageRecLineAddress(body);
                break;
            // navigation/getOrderList is delivered to getServiceInfoNavigation. Only
            // navigation/getOrderDetails further down uses a handler named after its key.
            case "navigation/getOrderList":
                view.getServiceInfoNavigation(body);
                break;
            // picInfo/getPicInfoList2 and picInfo/getPicInfoList have separate handlers. The
            // trailing digit is part of the key, as it is for footprint/allPic2 and
            // picEdit/getPicInfoDetailThree2.
            case "picInfo/getPicInfoList2":
                view.getPicInfoList2(body);
                break;
            case "footprint/searchYearList":
                view.searchYearList(body);
                break;
            case "dic/getRecommendLocList":
                view.getRecommendLocList(body);
                break;
            case "dic/picLabelListByLabelId":
                view.picLabelListByLabelId(body);
                break;
            case "travelNavigation/deleteShootingLocServiceTrace":
                view.deleteShootingLocServiceTrace(body);
                break;
            case "share/updateShareIntroduce":
                view.updateShareIntroduce(body);
                break;
            // Three similar keys do not share names with their handlers.
            // footprintNote/listTraceMapThree goes to listFootprintNoteThreeMap,
            // footprintNote/listFootprintNoteThreeMap goes to listFootprintNoteThree, and
            // footprintNote/listFootprintNoteThreeMapS goes to listFootprintNoteThrees. Any rename
            // among them must be checked against all three branches.
            case "footprintNote/listTraceMapThree":
                view.listFootprintNoteThreeMap(body);
                break;
            case "travelNavigation/deleteShootingLocManageIntroduce":
                view.deleteShootingLocManageIntroduce(body);
                break;
            case "groupFeeApp/listTeamCostExpenseAllowanceApp":
                view.listTeamCostExpenseAllowanceApp(body);
                break;
            case "EditInformation/updatePassword":
                view.updatePassword(body);
                break;
            // near/listShootingLocNavigationNew lands in getListShootingLocnavigation, with a
            // lowercase n in navigation. The view method must keep that exact spelling for this
            // line to compile.
            case "near/listShootingLocNavigationNew":
                view.getListShootingLocnavigation(body);
                break;
            case "travelNotes/addTraceNavigation":
                view.addTraceNavigation(body);
                break;
            case "groupFeeApp/listTeamCostExpenseApp":
                view.listTeamCostExpenseApp(body);
                break;
            case "navigationBook/addNavigationBook":
                view.addNavigationBook(body);
                break;
            case "footprintNote/deleteFootprintNoteVoice":
                view.deleteFootprintNoteVoice(body);
                break;
            // goldExclusive/naPicList goes to getNaPicList, which adds a get prefix that the key
            // lacks.
            case "goldExclusive/naPicList":
                view.getNaPicList(body);
                break;
            case "groupFeeApp/addTeamCostEarningApp":
                view.addTeamCostEarningApp(body);
                break;
            case "picInfo/getPicInfoList":
                view.getPicInfoList(body);
                break;
            case "travelNavigation/addShootingLocManageIntroduceChapter":
                view.addShootingLocManageIntroduceChapter(body);
                break;
            case "groupFeeApp/updateTeamCostExpenseApp":
                view.updateTeamCostExpenseApp(body);
                break;
            // share/selectSharePicListNew reaches selectSharePicList, whose name drops the New
            // suffix.
            case "share/selectSharePicListNew":
                view.selectSharePicList(body);
                break;
            case "recommend/existWebPhotographer":
                view.existWebPhotographer(body);
                break;
            case "footprintNote/existFootprintNote":
                view.existFootprintNote(body);
                break;
            case "travelNotes/travelNotesPicYearList":
                view.travelNotesPicYearList(body);
                break;
            case "navigationBook/updateNavigationBook":
                view.updateNavigationBook(body);
                break;
            case "shootLoc/shareShootLocPic":
                view.shareShootLocPic(body);
                break;
            // The same endpoint name under two prefixes reaches two handlers.
            // travelNotes/addNavigationBookThumbsUp goes to travelNotesAddNavigationBookThumbsUp,
            // and navigationBook/addNavigationBookThumbsUp goes to addNavigationBookThumbsUp. Only
            // the prefix separates them, so a key missing its prefix reaches neither.
            case "travelNotes/addNavigationBookThumbsUp":
                view.travelNotesAddNavigationBookThumbsUp(body);
                break;
            case "navigationBook/addNavigationBookThumbsUp":
                view.addNavigationBookThumbsUp(body);
                break;
            // myOpenAlbum/addMyOpenAlbumInfo is delivered to addAnniversaryPic, and
            // myOpenAlbum/myOpenAlbumInfoShowThree to listAnniversaryPic. The deleteAnniversaryPic
            // and updateAnniversaryPicOrderBy handlers are reached through shopkeeperNavigation
            // keys instead.
            case "myOpenAlbum/addMyOpenAlbumInfo":
                view.addAnniversaryPic(body);
                break;
            case "share/deleteShare":
                view.deleteShare(body);
                break;
            case "dic/myFocusUserByPicCountList":
                view.myFocusUserByPicCountList(body);
                break;
            case "travelNotes/listTravelNotesType":
                view.listTravelNotesType(body);
                break;
            case "share/atlasList":
                view.atlasList(body);
                break;
            case "travelNavigation/shootingLocManageRecLineAndLocList":
                view.shootingLocManageRecLineAndLocList(body);
                break;
            case "travelNotes/addFootprint":
                view.addFootprint(body);
                break;
            case "groupApp/returnActiveTeam":
                view.returnActiveTeam(body);
                break;
            case "myHometown/addOrganizationType":
                view.addOrganizationType(body);
                break;
            case "travelNavigation/addShootingLocService":
                view.addShootingLocService(body);
                break;
            case "travelNavigation/deleteShootingLocManageRecLineTrace":
                view.deleteShootingLocManageRecLineTrace(body);
                break;
            case "shopkeeperNavigation/deleteAnniversaryPic":
                view.deleteAnniversaryPic(body);
                break;
            case "groupFeeApp/listPayStatistics":
                view.listPayStatistics(body);
                break;
            // goldExclusive/photographerNavigation goes to getPhotographerNavigation, while
            // navigation/photographerNavigation goes to photographerNavigation.
            case "goldExclusive/photographerNavigation":
                view.getPhotographerNavigation(body);
                break;
            case "travelNavigation/getShootingLocManageIntroduce":
                view.getShootingLocManageIntroduce(body);
                break;
            case "groupFeeApp/getTeamCostEarningApp":
                view.getTeamCostEarningApp(body);
                break;
            case "travelNotes/travelNotesListByProvince":
                view.travelNotesListByProvince(body);
                break;
            // EditInformation/updateUserThreeApp reaches updateUserThree, whose name drops the App
            // suffix.
            case "EditInformation/updateUserThreeApp":
                view.updateUserThree(body);
                break;
            case "travelNavigation/deleteShootingLocService":
                view.deleteShootingLocService(body);
                break;
            case "near/nearPicLoc":
                view.nearPicLoc(body);
                break;
            case "groupApp/addTeamInfoPeople":
                view.addTeamInfoPeople(body);
                break;
            case "navigationBook/listNavigationBookLineTrace":
                view.listNavigationBookLineTrace(body);
                break;
            case "footprint/traceFilter":
                view.traceFilter(body);
                break;
            // Two registration keys fall through to register, so the handler gets the same call
            // for either. Only the key passed to showSuccess beforehand tells them apart.
            case "users/appRegister":
            case "users/userSmsRegister":
                view.register(body);
                break;
            case "travelNotes/listTravelNotesPic":
                view.listTravelNotesPic(body);
                break;
            case "shopkeeperNavigation/deleteShopkeeperNote":
                view.deleteShopkeeperNote(body);
                break;
            case "travelNavigation/shootingLocManageRecLineLocList":
                view.shootingLocManageRecLineLocList(body);
                break;
            case "dic/listLoc":
                view.listLoc(body);
                break;
            case "footprint/getTracePicList":
                view.getTracePicList(body);
                break;
            case "footprint/saveTraceService":
                view.saveTraceService(body);
                break;
            case "footprint/deletePhotographerNavigation":
                view.deletePhotographerNavigation(body);
                break;
            case "share/updateShareIsOpen":
                view.updateShareIsOpen(body);
                break;
            case "groupApp/deleteTeamInfoPeople":
                view.deleteTeamInfoPeople(body);
                break;
            case "travelNotes/deleteTravelNotesPic":
                view.deleteTravelNotesPic(body);
                break;
            case "picComment/addPicCommentReport":
                view.addPicCommentReport(body);
                break;
            case "travelNavigation/deleteShootingLocManageAssistant":
                view.deleteShootingLocManageAssistant(body);
                break;
            case "dic/installationCode":
                view.installationCode(body);
                break;
            case "footprintNote/searchNavigationPicById":
                view.searchNavigationPicById(body);
                break;
            // navigationBook/navigationBookThumbsUp uses the unprefixed handler.
            // travelNotes/navigationBookThumbsUp further down goes to
            // travelNotesNavigationBookThumbsUp.
            case "navigationBook/navigationBookThumbsUp":
                view.navigationBookThumbsUp(body);
                break;
            case "versionNum":
                view.versionNum(body);
                break;
            case "footprintNote/shootingLocByAttribute":
                view.shootingLocByAttribute(body);
                break;
            case "travelNavigation/getShootingLocManageRecLineAddress":
                view.getShootingLocManageRecLineAddress(body);
                break;
            case "travelNavigation/getChapter":
                view.getChapter(body);
                break;
            case "share/deleteSharePic":
                view.deleteSharePic(body);
                break;
            // groupFeeApp/listNoExpenseTimeApp reaches getNoExpenseTimeApp.
            // groupFeeApp/listNoExpenseTimeDateApp and groupFeeApp/noExpenseTime each have a
            // handler of their own.
            case "groupFeeApp/listNoExpenseTimeApp":
                view.getNoExpenseTimeApp(body);
                break;
            case "footprint/savePicAvailableServiceItems":
                view.savePicAvailableServiceItems(body);
                break;
            case "travelNotes/getTravelNotesPic":
                view.getTravelNotesPic(body);
                break;
            // near/groupPicList is delivered to picAttributeList, not to a handler named after the
            // key.
            case "near/groupPicList":
                view.picAttributeList(body);
                break;
            case "footprint/getTraceDetailApp":
                view.getTraceDetailApp(body);
                break;
            case "travelNotes/listTravelNotesTypePic":
                view.listTravelNotesTypePic(body);
                break;
            // navigation/getServiceTrackNew goes to getServiceTrack, without the New suffix. The
            // related keys navigation/getServiceTrackListNew and navigation/getServiceTrackListApp
            // go to getServiceTrackListNew and getLatitudeAndLongitudeTrace.
            case "navigation/getServiceTrackNew":
                view.getServiceTrack(body);
                break;
            case "users/userSmsRegisterCheck":
                view.userSmsRegisterCheck(body);
                break;
            case "navigationBook/addNavigationBookLineShopkeeper":
                view.addNavigationBookLineShopkeeper(body);
                break;
            // footprint/allPic and footprint/allPic2 go to footprintAllPic and footprintAllPic2,
            // each handler adding a footprint prefix to the key's name.
            case "footprint/allPic":
                view.footprintAllPic(body);
                break;
            // checkLogin, userCheckLogin and userSmsCheckLogin all fall through to sign_in. The
            // key passed to showSuccess beforehand is the only thing that still tells the three
            // apart.
            case "checkLogin":
            case "userCheckLogin":
            case "userSmsCheckLogin":
                view.sign_in(body);
                break;
            // footprintNote/addFootprintNotePic is routed to upLoadFiles, a handler whose name
            // does not follow the key.
            case "footprintNote/addFootprintNotePic":
                view.upLoadFiles(body);
                break;
            case "EditInformation/cancelUserThree":
                view.cancelUserThree(body);
                break;
            case "groupApp/communityInfoList":
                view.communityInfoList(body);
                break;
            case "travelNavigation/deleteChapterPic":
                view.deleteChapterPic(body);
                break;
            case "groupApp/updateTeamInfoPeopleHomeMany":
                view.updateTeamInfoPeopleHomeMany(body);
                break;
            case "share/addShare":
                view.addShare(body);
                break;
            case "myOpenAlbum/listMyOpenAlbum":
                view.listMyOpenAlbum(body);
                break;
            case "travelNotes/provinceList":
                view.provinceList(body);
                break;
            case "users/getAuthenticationCode":
                view.getAuthenticationCode(body);
                break;
            case "picComment/picCommentThumbsUpList":
                view.picCommentThumbsUpList(body);
                break;
            case "shopkeeperNavigation/deleteShopInfo":
                view.deleteShopInfo(body);
                break;
            case "shopkeeperNavigation/addThumbsUp":
                view.shopAddThumbsUp(body);
                break;
            case "travelNotes/autoAddTravelNotes":
                view.autoAddTravelNotes(body);
                break;
            case "groupFeeApp/addNoExpenseTimeApp":
                view.addNoExpenseTimeApp(body);
                break;
            // myHometown/myHometown_LIST, with its underscore and upper-case suffix, goes to
            // myHometownList. myHometown/myHometown goes to myHometown.
            case "myHometown/myHometown_LIST":
                view.myHometownList(body);
                break;
            case "travelNavigation/updateChapter":
                view.updateChapter(body);
                break;
            case "dic/picTypeList":
                view.picTypeList(body);
                break;
            case "navigationBook/deleteNavigationBook":
                view.deleteNavigationBook(body);
                break;
            case "dic/myFocusUserList":
                view.myFocusUserList(body);
                break;
            case "EditInformation/updateAvatarApp":
                view.updateAvatarApp(body);
                break;
            case "groupApp/updateTeamInfoPassword":
                view.updateTeamInfoPassword(body);
                break;
            case "travelNavigation/updateShootingLocManageNotice":
                view.updateShootingLocManageNotice(body);
                break;
            case "near/nearPicSearch":
                view.nearPicSearch(body);
                break;
            case "navigation/getOrderDetails":
                view.getOrderDetails(body);
                break;
            case "footprint/updatePhotographerTraceThree":
                view.updatePhotographerTraceThree(body);
                break;
            case "shopkeeperNavigation/shopkeeperBookOrGroupList":
                view.shopkeeperBookOrGroupList(body);
                break;
            case "groupApp/updateTeamInfoHotelName":
                view.updateTeamInfoHotelName(body);
                break;
            // The deleteNavigationPic name appears under two prefixes.
            // footprint/deleteNavigationPic goes to footprintDeleteNavigationPic, and
            // travelNavigation/deleteNavigationPic to deleteNavigationPic.
            case "footprint/deleteNavigationPic":
                view.footprintDeleteNavigationPic(body);
                break;
            case "shopkeeperNavigation/listShopInfo":
                view.listShopInfo(body);
                break;
            case "goldPhotographer/photographerPicSearchThree":
                view.photographerPicSearchThree(body);
                break;
            case "shopkeeperNavigation/listPropagandaPic":
                view.listPropagandaPic(body);
                break;
            case "travelNavigation/addShootingLocServiceTrace":
                view.addShootingLocServiceTrace(body);
                break;
            case "home/focus":
                view.focus(body);
                break;
            case "travelNavigation/listShootingLocServiceNavigation":
                view.listShootingLocServiceNavigation(body);
                break;
            case "travelNotes/listTravelNotesTypeModel":
                view.listTravelNotesTypeModel(body);
                break;
            case "shopkeeperNavigation/deletePropagandaPic":
                view.deletePropagandaPic(body);
                break;
            case "shopkeeperNavigation/shopkeeperPhotographerList":
                view.shopkeeperPhotographerList(body);
                break;
            // groupApp/listPhotographerRealTrajectory goes to listPhotographerRealAddressApp. The
            // similar groupApp/photographerRealTrajectoryList goes to
            // photographerRealTrajectoryList.
            case "groupApp/listPhotographerRealTrajectory":
                view.listPhotographerRealAddressApp(body);
                break;
            case "goldExclusive/pushNavigationCount":
                view.pushNavigationCount(body);
                break;
            case "footprint/uploadMemoryImage":
                view.uploadMemoryImage(body);
                break;
            case "share/deletePhotographerSharePic":
                view.deletePhotographerSharePic(body);
                break;
            case "footprintNote/searchNavigationTrace":
                view.searchNavigationTrace(body);
                break;
            case "navigationBook/updateNavigationBookLine":
                view.updateNavigationBookLine(body);
                break;
            case "myHometown/picCollectionList":
                view.picCollectionList(body);
                break;
            case "travelNotes/autoAddTravelNotesChapter":
                view.autoAddTravelNotesChapter(body);
                break;
            case "groupApp/addTeamOwnTalk":
                view.addTeamOwnTalk(body);
                break;
            case "groupApp/addTeamInfoPeoplePass":
                view.addTeamInfoPeoplePass(body);
                break;
            case "travelNotes/addTravelNotesTypePic":
                view.addTravelNotesTypePic(body);
                break;
            // footprint/search goes to footprintSearch, while footprint/searchPic and
            // footprint/searchYearList keep handlers named after their keys.
            case "footprint/search":
                view.footprintSearch(body);
                break;
            case "picEdit/deletePic":
                view.deletePic(body);
                break;
            case "communicationNotice/reportMessage":
                view.reportMessage(body);
                break;
            case "myOpenAlbum/updateMyOpenAlbumThree":
                view.updateMyOpenAlbumThree(body);
                break;
            case "shopkeeperNavigation/updatePropagandaPicOrderBy":
                view.updatePropagandaPicOrderBy(body);
                break;
            case "goldExclusive/getExclusiveLabel":
                view.getExclusiveLabel(body);
                break;
            case "near/showPicThreeApp":
                view.showPicThreeApp(body);
                break;
            case "groupApp/photographyGroupList":
                view.photographyGroupList(body);
                break;
            case "share/removePhotographerList":
                view.removePhotographerList(body);
                break;
            case "navigation/photographerTraceNewS":
                view.getPhotographerTraceNews(body);
                break;
            case "travelNotes/deleteTravelNotesChapter":
                view.deleteTravelNotesChapter(body);
                break;
            case "groupFeeApp/listTeamCostEarningApp":
                view.listTeamCostEarningApp(body);
                break;
            case "myAlbum/getMyAlbumDetail":
                view.getMyAlbumDetail(body);
                break;
            case "groupApp/existTeamInfoApp":
                view.existTeamInfoApp(body);
                break;
            case "myOpenAlbum/myOpenAlbumInfoShowThree":
                view.listAnniversaryPic(body);
                break;
            case "groupFeeApp/updateTeamCostEarningApp":
                view.updateTeamCostEarningApp(body);
                break;
            case "users/updateUserInfoApp":
                view.updateUserInfoApp(body);
                break;
            case "groupApp/getTeamInfo":
                view.getTeamInfo(body);
                break;
            case "navigationBook/navigationBookLine":
                view.navigationBookLine(body);
                break;
            case "navigationBook/navigationBookType":
                view.navigationBookType(body);
                break;
            case "groupApp/photographyGroupAddGroup":
                view.photographyGroupAddGroup(body);
                break;
            // Four upload keys differ only slightly. footprint/uploadMemoryImage,
            // footprint/uploadMemoryImageOne, footprint/uploadMemoryImgOne and this one go to
            // uploadMemoryImage, uploadMemoryImageOne, uploadMemoryImgOne and imageupload. Image
            // and Img are distinct keys.
            case "footprint/uploadMemoryImg":
                view.imageupload(body);
                break;
            case "navigationBook/deleteNavigationBookLineShopkeeper":
                view.deleteNavigationBookLineShopkeeper(body);
                break;
            case "navigationBook/listNavigationBookLineNote":
                view.listNavigationBookLineNote(body);
                break;
            // dic/threeInstructionsList is delivered to useExplainList.
            case "dic/threeInstructionsList":
                view.useExplainList(body);
                break;
            case "myOpenAlbum/deleteShopInfoOpenAlbumId":
                view.deleteShopInfoOpenAlbumId(body);
                break;
            case "card/updatePhotographerCardIntro":
                view.updatePhotographerCardIntro(body);
                break;
            case "footprint/deletePhotographerTrace":
                view.deletePhotographerTrace(body);
                break;
            // near/nearShootLocAndPic is routed to listNearPicApp. near/nearPic, near/nearPicLoc
            // and near/nearPicSearch each keep a handler named after their key.
            case "near/nearShootLocAndPic":
                view.listNearPicApp(body);
                break;
            case "goldExclusive/myselfPic":
                view.myselfPic(body);
                break;
            case "myAlbum/myAlbumList":
                view.myAlbumList(body);
                break;
            case "travelNavigation/addShootingLocManageOrganization":
                view.addShootingLocManageOrganization(body);
                break;
            // users/userRetrievePwd reaches retrievePwd, whose name drops the user prefix.
            case "users/userRetrievePwd":
                view.retrievePwd(body);
                break;
            case "travelNavigation/addChapterPic":
                view.addChapterPic(body);
                break;
            case "travelNavigation/updateShootingLocManageAssistant":
                view.updateShootingLocManageAssistant(body);
                break;
            case "footprint/allPic2":
                view.footprintAllPic2(body);
                break;
            case "footprint/navigationPicSearch":
                view.navigationPicSearch(body);
                break;
            case "picComment/addPicComment":
                view.addPicComment(body);
                break;
            case "navigationBook/listNavigationBookLineShopkeeper":
                view.listNavigationBookLineShopkeeper(body);
                break;
            case "navigation/photographerTrace":
                view.photographerTrace(body);
                break;
            case "footprint/searchPic":
                view.searchPic(body);
                break;
            // users/userThreeCheckLogin goes to appRegisterThree, not to sign_in, so it takes a
            // different path from the three login keys that fall through together above.
            case "users/userThreeCheckLogin":
                view.appRegisterThree(body);
                break;
            case "travelNotes/existTravelNotesCity":
                view.existTravelNotesCity(body);
                break;
            case "communicationNotice/deleteWithdrawCarping":
                view.deleteWithdrawCarping(body);
                break;
            case "footprintNote/shootingLocList":
                view.shootingLocList(body);
                break;
            case "shopkeeperNavigation/returnShopkeeperPhotographer":
                view.returnShopkeeperPhotographer(body);
                break;
            case "footprintNote/getTraceDetailsList":
                view.getTraceDetailsList(body);
                break;
            case "near/nearPic":
                view.nearPic(body);
                break;
            case "picComment/addPicCommentInfo":
                view.addPicCommentInfo(body);
                break;
            case "navigation/photographerNavigation":
                view.photographerNavigation(body);
                break;
            case "travelNavigation/updateChapterOrderBy":
                view.updateChapterOrderBy(body);
                break;
            case "travelNavigation/listShootingLocService":
                view.listShootingLocService(body);
                break;
            case "travelNavigation/deleteNavigationPic":
                view.deleteNavigationPic(body);
                break;
            case "navigationBook/listNavigationBook":
                view.listNavigationBook(body);
                break;
            case "groupFeeApp/auditTeamCostExpenseApp":
                view.auditTeamCostExpenseApp(body);
                break;
            case "share/shareList":
                view.shareList(body);
                break;
            case "picInfo/addPicLabel":
                view.addPicLabel(body);
                break;
            case "groupFeeApp/listCompensationApp":
                view.listCompensationApp(body);
                break;
            case "footprint/addPhotographerTraceShare":
                view.addPhotographerTraceShare(body);
                break;
            case "groupApp/photographerRealTrajectoryList":
                view.photographerRealTrajectoryList(body);
                break;
            case "groupApp/listTeamOwnTalkApp":
                view.listTeamOwnTalkApp(body);
                break;
            case "picInfo/picCountSum":
                view.picCountSum(body);
                break;
            case "dic/travelNavigation":
                view.travelNavigation(body);
                break;
            case "travelNavigation/addNavigationPic":
                view.addNavigationPic(body);
                break;
            case "websiteBriefIntrodution":
                view.websiteBriefIntrodution(body);
                break;
            case "footprint/picCollection":
                view.picCollection(body);
                break;
            case "shopkeeperNavigation/uploadPicLimit":
                view.uploadPicLimit(body);
                break;
            case "share/updateShareShowTime":
                view.updateShareShowTime(body);
                break;
            case "picEdit/getPicInfoDetailThree":
                view.getPicInfoDetailThree(body);
                break;
            case "footprint/saveCoordinate":
                view.saveCoordinate(body);
                break;
            case "shopkeeperNavigation/getShopInfo":
                view.getShopInfo(body);
                break;
            case "picInfo/updatePicLabel":
                view.updatePicLabel(body);
                break;
            case "travelNavigation/deleteShootingLocManageRecLine":
                view.deleteShootingLocManageRecLine(body);
                break;
            case "card/getUserInfoByPhoneOrName":
                view.getUserInfoByPhoneOrName(body);
                break;
            case "travelNavigation/updateShootingLocManageIntroduceTitle":
                view.updateShootingLocManageIntroduceTitle(body);
                break;
            case "travelNavigation/shootingLocManageRecLineTraceList":
                view.shootingLocManageRecLineTraceList(body);
                break;
            case "myAlbum/deletePicInfoAttribute":
                view.deletePicInfoAttribute(body);
                break;
            case "travelNotes/getTravelNotesAddressList":
                view.getTravelNotesAddressList(body);
                break;
            case "travelNotes/getTravelNotesAddressName":
                view.getTravelNotesAddressName(body);
                break;
            case "travelNavigation/listShootLocNoRec":
                view.listShootLocNoRec(body);
                break;
            case "dic/appEdition":
                view.appEdition(body);
                break;
            case "groupApp/addPicTeamOwnTalk":
                view.addPicTeamOwnTalk(body);
                break;
            case "shootLoc/sharePic":
                view.sharePic(body);
                break;
            case "footprintNote/listFootprintNoteThreeMap":
                view.listFootprintNoteThree(body);
                break;
            case "footprintNote/addFootprintNoteVoice":
                view.addFootprintNoteVoice(body);
                break;
            // EditInformation/photographerInfo is delivered to getUserInfo.
            case "EditInformation/photographerInfo":
                view.getUserInfo(body);
                break;
            // dic/shareSignPhotographerList goes to signPhotographerList, and
            // near/signPhotographerListByArea to signPhotographerListByArea.
            case "dic/shareSignPhotographerList":
                view.signPhotographerList(body);
                break;
            case "groupFeeApp/deleteTeamCostExpenseApp":
                view.deleteTeamCostExpenseApp(body);
                break;
            case "shopkeeperNavigation/addPropagandaPic":
                view.addPropagandaPic(body);
                break;
            case "picInfo/addApplySpecialInvitation":
                view.addApplySpecialInvitation(body);
                break;
            case "navigationBook/addNavigationBookLinePic":
                view.addNavigationBookLinePic(body);
                break;
            case "goldExclusive/picLocListFootprint":
                view.getPicLocListFootprint(body);
                break;
            case "travelNotes/listTravelNotes":
                view.listTravelNotes(body);
                break;
            // travelNotes/getTravelNotesAddressCountNew reaches getTravelNotesAddressCount,
            // without the New suffix.
            case "travelNotes/getTravelNotesAddressCountNew":
                view.getTravelNotesAddressCount(body);
                break;
            case "picEdit/getPicInfoDetailThree2":
                view.getPicInfoDetailThree2(body);
                break;
            case "travelNavigation/deleteChapter":
                view.deleteChapter(body);
                break;
            case "share/sharePicList":
                view.sharePicList(body);
                break;
            case "picInfo/picLabelCount":
                view.picLabelCount(body);
                break;
            case "footprint/uploadMemoryImgOne":
                view.uploadMemoryImgOne(body);
                break;
            case "shopkeeperNavigation/checkAuthority":
                view.checkAuthority(body);
                break;
            case "travelNavigation/shootingLocOrganizationList":
                view.shootingLocOrganizationList(body);
                break;
            case "picInfo/listPicLabel":
                view.listPicLabel(body);
                break;
            case "travelNotes/listTravelNotesChapter":
                view.listTravelNotesChapter(body);
                break;
            case "myHometown/deletePicCollection":
                view.deletePicCollection(body);
                break;
            case "recommendedGold/sendSmsCode":
                view.sendSmsCode(body);
                break;
            case "travelNavigation/shootingLocManageRecLineList":
                view.shootingLocManageRecLineList(body);
                break;
            case "myOpenAlbum/addMyOpenAlbumThree":
                view.addMyOpenAlbumThree(body);
                break;
            case "groupApp/updateTeamInfo":
                view.updateTeamInfo(body);
                break;
            case "groupApp/addPhotographerActiveTeam":
                view.addPhotographerActiveTeam(body);
                break;
            case "footprintNote/searchNavigationTraceById":
                view.searchNavigationTraceById(body);
                break;
            case "travelNotes/existTravelNotesChapter":
                view.existTravelNotesChapter(body);
                break;
            case "dic/appletPic":
                view.appletPic(body);
                break;
            case "groupFeeApp/memberAASummary":
                view.memberAASummary(body);
                break;
            case "recommendedGold/checkSmsCode":
                view.checkSmsCode(body);
                break;
            case "card/picSumInfoList":
                view.picSumInfoList(body);
                break;
            case "communityPicMatch/getAddressByCoordinate":
                view.getAddressByCoordinate(body);
                break;
            case "dic/getLocIdByName":
                view.getLocIdByName(body);
                break;
            case "groupApp/getPhotographerActiveTeamApp":
                view.getPhotographerActiveTeamApp(body);
                break;
            case "navigationBook/addNavigationBookLine":
                view.addNavigationBookLine(body);
                break;
            case "navigationBook/addNavigationBookType":
                view.addNavigationBookType(body);
                break;
            case "travelNavigation/addShootingLocManageIntroduce":
                view.addShootingLocManageIntroduce(body);
                break;
            case "groupApp/listTeamInfoActiveDetails":
                view.listTeamInfoActiveDetails(body);
                break;
            case "navigationBook/listNavigationBookLineLoc":
                view.listNavigationBookLineLoc(body);
                break;
            case "navigationBook/listNavigationBookLinePic":
                view.listNavigationBookLinePic(body);
                break;
            case "travelNavigation/shootingLocManageNotice":
                view.shootingLocManageNotice(body);
                break;
            case "helpByAPP":
                view.helpByAPP(body);
                break;
            case "myHometown/updatePicCollection":
                view.updatePicCollection(body);
                break;
            case "near/collectPicList":
                view.collectPicList(body);
                break;
            // communicationNotice/photographyCarpingCommentNew is routed to
            // manyToOneCommunicationList. The addManyToOneCommunication handler of the same name
            // family is reached from communicationNotice/addWithdrawCarping.
            case "communicationNotice/photographyCarpingCommentNew":
                view.manyToOneCommunicationList(body);
                break;
            case "navigationBook/deleteNavigationBookLineNote":
                view.deleteNavigationBookLineNote(body);
                break;
            case "footprintNote/listTraceMapThreeNew":
                view.listTraceMapThreeNew(body);
                break;
            case "travelNavigation/getShootingLocManage":
                view.getShootingLocManage(body);
                break;
            case "travelNavigation/updateShootingLocService":
                view.updateShootingLocService(body);
                break;
            case "travelNotes/addTravelNotesModel":
                view.addTravelNotesModel(body);
                break;
            case "travelNavigation/shootingLocServiceTraceService":
                view.shootingLocServiceTraceService(body);
                break;
            case "groupApp/addTeamInfoByCommunityInfo":
                view.addTeamInfoByCommunityInfo(body);
                break;
            case "footprintNote/searchNavigationPicByLocId":
                view.searchNavigationPicByLocId(body);
                break;
            case "travelNavigation/selectOrganizationAddress":
                view.selectOrganizationAddress(body);
                break;
            case "shopkeeperNavigation/addShopkeeperNote":
                view.addShopkeeperNote(body);
                break;
            case "shopkeeperNavigation/addShopkeeperType":
                view.addShopkeeperType(body);
                break;
            case "dic/getRecommend":
                view.getRecommend(body);
                break;
            case "groupApp/instructionsLimit":
                view.instructionsLimit(body);
                break;
            case "navigationBook/getNavigationBookInfo":
                view.getNavigationBookInfo(body);
                break;
            case "groupApp/addGroup":
                view.addGroup(body);
                break;
            case "share/getYearThree":
                view.getYearThree(body);
                break;
            case "picEdit/updatePicInfoThree":
                view.updatePicInfoThree(body);
                break;
            case "footprint/deleteTracePic":
                view.deleteTracePic(body);
                break;
            case "travelNotes/getTravelNotesShow":
                view.getTravelNotesShow(body);
                break;
            case "EditInformation/cancellationUser":
                view.cancellationUser(body);
                break;
            // myHometown/organizationListThree goes to shootingLocOrganizationListThree, while
            // travelNavigation/shootingLocOrganizationList goes to shootingLocOrganizationList.
            case "myHometown/organizationListThree":
                view.shootingLocOrganizationListThree(body);
                break;
            case "dic/picTypeListOpen":
                view.picTypeListOpen(body);
                break;
            case "travelNotes/addTravelNotesChapter":
                view.addTravelNotesChapter(body);
                break;
            case "groupApp/updateTeamInfoInstructions":
                view.updateTeamInfoInstructions(body);
                break;
            // travelNotes/navigationBookThumbsUp gets the travelNotes-prefixed handler, which
            // keeps it apart from navigationBook/navigationBookThumbsUp.
            case "travelNotes/navigationBookThumbsUp":
                view.travelNotesNavigationBookThumbsUp(body);
                break;
            case "goldExclusive/picInfoLocDate":
                view.picInfoLocDate(body);
                break;
            case "groupApp/returnTeam":
                view.returnTeam(body);
                break;
            case "card/getPhotographerCardIntro":
                view.getPhotographerCardIntro(body);
                break;
            case "groupFeeApp/noExpenseTime":
                view.noExpenseTime(body);
                break;
            case "navigationBook/getNavigationBookLineInfo":
                view.getNavigationBookLineInfo(body);
                break;
            // groupApp/sendInstructions is delivered to addVoiceTeamOwnTalk.
            // groupApp/addTeamOwnTalk and groupApp/addPicTeamOwnTalk each reach their own handler.
            case "groupApp/sendInstructions":
                view.addVoiceTeamOwnTalk(body);
                break;
            case "groupFeeApp/getAASummaryApp":
                view.getAASummaryApp(body);
                break;
            case "dic/appPicShare":
                view.appPicShare(body);
                break;
            case "goldExclusive/getFootprintCardDate":
                view.getFootprintCardDate(body);
                break;
            // footprint/locList goes to footprintLocList.
            case "footprint/locList":
                view.footprintLocList(body);
                break;
            case "footprint/savePhotographerTrace":
                view.savePhotographerTrace(body);
                break;
            case "travelNavigation/shootingLocManageRecLocList":
                view.shootingLocManageRecLocList(body);
                break;
            case "home/existFocus":
                view.existFocus(body);
                break;
            // dic/listLocPub goes to listLocPubs (plural). The singular listLocPub is reached only
            // from communityPicMatch/getContributionAddress at the end of the switch, so a change
            // to either handler needs both keys checked.
            case "dic/listLocPub":
                view.listLocPubs(body);
                break;
            case "groupApp/addTeamInstruction":
                view.addTeamInstruction(body);
                break;
            case "groupFeeApp/addTeamCostExpenseApp":
                view.addTeamCostExpenseApp(body);
                break;
            case "shopkeeperNavigation/listShopkeeperNote":
                view.listShopkeeperNote(body);
                break;
            case "shopkeeperNavigation/listShopkeeperType":
                view.listShopkeeperType(body);
                break;
            case "travelNotes/getTravelNotesChapter":
                view.getTravelNotesChapter(body);
                break;
            case "travelNavigation/useLimit":
                view.useLimit(body);
                break;
            case "myHometown/myHometown":
                view.myHometown(body);
                break;
            case "footprintNote/nearShootLoc":
                view.nearShootLoc(body);
                break;
            case "travelNotes/addTravelNotesFootprint":
                view.addTravelNotesFootprint(body);
                break;
            case "travelNavigation/listShootingLocServiceShopkeeper":
                view.listShootingLocServiceShopkeeper(body);
                break;
            case "groupApp/getTeamInstruction":
                view.getTeamInstruction(body);
                break;
            case "footprintNote/shareTrajectory":
                view.shareTrajectory(body);
                break;
            case "pictureText/addShootingLoc":
                view.addShootingLoc(body);
                break;
            case "communicationNotice/addManyToOneThumbsUp":
                view.addManyToOneThumbsUp(body);
                break;
            case "groupApp/listTeamInfoPeople":
                view.listTeamInfoPeople(body);
                break;
            case "share/deleteShareTraceId":
                view.deleteShareTraceId(body);
                break;
            case "groupApp/listTeamInfoPeopleHome":
                view.listTeamInfoPeopleHome(body);
                break;
            case "groupFeeApp/listNoExpenseTimeDateApp":
                view.listNoExpenseTimeDateApp(body);
                break;
            // users/listPhonePrefix reaches getListPhonePrefix.
            case "users/listPhonePrefix":
                view.getListPhonePrefix(body);
                break;
            case "near/signPhotographerListByArea":
                view.signPhotographerListByArea(body);
                break;
            // groupFeeApp/getDicTeamCostInfo goes to getDicTeamCostInfos.
            // groupFeeApp/getTeamCostExpenseApp below goes to getDicTeamCostInfo, so the two
            // handler names differ only by a trailing s.
            case "groupFeeApp/getDicTeamCostInfo":
                view.getDicTeamCostInfos(body);
                break;
            case "footprintNote/listFootprintNoteThreeMapS":
                view.listFootprintNoteThrees(body);
                break;
            case "near/getNearPicNewThree":
                view.getNearPicNewThree(body);
                break;
            case "dic/focusMyUserList":
                view.focusMyUserList(body);
                break;
            case "footprintNote/addFootprintNote":
                view.addFootprintNote(body);
                break;
            case "navigationBook/deleteNavigationBookLine":
                view.deleteNavigationBookLine(body);
                break;
            case "shopkeeperNavigation/addShopInfo":
                view.addShopInfo(body);
                break;
            // travelNotes/addTravelNotesNew is delivered to addTravelNotes, without the New
            // suffix.
            case "travelNotes/addTravelNotesNew":
                view.addTravelNotes(body);
                break;
            case "travelNotes/addTravelNotesPic":
                view.addTravelNotesPic(body);
                break;
            case "groupFeeApp/auditTeamCostEarningApp":
                view.auditTeamCostEarningApp(body);
                break;
            case "travelNavigation/getShootingLocOrganization":
                view.getShootingLocOrganization(body);
                break;
            case "groupFeeApp/getTeamCostExpenseApp":
                view.getDicTeamCostInfo(body);
                break;
            case "myHometown/listOrganizationType":
                view.listOrganizationType(body);
                break;
            case "goldExclusive/myselfPicSearch":
                view.myselfPicSearch(body);
                break;
            // navigation/getServiceTrackListApp is routed to getLatitudeAndLongitudeTrace.
            case "navigation/getServiceTrackListApp":
                view.getLatitudeAndLongitudeTrace(body);
                break;
            case "navigation/getServiceTrackListNew":
                view.getServiceTrackListNew(body);
                break;
            case "picComment/deletePicComment":
                view.deletePicComment(body);
                break;
            case "footprint/getTracePicListByArea":
                view.getTracePicListByArea(body);
                break;
            // footprint/getTracePicListByTime and footprint/getTracePicListByArea have separate
            // handlers, as does the plain footprint/getTracePicList.
            case "footprint/getTracePicListByTime":
                view.getTracePicListByTime(body);
                break;
            case "dic/getFocusList":
                view.getFocusList(body);
                break;
            case "shopkeeperNavigation/updateAnniversaryPicOrderBy":
                view.updateAnniversaryPicOrderBy(body);
                break;
            case "travelNotes/existPhotographerButton":
                view.existPhotographerButton(body);
                break;
            case "navigation/getServiceNavigation":
                view.getServiceNavigation(body);
                break;
            case "picComment/addPicCommentThumbsUp":
                view.addPicCommentThumbsUp(body);
                break;
            case "travelNavigation/listShootingLocManageRecShopkeeper":
                view.listShootingLocManageRecShopkeeper(body);
                break;
            case "picInfo/deletePicLabel":
                view.deletePicLabel(body);
                break;
            // communityPicMatch/getContributionAddress reaches listLocPub, while dic/listLocPub
            // uses listLocPubs.
            case "communityPicMatch/getContributionAddress":
                view.listLocPub(body);
                break;
            // Unmatched keys land here and are ignored. By this point hideProgress and showSuccess
            // have already run, so the view has been told of success with no data handler called.
            // A new request key needs its own case above to reach a handler.
            default:
                break;
        }

    }

}
