/*
 * Declares the app's server API as a Retrofit service interface: each abstract method describes
 * one HTTP request to an endpoint path. Retrofit resolves that path against the base URL of the
 * Retrofit instance that builds the proxy. Each method returns an unexecuted Call, which the
 * caller runs with execute() or enqueue(). Most methods send the session token as the
 * Authorization header plus a Map<String, Object> body that the registered converter serializes.
 * Responses decode into BaseModel, either raw or parameterized with a bean, a List of beans or a
 * BasePageModel page. The interface keeps no state, so the token and every parameter travel with
 * each call; a small set of methods, such as registration, login and the public texts, take no
 * token.
 */
package com.garvonor.wheretogo.http;

import com.garvonor.wheretogo.bean.AADetailsBean;
import com.garvonor.wheretogo.bean.AASummaryBean;
import com.garvonor.wheretogo.bean.AddressByCoordinateBean;
import com.garvonor.wheretogo.bean.AgreementBean;
import com.garvonor.wheretogo.bean.AppMsgBean;
import com.garvonor.wheretogo.bean.AreList;
import com.garvonor.wheretogo.bean.AreaBean;
import com.garvonor.wheretogo.bean.AwarenessAndGeologyTypeBean;
import com.garvonor.wheretogo.bean.BaseModel;
import com.garvonor.wheretogo.bean.BasePageModel;
import com.garvonor.wheretogo.bean.CommentBean;
import com.garvonor.wheretogo.bean.CommonType;
import com.garvonor.wheretogo.bean.ExistFootprintNoteBean;
import com.garvonor.wheretogo.bean.ExplainListBean;
import com.garvonor.wheretogo.bean.FocusBean;
import com.garvonor.wheretogo.bean.FootPrintSearchBean;
import com.garvonor.wheretogo.bean.FootprintYearBean;
import com.garvonor.wheretogo.bean.GameDetailsBean;
import com.garvonor.wheretogo.bean.GameListBean;
import com.garvonor.wheretogo.bean.GroupDetailsBean;
import com.garvonor.wheretogo.bean.HomeNearbyImageBean;
import com.garvonor.wheretogo.bean.HomeTravelBean;
import com.garvonor.wheretogo.bean.HotBean;
import com.garvonor.wheretogo.bean.IDBean;
import com.garvonor.wheretogo.bean.ImageUploadBean;
import com.garvonor.wheretogo.bean.InstallationCodeBean;
import com.garvonor.wheretogo.bean.IntroduceChapterBean;
import com.garvonor.wheretogo.bean.IntroduceDetailsBean;
import com.garvonor.wheretogo.bean.LineDetailsBean;
import com.garvonor.wheretogo.bean.ListPhotographerRealTrajectoryBean;
import com.garvonor.wheretogo.bean.LoginBean;
import com.garvonor.wheretogo.bean.LuoBean;
import com.garvonor.wheretogo.bean.ManageOrganizationBean;
import com.garvonor.wheretogo.bean.MatchingImageBean;
import com.garvonor.wheretogo.bean.MemberBean;
import com.garvonor.wheretogo.bean.MessageBean;
import com.garvonor.wheretogo.bean.MoneyBean;
import com.garvonor.wheretogo.bean.MyNavigationBean;
import com.garvonor.wheretogo.bean.MyServiceNoteBean;
import com.garvonor.wheretogo.bean.MyUplaodNavigationBean;
import com.garvonor.wheretogo.bean.NavigationBean;
import com.garvonor.wheretogo.bean.NavigationBookBean;
import com.garvonor.wheretogo.bean.NavigationBookDetails;
import com.garvonor.wheretogo.bean.NavigationBookLineBean;
import com.garvonor.wheretogo.bean.NearbyImageBean;
import com.garvonor.wheretogo.bean.NearbyListBean;
import com.garvonor.wheretogo.bean.NoExpenseTimeBean;
import com.garvonor.wheretogo.bean.NoteTrackListBean;
import com.garvonor.wheretogo.bean.PayBean;
import com.garvonor.wheretogo.bean.PhotographerCardBean;
import com.garvonor.wheretogo.bean.PicBean;
import com.garvonor.wheretogo.bean.PicDetailsBean;
import com.garvonor.wheretogo.bean.PicPathBean;
import com.garvonor.wheretogo.bean.PicSearchBean;
import com.garvonor.wheretogo.bean.PicServieceImager;
import com.garvonor.wheretogo.bean.PicTypesBean;
import com.garvonor.wheretogo.bean.SearchShareBean;
import com.garvonor.wheretogo.bean.SearchUserBean;
import com.garvonor.wheretogo.bean.SetShootingBean;
import com.garvonor.wheretogo.bean.ShareTrajectoryBean;
import com.garvonor.wheretogo.bean.SharesBean;
import com.garvonor.wheretogo.bean.ShopBean;
import com.garvonor.wheretogo.bean.TeamInfoPeopleHomeBean;
import com.garvonor.wheretogo.bean.TraceDetailsBean;
import com.garvonor.wheretogo.bean.TrackingDetailsBean;
import com.garvonor.wheretogo.bean.TrackingDetailsNewBean;
import com.garvonor.wheretogo.bean.TripImageBean;
import com.garvonor.wheretogo.bean.TripSearchTypeAllBean;
import com.garvonor.wheretogo.bean.UserInfoBean;
import com.garvonor.wheretogo.bean.VersionBean;
import com.garvonor.wheretogo.bean.VoiceBean;
import com.garvonor.wheretogo.gen.bean.GroupListBean;
import com.garvonor.wheretogo.gen.bean.GroupLocationBean;
import com.garvonor.wheretogo.ui.activity.IdBean;
import com.garvonor.wheretogo.ui.pop.four.RegionBean;
import com.garvonor.wheretogo.ui.upload.UploadInfo;
import com.garvonor.wheretogo.uinew.institution.bean.HometownBean;
import com.garvonor.wheretogo.uinew.institution.bean.IntroduceBean;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationLeaderBean;
import com.garvonor.wheretogo.uinew.institution.bean.OrganizationPhotographerListBean;
import com.garvonor.wheretogo.uinew.institution.bean.PicCollectionListBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBaseBean;
import com.garvonor.wheretogo.uinew.yj.bean.YJListBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit.create(RetrofitApi.class) returns a proxy that implements these methods. Retrofit
 * parses and checks a method's annotations the first time that method is invoked, or when create
 * runs if the builder enables eager validation, so a malformed declaration fails at run time, not
 * at compile time. No path here starts with a slash, so each one is appended to the path of the
 * base URL, which Retrofit requires to end with a slash.
 */
public interface RetrofitApi {

    //注册
    @POST("users/appRegister")
    Call<BaseModel<LoginBean>> register_out(@Body Map<String, Object>  param);

    //登录
    @POST("checkLogin")
    Call<BaseModel<LoginBean>> sign_in_out(@Body Map<String, Object>  param);

    //公告
    @POST("websiteBriefIntrodution")
    Call<BaseModel> websiteBriefIntrodution();

    //查询版本
    @POST("versionNum")
    Call<BaseModel> versionNum();

    //部份页面功能次数限制
    @POST("dic/npwLimit")
    Call<BaseModel<Integer>> npwLimit(@Header("Authorization") String token, @Body Map<String, Object>  param);


    //部份页面功能次数限制：文案内容
    @POST("dic/npwMsg")
    Call<BaseModel<AppMsgBean>> npwMsg(@Header("Authorization") String token, @Body Map<String, Object>  param);


