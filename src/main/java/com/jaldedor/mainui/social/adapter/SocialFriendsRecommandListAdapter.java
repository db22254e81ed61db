/*
 * Backs a list of recommended users, each row showing a photo, nickname and ID with an add-friend
 * button and a set-as-pattern button. setDatas saves the previous list in mLastDatas and rebuilds
 * one enabled flag per position for each button, so getView can restore button state when rows are
 * recycled. A tap disables its button at once, stores false for that position, then passes the
 * user ID to a listener held by the base adapter.
 */
package com.jaldedor.mainui.social.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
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

/**
 * 好友添加时的推荐列表
 */
public class SocialFriendsRecommandListAdapter extends SocialFriendListBaseAdapter {
	public static final int FansType=0;
	public static final int RecommandType=1;
	public static final int ApplyForType=2;
	public static final int BlackListType=3;
	private Context mContext;
	private List<User> mDatas;
	/**
	 * Enabled state of each row's add-friend button, keyed by position; after each setDatas call
	 * it holds keys 0 to size-1, and addPatternStatuss does the same for the pattern button.
	 */
	private SparseBooleanArray addFriendsStatuss= new SparseBooleanArray();
	private SparseBooleanArray addPatternStatuss= new SparseBooleanArray();
	SparseIntArray intArray=new SparseIntArray();
	/**
	 * Copy of the list as it was before the latest setDatas call, used to tell whether a position
	 * now holds a different user.
	 */
	private List<User>  mLastDatas=new ArrayList<User> ();
	public SocialFriendsRecommandListAdapter(Context context) {
		this.mContext = context;
		if(mDatas==null){
			mDatas=new ArrayList<User> ();
		}
	}

	public void setDatas(List<User> datas) {
		// A null argument is ignored, leaving the list and both flag arrays as they were.
		if (mDatas != null && datas != null ) {
			mLastDatas.clear();
			mLastDatas.addAll(mDatas);
			mDatas.clear();
			mDatas.addAll(datas);
			// When the list grows, positions past the current end get a fresh enabled entry, and
			// buttons already pressed stay disabled while their row holds the same user. Example:
			// 3 entries and 5 new rows append keys 3 and 4.
			if(datas.size()>addFriendsStatuss.size()){
				// Users are compared by JaldeDorID at each old position; mLastDatas has at least
				// as many entries as the flag arrays, since both were sized by the previous call.
				for(int i=0;i<addFriendsStatuss.size();i++){
					if(!mLastDatas.get(i).getJaldeDorID().equals(datas.get(i).getJaldeDorID())){
						addFriendsStatuss.put(i, true);
						addPatternStatuss.put(i, true);
					}
				}
				for(int i=addFriendsStatuss.size();i<datas.size();i++){
					addFriendsStatuss.append(i, true);
					addPatternStatuss.append(i, true);
				}
			}else{
				// When the list shrinks or keeps its size, every flag is dropped and rebuilt as
				// true, and the loop starts at 0 because the arrays are empty after clear.
				// Example: 5 old rows and 5 new rows give keys 0 to 4, all enabled, even for a
				// pressed button on an unchanged user.
				addFriendsStatuss.clear();
				addPatternStatuss.clear();
				for (int i = addFriendsStatuss.size(); i < datas.size(); i++)
				{
					addFriendsStatuss.append(i, true);
					addPatternStatuss.append(i, true);
				}			}
			notifyDataSetChanged();
		}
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with no parent is what the lint suppression covers; the row root's layout
			// attributes are then not applied from a parent.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.social_friend_item, null, false);
			// The stub holding both buttons is inflated once per new row, so reused rows already
			// contain the buttons looked up below.
			ViewStub viewStub=(ViewStub)convertView.findViewById(R.id.id_social_friend_item_addexample_addfriend_group);
			viewStub.inflate();
			holder.icon = (NetworkImageView)convertView.findViewById(R.id.id_social_friend_item_icon);
			holder.addFriendBtn = (TextView)convertView.findViewById(R.id.id_social_friend_item_add_friend);
			holder.setPatternBtn = (TextView)convertView.findViewById(R.id.id_social_friend_item_set_example); 
			holder.userName = (TextView)convertView.findViewById(R.id.id_social_friend_item_user_name);
			holder.jaldedorId = (TextView)convertView.findViewById(R.id.id_social_friend_item_xiniaoid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final User socialUser = mDatas.get(position);
		User  lastUser=null;
		if (socialUser != null) {
			holder.icon.setImageUrl( Urls.PERMISSIONS_BASIC_URL + "/"+ socialUser.getPhoto(), BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			holder.userName.setText(socialUser.getNickName());
			holder.jaldedorId.setText(socialUser.getJaldeDorID());
			// The old user is read only when the list did not grow, which keeps position inside
			// mLastDatas.
			if(mLastDatas.size()>=mDatas.size()){
				lastUser=mLastDatas.get(position);
			}
			// Whatever is enabled here is set again from the stored flags below, and those flags
			// decide the state that is shown.
			if(lastUser!=null&&!lastUser.getJaldeDorID().equals(socialUser.getJaldeDorID())){
				holder.addFriendBtn.setEnabled(true);
				holder.setPatternBtn.setEnabled(true);
			}
		}
		final int finalPosition=position;
		// SparseBooleanArray.get returns false for a missing key, so a position without a flag
		// shows a disabled button.
		holder.addFriendBtn.setEnabled(addFriendsStatuss.get(position));
		holder.addFriendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				//防止出现多点重复点击
				v.setEnabled(false);
				// Storing false keeps the button disabled when this row is redrawn or its view is
				// reused.
				setAddFriendBtnStatus(finalPosition, false);
				if (mOnAddFriendClickListener != null) {
					mOnAddFriendClickListener.onClick(socialUser.getUserID());
				}
			}
		});
		holder.setPatternBtn.setEnabled(addPatternStatuss.get(position));		
		holder.setPatternBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//防止出现多点重复点击
				v.setEnabled(false);
				setaddPatternStatus(finalPosition, false);
				if (mOnAddModelClickListener != null) {
					mOnAddModelClickListener.onClick(socialUser.getUserID());
				}
			}
		});
		return convertView;
	}
	/**
	 * 设置加好友按钮是否可用
	 * @param position
	 * @param status
	 */
	private void setAddFriendBtnStatus(int position,boolean status){
		// Keys run from 0 with no gaps, so size greater than position means the key exists; other
		// positions are ignored instead of adding a key.
		if(addFriendsStatuss!=null&&addFriendsStatuss.size()>position)
		{
			addFriendsStatuss.put(position, status);
		}
	}
	/**
	 * 设置设为榜样按钮是否可用
	 * @param position
	 * @param status
	 */
	private void setaddPatternStatus(int position,boolean status){
		if(addPatternStatuss!=null&&addPatternStatuss.size()>position)
		{
			addPatternStatuss.put(position, status);
		}
	}
	
	public class ViewHolder {
		NetworkImageView icon;
		TextView userName;
		TextView jaldedorId;
		TextView addFriendBtn;
		TextView setPatternBtn;
	}

}
