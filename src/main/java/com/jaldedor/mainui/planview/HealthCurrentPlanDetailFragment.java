/*
 * Shows one plan instance, taken from PlanManager's current plan instance ID: its name, start
 * date, duration and progress, plus one row per task instance. From here the user can end the
 * plan, open the execution records, comment or share. updateFragment installs a
 * HealthPlanDetailHandler on both PlanManager and CommentManager. AnimationFinished posts
 * RefreshEvent, which requests the instance detail; success (41301) requests the task execution
 * detail, and that success (41001) calls updateUI to rebuild the views from PlanManager's cached
 * data. The fragment-type string "history" or "current" from PlanManager sets the title, the
 * finish button, the comment/share bar and whether task rows react to taps.
 */
package com.jaldedor.mainui.planview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.common.CommentManager;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.plan.Application;
import com.jaldedor.m.plan.Photo;
import com.jaldedor.m.plan.Plan;
import com.jaldedor.m.plan.PlanInstance;
import com.jaldedor.m.plan.PlanManager;
import com.jaldedor.m.plan.Task;
import com.jaldedor.m.plan.TaskInstance;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.PercentView;
import com.jaldedor.widget.SharedDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks from the title bar, finish, comment and share controls in one switch keyed on
 * view ID, so each listener must be set on the view whose ID appears in that switch.
 */
public class HealthCurrentPlanDetailFragment extends JaldeDorBaseFragment implements View.OnClickListener{

	private final int PAGESIZE = 10;
	//控件相关
	private ScrollView mScrollView;
	private ImageView mIvBack;
	private TextView mTvTitle;
	private ImageView mIvRight;
	private TextView mTvPlanName;
	private TextView mTvBeginDate;
	private TextView mTvPeriod;
	private PercentView mPvProgress;
	private Button mBtnFinish;
	private View mComentShareParent;
	private LinearLayout mBtnComment;
	private LinearLayout mBtnShare;
	private LinearLayout mLlTaskItemsContainer;
	private JaldeDorWaitingDialog mWaitingDialog;
	
	/**
	 * Message code that starts the reload chain; it shares one switch with the manager result
	 * codes, so it must not collide with them.
	 */
	public static final int RefreshEvent = 0;
	/**
	 * Recreated on every updateFragment and shared by PlanManager and CommentManager;
	 * AnimationFinished assumes it is already set.
	 */
	private Handler mHandler;
	
	/**
	 * Replaced on every updateUI from PlanManager.getPlanExeDetail; it stays null when the manager
	 * has no detail for the instance.
	 */
	private List<TaskInstance> mTaskInstanceList;
	
	@Override
	public void LoadResources(ViewGroup aParent) {

		// Plain waiting indicator with no text or buttons, made non-cancelable so it stays up
		// until the handler hides it, which happens on any incoming message.
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, 
				null,null, 0, 
				null,
				null,null);
		mWaitingDialog.setCancelable(false);
		m_ContentView = m_Inflater.inflate(R.layout.health_plan_current_plan_detail_view,
				aParent, false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);

