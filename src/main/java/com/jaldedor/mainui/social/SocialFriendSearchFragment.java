/*
 * Drives a friend-search screen: a locally stored, pinyin-sorted search history that filters as
 * the user types, and a paged server result list shown once a search succeeds. LoadResources wires
 * every view and reads the history file, updateFragment registers a weak-referenced handler with
 * JaldeDorSocialManager, and that handler switches between the history panel and the results when
 * responses arrive. Searches from the keyboard, the search icon or a history tap all record the
 * text in history, build the shared condition field and request the first page. Load-more requests
 * reuse that same condition. The history list is written back to JSON in onDestroy.
 */
package com.jaldedor.mainui.social;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.FileUtil;
import com.norterio.utils.JsonTool;
import com.jaldedor.R;
import com.jaldedor.common.Condition;
import com.jaldedor.common.FilterCondition;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.User;
import com.jaldedor.m.social.JaldeDorSocialManager;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.mainui.social.adapter.SocialFriendListBaseAdapter;
import com.jaldedor.mainui.social.adapter.SocialFriendSearchListSortAdapter;
import com.jaldedor.mainui.social.adapter.SocialFriendSearchResultListAdapter;
import com.jaldedor.widget.JaldeDorBaseList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SocialFriendSearchFragment extends JaldeDorBaseFragment implements View.OnClickListener
{
    /**
     * Codes compared with msg.what in SocialFriendSearchHandler: the 2000xx pair answers a
     * first-page search, the 2010xx pair a load-more request.
     */
    public static final int RESPONSE_GET_SEARCH_USER_LIST_SUCCESS = 200001;
    public static final int RESPONSE_GET_SEARCH_USER_LIST_FAILED = 200002;
    
    public static final int RESPONSE_GET_SEARCH_USER_LIST_MORE_SUCCESS = 201001;
    public static final int RESPONSE_GET_SEARCH_USER_LIST_MORE_FAILED = 201002;
    
	/**
	 * Created fresh in every updateFragment call and registered with the social manager; GoBack
	 * and the result-item click unregister it by passing null.
	 */
	private SocialFriendSearchHandler mHandler = null;
    
    private EditText mSearchText;
    private ImageView mSearchButton;
    
    private ListView mSearchHistoryList;
    private TextView mClearHistory;
    
    private JaldeDorBaseList mSearchResultList;
    private TextView mSearchResultNullView;
    
    private ImageView mTitleBack;
    private TextView mTitleRight;
    
    private String mHistoryFilePath;		//历史记录保存路径
	private String mHistoryFile;			//历史记录保存文件名
	
	/**
	 * In-memory search history, loaded by filledData and saved in onDestroy. filledData never
	 * returns null, so after LoadResources this list exists even when no file was found.
	 */
	private List<SocialFriendSearchModel> SourceDataList;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	
	private SocialFriendSearchListSortAdapter mHistoryListAdapter;
	private SocialFriendSearchResultListAdapter mSearchResultListAdapter;
	
	private LinearLayout mSearchHistoryListParent;
	/**
	 * Must run before any other method here, since every view field, the history path and
	 * SourceDataList are first assigned in this method.
	 */
	@Override
	public void LoadResources(ViewGroup aParent)
	{
		// History is kept under the current user's config path, so each account reads and writes
		// its own searchhistory.json.
		mHistoryFilePath = UserInfoManager.getInstance(m_Activity).getCurrentUserConfigPath(UserInfoManager.currentJaldeDorID());
		mHistoryFile = "searchhistory.json";
		
		//实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		
		m_ContentView = m_Inflater.inflate(R.layout.social_search_friend_view, aParent, false);
		// 焦点变化时让根视图重新获取焦点
		m_ContentView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            // Any focus change on the root view makes the root focusable and pulls focus back onto
            // it.
            public void onFocusChange(View v, boolean hasFocus)
            {
            	m_ContentView.setFocusable(true);
            	m_ContentView.setFocusableInTouchMode(true);
            	m_ContentView.requestFocus();
            }
        });
		
		
		mTitleBack = (ImageView)m_ContentView.findViewById(R.id.id_social_search_friend_title_back);
		mTitleBack.setOnClickListener(this);
		
		mTitleRight = (TextView)m_ContentView.findViewById(R.id.id_social_search_friend_title_right);
		mTitleRight.setOnClickListener(this);
		
		mSearchButton = (ImageView)m_ContentView.findViewById(R.id.id_social_search_friend_search_edit_icon);
		mSearchButton.setOnClickListener(this);
		
		mSearchText = (EditText)m_ContentView.findViewById(R.id.id_social_search_friend_search_edit);
		mSearchText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Any edit returns the screen to the history panel and hides both the result list
				// and the empty-result text, so results never show beside text that has changed
				// since the search.
				if (mSearchHistoryListParent.getVisibility() != View.VISIBLE)
				{
					mSearchHistoryListParent.setVisibility(View.VISIBLE);
					mSearchResultList.setVisibility(View.GONE);
					mSearchResultNullView.setVisibility(View.GONE);
				}
				filterData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Handles both the Search and Go keyboard actions. Returning true consumes the
				// action; any other action falls through and returns false.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId==EditorInfo.IME_ACTION_GO)
				{
					String text = mSearchText.getText().toString();
					if (text != null)
					{
				 		if (!text.equals(""))
				 		{
				 			addHistoryItem(text);
				 			
							// Nonempty text becomes a single "tag like text" filter. Empty text
							// sets condition to null, and the request is still sent with it.
							condition = new Condition();
							FilterCondition fcindex = new FilterCondition();
							fcindex.setAttrName("tag");
							fcindex.setOperation("like");
							fcindex.setVal(text);
							condition.addFilter(fcindex);

				 		}
				 		else
				 		{
				 			condition = null;
				 		}
						// The condition is kept in the field rather than a local, so onLoadMore
						// can later ask for further pages of this same search.
						JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForGetSearchUserList(condition);
						
						CommonUtils.hideSoftInput(m_Activity, m_ContentView);
				 		
				 		return true;
					}
				}
				return false;
			}
		});
		
		mSearchHistoryListParent = (LinearLayout)m_ContentView.findViewById(R.id.id_social_search_friend_history_list_parent);
		mClearHistory = (TextView)m_ContentView.findViewById(R.id.id_social_search_friend_history_clear_history);
		mClearHistory.setOnClickListener(this);
		
		// Sorted once here with the pinyin comparator. Items added later by addHistoryItem are
		// appended unsorted until filterData runs again.
		SourceDataList = filledData();
		if (SourceDataList != null)
		{
			// 根据a-z进行排序源数据
			Collections.sort(SourceDataList, pinyinComparator);
		}
		
		mHistoryListAdapter = new SocialFriendSearchListSortAdapter(m_Activity, SourceDataList);
		mSearchHistoryList = (ListView)m_ContentView.findViewById(R.id.id_social_search_friend_history_list);
		// Returning false lets the list still scroll and receive clicks after the keyboard is
		// hidden on touch-down.
		mSearchHistoryList.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					CommonUtils.hideSoftInput(m_Activity, m_ContentView);
				}
				return false;
			}
		});
		mSearchHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				CommonUtils.hideSoftInput(m_Activity, m_ContentView);
				
				//这里要利用adapter.getItem(position)来获取当前position所对应的对象
				SocialFriendSearchModel model = (SocialFriendSearchModel) mHistoryListAdapter.getItem(position);
				// Tapping a history row repeats the keyboard search path with the row's name.
				// addHistoryItem finds the exact name and adds nothing, and the soft input is
				// hidden first instead of afterwards.
				String text = model.getName();
				if (text != null)
				{
			 		if (!text.equals(""))
			 		{
			 			addHistoryItem(text);
			 			
						condition = new Condition();
						FilterCondition fcindex = new FilterCondition();
						fcindex.setAttrName("tag");
						fcindex.setOperation("like");
						fcindex.setVal(text);
						condition.addFilter(fcindex);

			 		}
			 		else
			 		{
			 			condition = null;
			 		}
					JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForGetSearchUserList(condition);
				}
			}
		});
		
		mSearchHistoryList.setAdapter(mHistoryListAdapter);
		
		mSearchResultNullView = (TextView)m_ContentView.findViewById(R.id.id_social_search_friend_result_null);
		mSearchResultNullView.setVisibility(View.GONE);
		
		mSearchResultList = (JaldeDorBaseList)m_ContentView.findViewById(R.id.id_social_search_friend_result_list);
		// Load-more starts enabled. Each search response then sets it from SearchUserHasMore.
		mSearchResultList.setPushLoadEnable(true);
		mSearchResultList.setLoadListener(new JaldeDorBaseList.LoadListener()
		{
			
			@Override
			public void onRefreshEvent() {}
			
			@Override
			public void onLoadMore()
			{
				// Reuses the condition from the last search. If that search was empty text, null
				// is passed again.
				JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForGetSearchUserListMore(condition);
			}
		});
		mSearchResultList.setVisibility(View.GONE);
		
		mSearchResultListAdapter = new SocialFriendSearchResultListAdapter(m_Activity);
		
		mSearchResultListAdapter.setOnAddFriendClickListener(new SocialFriendListBaseAdapter.OnAddFriendClickListener()
		{
			@Override
			public void onClick(String fri_id)
			{
				// The id is stored on the manager before the call, because SendRequestForAddFriend
				// takes no id argument.
				JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(fri_id);
				JaldeDorSocialManager.GetInstance(m_Activity).SendRequestForAddFriend();
			}
		});
		
		mSearchResultListAdapter.setOnAddModelClickListener(new SocialFriendListBaseAdapter.OnAddModelClickListener()
		{
			@Override
			public void onClick(String id)
			{
				JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(id);
				JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForFollowModel(id);
			}
		});
		
		mSearchResultList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A null item skips the four manager setters, but the handler is still cleared and
				// the profile fragment is still opened.
				User user = (User)mSearchResultList.getAdapter().getItem(position);
				if (user != null)
				{
					JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialUserJaldeDorID(user.getJaldeDorID());
					
					JaldeDorSocialManager.GetInstance(m_Activity).setCurrentSocialFriendUserID(user.getUserID());
					JaldeDorSocialManager.GetInstance(m_Activity).setFriendUser(user);
					JaldeDorSocialManager.GetInstance(m_Activity).setCurrentRemarkName(null);
				}
				
				// Unregisters this screen's handler before switching fragments. updateFragment
				// registers a new one when the screen is shown again.
				JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
				m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.SOCIAL_OTHER_USER_GENERAL_MARERIAL_FRAGMENT, false, null, true);
			}
		});
		mSearchResultList.setAdapter(mSearchResultListAdapter);
		
	}

	/**
	 * The back and title-right ids both go back. The search-icon case runs the same steps as the
	 * keyboard action, except that the soft input stays open.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.id_social_search_friend_title_back:
				m_ViewManager.GoBack();
				break;
			case R.id.id_social_search_friend_title_right:
				m_ViewManager.GoBack();
				break;
			case R.id.id_social_search_friend_search_edit_icon:
				String text = mSearchText.getText().toString();
				if (text != null)
				{
			 		if (!text.equals(""))
			 		{
			 			addHistoryItem(text);
			 			
			 			condition = new Condition();
						FilterCondition fcindex = new FilterCondition();
						fcindex.setAttrName("tag");
						fcindex.setOperation("like");
						fcindex.setVal(text);
						condition.addFilter(fcindex);

			 		}
			 		else
			 		{
			 			condition = null;
			 		}
					JaldeDorSocialManager.GetInstance(m_Activity).sendRequestForGetSearchUserList(condition);
				}
				break;
			case R.id.id_social_search_friend_history_clear_history:
				CommonUtils.hideSoftInput(m_Activity, m_ContentView);
				// Clears only the in-memory list. The file is overwritten with the now-empty list
				// in onDestroy.
				SourceDataList.clear();
				mHistoryListAdapter.updateListView(SourceDataList);
				break;
			default:
				break;
		}
	}

	/**
	 * Hides the keyboard and unregisters the handler, so later manager responses are not delivered
	 * here. The result is always false.
	 */
	@Override
	public boolean GoBack()
	{
		CommonUtils.hideSoftInput(m_Activity, m_ContentView);
		JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(null);
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle)
	{
		// Each call replaces the handler registered with the social manager with a new one bound
		// to this fragment.
		mHandler = new SocialFriendSearchHandler(this);
		 JaldeDorSocialManager.GetInstance(m_Activity).SetHandler(mHandler);
		mBundle = aBundle;
	}
	
	/**
	 * The last search condition, shared by the first-page request paths and onLoadMore. It is null
	 * before any search and after an empty-text search.
	 */
	Condition condition = null;

	@Override
	public void hideFragment() {}

	@Override
	public void onFragmentShow() {}

	@Override
	public void onFragmentHide() {}

	@Override
	public void AnimationFinished() {}
	
	/**
	 * Holds the fragment only through a WeakReference, so a pending message does not keep the
	 * fragment reachable. Messages that arrive after it has been collected are dropped.
	 */
	static class SocialFriendSearchHandler extends Handler
    {
        private WeakReference < SocialFriendSearchFragment > mOuterRef;

        public SocialFriendSearchHandler(SocialFriendSearchFragment outer)
        {
            mOuterRef = new WeakReference < SocialFriendSearchFragment >(outer);
        }

        @Override
        public void handleMessage(Message msg)
        {
        	SocialFriendSearchFragment outer = mOuterRef.get();
            if (outer != null)
            {
            	// A nonzero arg2 is treated as an error for every message. A toast shows msg.obj
            	// when it is a String, otherwise null is passed, and the switch below is never
            	// reached.
            	if (msg.arg2 != 0)
                {
                    String error = null;
                    if (msg.obj instanceof String)
                    {
                       error = (String) msg.obj;
                    }
                    CommonUtils.showToast(outer.m_Activity, error);
                }
                else
                {
                	switch (msg.what)
                	{
                		// Hides the history panel and shows either the result list or the
                		// empty-result text, depending on whether the manager's user list has any
                		// entries.
                		case RESPONSE_GET_SEARCH_USER_LIST_SUCCESS:
                			
                			outer.mSearchHistoryListParent.setVisibility(View.GONE);
                			
                			// Load-more stays enabled only while the manager reports more results.
                			outer.mSearchResultList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity).SearchUserHasMore());
                			List<User> users = JaldeDorSocialManager.GetInstance(outer.m_Activity).getUsersList();
                			if (users != null && users.size() > 0)
                			{
                				outer.mSearchResultList.setVisibility(View.VISIBLE);
                				outer.mSearchResultNullView.setVisibility(View.GONE);
                				outer.mSearchResultListAdapter.setDatas(users);
                			}
                			else
                			{
                				outer.mSearchResultList.setVisibility(View.GONE);
                				outer.mSearchResultNullView.setVisibility(View.VISIBLE);
                			}
                			break;
                		case RESPONSE_GET_SEARCH_USER_LIST_FAILED:
                			break;
                		// Ends the loading indicator, updates the load-more flag, then gives the
                		// adapter whatever list the manager now returns, replacing what it showed
                		// before.
                		case RESPONSE_GET_SEARCH_USER_LIST_MORE_SUCCESS:
                			
                			outer.mSearchResultList.completeLoadMore();
                			outer.mSearchResultList.setPushLoadEnable(JaldeDorSocialManager.GetInstance(outer.m_Activity).SearchUserHasMore());
                			
                			List<User> users2 = JaldeDorSocialManager.GetInstance(outer.m_Activity).getUsersList();
                			outer.mSearchResultListAdapter.setDatas(users2);
                			break;
                		case RESPONSE_GET_SEARCH_USER_LIST_MORE_FAILED:
                			outer.mSearchResultList.completeLoadMore();
                			break;
                		// These four numeric codes only produce toasts: two cases show fixed text
                		// and two pass the message to showErrormsg with an empty prefix.
                		case 72101:
                            {
                                CommonUtils.showToast(outer.m_Activity, "添加好友申请成功");
                            }
                            break;
                		case 72102:
                        {
                        	// With an empty prefix, the toast shows only the text of msg.obj.
                        	outer.showErrormsg(msg, "");
                        }
                        break;
                		case 74001:
                            {
                                CommonUtils.showToast(outer.m_Activity, "添加榜样成功");
                            }
                            break;
                		case 74002:
                        {
                        	outer.showErrormsg(msg, "");
                        }
                        break;
                		default:
                			break;
                	}
                }
            }
        }
    }

	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);
		
		if (mSearchText != null)
		{
			// Clearing the text fires the TextWatcher, which shows the history panel and runs
			// filterData with an empty string, listing the whole history.
			mSearchText.setText("");
		}
	}
	
	
	/**
	 * Returns the parsed history, or a new empty list when the file is missing, empty or
	 * unparseable. The caller never gets null.
	 */
	private List<SocialFriendSearchModel> filledData()
	{
		List<SocialFriendSearchModel> sortList = new ArrayList<SocialFriendSearchModel>();
		String json = FileUtil.ReadJson(mHistoryFilePath, mHistoryFile);
		if (json != null && json.length() != 0)
		{
				List<SocialFriendSearchModel> sortModelList = JsonTool.getListObj(json, SocialFriendSearchModel.class);
				if (sortModelList != null)
				{
					sortList = sortModelList;
				}
		}
		
		return sortList;
	}
	
	/**
	 * Returns true only when the name was new and has been appended. An exact, case-sensitive
	 * duplicate leaves the list unchanged.
	 */
	@SuppressLint("DefaultLocale")
	private boolean addHistoryItem(String name)
	{
		boolean added = false;
		boolean found = false;
		for (SocialFriendSearchModel model : SourceDataList)
		{
			if (model.getName().equals(name))
			{
				found = true;
				break;
			}
		}
		
		if (!found)
		{
			SocialFriendSearchModel sortModel = new SocialFriendSearchModel();
			sortModel.setName(name);
			
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(name);
			// The sort letter comes from the first character of the pinyin. If getSelling returned
			// "zhangsan", sortString would be "Z". A result beginning with "3" fails the [A-Z]
			// test and becomes "#".
			String sortString = pinyin.substring(0, 1).toUpperCase(Locale.getDefault());

			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]"))
			{
				sortModel.setSortLetters(sortString.toUpperCase(Locale.getDefault()));
			}
			else
			{
				sortModel.setSortLetters("#");
			}
			
			SourceDataList.add(sortModel);
			// Refreshes the adapter with the full list, even if the visible list is currently
			// filtered.
			mHistoryListAdapter.updateListView(SourceDataList);
			added = true;
		}
		
		return added;
	}
	
      /**
     * 根据输入框中的值来过滤数据并更新ListView
     * 
     * @param filterStr
     */
    private void filterData(String filterStr)
    {
        List < SocialFriendSearchModel > filterDateList = new ArrayList < SocialFriendSearchModel >();
 
        if (TextUtils.isEmpty(filterStr))
        {
            // With empty input the source list itself is used, so the sort below reorders
            // SourceDataList in place. Nonempty input builds a separate list.
            filterDateList = SourceDataList;
        }
        else
        {
            filterDateList.clear();
            if (SourceDataList != null)
            {
	            for (SocialFriendSearchModel sortModel : SourceDataList)
	            {
	                String name = sortModel.getName();
	                // A row matches if its name contains the input anywhere, or if its pinyin
	                // spelling starts with the input. So typing "zh" can match a name written only
	                // in Chinese characters.
	                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString()))
	                {
	                	filterDateList.add(sortModel);
	                }
	            }
            }
        }
 
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        mHistoryListAdapter.updateListView(filterDateList);
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	if (SourceDataList != null)
    	{
    		String jsonStr = JsonTool.createJsonStr(SourceDataList);
    		// Writes the whole history, including an emptied one, as UTF-8 JSON to the per-user
    		// path, replacing the file read in filledData.
    		FileUtil.SaveJson(mHistoryFilePath, mHistoryFile, jsonStr, "UTF-8", false);
    	}
    }
    
    private void showErrormsg(Message msg, String errorPrompt)
    {
        String error = "";
        if (msg != null && msg.obj != null)
        {
        	error = msg.obj.toString();
        }
        
        // A nonempty prefix gets ": " added. With prefix "Add" and msg.obj "timeout", the toast
        // reads "Add: timeout". A null msg or null obj leaves only the prefix.
        errorPrompt = TextUtils.isEmpty(errorPrompt) ? "" : errorPrompt + ": ";
        
        CommonUtils.showToast(m_Activity, errorPrompt + error);
    }
}
