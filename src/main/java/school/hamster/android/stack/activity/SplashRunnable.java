/*
 * Sends the splash activity home when run, but only if the preference mode is 1.
 */
package school.hamster.android.stack.activity;

class SplashRunnable implements Runnable {
  final SplashActivity activity;

  SplashRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  public void run() {
    if (this.activity.preferences.getMode() == 1) {
      this.activity.exitToHome();
    }
  }
}
