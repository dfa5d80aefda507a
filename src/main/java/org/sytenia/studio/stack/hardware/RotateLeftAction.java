/*
 * Steers with a base of 45 on both outputs, correcting by a quarter of the difference between
 * readings 4194323 and 4194324. It runs in two phases, one step per call, and ends by setting both
 * outputs to 0.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.util.Rounding;

class RotateLeftAction  extends CompletableTask {

	private int stableCount = 0;
	
	private int phase = 1;
	
	final HamsterSHardware device;
	
	RotateLeftAction(HamsterSHardware device) {
		this.device = device;
	}
	
	@Override
	public boolean run() {
		boolean finished = false;
		switch (phase) {
		case 1:
			// steer on the two sensor readings until both stay below 50 twice in a row
			if(stableCount < 2) {
				int leftBaseValue = device.getIntProperty(4194323);
				int rightBaseValue = device.getIntProperty(4194324);
				if(leftBaseValue < 50 && rightBaseValue < 50) {
					++stableCount;
				} else {
					// A single reading at or above 50 resets the count, so the two low readings
					// must come on consecutive calls.
					stableCount = 0;
				}
				
				// For example, left 80 and right 40 give half 10, so output 4194304 gets 55 and
				// 4194305 gets 35.
				int half = Rounding.round((leftBaseValue - rightBaseValue) * 0.25f);
				device.setIntProperty(4194304, Rounding.round(45 + half));
				device.setIntProperty(4194305, Rounding.round(45 - half));
			} else {
				// The count is reset so phase 2 counts its own ticks from 0.
				stableCount = 0;
				phase = 2;				
			}
			break;
		
		case 2:
			// keep steering for a fixed number of ticks, then stop both motors
			if(stableCount < 10) {
				++stableCount;
				int delta = device.getIntProperty(4194323) - device.getIntProperty(4194324);
				int half = Rounding.round(delta * 0.25f);
				device.setIntProperty(4194304, Rounding.round(45 + half));
				device.setIntProperty(4194305, Rounding.round(45 - half));					
			} else {
				device.setIntProperty(4194304, 0);
				device.setIntProperty(4194305, 0);					
				finished = true;
			}
			
			break;
		}
		return finished;
	}
}
