/*
 * Click handler for one color row: it forwards its stored color value to the owning ColorMenu's
 * notifySelected.
 */
package org.sytenia.studio.stack.menu;

import android.view.View;

class ColorItemClickListener2 implements View.OnClickListener {

	final ColorMenu owner;
	private final int color;

	ColorItemClickListener2(ColorMenu owner, int color) {
		this.owner = owner;
		this.color = color;
	}

	@Override
	public void onClick(View v) {
		owner.notifySelected(color);
	}
}
