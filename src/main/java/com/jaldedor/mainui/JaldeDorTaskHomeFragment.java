/*
 * Task hall screen: shows up to three of today's tasks with their progress, and opens the app
 * behind a task when it is tapped. When the base fragment reports that the enter animation has
 * finished, the screen shows a waiting dialog and posts the today-task request. responseReceived
 * turns the reply into a Message for TaskHomeHandler. The handler runs on the thread that created
 * it in updateFragment; it dismisses the dialog, then either converts the beans into
 * JaldeDorTaskPanel items through setTasks or shows a toast. GoBack and onDestroy clear the
 * handler, so any reply arriving later is dropped.
 */
package com.jaldedor.mainui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldedor.R;
import com.jaldedor.constant.Urls;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager.FragmentTag;
import com.jaldedor.m.Taskhomepager.JaldeDorTaskPanel;
import com.jaldedor.m.Taskhomepager.JaldeDorToDayTaskBean;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.serverdata.ResultBean;
import com.jaldedor.m.apps.JaldeDorAppManager;
import com.jaldedor.m.plan.Application;
import com.jaldedor.m.plan.TaskInstance;
import com.jaldedor.network.VolleyHttpManager;
import com.jaldedor.network.VolleyHttpResponseObserver;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog.WaitDialogType;
import com.jaldedor.widget.taskseekbar.TaskProgressBar;
import com.norterio.utils.JsonTool;
import com.norterio.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务大厅（我的任务）：显示今天的任务（最多三项）及完成进度，点击任务打开对应的应用；
 * “添加更多任务”和“七日目标”进入健康计划。数据来自 Urls.MYTASK_GET_TODAYTASK。
 */
public class JaldeDorTaskHomeFragment extends JaldeDorBaseFragment implements OnClickListener, VolleyHttpResponseObserver {

	public static final String TAG = JaldeDorTaskHomeFragment.class.getName();

	/**
	 * Sent with the request and checked in responseReceived, so replies for other events are
	 * ignored.
	 */
	private static final int GetTodayTaskEvent = 41001;

	/**
	 * The what codes passed from responseReceived to TaskHomeHandler.
	 */
	private static final int GET_TODAY_TASK_SUCCESS = 41101;

	private static final int GET_TODAY_TASK_FAILED = 41102;

	/**
	 * Number of task slots on the page; it must equal the length of TODAY_TASK_LAYOUT_IDS, since
	 * LoadResources and updateUI index both arrays with it.
	 */
	private static final int MAX_SHOW_TASK = 3;

	private static final int[] TODAY_TASK_LAYOUT_IDS = { R.id.ll_task_homepage_todaytask_1,
			R.id.ll_task_homepage_todaytask_2, R.id.ll_task_homepage_todaytask_3 };

	private ViewGroup mRootParent;

	private TextView mTvTitle;

	private TextView mTvNoTask;

	/**
	 * One container per slot, found in LoadResources and refilled on every updateUI.
	 */
	private LinearLayout[] mLlTodayTasks = new LinearLayout[MAX_SHOW_TASK];

	private JaldeDorWaitingDialog mWaitingDialog;

	/**
	 * Created in updateFragment and set to null by GoBack and onDestroy; while it is null,
	 * responseReceived drops every reply.
	 */
	private TaskHomeHandler mHandler;

	/**
	 * Holds every task received, but updateUI draws at most the first MAX_SHOW_TASK of them, so
	 * with five tasks only slots 1 to 3 are filled.
	 */
	private List<JaldeDorTaskPanel> mTaskPanels = new ArrayList<JaldeDorTaskPanel>();

	@Override
	public void LoadResources(ViewGroup aParent) {
		mRootParent = aParent;
		m_ContentView = m_Inflater.inflate(R.layout.task_homepage, mRootParent, false);
		// Makes the page fill its container in both width and height.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);

		// Spinner-only dialog, shown in AnimationFinished and dismissed when a reply is handled or
		// the screen pauses.
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity, WaitDialogType.Dialog_OnlyWaiting, null, null, 0, null,
				null, null);

