/*
 * Runs the food or dish search page. After the enter animation, it either reuses a search kept in
 * the shared JaldeDorFoodData singleton or sends a fresh page-1 request. Request results come back
 * through AppFoodSearchHandler, which rebuilds the result adapter from JaldeDorFoodData and sets
 * whether more pages can load. Load-more works out the next page of 20 from the size of the kept
 * list. A history overlay, fed by JaldeDorFoodSetting, fills the search box, and result items can
 * open a detail page, toggle a favorite or record an eaten amount. updateFragment must run before
 * the animation message or any list callback, because only it assigns mFoodDataManager.
 */
package com.jaldedor.mainui.apps.food;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.food.AppFoodDietDetail;
import com.jaldedor.m.apps.food.AppFoodDietDetails;
import com.jaldedor.m.apps.food.AppFoodDietInfo;
import com.jaldedor.m.apps.food.AppFoodDishInfo;
import com.jaldedor.m.apps.food.XiNianAppFoodRequestManager;
import com.jaldedor.m.apps.food.JaldeDorFoodData;
import com.jaldedor.m.apps.food.JaldeDorFoodSetting;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AppFoodAddNumDialog;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Hosts the food or dish search page. Type 0 searches foods and type 1 searches dishes; any other
 * type makes item clicks do nothing. Results are kept in JaldeDorFoodData, so they outlive this
 * fragment and a back navigation can reuse them.
 */
public class JaldeDorAppFoodDietSearchFragment extends JaldeDorBaseFragment implements View.OnClickListener, JaldeDorWaitingDialog.WaitDialogBack {

    /**
     * Bundle keys read by updateFragment. The search text itself arrives under the literal key
     * "foodsearchtextkey", which has no constant.
     */
    public static final String BUNDLE_FOOD_TYPE = "Bundle_Food_Type";
    public static final String BUNDLE_IS_BEFORE = "Bundle_Is_Before";
    public static final String BUNDLE_RECORD_TYPE = "Bundle_Record_Type";

    /**
     * Tags every request this fragment sends (favorite, cancel favorite, save, food search, dish
     * search), so BackEvent can cancel them all by tag. It is also passed to the detail page under
     * Bundle_GoBack.
     */
    private static final String TAG = JaldeDorAppFoodDietSearchFragment.class.getName();

    /**
     * Formats the current time as the meal time when clickAdd saves an intake.
     */
    private SimpleDateFormat sdfYMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private XiNianAppFoodRequestManager mAppFoodRequestManager;
    private JaldeDorAppManager mAppManager;
    private JaldeDorFoodData mFoodDataManager;
    private JaldeDorFoodSetting m_FoodSetting;
    private RelativeLayout m_IvBack;
    private EditText m_EtSearch;
    private TextView m_IvCancel;
    private ListView m_lvSearchList;
    private DietSearchAdapter m_SearchAdapter;
    private JaldeDorBaseList m_DietList;
    private DietInfoAdapter m_DietListAdapter;
    private String m_strSearchText;
    /**
     * 0 means foods and 1 means dishes. Search and load-more treat any non-zero value as dishes,
     * while the item click handlers return early for values other than 0 and 1.
     */
    private int m_nFoodType = 0;
    private Boolean m_bIsBefore = false;
    /**
     * Holds the ID picked in clickAdd until the amount dialog's callback reads it. The callback
     * runs later, so a local variable could not carry the ID across.
     */
    String m_strCurFoodInfoID = "";

    private JaldeDorWaitingDialog m_WaitingDialog;
    private AppFoodSearchHandler m_Handler;

    public static final int FOODDIETSEARCHHANDLERBASE = 2000;
    /**
     * 2001 is the only message this fragment posts to itself. The other cases in handleMessage are
     * numeric codes sent with request results.
     */
    public static final int HANDLER_EVENT_ANIMATIONFINISHED = FOODDIETSEARCHHANDLERBASE + 1;

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep the fragment
     * reachable. Messages that arrive after the fragment is collected are dropped.
     */
    public static class AppFoodSearchHandler extends Handler {
        private WeakReference<JaldeDorAppFoodDietSearchFragment> mOuterRef;

