/*
 * Empty marker interface, implemented by the matrix blocks in this package.
 */
package org.sytenia.studio.stack.block.data;

public interface MatrixBlock {
}
