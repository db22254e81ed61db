/*
 * Binds a list of CooperativeRaceInfoData to the rows of a race history list. setData replaces the
 * held items, addData appends to them and clearList empties them, and each ends with
 * notifyDataSetChanged so the list view asks getCount and getView again. getView inflates the row
 * layout once, caches its six TextViews in a ViewHolder stored as the row's tag, and reuses that
 * holder when a row is recycled. Every field and every view is null-checked before it is written,
 * and any exception thrown while binding is printed, after which the row is returned as it stands.
 */
package com.jaldedor.m.cooperative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史比赛列表Adapter
 */
public class CooperativeHistoryAdapter extends BaseAdapter {
	/**
	 * Kept as the row's tag so recycled rows can skip findViewById.
	 */
	class ViewHolder {
		public TextView tvTitle;// 标题
		public TextView tvTime;// 日期
		public TextView tvResult;// 输赢
		public TextView tvGroup;// 组数
		public TextView tvPerson;// 人数
		public TextView tvGroupComplete;// 组数完成
	}

	private LayoutInflater m_Lf;
	/**
	 * Created in the constructor; the methods below still re-create it if it is found null.
	 */
	private List<CooperativeRaceInfoData> mDataList;// 数据

	public CooperativeHistoryAdapter(Context context) {
		m_Lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDataList = new ArrayList<CooperativeRaceInfoData>();
	}

	/**
	 * Clears first, so a null argument leaves the list empty, and the view is notified either way;
	 * the items are copied into this adapter's own list, so later adding to or removing from the
	 * caller's list does not change the rows.
	 */
	public void setData(List<CooperativeRaceInfoData> datas) {
		if (mDataList == null) {
			mDataList = new ArrayList<CooperativeRaceInfoData>();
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
	 * Appends without clearing; a null argument changes nothing but still triggers a redraw.
	 */
	public void addData(List<CooperativeRaceInfoData> datas) {
		if (mDataList == null) {
			mDataList = new ArrayList<CooperativeRaceInfoData>();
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
			mDataList = new ArrayList<CooperativeRaceInfoData>();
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
		// Uses List.get, so a position outside 0..getCount()-1 throws instead of returning null.
		return (mDataList != null) ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so after setData the same id can refer to a different
		// race.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			if (m_Lf != null) {
				convertView = m_Lf.inflate(R.layout.cooperative_history_item, parent, false);
			}
			if (convertView != null) {
				holder = new ViewHolder();
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_id_cooperative_history_item_title);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_id_cooperative_history_item_time);
				holder.tvResult = (TextView) convertView.findViewById(R.id.tv_id_cooperative_history_item_result);
				holder.tvGroup = (TextView) convertView.findViewById(R.id.tv_id_cooperative_history_item_group);
				holder.tvPerson = (TextView) convertView.findViewById(R.id.tv_id_cooperative_history_item_person);
				holder.tvGroupComplete = (TextView) convertView.findViewById(R.id.tv_id_cooperative_history_item_group_complete);
				convertView.setTag(holder);
			}
		} else {
			// Relies on every recycled row having been tagged with a ViewHolder when it was first
			// created.
			holder = (ViewHolder) convertView.getTag();
		}
		// The holder is null only when no inflater was available; the row is then returned without
		// being bound.
		if (holder != null) {
			try {
				CooperativeRaceInfoData data = mDataList.get(position);
				// 填充数据
				if (data != null) {
					// The title is only set when the template has a name; otherwise it is
					// cleared. A name "A" with expectName "3" shows "A  第3期".
					if (data.getCooperationRaceTpl()!=null && data.getCooperationRaceTpl().getName() != null) {
						String strTemp = data.getCooperationRaceTpl().getName();
						if (data.getExpectName() != null) {
							strTemp += "  " + "第" + data.getExpectName() + "期";
						}
						if (strTemp != null && holder.tvTitle != null) {
							holder.tvTitle.setText(strTemp);
						}
					} else if (holder.tvTitle != null) {
						holder.tvTitle.setText("");
					}
					// The start date is shown as year-month-day with hyphens, directly after the
					// label 比赛日期. When there is no date the text is cleared, so a recycled row
					// does not keep the previous race's date.
					if (data.getGameStartTime() != null && holder.tvTime != null) {
						SimpleDateFormat SDF_YMD = new SimpleDateFormat("yyyy-MM-dd");
						holder.tvTime.setText("比赛日期" + SDF_YMD.format(data.getGameStartTime()));
					} else if (holder.tvTime != null) {
						holder.tvTime.setText("");
					}
					// Hidden with GONE rather than emptied, so a row without an explanation takes
					// up no space for it.
					if (data.getExplain() != null) {
						if(holder.tvResult != null){
							holder.tvResult.setVisibility(View.VISIBLE);
							holder.tvResult.setText(data.getExplain());
						}
					}else{
						if(holder.tvResult != null){
							holder.tvResult.setVisibility(View.GONE);
						}
					}
					// The three counts are always written, so a count of 0 shows as "0" and never
					// as a blank.
					if (holder.tvGroup != null) {
						holder.tvGroup.setText(String.valueOf(data.getSumGroup()));
					}
					if (holder.tvPerson != null) {
						holder.tvPerson.setText(String.valueOf(data.getPeopleNum()));
					}
					if (holder.tvGroupComplete != null) {
						holder.tvGroupComplete.setText(String.valueOf(data.getReachTargetGroupNum()));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

}
