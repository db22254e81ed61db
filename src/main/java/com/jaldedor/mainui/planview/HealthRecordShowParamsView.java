/*
 * Lays out text children in a two-column grid that fills left then right, row by row. onMeasure
 * sets each column to half the inner width, widens a column to fit its widest child, and takes the
 * row height from the measured children. onLayout places each child with those widths and that
 * height, so it relies on a measure pass having run first. clear and addItem replace the contents,
 * and the constructors start it with placeholder entries.
 */
package com.jaldedor.mainui.planview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldedor.R;

/**
 * 健康计划详情执行记录显示参数列表控件，目前支持最多两列显示
 */
public class HealthRecordShowParamsView extends ViewGroup {

    private int mItemHeight;
    private int mItemWidth;

    private int mVerticalPadding = 0;
    private int mColumnPadding = 0;

    /**
     * Column widths for the left and right columns, recomputed on every measure pass.
     */
    private int[] mColumnWidthList = new int[2];

    public HealthRecordShowParamsView(Context context) {
        super(context);
        initView();
    }

    public HealthRecordShowParamsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthRecordShowParamsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HealthRecordShowParamsView, defStyle, 0);
        // Attribute index 0 gives the vertical gap between rows and index 1 the gap between
        // columns; both default to 0.
        mVerticalPadding = (int) typedArray.getDimension(0, 0);
        mColumnPadding = (int) typedArray.getDimension(1, 0);
        typedArray.recycle();
        initView();
    }

    private void initView() {

        // Adds five placeholder entries that stay until clear() is called.
        for (int i = 0; i < 5; i++) {

            TextView paramItem = new TextView(getContext());
            paramItem.setLines(1);
            paramItem.setTextColor(Color.parseColor("#AAAAAA"));
            paramItem.setText("目标: 100步");
            addView(paramItem);
        }
    }

    public void clear() {
        removeAllViews();
    }

    public void addItem(String itemStr) {

        TextView paramItem = new TextView(getContext());
        paramItem.setLines(1);
        paramItem.setTextColor(getContext().getResources().getColor(R.color.color_text_gray));
        paramItem.setText(itemStr);
        // TextView.setTextSize(float) takes scaled pixels, so entries follow the user's font
        // scale.
        paramItem.setTextSize(13);
        addView(paramItem);
    }


    /**
     * Computes the top-left position of the child at the given index in the two-column grid.
     */
    private Point measurePositionForIndex(int index) {
        // For example, index 3 is column 1 and row 1, so x = paddingLeft + left column width +
        // column gap and y = paddingTop + item height + vertical gap.
        int columnIndex = index % 2;
        int rowIndex = index / 2;
        int offsetWidth = columnIndex == 0 ? 0 : mColumnWidthList[0];
        Point point = new Point(
                getPaddingLeft() + offsetWidth + mColumnPadding * columnIndex,
                mItemHeight * rowIndex + rowIndex * mVerticalPadding + getPaddingTop());

        return point;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        for (int i = 0; i < getChildCount(); i++) {

            Point localPoint = measurePositionForIndex(i);
            // Each child takes its column's width and the shared row height.
            int width = mColumnWidthList[i % 2];
            View childView = getChildAt(i);
            childView.layout(localPoint.x, localPoint.y,
                    localPoint.x + width, localPoint.y + mItemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec size whatever its mode, and becomes the measured width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeightSize;
        int avaliableChildWidth = (width - getPaddingLeft() - getPaddingRight()) / 2;

        mColumnWidthList[0] = avaliableChildWidth;
        mColumnWidthList[1] = avaliableChildWidth;

        int count = getChildCount();
        // The row count is the child count divided by two, rounded up; for example, 5 children
        // give 3 rows.
        int maxViewCount = count / 2;
        int otherCount = count % 2;
        if (otherCount != 0) {
            maxViewCount += 1;
        }

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            LayoutParams p = child.getLayoutParams();
            if (p == null) {
                p = generateDefaultLayoutParams();
                child.setLayoutParams(p);
            }
            // Children are measured with no size limit, so their natural width decides whether a
            // column widens.
            int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, p.height);
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, p.width);
            child.measure(childWidthSpec, childHeightSpec);
            // Overwritten for each child, so every row uses the last child's measured height.
            mItemHeight = child.getMeasuredHeight();
            int childWidth = child.getMeasuredWidth();
            // a column widens to fit its widest child
            if (i % 2 == 0) {
                if (childWidth > mColumnWidthList[0]) {
                    mColumnWidthList[0] = childWidth;
                }
            } else if (i % 2 == 1) {
                if (childWidth > mColumnWidthList[1]) {
                    mColumnWidthList[1] = childWidth;
                }
            }

        }
        // For example, 3 rows of height 40 with a gap of 10 and no padding give 3*40 + 2*10 = 140.
        maxHeightSize = mItemHeight * maxViewCount + (maxViewCount - 1) * mVerticalPadding
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, maxHeightSize);
    }
}
