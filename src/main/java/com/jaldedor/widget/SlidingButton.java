/*
 * Slide-to-unlock control: a LinearLayout hosts one LittleButton that is dragged along it, and
 * releasing it near the far end fires OnUnclockListener. The button records on ACTION_DOWN that
 * the touch began on it and returns false, so the gesture falls back to this layout, whose
 * onTouchEvent forwards every event to handleActivityEvent. That method moves the button by
 * setting its left margin, and on release either resets it to the start and reports success or
 * animates it back.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jaldedor.R;

public class SlidingButton  extends LinearLayout{
	
	
	LittleButton mSlidingButton;
	Context mcontext;
	int mButtonHeight=0;
	int mButtonWidth=0;
	int mButtonGroundId=0;
	OnUnclockListener mUnclockListener=null;
	
	
	public SlidingButton(Context context) {
		super(context);  
        Init(context) ;
	}
	
	public SlidingButton(Context context, AttributeSet attrs) {   
		super(context, attrs);  
	    Init(context, attrs);
	}
	
	
	protected void Init(Context context)
	{
		mcontext= context;
		mSlidingButton=new LittleButton(context);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(0,0);
		mSlidingButton.setLayoutParams(lp);
		this.addView(mSlidingButton);
	}
	
	protected void Init(Context context,AttributeSet attrs){
		
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.slidingbutton);    
		// Styleable indices 1 and 2 give height and width, defaulting to 5 px, and index 0 the
		// background; so the square-size fallback in onVisibilityChanged runs with attributes only
		// if a size is set to 0.
		mButtonHeight= a.getDimensionPixelSize(1,5);
		mButtonWidth= a.getDimensionPixelSize(2,5);
		mButtonGroundId=a.getResourceId(0,R.drawable.slidingbutton);
		a.recycle();		
		
		Init(context);
		
		// Replaces the 0 by 0 params set by the one-argument Init with the styled size.
		LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)mSlidingButton.getLayoutParams();
		lp.height = mButtonHeight;
		lp.width = mButtonWidth;
		mSlidingButton.setLayoutParams(lp);
		 
	}
	
	
    public static class LittleButton extends Button {
		
		private  boolean isMe=false;
		
		public LittleButton(Context context) {   
		super(context);   
		}   
		
		public LittleButton(Context context, AttributeSet attrs) {   
		super(context, attrs);  
		}   
		
		public boolean isMe() {
			return isMe;
		}
		public void setMe(boolean isMe) {
			this.isMe = isMe;
		}

		/**
		 * Returning false hands the gesture to the parent; isMe is how the parent's handler knows
		 * the drag began on the button.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				 this.isMe=true;
	        }else if(event.getAction()==MotionEvent.ACTION_UP){
	        	 this.isMe=false;
	        }
			
			return false;
		}
		
		
		public boolean handleActivityEvent(MotionEvent event) {
			boolean retun=false;
			if(isMe()){
				if(event.getAction()==MotionEvent.ACTION_UP){
					int left=this.getLeft();
					// Unlocks when the button's center passes parent width minus button width:
					// with a 300 px track and a 60 px button, center above 240, i.e. a left edge
					// above 210.
					if(this.getWidth()/2+left>(((LinearLayout)this.getParent()).getWidth()-this.getWidth())){
						 Log.v("slidingbutton", "sliding true"); 
						 LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)this.getLayoutParams();
						 lp.leftMargin=0;
						 this.setLayoutParams(lp);	
						 this.setMe(false);	
						 retun=true;
					}else{
						 // Otherwise slides back by its current left offset over 600 ms; the
						 // interpolator set last returns its input, so the motion is linear.
						 TranslateAnimation trans=new TranslateAnimation(Animation.ABSOLUTE,0,
								 Animation.ABSOLUTE,-this.getLeft()
								 , Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0f); 
						 trans.setDuration(600);
						 trans.setInterpolator(new AccelerateInterpolator());
						 trans.setInterpolator(new Interpolator() {
							
							@Override
							public float getInterpolation(float arg0) {
								return arg0;
							}
						});
						 trans.setAnimationListener(new SlidingAnimationListener(this)) ;
						 this.startAnimation(trans);
					}
				}else if(event.getAction()==MotionEvent.ACTION_MOVE){
					 LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)this.getLayoutParams();
					 float x=event.getX();
					 int myWidth=this.getWidth();
					 int parentWidth=((LinearLayout)this.getParent()).getWidth();
					 // x is in the parent's coordinates because the event came through the
					 // parent's onTouchEvent, so this centers the button under the finger. The
					 // margin is applied only while strictly between 0 and parent width minus
					 // button width, so at the ends the button stays put.
					 lp.leftMargin=(int)(x-myWidth/2.0f);
					 if((lp.leftMargin>0)&&(lp.leftMargin<(parentWidth-myWidth))){
						 this.setLayoutParams(lp);
					 }
				}
			}
			
			return retun;
		}
		
		
		protected class SlidingAnimationListener implements Animation.AnimationListener{   
		    private LittleButton but;
			public SlidingAnimationListener(LittleButton b){   
		        but=b;   
		    }   
		    @Override   
		    public void onAnimationEnd(Animation arg0) {   
		         // Setting the margin to 0 matches where the translation left the button drawn;
		         // isMe is cleared only now.
		         rePosition();   
		         but.setMe(false);
		         but.clearAnimation();
		    }   
		       private void rePosition(){   
		        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)but.getLayoutParams();
		        lp.leftMargin=0;  
		        but.setLayoutParams(lp);   
		    }   
		
		    @Override   
		    public void onAnimationRepeat(Animation animation) {   
		    }   
		
		    @Override   
		    public void onAnimationStart(Animation animation) {   
		    }   
		} 
		
		 
    }
	
	
	@Override   
    public boolean onInterceptTouchEvent(MotionEvent ev) {   
        // 判断进行事件往下分发还是直接拦截不再向下传递
		
		boolean flag=false;
		// Never intercepts down, move or up, so touches reach the button first and it can set
		// isMe.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
					 flag=false;
				break;
			case MotionEvent.ACTION_UP:
					 flag= false;
				break;
			case MotionEvent.ACTION_MOVE:
					 flag=false;
				break;
			default:
				flag=super.onInterceptTouchEvent(ev);
				break;
		}
		
        return flag;   
    }   
	
	 @Override  
	public boolean onTouchEvent(MotionEvent event) {  
		 
		if(mSlidingButton.handleActivityEvent(event)){
			if(mUnclockListener!=null)
				mUnclockListener.onUnclock();
		}

	    // Always claims the event so the layout keeps receiving the rest of the gesture.
	    return true;  
	 } 
	 
	 
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		
		if(visibility==View.VISIBLE){
			 LinearLayout.LayoutParams btnlp=(LinearLayout.LayoutParams)mSlidingButton.getLayoutParams();
			 // With no size set, the button becomes a square whose side is this layout's layout
			 // height when horizontal (orientation 0) or width otherwise; MATCH_PARENT or
			 // WRAP_CONTENT values are copied unchanged.
			 if((mButtonHeight==0)||(mButtonWidth==0)){
				ViewGroup.LayoutParams lp=this.getLayoutParams();
				int orientation= this.getOrientation();
				int myWidth=this.getWidth();
				int myHeight=this.getHeight();
				if(orientation==0){
					 btnlp.height=lp.height;
					 btnlp.width=lp.height;
				}else{
					btnlp.height=lp.width;
					 btnlp.width=lp.width;
				}
			 }
			 
			 mSlidingButton.setLayoutParams(btnlp);
			 mSlidingButton.setGravity(Gravity.CENTER);
			 if(mButtonGroundId==0){
				 mSlidingButton.setBackgroundResource(R.drawable.slidingbutton);
			 }else{
				 mSlidingButton.setBackgroundResource(mButtonGroundId);
			 }
			
		}
		super.onVisibilityChanged(changedView, visibility);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public static interface OnUnclockListener{   
        public void onUnclock(); 
 
    }  
	
	/**
	 * One listener is kept; a later call replaces it and null turns notification off.
	 */
	public void SetOnUnclockListener(OnUnclockListener l){
		mUnclockListener=l;
	}
}
