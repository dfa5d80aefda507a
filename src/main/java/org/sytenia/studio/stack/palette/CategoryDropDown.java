/*
 * Header for the category list that shows the current category's title icon and label and switches
 * between a fold view and an unfold view. expand and collapse each leave exactly one of the two
 * visible. All four views are looked up in onFinishInflate, so every other method needs inflation
 * to have finished. Its width uses the same 30% screen-width rule as BlockPalette.
 */
package org.sytenia.studio.stack.palette;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.sytenia.android.widget.ScalableRelativeLayout;
import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.category.BlockCategory;

import school.hamster.android.stack.R;

public final class CategoryDropDown extends ScalableRelativeLayout {
	private View foldView;
	private View unfoldView;
	private ImageView iconView;
	private TextView titleView;

	public CategoryDropDown(Context context) {
		super(context);
	}

	public CategoryDropDown(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryDropDown(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CategoryDropDown(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public void expand() {
		foldView.setVisibility(View.GONE);
		unfoldView.setVisibility(View.VISIBLE);
	}

	public void setCategory(BlockCategory category) {
		if (category != null) {
			// A null category leaves the header unchanged.
			iconView.setImageResource(category.getTitleIconRes());

			// If the label resource is missing, the new icon stays and the title keeps its old
			// text.
			try {
				titleView.setText(category.getLabelRes());
			} catch (Resources.NotFoundException e) {
			}
		}
	}

	public void collapse() {
		foldView.setVisibility(View.VISIBLE);
		unfoldView.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		foldView = findViewById(R.id.category_fold);
		unfoldView = findViewById(R.id.category_unfold);
		iconView = (ImageView) findViewById(R.id.category_icon);
		titleView = (TextView) findViewById(R.id.category_title);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is 30% of the screen width, rounded, the same formula BlockPalette uses, so both
		// come out the same width.
		super.onMeasure(MeasureSpec.makeMeasureSpec((int) ((float) ScreenScaler.getScreenWidth() * 0.3f + 0.5f), MeasureSpec.EXACTLY), heightMeasureSpec);
	}
}
