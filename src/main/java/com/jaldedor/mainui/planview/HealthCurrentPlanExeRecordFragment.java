/*
 * Shows the execution records of the current plan instance in a list backed by
 * HealthCurrentPlanExeRecordListAdapter, filled from PlanManager's cache in onFragmentShow.
 * updateFragment registers a PlanRecordHandler on PlanManager, and GoBack clears it. The handler
 * only reports errors, i.e. messages with a non-zero arg2, as toasts; it has no success cases.
 */
package com.jaldedor.mainui.planview;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.m.plan.PlanManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;

import java.lang.ref.WeakReference;

public class HealthCurrentPlanExeRecordFragment extends JaldeDorBaseFragment implements View.OnClickListener{

	private ImageView mIvBack;
	private TextView mTvTitle;
	private JaldeDorBaseList mRecordList;
	private HealthCurrentPlanExeRecordListAdapter mListAdapter;
	
	private PlanRecordHandler mHandler;
	
	@Override
	public void LoadResources(ViewGroup aParent) {
		m_ContentView = m_Inflater.inflate(R.layout.health_plan_current_plan_exe_record_view, aParent, false);
		m_ContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		m_ContentView.setBackgroundColor(Color.WHITE);
		
		mIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
		View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		// The listener sits on the back icon's parent because onClick matches the parent's ID.
		mIvBackParent.setOnClickListener(this);
		
		mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		mTvTitle.setText(getString(R.string.string_plan_execute_record));
		
		mRecordList = (JaldeDorBaseList)m_ContentView.findViewById(R.id.id_health_plan_current_plan_exe_record_list);
		mListAdapter = new HealthCurrentPlanExeRecordListAdapter(m_Inflater);
		mRecordList.setAdapter(mListAdapter);
		
		// Fills the list right after inflation, using records the previous screen already loaded.
		onFragmentShow();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_id_account_title_back_parent:
			//返回
			m_ViewManager.GoBack();
			break;
		}
	}
	
	@Override
	public boolean GoBack() {
		PlanManager.getInstance(m_Activity).setHandler(null);
		
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// Replaces PlanManager's handler; this fragment's handler is held through a weak
		// reference.
		mHandler = new PlanRecordHandler(this);
		PlanManager.getInstance(m_Activity).setHandler(mHandler);
		mBundle = aBundle;
	}

	@Override
	public void hideFragment() {

	}

	@Override
	public void onFragmentShow() {
		
		if(m_ContentView != null){
			String planInstanceID = PlanManager.getInstance(m_Activity).getCurrentPlanInstanceID();
			// Without a current instance ID the method returns before the list is focused and
			// scrolled.
			if(planInstanceID == null){
				return;
			}
			// Records come from PlanManager's cache for the current instance, with no network
			// request here.
			mListAdapter.setDatas(PlanManager.getInstance(m_Activity).getPlanExeRecords(planInstanceID));
		}
		if(mRecordList != null){
			// Taking focus from touch before setSelection(0) returns the list to its first record
			// on each show.
			mRecordList.requestFocusFromTouch();
			mRecordList.setSelection(0);
		}
	}

	@Override
	public void onFragmentHide() {

	}

	@Override
	public void AnimationFinished() {

	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void release(){
		mIvBack = null;
		 mTvTitle = null;
		 mRecordList = null;
		 mListAdapter = null;
		 mHandler = null;
	}
	
	/**
	 * Static, with a weak reference, so pending messages do not keep the fragment alive.
	 */
	static class PlanRecordHandler extends Handler{
		
		private WeakReference<HealthCurrentPlanExeRecordFragment> mOuterRef;
		
		public PlanRecordHandler(HealthCurrentPlanExeRecordFragment outer){
			mOuterRef = new WeakReference<HealthCurrentPlanExeRecordFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			HealthCurrentPlanExeRecordFragment outer = mOuterRef.get();
			
			if(outer != null){
				// A non-zero arg2 marks an error: obj is shown if it is a String, otherwise the
				// toast gets null.
				if(msg.arg2 != 0){
					
					String errorMsg = null;
					
					if(msg.obj instanceof String){
						errorMsg = (String)msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);
				}else{
					
					switch(msg.what){
					
					}
					
				}
			}
			
		}
	}
}
