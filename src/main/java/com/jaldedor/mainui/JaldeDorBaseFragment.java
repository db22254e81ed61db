package com.jaldedor.mainui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.norterio.utils.LogUtil;
import com.norterio.utils.ViewChangeAnimation;

/**
 * Base of every screen that JaldeDorFragmentManager shows.
 *
 * Life cycle seen by a subclass:
 * 1. constructor: m_ViewManager is set, and m_Activity is the activity the screens live in
 *    (known from the screens attached before), because the fragment manager calls
 *    updateFragment before the fragment is attached;
 * 2. updateFragment(bundle);
 * 3. onAttach: m_Activity is (re)set to the host activity;
 * 4. onCreateView: m_Inflater is set, LoadResources(container) builds m_ContentView;
 * 5. AnimationFinished(): once, after the enter animation has ended, or at once (posted) when the
 *    screen enters without one. Most screens start loading their data there;
 * 6. onFragmentShow() on every resume, onFragmentHide() on every pause.
 */
public abstract class JaldeDorBaseFragment extends Fragment
{
	/** Extra time given to the enter animation before AnimationFinished is run anyway. */
	private static final long ANIMATION_END_MARGIN = 200;

	/** The activity the last screen was attached to; new screens start with it. */
	private static FragmentActivity s_HostActivity = null;

	public FragmentActivity m_Activity;
	protected View m_ContentView;
	protected LayoutInflater m_Inflater;
	public JaldeDorFragmentManager m_ViewManager;
	protected ViewChangeAnimation m_ViewAnim;
	protected Bundle mBundle;
	protected boolean m_IsHide = false;

	private boolean m_AnimationFinished = false;
	private boolean m_WaitEnterAnimation = false;
	private final Handler m_BaseHandler = new Handler(Looper.getMainLooper());
	private final Runnable m_AnimationFinishedRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			CallAnimationFinished();
		}
	};

	public JaldeDorBaseFragment()
	{
		m_ViewManager = JaldeDorFragmentManager.GetViewManagerInstance();
		m_Activity = s_HostActivity;
		if (m_Activity != null)
		{
			m_ViewAnim = ViewChangeAnimation.GetInstance(m_Activity);
		}
	}

	/**
	 * Builds m_ContentView; aParent is the container the screen is shown in.
	 */
	public abstract void LoadResources(ViewGroup aParent);

	/**
	 * Called by the fragment manager with the bundle of the screen change, before the screen is
	 * attached.
	 */
	public abstract void updateFragment(Bundle aBundle);

	/**
	 * @return true when the screen handled the back press itself
	 */
	public abstract boolean GoBack();

	public abstract void hideFragment();

	public abstract void onFragmentShow();

	public abstract void onFragmentHide();

	/**
	 * Runs once, after the enter animation of the screen has ended.
	 */
	public void AnimationFinished()
	{
	}

	public void onRefreshEvent()
	{
	}

	public void onLoadMore()
	{
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		m_Activity = (FragmentActivity) activity;
		s_HostActivity = m_Activity;
		m_ViewAnim = ViewChangeAnimation.GetInstance(m_Activity);
		if (m_ViewManager == null)
		{
			m_ViewManager = JaldeDorFragmentManager.GetViewManagerInstance();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		m_Inflater = inflater;
		LoadResources(container);
		return m_ContentView;
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
	{
		if (enter && nextAnim != 0 && !m_AnimationFinished && m_Activity != null)
		{
			Animation aAnim = AnimationUtils.loadAnimation(m_Activity, nextAnim);
			aAnim.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					// Posted, so that the screen runs its work after the frame that ends the
					// animation.
					m_BaseHandler.removeCallbacks(m_AnimationFinishedRunnable);
					m_BaseHandler.post(m_AnimationFinishedRunnable);
				}
			});
			m_WaitEnterAnimation = true;
			// An animation runs only while its view is drawn; when it is not (screen off), the
			// screen still gets its call once the animation time is over.
			m_BaseHandler.postDelayed(m_AnimationFinishedRunnable,
					aAnim.getStartOffset() + aAnim.getDuration() + ANIMATION_END_MARGIN);
			return aAnim;
		}
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (!m_AnimationFinished && !m_WaitEnterAnimation)
		{
			// No enter animation: the screen is complete once it has been laid out.
			m_BaseHandler.removeCallbacks(m_AnimationFinishedRunnable);
			m_BaseHandler.post(m_AnimationFinishedRunnable);
		}
		if (!isHidden())
		{
			m_IsHide = false;
			onFragmentShow();
		}
	}

	@Override
	public void onPause()
	{
		onFragmentHide();
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		m_IsHide = hidden;
		if (hidden)
		{
			onFragmentHide();
		}
		else
		{
			onFragmentShow();
		}
	}

	@Override
	public void onDestroy()
	{
		m_BaseHandler.removeCallbacks(m_AnimationFinishedRunnable);
		super.onDestroy();
	}

	private void CallAnimationFinished()
	{
		if (m_AnimationFinished || isRemoving() || m_Activity == null)
		{
			return;
		}
		m_AnimationFinished = true;
		LogUtil.d("JaldeDorBaseFragment", getClass().getSimpleName() + " AnimationFinished");
		AnimationFinished();
	}
}
