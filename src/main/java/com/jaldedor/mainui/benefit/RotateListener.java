/*
 * Callback receiving the text of the wheel item the pointer stopped on.
 */
package com.jaldedor.mainui.benefit;

public interface RotateListener {
	
	public void showEndRotate(String tag);

}
