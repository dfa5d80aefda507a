/*
 * Asks for a project name, checks it against names already in the repository, and saves the
 * current project with an optional PNG thumbnail through ProjectSaver. The dialog moves between
 * three panels: name entry, progress and retry. save shows progress, and SaveCompletionListener
 * then either shows retry or sends result 1. Helper classes share its package-private fields:
 * ProjectNameWatcher writes duplicate, ProjectNameEditorListener reads it, and the completion
 * listener reaches the panels and the repository.
 */
package org.sytenia.studio.stack.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.sytenia.studio.stack.ProjectSaver;
import org.sytenia.studio.stack.StackInfo;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.StackRepository;
import org.sytenia.studio.stack.view.BitmapProvider;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

// 프로젝트 저장
public final class SaveProjectDialog extends ActivityDialog implements View.OnClickListener {

    private final ProjectSaver projectSaver = new ProjectSaver();
    /**
     * Names of the stacks already stored, minus the current project's own path, so typing that
     * path is not flagged as a duplicate.
     */
    final HashSet existingNames = new HashSet<>();
    final StackRepository projects;
    private final StackProject project;
    private final BitmapProvider thumbnailSource;
    private View namePanel;
    View progressPanel;
    View retryPanel;
    private EditText nameInput;
    /**
     * True while the typed text matches an entry in existingNames. It is written by
     * ProjectNameWatcher and read by ProjectNameEditorListener.
     */
    boolean duplicate;

    private SaveProjectDialog(Activity activity, int id, StackRepository repo, StackProject project, BitmapProvider bitmapSource) {
        super(activity, id, false);
        projects = repo;
        this.project = project;
        thumbnailSource = bitmapSource;
        HashSet names = existingNames;
        names.clear();
        for (StackInfo info : (ArrayList<StackInfo>) repo.getStacks()) {
            names.add(info.getName());
        }
        names.remove(project.getPath());
    }

    // 생성
    public static SaveProjectDialog create(Activity activity, int id, BitmapProvider bitmapSource) {
        StackRepository repo = ((StackApplication) activity.getApplication()).getFileManager();
        StackProject project = StackProject.current();
        // Returns null when there is no current project, so callers have to check before showing
        // the dialog.
        return (project == null) ? null : new SaveProjectDialog(activity, id, repo, project, bitmapSource);
    }

    // 저장하기
    final void save() {
        String name = nameInput.getText().toString();
        // An empty name does nothing. Otherwise the name panel is hidden and progress is shown.
        // Retry is hidden again in case an earlier attempt failed.
        if (name.length() > 0) {
            namePanel.setVisibility(View.GONE);
            progressPanel.setVisibility(View.VISIBLE);
            retryPanel.setVisibility(View.GONE);
            // 썸내일 만들기
            byte[] thumbnail = null;
            // The thumbnail is optional. With no source, or if drawing or compressing throws,
            // thumbnail stays null and the save still goes ahead. The bitmap is drawn at 480 by
            // 360, written as PNG, and recycled once its bytes are in the stream.
            if (thumbnailSource != null) {
                try {
                    Bitmap bitmap = thumbnailSource.createBitmap(480, 360);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    bitmap.recycle();
                    thumbnail = stream.toByteArray();
                } catch (Exception ignored) {
                }
            }
            // 파일저장
            projectSaver.save(getContext(), project, name, thumbnail, new SaveCompletionListener(this));
        }
    }

    // view 형태
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.save_dialog, root, false);
    }

    // 저장 작업 취소
    @Override
    protected void confirm() {
        super.confirm();
        // The superclass's confirm runs first, and then the saver is told to cancel.
        projectSaver.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_save:
            // Save and retry share one path, so a retry reruns the whole save with the current
            // text and a new thumbnail.
            case R.id.button_retry:
                save();
                break;
            case R.id.button_clear:
                // Clearing the text fires ProjectNameWatcher, which disables the save button for
                // the now empty field.
                nameInput.setText(null);
                break;
        }
    }

    // 화면 구성
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(R.id.title);
        namePanel = findViewById(R.id.name_panel);
        progressPanel = findViewById(R.id.progress_panel);
        retryPanel = findViewById(R.id.retry_panel);
        EditText name = findViewById(R.id.name);
        nameInput = name;
        View saveButton = findViewById(R.id.button_save);
        View clearButton = findViewById(R.id.button_clear);
        saveButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.button_retry).setOnClickListener(this);
        // The listeners are attached before the initial text is set, so the setText below already
        // runs the watcher and sets the button state and the duplicate flag for the prefilled
        // name.
        name.addTextChangedListener(new ProjectNameWatcher(this, title, saveButton));
        name.setOnEditorActionListener(new ProjectNameEditorListener(this, name));
        String initialName = project.getPath();
        // A null or empty initial name starts with save disabled. When the name is null, setText
        // is skipped and the watcher never runs to set this.
        if (initialName == null || initialName.length() == 0) {
            saveButton.setEnabled(false);
        }
        if (initialName != null) {
            name.setText(initialName);
        }
        // The title is set last, replacing whatever text the watcher wrote while the initial name
        // was being filled in.
        title.setText(R.string.title_project_name);
        // The show listener is what puts the cursor at the end of the initial name and raises the
        // keyboard once the dialog is visible.
        setOnShowListener(new ProjectNameShowListener(this, initialName, name));
    }
}
