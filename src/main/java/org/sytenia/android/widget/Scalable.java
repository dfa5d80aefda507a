package org.sytenia.android.widget;

/**
 * Marks a view that scales its own padding and children in onFinishInflate, so a scaling parent
 * leaves its padding alone.
 */
public interface Scalable {
}
