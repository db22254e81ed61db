/*
 * Shows a benefit screen as a four-tab pager (current fundraising, past fundraising, love-heart
 * ranking, my donations), each tab a list wrapped in a pull-to-refresh layout. LoadResources
 * builds the pages, updateFragment registers a Handler with the BenefitManager singleton and
 * restores the stored tab index, and AnimationFinished posts message 0 so the stored tab is
 * selected and its data requested. Tab changes flow through onPageSelected and switchPage into
 * sendRequest, with mCurrentPageerIndex as the shared selector. Result messages reach the handler,
 * which stops every spinner and then calls updateUI or shows a toast; updateUI redraws only the
 * current tab from data read from BenefitManager.
 */
package com.jaldedor.mainui.benefit;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.benefit.ActivityComponentDto;
import com.jaldedor.m.benefit.BenefitManager;
import com.jaldedor.m.benefit.LoveSumRankDto;
import com.jaldedor.m.benefit.MyDonateDto;
import com.jaldedor.m.benefit.PublicBenefitActivity;
import com.jaldedor.m.benefit.UserDonate;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.mainui.benefit.adapter.BenefitCurrentProjectListAdapter;
import com.jaldedor.mainui.benefit.adapter.BenefitHistoryPeojectAdapter;
import com.jaldedor.mainui.benefit.adapter.BenefitMyDonateAdapter;
import com.jaldedor.mainui.benefit.adapter.LoveHeartTotalRankAdapter;
import com.jaldedor.widget.TabPageIndicator;
import com.jaldedor.widget.JaldeDorBaseList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the click listener for the title back button and as the page-change listener for
 * the tab indicator.
 */
