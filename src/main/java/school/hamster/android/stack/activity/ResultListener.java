/*
 * Callback for an operation that either yields a Sequence or is cancelled.
 */
package school.hamster.android.stack.activity;

import org.sytenia.api.Sequence;

public interface ResultListener {
  void onResult(Sequence sequence);

  void onCancel();
}
