/*
 * Builds the first page of the sliding side menu: a user header and a list of entries, most of
 * which open a screen through the shared JaldeDorFragmentManager. Init is called from the base
 * constructor. It inflates the layout, routes every entry to the single onClick here, and
 * registers for user-change notices from UserInfoManager before filling the header. onClick clears
 * the previous highlight, marks the tapped row through setCheckedState and asks the fragment
 * manager to switch screens; two entries only show a toast instead. updateContent reloads the
 * header from the stored current user, both at start-up and after each user change.
 */
package com.jaldedor.mainui.slidingmenuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.JaldeDorNetworkImageView;

/**
 * 侧边栏第一页，对应的类
 */
public class JaldeDorSlidingMenuFirstContent extends MenuBaseContent implements
        View.OnClickListener, UserInfoManager.CurrentUserChangeListner {
    protected static final String TAG = JaldeDorSlidingMenuFirstContent.class
            .getName();

    private View mRlUser;

    private JaldeDorNetworkImageView mTvUserIcon;

    private TextView mTvUserTitle;

    private TextView mTvUserNickname;

    private View mRlMyTask;

    private View mRlHomePage;

    private View mRlHealthTarget;

    private View mRlHealthEvaluating;

    private View mRlCollaborativeCompetition;

    private View mRlHealthCommunication;

    private View mRlTools;

    private View mRlBenefit;

    private View mRlGoodLuck;

    private View mRlSevenDayTask;

    private View mRlSynergyRace;

    private View mRlFootprint;

    private View mIvSetting;

    private JaldeDorFragmentManager mJaldeDorViewManager;

    /**
     * Row currently drawn as selected, kept so only one row holds the highlight. Its null
     * initializer runs after the base constructor has already called Init, which does not matter
     * because Init never sets it.
     */
    private View mLastChecked = null;

    public JaldeDorSlidingMenuFirstContent(Context context) {
        super(context);
    }

    public JaldeDorSlidingMenuFirstContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化操作
     */
    @Override
    public void Init() {
        // Init runs inside the MenuBaseContent constructor, before this class's field initializers
        // run. The manager singleton is fetched here so onClick can use it later.
        mJaldeDorViewManager = JaldeDorFragmentManager.GetViewManagerInstance();

        // Inflating with this as the root attaches the menu layout straight into this LinearLayout
        // and returns this layout, so the lookups below search inside it.
        View view = View.inflate(m_context, R.layout.menu_firstcontent, this);

        mRlUser = view.findViewById(R.id.iv_id_menu_firstcontent_uer_parent);
        mTvUserIcon = (JaldeDorNetworkImageView) view
                .findViewById(R.id.iv_id_menu_firstcontent_uer_icon);
        // Draws the avatar as a round image.
        mTvUserIcon.setRoundImageFlag(true);
        mTvUserTitle = (TextView) view
                .findViewById(R.id.iv_id_menu_firstcontent_uer_title);
        mTvUserNickname = (TextView) view
                .findViewById(R.id.iv_id_menu_firstcontent_uer_nickname);

        mRlMyTask = view.findViewById(R.id.iv_id_menu_firstcontent_my_task);
        mRlHomePage = view.findViewById(R.id.iv_id_menu_firstcontent_homepage);
        mRlHealthTarget = view
                .findViewById(R.id.iv_id_menu_firstcontent_health_target);
        mRlHealthEvaluating = view
                .findViewById(R.id.iv_id_menu_firstcontent_health_evaluating);
        mRlCollaborativeCompetition = view
                .findViewById(R.id.iv_id_menu_firstcontent_collaborative_competition);
        mRlHealthCommunication = view
                .findViewById(R.id.iv_id_menu_firstcontent_health_communication);
        mRlTools = view
                .findViewById(R.id.iv_id_menu_firstcontent_health_tools);
        mRlBenefit = view
                .findViewById(R.id.iv_id_menu_firstcontent_jaldedor_welfare);

        mRlGoodLuck = view
                .findViewById(R.id.iv_id_menu_firstcontent_goodluck_choujiang);
        mRlSevenDayTask = view
                .findViewById(R.id.iv_id_menu_firstcontent_sevenday_target);
        mRlSynergyRace = view
                .findViewById(R.id.iv_id_menu_firstcontent_synergy_race);
        mRlFootprint = view
                .findViewById(R.id.iv_id_menu_firstcontent_health_footprint);

        mIvSetting = view.findViewById(R.id.iv_id_menu_firstcontent_setting);

        mRlUser.setOnClickListener(this);
        mRlMyTask.setOnClickListener(this);
        mRlHomePage.setOnClickListener(this);
        mRlHealthTarget.setOnClickListener(this);
        mRlHealthEvaluating.setOnClickListener(this);
        mRlCollaborativeCompetition.setOnClickListener(this);
        mRlHealthCommunication.setOnClickListener(this);
        mRlTools.setOnClickListener(this);
        mRlBenefit.setOnClickListener(this);
        mRlGoodLuck.setOnClickListener(this);
        mRlSevenDayTask.setOnClickListener(this);
        mRlSynergyRace.setOnClickListener(this);
        mRlFootprint.setOnClickListener(this);

        // Registers this view so notifyUserChange can refresh the header; this is done before the
        // first updateContent call below.
        UserInfoManager.getInstance(m_context).addUserChangeListener(this);

        mIvSetting.setOnClickListener(this);

        // Fills the header from stored user data right away. If no user is stored, the header
        // keeps the text and image set in the layout.
        updateContent();
    }

    /**
     * 当点击侧边栏，菜单之后触发操作
     * @param v 
     */
    @Override
    public void onClick(View v) {
        // The old highlight is cleared on every tap. The user header and the two toast-only
        // entries never call setCheckedState, so after one of them no row is selected, while
        // mLastChecked still points to the old row.
        if (mLastChecked != null) {
            mLastChecked.setSelected(false);
        }
        switch (v.getId()) {

        // 点击用户头像按钮
        case R.id.iv_id_menu_firstcontent_uer_parent:
            // The avatar row opens account info without becoming the highlighted row.
            mJaldeDorViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_INFO_FRAGMENT,
                    false, null, true);
            break;

        // 点击用户设置按钮
        case R.id.iv_id_menu_firstcontent_setting:
            setCheckedState(mIvSetting);
            mJaldeDorViewManager.ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.ACCOUNT_SETTINGFRAGMENT, false, null, true);
            break;

        // 点击用户首页按钮
        case R.id.iv_id_menu_firstcontent_homepage:
            setCheckedState(mRlHomePage);

            mJaldeDorViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT,
                    false, null, true);
            break;

        // 点击我的任务按钮
        case R.id.iv_id_menu_firstcontent_my_task:
            setCheckedState(mRlMyTask);
            mJaldeDorViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.TASK_HOMEFRAGMENT,
                    false, null, true);
            break;

        // The seven-day entry and the health target entry below both open HEALTH_PLAN_FRAGMENT;
        // each highlights its own row.
        case R.id.iv_id_menu_firstcontent_sevenday_target:
            setCheckedState(mRlSevenDayTask);
            mJaldeDorViewManager.ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.HEALTH_PLAN_FRAGMENT, false, null, true);
            break;

        case R.id.iv_id_menu_firstcontent_health_target:
            setCheckedState(mRlHealthTarget);
            mJaldeDorViewManager.ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.HEALTH_PLAN_FRAGMENT, false, null, true);
            break;

        case R.id.iv_id_menu_firstcontent_health_evaluating:
            setCheckedState(mRlHealthEvaluating);
            mJaldeDorViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ASSESSMENTFRAGMENT,
                    false, null, true);
            break;

        case R.id.iv_id_menu_firstcontent_collaborative_competition:
            setCheckedState(mRlCollaborativeCompetition);
            mJaldeDorViewManager.ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.COOPERATIVE_MAIN_FRAGMENT, false, null, true);
            break;

        case R.id.iv_id_menu_firstcontent_health_communication:
            setCheckedState(mRlHealthCommunication);
            mJaldeDorViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_PAGE_FRAGMENT,
                    false, null, true);
            break;

        // Synergy race and footprint only show a not-yet-released toast: the screen does not
        // change and no row gets highlighted.
        case R.id.iv_id_menu_firstcontent_synergy_race:
            CommonUtils
                    .showToast(m_context, getContext().getString(R.string.string_function_will_release));
            break;

        case R.id.iv_id_menu_firstcontent_health_footprint:
            CommonUtils
                    .showToast(m_context, getContext().getString(R.string.string_function_will_release));
            break;

        case R.id.iv_id_menu_firstcontent_goodluck_choujiang:
            setCheckedState(mRlGoodLuck);
            mJaldeDorViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.PRIZE_FRAGMENT,
                    false, null, true);
            break;

        case R.id.iv_id_menu_firstcontent_jaldedor_welfare:
            setCheckedState(mRlBenefit);
            mJaldeDorViewManager.ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.BENIFIT_MAIN_FRAGMENT, false, null, true);
            break;

        case R.id.iv_id_menu_firstcontent_health_tools:
            setCheckedState(mRlTools);
            mJaldeDorViewManager.ChangeFragment(
                    JaldeDorFragmentManager.FragmentTag.APP_HOME_LIST_FRAGMENT, false, null, true);
            break;
        }
    }

    /**
     * 菜单按钮点击效果
     * @param v 按钮的View
     */
    private void setCheckedState(View v) {
        // A null view is ignored. Otherwise the new row is selected first, and the previous row is
        // deselected only if it is a different view, so tapping the same row twice keeps it
        // selected. For example, tapping home and then tools leaves tools selected, home cleared
        // and mLastChecked pointing at tools.
        if (v != null) {
            v.setSelected(true);
            if (mLastChecked != null && mLastChecked != v) {
                mLastChecked.setSelected(false);
            }

            mLastChecked = v;
        }
    }

    /**
     * 更新侧边栏信息
     */
    private void updateContent() {
        // Reads the current user's ID from stored preferences, then loads the cached user JSON for
        // that ID. A null user leaves the header as it was.
        String jaldedorId = UserInfoManager.getInstance(m_context)
                .readCurrentJaldeDorIDFromSp();
        User user = UserInfoManager.getInstance(m_context).readUserFromJson(
                jaldedorId);
        if (user != null) {
            mTvUserTitle.setText(user.getPreNickName());
            // A null or empty nickname shows an empty line instead of the nickname.
            if (user.getNickName() == null || user.getNickName().length() == 0) {
                mTvUserNickname.setText("");
            } else {
                mTvUserNickname.setText(user.getNickName());
            }
            
            // The avatar URL is the permissions base URL, a slash, then the stored photo path; for
            // example, photo "a.png" gives base + "/a.png". It is loaded through the loader from
            // getImageLoaderNoCache, not the disk-based loader that the comment-user list rows
            // use.
            mTvUserIcon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" + user.getPhoto(),
                            BitmapCacheManager.getInstance().getImageLoaderNoCache());
        }
    }

    @Override
    public void notifyUserChange() {
        // UserInfoManager calls this through the listener registered in Init. It re-reads the
        // stored user so the header follows changes to the current user.
        updateContent();
    }

}
