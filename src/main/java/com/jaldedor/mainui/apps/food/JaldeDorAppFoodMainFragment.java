/*
 * Shows a daily diet summary: four heat figures and one block per recorded meal, each block
 * listing its dishes. LoadResources inflates the layout, wires the click and pull-to-refresh
 * listeners, and hands AppFoodMainHandler to the request manager. When AnimationFinished posts its
 * message, the handler calls viewAnimationFinished, which runs sendDietBaseInfo to request the
 * diet base info and show the waiting dialog. Each message the handler receives stops the refresh
 * spinner and closes the dialog; a message with what 40201 runs updateDietBaseInfo, which rebuilds
 * the views from JaldeDorFoodData. DietViewManager keeps at most one DietInfo block per meal type,
 * keyed 1..5.
 */
package com.jaldedor.mainui.apps.food;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.food.AppFoodDietBaseInfo;
import com.jaldedor.m.apps.food.AppFoodDishesCollect;
import com.jaldedor.m.apps.food.AppFoodMealCollect;
import com.jaldedor.m.apps.food.XiNianAppFoodRequestManager;
import com.jaldedor.m.apps.food.JaldeDorFoodData;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements WaitDialogBack, so BackEvent is the hook the waiting dialog is given in
 * LoadResources.
 */
public class JaldeDorAppFoodMainFragment extends JaldeDorBaseFragment implements View.OnClickListener, JaldeDorWaitingDialog.WaitDialogBack{
	/**
	 * Passed as the tag on each request and again to cancelRequestByTag in BackEvent.
	 */
	private static final String TAG = JaldeDorAppFoodMainFragment.class.getName();
	
	private ImageView mIvBack;
	private TextView mTvTitle;
	private ImageView mIvHistory;
	
	/**
	 * Summary fields, written only by updateDietBaseInfo with text from getHeatValue.
	 */
	private TextView mTvAdviseHeat;
	private TextView mTvRealityHeat;
	private TextView mTvMetabolismConsumption;
	private TextView mTvSprotConsumption;
	
	/**
	 * Each meal has an icon and a label; both share one case in onClick, so either one opens the
	 * same record screen.
	 */
	private ImageView mIvBreakfast;
	private TextView mTvBreakfast;
	
	private ImageView mIvLunch;
	private TextView mTvLunch;
	
	private ImageView mIvDinner;
	private TextView mTvDinner;

	private ImageView mIvExtra;
	private TextView mTvExtra;
	
	private ImageView mIvSnacks;
	private TextView mTvSnacks;

	/**
	 * Its spinner is switched off at the start of every handled message.
	 */
	private SwipeRefreshLayout m_PullRefreshView;
	
	private LinearLayout mLlDetailedInfo;
	
	private JaldeDorAppManager mAppManager;
	private XiNianAppFoodRequestManager mAppFoodRequestManager;
	private AppFoodMainHandler m_Handler;
	private JaldeDorWaitingDialog m_WaitingDialog;
	private JaldeDorFoodData mFoodDataManager;
	
    /**
     * Creates and removes the per-meal blocks inside mLlDetailedInfo.
     */
    private DietViewManager mDietViewManager;	
    
    /**
     * Placeholder that updateDietBaseInfo hides as soon as at least one meal is present.
     */
    private TextView mTvTempText;
	
	/**
	 * Builds the whole screen; it must run before any other method here, since the handler, dialog
	 * and managers are all created in it.
	 */
	@Override
	public void LoadResources(ViewGroup aParent) {
		mAppManager = JaldeDorAppManager.getInstance(m_Activity);
				
		m_Handler = new AppFoodMainHandler(this);
		
		mAppFoodRequestManager = XiNianAppFoodRequestManager.getInstance(m_Activity);
		// handleMessage is where this fragment processes request results and its own animation
		// message.
		mAppFoodRequestManager.setHandler(m_Handler);
		
		mFoodDataManager = JaldeDorFoodData.getInstance();
		
		// Spinner-only dialog; setBacklistener(this) connects it to BackEvent.
		m_WaitingDialog = new JaldeDorWaitingDialog(	m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
				null, null,
				0, null, null, null );
        m_WaitingDialog.setBacklistener( this );
		
		m_ContentView = m_Inflater.inflate(R.layout.app_food_main_view, aParent, false);

		mIvBack = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_back);
		if (mIvBack != null) {
			mIvBack.setImageResource(R.drawable.icon_top_back);
		}
		mTvTitle = (TextView)m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		if (mTvTitle != null) {
			mTvTitle.setText(m_Activity.getResources().getString(R.string.string_app_food_main_title));
		}
		mIvHistory = (ImageView)m_ContentView.findViewById(R.id.iv_id_account_title_right_icon);
		if (mIvHistory != null) {
			mIvHistory.setImageResource(R.drawable.icon_app_food_history);
			mIvHistory.setVisibility(View.VISIBLE);
		}

