/*
 * Fetches and caches the health plan data for one app-wide instance: template plans, the user's
 * current and history plan instances, task lists, execution records and a seven-day target. Each
 * request method puts the account ID and its arguments into a string map and posts it through
 * VolleyHttpManager, together with an event code and this manager as listener. responseReceived
 * then unwraps the ResultBean, stores the parsed data in the matching field or map, and reports
 * the outcome to the single Handler as a success or failure message code. Set the Handler before
 * sending requests; replies that arrive with no Handler still update the caches but notify no one.
 * The load-more or refresh flag and the page counter are set when a request is sent and read when
 * its reply comes back, so that order matters for paging. Simple fields also hold screen state,
 * such as the selected plan IDs, the detail type and title, and the pager index.
 */
package com.jaldedor.m.plan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.common.Condition;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.main.JaldeDorBaseManager;
import com.jaldedor.network.VolleyHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName PlanManager
 * @Description: 健康计划manager
 */
public class PlanManager extends JaldeDorBaseManager
{
	/**
	 * Used only as the log tag in responseReceived.
	 */
	private final String TAG = PlanManager.class.getName();
	/**
	 * Created by the first getInstance call and kept for the life of the process.
	 */
	private static PlanManager mInstance = null;
	/**
	 * The context from the first getInstance call; every later request gets its VolleyHttpManager
	 * through it.
	 */
	private Context m_Context;
	/**
	 * The only receiver of result messages. setHandler replaces it, so only the screen that set it
	 * last is notified, and each send checks it for null first.
	 */
	private Handler mHandler;
	public final static int PAGESIZE = 10;
	/**
	 * Sent as the "platform" parameter, as the string "1", on most requests.
	 */
	public final static int PLATFORM = 1;
	
	/**
	 * Passed in arg1 of GET_ALL_PLAN_SUCCESS and GET_MY_HISTORY_PLAN_SUCCESS to tell the UI
	 * whether a further page exists.
	 */
	public final static int HasMoreEvent = 1;
	public final static int NoMoreEvent = 0;
	
	/**
	 * Plain public static ints, not constants; they only name pager positions for
	 * setCurrentPageerIndex.
	 */
	public static int CurrentPlanIndex = 0;	//当前任务页索引
	public static int AllPlanIndex = 1;	//所有计划页索引
	public static int HistoryPlanIndex = 2;	//历史计划页索引
	
	/**
	 * Filled in place by responseReceived and returned as the same object by getAllPlanList, so a
	 * list a caller already holds sees later pages.
	 */
	private List<Plan> mAllPlanList = new ArrayList<Plan>(); //所有计划
	/**
	 * Last page number the server confirmed. It changes only when a reply arrives, except that
	 * refresh resets it to 1 before sending.
	 */
	private int mAllPlanCurPage = 1;//所有计划当前页面
	private List<PlanInstance> mMyCurPlanList = new ArrayList<PlanInstance>();//我的当前计划
	private List<PlanInstance> mMyHistoryPlanList = new ArrayList<PlanInstance>();//我的历史计划
	private int mMyHistoryPlanCurPage = 1;//历史计划当前页面
	/**
	 * Read when the all-plans reply arrives: true appends the page, false clears the list first.
	 * One flag serves every in-flight request, so if a refresh and a load-more overlap, both
	 * replies follow whichever was set last.
	 */
	private boolean mLoadMoreAllPlan = true;	//是否加载更多所有计划
	/**
	 * Works like mLoadMoreAllPlan, but for the history list.
	 */
	private boolean mLoadMoreMyHistoryPlan = true;	//是否加载更多历史计划(如果为false则表示是刷新)
	/**
	 * Starts as "current", and changeToPlanDetailView sets it back to "current"; any other value
	 * comes only from setCurrentPlanDetailFragmentType.
	 */
	private String mCurreintPlanDetailFragmentType = "current";		//当前计划详情模块类型(current，template，历史)
	private int mCurrentPageerIndex;		//当前菜单栏页面索引
	private String mCurrentPlanDetailFragmentTitle;//当前详情页面标题
	private String mCurrentTemplatePlanID;//当前计划模板ID
	private String mCurrentPlanInstanceID;//当前计划实例ID
	/**
	 * Keyed by the planID read from each GetPlanDetailEvent reply; a later reply for the same ID
	 * overwrites the entry.
	 */
	private Map<String, Plan> mTemplatePlanDetailDatas = new HashMap<String, Plan>();//模板计划详情列表
	/**
	 * Keyed by planInstanceID from GetPlanInstanceDetailEvent replies.
	 */
	private Map<String, PlanInstance> mPlanInstanceList = new HashMap<String, PlanInstance>();//计划实例列表
	private PlanInstance mCurrentPlanInstance;//当前计划树
	/**
	 * Keyed by the planInstanceID of the first task in each reply, because the request's own
	 * planInstanceID isn't available when the reply is handled.
	 */
	private Map<String, List<TaskInstance>> mPlanExeDetailDatas = new HashMap<String, List<TaskInstance>>();//计划任务执行详情列表
	/**
	 * Keyed by the planInstanceID of the first day line in each reply.
	 */
	private Map<String, List<PlanExeTaskDayLine>> mPlanExeRecords = new HashMap<String, List<PlanExeTaskDayLine>>();//计划执行记录
	/**
	 * The reference itself is swapped when a reply arrives, not refilled, so a list a caller
	 * obtained earlier does not change.
	 */
	private List<PlanExeTaskDayLine> mCurrentDayTasks = new ArrayList<PlanExeTaskDayLine>(); //当天所有任务体征项
	private List<TaskInstance> mDailyTasks = new ArrayList<TaskInstance>(); //当天所有任务Tasks
	/**
	 * Stays null until a GetSevenDayTargetEvent reply succeeds.
	 */
	private MyTaskDto mSevenDayTaskTarget;	//7天计划任务目标
	
