/*
 * Holds network locations as string constants: base addresses for the API, for images and for
 * voice files, followed by relative endpoint paths of the form folder/action. The class has no
 * methods and no mutable state. Joining BASE_URL with one of the path constants gives a full
 * request address, and joining an image or voice base with a file name gives a media address.
 * Several constants with near-identical names point into different server folders, and a few names
 * share one value, so only the string itself decides which endpoint a request reaches.
 */
package com.garvonor.wheretogo.http;

/**
 * Every member is a public static final String set from a literal, which makes each one a constant
 * variable in the Java language sense. Its value is copied into every class that reads it, so an
 * edited value reaches those classes only after they are rebuilt too. Nothing prevents creating an
 * instance, but an instance would hold no state of its own.
 */
public class NobugApi {

    /**
     * BASE_URL ends with a slash and the endpoint paths below start without one, so plain
     * concatenation yields exactly one separator: adding users/userThreeRegister produces a path
     * ending in api/users/userThreeRegister. Without the trailing slash, concatenation would fuse
     * the segments into apiusers/userThreeRegister, and standard relative-reference resolution
     * would drop the api segment altogether.
     */
    public static final String BASE_URL="https://www.travelapp.example/api/";
    /**
     * IMAGE_PATH ends without a slash, so any file name appended to it must bring its own leading
     * slash. Appending a.jpg directly would give a path ending in imageUploadPatha.jpg instead of
     * a file inside that folder. Unlike the numbered bases below, it is on the same host as
     * BASE_URL.
     */
    public static final String IMAGE_PATH="https://www.travelapp.example/imageUploadPath";
    /**
     * The five numbered bases IMAGE_PATH_0 through IMAGE_PATH_4 differ only in the trailing digit
     * of the folder name. Nothing in this class maps a number to one of them, so a caller needing
     * a particular folder must name the matching constant itself. Like IMAGE_PATH, each ends
     * without a slash.
     */
    public static final String IMAGE_PATH_0 = "http://cdn.travelapp.example/imageUploadPath0";
    public static final String IMAGE_PATH_1 = "http://cdn.travelapp.example/imageUploadPath1";
    public static final String IMAGE_PATH_2 = "http://cdn.travelapp.example/imageUploadPath2";
    public static final String IMAGE_PATH_3 = "http://cdn.travelapp.example/imageUploadPath3";
    /**
     * IMAGE_PATH_4 is the highest numbered base; no constant here covers a digit above 4.
     */
    public static final String IMAGE_PATH_4 = "http://cdn.travelapp.example/imageUploadPath4";
    //地图上图片路径
    public static final String IMAGE_PATH_MAP_PIC = "http://cdn.travelapp.example/imageUploadPath3";
    /**
     * BASE_IMAGE holds exactly the same string as IMAGE_PATH_3 and IMAGE_PATH_MAP_PIC. They remain
     * three separate constants, so changing one value leaves the other two untouched. Code that
     * reads the same folder through different names would then diverge unless all three are edited
     * together.
     */
    public static final String BASE_IMAGE="http://cdn.travelapp.example/imageUploadPath3";
    /**
     * BASE_VOICE ends in the same folder name as IMAGE_PATH but sits on the host used by the
     * numbered image bases, so the two are different locations despite the shared folder name. It
     * too ends without a slash.
     */
    public static final String BASE_VOICE="http://cdn.travelapp.example/imageUploadPath";

    //获取时间 2
    public static final String GETSERVICETRACKLISTNEW="navigation/getServiceTrackListNew";
    //获取协助旅拍路径 2
    public static final String GETSERVICETRACK="navigation/getServiceTrackNew";

