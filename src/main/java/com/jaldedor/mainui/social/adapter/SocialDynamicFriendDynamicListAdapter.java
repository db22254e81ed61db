/*
 * Shows a list of friends' posts, one row per JaldeDorFriendDynamic: the poster's photo and
 * nickname, the post time, a type label, the text, an optional quoted feeling and four counter
 * buttons. setData copies a new list in and refreshes the list view. getView then fills one
 * recycled row per call, using a ViewHolder kept in the row's tag. Every counter button passes its
 * clicks, with the row position, to the OnCommentClickListener inherited from
 * SocialFriendListBaseAdapter, so a click does nothing until that listener is set.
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
import com.jaldedor.m.social.JaldeDorFriendDynamic;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SocialDynamicFriendDynamicListAdapter extends
		SocialFriendListBaseAdapter {
	private Context mContext;
	/**
	 * Rows shown by the adapter. The list is created empty in the constructor, so getCount returns
	 * 0 before the first setData, and getItem and getView can index into it directly.
	 */
	private List<JaldeDorFriendDynamic> mDatas;

	public SocialDynamicFriendDynamicListAdapter(Context context) {
		this.mContext = context;
		if (mDatas == null) {
			mDatas = new ArrayList<JaldeDorFriendDynamic>();
		}
	}

	/**
	 * A null list is ignored and the current rows stay in place. Otherwise the elements are copied
	 * into the adapter's own list, so later changes to the caller's list are not seen until the
	 * next call. notifyDataSetChanged has to follow the copy, or the list view keeps drawing the
	 * old rows.
	 */
	public void setData(List<JaldeDorFriendDynamic> datas) {
		if (mDatas == null || datas == null)
			return;
		mDatas.clear();
		mDatas.addAll(datas);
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
		// The id is only the position, so a row's id changes whenever setData reorders the list.
		return position;
	}

	/**
	 * Caches a row's child views once per inflated row, so rebinding a recycled row needs no
	 * findViewById lookups.
	 */
	public class ViewHolder {
		NetworkImageView icon;
		TextView nickName;
		TextView userName;
		TextView publishTime;
		// 消息来源
		TextView msgType;
		// 消息描述
		TextView msgDesc;
		// 消息感觉内容
		TextView msgFeeling;

		TextView handclap;
		TextView admire;
		TextView envy;
		TextView begContact;
		View dividerPreComment;
		TextView comment;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int finalPosition = position;
		ViewHolder holder;
		// A new row is inflated only when the list view has none to recycle. The holder stored
		// with setTag is read back for reused rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.social_dynamic_state_list_item, parent, false);
			holder.icon = (NetworkImageView) convertView
					.findViewById(R.id.id_social_dynamic_state_item_icon);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.id_social_dynamic_state_item_nickname);
			holder.userName = (TextView) convertView
					.findViewById(R.id.id_social_dynamic_state_item_username);
			holder.publishTime = (TextView) convertView
					.findViewById(R.id.id_social_dynamic_state_item_publish_time);
			holder.msgType = (TextView) convertView
					.findViewById(R.id.id_social_dynamic_state_item_msg_type);
			holder.msgDesc = (TextView) convertView
					.findViewById(R.id.id_social_dynamic_state_item_msg_desc);
			holder.msgFeeling = (TextView) convertView
					.findViewById(R.id.id_social_dynamic_state_item_msg_feeling);
			holder.handclap = (TextView) convertView
					.findViewById(R.id.id_l_dynamic_state_item_handclap);
			holder.admire = (TextView) convertView
					.findViewById(R.id.id_l_dynamic_state_item_admire);
			holder.envy = (TextView) convertView
					.findViewById(R.id.id_l_dynamic_state_item_envy);
			holder.begContact = (TextView) convertView
					.findViewById(R.id.id_l_dynamic_state_item_beg_contact);
			holder.dividerPreComment = (View) convertView
					.findViewById(R.id.id_divider_pre_dynamic_state_item_comment);
			holder.comment = (TextView) convertView
					.findViewById(R.id.id_l_dynamic_state_item_comment);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are recycled, so every view below is set on each bind, including the ones that are
		// emptied or hidden. A view left unset would still show the previous row's content.
		JaldeDorFriendDynamic friendDynamic = mDatas.get(position);
		User socialUser = friendDynamic.getDynamicUser();
		// With no user, the icon, nickname and user name are cleared on this bind.
		if (socialUser != null) {

			holder.nickName.setText(socialUser.getNickName());
			// The photo URL is the base URL, a slash and the photo value, so a photo of a.jpg
			// gives the base followed by /a.jpg. The image is loaded through the shared
			// disk-backed image loader.
			holder.icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/"
					+ socialUser.getPhoto(), BitmapCacheManager.getInstance()
					.getImageLoaderBaseOnDisk());
			holder.userName.setText("");
		} else {
			holder.nickName.setText("");
			holder.icon.setImageUrl(null, BitmapCacheManager.getInstance()
					.getImageLoaderBaseOnDisk());
			holder.userName.setText("");
		}
		holder.publishTime.setText(friendDynamic.getModifyDateStr());
		// 1: 动态, 0: 分享
		if (friendDynamic.getDynamicType() == 1) {
			holder.msgType.setBackgroundResource(R.drawable.social_dynamic_dynamic_bg);
			holder.msgType.setText(mContext.getResources().getString(
					R.string.social_dynamic_string));
		} else if (friendDynamic.getDynamicType() == 0) {
			holder.msgType.setText(mContext.getResources().getString(
					R.string.social_share_string));
			holder.msgType.setBackgroundResource(R.drawable.social_dynamic_share_bg);
		}

		holder.msgDesc.setText(friendDynamic.getContent());
		String feelingText = friendDynamic.getFeeling();
		// A null or empty feeling hides the view with GONE, so it takes no space. Otherwise the
		// text is wrapped in double quotes, so happy is shown as "happy".
		if (TextUtils.isEmpty(feelingText)) {
			holder.msgFeeling.setVisibility(View.GONE);
		} else {
			holder.msgFeeling.setVisibility(View.VISIBLE);
			holder.msgFeeling.setText("\"" + feelingText + "\"");
		}
		// The divider and the comment view are hidden on every bind, so this list never shows
		// them.
		holder.dividerPreComment.setVisibility(View.GONE);
		holder.comment.setVisibility(View.GONE);
		// Each counter shows its label string followed directly by the count, with no separator.
		// For example, three claps appear as the clap label immediately followed by 3.
		holder.handclap.setText(mContext.getResources().getString(
				R.string.social_handclap_string)
				+ friendDynamic.getClap());
		// The listener is replaced on each bind and captures this row's position, so a recycled
		// row reports its current position and not the one it was first built for. All four
		// buttons send the same callback, so the receiver must tell them apart by the view passed
		// in.
		holder.handclap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnCommentClickListener != null) {
					mOnCommentClickListener.onClick(v, finalPosition);
				}
			}
		});
		holder.admire.setText(mContext.getResources().getString(
				R.string.social_admire_string)
				+ friendDynamic.getAdmire());
		holder.admire.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnCommentClickListener != null) {
					mOnCommentClickListener.onClick(v, finalPosition);
				}
			}
		});
		holder.envy.setText(mContext.getResources().getString(
				R.string.social_envy_string)
				+ friendDynamic.getEnvy());
		holder.envy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnCommentClickListener != null) {
					mOnCommentClickListener.onClick(v, finalPosition);
				}
			}
		});
		holder.begContact.setText(mContext.getResources().getString(
				R.string.social_beg_contact_string)
				+ friendDynamic.getContact());
		holder.begContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnCommentClickListener != null) {
					mOnCommentClickListener.onClick(v, finalPosition);
				}
			}
		});

		return convertView;
	}

}
