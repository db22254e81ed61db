package com.jaldedor.mainui.planview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that is as tall as all its rows, for lists placed inside a scrolling view or inside
 * a row of another list.
 */
public class ExpandList extends ListView
{
	public ExpandList(Context context)
	{
		super(context);
	}

	public ExpandList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ExpandList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int aExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, aExpandSpec);
	}
}
