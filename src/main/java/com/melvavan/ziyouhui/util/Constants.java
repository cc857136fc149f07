/*
 * Holds the app's shared constants: server endpoint names, the root address they are appended to,
 * validation regexes, integer codes for requests and screen results, and the delimited markers
 * that tag chat message types. Every field of an interface is implicitly public static final, so
 * each String and int here is a compile-time constant that referencing classes copy in when they
 * are compiled; changing a value means recompiling those classes too. Nothing here holds state or
 * runs code. Callers combine the pieces themselves, such as the root address with an endpoint
 * name, or a message marker with MSG_ESCAPE_SPLIT when parsing.
 */
package com.melvavan.ziyouhui.util;

public interface Constants {

	/**
	 * Ends with a slash, while each endpoint name below has no leading slash, so plain
	 * concatenation joins them: remoteRootUrl + loginUrl ends in .../Memberinfo_memberLogin.do.
	 */
	String remoteRootUrl = "http://app.tourapp.example/"; //外网服务器接口地址
	
	String deleteComment = "MemberComment_deleteComment.do"; // 删除留言
	
	String MESSAGE_PUSH = "messagePush";
	String ROUND_RADIUS = "roundRadius";
	String UPLOAD_NETWORK_TYPE = "uploadNetworkType";
	
	/**
	 * Plain ints 0 and 1 rather than a boolean, so any stored or compared value must be exactly
	 * one of these two.
	 */
	int STOP_PUSH = 0;
	int START_PUSH = 1;
    /**
     * Same 0/1 scheme as the push flags; a value other than 0 or 1 matches neither constant.
     */
    int  NETWORK_WIFI = 0;
    int  NETWORK_3G = 1;
    
	String CODE = "591";
	String loginUrl = "Memberinfo_memberLogin.do"; // 登录地址
	String memberReg = "Memberinfo_memberReg.do"; // 注册地址
	String resetPasswrod = "Memberinfo_resetPasswrod.do"; // 修改密码
	String memberHeadSelect = "Memberinfo_memberHeadSelect.do"; // 获取系统头像地址
	String getMemberInfo = "Memberinfo_getMemberinfoByMemberNo.do"; // 获取用户个人信息
	String changeNickName = "Memberinfo_changeNickName.do"; // 修改昵称
	String searchAllFriend = "Memberinfo_searchFriendList.do"; // 获取全部用户列表
	String modifyMemberHeadimg = "Memberinfo_modifyHeadMemberInfo.do"; // 修改用户头像
	String modifyMemberDest = "Memberinfo_modifyMemberDest.do"; // 修改用户常驻地
	String modifyMemberEmailOrPhone = "Memberinfo_modifyMemberEmailOrPhone.do";
	String getMemberEmailAndPhone = "Memberinfo_getMemberEmailAndPhone.do";
	String searchInfoLikeWord = "Memberinfo_searchInfoLikeWord.do"; // 用户查询
	String findBackPwdByValidation = "Memberinfo_findBackPwdByValidation.do";
	String sendPhoneMessageCode = "Memberinfo_sendPhoneMessageCode.do";
	String modifyAttentionStatus = "Memberattention_operateFriend.do"; // 关注、取消关注
	
	String getGuideInfo = "TourGuideInfo_tourGuideReg.do";
	String getGuideInfoDetail = "TourGuideInfo_prefectTourGuideData.do";
	String checkGuideInfo = "TourGuideInfo_getTourGuideAuth.do";
	String getGuidePicInfo = "SystemParameterInfo_getGuidPicInfo.do";
	String getSysparam = "SystemParameterInfo_getSysParametersInfo.do"; // 获取系统参数
	String ActiveTourGuide = "TourGuideInfo_activeTourGuide.do"; // 欲激活导游信息
	
	String getYaoyaoList = "Memberinfo_getRoundUser.do"; // 摇一摇
	String getZbYoujiList = "Travelsinfo_ambitusList.do"; // 周边
	String getCityYoujiList = "Travelsinfo_searchInfoLikeWord.do"; // 查找城市游记
	// 游记
	String GetMyYoujiUrl = "Travelsinfo_getAllTravelsByMemberNo.do"; // 我的游记
	String GetHotYoujiUrl = "Travelsinfo_hotList.do"; // 热门游记
	String GetYoujiDetailUrl = "Travelsinfo_travelsInfoDetail_new.do"; // 游记详情
	int QQWBBACKCODE = 500; // QQ返回code

