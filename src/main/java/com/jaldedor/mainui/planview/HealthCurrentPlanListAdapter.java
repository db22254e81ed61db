/*
 * Shows each current target task as a list row with the plan title, finish rate, icon, task name
 * and goal, and a progress bar. The bar is marked at the base and challenge targets. Row views are
 * reused through a ViewHolder kept in the view's tag. Tapping the title area asks PlanManager to
 * open the plan's detail view, and tapping the task panel asks JaldeDorAppManager to launch the
 * task's app. setData replaces the rows and addData appends to them.
 */
package com.jaldedor.mainui.planview;

import android.content.Context;
import android.graphics.Color;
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
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.plan.Photo;
import com.jaldedor.m.plan.PlanManager;
import com.jaldedor.m.plan.TargetTaskDto;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.taskseekbar.TaskProgressBar;
import com.jaldedor.widget.taskseekbar.TaskProgressBarConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康计划主页当前计划列表项adapter
 */
public class HealthCurrentPlanListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the target tasks in display order; each position maps to one row.
     */
    private List<TargetTaskDto> mDatas;

    public HealthCurrentPlanListAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
    }

    public void setData(List<TargetTaskDto> datas) {

        // A null list is ignored and the current rows stay as they are.
        if (datas != null) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void addData(List<TargetTaskDto> datas) {

        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }

        // datas must not be null, since ArrayList.addAll throws on a null collection.
        mDatas.addAll(datas);
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Read before binding and declared final, so the click listeners below capture this
        // position's item.
        final TargetTaskDto sevenTarget = mDatas.get(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.health_plan_current_plan_item, parent, false);


            holder.icon = (NetworkImageView) convertView.findViewById(R.id.taskhome_task_icon);
            holder.name = (TextView) convertView.findViewById(R.id.taskhome_task_sevenday3_title1);
            holder.finishRate = (TextView) convertView.findViewById(R.id.taskhome_task_sevenday3_title2);
            holder.taskName = (TextView) convertView.findViewById(R.id.taskhome_task_name);
            holder.taskGoal = (TextView) convertView.findViewById(R.id.taskhome_task_goal1_name);
            holder.taskProgress = (TaskProgressBar) convertView.findViewById(R.id.task_home_task_progress);
            holder.alreadyComplete = (TextView) convertView.findViewById(R.id.taskhome_task_seekbar_leftvalue);
            holder.targetValue = (TextView) convertView.findViewById(R.id.taskhome_task_seekbar_rightvalue);
            holder.indicator = (ImageView) convertView.findViewById(R.id.id_plan_all_plan_item_indicator_iv);

            holder.topPart = convertView.findViewById(R.id.id_health_plan_current_item_title_area);
            holder.bottomPart = convertView.findViewById(R.id.taskhome_taskpanel_1);

            // The holder travels with the view, so a recycled view skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // listeners are bound on every call so recycled rows act on their current item
        holder.topPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sevenTarget != null) {
                    String planInstanceID = sevenTarget.getPlanInstanceID();
                    PlanManager.getInstance(mContext).setHandler(null);
                    PlanManager.getInstance(mContext).changeToPlanDetailView(planInstanceID);
                }

            }
        });

        holder.bottomPart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String appID = null;
                String appType = null;
                if (sevenTarget != null) {
                    appID = sevenTarget.getApplicationID();
                    appType = sevenTarget.getApplicationType();
                }
                // When the item is null, the launch is still requested, with a null ID and type.
                JaldeDorAppManager.getInstance(mContext).LaunchApp(appID, appType);
            }
        });

        if (sevenTarget != null) {

            String planTitle = sevenTarget.getPlanName();
            holder.name.setText(planTitle);
            // The rate is rounded to a whole number at least two characters wide, so 45.6 shows as
            // 46 and 5 shows with a leading space; a null rate shows 0.
            holder.finishRate.setText(String.format("已完成%1$2.0f%%", sevenTarget.getFinishRate() == null ? 0.0F : sevenTarget.getFinishRate().floatValue()));
            Photo photo = sevenTarget.getPhotoByIconStyleID("4592a505266a4fa19707ca2c2434c37b");
            if(photo != null) {
                // The icon address is the base URL, a slash, then the photo's relative path.
                holder.icon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/"+ photo.getPhotoUrl() , BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
            } else {
                // Setting a null URL clears any image left in a recycled row.
                holder.icon.setImageUrl(null, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
            }
            holder.taskName.setText(sevenTarget.getTaskName());
            holder.taskGoal.setText(sevenTarget.getTargetExplain());
            // The bar's config is changed in place and then handed back with setConfig.
            TaskProgressBarConfig progresscfg = holder.taskProgress.getConfig();
            // Null targets count as 0. The first marker is always the base target, and the
            // challenge marker is set only when it is larger, else cleared to 0. For example, base
            // 6000 and challenge 8000 give markers at 6000 and 8000 with max 8000. Challenge 5000
            // gives only the 6000 marker with max 6000.
            float basetargetvalue = 0;
            float max = 0;
            Integer baseTarget = sevenTarget.getBaseTarget();
            basetargetvalue = baseTarget == null ? 0 : baseTarget;
            progresscfg.setFirstTargetPointValue(basetargetvalue);
            float Challengetargetvalue = 0;
            Integer challengeTarget = sevenTarget.getChallengeTarget();
            Challengetargetvalue = challengeTarget == null ? 0 : challengeTarget;
            if (Challengetargetvalue > basetargetvalue) {
                progresscfg.setSecondTargetPointValue(Challengetargetvalue);
            } else {
                progresscfg.setSecondTargetPointValue(0);
            }
            max = basetargetvalue > Challengetargetvalue ? basetargetvalue : Challengetargetvalue;
            progresscfg.setMaxValue(max);
            progresscfg.SetProgressColor(Color.parseColor("#41c2e2"));
            holder.taskProgress.setConfig(progresscfg);
            Double curvalue = sevenTarget.getSum();
            // A null sum draws the bar at 0.
            holder.taskProgress.SetProgress(curvalue == null ? 0 : curvalue.floatValue());
            String unit = sevenTarget.getUnit();
            String sumStr = sevenTarget.getSumStr();
            // The completed amount is shown as the preformatted string and not derived from the
            // numeric sum.
            holder.alreadyComplete.setText(sumStr);
            // The right-hand label is the bar maximum with no decimals, followed by the unit, so a
            // max of 8000 shows as 8000 plus the unit.
            String targetStr = String.format("%1$2.0f", max) + unit;
            holder.targetValue.setText(targetStr);
        }

        return convertView;
    }


    /**
     * Clamps value to 0..100 and styles the digits and the trailing percent sign with separate
     * sizes in one color. For example, 150 becomes "100%", index is 3, the digits take span 0..3
     * and the sign takes 3..4.
     */
    private void setProgressText(TextView view, int value) {
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }

        String str = String.valueOf(value);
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
        public TextView name;
        public TextView finishRate;
        public TextView taskName;
        public TextView taskGoal;
        public TextView alreadyComplete;
        public TextView targetValue;
        public TaskProgressBar taskProgress;
        public NetworkImageView icon;
        public ImageView indicator;
        public View topPart;
        public View bottomPart;
    }
}
