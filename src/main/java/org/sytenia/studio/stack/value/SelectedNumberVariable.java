/*
 * Number-source variable that also remembers which option's value matches the current number, so a
 * value entered as a plain number still shows that option's label. setValue refreshes the
 * remembered option only when the number changes.
 */
package org.sytenia.studio.stack.value;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.IntOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.selection.IntSelection;

public final class SelectedNumberVariable extends NumberSourceVariable {
	/**
	 * Set by setValue from findOption; null when no option holds the current value.
	 */
	private IntOption selectedItem;

	public SelectedNumberVariable(final int n, final int n2, final IntSelection intSelection, final int n3) {
		super(n, n2, intSelection, n3);
	}

	private SelectedNumberVariable(final SelectedNumberVariable selectedNumberVariable) {
		super(selectedNumberVariable);
		this.selectedItem = selectedNumberVariable.selectedItem;
	}

	/**
	 * Linear search for the first option whose value equals n.
	 */
	private IntOption findOption(final int n) {
		final ArrayList options = this.getOptions();
		if (options == null) {
			return null;
		}
		for (int size = options.size(), i = 0; i < size; ++i) {
			final IntOption selectedItem = (IntOption)options.get(i);
			if (n == selectedItem.getValue()) {
				return selectedItem;
			}
		}
		return null;
	}

	public String getText() {
		final IntOption selectedItem = this.getSelectedItem();
		if (selectedItem != null) {
			return selectedItem.getLabel();
		}
		// setValue clears the selector, so after a numeric entry this cached match supplies the
		// label.
		if (this.selectedItem != null) {
			return this.selectedItem.getLabel();
		}
		return super.getText();
	}

	public boolean setValue(final int n) {
		if (super.setValue(n)) {
			// Uses toInt rather than n because the parent may have clamped it.
			this.selectedItem = this.findOption(this.toInt());
			return true;
		}
		return false;
	}

	public Option getSelected() {
		return this.getSelectedItem();
	}

	public Value copy() {
		return this.copyOf();
	}

	public RangedNumberVariable duplicateRanged() {
		return this.copyOf();
	}

	public SelectedNumberVariable copyOf() {
		return new SelectedNumberVariable(this);
	}

	public IntOption getSelectedItem() {
		return (IntOption)super.getSelected();
	}
}
