/*
 * Fills a grid of a user's achievement totals from UserSumDto items, each cell showing an icon, a
 * name and a summary string. The constructor starts with an empty list, and setData swaps in the
 * caller's list by reference before redrawing.
 */
package com.jaldedor.mainui.social.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.plan.Photo;
import com.jaldedor.m.social.UserSumDto;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

//用户的各种数据展示的adapter
public class SocialUserAchieveDataAdapter extends BaseAdapter{

	private List<UserSumDto>mItems;
	private Context mContext;

	public SocialUserAchieveDataAdapter(Context context) {
		mContext=context;
		// Starting with an empty list lets getCount read the size directly before any data
		// arrives.
		mItems=new ArrayList<UserSumDto>();
	}
	
	public void setData(TypedArray drawableIDs, TypedArray selectedDrawalbeIDs, String[] texts) {
		
	}
	
	public void setData(List<UserSumDto> datas) {
		// Keeps the caller's list itself, not a copy, so a later change to it appears after the
		// next redraw.
		mItems = datas;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		if(mItems != null){
			return mItems.get(position);
		}
		else{
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.social_user_material_grid_item, parent,false);
			holder.mIcon = (NetworkImageView) convertView.findViewById(R.id.iv_id_social_card_grid_item_icon);
			holder.mText = (TextView) convertView.findViewById(R.id.iv_id_social_card_grid_item_text);
			holder.mSecondText = (TextView) convertView.findViewById(R.id.iv_id_social_card_grid_item_second_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are requested only for positions below getCount, so the index is in range.
		UserSumDto userSum = mItems.get(position);
		if (userSum != null) {
			// A fixed style ID picks the photo. With no match the icon is cleared, so a
			// recycled cell does not keep its earlier image.
			Photo photo=userSum.getPhotoByIconStyleID("22043601bad8488c881211f3129f5d85");
			if(photo!=null){
				holder.mIcon.setImageUrl( Urls.PERMISSIONS_BASIC_URL + "/"+ photo.getPhotoUrl(),BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}else{
				holder.mIcon.setImageUrl(null, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}
			holder.mText.setText(userSum.getName());
			holder.mSecondText.setText(userSum.getSumDataStr());
		}
		return convertView;
	}

	class ViewHolder {
		public NetworkImageView mIcon;
		public TextView mText;
		public TextView mSecondText;
	}

}
