/*
 * Abstract base for camera brick blocks. It passes a fixed value of 13 and the subclass's label
 * resources to BasicBrickBlock, then adds one int parameter holding the camera title icon.
 */
package org.sytenia.studio.stack.block.camera;

import android.content.Context;

import org.sytenia.studio.stack.block.BasicBrickBlock;

import school.hamster.android.stack.R;

public abstract class CameraBrickBlock extends BasicBrickBlock {

	protected CameraBrickBlock(final Context context, final int[] resIds) {
		super(context, 13, resIds);
		addIntParam(1, R.drawable.ic_category_title_camera);
	}

	/**
	 * Copies through BasicBrickBlock only, because this class keeps no fields of its own.
	 */
	protected CameraBrickBlock(final CameraBrickBlock src) {
		super(src);
	}
}
