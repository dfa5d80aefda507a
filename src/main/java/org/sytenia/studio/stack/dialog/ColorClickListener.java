/*
 * Relays a swatch click to its GridView as an item click at a fixed position, so the grid's
 * item-click listener handles it.
 */
package org.sytenia.studio.stack.dialog;

import android.view.View;
import android.widget.GridView;

class ColorClickListener implements View.OnClickListener
{
	final ColorAdapter adapter;
	private final GridView gridView;
	private final int position;

	ColorClickListener(final ColorAdapter adapter, final GridView gridView, final int position)
	{
		this.adapter = adapter;
		this.gridView = gridView;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		// The id passed is the adapter's, which equals the position.
		gridView.performItemClick(view, position, adapter.getItemId(position));
	}
}
