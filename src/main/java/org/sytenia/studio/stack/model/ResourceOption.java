/*
 * Option that wraps a Sound and is labelled with the sound's name. The one-argument form also uses
 * that name as the option name, and source must be non-null because it is read during
 * construction.
 */
package org.sytenia.studio.stack.model;

import org.sytenia.studio.stack.Sound;

public final class ResourceOption extends Option
{
	private final Sound source;

	public ResourceOption(Sound source)
	{
		this(source.getName(), source, true);
	}

	public ResourceOption(String name, Sound source, boolean enabled)
	{
		super(name, source.getName(), enabled);

		this.source = source;
	}

	public Sound getSource()
	{
		return source;
	}
}
