/*
 * Screen for binding an email address to the current account: it inflates its layout, reads the
 * security info from the bundle and shows a masked form of any address already bound. The
 * verification-code button checks the password and email, starts a 60-second countdown thread and
 * asks the request manager for a code. The title's right-hand view checks the email and code, then
 * requests the binding. Replies come back through responseReceived, which parses a ResultBean and
 * forwards it to BindMailHandler, and that handler also applies the countdown ticks to the button.
 * updateFragment must run before any click, because it creates the handler and looks up the
 * manager singletons that onClick uses.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.account.serverdata.UserSecurity;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.VolleyHttpResponseObserver;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

public class JaldeDorBindMailFragment extends JaldeDorBaseFragment implements View.OnClickListener,
																		  VolleyHttpResponseObserver
{
	/**
	 * Local countdown message codes; they must stay distinct from the server event codes (30101
	 * and others) that BindMailHandler also switches on, or a reply would be handled as a
	 * countdown tick.
	 */
	public static final int BINDMAILHANDLERBASE     = 2000;
	public static final int HANDLER_EVENT_TIME 		= BINDMAILHANDLERBASE + 1;
	public static final int HANDLER_EVENT_CODE 		= BINDMAILHANDLERBASE + 2;
	
	/**
	 * Seconds left in the countdown; written by the background thread and read by the handler when
	 * it relabels the button.
	 */
	private int				m_nTimeNum				= 0;
	private JaldeDorWaitingDialog mWaitingDialog;
	private UserInfoRequestManager	mUserInfoRequestManager;
	private UserInfoManager mUserInfoManager;
	
	private ImageView mIvBack;
	private TextView mTvTitle;
	private TextView mIvRight;
	private TextView mTvBoundEmail;
	private EditText mEtNewEmail;
	private EditText mEtPassword;
	private EditText mEtVerifyCode;
	private Button mBtnRequestCode;
	private UserSecurity mUserSecurity;

	private BindMailHandler mHandler;
	
	private ViewGroup mRootParent;
	
	/**
	 * Ordinal into FragmentTag of the screen that opened this one; -1 means none was given, and
	 * then a successful bind simply goes back.
	 */
	private int mLastFragment = -1;

	@Override
	public void LoadResources(ViewGroup aParent) {
		// Kept so init can inflate against the parent without attaching to it; init must run
		// before updateUI, which reads the views that init looks up.
		mRootParent = aParent;
		init();
		updateUI();
	}

	private void init() {
		mWaitingDialog = new JaldeDorWaitingDialog( m_Activity , null , null , null , 0 , null , null , null );
		m_ContentView  = m_Inflater.inflate( R.layout.account_user_bind_email_view , mRootParent , false );
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( 
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);
		
		// Same bundle keys as updateFragment, so either path can supply the security info and the
		// previous screen.
		if( mBundle != null ) {
			mUserSecurity = (UserSecurity)mBundle.getSerializable("securityinfo");
			mLastFragment = mBundle.getInt("lastfragment", -1);
		}
		
		mIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
		mTvTitle = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		if( mTvTitle != null ) {
			mTvTitle.setText(m_Activity.getResources().getString(R.string.string_bind_email));
		}
		mIvRight = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_right);
		if( mIvRight != null ) {
			mIvRight.setVisibility(View.VISIBLE);
		}
		
		mTvBoundEmail = (TextView)m_ContentView.findViewById(R.id.tv_id_account_bind_email_value);
		mEtNewEmail = (EditText)m_ContentView.findViewById(R.id.et_id_account_bind_email_new_email_value);
		mEtPassword = (EditText)m_ContentView.findViewById(R.id.et_id_account_bind_email_password_value);
		mEtVerifyCode = (EditText)m_ContentView.findViewById(R.id.et_id_account_bind_email_verify_code_value);
		mBtnRequestCode = (Button)m_ContentView.findViewById(R.id.btn_id_account_bind_email_get_verify_code_button);
		
		View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		
		mIvBackParent.setOnClickListener(this);
		mIvRight.setOnClickListener(this);
		mBtnRequestCode.setOnClickListener(this);
		
		onFragmentShow();
	}
	
	private void updateUI() {
		if( mTvBoundEmail != null ) {
			String prompt = null;
			if( mUserSecurity != null ) {
				String mark = "@";
				String bindEmail = mUserSecurity.getEmail();
				if( bindEmail != null ) {
					int index = bindEmail.indexOf(mark);
					// Masked form: first char, "***", the char before '@', then the domain part
					if( index > 0 ) {
						prompt = new StringBuilder(bindEmail.substring(0, 1)).append("***").
								append(bindEmail.substring(index - 1, index)).append(bindEmail.substring(index)).toString();
					}
				}
			}

			RelativeLayout rlEmail = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_account_bind_email);
			// prompt stays null when there is no security info, no email, no '@', or '@' at index
			// 0; the whole row is then hidden rather than left blank.
			if( prompt == null || prompt.length() < 1 ) {
				if( rlEmail != null ) {
					rlEmail.setVisibility(View.GONE);
				}
			} else {
				if( rlEmail != null ) {
					rlEmail.setVisibility(View.VISIBLE);
				}
				mTvBoundEmail.setText(prompt);
			}
		}
	}
	
	@Override
	public void onClick( View v ) {
		int id = v.getId();
		switch( id ) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		// Bind request: the email must be non-empty and well formed and the code non-empty; each
		// failed check shows a toast and stops. The password field is not sent here. The waiting
		// dialog is dismissed when the reply reaches the handler.
		case R.id.tv_id_account_title_right:
			String inputEmail = mEtNewEmail.getText().toString().trim();
			if( TextUtils.isEmpty(inputEmail) ) {
				CommonUtils.showToast(m_Activity, "请输入要绑定的邮箱");
				break;
			}
			if( !FileUtil.isMailString(inputEmail) ) {
				CommonUtils.showToast(m_Activity, "输入的邮箱格式不正确,请重新输入");
				break;
			}
			String inputVerifyCode = mEtVerifyCode.getText().toString().trim();
			if( TextUtils.isEmpty(inputVerifyCode) ) {
				CommonUtils.showToast(m_Activity, "请输入邮箱中的验证码");
				break;
			}
			mWaitingDialog.show();
			mUserInfoRequestManager.requestBindingEmail(mUserInfoManager.readCurrentJaldeDorIDFromSp(), 
					inputEmail, inputVerifyCode, null);
			break;
		// Code request: the password and email are checked first. The button is disabled and the
		// countdown started before sending, so it cannot be tapped again until HANDLER_EVENT_CODE
		// re-enables it about 60 seconds later.
		case R.id.btn_id_account_bind_email_get_verify_code_button:
			String inputedPassword = mEtPassword.getText().toString().trim();
			if( TextUtils.isEmpty(inputedPassword) ) {
				CommonUtils.showToast(m_Activity, "请输入密码");
				break;
			}
			inputEmail = mEtNewEmail.getText().toString().trim();
			if( TextUtils.isEmpty(inputEmail) ) {
				CommonUtils.showToast(m_Activity, "请输入要绑定的邮箱");
				break;
			}
			if( !FileUtil.isMailString(inputEmail) ) {
				CommonUtils.showToast(m_Activity, "输入的邮箱格式不正确,请重新输入");
				break;
			}
			
			mBtnRequestCode.setEnabled(false);
			time_thread();
			mWaitingDialog.show();
			mUserInfoRequestManager.requestGetBindingEmailVerificationCode(mUserInfoManager.readCurrentJaldeDorIDFromSp(), 
					inputEmail, inputedPassword, null);
			break;
		}
	}
	
	/**
	 * Posts one tick per second with m_nTimeNum counting 59 down to 0, which is 60 ticks, and then
	 * posts HANDLER_EVENT_CODE. mHandler is re-read before each post, so clearing it stops further
	 * messages. An interrupt is only logged, and the loop keeps counting.
	 */
	public void time_thread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for( int i = 59; i >= 0; --i ) {
					m_nTimeNum = i;
					if( mHandler != null ) {
						mHandler.sendEmptyMessage(HANDLER_EVENT_TIME);
					}
					try {
						Thread.sleep(1000);
					} catch( InterruptedException e ) {
						e.printStackTrace();
					}
				}
				if( mHandler != null ) {
					mHandler.sendEmptyMessage(HANDLER_EVENT_CODE);
				}
			}
		}).start();
	}

	@Override
	public void onFragmentShow() {
	}

	@Override
	public void onFragmentHide() {
	}

	@Override
	public void AnimationFinished() {
	}
	
	@Override
	public boolean GoBack() {
		// Detaches this fragment's handler from the shared request manager, so replies that arrive
		// after leaving are not delivered here.
		mUserInfoRequestManager.setHandler(null);
		return false;
	}

	@Override
	public void updateFragment( Bundle aBundle ) {
		// A new handler is created on each update and registered with the singleton manager,
		// replacing whatever handler the manager held before.
		mHandler = new BindMailHandler(this);
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		mUserInfoRequestManager.setHandler(mHandler);
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);

		mBundle = aBundle;
		if( mBundle != null ) {
			mUserSecurity = (UserSecurity)mBundle.getSerializable("securityinfo");
			mLastFragment = aBundle.getInt("lastfragment", -1);
		}
		updateUI();
	}

	@Override
	public void hideFragment() {
		
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	/**
	 * Drops view, manager and handler references; once mHandler is null, the countdown thread
	 * posts nothing more.
	 */
	private void release() {
		m_ContentView  			= null;
		mWaitingDialog 			= null;
		mUserInfoRequestManager	= null;
		mUserInfoManager = null;
		mIvBack 				= null;
		mTvTitle 				= null;
		mIvRight 				= null;
		mTvBoundEmail 			= null;
		mEtNewEmail 			= null;
		mEtPassword 			= null;
		mEtVerifyCode 			= null;
		mBtnRequestCode 		= null;
		mUserSecurity 			= null;
		mHandler 				= null;
		mRootParent = null;
	}

	@Override
	public void responseReceived( int aErrorCode, int event, Object aObj ) {
		// When aErrorCode is nonzero or the body does not parse, code stays -1 and msg and result
		// stay null. The long code is narrowed to int for the message.
		long code = -1L;
		String msg = null;
		Object result = null;
		if( aErrorCode == 0 ) {
			String resultStr = (String) aObj;
			ResultBean<?> resultBean = JsonTool.getObject(resultStr, ResultBean.class);
			if( resultBean != null ) {
				code = resultBean.getCode();
				msg = resultBean.getMsg();
				result = resultBean.getResult();
			}
		}
		CommonUtils.sendHandlerMsg(mHandler, event, aErrorCode, (int) code, msg, result);
	}
	
	/**
	 * Bound to the looper of the thread that constructs it in updateFragment, so ticks posted from
	 * the countdown thread are applied on that thread.
	 */
	static class BindMailHandler extends Handler {
		private WeakReference<JaldeDorBindMailFragment> mOuterRef;
		
		public BindMailHandler( JaldeDorBindMailFragment outer ) {
			mOuterRef = new WeakReference<JaldeDorBindMailFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg) {
			// Every message except the local countdown events dismisses the waiting
			// dialog. The weak reference lets the fragment be collected while the countdown thread
			// still posts; a cleared reference drops the message.
			JaldeDorBindMailFragment outer = mOuterRef.get();
			if( outer != null ) {
				if( msg.what != HANDLER_EVENT_TIME && msg.what != HANDLER_EVENT_CODE ) {
					outer.mWaitingDialog.dismiss();
				}
				// A nonzero arg2 counts as an error: the message text is shown if obj is a String,
				// and no event case runs. Countdown messages come from sendEmptyMessage, so their
				// arg2 is 0.
				if( msg.arg2 != 0 ) {
					String errorMsg = null;
					if( msg.obj instanceof String )
						errorMsg = (String)msg.obj;
					CommonUtils.showToast(outer.m_Activity, errorMsg);
					return;
				}
				switch( msg.what ) {
				case HANDLER_EVENT_CODE:
					if( outer.mBtnRequestCode != null ) {
						outer.mBtnRequestCode.setEnabled(true);
						outer.mBtnRequestCode.setText("获取验证码");
					}
					break;
				case HANDLER_EVENT_TIME:
					if( outer.mBtnRequestCode != null ) {
						outer.mBtnRequestCode.setText("获取验证码(" + outer.m_nTimeNum + ")");
					}
					break;
				// Bind succeeded. If this screen was opened from the registration base-info
				// screen, it switches to the navigation fragment; otherwise, including
				// mLastFragment == -1, it goes back.
				case 30101:
					CommonUtils.showToast(outer.m_Activity,"邮箱绑定成功");
					if( outer.mLastFragment != -1 ) {
						// mLastFragment is used directly as an index into values(), so it must be
						// a valid ordinal.
						JaldeDorFragmentManager.FragmentTag fragmentTag = JaldeDorFragmentManager.FragmentTag.values()[outer.mLastFragment];
						if( fragmentTag == JaldeDorFragmentManager.FragmentTag.ACCOUNT_REGISTERBASEINFO_FRAGMENT ) {
							outer.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT, false, null, true);
						} else {
							outer.m_ViewManager.GoBack();
						}
					} else {
						outer.m_ViewManager.GoBack();
					}
					break;
				case 30102:
					CommonUtils.showToast(outer.m_Activity,"请求绑定邮箱失败");
					break;
				case 30401:
					CommonUtils.showToast(outer.m_Activity,"验证码已经发送到绑定邮箱");
					break;
				case 30402:
					// The code request failed: when arg1 is 200, the server-supplied text from obj
					// is shown; otherwise a generic failure toast is shown.
					if( msg.arg1 == 200 ) {
						String resultMsg = null;
						if( msg.obj instanceof String ) {
							resultMsg = (String)msg.obj;
						}
						CommonUtils.showToast(outer.m_Activity, resultMsg);
					} else {
						CommonUtils.showToast(outer.m_Activity, "请求获取验证码失败");
					}
					break;
				}
			}
		}
	}
}
