/*
 * Holds an integer edit mode; creating it and resetting it to 0 are package-private.
 */
package school.hamster.android.stack.application;

public final class EditState {
  private int mode;

  EditState() {
  }

  void reset() {
    this.mode = 0;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getMode() {
    return this.mode;
  }
}
