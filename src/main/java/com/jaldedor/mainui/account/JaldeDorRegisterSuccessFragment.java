/*
 * Shows the account ID passed in after registration and routes the user on to the health-info
 * screen, the bind-email screen or the navigation screen. updateFragment creates a handler,
 * registers it with the shared UserInfoRequestManager and stores the bundle. LoadResources
 * inflates the views and calls onFragmentShow, whose updateUI reads that stored bundle, so the ID
 * shown depends on which bundle updateFragment last stored. Each route away from this screen,
 * except the title-bar back, first calls setHandler(null) so later request results stop reaching
 * RegisterSuccessHandler. The handler dismisses the waiting dialog, then either toasts an error or
 * acts on msg.what.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.UserSecurity;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

/**
 * 注册成功界面
 */
public class JaldeDorRegisterSuccessFragment extends JaldeDorBaseFragment implements View.OnClickListener {
	
    private final static String TAG = JaldeDorRegisterSuccessFragment.class.getName();
	
	private ViewGroup mRootParent;
	
	private ImageView mIvBack;
	private JaldeDorWaitingDialog mWaitingDialog;
	private UserInfoManager mUserInfoManager;
	private UserInfoRequestManager mUserInfoRequestManager;
	
	private TextView mReturnedID;
	private Button mGoFillHealthInfoBtn;
	private Button mGoBindEmailBtn;
	private Button mEnterJaldeDorBtn;
	/**
	 * Last ID read from a bundle; it is kept across shows when no new bundle arrives.
	 */
	private String mJaldeDorID;

	
	/**
	 * Replaced by a new instance on every updateFragment call; the request manager holds it until
	 * setHandler(null).
	 */
	private RegisterSuccessHandler mHandler;
	
	/**
	 * 加载子控件
	 */
	public void LoadResources(ViewGroup aParent) {
		mRootParent = aParent;
        // attachToRoot is false, so the parent only supplies layout params and the view is not
        // added to it here.
        m_ContentView = m_Inflater.inflate(R.layout.account_user_register_account_success_view, mRootParent, false);
        
        mIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
        View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
        // The click listener sits on the larger parent area, so onClick matches the parent's id,
        // not the icon's.
        mIvBackParent.setOnClickListener(this);
        
        // Not cancelable, so the back key cannot close it; RegisterSuccessHandler dismisses it on
        // every message it handles.
        mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
        mWaitingDialog.setCancelable(false);
        
        mReturnedID = (TextView)m_ContentView.findViewById(R.id.tv_id_xiniaoid);
        mGoFillHealthInfoBtn = (Button)m_ContentView.findViewById(R.id.bt_id_register_success_go_fill_info);
        mGoBindEmailBtn = (Button)m_ContentView.findViewById(R.id.bt_register_success_go_bind_email);
        mEnterJaldeDorBtn = (Button)m_ContentView.findViewById(R.id.bt_register_success_enter_jaldedor);
        mGoFillHealthInfoBtn.setOnClickListener(this);
        mGoBindEmailBtn.setOnClickListener(this);
        mEnterJaldeDorBtn.setOnClickListener(this);
        
        // Fills the ID text as soon as the views exist.
        onFragmentShow();
    }
	
	/**
	 * Reads "JaldeDorID" from the last stored bundle. With no bundle the previous ID is kept; on the
	 * first show that is null, which the TextView displays as empty.
	 */
	private void updateUI() {
		if (m_ContentView != null) {
			if (mBundle != null) {
				mJaldeDorID = (String)mBundle.get("JaldeDorID");				
			}
			mReturnedID.setText(mJaldeDorID);
		}		
	}
	
