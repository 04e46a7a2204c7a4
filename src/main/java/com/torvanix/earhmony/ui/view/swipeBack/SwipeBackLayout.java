/*
 * onInterceptTouchEvent records the down point and picks the edge. It claims the gesture once the
 * move is mostly horizontal and past the touch slop. onTouchEvent then shifts the first child by
 * translation and decides on release. trackingEdge, dragging and the down point are shared by both
 * methods, set on each down and cleared at the end of a drag.
 */
package com.torvanix.earhmony.ui.view.swipeBack;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. A drag that starts at a tracked edge moves the content with the
 * finger; let go past a third of the width, the activity finishes, else the content slides back.
 */
public class SwipeBackLayout extends FrameLayout {

	public static final int EDGE_LEFT = 1;
	public static final int EDGE_RIGHT = 2;
	public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT;

	private final Activity activity;
	private final int touchSlop;
	private final int edgeSize;
	private int edgeFlags = EDGE_LEFT;
	private boolean enableGesture = true;
	/** The edge the current drag started at, or 0. */
	private int trackingEdge;
	private boolean dragging;
	private float downX, downY;

	public SwipeBackLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
		// Converts 20dp to pixels, rounded to nearest: at density 1.5 this is 30 + 0.5, cut to 30.
		edgeSize = (int) (20 * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
	}

	public void setEnableGesture(boolean enable) {
		enableGesture = enable;
	}

	public void scrollToFinishActivity() {
		activity.finish();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			trackingEdge = 0;
			if (enableGesture) {
				// Left is checked first, so with EDGE_ALL on a view narrower than two edge strips,
				// a touch inside both strips tracks the left edge.
				if ((edgeFlags & EDGE_LEFT) != 0 && downX <= edgeSize) {
					trackingEdge = EDGE_LEFT;
				} else if ((edgeFlags & EDGE_RIGHT) != 0 && downX >= getWidth() - edgeSize) {
					trackingEdge = EDGE_RIGHT;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// The horizontal distance must beat both the touch slop and the vertical distance.
			// Vertical drags that start at an edge are therefore left to the children.
			if (trackingEdge != 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (trackingEdge == 0) {
			return false;
		}
		View content = getChildAt(0);
		float offset = ev.getX() - downX;
		// Clamped so the content only moves away from its own edge: in a left-edge drag, moving
		// the finger back past the down point gives 0, not a negative shift.
		offset = trackingEdge == EDGE_LEFT ? Math.max(0, offset) : Math.min(0, offset);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			dragging = true;
			if (content != null) {
				content.setTranslationX(offset);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a real UP can finish the activity; a CANCEL always resets. With a width of 900
			// the offset must exceed 300 px. The reset sets the translation to 0 at once.
			if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
					&& Math.abs(offset) > getWidth() / 3f) {
				scrollToFinishActivity();
			} else if (content != null) {
				content.setTranslationX(0);
			}
			dragging = false;
			trackingEdge = 0;
			break;
		default:
			break;
		}
		return true;
	}
}
