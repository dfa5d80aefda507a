/*
 * Provides a plain View subclass with no drawing or state of its own. Instances are meant to come
 * from the block_separator layout through inflate, which also applies screen scaling.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

public final class SeparatorView extends View {
    public SeparatorView(Context context) {
        super(context);
    }

    public SeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeparatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeparatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates without attaching to the parent, so the caller must add the returned view itself.
     * ScreenScaler.scaleView runs before the view is handed back.
     */
    public static SeparatorView inflate(LayoutInflater inflater, ViewGroup parent) {
        SeparatorView sep = (SeparatorView)inflater.inflate(R.layout.block_separator, parent, false);
        ScreenScaler.scaleView(sep);
        return sep;
    }
}
