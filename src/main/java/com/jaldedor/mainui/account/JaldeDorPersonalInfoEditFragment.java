/*
 * Keeps the profile edit screen in step with one editing User held by UserInfoManager.
 * updateFragment sets up the managers and a reply handler, and onFragmentShow redraws the screen
 * from that User. Clicks open a sub-page, change the residence in place, or send a request tagged
 * with TAG. The handler is attached just before each request and cleared before moving to another
 * fragment. Replies land in PersonalInfoEditHandler, which dismisses the waiting dialog and then
 * stores, navigates or shows a toast.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWheelGeography;
import com.jaldedor.widget.JaldeDorWheelGeography.JaldeDorCitys;
import com.norterio.utils.CommonUtils;
import com.norterio.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 编辑个人资料：昵称、健康宣言（经 JaldeDorEditContentFragment）、常住地（城市选择框）和标签
 * （经 JaldeDorEditTagsFragment）。所有修改都在 UserInfoManager 的 EdittingUser 上进行，
 * 点击“保存”后通过 UserInfoRequestManager.requestSaveUser 提交，成功后写入当前用户缓存。
 * 不保存直接返回时放弃修改。
 */
public class JaldeDorPersonalInfoEditFragment extends JaldeDorBaseFragment implements OnClickListener {

	/**
	 * Serves both as the log tag and as the request tag, so GoBack can cancel this page's pending
	 * requests with cancelRequestByTag.
	 */
	private static final String TAG = JaldeDorPersonalInfoEditFragment.class.getName();

	private UserInfoRequestManager mUserInfoRequestManager;

	private UserInfoManager mUserInfoManager;

	private ViewGroup mRootParent;

	private ScrollView mScrollView;

	private TextView mTvTitle;

	private TextView mTvTitleRight;

	private TextView mTvHonourTitle;

	private TextView mTvNickname;

	private TextView mTvResidence;

	private TextView mTvDeclaration;

	private TextView mTvTags;

	/**
	 * Shown while a save or tag request is running; it is dismissed by the handler on any reply,
	 * or by onFragmentHide.
	 */
	private JaldeDorWaitingDialog mWaitingDialog;

	private PersonalInfoEditHandler mHandler;

	/** 正在编辑的用户，与 UserInfoManager.getEdittingUser() 是同一个对象 */
	private User mEditingUser;

	/**
	 * Only builds the views; the managers and handler are set in updateFragment, which updateUI,
	 * clicks and saveUser all depend on.
	 */
	@Override
	public void LoadResources(ViewGroup aParent) {
		mRootParent = aParent;
		init();
	}

	private void init() {
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null,
				0, null, null, null);
		// The user cannot dismiss the dialog, so it stays up until a reply arrives or the page is
		// hidden.
		mWaitingDialog.setCancelable(false);
		m_ContentView = m_Inflater.inflate(
				R.layout.account_user_personal_info_edit_view, mRootParent, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);

		mScrollView = (ScrollView) m_ContentView
				.findViewById(R.id.sv_id_user_personal_info_edit_scroll);

