package com.jaldedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldedor.R;
import com.norterio.utils.LogUtil;

/**
 * The app's one dialog for waiting, asking and showing progress.
 *
 * Dialog_OnlyWaiting (also used when the type is null): a spinner.
 * Dialog_WaitingText: a spinner with the title as its message.
 * Dialog_OnleyText: the title as a message, no spinner.
 * Dialog_TextBtn: the title as header and the text as message, with buttons: the centre button
 *     alone when its text is given, otherwise a left and a right button ("确定" and "取消" when
 *     not given).
 * Dialog_ProgressBar: the title as header, the text as message and a progress bar (0-100).
 *
 * A button press calls WaitDialogOnClickListener.OnClick(type, eventId) with type 1 for the left
 * button, 2 for the right one and 3 for the centre one, after closing the dialog. Back calls
 * WaitDialogBack.BackEvent() when a back listener is set.
 */
public class JaldeDorWaitingDialog extends Dialog implements View.OnClickListener
{
	public enum WaitDialogType
	{
		Dialog_OnlyWaiting,
		Dialog_WaitingText,
		Dialog_OnleyText,
		Dialog_TextBtn,
		Dialog_ProgressBar
	}

	public interface WaitDialogBack
	{
		void BackEvent();
	}

	public interface WaitDialogOnClickListener
	{
		/**
		 * @param type    1 left button, 2 right button, 3 centre button
		 * @param eventId the event id the dialog was made with
		 */
		void OnClick(int type, int eventId);
	}

	public static final int BUTTON_LEFT = 1;
	public static final int BUTTON_RIGHT = 2;
	public static final int BUTTON_CENTER = 3;

	private static final String DEFAULT_LEFT_TEXT = "确定";
	private static final String DEFAULT_RIGHT_TEXT = "取消";

	private WaitDialogType m_Type;
	private int m_EventId;
	private boolean m_Cancelable = true;
	private WaitDialogBack m_BackListener;
	private WaitDialogOnClickListener m_ClickListener;

	private TextView m_ImageText;
	private TextView m_TitleText;
	private TextView m_MessageText;
	private ProgressBar m_NumberBar;

	/**
	 * @param aContext   an activity
	 * @param aType      kind of dialog; null gives Dialog_OnlyWaiting
	 * @param aTitle     message (waiting kinds) or header (button and progress kinds)
	 * @param aText      message of the button and progress kinds
	 * @param aEventId   handed back to OnClick
	 * @param aLeftBtn   text of the left button, or the back listener
	 * @param aCenterBtn text of the centre button; when given, it is the only button
	 * @param aRightBtn  text of the right button
	 */
	public JaldeDorWaitingDialog(Context aContext, WaitDialogType aType, String aTitle, String aText,
			int aEventId, Object aLeftBtn, String aCenterBtn, String aRightBtn)
	{
		super(aContext, R.style.WaitDialog);
		m_Type = (aType == null) ? WaitDialogType.Dialog_OnlyWaiting : aType;
		m_EventId = aEventId;

		String aLeftText = null;
		if (aLeftBtn instanceof String)
		{
			aLeftText = (String) aLeftBtn;
		}
		else if (aLeftBtn instanceof WaitDialogBack)
		{
			m_BackListener = (WaitDialogBack) aLeftBtn;
		}

		setContentView(R.layout.waiting);
		setCanceledOnTouchOutside(false);
		LoadViews(aTitle, aText, aLeftText, aCenterBtn, aRightBtn);
	}

