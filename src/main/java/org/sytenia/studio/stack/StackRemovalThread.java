package org.sytenia.studio.stack;

import java.io.File;

/**
 * Deletes one project directory (main.sc, thumbnail.png, .nomedia) off the main thread.
 */
class StackRemovalThread extends Thread {
  private final StackInfo info;

  StackRemovalThread( StackRepository repository, StackInfo info ) {
    super();
    this.info = info;
  }

  @Override
  public void run() {
    File dir = new File( info.getPath() );
    File[] files = dir.listFiles();
    if( files != null ) {
      for( File file : files ) {
        file.delete();
      }
    }
    dir.delete();
  }
}
