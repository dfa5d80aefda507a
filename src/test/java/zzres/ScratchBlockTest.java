package zzres;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.view.BlockViewFactory;
import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class ScratchBlockTest {
    @Test public void render() throws Exception {
        StackApplication app = (StackApplication) RuntimeEnvironment.getApplication();
        app.initialize();
        Context c = new ContextThemeWrapper(app, R.style.AppTheme);
        String[] classes = {
            "org.sytenia.studio.stack.block.control.WaitSecsBlock",
            "org.sytenia.studio.stack.block.control.RepeatTimesBlock",
            "org.sytenia.studio.stack.block.control.IfConditionThenElseBlock",
            "org.sytenia.studio.stack.block.hardware.hamster.ChangeWheelByBlock",
            "org.sytenia.studio.stack.block.hardware.hamster.MoveForwardBlock",
            "org.sytenia.studio.stack.block.data.ItemOfListBlock",
            "org.sytenia.studio.stack.block.operator.ArithmeticBlock",
            "org.sytenia.studio.stack.block.event.WhenRunClickedBlock",
            "org.sytenia.studio.stack.block.network.SetToAndSendToBlock",
            "org.sytenia.studio.stack.block.hardware.hamster.s.SetLedToRgbBlock",
        };
        LinearLayout parent = new LinearLayout(c);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.setBackgroundColor(0xFFFFFFFF);
        LayoutInflater inf = LayoutInflater.from(c);
        for (String cn : classes) {
            try {
                Block b = (Block) Class.forName(cn).getConstructor(Context.class).newInstance(c);
                View v = BlockViewFactory.createView(inf, parent, b);
                parent.addView(v);
            } catch (Throwable e) { System.err.println("FAILED " + cn + " " + e); e.printStackTrace(); }
        }
        parent.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1280, 720);
        Bitmap bm = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        parent.draw(new Canvas(bm));
        File out = new File("/tmp/res/shots/blocks.png");
        try (FileOutputStream s = new FileOutputStream(out)) { bm.compress(Bitmap.CompressFormat.PNG, 100, s); }
    }
}
