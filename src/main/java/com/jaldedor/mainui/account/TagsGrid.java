/*
 * Lays out tags in left- or right-aligned rows that wrap, each tag being a TagsItem with a text
 * label and a mark icon. onMeasure measures every child, stores the widths in mChildWidthList in
 * child order and sizes the height from the row count. onLayout then asks measurePositionForIndex
 * for each child's top-left corner using those stored widths, so layout depends on a measure pass
 * over the same children. The mode read from XML attributes decides when a tag is added whether
 * its mark icon shows and whether it gets this grid as click listener, and onClick forwards clicks
 * to the delete, add or item listener. A max count other than -1 blocks further adds.
 */
package com.jaldedor.mainui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldedor.R;
import com.jaldedor.main.JaldeDorApplication;

import java.util.ArrayList;
import java.util.List;

public class TagsGrid extends ViewGroup implements View.OnClickListener{
    public static final String TAG = TagsGrid.class.getName();
    // 竖向布局对齐方式
    public static final int ALIGN_LEFT = 0; // 左边对齐
    public static final int ALIGN_RIGHT = 1; // 右边对齐

    // Item模式：
    public static final int NORMAL_MODE = 0; // 普通模式，不带删除标记
    public static final int DELETE_MODE = 1; // 带删除标记模式
    public static final int CLICKABLE_MODE = 2; // 单击模式

    private int mMode; // 布局模式
    /**
     * -1 means no limit; otherwise addItem refuses a new tag once the child count equals this
     * value.
     */
    private int mMaxItemsCount = -1;// TagsGrid中，最多显示的Tag个数
    private int mHeightSpace; // Item高度之间
    private int mWidthSpace; // Item宽度之间间隔
    /**
     * Column width for equal-width mode: width minus padding and (mColumns - 1) gaps, divided by
     * mColumns, e.g. (330 - 2*15) / 3 = 100 with no padding. It is recomputed in onMeasure and
     * onLayout.
     */
    private int mItemWidth; // item的宽度
    private int mItemHeight; // Item项目的高度
    private int mColumns; // 列数
    private int mAlignMode; // 项目对齐方式 0:左对齐，1：右对齐
    //是否采用等宽模式
    private boolean mEqualWidth = false;
    // 每个Item的宽度
    private List<Integer> mChildWidthList = new ArrayList<Integer>();
    private OnAddListener mOnAddListener; // 添加项目监听
    private OnDeleteListener mOnDeleteListener; // 删除项目监听
    private OnTagsItemClickListener mOnItemClickListener; // 单击项目监听
    private Drawable mItemBackgroundDrawable; // ItemView背景
    /**
     * Resource that each new TagsItem applies in init, and that a tag gets back when it is enabled
     * again.
     */
    private int mItemBackgroundDrawableRes = 0; // ItemView背景
    private int mItemTextColor; // Item文字颜色
    private int mItemLRPadding; // Item左右padding值
    private Context mContext;

    public TagsGrid(Context context) {
        this(context, null);
    }

    public TagsGrid(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // Attributes are read by position within the TagsGrid styleable: mode, alignment, max
        // count, columns, background, text color and side padding, each with the default shown.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TagsGrid, defStyle, 0);
        mMode = typedArray.getInteger(0, NORMAL_MODE);
        mAlignMode = typedArray.getInteger(1, ALIGN_LEFT);
        mMaxItemsCount = typedArray.getInteger(2, -1);
        mColumns = typedArray.getInteger(3, 3);
        mItemBackgroundDrawableRes = typedArray.getResourceId(4, R.drawable.oval_border_basic);
        mItemTextColor = typedArray.getColor(5, Color.WHITE);
        mItemLRPadding = typedArray.getDimensionPixelSize(6, 0);
        typedArray.recycle();
        init();
    }