		mTvAdviseHeat = (TextView)m_ContentView.findViewById(R.id.tv_id_app_food_main_advise_heat);
		mTvRealityHeat = (TextView)m_ContentView.findViewById(R.id.tv_id_app_food_main_reality_heat);
		mTvMetabolismConsumption = (TextView)m_ContentView.findViewById(R.id.tv_id_app_food_main_metabolism_consumption);
		mTvSprotConsumption = (TextView)m_ContentView.findViewById(R.id.tv_id_app_food_main_sprot_consumption);
		
		mIvBreakfast = (ImageView)m_ContentView.findViewById(R.id.iv_id_app_food_main_breakfast);
		mTvBreakfast = (TextView)m_ContentView.findViewById(R.id.tv_id_app_food_main_breakfast_text);
		
		mIvLunch = (ImageView)m_ContentView.findViewById(R.id.iv_id_app_food_main_lunch);
		mTvLunch = (TextView)m_ContentView.findViewById(R.id.tv_id_app_food_main_lunch_text);
		
		mIvDinner = (ImageView)m_ContentView.findViewById(R.id.iv_id_app_food_main_dinner);
		mTvDinner = (TextView)m_ContentView.findViewById(R.id.tv_id_app_food_main_dinner_text);

		mIvExtra = (ImageView)m_ContentView.findViewById(R.id.iv_id_app_food_main_extra);
		mTvExtra = (TextView)m_ContentView.findViewById(R.id.tv_id_app_food_main_extra_text);
		
		mIvSnacks = (ImageView)m_ContentView.findViewById(R.id.iv_id_app_food_main_snacks);
		mTvSnacks = (TextView)m_ContentView.findViewById(R.id.tv_id_app_food_main_snacks_text);
		if (mIvBreakfast != null) {
			mIvBreakfast.setOnClickListener(this);
		}
		if (mTvBreakfast != null) {
			mTvBreakfast.setOnClickListener(this);
		}
		if (mIvLunch != null) {
			mIvLunch.setOnClickListener(this);
		}
		if (mTvLunch != null) {
			mTvLunch.setOnClickListener(this);
		}
		if (mIvDinner != null) {
			mIvDinner.setOnClickListener(this);
		}
		if (mTvDinner != null) {
			mTvDinner.setOnClickListener(this);
		}
		if (mIvExtra != null) {
			mIvExtra.setOnClickListener(this);
		}
		if (mTvExtra != null) {
			mTvExtra.setOnClickListener(this);
		}
		if (mIvSnacks != null) {
			mIvSnacks.setOnClickListener(this);
		}
		if (mTvSnacks != null) {
			mTvSnacks.setOnClickListener(this);
		}
		
