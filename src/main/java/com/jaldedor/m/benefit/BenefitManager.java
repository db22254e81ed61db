/*
 * Holds the client-side state for the donation activity screens and fetches that state from the
 * server. Each request method builds a form map and posts it through VolleyHttpManager with its
 * own event code and this object as listener. responseReceived then matches the event, turns the
 * reply's result into the right model, stores it in a field, and signals the one registered
 * Handler with a _Success or _Failed code. Four paged lists each keep a page counter and a
 * load-more flag. The refresh and load-more methods set these before the request, and the reply
 * reads them to decide whether to replace or append. Screens read the stored objects through the
 * getters once the Handler message arrives.
 */
package com.jaldedor.m.benefit;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.common.Condition;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.plan.PageWrapper;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance: every screen sees the same cached lists and the same Handler, so
 * replies go to whichever screen set the Handler last.
 */
public class BenefitManager extends JaldeDorBaseManager {

	private final String TAG = BenefitManager.class.getName();
	
	/**
	 * Event codes sit in blocks of ten above this base. A request uses base+N, its success N+1 and
	 * its failure N+2; for example, donation is 91000, 91001 and 91002. New blocks need the same
	 * spacing of ten so their codes do not overlap.
	 */
	public static final int BenefitBaseEvent = 90000;
	
	/**
	 * 捐步
	 */
	public static final int BenefitExeDonateEvent = BenefitBaseEvent + 1000;
	public static final int BenefitExeDonateEvent_Success = BenefitExeDonateEvent + 1;
	public static final int BenefitExeDonateEvent_Failed = BenefitExeDonateEvent + 2;
	/**
	 * 保存签名信息
	 * */
	public static final int BenefitSaveSignatureEvent = BenefitBaseEvent + 1010;
	public static final int BenefitSaveSignatureEvent_Success = BenefitSaveSignatureEvent + 1;
	public static final int BenefitSaveSignatureEvent_Failed = BenefitSaveSignatureEvent + 2;
	/**
	 * 获取爱心次数
	 * */
	public static final int BenefitGetDonateTimesEvent = BenefitBaseEvent + 1020;
	public static final int BenefitGetDonateTimesEvent_Success = BenefitGetDonateTimesEvent + 1;
	public static final int BenefitGetDonateTimesEvent_Failed = BenefitGetDonateTimesEvent + 2;
	/**
	 * 获取正在进行的公益活动组件
	 * */
	public static final int BenefitGetOnlineActivityComponentEvent = BenefitBaseEvent + 1030;
	public static final int BenefitGetOnlineActivityComponentEvent_Success = BenefitGetOnlineActivityComponentEvent + 1;
	public static final int BenefitGetOnlineActivityComponentEvent_Failed = BenefitGetOnlineActivityComponentEvent + 2;
	/**
	 * 获取正在进行的公益活动
	 * */
	public static final int BenefitGetOnlineActivityEvent = BenefitBaseEvent + 1040;
	public static final int BenefitGetOnlineActivityEvent_Success = BenefitGetOnlineActivityEvent + 1;
	public static final int BenefitGetOnlineActivityEvent_Failed = BenefitGetOnlineActivityEvent + 2;
	/**
	 * 获取历史公益活动
	 * */
	public static final int BenefitGetHisActivityEvent = BenefitBaseEvent + 1050;
	public static final int BenefitGetHisActivityEvent_Success = BenefitGetHisActivityEvent + 1;
	public static final int BenefitGetHisActivityEvent_Failed = BenefitGetHisActivityEvent + 2;
	/**
	 * 获取公益活动爱心列表
	 * */
	public static final int BenefitGetLoveListByActivityEvent = BenefitBaseEvent + 1060;
	public static final int BenefitGetLoveListByActivityEvent_Success = BenefitGetLoveListByActivityEvent + 1;
	public static final int BenefitGetLoveListByActivityEvent_Failed = BenefitGetLoveListByActivityEvent + 2;
	/**
	 * 获取公益活动的活动爱心榜
	 * */
	public static final int BenefitGetLoveRankByActivityEvent = BenefitBaseEvent + 1070;
	public static final int BenefitGetLoveRankByActivityEvent_Success = BenefitGetLoveRankByActivityEvent + 1;
	public static final int BenefitGetLoveRankByActivityEvent_Failed = BenefitGetLoveRankByActivityEvent + 2;
	/**
	 * 获取总爱心榜
	 * */
	public static final int BenefitGetLoveSumRankEvent = BenefitBaseEvent + 1080;
	public static final int BenefitGetLoveSumRankEvent_Success = BenefitGetLoveSumRankEvent + 1;
	public static final int BenefitGetLoveSumRankEvent_Failed = BenefitGetLoveSumRankEvent + 2;
	/**
	 * 获取我的爱心
	 * */
	public static final int BenefitGetMyDonateEvent = BenefitBaseEvent + 1090;
	public static final int BenefitGetMyDonateEvent_Success = BenefitGetMyDonateEvent + 1;
	public static final int BenefitGetMyDonateEvent_Failed = BenefitGetMyDonateEvent + 2;
	/**
	 * 获取公益活动捐赠信息
	 * */
	public static final int BenefitGetPublicBenefitDtoEvent = BenefitBaseEvent + 1100;
	public static final int BenefitGetPublicBenefitDtoEvent_Success = BenefitGetPublicBenefitDtoEvent + 1;
	public static final int BenefitGetPublicBenefitDtoEvent_Failed = BenefitGetPublicBenefitDtoEvent + 2;

