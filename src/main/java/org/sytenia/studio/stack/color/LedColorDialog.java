/*
 * Shows a grid of fixed LED colours in a closeable dialog and turns a tap into a colour callback.
 * newInstance builds the dialog with a title resource. setListener must be called before the tap,
 * or the choice is not reported. onCreate fills the grid from COLORS, and onItemClick maps the
 * grid position back into that same array.
 */
package org.sytenia.studio.stack.color;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.sytenia.studio.stack.dialog.CloseableDialog;
import org.sytenia.studio.stack.dialog.ColorAdapter;

import school.hamster.android.stack.R;

/**
 * Picks the colour of a robot's LED from the colours an RGB LED shows well. Tapping one reports
 * its red, green and blue parts to the listener and closes the dialog.
 */
public final class LedColorDialog extends CloseableDialog implements AdapterView.OnItemClickListener {
    /**
     * Off, then the primary and secondary colours, their half-bright variants, then white and
     * greys.
     */
    private static final int[] COLORS = {
            0x000000, 0xff0000, 0xff8000, 0xffff00, 0x80ff00, 0x00ff00, 0x00ff80,
            0x00ffff, 0x0080ff, 0x0000ff, 0x8000ff, 0xff00ff, 0xff0080, 0xffffff,
            0x800000, 0x804000, 0x808000, 0x008000, 0x008080, 0x000080, 0x800080,
            0xff8080, 0xffff80, 0x80ff80, 0x80ffff, 0x8080ff, 0xff80ff, 0x808080,
    };

    /**
     * This is the string resource id of the title. An id with no matching string is tolerated in
     * onCreate.
     */
    private final int title;
    private BlockListener listener;

    private LedColorDialog(Context context, int dialogId, int title) {
        super(context, dialogId, false);
        this.title = title;
    }

    public static LedColorDialog newInstance(Context context, int dialogId, int title) {
        return new LedColorDialog(context, dialogId, title);
    }

    public void setListener(BlockListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.color_picker_dialog, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing title resource leaves the layout's own text in place instead of failing the
        // dialog.
        try {
            ((TextView) findViewById(R.id.title)).setText(title);
        } catch (Resources.NotFoundException ignored) {
        }
        GridView gridView = (GridView) findViewById(R.id.items);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(new ColorAdapter(getContext(), COLORS));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // For example, position 2 gives 0xff8000, which is reported as red 255, green 128 and blue
        // 0. Color.red and the related methods read these bits even though the value has no alpha
        // byte.
        int color = COLORS[position];
        // closeDialog runs first, so the dialog closes even when no listener is set.
        closeDialog();
        if (listener != null) {
            listener.onColorSelected(getDialogId(), Color.red(color), Color.green(color), Color.blue(color));
        }
    }
}
