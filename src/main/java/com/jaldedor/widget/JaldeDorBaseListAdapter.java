/*
 * Abstract list adapter base that keeps a bit set of open positions, which subclasses fill through
 * setOpenItems and getSelectState reads.
 */
package com.jaldedor.widget;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.BitSet;

public abstract class JaldeDorBaseListAdapter extends BaseAdapter
{
	
	protected BitSet mOpenItems = new BitSet();

	public boolean getSelectState(int position)
	{
		if(mOpenItems != null)
		{
			// Positions that were never set read as false.
			return mOpenItems.get(position);
		}
		else
		{
			return false;
		}
	}

	public abstract Object getSelectedItem();

	public abstract View getViewByPosition(int position);

	public abstract boolean setOpenItems(int position, boolean value);
}
