/*
 * Builds the account settings screen: LoadResources inflates the layout and init wires up the
 * title bar, the row click handlers, two waiting dialogs and two handlers. A row click does one of
 * four things: it asks the view manager to switch fragments, opens a share dialog, confirms and
 * starts a cache clear, or starts an update check. Cache work runs through UserSettingClearCache,
 * which reports back to mhandler with message 100001. Update checks report to SettingHandler,
 * which hides the network dialog and shows a toast. init must run before any click or message
 * arrives, because it creates every object those paths use; release drops them on destroy.
 */
package com.jaldedor.mainui.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.FileUtil;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.setting.UserSettingClearCache;
import com.jaldedor.m.update.AutoUpdateManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.SharedDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;

public class JaldeDorAccountSettingFragment extends JaldeDorBaseFragment implements
        View.OnClickListener, JaldeDorWaitingDialog.WaitDialogBack {
    /**
     * TAG is the class name and also serves as the request tag: checkUpdate is given it and
     * BackEvent cancels requests by it, so both calls must keep using this same string.
     */
    private static final String TAG = JaldeDorAccountSettingFragment.class
            .getName();

    private ViewGroup mRootParent;
    private ImageView mIvBack;
    private TextView mTvTitle;

    private RelativeLayout mSettingWelcome;
    private RelativeLayout mSettingUserNotice;
    private RelativeLayout mSettingUserUse;
    private RelativeLayout mSettingUserMoney;
    private RelativeLayout mSettingAbout;
    private RelativeLayout mSettingRecommend;
    private RelativeLayout mSettingOpinion;
    private LinearLayout mSettingCache;
    private RelativeLayout mSettingUpdate;

    /**
     * Holds the formatted cache size; its text is also compared with "0B" in onClick to decide
     * whether the clear-cache confirmation opens.
     */
    private TextView mTvCacheSzie;

    /**
     * Runs the cache size and cache clear work and is read again by mhandler to get the size text
     * it shows.
     */
    private UserSettingClearCache mUserSettingClearCache;
    /**
     * Shown while cache work runs; it is made non-cancelable in init and is dismissed in code by
     * mhandler or release.
     */
    private JaldeDorWaitingDialog mWaitingDialog;

    /**
     * 网络请求中的等待对话框
     */
    private JaldeDorWaitingDialog m_NetWaitingDialog;
    /**
     * 版本检测
     */
    private AutoUpdateManager m_AutoUpdateManager;

    /**
     * SettingHandler instance that init installs on the shared AutoUpdateManager, so update
     * results are delivered to this fragment.
     */
    private SettingHandler m_Handler;

    @Override
    public void LoadResources(ViewGroup aParent) {
        // The parent is kept and passed to inflate with attachToRoot false, so it only supplies
        // layout parameters and the inflated view is not added to it here.
        mRootParent = aParent;

        m_ContentView = m_Inflater.inflate(
                R.layout.account_user_setting_view, mRootParent, false);
        init();
    }

    private void init() {
        // The cache dialog is created only the first time, while the network dialog below is
        // rebuilt on each init.
        if (mWaitingDialog == null) {
            mWaitingDialog = new JaldeDorWaitingDialog(m_Activity,
                    null, null,
                    null, 0, null, null, null);
        }
        mWaitingDialog.setCancelable(false);
        // 初始化刷新框
        m_NetWaitingDialog = new JaldeDorWaitingDialog(m_Activity,
                JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null,
                null, 0, null, null, null);
        // Registers this fragment as the network dialog's WaitDialogBack listener.
        m_NetWaitingDialog.setBacklistener(this);
        m_Handler = (new SettingHandler(this));
        // getInstance returns a shared manager, and setHandler points its result messages at this
        // fragment's SettingHandler.
        m_AutoUpdateManager = AutoUpdateManager.getInstance(m_Activity);
        m_AutoUpdateManager.setHandler(m_Handler);

        View mIvBackParent = m_ContentView
                .findViewById(R.id.iv_id_account_title_back_parent);
        if (mIvBackParent != null) {
            mIvBackParent.setOnClickListener(this);
        }
        mIvBack = (ImageView) m_ContentView
                .findViewById(R.id.iv_id_account_title_back);
        if (mIvBack != null) {
            mIvBack.setImageResource(R.drawable.icon_top_back);
        }
        mTvTitle = (TextView) m_ContentView
                .findViewById(R.id.tv_id_account_title_middle_text);
        if (mTvTitle != null) {
            mTvTitle.setText(m_Activity.getResources().getString(
                    R.string.string_account_setting_title));
        }

        mSettingWelcome = (RelativeLayout) m_ContentView
                .findViewById(R.id.tv_id_setting_welcome);
        mSettingUserNotice = (RelativeLayout) m_ContentView
                .findViewById(R.id.tv_id_setting_user_notice_info);
        mSettingUserUse = (RelativeLayout) m_ContentView
				.findViewById(R.id.tv_id_setting_use);
        mSettingUserMoney = (RelativeLayout) m_ContentView
                .findViewById(R.id.tv_id_setting_money);
        mSettingAbout = (RelativeLayout) m_ContentView
                .findViewById(R.id.tv_id_setting_about);
        mSettingRecommend = (RelativeLayout) m_ContentView
                .findViewById(R.id.tv_id_setting_recommend);
        mSettingOpinion = (RelativeLayout) m_ContentView
                .findViewById(R.id.tv_id_setting_opinion);
        mSettingCache = (LinearLayout) m_ContentView
                .findViewById(R.id.tv_id_setting_cache);
        mSettingUpdate = (RelativeLayout) m_ContentView
                .findViewById(R.id.tv_id_setting_update);
        mTvCacheSzie = (TextView) m_ContentView
                .findViewById(R.id.tv_id_setting_cache_szie);
        if (mTvCacheSzie != null) {
            // Placeholder until the first size arrives; while the text is "0B" a tap on the cache
            // row opens no dialog.
            mTvCacheSzie.setText("0B");
        }

        mUserSettingClearCache = new UserSettingClearCache(m_Activity);
        // The handler is set before the size thread starts so its completion message has a target;
        // the waiting dialog is shown first and stays up until mhandler gets 100001.
        mUserSettingClearCache.setHandler(mhandler);
        mWaitingDialog.show();
        mUserSettingClearCache.getCacheSzie_thread();

        if (mSettingWelcome != null) {
            mSettingWelcome.setOnClickListener(this);
        }
        if (mSettingUserNotice != null) {
            mSettingUserNotice.setOnClickListener(this);
        }
        if (mSettingUserUse != null) {
            mSettingUserUse.setOnClickListener(this);
        }
        if (mSettingAbout != null) {
            mSettingAbout.setOnClickListener(this);
        }
        if (mSettingRecommend != null) {
            mSettingRecommend.setOnClickListener(this);
        }
        if (mSettingOpinion != null) {
            mSettingOpinion.setOnClickListener(this);
        }
        if (mSettingCache != null) {
            mSettingCache.setOnClickListener(this);
        }
        if (mSettingUpdate != null) {
            mSettingUpdate.setOnClickListener(this);
        }
        if (mSettingUserMoney != null) {
            mSettingUserMoney.setOnClickListener(this);
        }
    }

    @Override
    public boolean GoBack() {
        // Returns false and does nothing else; the title-bar back action goes through onClick
        // instead.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_account_title_back_parent:
                // The back arrow's parent view, not the arrow itself, is the click target
                // registered in init.
                m_ViewManager.GoBack();
                break;
            case R.id.tv_id_setting_welcome:
                // Only the welcome screen gets a Bundle, with "welcomeinfokey" set to true; the
                // other targets are opened with a null bundle.
                Bundle bundle = new Bundle();
                bundle.putBoolean("welcomeinfokey", true);
                m_ViewManager.ChangeFragment(
                        JaldeDorFragmentManager.FragmentTag.WELCOMEHORIZONTALFRAGMENT, false, bundle,
                        true);
                break;
            case R.id.tv_id_setting_user_notice_info:// 用户说明
                m_ViewManager.ChangeFragment(
                        JaldeDorFragmentManager.FragmentTag.SETTING_USERINSTRUCTIONS, false, null,
                        true);
                break;
			case R.id.tv_id_setting_use:// 使用说明
				m_ViewManager.ChangeFragment(
						JaldeDorFragmentManager.FragmentTag.ACCOUNT_SETTING_USE_FRAGMENT, false, null,
						true);
				break;
            case R.id.tv_id_setting_money:// 骗局说明
                m_ViewManager.ChangeFragment(
                        JaldeDorFragmentManager.FragmentTag.SETTING_MONEYCHEATSFRAGMENT, false, null,
                        true);
                break;
            case R.id.tv_id_setting_about:// 关于
                m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SETTING_ABOUTFRAGMENT,
                        false, null, true);
                break;
            case R.id.tv_id_setting_recommend:// 推荐
                // Opens the share dialog with a fixed introduction text, an empty second string
                // and false.
                String text = "示例健康介绍： ";
                SharedDialog dlg = new SharedDialog(m_Activity, text, "", false);
                dlg.show();
                break;
            case R.id.tv_id_setting_opinion:// 意见反馈
                m_ViewManager.ChangeFragment(
                        JaldeDorFragmentManager.FragmentTag.ACCOUNT_FEEDBACKFRAGMENT, false, null, true);
                break;
            case R.id.tv_id_setting_cache:// 清除缓存
                // The confirmation opens only when the displayed size text is not exactly "0B", so
                // there is nothing to clear until a size has been reported.
                if (mTvCacheSzie != null
                        && !mTvCacheSzie.getText().equals("0B")) {
                    dialog();
                }
                break;
            case R.id.tv_id_setting_update:// 版本更新
                // The request starts before the dialog is shown; SettingHandler dismisses the
                // dialog when a result or an error arrives.
                m_AutoUpdateManager.checkUpdate(TAG);
                if (m_NetWaitingDialog != null) {
                    m_NetWaitingDialog.show();
                }
                break;
            default:
                break;
        }

    }

    /**
     *
     * UI更新
     *
     */
    final Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 100001 is handled: it hides the waiting dialog and shows the size string
            // that mUserSettingClearCache now holds. The null check skips the update once release
            // has cleared the helper.
            if (msg.what == 100001) {
                if (mUserSettingClearCache != null) {
                    if (mWaitingDialog != null) {
                        mWaitingDialog.dismiss();
                    }
                    if (mTvCacheSzie != null) {
                        mTvCacheSzie.setText(mUserSettingClearCache
                                .getCacheSzie());
                    }
                }
            }
        }
    };

    @Override
    public void updateFragment(Bundle aBundle) {
        // Recomputes the cache size each time the fragment is updated; it does nothing if init has
        // not run or after release has nulled both fields.
        if (mWaitingDialog != null) {
            if (mUserSettingClearCache != null) {
                mWaitingDialog.show();
                mUserSettingClearCache.getCacheSzie_thread();
            }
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

    /**
     * 清楚缓存
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(m_Activity);
        builder.setMessage("您是否要清除当前缓存？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // On confirm, the prompt closes and the waiting dialog is shown before the clear
                // thread starts; the dialog stays until mhandler handles 100001.
                dialog.dismiss();
                if (mWaitingDialog != null) {
                    mWaitingDialog.show();
                }
                mUserSettingClearCache.clearCache_thread();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 获取到缓存文件
     */
    protected void getCacheSzie() {
        // Adds the sizes of the imagecache and Temp folders under the app storage path and formats
        // the total, all on the calling thread. For example, 2048 bytes plus 1024 bytes gives
        // 3072, which FormetFileSize turns into the text shown.
        long lCacheSzie = 0;
        String strAppPath = FileUtil.StoragePath(m_Activity);
        String strImageCahcePath = strAppPath + "/" + "imagecache";
        lCacheSzie += FileUtil.getFolderSize(strImageCahcePath);

        String strTempPath = strAppPath + "/" + "Temp";
        lCacheSzie += FileUtil.getFolderSize(strTempPath);

        if (mTvCacheSzie != null) {
            mTvCacheSzie.setText(FileUtil.FormetFileSize(lCacheSzie));
        }
    }


    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then release drops the views, dialogs and helpers.
        super.onDestroy();
        // 释放资源
        release();
    }

    private void release() {
        // The dialog is dismissed before its reference is nulled, so no window is left showing
        // without a way to close it.
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
        m_ContentView = null;
        mIvBack = null;
        mTvTitle = null;
        mSettingWelcome = null;
        mSettingUserNotice = null;
        mSettingAbout = null;
        mSettingRecommend = null;
        mSettingOpinion = null;
        mSettingCache = null;
        mTvCacheSzie = null;
        mUserSettingClearCache = null;
        mWaitingDialog = null;
        mRootParent = null;
        m_NetWaitingDialog = null;
        m_AutoUpdateManager = null;
        m_Handler = null;
    }

    @Override
    public void BackEvent() {
        // 取消版本检测请求
        AutoUpdateManager.getInstance(m_Activity).cancelRequestByTag(TAG);
        if (m_NetWaitingDialog != null) {
            m_NetWaitingDialog.dismiss();
        }
    }

    /**
     * Static, and it holds the fragment only through a WeakReference, so the shared
     * AutoUpdateManager keeping this handler does not keep the fragment alive; messages that
     * arrive after the fragment is collected are ignored.
     */
    public static class SettingHandler extends Handler {
        private WeakReference<JaldeDorAccountSettingFragment> mOuterRef;

        public SettingHandler(JaldeDorAccountSettingFragment outer) {
            mOuterRef = new WeakReference<JaldeDorAccountSettingFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            JaldeDorAccountSettingFragment outer = mOuterRef.get();
            if (outer != null) {
                if (outer.m_NetWaitingDialog != null) {
                    outer.m_NetWaitingDialog.dismiss();
                }
                // A nonzero arg2 is the error path: msg.obj is shown if it is a String, otherwise
                // showToast gets null. A zero arg2 routes by msg.what: 45001 shows a toast only
                // when needUpdate is false, and 45002 shows a network error toast.
                if (msg.arg2 != 0) {
                    String errorMsg = null;
                    if (msg.obj instanceof String) {
                        errorMsg = (String) msg.obj;
                    }
                    CommonUtils.showToast(outer.m_Activity, errorMsg);
                } else {
                    switch (msg.what) {
                        case 45001:
                            // 成功获取到更新信息
                            if (outer.m_AutoUpdateManager != null
                                    && !outer.m_AutoUpdateManager.needUpdate()) {
                                Toast.makeText(outer.m_Activity,
                                        "当前版本已经是最新版本", Toast.LENGTH_SHORT)
                                        .show();
                            }
                            break;
                        case 45002:
                            // 版本更新请求失败
                            Toast.makeText(outer.m_Activity, "网络错误",
                                    Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }
}
