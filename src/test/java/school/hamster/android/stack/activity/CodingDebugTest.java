package school.hamster.android.stack.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.view.BrickView;
import org.sytenia.studio.stack.view.Workspace;

import school.hamster.android.stack.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CodingDebugTest {
    @Test
    public void controlBlocks() throws Exception {
        CodingActivity activity = CodingScreen.open().get();
        Workspace workspace = activity.findViewById(R.id.workspace);
        View dragLayer = activity.findViewById(R.id.drag_layer);
        BrickView start = (BrickView) workspace.getChildAt(0);
        CodingScreen.pickCategory(activity, 1);
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, 3), start);
        BrickView top = start.getNextBrickView();
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, 0), top);
        CodingScreen.dropUnder(dragLayer, CodingScreen.paletteBlock(activity, 4), start);
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View c = workspace.getChildAt(i);
            System.out.println("DBG " + c.getClass().getSimpleName() + " " + c.getX() + "," + c.getY() + " " + c.getMeasuredWidth() + "x" + c.getMeasuredHeight() + " depth " + (c instanceof BrickView ? ((BrickView) c).getDepth() : -1));
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/ui/control.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
