/*
 * Starts at most one project load at a time; each new load cancels and detaches the previous task
 * so only the latest listener is called back.
 */
package org.sytenia.studio.stack;

import android.content.Context;

public final class ProjectLoader {

  private ProjectLoadTask task;

  public ProjectLoader() {
  }

  public void load( Context context, StackInfo info, ProjectLoadListener listener ) {
    // Any null argument makes the call a no-op and leaves a running load untouched.
    if( context != null && info != null && listener != null ) {
      cancel();
      try {
        task = new ProjectLoadTask( context, listener );
        task.execute( new Object[] { info } );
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
