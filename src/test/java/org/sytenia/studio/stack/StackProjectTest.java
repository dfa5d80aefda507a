/*
 * Checks that a project comes back unchanged after saving and reopening, compared through its XML
 * form. It also covers how saving under a new or repeated name picks folders, and how data entries
 * are created and removed. createWithScript builds the shared fixture: a new project with one
 * variable, one list, one message and one script on the stage.
 */
package org.sytenia.studio.stack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.data.ChangeVariableByBlock;
import org.sytenia.studio.stack.block.function.FunctionBlock;
import org.sytenia.studio.stack.function.FunctionManager;
import org.sytenia.studio.stack.function.NumberParameter;
import org.sytenia.studio.stack.model.IntRangeOption;

import school.hamster.android.stack.application.StackApplication;

@RunWith(RobolectricTestRunner.class)
public class StackProjectTest {
  private final Context context = ProjectFiles.app();

  /** A new project given a variable, a list, a message and a script, as the coding screen does. */
  static StackProject createWithScript( Context context ) {
    // The cast requires context to be the application itself, as ProjectFiles.app() supplies.
    StackProject project = ( ( StackApplication )context ).getFileManager().createProject();
    project.createVariable( "count" );
    project.createList( "names" );
    project.addMessage( "go" );
    BlockContainer stage = project.getCurrentContent();
    Block start = stage.getBlock( 0 );
    Stack script = new Stack();
    // Inserting first shifts the original first block to index 1. It is then removed by reference
    // and appended, so the stack holds it followed by the change block, two blocks in all.
    stage.insertBlock( 0, script );
    stage.removeBlock( start );
    script.add( start );
    script.add( new ChangeVariableByBlock( context, 0, 2 ) );
    return project;
  }

  @Test
  public void savedProjectOpensWithSameBlocksMessagesVariablesAndLists() throws Exception {
    StackProject project = createWithScript( context );
    // Captured before saving, so the later comparison measures only what the round trip changes.
    String before = ProjectFiles.xml( project );

    StackProject saved = ProjectFiles.save( context, project, "Robot Dance" );
    assertTrue( new File( saved.getInfo().getPath(), "main.sc" ).exists() );
    StackProject opened = ProjectFiles.open( context, new StackInfo( "Robot Dance", saved.getInfo().getPath() ) );

    assertEquals( before, ProjectFiles.xml( opened ) );
    // Rules out an equality that would also hold for near-empty output: the text must carry the
    // block name and both data names.
    assertTrue( before.contains( "ChangeVariableByBlock" ) && before.contains( "count" ) && before.contains( "names" ) );
    assertEquals( 2, ( ( Stack )opened.getCurrentContent().getBlock( 0 ) ).getBlockCount() );
  }

  @Test
  public void projectWrittenWithoutWhitespaceOpensWithEveryFunctionAndBlock() throws Exception {
    StackProject project = createWithScript( context );
    FunctionManager functions = project.getCurrentContent().getFunctions();
    ArrayList parameters = new ArrayList();
    parameters.add( new NumberParameter( "x" ) );
    // One function without parameters and one with a number parameter, so both shapes go through
    // the file.
    functions.addFunction( FunctionBlock.create( functions, new ArrayList() ) );
    functions.addFunction( FunctionBlock.create( functions, parameters ) );
    String before = ProjectFiles.xml( project );
    File main = new File( ProjectFiles.save( context, project, "compact" ).getInfo().getPath(), "main.sc" );
    String text = new String( Files.readAllBytes( main.toPath() ), StandardCharsets.UTF_8 );
    // The regex drops whitespace that sits alone between adjacent tags, so ">\n  <Block" becomes
    // "><Block"; text inside elements is untouched.
    Files.write( main.toPath(), text.replaceAll( ">\\s+<", "><" ).getBytes( StandardCharsets.UTF_8 ) );

    StackProject opened = ProjectFiles.open( context, new StackInfo( "compact", main.getParent() ) );
    assertEquals( before, ProjectFiles.xml( opened ) );
  }

  @Test
  public void saveAsANewNameLeavesTheOldProjectAndSavingAgainReusesItsFolder() throws Exception {
    StackProject project = createWithScript( context );
    String first = ProjectFiles.save( context, project, "one" ).getInfo().getPath();
    String second = ProjectFiles.save( context, project, "two" ).getInfo().getPath();
    assertNotEquals( first, second );
    assertTrue( new File( first, "main.sc" ).exists() );

    // Read after the save as "two", so this is the info the project now carries; saving again
    // under that name hands back this same object and path.
    StackInfo info = project.getInfo();
    assertSame( info, ProjectFiles.save( context, project, "two" ).getInfo() );
    assertEquals( second, info.getPath() );
  }

  @Test
  public void newDataNamesCreateEntriesAndDeleteDataRemovesThem() {
    StackProject project = ( ( StackApplication )context ).getFileManager().createProject();
    project.createVariable( "v" );
    project.createList( "l" );
    project.createMatrix( "m" );
    project.createStack( "s" );
    project.createQueue( "q" );
    // One name of each of the five kinds gives five modules.
    assertEquals( 5, project.countModules() );
    assertNotNull( project.getVariable( "v" ) );
    assertNotNull( project.getQueue( "q" ) );

    // DeleteDataDialog removes each entry from the module that lists it.
    for( DataCollection module : project.getModules() ) {
      // get(0) takes the first entry of each module. With one name created per kind this empties
      // them all, after which none is counted and the variable lookup returns null.
      module.removeEntry( ( IntRangeOption )module.getEntries().get( 0 ) );
    }
    assertEquals( 0, project.countModules() );
    assertNull( project.getVariable( "v" ) );
  }
}
