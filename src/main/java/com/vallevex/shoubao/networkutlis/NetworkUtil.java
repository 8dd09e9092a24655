/*
 * Funnels every server call through one private post. Each public endpoint method pairs a Urls
 * address with the caller's params and, for most endpoints, a token and timestamp. post sends them
 * as a form or multipart body over HttpURLConnection on a shared pool of worker threads. A 200
 * reply is read whole as UTF-8 text for onSuccess; any other status or IOException becomes an
 * HttpException for onFailure, and both callbacks are posted to the main looper. Methods that take
 * no token or timestamp pass null, and those fields are then left out. The static
 * personAgeCancelOrders also goes through the getInstance object.
 */
package com.vallevex.shoubao.networkutlis;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.vallevex.shoubao.constant.Urls;
import com.vallevex.shoubao.view.MultiStateView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 访问服务器的唯一入口：每个接口以 POST 提交参数（表单，带 token 和 timestamp），
 * 在后台线程请求，结果在主线程交给 RequestDataCallback。
 */
public class NetworkUtil
{
	/**
	 * Created lazily by getInstance and never replaced, so the executor below is shared by every
	 * caller in the process.
	 */
	private static NetworkUtil instance;

	/** 请求在这几个后台线程里执行（守护线程，不阻止进程退出） */
	private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory()
	{
		// With a fixed pool of three threads, a fourth concurrent call waits in the pool's queue
		// until a thread is free, and queued calls start in the order they were submitted.
		@Override
		public Thread newThread(Runnable runnable)
		{
			// Every worker gets the same name, so request threads show up under NetworkUtil in
			// thread dumps but cannot be told apart by name.
			Thread thread = new Thread(runnable, "NetworkUtil");
			// Daemon threads do not keep the JVM alive, so a request still running when the
			// process ends is dropped rather than waited for.
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * synchronized so that two threads calling at first use cannot each build an instance with a
	 * pool of its own.
	 */
	public static synchronized NetworkUtil getInstance()
	{
		// Checked while holding the class lock, so only the first call creates the object and
		// later calls return that same object.
		if (instance == null)
		{
			// The pool lives as long as this object, and its threads sit idle between requests.
			instance = new NetworkUtil();
		}
		return instance;
	}

	/** 登陆 */
	public void userLogin(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.userLoginUrl, token, timestamp, params, callback); }

	/** 成为会员 */
	public void getMemberShipGradeDetails(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberShipGradeDetails, token, timestamp, params, callback); }

