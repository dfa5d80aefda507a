/*
 * Same poll as AlbertUoIdleCheck: it waits for an updated 0 on 7340058, then zeros the owner's
 * 7340035 and 7340036 and returns true.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class AlbertUoIdleCheckAlt extends CompletableTask {
	final AlbertUoHardware owner;

	AlbertUoIdleCheckAlt(final AlbertUoHardware dataOrNull) {
		owner = dataOrNull;
	}

	@Override
	public boolean run() {
		if (!owner.isPropertyUpdated(7340058) || owner.getIntProperty(7340058) != 0) {
			return false;
		}
		owner.setIntProperty(7340035, 0);
		owner.setIntProperty(7340036, 0);
		return true;
	}
}
