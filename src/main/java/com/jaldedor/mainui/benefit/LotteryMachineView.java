/*
 * Draws a prize wheel of equal colored slices inside a dotted rim and spins it on a worker thread.
 * start() runs a loop that adds speed to startAngle every 20 ms and requests a redraw. setAward()
 * picks a starting speed so that, once stopSlowdown() turns on a constant per-frame slowdown, the
 * wheel comes to rest with the chosen item under the top pointer. When speed reaches zero the
 * angle is normalized and a Handler passes it to proRotateStop, which finds the item at 270
 * degrees and reports its text to the RotateListener.
 */
package com.jaldedor.mainui.benefit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.View;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

public class LotteryMachineView extends View {
	
	/**
	 * Canvas angles run clockwise from the positive x axis with y pointing down, so 270 degrees is
	 * straight up, where the pointer sits.
	 */
	public final int awardAngle=270;
	/**
	 * Degrees added to startAngle per 20 ms frame until setAward or the slowdown changes it.
	 */
	private final float DefaultSpeed=25F;
	/*
	 *圆弧起始角度
	 */
	private float startAngle=0;
	
	/*
	 * 扫过的角度
	 */	
	private float sweepAngle=0;
	
	/*
	 * 滚动角速度，也就是滚动速度
	 */
	private float speed=DefaultSpeed;
	
	/*
	 * 加速度
	 */
	private float acceleration;
	
	/*
	 * 是否可以开始旋转
	 */
	private boolean rotateEnabled=true;
	
	/*
	 * 是否开始减速
	 */
	private boolean isSlowDownRoating=false;
	
	/*
	 * 是否正在旋转
	 */
	private boolean isRunning=true;
	
	/**
	 * Volatile because its identity works as the worker's cancel token: the loop runs only while
	 * this still names the current thread.
	 */
	private volatile Thread mThread=null;
	/*
	 * 大圆背景缩减的尺寸
	 */
	private int innerShrink;
	
	/**
	 * Index into itemText chosen by setAward; it stays 0, or its last value, when the award text
	 * matches no item.
	 */
	private int mAwardIndex;
	
	/*
	 * 
	 * 转盘缩减的尺寸
	 */
	private int dialShrink;
	
	
	/*
	 * 是否正常停止
	 */
	private boolean isNormalStop=true;
	
	/**
	 * Parallel arrays: itemColor needs at least as many entries as itemText, since drawItem
	 * indexes both up to itemCount.
	 */
	private String [] itemText;
	private int[] itemColor;
	private int itemCount;
	
	/*
	 * 扇形半径
	 */  
	private float dialRadius;
	
	/*
	 * 内层圆半径
	 */
	private float innerCircleRadius;
	
	/*
	 * 外层大圆半径
	 */
	private float outerBgRadius;
	
	/*
	 * 小圆点
	 */
	private int smallCircleRadius;
	
	/**
	 * Start at 480 until onMeasure replaces them with the measured size; the wheel center is half
	 * of each.
	 */
	private float screenWidth;
	private float screenHight;
	/*
	 *中心点的坐标 
	 */
	private float centerX;
	private float centerY;
	
	private Paint mBgPaint;
	private Paint mPaint;
	private Paint textPaint;
	private int textSize;
	
	private RotateListener listern;
	public LotteryMachineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		
		// Sizes in dp become pixels once here; onMeasure later derives every radius from these
		// shrink amounts.
		textSize=DeviceInfoUtil.dip2px(getContext(), 15);
		smallCircleRadius=DeviceInfoUtil.dip2px(getContext(), 2);
		innerShrink=DeviceInfoUtil.dip2px(getContext(), 16);
		dialShrink=DeviceInfoUtil.dip2px(getContext(), 8);
		
		mBgPaint=new Paint();
		mBgPaint.setAntiAlias(true);

		mPaint=new Paint();
		mPaint.setAntiAlias(true);
		
		textPaint=new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(1.3f); 
		
		// Placeholder sizes used until the first onMeasure; dialRadius stays 0 until then.
		screenHight=480;
		screenWidth=480;
		