		View mIvBackParent = m_ContentView
				.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mTvTitle = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_title_middle_text);
		mTvTitle.setText(m_Activity.getString(R.string.account_personal_info_edit_string));
		mTvTitleRight = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_title_right);
		mTvTitleRight.setVisibility(View.VISIBLE);
		mTvTitleRight.setText(m_Activity.getString(R.string.string_save));
		mTvTitleRight.setOnClickListener(this);

		mTvHonourTitle = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_edit_honour_title);
		mTvNickname = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_edit_nickname);
		mTvResidence = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_edit_residence);
		mTvDeclaration = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_edit_declaration);
		mTvTags = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_edit_tags);

		m_ContentView.findViewById(R.id.iv_id_personal_info_edit_nickname_parent)
				.setOnClickListener(this);
		m_ContentView.findViewById(R.id.iv_id_personal_info_edit_health_declaration_parent)
				.setOnClickListener(this);
		m_ContentView.findViewById(R.id.iv_id_personal_info_edit_residence_parent)
				.setOnClickListener(this);
		m_ContentView.findViewById(R.id.rl_id_personal_info_edit_tags_parent)
				.setOnClickListener(this);
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// A new handler with a weak reference is made on every update and attached to the shared
		// request manager.
		mHandler = new PersonalInfoEditHandler(this);
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		mUserInfoRequestManager.setHandler(mHandler);
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);
		mBundle = aBundle;
	}

	/**
	 * 取正在编辑的用户；还没有时从当前用户复制一份。
	 */
	private User getEditingUser() {
		// Starts from current.clone(), or from an empty User when there is no current user, and
		// stores it in UserInfoManager so later calls return the same object.
		User user = mUserInfoManager.getEdittingUser();
		if (user == null) {
			User current = mUserInfoManager.getCurrentUser();
			user = current != null ? current.clone() : new User();
			mUserInfoManager.setEdittingUser(user);
		}
		return user;
	}

	private void updateUI() {
		// Nothing can be drawn before LoadResources has inflated the view.
		if (m_ContentView == null) {
			return;
		}
		// Re-read on every redraw, so the residence callback always edits the object that
		// UserInfoManager currently holds.
		mEditingUser = getEditingUser();
		mTvHonourTitle.setText(mEditingUser.getPreNickName());
		mTvNickname.setText(mEditingUser.getNickName());
		mTvDeclaration.setText(mEditingUser.getHealthDeclaration());
		String address = mEditingUser.getUserArea();
		String residenceText = "";
		if (address != null) {
			// 全数字的常住地是城市编码，其他文字原样显示
			if (TextUtils.isDigitsOnly(address)) {
				residenceText = JaldeDorCitys.getInstance(m_Activity)
						.getCityCnNameByCityCode(address);
			} else {
				residenceText = address;
			}
		}
		mTvResidence.setText(residenceText);
		StringBuilder tagsText = new StringBuilder();
		String tag = mEditingUser.getTag();
		if (tag != null) {
			// Tags are comma separated, and empty pieces are skipped; for example ",a,,b" shows as
			// "a  b" (two spaces between tags).
			String[] tags = tag.split(",");
			for (int i = 0; i < tags.length; i++) {
				if (!"".equals(tags[i])) {
					if (tagsText.length() > 0) {
						tagsText.append("  ");
					}
					tagsText.append(tags[i]);
				}
			}
		}
		mTvTags.setText(tagsText.toString());
	}

	/**
	 * 打开文字编辑页，item 为 "nickname" 或 "declaration"
	 */
	private void editContent(String aItem, int aTitleRes) {
		// The sub-page receives the item key, the ordinal of the current fragment tag and the
		// title text; the handler is cleared before switching.
		Bundle bundle = new Bundle();
		bundle.putString("item", aItem);
		bundle.putInt("lastfragment", m_ViewManager.GetCurrentFragmentTag().ordinal());
		bundle.putString("fragmenttitle", m_Activity.getString(aTitleRes));
		mUserInfoRequestManager.setHandler(null);
		m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_EDIT_CONTENT_FRAGMENT, false, bundle, true);
	}

	private void selectResidence() {
		JaldeDorWheelGeography dlg = new JaldeDorWheelGeography(m_Activity,
				new JaldeDorWheelGeography.OnCitySelectListener() {

					@Override
					public void citySelected(String province, String city, String cityCode, int compareVal) {
						// A city chosen before updateUI has set mEditingUser is dropped.
						if (mEditingUser == null) {
							return;
						}
						// 保存城市编码；找不到编码时保存城市名
						mEditingUser.setUserArea(cityCode != null ? cityCode : city);
						updateUI();
					}
				});
		dlg.show();
	}

	private void saveUser() {
		String jaldeDorID = UserInfoManager.currentJaldeDorID();
		mUserInfoRequestManager.setHandler(mHandler);
		// getEditingUser() creates the editing User if none exists yet; the handler is attached
		// before the request so the reply reaches PersonalInfoEditHandler.
		mUserInfoRequestManager.requestSaveUser(jaldeDorID, getEditingUser(), TAG);
		mWaitingDialog.show();
	}

	/**
	 * 保存成功后回到打开编辑页的界面：从社区页进入时回到社区页，否则返回上一页（个人资料）。
	 */
	private void leaveAfterSave() {
		mUserInfoRequestManager.setHandler(null);
		// The index is read and then reset to 0, so it applies to this save only.
		int tagIndex = mUserInfoManager.getFirstEnterEditPersonalInfoTagIndex();
		mUserInfoManager.setFirstEnterEditPersonalInfoTagIndex(0);
		// The stored index is an ordinal of FragmentTag; when it maps to NOFRAGMENT, the page
		// simply goes back instead of jumping.
		FragmentTag lastTag = FragmentTag.values()[tagIndex];
		if (lastTag != FragmentTag.NOFRAGMENT) {
			m_ViewManager.ChangeFragment(lastTag, false, null, true);
		} else {
			m_ViewManager.GoBack();
		}
	}

	/**
	 * 不保存返回：放弃修改，下次进入时从当前用户重新开始编辑。
	 */
	@Override
	public boolean GoBack() {
		// Pending requests from this page are cancelled, and the editing User is reset to a clone
		// of the current user (or null), so the next visit starts over.
		mUserInfoRequestManager.setHandler(null);
		mUserInfoRequestManager.cancelRequestByTag(TAG);
		User current = mUserInfoManager.getCurrentUser();
		mUserInfoManager.setEdittingUser(current != null ? current.clone() : null);
		mUserInfoManager.setFirstEnterEditPersonalInfoTagIndex(0);
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.tv_id_account_title_right:
			saveUser();
			break;
		case R.id.iv_id_personal_info_edit_nickname_parent:
			editContent("nickname", R.string.string_nickname);
			break;
		case R.id.iv_id_personal_info_edit_health_declaration_parent:
			editContent("declaration", R.string.string_health_declaration);
			break;
		case R.id.iv_id_personal_info_edit_residence_parent:
			selectResidence();
			break;
		case R.id.rl_id_personal_info_edit_tags_parent:
			// 先取系统默认标签，收到 33901 后进入标签编辑页
			mUserInfoRequestManager.setHandler(mHandler);
			mUserInfoRequestManager.requestGetUserSysDefaultTag(UserInfoManager.currentJaldeDorID(), TAG);
			mWaitingDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void hideFragment() {
	}

	@Override
	public void onFragmentShow() {
		// Each time the page shows, it redraws from the editing User, which may have been changed
		// on a sub-page, and scrolls back to the top.
		updateUI();
		if (mScrollView != null) {
			mScrollView.scrollTo(0, 0);
		}
	}

	@Override
	public void onFragmentHide() {
		// Keeps the dialog from staying on screen over whatever page comes next.
		if (mWaitingDialog != null) {
			mWaitingDialog.dismiss();
		}
	}

	@Override
	public void AnimationFinished() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set to null here; handleMessage checks for null before dismissing it.
		mWaitingDialog = null;
	}

	/**
	 * arg2 不为 0 表示请求出错，obj 为提示文字；否则 what 为 ...01 成功、...02 失败。
	 */
	static class PersonalInfoEditHandler extends Handler {

		/**
		 * The weak reference lets the fragment be collected while a message is still pending;
		 * handleMessage then does nothing.
		 */
		private WeakReference<JaldeDorPersonalInfoEditFragment> mOuterRef;

		public PersonalInfoEditHandler(JaldeDorPersonalInfoEditFragment outer) {
			mOuterRef = new WeakReference<JaldeDorPersonalInfoEditFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			JaldeDorPersonalInfoEditFragment outer = mOuterRef.get();
			// Replies are also ignored once the fragment's view is gone.
			if (outer == null || outer.m_ContentView == null) {
				return;
			}
			if (outer.mWaitingDialog != null) {
				outer.mWaitingDialog.dismiss();
			}
			// On error, the toast shows msg.obj only when it is a String; otherwise null is passed
			// to showToast.
			if (msg.arg2 != 0) {
				String errorMsg = null;
				if (msg.obj instanceof String) {
					errorMsg = (String) msg.obj;
				}
				CommonUtils.showToast(outer.m_Activity, errorMsg);
				return;
			}
			switch (msg.what) {
			case 31901:
				LogUtil.d(TAG, "保存用户信息成功");
				// 保存的回复不带用户信息，用编辑后的用户更新本地缓存
				User saved = outer.getEditingUser();
				// The edited User is written as the saved user under the current ID before the
				// toast and navigation.
				outer.mUserInfoManager.writeUser2Json(UserInfoManager.currentJaldeDorID(), saved);
				CommonUtils.showToast(outer.m_Activity, outer.m_Activity.getString(R.string.string_save_success));
				outer.leaveAfterSave();
				break;
			case 31902: {
				String resultMsg = null;
				if (msg.obj instanceof String) {
					resultMsg = (String) msg.obj;
				}
				// For example, a String obj of "x" gives "保存个人资料失败. x"; a non-String obj gives the
				// prefix alone.
				CommonUtils.showToast(outer.m_Activity, "保存个人资料失败. " + (resultMsg == null ? "" : resultMsg));
			}
				break;
			case 33901: {
				Bundle bundle = new Bundle();
				// The editing User goes to the tags page as a Serializable under "userinfokey";
				// the handler is cleared before switching.
				bundle.putSerializable("userinfokey", outer.getEditingUser());
				outer.mUserInfoRequestManager.setHandler(null);
				outer.m_ViewManager.ChangeFragment(FragmentTag.ACCOUNT_EDIT_TAGS_FRAGMENT,
						false, bundle, true);
			}
				break;
			case 33902:
				CommonUtils.showToast(outer.m_Activity, "获取系统默认标签失败");
				break;
			default:
				break;
			}
		}
	}
}
