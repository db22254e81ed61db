/*
 * Drives a screen for changing the logged-in account's password. LoadResources builds the view and
 * wires the back area and the title's right-hand text as click targets. updateFragment fetches the
 * two account singletons, registers a fresh reply handler and clears the inputs, so it must run
 * before the first submit click. onClick checks the three fields and sends the save request.
 * AmendPasswordHandler then closes the waiting dialog, reports errors, and on success updates the
 * stored password and navigates back.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

/**
 * 修改当前已登录的账号密码界面
 */
public class JaldeDorAmendPasswdFragment extends JaldeDorBaseFragment implements View.OnClickListener {

    /**
     * Also read by the static handler class for its success log line.
     */
    private static String TAG = JaldeDorAmendPasswdFragment.class.getName();

    private ViewGroup mRootParent = null;
    private UserInfoRequestManager mUserInfoRequestManager;
    private UserInfoManager mUserInfoManager;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mIvRight;
    private EditText mEtCurrentPsw;
    private EditText mEtNewPsw;
    private EditText mEtVerifyNewPsw;
    private JaldeDorWaitingDialog mWaitDlg = null;
    private AmendPasswordHandler mHandler = null;

    @Override
    public void LoadResources(ViewGroup aParent) {
        mRootParent = aParent;
        // Built once per LoadResources call and reused. onClick shows it after sending a request,
        // and handleMessage dismisses it on every reply it receives while the fragment is
        // reachable.
        mWaitDlg = new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
        // The parent is passed only for layout parameters; the view is not attached here, and the
        // parameters are replaced just below.
        m_ContentView = m_Inflater.inflate(R.layout.account_user_amend_password_view, mRootParent, false);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        m_ContentView.setLayoutParams(lp);

        View mIvBackParent = m_ContentView
                .findViewById(R.id.iv_id_account_title_back_parent);
        mIvBackParent.setOnClickListener(this);

        mIvBack = (ImageView) m_ContentView
                .findViewById(R.id.iv_id_account_title_back);
        mTvTitle = (TextView) m_ContentView
                .findViewById(R.id.tv_id_account_title_middle_text);
        mIvRight = (TextView) m_ContentView
                .findViewById(R.id.tv_id_account_title_right);
        if (mTvTitle != null) {
            mTvTitle.setText(m_Activity.getResources().getString(R.string.login_problem_modify_psw));
        }
        if (mIvRight != null) {
            mIvRight.setVisibility(View.VISIBLE);
        }
        mEtCurrentPsw = (EditText) m_ContentView
                .findViewById(R.id.id_amend_passwd_current_value);
        mEtNewPsw = (EditText) m_ContentView
                .findViewById(R.id.id_amend_passwd_new_value);
        mEtVerifyNewPsw = (EditText) m_ContentView
                .findViewById(R.id.id_amend_passwd_verify_new_value);
        mIvRight.setOnClickListener(this);
        onFragmentShow();
    }

    @Override
    public void onFragmentShow() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_id_account_title_back_parent:
                // Detaches the handler before leaving, as the success path in handleMessage does.
                mUserInfoRequestManager.setHandler(null);
                m_ViewManager.GoBack();
                break;
            case R.id.tv_id_account_title_right:
                // Trimming makes whitespace-only input count as empty. For example, "   " becomes
                // "" and triggers the toast, with no request sent.
                String currentPsw = mEtCurrentPsw.getText().toString().trim();
                if (TextUtils.isEmpty(currentPsw)) {
                    CommonUtils.showToast(m_Activity, "请输入当前密码");
                    return;
                }

                String newPsw = mEtNewPsw.getText().toString().trim();
                if (TextUtils.isEmpty(newPsw)) {
                    CommonUtils.showToast(m_Activity, "请输入新密码");
                    return;
                }

                String newVerifyPsw = mEtVerifyNewPsw.getText().toString().trim();
                if (TextUtils.isEmpty(newVerifyPsw)) {
                    CommonUtils.showToast(m_Activity, "请再次输入新密码");
                    return;
                }

