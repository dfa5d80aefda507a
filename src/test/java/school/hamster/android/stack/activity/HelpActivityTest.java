/*
 * Builds HelpActivity under Robolectric, checks that its title view shows the help title string,
 * then clicks the close button and expects the activity to be finishing. performClick runs the
 * listener at once, so no looper idling comes before the check.
 */
package school.hamster.android.stack.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.hamster.android.stack.R;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Test
    public void showsHelpAndCloses() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(help.getString(R.string.title_help), ((TextView) help.findViewById(R.id.title)).getText().toString());
        help.findViewById(R.id.button_close).performClick();
        assertTrue(help.isFinishing());
    }
}
