/*
 * Shows a paged list of wallet spending bills. The entry animation and each pull-to-refresh load
 * the first page, and load-more loads the next one; every request is tagged with TAG. Results come
 * back as messages to WalletLayOutDetailHandler, and the rows are read from the wallet data
 * manager's lay-out bill list rather than from the message. LoadResources must run before anything
 * else, because it creates the handler, dialog, list and adapter. This fragment handles taps only
 * on the back button.
 */
package com.jaldedor.mainui.wallet;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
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

import java.lang.ref.WeakReference;
import java.util.List;

public class JaldeDorWalletLayOutDetailFragment extends JaldeDorBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack, View.OnClickListener {

	private static final String TAG = JaldeDorWalletLayOutDetailFragment.class.getName();

	/**
	 * The animation event code is 2000 + 1 = 2001, kept apart from the spend-detail result codes
	 * in the same switch.
	 */
	public static final int WALLETMAKEMONEYDETAILHANDLERBASE = 2000;
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = WALLETMAKEMONEYDETAILHANDLERBASE + 1;
	
	/*
	 * Requests Manager
	 */
	private XiNianWalletRequestManager m_RequestManager;
	
	/*
	 * Handler
	 */
	private WalletLayOutDetailHandler m_Handler;
	
	/*
	 * Data Manager
	 */
	private JaldeDorWalletDataManager m_DataManager;
	
	/*
	 * Waiting Dialog
	 */
	private JaldeDorWaitingDialog m_WaitingDialog;
	
	/*
	 * List
	 */
	private JaldeDorBaseList m_List;
	
	/*
	 * PullRefreshView
	 */
	private SwipeRefreshLayout m_PullRefreshView;
	/**
	 * The hint refresh view that setPullRefreshViewVisibility shows in place of m_List when no
	 * bills are loaded, so a pull can still retry.
	 */
	private SwipeRefreshLayout m_PullRefreshView_hint;
	
	/*
	 * ListAdapter
	 */
	private WalletMakeMoneyDetailAdapter m_Adapter;
	
	/**
	 * Called when the user backs out of the waiting dialog: it stops both spinners and cancels the
	 * requests tagged with TAG.
	 */
	@Override
	public void BackEvent() {
		closeAllPullRefreshView();
		m_RequestManager.cancelRequestByTag(TAG);
		if(m_WaitingDialog != null)
			m_WaitingDialog.dismiss();
	}
	
	private void closeAllPullRefreshView()
	{
		if(m_PullRefreshView != null)
			m_PullRefreshView.setRefreshing(false);
		if(m_PullRefreshView_hint != null)
			m_PullRefreshView_hint.setRefreshing(false);
	}

	@Override
	public void LoadResources(ViewGroup aParent) {
		// The handler must exist before setHandler below. It binds to the Looper of the thread
		// calling LoadResources, which is where handleMessage runs.
		m_Handler = new WalletLayOutDetailHandler(this);
		
		m_DataManager = JaldeDorWalletDataManager.getInstance();
		
		m_RequestManager = XiNianWalletRequestManager.getInstance(m_Activity);
		m_RequestManager.setHandler(m_Handler);
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
		m_WaitingDialog.setBacklistener(this);
		
		m_ContentView = m_Inflater.inflate(R.layout.wallet_history_view, aParent, false);
		
		RelativeLayout aRelativeLayout = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_wallet_history_left_btn);
		if(aRelativeLayout != null)
			aRelativeLayout.setOnClickListener(this);
		
		TextView aTextView = (TextView)m_ContentView.findViewById(R.id.iv_id_wallet_history_title);
		if(aTextView != null)
		{
			aTextView.setText(m_Activity.getResources().getString(R.string.string_wallet_lay_out_detail));
		}
		
		m_List = (JaldeDorBaseList)m_ContentView.findViewById(R.id.lv_id_wallet_history_list);