	/**
	 * Request events are this base plus 1 to 14. Each result code below is the base plus the
	 * request's offset times 100, plus 1 for success or 2 for failure; for example
	 * GetAllPlanByPageEvent (offset 4) maps to 40401 and 40402.
	 */
	public final static int PlanModuleBaseEvent = 40000;
	public final static int CreateMyPlanEvent = PlanModuleBaseEvent + 1;	//创建我的计划
	public final static int EndPlanEvent = PlanModuleBaseEvent + 2;	//终止计划
	public final static int GetCurrTaskEvent = PlanModuleBaseEvent + 3;	//获取当前任务
	public final static int GetAllPlanByPageEvent = PlanModuleBaseEvent + 4;	//获取所有计划
	public final static int GetDayTaskEvent = PlanModuleBaseEvent + 5;	//获取当前计划所有任务体征项
	public final static int GetMyCurrPlanEvent = PlanModuleBaseEvent + 6;	//获取我的当前计划
	public final static int GetMyHistoryPlanEvent = PlanModuleBaseEvent + 7;	//获取我的历史计划
	public final static int GetPlanDetailEvent = PlanModuleBaseEvent + 8;	//获取计划详情
	public final static int GetPlanSumActiveEvent = PlanModuleBaseEvent + 9;	//获取计划活跃度统计
	public final static int GetPlanTaskExeDetailEvent = PlanModuleBaseEvent + 10;	//获取计划任务执行详情
	public final static int GetPlanTaskExeResultEvent = PlanModuleBaseEvent + 11;	//获取计划执行记录
	public final static int GetRelateEvaluationEvent = PlanModuleBaseEvent + 12;	//获取相关体征值评估
	public final static int GetPlanInstanceDetailEvent = PlanModuleBaseEvent+13; //获取计划详情(根据planInstanceID)
	public final static int GetSevenDayTargetEvent = PlanModuleBaseEvent+14; //获取7天计划目标
	
	/**
	 * These values are sent as Message.what to mHandler, so they must not clash with other codes
	 * that handler receives.
	 */
	public final static int CREATE_MY_PLAN_SUCCESS = PlanModuleBaseEvent + 101;//创建我的计划消息(成功)
	public final static int CREATE_MY_PLAN_FAILED = PlanModuleBaseEvent + 102;//创建我的计划消息(失败)
	public final static int END_PLAN_SUCCESS = PlanModuleBaseEvent + 201;//终止计划消息(成功)
	public final static int END_PLAN_FAILED = PlanModuleBaseEvent + 202;//终止计划消息(失败)
	public final static int GET_CUR_TASK_SUCCESS = PlanModuleBaseEvent + 301;//获取当前任务消息(成功)
	public final static int GET_CUR_TASK_FAILED = PlanModuleBaseEvent + 302;//获取当日任务信息(失败)
	public final static int GET_ALL_PLAN_SUCCESS = PlanModuleBaseEvent + 401;//获取所有计划消息(成功)
	public final static int GET_ALL_PLAN_FAILED = PlanModuleBaseEvent + 402;//获取所有计划消息(失败)
	public final static int GET_DAY_TASK_SUCCESS = PlanModuleBaseEvent + 501;//获取当前计划所有任务体征项消息(成功)
	public final static int GET_DAY_TASK_FAILED = PlanModuleBaseEvent + 502;//获取当前计划所有任务体征项消息(失败)
	public final static int GET_MY_CUR_PLAN_SUCCESS = PlanModuleBaseEvent + 601;//获取我的当前计划消息(成功)
	public final static int GET_MY_CUR_PLAN_FAILED = PlanModuleBaseEvent + 602;//获取我的当前计划消息(失败)
	public final static int GET_MY_HISTORY_PLAN_SUCCESS = PlanModuleBaseEvent + 701;//获取我的历史计划消息(成功)
	public final static int GET_MY_HISTORY_PLAN_FAILED = PlanModuleBaseEvent + 702;//获取我的历史计划消息(失败)
	public final static int GET_PLAN_DETAIL_SUCCESS = PlanModuleBaseEvent + 801;//获取计划详情(成功)
	public final static int GET_PLAN_DETAIL_FAILED = PlanModuleBaseEvent + 802;//获取计划详情(失败)
	public final static int GET_PLAN_SUM_ACTIVE_SUCCESS = PlanModuleBaseEvent + 901;//获取计划活跃度统计消息(成功)
	public final static int GET_PLAN_SUM_ACTIVE_FAILED = PlanModuleBaseEvent + 902;//获取计划活跃度统计消息(失败)
	public final static int GET_PLAN_TASK_EXE_DETAIL_SUCCESS = PlanModuleBaseEvent + 1001;//获取计划任务明细消息(成功)
	public final static int GET_PLAN_TASK_EXE_DETAIL_FAILED = PlanModuleBaseEvent + 1002;//获取计划任务明细消息(失败)
	public final static int GET_PLAN_TASK_EXE_RESULT_SUCCESS = PlanModuleBaseEvent + 1101;//获取计划执行统计消息(成功)
	public final static int GET_PLAN_TASK_EXE_RESULT_FAILED = PlanModuleBaseEvent + 1102;//获取计划执行统计消息(失败)
	public final static int GET_RELATE_EVALUATION_SUCCESS = PlanModuleBaseEvent + 1201;//获取相关体征值评估消息(成功)
	public final static int GET_RELATE_EVALUATION_FAILED = PlanModuleBaseEvent + 1202;//获取相关体征值评估消息(失败)
	public final static int GetPlanInstanceDetailEvent_SUCCESS = PlanModuleBaseEvent + 1301;//获取计划详情消息(根据planInstanceID)(成功)
	public final static int GetPlanInstanceDetailEvent_FAILED = PlanModuleBaseEvent + 1302;//获取计划详情消息(根据planInstanceID)(失败)
	public final static int GetSevenDayTargetEvent_SUCCESS = PlanModuleBaseEvent + 1401;//获取7天计划目标(成功)
	public final static int GetSevenDayTargetEvent_FAILED = PlanModuleBaseEvent + 1402;//获取7天计划目标(失败)
	
