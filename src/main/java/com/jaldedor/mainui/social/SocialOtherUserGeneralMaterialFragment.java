/*
 * Shows another user's profile and sends friend, model, letter and dynamic-shield requests through
 * the shared JaldeDorSocialManager singleton. LoadResources builds the views and routes clicks to
 * onClick. updateFragment installs a GeneralMaterialHandler on the manager. AnimationFinished
 * posts message 0, and the handler answers it by requesting the current friend's social info.
 * Reply 73901 then makes updateUI read the info cached in the manager. Replies to the action
 * requests come back through the same handler as toasts or label changes. GoBack and several
 * navigation paths clear the manager's handler so later replies no longer reach this fragment.
 */
package com.jaldedor.mainui.social;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.account.serverdata.UserActive;
import com.jaldedor.m.social.UserSocialInfoDto;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.network.BitmapCacheManager;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWheelGeography;

import java.lang.ref.WeakReference;

/**
 * Shows another user's general profile and offers friend, model, letter and dynamic-shield
 * actions. Data and replies come through the JaldeDorSocialManager handler.
 */
public class SocialOtherUserGeneralMaterialFragment extends JaldeDorBaseFragment implements View.OnClickListener {
	
	private ImageView mTitleLeft;
	private TextView mTitleText;
	private View mTitleRight;
	
	private NetworkImageView mUserIcon;
	private TextView mUserAchieve;
	private TextView mUserNickName;
	private TextView mUserJaldeDorID;
	private TextView mUserGender;
	private TextView mUserAge;
	private TextView mUserAddress;
	private TextView mUserHealthDeclaration;
	private TextView mUserTags;
	private TextView mUserHealthExponent;
	private TextView mUserPatternsCount;
	private TextView mUserFansCount;
	private TextView mUserFriendCount;
	
	private View mAddAsFirend;
	private View mAddAsPattern;
	private View mSendPersonalLetter;
	private View mShieldDynamic;
	private TextView mShieldDynamicText;
	private View mUserDynamic;
	private View mUserMaterial;
	
	/**
	 * Created in updateFragment and null until then, so updateFragment must run before
	 * AnimationFinished posts to it.
	 */
	private GeneralMaterialHandler mHandler;
	
	/**
	 * Used only as the parent for inflation with attachToRoot false, so the layout params resolve
	 * but this class never attaches the view itself.
	 */
	private ViewGroup mParent;
	
	@Override
	public void LoadResources(ViewGroup aParent) {
		// Must be stored before initView, because the inflate call reads it.
		mParent = aParent;
		initView();
	}

