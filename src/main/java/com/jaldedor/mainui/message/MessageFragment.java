package com.jaldedor.mainui.message;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.common.Condition;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.message.MessageManager;
import com.jaldedor.m.message.MessageSum;
import com.jaldedor.m.message.ReceiveBox;
import com.jaldedor.m.message.JaldeDorMessageMonitor;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.MessageList;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressLint("InflateParams")
public class MessageFragment extends JaldeDorBaseFragment implements
		View.OnClickListener, ViewChangeAnimation.AnimationIsEnd {
	public static final int CATEGORY = 0;
	public static final int CONTENT = 1;

	private int mViewStatus = CATEGORY;
	private LinearLayout mRootView;
	private ImageView mIvCategoryTitleBack;
	private TextView mTvCategoryTitle;
	private ImageView mIvContentTitleBack;
	private TextView mTvContentTitle;
	private View mDynamic;
	private TextView mDynamicCount;
	private View mNotification;
	private TextView mNotificationCount;
	private View mPersonalLetter;
	private TextView mPersonalLetterCount;
	private View mRemind;
	private TextView mWarnCount;
	private LinearLayout mCategoryRootView;
	private LinearLayout mContentRootView;

	private MessageList mLvContentList;
	private ContentListAdapter mContentAdapter;
	private JaldeDorFragmentManager.FragmentTag mPreFragmentTag;
	private int mContentType = CONTENT;
	public static final int PAGESIZE = 10;
	private static final int DynamicState = 0;
	private static final int Notification = 1;
	private static final int Warn = 2;
	private static final int PersonalLetter = 3;
	private SwipeRefreshLayout mRefreshView;

	private View mIvCategoryTitleParent;
	private View mIvContentTitleParent;
	private TextView mTvContentTitleRight;

	@Override
	public void LoadResources(ViewGroup aParent) {
		m_ViewAnim.setAnimationISEndCallBack(this);
		m_ContentView = mRootView = (LinearLayout) m_Inflater.inflate(
				R.layout.message_view, aParent, false);
		m_ContentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		m_ContentView.setBackgroundColor(Color.WHITE);

		mCategoryRootView = (LinearLayout) m_Inflater.inflate(
				R.layout.message_view_cacegory, null);
		mIvCategoryTitleBack = (ImageView) mCategoryRootView
				.findViewById(R.id.iv_id_account_title_back);
		mIvCategoryTitleParent = mCategoryRootView
				.findViewById(R.id.iv_id_account_title_back_parent);
		mIvCategoryTitleParent.setOnClickListener(this);
		mTvCategoryTitle = (TextView) mCategoryRootView
				.findViewById(R.id.tv_id_account_title_middle_text);
		mTvCategoryTitle
				.setText("\u6d88\u606f\u4e2d\u5fc3");
		mDynamic = mCategoryRootView
				.findViewById(R.id.id_message_view_category_dynamic_state_item);
		mDynamic.setOnClickListener(this);
		mDynamicCount = (TextView) mCategoryRootView
				.findViewById(R.id.id_message_category_dynamic_state_item_msg_count);
		mNotification = mCategoryRootView
				.findViewById(R.id.id_message_category_notification_item);
		mNotification.setOnClickListener(this);
		mNotificationCount = (TextView) mCategoryRootView
				.findViewById(R.id.id_message_category_notification_item_msg_count);
		mRemind = mCategoryRootView
				.findViewById(R.id.id_message_category_warn_item);
		mRemind.setOnClickListener(this);
		mWarnCount = (TextView) mCategoryRootView
				.findViewById(R.id.id_message_category_remind_item_msg_count);
		mPersonalLetter = mCategoryRootView
				.findViewById(R.id.id_message_category_personal_letter_item);
		mPersonalLetter.setOnClickListener(this);
		mPersonalLetterCount = (TextView) mCategoryRootView
				.findViewById(R.id.id_message_category_personal_letter_item_msg_count);
		mRootView.addView(mCategoryRootView);

		mContentRootView = (LinearLayout) m_Inflater.inflate(
				R.layout.message_view_content, null);
		mContentRootView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mIvContentTitleBack = (ImageView) mContentRootView
				.findViewById(R.id.iv_id_account_title_back);
		mIvContentTitleParent = mContentRootView
				.findViewById(R.id.iv_id_account_title_back_parent);
		mIvContentTitleParent.setOnClickListener(this);
		mTvContentTitle = (TextView) mContentRootView
				.findViewById(R.id.tv_id_account_title_middle_text);
		mTvContentTitle.setText("\u901a\u77e5");
		mTvContentTitleRight = (TextView) mContentRootView
				.findViewById(R.id.tv_id_account_title_right);
		mTvContentTitleRight.setVisibility(View.VISIBLE);
		mTvContentTitleRight
				.setText(R.string.clearup_string);
		mTvContentTitleRight.setOnClickListener(this);
		mRefreshView = (SwipeRefreshLayout) mContentRootView
				.findViewById(R.id.id_message_view_content_list_refresh);
		mRefreshView
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						if (mContentType == Notification) {
							// 获取最新的通知信息
							MessageManager
									.getInstance(m_Activity)
									.requestRefreshNotifications(
											UserInfoManager.currentJaldeDorID(),
											PAGESIZE, null, null);
						} else if (mContentType == Warn) {
							// 获取最新的提醒信息
							MessageManager.getInstance(m_Activity)
									.requestRefreshWarns(
											UserInfoManager.currentJaldeDorID(),
											PAGESIZE, null, null);
						}
					}

				});
		mRefreshView.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		mLvContentList = (MessageList) mContentRootView
				.findViewById(R.id.id_message_view_content_list);
		mContentAdapter = new ContentListAdapter(m_Activity);
		mLvContentList.setLoadListener(new JaldeDorBaseList.LoadListener() {
			@Override
			public void onRefreshEvent() {

			}

			@Override
			public void onLoadMore() {
				if (mContentType == Notification) {
					MessageManager.getInstance(m_Activity)
							.requestLoadMoreNotifications(
									UserInfoManager.currentJaldeDorID(),
									PAGESIZE, null, null);
				} else if (mContentType == Warn) {
					MessageManager.getInstance(m_Activity)
							.requestLoadMoreReminds(
									UserInfoManager.currentJaldeDorID(),
									PAGESIZE, null, null);
				}
			}
		});
		mLvContentList.setAdapter(mContentAdapter);
		mLvContentList
				.setOnItemDeleteListener(new MessageList.OnItemDeleteListener() {
					@Override
					public void onItemDelete(int position) {
						ReceiveBox box = (ReceiveBox) mContentAdapter.getItem(position);
						if (box != null) {
							MessageManager.getInstance(m_Activity)
									.requestDeleteMessage(
											UserInfoManager.currentJaldeDorID(),
											box.getRecieveBoxID(), null);
						}
						mContentAdapter.removeItem(position);
					}
				});
		mLvContentList.setOnItemClickListener(new ContentListItemClick());
	}

	class MessageHandler extends Handler {
		private WeakReference<MessageFragment> mOuterRef;

		public MessageHandler(MessageFragment outer) {
			mOuterRef = new WeakReference<>(outer);
		}

		public void handleMessage(Message msg) {
			MessageFragment outer = mOuterRef.get();
			if (outer != null) {
				outer.mRefreshView.setRefreshing(false);
				if (msg.arg2 != 0) {
					String resultStr = null;
					if (msg.obj instanceof String) {
						resultStr = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, resultStr);
					return;
				}
				// MessageManager result codes; codes ending in 02 report a failure
				switch (msg.what) {
				case 60101:
					updateUI();
					break;
				case 60102:
					showFailedMsg(msg);
					break;
				case 60201:
					if (mLvContentList != null) {
						mLvContentList.completeRefresh();
						mLvContentList.completeLoadMore(msg.arg1 != 0);
						mLvContentList.setPushLoadEnable(msg.arg1 != 0);
					}
					mContentType = Notification;
					updateUI();
					break;
				case 60202:
					if (mLvContentList != null) {
						mLvContentList.completeRefresh();
						mLvContentList.completeLoadMore();
					}
					mContentType = Notification;
					showFailedMsg(msg);
					break;
				case 60301:
					if (mLvContentList != null) {
						mLvContentList.completeRefresh();
						mLvContentList.completeLoadMore(msg.arg1 != 0);
						mLvContentList.setPushLoadEnable(msg.arg1 != 0);
					}
					mContentType = Warn;
					updateUI();
					break;
				case 60302:
					if (mLvContentList != null) {
						mLvContentList.completeRefresh();
						mLvContentList.completeLoadMore();
					}
					mContentType = Warn;
					showFailedMsg(msg);
					break;
				case 60401:
					if (mContentType == Warn) {
						MessageManager
								.getInstance(m_Activity)
								.requestRefreshWarns(
										UserInfoManager.currentJaldeDorID(),
										PAGESIZE, null, null);
					} else if (mContentType == Notification) {
						MessageManager.getInstance(m_Activity)
								.requestRefreshNotifications(
										UserInfoManager.currentJaldeDorID(),
										PAGESIZE, null, null);
					}
					break;
				case 60402:
					showFailedMsg(msg);
					break;
				case 60501:
					updateUI();
					break;
				case 60502:
					showFailedMsg(msg);
					break;
				case 60601:
					if (mContentType == Notification) {
						MessageManager
								.getInstance(m_Activity)
								.requestRefreshNotifications(
										UserInfoManager
												.getInstance(outer.m_Activity)
												.readCurrentJaldeDorIDFromSp(),
										PAGESIZE, null, null);
					} else if (mContentType == Warn) {
						MessageManager.getInstance(m_Activity)
								.requestRefreshWarns(
										UserInfoManager.currentJaldeDorID(),
										PAGESIZE, null, null);
					}
					break;
				case 60602:
					showFailedMsg(msg);
					break;
				case 60701:
					if (mContentType == Notification) {
						MessageManager.getInstance(m_Activity)
								.clearNotifications();
						Condition con = new Condition();
						MessageManager
								.getInstance(m_Activity)
								.requestRefreshNotifications(
										UserInfoManager
												.getInstance(outer.m_Activity)
												.readCurrentJaldeDorIDFromSp(),
										PAGESIZE, con, null);
					} else if (mContentType == Warn) {
						MessageManager.getInstance(m_Activity).clearReminds();
						Condition con = new Condition();
						MessageManager
								.getInstance(m_Activity)
								.requestRefreshWarns(
										UserInfoManager
												.getInstance(outer.m_Activity)
												.readCurrentJaldeDorIDFromSp(),
										PAGESIZE, con, null);
					}
					break;
				case 60702:
					showFailedMsg(msg);
					break;
				case 60801:
					MessageManager.getInstance(m_Activity)
							.requestRefreshNotifications(
									UserInfoManager.currentJaldeDorID(),
									PAGESIZE, null, null);
					break;
				case 60802:
					showFailedMsg(msg);
					break;
				case 60901:
					MessageManager.getInstance(m_Activity)
							.requestRefreshWarns(
									UserInfoManager.currentJaldeDorID(),
									PAGESIZE, null, null);
					break;
				case 60902:
					showFailedMsg(msg);
					break;
				case 0:
					if (!JaldeDorMessageMonitor.getInstance(m_Activity)
							.isMonitoring()) {
						JaldeDorMessageMonitor.getInstance(m_Activity)
								.StartMonitorMessage();
					}
					MessageManager
							.getInstance(m_Activity)
							.requestGetMessageSummaryInfo(
									UserInfoManager.currentJaldeDorID(), null);
					break;
				default:
					break;
				}
			}
		}
	}

	MessageHandler mHandler;

	@Override
	public void onClick(View v) {
		int _vID = v.getId();
		switch (_vID) {
		case R.id.iv_id_account_title_back_parent:
			if (v == mIvCategoryTitleParent) {
				m_ViewManager.GoBack();
			} else if (v == mIvContentTitleParent) {
				m_ViewAnim.ChangeViewWithAnim(MessageFragment.CONTENT,
						mRootView, mCategoryRootView);
				MessageManager.getInstance(m_Activity)
						.requestGetMessageSummaryInfo(
								UserInfoManager.currentJaldeDorID(), null);

				mViewStatus = CATEGORY;
			}
			break;
		case R.id.id_message_view_category_dynamic_state_item: // 查看动态
			String currentJaldeDorID = UserInfoManager.getInstance(m_Activity)
					.readCurrentJaldeDorIDFromSp();
			MessageManager.getInstance(m_Activity)
					.requestGetMessageSummaryInfo(currentJaldeDorID, null);
			JaldeDorSocialManager.GetInstance(m_Activity).setCurrentViewState(0);
			JaldeDorSocialManager.GetInstance(m_Activity).setDynamicTabState(1);
			m_ViewManager.ChangeFragment(
					JaldeDorFragmentManager.FragmentTag.SOCIAL_PAGE_FRAGMENT, false, null, true);
			break;
		case R.id.id_message_category_notification_item: // 点击通知
			currentJaldeDorID = UserInfoManager.getInstance(m_Activity)
					.readCurrentJaldeDorIDFromSp();
			MessageManager.getInstance(m_Activity)
					.requestGetMessageSummaryInfo(currentJaldeDorID, null);
			m_ViewAnim.ChangeViewWithAnim(MessageFragment.CATEGORY, mRootView,
					mContentRootView);
			mViewStatus = CONTENT;
			mContentType = Notification;
			if (mTvContentTitle != null) {
				mTvContentTitle
						.setText(getString(R.string.message_notify_string));
			}
			MessageManager.getInstance(m_Activity).requestSetNotificationAsRead(
					UserInfoManager.currentJaldeDorID(), null);
			break;
		case R.id.tv_id_account_title_right:
			boolean canClear = true;
			if (mContentType == Notification) {
				List<ReceiveBox> notifications = MessageManager.getInstance(
						m_Activity).getNotifications();
				canClear = notifications != null && notifications.size() != 0;
			} else if (mContentType == Warn) {
				List<ReceiveBox> reminds = MessageManager
						.getInstance(m_Activity).getWarns();
				canClear = reminds != null && reminds.size() != 0;
			}
			if (canClear) {
				final JaldeDorWaitingDialog clearAlert = new JaldeDorWaitingDialog(
						m_Activity,
						JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn,
						null,
						getString(R.string.message_weather_or_not_clean_warn_string),
						0, getString(R.string.no_string), null, getString(R.string.yes_string));
				clearAlert
						.setOnClickListener(new JaldeDorWaitingDialog.WaitDialogOnClickListener() {
							@Override
							public void OnClick(int aDialogType, int aEventType) {
								switch (aDialogType) {
								case 1:

									break;
								case 2:
									if (mContentType == Notification) {
										List<ReceiveBox> notifications = MessageManager
												.getInstance(m_Activity)
												.getNotifications();
										if (notifications != null) {
											StringBuilder strBuilder = new StringBuilder();
											for (int i = 0; i < notifications
													.size(); i++) {
												strBuilder.append(notifications
														.get(i)
														.getRecieveBoxID());
												if (i != notifications.size() - 1)
													strBuilder.append(",");
											}
											MessageManager
													.getInstance(m_Activity)
													.requestDeleteMultiMessages(
															UserInfoManager
																	.getInstance(
																			m_Activity)
																	.readCurrentJaldeDorIDFromSp(),
															strBuilder
																	.toString(),
															null);
										}
									} else if (mContentType == Warn) {
										List<ReceiveBox> reminds = MessageManager
												.getInstance(m_Activity)
												.getWarns();
										if (reminds != null) {
											StringBuilder strBuilder = new StringBuilder();
											for (int i = 0; i < reminds.size(); i++) {
												strBuilder.append(reminds.get(i)
														.getRecieveBoxID());
												if (i != reminds.size() - 1)
													strBuilder.append(",");
											}
											MessageManager
													.getInstance(m_Activity)
													.requestDeleteMultiMessages(
															UserInfoManager
																	.getInstance(
																			m_Activity)
																	.readCurrentJaldeDorIDFromSp(),
															strBuilder
																	.toString(),
															null);
										}
									}
									break;
								}
								clearAlert.hide();
							}
						});
				clearAlert.show();
			}
			break;
		case R.id.id_message_category_warn_item: // 点击提醒
			currentJaldeDorID = UserInfoManager.getInstance(m_Activity)
					.readCurrentJaldeDorIDFromSp();
			MessageManager.getInstance(m_Activity)
					.requestGetMessageSummaryInfo(currentJaldeDorID, null);
			m_ViewAnim.ChangeViewWithAnim(MessageFragment.CATEGORY, mRootView,
					mContentRootView);
			mViewStatus = CONTENT;
			mContentType = Warn;
			if (mTvContentTitle != null) {
				mTvContentTitle.setText(getString(R.string.message_warn_string));
			}
			MessageManager.getInstance(m_Activity).requestSetWarnAsRead(
					UserInfoManager.currentJaldeDorID(), null);
			break;
		case R.id.id_message_category_personal_letter_item: // 点击信件
			currentJaldeDorID = UserInfoManager.getInstance(m_Activity)
					.readCurrentJaldeDorIDFromSp();
			MessageManager.getInstance(m_Activity)
					.requestGetMessageSummaryInfo(currentJaldeDorID, null);
			JaldeDorSocialManager.GetInstance(m_Activity).setCurrentViewState(1);
			m_ViewManager.ChangeFragment(
					JaldeDorFragmentManager.FragmentTag.SOCIAL_PAGE_FRAGMENT, false, null, true);
			break;

		}
	}

	@Override
	public boolean GoBack() {
		if (mViewStatus == CONTENT) {
			m_ViewAnim.ChangeViewWithAnim(MessageFragment.CONTENT, mRootView,
					mCategoryRootView);
			mViewStatus = CATEGORY;
			updateUI();
			return true;
		} else if (mViewStatus == CATEGORY) {
			MessageManager.getInstance(m_Activity).setHandler(null);
			return false;
		}
		return true;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		mHandler = new MessageHandler(this);
		MessageManager.getInstance(m_Activity).setHandler(mHandler);
		mBundle = aBundle;
		if (mBundle != null) {
			int index = mBundle.getInt("lastfragment");
			mPreFragmentTag = JaldeDorFragmentManager.FragmentTag.values()[index];
		}
	}

	@Override
	public void hideFragment() {

	}

	@Override
	public void onFragmentShow() {

	}

	private void updateUI() {
		if (m_ContentView != null) {
			if (mViewStatus == CONTENT) {
				if (mContentType == Notification) {
					mContentAdapter.setDatas(MessageManager.getInstance(
							m_Activity).getNotifications());
				} else if (mContentType == Warn) {
					mContentAdapter.setDatas(MessageManager
							.getInstance(m_Activity).getWarns());
				}
			} else if (mViewStatus == CATEGORY) {
				MessageSum msgSum = MessageManager.getInstance(m_Activity)
						.getMessageSum();
				if (msgSum != null) {
					if (msgSum.getDynamic() > 0) {
						mDynamicCount.setVisibility(View.VISIBLE);
						mDynamicCount.setText(String.valueOf(msgSum
								.getDynamic()));
					} else {
						mDynamicCount.setVisibility(View.GONE);
					}
					if (msgSum.getNotification() > 0) {
						mNotificationCount.setVisibility(View.VISIBLE);
						mNotificationCount.setText(String.valueOf(msgSum
								.getNotification()));
					} else {
						mNotificationCount.setVisibility(View.GONE);
					}
					if (msgSum.getWarn() > 0) {
						mWarnCount.setVisibility(View.VISIBLE);
						mWarnCount.setText(String.valueOf(msgSum.getWarn()));
					} else {
						mWarnCount.setVisibility(View.GONE);
					}
					if (msgSum.getPrivateMessage() > 0) {
						mPersonalLetterCount.setVisibility(View.VISIBLE);
						mPersonalLetterCount.setText(String.valueOf(msgSum
								.getPrivateMessage()));
					} else {
						mPersonalLetterCount.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	@Override
	public void onFragmentHide() {

	}


	private class ContentListItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}
	}

	@Override
	public void AnimationFinished() {
		mHandler.sendEmptyMessage(0);
	}

	private void showFailedMsg(Message msg) {
		String resultStr = null;
		if (msg.obj instanceof String) {
			resultStr = (String) msg.obj;
		}
		CommonUtils.showToast(m_Activity, resultStr);
	}

	@Override
	public void AnimationEnd() {

	}
}