        public AppFoodSearchHandler(JaldeDorAppFoodDietSearchFragment outer) {
            mOuterRef = new WeakReference<JaldeDorAppFoodDietSearchFragment>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            String resultMsg;
            JaldeDorAppFoodDietSearchFragment outer = mOuterRef.get();
            if(outer != null) {
                // Every message, whatever its code, first dismisses the waiting dialog and ends
                // any load-more spinner. The order does not matter for success or failure.
                outer.m_WaitingDialog.dismiss();
                outer.m_DietList.completeLoadMore();

                // A non-zero arg2 marks a failed result. Its text is toasted only when obj is a
                // String; otherwise null is passed to the toast.
                if (msg.arg2 != 0) {
                    resultMsg = null;
                    if (msg.obj instanceof String) {
                        resultMsg = (String) msg.obj;
                    }
                    CommonUtils.showToast(outer.m_Activity, resultMsg);
                } else {
                    switch (msg.what) {
                        case HANDLER_EVENT_ANIMATIONFINISHED:
                            outer.viewAnimationFinished();
                            break;
                        case 41601:
                            // Load-more is switched back on only if the request manager reports
                            // more pages. The adapter is then rebuilt from the full kept list, not
                            // from the message.
                            outer.m_DietList.setPushLoadEnable(outer.mAppFoodRequestManager.m_bIs_GetFoodByName_HasMore);
                            outer.updateFoodList();
                            break;
                        // These codes only show a message text. They leave the lists and the
                        // load-more state untouched.
                        case 41102:
                        case 41202:
                        case 41302:
                        case 41602:
                        case 41702:
                            if (msg.obj instanceof String) {
                                resultMsg = (String) msg.obj;
                                CommonUtils.showToast(outer.m_Activity, resultMsg);
                            }
                            break;
                        case 41701:
                            outer.m_DietList.setPushLoadEnable(outer.mAppFoodRequestManager.m_bIs_GetDishesByName_HasMore);
                            outer.updateDishList();
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void LoadResources(ViewGroup aParent) {
        mAppManager = JaldeDorAppManager.getInstance(m_Activity);
        // The handler is created here and given to the request manager, so results for this
        // fragment's requests are delivered to handleMessage.
        m_Handler = new AppFoodSearchHandler(this);
        mAppFoodRequestManager = XiNianAppFoodRequestManager.getInstance(m_Activity);
        mAppFoodRequestManager.setHandler(m_Handler);

        m_FoodSetting = JaldeDorFoodSetting.getInstance(m_Activity);

        // A wait-only dialog, shown while each request is pending and dismissed by the handler.
        // setBacklistener(this) gives the dialog this fragment as its back callback.
        m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity, JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting,
                null, null, 0, null, null, null);
        m_WaitingDialog.setBacklistener(this);

        m_ContentView = m_Inflater.inflate(R.layout.app_food_diet_search_result_view, aParent, false);

        m_IvBack = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_search_title_back);
        if (m_IvBack != null) {
            m_IvBack.setOnClickListener(this);
        }

        m_EtSearch = (EditText) m_ContentView.findViewById(R.id.et_id_search);
        if (m_EtSearch != null) {
            // Starts empty; viewAnimationFinished fills it in later.
            m_EtSearch.setText("");
            m_EtSearch.setOnClickListener(new SearchEditClickListener());
            m_EtSearch.setOnEditorActionListener(new SearchEditActionListener());
            m_EtSearch.setOnFocusChangeListener(new SearchEditFocusChangeListener());
            m_EtSearch.addTextChangedListener(new EditChangedListener());
        }

        m_IvCancel = (TextView) m_ContentView.findViewById(R.id.tv_id_search_cancel);
        if (m_IvCancel != null) {
            m_IvCancel.setOnClickListener(this);
            // Hidden until the history overlay opens, and hidden again by closeSearchListView.
            m_IvCancel.setVisibility(View.GONE);
        }

        m_lvSearchList = (ListView) m_ContentView.findViewById(R.id.lv_id_food_search_result_list);
        if(m_lvSearchList != null) {
            m_lvSearchList.setOnItemClickListener(new SearchListItemClickListener());
        }

        m_DietListAdapter = new DietInfoAdapter(m_Activity, new MyIcallback());

        m_DietList = (JaldeDorBaseList) m_ContentView.findViewById(R.id.lv_id_app_food_diet_search_result_list);
        if (m_DietList != null) {
            m_DietList.setAdapter(m_DietListAdapter);
            m_DietList.setLoadListener(new DietListLoadListener());
            // Starts enabled. Each refresh request turns it off until the handler sets it from the
            // has-more flag.
            m_DietList.setPushLoadEnable(true);
        }
    }

    @Override
    public void BackEvent() {
        // Cancels pending tagged requests before the page is left, so no result is handled for a
        // page the user has dismissed.
        mAppFoodRequestManager.cancelRequestByTag(TAG);
        if (m_WaitingDialog != null) {
            m_WaitingDialog.dismiss();
        }
    }

    @Override
    public boolean GoBack() {
        return false;
    }

    @Override
    public void updateFragment(Bundle aBundle) {
        mFoodDataManager = JaldeDorFoodData.getInstance();
        //这里由于有返回键，所以需要去获取上次搜索的的数据。由于搜索的结果是需要请求网络，所以耗时。故此做处理。
        if (aBundle != null) {
            // On a return trip, the search text and type saved in JaldeDorFoodData take priority
            // over the bundle. The record type is then left as stored.
            m_bIsBefore = aBundle.getBoolean(BUNDLE_IS_BEFORE);
            // The kept search is used only when the stored text is non-empty and the stored type
            // is at least 0. Example: text "rice" with type 1 gives m_nFoodType 1 and skips the
            // bundle entirely. Otherwise the code falls through to the bundle values.
            if(m_bIsBefore) {
                String strCurSearchText = mFoodDataManager.getCurSearchText();
                if(strCurSearchText != null && strCurSearchText.length() > 0) {
                    if(mFoodDataManager.getCurFoodType() >= 0) {
                        //即保存原来有值得从接口中读取。
                        m_strSearchText = strCurSearchText;
                        m_nFoodType = mFoodDataManager.getCurFoodType();
                        return;
                    }
                }
            }
            m_strSearchText = aBundle.getString("foodsearchtextkey");
            m_nFoodType = aBundle.getInt(BUNDLE_FOOD_TYPE);
            // The record type is kept in the shared data, where clickItem and clickAdd read it
            // back.
            mFoodDataManager.setRecordDietType(aBundle.getInt(BUNDLE_RECORD_TYPE));

            // A missing text becomes "". The equals check in viewAnimationFinished then stays
            // safe, and sendGet... returns at once without a request.
            if (m_strSearchText == null) {
                m_strSearchText = "";
            }
        }
    }

    @Override
    public void hideFragment() {
        //Nothing
    }

    @Override
    public void onFragmentShow() {
        //Nothing
    }

    @Override
    public void onFragmentHide() {
        //Nothing
    }

    @Override
    public void AnimationFinished() {
        //界面的动画执行完毕。
        if(m_Handler != null) {
            // Posted rather than called directly, so viewAnimationFinished runs from
            // handleMessage, after the dialog dismiss and the completeLoadMore call.
            m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
        }
    }

    public void viewAnimationFinished() {
        //先判断原来有没有请求过数据。
        String strCurSearchText = mFoodDataManager.getCurSearchText();
        // The reuse path needs both the same text and the same type as the kept search. Any
        // mismatch, or an empty kept list, falls through to the fresh search below.
        if(strCurSearchText != null && strCurSearchText.equals(m_strSearchText)) {
            if(m_nFoodType == mFoodDataManager.getCurFoodType()) {
                if(m_EtSearch != null) {
                    m_EtSearch.setText("");
                }
                if (m_nFoodType == 0) {
                    //食物。
                    List<AppFoodDietInfo> infoList = mFoodDataManager.getSearchFoodList();
                    if (infoList != null && infoList.size() > 0) {
                        // A full last page suggests more may exist. Example: 40 kept items gives
                        // 40 % 20 = 0, so load-more is enabled; 35 items ends on a partial page,
                        // so it is disabled.
                        if (infoList.size() % 20 != 0) {
                            m_DietList.setPushLoadEnable(false);
                        } else {
                            m_DietList.setPushLoadEnable(true);
                        }
                        //防止后台数据丢失。再次请求一次数据。
                        sendGetFoodByName(strCurSearchText, true);
                        m_Activity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        return;
                    } else {
                        m_DietList.setPushLoadEnable(false);
                    }
                } else {
                    //菜单
                    List<AppFoodDishInfo> infoList = mFoodDataManager.getSearchDishList();
                    if (infoList != null && infoList.size() > 0) {
                        if (infoList.size() % 20 != 0) {
                            m_DietList.setPushLoadEnable(false);
                        } else {
                            m_DietList.setPushLoadEnable(true);
                        }
                        //防止后台数据丢失。再次请求一次数据。
                        sendGetDishesByName(strCurSearchText, true);
                        m_Activity.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        return;
                    } else {
                        m_DietList.setPushLoadEnable(false);
                    }
                }
            }
        }
        // Fresh search: the text is shown in the box and stored together with the type. This lets
        // load-more and a later return trip find them.
        if(m_EtSearch != null) {
            m_EtSearch.setText(m_strSearchText);
        }

        mFoodDataManager.setCurSearchText(m_strSearchText);
        mFoodDataManager.setCurFoodType(m_nFoodType);

        if (m_nFoodType == 0) {
            //食物。
            sendGetFoodByName(m_strSearchText, true);
        } else {
            //菜单
            sendGetDishesByName(m_strSearchText,true);
        }
        // Input mode is set to resize while this page is up; onDestroy switches it back to pan.
        m_Activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_id_search_title_back:
                // The back button hands navigation to the view manager. The cancel button clears
                // the box, hides the overlay and hides the keyboard.
                m_ViewManager.GoBack();
                break;
            case R.id.tv_id_search_cancel:
                if (m_EtSearch != null) {
                    m_EtSearch.setText("");
                }
                closeSearchListView();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the pan input mode that viewAnimationFinished replaced.
        m_Activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Saves the search history before m_FoodSetting is dropped below.
        m_FoodSetting.save();
        // Must run before m_lvSearchList is nulled, because closeSearchListView does nothing once
        // the list view is null. Otherwise the keyboard would stay up.
        closeSearchListView();

        m_IvBack = null;
        m_EtSearch = null;
        m_IvCancel = null;
        m_lvSearchList = null;
        m_SearchAdapter = null;

        m_DietList = null;
        m_DietListAdapter = null;
        m_strSearchText = "";
        m_nFoodType = 0;
        m_bIsBefore = false;

        mAppManager = null;
        mFoodDataManager = null;
        mAppFoodRequestManager = null;
        m_WaitingDialog = null;
        m_Handler = null;
        m_FoodSetting = null;
    }

    private void updateDietInfo() {

    }

    /**
     * Swaps the result layout for the network-error hint; setHideNetWrong swaps them back. Both do
     * nothing before a content view exists.
     */
    public void setShowNetWrong() {
        if(m_ContentView != null) {
            m_ContentView.findViewById(R.id.ll_id_app_food_diet_search_result_Layout).setVisibility(View.GONE);
            m_ContentView.findViewById(R.id.ll_id_app_food_search_result_wronghint).setVisibility(View.VISIBLE);
        }
    }

    public void setHideNetWrong() {
        if(m_ContentView != null) {
            m_ContentView.findViewById(R.id.ll_id_app_food_search_result_wronghint).setVisibility(View.GONE);
            m_ContentView.findViewById(R.id.ll_id_app_food_diet_search_result_Layout).setVisibility(View.VISIBLE);
        }
    }

    public class DietListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            updateDietInfo();
        }
    }

