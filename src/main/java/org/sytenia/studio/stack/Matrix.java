/*
 * Holds a rows-by-columns grid of floats as an array of row arrays, and offers static element-wise
 * and product operations plus in-place element edits. Each static operation takes the result
 * matrix first. It reuses result's own arrays when result already has the output size; otherwise
 * it builds fresh arrays, fills them and hands them to the private setData, which also updates the
 * dimensions. Null arguments, mismatched shapes and zero or negative sizes make an operation
 * return without touching result. Instances start as 3x3 zeros and change size only through resize
 * or by being a result.
 */
package org.sytenia.studio.stack;

public final class Matrix extends DataStore {
  /**
   * Computes scalar minus each source element, so scalar 5 and element 2 give 3; this is the
   * reverse order of subtractScalar. Each step reads and writes the same index, so result and
   * source may be the same matrix.
   */
  public static void subtractFromScalar(final Matrix result, final float scalar, final Matrix source) {
    if (result != null && source != null) {
      final int rows = source.getRows();
      final int columns = source.getColumns();
      float[][] data;
      // When the sizes match, result's existing arrays are overwritten in place; any other size
      // gets new arrays, so result's old storage is replaced rather than resized.
      if (result.getRows() == rows && result.getColumns() == columns) {
        data = result.getValues();
      }
      else {
        // allocate returns null for a zero or negative dimension, and the null check below turns
        // that into a no-op.
        data = allocate(rows, columns);
      }
      final float[][] sourceData = source.getValues();
      if (data != null && sourceData != null) {
        for (int i = 0; i < rows; ++i) {
          final float[] row = data[i];
          final float[] sourceRow = sourceData[i];
          for (int j = 0; j < columns; ++j) {
            row[j] = scalar - sourceRow[j];
          }
        }
        result.setData(data, rows, columns);
      }
    }
  }
  
  /**
   * Copies element by element into result's own or freshly allocated storage, so afterwards result
   * shares no row arrays with a distinct source.
   */
  public static void copy(final Matrix result, final Matrix source) {
    if (result != null && source != null) {
      final int rows = source.getRows();
      final int columns = source.getColumns();
      float[][] data;
      if (result.getRows() == rows && result.getColumns() == columns) {
        data = result.getValues();
      }
      else {
        data = allocate(rows, columns);
      }
      final float[][] sourceData = source.getValues();
      if (data != null && sourceData != null) {
        for (int i = 0; i < rows; ++i) {
          final float[] row = data[i];
          final float[] sourceRow = sourceData[i];
          for (int j = 0; j < columns; ++j) {
            row[j] = sourceRow[j];
          }
        }
        result.setData(data, rows, columns);
      }
    }
  }
  
  /**
   * Adds scalar to every source element, so 1.5 added to 2 gives 3.5; the output has source's
   * shape.
   */
  public static void addScalar(final Matrix result, final Matrix source, final float scalar) {
    if (result != null && source != null) {
      final int rows = source.getRows();
      final int columns = source.getColumns();
      float[][] data;
      if (result.getRows() == rows && result.getColumns() == columns) {
        data = result.getValues();
      }
      else {
        data = allocate(rows, columns);
      }
      final float[][] sourceData = source.getValues();
      if (data != null && sourceData != null) {
        for (int i = 0; i < rows; ++i) {
          final float[] row = data[i];
          final float[] sourceRow = sourceData[i];
          for (int j = 0; j < columns; ++j) {
            row[j] = sourceRow[j] + scalar;
          }
        }
        result.setData(data, rows, columns);
      }
    }
  }
  
  /**
   * Element-wise sum: right must have exactly left's rows and columns, otherwise result is left
   * unchanged. The output shape follows left.
   */
  public static void add(final Matrix result, final Matrix left, final Matrix right) {
    if (result != null && left != null && right != null) {
      final int rows = left.getRows();
      final int columns = left.getColumns();
      if (right.getRows() == rows && right.getColumns() == columns) {
        float[][] data;
        if (result.getRows() == rows && result.getColumns() == columns) {
          data = result.getValues();
        }
        else {
          data = allocate(rows, columns);
        }
        final float[][] leftData = left.getValues();
        final float[][] rightData = right.getValues();
        if (data != null && leftData != null && rightData != null) {
          for (int i = 0; i < rows; ++i) {
            final float[] row = data[i];
            final float[] leftRow = leftData[i];
            final float[] rightRow = rightData[i];
            for (int j = 0; j < columns; ++j) {
              row[j] = leftRow[j] + rightRow[j];
            }
          }
          result.setData(data, rows, columns);
        }
      }
    }
  }
  