    //版本号
    public static final String VERSIONNUM="versionNum";
    //获取图标验证码
    public static final String GETAUTHENTICATIONCODE="users/getAuthenticationCode";
    //用户或协助用户总的调存时长
    public static final String GETAASUMMARYAPP="groupFeeApp/getAASummaryApp";
    //成员中协助的总时长
    public static final String MEMBERAASUMMARY="groupFeeApp/memberAASummary";
    //导游助手
    public static final String HELPBYAPP="helpByAPP";
    //注册
    public static final String APPTHREEREGISTER="users/userThreeRegister";
    //用户登陆
    public static final String APPREGISTERTHREE="users/userThreeCheckLogin";
    //得到手机长度电话号码
    public static final String GETLISTPHONEPREFIX="users/listPhonePrefix";
    //获取用户资料
    public static final String GETUSERINFO="EditInformation/photographerInfo";
    //定位点图片搜索
    public static final String FOOTPRINTSEARCH="footprint/search";
    //游记典藏
    public static final String FOOTPRINTALLPIC="footprint/allPic";
    //获取轨迹
    public static final String GETTRAJECTORY="footprint/getTrajectory";
    //我的服务 订单数据
    public static final String GETSERVICEINFONAVIGATION="navigation/getOrderList";
    //摄影师今日导航
    public static final String GETSERVICENAVIGATION="navigation/getServiceNavigation";
    //获取轨迹经纬度
    public static final String GETLATITUDEANDLONGITUDETRACE="navigation/getServiceTrackListApp";
    //我的所有导航
    public static final String NAVIGATIONLIST="navigation/navigationInfo";
    //摄影师根据导航id获取轨迹
    public static final String PHOTOGRAPHERNAVIGATION="navigation/photographerNavigation";
    //根据orderId 获取已选服务
    public static final String GETPICSERVICE="footprint/getPicService";
    //得到摄影师轨迹
    public static final String PHOTOGRAPHERTRACE="navigation/photographerTrace";
    /**
     * PHOTOGRAPHERTRACENEW is in the same navigation folder as PHOTOGRAPHERTRACE and differs only
     * by the New suffix on the action. The two reach separate server actions, so swapping one for
     * the other changes the endpoint, not just a label.
     */
    public static final String PHOTOGRAPHERTRACENEW="navigation/photographerTraceNew";
    //获取当前日期轨迹
    public static final String TRACEFILTER="footprint/traceFilter";
    //搜索图片
    public static final String NAVIGATIONPICSEARCH="footprint/navigationPicSearch";
    //上传图片
    public static final String IMAGEUPLOAD="footprint/uploadMemoryImg";
    //根据摄影师和订单id 上传聊天图片
    public static final String UPLOADMEMORYIMAGE="footprint/uploadMemoryImage";
    /**
     * UPLOADMEMORYIMAGEONE ends in uploadMemoryImageOne, while UPLOADMEMORYIMGONE further down
     * ends in uploadMemoryImgOne. Both are in the footprint folder and differ only by Image versus
     * Img, so each spelling must be copied exactly.
     */
    public static final String UPLOADMEMORYIMAGEONE="footprint/uploadMemoryImageOne";
    //保存存储坐标
    public static final String SAVECOORDINATE="footprint/saveCoordinate";
    //摄影师上传轨迹
    public static final String SAVEPHOTOGRAPHERTRACE="footprint/savePhotographerTrace";
    //修改用户资料
    public static final String UPDATEUSERTHREE="EditInformation/updateUserThreeApp";
    //保存图片拥有的服务
    public static final String SAVEPICAVAILABLESERVICEITEMS="footprint/savePicAvailableServiceItems";
    //服务条款
    public static final String USERPROTOCOL="communicationNotice/userProtocol";
    //升级信息
    public static final String WEBSITEBRIEFINTRODUTION="websiteBriefIntrodution";
    //摄影聊图片上传
    public static final String UPLOADMEMORYIMGONE="footprint/uploadMemoryImgOne";
    //注销用户
    public static final String CANCELUSERTHREE="EditInformation/cancelUserThree";
    //注销用户时获取验证码
    public static final String CANCELLATIONUSER="EditInformation/cancellationUser";
    //添加视频保存
    public static final String SAVETRACESERVICE="footprint/saveTraceService";
    //组信息使用说明
    public static final String USEEXPLAINLIST="dic/threeInstructionsList";
    //添加组
    public static final String PHOTOGRAPHYGROUPADDGROUP="groupApp/photographyGroupAddGroup";
    //获取组成员
    public static final String PHOTOGRAPHYGROUPLIST="groupApp/photographyGroupList";
    //获取摄影师实时位置
    public static final String LISTPHOTOGRAPHERREALADDRESSAPP="groupApp/listPhotographerRealTrajectory";
    //获取用户所在组信息
    public static final String GETPHOTOGRAPHERACTIVETEAMAPP="groupApp/getPhotographerActiveTeamApp";
    //语音指令时间间隔
    public static final String INSTRUCTIONSLIMIT="groupApp/instructionsLimit";
    //获取组信息
    public static final String COMMUNITYINFOLIST="groupApp/communityInfoList";
    //点击坐标发送给组员
    public static final String PHOTOGRAPHER_REAL_COORDINATE="groupApp/photographerRealCoordinate";
    //语音发送
    public static final String ADDVOICETEAMOWNTALK="groupApp/sendInstructions";
    //获取 消息发送列表
    public static final String LISTTEAMOWNTALKAPP="groupApp/listTeamOwnTalkApp";
    //添加消息发送列表
    public static final String ADDTEAMOWNTALK="groupApp/addTeamOwnTalk";
    //获取是否加入组
    public static final String EXISTTEAMINFOAPP="groupApp/existTeamInfoApp";
    //注销出组
    public static final String RETURNTEAM="groupApp/returnTeam";
    //出组
    public static final String RETURNACTIVETEAM="groupApp/returnActiveTeam";
    //服务收款信息录入 listCompensationApp
    public static final String LISTCOMPENSATIONAPP="groupFeeApp/listCompensationApp";
    //手机获取验证码
    public static final String REGISTER_OUT="users/appRegister";
    //登陆
    public static final String LOGIN="userCheckLogin";
    /**
     * USER_SMS_CHECK_LOGIN, like LOGIN just above it, has no folder segment. Joined with BASE_URL
     * it therefore lands directly under api, not under users like the registration paths around
     * it.
     */
    public static final String USER_SMS_CHECK_LOGIN="userSmsCheckLogin";
    /**
     * LOGIN_OUT is also folderless. Its action, checkLogin, is not the same as LOGIN's
     * userCheckLogin, so the two constants reach different endpoints.
     */
    public static final String LOGIN_OUT="checkLogin";
    //用户注册
    public static final String REGISTER="users/userSmsRegister";
    //获取支付统计
    public static final String LISTPAYSTATISTICS="groupFeeApp/listPayStatistics";
    //保存摄影师实时轨迹
    public static final String ADDPHOTOGRAPHERREALTRAJECTORY="groupApp/addPhotographerRealTrajectoryApp";
    //时间调存
    public static final String ADDNOEXPENSETIMEAPP="groupFeeApp/addNoExpenseTimeApp";
    //获取时间调存
    public static final String GETNOEXPENSETIMEAPP="groupFeeApp/listNoExpenseTimeApp";
    //获取时间详情
    public static final String LISTNOEXPENSETIMEDATEAPP="groupFeeApp/listNoExpenseTimeDateApp";
    //添加消费
    public static final String ADDTEAMCOSTEXPENSEAPP="groupFeeApp/addTeamCostExpenseApp";
    //添加收益
    public static final String ADDTEAMCOSTEARNINGAPP="groupFeeApp/addTeamCostEarningApp";
    //获取消费
    public static final String LISTTEAMCOSTEXPENSEAPP="groupFeeApp/listTeamCostExpenseApp";
    //获取收益
    public static final String LISTTEAMCOSTEARNINGAPP="groupFeeApp/listTeamCostEarningApp";
    //审核收益
    public static final String AUDITTEAMCOSTEARNINGAPP="groupFeeApp/auditTeamCostEarningApp";
    //审核消费
    public static final String AUDITTEAMCOSTEXPENSEAPP="groupFeeApp/auditTeamCostExpenseApp";
    //添加组
    public static final String ADDGROUP="groupApp/addGroup";
    //正 负调存统计
    public static final String NOEXPENSETIME="groupFeeApp/noExpenseTime";
    //删除消费
    public static final String DELETETEAMCOSTEXPENSEAPP="groupFeeApp/deleteTeamCostExpenseApp";
    //删除收益
    public static final String DELETETEAMCOSTEARNINGAPP="groupFeeApp/deleteTeamCostEarningApp";
    //查看经费支付明细 listTeamCostExpenseAllowanceApp
    public static final String LISTTEAMCOSTEXPENSEALLOWANCEAPP="groupFeeApp/listTeamCostExpenseAllowanceApp";
    //查询组 listTeamInfo
    public static final String LISTTEAMINFO="groupApp/listTeamInfo";
    //查询美食等消费 getDicTeamCostInfo
    public static final String GETDICTEAMCOSTINFOS="groupFeeApp/getDicTeamCostInfo";
    //个人消费
    public static final String GETDICTEAMCOSTINFO="groupFeeApp/getTeamCostExpenseApp";
    //加入组
    public static final String ADDTEAMINFOPEOPLE="groupApp/addTeamInfoPeople";
    //查询加入组成员 listTeamInfoPeople
    public static final String LISTTEAMINFOPEOPLE="groupApp/listTeamInfoPeople";
    //删除组成员
    public static final String DELETETEAMINFOPEOPLE="groupApp/deleteTeamInfoPeople";
    //删除组
    public static final String DELETETEAMINFO="groupApp/deleteTeamInfo";
    //修改组
    public static final String UPDATETEAMINFO="groupApp/updateTeamInfo";
    //修改组指令
    public static final String UPDATETEAMINFOINSTRUCTIONS="groupApp/updateTeamInfoInstructions";
    //查询组
    public static final String GETTEAMINFO="groupApp/getTeamInfo";
    //设置语音
    public static final String  ADDTEAMINSTRUCTION="groupApp/addTeamInstruction";
    //获取语音点
    public static final String GETTEAMINSTRUCTION="groupApp/getTeamInstruction";
    //获取群聊列表 listTeamInfoActiveDetails
    public static final String LISTTEAMINFOACTIVEDETAILS="groupApp/listTeamInfoActiveDetails";
    //获取群聊列表
    public static final String LISTTEAMINFOACTIVEAPP="groupApp/listTeamInfoActiveApp";
    /**
     * DELETEORGANIZATIONPHOTOGRAPHER points into shopkeeperNavigation with the action
     * deleteShopkeeperPhotographer. DELETE_ORGANIZATION_PHOTOGRAPHER further down points into
     * myHometown with deleteOrganizationPhotographer. The two names differ only by underscores,
     * yet they reach different folders and actions.
     */
    public static final String DELETEORGANIZATIONPHOTOGRAPHER="shopkeeperNavigation/deleteShopkeeperPhotographer";
    //返回接口
    public static final String RETURNSHOPKEEPERPHOTOGRAPHER="shopkeeperNavigation/returnShopkeeperPhotographer";
    //组织邀请同意接口
    public static final String ADDORGANIZATIONPHOTOGRAPHER="shopkeeperNavigation/addShopkeeperPhotographer";
    //添加摄影师图片
    public static final String ADDPICTEAMOWNTALK="groupApp/addPicTeamOwnTalk";
    //语言验证码
    public static final String INSTALLATIONCODE="dic/installationCode";
    //升级版本
    public static final String APPEDITION="dic/appEdition";
    //升级版本图片
    public static final String APP_LET_PIC="dic/appletPic";
    //分享图片
    public static final String APP_PIC_SHARE="dic/appPicShare";
    //水印类型
    public static final String AWARENESS_AND_GEOLOGY_TYPE="dic/awarenessAndGeologyType";
    //修改密码
    public static final String UPDATE_PASSWORD="EditInformation/updatePassword";
    //游记首页列表
    public static final String LIST_TRAVEL_NOTES="travelNotes/listTravelNotes";
    //创建游记
    public static final String ADD_TRAVEL_NOTES="travelNotes/addTravelNotesNew";
    /**
     * AUTO_ADD_TRAVEL_NOTES uses the action autoAddTravelNotes, which is separate from
     * ADD_TRAVEL_NOTES above, whose action ends in New. AUTO_ADD_TRAVEL_NOTES_CHAPTER further down
     * carries the same auto prefix for chapters.
     */
    public static final String AUTO_ADD_TRAVEL_NOTES="travelNotes/autoAddTravelNotes";
    //删除游记
    public static final String DELETE_TRAVEL_NOTES="travelNotes/deleteTravelNotes";
    //游记预览
    public static final String GET_TRAVEL_NOTES_SHOW="travelNotes/getTravelNotesShow";
    //查询游记图片数量
    public static final String GET_TRAVEL_NOTES_ADDRESS_COUNT="travelNotes/getTravelNotesAddressCountNew";
    /**
     * USER_SMS_REGISTER_CHECK sits among the travelNotes paths but resolves into the users folder.
     * Its action is REGISTER's userSmsRegister with Check added.
     */
    public static final String USER_SMS_REGISTER_CHECK="users/userSmsRegisterCheck";
    //查询游记图片添加按钮
    public static final String EXIST_PHOTOGRAPHER_BUTTON="travelNotes/existPhotographerButton";
    //设置游记封面
    public static final String UPDATE_TRAVEL_NOTES="travelNotes/updateTravelNotes";
    /**
     * LIST_NAVIGATION_BOOK_LINE_PIC reads from navigationBook. ADD_NAVIGATION_BOOK_LINE_PIC and
     * DELETE_NAVIGATION_BOOK_LINE_PIC use the same folder, with add or delete in place of list.
     */
    public static final String LIST_NAVIGATION_BOOK_LINE_PIC="navigationBook/listNavigationBookLinePic";
    //查询是否已经存在游记原因
    public static final String EXIST_TRAVEL_NOTES_CITY="travelNotes/existTravelNotesCity";
    //删除游记定位点
    public static final String DELETE_TRAVEL_NOTES_PIC="travelNotes/deleteTravelNotesPic";
    //修改定位点信息
    public static final String UPDATE_TRAVEL_NOTES_PIC="travelNotes/updateTravelNotesPic";
    //设置游记图片封面
    public static final String UPDATE_TRAVEL_NOTES_IS_CHAPTER="travelNotes/updateTravelNotesIsChapter";
    //查询游记封面地点数据
    public static final String EXIST_TRAVEL_NOTES_CHAPTER="travelNotes/existTravelNotesChapter";
    /**
     * LIST_TRAVEL_NOTES_TYPE, LIST_TRAVEL_NOTES_TYPE_MODEL and LIST_TRAVEL_NOTES_TYPE_PIC are
     * three distinct travelNotes actions. The longer names are separate endpoints, not variants of
     * this one.
     */
    public static final String LIST_TRAVEL_NOTES_TYPE="travelNotes/listTravelNotesType";
    //获取省
    public static final String PROVINCE_LIST="travelNotes/provinceList";
    //获取城市
    public static final String LISTCOUNTRYANDCITY="dic/listCityPub";
    /**
     * LISTLOCPUBS ends in dic/listLocPub, while LISTLOCPUB (without the S) further down ends in
     * communityPicMatch/getContributionAddress. The plural constant is the one whose name matches
     * the listLocPub action.
     */
    public static final String LISTLOCPUBS="dic/listLocPub";
    //获取游记详情
    public static final String GET_TRAVEL_NOTES_PIC="travelNotes/getTravelNotesPic";
    //添加游记点赞
    public static final String TRAVEL_NOTES_NAVIGATION_BOOK_THUMBS_UP="travelNotes/navigationBookThumbsUp";
    //修改定位点排序
    public static final String UPDATE_TRAVEL_NOTES_PIC_ORDER_BY="travelNotes/updateTravelNotesPicOrderBy";
    //添加游记章节
    public static final String ADD_TRAVEL_NOTES_CHAPTER="travelNotes/addTravelNotesChapter";
    //删除游记章节
    public static final String DELETE_TRAVEL_NOTES_CHAPTER="travelNotes/deleteTravelNotesChapter";
    //获取游记章节
    public static final String LIST_TRAVEL_NOTES_CHAPTER="travelNotes/listTravelNotesChapter";
    //创建足迹文件夹
    public static final String ADD_TRAVEL_NOTES_FOOTPRINT="travelNotes/addTravelNotesFootprint";
    //修改足迹信息
    public static final String UPDATE_TRAVEL_NOTES_FOOTPRINT="travelNotes/updateTravelNotesFootprint";
    //创建足迹中定位点
    public static final String TRAVEL_NOTES_ADD_FOOTPRINT="travelNotes/addFootprint";
    //查询足迹类型
    public static final String LIST_TRAVEL_NOTES_TYPE_MODEL="travelNotes/listTravelNotesTypeModel";
    //查询摄影师游记图片
    public static final String LIST_TRAVEL_NOTES_TYPE_PIC="travelNotes/listTravelNotesTypePic";
    //查询摄影师游记图片类型图片
    public static final String LIST_TRAVEL_NOTES_PIC_SHOW="travelNotes/listTravelNotesPicShow";
    //查询年
    public static final String TRAVEL_NOTES_PIC_YEAR_LIST="travelNotes/travelNotesPicYearList";
    //创建游记类型
    public static final String ADD_TRAVEL_NOTES_MODEL="travelNotes/addTravelNotesModel";
    //按省查询摄影师
    public static final String TRAVEL_NOTES_LIST_BY_PROVINCE="travelNotes/travelNotesListByProvince";
    //修改摄影师游记章节
    public static final String UPDATE_TRAVEL_NOTES_CHAPTER="travelNotes/updateTravelNotesChapter";
    //给定位点添加旅行方式
    public static final String ADD_TRAVEL_NOTES_TYPE_PIC="travelNotes/addTravelNotesTypePic";
    //查询视频详情
    public static final String LIST_TRAVEL_NOTES_PIC="travelNotes/listTravelNotesPic";
    //最后一个点搜索图片
    public static final String SEARCH_NAVIGATION_PIC="footprintNote/shootingLocByAttribute";
    //查看数据
    public static final String LIST_NAVIGATION_BOOK="navigationBook/listNavigationBook";
    //权限更新定位点图片信息
    public static final String UPDATE_PIC_LOC_NEW="picEdit/updatePicLocNew";
    //删除定位点下图片
    public static final String DELETE_PIC="picEdit/deletePic";
    //定位点地址描述
    public static final String UPDATE_PIC_INFO_THREE="picEdit/updatePicInfoThree";
    //获取导航详情游记景点信息
    public static final String GET_TRAVEL_NOTES_ADDRESS_LIST="travelNotes/getTravelNotesAddressList";

