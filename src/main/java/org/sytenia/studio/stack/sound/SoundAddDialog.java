/*
 * Dialog for choosing sound files to add to the current project. The list shows the files from the
 * application's project manager. Select all and deselect all flip every chosen flag, and add
 * gathers the chosen files and hands them to a SoundTaskRunner batch whose SoundListCallback hears
 * the outcome. confirm cancels that batch and clears the flags.
 */
package org.sytenia.studio.stack.sound;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.dialog.ActivityDialog;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

public final class SoundAddDialog extends ActivityDialog
	implements View.OnClickListener {

	SoundAddAdapter adapter;

	/**
	 * Holds the same SoundFile objects that getSounds returned, so flag changes here are visible
	 * to every other holder of those objects.
	 */
	final ArrayList<SoundFile> items = new ArrayList<SoundFile>();
	View selectAllButton;
	View deselectAllButton;
	View addButton;
	final SoundPlayer2 loader = new SoundPlayer2();
	private final SoundTaskRunner tracker = new SoundTaskRunner();
	private View progressView;
	final StackProject owner;

	private SoundAddDialog(Activity activity, int theme, StackProject owner) {
		super(activity, theme, false);
		StackApplication application =
			(StackApplication)activity.getApplication();
		items.clear();
		items.addAll(application.getProjectManager().getSounds());
		this.owner = owner;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.sound_add_dialog, root, false);
	}

	/**
	 * Returns null when no project is current, so callers must check before showing it.
	 */
	public static SoundAddDialog create(Activity activity, int theme) {
		StackProject project = StackProject.current();
		return (project == null) ? null
			: new SoundAddDialog(activity, theme, project);
	}

	@Override
	protected void confirm() {
		super.confirm();
		tracker.cancel();
		loader.reset();
		for (int i = 0, n = items.size(); i < n; i++) {
			SoundFile item = items.get(i);
			item.setSelected(false);
			item.setChosen(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_select_all:
				for (int i = 0, n = items.size(); i < n; i++) {
					SoundFile item = items.get(i);
					item.setChosen(true);
				}
				// The adapter redraws with the new flags, and the two buttons swap so only the
				// opposite action is offered.
				adapter.notifyDataSetChanged();
				selectAllButton.setVisibility(View.GONE);
				deselectAllButton.setVisibility(View.VISIBLE);
				addButton.setEnabled(true);
				break;
			case R.id.button_deselect_all:
				for (int i = 0, n = items.size(); i < n; i++) {
					SoundFile item = items.get(i);
					item.setChosen(false);
				}
				adapter.notifyDataSetChanged();
				selectAllButton.setVisibility(View.VISIBLE);
				deselectAllButton.setVisibility(View.GONE);
				addButton.setEnabled(false);
				break;
			case R.id.button_add:
				// While adding, all three buttons are disabled and progress is shown; if
				// startBatch returns false, the dialog closes at once.
				progressView.setVisibility(View.VISIBLE);
				selectAllButton.setEnabled(false);
				deselectAllButton.setEnabled(false);
				addButton.setEnabled(false);
				ArrayList files = new ArrayList();
				for (int i = 0, n = items.size(); i < n; i++) {
					SoundFile file = items.get(i);
					if (file.isChosen()) {
						files.add(file);
					}
				}
				if (!tracker.startBatch(files, new SoundListCallback(this))) {
					closeDialog();
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The adapter and button fields are assigned here, so onClick relies on onCreate having
		// run.
		super.onCreate(savedInstanceState);
		ListView list = (ListView)findViewById(R.id.items);
		adapter = new SoundAddAdapter(this, getContext(), items);
		list.setAdapter(adapter);
		selectAllButton = findViewById(R.id.button_select_all);
		deselectAllButton = findViewById(R.id.button_deselect_all);
		addButton = findViewById(R.id.button_add);
		// Add starts disabled; in this class only select all enables it.
		addButton.setEnabled(false);
		progressView = findViewById(R.id.progress);
		selectAllButton.setOnClickListener(this);
		deselectAllButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}
}
