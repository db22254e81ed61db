/*
 * Supplies progress-tab rows to an Android adapter view from a list of
 * JaldeDorAssessmentProgressData. The caller builds the adapter with a Context, which is used only
 * to get the layout inflater, and then passes the list to setDataList. The field keeps the
 * caller's list reference. Each row shows the item's tag text, and rows are recycled through a
 * holder stored in the view's tag.
 */
package com.jaldedor.m.assessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.R;

import java.util.List;

public class JaldeDorAssessmentProgressIndicateAdapter extends BaseAdapter
{
	static class ViewHold
	{
		TextView aProressCount;
		TextView aProgressText;
	}
	

	private List<JaldeDorAssessmentProgressData> m_ProgressData;
	private Context m_Context;
	
	public JaldeDorAssessmentProgressIndicateAdapter(Context aContext)
	{
		m_Context = aContext;
	}


	/**
	 * Only replaces the reference. Nothing here tells the view to refresh, so the caller must call
	 * notifyDataSetChanged for visible rows to update.
	 */
	public void setDataList(List<JaldeDorAssessmentProgressData> aList)
	{
		m_ProgressData = aList;
	}
	
	@Override
	public int getCount()
	{
		// A null list counts as empty, so no rows are requested before setDataList is called.
		return m_ProgressData != null ? m_ProgressData.size() : 0;
	}
	
	@Override
	public Object getItem(int position)
	{
		// Only a null list gives null; an out-of-range position still reaches List.get, which
		// throws.
		return m_ProgressData != null ? m_ProgressData.get(position) : null; 
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position, so an id stays tied to an item only while the list order is
		// unchanged.
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHold aHold;
		// A recycled row already carries its holder in the tag, so inflation and findViewById run
		// only for new rows.
		if(convertView == null)
		{
			LayoutInflater aNewFlater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = aNewFlater.inflate(R.layout.assessment_progress_indicate_item, null);
			aHold = new ViewHold();
			aHold.aProgressText = (TextView) convertView.findViewById(R.id.assessment_progress_tab_text);
			convertView.setTag(aHold);
		}
		else
		{
			aHold = (ViewHold)convertView.getTag();
		}
		
		// Past the end of the list nothing is bound, and a recycled row keeps the text it showed
		// before.
		if(m_ProgressData != null && position < m_ProgressData.size())
		{
			aHold.aProgressText.setText(m_ProgressData.get(position).m_TabTag);
		}
		return convertView;
	}
}
