/*
 * Combines the selectable and numeric value contracts into one interface type.
 */
package org.sytenia.studio.stack.value;

public interface Adjustable extends Selectable, NumberValue {
}
