/*
 * Handler that repeats the port step while a plus or minus button is held: message 1 increments
 * and message 2 decrements, and each step reschedules itself after 100 ms until the step returns
 * false at a range limit or ChatServerDialog removes the messages. The dialog is held through a
 * WeakReference, so pending messages do not keep it alive, and a collected dialog ends the
 * repetition.
 */
package org.sytenia.studio.stack.chat;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PortRepeatHandler extends Handler {
	private final WeakReference dialogRef;
	
	PortRepeatHandler(ChatServerDialog dialog) {
		dialogRef=new WeakReference(dialog);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			// plus button
			{
				ChatServerDialog dialog=(ChatServerDialog)dialogRef.get();
				if(dialog!=null && dialog.incrementPort()) sendEmptyMessageDelayed(1,100);
			}
			break;
		case 2:
			// minus button
			{
				ChatServerDialog dialog=(ChatServerDialog)dialogRef.get();
				if(dialog!=null && dialog.decrementPort()) sendEmptyMessageDelayed(2,100);
			}
			break;
		}
	}
}
