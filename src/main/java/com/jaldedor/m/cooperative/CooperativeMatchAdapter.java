/*
 * Lists CooperativeRaceInfoData entries for the match page. It uses the same replace, append and
 * clear methods as the history list, each of which notifies the list view. Each row holds a single
 * CompetitionWidget that CooperativeClrManager.setCompetitionWidget fills from the race data. When
 * the widget is clicked, its CallBackType is turned into a MatchListener_Status and passed, along
 * with the row position, to the one MatchCallBack registered through SetBottomBtnOB. The callback
 * field is read at click time, not at bind time, so registering or replacing it after rows are
 * already shown still takes effect.
 */
package com.jaldedor.m.cooperative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldedor.R;
import com.jaldedor.widget.CompetitionWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配页面Adapter
 */
public class CooperativeMatchAdapter extends BaseAdapter {
    /**
     * Only one listener is held; while it is null, widget clicks are dropped.
     */
    private MatchCallBack m_MatchCallBack;
    /**
     * 底部按钮外部通知接口
     *
     * @param aOb
     */
    public void SetBottomBtnOB(MatchCallBack aOb) {
        m_MatchCallBack = aOb;
    }

    /**
     * 回调接口
     */
    public interface MatchCallBack {
        /**
         * aPos is the adapter position captured when the row was last bound.
         */
        void MatchListener(int aPos, MatchListener_Status aStatus);
    }

    /**
     * 回调状态
     */
    public enum MatchListener_Status {
        /**
         * BTN comes from Click_Bottom_Btn, ITEM from Click_Whole_View and RUNOUT from
         * Click_Time_Finished.
         */
        BTN, ITEM, RUNOUT
    }

    /**
     * Holder
     */
    class ViewHolder {
        public CompetitionWidget aCompetition;

    }

    private LayoutInflater m_Lf;
    private List<CooperativeRaceInfoData> mDataList;

    public CooperativeMatchAdapter(Context context) {
        m_Lf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDataList = new ArrayList<CooperativeRaceInfoData>();
    }

    public void setData(List<CooperativeRaceInfoData> datas) {
        if (mDataList == null) {
            mDataList = new ArrayList<CooperativeRaceInfoData>();
        }
        mDataList.clear();
        if (datas == null) {
            this.notifyDataSetChanged();
        } else {
            mDataList.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    public void addData(List<CooperativeRaceInfoData> datas) {
        if (mDataList == null) {
            mDataList = new ArrayList<CooperativeRaceInfoData>();
        }
        if (datas == null) {
            this.notifyDataSetChanged();
        } else {
            mDataList.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    public void clearList() {
        if (mDataList == null) {
            mDataList = new ArrayList<CooperativeRaceInfoData>();
        }
        mDataList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mDataList != null) ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mDataList != null) ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            if (m_Lf != null) {
                convertView = m_Lf.inflate(R.layout.cooperative_match_item, parent, false);
            }
            if (convertView != null) {
                holder = new ViewHolder();
                holder.aCompetition = (CompetitionWidget) convertView.findViewById(R.id.id_cooperative_match_item_competition);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null) {
            try {
                // An out-of-range position throws here and the row is returned unbound.
                CooperativeRaceInfoData data = mDataList.get(position);
                // 填充数据
                if (data != null && holder.aCompetition != null) {
                    CooperativeClrManager.setCompetitionWidget(holder.aCompetition, data);
                    // 外部接口
                    holder.aCompetition.SetBottomBtnOB(new CompetitionWidget.CompetitionWidgetClickCallBack() {
                        @Override
                        public void BtnClick(CompetitionWidget.CallBackType aType) {
                            // Checked on each click, so a listener set later is still used.
                            if (m_MatchCallBack != null) {
                                if (CompetitionWidget.CallBackType.Click_Bottom_Btn == aType) {
                                    m_MatchCallBack.MatchListener(position, MatchListener_Status.BTN);
                                } else if (CompetitionWidget.CallBackType.Click_Whole_View == aType) {
                                    m_MatchCallBack.MatchListener(position, MatchListener_Status.ITEM);
                                } else if (CompetitionWidget.CallBackType.Click_Time_Finished == aType) {
                                    m_MatchCallBack.MatchListener(position, MatchListener_Status.RUNOUT);
                                }
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

}
