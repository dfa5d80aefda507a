/*
 * Describes the boolean kind of function parameter: type code 1, the "booleans" XML tag, and
 * factories for its parameter block, value holder, model block and row layout. Each abstract
 * factory override hands off to a public method that does the same job but returns the narrower
 * type, so code holding this class gets BooleanParameterBlock, BooleanItem or BooleanBlock without
 * casting.
 */
package org.sytenia.studio.stack.function;

import org.sytenia.studio.stack.block.function.BooleanParameterBlock;
import org.sytenia.studio.stack.block.function.ParameterBlock;
import org.sytenia.studio.stack.blocks.BooleanBlock;
import org.sytenia.studio.stack.value.BooleanValue;

import school.hamster.android.stack.R;

public final class BooleanParameterType extends FunctionParameter
{
    public BooleanParameterType(String name)
    {
        super(name);
    }

    @Override
    public int getType()
    {
        // Same id as the boolean entry in FunctionDialog's add menu, which MenuListener passes on
        // as the parameter type.
        return 1;
    }

    @Override
    protected String getXmlTag()
    {
        return "booleans";
    }

    public BooleanParameterBlock createBlock(int id, int type)
    {
        return new BooleanParameterBlock(id, type, getName());
    }

    @Override
    public ParameterBlock createParameterBlock(int id, int type)
    {
        return createBlock(id, type);
    }

    public BooleanItem createItem()
    {
        return new BooleanItem();
    }

    @Override
    public ParameterValue createValue()
    {
        return createItem();
    }

    public BooleanBlock createTitle()
    {
        // The model is a boolean value set to true and titled with the boolean title string.
        return new BooleanValue(R.string.title_boolean, true).toBlock();
    }

    @Override
    public BooleanBlock createModel()
    {
        return createTitle();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.function_boolean_parameter;
    }
}
