/*
 * Builds a control block that turns left or right for a number of seconds. Parameter 1 chooses the
 * direction (offset 0 is left, any other offset is right), and parameter 2 holds the duration,
 * with a minimum of 0. createAction clamps a negative duration to 0 and returns the hardware's
 * CompletableTask. The title comes from getLabelIndex, which reads parameter 2 and is refreshed
 * when that parameter's view changes. readChild converts version-1 phrases.
 */
package org.sytenia.studio.stack.block.hardware.hamster;

import android.content.Context;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataHandler;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.FloatValue;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.hardware.BaseHardware;
import org.sytenia.studio.stack.CompletableTask;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;

import school.hamster.android.stack.R;

public final class TurnForSecsBlock extends HamsterControlBlock {

    /**
     * Two titles indexed by getLabelIndex.
     */
    private static final int titleIds[] = new int[] {
            R.string.block_turn_secs1,
            R.string.block_turn_secs2
    };

    public TurnForSecsBlock(Context context) {
        // Defaults are direction offset 0 and 1 second.
        this(context, 0, 1);
    }

    public TurnForSecsBlock(Context context, int direction, float seconds) {
        super(context, 3, titleIds);
        addParam(new DataChoiceVariable(BlockDefaults.getTurnChoices(context), direction));
        FloatValue secondsValue = new FloatValue(R.string.title_turn_time, R.string.unit_secs, seconds);
        // The editor minimum is 0; createAction clamps again at run time.
        secondsValue.setMin(0);
        addParam(secondsValue);
    }

    private TurnForSecsBlock(TurnForSecsBlock other) {
        super(other);
    }

    @Override
    public Block copy() {
        return createCopy();
    }

    @Override
    public String formatText(SyntaxGenerator generator) {
        String text = "";
        int direction = getOffset(1);
        // The duration text is used by both direction formats.
        String time = getTextAt(2, generator);

        // Direction offsets other than 0 and 1 give empty text.
        switch (direction)
        {
            case 0:
                text = generator.formatHardware(33816599, this,
                        new String[]{time});
                break;
            case 1:
                text = generator.formatHardware(33816600, this,
                        new String[]{time});
                break;
        }
        return text;
    }

    @Override
    protected CompletableTask createAction(StackController stackController, BaseHardware baseHardware) {
        int m = getOffset(1);
        float t = getFloatParam(2);
        // For example, -2.5 seconds becomes 0 before it reaches the hardware.
        if (t < 0)
            t = 0;

        // Any non-zero direction offset turns right.
        if (m == 0)
            return baseHardware.turnLeftForSecs(t);
        else
            return baseHardware.turnRightForSecs(t);
    }

    @Override
    protected void readChild(Context context, XmlPullParser parser, StackProject project, BlockContainer container, DataHandler dataHandler) {
        if (project.getVersion() == 1) {
            String attribute = parser.getAttributeValue(null, "value");

            if (attribute != null) {
                // Version-1 phrases become "left" or "right"; other strings pass through
                // unchanged.
                if (attribute.equals("turn left"))
                    attribute = "left";
                else if (attribute.equals("turn right"))
                    attribute = "right";

                ((DataChoiceVariable)getParamInfo(1)).selectByValue(attribute);
            }
        } else {
            super.readChild(context, parser, project, container, dataHandler);
        }
    }

    @Override
    public void setViewAt(BlockView view, int index) {
        super.setViewAt(view, index);

        // Only parameter 2 affects the label, so only its view triggers a refresh.
        switch (index) {
            case 2:
                refreshLabels(view);
                break;
        }
    }

    @Override
    public int getLabelIndex(boolean du) {
        // Label 1 is used when getBooleanParam(2, du) is true, otherwise label 0.
        if (getBooleanParam(2, du)) return 1;
        else return 0;
    }

    public TurnForSecsBlock createCopy() {
        return new TurnForSecsBlock(this);
    }
}
