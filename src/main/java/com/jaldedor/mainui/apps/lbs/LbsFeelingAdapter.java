/*
 * Backs a list of feeling records and turns each one into a row with an icon and three text
 * fields. Callers fill it through setData, which replaces the rows, or addData, which appends to
 * them; both then tell the attached view to refresh. getView reuses row views through a ViewHolder
 * stored in the view tag, so the child views are looked up only once for each inflated row.
 */
package com.jaldedor.mainui.apps.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.m.apps.lbs.LBSFeelingData;

import java.util.ArrayList;
import java.util.List;

public class LbsFeelingAdapter extends BaseAdapter {

    private LayoutInflater m_Lf;

    /**
     * Created lazily by setData or addData; until then getCount returns 0 and getItem returns
     * null.
     */
    private List<LBSFeelingData> mDatails;

    public LbsFeelingAdapter(Context aContext) {
        m_Lf = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears first, so a null newlist leaves the adapter empty; the items are added to the
     * adapter's own list, so later adding or removing on newlist does not change the rows.
     */
    public void setData(List<LBSFeelingData> newlist) {
        if (mDatails == null) {
            mDatails = new ArrayList<LBSFeelingData>();
        }
        mDatails.clear();
        if (newlist == null) {
            notifyDataSetChanged();
            return;
        }
        mDatails.addAll(newlist);
        notifyDataSetChanged();
    }
    /**
     * Appends after the existing rows; a null newlist keeps them and still triggers a refresh.
     */
    public void addData(List<LBSFeelingData> newlist) {
        if (mDatails == null) {
            mDatails = new ArrayList<LBSFeelingData>();
        }
        if (newlist == null) {
            notifyDataSetChanged();
            return;
        }
        mDatails.addAll(newlist);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return null != mDatails ? mDatails.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return null != mDatails && mDatails.size() > position ? mDatails
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, not a value taken from the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder aViewHolder = null;
        // A fresh row is inflated and its four child views go into a ViewHolder stored as the tag;
        // a recycled row reads that holder back.
        if (convertView == null) {
            if (m_Lf != null) {
                convertView = m_Lf.inflate(R.layout.app_lbs_feeling_list_item,
                        parent, false);
            }
            if (convertView != null) {
                aViewHolder = new ViewHolder();
                aViewHolder.nivIcon = (ImageView) convertView
                        .findViewById(R.id.niv_app_lbs_feeling_list_item_icon);
                aViewHolder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_app_lbs_feeling_list_item_name);
                aViewHolder.tvInfo = (TextView) convertView
                        .findViewById(R.id.tv_app_lbs_feeling_list_item_info);
                aViewHolder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_app_lbs_feeling_list_item_time);
                convertView.setTag(aViewHolder);
            }
        } else {
            aViewHolder = (ViewHolder) convertView.getTag();
        }

        if (aViewHolder != null) {
            // Binding errors, such as no record at this position, are printed, and the row is
            // returned showing whatever it held before.
            try {
                LBSFeelingData aData = mDatails.get(position);

                if (aData != null) {
                    
                    // findViewById returns null when the layout lacks an id, so each view is
                    // checked before use.
                    if(aViewHolder.nivIcon != null)
                    {
                        // Feeling types 1 to 5 each pick an icon. Any other value clears the image
                        // on the row.
                        if(1 == aData.getFeelingType())
                        {
                            aViewHolder.nivIcon.setImageResource(R.drawable.icon_feeling_pain);
                        }
                        else if(2 == aData.getFeelingType())
                        {
                            aViewHolder.nivIcon.setImageResource(R.drawable.icon_feeling_reluctantly);
                        }
                        else if(3 == aData.getFeelingType())
                        {
                            aViewHolder.nivIcon.setImageResource(R.drawable.icon_feeling_suitable);
                        }
                        else if(4 == aData.getFeelingType())
                        {
                            aViewHolder.nivIcon.setImageResource(R.drawable.icon_feeling_relaxed);
                        }
                        else if(5 == aData.getFeelingType())
                        {
                            aViewHolder.nivIcon.setImageResource(R.drawable.icon_feeling_leisure);
                        }
                        else
                        {
                            // On a recycled row this removes the icon left by the previous record.
                            aViewHolder.nivIcon.setImageDrawable(null);
                        }
                        
                    }
                    
                   String strTemp = aData.getFeelingText();
                    // A null field clears that TextView's text.
                    if(aViewHolder.tvName != null)
                    {
                        aViewHolder.tvName.setText(strTemp != null ? strTemp : "");
                    }
                    strTemp = aData.getFeeling();
                    if(aViewHolder.tvInfo != null)
                    {
                        aViewHolder.tvInfo.setText(strTemp != null ? strTemp : "");
                    }
                    strTemp = aData.getExeTime();
                    if(aViewHolder.tvTime != null)
                    {
                        aViewHolder.tvTime.setText(strTemp != null ? strTemp : "");
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return convertView;
    }

    /**
     * Caches a row's child views so that getView can bind new data without looking them up again.
     */
    class ViewHolder {
        public ImageView nivIcon;
        public TextView tvName;
        public TextView tvInfo;
        public TextView tvTime;
    }

}
