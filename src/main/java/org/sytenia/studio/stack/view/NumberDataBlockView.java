/*
 * Block view for number data blocks: create inflates block_number_data and builds its contents
 * with initBlockLayout, and setEditable switches between two background drawables.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.sytenia.studio.stack.block.NumberDataBlock;

import school.hamster.android.stack.R;

public class NumberDataBlockView extends DataBlockView {
	
    public NumberDataBlockView(Context context) {
        super(context);
    }

    public NumberDataBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberDataBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NumberDataBlockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static NumberDataBlockView create(LayoutInflater inflater, ViewGroup parent, NumberDataBlock block) {
        NumberDataBlockView view = (NumberDataBlockView) inflater.inflate(R.layout.block_number_data, parent, false);
        view.initBlockLayout(inflater, block);
        return view;
    }

    @Override
    protected void setEditable(boolean editable) {
        // Editable blocks use bg_block_number_data, others the inside variant.
        if (editable) {
            setBlockBackground(R.drawable.bg_block_number_data);
        } else {
            setBlockBackground(R.drawable.bg_block_number_data_inside);
        }
        // Clears any pressed look after the background swap, so a block pressed when its
        // editability changed does not stay shown as pressed.
        unpressBlock();
    }
}
