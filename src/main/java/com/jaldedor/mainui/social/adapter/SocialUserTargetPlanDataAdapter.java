/*
 * Shows a list of plan instances, one row each, with a percent circle for the finish rate and the
 * plan name. The caller passes a list through setData(List), which replaces the current list and
 * refreshes the list view. getView inflates a row only when no recycled view is given, and keeps
 * its child views in a ViewHolder stored as the view's tag so a reused row skips the lookups. The
 * row's second text view is hidden as soon as the row is inflated and is never filled in.
 */
package com.jaldedor.mainui.social.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.m.plan.Plan;
import com.jaldedor.m.plan.PlanInstance;
import com.jaldedor.widget.PercentView;

import java.util.List;

public class SocialUserTargetPlanDataAdapter extends BaseAdapter {

    /**
     * The list is held as given, not copied, so later changes to it show up on the next refresh;
     * while it is null the adapter reports zero rows.
     */
    private List<PlanInstance> mItems;
    
    private Context mContext;
    
    public SocialUserTargetPlanDataAdapter(Context context) {
        mContext = context;
    }

    public void setData(TypedArray drawableIDs, TypedArray selectedDrawalbeIDs, String[] texts) {

    }
    
    /**
     * Replaces the whole list; notifyDataSetChanged makes the attached list view ask for its rows
     * again.
     */
    public void setData(List<PlanInstance> datas) {
    	mItems = datas;
    	notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    /**
     * The id is the row's position, so it refers to a different plan once the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holderView = null;
        if (convertView == null) {
            holderView = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.social_user_material_plan_item, parent, false);
            holderView.mIcon = (PercentView) convertView.findViewById(R.id.id_social_user_material_plan_item_percent_circle);
            holderView.mText = (TextView) convertView.findViewById(R.id.id_social_user_material_plan_item_name);
            holderView.mSecondText = (TextView) convertView.findViewById(R.id.id_social_user_material_plan_item_progress);
            holderView.mSecondText.setVisibility(View.GONE);
            convertView.setTag(holderView);
        } else {
            holderView = (ViewHolder) convertView.getTag();
        }
        
        // A null entry keeps the recycled row's old percent and name, because both are only set
        // when the entry is present.
        PlanInstance planInstance = mItems.get(position);
        if (planInstance != null) {
        	Plan plan = planInstance.getPlan();
        	int percent = 0;
        	// A missing finish rate shows as 0; intValue drops any fraction of a floating value,
        	// so 66.7 shows as 66.
        	if (planInstance.getFinishRate() != null) {
        		percent = planInstance.getFinishRate().intValue();
        	}
        	holderView.mIcon.setPercent(percent);
        	if (plan != null ) {
        		holderView.mText.setText(plan.getPlanName());
        	}
        }
        
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row needs no findViewById calls.
     */
    class ViewHolder {
        public PercentView mIcon;
        public TextView mText;
        public TextView mSecondText;
    }
}
