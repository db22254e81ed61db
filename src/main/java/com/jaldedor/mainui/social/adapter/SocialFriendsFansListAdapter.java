/*
 * Lists fans with an add-friend button on each row and keeps a clicked button disabled until that
 * row shows someone else. setDatas saves a snapshot of the previous rows in mLastDatas and then
 * copies in the new ones. getView compares each row's user with the snapshot entry at the same
 * position to decide whether a disabled button should be re-enabled. Clicking records the user's
 * ID in mClickedUserIds, disables the button and passes the ID to the inherited add-friend
 * listener.
 */
package com.jaldedor.mainui.social.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.social.HealthModel;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SocialFriendsFansListAdapter extends SocialFriendListBaseAdapter{
	private Context mContext;
	private List<HealthModel> mDatas;
	/**
	 * Copy of the rows as they were before the latest setDatas call, read by position in getView.
	 */
	private List<HealthModel> mLastDatas;
	/**
	 * User IDs whose add button has been clicked.
	 */
	private Set<String> mClickedUserIds = new HashSet<String>();
	public final static int FansType = 0;
	public final static int RecommandType = 1;
	public final static int ApplyForType = 2;
	public final static int BlackListType = 3;

	public SocialFriendsFansListAdapter(Context ctx) {
		mLastDatas = new ArrayList<HealthModel>();
		mContext = ctx;
		if (mDatas == null) {
			mDatas = new ArrayList<HealthModel>();
		}
	}

	public void setDatas(List<HealthModel> datas) {
		if (mDatas == null || datas == null) {
			return;
		}
		// The snapshot has to be taken before mDatas is cleared, because it copies the old
		// contents of mDatas.
		mLastDatas.clear();
		mLastDatas.addAll(mDatas);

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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.social_friend_item, parent, false);

			ViewStub viewStub = (ViewStub)convertView.findViewById(R.id.id_social_friend_item_sigle_btn_parent);
			viewStub.inflate();
			viewHolder.icon = (NetworkImageView)convertView.findViewById(R.id.id_social_friend_item_icon);
			viewHolder.addFriendBtn = (TextView)convertView.findViewById(R.id.id_social_friend_item_sigle_button);
			// The button label is set once, when the row is inflated; binding never changes it.
			viewHolder.addFriendBtn.setText(mContext.getResources().getString(R.string.social_add_friend_string));
			viewHolder.userName = (TextView)convertView.findViewById(R.id.id_social_friend_item_user_name);
			viewHolder.jaldedorId = (TextView)convertView.findViewById(R.id.id_social_friend_item_xiniaoid);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}

		final HealthModel socialFans = (HealthModel)mDatas.get(position);
		if (socialFans != null) {
			viewHolder.icon.setImageUrl(
				Urls.PERMISSIONS_BASIC_URL + "/" + socialFans.getModelUser().getPhoto()
					, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			// The name falls back from the remark name to the nickname and finally to an empty
			// string, so a recycled row never keeps the previous user's name.
			String userNameText = socialFans.getRemarkName();
			if (TextUtils.isEmpty(userNameText)) {
				userNameText = socialFans.getModelUser().getNickName();
			}

			if (TextUtils.isEmpty(userNameText)) {
				userNameText = "";
			}

			viewHolder.userName.setText(userNameText);
			viewHolder.jaldedorId.setText(socialFans.getModelUser().getJaldeDorID());
			// A button starts disabled for any user whose ID is already in mClickedUserIds.
			viewHolder.addFriendBtn.setEnabled(!mClickedUserIds.contains(socialFans.getModelUser().getUserID()));
			HealthModel lastUser = null;
			// The snapshot is read only when it has at least as many rows as the current list,
			// which keeps get(position) in range. Example: with 5 old rows and 4 new rows,
			// position 3 is compared with old row 3; with 3 old rows and 4 new rows, no comparison
			// is made and only the clicked-ID state applies.
			if (mLastDatas.size() >= mDatas.size()) {
				lastUser = mLastDatas.get(position);
			}

			// Re-enable the add button when this row now shows a different user than before
			if (lastUser != null) {
				// Rows are matched by JaldeDorID, which must be non-null on the snapshot entry. When
				// the IDs match, the button keeps its state, so a clicked button stays disabled
				// across refreshes.
				if (!lastUser.getModelUser().getJaldeDorID().equals(socialFans.getModelUser().getJaldeDorID())) {
					viewHolder.addFriendBtn.setEnabled(true);
				}
			} 
		}

		viewHolder.addFriendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling v directly shows the change at once, without waiting for the list to
				// redraw.
				v.setEnabled(false);
				String friendID = socialFans.getModelUser().getUserID();
				mClickedUserIds.add(friendID);
				if (mOnAddFriendClickListener != null) {
					mOnAddFriendClickListener.onClick(friendID);
				}
			}
		});

		return convertView;
	}

	public class ViewHolder {
		NetworkImageView icon;
		TextView addFriendBtn;
		TextView userName;
		TextView jaldedorId;
	}
}
