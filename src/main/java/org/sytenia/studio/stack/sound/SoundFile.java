/*
 * Sound file entry holding a display name, never null since null becomes empty, its path, and two
 * independent flags, selected and chosen, that only their setters change.
 */
package org.sytenia.studio.stack.sound;

public final class SoundFile {

	private final String path;
	private final String name;
	private boolean selected;
	private boolean chosen;

	public SoundFile(String title, String path) {
		this.name = (title == null) ? "" : title;
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public void setSelected(boolean value) {
		selected = value;
	}

	public String getPath() {
		return path;
	}

	public void setChosen(boolean value) {
		chosen = value;
	}

	public boolean isSelected() {
		return selected;
	}

	public boolean isChosen() {
		return chosen;
	}
}
