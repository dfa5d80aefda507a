/*
 * Accepts only directories; whether one holds a stack is decided later by checking for main.sc.
 */
package org.sytenia.studio.stack;

import java.io.File;
import java.io.FileFilter;

class StackDirFilter implements FileFilter {
  final StackListTask owner;

  StackDirFilter( StackListTask owner ) {
    this.owner = owner;
  }

  public boolean accept( File file  ) {
    return file.isDirectory();
  }
}
