/*
 * Scans the projects directory in the background for subdirectories containing main.sc and reports
 * them as StackInfo entries on the UI thread. Before scanning, it moves subdirectories from the
 * application-specific projects directory into the shared one, skipping names that already exist
 * there. The old directory is deleted only when no subdirectory is left in it. The context is held
 * weakly; if it is gone, or the projects directory is null or cannot be listed, the listener gets
 * null.
 */
package org.sytenia.studio.stack;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.sytenia.studio.stack.util.StorageDirs;

final class StackListTask
  extends AsyncTask<Object,Integer,ArrayList>
{
  private WeakReference contextRef;
  private StackListListener listener;

  StackListTask( Context context, StackListListener listener ) {
    setContext( context );
    this.listener = listener;
  }

  private void setContext( Context context ) {
    if( context == null ) {
      contextRef = null;
    } else {
      contextRef = new WeakReference( context );
    }
  }

  private Context getContext() {
    return contextRef == null ? null : ( Context )contextRef.get();
  }

  @Override
  protected ArrayList doInBackground( Object... params ) {
    return scanStacks( params );
  }

  protected ArrayList scanStacks( Object... params ) {
    ArrayList result = null;
    Context context = getContext();
    if( context != null ) {
      File projectsDir = StorageDirs.getProjectsDir( context );
      if( projectsDir != null ) {
        File appProjectsDir = StorageDirs.getAppProjectsDir( context );
        // Migration is skipped when the app directory is null or is the same as the projects
        // directory.
        if( appProjectsDir != null && !appProjectsDir.equals( projectsDir ) ) {
          try {
            // migrate application to project dir
            File[] dirList = appProjectsDir.listFiles( new ChildDirFilter( this ) );
            if( dirList != null ) {
              for( File dir : dirList ) {
                try {
                  File newDir = new File( projectsDir, dir.getName() );
                  // An existing target is kept and the source stays behind, which then stops the
                  // cleanup below.
                  if( !newDir.exists() ) {
                    // renameTo's boolean result is ignored; a failed move also leaves the
                    // directory behind.
                    dir.renameTo( newDir );
                  }
                } catch( Exception e ) {
                  // ignore
                }
              }
            }
            dirList = appProjectsDir.listFiles( new LegacyDirFilter( this ) );
            // Cleanup runs only when no subdirectory remains, so stacks that were not moved are
            // not deleted.
            if( dirList == null || dirList.length <= 0 ) {
              dirList = appProjectsDir.listFiles();
              if( dirList != null ) {
                for( int i = 0; i < dirList.length; i++ ) {
                  File dir = dirList[ i ];
                  if( dir.exists() ) {
                    // Only plain files remain here; deleting them lets the directory delete below
                    // succeed, since File.delete cannot remove a non-empty directory.
                    dir.delete();
                  }
                }
              }
              appProjectsDir.delete();
            }
          } catch( Exception e ) {
            // ignore
          }
        }
        try {
          File[] dirList = projectsDir.listFiles( new StackDirFilter( this ) );
          if( dirList != null ) {
            ArrayList stackList = new ArrayList();
            for( int i = 0, len = dirList.length; i < len; i++ ) {
              File dir = dirList[ i ];
              File file = new File( dir, "main.sc" );
              if( file.exists() ) {
                // The directory name is URL-decoded into the stack name; for example, My%20Stack
                // and My+Stack both give My Stack. A malformed escape throws and drops the whole
                // list.
                String name = URLDecoder.decode( dir.getName(), "UTF-8" );
                StackInfo stackInfo = new StackInfo( name, dir.getAbsolutePath() );
                stackList.add( stackInfo );
              }
            }
            // Assigned only after the loop completes, so a failure partway through delivers null
            // rather than a partial list.
            result = stackList;
          }
        } catch( Exception e ) {
          // ignore
        }
      }
    }
    return result;
  }

  @Override
  protected void onPostExecute( ArrayList result ) {
    deliverList( result );
  }

  protected void deliverList( ArrayList result ) {
    if( listener != null ) {
      listener.onListLoaded( result );
    }
  }

  void detachListener() {
    listener = null;
  }
}
