/*
 * Shows a donor ranking list in which each row gives a name with an ID, the number of donations
 * and the total amount. setDatas replaces the held list and redraws. Rows are inflated once and
 * reused through a ViewHolder kept in the view's tag.
 */
package com.jaldedor.mainui.benefit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.m.benefit.LoveSumRankDto;

import java.util.ArrayList;
import java.util.List;

public class LoveHeartTotalRankAdapter extends BaseAdapter {

	private Context mContext;
	private List<LoveSumRankDto> mDatas = new ArrayList<LoveSumRankDto>();
	
	public LoveHeartTotalRankAdapter(Context context){
		mContext = context;
	}
	
	public void setDatas(List<LoveSumRankDto> datas){
		mDatas = datas;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.benefit_love_heart_ranking_roll_item, parent,false);
			holder.mark = (ImageView) convertView.findViewById(R.id.id_benefit_love_heart_ranking_roll_item_icon);
			// The rank mark is hidden once at inflation and is not made visible anywhere in this
			// adapter, so it also stays hidden on reused rows.
			holder.mark.setVisibility(View.GONE);
			holder.nameValue = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_ranking_roll_item_name);
			holder.donateTime = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_ranking_roll_item_time);
			holder.donateAmount = (TextView) convertView.findViewById(R.id.id_benefit_love_heart_ranking_roll_item_money);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		LoveSumRankDto dto = mDatas.get(position);
		if(dto!=null){
			
			// A null name or ID becomes an empty string. A name with ID 1024 shows as "name 1024";
			// with neither value, the row shows a single space.
			String customerName = dto.getName()==null?"":dto.getName();
			String HXName = dto.getJaldeDorID()==null?"":String.format("%d", dto.getJaldeDorID().intValue());
			holder.nameValue.setText(customerName+" "+HXName);
			// Reads e.g. 捐赠3次 (donated 3 times); a null count shows 0.
			holder.donateTime.setText(String.format("捐赠%d次", dto.getTimes()==null?0:dto.getTimes().intValue()));
			// A null sum string shows as 0元.
			holder.donateAmount.setText((dto.getSumStr()==null?"0":dto.getSumStr())+"元");
		}
		return convertView;
	}
	
	/**
	 * A static nested class, so each holder carries no reference to the adapter.
	 */
	public static class ViewHolder {
		ImageView mark;
		TextView nameValue;
		TextView donateTime;
		TextView donateAmount;
	}

}
