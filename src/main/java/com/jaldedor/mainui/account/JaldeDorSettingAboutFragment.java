/*
 * Shows the About screen: it inflates the layout, sends taps on the title-bar back area to the
 * view manager's back handling, sets the title and shows the installed app's version name. Each
 * view lookup is null-checked, so the screen still loads when a layout lacks that view.
 */
package com.jaldedor.mainui.account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.mainui.JaldeDorBaseFragment;

/**
 * 关于界面
 *
 */
public class JaldeDorSettingAboutFragment extends JaldeDorBaseFragment implements View.OnClickListener {
	
    /**
     * 加载子控件
     */
    public void LoadResources(ViewGroup aParent) {
        // attachToRoot is false; the parent only supplies layout params.
        m_ContentView = m_Inflater.inflate(R.layout.aboutxiniao, aParent, false);
        
        LoadViews();
    }
    
    protected void LoadViews() {
        View aBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
    	
    	if (null != aBackParent) {
    		// Only this back area gets a click listener; onClick ignores every other id.
    		aBackParent.setOnClickListener(this);
    	}
    	
        ImageView aIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
    	
    	if (null != aIvBack) {
    		aIvBack.setImageResource(R.drawable.icon_top_back);
    	}
    	
        TextView aTextView = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
        
        if (aTextView != null) {
        	aTextView.setText(m_Activity.getResources().getString(R.string.string_setting_about));
        }
        
        // The version label is set only for a non-empty name; otherwise it keeps the layout's own
        // text.
        String strVersion = getAppVersionName(m_Activity);
        if (null != strVersion) {
			if (strVersion.length() > 0) {
				TextView aTextView1 = (TextView)m_ContentView.findViewById(R.id.about_label_version);
				
				if (null != aTextView1) {
					aTextView1.setText("Android版本："+strVersion);
				}
				
			}
        }
    }
    
    public boolean GoBack() {
        return false;
    }
    
    public void updateFragment(Bundle aBundle) {
    }
    
    @Override
    public void hideFragment() {
    }
    
    public void onFragmentShow() {
    	
    }
    
    public void onFragmentHide() {

    }

    public void AnimationFinished() {

    }
    
    public void onClick(View aView) {
    	switch (aView.getId()) {
    	case R.id.iv_id_account_title_back_parent:
    		// Delegates to the view manager's back handling.
    		m_ViewManager.GoBack();
            break;
    	}
    }
    
    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    
    /**
     * 获取版本号
     * @param context
     * @return String AppVersionName
     */
    private String getAppVersionName(Context context) {
        // Starts empty and falls back to "" when the version name is null or empty or the lookup
        // throws, so callers get either a name or "".
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flags 0 request only the basic package info, which includes versionName.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
            	versionName = "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }
}
