/*
 * Shows a private-message conversation with the current friend and lets the user send messages.
 * Once updateFragment has registered the handler with the social manager and AnimationFinished has
 * posted message 0, the handler requests the friend message list and schedules another message 0
 * for 5000 ms later, so the list is polled until onDestroyView cancels the timer. A sent message
 * is added to the manager's list and shown at once, then sent; a success reply fetches the list
 * again, and a list reply refreshes the adapter and scrolls to the last row. The window's
 * soft-input mode is set to resize while the page exists and restored when its view is destroyed.
 */
package com.jaldedor.mainui.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.PersonalMessage;
import com.jaldedor.m.social.JaldeDorFriendMessage;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SocialPersonalLetterContentFragment extends JaldeDorBaseFragment
		implements View.OnClickListener {

	private ImageView mIvBack;
	private TextView mTvTitle;
	private EditText mEditingText;
	private Button mSendBtn;
	private ListView mLetterList;

	/**
	 * Created in updateFragment; AnimationFinished and the timer task both post to it, so they
	 * rely on updateFragment having run first.
	 */
	private SocialPersonalLetterContentHandler mHandler;

	/**
	 * Reply codes matched in handleMessage; 0 is kept for the poll tick and is not one of them.
	 */
	public static final int RESPONSE_SEND_MSG_SUCCESS = 201;
	public static final int RESPONSE_SEND_MSG_FAILED = 202;

	public static final int RESPONSE_FRIENDMSG_LIST_SUCCESS = 101;
	public static final int RESPONSE_FRIENDMSG_LIST_FAILED = 102;

	public static final int RESPONSE_FRIENDMSG_LIST_MORE_SUCCESS = 301;
	public static final int RESPONSE_FRIENDMSG_LIST_MORE_FAILED = 302;

	/**
	 * Created in LoadResources, then cancelled and nulled in onDestroyView, after which the null
	 * check in scheduleReqeustFor5Munites stops the poll loop.
	 */
	private Timer mTimer;

	/**
	 * The window's soft-input mode from before this page, put back in onDestroyView.
	 */
	private int mOriginalSoftInputMode;

	@Override
	public void LoadResources(ViewGroup aParent) {
		m_ContentView = m_Inflater.inflate(
				R.layout.social_personal_letter_content_view, aParent, false);

		// 标题栏
		mIvBack = (ImageView) m_ContentView
				.findViewById(R.id.id_dynamic_state_page_title_left);
		mIvBack.setImageResource(R.drawable.icon_top_back);

		View mIvBackParent = m_ContentView
				.findViewById(R.id.id_dynamic_state_page_title_left_parent);
		mIvBackParent.setOnClickListener(this);

		ViewStub stub = (ViewStub) m_ContentView
				.findViewById(R.id.id_dynamic_state_page_title_text_title_viewstub);
		// The title TextView exists only after the stub is inflated; the string resource set here
		// is replaced by the friend's name below.
		if (stub != null) {
			mTvTitle = (TextView) stub.inflate();
		}
		mTvTitle.setVisibility(View.VISIBLE);
		mTvTitle.setText(R.string.social_personal_letter_string);

		User user = JaldeDorSocialManager.GetInstance(m_Activity)
				.getFriendUser();
		// Remark name first, then nickname, then JaldeDor ID; each fallback runs only when the
		// previous value is null, so an empty remark name still becomes the title.
		String titleText = "";
		if (user != null) {
			titleText = JaldeDorSocialManager.GetInstance(m_Activity)
					.getCurrentRemarkName();
		}
		if (titleText == null) {
			titleText = user.getNickName();
		}
		if (titleText == null) {
			titleText = user.getJaldeDorID();
		}
		mTvTitle.setText(titleText);

		mEditingText = (EditText) m_ContentView
				.findViewById(R.id.id_social_personal_letter_content_view_editor);
		mSendBtn = (Button) m_ContentView
				.findViewById(R.id.id_social_personal_letter_content_view_send_btn);
		mSendBtn.setOnClickListener(this);

		mLetterList = (ListView) m_ContentView
				.findViewById(R.id.id_social_personal_letter_content_view_list);

		mLetterListAdapter = new LetterListAdapter();
		mLetterList.setAdapter(mLetterListAdapter);

		mTimer = new Timer();

		// Resize mode shrinks the layout when the keyboard opens, so the editor and send button
		// stay above it.
		mOriginalSoftInputMode = m_Activity.getWindow().getAttributes().softInputMode;
		m_Activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		KeyboardRelativeLayout rootlayout = (KeyboardRelativeLayout) m_ContentView;
		if (rootlayout != null) {
			// On each size change of the root, for example when the keyboard opens or closes, the
			// list jumps to its last row to keep the newest message in view.
			rootlayout
					.setOnSizeChangedListener(new KeyboardRelativeLayout.onSizeChangedListener() {

						@Override
						public void onChanged(boolean showKeyboard) {
							if (mLetterList != null) {
								mLetterList.setSelection(mLetterList.getCount());
							}
						}
					});
		}
	}

	@Override
	public boolean GoBack() {
		JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
		return false;
	}

	@Override
	public void hideFragment() {
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		mHandler = new SocialPersonalLetterContentHandler(this);
		JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(mHandler);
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
		mHandler.sendEmptyMessage(0);
	}

	private void scheduleReqeustFor5Munites() {
		if (mTimer != null) {

			// A one-shot task: it fires once after 5000 ms and posts message 0, whose case in the
			// handler calls back here, so each tick schedules the next. The task runs on the
			// timer's thread, and the handler moves the work onto its own looper.
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);

				}
			}, 5000);
		}
	}

	@Override
	public void onDestroyView() {
		// Cancelling drops any pending tick, and the null makes later scheduling calls do nothing.
		mTimer.cancel();
		mTimer = null;
		m_Activity.getWindow().setSoftInputMode(mOriginalSoftInputMode);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.id_dynamic_state_page_title_left_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.id_social_personal_letter_content_view_send_btn:

			String sendText = mEditingText.getText().toString();
			// Empty input only shows a prompt; nothing is sent and the editor is not cleared.
			if (sendText.length() <= 0) {
				CommonUtils.showToast(m_Activity,getActivity().getString(R.string.please_input_content_string));
			} else {
				JaldeDorFriendMessage msg = new JaldeDorFriendMessage();
				msg.setMsg(sendText);
				// Type 1 marks an outgoing message, which getView draws with the right-hand layout
				// and the current user's photo.
				msg.setPrivateMessageType(1);
				msg.setFriendUser(JaldeDorSocialManager
						.GetInstance(m_Activity)
						.getFriendUser());
				msg.setUser(UserInfoManager
						.getInstance(m_Activity)
						.getCurrentUser());

				// The message is added to the manager's list and shown before the request goes
				// out, so it appears at once; a success reply then fetches the list again.
				JaldeDorSocialManager.GetInstance(m_Activity)
						.addFreindMessage(msg);
				mLetterListAdapter.setDatas(JaldeDorSocialManager
						.GetInstance(m_Activity)
						.GetFriendMessageList());

				PersonalMessage personalMsg = new PersonalMessage();
				personalMsg.setMsg(sendText);
				JaldeDorSocialManager.GetInstance(m_Activity)
						.sendRequestForSendMessage(msg);

				mEditingText.setText("");

				CommonUtils.hideSoftInput(m_Activity, m_ContentView);
			}

			break;

		default:
			break;
		}
	}

	static class SocialPersonalLetterContentHandler extends Handler {

		private WeakReference<SocialPersonalLetterContentFragment> mOuterRef;

		public SocialPersonalLetterContentHandler(
				SocialPersonalLetterContentFragment outer) {
			mOuterRef = new WeakReference<SocialPersonalLetterContentFragment>(
					outer);
		}

		@Override
		public void handleMessage(Message msg) {
			SocialPersonalLetterContentFragment outer = mOuterRef.get();
			if (outer != null) {
				if (msg.arg2 != 0) {
					String errorMsg = null;
					if (msg.obj instanceof String) {
						errorMsg = (String) msg.obj;
					}

					CommonUtils.showToast(outer.m_Activity, errorMsg);

				} else {
					switch (msg.what) {
					case RESPONSE_FRIENDMSG_LIST_SUCCESS:
						// The adapter's rows are replaced only when isDataChange finds a
						// difference; the list then scrolls to the last row either way.
						outer.mLetterListAdapter.setDatas(JaldeDorSocialManager
								.GetInstance(outer.m_Activity)
								.GetFriendMessageList());

						outer.mLetterList.setSelection(outer.mLetterList
								.getCount());

						break;
					case RESPONSE_FRIENDMSG_LIST_FAILED:
						break;

					// Fetching the list after a send brings in the server's copy of the
					// conversation.
					case RESPONSE_SEND_MSG_SUCCESS:
						JaldeDorSocialManager
								.GetInstance(outer.m_Activity)
								.SendRequestForFriendMessageList();
						break;

					case RESPONSE_SEND_MSG_FAILED:
						CommonUtils.showToast(outer.m_Activity, "发送信息失败");
						break;
					// Poll tick, posted by AnimationFinished or the timer: fetch now, then
					// schedule the next tick.
					case 0:
						JaldeDorSocialManager
								.GetInstance(mOuterRef.get().m_Activity)
								.SendRequestForFriendMessageList();

						outer.scheduleReqeustFor5Munites();
						break;
					}
				}
			}
		}
	}

	private LetterListAdapter mLetterListAdapter;

	/**
	 * A non-static inner class, so getView can use the fragment's m_Inflater.
	 */
	public class LetterListAdapter extends BaseAdapter {

		private List<JaldeDorFriendMessage> mDatas;

		public LetterListAdapter() {
			if (mDatas == null) {
				mDatas = new ArrayList<JaldeDorFriendMessage>();
			}
		}

		/**
		 * The view holds the newest list in reverse order: for example [a, b, c] becomes [c, b,
		 * a]. The list is rebuilt only when isDataChange finds a change.
		 */
		public void setDatas(List<JaldeDorFriendMessage> datas) {
			if (datas != null && mDatas != null) {
				if (isDataChange(datas)) {
					mDatas.clear();
					for (int i = datas.size() - 1; i >= 0; i--) {
						mDatas.add(datas.get(i));
					}
					notifyDataSetChanged();
				}
			}
		}

		/**
		 * A list of another length has changed; otherwise messages are compared by their text.
		 */
		private boolean isDataChange(List<JaldeDorFriendMessage> datas) {
			// A size difference does not return early: the loop still runs and returns true at the
			// first incoming message whose text is not among the shown ones. Shown [a, b] with
			// incoming [b, a] is no change, incoming [a, b, c] is a change, and incoming [a, a]
			// against shown [a, b] is no change, since only presence of text is checked.
			boolean change = datas.size() != mDatas.size();

			for (int i = 0; i < datas.size(); i++) {
				JaldeDorFriendMessage msg = datas.get(i);

				boolean find = false;
				for (int j = 0; j < mDatas.size(); j++) {
					JaldeDorFriendMessage msgInner = mDatas.get(j);

					if (msg.getMsg().equals(msgInner.getMsg())) {
						find = true;
						break;
					}
				}

				if (!find) {
					return true;
				}
			}

			return change;
		}

		@Override
		public int getCount() {
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mDatas != null ? mDatas.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call and convertView is not used.
			JaldeDorFriendMessage item = mDatas.get(position);

			View view = null;
			NetworkImageView mNivIcon = null;
			TextView mTvSendTime = null;
			TextView mTvContent = null;

			String iconUrl = "";
			if (item.getPrivateMessageType() == 1) {
				view = m_Inflater
						.inflate(
								R.layout.social_personal_letter_content_right_item,
								parent, false);

				mNivIcon = (NetworkImageView) view
						.findViewById(R.id.id_social_personal_letter_content_right_item_icon);
				mTvSendTime = (TextView) view
						.findViewById(R.id.id_social_personal_letter_content_right_item_sendtime);
				mTvContent = (TextView) view
						.findViewById(R.id.id_social_personal_letter_content_right_item_content);

				// The photo URL is the permissions base URL, a "/" and the stored photo path;
				// outgoing rows use the sender's photo, others the friend's.
				iconUrl = Urls.PERMISSIONS_BASIC_URL + "/"
						+ item.getUser().getPhoto();
			} else {
				view = m_Inflater
						.inflate(R.layout.social_personal_letter_content_left_item,
								parent, false);

				mNivIcon = (NetworkImageView) view
						.findViewById(R.id.id_social_personal_letter_content_left_item_icon);
				mTvSendTime = (TextView) view
						.findViewById(R.id.id_social_personal_letter_content_left_item_sendtime);
				mTvContent = (TextView) view
						.findViewById(R.id.id_social_personal_letter_content_left_item_content);

				iconUrl = Urls.PERMISSIONS_BASIC_URL + "/"
						+ item.getFriendUser().getPhoto();
			}

			mNivIcon.setImageUrl(iconUrl, BitmapCacheManager.getInstance()
					.getImageLoaderBaseOnDisk());

			mTvSendTime.setText(item.getModifyDateStr());
			mTvContent.setText(item.getMsg());

			return view;
		}
	}

}
