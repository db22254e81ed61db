/*
 * Resets a forgotten password in two steps: the user enters the bound email and asks for a code,
 * then enters that code and the new password twice. A code-request tap checks the email format,
 * starts a 60-second countdown on the button and asks the server whether the email is bound; only
 * when RetrievePwdHandler gets code 30301 does it request the verification code. The reset tap
 * validates the fields and sends the cached email, code and password. responseReceived parses a
 * raw JSON reply into a ResultBean and posts it to mHandler. updateFragment must run before any
 * click, because it creates and registers the handler and sets mUserInfoRequestManager.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.VolleyHttpResponseObserver;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

/**
 * 找回密码界面
 */
public class JaldeDorRetrievePwdFragment extends JaldeDorBaseFragment implements View.OnClickListener, VolleyHttpResponseObserver{
	
    public final static String TAG = JaldeDorRetrievePwdFragment.class.getName();
	
	private ViewGroup mRootParent;
    
	private JaldeDorWaitingDialog mWaitingDialog;
	private UserInfoRequestManager mUserInfoRequestManager;
	
	/**
	 * Used by the handler to open the login screen after a successful reset.
	 */
	private JaldeDorFragmentManager mFragmentManager;
	
	private ImageView mIvBack;
	private TextView mTvTitle;
	private EditText mEtBindEmail;
	private EditText mEtVerificationCode;
	private Button mBtnRequestVerifyCode;
	private EditText mEtNewPsw;
	private EditText mEtVerifyNewPsw;
	private Button mBtnRequestSetting;
	
	/**
	 * Assigned from the email field on every code-request tap, even when validation then fails;
	 * the reset step sends this cached value, not the field's current text.
	 */
	private String mBindedEmail;
	private String mVerificationCode;
	private String mNewPassword;
	private String mVerifyNewPassword;
	
	private RetrievePwdHandler mHandler;
	
	/**
	 * 加载子控件
	 */
	public void LoadResources(ViewGroup aParent) {
		mRootParent = aParent;
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
		mFragmentManager = JaldeDorFragmentManager.GetViewManagerInstance();
        m_ContentView = m_Inflater.inflate(R.layout.account_user_retrieve_psw_view, mRootParent, false);
        // Replaces the inflated layout params with full-size RelativeLayout params.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        m_ContentView.setLayoutParams(lp);
        
        mIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
        mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
        String title = m_Activity.getResources().getString(R.string.account_retrieve_psw_string);
        mTvTitle.setText(title);
        mEtBindEmail = (EditText)m_ContentView.findViewById(R.id.et_id_retrieve_psw_bind_email);
        mEtVerificationCode = (EditText)m_ContentView.findViewById(R.id.et_id_retrieve_psw_verification_code);
        mBtnRequestVerifyCode = (Button)m_ContentView.findViewById(R.id.btn_id_retrieve_psw_request_verification_code);
        mEtNewPsw = (EditText)m_ContentView.findViewById(R.id.id_account_user_retrieve_psw_new_psw_value);
        mEtVerifyNewPsw = (EditText)m_ContentView.findViewById(R.id.et_id_retrieve_psw_verify_new_password);
        mBtnRequestSetting = (Button)m_ContentView.findViewById(R.id.btn_id_retrieve_psw_request_setting);
        View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
        // Listener on the parent area, matched by its id in onClick.
        mIvBackParent.setOnClickListener(this);
        mBtnRequestVerifyCode.setOnClickListener(this);
        mBtnRequestSetting.setOnClickListener(this);
        
        onFragmentShow();
    }
	
	public boolean GoBack() {
		mUserInfoRequestManager.setHandler(null);
		return false;
	}	
	