		m_ContentView.findViewById(R.id.iv_task_homepage_back).setOnClickListener(this);
		mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_task_homepage_title);
		mTvTitle.setText(m_Activity.getString(R.string.string_task_title_name));
		mTvNoTask = (TextView) m_ContentView.findViewById(R.id.tv_task_homepage_notask);
		mTvNoTask.setOnClickListener(this);
		for (int i = 0; i < MAX_SHOW_TASK; i++) {
			mLlTodayTasks[i] = (LinearLayout) m_ContentView.findViewById(TODAY_TASK_LAYOUT_IDS[i]);
		}
		m_ContentView.findViewById(R.id.bt_task_homepage_add_more_task).setOnClickListener(this);
		m_ContentView.findViewById(R.id.rl_task_homepage_seven_day_task).setOnClickListener(this);
		// Draws the current panels at once; on first load the list is empty, so the no-task text
		// shows until the reply arrives.
		updateUI();
	}

	@Override
	public void updateFragment(Bundle aBundle) {
		// A reply can only reach the screen once this handler exists.
		mHandler = new TaskHomeHandler(this);
		mBundle = aBundle;
	}

	private void requestTodayTask() {
		Map<String, String> params = new HashMap<String, String>();
		// Identifies the user whose tasks are requested; platform is always sent as "1".
		params.put("jaldeDorID", UserInfoManager.currentJaldeDorID());
		params.put("platform", "1");
		// Tagged with TAG so that GoBack can cancel it; the reply comes back through
		// responseReceived with GetTodayTaskEvent.
		VolleyHttpManager.getInstance(m_Activity).postString(Urls.MYTASK_GET_TODAYTASK, params, GetTodayTaskEvent, this,
				TAG);
	}

	@Override
	public void responseReceived(int aErrorCode, int aEvent, Object aObj) {
		// Also drops replies that arrive after GoBack or onDestroy has cleared the handler.
		if (aEvent != GetTodayTaskEvent || mHandler == null) {
			return;
		}
		Message msg = Message.obtain();
		// Error code 0 means the transport succeeded, and the body's own code then decides the
		// outcome. A null result, or a server code other than 0, counts as a failure and carries
		// the server's message when there is one.
		if (aErrorCode == 0) {
			ResultBean<?> result = JsonTool.getObject((String) aObj, ResultBean.class);
			if (result != null && result.getCode() == 0) {
				// The generic ResultBean gives no element type, so its result is serialized back
				// to JSON and parsed again as a list of beans.
				List<JaldeDorToDayTaskBean> tasks = JsonTool.getListObj(JsonTool.createJsonStr(result.getResult()),
						JaldeDorToDayTaskBean.class);
				msg.what = GET_TODAY_TASK_SUCCESS;
				msg.obj = tasks;
			} else {
				msg.what = GET_TODAY_TASK_FAILED;
				msg.obj = result != null ? result.getMsg() : null;
			}
		} else {
			msg.what = GET_TODAY_TASK_FAILED;
			// arg2 keeps the transport error code, but the handler only shows the text.
			msg.arg2 = aErrorCode;
			msg.obj = m_Activity != null ? m_Activity.getString(R.string.network_error_string) : null;
		}
		// All view work happens in the handler, not in this callback.
		mHandler.sendMessage(msg);
	}

	/**
	 * 把服务器的今日任务转换成显示用的面板数据
	 */
	private void setTasks(List<JaldeDorToDayTaskBean> aTasks) {
		// Each reply replaces the earlier panels instead of appending to them.
		mTaskPanels.clear();
		if (aTasks != null) {
			for (JaldeDorToDayTaskBean bean : aTasks) {
				TaskInstance instance = bean.getTaskInstance();
				JaldeDorTaskPanel panel = new JaldeDorTaskPanel();
				panel.m_Data = bean.getSum();
				panel.m_GoalData = bean.getSumObj();
				panel.m_Unit = bean.getUnit();
				if (instance != null) {
					// The short task name is preferred, with the full name as the fallback.
					panel.m_TaskName = instance.getTaskSimpleName() != null ? instance.getTaskSimpleName()
							: instance.getTaskName();
					panel.m_TaskIcon = instance.getDescPic();
					panel.m_TaskInstanceID = instance.getTaskInstanceID();
					// A missing task type becomes 0.
					panel.m_TaskType = instance.getTaskType() != null ? instance.getTaskType() : 0;
					List<Application> apps = instance.getApplicationSet();
					// Applications come from the task instance first, and from its task only when
					// the instance has none.
					if ((apps == null || apps.isEmpty()) && instance.getTask() != null) {
						apps = instance.getTask().getApplicationSet();
					}
					if (apps != null && !apps.isEmpty()) {
						// Only the first application is used; a task with none leaves m_AppID and
						// m_AppType null, which openTask reports with a toast.
						panel.m_AppID = apps.get(0).getApplicationID();
						panel.m_AppType = apps.get(0).getApplicationType();
					}
				}
				mTaskPanels.add(panel);
			}
		}
		updateUI();
	}

	private void updateUI() {
		// There is nothing to draw before LoadResources has inflated the page.
		if (m_ContentView == null) {
			return;
		}
		mTvNoTask.setVisibility(mTaskPanels.isEmpty() ? View.VISIBLE : View.GONE);
		for (int i = 0; i < MAX_SHOW_TASK; i++) {
			LinearLayout container = mLlTodayTasks[i];
			// Old item views are removed first, so repeated calls do not stack items.
			container.removeAllViews();
			// Slots beyond the number of tasks are hidden; with one task, slots 2 and 3 become
			// GONE.
			if (i >= mTaskPanels.size()) {
				container.setVisibility(View.GONE);
				continue;
			}
			container.setVisibility(View.VISIBLE);
			final JaldeDorTaskPanel panel = mTaskPanels.get(i);
			View item = m_Inflater.inflate(R.layout.task_homepage_item, container, false);
			TextView name = (TextView) item.findViewById(R.id.tv_task_homepage_item_name);
			TextView data = (TextView) item.findViewById(R.id.tv_task_homepage_item_data);
			TaskProgressBar progress = (TaskProgressBar) item.findViewById(R.id.tpb_task_homepage_item_progress);
			name.setText(panel.m_TaskName);
			String unit = panel.m_Unit == null ? "" : panel.m_Unit;
			// Shown as done/goal plus unit: data "3", goal "5" and unit "km" give "3/5km", and a
			// null value prints as "0".
			data.setText(String.format("%s/%s%s", valueText(panel.m_Data), valueText(panel.m_GoalData), unit));
			progress.AnimationProgress(getRate(panel));
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openTask(panel);
				}
			});
			container.addView(item);
		}
	}

	private static String valueText(String aValue) {
		return aValue == null ? "0" : aValue;
	}

	/**
	 * 完成率（0~100）
	 */
	private static float getRate(JaldeDorTaskPanel aPanel) {
		try {
			// Both values are parsed from text; a null or non-numeric value throws, and the catch
			// below returns 0.
			float sum = Float.parseFloat(aPanel.m_Data);
			float goal = Float.parseFloat(aPanel.m_GoalData);
			// A zero or negative goal returns 0 instead of dividing by it.
			if (goal <= 0) {
				return 0;
			}
			// The rate is capped at 100: sum 3 of goal 4 gives 75, while sum 6 of goal 4 gives
			// 150, which is returned as 100.
			return Math.min(100f, sum * 100f / goal);
		} catch (Exception e) {
			return 0;
		}
	}

	private void openTask(JaldeDorTaskPanel aPanel) {
		// Launching needs both the id and the type; if either is missing, the method stops here
		// with a toast.
		if (aPanel.m_AppID == null || aPanel.m_AppType == null) {
			Toast.makeText(m_Activity, "该任务没有对应的应用", Toast.LENGTH_SHORT).show();
			return;
		}
		JaldeDorAppManager appManager = JaldeDorAppManager.getInstance(m_Activity);
		appManager.setCurrentAppID(aPanel.m_AppID);
		appManager.setCurrentAppType(aPanel.m_AppType);
		// A failure while launching is logged and shown as an app type error instead of ending the
		// screen.
		try {
			appManager.LaunchApp(aPanel.m_AppID, aPanel.m_AppType);
		} catch (Exception e) {
			LogUtil.d(TAG, "launch app failed: " + e);
			Toast.makeText(m_Activity, "应用的类型出错！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_task_homepage_back:
			m_ViewManager.GoBack();
			break;
		case R.id.bt_task_homepage_add_more_task:
		// The add-more button, the seven-day target row and the no-task text all open the health
		// plan screen.
		case R.id.rl_task_homepage_seven_day_task:
		case R.id.tv_task_homepage_notask:
			m_ViewManager.ChangeFragment(FragmentTag.HEALTH_PLAN_FRAGMENT, false, null, true);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean GoBack() {
		// Cancels the pending request by TAG and clears the handler, so a late reply does nothing.
		// Returning false leaves the back press to the fragment manager.
		VolleyHttpManager.getInstance(m_Activity).cancelRequest(TAG);
		mHandler = null;
		return false;
	}

	@Override
	public void hideFragment() {
	}

	@Override
	public void onFragmentShow() {
	}

	@Override
	public void onFragmentHide() {
		// Only the dialog is closed on pause; the request is not cancelled, and its reply can
		// still update the page.
		if (mWaitingDialog != null) {
			mWaitingDialog.dismiss();
		}
	}

	@Override
	public void AnimationFinished() {
		// Loading starts here, which the base class runs once per screen after the enter
		// animation.
		if (mWaitingDialog != null) {
			mWaitingDialog.show();
		}
		requestTodayTask();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so that any reply still on its way finds no handler and is dropped.
		mHandler = null;
		mWaitingDialog = null;
	}

	/**
	 * Static and holding only a weak reference, so a queued message does not keep a destroyed
	 * fragment alive.
	 */
	static class TaskHomeHandler extends Handler {

		private WeakReference<JaldeDorTaskHomeFragment> mOuterRef;

		public TaskHomeHandler(JaldeDorTaskHomeFragment outer) {
			mOuterRef = new WeakReference<JaldeDorTaskHomeFragment>(outer);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			JaldeDorTaskHomeFragment outer = mOuterRef.get();
			// Skips the message once the fragment has been collected or has no view.
			if (outer == null || outer.m_ContentView == null) {
				return;
			}
			// The dialog is closed for both success and failure.
			if (outer.mWaitingDialog != null) {
				outer.mWaitingDialog.dismiss();
			}
			switch (msg.what) {
			case GET_TODAY_TASK_SUCCESS:
				outer.setTasks((List<JaldeDorToDayTaskBean>) msg.obj);
				break;
			case GET_TODAY_TASK_FAILED:
				// Falls back to a fixed text when the message carries no string, for example a
				// server failure without a message.
				String errorMsg = msg.obj instanceof String ? (String) msg.obj : "获取今日任务失败";
				Toast.makeText(outer.m_Activity, errorMsg, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	}
}
