package school.hamster.android.stack.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

/**
 * Test helper: opens the coding screen on a new project, the way the main screen does, and drives
 * it with touches.
 */
public final class CodingScreen {
    private static final List<ActivityController<CodingActivity>> opened = new ArrayList<>();

    private CodingScreen() {
    }

    /** Leaves every coding screen opened, so that its robot-link connection is released. */
    public static void closeAll() {
        for (ActivityController<CodingActivity> controller : opened)
            controller.close();
        opened.clear();
    }

    public static ActivityController<CodingActivity> open() {
        StackApplication application = (StackApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("help", false).commit();
        application.initialize();
        // The screen is used with fingers.
        new Instrumentation().setInTouchMode(true);
        application.getFileManager().createProject();
        ActivityController<CodingActivity> controller = Robolectric.buildActivity(CodingActivity.class).setup();
        ShadowLooper.idleMainLooper();
        opened.add(controller);
        return controller;
    }

    /**
     * The block view of the palette's row at index.
     */
    public static View paletteBlock(Activity activity, int index) {
        ListView list = activity.findViewById(R.id.palette_items);
        ViewGroup item = (ViewGroup) list.getChildAt(index);
        return ((ViewGroup) item.getChildAt(0)).getChildAt(0);
    }

    /**
     * Taps the row of the popup menu shown last.
     */
    public static void tapPopupRow(int index) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = popup.getContentView().findViewById(R.id.container);
        rows.getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the row at position in the dialog's list of items.
     */
    public static void pickRow(Dialog dialog, int position) {
        ListView list = dialog.findViewById(R.id.items);
        list.performItemClick(list.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    public static int[] center(View view) {
        int[] location = ScreenScaler.getLocationOnScreen(view);
        float scale = ScreenScaler.getZoomScale();
        return new int[] {(int) (location[0] + view.getWidth() * scale / 2), (int) (location[1] + view.getHeight() * scale / 2)};
    }

    public static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Long-presses source (screen point of its centre), then moves the pointer to (x, y) on the
     * drag layer and lets go.
     */
    public static void drag(View dragLayer, View source, float x, float y) {
        int[] start = center(source);
        touch(dragLayer, MotionEvent.ACTION_DOWN, start[0], start[1]);
        source.performLongClick();
        moveAndDrop(dragLayer, start, x, y);
    }

    /**
     * Drags source so that its image lands just under target, where a brick links below another.
     */
    public static void dropUnder(View dragLayer, View source, View target) {
        int[] from = center(source);
        int[] origin = ScreenScaler.getLocationOnScreen(source).clone();
        int[] to = ScreenScaler.getLocationOnScreen(target).clone();
        float zoom = ScreenScaler.getZoomScale();
        drag(dragLayer, source, to[0] + from[0] - origin[0], to[1] + target.getHeight() * zoom * 0.75f + from[1] - origin[1]);
    }

    /**
     * One tap at the centre of the view; the looper runs past the double-tap wait.
     */
    public static void tap(View dragLayer, View view) {
        int[] at = center(view);
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0);
        dragLayer.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0);
        dragLayer.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /**
     * Opens the category list and picks the category at index.
     */
    public static void pickCategory(Activity activity, int index) {
        activity.findViewById(R.id.category_dropdown).performClick();
        ShadowLooper.idleMainLooper();
        ListView categories = activity.findViewById(R.id.categories);
        categories.performItemClick(categories.getChildAt(index), index, index);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The first view of the given class inside root, or null.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Two quick taps at the centre of the view.
     */
    public static void doubleTap(View dragLayer, View view) {
        int[] at = center(view);
        long t = SystemClock.uptimeMillis();
        long[] times = {t, t + 50, t + 150, t + 200};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            MotionEvent event = MotionEvent.obtain(times[i < 2 ? 0 : 2], times[i], actions[i], at[0], at[1], 0);
            dragLayer.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void moveAndDrop(View dragLayer, int[] start, float x, float y) {
        for (int i = 1; i <= 4; i++) {
            touch(dragLayer, MotionEvent.ACTION_MOVE, start[0] + (x - start[0]) * i / 4, start[1] + (y - start[1]) * i / 4);
        }
        touch(dragLayer, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
    }
}
