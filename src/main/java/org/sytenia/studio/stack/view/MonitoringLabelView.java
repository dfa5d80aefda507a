/*
 * Wraps the MonitoringTextView that displays a data block's monitored value. create inflates the
 * block_monitoring_label layout, and setupView then finds the label child and configures its width
 * mode from the DataBlock. reset and setText forward to that child.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.sytenia.studio.stack.block.DataBlock;

import school.hamster.android.stack.R;

public class MonitoringLabelView extends LinearLayout {
    private MonitoringTextView textView;

    public MonitoringLabelView(Context context) {
        super(context);
    }

    public MonitoringLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitoringLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unused")
    public MonitoringLabelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static MonitoringLabelView create(LayoutInflater inflater, ViewGroup parent, DataBlock datablock) {
        MonitoringLabelView view = (MonitoringLabelView) inflater.inflate(R.layout.block_monitoring_label, parent, false);
        view.setupView(datablock);
        return view;
    }
    
    private void setupView(DataBlock datablock){
	    // The layout must contain a MonitoringTextView with id label; otherwise the cast or the
	    // setup call fails.
	    this.textView = (MonitoringTextView) findViewById(R.id.label);
	    this.textView.setup(datablock);
    }

    public void reset() {
        // textView is only set by setupView, so a view not built through create ignores reset and
        // setText.
        if (textView != null) {
            textView.resetWidth();
        }
    }

    public void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
