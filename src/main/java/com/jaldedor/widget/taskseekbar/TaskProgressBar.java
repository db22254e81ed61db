/*
 * Draws a horizontal bar split into up to three colored segments by two target values, with
 * markers for each target and for the current value, drawn as bitmaps or as filled circles.
 * Settings live in a TaskProgressBarConfig, filled either from XML attributes or through
 * setConfig. SetProgress clamps the value, recomputes the geometry and invalidates, and onDraw
 * recomputes every rectangle from the current view size before painting. AnimationProgress runs a
 * worker thread that posts intermediate values to a Handler, which applies them through
 * SetProgress; starting a new animation makes the older thread stop at its next step.
 */
package com.jaldedor.widget.taskseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.jaldedor.R;

/**
 * 任务进度条
 * 
 * 可显示单进度,二级进度,三级进度
 * 通过配置第一目标点和第二目标点可确定进度条的类型 
 * 
 * 支持滚动方式设定进度 SetProgress(float)
 * 支持动画方式设定进度  AnimationProgress(float)
 */
public class TaskProgressBar extends View {

	protected RectF	 mFirstProgressRect = null;   // 第一级进度区域
	protected RectF  mSecondProgressRect = null;  // 第二级进度区域
	protected RectF  mThirdProgressRect = null;    // 第三级进度区域
	
	protected RectF	 mWholeRect = null;  // 总区域
	protected RectF  mWholeProgressBarRect = null; // 进度条Rect
	
	protected RectF  mSecondTargetPointRect = null; // 第二目标点区域 	
	protected RectF  mFirstTargetPointRect = null; // 第一目标点区域
	protected RectF  mCurrentPointRect = null; // 当前位置点区域
	
	private Bitmap mBmpFirstTargetPoint = null;
	private Bitmap mBmpSecondTargetPoint = null;
	private Bitmap mBmpCurrentPoint = null;
	
	private float  mCurrentValue = 0;      // 当前的进度值
	
	/**
	 * Volatile so that each worker thread sees the replacement written by a later
	 * AnimationProgress call when it compares itself against this field.
	 */
	private volatile Thread mAnimationThread = null; // the animation thread whose steps are applied
		
	private TaskProgressBarConfig mConfig = null; 
	
	Context mContext = null;
	
    protected static final int HANDLER_EVENT_UPDATE_PROGRESS	= 300;
    
