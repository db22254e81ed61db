package com.jaldedor.m.apps.step;

import com.jaldedor.m.apps.psychology.PsychologyCalendarData;

/**
 * One day of a calendar range reply for the step, water, sport, sleep and LBS apps: exeDate and
 * whether that day has a record (flag, FLAG_EXIST or FLAG_ABSENCE). It is the same record the
 * psychology calendar uses, under the name these apps know it by.
 */
public class HDCalendarData extends PsychologyCalendarData
{
	private static final long serialVersionUID = -1406283954717240672L;
}