	/**
	 * Private so that instances are made only through getInstance.
	 */
	private PlanManager(Context aContext) {
		m_Context = aContext;
	}
	
	/**
	 * The check is not synchronized. Once the instance exists, the aContext passed to later calls
	 * is ignored.
	 */
	public static PlanManager getInstance(Context aContext) {
		if (mInstance == null) {
			mInstance = new PlanManager(aContext);
			return mInstance;
		}
		return mInstance;
	}

	/**
	 * method desc：设置当前PlanInstanceInstanceID:根据planInstanceID获取计划详情
	 * @param planInstanceID
	 */
	public void setCurrentPlanInstanceID(String planInstanceID) {
		mCurrentPlanInstanceID = planInstanceID;
	}

	/**
	 * method desc：获取当前PlanInstanceID
	 * @return
	 */
	public String getCurrentPlanInstanceID() {
		return mCurrentPlanInstanceID;
	}

	// 跳转到计划详情页面
	public void changeToPlanDetailView(String planInstanceID){
		// The ID and the type are set before ChangeFragment, so they are already in place when the
		// detail fragment is shown.
		mCurrentPlanInstanceID = planInstanceID;
		setCurrentPlanDetailFragmentType("current");	//进入计划详情页面，表明查看的是当前计划
		JaldeDorFragmentManager.GetViewManagerInstance().ChangeFragment(JaldeDorFragmentManager.FragmentTag.HEALTH_PLAN_CURRENT_PLAN_DETAIL_FRAGMENT, false, null, true);
	}
	/**
	 * method desc：设置当前菜单栏页面索引
	 * @param index
	 */
	public void setCurrentPageerIndex(int index) {
		mCurrentPageerIndex = index;
	}

	/**
	 * method desc：获取当前菜单栏页面索引
	 * @return
	 */
	public int getCurrentPageerIndex() {
		return mCurrentPageerIndex;
	}
	
	/**
	 * method desc：设置当前计划详情页面显示类型(current：本人当前，history:本人历史，template：模板计划)
	 * @param type current，template，历史
	 */
	public void setCurrentPlanDetailFragmentType(String type) {
		mCurreintPlanDetailFragmentType = type;
	}
	
	/**
	 * method desc：获取当前计划详情页面显示类型
	 * @return
	 */
	public String getCurreintPlanDetailFragmentType() {
		return mCurreintPlanDetailFragmentType;
	}
	
	/**
	 * method desc：设置当前详情页面标题
	 * @param planDetailTitle
	 */
	public void setCurrentPlanDetailFragmentTitle(String planDetailTitle) {
		mCurrentPlanDetailFragmentTitle = planDetailTitle;
	}

	/**
	 * method desc：获取当前详情页面标题
	 * @return
	 */
	public String getCurrentPlanDetailFragmentTitle() {
		return mCurrentPlanDetailFragmentTitle;
	}
	
	/**
	 * method desc：设置当前计划模板ID
	 * @param planID
	 */
	public void setCurrentTemplatePlanID(String planID) {
		mCurrentTemplatePlanID = planID;
	}
	
	/**
	 * method desc：获取当前计划模板ID
	 * @return
	 */
	public String getCurrentTemplatePlanID() {
		return mCurrentTemplatePlanID;
	}
	
	/**
	 * method desc：设置当前计划实例
	 * @param plan
	 */
	public void setCurrentPlanInstance(PlanInstance plan) {
		mCurrentPlanInstance = plan;
	}
	
