/*
 * Feeds pending friend requests into a list view: setDatas swaps in the rows, and getView binds
 * each Friends entry's photo, nickname and JaldeDorID into a recycled row. The pass and refuse
 * buttons on each row forward that user's ID to listeners inherited from
 * SocialFriendListBaseAdapter. Rows are identified only by position, so each click handler reads
 * the user that was captured when the row was last bound.
 */
package com.jaldedor.mainui.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.social.Friends;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendsApplyForListAdapter extends SocialFriendListBaseAdapter{
	private Context mContext;
	private List<Friends> mDatas;

	public SocialFriendsApplyForListAdapter(Context ctx) {
		mDatas = new ArrayList<Friends>();
		mContext = ctx;
	}

	/**
	 * A null argument is ignored and the current rows stay.
	 */
	public void setDatas(List<Friends> datas) {
		if (mDatas == null || datas == null) {
			return;
		}
		// The caller's list is kept by reference rather than copied, so later edits to it reach
		// the screen only after another notifyDataSetChanged call.
		mDatas = datas;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// A new row is inflated and its child views are looked up once, then cached in the tag;
		// recycled rows reuse that holder and skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.social_friend_apply_item, parent, false);
			viewHolder.icon = (NetworkImageView)convertView.findViewById(R.id.id_social_friend_item_icon);
			viewHolder.passBtn = (TextView)convertView.findViewById(R.id.id_social_friend_item_delete_pass_apply);
			viewHolder.refuseBtn = (TextView)convertView.findViewById(R.id.id_social_friend_item_delete_refuse_apply);
			viewHolder.userName = (TextView)convertView.findViewById(R.id.id_social_friend_item_user_name);
			viewHolder.jaldedorId = (TextView)convertView.findViewById(R.id.id_social_friend_item_xiniaoid);
			viewHolder.additionalText = (TextView)convertView.findViewById(R.id.id_social_friend_item_additional_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		final Friends applyUser = (Friends)mDatas.get(position);
		if (applyUser != null) {
			// The photo URL is the base URL, a slash and the stored photo path, loaded through the
			// shared disk-backed image loader.
			viewHolder.icon.setImageUrl(
				Urls.PERMISSIONS_BASIC_URL + "/" + applyUser.getFriendUser().getPhoto()
					, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			viewHolder.userName.setText(applyUser.getFriendUser().getNickName());
			viewHolder.jaldedorId.setText(applyUser.getFriendUser().getJaldeDorID());
		}

		// Listeners are set again on every bind, because a recycled row would otherwise keep the
		// handler for the user it showed before; each handler reads the user captured in
		// applyUser.
		viewHolder.passBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnPassApplyClickListener != null) {
					String userID = applyUser.getFriendUser().getUserID();
					mOnPassApplyClickListener.onClick(userID);
				}
			}
		});

		viewHolder.refuseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnRefuseApplyClickListener != null) {
					String articlekID = applyUser.getFriendUser().getUserID();
					mOnRefuseApplyClickListener.onClick(articlekID);
				}
			}
		});

		return convertView;
	}

	public class ViewHolder {
		NetworkImageView icon;
		TextView passBtn;
		TextView refuseBtn;
		TextView userName;
		TextView jaldedorId;
		TextView additionalText;
	}
}
