/*
 * Task run repeatedly that mirrors the left seeker and returns true once it has stopped. States 1
 * to 4 watch property 4194324: above 50 on two calls, then below 20 once, then below 20 on two
 * more calls, then above 50 again. State 5 takes the gap between 4194324 and 4194323 and writes it
 * with the signs swapped, with the negation going to 4194304. It keeps writing until the gap rises
 * above -15, then writes 0 to both.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.util.Rounding;

class RightLineSeeker extends CompletableTask {
    private int stepCount = 0;
    private int state = 1;
    final HamsterHardware board;

    RightLineSeeker(HamsterHardware hamsterHardware) {
        this.board = hamsterHardware;
    }

    @Override
    public boolean run() {
        boolean complete = false;
        switch (this.state) {
            case 1:
                // Counts need not come on consecutive calls. The call that sees stepCount at 2
                // resets it and advances without reading, so each counted wait takes at least
                // three calls.
                if (this.stepCount < 2) {
                    if (this.board.getIntProperty(4194324) > 50) {
                        this.stepCount++;
                    }
                    break;
                }
                this.stepCount = 0;
                this.state = 2;
                break;
            case 2:
                if (this.board.getIntProperty(4194324) < 20) {
                    this.state = 3;
                    break;
                }
                break;
            case 3:
                if (this.stepCount < 2) {
                    if (this.board.getIntProperty(4194324) < 20) {
                        this.stepCount++;
                    }
                    break;
                }
                this.stepCount = 0;
                this.state = 4;
                break;
            case 4:
                if (this.board.getIntProperty(4194324) > 50) {
                    this.state = 5;
                    break;
                }
                break;
            case 5:
                // turn on the spot until the sensor difference is small enough
                int diff = this.board.getIntProperty(4194324) - this.board.getIntProperty(4194323);
                if (diff > -15) {
                    this.board.setIntProperty(4194304, 0);
                    this.board.setIntProperty(4194305, 0);
                    complete = true;
                    break;
                }
                // Readings of 10 on 4194324 and 50 on 4194323 give -40, so -20.0 before rounding.
                // 4194304 receives the negation of the rounded value and 4194305 the value itself.
                int power = Rounding.round(((float) diff) * 0.5f);
                this.board.setIntProperty(4194304, -power);
                this.board.setIntProperty(4194305, power);
                break;
            default:
                break;
        }
        return complete;
    }
}
