/*
 * Lists the block categories and reports taps on rows to a CategoryPanelListener by row position.
 * setCategories copies the given categories into the list the adapter holds, so it needs
 * onFinishInflate to have created the adapter. Touches that reach the panel itself are all
 * consumed, and a press-down is reported as onPanelTouched.
 */
package org.sytenia.studio.stack.palette;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScalableRelativeLayout;

import school.hamster.android.stack.R;

public final class CategoryPanel extends ScalableRelativeLayout implements AdapterView.OnItemClickListener {
	private CategoryAdapter adapter;
	/**
	 * The adapter is built over this same list instance, so it is refilled in place rather than
	 * replaced.
	 */
	private final ArrayList categories = new ArrayList();
	private CategoryPanelListener listener;

	public CategoryPanel(Context context) {
		super(context);
	}

	public CategoryPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CategoryPanel(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public void setCategories(ArrayList blockCategories) {
		categories.clear();
		categories.addAll(blockCategories);

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		ListView listView = (ListView) findViewById(R.id.categories);

		adapter = new CategoryAdapter(getContext(), categories);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		if (listener != null) {
			// Passes the row position, not a category id.
			listener.onCategorySelected(i);
		}
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press-down of a gesture is reported; move and up events are consumed silently.
		if (listener != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			listener.onPanelTouched();
		}

		// Returns true even without a listener, so touches never pass on to views behind the
		// panel.
		return true;
	}

	public void setCategoryPanelListener(CategoryPanelListener listener) {
		this.listener = listener;
	}
}