    //查询微信是否绑定摄影师账号
    public static final String EXIST_WEB_PHOTOGRAPHER="recommend/existWebPhotographer";

    //绑定微信摄影师账号
    public static final String CHECK_SMS_CODE="recommendedGold/checkSmsCode";
    //登录发送验证码
    public static final String SENDSMSCODE="recommendedGold/sendSmsCode";
    //添加分享行程
    public static final String ADD_SHARE="share/addShare";
    //分享相册
    public static final String ADD_SHARE_PIC="share/addSharePic";
    //查询摄影师分享相册
    public static final String SHARE_PIC_LIST="share/sharePicList";
    //删除行程内容
    public static final String DELETE_PHOTOGRAPHER_TRACE = "footprint/deletePhotographerTrace";
    //删除相册图片
    public static final String DELETE_SHARE_PIC="share/deleteSharePic";
    //取地址点经纬度
    public static final String LISTLOCPUB="communityPicMatch/getContributionAddress";
    //分享分享相册给游客
    public static final String SELECT_SHARE_PIC_LIST="share/selectSharePicListNew";
    //摄影师导航
    public static final String PHOTOGRAPHER_NAVIGATION_THREE="footprint/photographerNavigationThree";
    //删除摄影师行程内容和相册
    public static final String DELETE_PHOTOGRAPHER_NAVIGATION="footprint/deletePhotographerNavigation";
    //连接我的相册
    public static final String SHARE_LIST="share/shareList";
    //修改行程
    public static final String UPDATE_PHOTOGRAPHER_TRACE_THREE="footprint/updatePhotographerTraceThree";
    //断行程定位
    public static final String UPDATE_SHARE_TRACE="share/updateShareTrace";
    //修改相册信息
    public static final String UPDATE_SHARE_PIC="share/updateSharePic";
    //修改地址
    public static final String UPDATE_SHARE_LOC="share/updateShareLoc";
    //修改排序
    public static final String UPDATE_ORDER_BY="share/updateOrderBy";
    //修改地址名称
    public static final String UPDATE_SHARE_INTRODUCE="share/updateShareIntroduce";
    //设置谁可以看
    public static final String UPDATE_SHARE_IS_OPEN="share/updateShareIsOpen";
    //创立相册
    public static final String ATLAS_LIST="share/atlasList";
    //修改相册名称
    public static final String UPDATE_SHARE_TITLE="share/updateShareTitle";
    //修改日期
    public static final String UPDATE_SHARE_SHOW_TIME="share/updateShareShowTime";
    //删除相册行程
    public static final String DELETE_SHARE_TRACE_ID="share/deleteShareTraceId";
    //删除相册
    public static final String DELETE_SHARE="share/deleteShare";
    //根据时间获取轨迹
    public static final String GET_TRACE_PIC_LIST_BY_TIME="footprint/getTracePicListByTime";
    //经纬度转换地址
    public static final String GET_TRACE_DETAILS_LIST="footprintNote/getTraceDetailsList";
    //搜索足迹名称
    public static final String SHARE_SHOOT_LOC_PIC="shootLoc/shareShootLocPic";
    //添加足迹照片
    public static final String SHOOT_LOC_SHARE_PIC="shootLoc/sharePic";
    //查询当前导游收益支出
    public static final String GETTEAMCOSTEARNINGAPP="groupFeeApp/getTeamCostEarningApp";
    //查询地址图片条数
    public static final String GET_TRACE_PIC_LIST_AREA="footprint/getTracePicListByArea";
    //根据定位点标记查询地址点图片
    public static final String GET_TRACE_PIC_LIST="footprint/getTracePicList";
    //删除定位点腰下图片
    public static final String DELETE_TRACE_PIC="footprint/deleteTracePic";
    //根据用户ID获取图片
    public static final String MY_ALBUM_LIST="myAlbum/myAlbumList";
    //删除单独照片
    public static final String DELETE_PIC_INFO_ATTRIBUTE="myAlbum/deletePicInfoAttribute";
    //添加定位点信息
    public static final String ADD_NAVIGATION_PIC="travelNavigation/addNavigationPic";
    //修改定位点信息
    public static final String UPDATE_PIC_INFO="travelNavigation/updatePicInfo";
    //经纬度修改
    public static final String UPDATE_ORGANIZATION_LOC="travelNavigation/updateOrganizationLoc";
    //删除定位点信息
    public static final String DELETE_NAVIGATION_PIC="travelNavigation/deleteNavigationPic";
    //修改足迹文件夹名称
    public static final String UPDATE_CHAPTER="travelNavigation/updateChapter";
    //删除游记足迹
    public static final String DELETE_CHAPTER="travelNavigation/deleteChapter";
    //查新定位点照片
    public static final String GET_PIC_INFO="travelNavigation/getPicInfo";
    //根据订单id 获取定位点信息
    public static final String GET_CHAPTER="travelNavigation/getChapter";
    /**
     * PHOTOGRAPHER_TRACE_LIST lives in myAlbum, not in navigation like PHOTOGRAPHERTRACE, so the
     * similar name reaches a different server folder.
     */
    public static final String PHOTOGRAPHER_TRACE_LIST="myAlbum/photographerTraceList";
    //搜索定位点
    public static final String SEARCH_PIC="footprint/searchPic";
    //导航预览
    public static final String TRAVEL_NAVIGATION_PHOTOGRAPHER_TRACE="navigation/travelNavigationPhotographerTrace";
    //摄影师未选定位点
    public static final String LIST_SHOOT_LOC_NO_REC="travelNavigation/listShootLocNoRec";
    //地名点
    public static final String GET_LOC_ID_BY_NAME="dic/getLocIdByName";
    //添加导航行程信息
    public static final String ADD_TRACE_NAVIGATION="travelNotes/addTraceNavigation";
    //添加摄影师足迹标准化
    public static final String ADD_CHAPTER_PIC="travelNavigation/addChapterPic";
    //保存获取的查寻地址点id
    public static final String SEARCH_NAVIGATION_NOTE_ID="footprintNote/searchNavigationNoteById";
    //发布导航信息
    public static final String ADD_NAVIGATION_BOOK_LINE="navigationBook/addNavigationBookLine";
    //添加保存导航图片是数据
    public static final String SEARCH_NAVIGATION_PIC_BY_ID="footprintNote/searchNavigationPicById";
    //修改游记封面经纬度
    public static final String UPDATE_NAVIGATION_BOOK_LINE = "navigationBook/updateNavigationBookLine";
    //获取三级页面显示游记信息
    public static final String LIST_NAVIGATION_BOOK_LINE_LOC="navigationBook/listNavigationBookLineLoc";
    //游记发布后状态改变
    public static final String UPDATE_NAVIGATION_BOOK="navigationBook/updateNavigationBook";

