/*
 * Lets the user edit a health assistant's avatar, name and "call me" text, and sends each change
 * to the server. LoadResources builds the view, and updateFragment registers AssistantHandler with
 * the shared UserInfoRequestManager and takes in any bundle returned by the edit-content or
 * system-avatar screen. AnimationFinished then triggers a fetch, and AssistantHandler redraws
 * through updateUI when the fetch succeeds. A new avatar passes from camera or gallery through a
 * crop activity to an upload via JaldeDorSyncManager, and UploadAvatarHandler parses the reply.
 * mHealthAssistant is the shared working copy that the focus listeners, the returned bundle and
 * both handlers update before saveHealthAssistant or updateUI runs.
 */
package com.jaldedor.mainui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.FileUtil;
import com.norterio.utils.GraphicUtil;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.Avatar;
import com.jaldedor.m.account.serverdata.HealthAssistant;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.sync.JaldeDorSyncManager;
import com.jaldedor.widget.JaldeDorNetworkImageView;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.io.File;
import java.lang.ref.WeakReference;

public class JaldeDorAssistentFragment extends JaldeDorBaseFragment implements
		View.OnClickListener
{

	public final static String TAG = JaldeDorAssistentFragment.class.getName();

	/**
	 * Directory "<storage path>/imagecache", set in LoadResources; the camera output, the cropped
	 * bitmap and the upload all use files in it.
	 */
	private String mAvatarEditCahcePath;
	private UserInfoRequestManager mUserInfoRequestManager;
	private UserInfoManager mUserInfoManager;
	private JaldeDorWaitingDialog mWaitingDialog;


	private ImageView mIvBack;
	private TextView mTvTitle;

	private RelativeLayout mRlAssistentAvatar;
	private JaldeDorNetworkImageView mIvAssistentAvatar;

	private RelativeLayout mRlAssistentName;
	private TextView mEtAssistentName;

	private RelativeLayout mRlAssistentCallMe;
	private TextView mEtAssistentCallMe;

	/**
	 * Working copy of the assistant that every save sends; listeners and the click handler create
	 * an empty one when it is null so setters can run.
	 */
	private HealthAssistant mHealthAssistant;
	private String mAssistantNameValue;
	private String mCallMeValue;
	private Handler mHandler;
	public static final String ASSISTANTNAME="assistantname";
	public static final String ASSISTANTCALLME="assistantcallme";

	/**
	 * 处理上传头像结果
	 */
	private UploadAvatarHandler mUploadAvatarHandler;

	/**
	 * Screen this fragment came back from, rebuilt from the "lastfragment" ordinal; updateUI picks
	 * its branch from it.
	 */
	private JaldeDorFragmentManager.FragmentTag mLastFragmentTag;
	/**
	 * Text the edit screen returned under "content"; mItem tells which assistant field it belongs
	 * to.
	 */
	private String mEditedContent;
	private String mItem;
	/**
	 * System avatar chosen on the avatar-select screen, read from "avataritem"; updateUI uses its
	 * photo when returning from that screen.
	 */
	private Avatar mAvatar;

	public JaldeDorAssistentFragment()
	{

	}


	@Override
	public void LoadResources(ViewGroup aParent)
	{
		// The dialog is shown while the assistant fetch in AssistantHandler runs, and every
		// message that handler gets dismisses it.
		mWaitingDialog=new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
		mAvatarEditCahcePath = FileUtil.StoragePath(m_Activity);
		mAvatarEditCahcePath = mAvatarEditCahcePath
				+ "/"
				+ "imagecache";
		File temp = new File(mAvatarEditCahcePath);
		// mkdirs creates the whole path, so the camera output and the saved crop have a folder to
		// write into.
		if (!temp.exists())
		{
			temp.mkdirs();
		}
		m_ContentView = m_Inflater.inflate(
				R.layout.account_user_assistent_view, aParent,
				false);
		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);
		// Moving focus to the root on any touch takes focus from the two text views, which fires
		// their focus listeners and saves. Returning false lets the touch still reach the
		// children.
		m_ContentView.setOnTouchListener(new View.OnTouchListener()
		{

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				m_ContentView.setFocusable(true);
				m_ContentView.setFocusableInTouchMode(true);
				m_ContentView.requestFocus();
				CommonUtils.hideSoftInput(m_Activity, m_ContentView);

				return false;
			}
		});
		// 返回
		mIvBack = (ImageView) m_ContentView
				.findViewById(R.id.iv_id_account_title_back);
		// 标题
		mTvTitle = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_title_middle_text);
		mTvTitle.setText(m_Activity.getResources().getString(
				R.string.account_assistent_string));
		// 健康助理头像
		mRlAssistentAvatar = (RelativeLayout) m_ContentView
				.findViewById(R.id.rl_id_account_assistant_avatar);
		mIvAssistentAvatar = (JaldeDorNetworkImageView) m_ContentView
				.findViewById(R.id.iv_id_account_assistent_icon);
		mIvAssistentAvatar.setRoundImageFlag(true);
		// 助理名称
		mRlAssistentName = (RelativeLayout) m_ContentView
				.findViewById(R.id.rl_id_account_assistant_name);
		mEtAssistentName = (TextView) m_ContentView
				.findViewById(R.id.et_id_account_assistant_name_value);
		mRlAssistentCallMe = (RelativeLayout) m_ContentView
				.findViewById(R.id.rl_id_account_assistant_call_me);
		// On losing focus the shown name is copied into mHealthAssistant and saved at once, so a
		// change is sent without a separate save button.
		mEtAssistentName.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (!hasFocus)
				{
					mAssistantNameValue = mEtAssistentName.getText().toString();
					if (mHealthAssistant == null)
					{
						mHealthAssistant = new HealthAssistant();
					}
					mHealthAssistant.setAssistantName(mAssistantNameValue);
					saveHealthAssistant();
				}
				
			}
		});
		mEtAssistentCallMe = (TextView) m_ContentView
				.findViewById(R.id.tv_id_account_assistent_call_me_value);
		// Same save-on-blur rule as the name field, for the "call me" value.
		mEtAssistentCallMe.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus)
				{
					mCallMeValue = mEtAssistentCallMe.getText().toString();
					if (mHealthAssistant == null)
					{
						mHealthAssistant = new HealthAssistant();
					}
					mHealthAssistant.setCallMe(mCallMeValue);
					saveHealthAssistant();
				}
			}
		});
		View mIvBackParent = m_ContentView
				.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mRlAssistentAvatar.setOnClickListener(this);
		mRlAssistentName.setOnClickListener(this);
		mRlAssistentCallMe.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Each row either opens a dialog or moves to another fragment. Before any move,
		// setHandler(null) is called so request replies stop reaching this fragment while it is
		// away; updateFragment registers the handler again on return.
		switch (v.getId())
		{
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.rl_id_account_assistant_avatar:
			AvatarSelectDialog dlg = new AvatarSelectDialog(m_Activity);
			dlg.setSysButtonVisibility(View.GONE);
			dlg.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Bundle bundle = null;
					switch (v.getId())
					{
					// ①相机拍照获取图像
						case R.id.btn_id_select_avatar_take_pic:
							// The camera writes the full image to imagecache/faceImage.jpg.
							// Request code 2 tells onActivityResult to crop that file.
							Intent intentFromCapture = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(mAvatarEditCahcePath,
											"faceImage.jpg")));
							startActivityForResult(intentFromCapture,
									2);
							break;
						case R.id.btn_id_select_avatar_local:
							// ②本地选择图像
							Intent intentFromGallery = new Intent();
							intentFromGallery.setType("image/*");
							intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
							startActivityForResult(intentFromGallery,
									1);
							break;
						case R.id.btn_id_select_avatar_sys:
							// ③调用系统头像选择
							bundle = new Bundle();
							// Storing this screen's tag ordinal lets the avatar screen return
							// here. updateFragment maps the ordinal back with
							// FragmentTag.values().
							bundle.putInt(
									"lastfragment",
									m_ViewManager.GetCurrentFragmentTag().ordinal());
							mUserInfoRequestManager.setHandler(null);
							m_ViewManager.ChangeFragment(
									JaldeDorFragmentManager.FragmentTag.ACCOUNT_AVATAR_SELECT_SYS_FRAGMENT, false, bundle, true);
							break;
						default:
							break;
					}
				}
			});
			dlg.show();
			break;
		case R.id.rl_id_account_assistant_name:
			// The edit screen gets the field key, a title, the current value and a default text.
			// mHealthAssistant is created first so getAssistantName cannot fail on a null object.
			Bundle bundle = new Bundle();
			bundle.putString("item", ASSISTANTNAME);
			int index = m_ViewManager.GetCurrentFragmentTag().ordinal();
			bundle.putInt("lastfragment", index);
			bundle.putString("fragmenttitle", m_Activity.getString(R.string.string_assistant_name));
			if (mHealthAssistant==null)
			{
				mHealthAssistant=new HealthAssistant();
			}
			bundle.putString("content", mHealthAssistant.getAssistantName());
			bundle.putString("contentdefvalue", JaldeDorApplication.getContext().getResources().getString(R.string.assistantdefname));
			mUserInfoRequestManager.setHandler(null);
			m_ViewManager.ChangeFragment(
					JaldeDorFragmentManager.FragmentTag.ACCOUNT_EDIT_CONTENT_FRAGMENT, false, bundle, true);
			break;
		case R.id.rl_id_account_assistant_call_me:
			bundle = new Bundle();
			bundle.putString("item", ASSISTANTCALLME);
			 index = m_ViewManager.GetCurrentFragmentTag().ordinal();
			bundle.putInt("lastfragment", index);
			bundle.putString("fragmenttitle",m_Activity.getString(R.string.string_call_me));
			if (mHealthAssistant==null)
			{
				mHealthAssistant=new HealthAssistant();
			}
			bundle.putString("content", mHealthAssistant.getCallMe());
			bundle.putString("contentdefvalue", JaldeDorApplication.getContext().getResources().getString(R.string.assistantcallmedef));
			mUserInfoRequestManager.setHandler(null);
			m_ViewManager.ChangeFragment(
					JaldeDorFragmentManager.FragmentTag.ACCOUNT_EDIT_CONTENT_FRAGMENT, false, bundle, true);
			break;
		default:
			break;
		}

	}
	
	/**
	 * Sends the whole mHealthAssistant under the user ID stored in preferences. Any reply goes to
	 * whichever handler is registered on mUserInfoRequestManager, which is AssistantHandler while
	 * this screen is shown.
	 */
	private void saveHealthAssistant()
	{
		String jaldedorID = mUserInfoManager
				.readCurrentJaldeDorIDFromSp();
		mUserInfoRequestManager.requestSaveHealthAssistantInfo(
				jaldedorID, mHealthAssistant, null);
	}

	@Override
	public boolean GoBack()
	{
		return false;
	}

	/**
	 * Does nothing until both the data and the view exist. After a text edit it applies
	 * mEditedContent to the matching field, keeps the other field and saves again. After the
	 * system-avatar screen it uses the chosen avatar's photo. Otherwise it shows the stored
	 * values. Each avatar URL is the base URL, "/", then the photo path, so the photo "p/1.jpg"
	 * gives PERMISSIONS_BASIC_URL + "/p/1.jpg".
	 */
	private void updateUI()
	{
		if (mHealthAssistant!=null&&m_ContentView!=null)
		{
			String assistantNameStr=null;
			String callMeStr=null;
			String avatar = null;
			if (mLastFragmentTag == JaldeDorFragmentManager.FragmentTag.ACCOUNT_EDIT_CONTENT_FRAGMENT)
			{
				if (ASSISTANTNAME.equals(mItem))
				{
					assistantNameStr=mEditedContent;
					callMeStr=mHealthAssistant.getCallMe();
					mHealthAssistant.setAssistantName(mEditedContent);
				} else if (ASSISTANTCALLME.equals(mItem))
				{
					callMeStr=mEditedContent;
					assistantNameStr=mHealthAssistant.getAssistantName();
					mHealthAssistant.setCallMe(mEditedContent);
				}
				
				avatar = Urls.PERMISSIONS_BASIC_URL + "/" + mHealthAssistant.getPhoto();
				saveHealthAssistant();
			} else if (mLastFragmentTag == JaldeDorFragmentManager.FragmentTag.ACCOUNT_AVATAR_SELECT_SYS_FRAGMENT)
			{
				avatar = Urls.PERMISSIONS_BASIC_URL + "/" + mAvatar.getPhoto();
				assistantNameStr=mHealthAssistant.getAssistantName();
				callMeStr=mHealthAssistant.getCallMe();
			} else
			{
				avatar = Urls.PERMISSIONS_BASIC_URL + "/" + mHealthAssistant.getPhoto();
				assistantNameStr=mHealthAssistant.getAssistantName();
				callMeStr=mHealthAssistant.getCallMe();
			}
			
			mIvAssistentAvatar.setImageUrl(avatar,
					BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
		
			mEtAssistentName.setText(assistantNameStr);
			mEtAssistentCallMe.setText(callMeStr);
		}
	}

	/**
	 * Clears what the last return brought back, so an earlier edit or avatar cannot be applied
	 * twice, and blanks both texts until fresh data arrives.
	 */
	private void reset()
	{
		mLastFragmentTag = JaldeDorFragmentManager.FragmentTag.NOFRAGMENT;
		mEditedContent = null;
		mItem = null;
		mAvatar=null;
		if (m_ContentView != null)
		{
			mEtAssistentName.setText("");
			mEtAssistentCallMe.setText("");
		}
	}

	@Override
	public void updateFragment(Bundle aBundle)
	{
		// New handlers are made on each update and hold only weak references, so a queued message
		// does not keep a gone fragment alive.
		mHandler=new AssistantHandler(this);
		mUploadAvatarHandler = new UploadAvatarHandler(this);
		
		
		mUserInfoRequestManager=UserInfoRequestManager.getInstance(m_Activity);
		mUserInfoRequestManager.setHandler(mHandler);
		mUserInfoManager=UserInfoManager.getInstance(m_Activity);
		mBundle=aBundle;
		reset();
		mLastFragmentTag=JaldeDorFragmentManager.FragmentTag.NOFRAGMENT;
		if(aBundle!=null){
			// getInt returns 0 when the key is missing, so a bundle without "lastfragment" maps to
			// FragmentTag.values()[0].
			int tagIndex=aBundle.getInt("lastfragment");
			mLastFragmentTag=JaldeDorFragmentManager.FragmentTag.values()[tagIndex];
			mEditedContent=aBundle.getString("content");
			mItem=aBundle.getString("item");
			mAvatar=(Avatar) aBundle.getSerializable("avataritem");
			
			
			// The stored assistant is loaded only if no working copy exists, so edits already made
			// in this session are kept.
			if (mHealthAssistant == null)
			{
				mHealthAssistant = UserInfoManager.getInstance(m_Activity).getHealthAssistant();
			}
			// The returned field is applied and saved here; updateUI may apply and save it again
			// once the fetch reply arrives.
			if (ASSISTANTNAME.equals(mItem))
			{
				mHealthAssistant.setAssistantName(mEditedContent);
				saveHealthAssistant();
			}else if (ASSISTANTCALLME.equals(mItem))
			{
				mHealthAssistant.setCallMe(mEditedContent);
				saveHealthAssistant();
			}
			
		}
	}

	@Override
	public void hideFragment()
	{

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// 如果文件选择操作异常返回
		if (resultCode == 0)
		{
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode)
		{

			// The three request codes form a chain: 1 (gallery) and 2 (camera) both start the crop
			// activity with code 3, and only code 3 stores and uploads.
			case 1:
				// ②本地选择图像
				Intent intent = GraphicUtil.getPhotoZoomIntent(m_Activity,
						data.getData());
				startActivityForResult(intent,
						3);
				break;
			// ①相机拍照获取图像
			case 2:
				File tempFile = new File(mAvatarEditCahcePath + "/"
						+ "faceImage.jpg");
				// 裁切头像
				intent = GraphicUtil.getPhotoZoomIntent(m_Activity,
						Uri.fromFile(tempFile));
				startActivityForResult(intent,
						3);
				break;
			// 裁切结果
			case 3:
				if (data != null)
				{
					// The cropped image is shown at once for feedback, before the upload ends.
					mIvAssistentAvatar.setImageDrawable(GraphicUtil
							.getImageToView(m_Activity, data));
					Bundle extras = data.getExtras();
					if (extras != null)
					{
						// The crop activity returns the bitmap in the "data" extra. It is written
						// to a fixed file name that uploadAssistantAvatar reads, so each new crop
						// overwrites the last one.
						Bitmap photo = extras.getParcelable("data");
						FileUtil.saveBmpAsFile(photo, mAvatarEditCahcePath,
								"assistant_avatar_temp.jpg");
						uploadAssistantAvatar();
					} 
				}
				break;
			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	
	 /**
     * 上传助理头像
     */
	private void uploadAssistantAvatar()
	{
		File file = new File(mAvatarEditCahcePath, "assistant_avatar_temp.jpg");
		if (file.exists())
		{
			String jaldedorID = mUserInfoManager
					.readCurrentJaldeDorIDFromSp();
			JaldeDorSyncManager.GetInstance().submitUploadAvatarRequest(
					jaldedorID, file,
					Urls.SAVE_ASSISTANT_AVATAR_URL, mSyncListener);
		}
	}
	
	private JaldeDorSyncManager.SyncListener mSyncListener = new JaldeDorSyncManager.SyncListener()
	{

		@Override
		public void SyncFailed(JaldeDorSyncManager.SyncFailedType aFailedType)
		{
		}

		@Override
		public void SyncComplete(int errorCode, String result)
		{
			// The sync code goes in Message.what and the response body in obj, so
			// UploadAvatarHandler can check for 200, parse the body and redraw on the UI thread.
			Message msg=Message.obtain();
			msg.what=errorCode;
			msg.obj=result;
			mUploadAvatarHandler.sendMessage(msg);
			
			// When the upload returns 200, this also stores the assistant parsed from the result
			// field of the response, separately from the handler message.
			if (errorCode == 200)
			{
				// 上传头像成功，更新助理信息
				ResultBean<?> resultBean = JsonTool.getObject(result,
						ResultBean.class);
				if (resultBean != null)
				{
					Object resultObj = resultBean.getResult();
					if (resultObj != null)
					{
						mHealthAssistant = JsonTool.getObject(JsonTool.createJsonStr(resultObj), HealthAssistant.class);
						if (mHealthAssistant!=null)
						{
							LogUtil.d(TAG, "the assistant avatar url is: "+mHealthAssistant.getPhoto());
						}
					}
				}
			}
		}

	};
	
	@Override
	public void onFragmentShow()
	{
	
	}
	
	@Override
	public void onFragmentHide()
	{

	}
	
	/**
	 * Message -1 asks AssistantHandler to fetch the assistant info, so the fetch starts only once
	 * the show animation ends.
	 */
	@Override
	public void AnimationFinished()
	{
		
		mHandler.sendEmptyMessage(-1);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	/**
	 * Handles replies from mUserInfoRequestManager and the -1 fetch trigger. It reads a non-zero
	 * arg2 as an error and shows msg.obj as a toast if it is a String. Otherwise it branches on
	 * msg.what.
	 */
	static class AssistantHandler extends Handler{
		
		private WeakReference<JaldeDorAssistentFragment> mOuterRef;
		
		public AssistantHandler(JaldeDorAssistentFragment outer)
		{
			mOuterRef= new WeakReference<JaldeDorAssistentFragment>(outer);
		}
		@Override
		public void handleMessage(Message msg){
			JaldeDorAssistentFragment outer=mOuterRef.get();
			if (outer == null)
			{
				return;
			}
			// Every message dismisses the dialog. In case -1 the dialog is shown again after a new
			// request is sent, so it stays up until that reply arrives.
			outer.mWaitingDialog.dismiss();
			int resultCode = msg.arg2;
			if (resultCode != 0)
			{
				String errorMsg = null;
				if (msg.obj instanceof String)
				{
					errorMsg = (String) msg.obj;
				}
				CommonUtils.showToast(outer.m_Activity,errorMsg);
			} else
			{
				switch (msg.what)
				{
					case -1:
						if (outer.m_ContentView != null)
						{
							outer.mUserInfoRequestManager.requestGetHealthAssistantInfo(
									outer.mUserInfoManager.readCurrentJaldeDorIDFromSp(), null);
							outer.mWaitingDialog
									.show();
						}
					
						
						break;	
					//助理信息请求成功
					case 30601:
						// The request manager stores the fetched assistant in UserInfoManager, and
						// this case reads it from there before redrawing. A pending edit is
						// applied and saved again by updateUI.
						outer.mHealthAssistant=outer.mUserInfoManager.getHealthAssistant();
						outer.updateUI();
						break;
					//获取助理信息失败
					case 30602:
						CommonUtils.showToast(outer.m_Activity,"请求助理信息失败");
						break;
					//保存助理信息成功
					case 31401:
						CommonUtils.showToast(outer.m_Activity,"保存健康助理信息成功");
						break;
					//保存助理信息失败
					case 31402:
						CommonUtils.showToast(outer.m_Activity,"请求保存助理信息失败");
						break;
					case 33401:
						// After an avatar reply, the assistant is reloaded from UserInfoManager
						// and the view redrawn so the new photo URL is shown.
						outer.mHealthAssistant=outer.mUserInfoManager.getHealthAssistant();
						if (outer.mHealthAssistant!=null)
						{
							LogUtil.d(TAG, "the assistant avatar url is: "+outer.mHealthAssistant.getPhoto());
						}
						outer.updateUI();
						break;
					case 33402:	
						CommonUtils.showToast(outer.m_Activity,"请求上传助理头像失败");
						break;
					default:
						break;
				}
			}
		
		}
	}
	/**
	 * Sets every field to null so the fragment holds no views, managers or handlers. LoadResources
	 * and updateFragment must run again before the fragment is used.
	 */
	private void release(){
		m_ContentView=null;
		mAvatarEditCahcePath=null;
		mUserInfoRequestManager=null;
		mUserInfoManager=null;
		mWaitingDialog=null;
		mIvBack=null;
		mTvTitle=null;
		mRlAssistentAvatar=null;
		mIvAssistentAvatar=null;
		mRlAssistentName=null;
		mEtAssistentName=null;
		mRlAssistentCallMe=null;
		mEtAssistentCallMe=null;
		mHealthAssistant=null;
		mAssistantNameValue=null;
		mCallMeValue=null;
		mHandler=null;
		mUploadAvatarHandler=null;
		mLastFragmentTag=null;
		mEditedContent=null;
		mItem=null;
		mAvatar=null;
		
	}
	/**
	 * Gets the upload result from mSyncListener as what = HTTP-style code and obj = response body.
	 * Only a 200 whose parsed body has code 0 and a non-null result replaces mHealthAssistant and
	 * redraws. Any other message leaves the view as it is.
	 */
	static class UploadAvatarHandler extends Handler
	{
		private WeakReference<JaldeDorAssistentFragment> mOuterRef;

		public UploadAvatarHandler(JaldeDorAssistentFragment aOuterRef)
		{
			mOuterRef = new WeakReference<JaldeDorAssistentFragment>(aOuterRef);
		}

		@Override
		public void handleMessage(Message msg)
		{
			JaldeDorAssistentFragment outter = mOuterRef.get();
			if (outter != null)
			{
				switch (msg.what)
				{
					case 200:
						if (msg.obj != null)
						{
							// 上传头像成功，更新助理信息
							ResultBean<?> resultBean = JsonTool.getObject(
									(String) msg.obj, ResultBean.class);
							if (resultBean != null)
							{
								// A 200 transport status can still hold an application error, so
								// the code inside the body must also be 0.
								int resultCode = (int) resultBean.getCode();
								if (resultCode == 0)
								{
									Object resultObj = resultBean.getResult();
									if (resultObj != null)
									{
										outter.mHealthAssistant = JsonTool.getObject(JsonTool.createJsonStr(resultObj), HealthAssistant.class);
										if (outter.mHealthAssistant!=null)
										{
											LogUtil.d(TAG, "the assistant avatar url is: "+outter.mHealthAssistant.getPhoto());
										}
										outter.updateUI();
									}
								}
							}
						}
						break;
					default:
						break;
				}
			}
		}
	
	
	}
}
