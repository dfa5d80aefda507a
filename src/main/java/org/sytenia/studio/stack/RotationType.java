/*
 * Lists the three ways a sprite may rotate. Each constant carries a label, which toString returns
 * and Sprite stores in its XML; fromLabel maps that text back to a constant.
 */
package org.sytenia.studio.stack;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum RotationType {
   LEFT_RIGHT(0, "left-right", "left-right"),
   DONT_ROTATE(1, "don't rotate", "don't rotate"),
   ALL_AROUND(2, "all around", "all around");

   private static final RotationType[] valueArray = new RotationType[]{LEFT_RIGHT, DONT_ROTATE, ALL_AROUND};
   public static final List allValues = Collections.unmodifiableList(Arrays.asList(valueArray));
   private final int id;
   private final String name;
   private final String label;

   private RotationType(int id, String name, String label) {
      this.id = id;
      this.name = name;
      this.label = label;
   }

   /**
    * Matching is exact and case-sensitive. An unknown or null label gives null, which
    * Sprite.setRotationType turns into ALL_AROUND.
    */
   public static RotationType fromLabel(String label) {
      for (int i = 0; i < valueArray.length; ++i) {
         RotationType type = valueArray[i];
         if (type.toString().equals(label)) {
            return type;
         }
      }

      return null;
   }

   @Override
   public String toString() {
      return label;
   }
}
