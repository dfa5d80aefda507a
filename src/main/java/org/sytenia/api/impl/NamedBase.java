package org.sytenia.api.impl;

/**
 * Holds a name; null is stored as an empty string.
 */
public abstract class NamedBase {
	private String name = "";

	NamedBase() {
	}

	NamedBase(String name) {
		setName(name);
	}

	/**
	 * Null becomes "", so the stored name is never null.
	 */
	public void setName(String name) {
		this.name = name != null ? name : "";
	}
}