    public class DietListLoadListener implements JaldeDorBaseList.LoadListener {
        @Override
        public void onRefreshEvent() {

        }

        @Override
        public void onLoadMore() {
            //由于返回键的存在。这里需要把搜索的字符串重新恢复。
            String strTemp = mFoodDataManager.getCurSearchText();
            if(strTemp != null && strTemp.length() >= 1) {
                if (m_nFoodType == 0) {
                    //食物。
                    sendGetFoodByName(strTemp, false);
                } else {
                    //菜单。
                    sendGetDishesByName(strTemp, false);
                }
            }
        }
    }

    //实现各个item的类
    public class MyIcallback implements DietInfoAdapter.Icallback {

        @Override
        public void clickItem(int position) {
            String strfoodID;
            if(m_nFoodType == 0) {
                // For a food, the whole item is kept in JaldeDorFoodData before navigating. For a
                // dish, only its ID travels in the bundle.
                AppFoodDietInfo aTemp = (AppFoodDietInfo) m_DietListAdapter.getItem(position);
                if(aTemp == null) {
                    return;
                } else {
                    mFoodDataManager.setCurFoodInfo(aTemp);
                }
                strfoodID = aTemp.getFoodID();
            } else if(1 == m_nFoodType) {
                AppFoodDishInfo aTemp = (AppFoodDishInfo) m_DietListAdapter.getItem(position);
                if(aTemp == null) {
                    return;
                }
                strfoodID = aTemp.getDishesID();
            } else {
                return;
            }
            Bundle aBundle = new Bundle();
            // The detail page gets the item ID, the type (0 or 1), the stored record type and this
            // fragment's TAG.
            aBundle.putString("Bundle_ID", strfoodID);
            aBundle.putInt("Bundle_Diet_Type", m_nFoodType);
            aBundle.putInt("Bundle_Record_Type", mFoodDataManager.getRecordDietType());
            aBundle.putString("Bundle_GoBack", TAG);
            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.APP_FOOD_SINGLE_DIET_INFO_FRAGMENT,
                    false, aBundle, true);
        }

