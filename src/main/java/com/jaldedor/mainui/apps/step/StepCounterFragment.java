/*
 * Shows a step counter screen: a home view with today's step count, sport time and a 24-hour bar
 * chart, plus a start/stop button and a share button. LoadResources links StepManager to
 * m_Handler, and StepManager then reports live counts and server results as Handler messages with
 * the HANDLER_* codes. handleMessage dismisses the waiting dialog and sends each payload to the
 * home view or to the history line and detail views. m_StepView_Status records which sub-view
 * fills m_Main_Container: GoBack walks back through it, and AnimationEnd reads it to post the
 * matching history request. Destroying the view asks AppServiceConnection to upload step info at
 * once.
 */
package com.jaldedor.mainui.apps.step;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.apps.step.AppServiceConnection;
import com.jaldedor.m.apps.step.StepData;
import com.jaldedor.m.apps.step.StepHDLineData;
import com.jaldedor.m.apps.step.StepManager;
import com.jaldedor.mainui.apps.JaldeDorAppBaseFragment;
import com.jaldedor.widget.BarView;
import com.jaldedor.widget.LineView;
import com.jaldedor.widget.SharedDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 计步器 Fragment
 */
public class StepCounterFragment extends JaldeDorAppBaseFragment implements
		View.OnClickListener, JaldeDorWaitingDialog.WaitDialogOnClickListener,
		JaldeDorWaitingDialog.WaitDialogBack,
		ViewChangeAnimation.AnimationIsEnd {
	private final String TAG = "StepCounterFragment";

	/**
	 * Sub-view currently held by m_Main_Container. GoBack moves Setting and HD_Line back to Home,
	 * Calendar to HD_Line and HD_details to Calendar.
	 */
	private enum StepView_Status {
		StepView_Null, StepView_Home, StepView_Setting, StepView_Calendar, StepView_HD_Line, StepView_HD_details,
	}

	/**
	 * Event id given to the offline dialog in AnimationFinished and matched in OnClick to dismiss
	 * it.
	 */
	private static final int Dialog_Event_NoConnection = 200;

	/**
	 * Values m_Handler switches on; StepManager receives this handler in LoadResources.
	 */
	public static final int HANDLER_UPDATE_STEPCOUNTER = 10;
	public static final int HANDLER_GET_DAYDATA_COMPLETELY = 101;
	public static final int HANDLER_GET_DAYDATA_FAILED = 102;

	public static final int HANDLER_GET_HD_LINE_COMPLETELY = 201;
	public static final int HANDLER_GET_HD_LINE_DAYDATA_FAILED = 202;

	public static final int HANDLER_GET_HD_CALENDAR_COMPLETELY = 301;
	public static final int HANDLER_GET_HD_CALENDAR_FAILED = 302;

	public static final int HANDLER_GET_HD_DETAILS_COMPLETELY = 401;
	public static final int HANDLER_GET_HD_DETAILS__FAILED = 402;

	/**
	 * Posted only by AnimationEnd so that the matching history request starts from the handler.
	 */
	public static final int HANDLER_SENDHDLINE = 500;
	public static final int HANDLER_SENDHDCALENDAR = 600;
	public static final int HANDLER_SENDHDDETAILS = 700;

	/**
	 * Passed as the second argument to every BarView.setDataList call in this class.
	 */
	private final int BarViewMax = 3000;

	/**
	 * Holds 25 axis labels for the hour boundaries 0:00 to 24:00, with only every fourth one
	 * filled, so only 4-hour marks are labelled.
	 */
	private String[] m_BarViewTimeStringList = { "0:00", "", "", "", "4:00",
			"", "", "", "8:00", "", "", "", "12:00", "", "", "", "16:00", "",
			"", "", "20:00", "", "", "", "24:00" };

	private PopupWindow mPopupWindow;

	private BarView barView;
	private LineView m_Histroy_lineView;
	private BarView m_Histroy_D_BarView;
	private TextView m_Histroy_D_StepNum_Tx;
	private TextView m_Histroy_D_Title_Tx;
	private TextView m_Histroy_D_SportTime_Tx;
	private TextView m_Histroy_D_Date_Tx;

	private View m_MainView;
	private TextView m_MainViewTitle;
	private CheckBox m_Setting_CheckBox;
	private LinearLayout m_Main_Container;
	private View m_Setting_View;

	private Button m_Histroy_Titlebar_Left_Btn;
	private Button m_Histroy_Titlebar_Right_Btn;
	private View m_Histroy_line;
	private View m_Histroy_Calendar;
	private View m_Histroy_Details;

	private Button m_Title_Left_Btn;
	private Button m_Title_Right_Btn;
	private Button m_Histroy_D_Left_Btn;
	private Button m_Setting_LeftBtn;

	private Button m_Title_Share_Btn;

	private StepManager mStepManager;
	/**
	 * True means the next press of mBindBtn starts counting. LoadMainView sets it from
	 * StepManager's status and onClick flips it.
	 */
	private boolean mIs_Btn_Start;
	private Button mBindBtn;
	private TextView mStepNumberText;
	private TextView mSportDuration;

	private JaldeDorWaitingDialog mWaitingDialog;

	private Date aCalendarClickDate; // 用户点击的自定义Calendar 中的历史日期

	private StepView_Status m_StepView_Status;

	/**
	 * Inflates the home layout and wires the title, share and bind buttons. It then sets up the
	 * chart axis and seeds the chart before adding the view. It reads mStepManager and adds to
	 * m_Main_Container, so LoadResources must set both first.
	 */
	private void LoadMainView(final ViewGroup aParent) {
		m_MainView = m_Inflater.inflate(R.layout.app_step_main, aParent, false);

		mStepNumberText = (TextView) m_MainView
				.findViewById(R.id.app_step_main_stepnum);
		mSportDuration = (TextView) m_MainView
				.findViewById(R.id.app_step_main_sporttime);

		m_Title_Share_Btn = (Button) m_MainView
				.findViewById(R.id.sharemenu_btn);
		if (null != m_Title_Share_Btn) {
			m_Title_Share_Btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The share text is built at click time, so it reflects the count at that
					// moment.
					String strShared = mStepManager.GetShareText();
					SharedDialog aSharedDialog = new SharedDialog(m_Activity,
							strShared, "601",
							true);
					aSharedDialog.show();
				}
			});
		}

		m_MainViewTitle = (TextView) m_MainView.findViewById(R.id.title_txt);
		m_MainViewTitle.setText("计步");

		m_Title_Left_Btn = (Button) m_MainView.findViewById(R.id.leftmenu_btn);
		if (null != m_Title_Left_Btn) {
			m_Title_Left_Btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					m_ViewManager.GoBack();
				}
			});
		}

		m_Title_Right_Btn = (Button) m_MainView
				.findViewById(R.id.rightmenu_btn);
		if (null != m_Title_Right_Btn) {
			m_Title_Right_Btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					m_ViewManager.ChangeFragment(
							JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE, false, null, true);
				}
			});
		}

		barView = (BarView) m_MainView.findViewById(R.id.bar_view);
		barView.setBarColor(Color.parseColor("#89b5e2"));
		barView.setBarTextColor(Color.parseColor("#9cc1e8"));
		// The labels are copied one by one into an ArrayList because setBottomTextList takes a
		// list.
		ArrayList<String> test = new ArrayList<String>();
		for (int i = 0; i < m_BarViewTimeStringList.length; i++) {
			test.add(m_BarViewTimeStringList[i]);
		}
		barView.setBottomTextList(test);

		mBindBtn = (Button) m_MainView.findViewById(R.id.btn_bind);
		mBindBtn.setOnClickListener(this);

		// The label names the action the next press will do: stop while counting, begin otherwise.
		// mIs_Btn_Start is kept in step with it.
		if (mStepManager.GetStepStatus() == StepManager.StepStatus.Step_Start) {
			mBindBtn.setText(R.string.step_count_stop);
			mIs_Btn_Start = false;
		} else {
			mBindBtn.setText(R.string.step_count_begin);
			mIs_Btn_Start = true;
		}

		// mBase starts at 0, so on first load the whole GetStep total is added to the current
		// hour's bar.
		UpdateBarView();

		m_Main_Container.addView(m_MainView);

	}

	private void LoadSetting(ViewGroup aParent) {
	}

	private void LoadHistroyCalendar(ViewGroup aParent) {
	}

	private void LoadHistroyDetails(ViewGroup aParent) {
	}

	@Override
	protected boolean isNeedBindHealthService() {
		return true;
	}

	@Override
	public void LoadResources(ViewGroup aParent) {

		// Sets the shared static log tag before the FunStart/FunEnd trace calls.
		LogUtil.tag = "StepCounterFragment";
		LogUtil.FunStart();
		m_ContentView = m_Inflater.inflate(R.layout.app_main_content, aParent,
				false);

		// Container and manager are set here, before LoadMainView, which needs both.
		m_Main_Container = (LinearLayout) m_ContentView
				.findViewById(R.id.app_step_main_container);

		mStepManager = StepManager.getInstance(m_Activity);
		mStepManager.SetHandler(m_Handler);

		// Registers this fragment so that AnimationEnd runs after each view swap.
		m_ViewAnim.setAnimationISEndCallBack(this);
		m_StepView_Status = StepView_Status.StepView_Home;

		LoadMainView(aParent);
		LoadSetting(aParent);

		// Stays on until onDestroy passes false.
		mStepManager.NeedUpdateUI(true);
		LogUtil.FunEnd();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_bind:

			// Starting sets the stop label and calls StartStepIfNecessary; stopping does the
			// reverse. The flag is flipped in both branches so the next press does the opposite.
			if (mIs_Btn_Start) {
				mIs_Btn_Start = false;
				mBindBtn.setText(R.string.step_count_stop);
				mStepManager.StartStepIfNecessary();
			} else {
				mBindBtn.setText(R.string.step_count_begin);
				mIs_Btn_Start = true;

				mStepManager.StopStepCounterIfNecessary();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Returns false only in the Home state. Every other listed state swaps in its parent view with
	 * ChangeViewWithAnim(1, ...) and returns true; opening Setting from the menu uses 0 instead.
	 */
	@Override
	public boolean GoBack() {
		boolean result = true;

		switch (m_StepView_Status) {
		case StepView_Home:
			result = false;
			break;
		case StepView_Setting:
			m_StepView_Status = StepView_Status.StepView_Home;
			m_ViewAnim.ChangeViewWithAnim(1,
					m_Main_Container, m_MainView);
			break;
		case StepView_Calendar:
			m_StepView_Status = StepView_Status.StepView_HD_Line;
			m_ViewAnim.ChangeViewWithAnim(1,
					m_Main_Container, m_Histroy_line);
			break;

		case StepView_HD_Line:
			m_StepView_Status = StepView_Status.StepView_Home;
			m_ViewAnim.ChangeViewWithAnim(1,
					m_Main_Container, m_MainView);
			break;
		case StepView_HD_details:
			m_StepView_Status = StepView_Status.StepView_Calendar;
			m_ViewAnim.ChangeViewWithAnim(1,
					m_Main_Container, m_Histroy_Calendar);
			break;
		default:
			break;
		}

		return result;
	}

	@Override
	public void updateFragment(Bundle aBundle) {

	}

	/**
	 * With a network, a waiting dialog shows while SendRequestForCurrentDayRecord runs, and
	 * m_Handler dismisses it on the day-data success or failure message. Without one, a
	 * single-button dialog carrying Dialog_Event_NoConnection is shown, closed through OnClick or
	 * BackEvent.
	 */
	@Override
	public void AnimationFinished() {
		if (ConnectionUtil.checkNet(m_Activity)) {
			mWaitingDialog = new JaldeDorWaitingDialog(m_Activity,
					JaldeDorWaitingDialog.WaitDialogType.Dialog_WaitingText,
					"正在同步数据...", null, 0, null, null, null);
			mWaitingDialog.show();

			mStepManager.SendRequestForCurrentDayRecord();
		} else {
			mWaitingDialog = new JaldeDorWaitingDialog(m_Activity,
					JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn, "提示",
					"当前网络不给力将切换到离线模式", Dialog_Event_NoConnection,
					null, "确定", null);
			mWaitingDialog.setOnClickListener(this);
			mWaitingDialog.setBacklistener(this);
			mWaitingDialog.show();
		}

	}

	@Override
	public void onFragmentShow() {

	}

	@Override
	public void onFragmentHide() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mStepManager.NeedUpdateUI(false);
	}

	@Override
	public void onDestroyView() {
		// The upload is requested before super.onDestroyView, while the fragment still has its
		// view.
		AppServiceConnection.getInstance().uploadingStepInfoImmediatly();
		super.onDestroyView();
	}

	/**
	 * Builds the popup menu once; later calls reuse mPopupWindow. The background,
	 * outside-touchable and focusable settings together let a touch outside the popup close it.
	 */
	private void initMenu() {
		if (mPopupWindow == null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.stepcount_menu_main, null);
			mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			Button setting = (Button) view.findViewById(R.id.setting);
			setting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The state is set before the swap so that AnimationEnd, which runs when the
					// animation ends, sees Setting and posts no request.
					m_StepView_Status = StepView_Status.StepView_Setting;
					m_ViewAnim.ChangeViewWithAnim(
							0, m_Main_Container,
							m_Setting_View);
					mPopupWindow.dismiss();
				}
			});
			Button history = (Button) view.findViewById(R.id.history);
			history.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The popup is dismissed before switching fragments, so it does not stay
					// attached to the old screen.
					mPopupWindow.dismiss();
					m_ViewManager.ChangeFragment(
							JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE, false, null, true);
				}
			});
			Button myfeel = (Button) view.findViewById(R.id.myfeel);
			myfeel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					mPopupWindow.dismiss();
				}
			});

		}

	}

	/**
	 * Called with the running total from HANDLER_UPDATE_STEPCOUNTER. Without a StepManager the
	 * texts reset to "0" and "00:00". Otherwise count, sport time and the current hour's bar are
	 * refreshed.
	 */
	private void updateViews(long aStepCount) {

		if (mStepManager == null) {
			mStepNumberText.setText("0");
			mSportDuration.setText("00:00");
		} else {
			if (mStepNumberText != null) {
				mStepNumberText.setText(String.valueOf(aStepCount));
			}

			if (mSportDuration != null) {
				mSportDuration.setText(mStepManager.GetSportTime());
			}
			UpdateBarView();
		}

	}

	/**
	 * Last GetStep total already added into barView.mlist. For example, with mBase 1200 and
	 * GetStep 1350 at hour 9, index 9 grows by 150 and mBase becomes 1350.
	 */
	int mBase = 0;

	private void UpdateBarView() {
		// Skips the redraw when the total is unchanged since the last update.
		if (mBase != (int) mStepManager.GetStep()) {
			int aCurrentHour = TimeUtil.GetCurrentHour();
			// barView.mlist is indexed by the hour from TimeUtil.GetCurrentHour, so only the
			// current hour's bar changes.
			int newCount = barView.mlist.get(aCurrentHour) + (int) mStepManager.GetStep()
					- mBase;
			barView.mlist.set(aCurrentHour, newCount);
			barView.setDataList(barView.mlist, BarViewMax);
			mBase = (int) mStepManager.GetStep();
		}
	}

	/**
	 * Replaces the chart with the 24 hourly sums from the server day record: H1 goes to index 0
	 * and H24 to index 23. A null record changes nothing. If building the list throws, the error
	 * is printed and the chart stays as it was, but the text views are still updated. mBase is not
	 * changed here.
	 */
	private void UpdateMainView(StepData aSD) {

		if (null != aSD) {
			if (null != aSD.getHourSumDto()) {
				try {
					ArrayList<Integer> barDataList = new ArrayList<Integer>();

					barDataList.add(aSD.getHourSumDto().getH1());
					barDataList.add(aSD.getHourSumDto().getH2());
					barDataList.add(aSD.getHourSumDto().getH3());
					barDataList.add(aSD.getHourSumDto().getH4());
					barDataList.add(aSD.getHourSumDto().getH5());
					barDataList.add(aSD.getHourSumDto().getH6());
					barDataList.add(aSD.getHourSumDto().getH7());
					barDataList.add(aSD.getHourSumDto().getH8());
					barDataList.add(aSD.getHourSumDto().getH9());
					barDataList.add(aSD.getHourSumDto().getH10());
					barDataList.add(aSD.getHourSumDto().getH11());
					barDataList.add(aSD.getHourSumDto().getH12());
					barDataList.add(aSD.getHourSumDto().getH13());
					barDataList.add(aSD.getHourSumDto().getH14());
					barDataList.add(aSD.getHourSumDto().getH15());
					barDataList.add(aSD.getHourSumDto().getH16());
					barDataList.add(aSD.getHourSumDto().getH17());
					barDataList.add(aSD.getHourSumDto().getH18());
					barDataList.add(aSD.getHourSumDto().getH19());
					barDataList.add(aSD.getHourSumDto().getH20());
					barDataList.add(aSD.getHourSumDto().getH21());
					barDataList.add(aSD.getHourSumDto().getH22());
					barDataList.add(aSD.getHourSumDto().getH23());
					barDataList.add(aSD.getHourSumDto().getH24());

					barView.setDataList(barDataList, BarViewMax);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mStepNumberText.setText("" + aSD.getStepNumber());
			// getDuration is turned into display text by TimeUtil.getTimeFormseconds.
			mSportDuration.setText(TimeUtil.getTimeFormseconds(aSD
					.getDuration()));
		}
	}

	/**
	 * Draws the history line chart from StepManager's list; a null or empty list leaves the chart
	 * as it is. Each label is characters 5 to 9 of getExeDate, which is the MM-dd part of a
	 * yyyy-MM-dd string. A null date is added as a null label so labels and values stay aligned.
	 */
	private void UpdateHDLineView() {

		List<StepHDLineData> aTempHD = mStepManager.GetHDLineDataList();

		if (aTempHD == null || aTempHD.size() == 0) {
			return;
		}

		ArrayList<String> test = new ArrayList<String>();
		ArrayList<Integer> barDataList = new ArrayList<Integer>();
		for (int i = 0; i < aTempHD.size(); i++) {
			String aData = aTempHD.get(i).getExeDate();
			if (aData != null) {
				aData = aData.substring(5, 10);
			}
			test.add(aData);

			barDataList.add((int) aTempHD.get(i).getStepNumber());
		}

		m_Histroy_lineView.setBottomTextList(test);

		// LineView takes a list of series; this chart has one, step counts scaled against a
		// maximum of 10000.
		ArrayList<ArrayList<Integer>> lists = new ArrayList<ArrayList<Integer>>();

		lists.add(barDataList);

		m_Histroy_lineView.setMaxValue(10000);
		m_Histroy_lineView.setDataList(lists);
	}

	/**
	 * Fills the detail chart and texts for one history day in the same H1-to-H24 order as
	 * UpdateMainView. The date label is the first 10 characters of getExeDate. A null record
	 * changes nothing.
	 */
	private void UpdateHDDetailsView(StepData aSD) {
		if (null != aSD) {
			ArrayList<Integer> barDataList = new ArrayList<Integer>();

			barDataList.add(aSD.getHourSumDto().getH1());
			barDataList.add(aSD.getHourSumDto().getH2());
			barDataList.add(aSD.getHourSumDto().getH3());
			barDataList.add(aSD.getHourSumDto().getH4());
			barDataList.add(aSD.getHourSumDto().getH5());
			barDataList.add(aSD.getHourSumDto().getH6());
			barDataList.add(aSD.getHourSumDto().getH7());
			barDataList.add(aSD.getHourSumDto().getH8());
			barDataList.add(aSD.getHourSumDto().getH9());
			barDataList.add(aSD.getHourSumDto().getH10());
			barDataList.add(aSD.getHourSumDto().getH11());
			barDataList.add(aSD.getHourSumDto().getH12());
			barDataList.add(aSD.getHourSumDto().getH13());
			barDataList.add(aSD.getHourSumDto().getH14());
			barDataList.add(aSD.getHourSumDto().getH15());
			barDataList.add(aSD.getHourSumDto().getH16());
			barDataList.add(aSD.getHourSumDto().getH17());
			barDataList.add(aSD.getHourSumDto().getH18());
			barDataList.add(aSD.getHourSumDto().getH19());
			barDataList.add(aSD.getHourSumDto().getH20());
			barDataList.add(aSD.getHourSumDto().getH21());
			barDataList.add(aSD.getHourSumDto().getH22());
			barDataList.add(aSD.getHourSumDto().getH23());
			barDataList.add(aSD.getHourSumDto().getH24());

			m_Histroy_D_BarView.setDataList(barDataList, BarViewMax);

			m_Histroy_D_StepNum_Tx.setText("" + aSD.getStepNumber());
			m_Histroy_D_SportTime_Tx.setText(TimeUtil.getTimeFormseconds(aSD
					.getDuration()));
			m_Histroy_D_Date_Tx.setText(aSD.getExeDate().substring(0, 10));
		}

	}

	private void UpdateHDCalendarView() {

	}

	@Override
	public void hideFragment() {
	}

	/**
	 * The back key on the waiting dialog closes it.
	 */
	@Override
	public void BackEvent() {
		mWaitingDialog.dismiss();
	}

	/**
	 * Only the offline dialog's event id is handled; other ids are ignored.
	 */
	@Override
	public void OnClick(int type, int eventId) {
		switch (eventId) {
		case Dialog_Event_NoConnection:
			mWaitingDialog.dismiss();
			break;
		}
	}

	/**
	 * Posts the request for the sub-view that just appeared; Home and Setting post nothing. Going
	 * through m_Handler means the request runs after this callback returns.
	 */
	@Override
	public void AnimationEnd() {

		switch (m_StepView_Status) {
		case StepView_Calendar:
			m_Handler.sendEmptyMessage(HANDLER_SENDHDCALENDAR);
			break;
		case StepView_HD_Line:
			m_Handler.sendEmptyMessage(HANDLER_SENDHDLINE);
			break;
		case StepView_HD_details:
			m_Handler.sendEmptyMessage(HANDLER_SENDHDDETAILS);
			break;
		}
	}

	/**
	 * A Handler made with the no-argument constructor runs messages on the looper of the thread
	 * that builds the fragment. Every success and failure branch for a server reply first
	 * dismisses mWaitingDialog.
	 */
	private Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_SENDHDCALENDAR:
				break;
			case HANDLER_SENDHDDETAILS:
				Toast.makeText(m_Activity, "Send details..",
						Toast.LENGTH_SHORT).show();

				// The tapped calendar date is turned into milliseconds, then into the string form
				// that SendRequestForHDDetails receives.
				long abc = aCalendarClickDate.getTime();
				String atem = TimeUtil.getTimeFormSystem(abc);

				mStepManager.SendRequestForHDDetails(atem);

				break;
			case HANDLER_SENDHDLINE:

				Toast.makeText(m_Activity, "Send Line..", Toast.LENGTH_SHORT)
						.show();

				mStepManager.SendRequestForHDLine();

				break;

			case HANDLER_UPDATE_STEPCOUNTER: {

				/* 获取当前更新值 */
				Long aStepSum = (Long) msg.obj;
				// msg.obj carries the running total as a Long, unboxed here for updateViews.
				updateViews(aStepSum);
			}
				break;
			case HANDLER_GET_DAYDATA_COMPLETELY: {
				mWaitingDialog.dismiss();

				StepData aSD = (StepData) msg.obj;
				UpdateMainView(aSD);

			}
				break;
			// Failure still passes msg.obj to UpdateMainView; a null payload leaves the views
			// unchanged.
			case HANDLER_GET_DAYDATA_FAILED:
				mWaitingDialog.dismiss();

				StepData aSD1 = (StepData) msg.obj;
				UpdateMainView(aSD1);

				break;
			case HANDLER_GET_HD_LINE_COMPLETELY: {
				mWaitingDialog.dismiss();
				UpdateHDLineView();

			}
				break;

			// Failed history replies only close the dialog and leave the current views as they
			// were.
			case HANDLER_GET_HD_LINE_DAYDATA_FAILED: {
				mWaitingDialog.dismiss();

			}
				break;

			case HANDLER_GET_HD_CALENDAR_COMPLETELY: {
				mWaitingDialog.dismiss();
				UpdateHDCalendarView();
			}
				break;
			case HANDLER_GET_HD_CALENDAR_FAILED: {
				mWaitingDialog.dismiss();
			}
				break;

			case HANDLER_GET_HD_DETAILS_COMPLETELY: {
				mWaitingDialog.dismiss();
				StepData aSD2 = (StepData) msg.obj;
				UpdateHDDetailsView(aSD2);

			}
				break;
			case HANDLER_GET_HD_DETAILS__FAILED: {
				mWaitingDialog.dismiss();

			}
				break;
			}
			// Logged after every message, using the tag set in LoadResources.
			LogUtil.FunEnd();
		}

	};
}
