/*
 * Supplies a list of strings to a ListView, inflating one row layout per item and putting the
 * string into that row's TextView; the popup window owns an instance and pushes new lists to it
 * through refreshData.
 */
package com.jaldedor.mainui.planview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldedor.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") 
public class JaldeDorPlanAppPopupAdapter extends BaseAdapter {

	/**
	 * Callback the popup window uses to report which row position was tapped.
	 */
	public interface IOnItemSelectListener {
		
		void onItemClick(int position);
		
	}
	
	private Context m_Context;
	
	private LayoutInflater m_Inflater;
	
	private List<String> m_Objects = new ArrayList<String>();
	
	private int m_SelectItem = 0;
	
	public JaldeDorPlanAppPopupAdapter(Context context) {
		init(context);
	}	
	
	public void refreshData(List<String> objects, int selIndex) {
		m_Objects = objects;
		// Clamps the index into 0..size-1: for example, selIndex -3 becomes 0, and 7 with three
		// items becomes 2.
		m_SelectItem = selIndex < 0 ? 0 : selIndex;
		m_SelectItem = m_SelectItem >= m_Objects.size() ? m_Objects.size() - 1 : m_SelectItem;
	}
	
	private void init(Context context) {
		m_Context = context;
		m_Inflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return m_Objects != null ? m_Objects.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return m_Objects != null ? m_Objects.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list hands one back, and inflates only for new rows.
		if (null == convertView) {
			convertView = m_Inflater.inflate(R.layout.plan_app_spinner_item, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.id_spinner_item);
		textView.setText(m_Objects.get(pos).toString());
		return convertView;
	}
	
}
