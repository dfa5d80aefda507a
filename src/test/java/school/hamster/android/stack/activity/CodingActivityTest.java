package school.hamster.android.stack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.Workspace;

import school.hamster.android.stack.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class CodingActivityTest {

    @Test
    public void opensNewProjectWithStartBlock() {
        CodingActivity activity = CodingScreen.open().get();
        Workspace workspace = activity.findViewById(R.id.workspace);
        assertTrue(workspace.getChildAt(0) instanceof BlockView);
        assertEquals(StackProject.current().getCurrentContent(), workspace.getComponent());
        assertEquals(activity.getString(R.string.label_block_count, 1),
                ((TextView) activity.findViewById(R.id.count)).getText().toString());
    }
}