	private void LoadViews(String aTitle, String aText, String aLeftText, String aCenterText, String aRightText)
	{
		View aImageLayout = findViewById(R.id.wait_image_layout);
		View aImage = findViewById(R.id.wait_image);
		m_ImageText = (TextView) findViewById(R.id.wait_image_text);
		View aTextLayout = findViewById(R.id.wait_text_layout);
		m_TitleText = (TextView) findViewById(R.id.wait_text);
		m_MessageText = (TextView) findViewById(R.id.wait_text2);
		m_NumberBar = (ProgressBar) findViewById(R.id.wait_numberbar);
		View aBtnLayout = findViewById(R.id.wait_btn_layout);
		Button aLeftBtn = (Button) findViewById(R.id.wait_left_btn);
		Button aRightBtn = (Button) findViewById(R.id.wait_right_btn);
		View aBtnLayout2 = findViewById(R.id.wait_btn_layout2);
		Button aCenterBtn = (Button) findViewById(R.id.wait_center_btn);

		aImageLayout.setVisibility(View.GONE);
		aTextLayout.setVisibility(View.GONE);
		aBtnLayout.setVisibility(View.GONE);
		aBtnLayout2.setVisibility(View.GONE);
		m_NumberBar.setVisibility(View.GONE);

		switch (m_Type)
		{
		case Dialog_OnlyWaiting:
			aImageLayout.setVisibility(View.VISIBLE);
			SetText(m_ImageText, null);
			break;

		case Dialog_WaitingText:
			aImageLayout.setVisibility(View.VISIBLE);
			SetText(m_ImageText, aTitle);
			break;

		case Dialog_OnleyText:
			aImageLayout.setVisibility(View.VISIBLE);
			aImage.setVisibility(View.GONE);
			SetText(m_ImageText, aTitle);
			break;

		case Dialog_TextBtn:
			aTextLayout.setVisibility(View.VISIBLE);
			SetText(m_TitleText, aTitle);
			SetText(m_MessageText, aText);
			if (aCenterText != null)
			{
				aBtnLayout2.setVisibility(View.VISIBLE);
				aCenterBtn.setText(aCenterText);
				aCenterBtn.setOnClickListener(this);
			}
			else
			{
				aBtnLayout.setVisibility(View.VISIBLE);
				aLeftBtn.setText(aLeftText != null ? aLeftText : DEFAULT_LEFT_TEXT);
				aRightBtn.setText(aRightText != null ? aRightText : DEFAULT_RIGHT_TEXT);
				aLeftBtn.setOnClickListener(this);
				aRightBtn.setOnClickListener(this);
			}
			break;

		case Dialog_ProgressBar:
			aTextLayout.setVisibility(View.VISIBLE);
			SetText(m_TitleText, aTitle);
			SetText(m_MessageText, aText);
			m_NumberBar.setVisibility(View.VISIBLE);
			m_NumberBar.setMax(100);
			m_NumberBar.setProgress(0);
			break;
		}
	}

	private static void SetText(TextView aView, String aText)
	{
		if (aText == null || aText.length() == 0)
		{
			aView.setVisibility(View.GONE);
		}
		else
		{
			aView.setVisibility(View.VISIBLE);
			aView.setText(aText);
		}
	}

	public void setBacklistener(WaitDialogBack aBackListener)
	{
		m_BackListener = aBackListener;
	}

	public void setOnClickListener(WaitDialogOnClickListener aListener)
	{
		m_ClickListener = aListener;
	}

	/**
	 * Shows the download progress, in percent.
	 */
	public void setProgress(int aPercent)
	{
		if (aPercent < 0)
		{
			aPercent = 0;
		}
		else if (aPercent > 100)
		{
			aPercent = 100;
		}
		m_NumberBar.setProgress(aPercent);
	}

	/**
	 * Replaces the message line, e.g. with the seconds left of a countdown.
	 */
	public void setTitleMg(String aMessage)
	{
		if (m_Type == WaitDialogType.Dialog_TextBtn || m_Type == WaitDialogType.Dialog_ProgressBar)
		{
			SetText(m_MessageText, aMessage);
		}
		else
		{
			SetText(m_ImageText, aMessage);
		}
	}

	@Override
	public void setCancelable(boolean flag)
	{
		super.setCancelable(flag);
		m_Cancelable = flag;
	}

	@Override
	public void onBackPressed()
	{
		if (!m_Cancelable)
		{
			return;
		}
		if (m_BackListener != null)
		{
			LogUtil.d("JaldeDorWaitingDialog", "BackEvent " + m_EventId);
			m_BackListener.BackEvent();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v)
	{
		int aType;
		int aId = v.getId();
		if (aId == R.id.wait_left_btn)
		{
			aType = BUTTON_LEFT;
		}
		else if (aId == R.id.wait_right_btn)
		{
			aType = BUTTON_RIGHT;
		}
		else
		{
			aType = BUTTON_CENTER;
		}

		// Closed first, so that a listener may show this dialog again.
		dismiss();
		if (m_ClickListener != null)
		{
			m_ClickListener.OnClick(aType, m_EventId);
		}
	}
}
