/*
 * Task run repeatedly that steers from properties 4194323 and 4194324. It writes 45 plus and minus
 * a correction to 4194304 and 4194305, and returns true once it has stopped. State 1 steers until
 * both readings are below 50 on two calls in a row. State 2 steers for ten more calls and then
 * writes 0 to both outputs.
 */
package org.sytenia.studio.stack.hardware;

import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.util.Rounding;

class LineAligner extends CompletableTask {
    private int stepCount = 0;
    private int state = 1;
    final HamsterHardware board;

    LineAligner(HamsterHardware hamsterHardware) {
        board = hamsterHardware;
    }

    @Override
    public boolean run() {
        int i;
        boolean finished = false;
        switch (state) {
            case 1:
                // steer by the sensor difference until both sensors read low twice in a row
                if (stepCount < 2) {
                    int leftSensor = board.getIntProperty(4194323);
                    int rightSensor = board.getIntProperty(4194324);
                    // Any reading of 50 or more resets the count, so the two low readings must
                    // come on consecutive calls.
                    if (leftSensor >= 50 || rightSensor >= 50) {
                        stepCount = 0;
                    } else {
                        stepCount++;
                    }
                    // For example, readings of 70 and 30 give 40 * 0.25 = 10.0; once rounded to
                    // 10, the outputs get 55 and 35.
                    i = Rounding.round(((float) (leftSensor - rightSensor)) * 0.25f);
                    board.setIntProperty(4194304, Rounding.round(i + 45));
                    board.setIntProperty(4194305, Rounding.round(45 - i));
                    break;
                }
                this.stepCount = 0;
                this.state = 2;
                break;
            case 2:
                // keep steering for a fixed number of steps, then stop
                if (stepCount < 10) {
                    stepCount++;
                    i = Rounding.round(((float) (board.getIntProperty(4194323) - board.getIntProperty(4194324))) * 0.25f);
                    board.setIntProperty(4194304, Rounding.round(i + 45));
                    board.setIntProperty(4194305, Rounding.round(45 - i));
                    break;
                }
                board.setIntProperty(4194304, 0);
                board.setIntProperty(4194305, 0);
                finished = true;
                break;
            default:
                break;
        }
        return finished;
    }
}