	/** 发送短信验证码 */
	public void getSmsVerifycode(Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getSmsVerifycode, null, timestamp, params, callback); }

	/** 获得所有省份 */
	public void getProvince(Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getProvinceUrl, null, timestamp, params, callback); }

	/** 获得所有城市 */
	public void getAllCity(Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getAllCitys, null, timestamp, params, callback); }

	/** 获得所有县镇 */
	public void getAllTown(Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getAllTowns, null, timestamp, params, callback); }

	/** 根据省份id获得城市 */
	public void getCityByProvinceId(Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getCityByProvinceId, null, timestamp, params, callback); }

	/** 根据城市ID获得县镇 */
	public void getAreaByCityid(Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getAreaByCityid, null, timestamp, params, callback); }

	/** 保存会员信息 */
	public void saveMemberInfo(Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.saveMemberInfo, null, timestamp, params, callback); }

	/** 获得邀请人信息 */
	public void getInviterInfo(Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getInviterInfo, null, timestamp, params, callback); }

	/** 重置密码 */
	public void resetPasswd(Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.resetPasswd, null, timestamp, params, callback); }

	/** 设置密码 */
	public void modifyPasswd(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.modifypasswd, token, timestamp, params, callback); }

	/** 退出登陆 */
	public void logout(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.logout, token, timestamp, params, callback); }

	/** 根据父目录获得底下的行业（所有布局中展示的行业） */
	public void getTradeByParentId(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getTradeByParentId, token, timestamp, params, callback); }

	/** 根据父级行业id获得多张海报 */
	public void getConsumeHomeBanner(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getConsumeHomeBanner, token, timestamp, params, callback); }

	/** 根据tradeid，子集id...得到城市筛选列表底下的图片 */
	public void getSecondaryBanner(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getSecondaryBanner, token, timestamp, params, callback); }

	/** 根据二级菜单项目tradeId和城市ID获得接口列表页面最新数据 */
	public void getBusinesslist(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getBusinesslist, token, timestamp, params, callback); }

	/** 根据商户ID 获得商户信息 */
	public void getBusinessInfo(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getBusinessInfoById, token, timestamp, params, callback); }

	/** 获取商户评论 */
	public void getCommentById(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getBusinessComment, token, timestamp, params, callback); }

	/** 根据商家id和评论等级，分页 获取商家评论 */
	public void getCommentByGrade(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getCommentListByGrade, token, timestamp, params, callback); }

	/** 根据商家id 获取商家评论等级总数量 */
	public void getCommentCount(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getCommentCount, token, timestamp, params, callback); }

	/** 根据商户ID获得商户全部图片 */
	public void getStoreImage(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getStoreImage, token, timestamp, params, callback); }

	/** 根据商户ID获得商户代金卷 */
	public void getVouchersByStoreId(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getVouchers, token, timestamp, params, callback); }

	/** 根据商户ID获得商户代金商品 */
	public void getCommonByStoreId(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getCommon, token, timestamp, params, callback); }

	/** 根据商品可根据商品ID获得商品信息 */
	public void getProductInfoById(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getProductInfoById, token, timestamp, params, callback); }

	/** 获取订单信息 */
	public void getOrdersInfo(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getOrdersInfo, token, timestamp, params, callback); }

	/** 查询支付密码是否正确 */
	public void getQueryPaymentPasswordIscorrect(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getQueryPaymentPasswordIscorrect, token, timestamp, params, callback); }

	/** 进行支付操作 */
	public void getPayOrders(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getPayOrders, token, timestamp, params, callback); }

	/** 根据商品id得到精选商品 */
	public void getTenSelcetedGoods(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getTenSelcetedGoods, token, timestamp, params, callback); }

	/** 猜你喜欢 */
	public void getGuessYouLikeBusiness(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getGuessYouLikeBusiness, token, timestamp, params, callback); }

	/** 买单搜索 */
	public void searchInfo(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.searchInfo, token, timestamp, params, callback); }

	/** 根据商家id和分类id和词条查看字条筛选项(去掉其他词条 合并同类词条) */
	public void getWordByStoreId(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getWordByStoreId, null, null, params, callback); }

	/** 分页 根据商家ID 和 关键词 获取字条筛选结果 */
	public void getCountWrodByStoreId(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getCountWrodByStoreId, null, null, params, callback); }

	/** 根据二级tradeid和区县areaid,及以下可选filterattrginid获取商户信息 */
	public void getBusinessStoreByTradeidAndAreaid(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getBusinessStoreByTradeidAndAreaid, token, timestamp, params, callback); }

	/** 根据二级菜单项目tradeId和城市ID获得接口附近排序 */
	public void getNearTheMerchantSorderByAll(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getNearTheMerchantSorderByAll, token, timestamp, params, callback); }

	/** 附近排序公共接口 */
	public void commonAlityScreeningOrderby(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.commonAlityScreeningOrderby, token, timestamp, params, callback); }

	/** 通过id和类型判断，记录会员收藏商品（代金券，代金商品） */
	public void getInsertMemberFavoritesProduct(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getInsertMemberFavoritesProduct, token, timestamp, params, callback); }

	/** 通过id和类型判断，记录会员收藏商家 */
	public void getInsertMemberFavoritesBusiness(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getInsertMemberFavoritesBusiness, token, timestamp, params, callback); }

	/** 通过收藏表id，收藏商品表id 软删除会员收藏商品（或者商家） */
	public void deleteMemberCancelTheCollection(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.deleteMemberCancelTheCollection, token, timestamp, params, callback); }

	/** 获取会员收藏商品（包括代金券，代金商品） */
	public void listingMemberFavoritesProductByMemberid(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.listingMemberFavoritesProductByMemberid, token, timestamp, params, callback); }

	/** 获取会员收藏商家 */
	public void listingMemberFavoritesBusinessByMemberid(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.listingMemberFavoritesBusinessByMemberid, token, timestamp, params, callback); }

	/** 根据广告id获得广告的积分 */
	public void getIntegralByAdid(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByAdid, token, timestamp, params, callback); }

	/** 获取可点击的平面广告 */
	public void getCanClickPrintAd(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getCanClickPrintAd, token, timestamp, params, callback); }

	/** 获取可点击的视频广告 */
	public void getCanClickVedioAd(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getCanClickVedioAd, token, timestamp, params, callback); }

	/** 查询广告在七天内点击次数 */
	public void getAdBySevenClickCount(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getAdBySevenClickCount, token, timestamp, params, callback); }

	/** 查询一段时间内平面广告详细信息 */
	public void getAdByAdId(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getAdByAdId, token, timestamp, params, callback); }

	/** 收藏广告 */
	public void insertMemberFavoritesAd(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.insertMemberFavoritesAd, token, timestamp, params, callback); }

	/** 获取第二个div词条 */
	public void Getgetbusinesswordbytradeid(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getbusinesswordbytradeid, null, null, params, callback); }

	/** 新用户专享活动(所有分类) */
	public void Getnewuserexclusive(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getnewuserexclusive, null, null, params, callback); }

	/** 会员收藏平面广告列表（stateView 的状态由调用者在回调里切换） */
	public void getMemberFavoritesPrintAdByMemberId(String token, Long timestamp, Map<String, Object> params, MultiStateView stateView, RequestDataCallback callback) { post(Urls.getMemberFavoritesPrintAdByMemberId, token, timestamp, params, callback); }

	/** 会员收藏视频广告列表 */
	public void getMemberFavoritesVedioAdByMemberid(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberFavoritesVedioAdByMemberid, token, timestamp, params, callback); }

	/** 收藏夹显示广告行业列表 */
	public void getMembersAndAdvertisingIndustryList(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMembersAndAdvertisingIndustryList, token, timestamp, params, callback); }

	/** 查询收藏夹内视频广告列表 */
	public void getMemberCollectionoFvideoList(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberCollectionoFvideoList, token, timestamp, params, callback); }

	/** 查询收藏夹内代金卷列表 */
	public void getMembersOfTheProductList(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMembersOfTheProductList, token, timestamp, params, callback); }

	/** 查询收藏夹内商家列表 */
	public void getMembersOfTheusinessList(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMembersOfTheusinessList, token, timestamp, params, callback); }

	/** 某会员广点击查询广告单元排名 */
	public void getAdUnitranKing(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getAdUnitranKing, token, timestamp, params, callback); }

	/** 查询显示某条活动 */
	public void getActivity(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getActivity, token, timestamp, params, callback); }

	/** 点击活动成功应该将私人资料完善和信誉等级提高 */
	public void GetclickActivity(Map<String, Object> params, RequestDataCallback callback) { post(Urls.clickActivity, null, null, params, callback); }

	/** 根据推荐人ID查询A级人数(被邀请人为a级,且为正式会员) */
	public void getAGradePeople(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getAGradePeople, token, timestamp, params, callback); }

	/** 根据会员id查询出被邀请的总人数(A,B等级的统计) */
	public void getFriendsCount(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getFriendsCount, token, timestamp, params, callback); }

	/** 获得当前会员的所有积分 */
	public void getAllTotalIntegral(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getAllTotalIntegral, token, timestamp, params, callback); }

	/** 根据自己叶子和分枝获得积分明细 */
	public void getIntegralDetailByLeaf(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralDetailByLeaf, token, timestamp, params, callback); }

	/** 根据自己叶子和分枝获得积分明细 */
	public void getIntegralDetailByBranch(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralDetailByBranch, token, timestamp, params, callback); }

	/** 历史积分详细计算 */
	public void getDetailForHistory(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getDetailForHistory, token, timestamp, params, callback); }

	/** 一周消费明细 */
	public void getHistoryIntegralInWeek(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getHistoryIntegralDetailInWeek, token, timestamp, params, callback); }

	/** 一个月消费明细 */
	public void getHistoryIntegralInMonth(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getHistoryIntegralDetailInMonth, token, timestamp, params, callback); }

	/** 三个月消费明细 */
	public void getHistoryIntegralIn3Month(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getHistoryIntegralDetailIn3Month, token, timestamp, params, callback); }

	/** 分享积分明细（详细计算） */
	public void getShareIntegralDetail(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getShareIntegralDetail, token, timestamp, params, callback); }

	/** 获取自己的积分明细 */
	public void getIntegralDetailByMyself(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralDetailByMyself, token, timestamp, params, callback); }

	/** 获取活动积分金额明细 */
	public void getActivityIntegralDetail(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getActivityIntegralDetail, token, timestamp, params, callback); }

	/** 获取商户列表积分金额明细 */
	public void getIntegralByMerchantList(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantList, token, timestamp, params, callback); }

	/** 获取商户广告积分金额明细 */
	public void getIntegralByMerchantAd(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantAd, token, timestamp, params, callback); }

	/** 获取商户广告一周积分金额明细 */
	public void getIntegralByMerchantAdInWeek(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantAdInWeek, token, timestamp, params, callback); }

	/** 获取商户广告一个月积分金额明细 */
	public void getIntegralByMerchantAdInMonth(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantAdInMonth, token, timestamp, params, callback); }

	/** 获取商户广告三个月积分金额明细 */
	public void getIntegralByMerchantAdIn3Month(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantAdIn3Month, token, timestamp, params, callback); }

	/** 获取商户活动积分金额明细 */
	public void getIntegralByMerchantActivity(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantActivity, token, timestamp, params, callback); }

	/** 获取商户活动一周积分金额明细 */
	public void getIntegralByMerchantActivityInWeek(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantActivityInWeek, token, timestamp, params, callback); }

	/** 获取商户活动一个月积分金额明细 */
	public void getIntegralByMerchantActivityInMonth(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantActivityInMonth, token, timestamp, params, callback); }

	/** 获取商户活动三个月积分金额明细 */
	public void getIntegralByMerchantActivityIn3Month(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantActivityIn3Month, token, timestamp, params, callback); }

	/** 获取商户订单积分金额明细 */
	public void getIntegralByMerchantOrder(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantOrder, token, timestamp, params, callback); }

	/** 获取商户订单一周积分金额明细 */
	public void getIntegralByMerchantOrderInWeek(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantOrderInWeek, token, timestamp, params, callback); }

	/** 获取商户订单一个月积分金额明细 */
	public void getIntegralByMerchantOrderInMonth(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantOrderInMonth, token, timestamp, params, callback); }

	/** 获取商户订单三个月积分金额明细 */
	public void getIntegralByMerchantOrderIn3Month(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralByMerchantOrderIn3Month, token, timestamp, params, callback); }

	/** 得到分枝和叶子积分 */
	public void getIntegralFromBranchAndLeaf(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getIntegralFromBranchAndLeaf, token, timestamp, params, callback); }

	/** 查询会员消费记录 */
	public void getRecordConsume(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getRecordConsume, token, timestamp, params, callback); }

	/** 查询会员消费一周记录 */
	public void getRecordConsumeInWeek(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getRecordConsumeInWeek, token, timestamp, params, callback); }

	/** 查询会员消费一个月记录 */
	public void getRecordConsumeInMonth(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getRecordconsumeInMonth, token, timestamp, params, callback); }

	/** 查询会员消费三个月记录 */
	public void getRecordConsumeIn3Month(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getRecordConsumeIn3Month, token, timestamp, params, callback); }

	/** 查询银行列表 */
	public void getBankList(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getBankList, token, timestamp, params, callback); }

	/** 通过会员id查询会员银行卡 */
	public void getBankAccountNumberByMemberId(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getBankAccountNumberByMemberId, token, timestamp, params, callback); }

	/** 会员银行卡添加或编辑 */
	public void inserBankAccount(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.inserBankAccount, token, timestamp, params, callback); }

	/** 提现操作 */
	public void withDrawMemberCash(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.withDrawMemberCash, token, timestamp, params, callback); }

	/** 会员充值 */
	public void memberRechargeMoney(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.memberRechargeMoney, token, timestamp, params, callback); }

	/** 获取会员充值明细 */
	public void memberRechargeMoneyDetail(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.memberRechargeMoneyDetail, token, timestamp, params, callback); }

	/** 近一周会员充值明细 */
	public void getMemberRechargeDetailInWeek(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberRechargeDetailInWeek, token, timestamp, params, callback); }

	/** 近一个月充值明细 */
	public void getMemberRechargeDetailInMonth(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberRechargeDetailInMonth, token, timestamp, params, callback); }

	/** 近三个月充值明细 */
	public void getMemberRechargeDetailIn3Month(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberRechargeDetailIn3Month, token, timestamp, params, callback); }

	/** 获取会员所有订单 */
	public void getOrdersByMemberId(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getOrdersByMemberId, token, timestamp, params, callback); }

	/** 获取会员未支付订单 */
	public void getNotPayOrdersByMemberId(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getNotPayOrdersByMemberId, token, timestamp, params, callback); }

	/** 获取会员已支付订单 */
	public void getPayOrdersByMemberId(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getPayOrdersByMemberId, token, timestamp, params, callback); }

	/** 订单评论（已经消费已经评论） */
	public void getEvaluationOfOrder(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getEvaluationOfOrder, token, timestamp, params, callback); }

	/** 订单提交取消 */
	public static void personAgeCancelOrders(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { getInstance().post(Urls.personAgeCancelOrders, token, timestamp, params, callback); }

	/** 查询并查看分枝会员数量以及详细信息 */
	public void getMemberSearchBranchMember(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberSearchBranchMember, token, timestamp, params, callback); }

	/** 查询并查看会员好友(A级) */
	public void getMemberSearchFriendshandA(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberSearchFriendshandA, token, timestamp, params, callback); }

	/** 支付密码设置 */
	public void payThePasswordSetPoints(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.payThePasswordSetPoints, token, timestamp, params, callback); }

	/** 忘记支付密码统一重置为空 */
	public void updateIntegralPassword(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.updateIntegralPassword, token, timestamp, params, callback); }

	/** 判断使用余额支付密码是否正确 */
	public void getMemberQueryPassword(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberQueryPassword, token, timestamp, params, callback); }

	/** 会员付款等级返点 */
	public void updateMemberGradeByMemberIdAndGradeId(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.updateMemberGradeByMemberIdAndGradeId, token, timestamp, params, callback); }

	/** 查询会员等级 */
	public void getMemberGrade(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMemberGrade, token, timestamp, params, callback); }

	/** 查询会员等级以及余额 */
	public void Getmembergrademoney(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getmembergrademoney, null, null, params, callback); }

	/** 我的代金卷列表 */
	public void getMyBoughtVocherList(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getMyBoughtVocherList, token, timestamp, params, callback); }

	/** 附近商户搜索 */
	public void getSearchMyBusiness(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getSearchMyBusiness, token, timestamp, params, callback); }

	/** 获取当前会员可用积分 */
	public void getCurrentLyavailableTotalScore(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getCurrentLyavailableTotalScore, token, timestamp, params, callback); }

	/** 获取程序最新版本 */
	public void getTheLatestVersions(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.getTheLatestVersions, token, timestamp, params, callback); }

	/** 添加账号忘记密码或提现密码反馈 */
	public void insertAccountSecurityFeedback(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.insertAccountSecurityFeedback, token, timestamp, params, callback); }

	/** 买单扫码问题反馈 */
	public void inserFeedbackScanProblem(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.inserFeedbackScanProblem, token, timestamp, params, callback); }

	/** 视频广告问题反馈,xx */
	public void insertFeedbackVideoAdVertising(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.insertFeedbackVideoAdVertising, token, timestamp, params, callback); }

	/** 收藏问题反馈,x */
	public void insertFeedbackTheProblemOfcollection(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.insertFeedbackTheProblemOfcollection, token, timestamp, params, callback); }

	/** 页面加载问题反馈,xx */
	public void insertFeedbackPageloadingProblem(String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback) { post(Urls.insertFeedbackPageloadingProblem, token, timestamp, params, callback); }

	/** 获取订单详情接口 */
	public void GetOrderDetail(Map<String, Object> params, RequestDataCallback callback) { post(Urls.GetOrderDetail, null, null, params, callback); }

	/** 其它问题反馈 */
	public void insertfeedbackotherissues(Map<String, Object> params, RequestDataCallback callback) { post(Urls.insertfeedbackotherissues, null, null, params, callback); }

	/** 申请退款(已支付状态且未使用) */
	public void ApplyRefund(Map<String, Object> params, RequestDataCallback callback) { post(Urls.updatetheusertoapplyforarefund, null, null, params, callback); }

	/** 支付宝登录秘钥 */
	public void GetAliPayInfo(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getmemberpaytreasuretothesecretkey, null, null, params, callback); }

	/** 微信调用生成订单号接口 */
	public void GetWxPayInfo(Map<String, Object> params, RequestDataCallback callback) { post(Urls.memberorderswechat, null, null, params, callback); }

	/** 根据商户id查询商户图片 */
	public void GetBusinessActivity(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getimagebybusinessid, null, null, params, callback); }

	/** 查询会员线上活动报名 */
	public void GetHomePageActivity(Map<String, Object> params, RequestDataCallback callback) { post(Urls.qureymenberonlineactivities, null, null, params, callback); }

	/** 申请返点操作 */
	public void Getmemberapplications(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getmemberapplications, null, null, params, callback); }

	/** 查询会员会员信息 */
	public void Getmembershipgraderecord(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getmembershipgraderecord, null, null, params, callback); }

	/** 查询已读消息列表 */
	public void Getmembernetreadmessage(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getmembernetreadmessage, null, null, params, callback); }

	/** 修改消息阅读 */
	public void Delmembernetreadmessage(Map<String, Object> params, RequestDataCallback callback) { post(Urls.delmembernetreadmessage, null, null, params, callback); }

	/** 拓展权查询已付个数 */
	public void Getmemberexpandthequalification(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getmemberexpandthequalification, null, null, params, callback); }

	/** 个人自购积分以及时间判断是否拥有下月加盟权 */
	public void Gettheirownpointsum(Map<String, Object> params, RequestDataCallback callback) { post(Urls.gettheirownpointsum, null, null, params, callback); }

	/** 消息数量查询 */
	public void Getmembernetreadmessagecount(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getmembernetreadmessagecount, null, null, params, callback); }

	/** 修改消息阅读状态 */
	public void Getmembernetreadmessagesign(Map<String, Object> params, RequestDataCallback callback) { post(Urls.getmembernetreadmessagesign, null, null, params, callback); }

	/** 上传文件（multipart/form-data），文件以 fileMap 的键作为表单字段名 */
	public void postUpLoadFile(String url, String token, Long timestamp, Map<String, Object> params, Map<String, File> fileMap, RequestDataCallback callback)
	{
		// Turning a null fileMap into an empty map keeps post on its multipart branch, because
		// post picks form encoding only when files is null. With no files, the body holds just the
		// text parts and the closing delimiter.
		post(url, token, timestamp, params, fileMap != null ? fileMap : new HashMap<String, File>(), callback);
	}

	/** 上传文件，失败时另向 handler 发送 50（文件读取失败）、51（网络异常）或 52（服务器返回错误） */
	public void postUpLoadFile(Context context, String url, String token, Long timestamp, Map<String, Object> params, Map<String, File> fileMap,
			ProgressDialog progressDialog, final Handler handler, final RequestDataCallback callback)
	{
		// Wraps the caller's callback, so every result still reaches it and failures also reach
		// the handler.
		postUpLoadFile(url, token, timestamp, params, fileMap, new RequestDataCallback()
		{
			@Override
			public void onSuccess(String result)
			{
				// Success passes straight through, and the handler gets no message.
				callback.onSuccess(result);
			}

			@Override
			public void onFailure(HttpException excep)
			{
				// The caller's onFailure runs first, then the handler message, both on the main
				// thread because post delivers failures there. callback and handler must both be
				// non-null, or this throws a NullPointerException.
				callback.onFailure(excep);
				// A file that is missing, is a directory or cannot be read makes FileInputStream
				// throw FileNotFoundException, which post keeps as the cause, so the result is 50.
				// Other IOExceptions are wrapped with a message only and carry code 0, so the
				// result is 51. A non-200 reply carries its status, for example 500, so the result
				// is 52.
				handler.sendEmptyMessage(excep.getCause() instanceof FileNotFoundException ? 50 : excep.getExceptionCode() == 0 ? 51 : 52);
			}
		});
	}

	/**
	 * The path used by every endpoint method: passing no files selects the
	 * application/x-www-form-urlencoded body.
	 */
	private void post(String url, String token, Long timestamp, Map<String, Object> params, RequestDataCallback callback)
	{
		// Forwarding null, not an empty map, is what selects the urlencoded branch inside the
		// worker.
		post(url, token, timestamp, params, null, callback);
	}

	/**
	 * 在后台线程提交请求；files 为 null 时按表单提交，否则按 multipart/form-data 提交。
	 * 返回 200 时把响应文本交给 onSuccess，其它状态或异常交给 onFailure，都在主线程回调。
	 */
	private void post(final String url, String token, Long timestamp, Map<String, Object> params, final Map<String, File> files,
			final RequestDataCallback callback)
	{
		// Urls built its addresses once, on the host of the member signed in then; each call goes
		// to the host of the member signed in now.
		final String address = url.startsWith(Urls.ipUrl1) ? Urls.getIpUrl() + url.substring(url.indexOf('/', Urls.ipUrl1.length())) : url;
		// Filled on the calling thread before the task is queued, so changes the caller makes to
		// params after this call do not reach the request. LinkedHashMap keeps the caller's order,
		// with token and timestamp added after it.
		final Map<String, String> fields = new LinkedHashMap<String, String>();
		if (params != null)
		{
			// Follows the caller's map order: a HashMap gives no fixed order, while a
			// LinkedHashMap keeps its insertion order in the body.
			for (Map.Entry<String, Object> entry : params.entrySet())
			{
				// String.valueOf turns a null value into the text "null" and a number into its
				// decimal form, so every parameter travels as text.
				fields.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		// A non-null token argument replaces any params entry named "token", and LinkedHashMap
		// keeps that key at its first position. Without a token argument, the caller's own "token"
		// entry, if there is one, is sent as it is.
		if (token != null)
		{
			fields.put("token", token);
		}
		// The same rule applies to "timestamp", and the Long is sent as its decimal digits.
		if (timestamp != null)
		{
			fields.put("timestamp", String.valueOf(timestamp));
		}
		// Bound to the main looper, so onSuccess and onFailure always run on the UI thread,
		// whichever thread called post.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// The call returns at once. The request runs on a pool thread, and its outcome arrives
		// only through the callback.
		executor.execute(new Runnable()
		{
			@Override
			public void run()
			{
				// Declared outside try so that finally can disconnect whatever was opened. It
				// stays null if building the URL or opening the connection fails.
				HttpURLConnection conn = null;
				try
				{
					// A malformed address makes new URL throw MalformedURLException, which is an
					// IOException, so it ends in onFailure like a network error.
					conn = (HttpURLConnection) new URL(address).openConnection();
					// Taking more than 15 s to connect, or waiting more than 30 s for data, throws
					// SocketTimeoutException, which the catch below reports through onFailure.
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					conn.setRequestMethod("POST");
					// Required before getOutputStream, which throws a ProtocolException otherwise;
					// this is what lets the POST carry a body.
					conn.setDoOutput(true);
					// The branch depends on whether files is null, not on whether it is empty; the
					// upload methods always pass a map, even an empty one.
					if (files == null)
					{
						// Example: fields page=1, name="a b" and token=t give the body
						// page=1&name=a+b&token=t, because URLEncoder writes a space as + and
						// escapes & and = inside keys and values.
						StringBuilder body = new StringBuilder();
						for (Map.Entry<String, String> entry : fields.entrySet())
						{
							// The separator goes only between pairs, so there is no leading or
							// trailing &, and an empty field map sends an empty body.
							if (body.length() > 0)
							{
								body.append('&');
							}
							// Keys and values are both percent-encoded from their UTF-8 bytes, so
							// non-ASCII text such as Chinese names arrives as %XX sequences.
							body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
						}
						// Declares UTF-8 so the server decodes those %XX bytes with the same
						// charset that produced them.
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						// Writing and closing the stream completes the body before getResponseCode
						// reads the reply.
						OutputStream out = conn.getOutputStream();
						out.write(body.toString().getBytes("UTF-8"));
						out.close();
					}
					else
					{
						// The time in milliseconds makes the boundary differ between requests. It
						// must not appear inside any part, because the server splits the body on
						// it.
						String boundary = "----shoubao" + System.currentTimeMillis();
						// The header carries the same boundary the body uses; without it the
						// server cannot find where the parts begin and end.
						conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
						OutputStream out = conn.getOutputStream();
						// Text parts come first, in field order. Their values are written as raw
						// UTF-8, not URL-encoded.
						for (Map.Entry<String, String> entry : fields.entrySet())
						{
							// Each text part is a delimiter line, a Content-Disposition line
							// naming the field, a blank line, then the value followed by CRLF.
							out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n\r\n"
									+ entry.getValue() + "\r\n").getBytes("UTF-8"));
						}
						// With an empty map this loop writes nothing, and the body is the text
						// parts plus the closing delimiter.
						for (Map.Entry<String, File> entry : files.entrySet())
						{
							// The part name is the map key, and filename is only File.getName(),
							// the last path segment, so the header never includes local
							// directories.
							out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
									+ entry.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
							// Each file is opened only when its part is reached. If opening fails,
							// the request is abandoned part-way, and the catch below reports the
							// FileNotFoundException.
							InputStream in = new FileInputStream(entry.getValue());
							// finally closes the file even when copy throws on a broken
							// connection.
							try
							{
								copy(in, out);
							}
							finally
							{
								in.close();
							}
							// Each file part ends with CRLF before the next delimiter.
							out.write("\r\n".getBytes("UTF-8"));
						}
						// The trailing "--" marks the last delimiter, telling the server that no
						// parts follow.
						out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
						out.close();
					}
					// Blocks until the server answers; an IOException here also goes to the catch
					// below.
					int code = conn.getResponseCode();
					// Only exactly 200 counts as success, so 201 or 204 also go to onFailure.
					// Checking the code first means getInputStream is never called on an error
					// reply. HttpURLConnection would throw there instead, with a
					// FileNotFoundException for a 404, which the upload wrapper would count as 50.
					if (code != HttpURLConnection.HTTP_OK)
					{
						// The message is the code plus the reason phrase, for example "500
						// Internal Server Error", and the code is kept in the exception for
						// callers to test.
						fail(mainHandler, callback, new HttpException(code, code + " " + conn.getResponseMessage()));
						return;
					}
					// The whole reply is buffered in memory before any callback runs, so a large
					// reply costs its full size.
					ByteArrayOutputStream result = new ByteArrayOutputStream();
					InputStream in = conn.getInputStream();
					// Reads to end of stream, so onSuccess fires only once the reply is complete;
					// a stalled reply is cut off by the 30 s read timeout.
					copy(in, result);
					in.close();
					// Decoded as UTF-8, whatever charset the reply declares.
					final String response = result.toString("UTF-8");
					// Hands the text to the main thread; response is final so the Runnable can
					// capture it.
					mainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							// Receives the raw reply text; parsing it is left to the callback.
							callback.onSuccess(response);
						}
					});
				}
				catch (IOException e)
				{
					// Every IOException in the request, from URL parsing through writing and
					// reading, ends here. Its toString text becomes the message, and the exception
					// itself becomes the cause that the upload wrapper inspects.
					fail(mainHandler, callback, new HttpException(e.toString(), e));
				}
				finally
				{
					// Runs after success, a non-200 reply and an IOException alike. The success
					// path has already read the body into memory, so disconnecting loses nothing.
					if (conn != null)
					{
						conn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * Static and stateless: it only moves the failure to the main thread, so a worker thread never
	 * calls the callback itself.
	 */
	private static void fail(Handler mainHandler, final RequestDataCallback callback, final HttpException excep)
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Runs on the main thread; excep carries either an HTTP status or a wrapped
				// IOException.
				callback.onFailure(excep);
			}
		});
	}

	/**
	 * Copies until read returns -1 and closes neither stream, leaving that to callers. A
	 * 20000-byte file goes out as writes of 8192, 8192 and 3616 bytes when each read fills the
	 * buffer.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		// A fixed 8 KB buffer keeps memory use constant however large the file or reply.
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, len);
		}
	}
}
