/*
 * Checks the gesture-password flows across the settings, create, confirm and unlock activities,
 * each one started in Robolectric from the intent the previous screen queued. draw turns cell
 * numbers into touch events at the cell centres of the real LockPatternView. The stored pattern is
 * read and written directly in the lock SharedPreferences under lock_key, as the digits of its
 * cells. confirmRight passes the confirm screen's result back to settings with receiveResult,
 * because each screen here is started on its own.
 */
package com.torvanix.earhmony.gesture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvanix.earhmony.AppTestBase;
import com.torvanix.earhmony.R;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.ui.activity.more.gesturePwd.ConfirmGesturePwdAct;
import com.torvanix.earhmony.ui.activity.more.gesturePwd.GesturePwdAct;
import com.torvanix.earhmony.ui.activity.more.gesturePwd.GesturePwdCreateAct;
import com.torvanix.earhmony.ui.activity.more.gesturePwd.UnlockGesturePwdAct;
import com.torvanix.earhmony.ui.view.pswLock.LockPatternView;
import com.torvanix.earhmony.utils.AndroidUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gesture password: set, confirm (modify, turn on and off, forgot) and unlock at start, drawn
 * with touch events on the real pattern view. Cells are numbered row*3+column.
 */
public class GesturePwdTest extends AppTestBase {