	// 收藏
	String addCollectUrl = "MemberCollect_insertCollect.do"; // 添加收藏
	String delCollectUrl = "MemberCollect_deleteCollect.do"; // 删除收藏
	String getCollectBymemberNO = "MemberCollect_getCollectBymemberNO.do"; // 获取收藏列表

	// 分享
	// 新浪微博AppKey
	String APP_KEY = "YOUR_WEIBO_APP_KEY";
	// 新浪微博授权回调地址，请改成你应用的地址，否则会错误。这里只是示例的地址
	String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html ";
	// 可以不设置
	String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";
	// 微信ID
	public static final String WX_App_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Needs at least one character (the + rejects empty input): digits, word characters and the
	 * CJK range U+4E00 to U+9FA5. "旅行_01" matches; "a b" fails on the space.
	 */
	public static final String REGEXP_GROUPNAME = "^[\\d\\w\\u4e00-\\u9fa5]+$"; // 验证标签
	public static final String REGEXP_EMAIL = "^\\s*[\\w\\-\\+_]+(\\.[\\w\\-\\+_]+)*\\@[\\w\\-\\+_]+\\.[\\w\\-\\+_]+(\\.[\\w\\-\\+_]+)*\\s*$"; // 验证邮箱
	/**
	 * Exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. "13800000000" matches;
	 * "16012345678" fails on its second digit.
	 */
	public static final String REGEXP_MOBILE = "^[1][34578]\\d{9}$"; // 验证手机号
	/**
	 * Accepts 6 to 16 characters from digits, word characters, '@' and '.'. "abc@12" (6) passes;
	 * "abc12" (5) and anything containing a space fail.
	 */
	public static final String REGEXP_PASSWORD = "^[\\d\\w@\\.]{6,16}$"; // 验证用户密码
	/**
	 * Same as the group-name rule plus '@' and '-'; the '-' is literal because it comes last in
	 * the class.
	 */
	public static final String REGEXP_NICKNAME = "^[\\d\\w\\u4e00-\\u9fa5@-]+$"; // 验证用户昵称
	/**
	 * Unanchored, so Matcher.find() flags a token anywhere in a text, while String.matches()
	 * accepts only a string that is exactly one token. It covers "[/f000]" to "[/f099]" and
	 * "[/f100]" to "[/f107]", 108 tokens in all; "[/f108]" does not match.
	 */
	public static final String REGEXP_EXPRESSION = "\\[/f0[0-9]{2}\\]|\\[/f10[0-7]\\]"; // 验证是否含有表情
	
	// 微信登陆方式
	public static final String getUserToken = "Weibo_getUserToken.do";
	// 微博登录方式
	public static final String WbLoginUrl = "Weibo_webLogin.do";
	public static final String QQGetFriendsUrl = "Weibo_qqProcess.do";// QQ已绑定的好友
	public static final String SINAGetFriendsUrl = "Weibo_sinaProcess.do";// 新浪微博已绑定好友列表
	public static final String SaveWeiboSendCmd = "Weibo_saveWeiboSendCmd.do";// 用户分享
	/**
	 * Holds the same text as SaveWeiboSendCmd above it, so either name reaches the same endpoint.
	 */
	String saveWeiboSendCmd = "Weibo_saveWeiboSendCmd.do"; // 用户分享
	public static final String bindingWeibo = "Weibo_bindingWeibo.do";// 微博绑定好友
	/**
	 * Unlike the other endpoints, this carries the start of a query string, so the room id is
	 * appended directly: adding "42" yields "Openfire_getNoticeByRoomid.do?roomId=42".
	 */
	public static final String getNoticeByRoomid = "Openfire_getNoticeByRoomid.do?roomId="; // 获取房间消息列表
	
	// 留言
	public static final String GetMessageCommentUrl = "MemberComment_getAllAbreast_of_the_timesFragmentComment.do";
	// 留言
	public static final String WriteFragementCommentUrl = "MemberComment_Comment.do"; // 写留言
	public static final String GetFragementCommentUrl = "Travelsinfo_fragmentComment.do"; // 获取评论列表

	// 景点
	public static final String getSpotList = "Scenicspot_scenincspotRecommend.do";
	public static final String getSpotDetial = "Scenicspot_getBaikeInfo.do";
	public static final String modifyTravelStatus = "Recollect_modifyTravelStatus.do";
	public static final String getFragmentsByTravelsId = "Recollect_getFragmentByTravelsID.do";