    private void init() {
        // Row height and gaps come from dimension resources, not attributes, and the same spacing
        // dimension is used for horizontal and vertical gaps.
        mItemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.personal_info_tag_item_height);
        mWidthSpace = getContext().getResources().getDimensionPixelSize(R.dimen.personal_info_tag_item_space);
        mHeightSpace = getContext().getResources().getDimensionPixelSize(R.dimen.personal_info_tag_item_space);
        mItemBackgroundDrawable = mContext.getResources().getDrawable(mItemBackgroundDrawableRes);
    }

    /**
     * 添加项目
     *
     * @param item 需要添加到项目
     */
    public void addItem(TagsItem item) {
        addItem(item, true);
    }

    /**
     * In NORMAL_MODE no listener is attached here, so clicks reach onClick only after
     * setEnabled(true). In DELETE_MODE the grid always listens. In CLICKABLE_MODE
     * setEnabled(clickable) attaches or removes the listener and sets the background.
     */
    public void addItem(TagsItem item, boolean clickable) {
        if (item != null) {

            // The count includes an invisible placeholder from addTempTagAtLast, so a placeholder
            // uses up one slot.
            if (mMaxItemsCount != -1 && getChildCount() == mMaxItemsCount) {//不能添加
                Log.d(TAG, "已达最大个数");
                Toast.makeText(mContext, JaldeDorApplication.getContext().getResources().getString(R.string.string_overfivetags), Toast.LENGTH_SHORT).show();
                return;
            }
            // 如果是普通模式，不显示删除标记
            if (mMode == NORMAL_MODE) {
                item.setMarkIconVisibility(View.GONE);
            } else if (mMode == DELETE_MODE) { // 如果是具有删除模式，显示删除标记，注册删除事件
                item.setOnClickListener(this);
                item.setMarkIconVisibility(View.VISIBLE);
            } else if (mMode == CLICKABLE_MODE) {
                // TagsItem.setEnabled(false) removes the click listener and applies the disabled
                // background, so filtered tags cannot be clicked.
                item.setEnabled(clickable);
                item.setMarkIcon(R.drawable.tag_add_icon);
                item.setMarkIconVisibility(View.VISIBLE);
            }
            addView(item);
        }
    }

    /**
     * Matches by displayed text and changes every tag with equal text, not only the first one.
     */
    public void setEnabled(String text, boolean enable) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof TagsItem) {
                TagsItem item = (TagsItem) view;
                if (item.getText().equals(text)) {
                    item.setEnabled(enable);
                }
            }

        }
    }

    /**
     * Matches by equals and stops at the first match; a matching view that is not a TagsItem is
     * left unchanged.
     */
    public void setEnabled(View v, boolean enable) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);

            if (view.equals(v)) {
                if (view instanceof TagsItem) {
                    TagsItem item = (TagsItem) view;
                    item.setEnabled(enable);
                }
                break;
            }
        }
    }

    //修改所有tag背景
    public void setItemBackground(int drawableRes) {
        // The resource is stored, so tags added later and tags enabled again also use the new
        // background.
        mItemBackgroundDrawableRes = drawableRes;
        int itemCount = getChildCount();
        for (int i = 0; i < itemCount; i++) {
            if (getChildAt(i) instanceof TagsItem) {
                ((TagsItem) getChildAt(i)).setItemBackground(mItemBackgroundDrawableRes);
            }
        }
    }

    /**
     * 修改子背景
     */
    public void setItemBackground(Drawable drawable) {
        int itemCount = TagsGrid.this.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            if (TagsGrid.this.getChildAt(i) instanceof TagsItem) {
                TagsItem item = (TagsItem) TagsGrid.this.getChildAt(i);
                item.setItemBackground(drawable);
            }
        }
    }

    /***
     * 移除项目
     */
    public void removeItem(View item) {
        this.removeView(item);
    }

    /**
     * Any value other than ALIGN_LEFT or ALIGN_RIGHT falls back to left alignment. It applies at
     * the next layout, because no relayout is requested here.
     */
    public void setAlignMode(int align) {
        switch (align) {
            case 0:
            case 1:
                break;
            default:
                align = 0;
        }
        mAlignMode = align;
    }

    //清空子View
    public void clear() {
        this.removeAllViews();
    }


    /**
     * 添加项目，使用默认项目显示布局
     *
     * @param tagStr 标签文字
     */
    public void addTag(String tagStr) {
        TagsItem item = new TagsItem(getContext(), tagStr);
        addItem(item);
    }

    /***
     * 添加项目
     * @param itemText 项目的文字内容
     * @param filters 不能添加的项目
     */
    public void addTag(String itemText, String... filters) {
        // A tag whose text equals any filter is added disabled; with null filters every tag is
        // clickable.
        boolean clickable = true;
        if (filters != null) {
            for (String filterText : filters) {
                if (itemText.equals(filterText)) {
                    clickable = false;
                    break;
                }
            }
        }
        addTag(itemText, clickable);
    }

    public void addTag(String tagStr, boolean clickable) {
        TagsItem item = new TagsItem(getContext(), tagStr);
        addItem(item, clickable);
    }

    /**
     * 在当前最后位置添加一个不可见的占位view
     */
    public void addTempTagAtLast() {
        // The placeholder is invisible but is still measured and placed, so it reserves space at
        // the end of the rows.
        TagsItem item = new TagsItem(getContext(), "temp");
        item.setVisibility(View.INVISIBLE);
        addItem(item);
    }

    public void removeTempTag() {
        int childCount = getChildCount();
        if (childCount > 0) {
            // Walks backwards so removals do not shift indexes still to be visited. Every tag
            // whose text is temp is removed, including a real tag with that text.
            for (int i = childCount - 1; i >= 0; i--) {
                TagsItem tag = ((TagsItem) getChildAt(i));
                if (tag != null && tag.getText().equals("temp")) {
                    removeView(tag);
                }
            }
        }
    }

    /***
     * 移除最后一个项目
     */
    public void removeLastTag() {
        int childCount = getChildCount();
        if (childCount > 0) {
            this.removeViewAt(childCount - 1);
        }
    }

    public View getLastItem() {
        int count = getChildCount();
        if (count > 0) {
            return this.getChildAt(count - 1);
        }
        return null;
    }

    /***
     * 获取项目个数
     *
     * @return count 项目个数
     */
    public int getItemCount() {
        return getChildCount();
    }

    /**
     * Joins the texts with commas in child order, e.g. A, B and C give A,B,C, and an empty grid
     * gives an empty string. A placeholder present at the time appears as temp.
     */
    public String getTags() {
        StringBuilder tag = new StringBuilder();
        int ccount = getChildCount();
        for (int i = 0; i < ccount; i++) {
            TagsItem item = (TagsItem) getChildAt(i);
            tag.append(item.getText());
            if (i < ccount - 1) {
                tag.append(",");
            }
        }
        return tag.toString();
    }

    /**
     * 是否达到最大个数
     */
    public boolean isAchieveMaxCount() {
        if (mMaxItemsCount != -1 && getChildCount() == mMaxItemsCount) {//不能添加
            return true;
        }
        return false;
    }

    /**
     * 计算Item放置的位置
     */
    private Point measurePositionForIndex(int index) {
        Point point = null;

        int width = getWidth();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int verticalPaddingTop = getPaddingTop();
        int verticalPaddingBottom = getPaddingBottom();


        int rowNo = 0;
        int total = 0;
        int lastRowEndIndex = 0;

        if (mChildWidthList != null) {
            for (int i = 0; i < mChildWidthList.size(); i++) {
                // 如果达到宽度
                total += mChildWidthList.get(i);
                // A row is full when the widths, both paddings and one gap per tag after the row's
                // first reach the width, and the tag that crosses it starts the next row.
                if ((total + paddingLeft + paddingRight + (i - lastRowEndIndex) * mWidthSpace) >= width) {
                    total = mChildWidthList.get(i);
                    rowNo++;
                    lastRowEndIndex = i;
                }

                if (index == i) {
                    if (index == i) {//开始处理项目
                        switch (mAlignMode) {
                            case ALIGN_LEFT:
                                // Subtracting this tag's width leaves the width of the tags before
                                // it in the row. A tag wider than the whole grid is moved down one
                                // more row on its own.
                                total -= mChildWidthList.get(i);
                                if (total + mChildWidthList.get(i) > width) {
                                    rowNo++;
                                    total = 0;
                                    lastRowEndIndex = i;
                                }
                                point = new Point((i - lastRowEndIndex) * mWidthSpace + total + paddingLeft, rowNo * mItemHeight + rowNo * mHeightSpace + verticalPaddingTop);
                                break;
                            case ALIGN_RIGHT:
                                // Adds the following tags while they fit in the same row, so that
                                // this tag and its followers end flush with the right padding.
                                int startLocation = i, endLocation = i;
                                int tempWidth = mChildWidthList.get(i);
                                //向右依次获取，是否超过最大宽度
                                for (int j = i + 1; j < mChildWidthList.size(); j++) {
                                    total = total + mChildWidthList.get(j);
                                    if ((total + paddingLeft + paddingRight + (j - lastRowEndIndex) * mWidthSpace) >= width) {
                                        total = total - mChildWidthList.get(j);
                                        break;
                                    }
                                    tempWidth += mChildWidthList.get(j);
                                    endLocation++;
                                }
                                point = new Point(width - (tempWidth + (endLocation - startLocation) * mWidthSpace + paddingRight), rowNo * mItemHeight + rowNo * mHeightSpace + verticalPaddingTop);
                                break;
                        }
                    }
                    break;
                }

            }
        }
        return point;

    }

    /***
     * 获取总共有多少行
     */
    private int getRowCountWithGivenWidth(int width) {
        // Same wrap test as the position pass; the final increment turns the last row index into a
        // count, so no children still gives one row.
        int rowNo = 0;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int total = 0;
        int lastRowEndIndex = 0;
        if (mChildWidthList != null) {
            for (int i = 0; i < mChildWidthList.size(); i++) {
                // 如果达到宽度
                total += mChildWidthList.get(i);
                if ((total + paddingLeft + paddingRight + (i - lastRowEndIndex) * mWidthSpace) >= width) {
                    total = mChildWidthList.get(i);
                    rowNo++;
                    lastRowEndIndex = i;
                }
            }
        }
        rowNo++;
        return rowNo;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each child's width comes from the list filled by the latest onMeasure, so layout expects
        // that list to hold one entry per current child.
        mItemWidth = (getWidth() - (mColumns - 1) * mWidthSpace - getPaddingLeft() - getPaddingRight()) / mColumns;
        for (int i = 0; i < getChildCount(); i++) {
            Point point = measurePositionForIndex(i);
            int width;
            if (mEqualWidth) {
                width = mItemWidth;
            } else {
                width = mChildWidthList.get(i);
            }
            View childView = getChildAt(i);
            childView.layout(point.x, point.y, point.x + width, point.y + mItemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width is taken from the spec size whatever its mode, so the grid takes the full offered
        // width even as wrap_content.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = (width - (mColumns - 1) * mWidthSpace - getPaddingLeft() - getPaddingRight()) / mColumns;

        int count = getChildCount();
        mChildWidthList.clear();

        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            LayoutParams lp = childView.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
                childView.setLayoutParams(lp);
            }

            // 是否采用等宽模式
            int defaultWidth = 0;
            // Without equal width the parent spec is unspecified, so wrap_content children take
            // their natural width; a fixed lp.width becomes exact in either mode.
            int mWidthMode = MeasureSpec.UNSPECIFIED;
            if (mEqualWidth) {
                defaultWidth = mItemWidth;
                mWidthMode = MeasureSpec.EXACTLY;
            }

            int childWidthSpec = MeasureSpec.makeMeasureSpec(defaultWidth, mWidthMode);
            childWidthSpec = getChildMeasureSpec(childWidthSpec, 0, lp.width);
            // Height is measured unconstrained, but layout always gives each child mItemHeight
            // whatever its measured height.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            childHeightSpec = getChildMeasureSpec(childHeightSpec, 0, lp.height);

            childView.measure(childWidthSpec, childHeightSpec);
            Integer measuredWidth = childView.getMeasuredWidth();
            mChildWidthList.add(measuredWidth);
        }

        int rowNo = getRowCountWithGivenWidth(width);
        int resultHeight;
        // Rows plus the gaps between them, e.g. 2 rows of height 40 with spacing 10 and no padding
        // give 2*40 + 1*10 = 90.
        resultHeight = rowNo * mItemHeight + (rowNo - 1) * mHeightSpace + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resultHeight);
    }

    /**
     * 设置删除监听器
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        mOnDeleteListener = listener;
    }

    /**
     * 设置添加监听器
     */
    public void setOnAddListener(OnAddListener listener) {
        this.mOnAddListener = listener;
    }

    /**
     * 设置项目点击事件监听器
     */
    public void setOnTagItemClickListener(OnTagsItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 移除监听器接口
     */
    public interface OnDeleteListener {
        void clickDelete(View v);
    }

    /**
     * 添加监听接口
     */
    public interface OnAddListener {
        void clickAdd(View v);
    }

    /***
     * 项目点击事件
     */
    public interface OnTagsItemClickListener {
        void onTagItemClick(View parent, View v, int position, String text);
    }

    @Override
    public void onClick(View v) {
        // This grid is attached as listener only to TagsItem views, by addItem in DELETE_MODE and
        // by TagsItem.setEnabled(true). The mode picks the delete or add callback, and the
        // item-click listener is called after it in any mode with the child's current index.
        TagsItem item = (TagsItem) v;
        if (item != null) {
            if (mMode == DELETE_MODE) {
                if (mOnDeleteListener != null) {
                    mOnDeleteListener.clickDelete(v);
                }
            }
            if (mMode == CLICKABLE_MODE && mOnAddListener != null) {
                mOnAddListener.clickAdd(v);
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onTagItemClick(this, v,
                        indexOfChild(v), item.getText());
            }
        }
    }

    /**
     * Non-static, so each tag reads the grid's current background resource, text color and side
     * padding when it is built.
     */
    public class TagsItem extends LinearLayout {

        // Layout:
        private View mRootView; // 根布局
        private TextView mTvTag; // 项目标签名
        private ImageView mIvMarkIcon; // 标记图标
        private String mTagText; // 标签名内容

        public TagsItem(Context context, String tagName) {
            super(context);
            mTagText = tagName;
            init();
        }

        private void init() {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with this item as root, so mRootView is the item itself and a background
            // set on it covers the whole tag.
            mRootView = inflater.inflate(R.layout.account_user_personal_info_tags_item, this);
            mTvTag = (TextView) findViewById(R.id.tv_id_tag_item_tag_text);
            mIvMarkIcon = (ImageView) findViewById(R.id.iv_id_tag_item_delete_mark);
            if (mTvTag != null) {
                mTvTag.setText(mTagText);
            }
            setItemBackground(mItemBackgroundDrawableRes);
            setItemTextColor(mItemTextColor);
            setPaddingLeftRight(mItemLRPadding);
        }

        /**
         * Hides View.setEnabled without calling super, so the view's own enabled state is not
         * changed. Enabling attaches the grid as click listener and restores the grid's current
         * background resource, and disabling removes the listener and applies the disabled
         * background.
         */
        public void setEnabled(boolean enabled) {
            if (enabled) {
                this.setOnClickListener(TagsGrid.this);
                setItemBackground(mItemBackgroundDrawableRes);
            } else {
                this.setOnClickListener(null);
                mRootView.setBackgroundResource(R.drawable.tag_disable_bg);
            }
        }

        public void setPaddingLeftRight(int lrPadding) {
            setPadding(lrPadding, 0, lrPadding, 0);
        }

        public void setItemTextColor(int color) {
            if (mTvTag != null) {
                mTvTag.setTextColor(color);
            }
        }

        public void setItemBackground(int resId) {
            if (mRootView != null) {
                mRootView.setBackgroundResource(resId);
            }
        }

        @SuppressLint("NewApi")
        public void setItemBackground(Drawable background) {
            if (mRootView != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// API 16及以上
                    mRootView.setBackground(background);
                } else {// API 16以下
                    mRootView.setBackgroundDrawable(background);
                }
            }
        }

        public void setText(String item) {
            if (mTvTag != null) {
                mTvTag.setText(item);
            }
        }

        /**
         * Reads the label back from the TextView, so it reflects setText rather than the
         * constructor argument.
         */
        public String getText() {
            return mTvTag != null ? mTvTag.getText().toString() : null;
        }

        /***
         * 设置标记是否可见
         */
        public void setMarkIconVisibility(int visibility) {
            if (mIvMarkIcon != null) {
                mIvMarkIcon.setVisibility(visibility);
            }
        }

        /**
         * 设置标记图片
         */
        public void setMarkIcon(int resId) {
            if (mIvMarkIcon != null) {
                mIvMarkIcon.setImageResource(resId);
            }
        }

        /***
         * 是否是编辑模式
         */
        public boolean isDeleteMode() {
            // True whenever the mark icon is visible, which addItem sets up in both DELETE_MODE
            // and CLICKABLE_MODE.
            int visibility = this.mIvMarkIcon.getVisibility();
            return visibility == View.VISIBLE ? true : false;
        }
    }
}