	/**
	 * Sent as the "platform" form value by the activity, ranking and my-donation queries; the
	 * donate, signature, donate-times and activity-info posts leave it out.
	 */
	public static final int PLATFORM = 1;
	public static final int PAGESIZE = 10;//每页记录数
	/**
	 * tab页下标
	 */
	public static final int CurrentProjectTab = 0;
	public static final int LoveRankTab = 2;
	public static final int HistoryProjectTab = 1;
	public static final int MyDonateTab = 3;
	private int mCurrentTabIndex = 0;

	/**
	 * Created once by getInstance and kept for the life of the process.
	 */
	private static BenefitManager mInstance;
	private Context mContext;
	/**
	 * Sole receiver of all results. While it is null, replies are still parsed and stored, but no
	 * message is sent anywhere.
	 */
	private Handler mHandler;
	/**
	 * 上次捐步返回的捐赠结果详细信息
	 */
	private DonateDetail mDonateDetail;
	/**
	 * 剩余的捐步次数
	 */
	private int mRestDonateTimes;
	/**
	 * 当前公益活动
	 */
	private PublicBenefitActivity mCurrentPublicBenefitActivity;
	/**
	 * 历史公益活动
	 */
	private List<PublicBenefitActivity> mHistoryProjectList = new ArrayList<PublicBenefitActivity>();
	/**
	 * 爱心滚动 当前项目 每页展示
	 */
	private Map<String, List<DonateDetail>> mLoveRollMap = new HashMap<String, List<DonateDetail>>();
	private List<DonateDetail> mLoveRollList = new ArrayList<DonateDetail>();
	/**
	 * 爱心排行榜 当前项目
	 */
	private Map<String, List<UserDonate>> mLoveRankMap = new HashMap<String, List<UserDonate>>();
	private List<UserDonate> mLoveRankList = new ArrayList<UserDonate>();
	/**
	 * 总爱心榜
	 */
	private List<LoveSumRankDto> mLoveTotalRankList = new ArrayList<LoveSumRankDto>();
	/**
	 * 我的当前爱心
	 */
	private MyDonateDto mMyDonate;
	private List<UserDonate> mMyDonates = new ArrayList<UserDonate>();//我的爱心列表
	/**
	 * 所有正在进行的项目
	 */
	private List<PublicBenefitActivity> mActiveProjectList = new ArrayList<PublicBenefitActivity>();
	/**
	 * 我的当前正在进行的项目的可以捐赠的类型
	 */
	private ActivityComponentDto mActiveProjectListWithRestDonateOpportunity;
	/**
	 * 公益捐赠信息
	 */
	private ProjectDonateInfo mProjectDonateInfo;
	/**
	 * 历史活动翻页相关
	 */
	private int mHisActivityPageNum = 1;//获取历史活动页数
	/**
	 * Each paged list pairs a page counter with a load-more flag. The counter holds the last page
	 * number the server reported. The flag, set by the refresh or load-more method, tells the
	 * reply handler to append (true) or replace (false), and it stays as last set until the next
	 * refresh or load-more call.
	 */
	private boolean mLoadMoreHisActivity = false;//是否加载更多
	/**
	 * 活动爱心滚动翻页相关
	 */
	private int mLoveListByActivityPageNum = 1;//活动爱心滚动页数
	private boolean mLoadMoreLoveListByActivity = false;
	/**
	 * 活动爱心排行榜翻页相关
	 */
	private int mLoveRankByActivityPageNum = 1;//活动爱心排行榜页数
	private boolean mLoadMoreLoveRankByActivity = false;
	/**
	 * 总爱心榜翻页相关
	 */
	private int mLoveSumRankPageNum = 1;//总爱心榜页数
	private boolean mLoadMoreLoveSumRank = false;
	
