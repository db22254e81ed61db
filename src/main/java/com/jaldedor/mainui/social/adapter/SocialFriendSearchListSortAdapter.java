/*
 * Lists the search history for a ListView in the order of the list it holds. getView reuses row
 * views through a ViewHolder kept in the view's tag, and updateListView swaps in a new list and
 * redraws.
 */
package com.jaldedor.mainui.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.mainui.social.SocialFriendSearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the search history: one text per entry, in the order of the list given.
 */
public class SocialFriendSearchListSortAdapter extends BaseAdapter {
	private Context mContext;
	private List<SocialFriendSearchModel> mDatas;

	public SocialFriendSearchListSortAdapter(Context ctx, List<SocialFriendSearchModel> datas) {
		mContext = ctx;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		mDatas = datas != null ? datas : new ArrayList<SocialFriendSearchModel>();
	}

	/**
	 * Shows the given list from now on (the adapter keeps the list itself, not a copy).
	 */
	public void updateListView(List<SocialFriendSearchModel> datas) {
		mDatas = datas != null ? datas : new ArrayList<SocialFriendSearchModel>();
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
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no view is given for reuse; the holder keeps the TextView so
		// that reused rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext)
					.inflate(R.layout.social_friend_search_item, parent, false);
			viewHolder.title = (TextView) convertView.findViewById(R.id.id_social_friend_search_item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The entry is read from the held list at draw time, so changes to that list appear after
		// notifyDataSetChanged.
		SocialFriendSearchModel model = mDatas.get(position);
		viewHolder.title.setText(model.getName());

		return convertView;
	}

	private static class ViewHolder {
		TextView title;
	}
}
