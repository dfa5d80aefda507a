/*
 * Keeps a float together with its display text and a validity flag. Parsable input stores the
 * number and text normalised by HexUtil.floatToString; unparsable input stores 0, keeps the raw
 * text and marks the value invalid. While the value is invalid, addValue does nothing.
 */
package org.sytenia.studio.stack;

import org.sytenia.studio.stack.util.HexUtil;

public final class NumericValue {
  public void reset() {
    this.value = 0.0f;
    this.text = "0";
    this.valid = true;
  }
  
  /**
   * Deltas are ignored while the value is invalid, so the user's raw text is not replaced by a
   * number.
   */
  public void addValue(final float delta) {
    if (this.valid) {
      this.value += delta;
      this.text = HexUtil.floatToString(this.value);
    }
  }
  
  /**
   * A null input changes nothing; in the String constructor this leaves the Java defaults: value
   * 0, text null and valid false.
   */
  public void setValue(final String input) {
    if (input != null) {
      try {
        this.value = Float.parseFloat(input);
        this.text = HexUtil.floatToString(this.value);
        this.valid = true;
      }
      catch (Exception ex) {
        this.value = 0.0f;
        this.text = input;
        this.valid = false;
      }
    }
  }
  
  public boolean isValid() {
    return this.valid;
  }
  
  /**
   * When the value is valid, the input is parsed and formatted the same way as text before
   * comparing, so different spellings of the same float can match, and unparsable input returns
   * false. When the value is invalid, the raw strings are compared.
   */
  public boolean isDisplayedAs(String input) {
    boolean equals = false;
    if (input != null) {
      if (this.valid) {
        try {
          input = HexUtil.floatToString(Float.parseFloat(input));
        }
        catch (Exception ex) {
          return equals;
        }
      }
      equals = input.equals(this.text);
    }
    return equals;
  }
  
  public float getValue() {
    return this.value;
  }
  
  public String getText() {
    return this.text;
  }
  
  public NumericValue() {
    this.reset();
  }
  
  public NumericValue(final String value) {
    this.setValue(value);
  }
  
  private float value;
  private String text;
  private boolean valid;
}