	/**
	 * 我的爱心翻页相关
	 */
	private int mMyDonatePageNum = 1;//我的爱心页数
	private boolean mLoadMoreMyDonate = false;
	
	public void setCurrentTab(int index) {
		this.mCurrentTabIndex = index;
	}
	
	public int getCurrentTab() {
		return mCurrentTabIndex;
	}
	
	/**
	 * Only the Context from the first call is kept; later calls return the same instance and
	 * ignore their argument. synchronized makes two concurrent first calls still produce a single
	 * instance.
	 */
	public static synchronized BenefitManager getInstance(Context context) { //静态工厂方法
		if (mInstance == null) {
			mInstance = new BenefitManager(context);
		}
		return mInstance;
	}
	
	private BenefitManager(Context context) {
		this.mContext = context;
	}

	public MyDonateDto getMyDonate() {
		return mMyDonate;
	}

	public void setCurrentPublicBenefitActivity(PublicBenefitActivity currentProject) {
		this.mCurrentPublicBenefitActivity = currentProject;
	}
	
	public PublicBenefitActivity getCurrentPublicBenefitActivity() {
		return mCurrentPublicBenefitActivity;
	}
	
	public DonateDetail getDonateDetail() {
		return mDonateDetail;
	}

	public int getRestDonateTimes() {
		return mRestDonateTimes;
	}

	public List<PublicBenefitActivity> getHistoryProjectList() {
		return mHistoryProjectList;
	}

	/**
	 * The lookup uses the current activity at call time, so after setCurrentPublicBenefitActivity
	 * switches activities it returns that activity's cached rows or null. With no current activity
	 * the key is empty, and empty keys are never stored, so the result is null.
	 */
	public List<DonateDetail> getLoveRollList() {
		String pubicBenefitActivityID = "";
		if(mCurrentPublicBenefitActivity != null){
			pubicBenefitActivityID = mCurrentPublicBenefitActivity.getPublicBenefitActivityID();
		}
		return mLoveRollMap.get(pubicBenefitActivityID);
	}
	
	/**
	 * Same lookup as getLoveRollList, against the per-activity ranking cache.
	 */
	public List<UserDonate> getLoveRankList() {
		String pubicBenefitActivityID = "";
		if(mCurrentPublicBenefitActivity != null){
			pubicBenefitActivityID = mCurrentPublicBenefitActivity.getPublicBenefitActivityID();
		}
		return mLoveRankMap.get(pubicBenefitActivityID);
	}

	public List<LoveSumRankDto> getLoveTotalRankList() {
		return mLoveTotalRankList;
	}

	public List<UserDonate> getMyDonates() {
		return mMyDonates;
	}

	/**
	 * The reply handler replaces this list object instead of refilling it, so a reference taken
	 * earlier keeps the old contents. The history, total-rank and my-donation lists, by contrast,
	 * are cleared and refilled in place.
	 */
	public List<PublicBenefitActivity> getActiveProjectList() {
		return mActiveProjectList;
	}

	public ActivityComponentDto getActiveProjectListWithRestDonateOpportunity() {
		return mActiveProjectListWithRestDonateOpportunity;
	}

