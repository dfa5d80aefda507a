/*
 * Runs a saved and reopened counter script from the coding screen and checks, through the variable
 * it changes, that Run keeps it going and Stop halts it. Time moves only through tick, which
 * advances the paused main looper by a whole number of robot-link ticks. The variable is read from
 * the reopened project, so the test also shows that the loaded copy is the one that runs.
 */
package org.sytenia.studio.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.smartrobot.sytenia.launcher.RobotLinkService;
import org.sytenia.android.RobotLink;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.control.RepeatForeverBlock;
import org.sytenia.studio.stack.block.data.ChangeVariableByBlock;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.application.StackApplication;

/** Run and Stop on the coding screen; the robot-link stand-in's ticks are the clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StackControllerTest {
  private final StackApplication context = ProjectFiles.app();

  private void tick( int ticks ) {
    // Example: tick(10) idles for 10 × RobotLinkService.TICK milliseconds and runs every task that
    // falls due within that span.
    shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( ticks * RobotLinkService.TICK ) );
  }

  @Test
  public void runChangesAVariableWhileTheServiceTicksAndStopEndsIt() throws Exception {
    // "when run clicked, forever: change count by 1", saved and opened again.
    StackProject project = context.getFileManager().createProject();
    project.createVariable( "count" );
    BlockContainer stage = project.getCurrentContent();
    Stack script = new Stack();
    stage.insertBlock( 0, script );
    // insertBlock put the stack at 0, so the block that was first now sits at index 1; it is added
    // to the stack before it is removed from the stage.
    script.add( stage.getBlock( 1 ) );
    stage.removeBlock( stage.getBlock( 1 ) );
    RepeatForeverBlock forever = new RepeatForeverBlock( context );
    forever.addBlock( new ChangeVariableByBlock( context, 0, 1 ) );
    script.add( forever );
    ProjectFiles.save( context, project, "counter" );
    StackProject opened = ProjectFiles.open( context, project.getInfo() );

    RobotLink.install( context );
    ActivityController<CodingActivity> screen = Robolectric.buildActivity( CodingActivity.class ).setup();
    Activity coding = screen.get();
    coding.findViewById( R.id.button_run ).performClick();
    tick( 10 );
    // This read comes after the first ten ticks, so the second read must be strictly larger while
    // the script is still running.
    float running = opened.getVariable( "count" ).getNumber();
    tick( 10 );
    assertTrue( StackController.getRunning() );
    assertTrue( running > 0 && opened.getVariable( "count" ).getNumber() > running );

    coding.findViewById( R.id.button_stop ).performClick();
    // Taken right after Stop; the zero-tolerance equality after ten more ticks shows that no
    // change ran once the script stopped.
    float stopped = opened.getVariable( "count" ).getNumber();
    tick( 10 );
    assertFalse( StackController.getRunning() );
    assertEquals( stopped, opened.getVariable( "count" ).getNumber(), 0 );
    screen.pause().stop().destroy();
  }
}
