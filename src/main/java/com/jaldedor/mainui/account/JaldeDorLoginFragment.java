/*
 * Runs the account login screen: it fills the account and password fields from saved preferences,
 * checks the user's input, and sends a login request while a waiting dialog is shown. The network
 * reply comes back through responseReceived, which reads the code, message and result from the
 * JSON and posts them to LoginHandler. LoginHandler closes the dialog, then saves the account,
 * shows a toast or switches fragments depending on the event. updateFragment must run before any
 * click, because it creates the handler and gets both managers; updateUI does nothing until they
 * exist.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.VolleyHttpResponseObserver;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

/**
 * Serves as the click listener for its own views, the HTTP response observer for login requests,
 * and the back listener of its waiting dialog.
 */
public class JaldeDorLoginFragment extends JaldeDorBaseFragment implements View.OnClickListener, VolleyHttpResponseObserver, JaldeDorWaitingDialog.WaitDialogBack {
    /**
     * Also used as the request tag: requestLogin and cancelRequestByTag both receive TAG, so a
     * login started here can be cancelled here.
     */
    private static final String TAG = JaldeDorLoginFragment.class.getName();

    private UserInfoManager      mUserInfoManager;
    private UserInfoRequestManager mUserInfoRequestManager;
    private JaldeDorWaitingDialog  mWaitingDialog;
    /**
     * Created anew in each updateFragment and registered with the request manager;
     * responseReceived posts every reply to it.
     */
    private LoginHandler         mHandler;

    private EditText             mEDJaldedorAccount;
    private EditText             mEDJaldedorPassword;
    private CheckBox             mCbRememberPsw;
    private Button               mLoginBtn;
    private TextView             mForgetPassword;
    private TextView             mGoRegisterAccount;

    /**
     * 用户在发起登陆请求时输入的账号密码
     */
    private String               mLoginAccount;
    /**
     * Set only when the login button passes validation; the handler reads it after a successful
     * reply to decide what password to save.
     */
    private String               mLoginPsw;
    private boolean              mRemembered;

    @Override
    public void LoadResources(ViewGroup aParent) {
    	m_ContentView = m_Inflater.inflate(R.layout.account_user_login_view, aParent, false);
        
        // A wait-only dialog whose back event reaches BackEvent, which cancels the pending login.
        mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        mWaitingDialog.setBacklistener(this);
        
        mEDJaldedorAccount = (EditText) m_ContentView.findViewById(R.id.et_id_user_login_xiniaoid);
        mEDJaldedorPassword = (EditText) m_ContentView.findViewById(R.id.et_id_user_login_xiniaopsw);
        mCbRememberPsw = (CheckBox) m_ContentView.findViewById(R.id.cb_id_user_login_remember_password);
        mCbRememberPsw.setOnClickListener(this);
        mLoginBtn = (Button) m_ContentView.findViewById(R.id.bt_id_user_login_enter);
        mForgetPassword = (TextView) m_ContentView.findViewById(R.id.tv_id_user_login_forget_password);
        mGoRegisterAccount = (TextView) m_ContentView.findViewById(R.id.tv_id_user_login_register_jaldedor_account);

        mLoginBtn.setOnClickListener(this);
        mForgetPassword.setOnClickListener(this);
        mGoRegisterAccount.setOnClickListener(this);

        // On first load the managers may still be null, so updateUI returns early; updateFragment
        // fills the fields later.
        onFragmentShow();
    }

    private void updateUI() {
        // Does nothing until the managers from updateFragment and the views from LoadResources
        // both exist.
        if (mUserInfoManager == null || mEDJaldedorAccount == null || mEDJaldedorPassword == null
        	|| mCbRememberPsw == null) {
        	return;
        }

        // 获取用户登陆信息，并更新登陆界面
        
        mLoginAccount = mUserInfoManager.readCurrentAccountFromSp();
        // The remember flag is stored per account, so the saved password is only shown if that
        // account chose to remember it.
        mRemembered = mUserInfoManager.readUserMemoryPasswordFlagFromSp(mLoginAccount);
        if (mRemembered) {
            mEDJaldedorPassword.setText(mUserInfoManager.readCurrentUserPasswordFromSp(mLoginAccount));
        } else {
        	mEDJaldedorPassword.setText("");
        }
        mEDJaldedorAccount.setText(mLoginAccount);
        mCbRememberPsw.setChecked(mRemembered);
    }

