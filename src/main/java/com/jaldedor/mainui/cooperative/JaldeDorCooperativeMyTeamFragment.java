/*
 * Shows the user's cooperative group: a member list with an explanation text, and a paged group
 * message list with an input box for sending. AnimationFinished posts a message to MyTeamHandler,
 * which calls viewAnimationFinished; that raises m_bIsGetMsg and requests the group. Request
 * results come back to the same handler, keyed by msg.what. A successful group load stores
 * m_groupID from the first member and only then loads messages, because every message request
 * needs that ID. Failures show a toast, and some swap the team layout for a pull-to-retry hint
 * view. Taps on members hand the user's data to JaldeDorSocialManager and open social screens.
 */
package com.jaldedor.mainui.cooperative;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.cooperative.CooperativeGroupData;
import com.jaldedor.m.cooperative.CooperativeGroupInfoData;
import com.jaldedor.m.cooperative.CooperativeMsgAdapter;
import com.jaldedor.m.cooperative.CooperativeMsgData;
import com.jaldedor.m.cooperative.CooperativeTeamAdapter;
import com.jaldedor.m.cooperative.XiNianCooperativeRequestManager;
import com.jaldedor.m.cooperative.JaldeDorCooperativeDataManager;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 小组Fragment类 <br/>
 */

