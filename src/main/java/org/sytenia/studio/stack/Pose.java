/*
 * Holds a sprite's position, orientation and scale. The setters keep x within -640..640, y within
 * -360..360 and orientation near -180..180.
 */
package org.sytenia.studio.stack;

final class Pose {
   int x;
   int y;
   float orientation;
   float scale;

   Pose() {
      orientation = 90.0F;
      scale = 1.0F;
   }

   /**
    * The angle is shifted by 360 at most once. For example, 270 becomes -90 and -180 becomes 180.
    */
   void setOrientation(float orientation) {
      if (orientation > 180.0F) {
         orientation -= 360.0F;
      } else if (orientation <= -180.0F) {
         orientation += 360.0F;
      }

      this.orientation = orientation;
   }

   void setX(int x) {
      if (x < -640) {
         x = -640;
      } else if (x > 640) {
         x = 640;
      }

      this.x = x;
   }

   void setY(int y) {
      if (y < -360) {
         y = -360;
      } else if (y > 360) {
         y = 360;
      }

      this.y = y;
   }
}
