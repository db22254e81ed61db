/*
 * Records heart rate and systolic and diastolic blood pressure, submits them to the physiology
 * request manager, and reacts to the replies. LoadResources must run first: it builds the handler,
 * waiting dialog and managers, then inflates the main entry screen into a shared container. Each
 * request shows the waiting dialog and is tagged with TAG, so BackEvent can cancel it. Every reply
 * arrives as a Message on AppPhysiologyHandler, which dismisses the dialog and then either shows
 * an error or dispatches on msg.what. m_PhysiologyView_Status records which screen is showing;
 * GoBack, the handler and AnimationEnd all branch on it.
 */
package com.jaldedor.mainui.apps.physiology;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.physiology.AppPhysiologyDataRecord;
import com.jaldedor.m.apps.physiology.AppPhysiologyDataUserInfo;
import com.jaldedor.m.apps.physiology.XiNianAppPhysiologyRequestManager;
import com.jaldedor.m.apps.physiology.JaldeDorAppPhysiologyDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AppFoodAddNumDialog;
import com.jaldedor.widget.LineView;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the waiting dialog's back callback (BackEvent) and the view-swap animation callback
 * (AnimationEnd); both are registered in LoadResources.
 */
public class JaldeDorAppPhysiologyFragment extends JaldeDorBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack,
		ViewChangeAnimation.AnimationIsEnd {

	/**
	 * Passed as the tag on every request so that BackEvent can cancel all of this fragment's
	 * pending requests with one call.
	 */
	private final static String TAG = JaldeDorAppPhysiologyFragment.class.getName();
	/**
	 * Screens in back-navigation order: GoBack steps Details to Calendar, Calendar to HDLine, and
	 * HDLine to Main.
	 */
	private enum PhysiologyView_Status {
		PhysiologyView_Main, // 生理指标记录主界面
		PhysiologyView_HDLine, // 健康数据线图
		PhysiologyView_HDCalendar, // 健康数据日历
		PhysiologyView_HDDetails, // 健康数据详细数据
	}
	
	private final SimpleDateFormat SDF_YMD = new SimpleDateFormat("yyyy-MM-dd");	
	private XiNianAppPhysiologyRequestManager m_PhysiologyRequestManager;
	private JaldeDorAppPhysiologyDataManager m_PhysiologyDataManager;
	private AppPhysiologyHandler m_Handler;
	private JaldeDorWaitingDialog m_WaitingDialog;
	/**
	 * Set to Main in LoadMainView and to HDLine by the history icon. GoBack, AnimationEnd and the
	 * handler read it to choose what to do.
	 */
	private PhysiologyView_Status m_PhysiologyView_Status;
	private LinearLayout m_Main_Container;
	// 主界面
	private View m_Main_View;
	private TextView m_tv_Main_HeartRate_Value;
	private RelativeLayout m_rl_Main_HeartRate;
	private TextView m_tv_Main_SystolicPressure_Value;
	private RelativeLayout m_rl_Main_SystolicPressure;
	private TextView m_tv_Main_DiastolicPressure_Value;
	private RelativeLayout m_rl_Main_DiastolicPressure;
	private Button m_btn_Main_submit;
	// 健康数据线性图
	private Histroy_LineView_Status m_LineView_Status;
	private enum Histroy_LineView_Status {
		Histroy_LineView_HeartRate, // 心率
		Histroy_LineView_SystolicPressure, // 收缩压
		Histroy_LineView_DiastolicPressure, // 舒张压
	}
	private View m_Histroy_line_View;
	private Button m_Histroy_Titlebar_Left_Btn;
	private Button m_Histroy_Titlebar_Right_Btn;
	private TextView m_tv_Histroy_lineView_heart_rate;
	private TextView m_tv_Histroy_lineView_systolic_pressure;
	private TextView m_tv_Histroy_lineView_diastolic_pressure;
	// 健康数据详细数据
	private View m_Details_View;
	private Button m_Details_Left_Btn;

	// 日历图
    private View m_Calendar_View;
    private Date mCalendarClickDate;
    private HDLineViewBtnClickListener m_HDLineViewBtnClickListener;
    private SwipeRefreshLayout m_PullRefreshView;
	private ListView m_lvDatailsLsit;
	private LineView m_Histroy_lineView;
	
	@Override
	public void LoadResources(ViewGroup aParent) {
		// The handler must exist before setHandler, because the request manager posts all replies
		// to it.
		m_Handler = new AppPhysiologyHandler(this);
		m_PhysiologyDataManager = JaldeDorAppPhysiologyDataManager.getInstance();
		m_PhysiologyRequestManager = XiNianAppPhysiologyRequestManager.getInstance(m_Activity);
		m_PhysiologyRequestManager.setHandler(m_Handler);
		// An only-waiting dialog; registering this fragment as its back listener routes a cancel
		// from the dialog to BackEvent.
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
		m_WaitingDialog.setBacklistener(this);
		// Makes the view animator call AnimationEnd after each swap, which is where line and
		// details data are loaded.
		m_ViewAnim.setAnimationISEndCallBack(this);
		
		m_ContentView = m_Inflater.inflate(R.layout.app_main_content, aParent, false);
		// The container must be found before LoadMainView, which adds the main view to it.
		m_Main_Container = (LinearLayout) m_ContentView.findViewById(R.id.app_step_main_container);
		LoadMainView(aParent);
		LoadHDLineView(aParent);
		LoadCalendarView(aParent);
		LoadHDetailsView(aParent);
	}

	/**
	 * Returns false only on the main screen, leaving the back press unhandled. On every other
	 * screen it sets the status one step back, animates the container to that screen's view and
	 * returns true.
	 */
	@Override
	public boolean GoBack() {
		boolean bResult = true;
		switch (m_PhysiologyView_Status) {
		case PhysiologyView_Main:
			m_PhysiologyView_Status = PhysiologyView_Status.PhysiologyView_Main;
			bResult = false;
			break;
		case PhysiologyView_HDLine:
			m_PhysiologyView_Status = PhysiologyView_Status.PhysiologyView_Main;
			m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Main_View);
			break;
		case PhysiologyView_HDCalendar:
			m_PhysiologyView_Status = PhysiologyView_Status.PhysiologyView_HDLine;
			m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Histroy_line_View);
			break;
		case PhysiologyView_HDDetails:
			m_PhysiologyView_Status = PhysiologyView_Status.PhysiologyView_HDCalendar;
			m_ViewAnim.ChangeViewWithAnim(1, m_Main_Container, m_Calendar_View);
			break;
		default:
			break;
		}
		return bResult;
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

	@Override
	public void AnimationFinished() {
	}

	/**
	 * Static and holding the fragment through a WeakReference, so queued messages do not keep a
	 * destroyed fragment alive. Replies arriving after collection are dropped.
	 */
	public static class AppPhysiologyHandler extends Handler {
		private WeakReference<JaldeDorAppPhysiologyFragment> mOuterRef;

		public AppPhysiologyHandler(JaldeDorAppPhysiologyFragment outer) {
			mOuterRef = new WeakReference<JaldeDorAppPhysiologyFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			JaldeDorAppPhysiologyFragment outer = mOuterRef.get();
			if (outer != null) {
				// Runs for every reply, success or failure, so the refresh spinner and waiting
				// dialog never stay up after a response.
				if (outer.m_PullRefreshView != null) {
					outer.m_PullRefreshView.setRefreshing(false);
				}
				outer.m_WaitingDialog.dismiss();
				// A nonzero arg2 is treated as an error whatever msg.what is. The toast text is
				// msg.obj only when it is a String; otherwise null is passed to showToast.
				if (msg.arg2 != 0) {
					String strMessage = null;
					if (msg.obj instanceof String) {
						strMessage = (String) msg.obj;
					}
					if (outer.m_PhysiologyView_Status == PhysiologyView_Status.PhysiologyView_HDLine) {
						outer.setShowLineViewWrongHint(true);
					}
					CommonUtils.showToast(outer.m_Activity, strMessage);
				} else {
					// A successful reply dispatches on the request code. 40101 and 40103 toast the
					// save result, the x02 codes toast the String in msg.obj, and 40401, 40301 and
					// 40201 refresh the line, calendar and details views.
					switch (msg.what) {
					case 40101: // 保存成功
						CommonUtils.showToast(outer.m_Activity, "保存成功");
						break;
					case 40103: { // 保存至本地
						CommonUtils.showToast(outer.m_Activity, "由于网络问题，将本次记录保存置本地");
					}
					break;
					case 40102:
					case 40202:
					case 40302:
					case 40402:{ // 请求失败
						if (msg.obj instanceof String) {
							String strMsg = (String) msg.obj;
							CommonUtils.showToast(outer.m_Activity, strMsg);
						}
					}
					break;
					case 40401:
						outer.updateHDLineView(outer.m_LineView_Status);
						break;
					case 40301:
						outer.setCalendarViewData();
						break;
					case 40201:
						outer.updateDatailsInfo();
						break;
					default:
						break;
					}
				}
			}
		}
	};
	
	/**
	 * Inflates the entry screen and wires its title bar and three value rows. The history icon
	 * switches to the APP_COMMON_HD_LINE fragment through the view manager rather than swapping
	 * views inside m_Main_Container.
	 */
	private void LoadMainView(ViewGroup aParent) {
		m_Main_View = m_Inflater.inflate(R.layout.app_physiology_main, aParent, false);
		RelativeLayout aRelativeLayout = (RelativeLayout) m_Main_View.findViewById(R.id.iv_id_account_title_back_parent); 
		aRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				m_ViewManager.GoBack();
			}});
		TextView aTempTitleText = (TextView) m_Main_View.findViewById(R.id.title_txt);
		if (aTempTitleText != null) {
			aTempTitleText.setText("生理指标记录");
		}
		ImageView aImageView = (ImageView) m_Main_View.findViewById(R.id.iv_id_account_title_right_icon);
		if (aImageView != null) {
			aImageView.setVisibility(View.VISIBLE);
			aImageView.setImageResource(R.drawable.icon_app_food_history);
			aImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					m_PhysiologyView_Status = PhysiologyView_Status.PhysiologyView_HDLine;
					m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE, false, null, true);
				}});
		}
		
		m_tv_Main_HeartRate_Value = (TextView) m_Main_View.findViewById(R.id.tv_id_app_physiology_main_heart_rate_info);
		m_rl_Main_HeartRate = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_physiology_main_heart_rate);
		if (m_rl_Main_HeartRate != null) {
			m_rl_Main_HeartRate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Opens a numeric dialog limited to 0–250. A non-empty pick is written into
					// the row's TextView, which is the only place sendCommitData reads the value
					// from.
					new AppFoodAddNumDialog(m_Activity,new AppFoodAddNumDialog.OnNumAddListener() {
						@Override
						public void onSelected(String value) {
							if (value != null && value.length() >= 1 && m_tv_Main_HeartRate_Value != null) {
								m_tv_Main_HeartRate_Value.setText(value);
							}
						}
					}).setInfo(0d, 250d, "设置", "心率：", "次/分钟", "请输入心率（0-250）", "").show();
				}});
		}
		
		m_tv_Main_SystolicPressure_Value = (TextView) m_Main_View.findViewById(R.id.tv_id_app_physiology_main_systolic_pressure_info);
		m_rl_Main_SystolicPressure = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_physiology_main_systolic_pressure);
		if (m_rl_Main_SystolicPressure != null) {
			m_rl_Main_SystolicPressure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new AppFoodAddNumDialog(m_Activity,new AppFoodAddNumDialog.OnNumAddListener() {
						@Override
						public void onSelected(String value) {
							if (value != null && value.length() >= 1 && m_tv_Main_SystolicPressure_Value != null) {
								m_tv_Main_SystolicPressure_Value.setText(value);
							}
						}
					}).setInfo(0d, 250d, "设置", "收缩压：", "mmHg", "请输入收缩压（0-250）", "").show();
				}});
		}
		
		m_tv_Main_DiastolicPressure_Value = (TextView) m_Main_View.findViewById(R.id.tv_id_app_physiology_main_diastolic_pressure_info);
		m_rl_Main_DiastolicPressure = (RelativeLayout) m_Main_View.findViewById(R.id.rl_id_app_physiology_main_diastolic_pressure);
		if (m_rl_Main_DiastolicPressure != null) {
			m_rl_Main_DiastolicPressure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					new AppFoodAddNumDialog(m_Activity,new AppFoodAddNumDialog.OnNumAddListener() {
						@Override
						public void onSelected(String value) {
							if (value != null && value.length() >= 1 && m_tv_Main_DiastolicPressure_Value != null) {
								m_tv_Main_DiastolicPressure_Value.setText(value);
							}
						}
					}).setInfo(0d, 250d, "设置", "舒张压：", "mmHg", "请输入舒张压（0-250）", "").show();
				}});
		}
		
		m_btn_Main_submit = (Button) m_Main_View.findViewById(R.id.btn_id_app_physiology_main_submit);
		if (m_btn_Main_submit != null) {
			m_btn_Main_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					sendCommitData();
				}});
		}
		
		// The container starts out holding only the main view, so the status must start at Main
		// for GoBack to be consistent.
		m_PhysiologyView_Status = PhysiologyView_Status.PhysiologyView_Main;
		m_Main_Container.addView(m_Main_View);
	}

	private void LoadHDLineView(ViewGroup aParent) {
	}
	
	private void LoadCalendarView(ViewGroup aParent) {
	}
	
	private void LoadHDetailsView(ViewGroup aParent) {
		
	}
	
	/**
	 * Paints all three labels gray, then paints the label for the given status green. A status
	 * matching none of the three leaves all of them gray.
	 */
	private void setHDLineViewShow(Histroy_LineView_Status status) {
		// The history line has its own screen, so LoadHDLineView loads no labels here.
		if (m_tv_Histroy_lineView_heart_rate == null) return;
		int nColorSel = getResources().getColor(R.color.color_app_figure_history_line_item_green);
		int nColorUnSelect = getResources().getColor(R.color.color_app_figure_history_line_item_gray);
		m_tv_Histroy_lineView_heart_rate.setTextColor(nColorUnSelect);
		m_tv_Histroy_lineView_systolic_pressure.setTextColor(nColorUnSelect);
		m_tv_Histroy_lineView_diastolic_pressure.setTextColor(nColorUnSelect);
		if (status == Histroy_LineView_Status.Histroy_LineView_HeartRate) {
			m_tv_Histroy_lineView_heart_rate.setTextColor(nColorSel);
		} else if (status == Histroy_LineView_Status.Histroy_LineView_SystolicPressure) {
			m_tv_Histroy_lineView_systolic_pressure.setTextColor(nColorSel);
		} else if (status == Histroy_LineView_Status.Histroy_LineView_DiastolicPressure) {
			m_tv_Histroy_lineView_diastolic_pressure.setTextColor(nColorSel);
		}
	}
	
	/**
	 * Rebuilds the chart from the data manager's line list for one chosen series. A null or empty
	 * list, or a missing chart view, shows the error hint and leaves the chart unchanged.
	 */
	private void updateHDLineView(Histroy_LineView_Status status) {
		ArrayList<String> leftTextList = new ArrayList<String>();
		ArrayList<String> bottomTextList = new ArrayList<String>();
		ArrayList<ArrayList<Integer>> lists = new ArrayList<ArrayList<Integer>>();
		ArrayList<Integer> barDataList = new ArrayList<Integer>();
		int nMaxValue = 0;
		// 把刻度值放入集合
		List<AppPhysiologyDataRecord> aTempLineList = m_PhysiologyDataManager.getLineList();
		if (aTempLineList == null || m_Histroy_lineView == null || aTempLineList.size() < 1) {
			setShowLineViewWrongHint(true);
			return;
		}
		setShowLineViewWrongHint(false);
		switch (status) {
		case Histroy_LineView_HeartRate:
			// Six left-axis labels: i from 0 to 5 times 50 gives 0, 50, 100, 150, 200, 250,
			// matching nMaxValue 250.
			for (int i = 0; i <= 5; i++) {
				Integer n = i * 50;
				leftTextList.add(n.toString());
			}
			String strDate = null;
			nMaxValue = 250;
			for (int i = 0; i < aTempLineList.size(); i++) {
				strDate = aTempLineList.get(i).getModifyDate();
				if (strDate != null) {
					// Characters 5 to 9 of a "yyyy-MM-dd…" string give the "MM-dd" part. A
					// non-null date shorter than 10 characters throws here; a null date adds a
					// null label.
					strDate = strDate.substring(5, 10);
				}
				bottomTextList.add(strDate);
				barDataList.add(aTempLineList.get(i).getHeartRate());
			}
			break;
		case Histroy_LineView_SystolicPressure:
			for (int i = 0; i <= 5; i++) {
				Integer n = i * 50;
				leftTextList.add(n.toString());
			}
			strDate = null;
			nMaxValue = 250;
			for (int i = 0; i < aTempLineList.size(); i++) {
				strDate = aTempLineList.get(i).getModifyDate();
				if (strDate != null) {
					strDate = strDate.substring(5, 10);
				}
				bottomTextList.add(strDate);
				barDataList.add(aTempLineList.get(i).getSystolicBloodPressure());
			}
			break;
		case Histroy_LineView_DiastolicPressure:
			for (int i = 0; i <= 5; i++) {
				Integer n = i * 50;
				leftTextList.add(n.toString());
			}
			strDate = null;
			nMaxValue = 250;
			for (int i = 0; i < aTempLineList.size(); i++) {
				strDate = aTempLineList.get(i).getModifyDate();
				if (strDate != null) {
					strDate = strDate.substring(5, 10);
				}
				bottomTextList.add(strDate);
				barDataList.add(aTempLineList.get(i).getDiastolicBloodPressure());
			}
			break;
		default:
			break;
		}
		// LineView takes a list of series, and only this one series is passed. Each bottom label
		// pairs with the value at the same index.
		lists.add(barDataList);

		m_Histroy_lineView.setBottomTextList(bottomTextList);
		m_Histroy_lineView.setLeftTextList(leftTextList);
		m_Histroy_lineView.setMaxValue(nMaxValue);

		m_Histroy_lineView.setDataList(lists);
	}
	
	/**
	 * Returns at once while the history line view has not been inflated.
	 */
	private void setShowLineViewWrongHint(Boolean bIsShow) {
		if (m_Histroy_line_View == null) {
			return;
		}
	}
	
	private void setCalendarViewData() {
	}
	
	/**
	 * Loading waits for the swap animation to finish. The line screen first highlights the
	 * selected series, then requests the curve; the details screen requests its data.
	 */
	@Override
	public void AnimationEnd() {
		switch (m_PhysiologyView_Status) {
		case PhysiologyView_HDLine:
			setHDLineViewShow(m_LineView_Status);
			sendGetLineInfo();
			break;
		case PhysiologyView_HDDetails:
			sendGetDatailsInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * Called when the waiting dialog is backed out of. It stops the refresh spinner, cancels every
	 * request tagged TAG and closes the dialog, so no reply handling is left pending.
	 */
	@Override
	public void BackEvent() {
		if (m_PullRefreshView != null) {
			m_PullRefreshView.setRefreshing(false);
		}
		m_PhysiologyRequestManager.cancelRequestByTag(TAG);
		if (m_WaitingDialog != null) {
			m_WaitingDialog.dismiss();
		}
	}

	/**
	 * Checks heart rate, then systolic, then diastolic pressure. The first empty value shows its
	 * prompt and stops the submit. Each value must parse as an integer, or Integer.valueOf throws
	 * before anything is sent.
	 */
	private void sendCommitData() {
		if (m_tv_Main_HeartRate_Value == null) {
			return;
		}
		String strHeartRate = m_tv_Main_HeartRate_Value.getText().toString();
		if (strHeartRate.length() < 1) {
			CommonUtils.showToast(m_Activity, "请选择心率值");
			return;
		}
		if (m_tv_Main_SystolicPressure_Value == null) {
			return;
		}
		String strSystolicPressure = m_tv_Main_SystolicPressure_Value.getText().toString();
		if (strSystolicPressure.length() < 1) {
			CommonUtils.showToast(m_Activity, "请选择收缩压值");
			return;
		}
		if (m_tv_Main_DiastolicPressure_Value == null) {
			return;
		}
		String strDiastolicPressure = m_tv_Main_DiastolicPressure_Value.getText().toString();
		if (strDiastolicPressure.length() < 1) {
			CommonUtils.showToast(m_Activity, "请选择舒张压值");
			return;
		}
		AppPhysiologyDataUserInfo aUserInfo = new AppPhysiologyDataUserInfo();
		aUserInfo.setHeartRate(Integer.valueOf(strHeartRate));
		aUserInfo.setSystolicBloodPressure(Integer.valueOf(strSystolicPressure));
		aUserInfo.setDiastolicBloodPressure(Integer.valueOf(strDiastolicPressure));
		
		// The dialog is shown before the request, and the handler dismisses it when the save reply
		// (40101, 40103 or an error) arrives.
		m_WaitingDialog.show();
		m_PhysiologyRequestManager.requestSaveUserPhysiologyInfo(UserInfoManager.currentJaldeDorID(), aUserInfo, TAG);
	}
	
	/**
	 * Shows the waiting dialog and requests the history curve. A 40401 reply makes the handler
	 * redraw the chart through updateHDLineView.
	 */
	private void sendGetLineInfo() {
		m_WaitingDialog.show();
		m_PhysiologyRequestManager.requestGetUserPhysiologyInfoHisCurve("", TAG);
	}

	private void sendGetCalendarInfo() {
		
	}
	
	private void updateDatailsInfo() {
		
	}
	
	private void sendGetDatailsInfo() {
		
	}
	
	/**
	 * Pull-to-refresh re-requests the details data; the handler clears the spinner when any reply
	 * arrives.
	 */
	public class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			sendGetDatailsInfo();
		}
	}

	public class HDLineViewBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
		}
	}
}
