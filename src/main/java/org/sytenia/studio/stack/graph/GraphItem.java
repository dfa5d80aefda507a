package org.sytenia.studio.stack.graph;

import java.io.File;

/**
 * A saved graph picture in the graphs folder.
 */
final class GraphItem {
	private final File file;
	private final String name;
	private final String title;
	private final String key;

	GraphItem(File file) {
		this.file = file;
		this.name = file.getName();
		// The title drops the ".png" that PngFilter requires.
		this.title = name.endsWith(".png") ? name.substring(0, name.length() - 4) : name;
		// The path keys the thumbnail in the image cache, like a project's path in the project
		// grid.
		this.key = file.getAbsolutePath();
	}

	File getFile() {
		return file;
	}

	String getName() {
		return name;
	}

	String getTitle() {
		return title;
	}

	String getKey() {
		return key;
	}
}
