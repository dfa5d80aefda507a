package org.sytenia.studio.stack.sound;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashSet;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.dialog.ActivityDialog;
import org.sytenia.studio.stack.util.StorageDirs;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

/**
 * Asks for a name, moves the recorded temp.wav into the sounds directory and loads it through
 * SoundTaskRunner.
 */
public final class SaveSoundDialog
	extends ActivityDialog
	implements View.OnClickListener
{
	/** Sound manager. */
	final SoundManager fileStore;

	/** Current project. */
	final StackProject session;

	/** Name collision check set. */
	final HashSet existingNames;

	/** Name collision flag. */
	boolean nameTaken;

	/** Name input panel. */
	private View namePanel;

	/** Progress indicator. */
	private View progressPanel;

	/** Retry button. */
	private View retryPanel;

	/** Name input field.*/
	private EditText nameField;

	/** Task runner. */
	private final SoundTaskRunner taskRunner;

	/**
	 * Initializes a sound save dialog with given sound manager and project.
	 * 
	 * @param activity Context activity.
	 * @param theme Theme.
	 * @param fileStore Sound manager.
	 * @param session Project.
	 */
	private SaveSoundDialog(Activity activity, int theme, SoundManager fileStore, StackProject session)
	{
		super(activity, theme, false);

		this.taskRunner = new SoundTaskRunner();

		// Store files.
		this.fileStore = fileStore;
		this.session = session;

		// Prepare a collision check set.
		this.existingNames = new HashSet();
		HashSet existingNames = this.existingNames;

		for (SoundFile item : fileStore.getSounds())
		{
			existingNames.add(item.getName());
		}

		// resource is reserved along with every existing sound name, so the name field reports it
		// as taken.
		existingNames.add("resource");
	}

	/**
	 * Creates a save sound dialog with given context and theme.
	 * 
	 * @param activity Context.
	 * @param theme Theme.
	 * @return Create a save sound dialog if we have a proper project instance,
	 *         null otherwise.
	 */
	public static SaveSoundDialog create(Activity activity, int theme)
	{
		// Stays null when there is no current project, so callers must check the result.
		SaveSoundDialog dialog = null;
		StackProject project = StackProject.current();

		if (project != null)
		{
			StackApplication application = (StackApplication)activity.getApplication();

			return new SaveSoundDialog(activity, theme, application.getProjectManager(), project);
		}

		return dialog;
	}

	/** Saves recorded sound to file system. */
	final void saveRecording()
	{
		String name = this.nameField.getText().toString();
		// An empty name does nothing; the save button and editor action already block it.
		if (name.length() > 0)
		{
			// Show progress bar.
			this.namePanel.setVisibility(View.GONE);
			this.progressPanel.setVisibility(View.VISIBLE);
			this.retryPanel.setVisibility(View.GONE);

			try
			{
				Context context = getContext();
				// The recording is expected in the cache directory as temp.wav; when it is missing
				// nothing is saved.
				File temp = new File(StorageDirs.getCacheDirectory(context), "temp.wav");
				if (temp.exists())
				{
					// The name is URL-encoded so any characters form a valid file name, e.g. "my
					// song" becomes my+song.wav.
					String filename = URLEncoder.encode(name, "UTF-8") + ".wav";
					File file = new File(StorageDirs.getSoundsDir(context), filename);
					if (!temp.renameTo(file))
					{
						throw new IOException();
					}

					SoundFile item = new SoundFile(name, file.getAbsolutePath());
					// If the load task cannot start, the dialog closes without a result.
					if (!this.taskRunner.startSingle(item, new SaveResultListener(this, item)))
					{
						closeDialog();
					}
				}
				else
				{
					closeDialog();
				}
			}
			catch (Exception ignore)
			{
				// Any failure, including encoding, swaps the progress panel for retry, and retry
				// runs this method again with the same name.
				this.progressPanel.setVisibility(View.GONE);
				this.retryPanel.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Creates content of this dialog.
	 * 
	 * @param inflater Layout inflater.
	 * @param root Layout to put dialog view content.
	 * @return View created.
	 */
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup root)
	{
		// Create the layout of this dialog.
		return inflater.inflate(R.layout.save_dialog, root, false);
	}

	/** Cancels any pending save task. */
	@Override
	protected void confirm()
	{
		super.confirm();

		// Cancelling also clears the task's listener, so no result arrives after the dialog is
		// done.
		this.taskRunner.cancel();
	}

	/**
	 * {@link View.OnClickListener#onClick(View)} method implementation.
	 * 
	 * @param view Clicked view.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.button_save:
		case R.id.button_retry:
			saveRecording();
			break;
		case R.id.button_clear:
			// Clearing the text runs NameTextWatcher, which disables the save button again.
			this.nameField.setText(null);
			break;
		default:
			break;
		}
	}

	/**
	 * Prepares resource required to run this dialog.
	 * 
	 * @param savedInstanceState Saved instance state.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Title text also shows name collision messages.
		TextView titleText = (TextView)findViewById(R.id.title);

		// Prepare panels.
		this.namePanel = findViewById(R.id.name_panel);
		this.progressPanel = findViewById(R.id.progress_panel);
		this.retryPanel = findViewById(R.id.retry_panel);

		// Prepare save button and name field.
		EditText nameField = (EditText)findViewById(R.id.name);
		this.nameField = nameField;
		View saveButton = findViewById(R.id.button_save);
		View clearButton = findViewById(R.id.button_clear);

		// Make sure button handlers.
		saveButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		findViewById(R.id.button_retry).setOnClickListener(this);

		// Prepare text watcher to trigger text input handlers.
		nameField.addTextChangedListener(new NameTextWatcher(this, titleText, saveButton));
		nameField.setOnEditorActionListener(new NameEditorListener(this, nameField));

		// Initialize save button and name text.
		saveButton.setEnabled(false);
		// Setting the text runs NameTextWatcher, so the button, title and nameTaken start out
		// consistent.
		nameField.setText("");

		// Update title.
		titleText.setText(R.string.title_sound_file_name);

		// Display virtual keyboard on show.
		setOnShowListener(new FocusOnShowListener(this, nameField));
	}

}
