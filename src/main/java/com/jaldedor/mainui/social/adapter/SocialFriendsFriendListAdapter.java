/*
 * Builds one flat list of section headers and rows from pattern models and friends, where each
 * RecordItem inflates its own view. For each non-empty list, addData appends a header followed by
 * one row per entry; setDatas clears the rows first. getView and isEnabled simply delegate to the
 * item at the given position. Buttons on pattern and friend rows report the item itself to a
 * single FriendEventListener set through setEventListener.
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
import com.jaldedor.m.social.Friends;
import com.jaldedor.m.social.HealthModel;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendsFriendListAdapter extends SocialFriendListBaseAdapter {
	private Context mContext;
	private List<RecordItem> mDatas;
	/**
	 * Each callback receives the row item itself: a PatternItem for pattern rows and a FriendItem
	 * for friend rows; both kinds use sendPersonalLetter.
	 */
	public interface FriendEventListener {
		public void sendPersonalLetter(RecordItem friend);
		public void deleteFriend(RecordItem friend);
		public void deletePattern(RecordItem friend);
	}
	
	/**
	 * Implemented by every row kind; isClickable decides whether the list treats the row as
	 * enabled.
	 */
	public interface RecordItem {
		public boolean isClickable();
		public View getView(Context ctx,View convertView, ViewGroup parent);
	}
	
	public class PatternItem implements RecordItem {
		HealthModel socialUser; 
		
		public void setContent(HealthModel socialUser) {
			this.socialUser = socialUser;
		}
		public HealthModel getPattern() {
			return socialUser;
		}
		public boolean isClickable() {
			return true;
		}
		/**
		 * A new view is inflated on every call and convertView is not reused, so the ViewStub is
		 * always present and can be inflated here.
		 */
		public View getView(Context ctx,View convertView, ViewGroup parent) {
			View view = LayoutInflater
					.from(mContext)
					.inflate(R.layout.social_friend_item, parent, false);
			
			ViewStub viewStub = (ViewStub)view.findViewById(R.id.id_social_friend_item_deleteexample_sendletter_group);
			viewStub.inflate();
			NetworkImageView icon = (NetworkImageView)view.findViewById(R.id.id_social_friend_item_icon);
			TextView sendLetterBtn = (TextView)view.findViewById(R.id.id_social_friend_item_delete_send_letter);
			TextView deletePatternBtn = (TextView)view.findViewById(R.id.id_social_friend_item_delete_example);
			TextView userName = (TextView)view.findViewById(R.id.id_social_friend_item_user_name);
			TextView jaldedorId = (TextView)view.findViewById(R.id.id_social_friend_item_xiniaoid);
			// With no model set, the row keeps the layout's default text and image, and only the
			// buttons are wired.
			if (socialUser != null) {
				icon.setImageUrl(
					Urls.PERMISSIONS_BASIC_URL + "/" + socialUser.getModelUser().getPhoto()
						, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
				// The displayed name is the remark name, then the nickname, then the JaldeDorID.
				String userNameText = socialUser.getRemarkName();
				if (TextUtils.isEmpty(userNameText)) {
					userNameText = socialUser.getModelUser().getNickName();
				}
				
				if (TextUtils.isEmpty(userNameText)) {
					userNameText = socialUser.getModelUser().getJaldeDorID();
				}
				
				userName.setText(userNameText);
				jaldedorId.setText(socialUser.getModelUser().getJaldeDorID());
			}
			
			// Handlers pass PatternItem.this so that the listener receives the item rather than
			// the view.
			sendLetterBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mEventListener != null) {
						mEventListener.sendPersonalLetter(PatternItem.this);
					}
				}
			});
			
		
			deletePatternBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mEventListener != null) {
						mEventListener.deletePattern(PatternItem.this);
					}
				}
			});
			return view;
		}
	}
	
	public class FriendItem implements RecordItem {
		private Friends friend;
		public Friends getFriend() {
			return friend;
		}
		public void setContent(Friends socialUser) {
			this.friend = socialUser;
		}
		public boolean isClickable() {
			return true;
		}
		public View getView(Context ctx,View convertView, ViewGroup parent) {
			View view = LayoutInflater
					.from(mContext)
					.inflate(R.layout.social_friend_item, parent, false);
			ViewStub viewStub = (ViewStub)view.findViewById(R.id.id_social_friend_item_deleteexample_sendletter_group);
			viewStub.inflate();
			NetworkImageView icon = (NetworkImageView)view.findViewById(R.id.id_social_friend_item_icon);
			TextView sendLetterBtn = (TextView)view.findViewById(R.id.id_social_friend_item_delete_send_letter);
			TextView deletePatternBtn = (TextView)view.findViewById(R.id.id_social_friend_item_delete_example);
			// Friend rows reuse the pattern layout and relabel its delete button with a fixed
			// string; a click on it goes to deleteFriend instead of deletePattern.
			deletePatternBtn.setText("删除好友");
			TextView userName = (TextView)view.findViewById(R.id.id_social_friend_item_user_name);
			TextView jaldedorId = (TextView)view.findViewById(R.id.id_social_friend_item_xiniaoid);
			if (friend != null) {
				icon.setImageUrl(
					Urls.PERMISSIONS_BASIC_URL + "/" + friend.getFriendUser().getPhoto()
						, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
				String userNameText = friend.getRemarkName();
				if (TextUtils.isEmpty(userNameText)) {
					userNameText = friend.getFriendUser().getNickName();
				}
				if (TextUtils.isEmpty(userNameText)) {
					userNameText = friend.getFriendUser().getJaldeDorID();
				}
				userName.setText(userNameText);
				jaldedorId.setText(friend.getFriendUser().getJaldeDorID());
			}
			
			sendLetterBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mEventListener != null) {
						mEventListener.sendPersonalLetter(FriendItem.this);
					}
				}
			});
			
		
			deletePatternBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mEventListener != null) {
						mEventListener.deleteFriend(FriendItem.this);
					}
				}
			});
			return view;
		}
	}
	
	public class GroupItem implements RecordItem {
		private String text;
		public void setText(String st) {
			this.text = st;
		}
		/**
		 * Headers return false, so isEnabled makes them non-selectable in the list.
		 */
		public boolean isClickable() {
			return false;
		}
		public View getView(Context ctx,View convertView, ViewGroup parent) {
			View view = LayoutInflater
					.from(mContext)
					.inflate(R.layout.social_friends_friend_group_item, parent, false);
			TextView categoryName = (TextView)view.findViewById(R.id.id_social_friends_friend_group_text);
			categoryName.setText(text);
			return view;
		}
	}
	
	/**
	 * May stay null; every button handler checks it and does nothing when it is null.
	 */
	private FriendEventListener mEventListener;

	public SocialFriendsFriendListAdapter(Context ctx) {
		mContext = ctx;
		mDatas = new ArrayList<RecordItem>();
	}

	/**
	 * Replaces all rows; passing null or empty for both lists leaves the adapter empty after the
	 * refresh.
	 */
	public void setDatas(List<HealthModel> patterns , List<Friends> friends) {
		mDatas.clear();
		addData(patterns, friends);
	}
	
	/**
	 * Appends to the current rows without removing any, so calling it twice adds a second header
	 * for each non-empty list. Example: 2 patterns and 3 friends give 7 rows, with a header at 0,
	 * patterns at 1 and 2, a header at 3, and friends at 4 to 6.
	 */
	public void addData(List<HealthModel> patterns , List<Friends> friends) {
		if (patterns != null && patterns.size() >0) {
			GroupItem groupItem = new GroupItem();
			groupItem.setText(mContext.getResources().getString(R.string.social_my_pattern_string));
			mDatas.add(groupItem);
			PatternItem pattern;
			for(int i=0;i < patterns.size();i++) {
				pattern = new PatternItem();
				pattern.setContent(patterns.get(i));
				mDatas.add(pattern);
			}
		}
		if (friends != null && friends.size() >0) {
			GroupItem groupItem = new GroupItem();
			groupItem.setText(mContext.getResources().getString(R.string.social_my_friends_string));
			mDatas.add(groupItem);
			FriendItem pattern;
			for(int i=0;i < friends.size();i++) {
				pattern = new FriendItem();
				pattern.setContent(friends.get(i));
				mDatas.add(pattern);
			}
		}
		// notifyDataSetChanged runs even when both lists are empty.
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
		// IDs are positions, so a row's ID shifts whenever rows are added before it.
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		RecordItem item = mDatas.get(position);
		return item.isClickable();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item at this position decides the layout: either a header or a row with two buttons.
		RecordItem item = mDatas.get(position);
		return item.getView(mContext, convertView, parent);
	}

	public void setEventListener(FriendEventListener l) {
		mEventListener = l;
	}
}