        @Override
        public void clickCollection(int position) {
            //这里收藏与否提交到后台数据进行相应的处理。
            String strFoodID;
            Boolean bIsCollect = false;
            int nCollect;
            if(m_nFoodType == 0) {
                AppFoodDietInfo aTemp = (AppFoodDietInfo) m_DietListAdapter.getItem(position);
                if(aTemp == null) {
                    return;
                }
                strFoodID = aTemp.getFoodID();
                // The flag is read from the tapped item. -1 is skipped.
                nCollect = aTemp.getFavoriteFlag();
            } else if(1 == m_nFoodType) {
                AppFoodDishInfo aTemp = (AppFoodDishInfo) m_DietListAdapter.getItem(position);
                if(aTemp == null) {
                    return;
                }
                strFoodID = aTemp.getDishesID();
                nCollect = aTemp.getFavoriteFlag();
            } else {
                return;
            }
            //-1 表示收藏状态未知，不做处理。
            if(-1 != nCollect) {
                // A flag of 0 means not yet a favorite, so the tap adds it; any other flag except
                // -1 removes it. Example: flag 0 gives bIsCollect true, changeCollect(position,
                // true) and requestFavoriteFood. The adapter shows the change before the request
                // completes.
                bIsCollect = (nCollect == 0);
                m_DietListAdapter.changeCollect(position, bIsCollect);
                if(bIsCollect) {
                    mAppFoodRequestManager.requestFavoriteFood(UserInfoManager.currentJaldeDorID(), m_nFoodType, strFoodID, TAG);
                    m_WaitingDialog.show();
                } else {
                    mAppFoodRequestManager.requestCancelFavorite(UserInfoManager.currentJaldeDorID(), m_nFoodType, strFoodID, TAG);
                    m_WaitingDialog.show();
                }
            }
        }

