/*
 * Shows a list of WalletBillData as bill rows with a title, time, amount and an optional goods
 * password. setData replaces the backing list, addData extends it and clearList empties it, and
 * each then calls notifyDataSetChanged so the list view rebinds. getView inflates a row once,
 * keeps its four text views in a ViewHolder stored as the view's tag, and fills them from the bill
 * at that position.
 */
package com.jaldedor.m.wallet;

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
 * 账单 Adapter
 */
public class WalletMakeMoneyDetailAdapter extends BaseAdapter {
	private LayoutInflater m_Lf;
	private List<WalletBillData> mDataList;

	/**
	 * 首次加载数据调用此函数
	 * 
	 * @param context
	 */
	public WalletMakeMoneyDetailAdapter(Context context) {
		m_Lf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mDataList = new ArrayList<WalletBillData>();
	}

	/**
	 * 一般是需要重新设置数据时
	 * 
	 * @param datas
	 */
	public void setData(List<WalletBillData> datas) {
		if (this.mDataList == null) {// 容错
			this.mDataList = new ArrayList<WalletBillData>();
		}
		// Clearing before adding makes this a full replacement; a null argument leaves the list
		// empty.
		this.mDataList.clear();
		if (datas == null) {
			notifyDataSetChanged();
		} else {
			this.mDataList.addAll(datas);
			notifyDataSetChanged();
		}
	}

	/**
	 * 需要在原数据的基础上自动拼接数据时
	 * 
	 * @param datas
	 */
	public void addData(List<WalletBillData> datas) {
		if (this.mDataList == null) {// 容错
			this.mDataList = new ArrayList<WalletBillData>();
		}
		// Appends after the current rows. A null list adds nothing but still triggers a refresh.
		if (datas == null) {
			notifyDataSetChanged();
		} else {
			this.mDataList.addAll(datas);
			notifyDataSetChanged();
		}
	}

	/**
	 * 切换Item时，清空mDataList,释放内存
	 */
	public void clearList() {
		if (this.mDataList == null) {// 容错
			this.mDataList = new ArrayList<WalletBillData>();
		}
		this.mDataList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			if (m_Lf != null) {
				convertView = m_Lf.inflate(
						R.layout.wallet_make_money_detail_item, parent, false);
			}

			if (convertView != null) {
				viewHolder = new ViewHolder();
				viewHolder.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_id_wallet_make_money_detail_item_title);
				viewHolder.tvTime = (TextView) convertView
						.findViewById(R.id.tv_id_wallet_make_money_detail_item_time);
				viewHolder.tvMoney = (TextView) convertView
						.findViewById(R.id.tv_id_wallet_make_money_detail_item_money);
				viewHolder.tvPW = (TextView) convertView
						.findViewById(R.id.tv_id_wallet_make_money_detail_item_pw);
				convertView.setTag(viewHolder);
			}

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (viewHolder != null) {
			try {
				// Any failure while binding, such as a position outside the list, is caught below
				// and printed.
				WalletBillData data = mDataList.get(position);
				if (data != null) {
					String strTemp = null;

					// 标题
					if (data.getPathWay() != null) {
						strTemp = data.getPathWayName();
						if (data.getName() != null) {
							strTemp += "（" + data.getName() + "）";
						}
						if (strTemp != null && viewHolder.tvTitle != null) {
							viewHolder.tvTitle.setText(strTemp);
						}
					} else if (viewHolder.tvTitle != null) {
						// Reset to empty so a recycled row does not show an earlier bill's title.
						viewHolder.tvTitle.setText("");
					}

					// 时间
					if (data.getModifyDateStr() != null
							&& viewHolder.tvTime != null) {
						viewHolder.tvTime.setText(data.getModifyDateStr());
					}

					// 钱数
					strTemp = JaldeDorWalletDataManager.formetMoneySize(data
							.getShowSum());
					if (strTemp != null && viewHolder.tvMoney != null) {
						viewHolder.tvMoney.setText(strTemp + "元");
					}

					// 商品密码
					strTemp = data.getGoodsPassword();
					// The password line is shown only when a password is present and set to GONE
					// otherwise. This keeps recycled rows from showing an earlier bill's password,
					// and the hidden line takes up no space.
					if (strTemp != null) {
						if (viewHolder.tvPW != null) {
							viewHolder.tvPW.setVisibility(View.VISIBLE);

							viewHolder.tvPW.setText("商品密码  " + strTemp);
						}
					} else {
						if (viewHolder.tvPW != null) {
							viewHolder.tvPW.setVisibility(View.GONE);
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tvTitle;
		public TextView tvTime;
		public TextView tvMoney;
		public TextView tvPW;
	}
}
