/*
 * Shows a dialog listing the blocks tied to one hardware setting under a message naming that
 * setting. create() returns null when blocks is null or empty, so callers must check before
 * show(); otherwise createView supplies the layout and onCreate fills the message and adds each
 * block to the container in array order.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.dialog.CloseableDialog;

import school.hamster.android.stack.R;

public final class HardwareSettingHelpDialog extends CloseableDialog {
	
	private final Block[] blocks;
	private final int nameRes;
	
	
	private HardwareSettingHelpDialog(Context context, int themeResId, Block[] blocks, int nameRes) {
		super(context, themeResId, false);
		
		this.blocks = blocks;
		this.nameRes = nameRes;
	}
	
	
	public static HardwareSettingHelpDialog create(Context context, int themeResId, Block[] blocks, int nameRes) {
		return ((blocks == null) || (blocks.length <= 0)) ? null : new HardwareSettingHelpDialog(context, themeResId, blocks, nameRes);
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent) {
		return inflater.inflate(R.layout.hardware_setting_help_dialog, parent, false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Block[] blocks = this.blocks;
		
		Context context = getContext();
		
		// Chooses the singular or plural message by block count and formats the setting's name
		// from nameRes into it; an id that does not resolve leaves the message as the layout has
		// it.
		try {
			((TextView)findViewById(R.id.message)).setText(context.getString((blocks.length == 1) ? R.string.message_hardware_setting_help_block : R.string.message_hardware_setting_help_blocks, context.getString(nameRes)));
		}
		catch(Resources.NotFoundException e) {
			// Missing resource: the message stays unset
		}
		
		// blocks is never null or empty here, since the private constructor is reached only
		// through create().
		HardwareSettingHelpLayout layout = (HardwareSettingHelpLayout)findViewById(R.id.container);
		
		for(Block block : blocks) {
			layout.addBlock(block);
		}
	}
	
}
