/*
 * Base for hardware blocks that yield a value and show it on a monitor view. evaluate and commit
 * bracket a read, and between them the block reports itself read-only.
 */
package org.sytenia.studio.stack.block.hardware;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.view.BlockView;
import org.sytenia.studio.stack.view.DataBlockView;

public abstract class HardwareDataBlock extends HardwareBlock
	implements DataBlock
{
	/**
	 * True from evaluate until commit, and copies take over the current state.
	 */
	private boolean monitored;
	/**
	 * Set by setSlotIndex and kept by copies.
	 */
	private int monitorIndex = -1;

	protected HardwareDataBlock(Context context, int blockType, int[] layoutIds, HardwareResourceProvider resources)
	{
		super(context, blockType, layoutIds, resources);
	}

	protected HardwareDataBlock(HardwareDataBlock block)
	{
		super(block);
		this.monitorIndex = block.monitorIndex;
		this.monitored = block.monitored;
	}

	@Override
	public boolean isConstant()
	{
		return false;
	}

	@Override
	public boolean isReadOnly()
	{
		return monitored;
	}

	@Override
	public void evaluate(StackController stackController)
	{
		this.monitored = true;
	}

	@Override
	public void commit(StackController stackController)
	{
		this.monitored = false;
	}

	@Override
	public BlockView getView()
	{
		return getMonitorView();
	}

	public DataBlockView getMonitorView()
	{
		// The view must be a DataBlockView, or the cast throws.
		return (DataBlockView) super.getView();
	}

	protected void setMonitorText(String text)
	{
		DataBlockView view = getMonitorView();
		// With no view yet, the text is dropped and reading still goes on.
		if (view != null)
		{
			view.setMonitoringText(text);
		}
	}

	@Override
	public void setSlotIndex(int index)
	{
		monitorIndex = index;
	}
}