	/**
	 * method desc：获取当前计划树
	 * @return
	 */
	public PlanInstance getCurrentPlanInstance() {
		return mCurrentPlanInstance;
	}
	
	/**
	 * method desc：设置回调handler
	 * @param handler
	 */
	public void setHandler(Handler handler) {
		// Replaces any previous handler; passing null silences all result messages but still lets
		// replies update the caches.
		mHandler = handler;
	}
	
	/**
	 * method desc：获取所有计划列表
	 * @return
	 */
	public List<Plan> getAllPlanList() {
		// Returns the live cached list, not a copy.
		return mAllPlanList;
	}
	
	/**
	 * method desc：获取我的当前计划列表
	 * @return
	 */
	public List<PlanInstance> getMyCurPlanList() {
		// Same list object for the manager's lifetime; a GetMyCurrPlanEvent reply clears and
		// refills it in place.
		return mMyCurPlanList;
	}
	
	/**
	 * method desc：获取健康活动目标
	 * @return
	 */
	public MyTaskDto getSevenDayTaskTarget(){
		return mSevenDayTaskTarget;
	}
	
	/**
	 * method desc：获取我的历史计划列表
	 * @return
	 */
	public List<PlanInstance> getMyHistoryPlanList() {
		// Same list object for the manager's lifetime; history replies append to it or clear and
		// refill it.
		return mMyHistoryPlanList;
	}

	/**
	 * method desc：获取计划模板详情,根据templatePlanID
	 * @param planID
	 * @return
	 */
	public Plan getTemplatePlan(String planID) {
		// Returns null until a GetPlanDetailEvent reply has stored this planID.
		return mTemplatePlanDetailDatas.get(planID);
	}
	
	/**
	 * method desc：获取计划实例,根据planInstanceID
	 * @param planInstanceID
	 * @return
	 */
	public PlanInstance getPlanInstance(String planInstanceID) {
		// Returns null until a GetPlanInstanceDetailEvent reply has stored this ID.
		return mPlanInstanceList.get(planInstanceID);
	}
	
	/**
	 * method desc：获取计划任务执行详情，根据planInstanceID
	 * @param planInstanceID
	 * @return
	 */
	public List<TaskInstance> getPlanExeDetail(String planInstanceID) {
		// Returns null for a plan whose execution detail reply was empty or has not yet arrived.
		return mPlanExeDetailDatas.get(planInstanceID);
	}
	
	/**
	 * method desc：获取计划的执行统计,根据planInstanceID
	 * @param planInstanceID
	 * @return
	 */
	public List<PlanExeTaskDayLine> getPlanExeRecords(String planInstanceID) {
		// Returns null for a plan whose execution record reply was empty or has not yet arrived.
		return mPlanExeRecords.get(planInstanceID);
	}
	
	/**method desc：获取当天所有任务数据
	* @param planInstanceID 未使用
	* @return
	*/
	public List<PlanExeTaskDayLine> getCurrentDayTasks(String planInstanceID){
		// Returns the current reference; if a new reply has arrived since, this is a different
		// list from the one returned before.
		return mCurrentDayTasks;
	}
	
	public List<TaskInstance> getDailyTasks(){
		// Replaced as a whole by each GetDayTaskEvent success, so a list a caller already holds
		// goes stale.
		return mDailyTasks;
	}
	/**
	 * method desc：创建我的计划
	 * @param jaldeDorID 健康平台账户ID
	 * @param planID planID为模板计划ID
	 * @param startTime 计划开始时间
	 */
	public void requestCreateMyPlan(String jaldeDorID, String planID, String startTime, String cancelTag){
		// Parameter names are the keys the server reads; changing them changes the request.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("planID", planID);
		params.put("startTime", startTime);
		params.put("platform", String.valueOf(PLATFORM));
		// The event code and this listener are passed along so that the reply is matched in the
		// CreateMyPlanEvent case of responseReceived.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.CreateMyPlanUrl, params, CreateMyPlanEvent, this, cancelTag);
	}
	
