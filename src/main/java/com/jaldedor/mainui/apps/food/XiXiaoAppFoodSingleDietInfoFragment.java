/*
 * Shows the detail screen for one item, either a single food or a dish with ingredients and
 * cooking steps, and lets the user favourite it or record an eaten amount. updateFragment stores
 * the id, type, meal type and previous screen from the Bundle. When the entry animation finishes,
 * a message posted to the handler starts viewAnimationFinished, which either renders the food
 * cached in the shared food data manager or sends a detail request. Every request is tagged with
 * TAG and its reply comes back to the same handler, which dismisses the waiting dialog and calls
 * updateFoodInfo or updateDishInfo to rebuild the three row lists. LoadResources must run first,
 * since it creates the handler, dialog and views that every other method uses.
 */
package com.jaldedor.mainui.apps.food;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.food.AppFoodDietDetail;
import com.jaldedor.m.apps.food.AppFoodDietDetails;
import com.jaldedor.m.apps.food.AppFoodDietInfo;
import com.jaldedor.m.apps.food.AppFoodDietInfoNutrientElements;
import com.jaldedor.m.apps.food.AppFoodDishCookStep;
import com.jaldedor.m.apps.food.AppFoodDishElement;
import com.jaldedor.m.apps.food.AppFoodDishInfo;
import com.jaldedor.m.apps.food.XiNianAppFoodRequestManager;
import com.jaldedor.m.apps.food.JaldeDorFoodData;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AppFoodAddNumDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Also acts as the waiting dialog's back listener, so pressing back while a request is pending
 * lands in BackEvent.
 */
public class XiXiaoAppFoodSingleDietInfoFragment extends JaldeDorBaseFragment implements View.OnClickListener,JaldeDorWaitingDialog.WaitDialogBack{

	public static final String TAG = XiXiaoAppFoodSingleDietInfoFragment.class.getName();
	/**
	 * Formats the moment the user confirms an amount as year-month-day and 24-hour time, which is
	 * sent as the meal time of the new diet record.
	 */
	private SimpleDateFormat SDF_YMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static final int FOODSINGLEDIETHANDLERBASE = 2000;
	/**
	 * Evaluates to 2001, a what value separate from the request reply codes matched in the
	 * handler's switch.
	 */
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = FOODSINGLEDIETHANDLERBASE + 1;

	/**
	 * Bundle keys read by updateFragment; callers opening this screen put the id, item type, meal
	 * type and previous fragment's class name under them.
	 */
	public static final String BUNDLE_ID = "Bundle_ID";
	public static final String BUNDLE_DIET_TYPE = "Bundle_Diet_Type";
	public static final String BUNDLE_RECORD_TYPE = "Bundle_Record_Type";
	public static final String BUNDLE_GOBACK = "Bundle_GoBack";
	
	private ImageView m_IvBack;
	private TextView m_tvCollect;
	private TextView m_tvName;
	private TextView m_tvAlias;
	private LinearLayout m_BtnCollect;
	private LinearLayout m_BtnAdd;
	
	private SwipeRefreshLayout m_DietInfoPullRefreshView;
	
	private LinearLayout m_llNutritionalIngredientList;
	private LinearLayout m_llFoodIngredientsList;
	private LinearLayout m_llMakingMethodList;
	
	/**
	 * Sent unchanged as the meal type of a diet record added from this screen.
	 */
	private int m_nRecordDietType = 0;
	private String m_foodID = "";
	/**
	 * Chooses the branch in viewAnimationFinished and in the refresh listener; a value other than
	 * 0 or 1 makes both do nothing.
	 */
	private int m_foodType = 0;//0：食物 1：食谱
	/**
	 * Drives which favourite request a click sends; it is set from the item's favourite flag when
	 * details arrive and flipped on each click.
	 */
	private Boolean m_bIsCollect = false;
	
	private JaldeDorWaitingDialog m_WaitingDialog;
	/**
	 * Class name of the fragment that opened this one; updateFragment never leaves it null, and
	 * GoBack compares it to the search fragment.
	 */
	private String m_strGoBack = "";
	
	/**
	 * Row that warns that the fetched data is incomplete; the update methods hide it once they
	 * have rows to show.
	 */
	private LinearLayout mllDataTemp;

