/*
 * Runs one save at a time in a SaveStackTask, passing the project, the target name and the
 * thumbnail bytes as task parameters. Starting a new save or calling cancel detaches the earlier
 * task's listener and cancels that task.
 */
package org.sytenia.studio.stack;

import android.content.Context;

public final class ProjectSaver {

  private SaveStackTask task;

  public void save( Context context,
                    StackProject project,
                    String saveAs,
                    byte[] thumb,
                    ProjectSaveListener listener )
  {
    // thumb may be null; if any other argument is null, nothing happens.
    if( context != null && project != null && saveAs != null && listener != null ) {
      cancel();
      try {
        task = new SaveStackTask( context, listener );
        task.execute( new Object[] { project, saveAs, thumb } );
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
