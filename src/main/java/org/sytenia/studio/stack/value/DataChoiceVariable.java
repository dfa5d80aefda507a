/*
 * Choice value built on ChoiceValue whose options come either from a fixed list or from a
 * LabelProvider. Constructors store the source and then select the given position. reset pushes
 * the selected option into the provider and then selects it again by name, so the choice follows
 * the provider's items.
 */
package org.sytenia.studio.stack.value;

import java.util.ArrayList;

import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.LookupBlock;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.resolvers.LabelProvider;

public class DataChoiceVariable extends ChoiceValue {
    private final ArrayList items;
    /**
     * When set, this provider replaces items as the option list in getOptions.
     */
    private final LabelProvider source2;

    public DataChoiceVariable(final ArrayList list, final int n) {
        this(list, n, null);
    }

    public DataChoiceVariable(final ArrayList items, final int n, final OptionSource optionSource) {
        super(optionSource);
        this.items = items;
        source2 = null;
        this.select(n);
    }

    protected DataChoiceVariable(final DataChoiceVariable dataChoiceVariable) {
        super(dataChoiceVariable);
        items = dataChoiceVariable.items;
        source2 = dataChoiceVariable.source2;
    }

    public DataChoiceVariable(final LabelProvider source2, final int n, final OptionSource optionSource) {
        super(optionSource);
        items = null;
        this.source2 = source2;
        this.select(n);
    }

    public BaseBlock toBlock() {
        return this.createModel();
    }

    public Option getSelected() {
        return this.getSelectedItem();
    }

    @Override
    public Value copy() {
        return this.duplicateDataChoice();
    }

    public void reset() {
        if (source2 != null) {
            final IntRangeOption selectedItem = this.getSelectedItem();
            if (selectedItem != null) {
                // Runs before selectByValue, so the name lookup reads the provider's items after
                // the update.
                source2.update(selectedItem);
                this.selectByValue(selectedItem.getName());
            }
        }
    }

    public DataChoiceVariable duplicateDataChoice() {
        return new DataChoiceVariable(this);
    }

    public LookupBlock createModel() {
        return new LookupBlock(this);
    }

    public ArrayList getOptions() {
        if (source2 == null) {
            return items;
        }
        return source2.getItems();
    }

    /**
     * Casts whatever ChoiceValue holds as selected, which must be an IntRangeOption.
     */
    public IntRangeOption getSelectedItem() {
        return (IntRangeOption)super.getSelected();
    }

    public int getSelectedIndex() {
        // Reports the selected option's minimum, not its list position, and 0 when nothing is
        // selected.
        final IntRangeOption selectedItem = this.getSelectedItem();
        if (selectedItem == null) {
            return 0;
        }
        return selectedItem.getMin();
    }
}
