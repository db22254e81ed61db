/*
 * Shows a two-level list of health apps in one list view. Top-level rows are either categories
 * (type 1), which load a second-level list, or apps that launch directly. Requests go to the
 * JaldeDorAppManager singleton, and results come back as message codes to m_Handler. The handler
 * dismisses the waiting dialog, stops the pull-refresh spinner and swaps adapters. m_View_Status
 * records which level is showing and steers clicks, refresh, back navigation and the first load,
 * and LoadResources must run before any of these because it creates the manager, views and
 * adapters.
 */
package com.jaldedor.mainui.apps;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.apps.ApplicationList;
import com.jaldedor.m.apps.ApplicationSecondList;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.apps.JaldeDorAppSecondListAdapter;
import com.jaldedor.m.apps.JaldeDorAppsListAdapter;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.JaldeDorBaseList;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.util.List;

/**
 * 健康应用列表Fragment
 * 
 * @category 主UI
 */
public class JaldeDorAppListFragment extends JaldeDorBaseFragment implements
		JaldeDorWaitingDialog.WaitDialogOnClickListener, JaldeDorBaseList.LoadListener,
		SwipeRefreshLayout.OnRefreshListener
{
	private JaldeDorBaseList m_AppsListView;
	private JaldeDorAppsListAdapter m_AppListAdapter;
	private JaldeDorWaitingDialog m_WaitingDialog;
	/**
	 * m_Handler switches on these message codes; the values only need to be distinct from each
	 * other.
	 */
	public static final int APPS_SHOW_GET_DETAILS_WIATING = 400;
	public static final int APPS_DISMISS_GET_DETAILS_WIATING = 401;
	public static final int APPS_GETAPPSLIST_COMPLETELY = 100;
	public static final int APPS_GETAPPSLIST_FAILED = 101;
	public static final int DIALGO_EVENT_DOWNLOADAPP = 200;// 中断提示安装应用下一步所要跳转去的页面的标志
	private JaldeDorAppSecondListAdapter m_AppSecondListAdapter;
	public static final int APPS_GETAPPS_SECONDLIST_COMPLETELY = 300;
	public static final int APPS_GETAPPS_SECONDLIST_FAILED = 301;
	public static final int APPS_GETAPPS_SECONDLIST_MORE_COMPLETELY = 500;
	private TextView m_TitleView;
	private RelativeLayout m_Main_Left_Btn;
	/**
	 * Static, so it outlives a fragment instance: a new instance starts at the level the previous
	 * one left, and AnimationFinished then requests the second list if that was the second level.
	 */
	public static View_Status m_View_Status = View_Status.APPLIST_FIRSTMENU;
	private SwipeRefreshLayout m_PullRefreshView;
	private JaldeDorAppManager m_AppManager;

	/**
	 * Runs on the looper of the thread that constructs the fragment; JaldeDorAppManager gets this
	 * handler in LoadResources and its results arrive here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler m_Handler = new Handler()
	{

		@Override
		public void handleMessage(Message aMessage)
		{
			switch (aMessage.what)
			{
				// A null first-level list leaves the current rows on screen instead of clearing
				// them.
				case APPS_GETAPPSLIST_COMPLETELY:
					if (m_WaitingDialog != null)
					{
						m_WaitingDialog.dismiss();
					}
					m_PullRefreshView.setRefreshing(false);// 下拉刷新动画结束
					// 加载到的应用为空时不更新列表
					if (m_AppManager.getAppsList() != null)
					{
						UpdataFristMenu();
					}
					break;
				case APPS_GETAPPSLIST_FAILED:
				case APPS_GETAPPS_SECONDLIST_FAILED:
					if (m_WaitingDialog != null)
					{
						m_WaitingDialog.dismiss();
					}
					m_PullRefreshView.setRefreshing(false);// 下拉刷新动画结束
					Toast.makeText(m_Activity, "获取列表失败", Toast.LENGTH_SHORT)
							.show();
					break;
				case APPS_GETAPPS_SECONDLIST_COMPLETELY:
					// Push-load is only switched on here, never off; switching it off happens
					// after the last "more" page or on GoBack.
					m_AppsListView.completeLoadMore();// 更多页面加载完成后回调
					if (m_WaitingDialog != null)
					{
						m_WaitingDialog.dismiss();
					}
					if (m_PullRefreshView != null)
					{
						m_PullRefreshView.setRefreshing(false);// 下拉刷新动画结束
					}
					// 如果可以继续刷新则开启上拉刷新识别
					if (m_AppManager.m_CanLoadMore)
					{
						m_AppsListView.setPushLoadEnable(true);
					}
					if (m_AppManager.getAppsSecondList() != null)
					{
						UpdataSecondMenu();
					}
					break;

				case APPS_GETAPPS_SECONDLIST_MORE_COMPLETELY:
					// Once the manager reports no further pages, push-load is disabled so the list
					// stops asking for more.
					m_AppsListView.completeLoadMore();// 更多页面加载完成后回调
					// 所有刷新都完成后且最后一页为空时关闭刷新来保证不会进入空判断过程
					if (!m_AppManager.m_CanLoadMore
							&& m_AppsListView != null)
					{
						m_AppsListView.setPushLoadEnable(false);
					}
					if (m_WaitingDialog != null)
					{
						m_WaitingDialog.dismiss();
					}
					if (m_PullRefreshView != null)
					{
						m_PullRefreshView.setRefreshing(false);// 下拉刷新动画结束
					}
					// UpdataSecondMenuMore doesn't call setList, so the adapter keeps showing the
					// list object it last received from UpdataSecondMenu.
					if (m_AppManager.getAppsSecondList() != null)
					{
						UpdataSecondMenuMore();
					}
					break;
				// The dialog is replaced only when one already exists; with no earlier dialog,
				// nothing is shown.
				case APPS_SHOW_GET_DETAILS_WIATING:
					if (m_WaitingDialog != null)
					{
						m_WaitingDialog.dismiss();
						m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
								JaldeDorWaitingDialog.WaitDialogType.Dialog_WaitingText, "正在为您打开应用...",
								"", DIALGO_EVENT_DOWNLOADAPP, null, null, null);
						m_WaitingDialog.show();
					}
					break;
				case APPS_DISMISS_GET_DETAILS_WIATING:
					if (m_WaitingDialog != null)
					{
						m_WaitingDialog.dismiss();
					}
					break;
				default:
					break;
			}
		}

	};

	private enum View_Status
	{
		APPLIST_FIRSTMENU, APPLIST_SECONDMENU
	};

	/**
	 * The adapter is attached before the list is filled, and notifyDataSetChanged then redraws
	 * with the manager's current first-level list.
	 */
	private void UpdataFristMenu()
	{
		m_View_Status = View_Status.APPLIST_FIRSTMENU;
		m_AppsListView.setAdapter(m_AppListAdapter);
		m_AppListAdapter.setList(m_AppManager.getAppsList());
		m_AppListAdapter.notifyDataSetChanged();
		m_AppsListView.startLayoutAnimation();
		m_TitleView.setText("健康应用");
	}

	/**
	 * The title isn't set here; the row click sets it to the category name before the request goes
	 * out.
	 */
	private void UpdataSecondMenu()
	{
		m_View_Status = View_Status.APPLIST_SECONDMENU;
		m_AppSecondListAdapter.setList(m_AppManager.getAppsSecondList()
				.getContent());
		m_AppsListView.setAdapter(m_AppSecondListAdapter);
		m_AppSecondListAdapter.notifyDataSetChanged();
		m_AppsListView.startLayoutAnimation();
	}

	/**
	 * 二级列表更新的方法
	 */
	private void UpdataSecondMenuMore()
	{
		m_View_Status = View_Status.APPLIST_SECONDMENU;
		m_AppSecondListAdapter.notifyDataSetChanged();
	}

	/**
	 * Called by the list view through LoadListener; it asks the manager for the next page of the
	 * second-level list.
	 */
	@Override
	public void onLoadMore()
	{
		// 发起请求加载更多列表的方法
		m_AppManager.SendRequestForSecondListMore();
	}

	@Override
	public void LoadResources(ViewGroup aParent)
	{
		m_ContentView = m_Inflater.inflate(R.layout.app_list, aParent, false);
		m_TitleView = (TextView) m_ContentView.findViewById(
				R.id.tv_id_account_title_middle_text);
		m_Main_Left_Btn = (RelativeLayout) m_ContentView
				.findViewById(R.id.iv_id_account_title_back_parent);
		if (m_Main_Left_Btn != null)
		{
			m_Main_Left_Btn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					m_ViewManager.GoBack();
				}

			});
		}

		m_PullRefreshView = (SwipeRefreshLayout) m_ContentView
				.findViewById(R.id.app_homelist_refresh);
		m_PullRefreshView.setOnRefreshListener(this);
		m_PullRefreshView.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);
		// The manager is shared, and its results are delivered to m_Handler until onDestroy sets
		// the handler to null.
		m_AppManager = JaldeDorAppManager.getInstance(m_Activity);
		m_AppManager.setHandler(m_Handler);

		m_AppsListView = (JaldeDorBaseList) m_ContentView
				.findViewById(R.id.app_list_homelist);
		// 加载更多监听
		m_AppsListView.setLoadListener(this);
		m_AppsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id)
					{

						// position is used directly as an index into the manager's lists, so rows
						// and list entries must line up one to one.
						if (m_View_Status == View_Status.APPLIST_FIRSTMENU)
						{
							List<ApplicationList> aTemp = m_AppManager
									.getAppsList();
							if (aTemp != null)
							{
								// 点击的第一列中的类详项
								if (aTemp.get(position).getType() == 1)
								{
									m_WaitingDialog = new JaldeDorWaitingDialog(
											m_Activity,
											JaldeDorWaitingDialog.WaitDialogType.Dialog_WaitingText,
											"正在获取应用列表...", null, 0, null, null,
											null);
									m_WaitingDialog.show();
									m_AppManager.setCurrentAppID(aTemp
											.get(position).getObjectID());
									m_AppManager.setCurrentAppType(aTemp
											.get(position).getApplicationType());
									m_TitleView.setText(aTemp.get(position)
											.getName());
									m_AppManager
											.SendRequestForSecondList();
								}
								else
								// 点击的第一列中的应用详项
								{
									m_AppManager.setCurrentAppID(aTemp
											.get(position).getObjectID());
									m_AppManager.setCurrentAppType(aTemp
											.get(position).getApplicationType());
									// Any exception while launching shows a type-error toast
									// instead of crashing; second-level launches below have no
									// such guard.
									try
									{
										String aSubType = aTemp.get(position)
												.getApplicationType();
										m_AppManager.LaunchApp(aTemp
												.get(position).getObjectID(),
												aSubType);
									}
									catch (Exception e)
									{
										e.printStackTrace();
										Toast.makeText(m_Activity, "应用的类型出错！",
												Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
						else
						// 点击的是第二列表中的应用详项
						{
							ApplicationSecondList.SecondMenuBean aSMb = (ApplicationSecondList.SecondMenuBean)

							m_AppManager.getAppsSecondList().getContent().get(
									position);
							if (aSMb != null)
							{
								m_AppManager.setCurrentAppID(aSMb
										.getApplicationID());
								m_AppManager.setCurrentAppType(aSMb.getApplicationType());
								String aSubType = aSMb.getApplicationType();
								m_AppManager.LaunchApp(aSMb.getApplicationID(),
										aSubType);
							}
						}
					}
				});
		// The first-level adapter starts empty until the first APPS_GETAPPSLIST_COMPLETELY message
		// fills it.
		m_AppListAdapter = new JaldeDorAppsListAdapter(m_Activity);
		m_AppSecondListAdapter = new JaldeDorAppSecondListAdapter(m_Activity);
		m_AppsListView.setAdapter(m_AppListAdapter);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pending messages are dropped and the handler is detached so that late results can't
		// touch views released here.
		m_Handler.removeCallbacksAndMessages(null);
		if (m_AppManager != null)
		{
			m_AppManager.setHandler(null);
		}
		m_WaitingDialog = null;
		m_ContentView = null;
	}

	@Override
	public boolean GoBack()
	{
		// At the first level it returns false, so the caller handles back itself. At the second
		// level it returns true after returning to the first level.
		boolean retval = false;
		switch (m_View_Status)
		{
			case APPLIST_FIRSTMENU:
				break;
			case APPLIST_SECONDMENU:
				// 当页面为二级页面时停止上拉刷新的轮询
				m_AppsListView.setPushLoadEnable(false);
				// The second-level case falls through to default without a break, which is how
				// retval becomes true: push-load is disabled, the manager is reset, the cached
				// first list is redrawn without a new request, and then retval is set to true.
				m_AppManager.ReSet();
				UpdataFristMenu();
			default:
				retval = true;
				break;
		}
		return retval;
	}

	@Override
	public void updateFragment(Bundle aBundle)
	{

	}

	@Override
	public void hideFragment()
	{

	}

	@Override
	public void onFragmentShow()
	{

	}

	@Override
	public void onFragmentHide()
	{

	}

	/**
	 * First data load, shown behind a waiting dialog; which request is sent depends on the static
	 * m_View_Status.
	 */
	@Override
	public void AnimationFinished()
	{
		// 发送请求获取应用列表数据
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_WaitingText, "正在获取应用列表...", null, 0, null,
				null, null);
		m_WaitingDialog.show();
		if (m_View_Status == View_Status.APPLIST_FIRSTMENU)
		{
			m_AppManager.SendRequestForAppList();
		}
		else
		{
			m_AppManager.SendRequestForSecondList();
		}

	}

	@Override
	public void OnClick(
			int type,
			int eventId)
	{
		// Only DIALGO_EVENT_DOWNLOADAPP is handled: the dialog is dismissed, and only type 1 moves
		// on to the step-counter fragment.
		switch (eventId)
		{
			case DIALGO_EVENT_DOWNLOADAPP:
				m_WaitingDialog.dismiss();
				if (type == 1)
				{
					m_ViewManager
							.ChangeFragment(
									JaldeDorFragmentManager.FragmentTag.APP_STEPCOUNTER_FRAGMENT,
									false, null, true);
				}
				break;
			default:
				break;
		}

	}

	/**
	 * Pull-to-refresh reloads the level currently shown without a waiting dialog; the handler
	 * stops the spinner on success or failure.
	 */
	@Override
	public void onRefresh()
	{
		if (m_View_Status != null)
		{
			if (m_View_Status == View_Status.APPLIST_FIRSTMENU)
			{
				m_AppManager.SendRequestForAppList();
			}
			else if (m_View_Status == View_Status.APPLIST_SECONDMENU)
			{
				m_AppManager.SendRequestForSecondList();
			}
		}
	}

	@Override
	public void onRefreshEvent()
	{

	}

}
