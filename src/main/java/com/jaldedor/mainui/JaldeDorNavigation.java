/*
 * Runs the home page: it loads the layout, hooks the feature tiles to one click listener, and
 * waits for the entry animation before it reads the login state. The login outcome switches
 * between the logged-out panel and the logged-in panel, and turns pull-to-refresh on or off. On
 * success it asks the navigation manager for the wallet sum, and the reply comes back through
 * NavigationHandler, which then updates the money text and requests shake chances. Listeners and
 * the handler registered in LoadResources and viewAnimationFinished are released in onDestroyView.
 */
package com.jaldedor.mainui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.dialog.JaldeDorMainMaskFirstDialog;
import com.jaldedor.dialog.JaldeDorMainMaskFirstDialog.MainMaskFirstDialogBack;
import com.jaldedor.dialog.JaldeDorShakeDialog;
import com.jaldedor.dialog.JaldeDorShakeDialog.ShakeDialogDimss;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.Taskhomepager.JaldeDorNavigationMangaer;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoManager.CurrentUserChangeListner;
import com.jaldedor.m.account.UserInfoManager.LoginStatus;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.apps.step.AppServiceConnection;
import com.jaldedor.m.apps.step.StepManager;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.m.message.MessageManager.OnMessageSumUpdateListener;
import com.jaldedor.m.message.MessageSum;
import com.jaldedor.m.plan.PlanManager;
import com.jaldedor.m.shake.JaldeDorShakeMoneyManager;
import com.jaldedor.m.update.AutoUpdateManager;
import com.jaldedor.m.wallet.WalletInfoData;
import com.jaldedor.m.wallet.JaldeDorWalletDataManager;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.sync.JaldeDorSyncUpLoader;
import com.jaldedor.widget.CounterImageView;
import com.jaldedor.widget.JaldeDorNetworkImageView;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogBack;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogType;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * The fragment serves as its own callback for user changes, message counts, the waiting dialog's
 * back key, the first-run mask dialog and shake dialog dismissal.
 */
