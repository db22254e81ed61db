/*
 * A RelativeLayout meant to sit as its own window through WindowManager, with an optional blurred
 * snapshot as its background. CreateView reads the screen size, fills wmParams as a non-focusable
 * phone-type window anchored bottom-left, measures the content view and adds this view to the
 * window manager. SetCurrentScreenShot captures a bitmap on a worker thread into m_BackGround.
 * SetBlurBackground then calls update, which resizes the window and applies that background
 * through updateViewLayout. CreateView must run before update, because update relies on wm and the
 * screen size it sets. Of the gesture callbacks, only a single tap does anything.
 */
package com.jaldedor.mainui.floatingview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norterio.utils.GraphicUtil;

/**
 * The lint warning is suppressed because mHandler is an anonymous inner Handler.
 */
@SuppressLint("HandlerLeak")
public class JaldeDorFloatView extends RelativeLayout implements
		GestureDetector.OnGestureListener, JaldeDorFloatViewEvents {

	/**
	 * 在屏幕中的 参数 x ，y 坐标
	 */
	private float x;
	private float y;

	/**
	 * 悬浮窗高度的偏移量
	 */
	private int yy;

	/**
	 * 触摸移动的 坐标
	 */
	private float mTouchStartX;
	private float mTouchStartY;

	/**
	 * 上下文
	 */
	private Context m_Context;

	/**
	 * 背景图
	 */
	private Drawable m_BackGround;

	/**
	 * Set only in CreateView, and update reads m_ScreenHeight, so update depends on CreateView
	 * having run.
	 */
	private int m_ScreenWidth;
	private int m_ScreenHeight;

	private View m_ContainerView;
	private RelativeLayout m_ContentView;

	/**
	 * 悬浮窗体的管理器
	 */
	WindowManager wm = null;

	/**
	 * 窗体的管理器的参数属性
	 */
	WindowManager.LayoutParams wmParams = null;

	private boolean m_looper = true;

	private GestureDetector gestureScanner;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public JaldeDorFloatView(Context context, AttributeSet attrs, int defStyle,
			WindowManager.LayoutParams aWLP) {
		super(context, attrs, defStyle);
		init(context, aWLP);
	}

	public JaldeDorFloatView(Context context, AttributeSet attrs, WindowManager.LayoutParams aWLP) {

		super(context, attrs);
		init(context, aWLP);
	}

	public JaldeDorFloatView(Context context, WindowManager.LayoutParams aWLP) {
		super(context);
		init(context, aWLP);
	}

	private void init(Context context, WindowManager.LayoutParams aWLP) {
	}

	/**
	 * CreateView is the only reader of yy, so this must be called before it. For example, a 1920
	 * px screen with yy 100 gives a 1820 px window.
	 */
	public void SetYY(int testa) {
		yy = testa;
	}

	private void CreateView() {

		// 取得WindowManager的实例
		wm = (WindowManager) m_Context.getApplicationContext()
				.getSystemService("window");
		m_ScreenHeight = wm.getDefaultDisplay().getHeight();
		m_ScreenWidth = wm.getDefaultDisplay().getWidth();
		// With no wmParams the whole setup, including addView, is skipped.
		if (wmParams != null) {
			/**
			 * 以下都是WindowManager.LayoutParams的相关属性 具体用途可参考SDK文档
			 */
			wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; // 设置window type
			// 设置Window flag
			wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			wmParams.format = 1;
			// With BOTTOM|LEFT gravity, x and y are offsets from the bottom-left corner, so 0,0
			// pins the window there.
			wmParams.gravity = Gravity.BOTTOM | Gravity.LEFT;

			// x,y表示相对于gravity的偏移。单位为px
			wmParams.x = 0;
			wmParams.y = 0;
			RelativeLayout.LayoutParams aRr = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			aRr.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); // 设置整个控件底部显示
			wmParams.width = m_ScreenWidth;
			wmParams.height = m_ScreenHeight - yy;

			// A view not yet attached has no layout params, so it defaults to full width and
			// wrap-content height.
			ViewGroup.LayoutParams p = m_ContentView.getLayoutParams();
			if (p == null) {
				p = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			final int lpWidth = p.width;
			// With an unspecified parent spec of size 0, an exact pixel width gives an EXACTLY
			// spec. MATCH_PARENT and WRAP_CONTENT both give UNSPECIFIED.
			final int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0,
					lpWidth);
			// 先计算后再set 便于后期调整
			final int lpHeight = p.height;
			int childHeightSpec;
			// Only a positive pixel height is exact. Zero, MATCH_PARENT and WRAP_CONTENT all let
			// the content measure its natural height.
			if (lpHeight > 0) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
						MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(0,
						MeasureSpec.UNSPECIFIED);
			}
			m_ContentView.measure(childWidthSpec, childHeightSpec);
			wm.addView(this, wmParams);

		}

	}

	private void update() {

		// The offset here is a fixed 32 and not yy. A 1920 px screen becomes 1888 px after update,
		// whatever SetYY set.
		wmParams.height = m_ScreenHeight - 32;
		setBackgroundDrawable(m_BackGround);
		// updateViewLayout needs this view to have been added by CreateView.
		wm.updateViewLayout(this, wmParams);

	}

	/**
	 * Message 0 runs update on this handler's thread, which is the looper of the thread that built
	 * the view.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message aMessage) {

			switch (aMessage.what) {
			case 0:
				update();
				break;

			default:

			}
		}
	};

	class BlurViewThread extends Thread {

		View mTempBGview;

		public BlurViewThread(View aBGview) {
			mTempBGview = aBGview;
		}

		public void run() {

			// Each SetCurrentScreenShot call starts a new thread that reads the given view off the
			// UI thread. The blurred shot becomes the background that SetBlurBackground applies.
			Bitmap aBitmap = GraphicUtil.loadBitmapFromView(mTempBGview, true);
			// A null capture keeps the previous background.
			if (aBitmap != null) {
				m_BackGround = new BitmapDrawable(getResources(), aBitmap);
			}
		}
	}

	/**
	 * 场景预处理
	 */
	public void SetCurrentScreenShot(View aBackView) {
		// Returns at once, and m_BackGround is assigned later by the thread, so SetBlurBackground
		// applies it only after that.
		new BlurViewThread(aBackView).start();
	}

	public void SetVisibility(boolean aVisibility) {
		if (aVisibility) {
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * With no background captured yet, only OpenAlertWindow runs and the window is not updated.
	 */
	public void SetBlurBackground() {
		OpenAlertWindow("123");

		if (null != m_BackGround) {
			update();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// 务必返回false
		Toast.makeText(m_Context, "Flow_test", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public void ChangeAnim() {

	}

	@Override
	public void StartAnim() {

	}

	@Override
	public void EndAnim() {

	}

	public void OpenAlertWindow(String aInfo) {

	}

	public void AddAlertWindow() {

	}

}
