/*
 * Orders GraphItems by name in descending, locale-collated order by swapping the arguments, so
 * b.png sorts before a.png.
 */
package org.sytenia.studio.stack.graph;

import java.text.Collator;
import java.util.Comparator;

class ReverseNameComparator implements Comparator {
	public final int compareNames(GraphItem n1, GraphItem n2) {
		return Collator.getInstance().compare(n2.getName(), n1.getName());
	}

	public int compare(Object n1, Object n2) {
		return compareNames((GraphItem) n1, (GraphItem) n2);
	}
}
