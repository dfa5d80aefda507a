/*
 * Thread that deletes the file at a sound item's path in the background. Null or empty paths are
 * skipped, and any exception or false delete result is silently ignored.
 */
package org.sytenia.studio.stack.sound;

import java.io.File;

class FileDeleter extends Thread {

  private final SoundFile item;

  final SoundManager host;

  FileDeleter(SoundManager host, SoundFile item) {
    super();
    this.host = host;
    this.item = item;
  }

  @Override
  public void run() {
    try {
      String path = item.getPath();
      if (path != null && path.length() > 0) {
        File file = new File(path);
        if (file.exists()) file.delete();
      }
    } catch (Exception e) {
    }
  }
}
