/*
 * Shows the current user's profile (avatar, number, gender, birth date, nicknames, residence,
 * declaration, tags) and lets the user replace the avatar from the gallery, the camera or a
 * built-in avatar picker, or open the edit screen. updateFragment must run before LoadResources,
 * because init ends in onFragmentShow, which reads mBundle and mUserInfoManager set there. A
 * picked or captured image goes through a zoom/crop activity, is saved to a cache folder and is
 * uploaded through JaldeDorSyncManager, with the reply coming back on mUploadAvatarHandler. Other
 * request results reach PersonalInfoHandler through the shared UserInfoRequestManager, which is
 * detached before moving to another fragment.
 */
package com.jaldedor.mainui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.FileUtil;
import com.norterio.utils.GraphicUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.Avatar;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.sync.JaldeDorSyncManager;
import com.jaldedor.sync.JaldeDorSyncManager.SyncFailedType;
import com.jaldedor.sync.JaldeDorSyncManager.SyncListener;
import com.jaldedor.widget.JaldeDorNetworkImageView;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWheelGeography.JaldeDorCitys;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

public class JaldeDorPersonalInfoFragment extends JaldeDorBaseFragment implements OnClickListener {

	private static final String TAG = JaldeDorPersonalInfoFragment.class
			.getName();

	/**
	 * Rebuilt on result 33901 to carry mUser to the tag editor fragment.
	 */
	private Bundle mParamBundle = new Bundle();

	private UserInfoRequestManager mUserInfoRequestManager;

	private UserInfoManager mUserInfoManager;

	/**
	 * The "imagecache" folder under FileUtil.StoragePath; it holds faceImage.jpg written by the
	 * camera and avatar_temp.jpg written after cropping.
	 */
	private String mAvatarEditCahcePath;

	private ImageView mIvBack;

	private TextView mTvTitle;

	private RelativeLayout mRlAvatar;

	private JaldeDorNetworkImageView mIvAvatar;

	private TextView mTvJaldeDorNum;

	private TextView mTvGender;

	private TextView mTvBirthDate;

	private TextView mTvEdit;

	private TextView mTvPreNickname;

	private TextView mTvNickname;

	private TextView mTvResidence;

	private TextView mTvDeclaration;

	private TagsGrid mTgTags;

	private ScrollView mScrollView;

	/**
	 * When this equals the system avatar picker tag, updateUI applies mAvatar instead of redrawing
	 * the whole profile.
	 */
	private JaldeDorFragmentManager.FragmentTag mLastFragmentTag;

	private User mUser;

	/**
	 * Avatar chosen in the picker, read from the "avataritem" bundle entry and cleared by
	 * resetWillAcceptData.
	 */
	private Avatar mAvatar;

	private JaldeDorWaitingDialog mWaitingDialog;

	private ViewGroup mRootParent;

	/**
	 * Repackages the sync result as a Message so it is handled by mUploadAvatarHandler on the
	 * looper that handler was built on. Failure callbacks do nothing.
	 */
	private SyncListener mSyncListener = new SyncListener() {

		@Override
		public void SyncComplete(int what, String result) {
			Message msg = Message.obtain();
			msg.what = what;
			msg.obj = result;
			mUploadAvatarHandler.sendMessage(msg);
		}

		@Override
		public void SyncFailed(SyncFailedType aFailedType) {
		}

	};

	private UploadAvatarHandler mUploadAvatarHandler;

	private PersonalInfoHandler mHandler;

	@Override
	public void LoadResources(ViewGroup aParent) {
		// Kept so init can inflate the layout with the parent's layout params without attaching it
		// (attachToRoot is false).
		mRootParent = aParent;
		init();
	}

	public void init() {
		// Not cancelable, so it stays up until PersonalInfoHandler hides it on the next message it
		// receives.
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null,
				0, null, null, null);
		mWaitingDialog.setCancelable(false);
		m_ContentView = m_Inflater.inflate(
				R.layout.account_user_personal_info_view, mRootParent, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);

		mScrollView = (ScrollView) m_ContentView
				.findViewById(R.id.sv_id_user_personal_info_scroll);

