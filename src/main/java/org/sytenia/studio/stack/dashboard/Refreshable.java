/*
 * Declares a single refresh() callback that implementers run on request.
 */
package org.sytenia.studio.stack.dashboard;

public interface Refreshable {
    void refresh();
}
