package school.hamster.android.stack.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.sytenia.studio.stack.view.LabeledBlockView;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CodingDebugTest {
    static void edits(View v, StringBuilder sb) {
        if (v instanceof LabeledBlockView) sb.append(" ").append(v.getClass().getSimpleName());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), sb);
    }
    @Test
    public void dumpCategories() {
        CodingActivity activity = CodingScreen.open().get();
        ListView categories = activity.findViewById(R.id.categories);
        for (int c = 0; c < 14; c++) {
            activity.findViewById(R.id.category_dropdown).performClick();
            ShadowLooper.idleMainLooper();
            if (c >= categories.getCount()) break;
            categories.performItemClick(categories.getChildAt(c), c, c);
            ShadowLooper.idleMainLooper();
            System.out.println("CAT " + c + " " + ((TextView) activity.findViewById(R.id.category_title)).getText());
            ListView list = activity.findViewById(R.id.palette_items);
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                StringBuilder sb = new StringBuilder();
                edits(item, sb);
                View b = item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 0 && ((ViewGroup) item).getChildAt(0) instanceof ViewGroup ? ((ViewGroup) ((ViewGroup) item).getChildAt(0)).getChildAt(0) : item;
                System.out.println("  " + i + " " + b.getClass().getSimpleName() + (b instanceof BlockView ? " " + ((BlockView) b).getBlock().getClass().getSimpleName() : "") + sb);
            }
        }
    }
}
