/*
 * Supplies SyntaxGenerator with code snippets by passing each of the seven template lookups, with
 * the same arguments, to one HamsterTemplates object. Nothing is changed or cached here, so the
 * output always matches what HamsterTemplates returns.
 */
package org.sytenia.studio.stack.code;

/**
 * Language 4 of the code view, Java. Its snippets are the Java ones of HamsterTemplates, which this
 * generator asks for every template.
 */
public final class AlternativeSyntax extends SyntaxGenerator
{
	/**
	 * There is one instance per generator, and every override reads from it, so replacing it
	 * changes all templates together.
	 */
	private final HamsterTemplates java = new HamsterTemplates();

	@Override
	protected String getCodeTemplate(int templateID)
	{
		return java.getCodeTemplate(templateID);
	}

	@Override
	protected String getOptionTemplate(int templateID, int idx)
	{
		return java.getOptionTemplate(templateID, idx);
	}

	@Override
	protected String getTernaryTemplate(int templateID, int idx, int direction)
	{
		return java.getTernaryTemplate(templateID, idx, direction);
	}

	@Override
	protected String getHardwareStatementTemplate(int templateID)
	{
		return java.getHardwareStatementTemplate(templateID);
	}

	@Override
	protected String getHardwareOptionTemplate(int templateID, int idx)
	{
		return java.getHardwareOptionTemplate(templateID, idx);
	}

	@Override
	protected String getHardwareTernaryTemplate(int templateID, int idx, int direction)
	{
		return java.getHardwareTernaryTemplate(templateID, idx, direction);
	}

	@Override
	protected String getHardwareValueTemplate(int templateID)
	{
		return java.getHardwareValueTemplate(templateID);
	}
}
