/*
 * Shows a focusable, wrap-sized popup that holds a list of strings. refreshData forwards the data
 * to the adapter, and a tap on a row dismisses the popup before reporting that row's position to
 * the registered listener.
 */
package com.jaldedor.mainui.planview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jaldedor.R;

import java.util.List;

public class JaldeDorPlanAppPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private Context m_Context;
	
	private ListView m_ListView;
	
	private JaldeDorPlanAppPopupAdapter m_Adapter;
	
	private JaldeDorPlanAppPopupAdapter.IOnItemSelectListener m_ItemSelectListener;
	
	public JaldeDorPlanAppPopupWindow() {
		super();
	}
	
	/**
	 * Only this constructor builds the content, so the list and adapter exist only when a Context
	 * is given.
	 */
	public JaldeDorPlanAppPopupWindow(Context context) {
		super(context);
		m_Context = context;
		init();
	}

	public void setItemListener(JaldeDorPlanAppPopupAdapter.IOnItemSelectListener listener) {
		m_ItemSelectListener = listener;
	}
	
	private void init() {
		View view = LayoutInflater.from(m_Context).inflate(R.layout.plan_app_spinner, null);
		setContentView(view);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup's list take touch and key input while it is showing.
		setFocusable(true);
		
		// The background is fully transparent, so only the inflated layout's own look shows.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		
		m_ListView = (ListView) view.findViewById(R.id.id_app_list);
		m_Adapter = new JaldeDorPlanAppPopupAdapter(m_Context);
		m_ListView.setAdapter(m_Adapter);
		m_ListView.setOnItemClickListener(this);
	}
	
	public void refreshData(List<String> list, int selIndex) {
		if (null != list) {
			// A null list or an index of -1 leaves the current data untouched.
			if(selIndex != -1){
				m_Adapter.refreshData(list, selIndex);
			}
		}
	}
	
	
	public void setAdatper(JaldeDorPlanAppPopupAdapter adapter) {
		m_Adapter = adapter;
		m_ListView.setAdapter(m_Adapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// Dismisses first and then reports the tapped position; nothing is reported when no
		// listener is set.
		dismiss();
		if (null != m_ItemSelectListener) {
			m_ItemSelectListener.onItemClick(pos);
		} 
	}
}
