/*
 * Keeps at most one StackListTask running; a new load or cancel detaches and cancels the previous
 * one so only the latest listener is called.
 */
package org.sytenia.studio.stack;

import android.content.Context;

public final class StackListLoader {

  private StackListTask task;

  public void load( Context context, StackListListener listener ) {
    if( context != null && listener != null ) {
      cancel();
      try {
        task = new StackListTask( context, listener );
        task.execute();
      } catch( Exception e ) {
        // ignore
      }
    }
  }

  public void cancel() {
    if( task != null ) {
      task.detachListener();
      task.cancel( true );
      task = null;
    }
  }
}