                // Only an exact match proceeds. For example, "abc1" against "abc2" shows the
                // mismatch toast, and neither a request nor the dialog follows. On a match, the
                // confirmed value is sent, which equals newPsw.
                if (newPsw != null && newPsw.equals(newVerifyPsw)) {
                    mUserInfoRequestManager.requestSavePassword(mUserInfoManager.readCurrentJaldeDorIDFromSp(),
                            currentPsw, newVerifyPsw, null);
                    mWaitDlg.show();
                    break;
                } else {
                    CommonUtils.showToast(m_Activity, "两次输入新密码不一致,请重新输入");
                    break;
                }
        }
    }

    @Override
    public void hideFragment() {

    }

    @Override
    public boolean GoBack() {
        return false;
    }

    @Override
    public void onFragmentHide() {

    }

    @Override
    public void updateFragment(Bundle aBundle) {
        // A new handler is created and registered on every update. The request manager and the
        // user manager are only assigned here, and onClick and handleMessage both dereference
        // them.
        mHandler = new AmendPasswordHandler(this);
        mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
        mUserInfoRequestManager.setHandler(mHandler);
        mUserInfoManager = UserInfoManager.getInstance(m_Activity);
        // Clears any text left from an earlier visit, so each display starts with empty fields.
        if (null != mEtCurrentPsw) {
            mEtCurrentPsw.setText("");
        }

        if (null != mEtNewPsw) {
            mEtNewPsw.setText("");
        }

        if (null != mEtVerifyNewPsw) {
            mEtVerifyNewPsw.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static, holding the fragment only weakly, so a queued reply does not keep the fragment
     * strongly reachable.
     */
    static class AmendPasswordHandler extends Handler {
        private WeakReference<JaldeDorAmendPasswdFragment> mOuterRef;

        public AmendPasswordHandler(JaldeDorAmendPasswdFragment outer) {
            mOuterRef = new WeakReference<JaldeDorAmendPasswdFragment>(
                    outer);

        }

        @Override
        public void handleMessage(Message msg) {
            JaldeDorAmendPasswdFragment outer = mOuterRef.get();
            // Once the fragment has been collected, the message is dropped without touching the
            // dialog.
            if (outer == null) {
                return;
            }
            outer.mWaitDlg.dismiss();
            // arg2 is 0 on success, otherwise obj may carry an error message
            if (msg.arg2 != 0) {
                String errorMsg = null;
                if (msg.obj instanceof String) {
                    errorMsg = (String) msg.obj;
                }
                // The text is passed as is, and it is null when obj is absent or not a String.
                CommonUtils.showToast(outer.m_Activity, errorMsg);
            } else {
                switch (msg.what) {
                    case 31601: // save password succeeded
                        LogUtil.d(TAG, "修改密码成功");
                        String account = outer.mUserInfoManager.readCurrentAccountFromSp();
                        // The stored password is rewritten only when one was already stored for
                        // the current account; an empty stored value stays empty. The new value is
                        // read from the field when the reply arrives, not when the request was
                        // sent.
                        if (!TextUtils.isEmpty(outer.mUserInfoManager.readCurrentUserPasswordFromSp(account))) {
                            outer.mUserInfoManager.writeCurrentUserPassword2Sp(account, outer.mEtNewPsw.getText().toString().trim());
                        }
                        outer.mUserInfoRequestManager.setHandler(null);
                        outer.m_ViewManager.GoBack();
                        break;
                    case 31602: // save password failed
                        // The screen stays open so the user can retry. Any other what value with
                        // arg2 equal to 0 only closes the dialog.
                        CommonUtils.showToast(outer.m_Activity, "请求保存密码失败");
                        break;
                }
            }
        }
    }

    @Override
    public void AnimationFinished() {
    }

    /**
     * Drops every view and manager reference. After this, LoadResources and updateFragment must
     * both run again before clicks or replies can be handled, since both paths dereference these
     * fields.
     */
    public void release() {
        m_ContentView = null;
        mUserInfoRequestManager = null;
        mUserInfoManager = null;
        mIvBack = null;
        mTvTitle = null;
        mIvRight = null;
        mEtCurrentPsw = null;
        mEtNewPsw = null;
        mEtVerifyNewPsw = null;
        mWaitDlg = null;
        mHandler = null;
        mRootParent = null;
    }
}
