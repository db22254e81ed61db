/*
 * Runs a lottery-draw screen: a frame animation, up to four prize slots, counters of remaining and
 * used draws, and a text record of won prizes. When AnimationFinished is called, a message goes
 * through PrizeHandler, which starts the animation and requests the draw component; a 40201
 * message then fills the slots, counters and record from the data manager. Tapping a visible slot
 * sends a draw request for that prize's ID, and a 40101 message shows a win or loss dialog,
 * prepends any win to the record and adjusts the counters locally. Every handled message first
 * clears m_bIsLuckDraw, dismisses the waiting dialog and stops the refresh spinner.
 */
package com.jaldedor.mainui.prize;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norterio.utils.CommonUtils;
import com.norterio.utils.ViewChangeAnimation;
import com.jaldedor.R;
import com.jaldedor.m.prize.PrizeDetailData;
import com.jaldedor.m.prize.PrizeDtoData;
import com.jaldedor.m.prize.PrizeInfoData;
import com.jaldedor.m.prize.PrizeItemData;
import com.jaldedor.m.prize.PrizeResultData;
import com.jaldedor.m.prize.XiNianPrizeRequestManager;
import com.jaldedor.m.prize.JaldeDorPrizeDataManager;
import com.jaldedor.mainui.apps.JaldeDorAppBaseFragment;
import com.jaldedor.widget.JaldeDorWaitingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JaldeDorPrizeFragment extends JaldeDorAppBaseFragment implements
		ViewChangeAnimation.AnimationIsEnd, JaldeDorWaitingDialog.WaitDialogBack,
		View.OnClickListener
{
	public static final String TAG = JaldeDorPrizeFragment.class.getName();

	/**
	 * Message codes for this screen start above this base; the request results handled below
	 * arrive as 40101, 40102, 40201 and 40202 instead.
	 */
	public static final int PRIZEHANDLERBASE = 2000; // 处理消息基础值
	public static final int HANDLER_EVENT_ANIMATIONFINISHED = PRIZEHANDLERBASE + 1; // 动画结束消息

	/**
	 * Given to the request manager in LoadResources so request results arrive here; onDestroy
	 * nulls it, and PrizeHandler then ignores any late message because its identity check fails.
	 */
	private PrizeHandler m_Handler; // 消息处理器
	private XiNianPrizeRequestManager m_PrizeRequestManager;
	private JaldeDorPrizeDataManager m_PrizeDataManager;

	private JaldeDorWaitingDialog m_WaitingDialog;
	private SwipeRefreshLayout m_Refresh;

	private ImageView m_AnimImage;
	private AnimationDrawable m_AnimationDrawable;

	private TextView m_tvCanTimes;
	private TextView m_tvTimes;
	private List<ViewHolder> m_prizeViewList;
	private TextView m_tvRecord;
	private Button m_btnGoBack;

	/**
	 * True from the moment sendPrize issues a draw request until the next message is handled;
	 * while true, BackEvent leaves requests and the dialog alone.
	 */
	private Boolean m_bIsLuckDraw = false;
	/**
	 * Cleared when the normal layout fails to build, so AnimationFinished posts nothing and no
	 * request starts on the error view.
	 */
	private Boolean m_bIsOk = true;

	/**
	 * Invoked through the waiting dialog's back listener. Outside a draw it cancels every request
	 * tagged TAG and hides both progress indicators; during a draw the back press is ignored so
	 * the draw's result is still received.
	 */
	@Override
	public void BackEvent()
	{
		if (!m_bIsLuckDraw)
		{
			m_PrizeRequestManager.cancelRequestByTag(TAG);
			if (m_Refresh != null)
			{
				m_Refresh.setRefreshing(false);
			}
			if (m_WaitingDialog != null)
			{
				m_WaitingDialog.dismiss();
			}
		}
	}

	@Override
	public void AnimationEnd()
	{
	}

	@Override
	public void LoadResources(ViewGroup aParent)
	{

		// The handler must exist before it is passed to the request manager, since the manager
		// reports results to whatever handler it holds.
		m_Handler = new PrizeHandler(this);
		m_PrizeRequestManager = XiNianPrizeRequestManager
				.getInstance(m_Activity);
		m_PrizeRequestManager.setHandler(m_Handler);
		m_PrizeDataManager = JaldeDorPrizeDataManager.getInstance();

		// One waiting-only dialog is shared by the component request and the draw request; its
		// back listener is this fragment.
		m_WaitingDialog = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_OnlyWaiting, null,
				null, 0, null, null, null);
		m_WaitingDialog.setBacklistener(this);

		loadView(aParent);
	}

	private void loadView(ViewGroup aParent)
	{

		// Any exception while building the normal view switches to the error layout with only a
		// back button.
		try
		{
			m_ContentView = m_Inflater.inflate(R.layout.prize_view, aParent,
					false);

			m_Refresh = (SwipeRefreshLayout) m_ContentView
					.findViewById(R.id.srl_id_prize_refresh);
			if (m_Refresh != null)
			{
				// 设置下拉进度的主题颜色
				m_Refresh.setColorScheme(R.color.holo_blue_bright,
						R.color.holo_green_light, R.color.holo_orange_light,
						R.color.holo_red_light);
				m_Refresh.setOnRefreshListener(new RefreshListener());
			}

			RelativeLayout aRelativeLayout = (RelativeLayout) m_ContentView
					.findViewById(R.id.rl_id_prize_image_layout);
			if (aRelativeLayout != null)
			{
				WindowManager wm = (WindowManager) m_Activity
						.getSystemService(Context.WINDOW_SERVICE);
				// Height is 13/12 of the screen width with integer division, e.g. 1080 wide gives
				// 1080*13/12 = 1170 pixels tall.
				int width = wm.getDefaultDisplay().getWidth();
				m_AnimImage = new ImageView(m_Activity);
				m_AnimImage.setLayoutParams(new ViewGroup.LayoutParams(width,
						width * 13 / 12));
				m_AnimImage.setBackgroundResource(R.anim.anim_prize);
				// Inserted at index 0 so the later children of the layout draw on top of the
				// animation.
				aRelativeLayout.addView(m_AnimImage, 0);

				if (m_AnimImage != null)
				{
					// The background from anim_prize is cast to AnimationDrawable; if that cast
					// throws, the catch below shows the error layout.
					m_AnimationDrawable = (AnimationDrawable) m_AnimImage
							.getBackground();
				}

			}

			m_tvCanTimes = (TextView) m_ContentView
					.findViewById(R.id.tv_id_prize_can_times);
			m_tvTimes = (TextView) m_ContentView
					.findViewById(R.id.tv_id_prize_times);

			// List order fixes the slot index: position i here is the slot onClick maps to
			// sendPrize(i) and the slot setPrizeView fills from prize i.
			m_prizeViewList = new ArrayList<ViewHolder>();
			ViewHolder aViewHolder = new ViewHolder();
			aViewHolder.m_prizeLayout = (LinearLayout) m_ContentView
					.findViewById(R.id.iv_id_prize_prize1);
			if (aViewHolder.m_prizeLayout != null)
			{
				aViewHolder.m_prizeLayout.setOnClickListener(this);
			}
			aViewHolder.m_prizeMoneyTag = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize1_money_tag);
			aViewHolder.m_prizeMoney = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize1_money);
			aViewHolder.m_prizeMoneyUnit = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize1_money_unit);
			aViewHolder.m_prizeLine = (TextView) m_ContentView
					.findViewById(R.id.tv_id_prize_prize1_line);
			aViewHolder.m_prizeName = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize1_name);
			m_prizeViewList.add(aViewHolder);

			ViewHolder aViewHolder1 = new ViewHolder();
			aViewHolder1.m_prizeLayout = (LinearLayout) m_ContentView
					.findViewById(R.id.iv_id_prize_prize2);
			if (aViewHolder1.m_prizeLayout != null)
			{
				aViewHolder1.m_prizeLayout.setOnClickListener(this);
			}
			aViewHolder1.m_prizeMoneyTag = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize2_money_tag);
			aViewHolder1.m_prizeMoney = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize2_money);
			aViewHolder1.m_prizeMoneyUnit = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize2_money_unit);
			aViewHolder1.m_prizeLine = (TextView) m_ContentView
					.findViewById(R.id.tv_id_prize_prize2_line);
			aViewHolder1.m_prizeName = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize2_name);
			m_prizeViewList.add(aViewHolder1);

			ViewHolder aViewHolder2 = new ViewHolder();
			aViewHolder2.m_prizeLayout = (LinearLayout) m_ContentView
					.findViewById(R.id.iv_id_prize_prize3);
			if (aViewHolder2.m_prizeLayout != null)
			{
				aViewHolder2.m_prizeLayout.setOnClickListener(this);
			}
			aViewHolder2.m_prizeMoneyTag = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize3_money_tag);
			aViewHolder2.m_prizeMoney = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize3_money);
			aViewHolder2.m_prizeMoneyUnit = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize3_money_unit);
			aViewHolder2.m_prizeLine = (TextView) m_ContentView
					.findViewById(R.id.tv_id_prize_prize3_line);
			aViewHolder2.m_prizeName = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize3_name);
			m_prizeViewList.add(aViewHolder2);

			ViewHolder aViewHolder3 = new ViewHolder();
			aViewHolder3.m_prizeLayout = (LinearLayout) m_ContentView
					.findViewById(R.id.iv_id_prize_prize4);
			if (aViewHolder3.m_prizeLayout != null)
			{
				aViewHolder3.m_prizeLayout.setOnClickListener(this);
			}
			aViewHolder3.m_prizeMoneyTag = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize4_money_tag);
			aViewHolder3.m_prizeMoney = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize4_money);
			aViewHolder3.m_prizeMoneyUnit = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize4_money_unit);
			aViewHolder3.m_prizeLine = (TextView) m_ContentView
					.findViewById(R.id.tv_id_prize_prize4_line);
			aViewHolder3.m_prizeName = (TextView) m_ContentView
					.findViewById(R.id.iv_id_prize_prize4_name);
			m_prizeViewList.add(aViewHolder3);

			m_tvRecord = (TextView) m_ContentView
					.findViewById(R.id.tv_id_prize_record);

			m_btnGoBack = (Button) m_ContentView.findViewById(R.id.leftmenu_btn);
			if (m_btnGoBack != null)
			{
				m_btnGoBack.setOnClickListener(this);
			}

			// Slots stay invisible until prize data arrives, so a tap cannot reach sendPrize
			// before there is data.
			hidePrizeView();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			m_ContentView = m_Inflater.inflate(R.layout.prize_error_view,
					aParent, false);
			// Blocks AnimationFinished from starting the animation and the component request on
			// the error view.
			m_bIsOk = false;

			m_btnGoBack = (Button) m_ContentView.findViewById(R.id.leftmenu_btn);
			if (m_btnGoBack != null)
			{
				m_btnGoBack.setOnClickListener(this);
			}

			TextView aTextView = (TextView) m_ContentView
					.findViewById(R.id.tv_id_wrong_text);
			if (aTextView != null)
			{
				aTextView.setText("网络错误。");
			}
		}

	}

	@Override
	public void onDestroy()
	{
		// The frame animation is stopped before the superclass teardown and before its references
		// are dropped.
		stopAnim();
		super.onDestroy();

		m_Handler = null;
		m_PrizeRequestManager = null;
		m_PrizeDataManager = null;
		m_WaitingDialog = null;
		m_Refresh = null;
		m_AnimationDrawable = null;
		m_AnimImage = null;
		m_tvCanTimes = null;
		m_tvTimes = null;
		// The holder list is null only if LoadResources never reached loadView, or the layout
		// inflation itself threw.
		if (m_prizeViewList != null)
		{
			m_prizeViewList.clear();
			m_prizeViewList = null;
		}
		m_tvRecord = null;
	}

	@Override
	public boolean GoBack()
	{
		// Returns false in every case and handles nothing itself.
		return false;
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

	@Override
	public void AnimationFinished()
	{
		// Posting instead of calling directly routes the start through handleMessage; an empty
		// message has arg2 0, so it passes the failure check there.
		if (m_bIsOk && m_Handler != null)
		{
			m_Handler.sendEmptyMessage(HANDLER_EVENT_ANIMATIONFINISHED);
		}
	}

	private void viewAnimationFinished()
	{
		// The animation and the component request start together, and the waiting dialog shows
		// until the 40201 result or a failure message.
		startAnim();
		SendGetLotteryDrawComponent();
	}

	private void startAnim()
	{
		if (m_AnimImage != null)
		{
			if (m_AnimationDrawable != null)
			{
				m_AnimationDrawable.start();
			}
		}
	}

	private void stopAnim()
	{
		if (m_AnimImage != null)
		{
			if (m_AnimationDrawable != null)
			{
				m_AnimationDrawable.stop();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// Each prize layout ID maps to its zero-based slot index; the back button hands navigation
		// to the view manager.
		switch (v.getId())
		{
		case R.id.leftmenu_btn:
			m_ViewManager.GoBack();
			break;
		case R.id.iv_id_prize_prize1:
			sendPrize(0);
			break;
		case R.id.iv_id_prize_prize2:
			sendPrize(1);
			break;
		case R.id.iv_id_prize_prize3:
			sendPrize(2);
			break;
		case R.id.iv_id_prize_prize4:
			sendPrize(3);
			break;
		default:
			break;
		}
	}

	/**
	 * nPrize is a zero-based index into the current prize list; an index past the list end, a null
	 * prize or an empty prize ID sends nothing. The flag is set before the request so BackEvent
	 * cannot cancel it while the dialog is up.
	 */
	private void sendPrize(int nPrize)
	{
		PrizeInfoData data = m_PrizeDataManager.getInfoData();
		if (data != null)
		{
			List<PrizeItemData> prizes = data.getPrizes();
			if (prizes != null)
			{
				int n = prizes.size();
				if (nPrize <= n - 1)
				{
					PrizeItemData aPrize = prizes.get(nPrize);
					if (aPrize != null)
					{
						String strTemp = aPrize.getPrizeID();
						if (strTemp != null && strTemp.length() >= 1)
						{
							m_bIsLuckDraw = true;
							m_PrizeRequestManager.requestExeLotteryDraw(strTemp,
									"", TAG);
							if (m_WaitingDialog != null)
							{
								m_WaitingDialog.show();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A loss is assumed unless the result reports isWin equal to 1; a win also prepends the prize
	 * to the record. The counters are then adjusted from their shown text without a new request,
	 * e.g. remaining "3" and used "5" become "2" and "6"; this expects the plain integer text
	 * setPrizeTimes writes.
	 */
	private void updateRecord()
	{
		String strTemp = "很遗憾，您没有中奖!";
		PrizeResultData resultData = m_PrizeDataManager.getResultData();
		if (resultData != null)
		{
			if (1 == resultData.getIsWin())
			{
				addRecord(resultData);
				strTemp = "恭喜您抽中了"
						+ resultData.getPrize().getPrizeValue().intValue()
						+ "元" + resultData.getPrize().getPrizeName() + "!";
			}
		}

		// A fresh dialog with one confirm button is built for each result, separate from the
		// shared waiting dialog.
		JaldeDorWaitingDialog dlg = new JaldeDorWaitingDialog(m_Activity,
				JaldeDorWaitingDialog.WaitDialogType.Dialog_TextBtn, null,
				strTemp, 0, null, "确定", null);
		dlg.show();


		if (m_tvCanTimes != null)
		{
			String str = m_tvCanTimes.getText().toString();
			if (str != null && str.length() > 0)
			{
				int n = Integer.valueOf(str);
				n -= 1;
				m_tvCanTimes.setText(String.valueOf(n));
			}
		}

		if (m_tvTimes != null)
		{
			String str = m_tvTimes.getText().toString();
			if (str != null && str.length() > 0)
			{
				int n = Integer.valueOf(str);
				n += 1;
				m_tvTimes.setText(String.valueOf(n));
			}
		}
	}

	/**
	 * Used both after the entry animation and on pull-to-refresh; the answer comes back to
	 * PrizeHandler.
	 */
	private void SendGetLotteryDrawComponent()
	{
		m_PrizeRequestManager.requestGetLotteryDrawComponent("", TAG);
		if (m_WaitingDialog != null)
		{
			m_WaitingDialog.show();
		}
	}

	/**
	 * Hiding every slot first means slots beyond the new list length stay hidden when the list
	 * shrinks.
	 */
	private void updatePrizeInfo()
	{
		PrizeInfoData data = m_PrizeDataManager.getInfoData();
		if (data != null)
		{
			hidePrizeView();
			setPrizeTimes(data.getLotteryDrawDto());
			setPrizeView(data.getPrizes());
			setRecord(data.getExeLotteryDrawDetails());
		}
	}

	private void hidePrizeView()
	{
		if (m_prizeViewList != null)
		{
			int nSize = m_prizeViewList.size();
			if (nSize >= 1)
			{
				for (int i = 0; i < nSize; ++i)
				{
					ViewHolder aView = m_prizeViewList.get(i);
					if (aView != null)
					{
						if (aView.m_prizeLayout != null)
						{
							aView.m_prizeLayout.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		}
	}

	/**
	 * At most four prizes are shown because there are four holders; extra prizes are dropped. The
	 * value is truncated to an int, e.g. 9.9 shows as "9", and a null value or empty name leaves
	 * that view's previous text.
	 */
	private void setPrizeView(List<PrizeItemData> prizes)
	{
		if (prizes != null)
		{
			int nSize = prizes.size();
			if (nSize >= 1)
			{
				if (nSize > 4)
				{
					nSize = 4;
				}
				for (int i = 0; i < nSize; ++i)
				{
					ViewHolder aView = m_prizeViewList.get(i);
					PrizeItemData data = prizes.get(i);
					if (aView != null && data != null)
					{
						if (aView.m_prizeLayout != null)
						{
							aView.m_prizeLayout.setVisibility(View.VISIBLE);
						}
						if (aView.m_prizeMoney != null)
						{
							Float f = data.getPrizeValue();
							if (f != null)
							{
								int n = f.intValue();
								aView.m_prizeMoney
										.setText(String.valueOf(n));

							}
						}
						if (aView.m_prizeName != null)
						{
							String strTemp = data.getPrizeName();
							if (strTemp != null && strTemp.length() > 0)
							{
								aView.m_prizeName.setText(strTemp);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds the whole record from the list; the view is cleared first so an empty or null list
	 * leaves it blank. Each complete entry becomes the time, a line "恭喜您获得" + value + "元" + name,
	 * a line "密码：" + password, then a blank line; entries missing any of these four parts are
	 * skipped.
	 */
	private void setRecord(List<PrizeResultData> dataList)
	{
		if (m_tvRecord != null)
		{
			String strRecord = "";
			m_tvRecord.setText(strRecord);
			if (dataList != null)
			{
				int nSize = dataList.size();
				if (nSize >= 1)
				{
					String str1 = "恭喜您获得";
					String str2 = "元";
					String str3 = "\n密码：";
					for (int i = 0; i < nSize; ++i)
					{
						PrizeResultData data = dataList.get(i);
						if (data != null)
						{
							PrizeDetailData prizeDetail = data
									.getPrizeDetail();
							PrizeItemData prize = data.getPrize();
							if (prizeDetail != null && prize != null)
							{
								String strTemp1 = data.getExeTime();
								String strTemp2 = prizeDetail
										.getPrizePassword();
								String strTemp3 = prize.getPrizeName();
								String strTemp4 = "";
								Float f = prize.getPrizeValue();
								if (f != null)
								{
									int n = f.intValue();
									strTemp4 = String.valueOf(n);

								}
								if (strTemp1 != null && strTemp1.length() >= 1
										&& strTemp2 != null
										&& strTemp2.length() >= 1
										&& strTemp3 != null
										&& strTemp3.length() >= 1
										&& strTemp4 != null
										&& strTemp4.length() >= 1)
								{
									strRecord = strRecord + strTemp1 + "\n"
											+ str1 + strTemp4 + str2 + strTemp3
											+ str3 + strTemp2 + "\n\n";
								}
							}
						}
					}
					m_tvRecord.setText(strRecord);
				}
			}
		}

	}

	/**
	 * Uses the same entry format as setRecord but puts the new entry in front of the existing
	 * text, so the newest win is listed first; incomplete results change nothing.
	 */
	private void addRecord(PrizeResultData data)
	{
		if (m_tvRecord != null && data != null)
		{
			String strRecord = m_tvRecord.getText().toString();
			if (strRecord != null)
			{
				String str1 = "恭喜您获得";
				String str2 = "元";
				String str3 = "\n密码：";
				PrizeDetailData prizeDetail = data.getPrizeDetail();
				PrizeItemData prize = data.getPrize();
				if (prizeDetail != null && prize != null)
				{
					String strTemp1 = data.getExeTime();
					String strTemp2 = prizeDetail.getPrizePassword();
					String strTemp3 = prize.getPrizeName();
					String strTemp4 = "";
					Float f = prize.getPrizeValue();
					if (f != null)
					{
						int n = f.intValue();
						strTemp4 = String.valueOf(n);

					}
					if (strTemp1 != null && strTemp1.length() >= 1
							&& strTemp2 != null && strTemp2.length() >= 1
							&& strTemp3 != null && strTemp3.length() >= 1
							&& strTemp4 != null && strTemp4.length() >= 1)
					{
						strRecord = strTemp1 + "\n" + str1 + strTemp4 + str2
								+ strTemp3 + str3 + strTemp2 + "\n\n"
								+ strRecord;
						m_tvRecord.setText(strRecord);
					}
				}
			}
		}
	}

	/**
	 * Shows the server's remaining and used draw counts as plain integers, the text that
	 * updateRecord later parses and adjusts.
	 */
	private void setPrizeTimes(PrizeDtoData data)
	{
		if (data != null)
		{
			if (m_tvCanTimes != null)
			{
				m_tvCanTimes
						.setText(String.valueOf(data.getLeftLotteryChance()));
			}
			if (m_tvTimes != null)
			{
				m_tvTimes.setText(String.valueOf(data.getExedLotteryDraw()));
			}
		}
	}

	/**
	 * 消息处理类
	 * 
	 */
	public static class PrizeHandler extends Handler
	{
		/**
		 * A weak reference lets the fragment be collected while messages are still queued.
		 */
		private WeakReference<JaldeDorPrizeFragment> mOuterRef;

		public PrizeHandler(JaldeDorPrizeFragment outer)
		{
			// 弱引用
			mOuterRef = new WeakReference<JaldeDorPrizeFragment>(outer);
		}

		@Override
		public void handleMessage(Message msg)
		{
			JaldeDorPrizeFragment outer = mOuterRef.get();
			// Messages are ignored once the fragment is gone or its handler has been replaced or
			// nulled in onDestroy.
			if (outer != null && outer.m_Handler == this)
			{
				outer.m_bIsLuckDraw = false;
				// Every accepted message ends a pending draw and closes the waiting dialog,
				// including the animation message, whose own request reopens the dialog right
				// after.
				outer.m_WaitingDialog.dismiss();
				if (outer.m_Refresh != null)
				{
					outer.m_Refresh.setRefreshing(false);
				}
				// A nonzero arg2 is treated as a failed request: only a toast with the string
				// payload, if any, is shown and what is dispatched below is skipped.
				if (msg.arg2 != 0)
				{
					String strMsg = null;
					if (msg.obj instanceof String)
					{
						strMsg = (String) msg.obj;
					}
					CommonUtils.showToast(outer.m_Activity, strMsg);
					// 请求失败；UI显示失败信息
					return;
				}
				switch (msg.what)
				{
				// 40101 leads to the result dialog, 40102 and 40202 only toast a string payload,
				// and 40201 redraws the prize slots, counters and record.
				case HANDLER_EVENT_ANIMATIONFINISHED:
					outer.viewAnimationFinished();
					break;
				case 40101:
					outer.updateRecord();
					break;
				case 40102:
				case 40202:
					if (msg.obj instanceof String)
					{
						String strMsg = (String) msg.obj;
						CommonUtils.showToast(outer.m_Activity, strMsg);
					}
					break;
				case 40201:
					outer.updatePrizeInfo();
					break;
				default:
					break;
				}
			}
		}
	};

	/**
	 * 
	 * 刷新监听类
	 * 
	 */
	public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
	{
		/**
		 * Pull-to-refresh repeats the component request; the spinner is stopped when the handler
		 * receives the result.
		 */
		@Override
		public void onRefresh()
		{
			SendGetLotteryDrawComponent();
		}
	}

	/**
	 * Groups the views of one prize slot; the four holders are filled in loadView in slot order.
	 */
	public class ViewHolder
	{
		public LinearLayout m_prizeLayout;
		public TextView m_prizeMoneyTag;
		public TextView m_prizeMoney;
		public TextView m_prizeMoneyUnit;
		public TextView m_prizeLine;
		public TextView m_prizeName;
	}

}
