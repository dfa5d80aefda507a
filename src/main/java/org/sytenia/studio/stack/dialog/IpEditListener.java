/*
 * Receives the address text confirmed in the IP edit dialog.
 */
package org.sytenia.studio.stack.dialog;

public interface IpEditListener {
    void onConfirm(String ip);
}
