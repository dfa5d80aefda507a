/*
 * Process-wide screen scaling state and helpers that apply it to views. init derives one scale
 * factor from the display, damps it above 1, computes offsets that would center a scaled reference
 * area, and restores the saved zoom level. The other methods read these statics, so init must run
 * first or the scale is 0. The helpers change layout sizes, margins, padding and text sizes in
 * place.
 */
package org.sytenia.android.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

public final class ScreenScaler {

	private static float density;
	private static float scale;
	private static int screenWidth;
	private static int screenHeight;
	private static int offsetX;
	private static int offsetY;

	private static float zoomScale;
	private static int zoomLevel;

	private static final int[] location = new int[2];
	private static final float[] pointBuffer = new float[2];
	private static final Rect tempRect = new Rect();

	public static float getScale() {
		return scale;
	}
	
	/**
	 * Converts a density-independent value to pixels and applies the scale: at density 2 and scale
	 * 1.2, a value of 10 gives 2*10*1.2+0.5 = 24.5, which becomes 24.
	 */
	public static int scalePixels(float resolution) {
		return (int) (density * resolution * scale + 0.5f);
	}
	
	public static int scalePixelsBy(float pixels, float scale) {
		return (int) (density * pixels * scale + 0.5f);
	}

	/**
	 * Clamps the level to -10..10, then changes the scale by 10% per step: level 5 gives scale*1.5
	 * and level -5 gives scale/1.5. It uses the current scale, so it depends on init having set
	 * it.
	 */
	public static int setZoomLevel(int level) {
		if (level < -10) {
			level = -10;
		} else if (level > 10) {
			level = 10;
		}
		zoomLevel = level;
		if (zoomLevel == 0) {
			zoomScale = scale;
		} else if(zoomLevel > 0) {
			zoomScale = scale * (1.0f + zoomLevel * 0.1f);
		} else {
			zoomScale = scale / (1.0f - zoomLevel * 0.1f);
		}
		return level;
	}
	
	public static void init(Context context) {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		density = m.density;
		int wp = m.widthPixels;
		int hp = m.heightPixels;
		if (m.heightPixels > m.widthPixels) {
			int c = wp;
			wp = hp;
			hp = c;
		}
		screenWidth = wp;
		screenHeight = hp;
		
		final float baseDensity = 2.0f;
		// This local shadows the density field: it is the ratio of a density of 2 to the device
		// density, and falls back to 1 when the device reports 0.
		final float density = m.density != 0 ? baseDensity / m.density : 1.0f;
		
		// scale against a 1280x720 reference screen, damped logarithmically above 1
		final float xs = wp / 1280.0f * density;
		final float ys = hp / 720.0f * density;
		scale = xs;
		if (ys < xs) {
			scale = ys;
		}
		// Example: 2560x1600 at density 2 gives xs 2.0 and ys 2.22, so the scale is 2.0, which
		// becomes 1+ln 2 = 1.69.
		if (scale > 1) {
			scale = 1 + (float) Math.log(scale);
		}

		// This is the reference area in device pixels; in the example it is 2167x1219, so the
		// offsets are 196 and 190. Each offset is clamped at 0 when the area is larger than the
		// screen.
		int ww = (int) (1280 * scale / density + 0.5f);
		int wh = (int) (720 * scale / density + 0.5f);
		offsetX = (wp - ww) / 2;
		offsetY = (hp - wh) / 2;
		if (offsetX < 0) {
			offsetX = 0;
		}
		if (offsetY < 0) {
			offsetY = 0;
		}
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		setZoomLevel(p.getInt("block_zoom", 0));
	}

	public static void scaleView(View view) {
		scaleView(view, scale);
	}

	public static void scaleView(View view, float scale) {
		// Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative constants and
		// are left as they are. A scale of exactly 1 returns at once.
		if (view == null || scale == 1) {
			return;
		}
		LayoutParams p = view.getLayoutParams();
		if (p != null) {
			if (p.width > 0) {
				p.width = (int) (p.width * scale + 0.5f);
			}
			if (p.height > 0) {
				p.height = (int) (p.height * scale + 0.5f);
			}
		}
	}

	public static void scaleViewGroup(ViewGroup view) {
		scaleViewGroup(view, scale);
	}

	public static void scaleViewGroup(ViewGroup view, float scale) {
		if (view == null || scale == 1) {
			return;
		}
		scaleChildren(view, scale,
				(int) (view.getPaddingLeft() * scale + 0.5f),
				(int) (view.getPaddingRight() * scale + 0.5f),
				(int) (view.getPaddingTop() * scale + 0.5f),
				(int) (view.getPaddingBottom() * scale + 0.5f));
	}