	// 城市信息
	public static final String getCityInfo = "Destination_getDestByLngLat.do"; // 获取城市信息接口
	public static final String getAppRecommendList = "AppInfo_getAppRecommendList.do";// 获取应用推广列表
	public static final String GetSysteminfoUrl = "MemberMessage_getSysteminfo.do";// 获取系统消息or城市消息
	public static final String getOrtherFriendList = "MemberMessage_getOrtherFriendList.do";// 获取可以聊天的用户列表
																							// （其他好友与群）
	public static final String getMessageRecord = "MemberMessage_getMessageRecord.do";// 获取聊天记录
	public static final String writePrivateInfo = "MemberMessage_writePrivateInfo.do";// 单聊方法
	public static final String GetMemberMessageUrl = "MemberMessage_getLastMemberMessage.do";// 消息列表获取消息页面

	// 获取群组头像
	public static final String getHeadImgByGroupJid = "Memberinfo_getHeadImgByGroupJid.do";

	// 聊天室-接口
	public static final String getGroupNo = "MemberGroup_getGroupCode.do"; // 根据用户编号的获取群组编号
	public static final String getRoomInfo = "Openfire_getRoomInfo.do"; // 获取房间信息
	public static final String getUserNick = "Openfire_getUserNick.do"; // 获取用户昵称
	public static final String modifyNickInGroup = "Openfire_modifyNicknameInGroup.do"; // 修改群昵称
	public static final String getCirleOfFirendNewTravelsByMemberNo = "MemberGroup_getCirleOfFirendNewTravelsByMemberNo.do";

	public static final String successPay = "GoodSOrderInfo_successPay.do";
	public static final String getAllNoPayOrderList4Tourguide = "GoodSOrderInfo_getAllNoPayOrderList4Tourguide.do";// 获取某一导游全部未完成订单
	public static final String getAllNoPayOrderList2member4Tourguide = "GoodSOrderInfo_getAllNoPayOrderList2member4Tourguide.do";// 获取某一客户在某一导游该服务下的全部未完成订单
	public static final String getNoPayOrderList4Tourguide = "GoodSOrderInfo_getNoPayOrderList4Tourguide.do";// "获取某一导游未完成订单"
	public static final String getNoPayOrderList2member4Tourguide = "GoodSOrderInfo_getNoPayOrderList2member4Tourguide.do";// 获取某一客户在某一导游该服务下的未完成订单
	
	
	public static final String getAllPayedOrderList4Tourguide = "GoodSOrderInfo_getAllPayedOrderList4Tourguide.do";// 获取某一导游全部支付完成的订单
	public static final String getAllPayedOrderList2member4Tourguide = "GoodSOrderInfo_getAllPayedOrderList2member4Tourguide.do";// 获取某一客户在某一导游该服务下的全部支付完成的订单
	public static final String getPayedOrderList4Tourguide = "GoodSOrderInfo_getPayedOrderList4Tourguide.do";// "获取某一导游支付完成的订单"
	public static final String getPayedOrderList2member4Tourguide = "GoodSOrderInfo_getPayedOrderList2member4Tourguide.do";// 获取某一客户在某一导游该服务下的支付完成的订单

	public static final String GetCustomOrderList = "GoodSOrderInfo_getOrderList4Member.do";// 获取自助游订单列表
	public static final String GetCustomOrderListByGroupId = "GoodSOrderInfo_getOrderList2Group4Member.do";
	public static final String CustomSubmitOrder = "GoodSOrderInfo_submitOrder.do";// 自助游提交订单
	public static final String GetOrderPayNo = "GoodSOrderInfo_getOrderPayNo.do";// 获取交易流水号
	
	public static final String GetAllExceptionOrderList = "GoodSOrderInfo_getAllExceptionOrderList4Tourguide.do";
	public static final String GetExceptionOrderList = "GoodSOrderInfo_getExceptionOrderList4Tourguide.do";
	
	
	