    //游记地址获取摄影师的
    public static final String LIST_NAVIGATION_BOOK_LINE_SHOPKEEPER="navigationBook/listNavigationBookLineShopkeeper";
    //添加足迹行程信息
    public static final String SEARCH_NAVIGATION_NOTE="footprintNote/searchNavigationNote";
    //获取足迹文件夹
    public static final String SHOOTING_LOC_LIST = "footprintNote/shootingLocList";
    /**
     * SEARCH_TYPE and SEARCH_TYPE_ALL are both in footprintNote and differ only by the All suffix
     * on the action.
     */
    public static final String SEARCH_TYPE= "footprintNote/searchType";
    //轨迹转历史
    public static final String SHARE_TRAJECTORY = "footprintNote/shareTrajectory";
    //足迹添加视频
    public static final String ADD_SHOOTING_LOC = "pictureText/addShootingLoc";
    //查询登录用户的导航条数
    public static final String SEARCH_NAVIGATION_TRACE = "footprintNote/searchNavigationTrace";
    //足迹
    public static final String SEARCH_NAVIGATION_TRACE_BY_ID = "footprintNote/searchNavigationTraceById";
    //查看足迹图片图片
    public static final String SEARCH_NAVIGATION_PIC_BY_LOC_ID = "footprintNote/searchNavigationPicByLocId";
    //查看足迹图片图片
    public static final String SEARCH_TYPE_ALL = "footprintNote/searchTypeAll";
    //查询所有游记
    public static final String GET_TRAVEL_NOTES_ADDRESS_NAME = "travelNotes/getTravelNotesAddressName";
    //根据游记读取游记中图片
    public static final String LIST_NAVIGATION_BOOK_LINE_TRACE = "navigationBook/listNavigationBookLineTrace";
    //删除游记下文件
    public static final String DELETE_NAVIGATION_BOOK_LINE_TRACE = "navigationBook/deleteNavigationBookLineTrace";
    //删除游记图片
    public static final String DELETE_NAVIGATION_BOOK_LINE_PIC = "navigationBook/deleteNavigationBookLinePic";
    //是否接收当前导航
    public static final String GETLISTSHOOTINGLOCNAVIGATION = "near/listShootingLocNavigationNew";
    //游记宣传图片添加
    public static final String ADD_PROPAGANDA_PIC = "shopkeeperNavigation/addPropagandaPic";
    //店铺宣传和足迹删除图片
    public static final String DELETE_PROPAGANDA_PIC = "shopkeeperNavigation/deletePropagandaPic";
    /**
     * UPDATE_PROPAGANDA_PIC_ORDER_BY joins ADD_PROPAGANDA_PIC, DELETE_PROPAGANDA_PIC and
     * LIST_PROPAGANDA_PIC; all four share the shopkeeperNavigation folder.
     */
    public static final String UPDATE_PROPAGANDA_PIC_ORDER_BY = "shopkeeperNavigation/updatePropagandaPicOrderBy";
    //点赞
    public static final String SHOP_ADD_THUMBS_UP = "shopkeeperNavigation/addThumbsUp";
    //点赞查询
    public static final String COMMUNICATION_THUMBS_UP_LIST = "communicationNotice/communicationThumbsUpList";
    //游记删除
    public static final String DELETE_NAVIGATION_BOOK = "navigationBook/deleteNavigationBook";
    //制定导游线路
    public static final String ADD_SHOOTING_LOC_SERVICE = "travelNavigation/addShootingLocService";
    //导游举报
    public static final String REPORT_MESSAGE = "communicationNotice/reportMessage";
    /**
     * WITHDRAWTEAMOWNTALKAPP is in groupApp alongside ADDTEAMOWNTALK and LISTTEAMOWNTALKAPP, so
     * the add, list and withdraw actions on team talk entries share one folder. Of the three, only
     * the add action lacks the App suffix.
     */
    public static final String WITHDRAWTEAMOWNTALKAPP = "groupApp/withdrawTeamOwnTalkApp";
    //删除我的行程信息
    public static final String UPDATE_MY_ORDER_INFO="order/deleteMyOrderInfoThree";
    //删除相册地址点
    public static final String DELETE_SHOP_INFO_OPEN_ALBUM_ID="myOpenAlbum/deleteShopInfoOpenAlbumId";
    //查看历史相册
    public static final String SHOP_INFO_LIST_THREE="myHometown/shopInfoListThree";
    //开通相册
    public static final String ADD_MY_OPEN_ALBUM_THREE="myOpenAlbum/addMyOpenAlbumThree";
    //修改开通相册排序
    public static final String UPDATE_MY_OPEN_ALBUM_THREE="myOpenAlbum/updateMyOpenAlbumThree";
    //查询图片排序
    public static final String LIST_MY_OPEN_ALBUM_THREE="myOpenAlbum/listMyOpenAlbumThree";
    //一起约拍添加或修改
    public static final String ADD_APPLY_SPECIAL_INVITATION="picInfo/addApplySpecialInvitation";
    //查询历史记录
    public static final String MY_ALBUM_PIC_ATTRIBUTE_LIST = "near/groupPicList";
    //导游未选定位点添加
    public static final String ADD_NAVIGATION_BOOK_LINE_SHOPKEEPER="navigationBook/addNavigationBookLineShopkeeper";
    //删除商户信息
    public static final String DELETE_NAVIGATION_BOOK_LINE_SHOPKEEPER="navigationBook/deleteNavigationBookLineShopkeeper";
    //导航查询是否有服务
    public static final String LIST_SHOOTING_LOC_SERVICE_NAVIGATION="travelNavigation/listShootingLocServiceNavigation";
    //查询联系方式
    public static final String LIST_SHOOTING_LOC_SERVICE="travelNavigation/listShootingLocService";
    //周围摄影师模式
    public static final String SIGN_PHOTOGRAPHER_LIST_BY_AREA="near/signPhotographerListByArea";
    //保存地址名称
    public static final String UPDATE_SHOOTING_LOC_MANAGE_REC_LINE_ADDRESS="travelNavigation/updateShootingLocManageRecLineAddress";
    //查询相册分类
    public static final String LIST_ORGANIZATION_TYPE="myHometown/listOrganizationType";
    //查询是否有相册
    public static final String EXIST_TRACE_NAVIGATION="dic/existTraceNavigation";
    //摄影师查询自己导航
    public static final String GET_PHOTOGRAPHER_FOCUS_USER="dic/getPhotographerFocusUser";
    //搜索历史摄影师
    public static final String MY_FOCUS_USER_LIST="dic/myFocusUserList";
    /**
     * MY_FOCUS_USER_BY_PIC_COUNT_LIST and MY_FOCUS_USER_LIST are separate dic actions; the first
     * inserts ByPicCount into the same stem.
     */
    public static final String MY_FOCUS_USER_BY_PIC_COUNT_LIST="dic/myFocusUserByPicCountList";

    /**
     * GET_RECOMMEND_LOC_LIST (getRecommendLocList) and GET_RECOMMEND further down (getRecommend)
     * are separate actions in the same dic folder.
     */
    public static final String GET_RECOMMEND_LOC_LIST="dic/getRecommendLocList";
    //查询焦点
    public static final String FOCUS_MY_USER_LIST="dic/focusMyUserList";
    //足迹联系查询
    public static final String ADD_SHOOTING_LOC_SERVICE_SHOPKEEPER="travelNavigation/addShootingLocServiceShopkeeper";

