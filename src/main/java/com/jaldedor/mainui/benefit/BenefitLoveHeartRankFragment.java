/*
 * Shows the donor ranking for the current public-benefit project in a paged list with
 * pull-to-refresh and load-more. updateFragment registers a Handler with BenefitManager, and
 * AnimationFinished sends it message 0, which requests the first page of 40 entries.
 * BenefitManager replies on that Handler with 91071 on success or 91072 on failure. On success,
 * updateUI reads the manager's cached list and shows either the list or an empty view. Both swipe
 * layouts call onRefresh, the list's load-more callback asks for the next page, and the manager
 * holds the ranking data while the adapter only displays it.
 */
package com.jaldedor.mainui.benefit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.benefit.BenefitManager;
import com.jaldedor.m.benefit.PublicBenefitActivity;
import com.jaldedor.m.benefit.UserDonate;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BenefitLoveHeartRankFragment extends JaldeDorBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener
{
	/**
	 * Holds the fragment weakly and ignores messages once it is gone. Each message first stops
	 * both refresh spinners and ends the list's load-more state, so a finished request leaves no
	 * spinner running.
	 */
	static class BenefitLoveHeartRankHandler extends Handler
	{
        private WeakReference<BenefitLoveHeartRankFragment> mOuterRef = null; 
		public BenefitLoveHeartRankHandler(BenefitLoveHeartRankFragment outer)
		{
			mOuterRef = new WeakReference<BenefitLoveHeartRankFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			BenefitLoveHeartRankFragment outer = mOuterRef.get();
            if (outer != null) 
            {
            	outer.mRefreshView.setRefreshing(false);
				outer.mEmptyRefreshView.setRefreshing(false);
				outer.mLoveRankList.completeLoadMore();
        		// A nonzero arg2 marks failure, and a String obj is shown as the toast.
        		if(msg.arg2 != 0)
        		{
        			String errorMsg = null;
        			if( msg.obj instanceof String )
    				{
        				errorMsg = (String)msg.obj;
    				}
    				
        			CommonUtils.showToast(outer.m_Activity, errorMsg);
        		}
        		else
        		{
    				switch(msg.what)
    				{
    					case 0:
    					{
    						// With no current project, the request is still sent with an empty
    						// project ID.
    						String projectID = "";
    						PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(outer.m_Activity).getCurrentPublicBenefitActivity();
    						if( currentPublicBenefitActivity != null )
    						{
    							projectID = currentPublicBenefitActivity.getPublicBenefitActivityID();
    						}
    						
    						BenefitManager.getInstance(outer.m_Activity).requestRefreshGetLoveRankByActivity(
    								UserInfoManager.currentJaldeDorID(), projectID, pageSize, null, null);
    					}
    					break;
    					// love rank loaded
    					case 91071:
    					{
    						outer.updateUI();
    					}
    					break;
    					// love rank request failed
    					case 91072:
    					{
    						// The prompt is empty, so the toast shows only the message text.
    						outer.showErrormsg(msg, "");
    						break;
    					}
    				}
        		}
            }
		}

	}
	
	/**
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	public static class ViewHolder
	{
		public ImageView icon;
		public TextView name;
		public TextView time;
		public TextView money;
	}
	
	public static class LoveHeartRankAdapter extends BaseAdapter
	{
		private Context		mContext = null;
		/**
		 * Starts empty so that getCount is 0 before the first setDatas.
		 */
		private List<UserDonate> mDatas = new ArrayList<UserDonate>();
		
		public LoveHeartRankAdapter(Context context)
		{
			mContext = context;
		}
		
		public void setDatas(List<UserDonate> datas)
		{
			// Keeps the given list itself, so the adapter shows what that list holds. getCount
			// also copes with null.
			this.mDatas = datas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public Object getItem(int position)
		{
			return mDatas != null ? mDatas.get(position) : null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.benefit_love_heart_ranking_roll_item, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.id_benefit_love_heart_ranking_roll_item_icon);
				holder.name = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_ranking_roll_item_name);
				holder.time = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_ranking_roll_item_time);
				holder.money = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_ranking_roll_item_money);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// Each row shows the donor ID, donation count and sum. A null ID shows empty, a null
			// count shows 0 and a null sum shows "0"; for example, count 3 and sum "100" give
			// "捐赠3次" and "100元".
			final UserDonate dataItem = mDatas.get(position);
			if( dataItem != null )
			{
				holder.name.setText(String.valueOf((dataItem.getJaldeDorID() == null ? "" : dataItem.getJaldeDorID())));
				holder.time.setText(String.format("捐赠%d次", dataItem.getTimes() == null ? 0 : dataItem.getTimes()));
				holder.money.setText((dataItem.getSumStr() == null ? "0" : dataItem.getSumStr()) + "元");
			}

			return convertView;
		}

	}

	/**
	 * Page size for the initial load and for load-more.
	 */
	private static final int pageSize = 40;
	private BenefitLoveHeartRankHandler mHandler;
	private JaldeDorBaseList mLoveRankList;
	private LoveHeartRankAdapter mLoveRankListAdapter;
	private SwipeRefreshLayout mRefreshView;
	private SwipeRefreshLayout mEmptyRefreshView;
	
	@SuppressLint("InlinedApi")
	@Override
	public void LoadResources(ViewGroup aParent)
	{
		m_ContentView = m_Inflater.inflate(R.layout.benefit_love_heart_ranking_roll_view, aParent, false);

		ImageView title_back = (ImageView) m_ContentView.findViewById(R.id.id_benefit_title_back);
		title_back.setOnClickListener(this);

		if (m_ContentView != null)
		{
			TextView title = (TextView) m_ContentView.findViewById(R.id.id_benefit_title);
			title.setText(getString(R.string.string_love_rank));
		}
		
		mRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.id_benefit_love_heart_ranking_list_refresh);
		mRefreshView.setOnRefreshListener(this);
		mRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		
		// The second swipe layout wraps the empty-state view, so pulling on it also refreshes.
		// updateUI shows only one of the two layouts.
		mEmptyRefreshView = (SwipeRefreshLayout)m_ContentView.findViewById(R.id.id_benefit_love_heart_ranking_list_empty_refresh);
		mEmptyRefreshView.setOnRefreshListener(this);
		mEmptyRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
		
		mLoveRankList = (JaldeDorBaseList)m_ContentView.findViewById(R.id.id_benefit_love_heart_ranking_list);
		mLoveRankListAdapter = new LoveHeartRankAdapter(m_Activity);
		mLoveRankList.setAdapter(mLoveRankListAdapter);
		
		// onRefreshEvent is empty because pull-to-refresh goes through the swipe layouts.
		mLoveRankList.setLoadListener(new JaldeDorBaseList.LoadListener()
		{
			
			@Override
			public void onRefreshEvent()
			{

			}
			
			@Override
			public void onLoadMore()
			{
				String projectID = "";
				PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
				if( currentPublicBenefitActivity != null )
				{
					projectID = currentPublicBenefitActivity.getPublicBenefitActivityID();
				}
				
				// Asks for the next page of pageSize entries. The result comes back on the handler
				// as 91071 or 91072.
				BenefitManager.getInstance(m_Activity).requestLoadMoreGetLoveRankByActivity(
						UserInfoManager.currentJaldeDorID(), 
						projectID, 
						pageSize, 
						null, 
						null);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.id_benefit_title_back:
			{
				m_ViewManager.GoBack();
			}
				break;
		}
	}

	@Override
	public boolean GoBack()
	{
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle)
	{
		// Replaces BenefitManager's handler so that replies reach this fragment. AnimationFinished
		// needs mHandler to be created here first.
		mHandler = new BenefitLoveHeartRankHandler(this);
		BenefitManager.getInstance(m_Activity).setHandler(mHandler);
	}

	@Override
	public void hideFragment()
	{

	}
	
	@Override
	public void onFragmentShow()
	{
		
	}

	@Override
	public void onFragmentHide()
	{

	}

	@Override
	public void AnimationFinished()
	{
		// Starts the first ranking request through the handler.
		mHandler.sendEmptyMessage(0);
	}
	
	public void updateUI()
	{
		if (m_ContentView != null)
		{
			TextView projectName = (TextView) m_ContentView.findViewById(R.id.id_benefit_love_heart_ranking_roll_project_name);
			PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
			String nameText = "";
			if( currentPublicBenefitActivity != null )
			{
				nameText = currentPublicBenefitActivity.getName();
			}
			projectName.setText(nameText);
			
			// The list reaches the adapter only when it is non-empty. Otherwise the empty-state
			// layout replaces the list layout.
			List<UserDonate> loveRankList = BenefitManager.getInstance(m_Activity).getLoveRankList();
			if( loveRankList != null && loveRankList.size() > 0 )
			{
				mRefreshView.setVisibility(View.VISIBLE);
				mEmptyRefreshView.setVisibility(View.GONE);
				
				mLoveRankListAdapter.setDatas(loveRankList);
			}
			else
			{
				mRefreshView.setVisibility(View.GONE);
				mEmptyRefreshView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onRefresh()
	{
		String projectID = "";
		PublicBenefitActivity currentPublicBenefitActivity = BenefitManager.getInstance(m_Activity).getCurrentPublicBenefitActivity();
		if( currentPublicBenefitActivity != null )
		{
			projectID = currentPublicBenefitActivity.getPublicBenefitActivityID();
		}
		
		// A swipe refresh requests 20 entries rather than pageSize.
		BenefitManager.getInstance(m_Activity).requestRefreshGetLoveRankByActivity( 
				UserInfoManager.currentJaldeDorID(), 
				projectID, 
				20, null, null);
	}
	
	/**
	 * Shows "prompt: message" when the prompt is non-empty, and only the message otherwise. A null
	 * msg or obj leaves the message part empty.
	 */
	private void showErrormsg(Message msg, String prompt) {
		String errorMsg = "";
		if (msg != null && msg.obj != null) {
			errorMsg = msg.obj.toString();
		}
		CommonUtils.showToast(
				m_Activity,
				(TextUtils.isEmpty(prompt) ? "" : (prompt + ": "))
						+ errorMsg);
	}

}
