/*
 * Shows a user's food-intake history as three views swapped inside one animated container: a line
 * chart of daily heat values, a month calendar, and one day's meals. Navigation sets m_View_Status
 * first and then starts ChangeViewWithAnim. When the animation ends, AnimationEnd posts a message
 * to AppFoodHistroyHandler, which sends the server request for the view now showing. The request
 * manager is given the same handler, so replies arrive there too. The handler then rebuilds the
 * chart, calendar grid or meal sections from the shared JaldeDorFoodData store. Each message first
 * closes the waiting dialog and the refresh spinner, and a nonzero arg2 becomes a toast instead of
 * being dispatched.
 */
package com.jaldedor.mainui.apps.food;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.food.AppFoodCalendarInfo;
import com.jaldedor.m.apps.food.AppFoodDietBaseInfo;
import com.jaldedor.m.apps.food.AppFoodDishesCollect;
import com.jaldedor.m.apps.food.AppFoodLineInfo;
import com.jaldedor.m.apps.food.AppFoodMealCollect;
import com.jaldedor.m.apps.food.XiNianAppFoodRequestManager;
import com.jaldedor.m.apps.food.JaldeDorFoodData;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.LineView;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** 
 * Descript:历史曲线类
 * @ClassName: JaldeDorAppFoodHistoryFragment
