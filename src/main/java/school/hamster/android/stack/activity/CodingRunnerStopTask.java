package school.hamster.android.stack.activity;

/**
 * Runnable that calls gamePadPanel.hide on the CodingActivity it holds.
 */
class CodingRunnerStopTask implements Runnable {
    final CodingActivity activity;

    CodingRunnerStopTask(CodingActivity codingactivity) {
        activity = codingactivity;
    }

    public void run() {
        activity.gamePadPanel.hide();
    }
}
