/*
 * Checks under Robolectric that each index constant in ScalableStyleables picks, from its
 * hard-coded int array, the same attribute id that the generated R.attr class declares. A Scalable
 * widget that reads an attribute by that index then gets the attribute it expects.
 */
package school.hamster.android.stack;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Scalable widgets read attributes by the ids that ScalableStyleables hard-codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScalableStyleablesTest {
    @Test
    public void hardCodedAttributeIdsMatchTheDeclaredAttributes() {
        // Each assertion pairs an array with its own index constant, so a wrong index and a stale
        // id in the array both make it fail.
        assertEquals(R.attr.maxWidth, ScalableStyleables.ScalableTextView[ScalableStyleables.ScalableTextView_maxWidth]);
        assertEquals(R.attr.lineSpacingMultiplier, ScalableStyleables.ScalableTextView[ScalableStyleables.ScalableTextView_lineSpacingMultiplier]);
        assertEquals(R.attr.minHeight, ScalableStyleables.ScalableLinearLayout[ScalableStyleables.ScalableLinearLayout_minHeight]);
        assertEquals(R.attr.columnWidth, ScalableStyleables.ScalableGridView[ScalableStyleables.ScalableGridView_columnWidth]);
    }
}
