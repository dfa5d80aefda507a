/*
 * Statement block that holds execution during one round of voice recognition. onEnter fetches the
 * VoiceRecognizer from controller.getController() and starts it. canLeave polls recognizer.listen,
 * with this block as the ResultCallback, until onResult sets finished. onExit stops and drops the
 * recognizer. The block emits no source text.
 */
package org.sytenia.studio.stack.block.sound;

import android.content.Context;

import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.ResultCallback;
import org.sytenia.studio.stack.devices.VoiceRecognizer;

import school.hamster.android.stack.R;

public final class RecognizeVoiceBlock extends BasicBrickBlock implements ResultCallback {
	private static final int[] labelIds = {
		R.string.block_recognize_voice,
	};
	private VoiceRecognizer recognizer;
	private boolean finished;
	/**
	 * Set once listen has returned 1; after that canLeave stops calling listen and only waits for
	 * onResult.
	 */
	private boolean matched;
	
	
	public RecognizeVoiceBlock(Context context) {
		super(context, 5, RecognizeVoiceBlock.labelIds);
	}
	
	
	private RecognizeVoiceBlock(RecognizeVoiceBlock copy) {
		super(copy);
	}
	
	@Override
	public void onResult() {
		this.finished = true;
	}
	
	@Override
	public Block copy() {
		return this.copyRecognizeVoice();
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		return "";
	}
	
	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		this.recognizer = controller.getController().getVoiceRecognizer();
		if (this.recognizer != null) {
			this.recognizer.start();
		}
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		if (this.finished) {
			return true;
		}
		
		boolean canLeave;
		VoiceRecognizer recognizer = this.recognizer;
		if (recognizer != null) {
			if (!this.matched) {
				int state = recognizer.listen(this);
				// A state of -1 leaves at once. Any value other than -1 or 1 leaves matched false,
				// so the next poll calls listen again.
				switch (state) {
				case -1:
					return true;
				case 1:
					this.matched = true;
					break;
				}
			}
			canLeave = false;
		} else {
			// Without a recognizer there is nothing to wait for, so the block is left immediately.
			canLeave = true;
		}
		return canLeave;
	}
	
	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		this.finished = false;
		this.matched = false;
		if (this.recognizer != null) {
			this.recognizer.stop();
		}
		this.recognizer = null;
	}
	
	@Override
	public void cleanup(StackController controller) {
		super.cleanup(controller);
		this.finished = false;
		this.matched = false;
	}
	
	@Override
	public boolean isContainer() {
		return true;
	}
	
	public RecognizeVoiceBlock copyRecognizeVoice() {
		return new RecognizeVoiceBlock(this);
	}
}
