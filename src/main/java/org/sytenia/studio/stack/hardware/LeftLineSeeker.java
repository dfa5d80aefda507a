/*
 * Task whose run method is called repeatedly; each call advances a five-state machine on the
 * board's readings, and run returns true once the task has stopped. States 1 to 4 only read
 * property 4194323. They wait until it reads above 50 on two calls, then below 20 once, then below
 * 20 on two more calls, then above 50 again. State 5 writes opposite values to 4194304 and
 * 4194305, taken from the gap between 4194323 and 4194324, until that gap rises above -15.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.util.Rounding;

class LeftLineSeeker extends CompletableTask {
    private int stepCount = 0;
    private int state = 1;
    final HamsterHardware board;

    LeftLineSeeker(HamsterHardware hamsterHardware) {
        this.board = hamsterHardware;
    }

    @Override
    public boolean run() {
        boolean finished = false;
        switch (this.state) {
            case 1:
                // The counts need not come on consecutive calls. The call that sees stepCount at 2
                // resets it and moves on without reading, so each counted wait takes at least
                // three calls.
                if (this.stepCount < 2) {
                    if (this.board.getIntProperty(4194323) > 50) {
                        this.stepCount++;
                    }
                    break;
                }
                this.stepCount = 0;
                this.state = 2;
                break;
            case 2:
                if (this.board.getIntProperty(4194323) < 20) {
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                if (this.stepCount < 2) {
                    if (this.board.getIntProperty(4194323) < 20) {
                        this.stepCount++;
                    }
                    break;
                }
                this.stepCount = 0;
                this.state = 4;
                break;
            case 4:
                if (this.board.getIntProperty(4194323) > 50) {
                    this.state = 5;
                    break;
                }
                break;
            case 5:
                // turn on the spot until the sensor difference is small enough
                int diff = this.board.getIntProperty(4194323) - this.board.getIntProperty(4194324);
                if (diff > -15) {
                    this.board.setIntProperty(4194304, 0);
                    this.board.setIntProperty(4194305, 0);
                    finished = true;
                    break;
                }
                // For example, readings of 10 and 50 give a gap of -40 and -20.0 before rounding.
                // The rounded value goes to 4194304 as is and to 4194305 negated.
                int power = Rounding.round(((float) diff) * 0.5f);
                this.board.setIntProperty(4194304, power);
                this.board.setIntProperty(4194305, -power);
                break;
            default:
                break;
        }
        return finished;
    }
}
