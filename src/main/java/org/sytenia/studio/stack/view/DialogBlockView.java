/*
 * Opens a dialog from a tap on the block label, one at a time: the shown flag blocks new dialogs
 * until accept clears it.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;

import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.IntCallback;

public abstract class DialogBlockView extends LabeledBlockView implements IntCallback {
	private boolean shown;

	protected DialogBlockView(final Context context) {
		super(context);
	}

	protected DialogBlockView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
	}

	protected DialogBlockView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	protected DialogBlockView(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	protected abstract BaseDialog createDialog();

	@Override
	public void accept(final int editIndex) {
		this.shown = false;
	}

	/**
	 * A null dialog leaves the flag false, so the next tap tries again; if accept never arrives,
	 * later taps do nothing.
	 */
	private void showDialog() {
		if (!this.shown) {
			BaseDialog dialog = this.createDialog();
			if (dialog != null) {
				this.shown = true;
				dialog.show();
			}
		}
	}

	@Override
	protected void onTap() {
		this.showDialog();
	}
}
