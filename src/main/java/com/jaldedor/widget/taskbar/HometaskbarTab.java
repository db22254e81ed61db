/*
 * A RelativeLayout that implements the tab callback with an empty body, so reported presses do
 * nothing.
 */
package com.jaldedor.widget.taskbar;

import android.content.Context;
import android.widget.RelativeLayout;

public class HometaskbarTab extends RelativeLayout implements HometaskTab.CallBack {

	public HometaskbarTab(Context context) {
		super(context);
	}

	@Override
	public void TabCallBack(HometaskTab aHometaskTab) {
	}

}
