/*
 * Adapts a list of ReceiveBox messages for a swipeable list view. setDatas fills the adapter's own
 * list, and getView binds each row's flag, title, time and body. Taps on a row's delete area go to
 * the inherited mListener. The list changes only through setDatas and removeItem, and both refresh
 * the view.
 */
package com.jaldedor.mainui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.m.message.ReceiveBox;
import com.jaldedor.widget.SwipeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContentListAdapter extends SwipeListAdapter {

	private Context context;
	public ContentListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * The adapter keeps its own list; setDatas copies elements in, so later changes to the
	 * caller's list show only after another setDatas.
	 */
	private List<ReceiveBox> mDatas = new ArrayList<ReceiveBox>();
	
	public void setDatas(List<ReceiveBox> msgs) {
		// Clearing first replaces the contents instead of appending duplicates; a null argument
		// makes addAll throw after the clear.
		mDatas.clear();
		mDatas.addAll(msgs);
		notifyDataSetChanged();
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, so every row after a removed item gets a new id.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final int thisPosition = position;
		
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.message_content_item, parent, false);
			holder.mNewMsgFlagIcon = (ImageView) convertView.findViewById(R.id.id_message_content_item_new_msg_flag);
			holder.mTitleText = (TextView) convertView.findViewById(R.id.id_message_content_item_title);
			holder.mTimeText = (TextView) convertView.findViewById(R.id.id_message_content_item_time);
			holder.mDescriptionText = (TextView) convertView.findViewById(R.id.id_message_content_item_description);
			holder.mDeleteBtn = (RelativeLayout) convertView.findViewById(R.id.id_message_content_item_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Status 1 hides the new-message flag and any other value shows it; both branches are set
		// because a recycled row keeps its old visibility.
		if (mDatas.get(position).getMessageStatus() == 1) {
			holder.mNewMsgFlagIcon.setVisibility(View.GONE);
		} else {
			holder.mNewMsgFlagIcon.setVisibility(View.VISIBLE);
		}
		holder.mTitleText.setText(mDatas.get(thisPosition).getMessage().getTitle());
		holder.mTimeText.setText(TimeUtil.parseDate2FormatString("MM-dd HH:mm", mDatas.get(thisPosition).getMessage().getCreateDate()));
		holder.mDescriptionText.setText(mDatas.get(thisPosition).getMessage().getContent());

		// 删除邮件.
		holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=mListener) {
					// The position is captured when the row is bound; with no listener the tap
					// does nothing.
					mListener.onSwipeAreaClick((ViewGroup) v.getParent(), v, thisPosition, 0);
				}
			}
		});
		
		return convertView;
	}

	public class ViewHolder {
		ImageView mNewMsgFlagIcon;
		TextView mTitleText;
		TextView mTimeText;
		TextView mDescriptionText;
		RelativeLayout mDeleteBtn;
	}

	@Override
	public void removeItem(int position) {
		// An index at or past the end removes nothing, but the view is still refreshed; a negative
		// index throws.
		if(mDatas.size()>position){
			mDatas.remove(position);
		}
		notifyDataSetChanged();
	}
}
