/*
 * Ranged integer whose value can also come from a named option held by an IntSelector. Picking an
 * option with select or by name copies the selector's value into the range through the parent
 * setter and keeps the option selected. A plain setValue clears the selector first, so the value
 * then shows as a number. getText and writeXml prefer the selected option's label and name, and
 * fall back to the numeric text.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.SimpleBlock;
import org.sytenia.studio.stack.blocks.NumberSourceBlock;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.selection.IntSelector;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class NumberSourceVariable extends RangedNumberVariable implements Adjustable {
    private final IntSelector source;

    protected NumberSourceVariable(final int n, final int n2, final int n3, final IntSelector source) {
        // Starts with value n3 and no option selected.
        super(n, n2, n3);
        this.source = source;
    }

    protected NumberSourceVariable(final int n, final int n2, final IntSelector source, final int n3) {
        super(n, n2);
        this.source = source;
        // Here n3 is an option index, and the value is taken from that option.
        this.select(n3);
    }

    protected NumberSourceVariable(final NumberSourceVariable numberSourceVariable) {
        super(numberSourceVariable);
        // Takes source.copy() rather than the same selector object.
        source = numberSourceVariable.source.copy();
    }

    private boolean setFromText(final String s) {
        if (source.selectByName(s)) {
            // super.setValue skips this class's setValue, which would clear the selection just
            // made.
            super.setValue(source.getValue());
            return true;
        }
        return false;
    }

    public String getText() {
        final Option selected = source.getSelected();
        if (selected == null) {
            return super.getText();
        }
        return selected.getLabel();
    }

    public OptionSource getSource() {
        return source.getSource();
    }

    public boolean select(final int n) {
        if (source.selectIndex(n)) {
            super.setValue(source.getValue());
            return true;
        }
        return false;
    }

    public int getCount() {
        return source.getCount();
    }

    public void readXml(final Context context, final XmlPullParser xmlPullParser, final StackProject stackProject, final BlockContainer blockContainer) {
        final String attributeValue = xmlPullParser.getAttributeValue(null, "value");
        try {
            // Numeric attributes set the value directly. Anything else, including a missing
            // attribute, makes parseInt throw and is then tried as an option name.
            this.setValue(Integer.parseInt(attributeValue));
        } catch (Exception ex) {
            this.setFromText(attributeValue);
        }
    }

    public void writeXml(final XmlSerializer xmlSerializer, final BlockContainer blockContainer) {
        try {
            final Option selected = source.getSelected();
            String name;
            if (selected == null) {
                // Without a selected option the numeric text is written, which readXml parses back
                // as an integer.
                name = super.getText();
            } else {
                name = selected.getName();
            }
            xmlSerializer.attribute(null, "value", name);
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    public void validate() {
    }

    public boolean setValue(final int value) {
        // Clears first, so a stale option label no longer overrides the new number in getText.
        source.clearSelection();
        return super.setValue(value);
    }

    public BaseBlock toBlock() {
        return this.createView();
    }

    public Option getSelected() {
        return source.getSelected();
    }

    public int getIndex() {
        return source.getIndex();
    }

    public SimpleBlock createModel() {
        return this.createView();
    }

    public ArrayList getOptions() {
        return source.getItems();
    }

    public NumberSourceBlock createView() {
        return new NumberSourceBlock(this);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