	public static final String GetMyMoneyListZjjl = "GoodSOrderInfo_getSettlementList.do"; // 获取我的钱包列表(总结算记录)
	public static final String GetMyMoneyDetailListZjjl = "GoodSOrderInfo_getSettlementDetail.do"; // 获取我的钱包详情记录(总结算记录)
	public static final String GetMyMoneyListJjjl = "GoodSOrderInfo_getTotalInviteGuidePrice.do"; // 获取邀请记录汇总
	public static final String GetMyMoneyDetailListJjjl = "GoodSOrderInfo_getInviteGuidePriceDetail.do"; // 获取邀请记录详情
	public static final String GetMyMoneyListDyjh = "GoodSOrderInfo_getTotalActiveGuidePrice.do"; // 获取邀请记录总结（单一激活）
	public static final String GetMyMoneyDetailListDyjh = "GoodSOrderInfo_getTotalActiveGuidePriceDetail.do"; // 获取邀请激活详情记录
	public static final String GetMyMoneyListHZ = "GoodSOrderInfo_sumSettlementDetail.do"; // 获取我的钱包汇总结算列表
	
	public static final String GetHotGoodsList = "GoodsInfo_getGoodsList.do"; // 获取热门商品列表
	public static final String GetHotGoodsListByDest = "GoodsInfo_getGoodsByDestination.do"; // 根据目的地获取热门商品列表
	public static final String GetHotGoodListByDestAndGroup = "GoodsInfo_getGoodsByDestAndGroup.do"; // 根据目的地和团队获取热门商品列表
	public static final String GetHotGoodsListByRoomId = "GoodsInfo_getGoodsByGroup.do"; // 根据房间号获取商品信息列表
	public static final String GetGoodsDetail = "GoodsInfo_getGoodsDetailInfo.do"; // 获取商品详情
	
	public static final String getOrderCountByGroupNo = "GoodSOrderInfo_getOrderCountByGroupNo.do";
	public static final String getGroupShopAreaInfo = "Openfire_getGroupShopAreaInfo.do";
	public static final String saveOrUpdateGroupShopAreaInfo = "Openfire_saveOrUpdateGroupShopAreaInfo.do";
	public static final String setGroupEndDate = "Openfire_modifyGroupPayDate.do";// 对房间进行延期
	public static final String setToNotice = "Openfire_setToNotice.do"; // 设置房间是否已经发送提醒
	
	public static final String getAlbumPriceByPhotoCount = "OrderInfo_getAlbumPriceByPhotoCount.do";// 根据照片获取相册的价格
	public static final String saveTravelsOrderByMemberNo = "OrderInfo_saveTravelsOrderByMemberNo.do";// 根据会员号保存旅游订单
	public static final String defaultRecvAddress = "OrderInfo_defaultRecvAddress.do";// 默认收货地址
	
	public static final String getAddressByMemberNo = "GoodSOrderInfo_getAddressByMemberNo.do"; // 根据用户号获取地址列表
	public static final String AddressByMemberNoAdd = "GoodSOrderInfo_addRecvAddress.do"; // 添加地址
	public static final String AddressByMemberNoEdit = "GoodSOrderInfo_editRecvAddress.do"; // 修改（更新）地址
	public static final String AddressByMemberNoDel = "GoodSOrderInfo_deleteRecvAddress.do"; // 删除地址
	public static final String CancelOrder = "GoodSOrderInfo_cancelOrder.do"; // 取消订单
	public static final String ConfirmRecv = "GoodSOrderInfo_confirmRecv.do"; // 支付完成状态到待收货
	public static final String GetOrderDetail = "GoodSOrderInfo_getOrderDetail.do"; // 获取订单详情（包括物流信息）
	public static final String alipayNotifiy_url = "GoodSOrderInfo_alipayBack.do"; // 支付回调
	
	public static final String checkOrderStatus = "GoodSOrderInfo_checkOrder.do"; // 检查订单状态
	
	public static final String ChangePayKindGuide = "GoodSOrderInfo_setAnotherPay.do"; //导游修改订单支付方式
	
	/**
	 * Spaced by 100 (800, 900, 1000, 1100), which leaves room below and between them for the chat
	 * codes that follow.
	 */
	public static final int LOGIN_CODE = 800;//登陆
	public static final int REGISTER_CODE = 900;//注册
	public static final int LOGOUT_CODE = 1000;//登出
	public static final int SELECT_CODE = 1100;//单聊
	
