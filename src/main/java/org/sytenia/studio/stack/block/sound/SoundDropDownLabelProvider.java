/*
 * Lazily created singleton that supplies the sound choice list from the current StackProject and
 * adds new resource options to it. clearInstance drops the instance, so the next getInstance
 * builds a fresh one.
 */
package org.sytenia.studio.stack.block.sound;

import java.util.ArrayList;

import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.model.ResourceOption;
import org.sytenia.studio.stack.resolvers.ListSource;

public final class SoundDropDownLabelProvider implements ListSource {
	private static SoundDropDownLabelProvider instance;
	private static final ArrayList emptyList = new ArrayList();
	
	
	private SoundDropDownLabelProvider() {
	}
	
	public static SoundDropDownLabelProvider getInstance() {
		if (SoundDropDownLabelProvider.instance == null) {
			SoundDropDownLabelProvider.instance = new SoundDropDownLabelProvider();
		}
		return SoundDropDownLabelProvider.instance;
	}
	
	public static void clearInstance() {
		SoundDropDownLabelProvider.instance = null;
	}
	
	@Override
	public void refresh(Option option) {
		// Only ResourceOption entries are added, and nothing happens when no project is open.
		if (option instanceof ResourceOption) {
			StackProject project = StackProject.current();
			if (project != null) {
				project.addSound((ResourceOption)option);
			}
		}
	}
	
	@Override
	public ArrayList getOptions() {
		StackProject project = StackProject.current();
		// With no open project, a shared static empty list is returned instead of null.
		return project == null ? SoundDropDownLabelProvider.emptyList : project.getSounds();
	}
}