		outerBgRadius=180;
		innerCircleRadius=30;
		startAngle=0;
		// Degrees per frame taken off speed on each frame once slowdown is on.
		acceleration=0.2f;
		
		int[] tempColor= {0xffB0E0E6, 0xff008B8B, 0xffFFA500, 0xff7FFF00, 0xffF08080,0xffB0C4DE};
		String[] tempStrs={"0.01元","0.1元","1元","10元","100元","1000元"}; 
		// Six sample slices, so the wheel can draw before other data is supplied.
		setColorAndDatas(tempColor, tempStrs);
	}
	
	/**
	 * Matches award against itemText with equals, so award must be non-null; the travel distance
	 * is measured from the wheel's angle at the moment of this call.
	 */
	public void setAward(String award){
		for (int i = 0; i < itemText.length; i++) {
			if (award.equals(itemText[i])) {
				mAwardIndex=i;
				break;
			}
		}
		calcBeginSpeed(mAwardIndex);
	}
	
	/**
	 * start() does not reset speed or the slowdown flag, so a second spin needs this and
	 * setRoating(false) first.
	 */
	public void restoreDefaultSpeed() {
		speed=DefaultSpeed;
	}
	
	/*
	 * 根据ItemCount 和 奖品的角标 计算奖品通过约定角度的速度，设置该速度为减速开始速度
	 */
	private void calcBeginSpeed(int lotteryIndex) {
		//每部分占的角度一样
		float eachAngle=360/itemCount;
		// Item i sits under the top pointer (270) when 270-(i+1)*eachAngle < startAngle <
		// 270-i*eachAngle, so 630 is 270 plus one turn. The extra 360 below adds another full
		// turn. With 6 items eachAngle is 60 and index 0 from angle zero gives 930 to 990 degrees.
		// The current angle is subtracted so the distance is measured from where the wheel is now.
		float currentAngle=(startAngle%360+360)%360;
		// Bounds are in degrees still to travel, before the extra turn added below; an itemCount
		// of zero makes the division above throw ArithmeticException.
		float lotteryAngleFrom=630-(lotteryIndex+1)*eachAngle-currentAngle;
		float lotteryAngleTo=630-lotteryIndex*eachAngle-currentAngle;
		
		float sFrom=lotteryAngleFrom+360;
		// Inverts the stopping distance: a speed v falling by a each frame covers about
		// v²/(2a)+v/2 degrees before reaching zero, so v = (sqrt(a²+8as)-a)/2. With a=0.2 and
		// s=960 this gives about 19.5 degrees per frame.
		float v1=(FloatMath.sqrt(acceleration*acceleration+8*acceleration*sFrom)-acceleration)/2;
		
		float sTo=lotteryAngleTo+360;
		float v2=(FloatMath.sqrt(acceleration*acceleration+8*acceleration*sTo)-acceleration)/2;
		// A random speed between the two bounds lands the stop somewhere inside the slice instead
		// of at one fixed edge.
		speed=(float) (v1+(v2-v1)*Math.random());
	}
	
	
	/**
	 * Tests whether the award slice covers the 270 degree pointer; sweepAngle is written only by
	 * drawItem, so before the first draw it is 0 and this returns false.
	 */
	public boolean isInAwardItem(){
		float awardItemStartAngle=(startAngle+mAwardIndex*sweepAngle)%360;
		float awardItemEndAngle=(startAngle+mAwardIndex*sweepAngle+sweepAngle)%360;
		if (awardAngle>=awardItemStartAngle&&awardAngle<awardItemEndAngle) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * No redraw is requested here; the new slices appear on the next onDraw.
	 */
	public void setColorAndDatas(int[] itemColor,String[] itemText){
		this.itemColor=itemColor;
		this.itemText=itemText;
		itemCount=itemText.length;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		screenWidth=MeasureSpec.getSize(widthMeasureSpec);
		screenHight=MeasureSpec.getSize(heightMeasureSpec);
		// The smaller side sets the diameter so the wheel fits; 1080 by 1500 gives an outer radius
		// of 540, then the inner and dial radii shrink by 16 dp and a further 8 dp.
		int diameter=(int) (screenWidth>screenHight?screenHight:screenWidth);
		outerBgRadius=diameter/2;
		innerCircleRadius=outerBgRadius-innerShrink;
		dialRadius=innerCircleRadius-dialShrink;
		
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Order matters: drawBackGg sets the centerX and centerY that drawItem and drawText read.
		drawBackGg(canvas);
		drawItem(canvas);
	}
	
	private void drawBackGg(Canvas canvas){
		centerX=screenWidth/2;
		centerY=screenHight/2;
		//大圆
		mBgPaint.setColor(Color.parseColor("#FF9C7A"));
		canvas.drawCircle(centerX, centerY, outerBgRadius, mBgPaint);
		
		//内圆
		mBgPaint.setColor(Color.parseColor("#FF7141"));
		canvas.drawCircle(centerX, centerY, innerCircleRadius, mBgPaint);
		
		//小圆点
		for (int i = 0; i < 24; i++) {
			mBgPaint.setColor(Color.WHITE);
			// Twenty-four dots, one every 15 degrees, sit midway across the rim between the outer
			// and inner circles.
			float smallX=centerX+(float) (Math.cos(i*15*Math.PI/180)*(outerBgRadius-innerShrink/2));
			float smallY=centerY-(float) (Math.sin(i*15*Math.PI/180)*(outerBgRadius-innerShrink/2));
			canvas.drawCircle(smallX, smallY, smallCircleRadius, mBgPaint);
		} 
	}
	
	private void drawItem(Canvas canvas){
		//扇形左上角坐标
		float left=centerX-dialRadius;
		float top=centerY-dialRadius;
		//扇形右下角坐标
		float right=centerX+dialRadius;
		float bottom=centerY+dialRadius;
		
		RectF rect=new RectF(left, top, right, bottom);
		
		float tempStartAngle=startAngle;
		for (int i = 0; i < itemCount; i++) {
			mPaint.setColor(itemColor[i]);
			 // Kept in the field for isInAwardItem; slices run clockwise from startAngle in array
			 // order.
			 sweepAngle=(360/itemCount);
			canvas.drawArc(rect, tempStartAngle,sweepAngle, true, mPaint);
			drawText(canvas, tempStartAngle, sweepAngle,itemText[i]);
			tempStartAngle+=sweepAngle;
		}
	}
	
	/**
	 * Writes the value along the slice's chord at 70% of dialRadius and the unit string along a
	 * chord at 90%, each centered between the edge points; the parameters shadow the fields of the
	 * same names.
	 */
	public void drawText(Canvas canvas,float startAngle,float sweepAngle,String text){
		float valueWidth=dialRadius*7/10;
		float unitWidth=dialRadius*9/10;
		float valueStartPosX=centerX+(float) (Math.cos(startAngle*Math.PI/180)*valueWidth);
		float valueStartPosY=centerY+(float) (Math.sin(startAngle*Math.PI/180)*valueWidth);
		float valueEndPosX=centerX+(float) (Math.cos((startAngle+sweepAngle)*Math.PI/180)*valueWidth);
		float valueEndPosY=centerY+(float) (Math.sin((startAngle+sweepAngle)*Math.PI/180)*valueWidth);
		
		Path valuePath=new Path();
		valuePath.moveTo(valueStartPosX, valueStartPosY);
		valuePath.lineTo(valueEndPosX, valueEndPosY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawTextOnPath(text, valuePath, 0, 0, textPaint);
		
		float unitStartPosX=centerX+(float) (Math.cos(startAngle*Math.PI/180)*unitWidth);
		float unitStartPosY=centerY+(float) (Math.sin(startAngle*Math.PI/180)*unitWidth);
		float unitEndPosX=centerX+(float) (Math.cos((startAngle+sweepAngle)*Math.PI/180)*unitWidth);
		float unitEndPosY=centerY+(float) (Math.sin((startAngle+sweepAngle)*Math.PI/180)*unitWidth);
		
		Path unitPath=new Path();
		unitPath.moveTo(unitStartPosX, unitStartPosY);
		unitPath.lineTo(unitEndPosX, unitEndPosY);
		textPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawTextOnPath(getContext().getResources().getString(R.string.string_prize_money_tag), unitPath, 0, 0, textPaint);
	}
	public void rotateEnable(){
		rotateEnabled=true;
	}
	public void rotateDisable(){
		rotateEnabled=false;
	}

	
	/**
	 * Creates a worker only when none exists or the last one has ended, so calls made while
	 * spinning do nothing.
	 */
	public void start() {
		if (mThread==null||(mThread!=null&&mThread.isAlive()==false)) {
			isRunning=true;
			rotateEnabled=true;
			
			mThread=new Thread(new Runnable() {
				
				@Override
				public void run() {
					// The identity check lets stopImmediately end the loop by clearing mThread.
					while (isRunning&&mThread==Thread.currentThread()) {
						if (rotateEnabled) {
							startAngle+=speed;
							if (isSlowDownRoating) {
								speed=speed-acceleration;
							}
							// After speed reaches zero the next pass takes the else branch and
							// ends the loop.
							if (speed<=0) {
								rotateEnabled=false;
							}
							 postInvalidate();
							try {
								Thread.sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}else {
							// Java % keeps the sign, so -30 stays -30 and then becomes 330,
							// leaving the angle in [0, 360).
							startAngle=startAngle%360;
							if (startAngle<0) {
								startAngle+=360;
							}
							isRunning=false;
						}
					}
					// Sending through mHandler moves the result onto the view's thread; after
					// stopImmediately, isNormalStop is false and nothing is sent.
					if (isNormalStop&&mThread==Thread.currentThread()) {
						mHandler.sendEmptyMessage(0);
					}
					
				}
			});
			mThread.start();
		}
	}
	
	/**
	 * Only switches on deceleration; where the wheel stops depends on the speed setAward set
	 * earlier.
	 */
	public void stopSlowdown() {
		isSlowDownRoating=true;
		isNormalStop=true;
	}
	
	/**
	 * Clearing mThread makes the running loop fail its identity check and exit without a result.
	 */
	public void stopImmediately() {
		if (mThread!=null) {
			isRunning=false;
			isNormalStop=false;
			mThread=null;
		}
	}
	
	
	public void setRotateListener(RotateListener ln) {
		this.listern=ln;
	}
	
	/*
	 * 处理转盘停止之后的事件
	 */
	
	private Handler mHandler=new Handler() {
		public void handleMessage(Message msg) {
			proRotateStop(startAngle);
		};
	};
	/**
	 * Adding 90 moves the pointer from 270 to 360, so item i is found when the shifted angle lies
	 * strictly between 360-(i+1)*each and 360-i*each. With six items and startAngle 200 the test
	 * value is 290, between 240 and 300, so item 1 is reported. A value exactly on a boundary
	 * matches no item, and with no listener set the call throws NullPointerException.
	 */
	public void proRotateStop(float startAngle){
		float testfloat=startAngle+90;
		testfloat%=360;
		for (int i = 0; i < itemText.length; i++) {
			float lotteryAngleFrom=360-(i+1)*(360/itemCount);
			float lotteryAngleTo=360-(360/itemCount)*i;
			//根据滑动角度测试所在奖品类型
			if (testfloat>lotteryAngleFrom&&testfloat<lotteryAngleTo) {
				listern.showEndRotate(itemText[i]);
				Log.d("Wheel", itemText[i]);
				break;
			}
		}
	}
	
	public void finish(){
		
	}
	
	
	/**
	 * Returns the slowdown flag, not whether the worker thread is alive.
	 */
	public boolean isRoating() {
		return isSlowDownRoating;
	}
	public void setRoating(boolean isRoating) {
		this.isSlowDownRoating = isRoating;
	}
	
	public boolean isRotateEnabled() {
		return rotateEnabled;
	}
	public void setRotateEnabled(boolean rotateEnabled) {
		this.rotateEnabled = rotateEnabled;
	}
	
}
