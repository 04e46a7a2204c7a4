/*
 * Draws a vertical picker by asking the adapter for row views, then measuring, laying out and
 * painting each one onto the canvas by hand instead of adding it as a child. The row height is
 * taken from item 0 and cached. onMeasure asks for the widest row by height times visibleItems.
 * onTouchEvent feeds finger movement to scroll, which moves currentItem in whole rows and keeps
 * the leftover in scrollingOffset for onDraw. Only setViewAdapter clears the cached height and row
 * views.
 */
package com.torvanix.earhmony.ui.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.view.wheel.adapter.WheelViewAdapter;

/**
 * 滚轮选择控件：显示 visibleItems 行，手指上下拖动转动，松手后停在最近的一项，
 * 中间一行为当前项（从0开始）。
 */
public class WheelView extends View {

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    /** 拖动中当前项相对中间行的像素偏移，向下为正 */
    private int scrollingOffset = 0;
    private int itemHeight = 0;
    private float lastTouchY;
    /** 每个显示位置复用的行视图 */
    private View[] itemViews = new View[0];
    private Paint linePaint;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.line_color));
        linePaint.setStrokeWidth(2);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        currentItem = 0;
        scrollingOffset = 0;
        itemHeight = 0;
        itemViews = new View[0];
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** 取显示位置 slot 上第 index 项的视图，并按控件宽度量好、排好 */
    private View getItemView(int slot, int index, int width) {
        // Grows the cache to slot + 1 entries and keeps the earlier views, so a larger
        // visibleItems needs no reset.
        if (itemViews.length <= slot) {
            View[] views = new View[slot + 1];
            System.arraycopy(itemViews, 0, views, 0, itemViews.length);
            itemViews = views;
        }
        // The view cached for this slot goes back to the adapter as convertView, and whatever it
        // returns replaces it.
        View view = viewAdapter.getItem(index, itemViews[slot], null);
        itemViews[slot] = view;
        // Width 0 means unconstrained, which onMeasure uses to learn each row's natural width.
        // Height is always unconstrained, so a row takes its own height.
        int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0 && getItemsCount() > 0) {
            // Measured from item 0 at the current width and floored at 1. It stays 0 while there
            // are no items.
            itemHeight = Math.max(1, getItemView(0, 0, getWidth()).getMeasuredHeight());
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        // Every item is measured in slot 0 to find the widest, so 100 items cost 100 adapter calls
        // per measure pass.
        for (int i = 0; i < getItemsCount(); i++) {
            width = Math.max(width, getItemView(0, i, 0).getMeasuredWidth());
        }
        // For example, a row height of 60 with 5 visible rows asks for 300 px plus padding;
        // resolveSize lets the parent's spec cap or fix that.
        int height = getItemHeight() * visibleItems;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        if (count == 0 || height == 0) {
            return;
        }
        // The current row is centred: a view 300 high with rows of 60 gives centerTop 120.
        int centerTop = (getHeight() - height) / 2;
        // One row beyond half the visible count is drawn on each side, so rows partly shifted in
        // are painted. With 5 visible, half is 3, k runs from -3 to 3 and slots from 0 to 6.
        int half = visibleItems / 2 + 1;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (index < 0 || index >= count) {
                continue;
            }
            View view = getItemView(k + half, index, width);
            canvas.save();
            // All rows move together by scrollingOffset; a positive offset pushes them down,
            // toward the previous item.
            canvas.translate(getPaddingLeft(), centerTop + k * height + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement since the last event, cut to whole pixels; lastTouchY then takes the
                // exact Y, so the next delta starts from there.
                scroll((int) (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                break;
            // Dropping the leftover offset lands on the nearest row because scroll already changed
            // currentItem whenever the offset passed half a row.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 松手后停在最近的一项
                scrollingOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    /** 内容随手指移动 dy 像素：上移超过半行换到下一项，下移超过半行换到上一项，两端不再转 */
    private void scroll(int dy) {
        int height = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += dy;
        // Trace with a row height of 60: offset 0 plus dy 40 gives 40 > 30. currentItem drops by
        // one and the offset becomes -20, so the new current row sits 20 px above centre.
        while (scrollingOffset > height / 2 && currentItem > 0) {
            currentItem--;
            scrollingOffset -= height;
        }
        while (scrollingOffset < -height / 2 && currentItem < count - 1) {
            currentItem++;
            scrollingOffset += height;
        }
        // At either end, any offset pointing past the first or last item is zeroed, so the wheel
        // cannot be pulled beyond them.
        if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }
}
