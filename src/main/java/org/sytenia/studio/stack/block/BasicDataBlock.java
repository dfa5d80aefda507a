/*
 * Base for data blocks that adds a highlighted flag, raised by evaluate, lowered by commit and
 * reported by isReadOnly, plus a slot index that parents set on plug-in and reset to -1 on
 * removal. showText writes to the view, which getView and getMonitorView cast to DataBlockView.
 */
package org.sytenia.studio.stack.block;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.DataBlockView;

public abstract class BasicDataBlock extends BasicBlock implements DataBlock {
	private boolean highlighted;
	private int monitorIndex;

	protected BasicDataBlock(int type) {
		super(type);
		monitorIndex = -1;
	}

	protected BasicDataBlock(int type, int[] thresholds) {
		super(type, thresholds);
		monitorIndex = -1;
	}

	protected BasicDataBlock(BasicDataBlock other) {
		super(other);
		// Then overwritten with the original's slot index.
		monitorIndex = -1;
		monitorIndex = other.monitorIndex;
		highlighted = other.highlighted;
	}

	protected void showText(String text) {
		// Does nothing when no view is set.
		DataBlockView view = getMonitorView();
		if (view != null) {
			view.setMonitoringText(text);
		}
	}

	public DataBlockView getMonitorView() {
		// A view of another type set through setView makes this cast throw ClassCastException.
		return (DataBlockView) super.getView();
	}

	@Override
	public void evaluate(StackController controller) {
		highlighted = true;
	}

	@Override
	public void commit(StackController controller) {
		highlighted = false;
	}

	@Override
	public boolean isConstant() {
		return false;
	}

	@Override
	public boolean isReadOnly() {
		return highlighted;
	}

	@Override
	public void setSlotIndex(int index) {
		monitorIndex = index;
	}

	@Override
	public BlockView getView() {
		return getMonitorView();
	}
}
