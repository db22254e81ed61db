/*
 * Shows the user's bound email and leads to the password and email-binding screens. updateFragment
 * creates the handlers and points the shared UserInfoRequestManager at AccountSecurityHandler. The
 * security info request goes out after the switch animation, through PostHandler. The reply closes
 * the waiting dialog and, on success, copies UserSecurity from UserInfoManager into mSecurityInfo
 * and redraws the email text. Each move to another screen clears the manager's handler first so
 * replies stop reaching this one.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.UserSecurity;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

/**
 * 用户帐号安全信息界面，用于显示和设置用户邮箱，密码等信息
 * 
 */
public class JaldeDorAccountSecurityFragment extends JaldeDorBaseFragment
		implements
			View.OnClickListener
{
	/**
	 * As on the account screen, a non-zero arg2 turns any reply into a toast of its String payload
	 * (null text for other payloads) and stops there.
	 */
	static class AccountSecurityHandler extends Handler
	{
		private WeakReference<JaldeDorAccountSecurityFragment>	mOuterRef;
		
		public AccountSecurityHandler(JaldeDorAccountSecurityFragment outer)
		{
			mOuterRef = new WeakReference<JaldeDorAccountSecurityFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			JaldeDorAccountSecurityFragment outer = mOuterRef.get();
			if (outer != null)
			{
				outer.mWaitingDialog.dismiss();
				if (msg.arg2 != 0)
				{
					String aMsg = null;
					if (msg.obj instanceof String)
					{
						aMsg = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, aMsg);
					return;
				}
				
				switch (msg.what)
				{
					case 30902:
						// Within this case, an arg1 of 200 shows the "email not bound" toast,
						// clears the handler and changes to the ACCOUNT_SECURITY_FRAGMENT tag. Any
						// other arg1 shows the failure toast.
						if (msg.arg1 == 200)
						{
							CommonUtils.showToast(outer.m_Activity, "未绑定邮箱");
							//跳转至该界面
							outer.mUserInfoRequestManager.setHandler(null);
							outer.m_ViewManager.ChangeFragment(
									JaldeDorFragmentManager.FragmentTag.ACCOUNT_SECURITY_FRAGMENT,
									false, null, true);
						}
						else
						{
							CommonUtils.showToast(outer.m_Activity, "请求用户安全信息失败");
						}
						break;
					case 30901:
						// Read from UserInfoManager, not from msg.obj, so the manager must hold
						// the security info before this message arrives.
						outer.mSecurityInfo = outer.mUserInfoManager.getUserSecurity();
						outer.updateUI();
						break;
				}
			}
		}
	}
	
	/**
	 * The one path in this class that requests security info. AnimationFinished posts to it, and
	 * it does nothing while the view has not been built.
	 */
	static class PostHandler extends Handler
	{
		private WeakReference<JaldeDorAccountSecurityFragment>	mOuterRef;
		
		public PostHandler(JaldeDorAccountSecurityFragment outer)
		{
			mOuterRef = new WeakReference<JaldeDorAccountSecurityFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			JaldeDorAccountSecurityFragment outer = mOuterRef.get();
			//界面已创建时才请求数据
			if (outer != null && outer.m_ContentView != null)
			{
				//请求获取用户安全信息
				outer.mUserInfoRequestManager.requestGetUserSecurityInfo(
						outer.mUserInfoManager.readCurrentJaldeDorIDFromSp(), null);
				outer.mWaitingDialog.show();
			}
		}
	}
	
	private AccountSecurityHandler	mHandler					= null;
	private PostHandler				mPostHandler				= null;
	private UserInfoRequestManager	mUserInfoRequestManager		= null;
	private UserInfoManager			mUserInfoManager			= null;
	private JaldeDorWaitingDialog		mWaitingDialog				= null;
	
	private ImageView				mIvBack						= null;
	private TextView				mTvTitle					= null;
	
	/** 密码管理 */
	private RelativeLayout			mRlPasswordMgr				= null;
	
	/** 绑定邮箱 */
	private RelativeLayout			mRlBindEmail				= null;
	private TextView				mTvBindEmailValue			= null;
	
	/** 用户安全信息 */
	private UserSecurity			mSecurityInfo				= null;
	
	/**
	 * Set by LoadResources and used by init only as the inflate parent, with attachToRoot false.
	 */
	private ViewGroup				mRootParent					= null;
	
	@Override
	public void LoadResources(ViewGroup aParent)
	{
		// Stored before init runs, because init inflates against it.
		mRootParent = aParent;
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init()
	{
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
		m_ContentView = m_Inflater.inflate(R.layout.account_user_account_security_view,
				mRootParent, false);
		// These RelativeLayout match-parent params replace whatever layout params the inflater
		// derived from the parent.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);
		
		//顶部返回键
		View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mIvBack = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
		
		mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		if (mTvTitle != null)
		{
			mTvTitle.setText(m_Activity.getResources().getString(R.string.personal_data_security));
		}
		
		mRlPasswordMgr = (RelativeLayout) m_ContentView
				.findViewById(R.id.rl_id_account_security_password);
		mRlBindEmail = (RelativeLayout) m_ContentView
				.findViewById(R.id.rl_id_account_security_bind_email);
		mTvBindEmailValue = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_security_bind_email_value);
		
		mRlPasswordMgr.setOnClickListener(this);
		mRlBindEmail.setOnClickListener(this);
	}
	
	private void updateUI()
	{
		//更新UI
		if (mTvBindEmailValue != null)
		{
			// Until the first successful reply mSecurityInfo is null, and the email text is left
			// empty.
			if (mSecurityInfo != null)
			{
				mTvBindEmailValue.setText(mSecurityInfo.getEmail());
			}
			else
			{
				mTvBindEmailValue.setText("");
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_id_account_security_password:
				//跳转到修改密码界面
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(
						JaldeDorFragmentManager.FragmentTag.ACCOUNT_AMEND_PWD_FRAGMENT, false,
						null, true);
				break;
			case R.id.rl_id_account_security_bind_email:
				//跳转至绑定邮箱界面
				Bundle bundle = new Bundle();
				// Passes the loaded security info under "securityinfo". It is null if no
				// successful reply has arrived yet.
				bundle.putSerializable("securityinfo", mSecurityInfo);
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(
						JaldeDorFragmentManager.FragmentTag.ACCOUNT_BIND_EMAIL_FRAGMENT, false,
						bundle, true);
				break;
			
			case R.id.iv_id_account_title_back_parent:
				//点击返回键返回上一界面
				m_ViewManager.GoBack();
				break;
		}
	}
	
	/**
	 * 返回时清除请求管理类的handler
	 * 
	 * @return false
	 */
	@Override
	public boolean GoBack()
	{
		//将handler设置为空，避免消息被错误接收
		mUserInfoRequestManager.setHandler(null);
		return false;
	}
	
	@Override
	public void updateFragment(Bundle aBundle)
	{
		// A new handler pair is created on each update, replacing the handler the shared manager
		// held before.
		mHandler = new AccountSecurityHandler(this);
		mPostHandler = new PostHandler(this);
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		//在此重新设定用户信息请求管理类的handler，因为还是有可能有其它类型的fragment使用过该管理类
		mUserInfoRequestManager.setHandler(mHandler);
		
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);
	}
	
	@Override
	public void hideFragment()
	{
	}
	
	@Override
	public void onFragmentShow()
	{
	}
	
	@Override
	public void onFragmentHide()
	{
	}
	
	@Override
	public void AnimationFinished()
	{
		//切换界面的动画播放结束后再请求界面数据
		mPostHandler.sendEmptyMessage(-1);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Drops the view, manager, handler and data references so they can be collected. PostHandler
	 * checks m_ContentView and sends no request once it is null.
	 */
	private void release()
	{
		m_ContentView = null;
		mWaitingDialog = null;
		mUserInfoRequestManager = null;
		mUserInfoManager = null;
		mIvBack = null;
		mTvTitle = null;
		mRlPasswordMgr = null;
		mRlBindEmail = null;
		mTvBindEmailValue = null;
		mSecurityInfo = null;
		mHandler = null;
		mPostHandler = null;
		mRootParent = null;
	}
	
}
