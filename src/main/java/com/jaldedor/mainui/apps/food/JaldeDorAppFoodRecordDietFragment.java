/*
 * Drives a two-tab screen for choosing foods to record as a meal: a food tab with catalogs and
 * paged food lists, and a my tab with favorite catalogs and paged favorites, plus a search box
 * with saved history. Requests go through the shared request manager, whose replies come back as
 * messages to AppFoodRecordHandler. The handler stops spinners, hides the waiting dialog and calls
 * the matching update method, which copies cached lists from the food data singleton into
 * adapters. The current tab, the chosen catalog value per tab and the push-load flags are shared
 * state that list, catalog and item callbacks read to decide what to request. updateFragment must
 * supply the food data manager and LoadResources must build the views before the
 * animation-finished message starts the first loads.
 */
package com.jaldedor.mainui.apps.food;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.food.AppFoodDietCatalog;
import com.jaldedor.m.apps.food.AppFoodDietDetail;
import com.jaldedor.m.apps.food.AppFoodDietDetails;
import com.jaldedor.m.apps.food.AppFoodDietInfo;
import com.jaldedor.m.apps.food.AppFoodDishInfo;
import com.jaldedor.m.apps.food.AppFoodFavoriteInfo;
import com.jaldedor.m.apps.food.XiNianAppFoodRequestManager;
import com.jaldedor.m.apps.food.JaldeDorFoodData;
import com.jaldedor.m.apps.food.JaldeDorFoodSetting;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AppFoodAddNumDialog;
import com.jaldedor.widget.TabPageIndicator;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogBack;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogType;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the back and cancel views, the page listener for the tab
 * indicator, and the waiting dialog's back listener.
 */
public class JaldeDorAppFoodRecordDietFragment extends JaldeDorBaseFragment implements OnClickListener,OnPageChangeListener,WaitDialogBack {

	/**
	 * Every request from this screen carries this tag, which is what lets BackEvent cancel them
	 * all at once.
	 */
	public static final String TAG = JaldeDorAppFoodRecordDietFragment.class.getName();
	
	/**
	 * Local handler codes sit just above 2000, apart from the five-digit request result codes that
	 * handleMessage also switches on.
	 */
	public static final int FOODDRECORDDIETHANDLERBASE = 2000;	
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = FOODDRECORDDIETHANDLERBASE + 1;
	public static final int HANDLER_EVENT_VIEWPAGER_FOOD = FOODDRECORDDIETHANDLERBASE + 2;
	public static final int HANDLER_EVENT_VIEWPAGER_MY = FOODDRECORDDIETHANDLERBASE + 3;
	
	//xiniao应用管理类
	private JaldeDorAppManager mAppManager;
	//xiniao饮食管理类
	private JaldeDorFoodData mFoodDataManager;
	//xiniao饮食本地存储管理类
	private JaldeDorFoodSetting m_FoodSetting;
	//饮食网络请求类
	private XiNianAppFoodRequestManager mAppFoodRequestManager;
	//handler
	private AppFoodRecordHandler m_Handler;
	//等待dialog
	private JaldeDorWaitingDialog m_WaitingDialog;
	
	private RelativeLayout m_IvBack;
	private EditText m_EtSearch;
	private TextView m_IvCancel;
	private ListView m_lvSearchList;
	private DietSearchAdapter m_DietSearchAdapter;
	private ViewPager m_ViewPager;
	private TabPageIndicator m_Indicator;
	
	private DietCatalogAdapter m_FoodDietCatalogAdapter;
	private DietCatalogAdapter m_DishDietCatalogAdapter;
	private DietCatalogAdapter m_MyDietCatalogAdapter;
	private DietInfoAdapter m_FoodDietInfoAdapter;
	private DietInfoAdapter m_DishDietInfoAdapter;
	private DietInfoAdapter m_MyDietInfoAdapter;
	private MyDietCatalogClickListener m_MyDietCatalogClickListener;
	private MyIcallback m_MyIcallback;
	
	/**
	 * DISH has its own catalog adapter and request path, but the pager built by TabPagerAdapter
	 * holds only the food and my pages.
	 */
	public enum DietType{
		DIET_TYPE_FOOD,
		DIET_TYPE_DISH,
		DIET_TYPE_MY
	}
	
	/**
	 * Picks which of the two panes of a DietListView an operation targets: the catalog list or the
	 * item list.
	 */
	public enum DietListType{
		DIET_LIST_TYPE_CATALOG,
		DIET_LIST_TYPE_DIET_LIST
	}

	/**
	 * Set in onPageSelected and read by every click and load callback to decide which list and
	 * which request to use.
	 */
	private DietType m_CurrentDietType = DietType.DIET_TYPE_FOOD;
	/**
	 * -1 means no food catalog is chosen yet; sendGetFoodByPage then takes the value of the first
	 * catalog entry.
	 */
	private int m_nCurFoodType = -1;
	/**
	 * Same -1 convention for dishes; the chosen entry's name is also kept because the dish request
	 * is made by name.
	 */
	private int m_nCurDishType = -1;
	/**
	 * Favorite-catalog value sent with favorite requests; starts at 1, and onDestroy restores 1.
	 */
	private int m_nCurMyType = 1;
	private String m_strCurDishTypeName = "";
	/**
	 * Set in clickAdd before the amount dialog opens, so the dialog's listener can later read
	 * which item and material type to save.
	 */
	String m_strCurFoodInfoID = "";
	Integer m_nCurFoodInfoType = 0;
	
	private DietListViewManager m_DietListViewManager;
	
	/**
	 * Set when a page is selected and consumed once scrolling settles, so one swipe leads to at
	 * most one load.
	 */
	private boolean pageChanged = false;
	
	@Override
	public void LoadResources(ViewGroup aParent)
	{
		//初始化数据
		mAppManager = JaldeDorAppManager.getInstance(m_Activity);
		// The handler keeps only a weak reference to this fragment.
		m_Handler = new AppFoodRecordHandler(this);
		mAppFoodRequestManager = XiNianAppFoodRequestManager.getInstance(m_Activity);
		// The request manager is a shared instance; pointing it at this handler routes its replies
		// to handleMessage here.
		mAppFoodRequestManager.setHandler(m_Handler);
		m_FoodSetting = JaldeDorFoodSetting.getInstance(m_Activity);
		// One waiting dialog is reused by every request; it is shown after each send and dismissed
		// at the top of every handled message.
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);
		m_WaitingDialog.setBacklistener(this);
		