	private JaldeDorAppManager mAppManager;
	private JaldeDorFoodData mFoodDataManager;
	private XiNianAppFoodRequestManager mAppFoodRequestManager;
	private AppFoodSingleDietInfoHandler m_Handler;
	@Override
	public void LoadResources(ViewGroup aParent)	{
		mAppManager =  JaldeDorAppManager.getInstance(m_Activity);
		// The handler is created before it is given to the request manager, so replies to requests
		// sent from this fragment reach handleMessage.
		m_Handler = new AppFoodSingleDietInfoHandler(this);//handler处理请求返回结果
		mAppFoodRequestManager = XiNianAppFoodRequestManager.getInstance(m_Activity);//添加请求类
		mAppFoodRequestManager.setHandler(m_Handler);
		mFoodDataManager = JaldeDorFoodData.getInstance();//饮食数据管理类
		// Created once here and shown by every request method; handleMessage and BackEvent dismiss
		// it.
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null, null, null);//等待界面
		m_WaitingDialog.setBacklistener(this);
		// Inflated with attachToRoot false, so the view is only stored in m_ContentView here and
		// not added to aParent.
		m_ContentView = m_Inflater.inflate(R.layout.app_food_single_diet_info_view, aParent, false);//内容view
		m_IvBack = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);//返回按钮
		if (m_IvBack != null) {
			m_IvBack.setImageResource(R.drawable.icon_top_back);
		}
		View mIvBackParent = (View)m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		// The whole area around the back icon is clickable, and onClick sends it to the view
		// manager's GoBack.
		mIvBackParent.setOnClickListener(this);
		TextView aTextView = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);//标题
		if (aTextView != null) {
			aTextView.setText("详情");
		}
		
		m_tvCollect = (TextView)m_ContentView.findViewById(R.id.tv_id_food_single_diet_info_collect);//收藏
		m_tvName = (TextView)m_ContentView.findViewById(R.id.tv_id_food_single_diet_info_name);//食物名称
		m_tvAlias = (TextView)m_ContentView.findViewById(R.id.tv_id_food_single_diet_info_dishesAlias);//食谱别名
		
		m_BtnCollect = (LinearLayout)m_ContentView.findViewById(R.id.ll_id_food_single_diet_info_collect);//收藏按钮
		m_BtnCollect.setOnClickListener(this);
		// Shows the not-yet-favourited label until a detail reply sets the real state.
		setBtnIsCollect(m_bIsCollect);

		m_BtnAdd = (LinearLayout)m_ContentView.findViewById(R.id.ll_id_food_single_diet_info_add);//添加按钮
		m_BtnAdd.setOnClickListener(this);
		
		m_DietInfoPullRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.srl_id_app_food_single_diet_info_refresh);//刷新列表
		m_DietInfoPullRefreshView.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);//设置刷新圆圈颜色
		// A pull-to-refresh sends the same detail request as the first load for the current item
		// type.
		m_DietInfoPullRefreshView.setOnRefreshListener(new DietListRefreshListener());
		m_llNutritionalIngredientList = (LinearLayout)m_ContentView.findViewById(R.id.ll_food_single_diet_info_nutritional_ingredient_list);
		m_llFoodIngredientsList = (LinearLayout)m_ContentView.findViewById(R.id.ll_food_single_diet_info_food_ingredients_list);
		m_llMakingMethodList = (LinearLayout)m_ContentView.findViewById(R.id.ll_food_single_diet_info_making_method_list);
		
		mllDataTemp = (LinearLayout)m_ContentView.findViewById(R.id.ll_id_app_food_wronghint);//信息不全提示
		TextView tvTempText = (TextView)m_ContentView.findViewById(R.id.tv_id_wrong_text);
		if (tvTempText != null) {
			tvTempText.setText("获取数据不全  无法正常显示");
		}
	}

	@Override
	public boolean GoBack()	{
		// Returning from the search screen leaves a Bundle with Bundle_Is_Before set to true for
		// the previous fragment; in every case the method returns false.
		if (m_strGoBack.equals(JaldeDorAppFoodDietSearchFragment.class.getName())) {
			Bundle aBundle = new Bundle();
			aBundle.putBoolean("Bundle_Is_Before", true);
			m_ViewManager.SetLastFragmentBundle(aBundle);
		}
		return false;
	}
	@Override
	public void updateFragment(Bundle aBundle) {
		// Bundle.getInt returns 0 for an absent key, so a Bundle without a type opens a food with
		// meal type 0, and a missing go-back value falls back to the record diet fragment.
		if (aBundle != null) {
			m_foodID = aBundle.getString(BUNDLE_ID);
			if (m_foodID == null) {
				m_foodID = "";
			}
			m_foodType = aBundle.getInt(BUNDLE_DIET_TYPE);
			m_nRecordDietType = aBundle.getInt(BUNDLE_RECORD_TYPE);
			m_strGoBack = aBundle.getString(BUNDLE_GOBACK);
			if (m_strGoBack == null) {
				m_strGoBack = JaldeDorAppFoodRecordDietFragment.class.getName();
			}
		}
		else {
			m_strGoBack = JaldeDorAppFoodRecordDietFragment.class.getName();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the dialog also disarms the handler, whose message check needs a non-null
		// m_WaitingDialog; AnimationFinished likewise checks m_Handler before posting.
		m_nRecordDietType = 0;
		m_foodID = "";
		m_foodType = 0;//0：食物 1：食谱
		
		mAppManager = null;
		mFoodDataManager = null;
		mAppFoodRequestManager = null;
		m_WaitingDialog = null;
		m_Handler = null;
	}

	@Override
	public void hideFragment() {}

	@Override
	public void onFragmentShow() {}

	@Override
	public void onFragmentHide() {}
	@Override
	public void AnimationFinished() {
		// Sent as a message instead of a direct call; sendEmptyMessage leaves arg2 at 0, so
		// handleMessage takes its success branch, dismisses the dialog and then runs
		// viewAnimationFinished.
		if (m_Handler != null) {
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}

	// 处理动画结束事件
	public void viewAnimationFinished() {
		// A food has no ingredient or cooking sections, so both are hidden before its nutrients
		// are rebuilt.
		if (m_foodType == 0) {
			HideFoodIngredientsList();
			HideMakingMethodInfo();
			clearNutritionalIngredientList();
			// a food opened from "我的" is not the cached one: fetch it
			if (mFoodDataManager.getCurFoodInfo() == null || !m_foodID.equals(mFoodDataManager.getCurFoodInfo().getFoodID())) {
				sendGetFoodDetail();
			}
			else {
				updateFoodInfo();
			}
		}
		else if (1 == m_foodType) {
			// A dish is always fetched again; its old rows are cleared first so the previous
			// dish's rows are not visible while the reply is pending.
			showFoodIngredientsList();
			showMakingMethodInfo();
			clearNutritionalIngredientList();
			clearFoodIngredientsList();
			sendGetDishesDetail();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_id_account_title_back_parent://返回按钮
			m_ViewManager.GoBack();
			break;
		case R.id.ll_id_food_single_diet_info_collect: {//收藏按钮
			// The request is chosen by the state before the click: not favourited sends a
			// favourite request, favourited sends a cancel.
			if (!m_bIsCollect) {
				mAppFoodRequestManager.requestFavoriteFood(UserInfoManager.currentJaldeDorID(), m_foodType, m_foodID, TAG);//申请收藏食物
				m_WaitingDialog.show(); 
			}
			else {
				mAppFoodRequestManager.requestCancelFavorite(UserInfoManager.currentJaldeDorID(), m_foodType, m_foodID, TAG);//取消收藏食物
				m_WaitingDialog.show(); 
			}
			// The flag and label change at once, without waiting for the reply; the next detail
			// reply sets them again from the item's favourite flag.
			m_bIsCollect = !m_bIsCollect;
			setBtnIsCollect(m_bIsCollect);
		}
			break;
		case R.id.ll_id_food_single_diet_info_add: {//添加按钮
			AppFoodAddNumDialog dlg = new AppFoodAddNumDialog(m_Activity, new AppFoodAddNumDialog.OnNumAddListener() {
				@Override
				public void onSelected(String value) {
					// An empty or null entry closes the dialog without sending anything.
					if (value == null || value.length() < 1) return;
					Integer nTemp = Integer.parseInt(value);
					// Amounts below 1 are ignored; for input "150" one detail is built with intake
					// 150, material type m_foodType and object id m_foodID.
					if (nTemp < 1) return;
					AppFoodDietDetail detail = new AppFoodDietDetail();//添加饮食接口类
					detail.setApplicationID(mAppManager.getCurrentAppID());//应用id
					detail.setApplicationType(mAppManager.getCurrentAppType());//应用类型
					String date = SDF_YMDHMS.format(new Date());//现在时间
					detail.setMealTime(date);//添加时间
					detail.setMealType(m_nRecordDietType);//食物餐别
					List<AppFoodDietDetails> dietDetailsList = new ArrayList<AppFoodDietDetails>();
					AppFoodDietDetails info = new AppFoodDietDetails();
					info.setIntakeNum(nTemp);
					info.setMaterialType(m_foodType);
					info.setObjectID(m_foodID);
					dietDetailsList.add(info);
					detail.setDietDetails(dietDetailsList);//食物明细列表
					// The record holds exactly one detail, this item, with the current app id and
					// type from the app manager.
					mAppFoodRequestManager.requestSaveDietDetail(UserInfoManager.currentJaldeDorID(), detail, TAG);//添加饮食
					m_WaitingDialog.show(); 
				}
			});
			
			dlg.setInfo(0.0, 1000.0, "添加", "数量：", "g", "请输入克数", "");
			dlg.show();
		}
			break;
		default:
			break;
		}
	}

	private void setBtnIsCollect(Boolean bIsCollect) {
		if (m_tvCollect != null) {
			String strTemp;
			if (bIsCollect) {
				// Only the label changes; the collected and not-collected texts come from two
				// string resources.
				strTemp = m_Activity.getResources().getString(R.string.string_app_food_single_diet_info_collected_text);
			}
			else {
				strTemp = m_Activity.getResources().getString(R.string.string_app_food_single_diet_info_collect_text);
			}
			m_tvCollect.setText(strTemp);
		}
	}
	/*
	添加营养成分 
	*/
	private void addNutritionalIngredientList(String strName, String strInfo) {
		if (m_llNutritionalIngredientList != null) {
			// Inflated without a parent, so the full-width, wrap-height layout params are given
			// explicitly when the row is added; rows appear in call order.
			RelativeLayout view = (RelativeLayout)m_Inflater.inflate(R.layout.app_food_single_diet_info_nutritional_ingredient_item, null);//添加饮食食物条目
			TextView tvName = (TextView)view.findViewById(R.id.tv_id_app_food_single_diet_info_nutritional_ingredient_item_title);//名称
			tvName.setText(strName);
			
			TextView tvInfo = (TextView)view.findViewById(R.id.tv_id_app_food_single_diet_info_nutritional_ingredient_item_info);//信息
			tvInfo.setText(strInfo);
			
			LinearLayout.LayoutParams aQuestionExpain_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_llNutritionalIngredientList.addView(view, aQuestionExpain_LP);
		}
	}

	private void clearNutritionalIngredientList() {
		if (m_llNutritionalIngredientList != null) {
			// Removes every nutrient row so that a following update does not show rows twice.
			m_llNutritionalIngredientList.removeAllViews();
		}
	}
	

	/*
	添加食材构成成分 
	*/
	private void addFoodIngredientsList(String strPic, String strName, String strInfo) {
		if (m_llFoodIngredientsList != null) {
			RelativeLayout view = (RelativeLayout)m_Inflater.inflate(R.layout.app_food_single_diet_info_food_ingredients_item, null);//添加饮食食物条目
			
			TextView tvName = (TextView)view.findViewById(R.id.tv_id_app_food_single_diet_info_food_ingredients_item_title);//名称
			tvName.setText(strName);

			TextView tvInfo = (TextView)view.findViewById(R.id.tv_id_app_food_single_diet_info_food_ingredients_item_info);//信息
			// The gram suffix is appended here, so "200" is shown as 200克.
			tvInfo.setText(strInfo+"克");
			
			LinearLayout.LayoutParams aQuestionExpain_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_llFoodIngredientsList.addView(view, aQuestionExpain_LP);
		}
	}

	private void clearFoodIngredientsList() {
		if (m_llFoodIngredientsList != null) {
			m_llFoodIngredientsList.removeAllViews();
		}
	}
	private void showFoodIngredientsList() {
		// Looks the section up on each call, so m_ContentView must already be inflated by
		// LoadResources.
		LinearLayout llFoodIngredientsLayout = (LinearLayout)m_ContentView.findViewById(R.id.ll_food_single_diet_info_food_ingredients_Layout);
		llFoodIngredientsLayout.setVisibility(View.VISIBLE);
	}
	
	private void HideFoodIngredientsList() {
		LinearLayout llFoodIngredientsLayout = (LinearLayout)m_ContentView.findViewById(R.id.ll_food_single_diet_info_food_ingredients_Layout);
		llFoodIngredientsLayout.setVisibility(View.GONE);
	}
	
	/*
	清空食材制作说明
	*/
	private void clearMakingMethodList() {
		if (m_llMakingMethodList != null) {
			m_llMakingMethodList.removeAllViews();
		}
	}
	
	/*
	更新食材制作说明
	*/
	private void setMakingMethodInfo(String strNum, String strInfo) {
		if (m_llMakingMethodList != null) {
			// One row per step, inflated without a parent, with layout params given on addView as
			// in the other lists.
			LinearLayout llMakingMethodLayout = (LinearLayout)m_Inflater.inflate(R.layout.app_food_single_diet_info_making_method_item, null);
			TextView tvTextNum = (TextView)llMakingMethodLayout.findViewById(R.id.tv_id_app_food_single_diet_info_making_method_item_num);
			// The shown number is the text passed in followed by a dot, so "3" becomes "3.".
			tvTextNum.setText(strNum+".");
			TextView tvTextInfo = (TextView)llMakingMethodLayout.findViewById(R.id.tv_id_app_food_single_diet_info_making_method_item_info);
			tvTextInfo.setText(strInfo);

			LinearLayout.LayoutParams aQuestionExpain_LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			m_llMakingMethodList.addView(llMakingMethodLayout, aQuestionExpain_LP);
		}
	}
	
	private void showMakingMethodInfo() {
		LinearLayout llMakingMethodLayout = (LinearLayout)m_ContentView.findViewById(R.id.ll_food_single_diet_info_making_method_Layout);
		llMakingMethodLayout.setVisibility(View.VISIBLE);
	}
	
	private void HideMakingMethodInfo() {
		LinearLayout llMakingMethodLayout = (LinearLayout)m_ContentView.findViewById(R.id.ll_food_single_diet_info_making_method_Layout);
		llMakingMethodLayout.setVisibility(View.GONE);
	}
	/**
	 * 刷新监听器
	 */
	public class DietListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		@Override
		public void onRefresh()	{
			// Uses the same type switch as viewAnimationFinished; the spinner is stopped by
			// handleMessage when the reply arrives.
			if (m_foodType == 0) {
				sendGetFoodDetail();
			}
			else if (1 == m_foodType) {
				sendGetDishesDetail();
			}
		}
	}
	@Override
	public void BackEvent() {
		// Cancelling by TAG drops every pending request from this screen, so no reply later
		// dismisses the dialog; that is why it is dismissed here along with the spinner.
		mAppFoodRequestManager.cancelRequestByTag(TAG);
		if (m_DietInfoPullRefreshView != null) {
			m_DietInfoPullRefreshView.setRefreshing(false);	
		}
		if (m_WaitingDialog != null) {
			m_WaitingDialog.dismiss();
		}
	}

	private void sendGetFoodDetail(){
		mAppFoodRequestManager.requestGetFoodDetail(UserInfoManager.currentJaldeDorID(), m_foodID, TAG);//发送请求
		// The dialog stays visible until a reply message reaches handleMessage or the user backs
		// out through BackEvent.
		m_WaitingDialog.show(); 
	}
	
	private void updateFoodInfo() {
			// Hides the dish-only sections again, because this can also run after a refresh or a
			// late reply.
			HideFoodIngredientsList();
			HideMakingMethodInfo();
			AppFoodDietInfo foodInfo = mFoodDataManager.getCurFoodInfo();//获取食物
			if (foodInfo != null) {
				// Only a favourite flag equal to 1 counts as favourited; any other value shows the
				// not-favourited label.
				m_bIsCollect = false;
				if (1 == foodInfo.getFavoriteFlag()) {//是否已经被收藏
					m_bIsCollect = true;
				}
				setBtnIsCollect(m_bIsCollect);
				
				m_tvName.setText(foodInfo.getFoodNameEx());//名称
				String strTemp = foodInfo.getFoodAlias();//别名
				if (strTemp != null && strTemp.length() > 0) {
						m_tvAlias.setText(strTemp);
						m_tvAlias.setVisibility(View.VISIBLE);
				}
				else {
					m_tvAlias.setVisibility(View.GONE);
				}
				
				clearNutritionalIngredientList();//营养成分
				
				// For a food the incomplete-data hint is hidden as soon as a cached food exists,
				// whatever its nutrient values are.
				if (mllDataTemp != null) {
					mllDataTemp.setVisibility(View.GONE);
				}
				
				// Always adds the same eight rows in this fixed order, even when a value is empty.
				addNutritionalIngredientList("能量", foodInfo.getHeatInfo(false));//能量
				addNutritionalIngredientList("蛋白质", foodInfo.getProteinInfo());//蛋白质
				addNutritionalIngredientList("脂肪", foodInfo.getFatInfo());//脂肪
				addNutritionalIngredientList("碳水化合物", foodInfo.getCarbohydrateInfo());//碳水化合物
				addNutritionalIngredientList("不溶性纤维", foodInfo.getInsolubleFiberInfo());//不溶性纤维
				addNutritionalIngredientList("胆固醇", foodInfo.getCholesterolInfo());//胆固醇
				addNutritionalIngredientList("灰分", foodInfo.getAshInfo());//灰分
				addNutritionalIngredientList("水分", foodInfo.getWaterInfo());//水分
			}
		}
	private void sendGetDishesDetail(){
		mAppFoodRequestManager.requestGetDishesDetail(UserInfoManager.currentJaldeDorID(), m_foodID, TAG);//发送请求
		m_WaitingDialog.show(); 
	}
	private void updateDishInfo() {
		// The sections are shown first and hidden further down if no rows are added to them; all
		// three lists are cleared so rows from an earlier dish do not remain.
		showFoodIngredientsList();
		showMakingMethodInfo();
		clearNutritionalIngredientList();
		clearFoodIngredientsList();
		clearMakingMethodList();
		AppFoodDishInfo dishInfo = mFoodDataManager.getCurDishInfo();//获取食谱
		if (dishInfo != null) {
			m_bIsCollect = false;
			// Same rule as for a food: only a flag of 1 means favourited.
			if (1 == dishInfo.getFavoriteFlag()) {//是否已经被收藏
				m_bIsCollect = true;
			}
			setBtnIsCollect(m_bIsCollect);
			m_tvName.setText(dishInfo.getDishesName());//名称
			String strTemp = dishInfo.getDishesAlias();//别名
			if (strTemp != null && strTemp.length() > 0) {
				m_tvAlias.setText(strTemp);
				m_tvAlias.setVisibility(View.VISIBLE);
			}
			else {
				m_tvAlias.setVisibility(View.GONE);
			}
			List<AppFoodDietInfoNutrientElements> dishesNutrientElements = dishInfo.getDishesNutrientElements();//营养成分列表	
			// Reused for each of the three sections; set when at least one row has been added to
			// that section.
			Boolean bIsCheck = false;
			if (dishesNutrientElements != null) {
				// A nutrient row is added only when its name, content and unit are all non-null;
				// content "12.5" with unit "g" becomes 12.5g, and elements missing any part are
				// skipped.
				for (int i=0; i<dishesNutrientElements.size(); i++) {
					String strName = dishesNutrientElements.get(i).getNutrientInfo().getNutrientCnName();//名称
					if (strName != null) {
						String strContent = dishesNutrientElements.get(i).getNutrientContent();//信息
						if (strContent != null) {
							String strUnit = dishesNutrientElements.get(i).getNutrientInfo().getUnitCnName();//单位
							if (strUnit != null) {
								addNutritionalIngredientList(strName, strContent + strUnit);//添加营养成份
								bIsCheck = true;
							}
						}
					}
				}
			}
			// Any section that produces rows hides the incomplete-data hint; an empty section
			// never shows it again.
			if (bIsCheck && mllDataTemp != null) {
				mllDataTemp.setVisibility(View.GONE);
			}
			
			bIsCheck = false;
			List<AppFoodDishElement> dishesFoodElements = dishInfo.getDishesFoodElements();//食材列表
			if (dishesFoodElements != null) {
				for (int i=0; i<dishesFoodElements.size(); i++) {
					String strPic = "";
					String strName = dishesFoodElements.get(i).getFoodName();//名称
					if (strName != null) {
						// The content object is turned into text with toString; elements with no
						// name or no content are skipped.
						String strInfo = dishesFoodElements.get(i).getFoodContent() != null ? dishesFoodElements.get(i).getFoodContent().toString() : null;//信息
						if (strInfo != null) {
							addFoodIngredientsList(strPic, strName, strInfo);
							bIsCheck = true;
						}
					}
				}
			}
			if (bIsCheck && mllDataTemp != null) {
				mllDataTemp.setVisibility(View.GONE);
			}
			// With no usable ingredient the whole section is hidden rather than left empty.
			if (!bIsCheck) {
				HideFoodIngredientsList();
			}
			
			bIsCheck = false;
			List<AppFoodDishCookStep> cookSteps = dishInfo.getCookSteps();//食谱制作步骤列表
			if (cookSteps != null) {
				// A TreeMap orders steps by sort number, so steps arriving as 3, 1, 2 are shown as
				// 1, 2, 3; a repeated sort number keeps only the last step with that number.
				Map<Integer, String> stepMap = new TreeMap<Integer, String>();
				for (int i=0; i<cookSteps.size(); i++) {
					Integer nSortNo = cookSteps.get(i).getSortNo();
					if (nSortNo != null) {
						String strContent = cookSteps.get(i).getContent();
						// Steps with no sort number or empty text are left out.
						if (strContent != null && strContent.length() >= 1) {
							stepMap.put(nSortNo, strContent);//添加制作步骤
						}
					}
				}
				if (stepMap.size() > 0) {
					for (Map.Entry<Integer, String> entry : stepMap.entrySet()) {
						// The label is the sort number itself, not the position, so sort numbers 2
						// and 5 are shown as "2." and "5.".
						setMakingMethodInfo(entry.getKey().toString(), entry.getValue());
					}
					bIsCheck = true;
				}
			}
			if (bIsCheck && mllDataTemp != null) {
				mllDataTemp.setVisibility(View.GONE);
			}
			
			// With no usable step the cooking section is hidden.
			if (!bIsCheck) {
				HideMakingMethodInfo();
			}
		}
	}
	/**
	 * Holds the fragment only weakly, so a pending reply does not keep a destroyed fragment alive.
	 * Every message received before onDestroy, including the animation event, first stops the
	 * refresh spinner and closes the waiting dialog.
	 */
	public static class AppFoodSingleDietInfoHandler extends Handler{
		private WeakReference<XiXiaoAppFoodSingleDietInfoFragment> mOuterRef;

		public AppFoodSingleDietInfoHandler(XiXiaoAppFoodSingleDietInfoFragment outer) {
			mOuterRef = new WeakReference<XiXiaoAppFoodSingleDietInfoFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg) {
			XiXiaoAppFoodSingleDietInfoFragment outer = mOuterRef.get();
			// onDestroy sets m_WaitingDialog to null, so this check also drops messages that
			// arrive after the fragment is destroyed.
			if (outer != null && outer.m_WaitingDialog != null) {
				if (outer.m_DietInfoPullRefreshView != null) {
					outer.m_DietInfoPullRefreshView.setRefreshing(false);	
				}
				outer.m_WaitingDialog.dismiss();
				// A non-zero arg2 shows a toast with obj as text when it is a String, or with null
				// otherwise, and skips the what dispatch entirely.
				if (msg.arg2 != 0) {//判断是否成功
					String errorMsg = null;
					if (msg.obj instanceof String) {
						errorMsg = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, errorMsg);//提示错误信息
				} else {//成功
					switch (msg.what) {
					case HANDLER_EVENT_ANIMATIONFINISHED:
						outer.viewAnimationFinished();
						break;
					// These five codes share one action: a String obj is shown as a toast and
					// nothing else on screen changes.
					case 41102:
					case 41202:
					case 41302:
					case 41402:
					case 41502:
						if (msg.obj instanceof String) {
							String resultMsg = (String) msg.obj;
							CommonUtils.showToast(outer.m_Activity, resultMsg);
						}
						break;
					case 41401://饮食食物详情
						// Reads the food now stored in the shared data manager, not data carried
						// in the message.
						outer.updateFoodInfo();
						break;						
					case 41501://饮食食谱详情
						// Reads the dish now stored in the shared data manager and rebuilds all
						// three sections from it.
						outer.updateDishInfo();
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
