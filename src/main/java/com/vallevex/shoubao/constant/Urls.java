/*
 * Builds the addresses of the app's HTTP service endpoints as static strings. Each endpoint field
 * joins the host returned by getIpUrl with a fixed "/service/..." path. getIpUrl derives that host
 * from the logged-in member id, read through GetLoginData, by placing the id modulo 100 between
 * two host fragments. The static initialisers run once, in declaration order, when the class is
 * first initialised, so the host built into every field depends on which member is logged in at
 * that moment. GetImgIp builds a separate image host that never carries a member number.
 */
package com.vallevex.shoubao.constant;

import com.vallevex.shoubao.utils.loginutils.GetLoginData;

/**
 * Holds only public, non-final static strings and two static methods, with no instance state. Any
 * code can reassign a field, and getIpUrl itself overwrites ipUrl on each call.
 */
public class Urls {
    /**
     * Prefix of the image host. GetImgIp appends ipUrl2 to it, so the image address shares its
     * domain suffix with the service hosts.
     */
    public static String ImgUrl="http://image";
    /**
     * Front half of the service host. getIpUrl inserts the member number directly after this text,
     * so the string must end exactly where that number belongs.
     */
    public  static  String ipUrl1="https://site";
    /**
     * Back half of the host, beginning with its dot. It is shared by the numbered service hosts,
     * the default host and the image host built in GetImgIp.
     */
    public  static  String ipUrl2=".member.android.vendor.example";
    /**
     * Default host with no member number. It must stay below ipUrl1 and ipUrl2: static fields are
     * initialised top to bottom, so a fragment declared later would still be null here and the
     * word "null" would end up in the host. getIpUrl reassigns this field on every call.
     */
    public static String  ipUrl=ipUrl1+ipUrl2;

