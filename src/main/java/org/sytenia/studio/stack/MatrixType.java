/*
 * Collection type whose entries are Matrix objects. It narrows lookup and creation to Matrix and
 * supplies the "matrices" tag name along with the matrix block and menu icons.
 */
package org.sytenia.studio.stack;

import school.hamster.android.stack.R;

public final class MatrixType extends DataCollection {
  @Override
  public DataStore getData(final String name) {
    return this.getMatrix(name);
  }
  
  public Matrix getMatrix(final String name) {
    return (Matrix)super.getData(name);
  }
  
  @Override
  protected DataStore createData() {
    return this.createMatrix();
  }
  
  @Override
  protected String getTagName() {
    return "matrices";
  }
  
  @Override
  protected int getIconResId() {
    return R.drawable.ic_block_matrix;
  }
  
  @Override
  protected int getMenuIconResId() {
    return R.drawable.ic_menu_matrix;
  }
  
  /**
   * createData delegates here, so overriding this factory changes what new entries the collection
   * produces.
   */
  protected Matrix createMatrix() {
    return new Matrix();
  }
}
