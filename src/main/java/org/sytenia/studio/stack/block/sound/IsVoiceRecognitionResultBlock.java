/*
 * Boolean block that is true while the voice recognizer holds a result containing the text in
 * parameter 0. onEnter fetches the recognizer from controller.getController() and starts it, and
 * getBooleanValue queries it on each read. onExit stops and drops it, so the block only listens
 * between entering and leaving. Source output is template 306.
 */
package org.sytenia.studio.stack.block.sound;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.BasicBooleanDataBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.devices.VoiceRecognizer;
import org.sytenia.studio.stack.value.TextVariable;

import school.hamster.android.stack.R;

public final class IsVoiceRecognitionResultBlock extends BasicBooleanDataBlock {
	private static final int[] labelIds = {
		R.string.block_is_voice_recognition_result,
	};
	private VoiceRecognizer recognizer;
	
	
	public IsVoiceRecognitionResultBlock(Context context) {
		this(context, BlockDefaults.getDefaultRecognitionText(context));
	}
	
	public IsVoiceRecognitionResultBlock(Context context, String text) {
		super(context, 5, IsVoiceRecognitionResultBlock.labelIds);
		this.addParam(new TextVariable(R.string.title_text, text));
	}
	
	
	private IsVoiceRecognitionResultBlock(IsVoiceRecognitionResultBlock copy) {
		super(copy);
	}
	
	@Override
	protected boolean getBooleanValue() {
		// Copied to a local so the null check and both calls use one reference. Reads false before
		// onEnter, after onExit, when no recognizer exists, or before any result arrives.
		VoiceRecognizer recognizer = this.recognizer;
		return recognizer != null && recognizer.hasResult()
		? recognizer.containsResult(this.getParamText(0))
		: false;
	}
	
	@Override
	public Block copy() {
		return this.copyIsVoiceRecognitionResult();
	}
	
	public IsVoiceRecognitionResultBlock copyIsVoiceRecognitionResult() {
		return new IsVoiceRecognitionResultBlock(this);
	}
	
	@Override
	public String formatText(SyntaxGenerator generator) {
		return generator.getTemplate(306);
	}
	
	@Override
	public void onEnter(StackController controller) {
		super.onEnter(controller);
		VoiceRecognizer recognizer = controller.getController().getVoiceRecognizer();
		this.recognizer = recognizer;
		if (recognizer != null) {
			recognizer.start();
		}
	}
	
	@Override
	public DataBlock duplicate() {
		return this.copyIsVoiceRecognitionResult();
	}
	
	@Override
	public void onExit(StackController controller) {
		super.onExit(controller);
		if (this.recognizer != null) {
			this.recognizer.stop();
		}
		// Clearing the field makes later reads return false instead of querying a stopped
		// recognizer.
		this.recognizer = null;
	}
}
