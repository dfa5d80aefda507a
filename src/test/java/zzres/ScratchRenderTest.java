package zzres;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class ScratchRenderTest {
    @Test public void render() throws Exception {
        StackApplication app = (StackApplication) RuntimeEnvironment.getApplication();
        app.initialize();
        Context c = new ContextThemeWrapper(app, R.style.AppTheme);
        String[] names = System.getProperty("layouts", "main_page").split(",");
        for (String n : names) {
            int id = R.layout.class.getField(n).getInt(null);
            FrameLayout parent = new FrameLayout(c);
            parent.setBackgroundColor(0xFF888888);
            View v = LayoutInflater.from(c).inflate(id, parent, true);
            parent.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 1280, 720);
            Bitmap b = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            parent.draw(new Canvas(b));
            File out = new File("/tmp/res/shots/" + n + ".png"); out.getParentFile().mkdirs();
            try (FileOutputStream s = new FileOutputStream(out)) { b.compress(Bitmap.CompressFormat.PNG, 100, s); }
        }
    }
}
