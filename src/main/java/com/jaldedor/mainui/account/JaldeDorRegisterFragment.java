/*
 * Builds and runs the account registration screen. LoadResources inflates the layout and wires the
 * listeners, updateFragment attaches a RegisterHandler to the shared UserInfoRequestManager, and
 * onResume refills the form from UserInfoManager's register caches so entries survive leaving and
 * returning. Gender and birth date come from dialogs, and both password fields copy every edit
 * into those caches. The register button validates the form before calling requestRegisterUser.
 * The reply arrives as a Message to RegisterHandler, which on success saves the account and moves
 * to the base-info screen; each exit path first clears the handler on the request manager.
 */
package com.jaldedor.mainui.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.LogUtil;
import com.norterio.utils.TimeUtil;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.GenderSelectDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWheelDate;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as the click listener for every tappable view it wires. updateFragment must run before
 * any click that reaches mUserInfoRequestManager, because that field is null until then.
 */
public class JaldeDorRegisterFragment extends JaldeDorBaseFragment implements View.OnClickListener{
	
	private static final String TAG = JaldeDorRegisterFragment.class.getName();
	
	
	/**
	 * Created anew on each updateFragment call and registered with the request manager; it holds
	 * this fragment only through a weak reference.
	 */
	private RegisterHandler mHandler;
	
	private UserInfoManager mUserInfoManager;
	private UserInfoRequestManager mUserInfoRequestManager;
	
	private JaldeDorWaitingDialog mWaitingDialog;
	
	//Head
	private ImageView mIvBack;
	private TextView mTvTitle;
	//Gender
	private RelativeLayout mRlGender;
	private TextView	   mTvGender;
	
	//Birth Date
	private RelativeLayout mRlBirthDate;
	private TextView	   mTvBirthDate;
	/**
	 * Birth date text as shown on screen, in the unpadded year-month-day form built by the date
	 * dialog or read back from the cache.
	 */
	private String mstrDate = null;
    /**
     * Parsed form of mstrDate that is sent with the register request; stays null if no date was
     * chosen or restored.
     */
    private Date mBirthDate;
    /**
     * 1 for the "男" choice, 0 for any other choice, -1 until a gender is picked or restored;
     * validation checks the gender label text rather than this value.
     */
    private int mGender = -1;
	//Password
	private EditText mEDJaldedorPassword;
	private EditText mEDJaldedorVerifyPassword;
	
	//Register button
	private Button mRegisterBtn;
	
	// Notice text line1
	private TextView mNoticeTextLine1;

	//Already have an account? Go to login!
	private TextView mGoLogin;
	  //选择框的背景
    private ImageView mCBAgree ;
	//hide and show fragment
	private ViewGroup mRootParent;
	// the password will be registered.
	private String password; 
	@Override
	public void LoadResources(ViewGroup aParent) {
		mRootParent = aParent;
		// attachToRoot is false, so the view only takes the parent's layout params and is not
		// added to it here.
		m_ContentView = m_Inflater.inflate(R.layout.account_user_register_account_view, mRootParent, false);
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, null, null, null, 0, null, null, null);
		mIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
		mTvTitle = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		String title = m_Activity.getResources().getString(R.string.account_register);
		mTvTitle.setText(title);
		
