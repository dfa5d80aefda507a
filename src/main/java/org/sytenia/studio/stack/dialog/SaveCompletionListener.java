/*
 * Receives the outcome of a project save. A null project means failure and switches the dialog
 * from the progress panel to the retry panel. Otherwise the project's info is added to the
 * repository and result 1 is sent with the project.
 */
package org.sytenia.studio.stack.dialog;

import android.view.View;

import org.sytenia.studio.stack.ProjectSaveListener;
import org.sytenia.studio.stack.StackProject;

// 파일 저장후 리스너
class SaveCompletionListener implements ProjectSaveListener {

    final SaveProjectDialog owner;

    SaveCompletionListener(SaveProjectDialog clz) {
        owner = clz;
    }

    // 파일저장이 완료되면 프로젝트에 추가
    @Override
    public void onProjectSaved(StackProject project) {
        if (project == null) {
            owner.progressPanel.setVisibility(View.GONE);
            owner.retryPanel.setVisibility(View.VISIBLE);
        } else {
            owner.projects.addStack(project.getInfo());
            owner.sendResult(1, project);
        }
    }
}
