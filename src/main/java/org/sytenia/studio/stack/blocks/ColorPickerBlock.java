/*
 * Numbered block whose code is a drawable resource id and whose limit is fixed at 21.
 */
package org.sytenia.studio.stack.blocks;

import school.hamster.android.stack.R;

public final class ColorPickerBlock extends NumberedBlock {
    public ColorPickerBlock() {
        super(R.drawable.ic_block_action_color_picker);
    }

    @Override
    public int getLimit() {
        return 21;
    }
}
