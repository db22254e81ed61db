package com.jaldedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaldedor.R;

/**
 * View drawing mNumStars square stars side by side, each filled from the left by its share of the
 * rating. Nothing is drawn unless both the fore and back drawables are set.
 */
public class CustomRatingBar extends View {
	private Context mContext;
	private int mNumStars = 5;
	private float mRating = 0;
	private Drawable mForeDrawable;
	private Drawable mBackDrawable;
	private Bitmap foreBmp;
	private Bitmap backBmp;
	private boolean mIndicator;
	private boolean mTouchMode = false;
	private float slidePosition;
	private OnRatingBarChangeListener mOnRatingBarChangeListener;
	private int mType;
	private int promotionMode = 0;
	private static final int NORMAL = 0; // 小数部分大于0.5算整星，否则舍去
	private static final int SMALL = 1; // 小数部分大于0.5算整星，否则算半星；首星低于0.1算0

	private static final String TAG = CustomRatingBar.class.getName();

	public CustomRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomRatingBar, defStyle, 0);

		// 属性下标：0 评分，1 星数，2 前景图，3 背景图
		final float rating = a.getFloat(0, -1);
		final int numStars = a.getInt(1, 5);
		mForeDrawable = a.getDrawable(2);
		mBackDrawable = a.getDrawable(3);

		a.recycle();

		mNumStars = numStars;

		// The -1 default is clamped to 0 by setRating. No listener is set yet, so nothing is
		// notified.
		setRating(rating);
	}

	public CustomRatingBar(Context context) {
		this(context, null);
	}

	public CustomRatingBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setTouchMode(boolean aValue) {
		mTouchMode = aValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < mNumStars; i++) {
			drawStar(canvas, i);
		}

	}

	private void drawStar(Canvas canvas, int i) {
		if (foreBmp == null || backBmp == null) {
			return;
		}
		// f is how much of star i is covered. Rating 2.4 gives 2.4, 1.4, 0.4 and then negatives
		// for stars 0, 1, 2 and 3.
		float f = mRating - i;
		// Only coverage above 1 takes this branch. Exactly 1 goes to the partial branch, where fw
		// equals w and the whole fore bitmap is copied.
		if (i < mRating && f > 1.0f) {
			canvas.drawBitmap(foreBmp, foreBmp.getWidth() * i, 0, null);
		} else {
			if (f > 0 && f <= 1.0f) {
				// 部分填充的星：左侧取前景图，右侧取背景图
				int w = foreBmp.getWidth();
				int h = foreBmp.getHeight();
				// With a 40 px star and f = 0.4, fw = 16 and ew = 24. That is 16 px of foreground,
				// then 24 px of background cut from the same offset, so the two parts join.
				int fw = (int) (foreBmp.getWidth() * f);
				int ew = w - fw;

				if (fw > 0) {
					Bitmap bmpFore = Bitmap.createBitmap(foreBmp, 0, 0, fw, h);
					canvas.drawBitmap(bmpFore, w * i, 0, null);
				}

				if (ew > 0) {
					Bitmap bmpBack = Bitmap.createBitmap(backBmp, fw, 0, ew, h);
					canvas.drawBitmap(bmpBack, w * i + fw, 0, null);
				}
			} else {
				// Coverage of 0 or less draws an empty star.
				canvas.drawBitmap(backBmp, backBmp.getWidth() * i, 0, null);
			}
		}
	}

	private Bitmap getRatedStar() {
		return null;
	}

	public int getNumStars() {
		return mNumStars;
	}

	/**
	 * <p>
	 * Sets the number of stars to use.
	 * </p>
	 * 
	 * @param numStars
	 *            The number.
	 */
	public void setNumStars(int numStars) {
		mNumStars = numStars;
	}

	/**
	 * Gets the currently rating number.
	 * 
	 * @return The current rating number.
	 */
	public float getRating() {
		return mRating;
	}

	/**
	 * <p>
	 * Sets the current rating number.
	 * </p>
	 * 
	 * @param rating
	 *            The new rating number.
	 */
	public void setRating(float rating) {
		setRating(rating, false);
	}

	/**
	 * Clamps to [0, mNumStars], redraws, and notifies the listener on every call, even when the
	 * value is unchanged.
	 */
	void setRating(float rating, boolean fromUser) {
		if (rating > mNumStars) {
			mRating = mNumStars;
		} else {
			if (rating < 0) {
				mRating = 0;
			} else {
				mRating = rating;
			}
		}
		invalidate();
		dispatchRatingChange(fromUser);
	}

	public Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		// The bitmap takes the drawable's intrinsic size. Alpha is kept unless the drawable
		// reports itself fully opaque.
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(w, h,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Scales to exactly w by h, so a 48x48 star zoomed to 30x30 uses 0.625 on both axes. A null
	 * bitmap, or a size of 0, gives null.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap == null || w <= 0 || h <= 0) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbmp;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int mWidth = MeasureSpec.getSize(widthMeasureSpec);
		int mHeight = MeasureSpec.getSize(heightMeasureSpec);

		// 每颗星按控件高度缩放为正方形
		int defaultSize = mHeight;

		// Star bitmaps are rebuilt on every measure pass from the current height. A null drawable
		// gives a null bitmap, and drawStar then skips every star.
		Bitmap fbmp = drawableToBitmap(mForeDrawable);
		foreBmp = zoomBitmap(fbmp, defaultSize, defaultSize);

		Bitmap bbmp = drawableToBitmap(mBackDrawable);
		backBmp = zoomBitmap(bbmp, defaultSize, defaultSize);

		int widthSize;
		int heightSize;

		// A 30 px tall bar with 5 stars measures 150x30, whatever width was offered.
		widthSize = defaultSize * mNumStars;
		heightSize = defaultSize;

		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mIndicator) {
			return false;
		}

		// In touch mode every event is consumed. Only MOVE and UP change the rating, and the
		// listener gets fromUser true only when the snapped value differs.
		if (mTouchMode) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				slidePosition = getRelativePosition(event.getX());
				if (slidePosition != mRating) {
					setRating(slidePosition, true);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			}
			return true;
		} else {
			return super.onTouchEvent(event);
		}

	}

	public void setPromotionMode(int mode) {
		promotionMode = mode;
	}

	/**
	 * Star width is the back bitmap's width from onMeasure. With 40 px stars, x = 50 gives 1.25,
	 * which NORMAL snaps to 1.0 and SMALL to 1.5. x = 2 gives 0.05, which SMALL drops to 0. Other
	 * modes keep the fraction. The result stays within 0..mNumStars.
	 */
	private float getRelativePosition(float x) {
		float result = Math.max(x / backBmp.getWidth(), 0);
		int n = (int) result;
		float f = result - n;
		if (promotionMode == NORMAL) {
			if (f > 0.5f) {
				f = 1.0f;
			} else {
				f = 0.0f;
			}
		} else if (promotionMode == SMALL) {
			if (f > 0.5f) {
				f = 1.0f;
			} else if (n == 0 && f < 0.1) {
				f = 0.0f;
			} else {
				f = 0.5f;
			}
		}
		result = n + f;
		return Math.min(result, mNumStars);
	}

	/**
	 * <p>
	 * Sets the listener to be called when the rating changes.
	 * </p>
	 * 
	 * @param listener
	 *            The listener.
	 */
	public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
		mOnRatingBarChangeListener = listener;
	}

	/**
	 * <p>
	 * Gets the listener to be called when the rating changes.
	 * </p>
	 * 
	 * @return The listener.
	 */
	public OnRatingBarChangeListener getOnRatingBarChangeListener() {
		return mOnRatingBarChangeListener;
	}

	/**
	 * <p>
	 * Listener notified when the rating of a {@link CustomRatingBar} changes.
	 * </p>
	 * 
	 */
	public interface OnRatingBarChangeListener {

		/**
		 * <p>
		 * Notification that the rating has changed.
		 * </p>
		 * 
		 * @param ratingBar
		 *            RatingBar.
		 * @param rating
		 *            The current rating. This will be in the range 0..
		 * @param fromUser
		 *            True if the rating change was initiated by a user's touch
		 *            gesture.
		 */
		void onRatingChanged(CustomRatingBar ratingBar, float rating,
				boolean fromUser);
	}

	void dispatchRatingChange(boolean fromUser) {
		if (mOnRatingBarChangeListener != null) {
			mOnRatingBarChangeListener.onRatingChanged(this, getRating(),
					fromUser);
		}
	}
}