        @Override
        public void clickAdd(int position) {
            // Reset first, so an unknown type sends an empty object ID.
            m_strCurFoodInfoID = "";
            if(m_nFoodType == 0) {
                AppFoodDietInfo aTemp = (AppFoodDietInfo) m_DietListAdapter.getItem(position);
                m_strCurFoodInfoID = aTemp.getFoodID();
            } else if(1 == m_nFoodType) {
                AppFoodDishInfo aTemp = (AppFoodDishInfo) m_DietListAdapter.getItem(position);
                m_strCurFoodInfoID = aTemp.getDishesID();
            }

            AppFoodAddNumDialog dlg = new AppFoodAddNumDialog(m_Activity, new AppFoodAddNumDialog.OnNumAddListener() {
                @Override
                public void onSelected(String value) {
                    if(value == null || value.length() < 1) {
                        return;
                    }
                    // The value is parsed as a whole number. Values below 1 are ignored, so no
                    // request is sent.
                    Integer nTemp = Integer.parseInt(value);
                    if(nTemp >= 1) {
                        //表示当前有需要添加的。
                        AppFoodDietDetail detail = new AppFoodDietDetail();
                        detail.setApplicationID(mAppManager.getCurrentAppID());
                        detail.setApplicationType(mAppManager.getCurrentAppType());

                        String date = sdfYMDHMS.format(new Date());
                        detail.setMealTime(date);
                        detail.setMealType(mFoodDataManager.getRecordDietType());

                        List<AppFoodDietDetails> dietDetailsList = new ArrayList<AppFoodDietDetails>();
                        AppFoodDietDetails info = new AppFoodDietDetails();
                        info.setIntakeNum(nTemp);
                        info.setMaterialType(m_nFoodType);
                        info.setObjectID(m_strCurFoodInfoID);
                        dietDetailsList.add(info);

                        detail.setDietDetails(dietDetailsList);

                        mAppFoodRequestManager.requestSaveDietDetail(UserInfoManager.currentJaldeDorID(), detail, TAG);

                        if (m_WaitingDialog != null) {
                            m_WaitingDialog.show();
                        }
                    }
                }
            });
            // The dialog range is 0 to 1000 in grams. The handler in onSelected still rejects 0.
            dlg.setInfo(0d, 1000d, "添加", "数量：", "g",
                    "请输入克数", "");
            dlg.show();
        }
    }

