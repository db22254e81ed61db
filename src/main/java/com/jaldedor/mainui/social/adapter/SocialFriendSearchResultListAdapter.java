/*
 * Shows user search results. Each row has a photo, a nickname, a JaldeDor id and two buttons, one
 * to add the user as a friend and one to set the user as a pattern. Two SparseBooleanArrays hold
 * each button's enabled state per row position, because recycled row views cannot keep that state
 * themselves. setDatas swaps in a new list, keeps the previous one in mLastDatas and rebuilds the
 * states, and getView applies them. A click disables its button, records false for that position
 * and passes the user's UserID to the inherited add-friend or add-model listener.
 */
package com.jaldedor.mainui.social.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendSearchResultListAdapter extends
		SocialFriendListBaseAdapter {
	private Context mContext;
	private List<User> mDatas;
	/**
	 * The list as it was before the latest setDatas, used to tell whether a position now holds a
	 * different user.
	 */
	private List<User> mLastDatas = new ArrayList<User>();
	/**
	 * One entry per row with keys 0 to n-1, where true means the add-friend button is enabled.
	 * setDatas keeps the size of both arrays equal to the list size.
	 */
	private SparseBooleanArray addFriendsStatuss = new SparseBooleanArray();
	private SparseBooleanArray addPatternStatuss = new SparseBooleanArray();

	public SocialFriendSearchResultListAdapter(Context context) {
		this.mContext = context;
		if (mDatas == null) {
			mDatas = new ArrayList<User>();
		}
	}

	/**
	 * A null argument is ignored. If the new list is longer than the tracked count, the states for
	 * existing positions that still hold the same user are kept, and other positions start
	 * enabled. With 10 tracked and 15 new rows of the same first 10 users, positions 0–9 keep their
	 * state and 10–14 become true. Otherwise every state is reset to true.
	 */
	public void setDatas(List<User> datas) {
		if (mDatas == null || datas == null)
			return;
		// The current rows are saved before they are replaced, so the ID comparison below can see
		// which positions changed.
		mLastDatas.clear();
		mLastDatas.addAll(mDatas);
		mDatas.clear();
		mDatas.addAll(datas);
		if (datas.size() > addFriendsStatuss.size()) {
			for (int i = 0; i < addFriendsStatuss.size(); i++) {
				// The state arrays hold one entry per old row, so index i is valid in mLastDatas
				// here. A position that now holds a different user gets enabled buttons, while a
				// position with the same user keeps a disabled state from an earlier click.
				if (!mLastDatas.get(i).getJaldeDorID().equals(datas.get(i).getJaldeDorID())) {
					addFriendsStatuss.put(i, true);
					addPatternStatuss.put(i, true);
				}
			}
			// append is used because the keys are added in increasing order, each one after the
			// last existing key.
			for (int i = addFriendsStatuss.size(); i < datas.size(); i++) {
				addFriendsStatuss.append(i, true);
				addPatternStatuss.append(i, true);
			}
		} else {
			// When the list did not grow, all earlier clicks are forgotten and every button starts
			// enabled again.
			addFriendsStatuss.clear();
			addPatternStatuss.clear();
			for (int i = 0; i < datas.size(); i++) {
				addFriendsStatuss.append(i, true);
				addPatternStatuss.append(i, true);
			}
		}

		this.notifyDataSetChanged();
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

	public class ViewHolder {
		NetworkImageView icon;
		TextView jaldedorId;
		TextView userName;
		TextView addFriend;
		TextView addModel;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int finalPosition = position;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.social_friend_item, parent, false);
			// The button group sits in a ViewStub that is inflated once per new row, and its
			// buttons exist only after this call, so the lookups below must come after it. The
			// button labels never change, so they are set here and not on every bind.
			ViewStub viewStub = (ViewStub) convertView
					.findViewById(R.id.id_social_friend_item_addexample_addfriend_group);
			viewStub.inflate();
			holder.icon = (NetworkImageView) convertView
					.findViewById(R.id.id_social_friend_item_icon);
			holder.addFriend = (TextView) convertView
					.findViewById(R.id.id_social_friend_item_add_friend);
			holder.addFriend.setText(mContext.getResources().getString(
					R.string.social_add_friend_string));
			holder.addModel = (TextView) convertView
					.findViewById(R.id.id_social_friend_item_set_example);
			holder.addModel.setText(mContext.getResources().getString(
					R.string.social_set_as_pattern_string));
			holder.userName = (TextView) convertView
					.findViewById(R.id.id_social_friend_item_user_name);
			holder.jaldedorId = (TextView) convertView
					.findViewById(R.id.id_social_friend_item_xiniaoid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final User socialFans = mDatas.get(position);
		if (socialFans != null) {
			holder.icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/"
					+ socialFans.getPhoto(), BitmapCacheManager.getInstance()
					.getImageLoaderBaseOnDisk());
			holder.userName.setText(socialFans.getNickName());
			holder.jaldedorId.setText(socialFans.getJaldeDorID());
			User lastUser = null;
			if (mLastDatas.size() >= mDatas.size()) {
				lastUser = mLastDatas.get(position);
			}
			if (lastUser != null) {
				if (!lastUser.getJaldeDorID().equals(socialFans.getJaldeDorID())) {
					holder.addFriend.setEnabled(true);
					holder.addModel.setEnabled(true);
				}
			}

		}
		// The stored state decides whether the button is enabled. SparseBooleanArray.get returns
		// false for a position it does not hold.
		holder.addFriend.setEnabled(addFriendsStatuss.get(position));
		holder.addFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is disabled at once, and the state array records this so the button
				// stays disabled when this position is rebound in a recycled view. The listener
				// receives the user's UserID, not the JaldeDor id shown in the row.
				v.setEnabled(false);
				setAddFriendBtnStatus(finalPosition, false);
				String friendID = socialFans.getUserID();
				if (mOnAddFriendClickListener != null) {
					mOnAddFriendClickListener.onClick(friendID);
				}

			}
		});
		holder.addModel.setEnabled(addPatternStatuss.get(position));
		holder.addModel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setEnabled(false);
				setaddPatternStatus(finalPosition, false);
				String friendID = socialFans.getUserID();

				if (mOnAddModelClickListener != null) {
					mOnAddModelClickListener.onClick(friendID);
				}
			}
		});
		return convertView;
	}

	/**
	 * Writes only positions that are already tracked, so the array never grows here; with five
	 * rows, index 7 is ignored.
	 */
	private void setAddFriendBtnStatus(int index, boolean status) {
		if (addFriendsStatuss != null) {
			if (addFriendsStatuss.size() > index) {
				addFriendsStatuss.put(index, status);
			}

		}
	}

	private void setaddPatternStatus(int index, boolean status) {
		if (addPatternStatuss != null) {
			if (addPatternStatuss.size() > index) {
				addPatternStatuss.put(index, status);
			}

		}
	}

}