    //根据省市名称查询省市ID
    @POST("dic/getLocIdByName")
    Call<BaseModel<CommonType>> getLocIdByName(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //个人主页
    @POST("EditInformation/photographerInfo")
    Call<BaseModel<UserInfoBean>> getUserInfo(@Header("Authorization") String token);


    //获取单位列表
    @POST("myHometown/organizationListThree")
    Call<BaseModel<List<ManageOrganizationBean>>> shootingLocOrganizationListThree(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Decodes the answer as a List<AreList>. listCountryAndCity, getTravelNotesAddressList,
     * provinceList, travelNotesPicYearList, listLinePub and getNavigationBookAddress share that
     * element type. The keys that pick the organization are whatever the caller puts in param.
     */
    @POST("travelNavigation/selectOrganizationAddress")
    Call<BaseModel<List<AreList>>> selectOrganizationAddress(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Declared with a raw BaseModel, so the converter gets no payload type. Callers can rely only
     * on what BaseModel itself declares, not on any data the server returns with it.
     */
    @POST("travelNavigation/addShootingLocManageIntroduceChapter")
    Call<BaseModel> addShootingLocManageIntroduceChapter(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Posts the token and the caller's map to
     * travelNavigation/updateShootingLocManagePhotographer. Like the other update calls around it,
     * the answer is an untyped BaseModel.
     */
    @POST("travelNavigation/updateShootingLocManagePhotographer")
    Call<BaseModel> updateShootingLocManagePhotographer(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //更新单位所在地
    @POST("travelNavigation/updateOrganizationLoc")
    Call<BaseModel> updateOrganizationLoc(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Creates an organization record and decodes the answer into BaseModel<IDBean>. IDBean from
     * the bean package and IdBean from the ui.activity package are distinct imported types, and
     * this method uses IDBean, so code that handles the result must be written against IDBean.
     */
    @POST("travelNavigation/addShootingLocManageOrganization")
    Call<BaseModel<IDBean>> addShootingLocManageOrganization(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Unlike addShootingLocManageOrganization just above, this create call decodes into IdBean
     * from the ui.activity package. The two results are therefore not interchangeable, even though
     * both come back right after a create.
     */
    @POST("travelNavigation/addShootingLocManageIntroduce")
    Call<BaseModel<IdBean>> addShootingLocManageIntroduce(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //第三方注册
    @POST("users/userThreeRegister")
    Call<BaseModel<LoginBean>> appThreeRegister(@Body Map<String, Object>  param);

    //第三方检测登入
    @POST("users/userThreeCheckLogin")
    Call<BaseModel<LoginBean>> appRegisterThree(@Body Map<String, Object>  param);

    @POST("helpByAPP")
    Call<BaseModel> helpByAPP();

    /**
     * Sits under EditInformation/ with the other profile edits and needs the token. By contrast,
     * the users/userThree* calls further up are made before a session exists and take no header.
     */
    @POST("EditInformation/updateUserThreeApp")
    Call<BaseModel> updateUserThree(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //忘记密码：找回密码
    @POST("users/userRetrievePwd")
    Call<BaseModel> retrievePwd(@Body Map<String, Object>  param);

    //发送登入授权码
    @POST("users/getAuthenticationCode")
    Call<BaseModel> getAuthenticationCode(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //验证登入授权码
    @POST("users/userSmsRegisterCheck")
    Call<BaseModel<LoginBean>> userSmsRegisterCheck(@Body Map<String, Object>  param);

    //注册
    @POST("users/userSmsRegister")
    Call<BaseModel<LoginBean>> register(@Body Map<String, Object>  param);

    //验证授权码
    @POST("userSmsCheckLogin")
    Call<BaseModel<LoginBean>> userSmsCheckLogin(@Body Map<String, Object>  param);

    //登陆
    @POST("userCheckLogin")
    Call<BaseModel<LoginBean>> sign_in(@Body Map<String, Object>  param);

    //获取附近照片和单位一并返回
    @POST("near/nearShootLocAndPic")
    Call<BaseModel<HomeNearbyImageBean>> listNearPicApp(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Posts to home/focus and decodes into IdBean, the same result type as existFocus below, so
     * one handler can read both answers.
     */
    @POST("home/focus")
    Call<BaseModel<IdBean>> focus(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * param is an untyped Map<String, Object>, so nothing here checks which keys are sent. A
     * missing or misspelled key reaches the server unchanged, and any complaint comes back in the
     * response, not from the compiler.
     */
    @POST("home/existFocus")
    Call<BaseModel<IdBean>> existFocus(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //获取附近照片
    @POST("footprintNote/nearShootLoc")
    Call<BaseModel<List<NearbyImageBean>>> nearShootLoc(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Sends only the token, with an empty POST body. The response is a single TripImageBean, the
     * same type searchNavigationPicByLocId returns.
     */
    @POST("dic/travelNavigation")
    Call<BaseModel<TripImageBean>> travelNavigation(@Header("Authorization") String token);

    //获取近期流行
    @POST("dic/getRecommend")
    Call<BaseModel<HotBean>> getRecommend(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //根据城市获取下属所有地区、县
    @POST("dic/listCityPub")
    Call<BaseModel<List<AreList>>> listCountryAndCity(@Header("Authorization") String token);

    /**
     * The path ends in New but the method name does not. Callers bind to the method name, so
     * pointing this call at another endpoint version means editing only the annotation.
     */
    @POST("travelNotes/getTravelNotesAddressCountNew")
    Call<BaseModel<NearbyImageBean>> getTravelNotesAddressCount(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns a List<AreList> of addresses. The signature allows both an empty list and a null
     * data field, so callers should handle both cases.
     */
    @POST("travelNotes/getTravelNotesAddressList")
    Call<BaseModel<List<AreList>>> getTravelNotesAddressList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Shares NearbyImageBean with getTravelNotesAddressCount above; both decode a single object,
     * not a list.
     */
    @POST("travelNotes/getTravelNotesAddressName")
    Call<BaseModel<NearbyImageBean>> getTravelNotesAddressName(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //获取单个游记图片列表
    @POST("travelNotes/getTravelNotesPic")
    Call<BaseModel<YJListBean>> getTravelNotesPic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Takes only the token and decodes into FocusBean, the same class getFocusList uses, so the
     * two responses are read the same way.
     */
    @POST("dic/getRecommendLocList")
    Call<BaseModel<FocusBean>> getRecommendLocList(@Header("Authorization") String token);

    /**
     * NearbyImageBean is the element type of many list endpoints here, covering pictures,
     * locations, chapters, users and traces. The type alone does not say what kind of record a
     * list holds; the endpoint path does.
     */
    @POST("dic/myFocusUserList")
    Call<BaseModel<List<NearbyImageBean>>> myFocusUserList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns List<RegionBean>, a class from the ui.pop.four package. signPhotographerList,
     * getYearThree, listLocPubs, picLabelListByLabelId and signPhotographerListByArea decode into
     * the same type.
     */
    @POST("dic/getPhotographerFocusUser")
    Call<BaseModel<List<RegionBean>>> getPhotographerFocusUser(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //摄友列表的摄影师或者用户
    @POST("dic/myFocusUserByPicCountList")
    Call<BaseModel<List<NearbyImageBean>>> myFocusUserByPicCountList(@Header("Authorization") String token, @Body Map<String, Object>  param);
    //主页搜索摄影师
    @POST("recommend/existWebPhotographer")
    Call<BaseModel<SearchUserBean>> existWebPhotographer(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //热门摄影师
    @POST("dic/getFocusList")
    Call<BaseModel<FocusBean>> getFocusList(@Header("Authorization") String token);

    /**
     * The method name leaves out the share prefix of its path, dic/shareSignPhotographerList.
     * signPhotographerListByArea further down calls near/signPhotographerListByArea instead, with
     * the same result type.
     */
    @POST("dic/shareSignPhotographerList")
    Call<BaseModel<List<RegionBean>>> signPhotographerList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //发布作品
    @POST("footprint/addPhotographerTraceShare")
    Call<BaseModel> addPhotographerTraceShare(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns a SearchShareBean, the same wrapper searchShareList produces, so both answers can be
     * processed by the same code.
     */
    @POST("share/removePhotographerList")
    Call<BaseModel<SearchShareBean>> removePhotographerList(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Posts to travelNotes/existPhotographerButton and decodes into IDBean from the bean package,
     * not IdBean.
     */
    @POST("travelNotes/existPhotographerButton")
    Call<BaseModel<IDBean>> existPhotographerButton(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //根据条件搜索
    @POST("share/searchShareList")
    Call<BaseModel<SearchShareBean>> searchShareList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Years come back as RegionBean elements here. searchYearList returns footprint years as
     * CommonType, so code showing both must handle the two types separately.
     */
    @POST("share/getYearThree")
    Call<BaseModel<List<RegionBean>>> getYearThree(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * An existence check that decodes into IDBean rather than a boolean. Whatever signals presence
     * must be read from IDBean's fields.
     */
    @POST("dic/existTraceNavigation")
    Call<BaseModel<IDBean>> existTraceNavigation(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * The path is share/selectSharePicListNew while the method keeps a name without New. Searching
     * for the path string, not the method name, finds the endpoint.
     */
    @POST("share/selectSharePicListNew")
    Call<BaseModel<List<MatchingImageBean>>> selectSharePicList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Nothing in this interface formats values, so any date or time in param is serialized exactly
     * as the converter sees the object.
     */
    @POST("share/updateShareShowTime")
    Call<BaseModel> updateShareShowTime(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Creates a share and returns its identifier wrapped in IDBean. Later share calls such as
     * addSharePic or updateShareTitle take all input from param, so the caller must put that
     * identifier into their maps.
     */
    @POST("share/addShare")
    Call<BaseModel<IDBean>> addShare(@Header("Authorization") String token, @Body Map<String, Object>  param);



    //删除分享图片
    @POST("share/deleteSharePic")
    Call<BaseModel> deleteSharePic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //保存 分享图片到数谱列表
    @POST("share/addSharePic")
    Call<BaseModel> addSharePic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //删除分享行踪
    @POST("share/deleteShareTraceId")
    Call<BaseModel> deleteShareTraceId(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Updates the share introduction; the raw BaseModel answer carries no typed data.
     */
    @POST("share/updateShareIntroduce")
    Call<BaseModel> updateShareIntroduce(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * The only myAlbum/ path in this run of share updates; the body keys are whatever the caller
     * supplies.
     */
    @POST("myAlbum/updateMyAlbumMemberId")
    Call<BaseModel> updateMyAlbumMemberId(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //修改分享数谱名称
    @POST("share/updateShareTitle")
    Call<BaseModel> updateShareTitle(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Shares the navigationBook/ prefix and the token-plus-map pattern with deleteNavigationBook
     * and updateNavigationBookLine.
     */
    @POST("navigationBook/updateNavigationBook")
    Call<BaseModel> updateNavigationBook(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Success can be judged only from fields that BaseModel itself declares, since no payload type
     * is given.
     */
    @POST("share/deleteShare")
    Call<BaseModel> deleteShare(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Deletes a navigation book through navigationBook/deleteNavigationBook; the answer is an
     * untyped BaseModel.
     */
    @POST("navigationBook/deleteNavigationBook")
    Call<BaseModel> deleteNavigationBook(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Sends a location change for a share; how coordinates or place ids are keyed is left to the
     * caller's map.
     */
    @POST("share/updateShareLoc")
    Call<BaseModel> updateShareLoc(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Part of the travelNavigation/ recommended-line group, which also has
     * getShootingLocManageRecLineAddress returning a LineDetailsBean.
     */
    @POST("travelNavigation/updateShootingLocManageRecLineAddress")
    Call<BaseModel> updateShootingLocManageRecLineAddress(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Lists shares as NearbyImageBean elements, while getShare below fetches one share as a single
     * object of the same type.
     */
    @POST("share/shareList")
    Call<BaseModel<List<NearbyImageBean>>> shareList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns one NearbyImageBean. A null data field is a possible answer, so callers should check
     * it before reading.
     */
    @POST("share/getShare")
    Call<BaseModel<NearbyImageBean>> getShare(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * sharePicLists and sharePicList below both post to share/sharePicList. They differ only in
     * the element type given to the converter: NearbyImageBean here, MatchingImageBean there. The
     * caller's choice decides which fields it gets.
     */
    @POST("share/sharePicList")
    Call<BaseModel<List<NearbyImageBean>>> sharePicLists(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Same path as sharePicLists, decoded as MatchingImageBean, the type also used by
     * selectSharePicList, sharePic and getPicInfoList2.
     */
    @POST("share/sharePicList")
    Call<BaseModel<List<MatchingImageBean>>> sharePicList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Lives under shootLoc/ yet returns the same MatchingImageBean list as the share/ picture
     * calls around it.
     */
    @POST("shootLoc/sharePic")
    Call<BaseModel<List<MatchingImageBean>>> sharePic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Changes a share's open state; the raw BaseModel answer carries no typed data.
     */
    @POST("share/updateShareIsOpen")
    Call<BaseModel> updateShareIsOpen(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Sends an ordering change for shares; the order values are whatever the caller puts in param.
     */
    @POST("share/updateOrderBy")
    Call<BaseModel> updateOrderBy(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Updates the trace attached to a share, alongside deleteShareTraceId above.
     */
    @POST("share/updateShareTrace")
    Call<BaseModel> updateShareTrace(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * One of several footprint/ picture lists; getTracePicList and getTracePicListByTime post to
     * neighbouring paths and return the same element type.
     */
    @POST("footprint/getTracePicListByArea")
    Call<BaseModel<List<NearbyImageBean>>> getTracePicListByArea(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Posts a count to goldExclusive/pushNavigationCount; no typed result comes back.
     */
    @POST("goldExclusive/pushNavigationCount")
    Call<BaseModel> pushNavigationCount(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * The method adds a get prefix to goldExclusive/photographerNavigation.
     * navigation/photographerNavigation is a different endpoint, mapped further down by
     * photographerNavigation with a paged result.
     */
    @POST("goldExclusive/photographerNavigation")
    Call<BaseModel<List<NearbyImageBean>>> getPhotographerNavigation(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Lists the caller's own pictures from goldExclusive/myselfPic; myselfPicSearch nearby returns
     * FootprintYearBean instead.
     */
    @POST("goldExclusive/myselfPic")
    Call<BaseModel<List<NearbyImageBean>>> myselfPic(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Returns List<SharesBean>, the element type myAlbumList also uses.
     */
    @POST("goldExclusive/getExclusiveLabel")
    Call<BaseModel<List<SharesBean>>> getExclusiveLabel(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Maps to navigation/getServiceTrackNew and returns a BasePageModel page of MyNavigationBean.
     * Any paging keys must go in param, since the method has no other request input.
     */
    @POST("navigation/getServiceTrackNew")
    Call<BaseModel<BasePageModel<MyNavigationBean>>> getServiceTrack(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * One PicSearchBean wraps the whole search result rather than a list.
     */
    @POST("goldPhotographer/photographerPicSearchThree")
    Call<BaseModel<PicSearchBean>> photographerPicSearchThree(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns per-picture summary entries from card/picSumInfoList as NearbyImageBean.
     */
    @POST("card/picSumInfoList")
    Call<BaseModel<List<NearbyImageBean>>> picSumInfoList(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * The only method here written with an explicit public modifier. Interface methods are public
     * anyway, so it behaves like its neighbours.
     */
    @POST("card/getPhotographerCardIntro")
    public Call<BaseModel<NearbyImageBean>> getPhotographerCardIntro(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * nearPic, nearPicNavigation, nearPicLoc and picNavigation all return List<NearbyImageBean>
     * from the near/ group. They differ only in path.
     */
    @POST("near/nearPic")
    Call<BaseModel<List<NearbyImageBean>>> nearPic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns a single NearbyImageBean rather than a list, from near/getNearPicNewThree.
     */
    @POST("near/getNearPicNewThree")
    Call<BaseModel<NearbyImageBean>> getNearPicNewThree(@Header("Authorization") String token, @Body Map<String, Object>  param);



    /**
     * Posts to near/nearPicNavigation; same element type as nearPic above.
     */
    @POST("near/nearPicNavigation")
    Call<BaseModel<List<NearbyImageBean>>> nearPicNavigation(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Posts to near/nearPicLoc; same element type as nearPic above.
     */
    @POST("near/nearPicLoc")
    Call<BaseModel<List<NearbyImageBean>>> nearPicLoc(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Unlike picNavigation just below, which returns a list, this path answers with one
     * NearbyImageBean.
     */
    @POST("near/picNavigationList")
    Call<BaseModel<NearbyImageBean>> picNavigationList(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * The list counterpart of picNavigationList above.
     */
    @POST("near/picNavigation")
    Call<BaseModel<List<NearbyImageBean>>> picNavigation(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Posts under footprint/, not near/, although it follows the near/ calls; returns a list.
     */
    @POST("footprint/photographerNavigationThree")
    Call<BaseModel<List<NearbyImageBean>>> photographerNavigationThree(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Returns a single FootprintYearBean; myselfPicSearch below returns a list of the same type.
     */
    @POST("goldExclusive/getFootprintCardDate")
    Call<BaseModel<FootprintYearBean>> getFootprintCardDate(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Decodes a List<FootprintYearBean> from goldExclusive/myselfPicSearch.
     */
    @POST("goldExclusive/myselfPicSearch")
    Call<BaseModel<List<FootprintYearBean>>> myselfPicSearch(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Single-object result, unlike getFootprintCardDate's FootprintYearBean; the card comes back
     * as NearbyImageBean.
     */
    @POST("goldExclusive/getFootprintCard")
    Call<BaseModel<NearbyImageBean>> getFootprintCard(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Lists picture info by location and date as NearbyImageBean.
     */
    @POST("goldExclusive/picInfoLocDate")
    Call<BaseModel<List<NearbyImageBean>>> picInfoLocDate(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * The method name adds a get prefix to goldExclusive/picLocListFootprint.
     */
    @POST("goldExclusive/picLocListFootprint")
    Call<BaseModel<List<NearbyImageBean>>> getPicLocListFootprint(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Decodes into HomeTravelBean rather than a list.
     */
    @POST("near/nearPicSearch")
    Call<BaseModel<HomeTravelBean>> nearPicSearch(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * searchPic, navigationPicSearch and footprintSearch all decode into FootPrintSearchBean. Only
     * searchPic sends a body; the other two send just the token and an empty POST body.
     */
    @POST("footprint/searchPic")
    Call<BaseModel<FootPrintSearchBean>> searchPic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Token-only variant returning FootPrintSearchBean.
     */
    @POST("footprint/navigationPicSearch")
    Call<BaseModel<FootPrintSearchBean>> navigationPicSearch(@Header("Authorization") String token);

    /**
     * Returns years as CommonType, unlike getYearThree's RegionBean.
     */
    @POST("footprint/searchYearList")
    Call<BaseModel<List<CommonType>>> searchYearList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Maps to footprint/search with only the token; the method name adds the footprint prefix.
     */
    @POST("footprint/search")
    Call<BaseModel<FootPrintSearchBean>> footprintSearch(@Header("Authorization") String token);

    /**
     * Takes neither token nor body and decodes into LoginBean even though the path is
     * near/distance, so the answer is read through LoginBean.
     */
    @POST("near/distance")
    Call<BaseModel<LoginBean>> getDistance();

    /**
     * Saves a coordinate and returns the new record's IDBean.
     */
    @POST("footprint/saveCoordinate")
    Call<BaseModel<IDBean>> saveCoordinate(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns List<NoteTrackListBean>. listFootprintNoteThree returns a single NoteTrackListBean
     * and listFootprintNoteThreeMap a list, each from a different path.
     */
    @POST("footprintNote/getTraceDetailsList")
    Call<BaseModel<List<NoteTrackListBean>>> getTraceDetailsList(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * footprintAllPic2 and footprintAllPic further down post to the same footprint/allPic path.
     * This one decodes each page element as NearbyImageBean, the other as MatchingImageBean.
     */
    @POST("footprint/allPic")
    Call<BaseModel<BasePageModel<NearbyImageBean>>> footprintAllPic2(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Lists the pictures of one trace; the trace is identified by whatever key the caller puts in
     * param.
     */
    @POST("footprint/getTracePicList")
    Call<BaseModel<List<NearbyImageBean>>> getTracePicList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //添加回忆
    @POST("footprint/uploadMemoryImage")
    Call<BaseModel> uploadMemoryImage(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //添加回忆
    @POST("footprint/uploadMemoryImgOne")
    Call<BaseModel<ImageUploadBean>> uploadMemoryImgOne(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //添加回忆
    @POST("footprint/uploadMemoryImageOne")
    Call<BaseModel<ImageUploadBean>> uploadMemoryImageOne(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //上传备注
    @POST("footprint/updatePhotographerTraceThree")
    Call<BaseModel> updatePhotographerTraceThree(@Header("Authorization") String token, @Body Map<String, Object>  param);

    // 足迹

    @POST("footprintNote/addFootprintNote")
    Call<BaseModel<IDBean>> addFootprintNote(@Header("Authorization") String token, @Body Map<String, Object> param);

    //右边栏
    @POST("footprint/getTraceDetailApp")
    Call<BaseModel<TrackingDetailsNewBean>> getTraceDetailApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    //保存行踪
    @POST("footprint/savePhotographerTrace")
    Call<BaseModel<IDBean>> savePhotographerTrace(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Saves service items for a picture; the raw BaseModel gives no typed confirmation.
     */
    @POST("footprint/savePicAvailableServiceItems")
    Call<BaseModel> savePicAvailableServiceItems(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts a filter and returns a raw BaseModel, so any filtered records that come back are not
     * decoded. getPicService and getTrajectory return PicServieceImager for trace queries instead.
     */
    @POST("footprint/traceFilter")
    Call<BaseModel> traceFilter(@Header("Authorization") String token, @Body Map<String, Object> param);


    /**
     * The name speaks of latitude and longitude but the path is navigation/getServiceTrackListApp.
     * It returns TrackingDetailsBean, the type getTraceDetailBase also uses.
     */
    @POST("navigation/getServiceTrackListApp")
    Call<BaseModel<TrackingDetailsBean>> getLatitudeAndLongitudeTrace(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists footprint locations as NearbyImageBean.
     */
    @POST("footprint/locList")
    Call<BaseModel<List<NearbyImageBean>>> footprintLocList(@Header("Authorization") String token, @Body Map<String, Object> param);

    //保存查看服務 数谱
    @POST("footprint/saveTraceService")
    Call<BaseModel> saveTraceService(@Header("Authorization") String token, @Body Map<String, Object> param);

    //查看足迹
    @POST("footprint/getTrajectory")
    Call<BaseModel<PicServieceImager>> getTrajectory(@Header("Authorization") String token,@Body Map<String, Object> param);

    //查看足迹
    @POST("footprint/getTracePicListByTime")
    Call<BaseModel<List<NearbyImageBean>>> getTracePicListByTime(@Header("Authorization") String token,@Body Map<String, Object> param);

    //保存足迹轨迹
    @POST("footprintNote/shareTrajectory")
    Call<BaseModel<ShareTrajectoryBean>> shareTrajectory(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates picture info under picEdit/. updatePicInfo further down posts to
     * travelNavigation/updatePicInfo instead.
     */
    @POST("picEdit/updatePicInfoThree")
    Call<BaseModel> updatePicInfoThree(@Header("Authorization") String token, @Body Map<String, Object> param);

    //行踪筛选行踪
    @POST("footprint/getPicService")
    Call<BaseModel<PicServieceImager>> getPicService(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Sends only the token, so the type list cannot be narrowed from the client. searchTypeAll
     * below takes a body and returns TripSearchTypeAllBean.
     */
    @POST("footprintNote/searchType")
    Call<BaseModel<List<NearbyImageBean>>> searchType(@Header("Authorization") String token);

    /**
     * Decodes the full set of search types into one TripSearchTypeAllBean.
     */
    @POST("footprintNote/searchTypeAll")
    Call<BaseModel<TripSearchTypeAllBean>> searchTypeAll(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Searches navigation notes; searchNavigationNoteId below is the variant keyed by id.
     */
    @POST("footprintNote/searchNavigationNote")
    Call<BaseModel<List<NearbyImageBean>>> searchNavigationNote(@Header("Authorization") String token,@Body Map<String, Object> param);


    /**
     * The method name says pic but the path is footprintNote/shootingLocByAttribute.
     */
    @POST("footprintNote/shootingLocByAttribute")
    Call<BaseModel<List<NearbyImageBean>>> searchNavigationPic(@Header("Authorization") String token,@Body Map<String, Object> param);


    /**
     * Searches navigation traces; searchNavigationTraceById below is the id-keyed variant.
     */
    @POST("footprintNote/searchNavigationTrace")
    Call<BaseModel<List<NearbyImageBean>>> searchNavigationTrace(@Header("Authorization") String token,@Body Map<String, Object> param);




    /**
     * Lists shooting locations under footprintNote/; shootLocListById below uses dic/ instead.
     */
    @POST("footprintNote/shootingLocList")
    Call<BaseModel<List<NearbyImageBean>>> shootingLocList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Posts to the dic/ group, unlike the footprintNote/ searches around it.
     */
    @POST("dic/shootLocListById")
    Call<BaseModel<List<NearbyImageBean>>> shootLocListById(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * The method name drops the By of footprintNote/searchNavigationNoteById.
     */
    @POST("footprintNote/searchNavigationNoteById")
    Call<BaseModel<List<NearbyImageBean>>> searchNavigationNoteId(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Id-keyed trace search returning NearbyImageBean.
     */
    @POST("footprintNote/searchNavigationTraceById")
    Call<BaseModel<List<NearbyImageBean>>> searchNavigationTraceById(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Id-keyed picture search returning NearbyImageBean.
     */
    @POST("footprintNote/searchNavigationPicById")
    Call<BaseModel<List<NearbyImageBean>>> searchNavigationPicById(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns a single TripImageBean, matching travelNavigation's result type.
     */
    @POST("footprintNote/searchNavigationPicByLocId")
    Call<BaseModel<TripImageBean>> searchNavigationPicByLocId(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Decodes into IdBean from the ui.activity package.
     */
    @POST("travelNotes/existTravelNotesCity")
    Call<BaseModel<IdBean>> existTravelNotesCity(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * An existence check whose answer is a raw BaseModel, so the result must be judged from
     * BaseModel's own fields.
     */
    @POST("travelNotes/existTravelNotesChapter")
    Call<BaseModel> existTravelNotesChapter(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Maps to travelNotes/addTravelNotesNew and returns the created note's IDBean.
     */
    @POST("travelNotes/addTravelNotesNew")
    Call<BaseModel<IDBean>> addTravelNotes(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Takes only the token and no body, so the server receives an empty POST and gets no client
     * parameters for this create.
     */
    @POST("travelNotes/addTravelNotesFootprint")
    Call<BaseModel<IDBean>> addTravelNotesFootprint(@Header("Authorization") String token);

    /**
     * Creates a travel note from a model and returns its IDBean.
     */
    @POST("travelNotes/addTravelNotesModel")
    Call<BaseModel<IDBean>> addTravelNotesModel(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Adds a chapter; no identifier is decoded, unlike addTravelNotes.
     */
    @POST("travelNotes/addTravelNotesChapter")
    Call<BaseModel> addTravelNotesChapter(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns IdBean, not the IDBean that addTravelNotes uses.
     */
    @POST("travelNotes/addTravelNotesPic")
    Call<BaseModel<IdBean>> addTravelNotesPic(@Header("Authorization") String token, @Body Map<String, Object>  param);



    /**
     * Lists travel notes as YJListBean elements; getTravelNotesPic above returns a single
     * YJListBean.
     */
    @POST("travelNotes/listTravelNotes")
    Call<BaseModel<List<YJListBean>>> listTravelNotes(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Updates a note picture; the raw BaseModel answer carries no typed data.
     */
    @POST("travelNotes/updateTravelNotesPic")
    Call<BaseModel> updateTravelNotesPic(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Updates a note's footprint link.
     */
    @POST("travelNotes/updateTravelNotesFootprint")
    Call<BaseModel> updateTravelNotesFootprint(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Posts to travelNotes/autoAddTravelNotes; the server builds the note from the keys in param.
     */
    @POST("travelNotes/autoAddTravelNotes")
    Call<BaseModel> autoAddTravelNotes(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Updates the explanation text of a chapter.
     */
    @POST("travelNotes/updateTravelNotesChapterExplain")
    Call<BaseModel> updateTravelNotesChapterExplain(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Chapter counterpart of autoAddTravelNotes.
     */
    @POST("travelNotes/autoAddTravelNotesChapter")
    Call<BaseModel> autoAddTravelNotesChapter(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns List<PicTypesBean>, the type shared by the other type and label lists here.
     */
    @POST("travelNotes/listTravelNotesType")
    Call<BaseModel<List<PicTypesBean>>> listTravelNotesType(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Adds a picture to a note type.
     */
    @POST("travelNotes/addTravelNotesTypePic")
    Call<BaseModel> addTravelNotesTypePic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns YJListBean elements, like listTravelNotes.
     */
    @POST("travelNotes/listTravelNotesPic")
    Call<BaseModel<List<YJListBean>>> listTravelNotesPic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Toggles or sets the chapter flag of a note; the value is taken from param.
     */
    @POST("travelNotes/updateTravelNotesIsChapter")
    Call<BaseModel> updateTravelNotesIsChapter(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Sends a new picture order for a note.
     */
    @POST("travelNotes/updateTravelNotesPicOrderBy")
    Call<BaseModel> updateTravelNotesPicOrderBy(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Updates one chapter.
     */
    @POST("travelNotes/updateTravelNotesChapter")
    Call<BaseModel> updateTravelNotesChapter(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns provinces as AreList.
     */
    @POST("travelNotes/provinceList")
    Call<BaseModel<List<AreList>>> provinceList(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Lists chapters as NearbyImageBean rather than YJListBean.
     */
    @POST("travelNotes/listTravelNotesChapter")
    Call<BaseModel<List<NearbyImageBean>>> listTravelNotesChapter(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Deletes a chapter; compare deleteTravelNotesPic, which returns IdBean.
     */
    @POST("travelNotes/deleteTravelNotesChapter")
    Call<BaseModel> deleteTravelNotesChapter(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Updates a travel note.
     */
    @POST("travelNotes/updateTravelNotes")
    Call<BaseModel> updateTravelNotes(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * A delete that still decodes an IdBean result, unlike the other deletes here, which return a
     * raw BaseModel.
     */
    @POST("travelNotes/deleteTravelNotesPic")
    Call<BaseModel<IdBean>> deleteTravelNotesPic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Years come back as AreList here, a third year type besides CommonType and RegionBean.
     */
    @POST("travelNotes/travelNotesPicYearList")
    Call<BaseModel<List<AreList>>> travelNotesPicYearList(@Header("Authorization") String token, @Body Map<String, Object>  param);




    /**
     * Deletes a whole travel note.
     */
    @POST("travelNotes/deleteTravelNotes")
    Call<BaseModel> deleteTravelNotes(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns one YJListBean, not a list, despite the list prefix in the path.
     */
    @POST("travelNotes/listTravelNotesPicShow")
    Call<BaseModel<YJListBean>> listTravelNotesPicShow(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Single YJListBean for the show view.
     */
    @POST("travelNotes/getTravelNotesShow")
    Call<BaseModel<YJListBean>> getTravelNotesShow(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns YJListBaseBean, a different wrapper from YJListBean.
     */
    @POST("travelNotes/travelNotesListByProvince")
    Call<BaseModel<YJListBaseBean>> travelNotesListByProvince(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * One chapter as YJListBean.
     */
    @POST("travelNotes/getTravelNotesChapter")
    Call<BaseModel<YJListBean>> getTravelNotesChapter(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Also decodes YJListBaseBean, like travelNotesListByProvince.
     */
    @POST("travelNotes/travelNotesShow")
    Call<BaseModel<YJListBaseBean>> travelNotesShow(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Posts to travelNotes/navigationBookThumbsUp. navigationBookThumbsUp further down posts to
     * navigationBook/ with the same result type.
     */
    @POST("travelNotes/navigationBookThumbsUp")
    Call<BaseModel<List<NavigationBookDetails>>> travelNotesNavigationBookThumbsUp(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * travelNotes/ counterpart of addNavigationBookThumbsUp, which posts to navigationBook/.
     */
    @POST("travelNotes/addNavigationBookThumbsUp")
    Call<BaseModel> travelNotesAddNavigationBookThumbsUp(@Header("Authorization") String token, @Body Map<String, Object>  param);


    //保存发布图片数谱
    @POST("navigationBook/addNavigationBook")
    Call<BaseModel<IDBean>> addNavigationBook(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //根据获取发布图片数谱
    @POST("navigationBook/listNavigationBook")
    Call<BaseModel<NavigationBookBean>> listNavigationBook(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //根据获取发布图片数谱
    @POST("navigationBook/navigationBookType")
    Call<BaseModel<List<PicTypesBean>>> navigationBookType(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Adds a navigation book type; the list of types comes from navigationBookType above.
     */
    @POST("navigationBook/addNavigationBookType")
    Call<BaseModel> addNavigationBookType(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //根据id知道发布图片数谱
    @POST("navigationBook/getNavigationBookInfo")
    Call<BaseModel<NavigationBookDetails>> getNavigationBookInfo(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //更新发布图片数谱
    @POST("navigationBook/updateNavigationBookLine")
    Call<BaseModel> updateNavigationBookLine(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Deletes a book line; the line-level deletes for notes, traces, locations, pictures and
     * shopkeepers follow further down.
     */
    @POST("navigationBook/deleteNavigationBookLine")
    Call<BaseModel> deleteNavigationBookLine(@Header("Authorization") String token, @Body Map<String, Object>  param);



    //查看发布图片数谱信息
    @POST("navigationBook/listNavigationBookLineNote")
    Call<BaseModel<List<NearbyImageBean>>> listNavigationBookLineNote(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //查看发布图片数谱信息
    @POST("navigationBook/listNavigationBookLineTrace")
    Call<BaseModel<List<NearbyImageBean>>> listNavigationBookLineTrace(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //查看发布图片数谱信息
    @POST("navigationBook/listNavigationBookLineLoc")
    Call<BaseModel<List<NearbyImageBean>>> listNavigationBookLineLoc(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //查看发布图片数谱信息
    @POST("navigationBook/listNavigationBookLinePic")
    Call<BaseModel<List<NearbyImageBean>>> listNavigationBookLinePic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //查看发布图片数谱信息
    @POST("navigationBook/listNavigationBookLineShopkeeper")
    Call<BaseModel<List<ShopBean>>> listNavigationBookLineShopkeeper(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Adds a shopkeeper to a book line; listNavigationBookLineShopkeeper above reads them back as
     * ShopBean.
     */
    @POST("navigationBook/addNavigationBookLineShopkeeper")
    Call<BaseModel> addNavigationBookLineShopkeeper(@Header("Authorization") String token, @Body Map<String, Object>  param);

    //数谱点赞列表
    @POST("navigationBook/navigationBookThumbsUp")
    Call<BaseModel<List<NavigationBookDetails>>> navigationBookThumbsUp(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns collected pictures from footprint/picCollection as NearbyImageBean.
     */
    @POST("footprint/picCollection")
    Call<BaseModel<List<NearbyImageBean>>> picCollection(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * The path ends in Three while the method name does not.
     */
    @POST("card/getPhotographerSumInfoThree")
    Call<BaseModel<NearbyImageBean>> getPhotographerSumInfo(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns a PhotographerCardBean.
     */
    @POST("card/getPhotographerCard")
    Call<BaseModel<PhotographerCardBean>> getPhotographerCard(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns a SearchUserBean, the same type existWebPhotographer returns.
     */
    @POST("card/getUserInfoByPhoneOrName")
    Call<BaseModel<SearchUserBean>> getUserInfoByPhoneOrName(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns List<SharesBean>.
     */
    @POST("myAlbum/myAlbumList")
    Call<BaseModel<List<SharesBean>>> myAlbumList(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Returns one SharesBean from shootLoc/shareShootLocPic.
     */
    @POST("shootLoc/shareShootLocPic")
    Call<BaseModel<SharesBean>> shareShootLocPic(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * A resend needs a fresh Call from this method or clone() of the old one, because Retrofit
     * executes each Call at most once.
     */
    @POST("recommendedGold/sendSmsCode")
    Call<BaseModel> sendSmsCode(@Header("Authorization") String token, @Body Map<String, Object>  param);


    /**
     * Pairs with sendSmsCode under recommendedGold/; the code to check is whatever key the caller
     * puts in param.
     */
    @POST("recommendedGold/checkSmsCode")
    Call<BaseModel> checkSmsCode(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Updates the card introduction that getPhotographerCardIntro reads.
     */
    @POST("card/updatePhotographerCardIntro")
    Call<BaseModel> updatePhotographerCardIntro(@Header("Authorization") String token, @Body Map<String, Object>  param);

    /**
     * Despite its name, this method posts to communityPicMatch/getContributionAddress and returns
     * a SetShootingBean. listLocPubs below is the one on dic/listLocPub.
     */
    @POST("communityPicMatch/getContributionAddress")
    Call<BaseModel<SetShootingBean>> listLocPub(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Sends only the token and returns List<RegionBean>.
     */
    @POST("dic/listLocPub")
    Call<BaseModel<List<RegionBean>>> listLocPubs(@Header("Authorization") String token);

    /**
     * Returns label counts as a single NearbyImageBean.
     */
    @POST("picInfo/picLabelCount")
    Call<BaseModel<NearbyImageBean>> picLabelCount(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts a thumbs-up for a picture.
     */
    @POST("picInfo/thumbsUp")
    Call<BaseModel> picInfoThumbsUp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns labels as RegionBean for a given label id.
     */
    @POST("dic/picLabelListByLabelId")
    Call<BaseModel<List<RegionBean>>> picLabelListByLabelId(@Header("Authorization") String token, @Body Map<String, Object> param);

    //删除照片或者单位
    @POST("picEdit/deletePic")
    Call<BaseModel> deletePic(@Header("Authorization") String token, @Body Map<String, Object> param);

    //修改附近图片定位
    @POST("picEdit/updatePicLocNew")
    Call<BaseModel> updatePicLocNew(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * getPicInfoDetailThree2 further down posts to the same path but decodes NearbyImageBean
     * instead of PicDetailsBean.
     */
    @POST("picEdit/getPicInfoDetailThree")
    Call<BaseModel<PicDetailsBean>> getPicInfoDetailThree(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts under myAlbum/ although it removes picture attributes.
     */
    @POST("myAlbum/deletePicInfoAttribute")
    Call<BaseModel> deletePicInfoAttribute(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * getPicInfoList2 below posts to the same picInfo/getPicInfoList path and decodes
     * MatchingImageBean instead.
     */
    @POST("picInfo/getPicInfoList")
    Call<BaseModel<List<NearbyImageBean>>> getPicInfoList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns counts as a list of NearbyImageBean.
     */
    @POST("picInfo/picCountSum")
    Call<BaseModel<List<NearbyImageBean>>> picCountSum(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Same path as getPicInfoList, decoded as MatchingImageBean.
     */
    @POST("picInfo/getPicInfoList")
    Call<BaseModel<List<MatchingImageBean>>> getPicInfoList2(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a picture label.
     */
    @POST("picInfo/addPicLabel")
    Call<BaseModel> addPicLabel(@Header("Authorization") String token, @Body Map<String, Object> param);


    /**
     * Updates a picture label.
     */
    @POST("picInfo/updatePicLabel")
    Call<BaseModel> updatePicLabel(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts under picInfo/ with the label calls.
     */
    @POST("picInfo/addApplySpecialInvitation")
    Call<BaseModel> addApplySpecialInvitation(@Header("Authorization") String token, @Body Map<String, Object> param);


    /**
     * Deletes a picture label.
     */
    @POST("picInfo/deletePicLabel")
    Call<BaseModel> deletePicLabel(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns comments as CommentBean; manyToOneCommunicationList also uses that type.
     */
    @POST("picComment/listPicComment")
    Call<BaseModel<List<CommentBean>>> listPicComment(@Header("Authorization") String token, @Body Map<String, Object> param);


    /**
     * Adds a comment; listPicComment reads comments back.
     */
    @POST("picComment/addPicComment")
    Call<BaseModel> addPicComment(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Token-only; picTypeListOpen below uses a sibling path.
     */
    @POST("dic/picTypeList")
    Call<BaseModel<List<PicTypesBean>>> picTypeList(@Header("Authorization") String token);


    /**
     * Token-only sibling of picTypeList.
     */
    @POST("dic/picTypeListOpen")
    Call<BaseModel<List<PicTypesBean>>> picTypeListOpen(@Header("Authorization") String token);


    //单位
    @POST("myHometown/organizationLeaderList")
    Call<BaseModel<List<ManageOrganizationBean>>> organizationLeaderList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns a BasePageModel of NavigationBean.
     */
    @POST("navigation/photographerTrace")
    Call<BaseModel<BasePageModel<NavigationBean>>> photographerTrace(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * getPhotographerTraceNew further down posts to the same navigation/photographerTraceNew path.
     * It decodes NavigationBean pages instead of NearbyImageBean pages, and the two method names
     * differ only by a trailing s.
     */
    @POST("navigation/photographerTraceNew")
    Call<BaseModel<BasePageModel<NearbyImageBean>>> getPhotographerTraceNews(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The navigation/ endpoint, paged with MyUplaodNavigationBean; getPhotographerNavigation is
     * the goldExclusive/ one.
     */
    @POST("navigation/photographerNavigation")
    Call<BaseModel<BasePageModel<MyUplaodNavigationBean>>> photographerNavigation(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * getServiceInfoNavigation and getServiceInfoNavigation2 both post to navigation/getOrderList.
     * They decode as NavigationBean and NearbyImageBean lists respectively.
     */
    @POST("navigation/getOrderList")
    Call<BaseModel<List<NavigationBean>>> getServiceInfoNavigation(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Same path as getServiceInfoNavigation, with NearbyImageBean elements.
     */
    @POST("navigation/getOrderList")
    Call<BaseModel<List<NearbyImageBean>>> getServiceInfoNavigation2(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("shopkeeperNavigation/shopkeeperPhotographerList")
    Call<BaseModel<List<OrganizationPhotographerListBean>>> shopkeeperPhotographerList(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("travelNavigation/addShootingLocManageRecLoc")
    Call<BaseModel> addShootingLocManageRecLoc(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Same path as getPicInfoDetailThree, decoded as NearbyImageBean instead of PicDetailsBean.
     */
    @POST("picEdit/getPicInfoDetailThree")
    Call<BaseModel<NearbyImageBean>> getPicInfoDetailThree2(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("travelNavigation/addChapterPic")
    Call<BaseModel> addChapterPic(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/organizationPhotographerList")
    Call<BaseModel<List<OrganizationPhotographerListBean>>> organizationPhotographerList(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("shopkeeperNavigation/shopkeeperBookOrGroupList")
    Call<BaseModel<List<NearbyImageBean>>> shopkeeperBookOrGroupList(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/shopInfoListThree")
    Call<BaseModel<List<IntroduceBean>>> shopInfoListThree(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/organizationBookOrShopList")
    Call<BaseModel<List<NearbyImageBean>>> organizationBookOrShopList(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/addOrganizationLeader")
    Call<BaseModel> addOrganizationLeader(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/addOrganizationType")
    Call<BaseModel> addOrganizationType(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/listOrganizationType")
    Call<BaseModel<List<PicTypesBean>>> listOrganizationType(@Header("Authorization") String token, @Body Map<String, Object> param);

    //单位
    @POST("myHometown/addOrganizationBookOrShop")
    Call<BaseModel> addOrganizationBookOrShop(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/deleteOrganizationBookOrShop")
    Call<BaseModel> deleteOrganizationBookOrShop(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Updates the hometown record; myHometown and myHometownList read it.
     */
    @POST("myHometown/updateMyHometown")
    Call<BaseModel> updateMyHometown(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/myJoinOrganizationList")
    Call<BaseModel<List<ShopBean>>> myJoinOrganizationList(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/deleteOrganizationPhotographer")
    Call<BaseModel> deleteOrganizationPhotographer(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("myHometown/myOrganizationList")
    Call<BaseModel<List<ShopBean>>> myOrganizationList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * myHometownList and myHometown further down both post to myHometown/myHometown. This one
     * expects a List<HometownBean> and the other a single HometownBean, so only one of them
     * matches a given response shape.
     */
    @POST("myHometown/myHometown")
    Call<BaseModel<List<HometownBean>>> myHometownList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Adds a service to a shooting location; listShootingLocService reads them back.
     */
    @POST("travelNavigation/addShootingLocService")
    Call<BaseModel> addShootingLocService(@Header("Authorization") String token,@Body Map<String, Object> param);



    /**
     * Lists location services as NearbyImageBean.
     */
    @POST("travelNavigation/listShootingLocService")
    Call<BaseModel<List<NearbyImageBean>>> listShootingLocService(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists the locations of a recommended line.
     */
    @POST("travelNavigation/listShootLocRecLineLoc")
    Call<BaseModel<List<NearbyImageBean>>> listShootLocRecLineLoc(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists locations that are not recommended.
     */
    @POST("travelNavigation/listShootLocNoRec")
    Call<BaseModel<List<NearbyImageBean>>> listShootLocNoRec(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Updates a location service.
     */
    @POST("travelNavigation/updateShootingLocService")
    Call<BaseModel> updateShootingLocService(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Service-navigation list for a location.
     */
    @POST("travelNavigation/listShootingLocServiceNavigation")
    Call<BaseModel<List<NearbyImageBean>>> listShootingLocServiceNavigation(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns recommended shopkeepers as ShopBean.
     */
    @POST("travelNavigation/listShootingLocManageRecShopkeeper")
    Call<BaseModel<List<ShopBean>>> listShootingLocManageRecShopkeeper(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Adds a shopkeeper to a location service.
     */
    @POST("travelNavigation/addShootingLocServiceShopkeeper")
    Call<BaseModel> addShootingLocServiceShopkeeper(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists a service's shopkeepers as ShopBean.
     */
    @POST("travelNavigation/listShootingLocServiceShopkeeper")
    Call<BaseModel<List<ShopBean>>> listShootingLocServiceShopkeeper(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Attaches a trace to a location service.
     */
    @POST("travelNavigation/addShootingLocServiceTrace")
    Call<BaseModel> addShootingLocServiceTrace(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Adds a recommended shopkeeper.
     */
    @POST("travelNavigation/addShootingLocManageRecShopkeeper")
    Call<BaseModel> addShootingLocManageRecShopkeeper(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists trace services as NearbyImageBean.
     */
    @POST("travelNavigation/shootingLocServiceTraceService")
    Call<BaseModel<List<NearbyImageBean>>> shootingLocServiceTraceService(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Removes a trace from a location service.
     */
    @POST("travelNavigation/deleteShootingLocServiceTrace")
    Call<BaseModel> deleteShootingLocServiceTrace(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Deletes a location service.
     */
    @POST("travelNavigation/deleteShootingLocService")
    Call<BaseModel> deleteShootingLocService(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Removes a shopkeeper from a location service.
     */
    @POST("travelNavigation/deleteShootingLocServiceShopkeeper")
    Call<BaseModel> deleteShootingLocServiceShopkeeper(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Adds a location to a recommended line.
     */
    @POST("travelNavigation/addShootingLocManageRecLineLoc")
    Call<BaseModel> addShootingLocManageRecLineLoc(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Removes a trace from a recommended line.
     */
    @POST("travelNavigation/deleteShootingLocManageRecLineTrace")
    Call<BaseModel> deleteShootingLocManageRecLineTrace(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Adds a trace to a recommended line.
     */
    @POST("travelNavigation/addShootingLocManageRecLineTrace")
    Call<BaseModel> addShootingLocManageRecLineTrace(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Removes a recommended shopkeeper.
     */
    @POST("travelNavigation/deleteShootingLocManageRecShopkeeper")
    Call<BaseModel> deleteShootingLocManageRecShopkeeper(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Removes a recommended location.
     */
    @POST("travelNavigation/deleteShootingLocManageRecLoc")
    Call<BaseModel> deleteShootingLocManageRecLoc(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Removes a location from a recommended line.
     */
    @POST("travelNavigation/deleteShootingLocManageRecLineLoc")
    Call<BaseModel> deleteShootingLocManageRecLineLoc(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns a LineDetailsBean; updateShootingLocManageRecLineAddress writes the address.
     */
    @POST("travelNavigation/getShootingLocManageRecLineAddress")
    Call<BaseModel<LineDetailsBean>> getShootingLocManageRecLineAddress(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Updates a recommended line.
     */
    @POST("travelNavigation/updateShootingLocManageRecLine")
    Call<BaseModel> updateShootingLocManageRecLine(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists a line's locations.
     */
    @POST("travelNavigation/shootingLocManageRecLineLocList")
    Call<BaseModel<List<NearbyImageBean>>> shootingLocManageRecLineLocList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists a line's traces.
     */
    @POST("travelNavigation/shootingLocManageRecLineTraceList")
    Call<BaseModel<List<NearbyImageBean>>> shootingLocManageRecLineTraceList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists recommended locations.
     */
    @POST("travelNavigation/shootingLocManageRecLocList")
    Call<BaseModel<List<NearbyImageBean>>> shootingLocManageRecLocList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Adds a recommended line; no identifier is decoded.
     */
    @POST("travelNavigation/addShootingLocManageRecLine")
    Call<BaseModel> addShootingLocManageRecLine(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists lines and locations together.
     */
    @POST("travelNavigation/shootingLocManageRecLineAndLocList")
    Call<BaseModel<List<NearbyImageBean>>> shootingLocManageRecLineAndLocList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Lists recommended lines.
     */
    @POST("travelNavigation/shootingLocManageRecLineList")
    Call<BaseModel<List<NearbyImageBean>>> shootingLocManageRecLineList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Updates an introduction title.
     */
    @POST("travelNavigation/updateShootingLocManageIntroduceTitle")
    Call<BaseModel> updateShootingLocManageIntroduceTitle(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Deletes an introduction.
     */
    @POST("travelNavigation/deleteShootingLocManageIntroduce")
    Call<BaseModel> deleteShootingLocManageIntroduce(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Sends a new chapter order.
     */
    @POST("travelNavigation/updateChapterOrderBy")
    Call<BaseModel> updateChapterOrderBy(@Header("Authorization") String token,@Body Map<String, Object> param);

    //单位
    @POST("travelNavigation/getShootingLocOrganization")
    Call<BaseModel<IntroduceBean>> getShootingLocOrganization(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns a raw BaseModel, so callers judge permission from BaseModel's own fields.
     */
    @POST("shopkeeperNavigation/checkAuthority")
    Call<BaseModel> checkAuthority(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Updates the managed location name.
     */
    @POST("travelNavigation/updateShootingLocManageName")
    Call<BaseModel> updateShootingLocManageName(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Deletes an organization created by addShootingLocManageOrganization.
     */
    @POST("travelNavigation/deleteShootingLocManageOrganization")
    Call<BaseModel> deleteShootingLocManageOrganization(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * The Three-suffixed update for a managed location.
     */
    @POST("travelNavigation/updateShootingLocManageThree")
    Call<BaseModel> updateShootingLocManageThree(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Updates the notice that shootingLocManageNotice reads.
     */
    @POST("travelNavigation/updateShootingLocManageNotice")
    Call<BaseModel> updateShootingLocManageNotice(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Updates an assistant; deleteShootingLocManageAssistant removes one.
     */
    @POST("travelNavigation/updateShootingLocManageAssistant")
    Call<BaseModel> updateShootingLocManageAssistant(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Reads the notice as a single NearbyImageBean.
     */
    @POST("travelNavigation/shootingLocManageNotice")
    Call<BaseModel<NearbyImageBean>> shootingLocManageNotice(@Header("Authorization") String token,@Body Map<String, Object> param);

    //單位
    @POST("travelNavigation/getShootingLocManage")
    Call<BaseModel<ManageOrganizationBean>> getShootingLocManage(@Header("Authorization") String token,@Body Map<String, Object> param);

    //單位
    @POST("travelNavigation/getShootingLocManageIntroduce")
    Call<BaseModel<IntroduceDetailsBean>> getShootingLocManageIntroduce(@Header("Authorization") String token,@Body Map<String, Object> param);

    //單位
    @POST("travelNavigation/getChapter")
    Call<BaseModel<IntroduceChapterBean>> getChapter(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Posts under users/ with the token.
     */
    @POST("users/updateUserInfoApp")
    Call<BaseModel> updateUserInfoApp(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns shopkeeper types as PicTypesBean.
     */
    @POST("shopkeeperNavigation/listShopkeeperType")
    Call<BaseModel<List<PicTypesBean>>> listShopkeeperType(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Posts under shopkeeperNavigation/, while listAnniversaryPic and addAnniversaryPic use
     * myOpenAlbum/ paths.
     */
    @POST("shopkeeperNavigation/updateAnniversaryPicOrderBy")
    Call<BaseModel> updateAnniversaryPicOrderBy(@Header("Authorization") String token,@Body Map<String, Object> param);


    /**
     * The method name says anniversary but the path is myOpenAlbum/myOpenAlbumInfoShowThree.
     */
    @POST("myOpenAlbum/myOpenAlbumInfoShowThree")
    Call<BaseModel<List<NearbyImageBean>>> listAnniversaryPic(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Adds a shopkeeper note; listShopkeeperNote reads them.
     */
    @POST("shopkeeperNavigation/addShopkeeperNote")
    Call<BaseModel> addShopkeeperNote(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Under shopkeeperNavigation/, unlike its myOpenAlbum/ siblings.
     */
    @POST("shopkeeperNavigation/deleteAnniversaryPic")
    Call<BaseModel> deleteAnniversaryPic(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Reorders propaganda pictures.
     */
    @POST("shopkeeperNavigation/updatePropagandaPicOrderBy")
    Call<BaseModel> updatePropagandaPicOrderBy(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Sends only the token and returns an InstallationCodeBean.
     */
    @POST("dic/installationCode")
    Call<BaseModel<InstallationCodeBean>> installationCode(@Header("Authorization") String token);

    //多人同頻
    @POST("groupApp/addTeamOwnTalk")
    Call<BaseModel> addTeamOwnTalk(@Header("Authorization") String token,@Body Map<String, Object> param);

    //多人同頻
    @POST("groupApp/returnTeam")
    Call<BaseModel> returnTeam(@Header("Authorization") String token,@Body Map<String, Object> param);


    /**
     * Sends only the token and returns List<GroupListBean>, the class from the gen.bean package.
     */
    @POST("groupApp/listTeamInfo")
    Call<BaseModel<List<GroupListBean>>> listTeamInfo(@Header("Authorization") String token);

    /**
     * Removes a person from a team.
     */
    @POST("groupApp/deleteTeamInfoPeople")
    Call<BaseModel> deleteTeamInfoPeople(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Updates several team members at once.
     */
    @POST("groupApp/updateTeamInfoPeopleHomeMany")
    Call<BaseModel> updateTeamInfoPeopleHomeMany(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns a single GroupListBean.
     */
    @POST("groupApp/getTeamInstruction")
    Call<BaseModel<GroupListBean>> getTeamInstruction(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns a single GroupListBean.
     */
    @POST("groupApp/getTeamInfo")
    Call<BaseModel<GroupListBean>> getTeamInfo(@Header("Authorization") String token,@Body Map<String, Object> param);

    //脫離或離開小組
    @POST("groupApp/removeTeamInfoPeopleHome")
    Call<BaseModel> removeTeamInfoPeopleHome(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Token-only list of active teams.
     */
    @POST("groupApp/listTeamInfoActiveApp")
    Call<BaseModel<List<GroupListBean>>> listTeamInfoActiveApp(@Header("Authorization") String token);

    /**
     * Changes a team password, passed in param.
     */
    @POST("groupApp/updateTeamInfoPassword")
    Call<BaseModel> updateTeamInfoPassword(@Header("Authorization") String token,@Body Map<String, Object> param);



    //   加入組別
    @POST("groupApp/addTeamInfoByCommunityInfo")
    Call<BaseModel> addTeamInfoByCommunityInfo(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Sends only the token and returns List<LuoBean>.
     */
    @POST("groupApp/communityInfoList")
    Call<BaseModel<List<LuoBean>>> communityInfoList(@Header("Authorization") String token);

    //   加入組別
    @POST("groupApp/addTeamInfoPeoplePass")
    Call<BaseModel<IDBean>> addTeamInfoPeoplePass(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Adds the caller to an active team.
     */
    @POST("groupApp/addPhotographerActiveTeam")
    Call<BaseModel> addPhotographerActiveTeam(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns team members as GroupListBean.
     */
    @POST("groupApp/listTeamInfoPeople")
    Call<BaseModel<List<GroupListBean>>> listTeamInfoPeople(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Sends only the token; the answer is a raw BaseModel.
     */
    @POST("groupApp/existTeamInfoApp")
    Call<BaseModel> existTeamInfoApp(@Header("Authorization") String token);


    /**
     * Token-only; returns one GroupListBean.
     */
    @POST("groupApp/getPhotographerActiveTeamApp")
    Call<BaseModel<GroupListBean>> getPhotographerActiveTeamApp(@Header("Authorization") String token);

    /**
     * Returns trajectories as GroupListBean.
     */
    @POST("groupApp/photographerRealTrajectoryList")
    Call<BaseModel<List<GroupListBean>>> photographerRealTrajectoryList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Returns one GroupLocationBean.
     */
    @POST("groupApp/photographerRealCoordinate")
    Call<BaseModel<GroupLocationBean>> photographerRealCoordinate(@Header("Authorization") String token,@Body Map<String, Object> param);

    //添加经纬度
    @POST("groupApp/addPhotographerRealTrajectoryApp")
    Call<BaseModel<GroupLocationBean>> addPhotographerRealTrajectory(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * No identifier is decoded, unlike addGroup further down, which returns IDBean.
     */
    @POST("groupApp/photographyGroupAddGroup")
    Call<BaseModel> photographyGroupAddGroup(@Header("Authorization") String token,@Body Map<String, Object> param);

    //获取群组列表
    @POST("groupApp/photographyGroupList")
    Call<BaseModel<List<GroupListBean>>> photographyGroupList(@Header("Authorization") String token);

    //返回多人同频
    @POST("groupApp/returnActiveTeam")
    Call<BaseModel> returnActiveTeam(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Updates a team's hotel name.
     */
    @POST("groupApp/updateTeamInfoHotelName")
    Call<BaseModel> updateTeamInfoHotelName(@Header("Authorization") String token,@Body Map<String, Object> param);

    //获取图片标签列表
    @POST("picComment/picCommentThumbsUpList")
    Call<BaseModel<List<NavigationBookDetails>>> picCommentThumbsUpList(@Header("Authorization") String token,@Body Map<String, Object> param);

    //获取图片标签列表
    @POST("picComment/picCommentPhotographerList")
    Call<BaseModel<List<NavigationBookDetails>>> picCommentPhotographerList(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Adds a thumbs-up to a comment.
     */
    @POST("picComment/addPicCommentThumbsUp")
    Call<BaseModel> addPicCommentThumbsUp(@Header("Authorization") String token,@Body Map<String, Object> param);

    @Multipart
    @POST("footprintNote/addFootprintNoteVoice")
    Call<BaseModel> addFootprintNoteVoice(@Header("Authorization") String token, @QueryMap Map<String, Object> param, @Part List<MultipartBody.Part> speechAuditionList);

    /**
     * Deletes a note voice; no multipart body is needed.
     */
    @POST("footprintNote/deleteFootprintNoteVoice")
    Call<BaseModel> deleteFootprintNoteVoice(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Maps to footprintNote/listFootprintNoteThreeMap, a path that listFootprintNoteThrees also
     * posts to, decoding MyServiceNoteBean instead of NoteTrackListBean.
     */
    @POST("footprintNote/listFootprintNoteThreeMap")
    Call<BaseModel<NoteTrackListBean>> listFootprintNoteThree(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * Needs the token, unlike cancellationUser further down, which sends only the token.
     */
    @POST("EditInformation/cancelUserThree")
    Call<BaseModel> cancelUserThree(@Header("Authorization") String token,@Body Map<String, Object> param);

    /**
     * The method name says anniversary but the path is myOpenAlbum/addMyOpenAlbumInfo.
     */
    @POST("myOpenAlbum/addMyOpenAlbumInfo")
    Call<BaseModel> addAnniversaryPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns IdBean from travelNotes/addFootprint.
     */
    @POST("travelNotes/addFootprint")
    Call<BaseModel<IdBean>> addFootprint(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns IDBean for the new group.
     */
    @POST("groupApp/addGroup")
    Call<BaseModel<IDBean>> addGroup(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Maps to communicationNotice/addWithdrawCarping; deleteWithdrawCarping further down uses the
     * matching path.
     */
    @POST("communicationNotice/addWithdrawCarping")
    Call<BaseModel> addManyToOneCommunication(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts a report under communicationNotice/.
     */
    @POST("communicationNotice/addManyToOneReport")
    Call<BaseModel> addManyToOneReport(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts a thumbs-up under communicationNotice/.
     */
    @POST("communicationNotice/addManyToOneThumbsUp")
    Call<BaseModel> addManyToOneThumbsUp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Creates an open album; updateMyOpenAlbumThree edits it.
     */
    @POST("myOpenAlbum/addMyOpenAlbumThree")
    Call<BaseModel> addMyOpenAlbumThree(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a book line; updateNavigationBookLine and deleteNavigationBookLine manage it.
     */
    @POST("navigationBook/addNavigationBookLine")
    Call<BaseModel> addNavigationBookLine(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a location to a book line.
     */
    @POST("navigationBook/addNavigationBookLineLoc")
    Call<BaseModel> addNavigationBookLineLoc(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a note to a book line.
     */
    @POST("navigationBook/addNavigationBookLineNote")
    Call<BaseModel> addNavigationBookLineNote(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a picture to a book line.
     */
    @POST("navigationBook/addNavigationBookLinePic")
    Call<BaseModel> addNavigationBookLinePic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a trace to a book line.
     */
    @POST("navigationBook/addNavigationBookLineTrace")
    Call<BaseModel> addNavigationBookLineTrace(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * navigationBook/ counterpart of travelNotesAddNavigationBookThumbsUp.
     */
    @POST("navigationBook/addNavigationBookThumbsUp")
    Call<BaseModel> addNavigationBookThumbsUp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a navigation picture under travelNavigation/.
     */
    @POST("travelNavigation/addNavigationPic")
    Call<BaseModel> addNavigationPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts under groupFeeApp/.
     */
    @POST("groupFeeApp/addNoExpenseApp")
    Call<BaseModel> addNoExpenseApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a no-expense time; getNoExpenseTimeApp reads them.
     */
    @POST("groupFeeApp/addNoExpenseTimeApp")
    Call<BaseModel> addNoExpenseTimeApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds an organization photographer.
     */
    @POST("myHometown/addOrganizationPhotographer")
    Call<BaseModel> addOrganizationPhotographer(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The Shop suffix of the method name maps to shopkeeperNavigation/addShopkeeperPhotographer.
     */
    @POST("shopkeeperNavigation/addShopkeeperPhotographer")
    Call<BaseModel> addOrganizationPhotographerShop(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts a contribution under communityPicMatch/.
     */
    @POST("communityPicMatch/addPhoneMatchContribution")
    Call<BaseModel> addPhoneMatchContribution(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts a real address under groupApp/.
     */
    @POST("groupApp/addPhotographerRealAddress")
    Call<BaseModel> addPhotographerRealAddress(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a picture collection.
     */
    @POST("myHometown/addPicCollection")
    Call<BaseModel> addPicCollection(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds an item to a picture collection.
     */
    @POST("myHometown/addPicCollectionInfo")
    Call<BaseModel> addPicCollectionInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds comment info.
     */
    @POST("picComment/addPicCommentInfo")
    Call<BaseModel> addPicCommentInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Reports a comment.
     */
    @POST("picComment/addPicCommentReport")
    Call<BaseModel> addPicCommentReport(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts a picture message to a team.
     */
    @POST("groupApp/addPicTeamOwnTalk")
    Call<BaseModel> addPicTeamOwnTalk(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a propaganda picture.
     */
    @POST("shopkeeperNavigation/addPropagandaPic")
    Call<BaseModel> addPropagandaPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts under communicationNotice/.
     */
    @POST("communicationNotice/addPulledBlack")
    Call<BaseModel> addPulledBlack(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a re-organization photographer.
     */
    @POST("myHometown/addReOrganizationPhotographer")
    Call<BaseModel> addReOrganizationPhotographer(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts under pictureText/.
     */
    @POST("pictureText/addShootingLoc")
    Call<BaseModel> addShootingLoc(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns the new shop's IDBean.
     */
    @POST("shopkeeperNavigation/addShopInfo")
    Call<BaseModel<IDBean>> addShopInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a book or group for a shopkeeper.
     */
    @POST("shopkeeperNavigation/addShopkeeperBookOrGroup")
    Call<BaseModel> addShopkeeperBookOrGroup(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a shopkeeper type.
     */
    @POST("shopkeeperNavigation/addShopkeeperType")
    Call<BaseModel> addShopkeeperType(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a cost earning.
     */
    @POST("groupFeeApp/addTeamCostEarningApp")
    Call<BaseModel> addTeamCostEarningApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a cost expense.
     */
    @POST("groupFeeApp/addTeamCostExpenseApp")
    Call<BaseModel> addTeamCostExpenseApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a team member.
     */
    @POST("groupApp/addTeamInfoPeople")
    Call<BaseModel> addTeamInfoPeople(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a team instruction.
     */
    @POST("groupApp/addTeamInstruction")
    Call<BaseModel> addTeamInstruction(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts under theme/.
     */
    @POST("theme/addThemePicThree")
    Call<BaseModel> addThemePicThree(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Adds a trace navigation.
     */
    @POST("travelNotes/addTraceNavigation")
    Call<BaseModel> addTraceNavigation(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts to groupApp/sendInstructions. speechLength is added to the URL as a decimal string,
     * and a null teamId or followPhotographyId is left out of the query by Retrofit. The audio
     * travels in the multipart parts.
     */
    @Multipart
    @POST("groupApp/sendInstructions")
    Call<BaseModel> addVoiceTeamOwnTalk(@Header("Authorization") String token, @Query("speechLength") long speechLength,
            @Query("teamId") String teamId, @Query("followPhotographyId") String followPhotographyId, @Part List<MultipartBody.Part> parts);

    /**
     * Returns a VersionBean.
     */
    @POST("dic/appEdition")
    Call<BaseModel<VersionBean>> appEdition(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns a PicPathBean.
     */
    @POST("dic/appPicShare")
    Call<BaseModel<PicPathBean>> appPicShare(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns a PicPathBean, like appPicShare.
     */
    @POST("dic/appletPic")
    Call<BaseModel<PicPathBean>> appletPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Lists atlases as NearbyImageBean.
     */
    @POST("share/atlasList")
    Call<BaseModel<List<NearbyImageBean>>> atlasList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Audits an earning.
     */
    @POST("groupFeeApp/auditTeamCostEarningApp")
    Call<BaseModel> auditTeamCostEarningApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Audits an expense.
     */
    @POST("groupFeeApp/auditTeamCostExpenseApp")
    Call<BaseModel> auditTeamCostExpenseApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Token-only; returns AwarenessAndGeologyTypeBean.
     */
    @POST("dic/awarenessAndGeologyType")
    Call<BaseModel<AwarenessAndGeologyTypeBean>> awarenessAndGeologyType(@Header("Authorization") String token);

    /**
     * Sends only the token; the account to cancel is the one the token names.
     */
    @POST("EditInformation/cancellationUser")
    Call<BaseModel> cancellationUser(@Header("Authorization") String token);

    /**
     * Lists collected pictures.
     */
    @POST("near/collectPicList")
    Call<BaseModel<List<NearbyImageBean>>> collectPicList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns NavigationBookDetails elements, like the other thumbs-up lists.
     */
    @POST("communicationNotice/communicationThumbsUpList")
    Call<BaseModel<List<NavigationBookDetails>>> communicationThumbsUpList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns a raw BaseModel for a phone check.
     */
    @POST("communityPicMatch/communityPicMatchPhoneJudge")
    Call<BaseModel> communityPicMatchPhoneJudge(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a chapter under travelNavigation/.
     */
    @POST("travelNavigation/deleteChapter")
    Call<BaseModel> deleteChapter(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a chapter picture.
     */
    @POST("travelNavigation/deleteChapterPic")
    Call<BaseModel> deleteChapterPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a footprint note.
     */
    @POST("footprintNote/deleteFootprintNote")
    Call<BaseModel> deleteFootprintNote(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Removes a location from a book line.
     */
    @POST("navigationBook/deleteNavigationBookLineLoc")
    Call<BaseModel> deleteNavigationBookLineLoc(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Removes a note from a book line.
     */
    @POST("navigationBook/deleteNavigationBookLineNote")
    Call<BaseModel> deleteNavigationBookLineNote(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Removes a picture from a book line.
     */
    @POST("navigationBook/deleteNavigationBookLinePic")
    Call<BaseModel> deleteNavigationBookLinePic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Removes a shopkeeper from a book line.
     */
    @POST("navigationBook/deleteNavigationBookLineShopkeeper")
    Call<BaseModel> deleteNavigationBookLineShopkeeper(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Removes a trace from a book line.
     */
    @POST("navigationBook/deleteNavigationBookLineTrace")
    Call<BaseModel> deleteNavigationBookLineTrace(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a navigation picture under travelNavigation/; footprintDeleteNavigationPic uses
     * footprint/.
     */
    @POST("travelNavigation/deleteNavigationPic")
    Call<BaseModel> deleteNavigationPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Maps to shopkeeperNavigation/deleteShopkeeperPhotographer.
     */
    @POST("shopkeeperNavigation/deleteShopkeeperPhotographer")
    Call<BaseModel> deleteOrganizationPhotographerShop(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a photographer navigation.
     */
    @POST("footprint/deletePhotographerNavigation")
    Call<BaseModel> deletePhotographerNavigation(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a share picture.
     */
    @POST("share/deletePhotographerSharePic")
    Call<BaseModel> deletePhotographerSharePic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a photographer trace.
     */
    @POST("footprint/deletePhotographerTrace")
    Call<BaseModel> deletePhotographerTrace(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a picture collection.
     */
    @POST("myHometown/deletePicCollection")
    Call<BaseModel> deletePicCollection(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a collection item.
     */
    @POST("myHometown/deletePicCollectionInfo")
    Call<BaseModel> deletePicCollectionInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a comment.
     */
    @POST("picComment/deletePicComment")
    Call<BaseModel> deletePicComment(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a propaganda picture.
     */
    @POST("shopkeeperNavigation/deletePropagandaPic")
    Call<BaseModel> deletePropagandaPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a re-organization photographer.
     */
    @POST("myHometown/deleteReOrganizationPhotographer")
    Call<BaseModel> deleteReOrganizationPhotographer(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes an assistant.
     */
    @POST("travelNavigation/deleteShootingLocManageAssistant")
    Call<BaseModel> deleteShootingLocManageAssistant(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a recommended line.
     */
    @POST("travelNavigation/deleteShootingLocManageRecLine")
    Call<BaseModel> deleteShootingLocManageRecLine(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a shop.
     */
    @POST("shopkeeperNavigation/deleteShopInfo")
    Call<BaseModel> deleteShopInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes an open album by id under myOpenAlbum/.
     */
    @POST("myOpenAlbum/deleteShopInfoOpenAlbumId")
    Call<BaseModel> deleteShopInfoOpenAlbumId(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a shopkeeper book or group.
     */
    @POST("shopkeeperNavigation/deleteShopkeeperBookOrGroup")
    Call<BaseModel> deleteShopkeeperBookOrGroup(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a shopkeeper note.
     */
    @POST("shopkeeperNavigation/deleteShopkeeperNote")
    Call<BaseModel> deleteShopkeeperNote(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes an earning.
     */
    @POST("groupFeeApp/deleteTeamCostEarningApp")
    Call<BaseModel> deleteTeamCostEarningApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes an expense.
     */
    @POST("groupFeeApp/deleteTeamCostExpenseApp")
    Call<BaseModel> deleteTeamCostExpenseApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a team.
     */
    @POST("groupApp/deleteTeamInfo")
    Call<BaseModel> deleteTeamInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Deletes a trace picture.
     */
    @POST("footprint/deleteTracePic")
    Call<BaseModel> deleteTracePic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Pairs with addManyToOneCommunication's path.
     */
    @POST("communicationNotice/deleteWithdrawCarping")
    Call<BaseModel> deleteWithdrawCarping(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns an ExistFootprintNoteBean.
     */
    @POST("footprintNote/existFootprintNote")
    Call<BaseModel<ExistFootprintNoteBean>> existFootprintNote(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Lists users as NearbyImageBean.
     */
    @POST("dic/focusMyUserList")
    Call<BaseModel<List<NearbyImageBean>>> focusMyUserList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Same footprint/allPic path as footprintAllPic2, decoded with MatchingImageBean pages.
     */
    @POST("footprint/allPic")
    Call<BaseModel<BasePageModel<MatchingImageBean>>> footprintAllPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The footprint/ delete; deleteNavigationPic posts to travelNavigation/.
     */
    @POST("footprint/deleteNavigationPic")
    Call<BaseModel> footprintDeleteNavigationPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts under order/ and returns one NavigationBean.
     */
    @POST("order/freeNavigationAndTraceNew")
    Call<BaseModel<NavigationBean>> freeNavigationAndTrace(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns an AADetailsBean.
     */
    @POST("groupFeeApp/getAASummaryApp")
    Call<BaseModel<AADetailsBean>> getAASummaryApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns an AddressByCoordinateBean.
     */
    @POST("communityPicMatch/getAddressByCoordinate")
    Call<BaseModel<AddressByCoordinateBean>> getAddressByCoordinate(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns a GameDetailsBean.
     */
    @POST("communityPicMatch/getCommunityPicMatchPhone")
    Call<BaseModel<GameDetailsBean>> getCommunityPicMatchPhone(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The method name says getDicTeamCostInfo but the path is groupFeeApp/getTeamCostExpenseApp.
     * getDicTeamCostInfos below is the one posting to getDicTeamCostInfo.
     */
    @POST("groupFeeApp/getTeamCostExpenseApp")
    Call<BaseModel<AASummaryBean>> getDicTeamCostInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Token-only; returns a List<MoneyBean> from groupFeeApp/getDicTeamCostInfo.
     */
    @POST("groupFeeApp/getDicTeamCostInfo")
    Call<BaseModel<List<MoneyBean>>> getDicTeamCostInfos(@Header("Authorization") String token);

    /**
     * Maps to near/listNearPicApp.
     */
    @POST("near/listNearPicApp")
    Call<BaseModel<List<NearbyImageBean>>> getListNearPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Maps to near/listNearShootLoc.
     */
    @POST("near/listNearShootLoc")
    Call<BaseModel<List<NearbyImageBean>>> getListNearShootLoc(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Takes no token, so it can run before login; returns List<AreaBean>.
     */
    @POST("users/listPhonePrefix")
    Call<BaseModel<List<AreaBean>>> getListPhonePrefix();

    /**
     * Maps to near/listShootingLocNavigationNew and returns a NearbyListBean.
     */
    @POST("near/listShootingLocNavigationNew")
    Call<BaseModel<NearbyListBean>> getListShootingLocnavigation(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns one album as NearbyImageBean.
     */
    @POST("myAlbum/getMyAlbumDetail")
    Call<BaseModel<NearbyImageBean>> getMyAlbumDetail(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Maps to goldExclusive/naPicList.
     */
    @POST("goldExclusive/naPicList")
    Call<BaseModel<List<NearbyImageBean>>> getNaPicList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns addresses as AreList.
     */
    @POST("navigationBook/getNavigationBookAddress")
    Call<BaseModel<List<AreList>>> getNavigationBookAddress(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns a NavigationBookLineBean.
     */
    @POST("navigationBook/getNavigationBookLineInfo")
    Call<BaseModel<NavigationBookLineBean>> getNavigationBookLineInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Maps to listNoExpenseTimeApp and returns NoExpenseTimeBean elements.
     */
    @POST("groupFeeApp/listNoExpenseTimeApp")
    Call<BaseModel<List<NoExpenseTimeBean>>> getNoExpenseTimeApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns one NavigationBean.
     */
    @POST("navigation/getOrderDetails")
    Call<BaseModel<NavigationBean>> getOrderDetails(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns an OrganizationLeaderBean.
     */
    @POST("myHometown/getOrganizationLeader")
    Call<BaseModel<OrganizationLeaderBean>> getOrganizationLeader(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Same path as getPhotographerTraceNews, decoded with NavigationBean pages.
     */
    @POST("navigation/photographerTraceNew")
    Call<BaseModel<BasePageModel<NavigationBean>>> getPhotographerTraceNew(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns one NearbyImageBean from travelNavigation/getPicInfo.
     */
    @POST("travelNavigation/getPicInfo")
    Call<BaseModel<NearbyImageBean>> getPicInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns NavigationBean pages.
     */
    @POST("navigation/getServiceNavigation")
    Call<BaseModel<BasePageModel<NavigationBean>>> getServiceNavigation(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns NavigationBean pages.
     */
    @POST("navigation/getServiceTrackListNew")
    Call<BaseModel<BasePageModel<NavigationBean>>> getServiceTrackListNew(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns one ShopBean.
     */
    @POST("shopkeeperNavigation/getShopInfo")
    Call<BaseModel<ShopBean>> getShopInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns one AASummaryBean.
     */
    @POST("groupFeeApp/getTeamCostEarningApp")
    Call<BaseModel<AASummaryBean>> getTeamCostEarningApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns a TrackingDetailsBean.
     */
    @POST("footprint/getTraceDetailBase")
    Call<BaseModel<TrackingDetailsBean>> getTraceDetailBase(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Maps to footprint/uploadMemoryImg through a plain map body, not multipart.
     */
    @POST("footprint/uploadMemoryImg")
    Call<BaseModel> imageupload(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns a VoiceBean.
     */
    @POST("groupApp/instructionsLimit")
    Call<BaseModel<VoiceBean>> instructionsLimit(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Token-only; returns GameListBean elements.
     */
    @POST("communityPicMatch/listCommunityPicMatchPhone")
    Call<BaseModel<List<GameListBean>>> listCommunityPicMatchPhone(@Header("Authorization") String token);

    /**
     * Returns PayBean elements.
     */
    @POST("groupFeeApp/listCompensationApp")
    Call<BaseModel<List<PayBean>>> listCompensationApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The method name says listFootprintNoteThreeMap but the path is
     * footprintNote/listTraceMapThree.
     */
    @POST("footprintNote/listTraceMapThree")
    Call<BaseModel<List<NoteTrackListBean>>> listFootprintNoteThreeMap(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Same path as listFootprintNoteThree, decoded as MyServiceNoteBean.
     */
    @POST("footprintNote/listFootprintNoteThreeMap")
    Call<BaseModel<MyServiceNoteBean>> listFootprintNoteThrees(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Token-only; returns AreList elements.
     */
    @POST("dic/listLinePub")
    Call<BaseModel<List<AreList>>> listLinePub(@Header("Authorization") String token);

    /**
     * Token-only; returns CommonType elements.
     */
    @POST("dic/listLoc")
    Call<BaseModel<List<CommonType>>> listLoc(@Header("Authorization") String token);

    /**
     * Returns one SharesBean.
     */
    @POST("myOpenAlbum/listMyOpenAlbum")
    Call<BaseModel<SharesBean>> listMyOpenAlbum(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns ShopBean elements.
     */
    @POST("myOpenAlbum/listMyOpenAlbumThree")
    Call<BaseModel<List<ShopBean>>> listMyOpenAlbumThree(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns NoExpenseTimeBean elements.
     */
    @POST("groupFeeApp/listNoExpenseTimeDateApp")
    Call<BaseModel<List<NoExpenseTimeBean>>> listNoExpenseTimeDateApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns PayBean elements.
     */
    @POST("groupFeeApp/listPayStatistics")
    Call<BaseModel<List<PayBean>>> listPayStatistics(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The path is listPhotographerRealTrajectory; returns ListPhotographerRealTrajectoryBean.
     */
    @POST("groupApp/listPhotographerRealTrajectory")
    Call<BaseModel<ListPhotographerRealTrajectoryBean>> listPhotographerRealAddressApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Token-only; returns PicTypesBean elements.
     */
    @POST("picInfo/listPicLabel")
    Call<BaseModel<List<PicTypesBean>>> listPicLabel(@Header("Authorization") String token);

    /**
     * Lists propaganda pictures.
     */
    @POST("shopkeeperNavigation/listPropagandaPic")
    Call<BaseModel<List<NearbyImageBean>>> listPropagandaPic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns ShopBean elements.
     */
    @POST("shopkeeperNavigation/listShopInfo")
    Call<BaseModel<List<ShopBean>>> listShopInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Lists shopkeeper notes.
     */
    @POST("shopkeeperNavigation/listShopkeeperNote")
    Call<BaseModel<List<NearbyImageBean>>> listShopkeeperNote(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns AASummaryBean elements.
     */
    @POST("groupFeeApp/listTeamCostEarningApp")
    Call<BaseModel<List<AASummaryBean>>> listTeamCostEarningApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns AASummaryBean elements.
     */
    @POST("groupFeeApp/listTeamCostExpenseAllowanceApp")
    Call<BaseModel<List<AASummaryBean>>> listTeamCostExpenseAllowanceApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns AASummaryBean elements.
     */
    @POST("groupFeeApp/listTeamCostExpenseApp")
    Call<BaseModel<List<AASummaryBean>>> listTeamCostExpenseApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns a GroupDetailsBean.
     */
    @POST("groupApp/listTeamInfoActiveDetails")
    Call<BaseModel<GroupDetailsBean>> listTeamInfoActiveDetails(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns TeamInfoPeopleHomeBean elements.
     */
    @POST("groupApp/listTeamInfoPeopleHome")
    Call<BaseModel<List<TeamInfoPeopleHomeBean>>> listTeamInfoPeopleHome(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns MessageBean elements.
     */
    @POST("groupApp/listTeamOwnTalkApp")
    Call<BaseModel<List<MessageBean>>> listTeamOwnTalkApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns TraceDetailsBean elements.
     */
    @POST("footprintNote/listTraceMapThreeNew")
    Call<BaseModel<List<TraceDetailsBean>>> listTraceMapThreeNew(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns PicTypesBean elements.
     */
    @POST("travelNotes/listTravelNotesTypeModel")
    Call<BaseModel<List<PicTypesBean>>> listTravelNotesTypeModel(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Token-only variant.
     */
    @POST("travelNotes/listTravelNotesTypePic")
    Call<BaseModel<List<PicTypesBean>>> listTravelNotesTypePic(@Header("Authorization") String token);

    /**
     * Maps to communicationNotice/photographyCarpingCommentNew and returns CommentBean elements.
     */
    @POST("communicationNotice/photographyCarpingCommentNew")
    Call<BaseModel<List<CommentBean>>> manyToOneCommunicationList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns MemberBean elements.
     */
    @POST("groupFeeApp/memberAASummary")
    Call<BaseModel<List<MemberBean>>> memberAASummary(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Same path as myHometownList, decoded as one HometownBean.
     */
    @POST("myHometown/myHometown")
    Call<BaseModel<HometownBean>> myHometown(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Lists book lines.
     */
    @POST("navigationBook/navigationBookLine")
    Call<BaseModel<List<NearbyImageBean>>> navigationBookLine(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The path spells navigationBookLisThree; the Shop variant below uses navigationBookListThree.
     */
    @POST("myHometown/navigationBookLisThree")
    Call<BaseModel<List<IntroduceBean>>> navigationBookLisThree(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns IntroduceBean elements.
     */
    @POST("shopkeeperNavigation/navigationBookListThree")
    Call<BaseModel<List<IntroduceBean>>> navigationBookListThreeShop(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Token-only; returns NavigationBean elements.
     */
    @POST("navigation/navigationInfo")
    Call<BaseModel<List<NavigationBean>>> navigationList(@Header("Authorization") String token);

    /**
     * Returns a PicBean.
     */
    @POST("near/nearPicByPicId")
    Call<BaseModel<PicBean>> nearPicByPicId(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns MoneyBean elements.
     */
    @POST("groupFeeApp/noExpenseTime")
    Call<BaseModel<List<MoneyBean>>> noExpenseTime(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Lists traces under myAlbum/.
     */
    @POST("myAlbum/photographerTraceList")
    Call<BaseModel<List<NearbyImageBean>>> photographerTraceList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns IntroduceBean elements.
     */
    @POST("myHometown/photographyGroupListThree")
    Call<BaseModel<List<IntroduceBean>>> photographyGroupListThree(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The shopkeeperNavigation/ twin of photographyGroupListThree.
     */
    @POST("shopkeeperNavigation/photographyGroupListThree")
    Call<BaseModel<List<IntroduceBean>>> photographyGroupListThreeShop(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The method name says picAttributeList but the path is near/groupPicList.
     */
    @POST("near/groupPicList")
    Call<BaseModel<List<NearbyImageBean>>> picAttributeList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Lists collection items.
     */
    @POST("myHometown/picCollectionInfoListThree")
    Call<BaseModel<List<NearbyImageBean>>> picCollectionInfoListThree(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns PicCollectionListBean elements.
     */
    @POST("myHometown/picCollectionList")
    Call<BaseModel<List<PicCollectionListBean>>> picCollectionList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Takes no token.
     */
    @POST("privacyPolicyNew")
    Call<BaseModel> privacyPolicyNew();

    /**
     * Returns CommonType elements.
     */
    @POST("communicationNotice/reportMessage")
    Call<BaseModel<List<CommonType>>> reportMessage(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Maps to shopkeeperNavigation/returnShopkeeperPhotographer.
     */
    @POST("shopkeeperNavigation/returnShopkeeperPhotographer")
    Call<BaseModel> returnShopkeeperPhotographerShop(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns ManageOrganizationBean elements.
     */
    @POST("travelNavigation/shootingLocOrganizationList")
    Call<BaseModel<List<ManageOrganizationBean>>> shootingLocOrganizationList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Maps to shopkeeperNavigation/addThumbsUp.
     */
    @POST("shopkeeperNavigation/addThumbsUp")
    Call<BaseModel> shopAddThumbsUp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns NavigationBookDetails elements.
     */
    @POST("shopkeeperNavigation/thumbsUpList")
    Call<BaseModel<List<NavigationBookDetails>>> shopThumbsUpList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns NearbyImageBean elements.
     */
    @POST("near/showPicThreeApp")
    Call<BaseModel<List<NearbyImageBean>>> showPicThreeApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns RegionBean elements.
     */
    @POST("near/signPhotographerListByArea")
    Call<BaseModel<List<RegionBean>>> signPhotographerListByArea(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Posts to footprintNote/addFootprintNoteVoice, like addFootprintNoteVoice, but sends a single
     * type query value instead of a query map.
     */
    @Multipart
    @POST("footprintNote/addFootprintNoteVoice")
    Call<BaseModel> test(@Header("Authorization") String token, @Query("type") String type, @Part List<MultipartBody.Part> parts);

    /**
     * Maps to picEdit/picInfoThumbsUpList.
     */
    @POST("picEdit/picInfoThumbsUpList")
    Call<BaseModel<List<NavigationBookDetails>>> thumbsUpList(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Returns NearbyImageBean pages.
     */
    @POST("navigation/travelNavigationPhotographerTrace")
    Call<BaseModel<BasePageModel<NearbyImageBean>>> travelNavigationPhotographerTrace(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates the avatar.
     */
    @POST("EditInformation/updateAvatarApp")
    Call<BaseModel> updateAvatarApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates a chapter.
     */
    @POST("travelNavigation/updateChapter")
    Call<BaseModel> updateChapter(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates the mobile number.
     */
    @POST("EditInformation/updateMobile")
    Call<BaseModel> updateMobile(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates an open album.
     */
    @POST("myOpenAlbum/updateMyOpenAlbumThree")
    Call<BaseModel> updateMyOpenAlbumThree(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The method name says update but the request posts to order/deleteMyOrderInfoThree.
     */
    @POST("order/deleteMyOrderInfoThree")
    Call<BaseModel> updateMyOrderInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates the password.
     */
    @POST("EditInformation/updatePassword")
    Call<BaseModel> updatePassword(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates a picture collection.
     */
    @POST("myHometown/updatePicCollection")
    Call<BaseModel> updatePicCollection(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Reorders collection items.
     */
    @POST("myHometown/updatePicCollectionInfoOrderBy")
    Call<BaseModel> updatePicCollectionInfoOrderBy(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The travelNavigation/ updatePicInfo; updatePicInfoThree posts to picEdit/.
     */
    @POST("travelNavigation/updatePicInfo")
    Call<BaseModel> updatePicInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates a share picture.
     */
    @POST("share/updateSharePic")
    Call<BaseModel> updateSharePic(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates a shop.
     */
    @POST("shopkeeperNavigation/updateShopInfo")
    Call<BaseModel> updateShopInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates an earning.
     */
    @POST("groupFeeApp/updateTeamCostEarningApp")
    Call<BaseModel> updateTeamCostEarningApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates an expense.
     */
    @POST("groupFeeApp/updateTeamCostExpenseApp")
    Call<BaseModel> updateTeamCostExpenseApp(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates a team.
     */
    @POST("groupApp/updateTeamInfo")
    Call<BaseModel> updateTeamInfo(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Updates team instructions.
     */
    @POST("groupApp/updateTeamInfoInstructions")
    Call<BaseModel> updateTeamInfoInstructions(@Header("Authorization") String token, @Body Map<String, Object> param);

    @GET
    Call<ResponseBody> updateVersion(@Url String url);

    @Multipart
    @POST("footprintNote/addFootprintNotePic")
    Call<BaseModel<UploadInfo>> uploadFiles(@Header("Authorization") String token, @QueryMap Map<String, Object> param, @Part List<MultipartBody.Part> parts);

    /**
     * Returns a raw BaseModel.
     */
    @POST("shopkeeperNavigation/uploadPicLimit")
    Call<BaseModel> uploadPicLimit(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * The method name says useExplainList but the path is dic/threeInstructionsList.
     */
    @POST("dic/threeInstructionsList")
    Call<BaseModel<List<ExplainListBean>>> useExplainList(@Header("Authorization") String token);

    /**
     * Token-only.
     */
    @POST("travelNavigation/useLimit")
    Call<BaseModel> useLimit(@Header("Authorization") String token);

    /**
     * Takes no token; returns an AgreementBean.
     */
    @POST("communicationNotice/userProtocol")
    Call<BaseModel<AgreementBean>> userProtocol();

    /**
     * Withdraws from an organization.
     */
    @POST("myHometown/withdrawOrganization")
    Call<BaseModel> withdrawOrganization(@Header("Authorization") String token, @Body Map<String, Object> param);

    /**
     * Token-only; the answer is a raw BaseModel.
     */
    @POST("groupApp/withdrawTeamOwnTalkApp")
    Call<BaseModel> withdrawTeamOwnTalkApp(@Header("Authorization") String token);
}