		mRlGender = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_register_account_gender);
		mTvGender = (TextView)m_ContentView.findViewById(R.id.tv_id_register_account_gender_item);
		
		mRlBirthDate = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_register_account_birth_date);
		mTvBirthDate = (TextView)m_ContentView.findViewById(R.id.tv_id_register_account_birth_date_item);
		
		mEDJaldedorPassword = (EditText)m_ContentView.findViewById(R.id.rl_id_register_account_password);
		// Each edit is copied into the UserInfoManager cache so onResume can put the text back
		// after the screen is left and re-entered, for example after visiting the user agreement.
		mEDJaldedorPassword.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String pass = s.toString();
				UserInfoManager.getInstance(m_Activity).setRegisterPassCache(pass);
			}
		});
		mEDJaldedorVerifyPassword = (EditText)m_ContentView.findViewById(R.id.rl_id_register_account_password_verify);
		// Same mirroring for the confirmation field, into its own separate cache.
		mEDJaldedorVerifyPassword.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				String pass = s.toString();
				UserInfoManager.getInstance(m_Activity).setRegisterVerifyPassCache(pass);
			}
		});
		
		
		mRegisterBtn = (Button)m_ContentView.findViewById(R.id.bt_id_register_account_register);
		
		mNoticeTextLine1 = (TextView)m_ContentView.findViewById(R.id.tv_id_register_account_notice_line1);
		String noticeLine1 = mNoticeTextLine1.getText().toString();
		SpannableStringBuilder spanableInfo = new SpannableStringBuilder(
				noticeLine1);
		// The clickable span covers fixed character offsets 7 through 16 of the layout's notice
		// text, so it is tied to that text's wording; text shorter than 17 characters makes
		// setSpan throw IndexOutOfBoundsException.
		spanableInfo.setSpan(new ProtocolClickable(), 7, 17,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		  ForegroundColorSpan span_fore = new ForegroundColorSpan(Color.WHITE);
          spanableInfo.setSpan(span_fore, 0, noticeLine1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		  mNoticeTextLine1.setText(spanableInfo);
		  // Without LinkMovementMethod the TextView would not pass taps on to ProtocolClickable.
		  mNoticeTextLine1.setMovementMethod(LinkMovementMethod.getInstance());
		
		mGoLogin = (TextView)m_ContentView.findViewById(R.id.tv_id_register_account_go_login);
		
		mCBAgree = (ImageView)m_ContentView.findViewById(R.id.cb_id_register_account_agree);
		mCBAgree.setOnClickListener(this);
		// The agreement box starts ticked; its selected state stands in for a checkbox and is the
		// consent flag the register click checks.
		mCBAgree.setSelected(true);
		mRegisterBtn.setEnabled(true);
		
		
		// The click target is the larger parent view of the back arrow, so mIvBack itself gets no
		// listener.
		View mIvBackParent = (View)m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mRegisterBtn.setOnClickListener(this);
		mRlGender.setOnClickListener(this);
		mRlBirthDate.setOnClickListener(this);
		mGoLogin.setOnClickListener(this);
	}
	 
	 /**
	  * Opens the user-instructions screen when the linked part of the notice is tapped, and draws
	  * that part blue and underlined.
	  */
	 class ProtocolClickable extends ClickableSpan {

	   public void onClick(View widget) {
	    	LogUtil.d(TAG,"protocol clicked..");
	    	// Clears the request manager's handler before navigating away, as every exit path in
	    	// this class does.
	    	mUserInfoRequestManager.setHandler(null);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SETTING_USERINSTRUCTIONS, false, null, true);
	    }

	    @Override
	    public void updateDrawState(TextPaint ds) {
	     ds.setColor(Color.argb(0xFF, 0, 0, 0xFF));
	     ds.setUnderlineText(true);
	    }
	   }

	/**
	 * The back-key path only clears the request manager's handler and does no navigation itself.
	 */
	@Override
	public boolean GoBack() {
		LogUtil.d("Goback to LOGINRAGMENT...");
		mUserInfoRequestManager.setHandler(null);
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_id_account_title_back_parent:
				LogUtil.d("Goback to LOGINRAGMENT...");
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_LOGIN_FRAGMENT, true, null, true);
				break;
			case R.id.rl_id_register_account_gender:
				// The dialog reports a label, which is shown as-is, cached, and mapped to the
				// numeric code: "男" gives 1, anything else gives 0.
				GenderSelectDialog dlg = new GenderSelectDialog(m_Activity,new GenderSelectDialog.OnGenderSelectListener(){
					@Override
					public void onSelected(String value) {
						mTvGender.setText(value);
						UserInfoManager.getInstance(m_Activity).setRegisterGenderCache(value);
						if("男".equals(value))
						{
						    mGender = 1;
						}else
						{
						    mGender = 0;
						}
						
					}
				});
				dlg.show();
				
				break;
			case R.id.rl_id_register_account_birth_date:
				// The current label seeds the wheel, so reopening starts from the chosen date;
				// selectable years run from 1900 to the current year.
				String dateInit = mTvBirthDate.getText().toString();
				JaldeDorWheelDate DateDlg = new JaldeDorWheelDate(m_Activity, 1900, TimeUtil.GetCurrentYear(), new JaldeDorWheelDate.OnDateTimeSetListener(){
					@Override
					public void onDateTimeSet(int year, int monthOfYear,int dayOfMonth) {
						// Month and day are not zero-padded, so 1990, 3, 7 becomes "1990-3-7"; the
						// same string goes to the label, the cache and the date parser.
						String date = String.format(Locale.getDefault(), "%d-%d-%d",
								year, monthOfYear, dayOfMonth);
						mstrDate = date;
						UserInfoManager.getInstance(m_Activity).setRegisterBirthCache(mstrDate);
						
						mTvBirthDate.setText(date);
						
						mBirthDate = TimeUtil.parseFormatString2Date(date);
						int byear = year;
	                    int bmonth = monthOfYear;
	                    int bday = dayOfMonth;
	                    LogUtil.d("the restore birth day is : " + byear + "-" + bmonth + "-" + bday );
					}
				},true);
				
				DateDlg.setInitDate(dateInit);
				
				DateDlg.show();
				
				break;
			case R.id.cb_id_register_account_agree:
				// Only toggles consent; the register button stays enabled either way and consent
				// is checked when it is clicked.
				mCBAgree.setSelected(!mCBAgree.isSelected());
				break;
			case R.id.bt_id_register_account_register:
				// Checks run in order: gender, birth date, password, confirmation, then match. The
				// first failure shows a toast and returns before any request is sent.
				if(mCBAgree.isSelected())
				{
					String gender = mTvGender.getText().toString().trim();
					
					
					// A label still holding its placeholder text counts as no choice made.
					if(TextUtils.isEmpty(gender) || "性别".equals(gender))
					{
						CommonUtils.showToast(m_Activity, "请选择性别");
						return;
					}
					
					String birthday = mTvBirthDate.getText().toString().trim();
					if(TextUtils.isEmpty(birthday) || "出生日期".equals(birthday))
					{
						CommonUtils.showToast(m_Activity, "请设置出生日期");
						return;
					}
					
					// Trimmed before both the emptiness check and the comparison, and kept in the
					// field so the handler saves the same value after success.
					password = mEDJaldedorPassword.getText().toString().trim();
					if(TextUtils.isEmpty(password))
					{
						CommonUtils.showToast(m_Activity, "请输入密码");
						return;
					}
					String verifyPassword = mEDJaldedorVerifyPassword.getText().toString().trim();
					if(TextUtils.isEmpty(verifyPassword))
					{
						CommonUtils.showToast(m_Activity, "请再次输入密码");
						return;
					}
					if(!verifyPassword.equals(password))
					{
						CommonUtils.showToast(m_Activity, getString(R.string.account_register_pswdif_alert));
						return;
					}
					
					// The waiting dialog stays up until RegisterHandler receives a reply and
					// dismisses it.
					mWaitingDialog.show();
					mUserInfoRequestManager.requestRegisterUser(password, mGender, mBirthDate,null);
					
				}else
				{
					CommonUtils.showToast(m_Activity, "您须同意《犀鸟健康用户协议》方可注册");
				}
				
				break;
			case R.id.tv_id_register_account_go_login:
				LogUtil.d("Goback to LOGINRAGMENT...");
				mUserInfoRequestManager.setHandler(null);
				m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_LOGIN_FRAGMENT, true, null, true);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Restores gender only when the cache holds one of the two known labels, then the birth date
	 * if cached, then each password field when its cache is non-empty.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		//Gender
		if("男".equals(UserInfoManager.getInstance(m_Activity).getRegisterGenderCache()))
		{
			mGender = 1;
			mTvGender.setText("男");
		}
		else if("女".equals(UserInfoManager.getInstance(m_Activity).getRegisterGenderCache()))
		{
			mGender = 0;
			mTvGender.setText("女");
		}
		//Birth Date
		mstrDate = UserInfoManager.getInstance(m_Activity).getRegisterBirthCache();
		if(mstrDate != null)
		{
			mTvBirthDate.setText(mstrDate);
			// The cached string is parsed again so mBirthDate matches the restored label.
			mBirthDate = TimeUtil.parseFormatString2Date(mstrDate);
		}
		
		String pass = UserInfoManager.getInstance(m_Activity).getRegisterPassCache();
		if(!TextUtils.isEmpty(pass))
		{
			mEDJaldedorPassword.setText(pass);
		}
		String passVerify = UserInfoManager.getInstance(m_Activity).getRegisterVerifyPassCache();
		if(!TextUtils.isEmpty(passVerify))
		{
			mEDJaldedorVerifyPassword.setText(passVerify);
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
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void AnimationFinished() {

	}

	 /**
	  * Processes messages on the thread whose Looper was current when it was built. The weak
	  * reference lets the fragment be collected while a request is pending, in which case the
	  * message is ignored.
	  */
	 static class RegisterHandler extends Handler {
		    //Inner class declared as static to avoid causing getting leaked
		    private WeakReference<JaldeDorRegisterFragment> mOuterRef;

		    public RegisterHandler(JaldeDorRegisterFragment outer) {
		        //WeakReference,getting leaked
		        mOuterRef = new WeakReference<JaldeDorRegisterFragment>(outer);
		    }

		    @Override
		    public void handleMessage(Message msg) {
		        JaldeDorRegisterFragment outer = mOuterRef.get();
		        String resultMsg = null;
		        if (outer != null) {
		            outer.mWaitingDialog.dismiss();
					// A nonzero arg2 is handled as an error whatever msg.what holds, and the
					// String in obj is shown as a toast.
					if (msg.arg2 != 0) {
						if (msg.obj instanceof String) {
							resultMsg = (String) msg.obj;
						}
						CommonUtils.showToast(outer.m_Activity, resultMsg);
					} else {
		                switch (msg.what) {
		                    // register request succeeded
		                    case 31201:
		                    {
		                    	//write account info to sp's
			                    User user = outer.mUserInfoManager.getCurrentUser();
			                    // If there is no current user, jaldedorID stays null and the bundle
			                    // carries a null ID.
			                    String jaldedorID = null;
			                    // The ID, password and remember-password flag are saved only when
			                    // a current user exists; the flag is always written as true after
			                    // registering.
			                    if(user != null)
			                    {
			                    	//Write user jaldedor to sp's as current login account.
	                                jaldedorID = user.getJaldeDorID();
	                                outer.mUserInfoManager.writeCurrentAccount2Sp(jaldedorID);
	
	                                //store the password into manager
	                                outer.mUserInfoManager.writeCurrentUserPassword2Sp(jaldedorID,
	                                        outer.password);
	                                boolean isRemember = true;
	                                outer.mUserInfoManager.writeUserRememberPasswordFlag2Sp(jaldedorID, isRemember);
			                    }
			                    // The new ID is passed to the base-info screen under the key
			                    // "JaldeDorID", or null if there was no current user.
			                    Bundle bundle = new Bundle();
			                    bundle.putString("JaldeDorID", jaldedorID);
			                    outer.mUserInfoRequestManager.setHandler(null);
	                            outer.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_REGISTERBASEINFO_FRAGMENT, false, bundle, true);
		                    }
		                        break;
		                    // register request failed
		                    case 31202:
		                    	outer.showFailedMsg(msg);
		                        break;
		                    default:
		                        break;
		                }
		            }
		        }
		    }
	 }
	 
	 @SuppressWarnings("unused")
	private void showFailedMsg(Message msg) {
		 	int errorCode = msg.arg1;
			String resultMsg = null;
			if (msg.obj instanceof String) {
				resultMsg = (String) msg.obj;
			}
			CommonUtils.showToast(m_Activity, resultMsg);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	private void release() {
		m_ContentView = null;
		mHandler = null;
		mUserInfoManager = null;
		mUserInfoRequestManager = null;
		mWaitingDialog = null;
		mstrDate = null;
		mBirthDate = null;
		mIvBack = null;
		mTvTitle = null;
		mRlGender = null;
		mTvGender  = null;;
		mRlBirthDate = null;
		mTvBirthDate = null;
		mEDJaldedorPassword = null;
		mEDJaldedorVerifyPassword = null;
		mRegisterBtn = null;
		mNoticeTextLine1 = null;
		mGoLogin = null;
		password = null;
		mRootParent = null;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// Creates the handler and fetches both managers that the click and message paths
		// dereference, so it must run before user interaction. Each call registers a new handler,
		// replacing whatever the request manager held.
		mHandler = new RegisterHandler(this);
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		mUserInfoRequestManager.setHandler(mHandler);
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);
	}

	

}
