package com.jaldedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldedor.R;
import com.norterio.utils.LogUtil;

/**
 * The app's paged list: a ListView with a "load more" footer. When the user scrolls to the end
 * of the list, or taps the footer, LoadListener.onLoadMore() asks for the next page; the caller
 * ends the loading with completeLoadMore(..) and tells with setPushLoadEnable(..) whether more
 * pages exist. Pull-down refresh comes from the SwipeRefreshLayout around the list; the caller
 * ends it with completeRefresh().
 */
public class JaldeDorBaseList extends ListView implements AbsListView.OnScrollListener
{
	public interface LoadListener
	{
		void onRefreshEvent();

		void onLoadMore();
	}

	private LoadListener m_LoadListener;
	private AbsListView.OnScrollListener m_OuterScrollListener;

	private View m_FooterView;
	private View m_FooterContent;
	private ProgressBar m_FooterProgress;
	private TextView m_FooterHint;

	private boolean m_PushLoadEnable = false;
	private boolean m_PushLoading = false;
	private int m_ScrollState = SCROLL_STATE_IDLE;

	public JaldeDorBaseList(Context context)
	{
		super(context);
		InitList(context);
	}

	public JaldeDorBaseList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		InitList(context);
	}

	public JaldeDorBaseList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		InitList(context);
	}

	private void InitList(Context aContext)
	{
		m_FooterView = LayoutInflater.from(aContext).inflate(R.layout.base_listview_footer, null);
		m_FooterContent = m_FooterView.findViewById(R.id.base_listview_footer_content);
		m_FooterProgress = (ProgressBar) m_FooterView.findViewById(R.id.base_listview_footer_progressbar);
		m_FooterHint = (TextView) m_FooterView.findViewById(R.id.base_listview_footer_hint_textview);
		m_FooterContent.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				StartLoadMore();
			}
		});
		// The footer is no list item: item clicks and getItem positions stay those of the
		// caller's adapter.
		addFooterView(m_FooterView, null, false);
		m_FooterContent.setVisibility(View.GONE);
		super.setOnScrollListener(this);
	}

	public void setLoadListener(LoadListener aListener)
	{
		m_LoadListener = aListener;
	}

	/**
	 * The listener gets every scroll event as well; the list needs them to find its end.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener aListener)
	{
		m_OuterScrollListener = aListener;
	}

	/**
	 * Turns loading more at the end of the list on (more pages exist) or off.
	 */
	public void setPushLoadEnable(boolean aEnable)
	{
		m_PushLoadEnable = aEnable;
		if (aEnable)
		{
			m_FooterContent.setVisibility(View.VISIBLE);
			if (!m_PushLoading)
			{
				ShowFooterNormal();
			}
		}
		else
		{
			m_PushLoading = false;
			m_FooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends the loading of a page; the footer offers the next one.
	 */
	public void completeLoadMore()
	{
		m_PushLoading = false;
		if (m_PushLoadEnable)
		{
			ShowFooterNormal();
		}
	}

	/**
	 * Ends the loading of a page.
	 * @param aHasMore false when it was the last page: the footer says so and loading stops
	 */
	public void completeLoadMore(boolean aHasMore)
	{
		m_PushLoading = false;
		if (aHasMore)
		{
			m_PushLoadEnable = true;
			m_FooterContent.setVisibility(View.VISIBLE);
			ShowFooterNormal();
		}
		else
		{
			m_PushLoadEnable = false;
			m_FooterContent.setVisibility(View.VISIBLE);
			m_FooterProgress.setVisibility(View.GONE);
			m_FooterHint.setText(R.string.xi_niao_list_footer_hint_complete);
		}
	}

	/**
	 * Ends a refresh of the list: the list starts again from its first page, so a page load that
	 * was still running is over.
	 */
	public void completeRefresh()
	{
		if (m_PushLoading)
		{
			m_PushLoading = false;
			if (m_PushLoadEnable)
			{
				ShowFooterNormal();
			}
		}
	}

	private void ShowFooterNormal()
	{
		m_FooterProgress.setVisibility(View.GONE);
		m_FooterHint.setText(R.string.base__list_footer_hint_normal);
	}

	private void StartLoadMore()
	{
		if (!m_PushLoadEnable || m_PushLoading || m_LoadListener == null)
		{
			return;
		}
		m_PushLoading = true;
		m_FooterProgress.setVisibility(View.VISIBLE);
		m_FooterHint.setText(R.string.xi_niao_list_footer_hint_ready);
		LogUtil.d("JaldeDorBaseList", "onLoadMore");
		m_LoadListener.onLoadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		m_ScrollState = scrollState;
		if (m_OuterScrollListener != null)
		{
			m_OuterScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Only a scroll of the user loads: a short first page that shows its footer at once waits
		// for a tap on it.
		if (m_ScrollState != SCROLL_STATE_IDLE && totalItemCount > getFooterViewsCount() + getHeaderViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount)
		{
			StartLoadMore();
		}
		if (m_OuterScrollListener != null)
		{
			m_OuterScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
