/*
 * Binds CooperativeMsgData messages to the rows of a message board. It uses the same replace,
 * append and clear methods, each followed by notifyDataSetChanged, and the same ViewHolder reuse
 * through the view tag. Each row shows the sender's name, the time the message was modified and
 * its text. Any exception thrown while binding is printed, not passed on.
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
 * 留言板页面Adapter
 */
public class CooperativeMsgAdapter extends BaseAdapter {
	/**
	 * Cached on the row's tag so recycled rows reuse the three found views.
	 */
	class ViewHolder {
		public TextView tvName;// 用户名称
		public TextView tvTime;// 时间
		public TextView tvMsg;// 消息
	}

	private LayoutInflater m_Lf;
	private List<CooperativeMsgData> mDataList;// 数据

	public CooperativeMsgAdapter(Context context) {
		m_Lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDataList = new ArrayList<CooperativeMsgData>();
	}

	/**
	 * A null argument empties the list, and the view is notified in both cases.
	 */
	public void setData(List<CooperativeMsgData> datas) {
		if (mDataList == null) {
			mDataList = new ArrayList<CooperativeMsgData>();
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
	 * Appends to the current messages; a null argument only triggers a redraw.
	 */
	public void addData(List<CooperativeMsgData> datas) {
		if (mDataList == null) {
			mDataList = new ArrayList<CooperativeMsgData>();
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
			mDataList = new ArrayList<CooperativeMsgData>();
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
				convertView = m_Lf.inflate(R.layout.cooperative_msg_item, parent, false);
			}
			if (convertView != null) {
				holder = new ViewHolder();
				holder.tvName = (TextView) convertView.findViewById(R.id.id_cooperative_msg_item_name);
				holder.tvTime = (TextView) convertView.findViewById(R.id.id_cooperative_msg_item_time);
				holder.tvMsg = (TextView) convertView.findViewById(R.id.id_cooperative_msg_item_msg);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder != null) {
			try {
				CooperativeMsgData data = mDataList.get(position);
				// 填充数据
				if (data != null) {
					// When the nickname is null, the name falls back to the user's JaldeDorID,
					// converted with String.valueOf.
					if (data.getUser() != null) {
						String strTemp = data.getUser().getNickName();
						if (strTemp == null) {
							strTemp = String.valueOf(data.getUser().getJaldeDorID());
						}
						if (strTemp != null && holder.tvName != null) {
							holder.tvName.setText(strTemp);
						}
					}
					// Shows month-day and hour:minute in the default time zone. A null modify date
					// makes format throw; the catch below absorbs it and the message text is then
					// not set.
					SimpleDateFormat SDF_MDHM = new SimpleDateFormat("MM-dd HH:mm");
					String strTemp = SDF_MDHM.format(data.getModifyDate());
					if (strTemp != null && holder.tvTime != null) {
						holder.tvTime.setText(strTemp);
					}
					strTemp = data.getContent();
					if (strTemp != null && holder.tvMsg != null) {
						holder.tvMsg.setText(strTemp);
					}
				}
			} catch (Exception e) {
				// Binding stops at the first failure and the row is still returned.
				e.printStackTrace();
			}
		}
		return convertView;
	}

}
