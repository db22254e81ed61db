/*
 * Lists private-message conversations, each row showing the other user's photo and nickname, the
 * time and text of the last message, and a swipe-out area with two actions. setDatas copies
 * messages into the adapter's own list, and removeItem drops one row. Tapping an action reports
 * through the swipe base adapter's listener the row container, the tapped view, the row position
 * and an action code: 1 for the not-receive area and 0 for delete.
 */
package com.jaldedor.mainui.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.PersonalMessage;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.SwipeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信列表，条目可滑出操作区
 */
public class SocialPersonalLetterListAdapter extends SwipeListAdapter {

	protected Context context;
	/**
	 * Created once and in this class only cleared and refilled, so getCount and getItem read it
	 * without a null check.
	 */
	protected List<PersonalMessage> mDatas = new ArrayList<PersonalMessage>();

	public SocialPersonalLetterListAdapter(Context context) {
		this.context = context;
	}

	public void setDatas(List<PersonalMessage> msgs) {
		// Clearing first makes the list mirror msgs exactly; later changes to msgs are not seen.
		mDatas.clear();
		mDatas.addAll(msgs);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int thisPosition = position;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.social_personal_letter_item, parent, false);
			holder.mIcon = (NetworkImageView) convertView.findViewById(R.id.id_social_personal_letter_item_user_icon);
			holder.mTitleText = (TextView) convertView.findViewById(R.id.id_social_personal_letter_item_title);
			holder.mTimeText = (TextView) convertView.findViewById(R.id.id_social_personal_letter_item_time);
			holder.mDescriptionText = (TextView) convertView.findViewById(R.id.id_social_personal_letter_item_description);
			holder.mSwipeView = (LinearLayout) convertView.findViewById(R.id.id_social_personal_letter_item_swipe_view);
			holder.mNotReceiveView = (RelativeLayout) convertView.findViewById(R.id.id_social_personal_letter_item_not_receive);
			holder.mDeleteView = (RelativeLayout) convertView.findViewById(R.id.id_social_personal_letter_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PersonalMessage personalMsg = mDatas.get(position);
		if (personalMsg != null) {
			// Photo and title are set only when the message has a friend user.
			if (personalMsg.getFriendUser() != null) {
				holder.mIcon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/"+ personalMsg.getFriendUser().getPhoto(),BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			}
			holder.mTimeText.setText(personalMsg.getLastMessageTimeStr());
			holder.mDescriptionText.setText(personalMsg.getMsg());
			User friendUser=personalMsg.getFriendUser();
			if(friendUser!=null){
				holder.mTitleText.setText(friendUser.getNickName());
			}
		}
		
		holder.mNotReceiveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The view two levels above the tapped area is passed as the row container,
					// which depends on the action areas sitting two levels deep in the row layout.
					mListener.onSwipeAreaClick((ViewGroup)v.getParent().getParent(),v, thisPosition, 1);
				}
			}
		});
		
		holder.mDeleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onSwipeAreaClick((ViewGroup)v.getParent().getParent(),v, thisPosition, 0);

				}
			}
		});

		return convertView;
	}

	public class ViewHolder {
		NetworkImageView mIcon;
		TextView mTitleText;
		TextView mDescriptionText;
		TextView mTimeText;
		LinearLayout mSwipeView;
		RelativeLayout mNotReceiveView;
		RelativeLayout mDeleteView;
	}

	@Override
	public void removeItem(int position) {
		// An out-of-range position removes nothing, but the list is still redrawn.
		if (mDatas.size() > position) {
			mDatas.remove(position);
		}
		notifyDataSetChanged();
	}
}
