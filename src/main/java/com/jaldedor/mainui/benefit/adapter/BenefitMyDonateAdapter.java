/*
 * Lists a user's donations grouped by activity. Each outer row shows the activity name and its
 * total, with a nested list of individual donation records (signature, time, amount) below it.
 * setDatas clears and refills an adapter-owned list. Each inflated outer row creates its own inner
 * DonateDetialListAdapter, and binding a row hands that adapter the activity's detail list. Inner
 * rows have their own holder class, DetailViewHolder.
 */
package com.jaldedor.mainui.benefit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.m.benefit.DonateDetail;
import com.jaldedor.m.benefit.UserDonate;
import com.jaldedor.mainui.planview.ExpandList;

import java.util.ArrayList;
import java.util.List;

public class BenefitMyDonateAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The adapter owns this list. setDatas copies elements into it instead of replacing the
	 * reference, so later changes to the caller's list are not reflected.
	 */
	private List<UserDonate> mDatas = new ArrayList<UserDonate>();
	
	public BenefitMyDonateAdapter(Context context){
		mContext = context;
		// 在 setDatas 之前显示一个空的占位项
		mDatas.add(new UserDonate());
	}
	
	public void setDatas(List<UserDonate> datas){
		// Clearing first also removes the placeholder added in the constructor, so an empty input
		// list leaves zero rows.
		mDatas.clear();
		mDatas.addAll(datas);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mDatas!=null?mDatas.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas!=null?mDatas.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.benefit_my_nodate_item, parent,false);
			holder.itemName = (TextView) convertView.findViewById(R.id.id_benefit_my_donate_item_name);
			holder.alreadyDonate = (TextView) convertView.findViewById(R.id.id_benefit_my_donate_item_already_donate);
			holder.detailParent = (LinearLayout) convertView.findViewById(R.id.id_benefit_my_donate_item_parent);
			holder.donateList = (ExpandList) convertView.findViewById(R.id.id_benefit_my_donate_item_list);
			// Each outer row gets one detail adapter, created when the row is inflated and kept in
			// the holder. A recycled row then only swaps that adapter's data instead of building a
			// new adapter.
			holder.listAdapter = new  DonateDetialListAdapter();
			holder.donateList.setAdapter(holder.listAdapter);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		UserDonate data = mDatas.get(position);
		if(data!=null){
			holder.itemName.setText(data.getActivityName());
			holder.alreadyDonate.setText(data.getSumStr());
			List<DonateDetail> detailList = data.getDonateDetails();
			// The inner adapter keeps this list reference and redraws; a null list gives an empty
			// nested list through its getCount.
			holder.listAdapter.setDatas(detailList);
		}
		return convertView;
	}
	
	public class ViewHolder{
		TextView itemName;
		TextView alreadyDonate;
		LinearLayout detailParent;
		ExpandList donateList;
		DonateDetialListAdapter listAdapter;
	}
	
	/**
	 * A non-static inner class, so it can use the outer adapter's mContext to inflate its rows.
	 */
	class DonateDetialListAdapter extends BaseAdapter{
		private List<DonateDetail> mDetailDatas;
		
		public void setDatas(List<DonateDetail> datas){
			mDetailDatas = datas;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mDetailDatas!=null?mDetailDatas.size():0;
		}

		@Override
		public Object getItem(int position) {
			// A null or empty list returns null instead of indexing into it.
			return mDetailDatas!=null && mDetailDatas.size()>0?mDetailDatas.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DetailViewHolder holder;
			if(convertView==null){
				holder = new DetailViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.benefit_love_heart_roll_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_roll_item_name);
				holder.time = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_roll_item_time);
				holder.money = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_roll_item_money);
				convertView.setTag(holder);
			}else{
				holder = (DetailViewHolder) convertView.getTag();
			}
			DonateDetail item = mDetailDatas.get(position);
			if(item!=null){
				holder.name.setText(item.getSignature());
				holder.time.setText(item.getExeTimeStr());
				// Shows the preformatted sum followed by 元, e.g. 50元.
				holder.money.setText(String.format("%s元", item.getSumStr()));
			}
			return convertView;
		}
	}

	
	/**
	 * Holder for one nested donation row, stored in that row's tag.
	 */
	class DetailViewHolder {
		TextView name;
		TextView time;
		TextView money;
	}
	
}
