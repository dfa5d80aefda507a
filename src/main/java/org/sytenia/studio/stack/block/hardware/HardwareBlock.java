/*
 * Base for blocks that act on a piece of hardware chosen through HardwareManager and filtered by a
 * HardwareResourceProvider. With virtual hardware, the target item is looked up by the provider's
 * default id plus an index taken either from prepareAt or from slot 0. clearFlag marks the block
 * when real hardware is present but the provider rejects it.
 */
package org.sytenia.studio.stack.block.hardware;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBlock;
import org.sytenia.studio.stack.blocks.TextBlock;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.value.ScaleValue;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public abstract class HardwareBlock extends BasicBlock
{
	private final HardwareResourceProvider resources;
	private final ScaleValue indexProperty;
	/**
	 * -1 means prepareAt chose no index, so findHardware falls back to slot 0. Copies do not carry
	 * this field and start at -1.
	 */
	private int selectedIndex = -1;

	protected HardwareBlock(Context context, int blockType, int[] layoutIds, HardwareResourceProvider resources)
	{
		super(blockType, layoutIds);
		this.resources = resources;
		addSpecialParam(2);
		indexProperty = new ScaleValue(R.string.title_hardware_index, 0);
		indexProperty.setValue(0);
		addParam(indexProperty);
	}

	protected HardwareBlock(HardwareBlock block)
	{
		super(block);
		// Taken from this block's own parameter list after super(block), not from the source
		// block's field.
		this.indexProperty = (ScaleValue) getParamInfo(0);
		this.resources = block.resources;
	}

	/**
	 * Returns null if slot 0 holds no number or the provider rejects the item. With no
	 * current hardware, it returns null without an availability check.
	 */
	protected HardwareItem findHardware()
	{
		HardwareItem hardware = HardwareManager.getCurrent();
		if (hardware != null)
		{
			if (hardware.isVirtual())
			{
				if (selectedIndex < 0)
				{
					// Slot 0 must be a TextBlock, or the cast throws.
					TextBlock index = (TextBlock) getSlot(0);
					if (!index.isAvailable())
					{
						return null;
					}
					hardware = HardwareManager.getByBaseTypeAndId(resources.getDefaultId(), index.getOffset());
				} else
				{
					hardware = HardwareManager.getByBaseTypeAndId(resources.getDefaultId(), selectedIndex);
				}
			}
			if (!resources.isAvailable(hardware))
			{
				return null;
			}
		}
		return hardware;
	}

	public int getHardwareCount()
	{
		return resources.getCount();
	}

	@Override
	public void prepareAt(StackController stackController, int index)
	{
		selectedIndex = index;
		if (index < 0)
		{
			// A negative index pushes the stored index property into slot 0. For example,
			// prepareAt(-1) with the property at 3 writes 3, and findHardware then reads slot 0.
			stackController.updateBlock(this, 0, indexProperty.toInt());
		} else
		{
			stackController.updateBlock(this, 0, index);
		}
	}

	@Override
	public void setViewAt(BlockView view, int index)
	{
		if (index == 0)
		{
			view.updateIcons();
		}
	}

	@Override
	public void clearFlag()
	{
		super.clearFlag();
		HardwareItem hardware = HardwareManager.getCurrent();
		boolean invalidHardware = hardware != null && !hardware.isVirtual() && !resources.isAvailable(hardware);
		setFlagged(invalidHardware, R.string.error_invalid_hardware);
	}
}
