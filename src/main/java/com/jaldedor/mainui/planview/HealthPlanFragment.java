/*
 * Shows health plans on three swipeable tabs: the current seven-day tasks with hot plans, all plan
 * templates, and the user's plan history. A title bar sits on top, and its right icon shows the
 * unread message count. Data is fetched through the PlanManager singleton, which replies by
 * posting Messages to HealthPlanHandler. The handler dismisses the waiting dialog, stops the
 * refresh spinners, and then redraws the visible tab from the manager's cached lists or opens a
 * detail screen. updateFragment has to run before page events, clicks or AnimationFinished,
 * because it creates mHandler and mPlanManager. Before opening another fragment, the code detaches
 * its handler from the manager.
 */
package com.jaldedor.mainui.planview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.common.Condition;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.m.message.MessageManager.OnMessageSumUpdateListener;
import com.jaldedor.m.message.MessageSum;
import com.jaldedor.m.plan.MyTaskDto;
import com.jaldedor.m.plan.Plan;
import com.jaldedor.m.plan.PlanInstance;
import com.jaldedor.m.plan.PlanManager;
import com.jaldedor.m.plan.TargetTaskDto;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.CounterImageView;
import com.jaldedor.widget.TabPageIndicator;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorBaseList.LoadListener;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, page-change listener and message-count listener, so the title
 * bar, tab indicator and MessageManager all call back into this one instance.
 */
