/*
 * A square 3x3 gesture grid. Touch events feed each point to handleMove, which starts a pattern
 * only once a touch lands on a cell and then adds every unused cell it hits. pattern and drawn
 * hold the same cells, one as an ordered list and one as a per-cell flag. OnPatternListener hears
 * the start, each added cell, the finished pattern on lift and any clearing; the pattern stays
 * drawn after lift until the next touch-down or clearPattern. onDraw reads the same state to draw
 * the joining lines, the line to the finger and the circles.
 */
package com.torvanix.earhmony.ui.view.pswLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码九宫格。手指按下经过的点依次连成图案，抬起时把图案交给 OnPatternListener。
 * 每个点只能用一次。
 */
public class LockPatternView extends View {

	/** 九宫格中的一个点，行列都是 0..2；行列相同即相等。 */
	public static class Cell {
		private final int row;
		private final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		/**
		 * Makes a new Cell on every call; equality is by row and column, not by identity.
		 */
		public static Cell of(int row, int column) {
			return new Cell(row, column);
		}

		public int getRow() {
			return row;
		}

		public int getColumn() {
			return column;
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Cell)) {
				return false;
			}
			Cell c = (Cell) o;
			return row == c.row && column == c.column;
		}

		@Override
		public int hashCode() {
			// Agrees with equals and gives 0..8 for cells in the grid, the same number
			// LockPatternUtils writes.
			return row * 3 + column;
		}
	}

	/** 显示方式：Correct 正常绘制，Wrong 把图案标红。 */
	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		/** 开始绘制（按到第一个点） */
		void onPatternStart();

		/** 图案被清除（新的一次绘制覆盖了上一次，或绘制被取消） */
		void onPatternCleared();

		/** 加入了一个点 */
		void onPatternCellAdded(List<Cell> pattern);

		/** 手指抬起，图案完成 */
		void onPatternDetected(List<Cell> pattern);
	}

	private static final int COLOR_NORMAL = Color.rgb(0x99, 0x99, 0x99);
	private static final int COLOR_SELECTED = Color.rgb(0x2E, 0x9E, 0x48);
	private static final int COLOR_WRONG = Color.rgb(0xE8, 0x42, 0x3C);

	/**
	 * Cells in drawing order; never more than 9, because drawn blocks any cell from being reused.
	 */
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * drawn[row][column] becomes true once that cell is in pattern, and hitCell skips such cells.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean tactileFeedbackEnabled = true;
	/**
	 * True from the first cell hit until lift, cancel or reset; cells are added only while it is
	 * set.
	 */
	private boolean inProgress;
	/**
	 * The last finger position, where onDraw ends the line from the last cell.
	 */
	private float touchX, touchY;

	private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternView(Context context) {
		this(context, null);
	}

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		circlePaint.setStrokeWidth(2 * density);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setTactileFeedbackEnabled(boolean enabled) {
		tactileFeedbackEnabled = enabled;
	}

	/**
	 * Changes only the colors; resetPattern sets the mode back to Correct.
	 */
	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	/** 清除已画的图案，回到正常显示。 */
	public void clearPattern() {
		resetPattern();
		invalidate();
	}

	/**
	 * Does not invalidate; callers request the redraw themselves.
	 */
	private void resetPattern() {
		pattern.clear();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				drawn[r][c] = false;
			}
		}
		displayMode = DisplayMode.Correct;
		inProgress = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 保持正方形
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		if (size == 0) {
			size = Math.max(getMeasuredWidth(), getMeasuredHeight());
		}
		setMeasuredDimension(size, size);
	}

	private float cellWidth() {
		// Each cell is a third of the padded size, and circle centers sit in the middle of each
		// third.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * (row + 0.5f);
	}

	private float radius() {
		// The drawn radius is 0.3 of the smaller cell side, slightly less than the 0.35 hit range
		// in hitCell.
		return Math.min(cellWidth(), cellHeight()) * 0.3f;
	}

	/** 触点命中的未用过的点，没有则 null */
	private Cell hitCell(float x, float y) {
		// The hit area is a square: with 300 px cells the range is 105, so a touch within 105 px
		// of a center on both axes selects that cell, whose circle has radius 90.
		float hit = Math.min(cellWidth(), cellHeight()) * 0.35f;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				if (!drawn[r][c] && Math.abs(x - centerX(c)) <= hit && Math.abs(y - centerY(r)) <= hit) {
					return Cell.of(r, c);
				}
			}
		}
		return null;
	}

	/** 检测触点，命中则加入图案 */
	private void detectAndAdd(float x, float y) {
		Cell cell = hitCell(x, y);
		if (cell == null) {
			return;
		}
		// Marking the cell as drawn stops later moves from adding it again.
		drawn[cell.row][cell.column] = true;
		pattern.add(cell);
		if (tactileFeedbackEnabled) {
			performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
		if (listener != null) {
			// The listener gets a copy, so changes it makes do not reach the view's list.
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 新的一次绘制清掉上一次的图案
			boolean hadPattern = !pattern.isEmpty();
			resetPattern();
			if (hadPattern && listener != null) {
				listener.onPatternCleared();
			}
			if (getParent() != null) {
				// Stops a scrolling parent from taking the gesture during the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			touchX = x;
			touchY = y;
			// A touch-down on a cell already starts the pattern and adds that cell.
			handleMove(x, y);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Historical points between frames are checked too, so a fast swipe still picks up
			// every cell it crosses.
			for (int i = 0; i < event.getHistorySize(); i++) {
				handleMove(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			handleMove(x, y);
			touchX = x;
			touchY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// The lift point may add one last cell before the pattern is reported.
			handleMove(x, y);
			// A touch that never hit a cell leaves inProgress false, so nothing is reported.
			if (inProgress) {
				inProgress = false;
				if (listener != null) {
					// The pattern is not cleared here and stays on screen for the caller to mark
					// Wrong or clear.
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (inProgress) {
				// A cancelled drawing is dropped entirely.
				resetPattern();
				if (listener != null) {
					listener.onPatternCleared();
				}
			}
			invalidate();
			return true;
		default:
			return false;
		}
	}

	private void handleMove(float x, float y) {
		boolean wasEmpty = pattern.isEmpty();
		// Starts only on a point that hits a cell; a touch that begins in empty space starts the
		// pattern once the finger reaches a cell.
		if (wasEmpty && !inProgress) {
			// hitCell runs again in detectAndAdd and returns the same cell for the same point.
			Cell first = hitCell(x, y);
			if (first == null) {
				return;
			}
			inProgress = true;
			if (listener != null) {
				listener.onPatternStart();
			}
		}
		if (inProgress) {
			detectAndAdd(x, y);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Wrong mode uses COLOR_WRONG instead of COLOR_SELECTED for the lines and the used cells.
		int selectedColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_SELECTED;
		float r = radius();
		// 连线
		linePaint.setColor(selectedColor);
		for (int i = 1; i < pattern.size(); i++) {
			Cell a = pattern.get(i - 1);
			Cell b = pattern.get(i);
			canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
		}
		// While drawing, a loose line runs from the last cell to the finger.
		if (inProgress && !pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, linePaint);
		}
		// 圆圈
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				float cx = centerX(col);
				float cy = centerY(row);
				// A used cell gets an outline plus a filled dot of a third of the radius in the
				// selected color; an unused cell gets only an outline.
				if (drawn[row][col]) {
					circlePaint.setStyle(Paint.Style.STROKE);
					circlePaint.setColor(selectedColor);
					canvas.drawCircle(cx, cy, r, circlePaint);
					circlePaint.setStyle(Paint.Style.FILL);
					canvas.drawCircle(cx, cy, r / 3, circlePaint);
				} else {
					circlePaint.setStyle(Paint.Style.STROKE);
					circlePaint.setColor(COLOR_NORMAL);
					canvas.drawCircle(cx, cy, r, circlePaint);
				}
			}
		}
	}
}
