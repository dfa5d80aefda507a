/*
 * Drives the vibrate, sensor, say, voice recognition and mic volume blocks directly through
 * onEnter, canLeave and onExit with the application's session controller, and checks their effects
 * on Robolectric's shadow system services. A block that waits reports false from canLeave until
 * its device work ends, so the tests check it before and after making the device finish. Readings
 * reach the blocks through the application's device manager, whose sensor reader and update step
 * the tests also use.
 */
package org.sytenia.studio.stack.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.SensorEventBuilder;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.hardware.phone.SensorBlock;
import org.sytenia.studio.stack.block.hardware.phone.VibrateBlock;
import org.sytenia.studio.stack.block.sound.MicVolumeBlock;
import org.sytenia.studio.stack.block.sound.RecognizeVoiceBlock;
import org.sytenia.studio.stack.block.sound.SayBlock;
import org.sytenia.studio.stack.block.sound.VoiceRecognitionResultBlock;

import school.hamster.android.stack.application.StackApplication;

/** The phone's own devices, driven by the blocks that use them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBlocksTest {
	/**
	 * All three fields come from the single Robolectric application, so the blocks and the
	 * assertions see the same controller and device manager.
	 */
	private final StackApplication app = (StackApplication) RuntimeEnvironment.getApplication();
	private final DeviceManager devices = app.getProjectLoader();
	private final StackController controller = app.getSessionManager();

	@Test
	public void vibrateBlockVibratesForOneSecond() {
		final VibrateBlock block = new VibrateBlock(app);
		block.onEnter(controller);
		assertFalse(block.canLeave(controller));
		final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(1000, shadowOf(vibrator).getMilliseconds());
		// The canLeave call above already returned false, so counting starts at 1. Each further
		// false call adds one, and the loop stops at the first true call, so 50 means canLeave
		// reports false on exactly 50 calls.
		int ticks = 1;
		while (!block.canLeave(controller)) ticks++;
		assertEquals(50, ticks);
		// Once the block can leave, the vibrator must have stopped as well.
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	@Test
	public void phoneSensorBlocksReadTiltAndRotation() {
		final SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		final Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		shadowOf(manager).addSensor(accelerometer);
		shadowOf(manager).addSensor(gyroscope);
		final SensorBlock tiltY = new SensorBlock(app, 1), rotationZ = new SensorBlock(app, 5);
		tiltY.onEnter(controller);
		rotationZ.onEnter(controller);
		// Every value in the two events differs, so reading the wrong axis or sensor fails. Option
		// 1 is expected to return the accelerometer's second value, 9.5, and option 5 the
		// gyroscope's third value, -1.25.
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 0.5f, 9.5f, 1f }).build());
		shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
				.setValues(new float[] { 0f, 0f, -1.25f }).build());
		assertEquals(9.5f, tiltY.toFloat(), 0f);
		assertEquals(-1.25f, rotationZ.toFloat(), 0f);
		tiltY.onExit(controller);
		rotationZ.onExit(controller);
		// After both blocks exit, the shared sensor reader must no longer be registered with the
		// manager.
		assertFalse(shadowOf(manager).hasListener(devices.getSensorReader()));
	}

	@Test
	public void sayBlockSpeaksUntilDone() {
		// Marks the default locale as available in the shadow engine before the block creates its
		// TextToSpeech.
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		final SayBlock block = new SayBlock(app, "hello");
		block.onEnter(controller);
		final ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The engine's init callback is fired by hand. The block speaks only after a successful
		// init, and it is still waiting while the utterance runs.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertFalse(block.canLeave(controller));
		assertEquals("hello", tts.getLastSpokenText());
		// Idling the main looper lets the posted end-of-speech work run, and that is what lets the
		// block leave.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(block.canLeave(controller));
	}

	@Test
	public void recognizedSpeechReachesTheResultBlock() {
		final RecognizeVoiceBlock listen = new RecognizeVoiceBlock(app);
		final VoiceRecognitionResultBlock result = new VoiceRecognitionResultBlock(app);
		listen.onEnter(controller);
		result.onEnter(controller);
		assertFalse(listen.canLeave(controller));
		// Entering the listen block starts the speech recognizer activity, and the block then
		// waits for an answer.
		assertEquals("android.speech.action.RECOGNIZE_SPEECH", shadowOf(app).getNextStartedActivity().getAction());
		// The recognizer's answer is simulated as the app's own broadcast, carrying the standard
		// results extra with the best match first.
		final Intent answer = new Intent("school.hamster.android.stack.action.VOICE_RECOGNITION_RESULT");
		answer.putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>(List.of("go ahead", "go")));
		app.sendBroadcast(answer);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(listen.canLeave(controller));
		// The result block sees the text only after an update of the device manager. The first
		// update gives the first match and the next one clears it to an empty string, so a result
		// lasts for one update.
		devices.update();
		assertEquals("go ahead", result.getText());
		devices.update();
		assertEquals("", result.getText());
	}

	@Test
	public void micVolumeBlockReportsSilence() throws Exception {
		final MicVolumeBlock block = new MicVolumeBlock(app);
		block.onEnter(controller);
		// The reading arrives from background work, so the loop polls up to 200 times at 5 ms
		// each, about one second, for the -100 the test expects for silence. The final assertion
		// still fails if that value never arrives.
		for (int i = 0; i < 200 && block.toFloat() != -100f; i++) Thread.sleep(5);
		block.onExit(controller);
		assertEquals(-100f, block.toFloat(), 0f);
	}
}