public class HealthPlanFragment extends JaldeDorBaseFragment implements OnClickListener,
		OnPageChangeListener, OnMessageSumUpdateListener {
	private ImageView mIvBack;
	private TextView mTvTitle;
	private CounterImageView mIvRight;
	private ViewPager mViewPager;
	private TabPageIndicator mIndicator;

	/**
	 * Index of the selected tab. It is compared with PlanManager.CurrentPlanIndex, AllPlanIndex
	 * and HistoryPlanIndex to decide what to load and draw, and is mirrored into PlanManager so
	 * updateFragment can restore the same tab later.
	 */
	private int mCurrentPageerIndex = 0;
	private JaldeDorBaseList mAllPlanList;
	/**
	 * Both ExpandLists live inside the current-plan page: this one holds the task targets, the
	 * next one holds the hot plans.
	 */
	private ExpandList mCurrentPlanList;
	private ExpandList mCurrentMorePlanList;
	private JaldeDorBaseList mHistoryPlanList;

	private SwipeRefreshLayout mCurrentPlanListRefreshView;
	private SwipeRefreshLayout mAllPlanListRefreshView;
	/**
	 * The all-plan and history tabs each stack a list refresh view and an empty-state refresh view
	 * in one RelativeLayout, and updateUI makes exactly one of the pair visible.
	 */
	public SwipeRefreshLayout mAllPlanListEmptyRefreshView;
	public LinearLayout mAllPlanListEmptyView;
	public RelativeLayout mAllPlanListRL;
	private SwipeRefreshLayout mHistoryPlanListRefreshView;
	public SwipeRefreshLayout mHistoryPlanListEmptyRefreshView;
	public LinearLayout mHistoryPlanListEmptyView;

	private HealthAllPlanListAdapter mAllAdapter;
	private HealthCurrentPlanListAdapter mCurrentAdapter;
	private HealthCurrentMorePlanListAdapter mCurrentMoreAdapter;
	private HealthHistoryPlanListAdapter mHistoryAdapter;
	/**
	 * Add-plan title on the current-plan page; updateUI shows it when there are no task targets
	 * and hides it otherwise.
	 */
	private View mGoAddPlanBtn;
	private PlanManager mPlanManager;
	private JaldeDorWaitingDialog mWaitingDialog;
	private View mMyCurrentPlanAddPlanView;

	/**
	 * Created afresh in each updateFragment call; it holds this fragment only weakly.
	 */
	private HealthPlanHandler mHandler;

	/**
	 * Set by onPageSelected and consumed when scrolling goes idle, so a drag that settles without
	 * selecting a new page posts no reload.
	 */
	private boolean pageChanged = false;
	/**
	 * Kept as a field so onDestroyView unregisters the very reference object that LoadResources
	 * registered.
	 */
	private WeakReference<OnMessageSumUpdateListener> mWeakListener;

	@Override
	public void LoadResources(ViewGroup aParent) {
		// Registration comes first, so count updates can arrive even while the views below are
		// being wired; onMessageSumUpdate null-checks the icon for that reason.
		mWeakListener = new WeakReference<OnMessageSumUpdateListener>(this);
		MessageManager.getInstance(m_Activity).registerMessageSumUpdateListener(mWeakListener);

		m_ContentView=m_Inflater.inflate(R.layout.health_plan_view, aParent, false);
		// All texts are null and it is not cancelable, so only HealthPlanHandler.handleMessage
		// closes it.
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity,
				null, null, null,
				0, null, null, null);
		mWaitingDialog.setCancelable(false);
		mIvBack = ((ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back));
		if (mIvBack != null) {
			mIvBack.setImageResource(R.drawable.icon_top_back);
		}
		View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);

		mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		if (mTvTitle != null) {
			mTvTitle.setText(getString(R.string.string_health_plan));
		}

		mIvRight = (CounterImageView) m_ContentView
				.findViewById(R.id.iv_id_account_title_right_counter_icon);
		if (mIvRight != null) {
			mIvRight.setVisibility(View.VISIBLE);

			// Seeds the badge from the cached sum; later changes come through onMessageSumUpdate.
			MessageSum msgSum = MessageManager.getInstance(m_Activity).getMessageSum();
			if (msgSum != null) {
				mIvRight.setCount(msgSum.getSum());
			}
			mIvRight.setOnClickListener(this);
		}

		mViewPager = (ViewPager) m_ContentView.findViewById(R.id.pager);
		// The adapter constructor builds all three pages and assigns the list and adapter fields,
		// so those fields are null until this line has run.
		TabPagerAdapter pagerAdapter = new TabPagerAdapter();
		mViewPager.setAdapter(pagerAdapter);
		mIndicator = (TabPageIndicator) m_ContentView.findViewById(R.id.indicator);
		mIndicator.setViewPager(mViewPager);
		// The page-change listener is given to the indicator, which wraps the pager's callbacks.
		mIndicator.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.iv_id_account_title_right_counter_icon:
			Bundle bundle = new Bundle();
			// Stores the ordinal of the fragment currently shown under "lastfragment", so the
			// message screen can tell where it was opened from.
			int tagID = m_ViewManager.GetCurrentFragmentTag().ordinal();
			bundle.putInt("lastfragment", tagID);
			// Detached before switching, so PlanManager replies stop reaching this fragment's
			// handler while another screen is shown.
			mPlanManager.setHandler(null);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.MESSAGE_FRAGMENT, false,
					bundle, true);
			break;
		case R.id.id_health_plan_current_plan_view_add_plan_title:
		// Both the add-plan title and the more-plans button move the pager to the all-plan tab.
		case R.id.id_health_plan_current_plan_view_more_plan_btn:
			mViewPager.setCurrentItem(PlanManager.AllPlanIndex);
		default:
			break;
		}
	}

	/**
	 * Always returns false; its only effect is to detach the handler from PlanManager.
	 */
	public boolean GoBack() {
		mPlanManager.setHandler(null);
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// A new handler replaces any earlier one, and registering it routes every later
		// PlanManager reply here.
		mHandler = new HealthPlanHandler(this);
		mPlanManager = PlanManager.getInstance(m_Activity);
		mPlanManager.setHandler(mHandler);
		// Restores the tab last recorded by onPageSelected; the pager is moved to it when
		// AnimationFinished posts message 0.
		mCurrentPageerIndex = mPlanManager.getCurrentPageerIndex();
	}

	@Override
	public void hideFragment() {

	}

	/**
	 * 切换tab，更新界面
	 * @param position
	 */
	private void switchPage(int position) {
		refreshUpdateUI();

	}

	@Override
	public void onPageSelected(int position) {
		System.out.println(position);
		mCurrentPageerIndex = position;
		// Persisted in PlanManager so the same tab is restored after this fragment is left and
		// reopened.
		mPlanManager.setCurrentPageerIndex(position);
		pageChanged = true;

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		//切换tab后，获取服务器最新数据
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			LogUtil.d("scroll", "SCROLL_STATE_IDLE");
			
			if(pageChanged == true){
				mHandler.sendEmptyMessage(1);
			}
			// Reset on every idle state, so each selection triggers one reload at most.
			pageChanged = false;
		}else if (state == ViewPager.SCROLL_STATE_SETTLING){
			LogUtil.d("scroll", "SCROLL_STATE_SETTLING");
		}else if (state == ViewPager.SCROLL_STATE_DRAGGING){
			LogUtil.d("scroll", "SCROLL_STATE_DRAGGING");
		}
	}

	@Override
	public void onFragmentShow() {
	}

	/**
	 * Called from message 0 when the pager already shows the saved tab. The all-plan and history
	 * tabs are refetched unconditionally with a null condition, unlike the cache-aware
	 * refreshUpdateUI.
	 */
	private void refreshRequest(){
		if(mCurrentPageerIndex == PlanManager.CurrentPlanIndex){
			initMyCurPlanList();
		}else if(mCurrentPageerIndex == PlanManager.AllPlanIndex){
			mPlanManager.requestRefreshAllPlan(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(),
					10,null,null);
			mWaitingDialog.show();
		}else if(mCurrentPageerIndex == PlanManager.HistoryPlanIndex){
			mPlanManager.requestRefreshMyHistoryPlan(UserInfoManager.getInstance(m_Activity) .readCurrentJaldeDorIDFromSp(),
					10,null,null);
			mWaitingDialog.show();
		}

	}
	/**
	 * Runs after a tab switch. The current and history tabs always send a request, while the
	 * all-plan tab sends one only when both the adapter and the manager cache are empty.
	 */
	private void refreshUpdateUI(){
		if(mCurrentPageerIndex == PlanManager.CurrentPlanIndex){
			initMyCurPlanList();
		}else if(mCurrentPageerIndex == PlanManager.AllPlanIndex){
			initTemplatePlanList();
		}else if(mCurrentPageerIndex == PlanManager.HistoryPlanIndex){
			initMyHistoryPlanList();
		}

	}
	
	/**
	 * 用已获取的数据更新当前页
	 */
	private void updateUI(){
		if(mCurrentPageerIndex == PlanManager.CurrentPlanIndex){
			// Reads only cached data and sends no request; a null target leaves the current-plan
			// page unchanged.
			MyTaskDto sevenTarget = mPlanManager.getSevenDayTaskTarget();
			if(sevenTarget != null){
				final List<TargetTaskDto> targetTaskDtos = sevenTarget.getTargetTaskDtos();
				// With no tasks, the add-plan button is shown and the task adapter is emptied.
				if(targetTaskDtos == null || 0 == targetTaskDtos.size()){
					if(mGoAddPlanBtn != null)
						mGoAddPlanBtn.setVisibility(View.VISIBLE);
					mCurrentAdapter.setData(new ArrayList<TargetTaskDto>());
				}else{
					if(mGoAddPlanBtn != null)
						mGoAddPlanBtn.setVisibility(View.GONE);
					mCurrentAdapter.setData(targetTaskDtos);
				}
				
				final List<Plan> hotPlan = sevenTarget.getHotPlan();
				// Hot plans are set whether or not there are tasks, so the more-plans list fills
				// even when the add-plan button is showing.
				mCurrentMoreAdapter.setData(hotPlan);
			}
		}else if(mCurrentPageerIndex == PlanManager.AllPlanIndex){
			List<Plan> allPlanList = mPlanManager.getAllPlanList();
			// For example, an empty or null list hides the list refresh view and shows the
			// empty-state one, and a list of three plans does the reverse and hands them to the
			// adapter.
			if(allPlanList ==null || allPlanList.size() <=0){
				mAllPlanListEmptyRefreshView.setVisibility(View.VISIBLE);
				mAllPlanListRefreshView.setVisibility(View.GONE);
			}else{
				mAllPlanListEmptyRefreshView.setVisibility(View.GONE);
				mAllPlanListRefreshView.setVisibility(View.VISIBLE);
				mAllAdapter.setData(mPlanManager.getAllPlanList());
			}

		}else if(mCurrentPageerIndex == PlanManager.HistoryPlanIndex){
			List<PlanInstance> myHistoryPlanList = mPlanManager.getMyHistoryPlanList();
			// The history tab follows the same pattern as the all-plan tab, but with PlanInstance
			// items.
			if(myHistoryPlanList ==null || myHistoryPlanList.size() <=0){
				mHistoryPlanListEmptyRefreshView.setVisibility(View.VISIBLE);
				mHistoryPlanListRefreshView.setVisibility(View.GONE);
			}else{
				mHistoryPlanListEmptyRefreshView.setVisibility(View.GONE);
				mHistoryPlanListRefreshView.setVisibility(View.VISIBLE);
				mHistoryAdapter.setData(mPlanManager.getMyHistoryPlanList());
			}
		}

	}

	@Override
	public void onFragmentHide() {

	}

	/**
	 * Posts message 0 once the entry animation ends, so data loading waits until the fragment is
	 * on screen.
	 */
	public void AnimationFinished() {
		mHandler.sendEmptyMessage(0);
	}

	/**
	 * This method has three outcomes. If the adapter already holds rows, nothing happens. If the
	 * adapter is empty but the manager has a cached list, that list is shown without a request. If
	 * both are empty, a request with a fresh Condition is sent and the dialog is shown.
	 */
	private void initTemplatePlanList(){
		if(mAllAdapter.getCount() == 0){
			if(mPlanManager.getAllPlanList()==null || mPlanManager.getAllPlanList().size()==0){
				Condition codition = new Condition();	
		        mPlanManager.requestRefreshAllPlan(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(),
						10,codition,null);
				mWaitingDialog.show();
			}else{
				mAllAdapter.setData(mPlanManager.getAllPlanList());
			}
		}
	}

	private void initMyCurPlanList() {	 
		// Uses the static UserInfoManager.currentJaldeDorID, whereas the other requests read the
		// ID with readCurrentJaldeDorIDFromSp.
		mPlanManager.requestGetSevenDayTarget(UserInfoManager.currentJaldeDorID(), null);
		mWaitingDialog.show();
	}

	private void initMyHistoryPlanList() {
		Condition codition = new Condition();	
        mPlanManager.requestRefreshMyHistoryPlan(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(),
				10,codition,null);
        mWaitingDialog.show();
	}

	
	/**
	 * The refresh* methods serve pull-to-refresh and show no waiting dialog, since the swipe
	 * spinner already shows progress; the handler stops that spinner on the reply.
	 */
	private void refreshAllPlan(){
		Condition codition = new Condition();	
        mPlanManager.requestRefreshAllPlan(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(),
				10,codition,null);
	}
	
	private void refreshMyCurPlan(){
		mPlanManager.requestGetSevenDayTarget(UserInfoManager.currentJaldeDorID(), null);
	}
	private void refreshHistoryPlan(){
		Condition codition = new Condition();	
        mPlanManager.requestRefreshMyHistoryPlan(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(),
				10,codition,null);
	}


	/**
	 * Static, holding the fragment through a WeakReference, so queued messages do not keep a
	 * destroyed fragment reachable.
	 */
	static class HealthPlanHandler extends Handler {
		private WeakReference<HealthPlanFragment> mOuterRef;

		public HealthPlanHandler(HealthPlanFragment outer) {
			this.mOuterRef = new WeakReference<HealthPlanFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			final HealthPlanFragment outer = mOuterRef.get();
			if(outer == null)
				return;
			// Runs for every message that finds its fragment, including 0 and 1, so any reply
			// closes the dialog and stops all five spinners before dispatch.
			outer.mWaitingDialog.dismiss();

			if(outer.mHistoryPlanListRefreshView!=null)
				outer.mHistoryPlanListRefreshView.setRefreshing(false);
			if(outer.mHistoryPlanListEmptyRefreshView!=null)
				outer.mHistoryPlanListEmptyRefreshView.setRefreshing(false);
			if(outer.mCurrentPlanListRefreshView != null)
				outer.mCurrentPlanListRefreshView.setRefreshing(false);
			if(outer.mAllPlanListRefreshView!=null)
				outer.mAllPlanListRefreshView.setRefreshing(false);
			if(outer.mAllPlanListEmptyRefreshView != null)
				outer.mAllPlanListEmptyRefreshView.setRefreshing(false);
			
			// 错误信息返回
			if (msg.arg2 != 0) {
				// A nonzero arg2 marks a failure. The toast shows msg.obj when it is a String;
				// otherwise errorMsg stays null. Such a message carries what 0, so a pending
				// load-more on either list is completed before returning, since the switch is
				// skipped.
				outer.mAllPlanList.completeLoadMore();
				outer.mHistoryPlanList.completeLoadMore();
				String errorMsg = null;
				if (msg.obj instanceof String) {
					errorMsg = (String) msg.obj;
				}
				CommonUtils.showToast(outer.m_Activity, errorMsg);
				return;
			}

			switch (msg.what) {
			case 0:
				// 界面动画结束
				if (outer.mViewPager.getCurrentItem() == outer.mCurrentPageerIndex) {
					outer.refreshRequest();
				} else {
					outer.mViewPager.setCurrentItem(outer.mCurrentPageerIndex);
				}
				break;
			case 1:
				// 切换tab完成
				outer.refreshUpdateUI();
				break;
			case 40401:
				// A nonzero arg1 means more pages can be loaded. For example, arg1 = 1 re-enables
				// push-to-load, and arg1 = 0 disables it.
				boolean isEnable = msg.arg1 == 0 ? false : true;
				outer.mAllPlanList.completeLoadMore(isEnable);
				outer.mAllPlanList.setPushLoadEnable(isEnable);
				outer.updateUI();
				break;
			// Ends the load-more state on the all-plan list without redrawing.
			case 40402:
				outer.mAllPlanList.completeLoadMore();
				break;
			case 40701:
				boolean isHistoryEnable = msg.arg1 == 0 ? false : true;
				outer.mHistoryPlanList.completeLoadMore(isHistoryEnable);
				outer.mHistoryPlanList.setPushLoadEnable(isHistoryEnable);
				outer.updateUI();
				break;
			case 40702:
				outer.mHistoryPlanList.completeLoadMore();
				break;
			case 40601:
				// When the all-plan cache is empty, a fetch of all plans is sent and the break
				// skips updateUI, so the redraw waits for that later reply.
				if(PlanManager.getInstance(outer.m_Activity).getAllPlanList()==null || PlanManager.getInstance(outer.m_Activity).getAllPlanList().size()==0){
					Condition codition = new Condition();	
			        PlanManager.getInstance(outer.m_Activity).requestRefreshAllPlan(UserInfoManager.getInstance(outer.m_Activity).readCurrentJaldeDorIDFromSp(),
							10,codition,null);
					break;
				}
				outer.updateUI();
				break;
			case 40602:
				// On this result a toast is shown, and the tab is still redrawn from whatever data
				// is cached.
				CommonUtils.showToast(outer.m_Activity, "获取当前计划失败");
				outer.updateUI();
				break;
			case 41401:
				// Redraws from the cache, like 40601 but without the all-plan check.
				outer.updateUI();
				break;
			case 41402:
				CommonUtils.showToast(outer.m_Activity, "获取当前计划失败");
				outer.updateUI();
				
				break;
			case 41001:
				// Detaches the handler before opening the current-plan detail screen, following
				// the same rule used for every navigation here.
				outer.mPlanManager.setHandler(null);
				outer.m_ViewManager.ChangeFragment(FragmentTag.HEALTH_PLAN_CURRENT_PLAN_DETAIL_FRAGMENT, false, null, true);
				break;
				
			default:
				break;
			}

		}

	}

	/**
	 * Non-static inner class because its constructor fills the fragment's view, list and adapter
	 * fields. The position of each view in mListViews is the pager item index compared against the
	 * PlanManager tab indices.
	 */
	public class TabPagerAdapter extends PagerAdapter {

		private List<View>mListViews = new ArrayList<View>();
		private List<String>mListTitles = new ArrayList<String>();

		private RelativeLayout mHistoryPlanListRL;

		public TabPagerAdapter(){
			
			// Inflated without a parent; the pager attaches it later in instantiateItem.
			mCurrentPlanListRefreshView = (SwipeRefreshLayout) LayoutInflater.from(m_Activity).inflate(R.layout.health_plan_current_plan_view, null);
			mCurrentPlanListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
					R.color.holo_orange_light, R.color.holo_red_light);
			mCurrentPlanListRefreshView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public void onRefresh() {
					refreshMyCurPlan();
				}
			});
			
			mCurrentPlanList = (ExpandList) mCurrentPlanListRefreshView.findViewById(R.id.id_health_plan_current_plan_view_seven_day_task_list);
			mCurrentAdapter = new HealthCurrentPlanListAdapter(m_Activity);
			mCurrentPlanList.setAdapter(mCurrentAdapter);

			mCurrentMorePlanList = (ExpandList) mCurrentPlanListRefreshView.findViewById(R.id.id_health_plan_current_plan_view_more_plan_list);
			mCurrentMoreAdapter = new HealthCurrentMorePlanListAdapter(m_Activity);
			mCurrentMorePlanList.setAdapter(mCurrentMoreAdapter);
			mCurrentMorePlanList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Items are read back through getAdapter, cast to Plan, and the plan's ID is
					// stored in PlanManager for the target detail screen to pick up.
					Plan plan = (Plan) mCurrentMorePlanList.getAdapter().getItem(position);
					mPlanManager.setCurrentTemplatePlanID(plan.getPlanID());
					mPlanManager.setHandler(null);
					m_ViewManager.ChangeFragment(FragmentTag.HEALTH_TARGET_DETAIL_FRAGMENT,false, null, true);
				}
			});
			mGoAddPlanBtn = mCurrentPlanListRefreshView.findViewById(R.id.id_health_plan_current_plan_view_add_plan_title);
			mGoAddPlanBtn.setOnClickListener(HealthPlanFragment.this);

			View addPlanBtn = mCurrentPlanListRefreshView.findViewById(R.id.id_health_plan_current_plan_view_more_plan_btn);
			addPlanBtn.setOnClickListener(HealthPlanFragment.this);

			mListViews.add(mCurrentPlanListRefreshView);
			mListTitles.add("计划目标");

			// Built in code rather than from a layout, with a one-pixel divider drawn in the
			// divider colour.
			mAllPlanList=new JaldeDorBaseList(m_Activity);
			mAllPlanList.setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.divider_line_color)));
			mAllPlanList.setDividerHeight(1);	

			mAllAdapter=new HealthAllPlanListAdapter(m_Activity);			
			mAllPlanList.setAdapter(mAllAdapter);
			mAllPlanList.setLoadListener(new LoadListener() {
				@Override
				public void onRefreshEvent() {
				
				}
				@Override
				public void onLoadMore() {
					Condition codition = new Condition();
					// Asks for ten more plans; the reply arrives as 40401 or 40402, which end the
					// load-more state.
					mPlanManager.requestGetMoreAllPlan(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(), 10, codition, null);
				}
			});
			mAllPlanList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Plan plan = (Plan) mAllPlanList.getAdapter().getItem(position);
					mPlanManager.setCurrentTemplatePlanID(plan.getPlanID());      
					mPlanManager.setHandler(null);
					m_ViewManager.ChangeFragment(FragmentTag.HEALTH_TARGET_DETAIL_FRAGMENT,false, null, true);
				}
			});
			
			mAllPlanListRefreshView = new SwipeRefreshLayout(m_Activity);
			mAllPlanListRefreshView.addView(mAllPlanList);
			mAllPlanListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
					R.color.holo_orange_light, R.color.holo_red_light);
			mAllPlanListRefreshView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public void onRefresh() {
					refreshAllPlan();
				}
			});
			// Both children use MATCH_PARENT and overlap. The empty view starts GONE, so the list
			// shows until updateUI decides otherwise.
			mAllPlanListRL = new RelativeLayout(m_Activity);
			RelativeLayout.LayoutParams allPlanListLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
			mAllPlanListRL.addView(mAllPlanListRefreshView, allPlanListLp);

			mAllPlanListEmptyRefreshView = new SwipeRefreshLayout(m_Activity);
			// The empty-state hint is wrapped in its own SwipeRefreshLayout, so the user can still
			// pull to refresh when there are no plans.
			mAllPlanListEmptyView =   (LinearLayout) LayoutInflater.from(m_Activity).inflate(R.layout.wronghint, null);
			TextView tv = (TextView) mAllPlanListEmptyView.findViewById(R.id.tv_id_wrong_text);
			tv.setText("目前还没有上线的计划");
			mAllPlanListEmptyRefreshView.addView(mAllPlanListEmptyView);
			mAllPlanListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
					R.color.holo_orange_light, R.color.holo_red_light);
			mAllPlanListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public void onRefresh() {
					refreshAllPlan();
				}
			});
			mAllPlanListEmptyRefreshView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams allPlanEmptyLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
			mAllPlanListRL.addView(mAllPlanListEmptyRefreshView, allPlanEmptyLp);
			
			mListViews.add(mAllPlanListRL);
			mListTitles.add("全部计划");

			mHistoryPlanList=new JaldeDorBaseList(m_Activity);
			mHistoryPlanList.setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.divider_line_color)));
			mHistoryPlanList.setDividerHeight(1);

			mHistoryAdapter=new HealthHistoryPlanListAdapter(m_Activity);
			mHistoryPlanList.setAdapter(mHistoryAdapter);
			mHistoryPlanList.setLoadListener(new LoadListener() {
				@Override
				public void onRefreshEvent() {
				
				}
				@Override
				public void onLoadMore() {
					// Unlike the all-plan list, this load-more passes a null condition.
					mPlanManager.requestGetMoreMyHistoryPlan(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(), 10, null, null);
				}
			});
			mHistoryPlanList.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The detail type is set to "history" before the item is read. A null item
					// still opens the detail screen, just without a plan instance stored.
					mPlanManager.setCurrentPlanDetailFragmentType("history");
					PlanInstance planInstance = (PlanInstance) mHistoryPlanList.getAdapter().getItem(position);				
					if(planInstance != null){
						mPlanManager.setCurrentPlanInstance(planInstance);
						mPlanManager.setCurrentPlanInstanceID(planInstance.getPlanInstanceID());
					}
					mPlanManager.setHandler(null);
					m_ViewManager.ChangeFragment(FragmentTag.HEALTH_PLAN_CURRENT_PLAN_DETAIL_FRAGMENT, false, null, true);
				}
			});
			
			mHistoryPlanListRefreshView = new SwipeRefreshLayout(m_Activity);
			mHistoryPlanListRefreshView.addView(mHistoryPlanList);
			mHistoryPlanListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
					R.color.holo_orange_light, R.color.holo_red_light);
			mHistoryPlanListRefreshView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public void onRefresh() {
					refreshHistoryPlan();
				}
			});

			mHistoryPlanListRL = new RelativeLayout(m_Activity);
			RelativeLayout.LayoutParams historyListLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
			mHistoryPlanListRL.addView(mHistoryPlanListRefreshView, historyListLp);

			mHistoryPlanListEmptyRefreshView = new SwipeRefreshLayout(m_Activity);
			mHistoryPlanListEmptyView =   (LinearLayout) LayoutInflater.from(m_Activity).inflate(R.layout.wronghint, null);
			TextView tv1 = (TextView) mHistoryPlanListEmptyView.findViewById(R.id.tv_id_wrong_text);
			tv1.setText("您还没有执行过任何计划");
			mHistoryPlanListEmptyRefreshView.addView(mHistoryPlanListEmptyView);
			
			mHistoryPlanListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
					R.color.holo_orange_light, R.color.holo_red_light);
			mHistoryPlanListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public void onRefresh() {
					refreshHistoryPlan();
				}
			});
			mHistoryPlanListEmptyRefreshView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams historyPlanEmptyLp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);	
			mHistoryPlanListRL.addView(mHistoryPlanListEmptyRefreshView, historyPlanEmptyLp);

			
			mListViews.add(mHistoryPlanListRL);
			mListTitles.add("我的历史");	
		}
		
		/**
		 * Replaces both lists. getCount, getPageTitle and the item methods tolerate null lists,
		 * returning 0 or null, or adding and removing nothing.
		 */
		public void setListView(List<View>viewList,List<String>titleList){
			this.mListViews = viewList;
			this.mListTitles = titleList;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {

			if(mListViews!= null){
				// Removes the view from the container but keeps it in the list, so instantiateItem
				// re-adds the same instance with its adapter and scroll state intact.
				container.removeView(mListViews.get(position));
			}

		}

		public Object instantiateItem(ViewGroup container, int position) {
			Object o = null;
			if(mListViews!= null){
				// Adds the view at index 0 and returns the view itself as the page key, which
				// isViewFromObject compares by identity.
				container.addView (mListViews.get(position), 0);
				o = mListViews.get(position);
			}
			return o;
		}
		
		@Override
		public int getCount() {
			return mListViews!=null?mListViews.size():0;
		}

		public CharSequence getPageTitle(int position) {
			return mListTitles!=null?mListTitles.get(position):null;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
	}



	private void showErrormsg(Message msg, String prompt) {
		String errorMsg = "";
		if (msg != null) {
			if (msg.obj != null)
				errorMsg = msg.obj.toString();
		}
		CommonUtils.showToast(m_Activity, (TextUtils.isEmpty(prompt) ? "" : (prompt
				+ ": ")) + errorMsg);
	}

	@Override
	public void onDestroyView() {
		// Unregisters before super.onDestroyView, passing the same reference object used in
		// LoadResources.
		MessageManager.getInstance(m_Activity).unregisterMessageSumUpdateListener(mWeakListener);
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void release(){
		mIvBack = null;
		mTvTitle = null;
		mIvRight = null;
		mViewPager = null;
		mIndicator = null;
		mAllPlanList = null;
		mCurrentPlanList = null;
		mHistoryPlanList = null;
		
		mAllAdapter = null;
		mCurrentAdapter = null;
		mHistoryAdapter = null;
		
		mPlanManager = null;
		mWaitingDialog = null;
		mMyCurrentPlanAddPlanView = null;

		mHandler = null;
	}

	@Override
	public void onMessageSumUpdate(int totalSum) {
		// Null-checked because count updates can arrive after registration but before the icon is
		// found, or when the layout has no such icon.
		if (mIvRight != null) {
			mIvRight.setCount(totalSum);
		}
	}

}
