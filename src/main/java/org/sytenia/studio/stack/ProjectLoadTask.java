/*
 * Loads a stack project off the UI thread and hands it to a listener on the UI thread. The
 * background step reads main.sc from the stack's directory as UTF-8 XML, builds a StackProject
 * from it and checks it. A project is kept only if it has a current page and every page has a
 * stage, a selection and sprites that each have a costume; otherwise null is delivered. The
 * context is held weakly, preferring the application context, so a pending task does not hold an
 * activity; if it has been collected, the load yields null.
 */
package org.sytenia.studio.stack;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

final class ProjectLoadTask
  extends AsyncTask<Object,Integer,StackProject>
{
  private WeakReference contextRef;
  private ProjectLoadListener listener;

  ProjectLoadTask( Context context, ProjectLoadListener listener ) {
    setContext( context );
    this.listener = listener;
  }

  /**
   * Falls back to the given context when getApplicationContext returns null.
   */
  private void setContext( Context context ) {
    if( context == null ) {
      contextRef = null;
    } else {
      Context ctx = context.getApplicationContext();
      if( ctx == null ) {
        contextRef = new WeakReference( context );
      } else {
        contextRef = new WeakReference( ctx );
      }
    }
  }

  private Context getContext() {
    return contextRef == null ? null : ( Context )contextRef.get();
  }

  @Override
  protected StackProject doInBackground( Object... params ) {
    return loadProject( params );
  }

  protected StackProject loadProject( Object... params ) {
    StackProject result = null;
    Context context = getContext();
    if( context != null ) {
      // params[0] must be a StackInfo; ProjectLoader passes exactly one.
      StackInfo stackInfo = ( StackInfo )params[ 0 ];
      if( stackInfo != null ) {
        BufferedReader reader = null;
        try {
          File file = new File( stackInfo.getPath(), "main.sc" );
          // A missing main.sc is not an error: result stays null and null is delivered.
          if( file.exists() ) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware( true );
            XmlPullParser parser = factory.newPullParser();
            reader = new BufferedReader( new InputStreamReader( new FileInputStream( file ), "UTF-8" ) );
            parser.setInput( reader );
            // createFromInfo also installs this project as the global instance, resetting the
            // previous one, before parsing can fail.
            result = StackProject.createFromInfo( stackInfo );
            result.parse( context, parser );
            if( result.getCurrentPage() != null ) {
              Iterator iterator = result.getPages().iterator();
              boolean valid = true;
              while( valid && iterator.hasNext() ) {
                Page page = ( Page )iterator.next();
                // &= keeps valid false once any page fails, which also ends both loops early.
                valid &= page.getStage() != null && page.getSelected() != null;
                if( valid ) {
                  // every sprite needs a costume
                  Iterator spriteIterator = page.getSprites().iterator();
                  while( valid && spriteIterator.hasNext() ) {
                    Sprite sprite = ( Sprite )spriteIterator.next();
                    valid &= sprite.getCurrentCostume() != null;
                  }
                }
              }
              if( valid ) {
                // Pages are recalculated only after the whole project has passed the checks.
                result.startPages();
              } else {
                result = null;
              }
            } else {
              result = null;
            }
          }
        } catch( Exception e ) {
          // Any parse, I/O or check-time exception yields null rather than a partly built project.
          result = null;
        } finally {
          // The reader is closed whether parsing succeeded or not; a close failure is dropped
          // because the result is already decided.
          try {
            if( reader != null ) {
              reader.close();
            }
          } catch( IOException e ) {
            // ignore
          }
        }
      }
    }
    return result;
  }

  @Override
  protected void onPostExecute( StackProject project ) {
    deliverProject( project );
  }

  protected void deliverProject( StackProject project ) {
    // On failure the global instance is cleared, which resets whatever project createFromInfo
    // installed.
    if( project == null ) {
      StackProject.setInstance( null );
    }
    if( listener != null ) {
      listener.onProjectLoaded( project );
    }
  }

  /**
   * Called by ProjectLoader.cancel so a finished task no longer calls back.
   */
  void detachListener() {
    listener = null;
  }
}
