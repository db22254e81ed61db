/*
 * Holds the display settings for a task progress bar as a plain mutable bean. It covers the value
 * range, two target point values, an update step per millisecond, the bar height ratio, five
 * colors, a flag for drawing completed target points, and three bitmap resource ids. Most instance
 * fields start from the public static defaults; the target values and resource ids start at 0.
 * Every setter stores its argument as given, with no clamping or cross-checks. SetProgressColor is
 * the only method that writes several fields at once.
 */
package com.jaldedor.widget.taskseekbar;

public class TaskProgressBarConfig {

    /**
     * Not final, unlike the other defaults, so it can be reassigned. Each instance copies it once
     * in its field initializer, so a change affects only configs created afterwards.
     */
    public static boolean mDefaultDrawCompleteTargetPoint = false;

    public static final float mDefaultMinValue = 0f;
    public static final float mDefaultMaxValue = 100f;
    public static final float mDefaultBarHeightRatio = 0.2f;
    /**
     * Colors are packed 32-bit ARGB ints, and the leading FF byte makes each default fully opaque.
     */
    public static final int mDefaultBackgroundColor = 0xFFF2F3F7;
    /**
     * All three progress colors share one default, so the three segments look alike until one of
     * them is set separately.
     */
    public static final int mDefaultFirstProgressColor = 0xFF51BFB4;
    public static final int mDefaultSecondProgressColor = 0xFF51BFB4;
    public static final int mDefaultThirdProgressColor = 0xFF51BFB4;
    public static final int mDefaultProgressBackgroundColor = 0xFF888888;
    // 默认的每毫秒更新步进大小，可以根据实际情况调整
    public static final float mDefaultStepPerMillisecond = 0.0008f;
    /**
     * No instance field reads this floor, and setBarHeightRatio does not apply it.
     */
    public static final float mMinBarHeight = 1f;

    /**
     * Min and max are never compared, so a min set above the max is kept as is.
     */
    private float MinValue = TaskProgressBarConfig.mDefaultMinValue;

    private float MaxValue = TaskProgressBarConfig.mDefaultMaxValue;


    /**
     * Both target values default to 0f, which equals the default minimum. Neither is checked
     * against MinValue or MaxValue.
     */
    private float FirstTargetPointValue = 0f;


    private float SecondTargetPointValue = 0f;


    /**
     * At the default 0.0008, updates spread over 1000 ms add up to 0.8.
     */
    private float StepPerMillisecond = TaskProgressBarConfig.mDefaultStepPerMillisecond;

    private float BarHeightRatio = TaskProgressBarConfig.mDefaultBarHeightRatio;

    private int BackgroundColor = TaskProgressBarConfig.mDefaultBackgroundColor;

    private int ProgressBackgroundColor = TaskProgressBarConfig.mDefaultProgressBackgroundColor;

    private int FirstProgressColor = TaskProgressBarConfig.mDefaultFirstProgressColor;

    private int SecondProgressColor = TaskProgressBarConfig.mDefaultSecondProgressColor;

    private int ThirdProgressColor = TaskProgressBarConfig.mDefaultThirdProgressColor;

    private boolean DrawCompleteTargetPoint = TaskProgressBarConfig.mDefaultDrawCompleteTargetPoint;


    /**
     * The bitmap resource ids default to 0, a value Android never assigns to a resource.
     */
    private int FirstTargetPointBitmapResouceID = 0;

    private int SecondTargetPointBitmapResouceID = 0;

    private int CurrentPointBitmapResouceID = 0;

    public float getMinValue() {
        return MinValue;
    }

    public void setMinValue(float minValue) {
        MinValue = minValue;
    }

    public float getMaxValue() {
        return MaxValue;
    }

    public void setMaxValue(float maxValue) {
        MaxValue = maxValue;
    }

    public float getFirstTargetPointValue() {
        return FirstTargetPointValue;
    }

    public void setFirstTargetPointValue(float firstTargetPointValue) {
        FirstTargetPointValue = firstTargetPointValue;
    }

    public float getSecondTargetPointValue() {
        return SecondTargetPointValue;
    }

    public void setSecondTargetPointValue(float secondTargetPointValue) {
        SecondTargetPointValue = secondTargetPointValue;
    }

    public float getBarHeightRatio() {
        return BarHeightRatio;
    }

    public void setBarHeightRatio(float barHeightRatio) {
        BarHeightRatio = barHeightRatio;
    }

    public int getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public int getFirstProgressColor() {
        return FirstProgressColor;
    }

    public void setFirstProgressColor(int firstProgressColor) {
        FirstProgressColor = firstProgressColor;
    }

    public int getSecondProgressColor() {
        return SecondProgressColor;
    }

    public void setSecondProgressColor(int secondProgressColor) {
        SecondProgressColor = secondProgressColor;
    }

    public int getThirdProgressColor() {
        return ThirdProgressColor;
    }

    public void setThirdProgressColor(int thirdProgressColor) {
        ThirdProgressColor = thirdProgressColor;
    }

    public int getFirstTargetPointBitmapResouceID() {
        return FirstTargetPointBitmapResouceID;
    }

    public void setFirstTargetPointBitmapResouceID(int firstTargetPointBitmapResouceID) {
        FirstTargetPointBitmapResouceID = firstTargetPointBitmapResouceID;
    }

    public int getSecondTargetPointBitmapResouceID() {
        return SecondTargetPointBitmapResouceID;
    }

    public void setSecondTargetPointBitmapResouceID(int secondTargetPointBitmapResouceID) {
        SecondTargetPointBitmapResouceID = secondTargetPointBitmapResouceID;
    }

    public int getCurrentPointBitmapResouceID() {
        return CurrentPointBitmapResouceID;
    }

    public void setCurrentPointBitmapResouceID(int currentPointBitmapResouceID) {
        CurrentPointBitmapResouceID = currentPointBitmapResouceID;
    }

    public boolean isDrawCompleteTargetPoint() {
        return DrawCompleteTargetPoint;
    }

    public void setDrawCompleteTargetPoint(boolean drawCompleteTargetPoint) {
        DrawCompleteTargetPoint = drawCompleteTargetPoint;
    }

    public int getProgressBackgroundColor() {
        return ProgressBackgroundColor;
    }

    public void setProgressBackgroundColor(int progressBackgroundColor) {
        ProgressBackgroundColor = progressBackgroundColor;
    }

    /**
     * The chained assignment runs right to left, so all three progress colors end up equal to
     * color.
     */
    public void SetProgressColor(int color){
        this.FirstProgressColor = this.SecondProgressColor = this.ThirdProgressColor = color;
    }

    public float getStepPerMillisecond() {
        return StepPerMillisecond;
    }

    /**
     * Zero or negative steps are stored unchanged.
     */
    public void setStepPerMillisecond(float stepPerMillisecond) {
        StepPerMillisecond = stepPerMillisecond;
    }
}