	private void initView() {
		m_ContentView = m_Inflater.inflate(R.layout.social_user_material, mParent, false);
		// 标题左边
		mTitleLeft = (ImageView) m_ContentView.findViewById(R.id.id_dynamic_state_page_title_left);
		mTitleLeft.setImageResource(R.drawable.icon_top_back);
		View mTitleBackParent = (View) m_ContentView.findViewById(R.id.id_dynamic_state_page_title_left_parent);
		mTitleBackParent.setOnClickListener(this);
		
		// A ViewStub is replaced by its layout once inflated, so a later lookup returns null;
		// mTitleText then stays null, which is why updateUI checks it before use.
		ViewStub titleStub = (ViewStub) m_ContentView.findViewById(R.id.id_dynamic_state_page_title_text_title_viewstub);
		if (titleStub != null) {
			mTitleText = (TextView) titleStub.inflate();
		}
		// 标题右边
		final ViewStub stub = (ViewStub) m_ContentView.findViewById(R.id.id_dynamic_state_page_title_right_group_viewstub);
		if (stub != null) {
			mTitleRight = stub.inflate();
		}
		mTitleRight.setOnClickListener(this);
		
		// icon
		mUserIcon = (NetworkImageView) m_ContentView.findViewById(R.id.iv_id_personal_jaldedor_info_Avatar);
		
		mUserAchieve = (TextView) m_ContentView.findViewById(R.id.social_material_title);
		mUserNickName = (TextView) m_ContentView.findViewById(R.id.social_material_title_nickname);
		mUserJaldeDorID = (TextView) m_ContentView.findViewById(R.id.social_material_ID);
		mUserGender = (TextView) m_ContentView.findViewById(R.id.social_material_sex);
		mUserAge = (TextView) m_ContentView.findViewById(R.id.social_material_age);
		// Age is hidden from the start, and updateUI never fills it.
		mUserAge.setVisibility(View.GONE);
		mUserAddress = (TextView) m_ContentView.findViewById(R.id.social_material_address);
		mUserHealthDeclaration = (TextView) m_ContentView.findViewById(R.id.social_material_declaration);
		mUserTags = (TextView) m_ContentView.findViewById(R.id.social_material_lable);
		mUserHealthExponent = (TextView) m_ContentView.findViewById(R.id.id_health_exponent);
		mUserPatternsCount = (TextView) m_ContentView.findViewById(R.id.id_user_example_count);
		mUserFansCount = (TextView) m_ContentView.findViewById(R.id.id_user_fans_count);
		mUserFriendCount = (TextView) m_ContentView.findViewById(R.id.id_user_friend_count);
		
		// The four action buttons and the two tabs below all send their clicks to onClick, which
		// dispatches on the view id.
		mAddAsFirend = m_ContentView.findViewById(R.id.social_operation_1);
		mAddAsFirend.setOnClickListener(this);
		mAddAsPattern = m_ContentView.findViewById(R.id.social_operation_2);
		mAddAsPattern.setOnClickListener(this);
		mSendPersonalLetter = m_ContentView.findViewById(R.id.social_operation_3);
		mSendPersonalLetter.setOnClickListener(this);
		mShieldDynamic = m_ContentView.findViewById(R.id.social_operation_4);
		mShieldDynamic.setOnClickListener(this);
		mShieldDynamicText = (TextView) m_ContentView.findViewById(R.id.social_operation_Shield);
		
		mUserDynamic = m_ContentView.findViewById(R.id.social_TA_dynamic);
		mUserDynamic.setOnClickListener(this);
		mUserMaterial = m_ContentView.findViewById(R.id.social_TA_material);
		mUserMaterial.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 加为好友
		case R.id.social_operation_1:
			// Takes no arguments, unlike the other requests here, which pass
			// getCurrentSocialFriendUserID explicitly.
			JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForAddFriend();
			break;
		// 加为榜样
		case R.id.social_operation_2:
			JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForFollowModel(JaldeDorSocialManager.GetInstance(m_Activity).getCurrentSocialFriendUserID());
			break;
		// 发送私信
		case R.id.social_operation_3:{
			// "lastfragment" carries the ordinal of the current fragment tag so the letter screen
			// can return here; this path leaves the manager's handler in place.
			Bundle bundle = new Bundle();
			int fragmentTagIndex = m_ViewManager.GetCurrentFragmentTag().ordinal();
			bundle.putInt("lastfragment", fragmentTagIndex);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_PERSONAL_LETTER_CONTENT_FRAGMENT, 
					false, bundle, true);
		}
			break;
		// 屏蔽动态
		case R.id.social_operation_4:{
			// The label text is the only record of the subscription state here. The branch is
			// picked by comparing the label with the social_shield_dynamic_string resource, so
			// that resource must equal the literal "屏蔽动态" that updateUI and the handler write.
			if (this.getString(R.string.social_shield_dynamic_string).equals(mShieldDynamicText.getText().toString())) {
				// The name falls back on null only: nickname, then remark name, then ID, and ""
				// when there is no user. For example, a null nickname and remark "A1" give "A1",
				// but an empty nickname "" is kept as is.
				User user = JaldeDorSocialManager.GetInstance(m_Activity).getFriendUser();
				String userName = "";
				if (user != null){
					userName = user.getNickName();
					if (userName == null) {
						userName = user.getRemarkName();
					}
					if (userName == null) {
						userName = user.getJaldeDorID();
					}
				}
				String title = String.format(this.getString(R.string.social_user_material_dynamic_dialog_shield_title_string), 
						userName);
				// Builds a text-and-buttons confirmation dialog whose title names the user; the
				// two button labels are the no and yes strings.
				final JaldeDorWaitingDialog clearAlert = new JaldeDorWaitingDialog(m_Activity, 
						JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn, 
						getString(R.string.social_user_material_dynamic_dialog_shield_string),
						title,
						0, 
						getString(R.string.no_string), null, getString(R.string.yes_string));
				clearAlert.setOnClickListener(new JaldeDorWaitingDialog.WaitDialogOnClickListener() {

					@Override
					public void OnClick(int type, int eventId) {
						// Only type 2 sends the unsubscribe request; the dialog is hidden after
						// every type, including 1 and unknown ones.
						switch (type) {
						case 1:
							break;
						case 2:
							JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForUnsubscribeFriendDynamic(
									JaldeDorSocialManager.GetInstance(m_Activity).getCurrentSocialFriendUserID());
							break;
						default:
							break;
						}
						clearAlert.hide();
					}
				});
				clearAlert.show();
			} else {
				// Mirrors the branch above with the receive-dynamic texts and, on type 2, the
				// subscribe request instead.
				User user = JaldeDorSocialManager.GetInstance(m_Activity).getFriendUser();
				String userName = "";
				if (user != null){
					userName = user.getNickName();
					if (userName == null) {
						userName = user.getRemarkName();
					}
					if (userName == null) {
						userName = user.getJaldeDorID();
					}
				}
				String title = String.format(this.getString(R.string.social_user_material_dynamic_dialog_receive_title_string), 
						userName);
				final JaldeDorWaitingDialog clearAlert = new JaldeDorWaitingDialog(m_Activity, 
						JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn, 
						getString(R.string.social_user_material_dynamic_dialog_receive_string),
						title,
						0, 
						getString(R.string.no_string), null, getString(R.string.yes_string));
				clearAlert.setOnClickListener(new JaldeDorWaitingDialog.WaitDialogOnClickListener() {

					@Override
					public void OnClick(int type, int eventId) {
						switch (type) {
						case 1:
							break;
						case 2:
							JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForSubscribeFriendDynamic(
									JaldeDorSocialManager.GetInstance(m_Activity).getCurrentSocialFriendUserID());
							break;
						default:
							break;
						}
						clearAlert.hide();
					}
				});
				clearAlert.show();
			}
		}
			break;
		case R.id.id_dynamic_state_page_title_left_parent:{
			m_ViewManager.GoBack();
		}
			break;
		case R.id.id_dynamic_state_page_title_right_group:{
			// Opens the account edit screen on its "remarkname" item with the remark title. The
			// handler is cleared first so that social replies arriving during the edit do not
			// update this fragment.
			Bundle bundle = new Bundle();
			bundle.putString("item", "remarkname");
			int index = m_ViewManager.GetCurrentFragmentTag().ordinal();
			bundle.putInt("lastfragment", index);
			bundle.putString("fragmenttitle", m_Activity.getString(R.string.social_remark_string));
			JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_EDIT_CONTENT_FRAGMENT, 
					false, bundle, true);
		}
			break;
		case R.id.social_TA_dynamic:{
			// Copies the remark name into the manager before leaving, so the next screen can read
			// it; if no info is cached, the previous value stays.
			UserSocialInfoDto friendSocialInfo = JaldeDorSocialManager.GetInstance(m_Activity).getFirendGeneralSocialInfo();
			if (friendSocialInfo != null) {
				JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(friendSocialInfo.getRemarkName());
			}
			Bundle bundle = new Bundle();
			int index = m_ViewManager.GetCurrentFragmentTag().ordinal();
			bundle.putInt("lastfragment", index);
			JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
			// The next fragment reads this dynamic type from the manager; 1 is set before the
			// change so it is in place when that fragment loads.
			JaldeDorSocialManager.GetInstance(m_Activity).setCurrentDynamicType(1);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_USER_DYNAMIC_FRAGMENT, 
					false, bundle, true);
		}
			break;
		case R.id.social_TA_material:{
			UserSocialInfoDto friendSocialInfo = JaldeDorSocialManager.GetInstance(m_Activity).getFirendGeneralSocialInfo();
			if (friendSocialInfo != null) {
				JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(friendSocialInfo.getRemarkName());
			}
			Bundle bundle = new Bundle();
			int index = m_ViewManager.GetCurrentFragmentTag().ordinal();
			bundle.putInt("lastfragment", index);
			JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
			// Same hand-off as the dynamic tab, but it sets the material type and opens the
			// other-user material fragment.
			JaldeDorSocialManager.GetInstance(m_Activity).setCurrentMarerialType(1);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_MARERIAL_FRAGMENT, 
					false, bundle, true);
		}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 更新界面
	 */
	public void updateUI(){
		// Does nothing before LoadResources has built the view, or when the manager has no cached
		// info yet.
		if (m_ContentView != null) {
			UserSocialInfoDto friendSocialInfo = JaldeDorSocialManager.GetInstance(m_Activity).getFirendGeneralSocialInfo();
			if (friendSocialInfo != null) {
				// A subscription flag of 0 offers "接收动态" (receive); any other value offers "屏蔽动态"
				// (shield). onClick then reads this label back to decide which request to confirm.
				mShieldDynamicText.setText(friendSocialInfo.getSubscriptionDynamic() == 0 ? "接收动态" : "屏蔽动态");
				User user = friendSocialInfo.getFriendUser();
				if (user != null){
					// icon
					mUserIcon.setImageUrl(Urls.PERMISSIONS_BASIC_URL + "/" + user.getPhoto(), 
							BitmapCacheManager.getInstance().getImageLoaderBaseOnDisk());
					// achieve
					String achieve = user.getPreNickName();
					// The prefix line is hidden when empty and shown again otherwise, so a reused
					// view does not keep stale text.
					if (TextUtils.isEmpty(achieve)) {
						mUserAchieve.setVisibility(View.GONE);
					} else {
						mUserAchieve.setVisibility(View.VISIBLE);
						mUserAchieve.setText(achieve);
					}
					// nick
					String nick = friendSocialInfo.getRemarkName();
					if (TextUtils.isEmpty(nick)) {
						nick = user.getNickName();
					}
					if (TextUtils.isEmpty(nick)) {
						nick = user.getJaldeDorID();
					}
					mUserNickName.setText(TextUtils.isEmpty(nick) ? "" : nick);
					if (mTitleText != null) {
						mTitleText.setText(TextUtils.isEmpty(nick) ? "" : nick);
					}
					// ID
					String jaldedorID = user.getJaldeDorID();
					mUserJaldeDorID.setText(TextUtils.isEmpty(jaldedorID) ? "" : jaldedorID);
					// sex
					Integer sex = user.getSex();
					// Null shows "~", 0 shows "女", and any other value, such as 1 or 2, shows "男".
					String gender = "~";
					if (sex == null) {
						gender = "~";
					} else if (sex.intValue() == 0) {
						gender = "女";
					} else{
						gender = "男";
					}
					mUserGender.setText(gender);
					// Area
					String residenceText = "";
					String address = user.getUserArea();
					if (address != null) {
						// An all-digit area is treated as a city code and shown as the city name
						// from the geography table. Other text is shown unchanged, and a null area
						// shows "".
						if (TextUtils.isDigitsOnly(address)) {
							residenceText = JaldeDorWheelGeography.JaldeDorCitys.getInstance(m_Activity).getCityCnNameByCityCode(address);
						} else {
							residenceText = address;
						}
					}
					mUserAddress.setText(residenceText);
					// HealthDeclaration
					String declaration = user.getHealthDeclaration();
					mUserHealthDeclaration.setText(TextUtils.isEmpty(declaration) ? "" : declaration);
					
					// tag
					String tags = user.getTag();
					mUserTags.setText(TextUtils.isEmpty(tags) ? "" : tags);
					
					// The four counters are only rewritten when activity data exists; otherwise
					// they keep whatever text they had.
					UserActive ua = user.getUserActive();
					if (ua != null) {
						Double healthExponent = ua.getPersonalHealthIndex();
						// intValue truncates, so an index of 87.9 shows "87"; null shows "0".
						mUserHealthExponent.setText(String.valueOf(healthExponent == null ? 0 : healthExponent.intValue()));
						
						Integer patternNum = ua.getModelNum();
						mUserPatternsCount.setText(String.valueOf(patternNum == null ? 0 : patternNum.intValue()));
						
						Long fans = ua.getFansNum();
						// Long counts are narrowed with intValue before display.
						mUserFansCount.setText(String.valueOf(fans == null ? 0 : fans.intValue()));
						
						Long friend = ua.getFriendsNum();
						mUserFriendCount.setText(String.valueOf(friend == null ? 0 : friend.intValue()));
					}
				}
				
			}
		}
	}

	@Override
	public boolean GoBack() {
		// Clears the handler so replies still pending in the manager are not delivered after
		// leaving.
		JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// Each update builds a new handler and replaces whatever handler the manager held, so only
		// the latest one receives replies.
		mHandler = new GeneralMaterialHandler(this);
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

	@Override
	public void AnimationFinished() {
		// Starts the data load only after the enter animation, through message 0 on the handler.
		mHandler.sendEmptyMessage(0);
	}
	
	/**
	 * Static, and holds the fragment through a WeakReference, so messages queued on the Handler do
	 * not keep the fragment alive.
	 */
	static class GeneralMaterialHandler extends Handler {
		private WeakReference<SocialOtherUserGeneralMaterialFragment> mOuterRef;
		
		public GeneralMaterialHandler(SocialOtherUserGeneralMaterialFragment outer) {
			mOuterRef = new WeakReference<SocialOtherUserGeneralMaterialFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg) {
			SocialOtherUserGeneralMaterialFragment outer = mOuterRef.get();
			// If the fragment has been collected, the message is dropped.
			if (outer == null) {
				return;
			}
			// A non-zero arg2 is handled as an error before msg.what is checked, so any message
			// with it only shows a toast. msg.obj is the toast text when it is a String; otherwise
			// null is passed.
			if (msg.arg2 != 0){
				String errorMsg = null;
				if (msg.obj instanceof String) {
					errorMsg = (String) msg.obj;
				}
				CommonUtils.showToast(outer.m_Activity, errorMsg);
				return;
			}
			switch (msg.what) {
			// Posted by AnimationFinished; it asks the manager for the social info of the current
			// friend user ID.
			case 0:
				JaldeDorSocialManager.GetInstance(outer.m_Activity).sendRequestForGetUserSocialInfo(
						JaldeDorSocialManager.GetInstance(outer.m_Activity).getCurrentSocialFriendUserID());
				break;
			// The info request has completed, so updateUI can read the cached info from the
			// manager.
			case 73901:{
				outer.updateUI();
			}
				break;
			case 73902:{
				CommonUtils.showToast(outer.m_Activity, "请求用户社交信息失败");
			}
				break;
			case 72101:{
				CommonUtils.showToast(outer.m_Activity, "添加好友申请成功");
			}
				break;
			case 72102:{
				// 93801003: 此人已在好友列表中
				if (msg.arg1 == 93801003) {
					CommonUtils.showToast(outer.m_Activity, "此人已经是好友");
				} else {
					CommonUtils.showToast(outer.m_Activity, "添加好友申请失败");
				}
			}
				break;
			case 73701:{
				CommonUtils.showToast(outer.m_Activity, "订阅好友动态成功");
				// The label is set to match the new state, so the next click on the shield button
				// offers the opposite action.
				outer.mShieldDynamicText.setText("屏蔽动态");
			}
				break;
			case 73702:{
				CommonUtils.showToast(outer.m_Activity, "订阅好友动态失败");
			}
				break;
			case 73801:{
				CommonUtils.showToast(outer.m_Activity, "屏蔽好友动态成功");
				// After shielding succeeds, the label switches to the receive text, which the next
				// click compares against.
				outer.mShieldDynamicText.setText("接收动态");
			}
				break;
			case 73802:{
				CommonUtils.showToast(outer.m_Activity, "屏蔽好友动态失败");
			}
				break;
			case 74001:{
				CommonUtils.showToast(outer.m_Activity, "添加榜样成功");
			}
				break;
			case 74002:{
				// Any detail in msg.obj is added with toString after the fixed failure text; a
				// null obj adds nothing.
				String errorMsg = "";
				if (msg.obj != null) {
					errorMsg = msg.obj.toString();
				}
				CommonUtils.showToast(outer.m_Activity, "添加榜样失败. " + errorMsg);
			}
				break;
				default:
					break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Adds nothing beyond the base class; the handler is not cleared here.
		super.onDestroy();
	}
	
	/**
	 * Nulls the view references so they can be collected. Afterwards updateUI, onClick and handler
	 * replies need LoadResources to rebuild them; mShieldDynamicText is not among the fields
	 * cleared.
	 */
	private void release(){
		mTitleLeft = null;
		mTitleText = null;
		mTitleRight = null;
		
		mUserIcon = null;
		mUserAchieve = null;
		mUserNickName = null;
		mUserJaldeDorID = null;
		mUserGender = null;
		mUserAge = null;
		mUserAddress = null;
		mUserHealthDeclaration = null;
		mUserTags = null;
		mUserHealthExponent = null;
		mUserPatternsCount = null;
		mUserFansCount = null;
		mUserFriendCount = null;
		
		mAddAsFirend = null;
		mAddAsPattern = null;
		mSendPersonalLetter = null;
		mShieldDynamic = null;
		mUserDynamic = null;
		mUserMaterial = null;
	}
}