		m_ContentView = m_Inflater.inflate(R.layout.app_food_record_diet_view, aParent, false);
		m_IvBack = (RelativeLayout)m_ContentView.findViewById(R.id.rl_id_search_title_back);
		if(null != m_IvBack){
			m_IvBack.setOnClickListener(this);
		}
		m_EtSearch = (EditText)m_ContentView.findViewById(R.id.et_id_search);
		if(null != m_EtSearch){
			m_EtSearch.setOnClickListener(new SearchEditClickListener());
			m_EtSearch.setOnEditorActionListener(new SearchEditActionListener());
			m_EtSearch.setOnFocusChangeListener(new SearchEditFocusChangeListener());
			m_EtSearch.addTextChangedListener(new EditChangedListener());
			m_EtSearch.setText("");
		}
		
		m_IvCancel = (TextView)m_ContentView.findViewById(R.id.tv_id_search_cancel);
		if(null != m_IvCancel){
			m_IvCancel.setOnClickListener(this);
			m_IvCancel.setOnClickListener(this);
			// The cancel button stays hidden until the search list is opened.
			m_IvCancel.setVisibility(View.GONE);
		}
		
		m_Indicator = (TabPageIndicator)m_ContentView.findViewById(R.id.ti_id_indicator);
		m_ViewPager = (ViewPager)m_ContentView.findViewById(R.id.vp_id_pager);
		
		m_MyIcallback = new MyIcallback();
		m_MyDietCatalogClickListener = new MyDietCatalogClickListener();
		// The list-view manager must exist before TabPagerAdapter is built below, since its
		// constructor asks the manager for each tab's views.
		m_DietListViewManager = new DietListViewManager();
		m_lvSearchList = (ListView)m_ContentView.findViewById(R.id.lv_id_search_list);
		if(null != m_lvSearchList){
			m_lvSearchList.setOnItemClickListener(new SearchListItemClickListener());
		}
		
		TabPagerAdapter pagerAdapter = new TabPagerAdapter();
		
		if(null != m_ViewPager){
			m_ViewPager.setAdapter(pagerAdapter);
		}
		