public class JaldeDorCooperativeMyTeamFragment extends JaldeDorBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack,
		View.OnClickListener, CooperativeTeamAdapter.TeamCallBack {

	/**
	 * Passed as the tag of every request so BackEvent can cancel only this fragment's requests
	 * through cancelRequestByTag.
	 */
	private final static String TAG = JaldeDorCooperativeMyTeamFragment.class
			.getName();

	/**
	 * 底层消息基数
	 */
	public static final int FIGUREHANDLERBASE = 2000;

	/**
	 * 过场效果结束消息
	 */
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = FIGUREHANDLERBASE + 1;

	// ============================ 架构变量 ============================

	private JaldeDorCooperativeDataManager m_DataManager;

	/**
	 * Shared instance from getInstance; LoadResources installs this fragment's handler on it, and
	 * the handler also reads its m_bIs_GetGroupMessage_HasMore flag after a message page arrives.
	 */
	private XiNianCooperativeRequestManager m_RequestManager;

	/**
	 * Created in LoadResources, and released in onDestroy after its pending messages are removed.
	 */
	private MyTeamHandler m_Handler;

	// ============================ UI 对象 ============================

	private JaldeDorWaitingDialog m_WaitingDialog;

	/**
	 * Pull-to-refresh around the member list; pulling re-requests only the group, not the
	 * messages.
	 */
	private SwipeRefreshLayout m_PullRefreshView_Team;

	private JaldeDorBaseList m_CooperativeList_Team;

	private CooperativeTeamAdapter m_TeamAdapter;

	/**
	 * Pull-to-refresh around the message list; also shown or hidden as a whole by tapping
	 * m_rlMsgText.
	 */
	private SwipeRefreshLayout m_PullRefreshView_Msg;

	private JaldeDorBaseList m_CooperativeList_Msg;

	private CooperativeMsgAdapter m_MsgAdapter;

	/**
	 * Header row of the message section; a tap toggles the message list between VISIBLE and GONE.
	 */
	private RelativeLayout m_rlMsgText;

	/**
	 * Icon that shows the spread drawable while the message list is visible and the collapse
	 * drawable while it is gone.
	 */
	private View m_vMsgIco;

	private TextView m_tvInfo;

	private ImageView m_ivMsgRefresh;

	/**
	 * Message input; sendSendGroupMessage reads it, and it is emptied only when result 41001
	 * arrives.
	 */
	private EditText m_etMsg;

	private TextView m_tvSendMsg;

	/**
	 * Retry hint shown instead of m_llTeam when the group cannot be loaded; pulling it reruns the
	 * whole group-then-messages sequence.
	 */
	private SwipeRefreshLayout m_PullRefreshViewHint;

	/**
	 * Team content; setHintPullRefreshViewVisibility always shows exactly one of this layout and
	 * m_PullRefreshViewHint.
	 */
	private LinearLayout m_llTeam;

	// ============================ 数据变量 ============================

	private String m_groupID;

	/**
	 * One-shot flag: set by viewAnimationFinished and consumed by the first 40401 result, so
	 * messages load only after the group ID is known. BackEvent clears it so a cancelled load does
	 * not fetch messages later.
	 */
	private boolean m_bIsGetMsg;

	// ============================ 自定义内部类 ============================

	public static class MyTeamHandler extends Handler {

		/**
		 * Weak reference, so queued messages do not keep a destroyed fragment alive; once cleared,
		 * handleMessage does nothing.
		 */
		private WeakReference<JaldeDorCooperativeMyTeamFragment> mOuterRef;

		public MyTeamHandler(JaldeDorCooperativeMyTeamFragment outer) {
			mOuterRef = new WeakReference<JaldeDorCooperativeMyTeamFragment>(
					outer);
		}

		@Override
		public void handleMessage(Message msg) {
			JaldeDorCooperativeMyTeamFragment outer = mOuterRef.get();
			// Each message, success or failure, first stops all three refresh spinners and
			// dismisses the waiting dialog.
			if (outer != null) {
				if (outer.m_PullRefreshView_Team != null) {
					outer.m_PullRefreshView_Team.setRefreshing(false);
				}
				if (outer.m_PullRefreshView_Msg != null) {
					outer.m_PullRefreshView_Msg.setRefreshing(false);
				}
				if (outer.m_PullRefreshViewHint != null) {
					outer.m_PullRefreshViewHint.setRefreshing(false);
				}
				if (outer.m_WaitingDialog != null) {
					// 关闭加载等待
					outer.m_WaitingDialog.dismiss();
				}
				// A nonzero arg2 marks a failed request; the toast shows obj only if it is a
				// String. An arg1 of 40004 also replaces the team layout with the retry hint.
				if (msg.arg2 != 0) {
					String errorMsg = null; // 从网络返回数据中获取
					if (msg.obj instanceof String) {
						errorMsg = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);
					if (msg.arg1 == 40004) {
						outer.setHintPullRefreshViewVisibility(true);
					}
				} else {
					switch (msg.what) {
					// Posted by AnimationFinished; it starts the initial group load.
					case HANDLER_EVENT_ANIMATIONFINISHED:
						outer.viewAnimationFinished();
						break;
					// Group loaded: fill the member list, then load page 1 of messages if this is
					// the first load since viewAnimationFinished.
					case 40401: {
						// 填充数据
						outer.updateGetMyGroup();
						// 获取消息
						if (outer.m_bIsGetMsg) {
							outer.m_bIsGetMsg = false;
							// The flag is cleared before the request, so later pull refreshes of
							// the team list do not reload messages.
							outer.sendGetGroupMessage(true);
						}
						outer.setHintPullRefreshViewVisibility(false);
						break;
					}
					// Group request answered without success: show the server text, if any, and
					// switch to the retry hint.
					case 40402: {
						if (msg.obj instanceof String) {
							String resultMsg = (String) msg.obj;
							CommonUtils.showToast(outer.m_Activity, resultMsg);
						}
						outer.setHintPullRefreshViewVisibility(true);
						break;
					}
					// Messages loaded: push-load stays enabled only while the request manager
					// reports more pages, and the adapter receives the full cached list.
					case 40901:
						// 填充数据
						outer.m_CooperativeList_Msg
								.setPushLoadEnable(outer.m_RequestManager.m_bIs_GetGroupMessage_HasMore);
						outer.updateGetGroupMessage();
						break;
					// Message list request failed; only a toast is shown.
					case 40902: {
						if (msg.obj instanceof String) {
							String resultMsg = (String) msg.obj;
							CommonUtils.showToast(outer.m_Activity, resultMsg);
						}
						break;
					}
					// After this result, the input box is cleared and the message list is reloaded
					// from page 1.
					case 41001: {
						if (outer.m_etMsg != null) {
							outer.m_etMsg.setText("");
						}
						// 获取消息
						outer.sendGetGroupMessage(true);
						break;
					}
					// Sending a message failed; the input keeps its text so the user can retry.
					case 41002: {
						if (msg.obj instanceof String) {
							String resultMsg = (String) msg.obj;
							CommonUtils.showToast(outer.m_Activity, resultMsg);
						}
						break;
					}
					default:
						break;
					}
				}
			}
		}

	}

	/**
	 * Refreshes only the member list; m_bIsGetMsg is not raised here.
	 */
	public class TeamListRefreshListener implements
			SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			sendGetMyGroup();
		}
	}

	/**
	 * Reloads messages from page 1, dropping the cached list.
	 */
	public class MsgListRefreshListener implements
			SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			sendGetGroupMessage(true);
		}
	}

	/**
	 * Paging for the message list: onLoadMore asks for the next page, while pull refresh is
	 * handled by MsgListRefreshListener instead.
	 */
	public class MsgListLoadListener implements JaldeDorBaseList.LoadListener {

		@Override
		public void onRefreshEvent() {
		}

		@Override
		public void onLoadMore() {
			sendGetGroupMessage(false);
		}

	}

	/**
	 * Retry from the hint view runs the same sequence as the initial load, messages included.
	 */
	public class HintRefreshListener implements
			SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh() {
			viewAnimationFinished();
		}
	}

	// ============================ 系统函数重定义 ============================

	@Override
	public void onClick(View v) {
		// Dispatches taps from the back button, the message header, the message refresh icon and
		// the send button.
		switch (v.getId()) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.rl_id_cooperative_my_msg_text_layout:
			if (m_PullRefreshView_Msg != null && m_vMsgIco != null) {
				if (m_PullRefreshView_Msg.getVisibility() == View.GONE) {
					m_PullRefreshView_Msg.setVisibility(View.VISIBLE);
					m_vMsgIco.setBackgroundResource(R.drawable.spread);
				} else {
					m_PullRefreshView_Msg.setVisibility(View.GONE);
					m_vMsgIco.setBackgroundResource(R.drawable.collapse);
				}
			}
			break;
		case R.id.iv_id_cooperative_my_msg_refresh:
			sendGetGroupMessage(true);
			break;
		case R.id.tv_id_cooperative_send_msg:
			sendSendGroupMessage();
			break;
		default:
			break;
		}
	}

	/**
	 * Called when the waiting dialog is backed out of, as registered in LoadResources: stops
	 * spinners, cancels this fragment's requests and stops the pending message load.
	 */
	@Override
	public void BackEvent() {
		m_bIsGetMsg = false;
		// 关闭加载等待
		if (m_PullRefreshView_Team != null) {
			m_PullRefreshView_Team.setRefreshing(false);
		}
		if (m_PullRefreshView_Msg != null) {
			m_PullRefreshView_Msg.setRefreshing(false);
		}
		if (m_PullRefreshViewHint != null) {
			m_PullRefreshViewHint.setRefreshing(false);
		}
		// 取消请求任务
		m_RequestManager.cancelRequestByTag(TAG);
		if (m_WaitingDialog != null) {
			m_WaitingDialog.dismiss();
		}
	}

	/**
	 * Builds the view; the handler must exist before it is passed to the request manager, and the
	 * waiting dialog before any request can show it.
	 */
	@Override
	public void LoadResources(ViewGroup aParent) {

		// 设置消息处理对象
		m_Handler = new MyTeamHandler(this);

		// 初始化管理器对象
		this.m_DataManager = JaldeDorCooperativeDataManager.getInstance();
		this.m_RequestManager = XiNianCooperativeRequestManager
				.getInstance(m_Activity);
		// Routes request results to this fragment's handler; the request manager is shared, so the
		// last fragment to set it receives the results.
		this.m_RequestManager.setHandler(this.m_Handler);

		// 初始化等待提示对话框
		this.m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null,
				null);
		// 设置等待对话框后退按键消息接口
		m_WaitingDialog.setBacklistener(this);

		// 填充视图
		m_ContentView = m_Inflater
				.inflate(R.layout.cooperative_my_team_view, aParent, false);

		// 设置"返回"图标
		ImageView aImageView = (ImageView) m_ContentView
				.findViewById(R.id.iv_id_account_title_back);
		if (aImageView != null) {
			aImageView.setImageResource(R.drawable.icon_top_back);
		}
		View mIvBackParent = m_ContentView
				.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);

		// 设置"标题"文字
		TextView aTextView = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_title_middle_text);
		if (aTextView != null) {
			aTextView.setText(m_Activity.getResources().getString(
					R.string.string_cooperative_my_team));
		}

		m_tvInfo = (TextView) m_ContentView
				.findViewById(R.id.tv_id_cooperative_my_team_text);
		m_ivMsgRefresh = (ImageView) m_ContentView
				.findViewById(R.id.iv_id_cooperative_my_msg_refresh);
		if (m_ivMsgRefresh != null) {
			m_ivMsgRefresh.setOnClickListener(this);
		}
		m_etMsg = (EditText) m_ContentView.findViewById(R.id.et_id_cooperative_msg);
		m_tvSendMsg = (TextView) m_ContentView.findViewById(R.id.tv_id_cooperative_send_msg);
		if (m_tvSendMsg != null) {
			m_tvSendMsg.setOnClickListener(this);
		}

		m_CooperativeList_Team = (JaldeDorBaseList) m_ContentView
				.findViewById(R.id.lv_id_cooperative_my_team_list);
		m_PullRefreshView_Team = (SwipeRefreshLayout) m_ContentView
				.findViewById(R.id.srl_id_cooperative_my_team_refresh);
		// The member list comes in one response, so paging is turned off.
		if (m_CooperativeList_Team != null) {
			// 设置是否可以加载更多数据
			m_CooperativeList_Team.setPushLoadEnable(false);
		}
		if (m_PullRefreshView_Team != null) {
			// 设置下拉刷新颜色
			m_PullRefreshView_Team.setColorScheme(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			m_PullRefreshView_Team
					.setOnRefreshListener(new TeamListRefreshListener());
		}
		m_TeamAdapter = new CooperativeTeamAdapter(m_Activity);
		if (m_TeamAdapter != null) {
			m_TeamAdapter.SetTeamCallBack(this);
		}
		if (m_CooperativeList_Team != null) {
			m_CooperativeList_Team.setAdapter(m_TeamAdapter);
		}

		m_CooperativeList_Msg = (JaldeDorBaseList) m_ContentView
				.findViewById(R.id.lv_id_cooperative_my_msg_list);
		m_PullRefreshView_Msg = (SwipeRefreshLayout) m_ContentView
				.findViewById(R.id.srl_id_cooperative_my_msg_refresh);
		// The message list is paged, so it gets a load listener that asks for the next page.
		if (m_CooperativeList_Msg != null) {
			// 设置加载监听
			m_CooperativeList_Msg.setLoadListener(new MsgListLoadListener());
		}
		if (m_PullRefreshView_Msg != null) {
			// 设置下拉刷新颜色
			m_PullRefreshView_Msg.setColorScheme(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			m_PullRefreshView_Msg.setOnRefreshListener(new MsgListRefreshListener());
		}
		m_MsgAdapter = new CooperativeMsgAdapter(m_Activity);
		if (m_CooperativeList_Msg != null) {
			m_CooperativeList_Msg.setAdapter(m_MsgAdapter);
		}

		// The hint view has its own listener, which retries the full load instead of a single
		// list.
		m_PullRefreshViewHint = (SwipeRefreshLayout) m_ContentView
				.findViewById(R.id.srl_id_cooperative_my_team_refresh_hint);
		if (m_PullRefreshViewHint != null) {
			// 设置下拉刷新颜色
			m_PullRefreshViewHint.setColorScheme(R.color.holo_blue_bright,
					R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			m_PullRefreshViewHint.setOnRefreshListener(new HintRefreshListener());
		}
		m_llTeam = (LinearLayout) m_ContentView
				.findViewById(R.id.ll_id_cooperative_my_team_layout);

		// 设置错误提示文字
		aTextView = (TextView) m_ContentView
				.findViewById(R.id.tv_id_wrong_text);
		// Error label inside the hint view, shown when group details fail to load.
		if (aTextView != null) {
			aTextView.setText("获取小组详细信息失败");
		}

		m_rlMsgText = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_cooperative_my_msg_text_layout);
		if (m_rlMsgText != null) {
			m_rlMsgText.setOnClickListener(this);
		}
		m_vMsgIco = (View) m_ContentView.findViewById(R.id.v_id_cooperative_my_msg_text_ico);
	}

	/**
	 * 点击后退按钮时调用
	 */
	@Override
	public boolean GoBack() {
		return false;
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
	 * 过场效果结束
	 */
	@Override
	public void AnimationFinished() {

		// Posting to the handler instead of calling directly runs the load from handleMessage,
		// which also resets the spinners and dialog first.
		if (m_Handler != null) {
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}

	// ============================ 功能函数封装 ============================

	private void viewAnimationFinished() {
		// Raised before the request so the 40401 result also starts the message load.
		m_bIsGetMsg = true;
		// 获取我的小组
		sendGetMyGroup();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Clearing the weak reference and removing queued messages keeps late results or animation
		// messages from touching this fragment after destruction.
		if (this.m_Handler != null) {
			this.m_Handler.mOuterRef.clear();
			this.m_Handler.removeCallbacksAndMessages(null);
		}
		this.m_Handler = null;
		this.m_DataManager = null;
		this.m_RequestManager = null;

		m_WaitingDialog = null;

		m_PullRefreshView_Team = null;
		m_CooperativeList_Team = null;
		m_PullRefreshView_Msg = null;
		m_CooperativeList_Msg = null;
	}

	// ============================ 网络请求方法封装 ============================

	/**
	 * 获取我的小组
	 */
	public void sendGetMyGroup() {
		// Without a race expect ID nothing is requested and no dialog appears, so the view stays
		// as it is.
		if (this.m_DataManager.m_cooperationRaceExpectID != null) {
			// 发送网络请求
			this.m_RequestManager.requestGetMyGroup(
					m_DataManager.m_cooperationRaceExpectID, TAG);
			if (m_WaitingDialog != null) {
				m_WaitingDialog.show();
			}
		}
	}

	/**
	 * 填充小组数据
	 */
	public void updateGetMyGroup() {
		// Reads the group cached by the data manager; a null member list leaves the adapter's
		// previous rows in place.
		CooperativeGroupData aData = m_DataManager.getGroupData();
		if (m_TeamAdapter != null && aData.getMembers() != null) {
			m_TeamAdapter.setData(aData.getMembers());
		}
		if (aData.getMembers() != null && aData.getMembers().size() > 0) {
			// The group ID comes from the first member; an empty member list keeps any earlier ID,
			// and message requests are skipped while it is null.
			m_groupID = ((CooperativeGroupInfoData) aData.getMembers().get(0)).getGroupID();
		}
		// The explanation text is replaced only when the server sent one.
		if (m_tvInfo != null && aData.getExplain() != null) {
			m_tvInfo.setText(aData.getExplain());
		}
	}

	/**
	 * 获取组消息, 每页20条
	 */
	private void sendGetGroupMessage(Boolean bIsRefresh) {
		// Pages are 20 messages. Example: 40 cached gives 40 % 20 = 0, so page 40 / 20 + 1 = 3 is
		// requested; 35 cached means the last page was partial, so nothing is sent; an empty or
		// null list requests page 1.
		int nPage = 1;
		if (m_groupID != null) {
			if (!bIsRefresh) {
				List<CooperativeMsgData> infoList = this.m_DataManager.getMsgList();
				if (infoList != null) {
					if (infoList.size() > 0) {
						int nTemp = infoList.size();
						if (nTemp % 20 != 0) {
							return;
						} else {
							nPage = nTemp / 20 + 1;
						}
					}
				}
			} else {
				// A refresh turns off push-load and clears the cached list before requesting page
				// 1; the 40901 result turns push-load back on if there are more pages.
				m_CooperativeList_Msg.setPushLoadEnable(false);
				this.m_DataManager.clearMsgList();
			}
			
			// 发送网络请求
			this.m_RequestManager.requestGetGroupMessage(m_groupID, nPage, 20,
					"", TAG);
			if (m_WaitingDialog != null) {
				m_WaitingDialog.show();
			}
		}
	}

	/**
	 * 填充消息数据
	 */
	private void updateGetGroupMessage() {
		// Shows the whole cached list, which holds the pages loaded since the last refresh.
		List<CooperativeMsgData> infoList = this.m_DataManager.getMsgList();
		if (m_MsgAdapter != null) {
			m_MsgAdapter.setData(infoList);
		}
	}
	
	/**
	 * 发送组消息
	 */
	public void sendSendGroupMessage() {
		// Only non-empty text is sent. The input is cleared later when the result of a
		// successful send arrives.
		if (m_groupID != null && m_etMsg != null && m_etMsg.getText().toString() != null
				 && m_etMsg.getText().toString().length() >= 1) {
			// 发送网络请求
			this.m_RequestManager.requestSendGroupMessage(m_groupID, m_etMsg.getText().toString(), TAG);
			if (m_WaitingDialog != null) {
				m_WaitingDialog.show();
			}
		}
	}

	// ============================ 回调函数重定义 ============================
	
	@Override
	public void SendMsg(int position) {
		// Team adapter callback: stores the member as the current social friend and opens the
		// private letter screen.
		if (m_TeamAdapter != null) {
			CooperativeGroupInfoData aData = (CooperativeGroupInfoData) m_TeamAdapter.getItem(position);
			if (aData != null) {
				if (aData.getUser() != null) {
					if (aData.getUser().getUserID() != null) {
						// 设置ID
						JaldeDorSocialManager.GetInstance(m_Activity)
								.setCurrentSocialFriendUserID(
										aData.getUser().getUserID());
						User user = new User();
						user.setUserID(aData.getUser().getUserID());
						user.setNickName(aData.getUser().getNickName());
						user.setJaldeDorID(String.valueOf(aData.getUser().getJaldeDorID()));
						JaldeDorSocialManager.GetInstance(m_Activity)
								.setFriendUser(user);
						aData.getUser().getJaldeDorID();
						// 跳转页面
						m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT, false, null, true);
					}
				}
			}
		}
	}
	
	// 显示与隐藏下拉刷新提示控件
	private void setHintPullRefreshViewVisibility(boolean bIsShow) {
		// The hint view and the team layout are always shown one at a time.
		if (bIsShow) {
			if (m_PullRefreshViewHint != null) {
				m_PullRefreshViewHint.setVisibility(View.VISIBLE);
			}
			if (m_llTeam != null) {
				m_llTeam.setVisibility(View.GONE);
			}
		} else {					
			if (m_PullRefreshViewHint != null) {
				m_PullRefreshViewHint.setVisibility(View.GONE);
			}
			if (m_llTeam != null) {
				m_llTeam.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Team adapter callback for a head tap; it passes the member's user ID, JaldeDor ID and
	 * nickname to JaldeDorSocialManager.
	 */
	@Override
	public void clickHead(int position) {
		if (m_TeamAdapter != null) {
			CooperativeGroupInfoData aData = (CooperativeGroupInfoData) m_TeamAdapter.getItem(position);
			if (aData != null) {
				if (aData.getUser() != null) {
					if (aData.getUser().getUserID() != null) {
						String strTemp = String.valueOf(aData.getUser().getJaldeDorID());
						// Tapping one's own head does nothing. The profile page opens only for
						// other users, compared by JaldeDor ID as a string.
						if (strTemp == null || !strTemp.equals(UserInfoManager.currentJaldeDorID())) {
							User user = new User();
							user.setUserID(aData.getUser().getUserID());
							user.setNickName(aData.getUser().getNickName());
							user.setJaldeDorID(String.valueOf(aData.getUser().getJaldeDorID()));
							// 设置当前通讯录用户ID、小鸟ID、昵称
							JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(user.getUserID());
							JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(user.getJaldeDorID());
							JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
							JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(user.getNickName());
							
							// 跳转页面
							m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT, false, null, true);
						}
					}
				}
			}
		}
	}
	
}