	/**
	 * Sets the given padding on the group and rescales each direct child in place; it does not
	 * descend into grandchildren.
	 */
	public static void scaleChildren(ViewGroup view, float scale, int pl, int pr, int pt, int pb) {
		if (view == null)
		{
			return;
		}
		view.setPadding(pl, pt, pr, pb);
		int childCount = view.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = view.getChildAt(i);
			LayoutParams p = v.getLayoutParams();
			if (p != null) {
				if (p instanceof MarginLayoutParams) {
					MarginLayoutParams m = (MarginLayoutParams) p;
					m.leftMargin = (int) (m.leftMargin * scale + 0.5f);
					m.rightMargin = (int) (m.rightMargin * scale + 0.5f);
					m.topMargin = (int) (m.topMargin * scale + 0.5f);
					m.bottomMargin = (int) (m.bottomMargin * scale + 0.5f);
				}
				if (v instanceof ImageView) {
					Drawable image = ((ImageView) v).getDrawable();
					if (image instanceof BitmapDrawable) {
						Bitmap b = ((BitmapDrawable) image).getBitmap();
						// A wrapping image has no size in its layout params, so it gets the
						// bitmap's pixel size times the scale.
						if (p.width == LayoutParams.WRAP_CONTENT) {
							p.width = (int) (b.getWidth() * scale + 0.5f);
						} else if (p.width > 0) {
							p.width = (int) (p.width * scale + 0.5f);
						}
						if (p.height == LayoutParams.WRAP_CONTENT) {
							p.height = (int) (b.getHeight() * scale + 0.5f);
						} else if (p.height > 0) {
							p.height = (int) (p.height * scale + 0.5f);
						}
					} else {
						if (p.width > 0) {
							p.width = (int) (p.width * scale + 0.5f);
						}
						if (p.height > 0) {
							p.height = (int) (p.height * scale + 0.5f);
						}
					}
				} else {
					if (p.width > 0) {
						p.width = (int) (p.width * scale + 0.5f);
					}
					if (p.height > 0) {
						p.height = (int) (p.height * scale + 0.5f);
					}
				}
			}
			// Scalable children scale their own padding through scaleViewGroup, so skipping them
			// here keeps it from being scaled twice.
			if (!(v instanceof Scalable)) {
				final int paddingLeft = (int) (v.getPaddingLeft() * scale + 0.5f);
				final int paddingRight = (int) (v.getPaddingRight() * scale + 0.5f);
				final int paddingTop = (int) (v.getPaddingTop() * scale + 0.5f);
				final int paddingBottom = (int) (v.getPaddingBottom() * scale + 0.5f);
				v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			}
			if (v instanceof TextView) {
				TextView t = (TextView) v;
				t.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize() * scale);
				t.setCompoundDrawablePadding((int) (t.getCompoundDrawablePadding() * scale + 0.5f));
			}
		}
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void saveZoomLevel(Context context) {
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putInt("block_zoom", zoomLevel);
		e.commit();
	}

	/**
	 * Walks up from the view: maps the origin through the view's matrix and adds its left and top.
	 * For each View ancestor it then subtracts the scroll, applies the ancestor's matrix and adds
	 * its offset, stopping at the first parent that is not a View. A null view gives -1, -1, and
	 * the same static array is returned on every call.
	 */
	public static int[] getLocationOnScreen(final View v) {
		final int[] location = ScreenScaler.location;
		float[] pb = ScreenScaler.pointBuffer;
		if (v != null) {
			pb[1] = pb[0] = 0;
			v.getMatrix().mapPoints(pb);
			pb[0] += v.getLeft();
			pb[1] += v.getTop();
			ViewParent p = v.getParent();
			while (p instanceof View) {
				View p0 = (View) p;
				pb[0] -= p0.getScrollX();
				pb[1] -= p0.getScrollY();
				p0.getMatrix().mapPoints(pb);
				pb[0] += p0.getLeft();
				pb[1] += p0.getTop();
				p = p0.getParent();
			}
			location[0] = (int) (pb[0] + 0.5f);
			location[1] = (int) (pb[1] + 0.5f);
		} else {
			location[1] = location[0] = -1;
		}
		return location;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}

	public static float getZoomScale() {
		return zoomScale;
	}

	public static int getZoomLevel() {
		return zoomLevel;
	}

	public static Rect getTempRect() {
		return tempRect;
	}
}
