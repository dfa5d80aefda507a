/*
 * GraphModel built on the shared AlternateGraphSpec layout; release clears that shared spec.
 */
package org.sytenia.studio.stack.graph;

public final class AlternateGraph extends GraphModel {
	public AlternateGraph() {
		super(AlternateGraphSpec.getInstance());
	}

	@Override
	public void release() {
		AlternateGraphSpec.clearInstance();
	}
}
