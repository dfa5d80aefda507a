/*
 * A single-value variable backed by one NumericValue, which addNumber and setText update.
 */
package org.sytenia.studio.stack;

public final class VariableStorage extends DataStore {
   private NumericValue datum;

   public VariableStorage() {
      this.datum = new NumericValue();
   }

   @Override
   public void clear() {
      // The same NumericValue is reset in place, not replaced.
      datum.reset();
   }

   public void addNumber(float number) {
      datum.addValue(number);
   }

   public void setText(String text) {
      datum.setValue(text);
   }

   /**
    * Null is ignored, so datum is never null.
    */
   public void setDatum(NumericValue newDatum) {
      if (newDatum != null) {
         datum = newDatum;
      }

   }

   public boolean isSet() {
      return datum.isValid();
   }

   public float getNumber() {
      return datum.getValue();
   }

   public String getText() {
      return datum.getText();
   }
}
