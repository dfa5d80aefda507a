/*
 * Orders SoundFile objects by name ignoring case; any other object type fails the cast with
 * ClassCastException.
 */
package org.sytenia.studio.stack.sound;

import java.util.Comparator;

class NameComparator implements Comparator {

	public int compareNames(SoundFile actor1, SoundFile actor2) {
		return actor1.getName().compareToIgnoreCase(actor2.getName());
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareNames((SoundFile)object1, (SoundFile)object2);
	}
}
