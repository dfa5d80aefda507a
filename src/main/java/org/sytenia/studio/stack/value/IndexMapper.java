/*
 * Declares a single method that maps one int to another int.
 */
package org.sytenia.studio.stack.value;

public interface IndexMapper {
   int map(int p0);
}
