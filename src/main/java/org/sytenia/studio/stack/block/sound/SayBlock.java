/*
 * Statement block that speaks the text in parameter 0 and holds execution until speech ends.
 * onEnter fetches the SpeechOutput from controller.getController() and starts it. canLeave submits
 * the text through speak, passing this block as both callbacks, and onSpeechDone or
 * onSpeechCancelled sets finished so that the next poll lets the block leave. onExit shuts the
 * speaker down and clears the flags. Source output uses template 304.
 */
package org.sytenia.studio.stack.block.sound;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.SpeechCallback;
import org.sytenia.studio.stack.devices.SpeechOutput;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class SayBlock extends BasicBrickBlock implements SpeechCallback {
	private static final int[] labelIds = {
		R.string.block_say,
	};
	private SpeechOutput speaker;
	private boolean finished;
	/**
	 * Set once speak has returned 1, so the text is submitted only once per run.
	 */
	private boolean matched;
	
	
	public SayBlock(Context context) {
		this(context, BlockDefaults.getDefaultSayText(context));
	}
	
	public SayBlock(Context context, String text) {
		super(context, 5, SayBlock.labelIds);
		this.addParam(new TextVariable(R.string.title_text, text));
	}
	
	
	private SayBlock(SayBlock copy) {
		super(copy);
	}
	
	@Override
	public void onSpeechDone() {
		this.finished = true;
	}
	
	@Override
	public void onSpeechCancelled() {
		this.finished = true;
	}
	
	@Override
	public Block copy() {
		return this.copySay();
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.format(304, this.getTextAt(0, generator));
	}
	
	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		this.speaker = controller.getController().getSpeechOutput();
		if (this.speaker != null) {
			this.speaker.start();
		}
	}
	
	@Override
	public boolean canLeave(StackController controller) {
		if (this.finished) {
			return true;
		}
		
		boolean canLeave;
		SpeechOutput speaker = this.speaker;
		if (speaker != null) {
			if (!this.matched) {
				int state = speaker.speak(this.getParamText(0), this, this);
				// State -1 leaves at once. Any value other than -1 or 1 leaves matched false, so
				// the next poll calls speak again with the same text.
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
			canLeave = true;
		}
		return canLeave;
	}
	
	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		this.finished = false;
		this.matched = false;
		if (this.speaker != null) {
			this.speaker.shutdown();
		}
		this.speaker = null;
	}
	
	/**
	 * Resets only the flags, leaving the speaker for onExit to shut down.
	 */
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
	
	public SayBlock copySay() {
		return new SayBlock(this);
	}
}