  /**
   * Replaces the storage and both dimensions together; every caller passes arrays sized rows by
   * columns, which keeps the accessors' bounds checks in step with the arrays.
   */
  private void setData(final float[][] values, final int rows, final int columns) {
    this.values = values;
    this.rows = rows;
    this.columns = columns;
  }
  
  /**
   * Computes source minus scalar for each element, so element 2 minus scalar 5 gives -3.
   */
  public static void subtractScalar(final Matrix result, final Matrix source, final float scalar) {
    if (result != null && source != null) {
      final int rows = source.getRows();
      final int columns = source.getColumns();
      float[][] data;
      if (result.getRows() == rows && result.getColumns() == columns) {
        data = result.getValues();
      }
      else {
        data = allocate(rows, columns);
      }
      final float[][] sourceData = source.getValues();
      if (data != null && sourceData != null) {
        for (int i = 0; i < rows; ++i) {
          final float[] row = data[i];
          final float[] sourceRow = sourceData[i];
          for (int j = 0; j < columns; ++j) {
            row[j] = sourceRow[j] - scalar;
          }
        }
        result.setData(data, rows, columns);
      }
    }
  }
  
  /**
   * Element-wise left minus right, with the same shape rule as add.
   */
  public static void subtract(final Matrix result, final Matrix left, final Matrix right) {
    if (result != null && left != null && right != null) {
      final int rows = left.getRows();
      final int columns = left.getColumns();
      if (right.getRows() == rows && right.getColumns() == columns) {
        float[][] data;
        if (result.getRows() == rows && result.getColumns() == columns) {
          data = result.getValues();
        }
        else {
          data = allocate(rows, columns);
        }
        final float[][] leftData = left.getValues();
        final float[][] rightData = right.getValues();
        if (data != null && leftData != null && rightData != null) {
          for (int i = 0; i < rows; ++i) {
            final float[] row = data[i];
            final float[] leftRow = leftData[i];
            final float[] rightRow = rightData[i];
            for (int j = 0; j < columns; ++j) {
              row[j] = leftRow[j] - rightRow[j];
            }
          }
          result.setData(data, rows, columns);
        }
      }
    }
  }
  
  /**
   * Scales each source element by scalar; a scalar of 0 zeroes the output without changing its
   * shape.
   */
  public static void multiplyScalar(final Matrix result, final Matrix source, final float scalar) {
    if (result != null && source != null) {
      final int rows = source.getRows();
      final int columns = source.getColumns();
      float[][] data;
      if (result.getRows() == rows && result.getColumns() == columns) {
        data = result.getValues();
      }
      else {
        data = allocate(rows, columns);
      }
      final float[][] sourceData = source.getValues();
      if (data != null && sourceData != null) {
        for (int i = 0; i < rows; ++i) {
          final float[] row = data[i];
          final float[] sourceRow = sourceData[i];
          for (int j = 0; j < columns; ++j) {
            row[j] = sourceRow[j] * scalar;
          }
        }
        result.setData(data, rows, columns);
      }
    }
  }
  
  /**
   * Matrix product: left's column count must equal right's row count, and the result is left.rows
   * by right.columns. For example, 2x3 times 3x4 yields 2x4, with each entry summing 3 products. A
   * fresh product array is used every time, so result may be the same object as left or right
   * without its inputs being overwritten mid-computation.
   */
  public static void multiply(final Matrix result, final Matrix left, final Matrix right) {
    if (result != null && left != null && right != null) {
      final int rows = left.getRows();
      final int columns = right.getColumns();
      final int shared = left.getColumns();
      if (shared == right.getRows()) {
        final float[][] product = allocate(rows, columns);
        final float[][] leftData = left.getValues();
        final float[][] rightData = right.getValues();
        if (product != null && leftData != null && rightData != null) {
          for (int i = 0; i < rows; ++i) {
            for (int j = 0; j < columns; ++j) {
              float sum = 0.0f;
              for (int k = 0; k < shared; ++k) {
                sum += leftData[i][k] * rightData[k][j];
              }
              product[i][j] = sum;
            }
          }
          result.setData(product, rows, columns);
        }
      }
    }
  }
  
