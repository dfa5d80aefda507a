/*
 * Shows each DeleteEntry of the delete dialog as a row with an icon, a label and a delete button,
 * and acts as the one click listener for every row's button. A click removes the entry from the
 * list and from its DataCollection, marks the dialog's project dirty, and closes the dialog once
 * no entries remain.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

final class DeleteAdapter extends ArrayAdapter implements View.OnClickListener {
    final DeleteDataDialog dialog;
    private final LayoutInflater inflater;

    DeleteAdapter(final DeleteDataDialog dialog, final Context context, final ArrayList objects) {
        super(context, 0, objects);
        this.dialog = dialog;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        final ItemHolder holder;
        // A new row is inflated, its child views are cached in an ItemHolder stored as the tag,
        // and it is scaled once. Recycled rows reuse that holder without scaling again.
        if (view == null) {
            view = inflater.inflate(R.layout.data_delete_item, parent, false);
            holder = new ItemHolder();
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.deleteButton = view.findViewById(R.id.button_delete);
            holder.label = (TextView) view.findViewById(R.id.label);
            view.setTag(holder);
            ScreenScaler.scaleView(view);
        } else {
            holder = (ItemHolder) view.getTag();
        }
        final DeleteEntry item = (DeleteEntry) getItem(position);
        if (item != null) {
            holder.icon.setImageResource(item.item.getMax());
            holder.label.setText(item.item.getLabel());
            // The entry is put on the button's tag so onClick knows which entry to delete. It is
            // set on every bind, because a recycled row still carries the entry it showed before.
            holder.deleteButton.setTag(item);
            holder.deleteButton.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.button_delete: {
                final DeleteEntry entry = (DeleteEntry) v.getTag();
                if (entry != null) {
                    // The entry leaves the adapter first, so the list updates, and is then removed
                    // from its owning collection before the project is marked dirty.
                    remove(entry);
                    entry.stack.removeEntry(entry.item);
                    dialog.stack.markDirty();
                    // Deleting the last entry leaves an empty list, so the dialog closes itself.
                    if (getCount() <= 0) {
                        dialog.closeDialog();
                    }
                }

                break;
            }
        }
    }
}
