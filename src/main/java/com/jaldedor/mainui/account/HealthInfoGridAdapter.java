/*
 * Supplies the item views for HealthInfoGrid, each an icon plus a label, and keeps a parallel list
 * of selection marks that chooses between an item's normal and selected background. The marks list
 * is rebuilt to the item count whenever data is replaced. changeState toggles one mark and
 * notifies observers, so the grid rebuilds its children.
 */
package com.jaldedor.mainui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.R;

import java.util.ArrayList;
import java.util.List;

public class HealthInfoGridAdapter extends BaseAdapter {
	private Context mContext;
	private List<GridData> mItems = new ArrayList<GridData>();
	private List<Boolean> mItemMarked = new ArrayList<Boolean>();
	
	private int lastPosition = -1;

	public HealthInfoGridAdapter(Context context) {
		mContext = context;
		// Starts with twelve placeholder items that have a label but drawable ids of 0 until
		// setData replaces them.
		for (int i = 0; i < 12; i++) {
			GridData data = new GridData();
			data.itemText = "走路";
			mItems.add(data);
			mItemMarked.add(false);
		}
	}
	
	public void setData(TypedArray drawableIDs,
						TypedArray selectedDrawalbeIDs,
						String[] texts) {
		if (drawableIDs == null
			|| selectedDrawalbeIDs == null
			|| texts == null) {
			return;
		}
		
		List<GridData> datas = new ArrayList<GridData>();
		// Iterates over the normal drawable array, so the selected array and texts must have at
		// least as many entries; a missing resource id becomes -1.
		for (int i = 0; i < drawableIDs.length(); ++i) {
			GridData data = new GridData();
			data.drawableID = drawableIDs.getResourceId(i, -1);
			data.selectedDrawableID = selectedDrawalbeIDs.getResourceId(i, -1);
			data.itemText = texts[i];
			datas.add(data);
		}
		
		setData(datas);
	}
	
	public void setData(List<GridData> datas) {
		// The given list itself is kept, not copied, and every mark is reset to false so both
		// lists stay the same length.
		mItems = datas;
		mItemMarked.clear();
		for (int i = 0; i < mItems.size(); ++i) {
			mItemMarked.add(false);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}
	
	@Override
	public Object getItem(int position) {
		if (mItems != null) {
			return mItems.get(position);
		}
		
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;  
        if (convertView == null) {
        	holder = new ViewHolder();
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.account_user_health_info_data_card_grid_item, null);
            holder.mRootView = convertView;
            holder.mIcon = (ImageView) holder.mRootView.findViewById(R.id.iv_id_card_grid_item_icon);
            holder.mText = (TextView) holder.mRootView.findViewById(R.id.iv_id_card_grid_item_text);
            convertView.setTag(holder);	
        } else {
            holder = (ViewHolder)convertView.getTag();	
        } 
        
        holder.mText.setText(mItems.get(position).itemText);
        
        // The stored mark picks the selected or normal background for the icon each time the view
        // is bound.
        setSelectState(holder.mIcon, mItemMarked.get(position), position);
		return convertView;
	}
	
	public void setItemState(int pos, boolean value) {
		// Unlike changeState this does not notify observers, so shown views keep their old state
		// until the next notification.
		mItemMarked.set(pos, value);
	}
	
	public void changeState(int position) {
		mItemMarked.set(position, !mItemMarked.get(position));
		lastPosition = position;
		notifyDataSetChanged();
	}
	
	private void setSelectState(View v, boolean selected, int position) {
		if (selected) {
			v.setBackgroundResource(mItems.get(position).selectedDrawableID);
		} else {
			v.setBackgroundResource(mItems.get(position).drawableID);
		}
	}
	
	public boolean getSelectState(int position) {
		// Out-of-range positions, including -1, report false instead of throwing.
		if (position < 0 || position > mItems.size() - 1){ 
			return false;
		}
		
		return mItemMarked.get(position);
	}

  
    class ViewHolder {  
        public View mRootView;  
        public TextView mText;  
        public ImageView mIcon;  
    }  
    
	public class GridData {
		int drawableID;
		int selectedDrawableID;
		String itemText;
	}
}
