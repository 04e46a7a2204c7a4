package com.torvanix.earhmony.bids;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.ui.view.pullToRefresh.PullToRefreshListView;

import org.robolectric.annotation.Config;

/**
 * What the bid, transfer and auto-bid tests share: a screen tall enough to show every row of a page, and ways to
 * reach rows, popups and dialogs and to drag views with real touch events.
 */
@Config(qualifiers = "w360dp-h1400dp")
public abstract class BidsTestBase extends AppTestBase {

    /** The view with this id in the top-most window that has one (popups and dialogs are windows of their own). */
    protected static View onScreen(int id) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        String[] names = wm.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View v = wm.getRootView(names[i]).findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        return null;
    }

    protected static ListView list(Activity act, int id) {
        return ((PullToRefreshListView) act.findViewById(id)).getRefreshableView();
    }

    /** The row of the list that shows this text, once it shows. */
    protected static View row(ListView list, String text) {
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(list, text)) != null);
        return found[0];
    }

    protected static View find(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the row that shows this text. */
    protected static void tapRow(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** Taps the trigger until the popup list it opens shows (it opens only once its choices have loaded). */
    protected static ListView openPopup(View trigger, int listId) {
        waitFor(() -> {
            if (onScreen(listId) == null) {
                trigger.performClick();
            }
            return onScreen(listId) != null && ((ListView) onScreen(listId)).getChildCount() > 0;
        });
        return (ListView) onScreen(listId);
    }

    /** Rows the list holds (without its header). */
    protected static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount();
    }

    /** A finger put down on the view's middle, moved dy pixels in steps, and lifted. */
    protected static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        waitFor(() -> true);
    }
}