        // The click listener sits on the back icon's parent container, and onClick matches that
        // container's id.
        View mIvBackParent = (View) m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);

        mIvBackParent.setOnClickListener(this);

		if (mIvHistory != null) {
			mIvHistory.setOnClickListener(this);
		}

		mLlDetailedInfo = (LinearLayout)m_ContentView.findViewById(R.id.ll_id_app_food_main_detailed_info_layout);
		// Meal blocks are added to and removed from this layout only through DietViewManager.
		mDietViewManager = new DietViewManager(mLlDetailedInfo);
		
	    m_PullRefreshView = (SwipeRefreshLayout) m_ContentView.findViewById(R.id.srl_id_app_food_main_refresh);
	    if(m_PullRefreshView != null){
		    m_PullRefreshView.setColorScheme( R.color.holo_blue_bright,
		            R.color.holo_green_light, R.color.holo_orange_light,
		            R.color.holo_red_light);
		    
		    // A pull runs the same request as the first load; handleMessage ends the refresh
		    // animation.
		    m_PullRefreshView.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener(){

				@Override
				public void onRefresh() {
					sendDietBaseInfo();
				}
			} );
	    }
	    
	    mTvTempText = (TextView)m_ContentView.findViewById(R.id.tv_id_wrong_text);
	    if (mTvTempText != null) {
	    	// Default text for a day with no meals recorded.
	    	mTvTempText.setText("亲 今天还没有记录过饮食哦");
	    }
	}

	@Override
	public boolean GoBack() {

		return false;
	}

	@Override
	public void updateFragment(Bundle abundel) {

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
	
	/**
	 * Goes through m_Handler instead of calling sendDietBaseInfo directly; nothing happens if
	 * LoadResources has not run or onDestroy has cleared m_Handler. The message has arg2 0, so
	 * handleMessage reaches its switch, dismisses the dialog first, then shows it again via
	 * sendDietBaseInfo.
	 */
	@Override
	
	public void AnimationFinished() {
		if (m_Handler != null) {
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}
	
	public void viewAnimationFinished() {
		sendDietBaseInfo();
	}

	/**
	 * Cancels requests tagged TAG and closes the dialog.
	 */
	@Override
	public void BackEvent() {
		mAppFoodRequestManager.cancelRequestByTag(TAG);
		if (m_WaitingDialog != null) {
			m_WaitingDialog.dismiss();
		}		
	}
	
	/**
	 * After this, sendDietBaseInfo does nothing because both managers are null, and
	 * AnimationFinished does nothing because m_Handler is null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		mIvBack = null;
		mTvTitle = null;
		mIvHistory = null;
		
		mTvAdviseHeat = null;
		mTvRealityHeat = null;
		mTvMetabolismConsumption = null;
		mTvSprotConsumption = null;
		
		mIvBreakfast = null;
		mTvBreakfast = null;
		
		mIvLunch = null;
		mTvLunch = null;
		
		mIvDinner = null;
		mTvDinner = null;

		mIvExtra = null;
		mTvExtra = null;
		
		mIvSnacks = null;
		mTvSnacks = null;

		m_PullRefreshView = null;
		
		// Drops the meal block views before the reference is released.
		mLlDetailedInfo.removeAllViews();
		mLlDetailedInfo = null;
		
		mAppManager = null;
		mAppFoodRequestManager = null;
		m_Handler = null;
		mFoodDataManager = null;
		
		mTvTempText = null;
	}

	/**
	 * The meal codes 0..4 passed here match the getMealType values handled in addDietInfo. The
	 * history icon opens APP_COMMON_HD_LINE with no bundle.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_id_account_title_back_parent:
			m_ViewManager.GoBack();
			break;
		case R.id.iv_id_account_title_right_icon:
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_COMMON_HD_LINE, false, null, true);
			break;
		case R.id.iv_id_app_food_main_breakfast:
		case R.id.tv_id_app_food_main_breakfast_text:
        {
            Bundle aBundle = new Bundle();

            aBundle.putInt("foodrecorddiettypekey", 0);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_FOOD_RECORD_DIET_FRAGMENT, false, aBundle, true);
        }
			break;
        case R.id.iv_id_app_food_main_lunch:
        case R.id.tv_id_app_food_main_lunch_text:
        {
            Bundle aBundle = new Bundle();

            aBundle.putInt("foodrecorddiettypekey", 1);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_FOOD_RECORD_DIET_FRAGMENT, false, aBundle, true);
        }
			break;
        case R.id.iv_id_app_food_main_dinner:
        case R.id.tv_id_app_food_main_dinner_text:
        {
            Bundle aBundle = new Bundle();

            aBundle.putInt("foodrecorddiettypekey", 2);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_FOOD_RECORD_DIET_FRAGMENT, false, aBundle, true);
        }
			break;
        case R.id.iv_id_app_food_main_extra:
        case R.id.tv_id_app_food_main_extra_text:
        {
            Bundle aBundle = new Bundle();

            aBundle.putInt("foodrecorddiettypekey", 3);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_FOOD_RECORD_DIET_FRAGMENT, false, aBundle, true);
        }
			break;
        case R.id.iv_id_app_food_main_snacks:
        case R.id.tv_id_app_food_main_snacks_text:
        {
            Bundle aBundle = new Bundle();

            aBundle.putInt("foodrecorddiettypekey", 4);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_FOOD_RECORD_DIET_FRAGMENT, false, aBundle, true);
        }
			break;
		default:
			break;
		}
	}
	
	/**
	 * Skipped after onDestroy; the dialog is shown only when a request was actually sent.
	 */
	private void sendDietBaseInfo() {
		if (mAppFoodRequestManager != null && mAppManager != null) {
			mAppFoodRequestManager.requestGetDietBaseInfo(UserInfoManager.currentJaldeDorID(), mAppManager.getCurrentAppID(), TAG);
			m_WaitingDialog.show();
		}
	}
	
	/**
	 * Rebuilds the summary and the per-meal list from the data cached in JaldeDorFoodData. Existing
	 * meal views are removed first, so repeated refreshes do not stack duplicates.
	 */
	private void updateDietBaseInfo() {
		if (mFoodDataManager != null) {
			AppFoodDietBaseInfo dietBaseInfo = mFoodDataManager.getCurDietBaseInfo();
			if (dietBaseInfo != null) {
				String strTemp;
				if (mTvAdviseHeat != null) {
					// A field is updated only when getHeatValue returns non-null. Its else branch
					// always returns text, so null can come only from formetHeatSize.
					strTemp = getHeatValue(dietBaseInfo.getSuggestIntakeHeat());
					if (strTemp != null) {
						mTvAdviseHeat.setText(strTemp);
					}
				}
				if (mTvRealityHeat != null) {
					strTemp = getHeatValue(dietBaseInfo.getIntakedHeat());
					if (strTemp != null) {
						mTvRealityHeat.setText(strTemp);
					}
				}
				if (mTvMetabolismConsumption != null) {
					strTemp = getHeatValue(dietBaseInfo.getConsumedBasicMetabolismHeat());
					if (strTemp != null) {
						mTvMetabolismConsumption.setText(strTemp);
					}
				}
				if (mTvSprotConsumption != null) {
					strTemp = getHeatValue(dietBaseInfo.getSportConsumedHeat());
					if (strTemp != null) {
						mTvSprotConsumption.setText(strTemp);
					}
				}
				// Cleared before rebuilding, so meals that have since disappeared from the data
				// also disappear from the screen.
				if (mDietViewManager != null) {
					mDietViewManager.deleteAllDietView();
				}
				List<AppFoodMealCollect> mealCollectLsit = dietBaseInfo.getMealCollects();
				// With an empty or missing list, the old meal views are already gone and the
				// placeholder text is shown again.
				if (mealCollectLsit != null && mealCollectLsit.size() >= 1) {
					if (mTvTempText != null) {
						mTvTempText.setVisibility(View.GONE);
					}
					for (int i = 0; i < mealCollectLsit.size(); i++) {
						addDietInfo(mealCollectLsit.get(i));
					}
				} else if (mTvTempText != null) {
					mTvTempText.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Maps the meal type from the data (0 breakfast, 1 lunch, 2 dinner, 3 extra, 4 snacks) to the
	 * DietInfo constants 1..5. Unknown or unset types are skipped without creating a view. The
	 * 0..4 codes match the values onClick passes under "foodrecorddiettypekey".
	 */
	private void addDietInfo(AppFoodMealCollect mealCollect) {
		// The -1 never reaches DietViewManager, because every branch that does not assign a type
		// returns.
		Integer nDietType = Integer.valueOf(-1);
		if (mealCollect.getMealType() == null) {
			return;
		} else if (0 == mealCollect.getMealType()) {
			nDietType = DietInfo.DIET_TYPE_BREAKFAST;
		} else if (2 == mealCollect.getMealType()) {
			nDietType = DietInfo.DIET_TYPE_DINNER;
		} else if (1 == mealCollect.getMealType()) {
			nDietType = DietInfo.DIET_TYPE_LUNCH;
		} else if (4 == mealCollect.getMealType()) {
			nDietType = DietInfo.DIET_TYPE_SNACKS;
		} else if (3 == mealCollect.getMealType()) {
			nDietType = DietInfo.DIET_TYPE_EXTRA;
		} else {
			return;
		}
		// When two collects share a meal type, they share one block: the title shows the last
		// collect's heat, and the dishes of both are listed.
		mDietViewManager.addDietView(nDietType);
		mDietViewManager.setDietViewQuantity(nDietType, mealCollect.getHeat());
		List<AppFoodDishesCollect> dishesCollects = mealCollect.getDishesCollects();
		if (dishesCollects != null && dishesCollects.size() >= 1) {
			for(int i = 0; i < dishesCollects.size(); i++) {
				AppFoodDishesCollect data = dishesCollects.get(i);
				if (data != null) {
					String strName = data.getName();
					Integer nIntakeNum = data.getIntakeNum();
					// A missing intake amount is shown as 0.
					if (nIntakeNum == null) {
						nIntakeNum = Integer.valueOf(0);
					}
				    // DietInfo.addDietInfo writes the name directly followed by the amount, e.g.
				    // "Rice" and 150 give "Rice150克    " plus the formatted heat.
				    mDietViewManager.addDietInfoData(nDietType, strName, nIntakeNum, data.getHeat());
				}
			}
		}
	}

	/**
	 * Formats a heat value for the summary fields. Values under 1000 go through
	 * JaldeDorFoodData.formetHeatSize. Larger ones are shown in thousands with the fraction dropped,
	 * e.g. 12345.6 -> 12. The cast applies before the division, so (int)12345.6 / 1000 = 12345 /
	 * 1000 = 12.
	 */
	private String getHeatValue(double dHeat) {
    	// Negative values are also under 1000 and go to formetHeatSize.
    	String strTemp = "";
		if (dHeat < 1000) {
			strTemp = JaldeDorFoodData.formetHeatSize(dHeat);
		} else {
			Integer nTemp = Integer.valueOf((int)dHeat / 1000);
			if (nTemp != null) {
				// Any value of 10,000,000 or more is shown as "9999". A huge double cast to int
				// clamps to Integer.MAX_VALUE, and 2147483647 / 1000 = 2147483, so it is capped
				// too.
				if (nTemp >= 10000) {
					strTemp = "9999";
				} else {
					strTemp = nTemp.toString();
				}
			}
		}
		return strTemp;
	}
	/**
	 * Local message code 2001, kept apart from the 40201 and 40202 codes handled in the same
	 * switch.
	 */
	public static final int FOODMAINHANDLERBASE = 2000;
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = FOODMAINHANDLERBASE + 1;
	
	/**
	 * Static, and holds the fragment only through a WeakReference, so queued messages do not keep
	 * the fragment alive.
	 */
	public static class AppFoodMainHandler extends Handler{

		private WeakReference<JaldeDorAppFoodMainFragment> mOuterRef;
		public AppFoodMainHandler(JaldeDorAppFoodMainFragment outer) {
			this.mOuterRef = new WeakReference<JaldeDorAppFoodMainFragment>(outer);
		}
		@Override
		public void handleMessage(Message msg) {
			// Once the fragment has been collected, messages are dropped.
			JaldeDorAppFoodMainFragment outer = mOuterRef.get();
			if( null != outer ){
	            if( outer.m_PullRefreshView != null)
	                outer.m_PullRefreshView.setRefreshing( false );
				
				outer.m_WaitingDialog.dismiss();
				// A nonzero arg2 is treated as failure: obj is shown as the toast text if it is a
				// String (otherwise null is passed), and the switch is skipped.
				if (msg.arg2 != 0) {
					String errorMsg = null;
					if (msg.obj instanceof String) {
						errorMsg = (String)msg.obj;
					}
					CommonUtils.showToast( outer.m_Activity, errorMsg);
				} else {
					switch(msg.what){
						// 40201 rebuilds the views from JaldeDorFoodData; 40202 only shows obj as
						// a toast. Any other code is ignored after the dialog is dismissed.
						case 40201:
							outer.updateDietBaseInfo();
							break;
						case 40202:
			    			{
			    	        	if (msg.obj instanceof String) {
			    	        		String resultMsg = (String)msg.obj;
			    	        		CommonUtils.showToast( outer.m_Activity, resultMsg);
			    	        	}
			    			}
							break;
						case HANDLER_EVENT_ANIMATIONFINISHED:
							outer.viewAnimationFinished();
							break;
					}
				}
			}
		}
	}
	
	
	// 饮食信息(早餐，午餐，晚餐，零食，加餐)
	public class DietInfo {

		private View m_view;	
				
		public static final int DIET_TYPE_BREAKFAST = 1; 	// 早餐
		public static final int DIET_TYPE_LUNCH = 2;		// 午餐
		public static final int DIET_TYPE_DINNER = 3;		// 晚餐
		public static final int DIET_TYPE_EXTRA = 4;		// 加餐
		public static final int DIET_TYPE_SNACKS = 5;		// 零食
		private int m_nDietType;
		
		/**
		 * The title starts at 0 kcal until setDietViewQuantity overwrites it; if inflation yields
		 * null, nothing is added.
		 */
		public DietInfo(final ViewGroup v, int nDietType) {
			m_nDietType = nDietType;
			m_view = (View) m_Inflater.inflate(R.layout.app_food_main_detailed_info_list_item, v, false);
			if (m_view != null) {
				LinearLayout.LayoutParams aQuestionExpain_LP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				v.addView(m_view, aQuestionExpain_LP);
				
				initIco();
				setTitle(0);
			}
		}
		
		/**
		 * A type outside 1..5 keeps the layout's default icon.
		 */
		private void initIco() {
			if (m_view != null) {
				ImageView ivIco = (ImageView)m_view.findViewById(R.id.iv_id_app_food_info_ico);
				if (ivIco != null) {
					if (DIET_TYPE_BREAKFAST == m_nDietType) {
						ivIco.setImageResource(R.drawable.icon_app_food_breakfast);
					} else if (DIET_TYPE_LUNCH == m_nDietType) {
						ivIco.setImageResource(R.drawable.icon_app_food_lunch);
					} else if (DIET_TYPE_DINNER == m_nDietType) {
						ivIco.setImageResource(R.drawable.icon_app_food_dinner);
					} else if (DIET_TYPE_EXTRA == m_nDietType) {
						ivIco.setImageResource(R.drawable.icon_app_food_extra);
					} else if (DIET_TYPE_SNACKS == m_nDietType) {
						ivIco.setImageResource(R.drawable.icon_app_food_snacks);
					}
				}
			}
		}
		
		/**
		 * Divides by 1000 and formats with "#", so no decimals are shown and DecimalFormat's
		 * default half-even rounding applies: 523600 gives "524", 2500 gives "2", 3500 gives "4".
		 */
		public void setTitle(double dQuantity) {
			if (m_view != null) {
				dQuantity = dQuantity / 1000;
				DecimalFormat df = new DecimalFormat("#");
				TextView tvTitle = (TextView)m_view.findViewById(R.id.tv_id_app_food_info_text);
				if (tvTitle != null) {
					if (DIET_TYPE_BREAKFAST == m_nDietType) {
						tvTitle.setText(String.format("早餐   %s千卡", df.format(dQuantity)));
					} else if (DIET_TYPE_LUNCH == m_nDietType) {
						tvTitle.setText(String.format("午餐   %s千卡", df.format(dQuantity)));
					} else if (DIET_TYPE_DINNER == m_nDietType) {
						tvTitle.setText(String.format("晚餐   %s千卡", df.format(dQuantity)));
					} else if (DIET_TYPE_EXTRA == m_nDietType) {
						tvTitle.setText(String.format("加餐   %s千卡", df.format(dQuantity)));
					} else if (DIET_TYPE_SNACKS == m_nDietType) {
						tvTitle.setText(String.format("零食   %s千卡", df.format(dQuantity)));
					}
				}
			}
		}
		/**
		 * Appends one dish row to this block's list. The row is inflated without a parent, so its
		 * layout params are supplied when it is added.
		 */
		public void addDietInfo(String strName, Integer nSize, double dQuantity) {
			if (m_view != null) {
				String strTemp = strName + nSize + "克    " + JaldeDorFoodData.formetHeatSize(dQuantity) + "千卡";
				LinearLayout.LayoutParams aQuestionExpain_LP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView aQuestionExplain = (TextView)m_Inflater.inflate(R.layout.app_food_info_textview, null);
				if (aQuestionExplain != null) {
					aQuestionExplain.setText(strTemp);
					LinearLayout llList = (LinearLayout)m_view.findViewById(R.id.ll_id_app_food_diet_info_list_layout);
					if (llList != null) {
						llList.addView(aQuestionExplain, aQuestionExpain_LP);
					}
				}
			}
		}

		/**
		 * Removes the dish rows but keeps the block and its title.
		 */
		public void clearDietInfo() {
			if (m_view != null) {
				LinearLayout llList = (LinearLayout)m_view.findViewById(R.id.ll_id_app_food_diet_info_list_layout);
				llList.removeAllViews();
			}
		}
		/**
		 * Detaches the block from the parent it was added to; the DietInfo itself stays usable.
		 */
		public void deleteView(final ViewGroup v) {
			if (m_view != null) {
				v.removeView(m_view);
			}
		}
	}
	
    /**
     * HashMap keyed by meal type 1..5, each holding the block for that type; the lint suppression
     * covers the SparseArray suggestion for Integer keys.
     */
    @SuppressLint("UseSparseArrays")
	public class DietViewManager {
    	private Map<Integer, DietInfo> mMap;
    	private ViewGroup m_v;
    	
    	public DietViewManager(final ViewGroup v){
    		m_v = v;
    		mMap = new HashMap<Integer, DietInfo>();
    	}
    	
    	/**
    	 * Types outside 1..5, or ones that already have a block, are ignored, so a type never gets
    	 * two blocks.
    	 */
    	public void addDietView(int nDietType) {
    		if (m_v != null && nDietType <= 5 && nDietType >= 1) {
    			if (mMap.get(nDietType) == null) {
    				mMap.put(nDietType, new DietInfo(m_v, nDietType));
    			}
    		}
    	}
    	
    	public void deleteDietView(int nDietType) {
    		if (m_v != null && nDietType <= 5 && nDietType >= 1) {
    			if (mMap.get(nDietType) != null) {
    				mMap.get(nDietType).deleteView(m_v);
    				mMap.remove(nDietType);
    			}
    		}
    	}
    	
    	/**
    	 * Removes every block's view while iterating and clears the map only afterwards, so the
    	 * key set is not modified during iteration.
    	 */
    	public void deleteAllDietView() {
    		if (m_v != null) {
    			Iterator<Integer> iterator = mMap.keySet().iterator();
    			while (iterator.hasNext()) {
    				Integer key = iterator.next();
    				mMap.get(key).deleteView(m_v);
    			}
    			mMap.clear();
    		}
    	}
    	
    	/**
    	 * Creates the block if it is missing, so callers need not call addDietView first.
    	 */
    	public void setDietViewQuantity(int nDietType, double dQuantity) {
    		if (m_v != null && nDietType <= 5 && nDietType >= 1) {
    			if (mMap.get(nDietType) == null) {
    				addDietView(nDietType);
    			}
    			if (mMap.get(nDietType) != null) {
    				mMap.get(nDietType).setTitle(dQuantity);
    			}
    		}
    	}
    	
    	/**
    	 * Same auto-creation as setDietViewQuantity; the dish row goes into that type's block.
    	 */
    	public void addDietInfoData(int nDietType, String strName, Integer nSize, double dQuantity) {
    		if (m_v != null && nDietType <= 5 && nDietType >= 1) {
    			if (mMap.get(nDietType) == null) {
    				addDietView(nDietType);
    			}
    			if (mMap.get(nDietType) != null) {
    				mMap.get(nDietType).addDietInfo(strName, nSize, dQuantity);
    			}
    		}
    	}
    }
}
