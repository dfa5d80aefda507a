/*
 * Base for anchored popups held in a PopupWindow. The constructor builds the content view through
 * createContentView and routes outside touches and dismissal back here; onDismiss forwards to an
 * optional DismissCallback. Before showing, a subclass calls measureContent to reset the limits
 * and record the content size, may tighten the limits, then calls showAt. Mode 0 uses
 * ScreenScaler.getScale and leaves anchor rects unscaled; other modes use the zoom scale.
 */
package org.sytenia.studio.stack.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import org.sytenia.android.widget.ScreenScaler;

import school.hamster.android.stack.R;

public abstract class PopupBase implements PopupWindow.OnDismissListener {
	private DismissCallback dismissListener;
	private LayoutInflater inflater;
	private Object tag;
	private View contentView;
	PopupWindow popupWindow;
	/**
	 * getAnchorRect refills and returns this one instance, so a caller that keeps the rect across
	 * calls must copy it.
	 */
	private final Rect anchorRect = new Rect();
	/**
	 * Size limits used by showAt; measureContent resets them to 0 and the screen size.
	 */
	private int minWidth = 0;
	private int maxWidth = ScreenScaler.getScreenWidth();
	private int maxHeight = ScreenScaler.getScreenHeight();
	/**
	 * Right padding of the content view, read once at construction.
	 */
	private int paddingRight = 0;
	private int contentWidth = 0;
	private int contentHeight = 0;
	private float widthUnit;
	private float heightUnit;
	private float marginUnit = 0.0f;
	private float paddingUnit = 0.0f;
	private int mode = 0;
	private float cornerUnit = 0.0f;

	protected abstract View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup);

	@SuppressLint({"ClickableViewAccessibility"})
	protected PopupBase(Context context, int mode, int bgColorId) {
		this.popupWindow = new PopupWindow(context);
		this.popupWindow.setTouchInterceptor(new PopupTouchListener(this));
		// The string is the system's layout inflater service name.
		this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
		this.mode = mode;
		this.contentView = createContentView(this.inflater, null);
		this.contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.paddingRight = this.contentView.getPaddingRight();
		this.popupWindow.setContentView(this.contentView);
		this.popupWindow.setOnDismissListener(this);
		View background = this.contentView.findViewById(R.id.background);
		if (background != null) {
			background.setBackgroundColor(bgColorId);
		}
	}

	public void setTag(Object value) {
		this.tag = value;
	}

	public Object getTag() {
		return this.tag;
	}

	@Override
	public void onDismiss() {
		if (this.dismissListener != null) {
			this.dismissListener.onDismissed();
		}
	}

	public void setDismissListener(DismissCallback listener) {
		this.dismissListener = listener;
	}

	/**
	 * Screen position plus the anchor size times the scale, rounded half up: left 100, width 50
	 * and scale 1.5 give right (int)(100 + 75 + 0.5) = 175.
	 */
	public Rect getAnchorRect(View anchor) {
		int[] locations = ScreenScaler.getLocationOnScreen(anchor);
		float scale = this.mode == 0 ? 1.0f : getScale();
		Rect rect = this.anchorRect;
		rect.left = locations[0];
		rect.top = locations[1];
		rect.right = (int) (locations[0] + anchor.getWidth() * scale + 0.5f);
		rect.bottom = (int) (scale * anchor.getHeight() + (float) locations[1] + 0.5f);
		return rect;
	}

	/**
	 * Call this before showAt and before setMinWidth, setMaxWidth or setMaxHeight, since it resets
	 * those limits. It also makes the window focusable and touchable outside and stores the
	 * measured content size.
	 */
	protected void measureContent() {
		PopupWindow popup = this.popupWindow;
		popup.setBackgroundDrawable(new BitmapDrawable(this.contentView.getResources(), (Bitmap) null));
		popup.setWidth(-2);
		popup.setHeight(-2);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(this.contentView);
		this.contentView.measure(-2, -2);
		this.minWidth = 0;
		this.maxWidth = ScreenScaler.getScreenWidth();
		this.maxHeight = ScreenScaler.getScreenHeight();
		this.contentWidth = this.contentView.getMeasuredWidth();
		this.contentHeight = this.contentView.getMeasuredHeight();
	}

	protected void setBackgroundRes(int resId) {
		this.contentView.setBackgroundResource(resId);
	}

	public void setWidthUnit(float unit) {
		this.widthUnit = unit;
	}

	public void setHeightUnit(float unit) {
		this.heightUnit = unit;
	}

	public void setMarginUnit(float unit) {
		this.marginUnit = unit;
	}

	public void setPaddingUnit(float unit) {
		this.paddingUnit = unit;
	}

	protected void setMinWidth(int width) {
		this.minWidth = width;
	}

	protected void setMaxWidth(int width) {
		this.maxWidth = width;
	}

	protected void setMaxHeight(int height) {
		this.maxHeight = height;
	}

	protected int getContentWidth() {
		return this.contentWidth;
	}

	protected int getContentHeight() {
		return this.contentHeight;
	}

	protected int getPaddingRight() {
		return this.paddingRight;
	}

	protected LayoutInflater getInflater() {
		return this.inflater;
	}

	protected void dismiss() {
		this.popupWindow.dismiss();
	}

	/**
	 * Width is the content width clamped to the min and max, with max winning if min exceeds it:
	 * content 120, min 200 and max 1080 give 200. Height is only capped by maxHeight. Gravity 0 is
	 * passed with the raw offsets.
	 */
	protected void showAt(View parent, int offsetX, int offsetY) {
		this.popupWindow.setWidth(Math.min(Math.max(this.contentWidth, this.minWidth), this.maxWidth));
		this.popupWindow.setHeight(Math.min(this.contentHeight, this.maxHeight));
		this.popupWindow.showAtLocation(parent, 0, offsetX, offsetY);
	}

	/**
	 * Each converter pairs its stored unit with the argument through ScreenScaler.scalePixelsBy;
	 * an unset width or height unit is 0.
	 */
	protected int toWidthPx(float unit) {
		return ScreenScaler.scalePixelsBy(this.widthUnit, unit);
	}

	protected int toHeightPx(float unit) {
		return ScreenScaler.scalePixelsBy(this.heightUnit, unit);
	}

	protected int toMarginPx(float unit) {
		return ScreenScaler.scalePixelsBy(this.marginUnit, unit);
	}

	protected int toPaddingPx(float unit) {
		return ScreenScaler.scalePixelsBy(this.paddingUnit, unit);
	}

	protected float getScale() {
		return this.mode == 0 ? ScreenScaler.getScale() : ScreenScaler.getZoomScale();
	}

	protected void setCornerUnit(float cornerUnit) {
		this.cornerUnit = cornerUnit;
	}

	protected int getCornerPx() {
		return ScreenScaler.scalePixels(this.cornerUnit);
	}
}
