package school.hamster.android.stack.activity;

/**
 * Runnable that calls ledPatternPanel.show on the CodingActivity it holds.
 */
class CodingEngineStartTask implements Runnable {
    final CodingActivity activity;

    CodingEngineStartTask(CodingActivity codingactivity) {
        activity = codingactivity;
    }

    public void run() {
        activity.ledPatternPanel.show();
    }
}
