/*
 * Runs its child blocks against one selected hardware index, taken from parameter 0 and clamped to
 * 0 or more. While HardwareManager.isCurrentVirtual() is true, canLeave passes that index to every
 * child through prepareAt, but only when it differs from the last one used. onExit passes -1 to
 * every child and forgets the last index. cleanup also forgets it, so the next run prepares the
 * children again. clearFlag marks the block with an error whenever isCurrentVirtual() is false.
 */
package org.sytenia.studio.stack.block.control;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.value.ScaleValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class RunAsHardwareBlock extends ControlStack {

	/**
	 * getLabelIndex decides which of these two labels is shown.
	 */
	private static final int[] labelIds = { R.string.block_run_as_hardware1, R.string.block_run_as_hardware2 };

	/**
	 * The index the children were last prepared with. -1 means none; since every clamped index is
	 * 0 or more, the first qualifying canLeave call always prepares the children.
	 */
	private int lastMode = -1;

	public RunAsHardwareBlock(final Context context) {
		this(context, 0);
	}

	public RunAsHardwareBlock(final Context context, final int mode) {
		super(context, labelIds);
		final ScaleValue idx = new ScaleValue(R.string.title_hardware_index, mode);
		idx.setMinimum(0);
		// The index starts at the given mode and the editor keeps it from going below 0.
		addParam(idx);
	}

	private RunAsHardwareBlock(final RunAsHardwareBlock src) {
		super(src);
	}

	// ===========================================
	// methods (ControlStack)
	// ===========================================

	@Override
	protected int getErrorResId() {
		return R.string.error_needs_block_by_execution;
	}

	public RunAsHardwareBlock copyBlock() {
		return new RunAsHardwareBlock(this);
	}

	@Override
	public Block copy() {
		return copyBlock();
	}

	// ===========================================
	// methods (BasicStack)
	// ===========================================

	@Override
	public String formatText(final SyntaxGenerator generator) {
		// Produces no text; this block's output comes from formatCode, which returns template 218.
		return "";
	}

	// ===========================================
	// methods (BasicBlock)
	// ===========================================

	@Override
	public String formatCode(final SyntaxGenerator generator) {
		return generator.getTemplate(218);
	}

	// ===========================================
	// methods (ParamBlock)
	// ===========================================

	@Override
	public void setViewAt(final BlockView view, final int viewIndex) {
		if (viewIndex == 0) {
			refreshLabels(view);
		}
	}

	/**
	 * Left empty, so prepareAt calls that reach this block change nothing on it.
	 */
	@Override
	public void prepareAt(StackController controller, int inputSlot) {
	}

	@Override
	public int getLabelIndex(final boolean forTablet) {
		// The label index is whatever getRoParticleParam returns for parameter 0.
		return getRoParticleParam(0, forTablet);
	}

	// ===========================================
	// methods
	// ===========================================

	@Override
	public boolean canLeave(final StackController controller) {
		// Children are prepared only while isCurrentVirtual() is true; otherwise control goes
		// straight to the base class.
		if (HardwareManager.isCurrentVirtual()) {
			int mode = getIntParamValue(0);
			// Values below the editor minimum are treated as 0.
			if (mode < 0) {
				mode = 0;
			}

			// the child blocks are only prepared again when the hardware index changes
			if (mode != this.lastMode) {
				// Example: if the index is 2, the first call prepares every child with 2 and later
				// calls skip this loop. Changing the index to 3 prepares them again with 3.
				this.lastMode = mode;
				final ArrayList<Block> blocks = getBlocks();
				for (final Block block : blocks) {
					block.prepareAt(controller, mode);
				}
			}
		}
		return super.canLeave(controller);
	}

	@Override
	public void onExit(final StackController controller) {
		super.onExit(controller);
		// Resetting to -1 and passing -1 to every child undoes the per-index preparation. The next
		// run prepares them again because -1 never equals a clamped index.
		this.lastMode = -1;
		final ArrayList<Block> blocks = getBlocks();
		for (final Block block : blocks) {
			block.prepareAt(controller, -1);
		}
	}

	@Override
	public void cleanup(final StackController controller) {
		super.cleanup(controller);
		this.lastMode = -1;
	}

	@Override
	public void clearFlag() {
		super.clearFlag();
		final boolean isReal = HardwareManager.isCurrentVirtual();
		// The block is flagged with error_not_multi_mode whenever isCurrentVirtual() returns
		// false, and left unflagged when it returns true.
		setFlagged(! isReal, R.string.error_not_multi_mode);
	}

	@Override
	public ControlStack cloneBlock() {
		return copyBlock();
	}
}