    /**
     * Like every endpoint below, this calls getIpUrl once during class initialisation. The string
     * keeps that host even if the logged-in member changes later, unless some code reassigns the
     * field.
     */
    public static String userLoginUrl=getIpUrl()+"/service/member/login";//登陆
    public static String getMemberShipGradeDetails=getIpUrl()+"/service/member/getmembershipgradedetails";//成为会员
    public static String getSmsVerifycode=getIpUrl()+"/service/member/getsmsverifycode";//发送短信验证码
    /**
     * The area endpoints that follow cover province, city and county lookups. The by-id and
     * by-name variants let callers convert in both directions between names and ids.
     */
    public static String getProvinceUrl=getIpUrl()+"/service/area/getprovince";//获得所有省份
    public static String getAllCitys=getIpUrl()+"/service/area/getcity";//获得所有城市
    public static String getAllTowns=getIpUrl()+"/service/area/getarea";//获得所有县镇
    public static String getCityByProvinceId=getIpUrl()+"/service/area/getcitybyprovinceid";//根据省份id获得城市
    public static String getAreaByCityid=getIpUrl()+"/service/area/getareabycityid";//根据城市ID获得县镇
    public static String getAreaidByareaName=getIpUrl()+"/service/area/getareaidbyareaname";//根据县镇名称获得县镇ID
    public static String getCityidByCityName=getIpUrl()+"/service/area/getcityidbycityname";//根据城市名称获得城市id
    public static String saveMemberInfo=getIpUrl()+"/service/member/savememberregisterinfo";//保存会员信息
    public static String getInviterInfo=getIpUrl()+"/service/member/getmemberinfobyaccount";//获得邀请人信息
    public static String resetPasswd=getIpUrl()+"/service/member/resetpasswd";//重置密码
    public static String modifypasswd=getIpUrl()+"/service/member/modifypasswd";//设置密码
    public static String logout=getIpUrl()+"/service/member/logout";//退出登陆
    public static String loginStatus=getIpUrl()+"/service/member/loginstatus";//登陆状态
    /**
     * The trade, banner and business paths below use the same host as the member endpoints. Only
     * the segment after "/service/" separates one service group from another.
     */
    public static String getTradeUrl=getIpUrl()+"/service/trade/gettrade";//获取布局中所有商户类型
    public static  String getTradeByParentId=getIpUrl()+"/service/trade/gettradebyparentid";//根据父目录获得底下的行业（所有布局中展示的行业）
    public static String getConsumeHomeBanner=getIpUrl()+"/service/banner/getconsumehomebanner";//根据父级行业id获得多张海报
    public static String getSecondaryBanner=getIpUrl()+"/service/banner/getsecondtradebanner";//根据tradeid，子集id...得到城市筛选列表底下的图片
    public static String getBusinesslist=getIpUrl()+"/service/business/getstorelistbytradeidandcityid";//根据二级菜单项目tradeId和城市ID获得接口列表页面最新数据
    public static String getBusinessInfoById=getIpUrl()+"/service/business/getbusinessstorebyid";//根据商户ID 获得商户信息
    public static String getBusinessComment=getIpUrl()+"/service/business/getcommentbystoreid";//获取商户评论
    public static String getCommentListByGrade=getIpUrl()+"/service/business/getcommentbystoreidandgrade";//根据商家id和评论等级，分页 获取商家评论
    public static String getCommentCount=getIpUrl()+"/service/business/getstorecommentcountbystoreid";//根据商家id 获取商家评论等级总数量
    /**
     * Holds the same path as getimagebybusinessid further down. Since both are built during the
     * same class initialisation, the two fields hold equal strings.
     */
    public static String getStoreImage=getIpUrl()+"/service/business/getimagebybusinessid";//根据商户ID获得商户全部图片
    public static String getVouchers=getIpUrl()+"/service/product/getproductbystoreidvouchers";//根据商户ID获得商户代金卷
    public static String getCommon=getIpUrl()+"/service/product/getproductbystoreidcommon";//根据商户ID获得商户代金商品
    public static String getProductInfoById=getIpUrl()+"/service/product/getproductbyid";//根据商品可根据商品ID获得商品信息
    /**
     * Order info and the pay call are under the orders group, while the payment-password check
     * between them is under the member group.
     */
    public static String getOrdersInfo=getIpUrl()+"/service/orders/getordersinfo";//获取订单信息
    public static String getQueryPaymentPasswordIscorrect=getIpUrl()+"/service/member/getquerypaymentpasswordiscorrect";//查询支付密码是否正确
    public static String getPayOrders=getIpUrl()+"/service/orders/getpayorders";//进行支付操作
    public static String getTenSelcetedGoods=getIpUrl()+"/service/product/gettenselectedgoods";//根据商品id得到精选商品
    public static String getGuessYouLikeBusiness=getIpUrl()+"/service/businessstore/getguessyoulikebusiness";//猜你喜欢
    public static String searchInfo=getIpUrl()+"/service/search/searchinfo";//买单搜索
    public static String getWordByStoreId=getIpUrl()+"/service/word/getwordcountinfobystoreid";//根据商家id和分类id和词条查看字条筛选项(去掉其他词条 合并同类词条)
    public static String getCountWrodByStoreId=getIpUrl()+"/service/word/collectstoreword";//分页 根据商家ID 和 关键词 获取字条筛选结果
    public static String getBusinessStoreByTradeidAndAreaid=getIpUrl()+"/service/business/getbusinessstorebytradeidandareaid";//根据二级tradeid和区县areaid,及以下可选filterattrginid获取商户信息
    public static String getNearTheMerchantSorderByAll=getIpUrl()+"/service/business/getnearthemerchantsorderby";//根据二级菜单项目tradeId和城市ID获得接口附近排序
    public static String commonAlityScreeningOrderby=getIpUrl()+"/service/screeningorderby/commonalityscreeningorderby";//附近排序公共接口
    /**
     * Adding, listing and removing favourites all use the memberfavorites group. The ad-favourite
     * endpoints further down use the same group.
     */
    public static String getInsertMemberFavoritesProduct=getIpUrl()+"/service/memberfavorites/getinsertmemberfavoritesproduct";//通过id和类型判断，记录会员收藏商品（代金券，代金商品）
    public static String getInsertMemberFavoritesBusiness=getIpUrl()+"/service/memberfavorites/getinsertmemberfavoritesbusiness";//通过id和类型判断，记录会员收藏商家
    public static String deleteMemberCancelTheCollection=getIpUrl()+"/service/memberfavorites/deletemembercancelthecollection";//通过收藏表id，收藏商品表id 软删除会员收藏商品（或者商家）
    public static String listingMemberFavoritesProductByMemberid=getIpUrl()+"/service/memberfavorites/listingmemberfavoritesproductbymemberid";//获取会员收藏商品（包括代金券，代金商品）
    public static String listingMemberFavoritesBusinessByMemberid=getIpUrl()+"/service/memberfavorites/listingmemberfavoritesbusinessbymemberid";//获取会员收藏商家
    public static String getAllWordByTradeId=getIpUrl()+"/service/word/getwordbytradeid";//一级菜单项目tradeId过滤附加条件类型状态获取字条筛选属性列表
    /**
     * The advertisement endpoints from here share "/service/advertisement/". The video ones spell
     * "vedio" in both field name and path, and the path text is sent exactly as written.
     */
    public static String getIntegralByAdid=getIpUrl()+"/service/advertisement/getintegralbyadid";//根据广告id获得广告的积分
    public static String getCanClickPrintAd=getIpUrl()+"/service/advertisement/getcanclickprintad";//获取可点击的平面广告
    public static String getTodayIntegralInfo=getIpUrl()+"/service/advertisement/gettodayintegralinfo";//获取当前会员当日非分享总积分
    public static String getCanClickVedioAd=getIpUrl()+"/service/advertisement/getcanclickvedioad";//获取可点击的视频广告
    public static String getAdBySevenClickCount=getIpUrl()+"/service/advertisement/getadbysevenclickcount";//查询广告在七天内点击次数
    public static String getAdByAdId=getIpUrl()+"/service/advertisement/getadbyadid";//查询一段时间内平面广告详细信息
    public static String getVedioAdByBusinessId=getIpUrl()+"/service/advertisement/getvedioadbybusinessid";//通过商家id查询视频广告
    public static String getPrintAdByBusinessId=getIpUrl()+"/service/advertisement/getprintadbybusinessid";//通过商家ID查询平面广告
    public static String insertMemberFavoritesAd=getIpUrl()+"/service/memberfavorites/insertmemberfavoritesad";//收藏广告
    public static String getbusinesswordbytradeid=getIpUrl()+"/service/word/getbusinesswordbytradeid";//获取第二个div词条
    public static String getnewuserexclusive=getIpUrl()+"/service/businessstore/getnewuserexclusive";//新用户专享活动(所有分类)
    public static String getMemberFavoritesPrintAdByMemberId=getIpUrl()+"/service/memberfavorites/getmemberfavoritesprintadbymemberid";//会员收藏平面广告列表
    public static String getMemberFavoritesVedioAdByMemberid=getIpUrl()+"/service/memberfavorites/getmemberfavoritesvedioadbymemberid";//会员收藏视频广告列表
    public static String getMembersAndAdvertisingIndustryList=getIpUrl()+"/service/memberfavorites/getmembersandadvertisingindustrylist";//收藏夹显示广告行业列表
    public static String getMemberCollectionoFvideoList=getIpUrl()+"/service/memberfavorites/getmembercollectionofvideolist";//查询收藏夹内视频广告列表
    public static String getMembersOfTheProductList=getIpUrl()+"/service/memberfavorites/getmembersoftheproductlist";//查询收藏夹内代金卷列表
    public static String getMembersOfTheusinessList=getIpUrl()+"/service/memberfavorites/getmembersofthebusinesslist";//查询收藏夹内商家列表
    public static String getAdUnitranKing=getIpUrl()+"/service/advertisement/getadunitranking";//某会员广点击查询广告单元排名
    public static String getActivity=getIpUrl()+"/service/activity/getactivity";//查询显示某条活动
    public static String clickActivity=getIpUrl()+"/service/activity/clickactivity";//点击活动成功应该将私人资料完善和信誉等级提高
    public static String updateMemberinfo=getIpUrl()+"/service/member/updatememberinfo";//更新会员信息(修改性别，邮箱)
    public static String getAGradePeople=getIpUrl()+"/service/member/getmemberbyreferenceid";//根据推荐人ID查询A级人数(被邀请人为a级,且为正式会员)
    public static String getFriendsCount=getIpUrl()+"/service/member/getmembertotalcountbyreferenceid";//根据会员id查询出被邀请的总人数(A,B等级的统计)
    /**
     * The path keeps its capital "I", because concatenation copies the literal unchanged.
     */
    public static String getAllTotalIntegral=getIpUrl()+"/service/memberintegral/getalltotalIntegral";//获得当前会员的所有积分
    public static String getIntegralDetailByLeaf=getIpUrl()+"/service/memberintegral/getintegraldetailfromleaf";//根据自己叶子和分枝获得积分明细
    /**
     * This and the previous field share the same description but differ in their last path
     * segment, "fromleaf" versus "frombranch".
     */
    public static String getIntegralDetailByBranch=getIpUrl()+"/service/memberintegral/getintegraldetailfrombranch";//根据自己叶子和分枝获得积分明细
    /**
     * The history totals and details use the membercash group, not memberintegral, even though
     * their field names say Integral.
     */
    public static String getTotalIntegralForHistort=getIpUrl()+"/service/membercash/gethistorytotalcash";//计算当前会员历史所有积分
    public static String getDetailForHistory=getIpUrl()+"/service/membercash/gethistorycashdetail";//历史积分详细计算
    public static String getHistoryIntegralDetailInWeek=getIpUrl()+"/service/membercash/gethistorycashdetailinaweek";//一周消费明细
    public static String getHistoryIntegralDetailInMonth=getIpUrl()+"/service/membercash/gethistorycashdetailinamonth";//一个月消费明细
    public static String getHistoryIntegralDetailIn3Month=getIpUrl()+"/service/membercash/gethistorycashdetailinthreemonth";//三个月消费明细
    public static String getShareIntegralDetail=getIpUrl()+"/service/memberintegral/getshareintegraldetail";//分享积分明细（详细计算）
    public static String getIntegralDetailByMyself=getIpUrl()+"/service/memberintegral/getintegraldetailbymyself";//获取自己的积分明细
    public static String getActivityIntegralDetail=getIpUrl()+"/service/memberintegral/getactivityintegraldetail";//获取活动积分金额明细
    public static String getIntegralByMerchantList=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusiness";//获取商户列表积分金额明细
    public static String getIntegralByMerchantAd=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessad";//获取商户广告积分金额明细
    /**
     * The merchant ad, activity and order detail endpoints each come in four forms: all time, then
     * week, month and three months. Each form adds a suffix ("inaweek", "inamonth",
     * "inthreemonth") to the same base path.
     */
    public static String getIntegralByMerchantAdInWeek=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessadinaweek";//获取商户广告一周积分金额明细
    public static String getIntegralByMerchantAdInMonth=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessadinamonth";//获取商户广告一个月积分金额明细
    public static String getIntegralByMerchantAdIn3Month=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessadinthreemonth";//获取商户广告三个月积分金额明细
    public static String getIntegralByMerchantActivity=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessactivity";//获取商户活动积分金额明细
    public static String getIntegralByMerchantActivityInWeek=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessactivityinaweek";//获取商户活动一周积分金额明细
    public static String getIntegralByMerchantActivityInMonth=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessactivityinamonth";//获取商户活动一个月积分金额明细
    public static String getIntegralByMerchantActivityIn3Month=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessactivityinthreemonth";//获取商户活动三个月积分金额明细
    public static String getIntegralByMerchantOrder=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessorders";//获取商户订单积分金额明细
    public static String getIntegralByMerchantOrderInWeek=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessordersinaweek";//获取商户订单一周积分金额明细
    public static String getIntegralByMerchantOrderInMonth=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessordersinamonth";//获取商户订单一个月积分金额明细
    public static String getIntegralByMerchantOrderIn3Month=getIpUrl()+"/service/memberintegral/getintegraldetailfrombusinessordersinthreemonth";//获取商户订单三个月积分金额明细
    public static String getIntegralFromBranchAndLeaf=getIpUrl()+"/service/memberintegral/gettotalintegraldetailfrombranchandleaf";//得到分枝和叶子积分
    /**
     * Consumption records follow the same pattern of all time, week, month and three months under
     * the memberconsume group.
     */
    public static String getRecordConsume=getIpUrl()+"/service/memberconsume/getconsumedetailbymemberid";//查询会员消费记录
    public static String getRecordConsumeInWeek=getIpUrl()+"/service/memberconsume/getconsumedetailbymemberidinaweek";//查询会员消费一周记录
    public static String getRecordconsumeInMonth=getIpUrl()+"/service/memberconsume/getconsumedetailbymemberidinamonth";//查询会员消费一个月记录
    public static String getRecordConsumeIn3Month=getIpUrl()+"/service/memberconsume/getconsumedetailbymemberidinthreemonth";//查询会员消费三个月记录
    public static String getBankList=getIpUrl()+"/service/bank/getbanklist";//查询银行列表
    public static String getBankAccountNumberByMemberId=getIpUrl()+"/service/bank/getmemberbankaccountnumberbymemberid";//通过会员id查询会员银行卡
    public static String inserBankAccount=getIpUrl()+"/service/bank/insertbankaccountnumberbymemberid";//会员银行卡添加或编辑
    /**
     * Withdrawal and recharge use their own groups, membercash and memberrecharge, separate from
     * the bank account endpoints above.
     */
    public static String withDrawMemberCash=getIpUrl()+"/service/membercash/withdrawmembercash";//提现操作
    public static String memberRechargeMoney=getIpUrl()+"/service/memberrecharge/memberrechargemoney";//会员充值
    public static String getBankAccountByBankNumberId=getIpUrl()+"/service/bank/getmemberbankaccountnumberbymemberbankaccountid";//根据会员银行账户id查询会员银行账号相关信息
    public static String memberRechargeMoneyDetail=getIpUrl()+"/service/memberrecharge/getmemberrechargedetail";//获取会员充值明细
    public static String getMemberRechargeDetailInWeek=getIpUrl()+"/service/memberrecharge/getmemberrechargedetailinaweek";//近一周会员充值明细
    public static String getMemberRechargeDetailInMonth=getIpUrl()+"/service/memberrecharge/getmemberrechargedetailinamonth";//近一个月充值明细
    public static String getMemberRechargeDetailIn3Month=getIpUrl()+"/service/memberrecharge/getmemberrechargedetailinthreemonth";//近三个月充值明细
    /**
     * The all-orders path is named differently from its field ("getaccesstoallofmyorders"). The
     * unpaid and paid lists that follow use by-member-id paths.
     */
    public static String getOrdersByMemberId=getIpUrl()+"/service/orders/getaccesstoallofmyorders";//获取会员所有订单
    public static String getNotPayOrdersByMemberId=getIpUrl()+"/service/orders/getnotpayordersbymemberid";//获取会员未支付订单
    public static String getPayOrdersByMemberId=getIpUrl()+"/service/orders/getpayordersbymemberid";//获取会员已支付订单
    public static String getEvaluationOfOrder=getIpUrl()+"/service/orders/getevaluationoforder";//订单评论（已经消费已经评论）
    public static String personAgeCancelOrders=getIpUrl()+"/service/orders/personagecancelorders";//订单提交取消
    /**
     * The path keeps its mixed case unchanged, as does updateMemberGradeByMemberIdAndGradeId
     * below.
     */
    public static String getMemberSearchBranchMember=getIpUrl()+"/service/member/getmembersearchBranchMember";//查询并查看分枝会员数量以及详细信息
    public static String getMemberSearchFriendshandA=getIpUrl()+"/service/member/getmembersearchfriendshanda";//查询并查看会员好友(A级)
    public static String getMemberSearchFriendshandB=getIpUrl()+"/service/member/getmembersearchfriendshandb";//查询并查看会员好友(B级)
    public static String getIntegralByMemberId=getIpUrl()+"/service/member/getintegralbymemberid";//通过会员Id计算累计获得，已使用和可提现
    /**
     * Payment-password setting, reset and checking use three member endpoints here.
     * getQueryPaymentPasswordIscorrect earlier is a fourth, distinct path.
     */
    public static String payThePasswordSetPoints=getIpUrl()+"/service/member/paythepasswordsetpoints";//支付密码设置
    public static String updateIntegralPassword=getIpUrl()+"/service/member/updateintegralpassword";//忘记支付密码统一重置为空
    public static String getMemberQueryPassword=getIpUrl()+"/service/member/getmemberquerypassword";//判断使用余额支付密码是否正确
    public static String updateMemberGradeByMemberIdAndGradeId=getIpUrl()+"/service/member/updateMemberGradeByMemberIdAndGradeId";//会员付款等级返点
    public static String insertBusinessStoreCommentAndImage=getIpUrl()+"/service/businessstorecomment/insertbusinessstorecommentandimage";//提交商户评论
    public static String getMemberGrade=getIpUrl()+"/service/member/getmembergrade";//查询会员等级
    public static String getmembergrademoney=getIpUrl()+"/service/member/getmembergrademoney";//查询会员等级以及余额
    /**
     * The path keeps its capital "L" exactly as written.
     */
    public static String getMyBoughtVocherList=getIpUrl()+"/service/memberbuyproduct/getmyboughtvoucherList";//我的代金卷列表
    public static String getPersonalCenterBusiness=getIpUrl()+"/service/business/getpersonalcenterbusiness";//个人中心获取商户搜索列表
    public static String getSearchMyBusiness=getIpUrl()+"/service/business/getsearchmybusiness";//附近商户搜索
    public static String getCurrentLyavailableTotalScore=getIpUrl()+"/service/memberintegral/getcurrentlyavailabletotalscore";//获取当前会员可用积分
    public static String getTheLatestVersions=getIpUrl()+"/service/sidebar/getthelatestversions";///获取程序最新版本
    public static String insertAccountSecurityFeedback=getIpUrl()+"/service/sidebar/insertaccountsecurityfeedback";//添加账号忘记密码或提现密码反馈
    public static String inserFeedbackScanProblem=getIpUrl()+"/service/sidebar/insertfeedbackscanproblem";//买单扫码问题反馈
    public static String insertFeedbackVideoAdVertising=getIpUrl()+"/service/sidebar/insertfeedbackvideoadvertising";//视频广告问题反馈,xx

