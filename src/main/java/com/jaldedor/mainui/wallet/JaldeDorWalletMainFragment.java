/*
 * Shows the wallet balance screen and routes taps on its entries to other fragments through the
 * view manager. LoadResources inflates the layout, wires the click and refresh listeners, and
 * points the request manager's replies at this fragment's WalletHandler. Once the enter animation
 * ends, a posted message makes the handler call sendGetMySum, which requests the sum and shows a
 * waiting dialog. A 40101 reply runs updatetMySum, which fills the balance text; until the shake
 * dialog has been dismissed once, it also hooks that dialog and requests shake chances. Every
 * handler message first dismisses the waiting dialog and stops the refresh spinner.
 */
package com.jaldedor.mainui.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.dialog.JaldeDorShakeDialog;
import com.jaldedor.dialog.JaldeDorShakeDialog.ShakeDialogDimss;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.m.message.MessageManager.OnMessageSumUpdateListener;
import com.jaldedor.m.message.MessageSum;
import com.jaldedor.m.shake.JaldeDorShakeMoneyManager;
import com.jaldedor.m.wallet.WalletInfoData;
import com.jaldedor.m.wallet.XiNianWalletRequestManager;
import com.jaldedor.m.wallet.JaldeDorWalletDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.CounterImageView;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogType;

import java.lang.ref.WeakReference;

/**
 * 
 * @Description 主框架功能的wallet主界面
 *
 */
public class JaldeDorWalletMainFragment extends JaldeDorBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack, OnClickListener, OnMessageSumUpdateListener, ShakeDialogDimss{
	
	/**
	 * Codes for this fragment's own handler messages: HANDLER_EVENT_ANIMATIONFINISHED is 2001, and
	 * it shares WalletHandler with the request replies 40101 and 40102.
	 */
	public static final int WALLETHANDLERBASE = 2000;
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = WALLETHANDLERBASE + 1;
	
	/**
	 * Passed with every request so that BackEvent and onDestroy cancel only the requests this
	 * fragment started.
	 */
	private static final String TAG = JaldeDorWalletMainFragment.class.getName();

	private JaldeDorWalletDataManager m_DataManager = null;
	private XiNianWalletRequestManager m_RequestManager = null;
	private JaldeDorWaitingDialog m_WaitingDialog = null;
	private WalletHandler m_Handler = null;
	private SwipeRefreshLayout m_PullRefreshView = null;
	private CounterImageView m_Title_Right_Btn = null;
	private TextView m_tvMoney = null;
	/**
	 * Holds the reference that is registered with MessageManager; its referent is this fragment,
	 * so registering it does not by itself keep the fragment reachable.
	 */
	private WeakReference<OnMessageSumUpdateListener> mWeakListener;
	/**
	 * Stays true until ShakeDialogDimssed runs; while true, each 40101 reply also hooks the shake
	 * dialog and asks for shake chances.
	 */
	private boolean m_bIsGetShakeMoney = true;
	
	public JaldeDorWalletMainFragment(){		
		super();
	}
	
	@Override
	public void LoadResources(ViewGroup viewgroup) {
		// The handler must exist before setHandler below, so that replies to requests made by this
		// fragment are delivered to it.
		m_Handler = new WalletHandler(this);

		m_DataManager = JaldeDorWalletDataManager.getInstance();
		
		m_RequestManager = XiNianWalletRequestManager.getInstance(m_Activity);
		m_RequestManager.setHandler(m_Handler);
		
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
		m_WaitingDialog.setBacklistener(this);
		
		m_ContentView = m_Inflater.inflate(R.layout.wallet_main_view, viewgroup, false);
		
		RelativeLayout backButton = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_wallet_main_left_btn);
		if(null != backButton){
			backButton.setOnClickListener(this);
		}
		
		m_Title_Right_Btn = (CounterImageView)m_ContentView.findViewById(R.id.civ_id_wallet_main_rightmenu_btn);
		if(m_Title_Right_Btn != null){
			// Seeds the badge with the current count; later changes arrive through
			// onMessageSumUpdate.
			MessageSum messageSum = MessageManager.getInstance(m_Activity).getMessageSum();
			if(null != messageSum){
				m_Title_Right_Btn.setCount(messageSum.getSum());
			}
			m_Title_Right_Btn.setOnClickListener(this);
		}
		mWeakListener = new WeakReference<OnMessageSumUpdateListener>(this);
		MessageManager.getInstance(m_Activity).registerMessageSumUpdateListener(mWeakListener);
		
