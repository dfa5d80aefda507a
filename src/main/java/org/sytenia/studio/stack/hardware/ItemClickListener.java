/*
 * Row click handler that opens its item's setting through populate, passing the adapter both for
 * its Context and as the callback that redraws the list.
 */
package org.sytenia.studio.stack.hardware;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	
	final HardwareSettingAdapter adapter;
	
	private final HardwareSettingItem item;
	
	
	ItemClickListener(HardwareSettingAdapter adapter, HardwareSettingItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	
	@Override
	public void onClick(View v) {
		item.populate(adapter.getContext(), adapter);
	}
	
}
