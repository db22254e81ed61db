/*
 * Shows a list of highlight posts, one row per JaldeDorMagnificent, using the same row layout and
 * ViewHolder pattern as the friend post list. setData copies in a new list and refreshes the view.
 * getView fills a recycled row with the poster's photo and nickname, the time, a fixed dynamic
 * label, the text and four counters. A click on any counter is passed, with the row position, to
 * the inherited OnCommentClickListener, and does nothing while that listener is unset.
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
import com.jaldedor.m.social.JaldeDorMagnificent;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SocialDynamicHighlightTimeListAdapter extends
		SocialFriendListBaseAdapter {
	private Context mContext;
	/**
	 * Created empty in the constructor; getCount, getItem and getView read it directly.
	 */
	private List<JaldeDorMagnificent> mDatas;

	public SocialDynamicHighlightTimeListAdapter(Context context) {
		this.mContext = context;
		if (mDatas == null) {
			mDatas = new ArrayList<JaldeDorMagnificent>();
		}
	}

	/**
	 * A null list is ignored. Otherwise the elements are copied into this adapter's own list, and
	 * notifyDataSetChanged makes the list view redraw from it.
	 */
	public void setData(List<JaldeDorMagnificent> datas) {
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
		// The position doubles as the id, so ids change whenever setData reorders the rows.
		return position;
	}

	/**
	 * Holds a row's child views, looked up once per inflated row. It has no field for the layout's
	 * feeling view, so that view is never touched here and keeps what the layout declares.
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
		// A row is inflated only when nothing is recycled; reused rows get their holder back from
		// the tag set below.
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
		// Every field is set on each bind because rows are recycled. The photo URL is the base
		// URL, a slash and the user's photo value, so a.jpg gives the base followed by /a.jpg.
		JaldeDorMagnificent jaldeDorMagnificent = mDatas.get(position);
		holder.icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/"
				+ jaldeDorMagnificent.getUser().getPhoto(),
				BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
		holder.nickName.setText(jaldeDorMagnificent.getUser().getNickName());
		holder.userName.setText("");
		holder.publishTime.setText(jaldeDorMagnificent.getModifyDateStr());
		// The type label is always the dynamic string. No background is set here, so the label
		// keeps the background from the layout.
		holder.msgType.setText(mContext.getResources().getString(
				R.string.social_dynamic_string));
		holder.msgDesc.setText(jaldeDorMagnificent.getContent());
		// Each counter reads as its label string followed directly by the count, for example the
		// clap label and then 5 for five claps.
		holder.handclap.setText(mContext.getResources().getString(
				R.string.social_handclap_string)
				+ jaldeDorMagnificent.getClap());
		// The divider and the comment view are hidden on every bind, so neither shows in this
		// list.
		holder.dividerPreComment.setVisibility(View.GONE);
		holder.comment.setVisibility(View.GONE);
		// The listener is set anew on each bind, so a recycled row reports its current position.
		// All four counters send the same callback and differ only in the view passed.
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
				+ jaldeDorMagnificent.getAdmire());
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
				+ jaldeDorMagnificent.getEnvy());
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
				+ jaldeDorMagnificent.getContact());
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
