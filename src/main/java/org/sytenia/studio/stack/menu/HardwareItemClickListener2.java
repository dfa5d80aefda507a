/*
 * Click handler for one hardware row: it hands its stored HardwareItem to the owning HardwareMenu,
 * which closes the popup and informs the listener.
 */
package org.sytenia.studio.stack.menu;

import android.view.View;

import org.sytenia.studio.stack.hardware.HardwareItem;

class HardwareItemClickListener2 implements View.OnClickListener {

	final HardwareMenu owner;
	private final HardwareItem hardware;

	HardwareItemClickListener2(HardwareMenu owner, HardwareItem hardware) {
		this.owner = owner;
		this.hardware = hardware;
	}

	@Override
	public void onClick(View v) {
		owner.notifySelected(hardware);
	}
}