		if(null != m_Indicator){
			m_Indicator.setViewPager(m_ViewPager);
			// The page listener is registered on the indicator, which is bound to the pager just
			// above.
			m_Indicator.setOnPageChangeListener(this);
		}
	}
	
	/**
	 * Rebuilds the adapter on every call, so a cleared or extended history shows at once; row 0 is
	 * always the clear-history entry from getSearchDataList.
	 */
	private void openSearchListView(){
		if(null != m_lvSearchList){
			List<String> searchDataList = getSearchDataList(); 
			m_DietSearchAdapter = new DietSearchAdapter(m_Activity);
			m_DietSearchAdapter.addData(searchDataList);
			
			if(null != m_lvSearchList){
				m_lvSearchList.setAdapter(m_DietSearchAdapter);
				m_lvSearchList.setVisibility(View.VISIBLE);
			}
			
			if(null != m_IvCancel){
				m_IvCancel.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Hides the list and the cancel button, then hides the soft keyboard; the keyboard step needs
	 * the decor view, whose window token the input manager uses.
	 */
	private void closeSearchListView(){
		if(null != m_lvSearchList){
			m_lvSearchList.setVisibility(View.GONE);
			m_IvCancel.setVisibility(View.GONE);
			
			View view = m_Activity.getWindow().peekDecorView();
			if (view != null) { 
				InputMethodManager inputmanger = (InputMethodManager) m_Activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Restores ADJUST_PAN, undoing the ADJUST_RESIZE that viewAnimationFinished set while the
		// screen was shown.
		m_Activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		closeSearchListView();
		//保存数据
		m_FoodSetting.save();
		m_IvBack = null;
		m_EtSearch = null;
		m_IvCancel = null;
		m_DietSearchAdapter = null;
		m_lvSearchList = null;
		m_ViewPager = null;
		// State below is reset to the same defaults the field initializers give.
		m_CurrentDietType = DietType.DIET_TYPE_FOOD;
		m_Indicator = null;
		m_FoodDietCatalogAdapter = null;
		m_DishDietCatalogAdapter = null;
		m_MyDietCatalogAdapter = null;
		m_FoodDietInfoAdapter = null;
		m_DishDietInfoAdapter = null;
		m_MyDietInfoAdapter = null;
		m_DietListViewManager = null;
		m_Handler = null;
		m_MyIcallback = null;
		m_MyDietCatalogClickListener = null ;
		m_nCurFoodType = -1;
		m_nCurDishType = -1;
		m_nCurMyType = 1;
		m_strCurDishTypeName = "";
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// Loads only when the pager comes to rest after a selection: the food tab goes through the
		// cached-catalog check, the my tab reloads favorites from page 1.
		if(state == ViewPager.SCROLL_STATE_IDLE){
			if(pageChanged){
				if(m_CurrentDietType == DietType.DIET_TYPE_FOOD){
					sendGetFoodCatalog(false);
				}else if(m_CurrentDietType == DietType.DIET_TYPE_MY){
					sendGetMyInfo();
				}
			}
			pageChanged = false;
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageSelected(int arg0) {
		pageChanged = true;
		// Page indexes follow the order TabPagerAdapter adds pages: 0 is food, 1 is my.
		if (0 == arg0)
		{
			m_CurrentDietType = DietType.DIET_TYPE_FOOD;
		}
		else if (1 == arg0)
		{
			m_CurrentDietType = DietType.DIET_TYPE_MY;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_id_search_title_back://返回
			
			m_ViewManager.GoBack();
			break;
		case R.id.tv_id_search_cancel:// 取消
			// Clearing the text before closing leaves the box empty when search is next opened.
			m_EtSearch.setText("");
			closeSearchListView();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean GoBack() {
		
		return false;
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// mFoodDataManager is assigned only here, so every data path that reads it, starting with
		// viewAnimationFinished, relies on this having run first.
		mFoodDataManager = JaldeDorFoodData.getInstance();
		if(null != aBundle){
			// The record type is stored in the data singleton and later copied into the search and
			// detail bundles and used as the meal type when saving.
			mFoodDataManager.setRecordDietType(aBundle.getInt("foodrecorddiettypekey"));
		}
	}
	
	@Override
	public void hideFragment() {
		
		
	}

	@Override
	public void onFragmentShow() {
		//Frament显示
		
	}

	@Override
	public void onFragmentHide() {
		//Frament隐藏
		
	}

	@Override
	public void AnimationFinished() {
		
		// Posts a message instead of loading at once, so the loads run later from handleMessage,
		// which also closes spinners and the dialog first.
		if(null != m_Handler){
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}

	/**
	 * Fills the food and dish catalog adapters from whatever is cached, refreshes the my catalog,
	 * then loads the current tab: food goes through sendGetFoodCatalog(false), any other tab
	 * reloads favorites from page 1.
	 */
	public void viewAnimationFinished(){
		
		updateFoodCatalog();
		updateDietCatalog();
		sendGetMyCatalog();
		
		if (m_CurrentDietType == DietType.DIET_TYPE_FOOD)
		{
			sendGetFoodCatalog(false);
		}
		else
		{
			sendGetMyInfo();
		}
		// ADJUST_RESIZE is held while this screen is up and swapped back to ADJUST_PAN when
		// leaving for search or on destroy.
		m_Activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
	
	/**
	 * Row 0 is the clear-history label and saved searches follow, so list row n is history entry n
	 * - 1.
	 */
	private List<String> getSearchDataList(){
		List<String> dataLsit = new ArrayList<String>();
		dataLsit.add("清空搜索历史");
		dataLsit.addAll(m_FoodSetting.getSearchList());
		return dataLsit;
	}
	
	/**
	 * Reached from pull-to-refresh with the page's own type. Food refetches its catalog or
	 * restarts its list at page 1; for the my catalog no request is sent and its spinner is only
	 * stopped. Other combinations do nothing.
	 */
	private void updateDietInfoList(DietType dt, DietListType dlt){
		
		if(DietType.DIET_TYPE_FOOD == dt){
			if(DietListType.DIET_LIST_TYPE_CATALOG == dlt){
				sendGetFoodCatalog(true);
			}else if(DietListType.DIET_LIST_TYPE_DIET_LIST == dlt){
				sendGetFoodByPage(true);
			}
		}else if(DietType.DIET_TYPE_MY == dt){
			if(DietListType.DIET_LIST_TYPE_CATALOG == dlt){
				m_DietListViewManager.getDietListView(dt).setRefreshing(dlt);
			}else if(DietListType.DIET_LIST_TYPE_DIET_LIST == dlt){
				sendGetMyByPage(true);
			}
		}
	}
	
	private void setPullRefreshViewColor(SwipeRefreshLayout srl){
		// Gives the pull-to-refresh spinner four colour resources to cycle.
		srl.setColorScheme(R.color.holo_blue_bright,R.color.holo_green_light,R.color.holo_orange_light,R.color.holo_red_light);
	}
	
	@Override
	public void BackEvent() {
		//取消请求
		mAppFoodRequestManager.cancelRequestByTag(TAG);
		closeAllRefresh();
		//回收dialog
		if(m_WaitingDialog != null){
			m_WaitingDialog.dismiss();
		}
		
	}
	
	/**
	 * 获取食物分类
	 */
	private void sendGetFoodCatalog(Boolean bIsRefresh){
		// Without refresh, a non-null cached catalog skips the network and goes straight to
		// loading page 1 of food; an empty but non-null list still counts as cached. A fetched
		// catalog returns as code 40501, handled by updateFoodCatalog.
		if((!bIsRefresh && mFoodDataManager.getFoodCatalogList() != null)){
			//已经请求过一次就不在请求了
			sendGetFoodInfo();
		}else{
			// If either manager is missing nothing is requested and only the catalog spinner is
			// stopped.
			if(null != mAppFoodRequestManager && null != mAppManager){
				mAppFoodRequestManager.requestGetFoodType(UserInfoManager.currentJaldeDorID(), TAG);
				m_WaitingDialog.show();
			}else{
				m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).setRefreshing(DietListType.DIET_LIST_TYPE_CATALOG);
			}
		}
	}
	
	/**
	 * 获取饮食分类
	 */
	private void sendGetDietCatalog(Boolean bIsRefresh){
		// Mirrors sendGetFoodCatalog for dishes; the fetched catalog returns as code 40601,
		// handled by updateDietCatalog.
		if((!bIsRefresh && mFoodDataManager.getDietCatalogList() != null)){
			//已经请求过一次就不在请求了
			sendGetDishInfo();
		}else{
			if(null != mAppFoodRequestManager && null != mAppManager){
				mAppFoodRequestManager.requestGetTypeOfFood(UserInfoManager.currentJaldeDorID(), TAG);
				m_WaitingDialog.show();
			}else{
				m_DietListViewManager.getDietListView(DietType.DIET_TYPE_DISH).setRefreshing(DietListType.DIET_LIST_TYPE_CATALOG);
			}
		}
	}
	
	/**
	 * 我的分类
	 */
	private void sendGetMyCatalog(){
		// Created once on first use and attached to the my page's catalog list; it shares the
		// catalog click listener with the other catalog adapters.
		if(null == m_MyDietCatalogAdapter){
			m_MyDietCatalogAdapter = new DietCatalogAdapter(m_Activity, m_MyDietCatalogClickListener);  
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getDietCatalog().setAdapter(m_MyDietCatalogAdapter);
		}
		List<AppFoodDietCatalog> aTempList = mFoodDataManager.getMyCatalogList();
		// A null cached list leaves the adapter's earlier data in place.
		if(null != aTempList){
			m_MyDietCatalogAdapter.setData(aTempList);
		}
		//收起刷新
		m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).setRefreshing(DietListType.DIET_LIST_TYPE_CATALOG);
	}
	
	/**
	 * 更新食物分类
	 */
	private void updateFoodCatalog(){
		// Runs both on start and on each catalog reply; the adapter is built and attached only the
		// first time.
		if(null == m_FoodDietCatalogAdapter){
			m_FoodDietCatalogAdapter = new DietCatalogAdapter(m_Activity, m_MyDietCatalogClickListener); 
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getDietCatalog().setAdapter(m_FoodDietCatalogAdapter);
		}
		List<AppFoodDietCatalog> aTempList = mFoodDataManager.getFoodCatalogList();
		if(null != aTempList){
			m_FoodDietCatalogAdapter.setData(aTempList);
			// Resetting to -1 makes the next sendGetFoodByPage select the first entry of the new
			// catalog list.
			m_nCurFoodType = -1;
		}
		//收起刷新
		m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).setRefreshing(DietListType.DIET_LIST_TYPE_CATALOG);
		// The food list is reloaded only while the food tab is showing.
		if(m_CurrentDietType == DietType.DIET_TYPE_FOOD){
			sendGetFoodInfo();
		}
	}

	/**
	 * 更新饮食分类
	 */
	private void updateDietCatalog(){
		if(null == m_DishDietCatalogAdapter){
			m_DishDietCatalogAdapter = new DietCatalogAdapter(m_Activity, m_MyDietCatalogClickListener); 
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_DISH).getDietCatalog().setAdapter(m_DishDietCatalogAdapter);
		}
		List<AppFoodDietCatalog> aTempList = mFoodDataManager.getDietCatalogList();
		if(null != aTempList){
			m_DishDietCatalogAdapter.setData(aTempList);
			m_nCurDishType = -1;
		}
		//收起刷新
		m_DietListViewManager.getDietListView(DietType.DIET_TYPE_DISH).setRefreshing(DietListType.DIET_LIST_TYPE_CATALOG);
		if(m_CurrentDietType == DietType.DIET_TYPE_DISH){
			sendGetDishInfo();
		}
	}

	/**
	 * 获取食物
	 */
	private void sendGetFoodByPage(Boolean bIsRefresh){
		// With no catalog chosen, takes the first entry; with no catalog at all, push-load is
		// disabled and nothing is sent.
		if(m_nCurFoodType == -1){
			List<AppFoodDietCatalog> foodCatalogList = mFoodDataManager.getFoodCatalogList();
			if(foodCatalogList == null || foodCatalogList.size() < 1){
				setListPushLoadEnable(DietType.DIET_TYPE_FOOD,false);
				return;
			}
			m_nCurFoodType = foodCatalogList.get(0).getValue();
		}
		// Pages are 1-based and hold 20 items each.
		int nPage = 1;
		Boolean mIsRefresh = bIsRefresh; 
		// Refresh drops the adapter rows and the cached list for this catalog and turns push-load
		// off until the reply's has-more flag turns it back on, then asks for page 1.
		if(mIsRefresh){
			if(null != m_FoodDietInfoAdapter){
				setListPushLoadEnable(DietType.DIET_TYPE_FOOD,false);
				m_FoodDietInfoAdapter.clearList();
			}
			mFoodDataManager.clearFoodInfoList(m_nCurFoodType);
		}else{
			List<AppFoodDietInfo> infoList = mFoodDataManager.getFoodInfoList(m_nCurFoodType);
			if(infoList == null || infoList.size() < 1){
				nPage = 1;
			}else{
				int nTemp = infoList.size();
				// A cached count that is not a multiple of 20 means the last page came back short,
				// so nothing more is requested. Example: 40 cached items give page 40 / 20 + 1 =
				// 3; 35 give 35 % 20 = 15 and return.
				if(0 != (nTemp % 20)){
					return;
				}
				nPage = (nTemp / 20) + 1 ;
			}
		}
		mAppFoodRequestManager.requestGetFoodByPage(UserInfoManager.currentJaldeDorID(), m_nCurFoodType, nPage, 20, TAG);
		 // The dialog is dismissed when the reply reaches the handler.
		 m_WaitingDialog.show();
	}
	
	/**
	 * 获取食物
	 */
	private void sendGetFoodInfo(){
		// Always restarts the food list from page 1.
		sendGetFoodByPage(true);
	}
	
	/**
	 * Called by the handler after push-load was set from the has-more flag; an empty or missing
	 * list turns push-load off again. The adapter is created on the first non-empty result.
	 */
	private void updateFoodInfoList(){
		List<AppFoodDietInfo> infoList = mFoodDataManager.getFoodInfoList(m_nCurFoodType);
		if(null != infoList && infoList.size() >= 1){
			if(null == m_FoodDietInfoAdapter){
				m_FoodDietInfoAdapter = new DietInfoAdapter(m_Activity, m_MyIcallback);
				m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getDiet().setAdapter(m_FoodDietInfoAdapter);
			}
			m_FoodDietInfoAdapter.setFoodData(infoList);
		}else{
			setListPushLoadEnable(DietType.DIET_TYPE_FOOD,false);
		} 
		
	}
	
	/**
	 * 获取饮食
	 */
	private void sendGetDishByPage(Boolean bIsRefresh){
		// Same selection rule as food: with no dish catalog chosen the first entry is used, and
		// with none cached the load stops.
		if(m_nCurDishType == -1){
			List<AppFoodDietCatalog> catalogList = mFoodDataManager.getDietCatalogList();
			if(catalogList == null || catalogList.size() < 1){
				setListPushLoadEnable(DietType.DIET_TYPE_DISH,false);
				return;
			}
			m_nCurDishType = catalogList.get(0).getValue();
			// The name is kept because the dish request below is made by catalog name, not by
			// value.
			m_strCurDishTypeName = catalogList.get(0).getName();
		}
		int nPage = 1;
		Boolean mIsRefresh = bIsRefresh; 
		if(mIsRefresh){
			if(null != m_DishDietInfoAdapter){
				setListPushLoadEnable(DietType.DIET_TYPE_DISH,false);
				m_DishDietInfoAdapter.clearList();
			}
			mFoodDataManager.clearDishInfoList(m_nCurDishType);
		}else{
			List<AppFoodDishInfo> infoList = mFoodDataManager.getDishInfoList(m_nCurDishType);
			if(infoList == null || infoList.size() < 1){
				nPage = 1;
			}else{
				int nTemp = infoList.size();
				// Same paging rule as food: a count that is not a multiple of 20 stops here,
				// otherwise the next page is count / 20 + 1.
				if(0 != (nTemp % 20)){
					return;
				}
				nPage = (nTemp / 20) + 1 ;
			}
		}
		mAppFoodRequestManager.requestGetDishesByPage(UserInfoManager.currentJaldeDorID(), m_strCurDishTypeName, nPage, 20, TAG);
		 m_WaitingDialog.show();
	}
	
	private void sendGetDishInfo(){
		sendGetDishByPage(true);
	}
	
	/**
	 * Fills the dish adapter from cache, creating it on the first non-empty result; an empty or
	 * missing list disables push-load.
	 */
	private void updateDishInfoList(){
		List<AppFoodDishInfo> infoList = mFoodDataManager.getDishInfoList(m_nCurDishType);
		if(null != infoList && infoList.size() >= 1){
			if(null == m_DishDietInfoAdapter){
				m_DishDietInfoAdapter = new DietInfoAdapter(m_Activity,m_MyIcallback);
				m_DietListViewManager.getDietListView(DietType.DIET_TYPE_DISH).getDiet().setAdapter(m_DishDietInfoAdapter);
			}
			m_DishDietInfoAdapter.setDishData(infoList);
		}else{
			setListPushLoadEnable(DietType.DIET_TYPE_DISH,false);
		}
	}
	
	/**
	 * 获取我的
	 */
	private void sendGetMyByPage(Boolean bIsRefresh){
		// No catalog-selection step is needed because m_nCurMyType always holds a value, 1 by
		// default.
		int nPage = 1;
		Boolean mIsRefresh = bIsRefresh; 
		if(mIsRefresh){
			if(null != m_MyDietInfoAdapter){
				setListPushLoadEnable(DietType.DIET_TYPE_MY,false);
				m_MyDietInfoAdapter.clearList();
			}
			mFoodDataManager.clearMyInfoList(m_nCurMyType);
		}else{
			List<AppFoodFavoriteInfo> infoList = mFoodDataManager.getMyInfoList(m_nCurMyType);
			if(infoList == null || infoList.size() < 1){
				nPage = 1;
			}else{
				int nTemp = infoList.size();
				// A short last page, such as 25 cached favorites, sends nothing; 20 cached
				// favorites request page 2.
				if(0 != (nTemp % 20)){
					return;
				}
				nPage = (nTemp / 20) + 1 ;
			}
		}
		// The favorite request also passes an empty string before the tag.
		mAppFoodRequestManager.requestGetFavoriteFood(UserInfoManager.currentJaldeDorID(), m_nCurMyType, nPage, 20, "", TAG);
		 m_WaitingDialog.show();
	}
	
	/**
	 * Same as the refresh branch of sendGetMyByPage: clear the adapter rows and the cache, then
	 * request page 1 of 20.
	 */
	private void sendGetMyInfo(){
		if(null != m_MyDietInfoAdapter){
			setListPushLoadEnable(DietType.DIET_TYPE_MY,false);
			m_MyDietInfoAdapter.clearList();
		}
		mFoodDataManager.clearMyInfoList(m_nCurMyType);
		mAppFoodRequestManager.requestGetFavoriteFood(UserInfoManager.currentJaldeDorID(), m_nCurMyType, 1, 20, "", TAG);
		m_WaitingDialog.show();
	}
	
	/**
	 * Fills the favorites adapter from cache; an empty or missing list turns push-load off after
	 * the handler had set it from the has-more flag.
	 */
	private void updateMyInfoList(){
		List<AppFoodFavoriteInfo> infoList = mFoodDataManager.getMyInfoList(m_nCurMyType);
		if(null != infoList && infoList.size() >= 1){
			if(null == m_MyDietInfoAdapter){
				m_MyDietInfoAdapter = new DietInfoAdapter(m_Activity, m_MyIcallback);
				m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getDiet().setAdapter(m_MyDietInfoAdapter);
			}
			m_MyDietInfoAdapter.setFavoriteData(infoList);
		}else{
			setListPushLoadEnable(DietType.DIET_TYPE_MY,false);
		}
	}
	
	/**
	 * Stops both spinners on the food and my pages and ends load-more on their item lists. Any
	 * exception is printed and swallowed, so callers such as the handler and BackEvent go on to
	 * dismiss the dialog.
	 */
	private void closeAllRefresh(){
		try{
			DietListView aDietListView = m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD);
			if(null != aDietListView){
				aDietListView.setRefreshing(DietListType.DIET_LIST_TYPE_CATALOG);
			}
			aDietListView = m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD);
			if(null != aDietListView){
				aDietListView.setRefreshing(DietListType.DIET_LIST_TYPE_DIET_LIST);
			}
			aDietListView = m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY);
			if(null != aDietListView){
				aDietListView.setRefreshing(DietListType.DIET_LIST_TYPE_CATALOG);
			}
			aDietListView = m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY);
			if(null != aDietListView){
				aDietListView.setRefreshing(DietListType.DIET_LIST_TYPE_DIET_LIST);
			}
			JaldeDorBaseList aliet = m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getDiet();
			if(null != aliet){
				aliet.completeLoadMore();
			}
			
			aliet = m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getDiet();
			if(null != aliet){
				aliet.completeLoadMore();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Holding the fragment through a WeakReference means a queued message does not keep it
	 * reachable; once it is collected, messages are dropped.
	 */
	public static class AppFoodRecordHandler extends Handler
	{
		private  WeakReference<JaldeDorAppFoodRecordDietFragment> mOuterRef;
		
		public AppFoodRecordHandler(JaldeDorAppFoodRecordDietFragment outer){
			mOuterRef = new WeakReference<JaldeDorAppFoodRecordDietFragment>(outer);
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			JaldeDorAppFoodRecordDietFragment outer = mOuterRef.get();
			if(outer == null){
				return;
			}
			
			// 关闭刷新
			outer.closeAllRefresh();
			// 回收dialog
			outer.m_WaitingDialog.dismiss();
			
			// A non-zero arg2 is treated as an error: obj is shown as a toast when it is a String
			// (otherwise null text is passed) and the switch is skipped.
			if (msg.arg2 != 0)
			{
				String errorMsg = null;
				if(msg.obj instanceof String){
					errorMsg = (String) msg.obj;
				}
				//错误提示
				CommonUtils.showToast(outer.m_Activity, errorMsg);
				return;
			}
			
			switch (msg.what)
			{
			//食物分类
			case 40501:
				//更新食物分类
				outer.updateFoodCatalog();
				break;
			//请求错误
			case 40502:
			// For each of these codes the only action is to toast obj when it is a String.
			case 40602:
			case 40702:
			case 40802:
			case 41102:
			case 41202:
			case 41302:
			case 41802:
				if(msg.obj instanceof String){
					String resultMsg = (String) msg.obj;
					//错误提示
					CommonUtils.showToast(outer.m_Activity, resultMsg);
				}
				break;
			//饮食分类
			case 40601:
				//更新饮食分类
				outer.updateDietCatalog();
				break;
			//食物
			case 40701:
				//设置pushload
				outer.setListPushLoadEnable(DietType.DIET_TYPE_FOOD, outer.mAppFoodRequestManager.m_bIs_GetFoodByPage_HasMore);
				//更新食物列表
				outer.updateFoodInfoList();
				break;
			//饮食
			case 40801:
				//设置pushload
				outer.setListPushLoadEnable(DietType.DIET_TYPE_DISH, outer.mAppFoodRequestManager.m_bIs_GetDishesByPage_HasMore);
				//更新饮食列表
				outer.updateDishInfoList();
				break;
			//我的
			case 41801:
				//设置pushload
				outer.setListPushLoadEnable(DietType.DIET_TYPE_MY, outer.mAppFoodRequestManager.m_bIs_GetFavoriteFood_HasMore);
				//更新我的列表
				outer.updateMyInfoList();
				break;
			// Local codes posted by this fragment itself rather than by the request manager.
			case HANDLER_EVENT_ANIMATIONFINISHED:
				outer.viewAnimationFinished();
				break;
			case HANDLER_EVENT_VIEWPAGER_FOOD:
				outer.sendGetFoodCatalog(false);
				break;
			case HANDLER_EVENT_VIEWPAGER_MY:
				outer.sendGetMyInfo();
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Only logs each phase of a text change; searching happens on the editor action, never while
	 * typing.
	 */
	class EditChangedListener implements TextWatcher { 
        
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {  
            
            Log.i("1111", "输入文本之前的状态");  
              
        }  
  
        public void onTextChanged(CharSequence s, int start, int before,int count) {  
              
            Log.i("1111", "输入文字中的状态，count是一次性输入字符数");  
              
        }  
  
        public void afterTextChanged(Editable s) {  
              
            Log.i("1111", "输入文字后的状态");
              
        }  
          
  
    }  
	
	public class SearchEditClickListener implements OnClickListener{
		@Override
		public void onClick(View arg0) {
			openSearchListView();
		}
	}
	
	public class SearchEditActionListener implements OnEditorActionListener{

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean z = false; 
			 // Acts on the IME search action or an Enter key event; for IME actions the event may
			 // be null, hence the check.
			 if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER))
		        {
				 	// Empty text does nothing and the method returns false, leaving the action to
				 	// default handling.
				 	if(null != m_EtSearch && m_EtSearch.length() >= 1){
				 		 closeSearchListView();
				 		 int nType = 0;
				 		// The query is added to the saved history before moving to the search
				 		// screen.
				 		m_FoodSetting.addSearchText(m_EtSearch.getText().toString());
				 		Bundle aBundle = new Bundle();
						aBundle.putString("foodsearchtextkey", m_EtSearch.getText().toString());
						// The food type passed to the search screen is always 0 here.
						aBundle.putInt("Bundle_Food_Type", nType);
						aBundle.putInt("Bundle_Record_Type", mFoodDataManager.getRecordDietType());
						aBundle.putBoolean("Bundle_Is_Before", false);
						// Switches back to ADJUST_PAN before leaving, as onDestroy does.
						m_Activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
						m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_FOOD_DIET_SEARCH_FRAGMENT, false, aBundle, true);
						// Returning true marks the action as consumed.
						z = true;
				 	}
				 
		           
		            
		        }
			 return z;
		}
		
	}
	
	public class SearchEditFocusChangeListener implements OnFocusChangeListener{

		@Override
		public void onFocusChange(View arg0, boolean arg1) {
			// The list opens only when focus is gained; the search IME option is set on every
			// focus change.
			if(arg1){
				openSearchListView();
			}
			
			if(null != m_EtSearch){
				m_EtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
			}
		}
	}
	
	public class SearchListItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// Row 0 clears the history, then reopening rebuilds the list with only the clear row
			// left.
			if(arg2 == 0){
				if(null != m_FoodSetting){
					m_FoodSetting.clearSearchList();
				}
				openSearchListView();
			}else{
				// The list is rebuilt from the current history, so position arg2 picks the same
				// entry that was shown, provided the history has not changed since opening.
				List<String> searchDataList = getSearchDataList(); 
				if(null != m_EtSearch){
					m_EtSearch.setText(searchDataList.get(arg2));
				}
			}
		}
	}
	
	private void setListPushLoadEnable(DietType type, boolean bIsEnable){
		JaldeDorBaseList aliet = m_DietListViewManager.getDietListView(type).getDiet();
		if(null != aliet){
			aliet.setPushLoadEnable(bIsEnable);
		}
	}
	
	/**
	 * Builds one DietListView per DietType on first request and returns the cached one afterwards,
	 * so getDietListView never returns null and repeated calls give the same views.
	 */
	public class DietListViewManager{
		private Map<DietType,DietListView> mMap = new HashMap<DietType,DietListView>(); 
		
		public DietListView getDietListView(DietType dt){
			if(null == mMap){
				mMap = new HashMap<DietType,DietListView>(); 
			}
			
			if(null == mMap.get(dt)){
				DietListView temp = new DietListView(dt);
				mMap.put(dt, temp);
			}
			return mMap.get(dt);
		}
		
		public void deleteDietListView(DietType dt){
			// After removal the next getDietListView for that type builds and caches a fresh view.
			if(mMap.get(dt) != null){
				mMap.remove(dt);
			}
		}
	}
	
	/**
	 * One page of the pager: a catalog list and an item list, each inside its own
	 * SwipeRefreshLayout, built from one inflated layout.
	 */
	public class DietListView{
		DietType m_dt;
		private RelativeLayout m_view;
		private SwipeRefreshLayout m_DietCatalog_PullRefreshView;
		private SwipeRefreshLayout m_Diet_PullRefreshView;
		private JaldeDorBaseList m_ListFood;
		private JaldeDorBaseList m_ListCatalog;
		
		public DietListView(DietType dt){
			m_dt = dt;
			// Inflated with no parent; TabPagerAdapter attaches it to the pager in
			// instantiateItem.
			m_view = (RelativeLayout)LayoutInflater.from(m_Activity).inflate(R.layout.app_food_record_diet_list, null);
			m_DietCatalog_PullRefreshView = (SwipeRefreshLayout)m_view.findViewById(R.id.srl_id_app_food_diet_catalog);
			setPullRefreshViewColor(m_DietCatalog_PullRefreshView);
			m_Diet_PullRefreshView = (SwipeRefreshLayout)m_view.findViewById(R.id.srl_id_app_food_diet_list);
			setPullRefreshViewColor(m_Diet_PullRefreshView);
			
			if (null != m_DietCatalog_PullRefreshView)
			{
				m_DietCatalog_PullRefreshView.setOnRefreshListener(new OnRefreshListener() {
					
					@Override
					public void onRefresh() {
						// Each pull passes this page's own type, not the current tab, so
						// refreshing a page refreshes that page.
						updateDietInfoList(m_dt,DietListType.DIET_LIST_TYPE_CATALOG);
					}
				});
			}
			
			if (null != m_Diet_PullRefreshView)
			{
				m_Diet_PullRefreshView.setOnRefreshListener(new OnRefreshListener() {
					
					@Override
					public void onRefresh() {
						updateDietInfoList(m_dt, DietListType.DIET_LIST_TYPE_DIET_LIST);
					}
				});
			}
			
			m_ListFood = (JaldeDorBaseList) m_view.findViewById(R.id.lv_id_app_food_diet_list);
			m_ListCatalog = (JaldeDorBaseList) m_view.findViewById(R.id.lv_id_app_food_diet_catalog);
		}
		
		public JaldeDorBaseList getDietCatalog(){
			return m_ListCatalog;
		}
		
		public JaldeDorBaseList getDiet(){
			return m_ListFood;
		}
		
		public RelativeLayout getView(){
			return m_view;
		}
		
		/**
		 * Only ever turns the spinner of the chosen pane off; nothing here turns it on.
		 */
		public void setRefreshing(DietListType dlt){
			if(DietListType.DIET_LIST_TYPE_CATALOG == dlt){
				if (null != m_DietCatalog_PullRefreshView)
				{
					m_DietCatalog_PullRefreshView.setRefreshing(false);
				}
			}else if(DietListType.DIET_LIST_TYPE_DIET_LIST == dlt){
				if (null != m_Diet_PullRefreshView)
				{
					m_Diet_PullRefreshView.setRefreshing(false);
				}
			}
		}
		
		/**
		 * Swaps the content layout for the error-hint layout; setHideNetWrong swaps them back.
		 */
		public void setShowNetWrong(){
			if( null != m_view){
				m_view.findViewById(R.id.ll_id_app_food_diet_Layout).setVisibility(View.GONE);
				m_view.findViewById(R.id.ll_id_app_food_diet_wronghint).setVisibility(View.VISIBLE);
			} 
			
		}
		
		public void setHideNetWrong(){
			if( null != m_view){
				m_view.findViewById(R.id.ll_id_app_food_diet_wronghint).setVisibility(View.GONE);
				m_view.findViewById(R.id.ll_id_app_food_diet_Layout).setVisibility(View.VISIBLE);
			} 
		}
	}
	
	/**
	 * Holds two pages, food then my, matching the 0 and 1 mapping in onPageSelected; titles are
	 * kept in a parallel list indexed by page position.
	 */
	public class TabPagerAdapter extends PagerAdapter {

		private List<View> mListViews = new ArrayList<View>();

		private List<String> mListTitles = new ArrayList<String>();
		
		public TabPagerAdapter() {
			// Both pages share the same two load listeners, which pick their action from
			// m_CurrentDietType.
			DietCatalogListLoadListener aDietCatalogListLoadListener = new DietCatalogListLoadListener();
			DietListLoadListener aDietListLoadListener = new DietListLoadListener();
			//食物
			mListViews.add(m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getView());
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getDietCatalog().setLoadListener(aDietCatalogListLoadListener);
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getDiet().setLoadListener(aDietListLoadListener);
			// Catalog lists never page, while item lists start with push-load on.
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getDietCatalog().setPushLoadEnable(false);
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getDietCatalog().setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.color_line_gray)));
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getDiet().setPushLoadEnable(true);
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_FOOD).getDiet().setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.color_line_gray)));
			mListTitles.add("食物分类");
			// 我的
			mListViews.add(m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getView());
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getDietCatalog().setLoadListener(aDietCatalogListLoadListener);
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getDiet().setLoadListener(aDietListLoadListener);
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getDietCatalog().setPushLoadEnable(false);
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getDiet().setPushLoadEnable(true);
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getDietCatalog().setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.color_line_gray)));
			m_DietListViewManager.getDietListView(DietType.DIET_TYPE_MY).getDiet().setDivider(new ColorDrawable(m_Activity.getResources().getColor(R.color.color_line_gray)));
			mListTitles.add("我的");
		}

		/**
		 * Replaces both lists; they must stay the same length because getPageTitle indexes titles
		 * by page position.
		 */
		public void setListView(List<View> viewList, List<String> titleList) {
			mListViews = viewList;
			mListTitles = titleList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if(null != mListViews){
				container.removeView(mListViews.get(position));	
			}
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			Object o = null;
			if(null != mListViews){
				// Adds the page view at index 0 and returns the view itself as the page key, which
				// isViewFromObject compares by identity.
				container.addView(mListViews.get(position), 0);
				o = mListViews.get(position); 
			}
			
			return o;
		}
		
		@Override
		public int getCount() {
			if(null != mListViews){
				return mListViews.size();
			}else{
				return 0;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (null != mListTitles) {
				return mListTitles.get(position);
			} else {
				return null;
			}
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}
	
	/**
	 * Catalog lists ignore both refresh and load-more events.
	 */
	public class DietCatalogListLoadListener implements JaldeDorBaseList.LoadListener{

		@Override
		public void onRefreshEvent() {
			
		}

		@Override
		public void onLoadMore() {
			
		}
		
	}
	
	public class DietListLoadListener implements JaldeDorBaseList.LoadListener{

		@Override
		public void onRefreshEvent() {
			
		}

		@Override
		public void onLoadMore() {
			// Loads the next page for the current tab; sendGet*ByPage(false) works out the page
			// from the cached count and skips a short last page.
			if(m_CurrentDietType == DietType.DIET_TYPE_FOOD){
				sendGetFoodByPage(false);
			}else if(m_CurrentDietType == DietType.DIET_TYPE_MY){
				sendGetMyByPage(false);
			}
		}
		
	}
	
	/**
	 * Shared by the food, dish and my catalog adapters; it picks its list by the current tab, not
	 * by which adapter was clicked. Selecting an entry stores its value and reloads that tab's
	 * items from page 1.
	 */
	public class MyDietCatalogClickListener implements DietCatalogAdapter.DietCatalogClickListener{

		@Override
		public void clickItem(int position) {
			if(DietType.DIET_TYPE_FOOD == m_CurrentDietType){
				List<AppFoodDietCatalog> foodCatalogList = mFoodDataManager.getFoodCatalogList();
				// size - 1 >= position accepts only positions below the size: a list of 5 accepts
				// 0 through 4.
				if(null != foodCatalogList && foodCatalogList.size() - 1 >= position){
					m_nCurFoodType = foodCatalogList.get(position).getValue();
					sendGetFoodInfo();
				}
			}else if(DietType.DIET_TYPE_MY == m_CurrentDietType){
				List<AppFoodDietCatalog> catalogList = mFoodDataManager.getMyCatalogList();
				if(null != catalogList && catalogList.size() - 1 >= position){
					m_nCurMyType = catalogList.get(position).getValue();
					sendGetMyInfo();
				}
			}
		}
		
	}
	
	/**
	 * Item callbacks for the food and favorites adapters, each resolving the row through the
	 * adapter of the current tab.
	 */
	public class MyIcallback implements DietInfoAdapter.Icallback {

		@Override
		public void clickItem(int position) {
			String strfoodID = "";
			int nfoodType = -1;
			// Food rows always use type 0; favorite rows carry their own material type and use the
			// dishes id.
			if(DietType.DIET_TYPE_FOOD == m_CurrentDietType){
				AppFoodDietInfo aTemp = ((AppFoodDietInfo)m_FoodDietInfoAdapter.getItem(position));
				strfoodID = aTemp.getFoodID();
				mFoodDataManager.setCurFoodInfo(aTemp);
				nfoodType = 0;
			}else if(DietType.DIET_TYPE_MY == m_CurrentDietType){
				AppFoodFavoriteInfo aTemp = ((AppFoodFavoriteInfo)m_MyDietInfoAdapter.getItem(position));
				strfoodID = aTemp.getDishesID();
				nfoodType = aTemp.getMaterialType();
			}
			// Opens the detail screen only when an id was found and a type set, which on any other
			// tab never happens.
			if(strfoodID.length() >= 1 && nfoodType != -1){
				Bundle aBundle = new Bundle();
				aBundle.putString("Bundle_ID",strfoodID);
				aBundle.putInt("Bundle_Diet_Type", nfoodType);
				aBundle.putInt("Bundle_Record_Type", mFoodDataManager.getRecordDietType());
				m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_FOOD_SINGLE_DIET_INFO_FRAGMENT, false, aBundle, true);
			}
		}

		@Override
		public void clickCollection(int position) {
			int nCollect = -1;
			String strFoodID = "";
			// A favorite flag of 0 means the row is not yet a favorite, so the tap adds it; any
			// other flag cancels. The adapter row is flipped before the request is sent.
			Boolean bIsCollect = false;
			Integer nFoodType = 0;
			if(DietType.DIET_TYPE_FOOD == m_CurrentDietType){
				AppFoodDietInfo aTemp = ((AppFoodDietInfo)m_FoodDietInfoAdapter.getItem(position));
				nCollect = aTemp.getFavoriteFlag();
				nFoodType = 0;
				strFoodID = aTemp.getFoodID();
				if(nCollect == 0){
					bIsCollect = true;
				}
				m_FoodDietInfoAdapter.changeCollect(position,bIsCollect);
			}else if(DietType.DIET_TYPE_MY == m_CurrentDietType){
				AppFoodFavoriteInfo aTemp = ((AppFoodFavoriteInfo)m_MyDietInfoAdapter.getItem(position));
				nCollect = aTemp.getFavoriteFlag();
				strFoodID = aTemp.getDishesID();
				nFoodType = aTemp.getMaterialType();
				if(nCollect == 0){
					bIsCollect = true;
				}
				m_MyDietInfoAdapter.changeCollect(position,bIsCollect);
			}
			
			// nCollect stays -1 when neither tab matched, so no request is sent.
			if(-1 != nCollect){
				if(bIsCollect){
					mAppFoodRequestManager.requestFavoriteFood(UserInfoManager.currentJaldeDorID(), nFoodType, strFoodID, TAG);
					m_WaitingDialog.show();
				}else{
					mAppFoodRequestManager.requestCancelFavorite(UserInfoManager.currentJaldeDorID(), nFoodType, strFoodID, TAG);
					m_WaitingDialog.show();
				}
			}
			
		}

		@Override
		public void clickAdd(int position) {
			// Reset first so a stale selection from an earlier tap is never saved.
			m_strCurFoodInfoID = "";
			m_nCurFoodInfoType = 0;
			if(DietType.DIET_TYPE_FOOD == m_CurrentDietType){
				AppFoodDietInfo aTemp = ((AppFoodDietInfo)m_FoodDietInfoAdapter.getItem(position));
				m_nCurFoodInfoType = 0;
				m_strCurFoodInfoID = aTemp.getFoodID();
			}else if(DietType.DIET_TYPE_MY == m_CurrentDietType){
				AppFoodFavoriteInfo aTemp = ((AppFoodFavoriteInfo)m_MyDietInfoAdapter.getItem(position));
				m_strCurFoodInfoID = aTemp.getDishesID();
				m_nCurFoodInfoType = aTemp.getMaterialType();
			}
			
			AppFoodAddNumDialog dlg = new AppFoodAddNumDialog(m_Activity, new AppFoodAddNumDialog.OnNumAddListener() {
				
				@Override
				public void onSelected(String value) {
					// Null or empty input is ignored; the text is parsed as an integer and only 1
					// or more is saved. Example: "150" becomes an intake of 150 for the selected
					// item.
					if(null != value && value.length() >= 1){
						Integer nTemp = Integer.parseInt(value);
						if(nTemp >= 1){
							AppFoodDietDetail detail = new AppFoodDietDetail();
							detail.setApplicationID(mAppManager.getCurrentAppID());
							detail.setApplicationType(mAppManager.getCurrentAppType());
							// The meal time is the current local time formatted as year-month-day
							// hour:minute:second.
							SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ); 
							String date = sdf.format(new Date()); 
							detail.setMealTime(date);
							detail.setMealType(mFoodDataManager.getRecordDietType());
							// Each save sends one detail record holding a single entry for the
							// selected item.
							List<AppFoodDietDetails> dietDetailsList = new ArrayList<AppFoodDietDetails>();
							AppFoodDietDetails info = new AppFoodDietDetails();
							info.setIntakeNum(nTemp);
							info.setMaterialType(m_nCurFoodInfoType);
							info.setObjectID(m_strCurFoodInfoID);
							dietDetailsList.add(info);
							detail.setDietDetails(dietDetailsList);
							mAppFoodRequestManager.requestSaveDietDetail(UserInfoManager.currentJaldeDorID(), detail, TAG);
							m_WaitingDialog.show();
						}
					}
				}
			});
			
			dlg.setInfo(0.0, 1000.0, "添加","数量：","g","请输入克数","");
			dlg.show();
		}
	}
	
	
	
}
