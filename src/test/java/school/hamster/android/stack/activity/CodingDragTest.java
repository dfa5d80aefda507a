package school.hamster.android.stack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.view.BrickView;
import org.sytenia.studio.stack.view.Workspace;

import school.hamster.android.stack.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CodingDragTest {

    static BrickView paletteBrick(CodingActivity activity, int index) {
        ListView list = activity.findViewById(R.id.palette_items);
        ViewGroup item = (ViewGroup) list.getChildAt(index);
        return (BrickView) ((ViewGroup) item.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void dragFromPaletteLinksUnderStartBlock() {
        CodingActivity activity = CodingScreen.open().get();
        Workspace workspace = activity.findViewById(R.id.workspace);
        BrickView start = (BrickView) workspace.getChildAt(0);
        BrickView source = paletteBrick(activity, 4);
        int[] from = CodingScreen.center(source);
        int[] origin = ScreenScaler.getLocationOnScreen(source).clone();
        int[] target = ScreenScaler.getLocationOnScreen(start).clone();
        float zoom = ScreenScaler.getZoomScale();
        // Let the image go with its top left just under the start block's middle.
        float x = target[0] + (from[0] - origin[0]);
        float y = target[1] + start.getHeight() * zoom * 0.75f + (from[1] - origin[1]);
        CodingScreen.drag(activity.findViewById(R.id.drag_layer), source, x, y);

        BlockContainer container = workspace.getComponent();
        assertEquals(1, container.getBlockCount());
        Stack stack = (Stack) container.getBlock(0);
        assertEquals(2, stack.getBlockCount());
        BrickView added = start.getNextBrickView();
        assertSame(added, stack.getBlockAt(1).getView());
        assertTrue(added.getParent() == workspace);
        assertEquals(start.getY() + start.getEffectiveHeight(), added.getY(), 1f);
    }
}