    /** Job 1: the settings' create row leads to the create screen, which stores a confirmed pattern. */
    @Test
    public void setPattern() {
        loggedIn();
        GesturePwdAct settings = start(GesturePwdAct.class);
        settings.findViewById(R.id.gensture_pwd_create_layout).performClick();
        // The create screen is started from the very intent that settings queued, so any extras it
        // carries reach the activity.
        GesturePwdCreateAct create = start(GesturePwdCreateAct.class, started(settings, GesturePwdCreateAct.class));
        LockPatternView view = (LockPatternView) create.findViewById(R.id.gesturepwd_create_lockview);

        // Three cells are too few and only raise a toast. 0-1-2-5 is taken as the first drawing; a
        // different second drawing sends entry back to the start and stores nothing, which is why
        // 0125 is drawn twice next.
        draw(view, 0, 1, 4);
        assertEquals("输入长度不够，请重试", ShadowToast.getTextOfLatestToast());
        draw(view, 0, 1, 2, 5);
        assertEquals("请再次绘制手势密码", text(create, R.id.gesturepwd_create_text));
        draw(view, 0, 1, 2, 4);
        assertEquals("与上次绘制不一致，请重新绘制", text(create, R.id.gesturepwd_create_text));
        assertNull(storedPattern());
        draw(view, 0, 1, 2, 5);
        draw(view, 0, 1, 2, 5);
        // The finished create screen has saved the cells as the string 0125.
        assertTrue(create.isFinishing());
        assertEquals("0125", storedPattern());

        // A fresh settings screen reads the stored pattern: the create row is gone, the
        // existing-pattern rows show, and the switch offers to turn the gesture on.
        settings = start(GesturePwdAct.class);
        assertEquals(View.GONE, settings.findViewById(R.id.gensture_pwd_create_layout).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.gensture_pwd_exsit_layout).getVisibility());
        assertEquals("打开手势密码", text(settings, R.id.gensture_pwd_open_text));
    }

    /** Job 2: the settings' rows ask for the current pattern; the right one turns it on, off, or leads to a new one. */
    @Test
    public void confirmToTurnOnOffModifyOrForget() {
        loggedIn();
        // The pattern is written straight into preferences, so this test skips the create flow.
        storePattern("0125");
        GesturePwdAct settings = start(GesturePwdAct.class);

        ConfirmGesturePwdAct confirm = openConfirm(settings, R.id.gensture_pwd_open_layout);
        // The wrong pattern leaves the confirm screen open with an error text.
        draw(lockView(confirm), 0, 1, 2, 4);
        assertEquals("手势密码不正确", text(confirm, R.id.gesturepwd_confirm_text));
        assertFalse(confirm.isFinishing());
        confirmRight(settings, confirm);
        assertEquals("打开手势密码成功", ShadowToast.getTextOfLatestToast());
        // psw_status follows each confirmed toggle: true after turning on, false after turning
        // off.
        assertTrue(AndroidUtils.getBooleanByKey(app(), "psw_status"));
        assertEquals("关闭手势密码", text(settings, R.id.gensture_pwd_open_text));

        confirmRight(settings, openConfirm(settings, R.id.gensture_pwd_open_layout));
        assertEquals("关闭手势密码成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AndroidUtils.getBooleanByKey(app(), "psw_status"));

        // Once confirmed, the modify row sends settings on to the create screen.
        confirmRight(settings, openConfirm(settings, R.id.gensture_pwd_exsit_modify_layout));
        assertNotNull(started(settings, GesturePwdCreateAct.class));

        // Forgetting it logs out and wipes the pattern.
        confirm = openConfirm(settings, R.id.gensture_pwd_exsit_modify_layout);
        // The forget link opens a choice whose 重新登录 button clickText finds by its exact text.
        confirm.findViewById(R.id.gesturepwd_confirm_forget).performClick();
        clickText(confirm, "重新登录");
        assertNotNull(started(confirm, LoginAct.class));
        assertFalse(AndroidUtils.getBooleanByKey(app(), "loginState"));
        assertNull(storedPattern());
    }

    /** Job 3: with the gesture on, the tabs open behind the unlock screen; only the stored pattern lets in. */
    @Test
    public void unlockAtStart() {
        loggedIn();
        storePattern("0125");
        // A stored pattern together with psw_status true makes MainActivity start the unlock
        // screen.
        AndroidUtils.saveBooleanByKey(app(), "psw_status", true);
        MainActivity main = start(MainActivity.class);
        UnlockGesturePwdAct unlock = start(UnlockGesturePwdAct.class, started(main, UnlockGesturePwdAct.class));

        // Cells 3-4-5-8 go along the middle row and then down, which is not the stored pattern;
        // only 0-1-2-5 finishes the screen.
        draw(lockView(unlock), 3, 4, 5, 8);
        assertEquals("手势密码不正确", text(unlock, R.id.gesturepwd_unlock_text));
        assertFalse(unlock.isFinishing());
        draw(lockView(unlock), 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
    }

    // ---- helpers ----

    private static ConfirmGesturePwdAct openConfirm(GesturePwdAct settings, int row) {
        settings.findViewById(row).performClick();
        // The row tap queues the confirm intent, and started takes it off the queue to build the
        // confirm activity.
        return start(ConfirmGesturePwdAct.class, started(settings, ConfirmGesturePwdAct.class));
    }

    /** Draws the stored pattern on the confirm screen and hands its result back to the settings. */
    private static void confirmRight(GesturePwdAct settings, ConfirmGesturePwdAct confirm) {
        draw(lockView(confirm), 0, 1, 2, 5);
        assertTrue(confirm.isFinishing());
        ShadowActivity sc = shadowOf(confirm);
        // The result is delivered against the confirm screen's intent, so its code and data reach
        // the settings screen as the answer to that request.
        shadowOf(settings).receiveResult(confirm.getIntent(), sc.getResultCode(), sc.getResultIntent());
        // Idling runs the UI updates and toasts that the result triggers.
        ShadowLooper.idleMainLooper();
    }

    private static LockPatternView lockView(Activity a) {
        // The unlock screen has its own lock view id; every other caller passes a confirm screen.
        int id = a instanceof UnlockGesturePwdAct ? R.id.gesturepwd_unlock_lockview : R.id.gesturepwd_confirm_lockview;
        return (LockPatternView) a.findViewById(id);
    }

    /** Touches down on the first cell, moves through the others, and lifts on the last. */
    private static void draw(LockPatternView v, int... cells) {
        // Cell centres are computed from the view's size, so this waits until layout has measured
        // it.
        waitFor(() -> v.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < cells.length; i++) {
            // Cell c lies in column c%3 and row c/3. For cell 5 on a 300-pixel view that gives x =
            // 100*2.5 = 250 and y = 100*1.5 = 150.
            x = v.getWidth() / 3f * (cells[i] % 3 + 0.5f);
            y = v.getHeight() / 3f * (cells[i] / 3 + 0.5f);
            touch(v, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        // The lift happens at the last cell's point, so the gesture ends on that cell.
        touch(v, t, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
    }

    private static void touch(View v, long downTime, int action, float x, float y) {
        // Every event shares the down time, so the view reads them as one gesture; each event is
        // recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The started intent for the given screen, checked and taken off the queue. */
    private static Intent started(Activity from, Class<?> cls) {
        Intent i;
        // Intents for other screens are taken off the queue and skipped. When nextStarted returns
        // null the queue is empty and the assertion fails.
        while ((i = nextStarted(from)) != null) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    private static void clickText(Activity a, String text) {
        ShadowLooper.idleMainLooper();
        // Searches the activity's views first and then the latest dialog, since the choice may
        // open in a dialog window.
        View v = find(a.getWindow().getDecorView(), text);
        Dialog d = ShadowDialog.getLatestDialog();
        if (v == null && d != null) {
            v = find(d.getWindow().getDecorView(), text);
        }
        assertNotNull(text, v);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View v, String text) {
        // A depth-first search that needs the whole text to match exactly, unlike the contains
        // match used for list rows.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void storePattern(String p) {
        // commit writes synchronously, so the screen started next reads the pattern.
        app().getSharedPreferences("lock", Context.MODE_PRIVATE).edit().putString("lock_key", p).commit();
    }

    /**
     * null means that no pattern is stored.
     */
    private static String storedPattern() {
        return app().getSharedPreferences("lock", Context.MODE_PRIVATE).getString("lock_key", null);
    }
}