		mAvatarEditCahcePath = FileUtil.StoragePath(m_Activity);
		mAvatarEditCahcePath += "/" + "imagecache";
		File temp = new File(mAvatarEditCahcePath);
		// Creates the cache folder on first use so the camera and saveBmpAsFile have somewhere to
		// write.
		if (!temp.exists()) {
			temp.mkdirs();
		}

		mIvBack = (ImageView) m_ContentView
				.findViewById(R.id.iv_id_account_title_back);
		mTvTitle = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_title_middle_text);
		if (mTvTitle != null) {
			mTvTitle.setText(m_Activity.getResources().getString(
					R.string.account_personal_info_string));
		}

		mRlAvatar = (RelativeLayout) m_ContentView
				.findViewById(R.id.rl_id_personal_info_avatar_parent);

		mIvAvatar = (JaldeDorNetworkImageView) m_ContentView
				.findViewById(R.id.iv_id_personal_info_avatar);

		mIvAvatar.setRoundImageFlag(true);

		mTvJaldeDorNum = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_jaldedor_num);

		mTvGender = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_gender);

		mTvBirthDate = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_birth_date);

		mTvEdit = (TextView) m_ContentView
				.findViewById(R.id.id_personal_info_edit_option);
		mTvEdit.setOnClickListener(this);

		mTvPreNickname = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_honour_title);

		mTvNickname = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_nickname);

		mTvResidence = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_residence);

		mTvDeclaration = (TextView) m_ContentView
				.findViewById(R.id.tv_id_personal_info_declaration);

		mTgTags = (TagsGrid) m_ContentView
				.findViewById(R.id.gv_id_personal_info_tags_grid);

		View mIvBackParent = m_ContentView
				.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mRlAvatar.setOnClickListener(this);

		// Fills the views at once. This needs mUserInfoManager, which is set only in
		// updateFragment.
		onFragmentShow();
	}

	@Override
	public boolean GoBack() {
		// Detaches PersonalInfoHandler from the shared request manager so results arriving after
		// leaving do not reach this fragment.
		mUserInfoRequestManager.setHandler(null);
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.rl_id_personal_info_avatar_parent:
			// Each dialog choice starts a request code that onActivityResult handles: 1 for the
			// gallery and 2 for the camera, both then cropped as 3.
			AvatarSelectDialog dlg = new AvatarSelectDialog(m_Activity);
			dlg.setSysButtonVisibility(View.GONE);
			dlg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = v.getId();
					switch (id) {
					case R.id.btn_id_select_avatar_local:// 选取本地照片
						Intent intentFromGallery = new Intent();
						intentFromGallery.setType("image/*"); // 设置文件类型
						intentFromGallery
								.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(intentFromGallery, 1);
						break;
					case R.id.btn_id_select_avatar_take_pic:// 拍照
						Intent intentFromCapture = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// The camera writes the photo to faceImage.jpg in the cache folder instead
						// of returning it in the Intent, so request 2 reads that file back.
						intentFromCapture
								.putExtra(MediaStore.EXTRA_OUTPUT, Uri
										.fromFile(new File(
												mAvatarEditCahcePath,
												"faceImage.jpg")));

						startActivityForResult(intentFromCapture, 2);
						break;
					case R.id.btn_id_select_avatar_sys: {
						Bundle bundle = new Bundle();
						// onFragmentShow turns a "lastfragment" ordinal back into mLastFragmentTag
						// through FragmentTag.values().
						bundle.putInt("lastfragment",
								m_ViewManager.GetCurrentFragmentTag()
										.ordinal());
						mUserInfoRequestManager.setHandler(null);
						m_ViewManager
								.ChangeFragment(
										FragmentTag.ACCOUNT_AVATAR_SELECT_SYS_FRAGMENT,
										false, bundle, true);
						break;
					}
					default:
						break;
					}
				}
			});
			dlg.show();
			break;
		case R.id.id_personal_info_edit_option: {
			mUserInfoRequestManager.setHandler(null);
			m_ViewManager
					.ChangeFragment(
							FragmentTag.ACCOUNT_PERSONAL_INFO_EDIT_FRAGMENT,
							false, null, true);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result code except RESULT_CANCELED is processed.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case 1:
				// Gallery result: the picked Uri is sent to the crop intent, whose result returns
				// as request 3.
				startActivityForResult(
						GraphicUtil.getPhotoZoomIntent(m_Activity,
								data.getData()), 3);
				break;
			case 2:
				File tempFile = new File(mAvatarEditCahcePath + "/"
						+ "faceImage.jpg");
				startActivityForResult(GraphicUtil.getPhotoZoomIntent(
						m_Activity, Uri.fromFile(tempFile)), 3);
				break;
			case 3:
				// Crop result: the bitmap is shown at once, then the "data" extra is saved as
				// avatar_temp.jpg and uploaded. Without extras, nothing is uploaded.
				if (data != null) {
					mIvAvatar.setImageDrawable(GraphicUtil.getImageToView(
							m_Activity, data));
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						FileUtil.saveBmpAsFile(photo, mAvatarEditCahcePath,
								"avatar_temp.jpg");
						uploadAvatar();
					}
				}
				break;
			default:
				break;
			}
		}
		// The base class is called for every request, handled or not.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Uploads only when avatar_temp.jpg exists, under the ID from readCurrentJaldeDorIDFromSp. The
	 * reply arrives through mSyncListener.
	 */
	private void uploadAvatar() {
		File file = new File(mAvatarEditCahcePath, "avatar_temp.jpg");
		if (file.exists()) {
			String jaldedorID = mUserInfoManager.readCurrentJaldeDorIDFromSp();
			JaldeDorSyncManager.GetInstance().submitUploadAvatarRequest(jaldedorID,
					file, Urls.SAVE_USER_AVATAR_URL, mSyncListener);
		}
	}

	/**
	 * Ends the picker hand-off. Without this, the next updateUI would still see the picker tag and
	 * call saveUserphoto again instead of drawing mUser.
	 */
	private void resetWillAcceptData() {
		mLastFragmentTag = FragmentTag.NOFRAGMENT;
		mAvatar = null;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// Fresh handlers are made on each update, and the new PersonalInfoHandler replaces
		// whatever handler the shared request manager held.
		mUploadAvatarHandler = new UploadAvatarHandler(this);
		mHandler = new PersonalInfoHandler(this);
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		mUserInfoRequestManager.setHandler(mHandler);
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);
		mBundle = aBundle;
		mLastFragmentTag = FragmentTag.NOFRAGMENT;
	}

	/**
	 * Does nothing until the view is inflated. When coming from the picker with an avatar, only
	 * the image changes and it is saved to the server. Otherwise every field is filled from mUser,
	 * and nothing changes if mUser is null.
	 */
	private void updateUI() {
		if (m_ContentView != null) {
			if (mLastFragmentTag == FragmentTag.ACCOUNT_AVATAR_SELECT_SYS_FRAGMENT) {
				if (mAvatar != null) {
					// The URL is the base URL, a slash and the photo path, e.g. "img/a.png" gives
					// Urls.PERMISSIONS_BASIC_URL + "/img/a.png".
					mIvAvatar.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/"
							+ mAvatar.getPhoto(),
							BitmapCacheManager.getInstance()
									.getImageLoaderNoCache());
					saveUserphoto(mAvatar.getPhoto());
				}
			} else {
				if (mUser != null) {
					mIvAvatar.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/"
							+ mUser.getPhoto(),
							BitmapCacheManager.getInstance()
									.getImageLoaderNoCache());
					mTvJaldeDorNum.setText(mUser.getJaldeDorID());
					// Only sex 1 shows the first label. Null or any other value shows the second.
					if (mUser.getSex() != null && mUser.getSex() == 1) {
						mTvGender.setText("男");
					} else {
						mTvGender.setText("女");
					}
					Date date = mUser.getBirthday();
					// A null birthday leaves whatever text the view already had.
					if (date != null) {
						String birthStr = TimeUtil.parseDate2FormatString(date);
						mTvBirthDate.setText(birthStr);
					}
					mTvPreNickname.setText(mUser.getPreNickName());
					mTvNickname.setText(mUser.getNickName());
					mTvDeclaration.setText(mUser.getHealthDeclaration());
					String address = mUser.getUserArea();
					String residenceText = "";
					// Digits-only text is treated as a city code and looked up as a city name.
					// Other text is shown as it is, and a null area gives an empty string.
					if (address != null) {
						if (TextUtils.isDigitsOnly(address)) {
							residenceText = JaldeDorCitys.getInstance(m_Activity)
									.getCityCnNameByCityCode(address);
						} else {
							residenceText = address;
						}
					}
					mTvResidence.setText(residenceText);
					// Cleared first so repeated redraws do not pile up tags. Tags are
					// comma-separated and empty pieces are skipped, e.g. "run,,swim" adds "run"
					// and "swim".
					mTgTags.clear();
					String tag = mUser.getTag();
					if (tag != null) {
						String[] tags = tag.split(",");
						for (int i = 0; i < tags.length; i++) {
							String tagStr = tags[i];
							if (!"".equals(tagStr)) {
								mTgTags.addTag(tagStr);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void hideFragment() {
	}

	/**
	 * Sends the chosen built-in avatar path to the server and blocks the screen with the waiting
	 * dialog until PersonalInfoHandler gets a message.
	 */
	private void saveUserphoto(String photoResource) {
		String jaldedorID = mUserInfoManager.readCurrentJaldeDorIDFromSp();
		mUserInfoRequestManager.requestSaveSysAvatar(jaldedorID, photoResource,
				null);
		mWaitingDialog.show();
	}

	/**
	 * Holds the fragment weakly so queued messages do not keep a discarded fragment alive. A
	 * nonzero arg2 marks an error, whose text, if any, is in obj; otherwise what selects the case.
	 */
	static class PersonalInfoHandler extends Handler {

		private WeakReference<JaldeDorPersonalInfoFragment> mOuterRef;

		public PersonalInfoHandler(JaldeDorPersonalInfoFragment outer) {
			mOuterRef = new WeakReference<JaldeDorPersonalInfoFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			JaldeDorPersonalInfoFragment outer = mOuterRef.get();
			if (outer != null) {
				// Hidden for every message, whichever request produced it.
				outer.mWaitingDialog.hide();
				if (msg.arg2 != 0) {
					String errorMsg = null;
					if (msg.obj instanceof String) {
						errorMsg = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);
				} else {
					switch (msg.what) {
					case 32701:
						LogUtil.d(TAG, "保存用户头像成功");
						break;
					case 32702:
						CommonUtils.showToast(outer.m_Activity, "请求保存用户头像失败");
						break;
					case 33201:
						outer.mUser = outer.mUserInfoManager.getCurrentUser();
						break;
					case 33202:
						CommonUtils.showToast(outer.m_Activity, "请求用户信息失败");
						break;
					case 33301:
						// The user is reloaded from the manager and the picker hand-off is cleared
						// before redrawing.
						outer.mUser = outer.mUserInfoManager.getCurrentUser();
						LogUtil.d("photourl", outer.mUser.getPhoto());
						outer.resetWillAcceptData();
						outer.updateUI();
						break;
					case 33302:
						CommonUtils.showToast(outer.m_Activity, "请求上传头像失败");
						break;
					case 33501:
						outer.mUser = outer.mUserInfoManager.getCurrentUser();
						LogUtil.d("photourl", outer.mUser.getPhoto());
						outer.resetWillAcceptData();
						outer.updateUI();
						break;
					case 33502:
						CommonUtils.showToast(outer.m_Activity, "用户头像保存失败");
						break;
					case 33901:
						outer.mParamBundle = new Bundle();
						outer.mParamBundle.putSerializable("userinfokey",
								outer.mUser);
						// Detached before switching, as everywhere else this fragment leaves.
						outer.mUserInfoRequestManager.setHandler(null);

						outer.m_ViewManager
								.ChangeFragment(
										FragmentTag.ACCOUNT_EDIT_TAGS_FRAGMENT,
										false, outer.mParamBundle, true);
						break;
					case 33902:
						CommonUtils.showToast(outer.m_Activity, "获取系统默认标签失败");
						break;
					case 31501:
						// On success, mUser copies the text currently on screen, not a value from
						// the reply. The same holds for the preNickname and residence cases.
						if (outer.mUser != null) {
							outer.mUser.setNickName(outer.mTvNickname.getText()
									.toString());
						}
						LogUtil.d(TAG, "save user nickname success");
						break;
					case 31502:
						CommonUtils.showToast(outer.m_Activity, "请求保存用户昵称失败");
						break;
					case 31701:
						if (outer.mUser != null) {
							outer.mUser.setPreNickName(outer.mTvPreNickname
									.getText().toString());
						}
						LogUtil.d(TAG, "save user preNickname success");
						break;
					case 31702:
						CommonUtils.showToast(outer.m_Activity, "请求结果错误");
						break;
					case 32002:
						CommonUtils.showToast(outer.m_Activity, "请求保存用户地址失败");
						break;
					case 32001:
						if (outer.mUser != null) {
							outer.mUser.setUserArea(outer.mTvResidence
									.getText().toString());
						}
						LogUtil.d(TAG, "save user residence success");
						break;
					case 31902:
						String resultMsg = null;
						if (msg.obj instanceof String) {
							resultMsg = (String) msg.obj;
						}
						CommonUtils.showToast(outer.m_Activity, resultMsg);
						break;
					case 31901:
						LogUtil.d(TAG, "保存用户信息成功");
						break;
					default:
						break;
					}
				}
			}
		}

	}

	/**
	 * Handles the sync reply forwarded by mSyncListener. Only what 200 with a non-null body is
	 * processed.
	 */
	static class UploadAvatarHandler extends Handler {

		private WeakReference<JaldeDorPersonalInfoFragment> mOuterRef;

		public UploadAvatarHandler(JaldeDorPersonalInfoFragment outer) {
			mOuterRef = new WeakReference<JaldeDorPersonalInfoFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			JaldeDorPersonalInfoFragment outer = mOuterRef.get();
			if (outer != null) {
				switch (msg.what) {
				case 200:
					if (msg.obj != null) {
						ResultBean<?> resultBean = JsonTool.getObject(
								(String) msg.obj, ResultBean.class);
						if (resultBean != null) {
							int resultCode = (int) resultBean.getCode();
							String resultMsg = resultBean.getMsg();
							// Code 0 is success. Any other code shows the server's message as a
							// toast.
							if (resultCode == 0) {
								Object resultObj = resultBean.getResult();
								if (resultObj != null) {
									// The result object is turned back into JSON and parsed as
									// User, then stored as the current ID and profile. mUser is
									// then reread from the manager so it matches what was stored.
									User user = JsonTool.getObject(
											JsonTool.createJsonStr(resultObj),
											User.class);
									if (user != null) {
										String jaldedorID = user.getJaldeDorID();
										outer.mUserInfoManager
												.writeCurrentJaldeDorID2Sp(jaldedorID);
										outer.mUserInfoManager.writeUser2Json(
												jaldedorID, user);
									}

									outer.mUser = outer.mUserInfoManager
											.getCurrentUser();
									if (outer.mUser != null) {
										LogUtil.d(
												TAG,
												"the assistant avatar url is: "
														+ outer.mUser
																.getPhoto());
									}
									outer.updateUI();
								}
							} else {
								CommonUtils.showToast(outer.m_Activity,
										resultMsg);
							}
						}
					}
					break;
				default:
					break;
				}

			}

		};

	}
	
	@Override
	public void onFragmentShow() {
		if (mBundle != null) {
			int tagIndex = mBundle.getInt("lastfragment");
			mLastFragmentTag = FragmentTag.values()[tagIndex];
			mAvatar = (Avatar) mBundle.getSerializable("avataritem");
		}
		mUser = mUserInfoManager.getCurrentUser();
		updateUI();
		if (mScrollView != null) {
			mScrollView.scrollTo(0, 0);
		}
	}

	@Override
	public void onFragmentHide() {
	}

	@Override
	public void AnimationFinished() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Nulls views, managers and handlers. mParamBundle, mAvatar, mLastFragmentTag and
	 * mSyncListener keep their values.
	 */
	private void release() {
		m_ContentView = null;
		mUserInfoRequestManager = null;
		mUserInfoManager = null;
		mAvatarEditCahcePath = null;
		mIvBack = null;
		mTvTitle = null;
		mRlAvatar = null;
		mIvAvatar = null;
		mTvJaldeDorNum = null;
		mTvGender = null;
		mTvBirthDate = null;
		mTvEdit = null;
		mTvPreNickname = null;
		mTvNickname = null;
		mTvResidence = null;
		mTvDeclaration = null;
		mTgTags = null;
		mScrollView = null;
		mUser = null;
		mWaitingDialog = null;
		mUploadAvatarHandler = null;
		mHandler = null;
		mRootParent = null;
	}
}