	/**
	 * Replaces the only receiver; each reply goes to the Handler that is set when that reply
	 * arrives.
	 */
	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * 执行捐步
	 * */
	public void requestExeDonate(String jaldeDorID, String publicBenefitActivityID, String sum, String pw, String signature, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("publicBenefitActivityID", publicBenefitActivityID);
		params.put("sum", sum);
		params.put("pw", pw);
		// A null or blank signature sends signatureChanged=0 and no signature field; any other
		// value sends the signature with signatureChanged=1. On success the reply is cached as
		// mDonateDetail.
		if(TextUtils.isEmpty(signature)) {
			params.put("signatureChanged", String.valueOf(0));
		} else {
			params.put("signature", signature);
			params.put("signatureChanged", String.valueOf(1));
		}
		// The event code passed here is the value responseReceived switches on to route this
		// reply.
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitExeDonateUrl, params, BenefitManager.BenefitExeDonateEvent, this, cancelTag);
	}
	
	/**
	 * 保存捐步的签名
	 * */
	public void requestSaveSignature(String jaldeDorID, String donateDetailID, String signature, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("donateDetailID", donateDetailID);
		params.put("signature", signature);
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitSaveSignatureUrl, params, BenefitManager.BenefitSaveSignatureEvent, this, cancelTag);
	}
	
	/**
	 * 获取剩余爱心捐赠次数
	 * */
	public void requestGetDonateTimes(String jaldeDorID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitGetDonateTimesUrl, params, BenefitManager.BenefitGetDonateTimesEvent, this, cancelTag);
	}
	
	/**
	 * 获取当前进行的项目的具体信息
	 * */
	public void requestGetOnlineActivityComponent(String jaldeDorID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(PLATFORM));
		// Same parameters as requestGetOnlineActivity; only the URL and event differ, and the
		// reply fills a single ActivityComponentDto rather than the activity list.
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitGetOnlineActivityComponentUrl, params, BenefitManager.BenefitGetOnlineActivityComponentEvent, this, cancelTag);
	}
	
	/**
	 * 获取当前活动，不含剩余爱心信息
	 * */
	public void requestGetOnlineActivity(String jaldeDorID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitGetOnlineActivityUrl, params, BenefitManager.BenefitGetOnlineActivityEvent, this, cancelTag);
	}
	
	/**
	 * 获取历史活动
	 * */
	public void requestGetHisActivity(String jaldeDorID, int pageNum, int pageSize, Condition condition, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(PLATFORM));
		// The page is taken from the argument, and neither mHisActivityPageNum nor
		// mLoadMoreHisActivity is touched. A direct call therefore appends or replaces according
		// to whichever of refresh or load-more ran last.
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		// A null condition leaves the "condition" field out entirely; otherwise the condition is
		// sent as JSON text.
		if(condition != null) {
			params.put("condition", String.valueOf(JsonTool.createJsonStr(condition)));
		}
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitGetHisActivityUrl, params, BenefitManager.BenefitGetHisActivityEvent, this, cancelTag);
	}
	
	/**
	 * 重新获取历史活动
	 * */
	public void requestRefreshGetHisActivity(String jaldeDorID, int pageSize, Condition condition, Object cancelTag){
		// Resetting to page 1 and clearing the flag makes the reply clear the list before adding,
		// so pages from earlier loads are dropped.
		mHisActivityPageNum = 1;
		mLoadMoreHisActivity = false;
		requestGetHisActivity(jaldeDorID, mHisActivityPageNum, pageSize, condition, cancelTag);
	}
	
	/**
	 * 加载更多历史活动
	 * */
	public void requestLoadMoreGetHisActivity(String jaldeDorID, int pageSize, Condition condition, Object cancelTag){
		// The next page is requested without moving the counter, and the reply's page number then
		// sets it.
		mLoadMoreHisActivity = true;
		requestGetHisActivity(jaldeDorID, mHisActivityPageNum + 1, pageSize, condition, cancelTag);
	}
	
	/**
	 * 获取活动爱心滚动
	 * */
	public void requestGetLoveListByActivity(String jaldeDorID, String publicBenefitActivityID, int pageNum, int pageSize, Condition condition, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		// The ID sent here is not the key used to file the reply. responseReceived keys the cache
		// by the current activity at reply time, so if the activity changes before the reply
		// arrives, the page is filed under the new activity.
		params.put("publicBenefitActivityID", publicBenefitActivityID);
		params.put("platform", String.valueOf(PLATFORM));
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		if(condition != null){
			params.put("condition", String.valueOf(JsonTool.createJsonStr(condition)));
		}
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitGetLoveListByActivityUrl, params, BenefitManager.BenefitGetLoveListByActivityEvent, this, cancelTag);
	}
	
	/**
	 * 重新获取活动爱心滚动
	 * */
	public void requestRefreshGetLoveListByActivity(String jaldeDorID, String publicBenefitActivityID, int pageSize, Condition condition, Object cancelTag){
		mLoveListByActivityPageNum = 1;
		mLoadMoreLoveListByActivity = false;
		requestGetLoveListByActivity(jaldeDorID, publicBenefitActivityID, mLoveListByActivityPageNum, pageSize, condition, cancelTag);
	}
	
	/**
	 * 获取加载更多活动爱心滚动
	 * */
	public void requestLoadMoreGetLoveListByActivity(String jaldeDorID, String publicBenefitActivityID, int pageSize, Condition condition, Object cancelTag){
		// Asks for the page after the last one the server returned; the reply is appended to the
		// current activity's cached list.
		mLoadMoreLoveListByActivity = true;
		requestGetLoveListByActivity(jaldeDorID, publicBenefitActivityID, mLoveListByActivityPageNum + 1, pageSize, condition, cancelTag);
	}
	
	
	
	/**
	 * 获取活动爱心排行榜
	 * */
	public void requestGetLoveRankByActivity(String jaldeDorID, String publicBenefitActivityID, int pageNum, int pageSize, Condition condition, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("publicBenefitActivityID", publicBenefitActivityID);
		params.put("platform", String.valueOf(PLATFORM));
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		if(condition != null){
			params.put("condition", String.valueOf(JsonTool.createJsonStr(condition)));
		}
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitGetLoveRankByActivityUrl, params, BenefitManager.BenefitGetLoveRankByActivityEvent, this, cancelTag);
	}
	
	/**
	 * 重新获取活动爱心排行榜
	 * */
	public void requestRefreshGetLoveRankByActivity(String jaldeDorID, String publicBenefitActivityID, int pageSize, Condition condition, Object cancelTag){
		// Same reset as the history refresh, applied to the per-activity ranking.
		mLoveRankByActivityPageNum = 1;
		mLoadMoreLoveRankByActivity = false;
		requestGetLoveRankByActivity(jaldeDorID, publicBenefitActivityID, mLoveRankByActivityPageNum, pageSize, condition, cancelTag);
	}
	
	/**
	 * 获取加载更多爱心排行榜
	 * */
	public void requestLoadMoreGetLoveRankByActivity(String jaldeDorID, String publicBenefitActivityID, int pageSize, Condition condition, Object cancelTag){
		mLoadMoreLoveRankByActivity = true;
		requestGetLoveRankByActivity(jaldeDorID, publicBenefitActivityID, mLoveRankByActivityPageNum + 1, pageSize, condition, cancelTag);
	}
	
	/**
	 * 获取总爱心排行榜
	 * */
	public void requestGetLoveSumRank(String jaldeDorID, int pageNum, int pageSize, Condition condition, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(PLATFORM));
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		if(condition != null){
			params.put("condition", String.valueOf(JsonTool.createJsonStr(condition)));
		}
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitGetLoveSumRankUrl, params, BenefitManager.BenefitGetLoveSumRankEvent, this, cancelTag);
	}
		
	/**
	 * 获取重新总爱心排行榜
	 * */
	public void requestRefreshGetLoveSumRank(String jaldeDorID, int pageSize, Condition condition, Object cancelTag){
		mLoveSumRankPageNum = 1;
		mLoadMoreLoveSumRank = false;
		requestGetLoveSumRank(jaldeDorID, mLoveSumRankPageNum, pageSize, condition, cancelTag);
	}
		
	/**
	 * 获取加载更多总爱心排行榜
	 * */
	public void requestLoadMoreGetLoveSumRank(String jaldeDorID, int pageSize, Condition condition, Object cancelTag){
		// The counter moves only when a successful reply sets it from the server's page number. A
		// failed request leaves it unchanged, so a retry asks for the same page again.
		mLoadMoreLoveSumRank = true;
		requestGetLoveSumRank(jaldeDorID, mLoveSumRankPageNum + 1, pageSize, condition, cancelTag);
	}
	
	/**
	 * 获取我的爱心
	 * */
	public void requestGetMyDonate(String jaldeDorID, int pageNum, int pageSize, Condition condition, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(PLATFORM));
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		if(condition != null){
			params.put("condition", String.valueOf(JsonTool.createJsonStr(condition)));
		}
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitGetMyDonateUrl, params, BenefitManager.BenefitGetMyDonateEvent, this, cancelTag);
	}
	
	/**
	 * 获取重新我的爱心
	 * */
	public void requestRefreshGetMyDonate(String jaldeDorID, int pageSize, Condition condition, Object cancelTag){
		// Resets paging for the my-donation list; the reply also replaces the mMyDonate summary
		// when it parses.
		mMyDonatePageNum = 1;
		mLoadMoreMyDonate = false;
		requestGetMyDonate(jaldeDorID, mMyDonatePageNum, pageSize, condition, cancelTag);
	}
	
	/**
	 * 获取加载更多我的爱心
	 * */
	public void requestLoadMoreGetMyDonate(String jaldeDorID, int pageSize, Condition condition, Object cancelTag){
		mLoadMoreMyDonate = true;
		requestGetMyDonate(jaldeDorID, mMyDonatePageNum + 1, pageSize, condition, cancelTag);
	}
	
	public ProjectDonateInfo getProjectDonateInfo() {
		return mProjectDonateInfo;
	}
	
	/**
	 * 获取公益活动相关信息
	 * */
	public void requestGetPublicBenefitDto(String jaldeDorID, String publicBenefitActivityID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		// The reply is stored as mProjectDonateInfo and read through getProjectDonateInfo.
		params.put("publicBenefitActivityID", publicBenefitActivityID);
		VolleyHttpManager.getInstance(mContext).postString(Urls.BenefitGetPublicBenefitDtoUrl, params, BenefitManager.BenefitGetPublicBenefitDtoEvent, this, cancelTag);
	}
	
	/**
	 * Empty overrides: this manager acts only on HTTP replies delivered to responseReceived.
	 */
	@Override
	public void ReceiveMessageFromSer(int aMessage) {
	
	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {
		
	}
	/**
	 * Handling has two stages. A nonzero aErrorCode becomes a hint message. Otherwise the body is
	 * parsed as a ResultBean, whose code 0 means success, and the event then picks which model to
	 * parse and which _Success or _Failed code to send.
	 */
	@Override
	public void responseReceived(int aErrorCode, int aEvent, Object aObj) {
		LogUtil.d(TAG, "planresult:" + "aErrorCode: " + aErrorCode + ",event: "
				+ aEvent + ", aObj: " + aObj);
		// code starts at -1. A body that fails to parse, or a transport error with no Handler set,
		// therefore takes each case's failed branch with a null msg.
		long code = -1;
		String msg = null;
		Object result = null;
		if (aErrorCode == 0) {
			// On aErrorCode 0 the body is cast to String, so the listener must deliver it as text.
			String resultStr = (String) aObj;
			@SuppressWarnings("unchecked")
			ResultBean<?> resultBean = JsonTool.getObject(resultStr, ResultBean.class);
			if (resultBean != null) {
				code = resultBean.getCode();
				msg = resultBean.getMsg();
				result = resultBean.getResult();
			}
		} else {
			// With a Handler set, a transport error ends here: one message whose what stays 0,
			// with arg2 holding the error code and obj the hint text, whatever the event. Without
			// a Handler, the method goes on to the switch, where the failed branch finds no
			// Handler and sends nothing.
			if(mHandler != null) {
				String hint = JaldeDorApplication.getContext().getString(R.string.network_error_string);
				// Codes 2 and 4, and any code not listed, keep the generic network-error text.
				switch (aErrorCode) {
				case 1:
					hint = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
					break;
				case 2:
					hint = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 3:
					hint = JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
					break;
				case 4:
					hint = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 5:
					hint = JaldeDorApplication.getContext().getString(R.string.server_error_string);
					break;
				case 6:
					hint = JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
					break;
				default:
					break;
				}
				Message message = Message.obtain();
				message.arg2 = aErrorCode;
				message.obj = hint;
				mHandler.sendMessage(message);
				return;
			}
		}
		
		switch (aEvent) {
		case BenefitExeDonateEvent:
			if (code == 0) {
				// result comes from a ResultBean parsed without a type argument, so it is written
				// back to JSON and parsed again as the concrete model. Every case uses this same
				// round trip.
				mDonateDetail = JsonTool.getObject(JsonTool.createJsonStr(result), DonateDetail.class);
				if(mHandler != null) {
					mHandler.sendEmptyMessage(BenefitExeDonateEvent_Success);
				}
			} else {
				sendErrorMsg(BenefitExeDonateEvent_Failed, code, msg);
			}
			break;
		case BenefitSaveSignatureEvent:
			if (code == 0) {
				if(mHandler != null) {
					mHandler.sendEmptyMessage(BenefitSaveSignatureEvent_Success);
				}
			} else {
				sendErrorMsg(BenefitSaveSignatureEvent_Failed, code, msg);
			}
			break;
		case BenefitGetDonateTimesEvent:
			if (code == 0) {
				Integer times = JsonTool.getObject(JsonTool.createJsonStr(result), Integer.class);
				// A null count keeps the previous value, yet success is still reported.
				if(times != null) {
					mRestDonateTimes = times;
				}
				if(mHandler != null) {
					mHandler.sendEmptyMessage(BenefitGetDonateTimesEvent_Success);
				}
			} else {
				sendErrorMsg(BenefitGetDonateTimesEvent_Failed, code, msg);
			}
			break;
		case BenefitGetOnlineActivityComponentEvent:
			if (code == 0) {
				mActiveProjectListWithRestDonateOpportunity = JsonTool.getObject(JsonTool.createJsonStr(result), ActivityComponentDto.class);
				if(mHandler != null) {
					mHandler.sendEmptyMessage(BenefitGetOnlineActivityComponentEvent_Success);
				}
			} else {
				sendErrorMsg(BenefitGetOnlineActivityComponentEvent_Failed, code, msg);
			}
			break;
		case BenefitGetOnlineActivityEvent:
			if (code == 0) {
				mActiveProjectList = JsonTool.getListObj(JsonTool.createJsonStr(result), PublicBenefitActivity.class);
				if(mHandler != null) {
					mHandler.sendEmptyMessage(BenefitGetOnlineActivityEvent_Success);
				}
			} else {
				sendErrorMsg(BenefitGetOnlineActivityEvent_Failed, code, msg);
			}
			break;
		case BenefitGetHisActivityEvent:
			if (code == 0) {
				// Passing the class of an anonymous PageWrapper subclass keeps the element type in
				// its generic superclass, which a plain PageWrapper.class would not carry.
				PageWrapper<PublicBenefitActivity> pageWrappers = JsonTool.getObject(JsonTool.createJsonStr(result), new PageWrapper<PublicBenefitActivity>() {}.getClass());
				boolean hasMore = true;
				if(pageWrappers != null){
					// hasMore compares the returned page with the total. With 3 pages, refresh
					// gets page 1 (1<3, more), load-more asks for 2 (2<3, more), then 3 (3<3 is
					// false), so arg1 drops to 0. A null wrapper leaves hasMore true and the list
					// untouched.
					hasMore = pageWrappers.getPageNum() < pageWrappers.getTotalPage();
					mHisActivityPageNum = pageWrappers.getPageNum();
					List<PublicBenefitActivity> tempList = pageWrappers.getContent();
					// Load-more appends to the same list object, while refresh clears and refills
					// it. The list returned by getHistoryProjectList therefore stays the one the
					// screen already holds.
					if(mLoadMoreHisActivity) {
						mHistoryProjectList.addAll(tempList);
					} else {
						mHistoryProjectList.clear();
						mHistoryProjectList.addAll(tempList);
					}
				}
				if(mHandler != null) {
					Message message = Message.obtain();
					message.what = BenefitGetHisActivityEvent_Success;
					message.arg1 = hasMore ? 1 : 0;
					mHandler.sendMessage(message);
				}
			} else {
				sendErrorMsg(BenefitGetHisActivityEvent_Failed, code, msg);
			}
			break;
		case BenefitGetLoveListByActivityEvent:
			if (code == 0) {
				PageWrapper<DonateDetail> pageWrappers = JsonTool.getObject(JsonTool.createJsonStr(result), new PageWrapper<DonateDetail>() {}.getClass());
				boolean hasMore = true;
				if(pageWrappers != null){
					hasMore = pageWrappers.getPageNum() < pageWrappers.getTotalPage();
					// The server's page number sets the local counter, which load-more does not
					// advance, so the next load-more continues from the page the server actually
					// returned.
					mLoveListByActivityPageNum = pageWrappers.getPageNum();
					List<DonateDetail> tempList = pageWrappers.getContent();
					// The cache key is the current activity at reply time, not the ID the request
					// sent.
					String pubicBenefitActivityID = "";
					if(mCurrentPublicBenefitActivity != null){
						pubicBenefitActivityID = mCurrentPublicBenefitActivity.getPublicBenefitActivityID();
					}
					List<DonateDetail> memList = mLoveRollMap.get(pubicBenefitActivityID);
					// When nothing is cached yet, the page's own list becomes the cache entry in
					// both modes, and later load-more pages are appended to it. Null or empty IDs
					// are never stored, so with no current activity the page is dropped while
					// Success is still sent.
					if(mLoadMoreLoveListByActivity) {
						if(memList != null) {
							memList.addAll(tempList);
						} else {
							if(!TextUtils.isEmpty(pubicBenefitActivityID)) {
								mLoveRollMap.put(pubicBenefitActivityID, tempList);
							}
						}
					} else {
						if(memList != null) {
							memList.clear();
							memList.addAll(tempList);
						} else {
							if(!TextUtils.isEmpty(pubicBenefitActivityID)) {
								mLoveRollMap.put(pubicBenefitActivityID, tempList);
							}
						}
					}
				}
				if(mHandler != null) {
					Message message = Message.obtain();
					message.what = BenefitGetLoveListByActivityEvent_Success;
					message.arg1 = hasMore ? 1 : 0;
					mHandler.sendMessage(message);
				}
			} else {
				sendErrorMsg(BenefitGetLoveListByActivityEvent_Failed, code, msg);
			}
			break;
		case BenefitGetLoveRankByActivityEvent:
			if (code == 0) {
				PageWrapper<UserDonate> pageWrappers = JsonTool.getObject(JsonTool.createJsonStr(result), new PageWrapper<UserDonate>() {}.getClass());
				boolean hasMore = true;
				if(pageWrappers != null){
					hasMore = pageWrappers.getPageNum() < pageWrappers.getTotalPage();
					mLoveRankByActivityPageNum = pageWrappers.getPageNum();
					List<UserDonate> tempList = pageWrappers.getContent();
					String pubicBenefitActivityID = "";
					if(mCurrentPublicBenefitActivity != null){
						pubicBenefitActivityID = mCurrentPublicBenefitActivity.getPublicBenefitActivityID();
					}
					// Same caching rules as the love-roll case, applied to mLoveRankMap.
					List<UserDonate> memList = mLoveRankMap.get(pubicBenefitActivityID);
					if(mLoadMoreLoveRankByActivity) {
						if(memList != null) {
							memList.addAll(tempList);
						} else {
							if(!TextUtils.isEmpty(pubicBenefitActivityID)) {
								mLoveRankMap.put(pubicBenefitActivityID, tempList);
							}
						}
					} else {
						if(memList != null) {
							memList.clear();
							memList.addAll(tempList);
						} else {
							if(!TextUtils.isEmpty(pubicBenefitActivityID)) {
								mLoveRankMap.put(pubicBenefitActivityID, tempList);
							}
						}
					}
				}
				if(mHandler != null) {
					Message message = Message.obtain();
					message.what = BenefitGetLoveRankByActivityEvent_Success;
					message.arg1 = hasMore ? 1 : 0;
					mHandler.sendMessage(message);
				}
			} else {
				sendErrorMsg(BenefitGetLoveRankByActivityEvent_Failed, code, msg);
			}
			break;
		case BenefitGetLoveSumRankEvent:
			if (code == 0) {
				PageWrapper<LoveSumRankDto> pageWrappers = JsonTool.getObject(JsonTool.createJsonStr(result), new PageWrapper<LoveSumRankDto>() {}.getClass());
				boolean hasMore = true;
				if(pageWrappers != null){
					hasMore = pageWrappers.getPageNum() < pageWrappers.getTotalPage();
					mLoveSumRankPageNum = pageWrappers.getPageNum();
					List<LoveSumRankDto> tempList = pageWrappers.getContent();
					if(mLoadMoreLoveSumRank) {
						mLoveTotalRankList.addAll(tempList);
					} else {
						mLoveTotalRankList.clear();
						mLoveTotalRankList.addAll(tempList);
					}
				}
				if(mHandler != null) {
					Message message = Message.obtain();
					message.what = BenefitGetLoveSumRankEvent_Success;
					message.arg1 = hasMore ? 1 : 0;
					mHandler.sendMessage(message);
				}
			} else {
				sendErrorMsg(BenefitGetLoveSumRankEvent_Failed, code, msg);
			}
			break;
		case BenefitGetMyDonateEvent:
			if (code == 0) {
				// My-donation replies wrap the page inside a summary. mMyDonate is replaced only
				// when the summary parses, and paging reads its nested PageWrapper. A missing page
				// leaves the list unchanged and hasMore true.
				MyDonateDto myDonate = JsonTool.getObject(JsonTool.createJsonStr(result), MyDonateDto.class);
				boolean hasMore = true;
				if(myDonate != null){
					mMyDonate = myDonate;
					PageWrapper<UserDonate> pageWrappers = myDonate.getUserDonates();
					if(pageWrappers != null) {
						hasMore = pageWrappers.getPageNum() < pageWrappers.getTotalPage();
						mMyDonatePageNum = pageWrappers.getPageNum();
						List<UserDonate> tempList = pageWrappers.getContent();
						if(mLoadMoreMyDonate) {
							mMyDonates.addAll(tempList);
						} else {
							mMyDonates.clear();
							mMyDonates.addAll(tempList);
						}
					}
				}
				if(mHandler != null) {
					Message message = Message.obtain();
					message.what = BenefitGetMyDonateEvent_Success;
					message.arg1 = hasMore ? 1 : 0;
					mHandler.sendMessage(message);
				}
			} else {
				sendErrorMsg(BenefitGetMyDonateEvent_Failed, code, msg);
			}
			break;
		case BenefitGetPublicBenefitDtoEvent:
			if (code == 0) {
				// Overwritten on each success with whatever the parse yields, unlike
				// mRestDonateTimes and mMyDonate, which keep their old values on null.
				mProjectDonateInfo = JsonTool.getObject(JsonTool.createJsonStr(result), ProjectDonateInfo.class);
				if(mHandler != null) {
					Message message = Message.obtain();
					message.what = BenefitGetPublicBenefitDtoEvent_Success;
					mHandler.sendMessage(message);
				}
			} else {
				sendErrorMsg(BenefitGetPublicBenefitDtoEvent_Failed, code, msg);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing is persisted; all state lives in memory in this single instance.
	 */
	@Override
	public void Save() {

	}
	
    /**
     * Failure messages carry the server's code in arg1 and its msg text in obj; the cast from long
     * keeps only the low 32 bits. Transport errors use arg2 instead. With no Handler set, the
     * failure is dropped.
     */
    private void sendErrorMsg(int newEvent, long errorCode, String errorMsg) {
    	if(mHandler != null) {
    		Message message = Message.obtain();
			message.what = newEvent;
			message.arg1 = (int) errorCode;
			message.obj = errorMsg;
			mHandler.sendMessage(message);
    	}
    }
}
