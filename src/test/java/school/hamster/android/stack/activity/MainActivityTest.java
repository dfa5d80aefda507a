/*
 * Covers the app's start under Robolectric. MainActivity launches SplashActivity, the splash
 * requests three permissions, and once it finishes the main screen lists projects in a grid whose
 * position 0 is the new-project tile. Most tests call start(), which saves a project named first,
 * grants the permissions, runs the splash until it finishes, and then pauses and resumes the main
 * activity. The grid tests then tap tiles to open a new or a saved project, check where saved
 * scripts appear on the coding screen, or delete a project in delete mode.
 */
package school.hamster.android.stack.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.sytenia.studio.stack.ProjectFiles;
import org.sytenia.studio.stack.StackInfo;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.control.WaitSecsBlock;
import org.sytenia.studio.stack.block.event.WhenRunClickedBlock;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

/** The start: MainActivity opens the splash, the splash lists the projects and goes home. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * The splash test compares the requested array with this one element by element, so the order of
   * these entries matters.
   */
  private static final String[] PERMISSIONS = {
    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };

  private final StackApplication app = ProjectFiles.app();

  private ActivityController<MainActivity> start() throws Exception {
    // Saved before MainActivity is built, so it exists when the splash runs and the grid is
    // filled.
    ProjectFiles.save( app, app.getFileManager().createProject(), "first" );
    shadowOf( app ).grantPermissions( PERMISSIONS );
    ActivityController<MainActivity> main = Robolectric.buildActivity( MainActivity.class ).setup();
    Intent next = shadowOf( main.get() ).getNextStartedActivity();
    assertEquals( SplashActivity.class.getName(), next.getComponent().getClassName() );
    // The splash is built from the intent that MainActivity started, then waited on until it is
    // finishing.
    SplashActivity splash = Robolectric.buildActivity( SplashActivity.class, next ).setup().get();
    ProjectFiles.waitFor( splash::isFinishing );
    // Pausing and resuming runs the main activity's lifecycle again after the splash; callers read
    // the grid from the resumed activity.
    return main.pause().resume();
  }

  private GridView grid( MainActivity main ) {
    return main.findViewById( R.id.items );
  }

  @Test
  public void startListsTheSavedProjectsAfterTheSplash() throws Exception {
    MainActivity main = start().get();
    // Two items: the new-project tile at 0 and the project saved as first at 1.
    assertEquals( 2, grid( main ).getAdapter().getCount() );
    assertEquals( "first", ( ( StackInfo )grid( main ).getAdapter().getItem( 1 ) ).getName() );
  }

  @Test
  public void splashAsksForTheThreePermissionsUntilGranted() {
    // No permissions are granted here, so the splash requests all three and does not finish.
    ActivityController<MainActivity> main = Robolectric.buildActivity( MainActivity.class ).setup();
    SplashActivity splash = Robolectric.buildActivity( SplashActivity.class, shadowOf( main.get() ).getNextStartedActivity() ).setup().get();
    assertArrayEquals( PERMISSIONS, shadowOf( splash ).getLastRequestedPermission().requestedPermissions );
    assertFalse( splash.isFinishing() );
  }

  @Test
  public void newProjectTileOpensAFreshProjectOnTheCodingScreen() throws Exception {
    MainActivity main = start().get();
    StackProject before = StackProject.current();
    // Position 0 makes a new StackProject current and starts CodingActivity.
    shadowOf( grid( main ) ).performItemClick( 0 );
    assertNotSame( before, StackProject.current() );
    assertEquals( CodingActivity.class.getName(), shadowOf( main ).getNextStartedActivity().getComponent().getClassName() );
  }

  @Test
  public void tappedProjectOpensOnTheCodingScreen() throws Exception {
    MainActivity main = start().get();
    shadowOf( grid( main ) ).performItemClick( 1 );
    // The test waits until both the loaded project's name and the queued intent are in place
    // before reading the intent.
    ProjectFiles.waitFor( () -> StackProject.current() != null && "first".equals( StackProject.current().getInfo().getName() )
      && shadowOf( main ).peekNextStartedActivity() != null );
    assertEquals( CodingActivity.class.getName(), shadowOf( main ).getNextStartedActivity().getComponent().getClassName() );
  }

  @Test
  public void openedProjectShowsEachScriptWhereItWasSaved() throws Exception {
    // Builds two scripts, each a start block followed by a wait block, with heads at (100, 100)
    // for i = 0 and (350, 250) for i = 1.
    StackProject project = app.getFileManager().createProject();
    for( int i = 0; i < 2; i++ ) {
      Stack script = new Stack( app );
      script.add( new WhenRunClickedBlock( app ) );
      script.add( new WaitSecsBlock( app ) );
      script.getBlockAt( 0 ).setX( 100 + 250 * i );
      script.getBlockAt( 0 ).setY( 100 + 150 * i );
      project.getCurrentContent().addBlock( script );
    }
    ProjectFiles.save( app, project, "second" );
    MainActivity main = start().get();
    // Position 2 is expected to hold the project saved as second, since 0 is the new tile and 1
    // holds first.
    shadowOf( grid( main ) ).performItemClick( 2 );
    ProjectFiles.waitFor( () -> shadowOf( main ).peekNextStartedActivity() != null );
    ActivityController<CodingActivity> coding = Robolectric.buildActivity( CodingActivity.class, shadowOf( main ).getNextStartedActivity() ).setup();
    ArrayList scripts = StackProject.current().getCurrentContent().getBlocks();
    // Index 0 holds the project's own first script, so the two saved scripts are at 1 and 2; i = 1
    // expects (250 - 150, 150 - 50) = (100, 100), the first saved head, and i = 2 expects (350,
    // 250).
    for( int i = 1; i < 3; i++ ) {
      Block head = ( ( Stack )scripts.get( i ) ).getBlockAt( 0 );
      assertArrayEquals( new int[] { 250 * i - 150, 150 * i - 50 }, new int[] { head.getX(), head.getY() } );
    }
    // This coding screen is built here rather than through CodingScreen, so the test closes it
    // itself.
    coding.close();
  }

  @Test
  public void deleteModeRemovesTheTappedProjectAndItsFolder() throws Exception {
    MainActivity main = start().get();
    File folder = new File( ( ( StackInfo )grid( main ).getAdapter().getItem( 1 ) ).getPath() );
    // The delete button switches on delete mode, so the next tap on a project removes it instead
    // of opening it.
    main.findViewById( R.id.button_delete ).performClick();
    shadowOf( grid( main ) ).performItemClick( 1 );
    assertEquals( 1, grid( main ).getAdapter().getCount() );
    assertTrue( app.getFileManager().getStacks().isEmpty() );
    // The list and the file manager change at once, but the folder check is polled until the
    // folder no longer exists.
    ProjectFiles.waitFor( () -> !folder.exists() );
  }
}