    private void openSearchListView() {
        if(m_lvSearchList != null) {
            // A new adapter is built on every open, so the overlay always shows the current
            // history.
            List<String> searchDataList = getSearchDataList();
            m_SearchAdapter = new DietSearchAdapter(m_Activity);
            if(searchDataList != null && searchDataList.size() > 0) {
                m_SearchAdapter.addData(searchDataList);
            }
            m_lvSearchList.setAdapter(m_SearchAdapter);
            m_lvSearchList.setVisibility(View.VISIBLE);

            // Assumes the cancel view exists whenever the list view does.
            m_IvCancel.setVisibility(View.VISIBLE);
        }
    }

    private void closeSearchListView() {
        if(m_lvSearchList != null) {
            m_lvSearchList.setVisibility(View.GONE);

            m_IvCancel.setVisibility(View.GONE);

            // The keyboard is hidden through the decor view's window token. No token is used when
            // the decor view does not exist yet.
            View view = m_Activity.getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) m_Activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public class SearchEditClickListener implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            openSearchListView();
        }
    }

    public class SearchEditFocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View arg0, boolean arg1) {
            // Only gaining focus opens the overlay. The search IME action is set on every focus
            // change.
            if(arg1) {
                openSearchListView();
            }
            m_EtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        }
    }

    private List<String> getSearchDataList() {
        // Position 0 is always the clear-history entry, followed by saved searches in stored
        // order. Overlay positions therefore match indices in this list.
        List<String> dataLsit = new ArrayList<String>();
        dataLsit.add("清空搜索历史");
        dataLsit.addAll(m_FoodSetting.getSearchList());
        return dataLsit;
    }

    public class SearchListItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            // Tapping position 0 empties the history and reopens the overlay with only that entry.
            // Any other position copies the entry into the box; the search itself waits for the
            // IME action.
            if(arg2 == 0) {
                m_FoodSetting.clearSearchList();
                openSearchListView();
            } else {
                List<String> searchDataList = getSearchDataList();
                // The list is rebuilt here, and its size guards against a position the current
                // history no longer has.
                if(searchDataList != null && searchDataList.size() > arg2) {
                    m_EtSearch.setText(searchDataList.get(arg2));
                }
            }
        }
    }

    //对输入框的一些监听内容。
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // These callbacks only log and do not affect the search.
            Log.i("1111", "输入文本之前的状态");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("1111", "输入文字中的状态，count是一次性输入字符数");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("1111", "输入文字后的状态");
        }
    }

    public class SearchEditActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action or an Enter key counts as a search. With an empty box, false
            // is returned and the editor keeps its default handling.
            boolean bIsHandled = false;
            //判断是否点击搜索按钮
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                //隐藏历史记录。
                if(m_EtSearch.length() < 1) {
                    return bIsHandled;
                }

                closeSearchListView();

                // The text is added to history and stored as the current search before the
                // request. The page type is not stored here; viewAnimationFinished already stored
                // it.
                m_FoodSetting.addSearchText(m_EtSearch.getText().toString());
                mFoodDataManager.setCurSearchText(m_EtSearch.getText().toString());
                bIsHandled = true;

                if (m_nFoodType == 0) {
                    //食物。
                    sendGetFoodByName(mFoodDataManager.getCurSearchText(), true);
                } else {
                    //菜单。
                    sendGetDishesByName(mFoodDataManager.getCurSearchText(), true);
                }
            }
            return bIsHandled;
        }
    }

    private void sendGetFoodByName(String strSearchText, Boolean bIsRefresh) {
        if (strSearchText == null || strSearchText.length() < 1) {
            return;
        }
        // Refresh asks for page 1, clears the kept list and disables load-more until the reply
        // comes. Load-more asks for the page after the last full one: 40 kept items gives 40 / 20
        // + 1 = 3, while 45 items sends nothing. An empty list starts at page 1.
        int nPage = 1;
        if (bIsRefresh) {
            m_DietList.setPushLoadEnable(false);
            mFoodDataManager.clearSearchFoodList();
        } else {
            //即表示非刷新，。
            List<AppFoodDietInfo> infoList = mFoodDataManager.getSearchFoodList();
            if (infoList != null && infoList.size() > 0) {
                int nTemp = infoList.size();
                if (nTemp % 20 != 0) {
                    //则不应该去加载后续数据。
                    return;
                }
                nPage = nTemp / 20 + 1;
            }
        }
        // The page size of 20 here must match the % 20 checks in this method and in
        // viewAnimationFinished.
        mAppFoodRequestManager.requestGetFoodByName(UserInfoManager.currentJaldeDorID(), strSearchText, nPage, 20, TAG);
        if (m_WaitingDialog != null) {
            m_WaitingDialog.show();
        }
    }

    private void updateFoodList() {
        //这里读取食物列表的数据。
        List<AppFoodDietInfo> infoList = mFoodDataManager.getSearchFoodList();
        // Shows the whole kept food list, so pages already loaded stay in the adapter.
        if (m_DietListAdapter != null) {
            m_DietListAdapter.setFoodData(infoList);
        }
    }

    private void sendGetDishesByName(String strSearchText, Boolean bIsRefresh) {
        if (strSearchText == null || strSearchText.length() < 1) {
            return;
        }
        // Same paging as sendGetFoodByName, applied to the kept dish list. Example: 20 dishes
        // gives page 2, and 25 sends nothing.
        int nPage = 1;
        if (bIsRefresh) {
            m_DietList.setPushLoadEnable(false);
            mFoodDataManager.clearSearchDishList();
        } else {
            //即表示非刷新，。
            List<AppFoodDishInfo> infoList = mFoodDataManager.getSearchDishList();
            if (infoList != null && infoList.size() > 0) {
                int nTemp = infoList.size();
                if (nTemp % 20 != 0) {
                    //则不应该去加载后续数据。
                    return;
                }
                nPage = nTemp / 20 + 1;
            }
        }
        mAppFoodRequestManager.requestGetDishesByName(UserInfoManager.currentJaldeDorID(), strSearchText, nPage, 20, TAG);
        if (m_WaitingDialog != null) {
            m_WaitingDialog.show();
        }
    }

    private void updateDishList() {
        //这里读取菜单列表的数据。
        List<AppFoodDishInfo> infoList = mFoodDataManager.getSearchDishList();
        // Shows the whole kept dish list after each page arrives.
        if (m_DietListAdapter != null) {
            m_DietListAdapter.setDishData(infoList);
        }
    }
}
