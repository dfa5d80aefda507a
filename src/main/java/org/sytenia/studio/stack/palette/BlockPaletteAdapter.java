/*
 * Builds each palette row from a Block. Button and separator blocks get their own dedicated views.
 * Any other block gets a palette_item row, used as a HorizontalScrollView, holding a vertical
 * RelayoutLinearLayout that receives the block's view. A control top brick brings its whole chain
 * of following bricks along. The long-click listener, which BlockPalette passes as itself, is set
 * on each block view added, so a long press starts a drag. convertView is never reused, so every
 * call builds fresh views.
 */
package org.sytenia.studio.stack.palette;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ButtonBlock;
import org.sytenia.studio.stack.block.SeparatorBlock;
import org.sytenia.studio.stack.block.control.ControlTopBrickBlock;
import org.sytenia.studio.stack.view.BaseBrickView;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.BlockViewFactory;
import org.sytenia.studio.stack.view.BrickView;
import org.sytenia.studio.stack.view.ButtonView;
import org.sytenia.studio.stack.view.ControlBridgeBlockView;
import org.sytenia.studio.stack.view.SeparatorView;
import org.sytenia.studio.stack.view.Workspace;

import school.hamster.android.stack.R;

final class BlockPaletteAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;
	final BlockPalette palette;
	private final View.OnLongClickListener longClickListener;

	BlockPaletteAdapter(BlockPalette palette, Context context, ArrayList objects, View.OnLongClickListener listener) {
		super(context, 0, objects);
		this.palette = palette;
		inflater = LayoutInflater.from(context);
		longClickListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View result;
		// Items come from BlockPalette's list, which holds Block objects.
		Block block = (Block) getItem(position);

		if (block instanceof ButtonBlock) {
			return ButtonView.create(inflater, viewGroup, (ButtonBlock) block);
		} else if (block instanceof SeparatorBlock) {
			return SeparatorView.inflate(inflater, viewGroup);
		} else {
			result = inflater.inflate(R.layout.palette_item, viewGroup, false);

			// A null item yields an empty palette_item row.
			if (block != null) {
				RelayoutLinearLayout linearLayout = new RelayoutLinearLayout(getContext());
				linearLayout.setOrientation(LinearLayout.VERTICAL);

				((HorizontalScrollView) result).addView(linearLayout);

				BlockView blockView = BlockViewFactory.createView(inflater, linearLayout, block);

				// If the factory makes no view, the row stays empty.
				if (blockView != null) {
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					// A control top brick is only added when its view is a BaseBrickView, since
					// the chain walk needs getBridgeBlockView and getNextBrickView; otherwise the
					// row stays empty.
					if (block instanceof ControlTopBrickBlock) {
						if (blockView instanceof BaseBrickView) {
							BaseBrickView view = (BaseBrickView) blockView;
							BrickView childBrickView;

							// Stack the whole chain of bricks, each following brick overlapping the previous one
							do {
								linearLayout.addView(view, lp);
								ControlBridgeBlockView bridgeBlockView = view.getBridgeBlockView();
								if (bridgeBlockView != null) {
									// Any bridge view goes directly below its brick, before the
									// next brick in the chain.
									linearLayout.addView(bridgeBlockView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
								}

								view.setOnLongClickListener(longClickListener);
								childBrickView = view.getNextBrickView();

								// The chain ends at the first next brick that is not a
								// BaseBrickView, which includes null.
								if (!(childBrickView instanceof BaseBrickView)) {
									break;
								}

								view = (BaseBrickView) childBrickView;
								// New params for every following brick, so the negative margin set
								// below never applies to the first brick.
								lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								// Pulls each following brick up by one pixel more than the
								// overlap: if brickOverlap were 4, topMargin would be -5.
								lp.topMargin = -Workspace.brickOverlap - 1;
							} while (true);
						}
					} else {
						linearLayout.addView(blockView, lp);
						blockView.setOnLongClickListener(longClickListener);
					}
				}
			}

			return result;
		}
	}
}
