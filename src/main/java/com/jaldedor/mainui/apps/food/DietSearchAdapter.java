/*
 * Lists plain search strings, one text row each. setData replaces the strings and addData appends
 * them, and both notify the list so getView rebinds; with null input setData empties the list
 * while addData leaves it unchanged, and both still notify.
 */
package com.jaldedor.mainui.apps.food;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.R;

import java.util.ArrayList;
import java.util.List;

public class DietSearchAdapter extends BaseAdapter{
    private LayoutInflater m_Lf = null;
    private List<String> mAllSearchInfo = null;
    public DietSearchAdapter(Context context)
    {
        super();
        m_Lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Created here, so the null checks in the other methods only guard the field being cleared
        // elsewhere.
        mAllSearchInfo = new ArrayList<String>();
    }
    public void setData(List<String> datas)
    {
        if(mAllSearchInfo == null)
        {
            mAllSearchInfo = new ArrayList<String>();
        }
        mAllSearchInfo.clear();
        if(datas == null)
        {
            notifyDataSetChanged();
        }
        else
        {
            mAllSearchInfo.addAll(datas);
            notifyDataSetChanged();
        }
    }
    public void addData(List<String> datas)
    {
        if(mAllSearchInfo == null)
        {
            mAllSearchInfo = new ArrayList<String>();
        }
        if(datas == null)
        {
            notifyDataSetChanged();
        }
        else
        {
            mAllSearchInfo.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mAllSearchInfo != null ? mAllSearchInfo.size() : 0;
    }



    @Override
    public Object getItem(int position) {
        // Returns null when position is at or past the end, e.g. position 2 with 2 strings.
        return (mAllSearchInfo != null) && (mAllSearchInfo.size() > position) ?  mAllSearchInfo.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (null == convertView) {
            if(m_Lf != null)
            {
                // A row view is inflated only when none is offered for reuse, and its holder is
                // kept as the tag.
                convertView= m_Lf.inflate(R.layout.app_food_search_list_item, parent, false);
            }
            if(convertView != null)
            {
                holder = new ViewHolder();
                holder.tvSearchText = (TextView)convertView.findViewById(R.id.tv_id_food_search_item_text);
                convertView.setTag(holder);
            }
        }
        else
        {
            // Recycled views carry the holder set at inflation, so the text view is not looked up
            // again.
            holder = (ViewHolder)convertView.getTag();
        }
        if(holder != null)
        {
            try {
                String strTemp = mAllSearchInfo.get(position);
                // A null string leaves the text the recycled view last showed.
                if (strTemp != null && holder.tvSearchText != null) {
                    holder.tvSearchText.setText(strTemp);
                }
            }catch (Exception e)
            {
                // A failed get is logged and the view is returned as it was.
                e.printStackTrace();
            }
        }
        return convertView;
    }


    class ViewHolder {
        public TextView tvSearchText;
    }
}
