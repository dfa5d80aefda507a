/*
 * One setting row that hands its unit, help blocks, help title and editing to the HardwareSettings
 * object it was built with. summary is never null because setSummary turns null into an empty
 * string.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.menu.MenuItem;

public final class HardwareSettingItem extends MenuItem {
	
	private final HardwareSettings type;
	
	private Block[] blocks;
	private String summary;
	
	
	public HardwareSettingItem(HardwareSettings type, int iconId, int titleId, int messageId, String summary) {
		super(iconId, titleId, messageId);
		
		this.type = type;
		
		setSummary(summary);
	}
	
	
	public String getSummary() {
		return summary;
	}
	
	public void showHelp(Context context) {
		Block[] blocks = this.blocks;
		
		// Blocks are built on the first call and reused after; if createBlocks returns null
		// nothing is cached, it is asked again next time, and no dialog opens.
		if(blocks == null) {
			blocks = type.createBlocks(context, this);
			
			this.blocks = blocks;
		}
		
		HardwareSettingHelpDialog dialog = HardwareSettingHelpDialog.create(context, 0, blocks, type.getMessageId(this));
		if(dialog != null) {
			dialog.show();
		}
	}
	
	/**
	 * The adapter passes itself as callback, which lets its list redraw through onSettingsChanged.
	 */
	public void populate(Context context, SettingsChangeCallback callback) {
		type.show(context, this, callback);
	}
	
	public void setSummary(String summary) {
		this.summary = (summary == null) ? "" : summary;
	}
	
	public int getUnit() {
		return type.getUnitId(this);
	}
	
}
