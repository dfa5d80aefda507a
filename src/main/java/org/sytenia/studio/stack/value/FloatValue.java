/*
 * Holds a float within optional lower and upper bounds and keeps its text form in step with the
 * number. The public constructors, fill and setValue go through clamp, which applies whichever
 * bounds are enabled, updates the text and reports whether the stored number changed. setMin and
 * setMax enable a bound and pull the current value inside it at once. A block filter, when set,
 * limits which blocks are allowed.
 */
package org.sytenia.studio.stack.value;

import android.content.Context;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.XmlAttributes;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.blocks.PropertyBlock;
import org.sytenia.studio.stack.resolvers.BlockPredicate;
import org.sytenia.studio.stack.resolvers.TitleResolver;
import org.sytenia.studio.stack.resolvers.UnitResolver;
import org.sytenia.studio.stack.util.HexUtil;
import org.sytenia.studio.stack.util.Rounding;
import org.xmlpull.v1.XmlPullParser;

public class FloatValue extends BoundedVariable {
   /**
    * Null allows every block.
    */
   private BlockPredicate limit;
   private float max;
   private float min;
   private float value;

   /**
    * Leaves the number at 0.0 and does not call clamp.
    */
   protected FloatValue(final int hexTitleId, final int titleTextId) {
      super(hexTitleId, titleTextId);
   }

   public FloatValue(final int hexTitleId, final int titleTextId, final float value) {
      super(hexTitleId, titleTextId);
      this.clamp(value);
   }

   protected FloatValue(final FloatValue other) {
      super((BoundedVariable) other);
      this.value = other.value;
      this.min = other.min;
      this.max = other.max;
      this.limit = other.limit;
   }

   public FloatValue(final TitleResolver titleProvider, final int titleTextId, final float value) {
      super(titleProvider, titleTextId);
      this.clamp(value);
   }

   public FloatValue(final TitleResolver titleProvider, final UnitResolver unitProvider, final float value) {
      super(titleProvider, unitProvider);
      this.clamp(value);
   }

   private boolean clamp(float value) {
      // Bounds apply only once enabled: with a min of 0 and a max of 10 set, 12 is stored as 10
      // and -3 as 0.
      if (this.hasLowerBound() && value < this.min) {
         value = this.min;
      }
      if (this.hasUpperBound() && value > this.max) {
         value = this.max;
      }
      final float old = this.value;
      this.value = value;
      this.setText(HexUtil.floatToString(value));
      // Compares after clamping, so writing 15 while the value already sits at a max of 10 reports
      // no change, though the text is still rewritten.
      return old != value;
   }

   @Override
   public int toInt() {
      return Rounding.round(this.value);
   }

   @Override
   public float toFloat() {
      return this.value;
   }

   public void setLimit(final BlockPredicate filter) {
      this.limit = filter;
   }

   @Override
   public boolean fill(final float value) {
      return this.clamp(value);
   }

   public void setMin(final float value) {
      this.min = value;
      this.setLowerBoundEnabled(true);
      // A minimum above the current value moves the value up to it, e.g. value 2 with setMin(5)
      // becomes 5; the max is not checked here.
      if (this.value < value) {
         this.value = value;
         this.setText(HexUtil.floatToString(value));
      }
   }

   @Override
   public void readXml(final Context ctx, final XmlPullParser xml, final StackProject project, final BlockContainer container) {
      this.fill(XmlAttributes.readFloat(xml, "value", 0.0f));
   }

   @Override
   public boolean setValue(final int value) {
      // The int is widened to float and clamped like any other write.
      return this.clamp(value);
   }

   @Override
   public boolean isBlockAllowed(final Block blk) {
      // A null block is always allowed.
      return this.limit == null || blk == null || this.limit.accepts(blk);
   }

   @Override
   public PropertyBlock toBlock() {
      return new PropertyBlock(this);
   }

   public void setMax(final float value) {
      this.max = value;
      this.setUpperBoundEnabled(true);
      if (this.value > value) {
         this.value = value;
         this.setText(HexUtil.floatToString(value));
      }
   }

   @Override
   public FloatValue copy() {
      return new FloatValue(this);
   }

   public float getMin() {
      return this.min;
   }

   public float getMax() {
      return this.max;
   }
}
