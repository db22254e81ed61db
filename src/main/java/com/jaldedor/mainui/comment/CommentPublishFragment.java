/*
 * Collects a comment's text and star rating and submits it through the shared CommentManager,
 * which supplies the object and module IDs. updateFragment registers a CommentPublishHandler on
 * the manager and clears the form from any earlier visit. Submitting shows a non-cancelable
 * waiting dialog, and the handler hides it when a result arrives. A successful save triggers a
 * comment refresh through the same manager. Whichever refresh result then arrives sends the user
 * back.
 */
package com.jaldedor.mainui.comment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.common.Comment;
import com.jaldedor.common.CommentManager;
import com.jaldedor.common.Condition;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.CustomRatingBar;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

/**
 * 评论发布界面
 */
@SuppressLint("InflateParams")
public class CommentPublishFragment extends JaldeDorBaseFragment implements View.OnClickListener, CustomRatingBar.OnRatingBarChangeListener {
    private Button mBtnLeft;
    private TextView mTvTitle;
    private TextView mTvRight;
    private EditText mEtContent;
    private CustomRatingBar mRattingBar;
    private TextView mTvRate;
    private CommentPublishHandler mHandler;
    private JaldeDorWaitingDialog mWaitingDialog;

    /**
     * Page size for the refresh that follows a successful save.
     */
    private int mPageSize = 10;

    @Override
    public void LoadResources(ViewGroup aParent) {
        // Inflated without a parent, hence the lint suppression; the layout params are set by hand
        // on the next line.
        m_ContentView = m_Inflater.inflate(R.layout.assessment_comment_start, null);
        m_ContentView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        m_ContentView.setBackgroundColor(-1);

        mBtnLeft = (Button) m_ContentView.findViewById(R.id.assessment_startcomment_leftmenu_btn);
        mBtnLeft.setBackgroundResource(R.drawable.icon_top_back);
        mBtnLeft.setOnClickListener(this);

        mTvTitle = (TextView) m_ContentView.findViewById(R.id.assessment_startcomment_title_txt);

        mTvRight = (TextView) m_ContentView.findViewById(R.id.assessment_startcomment_rightmenu_btn);
        mTvRight.setOnClickListener(this);

        mRattingBar = (CustomRatingBar) m_ContentView.findViewById(R.id.assessment_startcomment_grade);
        mRattingBar.setTouchMode(true);
        mRattingBar.setOnRatingBarChangeListener(this);

        mTvRate = (TextView) m_ContentView.findViewById(R.id.assessment_startcomment_Score);
        // onRatingChanged later rewrites this as a whole number.
        mTvRate.setText("0");
        mEtContent = (EditText) m_ContentView.findViewById(R.id.assessment_startcomment_Ed);

        mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
        mWaitingDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assessment_startcomment_leftmenu_btn:
                m_ViewManager.GoBack();
                break;
            case R.id.assessment_startcomment_rightmenu_btn: //发表
                // The comment takes the current text and rating plus the manager's object ID and
                // model ID, the latter turned into a string for the module field; the text is sent
                // as typed.
                Comment comment = new Comment();
                comment.setCommentContent(mEtContent.getText().toString());
                comment.setObjectID(CommentManager.getInstance(m_Activity).getObjectID());
                comment.setModuleID(String.valueOf(CommentManager.getInstance(m_Activity).getModelID()));
                comment.setScore(mRattingBar.getRating());
                CommentManager.getInstance(m_Activity).requestSaveComment(
                        UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(), comment, null);
                // Shown after the request is made; the handler hides it when a reply comes back
                // with arg2 equal to zero.
                mWaitingDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean GoBack() {
        CommonUtils.hideSoftInput(m_Activity, m_ContentView);
        CommentManager.getInstance(m_Activity).setHandler(null);
        return false;
    }

    @Override
    public void updateFragment(Bundle aBundle) {
        mHandler = new CommentPublishHandler(this);
        CommentManager.getInstance(m_Activity).setHandler(mHandler);
        // m_ContentView is null until LoadResources has run, so the reset happens only once the
        // views exist, clearing text and rating left from an earlier visit.
        if (m_ContentView != null) {
            mEtContent.setText("");
            mRattingBar.setRating(0);
            mTvRate.setText("0.0");
        }
        mBundle = aBundle;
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
    public void onRatingChanged(CustomRatingBar ratingBar, float rating,
                                boolean fromUser) {
        if (mTvRate != null) {
            // Zero decimals with Formatter's half-up rounding: a rating of 3.5 shows "4" and 2.0
            // shows "2".
            mTvRate.setText(String.format("%1$1.0f", rating));
        }
    }

    static class CommentPublishHandler extends Handler {
        private WeakReference<CommentPublishFragment> mOuterRef;

        public CommentPublishHandler(CommentPublishFragment outer) {
            mOuterRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            CommentPublishFragment outer = mOuterRef.get();

            if (outer != null) {
                // A non-zero arg2 ends handling after the toast, so the dialog hide and the switch
                // below are skipped.
                if (msg.arg2 != 0) {
                    CommonUtils.showToast(outer.m_Activity, "网络错误");
                    return;
                }
                outer.mWaitingDialog.hide();
                switch (msg.what) {
                    case 50101:
                        CommonUtils.showToast(outer.m_Activity, "发表评论成功");
                        Condition condition = new Condition();
                        // This handler is still registered, so the refresh result comes back here
                        // as 50201 or 50202 and leads to GoBack.
                        CommentManager.getInstance(outer.m_Activity).refreshComment(UserInfoManager
                                        .getInstance(outer.m_Activity).readCurrentJaldeDorIDFromSp(),
                                outer.mPageSize, condition, null);
                        break;
                    case 50102:
                        // Stays null when obj is not a String and is passed to showToast as is.
                        String errorMessage = null;
                        if (msg.obj instanceof String) {
                            errorMessage = (String) msg.obj;
                        }
                        CommonUtils.showToast(outer.m_Activity, errorMessage);
                        break;
                    case 50201:
                    case 50202:
                        // Both refresh outcomes leave the screen; a failed refresh does not keep
                        // the user here.
                        outer.m_ViewManager.GoBack();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
