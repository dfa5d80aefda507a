/*
 * Passes a click on an icon cell to its GridView as an item click, so the grid's
 * OnItemClickListener gets the cell's position and adapter item id.
 */
package org.sytenia.studio.stack.dialog;

import android.view.View;
import android.widget.GridView;

// 아이콘 클릭했을때
class IconClickListener implements View.OnClickListener {

    final IconSelectionAdapter owner;
    private final GridView grid;
    private final int position;

    IconClickListener(IconSelectionAdapter clz, GridView gridView, int position) {
        owner = clz;
        grid = gridView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        grid.performItemClick(v, position, owner.getItemId(position));
    }
}
