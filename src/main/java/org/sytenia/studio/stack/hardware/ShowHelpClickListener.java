/*
 * Help-view click handler that calls showHelp on its item with the adapter's Context; no dialog
 * appears when the item has no blocks.
 */
package org.sytenia.studio.stack.hardware;

import android.view.View;

class ShowHelpClickListener implements View.OnClickListener {
	
	final HardwareSettingAdapter adapter;
	
	private final HardwareSettingItem item;
	
	
	ShowHelpClickListener(HardwareSettingAdapter adapter, HardwareSettingItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	
	@Override
	public void onClick(View v) {
		item.showHelp(adapter.getContext());
	}
	
}
