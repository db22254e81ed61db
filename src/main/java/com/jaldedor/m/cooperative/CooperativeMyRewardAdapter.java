/*
 * Binds CooperativePrizeInfoData rewards to rows that show a date, a time and a prize text. It has
 * the same replace, append and clear methods with notification, and the same ViewHolder reuse
 * through the row tag. The date and time are cut by character position out of one award-time
 * string, not parsed as a date. Exceptions thrown while binding are printed and the row is
 * returned.
 */
package com.jaldedor.m.cooperative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖励2页面Adapter
 */
public class CooperativeMyRewardAdapter extends BaseAdapter {
	class ViewHolder {
		public TextView tvDate;// 日期
		public TextView tvTime;// 时间
		public TextView tvInfo;// 信息
	}

	private LayoutInflater m_Lf;
	private List<CooperativePrizeInfoData> mDataList;// 数据

	public CooperativeMyRewardAdapter(Context context) {
		m_Lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDataList = new ArrayList<CooperativePrizeInfoData>();
	}

	/**
	 * Clears before copying, so a null argument leaves no rows; the view is notified in both
	 * cases.
	 */
	public void setData(List<CooperativePrizeInfoData> datas) {
		if (mDataList == null) {
			mDataList = new ArrayList<CooperativePrizeInfoData>();
		}
		mDataList.clear();
		if (datas == null) {
			this.notifyDataSetChanged();
		} else {
			mDataList.addAll(datas);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Adds to the existing rewards; a null argument changes nothing but still notifies.
	 */
	public void addData(List<CooperativePrizeInfoData> datas) {
		if (mDataList == null) {
			mDataList = new ArrayList<CooperativePrizeInfoData>();
		}
		if (datas == null) {
			this.notifyDataSetChanged();
		} else {
			mDataList.addAll(datas);
			this.notifyDataSetChanged();
		}
	}

	public void clearList() {
		if (mDataList == null) {
			mDataList = new ArrayList<CooperativePrizeInfoData>();
		}
		mDataList.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (mDataList != null) ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mDataList != null) ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			if (m_Lf != null) {
				convertView = m_Lf.inflate(R.layout.cooperative_my_reward_item, parent, false);
			}
			if (convertView != null) {
				holder = new ViewHolder();
				holder.tvDate = (TextView) convertView.findViewById(R.id.tv_id_cooperative_my_reward_item_date);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_id_cooperative_my_reward_item_time);
				holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_id_cooperative_my_reward_item_info);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			try {
				CooperativePrizeInfoData data = mDataList.get(position);
				// 填充数据
				if (data != null) {
					// Both views are emptied first, so a short or missing award time does not
					// leave a recycled row's old date or time on screen.
					if (holder.tvDate != null) {
						holder.tvDate.setText("");
					}
					if (holder.tvTime != null) {
						holder.tvTime.setText("");
					}
					if (data.getPrizeDetail()!=null && data.getPrizeDetail().getAwardTime()!=null) {
						String strTemp = data.getPrizeDetail().getAwardTime();
						// Needs at least 10 characters, and the first 10 become the date. For
						// example, a 12-character string fills the date from characters 0–9 and
						// leaves the time empty.
						if(strTemp.length()>9){
							if (holder.tvDate != null) {
								holder.tvDate.setText(strTemp.substring(0, 10));
							}
						}
						// The time, characters 11–18, is only shown for an exact 19-character
						// string; otherwise the time view stays empty.
						if(strTemp.length()==19){
							if (holder.tvTime != null) {
								holder.tvTime.setText(strTemp.substring(11, 19));
							}
						}
					}
					// The prize text is written only when it is non-null.
					String strTemp = data.getPrizeString();
					if (strTemp != null && holder.tvInfo != null) {
						holder.tvInfo.setText(strTemp);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

}