    /**
     * Created during construction, so it runs on the looper of the thread that builds the view,
     * and SetProgress and invalidate happen there rather than on the worker thread.
     */
    Handler mUpdateProgressHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(HANDLER_EVENT_UPDATE_PROGRESS == msg.what){
				// Only the animation thread sends this message, and it always puts a Float in obj.
				float progress = (Float)msg.obj;
				SetProgress(progress);
			}			
		}
    };
	
	/**
	 * 构造函数
	 */
	public TaskProgressBar(Context context) {
		super(context);
		
		Init(context);
	}
	
	public TaskProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Init(context,attrs);
	}

   /**
    * 初始化构造函数(直接在程序中添加控件)
    */
	protected void Init(Context context){
		
		mContext = context;
		// Config defaults are kept and no bitmaps are loaded, so all three points are drawn as
		// circles until setConfig supplies resource ids.
		mConfig = new TaskProgressBarConfig();
	}
	
	/**
	 * 初始化构造函数(构造对象通过xml布局文件加载)
	 */
	protected void Init(Context context,AttributeSet attrs){
		
		mContext = context;
		mConfig = new TaskProgressBarConfig();
			
		// 加载自定义的属性配置
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.taskprogressbar);
		
		// get the first point bitmap id
		int first_point_bmpid = attr.getResourceId(1,0);
		// Attributes are read by fixed index into the taskprogressbar styleable. A resource id of
		// 0 means unset: LoadPointsBitmap skips it, and that point is then drawn as a circle.
		mConfig.setFirstTargetPointBitmapResouceID(first_point_bmpid);
		
		// get the second point bitmap id
		int second_point_bmpid = attr.getResourceId(2,0);		
		mConfig.setSecondTargetPointBitmapResouceID(second_point_bmpid);
		
		// get the current point bitmap id
		int current_point_bmpid = attr.getResourceId(0,0);
		mConfig.setCurrentPointBitmapResouceID(current_point_bmpid);
		
		// get the min value
		float minvalue = attr.getFloat(3, 0);
		mConfig.setMinValue(minvalue);
		
		//get the max value
		float maxvalue = attr.getFloat(4,100);
		mConfig.setMaxValue(maxvalue);
		
		// set the first target point value
		float firstpointvalue = attr.getFloat(5,0);
		// Both targets default to 0, which with the default minimum of 0 fails isFirstTargetValid,
		// giving a single-segment bar.
		mConfig.setFirstTargetPointValue(firstpointvalue);
		
		// set the second target point value
		float secondpointvalue = attr.getFloat(6,0);
		mConfig.setSecondTargetPointValue(secondpointvalue);
		
		// set the heigth ratio of task progress bar
		float heightratio = attr.getFloat(7,0.2f);
		// For example, a 50 px tall view with the default ratio gives a 10 px bar.
		mConfig.setBarHeightRatio(heightratio);
		
		// wether set the global progress color 
		int nocolor = 0xFFFFFF;
		int progresscolor = attr.getColor(13,nocolor);
		// An attribute that resolves to exactly nocolor counts as absent. When one color is given,
		// it goes to SetProgressColor and the four separate color attributes below are not read.
		if(progresscolor != nocolor)
		{
			mConfig.SetProgressColor(progresscolor);
		}
		else
		{
			// progress background color
			int progress_background_color = attr.getColor(8, Color.GRAY);
			mConfig.setProgressBackgroundColor(progress_background_color);
			
			// first progress color
			int first_progress_color = attr.getColor(9,0xFF51BFB4);
			mConfig.setFirstProgressColor(first_progress_color);
			
			// second progress color
			int second_progress_color = attr.getColor(10,0xFF51BFB4);
			mConfig.setSecondProgressColor(second_progress_color);
			
			// third progress color
			int third_progress_color = attr.getColor(11,0xFF51BFB4);
			mConfig.setThirdProgressColor(third_progress_color);
		}
		
		// set step per millisecond
		float steppermillisecond = attr.getFloat(14,0.0008f);
		// Used by AnimationProgress as the fraction of the whole range moved per step.
		mConfig.setStepPerMillisecond(steppermillisecond);
		
		// set whether draw complete target point
		boolean isdraw_complete_point = attr.getBoolean(12, TaskProgressBarConfig.mDefaultDrawCompleteTargetPoint);
		mConfig.setDrawCompleteTargetPoint(isdraw_complete_point);		
		
		// load point bitmap
		LoadPointsBitmap();
		
		attr.recycle();		
	}
		
	/** 
	 * 动画方式设定当前的进度值
	 */
	public void AnimationProgress(float progress){

		// Clamps the target the same way SetProgress clamps its value.
		float acprogress = 0;
		if(progress > mConfig.getMaxValue())
			acprogress = mConfig.getMaxValue();
		else if(progress < mConfig.getMinValue())
			acprogress = mConfig.getMinValue();
		else
			acprogress = progress;
		
		final float stepprogress = acprogress;
				
		// set the step size
		final float steppermilli = mConfig.getStepPerMillisecond();
		float maxvalue = mConfig.getMaxValue();
		float minvalue = mConfig.getMinValue();
		float length = maxvalue - minvalue;
		float percent = (stepprogress-mCurrentValue)/length;
		// Example: range 0 to 100, current 20, target 60, default step 0.0008 gives percent 0.4
		// and about 500 steps of 0.08 each, at least 1 ms apart. The added 1 ensures at least one
		// step, even when the current value already equals the target.
		int count = 1+(int)(Math.abs(percent)/steppermilli);
		final float startprogress = mCurrentValue;
				
		Thread thread = new Thread(){
		
		@Override
			public void run() {
				// This starts from the value when AnimationProgress was called, the same value that
				// count and direction were fixed from.
				float curprogress = startprogress;
				for(int i = 0;i < count;i++){
					
					// Each step is capped at the target, moving up or down.
					if(percent >= 0){
						curprogress = curprogress + steppermilli * length;
						// Capping keeps the last step from overshooting; any remaining iterations
						// post the target again.
						if(curprogress > stepprogress)
							curprogress = stepprogress;
					}else{
						curprogress = curprogress - steppermilli * length;
						if(curprogress < stepprogress)
							curprogress = stepprogress;
					}
					
					// Checked before every post, so once a newer AnimationProgress call has
					// replaced mAnimationThread, this thread exits without sending further values.
					if(mAnimationThread != this)
						return;
					
					Float ff = curprogress;
					
			    	Message msg = mUpdateProgressHandler.obtainMessage();
			    	msg.what = HANDLER_EVENT_UPDATE_PROGRESS;
			    	msg.obj = ff;
			    	mUpdateProgressHandler.sendMessage(msg);
			    	try {
						sleep(1);
					} catch (InterruptedException e) {
						// An interrupt does not end the loop; the thread keeps stepping.
						e.printStackTrace();
					}
				}
			}							   		
		};
		// Set before start so the new thread's first check passes. Removing queued messages then
		// drops values the older thread already posted, so they cannot overwrite the new
		// animation.
		mAnimationThread = thread;
		mUpdateProgressHandler.removeMessages(HANDLER_EVENT_UPDATE_PROGRESS);
		thread.start();
		
	}
	
	/**
	 * 滚动方式设定当前的进度值
	 */
	public void SetProgress(float progress){
				
		// A direct call does not stop a running animation; its next step overwrites this value.
		if(progress > mConfig.getMaxValue())
			mCurrentValue = mConfig.getMaxValue();
		else if(progress < mConfig.getMinValue())
			mCurrentValue = mConfig.getMinValue();
		else
			mCurrentValue = progress;
		
		CalculateDrawRects();
		invalidate();
	}
	
	/**
	 * 获取当前的进度值
	 */
	public float GetProgress()
	{
		// During an animation this is the last step applied, not the animation's target.
		return mCurrentValue;
	}
	
	/**
	 * 计算各个子控件所绘画的区域
	 */
	protected void CalculateDrawRects(){
		
		// The order matters. GetBmpRect reads the whole rect's height. The bar is inset by the
		// current point's width. Progress and Move steps scale by the bar's width. The Get point
		// methods reset each point rect to x = 0, and the Move methods then offset it, so a Move
		// without a preceding Get would shift the rect twice.
		GetWholeRect();
		GetCurrentPointRect();
		GetWholeProgressBarRect();
		GetFirstTargetPointRect();
		GetSecondTargetPointRect();
		
		GetFirstProgressRect();
		GetSecondProgressRect();
		GetThirdProgressRect();
		
		MoveCurrentPointRect();
		MoveFirstTargetPointRect();
		MoveSecondTargetPointRect();
	}
		
	protected void InitWholeRect(){
		
	}
	
	/**
	 * 计算整个控件所绘画的区域
	 */
	protected void GetWholeRect(){
		
		float height = getHeight();
		float width = getWidth();
		
		if(mWholeRect == null){
			mWholeRect = new RectF(0,0,width,height);
		}else{
			mWholeRect.set(0,0,width,height);
		}
	}
	
	/**
	 * Scales a bitmap taller than the view down to the view height, keeping its aspect. For
	 * example, a 40x80 bitmap in a 40 px tall view gives 20x40, while smaller bitmaps keep their
	 * size. A null bitmap gives a square with the view's height, drawn later as a circle. The rect
	 * always starts at the origin.
	 */
	protected RectF GetBmpRect(Bitmap bmp){
		
		RectF rect = null;
		
		float width,height;
		
		if(bmp != null){
		
			float bmpwidth = bmp.getWidth();
			float bmpheight = bmp.getHeight();
						
			if(bmpheight > mWholeRect.height()){
				height = mWholeRect.height();
				width = height * bmpwidth / bmpheight;
			}else{
				height = bmpheight;
				width = bmpwidth;
			}
		}else{
			
			height = mWholeRect.height();
			width = height;
		}
		
		rect = new RectF(0,0,width,height);
		
		return rect;
	}
					
	/**
	 * 计算当前点所绘画的区域
	 */
	protected void GetCurrentPointRect(){
		
		RectF rectbmp = GetBmpRect(mBmpCurrentPoint);
				
		if(mCurrentPointRect == null){
			mCurrentPointRect = new RectF(rectbmp);
		}else{
			mCurrentPointRect.set(rectbmp);
		}		
	}
		
	/**
	 * 计算进度条所绘画的区域
	 */
	protected void GetWholeProgressBarRect(){
		
		if((mWholeRect.width() - mCurrentPointRect.width()) <= 0)
		{
		}
		
		// Kept at least 1 px high, so a very short view still shows a bar.
		float height = mWholeRect.height() * mConfig.getBarHeightRatio();
		if(height < 1)
			height = 1;
		
		// 对于进度条，主进度的绘画长度使用当前点宽度的一半进行偏移
		// 目标：当进度绘画到总长度位置时，当前进度点可以完整展现在整个控件的显示范围内
		float left = mCurrentPointRect.width()/2;
		float top = (mWholeRect.height()-height)/2;
		// Example: a 300 px wide view with a 20 px current point gives a bar from 10 to 290.
		float right = mWholeRect.width() - left;
		float bottom = top + height;
				
		if(mWholeProgressBarRect == null)
			mWholeProgressBarRect = new RectF(left,top,right,bottom);
		else
			mWholeProgressBarRect.set(left,top,right,bottom);
		
	}
		
	/**
	 * 计算第一目标点所绘画的区域
	 */
	protected void GetFirstTargetPointRect(){
		
		RectF rectbmp = GetBmpRect(mBmpFirstTargetPoint);
					
		if(mFirstTargetPointRect == null)
			mFirstTargetPointRect = new RectF(rectbmp);
		else
			mFirstTargetPointRect.set(rectbmp);	
	}
	
	/**
	 * 计算第二目标点所绘画的区域
	 */
	protected void GetSecondTargetPointRect() {
		
		RectF rectbmp = GetBmpRect(mBmpSecondTargetPoint);
				
		if(mSecondTargetPointRect == null)
			mSecondTargetPointRect = new RectF(rectbmp);
		else
			mSecondTargetPointRect.set(rectbmp);
	}
	
	/**
	 * 计算第一级进度所绘画的区域
	 */
	protected void GetFirstProgressRect(){
		
		// Example: range 0 to 100, value 25, bar width 280 gives a segment 70 px long from the
		// bar's left edge.
		float lengthratio = (mCurrentValue-mConfig.getMinValue()) / getRange();
		float progresslength = mWholeProgressBarRect.width() * lengthratio;
		float left = mWholeProgressBarRect.left;
		float top = mWholeProgressBarRect.top;
		float right = left + progresslength;
		float bottom = mWholeProgressBarRect.bottom;
		if(mFirstProgressRect == null)
			mFirstProgressRect = new RectF(left,top,right,bottom);
		else
			mFirstProgressRect.set(left,top,right,bottom);
	}
	
	/**
	 * 计算第二级进度所绘画的区域
	 */
	protected void GetSecondProgressRect(){
		
		float lengthratio = 0;
		if(isFirstTargetValid() == false){
			lengthratio = 0;
		}else if(mCurrentValue < mConfig.getFirstTargetPointValue()){
			lengthratio = 0;
		}else{
			lengthratio = (mCurrentValue-mConfig.getFirstTargetPointValue()) / getRange();
		}		
		float progresslength = mWholeProgressBarRect.width() * lengthratio;
		// Starts at the first target's position and grows by the distance from that target to the
		// current value. Example: target 40, value 70, range 100, width 280 gives left offset 112
		// and length 84. It lies on top of the first segment, which always spans to the current
		// value.
		float left = mWholeProgressBarRect.left + mWholeProgressBarRect.width()*((mConfig.getFirstTargetPointValue() - mConfig.getMinValue())/getRange());
		float top = mWholeProgressBarRect.top;
		float right = left + progresslength;
		float bottom = mWholeProgressBarRect.bottom;
		if(mSecondProgressRect == null)
			mSecondProgressRect = new RectF(left,top,right,bottom);
		else
			mSecondProgressRect.set(left, top, right, bottom);		
	}
	
	/**
	 * 计算第三级进度所绘画的区域
	 */
	protected void GetThirdProgressRect(){
		
		float lengthratio = 0;
		if(isSecondTargetValid() == false){
			lengthratio = 0;
		}else if(mCurrentValue < mConfig.getSecondTargetPointValue()){
			lengthratio = 0;
		}else{
			lengthratio = (mCurrentValue-mConfig.getSecondTargetPointValue()) / getRange();
		}
		
		float progresslength = mWholeProgressBarRect.width() * lengthratio;
		// Same layout as the second segment, measured from the second target.
		float left = mWholeProgressBarRect.left + mWholeProgressBarRect.width()*((mConfig.getSecondTargetPointValue() - mConfig.getMinValue())/getRange());
		float top = mWholeProgressBarRect.top;
		float right = left + progresslength;
		float bottom = mWholeProgressBarRect.bottom;
		
		if(mThirdProgressRect == null)
			mThirdProgressRect = new RectF(left,top,right,bottom);
		else
			mThirdProgressRect.set(left, top, right, bottom);
	}
			
	/**
	 * 移动当前点所绘画的区域
	 */
	protected void MoveCurrentPointRect(){
		
		// 获取当前点的位置占总进度条长度的比率
		float ratio = (mCurrentValue - mConfig.getMinValue())/getRange();
		// The point rect starts at x = 0, and the bar's left inset equals half its width.
		// Offsetting by the progress length therefore puts the point's center exactly at the end
		// of the first segment.
		float length = mWholeProgressBarRect.width() * ratio;
		float offset = length;
		
		mCurrentPointRect.offset(offset,0.0f);	
	}
	
	/**
	 * 移动第一目标点所绘画的区域
	 */
	protected void MoveFirstTargetPointRect()
	{
		float ratio = (mConfig.getFirstTargetPointValue() - mConfig.getMinValue())/getRange();
		float length = mWholeProgressBarRect.width() * ratio;
		float offset = length;
		
		mFirstTargetPointRect.offset(offset, 0.0f);
	}
	
	/**
	 * 移动第二目标点所绘画的区域
	 */
	protected void MoveSecondTargetPointRect(){
		
		float ratio = (mConfig.getSecondTargetPointValue() - mConfig.getMinValue())/getRange();
		float length = mWholeProgressBarRect.width() * ratio;
		float offset = length;
		
		mSecondTargetPointRect.offset(offset, 0.0f);
	}
		
    // 绘画控件
	@Override
	protected void onDraw(Canvas canvas) {
		// Painted bottom to top: bar background, then each segment over the previous one, so the
		// later target colors cover the earlier ones past each target. Target markers come next,
		// and the current point is drawn last, on top.
		super.onDraw(canvas);
		
		// 计算重新计算Rect
		CalculateDrawRects();
		
		// 绘画总进度条背景
		DrawProgressBackground(canvas);
		// 绘画第一级进度
		DrawFirstProgress(canvas);
		// 绘画第二级进度
		DrawSecondProgress(canvas);
		// 绘画第三级进度
		DrawThirdProgress(canvas);
		// 绘画第二级目标点
		DrawSecondTargetPoint(canvas);
		// 绘画第一级目标点
		DrawFirstTargetPoint(canvas);
		// 绘画当前点
		DrawCurrentPoint(canvas);
	}
	
	// 绘画背景
	protected void DrawBackground(Canvas canvas){
		
		Paint paint = new Paint();
		paint.setColor(mConfig.getBackgroundColor());
		canvas.drawRect(mWholeRect, paint);
	}
	
	// 绘画中的总进度背景条
	protected void DrawProgressBackground(Canvas canvas){
		
		Paint paint = new Paint();
		paint.setColor(mConfig.getProgressBackgroundColor());
		canvas.drawRect(mWholeProgressBarRect, paint);
	}
	
	// 绘画中的第一级进度条
	protected void DrawFirstProgress(Canvas canvas){
			
		Paint paint = new Paint();
		paint.setColor(mConfig.getFirstProgressColor());
		canvas.drawRect(mFirstProgressRect, paint);
	}
	
	// 绘画中的第二级进度条
	protected void DrawSecondProgress(Canvas canvas){
		
		// 有效的第一目标值
		if(isFirstTargetValid()){
			Paint paint = new Paint();
			paint.setColor(mConfig.getSecondProgressColor());
			canvas.drawRect(mSecondProgressRect, paint);
		}
	}
	
	// 绘画中的第三级进度条
	protected void DrawThirdProgress(Canvas canvas){
		
		// 有效的第一目标值和第二目标值
		if(isSecondTargetValid()){
			Paint paint = new Paint();
			paint.setColor(mConfig.getThirdProgressColor());
			canvas.drawRect(mThirdProgressRect, paint);
		}
	}
		
	// 绘画中的第二级目标点
	protected void DrawSecondTargetPoint(Canvas canvas) {
		
		// 有效的第一目标值和第二目标值
		if(isSecondTargetValid()){
			
			// 未设置图片
			if(mBmpSecondTargetPoint == null){
				
				// Before the target is reached, the circle uses the bar background color. Once
				// passed, it is drawn in the segment color only when isDrawCompleteTargetPoint is
				// set; otherwise it disappears.
				if(mCurrentValue < mConfig.getSecondTargetPointValue()){
					DrawPoint(canvas,mSecondTargetPointRect,mConfig.getProgressBackgroundColor());
				}else if(mConfig.isDrawCompleteTargetPoint()){
					DrawPoint(canvas,mSecondTargetPointRect,mConfig.getSecondProgressColor());
				}				
			}			
			// 设置了图片
			else{
			
				if(mCurrentValue < mConfig.getSecondTargetPointValue()){
					// The same bitmap is used in both branches, so the flag only decides whether
					// the marker stays visible once passed.
					DrawPointBitmap(canvas,mSecondTargetPointRect,mBmpSecondTargetPoint);
				}else if(mConfig.isDrawCompleteTargetPoint()){
					DrawPointBitmap(canvas,mSecondTargetPointRect,mBmpSecondTargetPoint);
				}
			}
		}
	}
		
	// 绘画中的第一级目标点
	protected void DrawFirstTargetPoint(Canvas canvas) {
		
		// 有效的第一目标值
		if(isFirstTargetValid()){
			
			if(mBmpFirstTargetPoint == null){
				
				if(mCurrentValue < mConfig.getFirstTargetPointValue()){
					DrawPoint(canvas,mFirstTargetPointRect,mConfig.getProgressBackgroundColor());
				}else if(mConfig.isDrawCompleteTargetPoint()){
					DrawPoint(canvas,mFirstTargetPointRect,mConfig.getFirstProgressColor());
				}
			}
			else{
				if(mCurrentValue < mConfig.getFirstTargetPointValue()){
					// Same rule as the second target: the flag only decides whether a passed
					// marker stays visible.
					DrawPointBitmap(canvas,mFirstTargetPointRect,mBmpFirstTargetPoint);
				}else if(mConfig.isDrawCompleteTargetPoint()){
					DrawPointBitmap(canvas,mFirstTargetPointRect,mBmpFirstTargetPoint);
				}
			}
		}
	}
	
	// 绘画中的当前点
	protected void DrawCurrentPoint(Canvas canvas) {
		
		if(mBmpCurrentPoint == null){
			int color = GetCurrentPointColor();
			DrawPoint(canvas,mCurrentPointRect,color);
		}else{
			DrawPointBitmap(canvas,mCurrentPointRect,mBmpCurrentPoint);
		}
	}
		
	/**
	 * 获取当前点颜色
	 */
	protected int GetCurrentPointColor(){
		
		int currentcolor = 0;
			
		// 有效的第一目标值和第二目标值
		if(isSecondTargetValid()){
			// Picks the color of the segment the value lies in, with each target counting toward
			// the lower segment. Example: targets 30 and 70 with value 30 give the first color,
			// and value 50 gives the second.
			if(mCurrentValue <= mConfig.getFirstTargetPointValue()){
				currentcolor = mConfig.getFirstProgressColor();
			}else if (mCurrentValue <= mConfig.getSecondTargetPointValue()){
				currentcolor = mConfig.getSecondProgressColor();
			}else{
				currentcolor = mConfig.getThirdProgressColor(); 
			}
		}
		// 有效的第一目标值
		else if(isFirstTargetValid()){
			if(mCurrentValue <= mConfig.getFirstTargetPointValue()){
				currentcolor = mConfig.getFirstProgressColor();
			}else{
				currentcolor = mConfig.getSecondProgressColor();
			}
		}
		// 全部都不是有效的
		else{
			currentcolor = mConfig.getFirstProgressColor();
		}

		return currentcolor;
	}
	
	// 画点
	protected void DrawPoint(Canvas canvas,RectF oval,int color){
		
		Paint paint = new Paint();
        paint.setAntiAlias(true);                                  //设置画笔的锯齿效果
        paint.setColor(color);          						   //设置内部颜色
        
        // With useCenter true, a full sweep fills the oval, which is a circle when the rect is
        // square, as it is without a bitmap.
        canvas.drawArc(oval, 0, 360, true, paint);                  //画实心圆
	}
	
	// 画点图片
	protected void DrawPointBitmap(Canvas canvas,RectF oval,Bitmap bmp){
		
		if(bmp != null){
		
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			// A null source rect scales the whole bitmap into the point's rect.
			canvas.drawBitmap(bmp, null, oval, paint);
		}
	}
	
	/**
	 * @return the config
	 */
	public TaskProgressBarConfig getConfig() {
		return mConfig;
	}

	/**
	 * @param mConfig the config to set
	 */
	public void setConfig(TaskProgressBarConfig mConfig) {
		// The new values show on the next SetProgress or redraw, since both rebuild the rects from
		// mConfig.
		this.mConfig = mConfig;
		
		// 加载点位图片
		LoadPointsBitmap();
	}
	
	/**
	 * 获取进度长度
	 */
	protected float getRange(){
		
		float range = mConfig.getMaxValue() - mConfig.getMinValue();
		return range; 
	}
		
	/**
	 * 加载三个点对应的位图
	 */
	protected void LoadPointsBitmap(){
		
		// first target point
		if(mConfig.getFirstTargetPointBitmapResouceID() != 0)
		{
			// 如果第一目标点位图已经加载则回收
			if(mBmpFirstTargetPoint != null)
				mBmpFirstTargetPoint.recycle();
			// A point whose id is 0 keeps whatever bitmap it already had. Otherwise the old bitmap
			// is recycled before being replaced.
			mBmpFirstTargetPoint = BitmapFactory.decodeResource(this.mContext.getResources(), mConfig.getFirstTargetPointBitmapResouceID());
		}
			
		// second target point
		if(mConfig.getSecondTargetPointBitmapResouceID() != 0)
		{
			// 如果第二目标点位图已经加载则回收
			if(mBmpSecondTargetPoint != null)
				mBmpSecondTargetPoint.recycle();
			mBmpSecondTargetPoint = BitmapFactory.decodeResource(this.mContext.getResources(),mConfig.getSecondTargetPointBitmapResouceID());
		}
		
		// current point
		if(mConfig.getCurrentPointBitmapResouceID() != 0)
		{
			// 如果当前点位图已经加载则回收
			if(mBmpCurrentPoint != null)
				mBmpCurrentPoint.recycle();
			mBmpCurrentPoint = BitmapFactory.decodeResource(this.mContext.getResources(),mConfig.getCurrentPointBitmapResouceID());
		}
		
	}		
		
	/**
	 * 判断当前的第一目标值是否 有效
	 */
	protected boolean isFirstTargetValid(){
		 // 如果目标点小于或等于最小值 那么将不使用 目标点功能
		if((mConfig.getFirstTargetPointValue() <= mConfig.getMinValue()) ||
		   (mConfig.getFirstTargetPointValue() > mConfig.getMaxValue())
		  ){
			// A target equal to max is still accepted. Only a target at or below min, or above
			// max, turns the target off.
			return false;
		}
		
		return true;
	}
	
	/**
	 * 判断当前的第二目标值是否 有效
	 */
	protected boolean isSecondTargetValid(){
		
		// 第一目标无效，那么将不使用第二目标点功能
		if(isFirstTargetValid() == false)
			return false;
		
		// 如果第二目标值小于第一目标值，那么不使用第二目标点功能
		if((mConfig.getFirstTargetPointValue() > mConfig.getSecondTargetPointValue()) ||
		   (mConfig.getSecondTargetPointValue() <= mConfig.getMinValue()) ||
		   (mConfig.getSecondTargetPointValue() > mConfig.getMaxValue())
		  ){
			// Equal first and second targets are accepted; the third segment then fully covers the
			// second.
			return false;
		}
		
		return true;
	}
}
