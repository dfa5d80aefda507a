/*
 * Float block reporting the microphone level from an AudioLevelMeter, which it takes lazily from
 * controller.getController(). The lifecycle hooks drive the meter in pairs: onEnter starts sound
 * capture and onExit stops it, while evaluate starts sensing and commit stops it. getRawFloat just
 * reads the current level. formatFloat caches the text from HexUtil.floatToString for the last
 * level.
 */
package org.sytenia.studio.stack.block.sound;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicFloatNumberDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.AudioLevelMeter;
import org.sytenia.studio.stack.util.HexUtil;

import school.hamster.android.stack.R;

public final class MicVolumeBlock extends BasicFloatNumberDataBlock {
	private static final int[] labelIds = {
		R.string.block_mic_volume,
	};
	private AudioLevelMeter microphone;
	private float cachedLevel;
	private String cachedText;
	
	
	public MicVolumeBlock(Context context) {
		super(context, 5, MicVolumeBlock.labelIds);
	}
	
	
	private MicVolumeBlock(MicVolumeBlock copy) {
		super(copy);
	}
	
	/**
	 * Fetches the meter only on the first hook call and reuses it afterwards; copies start without
	 * one and fetch their own.
	 */
	private AudioLevelMeter ensureMicrophone(StackController controller) {
		if (this.microphone == null) {
			this.microphone = controller.getController().getAudioLevelMeter();
		}
		return this.microphone;
	}
	
	@Override
	protected float getRawFloat() {
		// Returns 0 before any hook has run, since the meter is only fetched there.
		return this.microphone == null ? 0.0F : this.microphone.getLevel();
	}
	
	@Override
	public Block copy() {
		return this.copyMicVolume();
	}
	
	public MicVolumeBlock copyMicVolume() {
		return new MicVolumeBlock(this);
	}
	
	@Override
	protected String formatFloat(float value) {
		// The null check covers the first call, when cachedLevel still matches the initial 0.0.
		if (value != this.cachedLevel || this.cachedText == null) {
			this.cachedLevel = value;
			this.cachedText = HexUtil.floatToString(value);
		}
		return this.cachedText;
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.getTemplate(305);
	}
	
	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		this.ensureMicrophone(controller).startSound();
	}
	
	@Override
	public DataBlock duplicate() {
		return this.copyMicVolume();
	}
	
	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		this.ensureMicrophone(controller).stopSound();
	}
	
	@Override
	public void evaluate(StackController controller) {
		super.evaluate(controller);
		this.ensureMicrophone(controller).startSensing();
	}
	
	@Override
	public void commit(StackController controller) {
		super.commit(controller);
		this.ensureMicrophone(controller).stopSensing();
	}
}
