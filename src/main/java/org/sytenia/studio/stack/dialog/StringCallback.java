/*
 * Declares a one-method callback that receives a single String value.
 */
package org.sytenia.studio.stack.dialog;

public interface StringCallback {
    void accept(String value);
}
