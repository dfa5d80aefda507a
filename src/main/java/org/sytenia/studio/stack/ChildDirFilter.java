/*
 * Accepts only directories when listing files; the stored owner task is not consulted by accept.
 */
package org.sytenia.studio.stack;

import java.io.File;
import java.io.FileFilter;

class ChildDirFilter implements FileFilter {
  final StackListTask owner;

  ChildDirFilter( StackListTask owner ) {
    this.owner = owner;
  }

  public boolean accept( File file  ) {
    return file.isDirectory();
  }
}
