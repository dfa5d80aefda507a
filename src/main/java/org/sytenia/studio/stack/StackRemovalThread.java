package org.sytenia.studio.stack;

import java.io.File;

/**
 * Deletes one project directory (main.sc, thumbnail.png, .nomedia) off the main thread.
 */
class StackRemovalThread extends Thread {
  private final StackInfo info;

  final StackRepository repository;

  StackRemovalThread( StackRepository repository, StackInfo info ) {
    super();
    this.repository = repository;
    this.info = info;
  }

  /**
   * Failures are swallowed because the entry has already been removed from the list.
   */
  @Override
  public void run() {
    try {
      String path = info.getPath();
      if( path != null && path.length() > 0 ) {
        File dir = new File( path );
        File[] files = dir.listFiles();
        if( files != null ) {
          for( File file : files ) {
            file.delete();
          }
        }
        dir.delete();
      }
    } catch( Exception e ) {
    }
  }
}
