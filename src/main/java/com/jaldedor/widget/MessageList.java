/*
 * ListView subclass in which each row can slide left to reveal a swipe area, whose width is
 * measured from a child tagged with the message_swipe_view string. onInterceptTouchEvent records
 * the down point and the row under it, moving the previous row into mPreItemView. onTouchEvent
 * decides the direction once per gesture and drags the row with scrollTo. On release it opens or
 * closes the row through MoveHandler. MoveHandler moves scrollX toward its target every
 * mDurationStep milliseconds. When it finishes, it updates the open state, and if the close began
 * from a tap in the swipe area it calls the listener chosen by mHiddenType.
 */
package com.jaldedor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.norterio.utils.DeviceInfoUtil;
import com.jaldedor.R;

public class MessageList extends JaldeDorBaseList
{

	/**
	 * Becomes true when an open animation finishes and false when a close animation finishes.
	 * While it is true, performItemClick swallows row clicks.
	 */
	private boolean mSwipeViewIsShow;
	/**
	 * Direction of the current gesture. It is null until judgeScrollDirection decides, and each
	 * ACTION_DOWN resets it to null.
	 */
	private Boolean mIsHorizontal;
	// Item操作菜单宽度
	private int mSwipeViewWidth = 300;
	private float mFirstX;
	private float mFirstY;
	private View mCurrentItemView;
	private View mPreItemView;
	/**
	 * Changes as soon as an open or close animation starts, whereas mSwipeViewIsShow changes only
	 * when the animation ends.
	 */
	private boolean mIsShown;

	/**
	 * Animation length in milliseconds. With a 10 ms step, each frame moves one tenth of the
	 * distance.
	 */
	private final int mDuration = 100;
	private final int mDurationStep = 10;
	private OnItemDeleteListener mDeleteListener;
	private onItemRefuseListener mRefuseListener;
	private int mSwipePosiion;

	// 0 :删除;1:拒绝
	public int mHiddenType;

	// 返回当前滑动view，右边按钮的点击事件处理
	private SwipeListAdapter.OnSwipeClickListener mOnDeleteClickListener = new SwipeListAdapter.OnSwipeClickListener()
	{
		// The adapter calls this when a swipe-area button is tapped. The id becomes mHiddenType
		// and the row is closed; the listener fires only after the close animation ends.
		@Override
		public void onSwipeAreaClick(View parentView, View v, int position, int id)
		{
			mHiddenType = id;
			swipeAreaHidden(parentView, position);
		}
	};

	/**
	 * Marks that the pending close began from the swipe area, so animatioOver notifies a listener.
	 * It is cleared after every animation.
	 */
	private boolean mIsSwipeHidden = false;

	public MessageList(Context context)
	{
		super(context);
		initMember();
	}

	private void initMember()
	{
		mSwipeViewWidth = DeviceInfoUtil.dip2px(getContext(), 0);
	}

