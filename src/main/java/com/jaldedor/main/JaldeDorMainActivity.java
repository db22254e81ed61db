/*
 * Hosts the app's fragment-based screens and acts as their message hub. onCreate runs Init on the
 * UI thread, which sets up statistics, finds the loading views, wires the fragment manager to
 * m_Handler and starts AppService. A worker thread then copies assets, creates the static observer
 * lists, registers the connectivity receiver and creates the data managers. The worker ends by
 * posting MIAN_HANDLER_LOADINGFINISH, and the handler picks the first fragment. Other code drives
 * the sliding menu, bottom bar and exit prompts by posting the codes below through GetHander, and
 * the network receiver pushes connection changes to registered observers.
 */
package com.jaldedor.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.norterio.utils.CommonUtils;
import com.norterio.utils.ConnectionUtil;
import com.norterio.utils.FileUtil;
import com.norterio.utils.LogUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.step.StepManager;
import com.jaldedor.m.assessment.home.JaldeDorAssessmentManager;
import com.jaldedor.m.shake.JaldeDorShakeMoneyManager;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.slidingmenu.SlidingMenu;
import com.jaldedor.mainui.slidingmenuview.JaldeDorSlidingMenuFirstContent;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.network.VolleyHttpManager;
import com.jaldedor.service.AppService;
import com.jaldedor.service.AppServiceGuardReceiver;
import com.jaldedor.sync.JaldeDorSyncManager;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JaldeDorMainActivity extends FragmentActivity {

	/**
	 * Values for Message.what that m_Handler switches on, each of 1 to 11 mapping to one case; the
	 * public ones are posted by other code through GetHander.
	 */
	public static final int MAIN_HANDLER_ADDSLIDINGMENU = 1;
	public static final int MAIN_HANDLER_FINISH = 2;
	public static final int MIAN_HANDLER_SLIDINGMENUENABLED = 3;
	public static final int MIAN_HANDLER_CLOSESLIDINGMENU = 4;
	public static final int MIAN_HANDLER_SETBOTTOMBARVISIABLE = 5;
	public static final int MIAN_HANDLER_PREPARE_FINISH = 6;
	public static final int MIAN_HANDLER_PREPARE_LEAVE_ASSESSMENT = 7;
	public static final int MIAN_HANDLER_PREPARE_LEAVE_PERSONALDATA = 8;
	public static final int MIAN_HANDLER_LOADINGFINISH = 9;
	private static final int MAIN_HANDLER_NO_NETWORK = 11;

	public static boolean TESTFLAG = false;

	private final String m_AbnormalClose = "abnormalClose";

	/**
	 * Static observer lists shared across instances; they stay null until LoadMainObs runs on the
	 * worker thread started by Init.
	 */
	private static List<JaldeDorOnTouch> m_JaldeDorOnTouch = null;
	private static List<ConnectionStatusChanged> m_ConnectionOB = null;
	private JaldeDorFragmentManager m_ViewManager;
	LinearLayout m_BottomBar;
	ViewChangeAnimation m_ViewChanger;
	Button m_HealthTask;
	Button m_Communication;
	Button m_Message;
	Button m_Navigation;

	Boolean m_IsShowMenu = false;
	private SlidingMenu m_SlidingMenu;
	/**
	 * Top of the window's visible frame in pixels, rewritten by ComputeStatusBar on each focus
	 * change; being static, it can be read without an activity reference.
	 */
	public static int m_StatusBarHeight;
	private final int MAIN_HANDLER_INIT = 10;
	/**
	 * Created during construction with no explicit Looper, so it is bound to the UI thread and
	 * every case below runs there, even when the message is posted from the worker thread in Init.
	 */
	private Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message aMessage) {
			LogUtil.FunStart();
			switch (aMessage.what) {
			case MAIN_HANDLER_ADDSLIDINGMENU: {
				// m_IsShowMenu keeps a repeated ADDSLIDINGMENU message from wrapping the content a
				// second time.
				if (!m_IsShowMenu) {
					AddSlidingMenu();
				}
				break;
			}
			case MAIN_HANDLER_FINISH: {
				FinishIt();
				break;
			}
			case MIAN_HANDLER_SETBOTTOMBARVISIABLE: {
				Boolean aTemp = (Boolean) aMessage.obj;
				SetBottomBarVisiable(aTemp);
				break;
			}
			case MIAN_HANDLER_SLIDINGMENUENABLED: {
				if (m_SlidingMenu != null) {
					m_SlidingMenu.setEnabled((Boolean) aMessage.obj);
				}
				break;
			}
			case MIAN_HANDLER_CLOSESLIDINGMENU: {
				HideLoadingFlash();
				if (m_SlidingMenu != null && m_SlidingMenu.isMenuShowing()) {
					m_SlidingMenu.toggle();
				}
				break;
			}
			case MIAN_HANDLER_PREPARE_FINISH: {
				Toast aT = Toast.makeText(JaldeDorMainActivity.this, "再按一次退出", Toast.LENGTH_SHORT);
				aT.show();
				break;
			}
			case MIAN_HANDLER_PREPARE_LEAVE_ASSESSMENT: {
				Toast aT = Toast.makeText(JaldeDorMainActivity.this, "再按一次离开评估", Toast.LENGTH_SHORT);
				aT.show();
				break;
			}
			case MIAN_HANDLER_PREPARE_LEAVE_PERSONALDATA: {
				Toast aT = Toast.makeText(JaldeDorMainActivity.this, "再按一次离开个人资料", Toast.LENGTH_SHORT);
				aT.show();
				break;
			}
			case MIAN_HANDLER_LOADINGFINISH: {
				// arg1 picks the first screen: 2 opens login, 1 opens navigation, and anything
				// else, including the default 0 of an obtained message, opens the welcome
				// fragment.
				if (2 == aMessage.arg1) {
					m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null, true);
				} else if (1 == aMessage.arg1) {
					m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT, false, null, true);
				} else {
					m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.WELCOMEHORIZONTALFRAGMENT, false, null, true);
				}
				break;
			}
			case MAIN_HANDLER_INIT: {
				// Init is reachable here as well as through the direct call in onCreate.
				Init();
				break;
			}
			case MAIN_HANDLER_NO_NETWORK: {
				CommonUtils.showToast(JaldeDorMainActivity.this, "请检查网络");
				break;
			}
			default:
				break;
			}
			LogUtil.FunEnd();
		}

	};

	JaldeDorWaitingDialog m_JaldeDorWaitingDialog;

	SharedPreferences mConfigSP;
	SharedPreferences.Editor mCofigEditor;
	/**
	 * Preferences file and key used by the one-time cleanup in CleanOldFile.
	 */
	private static final String OldFile = "OldFile";
	private static final String OldFileIsFirst = "OLDFILEFLAG";

	View m_loading_flash;

	public interface JaldeDorOnTouch {
		boolean OnTouch(MotionEvent aEvent);
	}

	public static void AddConnectionOB(ConnectionStatusChanged aOb) {
		// An observer added before LoadMainObs has created the list is dropped, because the null
		// check skips the add.
		if (null != m_ConnectionOB) {
			m_ConnectionOB.add(aOb);
		}
	}

	public interface ConnectionStatusChanged {
		void ConnectionStatusChange(ConnectionUtil.ConnectionStatus aStatus);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (m_SlidingMenu != null) {
			boolean isMenuShow = m_SlidingMenu.isMenuShowing();
			if (isMenuShow) {
				return super.dispatchTouchEvent(ev);
			}
		}

		if (null != m_JaldeDorOnTouch) {
			m_JaldeDorOnTouch.size();
		}
		return super.dispatchTouchEvent(ev);

	}

	public static void AddOnTouchListener(JaldeDorOnTouch aJaldeDorOnTouch) {
		m_JaldeDorOnTouch.add(aJaldeDorOnTouch);
	}

	/**
	 * Hands out the UI-thread handler so fragments and helpers can post the message codes above.
	 */
	public Handler GetHander() {
		return m_Handler;
	}

	boolean StrictModeFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// StrictModeFlag is false as declared, so the policy that logs every detected thread
		// violation is only applied if the field is changed.
		if (StrictModeFlag) {
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
		}

		if (null != savedInstanceState) {
			LogUtil.d("--->savedInstanceState is not null ");
		}
		setContentView(R.layout.activity_xi_niao_main);
		// Init runs on every creation, including recreation from saved state; the bundle itself is
		// only logged.
		Init();
	}

	@Override
	protected void onPause() {
		// Paired with the bind in onResume, so the step service is bound only between onResume and
		// onPause; the shake listener follows the same pairing.
		StepManager.getInstance(this).unbindAppService();
		super.onPause();
		JaldeDorShakeMoneyManager.getInstace(this).UnRegister();

	}

	@Override
	protected void onResume() {
		StepManager.getInstance(this).bindAppService();
		super.onResume();
		JaldeDorShakeMoneyManager.getInstace(this).RegisterIt();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Marks the bundle and flushes the step, app and assessment managers, since the process
		// may be killed after state is saved.
		outState.putBoolean(m_AbnormalClose, true);
		MgrSave();

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		LogUtil.FunStart();
		// Stops connectivity callbacks before the managers are saved.
		unregisterReceiver(m_NetWorkReceiver);
		MgrSave();

		LogUtil.FunEnd();
		super.onDestroy();
		// Ends the whole process after teardown, so the static lists, m_StatusBarHeight and
		// singleton managers start fresh on the next launch.
		System.exit(0);
	}

	/**
	 * Shared by onSaveInstanceState and onDestroy so both paths persist the same three managers.
	 */
	private void MgrSave() {
		StepManager.getInstance(this).Save();
		JaldeDorAppManager.getInstance(this).Save();
		JaldeDorAssessmentManager.getInstance(this).Save();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		ComputeStatusBar();
	}

	private void Init() {
		// The UI-thread steps come first because LoadFragmentManager must give m_ViewManager its
		// FragmentManager and handler before the worker's LoadDataMgr posts
		// MIAN_HANDLER_LOADINGFINISH.
		LogUtil.FunStart();
		LoadAnalysisPart();
		LoadUIComponents();
		LoadFragmentManager();
		StartService();

		// Order inside the worker matters: the observer lists exist before the receiver is
		// registered, because onReceive iterates m_ConnectionOB, and LoadDataMgr runs last so the
		// first screen is chosen after the managers exist.
		new Thread(new Runnable() {
			@Override
			public void run() {
				LoadNecessaryResource();
				LoadMainObs();
				LoadSystemComponets();
				LoadDataMgr();
			}
		}).start();

		// Runs on the UI thread right after the worker starts, without waiting for it.
		AppServiceGuardReceiver.scheduleNextPedometerAlarm(this);
		LogUtil.FunEnd();
	}

	private void LoadAnalysisPart() {
		// 百度统计
		StatService.setDebugOn(true);
		StatService.setLogSenderDelayed(5);
		StatService.setSendLogStrategy(this, SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
	}

	private void LoadUIComponents() {
		m_JaldeDorWaitingDialog = new JaldeDorWaitingDialog(this, null, null, null, 0, null, null, null);
		m_loading_flash = findViewById(R.id.main_loading_flash);
	}

	private BroadcastReceiver m_NetWorkReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			// Connection_Lost is reported when neither mobile nor Wi-Fi is connected. A device with
			// no mobile network info counts as having no mobile connection.
			if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {

				// Observers are told in the order they were added; onReceive runs on the UI thread
				// because the receiver is registered without a Handler.
				int aSize = m_ConnectionOB.size();

				for (int i = 0; i < aSize; i++) {
					m_ConnectionOB.get(i).ConnectionStatusChange(ConnectionUtil.ConnectionStatus.Connection_Lost);
				}
				LogUtil.d("--->unconnect network");
			} else {
				int aSize = m_ConnectionOB.size();
				for (int i = 0; i < aSize; i++) {
					m_ConnectionOB.get(i).ConnectionStatusChange(ConnectionUtil.ConnectionStatus.Connection_Fine);
				}
				LogUtil.d("--->connect network");
			}
		}

	};

	private void LoadSystemComponets() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(m_NetWorkReceiver, intentFilter);
	}

	private void LoadMainObs() {
		// Replaces both static lists, so observers added before Init runs again are discarded.
		m_JaldeDorOnTouch = new ArrayList<JaldeDorOnTouch>();
		m_ConnectionOB = new ArrayList<ConnectionStatusChanged>();
	}

	private void LoadFragmentManager() {
		m_ViewChanger = ViewChangeAnimation.GetInstance(this);
		m_ViewManager = JaldeDorFragmentManager.GetViewManagerInstance();
		// The fragment manager is a singleton, so each Init rebinds it to this activity's
		// FragmentManager and handler.
		m_ViewManager.SetFragmentManager(getSupportFragmentManager());
		m_ViewManager.SetHandler(m_Handler);
	}

	private void LoadNecessaryResource() {
		ConnectionUtil.checkNetworkType(this);
		LogUtil.d(ConnectionUtil.m_ConnectionStatus.toString());
		// The asset copy gets its own thread and is not waited for, so the observer lists,
		// receiver and data managers are set up while Config and res may still be copying.
		new Thread(new Runnable() {

			@Override
			public void run() {
				FileUtil.CopyAssets(JaldeDorMainActivity.this, "Config", FileUtil.StoragePath(JaldeDorMainActivity.this) + "/Config");
				FileUtil.CopyAssets(JaldeDorMainActivity.this, "res", FileUtil.StoragePath(JaldeDorMainActivity.this) + "/res");
			}
		}).start();

	}

	private void ComputeStatusBar() {
		Rect rect = new Rect();
		Window win = getWindow();
		win.getDecorView().getWindowVisibleDisplayFrame(rect);
		// The top edge of the visible display frame is the height taken by the status bar.
		m_StatusBarHeight = rect.top;
	}

	public void ShowFloatWindows(View aBGview) {

	}

	public JaldeDorFragmentManager GetViewManager() {
		return m_ViewManager;
	}

	public void AddSlidingMenu() {
		LogUtil.FunStart();
		// The menu goes behind the whole screen: the activity's layout becomes its content.
		ViewGroup aRoot = (ViewGroup) findViewById(android.R.id.content);
		// android.R.id.content holds the layout set in onCreate as its first child; it is detached
		// because a view can have only one parent before SlidingMenu adopts it.
		View aMain = aRoot.getChildAt(0);
		aRoot.removeView(aMain);
		m_SlidingMenu = new SlidingMenu(this);
		m_SlidingMenu.setMenu(new JaldeDorSlidingMenuFirstContent(this));
		m_SlidingMenu.setContent(aMain);
		aRoot.addView(m_SlidingMenu);
		// Read by the ADDSLIDINGMENU case to skip later requests.
		m_IsShowMenu = true;
		LogUtil.FunEnd();
	}

	public void AddAlertWindow() {
	}

	public void OpenAlertWindow(String aInfo) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open sliding menu and consumes the key; otherwise the fragment
		// manager's GoBack decides, and its result tells Android whether the key was handled.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (m_SlidingMenu != null) {
				if (m_SlidingMenu.isMenuShowing()) {
					m_SlidingMenu.toggle();
					return true;
				}
			}

			return GoBack();
		} else {
			// Any other key resets m_LeaveTime to 0 and then goes to the default handling.
			JaldeDorFragmentManager.m_LeaveTime = 0;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void FinishIt() {
		// Ends the statistics page before finishing; reached through MAIN_HANDLER_FINISH.
		StatService.onPageEnd(this, "MainActivity OnPause");
		finish();
	}

	public void ShowTitleBarPopUp() {
	}

	public boolean GoBack() {
		return m_ViewManager.GoBack();
	}

	public void SetBottomBarInVisible() {
		if (m_BottomBar != null) {
			m_BottomBar.setVisibility(View.INVISIBLE);
		}
	}

	public void SetBottomBarVisiable(boolean aVisiable) {
		// Animates only when the requested state differs from the current visibility, so a
		// repeated call does nothing; a null bar is ignored.
		if (m_BottomBar != null) {
			AnimationSet localAnimationSet = null;
			if ((aVisiable) && (m_BottomBar.getVisibility() != View.VISIBLE)) {
				localAnimationSet = m_ViewChanger.CreateAnimSet(0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, m_BottomBar, true);
			} else if ((!aVisiable) && (m_BottomBar.getVisibility() != View.GONE)) {
				// Hiding sets GONE before the animation starts; the show branch does not change
				// visibility here.
				m_BottomBar.setVisibility(View.GONE);
				localAnimationSet = m_ViewChanger.CreateAnimSet(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 0.0F, m_BottomBar, false);
			}
			if (null != localAnimationSet) {
				m_BottomBar.startAnimation(localAnimationSet);
			}
		}

	}

	private void LoadDataMgr() {
		LogUtil.FunStart();
		CleanOldFile();
		// Creates the singletons off the UI thread; the image cache is given Volley's request
		// queue and the name ImageCache.
		UserInfoManager.getInstance(this);
        UserInfoRequestManager.getInstance(this);
		JaldeDorSyncManager.GetInstance();
		BitmapCacheManager.getInstance().init(this, "ImageCache", 0, 0, VolleyHttpManager.getInstance(this).getRequestQueue());
		StepManager.getInstance(this);
		JaldeDorSocialManager.GetInstance(this);

		// Posted through the handler because this runs on the worker thread and fragment changes
		// have to happen on the UI thread; a returning user gets arg1 1 and so the navigation
		// fragment.
		if (UserInfoManager.getInstance(this).getEverLaunchStatus()) {
			Message aMg = m_Handler.obtainMessage();
			aMg.what = (MIAN_HANDLER_LOADINGFINISH);
			aMg.arg1 = 1;
			m_Handler.sendMessage(aMg);
		} else {
			Message aMg = m_Handler.obtainMessage();
			aMg.what = (MIAN_HANDLER_LOADINGFINISH);
			m_Handler.sendMessage(aMg);
		}

		LogUtil.FunEnd();
	}

	public void ShowWaitingDialog() {
		// m_JaldeDorWaitingDialog is created in LoadUIComponents, so both dialog methods rely on
		// Init having run.
		m_JaldeDorWaitingDialog.show();
		LogUtil.d("dialog", "show");
	}

	public void DimissWaitingDialog() {
		m_JaldeDorWaitingDialog.dismiss();
		LogUtil.d("dialog", "dismiss");
	}

	public void HideLoadingFlash() {
		// Called by the CLOSESLIDINGMENU case, so closing the menu through the handler also
		// removes the startup loading view.
		m_loading_flash.setVisibility(View.GONE);
	}

	public void SetOrientation(boolean aIsLandscape) {
		if (aIsLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void StartService() {
		Intent aStartIntent = new Intent(this, AppService.class);
		// Starts AppService with an explicit intent through startService.
		startService(aStartIntent);
	}

	private void CleanOldFile() {
		// MODE_MULTI_PROCESS lets the flag be read across processes that share this preferences
		// file.
		SharedPreferences mSp = getSharedPreferences(OldFile, Context.MODE_MULTI_PROCESS);
		boolean m_IsExists = false;
		if (null != mSp) {
			m_IsExists = mSp.getBoolean(OldFileIsFirst, false);
		}
		// The flag is written only when Config/Assessment exists, so a launch that finds no folder
		// checks again next time.
		if (!m_IsExists) {
			String aPath = FileUtil.StoragePath(this) + "/" + "Config" + "/" + "Assessment";
			File aOldPath = new File(aPath);
			if (aOldPath.exists()) {
				try {
					SharedPreferences.Editor editor = mSp.edit();
					// The flag is committed before the delete, so if deletion throws the cleanup
					// is not tried again on later launches.
					editor.putBoolean(OldFileIsFirst, true);
					editor.commit();
					FileUtil.deleteFolderFile(aPath, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
