/*
 * Shows blacklisted users in a list view and lets each row ask for removal from the blacklist.
 * setDatas copies the given entries into the adapter's own list, and getView binds each
 * FriendsBlackListItem's user into a recycled row that has a single button. A click on that button
 * hands the user's ID to the removal listener inherited from SocialFriendListBaseAdapter.
 */
package com.jaldedor.mainui.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.FriendsBlackListItem;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendsBlacklistListAdapter extends SocialFriendListBaseAdapter{
	private Context mContext;
	private List<FriendsBlackListItem> mDatas;
	public final static int FansType = 0;
	public final static int RecommandType = 1;
	public final static int ApplyForType = 2;
	public final static int BlackListType = 3;

	public SocialFriendsBlacklistListAdapter(Context ctx) {
		mContext = ctx;
		if (mDatas == null) {
			mDatas = new ArrayList<FriendsBlackListItem>();
		}
	}

	public void setDatas(List<FriendsBlackListItem> datas) {
		if (mDatas == null || datas == null) {
			return;
		}
		// Clearing and refilling keeps the same list object, so later changes to the caller's list
		// do not alter the rows.
		mDatas.clear();
		mDatas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mDatas != null ? mDatas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.social_friend_item, parent, false);

			// The single-button stub is inflated only when the row is first created; a recycled
			// row already holds the inflated button, so the stub is not looked up again.
			ViewStub viewStub = (ViewStub)convertView.findViewById(R.id.id_social_friend_item_sigle_btn_parent);
			viewStub.inflate();
			viewHolder.icon = (NetworkImageView)convertView.findViewById(R.id.id_social_friend_item_icon);
			viewHolder.removeFromBlacklistBtn = (TextView)convertView.findViewById(R.id.id_social_friend_item_sigle_button);
			viewHolder.userName = (TextView)convertView.findViewById(R.id.id_social_friend_item_user_name);
			viewHolder.jaldedorId = (TextView)convertView.findViewById(R.id.id_social_friend_item_xiniaoid);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		final FriendsBlackListItem blackItem = mDatas.get(position);
		// Both the item and its user may be null, and either case skips binding the photo, name
		// and ID.
		if (blackItem != null) {
			User user = blackItem.getBlackUser();
			if (user != null) {
				viewHolder.icon.setImageUrl(
					Urls.PERMISSIONS_BASIC_URL + "/" + user.getPhoto()
						, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
				viewHolder.userName.setText(user.getNickName());
				viewHolder.jaldedorId.setText(user.getJaldeDorID());
			}
		}

		viewHolder.removeFromBlacklistBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is still called when the item has no user, and in that case it
				// receives a null ID.
				if (mOnRemoveBlacklistClickListener != null) {
					String userID = null;
					User innerUer = blackItem.getBlackUser();
					if (innerUer != null) {
						userID = innerUer.getUserID();
					}
					mOnRemoveBlacklistClickListener.onClick(userID);
				}
			}
		});

		return convertView;
	}

	public class ViewHolder {
		NetworkImageView icon;
		TextView removeFromBlacklistBtn;
		TextView userName;
		TextView jaldedorId;
	}
}
