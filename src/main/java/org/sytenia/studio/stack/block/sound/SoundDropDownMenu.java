/*
 * Lazily created singleton that supplies the extra entries of the sound choice menu from
 * BlockDefaults. clearInstance drops it, so getInstance rebuilds it.
 */
package org.sytenia.studio.stack.block.sound;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.value.OptionSource;

public final class SoundDropDownMenu implements OptionSource {
	private static SoundDropDownMenu instance;
	
	
	private SoundDropDownMenu() {
	}
	
	public static SoundDropDownMenu getInstance() {
		if (SoundDropDownMenu.instance == null) {
			SoundDropDownMenu.instance = new SoundDropDownMenu();
		}
		return SoundDropDownMenu.instance;
	}
	
	public static void clearInstance() {
		SoundDropDownMenu.instance = null;
	}
	
	
	@Override
	public void onItemSelected(int hiddenStart, int hiddenEnd) {
		ListenerHolder.notifyListener(3);
	}
	
	@Override
	public ArrayList getOptions() {
		return BlockDefaults.getSoundMenuItems();
	}
}
