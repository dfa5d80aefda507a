/*
 * Measures seconds while running, counted from the last reset rather than from start.
 */
package org.sytenia.studio.stack;

public final class Stopwatch {
   private boolean running;
   private long startTime;
   private float elapsed;

   public void start() {
      this.running = true;
   }

   public void stop() {
      this.running = false;
   }

   public void reset() {
      this.elapsed = 0.0F;
      this.startTime = System.currentTimeMillis();
   }

   /**
    * Truncates to tenths of a second: 1234 ms gives 12, then 1.2. When stopped, the last computed
    * value is returned.
    */
   public float getElapsed() {
      if (this.running) {
         int centis = (int)((float)(System.currentTimeMillis() - this.startTime) / 100.0F);
         this.elapsed = (float)centis / 10.0F;
      }

      return this.elapsed;
   }
}
