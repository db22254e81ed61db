/*
 * This LinearLayout registers as an ExaminationHScrollViewCallBack but ignores scroll
 * notifications, because HScrollView_Scrolled does nothing.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class JaldeDorShortcutScroller extends LinearLayout implements
		JaldeDorExaminationHScrollView.ExaminationHScrollViewCallBack {

	public JaldeDorShortcutScroller(Context context) {
		super(context);
	}



	@Override
	public void HScrollView_Scrolled(int aDistance,
			JaldeDorExaminationHScrollView.EHScrollViewMoveDirection aDirection) {

	}

}
