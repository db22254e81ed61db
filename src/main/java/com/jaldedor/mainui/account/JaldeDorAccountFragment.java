/*
 * Shows the signed-in user's avatar, title line and nickname, and sends taps to the detail screens
 * or to logout. updateFragment must run before any request goes out. It creates both handlers,
 * gets the shared UserInfoRequestManager and points its replies at AccountHandler. A user fetch
 * starts when the screen is shown and again after the switch animation ends, through PostHandler.
 * Replies come to AccountHandler, which closes the waiting dialog and either shows a toast or
 * copies the current user from UserInfoManager into mUser and refreshes the views. Before moving
 * to another screen, the manager's handler is cleared so later replies are not delivered here.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.JaldeDorNetworkImageView;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

/**
 * 用户帐号信息界面，用于显示用户个人简要信息（头像，昵称，成就等）和进入用户各类信息修改界面
 * 
 */
public class JaldeDorAccountFragment extends JaldeDorBaseFragment
		implements
			View.OnClickListener,
			UserInfoManager.CurrentUserChangeListner
{
	/**
	 * Takes replies from UserInfoRequestManager on the thread that created it. A non-zero arg2
	 * turns any reply into a toast of its text and returns before the switch on what.
	 */
	static class AccountHandler extends Handler
	{
		/**
		 * Weak, so queued replies do not keep a discarded fragment alive. When get() returns null
		 * the message is dropped.
		 */
		private WeakReference<JaldeDorAccountFragment>	mOuterRef;
		
		public AccountHandler(JaldeDorAccountFragment outer)
		{
			mOuterRef = new WeakReference<JaldeDorAccountFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			JaldeDorAccountFragment outer = mOuterRef.get();
			if (outer != null)
			{
				// Closed before any branch, so the dialog shown by a fetch or logout request goes
				// away on success and on failure alike.
				outer.mWaitingDialog.dismiss();
				if (msg.arg2 != 0)
				{
					String aMsg = null;
					// Only a String payload is shown. Any other obj leaves aMsg null, so the toast
					// gets null text.
					if (msg.obj instanceof String)
					{
						aMsg = (String) msg.obj;
					}
					
					CommonUtils.showToast(outer.m_Activity, aMsg);
					LogUtil.d(TAG, aMsg + ": " + msg.arg2);
					return;
				}
				
				switch (msg.what)
				{
					case 32102:
						CommonUtils.showToast(outer.m_Activity, "获取用户基本信息失败");
						break;
					case 33201:
						// The user is read from UserInfoManager, not from msg.obj, so the manager
						// must already hold the fetched user when this message arrives.
						outer.mUser = outer.mUserInfoManager.getCurrentUser();
						outer.updateUI();
						break;
					case 31102:
						CommonUtils.showToast(outer.m_Activity, "请求注销用户失败");
						break;
					case 31101:
						LogUtil.d(TAG, "logout success");
						// Cleared before switching to the login screen so that later replies from
						// the shared manager do not reach a fragment that is no longer shown.
						outer.mUserInfoRequestManager.setHandler(null);
						outer.m_ViewManager.ChangeFragment(
								JaldeDorFragmentManager.FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null, true);
						break;
					case 33202:
						String aMsg = null;
						if (msg.obj instanceof String)
						{
							aMsg = (String) msg.obj;
						}
						CommonUtils.showToast(outer.m_Activity, aMsg);
						break;
				}
			}
		}
	}
	
	/**
	 * Delays the user fetch. AnimationFinished posts an empty message here so the request starts
	 * after the switch animation, not during it. The what value is ignored.
	 */
	static class PostHandler extends Handler
	{
		private WeakReference<JaldeDorAccountFragment>	mOuterRef;
		
		public PostHandler(JaldeDorAccountFragment outer)
		{
			mOuterRef = new WeakReference<JaldeDorAccountFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			JaldeDorAccountFragment outer = mOuterRef.get();
			//界面已创建时才请求数据
			if (outer != null && outer.m_ContentView != null)
			{
				/*获取用户个人基本信息*/
				outer.mUserInfoRequestManager.requestGetUser(
						outer.mUserInfoManager.readCurrentJaldeDorIDFromSp(), null);
				outer.mWaitingDialog.show();
			}
		}
	}
	
	private static final String			TAG							= JaldeDorAccountFragment.class
																			.getName();
	private AccountHandler				mHandler					= null;
	private PostHandler					mPostHandler				= null;
	private UserInfoRequestManager		mUserInfoRequestManager		= null;
	private UserInfoManager				mUserInfoManager			= null;
	private JaldeDorWaitingDialog			mWaitingDialog				= null;
	
	private ImageView					mIvBack						= null;
	private TextView					mTvTitle					= null;
	private JaldeDorNetworkImageView		mIvPersonAvatar				= null;
	private TextView					mTvAchieveTitle				= null;
	private TextView					mTvNickname					= null;
	private RelativeLayout				mRlPersonalInfo				= null;
	private RelativeLayout				mRlHealthInfo				= null;
	private RelativeLayout				mRlSecurityInfo				= null;
	private RelativeLayout				mRlSetting					= null;
	private ScrollView					mScrollView					= null;
	
	private Button						mBtnLogout					= null;
	
	/** 用户基本信息 */
	private User						mUser						= null;
	
	@Override
	public void LoadResources(ViewGroup aParent)
	{
		// attachToRoot is false, so aParent is used only for inflation and the view is not added
		// to it here. The match-parent params set next replace whatever the inflater derived.
		m_ContentView = m_Inflater.inflate(R.layout.account_user_account_view, aParent, false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);
		// init looks up child views in m_ContentView, so it must come after the inflate.
		init();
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
	
	/**
	 * 初始化
	 */
	private void init()
	{
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
		// Not cancelable, so the user cannot close it. It goes away only when AccountHandler
		// receives a reply.
		mWaitingDialog.setCancelable(false);
		
		mScrollView = (ScrollView) m_ContentView.findViewById(R.id.sv_id_account_info_scroll);
		
		//顶部返回键
		View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mIvBack = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
		// The back icon and title are null-checked, but the avatar, text, row and button views
		// below are used directly, so the layout must contain those ids.
		if (mIvBack != null)
		{
			mIvBack.setImageResource(R.drawable.icon_top_back);
		}
		
		mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		if (mTvTitle != null)
		{
			mTvTitle.setText(m_Activity.getResources().getString(R.string.account_my_jaldedor_string));
		}
		
		//个人信息，显示用户用户头像，获得成就或级别，昵称
		mIvPersonAvatar = (JaldeDorNetworkImageView) m_ContentView
				.findViewById(R.id.iv_id_personal_jaldedor_info_Avatar);
		//设置网络圆角图片
		mIvPersonAvatar.setRoundImageFlag(true);
		mTvAchieveTitle = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_jaldedor_info_achieve_title);
		mTvNickname = (TextView) m_ContentView.findViewById(R.id.tv_id_personal_jaldedor_info_nickname);
		
		//进入设置各类用户详细信息的界面
		mRlPersonalInfo = (RelativeLayout) m_ContentView
				.findViewById(R.id.tv_id_personal_jaldedor_info_personal_info);
		mRlHealthInfo = (RelativeLayout) m_ContentView
				.findViewById(R.id.tv_id_personal_jaldedor_info_health_info);
		mRlSecurityInfo = (RelativeLayout) m_ContentView
				.findViewById(R.id.tv_id_personal_jaldedor_info_security_info);
		mRlSetting = (RelativeLayout) m_ContentView
				.findViewById(R.id.tv_id_personal_jaldedor_info_setting);
		
		mBtnLogout = (Button) m_ContentView.findViewById(R.id.rl_id_persional_info_logout);
		
		mRlPersonalInfo.setOnClickListener(this);
		mRlHealthInfo.setOnClickListener(this);
		mRlSecurityInfo.setOnClickListener(this);
		mRlSetting.setOnClickListener(this);
		m_ContentView.findViewById(R.id.tv_id_personal_jaldedor_info_assistant).setOnClickListener(this);
		mBtnLogout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		
			case R.id.iv_id_account_title_back_parent:
				m_ViewManager.GoBack();
				break;
			case R.id.tv_id_personal_jaldedor_info_personal_info:
				Bundle bundle = new Bundle();
				// Passes the loaded user under "userinfokey". mUser is still null if no successful
				// fetch has arrived yet.
				bundle.putSerializable("userinfokey", mUser);
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(
						JaldeDorFragmentManager.FragmentTag.ACCOUNT_PERSONAL_INFO_FRAGMENT, false,
						bundle, true);
				break;
			case R.id.tv_id_personal_jaldedor_info_health_info:
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(
						JaldeDorFragmentManager.FragmentTag.ACCOUNT_HEALTHINFO_FRAGMENT, false, null,
						true);
				break;
			case R.id.tv_id_personal_jaldedor_info_security_info:
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(
						JaldeDorFragmentManager.FragmentTag.ACCOUNT_SECURITY_FRAGMENT, false, null,
						true);
				break;
			case R.id.tv_id_personal_jaldedor_info_setting:
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(
						JaldeDorFragmentManager.FragmentTag.ACCOUNT_SETTINGFRAGMENT, false, null,
						true);
				break;
			case R.id.tv_id_personal_jaldedor_info_assistant:
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_ASSISTENT_FRAGMENT, false, null, true);
				break;
			case R.id.rl_id_persional_info_logout:
				// Logout is asynchronous. The switch to the login screen happens only when
				// AccountHandler gets the success reply, and a failure leaves the user here with a
				// toast.
				mUserInfoRequestManager.requestLogout(
						mUserInfoManager.readCurrentJaldeDorIDFromSp(), null);
				mWaitingDialog.show();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		
	}
	
	@Override
	public void updateFragment(Bundle aBundle)
	{
		// New handlers are made on every update, and the shared request manager is pointed at the
		// new AccountHandler, because another screen may have left its own handler set.
		mHandler = new AccountHandler(this);
		mPostHandler = new PostHandler(this);
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		//在此重新设定用户信息请求管理类的handler，因为还是有可能有其它类型的fragment使用过该管理类
		mUserInfoRequestManager.setHandler(mHandler);
		
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);
		
		mBundle = aBundle;
		//该fragment显示时，假若有上一次的残留显示，先清除
		reset();
		//复位scrollview的显示位置
		if (mScrollView != null)
		{
			// Each time the screen is updated it scrolls back to the top, so it does not open at
			// the old scroll position.
			mScrollView.scrollTo(0, 0);
		}
	}
	
	@Override
	public void hideFragment()
	{
	}
	
	private void updateUI()
	{
		// Skips when the views are not built or no user is loaded. Otherwise the avatar URL is the
		// base URL, a slash and the photo name, so base B with photo p.jpg gives B/p.jpg, and it
		// is loaded through the non-caching image loader.
		if (m_ContentView == null || mUser == null)
		{
			return;
		}
		//设置网络图片
		mIvPersonAvatar.setImageUrl(
				new StringBuilder(String.valueOf(Urls.PERMISSIONS_BASIC_URL)).append("/")
						.append(mUser.getPhoto()).toString(),
				BitmapCacheManager.getInstance().getImageLoaderNoCache());
		
		mTvAchieveTitle.setText(mUser.getPreNickName());
		mTvNickname.setText(mUser.getNickName());
	}
	
	/**
	 * 复位UI
	 */
	private void reset()
	{
		if (m_ContentView != null)
		{
			// Only the two texts are cleared. The avatar keeps its last image until updateUI sets
			// a new URL.
			mTvAchieveTitle.setText("");
			mTvNickname.setText("");
		}
	}
	
	@Override
	public void onFragmentShow()
	{
		//确保成功创建界面后，才在正式显示该界面时请求更新用户基本信息
		if (m_ContentView != null)
		{
			//请求获取用户基本信息
			mUserInfoRequestManager.requestGetUser(
					mUserInfoManager.readCurrentJaldeDorIDFromSp(), null);
			// Shown before the reply arrives and closed by AccountHandler. The request's outcome
			// is only known through that handler.
			mWaitingDialog.show();
		}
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
	
	/**
	 * 当前用户变化时刷新界面
	 */
	@Override
	public void notifyUserChange()
	{
		if (mUserInfoManager != null)
		{
			// This is the CurrentUserChangeListner callback. The null check covers a call that
			// comes before updateFragment has fetched the manager.
			mUser = mUserInfoManager.getCurrentUser();
			updateUI();
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	private void release()
	{
		// Drops the references to views, managers, handlers and the loaded user so they can be
		// collected. PostHandler and updateUI check m_ContentView and skip their work once it is
		// null.
		m_ContentView = null;
		//清除掉mHandler这个弱引用
		mHandler = null;
		mUserInfoRequestManager = null;
		mUserInfoManager = null;
		mWaitingDialog = null;
		mIvBack = null;
		mTvTitle = null;
		mIvPersonAvatar = null;
		mTvAchieveTitle = null;
		mTvNickname = null;
		mRlPersonalInfo = null;
		mRlHealthInfo = null;
		mRlSecurityInfo = null;
		mRlSetting = null;
		mScrollView = null;
		mBtnLogout = null;
		mUser = null;
		mPostHandler = null;
	}
	
}