public class JaldeDorNavigation extends JaldeDorBaseFragment implements CurrentUserChangeListner, OnMessageSumUpdateListener,
		WaitDialogBack, MainMaskFirstDialogBack, ShakeDialogDimss {

	/**
	 * Used as the request tag for requestGetMySum, so BackEvent and onDestroyView can cancel those
	 * requests with the same tag.
	 */
	public static final String TAG = JaldeDorNavigation.class.getName();

	/**
	 * Static, and holds the fragment only weakly, so a message still in the queue does not keep a
	 * destroyed fragment alive.
	 */
	public static class NavigationHandler extends Handler {

		private WeakReference<JaldeDorNavigation> mOuterRef;

		public NavigationHandler(JaldeDorNavigation outer) {
			mOuterRef = new WeakReference<JaldeDorNavigation>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			JaldeDorNavigation outer = mOuterRef.get();
			// If the fragment has already been collected, the message is dropped without any
			// effect.
			if (outer != null) {

				// 关闭所有等待
				if (outer.m_WaitingDialog != null) {
					// Any message first ends the waiting dialog and the refresh spinner, so an
					// error reply clears them just as a success does.
					outer.m_WaitingDialog.dismiss();
				}
				// 关闭所有刷新
				outer.closeAllPullRefreshView();

				// A nonzero arg2 marks an error. obj is shown as a toast only when it is a String;
				// otherwise null is passed to showToast.
				if (msg.arg2 != 0) {

					String tMessage = null;
					if (msg.obj instanceof String) {
						tMessage = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, tMessage);

				} else {
					switch (msg.what) {
					/**
					 * 获取我的总数
					 */
					case 40101:
						outer.updatetMySum();
						break;
					/** 显示返回的提示信息 */
					case 40102: {

						if (msg.obj instanceof String) {

							String tResult = (String) msg.obj;

							CommonUtils.showToast(outer.m_Activity, tResult);

						}

					}
						break;
					// Posted by AnimationFinished, so the login flow runs later from the message
					// queue rather than inside the animation callback.
					case HANDLER_EVENT_ANIMATION_FINISHED:
						outer.viewAnimationFinished();
						break;

					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * 动画执行完毕
	 */
	public static final int HANDLER_EVENT_ANIMATION_FINISHED = 2000;

	/**
	 * Kept in a field so that onDestroyView unregisters the very same reference that LoadResources
	 * registered.
	 */
	private WeakReference<OnMessageSumUpdateListener> mWeakListener;
	private UserInfoManager m_UserInfoManager;// 用户管理
	private UserInfoManager.LoginStatus mLoginStatus;// 登录状态
	private CounterImageView m_Title_Right_Btn;// 右侧消息按钮
	private JaldeDorNetworkImageView mHeadPortraitView;// 用户头像
	private TextView m_Title_Txt;// 标题文本
	private RelativeLayout m_rl_mytask;
	private RelativeLayout m_rl_sevendaytarget;
	private RelativeLayout m_rl_healthexamination;
	private RelativeLayout m_rl_comrace;
	private RelativeLayout m_rl_quzni;
	private RelativeLayout m_rl_healthtools;
	private SwipeRefreshLayout m_PullRefreshView;// 刷新
	/**
	 * Static, so it counts LoadResources calls across all instances for the life of the process.
	 * doLoginFlow uses it to show the login-failed toast on the first entry only: the first
	 * instance sees 1 and shows it, a later instance sees 2 and stays silent.
	 */
	private static int mEnterCount = 0;// 进入的次数
	private TextView m_tvMoney;// 页面上的奇币数
	private NavigationHandler m_Handler;// 邮箱
	private JaldeDorWaitingDialog m_WaitingDialog;

	int mCurrentImageIndex = 0;
	/**
	 * One shared listener for the avatar-less tiles and the message button; it dispatches on the
	 * view id.
	 */
	private HomePageButtonClick btclicklistener = new HomePageButtonClick();// 点击事件

	/**
	 * The order matters here. The handler must exist before setHandle gives it to the manager, and
	 * the content view must be inflated before LoadTitleBar, LoadMenuButtonGroup and the
	 * findViewById calls search it.
	 */
	@Override
	public void LoadResources(ViewGroup aParent) {
		m_UserInfoManager = UserInfoManager.getInstance(this.m_Activity);
		m_Handler = new NavigationHandler(this);

		// 注册消息总数更新事件；
		mWeakListener = new WeakReference<OnMessageSumUpdateListener>(this);
		MessageManager.getInstance(m_Activity).registerMessageSumUpdateListener(mWeakListener);
		// 加载等待框
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null,
				null, null);
		m_WaitingDialog.setBacklistener(this);
		m_ContentView = m_Inflater.inflate(R.layout.homepagenew, aParent, false);
		JaldeDorNavigationMangaer.getInstance(m_Activity).setHandle(m_Handler);
		LoadTitleBar(aParent);
		LoadMenuButtonGroup();
		// The message button and the avatar stay invisible until BeginNavigation shows them after
		// a successful login.
		HideTitleBarItem();
		RelativeLayout aRelativeLayout = (RelativeLayout) m_ContentView.findViewById(R.id.homepage_pic_layout);
		if (aRelativeLayout != null) {
			aRelativeLayout.setOnClickListener(this.btclicklistener);
		}
		// Starts in the logged-out look (big icon shown, login info hidden) until doLoginFlow
		// decides otherwise.
		SetAccountLayoutVisible(true);
		mEnterCount++;// 每次进入加一

		m_PullRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.srl_id_main_refresh);
		if (m_PullRefreshView != null) {
			m_PullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
					R.color.holo_orange_light, R.color.holo_red_light);
			m_PullRefreshView.setOnRefreshListener(new ListRefreshListener());
			// Pull-to-refresh stays off until loginSuccessShow enables it, so a logged-out user
			// cannot trigger sum requests.
			m_PullRefreshView.setEnabled(false);
		}
		m_tvMoney = (TextView) m_ContentView.findViewById(R.id.tv_id_main_money);

	}

	@Override
	public void updateFragment(Bundle aBundle) {

	}

	@Override
	public void onFragmentShow() {
	}

	@Override
	public void hideFragment() {

	}

	@Override
	public void onFragmentHide() {

	}

	/**
	 * Queues the animation-finished event so the login flow runs afterwards. When the manager
	 * reports a first run, it also shows the first-run mask dialog; the flag is saved by saveFirst
	 * in onDestroyView.
	 */
	@Override
	public void AnimationFinished() {

		// m_Handler is null after onDestroyView, so a late callback posts nothing.
		if (m_Handler != null) {
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATION_FINISHED);
		}

		if (JaldeDorNavigationMangaer.getInstance(m_Activity).isFirst()) {

			JaldeDorMainMaskFirstDialog aJaldeDorMainMaskFirstDialog = new JaldeDorMainMaskFirstDialog(m_Activity);
			aJaldeDorMainMaskFirstDialog.setBacklistener(this);
			aJaldeDorMainMaskFirstDialog.show();

		}

	}

	/**
	 * 当页面载入完成后触发此方法
	 */
	public void viewAnimationFinished() {

		// 当页面载入完成之后注册监听用户登录状况的监听器
		m_UserInfoManager.addUserChangeListener(this);

		// Handles the current status once now; later status changes re-run the same flow through
		// notifyUserChange.
		doLoginFlow();

		// 检测更新
		long timeLong = AutoUpdateManager.getInstance(m_Activity).getLastCheckUpadateTime();

		Calendar cl = Calendar.getInstance();

		Date lastCheckDate = new Date(timeLong);

		// Checks for updates when the stored last-check time falls on a different day from now.
		// For example, a last check at 23:50 yesterday and a current time of 00:10 give different
		// days, so checkUpdate runs.
		if (!TimeUtil.isSameDay(cl.getTime(), lastCheckDate)) {

			// 当前时间与上次检查升级时间不在同一天则开始检查升级
			AutoUpdateManager.getInstance(m_Activity).checkUpdate();
		}

	}

	/**
	 * Stores the status in mLoginStatus, which the tile clicks also read to decide where to go.
	 * Loginning and any other status fall to default and leave the page unchanged.
	 */
	private void doLoginFlow() {

		mLoginStatus = m_UserInfoManager.getLoginStatus();
		switch (mLoginStatus) {
		// 未登录
		case NotLogin:
			loginFailedShow();
			SetAccountLayoutVisible(true);
			break;
		// 无网络导致登录失败
		case LoginNonetwork:
			loginFailedShow();
			Toast.makeText(m_Activity, "没有网络", Toast.LENGTH_SHORT).show();
			break;

		// 每次登陆成功都会获取現金信息
		// 登录成功，初始化首页，如果登录失败或未登录，则进入设置页面的登录界面
		case LoginSuccess:
			loginSuccessShow();

			// On success the sequence is: show the avatar and message button, request the wallet
			// sum (the reply drives updatetMySum), start the background upload, tell the service
			// connection, then request today's step record.
			BeginNavigation();

			// 这里需要去拉取用户总的现金收入信息
			sendGetMySum();

			// 当用户登陆成功后启动异步线程进行数据上传
			UpLoad();

			// 登录成功之后，需要将数据同步到service中
			AppServiceConnection.getInstance().userLogin();

			StepManager.getInstance(m_Activity).SendRequestForCurrentDayRecord();

			break;
		case LoginFailed:
			loginFailedShow();
			// The failure toast is limited to the first entry, so that returning to a recreated
			// home page does not repeat it.
			if (mEnterCount == 1) {
				Toast.makeText(m_Activity, "登录失败", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置切换隐藏或显示主页的头像和登陆信息
	 * 
	 * @param aValue
	 */
	public void SetAccountLayoutVisible(boolean aValue) {
		if (aValue) {
			ImageView aImageView = (ImageView) m_ContentView.findViewById(R.id.iv_main_big_icon);
			if (aImageView != null) {
				aImageView.setVisibility(View.VISIBLE);
			}
			LinearLayout aLinearLayout = (LinearLayout) m_ContentView.findViewById(R.id.ll_main_login_info);
			if (aLinearLayout != null) {
				aLinearLayout.setVisibility(View.GONE);
			}
		} else {
			ImageView aImageView = (ImageView) m_ContentView.findViewById(R.id.iv_main_big_icon);
			if (aImageView != null) {
				aImageView.setVisibility(View.GONE);
			}
			LinearLayout aLinearLayout = (LinearLayout) m_ContentView.findViewById(R.id.ll_main_login_info);
			if (aLinearLayout != null) {
				aLinearLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 加载标题栏
	 * 
	 * @param aParent
	 */
	private void LoadTitleBar(ViewGroup aParent) {

		m_Title_Right_Btn = (CounterImageView) m_ContentView.findViewById(R.id.homepage_rightmenu_btn);
		if (m_Title_Right_Btn != null) {
			// Seeds the badge from the current message sum; later changes arrive through
			// onMessageSumUpdate.
			MessageSum msgSum = MessageManager.getInstance(m_Activity).getMessageSum();
			if (msgSum != null) {
				this.m_Title_Right_Btn.setCount(msgSum.getSum());
			}
			this.m_Title_Right_Btn.setOnClickListener(btclicklistener);
		}
		m_Title_Txt = (TextView) m_ContentView.findViewById(R.id.homepage_title_txt);

		mHeadPortraitView = (JaldeDorNetworkImageView) m_ContentView.findViewById(R.id.niv_homepagenew_headportrait);
		if (mHeadPortraitView != null) {
			mHeadPortraitView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// The avatar has no login check of its own, because it is only made visible by
					// BeginNavigation after a successful login.
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_INFO_FRAGMENT, false, null,
							true);
				}
			});
		}

	}

	/**
	 * 加载菜单按钮
	 */
	private void LoadMenuButtonGroup() {

		m_rl_mytask = (RelativeLayout) m_ContentView.findViewById(R.id.rl_homepagenew_mytask);
		if (m_rl_mytask != null) {
			m_rl_mytask.setOnClickListener(this.btclicklistener);
		}

		m_rl_sevendaytarget = (RelativeLayout) m_ContentView.findViewById(R.id.rl_homepagenew_sevendaytarget);
		if (m_rl_sevendaytarget != null) {
			m_rl_sevendaytarget.setOnClickListener(this.btclicklistener);
		}

		m_rl_healthexamination = (RelativeLayout) m_ContentView.findViewById(R.id.rl_homepagenew_healthexamination);
		if (m_rl_healthexamination != null) {
			m_rl_healthexamination.setOnClickListener(this.btclicklistener);
		}

		m_rl_comrace = (RelativeLayout) m_ContentView.findViewById(R.id.rl_homepagenew_comrace);
		if (m_rl_comrace != null) {
			m_rl_comrace.setOnClickListener(this.btclicklistener);
		}

		m_rl_quzni = (RelativeLayout) m_ContentView.findViewById(R.id.rl_homepagenew_quanzi);
		if (m_rl_quzni != null) {
			m_rl_quzni.setOnClickListener(this.btclicklistener);
		}

		m_rl_healthtools = (RelativeLayout) m_ContentView.findViewById(R.id.rl_homepagenew_healthtools);
		if (m_rl_healthtools != null) {
			m_rl_healthtools.setOnClickListener(this.btclicklistener);
		}
	}

	public void SetInformationPanelVisiable(boolean aVisiable) {

	}

	private void HideTitleBarItem() {
		if (m_Title_Right_Btn != null) {
			this.m_Title_Right_Btn.setVisibility(View.INVISIBLE);
		}

		if (mHeadPortraitView != null) {
			mHeadPortraitView.setVisibility(View.INVISIBLE);
		}
	}

	private void ShowTitleBarItem() {
		if (m_Title_Right_Btn != null) {
			this.m_Title_Right_Btn.setVisibility(View.VISIBLE);
		}

		if (mHeadPortraitView != null) {
			this.mHeadPortraitView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The shake observer is removed and the tagged requests are cancelled first. The handler is
	 * then detached from the manager, so no reply reaches this fragment afterwards, and finally
	 * both listeners registered earlier are removed.
	 */
	@Override
	public void onDestroyView() {

		JaldeDorShakeDialog.getInstance(m_Activity).UnSetShakeDialogDimssOb();

		JaldeDorNavigationMangaer.getInstance(m_Activity).saveFirst();

		super.onDestroyView();
		JaldeDorNavigationMangaer.getInstance(m_Activity).cancelRequestByTag(TAG);

		JaldeDorNavigationMangaer.getInstance(m_Activity).setHandle(null);// 设置一下消息发送句柄

		// 页面销毁时取消消息总是收的监听
		MessageManager.getInstance(m_Activity).unregisterMessageSumUpdateListener(mWeakListener);
		m_UserInfoManager.removeUserChangeListener(this);// 删除用户登陆监听
		// A null handler also stops AnimationFinished from posting after destruction.
		m_Handler = null;// 邮箱清空
	}

	/**
	 * 这里是收到的消息总数的更新回调
	 */
	@Override
	public void onMessageSumUpdate(int totalSum) {

		// The badge may be missing from the layout, so updates are ignored in that case.
		if (m_Title_Right_Btn != null)
			this.m_Title_Right_Btn.setCount(totalSum);
	}

	/**
	 * 用户登录信息变化的时候，在此进行变化
	 */
	@Override
	public void notifyUserChange() {

		doLoginFlow();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Records on every resume that the app has been launched at least once.
		UserInfoManager.getInstance(m_Activity).setEverLaunchStatus(true);
	}

	@Override
	public boolean GoBack() {
		return false;
	}

	/** ********************************************************************************************************************************************************* */
	/** *********************************************************** 点击事件 ************************************************************************************** */
	/** ********************************************************************************************************************************************************* */
	class HomePageButtonClick implements OnClickListener {

		@Override
		public void onClick(View aBtn) {

			// Every tile applies the same rule to mLoginStatus: LoginSuccess opens its page,
			// Loginning shows a wait toast, and anything else opens the login page. That includes
			// null, which happens before viewAnimationFinished has run the login flow.
			switch (aBtn.getId()) {
			case R.id.homepage_rightmenu_btn:// 右侧信封按钮

				if (mLoginStatus == LoginStatus.LoginSuccess) {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.MESSAGE_FRAGMENT, false, null, true);
				} else if (mLoginStatus == LoginStatus.Loginning) {
					Toast.makeText(m_Activity, "正在获取用户信息，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null,
							true);
				}

				break;
			case R.id.homepage_pic_layout:// 现金收入明细

				if (mLoginStatus == LoginStatus.LoginSuccess) {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.WALLET_MAIN_FRAGMENT, false, null,
							true);
				} else if (mLoginStatus == LoginStatus.Loginning) {
					Toast.makeText(m_Activity, "正在获取用户信息，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null,
							true);
				}

				break;
			case R.id.rl_homepagenew_mytask:

				if (mLoginStatus == LoginStatus.LoginSuccess) {// 任务大厅
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.TASK_HOMEFRAGMENT, false, null, true);
				} else if (mLoginStatus == LoginStatus.Loginning) {
					Toast.makeText(m_Activity, "正在获取用户信息，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null,
							true);
				}

				break;
			case R.id.rl_homepagenew_sevendaytarget:// 七日建康目标
				if (mLoginStatus == LoginStatus.LoginSuccess) {
					// The plan pager index is set before switching, so the health plan page opens
					// on the current plan.
					PlanManager.getInstance(m_Activity).setCurrentPageerIndex(PlanManager.CurrentPlanIndex);
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.HEALTH_PLAN_FRAGMENT, false, null,
							true);
				} else if (mLoginStatus == LoginStatus.Loginning) {
					Toast.makeText(m_Activity, "正在获取用户信息，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null,
							true);
				}
				break;
			case R.id.rl_homepagenew_comrace:

				if (mLoginStatus == LoginStatus.LoginSuccess) {// 合作赛
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.COOPERATIVE_MAIN_FRAGMENT, false,
							null, true);
				} else if (mLoginStatus == LoginStatus.Loginning) {
					Toast.makeText(m_Activity, "正在获取用户信息，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null,
							true);
				}

				break;
			case R.id.rl_homepagenew_healthexamination:// 健康自测
				if (mLoginStatus == LoginStatus.LoginSuccess) {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ASSESSMENTFRAGMENT, false, null,
							true);
				} else if (mLoginStatus == LoginStatus.Loginning) {
					Toast.makeText(m_Activity, "正在获取用户信息，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null,
							true);
				}
				break;
			case R.id.rl_homepagenew_quanzi:

				if (mLoginStatus == LoginStatus.LoginSuccess) {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.SOCIAL_PAGE_FRAGMENT, false, null,
							true);
				} else if (mLoginStatus == LoginStatus.Loginning) {
					Toast.makeText(m_Activity, "正在获取用户信息，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null,
							true);
				}

				break;
			case R.id.rl_homepagenew_healthtools:// 健康百宝箱

				if (mLoginStatus == LoginStatus.LoginSuccess) {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.APP_HOME_LIST_FRAGMENT, false, null,
							true);
				} else if (mLoginStatus == LoginStatus.Loginning) {
					Toast.makeText(m_Activity, "正在获取用户信息，请稍后...", Toast.LENGTH_SHORT).show();
				} else {
					JaldeDorNavigation.this.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null,
							true);
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * 下拉后后台拉取数据
	 */
	public class ListRefreshListener implements OnRefreshListener {

		@Override
		public void onRefresh() {
			// A pull sends the same sum request; the spinner is closed by the handler when any
			// reply arrives.
			sendGetMySum();
		}
	}

	/**
	 * 将本地数据上传到服务器
	 * 
	 */
	private void UpLoad() {
		// A new thread is started on every successful login flow; the user ID is read when the
		// thread runs, not when it is created.
		Thread aThread = new Thread(new Runnable() {
			@Override
			public void run() {

				new JaldeDorSyncUpLoader(UserInfoManager.currentJaldeDorID(), m_Activity).StarUpdaLoad();

			}
		});
		aThread.start();
	}

	/**
	 * @see 开始展示主页各数据信息
	 */
	private void BeginNavigation() {
		ShowTitleBarItem();// 显示用户头像
		String currentJaldeDorID = m_UserInfoManager.readCurrentJaldeDorIDFromSp();
		User user = m_UserInfoManager.readUserFromJson(currentJaldeDorID);
		if (user != null && this.mHeadPortraitView != null) {
			// The avatar URL is the basic-permission base URL, a slash and the user's photo path,
			// loaded through the disk-backed image loader.
			mHeadPortraitView.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" + user.getPhotoMid(),
					BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
		}
	}

	/**
	 * @see 事件回调
	 */
	@Override
	public void BackEvent() {
		// Called when the waiting dialog is backed out. It stops the spinner, cancels the tagged
		// sum request so its reply does not arrive later, and dismisses the dialog.
		this.closeAllPullRefreshView();// 关闭列表刷新
		JaldeDorNavigationMangaer.getInstance(m_Activity).cancelRequestByTag(TAG);// 取消网络请求

		if (m_WaitingDialog != null) {
			m_WaitingDialog.dismiss();
		}

	}

	/**
	 * @see 关闭下拉刷新下的view
	 */
	private void closeAllPullRefreshView() {
		if (m_PullRefreshView != null) {
			m_PullRefreshView.setRefreshing(false);
		}
	}

	private void loginSuccessShow() {
		SetAccountLayoutVisible(false);
		if (m_PullRefreshView != null) {
			m_PullRefreshView.setEnabled(true);
		}
	}

	private void loginFailedShow() {
		SetAccountLayoutVisible(true);
		if (m_PullRefreshView != null) {
			m_PullRefreshView.setEnabled(false);
		}
	}

	/**
	 * @see 发送获取首页现金信息
	 */
	private void sendGetMySum() {
		JaldeDorNavigationMangaer.getInstance(m_Activity).requestGetMySum(TAG);
		// The dialog opened here is closed by the handler's next message or by BackEvent.
		if (m_WaitingDialog != null) {
			m_WaitingDialog.show();
		}
	}

	/**
	 * @see 界面赋值
	 */
	private boolean m_bIsGetShakeMoney = true;

	/**
	 * Normally every sum reply also registers this fragment as the shake-dialog observer and
	 * requests shake chances. ShakeDialogDimssed sets the flag to false after sending a new sum
	 * request, so the reply to that request skips the chance request once, and the flag then
	 * returns to true. Trace: dialog dismissed, flag false, 40101 arrives, chances skipped, flag
	 * true.
	 */
	private void updatetMySum() {

		// 这里对是都需要获取抽奖的次数进行判断
		if (m_bIsGetShakeMoney) {
			JaldeDorShakeDialog.getInstance(m_Activity).SetShakeDialogDimssOb(this);
			JaldeDorShakeMoneyManager.getInstace(m_Activity).SendRequestForChances();
		}

		m_bIsGetShakeMoney = true;

		WalletInfoData aData = JaldeDorNavigationMangaer.getInstance(m_Activity).getWalletInfo();
		if (aData != null && m_tvMoney != null) {

			// The sum is converted to Double and formatted by formetMoneySize before it is shown;
			// nothing is shown if the manager has no wallet data yet.
			m_tvMoney.setText(JaldeDorWalletDataManager.formetMoneySize(Double.valueOf(aData.getShowSum())));

		}
	}

	@Override
	public void MaskFirstBackEvent() {

	}

	/**
	 * Refreshes the sum after the shake dialog closes. The flag is set to false after the request
	 * goes out, so the reply's updatetMySum does not reopen the chance flow right away.
	 */
	@Override
	public void ShakeDialogDimssed() {
		sendGetMySum();
		m_bIsGetShakeMoney = false;
	}

}