		mScrollView = (ScrollView)m_ContentView.findViewById(R.id.id_health_plan_current_detail_scrollview);
		//顶部标题
		mIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
		View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		// The listener is on the parent rather than the icon because onClick matches the parent's
		// ID.
		mIvBackParent.setOnClickListener(this);
		mTvTitle = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		mIvRight = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_right_icon);
		mIvRight.setImageResource(R.drawable.icon_plan_record);
		mIvRight.setOnClickListener(this);
		
		mTvPlanName = (TextView)m_ContentView.findViewById(R.id.id_health_plan_current_plan_detail_name_tv);
		mTvBeginDate = (TextView)m_ContentView.findViewById(R.id.id_health_plan_current_plan_detail_begin_date_tv);
		mTvPeriod = (TextView)m_ContentView.findViewById(R.id.id_health_plan_current_plan_detail_period_tv);
		mPvProgress = (PercentView)m_ContentView.findViewById(R.id.id_health_plan_current_plan_detail_progress_pv);
		mBtnFinish = (Button)m_ContentView.findViewById(R.id.id_health_plan_current_plan_detail_finish_btn);
		mBtnFinish.setOnClickListener(this);
		mComentShareParent = m_ContentView.findViewById(R.id.id_helath_plan_plan_detail_comment_share_parent);
		mBtnComment = (LinearLayout)m_ContentView.findViewById(R.id.id_health_plan_current_plan_detail_comment_btn);
		mBtnComment.setOnClickListener(this);
		mBtnShare = (LinearLayout)m_ContentView.findViewById(R.id.id_health_plan_current_plan_detail_share_btn);
		mBtnShare.setOnClickListener(this);
		
		mLlTaskItemsContainer = (LinearLayout)m_ContentView.findViewById(R.id.id_health_plan_current_plan_detail_item_container);
		
		//init data
		onFragmentShow();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_id_account_title_back_parent:
			//返回
			m_ViewManager.GoBack();
			break;
		case R.id.iv_id_account_title_right_icon://记录
			// Requests the execution results; the handler opens the record fragment when 41101
			// arrives and hides this dialog on any reply.
			String planInstanceID = PlanManager.getInstance(m_Activity).getCurrentPlanInstanceID();
			PlanManager.getInstance(m_Activity).requestGetPlanTaskExeResult(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(), planInstanceID, null);
			mWaitingDialog.show();
			break;
		case R.id.id_health_plan_current_plan_detail_finish_btn://结束计划
			// Confirmation dialog: only the right button (type 2) sends the end request, whose
			// outcome comes back as 40201 or 40202.
			JaldeDorWaitingDialog dlg = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
					"确定提前结束计划吗", null, 0, "取消", null,"确定");
			dlg.setOnClickListener(new JaldeDorWaitingDialog.WaitDialogOnClickListener() {
				
				@Override
				public void OnClick(int type, int eventId) {
					// 2: right ("确定") button
					if(type == 2){
						
						String planInstanceID = PlanManager.getInstance(m_Activity).getCurrentPlanInstanceID();
						PlanManager.getInstance(m_Activity).requestEndPlan(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(), planInstanceID, null);
						mWaitingDialog.show();
					}
				}
			});
			dlg.show();
			break;
		case R.id.id_health_plan_current_plan_detail_comment_btn://评论
			// Commenting needs a loaded instance; handlers on both managers are cleared before
			// switching so replies meant for the comment screen do not reach this fragment.
			PlanInstance planInstance = PlanManager.getInstance(m_Activity).getCurrentPlanInstance();
			if(planInstance != null){
				CommentManager.getInstance(m_Activity).setPreFragmentTag(m_ViewManager.GetCurrentFragmentTag());
				CommentManager.getInstance(m_Activity).setNeedData(planInstance.getPlan().getPlanID(), 501);
				PlanManager.getInstance(m_Activity).setHandler(null);
				CommentManager.getInstance(m_Activity).setHandler(null);
				m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.COMMENT_BROWSE_FRAGMENT, false, null, true);
			}
			break;
		case R.id.id_health_plan_current_plan_detail_share_btn://分享
			// SharedDialog gets the text built below plus the same 501 value passed to
			// CommentManager.
			String strShared = generateShareTest();
			SharedDialog aSharedDialog = new SharedDialog(m_Activity, strShared, "501", true);
			aSharedDialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the share sentence from the current instance's plan name and finish rate, e.g. plan
	 * name "Walk" with rate 75.0 gives "...完成了Walk健康计划，完成度75.0%...". A missing plan or rate
	 * becomes an empty string; without an instance both values stay null.
	 */
	private String generateShareTest(){
		
		String planName = null;
		String completeRate = null;
		
		PlanInstance planInstance = PlanManager.getInstance(m_Activity).getPlanInstance(PlanManager.getInstance(m_Activity).getCurrentPlanInstanceID());
		if(planInstance != null){
			Plan plan = planInstance.getPlan();
			if(plan != null){
				planName = plan.getPlanName();
			}else{
				planName = "";
			}
			Double finishRate = planInstance.getFinishRate();
			if(finishRate != null){
				// Double.toString keeps the decimal part, so 66.5 becomes "66.5%" here, unlike the
				// truncated progress bar value.
				completeRate = new StringBuilder(String.valueOf(finishRate.toString())).append("%").toString();
			}else{
				completeRate = "";
			}
		}		
		
		String shareText = String.format("我在犀鸟健康中完成了%s健康计划，完成度%s，你也来试试吧.", planName,completeRate);
	
		
		return shareText;
	}
	
	@Override
	public boolean GoBack() {
		// Detaches the handler from both managers so replies arriving after leaving are not
		// delivered here.
		PlanManager.getInstance(m_Activity).setHandler(null);
		CommentManager.getInstance(m_Activity).setHandler(null);
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// The handler holds only a weak reference, and a new one replaces whatever either manager
		// held before.
		mHandler = new HealthPlanDetailHandler(this);
		PlanManager.getInstance(m_Activity).setHandler(mHandler);
		CommentManager.getInstance(m_Activity).setHandler(mHandler);
		mBundle = aBundle;
	}

	/**
	 * Rebuilds every view from PlanManager's cache; it does nothing before the layout is inflated
	 * or when no instance matches the current ID.
	 */
	public void updateUI(){
		if(m_ContentView != null){
			
			PlanInstance planInstance = PlanManager.getInstance(m_Activity).getPlanInstance(PlanManager.getInstance(m_Activity).getCurrentPlanInstanceID());
			if(planInstance != null){
				
				String planInstanceID = planInstance.getPlanInstanceID();
				mTaskInstanceList = PlanManager.getInstance(m_Activity).getPlanExeDetail(planInstanceID);
				
				mIvRight.setVisibility(View.VISIBLE);
				
				// Precondition: getPlan() is non-null here; the duration and the finish rate
				// have a fallback, which is 0.
				mTvPlanName.setText(planInstance.getPlan().getPlanName());
				String startTimeStr = TimeUtil.parseDate2FormatString("yyyy/MM/dd", planInstance.getStartTime());
				mTvBeginDate.setText(startTimeStr);
				String planDuration = null;
				if(planInstance.getPlanDuration() != null){
					// For example, a duration of 30 gives "周期 30天"; %d requires an integral value
					// or String.format throws.
					planDuration = String.format(Locale.getDefault(), "周期 %d天", planInstance.getPlanDuration());
				}else{
					planDuration = String.format(Locale.getDefault(), "周期 %d天", 0);
				}
				mTvPeriod.setText(planDuration);
				// intValue truncates, so a finish rate of 66.7 shows as 66.
				mPvProgress.setPercent(planInstance.getFinishRate() != null ? planInstance.getFinishRate().intValue() : 0);
				
				// A type other than "history" or "current" leaves the title, finish button and
				// comment/share bar as they were.
				if("history".equals(PlanManager.getInstance(m_Activity).getCurreintPlanDetailFragmentType())){
					mTvTitle.setText(getString(R.string.plan_history_plan));
					mBtnFinish.setVisibility(View.GONE);
					mComentShareParent.setVisibility(View.VISIBLE);
				}else if("current".equals(PlanManager.getInstance(m_Activity).getCurreintPlanDetailFragmentType())){
					mTvTitle.setText(getString(R.string.string_current_plan));
					mBtnFinish.setVisibility(View.VISIBLE);
					mComentShareParent.setVisibility(View.GONE);
				}
				
				// Clearing first keeps repeated refreshes from stacking duplicate rows and
				// dividers.
				mLlTaskItemsContainer.removeAllViews();
				
				if(mTaskInstanceList != null){
					for(int i = 0;i<mTaskInstanceList.size(); i++){
						
						final TaskInstance taskInstance = mTaskInstanceList.get(i);
						
						View item = m_Inflater.inflate(R.layout.health_plan_current_plan_detail_task_item,
								mLlTaskItemsContainer, false);
						
						// History rows are inert; current rows launch the first application of
						// their task.
						if("history".equals(PlanManager.getInstance(m_Activity).getCurreintPlanDetailFragmentType())){
							item.setClickable(false);
						}else if("current".equals(PlanManager.getInstance(m_Activity).getCurreintPlanDetailFragmentType())){
							item.setClickable(true);
							
							item.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
								
									Application app = null;
									// Only the first entry of the task's application set is used;
									// with no task or an empty set the tap does nothing.
									if(taskInstance.getTask() != null && taskInstance.getTask().getApplicationSet() != null
											&& taskInstance.getTask().getApplicationSet().size() > 0){
										app = (Application) taskInstance.getTask().getApplicationSet().get(0);
									}
									if(app == null){
										return;
									}
									String applicationID = app.getApplicationID();
									String appType = null;
									
									// The type is passed on only when its string form has at least
									// five characters; otherwise LaunchApp receives null.
									if(app.getApplicationType() != null){
										String temp = app.getApplicationType().toString();
										if(temp.length() >= 5){
											appType = temp;
										}
									}
									
									JaldeDorAppManager.getInstance(m_Activity).LaunchApp(applicationID, appType);
								}
							});
							
						}
						
						NetworkImageView icon = (NetworkImageView)item.findViewById(R.id.id_health_plan_current_detail_task_item_icon);
						Task task = taskInstance.getTask();
						if(task != null){
							// The icon URL is the base URL, "/", then the photo path; with no task
							// or no matching photo the icon keeps its inflated state.
							Photo photo = task.getPhotoByIconStyleID("4592a505266a4fa19707ca2c2434c37b");
							if(photo != null){
								icon.setImageUrl(new StringBuilder(String.valueOf(Urls.PERMISSIONS_BASIC_URL)).append("/").append(photo.getPhotoUrl()).toString(), 
										BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
							}
							
						}
						
						TextView taskNameTv = (TextView)item.findViewById(R.id.id_health_plan_current_detail_task_item_name);
						// Without a task the name stays empty.
						taskNameTv.setText(task != null ? task.getTaskName() : "");
						
						HealthRecordShowParamsView paramView = (HealthRecordShowParamsView)item.findViewById(R.id.id_health_plan_current_detail_task_item_param);
						paramView.clear();
						
						// Parameter lines are added in this order: start date, duration, target
						// value with unit, completed sum and finish rate.
						String startDate = String.format(Locale.getDefault(), "开始日期: %s", TimeUtil.parseDate2FormatString("yyyy/MM/dd", taskInstance.getStartTime()));
						paramView.addItem(startDate);
						String period = String.format(Locale.getDefault(), "周期: %d天", taskInstance.getTaskDuration());
						paramView.addItem(period);
						String taskTarget = String.format(Locale.getDefault(), "任务目标: %s%s", taskInstance.getTargetValue(), taskInstance.getUnit());
						paramView.addItem(taskTarget);
						String sumText = taskInstance.getSum();
						// A null or empty sum shows only the label.
						final String completeCount = String.format(Locale.getDefault(), "完成: %s", (TextUtils.isEmpty(sumText))?"":sumText);
						paramView.addItem(completeCount);
						// Unlike the plan-level rate, the task finish rate is not null-checked. It
						// is truncated before "%" is appended, e.g. 80.5 gives "完成度: 80%".
						String finishRate = String.format(Locale.getDefault(), "完成度: %d", taskInstance.getFinishRate().intValue());
						paramView.addItem(new StringBuilder(String.valueOf(finishRate)).append("%").toString());
						
						addItemView(item);
					}
				}
			}
		}
	}
	
	/**
	 * Each row, including the last, is followed by a full-width divider 1 pixel high in the
	 * divider colour.
	 */
	public void addItemView(View item){
		mLlTaskItemsContainer.addView(item);
		
		View divider = new View(m_Activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		divider.setBackgroundColor(m_Activity.getResources().getColor(R.color.divider_line_color));
		mLlTaskItemsContainer.addView(divider,lp);
	}
	
	@Override
	public void hideFragment() {
		
	}

	@Override
	public void onFragmentShow() {
		
		if(mScrollView != null){
			// Returns to the top each time the fragment is shown, so a refresh never opens
			// mid-scroll.
			mScrollView.scrollTo(0,0);
		}
		
		if(m_ContentView != null){
			updateUI();
		}
		
	}

	@Override
	public void onFragmentHide() {
		
	}

	@Override
	public void AnimationFinished() {
		// Starts the reload only after the transition animation ends; it relies on updateFragment
		// having created mHandler.
		mHandler.sendEmptyMessage(RefreshEvent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	private void release(){
		mScrollView = null;
		mIvBack = null;
		mTvTitle = null;
		mIvRight = null;
		mTvPlanName = null;
		mTvBeginDate = null;
		mTvPeriod = null;
		mPvProgress = null;
		mBtnFinish = null;
		mComentShareParent = null;
		mBtnComment = null;
		mBtnShare = null;
		mLlTaskItemsContainer = null;
		mWaitingDialog = null;
		mHandler = null;
		mTaskInstanceList = null;
	}
	
	/**
	 * Static, with a weak reference, so queued messages do not keep the fragment alive; messages
	 * that arrive after it is collected are dropped.
	 */
	static class HealthPlanDetailHandler extends Handler{
		
		private WeakReference<HealthCurrentPlanDetailFragment> mOuterRef;
		
		public HealthPlanDetailHandler(HealthCurrentPlanDetailFragment outer){
			mOuterRef = new WeakReference<HealthCurrentPlanDetailFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			HealthCurrentPlanDetailFragment outer = mOuterRef.get();
			
			if(outer != null){
				// Any reply, success or error, first hides the waiting dialog.
				outer.mWaitingDialog.hide();
				// A non-zero arg2 marks an error: obj is shown if it is a String, otherwise the
				// toast gets null, and the what code is not examined.
				if(msg.arg2 != 0){
					
					String errorMsg = null;
					
					if(msg.obj instanceof String){
						errorMsg = (String)msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);
				}else{
					
					switch(msg.what){
					case HealthCurrentPlanDetailFragment.RefreshEvent:
						String planInstanceID = PlanManager.getInstance(outer.m_Activity).getCurrentPlanInstanceID();
						// Without a current instance ID no request is sent and the dialog stays
						// hidden.
						if(planInstanceID != null){
							PlanManager.getInstance(outer.m_Activity).requestGetPlanInstanceDetail(UserInfoManager.currentJaldeDorID(),
									planInstanceID, null); 
							
							outer.mWaitingDialog.show();
						}
						break;
					case 41001: // plan execution detail loaded
						outer.mWaitingDialog.hide();
						outer.updateUI();
						break;
					case 41002: // plan execution detail request failed
						outer.mWaitingDialog.hide();
						CommonUtils.showToast(outer.m_Activity, "获取计划执行详情失败");
						
						break;
					case 40201: // plan ended
						CommonUtils.showToast(outer.m_Activity, "成功结束当前计划");
						outer.m_ViewManager.GoBack();
						break;
					case 40202: // ending plan failed
						CommonUtils.showToast(outer.m_Activity, "结束当前计划失败");
						break;
					case 41101: // execution records loaded
						PlanManager.getInstance(outer.m_Activity).setHandler(null);
						CommentManager.getInstance(outer.m_Activity).setHandler(null);
						outer.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.HEALTH_PLAN_EXE_RECORD_FRAGMENT, false, null, true);
						break;
					case 41301: // plan instance detail loaded
						// Second step of the chain: once the instance detail is loaded, the task
						// execution detail is requested, and its 41001 reply triggers updateUI.
						planInstanceID = PlanManager.getInstance(outer.m_Activity).getCurrentPlanInstanceID();
						if(planInstanceID != null){
							PlanManager.getInstance(outer.m_Activity).requestGetPlanTaskExeDetail(UserInfoManager.currentJaldeDorID(),
									planInstanceID, null); 
							
						}
						
						break;
					case 41302: // plan instance detail request failed
						outer.mWaitingDialog.hide();
						CommonUtils.showToast(outer.m_Activity,"请求计划详情失败");
						
						break;
					default:
						break;
					}
					
				}
			}
			
		}
	}
}
