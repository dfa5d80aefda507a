/*
 * Callback taking the result of a project load, which ProjectLoadTask passes as null when loading
 * failed or no project file was found.
 */
package org.sytenia.studio.stack;

public interface ProjectLoadListener {

  void onProjectLoaded( StackProject result );
}
