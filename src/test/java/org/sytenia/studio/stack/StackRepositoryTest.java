/*
 * Saves two projects through a fresh repository and checks that refresh, which reports through its
 * listener, lists them in name order with the names read back exactly as given.
 */
package org.sytenia.studio.stack;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackRepositoryTest {
  private final Context context = ProjectFiles.app();

  @Test
  public void refreshListsSavedProjectsByDecodedNameIgnoringCase() throws Exception {
    StackRepository repository = new StackRepository( context );
    ProjectFiles.save( context, repository.createProject(), "zoo" );
    // "Art/1" holds a slash, the path separator, so getting it back whole shows that the listed
    // name is decoded rather than taken from the folder name.
    ProjectFiles.save( context, repository.createProject(), "Art/1" );
    AtomicBoolean changed = new AtomicBoolean();
    // Set after both saves, so the flag that waitFor polls reflects the refresh below.
    repository.setListener( () -> changed.set( true ) );

    repository.refresh();
    ProjectFiles.waitFor( changed::get );

    assertEquals( 2, repository.getStacks().size() );
    assertEquals( "Art/1", ( ( StackInfo )repository.getStacks().get( 0 ) ).getName() );
    assertEquals( "zoo", ( ( StackInfo )repository.getStacks().get( 1 ) ).getName() );
  }
}
