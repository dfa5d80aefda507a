/*
 * Drives the app's asynchronous save and load from the test thread. Each call hands over a
 * callback that fills an AtomicReference, then waitFor drains the main looper until the reference
 * is set. xml renders a project through fixed serializer steps, so two projects can be compared as
 * plain strings.
 */
package org.sytenia.studio.stack;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Xml;

import java.io.StringWriter;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlSerializer;

import school.hamster.android.stack.application.StackApplication;

/** Test helper: waits for the project's AsyncTasks and saves or opens projects through them. */
public final class ProjectFiles {
  private ProjectFiles() {
  }

  /** The real application, set up as MainActivity.onCreate does. */
  public static StackApplication app() {
    StackApplication application = ( StackApplication )RuntimeEnvironment.getApplication();
    // initialize runs on every call of app(), not only the first, so each test field built from it
    // gets the set-up application.
    application.initialize();
    return application;
  }

  /** Runs main-looper tasks (delayed ones too) until the condition holds; 10 s at most. */
  public static void waitFor( Callable<Boolean> done ) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    // The condition is checked before any draining, so one that is already true returns at once.
    // Otherwise each pass sleeps briefly, runs every queued task including delayed ones, and
    // checks again.
    while( !done.call() ) {
      assertTrue( "timed out", System.currentTimeMillis() < end );
      Thread.sleep( 5 );
      shadowOf( Looper.getMainLooper() ).runToEndOfTasks();
    }
  }

  public static StackProject save( Context context, StackProject project, String name ) throws Exception {
    AtomicReference<StackProject> saved = new AtomicReference<>();
    // The null fourth argument goes straight to save; the project returned is the one the callback
    // received, not necessarily the one passed in.
    new ProjectSaver().save( context, project, name, null, saved::set );
    waitFor( () -> saved.get() != null );
    return saved.get();
  }

  public static StackProject open( Context context, StackInfo info ) throws Exception {
    AtomicReference<StackProject> opened = new AtomicReference<>();
    new ProjectLoader().load( context, info, opened::set );
    waitFor( () -> opened.get() != null );
    return opened.get();
  }

  /** The project's saved form, as serialize writes it into main.sc. */
  public static String xml( StackProject project ) throws Exception {
    // The root element and its prefix are written the same way on every call, so equal project
    // content gives equal strings.
    XmlSerializer serializer = Xml.newSerializer();
    StringWriter writer = new StringWriter();
    serializer.setOutput( writer );
    serializer.startDocument( "UTF-8", null );
    serializer.setPrefix( "xsi", "http://www.w3.org/2001/XMLSchema-instance" );
    serializer.startTag( null, "StackClip" );
    project.serialize( serializer );
    serializer.endTag( null, "StackClip" );
    serializer.endDocument();
    return writer.toString();
  }
}
