/*
 * Creates each device helper lazily on its first get and keeps it until reset, which stops or
 * shuts down every helper created so far and drops it so the next get builds a new one. As a
 * FrameUpdatable it forwards each update to the voice recognizer, which is how a received voice
 * result becomes visible to hasResult. The speech class is chosen by platform version.
 */
package org.sytenia.studio.stack.devices;

import android.content.Context;

import org.sytenia.studio.stack.FrameUpdatable;
import org.sytenia.studio.stack.util.AppVersion;

public final class DeviceManager implements FrameUpdatable {
    private final Context context;
    private AudioLevelMeter audioMonitor;
    private SensorReader sensorReader;
    private SpeechOutput speechOutput;
    private VibratorController vibration;
    private VoiceRecognizer voiceInput;

    public DeviceManager(Context context) {
        this.context = context;
    }

    public void destroy() {
        reset();
    }

    /**
     * Each field is nulled after it is stopped, so calling reset twice stops each helper only
     * once.
     */
    public void reset() {
        if (this.sensorReader != null) {
            this.sensorReader.stopAll();
        }
        this.sensorReader = null;
        if (this.audioMonitor != null) {
            this.audioMonitor.stopAll();
        }
        this.audioMonitor = null;
        if (this.vibration != null) {
            this.vibration.release();
        }
        this.vibration = null;
        if (this.voiceInput != null) {
            this.voiceInput.stop();
        }
        this.voiceInput = null;
        if (this.speechOutput != null) {
            this.speechOutput.shutdown();
        }
        this.speechOutput = null;
    }

    @Override
    public void update() {
        // Only a recognizer that already exists is updated; update never creates one.
        if (this.voiceInput != null) {
            this.voiceInput.commitResult();
        }
    }

    public SensorReader getSensorReader() {
        if (this.sensorReader == null) {
            this.sensorReader = new SensorReader(this.context);
        }
        return this.sensorReader;
    }

    public AudioLevelMeter getAudioLevelMeter() {
        if (this.audioMonitor == null) {
            this.audioMonitor = new AudioLevelMeter();
        }
        return this.audioMonitor;
    }

    public VibratorController getVibrator() {
        if (this.vibration == null) {
            this.vibration = new VibratorController(this.context);
        }
        return this.vibration;
    }

    public VoiceRecognizer getVoiceRecognizer() {
        if (this.voiceInput == null) {
            this.voiceInput = new VoiceRecognizer(this.context);
        }
        return this.voiceInput;
    }

    public SpeechOutput getSpeechOutput() {
        if (this.speechOutput == null) {
            // Picks the speech class by platform level: the newest uses the four-argument speak,
            // the middle one a progress listener with a parameter map, and the oldest a completion
            // listener.
            if (AppVersion.isLollipopOrNewer()) {
                this.speechOutput = new NewApiSpeechOutput(this.context);
            } else if (AppVersion.isIcsMr1OrNewer()) {
                this.speechOutput = new LegacySpeechOutput(this.context);
            } else {
                this.speechOutput = new LegacyCompletionSpeech(this.context);
            }
        }
        return this.speechOutput;
    }
}
