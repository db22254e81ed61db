/*
 * A serializable pair of a date and an Integer flag, one entry in the per-day calendar list; the
 * two constants name the flag's values for a date with and without data.
 */
package com.jaldedor.m.apps.figure;

import java.io.Serializable;
import java.util.Date;

public class AppFigureDataCalendarInfo implements Serializable
{
    private static final long serialVersionUID = -3963575837128748542L;
    public static final int FLAG_ABSENCE = 0;//不存在
    public static final int FLAG_EXIST = 1;//存在
    private Date exeDate;//日期
    /**
     * Boxed, so it is null until set or filled from JSON, and nothing here keeps it to the two
     * constants.
     */
    private Integer flag;//是否存在
    
    public Date getExeDate()
    {
        return exeDate;
    }
    
    public void setExeDate(Date exeDate)
    {
        this.exeDate = exeDate;
    }
    
    public Integer getFlag()
    {
        return flag;
    }
    
    public void setFlag(Integer flag)
    {
        this.flag = flag;
    }
    
}