*/
public class JaldeDorAppFoodHistoryFragment extends JaldeDorBaseFragment implements
		ViewChangeAnimation.AnimationIsEnd,JaldeDorWaitingDialog.WaitDialogBack {
	
	/**
	 * Every request sent from this fragment carries this tag, so BackEvent can cancel all of them
	 * with one call.
	 */
	private static final String TAG = JaldeDorAppFoodHistoryFragment.class.getName();
	
	private JaldeDorWaitingDialog m_WaitingDialog = null;
	/**
	 * LoadResources also gives this handler to the request manager, so it receives both the
	 * animation events posted here and the replies to requests.
	 */
	private AppFoodHistroyHandler m_Handler = null;
	
	/**
	 * Holds whichever of the three views is current. Only the line view is added at load time; the
	 * calendar and details views enter only through ChangeViewWithAnim.
	 */
	private LinearLayout m_Main_Container = null;								// 外层带有动画的容器
	private View m_Histroy_line_View = null;									// 历史曲线主窗口
	private View m_Calendar_View = null;										// 历史曲线日历
	private View m_Details_View = null;											// 历史曲线具体内容
	
	private Button m_Histroy_Titlebar_Left_Btn = null;
	private LineView m_Histroy_lineView = null;									// 历史曲线图
	private TextView m_tv_Histroy_heat = null;
	private TextView m_tv_Histroy_structure = null;
	private TextView m_tv_Histroy_scale = null;
	private Button m_Histroy_Titlebar_Right_Btn = null;
	
	
	private Button m_Details_Left_Btn = null;
	private TextView m_Details_Time = null;
	private TextView m_Details_AdviseHeat = null;
	private TextView m_Details_RealityHeat = null;
	private LinearLayout m_Details_DetailsInfoLayout = null;
	private DietViewManager m_DietViewManager = null;
	private SwipeRefreshLayout m_Details_Refresh = null;
	
	/**
	 * Formats dates as year-month-day for request parameters and for the date shown on the details
	 * view.
	 */
	private SimpleDateFormat SDF_YYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Set only by a calendar day's click listener, just before the details view is animated in.
	 * sendGetDatailsInfo and updateDatailsInfo both format it, so the details view must be reached
	 * through a day click.
	 */
	private Date mCalendarClickDate = null;
	
	/**
	 * Records which view is current. GoBack uses it to pick the previous view, and AnimationEnd
	 * uses it to pick the request to send.
	 */
	private enum FoodHistoryView_Status{
		FoodHistoryView_HDLine,
		FoodHistoryView_HDCalendar,
		FoodHistoryView_HDDetails
	}
	
	private FoodHistoryView_Status m_View_Status = FoodHistoryView_Status.FoodHistoryView_HDLine ;

	private XiNianAppFoodRequestManager mAppFoodRequestManager;
	private JaldeDorFoodData mFoodDataManager;
	private JaldeDorAppManager mAppManager;
	
	/**
	 * The four animation message codes are 2001 to 2004, so they never equal the other what values
	 * the handler switches on (200, 201, 40101, 40102, 40401, 40402).
	 */
	public final static int FOODHISTORYHANDLERBASE= 2000;
	public final static int HANDLER_EVENT_ANIMATIONFINISHED = FOODHISTORYHANDLERBASE + 1;
	public final static int HANDLER_EVENT_HDLINEANIMATIONFINISHED = FOODHISTORYHANDLERBASE + 2;
	public final static int HANDLER_EVENT_HDCALENDARANIMATIONFINISHED = FOODHISTORYHANDLERBASE + 3;
	public final static int HANDLER_EVENT_HDDETAILSANIMATIONFINISHED = FOODHISTORYHANDLERBASE + 4;
	
	
	/**
	 * Order matters here: the handler must exist before it is passed to the request manager.
	 * m_Main_Container must be found before LoadHDLineView adds the line view to it.
	 */
	@Override
	public void LoadResources(ViewGroup aParent) {
		
		mAppManager = JaldeDorAppManager.getInstance(m_Activity);
		m_Handler = new AppFoodHistroyHandler(this);
		mAppFoodRequestManager = XiNianAppFoodRequestManager.getInstance(m_Activity);
		mAppFoodRequestManager.setHandler(m_Handler);
		mFoodDataManager = JaldeDorFoodData.getInstance();
		
		// The waiting dialog reports a back press to BackEvent, which cancels the pending
		// requests.
		m_WaitingDialog =  new JaldeDorWaitingDialog(m_Activity, 
				JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
		m_WaitingDialog.setBacklistener(this);
		m_ContentView = m_Inflater.inflate(R.layout.app_main_content, aParent, false);
		m_Main_Container = (LinearLayout) m_ContentView.findViewById(R.id.app_step_main_container);
		// Registers this fragment so AnimationEnd runs after each view swap; that callback is what
		// triggers every data request.
		m_ViewAnim.setAnimationISEndCallBack(this);
		
		LoadHDLineView(aParent);
		LoadCalendarView(aParent);
		LoadHDetailsView(aParent);
		
		
	}

	/**
	 * Steps back one view: details goes to calendar and calendar goes to line. The return value is
	 * tested after the switch. Trace: from details the status becomes calendar and the method
	 * returns true. From calendar the status becomes line, so it returns false while the animation
	 * still runs. From line it returns false with no animation.
	 */
	@Override
	public boolean GoBack() {
		
		switch(m_View_Status){
		case FoodHistoryView_HDLine:
			m_View_Status = FoodHistoryView_Status.FoodHistoryView_HDLine;
			break;
		case FoodHistoryView_HDCalendar:
			m_View_Status = FoodHistoryView_Status.FoodHistoryView_HDLine;
			m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Histroy_line_View);
			break;
		case FoodHistoryView_HDDetails:
			m_View_Status = FoodHistoryView_Status.FoodHistoryView_HDCalendar;
			m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Calendar_View);
			break;
		default:
			break;
		}
		if(m_View_Status==FoodHistoryView_Status.FoodHistoryView_HDLine)
			return false;
		return true;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		
	}

	@Override
	public void hideFragment() {		
	}

	@Override
	public void onFragmentShow() {
		
	}
	
	@Override
	public void onFragmentHide() {
		
	}

	/**
	 * Posts a message instead of acting here, so viewAnimationFinished runs from handleMessage
	 * after the dialog and spinner are reset.
	 */
	@Override
	public void AnimationFinished() {
		if(m_Handler!=null){
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}
	
	/**
	 * Recolours the chart tabs for the selected one. A new curve request is sent only when the
	 * heat tab is selected and the line view is current; the other tabs change colours only.
	 */
	public void viewAnimationFinished(){
		
		setHDLineViewShow(m_Histroy_Status);
		if(Histroy_LineView_Status.Histroy_LineView_Heat == m_Histroy_Status 
				&& FoodHistoryView_Status.FoodHistoryView_HDLine == m_View_Status){
			sendGetDietHisCurve();
		}
	}
	
	/**
	 * m_View_Status was already set to the incoming view before the animation began, so this
	 * switch tells which view has just arrived.
	 */
	@Override
	public void AnimationEnd() {
		switch(m_View_Status){
		case FoodHistoryView_HDLine:
			if(m_Handler!=null){
				m_Handler.sendEmptyMessage(HANDLER_EVENT_HDLINEANIMATIONFINISHED);
			}
			break;
		case FoodHistoryView_HDCalendar:
			if(m_Handler!=null){
				m_Handler.sendEmptyMessage(HANDLER_EVENT_HDCALENDARANIMATIONFINISHED);
			}
			break;
		case FoodHistoryView_HDDetails:
			if(m_Handler!=null){
				m_Handler.sendEmptyMessage(HANDLER_EVENT_HDDETAILSANIMATIONFINISHED);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Uses the same test as viewAnimationFinished: only the heat chart on the line view has a
	 * request to make.
	 */
	public void HDLineAnimationEnd(){
		if(Histroy_LineView_Status.Histroy_LineView_Heat == m_Histroy_Status 
				&& FoodHistoryView_Status.FoodHistoryView_HDLine == m_View_Status){
			sendGetDietHisCurve();
		}
	}
	
	/**
	 * Entering the calendar always reloads the current month.
	 */
	public void HDCalendarAnimationEnd(){
		sendGetCalendarInfo();
	}
	
	/**
	 * Clears the previous day's meal sections before the request goes out, so they are not shown
	 * while the new day loads. Pull-to-refresh reuses this method.
	 */
	public void HDDetailsAnimationEnd(){
		m_DietViewManager.deleteAllDietView();
		sendGetDatailsInfo();
	}
	
	/**
	 * The left title button defers to m_ViewManager rather than this fragment's GoBack. The right
	 * button moves forward to the calendar. In this class, direction 0 is used for moving forward
	 * and 1 for moving back.
	 */
	private void LoadHDLineView(ViewGroup aParent){
		m_Histroy_line_View = m_Inflater.inflate(R.layout.app_food_history_line, aParent, false);
		m_Histroy_Titlebar_Left_Btn = (Button) m_Histroy_line_View.findViewById(R.id.leftmenu_btn);
		m_Histroy_Titlebar_Left_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_ViewManager.GoBack();
			}
		});
		m_Histroy_Titlebar_Right_Btn = (Button) m_Histroy_line_View.findViewById(R.id.rightmenu_btn);
		m_Histroy_Titlebar_Right_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The status must change before the animation starts, because AnimationEnd reads
				// it to decide that the calendar request is due.
				m_View_Status = FoodHistoryView_Status.FoodHistoryView_HDCalendar;
				m_ViewAnim.ChangeViewWithAnim(0, m_Main_Container, m_Calendar_View);
			}
		});
		m_Histroy_lineView = (LineView) m_Histroy_line_View.findViewById(R.id.lv_id_app_food_history_line);
		// The listener is shared so that one onClick can tell the chart tabs apart by comparing
		// view identity.
		m_HDLineViewBtnClickListener = new HDLineViewBtnClickListener();
		m_tv_Histroy_heat = (TextView) m_Histroy_line_View.findViewById(R.id.tv_id_app_food_history_heat);
		m_tv_Histroy_heat.setOnClickListener(m_HDLineViewBtnClickListener);
		m_Main_Container.addView(m_Histroy_line_View);
	}
	
	/**
	 * Inflated but not attached; the calendar view joins the container only when animated in. Its
	 * back button uses this fragment's GoBack, which from the calendar returns to the line view.
	 */
	private void LoadCalendarView(ViewGroup aParent){
		m_Calendar_View = m_Inflater.inflate(R.layout.app_food_history_calendar, aParent, false);
		m_Calendar_View.findViewById(R.id.leftmenu_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoBack();
			}
		});
	}
	
	/**
	 * Which chart tab is selected; it starts on heat.
	 */
	private enum Histroy_LineView_Status{
		Histroy_LineView_Heat,
		Histroy_LineView_Structure,
		Histroy_LineView_Scale
	}
	
	private Histroy_LineView_Status m_Histroy_Status = Histroy_LineView_Status.Histroy_LineView_Heat;
	private HDLineViewBtnClickListener m_HDLineViewBtnClickListener = null;
	
	/**
	 * Maps the tapped text view to a tab status and then calls viewAnimationFinished directly
	 * rather than through the handler. The chart is refetched only for heat.
	 */
	public class HDLineViewBtnClickListener implements View.OnClickListener{
		public HDLineViewBtnClickListener(){
			
		}
		@Override
		public void onClick(View v) {
			if(v == m_tv_Histroy_heat)
				m_Histroy_Status = Histroy_LineView_Status.Histroy_LineView_Heat;
			else if(v == m_tv_Histroy_structure)
				m_Histroy_Status = Histroy_LineView_Status.Histroy_LineView_Structure;
			else if(v == m_tv_Histroy_scale)
				m_Histroy_Status = Histroy_LineView_Status.Histroy_LineView_Scale;
			viewAnimationFinished();
		}
		
	}
	
	/**
	 * Most lookups are null-checked, so a layout without a refresh layout or title text still
	 * loads. DietViewManager is created only when the meal container exists.
	 */
	private void LoadHDetailsView(ViewGroup aParent){
		// init view and Resource
		m_Details_View = m_Inflater.inflate(R.layout.app_food_details, aParent, false);
		
		
		m_Details_Left_Btn = (Button) m_Details_View.findViewById(R.id.leftmenu_btn);
		if(m_Details_Left_Btn != null)
		m_Details_Left_Btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same move as GoBack from details: status becomes calendar and the view animates
				// back, so AnimationEnd reloads the month.
				m_View_Status = FoodHistoryView_Status.FoodHistoryView_HDCalendar;	
				m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Calendar_View);
			}
		});
		
		TextView aTempTitleText = (TextView) m_Details_View.findViewById(R.id.title_txt);
		if(aTempTitleText != null)
			aTempTitleText.setText("记录详情");
		
		m_Details_Refresh = (SwipeRefreshLayout) m_Details_View.findViewById(R.id.srl_id_app_food_details_refresh);
		if(m_Details_Refresh != null){
			m_Details_Refresh.setColorScheme(R.color.holo_blue_bright,
	                R.color.holo_green_light,
	                R.color.holo_orange_light,
	                R.color.holo_red_light);
			// A swipe reruns the clear-and-request step. handleMessage stops the spinner when any
			// message arrives.
			m_Details_Refresh.setOnRefreshListener(new DetailsRefreshListener());
		}
		
		Button rightBtn = (Button) m_Details_View.findViewById(R.id.rightmenu_btn);
		rightBtn.setVisibility(View.GONE);
		
		m_Details_Time = (TextView) m_Details_View.findViewById(R.id.tv_id_app_food_details_time);
		m_Details_AdviseHeat = (TextView) m_Details_View.findViewById(R.id.tv_id_app_food_details_advise_heat);
		m_Details_RealityHeat = (TextView) m_Details_View.findViewById(R.id.tv_id_app_food_details_reality_heat);
		
		m_Details_DetailsInfoLayout = (LinearLayout) m_Details_View.findViewById(R.id.ll_id_app_food_details_info_layout);
		if(m_Details_DetailsInfoLayout!=null){
			m_DietViewManager = new DietViewManager(m_Details_DetailsInfoLayout);
		}
	}
	
	/*************************************************
	 * 历史曲线图说明
	 *************************************************/
	
	private void setHDLineViewShow(Histroy_LineView_Status status){
		// All three tabs are reset to gray and then the selected one is turned green. A status
		// that is neither heat nor structure falls through to the scale tab.
		int nColorSelect = getResources().getColor(R.color.color_app_figure_history_line_item_green);
		int nColorUnSelect = getResources().getColor(R.color.color_app_figure_history_line_item_gray);
		
		if(m_tv_Histroy_heat != null)
			m_tv_Histroy_heat.setTextColor(nColorUnSelect);
		
		if(m_tv_Histroy_structure != null)
			m_tv_Histroy_structure.setTextColor(nColorUnSelect);
		
		if(m_tv_Histroy_scale != null)
			m_tv_Histroy_scale.setTextColor(nColorUnSelect);
		
		TextView tvSelect = status == Histroy_LineView_Status.Histroy_LineView_Heat ? m_tv_Histroy_heat
				: status == Histroy_LineView_Status.Histroy_LineView_Structure ? m_tv_Histroy_structure : m_tv_Histroy_scale;
		if(tvSelect != null)
			tvSelect.setTextColor(nColorSelect);
	}
	
	/* 
	 * 更新 历史曲线数据
	 */
	private void updateHDLineView(){
		
		// Returns early, without touching the chart, when the chart view is missing or there is no
		// data; the previous chart then stays as drawn.
		if(m_Histroy_lineView==null){
			return;
		}
		
		List<AppFoodLineInfo> m_lineInfoList = mFoodDataManager.getLineInfoList();
		if(m_lineInfoList==null||m_lineInfoList.size()<1){
			return;
		}
		ArrayList<String> mLeftInfo = new ArrayList<String>();
		ArrayList<String> mBottomTextlist = new ArrayList<String>();
		ArrayList<ArrayList<Integer>> mDataList = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> mIntakedHeatlist = new ArrayList<Integer>();
		ArrayList<Integer> mConsumedHeatlist = new ArrayList<Integer>();
		ArrayList<Integer> mSuggestIntakeHeatHeatlist = new ArrayList<Integer>();
		
		int nMaxValue = 0;
		
		for(int i=0;i<m_lineInfoList.size();i++){
			String strDate = m_lineInfoList.get(i).getExeDate();
			// For a date string shaped year-month-day, characters 5 to 9 leave month-day for the
			// axis label. A non-null string shorter than 10 characters throws here.
			if(strDate != null)
				strDate = strDate.substring(5,10);
			mBottomTextlist.add(strDate);
			// Raw heat is divided by 1000 and rounded to a whole number by DecimalFormat "0". For
			// example, 1850400 gives 1850.4, which becomes 1850. Each series is then capped at
			// 30000.
			Double intakedHeat = ((double)m_lineInfoList.get(i).getIntakedHeat())/1000.0;
			
			Integer nTemp = Integer.parseInt(new DecimalFormat("0").format(intakedHeat));
			
			if(nTemp>30000)
				nTemp = 30000;
			
			if(nTemp>=nMaxValue)
				nMaxValue = nTemp;
			
			mIntakedHeatlist.add(nTemp);
			
			// The consumed series is basal metabolism heat plus sport heat, with both scaled by
			// 1000 before they are added.
			Double consumedHeat = ((double)m_lineInfoList.get(i).getConsumedBasicMetabolismHeat())/1000.0;
			consumedHeat += ((double)m_lineInfoList.get(i).getSportConsumedHeat())/1000.0;
			
			
			nTemp = Integer.parseInt(new DecimalFormat("0").format(consumedHeat));
			if(nTemp>30000)
				nTemp = 30000;
			
			if(nTemp>=nMaxValue)
				nMaxValue = nTemp;
			mConsumedHeatlist.add(nTemp);
			
			Double suggestIntakeHeatHeat = ((double)m_lineInfoList.get(i).getSuggestIntakeHeat())/1000.0;
			
			
			nTemp = Integer.parseInt(new DecimalFormat("0").format(suggestIntakeHeatHeat));
			
			if(nTemp>30000)
				nTemp = 30000;
			
			if(nTemp>=nMaxValue)
				nMaxValue = nTemp;
			mSuggestIntakeHeatHeatlist.add(nTemp);
		}
		
		// Above 5000, the axis maximum rises to the next thousand and is capped at 30000. 7300
		// gives (7+1)*1000 = 8000, and an exact 7000 also gives 8000 because a full step is always
		// added. Any peak of 5000 or less uses 5000.
		if(nMaxValue>5000){
			nMaxValue = ( nMaxValue/1000 + 1)*1000;
			if(nMaxValue>30000)
				nMaxValue = 30000;
		}else{
			nMaxValue = 5000;
		}
		
		// Eleven axis labels from 0 to the maximum in tenths; a maximum of 8000 gives 0, 800, 1600
		// and so on up to 8000.
		for(int i=0;i<=10;i++){
			Integer nTemp = (nMaxValue/10)*i;
			mLeftInfo.add(nTemp.toString());
		}
		
		// Series order is consumed, suggested, then intaked; LineView receives them in this order.
		mDataList.add(mConsumedHeatlist);
		mDataList.add(mSuggestIntakeHeatHeatlist);
		mDataList.add(mIntakedHeatlist);
		
		m_Histroy_lineView.setBottomTextList(mBottomTextlist);
		m_Histroy_lineView.setLeftTextList(mLeftInfo);
		m_Histroy_lineView.setMaxValue(nMaxValue);
		m_Histroy_lineView.setDataList(mDataList);
	}
	
	// One row per week (starting on Sunday) of the days the server listed; a day holding records is
	// marked and opens its details.
	private void updateCalendarViewData(){
		List<AppFoodCalendarInfo> calendarList = mFoodDataManager.getCalendarInfoList();
		LinearLayout llDays = (LinearLayout) m_Calendar_View.findViewById(R.id.ll_id_app_food_history_calendar_days);
		// Old cells are removed first, so an empty reply leaves an empty grid rather than the
		// previous month.
		llDays.removeAllViews();
		if(calendarList==null||calendarList.size()<1){
			return;
		}
		Calendar cal = Calendar.getInstance();
		// The month title and the column of the first cell both come from the first listed day.
		cal.setTime(calendarList.get(0).getExeDate());
		((TextView) m_Calendar_View.findViewById(R.id.tv_id_app_food_history_calendar_month)).setText(
				new SimpleDateFormat("yyyy年M月").format(cal.getTime()));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so nBlank is the number of empty
		// cells before the first day: 0 for Sunday, 6 for Saturday.
		int nBlank = cal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		LinearLayout llWeek = null;
		// Continues until the list is used up and the column is back at a week boundary, so the
		// last row is padded. For a first day on Wednesday (nBlank 3) with 30 entries, i runs from
		// -3 to 31, which is 35 cells in 5 rows. Entries fill cells in list order, so each one is
		// placed as the day after the previous one.
		for(int i = -nBlank; i < calendarList.size() || (i + nBlank) % 7 != 0; i++){
			// The first pass has i equal to -nBlank, which makes this test true, so llWeek is
			// always created before the first cell is added.
			if((i + nBlank) % 7 == 0){
				llWeek = new LinearLayout(m_Activity);
				llDays.addView(llWeek, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			TextView tvDay = new TextView(m_Activity);
			tvDay.setGravity(Gravity.CENTER);
			tvDay.setPadding(0, 24, 0, 24);
			llWeek.addView(tvDay, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			// Padding cells keep their equal width but have no text or listener.
			if(i < 0 || i >= calendarList.size()){
				continue;
			}
			final AppFoodCalendarInfo info = calendarList.get(i);
			cal.setTime(info.getExeDate());
			tvDay.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
			// Only days flagged as existing get a green background and a click that opens their
			// details; other days show just the number.
			if(AppFoodCalendarInfo.FLAG_EXIST == info.getFlag()){
				tvDay.setBackgroundResource(R.color.color_app_figure_history_line_item_green);
				tvDay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The captured entry's date is stored for the request. The status is set
						// before the animation, so AnimationEnd then sends the details request.
						mCalendarClickDate = info.getExeDate();
						m_View_Status = FoodHistoryView_Status.FoodHistoryView_HDDetails;
						m_ViewAnim.ChangeViewWithAnim(0, m_Main_Container, m_Details_View);
					}
				});
			}
		}
	}
	
	/*************************************************
	 *  AppFoodHistroyHandler
	 *************************************************/
	
	public static class AppFoodHistroyHandler extends Handler {

        /**
         * A weak reference, so queued messages do not keep the fragment alive; messages arriving
         * after it is collected are dropped.
         */
        private WeakReference<JaldeDorAppFoodHistoryFragment> mOuterRef;
        public AppFoodHistroyHandler(JaldeDorAppFoodHistoryFragment outer) {
            mOuterRef = new WeakReference<JaldeDorAppFoodHistoryFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            JaldeDorAppFoodHistoryFragment outer = mOuterRef.get();
            if (outer != null) {
            	// Runs for every message, including the animation events. A request started by
            	// that message shows the dialog again afterwards.
            	if(outer.m_Details_Refresh!=null){
					outer.m_Details_Refresh.setRefreshing(false);
				}
            	outer.m_WaitingDialog.dismiss();
            	
				// A nonzero arg2 skips all dispatch and shows obj as a toast when it is a String;
				// otherwise the toast gets null.
				if(msg.arg2!=0){
					String errorMsg = null;
					if(msg.obj instanceof String){
						errorMsg = (String)msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);
				}else{
            	
            	switch(msg.what){
            	case HANDLER_EVENT_ANIMATIONFINISHED:
            		outer.viewAnimationFinished();
            		break;
            	case HANDLER_EVENT_HDLINEANIMATIONFINISHED:
            		outer.HDLineAnimationEnd();
            		break;
            	case HANDLER_EVENT_HDCALENDARANIMATIONFINISHED:
            		outer.HDCalendarAnimationEnd();
            		break;
            	case HANDLER_EVENT_HDDETAILSANIMATIONFINISHED:
            		outer.HDDetailsAnimationEnd();
            		break;
            	// The update methods read from the shared JaldeDorFoodData store, not from
            	// msg.obj, so the data must be stored there before the reply is posted.
            	case 200:
					outer.updateHDLineView();
					break;
            	// These codes only show obj as a toast when it is a String; the views stay as they
            	// are.
            	case 201:
            	case 40402:
            	case 40102:
            		if(msg.obj instanceof String){
                		String resultMsg = (String) msg.obj;
                		CommonUtils.showToast(outer.m_Activity, resultMsg);
                	}
            		break;
            	case 40401:
            		outer.updateCalendarViewData();
            		break;
            	case 40101:
            		outer.updateDatailsInfo();
            		break;
            		
	            }
				}
            }
        }
    } // end AppFoodHistroyHandler
	
	/************************************************
	 * 响应手机的返回事件
	 * @see com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogBack#BackEvent()
	 ************************************************/
	@Override
	public void BackEvent() {
		// Pressing back while waiting cancels every request carrying this fragment's tag and
		// closes the dialog, so no later reply is expected.
		mAppFoodRequestManager.cancelRequestByTag(TAG);
		if(m_WaitingDialog!=null){
			m_WaitingDialog.dismiss();
		}
	}
	
	/************************************************
	 * 向服务器请求相关信息
	 ************************************************/
	
	/// 向服务器请求折线图信息
	private void sendGetDietHisCurve(){
		if(mAppFoodRequestManager!=null && mAppManager!=null){
			// The request is issued before the dialog is shown; the reply's handler message
			// dismisses it.
			mAppFoodRequestManager.requestGetDietHisCurve("", TAG);
			m_WaitingDialog.show();
		}
	}

	// 向服务器请求日历功能数据
	private void sendGetCalendarInfo(){
		if(mAppFoodRequestManager!=null && mAppManager!=null){
			// Starts from now and moves to the first day of the month, then to the last.
			// getActualMaximum gives the month's real length, for example 28 or 29 for February.
			// The time of day is carried along but dropped by the formatter.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DAY_OF_MONTH, 1);
			String strStart = SDF_YYYYMMDD.format(cal.getTime());
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			m_WaitingDialog.show();
			mAppFoodRequestManager.requestGetDietCalendarDataByTime(UserInfoManager.currentJaldeDorID(),
					mAppManager.getCurrentAppID(), "", strStart, SDF_YYYYMMDD.format(cal.getTime()), TAG);
		}
	}
	
	// 向服务器请求记录详情功能数据
	private void sendGetDatailsInfo(){
		if(mAppFoodRequestManager!=null && mAppManager!=null){
			// mCalendarClickDate must have been set by a calendar day click before this runs.
			String strDate = SDF_YYYYMMDD.format(mCalendarClickDate);
			m_WaitingDialog.show();
			mAppFoodRequestManager.requestGetDayDietByDay(UserInfoManager.currentJaldeDorID(), 
					mAppManager.getCurrentAppID(), strDate, TAG);
		}
	}
	
	// 更新 记录详情 界面的数据
	private void updateDatailsInfo(){
		AppFoodDietBaseInfo dietBaseInfo = mFoodDataManager.getTempDietBaseInfo();
		// Sections are cleared even when there is no base info. In that case the heat and date
		// texts from the previous day stay on screen.
		m_DietViewManager.deleteAllDietView();
		if(dietBaseInfo!=null){
			if(m_Details_AdviseHeat!=null){
				m_Details_AdviseHeat.setText(JaldeDorFoodData.formetHeatSize(dietBaseInfo.getSuggestIntakeHeat()));
			}
			if(m_Details_RealityHeat!=null){
				m_Details_RealityHeat.setText(JaldeDorFoodData.formetHeatSize(dietBaseInfo.getIntakedHeat()));
			}
			if(m_Details_Time!=null){
				String strDate = SDF_YYYYMMDD.format(mCalendarClickDate);
				m_Details_Time.setText(strDate);
			}
			
			
			// One section is built per meal in list order; an empty or missing meal list leaves
			// only the header values.
			List<AppFoodMealCollect> mealCollectLsit= dietBaseInfo.getMealCollects();
			if(mealCollectLsit==null||mealCollectLsit.size()<1){
				return ;
			}
			
			for(int i=0;i<mealCollectLsit.size();i++){
				addDietInfo(mealCollectLsit.get(i));
			}
		}
	}
	
	private void addDietInfo(AppFoodMealCollect mealCollect){
		
		// map server meal type to the local diet view type
		Integer nDietType = -1;
		// Server meal types map to local types: 0 to breakfast, 1 to lunch, 2 to dinner, 3 to
		// extra, 4 to snacks. The local constants differ, so server 3 becomes local 4 and server 4
		// becomes local 5. A null or any other value skips the meal.
		if(mealCollect.getMealType() == null){
			return;
		}else if(0 == mealCollect.getMealType()){
			nDietType = DietInfo.DIET_TYPE_BREAKFAST;
		}else if(2 == mealCollect.getMealType()){
			nDietType = DietInfo.DIET_TYPE_DINNER;
		}else if(1 == mealCollect.getMealType()){
			nDietType = DietInfo.DIET_TYPE_LUNCH;
		}else if(4 == mealCollect.getMealType()){
			nDietType = DietInfo.DIET_TYPE_SNACKS;
		}else if(3 == mealCollect.getMealType()){
			nDietType = DietInfo.DIET_TYPE_EXTRA;
		}else{
			return;
		}

		m_DietViewManager.addDietView(nDietType);
		// The meal's heat is passed raw; setDietViewQuantity divides it by 1000 for the title.
		m_DietViewManager.setDietViewQuantity(nDietType, mealCollect.getHeat());
		
		List<AppFoodDishesCollect> dishesCollects = mealCollect.getDishesCollects();
		
		if(dishesCollects==null||dishesCollects.size()<1){
			return ;
		}
		for(int i=0;i<dishesCollects.size();i++){
			// The gram count is the intake number's intValue(); the dish heat is passed raw and
			// divided by 1000 when the row is built.
			m_DietViewManager.addDietInfoData(nDietType,
					dishesCollects.get(i).getName(),
					dishesCollects.get(i).getIntakeNum().intValue(),
					dishesCollects.get(i).getHeat());
		}
		
	}
	
	/*************************************************
	 *  DietInfo
	 *************************************************/
	
	public class DietInfo{
		/**
		 * These five types, 1 to 5, are the only values DietViewManager accepts; its range check
		 * uses 1 and DIET_TYPE_SNACKS.
		 */
		public final static int DIET_TYPE_BREAKFAST = 1,
				DIET_TYPE_LUNCH = 2,
				DIET_TYPE_DINNER = 3,
				DIET_TYPE_EXTRA = 4,
				DIET_TYPE_SNACKS = 5;
		
		private View m_view = null;
		private int m_nDietType = 1;
		
		public DietInfo(ViewGroup parent, int nDietType){
			m_nDietType = nDietType;
			
			// Inflated without a parent and then added with full width, so each section stacks
			// below any already in the container. The title starts at 0 until setDietViewQuantity
			// sets it.
			m_view = m_Inflater.inflate(R.layout.app_food_main_detailed_info_list_item, null);
			LinearLayout.LayoutParams aQuestionExpain_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			parent.addView(m_view, aQuestionExpain_LP);
			initIco();
			setTitle(0);
		}
		
		private void initIco(){
			if(m_view!=null){
				ImageView ivIco = (ImageView) m_view.findViewById(R.id.iv_id_app_food_info_ico);
				if(ivIco!=null){
					if(DIET_TYPE_BREAKFAST == m_nDietType){
						ivIco.setImageResource(R.drawable.icon_app_food_breakfast);
					}else if(DIET_TYPE_LUNCH == m_nDietType){
						ivIco.setImageResource(R.drawable.icon_app_food_lunch);
					}else if(DIET_TYPE_DINNER == m_nDietType){
						ivIco.setImageResource(R.drawable.icon_app_food_dinner);
					}else if(DIET_TYPE_EXTRA == m_nDietType){
						ivIco.setImageResource(R.drawable.icon_app_food_extra);
					}else if(DIET_TYPE_SNACKS == m_nDietType){
						ivIco.setImageResource(R.drawable.icon_app_food_snacks);
					}
					
				}
			}
		}
		
		/**
		 * Pattern "#.00" always keeps two decimals but drops a leading zero: 512.3 gives 512.30,
		 * and 0 gives .00. A type outside 1 to 5 leaves the title unchanged.
		 */
		public void setTitle(double dQuantity){
			if(m_view!=null){
				DecimalFormat df = new DecimalFormat("#.00");
				TextView tvTitle = (TextView) m_view.findViewById(R.id.tv_id_app_food_info_text);
				if(tvTitle!=null){
					if(DIET_TYPE_BREAKFAST == m_nDietType){
						tvTitle.setText(String.format("早餐   %s千卡", df.format(dQuantity)));
					}else if(DIET_TYPE_LUNCH == m_nDietType){
						tvTitle.setText(String.format("午餐   %s千卡", df.format(dQuantity)));
					}else if(DIET_TYPE_DINNER == m_nDietType){
						tvTitle.setText(String.format("晚餐   %s千卡", df.format(dQuantity)));
					}else if(DIET_TYPE_EXTRA == m_nDietType){
						tvTitle.setText(String.format("加餐   %s千卡", df.format(dQuantity)));
					}else if(DIET_TYPE_SNACKS == m_nDietType){
						tvTitle.setText(String.format("零食   %s千卡", df.format(dQuantity)));
					}
				}
			}
		}
		
		public void addDietInfo(String strName, long lSize, double dQuantity){
			
			if(m_view!=null){
				DecimalFormat df = new DecimalFormat("#.00");
				// Builds one row as name, grams, then kcal. The heat is divided by 1000, so 320000
				// shows as 320.00.
				String strTemp = String.format("%s%d克   %s千卡", strName,lSize,df.format(dQuantity/1000.0));
				LinearLayout.LayoutParams aQuestionExpain_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView aQuestionExplain = new TextView(m_Activity);
				aQuestionExplain.setText(strTemp);
				aQuestionExplain.setTextSize(DeviceInfoUtil.GetSuitableTextPix(m_Activity, 12));
				aQuestionExplain.setGravity(Gravity.CENTER_VERTICAL);
				aQuestionExplain.setTextColor(m_view.getResources().getColor(R.color.color_app_food_gray));
				LinearLayout llList = (LinearLayout)m_view.findViewById(R.id.ll_id_app_food_diet_info_list_layout); 
				llList.addView(aQuestionExplain, aQuestionExpain_LP);
			}
			
		}
		
		/**
		 * Removes the dish rows but keeps the section and its title.
		 */
		public void clearDietInfo(){
			if(m_view!=null){
				LinearLayout llList = (LinearLayout)m_view.findViewById(R.id.ll_id_app_food_diet_info_list_layout); 
				llList.removeAllViews();
			}
		}
		
		public void deleteView(ViewGroup parent){
			if(m_view!=null){
				parent.removeView(m_view);
			}
		}
	}
	
	/*************************************************
	 *  DietViewManager
	 *************************************************/
	
	@SuppressLint("UseSparseArrays")
	public class DietViewManager{
		/**
		 * At most one section per meal type, keyed by type. Sections appear in the container in
		 * the order they were first added, not in type order.
		 */
		private Map<Integer,DietInfo> mMap = null;
		private ViewGroup m_v =null;
		
		public DietViewManager(ViewGroup container){
			
			m_v = container;
			mMap = new HashMap<Integer,DietInfo>();
		}
		
		/**
		 * Types outside 1 to 5 are ignored, and a second call for an existing type does nothing.
		 */
		public void addDietView(int nDietType){
			if(m_v !=null && nDietType <= DietInfo.DIET_TYPE_SNACKS
					&& nDietType >=1){
				if(mMap.get(nDietType)==null){
					DietInfo dietInfo = new DietInfo(m_v, nDietType);
					mMap.put(nDietType, dietInfo);
				}
			}
		}
		
		public void deleteDietView(int nDietType){
			if(m_v !=null && nDietType <= DietInfo.DIET_TYPE_SNACKS
					&& nDietType >=1){
				if(mMap.get(nDietType) != null){
					mMap.get(nDietType).deleteView(m_v);
					mMap.remove(nDietType);
				}
			}
		}
		
		/**
		 * Detaches every section from the container and then empties the map; the map is not
		 * changed during the loop, so the key iteration stays valid.
		 */
		public void deleteAllDietView(){
			if(m_v!=null){
				Set<Integer> keys = mMap.keySet();
                for (int key : keys) {
                	mMap.get(key).deleteView(m_v);
                } 
                mMap.clear();
			}
		}
		
		/**
		 * Creates the section if it is missing, then sets its title from the heat divided by 1000.
		 */
		public void setDietViewQuantity(int nDietType, double dQuantity){
			if(m_v !=null && nDietType <= DietInfo.DIET_TYPE_SNACKS
					&& nDietType >=1){
				if(mMap.get(nDietType)==null){
					addDietView(nDietType);
				}
				
				if(mMap.get(nDietType)!=null){
					mMap.get(nDietType).setTitle(dQuantity/1000.0);
				}
			}
		}
		
		/**
		 * Creates the section if it is missing, so dish rows can arrive before the meal title. The
		 * heat is passed on undivided, because DietInfo.addDietInfo does the division.
		 */
		public void addDietInfoData(int nDietType, String strName, long lSize, double dQuantity){
			if(m_v !=null && nDietType <= DietInfo.DIET_TYPE_SNACKS
					&& nDietType >=1){
				if(mMap.get(nDietType) == null){
					addDietView(nDietType);
				}
				
				if(mMap.get(nDietType)!=null){
					mMap.get(nDietType).addDietInfo(strName, lSize, dQuantity);
				}
			}
		}
		
	}
	
	/*************************************************
	 *  OnRefreshListener
	 *************************************************/
	public class DetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

		/**
		 * Pull-to-refresh clears and re-requests the current day, exactly as entering the details
		 * view does.
		 */
		@Override
		public void onRefresh() {
			HDDetailsAnimationEnd();
		}
		
	}
	
}
