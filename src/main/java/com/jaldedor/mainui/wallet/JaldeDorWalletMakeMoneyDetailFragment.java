/*
 * Shows the earnings history as a list that loads 20 entries per page into the shared data
 * manager. When the enter animation ends, the handler runs a refresh that clears the stored list
 * and requests page 1, and onLoadMore asks for the page after the entries already stored. A 40201
 * reply shows the list, enables push-load from the request manager's has-more flag and hands the
 * stored entries to the adapter. Errors and 40202 replies show a second, hint swipe layout in
 * place of the list. Both swipe layouts refresh from page 1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.m.wallet.WalletBillData;
import com.jaldedor.m.wallet.WalletMakeMoneyDetailAdapter;
import com.jaldedor.m.wallet.XiNianWalletRequestManager;
import com.jaldedor.m.wallet.JaldeDorWalletDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 
 * @Description 主框架功能的wallet赚钱明细界面
 *
 */
public class JaldeDorWalletMakeMoneyDetailFragment extends JaldeDorBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack, OnClickListener{
	
	/**
	 * Same value as in JaldeDorWalletMainFragment. Each fragment installs its own handler, so the
	 * codes do not meet.
	 */
	public static final int WALLETMAKEMONEYDETAILHANDLERBASE = 2000;
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = WALLETMAKEMONEYDETAILHANDLERBASE + 1;
	
	private static final String TAG = JaldeDorWalletMakeMoneyDetailFragment.class.getName();

	private JaldeDorWalletDataManager m_DataManager = null;
	private XiNianWalletRequestManager m_RequestManager = null;
	private JaldeDorWaitingDialog m_WaitingDialog = null;
	private WalletMakeMoneyDetailHandler m_Handler = null;
	private JaldeDorBaseList m_List = null;
	private WalletMakeMoneyDetailAdapter m_Adapter = null;
	private SwipeRefreshLayout m_PullRefreshView = null;
	/**
	 * Shown in place of the list when there is nothing to show or a request failed, so the user
	 * can still pull to retry.
	 */
	private SwipeRefreshLayout m_PullRefreshView_hint = null;

	
	public JaldeDorWalletMakeMoneyDetailFragment(){		
		super();
	}
	
	@Override
	public void LoadResources(ViewGroup viewgroup) {
		m_Handler = new WalletMakeMoneyDetailHandler(this);

		m_DataManager = JaldeDorWalletDataManager.getInstance();
		
		m_RequestManager = XiNianWalletRequestManager.getInstance(m_Activity);
		m_RequestManager.setHandler(m_Handler);
		
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
		m_WaitingDialog.setBacklistener(this);
		
		m_ContentView = m_Inflater.inflate(R.layout.wallet_history_view, viewgroup, false);
		
		RelativeLayout backButton = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_wallet_history_left_btn);
		if(null != backButton){
			backButton.setOnClickListener(this);
		}
		
		TextView titleView = (TextView)m_ContentView.findViewById(R.id.iv_id_wallet_history_title);
		if(null != titleView){
			titleView.setText(m_Activity.getResources().getString(R.string.string_wallet_make_money_detail));
		}
		
		m_List = (JaldeDorBaseList)m_ContentView.findViewById(R.id.lv_id_wallet_history_list);
		
