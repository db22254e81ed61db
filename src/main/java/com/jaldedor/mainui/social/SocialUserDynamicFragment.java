/*
 * Shows a paged, pull-to-refresh list of UserDynamic items, either the signed-in user's own
 * (current dynamic type 0) or another user's, as chosen in the shared JaldeDorSocialManager
 * singleton. LoadResources builds the view tree. updateFragment registers a handler with the
 * manager, and AnimationFinished posts message 0 to that handler, which sends the first-page
 * request. Replies come back as handler messages. They stop the refresh spinners, set whether more
 * pages exist, and call updateUI, which reads the list held by the manager. Item buttons open a
 * share dialog, switch to the comment page, or send a comment request whose reply raises one
 * counter on the clicked item.
 */
package com.jaldedor.mainui.social;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.UserDynamic;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.mainui.social.adapter.SocialFriendListBaseAdapter;
import com.jaldedor.mainui.social.adapter.SocialFriendsUserDynamicListAdapter;
import com.jaldedor.widget.SharedDialog;
import com.jaldedor.widget.JaldeDorBaseList;

import java.lang.ref.WeakReference;
import java.util.List;

public class SocialUserDynamicFragment extends JaldeDorBaseFragment implements
		View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
	
	/**
	 * Layout container that receives the RelativeLayout built at the end of initView.
	 */
	private LinearLayout mDynamicParent;
	// 当前动态的类型
	private int mDynamicType;
	// 动态列表
	private  JaldeDorBaseList mFriendsDynamicList;
	// 动态列表Adapter
	private  SocialFriendsUserDynamicListAdapter mFriendsDynamicListAdapter;
	// 用户动态
	private  UserDynamic mUserDynamic;
	/**
	 * Passed to inflate with attachToRoot false, so it only supplies layout parameters and the
	 * content view is not added to it here.
	 */
	private ViewGroup mParent;
	// 标题bar里的TextView
	private TextView mDynamicTitle;
	// 左上角的返回按钮
	private ImageView mDynamicTitleBack;
	// 动态列表为空时显示 
	private LinearLayout mFriendsdynamicEmptyView;
	/**
	 * The list's refresh wrapper; updateUI shows either this view or mEmptyRefreshView, never
	 * both.
	 */
	private SwipeRefreshLayout mRefreshView;
	private SwipeRefreshLayout mEmptyRefreshView; 
	/**
	 * Set by the last clicked item button (0 clap, 1 admire, 2 envy, 3 contact) and read again
	 * when reply 73001 arrives, so a reply always updates the counter of the most recent click.
	 */
	private  int commentType = 0;
	/**
	 * Created in updateFragment; AnimationFinished dereferences it, so updateFragment must run
	 * first.
	 */
	private SocialOtherUserDynamicHandler mHandler;
	
	
	/**
	 * Reply codes for the first page; the handler treats the success code the same as
	 * RESPONSE_GET_USER_DYNAMIC_MORE_SUCCESS.
	 */
	public static final int RESPONSE_GET_USER_DYNAMIC_SUCCESS = 73101;
	public static final int RESPONSE_GET_USER_DYNAMIC_FAILED = 73102;

	public static final int RESPONSE_GET_USER_DYNAMIC_MORE_SUCCESS = 74501;
	public static final int RESPONSE_GET_USER_DYNAMIC_MORE_FAILED = 74502;
	private RelativeLayout mRefreshParentRl;

	public SocialUserDynamicFragment() {
		
	}

	/**
	 * Builds the whole view tree; the handler calls mFriendsDynamicList without a null check, so
	 * this must run before any reply is delivered.
	 */
	@Override
	public void LoadResources(ViewGroup aParent) {
		mParent = aParent;
		initView();
	}
	private void initView() {
		m_ContentView = m_Inflater.inflate(
				R.layout.social_dynamic_state_view, mParent, false);
		// 标题bar
		final ViewStub stub = 
				(ViewStub) m_ContentView
				.findViewById(R.id.id_dynamic_state_page_title_text_title_viewstub);
		if (stub != null) {
			mDynamicTitle = (TextView) stub.inflate();
		}

		// 当前动态的类型
		mDynamicType = JaldeDorSocialManager.GetInstance(m_Activity).getCurrentDynamicType();
		
		String userName = null;
		// Type 0 is the signed-in user's own feed, so the title uses the first-person word instead
		// of a name.
		if (mDynamicType == 0) {
			userName = "我";
		} else {
			// For another user, the title prefers the remark name, then the nickname, then the
			// JaldeDor ID.
			userName = JaldeDorSocialManager.GetInstance(m_Activity).getCurrentRemarkName();
			if (TextUtils.isEmpty(userName)) {
				User user = JaldeDorSocialManager.GetInstance(m_Activity).getFriendUser();
				if (user != null) {
					if (user != null) {
						userName = user.getNickName();
					}
					// Only a null nickname falls back to the ID; an empty nickname is kept.
					// Example: remark "" and nickname "Amy" give the title "Amy的动态".
					if (userName == null) {
						userName = user.getJaldeDorID();
					}
				}
			}
		}
		String titleText = String.format("%s的动态", userName);
		mDynamicTitle.setText(titleText);
		mDynamicTitle.setVisibility(View.VISIBLE);// 显示标题bar
		mDynamicTitleBack = (ImageView) m_ContentView
				.findViewById(R.id.id_dynamic_state_page_title_left);
		mDynamicTitleBack.setImageResource(R.drawable.icon_top_back);
		// 返回按钮  监听事件
		View mIvBackParent = m_ContentView
				.findViewById(R.id.id_dynamic_state_page_title_left_parent);
		mIvBackParent.setOnClickListener(this);
		
		mDynamicParent = (LinearLayout) m_ContentView.findViewById(R.id.id_social_dynamic_state_view_content_parent);
		
		// 列表
		mFriendsDynamicList = new JaldeDorBaseList(m_Activity);
		// A one-pixel gray line between rows.
		mFriendsDynamicList.setDivider(new ColorDrawable(m_Activity
				.getResources()
				.getColor(R.color.color_line_gray)));
		mFriendsDynamicList.setDividerHeight(1);
		// 分页加载更多
		mFriendsDynamicList.setLoadListener(new JaldeDorBaseList.LoadListener() {
			@Override
			public void onRefreshEvent() {
			}
			@Override
			public void onLoadMore() {
				// The ID is chosen from the type read again from the manager at load time, not
				// from mDynamicType cached in initView.
				if (JaldeDorSocialManager.GetInstance(m_Activity).
						getCurrentDynamicType() == 0) {
					JaldeDorSocialManager.GetInstance(m_Activity)
					.sendRequestForGetUserDynamicByPageMore(UserInfoManager.currentJaldeDorID());
				} else {
					JaldeDorSocialManager.GetInstance(m_Activity)
					.sendRequestForGetUserDynamicByPageMore(JaldeDorSocialManager.GetInstance(m_Activity)
							.getCurrentSocialUserJaldeDorID());
				}
			}
		});

		// 设置动态列表Adapter
		mFriendsDynamicListAdapter = new SocialFriendsUserDynamicListAdapter(m_Activity);
		mFriendsDynamicList.setAdapter(mFriendsDynamicListAdapter);
		// 点击赞、佩服、羡慕、求联系、分享的监听
		mFriendsDynamicListAdapter
				.setOnCommentClickListener(new SocialFriendListBaseAdapter.OnCommentClickListener() {
					@Override
					public void onClick(View v, int pos) {
						// 被点击的动态
						mUserDynamic = (UserDynamic) mFriendsDynamicListAdapter.getItem(pos);
						if (mUserDynamic != null) {
							String strSharedContent = null;
							String dynamicMarkID = mUserDynamic.getDynamicMarkID();
							boolean isShareBtn = false; // 分享按钮被按下 
							switch (v.getId()) {
							// 赞
							case R.id.id_l_dynamic_state_item_handclap:
								commentType = 0;
								break;
							// 佩服
							case R.id.id_l_dynamic_state_item_admire:
								commentType = 1;
								break;
							// 羡慕
							case R.id.id_l_dynamic_state_item_envy:
								commentType = 2;
								break;
							// 求联系
							case R.id.id_l_dynamic_state_item_beg_contact:
								commentType = 3;
								break;
							// 点击分享
							case R.id.id_l_dynamic_state_item_comment:
								isShareBtn = true;
								strSharedContent = mUserDynamic.getContent();
								break;
							default:
								break;
							}
							if (isShareBtn) {
								// 分享对话框
								SharedDialog aSharedDialog = new SharedDialog(m_Activity, 
											strSharedContent, "1001", false);
								aSharedDialog.show();
							} else {
								// On the own feed, the comment type and mark ID are stored in the
								// manager before switching to the comment fragment, so they are
								// set when that fragment opens.
								if (mDynamicType == 0) { // 用户自己的动态
									// 跳转评论页面
									JaldeDorSocialManager.GetInstance(m_Activity).setDynamicCommentType(commentType);
									JaldeDorSocialManager.GetInstance(m_Activity).setDynamicMarkID(dynamicMarkID);
									m_ViewManager.ChangeFragment(
											JaldeDorFragmentManager.FragmentTag.SOCIAL_COMMENT_USER_FRAGMENT,
											false, null, true);
								} else if (mDynamicType != 0) {
									JaldeDorSocialManager.GetInstance(m_Activity)
									.sendRequestForSaveDynamicComment(dynamicMarkID, commentType);
								}
							}
						}
					}
				});



		mRefreshView = new SwipeRefreshLayout(m_Activity);
		mRefreshView.addView(mFriendsDynamicList);
		mRefreshView.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		mRefreshView.setOnRefreshListener(this);

		// The empty hint sits in its own refresh layout so the user can still pull to reload when
		// there are no items.
		mEmptyRefreshView = new SwipeRefreshLayout(m_Activity);
		mFriendsdynamicEmptyView = (LinearLayout) LayoutInflater.from(m_Activity).inflate(
				R.layout.wronghint, null);
		((TextView) mFriendsdynamicEmptyView.findViewById(R.id.tv_id_wrong_text)).setText("没有发布动态信息");
		mEmptyRefreshView.addView(mFriendsdynamicEmptyView);
		mEmptyRefreshView.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		mEmptyRefreshView.setOnRefreshListener(this);
		// Stays hidden until updateUI finds an empty or null list.
		mEmptyRefreshView.setVisibility(View.GONE);

		// Both refresh layouts fill the same RelativeLayout and overlap; visibility decides which
		// one is seen.
		mRefreshParentRl = new RelativeLayout(m_Activity);
		RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mRefreshParentRl.addView(mRefreshView, listLp);
		RelativeLayout.LayoutParams emptyLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mRefreshParentRl.addView(mEmptyRefreshView, emptyLp);

		mDynamicParent.addView(mRefreshParentRl);
	}
	
	   /**
	    * Static, holding the fragment only through a WeakReference, so queued messages do not keep
	    * the fragment alive.
	    */
	   static class SocialOtherUserDynamicHandler extends Handler {
			
			private WeakReference<SocialUserDynamicFragment> mOuterRef;

			public SocialOtherUserDynamicHandler(
					SocialUserDynamicFragment outer) {
				mOuterRef = new WeakReference<SocialUserDynamicFragment>(outer);
			}
			@Override
			public void handleMessage(Message msg) {
				String errorMsg = null;
				SocialUserDynamicFragment outer = mOuterRef.get();
				// If the fragment has already been collected, the message is dropped.
				if (outer != null) {
					// Every message, whatever its code, ends both pull spinners and the list's
					// refresh and load-more states, so no indicator keeps spinning after a reply.
					if (outer.mRefreshView != null) {
						outer.mRefreshView.setRefreshing(false);
					}
					if (outer.mEmptyRefreshView != null) {
						outer.mEmptyRefreshView.setRefreshing(false);
					}
					// 加载完成
					outer.mFriendsDynamicList.completeRefresh();
					outer.mFriendsDynamicList.completeLoadMore();
					// A nonzero arg2 marks an error. The toast shows obj only when obj is a
					// String, and the what code is not handled.
					if (msg.arg2 != 0) {
						if (msg.obj instanceof String) {
							errorMsg = (String) msg.obj;
						}
						CommonUtils.showToast(outer.m_Activity, errorMsg);
					} else {
						switch (msg.what) {
						case SocialUserDynamicFragment.RESPONSE_GET_USER_DYNAMIC_SUCCESS:
							// Push-to-load stays enabled only while the manager reports more
							// pages.
							outer.mFriendsDynamicList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity).UserDynamicHasMore());
							outer.updateUI();
							break;
						case SocialUserDynamicFragment.RESPONSE_GET_USER_DYNAMIC_FAILED:
							if (msg.obj != null) {
								errorMsg = msg.obj.toString();
							} else {
								errorMsg = "";
							}
							CommonUtils.showToast(outer.m_Activity,
									"获取用户动态失败. " + errorMsg);
							break;
						case SocialUserDynamicFragment.RESPONSE_GET_USER_DYNAMIC_MORE_SUCCESS:
							outer.mFriendsDynamicList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity).UserDynamicHasMore());
							outer.updateUI();
							break;
						case SocialUserDynamicFragment.RESPONSE_GET_USER_DYNAMIC_MORE_FAILED:

							if (msg.obj != null) {
								errorMsg = msg.obj.toString();
							} else {
								errorMsg = "";
							}
							CommonUtils.showToast(outer.m_Activity,
									"获取用户动态失败. " + errorMsg);
							break;
						// 点评用户动态成功
						case 73001: {
							Long value = new Long(0);
							switch (outer.commentType) {
							// 赞
							case 0:
								Long lValue = outer.mUserDynamic.getClap();
								if (lValue != null) {
									value = lValue;
								}
								value = value + 1;
								outer.mUserDynamic.setClap(value);
								break;
							// 佩服
							case 1:
								lValue = outer.mUserDynamic.getAdmire();
								if (lValue != null) {
									value = lValue;
								}
								value = value + 1;
								outer.mUserDynamic.setAdmire(value);
								break;
							// 羡慕
							case 2:
								lValue = outer.mUserDynamic.getEnvy();
								if (lValue != null) {
									value = lValue;
								}
								value = value + 1;
								outer.mUserDynamic.setEnvy(value);
								break;

							// 求联系
							case 3:
								lValue = outer.mUserDynamic.getContact();
								if (lValue != null) {
									value = lValue;
								}
								value = value + 1;
								outer.mUserDynamic.setContact(value);
								break;
							default:
								break;
							}
							// 刷新 动态列表
							outer.mFriendsDynamicListAdapter.notifyDataSetChanged();
							CommonUtils.showToast(outer.m_Activity,
									"点评用户动态成功");
						}
							break;
						// 点评用户动态失败
						case 73002: {
							String errorStr = "";
							if (msg.obj != null) {
								errorStr = msg.obj.toString();
							}
							CommonUtils.showToast(outer.m_Activity,
									"点评用户动态失败. " + errorStr);
						}
							break;
						// Code 0 comes from AnimationFinished, not from the manager, and starts
						// the first-page request for the current user or the chosen user.
						case 0:
							if (JaldeDorSocialManager.GetInstance(outer.m_Activity).
									getCurrentDynamicType() == 0) {
								JaldeDorSocialManager.GetInstance(outer.m_Activity)
								.sendRequestForGetUserDynamicByPage(UserInfoManager.currentJaldeDorID());
							} else {
								JaldeDorSocialManager.GetInstance(outer.m_Activity)
								.sendRequestForGetUserDynamicByPage(JaldeDorSocialManager.GetInstance(outer.m_Activity)
										.getCurrentSocialUserJaldeDorID());
							}
							
							break;
						default:
							break;
						}

					}

				}
			}

		}
		
		/**
		 * Returns early before the view exists. A null or empty list shows the empty view;
		 * otherwise the list view is shown and given the manager's list.
		 */
		private void updateUI() {
			
			if(m_ContentView == null) return;
			List<UserDynamic> userDynamicList=JaldeDorSocialManager.GetInstance(m_Activity).getUserDynamicList();
			if(userDynamicList == null ||userDynamicList.size()==0){
				mRefreshView.setVisibility(View.GONE);
				mEmptyRefreshView.setVisibility(View.VISIBLE);
			  } else {
				mRefreshView.setVisibility(View.VISIBLE);
				mEmptyRefreshView.setVisibility(View.GONE);
				mFriendsDynamicListAdapter.setData(userDynamicList);
			}
			
		}

	@Override
	public void onClick(View v) {
		// Only the back area in the title bar is registered with this listener.
		switch (v.getId()) {
		// 点击左上角按钮，返回上一页
		case R.id.id_dynamic_state_page_title_left_parent:
			m_ViewManager.GoBack();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean GoBack() {
		// Unregisters the handler so manager replies stop reaching this fragment; returning false
		// leaves the back handling to the caller.
		JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// Replies from JaldeDorSocialManager reach this fragment only while this handler is
		// registered. GoBack clears it again.
		mHandler = new SocialOtherUserDynamicHandler(this);
		JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(mHandler);
		this.mBundle = aBundle;

	}

	@Override
	public void hideFragment() {
		
	}

	@Override
	public void onFragmentShow()
	{
		
	}

	@Override
	public void onFragmentHide() {
		
	}
	@Override
	public void AnimationFinished() {
		// Starts the first load only after the entry animation, through message 0 handled above.
		mHandler.sendEmptyMessage(0);
	}
     
	/**
	 * Shared by both refresh layouts; requests the first page again, with the same ID choice as
	 * onLoadMore.
	 */
	@Override
	public void onRefresh() {
		
		if (JaldeDorSocialManager.GetInstance(m_Activity).
				getCurrentDynamicType() == 0) {
			JaldeDorSocialManager.GetInstance(m_Activity)
			.sendRequestForGetUserDynamicByPage(UserInfoManager.currentJaldeDorID());
		} else {
			JaldeDorSocialManager.GetInstance(m_Activity)
			.sendRequestForGetUserDynamicByPage(JaldeDorSocialManager.GetInstance(m_Activity)
					.getCurrentSocialUserJaldeDorID());
		}
	}

}
