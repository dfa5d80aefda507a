/*
 * Runs the same five phases as RotateBackAction, but watches reading 4194323 instead of 4194324.
 * Phase 5 spins on 4194323 minus 4194324 with the output signs reversed.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.util.Rounding;

class RotateRightAction  extends CompletableTask {

	private int count = 0;
	
	private int phase = 1;
	
	final HamsterSHardware device;
	
	RotateRightAction(HamsterSHardware device) {
		this.device = device;
	}
	
	@Override
	public boolean run() {
		boolean finished = false;
		switch (phase) {
		case 1:
			// The count is not reset by a failing reading, so any two readings above 50 qualify.
			// The move to phase 2 happens on the call after the second one.
			if(count < 2) {
				if(device.getIntProperty(4194323) > 50) {
					++count;
				}
			} else {
				count = 0;
				phase = 2;
			}
			break;

		case 2:
			if(device.getIntProperty(4194323) < 20) {
				phase = 3;
			}
			break;

		case 3:
			if(count < 2) {
				if(device.getIntProperty(4194323) < 20) {
					++count;
				}
			} else {
				count = 0;
				phase = 4;
			}
			break;

		case 4:
			if(device.getIntProperty(4194323) > 50) {
				phase = 5;
			}
			break;

		case 5:
			// turn in place until the difference of the two readings rises above -15
			int delta = device.getIntProperty(4194323) - device.getIntProperty(4194324);
			if(delta > -15) {
				device.setIntProperty(4194304, 0);
				device.setIntProperty(4194305, 0);
				finished = true;
			} else {
				// For example, a delta of -30 gives half -15, so output 4194304 gets -15 and
				// 4194305 gets 15, opposite to RotateBackAction.
				int half = Rounding.round(delta * 0.5f);
				device.setIntProperty(4194304, half);
				device.setIntProperty(4194305, -half);
			}
		}
		return finished;
	}
}