public class BenefitMainFragment extends JaldeDorBaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private TabPageIndicator mIndicator;
    
    /**
     * Pull-to-refresh wrappers around each tab's list; the handler stops all four after any result
     * message.
     */
    private SwipeRefreshLayout mRefreshViewCurrentProject;
    private SwipeRefreshLayout mRefreshViewHistoryProject;
    private SwipeRefreshLayout mRefreshViewLoveRank;
    private SwipeRefreshLayout mRefreshViewMyDonate;
    
    /**
     * Empty-state refresh layouts swapped in by updateUI when a tab has no data, so the user can
     * still pull to refresh; the my-donate tab has no such layout.
     */
    private SwipeRefreshLayout mEmptyRefreshViewCurrentProject;
    private SwipeRefreshLayout mEmptyRefreshViewHistoryProject;
    private SwipeRefreshLayout mEmptyRefreshViewLoveRank;
    /**
     * Root views of the four pager pages; they are inflated once and reused by TabPagerAdapter for
     * the fragment's life.
     */
    private View mCurrentProjectView;
    private View mHistoryProjectView;
    private View mLoveRankingView;
    private View mMyDonateView;
    
    private JaldeDorBaseList mCurrentProjectList;
    private JaldeDorBaseList mHistoryProjectList;
    private JaldeDorBaseList mLoveHeartRankList;
    private JaldeDorBaseList mMyDonateList;
    
    /**
     * Adapters fed by updateUI through setDatas with lists read from BenefitManager.
     */
    private BenefitCurrentProjectListAdapter mCurrentProjectListAdapter;
    private BenefitHistoryPeojectAdapter mHistoryProjectListAdapter;
    private LoveHeartTotalRankAdapter mLoveHeartListAdapter;
    private BenefitMyDonateAdapter mMyDonateListAdapter;
    
    /**
     * Created anew in each updateFragment call and handed to BenefitManager; AnimationFinished
     * posts to it, so it must be set first.
     */
    private BenefitMainHandler mHandler;
    
    /**
     * Selected tab, 0 to 3 in the order pages are added in initTabPager; sendRequest and updateUI
     * both branch on it, so it must match the page order.
     */
    private int mCurrentPageerIndex = 0;
    
    private TextView mMyDonateGeneralInfo;
    
    @Override
    public void LoadResources(ViewGroup parent) {
        // m_ContentView must be assigned before initTabPager, which does nothing when it is null.
        m_ContentView = m_Inflater.inflate(R.layout.benefit_main_view, parent, false);
        ImageView titleBack = (ImageView) m_ContentView.findViewById(R.id.id_benefit_title_back);
        titleBack.setOnClickListener(this);
        initTabPager();
    }
    
    @SuppressLint({"InflateParams", "InlinedApi"})
    private void initTabPager(){
        if(m_ContentView != null){
            mViewPager = (ViewPager) m_ContentView.findViewById(R.id.id_benefit_main_pager);
            TabPagerAdapter pagerAdapter = new TabPagerAdapter();
            
            List<View> viewList = new ArrayList<View>();
            List<String> titleList = new ArrayList<String>();
            
            //当前募捐
            {
                // Inflated with no parent because the pager attaches the view itself in
                // instantiateItem; this is why InflateParams is suppressed.
                mCurrentProjectView = m_Inflater.inflate(R.layout.benefit_pager_current_project_view, null);
                mRefreshViewCurrentProject = (SwipeRefreshLayout) mCurrentProjectView.findViewById(R.id.id_benefit_current_project_refresh);
                // Passes color resource ids, which setColorScheme takes; the same four colors are
                // used on every refresh layout.
                mRefreshViewCurrentProject.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                // Refresh reloads the tab chosen by mCurrentPageerIndex rather than a fixed tab,
                // so the pull on this page relies on the index matching the visible page.
                mRefreshViewCurrentProject.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        sendRequest();
                    }
                });
                // Shown in place of the list when updateUI finds no projects; its pull triggers
                // the same request as the list's.
                mEmptyRefreshViewCurrentProject = (SwipeRefreshLayout) mCurrentProjectView.findViewById(R.id.id_benefit_current_project_view_empty_refresh);
                mEmptyRefreshViewCurrentProject.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                mEmptyRefreshViewCurrentProject.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        sendRequest();
                    }
                });
                mCurrentProjectList = (JaldeDorBaseList)mCurrentProjectView.findViewById(R.id.id_benefit_current_project_list);
                mCurrentProjectListAdapter = new BenefitCurrentProjectListAdapter(m_Activity);
                mCurrentProjectList.setAdapter(mCurrentProjectListAdapter);
                mCurrentProjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The item comes from the list's own adapter at the clicked position; a
                        // null item leaves the screen unchanged.
                        PublicBenefitActivity project = (PublicBenefitActivity) mCurrentProjectList.getAdapter().getItem(position);
                        if(project != null){
                            // Stores the chosen project on the manager singleton before switching
                            // fragments, so the project is set when the target fragment is
                            // reached.
                            BenefitManager.getInstance(m_Activity).setCurrentPublicBenefitActivity(project);
                            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.BENIFIT_DONATE_FRAGMENT, false, null, true);
                        }
                    }
                });
            }
            {
                viewList.add(mCurrentProjectView);
                titleList.add("当前募捐");
            }
            {
                mHistoryProjectView = m_Inflater.inflate(R.layout.benefit_pager_history_project_view, null);
                mRefreshViewHistoryProject = (SwipeRefreshLayout) mHistoryProjectView.findViewById(R.id.id_benefit_history_project_list_refresh);
                mRefreshViewHistoryProject.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                mRefreshViewHistoryProject.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    
                    @Override
                    public void onRefresh() {
                        sendRequest();
                    }
                });
                mEmptyRefreshViewHistoryProject = (SwipeRefreshLayout) mHistoryProjectView.findViewById(R.id.id_benefit_history_project_view_empty_refresh);
                mEmptyRefreshViewHistoryProject.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                mEmptyRefreshViewHistoryProject.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    
                    @Override
                    public void onRefresh() {
                        sendRequest();
                    }
                });
                mHistoryProjectList = (JaldeDorBaseList)mHistoryProjectView.findViewById(R.id.id_benefit_history_project_list);
                mHistoryProjectListAdapter = new BenefitHistoryPeojectAdapter(m_Activity);
                mHistoryProjectList.setAdapter(mHistoryProjectListAdapter);
                // onRefreshEvent is left empty because pull-to-refresh is handled by the
                // SwipeRefreshLayout wrapper, not by the list.
                mHistoryProjectList.setLoadListener(new JaldeDorBaseList.LoadListener() {
                    
                    @Override
                    public void onRefreshEvent() {
                    }
                    
                    @Override
                    public void onLoadMore() {
                        // Asks for the next 20 entries; the matching result message re-enables or
                        // disables further loading from arg1 and the handler calls
                        // completeLoadMore on every message.
                        BenefitManager.getInstance(m_Activity).requestLoadMoreGetHisActivity(UserInfoManager.currentJaldeDorID(), 20, null, null);
                    }
                });
                mHistoryProjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PublicBenefitActivity project = (PublicBenefitActivity) mHistoryProjectList.getAdapter().getItem(position);
                        if(project != null){
                            BenefitManager.getInstance(m_Activity).setCurrentPublicBenefitActivity(project);
                            // Unlike the current-project list, a past project opens its
                            // introduction fragment rather than the donate fragment.
                            m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.BENIFIT_PROJECT_INTRODUCE_FRAGMENT, false, null, true);
                        }
                    }

                });
                
            }
            {
                viewList.add(mHistoryProjectView);
                titleList.add("过往募捐");
            }
            
            {
                mLoveRankingView = m_Inflater.inflate(R.layout.benefit_pager_love_heart_total_ranking_view, null);
                mRefreshViewLoveRank = (SwipeRefreshLayout) mLoveRankingView.findViewById(R.id.id_benefit_love_heart_total_ranking_list_refresh);
                mRefreshViewLoveRank.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                mRefreshViewLoveRank.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    
                    @Override
                    public void onRefresh() {
                        sendRequest();
                    }
                });
                mEmptyRefreshViewLoveRank = (SwipeRefreshLayout) mLoveRankingView.findViewById(R.id.id_benefit_love_heart_total_ranking_view_empty_refresh);
                mEmptyRefreshViewLoveRank.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                mEmptyRefreshViewLoveRank.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    
                    @Override
                    public void onRefresh() {
                        sendRequest();
                    }
                });
                mLoveHeartRankList = (JaldeDorBaseList)mLoveRankingView.findViewById(R.id.id_benefit_love_heart_total_ranking_list);
                mLoveHeartListAdapter = new LoveHeartTotalRankAdapter(m_Activity);
                mLoveHeartRankList.setAdapter(mLoveHeartListAdapter);
                mLoveHeartRankList.setLoadListener(new JaldeDorBaseList.LoadListener() {
                    
                    @Override
                    public void onRefreshEvent() {
                    }
                    
                    @Override
                    public void onLoadMore() {
                        // Same paging scheme as the history list: 20 more rows per load, while a
                        // refresh requests 40.
                        BenefitManager.getInstance(m_Activity).requestLoadMoreGetLoveSumRank(UserInfoManager.currentJaldeDorID(), 20, null, null);
                    }
                });
            }
            {
                viewList.add(mLoveRankingView);
                titleList.add("爱心排名");
            }
            
            //我的捐赠
            {
                mMyDonateView = m_Inflater.inflate(R.layout.benefit_pager_my_donate_view, null);
                // Summary line above the donation list, filled with a styled string in updateUI.
                mMyDonateGeneralInfo = (TextView) mMyDonateView.findViewById(R.id.id_benefit_my_donate_general_info);
                mRefreshViewMyDonate = (SwipeRefreshLayout) mMyDonateView.findViewById(R.id.id_benefit_my_donate_list_refresh);
                mRefreshViewMyDonate.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light, R.color.holo_orange_light, R.color.holo_red_light);
                mRefreshViewMyDonate.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    
                    @Override
                    public void onRefresh() {
                        sendRequest();
                    }
                });
                mMyDonateList = (JaldeDorBaseList)mMyDonateView.findViewById(R.id.id_benefit_my_donate_list);
                mMyDonateListAdapter = new BenefitMyDonateAdapter(m_Activity);
                mMyDonateList.setAdapter(mMyDonateListAdapter);
                mMyDonateList.setLoadListener(new JaldeDorBaseList.LoadListener() {
                    
                    @Override
                    public void onRefreshEvent() {
                    }
                    
                    @Override
                    public void onLoadMore() {
                        // Loads 20 more donation records; a refresh of this tab asks for only 10.
                        BenefitManager.getInstance(m_Activity).requestLoadMoreGetMyDonate(UserInfoManager.currentJaldeDorID(), 20, null, null);
                    }
                });
            }
            {
                viewList.add(mMyDonateView);
                titleList.add("我的捐赠");
            }
            // Lists are set before setAdapter so the pager's first getCount already sees all four
            // pages.
            pagerAdapter.setListView(viewList, titleList);
            mViewPager.setAdapter(pagerAdapter);
            
            mIndicator = (TabPageIndicator) m_ContentView.findViewById(R.id.id_benefit_main_indicator);
            // The indicator is bound to the pager and draws tab labels from getPageTitle.
            mIndicator.setViewPager(mViewPager);
            
            // Page changes reach onPageSelected through the indicator's listener, which keeps
            // mCurrentPageerIndex in sync with swipes and tab taps.
            mIndicator.setOnPageChangeListener(this);
        }
    }
    
    /**
     * Sends one request for the tab at mCurrentPageerIndex; counts are 40 for history and ranking,
     * 10 for my donations and none for current projects. An index outside 0 to 3 sends nothing.
     */
    private void sendRequest(){
        if(mCurrentPageerIndex == 0){
            BenefitManager.getInstance(m_Activity).requestGetOnlineActivityComponent(UserInfoManager.currentJaldeDorID(), null);
        }else if(mCurrentPageerIndex == 1){
            BenefitManager.getInstance(m_Activity).requestRefreshGetHisActivity(UserInfoManager.currentJaldeDorID(), 40, null, null);
        }else if(mCurrentPageerIndex == 2){
            BenefitManager.getInstance(m_Activity).requestRefreshGetLoveSumRank(UserInfoManager.currentJaldeDorID(), 40, null, null);
        }else if(mCurrentPageerIndex == 3){
            BenefitManager.getInstance(m_Activity).requestRefreshGetMyDonate(UserInfoManager.currentJaldeDorID(), 10, null, null);
        }
    }
    
    /**
     * The index is saved on BenefitManager as well as locally, so updateFragment can restore the
     * same tab on a later visit.
     */
    private void switchPage(int position){
        mCurrentPageerIndex = position;
        BenefitManager.getInstance(m_Activity).setCurrentTab(position);
        sendRequest();
    }
    
    @Override
    public void onClick(View v) {
        // Only the title back button is handled; clicks from any other view fall through.
        int id = v.getId();
        switch (id) {
            case R.id.id_benefit_title_back: {
                m_ViewManager.GoBack();
            }
                break;
                
            default:
                break;
        }
    }
    
    /**
     * Serves prebuilt views instead of creating pages, so each page keeps its list state while the
     * pager attaches and detaches it.
     */
    public class TabPagerAdapter extends PagerAdapter{
        private List<View> mListViews = new ArrayList<View>();
        private List<String> mListTitles= new ArrayList<String>();
        
        public TabPagerAdapter(){
        }
        
        /**
         * Null arguments are ignored and the previous lists are kept; otherwise the given lists
         * are held directly, and the view and title lists must be the same length.
         */
        public void setListView(List<View> viewList, List<String> titleList){
            if(viewList == null || titleList == null)
                return;
            mListViews = viewList;
            mListTitles= titleList;
        }
        
        /**
         * Detaches the view but keeps it in mListViews, so instantiateItem can attach the same
         * instance again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if(mListViews != null){
                container.removeView(mListViews.get(position));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if(mListViews != null){
                // Adds at child index 0; the returned key is the view itself, which
                // isViewFromObject compares by identity.
                container.addView(mListViews.get(position), 0);
                return mListViews.get(position);
            }
            return null;
        }

        @Override
        public int getCount() {
            return mListViews == null ? 0 : mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works only because instantiateItem returns the page view as its
            // key.
            return view == object;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title at the same position as the page, so a title list shorter than the
            // view list would throw here.
            return mListTitles == null ? null : mListTitles.get(position);
        }
    }
    
    /**
     * Redraws only the current tab from data cached on BenefitManager, choosing between the list
     * and the empty-state layout for the first three tabs.
     */
    private void updateUI(){
        if(m_ContentView != null){
            if(mCurrentPageerIndex == 0){
                ActivityComponentDto data = BenefitManager.getInstance(m_Activity).getActiveProjectListWithRestDonateOpportunity();
                {
                    // A null DTO, a null list or an empty list all show the empty layout; the
                    // adapter keeps its old data in that case.
                    if(data != null && data.getPublicBenefitActivitys() != null && data.getPublicBenefitActivitys().size() > 0){
                        mRefreshViewCurrentProject.setVisibility(View.VISIBLE);
                        mEmptyRefreshViewCurrentProject.setVisibility(View.GONE);
                        mCurrentProjectListAdapter.setDatas(data.getPublicBenefitActivitys());
                    }else{
                        mRefreshViewCurrentProject.setVisibility(View.GONE);
                        mEmptyRefreshViewCurrentProject.setVisibility(View.VISIBLE);
                    }
                }
            }else if(mCurrentPageerIndex == 1){
                List<PublicBenefitActivity> historyProjectList = BenefitManager.getInstance(m_Activity).getHistoryProjectList();
                if(historyProjectList != null && historyProjectList.size() > 0){
                    mRefreshViewHistoryProject.setVisibility(View.VISIBLE);
                    mEmptyRefreshViewHistoryProject.setVisibility(View.GONE);
                    mHistoryProjectListAdapter.setDatas(historyProjectList);
                }else{
                    mRefreshViewHistoryProject.setVisibility(View.GONE);
                    mEmptyRefreshViewHistoryProject.setVisibility(View.VISIBLE);
                }
            }else if(mCurrentPageerIndex == 2){
                List<LoveSumRankDto> loveTotalRankList = BenefitManager.getInstance(m_Activity).getLoveTotalRankList();
                if(loveTotalRankList != null && loveTotalRankList.size() > 0){
                    mRefreshViewLoveRank.setVisibility(View.VISIBLE);
                    mEmptyRefreshViewLoveRank.setVisibility(View.GONE);
                    mLoveHeartListAdapter.setDatas(loveTotalRankList);
                }else{
                    mRefreshViewLoveRank.setVisibility(View.GONE);
                    mEmptyRefreshViewLoveRank.setVisibility(View.VISIBLE);
                }
            }else if(mCurrentPageerIndex == 3){
                // With a null DTO the summary keeps its previous text, but the donation list below
                // is still updated.
                MyDonateDto myDonate = BenefitManager.getInstance(m_Activity).getMyDonate();
                if(myDonate != null){
                    String pre = "当前您已经捐款";
                    String mid = "次, 累计";
                    String tail="元.";
                    // Null counts and sums fall back to "0", so the text is always complete.
                    String donateTime = myDonate.getTimes() == null ? "0" : String.valueOf(myDonate.getTimes().longValue());
                    String sum = myDonate.getSum() == null ? "0" : myDonate.getSum();
                    // Example: times 3 and sum "150" give the prefix (7 chars) + "3" + the 5-char
                    // middle + "150" + tail, so moneyStart length is 13 and moneyEnd length is 16.
                    String generalInfo = pre + donateTime + mid + sum + tail;
                    SpannableStringBuilder spannalbeInfo = new SpannableStringBuilder(generalInfo);
                    // highlight the donated sum
                    String moneyStart = pre + donateTime + mid;
                    String moneyEnd   = pre + donateTime + mid + sum;
                    ForegroundColorSpan span_fore = new ForegroundColorSpan(getResources().getColor(R.color.color_text_orange));
                    // Continuing the example, the orange color covers indexes 13 to 16, exactly
                    // the "150", and EXCLUSIVE_EXCLUSIVE keeps the span from spreading to inserted
                    // text.
                    spannalbeInfo.setSpan(span_fore, moneyStart.length(), moneyEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    int size = getResources().getDimensionPixelSize(R.dimen.text_size_24sp);                    
                    spannalbeInfo.setSpan(new AbsoluteSizeSpan(size), moneyStart.length(), moneyEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mMyDonateGeneralInfo.setText(spannalbeInfo);
                }
                // This tab has no empty layout; the adapter gets whatever list the manager
                // returns.
                List<UserDonate> myDonateList = BenefitManager.getInstance(m_Activity).getMyDonates();
                    mMyDonateListAdapter.setDatas(myDonateList);
            }
        }
    }
    
    @Override
    public boolean GoBack() {
        // Returns false whatever the state; back navigation is done by the title button through
        // m_ViewManager.
        return false;
    }

    @Override
    public void updateFragment(Bundle bundle) {
        // A fresh handler replaces any earlier one on the manager, and the stored tab index is
        // restored before AnimationFinished uses it.
        mHandler = new BenefitMainHandler(this);
        BenefitManager.getInstance(m_Activity).setHandler(mHandler);
        mCurrentPageerIndex = BenefitManager.getInstance(m_Activity).getCurrentTab();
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
        // Message 0 with arg2 left at 0 passes the failure check and reaches case 0, which selects
        // the restored tab and starts its request.
        mHandler.sendEmptyMessage(0);
    }
    
    /**
     * Static with a weak reference so pending messages do not keep the fragment alive after it is
     * released.
     */
    static class BenefitMainHandler extends Handler {
        
        private WeakReference<BenefitMainFragment> mOuterRef;
        
        public BenefitMainHandler(BenefitMainFragment outter){
            mOuterRef = new WeakReference<BenefitMainFragment>(outter);
        }
        
        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected the message is dropped.
            BenefitMainFragment outter = mOuterRef.get();
            if(outter != null){
                // Every message, whatever its code and whether it succeeded, stops all spinners
                // and load-more footers; each step is null-guarded in case the pages were never
                // built.
                if(outter.mRefreshViewCurrentProject != null){
                    outter.mRefreshViewCurrentProject.setRefreshing(false);
                }
                if(outter.mRefreshViewHistoryProject != null){
                    outter.mRefreshViewHistoryProject.setRefreshing(false);
                }
                if(outter.mRefreshViewLoveRank != null){
                    outter.mRefreshViewLoveRank.setRefreshing(false);
                }
                if(outter.mRefreshViewMyDonate != null){
                    outter.mRefreshViewMyDonate.setRefreshing(false);
                }
                
                if(outter.mEmptyRefreshViewCurrentProject != null){
                    outter.mEmptyRefreshViewCurrentProject.setRefreshing(false);
                }
                if(outter.mEmptyRefreshViewHistoryProject != null){
                    outter.mEmptyRefreshViewHistoryProject.setRefreshing(false);
                }
                if(outter.mEmptyRefreshViewLoveRank != null){
                    outter.mEmptyRefreshViewLoveRank.setRefreshing(false);
                }
                
                if(outter.mHistoryProjectList != null){
                    outter.mHistoryProjectList.completeLoadMore();
                }
                if(outter.mLoveHeartRankList != null){
                    outter.mLoveHeartRankList.completeLoadMore();
                }
                if(outter.mMyDonateList != null){
                    outter.mMyDonateList.completeLoadMore();
                }
                
                // a non-zero arg2 marks a failed request
                if(msg.arg2 != 0){
                    String errorMsg = null;
                    if(msg.obj instanceof String){
                        errorMsg = (String) msg.obj;
                    }
                    CommonUtils.showToast(outter.m_Activity, errorMsg);
                    return;
                }
                
                switch (msg.what) {
                    case 0:{
                        // show the stored tab; selecting it triggers the request
                        if(outter.mViewPager.getCurrentItem() == outter.mCurrentPageerIndex){
                            outter.sendRequest();
                        }else{
                            outter.mViewPager.setCurrentItem(outter.mCurrentPageerIndex);
                        }
                    }
                        break;
                    // Codes come in pairs: the one ending in 1 redraws, the one ending in 2 shows
                    // a prompt with the error text.
                    case 91031: {
                        outter.updateUI();
                    }
                        break;
                    case 91032: {
                        outter.showErrormsg(msg, "获取当前公益项目失败");
                    }
                        break;
                    case 91051:{
                        // arg1 equal to 1 means more rows can be loaded; any other value disables
                        // push-to-load.
                        if(msg.arg1 == 1){
                            outter.mHistoryProjectList.setPushLoadEnable(true);
                        }else{
                            outter.mHistoryProjectList.setPushLoadEnable(false);
                        }
                        outter.updateUI();
                    }
                        break;
                    case 91052:{
                        outter.showErrormsg(msg, "获取历史公益项目失败");
                    }
                        break;
                    case 91081:{
                        if(msg.arg1 == 1){
                            outter.mLoveHeartRankList.setPushLoadEnable(true);
                        }else{
                            outter.mLoveHeartRankList.setPushLoadEnable(false);
                        }
                        outter.updateUI();
                    }
                        break;
                    case 91082:{
                        outter.showErrormsg(msg, "获取爱心排名失败");
                    }
                        break;
                    case 91091:{
                        if(msg.arg1 == 1){
                            outter.mMyDonateList.setPushLoadEnable(true);
                        }else{
                            outter.mMyDonateList.setPushLoadEnable(false);
                        }
                        outter.updateUI();
                    }
                        break;
                    case 91092:{
                        outter.showErrormsg(msg, "获取我的捐赠数据失败");
                    }
                        break;
                    default:
                        break;
                }
            }
        }
        
    }
    
    /**
     * Joins the prompt and the message's obj text as "prompt: text"; an empty prompt drops the
     * prefix and a missing obj leaves only the prompt.
     */
    private void showErrormsg(Message msg, String prompt){
        String errorMsg = "";
        if(msg != null && msg.obj != null){
            errorMsg = msg.obj.toString();
        }
        CommonUtils.showToast(m_Activity, (TextUtils.isEmpty(prompt) ? "" : (prompt+": ")) + errorMsg);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        switchPage(position);
    }
}
