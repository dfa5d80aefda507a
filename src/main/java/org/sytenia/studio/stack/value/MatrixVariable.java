/*
 * Fixed 8 by 8 integer grid stored with a comma-separated hex text form. setMatrix copies a new
 * grid in and rebuilds the text when any cell changed. readXml parses the saved text back into the
 * grid, and writeXml saves the text as is, so the text is what persists.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.blocks.ArrayBlock;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.util.HexUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class MatrixVariable extends BaseValue {
	private final int[][] matrix;
	private String text;

	public MatrixVariable(final int n) {
		super(n);
		this.matrix = new int[8][8];
		this.text = "";
	}

	private MatrixVariable(final MatrixVariable matrixVariable) {
		super(matrixVariable);
		this.matrix = new int[8][8];
		this.text = "";
		// Cells are copied one by one, so the copy owns its own grid rows.
		final int[][] matrix = matrixVariable.matrix;
		final int[][] matrix2 = this.matrix;

		for (int j = 0; j < 8; ++j) {
			for (int k = 0; k < 8; ++k) {
				matrix2[j][k] = matrix[j][k];
			}
		}
		this.text = matrixVariable.text;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public String formatText(final SyntaxGenerator generator) {
		return getText();
	}

	public MatrixVariable duplicateMatrix() {
		return new MatrixVariable(this);
	}

	/**
	 * The array must have at least 8 rows of 8 ints. Returns false for null or for a grid equal to
	 * the current one, and leaves text as it was.
	 */
	public boolean setMatrix(final int[][] array) {
		final int[][] matrix = this.matrix;
		boolean b = false;
		if (array != null) {
			int n = 0;

			for (int i = 0; i < 8; ++i) {
				for (int j = 0; j < 8; ++j) {
					if (matrix[i][j] != array[i][j]) {
						matrix[i][j] = array[i][j];
						n = 1;
					}
				}
			}

			// Text holds 64 hex entries in row order joined by ", "; row 0 is written first
			// without a leading separator.
			if (n != 0) {
				final StringBuilder sb = new StringBuilder();
				sb.append(HexUtil.intToHex(array[0][0], true));
				int i = 1;

				while (i < 8) {
					sb.append(", ");
					sb.append(HexUtil.intToHex(array[0][i], true));
					++i;
				}

				// n is 1 here, so this continues with rows 1 through 7.
				for (int j = n; j < 8; ++j) {
					for (int k = 0; k < 8; ++k) {
						sb.append(", ");
						sb.append(HexUtil.intToHex(array[j][k], true));
					}
				}

				text = sb.toString();
				b = true;
			}
		}
		return b;
	}

	public ArrayBlock createModel() {
		return new ArrayBlock(this);
	}

	@Override
	public void readXml(final Context context, final XmlPullParser xmlPullParser, final StackProject stackProject, final BlockContainer blockContainer) {
		if (xmlPullParser == null) {
			return;
		}
		final String attributeValue = xmlPullParser.getAttributeValue(null, "value");
		if (attributeValue == null) {
			return;
		}
		final String[] split = attributeValue.split(", ");
		if (split == null) {
			return;
		}
		final int[][] matrix = this.matrix;
		// Fills cells row by row; with fewer than 64 entries the remaining cells keep their old
		// values.
		int n = 0;
		final int length = split.length;
		for (int i = 0; i < 8; ++i) {
			for (int j = 0; j < 8; ++j) {
				if (n >= length) {
					break;
				}
				matrix[i][j] = HexUtil.hexToInt(split[n]);
				++n;
			}
		}
		// The raw attribute is kept as text, even when it held fewer or more than 64 entries.
		this.text = attributeValue;
	}

	@Override
	public void writeXml(final XmlSerializer xmlSerializer, final BlockContainer blockContainer) {
		try {
			xmlSerializer.attribute(null, "value", this.text);
		} catch (Throwable ex) {
			throw sneakyThrow(ex);
		}
	}

	@Override
	public BaseBlock toBlock() {
		return this.createModel();
	}

	@Override
	public Value copy() {
		return this.duplicateMatrix();
	}

	/**
	 * Returns the live grid; edits through it change cells without rebuilding text.
	 */
	public int[][] getMatrix() {
		return this.matrix;
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		throw (T) thrown;
	}
}
