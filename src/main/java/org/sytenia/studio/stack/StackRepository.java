/*
 * Keeps the name-sorted list of known stacks and creates new projects for its context. refresh
 * scans storage asynchronously through StackListLoader; RepositoryRefreshListener then replaces
 * stacks and fires listener, so both fields are package-visible. addStack keeps the list sorted,
 * and removeStack drops an entry and starts a StackRemovalThread for it.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class StackRepository {

  /**
   * Shared by addStack and RepositoryRefreshListener for case-insensitive name order.
   */
  static final Comparator NAME_COMPARATOR = new StackNameComparator();

  private final StackListLoader loader = new StackListLoader();
  private final Context context;

  ChangeListener listener;
  final ArrayList stacks = new ArrayList();

  public StackRepository( Context context ) {
    this.context = context;
  }

  public void setListener( ChangeListener listener ) {
    this.listener = listener;
  }

  public StackProject createProject() {
    return StackProject.create( context );
  }

  public void clear() {
    // Cancelling first stops a pending scan from refilling stacks or notifying after the clear.
    loader.cancel();
    StackProject project = StackProject.current();
    if( project != null ) {
      project.reset();
    }
    stacks.clear();
    listener = null;
  }

  public void refresh() {
    loader.load( context, new RepositoryRefreshListener( this ) );
  }

  public ArrayList getStacks() {
    return stacks;
  }

  public void addStack( StackInfo info ) {
    if( info != null ) {
      // Entries already present by equals are ignored; the list is re-sorted after each insertion.
      if( !stacks.contains( info ) ) {
        stacks.add( info );
        Collections.sort( stacks, NAME_COMPARATOR );
      }
    }
  }

  public void removeStack( StackInfo info ) {
    if( info != null ) {
      stacks.remove( info );
      // The thread is started even if the entry was not in the list.
      new StackRemovalThread( this, info ).start();
    }
  }
}
