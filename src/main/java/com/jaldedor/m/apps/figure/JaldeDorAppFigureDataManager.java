/*
 * Holds, in one shared instance, the three lists the figure request manager fills from server
 * replies: calendar flags, one day's records and history-curve records. Each getter creates an
 * empty list on first read if none is stored, so a getter never returns null. Each setter replaces
 * the stored reference outright, and passing null just makes the next getter create a fresh empty
 * list.
 */
package com.jaldedor.m.apps.figure;

import java.util.ArrayList;
import java.util.List;

public class JaldeDorAppFigureDataManager
{
    private static JaldeDorAppFigureDataManager mInstance = null;
    private List<AppFigureDataCalendarInfo> mCalendarInfoList = null;
    private List<AppFigureDataRecord> mDetailsInfoList = null;
    private List<AppFigureDataRecord> mLineList = null;
    
    private JaldeDorAppFigureDataManager()
    {
        
    }
    
    /**
     * synchronized so that two threads calling at once cannot each build an instance; nothing here
     * resets it.
     */
    public static synchronized JaldeDorAppFigureDataManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new JaldeDorAppFigureDataManager();
        }
        return mInstance;
    }
    
    public List<AppFigureDataCalendarInfo> getCalendarInfoList()
    {
        if (mCalendarInfoList == null)
        {
            mCalendarInfoList = new ArrayList<AppFigureDataCalendarInfo>();
        }
        return mCalendarInfoList;
    }
    
    public void setCalendarInfoList(
            List<AppFigureDataCalendarInfo> CalendarInfoList)
    {
        // Keeps the caller's list object itself, so later changes to that list are seen through
        // the getter.
        mCalendarInfoList = CalendarInfoList;
    }
    
    public List<AppFigureDataRecord> getDetailsInfoList()
    {
        if (mDetailsInfoList == null)
        {
            mDetailsInfoList = new ArrayList<AppFigureDataRecord>();
        }
        return mDetailsInfoList;
    }
    
    public void setDetailsInfoList(List<AppFigureDataRecord> DetailsInfoList)
    {
        mDetailsInfoList = DetailsInfoList;
    }
    
    public List<AppFigureDataRecord> getLineList()
    {
        if (mLineList == null)
        {
            mLineList = new ArrayList<AppFigureDataRecord>();
        }
        return mLineList;
    }
    
    public void setLineList(List<AppFigureDataRecord> LineList)
    {
        mLineList = LineList;
    }
}
