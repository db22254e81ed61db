/*
 * Shows the comments for the object ID held by the shared CommentManager singleton, with
 * pull-to-refresh and load-more on the list. updateFragment creates a CommentHandler and registers
 * it on the manager, and the manager's results come back to it as messages. When the entry
 * animation finishes, a message 0 through that handler starts the first refresh, so updateFragment
 * must have run before AnimationFinished. A successful result makes updateUI read the comments
 * back from the manager, fill the adapter and show or hide the empty hint. Going back or opening
 * the publish screen clears the manager's handler so results stop reaching this fragment.
 */
package com.jaldedor.mainui.comment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.common.Comment;
import com.jaldedor.common.CommentManager;
import com.jaldedor.common.Condition;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.assessment.home.AssessCommentListAdapter;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 评论浏览界面
 */
public class CommentBrowseFragment extends JaldeDorBaseFragment implements View.OnClickListener, JaldeDorBaseList.LoadListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = CommentBrowseFragment.class.getName();
    private Button mBtnTitleLeft;
    private TextView mTvTitle;
    private TextView m_TvTitleRight;
    private SwipeRefreshLayout mRefreshView;
    private JaldeDorBaseList mCommentListView;
    private AssessCommentListAdapter mCommentListAdapter;
    private List<Comment> mComments;
    private View mNoDataView;
    private CommentHandler mHandler;
    private CommentManager mCommentManager;
    private JaldeDorWaitingDialog mWaitingDialog;

    /**
     * Number of comments asked for per refresh or load-more call; the handler's first refresh
     * reads it too.
     */
    private int PAGESIZE = 10;

    @Override
    public void LoadResources(ViewGroup aParent) {
        m_ContentView = m_Inflater.inflate(R.layout.assessment_comment_view, aParent, false);
        // Both -1 sizes are MATCH_PARENT, and the -1 colour int is opaque white.
        m_ContentView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        m_ContentView.setBackgroundColor(-1);
        mNoDataView = m_ContentView.findViewById(R.id.assessment_comment_wronghint);
        // Starts hidden; updateUI or the failure branch decides later whether the hint shows.
        mNoDataView.setVisibility(View.GONE);
        mBtnTitleLeft = (Button) m_ContentView.findViewById(R.id.assessment_comment_leftmenu_btn);
        mBtnTitleLeft.setBackgroundResource(R.drawable.icon_top_back);
        mBtnTitleLeft.setOnClickListener(this);
        mTvTitle = (TextView) m_ContentView.findViewById(R.id.assessment_comment_title_txt);

        m_TvTitleRight = (TextView) m_ContentView.findViewById(R.id.assessment_comment_rightmenu_btn);
        m_TvTitleRight.setOnClickListener(this);

        mRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.assessment_comment_refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        mCommentListView = (JaldeDorBaseList) m_ContentView.findViewById(R.id.assessment_comment_homelist);
        mCommentListAdapter = new AssessCommentListAdapter(m_Activity);
        mCommentListView.setAdapter(mCommentListAdapter);
        mCommentListView.setLoadListener(this);

        mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
        mWaitingDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.assessment_comment_leftmenu_btn:
                m_ViewManager.GoBack();
                break;
            case R.id.assessment_comment_rightmenu_btn: //评论
                // Detaches this fragment from the manager before the publish screen opens; that
                // screen registers its own handler in its updateFragment.
                CommentManager.getInstance(m_Activity).setHandler(null);

                m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.COMMENT_PUBLISH_FRAGMENT, false, null, true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean GoBack() {
        CommonUtils.hideSoftInput(m_Activity, m_ContentView);
        // Stops the manager from posting result messages to this fragment once it leaves.
        CommentManager.getInstance(m_Activity).setHandler(null);
        return false;

    }

    @Override
    public void updateFragment(Bundle aBundle) {
        // A new handler replaces whatever handler the manager singleton held, so results go only
        // to this instance.
        mHandler = new CommentHandler(this);
        mCommentManager = CommentManager.getInstance(m_Activity);
        mCommentManager.setHandler(mHandler);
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
        // The first refresh goes through the handler so it runs after the transition; mHandler is
        // null unless updateFragment ran first.
        mHandler.sendEmptyMessage(0);
    }

    private void updateUI() {
        // The list is read back from the manager for its current object ID rather than taken from
        // the message, so it reflects whatever the last refresh or load-more stored.
        mComments = mCommentManager.getCommentsWithObjectID(mCommentManager.getObjectID());
        // Null and empty both show the hint; the adapter still receives the list as it is, null
        // included.
        if (mComments == null || mComments.size() == 0) {
            mNoDataView.setVisibility(View.VISIBLE);
        } else {
            mNoDataView.setVisibility(View.GONE);
        }
        mCommentListAdapter.setList(mComments);
    }

    @Override
    public void onLoadMore() {
        loadMoreComments();
    }

    @Override
    public void onRefresh() {
        refreshComments();
    }

    @Override
    public void onRefreshEvent() {

    }

    private void refreshComments() {
        // An empty Condition is sent here, while the handler's first refresh passes null instead.
        Condition condition = new Condition();
        mCommentManager.refreshComment(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(),
                PAGESIZE, condition, null);
    }

    private void loadMoreComments() {
        Condition condition = new Condition();
        mCommentManager.loadMoreComment(UserInfoManager.getInstance(m_Activity).readCurrentJaldeDorIDFromSp(),
                PAGESIZE, condition, null);
    }

    static class CommentHandler extends Handler {
        /**
         * A weak reference lets queued messages outlive the fragment without keeping it alive;
         * once it is collected, messages are dropped.
         */
        private WeakReference<CommentBrowseFragment> mOuterRef;

        public CommentHandler(CommentBrowseFragment outer) {
            mOuterRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            CommentBrowseFragment outer = mOuterRef.get();

            if (outer != null) {
                // Any non-zero arg2 ends handling after the network-error toast, before any branch
                // below runs.
                if (msg.arg2 != 0) {
                    CommonUtils.showToast(outer.m_Activity, "网络错误");
                    return;
                }

                switch (msg.what) {
                    case 50201:
                        outer.mRefreshView.setRefreshing(false);
                        // When obj is not a Boolean, null included, hasMore stays true and the
                        // list keeps offering load-more.
                        boolean hasMore = true;
                        if (msg.obj instanceof Boolean) {
                            hasMore = (Boolean) msg.obj;
                        }
                        outer.mCommentListView.completeLoadMore(hasMore);
                        outer.updateUI();
                        break;
                    case 50202:
                        outer.mRefreshView.setRefreshing(false);
                        // On failure the list keeps its current items, so the empty hint follows
                        // the adapter's count rather than the manager's data.
                        outer.mCommentListView.completeLoadMore();
                        if (outer.mCommentListView.getAdapter().getCount() == 0) {
                            outer.mNoDataView.setVisibility(View.VISIBLE);
                        } else {
                            outer.mNoDataView.setVisibility(View.GONE);
                        }
                        // Falls back to an empty text when obj is not a String.
                        String msgFail = "";
                        if (msg.obj instanceof String) {
                            msgFail = (String) msg.obj;
                        }
                        CommonUtils.showToast(outer.m_Activity, msgFail);
                        break;
                    case 0:
                        // Message 0 comes from AnimationFinished and starts the first refresh with
                        // a null condition.
                        CommentManager.getInstance(outer.m_Activity).refreshComment(UserInfoManager.getInstance(outer.m_Activity)
                                .readCurrentJaldeDorIDFromSp(), outer.PAGESIZE, null, null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
