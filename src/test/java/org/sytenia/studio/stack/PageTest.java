/*
 * Checks that restoring a removed block through the stage's signal puts back exactly what was
 * taken, whether that is a whole script or blocks cut out of a stack. Each test removes blocks,
 * registers a command with addObserver, then calls resetSignal, the order the restore path needs.
 */
package org.sytenia.studio.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.undo.BlockCommand;
import org.sytenia.studio.stack.undo.ListCommand;

/** Undo of the trash: TrashView removes and pushes a command, the trash menu's undo resets the signal. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {
  private final Context context = ProjectFiles.app();

  @Test
  public void undoBringsBackTheLastDeletedBlock() throws Exception {
    StackProject project = ProjectFiles.save( context, StackProjectTest.createWithScript( context ), "undo" );
    BlockContainer stage = BlockContainer.getCurrent();
    Block script = stage.getBlock( 0 );
    // Saving first clears the modified flag, so the later check shows that the removal itself
    // marks the project.
    assertFalse( project.isModified() );

    stage.removeBlock( script );
    stage.addObserver( new BlockCommand( script ) );
    assertEquals( 0, stage.getBlockCount() );
    assertTrue( project.isModified() && stage.hasSignal() );

    stage.resetSignal();
    // assertSame, not assertEquals: the very object removed comes back at index 0.
    assertSame( script, stage.getBlock( 0 ) );
    assertFalse( stage.hasSignal() );
  }

  @Test
  public void undoOfBlocksCutFromAStackJoinsThemInANewStack() {
    StackProjectTest.createWithScript( context );
    BlockContainer stage = BlockContainer.getCurrent();
    Stack script = ( Stack )stage.getBlock( 0 );
    // The copy is taken before removeAll empties the stack, so the command keeps the blocks in
    // order for the comparison at the end.
    ArrayList removed = new ArrayList( script.getBlocks() );
    script.removeAll( removed );
    stage.removeBlock( script );
    stage.addObserver( new ListCommand( removed ) );

    stage.resetSignal();
    Stack back = ( Stack )stage.getBlock( 0 );
    assertEquals( removed, back.getBlocks() );
  }
}
