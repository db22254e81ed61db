/*
 * A sleep screen fragment that builds a wake-up time picker with two wheels, a ringtone chooser
 * popup, a vibration switch and a menu popup, and shows how long one can sleep until the chosen
 * wake time. A status field records which sub-view fills m_Main_Container. GoBack walks back
 * through those sub-views, and AnimationEnd, called when a view-change animation finishes, posts a
 * request for the history line, calendar or detail data. The sleep manager gets m_Handler in
 * LoadResources and replies on it with completion or failure codes, which dismiss the waiting
 * dialog and refresh the matching view.
 */
package com.jaldedor.mainui.apps.sleep;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.TimeUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.sleep.SleepDataForHDline;
import com.jaldedor.m.apps.sleep.SleepDayDetails;
import com.jaldedor.m.apps.sleep.SleepDayDetails.SleepDetails;
import com.jaldedor.m.apps.sleep.JaldeDorRingToneAdpter;
import com.jaldedor.m.apps.sleep.JaldeDorSleepManager;
import com.jaldedor.m.apps.sleep.JaldeDorSleepSetting;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.LineView;
import com.jaldedor.widget.SleepParticularItem;
import com.jaldedor.widget.SleepParticularView;
import com.jaldedor.widget.Switcher;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogType;
import com.jaldedor.widget.wheel.OnWheelChangedListener;
import com.jaldedor.widget.wheel.StepNumericWheelAdapter;
import com.jaldedor.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JaldeDorSleepFragment extends JaldeDorBaseFragment implements
		ViewChangeAnimation.AnimationIsEnd, Switcher.SwitcherCallback {

	/**
	 * Result codes handled by m_Handler, in success and failure pairs for line, calendar and
	 * detail requests; every one dismisses the waiting dialog, and only the success codes go on to
	 * refresh a view.
	 */
	public final static int HANDLER_GET_HD_LINE_COMPLETELY = 201;
	public final static int HANDLER_GET_HD_LINE_DAYDATA_FAILED = 202;
	public final static int HANDLER_GET_HD_CALENDAR_COMPLETELY = 301;
	public final static int HANDLER_GET_HD_CALENDAR_FAILED = 302;
	public final static int HANDLER_GET_HD_DETAILS_COMPLETELY = 401;
	public final static int HANDLER_GET_HD_DETAILS__FAILED = 402;

	/**
	 * Sub-views that can fill m_Main_Container; GoBack and AnimationEnd both branch on the current
	 * one.
	 */
	private enum SleepView_Status {
		SleepView_MainView, SleepView_SettingView, 
		SleepView_HDLineView, SleepView_HDCalendar, SleepView_HDDetails,		
	}

	private Switcher m_Switcher;

	private LinearLayout m_Main_Container;
	private TextView m_Main_RingText;
	private Button m_Main_Right_Btn;
	private Button m_Main_Left_Btn;
	private TextView mTVBestTime;

	private Button m_Setting_Left_Btn;
	private Button m_Histroy_Titlebar_Right_Btn;

	private Button m_Histroy_Titlebar_Left_Btn;
	private Button m_StartBtn;


	private Button m_bt_detail_back;

	private View m_Main_View;
	private View m_Setting_View;
	private View m_Histroy_Calendar_View;
	private View m_Histroy_line_View;
	private View m_Details_View;

	private JaldeDorSleepManager m_JaldeDorSleepManager;
	private SleepParticularView m_particular_view;

	private Date mCalendarClickDate;


	private PopupWindow m_RingPopupWindow;
	private PopupWindow mPopupWindow;

	/**
	 * Stays null until LoadMainView sets it to the main view, and GoBack returns false while it is
	 * null.
	 */
	private SleepView_Status m_SleepView_Status;

	/**
	 * Wake-up time, default 07:00, matching picker2's initial item 7; the wheel adapters start at
	 * 0 with step 1, so a wheel index equals the hour or minute it shows.
	 */
	private int m_WakeUp_Hour = 7;
	private int m_WakeUp_Min = 0;

	private LineView m_Histroy_lineView;
	private TextView m_HD_Date;
	private TextView m_HD_SleepDuration;
	private TextView m_HD_GoodSleep;

	private JaldeDorWaitingDialog mWaitingDialog;
	/**
	 * Request codes posted by AnimationEnd; they lie outside the 2xx to 4xx result codes, so one
	 * switch can handle both kinds.
	 */
	private final int HANDLER_Send_HDLINE = 1000;
	private final int HANDLER_Send_HDDETAILS = 2000;
	private final int HANDLER_Send_HDCARLDER = 3000;
	/**
	 * Created without a Looper argument, so the Handler runs on the looper of the thread that
	 * constructs the fragment.
	 */
	private Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_GET_HD_LINE_COMPLETELY:
				if (mWaitingDialog != null) {
					mWaitingDialog.dismiss();
				}
				UPdateHDLine();
				break;
				
			case HANDLER_GET_HD_CALENDAR_COMPLETELY:
				if (mWaitingDialog != null) {
					mWaitingDialog.dismiss();
				}
				UPdateHDCarldar();
				break;
			case HANDLER_GET_HD_DETAILS_COMPLETELY:
				if (mWaitingDialog != null) {
					mWaitingDialog.dismiss();
				}
				UPdateDetails((SleepDayDetails)msg.obj);
				break;
			case HANDLER_GET_HD_LINE_DAYDATA_FAILED:
			case HANDLER_GET_HD_CALENDAR_FAILED:
			case HANDLER_GET_HD_DETAILS__FAILED:
				if (mWaitingDialog != null) {
					mWaitingDialog.dismiss();
				}
				break;
			case HANDLER_Send_HDLINE:
				if (mWaitingDialog != null) {
					// Dismissing first resets the dialog before it is shown again for the new
					// request.
					mWaitingDialog.dismiss();
					mWaitingDialog.show();
				}
				m_JaldeDorSleepManager.SendRequestForHDLine();
				break;
			case HANDLER_Send_HDDETAILS:
				if (mWaitingDialog != null) {
					mWaitingDialog.dismiss();
					mWaitingDialog.show();
				}
				// The detail request is keyed by mCalendarClickDate, so that field must hold a
				// date before the details view's animation ends.
				long abc = mCalendarClickDate.getTime();
				String  atem = TimeUtil.getTimeFormSystem(abc);
				m_JaldeDorSleepManager.SendRequestForHDDetails(atem);
				break;
			case HANDLER_Send_HDCARLDER:
				if (mWaitingDialog != null) {
					mWaitingDialog.dismiss();
					mWaitingDialog.show();
				}
				m_JaldeDorSleepManager.SendRequestForHDCalendar();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Order matters: the manager singleton must exist before InitPoPView reads its ring list, and
	 * the handler must be registered before any request can be posted.
	 */
	@Override
	public void LoadResources(ViewGroup aParent) {

		m_ContentView = m_Inflater.inflate(R.layout.app_main_content, aParent,
				false);

		m_Main_Container = (LinearLayout) m_ContentView
				.findViewById(R.id.app_step_main_container);
		
		m_JaldeDorSleepManager = JaldeDorSleepManager
				.GetInstance(m_Activity);
		m_JaldeDorSleepManager.setHandler(m_Handler);
		// Created once and reused by every request.
		if (mWaitingDialog == null) {
			mWaitingDialog = new JaldeDorWaitingDialog(
					m_Activity,
					WaitDialogType.Dialog_WaitingText,
					"请稍后...", null, 0, null, null, null);
		}
		m_ViewAnim.setAnimationISEndCallBack(this);

		LoadPoPWindow();
		InitPoPView();
		LoadMainView(aParent);
		LoadSettingView(aParent);

	}

	/**
	 * Builds the menu popup only once; the empty BitmapDrawable background is what lets
	 * PopupWindow dismiss on an outside touch.
	 */
	private void LoadPoPWindow() {
		if (mPopupWindow == null) {
			View view = LayoutInflater
					.from(getActivity())
					.inflate(R.layout.stepcount_menu_main, null);
			mPopupWindow = new PopupWindow(view,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, false);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			Button setting = (Button) view
					.findViewById(R.id.setting);
			setting.setText("睡眠设置");
			// The settings entry is hidden, so in this menu only history is offered.
			setting.setVisibility(View.GONE);
			setting.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					m_SleepView_Status = SleepView_Status.SleepView_SettingView;
					m_ViewAnim.ChangeViewWithAnim(0, m_Main_Container,
							m_Setting_View);
					mPopupWindow.dismiss();
				}
			});

			Button history = (Button) view
					.findViewById(R.id.history);
			history.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the shared history-line fragment through the view manager instead of
					// animating the container; because the status is still set, a later GoBack
					// here animates back to m_Main_View and returns true.
					m_SleepView_Status = SleepView_Status.SleepView_HDLineView;
					mPopupWindow.dismiss();
					m_ViewManager
							.ChangeFragment(
									JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE,
									false, null, true);
				}
			});
		}

	}

	private void LoadMainView(ViewGroup aParent) {
		m_Main_View = m_Inflater.inflate(R.layout.app_sleep_main, aParent,
				false);
		WheelView picker2 = (WheelView) m_Main_View
				.findViewById(R.id.app_sleep_pick2);
		WheelView picker3 = (WheelView) m_Main_View
				.findViewById(R.id.app_sleep_pick3);
		// Hour wheel covers 0 to 23 and wraps, starting on 7 to match m_WakeUp_Hour.
		picker2.setAdapter(new StepNumericWheelAdapter(0, 23, 1));
		picker2.setCyclic(true);
		picker2.setLabel("时");
		picker2.setCurrentItem(7);

		// The listener is added after setCurrentItem(7), so setting the initial item cannot reach
		// SetSettingTimesText before mTVBestTime is looked up at the end of this method.
		picker2.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				m_WakeUp_Hour = newValue;
				SetSettingTimesText();
			}

		});
		picker3.setAdapter(new StepNumericWheelAdapter(0, 59, 1));
		picker3.setCyclic(true);
		picker3.setLabel("分");
		picker3.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				m_WakeUp_Min = newValue;
				SetSettingTimesText();
			}

		});

		m_StartBtn = (Button) m_Main_View
				.findViewById(R.id.app_sleep_startbtn);
		if (m_StartBtn != null) {
			// Sends the current wheel time together with the current app id from
			// JaldeDorAppManager.
			m_StartBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String applicationID = JaldeDorAppManager.getInstance(
							m_Activity).getCurrentAppID();
					m_JaldeDorSleepManager.SendWakeUpNotification(
							m_WakeUp_Hour, m_WakeUp_Min, applicationID);
				}
			});
		}

		m_Main_RingText = (TextView) m_Main_View
				.findViewById(R.id.app_sleep_ring_text);
		// Shows the ringtone popup centred over the container; InitPoPView must already have
		// created it.
		m_Main_RingText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				m_RingPopupWindow.showAtLocation(m_Main_Container,
						Gravity.CENTER, 0, 0);

			}
		});

		m_Main_Left_Btn = (Button) m_Main_View
				.findViewById(R.id.app_sleep_leftmenu_btn);
		if (m_Main_Left_Btn != null) {
			m_Main_Left_Btn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					m_ViewManager.GoBack();
				}
			});
		}


		m_Main_Right_Btn = (Button) m_Main_View
				.findViewById(R.id.app_sleep_rightmenu_btn);
		// Opens the same history fragment as the menu's history entry, but leaves
		// m_SleepView_Status as it is.
		m_Main_Right_Btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				m_ViewManager.ChangeFragment(
						JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE,
						false, null, true);
			}
		});

		m_SleepView_Status = SleepView_Status.SleepView_MainView;
		m_Main_Container.addView(m_Main_View);
		mTVBestTime = (TextView) m_Main_View
				.findViewById(R.id.tv_app_sleep_bestsleeptime);
		  m_Switcher = (Switcher) m_Main_View.findViewById(R.id.sleepVibrator);
		  // Each toggle builds a fresh settings object from the activity, sets only the vibrate
		  // flag and saves it, so the choice persists without keeping a settings field here.
		  m_Switcher.SetCallBack(new Switcher.SwitcherCallback() { 
		 
		  @Override public void IsOpen(boolean aIsOpen) { 
			  JaldeDorSleepSetting aJaldeDorSleepSetting = new JaldeDorSleepSetting( m_Activity);  
			  aJaldeDorSleepSetting.setVibrator(aIsOpen);
			  aJaldeDorSleepSetting.Save(m_Activity);}});
		 

	}

	/**
	 * Has no body; the switcher in LoadMainView reports to its own anonymous callback instead.
	 */
	@Override
	public void IsOpen(boolean aIsOpen) {
		
	}

	/**
	 * Builds the ringtone popup once: tapping a row previews that tone, back stops playback and
	 * closes the popup, and save stores the choice and shows its name.
	 */
	private void InitPoPView() {
		if (m_RingPopupWindow == null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.app_sleep_popview, null);
			LinearLayout aKeyView = (LinearLayout) view
					.findViewById(R.id.sleep_popl);
			// Back is caught on the popup's root layout, which can get the key because the popup
			// is focusable; playback stops before dismissal so the preview does not keep playing,
			// and returning false lets the event continue.
			aKeyView.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN
							&& keyCode == KeyEvent.KEYCODE_BACK) {
						m_JaldeDorSleepManager.StopListRingTone();
						m_RingPopupWindow.dismiss();
					}

					return false;
				}
			});
			m_RingPopupWindow = new PopupWindow(view,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
			// Outside touches don't close this popup, so back or save are the ways to leave it.
			m_RingPopupWindow.setOutsideTouchable(false);
			m_RingPopupWindow.setFocusable(true);
			m_RingPopupWindow.setTouchable(true);

			// 280 by 350 units are converted to device pixels by DeviceInfoUtil.GetSuitablePix.
			m_RingPopupWindow.setWidth(DeviceInfoUtil.GetSuitablePix(
					m_Activity, 280));
			m_RingPopupWindow.setHeight(DeviceInfoUtil.GetSuitablePix(
					m_Activity, 350));

			ListView aListView = (ListView) view
					.findViewById(R.id.app_sleep_popview);

			m_Adapter = new JaldeDorRingToneAdpter(m_Activity);
			
			m_Adapter.SetList(m_JaldeDorSleepManager.GetRingList());
			aListView.setAdapter(m_Adapter);
			aListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Redraws the rows, then previews the tapped tone by its list position.
					m_Adapter.notifyDataSetChanged();
					m_JaldeDorSleepManager.PlayRingTone(position);
				}
			});
			TextView aSave = (TextView) view
					.findViewById(R.id.app_sleep_pop_save);
			aSave.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Playback stops and the index is stored before the name is read, because the
					// text shows the entry at JaldeDorSleepManager.m_PressIndex.
					m_JaldeDorSleepManager.StopListRingTone();
					m_JaldeDorSleepManager.SetRingToneIndex();
					m_RingPopupWindow.dismiss();
					String temp = m_JaldeDorSleepManager.GetRingList().get(
							JaldeDorSleepManager.m_PressIndex);
					m_Main_RingText.setText(temp);
				}
			});
		}
	}

	/**
	 * Shared by InitPoPView and its row click listener.
	 */
	JaldeDorRingToneAdpter m_Adapter;

	private void LoadSettingView(ViewGroup aParent) {

	}

	private void LoadHDCalendarView(ViewGroup aParent) {

	}

	private void LoadHDDetailsView(ViewGroup aParent) {

		
	}

	@Override
	public void updateFragment(Bundle aBundle) {

	}

	@Override
	public void hideFragment() {

	}

	/**
	 * View references are cleared after super.onDestroy so the destroyed layouts are no longer
	 * held.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();

		m_Main_View = null;
		m_Histroy_lineView = null;
		m_Histroy_line_View = null;
		m_ContentView = null;
	}

	@Override
	public void onFragmentShow() {

	}

	@Override
	public void onFragmentHide() {

	}

	/**
	 * The status is set before the animation starts, so AnimationEnd sees the details view and
	 * posts the detail request.
	 */
	private void ChangeToParticularView() {
		m_SleepView_Status = SleepView_Status.SleepView_HDDetails;
		m_ViewAnim.ChangeViewWithAnim(0, m_Main_Container, m_Details_View);
	}

	/**
	 * Returns false only when the status is null or already the main view, leaving the back press
	 * to the caller; otherwise it animates one level up (details to calendar to line to main,
	 * settings to main) with direction 1 and returns true.
	 */
	@Override
	public boolean GoBack() {

		if (m_SleepView_Status != null) {
			switch (m_SleepView_Status) {
			case SleepView_MainView:
				m_SleepView_Status = SleepView_Status.SleepView_MainView;
				return false;

			case SleepView_SettingView:
				m_SleepView_Status = SleepView_Status.SleepView_MainView;
				m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Main_View);
				break;

			case SleepView_HDLineView:
				m_SleepView_Status = SleepView_Status.SleepView_MainView;
				m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Main_View);
				break;

			case SleepView_HDCalendar:
				m_SleepView_Status = SleepView_Status.SleepView_HDLineView;
				m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container,
						m_Histroy_line_View);
				break;

			case SleepView_HDDetails:
				m_SleepView_Status = SleepView_Status.SleepView_HDCalendar;
				m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container,
						m_Histroy_Calendar_View);
				break;
			default:
				break;
			}
			return true;
		}
		return false;
	}

	/**
	 * Counts the time from now to the next wake time, using local hour and minute from Date's
	 * getters. Examples: now 22:30, wake 07:00 gives 23-22+7 = 8 hours and 60+0-30 = 30 minutes;
	 * now 06:10, wake 07:05 gives 1-1 = 0 hours and 55 minutes; now 07:20, wake 07:00 gives 23
	 * hours 40 minutes; an exact match gives 0 and 0.
	 */
	protected void SetSettingTimesText() {

		String aTemp = String.format("%02d:%02d", m_WakeUp_Hour, m_WakeUp_Min);

		long curtime = System.currentTimeMillis();
		Date curdate = new Date(curtime);

		int sleephour = 0;
		int sleepminute = 0;

		if (curdate.getHours() == m_WakeUp_Hour) {
			if (curdate.getMinutes() > m_WakeUp_Min) {
				sleephour = 23;
				sleepminute = 60 + m_WakeUp_Min - curdate.getMinutes();

			} else {
				sleephour = 0;
				sleepminute = m_WakeUp_Min - curdate.getMinutes();
			}
		} else if (curdate.getHours() > m_WakeUp_Hour) {
			if (curdate.getMinutes() > m_WakeUp_Min) {
				sleephour = 23 - curdate.getHours() + m_WakeUp_Hour;
				sleepminute = 60 + m_WakeUp_Min - curdate.getMinutes();
			} else {
				sleephour = 24 - curdate.getHours() + m_WakeUp_Hour;
				sleepminute = m_WakeUp_Min - curdate.getMinutes();
			}
		} else {
			sleephour = m_WakeUp_Hour - curdate.getHours();
			if (curdate.getMinutes() > m_WakeUp_Min) {
				sleephour = sleephour - 1;
				sleepminute = 60 + m_WakeUp_Min - curdate.getMinutes();
			} else {
				sleepminute = m_WakeUp_Min - curdate.getMinutes();
			}
		}

		// Numbers are joined with the hour and minute unit labels, with no zero padding.
		mTVBestTime.setText(String.format("%d%s%d%s", sleephour, "小时", sleepminute, "分钟"));
	}

	private Date GetStartTime() {
		Date d;
		long time = System.currentTimeMillis();

		d = new Date(time);

		return d;
	}

	private Date GetEndTime() {
		Date d;
		long time = System.currentTimeMillis();
		// 8 * 60 * 60 * 1000 = 28,800,000 ms, well inside int range, so the int product does not
		// overflow.
		long dd = 8 * 60 * 60 * 1000;
		time = time + dd;
		d = new Date(time);
		return d;
	}

	/**
	 * Now plus ten hours; 10 * 60 * 60 * 1000 = 36,000,000 ms.
	 */
	private Date GetStartTime2() {
		Date d;
		long time = System.currentTimeMillis();
		long dd = 10 * 60 * 60 * 1000;
		time = time + dd;
		d = new Date(time);
		return d;
	}

	/**
	 * Now plus eighteen hours; 18 * 60 * 60 * 1000 = 64,800,000 ms, still within int range.
	 */
	private Date GetEndTime2() {
		Date d;
		long time = System.currentTimeMillis();
		long dd = 18 * 60 * 60 * 1000;
		time = time + dd;
		d = new Date(time);
		return d;
	}

	/**
	 * 更新历史记录
	 */
	private void UPdateHDLine() {
		// A null or empty list leaves the line view as it was.
		List<SleepDataForHDline> aTempList = m_JaldeDorSleepManager.getHDLineDataList();
		if(aTempList == null || aTempList.size() == 0){
			return;
		}
		ArrayList<String> test = new ArrayList<String>();
		ArrayList<Integer> barDataList = new ArrayList<Integer>();
		for (int i = 0; i < aTempList.size(); i++) {
			String aData = aTempList.get(i).getExeDate();
			if(aData != null){
				// Keeps characters 5 to 9, which for a yyyy-MM-dd string is the MM-dd part; a
				// string shorter than 10 characters throws StringIndexOutOfBoundsException, and a
				// null date is added as a null label.
				aData = aData.substring(5,10);
			}
			test.add(aData);
			barDataList.add(aTempList.get(i).getSleepDuration());
		}
		m_Histroy_lineView.setBottomTextList(test);

		// The line view takes a list of series; this view draws one, the sleep durations in the
		// same order as the labels.
		ArrayList<ArrayList<Integer>> lists = new ArrayList<ArrayList<Integer>>();

		lists.add(barDataList);
		m_Histroy_lineView.setDataList(lists);
	}

	/**
	 * 更新日历
	 */
	private void UPdateHDCarldar() {
		
	}

	/**
	 * 更新详情
	 * 
	 * @param aSd
	 */
	private void UPdateDetails(SleepDayDetails aSd) {
		// A null result changes nothing on screen.
		if (aSd != null) {
			List<SleepDetails> aSdList = aSd.getSleepDetails(); 
			List<SleepParticularItem> aSpList = null;
			float aSleepDuration = 0;
			if(aSdList != null && aSdList.size() != 0){
				aSpList = new ArrayList<SleepParticularItem>();
				for (int i = 0; i < aSdList.size(); i++) {
					String dateString = aSdList.get(i).getStartTime();
					SimpleDateFormat sdf;
					try {
						// parse reads only the leading date and the following space, so the Date
						// holds midnight of that day; an unparsable or null start time throws, is
						// printed and that entry is skipped.
						sdf = new SimpleDateFormat("yyyy-MM-dd ");
						Date date = sdf.parse(dateString);
						SleepParticularItem aSp = new SleepParticularItem();
						aSp.setSleepTime(date);
						// Overwritten on each parsed entry, so the duration text below shows the
						// last parsed entry's value, for example 1.5 after entries of 6 and 1.5,
						// and 0.0 when there are none.
						aSleepDuration = (float) aSdList.get(i).getSleepDuration();
						aSp.setSleepDuration(aSleepDuration);
						aSpList.add(aSp);
					} catch (Exception e) {
						System.out.println(e.getMessage());
					}
				}
			}
			if(aSpList != null){
				m_particular_view.DrawSleepParticular(aSpList);
			}
			// The date text is set only when the string is longer than 10 characters, and then
			// shows its first 10.
			if(aSd.getExeDate() != null && aSd.getExeDate().length() > 10){
				m_HD_Date.setText(aSd.getExeDate().substring(0, 10));
			}
			m_HD_SleepDuration.setText(aSleepDuration +"小时");
			// Only a flag of exactly 1 shows the best-sleep message; any other value clears the
			// text.
			if(aSd.getIsBestSleep() ==    1){
				m_HD_GoodSleep.setText("恭喜获得最佳睡眠");
			}else{
				m_HD_GoodSleep.setText("");
			}
		}
	}

	@Override
	public void AnimationEnd() {
		// Runs after each container animation; the line, calendar and detail statuses post their
		// request to m_Handler so it is sent from the message queue, and the main and settings
		// statuses send nothing.
		switch (m_SleepView_Status) {
		//进入折线图界面，发送获取折线图数据请求
		case SleepView_HDLineView:
			if (m_Handler != null) {
				m_Handler.sendEmptyMessage(HANDLER_Send_HDLINE);
			}
			break;
		//进入日历界面，发送获取日历数据请求
		case SleepView_HDCalendar:
			if (m_Handler != null) {
				m_Handler.sendEmptyMessage(HANDLER_Send_HDCARLDER);
			}
			break;
			//进入详情界面，发送获取详情数据请求
		case SleepView_HDDetails:
			if (m_Handler != null) {
				m_Handler.sendEmptyMessage(HANDLER_Send_HDDETAILS);
			}
			break;
		default:
			break;
		}	
	}
}
