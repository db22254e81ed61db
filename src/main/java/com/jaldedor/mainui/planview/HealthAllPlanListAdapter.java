/*
 * Backs a list view that shows every plan it is given, one row per Plan, using the
 * health_plan_all_plan_item layout. Callers replace the rows with setData or append to them with
 * addData; both notify the list, which then asks getCount and getView for each visible position.
 * getView inflates a row only when none is recycled, caches its child views in a ViewHolder stored
 * as the row's tag, and on every call rebinds the icon, name, rating and counts from the plan at
 * that position.
 */
package com.jaldedor.mainui.planview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.plan.Photo;
import com.jaldedor.m.plan.Plan;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.CustomRatingBar;

import java.util.ArrayList;
import java.util.List;

public class HealthAllPlanListAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * Rows in display order, created in the constructor; setData and addData only refill it, so
	 * elements are added here and the caller's list object is never kept.
	 */
	private List<Plan> mAllPlans;



	public HealthAllPlanListAdapter(Context context) 
	{
		mContext = context;
		mAllPlans = new ArrayList<Plan>();
	}

	/**
	 * Clears and then adds, so afterwards the rows are exactly the elements of datas in their
	 * order, and notifyDataSetChanged makes the list redraw.
	 */
	public void setData(List<Plan> datas)
	{
		if (null == mAllPlans)
		{
			mAllPlans = new ArrayList<Plan>();
		}
		mAllPlans.clear();
		mAllPlans.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Appends after the current rows, e.g. 10 existing plans plus 5 new ones gives 15 rows, the
	 * new ones at positions 10 to 14.
	 */
	public void addData(List<Plan> datas)
	{
		if (null == mAllPlans)
		{
			mAllPlans = new ArrayList<Plan>();
		}
		mAllPlans.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() 
	{
		return mAllPlans != null?mAllPlans.size():0;
	}

	@Override
	public Object getItem(int position) 
	{
		return mAllPlans != null?mAllPlans.get(position):null;
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is just the position, so an id names whatever plan sits there after the next
		// setData.
		return position;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;

		// Only a new row pays for inflating and the findViewById lookups; a recycled convertView
		// already carries its holder in the tag set below.
		if (null == convertView)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.health_plan_all_plan_item, parent,false);

			holder.icon = (NetworkImageView) convertView.findViewById(R.id.id_plan_all_plan_item_icon_iv);
			holder.name = (TextView) convertView.findViewById(R.id.id_plan_all_plan_item_name_tv);
			holder.rate = (CustomRatingBar) convertView.findViewById(R.id.id_plan_all_plan_item_ratebar_rb);
			holder.rateValue = (TextView) convertView.findViewById(R.id.id_plan_all_plan_item_rate_value_tv);
			holder.used = (TextView) convertView.findViewById(R.id.id_plan_all_plan_item_period_tv);
			holder.comment = (TextView) convertView.findViewById(R.id.id_plan_all_plan_item_comment_count_tv);
			holder.indicator = (ImageView) convertView.findViewById(R.id.id_plan_all_plan_item_indicator_iv);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}


		Plan plan = mAllPlans.get(position);
		if (null != plan)
		{
			// The icon is the plan photo that matches this fixed style ID, and its URL is joined
			// to the base URL with a slash.
			Photo photo = plan.getPhotoByIconStyleID("caebb729b1fc41d0983a90e2fb541d08");
			if (photo != null)
			{
				holder.icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" + photo.getPhotoUrl(),BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}
			else
			{
				// Clearing the URL when no photo matches keeps a recycled row from still showing
				// the icon of the plan it held before.
				holder.icon.setImageUrl(null,BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}

			holder.name.setText(plan.getPlanName());

			if (plan.getObjectActive() != null)
			{
				Double score = plan.getObjectActive().getScore();
				// A missing score counts as 0; %1$3.1f prints one decimal in the default locale,
				// so 3.5 gives "3.5" and 0 gives "0.0".
				float rateScore = score != null?score.floatValue():0.0f;
				holder.rate.setRating(rateScore);
				String rate = String.format("%1$3.1f", rateScore);
				holder.rateValue.setText(rate);

				Long commentedTime = plan.getObjectActive().getCommentedTimes();
				// Missing comment and use counts also fall back to 0 and are printed as plain
				// integers.
				int commentTimes = commentedTime != null?commentedTime.intValue():0;
				String comment = String.format("%d", commentTimes);
				holder.comment.setText(comment);

				Long usedTime = plan.getObjectActive().getUsedTimes();
				int usedTimes = usedTime != null?usedTime.intValue():0;
				String used = String.format("%d", usedTimes);
				holder.used.setText(used);
			}
			else
			{
				// Without active data the stars reset to zero and the three texts are emptied,
				// again so a recycled row does not keep old values.
				holder.rate.setRating(0.0f);
				holder.rateValue.setText("");
				holder.comment.setText("");
				holder.used.setText("");
			}

		}


		return convertView;
	}

	/**
	 * Holds one row's child views so that rebinding needs no new lookups.
	 */
	class ViewHolder
	{
		public NetworkImageView icon;
		public TextView name;
		public CustomRatingBar rate;
		public TextView rateValue;
		public TextView used;
		public TextView comment;
		public ImageView indicator;

	}
}
