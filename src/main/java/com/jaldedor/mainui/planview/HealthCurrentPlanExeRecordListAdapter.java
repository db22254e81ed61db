/*
 * Turns executed task day records into one flat list of rows for a list view. Before the first
 * task of each day it inserts a date label row that cannot be clicked, and each task becomes a
 * clickable row. Every row is a RecordItem that builds its own view, so getView and isEnabled only
 * look up the item at the position and delegate to it. setDatas clears the rows and rebuilds them,
 * while addData appends rows and notifies the list.
 */
package com.jaldedor.mainui.planview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.plan.Photo;
import com.jaldedor.m.plan.PlanExeTaskDayLine;
import com.jaldedor.network.BitmapCacheManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 健康计划详情完成任务记录adapter
 */
public class HealthCurrentPlanExeRecordListAdapter extends BaseAdapter {

    private LayoutInflater mContext;
    /**
     * Label and task rows mixed in display order, so an adapter position indexes this list
     * directly.
     */
    private List<RecordItem> datas;


    public HealthCurrentPlanExeRecordListAdapter(LayoutInflater context) {
        this.mContext = context;
        datas = new ArrayList<>();
    }

    public void setDatas(List<PlanExeTaskDayLine> exeTasks) {

        // Clearing first turns addData's append into a full replacement.
        datas.clear();
        addData(exeTasks);
    }

    public void addData(List<PlanExeTaskDayLine> exeTasks) {

        // Starts as null on each call, so date grouping compares only tasks within the batch being
        // added.
        Date dateLast = null;
        if (exeTasks != null) {
            for (PlanExeTaskDayLine exeTask : exeTasks) {
                Date cur = exeTask.getExeDate();
                // a date label row precedes the first task of each day
                if (!TimeUtil.isSameDay(cur, dateLast)) {
                    LabelItem labelItem = new LabelItem();
                    labelItem.setText(TimeUtil.parseDate2FormatString(cur));
                    datas.add(labelItem);
                    dateLast = cur;
                }

                TaskItem taskItem = new TaskItem();
                // The photo matching this fixed icon style ID supplies the row icon; when none
                // matches, mIconUrl stays null.
                Photo photo = exeTask.getPhotoByIconStyleID("22043601bad8488c881211f3129f5d85");
                if (photo != null)
                    taskItem.mIconUrl = photo.getPhotoUrl();
                taskItem.mName = exeTask.getApplicationName();
                // Kept as raw text and split into parameter entries only when the row view is
                // built.
                taskItem.mSumText = exeTask.getSum();
                datas.add(taskItem);
            }
        }
        // Also runs for a null list, so setDatas(null) still shows the emptied list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Label rows return false, so the list treats only task rows as enabled.
        return datas.get(position).isClickable();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return datas.get(position).getView(mContext, convertView, parent);
    }

    /**
     * A row that knows whether it can be clicked and how to build its own view.
     */
    public interface RecordItem {

        boolean isClickable();

        View getView(LayoutInflater context, View convertView, ViewGroup parent);
    }

    public class LabelItem implements RecordItem {

        private String text;

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public boolean isClickable() {
            return false;
        }

        @Override
        public View getView(LayoutInflater context, View convertView, ViewGroup parent) {
            // A new label view is inflated on every call and filled with the stored date text.
            View view = context.inflate(R.layout.health_plan_exe_record_label_item, parent, false);
            TextView categoryName = (TextView) view.findViewById(R.id.id_health_plan_exe_record_label_item_text_tv);
            categoryName.setText(text);
            return view;
        }

    }

    public class TaskItem implements RecordItem {
        String mIconUrl;
        String mName;
        String mSumText;

        @Override
        public boolean isClickable() {
            return true;
        }

        @Override
        public View getView(LayoutInflater context, View convertView, ViewGroup parent) {
            View view = context.inflate(R.layout.health_plan_exe_record_item, parent, false);

            NetworkImageView icon = (NetworkImageView) view.findViewById(R.id.id_health_plan_exe_record_item_icon_iv);
            TextView name = (TextView) view.findViewById(R.id.id_health_plan_exe_record_item_name_tv);
            HealthRecordShowParamsView paramItem = (HealthRecordShowParamsView) view.findViewById(R.id.id_health_plan_exe_record_item_param);
            // Removes every child already present, including the placeholder entries the params
            // view creates for itself, before the entries are added.
            paramItem.clear();

            // When no photo matched, mIconUrl is null and no image address is requested.
            icon.setImageUrl(mIconUrl != null ? Urls.PERMISSIONS_BASIC_URL + "/" + mIconUrl : null, BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
            name.setText(mName);
            // the sum text holds comma-separated parameter entries
            if (mSumText != null) {
                // For example, a sum text with two comma-separated parts adds two single-line
                // entries, laid out side by side.
                String[] paramStrs = mSumText.split(",");
                if (paramStrs != null) {
                    for (String itemStr : paramStrs) {
                        paramItem.addItem(itemStr);
                    }
                }
            }
            return view;
        }
    }

    public class TaskItemViewHolder {

        NetworkImageView icon;
        TextView name;
        HealthRecordShowParamsView subText;
    }


}
