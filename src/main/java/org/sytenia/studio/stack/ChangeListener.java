/*
 * Callback interface with a single no-argument notification that something changed.
 */
package org.sytenia.studio.stack;

public interface ChangeListener {
  void onChanged();
}