    @Override
    public boolean GoBack() {
    	// Detaches the handler so replies that arrive after leaving this screen are not handled
    	// here.
    	mUserInfoRequestManager.setHandler(null);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_id_user_login_remember_password:
                // The checkbox click only hides the keyboard; its checked state is read later, at
                // login time.
                CommonUtils.hideSoftInput(m_Activity, m_ContentView);
                break;
            case R.id.bt_id_user_login_enter:

                // Input is trimmed, so an account made only of spaces counts as empty and shows
                // the empty-account toast.
                mLoginAccount = mEDJaldedorAccount.getText().toString().trim();
                mLoginPsw = mEDJaldedorPassword.getText().toString().trim();

                if (TextUtils.isEmpty(mLoginAccount)) {
                    CommonUtils.showToast(m_Activity, getString(R.string.account_login_accountempty_alert));
                    break;
                }
                
                if (TextUtils.isEmpty(mLoginPsw)) {
                	CommonUtils.showToast(m_Activity, getString(R.string.account_login_pswempty_alert));
                	break;
                }

            	// The remember flag is saved before the request is sent, whether or not the login
            	// later succeeds.
            	mUserInfoManager.writeUserRememberPasswordFlag2Sp(mLoginAccount, mCbRememberPsw.isChecked());
                // 执行客户端登陆操作
                mWaitingDialog.show();
                // The dialog is shown first so the user cannot act again while the request is
                // pending.
                mUserInfoRequestManager.requestLogin(mLoginAccount, mLoginPsw, TAG);
                
                break;

            case R.id.tv_id_user_login_forget_password:
            	// Stops receiving login replies before switching to the password recovery screen.
            	mUserInfoRequestManager.setHandler(null);
                // 跳转至找回密码界面
                m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_RETRIEVE_PWD_FRAGMENT, false, null, true);
                
