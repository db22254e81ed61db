/*
 * Drives a social screen with four sections chosen from a bottom bar: a feed with highlight and
 * friend-activity tabs, private letters, a friends area with five tabs (friends and models, fans,
 * recommendations, applications, blacklist), and the user's own profile. Each section and tab
 * builds its views, adapter and listeners once, on first visit. The choice is stored in the social
 * manager so initViews can restore it, and the view swaps into its container with an animation
 * whose direction follows the numeric order of the state constants. After a swap, requestData
 * calls the social manager for the current section or tab and shows a waiting dialog.
 * SocialPageHandler, handed to the manager in updateFragment, receives results by code, dismisses
 * the dialog, ends refresh states and calls updateUI. Row clicks copy the chosen user into the
 * manager, clear its handler and switch fragments.
 */
package com.jaldedor.mainui.social;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.norterio.utils.DeviceInfoUtil;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.account.serverdata.UserActive;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.m.message.MessageManager.OnMessageSumUpdateListener;
import com.jaldedor.m.message.MessageSum;
import com.jaldedor.m.social.Friends;
import com.jaldedor.m.social.FriendsBlackListItem;
import com.jaldedor.m.social.HealthModel;
import com.jaldedor.m.social.PersonalMessage;
import com.jaldedor.m.social.UserSocialInfoDto;
import com.jaldedor.m.social.JaldeDorFriendDynamic;
import com.jaldedor.m.social.JaldeDorMagnificent;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.mainui.social.adapter.SocialDynamicFriendDynamicListAdapter;
import com.jaldedor.mainui.social.adapter.SocialDynamicHighlightTimeListAdapter;
import com.jaldedor.mainui.social.adapter.SocialFriendListBaseAdapter.OnAddFriendClickListener;
import com.jaldedor.mainui.social.adapter.SocialFriendListBaseAdapter.OnAddModelClickListener;
import com.jaldedor.mainui.social.adapter.SocialFriendListBaseAdapter.OnCommentClickListener;
import com.jaldedor.mainui.social.adapter.SocialFriendListBaseAdapter.OnPassApplyClickListener;
import com.jaldedor.mainui.social.adapter.SocialFriendListBaseAdapter.OnRefuseApplyClickListener;
import com.jaldedor.mainui.social.adapter.SocialFriendListBaseAdapter.OnRemoveBlacklistClickListener;
import com.jaldedor.mainui.social.adapter.SocialFriendsApplyForListAdapter;
import com.jaldedor.mainui.social.adapter.SocialFriendsBlacklistListAdapter;
import com.jaldedor.mainui.social.adapter.SocialFriendsFansListAdapter;
import com.jaldedor.mainui.social.adapter.SocialFriendsFriendListAdapter;
import com.jaldedor.mainui.social.adapter.SocialFriendsFriendListAdapter.FriendItem;
import com.jaldedor.mainui.social.adapter.SocialFriendsFriendListAdapter.PatternItem;
import com.jaldedor.mainui.social.adapter.SocialFriendsFriendListAdapter.RecordItem;
import com.jaldedor.mainui.social.adapter.SocialFriendsRecommandListAdapter;
import com.jaldedor.mainui.social.adapter.SocialPersonalLetterListAdapter;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.CounterImageView;
import com.jaldedor.widget.MessageList;
import com.jaldedor.widget.MessageList.OnItemDeleteListener;
import com.jaldedor.widget.MessageList.onItemRefuseListener;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorBaseList.LoadListener;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogOnClickListener;
import com.jaldedor.widget.JaldeDorWheelGeography.JaldeDorCitys;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 
 * @ClassName: SocialPageFragment
 * @Description: 社交圈主页面
 */
