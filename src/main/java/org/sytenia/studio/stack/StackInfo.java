/*
 * Names a stack and holds its directory path plus a selection flag; the constructors without a
 * path leave it null until setPath is called.
 */
package org.sytenia.studio.stack;

public final class StackInfo extends NamedItem {
  private String path;
  private boolean selected;

  public StackInfo() {
    this( null, null );
  }

  public StackInfo( String name ) {
    this( name, null );
  }

  public StackInfo( String name, String path ) {
    super( name );
    this.path = path;
  }

  public void setSelected( boolean isSelected ) {
    selected = isSelected;
  }

  public String getPath() {
    return path;
  }

  public boolean getSelected() {
    return selected;
  }

  public void setPath( String path ) {
    this.path = path;
  }
}
