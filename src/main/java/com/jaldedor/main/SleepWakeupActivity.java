/*
 * Shows the sleep alarm screen above the lock screen, with the current time and the sleep and
 * wake-up times from the launch intent's extras. Three seconds after resume, a sliding unlock
 * control replaces the buttons. Unlocking stops the ringtone and vibration and brings the buttons
 * back. Cancel cancels the pending wake-up alarm and closes the screen. Wake-up sends a
 * save-record request to the sleep manager, switches to an evaluation layout and asks for a
 * good-sleep evaluation. Timer threads and the sleep manager all report through the one
 * main-thread Handler, which the manager holds from onCreate until onDestroy.
 */
package com.jaldedor.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.FileUtil;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.receiver.JaldeDorAppSleepReceiver;
import com.jaldedor.m.apps.sleep.SleepDayDetails;
import com.jaldedor.m.apps.sleep.JaldeDorSleepManager;
import com.jaldedor.service.AppService;
import com.jaldedor.widget.SlidingButton;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SleepWakeupActivity extends Activity implements SlidingButton.OnUnclockListener,
		View.OnClickListener {

	public static final String mfs_wakeupaction = "android.intent.action.SLEEPWAKEUP";
	/**
	 * The ids are offsets from 70000: lock is 70001, clock tick 70002, save success 70003 and save
	 * failure 70004, so they stay apart from the 100 and 101 codes below.
	 */
	protected static final int mfi_base_msgid = 70000;
	protected static final int mfi_lock_msgid = (mfi_base_msgid + 1);
	protected static final int mfi_current_time = (mfi_base_msgid + 2);
	protected static final int mfi_savesleepdetail_success = (mfi_base_msgid + 3);
	protected static final int mfi_savesleepdetail_failed = (mfi_base_msgid + 4);
	
	/**
	 * These codes carry the evaluation reply that arrives on mHandler, the Handler given to the
	 * sleep manager in onCreate.
	 */
	public static final int HANDLER_GET_SINGLERECORD_COMPLETELY =  100;
	public static final int HANDLER_GET_SINGLERECORD_FAILED =  101;
	
	
	// -----
	Timer mTimer;
	/**
	 * mTimer is the one-shot lock timer and mCurrentTimer the once-a-minute clock; onDestroy
	 * cancels both.
	 */
	Timer mCurrentTimer;

	private JaldeDorWaitingDialog mWaitingDialog;

	public static String ACTION_SLEEP_PLAYTONE = "COM.JALDEDOR.ACTION_SLEEP_PLAYTONE";

	// ---------------------------private
	// var.----------------------------------------------------------
	private static SleepWakeupActivity mCurThis = null;
	private SlidingButton mSlidingButton;
	protected LinearLayout mLayoutButttons;
	private Button mBtCancel;
	private Button mBtWakeup;
	private Bundle mBundle;
	
	private Button mBtConfirm;
	
	private TextView mTVCurrenttime;
	private TextView mTVSleeptime;
	private TextView mTVWakeuptime;
	private TextView mTVEvaluation;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			LogUtil.d("WW",msg.what+"  What");
			// Any non-zero arg2 counts as a failure whatever the message code: the dialog is
			// dismissed and the obj text, if it is a String, is shown as a toast.
			if (msg.arg2 != 0) {
				// request err
				if (mWaitingDialog != null)
					mWaitingDialog.dismiss();

				if (msg.obj instanceof String) {
					String se = (String) msg.obj;
					Toast.makeText(SleepWakeupActivity.this, se, Toast.LENGTH_SHORT).show();
				}

				if(mIsSaveSleepDetail)
				{
					// The flag is cleared before SaveSleepData, so a second failure does not start
					// another save.
					mIsSaveSleepDetail=false;
					SaveSleepData();
				}

			} else {

				switch (msg.what) {
				case mfi_lock_msgid:

					// This runs 3000 ms after the first onResume and swaps the buttons for the
					// sliding unlock control.
					mSlidingButton.setVisibility(View.VISIBLE);
					mLayoutButttons.setVisibility(View.INVISIBLE);

					break;

				case mfi_current_time: {
					long _curtime = System.currentTimeMillis();
					Date _curdate = new Date(_curtime);

					// A time of 7:05 is shown as "07:05"; the deprecated Date getters use the
					// default time zone.
					String _sCurrentTime = String.format("%02d:%02d",
							_curdate.getHours(), _curdate.getMinutes());
					mTVCurrenttime.setText(_sCurrentTime);

				}
					break;
				case mfi_savesleepdetail_failed:
					mWaitingDialog.dismiss();
					break;

				case mfi_savesleepdetail_success:

					
					mWaitingDialog.dismiss();

					Toast.makeText(SleepWakeupActivity.this,
							"已经将睡眠数据保存到本地", Toast.LENGTH_SHORT).show();

					break;
				case HANDLER_GET_SINGLERECORD_COMPLETELY:
				{
					// A null result leaves the evaluation text as it was.
					if(msg.obj!=null)
					{
						SleepDayDetails aSd = (SleepDayDetails)msg.obj;
						
						int _IsBestSleep = aSd.getIsBestSleep();
						// Only the exact value 1 counts as best sleep.
						if(_IsBestSleep==1)
						{
							mTVEvaluation.setText("恭喜你获得了最佳睡眠");
						}else
						{
							mTVEvaluation.setText("你没有获得最佳睡眠");
						}
					}
					
				}
					break;
					case HANDLER_GET_SINGLERECORD_FAILED:
					{
						mTVEvaluation.setText("暂无数据");
					}
						break;
				default:
					break;
				}
			}
		};
	};


	private JaldeDorSleepManager m_JaldeDorSleepManager;
	Boolean mIsSaveSleepDetail = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These flags let the alarm screen show over the keyguard and switch the display on.
		this.getWindow()
				.addFlags(
						WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
								| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setContentView(R.layout.app_sleep_wakeup);

		m_JaldeDorSleepManager = JaldeDorSleepManager.GetInstance(this);

		// The manager's replies come back to this activity only while this Handler is registered;
		// onDestroy clears it.
		m_JaldeDorSleepManager.setHandler(mHandler);

		// onResume, SetSleepAndWakeupTime and GetAppID all read these extras, so the activity must
		// be started with them.
		mBundle = this.getIntent().getExtras();

		Init();

	}

	protected void Init() {

		// A static handle lets GetCurrentInstance reach the live screen; onDestroy sets it back to
		// null.
		mCurThis = this;

		mSlidingButton = (SlidingButton) findViewById(R.id.my_slidingbutton);
		mSlidingButton.SetOnUnclockListener(this);

		mLayoutButttons = (LinearLayout) findViewById(R.id.id_app_sleep_wakeup_activity_buttons);

		mBtCancel = (Button) findViewById(R.id.id_bt_app_sleep_wakeup_activity_cancel);
		mBtCancel.setOnClickListener(this);

		mBtWakeup = (Button) findViewById(R.id.id_bt_app_sleep_wakeup_activity_wakeup);
		mBtWakeup.setOnClickListener(this);

		mTVCurrenttime = (TextView) findViewById(R.id.tv_app_sleep_wakeupactivity_currenttime);
		mTVSleeptime = (TextView) findViewById(R.id.tv_app_sleep_wakeupactivity_sleeptime);
		mTVWakeuptime = (TextView) findViewById(R.id.tv_app_sleep_wakeupactivity_wakeuptime);
		
		
		
		TimerTask _curtask = new TimerTask() {

			@Override
			public void run() {
				mHandler.sendEmptyMessage(mfi_current_time);
			}
		};

		mCurrentTimer = new Timer();
		// The first tick comes after 1 s and then every 60 s, so the clock text is blank for the
		// first second.
		mCurrentTimer.schedule(_curtask, 1000, 60000);

		if (mWaitingDialog == null) {
			mWaitingDialog = new JaldeDorWaitingDialog(this, null, null, null, 0,
					null, null, null);
		}

	}

	/**
	 * Returns null when no wake-up screen exists.
	 */
	public static SleepWakeupActivity GetCurrentInstance() {

		return mCurThis;
	}

	protected void onStart() {

		super.onStart();
	}

	protected void onDestroy() {

		// Cancelling both timers stops ticks from being posted to a destroyed activity.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mCurrentTimer != null) {
			mCurrentTimer.cancel();
			mCurrentTimer = null;
		}

		mWaitingDialog = null;

		mCurThis = null;

		m_JaldeDorSleepManager.setHandler(null);

		super.onDestroy();
	}

	protected void onStop() {

		super.onStop();
	}

	protected void onResume() {

		long _what = mBundle.getLong("app_sleep_sleeptime", 0);
		
		String _sendmsg = String.format("%d", _what);

		// mTimer is reset only in onDestroy, so the lock is scheduled once per instance and a
		// later resume does not lock the screen again.
		if (mTimer == null) {
			TimerTask _task = new TimerTask() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(mfi_lock_msgid);
				}
			};

			mTimer = new Timer();

			mTimer.schedule(_task, 3000);
		}

		SetSleepAndWakeupTime();

		super.onResume();
	}

	protected void SetSleepAndWakeupTime() {

		// A missing extra defaults to 0, which is shown as the epoch's local hour and minute.
		long _sleeptime = mBundle.getLong("app_sleep_sleeptime", 0);
		long _wakeuptime = mBundle.getLong("app_sleep_wakeuptime", 0);

		Date _tempsleep = new Date(_sleeptime);
		Date _tempwakeup = new Date(_wakeuptime);

		String _strsleep = String.format("%02d:%02d", _tempsleep.getHours(),
				_tempsleep.getMinutes());
		String _strwakeup = String.format("%02d:%02d", _tempwakeup.getHours(),
				_tempwakeup.getMinutes());

		mTVSleeptime.setText(_strsleep);
		mTVWakeuptime.setText(_strwakeup);
	}

	/**
	 * OnUnclockListener.
	 **/
	@Override
	public void onUnclock() {

		// Unlocking shows the buttons and silences the alarm through the receiver's static stop
		// methods.
		mSlidingButton.setVisibility(View.INVISIBLE);

		mLayoutButttons.setVisibility(View.VISIBLE);
		JaldeDorAppSleepReceiver.StopRingTone();
		JaldeDorAppSleepReceiver.StopVibrator();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.id_bt_app_sleep_wakeup_activity_cancel: {
			// The alarm is cancelled first, then the ringtone and vibration are stopped, before
			// the screen closes.
			CancelAlarm();
			JaldeDorAppSleepReceiver.StopRingTone();
			JaldeDorAppSleepReceiver.StopVibrator();
			finish();
		}
			break;
		case R.id.id_bt_app_sleep_wakeup_activity_wakeup: {

			JaldeDorAppSleepReceiver.StopRingTone();
			JaldeDorAppSleepReceiver.StopVibrator();

			LogUtil.d("WW", "SendDate");
			
			// The current moment is passed as the wake-up time of the record.
			m_JaldeDorSleepManager.SendRequestForSaveRecord(System.currentTimeMillis());

			// LoadConfirmView replaces the whole layout, so the views found in Init are no longer
			// on screen.
			LoadConfirmView();

		}
			break;

		default:
			break;
		}
	}

	private void CancelAlarm() {

		Intent _It = new Intent();
		_It.setAction(AppService.ACTION_APP_SLEEP_WAKEUP);

		// AlarmManager.cancel matches on an equal Intent, here the same action with request code
		// 0, so this cancels an alarm registered the same way.
		PendingIntent Pending_Intent = PendingIntent.getBroadcast(this, 0, _It,
				0);

		// 得到系统的提醒服务
		AlarmManager m_AlarmManager = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);

		m_AlarmManager.cancel(Pending_Intent);
	}

	protected void UploadSleepData() {
		
		String str_time = TimeUtil.getCurrentTimeYMDHMS();


		m_JaldeDorSleepManager.SendRequestForGoodSleep();

	}

	protected void SaveSleepData() {

		Thread savethread = new Thread() {

			@Override
			public void run() {
			}
		};

		// The dialog is shown before the thread starts; the save success or failure messages, or
		// the error path, dismiss it.
		mWaitingDialog.show();

		savethread.start();

	}

	protected void LoadConfirmView()
	{
		setContentView(R.layout.app_sleep_evaluation);

		
		mBtConfirm = (Button)findViewById(R.id.bt_app_sleep_evaluation_confirm);
		// Confirm opens the main activity and then finishes this one.
		mBtConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent aIt = new Intent(SleepWakeupActivity.this,JaldeDorMainActivity.class);

				SleepWakeupActivity.this.startActivity(aIt);
				
				SleepWakeupActivity.this.finish();
				
				
			}
		});
		
		
		// mTVEvaluation is looked up before UploadSleepData, so the evaluation reply has a view to
		// write into.
		mTVEvaluation = (TextView)findViewById(R.id.tv_app_sleep_evaluation);
		
		UploadSleepData();
		
		
	}
	
	// 获取缓存文件名
	private String getSaveCacheFileName() {

		// Gives, for example, "app_sleep.xml" when the launch extras carry no application id.
		String strFileName = String.format("%s.xml", GetAppID());

		return strFileName;

	}

	private String GetAppID() {

		String szid = mBundle.getString("app_sleep_applicationid");

		if (szid == null) {
			szid = String.format("%s", "app_sleep");
		}

		return szid;
	}

	private String GetStoragePath() {

		// Builds <storage>/data/<current user id>/appdatas.
		String szpath = FileUtil.StoragePath(this) + "/" + "data"
				+ "/"
				+ UserInfoManager.currentJaldeDorID()
				+ "/"
				+ "appdatas";

		return szpath;
	}

}
