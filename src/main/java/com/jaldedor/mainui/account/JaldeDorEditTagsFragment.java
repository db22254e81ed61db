/*
 * Lets the user edit the editing User's comma-separated tags through an input box with an add
 * button, a grid of added tags and a paged grid of system-default suggestions. updateFragment must
 * run before LoadResources, because init ends in onFragmentShow, which reads the UserInfoManager
 * set in updateFragment. Picking a suggestion or adding typed text animates a copy from its source
 * to a placeholder at the end of the added grid. When the animation ends, the placeholder becomes
 * the real tag and the grid's tags are written back to the User. A text watcher limits input to
 * letters and Chinese characters within a weighted length, and going back or a save-success
 * message writes the tags to the User and detaches the handler.
 */
package com.jaldedor.mainui.account;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.LogUtil;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.main.JaldeDorApplication;
import com.jaldedor.mainui.JaldeDorBaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JaldeDorEditTagsFragment extends JaldeDorBaseFragment implements TagsGrid.OnTagsItemClickListener, View.OnClickListener {
	// 定义标签
	private final static String TAG = JaldeDorEditTagsFragment.class.getName();
	/*子组件*/
	private ImageView mIvBackView;
	private TextView mTvTitleView;
	//用户输入添加标签的控件
	private EditText mEdInputView ;
	//用户添加一个用户自定义标签的控件
	private     Button mBtnAddTagView;
	//用户已经添加的标签
	private      TagsGrid mTgAddedView;
	//点击切换一批可选标签的控件
	private    TextView mTvClickChangeView;
	//提供用户点击添加标签的组件
	private      TagsGrid mTgClickAddView;
	//滚动视图
	private ScrollView mScrollView;
	/**
	 * Limit in weighted units from getStringLenth, so it admits ten ASCII letters or five Chinese
	 * characters.
	 */
	private  int mMaxInputLength = 10 ;
	private UserInfoRequestManager mUserInfoRequestManager ;
	private UserInfoManager mUserInfoManager ;
	// 用户正在编辑的User实例
	private User mEditingUser ;
	private EditTagsHandler mHandler;
	private  TextWatcher mTextWatcher;
	/**
	 * Page size of the suggestion grid; mShowTagFirstIndex only ever advances by this amount or
	 * resets to 0.
	 */
	private final int ShowCount = 10;
	private  int mShowTagFirstIndex = 0; 
	/**
	 * Last result of splitting the User's tag string on commas; it is left unchanged when that
	 * string is null and may hold empty entries, which the added grid skips.
	 */
	private String[] mUserTagsString;
	private List<String> mUserSysDefaultTagList;
	private ViewGroup mRootParent ;
	
	/**
	 * 获取字符串的长度，英文字符的字节数为1，中文字符的字节数为2
	 */
	private int getStringLenth(String aString){
		int vCount = 0;
		int vLenth = aString.length();
		// Each char counts 2 if its default-charset encoding takes more than one byte, else 1;
		// e.g. "ab中" gives 1 + 1 + 2 = 4.
		for (int i = 0; i < vLenth; i++) {
			char c = aString.charAt(i);
			String str = String.valueOf(c);
			byte[] bs = str.getBytes();
			if(bs.length > 1){
				System.out.println("中文");
				vCount += 2;
			}else{
				System.out.println("英文");
				vCount += 1;
			}
		}
		return vCount ;
	}
	/**
	 * true表示有效字符串
	 */
	private boolean isValidChar(String aChar){
		boolean vRet = false ;
		try{
			String check = "[a-zA-Z\\u4e00-\\u9fa5]+";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(aChar);
			vRet = matcher.matches();
		}catch(Exception e){
			
		}
		return vRet ;
	}
	@Override
	public void LoadResources(ViewGroup aParent) {
		mRootParent = aParent ;
		init();
	}

	/**
	 * 初始化子页面
	 *
	 */
	public void init(){
			// Validates only insertions in onTextChanged, then repairs the text in
			// afterTextChanged while the watcher is removed, so its own deletions don't re-enter
			// it.
			mTextWatcher = new TextWatcher() {
			private boolean mValid = true;
			private int mCount;
			private int editStart ;
			private int editEnd;
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
					mValid = true;
					// before == 0 means text was inserted without replacing any, and mCount keeps
					// the inserted length for afterTextChanged; replacements and deletions leave
					// mValid true.
					if(before == 0 ){
						mCount = count;
						String vAddStr = s.subSequence(start, start + count).toString();
						mValid = isValidChar(vAddStr);
						if(!mValid){
							CommonUtils.showToast(m_Activity, "只能输入中文字符或英文字符.");
						}
					}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				editStart = mEdInputView.getSelectionStart();
				editEnd = mEdInputView.getSelectionEnd();
				mEdInputView.removeTextChangedListener(mTextWatcher);
				if(mValid ){
					// Deletes the char just before the cursor until the weighted length fits; e.g.
					// "abcdefghij" (10) plus 中 typed at the end gives 12, and one deletion removes
					// the 中 to return to 10.
					while (getStringLenth(s.toString()) > mMaxInputLength) {
						s.delete(editStart-1, editEnd);
						editStart--;
						editEnd--;
					}
					mEdInputView.setSelection(editStart);
					mEdInputView.addTextChangedListener(mTextWatcher);
				}else{
					// Removes the whole rejected insertion, which ends at the cursor and is mCount
					// chars long.
					s.delete(editStart - mCount, editEnd);
					mEdInputView.addTextChangedListener(mTextWatcher);
				}
			}
		};
		
		// attachToRoot is false; the view is kept in m_ContentView with the match-parent params
		// set below.
		m_ContentView = m_Inflater.inflate(R.layout.account_user_personal_info_edit_tags_view, mRootParent,false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);
		mScrollView = (ScrollView) m_ContentView.findViewById(R.id.sv_id_personal_info_edit_tags_scroll);
		mIvBackView = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
		mTvTitleView = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		if(mTvTitleView != null){mTvTitleView.setText(m_Activity.getResources().getString(R.string.complement_user_label));}
		mEdInputView = (EditText) m_ContentView.findViewById(R.id.et_id_personal_info_edit_tags_add);
		mBtnAddTagView = (Button) m_ContentView.findViewById(R.id.btn_id_personal_info_edit_tags_add);
		mTgAddedView = (TagsGrid) m_ContentView.findViewById(R.id.tg_id_personal_info_edit_tags_added);
		mTgAddedView.setOnDeleteListener(new TagsGrid.OnDeleteListener() {
			
			@Override
			public void clickDelete(View v) {
				// Deleting an added tag removes its view and re-enables the same text in the
				// suggestion grid, so it can be picked again.
				mTgAddedView.removeView(v);
				if(v instanceof TagsGrid.TagsItem){
					TagsGrid.TagsItem tv = (TagsGrid.TagsItem) v;
					mTgClickAddView.setEnabled(tv.getText(),true);		
				}
			}
		});
		mTvClickChangeView = (TextView) m_ContentView.findViewById(R.id.tv_id_personal_info_edit_tags_click_change);
		mTgClickAddView = (TagsGrid) m_ContentView.findViewById(R.id.tg_id_personal_info_edit_tags_click_add);
		mTvClickChangeView.setOnClickListener(this);
		mTgAddedView.setOnTagItemClickListener(this);
		mTgClickAddView.setOnTagItemClickListener(this);
		mBtnAddTagView.setOnClickListener(this);
		View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		// Fills both grids from UserInfoManager, which is only assigned in updateFragment, so that
		// call must come first.
		onFragmentShow();
	}
	
	private void updateUserTagArray(){
		if(mEditingUser != null){
			String vtag = mEditingUser.getTag();
			if(vtag != null){
				// e.g. "run,,read" splits into run, an empty entry and read, and updateUI skips
				// the empty one.
				mUserTagsString = vtag.split(",");
			}
		}
	}
	//更新已添加标签和点击添加标签的组件
	private void updateUI(Bundle aBundle){
		if(mTgAddedView != null && mEditingUser != null){
			updateUserTagArray();
			mTgAddedView.clear();
			if(mUserTagsString != null){
				for (int i = 0; i < mUserTagsString.length; i++) {
					String string = mUserTagsString[i];
					if(!"".equals(string)){
						mTgAddedView.addTag(string);
					}
				}
			}
		}
		// Runs even when no User is loaded, so the suggestions still show.
		updateClickAddTagGrid();
		if(mEdInputView != null ){
			mEdInputView.setText("");
			// The input is cleared before the watcher is added, so the clearing itself is not
			// validated.
			mEdInputView.addTextChangedListener(mTextWatcher);
		}
	}
	//更新点击添加标签组件
	private void updateClickAddTagGrid(){
		if(mTgClickAddView != null){
			mTgClickAddView.clear();
			if(mUserSysDefaultTagList != null){
				int vTerminalIndex;
				// Shows the window [mShowTagFirstIndex, min(first + ShowCount, size)); e.g. with
				// 23 tags and first = 20 it shows indices 20 to 22.
				if(mShowTagFirstIndex + ShowCount  < mUserSysDefaultTagList.size()){
					vTerminalIndex = mShowTagFirstIndex + ShowCount ;
				}else{
					vTerminalIndex = mUserSysDefaultTagList.size();
				}
				for (int i = mShowTagFirstIndex; i <  vTerminalIndex; i++) {
					String string = mUserSysDefaultTagList.get(i);
					if(!"".equals(string)){
						// Each suggestion is added together with the User's current tag array.
						mTgClickAddView.addTag(string,mUserTagsString);
					}
				}
			}
		}
	}
	@Override
	public boolean GoBack() {
		CommonUtils.hideSoftInput(m_Activity, m_ContentView);
		if(mEdInputView != null ){
			mEdInputView.removeTextChangedListener(mTextWatcher);
		}
		// The added grid's tags replace the User's tag string before leaving.
		if(mEditingUser != null){
			mEditingUser.setTag(mTgAddedView.getTags());
		}
		mUserInfoRequestManager.setHandler(null);
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// Registers a fresh handler with the shared request manager and keeps the managers and
		// bundle for init and onFragmentShow.
		mHandler = new EditTagsHandler(this);
		mUserInfoRequestManager =  UserInfoRequestManager.getInstance(m_Activity);
		mUserInfoRequestManager.setHandler(mHandler);
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);
		mBundle = aBundle ;
	}

	@Override
	public void hideFragment() {
		
	}

	@Override
	public void onTagItemClick(View parent,View view,int position,String text) {
		int vParentId = parent.getId();
		if(vParentId == R.id.tg_id_personal_info_edit_tags_click_add){
			// A suggestion only moves when the added grid is not full; otherwise a toast is shown.
			if(!mTgAddedView.isAchieveMaxCount()){
				// Snapshot of the clicked item that flies across; the real tag is added only when
				// the animation ends.
				final View moveView = getView(view);
				
				if(moveView != null){
					TextView vTextView = (TextView) view.findViewById(R.id.tv_id_tag_item_tag_text);
					final int[] positionStart = new int[2];
					vTextView.getLocationInWindow(positionStart);
						//增加一个临时标签
					mTgAddedView.addTempTagAtLast();
					// Waits 50 ms so the placeholder has been laid out before its window position
					// is read as the animation target.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							int[] positionEnd = new int[2];
							try {
								mTgAddedView.getLastItem().getLocationInWindow(positionEnd);
								MoveAnim(moveView, positionStart, positionEnd,text);
							} catch (Exception e) {
							}		
						}
					}, 50);
				}
				// The picked suggestion is disabled at once, not after the animation; deleting the
				// tag from the added grid re-enables it.
				if(view instanceof TagsGrid.TagsItem){
					TagsGrid.TagsItem tv = (TagsGrid.TagsItem) view;
					mTgClickAddView.setEnabled(tv.getText(), false);
				}
			}else{
				Toast.makeText(getActivity(), JaldeDorApplication.getContext().getResources().getString(R.string.string_overfivetags), Toast.LENGTH_SHORT).show();
			}
			
		}else if(vParentId == R.id.tg_id_personal_info_edit_tags_added){
			// A click inside the added grid syncs the User's tag string and the cached array from
			// the grid.
			mEditingUser.setTag(mTgAddedView.getTags());
			updateUserTagArray();
		}
	}
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.tv_id_personal_info_edit_tags_click_change:
			if(mUserSysDefaultTagList != null){
				int vCount = mUserSysDefaultTagList.size();
				// Advances one page and wraps to the start; e.g. with 23 tags the first index goes
				// 0, 10, 20, then back to 0, since 30 is not below 23.
				if(mShowTagFirstIndex + ShowCount < vCount){
					mShowTagFirstIndex += ShowCount;
				}else{
					mShowTagFirstIndex = 0;
				}
				updateClickAddTagGrid();
			}
			break;
		case R.id.btn_id_personal_info_edit_tags_add:
			String text = mEdInputView.getText().toString();
			// Empty input adds nothing; non-empty text flies as a plain TextView from the input
			// box to a placeholder, like a picked suggestion.
			if(text.length() != 0){
				final View moveView_1 = getView(text);
				if(moveView_1 != null){
					final int[] positionStart = new int[2];
					mEdInputView.getLocationInWindow(positionStart);
					//增加一个临时标签
					mTgAddedView.addTempTagAtLast();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								int positionEnd[] = new int[2];
								mTgAddedView.getLastItem().getLocationInWindow(positionEnd);
								MoveAnim(moveView_1, positionStart, positionEnd,
										text);
							} catch (Exception e) {

							}
						}
					}, 50);
				}
			}
			break;
		}
	}

	private void MoveAnim(View moveView, int[] startLocation,
			int[] endLocation, String tags) {
		// 得到开始的位置
		int[] valueLocation = new int[2];
		// Location of the snapshot view itself, used as its margins inside the overlay.
		moveView.getLocationInWindow(valueLocation);

		// Overlay layout added to the window's decor view, so the snapshot is drawn over the
		// fragment's layout.
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView,
				valueLocation);
		// Moves from the source's window position to the placeholder's over 300 ms, with the
		// offsets applied relative to the snapshot's placed position.
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		mTranslateAnimation.setDuration(300);
		// 动画集合
		AnimationSet vMoveAnimationSet = new AnimationSet(true);
		// The snapshot does not stay at the end position, and onAnimationEnd removes it.
		vMoveAnimationSet.setFillAfter(false);
		vMoveAnimationSet.addAnimation(mTranslateAnimation);
		mMoveView.startAnimation(vMoveAnimationSet);
		vMoveAnimationSet.setAnimationListener(new  Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				// Posted, as this runs while the decor view draws its children.
				final ViewGroup vDecorView = (ViewGroup) m_Activity.getWindow().getDecorView();
				vDecorView.post(new Runnable() {
					@Override
					public void run() {
						vDecorView.removeView(moveViewGroup);
					}
				});
				// Swaps the placeholder for the real tag, then writes the grid's tags to the User
				// and splits them again.
				mTgAddedView.removeTempTag();
				mTgAddedView.addTag(tags);
				mEditingUser.setTag(mTgAddedView.getTags());
				updateUserTagArray();
			}
		});
	}

	/**
	 * 创建移动的组件
	 */
	private View getMoveView(ViewGroup viewGroup, View view,
			int[] valueLocation) {
		int x = valueLocation[0];
		int y = valueLocation[1];
		// Attaches the snapshot to the overlay and places it with left and top margins equal to
		// the given window position.
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	private ViewGroup getMoveViewGroup() {
		// 创建动态的布局
		ViewGroup moveViewGroup = (ViewGroup) m_Activity.getWindow()
				.getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(m_Activity);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// Each call adds a new full-size layout to the decor view, which MoveAnim removes when its
		// animation ends.
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}


	private ImageView getView(View view) {
		// Rebuilds the item's drawing cache and makes a Bitmap from it while caching is enabled,
		// then turns caching back off.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(m_Activity);
		iv.setImageBitmap(cache);
		return iv;
	}
	
	private TextView getView(String tags) {

		TextView tv = new TextView(m_Activity);
		tv.setText(tags);
		return tv;
	}

	@Override
	public void onFragmentShow() {
		// Reloads the suggestions and the editing User from the manager each time the fragment
		// shows, then redraws and scrolls to the top.
		mUserSysDefaultTagList = 	mUserInfoManager.getUserSysDefaultTagList();
		mEditingUser = mUserInfoManager.getEdittingUser();
		updateUI(mBundle);
		if(mScrollView != null){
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
	 * Drops this fragment's references to its views, managers, data, watcher and handler.
	 */
	private void release() {
		this.m_ContentView = null;
		this.mUserInfoRequestManager = null;
		this.mUserInfoManager = null;
		this.mIvBackView = null;
		this.mTvTitleView = null;
		this.mEdInputView = null;
		this.mBtnAddTagView = null;
		this.mTgAddedView = null;
		this.mTvClickChangeView = null;
		this.mTgClickAddView = null;
		this.mScrollView = null;
		this.mEditingUser = null;
		this.mHandler = null;
		this.mTextWatcher = null;
		this.mUserTagsString = null;
		this.mUserSysDefaultTagList = null;
		this.mRootParent = null ;
	}

	static class EditTagsHandler extends Handler{
		/**
		 * Holds the fragment weakly so a queued message does not keep it alive; messages that
		 * arrive after it is collected are ignored.
		 */
		private WeakReference<JaldeDorEditTagsFragment> mOuterRef;
		public EditTagsHandler(JaldeDorEditTagsFragment aOuter){
			mOuterRef = new WeakReference<JaldeDorEditTagsFragment>(aOuter);
		}
		@Override
		public void handleMessage(Message msg) {
			JaldeDorEditTagsFragment vOuter = mOuterRef.get();
			if(vOuter != null){
			// A non-zero arg2 marks an error: the text in obj, if it is a String, is toasted and
			// what is not examined.
			if(msg.arg2 != 0){
				String vErrorMsg = null;
				if(msg.obj instanceof String){
					vErrorMsg = (String) msg.obj;
				}
				CommonUtils.showToast(vOuter.m_Activity, vErrorMsg);
				return;
			}
				switch (msg.what) {
					// 保存标签成功
					case 31901:
						LogUtil.d(TAG,"请求保存标签成功");
						CommonUtils.hideSoftInput(vOuter.m_Activity, vOuter.m_ContentView);
						if(vOuter.mEdInputView != null ){
							vOuter.mEdInputView.removeTextChangedListener(vOuter.mTextWatcher);
						}
						// Creates a User when none is loaded, so the grid's tags can still be put
						// in the bundle under "userinfokey" for the personal-info fragment.
						if(vOuter.mEditingUser == null){
							vOuter.mEditingUser = new User();
						}
						Bundle mBundle = new Bundle();
						vOuter.mEditingUser.setTag(vOuter.mTgAddedView.getTags());
						mBundle.putSerializable("userinfokey", vOuter.mEditingUser);
						vOuter.mUserInfoRequestManager.setHandler(null);
						vOuter.m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_PERSONAL_INFO_FRAGMENT, false, mBundle ,true);
						break;
					case 31902:
						int vErrorCode = msg.arg1;
						String vErrorMsg = null;
						if(msg.obj instanceof String){
							vErrorMsg = (String) msg.obj;
						}
						
						// Shows the String carried in obj, with arg1 read as an error code.
						CommonUtils.showToast(vOuter.m_Activity, vErrorMsg);
						break;
				}
			}
		}
	}

}
