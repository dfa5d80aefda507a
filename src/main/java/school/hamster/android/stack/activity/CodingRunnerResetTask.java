package school.hamster.android.stack.activity;

/**
 * Runnable that calls gamePadPanel.refresh on the CodingActivity it holds.
 */
class CodingRunnerResetTask implements Runnable {
    final CodingActivity activity;

    CodingRunnerResetTask(CodingActivity codingactivity) {
        activity = codingactivity;
    }

    public void run() {
        activity.gamePadPanel.refresh();
    }
}
