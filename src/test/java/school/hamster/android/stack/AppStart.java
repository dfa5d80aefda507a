/*
 * Walks the app's launch path under Robolectric and saves screenshots along the way. The main
 * activity is built first and the intent it starts for the splash is captured; the splash is then
 * built from that intent, its permission request answered, and the clock run until it finishes.
 * After main resumes, tapping the first grid tile yields the coding activity's intent, which is
 * built the same way, so each screen is started only from the intent the previous one issued.
 */
package school.hamster.android.stack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.sytenia.android.RobotLink;

import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.activity.MainActivity;
import school.hamster.android.stack.activity.SplashActivity;

/**
 * Starts the app as a user would, under Robolectric: the launcher activity with the real
 * application, the robot-link stand-in installed for the bind intent, the splash's permissions
 * allowed, then a tap on the first tile. Writes screenshots of the main and coding screens.
 * Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RobotLink.install(app);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent splashIntent = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused while the splash is in front, as it would be on a device.
        main.pause();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();

        // The splash asks for its permissions; the user taps Allow.
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, the value of PackageManager.PERMISSION_GRANTED, so every
        // requested permission reports as granted.
        int[] granted = new int[request.requestedPermissions.length];
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Advances at most 60000 ms, up to 3000 steps of 20 ms, stopping as soon as the splash is
        // finishing.
        run(() -> splash.get().isFinishing(), 60_000);
        splash.pause().stop().destroy();
        main.resume();
        // With a supplier that is never done this simply runs 500 ms, 25 steps, letting the
        // resumed main screen settle before the shot.
        run(() -> false, 500);
        System.out.println("start: main screen: " + screenshot(main.get(), "main_screen"));

        GridView items = main.get().findViewById(R.id.items);
        items.performItemClick(items.getChildAt(0), 0, items.getItemIdAtPosition(0));
        // The tile click only records the started intent; the coding activity is built from it by
        // hand below.
        Intent codingIntent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        ActivityController<CodingActivity> coding = Robolectric.buildActivity(CodingActivity.class, codingIntent).setup();
        run(() -> false, 2_000);
        System.out.println("start: coding screen: " + screenshot(coding.get(), "coding_screen"));
    }

    /** Runs the main looper and its clock until done, or for at most millis. */
    private static void run(java.util.function.BooleanSupplier done, long millis) {
        // The condition is checked before each step, so a supplier already true idles nothing;
        // each step moves the looper's clock by 20 ms.
        for (long t = 0; t < millis && !done.getAsBoolean(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Made absolute so the printed path points at the file whatever the working directory.
        File file = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
