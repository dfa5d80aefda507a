/*
 * Writes the sound value to property 14680323 again each time property 14680581 is freshly updated
 * and reads 0. It keeps doing this until the count runs out, or forever for a negative count.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;

class TimedMoveAction extends CompletableTask {

	final HamsterSHardware device;
	
	private final int sound;
	
	private int remaining;
	
	TimedMoveAction(HamsterSHardware device, int remaining, int sound) {
		this.device = device;
		this.sound = sound;

		// a negative count repeats without end
		this.remaining = (remaining < 0) ? -1 : remaining;
	}
	@Override
	public boolean run() {
		boolean finished = false;
		// A call without a fresh update of 14680581 does nothing.
		if(device.isPropertyUpdated(14680581)) {
			if(device.getIntProperty(14680581) == 0) {
				if(remaining < 0) {
					device.setIntProperty(14680323, sound);
				} else if(remaining > 1) {
					--remaining;	
					device.setIntProperty(14680323, sound);
				} else {
					finished = true;
				}
			}
		}
		return finished;
	}
}
