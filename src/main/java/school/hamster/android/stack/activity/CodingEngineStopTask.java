package school.hamster.android.stack.activity;

/**
 * Runnable that calls ledPatternPanel.hide on the CodingActivity it holds.
 */
class CodingEngineStopTask implements Runnable {
    final CodingActivity activity;

    CodingEngineStopTask(CodingActivity codingactivity) {
        activity = codingactivity;
    }

    public void run() {
        activity.ledPatternPanel.hide();
    }
}
