/*
 * Shows the donation records of the current charity project as a list with pull-to-refresh and
 * load-more. LoadResources builds the views and wires two refresh layouts and the list's load-more
 * listener. updateFragment creates a handler and registers it with BenefitManager.
 * AnimationFinished then posts message 0, which starts the first request. BenefitManager answers
 * through that handler. Each answer stops every loading indicator, then either shows an error
 * toast or lets updateUI read the current project name and the stored roll list from
 * BenefitManager. updateUI then shows either the list or an empty placeholder.
 */
package com.jaldedor.mainui.benefit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.benefit.BenefitManager;
import com.jaldedor.m.benefit.DonateDetail;
import com.jaldedor.m.benefit.PublicBenefitActivity;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 捐赠项目捐赠流水界面
 */
public class BenefitLoveHeartRollFragment extends JaldeDorBaseFragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * Rows requested per page by the first load and by load-more; the swipe refresh in onRefresh
	 * asks for 20 instead.
	 */
	private final static int pageSize = 40;
	
	/**
	 * Created in updateFragment and handed to BenefitManager, which posts its replies here;
	 * AnimationFinished sends through it, so updateFragment has to run before AnimationFinished.
	 */
	private Handler mHandler;
	
	private JaldeDorBaseList mLoveRollList;
	
	private LoveHeartRollAdapter mLoveRollListAdapter;
	
	/**
	 * Two refresh layouts: this one wraps the list, the next one wraps the empty placeholder;
	 * updateUI shows exactly one of them, and both route swipes to onRefresh.
	 */
	private SwipeRefreshLayout mRefreshView;
	private SwipeRefreshLayout mEmptyRefreshView;
	
	@SuppressLint("InlinedApi")
	@Override
	public void LoadResources(ViewGroup aParent) {
		m_ContentView = m_Inflater.inflate(R.layout.benefit_love_heart_roll_view, aParent, false);
		ImageView titleBack = (ImageView)m_ContentView.findViewById(R.id.id_benefit_title_back);
		titleBack.setOnClickListener(this);
		if(m_ContentView != null) {
			TextView title = (TextView) m_ContentView.findViewById(R.id.id_benefit_title);
			title.setText(getString(R.string.string_love_roll));
		}
		
		mRefreshView = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.id_benefit_love_heart_roll_list_refresh);
		mRefreshView.setOnRefreshListener(this);
		mRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		
		mEmptyRefreshView = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.id_benefit_love_heart_roll_list_empty_refresh);
		mEmptyRefreshView.setOnRefreshListener(this);
		mEmptyRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		
		mLoveRollList = (JaldeDorBaseList)m_ContentView.findViewById(R.id.id_benefit_love_heart_roll_list);
		mLoveRollListAdapter = new LoveHeartRollAdapter();
		mLoveRollList.setAdapter(mLoveRollListAdapter);
		// Load-more asks BenefitManager for the next page of the current project; the reply comes
		// back through mHandler as message 91061, and updateUI then rebinds the whole list.
		mLoveRollList.setLoadListener(new JaldeDorBaseList.LoadListener() {
			@Override
			public void onLoadMore() {
				// Stays empty when no current project is set, so the request is still sent, with
				// an empty project ID.
				String projectID = "";
				PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
				if(currentPublicBenefitActivity != null) {
					projectID = currentPublicBenefitActivity.getPublicBenefitActivityID();
				}
				BenefitManager.getInstance(m_Activity).requestLoadMoreGetLoveListByActivity(UserInfoManager.currentJaldeDorID(), projectID, pageSize, null, null);			
			}

			@Override
			public void onRefreshEvent() {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
			case R.id.id_benefit_title_back:
				m_ViewManager.GoBack();
				break;
		}
	}

	@Override
	public boolean GoBack() {
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		mHandler = new BenefitLoveHeartRollHandler(this);
		BenefitManager.getInstance(m_Activity).setHandler(mHandler);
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
		mHandler.sendEmptyMessage(0);
	}
	
	
	/**
	 * Holds the fragment only weakly so a queued message does not keep a discarded fragment alive;
	 * if the fragment has been collected, the message is dropped.
	 */
	static class BenefitLoveHeartRollHandler extends Handler {

        private WeakReference<BenefitLoveHeartRollFragment> mOuterRef;  

        public BenefitLoveHeartRollHandler(BenefitLoveHeartRollFragment outer) {  
            mOuterRef = new WeakReference<BenefitLoveHeartRollFragment>(outer);  
        }  
        @Override
        public void handleMessage(Message msg) {  
            BenefitLoveHeartRollFragment outer = mOuterRef.get();  
            if(outer != null) {
            	// Every reply, success or failure, first stops both spinners and both list loading
            	// states, so a failed request does not leave an indicator running.
            	outer.mRefreshView.setRefreshing(false);
            	outer.mEmptyRefreshView.setRefreshing(false);
            	outer.mLoveRollList.completeRefresh();
            	outer.mLoveRollList.completeLoadMore();
            	
            	// A nonzero arg2 marks a failed request: the toast shows obj only when it is a
            	// String, otherwise null is passed, and what is not examined.
            	if(msg.arg2 != 0) {
            		String errorMsg = null;
            		if(msg.obj instanceof String) {
            			errorMsg = (String)msg.obj;
            		}
            		CommonUtils.showToast(outer.m_Activity, errorMsg);
            	}else {
            		
            		switch(msg.what) {
						// Message 0 comes from AnimationFinished and starts the first refresh once
						// the enter animation is done.
						case 0:
							String projectID = "";
							PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(outer.m_Activity).getCurrentPublicBenefitActivity();
							if(currentPublicBenefitActivity != null) {
								projectID = currentPublicBenefitActivity.getPublicBenefitActivityID();
							}
							BenefitManager.getInstance(outer.m_Activity).requestRefreshGetLoveListByActivity(UserInfoManager.currentJaldeDorID(), projectID, pageSize, null, null);
							break;
						case 91061:
							// love list received; arg1 == 1 means more pages can be loaded
							if(msg.arg1 == 1) {
								outer.mLoveRollList.setPushLoadEnable(true);
							}else {
								outer.mLoveRollList.setPushLoadEnable(false);
							}
							outer.updateUI();
							break;
						// With an empty prompt, showErrormsg prints obj's text with no prefix.
						case 91062:
							String errorMsgPrompt = "";
							outer.showErrormsg(msg, errorMsgPrompt);
							break;
						default:
							break;
					}
            	}
            }
        }  
    }
	
	/**
	 * Builds "prompt: detail" when prompt is non-empty; for example, prompt "Load" and obj
	 * "timeout" give "Load: timeout", while an empty prompt gives just "timeout". A null msg or
	 * obj gives an empty detail.
	 */
	private void showErrormsg(Message msg, String prompt) {
		String errorMsg = "";
		if(msg != null && msg.obj != null) {
			errorMsg = msg.obj.toString();
		}
		CommonUtils.showToast(m_Activity, (TextUtils.isEmpty(prompt) ? "" : prompt + ": ") + errorMsg);
	}
	
	
	/**
	 * Reads both the project name and the roll list from BenefitManager rather than from the
	 * message, so it shows whatever the manager holds at that moment.
	 */
	public void updateUI() {
		if(m_ContentView != null) {
			TextView projectName = (TextView)m_ContentView.findViewById(R.id.id_benefit_love_heart_roll_project_name);
			PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
			String nameText = "";
			if(currentPublicBenefitActivity != null) {
				nameText = currentPublicBenefitActivity.getName();
			}
			projectName.setText(nameText);
			
			List<DonateDetail> loveRollList = BenefitManager.getInstance(m_Activity).getLoveRollList();
			if(loveRollList != null && loveRollList.size() > 0) {
				mRefreshView.setVisibility(View.VISIBLE);
				mEmptyRefreshView.setVisibility(View.GONE);
				mLoveRollListAdapter.setDatas(loveRollList);
			}else {
				mRefreshView.setVisibility(View.GONE);
				mEmptyRefreshView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	/**
	 * Caches one row's three TextViews in the row's tag so recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView donatePersonName;
		TextView donateTime;
		TextView donateMoney;
	}
	
	public class LoveHeartRollAdapter extends BaseAdapter {
		/**
		 * setDatas replaces this with the list it is given, so the adapter then refers to the list
		 * object returned by BenefitManager rather than a copy.
		 */
		private List<DonateDetail> mDatas = new ArrayList<DonateDetail>();
		
		/**
		 * 外部设置datas
		 * @param datas
		 */
		public void setDatas(List<DonateDetail> datas) {
			mDatas = datas;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDatas != null ? mDatas.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is null only for a fresh row; reused rows already carry a ViewHolder in
			// their tag from an earlier call.
			ViewHolder holder = null;
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = m_Inflater.inflate(R.layout.benefit_love_heart_roll_item, parent, false);
				holder.donatePersonName = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_roll_item_name);
				holder.donateTime = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_roll_item_time);
				holder.donateMoney = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_roll_item_money);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			DonateDetail donateItemData = mDatas.get(position);
			// A null entry leaves a recycled row showing its previous texts.
			if(donateItemData != null) {
				holder.donatePersonName.setText(donateItemData.getSignature());
				holder.donateTime.setText(donateItemData.getExeTimeStr());
				// Appends the yuan sign to the preformatted sum, e.g. "12.50" becomes "12.50元".
				holder.donateMoney.setText(String.format("%s元", donateItemData.getSumStr()));
			}
			
			return convertView;
		}
	}


	@Override
	public void onRefresh() {
		String projectID = "";
		PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
		if(currentPublicBenefitActivity != null) {
			projectID = currentPublicBenefitActivity.getPublicBenefitActivityID();
		}
		BenefitManager.getInstance(m_Activity).requestRefreshGetLoveListByActivity(UserInfoManager.currentJaldeDorID(), projectID, 20, null, null);
	}

}