	/**
	 * method desc：终止计划
	 * @param jaldeDorID 健康平台账户ID
	 * @param planInstanceID 
	 */
	public void requestEndPlan(String jaldeDorID, String planInstanceID, String cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("planInstanceID", planInstanceID);
		// Unlike most requests here, no platform parameter is sent.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.EndPlanUrl, params, EndPlanEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取当前任务
	 * @param jaldeDorID 健康平台账户ID
	 */
	public void requestGetCurrTask(String jaldeDorID, String cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetCurrTaskUrl, params, GetCurrTaskEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取所有计划（分页）
	 * @param jaldeDorID 健康平台账户ID
	 * @param pageNum  载入更多页数
	 * @param pageSize 每页显示个数
	 * @param condition 根据条件搜索(传递查询计划表字段加查询方式）
	 */
	public void requestGetAllPlanPage(String jaldeDorID, int platform, int pageNum, int pageSize, Condition condition, String cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(platform));
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		// With a null condition the key is left out entirely, rather than sent empty.
		if (condition != null) {
			String conditionJson = JsonTool.createJsonStr(condition); //调用工具类方法将condition封装为json字符串
			params.put("condition", conditionJson);
		}
		// Writes the same key and value as above again, so the map is unchanged.
		params.put("platform", String.valueOf(platform));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetAllPlanByPageUrl, params, GetAllPlanByPageEvent, this, cancelTag);
	}
	/**
	 * method desc：载入更多所有计划
	 * @param jaldeDorID
	 * @param pageSize 每页显示个数
	 * @param condition 查询条件
	 */
	public void requestGetMoreAllPlan(String jaldeDorID, int pageSize, Condition condition, String cancelTag) {
		// Set before sending, because the reply handler reads it to decide between appending and
		// replacing.
		mLoadMoreAllPlan = true;
		// Asks for the page after the last confirmed one: with mAllPlanCurPage at 2, page 3 is
		// requested. Calling again before that reply arrives asks for page 3 again.
		requestGetAllPlanPage(jaldeDorID, PLATFORM, mAllPlanCurPage + 1, pageSize, condition, cancelTag);
	}
	
	/**
	 * method desc：刷新所有计划
	 * @param jaldeDorID
	 * @param pageSize
	 * @param condition
	 */
	public void requestRefreshAllPlan(String jaldeDorID, int pageSize, Condition condition, String cancelTag) {
		// Reset first so that the request below asks for page 1.
		mAllPlanCurPage = 1;
		// false makes the reply clear mAllPlanList before adding page 1.
		mLoadMoreAllPlan = false;
		requestGetAllPlanPage(jaldeDorID, PLATFORM, mAllPlanCurPage, pageSize, condition, cancelTag);
	}
	
	/**
	 * method desc：获取计划的所有任务
	 * @param jaldeDorID 健康平台帐户ID
	 */
	public void requestGetDayTask(String jaldeDorID, String cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetDayTaskUrl, params, GetDayTaskEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取我的当前计划
	 * @param jaldeDorID 健康平台账户ID
	 */
	public void requestGetMyCurrPlan(String jaldeDorID, String cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetMyCurrPlanUrl, params, GetMyCurrPlanEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取我的历史计划（分页）
	 * @param jaldeDorID 健康平台账户ID
	 * @param pageNum  载入更多页数
	 * @param pageSize 每页显示个数
	 * @param condition 根据条件搜索(传递查询计划表字段加查询方式）
	 */
	public void requestGetMyHistoryPlan(String jaldeDorID, int pageNum, int pageSize, Condition condition, Object cancelTag){
		// cancelTag is an Object here, so any tag type can be used when cancelling.
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		if (condition != null) {
			String conditionJson = JsonTool.createJsonStr(condition); //调用工具类方法将condition封装为json字符串
			params.put("condition", conditionJson);
		}
		// Placed after the optional condition; the map's order doesn't matter for the request.
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetMyHistoryPlanUrl, params, GetMyHistoryPlanEvent, this, cancelTag);
	}
	
	/**
	 * method desc：载入更多历史计划
	 * @param jaldeDorID
	 * @param pageSize 每页显示个数
	 * @param condition 查询条件
	 */
	public void requestGetMoreMyHistoryPlan(String jaldeDorID, int pageSize, Condition condition, String cancelTag) {
		mLoadMoreMyHistoryPlan = true;
		// With mMyHistoryPlanCurPage at 1, page 2 is requested.
		requestGetMyHistoryPlan(jaldeDorID, mMyHistoryPlanCurPage + 1, pageSize, condition, cancelTag);
	}
	
	/**
	 * method desc：刷新历史计划
	 * @param jaldeDorID
	 * @param pageSize
	 * @param condition
	 */
	public void requestRefreshMyHistoryPlan(String jaldeDorID, int pageSize, Condition condition, String cancelTag) {
		// Flag and page are both reset before the call, because the reply reads the flag and the
		// request reads the page.
		mLoadMoreMyHistoryPlan = false;
		mMyHistoryPlanCurPage = 1;
		requestGetMyHistoryPlan(jaldeDorID, mMyHistoryPlanCurPage, pageSize, condition, cancelTag);
	}
	
	/**
	 * method desc：获取计划详情
	 * @param jaldeDorID 健康平台账户ID
	 * @param planID planID模板计划ID
	 */
	public void requestGetPlanDetail(String jaldeDorID, String planID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("planID", planID);
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetPlanDetailUrl, params, GetPlanDetailEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取计划活跃度统计
	 * @param jaldeDorID 健康平台账户ID
	 * @param planID planID模板计划ID
	 */
	public void requestGetPlanSumActive(String jaldeDorID, String planID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("planID", planID);
		// Sends no platform; the reply stores no data, it only triggers a success or failure
		// message.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetPlanSumActiveUrl, params, GetPlanSumActiveEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取计划任务执行详情
	 * @param jaldeDorID 健康平台账户ID
	 * @param planInstanceID 计划实例ID
	 */
	public void requestGetPlanTaskExeDetail(String jaldeDorID, String planInstanceID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("planInstanceID", planInstanceID);
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetPlanTaskExeDetailUrl, params, GetPlanTaskExeDetailEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取计划执行记录
	 * @param jaldeDorID 健康平台账户ID
	 * @param planInstanceID 计划实例ID
	 */
	public void requestGetPlanTaskExeResult(String jaldeDorID, String planInstanceID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("planInstanceID", planInstanceID);
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetPlanTaskExeResultUrl, params, GetPlanTaskExeResultEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取相关体征值评估
	 * @param jaldeDorID 健康平台账户ID
	 * @param planID planID模板计划ID
	 */
	public void requestGetRelateEvaluation(String jaldeDorID, String planID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("planID", planID);
		// Like the activity statistics request, the reply is only reported, never cached.
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetRelateEvaluationUrl, params, GetRelateEvaluationEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取计划详情（根据planInstanceID）
	 * @param jaldeDorID 健康平台账户ID
	 * @param planInstanceID 计划实例ID
	 */
	public void requestGetPlanInstanceDetail(String jaldeDorID, String planInstanceID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("planInstanceID", planInstanceID);
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetPlanInstanceDetailUrl, params, GetPlanInstanceDetailEvent, this, cancelTag);
	}
	
	/**
	 * method desc：获取7天计划目标
	 * @param jaldeDorID 健康平台账户ID
	 */
	public void requestGetSevenDayTarget(String jaldeDorID, Object cancelTag){
		Map<String, String> params = new HashMap<String, String>();
		params.put("jaldeDorID", jaldeDorID);
		params.put("platform", String.valueOf(PLATFORM));
		VolleyHttpManager.getInstance(m_Context).postString(Urls.GetSevenDayTargetUrl, params, GetSevenDayTargetEvent, this, cancelTag);
	}
	
	/**
	 * method desc: 根据tag取消请求
	 * @param tag
	 */
	public void cancelRequestByTag(Object tag){
		// Cancels every pending request sent with this tag, including those from other managers
		// that share the tag.
		VolleyHttpManager.getInstance(m_Context).cancelRequest(tag);
	}
	
	//发送请求错误消息
	private void sendErrorMsg(int errorEvent, long resultCode, String resultMsg){
		// With no handler set the error is silently dropped.
		if (mHandler != null) {
			Message msg = Message.obtain();
			msg.what = errorEvent;
			// The long result code is narrowed to int to fit into arg1.
			msg.arg1 = (int) resultCode;
			msg.obj = resultMsg;
			mHandler.sendMessage(msg);
		}
	}
	
	@Override
	public void Save() {
	}

	@Override
	public void responseReceived(int aErrorCode, int event, Object aObj) {
		// Logs the full raw reply, whatever its size.
		LogUtil.d(TAG, "planresult:aErrorCode: " + aErrorCode + ",event: " + event + ", aObj: " + aObj);
		// -1 stays in place whenever the reply can't be parsed, so each case below then takes its
		// failure branch.
		long resultCode = -1;
		String resultMsg = null;
		Object obj = null;
		// 0 means the transport succeeded and aObj holds the response body as a string.
		if(aErrorCode == 0){
			String resultStr = (String) aObj;
			// Only code, msg and result are used; result is turned back into JSON below and parsed
			// again into the type each event expects.
			ResultBean<?> planResultBean = JsonTool.getObject(resultStr,ResultBean.class);
			if(planResultBean != null){
				resultCode = planResultBean.getCode();
				resultMsg = planResultBean.getMsg();
				obj = planResultBean.getResult();
			}
		}else{
			// With no handler, no error text is built and execution falls through to the switch
			// below. resultCode is still -1 there, so the event's failure branch runs, and
			// sendErrorMsg sends nothing.
			if(mHandler != null){
				String errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
				// Maps transport error codes to string resources. 2, 4 and unlisted codes keep the
				// general network error text; 1 is authorization, 3 connection, 5 server and 6
				// timeout.
				switch (aErrorCode) {
				case 1:
					errorStr = JaldeDorApplication.getContext().getString(R.string.authorization_error_string);
					break;
				case 2:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 3:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_connection_error_string);
					break;
				case 4:
					errorStr = JaldeDorApplication.getContext().getString(R.string.network_error_string);
					break;
				case 5:
					errorStr = JaldeDorApplication.getContext().getString(R.string.server_error_string);
					break;
				case 6:
					errorStr = JaldeDorApplication.getContext().getString(R.string.request_timeout_error_string);
					break;
				default:
					break;
				}
				// what is left at its default of 0, so the handler must tell transport errors
				// apart by arg2 (the error code) and obj (the text), not by an event code.
				Message msg = Message.obtain();
				msg.arg2 = aErrorCode;
				msg.obj = errorStr;
				mHandler.sendMessage(msg);
				// Returns early, so a transport failure never reaches the per-event cases or
				// touches any cache.
				return;
			}
		}
		// Dispatches on the request event passed to postString; an unknown event is ignored.
		switch (event) {
		case CreateMyPlanEvent:
			// A server code of 0 means success; any other value, including -1 from a parse
			// failure, is sent on as the matching failure message with the code in arg1 and the
			// server text in obj.
			if (resultCode == 0) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(CREATE_MY_PLAN_SUCCESS);
				}
			}else{
				sendErrorMsg(CREATE_MY_PLAN_FAILED, resultCode, resultMsg);
			}
			break;

		case EndPlanEvent:
			if (resultCode == 0) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(END_PLAN_SUCCESS);
				}
			}else{
				sendErrorMsg(END_PLAN_FAILED, resultCode, resultMsg);
			}
			break;
			
		case GetCurrTaskEvent:
			if (resultCode == 0) {
				if (resultCode == 0) {
					// obj is turned back into JSON text so JsonTool can parse it into a typed
					// list.
					List<PlanExeTaskDayLine> tasks = (List<PlanExeTaskDayLine>) JsonTool.getListObj(JsonTool.createJsonStr(obj),  PlanExeTaskDayLine.class);
					if (tasks != null) {
						// Keeps the previous list if parsing fails, but still reports success.
						mCurrentDayTasks = tasks;
					}
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GET_CUR_TASK_SUCCESS);
				}
			}else{
				sendErrorMsg(GET_CUR_TASK_FAILED,resultCode,resultMsg);	//发送获取当前任务失败消息
			}
			break;
			
		case GetAllPlanByPageEvent:
			if (resultCode == 0) {
				//获取所有计划页面计划记录
				PageWrapper<Plan> allPlan = (PageWrapper<Plan>) JsonTool.getObject(JsonTool.createJsonStr(obj), new PageWrapper<Plan>(){}.getClass());
				int more = NoMoreEvent;
				if (allPlan != null) {
					int totalPage = allPlan.getTotalPage();
					int pageNum = allPlan.getPageNum();
					// For example, pageNum 3 with totalPage 5 sends HasMoreEvent, while 5 of 5 or
					// an empty result (0 of 0) sends NoMoreEvent.
					if (pageNum < totalPage) {
						more = HasMoreEvent;
					}
					//updata mAllPlanCurPage
					mAllPlanCurPage = allPlan.getPageNum();
					// The flag was set by whichever of requestGetMoreAllPlan or
					// requestRefreshAllPlan ran last.
					if (mLoadMoreAllPlan) { //如果为加载更多
						if (allPlan.getContent() != null) {
							mAllPlanList.addAll(allPlan.getContent());
						}
					}else {
						// A refresh replaces the list in place, so callers holding the list see
						// the new first page.
						mAllPlanList.clear();
						if (allPlan.getContent() != null) {
							mAllPlanList.addAll(allPlan.getContent());
						}
					}
				}
				if (mHandler != null) {
					Message msg = Message.obtain();
					msg.what = GET_ALL_PLAN_SUCCESS;
					// Tells the UI whether to keep offering "load more"; a null wrapper sends
					// NoMoreEvent and leaves the list untouched.
					msg.arg1 = more;
					mHandler.sendMessage(msg);
				}
			}else{
				sendErrorMsg(GET_ALL_PLAN_FAILED, resultCode, resultMsg);
			}
			break;
			
		case GetDayTaskEvent:
			if (resultCode == 0) {
				// The reference is replaced directly with the parse result, without the null check
				// the other cases use.
				mDailyTasks = (List<TaskInstance>) JsonTool.getListObj(JsonTool.createJsonStr(obj), TaskInstance.class);
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GET_DAY_TASK_SUCCESS);
				}
			}else{
				sendErrorMsg(GET_DAY_TASK_FAILED, resultCode, resultMsg);
			}
			break;
			
		case GetMyCurrPlanEvent:
			if (resultCode == 0) {
				List<PlanInstance> curPlans = (List<PlanInstance>) JsonTool.getListObj(JsonTool.createJsonStr(obj), PlanInstance.class);
				if (curPlans != null) {
					// Cleared only after a non-null parse, so a failed parse keeps the old plans;
					// an empty reply list does empty it.
					mMyCurPlanList.clear();
					mMyCurPlanList.addAll(curPlans);
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GET_MY_CUR_PLAN_SUCCESS);
				}
			}else{
				sendErrorMsg(GET_MY_CUR_PLAN_FAILED, resultCode, resultMsg);
			}
			break;
		case GetMyHistoryPlanEvent:
			if (resultCode == 0) {
				// Same paging logic as the all-plans case, applied to the history fields.
				PageWrapper<PlanInstance> historyPlan = (PageWrapper<PlanInstance>) JsonTool.getObject(JsonTool.createJsonStr(obj),  new PageWrapper<PlanInstance>(){}.getClass());
				int more = NoMoreEvent;
				if (historyPlan != null) {
					int totalPage = historyPlan.getTotalPage();
					int pageNum = historyPlan.getPageNum();
					if (pageNum < totalPage) {
						more = HasMoreEvent;
					}

					// Becomes the base page for requestGetMoreMyHistoryPlan.
					mMyHistoryPlanCurPage = historyPlan.getPageNum();
					
					if (mLoadMoreMyHistoryPlan) { //如果为加载更多
						if (historyPlan.getContent() != null) {
							mMyHistoryPlanList.addAll(historyPlan.getContent());
						}
					}else { //刷新
						mMyHistoryPlanList.clear();
						if (historyPlan.getContent() != null) {
							mMyHistoryPlanList.addAll(historyPlan.getContent());
						}
					}
				}
				if (mHandler != null) {
					Message msg = Message.obtain();
					msg.what = GET_MY_HISTORY_PLAN_SUCCESS;
					msg.arg1 = more;
					mHandler.sendMessage(msg);
				}
			}else{
				sendErrorMsg(GET_MY_HISTORY_PLAN_FAILED, resultCode, resultMsg);
			}
			break;
		case GetPlanDetailEvent:
			if (resultCode == 0) {
				Plan plan = (Plan) JsonTool.getObject(JsonTool.createJsonStr(obj), Plan.class);
				if (plan != null) {
					String planID = plan.getPlanID();
					// Keyed by the ID inside the reply, so getTemplatePlan finds it under the
					// planID the caller requested only if the server echoes that ID.
					mTemplatePlanDetailDatas.put(planID, plan);	//保存计划 计划ID--计划
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GET_PLAN_DETAIL_SUCCESS);
				}
			}else{
				sendErrorMsg(GET_PLAN_DETAIL_FAILED, resultCode, resultMsg);
			}
			break;
		// Both of these cases only report status; the result body is dropped.
		case GetRelateEvaluationEvent:
			if (resultCode == 0) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GET_RELATE_EVALUATION_SUCCESS);
				}
			}else{
				sendErrorMsg(GET_RELATE_EVALUATION_FAILED, resultCode, resultMsg);
			}
			break;
		case GetPlanSumActiveEvent:
			if (resultCode == 0) {
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GET_PLAN_SUM_ACTIVE_SUCCESS);
				}
			}else{
				sendErrorMsg(GET_PLAN_SUM_ACTIVE_FAILED, resultCode, resultMsg);
			}
			break;
		case GetPlanTaskExeDetailEvent:
			if (resultCode == 0) {
				List<TaskInstance> PlanTaskExeDetailList =  (List<TaskInstance>) JsonTool.getListObj(JsonTool.createJsonStr(obj), TaskInstance.class);
				// An empty or unparsable list stores nothing, so any earlier entry for that plan
				// stays cached while success is still reported.
				if (PlanTaskExeDetailList != null && PlanTaskExeDetailList.size() > 0) {
					TaskInstance tastInstance = PlanTaskExeDetailList.get(0);
					if (tastInstance.getPlanInstance() != null) {
						// Example: if the first task's plan instance has ID "A", the whole list is
						// stored under "A". A first task without a plan instance means nothing is
						// stored.
						mPlanExeDetailDatas.put(tastInstance.getPlanInstance().getPlanInstanceID(), PlanTaskExeDetailList);
					}
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GET_PLAN_TASK_EXE_DETAIL_SUCCESS);
				}
			}else{
				sendErrorMsg(GET_PLAN_TASK_EXE_DETAIL_FAILED, resultCode, resultMsg);
			}
			break;
		case GetPlanTaskExeResultEvent:
			if (resultCode == 0) {
				List<PlanExeTaskDayLine> PlanExeRecordList =  (List<PlanExeTaskDayLine>) JsonTool.getListObj(JsonTool.createJsonStr(obj), PlanExeTaskDayLine.class);
				if (PlanExeRecordList != null && PlanExeRecordList.size() > 0) {
					PlanExeTaskDayLine dayLine = PlanExeRecordList.get(0);
					// 保存 计划实例ID--计划执行记录
					if (dayLine.getPlanInstanceID() != null) {
						// A first day line with a null planInstanceID means the list is not
						// stored, though success is still sent.
						mPlanExeRecords.put(dayLine.getPlanInstanceID(), PlanExeRecordList);
					}
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GET_PLAN_TASK_EXE_RESULT_SUCCESS);
				}
			}else{
				sendErrorMsg(GET_PLAN_TASK_EXE_RESULT_FAILED, resultCode, resultMsg);
			}
			break;
		case GetPlanInstanceDetailEvent:
			if (resultCode == 0) {
				PlanInstance planInstance = (PlanInstance) JsonTool.getObject(JsonTool.createJsonStr(obj), PlanInstance.class);
				if (planInstance != null) {
					// Overwrites any earlier instance with the same ID; getPlanInstance reads from
					// here.
					mPlanInstanceList.put(planInstance.getPlanInstanceID(), planInstance); //保存计划实例 计划实例ID--计划实例
				}
				if (mHandler != null) {
					mHandler.sendEmptyMessage(GetPlanInstanceDetailEvent_SUCCESS);
				}
			}else{
				sendErrorMsg(GetPlanInstanceDetailEvent_FAILED, resultCode, resultMsg);
			}
			break;
			
		case GetSevenDayTargetEvent:
			if (resultCode == 0) {
				// Assigned even if parsing gives null, which clears any earlier target.
				mSevenDayTaskTarget = (MyTaskDto) JsonTool.getObject(JsonTool.createJsonStr(obj), MyTaskDto.class);
				if(mHandler!=null) {
					mHandler.sendEmptyMessage(GetSevenDayTargetEvent_SUCCESS);
				}
			}else{
				sendErrorMsg(GetSevenDayTargetEvent_FAILED, resultCode, resultMsg);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void ReceiveMessageFromSer(int aMessage) {
	}

	@Override
	public void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus) {
	}

}