	/**
	 * Detaches the handler before leaving; this needs updateFragment to have run first, since
	 * mUserInfoRequestManager is only set there.
	 */
	public boolean GoBack() {
		mUserInfoRequestManager.setHandler(null);
		return false;
	}	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.bt_id_register_success_go_fill_info:
			Bundle bundle = new Bundle();
			// The current tag's enum ordinal goes under "lastfragment", so any reader must decode
			// it with the same FragmentTag order; reordering the enum changes the meaning of
			// stored values.
			int currentFragment = m_ViewManager.GetCurrentFragmentTag().ordinal();
			bundle.putInt("lastfragment", currentFragment);
			// Detached before the switch so results of requests made on the next screen are not
			// handled here.
			mUserInfoRequestManager.setHandler(null);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_HEALTHINFO_FRAGMENT, false, bundle, true);
			break;
		case R.id.bt_register_success_go_bind_email:
			bundle = new Bundle();
			currentFragment = m_ViewManager.GetCurrentFragmentTag().ordinal();
			bundle.putInt("lastfragment", currentFragment);
			mUserInfoRequestManager.setHandler(null);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_BIND_EMAIL_FRAGMENT, false, bundle, true);			
			break;
		case R.id.bt_register_success_enter_jaldedor:
			mUserInfoRequestManager.setHandler(null);
			// No bundle is passed to the navigation screen.
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT, false, null, true);		
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	public void back() {
		LogUtil.d(TAG, "account fragment back..........");
	}	

	@Override
	public void updateFragment(Bundle aBundle) {
		// The request manager is a shared instance, so registering here replaces whatever handler
		// another screen set.
		mHandler = new RegisterSuccessHandler(this);
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		mUserInfoRequestManager.setHandler(mHandler);
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);
		// Only stored here; it is read when onFragmentShow calls updateUI.
		mBundle = aBundle;
	}
	
	@Override
	public void hideFragment() {


	}

    public void onFragmentShow() {
        updateUI();
    }
    
    public void onFragmentHide() {

    }

	public void AnimationFinished() {

	}
	
    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    
    /**
     * Drops every view, manager and handler reference so nothing here keeps them reachable.
     */
    private void release() {
    	m_ContentView = null;
    	mIvBack = null;
    	mWaitingDialog = null;
    	mUserInfoManager = null;
    	mUserInfoRequestManager = null;
    	
    	mReturnedID = null;
    	mGoFillHealthInfoBtn = null;
    	mGoBindEmailBtn = null;
    	mEnterJaldeDorBtn = null;
    	mJaldeDorID = null;
    	
    	mHandler = null;
    	
    	mRootParent = null;
    }
	
	/**
	 * Static, with only a weak reference to the fragment, so queued messages do not keep a closed
	 * fragment in memory; handleMessage returns early once it has been collected.
	 */
	static class RegisterSuccessHandler extends Handler {
		private WeakReference<JaldeDorRegisterSuccessFragment> mOuterRef;
		
		public RegisterSuccessHandler(JaldeDorRegisterSuccessFragment outer) {
			mOuterRef = new WeakReference<JaldeDorRegisterSuccessFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg) {
			JaldeDorRegisterSuccessFragment outer = mOuterRef.get();
			if (outer == null) {
				return;
			}
			
			// Dismissed first, whether the message reports an error or a result.
			outer.mWaitingDialog.dismiss();
	        // A nonzero arg2 marks an error: the toast shows obj only when it is a String,
	        // otherwise null is passed as the text.
	        if (msg.arg2 != 0) {
	        	String errorMsg = null;
	        	if (msg.obj instanceof String) {
	        		errorMsg = (String)msg.obj;
	        	}
	            CommonUtils.showToast(outer.m_Activity, errorMsg);
	        } else {
	            switch (msg.what) {
	            case 30901:
	            	CommonUtils.showToast(outer.m_Activity, "已经将验证码发送到你的邮箱,请到邮箱查看.");

	            	// For code 30901 the bound email is looked up only when obj is non-null and
	            	// user security data exists; otherwise "boundEmail" is sent as null to the
	            	// bind-email screen.
	            	String boundEmail = null;
                    if (msg.obj != null) {
                    	UserSecurity userSecurity = outer.mUserInfoManager.getUserSecurity();
                    	if (userSecurity != null) {
                    		boundEmail = userSecurity.getEmail();
                    	}
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("boundEmail", boundEmail);
                    // The handler is detached before switching screens so this fragment stops
                    // receiving results.
                    outer.mUserInfoRequestManager.setHandler(null);
                    outer.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_BIND_EMAIL_FRAGMENT, false, bundle, true);
	            	break;
	            case 30902:
	            	CommonUtils.showToast(outer.m_Activity, "已经将验证码发送到你的邮箱,请到邮箱查看.");
	            	break;
	            case 31301:
                    CommonUtils.showToast(outer.m_Activity, "密码重设成功");
	            	break;
	            case 31302:
                    CommonUtils.showToast(outer.m_Activity, "密码重设失败");
	            	break;
	            default:
	            	break;
	            }
	        }		
		}
	}


}
