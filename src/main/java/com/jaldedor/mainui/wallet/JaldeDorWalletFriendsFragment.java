/*
 * Shows a paged list of the user's friends for the wallet transfer flow, loading page one after
 * the entry animation and on each pull-to-refresh, and the next page on load-more. Requests go out
 * through the wallet request manager tagged with TAG. Results come back as messages to
 * WalletFriendsHandler, and the rows are read from the wallet data manager rather than from the
 * message. LoadResources must run first, since it creates the handler, dialog, list and adapter
 * that every later path uses. Tapping a row opens the transfer screen; tapping the avatar opens
 * the friend's profile.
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
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.Friends;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.m.wallet.WalletFriendsAdapter;
import com.jaldedor.m.wallet.XiNianWalletRequestManager;
import com.jaldedor.m.wallet.JaldeDorWalletDataManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class JaldeDorWalletFriendsFragment extends JaldeDorBaseFragment implements JaldeDorWaitingDialog.WaitDialogBack, View.OnClickListener, WalletFriendsAdapter.FriendsCallBack {

	private static final String TAG = JaldeDorWalletFriendsFragment.class.getName();
	
	/**
	 * The animation event code is 2000 + 1 = 2001, kept apart from the request result codes
	 * handled in the same switch.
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
	private WalletFriendsHandler m_Handler;
	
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
	 * A second pull-to-refresh view that setPullRefreshViewVisibility shows in place of m_List
	 * when nothing is loaded, so the user can still pull to retry.
	 */
	private SwipeRefreshLayout m_PullRefreshView_hint;
	
	/*
	 * ListAdapter
	 */
	private WalletFriendsAdapter m_Adapter;
	
	/**
	 * Called when the user backs out of the waiting dialog: it stops both spinners and cancels the
	 * requests tagged with this fragment's TAG.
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
		// The handler must exist before setHandler below. A Handler built without a Looper
		// argument binds to the calling thread's Looper, so its messages run on the thread that
		// calls LoadResources.
		m_Handler = new WalletFriendsHandler(this);
		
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
			aTextView.setText(m_Activity.getResources().getString(R.string.string_wallet_transfer_money_title));
		}
		
		m_List = (JaldeDorBaseList)m_ContentView.findViewById(R.id.lv_id_wallet_history_list);

		m_PullRefreshView = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.srl_id_wallet_history_refresh);
		// Reaching the list's end calls sendFriendsList(false) to fetch the next page.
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
		
		m_Adapter = new WalletFriendsAdapter(m_Activity);
		// Row and avatar taps come back through clickItem and clickHead.
		m_Adapter.SetTeamCallBack(this);
		
		if(m_List != null)
		{
			m_List.setAdapter(m_Adapter);
			// Load-more starts enabled; each successful response then sets it from the request
			// manager's has-more flag.
			m_List.setPushLoadEnable(true);
		}
	}
	
	/**
	 * It is static and holds a weak reference, so queued messages don't keep the fragment alive;
	 * once the fragment is collected, get() returns null and the message is ignored.
	 */
	public static class WalletFriendsHandler extends Handler
	{
		private WeakReference<JaldeDorWalletFriendsFragment> mOuterRef;
		
		public WalletFriendsHandler(JaldeDorWalletFriendsFragment outer)
		{
			mOuterRef = new WeakReference<JaldeDorWalletFriendsFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			JaldeDorWalletFriendsFragment outer = mOuterRef.get();
			if(outer != null)
			{
				// Every message, the animation event included, first closes the dialog and both
				// spinners; the animation path then reopens the dialog when it sends its request.
				if(outer.m_WaitingDialog != null)
					outer.m_WaitingDialog.dismiss();
				outer.closeAllPullRefreshView();
				
				// A nonzero arg2 is treated as an error for any what code. The toast shows msg.obj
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
						// friends list request succeeded
						case 40401:
							// Data arrived, so the list replaces the hint before it is filled.
							outer.setPullRefreshViewVisibility(false);
							outer.m_List.setPushLoadEnable(outer.m_RequestManager.m_bIs_GetFriendsList_HasMore);
							outer.updateFriendsList();
							break;
						// friends list request failed
						case 40402:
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
	
	/**
	 * Posts a message instead of loading directly, so the first refresh runs from handleMessage on
	 * the handler's thread, after the dismissal done there.
	 */
	@Override
	public void AnimationFinished()
	{
		if(m_Handler != null)
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
	}

	public void viewAnimationFinished() {
		sendFriendsList(true);
	}
	
	/**
	 * Cancels this fragment's requests and removes every queued message before clearing
	 * references, so no pending message is handled after the fields are nulled.
	 */
	@Override
	public void onDestroy()
	{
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
	 * friends are loaded.
	 */
	private void onRequestFailed()
	{
		if(m_List != null)
			m_List.completeLoadMore();
		List<Friends> loadedList = m_DataManager != null ? m_DataManager.getFriendsList() : null;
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
	 * A refresh always asks for page 1 and clears the stored friends first. Load-more works out
	 * the next page from the stored count at 20 per page: 40 stored gives 40 / 20 + 1 = page 3, 45
	 * stored returns with no request, and a null or empty list asks for page 1.
	 */
	private void sendFriendsList(Boolean bIsRefresh) {
		int nPage = 1;
		if(!bIsRefresh)
		{
			List<Friends> infoList = m_DataManager.getFriendsList();
			if(infoList != null && infoList.size() > 0)
			{
				int nTemp = infoList.size();
				// a partial last page means there is nothing more to load
				if(nTemp % 20 != 0)
					return;
				nPage = nTemp / 20 + 1;
			}
		}else {
			// Load-more stays off until the response sets it again. Because the list is cleared
			// first, a failed refresh leaves nothing stored, so onRequestFailed shows the hint.
			m_List.setPushLoadEnable(false);
			m_DataManager.clearFriendsList();
		}
		
		m_RequestManager.SendRequestForFriendsList(nPage, 20, TAG);
		if(m_WaitingDialog != null)
			m_WaitingDialog.show();
	}

	/**
	 * The adapter gets the data manager's whole accumulated list, not only the new page; an empty
	 * result shows the hint instead.
	 */
	private void updateFriendsList() {
		List<Friends> infoList = m_DataManager.getFriendsList();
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
			sendFriendsList(false);
		}	
	}
	
	public class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
	{
		@Override
		public void onRefresh() {
			sendFriendsList(true);
		}	
	}

	/**
	 * The chosen friend is stored in the data manager before the switch to the transfer fragment.
	 */
	@Override
	public void clickItem(int position) {
		if(m_Adapter != null)
		{
			Friends data = (Friends) m_Adapter.getItem(position);
			if(data != null)
			{
				m_DataManager.m_curFriend = data;
				m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.WALLET_TRANSFER_MONEY_FRAGMENT, false, null, true);
			}
		}
	}

	/**
	 * Only the friend's ID, nickname and JaldeDor ID are copied, and the nickname is also set as the
	 * current remark name.
	 */
	@Override
	public void clickHead(int position) {
		if(m_Adapter != null)
		{
			Friends data = (Friends) m_Adapter.getItem(position);
			if(data != null && data.getFriendUser() != null)
			{
				User user = new User();
				user.setUserID(data.getFriendUser().getUserID());
				user.setNickName(data.getFriendUser().getNickName());
				// The JaldeDor ID is stored on the User as a string through String.valueOf.
				user.setJaldeDorID(String.valueOf(data.getFriendUser().getJaldeDorID()));
				JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(user.getUserID());
				JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(user.getJaldeDorID());
				JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
				JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(user.getNickName());
				m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT, false, null, true);
			}
		}
	}
}
