/*
 * Shows the screen for sending money to a friend and sends the balance and transfer requests. The
 * recipient comes from the shared JaldeDorWalletDataManager singleton, and requests go out through
 * XiNianWalletRequestManager tagged with TAG. Every response, and the signal that the enter
 * animation ended, arrives as a Message on WalletTransferMoneyHandler. The handler first dismisses
 * the waiting dialog and refresh spinner, then toasts an error when arg2 is nonzero or dispatches
 * on what. LoadResources must run first because it creates the handler, managers and views. A
 * valid amount is stored in m_dMoney before the transfer request, so the success screen can
 * display it.
 */
package com.jaldedor.mainui.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.m.wallet.WalletInfoData;
import com.jaldedor.m.wallet.XiNianWalletRequestManager;
import com.jaldedor.m.wallet.JaldeDorWalletDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class JaldeDorWalletTransferMoneyFragment extends JaldeDorBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack, View.OnClickListener {

	// --------------------------------------------------------------------
	public static final int WALLETMAKEMONEYDETAILHANDLERBASE = 2000;
	/**
	 * Offset from the base so it stays distinct from the other what values handled in the same
	 * switch, such as 40101.
	 */
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = WALLETMAKEMONEYDETAILHANDLERBASE + 1;
	// --------------------------------------------------------------------
	private static final String TAG = JaldeDorWalletTransferMoneyFragment.class.getName();
	// --------------------------------------------------------------------
	private WalletTransferMoneyHandler m_Handler;
	/**
	 * Shared singleton: m_curFriend supplies the recipient and m_dMoney receives the accepted
	 * amount.
	 */
	private JaldeDorWalletDataManager m_DataManager;
	private XiNianWalletRequestManager m_RequestManager;
	// 等待对话框
	private JaldeDorWaitingDialog m_WaitingDialog;
	// 圆圈刷新button
	private SwipeRefreshLayout m_PullRefreshView;
	// --------------------------------------------------------------------
	private TextView m_tvBalanceMoney;
	/**
	 * Amount input; its watcher trims to two decimals and mirrors the value into m_tvShowMoney.
	 */
	private EditText m_etMoney;
	private TextView m_tvShowMoney;
	private EditText m_etPW;
	private Button m_btnOk;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_id_wallet_transfer_money_left_btn:
				m_ViewManager.GoBack();
				break;
			case R.id.iv_id_wallet_transfer_money_head:
				// Copies only the ID, nickname and JaldeDor ID into a new User and loads it into
				// the social manager before opening the profile fragment.
				if (m_DataManager.m_curFriend != null && m_DataManager.m_curFriend.getFriendUser() != null) {
					final User user = new User();
					user.setUserID(m_DataManager.m_curFriend.getFriendUser().getUserID());
					user.setNickName(m_DataManager.m_curFriend.getFriendUser().getNickName());
					user.setJaldeDorID("" + m_DataManager.m_curFriend.getFriendUser().getJaldeDorID());

					JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(user.getUserID());
					JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(user.getJaldeDorID());
					JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
					JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(user.getNickName());

					m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT, false,
							null, true);
				}
				break;
			case R.id.btn_id_wallet_transfer_money_ok:
				sendPresentFriend();
				break;
			default:
				break;
		}
	}

	/**
	 * 如果等待对话框处于显示状态，按back键关闭对话框，并且取消发送的请求
	 * */
	@Override
	public void BackEvent() {
		// Runs when back is pressed while the waiting dialog shows; the spinner, pending requests
		// and dialog are all cleared.
		closeAllPullRefreshView();
		// 取消所有发送的请求
		m_RequestManager.cancelRequestByTag(TAG);
		// 停止等待动画
		if (m_WaitingDialog != null) {
			m_WaitingDialog.dismiss();
		}
	}

	/**
	 * 停止所有PullRefresh动画
	 * */
	private void closeAllPullRefreshView() {
		if (m_PullRefreshView != null) {
			// 隐藏小圈圈的动画
			m_PullRefreshView.setRefreshing(false);
		}
	}

	@Override
	public void LoadResources(ViewGroup aParent) {
		m_Handler = new WalletTransferMoneyHandler(this);
		m_DataManager = JaldeDorWalletDataManager.getInstance();
		m_RequestManager = XiNianWalletRequestManager.getInstance(m_Activity);
		// Registers the handler with the shared request manager, so responses to requests sent
		// from here come back through handleMessage.
		m_RequestManager.setHandler(m_Handler);
		// wait Dialog
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
		// Back on the dialog is routed to BackEvent.
		m_WaitingDialog.setBacklistener(this);
		m_ContentView = m_Inflater.inflate(R.layout.wallet_transfer_money_view, aParent, false);
		// title
		RelativeLayout aRelativeLayout = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_wallet_transfer_money_left_btn);
		if (aRelativeLayout != null) {
			aRelativeLayout.setOnClickListener(this);
		}
		// 加载圈圈刷新
		m_PullRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.srl_id_wallet_transfer_money_refresh);
		if (m_PullRefreshView != null) {
			m_PullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
					R.color.holo_red_light);
			m_PullRefreshView.setOnRefreshListener(new RefreshListener());
		}
		// Header views are filled only when a friend with user data is selected; otherwise they
		// keep their layout defaults.
		if (m_DataManager.m_curFriend != null && m_DataManager.m_curFriend.getFriendUser() != null) {
			/* 加载好友头像 */
			String strTemp = m_DataManager.m_curFriend.getFriendUser().getPhotoMax();
			if (strTemp != null) {
				NetworkImageView aHead = (NetworkImageView) m_ContentView.findViewById(R.id.iv_id_wallet_transfer_money_head);
				if (aHead != null) {
					// Avatar URL is the base URL followed by the relative path from getPhotoMax.
					aHead.setImageUrl(Urls.PERMISSIONS_BASIC_URL + strTemp, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
					aHead.setOnClickListener(this);
				}
			}
			/* 加载好友姓名 */
			strTemp = m_DataManager.m_curFriend.getRemarkName();
			// The display name falls back from remark name to nickname to JaldeDor ID; an empty
			// string counts as missing.
			if (strTemp == null || strTemp.length() < 1) {
				strTemp = m_DataManager.m_curFriend.getFriendUser().getNickName();
				if (strTemp == null || strTemp.length() < 1) {
					strTemp = m_DataManager.m_curFriend.getFriendUser().getJaldeDorID();
				}
			}
			TextView aTextView = (TextView) m_ContentView.findViewById(R.id.id_wallet_transfer_money_name);
			if (strTemp != null && aTextView != null) {
				aTextView.setText(strTemp);
			}
			/* 加载好友账号 */
			strTemp = m_DataManager.m_curFriend.getFriendUser().getJaldeDorID();
			aTextView = (TextView) m_ContentView.findViewById(R.id.id_wallet_transfer_money_num);
			if (strTemp != null && aTextView != null) {
				aTextView.setText("犀鸟号：" + strTemp);
			}
		}
		m_tvBalanceMoney = (TextView) m_ContentView.findViewById(R.id.id_wallet_transfer_money_balance);
		m_etMoney = (EditText) m_ContentView.findViewById(R.id.et_id_wallet_transfer_money_transfer);
		m_tvShowMoney = (TextView) m_ContentView.findViewById(R.id.tv_id_wallet_transfer_money_transfer);
		if(m_etMoney != null){
			m_etMoney.addTextChangedListener(new EditChangedListener());
		}
		m_etPW = (EditText) m_ContentView.findViewById(R.id.et_id_wallet_transfer_money_pw);
		m_btnOk = (Button) m_ContentView.findViewById(R.id.btn_id_wallet_transfer_money_ok);
		if (m_btnOk != null) {
			m_btnOk.setOnClickListener(this);
		}
	}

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

	@Override
	public void AnimationFinished() {
		// Posting a message instead of calling directly makes the balance request run from the
		// handler, which also dismisses the dialog first.
		if (m_Handler != null)
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
	}

	/**
	 * The balance is first requested here, after the enter animation, and again on
	 * pull-to-refresh.
	 */
	public void viewAnimationFinished() {
		sendGetMySum();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (m_RequestManager != null) {
			m_RequestManager.cancelRequestByTag(TAG);
		}
		if (m_Handler != null) {
			// Pending messages are removed before the fields are nulled, so handleMessage cannot
			// run against a destroyed fragment.
			m_Handler.removeCallbacksAndMessages(null);
		}
		m_Handler = null;
		m_DataManager = null;
		m_RequestManager = null;
		m_WaitingDialog = null;
		m_PullRefreshView = null;
		
		m_tvBalanceMoney = null;
	}

	private void sendGetMySum() {
		// The dialog stays up until the handler receives any message and dismisses it.
		m_RequestManager.requestGetMySum(TAG);
		if (m_WaitingDialog != null) {
			m_WaitingDialog.show();
		}
	}
	private void updatetMySum(){
		WalletInfoData aData = m_DataManager.getWalletInfo();
		if(aData != null && m_tvBalanceMoney != null){
			// The value from getShowSum is converted with Double.valueOf and then formatted by
			// formetMoneySize.
			m_tvBalanceMoney.setText(JaldeDorWalletDataManager.formetMoneySize(Double.valueOf(aData.getShowSum())));
		}
	}
	private void sendPresentFriend(){
		// If a view or the friend is missing, or the user ID is empty, nothing happens and no
		// message is shown.
		if(m_etMoney != null && m_etPW != null && m_DataManager.m_curFriend != null && m_DataManager.m_curFriend.getFriendUser() != null){
			String strUserID = m_DataManager.m_curFriend.getFriendUser().getUserID();
			if(strUserID == null || strUserID.length() < 1)
				return;
			String strMoney = m_etMoney.getText().toString();
			boolean bIs = false;
			if(strMoney != null && strMoney.length() >= 1){
				Double dTemp = Double.parseDouble(strMoney);
				// Amounts below 10 are rejected: "9.99" shows the toast, "10" is accepted.
				// m_dMoney is set before the password check, so it keeps the amount even if the
				// password is empty.
				if(dTemp != null && !(dTemp < 10.0)){
					m_DataManager.m_dMoney = dTemp;
					bIs = true;
				}
			}
			if(!bIs){
				CommonUtils.showToast(m_Activity, "请输入转账金额，每笔至少10元");
				return;
			}
			String strPW = m_etPW.getText().toString();
			if(strPW == null || strPW.length() < 1){
				CommonUtils.showToast(m_Activity, "请输入密码");
				return;
			}
			// 请求转账
			m_RequestManager.RequestPresentFriend(strUserID, strMoney, strPW, TAG);
			if (m_WaitingDialog != null) {
				m_WaitingDialog.show();
			}
		}
	}
	/**
	 * 自定义刷新监听器
	 * */
	public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Pull-to-refresh reloads the balance.
			sendGetMySum();
		}

	}

	/**
	 * Static, with a weak reference, so queued messages do not keep the fragment alive; messages
	 * arriving after it is collected are ignored.
	 */
	public static class WalletTransferMoneyHandler extends Handler {
		private WeakReference<JaldeDorWalletTransferMoneyFragment> mOuterRef;

		public WalletTransferMoneyHandler(JaldeDorWalletTransferMoneyFragment outer) {
			mOuterRef = new WeakReference<JaldeDorWalletTransferMoneyFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			/* Check */
			JaldeDorWalletTransferMoneyFragment outer = mOuterRef.get();
			if (outer != null) {
				/* Stop Waiting dialog */
				if (outer.m_WaitingDialog != null) {
					// Dismissed for every message, including the animation signal.
					outer.m_WaitingDialog.dismiss();
				}
				/* 关闭刷新Button动画 */
				outer.closeAllPullRefreshView();
				/* Check Error */
				if (msg.arg2 != 0) {
					/* 获取错误信息 */
					String errorMsg = null;
					if (msg.obj instanceof String) {
						errorMsg = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);
				} else {
					switch (msg.what) {
						case HANDLER_EVENT_ANIMATIONFINISHED:
							outer.viewAnimationFinished();
							break;
						// Rereads the wallet info from the data manager into the balance view.
						case 40101:
							// 获取钱包余额
							outer.updatetMySum();
							break;
						// Both codes only toast the String carried in obj.
						case 40102:
						case 40502:
							/* 显示结果信息 */
							if (msg.obj instanceof String) {
								String resultMsg = (String) msg.obj;
								CommonUtils.showToast(outer.m_Activity, resultMsg);
							}
							break;
						// Opens the success screen, which reads m_dMoney and m_curFriend from the
						// same data manager.
						case 40501:
							outer.m_ViewManager.ChangeFragment(
									JaldeDorFragmentManager.FragmentTag.WALLET_TRANSFER_MONEY_SUCCESS_FRAGMENT, false, null, true);
							break;
						default:
							break;
					}
				}
			}
		}

	}
	/**
	 * Keeps the amount field to at most two decimals and shows the normalized value in
	 * m_tvShowMoney.
	 */
	class EditChangedListener implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(m_etMoney == null || m_tvShowMoney == null)
				return;
			String strTemp = s.toString();
			// An empty field shows "0".
			if(strTemp == null || strTemp.length() < 1){
				m_tvShowMoney.setText("0");
				return;
			}
			// A lone "." becomes "0."; setText triggers this watcher again with "0.", and the
			// outer call carries on with "0." as well.
			if(strTemp.equals(".")){
				strTemp = "0.";
				m_etMoney.setText(strTemp);
				m_etMoney.setSelection(strTemp.length());
			}
			// 最多保留两位小数
			int n = strTemp.indexOf(".");
			if (n >= 0) {
				// Truncates rather than rounds: "12.345" has n=2, and 5 < 6, so the text becomes
				// "12.34".
				if(n + 3 < strTemp.length()){
					strTemp = strTemp.substring(0, n + 3);
					m_etMoney.setText(strTemp);
					m_etMoney.setSelection(strTemp.length());
				}
			}
			// "0.##" keeps the leading zero and drops trailing zeros, e.g. "0.5" shows as "0.5",
			// "12.50" as "12.5" and "12." as "12".
			DecimalFormat   df = new DecimalFormat("0.##"); 
			// "0." parses to 0.0, which formats as "0".
			Double dTemp = Double.parseDouble(strTemp);
			if(dTemp != null){
				strTemp = df.format(dTemp);
			}
			m_tvShowMoney.setText(strTemp);
		}
	}

}
