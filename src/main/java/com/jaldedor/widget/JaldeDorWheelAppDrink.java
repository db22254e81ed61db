/*
 * Shows a dialog with one cyclic numeric wheel built by StepNumericWheelAdapter from the begin,
 * end and step values, with the wheel positioned at a given item index. Sure calls BtnClick(1),
 * which turns the selected index back into a number using the stored begin and step, passes it to
 * the callback and dismisses. Cancel calls BtnClick(0), which only dismisses.
 */
package com.jaldedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;
import com.jaldedor.interpolator.JaldeDorEasingType;
import com.jaldedor.interpolator.JaldeDorElasticInterpolator;
import com.jaldedor.widget.wheel.StepNumericWheelAdapter;
import com.jaldedor.widget.wheel.WheelAdapter;
import com.jaldedor.widget.wheel.WheelView;

/**
 * Single-wheel picker dialog that reports the confirmed selection through JaldeDorWheelCallBack.
 */
public class JaldeDorWheelAppDrink extends Dialog {
	private TextView m_Title;
	private Button m_Sure;
	private Button m_Cancel;
	private WheelView m_Single_WheelView;
	private int  m_Step;
	private int  m_BeginNum;
	WheelView atempwheel;
	/**
	 * 回调方法接口
	 */
	JaldeDorWheelCallBack m_callback;

	/**
	 * 回调方法定义，确定时返回滚轮选中的值
	 */
	public interface JaldeDorWheelCallBack {
		void RectunWheelValue(int aValue);
	}
		
	/**
	 * Leaves the wheel, buttons and callback unset, so setAdapter here does nothing because of its
	 * null check.
	 */
	protected JaldeDorWheelAppDrink(Context context) {
		super(context);
	}

	public JaldeDorWheelAppDrink(Context aContext, int aBeginNum, int aEndNum,int Step,String aTitleInfo,String aLabel,JaldeDorWheelCallBack aCallback,int adefval ,String aTitle) {

		super(aContext, R.style.JaldeDorWidgetDialog);
		LayoutInflater inflater = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View atemp = inflater.inflate(R.layout.assessment_single_wheel, null);
		// 初始标题
		m_Title = (TextView) atemp.findViewById(R.id.Title);
		if (aTitle != null) {
			m_Title.setText(aTitle);
		}

		
		m_Step=Step;
		m_BeginNum=aBeginNum;

		adjustFontSize(getWindow().getWindowManager());

		m_Single_WheelView = (WheelView) atemp.findViewById(R.id.singlewheel);
		m_Single_WheelView.setAdapter(new StepNumericWheelAdapter(aBeginNum, aEndNum,Step));
		m_Single_WheelView.setCyclic(true);
		m_Single_WheelView.setLabel(aLabel);
		// adefval is an item index, not a value: with begin 1 and Step 50, adefval 2 selects the
		// third item.
		m_Single_WheelView.setCurrentItem(adefval);
		m_Single_WheelView.setInterpolator(new JaldeDorElasticInterpolator(JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

		// Sure Btn
		m_Sure = (Button) atemp.findViewById(R.id.button_sure);
		m_Sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BtnClick(1);
			}
		});
		// Cancle
		m_Cancel = (Button) atemp.findViewById(R.id.button_canel);
		m_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BtnClick(0);
			}
		});

		ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The dialog is as wide as the screen less the pixel amount GetSuitablePix gives for
		// 30.0f.
		aLp.width = DeviceInfoUtil.GetDevcieDisplay(aContext).widthPixels - DeviceInfoUtil.GetSuitablePix(aContext, 30.0f);
		setContentView(atemp, aLp);

		// With a null callback, Sure only dismisses the dialog.
		m_callback = aCallback;
	}

	/**
	 * 适配器
	 * 
	 */
	public void setAdapter(WheelAdapter adapter) {
		// A replacement adapter does not change m_BeginNum or m_Step, so BtnClick still computes
		// its result from the constructor's begin and step.
		if (m_Single_WheelView != null) {
			m_Single_WheelView.setAdapter(adapter);
		}
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Only 1 reports a value; any other code just dismisses.
	 */
	public void BtnClick(int aWhich) {
		if (aWhich == 1) {
			int temp=m_Single_WheelView.getCurrentItem();
			if (m_callback!=null) {
				// The reported value is the value the wheel shows, aBeginNum plus the selected
				// index, times m_Step; with begin 1, Step 50 and index 2 the callback receives 150.
				m_callback.RectunWheelValue((m_BeginNum+temp)*m_Step);
			}
			
		}
		dismiss();
	}

	/**
	 * Converts 20 density-independent units to pixels; at density 2.0 this returns 40.
	 */
	public static int adjustFontSize(WindowManager windowmanager) {
		DisplayMetrics dm = new DisplayMetrics();
		windowmanager.getDefaultDisplay().getMetrics(dm);
		return (int) (20.0 * dm.density);
	}
}
