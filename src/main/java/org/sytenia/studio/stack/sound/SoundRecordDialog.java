package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.sytenia.studio.stack.dialog.CloseableDialog;

import school.hamster.android.stack.R;

/** Provides user interface for recording sound with microphone. */
public final class SoundRecordDialog
	extends CloseableDialog
	implements View.OnClickListener, AudioDataListener, PlaybackListener
{
	/** UI handler. */
	final Handler uiHandler;

	/** Tick task for recording timer. */
	final Runnable tickTask;

	/** Seconds left for record. */
	int secondsLeft;

	/** Timer. */
	TextView timerText;

	/** Recording unit. */
	TextView unitText;

	/** Start recording button. */
	private View startRecordButton;

	/** Stop recording button. */
	private View stopRecordButton;

	/** Start playing button. */
	View startPlayButton;

	/** Stop playing button. */
	private View stopPlayButton;

	/** Save button. */
	View saveButton;

	/** Audio data buffer. */
	private ByteArrayOutputStream buffer;

	/** Sound file path. */
	String savedName;

	/** Audio player. */
	private final SoundPlayer2 player;

	/** Audio recorder. */
	private final AudioRecorder recorder;

	/** WAV writer. */
	private final WavWriter saver;

	/**
	 * Initializes a sound record dialog.
	 * 
	 * @param context Context.
	 * @param theme Theme.
	 */
	private SoundRecordDialog(Context context, int theme)
	{
		super(context, theme, false);

		// Prepare timer, player, recorder and writer.
		this.uiHandler = new Handler();
		// The tick task reaches back into this dialog to count secondsLeft down and stop at zero.
		this.tickTask = new RecordTickTask(this);
		this.player = new SoundPlayer2();
		this.recorder = new AudioRecorder();
		this.saver = new WavWriter();
	}

	/**
	 * Creates a sound record dialog with given context and theme resource id.
	 * This factory method is preferred to the constructor.
	 * 
	 * @param context Context.
	 * @param theme Theme.
	 * @return A sound record dialog.
	 */
	public static SoundRecordDialog create(Context context, int theme)
	{
		return new SoundRecordDialog(context, theme);
	}

	/** Starts audio recording. */
	private void startRecording()
	{
		// Suspend playing if there is on-going playing request.
		stopPlaying();

		// A save still pending from the previous take is cancelled so it cannot enable play or
		// save for the new one.
		this.saver.cancelTask();

		// Update UI.
		this.startRecordButton.setVisibility(View.GONE);
		this.stopRecordButton.setVisibility(View.VISIBLE);
		this.startPlayButton.setVisibility(View.GONE);
		this.stopPlayButton.setVisibility(View.GONE);
		this.saveButton.setVisibility(View.GONE);

		// Start recording.
		this.secondsLeft = 10;
		// savedName is cleared so play and save wait for this take's file, which only
		// RecordSaveListener sets.
		this.savedName = null;
		// A fresh buffer per take; onAudioData drops data whenever buffer is null.
		this.buffer = new ByteArrayOutputStream();
		this.recorder.setListener(this);
		// The recorder itself is started in onCreate; recording only switches whether its data
		// reaches this listener.
		this.recorder.enableSending();

		// Removing first leaves a single pending tick, so repeated starts cannot make the
		// countdown run faster.
		this.uiHandler.removeCallbacks(this.tickTask);
		this.uiHandler.postDelayed(this.tickTask, 1000);
	}

	/** Stops audio recording. */
	final void stopRecording()
	{
		// Update UI.
		this.timerText.setText("10");
		this.unitText.setText(R.string.unit_secs);
		this.startRecordButton.setVisibility(View.VISIBLE);
		this.stopRecordButton.setVisibility(View.GONE);
		// Play and save are shown but disabled until the WAV write finishes and RecordSaveListener
		// enables them.
		this.startPlayButton.setEnabled(false);
		this.startPlayButton.setVisibility(View.VISIBLE);
		this.stopPlayButton.setVisibility(View.GONE);
		this.saveButton.setEnabled(false);
		this.saveButton.setVisibility(View.VISIBLE);

		// Stop recording.
		this.uiHandler.removeCallbacks(this.tickTask);
		// Sending is turned off before the buffer is copied, and buffer is nulled afterwards, so
		// later data is dropped.
		this.recorder.disableSending();
		this.recorder.setListener(null);

		// buffer is null when no take is in progress, e.g. when stopRecording runs a second time,
		// so nothing is written then.
		if (this.buffer != null)
		{
			byte[] data = this.buffer.toByteArray();

			this.saver.writeWav(getContext(), data, new RecordSaveListener(this));
		}

		this.buffer = null;
	}

	/** Starts playing. */
	private void startPlaying()
	{
		// The listener is set before playback so onPlayFinished returns the UI to idle.
		this.player.setListener(this);
		// If playPath reports failure the buttons stay as they are.
		if (this.player.playPath(getContext(), this.savedName))
		{
			// Update UI.
			this.startRecordButton.setVisibility(View.GONE);
			this.stopRecordButton.setVisibility(View.GONE);
			this.startPlayButton.setVisibility(View.GONE);
			this.stopPlayButton.setVisibility(View.VISIBLE);
			this.saveButton.setVisibility(View.GONE);
		}
	}

	/** Stops playing. */
	private void stopPlaying()
	{
		// Stop playback without notifying any listener.
		this.player.setListener(null);
		this.player.stop();
	}

	/** Updates UI to idle state. */
	private void showIdleState()
	{
		// Also the handler of the stop-playing button, so stopping by hand and reaching the end
		// lead to the same state.
		stopPlaying();

		// Update UI.
		this.startRecordButton.setVisibility(View.VISIBLE);
		this.stopRecordButton.setVisibility(View.GONE);
		this.startPlayButton.setVisibility(View.VISIBLE);
		this.stopPlayButton.setVisibility(View.GONE);
		this.saveButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Creates content of this dialog.
	 * 
	 * @param inflater The layout inflater.
	 * @param root Root layout.
	 * @return View created.
	 */
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup root)
	{
		// Inflate the view of this dialog.
		return inflater.inflate(R.layout.sound_record_dialog, root, false);
	}

	/** Cleans up resources used by this dialog. */
	@Override
	protected void confirm()
	{
		super.confirm();

		// Stop all on-going recording, saving, and playback processes.
		this.uiHandler.removeCallbacks(this.tickTask);
		// The timer is removed above first, so a late tick cannot reach stopRecording and queue a
		// new WAV write after cancelTask.
		this.recorder.stop();
		this.saver.cancelTask();
		this.player.reset();
	}

	/**
	 * Playback finish callback.
	 * 
	 * @param item Sound file item.
	 */
	@Override
	public void onPlayFinished(SoundFile item)
	{
		showIdleState();
	}

	/**
	 * Audio data callback.
	 * 
	 * @param data Audio data.
	 */
	@Override
	public void onAudioData(byte[] data)
	{
		// buffer is null outside a take, so data arriving while idle is discarded.
		if (this.buffer != null)
		{
			// ByteArrayOutputStream does not throw here; the catch only satisfies the IOException
			// declared by OutputStream.write(byte[]).
			try
			{
				// Copy data into buffer.
				this.buffer.write(data);
			}
			catch (IOException ignore)
			{
				// Do nothing.
			}
		}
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
		case R.id.button_start_recording:
			startRecording();
			break;
		case R.id.button_stop_recording:
			stopRecording();
			break;
		case R.id.button_start_playing:
			startPlaying();
			break;
		case R.id.button_stop_playing:
			showIdleState();
			break;
		case R.id.button_save:
			// Save is enabled only after the WAV write has finished, so a file exists at savedName
			// when this runs.
			submitResult(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Prepares resources required to run this dialog.
	 * 
	 * @param savedInstanceState Saved instance.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Prepare action button controls.
		this.timerText = (TextView)findViewById(R.id.timer);
		this.unitText = (TextView)findViewById(R.id.unit);
		this.startRecordButton = findViewById(R.id.button_start_recording);
		this.stopRecordButton = findViewById(R.id.button_stop_recording);
		this.startPlayButton = findViewById(R.id.button_start_playing);
		this.stopPlayButton = findViewById(R.id.button_stop_playing);
		this.saveButton = findViewById(R.id.button_save);

		// Update UI.
		this.timerText.setText("10");
		// The timer starts at 10, matching the 10 seconds set in startRecording.
		this.unitText.setText(R.string.unit_secs);

		// Set button handlers.
		this.startRecordButton.setOnClickListener(this);
		this.stopRecordButton.setOnClickListener(this);
		this.startPlayButton.setOnClickListener(this);
		this.stopPlayButton.setOnClickListener(this);
		this.saveButton.setOnClickListener(this);

		// Start the audio recorder.
		this.recorder.start2();
	}

}
