/*
 * An empty final class with no declared fields or methods.
 */
package school.hamster.android.stack;

public final class EmptyStackHolder {}
