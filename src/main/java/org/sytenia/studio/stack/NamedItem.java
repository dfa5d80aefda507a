/*
 * Base class holding a name that is never null: a null name is stored as an empty string, both in
 * setName and in the constructors.
 */
package org.sytenia.studio.stack;

public abstract class NamedItem {
  public void setName(final String name) {
    this.name = ((name == null) ? "" : name);
  }
  
  public String getName() {
    return this.name;
  }
  
  protected NamedItem() {
    this.name = "";
  }
  
  protected NamedItem(final String name) {
    this.name = "";
    this.setName(name);
  }
  
  private String name;
}
