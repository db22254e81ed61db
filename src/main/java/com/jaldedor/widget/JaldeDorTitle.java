/*
 * A title bar inflates a fixed layout into this RelativeLayout, holding a back image, two
 * right-hand images and a title text. The XML attributes decide which of these are used. Each part
 * is given its resource, made visible and wired for clicks only when its attribute is present, and
 * the same presence test later gates the right-image setters. Clicks go to a TitleClickListener
 * that is looked up at click time, so setOnTitleClickListener may be called after construction or
 * left unset.
 */
package com.jaldedor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldedor.R;

/**
 * 头部：有一个标题和三个按钮
 * 
 */
public class JaldeDorTitle extends RelativeLayout {

	private ImageView rightImageView;
	private ImageView rightImageView2;
	private ImageView backImageView;
	private TextView titleTextView;
	private View rootView;

	/**
	 * 设置点击监听
	 * 
	 */
	public interface TitleClickListener {
		/**
		 * 左侧按钮点击
		 */
		public void onLeftClicked();

		/**
		 * 右侧
		 */
		public void onRightClicked();

		/**
		 * 右侧
		 */
		public void onRight2Clicked(View view,View clickedView);
	}

	public JaldeDorTitle(Context context) {
		this(context, null);
	}

	private TitleClickListener titleClickListener;
	/**
	 * These are resource ids read from the styled attributes. A value of -1 marks an attribute
	 * that was not given.
	 */
	int bgColor,backBtnSrc,rightBtnSrc,rightBtn2Src,titleText,titleColor;

	/**
	 * init && auto add to parent
	 * 
	 * @param context
	 * @param attrs
	 */
	public JaldeDorTitle(Context context, AttributeSet attrs) {
		// Inflating with attachToRoot set to true adds the layout as a child of this view, which
		// is why the findViewById calls below can reach its parts.
		super(context, attrs);
		// 添加布局
		LayoutInflater.from(context).inflate(R.layout.widget_jaldedor_title,
				this, true);
		rootView = findViewById(R.id.jaldedor_title_root);
		backImageView = (ImageView) findViewById(R.id.jaldedor_title_left_img);
		rightImageView = (ImageView) findViewById(R.id.jaldedor_title_right_img);
		rightImageView2 = (ImageView) findViewById(R.id.jaldedor_title_right_img2);
		titleTextView = (TextView) findViewById(R.id.jaldedor_title_title_text);

		// stylable
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.jaldedor_title);

		// Attributes are read by position, so indices 0-5 must follow the order of
		// R.styleable.jaldedor_title: background, back, right, right2, title text, title colour.
		bgColor = array.getResourceId(0, -1);
		backBtnSrc = array
				.getResourceId(1, -1);
		rightBtnSrc = array
				.getResourceId(2, -1);
		rightBtn2Src = array.getResourceId(
				3, -1);
		titleText = array.getResourceId(4, -1);
		titleColor = array.getResourceId(5, -1);

		if (bgColor != -1) {
			rootView.setBackgroundResource(bgColor);
		} else {
			// Without a background attribute, the bar falls back to the platform holo_red_light
			// colour.
			rootView.setBackgroundResource(android.R.color.holo_red_light);
		}
		// If this attribute is missing, the back image is left as the layout defines it and gets
		// no click handler.
		if (backBtnSrc != -1) {
			backImageView.setImageResource(backBtnSrc);
			backImageView.setVisibility(View.VISIBLE);
			backImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (titleClickListener != null) {
						titleClickListener.onLeftClicked();
					}
				}
			});
		}
		if (rightBtnSrc != -1) {
			rightImageView.setImageResource(rightBtnSrc);
			rightImageView.setVisibility(View.VISIBLE);
			rightImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (titleClickListener != null) {
						titleClickListener.onRightClicked();
					}
				}
			});
		}
		
		if (rightBtn2Src != -1) {
			rightImageView2.setImageResource(rightBtn2Src);
			rightImageView2.setVisibility(View.VISIBLE);
			rightImageView2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (titleClickListener != null) {
						// Unlike the other two callbacks, this one receives the title bar itself
						// and the image view that was tapped.
						titleClickListener.onRight2Clicked(JaldeDorTitle.this,v);
					}
				}
			});
		}
		
		if (titleText != -1) {
			titleTextView.setText(titleText);
			titleTextView.setVisibility(View.VISIBLE);
		}
		if (titleColor != -1) {
			// titleColor holds a colour resource id, so it is resolved to an actual colour value
			// before it is applied.
			titleTextView.setTextColor(getResources().getColor(titleColor));
		}
		// The TypedArray is recycled only after the last attribute read and must not be touched
		// afterwards.
		array.recycle();
	}

	/**
	 * 设置标题左右点击监听
	 * 
	 * @param clickListener
	 */
	public void setOnTitleClickListener(TitleClickListener clickListener) {
		this.titleClickListener = clickListener;
	}

	/**
	 * Both title setters force the text visible, because it is only shown in the constructor when
	 * a title attribute was given.
	 */
	public void setTitleText(int resId) {
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(resId);
	}

	public void setTitleText(String text) {
		titleTextView.setVisibility(View.VISIBLE);
		titleTextView.setText(text);
	}
	
	public void setTitleImageResource(int resId){
		titleTextView.setVisibility(View.GONE);
	}

	/**
	 * This applies a plain colour value and replaces the resource background set in the
	 * constructor.
	 */
	public void setTitleBackgroundColor(int color) {
		rootView.setBackgroundColor(color);
	}

	/**
	 * This setter and the two visibility setters below do nothing when their image attribute was
	 * absent, so a right button missing from the XML cannot be enabled or shown later.
	 */
	public void setnRightClickable(boolean value) {
		if (rightBtnSrc != -1) {
			rightImageView.setClickable(value);
		}
	}

	public void setRightVisibility(int value) {
		if (rightBtnSrc != -1) {
			rightImageView.setVisibility(value);
		}
	}
	
	public void setRight2Visibility(int value) {
		if (rightBtn2Src != -1) {
			rightImageView2.setVisibility(value);
		}
	}
	
	/**
	 * Unlike the other right-image setters, this one applies even when no right image attribute
	 * was given.
	 */
	public void setRightImageViewBackgroundResource(int resid){
		rightImageView.setBackgroundResource(resid);
	}
}
