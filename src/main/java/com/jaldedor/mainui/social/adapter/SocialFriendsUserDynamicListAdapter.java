/*
 * Renders a feed of user posts: each row shows the poster's photo and nickname, the publish time,
 * a type tag, the content, an optional quoted feeling and four reaction counters. setData copies
 * the given list into the adapter's own list and redraws. A share entry appears only while the
 * social manager's current dynamic type is 0. Taps on the reactions and on that share entry all go
 * to one listener held by the base adapter, which receives the tapped view and the row position.
 */
package com.jaldedor.mainui.social.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.UserDynamic;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SocialFriendsUserDynamicListAdapter extends SocialFriendListBaseAdapter {

	private Context mContext;
	private List<UserDynamic> mDatas;
	
	public SocialFriendsUserDynamicListAdapter(Context context) {
		this.mContext = context;
		if(mDatas==null){
			mDatas=new ArrayList<UserDynamic> ();
		}
	}

	public void setData(List<UserDynamic> datas) {
		// Null input is ignored; otherwise the elements are copied into the adapter's own list, so
		// later changes to the caller's list are not seen.
		if (mDatas != null && datas != null ) {
			mDatas.clear();
			mDatas.addAll(datas);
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated against the list so its layout parameters apply, without attaching the row
			// to it.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.social_dynamic_state_list_item, parent, false);
			holder.icon = (NetworkImageView)convertView.findViewById(R.id.id_social_dynamic_state_item_icon);
			holder.nickName = (TextView)convertView.findViewById(R.id.id_social_dynamic_state_item_nickname); 
			holder.userName = (TextView)convertView.findViewById(R.id.id_social_dynamic_state_item_username);
			holder.publishTime = (TextView)convertView.findViewById(R.id.id_social_dynamic_state_item_publish_time);  
			holder.msgType = (TextView)convertView.findViewById(R.id.id_social_dynamic_state_item_msg_type); 
			holder.msgDesc = (TextView)convertView.findViewById(R.id.id_social_dynamic_state_item_msg_desc); 
			holder.msgFeeling = (TextView)convertView.findViewById(R.id.id_social_dynamic_state_item_msg_feeling); 
			holder.handclap = (TextView)convertView.findViewById(R.id.id_l_dynamic_state_item_handclap);  
			holder.admire = (TextView)convertView.findViewById(R.id.id_l_dynamic_state_item_admire); 
			holder.envy = (TextView)convertView.findViewById(R.id.id_l_dynamic_state_item_envy);  
			holder.begContact = (TextView)convertView.findViewById(R.id.id_l_dynamic_state_item_beg_contact); 
			holder.dividerPreComment =  convertView.findViewById(R.id.id_divider_pre_dynamic_state_item_comment);
			holder.comment = (TextView)convertView.findViewById(R.id.id_l_dynamic_state_item_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final UserDynamic friendDynamic = mDatas.get(position);
		User socialUser=friendDynamic.getUser();
		// Both branches set the nickname, user name and icon, so a reused row does not keep
		// another poster's details; a null URL makes the image view drop its picture.
		if (socialUser != null) {
			holder.nickName.setText(socialUser.getNickName());
			holder.icon.setImageUrl( Urls.PERMISSIONS_BASIC_URL + "/"+ socialUser.getPhoto(),BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			holder.userName.setText("");
		} else {
			holder.nickName.setText("");
			holder.icon.setImageUrl(null, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
			holder.userName.setText("");
		}
		holder.publishTime.setText(friendDynamic.getModifyDateStr());
		// Type 1 is tagged as a post and 0 as a share, each with its own background; any other
		// value leaves the tag as the reused view last had it.
		if(friendDynamic.getDynamicType()==1){
			holder.msgType.setBackgroundResource(R.color.basic_color);
			holder.msgType.setText(mContext.getResources().getString(R.string.social_dynamic_string));
		}else if(friendDynamic.getDynamicType()==0){				
			holder.msgType.setText(mContext.getResources().getString(R.string.social_share_string));
			holder.msgType.setBackgroundResource(R.color.social_share_tag_bg_color);			
		}
		holder.msgDesc.setText(friendDynamic.getContent());			
		String feelingText=friendDynamic.getFeeling();
		// TextUtils.isEmpty treats null like an empty string, and either one hides the line;
		// otherwise the text is wrapped in double quotes, so tired shows as "tired".
		if(TextUtils.isEmpty(feelingText)){
			holder.msgFeeling.setVisibility(View.GONE);
		}
		else{
			holder.msgFeeling.setVisibility(View.VISIBLE);
			holder.msgFeeling.setText("\""+feelingText+"\"");
		}
		//赞
		holder.handclap.setText(mContext.getResources().getString (R.string.social_handclap_string)+friendDynamic.getClap());
		//佩服
		holder.admire.setText(mContext.getResources().getString (R.string.social_admire_string)+friendDynamic.getAdmire());
		
		//羡慕
		holder.envy.setText(mContext.getResources().getString (R.string.social_envy_string)+friendDynamic.getEnvy());
		
		//求搭讪
		
		holder.begContact.setText(mContext.getResources().getString (R.string.social_beg_contact_string)+friendDynamic.getContact());
		
		// The share entry and its divider follow a manager-wide setting, not this row, so all rows
		// show or hide them together; its listener is attached only while it is visible.
		if(JaldeDorSocialManager.GetInstance(mContext).getCurrentDynamicType()==0){
			holder.dividerPreComment.setVisibility(View.VISIBLE);
			holder.comment.setVisibility(View.VISIBLE);
			holder.comment.setText("分享");
			holder.comment.setOnClickListener(new View.OnClickListener() {							
						@Override
						public void onClick(View v) {
							if (mOnCommentClickListener != null) {
								// position comes from this getView call, and a fresh listener is
								// attached each time a view is bound, so a reused view reports its
								// current row.
								mOnCommentClickListener.onClick(v,position);
							}
						}
					});
		}else{
			holder.dividerPreComment.setVisibility(View.GONE);
			holder.comment.setVisibility(View.GONE);		
		}
		
		// The four reaction counters share the listener used by the share entry, so only the
		// passed view tells which one was tapped.
		holder.handclap.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mOnCommentClickListener != null) {
								mOnCommentClickListener.onClick(v,position);
							}
						}
					});
				
		holder.admire.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if (mOnCommentClickListener != null) {
										mOnCommentClickListener.onClick(v,position);
									}
								}
							});
		
		holder.envy.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											if (mOnCommentClickListener != null) {
												mOnCommentClickListener.onClick(v,position);
											}
										}
									});
		holder.begContact.setOnClickListener(new View.OnClickListener() {
														
														@Override
														public void onClick(View v) {
															if (mOnCommentClickListener != null) {
																mOnCommentClickListener.onClick(v,position);
															}
														}
													});		
		return convertView;
	}
	
	
	public class ViewHolder {
		NetworkImageView icon;
		TextView userName;
		TextView nickName;
		TextView publishTime;
		TextView msgType;
		TextView msgDesc;
		TextView msgFeeling;	
		TextView comment;
		TextView handclap;
		TextView admire;
		TextView envy;
		TextView begContact;
		View dividerPreComment;		
	}

}
