/*
 * Lays out adapter-supplied views in a fixed number of equal-width columns, with each row as tall
 * as its tallest item, inside a plain ViewGroup without scrolling or view recycling. setAdapter
 * creates one child per item and re-registers a data observer that rebuilds every child on change.
 * onMeasure sizes the children and records each row's height in mLineHeights, and onLayout relies
 * on that list to place them, so layout must follow a measure pass. Taps are reported with the
 * child's index, which matches the adapter position because children are added in order.
 */
package com.jaldedor.mainui.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.jaldedor.R;

import java.util.ArrayList;
import java.util.List;

public class HealthInfoGrid extends ViewGroup implements OnClickListener {
    public static final int AUTO_FIT = -1;

    public interface OnItemClickListener {
        public void onItemClick(View parent, View v, int position, int id);
    }

    private int mItemWidth;
    private int mItemHeight;

    // 缺省的列数为4列
    private int mNumColumns = AUTO_FIT;
    // 设置横向的间距
    private int mHorizontalSpacing = 0;
    // 设置纵向的间距
    private int mVerticalSpacing = 0;

    //存放行高，用于帮助布局
    private List<Integer> mLineHeights = new ArrayList<Integer>();

    private ListAdapter mAdapter;

    private AdapterDataSetObserver mDataSetObserver;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Rebuilding through setAdapter on every change discards all children and recreates them from
     * the adapter.
     */
    class AdapterDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            setAdapter(mAdapter);
            requestLayout();
        }
    }

    public HealthInfoGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Styleable index 0 gives the column count (default 4), index 1 the horizontal spacing and
        // index 2 the vertical spacing, both defaulting to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HealthInfoGrid, defStyle, 0);
        mHorizontalSpacing = (int)a.getDimension(1, 0);
        mVerticalSpacing = (int)a.getDimension(2, 0);
        mNumColumns = a.getInt(0, 4);
        a.recycle();
    }

    public HealthInfoGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthInfoGrid(Context context) {
        this(context, null);
    }

    /**
     * The new adapter must be non-null, since it is dereferenced without a check when the observer
     * is registered.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null && mDataSetObserver != null)
            mAdapter.unregisterDataSetObserver(mDataSetObserver);

        removeAllViews();

        mAdapter = adapter;

        mDataSetObserver = new AdapterDataSetObserver();

        mAdapter.registerDataSetObserver(mDataSetObserver);

        for (int i = 0; i < mAdapter.getCount(); i++) {
            // No convertView is passed, so the adapter builds a new view for every item.
            View v = mAdapter.getView(i, null, this);
            v.setOnClickListener(this);
            addView(v);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * Example with 4 columns, item width 94 and horizontal spacing 8: index 5 is column 1, row 1,
     * giving x = 94 + 8 + left padding and y = vertical spacing + height of row 0 + top padding.
     */
    private Point measurePositionForIndex(int index) {
        int column = index % mNumColumns;
        int row = index / mNumColumns;
        int height = 0;
        for (int i = 0; i < row; i++) {
            if (mLineHeights != null && mLineHeights.size()>0) {
                height += mLineHeights.get(i);
            }

        }
        Point point = new Point(column * mItemWidth + column * mHorizontalSpacing + this.getPaddingLeft(),
                                       row * mVerticalSpacing + height + this.getPaddingTop());
        return point;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 求得平均的宽度
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (mNumColumns - 1) * mHorizontalSpacing)
                                 / mNumColumns;

        for (int i = 0; i < getChildCount(); i++) {
            Point localPoint = measurePositionForIndex(i);
            //获得行
            int line = i / mNumColumns;
            // Each child gets its row's full height, so shorter items are stretched to the tallest
            // one in the row.
            int lineHeight = mLineHeights.get(line);
            getChildAt(i).layout(localPoint.x, localPoint.y, localPoint.x + mItemWidth, localPoint.y
                    + lineHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        float itemWidth = ((float) widthSize - this.getPaddingLeft() - this.getPaddingRight() - (mNumColumns - 1)
                            * mHorizontalSpacing)
                            / mNumColumns;
        float ourHeightSize = this.getPaddingTop() + this.getPaddingBottom();
        int childCount = getChildCount();
        int lineCount = childCount / mNumColumns;
        int remainder = childCount % mNumColumns;
        if (remainder != 0) {
            lineCount++;
        }

        int lineHeight = 0;// 记录行高
        mLineHeights.clear();

        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            LayoutParams p = child.getLayoutParams();
            if (p == null) {
                p = generateDefaultLayoutParams();
                child.setLayoutParams(p);
            }
            // Height is unconstrained so each child reports its natural height. Width follows the
            // column width: exact for MATCH_PARENT, at most that width for WRAP_CONTENT or default
            // params.
            int childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                                                       0, p.height);
            int childWidthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec((int)itemWidth, MeasureSpec.EXACTLY),
                                                      0, p.width);
            child.measure(childWidthSpec, childHeightSpec);
            int measuredHeight = child.getMeasuredHeight();
            if (lineHeight < measuredHeight) {
                lineHeight = measuredHeight;
            }

            // 每行的，最后一个item，
            int line = index / mNumColumns;
            int lineremainder = index % mNumColumns;

            /*
             * 下面这个if分支是记录每行的高度值，其逻辑功能是：① 每行的最后一个条目 ② 最后一行的最后一个item
             * 用于帮助进行layout设定
             */
            if (lineremainder == (mNumColumns - 1) || (line == (lineCount - 1) && index == (childCount - 1))) {
                ourHeightSize += lineHeight;
                mItemHeight = lineHeight;
                mLineHeights.add(lineHeight);
                lineHeight = 0;
            }
        }

        // 计算纵向的间距总共有多少个
        int space = ((lineCount) - 1);
        space = space < 0 ? 0 : space;

        // Height is padding plus all row heights plus one vertical spacing between each pair of
        // rows; the width is taken from the spec as given.
        setMeasuredDimension(widthSize, (int)(ourHeightSize + mVerticalSpacing * space));
    }

    @Override
    public void onClick(View v) {

        // The index of the child equals the adapter position used to create it.
        int position = indexOfChild(v);
        int id = v.getId();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(this, v, position, id);
        }
    }

}
