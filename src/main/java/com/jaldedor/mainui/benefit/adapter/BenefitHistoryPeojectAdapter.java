/*
 * Fills list rows for benefit projects, each showing an icon, the project name, a line with donor
 * count and donated amount, and a completion percentage. setDatas replaces the held list and
 * triggers a redraw. getView inflates each row once and then rebinds recycled rows through a
 * ViewHolder kept in the view tag.
 */
package com.jaldedor.mainui.benefit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.benefit.PublicBenefitActivity;
import com.jaldedor.m.plan.Photo;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

public class BenefitHistoryPeojectAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty rather than null, so the list shows no rows before setDatas is called; passing
	 * null to setDatas also yields zero rows through getCount.
	 */
	private List<PublicBenefitActivity> mDatas = new ArrayList<PublicBenefitActivity>();
	
	public BenefitHistoryPeojectAdapter(Context context){
		mContext = context;
	}
	
	public void setDatas(List<PublicBenefitActivity> datas){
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.benefit_history_project_item, parent,false);
			holder.icon = (NetworkImageView) convertView.findViewById(R.id.id_benefit_icon);
			holder.name  = (TextView) convertView.findViewById(R.id.id_benefit_history_project_item_name);
			holder.desc  = (TextView) convertView.findViewById(R.id.id_benefit_history_project_item_info);
			holder.finishRate  = (TextView) convertView.findViewById(R.id.id_benefit_history_project_rate);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PublicBenefitActivity data = mDatas.get(position);
		if(data!=null){
			
			// The icon comes from the photo matching this fixed style ID. With no match, the URL
			// is set to null below.
			Photo  photo = data.getPhotoByStyleID("d5030da5f61042f4bb2c08d46a98c441");
			// With no matching photo the icon is cleared, so a recycled row does not show another
			// project's image.
			if(photo!=null){
				holder.icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL+"/"+photo.getPhotoUrl(), BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}else{
				holder.icon.setImageUrl(null, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}
			holder.name.setText(data.getName());
			// The result reads e.g. 12人捐赠300元 (12 people donated 300 yuan); a null person count
			// prints as 0.
			String genInfo = String.format("%d人捐赠%s元", data.getDonatePersonTime()==null?0:data.getDonatePersonTime(),data.getDonatedSumStr());
			holder.desc.setText(genInfo);
			// %% yields a literal percent sign. intValue drops any fraction, so a rate of 85.6
			// shows as 完成85%, and a null rate shows as 完成0%.
			String porgress = String.format("完成%d%%",data.getFinishRate()==null?0:data.getFinishRate().intValue());
			holder.finishRate.setText(porgress);
		}
		return convertView;
	}
	
	public class ViewHolder{
		NetworkImageView icon;
		TextView name;
		TextView desc;
		TextView finishRate;
	}

}
