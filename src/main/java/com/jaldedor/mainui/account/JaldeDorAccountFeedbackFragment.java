/*
 * Collects a feedback text plus optional phone, QQ and email, sends them through
 * UserInfoRequestManager and reports the result with a toast. LoadResources inflates the layout
 * and builds the waiting dialog. updateFragment must run before any submit, because it creates the
 * handler, registers it with the request manager and clears the inputs. A submit click checks the
 * text, starts a request tagged with TAG and shows the dialog. The handler's reply dismisses the
 * dialog, while BackEvent cancels the tagged request and dismisses it too.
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
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

public class JaldeDorAccountFeedbackFragment extends JaldeDorBaseFragment implements View.OnClickListener, JaldeDorWaitingDialog.WaitDialogBack {

    /**
     * Passed with every feedback request so that BackEvent can cancel the requests started from
     * this screen by the same tag.
     */
    private static final String TAG = JaldeDorAccountFeedbackFragment.class.getName();

    private JaldeDorWaitingDialog    m_WaitingDialog;
    private FeedbackHandler        m_Handler;
    private UserInfoRequestManager m_UserInfoRequestManager;

    //Layout:
    private ImageView     mIvBack;        //返回按钮
    private TextView      mTvTitle;        //标题
    private EditText      mEtInfo;        //意见输入框
    private EditText      mEtPhone;        //电话输入框
    private EditText      mEtQQ;            //QQ输入框
    private EditText      mEtEmail;        //Email输入框
    private Button        mBtnSubmit;        //提交按钮
    private ViewGroup    mRootParent;    //用于inflate布局的parent



    @Override
    public void LoadResources(ViewGroup aParent) {
        //初始化加载框,显示类型不显示进度条
        m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
        // The fragment implements WaitDialogBack, so registering it here is how a back action on
        // the dialog reaches BackEvent.
        m_WaitingDialog.setBacklistener(this);

        //initLayout
        mRootParent = aParent;
        // attachToRoot is false, so the parent only supplies layout params and the view is not
        // added to it here.
        m_ContentView = m_Inflater.inflate(R.layout.account_user_feedback_view, mRootParent, false);
        // The listener goes on the wrapper around the back icon, whose id is the one onClick
        // switches on.
        View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
        mIvBackParent.setOnClickListener(this);
        mIvBack = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
        if (mIvBack != null) {
            mIvBack.setImageResource(R.drawable.icon_top_back);
        }
        mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
        if (mTvTitle != null) {
            mTvTitle.setText(m_Activity.getResources().getString(R.string.string_account_feedback_title));
        }
        mEtInfo = (EditText) m_ContentView.findViewById(R.id.et_id_feedback_info);
        mEtPhone = (EditText) m_ContentView.findViewById(R.id.et_id_feedback_phone);
        mEtQQ = (EditText) m_ContentView.findViewById(R.id.et_id_feedback_QQ);
        mEtEmail = (EditText) m_ContentView.findViewById(R.id.et_id_feedback_Email);
        mBtnSubmit = (Button) m_ContentView.findViewById(R.id.btn_id_feedback_submit);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public boolean GoBack() {
        // Always returns false; the fragment does no back handling of its own here.
        return false;
    }

    @Override
    public void updateFragment(Bundle aBundle) {
        // The handler holds the fragment only weakly, and registering it with the manager is how
        // submit replies reach handleMessage.
        m_Handler = new FeedbackHandler(this);
        m_UserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
        m_UserInfoRequestManager.setHandler(m_Handler);
        // Fields are cleared on every update, so the screen starts empty each time it is shown
        // again.
        if (mEtInfo != null) {
            mEtInfo.setText("");
        }
        if (mEtPhone != null) {
            mEtPhone.setText("");
        }
        if (mEtQQ != null) {
            mEtQQ.setText("");
        }
        if (mEtEmail != null) {
            mEtEmail.setText("");
        }
    }

    @Override
    public void hideFragment() {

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
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_id_account_title_back_parent:
            m_ViewManager.GoBack();
            break;
        case R.id.btn_id_feedback_submit:
            // All four inputs are trimmed, so text made only of spaces counts as empty.
            String strInfo = mEtInfo.getText().toString().trim();
            String strPhone = mEtPhone.getText().toString().trim();
            String strQQ = mEtQQ.getText().toString().trim();
            String strEmail = mEtEmail.getText().toString().trim();
            // Only the feedback text is required; phone, QQ and email may be empty and are then
            // sent as empty strings.
            if (TextUtils.isEmpty(strInfo)) {
                CommonUtils.showToast(m_Activity, getString(R.string.string_feedback_info_alert));
                mEtInfo.setFocusable(true);
                mEtInfo.requestFocus();
                break;
            }
            // The manager takes email before QQ, which is the reverse of the order the fields are
            // read above.
            m_UserInfoRequestManager.requestAddFeedback(strInfo, strPhone, strEmail, strQQ, TAG);
            // The dialog stays up until handleMessage or BackEvent dismisses it.
            m_WaitingDialog.show();
            break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    /**
     * Drops the view and manager references after onDestroy; the waiting dialog reference is kept.
     */
    private void release() {
        m_ContentView = null;
        m_Handler = null;
        m_UserInfoRequestManager = null;
        mIvBack = null;        //返回按钮
        mTvTitle = null;        //标题
        mEtInfo = null;        //意见输入框
        mEtPhone = null;        //电话输入框
        mEtQQ = null;            //QQ输入框
        mEtEmail = null;        //Email输入框
        mBtnSubmit = null;        //提交按钮
        mRootParent = null;    //用于inflate布局的parent
    }

    @Override
    public void BackEvent() {
        m_UserInfoRequestManager.cancelRequestByTag(TAG);
        if (m_WaitingDialog != null) {
            m_WaitingDialog.dismiss();
        }
    }


    /**
     * Static and holding a weak reference, so queued messages do not keep the fragment reachable.
     */
    public static class FeedbackHandler extends Handler {

        private WeakReference<JaldeDorAccountFeedbackFragment> mOuterRef;

        public FeedbackHandler(JaldeDorAccountFeedbackFragment outer) {
            this.mOuterRef = new WeakReference<JaldeDorAccountFeedbackFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is null once the fragment has been collected, and the message is then
            // ignored.
            JaldeDorAccountFeedbackFragment outer = mOuterRef.get();
            if (outer != null) {
                outer.m_WaitingDialog.dismiss();
                // A nonzero arg2 is treated as an error whatever what holds, and obj supplies the
                // text; a non-String obj leaves the toast text null.
                if (msg.arg2 != 0) {
                    String errorMsg = null;
                    if (msg.obj instanceof String) {
                        errorMsg = (String) msg.obj;
                    }
                    CommonUtils.showToast(outer.m_Activity, errorMsg);
                } else {
                    // With arg2 at zero, one what value shows a fixed success text and the other
                    // shows obj only if it is a String; any other value shows nothing, though the
                    // dialog is already dismissed.
                    switch (msg.what) {
                    case 34101: // 提交成功
                        CommonUtils.showToast(outer.m_Activity, "提交成功");
                        break;
                    case 34102: // 提交失败
                        if (msg.obj instanceof String) {
                            String resultMsg = (String) msg.obj;
                            CommonUtils.showToast(outer.m_Activity, resultMsg);
                        }
                        break;
                    }
                }
            }
        }
    }
}
