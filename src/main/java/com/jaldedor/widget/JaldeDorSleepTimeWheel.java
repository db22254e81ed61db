/*
 * A dialog picks a sleep time and a wake time with four cyclic wheels: two hour wheels covering 0
 * to 23 and two minute wheels covering 0 to 59, preset to 22:00 and 6:00. Everything is built in
 * the protected constructor, so only this package or a subclass can create it. Confirming passes
 * the four selected item indices to the SleepWheelCallBack and closes the dialog. Cancelling
 * closes it without calling back.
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

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;
import com.jaldedor.interpolator.JaldeDorEasingType;
import com.jaldedor.interpolator.JaldeDorElasticInterpolator;
import com.jaldedor.widget.wheel.NumericWheelAdapter;
import com.jaldedor.widget.wheel.WheelView;

public class JaldeDorSleepTimeWheel extends Dialog {

	/**
	 * The values arrive in this order: sleep hour, sleep minute, wake hour, wake minute, each the
	 * current item index of its wheel.
	 */
	public interface SleepWheelCallBack {
		public void GetSleepWheelValue(int sleepH, int sleepM, int wakeH,
				int wakeM);
	}

	protected JaldeDorSleepTimeWheel(Context aContext,
			SleepWheelCallBack aSleepWheelCallBack) {
		super(aContext, R.style.JaldeDorWidgetDialog);

		m_SleepWheelCallBack = aSleepWheelCallBack;

		LayoutInflater aLi = (LayoutInflater) aContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View aSleepView = aLi
				.inflate(R.layout.assessment_sleeplayout, null);

		ViewGroup.LayoutParams aLp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The width is the full display width minus a margin that DeviceInfoUtil.GetSuitablePix
		// derives from 30.0f.
		aLp.width = DeviceInfoUtil.GetDevcieDisplay(aContext).widthPixels
				- DeviceInfoUtil.GetSuitablePix(aContext, 30.0f);

		setContentView(aSleepView, aLp);

		adjustFontSize(getWindow().getWindowManager());

		Sleep_1 = (WheelView) aSleepView.findViewById(R.id.hour1);
		Sleep_1.setAdapter(new NumericWheelAdapter(0, 23));
		// Cyclic lets the wheel wrap, for example from 23 back to 0. All four wheels share the
		// elastic OUT interpolator with parameters 1.0f and 0.3f.
		Sleep_1.setCyclic(true);
		Sleep_1.setLabel("点");
		// The adapter range starts at 0, so item 22 is the 22 o'clock default.
		Sleep_1.setCurrentItem(22);
		Sleep_1.setInterpolator(new JaldeDorElasticInterpolator(
				JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

		Sleep_2 = (WheelView) aSleepView.findViewById(R.id.minute1);
		Sleep_2.setAdapter(new NumericWheelAdapter(0, 59));
		Sleep_2.setCyclic(true);
		Sleep_2.setLabel("分");
		Sleep_2.setCurrentItem(0);
		Sleep_2.setInterpolator(new JaldeDorElasticInterpolator(
				JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

		Wake_1 = (WheelView) aSleepView.findViewById(R.id.hour2);
		Wake_1.setAdapter(new NumericWheelAdapter(0, 23));
		Wake_1.setCyclic(true);
		Wake_1.setLabel("点");
		// The wake hour defaults to item 6 of its 0 to 23 range.
		Wake_1.setCurrentItem(6);
		Wake_1.setInterpolator(new JaldeDorElasticInterpolator(
				JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

		Wake_2 = (WheelView) aSleepView.findViewById(R.id.minute2);
		Wake_2.setAdapter(new NumericWheelAdapter(0, 59));
		Wake_2.setCyclic(true);
		Wake_2.setLabel("分");
		Wake_2.setCurrentItem(0);
		Wake_2.setInterpolator(new JaldeDorElasticInterpolator(
				JaldeDorEasingType.Type.OUT, 1.0f, 0.3f));

		Sure = (Button) aSleepView.findViewById(R.id.button_sure);
		Sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback is a public field read at click time, so one set or replaced after
				// construction is still used. A null callback only skips the report.
				if (m_SleepWheelCallBack != null) {
					m_SleepWheelCallBack.GetSleepWheelValue(
							Sleep_1.getCurrentItem(), Sleep_2.getCurrentItem(),
							Wake_1.getCurrentItem(), Wake_2.getCurrentItem());
				}
				// The dialog closes whether or not a callback was present.
				dismiss();
			}
		});

		Cancel = (Button) aSleepView.findViewById(R.id.button_canel);
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public SleepWheelCallBack m_SleepWheelCallBack;
	private WheelView Sleep_1;
	private WheelView Sleep_2;
	private WheelView Wake_1;
	private WheelView Wake_2;
	private Button Sure;
	private Button Cancel;

	/**
	 * This scales a base of 20 by screen density and truncates. Density 1.5 gives (int)(20.0 *
	 * 1.5) = 30, and 0.75 gives 15.
	 */
	public static int adjustFontSize(WindowManager windowmanager) {
		DisplayMetrics dm = new DisplayMetrics();
		windowmanager.getDefaultDisplay().getMetrics(dm);
		float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		return (int)(20.0 * density);
	}
}