	public MessageList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initMember();
	}

	public MessageList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initMember();
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		// Only a SwipeListAdapter receives the swipe-area click listener. Other adapters still
		// work but can never trigger delete or refuse.
		if (adapter instanceof SwipeListAdapter)
		{
			SwipeListAdapter contentListadapter = (SwipeListAdapter) adapter;
			contentListadapter.setSwipeClickListener(mOnDeleteClickListener);
		}
		super.setAdapter(adapter);
	}

	@Override
	public boolean performItemClick(View view, int position, long id)
	{
		// 如果有item的侧滑菜单处于打开状态，则不响应点击事件
		if (mSwipeViewIsShow)
		{
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	/**
	 * 触摸事件顺序:dispatchTouchEvent->onInterceptTouchEvent->onTouchEvent;滑动事件类似
	 * 
	 * @see android.widget.AbsListView#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		float lastX = ev.getX();
		float lastY = ev.getY();

		switch (ev.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				mIsHorizontal = null;
				mFirstX = lastX;
				mFirstY = lastY;
				int motionPosition = this.pointToPosition((int) mFirstX, (int) mFirstY);

				if (motionPosition >= 0)
				{
					// getChildAt counts only visible children, so the child index is the adapter
					// position minus the first visible position.
					View currentItemView = getChildAt(motionPosition - getFirstVisiblePosition());
					View swipeView = currentItemView.findViewWithTag(getContext().getResources().getString(R.string.message_swipe_view));
					if (swipeView != null)
					{
						// The width is taken from the measured width of the tagged view. Rows
						// without that view keep the width that was set before.
						mSwipeViewWidth = swipeView.getMeasuredWidth();
					}

					// Moving the current row into mPreItemView lets the release handlers tell
					// whether the gesture touched the row that is already open.
					mPreItemView = mCurrentItemView;
					mCurrentItemView = currentItemView;
				}
				else
				{
					// 无效的View
					mCurrentItemView = null;
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				// 斜向滑动时拦截事件
				float dx = lastX - mFirstX;
				float dy = lastY - mFirstY;
				// Intercepts only when both axes have moved at least 5 px. For example, dx -8 with
				// dy 6 is intercepted here, but dx -40 with dy 0 is not.
				if (Math.abs(dx) >= 5 && Math.abs(dy) >= 5)
				{
					return true;
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			{
				// An open row is closed if the gesture began on another row or ended left of the
				// swipe area. For example, with a list 1080 px wide and a swipe area of 300 px,
				// any x below 780 closes it.
				if (mIsShown && (mPreItemView != mCurrentItemView || isHitCurItemLeft(lastX)))
				{
					System.out.println("1---> hiddenRight");
					hiddenSwipeView(mPreItemView);
				}
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = true;
		float lastX = event.getX();
		float lastY = event.getY();
		// Swipe handling runs only when the down point is neither a header nor a footer; otherwise
		// the event goes straight to ListView.
		if (judgeFooterView(mFirstX, mFirstY) && judgeHeaderView(mFirstX, mFirstY))
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				{
					clearPressedState();
					// 如果已经显示菜单， 则直接隐藏，并不触发点击事件
					if (mIsShown && mPreItemView != null)
					{
						hiddenSwipeView(mPreItemView);
					}
					// For a horizontal gesture, release opens the row if the finger moved left by
					// more than half the swipe width (integer division). With a 300 px area, a 160
					// px move opens it and a 140 px move closes it. Either way the event is
					// consumed.
					if (mIsHorizontal != null && mIsHorizontal)
					{
						// 当手指抬起时，根据当前的滚动值来判定应该是显示还是隐藏layout
						if (mFirstX - lastX > mSwipeViewWidth / 2)
						{
							if (mCurrentItemView != null)
							{
								showDeleteView(mCurrentItemView);
							}
						}
						else
						{
							if (mCurrentItemView != null)
							{
								hiddenSwipeView(mCurrentItemView);
							}
						}
						// 事件并没有向ListView派发的意图
						return handled;
					}
					break;
				}
				case MotionEvent.ACTION_MOVE:
				{
					float dx = lastX - mFirstX;
					float dy = lastY - mFirstY;
					// 判断是否是水平滑动
					if (mIsHorizontal == null)
					{
						// Until one axis passes 30 px and is more than double the other, the
						// direction stays undecided and the move goes to ListView.
						if (!judgeScrollDirection(dx, dy))
						{
							break;
						}
					}
					if (mIsHorizontal)
					{
						if (mIsShown && mPreItemView != mCurrentItemView && mPreItemView != null)
						{
							// 如果另一个View的删除View已被打开,则先关闭它
							hiddenSwipeView(mPreItemView);
						}
						// When the already open row is dragged, dx is offset by the swipe width so
						// the drag continues from the open position. With a width of 300 and dx
						// 50, dx becomes -250 and the row scrolls to 250.
						if (mIsShown && mPreItemView == mCurrentItemView)
						{
							dx -= mSwipeViewWidth;
						}
						// The scroll is applied only when it lies strictly between closed and
						// fully open. Moves outside that range leave the row where it last was.
						if (dx < 0 && dx > -mSwipeViewWidth && mCurrentItemView != null)
						{
							mCurrentItemView.scrollTo((int) -dx, 0);
						}
						// 这里不能调用super.onTouchEvent()，这导致我们列表默认的滚动
						return true;
					}
					else
					{
						if (mIsShown && mPreItemView != null)
						{
							hiddenSwipeView(mPreItemView);
						}
					}
					break;
				}
			}
			// 事件向ListView派发
			handled = super.onTouchEvent(event);
		}
		else
		{
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	private boolean isHitCurItemLeft(float x)
	{
		// Measures from the list's right edge, so this is true for any x left of where the swipe
		// area begins.
		return x < getWidth() - mSwipeViewWidth;
	}

	private boolean judgeScrollDirection(float dx, float dy)
	{
		boolean canJudge = true;

		// For example, dx -40 with dy 15 counts as horizontal, because 40 is more than 30 and more
		// than 30 (twice 15). dx -40 with dy 25 stays undecided, because 40 is less than 50.
		if (Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2)
		{
			mIsHorizontal = true;
		}
		else if (Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2)
		{
			mIsHorizontal = false;
		}
		else
		{
			canJudge = false;
		}
		return canJudge;
	}

	/**
	 * 判断某个位置是否不是FootView
	 */
	private boolean judgeFooterView(float posX, float posY)
	{
		int selectPos = pointToPosition((int) posX, (int) posY);

		// Any position below the count minus the footer count is not a footer. A miss, -1, also
		// passes this test.
		if (selectPos < getCount() - getFooterViewsCount())
		{
			return true;

		}
		return false;
	}

	/**
	 * 判断某个位置是否不是HeadView
	 */
	private boolean judgeHeaderView(float posX, float posY)
	{
		int selectPos = pointToPosition((int) posX, (int) posY);

		// A miss (-1) or any position at or above the header count is not a header.
		if (selectPos < 0 || selectPos >= getHeaderViewsCount())
		{
			return true;

		}
		return false;
	}

	/***
	 * 清除当前item和列表的按下状态
	 */
	private void clearPressedState()
	{
		if (mCurrentItemView != null)
		{
			mCurrentItemView.setPressed(false);
		}
		setPressed(false);
		refreshDrawableState();
	}

	/**
	 * 显示当前点击的会话项右侧的删除区域
	 */
	private void showDeleteView(View view)
	{
		// Each call creates a new handler with its own step state. The message carries the view,
		// its current scrollX as the start and the swipe width as the target.
		MoveHandler mh = new MoveHandler();
		Message move = mh.obtainMessage();
		move.obj = view;
		move.arg1 = view.getScrollX();
		move.arg2 = mSwipeViewWidth;
		move.sendToTarget();
		mIsShown = true;
	}

	/**
	 * The position is kept here and is reported to a listener when the close animation ends.
	 */
	public void swipeAreaHidden(View view, int position)
	{
		mIsSwipeHidden = true;
		mSwipePosiion = position;
		hiddenSwipeView(view);
	}

	/**
	 * 隐藏侧划菜单
	 */
	private void hiddenSwipeView(View view)
	{
		if (view != null)
		{
			MoveHandler mh = new MoveHandler();
			Message move = mh.obtainMessage();
			move.obj = view;
			move.arg1 = view.getScrollX();
			move.arg2 = 0;
			move.sendToTarget();
			mIsShown = false;
		}
	}

	public void setOnItemDeleteListener(OnItemDeleteListener l)
	{
		this.mDeleteListener = l;
	}

	public void setOnItemRefuseListener(onItemRefuseListener l)
	{
		this.mRefuseListener = l;
	}

	public interface OnItemDeleteListener
	{
		void onItemDelete(int position);
	}

	public interface onItemRefuseListener
	{
		void onItemRefuse(int position);
	}

	public int getRightViewWidth()
	{
		return mSwipeViewWidth;
	}

	public void setRightViewWidth(int mRightViewWidth)
	{
		this.mSwipeViewWidth = mRightViewWidth;
	}

	@SuppressLint("HandlerLeak")
	class MoveHandler extends Handler
	{
		View view;
		/**
		 * 未处理的原始发生移动的偏移量
		 */
		int fromX;
		/**
		 * 未处理的移动的目标偏移量
		 */
		int toX;
		int stepX = 0;

		private boolean mIsInAnimation = false;
		private boolean mIsShowAnim;

		private void animatioOver()
		{
			mIsInAnimation = false;
			stepX = 0;

			// 通知监听者
			if (mIsSwipeHidden)
			{
				// A type of 0 selects the delete listener and 1 selects the refuse listener; any
				// other id notifies no one.
				if (mHiddenType == 0)
				{
					if (mDeleteListener != null)
					{
						mDeleteListener.onItemDelete(mSwipePosiion);
					}
				}
				else if (mHiddenType == 1)
				{
					if (mRefuseListener != null)
					{
						mRefuseListener.onItemRefuse(mSwipePosiion);
					}
				}
			}

			mIsSwipeHidden = false;

			// After an open finishes, the current row becomes mPreItemView, so later gestures are
			// compared against the row that is open.
			if (mIsShowAnim)
			{
				mSwipeViewIsShow = true;
				mPreItemView = mCurrentItemView;
			}
			else
			{
				mSwipeViewIsShow = false;
			}
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// A stepX of 0 marks the first message of an animation; later delayed messages skip
			// this initialisation.
			if (stepX == 0)
			{
				if (mIsInAnimation)
				{
					// 上一次动画还没有停止，则先结束这一次消息
					// 防止上一次动画没有结束，然后消息一次次的堆积上来
					return;
				}
				mIsInAnimation = true;
				// 第一次执行，初始化数据
				view = (View) msg.obj;
				fromX = msg.arg1;
				toX = msg.arg2;
				mIsShowAnim = (toX - fromX) > 0;

				// 这一段动画，需要移动这么多像素（不是屏幕，是像素）
				stepX = (int) (((toX - fromX)) * mDurationStep * 1.0 / mDuration);
				if (stepX < 0 && stepX > -1)
				{
					stepX = -1;
				}
				else if (stepX > 0 && stepX < 1)
				{
					stepX = 1;
				}

				// Distances under 10 px jump straight to the target and finish at once.
				if (Math.abs(toX - fromX) < 10)
				{
					view.scrollTo(toX, 0);
					animatioOver();
					return;
				}
			}
			// 从起点开始，增加stepX，为下一次要去往的位置
			fromX += stepX;
			// The animation ends only when a step overshoots, and the position is then clamped to
			// toX. From 0 to 300 in steps of 30, scrollX reaches 300 without ending; the next step
			// gives 330, which is clamped to 300 and finishes the animation.
			boolean isLastStep = (stepX > 0 && fromX > toX) || (stepX < 0 && fromX < toX);
			if (isLastStep)
			{
				fromX = toX;
			}

			view.scrollTo(fromX, 0);
			invalidate();

			// 本次动画不结束：发出延迟消息，mDurationStep个毫秒后再次执行
			if (!isLastStep)
			{
				sendEmptyMessageDelayed(0, mDurationStep);
			}
			else
			{
				// 结束动画
				animatioOver();
			}
		}
	}

}