    /**
     * From here to the end of the class the constants carry no comments and are sorted by constant
     * name rather than grouped by resource. The add, delete, list and update paths of one resource
     * are therefore scattered, and searching for the server action string is how to find its
     * counterparts.
     */
    public static final String ADDFOOTPRINTNOTE="footprintNote/addFootprintNote";
    /**
     * ADDFOOTPRINTNOTEPIC and the next constant append Pic and Voice to the addFootprintNote
     * action. The matching removals are DELETEFOOTPRINTNOTE and DELETE_FOOTPRINT_NOTE_VOICE.
     */
    public static final String ADDFOOTPRINTNOTEPIC="footprintNote/addFootprintNotePic";
    public static final String ADDFOOTPRINTNOTEVOICE="footprintNote/addFootprintNoteVoice";
    /**
     * ADDNOEXPENSEAPP (addNoExpenseApp) and ADDNOEXPENSETIMEAPP (addNoExpenseTimeApp) are
     * different actions in the same groupFeeApp folder, differing only by Time.
     */
    public static final String ADDNOEXPENSEAPP="groupFeeApp/addNoExpenseApp";
    /**
     * ADDPHOTOGRAPHERACTIVETEAM has no App suffix, while its reading counterpart
     * GETPHOTOGRAPHERACTIVETEAMAPP does; both are in groupApp.
     */
    public static final String ADDPHOTOGRAPHERACTIVETEAM="groupApp/addPhotographerActiveTeam";
    /**
     * ADDPHOTOGRAPHERREALADDRESS uses addPhotographerRealAddress, which is distinct from
     * ADDPHOTOGRAPHERREALTRAJECTORY's addPhotographerRealTrajectoryApp. By contrast,
     * LISTPHOTOGRAPHERREALADDRESSAPP reads listPhotographerRealTrajectory despite its name.
     */
    public static final String ADDPHOTOGRAPHERREALADDRESS="groupApp/addPhotographerRealAddress";
    /**
     * ADDTEAMINFOBYCOMMUNITYINFO and COMMUNITYINFOLIST are both in groupApp.
     */
    public static final String ADDTEAMINFOBYCOMMUNITYINFO="groupApp/addTeamInfoByCommunityInfo";
    /**
     * ADD_ANNIVERSARY_PIC resolves to myOpenAlbum/addMyOpenAlbumInfo. The anniversary constants
     * are split across folders: LIST_ANNIVERSARY_PIC is in myOpenAlbum, while
     * DELETE_ANNIVERSARY_PIC and UPDATE_ANNIVERSARY_PIC_ORDER_BY are in shopkeeperNavigation.
     */
    public static final String ADD_ANNIVERSARY_PIC="myOpenAlbum/addMyOpenAlbumInfo";
    /**
     * The action here is addPhoneMatchContribution, so its word order differs from the constant's
     * name. GET_COMMUNITY_PIC_MATCH_PHONE, LIST_COMMUNITY_PIC_MATCH_PHONE and
     * COMMUNITY_PIC_MATCH_PHONE_Judge share the communityPicMatch folder.
     */
    public static final String ADD_COMMUNITY_PIC_MATCH_PHONE="communityPicMatch/addPhoneMatchContribution";
    /**
     * ADD_MANY_TO_ONE_COMMUNICATION resolves to addWithdrawCarping, the same stem as
     * DELETE_WITHDRAW_CARPING, not to a ManyToOne action. The next two constants do carry
     * ManyToOne in their actions.
     */
    public static final String ADD_MANY_TO_ONE_COMMUNICATION="communicationNotice/addWithdrawCarping";
    public static final String ADD_MANY_TO_ONE_REPORT="communicationNotice/addManyToOneReport";
    public static final String ADD_MANY_TO_ONE_THUMBS_UP="communicationNotice/addManyToOneThumbsUp";
    /**
     * ADD_NAVIGATION_BOOK through ADD_NAVIGATION_BOOK_TYPE are navigationBook add actions whose
     * names follow their action strings. The line-level deletions are DELETE_NAVIGATION_BOOK_LINE,
     * DELETE_NAVIGATION_BOOK_LINE_LOC and DELETE_NAVIGATION_BOOK_LINE_NOTE below, plus the Pic and
     * Trace deletions earlier.
     */
    public static final String ADD_NAVIGATION_BOOK="navigationBook/addNavigationBook";
    public static final String ADD_NAVIGATION_BOOK_LINE_LOC="navigationBook/addNavigationBookLineLoc";
    public static final String ADD_NAVIGATION_BOOK_LINE_NOTE="navigationBook/addNavigationBookLineNote";
    public static final String ADD_NAVIGATION_BOOK_LINE_PIC="navigationBook/addNavigationBookLinePic";
    /**
     * ADD_NAVIGATION_BOOK_LINE_TRACE pairs with LIST_NAVIGATION_BOOK_LINE_TRACE and
     * DELETE_NAVIGATION_BOOK_LINE_TRACE earlier, all in navigationBook.
     */
    public static final String ADD_NAVIGATION_BOOK_LINE_TRACE="navigationBook/addNavigationBookLineTrace";
    /**
     * TRAVEL_NOTES_ADD_NAVIGATION_BOOK_THUMBS_UP uses the same action, addNavigationBookThumbsUp,
     * under travelNotes, so only the folder tells the two apart.
     */
    public static final String ADD_NAVIGATION_BOOK_THUMBS_UP="navigationBook/addNavigationBookThumbsUp";
    public static final String ADD_NAVIGATION_BOOK_TYPE="navigationBook/addNavigationBookType";
    /**
     * ADD_ORGANIZATION_BOOK_OR_SHOP through ADD_ORGANIZATION_TYPE add book-or-shop, leader,
     * photographer and type entries in myHometown. Their listings are
     * ORGANIZATION_BOOK_OR_SHOP_LIST, ORGANIZATION_LEADER_LIST and ORGANIZATION_PHOTOGRAPHER_LIST
     * below and LIST_ORGANIZATION_TYPE earlier.
     */
    public static final String ADD_ORGANIZATION_BOOK_OR_SHOP="myHometown/addOrganizationBookOrShop";
    public static final String ADD_ORGANIZATION_LEADER="myHometown/addOrganizationLeader";
    /**
     * ADD_ORGANIZATION_PHOTOGRAPHER targets myHometown, whereas ADDORGANIZATIONPHOTOGRAPHER
     * earlier targets shopkeeperNavigation/addShopkeeperPhotographer.
     */
    public static final String ADD_ORGANIZATION_PHOTOGRAPHER="myHometown/addOrganizationPhotographer";
    public static final String ADD_ORGANIZATION_TYPE="myHometown/addOrganizationType";
    /**
     * ADD_PHOTOGRAPHER_TRACE_SHARE is in the footprint folder, not in share, even though its
     * action ends in Share.
     */
    public static final String ADD_PHOTOGRAPHER_TRACE_SHARE="footprint/addPhotographerTraceShare";
    /**
     * ADD_PIC_COLLECTION is in myHometown, whereas PIC_COLLECTION further down is
     * footprint/picCollection; the shared words do not mean a shared folder.
     */
    public static final String ADD_PIC_COLLECTION="myHometown/addPicCollection";
    public static final String ADD_PIC_COLLECTION_INFO="myHometown/addPicCollectionInfo";
    /**
     * ADD_PIC_COMMENT through ADD_PIC_COMMENT_THUMBS_UP are picComment actions. Deleting uses
     * DELETE_PIC_COMMENT, and listing uses LIST_PIC_COMMENT, PIC_COMMENT_PHOTOGRAPHER_LIST and
     * PIC_COMMENT_THUMBS_UP_LIST, all in the same folder.
     */
    public static final String ADD_PIC_COMMENT="picComment/addPicComment";
    public static final String ADD_PIC_COMMENT_INFO="picComment/addPicCommentInfo";
    public static final String ADD_PIC_COMMENT_REPORT="picComment/addPicCommentReport";
    public static final String ADD_PIC_COMMENT_THUMBS_UP="picComment/addPicCommentThumbsUp";
    /**
     * Picture labels are added, deleted, listed, updated and counted through picInfo constants.
     * PIC_LABEL_LIST_BY_LABEL_ID is the exception and sits in dic.
     */
    public static final String ADD_PIC_LABEL="picInfo/addPicLabel";
    public static final String ADD_PULLED_BLACK="communicationNotice/addPulledBlack";
    /**
     * ADD_RE_ORGANIZATION_PHOTOGRAPHER differs from ADD_ORGANIZATION_PHOTOGRAPHER by the Re prefix
     * on the action; its removal is DELETE_RE_ORGANIZATION_PHOTOGRAPHER.
     */
    public static final String ADD_RE_ORGANIZATION_PHOTOGRAPHER="myHometown/addReOrganizationPhotographer";
    /**
     * The ADD_SHOOTING_LOC_MANAGE_* constants are travelNavigation actions. Their DELETE_, UPDATE_
     * and listing counterparts further down also use travelNavigation and the same
     * shootingLocManage stem.
     */
    public static final String ADD_SHOOTING_LOC_MANAGE_INTRODUCE="travelNavigation/addShootingLocManageIntroduce";
    public static final String ADD_SHOOTING_LOC_MANAGE_INTRODUCE_CHAPTER="travelNavigation/addShootingLocManageIntroduceChapter";
    public static final String ADD_SHOOTING_LOC_MANAGE_ORGANIZATION="travelNavigation/addShootingLocManageOrganization";
    /**
     * The REC_LINE, REC_LINE_LOC, REC_LINE_TRACE, REC_LOC and REC_SHOPKEEPER add actions are
     * separate endpoints, and their DELETE_ counterparts follow the same five suffixes.
     */
    public static final String ADD_SHOOTING_LOC_MANAGE_REC_LINE="travelNavigation/addShootingLocManageRecLine";
    public static final String ADD_SHOOTING_LOC_MANAGE_REC_LINE_LOC="travelNavigation/addShootingLocManageRecLineLoc";
    public static final String ADD_SHOOTING_LOC_MANAGE_REC_LINE_TRACE="travelNavigation/addShootingLocManageRecLineTrace";
    public static final String ADD_SHOOTING_LOC_MANAGE_REC_LOC="travelNavigation/addShootingLocManageRecLoc";
    public static final String ADD_SHOOTING_LOC_MANAGE_REC_SHOPKEEPER="travelNavigation/addShootingLocManageRecShopkeeper";
    /**
     * ADD_SHOOTING_LOC_SERVICE_TRACE, ADD_SHOOTING_LOC_SERVICE earlier and
     * ADD_SHOOTING_LOC_SERVICE_SHOPKEEPER are matched by DELETE_SHOOTING_LOC_SERVICE, _SHOPKEEPER
     * and _TRACE below.
     */
    public static final String ADD_SHOOTING_LOC_SERVICE_TRACE="travelNavigation/addShootingLocServiceTrace";
    /**
     * ADD_SHOPKEEPER_BOOK_OR_GROUP through ADD_SHOP_INFO add entries in shopkeeperNavigation.
     * Their deletions are the DELETE_SHOPKEEPER_*, DELETE_SHOP_INFO and DEL_SHOPKEEPER_NOTE
     * constants.
     */
    public static final String ADD_SHOPKEEPER_BOOK_OR_GROUP="shopkeeperNavigation/addShopkeeperBookOrGroup";
    public static final String ADD_SHOPKEEPER_NOTE="shopkeeperNavigation/addShopkeeperNote";
    public static final String ADD_SHOPKEEPER_TYPE="shopkeeperNavigation/addShopkeeperType";
    public static final String ADD_SHOP_INFO="shopkeeperNavigation/addShopInfo";
    /**
     * ADD_TEAM_INFO_PEOPLE_PASS (addTeamInfoPeoplePass) is a separate groupApp action from
     * ADDTEAMINFOPEOPLE (addTeamInfoPeople).
     */
    public static final String ADD_TEAM_INFO_PEOPLE_PASS="groupApp/addTeamInfoPeoplePass";
    /**
     * ADD_THEME_PIC_THREE is the only constant in the theme folder.
     */
    public static final String ADD_THEME_PIC_THREE="theme/addThemePicThree";
    /**
     * ADD_TRAVEL_NOTES_PIC completes the travelNotes picture set with DELETE_TRAVEL_NOTES_PIC,
     * UPDATE_TRAVEL_NOTES_PIC, GET_TRAVEL_NOTES_PIC and LIST_TRAVEL_NOTES_PIC.
     */
    public static final String ADD_TRAVEL_NOTES_PIC="travelNotes/addTravelNotesPic";
    public static final String AUTO_ADD_TRAVEL_NOTES_CHAPTER="travelNotes/autoAddTravelNotesChapter";
    public static final String CHECK_AUTHORITY="shopkeeperNavigation/checkAuthority";
    public static final String COLLECT_PIC_LIST="near/collectPicList";
    /**
     * The name COMMUNITY_PIC_MATCH_PHONE_Judge mixes upper and lower case, and Java names are
     * case-sensitive, so references must match that spelling exactly.
     */
    public static final String COMMUNITY_PIC_MATCH_PHONE_Judge="communityPicMatch/communityPicMatchPhoneJudge";
    /**
     * DELETEFOOTPRINTNOTE has no underscores, while DELETE_FOOTPRINT_NOTE_VOICE further down does;
     * both are footprintNote actions.
     */
    public static final String DELETEFOOTPRINTNOTE="footprintNote/deleteFootprintNote";
    /**
     * DELETE_ANNIVERSARY_PIC sits in shopkeeperNavigation, although ADD_ANNIVERSARY_PIC adds into
     * myOpenAlbum.
     */
    public static final String DELETE_ANNIVERSARY_PIC="shopkeeperNavigation/deleteAnniversaryPic";
    /**
     * DELETE_CHAPTER_PIC pairs with ADD_CHAPTER_PIC; both are in travelNavigation.
     */
    public static final String DELETE_CHAPTER_PIC="travelNavigation/deleteChapterPic";
    public static final String DELETE_FOOTPRINT_NOTE_VOICE="footprintNote/deleteFootprintNoteVoice";
    public static final String DELETE_NAVIGATION_BOOK_LINE="navigationBook/deleteNavigationBookLine";
    public static final String DELETE_NAVIGATION_BOOK_LINE_LOC="navigationBook/deleteNavigationBookLineLoc";
    public static final String DELETE_NAVIGATION_BOOK_LINE_NOTE="navigationBook/deleteNavigationBookLineNote";
    public static final String DELETE_ORGANIZATION_BOOK_OR_SHOP="myHometown/deleteOrganizationBookOrShop";
    public static final String DELETE_ORGANIZATION_PHOTOGRAPHER="myHometown/deleteOrganizationPhotographer";
    /**
     * DELETE_PHOTOGRAPHER_SHARE_PIC (deletePhotographerSharePic) and DELETE_SHARE_PIC
     * (deleteSharePic) are separate actions in the share folder.
     */
    public static final String DELETE_PHOTOGRAPHER_SHARE_PIC="share/deletePhotographerSharePic";
    public static final String DELETE_PIC_COLLECTION="myHometown/deletePicCollection";
    public static final String DELETE_PIC_COLLECTION_INFO="myHometown/deletePicCollectionInfo";
    public static final String DELETE_PIC_COMMENT="picComment/deletePicComment";
    public static final String DELETE_PIC_LABEL="picInfo/deletePicLabel";
    public static final String DELETE_RE_ORGANIZATION_PHOTOGRAPHER="myHometown/deleteReOrganizationPhotographer";
    public static final String DELETE_SHOOTING_LOC_MANAGE_ASSISTANT="travelNavigation/deleteShootingLocManageAssistant";
    public static final String DELETE_SHOOTING_LOC_MANAGE_INTRODUCE="travelNavigation/deleteShootingLocManageIntroduce";
    /**
     * DELETE_SHOOTING_LOC_MANAGE_NOTICE resolves to the action updateShootingLocManageNotice. The
     * server receives that string, regardless of the DELETE in the name. The reading counterpart
     * is SHOOTING_LOC_MANAGE_NOTICE.
     */
    public static final String DELETE_SHOOTING_LOC_MANAGE_NOTICE="travelNavigation/updateShootingLocManageNotice";
    public static final String DELETE_SHOOTING_LOC_MANAGE_ORGANIZATION="travelNavigation/deleteShootingLocManageOrganization";
    public static final String DELETE_SHOOTING_LOC_MANAGE_REC_LINE="travelNavigation/deleteShootingLocManageRecLine";
    public static final String DELETE_SHOOTING_LOC_MANAGE_REC_LINE_LOC="travelNavigation/deleteShootingLocManageRecLineLoc";
    public static final String DELETE_SHOOTING_LOC_MANAGE_REC_LINE_TRACE="travelNavigation/deleteShootingLocManageRecLineTrace";
    public static final String DELETE_SHOOTING_LOC_MANAGE_REC_LOC="travelNavigation/deleteShootingLocManageRecLoc";
    public static final String DELETE_SHOOTING_LOC_MANAGE_REC_SHOPKEEPER="travelNavigation/deleteShootingLocManageRecShopkeeper";
    public static final String DELETE_SHOOTING_LOC_SERVICE="travelNavigation/deleteShootingLocService";
    public static final String DELETE_SHOOTING_LOC_SERVICE_SHOPKEEPER="travelNavigation/deleteShootingLocServiceShopkeeper";
    public static final String DELETE_SHOOTING_LOC_SERVICE_TRACE="travelNavigation/deleteShootingLocServiceTrace";
    public static final String DELETE_SHOPKEEPER_BOOK_OR_GROUP="shopkeeperNavigation/deleteShopkeeperBookOrGroup";
    public static final String DELETE_SHOPKEEPER_TYPE="shopkeeperNavigation/deleteShopkeeperType";
    public static final String DELETE_SHOP_INFO="shopkeeperNavigation/deleteShopInfo";
    /**
     * DELETE_WITHDRAW_CARPING shares the withdrawCarping stem with ADD_MANY_TO_ONE_COMMUNICATION's
     * action.
     */
    public static final String DELETE_WITHDRAW_CARPING="communicationNotice/deleteWithdrawCarping";
    /**
     * DEL_SHOPKEEPER_NOTE uses the shortened DEL_ prefix, but its action is still
     * deleteShopkeeperNote. The shorter prefix sorts it after all the DELETE_ names.
     */
    public static final String DEL_SHOPKEEPER_NOTE="shopkeeperNavigation/deleteShopkeeperNote";
    /**
     * EXIST_FOCUS and HOME_FOCUS are the only constants in the home folder, which is not the same
     * as myHometown.
     */
    public static final String EXIST_FOCUS="home/existFocus";
    public static final String EXIST_FOOTPRINT_NOTE="footprintNote/existFootprintNote";
    /**
     * FOOTPRINT_DELETE_NAVIGATION_PIC uses deleteNavigationPic under footprint, while
     * DELETE_NAVIGATION_PIC uses the same action under travelNavigation.
     */
    public static final String FOOTPRINT_DELETE_NAVIGATION_PIC="footprint/deleteNavigationPic";
    public static final String FOOTPRINT_LOC_LIST="footprint/locList";
    /**
     * FREE_NAVIGATION_AND_TRACE's action ends in New. It shares the order folder with
     * UPDATE_MY_ORDER_INFO, whose action is a delete.
     */
    public static final String FREE_NAVIGATION_AND_TRACE="order/freeNavigationAndTraceNew";
    /**
     * GETLISTNEARPIC's action carries an App suffix, while GETLISTNEARSHOOTLOC's does not; both
     * are in near.
     */
    public static final String GETLISTNEARPIC="near/listNearPicApp";
    public static final String GETLISTNEARSHOOTLOC="near/listNearShootLoc";
    public static final String GET_ADDRESS_COORDINATE="communityPicMatch/getAddressByCoordinate";
    public static final String GET_COMMUNITY_PIC_MATCH_PHONE="communityPicMatch/getCommunityPicMatchPhone";
    /**
     * GET_EXCLUSIVE_LABEL, GET_FOOTPRINT_CARD, GET_FOOTPRINT_CARD_DATE, MY_SELF_PIC,
     * MY_SELF_PIC_SEARCH, NA_PIC_LIST, PHOTOGRAPHER_NAVIGATION, PIC_INFO_LOC_DATE,
     * PIC_LOC_LIST_FOOTPRINT and PUSH_NAVIGATION_COUNT all use the goldExclusive folder.
     */
    public static final String GET_EXCLUSIVE_LABEL="goldExclusive/getExclusiveLabel";
    public static final String GET_FOCUS_LIST="dic/getFocusList";
    public static final String GET_FOOTPRINT_CARD="goldExclusive/getFootprintCard";
    public static final String GET_FOOTPRINT_CARD_DATE="goldExclusive/getFootprintCardDate";
    public static final String GET_MY_ALBUM_DETAIL="myAlbum/getMyAlbumDetail";
    public static final String GET_NAVIGATION_BOOK_ADDRESS="navigationBook/getNavigationBookAddress";
    public static final String GET_NAVIGATION_BOOK_INFO="navigationBook/getNavigationBookInfo";
    public static final String GET_NAVIGATION_BOOK_LINE_INFO="navigationBook/getNavigationBookLineInfo";
    /**
     * GET_ORDER_DETAILS is in navigation, the same folder as GETSERVICEINFONAVIGATION's
     * getOrderList.
     */
    public static final String GET_ORDER_DETAILS="navigation/getOrderDetails";
    public static final String GET_ORGANIZATION_LEADER="myHometown/getOrganizationLeader";
    /**
     * GET_PHOTOGRAPHER_CARD, its INTRO variant, GET_PHOTOGRAPHER_SUM_INFO,
     * GET_USER_INFO_BY_PHONE_OR_NAME, PIC_SUM_INFO_LIST and UPDATE_PHOTOGRAPHER_CARD_INTRO share
     * the card folder.
     */
    public static final String GET_PHOTOGRAPHER_CARD="card/getPhotographerCard";
    public static final String GET_PHOTOGRAPHER_CARD_INTRO="card/getPhotographerCardIntro";
    /**
     * GET_PHOTOGRAPHER_SUM_INFO's action ends in Three, which its name does not show.
     */
    public static final String GET_PHOTOGRAPHER_SUM_INFO="card/getPhotographerSumInfoThree";
    public static final String GET_PIC_INFO_DETAIL_THREE="picEdit/getPicInfoDetailThree";
    /**
     * GET_PIC_INFO_DETAIL_THREE2 holds exactly the same string as GET_PIC_INFO_DETAIL_THREE, so
     * both names reach one endpoint; the 2 exists only in the name.
     */
    public static final String GET_PIC_INFO_DETAIL_THREE2="picEdit/getPicInfoDetailThree";
    public static final String GET_PIC_INFO_LIST="picInfo/getPicInfoList";
    public static final String GET_RECOMMEND="dic/getRecommend";
    public static final String GET_SHARE="share/getShare";
    public static final String GET_SHOOTING_LOC_MANAGE="travelNavigation/getShootingLocManage";
    public static final String GET_SHOOTING_LOC_MANAGE_INTRODUCE="travelNavigation/getShootingLocManageIntroduce";
    public static final String GET_SHOOTING_LOC_MANAGE_REC_LINE_ADDRESS="travelNavigation/getShootingLocManageRecLineAddress";
    public static final String GET_SHOOTING_LOC_ORGANIZATION="travelNavigation/getShootingLocOrganization";
    public static final String GET_SHOP_INFO="shopkeeperNavigation/getShopInfo";
    /**
     * GET_TRACE_DETAIL_APP and GET_TRACE_DETAIL_BASE differ only by their App or Base suffix
     * within footprint.
     */
    public static final String GET_TRACE_DETAIL_APP="footprint/getTraceDetailApp";
    public static final String GET_TRACE_DETAIL_BASE="footprint/getTraceDetailBase";
    public static final String GET_TRAVEL_NOTES_CHAPTER="travelNotes/getTravelNotesChapter";
    public static final String GET_USER_INFO_BY_PHONE_OR_NAME="card/getUserInfoByPhoneOrName";
    /**
     * Year lists come from three folders: GET_YEAR_THREE in share, SEARCH_YEAR_LIST in footprint
     * and TRAVEL_NOTES_PIC_YEAR_LIST in travelNotes.
     */
    public static final String GET_YEAR_THREE="share/getYearThree";
    public static final String HOME_FOCUS="home/focus";
    /**
     * LIST_ANNIVERSARY_PIC's action is myOpenAlbumInfoShowThree, so searching for anniversary
     * among the actions will not find it.
     */
    public static final String LIST_ANNIVERSARY_PIC="myOpenAlbum/myOpenAlbumInfoShowThree";
    public static final String LIST_COMMUNITY_PIC_MATCH_PHONE="communityPicMatch/listCommunityPicMatchPhone";
    /**
     * LIST_FOOTPRINT_NOTE_THREE and LIST_FOOTPRINT_NOTE_THREES hold identical strings, both ending
     * in listFootprintNoteThreeMap.
     */
    public static final String LIST_FOOTPRINT_NOTE_THREE="footprintNote/listFootprintNoteThreeMap";
    public static final String LIST_FOOTPRINT_NOTE_THREES="footprintNote/listFootprintNoteThreeMap";
    /**
     * Despite their names, LIST_FOOTPRINT_NOTE_THREE_MAP and its NEW variant reach
     * listTraceMapThree and listTraceMapThreeNew. The names without MAP are the ones that reach
     * listFootprintNoteThreeMap.
     */
    public static final String LIST_FOOTPRINT_NOTE_THREE_MAP="footprintNote/listTraceMapThree";
    public static final String LIST_FOOTPRINT_NOTE_THREE_MAP_NEW="footprintNote/listTraceMapThreeNew";
    /**
     * LIST_LINE_PUB and LIST_LOC are dic actions. LIST_LOC (listLoc) is not LISTLOCPUBS
     * (listLocPub).
     */
    public static final String LIST_LINE_PUB="dic/listLinePub";
    /**
     * The doubled LIST in LIST_LIST_TEAM_INFO_PEOPLE_HOME appears only in the name; its action is
     * listTeamInfoPeopleHome. REMOVE_TEAM_INFO_PEOPLE_HOME and UPDATE_TEAM_INFO_PEOPLE_HOME_MANY
     * share that groupApp stem.
     */
    public static final String LIST_LIST_TEAM_INFO_PEOPLE_HOME="groupApp/listTeamInfoPeopleHome";
    public static final String LIST_LOC="dic/listLoc";
    /**
     * LIST_MY_OPEN_ALBUM (listMyOpenAlbum) is a different action from LIST_MY_OPEN_ALBUM_THREE
     * earlier.
     */
    public static final String LIST_MY_OPEN_ALBUM="myOpenAlbum/listMyOpenAlbum";
    public static final String LIST_NAVIGATION_BOOK_LINE_NOTE="navigationBook/listNavigationBookLineNote";
    public static final String LIST_PIC_COMMENT="picComment/listPicComment";
    public static final String LIST_PIC_LABEL="picInfo/listPicLabel";
    public static final String LIST_PROPAGANDA_PIC="shopkeeperNavigation/listPropagandaPic";
    public static final String LIST_SHOOTING_LOC_MANAGE_REC_SHOPKEEPER="travelNavigation/listShootingLocManageRecShopkeeper";
    public static final String LIST_SHOOTING_LOC_SERVICE_SHOPKEEPER="travelNavigation/listShootingLocServiceShopkeeper";
    public static final String LIST_SHOOT_LOC_REC_LINE_LOC="travelNavigation/listShootLocRecLineLoc";
    public static final String LIST_SHOPKEEPER_NOTE="shopkeeperNavigation/listShopkeeperNote";
    public static final String LIST_SHOPKEEPER_TYPE="shopkeeperNavigation/listShopkeeperType";
    public static final String LIST_SHOP_INFO="shopkeeperNavigation/listShopInfo";
    /**
     * MANY_TO_ONE_COMMUNICATION_LIST resolves to photographyCarpingCommentNew, not to a ManyToOne
     * action.
     */
    public static final String MANY_TO_ONE_COMMUNICATION_LIST="communicationNotice/photographyCarpingCommentNew";
    /**
     * MY_HOMETOWN reads myHometown/myHometown, and UPDATE_MY_HOMETOWN further down writes through
     * updateMyHometown in the same folder.
     */
    public static final String MY_HOMETOWN="myHometown/myHometown";
    public static final String MY_JOIN_ORGANIZATION_LIST="myHometown/myJoinOrganizationList";
    public static final String MY_ORGANIZATION_LIST="myHometown/myOrganizationList";
    public static final String MY_SELF_PIC="goldExclusive/myselfPic";
    public static final String MY_SELF_PIC_SEARCH="goldExclusive/myselfPicSearch";
    public static final String NAVIGATION_BOOK_LINE="navigationBook/navigationBookLine";
    /**
     * NAVIGATION_BOOK_LIS_THREE's action is navigationBookLisThree in myHometown, while the _SHOP
     * variant uses navigationBookListThree in shopkeeperNavigation. Each spelling must match its
     * own server action, so aligning one with the other changes an endpoint.
     */
    public static final String NAVIGATION_BOOK_LIS_THREE="myHometown/navigationBookLisThree";
    public static final String NAVIGATION_BOOK_LIS_THREE_SHOP="shopkeeperNavigation/navigationBookListThree";
    /**
     * NAVIGATION_BOOK_THUMBS_UP and TRAVEL_NOTES_NAVIGATION_BOOK_THUMBS_UP carry the same action,
     * navigationBookThumbsUp, in different folders.
     */
    public static final String NAVIGATION_BOOK_THUMBS_UP="navigationBook/navigationBookThumbsUp";
    /**
     * NAVIGATION_BOOK_TYPE (navigationBookType) and ADD_NAVIGATION_BOOK_TYPE
     * (addNavigationBookType) are separate navigationBook actions.
     */
    public static final String NAVIGATION_BOOK_TYPE="navigationBook/navigationBookType";
    public static final String NA_PIC_LIST="goldExclusive/naPicList";
    /**
     * NEAR_DISTANCE through NEAR_SHOW_PIC_THREE_APP sit in the near folder, apart from
     * NEAR_SHOOT_LOC.
     */
    public static final String NEAR_DISTANCE="near/distance";
    public static final String NEAR_NEAR_PIC_NEW_THREE="near/getNearPicNewThree";
    public static final String NEAR_PIC="near/nearPic";
    public static final String NEAR_PIC_BY_PIC_ID="near/nearPicByPicId";
    public static final String NEAR_PIC_LOC="near/nearPicLoc";
    public static final String NEAR_PIC_NAVIGATION="near/nearPicNavigation";
    public static final String NEAR_PIC_SEARCH="near/nearPicSearch";
    /**
     * NEAR_SHOOT_LOC is in footprintNote, not in near like the names around it.
     */
    public static final String NEAR_SHOOT_LOC="footprintNote/nearShootLoc";
    public static final String NEAR_SHOOT_LOC_AND_PIC="near/nearShootLocAndPic";
    public static final String NEAR_SHOW_PIC_THREE_APP="near/showPicThreeApp";
    /**
     * NPW_LIMIT and NPW_MSG are dic actions that share the npw stem.
     */
    public static final String NPW_LIMIT="dic/npwLimit";
    public static final String NPW_MSG="dic/npwMsg";
    public static final String ORGANIZATION_BOOK_OR_SHOP_LIST="myHometown/organizationBookOrShopList";
    public static final String ORGANIZATION_LEADER_LIST="myHometown/organizationLeaderList";
    public static final String ORGANIZATION_PHOTOGRAPHER_LIST="myHometown/organizationPhotographerList";
    /**
     * PHOTOGRAPHER_NAVIGATION is in goldExclusive, while PHOTOGRAPHERNAVIGATION (no underscore) is
     * in navigation; both actions are photographerNavigation.
     */
    public static final String PHOTOGRAPHER_NAVIGATION="goldExclusive/photographerNavigation";
    /**
     * PHOTOGRAPHER_PIC_SEARCH_THREE is the only constant in the goldPhotographer folder.
     */
    public static final String PHOTOGRAPHER_PIC_SEARCH_THREE="goldPhotographer/photographerPicSearchThree";
    /**
     * PHOTOGRAPHER_REAL_TRAJECTORY_LIST ends in photographerRealTrajectoryList, while
     * LISTPHOTOGRAPHERREALADDRESSAPP ends in listPhotographerRealTrajectory. Both are in groupApp
     * but are separate actions.
     */
    public static final String PHOTOGRAPHER_REAL_TRAJECTORY_LIST="groupApp/photographerRealTrajectoryList";
    /**
     * PHOTOGRAPHY_GROUP_LIST_THREE and its _SHOP variant share the action
     * photographyGroupListThree but sit in myHometown and shopkeeperNavigation respectively.
     */
    public static final String PHOTOGRAPHY_GROUP_LIST_THREE="myHometown/photographyGroupListThree";
    public static final String PHOTOGRAPHY_GROUP_LIST_THREE_SHOP="shopkeeperNavigation/photographyGroupListThree";
    public static final String PIC_COLLECTION="footprint/picCollection";
    public static final String PIC_COLLECTION_INFO_LIST_THREE="myHometown/picCollectionInfoListThree";
    public static final String PIC_COLLECTION_LIST="myHometown/picCollectionList";
    public static final String PIC_COMMENT_PHOTOGRAPHER_LIST="picComment/picCommentPhotographerList";
    public static final String PIC_COMMENT_THUMBS_UP_LIST="picComment/picCommentThumbsUpList";
    public static final String PIC_COUNT_SUM="picInfo/picCountSum";
    public static final String PIC_INFO_LOC_DATE="goldExclusive/picInfoLocDate";
    /**
     * PIC_INFO_THUMBS_UP is picInfo/thumbsUp, while PIC_INFO_THUMBS_UP_LIST is in picEdit, so the
     * add and the listing of these thumbs-ups use different folders.
     */
    public static final String PIC_INFO_THUMBS_UP="picInfo/thumbsUp";
    public static final String PIC_INFO_THUMBS_UP_LIST="picEdit/picInfoThumbsUpList";
    public static final String PIC_LABEL_COUNT="picInfo/picLabelCount";
    public static final String PIC_LABEL_LIST_BY_LABEL_ID="dic/picLabelListByLabelId";
    public static final String PIC_LOC_LIST_FOOTPRINT="goldExclusive/picLocListFootprint";
    public static final String PIC_NAVIGATION="near/picNavigation";
    public static final String PIC_NAVIGATION_LIST="near/picNavigationList";
    public static final String PIC_SUM_INFO_LIST="card/picSumInfoList";
    /**
     * PIC_TYPE_LIST and PIC_TYPE_LIST_OPEN are dic actions that differ only by the Open suffix.
     */
    public static final String PIC_TYPE_LIST="dic/picTypeList";
    public static final String PIC_TYPE_LIST_OPEN="dic/picTypeListOpen";
    /**
     * PRIVACYPOLICYNEW has no folder segment, like LOGIN and VERSIONNUM, so it resolves directly
     * under BASE_URL; USERPROTOCOL, by contrast, is in communicationNotice.
     */
    public static final String PRIVACYPOLICYNEW="privacyPolicyNew";
    public static final String PUSH_NAVIGATION_COUNT="goldExclusive/pushNavigationCount";
    /**
     * REMOVE_PHOTOGRAPHER_LIST is a share action.
     */
    public static final String REMOVE_PHOTOGRAPHER_LIST="share/removePhotographerList";
    public static final String REMOVE_TEAM_INFO_PEOPLE_HOME="groupApp/removeTeamInfoPeopleHome";
    /**
     * RETRIEVEPWD is in users, while UPDATE_PASSWORD is in EditInformation.
     */
    public static final String RETRIEVEPWD="users/userRetrievePwd";
    /**
     * SEARCH_SHARE_LIST (searchShareList) and SHARE_LIST (shareList) are separate share actions.
     */
    public static final String SEARCH_SHARE_LIST="share/searchShareList";
    public static final String SEARCH_YEAR_LIST="footprint/searchYearList";
    public static final String SELECT_ORGANIZATION_ADDRESS="travelNavigation/selectOrganizationAddress";
    public static final String SHOOTING_LOC_MANAGE_NOTICE="travelNavigation/shootingLocManageNotice";
    /**
     * SHOOTING_LOC_MANAGE_REC_LINE_AND_LOC_LIST through SHOOTING_LOC_MANAGE_REC_LOC_LIST are the
     * travelNavigation listings that match the ADD_SHOOTING_LOC_MANAGE_REC_* adds.
     */
    public static final String SHOOTING_LOC_MANAGE_REC_LINE_AND_LOC_LIST="travelNavigation/shootingLocManageRecLineAndLocList";
    public static final String SHOOTING_LOC_MANAGE_REC_LINE_LIST="travelNavigation/shootingLocManageRecLineList";
    public static final String SHOOTING_LOC_MANAGE_REC_LINE_LOC_LIST="travelNavigation/shootingLocManageRecLineLocList";
    public static final String SHOOTING_LOC_MANAGE_REC_LINE_TRACE_LIST="travelNavigation/shootingLocManageRecLineTraceList";
    public static final String SHOOTING_LOC_MANAGE_REC_LOC_LIST="travelNavigation/shootingLocManageRecLocList";
    public static final String SHOOTING_LOC_ORGANIZATION_LIST="travelNavigation/shootingLocOrganizationList";
    /**
     * SHOOTING_LOC_ORGANIZATION_LIST_THREE resolves to myHometown/organizationListThree, not to
     * travelNavigation like SHOOTING_LOC_ORGANIZATION_LIST.
     */
    public static final String SHOOTING_LOC_ORGANIZATION_LIST_THREE="myHometown/organizationListThree";
    public static final String SHOOTING_LOC_SERVICE_TRACE_SERVICE="travelNavigation/shootingLocServiceTraceService";
    /**
     * SHOOT_LOC_LIST_BY_ID is a dic action.
     */
    public static final String SHOOT_LOC_LIST_BY_ID="dic/shootLocListById";
    public static final String SHOPKEEPER_BOOK_OR_GROUP_LIST="shopkeeperNavigation/shopkeeperBookOrGroupList";
    /**
     * SHOP_KEEPER_PHOTOGRAPHER_LIST splits SHOP_KEEPER with an underscore, but its action is the
     * single word shopkeeperPhotographerList.
     */
    public static final String SHOP_KEEPER_PHOTOGRAPHER_LIST="shopkeeperNavigation/shopkeeperPhotographerList";
    /**
     * SHOP_THUMBS_UP_LIST's action is thumbsUpList in shopkeeperNavigation; adding a thumbs-up
     * there goes through SHOP_ADD_THUMBS_UP.
     */
    public static final String SHOP_THUMBS_UP_LIST="shopkeeperNavigation/thumbsUpList";
    /**
     * SIGN_PHOTOGRAPHER_LIST resolves to dic/shareSignPhotographerList, while
     * SIGN_PHOTOGRAPHER_LIST_BY_AREA is a near action.
     */
    public static final String SIGN_PHOTOGRAPHER_LIST="dic/shareSignPhotographerList";
    /**
     * TRAVEL_NAVIGATION is an action inside dic; it is not the travelNavigation folder used by
     * other constants.
     */
    public static final String TRAVEL_NAVIGATION="dic/travelNavigation";
    public static final String TRAVEL_NOTES_ADD_NAVIGATION_BOOK_THUMBS_UP="travelNotes/addNavigationBookThumbsUp";
    /**
     * TRAVEL_NOTES_SHOW (travelNotesShow) and GET_TRAVEL_NOTES_SHOW (getTravelNotesShow) are
     * separate travelNotes actions.
     */
    public static final String TRAVEL_NOTES_SHOW="travelNotes/travelNotesShow";
    /**
     * UPDATEAVATARAPP and UPDATEMOBILE are EditInformation actions.
     */
    public static final String UPDATEAVATARAPP="EditInformation/updateAvatarApp";
    public static final String UPDATEMOBILE="EditInformation/updateMobile";
    /**
     * UPDATETEAMCOSTEARNINGAPP and UPDATETEAMCOSTEXPENSEAPP complete the groupFeeApp earning and
     * expense sets with the add, list, audit and delete constants earlier.
     */
    public static final String UPDATETEAMCOSTEARNINGAPP="groupFeeApp/updateTeamCostEarningApp";
    public static final String UPDATETEAMCOSTEXPENSEAPP="groupFeeApp/updateTeamCostExpenseApp";
    /**
     * UPDATEUSERINFOAPP is in users, while UPDATEUSERTHREE is in EditInformation; they are
     * separate actions.
     */
    public static final String UPDATEUSERINFOAPP="users/updateUserInfoApp";
    public static final String UPDATE_ANNIVERSARY_PIC_ORDER_BY="shopkeeperNavigation/updateAnniversaryPicOrderBy";
    /**
     * UPDATE_CHAPTER_ORDER_BY joins UPDATE_CHAPTER and DELETE_CHAPTER in travelNavigation.
     */
    public static final String UPDATE_CHAPTER_ORDER_BY="travelNavigation/updateChapterOrderBy";
    public static final String UPDATE_MY_ALBUM_MEMBER_ID="myAlbum/updateMyAlbumMemberId";
    public static final String UPDATE_MY_HOMETOWN="myHometown/updateMyHometown";
    public static final String UPDATE_PHOTOGRAPHER_CARD_INTRO="card/updatePhotographerCardIntro";
    /**
     * UPDATE_PIC_COLLECTION and UPDATE_PIC_COLLECTION_INFO_ORDER_BY are myHometown actions,
     * matching ADD_PIC_COLLECTION and the other myHometown picture-collection constants.
     */
    public static final String UPDATE_PIC_COLLECTION="myHometown/updatePicCollection";
    public static final String UPDATE_PIC_COLLECTION_INFO_ORDER_BY="myHometown/updatePicCollectionInfoOrderBy";
    public static final String UPDATE_PIC_LABEL="picInfo/updatePicLabel";
    public static final String UPDATE_SHOOTING_LOC_MANAGE_ASSISTANT="travelNavigation/updateShootingLocManageAssistant";
    /**
     * UPDATE_SHOOTING_LOC_MANAGE_INTRODUCE's action ends in IntroduceTitle, which its name does
     * not show.
     */
    public static final String UPDATE_SHOOTING_LOC_MANAGE_INTRODUCE="travelNavigation/updateShootingLocManageIntroduceTitle";
    public static final String UPDATE_SHOOTING_LOC_MANAGE_NAME="travelNavigation/updateShootingLocManageName";
    public static final String UPDATE_SHOOTING_LOC_MANAGE_PHOTOGRAPHER="travelNavigation/updateShootingLocManagePhotographer";
    public static final String UPDATE_SHOOTING_LOC_MANAGE_REC_LINE="travelNavigation/updateShootingLocManageRecLine";
    public static final String UPDATE_SHOOTING_LOC_MANAGE_THREE="travelNavigation/updateShootingLocManageThree";
    public static final String UPDATE_SHOOTING_LOC_SERVICE="travelNavigation/updateShootingLocService";
    public static final String UPDATE_SHOPKEEPER_TYPE="shopkeeperNavigation/updateShopkeeperType";
    public static final String UPDATE_SHOP_INFO="shopkeeperNavigation/updateShopInfo";
    /**
     * UPDATE_TEAM_INFO_HOTEL_NAME and UPDATE_TEAM_INFO_PASSWORD are further groupApp updates
     * beside UPDATETEAMINFO and UPDATETEAMINFOINSTRUCTIONS.
     */
    public static final String UPDATE_TEAM_INFO_HOTEL_NAME="groupApp/updateTeamInfoHotelName";
    public static final String UPDATE_TEAM_INFO_PASSWORD="groupApp/updateTeamInfoPassword";
    public static final String UPDATE_TEAM_INFO_PEOPLE_HOME_MANY="groupApp/updateTeamInfoPeopleHomeMany";
    public static final String UPDATE_TRAVEL_NOTES_CHAPTER_EXPLAIN="travelNotes/updateTravelNotesChapterExplain";
    /**
     * Limit actions are spread across folders: UPLOAD_PIC_LIMIT in shopkeeperNavigation, USE_LIMIT
     * in travelNavigation, INSTRUCTIONSLIMIT in groupApp and NPW_LIMIT in dic.
     */
    public static final String UPLOAD_PIC_LIMIT="shopkeeperNavigation/uploadPicLimit";
    public static final String USE_LIMIT="travelNavigation/useLimit";
    /**
     * WITHDRAW_ORGANIZATION shares the myHometown folder with MY_JOIN_ORGANIZATION_LIST.
     */
    public static final String WITHDRAW_ORGANIZATION="myHometown/withdrawOrganization";
}
