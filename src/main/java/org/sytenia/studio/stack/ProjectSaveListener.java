/*
 * Callback through which the save task started by ProjectSaver reports a project.
 */
package org.sytenia.studio.stack;

public interface ProjectSaveListener {

  void onProjectSaved( StackProject project );
}
