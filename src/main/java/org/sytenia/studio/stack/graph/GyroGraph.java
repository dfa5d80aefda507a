/*
 * GraphModel over the shared GyroGraphSpec; release discards that spec.
 */
package org.sytenia.studio.stack.graph;

public final class GyroGraph extends GraphModel {
	public GyroGraph() {
		super(GyroGraphSpec.getInstance());
	}

	@Override
	public void release() {
		GyroGraphSpec.clearInstance();
	}
}
