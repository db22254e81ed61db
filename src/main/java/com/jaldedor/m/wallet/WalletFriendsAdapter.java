/*
 * Feeds a list of Friends into list rows that show an avatar, a display name and an ID line, and
 * reports taps through FriendsCallBack. The constructor creates the backing list. setData replaces
 * it, addData extends it and clearList empties it, and each then calls notifyDataSetChanged so the
 * list view rebinds. getView inflates a row once, caches its child views in a ViewHolder stored as
 * the view's tag, and on every bind fills them from the Friends at that position.
 */
package com.jaldedor.m.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.social.Friends;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包好友列表 Adapter
 */
public class WalletFriendsAdapter extends BaseAdapter {
	/**
	 * Can be set at any time, because the listeners read this field only when a tap happens. A
	 * null callback makes taps do nothing.
	 */
	public void SetTeamCallBack(FriendsCallBack teamCallBack) {
		m_FriendsCallBack = teamCallBack;
	}

	/**
	 * Both methods receive the adapter position of the tapped row: clickHead fires for the avatar
	 * and clickItem for the row layout.
	 */
	public interface FriendsCallBack {
		void clickItem(int position);

		void clickHead(int position);
	}

	private FriendsCallBack m_FriendsCallBack;
	private LayoutInflater m_Lf;
	private List<Friends> mDataList;

	/**
	 * 首次加载数据调用此函数
	 * 
	 * @param context
	 */
	public WalletFriendsAdapter(Context context) {
		m_Lf = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mDataList = new ArrayList<Friends>();
	}

	/**
	 * 一般是需要重新设置数据时
	 * 
	 * @param datas
	 */
	public void setData(List<Friends> datas) {
		if (this.mDataList == null) {// 容错
			this.mDataList = new ArrayList<Friends>();
		}
		this.mDataList.clear();
		if (datas == null) {
			notifyDataSetChanged();
		} else {
			// Items are copied into the adapter's own list, so later adds or removes on the
			// caller's list are not seen here.
			this.mDataList.addAll(datas);
			notifyDataSetChanged();
		}
	}

	/**
	 * 需要在原数据的基础上自动拼接数据时
	 * 
	 * @param datas
	 */
	public void addData(List<Friends> datas) {
		if (this.mDataList == null) {// 容错
			this.mDataList = new ArrayList<Friends>();
		}
		// Unlike setData, this keeps the existing rows. A null list appends nothing but still
		// triggers a refresh.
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
			this.mDataList = new ArrayList<Friends>();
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
		// A new row is inflated only when the list view offers no recycled view; otherwise the
		// holder comes from the tag set below.
		if (convertView == null) {
			if (m_Lf != null) {
				convertView = m_Lf.inflate(R.layout.wallet_friends_item,
						parent, false);
			}

			if (convertView != null) {
				viewHolder = new ViewHolder();
				viewHolder.nivHead = (NetworkImageView) convertView
						.findViewById(R.id.id_wallet_friends_item_head);
				viewHolder.tvName = (TextView) convertView
						.findViewById(R.id.id_wallet_friends_item_name);
				viewHolder.tvNum = (TextView) convertView
						.findViewById(R.id.id_wallet_friends_item_num);
				viewHolder.llItem = (LinearLayout) convertView
						.findViewById(R.id.id_wallet_friends_item);
				convertView.setTag(viewHolder);
			}

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (viewHolder != null) {
			try {
				// An out-of-range position or any other failure while binding is caught below and
				// printed, and the row keeps whatever it showed before.
				Friends data = mDataList.get(position);
				if (data != null) {
					// 头像
					if (viewHolder.nivHead != null
							&& data.getFriendUser() != null
							&& data.getFriendUser().getPhotoMid() != null
							&& data.getFriendUser().getPhotoMid().length() > 0) {
						viewHolder.nivHead
								.setImageUrl(
										Urls.PERMISSIONS_BASIC_URL
												+ data.getFriendUser()
														.getPhotoMid(),
										BitmapCacheManager.getInstance()
												.getImageLoaderBaseOnDisk());
					} else if (viewHolder.nivHead != null) {
						// Passing a null URL clears the image, so a recycled row does not keep the
						// previous friend's avatar.
						viewHolder.nivHead.setImageUrl(null, BitmapCacheManager
								.getInstance().getImageLoaderBaseOnDisk());
					}
					if (viewHolder.nivHead != null) {
						// The listener is set again on each bind so that the captured position
						// matches the row's current item.
						viewHolder.nivHead
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View view) {
										if (m_FriendsCallBack != null) {
											m_FriendsCallBack
													.clickHead(position);
										}
									}
								});
					}

					String strTemp = null;

					// The name falls back from remark name to nickname to JaldeDor ID, and an empty
					// string counts as missing. Example: remark "" and nickname "abc" shows "abc".
					strTemp = data.getRemarkName();
					if ((strTemp == null || strTemp.length() < 1)
							&& data.getFriendUser() != null) {
						strTemp = data.getFriendUser().getNickName();
						if (strTemp == null || strTemp.length() < 1) {
							strTemp = data.getFriendUser().getJaldeDorID();
						}
					}
					// 昵称
					if (strTemp != null && viewHolder.tvName != null) {
						viewHolder.tvName.setText(strTemp);
					}

					if (data.getFriendUser() != null) {
						// The ID line always uses the JaldeDor ID, even when that ID was also
						// chosen as the name above. Example: ID "123" shows "犀鸟号：123".
						strTemp = data.getFriendUser().getJaldeDorID();
						// 犀鸟号
						if (strTemp != null && viewHolder.tvNum != null) {
							viewHolder.tvNum.setText("犀鸟号：" + strTemp);
						}
					}

					if (viewHolder.llItem != null) {
						viewHolder.llItem
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View view) {
										if (m_FriendsCallBack != null) {
											m_FriendsCallBack.clickItem(position);
										}
									}
								});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	class ViewHolder {
		public NetworkImageView nivHead;
		public TextView tvName;
		public TextView tvNum;
		public LinearLayout llItem;
	}
}