                break;
            case R.id.tv_id_user_login_register_jaldedor_account:
            	mUserInfoRequestManager.setHandler(null);
                // 跳转至注册新账号界面
                m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_REGISTER_ACCOUNT_FRAGMENT, false, null, true);
                
                break;
            default:
                break;
        }
    }

    /**
     * 判断字符串是否是符合登录名的要求<br>
     * 满足以下条件之一即可：<br>
     * 1. 是有效的邮箱<br>
     * 2. 符合犀鸟ID的定义
     */
    @SuppressWarnings("unused")
	private boolean isValidAccount(String text) {
        boolean isEmail = FileUtil.isMailString(text);
        String jaldedorReg = "\\d{6,}";
        boolean isJaldeDorID = text.matches(jaldedorReg);
        
        return isEmail || isJaldeDorID;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void back() {
        LogUtil.d(TAG, "account fragment back..........");
    }

    @Override
    public void updateFragment(Bundle b) {
    	// Calling setHandler with the new handler replaces the old one in the request manager.
    	mHandler = new LoginHandler(this);
    	
    	mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
    	mUserInfoRequestManager.setHandler(mHandler);
    	
        mUserInfoManager = UserInfoManager.getInstance(m_Activity);
        updateUI();
    }

    @Override
    public void hideFragment() {
    }

    @Override
    public void responseReceived(int aErrorCode, int event, Object aObj) {
    	
    	// These defaults are posted when the request failed or the JSON did not parse; for
    	// example, a non-zero aErrorCode sends code -1 with no message or result.
    	long code = -1;
    	String msg = null;
    	Object result = null;
    	
    	if (aErrorCode == 0) {
			String response = (String) aObj;
			// A null bean leaves the defaults in place, and aErrorCode is still forwarded as it
			// is.
			ResultBean<?> r = JsonTool.getObject(response, ResultBean.class);
			
			if (r != null) {
				code = r.getCode();
				msg = r.getMsg();
				result = r.getResult();
			}
		}
                
        // The long code is cast to int, so any value outside the int range is truncated. The
        // handler branches on msg.what, msg.arg2 and msg.obj, and sendHandlerMsg fills those
        // fields from these arguments.
        CommonUtils.sendHandlerMsg(mHandler, event, aErrorCode, (int)code, msg, result);
    }

    @Override
    public void onFragmentShow() {
        updateUI();
    }

    @Override
    public void onFragmentHide() {
    }

    @Override
    public void AnimationFinished() {
    	
    }

    @Override
    public void BackEvent() {
        // Pressing back on the waiting dialog marks the user as not logged in and cancels every
        // request tagged with TAG.
        mUserInfoManager.setLoginStatus(UserInfoManager.LoginStatus.NotLogin);
        // 取消TAG标记为TAG的所有请求（取消登陆请求）
        mUserInfoRequestManager.cancelRequestByTag(TAG);
        if (mWaitingDialog != null) {
        	mWaitingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("unused")
	private void release() {
        LogUtil.d("JaldeDorLoginFragment", "JaldeDorLoginFragment:release");

        m_ContentView = null;
        mHandler = null;
        mUserInfoManager = null;
        mUserInfoRequestManager = null;
        mWaitingDialog = null;
        mEDJaldedorAccount = null;
        mEDJaldedorPassword = null;
        mCbRememberPsw = null;
        mLoginBtn = null;
        mForgetPassword = null;
        mGoRegisterAccount = null;
        mLoginAccount = null;
        mLoginPsw = null;
        mRemembered = false;
    }

    /**
     * 业务处理器
     * 
     */
    class LoginHandler extends Handler {
    	
    	/**
    	 * The fragment is read through a weak reference; once it has been cleared, incoming
    	 * messages are ignored.
    	 */
    	private WeakReference<JaldeDorLoginFragment> mOuterRef;
    	
    	public LoginHandler(JaldeDorLoginFragment outer){
    		mOuterRef = new WeakReference<JaldeDorLoginFragment>(outer);
    	}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		JaldeDorLoginFragment outer = mOuterRef.get();
    		if(outer != null){
    			
    			LogUtil.d(TAG, String.valueOf(msg.what));
    			LogUtil.d(TAG, outer);
    			LogUtil.d(TAG, outer.mWaitingDialog);
    			
    			// The dialog is closed for every message, before checking whether it is an error
    			// or which event it is.
    			outer.mWaitingDialog.dismiss();
                // A non-zero arg2 is treated as an error; the toast text is msg.obj if it is a
                // String and null otherwise.
                if (msg.arg2 != 0) {
                    // 发生错误
                	String errorMsg = null;
                	if(msg.obj instanceof String){
                		errorMsg = (String) msg.obj;
                	}
                    CommonUtils.showToast(outer.m_Activity, errorMsg);
                } else {
                    switch (msg.what) {
                        // On success the account is saved, then the password is saved only if the
                        // box is ticked. For example, with the box unticked the stored password
                        // becomes "". After that the handler is detached and the main navigation
                        // screen opens.
                        case 31001:
                            // 登陆成功
                            
                            outer.mUserInfoManager.writeCurrentAccount2Sp(outer.mLoginAccount);
                            if (outer.mCbRememberPsw.isChecked()) {
                            	outer.mUserInfoManager.writeCurrentUserPassword2Sp(outer.mLoginAccount, outer.mLoginPsw);
                            } else {
                            	outer.mUserInfoManager.writeCurrentUserPassword2Sp(outer.mLoginAccount, "");
                            }
                            
                            // 去掉观察者
                    		outer.mUserInfoRequestManager.setHandler(null);
                            // 同时将view切换至主界面                            
                            outer.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT, false, null, true);
                            
                            break;
                        // The server message is added after a fixed failure prefix, or nothing is
                        // added when obj is not a String; the user stays on this screen.
                        case 31002:
                            // 登陆失败
                        	
                        	String resultMsg;
                        	if(msg.obj instanceof String){
                        		resultMsg = (String) msg.obj;
                        	} else {
                        		resultMsg = "";
                        	}
                        	
                            CommonUtils.showToast(outer.m_Activity, "登录失败. " + resultMsg);
                            break;
                        // Saves the account and password the same way as a success, then opens the
                        // page for completing the profile instead of the main screen.
                        case 31003:
                            // 账号未注册
                            outer.mUserInfoManager.writeCurrentAccount2Sp(outer.mLoginAccount);
                            outer.mUserInfoManager.writeCurrentUserPassword2Sp(outer.mLoginAccount, outer.mCbRememberPsw.isChecked() ? outer.mLoginPsw : "");
                        	// 去掉观察者
                        	outer.mUserInfoRequestManager.setHandler(null);
                            // 账号未注册，跳转至完善资料页面
                            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_REGISTERBASEINFO_FRAGMENT, false, null, true);
                            break;
                        default:
                            break;
                    }
                }
    		}
    	}
    }

    /**
     * A clickable text span whose click only writes a log line.
     */
    class ProtocolClickable extends ClickableSpan implements View.OnClickListener {

        @Override
        public void onClick(View widget) {
            LogUtil.d(TAG, "protocol clicked..");

        }

    }
}
