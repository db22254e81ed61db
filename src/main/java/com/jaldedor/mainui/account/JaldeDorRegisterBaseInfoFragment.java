/*
 * Runs one registration step that collects height, weight, daily activity intensity and daily
 * travel habit, then submits them for the current user. LoadResources points the shared request
 * manager at mHandler, inflates the layout, wires the views (init) and fills the code-to-label
 * maps (initData). onResume pre-fills the form from stored health info. Row clicks open number or
 * wheel dialogs that write into the shared mRegisterBaseInfo. The commit button validates the
 * form, sends the request and shows a waiting dialog; mHandler then dismisses the dialog and
 * either navigates on or shows a toast. The bundle's "showitems" array decides which cards and
 * rows are visible.
 */
package com.jaldedor.mainui.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.jaldedor.R;
import com.jaldedor.fragmentManager.JaldeDorFragmentManager;
import com.jaldedor.m.account.UserInfoManager;
import com.jaldedor.m.account.UserInfoRequestManager;
import com.jaldedor.m.account.serverdata.RegisterBaseInfo;
import com.jaldedor.m.account.serverdata.UserHealthInfoDto;
import com.jaldedor.mainui.JaldeDorBaseFragment;
import com.jaldedor.widget.AppFoodAddNumDialog;
import com.jaldedor.widget.SingleWheelWidget;
import com.jaldedor.widget.JaldeDorRegisterSuccessDialog;
import com.jaldedor.widget.JaldeDorWaitingDialog;
import com.jaldedor.widget.wheel.EntryWheelAdapter;

import java.util.HashMap;
import java.util.Map;