	// ----------------------------------------------------
	public static final int CHAT_FROM_MSG_TYPE01 = 1001;
	public static final int CHAT_FROM_MSG_TYPE02 = 1002;
	public static final int CHAT_FROM_MSG_TYPE03 = 1003;
	public static final int CHAT_FROM_MSG_TYPE04 = 1004;
	public static final int CHAT_TO_MSG_TYPE01 = 1101;
	public static final int CHAT_TO_MSG_TYPE02 = 1102;
	public static final int CHAT_TO_MSG_TYPE03 = 1103;
	public static final int CHAT_TO_MSG_TYPE04 = 1104;
	
	// ----------------------------
	public static final int  EXIT_TEAM = 1200;//退出当前团队页面
	public static final int  DESTROY_TEAM = 1201;//解散团队
	public static final int  CHANGE_MY_NICKNAME = 1202;//修改我的昵称
	public static final int  CHANGE_TEAMNAME = 1203;//修改团队名字
	public static final int  ROOM_NOTICE_COUNT_CHANGE = 1210;//团队最新的公告改变
	
	/**
	 * These request codes take 100, 300, 400, 500 and 600, and SINABACKCODE below takes the 200
	 * gap.
	 */
	public static final int REQUEST_CODE = 100; // 分享到某SNS登录
	public static final int REQUEST_CODE_TWO = 300; // 分享到某SNS绑定
	public static final int REQUEST_CODE_THREE = 400; // 分享到某SNS绑定
	public static final int REQUEST_CODE_FIVE = 500; // 分享到返回某
	public static final int REQUEST_CODE_ATTENTION = 600; // 关注、取消关注

	public static final int SINABACKCODE = 200; // 分享到某返回某
	
	/**
	 * Declared as Integer, not int, so it is not a compile-time constant and is unboxed wherever
	 * arithmetic uses it. Because 500 lies outside the range Integer.valueOf caches (-128 to 127),
	 * compare it with equals or after unboxing rather than with ==.
	 */
	public static final Integer zbScope = 500; // 周边范围
	
	 /**
	  * Each type has a pair of markers that differ only in the first field, "notice=0" or
	  * "notice=1". The segments are separated by MSG_SPLIT, and the type number follows the '#' in
	  * the second segment.
	  */
	 String MSG_TYPE_01 = "notice=0|||N1e2W3_4@=%5_M6S7g8#01|||";
	 String MSG_TYPE_01_NOTICE = "notice=1|||N1e2W3_4@=%5_M6S7g8#01|||";
	 String MSG_TYPE_02 = "notice=0|||N1e2W3_4@=%5_M6S7g8#02|||";
	 String MSG_TYPE_02_NOTICE = "notice=1|||N1e2W3_4@=%5_M6S7g8#02|||";
	 String MSG_TYPE_03 = "notice=0|||N1e2W3_4@=%5_M6S7g8#03|||";
	
	 String MSG_TYPE_03_NOTICE = "notice=1|||N1e2W3_4@=%5_M6S7g8#03|||";
	 
	 String MSG_TYPE_04 = "notice=0|||N1e2W3_4@=%5_M6S7g8#04|||";
	 String MSG_TYPE_04_NOTICE = "notice=1|||N1e2W3_4@=%5_M6S7g8#04|||";
	 /**
	  * A literal delimiter for building or searching text. Passed to String.split as it stands, it
	  * is read as a regex of empty alternatives, which splits between every character.
	  */
	 String MSG_SPLIT = "|||";
	 /**
	  * The regex form of MSG_SPLIT for String.split. MSG_TYPE_02_NOTICE.split(MSG_ESCAPE_SPLIT)
	  * gives two elements, "notice=1" and the marker ending in "#02", because split drops the
	  * trailing empty string.
	  */
	 String MSG_ESCAPE_SPLIT = "\\|\\|\\|";
	 /**
	  * Equals the first field of every *_NOTICE marker, so startsWith(NOTICE_PREFIX) separates
	  * those markers from the "notice=0" ones.
	  */
	 String NOTICE_PREFIX = "notice=1";
	 
	 /**
	  * Chinese user-facing texts: a guide application approved, a guide application rejected, and
	  * a request to pay an order on someone's behalf.
	  */
	 String notificationTitle_TOURGUIDE_AUTHENTICATION_SUCCESS = "恭喜，您的导游申请资质已经通过审核";
	 String notificationTitle_TOURGUIDE_AUTHENTICATION_FAIL = "抱歉的通知您，您的导游申请资质未能通过审核";
	 String notificationTitle_ORDER_DAIFU = "有人找您支付订单，请查看详情！";
	 
}
