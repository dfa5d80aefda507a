/*
 * Lookup tables indexed by ButtonConfig shape. Entries 0 to 5 are round rectangle, rectangle and
 * circle, each flat and then 3D. The selector table repeats one selector per outline, so both
 * arrays must keep six entries in the same order.
 */
package org.sytenia.studio.stack.dashboard;

import school.hamster.android.stack.R;

public interface GamePadDrawables {
    static final int[] buttonBackgrounds = new int[] {
            R.drawable.bg_btn_gamepad_round_rectangle,
            R.drawable.bg_btn_gamepad_round_rectangle_3d,
            R.drawable.bg_btn_gamepad_rectangle,
            R.drawable.bg_btn_gamepad_rectangle_3d,
            R.drawable.bg_btn_gamepad_circle,
            R.drawable.bg_btn_gamepad_circle_3d
    };

    static final int[] buttonSelectors = new int[] {
            R.drawable.selector_gamepad_round_rectangle,
            R.drawable.selector_gamepad_round_rectangle,
            R.drawable.selector_gamepad_rectangle,
            R.drawable.selector_gamepad_rectangle,
            R.drawable.selector_gamepad_circle,
            R.drawable.selector_gamepad_circle
    };
}