public class JaldeDorRegisterBaseInfoFragment extends JaldeDorBaseFragment implements View.OnClickListener, HealthInfoGrid.OnItemClickListener, DialogInterface.OnDismissListener,
		JaldeDorWaitingDialog.WaitDialogBack
{
	public static final String TAG = JaldeDorRegisterBaseInfoFragment.class.getName();
	/**
	 * Card tags for the body-data card: the card is shown if any of these appears in "showitems".
	 * Only "height" and "weight" are also set as row tags in init, so the other entries affect
	 * only the card's visibility.
	 */
	public static final String[] BODY_DATA = { "height","weight","waistline","bustline","hips" };
	/**
	 * Card tags for the daily-activity card; both entries are also set as row tags on its two rows
	 * in init.
	 */
	public static final String[] BODY_DATA1 = { "dailyActivityIntensity","dailyOutHabit" };
	public static final String[] GRID_TAG = { "sportLove", "sportTaboo", "familyDisease", "personalDisease", "environment" };
	/**
	 * Sentinel for an unfilled value, compared against in checkMandatoryFields and onResume.
	 */
	public static final int NEGATIVE_ONE = -1;
	public static final int ZERO = 0;
	public static final int ONE = 1;
	private ViewGroup mRootParent;
	private RelativeLayout mRlBodyData;
	private RelativeLayout mRlBodyDataHeight;
	private TextView mTvHeightValue;
	private RelativeLayout mRlBodyDataWeight;
	private TextView mTvWeightValue;
	private RelativeLayout mRlBodyData1;
	private RelativeLayout mRlBodyData1DailyAction;
	private TextView mTvBodyData1DailyActionValue;
	private RelativeLayout mRlBodyData1Dailytrip;
	private TextView mTvBodyData1DailytripValue;
	private ScrollView mScrollView;
	private RegisterBaseInfo mRegisterBaseInfo = null;
	private String mJaldeDorID;
	/**
	 * Read from the bundle key "lastfragment", with -1 when the key is absent; updateFragment
	 * keeps the old value if it gets a null bundle.
	 */
	private int mLastFragment = -1;
	private ImageView mIvBack;
	private TextView mJaldedorIDView;
	private TextView mTvTitle;
	private Button mbtcommit;
	private UserInfoRequestManager mUserInfoRequestManager;
	private UserInfoManager mUserInfoManager;
	/**
	 * Maps a code to its display label, filled in initData. The wheel shows the label, and the
	 * selected key is stored in mRegisterBaseInfo.
	 */
	private Map<Integer, String> mDailyAction = new HashMap<Integer, String>();
	private Map<Integer, String> mDailyTrip = new HashMap<Integer, String>();
	/**
	 * Set by checkMandatoryFields only when it returns false, and read right after for the commit
	 * toast.
	 */
	private String mNotFillField;
	private JaldeDorWaitingDialog mWaitingDialog;
	/**
	 * Receives request results because LoadResources registers it with the request manager. The
	 * dialog is dismissed first, so both the error and success paths clear the spinner.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{

			// onDestroy releases the dialog, but the request manager keeps this handler.
			if (mWaitingDialog != null)
				mWaitingDialog.dismiss();

			// A non-zero arg2 is treated as failure and msg.what is not examined. The toast shows
			// obj when it is a String; otherwise it is passed null.
			if (msg.arg2 != 0)
			{
				String s = null;
				if (msg.obj instanceof String)
				{
					s = (String) msg.obj;
				}
				CommonUtils.showToast(m_Activity, s);
				return;
			}
			switch (msg.what)
			{

				// On success the register-entry flag is set before switching to the navigation
				// fragment, the same sequence as OC_ENTERNIXIAOHEALTH in onDismiss.
				case 34001:
					// 注册用户基本情况
					UserInfoManager.getInstance(m_Activity).setEnterFromRegister(true);
					m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT, false, null, true);
					break;
				case 34002:
					// 注册用户基本情况失败
					CommonUtils.showToast(m_Activity, "保存用户注册基本信息失败");
					break;
			}
		}

	};

	public JaldeDorRegisterBaseInfoFragment()
	{

	}

	@Override
	public void LoadResources(ViewGroup aParent)
	{
		mUserInfoRequestManager = UserInfoRequestManager.getInstance(m_Activity);
		mUserInfoRequestManager.setHandler(mHandler);
		mUserInfoManager = UserInfoManager.getInstance(m_Activity);
		mRootParent = aParent;
		// The back listener routes the dialog's back action to BackEvent, which cancels the
		// pending request.
		mWaitingDialog = new JaldeDorWaitingDialog(m_Activity,null,null,null,0,null,null,null);
		mWaitingDialog.setBacklistener(this);
		// The ID is read once here; onResume and onFragmentShow only redisplay this cached value.
		mJaldeDorID = mUserInfoManager.readCurrentJaldeDorIDFromSp();
		m_ContentView = m_Inflater.inflate(R.layout.account_user_register_baseinfo_view, mRootParent, false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		m_ContentView.setLayoutParams(lp);

		// init must run after m_ContentView is inflated because it looks up all views in it;
		// initData only fills the maps.
		init();
		initData();
	}

	public void update()
	{
	}

	/**
	 * Checks height, weight, intensity and habit in that order and names only the first one that
	 * is missing. For height, -1 gives -1 - (-1) = 0 < 1e-06, so it is missing; 170 gives 171, so
	 * it passes. Any value at or below about -1 counts as missing. On the commit path onClick has
	 * already created mRegisterBaseInfo, so the null branch is not reached from there.
	 */
	private boolean checkMandatoryFields()
	{
		if (mRegisterBaseInfo == null) { return true; }
		if ((mRegisterBaseInfo.getHeight() - NEGATIVE_ONE) < 1e-06)
		{
			mNotFillField = " 身高 ";
			return false;
		}
		else if ((mRegisterBaseInfo.getWeight() - NEGATIVE_ONE) < 1e-06)
		{
			mNotFillField = " 体重 ";
			return false;
		}
		else if (mRegisterBaseInfo.getDailyActivityIntensity() == NEGATIVE_ONE)
		{
			mNotFillField = getString(R.string.string_daily_action_strength);
			return false;
		}
		else if (mRegisterBaseInfo.getDailyOutHabit() == NEGATIVE_ONE)
		{
			mNotFillField = getString(R.string.string_daily_out_habit);
			return false;
		}
		return true;
	}

	private void init()
	{
		mScrollView = (ScrollView) m_ContentView.findViewById(R.id.sv_id_health_info_scroll);
		mIvBack = (ImageView) m_ContentView.findViewById(R.id.iv_id_account_title_back);
		View mIvBackParent = m_ContentView.findViewById(R.id.iv_id_account_title_back_parent);
		mIvBackParent.setOnClickListener(this);
		mIvBack.setVisibility(View.GONE);
		mTvTitle = (TextView) m_ContentView.findViewById(R.id.tv_id_account_title_middle_text);
		if (mTvTitle != null)
		{
			mTvTitle.setText(m_Activity.getResources().getString(R.string.account_register));
		}

		// Stays null when there is no bundle, which makes updateVisible show every card and row.
		String _fragmentItems[] = null;
		if (mBundle != null)
		{
			_fragmentItems = mBundle.getStringArray("showitems");
			mLastFragment = mBundle.getInt("lastfragment", -1);
		}

		// ----身体信息card--------------------------
		// 身高
		mRlBodyData = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_body_data);
		mRlBodyDataHeight = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_body_data_height);
		mTvHeightValue = (TextView) m_ContentView.findViewById(R.id.tv_id_health_info_body_data_height_value);
		mRlBodyDataHeight.setOnClickListener(this);

		// 体重
		mRlBodyDataWeight = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_body_data_weight);
		mTvWeightValue = (TextView) m_ContentView.findViewById(R.id.tv_id_health_info_body_data_weight_value);
		mRlBodyDataWeight.setOnClickListener(this);

		// These tags are what isShowItem matches against the "showitems" entries.
		mRlBodyDataHeight.setTag("height");
		mRlBodyDataWeight.setTag("weight");

		// ---日常活动情况---------------------
		mRlBodyData1 = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_daily_action_parent);

		// 日常活动强度
		mRlBodyData1DailyAction = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_daily_action);
		
		mTvBodyData1DailyActionValue = (TextView) m_ContentView.findViewById(R.id.tv_id_health_info_body_data_dailyaction_value);
		mRlBodyData1DailyAction.setOnClickListener(this);

		// 日常出行（习惯）
		mRlBodyData1Dailytrip = (RelativeLayout) m_ContentView.findViewById(R.id.rl_id_health_info_body_data_dailytrip);
		mTvBodyData1DailytripValue = (TextView) m_ContentView.findViewById(R.id.tv_id_health_info_body_data_dailytrip_value);
		mRlBodyData1Dailytrip.setOnClickListener(this);

		mRlBodyData1DailyAction.setTag("dailyActivityIntensity");
		mRlBodyData1Dailytrip.setTag("dailyOutHabit");

		mbtcommit = (Button) m_ContentView.findViewById(R.id.account_userhealthinfo_btcommit);
		mbtcommit.setOnClickListener(this);

		// 小鸟id
		mJaldedorIDView = (TextView) m_ContentView.findViewById(R.id.text_account_userhealthinfo_xiniaoid);

		updateVisible(_fragmentItems);

	}

	/**
	 * 进来的模块是否有他就显示这个模块 如果没有就不显示
	 */
	private int isShowCard(String[] cardTags, String[] tags)
	{
		// Returns VISIBLE when tags is null or empty. Otherwise it returns GONE unless some card
		// tag equals some entry. The break leaves only the inner loop, but once VISIBLE is set it
		// stays. Example: tags {"weight"} makes BODY_DATA VISIBLE and BODY_DATA1 GONE.
		int returnInt = View.VISIBLE;
		if ((tags != null) && (tags.length != ZERO))
		{
			returnInt = View.GONE;
			for (int i = 0; i < cardTags.length; i++)
			{
				String tagss = cardTags[i];
				for (int j = 0; j < tags.length; j++)
				{
					if (tagss.equals(tags[j]))
					{
						returnInt = View.VISIBLE;
						break;
					}
				}
			}
		}
		return returnInt;
	}

	/**
	 * 在有的模块进来,其中他的子item是否显示
	 */
	private int isShowItem(Object tags, String[] fragmentItems)
	{
		// Same rule for a single row. The row's tag must be non-null because equals is called on
		// it; init sets every tag passed here. Example: with showitems {"weight"}, the height row
		// is GONE and the weight row is VISIBLE.
		int returnInt = View.VISIBLE;
		if ((fragmentItems != null) && (fragmentItems.length != ZERO))
		{
			returnInt = View.GONE;
			for (int i = 0; i < fragmentItems.length; i++)
			{

				if (tags.equals(fragmentItems[i]))
				{
					returnInt = View.VISIBLE;
					break;
				}
			}
		}
		return returnInt;
	}

	@Override
	public boolean GoBack()
	{
		// Returns true with no side effect; the title back area navigates through
		// m_ViewManager.GoBack in onClick instead.
		return true;
	}

	@Override
	public void updateFragment(Bundle aBundle)
	{
		// The bundle is stored so a later init would read the same values, and visibility is
		// recomputed at once.
		mBundle = aBundle;
		String _fragmentItems[] = null;
		if (aBundle != null)
		{
			_fragmentItems = aBundle.getStringArray("showitems");
			mLastFragment = aBundle.getInt("lastfragment", -1);
		}
		updateVisible(_fragmentItems);
	}

	@Override
	public void hideFragment()
	{
	}

	/**
	 * 更新显示 有的显示 有的不显示
	 * 
	 * @param tags
	 */
	private void updateVisible(String[] tags)
	{
		int i;
		// Guards against views that are not found yet or already cleared by release. Rows are
		// recomputed only while their card is visible; a hidden card's rows keep their previous
		// visibility.
		if (mRlBodyData != null)
		{
			i = isShowCard(BODY_DATA, tags);
			mRlBodyData.setVisibility(i);
			if (i == View.VISIBLE)
			{
				mRlBodyDataHeight.setVisibility(isShowItem(mRlBodyDataHeight.getTag(), tags));
				mRlBodyDataWeight.setVisibility(isShowItem(mRlBodyDataWeight.getTag(), tags));
			}
		}
		if (mRlBodyData1 != null)
		{
			i = isShowCard(BODY_DATA1, tags);
			mRlBodyData1.setVisibility(i);
			if (i == View.VISIBLE)
			{
				mRlBodyData1DailyAction.setVisibility(isShowItem(mRlBodyData1DailyAction.getTag(), tags));
				mRlBodyData1Dailytrip.setVisibility(isShowItem(mRlBodyData1Dailytrip.getTag(), tags));
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Created lazily on any click, including back, so the dialog callbacks below always have
		// an object to write into.
		if (mRegisterBaseInfo == null) {
			mRegisterBaseInfo = new RegisterBaseInfo();
		}
		switch (v.getId())
		{
		case R.id.iv_id_account_title_back_parent:
		{
			m_ViewManager.GoBack();
			break;
		}
		case R.id.rl_id_health_info_body_data_height:
		{
			AppFoodAddNumDialog dialog = new AppFoodAddNumDialog(m_Activity, new AppFoodAddNumDialog.OnNumAddListener()
			{
				@Override
				public void onSelected(String num)
				{
					if ((num != null) && (num.length() >= 1))
					{
						if (mTvHeightValue != null)
							mTvHeightValue.setText(num);
						// The entered text is shown as typed and parsed to a double for the model.
						mRegisterBaseInfo.setHeight(Double.valueOf(num));
					}
				}
			});

			dialog.setInfo(50, 230, "设置", "身高：", "厘米", "请输入身高（50-230）", "");
			dialog.show();
			break;
		}
		case R.id.rl_id_health_info_body_data_weight:
		{
			AppFoodAddNumDialog dialog = new AppFoodAddNumDialog(m_Activity, new AppFoodAddNumDialog.OnNumAddListener()
			{
				@Override
				public void onSelected(String num)
				{

					if ((num != null) && (num.length() >= 1))
					{

						if (mTvWeightValue != null)
							mTvWeightValue.setText(num);
						mRegisterBaseInfo.setWeight(Double.valueOf(num));
					}
				}
			});

			dialog.setInfo(10, 150, "设置", "体重：", "公斤", "请输入体重（10-150）", "");
			dialog.show();
			break;
		}
		case R.id.rl_id_health_info_daily_action:
		{
			SingleWheelWidget singleWheel = new SingleWheelWidget(m_Activity, "日常活动强度", "", 0, 0, new SingleWheelWidget.OnSingleWheelSelectListener()
			{
				@SuppressWarnings("unchecked")
				@Override
				public void onSelected(int valueIndex, String value, Object objValue)
				{
					// objValue is an entry because the adapter is built from the map's entrySet.
					// The key (code) goes to the model and the value (label) to the row.
					Map.Entry<Integer, String> map = (Map.Entry<Integer, String>) objValue;
					if (map != null)
					{
						mTvBodyData1DailyActionValue.setText(map.getValue());
						mRegisterBaseInfo.setDailyActivityIntensity(map.getKey());
					}
				}
			}, 1);

			// Wheel order follows the HashMap's iteration order over mDailyAction.
			EntryWheelAdapter adapter = new EntryWheelAdapter(mDailyAction.entrySet());
			singleWheel.setAdapter(adapter);
			singleWheel.setCyclic(false);
			if (mTvBodyData1DailyActionValue != null)
			{
				// The current label is passed so the wheel opens at the existing choice when it
				// matches an entry.
				String strTemp = mTvBodyData1DailyActionValue.getText().toString();
				if (strTemp != null)
				{
					singleWheel.setCurValue(strTemp);
				}
			}
			singleWheel.show();
			break;
		}
		case R.id.rl_id_health_info_body_data_dailytrip:
		{
			SingleWheelWidget singleWheel = new SingleWheelWidget(m_Activity, "日常出行习惯", "", 0, 0, new SingleWheelWidget.OnSingleWheelSelectListener()
			{
				@Override
				public void onSelected(int valueIndex, String value, Object objValue)
				{
					@SuppressWarnings("unchecked")
					Map.Entry<Integer, String> map = (Map.Entry<Integer, String>) objValue;
					if (map != null)
					{
						mTvBodyData1DailytripValue.setText(map.getValue());
						mRegisterBaseInfo.setDailyOutHabit(map.getKey());
					}
				}
			}, 1);
			// Same pattern as the activity wheel, using the travel-habit map.
			EntryWheelAdapter adapter = new EntryWheelAdapter(mDailyTrip.entrySet());
			singleWheel.setAdapter(adapter);
			if (mTvBodyData1DailytripValue != null)
			{
				String strTemp = mTvBodyData1DailytripValue.getText().toString();
				if (strTemp != null)
				{
					singleWheel.setCurValue(strTemp);
				}
			}
			singleWheel.setCyclic(false);
			singleWheel.show();
			break;
		}
		case R.id.account_userhealthinfo_btcommit:
		{
			//注册用户基本信息
			boolean valid = checkMandatoryFields();
			if (valid)
			{
				// The ID is re-read from storage rather than taken from mJaldeDorID. The request
				// carries TAG so onDestroy and BackEvent can cancel it, and its result arrives in
				// mHandler.
				mUserInfoRequestManager.requestRegisterUserBaseInfo(mUserInfoManager.readCurrentJaldeDorIDFromSp(), mRegisterBaseInfo, TAG);
				mWaitingDialog.show();
			}
			else
			{
				// For example, a missing weight produces a toast naming " 体重 " as the unfilled
				// required field.
				CommonUtils.showToast(m_Activity, "必填项" + mNotFillField + "未填");
			}
			break;
		}
		default:
			break;

		}
	}

	private void initData()
	{
		// Keys 0–3 are the codes stored in the model and looked up again in onResume; the strings
		// are display labels only.
		mDailyAction.put(0, "卧床休息");
		mDailyAction.put(1, "轻体力劳动");
		mDailyAction.put(2, "中等体力劳动");
		mDailyAction.put(3, "重体力劳动");

		mDailyTrip.put(0, "自驾车");
		mDailyTrip.put(1, "公共交通");
		mDailyTrip.put(2, "自行车");
		mDailyTrip.put(3, "走路");

	}

	@Override
	public void onResume()
	{
		super.onResume();
		mJaldedorIDView.setText(mJaldeDorID);

		//展示选项
		UserHealthInfoDto userHealthInfo = UserInfoManager.getInstance(m_Activity).getUserHealthInfo();
		if (userHealthInfo != null)
		{
			String heightStr = "";
			// Height is displayed only when it is not the sentinel, truncated to an integer: 172.6
			// shows as "172", -1 shows blank. The model still receives the raw value, so a stored
			// -1 is caught again by checkMandatoryFields.
			if (!((userHealthInfo.getHeight() - NEGATIVE_ONE) < 1e-6f)){
				heightStr = String.format("%d", userHealthInfo.getHeight().intValue());
			}
			mTvHeightValue.setText(heightStr);
			if (mRegisterBaseInfo == null) {
				mRegisterBaseInfo = new RegisterBaseInfo();
			}
			mRegisterBaseInfo.setHeight(userHealthInfo.getHeight());

			String weightStr = "";
			if (!((userHealthInfo.getWeight() - NEGATIVE_ONE) < 1e-6f)){
				weightStr = String.format("%d", userHealthInfo.getWeight().intValue());
			}
			mTvWeightValue.setText(weightStr);
			mRegisterBaseInfo.setWeight(userHealthInfo.getWeight());
			// A code outside 0–3, such as -1, finds no label, and TextView shows null as empty
			// text, so the row stays blank while the model keeps the code.
			mTvBodyData1DailyActionValue.setText(mDailyAction.get(userHealthInfo.getDailyActivityIntensity()));
			mRegisterBaseInfo.setDailyActivityIntensity(userHealthInfo.getDailyActivityIntensity());
			mTvBodyData1DailytripValue.setText(mDailyTrip.get(userHealthInfo.getDailyOutHabit()));
			mRegisterBaseInfo.setDailyOutHabit(userHealthInfo.getDailyOutHabit());
		}
	}

	@Override
	public void onFragmentShow()
	{
		mJaldedorIDView.setText(mJaldeDorID);

	}

	@Override
	public void onFragmentHide()
	{

	}

	@Override
	public void AnimationFinished()
	{

		// The -1 message goes to postRequestHandler, whose handleMessage takes no action.
		postRequestHandler.sendEmptyMessage(-1);
	}

	private Handler postRequestHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
		}

	};

	@Override
	public void onItemClick(View parent, View view, int position, int id)
	{
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Assumes every dialog reporting here is an JaldeDorRegisterSuccessDialog; any other type
		// makes this cast throw.
		JaldeDorRegisterSuccessDialog.OPERATIONCODE opcode = ((JaldeDorRegisterSuccessDialog) dialog).GetOpCode();
		// Dispatches on the operation code chosen in the success dialog.
		switch (opcode)
		{

		case OC_BINDEMAIL:
		{
			Bundle bundle = new Bundle();
			int tag = JaldeDorFragmentManager.FragmentTag.ACCOUNT_REGISTERBASEINFO_FRAGMENT.ordinal();
			// Passes this fragment's ordinal under "lastfragment" so the bind-email screen
			// receives where it was opened from.
			bundle.putInt("lastfragment", tag);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.ACCOUNT_BIND_EMAIL_FRAGMENT, false, bundle, true);
		}
			break;
		case OC_ENTERNIXIAOHEALTH:
			UserInfoManager.getInstance(m_Activity).setEnterFromRegister(true);
			m_ViewManager.ChangeFragment(JaldeDorFragmentManager.FragmentTag.NAVIGATIONFRAGMENT, false, null, true);
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy()
	{
		// Cancelling must come before release, which nulls the manager. Removing queued messages
		// keeps an already-posted result from running after the fields are cleared.
		if (mUserInfoRequestManager != null)
			mUserInfoRequestManager.cancelRequestByTag(TAG);
		mHandler.removeCallbacksAndMessages(null);
		release();
		super.onDestroy();
	}

	private void release()
	{
		m_ContentView = null;
		mUserInfoRequestManager = null;
		mUserInfoManager = null;
		mWaitingDialog = null;
		mIvBack = null;
		mTvTitle = null;
		mRlBodyData = null;
		mRlBodyDataHeight = null;
		mTvHeightValue = null;
		mRlBodyDataWeight = null;
		mTvWeightValue = null;
		mRlBodyData1 = null;
		mRlBodyData1DailyAction = null;
		mTvBodyData1DailyActionValue= null;
		mRlBodyData1Dailytrip = null;
		mTvBodyData1DailytripValue= null;
		mScrollView = null;
		mJaldedorIDView = null;
		// Release also drops any form data collected so far, not only view references.
		mRegisterBaseInfo = null;
		mJaldeDorID = null;
		mbtcommit = null;
		mRootParent = null;
	}

	@Override
	public void BackEvent()
	{
		// Called when the waiting dialog is backed out: the request is cancelled first so no later
		// result triggers navigation, and then the spinner is closed.
		mUserInfoRequestManager.cancelRequestByTag(TAG);
		if(mWaitingDialog !=null)
			mWaitingDialog.dismiss();
	}

}