    public static String insertFeedbackTheProblemOfcollection=getIpUrl()+"/service/sidebar/insertfeedbacktheproblemofcollection";//收藏问题反馈,x
    public static String insertFeedbackPageloadingProblem=getIpUrl()+"/service/sidebar/insertfeedbackpageloadingproblem";//页面加载问题反馈,xx
    public static String insertFeedbackOtherissues=getIpUrl()+"/service/sidebar/insertfeedbackotherissues";//其它问题（每周的）
    public static String insertSubmitQuestions=getIpUrl()+"/service/sidebar/insertsubmitquestions";//投稿热线,xx

    public static String GetOrderDetail=getIpUrl()+"/service/orders/getordersall";//获取订单详情接口
    /**
     * Holds the same address as insertFeedbackOtherissues above; the two Java names differ only in
     * the case of one letter.
     */
    public static String insertfeedbackotherissues=getIpUrl()+"/service/sidebar/insertfeedbackotherissues";//其它问题反馈
    public static String updatetheusertoapplyforarefund=getIpUrl()+"/service/memberbuyproduct/updatetheusertoapplyforarefund";//申请退款(已支付状态且未使用)
    public static String getmemberpaytreasuretothesecretkey=getIpUrl()+"/service/paytreasure/getmemberpaytreasuretothesecretkey";//支付宝登录秘钥
    public static String getimagebybusinessid=getIpUrl()+"/service/business/getimagebybusinessid";//根据商户id查询商户图片
    public static String qureymenberonlineactivities=getIpUrl()+"/service/businessonlineactivity/qureymenberonlineactivities";//查询会员线上活动报名
    public static String getmenberonlineactivities=getIpUrl()+"/service/businessonlineactivity/getmenberonlineactivities";//报名活动或者取消
    public static String getmemberapplications=getIpUrl()+"/service/member/getmemberapplications";//申请返点操作
    public static String getmembershipgraderecord=getIpUrl()+"/service/member/getmembershipgraderecord";//查询会员会员信息
    public static String memberorderswechat=getIpUrl()+"/service/memberwechat/memberorderswechat";//微信调用生成订单号接口
    /**
     * The message box has four endpoints under membermessagebox: list, delete-or-mark, count, and
     * sign.
     */
    public static String getmembernetreadmessage=getIpUrl()+"/service/membermessagebox/getmembernetreadmessage";//查询已读消息列表
    public static String delmembernetreadmessage=getIpUrl()+"/service/membermessagebox/delmembernetreadmessage";//修改消息阅读
    public static String getmemberexpandthequalification=getIpUrl()+"/service/memberpayforreference/getmemberexpandthequalification";//拓展权查询已付个数
    public static String gettheirownpointsum=getIpUrl()+"/service/memberintegral/gettheirownpointsum";//个人自购积分以及时间判断是否拥有下月加盟权
    public static String getmembernetreadmessagecount=getIpUrl()+"/service/membermessagebox/getmembernetreadmessagecount";//消息数量查询
    /**
     * Like every endpoint, this uses whatever host getIpUrl returned while the class was being
     * initialised.
     */
    public static String getmembernetreadmessagesign=getIpUrl()+"/service/membermessagebox/getmembernetreadmessagesign";//修改消息阅读状态


    // 已登录会员按会员id取模分配到不同的服务器
    public static String getIpUrl(){
        // Runs once for each endpoint field during class initialisation, and again whenever it is
        // called directly. The code treats a returned 0 as having no member number.
        int memberId = GetLoginData.getLoginMemberId();
        // Zero produces the same string as the initial value of ipUrl, with no digits between the
        // two fragments.
        if (memberId==0){
            ipUrl=ipUrl1+ipUrl2;
        }else {
            // The int is turned into text by left-to-right concatenation. For example, id 1234
            // gives 1234 % 100 = 34, so the host is ipUrl1 + "34" + ipUrl2. Id 7 gives "7" with no
            // leading zero, so positive ids add one or two digits. Java's % keeps the sign of the
            // dividend, so a negative id would add a minus sign to the text.
            ipUrl=ipUrl1+memberId%100+ipUrl2;
        }
        // The result is also stored in the shared static ipUrl, so anyone reading that field sees
        // the host from the most recent call.
        return ipUrl;
    }
    public static String GetImgIp(){
        return ImgUrl+ipUrl2;
    }
}
