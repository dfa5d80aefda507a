/*
 * Callback interface that receives an integer index whenever it changes.
 */
package org.sytenia.studio.stack;

public interface IndexListener {
  void onIndexChanged(final int index);
}
