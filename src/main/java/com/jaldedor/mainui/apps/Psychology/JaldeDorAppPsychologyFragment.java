/*
 * Shows a single psychology app screen inside a container and swaps between a main view and a
 * completion view with m_ViewAnim, while m_View_Status records which screen is active. The main
 * view's button sends a save request and shows a waiting dialog. The request manager posts its
 * results to AppPsychologyHandler, which dismisses the dialog and, on success code 40101, sets the
 * status to Complete and animates to the completion view. When that animation ends, AnimationEnd
 * turns the status into a handler event that starts the icon animation. GoBack walks the status
 * back one step at a time.
 */
package com.jaldedor.mainui.apps.Psychology;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.apps.PhotoSet;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.JaldeDorAppUiConfig;
import com.jaldedor.m.apps.psychology.PsychologyHisCurveData;
import com.jaldedor.m.apps.psychology.XiNianAppPsychologyRequestManager;
import com.jaldedor.m.apps.psychology.JaldeDorAppPsychologyDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.LineView;
import com.jaldedor.widget.SharedDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements AnimationIsEnd so m_ViewAnim can report finished view changes, and WaitDialogBack so
 * a back press on the waiting dialog reaches BackEvent.
 */
public class JaldeDorAppPsychologyFragment extends JaldeDorBaseFragment implements
		ViewChangeAnimation.AnimationIsEnd, JaldeDorWaitingDialog.WaitDialogBack {

	/**
	 * Tags every request this fragment sends, so BackEvent can cancel all of them with one call.
	 */
	private final static String TAG = JaldeDorAppPsychologyFragment.class
			.getName();

	/*-------define enum----------*/
	private enum PsychologyView_Status {
		/**
		 * GoBack and AnimationEnd each switch on these values. Main is the only state in which
		 * AnimationEnd posts nothing and GoBack returns false.
		 */
		PsychologyView_Main, PsychologyView_Complete, PsychologyView_HDLine, PsychologyView_HDCalendar, PsychologyView_HDDetails
	}

	/*-------define content----------*/
	private AppPsychologyHandler m_Handler;
	private XiNianAppPsychologyRequestManager m_PsychologyRequestManager;
	private JaldeDorAppPsychologyDataManager m_PsychologyDataManager;
	private JaldeDorWaitingDialog m_WaitingDialog;
	private PsychologyView_Status m_View_Status;
	private SwipeRefreshLayout m_PullRefreshView;

	private LinearLayout m_Main_Container;
	/**
	 * Internal event codes start here: COMPLETE is 2001, HDLINE 2002, HDCALENDAR 2003 and
	 * HDDETAILS 2004. They share one handler with the 40xxx request result codes, so they must not
	 * collide with them.
	 */
	public final static int PSYCHOLOGYHANDLERBASE = 2000;
	public final static int HANDLER_EVENT_COMPLETE_VIEW = PSYCHOLOGYHANDLERBASE + 1;
	public final static int HANDLER_EVENT_HDLINE_VIEW = HANDLER_EVENT_COMPLETE_VIEW + 1;
	public final static int HANDLER_EVENT_HDCALENDAR_VIEW = HANDLER_EVENT_HDLINE_VIEW + 1;
	public final static int HANDLER_EVENT_HDDETAILS_VIEW = HANDLER_EVENT_HDCALENDAR_VIEW + 1;

	private View m_Main_View;
	private Button m_btn_Main_Complete;
	private NetworkImageView m_nivIcon; // 图标
	private TextView m_tv_Main_Name;
	private TextView m_tv_Main_Info;

	private View m_Complete_View;
	private Button m_btn_Complete_OK; // 完成后的返回首页
	private Button m_btn_Complete_Share; // 完成后的分享心情
	private TextView m_tv_Complete_Name; // 名称
	private NetworkImageView m_niv_Complete_Icon; // 图标
	private ImageView m_iv_Complete_Complete_Icon; // 完成图标

	private View m_Histroy_line_View; // 心态历史折线图
	private Button m_Histroy_Titlebar_Left_Btn; // 折线图 Title Left
	private Button m_Histroy_Titlebar_Right_Btn; // 折线图 Title Right
	private LineView m_Histroy_lineView; // 自定义折线图

	private View m_Calendar_View; // 心态历史日历
	private Date mCalendarClickDate; // 日历选择的日期

	private View m_Details_View; // 单日的心态历史详情
	private Button m_Details_Left_Btn; // 返回到日历,Title Left
	private ListView m_lvDatailsLsit; // 单日的心态历史详情列表

	// ------参数字段------
	private String m_strUrl;
	private String m_strName;
	private String m_strDescription;

	private SimpleDateFormat SDF_YMD = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Order matters here. The handler must exist before setHandler so results have somewhere to
	 * go. m_Main_Container must be found before LoadMainView adds the main view to it.
	 * LoadMainView must run before LoadCompleteView, which reuses the m_strName and m_strUrl
	 * values that LoadMainView sets.
	 */
	@Override
	public void LoadResources(ViewGroup aParent) {

		// ------builder PsychologyRequestManager------
		m_PsychologyRequestManager = XiNianAppPsychologyRequestManager
				.getInstance(m_Activity);
		m_PsychologyDataManager = JaldeDorAppPsychologyDataManager.getInstance();

		// ------builder handler------
		m_Handler = new AppPsychologyHandler(this);
		// Routes every response from the request manager to this fragment's handler.
		m_PsychologyRequestManager.setHandler(m_Handler);
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null,
				null, 0, null, null, null);
		// Makes a back press while the dialog is showing call BackEvent, which cancels pending
		// requests.
		m_WaitingDialog.setBacklistener(this);

		// ------LoadView------
		m_ContentView = m_Inflater.inflate(R.layout.app_main_content, aParent,
				false);
		m_Main_Container = (LinearLayout) m_ContentView
				.findViewById(R.id.app_step_main_container);
		// Registers this fragment so AnimationEnd fires after each ChangeViewWithAnim transition.
		m_ViewAnim.setAnimationISEndCallBack(this);
		LoadMainView(aParent);
		LoadCompleteView(aParent);
		LoadHDLineView(aParent);
		LoadCalendarView(aParent);
		LoadHDetailsView(aParent);
	}

	@Override
	public boolean GoBack() {
		boolean isUseTopBackDefault = true;// 是否执行默认返回首页的操作
		// m_View_Status is first assigned in LoadMainView, so this needs LoadResources to have
		// run. A switch on a null enum throws NullPointerException.
		switch (m_View_Status) {
		case PsychologyView_Main:
			m_View_Status = PsychologyView_Status.PsychologyView_Main;
			isUseTopBackDefault = false;
			break;
		case PsychologyView_Complete:
			m_View_Status = PsychologyView_Status.PsychologyView_Main;
			m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Main_View);
			break;
		case PsychologyView_HDLine:
			m_View_Status = PsychologyView_Status.PsychologyView_Main;
			m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Main_View);
			break;
		case PsychologyView_HDCalendar:
			m_View_Status = PsychologyView_Status.PsychologyView_HDLine;
			m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container,
					m_Histroy_line_View);
			break;
		case PsychologyView_HDDetails:
			m_View_Status = PsychologyView_Status.PsychologyView_HDCalendar;
			m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container,
					m_Calendar_View);
			break;
		default:
			break;
		}
		return isUseTopBackDefault;
	}

	@Override
	public void updateFragment(Bundle aBundle) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		m_PsychologyRequestManager = null;
		m_PsychologyDataManager = null;
		m_Handler = null;
		m_WaitingDialog = null;
		m_Main_Container = null;
		m_Main_View = null;
		m_btn_Main_Complete = null;
		m_nivIcon = null;
		m_tv_Main_Name = null;
		m_tv_Main_Info = null;
		m_Complete_View = null;
		m_btn_Complete_OK = null;
		m_btn_Complete_Share = null;
		m_tv_Complete_Name = null;
		m_niv_Complete_Icon = null;
		m_iv_Complete_Complete_Icon = null;
		m_Histroy_line_View = null;
		m_Histroy_Titlebar_Left_Btn = null;
		m_Histroy_Titlebar_Right_Btn = null;
		m_Histroy_lineView = null;
		m_Calendar_View = null;
		mCalendarClickDate = null;
		m_Details_View = null;
		m_Details_Left_Btn = null;
		m_lvDatailsLsit = null;
		// Leaves the status non-null so a later GoBack switch does not throw.
		m_View_Status = PsychologyView_Status.PsychologyView_Main;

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

	@Override
	public void AnimationFinished() {

	}

	/**************************************************************
	 * @Note: 载入主页面
	 **************************************************************/
	private void LoadMainView(ViewGroup aParent) {
		m_Main_View = m_Inflater.inflate(R.layout.app_psychology_main, aParent,
				false);
		RelativeLayout aRelativeLayout = (RelativeLayout) m_Main_View
				.findViewById(R.id.iv_id_account_title_back_parent);
		// The title bar's back area hands navigation to the view manager, which is not the same as
		// this fragment's own GoBack state steps.
		aRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				m_ViewManager.GoBack();
			}
		});

		TextView aTempTitleText = (TextView) m_Main_View
				.findViewById(R.id.title_txt);
		if (aTempTitleText != null) {
			aTempTitleText.setText("心理调节");
		}
		ImageView aImageView = (ImageView) m_Main_View
				.findViewById(R.id.iv_id_account_title_right_icon);
		if (aImageView != null) {
			aImageView.setVisibility(View.VISIBLE);
			aImageView
					.setImageResource(R.drawable.icon_app_food_history);
			aImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Sets HDLine before switching to the shared history fragment, so a GoBack on
					// return moves back to the main view.
					m_View_Status = PsychologyView_Status.PsychologyView_HDLine;
					m_ViewManager
							.ChangeFragment(
									JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE,
									false, null, true);
				}
			});
		}

		m_nivIcon = (NetworkImageView) m_Main_View
				.findViewById(R.id.niv_id_app_psychology_main_icon);
		m_btn_Main_Complete = (Button) m_Main_View
				.findViewById(R.id.btn_id_app_physiology_main_complete);
		if (m_btn_Main_Complete != null) {
			m_btn_Main_Complete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Sends the save request before showing the waiting dialog. The handler
					// dismisses the dialog whatever result comes back.
					m_PsychologyRequestManager
							.requestSaveMentalityDetail(TAG);
					if (m_WaitingDialog != null)
						m_WaitingDialog.show();
				}
			});
		}

		m_tv_Main_Name = (TextView) m_Main_View
				.findViewById(R.id.tv_id_app_psychology_main_item_name);
		m_tv_Main_Info = (TextView) m_Main_View
				.findViewById(R.id.tv_id_app_psychology_main_item_info);

		// ------Get Params From AppManager------
		JaldeDorAppManager aAppManager = JaldeDorAppManager.getInstance(m_Activity);
		JaldeDorAppUiConfig aAC = aAppManager.GetAppUiConfig();
		if (aAC != null) {
			// Takes the URL of the first photo set whose style name matches, ignoring case. Later
			// matches are skipped by the break.
			for (int i = 0; i < aAC.getAndroidPhotoSet().size(); i++) {
				if (((PhotoSet) aAC.getAndroidPhotoSet().get(i)).getStyleName()
						.equalsIgnoreCase("app404(app)")) {
					m_strUrl = ((PhotoSet) aAC.getAndroidPhotoSet().get(i))
							.getPhotoUrl();
					// Java string concatenation would turn a null URL into the text "null", so
					// null becomes an empty suffix instead.
					if (m_strUrl == null) {
						m_strUrl = "";
					}
					m_nivIcon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + m_strUrl,
							BitmapCacheManager.getInstance()
									.getImageLoaderBaseOnDisk());
					break;
				}
			}
			m_strName = aAC.getApplicationName();
			// An empty or missing application name falls back to the default title.
			if (m_strName == null || m_strName.length() < 1) {
				m_strName = "心理调节";
			}
			if (aTempTitleText != null) {
				aTempTitleText.setText(m_strName);
			}
			if (m_tv_Main_Name != null) {
				m_tv_Main_Name.setText("简介：");// 显示默认值
			}
			m_strDescription = aAC.getDescription();
			// An empty or missing description falls back to the built-in text.
			if (m_strDescription == null || m_strDescription.length() < 1) {
				m_strDescription = "做一些简单的锻炼，放松一下紧绷的神经。";
			}
			if (m_tv_Main_Info != null) {
				m_tv_Main_Info.setText(m_strDescription);
			}
		}

		// The main view is the first child of the container and the starting state. The completion
		// view is only inflated here, never added.
		m_View_Status = PsychologyView_Status.PsychologyView_Main;
		m_Main_Container.addView(m_Main_View);
	}

	/**************************************************************
	 * @Note: 完成界面
	 * @param aParent
	 **************************************************************/
	@SuppressWarnings("deprecation")
	private void LoadCompleteView(ViewGroup aParent) {
		// Builds the completion screen using the name and icon URL that LoadMainView resolved.
		m_Complete_View = m_Inflater.inflate(
				R.layout.app_psychology_complete, aParent, false);
		m_btn_Complete_OK = (Button) m_Complete_View
				.findViewById(R.id.btn_id_app_physiology_complete_ok);
		if (m_btn_Complete_OK != null) {
			m_btn_Complete_OK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Sets the status to Main before the transition, so AnimationEnd posts no
					// event when it finishes.
					m_View_Status = PsychologyView_Status.PsychologyView_Main;
					m_ViewAnim.ChangeViewWithAnim(1,
							m_Main_Container, m_Main_View);
				}
			});
		}

		m_btn_Complete_Share = (Button) m_Complete_View
				.findViewById(R.id.btn_id_app_physiology_complete_share);
		if (m_btn_Complete_Share != null) {
			m_btn_Complete_Share
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// The share text comes from the request manager and is passed straight
							// to SharedDialog.
							String strShared = m_PsychologyRequestManager
									.getShareText(true);
							SharedDialog aSharedDialog = new SharedDialog(
									m_Activity, strShared,
									"601", true);
							aSharedDialog.show();
						}
					});
		}

		m_tv_Complete_Name = (TextView) m_Complete_View
				.findViewById(R.id.tv_id_app_psychology_complete_item_name);
		// If the app UI config was missing, m_strName is still null and the name label keeps its
		// layout text.
		if (m_tv_Complete_Name != null && m_strName != null) {
			m_tv_Complete_Name.setText(m_strName);
		}

		m_niv_Complete_Icon = (NetworkImageView) m_Complete_View
				.findViewById(R.id.niv_id_app_psychology_complete_item_icon);
		if (m_niv_Complete_Icon != null) {
			// Covers the case where no matching photo set or config was found, so the URL is just
			// the base.
			if (m_strUrl == null) {
				m_strUrl = "";
			}
			m_niv_Complete_Icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL
					+ m_strUrl, BitmapCacheManager.getInstance()
					.getImageLoaderBaseOnDisk());
		}

		m_iv_Complete_Complete_Icon = (ImageView) m_Complete_View
				.findViewById(R.id.iv_id_app_psychology_complete_complete_icon);
	}

	/**************************************************************
	 * @Note: 心理调节历史
	 * @param aParent
	 **************************************************************/
	private void LoadHDLineView(ViewGroup aParent) {

	}

	/**************************************************************
	 * @Note: 心理调节历史日历界面
	 * @param aParent
	 **************************************************************/
	private void LoadCalendarView(ViewGroup aParent) {

	}

	/**************************************************************
	 * @Note: 心态简历详情 + ListView
	 * @param aParent
	 **************************************************************/
	private void LoadHDetailsView(ViewGroup aParent) {

	}

	/**************************************************************
	 * @Note: Animation for Mind Complete Icon
	 **************************************************************/
	@SuppressLint("NewApi")
	@TargetApi(11)
	private void scaleCompleteIcon() {
		// Scales the icon from 3x down to 1x over 500 ms with an accelerating interpolator. The
		// trailing 1f holds the final size. The three shakes then run after it, as chained by
		// playSequentially below.
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX",
				3.0f, 1f, 1f);
		PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY",
				3.0f, 1f, 1f);

		ObjectAnimator scaleAnimator = ObjectAnimator
				.ofPropertyValuesHolder(m_iv_Complete_Complete_Icon, pvhY, pvhZ)
				.setDuration(500);
		scaleAnimator.setInterpolator(AnimationUtils.loadInterpolator(
				m_Activity, android.R.anim.accelerate_interpolator));

		// The position is read when the method is called, so the icon must already be laid out.
		// Running this from the post-transition event ensures that.
		float cx = m_iv_Complete_Complete_Icon.getX();
		float cy = m_iv_Complete_Complete_Icon.getY();
		// Each shake moves the icon from 5 px before to 5 px after its position and back. For
		// example, with cx = 100, x goes 95, 105, 100.
		PropertyValuesHolder px = PropertyValuesHolder.ofFloat("x",
				cx - 5.0f, cx + 5.0f, cx);
		PropertyValuesHolder py = PropertyValuesHolder.ofFloat("y",
				cy - 5.0f, cy + 5.0f, cy);
		// The three 100 ms animators reuse the same px and py holders. Together with the scale,
		// the whole sequence lasts 500 + 3 × 100 = 800 ms.
		ObjectAnimator xAnimator1 = ObjectAnimator
				.ofPropertyValuesHolder(m_iv_Complete_Complete_Icon, px, py)
				.setDuration(100);

		ObjectAnimator xAnimator2 = ObjectAnimator
				.ofPropertyValuesHolder(m_iv_Complete_Complete_Icon, px, py)
				.setDuration(100);

		ObjectAnimator xAnimator3 = ObjectAnimator
				.ofPropertyValuesHolder(m_iv_Complete_Complete_Icon, px, py)
				.setDuration(100);

		AnimatorSet as = new AnimatorSet();

		as.playSequentially(scaleAnimator, xAnimator1, xAnimator2, xAnimator3);
		as.start();
	}

	@Override
	public void AnimationEnd() {
		// Turns the status that was active when the transition ended into a handler event. For
		// Complete this starts the icon animation. Main matches no case and posts nothing.
		switch (m_View_Status) {
		case PsychologyView_Complete:
			// Guards against the handler that onDestroy clears.
			if (m_Handler != null) {
				m_Handler.sendEmptyMessage(HANDLER_EVENT_COMPLETE_VIEW);
			}
			break;
		case PsychologyView_HDLine:
			if (m_Handler != null) {
				m_Handler.sendEmptyMessage(HANDLER_EVENT_HDLINE_VIEW);
			}
			break;
		case PsychologyView_HDCalendar:
			if (m_Handler != null) {
				m_Handler.sendEmptyMessage(HANDLER_EVENT_HDCALENDAR_VIEW);
			}
			break;
		case PsychologyView_HDDetails:
			if (m_Handler != null) {
				m_Handler.sendEmptyMessage(HANDLER_EVENT_HDDETAILS_VIEW);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void BackEvent() {
		// Stops any refresh spinner, cancels every request tagged with TAG and closes the dialog,
		// so a back press leaves nothing pending.
		if (m_PullRefreshView != null) {
			m_PullRefreshView.setRefreshing(false);
		}
		m_PsychologyRequestManager.cancelRequestByTag(TAG);
		if (m_WaitingDialog != null)
			m_WaitingDialog.dismiss();
	}

	/**************************************************************
	 * @Note: 获取心态历史折线图的数据
	 **************************************************************/
	private void sendGetMentalityHisCurve() {
		// Sends the history curve request with an empty first argument. The result arrives as code
		// 40401 and is drawn by updateHDLineView.
		m_PsychologyRequestManager.requestGetMentalityHisCurve("",
				TAG);
		if (m_WaitingDialog != null)
			m_WaitingDialog.show();
	}

	/**************************************************************
	 * @Note: 更新心态历史折线图的界面
	 **************************************************************/
	private void updateHDLineView() {
		// Does nothing when there is no line view or the history list is null or empty, so the
		// chart keeps its previous data.
		if (m_Histroy_lineView != null) {
			List<PsychologyHisCurveData> dataList = m_PsychologyDataManager
					.getHisCurveDataList();
			if (dataList == null || dataList.size() < 1) {
				return;
			}

			ArrayList<String> leftTextList = new ArrayList<String>();
			ArrayList<String> bottomTextList = new ArrayList<String>();
			ArrayList<ArrayList<Integer>> lists = new ArrayList<ArrayList<Integer>>();
			ArrayList<Integer> barDataList = new ArrayList<Integer>();
			/***** 设置纵轴Text数据内容 *****/
			for (int i = 0; i <= 5; i++) {
				// Vertical labels run 0 to 50 in steps of 10, six labels in all, matching
				// nMaxValue below.
				Integer n = i * 10;
				leftTextList.add(n.toString());
			}

			int nMaxValue = 50; // 按百分比标值. 轨迹点符合这个值，就会撑满到顶.
			PsychologyHisCurveData data;
			String strDate;
			int nTimes;
			for (int i = 0; i < dataList.size(); i++) {
				data = dataList.get(i);
				strDate = data.getExeDate();
				if (strDate != null) {
					// For a value shaped yyyy-MM-dd, characters 5 to 9 give the MM-dd part. A
					// shorter string throws StringIndexOutOfBoundsException. A null date is added
					// as a null label.
					strDate = strDate.substring(5, 10); // Display MM-DD
				}
				bottomTextList.add(strDate);
				nTimes = data.getExeTimes();
				// Counts are clamped to nMaxValue. For example, 72 becomes 50 and is drawn at the
				// top of the chart.
				if (nTimes > 50) {
					nTimes = 50;
				}
				barDataList.add(nTimes);
			}
			// The chart takes a list of series, and here there is exactly one.
			lists.add(barDataList);
			/***** 设置横轴text数据内容 *****/
			m_Histroy_lineView.setBottomTextList(bottomTextList);
			m_Histroy_lineView.setLeftTextList(leftTextList);
			m_Histroy_lineView.setMaxValue(nMaxValue);
			// The data list is set after the axis labels and max value.
			m_Histroy_lineView.setDataList(lists);
		}
	}

	/**************************************************************
	 * @Note: 从服务器获取按照日期返回的数据显示在日历界面中
	 **************************************************************/
	private void sendGetMentalityCalendarDataByTime() {

	}

	/**************************************************************
	 * @Note: 再从服务器获取完数据后,获取本地数据,并将数据显示到到日历界面
	 **************************************************************/
	private void updateCalendarViewData() {

	}

	/**************************************************************
	 * @Note: 从服务器获取当天的心态简历详细
	 **************************************************************/
	private void sendGetMentalityDetailByDate() {

	}

	/**************************************************************
	 * @Note: 将心态简历详细的数据显示在列表中
	 **************************************************************/
	private void updateDatailsInfo() {

	}

	/*************************************************************
	 * @description: control the event for listview
	 *************************************************************/
	public class ListRefreshListener implements
			SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			// Pull-to-refresh re-requests the details for the current day.
			sendGetMentalityDetailByDate();
		}
	}

	/**************************************************************
	 * @Note: Static Inner class handler
	 **************************************************************/
	public static class AppPsychologyHandler extends Handler {

		/**
		 * Holds the fragment weakly, so pending messages do not stop it from being garbage
		 * collected.
		 */
		private WeakReference<JaldeDorAppPsychologyFragment> mOuterRef;

		public AppPsychologyHandler(JaldeDorAppPsychologyFragment outer) {

			mOuterRef = new WeakReference<JaldeDorAppPsychologyFragment>(outer);

		}

		@Override
		public void handleMessage(Message msg) {
			// Becomes null once the fragment has been collected.
			JaldeDorAppPsychologyFragment outer = mOuterRef.get();
			// onDestroy nulls the waiting dialog, so every message that arrives after destroy is
			// dropped, internal events included.
			if (outer != null && outer.m_WaitingDialog != null) {
				// Runs for every message, internal events too. An internal event that sends a
				// request shows the dialog again right after this dismiss.
				if (outer.m_PullRefreshView != null) {
					outer.m_PullRefreshView.setRefreshing(false);
				}
				outer.m_WaitingDialog.dismiss();
				// A non-zero arg2 marks a failed request. The toast shows msg.obj if it is a
				// String, otherwise null, and no success branch runs.
				if (msg.arg2 != 0) {
					String errorMsg = null;
					if (msg.obj instanceof String) {
						errorMsg = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);
					return;
				}
				switch (msg.what) {
				case 40101: // 保存心态成功
					// The status must be Complete before the transition starts, so AnimationEnd
					// posts HANDLER_EVENT_COMPLETE_VIEW and the icon animates once the view is in
					// place.
					outer.m_View_Status = PsychologyView_Status.PsychologyView_Complete;
					outer.m_ViewAnim.ChangeViewWithAnim(0,
							outer.m_Main_Container, outer.m_Complete_View);
					break;
				case 40401: // 心态历史的折线数据
					outer.updateHDLineView();
					break;
				case 40201: // 根据时间获取日历数据
					outer.updateCalendarViewData();
					break;
				case 40301: // 根据日期获取心态详情
					outer.updateDatailsInfo();
					break;
				case HANDLER_EVENT_COMPLETE_VIEW:
					outer.scaleCompleteIcon();
					break;
				case HANDLER_EVENT_HDLINE_VIEW:
					outer.sendGetMentalityHisCurve();
					break;
				case HANDLER_EVENT_HDCALENDAR_VIEW:
					outer.sendGetMentalityCalendarDataByTime();
					break;
				case HANDLER_EVENT_HDDETAILS_VIEW:
					outer.sendGetMentalityDetailByDate();
					break;
				// These result codes carry only a message. It is shown as a toast when msg.obj is
				// a String.
				case 40102:
				case 40202:
				case 40302:
				case 40402:
					if (msg.obj instanceof String) {
						String resultMsg = (String) msg.obj;
						CommonUtils.showToast(outer.m_Activity, resultMsg);
					}
					break;
				default:
					break;
				}
			}
		}
	}
}
