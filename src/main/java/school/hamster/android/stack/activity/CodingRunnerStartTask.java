package school.hamster.android.stack.activity;

/**
 * Runnable that calls gamePadPanel.show on the CodingActivity it holds.
 */
class CodingRunnerStartTask implements Runnable {
    final CodingActivity activity;

    CodingRunnerStartTask(CodingActivity codingactivity) {
        activity = codingactivity;
    }

    public void run() {
        activity.gamePadPanel.show();
    }
}
