/*
 * Lets the user edit one text value: a health declaration, a nickname, a friend's remark name, or
 * any other content passed in the arguments bundle. updateFragment stores the bundle and registers
 * a handler with the social manager. Later, updateUI runs (after the show animation, or on handler
 * message 0) and loads the current value, picks the weighted length limit and attaches the text
 * watcher. The watcher rejects inserted text that is not Latin letters or CJK ideographs and trims
 * text past the limit. Saving writes to the user being edited, sends a remark change request and
 * waits for the handler's reply, or hands the text back to the previous fragment in a bundle.
 */
package com.jaldedor.mainui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JaldeDorEditContentFragment extends JaldeDorBaseFragment implements OnClickListener{

	public static final String TAG = JaldeDorEditContentFragment.class.getName();
	
	private ImageView mIvBack;
	private TextView mTvTitle;
	private TextView mTvTitleRight;
	private EditText mEdInput;
	private ImageView mBtnDelete;
	
	private String mItem;
	/**
	 * Weighted limit as measured by getStringLenth, not a char count; updateUI sets it to 60 for a
	 * declaration and 12 for a name.
	 */
	private int mMaxInputLength = 12;
	
	private TextWatcher mTextWatcher = null;
	
	private ViewGroup mRootParent;
	
	/**
	 * Receives the social manager's replies, including the remark-change result that saveBack
	 * waits for before leaving.
	 */
	private EditContentHandler mHandler;
	/**
	 * Index from the bundle's "lastfragment" entry, used to go back to the caller when a remark
	 * change fails.
	 */
	private FragmentTag mLastFragmentTag;
	
	@Override
	public void LoadResources(ViewGroup parent) {
		mRootParent = parent;
		init();
	}
	
	public void init() {
		mMaxInputLength = 12;
		// The watcher is built here but only attached at the end of updateUI, so the value loaded
		// there is not validated or trimmed.
		mTextWatcher = new TextWatcher() {
			
			private int editStart;
	        private int editEnd;
	        
	        // Number of characters inserted by the last pure insertion; afterTextChanged deletes
	        // that many before the cursor when they are invalid.
	        private int mCount;
	        // Offset where the last change began; trimming never deletes at or before it, so only
	        // the new input is removed.
	        private int mStart;
	        private boolean mValid = true;
	        
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	        }
	        
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	            mStart = start;
	            // before == 0 means nothing was replaced, so s[start, start+count) is exactly the
	            // inserted text, and it is checked as one whole string.
	            if (before == 0) {
	            	mCount = count;
	            	String addStr = s.subSequence(start, start + count).toString();
	            	mValid = isValidChar(addStr);
	            	
	            	if (!mValid) {
	            		CommonUtils.showToast(m_Activity, "只能输入中文字符或英文字符.");
	            	}
	            } else {
	            	//删除或替换时不沿用上一次输入的校验结果
	            	mValid = true;
	            }
	        }
	        
	        @Override
	        public void afterTextChanged(Editable s) {
	        	editStart = mEdInput.getSelectionStart();
	            editEnd = mEdInput.getSelectionEnd();
	        	// Detached while deleting, because s.delete would otherwise call this watcher
	        	// again from inside itself.
	        	mEdInput.removeTextChangedListener(mTextWatcher);
	        	if (mValid) {
	        		// This drops the just-entered characters before the cursor until the text fits. With a
	        		// limit of 12, typing 中 after 11 Latin letters weighs 13, so the 中 is removed.
	        		while (getStringLenth(s.toString()) > mMaxInputLength && editStart > mStart) {
	        			s.delete(editStart - 1, editEnd);
	        			editStart--;
	        			editEnd--;
	        		}
	        		mEdInput.setSelection(editStart);
	        		mEdInput.addTextChangedListener(mTextWatcher);
	        	} else {
	        		// Removes the rejected insertion, which ends at the cursor: pasting "a1" with
	        		// the cursor ending at 5 gives mCount 2 and deletes [3, 5).
	        		s.delete(editStart - mCount, editEnd);
	        		mEdInput.addTextChangedListener(mTextWatcher);
	        	}
	        }
		};
		
		// Inflated without attaching to the parent (false), then given MATCH_PARENT in both
		// directions to fill the container.
		m_ContentView = m_Inflater.inflate(R.layout.account_user_edit_content_view, mRootParent, false);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);
		
		//找到标题视图的各个控件
		mIvBack = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
		View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		mTvTitleRight = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_right);
		if (null != mTvTitleRight) {
			mTvTitleRight.setVisibility(View.VISIBLE);
			mTvTitleRight.setText(m_Activity.getString(R.string.string_save));
			mTvTitleRight.setOnClickListener(this);
		}
		
		mEdInput = (EditText) m_ContentView.findViewById(R.id.et_id_edit_content_value);
		if (null != mEdInput) {
			//设置默认内容占位符
			if (mBundle != null) {
				String strhint = mBundle.getString("contentdefvalue");
				mEdInput.setHint(strhint);
			}
			
			mEdInput.setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						mBtnDelete.setVisibility(View.VISIBLE);
					} else {
						mBtnDelete.setVisibility(View.GONE);
					}
				}
			});
		}
		
		mBtnDelete = (ImageView) m_ContentView.findViewById(R.id.iv_id_delete);
		mBtnDelete.setOnClickListener(this);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		// Any "content" in the bundle is put into the field on every resume.
		if (mBundle != null) {
			String strcontent = mBundle.getString("content");
			if (strcontent != null) {
				mEdInput.setText(strcontent);
			}
		}
		
		super.onResume();
	}



	private void updateUI(Bundle bundle) {
		if (bundle != null) {
			//更新title显示
			if (mTvTitle != null) {
				String title = bundle.getString("fragmenttitle");
				mTvTitle.setText(title);
			}
			
			//更新lastfragmenttag
			int tagIndex = bundle.getInt("lastfragment");
			// The int is the ordinal of a FragmentTag, so it must lie within 0 to values().length
			// - 1.
			mLastFragmentTag = FragmentTag.values()[tagIndex];
			
			//更新内容,根据不同item显示
			if (mEdInput != null) {
				mItem = bundle.getString("item");
				LayoutParams lp = (LayoutParams) mEdInput.getLayoutParams();
				
				if ("declaration".equals(mItem)) {
					// Converts dp to pixels: on a screen with density 2.0, 168 dp gives a height
					// of 336 px.
					lp.height = (int) (168.0f * m_Activity.getResources().getDisplayMetrics().density);
					mEdInput.setLayoutParams(lp);
					mMaxInputLength = 60;
					String text = UserInfoManager.getInstance(m_Activity).getEdittingUser().getHealthDeclaration() == null ? "" : UserInfoManager.getInstance(m_Activity).getEdittingUser().getHealthDeclaration();
					mEdInput.setText(text);
					
				} else if ("nickname".equals(mItem)) {
					lp.height = (int) (50.0f * m_Activity.getResources().getDisplayMetrics().density);
					mEdInput.setLayoutParams(lp);
					mMaxInputLength = 12;
					String text = UserInfoManager.getInstance(m_Activity).getEdittingUser().getNickName() == null ? "" : UserInfoManager.getInstance(m_Activity).getEdittingUser().getNickName();
					mEdInput.setText(text);
					
				} else if ("remarkname".equals(mItem)) {
					lp.height = (int) (50.0f * m_Activity.getResources().getDisplayMetrics().density);
					mEdInput.setLayoutParams(lp);
					mMaxInputLength = 12;
					User user = JaldeDorSocialManager.GetInstance(m_Activity).getFriendUser();
					String remarkName = "";
					if (null != user) {
						remarkName = user.getRemarkName();
					}
					String remarkText = remarkName == null ? "" : remarkName;
					mEdInput.setText(remarkText);
					
				} else {
					String strcontent = bundle.getString("content");
					mEdInput.setText(strcontent);
				}
			}
			
			//设置默认的光标位置
			mEdInput.setSelection(mEdInput.length());
			
			mEdInput.addTextChangedListener(mTextWatcher);
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean GoBack(){
		CommonUtils.hideSoftInput(m_Activity, m_ContentView);
		if (null != mEdInput) {
			mEdInput.removeTextChangedListener(mTextWatcher);
		}
		
		// Returns false after hiding the keyboard and detaching the watcher.
		return false;
	}
	
	private void saveBack() {
		CommonUtils.hideSoftInput(m_Activity, m_ContentView);
		Bundle bundle = new Bundle();
		bundle.putString("item", mItem);
		
		if (null != mEdInput) {
			mEdInput.removeTextChangedListener(mTextWatcher);
			if ("declaration".equals(mItem)) {
				//修改内存中的用户信息。
				UserInfoManager.getInstance(m_Activity).getEdittingUser().setHealthDeclaration(mEdInput.getText().toString());
					
			} else if ("nickname".equals(mItem)) {
				//修改内存中的用户信息。
				UserInfoManager.getInstance(m_Activity).getEdittingUser().setNickName(mEdInput.getText().toString());
				
			} else if ("remarkname".equals(mItem)) {
				User user = JaldeDorSocialManager.GetInstance(m_Activity).getFriendUser();
				if (null != user) {
					String remark = mEdInput.getText().toString();
					user.setRemarkName(remark);
					// Only the local user object is updated before the request is sent; the screen
					// stays open until EditContentHandler gets 73601 or 73602.
					JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForModifyFriendRemark(user.getUserID(), remark);
				
					//返回的处理在EditContentHandler中，所以在这里return
					return;	
				}
			} else {
				String strcontent = mEdInput.getText().toString();
				// Empty input falls back to the bundle's "contentdefvalue", the same string shown
				// as the hint.
				if (strcontent.isEmpty() && mBundle != null) {
					strcontent = mBundle.getString("contentdefvalue");
				}
				
				//将需要修改的值通过bundle值返回。
				bundle.putString("content", strcontent);
				// Only the generic-content case returns a bundle to the previous fragment; the
				// other cases change shared user objects in place.
				m_ViewManager.SetLastFragmentBundle(bundle);
			}
		}
		
		m_ViewManager.GoBack();
	}
	
	@Override
	public void updateFragment(Bundle bundle) {
		// A new handler replaces whatever the social manager held before, so its replies now come
		// to this fragment.
		mHandler = new EditContentHandler(this);
		JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(mHandler);
		
		mBundle = bundle;
	}

	@Override
	public void hideFragment() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.tv_id_account_title_right:
			saveBack();
			break;
		case R.id.iv_id_delete:
			// Clearing the text is a deletion (before > 0), so it passes the watcher with mValid
			// true and nothing is trimmed.
			mEdInput.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * 计算string的有效长度，中文算2个字符，英文算一个字符
	 * @param text
	 * @return
	 */
	private int getStringLenth(String text) {
		// Counts each char on its own: any char whose default-charset encoding has more than one
		// byte weighs 2, others weigh 1. For "ab中" the total is 1 + 1 + 2 = 4.
		int length = 0;
		int count = text.length();
		
		for (int i = 0; i < count; ++i) {
			char c = text.charAt(i);
			String temp = String.valueOf(c);
			byte[] charbyte = temp.getBytes();
			if (charbyte.length > 1) {
				System.out.println("中文");
				length += 2;
			} else {
				System.out.println("英文");
				length++;
			}
		}
		return length;
	}
	
	/**
	 * 判断输入的字符是否有效
	 * @param text
	 * @return
	 */
	private boolean isValidChar(String text) {
		boolean flag = false;
		try {
			// The whole string must match, so mixed input such as "a1" fails, and so does an empty
			// string because + needs at least one char.
			String check = "[a-zA-Z\\u4e00-\\u9fa5]+";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(text);
			flag = matcher.matches();
		} catch (Exception e) {
		}
		
		return flag;
	}

	@Override
	public void onFragmentShow() {
	}
	
	@Override
	public void onFragmentHide() {
	}
	
	@Override
	public void AnimationFinished() {
		updateUI(mBundle);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void releaseMember() {
		// Drops the references to views and state so they no longer point at the inflated layout.
		m_ContentView = null;
		mIvBack = null;
		mTvTitle = null;
		mTvTitleRight = null;
		mEdInput = null;
		mBtnDelete = null;
		mLastFragmentTag = null;
		mItem = null;
		mTextWatcher = null;
		mRootParent = null;
	}
	
	public static class EditContentHandler extends Handler {
		/**
		 * A weak reference, so a queued message cannot keep the fragment alive; messages that
		 * arrive after it is collected are dropped.
		 */
		private WeakReference<JaldeDorEditContentFragment> mOuterRef;
		
		public EditContentHandler(JaldeDorEditContentFragment outer) {
			mOuterRef = new WeakReference<JaldeDorEditContentFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg) {
			JaldeDorEditContentFragment outer = mOuterRef.get();
			if (null != outer) {
				// A nonzero arg2 marks an error: its obj is shown as a toast when it is a String,
				// and what is not looked at.
				if (msg.arg2 != 0) {
					String errorMsg = null;
					if (msg.obj instanceof String) {
						errorMsg = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);
				} else {
					switch (msg.what) {
					case 73601:
						/** 响应修改好友备注名的请求成功，可以直接返回，暂不刷新好友页 */
						outer.m_ViewManager.GoBack();
						break;
						
					case 73602:
						/** 响应修改好友备注名的请求失败，弹框显示，然后返回好友界面 */
						String errorMsg = "";
						if (msg.obj != null) {
							errorMsg = msg.obj.toString();
						}
						CommonUtils.showToast(outer.m_Activity, "修改备注名失败. " + errorMsg);
						// Goes back to the fragment recorded in mLastFragmentTag.
						outer.m_ViewManager.ChangeFragment(outer.mLastFragmentTag, false, null, true);
						break;
						
					case 0:
						//更改到相应界面的同时界面初始化
						outer.updateUI(outer.mBundle);
						break;

					default:
						break;
					}
				}
			}
		}
	}
}
