/*
 * Shows a list of sport records as rows of text views, one LBSSportData per row, with distance,
 * heat, start and end times, duration and modification date. Callers hand records in through
 * setList or clearList. Each of these replaces the adapter's private copy and calls
 * notifyDataSetChanged so the attached list view asks again for getCount and getView. getView
 * reuses rows by keeping their looked-up text views in a ViewHold stored as the row's tag.
 * Distance and heat are formatted by JaldeDorAppLBSManager, which returns value and unit
 * separately.
 */
package com.jaldedor.m.apps.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norterio.utils.TimeUtil;
import com.jaldedor.R;

import java.util.ArrayList;
import java.util.List;

public class JaldeDorLbsHdDetailsAdapter extends BaseAdapter
{
	/**
	 * Stays null until the first setList or clearList call; getCount and getItem treat null as an
	 * empty list.
	 */
	private List<LBSSportData> m_HDList = null;
	private LayoutInflater m_Lf = null;
	public JaldeDorLbsHdDetailsAdapter(Context aContext)
	{
		m_Lf = (LayoutInflater) aContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Copies the elements instead of keeping aList, so later changes to the caller's list are not
	 * shown until setList is called again; a null aList makes addAll throw.
	 */
	public void setList(List<LBSSportData> aList)
	{
        if(m_HDList == null)
        {
            m_HDList = new ArrayList<LBSSportData>();
        }
        m_HDList.clear();
        m_HDList.addAll(aList);
        this.notifyDataSetChanged();
    }

    public void clearList()
    {
		if(m_HDList == null){
			m_HDList = new ArrayList<LBSSportData>();
		}
		m_HDList.clear();
        this.notifyDataSetChanged();
    }
    

    @Override
    public int getCount() {

        return m_HDList == null ? 0: m_HDList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null for a position at or beyond the current size instead of throwing.
        return m_HDList == null || m_HDList.size() <= position ? null : m_HDList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an id names a different record after the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold aHold = null;
        // A null convertView means a new row: it is inflated and its views are looked up once and
        // cached in a ViewHold tag; a recycled row gets its cached views back from the tag.
        if(convertView == null)
        {
            if(m_Lf != null)
            {
                convertView  = m_Lf.inflate(R.layout.app_lbs_histroy_details_item, parent, false);
            }

            if(convertView != null)
             {
                aHold = new ViewHold();
                aHold.m_Distance = (TextView)convertView.findViewById(R.id.app_lbs_distance);
                aHold.m_Calorei = (TextView)convertView.findViewById(R.id.app_lbs_calorei);
                aHold.m_DistanceUnit = (TextView)convertView.findViewById(R.id.app_lbs_distance_unit);
                aHold.m_CaloreiUnit = (TextView)convertView.findViewById(R.id.app_lbs_calorei_unit);
                aHold.m_StartTime = (TextView)convertView.findViewById(R.id.app_lbs_details_starttime);
                aHold.m_EndTime = (TextView)convertView.findViewById(R.id.app_lbs_details_endtime);
                aHold.m_SportDuration = (TextView)convertView.findViewById(R.id.app_lbs_details_duration);
                aHold.m_SubmitTime = (TextView)convertView.findViewById(R.id.app_lbs_submittime);
            }
            convertView.setTag(aHold);
        }else 
        {
            aHold = (ViewHold)convertView.getTag();
        }
        
        // All binding sits inside a try, so an exception is printed and the row comes back partly
        // filled instead of failing the list.
        if(aHold != null)
        {
        	try{
            LBSSportData data = m_HDList.get(position);
            if(data != null)
            {
                JaldeDorAppLBSManager.DataAndUnit du = JaldeDorAppLBSManager.formetDistanceData(data.getDistance());
                // If the formatter returns null, the distance views keep whatever text the
                // recycled row last showed.
                if(du != null)
                {
                    if(aHold.m_Distance != null)
                    {
                        aHold.m_Distance.setText(du.strData);
                    }
                    
                    if(aHold.m_DistanceUnit != null)
                    {
                        aHold.m_DistanceUnit.setText(du.strUnit);
                    }
                }
                
                du = JaldeDorAppLBSManager.formetHeatData(data.getHeat());
                if(du != null)
                {
                    if(aHold.m_Calorei != null)
                    {
                        aHold.m_Calorei.setText(du.strData);
                    }
                    
                    if(aHold.m_CaloreiUnit != null)
                    {
                        aHold.m_CaloreiUnit.setText(du.strUnit);
                    }
                }
                
                String strStart = data.getStartTime();
            	String strEnd = data.getEndTime();
                if(aHold.m_StartTime != null)
                {
                    // Both time views are cleared first, so a recycled row shows no old times when
                    // either string below is null or shorter than 10.
                    aHold.m_StartTime.setText("");
                }
                if(aHold.m_EndTime != null)
                {
                    aHold.m_EndTime.setText("");
                }
                if(aHold.m_StartTime != null && strStart != null && aHold.m_EndTime != null && strEnd != null)
                {
                	// The first 10 characters are taken as the date and character 10 as a
                	// separator, so the time starts at index 11. If either string is shorter than
                	// 10, both fields stay empty.
                	if(strStart.length() >= 10 && strEnd.length() >= 10)
                	{
                		// same day: show only the time part, otherwise show the dates
                		String strStartTemp = strStart.substring(0, 10);
                		String strEndTemp = strEnd.substring(0, 10);
                		if(strStartTemp.equals(strEndTemp))
                		{
                			// Same date with longer strings shows only the part after the
                			// separator. For example, two 19-character strings show characters 11
                			// to 18 of each. If either string is exactly 10 characters long, both
                			// views show their first 10 characters instead.
                			if(strStart.length() > 10 && strEnd.length() > 10)
                			{
                				aHold.m_StartTime.setText(strStart.substring(11,strStart.length()));
                    			aHold.m_EndTime.setText(strEnd.substring(11,strEnd.length()));
                			}else
                			{
                				aHold.m_StartTime.setText(strStart.substring(0, 10));
                    			aHold.m_EndTime.setText(strEnd.substring(0,10));
                			}
                		}else
                		{
                			aHold.m_StartTime.setText(strStart.substring(0, 10));
                			aHold.m_EndTime.setText(strEnd.substring(0,10));
                		}
                	}
                }
                
                if(aHold.m_SportDuration != null)
                {
                    // getDuration is in seconds, and TimeUtil turns it into display text.
                    aHold.m_SportDuration.setText(TimeUtil.getTimeFormseconds(data.getDuration()));
                }
                
                String strTemp = data.getModifyDate();
                if(aHold.m_SubmitTime != null)
                {
                    // A null modification date is shown as empty text, not the word null.
                    aHold.m_SubmitTime.setText(strTemp != null ? strTemp : "");
                }
            }
        	}catch(Exception e)
        	{
        		e.printStackTrace();
        	}
        }
        return convertView;
    }

    /**
     * Any field may be null when the layout has no view with that id, which is why every setText
     * above is guarded.
     */
    private static class ViewHold
    {
        TextView m_Distance;
        TextView m_Calorei;
        
        TextView m_StartTime;
        TextView m_EndTime;
        
        TextView m_DistanceUnit;
        TextView m_CaloreiUnit;
        
        TextView m_SportDuration;
        TextView m_SubmitTime;
    }
}
