/*
 * Plain text label used inside blocks, created from the block_label layout through create.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import school.hamster.android.stack.R;

public final class LabelView extends TextView {

    public LabelView(Context context) {
        super(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public LabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static LabelView create(LayoutInflater inflater, ViewGroup parent) {
        // Inflates without attaching to parent, so the caller must add the returned view; the
        // layout's root must be a LabelView for the cast to succeed.
        return (LabelView) inflater.inflate(R.layout.block_label, parent, false);
    }
}
