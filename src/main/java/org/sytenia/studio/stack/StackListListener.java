/*
 * Callback taking the StackInfo list found by a directory scan, or null if the scan could not run.
 */
package org.sytenia.studio.stack;

import java.util.ArrayList;

public interface StackListListener {

  void onListLoaded( ArrayList result );
}