  /**
   * Builds rows separate zero-filled column arrays; any dimension below 1 yields null, which every
   * caller treats as nothing to do.
   */
  private static float[][] allocate(final int rows, final int columns) {
    float[][] array;
    if (rows < 1 || columns < 1) {
      array = null;
    }
    else {
      array = new float[rows][];
      for (int i = 0; i < rows; ++i) {
        array[i] = new float[columns];
      }
    }
    return array;
  }
  
  private float[][] getValues() {
    return this.values;
  }
  
  /**
   * Keeps the current size and sets every element to zero.
   */
  @Override
  public void clear() {
    this.fill(0.0f);
  }
  
  public void fill(final float value) {
    final float[][] values = this.values;
    if (values != null) {
      final int rows = this.rows;
      final int columns = this.columns;
      for (int i = 0; i < rows; ++i) {
        final float[] array = values[i];
        for (int j = 0; j < columns; ++j) {
          array[j] = value;
        }
      }
    }
  }
  
  /**
   * Sets every element of one row to value; an out-of-range row index is ignored.
   */
  public void setRow(final int row, final float value) {
    if (row >= 0 && row < this.rows) {
      final float[][] values = this.values;
      if (values != null) {
        final float[] array = values[row];
        for (int columns = this.columns, i = 0; i < columns; ++i) {
          array[i] = value;
        }
      }
    }
  }
  
  /**
   * Keeps the overlapping top-left block and zero-fills new cells: 3x3 resized to 2x4 copies rows
   * 0 and 1, columns 0 to 2, and leaves column 3 zero. The same size returns early without
   * reallocating, and a size below 1 in either dimension leaves the matrix unchanged.
   */
  public void resize(final int rows, final int columns) {
    if (rows != this.rows || columns != this.columns) {
      final float[][] allocate = allocate(rows, columns);
      if (allocate != null) {
        final float[][] values = this.values;
        if (values != null) {
          for (int min = Math.min(rows, this.rows), min2 = Math.min(columns, this.columns), i = 0; i < min; ++i) {
            final float[] array = allocate[i];
            final float[] oldRow = values[i];
            for (int j = 0; j < min2; ++j) {
              array[j] = oldRow[j];
            }
          }
        }
        this.values = allocate;
        this.rows = rows;
        this.columns = columns;
      }
    }
  }
  
  /**
   * Writes are silently dropped when either index falls outside the current size.
   */
  public void setElement(final int row, final int column, final float value) {
    if (row >= 0 && row < this.rows && column >= 0 && column < this.columns && this.values != null) {
      this.values[row][column] = value;
    }
  }
  
  /**
   * Out-of-range reads return 0 instead of throwing, so a caller cannot tell a stored zero from a
   * bad index.
   */
  public float getElement(final int row, final int column) {
    float value;
    if (row < 0 || row >= this.rows || column < 0 || column >= this.columns || this.values == null) {
      value = 0.0f;
    }
    else {
      value = this.values[row][column];
    }
    return value;
  }
  
  public int getRows() {
    return this.rows;
  }
  
  /**
   * Sets every element of one column to value; an out-of-range column index is ignored.
   */
  public void setColumn(final int column, final float value) {
    if (column >= 0 && column < this.columns) {
      final float[][] values = this.values;
      if (values != null) {
        for (int rows = this.rows, i = 0; i < rows; ++i) {
          values[i][column] = value;
        }
      }
    }
  }
  
  /**
   * Accumulates into one cell, with the same bounds checks as setElement.
   */
  public void addToElement(final int row, final int column, final float value) {
    if (row >= 0 && row < this.rows && column >= 0 && column < this.columns && this.values != null) {
      this.values[row][column] += value;
    }
  }
  
  public int getColumns() {
    return this.columns;
  }
  
  /**
   * Package-private; each new matrix starts as 3x3 zeros.
   */
  Matrix() {
    this.values = allocate(3, 3);
    this.rows = 3;
    this.columns = 3;
  }
  
  /**
   * Indexed as values[row][column]; rows and columns record its current dimensions.
   */
  private float[][] values;
  private int rows;
  private int columns;
}
