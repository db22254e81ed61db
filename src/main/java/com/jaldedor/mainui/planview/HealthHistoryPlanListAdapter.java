/*
 * Shows past plan instances as list rows with the icon, plan name, start date, duration in days,
 * and a styled finish percentage. Row views are reused through a ViewHolder kept in the view's
 * tag. setData replaces the rows and addData appends to them, and both lists must be non-null.
 * Each bound PlanInstance must have a non-null plan, because the icon and name are read from it.
 */
package com.jaldedor.mainui.planview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.plan.Photo;
import com.jaldedor.m.plan.PlanInstance;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 健康主页历史计划列表项adapter
 */
public class HealthHistoryPlanListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Plan instances in display order; each position is one row.
     */
    private List<PlanInstance> mHistoryPlans;

    public HealthHistoryPlanListAdapter(Context context) {
        this.mContext = context;
        mHistoryPlans = new ArrayList<PlanInstance>();
    }

    public void setData(List<PlanInstance> datas) {

        if (mHistoryPlans == null) {
            mHistoryPlans = new ArrayList<PlanInstance>();
        }

        mHistoryPlans.clear();
        // datas must not be null, since ArrayList.addAll throws on a null collection.
        mHistoryPlans.addAll(datas);
        notifyDataSetChanged();
    }

    public void addData(List<PlanInstance> datas) {

        if (mHistoryPlans == null) {
            mHistoryPlans = new ArrayList<PlanInstance>();
        }

        mHistoryPlans.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHistoryPlans != null ? mHistoryPlans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mHistoryPlans != null ? mHistoryPlans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.health_plan_history_plan_item, parent, false);

            holder.icon = (NetworkImageView)convertView.findViewById(R.id.id_plan_current_plan_item_icon_iv);
            holder.name = (TextView)convertView.findViewById(R.id.id_plan_current_plan_item_name_tv);
            holder.dateTag = (TextView) convertView.findViewById(R.id.id_plan_current_plan_item_begin_date_tag_tv);
            holder.beginDateValue = (TextView)convertView.findViewById(R.id.id_plan_current_plan_item_begin_date_value_tv);
            holder.period = (TextView)convertView.findViewById(R.id.id_plan_current_plan_item_period_tv);
            holder.progress = (TextView)convertView.findViewById(R.id.id_plan_current_plan_item_progress_tv);
            holder.indicator = (ImageView)convertView.findViewById(R.id.id_plan_current_plan_item_indicator_iv);
            // The holder is stored on the view so a recycled row reuses the looked-up children.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        PlanInstance planInstance = mHistoryPlans.get(position);
        if (planInstance != null) {
            // getPlan() is dereferenced directly, so a plan instance with no plan cannot be shown.
            // The icon is picked by a fixed icon style ID.
            Photo photo = planInstance.getPlan().getPhotoByIconStyleID("caebb729b1fc41d0983a90e2fb541d08");
            if(photo != null) {
                holder.icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/"+ photo.getPhotoUrl() , BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
            } else {
                // A null URL clears an image left over in a recycled row.
                holder.icon.setImageUrl(null, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
            }
            holder.name.setText(planInstance.getPlan().getPlanName());
            // The start time is shown as year/month/day.
            String startTimeStr = TimeUtil.parseDate2FormatString("yyyy/MM/dd",planInstance.getStartTime());
            holder.beginDateValue.setText(startTimeStr);
            String period;
            // A null duration is shown as a period of 0 days.
            if(planInstance.getPlanDuration() != null){
                period = String.format(Locale.getDefault(), "周期 %d天",planInstance.getPlanDuration().intValue());
            }else {
                period = String.format(Locale.getDefault(),"周期 %d天",0);
            }
            holder.period.setText(period);
            int rateVal = 0;
            if(planInstance.getFinishRate() != null){
                // intValue drops any fraction, so the percentage shown is truncated before
                // clamping.
                rateVal = planInstance.getFinishRate().intValue();
            }
            setProgressText(holder.progress,rateVal);
        }

        return convertView;
    }

    /**
     * Clamps value into 0..100, then sizes the digits and the percent sign separately in one
     * color. For example, -5 becomes "0%", index is 1, the digit takes span 0..1 and the sign
     * takes 1..2.
     */
    private void setProgressText(TextView view, int value) {
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }

        String str = String.valueOf(value);
        // The digit count marks where the percent sign starts, and so splits the two spans.
        int index = str.length();
        str += "%";

        SpannableString span = new SpannableString(str);

        int valueSize = (int) mContext.getResources().getDimension(R.dimen.plan_item_progress_text_size);
        int percentSize = (int) mContext.getResources().getDimension(R.dimen.plan_item_percent_size);
        int textColor = mContext.getResources().getColor(R.color.plan_progress_percent_text_color);

        span.setSpan(new AbsoluteSizeSpan(valueSize), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(textColor), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new AbsoluteSizeSpan(percentSize), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(textColor), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(span);

    }

    /**
     * Caches each row's child views so binding does not search the layout again.
     */
    class ViewHolder {
        public NetworkImageView icon;
        public TextView name;
        public TextView dateTag;
        public TextView beginDateValue;
        public TextView period;
        public TextView progress;
        public ImageView indicator;
    }
}
