/*
 * Backs a short list of plans: setData keeps at most the first three plans it is given, while
 * addData appends everything it gets with no cap. Each row uses the health_plan_all_plan_item
 * layout; getView inflates it only when no recycled row is passed in, keeps the looked-up child
 * views in a ViewHolder tag, and rebinds them on every call from the plan at that position. The
 * icon comes from a fixed-style photo, and rating, comment and use counts come from the plan's
 * getObjectActive() values, defaulting to zero.
 */
package com.jaldedor.mainui.planview;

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

public class HealthCurrentMorePlanListAdapter extends BaseAdapter
{
	private Context mContext;
	/**
	 * Rows in display order, created in the constructor; the caller's list object is never kept,
	 * only its elements are added here.
	 */
	private List<Plan> mDatas;

	public HealthCurrentMorePlanListAdapter(Context context) 
	{
		mContext = context;
		mDatas = new ArrayList<Plan>();
	}

	/**
	 * A null list is ignored entirely: the current rows stay and no notify is sent.
	 */
	public void setData(List<Plan> datas)
	{
		if (datas != null)
		{
			if (null == mDatas)
			{
				mDatas = new ArrayList<Plan>();
			}

			mDatas.clear();
			// keep at most the first three plans
			if (datas.size() > 3)
			{
				// With five plans, i runs 0, 1, 2, so those three are kept and positions 3 and 4
				// are dropped; a list of three or fewer is added whole.
				for (int i=0;i<3;i++)
				{
					mDatas.add(datas.get(i));
				}
			}
			else
			{
				mDatas.addAll(datas);
			}

			notifyDataSetChanged();
		}

	}

	/**
	 * Appends without the three-row cap, so after setData with three plans, adding two more gives
	 * five rows.
	 */
	public void addData(List<Plan> datas)
	{
		if (null == mDatas)
		{
			mDatas = new ArrayList<Plan>();
		}
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() 
	{
		return mDatas != null?mDatas.size():0;
	}

	@Override
	public Object getItem(int position) 
	{
		return mDatas != null?mDatas.get(position):null;
	}

	@Override
	public long getItemId(int position) 
	{
		// The id is only the position, so it names whatever plan sits there after the next refill.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;

		// Inflating and lookups happen only for a new row; a recycled row reuses the holder stored
		// in its tag.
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


		Plan plan = mDatas.get(position);
		if (null != plan)
		{
			// The photo is chosen by this fixed style ID, and its URL is appended to the base URL
			// after a slash.
			Photo photo = plan.getPhotoByIconStyleID("caebb729b1fc41d0983a90e2fb541d08");
			if (photo != null)
			{
				holder.icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" + photo.getPhotoUrl(),BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}
			else
			{
				// A null URL clears the image, so a recycled row does not keep the icon of its
				// previous plan.
				holder.icon.setImageUrl(null, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}

			holder.name.setText(plan.getPlanName());

			if (plan.getObjectActive() != null)
			{
				Double score = plan.getObjectActive().getScore();
				// A missing score counts as 0; %1$3.1f gives one decimal in the default locale,
				// e.g. 4.0 prints "4.0".
				float rateScore = score != null?score.floatValue():0.0f;
				holder.rate.setRating(rateScore);
				String rate = String.format("%1$3.1f", rateScore);
				holder.rateValue.setText(rate);

				Long commentedTime = plan.getObjectActive().getCommentedTimes();
				// Missing comment and use counts fall back to 0 and print as plain integers.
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
				// Without active data the row shows explicit zeros, "0.0" for the rating text and
				// "0" for each count, in the same formats used when data exists.
				holder.rate.setRating(0.0f);
				holder.rateValue.setText(String.format("%1$3.1f", 0.0f));
				holder.comment.setText(String.format("%d", 0));
				holder.used.setText(String.format("%d", 0));
			}

		}


		return convertView;
	}

	/**
	 * Caches one row's child views so that getView can rebind them directly.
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
