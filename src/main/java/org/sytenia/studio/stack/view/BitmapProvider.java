/*
 * Callback that supplies a bitmap of the requested width and height.
 */
package org.sytenia.studio.stack.view;

import android.graphics.Bitmap;

public interface BitmapProvider {
	Bitmap createBitmap(int width, int height);
}
