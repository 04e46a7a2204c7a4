/*
 * A vertical LinearLayout holding a header, the inner view and a footer; the header and footer are
 * TextViews kept at height 0 except while pulling or refreshing. Touches run through a small state
 * machine. onInterceptTouchEvent records the down point and takes the gesture once a drag passes
 * touch slop in a direction the subclass allows. onTouchEvent then resizes the matching indicator
 * and on lift either starts a refresh or collapses. While refreshing, touches pass to the inner
 * view until onRefreshComplete returns the state to IDLE.
 */
package com.torvanix.earhmony.ui.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的外壳：纵向排着上提示行、可刷新的内层视图、下提示行。
 * 内层视图在顶部时往下拉，松手时拉过提示行的高度就刷新（onRefresh / onPullDownToRefresh）；
 * 设的是 OnRefreshListener2 时，内层视图到底后往上拉就加载更多（onPullUpToRefresh）。
 * 刷新时提示行一直显示，onRefreshComplete 把它收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 只有下拉刷新 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 下拉刷新和上拉加载更多 */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * In IDLE a drag has no direction yet; PULL_DOWN and PULL_UP own the gesture; REFRESHING
	 * ignores touches.
	 */
	private static final int IDLE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;
	private static final int REFRESHING = 3;

	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	/** 松手即刷新的拉动距离，也是刷新时提示行的高度 */
	private final int indicatorHeight;
	private final int touchSlop;
	private int state = IDLE;
	private float downY;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 50 dp converted to pixels and rounded; density 3 gives 150.
		indicatorHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
		headerView = newIndicator(context);
		footerView = newIndicator(context);
		// 内层视图带着布局里的属性（分割线、滚动条等），但不要外壳的 id
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(View.NO_ID);
		// super.addView bypasses the override below, which would otherwise put these views inside
		// the inner view. Index -1 appends, giving the order header, inner view, footer, and
		// weight 1 gives the inner view all spare height.
		super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 内层视图已在顶部，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 内层视图已到底部，可以上拉；默认不能 */
	protected boolean isReadyForPullEnd() {
		return false;
	}

	private static TextView newIndicator(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	/** 布局里写在外壳里的子视图（ScrollView 的内容）放进内层视图 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		// Setting one listener clears the other, so only one kind is active, and pull-up works
		// only with OnRefreshListener2.
		onRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** 进入下拉刷新：显示提示行并通知监听者 */
	public void setRefreshing(boolean doScroll) {
		// Calls made while already refreshing do nothing, so listeners are not notified twice.
		if (state != REFRESHING) {
			startRefreshing(false);
		}
	}

	/** 刷新结束，收起提示行 */
	public void onRefreshComplete() {
		// Also called when a pull ends short or is cancelled; it collapses both indicators.
		state = IDLE;
		setIndicator(headerView, 0, null);
		setIndicator(footerView, 0, null);
	}

	private void startRefreshing(boolean pullUp) {
		state = REFRESHING;
		if (pullUp) {
			setIndicator(footerView, indicatorHeight, "正在加载...");
			// Reached only from a pull-up, which checkPull allows only while onRefreshListener2 is
			// set.
			onRefreshListener2.onPullUpToRefresh(this);
		} else {
			setIndicator(headerView, indicatorHeight, "正在刷新...");
			// OnRefreshListener2 takes priority. With no listener at all, the header still stays
			// open until onRefreshComplete.
			if (onRefreshListener2 != null) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else if (onRefreshListener != null) {
				onRefreshListener.onRefresh(this);
			}
		}
	}

	private void setIndicator(TextView view, int height, CharSequence text) {
		view.setText(text);
		// The height is written into the layout params given in the constructor, and requestLayout
		// applies it.
		view.getLayoutParams().height = height;
		view.requestLayout();
	}

	/** 按拉动的方向和内层视图的位置，决定是否开始下拉或上拉 */
	private void checkPull(float y) {
		float dy = y - downY;
		// A downward drag past slop wins when the inner view is at its top; an upward pull also
		// needs OnRefreshListener2. A drag inside the slop keeps the state IDLE, so the next move
		// is checked again.
		if (dy > touchSlop && isReadyForPullStart()) {
			state = PULL_DOWN;
		} else if (dy < -touchSlop && onRefreshListener2 != null && isReadyForPullEnd()) {
			state = PULL_UP;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, the shell neither intercepts nor handles touches, so the inner view
		// scrolls normally.
		if (state == REFRESHING) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			state = IDLE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (state == IDLE) {
				checkPull(ev.getY());
			}
			break;
		default:
			break;
		}
		// Returning true hands the rest of the gesture to onTouchEvent.
		return state == PULL_DOWN || state == PULL_UP;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (state == REFRESHING) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// 没有子视图接手（例如空列表）时由外壳自己跟踪这次拖动
			downY = ev.getY();
			state = IDLE;
			// Returning true keeps the following MOVE and UP events coming here.
			return true;
		}
		if (state == IDLE && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			checkPull(ev.getY());
		}
		// 拉动有阻力：提示行只跟着手指走一半
		float dy = (ev.getY() - downY) / 2;
		// With indicatorHeight 100, a 240 px downward drag gives a distance of 120, so the release
		// text shows and lifting refreshes; a 150 px drag gives 75, and lifting collapses. The
		// distance is clamped to 0 when the finger moves back past its start.
		int distance = (int) Math.max(0, state == PULL_UP ? -dy : dy);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (state == PULL_DOWN) {
				setIndicator(headerView, distance, distance < indicatorHeight ? "下拉刷新" : "松开刷新");
			} else if (state == PULL_UP) {
				setIndicator(footerView, distance, distance < indicatorHeight ? "上拉加载更多" : "松开加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel always collapses, even past the threshold.
			if ((state == PULL_DOWN || state == PULL_UP) && distance >= indicatorHeight
					&& ev.getActionMasked() == MotionEvent.ACTION_UP) {
				startRefreshing(state == PULL_UP);
			} else {
				// Also reached by a tap with no pull, where it only resets the state.
				onRefreshComplete();
			}
			return true;
		default:
			return true;
		}
	}
}
