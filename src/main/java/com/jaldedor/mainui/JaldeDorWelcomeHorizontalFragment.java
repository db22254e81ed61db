/*
 * Runs a four-page swipeable welcome guide with a dot indicator. Depending on a flag passed in
 * through updateFragment, it either moves on to the navigation fragment by itself or shows a back
 * button on the last page. LoadResources inflates the pages and registers this class as the
 * page-change listener. onPageSelected and onPageScrollStateChanged then drive a one-shot timer
 * and a handler that ask the view manager for the switch. m_bIsChanged lets the switch happen only
 * once until onResume resets it, and onPause cancels any pending timer or message.
 */
package com.jaldedor.mainui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.guider.JaldeDorWelcomePagerAdapter;
import com.jaldedor.widget.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JaldeDorWelcomeHorizontalFragment extends JaldeDorBaseFragment 
implements ViewPager.OnPageChangeListener {
	private ViewPager 						m_HorizontalViewPager;
	private CirclePageIndicator 				m_ViewPager_Indicator;
	private JaldeDorWelcomePagerAdapter        m_PagerAdapter; 	
	private List<View>						m_TestViewList;
	private Boolean							m_bSign = false;
	private Boolean							m_bIsChanged = false;
	private Button 							m_BackBtn;
	private int 								m_nChangePagerNum;
	private int 								m_nCurPagerNum;
	@SuppressLint("HandlerLeak")
	final Handler         mhandler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.what==0x123) {
				ChangeFragment(JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT, 
								false, null, false, false);
			}
		}
	};
	
	/**
	 * Set only while the last page is showing and the auto-advance is armed; null means no
	 * countdown is pending.
	 */
	Timer    mTimer = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onDestroy() {
		// Assumes LoadResources has run, since the page list, pager and content view are
		// dereferenced without null checks.
		m_PagerAdapter = null;
		m_TestViewList.clear();
		m_TestViewList = null;
		m_PagerAdapter = null;
		m_HorizontalViewPager.removeAllViews();
		m_HorizontalViewPager = null;
		m_ViewPager_Indicator = null;
		RelativeLayout welcome_page = (RelativeLayout)m_ContentView.findViewById(R.id.welcome_page);
		if(null!=welcome_page) {
			welcome_page.removeAllViews();
		}
		m_ContentView = null;
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onPause() {
		// Stopping both the timer and any already queued 0x123 message keeps the switch from
		// firing while the fragment is paused.
		if(mTimer!=null) {
			mTimer.cancel();
			mTimer = null;
		}
		mhandler.removeMessages(0x123);
		super.onPause();
	}
	
	@Override
	public void onResume() {
		// Returns to the first page and re-arms the one-time switch; the pager must already exist,
		// so LoadResources has to be called before the fragment resumes.
		m_HorizontalViewPager.setCurrentItem(0); 
		m_bIsChanged = false;
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	public void LoadResources(ViewGroup aParent)
	{
		// Pages are inflated before the pager is looked up so the adapter is built over a filled
		// list; each call appends four more pages to that list.
		m_ContentView = m_Inflater.inflate(R.layout.welcome_horizontal, aParent, false);
		LoadPlayViews(aParent);
		Log.i("1111","LoadResources");
		m_HorizontalViewPager = (ViewPager) m_ContentView.findViewById(R.id.WelcomeHorizontal_viewpager);
		m_ViewPager_Indicator = (CirclePageIndicator)m_ContentView.findViewById(R.id.WelcomeHorizontal_view_indicator);
		// An adapter that already exists is reused with the list it was created with.
		if(null==m_PagerAdapter) {
			m_PagerAdapter = new JaldeDorWelcomePagerAdapter(m_TestViewList);
		}
		m_HorizontalViewPager.setAdapter(m_PagerAdapter);
		// This class listens to both the pager and the indicator, so page events reach
		// onPageSelected and onPageScrollStateChanged.
		m_HorizontalViewPager.setOnPageChangeListener(this);
		m_ViewPager_Indicator.setViewPager(m_HorizontalViewPager);
		m_ViewPager_Indicator.setOnPageChangeListener(this);
		m_ViewPager_Indicator.setFillColor(
				m_Activity.getResources().getColor(R.color.color_fill_txt));
		m_ViewPager_Indicator.setRadius(m_Activity.getResources().getDimension(R.dimen.homepage_view_indicator_radius));
	}
	
	public boolean GoBack()
	{
		return false;
	}
	
	private void LoadPlayViews(ViewGroup aParent) {
		if(null==m_TestViewList) {
			m_TestViewList = new ArrayList<View>();
		}
		View aTemp = m_Inflater.inflate(R.layout.welcome_page1, aParent, false);
		m_TestViewList.add(aTemp);
		aTemp =m_Inflater.inflate(R.layout.welcome_page2, aParent, false);
		m_TestViewList.add(aTemp);
		aTemp =m_Inflater.inflate(R.layout.welcome_page3, aParent, false);
		m_TestViewList.add(aTemp);
		aTemp =m_Inflater.inflate(R.layout.welcome_page4, aParent, false);
		m_TestViewList.add(aTemp);
		// The back button on the fourth page is shown and wired only if m_bSign is already true at
		// this point, so the flag must be set through updateFragment before LoadResources; setting
		// it later does not reveal the button.
		m_BackBtn = (Button)aTemp.findViewById(R.id.welcome4_btn);
		if(null!=m_BackBtn&&m_bSign) {
			m_BackBtn.setVisibility(View.VISIBLE);
			m_BackBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					m_ViewManager.GoBack();
				}
			});
		}
	}
	
	private void GotoAccount() {
	}
	
	/**
	 * With mIsBack true the request always goes through; otherwise only the first request after
	 * onResume is forwarded, so the timer and the swipe cannot both switch fragments.
	 */
	private synchronized void ChangeFragment(JaldeDorFragmentManager.FragmentTag aFragmentTag,
											 Boolean aIsAnim, Bundle aBundle,
											 Boolean aIsAddToStack, Boolean mIsBack) {
		if(mIsBack) {
			m_ViewManager.ChangeFragment(aFragmentTag, aIsAnim, aBundle, aIsAddToStack); 
		} else {
			if(!m_bIsChanged) {
				m_ViewManager.ChangeFragment(aFragmentTag, aIsAnim, aBundle, aIsAddToStack);
				m_bIsChanged = true;
			}
		}
	}

	@Override
	public void hideFragment() {
		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// State 1 is dragging and 0 is idle. Recording the page when a drag begins lets the idle
		// case tell a swipe made on the last page from one that merely landed there. A drag from
		// page 2 to 3 leaves m_nChangePagerNum at 2, so nothing happens here and the timer keeps
		// running, while a drag that starts and stays on 3 switches at once.
		if(1==state)	{
			m_nChangePagerNum = m_nCurPagerNum;
		} else if(0==state) {
			if(!m_bSign && 3==m_nChangePagerNum && 3==m_nCurPagerNum) {
				if(mTimer!=null) {
                	 mTimer.cancel();
                	 mTimer = null;
                }
				ChangeFragment(JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT, 
						false, null, false, false);
			}
			
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}
	
	@Override
	public void onPageSelected(int aChildViewIndex) {
		Integer n = aChildViewIndex;
		Log.i("1111","onPageSelected:"+n.toString());
		m_nCurPagerNum = aChildViewIndex;
		// Without the flag, leaving the last page cancels the countdown and reaching page 3 starts
		// it: after 3000 ms the task posts 0x123 and the handler switches to navigation. The null
		// check keeps a repeated selection of page 3 from starting a second timer. With the flag
		// set, no countdown is started.
		if(!m_bSign) {
			if(aChildViewIndex<3) {
				if(mTimer!=null) {
	              	 mTimer.cancel();
	              	 mTimer = null;
	          }
			}
			if(3==aChildViewIndex) {
		        TimerTask mTask = new TimerTask() {
	                @Override
	                public void run() {
	                	mhandler.sendEmptyMessage(0x123); 
	                }
	            };
	            
		          if(mTimer==null) {
		           	// A daemon timer, so its thread does not keep the process alive.
		           	mTimer = new Timer(true);
		           	mTimer.schedule(mTask,3000);
		          }
		      }
		}
        
	}

	@Override
	public void onFragmentShow() {
		
	}

	@Override
	public void onFragmentHide() {
		
	}
	
	public void AnimationFinished()
	{
		
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		if(null!=aBundle) {
			// An absent key reads as false; the pager is reset to page 0 only if it already
			// exists.
			m_bSign = aBundle.getBoolean("welcomeinfokey");
		}
		if(null!=m_HorizontalViewPager) {
			m_HorizontalViewPager.setCurrentItem(0); 
		}
	}
	
}