		m_PullRefreshView = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.srl_id_wallet_history_refresh);
		// Reaching the list's end calls sendSpendDetail(false) for the next page.
		if(m_List != null)
			m_List.setLoadListener(new ListLoadListener());
		
		if(m_PullRefreshView != null)
		{
			m_PullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
			m_PullRefreshView.setOnRefreshListener(new ListRefreshListener());
		}
		
		m_PullRefreshView_hint = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.srl_id_wallet_history_refresh_hint);
		
		if(m_PullRefreshView_hint != null)
		{
			m_PullRefreshView_hint.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
			// Pulling on the hint view runs the same full refresh as the main view.
			m_PullRefreshView_hint.setOnRefreshListener(new ListRefreshListener());
		}
		
		// No callback is set on this adapter, so row taps reach no method of this fragment.
		m_Adapter = new WalletMakeMoneyDetailAdapter(m_Activity);
		
		if(m_List != null)
		{
			m_List.setAdapter(m_Adapter);
			// Load-more starts enabled; each successful response then sets it from the request
			// manager's spend-detail has-more flag.
			m_List.setPushLoadEnable(true);
		}
	}
	
	/**
	 * The weak reference keeps queued messages from holding the fragment; after it is collected,
	 * get() returns null and the message is ignored.
	 */
	public static class WalletLayOutDetailHandler extends Handler
	{
		private WeakReference<JaldeDorWalletLayOutDetailFragment> mOuterRef;
		
		public WalletLayOutDetailHandler(JaldeDorWalletLayOutDetailFragment outer)
		{
			mOuterRef = new WeakReference<JaldeDorWalletLayOutDetailFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			JaldeDorWalletLayOutDetailFragment outer = mOuterRef.get();
			if(outer != null)
			{
				// Every message, the animation event included, first closes the dialog and both
				// spinners; the animation path then shows the dialog again when it sends its
				// request.
				if(outer.m_WaitingDialog != null)
					outer.m_WaitingDialog.dismiss();
				outer.closeAllPullRefreshView();
				// A nonzero arg2 marks an error whatever the what code. The toast text is msg.obj
				// when it is a String and null otherwise.
				if(msg.arg2 != 0)
				{
					String errorMsg = null;
					if(msg.obj instanceof String)
						errorMsg = (String) msg.obj;
					CommonUtils.showToast(outer.m_Activity, errorMsg);
					outer.onRequestFailed();
				}else {
					switch (msg.what) {
						case HANDLER_EVENT_ANIMATIONFINISHED:
							outer.viewAnimationFinished();
							break;
						// spend detail request succeeded
						case 40301:
							// Data arrived, so the list replaces the hint before it is filled.
							outer.setPullRefreshViewVisibility(false);
							outer.m_List.setPushLoadEnable(outer.m_RequestManager.m_bIs_SpendDetail_HasMore);
							outer.updateSpendDetail();
							break;
						// spend detail request failed
						case 40302:
							if(msg.obj instanceof String)
							{
								String resultMsg = (String) msg.obj;
								CommonUtils.showToast(outer.m_Activity, resultMsg);
							}
							outer.onRequestFailed();
							break;
						default:
							break;
					}
				}
			}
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
	public void AnimationFinished()
	{
		// Posting defers the first load to handleMessage on the handler's thread.
		if(m_Handler != null)
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
	}

	public void viewAnimationFinished() {
		sendSpendDetail(true);
	}
	
	@Override
	public void onDestroy()
	{
		// Requests are cancelled and queued messages removed before the fields are nulled, so no
		// pending message is handled against cleared fields.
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
	
	/**
	 * After a failed request: ends load-more, and shows the hint in place of the list only when no
	 * bills are loaded.
	 */
	private void onRequestFailed()
	{
		if(m_List != null)
			m_List.completeLoadMore();
		List<WalletBillData> loadedList = m_DataManager != null ? m_DataManager.getLayOutBillList() : null;
		if(loadedList == null || loadedList.size() == 0)
			setPullRefreshViewVisibility(true);
	}
	
	private void setPullRefreshViewVisibility(boolean bIsShow)
	{
		if(bIsShow)
		{
			if(m_PullRefreshView_hint != null)
				m_PullRefreshView_hint.setVisibility(View.VISIBLE);
			if(m_List != null)
				m_List.setVisibility(View.GONE);
		}else {
			if(m_PullRefreshView_hint != null)
				m_PullRefreshView_hint.setVisibility(View.GONE);
			if(m_List != null)
				m_List.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.rl_id_wallet_history_left_btn:
			m_ViewManager.GoBack();
			break;
		}
	}

	/**
	 * A refresh asks for page 1 after clearing the stored bills. Load-more derives the page from
	 * the stored count at 20 per page: 60 stored gives 60 / 20 + 1 = page 4, 35 stored returns
	 * with no request, and a null or empty list asks for page 1.
	 */
	private void sendSpendDetail(Boolean bIsRefresh) {
		int nPage = 1;
		if(!bIsRefresh)
		{
			List<WalletBillData> infoList = m_DataManager.getLayOutBillList();
			if(infoList != null && infoList.size() > 0)
			{
				int nTemp = infoList.size();
				// a partial last page means there is nothing more to load
				if(nTemp % 20 != 0)
					return;
				nPage = nTemp / 20 + 1;
			}
		}else {
			// Load-more stays off until the response sets it again. Since the list is cleared
			// first, a failed refresh finds it empty and onRequestFailed shows the hint.
			m_List.setPushLoadEnable(false);
			m_DataManager.clearLayOutBillList();
		}
		
		m_RequestManager.requestSpendDetail(nPage, 20, "", TAG);
		if(m_WaitingDialog != null)
			m_WaitingDialog.show();
	}

	/**
	 * The adapter is handed the data manager's whole accumulated bill list, not only the latest
	 * page; an empty list shows the hint instead.
	 */
	private void updateSpendDetail() {
		List<WalletBillData> infoList = m_DataManager.getLayOutBillList();
		if(infoList != null && infoList.size() > 0)
		{
			if(m_Adapter != null)
				m_Adapter.setData(infoList);
		}else {
			setPullRefreshViewVisibility(true);
		}
	}
	
	public class ListLoadListener implements JaldeDorBaseList.LoadListener
	{
		@Override
		public void onRefreshEvent() {
		}

		@Override
		public void onLoadMore() {
			sendSpendDetail(false);
		}	
	}
	
	public class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
	{
		@Override
		public void onRefresh() {
			sendSpendDetail(true);
		}	
	}
}
