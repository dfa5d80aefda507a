/*
 * Accepts only directories, the same test as ChildDirFilter; the stored owner task is not
 * consulted by accept.
 */
package org.sytenia.studio.stack;

import java.io.File;
import java.io.FileFilter;

class LegacyDirFilter implements FileFilter {
  final StackListTask owner;

  LegacyDirFilter( StackListTask owner ) {
    this.owner = owner;
  }

  public boolean accept( File file  ) {
    return file.isDirectory();
  }
}
