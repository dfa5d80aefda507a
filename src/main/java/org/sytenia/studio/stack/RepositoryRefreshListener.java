/*
 * Receives a scanned stack list and, if it is non-null, replaces the repository's list with it
 * sorted case-insensitively by name; the change listener is notified even when the scan failed.
 */
package org.sytenia.studio.stack;

import java.util.ArrayList;
import java.util.Collections;

class RepositoryRefreshListener implements StackListListener {
  final StackRepository owner;

  RepositoryRefreshListener( StackRepository repository ) {
    owner = repository;
  }

  public void onListLoaded( ArrayList result ) {
    // A null result leaves the previous list in place.
    if( result != null ) {
      Collections.sort( result, StackRepository.NAME_COMPARATOR );
      owner.stacks.clear();
      owner.stacks.addAll( result );
    }
    if( owner.listener != null ) {
      owner.listener.onChanged();
    }
  }
}
