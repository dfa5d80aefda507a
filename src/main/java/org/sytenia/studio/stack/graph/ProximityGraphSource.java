/*
 * Graph model built on the ProximitySensorGroups singleton; release resets that singleton.
 */
package org.sytenia.studio.stack.graph;

public final class ProximityGraphSource extends GraphModel {

    public ProximityGraphSource() {
        super(ProximitySensorGroups.getInstance());
    }

    @Override
    public void release() {
        ProximitySensorGroups.reset();
    }
}