		m_PullRefreshView = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.srl_id_wallet_main_refresh);
		if(null != m_PullRefreshView){
			m_PullRefreshView.setColorScheme(R.color.holo_blue_bright,
											R.color.holo_green_light,
											R.color.holo_orange_light, 
											R.color.holo_red_light);
											
			m_PullRefreshView.setOnRefreshListener(new RefreshListener());
		}
		
		m_tvMoney = (TextView)m_ContentView.findViewById(R.id.tv_id_wallet_main_money);
		
		TextView moneyDetailView = (TextView)m_ContentView.findViewById(R.id.tv_id_wallet_main_make_money_detail);
		if(null != moneyDetailView){
			moneyDetailView.setOnClickListener(this);
		}
		
		LinearLayout comraceLayout = (LinearLayout)m_ContentView.findViewById(R.id.rl_id_wallet_main_comrace);
		if(null != comraceLayout){
			comraceLayout.setOnClickListener(this);
		}
		
		LinearLayout mytaskLayout = (LinearLayout)m_ContentView.findViewById(R.id.rl_id_wallet_main_mytask);
		if(null != mytaskLayout){
			mytaskLayout.setOnClickListener(this);
		}
		
		LinearLayout sevenDayTargetLayout = (LinearLayout)m_ContentView.findViewById(R.id.rl_id_wallet_main_sevendaytarget);
		if(null != sevenDayTargetLayout){
			sevenDayTargetLayout.setOnClickListener(this);
		}
		
		TextView layOutDetailView = (TextView)m_ContentView.findViewById(R.id.tv_id_wallet_main_lay_out_detail);
		if(null != layOutDetailView){
			layOutDetailView.setOnClickListener(this);
		}
		
		LinearLayout rechargeLayout = (LinearLayout)m_ContentView.findViewById(R.id.rl_id_wallet_main_recharge);
		if(null != rechargeLayout){
			rechargeLayout.setOnClickListener(this);
		}
		
		LinearLayout jingdongLayout = (LinearLayout)m_ContentView.findViewById(R.id.rl_id_wallet_main_jingdong);
		if(null != jingdongLayout){
			jingdongLayout.setOnClickListener(this);
		}
		
		LinearLayout transferMoneyLayout = (LinearLayout)m_ContentView.findViewById(R.id.rl_id_wallet_main_transfer_money);
		if(null != transferMoneyLayout){
			transferMoneyLayout.setOnClickListener(this);
		}
		 
	}

	@Override
	public boolean GoBack() {
		return false;
	}

	@Override
	public void BackEvent() {
		// Leaves nothing waiting: it stops the spinner, drops this fragment's pending requests and
		// closes the waiting dialog.
		closeAllPullRefreshView();
		m_RequestManager.cancelRequestByTag(TAG);
		
		if(null != m_WaitingDialog){
			m_WaitingDialog.dismiss();
		}
	}

	@Override
	public void updateFragment(Bundle bundle) {
		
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
		if (null != m_Handler) {
			// Posted instead of calling viewAnimationFinished directly, so the request starts from
			// handleMessage, after that method has dismissed the dialog and stopped the spinner.
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}
	
	public void viewAnimationFinished(){
		sendGetMySum();
	}
	
	@Override
	public void onClick(View v) {
		// Each tappable view opens one fragment. The back button calls GoBack, and the badge
		// button opens the message list.
		switch (v.getId()) {
			case R.id.rl_id_wallet_main_left_btn:
				m_ViewManager.GoBack();
				break;
			case R.id.civ_id_wallet_main_rightmenu_btn:
				m_ViewManager.ChangeFragment(FragmentTag.MESSAGE_FRAGMENT,false, null,true);
				break;
			case R.id.tv_id_wallet_main_make_money_detail:
				m_ViewManager.ChangeFragment(FragmentTag.WALLET_MAKE_MONEY_DETAIL_FRAGMENT,false, null,true);
				break;
			case R.id.rl_id_wallet_main_comrace:
				m_ViewManager.ChangeFragment(FragmentTag.COOPERATIVE_MAIN_FRAGMENT,false, null,true);
				break;
			case R.id.rl_id_wallet_main_mytask:
				m_ViewManager.ChangeFragment(FragmentTag.TASK_HOMEFRAGMENT,false, null,true);
				break;
			case R.id.rl_id_wallet_main_sevendaytarget:
				m_ViewManager.ChangeFragment(FragmentTag.HEALTH_PLAN_FRAGMENT,false, null,true);
				break;
			case R.id.tv_id_wallet_main_lay_out_detail:
				m_ViewManager.ChangeFragment(FragmentTag.WALLET_LAY_OUT_DETAIL_FRAGMENT,false, null,true);
				break;
			case R.id.rl_id_wallet_main_recharge:
				// Recharge and jingdong open the same buy fragment and differ only in the goods
				// type written to the shared data manager, which is set before the switch.
				m_DataManager.m_strCurGoodsType = "100";
				m_ViewManager.ChangeFragment(FragmentTag.WALLET_BUY_FRAGMENT,false, null,true);
				break;
			case R.id.rl_id_wallet_main_jingdong:
				m_DataManager.m_strCurGoodsType = "200";
				m_ViewManager.ChangeFragment(FragmentTag.WALLET_BUY_FRAGMENT,false, null,true);
				break;
			case R.id.rl_id_wallet_main_transfer_money:
				m_ViewManager.ChangeFragment(FragmentTag.WALLET_FRIENDS_FRAGMENT,false, null,true);
				break;
			default:
				break;
		}
	}
	
	private void closeAllPullRefreshView(){
		if(m_PullRefreshView != null){
			m_PullRefreshView.setRefreshing(false);
		}
	}

	private void sendGetMySum(){
		// The dialog shown here is dismissed by the next message that reaches WalletHandler,
		// whether it is a reply or an error.
		m_RequestManager.requestGetMySum(TAG);
		if(null != m_WaitingDialog){
			m_WaitingDialog.show();
		}
		
	}
	
	private void updatetMySum(){
		// Only while no shake dialog has been dismissed yet; after ShakeDialogDimssed, a fresh sum
		// reply just updates the balance.
		if(m_bIsGetShakeMoney){
			JaldeDorShakeDialog.getInstance(m_Activity).SetShakeDialogDimssOb(JaldeDorWalletMainFragment.this);
			JaldeDorShakeMoneyManager.getInstace(m_Activity).SendRequestForChances();
		}
		
		WalletInfoData infoData = m_DataManager.getWalletInfo();
		// The balance text changes only when wallet info has been stored and the text view exists;
		// otherwise the previous text stays.
		if((null != infoData) && (null != m_tvMoney)){
			m_tvMoney.setText(JaldeDorWalletDataManager.formetMoneySize(Double.valueOf(infoData.getShowSum())));
		}
	}
	
	@Override
	public void onDestroy() {
		// Unhooks this fragment from the shake dialog before teardown, so a later dismissal does
		// not call back into it.
		JaldeDorShakeDialog.getInstance(m_Activity).UnSetShakeDialogDimssOb();
		super.onDestroy();
		if(m_RequestManager != null)
			m_RequestManager.cancelRequestByTag(TAG);
		if(m_Handler != null)
			m_Handler.removeCallbacksAndMessages(null);
		m_Handler = null;
		m_DataManager = null;
		m_RequestManager = null;
		m_WaitingDialog = null;
		m_PullRefreshView = null;
	}

	@Override
	public void onMessageSumUpdate(int totalSum) {
		if(null != m_Title_Right_Btn){
			m_Title_Right_Btn.setCount(totalSum);
		}
	}

	/**
	 * Static with a weak reference, so queued messages do not keep the fragment alive; once it is
	 * collected, messages are ignored.
	 */
	public static class WalletHandler extends Handler {

		private WeakReference<JaldeDorWalletMainFragment> mOuterRef; 
		
		public WalletHandler(JaldeDorWalletMainFragment outerRef){
			mOuterRef = new WeakReference<JaldeDorWalletMainFragment>(outerRef);
		}

		@Override
		public void handleMessage(Message msg) {
			JaldeDorWalletMainFragment outer = mOuterRef.get();
			if(null != outer){
				if (null != outer.m_WaitingDialog) {
					outer.m_WaitingDialog.dismiss();
				}
				outer.closeAllPullRefreshView();

				// A nonzero arg2 marks an error whatever the value of what: the toast text is
				// msg.obj if it is a String, otherwise null.
				if (msg.arg2 != 0) {
					String strErrorInfo = null;
					if (msg.obj instanceof String) {
						strErrorInfo = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, strErrorInfo);
				} else {
					switch (msg.what) {
						case HANDLER_EVENT_ANIMATIONFINISHED:
							outer.viewAnimationFinished();
							break;
						// A sum reply: the data manager is read in updatetMySum.
						case 40101:
							outer.updatetMySum();
							break;
						case 40102:
							// A 40102 reply only shows its String payload as a toast; the balance
							// text is left unchanged.
							if (msg.obj instanceof String) {
								String strResultInfo = (String) msg.obj;
								CommonUtils.showToast(outer.m_Activity, strResultInfo);
							}
							break;
						default:
							break;
					}
				}
			}
		}
	}
	
	/**
	 * Pull-to-refresh fetches the sum again; the spinner stops when the reply or error reaches the
	 * handler.
	 */
	public class RefreshListener implements OnRefreshListener{

		@Override
		public void onRefresh() {
			sendGetMySum();
		}
		
	}

	@Override
	public void ShakeDialogDimssed() {
		// Fetches the balance again after the shake dialog closes, and clears the flag so later
		// sum replies no longer hook the dialog or ask for chances.
		sendGetMySum();
		m_bIsGetShakeMoney = false;
	}
}
