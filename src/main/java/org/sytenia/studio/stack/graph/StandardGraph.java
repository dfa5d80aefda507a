/*
 * GraphModel over the shared StandardGraphSpec layout; release clears that shared spec.
 */
package org.sytenia.studio.stack.graph;

public final class StandardGraph extends GraphModel {
	public StandardGraph() {
		super(StandardGraphSpec.getInstance());
	}

	@Override
	public void release() {
		StandardGraphSpec.clearInstance();
	}
}
