/*
 * Orders StackInfo entries by name ignoring case, so alpha sorts before Beta; a null name throws
 * NullPointerException.
 */
package org.sytenia.studio.stack;

import java.util.Comparator;

class StackNameComparator implements Comparator {
  public final int compareNames( StackInfo first, StackInfo second ) {
    return first.getName().compareToIgnoreCase( second.getName() );
  }

  public int compare( Object arg1, Object arg2 ) {
    return compareNames( ( StackInfo )arg1, ( StackInfo )arg2 );
  }
}
