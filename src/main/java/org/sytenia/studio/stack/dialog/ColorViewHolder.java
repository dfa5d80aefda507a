/*
 * Holds a grid item's swatch so a recycled view can reach it from its tag.
 */
package org.sytenia.studio.stack.dialog;

import android.view.View;

final class ColorViewHolder
{
	View swatch;
}
