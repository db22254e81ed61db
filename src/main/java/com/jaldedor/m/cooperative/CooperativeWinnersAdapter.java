/*
 * Fills list rows from CooperativeGroupUserData items, each showing a display name and the
 * member's ID. Callers replace, append or empty the held list with setData, addData and clearList,
 * and each one calls notifyDataSetChanged. getView inflates cooperative_winners_item only when no
 * recycled view is passed in, caches both TextViews in a ViewHolder set as the view tag, and binds
 * the item at the given position. Rows carry no click handling.
 */
package com.jaldedor.m.cooperative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.R;

import java.util.ArrayList;
import java.util.List;

public class CooperativeWinnersAdapter extends BaseAdapter
{
    private LayoutInflater m_Lf;
    /**
     * Filled with addAll, so later resizing of the caller's list does not change these rows.
     */
    private List<CooperativeGroupUserData> mDataList;

    class ViewHolder{
    	public TextView tvName;
    	public TextView tvNum;
    }

    public CooperativeWinnersAdapter(Context context){
        m_Lf = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDataList = new ArrayList<CooperativeGroupUserData>();
    }
    public void setData(List<CooperativeGroupUserData> datas){
        if (mDataList == null) {
            mDataList = new ArrayList<CooperativeGroupUserData>();
        }
        // Cleared before the null check, so setData(null) leaves an empty list.
        mDataList.clear();
        if (datas == null)
        {
        	notifyDataSetChanged();
        }else{
            mDataList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void addData(List<CooperativeGroupUserData> datas){
        if (mDataList == null) {
            mDataList = new ArrayList<CooperativeGroupUserData>();
        }
        // A null argument appends nothing but still refreshes the view.
        if (datas == null)
        {
        	notifyDataSetChanged();
        }else{
            mDataList.addAll(datas);
            notifyDataSetChanged();
        }
    }
    
    public void clearList(){
    	if (mDataList == null) {
    		mDataList = new ArrayList<CooperativeGroupUserData>();
    	}
    	mDataList.clear();
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList!=null?mDataList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return mDataList!=null?mDataList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder = null;
        if (convertView == null)
        {
        	// If nothing is inflated, holder stays null and null is returned.
        	if (m_Lf != null)
        	{
        		convertView = m_Lf.inflate(R.layout.cooperative_winners_item, parent, false);
        	}
        	if (convertView != null)
        	{
        		holder = new ViewHolder();
        		holder.tvName = (TextView) convertView.findViewById(R.id.tv_id_cooperative_winners_item_name);
        		holder.tvNum = (TextView) convertView.findViewById(R.id.tv_id_cooperative_winners_item_num);
        		convertView.setTag(holder);
        	}
        }else{
        	// Reuses the holder stored when this view was first inflated.
        	holder = (ViewHolder)convertView.getTag();
        }
        if (holder != null)
        {
        	try
        	{
        		CooperativeGroupUserData data;
        		data = mDataList.get(position);
        		if (data != null)
        		{
        			String strTemp = data.getNickName();
        			if (strTemp == null)
        			{
        				// Fallback example: with a null nickname and ID 7, both the name and the
        				// number show "7".
        				strTemp = String.valueOf(data.getJaldeDorID());
        			}
        			if (strTemp != null)
        			{
        				if (holder.tvName != null)
        				{
        					holder.tvName.setText(strTemp);
        				}
        			}
        			
        			
        			if (holder.tvNum != null)
        			{
        				// The ID is always written here, whether or not a nickname exists.
        				holder.tvNum.setText(String.valueOf(data.getJaldeDorID()));
        			}
        		}
        	}catch(Exception e)
        	{
        		// Any failure is printed and the view is still returned, partly bound.
        		e.printStackTrace();
        	}
        }
        return convertView;
    }
}
