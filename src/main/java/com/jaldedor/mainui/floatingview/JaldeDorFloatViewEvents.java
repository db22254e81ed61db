/*
 * Callbacks that change, start and end the floating ball's animation.
 */
package com.jaldedor.mainui.floatingview;

/**
 * 悬浮球动画事件
 * 
 */
public interface JaldeDorFloatViewEvents {

	public void ChangeAnim();

	public void StartAnim();

	public void EndAnim();

}