	@Override
	public void onClick(View v) {
        final int id = v.getId();
		switch (id) {
		case R.id.iv_id_account_title_back_parent:
            mUserInfoRequestManager.setHandler(null);
			// Back always opens the login screen, with the handler detached first.
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_LOGIN_FRAGMENT, true, null, true);
			break;
		case R.id.btn_id_retrieve_psw_request_verification_code:
			// Trimmed, so an address typed with trailing spaces still passes the checks.
			mBindedEmail = mEtBindEmail.getText().toString().trim();
			if (TextUtils.isEmpty(mBindedEmail)) {
				CommonUtils.showToast(m_Activity, "请输入绑定邮箱");
				break;
			}
            // Rejects text that FileUtil.isMailString does not accept as an address.
            boolean ismail = FileUtil.isMailString(mBindedEmail);
            if(!ismail){
                CommonUtils.showToast(m_Activity, "请输入正确的邮箱地址.");
                break;
            }
            //计时器
            mBtnRequestVerifyCode.setEnabled(false);
            ValueAnimator anim = ValueAnimator.ofInt(59, 0);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(60*1000);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mBtnRequestVerifyCode.setEnabled(true);
                    mBtnRequestVerifyCode.setText("获取验证码");
                }
            });
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mBtnRequestVerifyCode.setText("获取验证码(" + animation.getAnimatedValue() + ")");
                }
            });
            anim.start();
			// Only the bound-email check is sent here; the code request follows from the handler
			// on 30301.
			mUserInfoRequestManager.requestCheckBoundEmail(mBindedEmail, null);
			// Shown after the request is sent; the handler dismisses it on the next message.
			mWaitingDialog.show();
			break;
            
		case R.id.btn_id_retrieve_psw_request_setting:
			// Checks the email cached by the last code-request tap; the email field is not re-read
			// here.
			if (TextUtils.isEmpty(mBindedEmail)) {
				CommonUtils.showToast(m_Activity, "请输入绑定邮箱");
				break;
			}
			mVerificationCode = mEtVerificationCode.getText().toString().trim();
			if (TextUtils.isEmpty(mVerificationCode)) {
				CommonUtils.showToast(m_Activity, "请输入验证码");
				break;
			}
			mNewPassword = mEtNewPsw.getText().toString().trim();
			if (TextUtils.isEmpty(mNewPassword)) {
				CommonUtils.showToast(m_Activity, "请输入新密码");
				break;
			}
			mVerifyNewPassword = mEtVerifyNewPsw.getText().toString().trim();
			if (TextUtils.isEmpty(mVerifyNewPassword)) {
				CommonUtils.showToast(m_Activity, "请再次输入新密码");
				break;
			}
			// Compared after trimming, so "abc " and "abc" count as equal.
			if (!mNewPassword.equals(mVerifyNewPassword)) {
				CommonUtils.showToast(m_Activity, "两次输入不一致,请重新输入");
				break;
			}
			// Sends the cached email together with the code and the new password.
			mUserInfoRequestManager.requestResetUserPassword(mBindedEmail, mVerificationCode, mNewPassword, null);
			mWaitingDialog.show();
			break;
		default:
			break;
		}
		
	}


	@Override
	public void updateFragment(Bundle aBundle) {
		// Registering on the shared request manager replaces any handler another screen set.
		mHandler = new RetrievePwdHandler(this);
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		mUserInfoRequestManager.setHandler(mHandler);
		
		// Each field is null until LoadResources creates it, so each clear is guarded.
		if (mEtBindEmail != null) {
			mEtBindEmail.setText("");
		}
		if (mEtVerificationCode != null) {
			mEtVerificationCode.setText("");
		}
		if (mEtNewPsw != null) {
			mEtNewPsw.setText("");
		}
		if (mEtVerifyNewPsw != null) {
			mEtVerifyNewPsw.setText("");
		}
		
		// Clearing the cache means a reset cannot reuse an email entered on an earlier visit
		// without a new code-request tap.
		mBindedEmail = null;
		mVerificationCode = null;
		mNewPassword = null;
		mVerifyNewPassword = null;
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
    
    @Override
    public void onDestroy() {

        super.onDestroy();
    }
    
    private void release() {
    	m_ContentView = null;
    	mWaitingDialog = null;
    	mUserInfoRequestManager = null;
    	mFragmentManager = null;
    	
        mIvBack = null;
        mTvTitle = null;
        mEtBindEmail = null;
        mEtVerificationCode = null;
        mBtnRequestVerifyCode = null;
        mEtNewPsw = null;
        mEtVerifyNewPsw = null;
        mBtnRequestSetting = null;
        
        mBindedEmail = null;
        mVerificationCode = null;
        mNewPassword = null;
        mVerifyNewPassword = null;
        
        mHandler = null;
        mRootParent = null;
    }
	
	/**
	 * Holds the fragment weakly so pending messages do not keep it in memory; handleMessage
	 * returns early once it has been collected.
	 */
	static class RetrievePwdHandler extends Handler {
		private WeakReference<JaldeDorRetrievePwdFragment> mOuterRef;
		
		public RetrievePwdHandler(JaldeDorRetrievePwdFragment outer) {
			mOuterRef = new WeakReference<JaldeDorRetrievePwdFragment>(outer);			
		}
		
		@Override
		public void handleMessage(Message msg) {
			JaldeDorRetrievePwdFragment outer = mOuterRef.get();
			if (outer == null) {
				return;
			}
			
			// Dismissed on every message; the 30301 branch shows it again for the follow-up
			// request.
			outer.mWaitingDialog.dismiss();
	        // A nonzero arg2 marks an error: obj becomes the toast text only when it is a String.
	        if (msg.arg2 != 0) {
	        	String errorMsg = null;
	        	if (msg.obj instanceof String) {
	        		errorMsg = (String)msg.obj;
	        	}
	            CommonUtils.showToast(outer.m_Activity, errorMsg);
	        } else {
	            switch (msg.what) {
	            case 30301:
	        		// Chains the second step, requesting a code for the email cached at tap time.
	        		outer.mUserInfoRequestManager.requestGetEmailVerificationCode(outer.mBindedEmail, null);
	        		outer.mWaitingDialog.show();
	            	break;
	            case 30302:
	            	CommonUtils.showToast(outer.m_Activity, "检查绑定邮箱失败");
	            	break;
	            case 30501:
	            	CommonUtils.showToast(outer.m_Activity, "已经将验证码发送到你的邮箱,请到邮箱查看.");
	            	break;
	            case 30502:
	            	CommonUtils.showToast(outer.m_Activity, "获取验证码失败");
	            	break;
	            case 31301:
                    CommonUtils.showToast(outer.m_Activity, "密码重设成功");
                    // Detaches the handler, then opens the login screen through the singleton
                    // fragment manager.
                    outer.mUserInfoRequestManager.setHandler(null);
                    outer.mFragmentManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_LOGIN_FRAGMENT, false, null, true);
	            	break;
	            case 31302:
                    CommonUtils.showToast(outer.m_Activity, "密码重设失败");
	            	break;
	            default:
	            	outer.mWaitingDialog.dismiss();
	            	break;
	            }
	        }		
		}
	}
	
    /**
     * 请求处理对应的回调
     *
     * @param aErrorCode 错误码
     */
    @Override
    public void responseReceived(int aErrorCode, int event, Object aObj) {
        // These defaults are what gets posted when aErrorCode is nonzero or the JSON does not
        // parse into a ResultBean.
        long resultCode = -1;
        String resultMsg = null;
        Object o = null;
        if (aErrorCode == 0) {
        	String resultStr = (String) aObj;
        	// Parsed as a raw ResultBean, so getResult's type is not checked here.
        	ResultBean<?> result = JsonTool.getObject(resultStr, ResultBean.class);
            if (result != null) {
            	resultCode = result.getCode();
                resultMsg = result.getMsg();
                o = result.getResult();
            }
        }
        
        // The long code is cast to int, so values outside the int range wrap; e.g. 4294967297L
        // becomes 1.
        CommonUtils.sendHandlerMsg(mHandler, event, aErrorCode, (int)resultCode, resultMsg, o);       
    }

	


}
