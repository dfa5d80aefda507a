/*
 * Posted task that, when run, resets the scroll view's gesture listener if one is set.
 */
package org.sytenia.studio.stack.view;

class ScrollEndRunnable implements Runnable {
	final ScriptScrollView scrollView;

	ScrollEndRunnable(ScriptScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		if (scrollView.gestureListener != null) {
			scrollView.gestureListener.onReset();
		}
	}
}
