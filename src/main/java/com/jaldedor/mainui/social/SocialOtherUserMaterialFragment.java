/*
 * Shows a profile page with the current user's or another user's current plans and accumulated
 * totals, fetched from the server. LoadResources builds the views and the title, updateFragment
 * creates a handler and gives it to both the social and plan managers, and AnimationFinished posts
 * message 0 to that handler. The handler then asks both managers for data about one person, and
 * their success replies call updateUI, which reads the managers' cached lists and fills or hides
 * each section. GoBack hands both managers a null handler when the page is left.
 */
package com.jaldedor.mainui.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.plan.PlanInstance;
import com.jaldedor.m.plan.PlanManager;
import com.jaldedor.m.social.UserSumDto;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.mainui.account.HealthInfoGrid;
import com.jaldedor.mainui.social.adapter.SocialOtherUserAccumulativeDataAdapter;
import com.jaldedor.mainui.social.adapter.SocialUserAchieveDataAdapter;
import com.jaldedor.mainui.social.adapter.SocialUserTargetPlanDataAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

public class SocialOtherUserMaterialFragment extends JaldeDorBaseFragment
		implements View.OnClickListener {

	private ImageView mTitleLeft;
	private TextView mTitleText;

	private TextView mTargetPlanTitle;
	private View mTargetPlanGridParent;
	private HealthInfoGrid mTargetPlanGrid;
	private SocialUserTargetPlanDataAdapter mTargetPlanGridAdapter;

	private TextView mAchieveTitle;
	private View mAchieveParent;
	private HealthInfoGrid mAchieveGrid;
	private SocialUserAchieveDataAdapter mAchieveGridAdapter;

	private TextView mAccumulativeTitle;
	private HealthInfoGrid mAccumulativeGrid;
	private SocialOtherUserAccumulativeDataAdapter mAccumulativeGridAdapter;

	/**
	 * Created anew on each updateFragment call and null before the first one, so AnimationFinished
	 * depends on updateFragment having run.
	 */
	private UserMaterialHanlder mHandler;

	/**
	 * 0 for the user's own profile, any other value for another user; set in initView and read by
	 * the handler to choose whose data to request.
	 */
	private int mMaterialType;

	private ViewGroup mParent;

	@Override
	public void LoadResources(ViewGroup aParent) {
		mParent = aParent;

		initView();
	}

	private void initView() {
		// Inflated with attachToRoot false: aParent supplies layout params, but the view is not
		// added to it here.
		m_ContentView = m_Inflater.inflate(
				R.layout.social_other_user_marerial_view, mParent, false);

		mTitleLeft = (ImageView) m_ContentView
				.findViewById(R.id.iv_id_account_title_back);

		View mIvBackParent = m_ContentView
				.findViewById(R.id.iv_id_account_title_back_parent);
		// The listener sits on the icon's parent, so onClick matches the parent's id, not the
		// icon's.
		mIvBackParent.setOnClickListener(this);

		mTitleText = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_title_middle_text);

		// 添加“目标”按钮
		TextView currentPlanBtn = (TextView) m_ContentView
				.findViewById(R.id.social_my_current_plan_btn);
		currentPlanBtn.setOnClickListener(this);

		// The type is read once, when the view is built. 0 means the user's own profile: the title
		// uses "我" and the plan button shows. Any other value hides the button and titles the page
		// with the remark name, falling back to the nickname, then the JaldeDor ID.
		mMaterialType = JaldeDorSocialManager.GetInstance(m_Activity)
				.getCurrentMarerialType();
		String userName = null;
		if (mMaterialType == 0) {
			userName = "我";
			currentPlanBtn.setVisibility(View.VISIBLE);
		} else {
			currentPlanBtn.setVisibility(View.GONE);
			userName = JaldeDorSocialManager.GetInstance(m_Activity)
					.getCurrentRemarkName();
			if (TextUtils.isEmpty(userName)) {
				User user = JaldeDorSocialManager.GetInstance(m_Activity)
						.getFriendUser();
				if (user != null) {
					if (user != null) {
						userName = user.getNickName();
					}
					if (userName == null) {
						userName = user.getJaldeDorID();
					}
				}
			}
		}
		// For example, with no remark name and a nickname of "runner" the title is "runner的资料";
		// with no nickname either, the JaldeDor ID fills the %s.
		String titleText = String.format("%s的资料", userName);
		mTitleText.setText(titleText);

		mTargetPlanTitle = (TextView) m_ContentView
				.findViewById(R.id.id_social_target_plan_title);
		mTargetPlanGridParent = m_ContentView
				.findViewById(R.id.id_social_target_plan_parent);
		mTargetPlanGrid = (HealthInfoGrid) m_ContentView
				.findViewById(R.id.id_social_target_plan_data_grid);
		// Each grid gets an empty adapter now; updateUI passes data to the adapters once replies
		// arrive.
		mTargetPlanGridAdapter = new SocialUserTargetPlanDataAdapter(m_Activity);
		mTargetPlanGrid.setAdapter(mTargetPlanGridAdapter);

		mAchieveTitle = (TextView) m_ContentView
				.findViewById(R.id.social_achieve_title);
		mAchieveParent = m_ContentView.findViewById(R.id.social_achieve_parent);
		mAchieveGrid = (HealthInfoGrid) m_ContentView
				.findViewById(R.id.id_social_achieve_data_grid);
		mAchieveGridAdapter = new SocialUserAchieveDataAdapter(m_Activity);
		mAchieveGrid.setAdapter(mAchieveGridAdapter);

		mAccumulativeTitle = (TextView) m_ContentView
				.findViewById(R.id.id_social_accumulative_data_title);
		mAccumulativeGrid = (HealthInfoGrid) m_ContentView
				.findViewById(R.id.id_social_accumulative_data_grid);
		mAccumulativeGridAdapter = new SocialOtherUserAccumulativeDataAdapter(
				m_Activity);
		mAccumulativeGrid.setAdapter(mAccumulativeGridAdapter);

	}

	/**
	 * Clearing both managers' handlers stops replies that arrive after leaving from reaching
	 * this page.
	 */
	@Override
	public boolean GoBack() {
		JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
		PlanManager.getInstance(m_Activity).setHandler(null);
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void hideFragment() {
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// Both managers get this same handler, so plan and material replies arrive in one
		// handleMessage; GoBack later passes null to both.
		mHandler = new UserMaterialHanlder(this);
		JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(mHandler);
		PlanManager.getInstance(m_Activity).setHandler(mHandler);
		this.mBundle = aBundle;
	}

	@Override
	public void onFragmentShow() {
	}

	@Override
	public void onFragmentHide() {
	}

	@Override
	public void AnimationFinished() {
		// Requests start only after the enter animation ends, because message 0 is what sends both
		// fetches.
		mHandler.sendEmptyMessage(0);
	}

	private void release() {
		mTitleLeft = null;
		mTitleText = null;
		mAccumulativeGrid = null;
		;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;

		case R.id.social_my_current_plan_btn:
			// The index is stored in PlanManager before the switch, so it is already set when
			// HEALTH_PLAN_FRAGMENT is shown.
			PlanManager.getInstance(m_Activity).setCurrentPageerIndex(
					PlanManager.CurrentPlanIndex);
			m_ViewManager.ChangeFragment(
					JaldeDorFragmentManager.FragmentTag.HEALTH_PLAN_FRAGMENT,
					false, null, true);
			break;

		default:
			break;
		}
	}

	/**
	 * Static and holding the fragment only weakly, so a queued message does not keep a left
	 * fragment alive; once it is collected, messages are ignored.
	 */
	public static class UserMaterialHanlder extends Handler {
		private WeakReference<SocialOtherUserMaterialFragment> mOuterRef;

		public UserMaterialHanlder(SocialOtherUserMaterialFragment outer) {
			mOuterRef = new WeakReference<SocialOtherUserMaterialFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {

			SocialOtherUserMaterialFragment outer = mOuterRef.get();
			if (outer != null) {
				// A non-zero arg2 marks an error whatever the what code; the toast shows obj only
				// when it is a String, and null otherwise.
				if (msg.arg2 != 0) {
					String errorMsg = null;
					if (msg.obj instanceof String) {
						errorMsg = (String) msg.obj;
					}

					CommonUtils.showToast(outer.m_Activity, errorMsg);

				} else {
					switch (msg.what) {
					case 0:
						// The own profile uses the logged-in ID; otherwise both requests use the
						// social manager's current social user ID, so material and plans describe
						// the same person.
						if (outer.mMaterialType == 0) {
							JaldeDorSocialManager.GetInstance(outer.m_Activity)
									.sendRequestForGetUserMaterialInfo(
											UserInfoManager
													.currentJaldeDorID());
							PlanManager.getInstance(outer.m_Activity)
									.requestGetMyCurrPlan(
											UserInfoManager
													.currentJaldeDorID(),
											null);
						} else {
							JaldeDorSocialManager
									.GetInstance(outer.m_Activity)
									.sendRequestForGetUserMaterialInfo(
											JaldeDorSocialManager
													.GetInstance(
															outer.m_Activity)
													.getCurrentSocialUserJaldeDorID());
							PlanManager
									.getInstance(outer.m_Activity)
									.requestGetMyCurrPlan(
											JaldeDorSocialManager
													.GetInstance(
															outer.m_Activity)
													.getCurrentSocialUserJaldeDorID(),
											null);
						}
						break;

					// Each request's success code runs the full updateUI, which redraws both
					// sections from cached data.
					case 40601:
						outer.updateUI();
						break;
					// Failure codes toast a fixed prefix with obj's text appended, or nothing
					// appended when obj is null.
					case 40602:
						String str2 = "";
						if (msg.obj != null) {
							str2 = msg.obj.toString();
						}
						CommonUtils.showToast(outer.m_Activity, "获取资料计划信息失败. "
								+ str2);
						break;
					case 74601:
						outer.updateUI();
						break;
					case 74602:
						String str3 = "";
						if (msg.obj != null) {
							str3 = msg.obj.toString();
						}
						CommonUtils.showToast(outer.m_Activity, "获取资料累计信息失败. "
								+ str3);
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * Reads the managers' cached lists, not message contents, so it shows whatever the last
	 * replies stored. The plan section is skipped while the content view is null; the accumulated
	 * section has no such check.
	 */
	public void updateUI() {
		// 计划
		if (m_ContentView != null) {
			List<PlanInstance> myCurPlanList = PlanManager.getInstance(
					m_Activity).getMyCurPlanList();
			// A null or empty plan list hides both the title and the grid; for example, zero plans
			// leaves only the accumulated section visible.
			if (myCurPlanList == null
					|| (myCurPlanList != null && myCurPlanList.size() == 0)) {

				mTargetPlanTitle.setVisibility(View.GONE);
				mTargetPlanGridParent.setVisibility(View.GONE);

			} else {

				mTargetPlanTitle.setVisibility(View.VISIBLE);
				mTargetPlanGridParent.setVisibility(View.VISIBLE);
				if (mTargetPlanGridAdapter != null) {
					mTargetPlanGridAdapter.setData(PlanManager
							.getInstance(m_Activity).getMyCurPlanList());
				}
			}
		}

		// 累计
		List<UserSumDto> userMaterial = JaldeDorSocialManager.GetInstance(
				m_Activity).getUserMaterial();
		if (userMaterial == null
				|| (userMaterial != null && userMaterial.size() == 0)) {
			mAccumulativeTitle.setVisibility(View.GONE);
			mAccumulativeGrid.setVisibility(View.GONE);
		} else {
			mAccumulativeTitle.setVisibility(View.VISIBLE);
			mAccumulativeGrid.setVisibility(View.VISIBLE);
			if (mAccumulativeGridAdapter != null) {
				mAccumulativeGridAdapter.setData(JaldeDorSocialManager
						.GetInstance(m_Activity).getUserMaterial());
			}
		}
	}

}