		m_PullRefreshView = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.srl_id_wallet_history_refresh);
		
		if(null != m_List){
			// Only onLoadMore does anything; pull-to-refresh goes through the swipe layouts'
			// listeners.
			m_List.setLoadListener(new ListLoadListener());
		}
			
		if(null != m_PullRefreshView){
			m_PullRefreshView.setColorScheme(R.color.holo_blue_bright,
											R.color.holo_green_light,
											R.color.holo_orange_light, 
											R.color.holo_red_light);
											
			m_PullRefreshView.setOnRefreshListener(new ListRefreshListener());
		}
		
		m_PullRefreshView_hint = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.srl_id_wallet_history_refresh_hint);
		
		if(null != m_PullRefreshView_hint){
			m_PullRefreshView_hint.setColorScheme(R.color.holo_blue_bright,
											R.color.holo_green_light,
											R.color.holo_orange_light, 
											R.color.holo_red_light);
											
			// Both layouts get their own ListRefreshListener; each one restarts from page 1.
			m_PullRefreshView_hint.setOnRefreshListener(new ListRefreshListener());
		}
		
		m_Adapter = new WalletMakeMoneyDetailAdapter(m_Activity);
		if(null != m_List){
			m_List.setAdapter(m_Adapter);
			m_List.setPushLoadEnable(true);
		}
	}

	@Override
	public boolean GoBack() {
		return false;
	}

	@Override
	public void BackEvent() {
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
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}
	
	public void viewAnimationFinished(){
		// The first load counts as a refresh, so any entries left in the data manager from an
		// earlier visit are cleared first.
		sendMakeDetail(true);
	}
	
	@Override
	public void onDestroy() {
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
	
	private void closeAllPullRefreshView(){
		if(m_PullRefreshView != null){
			m_PullRefreshView.setRefreshing(false);
		}
		if(m_PullRefreshView_hint != null){
			m_PullRefreshView_hint.setRefreshing(false);
		}
	}

	/**
	 * Keeps exactly one of the hint layout and the list visible: true shows the hint, false shows
	 * the list.
	 */
	private void setPullRefreshViewVisibility(boolean bIsShow){
		if(bIsShow){
			if(null != m_PullRefreshView_hint){
				m_PullRefreshView_hint.setVisibility(View.VISIBLE);
			}
			if(null != m_List){
				m_List.setVisibility(View.GONE);
			}
		}else{
			if(null != m_PullRefreshView_hint){
				m_PullRefreshView_hint.setVisibility(View.GONE);
			}
			if(null != m_List){
				m_List.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_id_wallet_history_left_btn:
				m_ViewManager.GoBack();
				break;
			default:
				break;
		}
	}
	
	private void sendMakeDetail(Boolean bIsRefresh){
		// Pages start at 1 and hold 20 entries. For example, 40 stored entries give 40 % 20 = 0,
		// so page 3 is requested; 45 stored entries return early with no request; an empty list
		// asks for page 1.
		int nPage = 1;
		if(!bIsRefresh){
			List<WalletBillData> list = m_DataManager.getMakeMoneyBillList();
			if(list != null && list.size() > 0){
				int nTemp = list.size();
				// a partial last page means there is nothing more to load
				if(nTemp%20 != 0){
					return;
				}
				nPage = nTemp/20 + 1;
			}
		}else{
			// Push-load stays off and the stored list is cleared until the 40201 reply turns
			// push-load back on from the has-more flag.
			m_List.setPushLoadEnable(false);
			m_DataManager.clearMakeMoneyBillList();
		}
		m_RequestManager.requestMakeDetail(nPage, 20, "", TAG);
		if(null != m_WaitingDialog){
			m_WaitingDialog.show();
		}
	}
	
	private void updateMakeDetail(){
		List<WalletBillData> list = m_DataManager.getMakeMoneyBillList();
		// An empty stored list after a reply switches to the hint layout, even though the handler
		// has just shown the list.
		if(list != null && list.size() > 0){
			if(m_Adapter != null){
				m_Adapter.setData(list);
			}
		}else{
			setPullRefreshViewVisibility(true);
		}
	}
	
	public class ListRefreshListener implements OnRefreshListener{

		@Override
		public void onRefresh() {
			sendMakeDetail(true);
		}
		
	}
	
	public class ListLoadListener implements JaldeDorBaseList.LoadListener{
		/**
		 * Left empty; refreshing is handled by the SwipeRefreshLayout listeners.
		 */
		@Override
		public void onRefreshEvent() {
		
		}

		@Override
		public void onLoadMore() {
			sendMakeDetail(false);
		}
	}
	
	/**
	 * Static with a weak reference, so pending messages do not keep the fragment alive after it is
	 * gone.
	 */
	public static class WalletMakeMoneyDetailHandler extends Handler {

		private WeakReference<JaldeDorWalletMakeMoneyDetailFragment> mOuterRef; 
		
		public WalletMakeMoneyDetailHandler(JaldeDorWalletMakeMoneyDetailFragment outerRef){
			mOuterRef = new WeakReference<JaldeDorWalletMakeMoneyDetailFragment>(outerRef);
		}

		@Override
		public void handleMessage(Message msg) {
			JaldeDorWalletMakeMoneyDetailFragment outer = mOuterRef.get();
			if(null != outer){
				if (null != outer.m_WaitingDialog) {
					outer.m_WaitingDialog.dismiss();
				}
				outer.closeAllPullRefreshView();

				if (msg.arg2 != 0) {
					String strErrorInfo = null;
					if (msg.obj instanceof String) {
						strErrorInfo = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, strErrorInfo);
					// On an error the hint layout replaces the list even if the list already holds
					// entries, so the user can pull to retry.
					outer.setPullRefreshViewVisibility(true);
				} else {
					switch (msg.what) {
						case HANDLER_EVENT_ANIMATIONFINISHED:
							outer.viewAnimationFinished();
							break;
						case 40201:
							// Order matters here: the list is shown first, push-load follows the
							// has-more flag, and updateMakeDetail may switch back to the hint
							// layout if nothing is stored.
							outer.setPullRefreshViewVisibility(false);
							outer.m_List.setPushLoadEnable(outer.m_RequestManager.m_bIs_MakeDetail_HasMore);
							outer.updateMakeDetail();
							break;
						case 40202:
							if (msg.obj instanceof String) {
								String strResultInfo = (String) msg.obj;
								CommonUtils.showToast(outer.m_Activity, strResultInfo);
							}
							// The 40202 reply's String payload is shown as a toast, and the hint
							// layout replaces the list.
							outer.setPullRefreshViewVisibility(true);
							break;
						default:
							break;
					}
				}
			}
		}
	}
}
