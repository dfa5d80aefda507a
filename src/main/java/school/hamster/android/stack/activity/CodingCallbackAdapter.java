/*
 * Adapts the IndexListener callback to CodingActivity, passing each new index straight to
 * updateBlockCount on the activity given at construction.
 */
package school.hamster.android.stack.activity;

import org.sytenia.studio.stack.view.IndexListener;

class CodingCallbackAdapter implements IndexListener {
    final CodingActivity activity;

    CodingCallbackAdapter(CodingActivity codingactivity) {
        activity = codingactivity;
    }

    @Override
    public void onIndexChanged(int index) {
        activity.updateBlockCount(index);
    }
}
