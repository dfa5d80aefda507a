/*
 * Event block that starts a stack when run is clicked; its only parameter is an int parameter
 * built from 1 and the run icon drawable, and its code text is template 101 used unchanged.
 */
package org.sytenia.studio.stack.block.event;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;

import school.hamster.android.stack.R;

public final class WhenRunClickedBlock extends WhenEventBlock {
	private static final int[] resourceIds = new int[] { R.string.block_when_run_clicked };

	public WhenRunClickedBlock(Context context) {
		super(context, resourceIds);
		addIntParam(1, R.drawable.ic_btn_run);
	}

	private WhenRunClickedBlock(WhenRunClickedBlock source) {
		super(source);
	}

	public WhenRunClickedBlock copy() {
		return new WhenRunClickedBlock(this);
	}

	public Block duplicate() {
		return copy();
	}

	@Override
	public String formatText(SyntaxGenerator format) {
		return format.getTemplate(101);
	}
}
