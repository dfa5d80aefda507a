package school.hamster.android.stack.activity;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.application.StackApplication;

/**
 * Test helper: opens the coding screen on a new project, the way the main screen does, and drives
 * it with touches.
 */
final class CodingScreen {
    private CodingScreen() {
    }

    static ActivityController<CodingActivity> open() {
        StackApplication application = (StackApplication) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean("help", false).commit();
        application.initialize();
        // The screen is used with fingers.
        new Instrumentation().setInTouchMode(true);
        application.getFileManager().createProject();
        ActivityController<CodingActivity> controller = Robolectric.buildActivity(CodingActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    static int[] center(View view) {
        int[] location = ScreenScaler.getLocationOnScreen(view);
        float scale = ScreenScaler.getZoomScale();
        return new int[] {(int) (location[0] + view.getWidth() * scale / 2), (int) (location[1] + view.getHeight() * scale / 2)};
    }

    static void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Long-presses source (screen point of its centre), then moves the pointer to (x, y) on the
     * drag layer and lets go.
     */
    static void drag(View dragLayer, View source, float x, float y) {
        int[] start = center(source);
        touch(dragLayer, MotionEvent.ACTION_DOWN, start[0], start[1]);
        source.performLongClick();
        for (int i = 1; i <= 4; i++) {
            touch(dragLayer, MotionEvent.ACTION_MOVE, start[0] + (x - start[0]) * i / 4, start[1] + (y - start[1]) * i / 4);
        }
        touch(dragLayer, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
    }
}