public class SocialPageFragment extends JaldeDorBaseFragment implements OnClickListener,
        ViewChangeAnimation.AnimationIsEnd,OnMessageSumUpdateListener {
    /**************************** 底部导航标识 *******************************************/
    private View mBottomDynamicStateNavTab;
    /**
     * The four bottom-bar tabs are wired to onClick in initViews. getCurView maps mCurrViewState
     * to one of them so updateBottomNavigateState can mark it selected.
     */
    private View mBottomPersonalLetterNavTab;
    private View mBottomFriendNavTab;
    private View mBottomMineNavTab;
    /**
     * Tab selected now and tab selected before. updateBottomNavigateState deselects the earlier
     * one only when it is a different view, so tapping the current tab keeps it selected.
     */
    private View mCurrBottomNavTab;
    private View mLastBottomNavTab;

    /*************************** 内容容器 ****************************************************/
    private LinearLayout mRootViewParent;
    // 最外面的父view
    private ViewGroup mRootParent;

    /**************************** 分页内容标识 *******************************************/
    private int mCurrViewState = 0;

    /**
     * Section shown before the current one; getViewChangeAnimType compares it with the target
     * section to pick the swap direction. initViews overwrites this start value with -1 before the
     * first loadView, and loadView sets the real value once a section is shown.
     */
    private int mLastViewState = DynamicViewState;

    /**
     * Section identifiers, also stored in the social manager. Their numeric order sets the
     * animation direction: moving from FriendViewState (2) to DynamicViewState (0) gives 2 > 0, so
     * getViewChangeAnimType returns 1, while moving to a higher number returns 0.
     */
    public final static int DynamicViewState = 0;
    public final static int PersonalLetterViewState = 1;
    public final static int FriendViewState = 2;
    public final static int MineViewState = 3;

    /******************************** 动态状态操作 ************************************************/
    private View mDynamicView;
    // 动态状态view 标题栏
    private View mDynamicTitle;
    private ImageView mDynamicTitleBack;
    /**
     * Message counter in the feed title. Its count is seeded from MessageManager when the section
     * is built and later kept current by onMessageSumUpdate.
     */
    private CounterImageView mDynamicTitleRight;
    // 好友
    private View mDynamicTitleFriendsTab;
    // 亮点时光
    private View mDynamicTitleHighlightTimeTab;
    // dyncontent容器,用来管理亮点时光和好友动态两中状态的切换效果
    private LinearLayout mDynamicContainerParent;

    // 动态状态好友列表
    private JaldeDorBaseList mFriendsDynamicList;
    /**
     * Each feed tab keeps a pair of SwipeRefreshLayouts, one wrapping the list and one wrapping an
     * empty-state hint. Both sit full size in one RelativeLayout, and updateUI shows exactly one
     * of them depending on whether the cached list has items.
     */
    private SwipeRefreshLayout mFriendsDynamicListRefreshView;
    private SwipeRefreshLayout mFriendsDynamicListEmptyRefreshView;
    private SocialDynamicFriendDynamicListAdapter mFriendsDynamicListAdapter;
    private LinearLayout mFriendsdynamicEmptyView;
    /**
     * Holder added to mDynamicContainerParent when the friend-activity tab is shown. It is created
     * once and reused on later tab switches.
     */
    private RelativeLayout mFriendsDynamicRl;

    // 动态状态亮点时光列表
    private JaldeDorBaseList mDynamicStateHighlightTimeList;
    /**
     * Highlight-tab counterparts of the friend-activity fields. They use the same list-or-empty
     * arrangement and are also created only once.
     */
    private SwipeRefreshLayout mDynamicStateHighlightTimeListRefreshView;
    private SwipeRefreshLayout mDynamicStateHighlightTimeListEmptyRefreshView;
    private SocialDynamicHighlightTimeListAdapter mDynamicStateHighlightTimeListAdapter;
    private LinearLayout mDynamicStateHighlightTimeEmptyView;
    private RelativeLayout mDynamicStateHighlightRl;

    /******************************** 动态状态TAB ***********************************************/

    public static final int DynamicHighlightTimeTabState = 0;
    /**
     * Feed tab identifiers. loadDynamicContentAccordingTitleState uses a fixed swap animation per
     * tab: 0 when moving to the friend-activity tab (1) and 1 when moving to the highlight tab
     * (0).
     */
    public static final int DynamicFriendDynamicTabState = 1;
    /**
     * Current feed tab, restored from the social manager in initViews and written back on every
     * tab change. mLastDynamicTabState is reset to -1 in initViews so the first call always builds
     * the tab.
     */
    private int mCurrDynamicTabState = DynamicHighlightTimeTabState;
    private int mLastDynamicTabState = DynamicHighlightTimeTabState;

    /***************************** 好友TAB切换 *****************************************/
    public static final int FriendFriendTabState = 0;
    /**
     * Friend-area tab identifiers. getCurFriendTab maps them to title tabs and
     * getFriendViewChangeAnimType compares them numerically: blacklist (4) to fans (1) swaps with
     * animation 1, and friends (0) to applications (3) swaps with animation 0.
     */
    public static final int FriendFansTabState = 1;
    public static final int FriendRecommandTabState = 2;
    public static final int FriendApplyForTabState = 3;
    public static final int FriendBlackListTabState = 4;

    /**
     * Current and previous friend-area tab. The current one is restored from the social manager in
     * initViews and the previous one is reset to -1, so the first call to
     * loadFriendListAccordingFriendTitleTabState builds the tab's content.
     */
    private int mCurrFriendTabState = FriendFriendTabState;
    private int mLastFriendTabState = FriendFriendTabState;

    /***************************** 私信view *****************************************/
    // 私信状态view标题
    private View mPersonalLetterView;
    /**
     * Title parts of the letters section. The title text view is inflated from a ViewStub on first
     * build; the back image and counter come straight from the section layout.
     */
    private TextView mPersonalLetterTitle;
    private ImageView mPersonalLetterTitleBack;
    private CounterImageView mPersonalLetterTitleRight;
    /**
     * MessageList offers per-row delete and refuse actions, both wired when the section is built.
     * The two refresh layouts below come from the section's layout file rather than being created
     * in code.
     */
    private MessageList mPersonalLetterList;
    private SwipeRefreshLayout mPersonalLetterListRefreshView;
    private SwipeRefreshLayout mPersonalLetterListEmptyRefreshView;
    private SocialPersonalLetterListAdapter mPersonalLetterListAdapter;
    private View mPersonalLetterEmptyView;

    /***************************** 好友view *****************************************/
    private View mFriendsView;
    /**
     * Friend-area title parts. mFriendsTitle text changes with the tab, and mFriendsTitleRight is
     * shown on the recommend tab. mFriendsRightIcon is inflated from a ViewStub on the first
     * friends-tab visit and shown only on that tab.
     */
    private TextView mFriendsTitle;
    private ImageView mFriendsTitleBack;
    private TextView mFriendsTitleRight;
    private ImageView mFriendsRightIcon;
    // 好友
    private TextView mTvFriendsTitleFriendTab;
    // 粉丝
    private TextView mTvFriendsTitleFansTab;
    // 推荐
    private TextView mTvFriendsTitleRecommandTab;
    // 我的申请
    private TextView mTvFriendsTitleApplyForTab;
    // 黑名单
    private TextView mTvFriendsTitleBlackListTab;

    /**
     * Title tab selected now and the one selected before.
     * loadFriendListAccordingFriendTitleTabState deselects the earlier one only when it is a
     * different view.
     */
    private View mCurrFriendTitleTab;

    private View mLastFriendTitleTab;

    // 好友tab容器

    private LinearLayout mFriendListContainerParent;

    // 好友列表
    private JaldeDorBaseList mFriendList;
    /**
     * Friends tab: one list that shows models and friends together. Its refresh layouts call
     * SendRequestForExampleList; the friends list is requested later by the handler, when
     * RESPONSE_GET_EXAMPLELIST_SUCCESS arrives.
     */
    private SwipeRefreshLayout mFriendListRefreshView;
    private SwipeRefreshLayout mFriendListEmptyRefreshView;
    private SocialFriendsFriendListAdapter mFriendListAdapter;
    private LinearLayout mFriendListEmptyView;
    private RelativeLayout mFriendListRl;

    // 粉丝列表

    private JaldeDorBaseList mFansList;
    /**
     * Fans tab fields, built on first visit with the same list-and-empty-hint pair inside
     * mFansListRL.
     */
    private SwipeRefreshLayout mFansListRefreshView;
    private SwipeRefreshLayout mFansListEmptyRefreshView;
    private SocialFriendsFansListAdapter mFansListAdapter;
    private LinearLayout mFansListEmptyView;
    private RelativeLayout mFansListRL;

    // 推荐
    private LinearLayout mRecommandViewParent;
    /**
     * Recommend tab. Unlike the other tabs, its parent, list, refresh layouts and empty hint all
     * come from the social_friend_recommand_view layout and are looked up by ID.
     */
    private JaldeDorBaseList mRecommandList;
    private SocialFriendsRecommandListAdapter mRecommandListAdapter;
    private View mRecommandListEmptyView;
    private SwipeRefreshLayout mRecommandListRefreshView;
    private SwipeRefreshLayout mRecommandListEmptyRefreshView;

    // 我的申请

    private JaldeDorBaseList mApplyForList;
    /**
     * Applications tab fields. Its adapter offers pass and refuse actions on each row.
     */
    private SwipeRefreshLayout mApplyForListRefreshView;
    private SwipeRefreshLayout mApplyForListEmptyRefreshView;
    private SocialFriendsApplyForListAdapter mAppyForListAdapter;
    private LinearLayout mApplyForListEmptyView;
    private RelativeLayout mApplyForListRl;

    // 黑名单

    private JaldeDorBaseList mBlacklistList;
    /**
     * Blacklist tab fields. Its adapter offers a remove action on each row, confirmed through a
     * dialog.
     */
    private SwipeRefreshLayout mBlacklistListRefreshView;
    private SwipeRefreshLayout mBlacklistListEmptyRefreshView;
    private SocialFriendsBlacklistListAdapter mBlacklistListAdapter;
    private LinearLayout mBlackListEmptyView;
    private RelativeLayout mBlacklistListRl;

    /**************************** 我的view *******************************************/

    // 我的
    private View mMineView;

    // 我的标题
    private TextView mMineViewTitle;
    /**
     * Title parts of the profile section. The counter is seeded from MessageManager on build and
     * kept current by onMessageSumUpdate.
     */
    private ImageView mMineViewTitleBack;
    private CounterImageView mMineViewTitleRight;

    // 头像
    private NetworkImageView mMineViewIcon;

    // 成就
    private TextView mMineViewAchieve;

    // 昵称
    private TextView mMineViewNickname;

    // 编辑
    private View mMineViewEditBtn;

    // 希鸟号
    private TextView mMineViewJaldeDorID;

    // 性别
    private TextView mMineViewGender;

    // 年龄
    private TextView mMineViewAge;

    // 地址
    private TextView mMineViewAddress;

    // 健康宣言
    private TextView mMineViewHealthDeclaration;

    // 标签
    private TextView mMineViewTags;

    // 健康指数
    private TextView mMineViewExponent;

    // 榜样
    private TextView mMineViewPatternCount;

    // 粉丝数量

    private TextView mMineViewFansCount;

    // 好友
    private TextView mMineViewFriendsCount;

    // ta动态

    private View mMineDynamicItem;

    // ta素材

    private View mMineMaterialItem;

    // 公用handler
    private SocialPageHandler mHandler;

    // 等待对话框
    private JaldeDorWaitingDialog mWaitingDlg;

    /**
     * Prepares the page inside aParent: creates the waiting dialog, subscribes to message-count
     * updates, registers this fragment for swap-animation callbacks, then builds the views. The
     * listener is kept in mWeakListener so onDestroyView can unregister the same reference.
     */
    @Override
    public void LoadResources(ViewGroup aParent) {
        // Plain waiting dialog reused for every load. requestData shows it, and SocialPageHandler
        // dismisses it at the start of every message it handles, whether success or failure.
        mWaitingDlg = new JaldeDorWaitingDialog(m_Activity,
                JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting
                , null, null, 0, null, null, null);
        // Registered through a WeakReference held in a field. MessageManager gets no strong
        // reference to the fragment, and the same object can later be passed to unregister.
        mWeakListener=new WeakReference<OnMessageSumUpdateListener>(this);
        MessageManager.getInstance(m_Activity).registerMessageSumUpdateListener(mWeakListener);
        mRootParent = aParent;
        // Routes AnimationEnd and AnimationFinished to this fragment. Both lead to requestData,
        // which is how each section swap loads fresh data; onDestroyView clears the callback
        // again.
        m_ViewAnim.setAnimationISEndCallBack(this);
        initViews(mRootParent);

    }

    /**
     * Inflates the page layout, wires the four bottom tabs to onClick, restores section and tab
     * choices from the social manager, and loads the restored section. Every last-state field is
     * set to -1 so each first load counts as a change.
     */
    private void initViews(ViewGroup aParent) {
        // attachToRoot is false, so aParent only supplies layout parameters for the inflated page
        // here.
        m_ContentView = LayoutInflater.from(m_Activity).inflate(R.layout.social_page_view, aParent, false);
        mBottomDynamicStateNavTab = m_ContentView.findViewById(R.id.id_social_page_view_nav_dynamic_state);
        mBottomPersonalLetterNavTab = m_ContentView.findViewById(R.id.id_social_page_view_nav_personal_letter);
        mBottomFriendNavTab = m_ContentView.findViewById(R.id.id_social_page_view_nav_friend);
        mBottomMineNavTab = m_ContentView.findViewById(R.id.id_social_page_view_nav_mine);
        mBottomDynamicStateNavTab.setOnClickListener(this);
        mBottomPersonalLetterNavTab.setOnClickListener(this);
        mBottomFriendNavTab.setOnClickListener(this);
        mBottomMineNavTab.setOnClickListener(this);
        mRootViewParent = (LinearLayout) m_ContentView.findViewById(R.id.id_social_page_view_content_parent);
        // Reopens the section that was shown before the page was left. loadView writes the value
        // back on every switch.
        mCurrViewState = JaldeDorSocialManager.GetInstance(m_Activity).getCurrentViewState();
        // No section has been shown yet. loadView replaces this with the real section once the
        // first one is added.
        mLastViewState = -1;
        mCurrDynamicTabState = JaldeDorSocialManager.GetInstance(m_Activity).getDynamicTabState();
        // -1 differs from both feed tabs, so the first loadDynamicContentAccordingTitleState call
        // passes its change check and builds the restored tab.
        mLastDynamicTabState = -1;

        mCurrFriendTabState = JaldeDorSocialManager.GetInstance(m_Activity).getCurrFriendTabState();
        // -1 differs from every friend-area tab, so the first
        // loadFriendListAccordingFriendTitleTabState call passes its change check and builds the
        // restored tab's content.
        mLastFriendTabState = -1;

        // Builds and shows the restored section. Its container is still empty, so the view is
        // added directly without animation.
        loadView(mCurrViewState);
    }

    /**
     * Maps mCurrViewState to its bottom tab. An unknown state yields null, which
     * updateBottomNavigateState ignores, leaving the previous selection in place.
     */
    private View getCurView() {
        View rc = null;
        switch (mCurrViewState) {
        case DynamicViewState:
            rc = mBottomDynamicStateNavTab;
            break;
        case PersonalLetterViewState:
            rc = mBottomPersonalLetterNavTab;
            break;
        case FriendViewState:
            rc = mBottomFriendNavTab;
            break;
        case MineViewState:
            rc = mBottomMineNavTab;
            break;
        }
        return rc;
    }

    /**
     * Maps mCurrFriendTabState to its title tab. Before the friend section is inflated all tab
     * fields are null, so the result is null and the caller does nothing beyond saving the state.
     */
    private View getCurFriendTab() {
        View rc = null;
        switch (mCurrFriendTabState) {
        case FriendFriendTabState:
            rc = mTvFriendsTitleFriendTab;
            break;
        case FriendFansTabState:
            rc = mTvFriendsTitleFansTab;
            break;
        case FriendRecommandTabState:
            rc = mTvFriendsTitleRecommandTab;
            break;
        case FriendApplyForTabState:
            rc = mTvFriendsTitleApplyForTab;
            break;
        case FriendBlackListTabState:
            rc = mTvFriendsTitleBlackListTab;
            break;
        }
        return rc;
    }

    /**
     * Marks currBottomTab selected and clears the previously selected tab. Passing the tab already
     * selected keeps it selected, and null changes nothing, including the remembered last tab.
     */
    private void updateBottomNavigateState(View currBottomTab) {
        if (currBottomTab != null) {
            mCurrBottomNavTab = currBottomTab;
            mCurrBottomNavTab.setSelected(true);
            if (mLastBottomNavTab != null && mLastBottomNavTab != mCurrBottomNavTab) {
                mLastBottomNavTab.setSelected(false);
            }
            mLastBottomNavTab = currBottomTab;
        }
    }

    /**
     * Switches the friend area to friendTabState. It saves the tab in the social manager and
     * selects its title tab. When the tab differs from the last one, it sets the title text and
     * right-side controls, builds the tab's list, adapter, listeners and refresh layouts on first
     * use, then places the tab's view in mFriendListContainerParent. The first view goes in
     * directly; later ones swap in with the animation from getFriendViewChangeAnimType.
     */
    private void loadFriendListAccordingFriendTitleTabState(int friendTabState) {
        mCurrFriendTabState = friendTabState;
        // Saved before any view work, so the choice is kept even when the title tabs do not exist
        // yet.
        JaldeDorSocialManager.GetInstance(m_Activity).setCurrFriendTabState(mCurrFriendTabState);
        mCurrFriendTitleTab = getCurFriendTab();
        // Null means the friend section has not been inflated. No selection, title or content
        // change happens then, and the last-tab fields keep their old values.
        if (mCurrFriendTitleTab != null) {
            mCurrFriendTitleTab.setSelected(true);
            if (mLastFriendTitleTab != null && mLastFriendTitleTab != mCurrFriendTitleTab) {
                mLastFriendTitleTab.setSelected(false);
            }
            // Tapping the tab already shown only refreshes its selection; content, title and
            // animation are skipped.
            if (mCurrFriendTabState != mLastFriendTabState) {
                switch (mCurrFriendTabState) {
                case FriendFriendTabState:
                    // Only the first visit finds the stub, because ViewStub.inflate replaces it in
                    // the hierarchy. Later visits find nothing and reuse the icon already stored
                    // in mFriendsRightIcon.
                    ViewStub stub = (ViewStub) mFriendsView
                            .findViewById(R.id.id_dynamic_state_page_title_right_icon_viewstub);
                    if (stub != null) {
                        mFriendsRightIcon = (ImageView) stub.inflate();
                    }
                    // The search icon is shown on the friends tab, and each other tab hides it.
                    // Its clicks reach onClick under the icon's own ID and open the search page.
                    mFriendsRightIcon.setVisibility(View.VISIBLE);
                    mFriendsRightIcon.setOnClickListener(this);
                    if (mFriendsTitle != null) {
                        mFriendsTitle.setText(getString(R.string.social_friend_string));
                    }
                    // Among the tabs, only the recommend tab shows the right-hand text, so the
                    // friends tab hides it.
                    if (mFriendsTitleRight != null) {
                        mFriendsTitleRight.setVisibility(View.GONE);

                    }
                    // Built once per page instance. Later visits to the tab reuse this list, its
                    // adapter and every listener set below.
                    if (mFriendList == null) {
                        mFriendList = new JaldeDorBaseList(m_Activity);
                        mFriendList.setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.color_line_gray)));
                        mFriendList.setDividerHeight(1);
                        // Pull-to-refresh comes from the SwipeRefreshLayout wrappers, so
                        // onRefreshEvent is left empty. Scrolling to the end asks the manager for
                        // the next friends page; the handler switches this on or off with
                        // setPushLoadEnable after each page.
                        mFriendList.setLoadListener(new LoadListener() {

                            @Override
                            public void onRefreshEvent() {

                            }

                            @Override
                            public void onLoadMore() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForFriendsListMore();

                            }
                        });
                        // The adapter reports row actions through FriendEventListener: writing a
                        // letter to the row's user, deleting a model, and deleting a friend.
                        mFriendListAdapter = new SocialFriendsFriendListAdapter(m_Activity);
                        mFriendListAdapter
                                .setEventListener(new SocialFriendsFriendListAdapter.FriendEventListener() {
                                    
                                    @Override
                                    public void sendPersonalLetter(RecordItem item) {
                                        if (item instanceof PatternItem) {
                                            PatternItem friend = (PatternItem) item;
                                            JaldeDorSocialManager.GetInstance(m_Activity)
                                                    .setCurrentSocialFriendUserID(
                                                            friend.getPattern().getModelUser().getUserID());
                                            JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(
                                                    friend.getPattern().getModelUser());
                                            JaldeDorSocialManager
                                            .GetInstance(m_Activity)
                                            .setCurrentRemarkName(
                                                    friend.getPattern().getRemarkName());
                                        } else if(item instanceof RecordItem){
                                            FriendItem friend=(FriendItem)item;
                                            JaldeDorSocialManager.GetInstance(m_Activity)
                                                    .setCurrentSocialFriendUserID(friend.getFriend().getFriendUser().getUserID());
                                            JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(
                                                    friend.getFriend().getFriendUser());
                                            JaldeDorSocialManager
                                            .GetInstance(m_Activity)
                                            .setCurrentRemarkName(
                                                    friend.getFriend().getRemarkName());
                                        }
                                        // Clears the manager's handler before leaving this page.
                                        // updateFragment installs a new SocialPageHandler when it
                                        // runs again.
                                        JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
                                        m_ViewManager.ChangeFragment(
                                                JaldeDorFragmentManager.FragmentTag.SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT,
                                                false, null, true);
                                    }

                                    @Override
                                    public void deletePattern(RecordItem item) {
                                        // Only model rows are handled here. A confirmation dialog
                                        // is shown, and the delete request goes out only when the
                                        // dialog reports type 2. The user ID is captured as final
                                        // so the click listener can use it later.
                                        if (item instanceof PatternItem) {
                                            PatternItem friend = (PatternItem) item;
                                            final String friendID = friend.getPattern().getModelUser()
                                                    .getUserID();
                                             final JaldeDorWaitingDialog dlg = new JaldeDorWaitingDialog(
                                                    m_Activity,
                                                    JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
                                                    getString(R.string.social_whether_or_not_del_model_string), null,
                                                    0, getString(R.string.no_string), null,
                                                    getString(R.string.yes_string));
                                            dlg.setOnClickListener(new WaitDialogOnClickListener() {
                                                
                                                @Override
                                                public void OnClick(int type, int eventId) {
                                                    if (type == 2) {
                                                        // Passes the ID directly. When
                                                        // RESPONSE_DEL_MODEL_SUCCESS arrives, the handler
                                                        // reloads the example list, which in turn leads to
                                                        // the friends list.
                                                        JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForDelModel(friendID);
                                                    }
                                                }
                                            });
                                            dlg.show();
                                        }
                                    }

                                    @Override
                                    public void deleteFriend(RecordItem item) {
                                        // Same confirmation flow for friend rows.
                                        // SendRequestForDeleteFriend takes no argument, so the
                                        // friend's ID must first be stored as the manager's
                                        // current friend user ID; that order must be kept.
                                        if (item instanceof FriendItem) {
                                            FriendItem friend = (FriendItem) item;
                                            final String friendID = friend.getFriend().getFriendUser()
                                                    .getUserID();
                                            final JaldeDorWaitingDialog dlg = new JaldeDorWaitingDialog(
                                                    m_Activity,
                                                    JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
                                                    getString(R.string.social_whether_or_not_del_friend_string), null,
                                                    0, getString(R.string.no_string), null,
                                                    getString(R.string.yes_string));
                                            dlg.setOnClickListener(new WaitDialogOnClickListener() {
                                                
                                                @Override
                                                public void OnClick(int type, int eventId) {
                                                    if(type == 2){
                                                        JaldeDorSocialManager
                                                        .GetInstance(
                                                                m_Activity)
                                                                .setCurrentSocialFriendUserID(friendID);
                                                        // On RESPONSE_DEL_FRIEND_SUCCESS the handler calls
                                                        // SendRequestForExampleList, which reloads models
                                                        // and then friends.
                                                        JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForDeleteFriend();
                                                    }
                                                }
                                            });
                                            dlg.show();
                                            
                                        }
                                    }
                                });
                        // Each path through this listener clears the manager's handler and opens
                        // the other-user profile page. A row without model or friend data skips
                        // the copying, and the manager keeps whatever user it held before.
                        mFriendList.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                int fragmentTagIndex = FragmentTag.SOCIAL_PAGE_FRAGMENT.ordinal();
                                Bundle bundle = new Bundle();
                                bundle.putInt("lastfragment", fragmentTagIndex);
                                // Each row is either a model (PatternItem) or a friend
                                // (FriendItem). The selected user, JaldeDor ID and remark name are
                                // stored in the manager, because the profile page is opened with a
                                // null bundle.
                                RecordItem item = (RecordItem) ((JaldeDorBaseList) mFriendList).getAdapter().getItem(position);
                                if (item instanceof PatternItem) {
                                    PatternItem patternItem = (PatternItem) item;
                                    HealthModel pattern = patternItem.getPattern();
                                    if (pattern != null) {
                                        User user = pattern.getModelUser();
                                        JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(
                                                user.getJaldeDorID());
                                        JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
                                        JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(
                                                pattern.getRemarkName());
                                        JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                                user.getUserID());
                                    }
                                } else if(item instanceof FriendItem){
                                    FriendItem friendItem=(FriendItem)item;
                                    Friends friend = friendItem.getFriend();
                                    if (friend != null) {
                                        User user = friend.getFriendUser();
                                        JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(
                                                user.getJaldeDorID());
                                        JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
                                        JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(
                                                friend.getRemarkName());
                                        JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                                user.getUserID());
                                    }
                                }
                                
                                JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
                                m_ViewManager.ChangeFragment(
                                        JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT,
                                        false, null, true);

                            }
                        });
                        mFriendList.setAdapter(mFriendListAdapter);

                        // The list is wrapped in a SwipeRefreshLayout created in code. Pulling it
                        // calls SendRequestForExampleList; the friends list follows only after
                        // RESPONSE_GET_EXAMPLELIST_SUCCESS reaches the handler, and updateUI then
                        // shows both together.
                        mFriendListRefreshView = new SwipeRefreshLayout(m_Activity);
                        mFriendListRefreshView.addView(mFriendList);

                        // Four colour resources cycle in the refresh spinner. Every refresh layout
                        // on this page uses the same scheme.
                        mFriendListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                                R.color.holo_orange_light, R.color.holo_red_light);
                        mFriendListRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForExampleList();

                            }
                        });

                        // Empty state: the shared wronghint layout with its text set in code. It
                        // is wrapped in its own SwipeRefreshLayout so the user can pull to retry
                        // when there is nothing to show.
                        mFriendListEmptyRefreshView = new SwipeRefreshLayout(m_Activity);
                        mFriendListEmptyView = (LinearLayout) LayoutInflater.from(m_Activity).inflate(R.layout.wronghint,
                                null);
                        TextView tv = (TextView) mFriendListEmptyView.findViewById(R.id.tv_id_wrong_text);
                        tv.setText("您还没有添加榜样和好友");
                        mFriendListEmptyRefreshView.addView(mFriendListEmptyView);
                        mFriendListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright,
                                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                        mFriendListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForExampleList();

                            }
                        });
                        // Stays hidden until updateUI finds neither models nor friends to show.
                        mFriendListEmptyRefreshView.setVisibility(View.GONE);

                        // Both layouts are added full size to one RelativeLayout. updateUI sets
                        // one VISIBLE and the other GONE, so the list and the hint are never shown
                        // together.
                        mFriendListRl = new RelativeLayout(m_Activity);
                        LayoutParams listLp = new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mFriendListRl.addView(mFriendListRefreshView, listLp);
                        LayoutParams emptyLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);

                        mFriendListRl.addView(mFriendListEmptyRefreshView, emptyLp);
                    }
                    // An empty container means this is the first tab shown in the friend area, so
                    // the holder is added without animation. Otherwise ChangeViewWithAnim replaces
                    // the current child; a direction of -1 swaps nothing.
                    if (mFriendListContainerParent.getChildCount() == 0) {
                        mFriendListContainerParent.addView(mFriendListRl);
                    } else {
                        // Example: coming from the fans tab, mLastFriendTabState is 1 and the
                        // target is 0, so 1 > 0 gives animation 1.
                        int anim = getFriendViewChangeAnimType(FriendFriendTabState);
                        if (anim != -1) {
                            m_ViewAnim.ChangeViewWithAnim(anim, mFriendListContainerParent, mFriendListRl);
                        }
                    }
                    break;
                case FriendFansTabState:
                    // Fans tab: the title shows the fans text, and both right-side controls are
                    // hidden.
                    if (mFriendsTitle != null) {
                        mFriendsTitle.setText(getString(R.string.social_fans_string));
                    }
                    if (mFriendsRightIcon != null) {
                        mFriendsRightIcon.setVisibility(View.GONE);
                    }
                    if (mFriendsTitleRight != null) {
                        mFriendsTitleRight.setVisibility(View.GONE);
                    }
                    // Built on first visit only, with the same list, empty hint and RelativeLayout
                    // structure as the friends tab.
                    if (mFansList == null) {
                        mFansList = new JaldeDorBaseList(m_Activity);
                        mFansList.setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.color_line_gray)));
                        mFansList.setDividerHeight(1);
                        mFansList.setLoadListener(new LoadListener() {

                            @Override
                            public void onRefreshEvent() {

                            }

                            @Override
                            public void onLoadMore() {
                                // Asks for the next page of fans. The handler turns this off
                                // through setPushLoadEnable when FansListHasMore reports false.
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForFansListMore();

                            }
                        });

                        mFansListAdapter = new SocialFriendsFansListAdapter(m_Activity);
                        // SendRequestForAddFriend takes no argument, so the row's user ID is
                        // stored first as the manager's current friend ID. The outcome is shown as
                        // a toast by the RESPONSE_ADD_FRIEND cases.
                        mFansListAdapter.setOnAddFriendClickListener(new OnAddFriendClickListener() {

                            @Override
                            public void onClick(String friendID) {
                                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(friendID);
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForAddFriend();
                            }
                        });
                        // Fan rows are HealthModel values. The model user and remark name are
                        // copied to the manager before the profile page opens; a null row skips
                        // the copy but still navigates.
                        mFansList.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                int fragmentTagIndex = FragmentTag.SOCIAL_PAGE_FRAGMENT.ordinal();
                                Bundle bundle = new Bundle();
                                bundle.putInt("lastfragment", fragmentTagIndex);

                                HealthModel item = (HealthModel) mFansList.getAdapter().getItem(position);
                                if (item != null) {
                                    User user = item.getModelUser();
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                            user.getUserID());
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(
                                            user.getJaldeDorID());
                                    JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(
                                            item.getRemarkName());
                                }
                                JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
                                m_ViewManager.ChangeFragment(
                                        JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT,
                                        false, null, true);
                            }
                        });
                        mFansList.setAdapter(mFansListAdapter);
                        mFansListRefreshView = new SwipeRefreshLayout(m_Activity);
                        mFansListRefreshView.addView(mFansList);
                        mFansListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                                R.color.holo_orange_light, R.color.holo_red_light);
                        mFansListRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                // The list and its empty hint both refresh through
                                // SendRequestForFansList, so pulling from the empty state retries
                                // the first page.
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForFansList();

                            }
                        });
                        mFansListRL = new RelativeLayout(m_Activity);
                        LayoutParams listLp = new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mFansListRL.addView(mFansListRefreshView, listLp);

                        mFansListEmptyRefreshView = new SwipeRefreshLayout(m_Activity);
                        mFansListEmptyView = (LinearLayout) LayoutInflater.from(m_Activity).inflate(R.layout.wronghint,
                                null);
                        TextView tv = (TextView) mFansListEmptyView.findViewById(R.id.tv_id_wrong_text);
                        tv.setText("暂时还没有粉丝");
                        mFansListEmptyRefreshView.addView(mFansListEmptyView);

                        mFansListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                                R.color.holo_orange_light, R.color.holo_red_light);
                        mFansListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForFansList();

                            }
                        });
                        // Stays hidden until updateUI finds the fans list null or empty.
                        mFansListEmptyRefreshView.setVisibility(View.GONE);

                        LayoutParams emptyLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);

                        mFansListRL.addView(mFansListEmptyRefreshView, emptyLp);

                    }

                    // The first tab shown in the friend area is added directly; otherwise it is
                    // swapped in. For example, friends (0) to fans (1) gives 0 < 1 and animation
                    // 0.
                    if (mFriendListContainerParent.getChildCount() == 0) {
                        mFriendListContainerParent.addView(mFansListRL);
                    } else {
                        int anim = getFriendViewChangeAnimType(FriendFansTabState);
                        if (anim != -1) {
                            m_ViewAnim.ChangeViewWithAnim(anim, mFriendListContainerParent, mFansListRL);
                        }
                    }
                    break;
                case FriendRecommandTabState:
                    // Recommend tab: the right-hand text is shown here. Its clicks go to onClick,
                    // which loads more recommendations or shows a no-more-data toast.
                    if (mFriendsTitle != null) {
                        mFriendsTitle.setText(getString(R.string.social_recommend_string));
                    }
                    if (mFriendsRightIcon != null) {
                        mFriendsRightIcon.setVisibility(View.GONE);
                    }
                    if (mFriendsTitleRight != null) {
                        mFriendsTitleRight.setVisibility(View.VISIBLE);

                    }
                    // Inflated once with attachToRoot false, so the container add or animated swap
                    // below is what attaches it. All of its parts are looked up inside this
                    // layout.
                    if (mRecommandViewParent == null) {
                        mRecommandViewParent = (LinearLayout) LayoutInflater.from(m_Activity).inflate(
                                R.layout.social_friend_recommand_view, mFriendListContainerParent, false);
                        mRecommandListRefreshView = (SwipeRefreshLayout) mRecommandViewParent
                                .findViewById(R.id.id_social_friend_recommend_list_refresh);
                        // Pulling the list and pulling the empty hint both call
                        // SendRequestForRecommendationList.
                        mRecommandListRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForRecommendationList();

                            }
                        });
                        mRecommandListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                                R.color.holo_orange_light, R.color.holo_red_light);

                        mRecommandListEmptyRefreshView = (SwipeRefreshLayout) mRecommandViewParent
                                .findViewById(R.id.id_social_friend_recommend_list_empty_refresh);
                        // The hint text lives inside the recommend layout's own wronghint part, so
                        // it is found through mRecommandViewParent.
                        TextView tv = (TextView) mRecommandViewParent.findViewById(R.id.tv_id_wrong_text);

                        tv.setText("没有推荐数据");

                        mRecommandListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForRecommendationList();

                            }
                        });
                        mRecommandListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                                R.color.holo_orange_light, R.color.holo_red_light);

                        mRecommandListEmptyView = (LinearLayout) mRecommandViewParent
                                .findViewById(R.id.id_social_friend_recommend_list_wronghint);
                        mRecommandList = (JaldeDorBaseList) mRecommandViewParent
                                .findViewById(R.id.id_social_friend_recommend_list);
                        // Scrolling to the end asks the manager for the next page of
                        // recommendations.
                        mRecommandList.setLoadListener(new LoadListener() {

                            @Override
                            public void onRefreshEvent() {

                            }

                            @Override
                            public void onLoadMore() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForRecommendationListMore();

                            }
                        });
                        mRecommandListAdapter = new SocialFriendsRecommandListAdapter(m_Activity);
                        // Each row has add-friend and follow-model buttons. Add-friend goes
                        // through the manager's current friend ID; follow passes the ID directly,
                        // and the RESPONSE_FOLLOW_MODEL cases show the outcome.
                        mRecommandListAdapter.setOnAddFriendClickListener(new OnAddFriendClickListener() {

                            @Override
                            public void onClick(String friendID) {
                                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(friendID);
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForAddFriend();

                            }
                        });

                        mRecommandListAdapter.setOnAddModelClickListener(new OnAddModelClickListener() {

                            @Override
                            public void onClick(String friendID) {
                                JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForFollowModel(friendID);

                            }
                        });
                        // Recommendation rows are plain User values, so the remark name is cleared
                        // to null before the profile page opens.
                        mRecommandList.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                User item = (User) mRecommandList.getAdapter().getItem(position);
                                if (item != null) {
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                            item.getUserID());
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(
                                            item.getJaldeDorID());
                                    JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(item);
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(
                                            null);
                                }
                                JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
                                m_ViewManager.ChangeFragment(
                                        JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT,
                                        false, null, true);

                            }
                        });
                        mRecommandList.setAdapter(mRecommandListAdapter);

                    }
                    if (mFriendListContainerParent.getChildCount() == 0) {
                        mFriendListContainerParent.addView(mRecommandViewParent);
                    } else {
                        int anim = getFriendViewChangeAnimType(FriendRecommandTabState);
                        if (anim != -1) {
                            m_ViewAnim.ChangeViewWithAnim(anim, mFriendListContainerParent, mRecommandViewParent);
                        }
                    }
                    break;
                case FriendApplyForTabState:
                    // Applications tab: the title is set to the application text, and both
                    // right-side controls are hidden.
                    if (mFriendsTitle != null) {
                        mFriendsTitle.setText(getString(R.string.social_my_apply_string));
                    }
                    if (mFriendsRightIcon != null) {
                        mFriendsRightIcon.setVisibility(View.GONE);
                    }

                    if (mFriendsTitleRight != null) {
                        mFriendsTitleRight.setVisibility(View.GONE);
                    }
                    // Built once. Load-more asks for the next page of other users' applications.
                    if (mApplyForList == null) {
                        mApplyForList = new JaldeDorBaseList(m_Activity);
                        mApplyForList.setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.color_line_gray)));
                        mApplyForList.setDividerHeight(1);
                        mApplyForList.setLoadListener(new LoadListener() {

                            @Override
                            public void onRefreshEvent() {

                            }

                            @Override
                            public void onLoadMore() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForOtherUser_sApplyListMore();

                            }
                        });

                        mAppyForListAdapter = new SocialFriendsApplyForListAdapter(m_Activity);
                        // Passing an application sends the user ID directly. On
                        // RESPONSE_AGREE_FRIEND_APPLY_SUCCESS the handler reloads the applications
                        // list.
                        mAppyForListAdapter.setOnPassApplyClickListener(new OnPassApplyClickListener() {

                            @Override
                            public void onClick(String friendID) {
                                JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForAgreeFriendApply(friendID);
                            }
                        });

                        // Refusing opens a confirmation dialog that asks whether to also blacklist
                        // the applicant. The ID is copied into a final local for the dialog's
                        // listener.
                        mAppyForListAdapter.setOnRefuseApplyClickListener(new OnRefuseApplyClickListener() {

                            @Override
                            public void onClick(String friendID) {
                                final String finalFriendID = friendID;
                                final JaldeDorWaitingDialog dlg = new JaldeDorWaitingDialog(m_Activity,
                                        JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
                                        getString(R.string.social_whether_or_not_add_to_blacklist_string), null, 0,
                                        getString(R.string.no_string), null, getString(R.string.yes_string));
                                dlg.setOnClickListener(new WaitDialogOnClickListener() {

                                    @Override
                                    public void OnClick(int type, int eventId) {
                                        // Sent before the button check, so the refusal goes out
                                        // for every click the dialog reports.
                                        JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForRefuseFriendApply(
                                                finalFriendID);

                                        // Type 2 also stores the applicant as the current friend
                                        // ID and adds that user to the blacklist.
                                        if (type == 2) {
                                            JaldeDorSocialManager.GetInstance(m_Activity)
                                                    .setCurrentSocialFriendUserID(finalFriendID);
                                            JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForAddToBlacklist(
                                                    finalFriendID);
                                        }

                                    }
                                });
                                dlg.show();

                            }
                        });

                        // Application rows are Friends values. getFriendUser and the remark name
                        // go to the manager before the profile page opens.
                        mApplyForList.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Friends item = (Friends) mApplyForList.getAdapter().getItem(position);
                                if (item != null) {
                                    User user = item.getFriendUser();
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                            user.getUserID());
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(
                                            user.getJaldeDorID());
                                    JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(
                                            item.getRemarkName());
                                }
                                JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
                                m_ViewManager.ChangeFragment(
                                        JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT,
                                        false, null, true);

                            }
                        });
                        mApplyForList.setAdapter(mAppyForListAdapter);
                        mApplyForListRefreshView = new SwipeRefreshLayout(m_Activity);
                        mApplyForListRefreshView.addView(mApplyForList);
                        mApplyForListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                                R.color.holo_orange_light, R.color.holo_red_light);
                        // The list and its empty hint both refresh with
                        // SendRequestForOtherUser_sApplyList. The handler makes the same call
                        // after an application is passed or refused.
                        mApplyForListRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForOtherUser_sApplyList();
                            }
                        });

                        mApplyForListEmptyRefreshView = new SwipeRefreshLayout(m_Activity);
                        mApplyForListEmptyView = (LinearLayout) LayoutInflater.from(m_Activity).inflate(
                                R.layout.wronghint, null);
                        TextView tv = (TextView) mApplyForListEmptyView.findViewById(R.id.tv_id_wrong_text);

                        tv.setText("暂时没有申请信息");
                        mApplyForListEmptyRefreshView.addView(mApplyForListEmptyView);
                        mApplyForListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright,
                                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                        mApplyForListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForOtherUser_sApplyList();

                            }
                        });
                        mApplyForListEmptyRefreshView.setVisibility(View.GONE);
                        mApplyForListRl = new RelativeLayout(m_Activity);
                        LayoutParams listLp = new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mApplyForListRl.addView(mApplyForListRefreshView, listLp);
                        LayoutParams emptyLp = new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mApplyForListRl.addView(mApplyForListEmptyRefreshView, emptyLp);
                    }
                    if (mFriendListContainerParent.getChildCount() == 0) {
                        mFriendListContainerParent.addView(mApplyForListRl);
                    } else {
                        int anim = getFriendViewChangeAnimType(FriendApplyForTabState);
                        if (anim != -1) {
                            m_ViewAnim.ChangeViewWithAnim(anim, mFriendListContainerParent, mApplyForListRl);
                        }
                    }
                    break;
                case FriendBlackListTabState:
                    // Blacklist tab: the title is set to the blacklist text, and both right-side
                    // controls are hidden.
                    if (mFriendsTitle != null) {
                        mFriendsTitle.setText(getString(R.string.social_blacklist_string));
                    }
                    if (mFriendsRightIcon != null) {
                        mFriendsRightIcon.setVisibility(View.GONE);
                    }
                    if (mFriendsTitleRight != null) {
                        mFriendsTitleRight.setVisibility(View.GONE);

                    }

                    if (mBlacklistList == null) {
                        mBlacklistList = new JaldeDorBaseList(m_Activity);
                        mBlacklistList.setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.color_line_gray)));
                        mBlacklistList.setDividerHeight(1);
                        mBlacklistList.setLoadListener(new LoadListener() {

                            @Override
                            public void onRefreshEvent() {

                            }

                            @Override
                            public void onLoadMore() {
                                // Asks for the next blacklist page. The handler enables this only
                                // while BlackListHasMore reports more.
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForBlackListMore();

                            }
                        });
                        mBlacklistListAdapter = new SocialFriendsBlacklistListAdapter(m_Activity);
                        // Removing a user asks for confirmation. Only a type 2 click stores the ID
                        // as the current friend and sends the removal; on
                        // RESPONSE_REMOVE_FROM_BLACKLIST_SUCCESS the handler reloads the
                        // blacklist.
                        mBlacklistListAdapter.setOnRemoveBlacklistClickListener(new OnRemoveBlacklistClickListener() {

                            @Override
                            public void onClick(String friendID) {
                                final String finalFriendID = friendID;
                                final JaldeDorWaitingDialog dlg = new JaldeDorWaitingDialog(m_Activity,
                                        JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
                                        m_Activity
                                                .getString(R.string.social_whether_or_not_remove_from_blacklist_string),
                                        null, 0, m_Activity.getString(R.string.no_string), null,
                                        m_Activity.getString(R.string.yes_string));
                                dlg.setOnClickListener(new WaitDialogOnClickListener() {

                                    @Override
                                    public void OnClick(int type, int eventId) {
                                        if (type == 2) {
                                            JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                                    finalFriendID);
                                            JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForRemoveFromBlacklist(finalFriendID);
                                        }

                                    }
                                });
                                dlg.show();

                            }
                        });
                        // Blacklist rows are FriendsBlackListItem values. getBlackUser is opened
                        // as a profile with no remark name.
                        mBlacklistList.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                FriendsBlackListItem item = (FriendsBlackListItem) mBlacklistList.getAdapter().getItem(
                                        position);
                                if (item != null) {
                                    User user = item.getBlackUser();
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                            user.getUserID());
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(
                                            user.getJaldeDorID());
                                    JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
                                    JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(
                                            null);
                                }
                                JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
                                m_ViewManager.ChangeFragment(
                                        JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT,
                                        false, null, true);

                            }
                        });
                        mBlacklistList.setAdapter(mBlacklistListAdapter);
                        mBlacklistListRefreshView = new SwipeRefreshLayout(m_Activity);
                        mBlacklistListRefreshView.addView(mBlacklistList);
                        mBlacklistListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                                R.color.holo_orange_light, R.color.holo_red_light);
                        // The list and its empty hint both refresh with SendRequestForBlackList.
                        mBlacklistListRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForBlackList();
                            }
                        });

                        mBlacklistListEmptyRefreshView = new SwipeRefreshLayout(m_Activity);
                        mBlackListEmptyView = (LinearLayout) LayoutInflater.from(m_Activity).inflate(R.layout.wronghint,
                                null);
                        TextView tv = (TextView) mBlackListEmptyView.findViewById(R.id.tv_id_wrong_text);
                        tv.setText("暂时没有人被您加入黑名单");
                        mBlacklistListEmptyRefreshView.addView(mBlackListEmptyView);
                        mBlacklistListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright,
                                R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                        mBlacklistListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

                            @Override
                            public void onRefresh() {
                                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForBlackList();

                            }
                        });
                        
                        mBlacklistListEmptyRefreshView.setVisibility(View.GONE);
                        
                        mBlacklistListRl = new RelativeLayout(m_Activity);
                        LayoutParams listLp = new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mBlacklistListRl.addView(mBlacklistListRefreshView, listLp);
                        LayoutParams emptyLp = new LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mBlacklistListRl.addView(mBlacklistListEmptyRefreshView, emptyLp);
                    }
                    // Added directly if the friend area is empty, otherwise swapped in.
                    // Applications (3) to blacklist (4) gives animation 0.
                    if (mFriendListContainerParent.getChildCount() == 0) {
                        mFriendListContainerParent.addView(mBlacklistListRl);
                    } else {

                        int anim = getFriendViewChangeAnimType(FriendBlackListTabState);
                        if (anim != -1) {
                            m_ViewAnim.ChangeViewWithAnim(anim, mFriendListContainerParent, mBlacklistListRl);
                        }
                    }
                    break;
                }
            }
            // Recorded only when a title tab was found. A call made before the friend section
            // exists leaves the last tab at its old value, so the next call still sees a change.
            mLastFriendTitleTab = mCurrFriendTitleTab;
            mLastFriendTabState = mCurrFriendTabState;
        }
    }

    /**
     * Switches the feed between the highlight tab and the friend-activity tab. It saves the tab in
     * the manager; when the tab differs from the last one, it updates the title selection, builds
     * the tab's list, adapter and refresh layouts on first use, and adds or swaps the tab's holder
     * in mDynamicContainerParent. The two title tabs must already exist, so this runs only after
     * the feed section is inflated.
     */
    private void loadDynamicContentAccordingTitleState(int currDynamicTabSate) {
        mCurrDynamicTabState = currDynamicTabSate;
        JaldeDorSocialManager.GetInstance(m_Activity).setDynamicTabState(mCurrDynamicTabState);
        if (mCurrDynamicTabState != mLastDynamicTabState) {
            if (mCurrDynamicTabState == DynamicFriendDynamicTabState) {
                // The two title tabs act as a pair: one is selected and the other cleared.
                mDynamicTitleFriendsTab.setSelected(true);
                mDynamicTitleHighlightTimeTab.setSelected(false);
                if (mFriendsDynamicList == null) {
                    mFriendsDynamicList = new JaldeDorBaseList(m_Activity);
                    mFriendsDynamicList.setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.social_dynamic_item_divider_color)));
                    // Divider height is 4 dp converted to pixels for the current display density.
                    mFriendsDynamicList.setDividerHeight(DeviceInfoUtil.dip2px(m_Activity, 4.0F));
                    mFriendsDynamicList.setLoadListener(new LoadListener() {

                        @Override
                        public void onRefreshEvent() {

                        }

                        @Override
                        public void onLoadMore() {
                            // Asks for the next page of friend activity. The handler enables this
                            // only while FriendDynamicListHasMore reports more.
                            JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForFriendDynamicListMore();

                        }
                    });
                    mFriendsDynamicListAdapter = new SocialDynamicFriendDynamicListAdapter(m_Activity);
                    // A comment button on a row stores that row in mJaldeDorFriendDynamic, clears
                    // mJaldeDorMagnificent, and records commentType from the clicked view's ID
                    // before sending the comment. The handler's
                    // RESPONSE_SAVE_DYNAMIC_COMMENT_SUCCESS case reads these three fields to raise
                    // the right counter.
                    mFriendsDynamicListAdapter.setOnCommentClickListener(new OnCommentClickListener() {
                        @Override
                        public void onClick(View v, int position) {
                            mJaldeDorFriendDynamic = (JaldeDorFriendDynamic) mFriendsDynamicListAdapter
                                    .getItem(position);
                            mJaldeDorMagnificent = null;
                            // 点评类型: 0 鼓掌, 1 佩服, 2 羡慕, 3 求联系
                            commentType = 0;
                            // A view ID not listed leaves commentType at 0. Example: tapping the
                            // envy button sets 2, so on success this row's envy count goes up by
                            // one.
                            switch (v.getId()) {
                            case R.id.id_l_dynamic_state_item_handclap:
                                commentType = 0;
                                break;
                            case R.id.id_l_dynamic_state_item_admire:
                                commentType = 1;
                                break;
                            case R.id.id_l_dynamic_state_item_envy:
                                commentType = 2;
                                break;
                            case R.id.id_l_dynamic_state_item_beg_contact:
                                commentType = 3;
                                break;
                            }
                            // Friend-activity rows are identified by getDynamicMarkID; the
                            // highlight tab sends getSysDynamicID instead.
                            JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForSaveDynamicComment(
                                    mJaldeDorFriendDynamic.getDynamicMarkID(), commentType);
                        }
                    });
                    mFriendsDynamicList.setAdapter(mFriendsDynamicListAdapter);
                    // Tapping a row opens its author's profile with no remark name. A null row
                    // skips the copy but still navigates.
                    mFriendsDynamicList.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int fragmentTagIndex = FragmentTag.SOCIAL_PAGE_FRAGMENT.ordinal();
                            Bundle bundle = new Bundle();
                            bundle.putInt("lastfragment", fragmentTagIndex);
                            JaldeDorFriendDynamic item = (JaldeDorFriendDynamic) mFriendsDynamicList.getAdapter()
                                    .getItem(position);
                            if (item != null) {
                                User user = item.getDynamicUser();
                                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                        user.getUserID());
                                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(
                                        user.getJaldeDorID());
                                JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
                                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(
                                        null);
                            }
                            // The handler is cleared before the profile page opens; updateFragment
                            // installs a new one later.
                            JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
                            m_ViewManager.ChangeFragment(
                                    JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT,
                                    false, null, true);

                        }
                    });
                    // The list and its empty hint both refresh through
                    // SendRequestForFriendDynamicList.
                    mFriendsDynamicListRefreshView = new SwipeRefreshLayout(m_Activity);
                    mFriendsDynamicListRefreshView.addView(mFriendsDynamicList);
                    mFriendsDynamicListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                            R.color.holo_orange_light, R.color.holo_red_light);
                    mFriendsDynamicListRefreshView.setOnRefreshListener(new OnRefreshListener() {

                        @Override
                        public void onRefresh() {
                            JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForFriendDynamicList();

                        }
                    });

                    mFriendsDynamicListEmptyRefreshView = new SwipeRefreshLayout(m_Activity);
                    mFriendsdynamicEmptyView = (LinearLayout) LayoutInflater.from(m_Activity).inflate(
                            R.layout.wronghint, null);
                    TextView tv = (TextView) mFriendsdynamicEmptyView.findViewById(R.id.tv_id_wrong_text);
                    tv.setText("暂时没有好友动态信息");
                    mFriendsDynamicListEmptyRefreshView.addView(mFriendsdynamicEmptyView);
                    mFriendsDynamicListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright,
                            R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                    mFriendsDynamicListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

                        @Override
                        public void onRefresh() {
                            JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForFriendDynamicList();

                        }
                    });

                    mFriendsDynamicListEmptyRefreshView.setVisibility(View.GONE);
                    
                    mFriendsDynamicRl = new RelativeLayout(m_Activity);
                    LayoutParams listLp = new LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mFriendsDynamicRl.addView(mFriendsDynamicListRefreshView, listLp);

                    LayoutParams emptyLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mFriendsDynamicRl.addView(mFriendsDynamicListEmptyRefreshView, emptyLp);
                }
                // The first tab shown goes in directly. Later switches to this tab use animation
                // 0, matching its higher tab number.
                if (mDynamicContainerParent.getChildCount() == 0) {
                    mDynamicContainerParent.addView(mFriendsDynamicRl);

                } else {
                    m_ViewAnim.ChangeViewWithAnim(0, mDynamicContainerParent, mFriendsDynamicRl);
                }

            } else if (mCurrDynamicTabState == DynamicHighlightTimeTabState) {

                mDynamicTitleFriendsTab.setSelected(false);
                mDynamicTitleHighlightTimeTab.setSelected(true);
                // The highlight tab is built once, with the same structure as the friend-activity
                // tab.
                if (mDynamicStateHighlightTimeList == null) {
                    mDynamicStateHighlightTimeList = new JaldeDorBaseList(m_Activity);
                    mDynamicStateHighlightTimeList.setLoadListener(new LoadListener() {

                        @Override
                        public void onRefreshEvent() {

                        }

                        @Override
                        public void onLoadMore() {
                            // Asks for the next page of highlights. The handler enables this only
                            // while MagnificentListHasMore reports more.
                            JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForMagnificentListMore();

                        }
                    });
                    mDynamicStateHighlightTimeList.setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.social_dynamic_item_divider_color)));
                    mDynamicStateHighlightTimeList.setDividerHeight(DeviceInfoUtil.dip2px(m_Activity, 4.0F));
                    mDynamicStateHighlightTimeListAdapter = new SocialDynamicHighlightTimeListAdapter(m_Activity);
                    // Same comment flow as the friend-activity tab, but the row is stored in
                    // mJaldeDorMagnificent and mJaldeDorFriendDynamic is cleared, so the handler
                    // raises a count on a highlight row.
                    mDynamicStateHighlightTimeListAdapter.setOnCommentClickListener(new OnCommentClickListener() {

                        @Override
                        public void onClick(View v, int position) {
                            mJaldeDorMagnificent = (JaldeDorMagnificent) mDynamicStateHighlightTimeListAdapter
                                    .getItem(position);
                            mJaldeDorFriendDynamic = null;

                            commentType = 0;
                            switch (v.getId()) {
                            case R.id.id_l_dynamic_state_item_handclap:
                                commentType = 0;
                                break;
                            case R.id.id_l_dynamic_state_item_admire:
                                commentType = 1;
                                break;
                            case R.id.id_l_dynamic_state_item_envy:
                                commentType = 2;
                                break;
                            case R.id.id_l_dynamic_state_item_beg_contact:
                                commentType = 3;
                                break;
                            }

                            // Highlight rows are identified by getSysDynamicID when the comment is
                            // saved.
                            JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForSaveDynamicComment(
                                    mJaldeDorMagnificent.getSysDynamicID(), commentType);

                        }
                    });
                    mDynamicStateHighlightTimeList.setAdapter(mDynamicStateHighlightTimeListAdapter);
                    // The author's profile opens with a bundle whose lastfragment entry is the
                    // ordinal of SOCIAL_PAGE_FRAGMENT. The other row clicks on this page pass a
                    // null bundle.
                    mDynamicStateHighlightTimeList.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int fragmentTagIndex = FragmentTag.SOCIAL_PAGE_FRAGMENT.ordinal();
                            Bundle bundle = new Bundle();
                            bundle.putInt("lastfragment", fragmentTagIndex);
                            JaldeDorMagnificent item = (JaldeDorMagnificent) mDynamicStateHighlightTimeList.getAdapter()
                                    .getItem(position);
                            if (item != null) {
                                User user = item.getUser();
                                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                        user.getUserID());
                                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(
                                        user.getJaldeDorID());
                                JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
                                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(
                                        null);
                            }
                            JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
                            m_ViewManager.ChangeFragment(
                                    JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT,
                                    false, bundle, true);

                        }
                    });
                    mDynamicStateHighlightTimeListRefreshView = new SwipeRefreshLayout(m_Activity);
                    mDynamicStateHighlightTimeListRefreshView.addView(mDynamicStateHighlightTimeList);
                    mDynamicStateHighlightTimeListRefreshView.setColorScheme(R.color.holo_blue_bright,
                            R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                    // The list and its empty hint both refresh through
                    // SendRequestForMagnificentList.
                    mDynamicStateHighlightTimeListRefreshView.setOnRefreshListener(new OnRefreshListener() {

                        @Override
                        public void onRefresh() {
                            JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForMagnificentList();

                        }
                    });
                    mDynamicStateHighlightRl = new RelativeLayout(m_Activity);
                    LayoutParams listLp = new LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    mDynamicStateHighlightRl.addView(mDynamicStateHighlightTimeListRefreshView, listLp);

                    mDynamicStateHighlightTimeListEmptyRefreshView = new SwipeRefreshLayout(m_Activity);
                    mDynamicStateHighlightTimeEmptyView = (LinearLayout) LayoutInflater.from(m_Activity).inflate(
                            R.layout.wronghint, null);
                    TextView tv = (TextView) mDynamicStateHighlightTimeEmptyView.findViewById(R.id.tv_id_wrong_text);
                    tv.setText("暂时没有动态信息");
                    mDynamicStateHighlightTimeListEmptyRefreshView.addView(mDynamicStateHighlightTimeEmptyView);
                    mDynamicStateHighlightTimeListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright,
                            R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                    mDynamicStateHighlightTimeListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

                        @Override
                        public void onRefresh() {
                            JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForMagnificentList();

                        }
                    });
                    mDynamicStateHighlightTimeListEmptyRefreshView.setVisibility(View.GONE);
                    LayoutParams emptyLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    mDynamicStateHighlightRl.addView(mDynamicStateHighlightTimeListEmptyRefreshView, emptyLp);
                }

                // Added directly when the feed container is empty; otherwise swapped in with
                // animation 1, the direction used for moving to the lower-numbered tab.
                if (mDynamicContainerParent.getChildCount() == 0) {
                    mDynamicContainerParent.addView(mDynamicStateHighlightRl);

                } else {
                    m_ViewAnim.ChangeViewWithAnim(1, mDynamicContainerParent, mDynamicStateHighlightRl);
                }

            }
        }
        // Recorded even when nothing changed, so the next call compares against the tab just
        // requested.
        mLastDynamicTabState = mCurrDynamicTabState;

    }

    /**
     * Returns the swap direction for moving to viewState: 0 when the target has a higher number
     * than the last section or the root container is empty, 1 when it is lower, and -1 when it is
     * the same. Example: MineViewState (3) to PersonalLetterViewState (1) gives 3 > 1, so 1.
     * Tapping the current tab gives -1, and loadView skips the swap.
     */
    private int getViewChangeAnimType(int viewState) {
        int ret = -1;
        if (mLastViewState < viewState || (mRootViewParent != null && mRootViewParent.getChildCount() == 0)) {
            ret = 0;
        } else if (mLastViewState > viewState) {
            ret = 1;
        }
        return ret;
    }

    /**
     * Same rule for friend-area tabs, compared against mLastFriendTabState. Recommend (2) to
     * friends (0) gives 1, friends (0) to blacklist (4) gives 0, and the same tab gives -1.
     */
    private int getFriendViewChangeAnimType(int friendTabState) {
        int ret = -1;
        if (mLastFriendTabState < friendTabState
                || (mFriendListContainerParent != null && mFriendListContainerParent.getChildCount() == 0)) {
            ret = 0;
        } else if (mLastFriendTabState > friendTabState) {
            ret = 1;
        }
        return ret;
    }

    /**
     * Shows the section for viewState. It saves the choice in the social manager, updates the
     * bottom bar, builds the section's view and listeners the first time, then adds the view to
     * mRootViewParent or swaps it in with an animation. No data is requested here; requestData
     * runs from the animation callbacks or from handler message 0.
     */
    private void loadView(int viewState) {
        mCurrViewState = viewState;
        // Saved on every call, including a tap on the section already shown.
        JaldeDorSocialManager.GetInstance(m_Activity).setCurrentViewState(mCurrViewState);
        updateBottomNavigateState(getCurView());
        switch (mCurrViewState) {
        case DynamicViewState:
            // The feed section is inflated once. Its title comes from a ViewStub, and building it
            // also builds the restored feed tab.
            if (mDynamicView == null) {
                mDynamicView = LayoutInflater.from(m_Activity).inflate(R.layout.social_dynamic_state_view,
                        mRootViewParent, false);
                ViewStub stub = (ViewStub) mDynamicView
                        .findViewById(R.id.id_dynamic_state_page_title_danamic_title_viewstub);
                if (stub != null) {
                    mDynamicTitle = stub.inflate();
                }
                // The title view found on this first build is the one used from here on.
                mDynamicTitle.setVisibility(View.VISIBLE);
                mDynamicTitleBack = (ImageView) mDynamicView.findViewById(R.id.id_dynamic_state_page_title_left);
                mDynamicTitleBack.setImageResource(R.drawable.icon_top_back);
                // Clicks go to the title's left parent view rather than the image, and onClick
                // handles that ID by going back. The same title IDs appear in every section
                // layout, each looked up inside its own section view, so one onClick case serves
                // every section.
                View mDynamicTitleBackParent = mDynamicView.findViewById(R.id.id_dynamic_state_page_title_left_parent);
                mDynamicTitleBackParent.setOnClickListener(this);

                mDynamicTitleRight = (CounterImageView) mDynamicView
                        .findViewById(R.id.id_dynamic_state_page_title_right_counter);
                mDynamicTitleRight.setVisibility(View.VISIBLE);
                // Seeds the counter with the current total. A null MessageSum leaves the counter
                // unchanged; later totals arrive through onMessageSumUpdate.
                MessageSum msgSum = MessageManager.getInstance(m_Activity).getMessageSum();
                if (msgSum != null) {
                    mDynamicTitleRight.setCount(msgSum.getSum());
                }
                mDynamicTitleRight.setOnClickListener(this);

                mDynamicTitleFriendsTab = mDynamicView.findViewById(R.id.id_dynamic_state_page_title_friends);
                mDynamicTitleFriendsTab.setOnClickListener(this);
                mDynamicTitleHighlightTimeTab = mDynamicView
                        .findViewById(R.id.id_dynamic_state_page_title_highlight_time);
                mDynamicTitleHighlightTimeTab.setOnClickListener(this);

                mDynamicContainerParent = (LinearLayout) mDynamicView
                        .findViewById(R.id.id_social_dynamic_state_view_content_parent);

                // Builds the feed tab restored in initViews. mLastDynamicTabState is -1 at this
                // point, so the tab is created and added to the empty container without animation.
                loadDynamicContentAccordingTitleState(mCurrDynamicTabState);
            }
            // 添加到总根节点
            if (mRootViewParent.getChildCount() == 0) {
                // The first section shown is added directly with no animation; later sections
                // replace it through ChangeViewWithAnim.
                mRootViewParent.addView(mDynamicView);
            } else {
                // 切换动画
                int anim = getViewChangeAnimType(DynamicViewState);
                // A direction of -1 means the section is already current, so nothing is swapped.
                if (anim != -1) {
                    m_ViewAnim.ChangeViewWithAnim(anim,
                            mRootViewParent, mDynamicView);
                }
            }
            break;
        case PersonalLetterViewState:

            if (mPersonalLetterView == null) {
                // The letters section is built once: title, counter, refresh layouts, list, and
                // the per-row actions.
                mPersonalLetterView = LayoutInflater.from(m_Activity).inflate(R.layout.social_personal_letter_view,
                        mRootViewParent, false);
                mPersonalLetterTitleBack = (ImageView) mPersonalLetterView
                        .findViewById(R.id.id_dynamic_state_page_title_left);
                mPersonalLetterTitleBack.setImageResource(R.drawable.icon_top_back);
                View mPersonalLetterTitleBackParent = mPersonalLetterView
                        .findViewById(R.id.id_dynamic_state_page_title_left_parent);
                mPersonalLetterTitleBackParent.setOnClickListener(this);
                mPersonalLetterTitleRight = (CounterImageView) mPersonalLetterView
                        .findViewById(R.id.id_dynamic_state_page_title_right_counter);
                mPersonalLetterTitleRight.setVisibility(View.VISIBLE);
                MessageSum sum = MessageManager.getInstance(m_Activity).getMessageSum();
                if (sum != null) {
                    mPersonalLetterTitleRight.setCount(sum.getSum());
                }
                mPersonalLetterTitleRight.setOnClickListener(this);
                // The title text view is inflated from its ViewStub on first build, and the fixed
                // letters title is set once.
                ViewStub stub = (ViewStub) mPersonalLetterView
                        .findViewById(R.id.id_dynamic_state_page_title_text_title_viewstub);
                if (stub != null) {
                    mPersonalLetterTitle = (TextView) stub.inflate();
                }
                mPersonalLetterTitle.setVisibility(View.VISIBLE);
                mPersonalLetterTitle.setText(m_Activity.getResources().getString(R.string.social_personal_letter_string));

                // Both refresh layouts come from the section layout, and both call
                // SendRequestForPersonalMessageList, so pulling the empty hint retries the load.
                mPersonalLetterListRefreshView = (SwipeRefreshLayout) mPersonalLetterView
                        .findViewById(R.id.id_social_personal_letter_view_content_refresh);
                mPersonalLetterListRefreshView.setOnRefreshListener(new OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForPersonalMessageList();
                    }
                });

                mPersonalLetterListRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                        R.color.holo_orange_light, R.color.holo_red_light);

                mPersonalLetterListEmptyRefreshView = (SwipeRefreshLayout) mPersonalLetterView
                        .findViewById(R.id.id_social_personal_letter_view_content_empty_refresh);

                mPersonalLetterListEmptyRefreshView.setOnRefreshListener(new OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForPersonalMessageList();
                    }
                });
                TextView tv = (TextView) mPersonalLetterView.findViewById(R.id.tv_id_wrong_text);
                tv.setText("暂时没有好友与您的聊天信息");

                mPersonalLetterListEmptyRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                        R.color.holo_orange_light, R.color.holo_red_light);

                mPersonalLetterList = (MessageList) mPersonalLetterView.findViewById(R.id.id_social_personal_letter_view_content);
                // Both callbacks are empty. Reaching the end of the letters list triggers no
                // further load, and refresh comes from the SwipeRefreshLayouts.
                mPersonalLetterList.setLoadListener(new LoadListener() {

                    @Override
                    public void onRefreshEvent() {

                    }

                    @Override
                    public void onLoadMore() {

                    }
                });
                mPersonalLetterListAdapter = new SocialPersonalLetterListAdapter(m_Activity);
                // Refusing a conversation adds its partner to the blacklist by user ID. Rows that
                // are not PersonalMessage are ignored.
                mPersonalLetterList.setOnItemRefuseListener(new onItemRefuseListener() {

                    @Override
                    public void onItemRefuse(int position) {
                        Object obj = mPersonalLetterListAdapter.getItem(position);
                        if (obj instanceof PersonalMessage) {
                            PersonalMessage msg = (PersonalMessage) obj;
                            JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForAddToBlacklist(
                                    msg.getFriendUser().getUserID());
                        }
                    }
                });

                // Deleting a conversation sends its partner's user ID. When
                // RESPONSE_DEL_PERSONAL_S_MESSAGE_SUCCESS arrives, the handler reloads the letters
                // list.
                mPersonalLetterList.setOnItemDeleteListener(new OnItemDeleteListener() {
                    @Override
                    public void onItemDelete(int position) {
                        Object obj = mPersonalLetterListAdapter.getItem(position);
                        if (obj instanceof PersonalMessage) {
                            PersonalMessage msg = (PersonalMessage) obj;
                            JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForDelPersonal_sMessage(
                                    msg.getFriendUser().getUserID());
                        }
                    }
                });

                mPersonalLetterList.setAdapter(mPersonalLetterListAdapter);
                // Opening a conversation copies the partner into the manager with no remark name
                // and clears the handler. It then asks for the conversation to be marked read for
                // the current JaldeDor ID and opens the chat page with a null bundle.
                mPersonalLetterList.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object obj = ((MessageList) mPersonalLetterList).getAdapter().getItem(position);
                        PersonalMessage msg = null;
                        if (obj instanceof PersonalMessage) {
                            msg = (PersonalMessage) obj;
                        }
                        JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(
                                msg.getFriendUser().getUserID());
                        JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(msg.getFriendUser());
                        JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(null);
                        JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
                        // The read mark uses the signed-in user's JaldeDor ID from UserInfoManager
                        // and the partner's user ID.
                        JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForSetPersonalLetterAsRead(UserInfoManager.currentJaldeDorID(), msg.getFriendUser().getUserID());
                        // 进入私信聊天详情界面
                        m_ViewManager.ChangeFragment(
                                JaldeDorFragmentManager.FragmentTag.SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT, false, null,
                                true);
                    }

                });

            }
            // 添加到总根节点
            if (mRootViewParent.getChildCount() == 0) {
                mRootViewParent.addView(mPersonalLetterView);
            } else {
                // 切换动画
                int anim = getViewChangeAnimType(PersonalLetterViewState);
                if (anim != -1) {
                    m_ViewAnim.ChangeViewWithAnim(anim, mRootViewParent, mPersonalLetterView);
                }
            }

            break;
        case FriendViewState:

            if (mFriendsView == null) {
                // The friend section is built once. The build ends with
                // loadFriendListAccordingFriendTitleTabState for the restored tab, which needs
                // every title tab and the list container set first.
                mFriendsView = LayoutInflater.from(m_Activity).inflate(R.layout.social_friend_view, mRootViewParent,
                        false);
                mFriendsTitleBack = (ImageView) mFriendsView.findViewById(R.id.id_dynamic_state_page_title_left);
                mFriendsTitleBack.setImageResource(R.drawable.icon_top_back);
                View mFriendsTitleBackParent = mFriendsView
                        .findViewById(R.id.id_dynamic_state_page_title_left_parent);
                mFriendsTitleBackParent.setOnClickListener(this);

                ViewStub stub = (ViewStub) mFriendsView
                        .findViewById(R.id.id_dynamic_state_page_title_text_title_viewstub);
                // Inflated without a null check; this block runs only on the first build, when the
                // stub is still in the layout.
                mFriendsTitle = (TextView) stub.inflate();
                mFriendsTitle.setVisibility(View.VISIBLE);
                mFriendsTitle.setText(m_Activity.getResources().getString(R.string.social_friend_string));

                ViewStub stubRightText = (ViewStub) mFriendsView
                        .findViewById(R.id.id_dynamic_state_page_title_right_text_viewstub);
                if (stub != null) {
                    mFriendsTitleRight = (TextView) stubRightText.inflate();
                }
                // Shown here, then hidden by loadFriendListAccordingFriendTitleTabState below
                // unless the recommend tab is current. Its clicks go to onClick under the text's
                // own ID.
                mFriendsTitleRight.setVisibility(View.VISIBLE);
                mFriendsTitleRight.setOnClickListener(this);

                // All five tab views route to onClick, which maps each ID to its tab constant.
                mTvFriendsTitleFriendTab=(TextView)mFriendsView.findViewById(R.id.id_social_friend_view_tab_friend);
                mTvFriendsTitleFansTab = (TextView) mFriendsView.findViewById(R.id.id_social_friend_view_tab_fans);
                mTvFriendsTitleRecommandTab = (TextView) mFriendsView
                        .findViewById(R.id.id_social_friend_view_tab_recommand);
                mTvFriendsTitleApplyForTab = (TextView) mFriendsView
                        .findViewById(R.id.id_social_friend_view_tab_apply_for);
                mTvFriendsTitleBlackListTab = (TextView) mFriendsView
                        .findViewById(R.id.id_social_friend_view_tab_blacklist);

                mTvFriendsTitleFriendTab.setOnClickListener(this);
                mTvFriendsTitleFansTab.setOnClickListener(this);
                mTvFriendsTitleRecommandTab.setOnClickListener(this);
                mTvFriendsTitleApplyForTab.setOnClickListener(this);
                mTvFriendsTitleBlackListTab.setOnClickListener(this);

                mFriendListContainerParent = (LinearLayout) mFriendsView
                        .findViewById(R.id.id_social_friend_view_list_parent);

                // mLastFriendTabState is -1 here, so the restored tab is built and added directly
                // to the empty container.
                loadFriendListAccordingFriendTitleTabState(mCurrFriendTabState);
            }

            // 添加到总根节点
            if (mRootViewParent.getChildCount() == 0) {
                mRootViewParent.addView(mFriendsView);
            } else {
                // 切换动画
                int anim = getViewChangeAnimType(FriendViewState);
                // A direction of -1 means the friend section is already current, so nothing is
                // swapped.
                if (anim != -1) {
                    m_ViewAnim.ChangeViewWithAnim(anim, mRootViewParent, mFriendsView);
                }
            }
            break;
        case MineViewState:
            if (mMineView == null) {
                // The profile section is inflated once with the base class inflater. Its data is
                // filled by updateUI after the social info arrives.
                mMineView = m_Inflater.inflate(R.layout.social_my_material, mRootViewParent, false);
                ViewStub stub = (ViewStub) mMineView
                        .findViewById(R.id.id_dynamic_state_page_title_text_title_viewstub);
                if (stub != null) {
                    mMineViewTitle = (TextView) stub.inflate();
                }
                mMineViewTitle.setVisibility(View.VISIBLE);
                mMineViewTitle.setText(getString(R.string.social_mine_string));

                mMineViewTitleBack = (ImageView) mMineView.findViewById(R.id.id_dynamic_state_page_title_left);
                mMineViewTitleBack.setImageResource(R.drawable.icon_top_back);

                View mMineViewTitleBackParent = mMineView
                        .findViewById(R.id.id_dynamic_state_page_title_left_parent);
                mMineViewTitleBackParent.setOnClickListener(this);

                mMineViewTitleRight = (CounterImageView) mMineView
                        .findViewById(R.id.id_dynamic_state_page_title_right_counter);
                mMineViewTitleRight.setVisibility(View.VISIBLE);
                // Seeds the profile counter with the current message total when there is one.
                MessageSum sum = MessageManager.getInstance(m_Activity).getMessageSum();
                if (sum != null) {
                    mMineViewTitleRight.setCount(sum.getSum());
                }
                mMineViewTitleRight.setOnClickListener(this);

                mMineViewIcon = (NetworkImageView) mMineView.findViewById(R.id.iv_id_personal_jaldedor_info_Avatar);

                mMineViewAchieve = (TextView) mMineView.findViewById(R.id.social_material_title);

                mMineViewNickname = (TextView) mMineView.findViewById(R.id.social_material_title_nickname);

                mMineViewEditBtn = mMineView.findViewById(R.id.social_edit_marerial);
                mMineViewEditBtn.setOnClickListener(this);

                mMineViewJaldeDorID = (TextView) mMineView.findViewById(R.id.social_material_ID);

                mMineViewGender = (TextView) mMineView.findViewById(R.id.social_material_sex);

                mMineViewAge = (TextView) mMineView.findViewById(R.id.social_material_age);
                // Age stays hidden; updateUI never fills it.
                mMineViewAge.setVisibility(View.GONE);
                mMineViewAddress = (TextView) mMineView.findViewById(R.id.social_material_address);

                mMineViewHealthDeclaration = (TextView) mMineView.findViewById(R.id.social_material_declaration);

                mMineViewTags = (TextView) mMineView.findViewById(R.id.social_material_lable);

                mMineViewExponent = (TextView) mMineView.findViewById(R.id.id_health_exponent);

                mMineViewPatternCount = (TextView) mMineView.findViewById(R.id.id_user_example_count);

                mMineViewFansCount = (TextView) mMineView.findViewById(R.id.id_user_fans_count);
                mMineViewFriendsCount = (TextView) mMineView.findViewById(R.id.id_user_friend_count);
                // The activity and material entries open separate pages from onClick. Each first
                // stores type 0 in the manager.
                mMineDynamicItem = mMineView.findViewById(R.id.social_TA_dynamic);
                mMineDynamicItem.setOnClickListener(this);

                mMineMaterialItem = mMineView.findViewById(R.id.social_TA_material);
                mMineMaterialItem.setOnClickListener(this);

            }
            // 添加到总根节点
            if (mRootViewParent.getChildCount() == 0) {
                mRootViewParent.addView(mMineView);
            } else {
                // 切换动画
                int anim = getViewChangeAnimType(MineViewState);
                if (anim != -1) {
                    m_ViewAnim.ChangeViewWithAnim(anim, mRootViewParent, mMineView);
                }
            }
            break;
        }
        // Recorded after the switch, so the next getViewChangeAnimType compares against this
        // section.
        mLastViewState = mCurrViewState;
    }

    /**
     * Single click handler for every wired view, chosen by view ID. Bottom tabs switch sections,
     * title tabs switch feed or friend tabs, and the rest navigate. Title IDs are shared across
     * section layouts, so one case covers the counter or back button of any section.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle=null;
        switch (v.getId()) {
        case R.id.id_social_page_view_nav_dynamic_state:
            loadView(DynamicViewState);
            break;
        case R.id.id_social_page_view_nav_personal_letter:
            loadView(PersonalLetterViewState);
            break;
        case R.id.id_social_page_view_nav_friend:
            loadView(FriendViewState);
            break;
        case R.id.id_social_page_view_nav_mine:
            loadView(MineViewState);
            break;
        case R.id.id_dynamic_state_page_title_highlight_time:
            loadDynamicContentAccordingTitleState(DynamicHighlightTimeTabState);
            break;
        case R.id.id_dynamic_state_page_title_friends:
            loadDynamicContentAccordingTitleState(DynamicFriendDynamicTabState);
            break;
        // The message page gets lastfragment set to the ordinal of the fragment tag that is
        // current when the click happens.
        case R.id.id_dynamic_state_page_title_right_counter:
            bundle = new Bundle();
            int tagID = m_ViewManager.GetCurrentFragmentTag().ordinal();
            bundle.putInt("lastfragment", tagID);
            JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.MESSAGE_FRAGMENT, false, bundle, true);
            break;
            //dynamic state page title left
        case R.id.id_dynamic_state_page_title_left_parent:
            // Back from any section's title goes through m_ViewManager.GoBack.
            m_ViewManager.GoBack();
            
            break;
        case R.id.social_TA_material:
            // Opens the material page with lastfragment set to this page's tag ordinal and
            // material type 0 in the manager. That page reads the user stored in the manager,
            // which requestData sets to the signed-in user for the profile section.
            int tagIndex = FragmentTag.SOCIAL_PAGE_FRAGMENT.ordinal();
            bundle = new Bundle();
            bundle.putInt("lastfragment", tagIndex);
            JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
            JaldeDorSocialManager.GetInstance(m_Activity).setCurrentMarerialType(0);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_MARERIAL_FRAGMENT, false,
                    bundle, true);
            break;
        case R.id.social_TA_dynamic:
            // Opens the user-activity page with the same lastfragment bundle and activity type 0
            // stored in the manager.
            tagIndex = FragmentTag.SOCIAL_PAGE_FRAGMENT.ordinal();
            bundle = new Bundle();
            bundle.putInt("lastfragment", tagIndex);
            JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
            JaldeDorSocialManager.GetInstance(m_Activity).setCurrentDynamicType(0);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_USER_DYNAMIC_FRAGMENT, false,
                    bundle, true);
            break;
        case R.id.social_edit_marerial:
            // The edit page learns which fragment to return to through UserInfoManager;
            // updateFragment resets that index to 0.
            UserInfoManager.getInstance(m_Activity).setFirstEnterEditPersonalInfoTagIndex(m_ViewManager.GetCurrentFragmentTag().ordinal());
            m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_PERSONAL_INFO_EDIT_FRAGMENT, false, null, true);
            break;
        case R.id.id_social_friend_view_tab_friend:
            loadFriendListAccordingFriendTitleTabState(FriendFriendTabState);
            break;
        case R.id.id_social_friend_view_tab_fans:
            loadFriendListAccordingFriendTitleTabState(FriendFansTabState);
            break;
        case R.id.id_social_friend_view_tab_recommand:
            loadFriendListAccordingFriendTitleTabState(FriendRecommandTabState);
            break;
        case R.id.id_social_friend_view_tab_apply_for:
            loadFriendListAccordingFriendTitleTabState(FriendApplyForTabState);
            break;

        case R.id.id_social_friend_view_tab_blacklist:
            loadFriendListAccordingFriendTitleTabState(FriendBlackListTabState);

            break;
        case R.id.id_dynamic_state_page_title_right_text:
            // Right-hand text on the recommend tab loads another page when
            // RecommedationListHasMore reports more; otherwise it shows a no-more-data toast.
            if (JaldeDorSocialManager.GetInstance(m_Activity).RecommedationListHasMore()) {
                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForRecommendationListMore();
            } else {
                CommonUtils.showToast(m_Activity, getString(R.string.social_no_more_data_string));
            }

            break;
        case R.id.id_dynamic_state_page_title_right_icon:
            // The search icon on the friends tab opens the friend search page with a null bundle.
            JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_SEARCH_FRIEND_FRAGMENT, false, null,
                    true);
            break;
        }

    }

    /**
     * Back handling only clears the manager's handler and returns false.
     */
    @Override
    public boolean GoBack() {
        JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
        return false;
    }

    /**
     * Creates a fresh SocialPageHandler each time and hands it to the social manager with
     * SetHandler. It also resets the edit-page return index to 0 and stores aBundle in the base
     * field. AnimationFinished relies on the mHandler created here.
     */
    @Override
    public void updateFragment(Bundle aBundle) {
        mHandler = new SocialPageHandler(this);
        UserInfoManager.getInstance(m_Activity).setFirstEnterEditPersonalInfoTagIndex(0);
        JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(mHandler);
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

    /**
     * Posts message 0 instead of calling requestData directly, so the load runs from the message
     * queue after this callback returns. It needs mHandler from updateFragment.
     */
    @Override
    public void AnimationFinished() {
        mHandler.sendEmptyMessage(0);

    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Calls the social manager for the current section's and tab's data and shows the waiting
        // dialog, which the handler dismisses on the next message it receives. An unknown section
        // shows no dialog.
        boolean show = true;
        switch (mCurrViewState) {
        case DynamicViewState:
            switch (mCurrDynamicTabState) {
            case DynamicHighlightTimeTabState:
                // Feed: one request per tab, either the highlight list or the friend-activity
                // list.
                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForMagnificentList();
                break;
            case DynamicFriendDynamicTabState:
                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForFriendDynamicList();
                break;
            }

            break;
        case PersonalLetterViewState:

            JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForPersonalMessageList();
            break;
        case FriendViewState:

            switch (mCurrFriendTabState) {
            case FriendFriendTabState:
                // The friends tab starts with the example list; the handler requests the friends
                // list after it.
                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForExampleList();
                break;
            case FriendFansTabState:
                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForFansList();
                break;
            case FriendRecommandTabState:
                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForRecommendationList();
                break;
            case FriendApplyForTabState:
                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForOtherUser_sApplyList();
                break;

            case FriendBlackListTabState:
                JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForBlackList();
                break;
            }
            break;

        case MineViewState:
            // Profile: the signed-in user is stored as the manager's current friend before that
            // user's social info is requested. RESPONSE_GET_USER_SOCIAL_INFO_SUCCESS then calls
            // updateUI. Without a signed-in user, no request is sent.
            User user = UserInfoManager.getInstance(m_Activity).getCurrentUser();
            if (user != null) {
                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(user.getUserID());
                JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
                JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(user.getJaldeDorID());
                // 发送请求用户社交信息
                JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForGetUserSocialInfo(user.getUserID());
            }
            break;

        default:
            show = false;
            break;
        }
        if (show) {
            mWaitingDlg.show();
        }
    }

    /**
     * Lifecycle overrides that only delegate to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 页面释放
     */
    private void release() {
        mBottomDynamicStateNavTab = null;
        mBottomPersonalLetterNavTab = null;
        mBottomFriendNavTab = null;
        mBottomMineNavTab = null;
        mCurrBottomNavTab = null;
        mLastBottomNavTab = null;
        mRootViewParent = null;

        // 动态状态
        mDynamicView = null;
        mDynamicContainerParent = null;
        mDynamicStateHighlightTimeList = null;
        mDynamicStateHighlightTimeListAdapter = null;
        mFriendsDynamicList = null;
        mFriendsDynamicListAdapter = null;

        mDynamicTitle = null;
        mDynamicTitleBack = null;
        mDynamicTitleRight = null;
        mDynamicTitleFriendsTab = null;
        mDynamicTitleHighlightTimeTab = null;

        // 私信状态

        mPersonalLetterView = null;
        mPersonalLetterTitle = null;
        mPersonalLetterTitleBack = null;
        mPersonalLetterTitleRight = null;
        mPersonalLetterList = null;
        mPersonalLetterListAdapter = null;

        // 好友状态
        mFriendsView = null;
        mFriendsTitle = null;
        mFriendsTitleBack = null;
        mFriendsTitleRight = null;
        mFriendsRightIcon = null;
        mTvFriendsTitleFriendTab = null;
        mTvFriendsTitleFansTab = null;
        mTvFriendsTitleRecommandTab = null;
        mTvFriendsTitleApplyForTab = null;
        mTvFriendsTitleBlackListTab = null;

        mCurrFriendTitleTab = null;
        mLastFriendTitleTab = null;

        // 我的状态
        mMineView = null;
        mMineViewTitle = null;
        mMineViewTitleBack = null;
        mMineViewTitleRight = null;
        mMineViewIcon = null;

        mMineViewAchieve = null;
        mMineViewNickname = null;
        mMineViewEditBtn = null;
        mMineViewJaldeDorID = null;
        mMineViewGender = null;
        mMineViewAge = null;
        mMineViewAddress = null;
        mMineViewHealthDeclaration = null;
        mMineViewTags = null;

        mMineViewExponent = null;
        mMineViewPatternCount = null;
        mMineViewFansCount = null;
        mMineViewFriendsCount = null;
        mMineDynamicItem = null;
        mMineMaterialItem = null;

        // 好友列表
        mFriendListContainerParent = null;
        mFriendList = null;
        mFriendListAdapter = null;
        // 粉丝列表
        mFansList = null;
        mFansListAdapter = null;
        // 推荐view
        mRecommandViewParent = null;
        mRecommandList = null;
        mRecommandListAdapter = null;
        // 申请列表
        mApplyForList = null;
        mAppyForListAdapter = null;
        // 黑名单
        mBlacklistList = null;
        mBlacklistListAdapter = null;
        mRootParent = null;
        mHandler = null;

    }

    /**
     * 更新UI
     */
    private void updateUI() {
        // Redraws the current section and tab from the lists cached in the social manager. A list
        // with items is shown and passed to its adapter; otherwise the empty hint is shown. Only
        // the current section and tab are touched, whichever response led here, so that tab's
        // views must already exist.
        switch (mCurrViewState) {
        case DynamicViewState:
            switch (mCurrDynamicTabState) {
            case DynamicHighlightTimeTabState:
                // The highlight branch does nothing until its adapter exists.
                if (mDynamicStateHighlightTimeListAdapter != null) {
                    List<JaldeDorMagnificent> magnificents = JaldeDorSocialManager.GetInstance(m_Activity).GetMagnificentList();
                    if (magnificents != null && (magnificents == null || magnificents.size() != 0)) {
                        mDynamicStateHighlightTimeListRefreshView.setVisibility(View.VISIBLE);
                        mDynamicStateHighlightTimeListEmptyRefreshView.setVisibility(View.GONE);
                        mDynamicStateHighlightTimeListAdapter.setData(magnificents);
                    } else {
                        mDynamicStateHighlightTimeListRefreshView.setVisibility(View.GONE);
                        mDynamicStateHighlightTimeListEmptyRefreshView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case DynamicFriendDynamicTabState:
                List<JaldeDorFriendDynamic> getFriendDynamicList = JaldeDorSocialManager.GetInstance(m_Activity).GetFriendDynamicList();
                // A non-null, non-empty list is shown. A null or empty list shows the hint and
                // leaves the adapter's old rows in place.
                if (getFriendDynamicList != null && getFriendDynamicList.size() != 0) {
                    mFriendsDynamicListEmptyRefreshView.setVisibility(View.GONE);
                    mFriendsDynamicListRefreshView.setVisibility(View.VISIBLE);
                    if (mFriendsDynamicListAdapter != null) {
                        mFriendsDynamicListAdapter.setData(getFriendDynamicList);
                    }
                } else {
                    mFriendsDynamicListEmptyRefreshView.setVisibility(View.VISIBLE);
                    mFriendsDynamicListRefreshView.setVisibility(View.GONE);
                }

                break;
            }

            break;

        case PersonalLetterViewState:
            // The letters branch does nothing until its adapter exists, then shows the list or the
            // empty hint in the same way.
            if (mPersonalLetterListAdapter != null) {

                List<PersonalMessage> getPersonalMessageList = JaldeDorSocialManager.GetInstance(m_Activity)
                        .GetPersonalMessageList();
                if (getPersonalMessageList != null && (getPersonalMessageList == null || getPersonalMessageList.size() != 0)) {
                    mPersonalLetterListRefreshView.setVisibility(View.VISIBLE);
                    mPersonalLetterListEmptyRefreshView.setVisibility(View.GONE);
                    mPersonalLetterListAdapter.setDatas(getPersonalMessageList);
                } else {
                    mPersonalLetterListRefreshView.setVisibility(View.GONE);
                    mPersonalLetterListEmptyRefreshView.setVisibility(View.VISIBLE);
                }
            }
            break;
        case FriendViewState:

            switch (mCurrFriendTabState) {
            case FriendFriendTabState:
                List<HealthModel> getExampleList = JaldeDorSocialManager.GetInstance(m_Activity).GetExampleList();
                List<Friends> getFriendsList = JaldeDorSocialManager.GetInstance(m_Activity).GetFriendsList();
                // The friends tab merges models and friends. Traces: models null with friends [a]
                // shows the list with (null, [a]); models [] with friends null shows the list with
                // ([], null); both empty or both null shows the empty hint.
                if (getExampleList != null || getFriendsList != null) {
                    if (getExampleList == null || getFriendsList == null || getExampleList.size() != 0
                            || getFriendsList.size() != 0) {
                        mFriendListEmptyRefreshView.setVisibility(View.GONE);
                        mFriendListRefreshView.setVisibility(View.VISIBLE);
                        mFriendListAdapter.setDatas(getExampleList, getFriendsList);
                    } else {
                        mFriendListEmptyRefreshView.setVisibility(View.VISIBLE);
                        mFriendListRefreshView.setVisibility(View.GONE);
                    }
                } else {
                    mFriendListEmptyRefreshView.setVisibility(View.VISIBLE);
                    mFriendListRefreshView.setVisibility(View.GONE);
                }

                break;
            case FriendFansTabState:
                // Fans: the list is shown only when the cached list is non-null and has items.
                List<HealthModel> getfansList = JaldeDorSocialManager.GetInstance(m_Activity).GetfansList();
                if (getfansList != null && getfansList.size() != 0) {
                    mFansListEmptyRefreshView.setVisibility(View.GONE);
                    mFansListRefreshView.setVisibility(View.VISIBLE);
                    mFansListAdapter.setDatas(getfansList);
                } else {
                    mFansListEmptyRefreshView.setVisibility(View.VISIBLE);
                    mFansListRefreshView.setVisibility(View.GONE);
                }

                break;
            case FriendRecommandTabState:
                // Recommendations: the same list-or-hint choice, using the cached User list.
                List<User> getRecommendationList = JaldeDorSocialManager.GetInstance(m_Activity)
                        .GetRecommendationList();
                if (getRecommendationList != null && getRecommendationList.size() != 0) {
                    mRecommandListEmptyRefreshView.setVisibility(View.GONE);
                    mRecommandListRefreshView.setVisibility(View.VISIBLE);
                    mRecommandListAdapter.setDatas(getRecommendationList);
                } else {
                    mRecommandListEmptyRefreshView.setVisibility(View.VISIBLE);
                    mRecommandListRefreshView.setVisibility(View.GONE);
                }

                break;
            case FriendApplyForTabState:
                // Applications come from getOtherUserApplyList, the cache refreshed after an
                // application is passed or refused.
                List<Friends> getApplyList = JaldeDorSocialManager.GetInstance(m_Activity)
                        .getOtherUserApplyList();
                if (getApplyList != null && getApplyList.size() != 0) {
                    mApplyForListRefreshView.setVisibility(View.VISIBLE);
                    mApplyForListEmptyRefreshView.setVisibility(View.GONE);
                    mAppyForListAdapter.setDatas(getApplyList);
                } else {
                    mApplyForListRefreshView.setVisibility(View.GONE);
                    mApplyForListEmptyRefreshView.setVisibility(View.VISIBLE);
                }

                break;
            case FriendBlackListTabState:
                // Blacklist: the same list-or-hint choice, using the cached FriendsBlackListItem
                // list.
                List<FriendsBlackListItem> getBlackUserList = JaldeDorSocialManager.GetInstance(m_Activity)
                        .GetBlackUserList();
                if (getBlackUserList != null && getBlackUserList.size() != 0) {
                    mBlacklistListRefreshView.setVisibility(View.VISIBLE);
                    mBlacklistListEmptyRefreshView.setVisibility(View.GONE);
                    mBlacklistListAdapter.setDatas(getBlackUserList);
                } else {
                    mBlacklistListRefreshView.setVisibility(View.GONE);
                    mBlacklistListEmptyRefreshView.setVisibility(View.VISIBLE);
                }
                break;
            }
            break;

        case MineViewState:
            // Profile fields are filled only when the section exists and the manager holds social
            // info with a user; otherwise the views keep their previous text.
            if (mMineView != null) {
                UserSocialInfoDto friendSocialInfo = JaldeDorSocialManager.GetInstance(m_Activity).getFirendGeneralSocialInfo();
                if (friendSocialInfo != null) {
                    // 填充数据
                    User user = friendSocialInfo.getFriendUser();
                    if (user != null) {
                        // 头像
                        mMineViewIcon.setImageUrl(Urls.PERMISSIONS_BASIC_URL
                                + "/"
                                + friendSocialInfo.getFriendUser().getPhoto(), BitmapCacheManager
                                .getInstance().getImageLoaderBaseOnDisk());

                        // 成就
                        String achieve = friendSocialInfo.getFriendUser().getPreNickName();
                        // The pre-nickname line is hidden when empty and shown otherwise, so its
                        // space collapses for users without one.
                        if (TextUtils.isEmpty(achieve)) {
                            mMineViewAchieve.setVisibility(View.GONE);
                        } else {
                            mMineViewAchieve.setVisibility(View.VISIBLE);
                            mMineViewAchieve.setText(achieve);
                        }

                        // 昵称
                        String nick = friendSocialInfo.getFriendUser().getNickName();
                        // Null or empty text fields are shown as empty strings.
                        mMineViewNickname.setText(TextUtils.isEmpty(nick) ? "" : nick);

                        // 希鸟号
                        String jaldedorID = friendSocialInfo.getFriendUser().getJaldeDorID();
                        mMineViewJaldeDorID.setText(TextUtils.isEmpty(jaldedorID) ? "" : jaldedorID);

                        // 性别
                        String gender = "";
                        // Sex: null shows a tilde, 0 shows the female label, and any other value
                        // shows the male label.
                        Integer sex = friendSocialInfo.getFriendUser().getSex();
                        if (sex == null) {
                            gender = "~";
                        } else if (sex == 0) {
                            gender = "女";
                        } else {
                            gender = "男";
                        }
                        mMineViewGender.setText(gender);

                        // 地址
                        String residenceText = "";
                        // A digits-only area is treated as a city code and turned into a city name
                        // through JaldeDorCitys. Any other text is shown as is, and null leaves
                        // the line empty.
                        String address = friendSocialInfo.getFriendUser().getUserArea();
                        if (address != null) {
                            if (TextUtils.isDigitsOnly(address)) {
                                residenceText = JaldeDorCitys.getInstance(m_Activity).getCityCnNameByCityCode(
                                        address);
                            } else {
                                residenceText = address;
                            }
                        }
                        mMineViewAddress.setText(residenceText);

                        // 健康宣言
                        String declaration = friendSocialInfo.getFriendUser().getHealthDeclaration();
                        mMineViewHealthDeclaration.setText(TextUtils.isEmpty(declaration) ? "" : declaration);

                        // 标签
                        String tags = friendSocialInfo.getFriendUser().getTag();
                        mMineViewTags.setText(TextUtils.isEmpty(tags) ? "" : tags);

                        // 个人激活信息
                        UserActive ua = friendSocialInfo.getFriendUser().getUserActive();
                        // Counts come from the user's UserActive record; without that record, the
                        // count views keep their previous text.
                        if (ua != null) {
                            // 健康指数
                            Double healthExponent = ua.getPersonalHealthIndex();
                            // The health index is cut to an integer: 87.9 shows as 87, and null
                            // shows as 0.
                            mMineViewExponent.setText(String.valueOf(healthExponent == null ? 0 : healthExponent
                                    .intValue()));

                            // 榜样
                            Integer patternNum = ua.getModelNum();
                            mMineViewPatternCount.setText(String
                                    .valueOf(patternNum == null ? 0 : patternNum.intValue()));

                            // 粉丝数量
                            Long fans = ua.getFansNum();
                            // Long counts are shown through intValue, with null shown as 0.
                            mMineViewFansCount.setText(String.valueOf(fans == null ? 0 : fans.intValue()));

                            // 好友数量
                            Long friend = ua.getFriendsNum();
                            mMineViewFriendsCount.setText(String.valueOf(friend == null ? 0 : friend.intValue()));
                        }
                    }
                }
            }
            break;

        }
    }

    // 点评类型: 0 鼓掌, 1 佩服, 2 羡慕, 3 求联系
    private int commentType;

    /**
     * The row whose comment button was tapped last, paired with commentType above. A tap on one
     * feed tab sets that tab's field and clears the other, and the save-comment success case uses
     * whichever one is non-null.
     */
    private JaldeDorMagnificent mJaldeDorMagnificent;
    private JaldeDorFriendDynamic mJaldeDorFriendDynamic;

    /**
     * Second animation callback: it runs requestData at once, without going through the handler.
     */
    @Override
    public void AnimationEnd() {
        requestData();
    }

    /**
     * Static Handler that holds only a weak reference to the fragment, so queued messages do not
     * keep the fragment alive; a message that arrives after the fragment is collected does
     * nothing. Each handled message first dismisses the waiting dialog and stops every refresh
     * spinner that exists. It then shows a failure toast when arg2 is non-zero, or otherwise
     * dispatches on msg.what.
     */
    static class SocialPageHandler extends Handler {
        private WeakReference<SocialPageFragment> mOuterRef;

        public SocialPageHandler(SocialPageFragment outer) {
            mOuterRef = new WeakReference<SocialPageFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            SocialPageFragment outer = mOuterRef.get();
            if (outer != null) {
                // Dismissed for every handled message, including messages about tabs that are not
                // on screen.
                outer.mWaitingDlg.dismiss();
                // Every refresh layout that exists is stopped, whatever list the message concerns.
                if(outer.mBlacklistListRefreshView!=null) {
                    outer.mBlacklistListRefreshView.setRefreshing(false);
                }
                if(outer.mBlacklistListEmptyRefreshView!=null) {
                    outer.mBlacklistListEmptyRefreshView.setRefreshing(false);
                }
                if(outer.mFriendsDynamicListRefreshView!=null) {
                    outer.mFriendsDynamicListRefreshView.setRefreshing(false);
                }
                if(outer.mFriendsDynamicListEmptyRefreshView!=null) {
                    outer.mFriendsDynamicListEmptyRefreshView.setRefreshing(false);
                }
                if(outer.mDynamicStateHighlightTimeListRefreshView!=null) {
                    outer.mDynamicStateHighlightTimeListRefreshView.setRefreshing(false);
                }
                if(outer.mDynamicStateHighlightTimeListEmptyRefreshView!=null) {
                    outer.mDynamicStateHighlightTimeListEmptyRefreshView.setRefreshing(false);
                }
                if(outer.mApplyForListRefreshView!=null) {
                    outer.mApplyForListRefreshView.setRefreshing(false);
                }
                if(outer.mApplyForListEmptyRefreshView!=null) {
                    outer.mApplyForListEmptyRefreshView.setRefreshing(false);
                }
                if(outer.mFansListRefreshView!=null) {
                    outer.mFansListRefreshView.setRefreshing(false);
                }
                if(outer.mFansListEmptyRefreshView!=null) {
                    outer.mFansListEmptyRefreshView.setRefreshing(false);
                }
                if(outer.mFriendListRefreshView!=null) {
                    outer.mFriendListRefreshView.setRefreshing(false);
                }
                if(outer.mFriendListEmptyRefreshView!=null) {
                    outer.mFriendListEmptyRefreshView.setRefreshing(false);
                }
                if(outer.mRecommandListRefreshView!=null) {
                    outer.mRecommandListRefreshView.setRefreshing(false);
                }
                if(outer.mRecommandListEmptyRefreshView!=null) {
                    outer.mRecommandListEmptyRefreshView.setRefreshing(false);
                }
                if(outer.mPersonalLetterListRefreshView!=null) {
                    outer.mPersonalLetterListRefreshView.setRefreshing(false);
                }
                if(outer.mPersonalLetterListEmptyRefreshView!=null) {
                    outer.mPersonalLetterListEmptyRefreshView.setRefreshing(false);
                }
                // A non-zero arg2 marks a failed request: the toast is shown and msg.what is
                // ignored. The toast text is msg.obj when it is a String, otherwise null. The
                // failed request is not known, so a pending load-more on any list is completed.
                if (msg.arg2 != 0) {
                    String errorMsg = null;
                    if (msg.obj instanceof String) {
                        errorMsg = (String) msg.obj;
                    }
                    CommonUtils.showToast(outer.m_Activity, errorMsg);
                    if (outer.mDynamicStateHighlightTimeList != null) {
                        outer.mDynamicStateHighlightTimeList.completeLoadMore();
                    }
                    if (outer.mFriendsDynamicList != null) {
                        outer.mFriendsDynamicList.completeLoadMore();
                    }
                    if (outer.mPersonalLetterList != null) {
                        outer.mPersonalLetterList.completeLoadMore();
                    }
                    if (outer.mApplyForList != null) {
                        outer.mApplyForList.completeLoadMore();
                    }
                    if (outer.mFriendList != null) {
                        outer.mFriendList.completeLoadMore();
                    }
                    if (outer.mFansList != null) {
                        outer.mFansList.completeLoadMore();
                    }
                    if (outer.mRecommandList != null) {
                        outer.mRecommandList.completeLoadMore();
                    }
                    if (outer.mBlacklistList != null) {
                        outer.mBlacklistList.completeLoadMore();
                    }
                } else {
                    // With arg2 zero, msg.what selects the response. Success cases end load-more
                    // and refresh on the matching list, set whether more pages can load, and call
                    // updateUI. Failure cases end the same states and show a fixed prefix followed
                    // by msg.obj. Codes without a case get only the common steps above.
                    switch (msg.what) {
                    case 0:
                        // Message 0 comes from AnimationFinished and starts the data load for the
                        // section now shown.
                        outer.requestData();
                        break;
                    // 亮点时光标签获取数据成功
                    case RESPONSE_GET_MAGNIFICENTLIST_SUCCESS:
                    case RESPONSE_GET_MAGNIFICENTLIST_MORE_SUCCESS:
                        // The first page and later pages share one path: both end the list's
                        // loading states, update push-load from MagnificentListHasMore, and
                        // redraw. Without the list, nothing is redrawn.
                        if (outer.mDynamicStateHighlightTimeList != null) {
                            outer.mDynamicStateHighlightTimeList.completeLoadMore();
                            outer.mDynamicStateHighlightTimeList.completeRefresh();
                            outer.mDynamicStateHighlightTimeList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(
                                    outer.m_Activity).MagnificentListHasMore());

                            outer.updateUI();
                        }

                        break;
                    // 亮点时光标签获取数据列表失败
                    case RESPONSE_GET_MAGNIFICENTLIST_FAILED:
                        // A refresh failure keeps the old rows. Example: with msg.obj "timeout",
                        // the toast is the refresh-failed text followed by ". timeout"; a null obj
                        // leaves the prefix and its separator.
                        if (outer.mDynamicStateHighlightTimeList != null) {
                            outer.mDynamicStateHighlightTimeList.completeLoadMore();
                            outer.mDynamicStateHighlightTimeList.completeRefresh();
                        }
                        String errorMsg1 = "";
                        if (msg.obj != null) {
                            errorMsg1 = msg.obj.toString();
                        }
                        String errorHint = outer.getString(R.string.refresh_failed_string) + ". " + errorMsg1;
                        CommonUtils.showToast(outer.m_Activity, errorHint);
                        break;

                    // 好友动态列表获取数据成功
                    case RESPONSE_GET_FRIENDDYNAMICLIST_SUCCESS:
                    case RESPONSE_GET_FRIENDDYNAMICLIST_MORE_SUCCESS:
                        // Friend-activity pages: same handling, with FriendDynamicListHasMore
                        // deciding whether scrolling can load more.
                        if (outer.mFriendsDynamicList != null) {
                            outer.mFriendsDynamicList.completeLoadMore();
                            outer.mFriendsDynamicList.completeRefresh();
                            outer.mFriendsDynamicList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(
                                    outer.m_Activity).FriendDynamicListHasMore());
                            outer.updateUI();
                        }
                        break;
                    // 好友动态列表获取失败
                    case RESPONSE_GET_FRIENDDYNAMICLIST_FAILED:
                        if (outer.mFriendsDynamicList != null) {
                            outer.mFriendsDynamicList.completeLoadMore();
                            outer.mFriendsDynamicList.completeRefresh();
                        }
                        String errorMsg2 = "";
                        if (msg.obj != null) {
                            errorMsg2 = msg.obj.toString();
                        }
                        String errorHint2 = outer.getString(R.string.refresh_failed_string) + ". " + errorMsg2;
                        CommonUtils.showToast(outer.m_Activity, errorHint2);
                        break;
                    // 亮点时光标签读取更多数据失败
                    case RESPONSE_GET_MAGNIFICENTLIST_MORE_FAILED:
                        // A load-more failure uses the load-more-failed text as its prefix, and
                        // the list's rows stay as they were.
                        if (outer.mDynamicStateHighlightTimeList != null) {
                            outer.mDynamicStateHighlightTimeList.completeLoadMore();
                            outer.mDynamicStateHighlightTimeList.completeRefresh();
                        }
                        String errorMsg4 = "";
                        if (msg.obj != null) {
                            errorMsg4 = msg.obj.toString();
                        }
                        String errorHint4 = outer.getString(R.string.load_more_failed_string) + ". " + errorMsg4;
                        CommonUtils.showToast(outer.m_Activity, errorHint4);
                        break;
                    // 好友动态列表读取更多数据失败
                    case RESPONSE_GET_FRIENDDYNAMICLIST_MORE_FAILED:
                        if (outer.mFriendsDynamicList != null) {
                            outer.mFriendsDynamicList.completeLoadMore();
                            outer.mFriendsDynamicList.completeRefresh();
                        }
                        String errorMsg3 = "";
                        if (msg.obj != null) {
                            errorMsg3 = msg.obj.toString();
                        }
                        String errorHint3 = outer.getString(R.string.load_more_failed_string) + ". " + errorMsg3;
                        CommonUtils.showToast(outer.m_Activity, errorHint3);
                        break;

                    // 获取个人消息列表数据成功
                    case RESPONSE_GET_PERSONALMESSAGELIST_SUCCESS:
                    case RESPONSE_GET_PERSONALMESSAGELIST_MORE_SUCCESS:
                        // Letters pages: push-load follows PersonalMessageListHasMore before the
                        // redraw.
                        if (outer.mPersonalLetterList != null) {
                            outer.mPersonalLetterList.completeLoadMore();
                            outer.mPersonalLetterList.completeRefresh();
                            outer.mPersonalLetterList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity)
                                    .PersonalMessageListHasMore());
                            outer.updateUI();
                        }
                        break;
                    // 获取个人消息列表数据失败
                    case RESPONSE_GET_PERSONALMESSAGELIST_FAILED:
                        if (outer.mPersonalLetterList != null) {
                            outer.mPersonalLetterList.completeLoadMore();
                            outer.mPersonalLetterList.completeRefresh();
                        }
                        String errorMsg5 = "";
                        if (msg.obj != null) {
                            errorMsg5 = msg.obj.toString();
                        }
                        String errorHint5 = outer.getString(R.string.refresh_failed_string) + ". " + errorMsg5;
                        CommonUtils.showToast(outer.m_Activity, errorHint5);
                        break;
                    // 个人消息列表读取更多数据失败
                    case RESPONSE_GET_PERSONALMESSAGELIST_MORE_FAILED:
                        if (outer.mPersonalLetterList != null) {
                            outer.mPersonalLetterList.completeLoadMore();
                            outer.mPersonalLetterList.completeRefresh();
                        }
                        String errorMsg36 = "";
                        if (msg.obj != null) {
                            errorMsg36 = msg.obj.toString();
                        }
                        String errorHint36 = outer.getString(R.string.load_more_failed_string) + ". " + errorMsg36;
                        CommonUtils.showToast(outer.m_Activity, errorHint36);
                        break;
                    // 其他用户申请列表数据成功
                    case RESPONSE_GET_APPLYUSERLIST_SUCCESS:
                    case RESPONSE_GET_APPLYUSERLIST_MORE_SUCCESS:
                        // Applications pages under the APPLYUSERLIST codes; the
                        // OTHER_USER_S_APPLY_LIST codes further down run the same steps.
                        if (outer.mApplyForList != null) {
                            outer.mApplyForList.completeLoadMore();
                            outer.mApplyForList.completeRefresh();
                            outer.mApplyForList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity)
                                    .OtherUser_sApplyListHasMore());
                            outer.updateUI();
                        }
                        break;
                    case RESPONSE_GET_APPLYUSERLIST_FAILED:
                        if (outer.mApplyForList != null) {
                            outer.mApplyForList.completeLoadMore();
                            outer.mApplyForList.completeRefresh();
                        }
                        String errorMsg6 = "";
                        if (msg.obj != null) {
                            errorMsg6 = msg.obj.toString();
                        }
                        String errorHint6 = outer.getActivity().getString(R.string.refresh_failed_string) + ". "
                                + errorMsg6;
                        CommonUtils.showToast(outer.m_Activity, errorHint6);
                        break;
                    case RESPONSE_GET_APPLYUSERLIST_MORE_FAILED:
                        if (outer.mApplyForList != null) {
                            outer.mApplyForList.completeLoadMore();
                            outer.mApplyForList.completeRefresh();
                        }
                        String errorMsg7 = "";
                        if (msg.obj != null) {
                            errorMsg7 = msg.obj.toString();
                        }
                        String errorHint7 = outer.getActivity().getString(R.string.load_more_failed_string) + ". "
                                + errorMsg7;
                        CommonUtils.showToast(outer.m_Activity, errorHint7);
                        break;
                    // 好友列表数据请求成功
                    case RESPONSE_GET_FRIENDSLIST_SUCCESS:
                    case RESPONSE_GET_FRIENDSLIST_MORE_SUCCESS:
                        // Friends pages end the friends list's loading states and redraw from both
                        // the model cache and the friend cache.
                        if (outer.mFriendList != null) {
                            outer.mFriendList.completeLoadMore();
                            outer.mFriendList.completeRefresh();
                            outer.mFriendList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity)
                                    .friendsListHasMore());
                            outer.updateUI();
                        }
                        break;
                    // 好友列表数据请求失败
                    case RESPONSE_GET_FRIENDSLIST_FAILED:
                        if (outer.mFriendList != null) {
                            outer.mFriendList.completeLoadMore();
                            outer.mFriendList.completeRefresh();
                        }
                        String errorMsg8 = "";
                        if (msg.obj != null) {
                            errorMsg8 = msg.obj.toString();
                        }
                        String errorHint8 = outer.getActivity().getString(R.string.refresh_failed_string) + ". "
                                + errorMsg8;
                        CommonUtils.showToast(outer.m_Activity, errorHint8);
                        break;
                    // 好友列表读取更多失败
                    case RESPONSE_GET_FRIENDSLIST_MORE_FAILED:
                        if (outer.mFriendList != null) {
                            outer.mFriendList.completeLoadMore();
                            outer.mFriendList.completeRefresh();
                        }
                        String errorMsg9 = "";
                        if (msg.obj != null) {
                            errorMsg9 = msg.obj.toString();
                        }
                        String errorHint9 = outer.getActivity().getString(R.string.load_more_failed_string) + ". "
                                + errorMsg9;
                        CommonUtils.showToast(outer.m_Activity, errorHint9);
                        break;
                    // 获取榜样列表成功
                    case RESPONSE_GET_EXAMPLELIST_SUCCESS:
                        // Models are loaded, so the friends list is requested next; the redraw
                        // waits for the friends response.
                        JaldeDorSocialManager.GetInstance(outer.m_Activity).SendRequestForFriendsList();
                        break;

                    // 获取榜样列表失败
                    case RESPONSE_GET_EXAMPLELIST_FAILED:
                        // A model-load failure ends the friends list's loading states, since
                        // models and friends share that list.
                        if (outer.mFriendList != null) {
                            outer.mFriendList.completeLoadMore();
                            outer.mFriendList.completeRefresh();
                        }
                        String errorMsg10 = "";
                        if (msg.obj != null) {
                            errorMsg10 = msg.obj.toString();
                        }
                        String errorHint10 = outer.getActivity().getString(R.string.refresh_failed_string) + ". "
                                + errorMsg10;
                        CommonUtils.showToast(outer.m_Activity, errorHint10);
                        break;

                    // Single-action results are reported with a fixed success toast, or with a
                    // failure prefix followed by msg.obj.
                    case RESPONSE_ADD_FRIEND_SUCCESS:
                        CommonUtils.showToast(outer.m_Activity, "添加好友申请成功");
                        break;

                    case RESPONSE_ADD_FRIEND_FAILED:
                        String errorMsg12 = "";
                        if (msg.obj != null) {
                            errorMsg12 = msg.obj.toString();
                        }
                        String errorHint12 = "添加好友申请失败. " + errorMsg12;

                        CommonUtils.showToast(outer.m_Activity, errorHint12);
                        break;
                    // 粉丝列表数据获取成功
                    case RESPONSE_GET_FANSLIST_SUCCESS:
                    case RESPONSE_GET_FANSLIST_MORE_SUCCESS:
                        // Fans pages: push-load follows FansListHasMore.
                        if (outer.mFansList != null) {
                            outer.mFansList.completeLoadMore();
                            outer.mFansList.completeRefresh();

                            outer.mFansList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity)
                                    .FansListHasMore());
                            outer.updateUI();
                        }
                        break;
                    // 粉丝列表数据获取失败
                    case RESPONSE_GET_FANSLIST_FAILED:
                        if (outer.mFansList != null) {
                            outer.mFansList.completeLoadMore();
                            outer.mFansList.completeRefresh();

                        }
                        String errorMsg13 = "";
                        if (msg.obj != null) {
                            errorMsg13 = msg.obj.toString();
                        }
                        String errorHint13 = outer.getString(R.string.refresh_failed_string) + ". " + errorMsg13;
                        CommonUtils.showToast(outer.m_Activity, errorHint13);
                        break;
                    // 粉丝列表读取更多数据失败
                    case RESPONSE_GET_FANSLIST_MORE_FAILED:
                        if (outer.mFansList != null) {
                            outer.mFansList.completeLoadMore();
                            outer.mFansList.completeRefresh();
                        }
                        String errorMsg14 = "";
                        if (msg.obj != null) {
                            errorMsg14 = msg.obj.toString();
                        }
                        String errorHint14 = outer.getString(R.string.load_more_failed_string) + ". " + errorMsg14;
                        CommonUtils.showToast(outer.m_Activity, errorHint14);
                        break;
                    // 推荐列表数据获取成功
                    case RESPONSE_GET_RECOMMENDATIONLIST_SUCCESS:
                    case RESPONSE_GET_RECOMMENDATIONLIST_MORE_SUCCESS:
                        // Recommendations end the load-more and refresh states here. Whether more
                        // pages exist is checked when the title's right-hand text is clicked.
                        if (outer.mRecommandList != null) {
                            outer.mRecommandList.completeLoadMore();
                            outer.mRecommandList.completeRefresh();
                            outer.updateUI();
                        }
                        break;
                    case RESPONSE_GET_RECOMMENDATIONLIST_FAILED:
                        if (outer.mRecommandList != null) {
                            outer.mRecommandList.completeLoadMore();
                            outer.mRecommandList.completeRefresh();
                        }
                        String errorMsg15 = "";
                        if (msg.obj != null) {
                            errorMsg15 = msg.obj.toString();
                        }
                        String errorHint15 = outer.getString(R.string.refresh_failed_string) + ". " + errorMsg15;
                        CommonUtils.showToast(outer.m_Activity, errorHint15);
                        break;
                    case RESPONSE_GET_RECOMMENDATIONLIST_MORE_FAILED:
                        if (outer.mRecommandList != null) {
                            outer.mRecommandList.completeLoadMore();
                            outer.mRecommandList.completeRefresh();
                        }
                        String errorMsg16 = "";
                        if (msg.obj != null) {
                            errorMsg16 = msg.obj.toString();
                        }
                        String errorHint16 = outer.getString(R.string.load_more_failed_string) + ". " + errorMsg16;
                        CommonUtils.showToast(outer.m_Activity, errorHint16);
                        break;
                    // 黑名单数据获取成功
                    case RESPONSE_GET_BLACKLIST_SUCCESS:
                    case RESPONSE_GET_BLACKLIST_MORE_SUCCESS:
                        // Blacklist pages: push-load follows BlackListHasMore.
                        if (outer.mBlacklistList != null) {
                            outer.mBlacklistList.completeLoadMore();
                            outer.mBlacklistList.completeRefresh();
                            outer.mBlacklistList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity)
                                    .BlackListHasMore());
                            outer.updateUI();
                        }

                        break;
                    case RESPONSE_GET_BLACKLIST_FAILED:
                        if (outer.mBlacklistList != null) {
                            outer.mBlacklistList.completeLoadMore();
                            outer.mBlacklistList.completeRefresh();
                        }
                        String errorMsg17 = "";
                        if (msg.obj != null) {
                            errorMsg17 = msg.obj.toString();
                        }
                        String errorHint17 = outer.getString(R.string.refresh_failed_string) + ". " + errorMsg17;
                        CommonUtils.showToast(outer.m_Activity, errorHint17);
                        break;
                    case RESPONSE_GET_BLACKLIST_MORE_FAILED:
                        if (outer.mBlacklistList != null) {
                            outer.mBlacklistList.completeLoadMore();
                            outer.mBlacklistList.completeRefresh();
                        }
                        String errorMsg18 = "";
                        if (msg.obj != null) {
                            errorMsg18 = msg.obj.toString();
                        }
                        String errorHint18 = outer.getString(R.string.load_more_failed_string) + ". " + errorMsg18;
                        CommonUtils.showToast(outer.m_Activity, errorHint18);
                        break;
                    // Deleting a friend reloads models first; the friends list follows from
                    // RESPONSE_GET_EXAMPLELIST_SUCCESS.
                    case RESPONSE_DEL_FRIEND_SUCCESS:
                        JaldeDorSocialManager.GetInstance(outer.m_Activity).SendRequestForExampleList();
                        break;
                    case RESPONSE_DEL_FRIEND_FAILED:
                        String errorMsg19 = "";
                        if (msg.obj != null) {
                            errorMsg19 = msg.obj.toString();
                        }

                        String errorHint19 = "删除好友失败. " + errorMsg19;
                        CommonUtils.showToast(outer.m_Activity, errorHint19);
                        break;
                    case RESPONSE_PASS_APPLY_SUCCESS:
                        CommonUtils.showToast(outer.m_Activity, "已经通过请求");
                        break;
                    case RESPONSE_PASS_APPLY_FAILED:
                        String errorMsg20 = "";
                        if (msg.obj != null) {
                            errorMsg20 = msg.obj.toString();
                        }
                        String errorHint20 = "通过请求失败. " + errorMsg20;
                        CommonUtils.showToast(outer.m_Activity, errorHint20);
                        break;
                    case RESPONSE_REFUSE_APPLY_SUCCESS:
                        CommonUtils.showToast(outer.m_Activity, "已经拒绝请求");
                        break;
                    case RESPONSE_REFUSE_APPLY_FAILED:
                        String errorMsg21 = "";
                        if (msg.obj != null) {
                            errorMsg21 = msg.obj.toString();
                        }
                        String errorHint21 = "拒绝请求失败. " + errorMsg21;
                        CommonUtils.showToast(outer.m_Activity, errorHint21);
                        break;
                    case RESPONSE_REMOVE_BLACKLIST_SUCCESS:
                        CommonUtils.showToast(outer.m_Activity, "从黑名单移除成功");
                        break;
                    case RESPONSE_REMOVE_BLACKLIST_FAILED:
                        String errorMsg22 = "";
                        if (msg.obj != null) {
                            errorMsg22 = msg.obj.toString();
                        }
                        String errorHint22 = "从黑名单移除失败. " + errorMsg22;
                        CommonUtils.showToast(outer.m_Activity, errorHint22);
                        break;
                    // 修改备注名成功
                    case RESPONSE_MODIFY_REMARK_SUCCESS:
                        CommonUtils.showToast(outer.m_Activity, "修改备注名成功");
                        break;
                    case RESPONSE_MODIFY_REMARK_FAILED:
                        String errorMsg23 = "";
                        if (msg.obj != null) {
                            errorMsg23 = msg.obj.toString();
                        }
                        String errorHint23 = "修改备注名失败. " + errorMsg23;
                        CommonUtils.showToast(outer.m_Activity, errorHint23);
                        break;
                    // 删除消息成功
                    case RESPONSE_DEL_MESSAGE_SUCCESS:
                        CommonUtils.showToast(outer.m_Activity, "删除消息成功");
                        break;
                    case RESPONSE_DEL_MESSAGE_FAILED:
                        String errorMsg24 = "";
                        if (msg.obj != null) {
                            errorMsg24 = msg.obj.toString();
                        }
                        String errorHint24 = "删除消息失败. " + errorMsg24;
                        CommonUtils.showToast(outer.m_Activity, errorHint24);
                        break;
                    // 保存动态评论
                    case RESPONSE_SAVE_DYNAMIC_COMMENT_SUCCESS:
                        // Picks which stored item to bump by the tab whose comment was clicked
                        // last; that click clears the other tab's item. The item and commentType
                        // were stored by the comment-click listener of that tab's adapter.
                        if (outer.mJaldeDorMagnificent != null) {
                            int value;
                            // Counts are stored as decimal strings: each is parsed, raised by one
                            // and stored back, so "12" becomes "13". commentType 0 to 3 selects
                            // clap, admire, envy or contact; any other value changes nothing, but
                            // the list still redraws.
                            switch (outer.commentType) {
                            case 0:
                                value = Integer.valueOf(outer.mJaldeDorMagnificent.getClap()).intValue() + 1;
                                outer.mJaldeDorMagnificent.setClap(String.valueOf(value));
                                break;
                            case 1:
                                value = Integer.valueOf(outer.mJaldeDorMagnificent.getAdmire()).intValue() + 1;
                                outer.mJaldeDorMagnificent.setAdmire(String.valueOf(value));
                                break;
                            case 2:
                                value = Integer.valueOf(outer.mJaldeDorMagnificent.getEnvy()).intValue() + 1;
                                outer.mJaldeDorMagnificent.setEnvy(String.valueOf(value));
                                break;
                            case 3:
                                value = Integer.valueOf(outer.mJaldeDorMagnificent.getContact()).intValue() + 1;
                                outer.mJaldeDorMagnificent.setContact(String.valueOf(value));
                                break;
                            }
                            // The highlight adapter redraws its rows, including the one just
                            // changed.
                            outer.mDynamicStateHighlightTimeListAdapter.notifyDataSetChanged();

                        } else {
                            // Otherwise, the friend-activity row stored by its comment click gets
                            // the same update, and the friend-activity adapter redraws.
                            int value;
                            switch (outer.commentType) {
                            case 0:
                                value = Integer.valueOf(outer.mJaldeDorFriendDynamic.getClap()).intValue() + 1;
                                outer.mJaldeDorFriendDynamic.setClap(String.valueOf(value));
                                break;
                            case 1:
                                value = Integer.valueOf(outer.mJaldeDorFriendDynamic.getAdmire()).intValue() + 1;
                                outer.mJaldeDorFriendDynamic.setAdmire(String.valueOf(value));
                                break;
                            case 2:
                                value = Integer.valueOf(outer.mJaldeDorFriendDynamic.getEnvy()).intValue() + 1;
                                outer.mJaldeDorFriendDynamic.setEnvy(String.valueOf(value));
                                break;
                            case 3:
                                value = Integer.valueOf(outer.mJaldeDorFriendDynamic.getContact()).intValue() + 1;
                                outer.mJaldeDorFriendDynamic.setContact(String.valueOf(value));
                                break;
                            }
                            outer.mFriendsDynamicListAdapter.notifyDataSetChanged();
                        }

                        CommonUtils.showToast(outer.m_Activity, "点评用户动态成功");
                        break;
                    case RESPONSE_SAVE_DYNAMIC_COMMENT_FAILED:
                        String errorMsg26;
                        if (msg.obj != null) {
                            errorMsg26 = msg.obj.toString();
                        } else {
                            errorMsg26 = "";
                        }
                        String errorHint26 = "点评用户动态失败. " + errorMsg26;
                        CommonUtils.showToast(outer.m_Activity, errorHint26);
                        break;
                    // 同意好友申请
                    case RESPONSE_AGREE_FRIEND_APPLY_SUCCESS:
                        // Passing an application reloads the applications list.
                        JaldeDorSocialManager.GetInstance(outer.m_Activity).SendRequestForOtherUser_sApplyList();
                        break;
                    case RESPONSE_AGREE_FRIEND_APPLY_FAILED:
                        String errorMsg27 = "";
                        if (msg.obj != null) {
                            errorMsg27 = msg.obj.toString();
                        }
                        String errorHint27 = "同意好友申请失败. " + errorMsg27;
                        CommonUtils.showToast(outer.m_Activity, errorHint27);
                        break;
                    // 拒绝好友申请
                    case RESPONSE_REFUSE_FRIEND_APPLY_SUCCESS:
                        // Refusing an application also reloads the applications list.
                        JaldeDorSocialManager.GetInstance(outer.m_Activity).SendRequestForOtherUser_sApplyList();
                        break;
                    case RESPONSE_REFUSE_FRIEND_APPLY_FAILED:
                        String errorMsg28 = "";
                        if (msg.obj != null) {
                            errorMsg28 = msg.obj.toString();
                        }
                        String errorHint28 = "拒绝好友申请失败. " + errorMsg28;
                        CommonUtils.showToast(outer.m_Activity, errorHint28);
                        break;
                    // 添加到黑名单
                    case RESPONSE_ADDTO_BLACKLIST_SUCCESS:
                        CommonUtils.showToast(outer.m_Activity, "添加到黑名单成功");
                        break;
                    case RESPONSE_ADDTO_BLACKLIST_FAILED:
                        String errorMsg29 = "";
                        if (msg.obj != null) {
                            errorMsg29 = msg.obj.toString();
                        }
                        String errorHint29 = "添加到黑名单失败. " + errorMsg29;
                        CommonUtils.showToast(outer.m_Activity, errorHint29);
                        break;
                    // 从黑名单移除
                    case RESPONSE_REMOVE_FROM_BLACKLIST_SUCCESS:
                        // Removing a user from the blacklist reloads the blacklist.
                        JaldeDorSocialManager.GetInstance(outer.m_Activity).SendRequestForBlackList();
                        break;
                    case RESPONSE_REMOVE_FROM_BLACKLIST_FAILED:
                        String errorMsg30 = "";
                        if (msg.obj != null) {
                            errorMsg30 = msg.obj.toString();
                        }
                        String errorHint30 = "从黑名单移除失败. " + errorMsg30;
                        CommonUtils.showToast(outer.m_Activity, errorHint30);
                        break;
                    // 获取用户社交信息
                    case RESPONSE_GET_USER_SOCIAL_INFO_SUCCESS:
                        // The user's own social info has arrived, and updateUI fills the profile
                        // section if it is current.
                        outer.updateUI();
                        break;
                    case RESPONSE_GET_USER_SOCIAL_INFO_FAILED:
                        CommonUtils.showToast(outer.m_Activity, "请求用户社交信息失败");
                        break;

                    // 添加榜样
                    case RESPONSE_FOLLOW_MODEL_SUCCESS:
                        CommonUtils.showToast(outer.m_Activity, "添加榜样成功");
                        break;
                    case RESPONSE_FOLLOW_MODEL_FAILED:
                        String errorMsg31 = "";
                        if (msg.obj != null) {
                            errorMsg31 = msg.obj.toString();
                        }
                        String errorHint31 = "添加榜样失败. " + errorMsg31;
                        CommonUtils.showToast(outer.m_Activity, errorHint31);
                        break;
                    case RESPONSE_DEL_MODEL_SUCCESS:
                        // Deleting a model reloads models, and then friends through the
                        // example-list chain.
                        JaldeDorSocialManager.GetInstance(outer.m_Activity).SendRequestForExampleList();
                        break;
                    case RESPONSE_DEL_MODEL_FAILED:
                        String errorMsg32 = "";
                        if (msg.obj != null) {
                            errorMsg32 = msg.obj.toString();
                        }
                        String errorHint32 = "删除榜样失败. " + errorMsg32;
                        CommonUtils.showToast(outer.m_Activity, errorHint32);
                        break;
                    case RESPONSE_DEL_PERSONAL_S_MESSAGE_SUCCESS:
                        // Deleting a conversation reloads the letters list.
                        JaldeDorSocialManager.GetInstance(outer.m_Activity).SendRequestForPersonalMessageList();
                        break;
                    case RESPONSE_DEL_PERSONAL_S_MESSAGE_FAILED:
                        String errorMsg33 = "";
                        if (msg.obj != null) {
                            errorMsg33 = msg.obj.toString();
                        }
                        String errorHint33 = "删除好友会话失败. " + errorMsg33;
                        CommonUtils.showToast(outer.m_Activity, errorHint33);
                        break;
                        // 获取其他用户的好友申请列表
                    case RESPONSE_GET_OTHER_USER_S_APPLY_LIST_SUCCESS:
                    case RESPONSE_GET_OTHER_USER_S_APPLY_LIST_MORE_SUCCESS:
                        // Same steps as the APPLYUSERLIST success case, for the other-user
                        // application codes.
                        if (outer.mApplyForList != null) {
                            outer.mApplyForList.completeLoadMore();
                            outer.mApplyForList.completeRefresh();
                            outer.mApplyForList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity)
                                    .OtherUser_sApplyListHasMore());
                            outer.updateUI();
                        }
                        break;
                    case RESPONSE_GET_OTHER_USER_S_APPLY_LIST_FAILED:
                        if (outer.mApplyForList != null) {
                            outer.mApplyForList.completeLoadMore();
                            outer.mApplyForList.completeRefresh();
                        }
                        String errorMsg34 = "";
                        if (msg.obj != null) {
                            errorMsg34 = msg.obj.toString();
                        }
                        String errorHint34 = outer.getString(R.string.refresh_failed_string) + ". "
                                + errorMsg34;
                        CommonUtils.showToast(outer.m_Activity, errorHint34);
                        break;
                    // 获取更多数据失败
                    case RESPONSE_GET_OTHER_USER_S_APPLY_LIST_MORE_FAILED:
                        if (outer.mApplyForList != null) {
                            outer.mApplyForList.completeLoadMore();
                            outer.mApplyForList.completeRefresh();
                        }
                        String errorMsg35 = "";
                        if (msg.obj != null) {
                            errorMsg35 = msg.obj.toString();
                        }
                        String errorHint35 = outer.getString(R.string.load_more_failed_string) + ". "
                                + errorMsg35;
                        CommonUtils.showToast(outer.m_Activity, errorHint35);
                        break;
                    }
                }

            }
        }
    }

    /**
     * Unregisters the same weak listener that LoadResources registered, and detaches the animation
     * callback, before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        MessageManager.getInstance(m_Activity).unregisterMessageSumUpdateListener(mWeakListener);
        if (m_ViewAnim != null) {
            m_ViewAnim.setAnimationISEndCallBack(null);
        }
        super.onDestroyView();
    }

    /**
     * Message codes for social responses: 70000 plus a block of 100 per operation, then 1 for
     * success or 2 for failure. Example: RESPONSE_GET_FANSLIST_SUCCESS is 70000 + 1300 + 1 =
     * 71301. Codes used as cases in one switch must differ, so a new operation needs an unused
     * block.
     */
    public static final int SOCIAL_BASE_EVENT = 70000;

    /**
     * Block 1200 is used by these two codes, 71201 and 71202.
     */
    public static final int GET_EXAMPLE_LIST_LOAD_MORE_SUCCESS = SOCIAL_BASE_EVENT + 1201;
    public static final int GET_EXAMPLE_LIST_LOAD_MORE_FAILED = SOCIAL_BASE_EVENT + 1202;

    /**
     * Highlight first page: 70101 and 70102. Later pages use block 300.
     */
    public static final int RESPONSE_GET_MAGNIFICENTLIST_SUCCESS = SOCIAL_BASE_EVENT + 100 + 1;
    public static final int RESPONSE_GET_MAGNIFICENTLIST_FAILED = SOCIAL_BASE_EVENT + 100 + 2;

    public static final int RESPONSE_GET_MAGNIFICENTLIST_MORE_SUCCESS = SOCIAL_BASE_EVENT + 300 + 1;
    public static final int RESPONSE_GET_MAGNIFICENTLIST_MORE_FAILED = SOCIAL_BASE_EVENT + 300 + 2;

    /**
     * Friend-activity first page in block 200, later pages in block 400.
     */
    public static final int RESPONSE_GET_FRIENDDYNAMICLIST_SUCCESS = SOCIAL_BASE_EVENT + 200 + 1;
    public static final int RESPONSE_GET_FRIENDDYNAMICLIST_FAILED = SOCIAL_BASE_EVENT + 200 + 2;

    public static final int RESPONSE_GET_FRIENDDYNAMICLIST_MORE_SUCCESS = SOCIAL_BASE_EVENT + 400 + 1;
    public static final int RESPONSE_GET_FRIENDDYNAMICLIST_MORE_FAILED = SOCIAL_BASE_EVENT + 400 + 2;

    /**
     * Letters first page in block 500, later pages in block 600.
     */
    public static final int RESPONSE_GET_PERSONALMESSAGELIST_SUCCESS = SOCIAL_BASE_EVENT + 500 + 1;
    public static final int RESPONSE_GET_PERSONALMESSAGELIST_FAILED = SOCIAL_BASE_EVENT + 500 + 2;

    public static final int RESPONSE_GET_PERSONALMESSAGELIST_MORE_SUCCESS = SOCIAL_BASE_EVENT + 600
            + 1;
    public static final int RESPONSE_GET_PERSONALMESSAGELIST_MORE_FAILED = SOCIAL_BASE_EVENT + 600
            + 2;

    public static final int RESPONSE_GET_APPLYUSERLIST_SUCCESS = SOCIAL_BASE_EVENT + 700 + 1;
    public static final int RESPONSE_GET_APPLYUSERLIST_FAILED = SOCIAL_BASE_EVENT + 700 + 2;

    public static final int RESPONSE_GET_APPLYUSERLIST_MORE_SUCCESS = SOCIAL_BASE_EVENT + 800 + 1;
    public static final int RESPONSE_GET_APPLYUSERLIST_MORE_FAILED = SOCIAL_BASE_EVENT + 800 + 2;

    /**
     * Friends list first page in block 900, later pages in block 1000.
     */
    public static final int RESPONSE_GET_FRIENDSLIST_SUCCESS = SOCIAL_BASE_EVENT + 900 + 1;
    public static final int RESPONSE_GET_FRIENDSLIST_FAILED = SOCIAL_BASE_EVENT + 900 + 2;

    public static final int RESPONSE_GET_FRIENDSLIST_MORE_SUCCESS = SOCIAL_BASE_EVENT + 1000 + 1;
    public static final int RESPONSE_GET_FRIENDSLIST_MORE_FAILED = SOCIAL_BASE_EVENT + 1000 + 2;

    /**
     * Model list codes 71101 and 71102. On success, the handler chains to the friends request.
     */
    public static final int RESPONSE_GET_EXAMPLELIST_SUCCESS = SOCIAL_BASE_EVENT + 1100 + 1;
    public static final int RESPONSE_GET_EXAMPLELIST_FAILED = SOCIAL_BASE_EVENT + 1100 + 2;

    public static final int RESPONSE_GET_FANSLIST_SUCCESS = SOCIAL_BASE_EVENT + 1300 + 1;
    public static final int RESPONSE_GET_FANSLIST_FAILED = SOCIAL_BASE_EVENT + 1300 + 2;

    public static final int RESPONSE_GET_FANSLIST_MORE_SUCCESS = SOCIAL_BASE_EVENT + 1400 + 1;
    public static final int RESPONSE_GET_FANSLIST_MORE_FAILED = SOCIAL_BASE_EVENT + 1400 + 2;

    public static final int RESPONSE_GET_RECOMMENDATIONLIST_SUCCESS = SOCIAL_BASE_EVENT + 1500 + 1;
    public static final int RESPONSE_GET_RECOMMENDATIONLIST_FAILED = SOCIAL_BASE_EVENT + 1500 + 2;

    public static final int RESPONSE_GET_RECOMMENDATIONLIST_MORE_SUCCESS = SOCIAL_BASE_EVENT + 1600 + 1;
    public static final int RESPONSE_GET_RECOMMENDATIONLIST_MORE_FAILED = SOCIAL_BASE_EVENT + 1600 + 2;

    public static final int RESPONSE_GET_BLACKLIST_SUCCESS = SOCIAL_BASE_EVENT + 1700 + 1;
    public static final int RESPONSE_GET_BLACKLIST_FAILED = SOCIAL_BASE_EVENT + 1700 + 2;

    public static final int RESPONSE_GET_BLACKLIST_MORE_SUCCESS = SOCIAL_BASE_EVENT + 1800 + 1;
    public static final int RESPONSE_GET_BLACKLIST_MORE_FAILED = SOCIAL_BASE_EVENT + 1800 + 2;

    /**
     * Friend deletion codes 71901 and 71902. On success, the handler reloads models and then
     * friends.
     */
    public static final int RESPONSE_DEL_FRIEND_SUCCESS = SOCIAL_BASE_EVENT + 1900 + 1;
    public static final int RESPONSE_DEL_FRIEND_FAILED = SOCIAL_BASE_EVENT + 1900 + 2;

    public static final int RESPONSE_DEL_PATTERN_SUCCESS = SOCIAL_BASE_EVENT + 2000 + 1;
    public static final int RESPONSE_DEL_PATTERN_FAILED = SOCIAL_BASE_EVENT + 2000 + 2;

    public static final int RESPONSE_ADD_FRIEND_SUCCESS = SOCIAL_BASE_EVENT + 2100 + 1;
    public static final int RESPONSE_ADD_FRIEND_FAILED = SOCIAL_BASE_EVENT + 2100 + 2;

    public static final int RESPONSE_ADD_PATTERN_SUCCESS = SOCIAL_BASE_EVENT + 2200 + 1;
    public static final int RESPONSE_ADD_PATTERN_FAILED = SOCIAL_BASE_EVENT + 2200 + 2;

    public static final int RESPONSE_PASS_APPLY_SUCCESS = SOCIAL_BASE_EVENT + 2300 + 1;
    public static final int RESPONSE_PASS_APPLY_FAILED = SOCIAL_BASE_EVENT + 2300 + 2;

    public static final int RESPONSE_REFUSE_APPLY_SUCCESS = SOCIAL_BASE_EVENT + 2400 + 1;
    public static final int RESPONSE_REFUSE_APPLY_FAILED = SOCIAL_BASE_EVENT + 2400 + 2;

    public static final int RESPONSE_REMOVE_BLACKLIST_SUCCESS = SOCIAL_BASE_EVENT + 2500 + 1;
    public static final int RESPONSE_REMOVE_BLACKLIST_FAILED = SOCIAL_BASE_EVENT + 2500 + 2;

    public static final int RESPONSE_MODIFY_REMARK_SUCCESS = SOCIAL_BASE_EVENT + 2600 + 1;
    public static final int RESPONSE_MODIFY_REMARK_FAILED = SOCIAL_BASE_EVENT + 2600 + 2;

    public static final int RESPONSE_DEL_MESSAGE_SUCCESS = SOCIAL_BASE_EVENT + 2800 + 1;
    public static final int RESPONSE_DEL_MESSAGE_FAILED = SOCIAL_BASE_EVENT + 2800 + 2;

    public static final int RESPONSE_GET_DYNAMIC_COMMENT_SUCCESS = SOCIAL_BASE_EVENT + 2900 + 1;
    public static final int RESPONSE_GET_DYNAMIC_COMMENT_FAILED = SOCIAL_BASE_EVENT + 2900 + 2;

    /**
     * Comment save codes 73001 and 73002. On success, the handler raises a count on the stored
     * row.
     */
    public static final int RESPONSE_SAVE_DYNAMIC_COMMENT_SUCCESS = SOCIAL_BASE_EVENT + 3000 + 1;
    public static final int RESPONSE_SAVE_DYNAMIC_COMMENT_FAILED = SOCIAL_BASE_EVENT + 3000 + 2;

    public static final int RESPONSE_AGREE_FRIEND_APPLY_SUCCESS = SOCIAL_BASE_EVENT + 3200 + 1;
    public static final int RESPONSE_AGREE_FRIEND_APPLY_FAILED = SOCIAL_BASE_EVENT + 3200 + 2;

    public static final int RESPONSE_REFUSE_FRIEND_APPLY_SUCCESS = SOCIAL_BASE_EVENT + 3300 + 1;
    public static final int RESPONSE_REFUSE_FRIEND_APPLY_FAILED = SOCIAL_BASE_EVENT + 3300 + 2;

    public static final int RESPONSE_ADDTO_BLACKLIST_SUCCESS = SOCIAL_BASE_EVENT + 3400 + 1;
    public static final int RESPONSE_ADDTO_BLACKLIST_FAILED = SOCIAL_BASE_EVENT + 3400 + 2;

    public static final int RESPONSE_REMOVE_FROM_BLACKLIST_SUCCESS = SOCIAL_BASE_EVENT + 3500 + 1;
    public static final int RESPONSE_REMOVE_FROM_BLACKLIST_FAILED = SOCIAL_BASE_EVENT + 3500 + 2;

    public static final int RESPONSE_MODIFY_FRIEND_REMARK_SUCCESS = SOCIAL_BASE_EVENT + 3600
            + 1;
    public static final int RESPONSE_MODIFY_FRIEND_REMARK_FAILED = SOCIAL_BASE_EVENT + 3600
            + 2;

    public static final int RESPONSE_SUBSCRIBE_FRIEND_DYNAIC_SUCCESS = SOCIAL_BASE_EVENT + 3700
            + 1;
    public static final int RESPONSE_SUBSCRIBE_FRIEND_DYNAIC_FAILED = SOCIAL_BASE_EVENT + 3700 + 2;

    public static final int RESPONSE_UNSUBSCRIBE_FRIEND_DYNAMIC_SUCCESS = SOCIAL_BASE_EVENT + 3800
            + 1;
    public static final int RESPONSE_UNSUBSCRIBE_FRIEND_DYNAMIC_FAILED = SOCIAL_BASE_EVENT + 3800
            + 2;

    /**
     * Social info codes 73901 and 73902. On success, the handler redraws the profile section.
     */
    public static final int RESPONSE_GET_USER_SOCIAL_INFO_SUCCESS = SOCIAL_BASE_EVENT + 3900 + 1;
    public static final int RESPONSE_GET_USER_SOCIAL_INFO_FAILED = SOCIAL_BASE_EVENT + 3900 + 2;

    public static final int RESPONSE_FOLLOW_MODEL_SUCCESS = SOCIAL_BASE_EVENT + 4000 + 1;
    public static final int RESPONSE_FOLLOW_MODEL_FAILED = SOCIAL_BASE_EVENT + 4000 + 2;

    public static final int RESPONSE_DEL_MODEL_SUCCESS = SOCIAL_BASE_EVENT + 4100 + 1;
    public static final int RESPONSE_DEL_MODEL_FAILED = SOCIAL_BASE_EVENT + 4100 + 2;

    public static final int RESPONSE_DEL_PERSONAL_S_MESSAGE_SUCCESS = SOCIAL_BASE_EVENT + 4200 + 1;
    public static final int RESPONSE_DEL_PERSONAL_S_MESSAGE_FAILED = SOCIAL_BASE_EVENT + 4200 + 2;

    /**
     * Other-user application codes in blocks 4300 and 4400, handled the same way as the
     * APPLYUSERLIST codes.
     */
    public static final int RESPONSE_GET_OTHER_USER_S_APPLY_LIST_SUCCESS = SOCIAL_BASE_EVENT + 4300 + 1;
    public static final int RESPONSE_GET_OTHER_USER_S_APPLY_LIST_FAILED = SOCIAL_BASE_EVENT + 4300 + 2;

    public static final int RESPONSE_GET_OTHER_USER_S_APPLY_LIST_MORE_SUCCESS = SOCIAL_BASE_EVENT + 4400
            + 1;
    public static final int RESPONSE_GET_OTHER_USER_S_APPLY_LIST_MORE_FAILED = SOCIAL_BASE_EVENT + 4400
            + 2;

    public static final int RESPONSE_GET_COMMENT_USER_BY_PAGE_SUCCESS = SOCIAL_BASE_EVENT + 4500
            + 1;
    public static final int RESPONSE_GET_COMMENT_USER_BY_PAGE_FAILED = SOCIAL_BASE_EVENT + 4500 +
            2;

    public static final int RESPONSE_GET_USER_MATERIAL_INFO_SUCCESS = SOCIAL_BASE_EVENT + 4600
            + 1;
    public static final int RESPONSE_GET_USER_MATERIAL_INFO_FAILED = SOCIAL_BASE_EVENT + 4600 + 2;

    public static final int SOCIAL_SET_PERSONAL_S_MESSAGE_READ_SUCCESS = SOCIAL_BASE_EVENT + 4700 + 1;
    public static final int SOCIAL_SET_PERSONAL_S_MESSAGE_READ_FAILED = SOCIAL_BASE_EVENT + 4700 + 2;

    /**
     * Pushes a new message total to the counter of each section built so far. Sections built later
     * read the total from MessageManager when they are created.
     */
    @Override
    public void onMessageSumUpdate(int totalSum) {
        if (mDynamicTitleRight != null) {
            mDynamicTitleRight.setCount(totalSum);
        }
        
        if (mPersonalLetterTitleRight != null) {
            mPersonalLetterTitleRight.setCount(totalSum);
        }
        
        if (mMineViewTitleRight != null) {
            mMineViewTitleRight.setCount(totalSum);
        }
    }

    /**
     * Weak reference handed to MessageManager in LoadResources and removed with the same object in
     * onDestroyView.
     */
    private WeakReference<OnMessageSumUpdateListener> mWeakListener;
}
