/*
 * Holds the child views of one inflated setting row so HardwareSettingAdapter can rebind a
 * recycled row without looking them up again.
 */
package org.sytenia.studio.stack.hardware;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HardwareSettingViewHolder {
	
	ImageView icon;
	TextView label;
	View help;
	TextView unit;
	TextView value;
	
}
