/*
 * Turns block IDs into source text. getInstance hands out one cached generator per language code,
 * and callers fill that language's templates through format, formatWithCount or formatHardware.
 * The formatHardware variants pick their tables by HardwareManager.isCurrentVirtual(): when it is
 * true they resolve the block's first slot to text and pass it as %1$s ahead of the caller's
 * arguments, and otherwise they pass only the caller's arguments. Each generator also hands out
 * loop variable names through nextVariable and getVariableName, state that getInstance clears on
 * every fetch.
 */
package org.sytenia.studio.stack.code;

import android.util.SparseArray;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.hardware.HardwareBlock;
import org.sytenia.studio.stack.blocks.TextBlock;
import org.sytenia.studio.stack.hardware.HardwareManager;

public abstract class SyntaxGenerator {
    private static SparseArray instances = new SparseArray();

    private String variableName = "";
    private int variableCount = 0;

    protected abstract String getCodeTemplate(int templateID);
    protected abstract String getOptionTemplate(int templateID, int idx);
    protected abstract String getTernaryTemplate(int templateID, int idx, int direction);
    protected abstract String getHardwareStatementTemplate(int templateID);
    protected abstract String getHardwareOptionTemplate(int templateID, int idx);
    protected abstract String getHardwareTernaryTemplate(int templateID, int idx, int direction);
    protected abstract String getHardwareValueTemplate(int templateID);
    
    public String getTemplateAt(int templateID, int code) { return getCodeTemplate(templateID); }
    public String getTemplate(int templateID) { return getCodeTemplate(templateID); }

    public String format(int templateID, String... arguments) {
        // The cast to Object[] spreads the strings into separate format arguments, so format(502,
        // "a", "b") gives "a - b" in these tables. Passing fewer arguments than the template uses
        // throws MissingFormatArgumentException.
        return String.format(getCodeTemplate(templateID), (Object[])arguments);
    }

    /**
     * Formats a template that takes one count, such as template 7 (a random index below n).
     */
    public String formatWithCount(int templateID, int n) {
        return String.format(getCodeTemplate(templateID), n);
    }

    public String formatHardware(int templateID, HardwareBlock hardware) {
        // In the virtual branch the slot text fills %1$s of the value template. The other branch
        // returns the statement template without calling String.format.
        if (HardwareManager.isCurrentVirtual()) {
            return String.format(getHardwareValueTemplate(templateID), resolveArg(hardware));
        } else {
            return getHardwareStatementTemplate(templateID);
        }
    }

    public String formatHardware(int templateID, HardwareBlock hardware, String... arguments) {
        if (HardwareManager.isCurrentVirtual()) {
            return String.format(getHardwareValueTemplate(templateID), withHardwareArg(resolveArg(hardware), arguments));
        } else {
            return String.format(getHardwareStatementTemplate(templateID), (Object[])arguments);
        }
    }

    public String formatHardware(int templateID, HardwareBlock hardware, int code, String... arguments) {
        if (HardwareManager.isCurrentVirtual()) {
            return String.format(getHardwareOptionTemplate(templateID, code), withHardwareArg(resolveArg(hardware), arguments));
        } else {
            return String.format(getOptionTemplate(templateID, code), (Object[])arguments);
        }
    }

    public String formatHardware(int templateID, HardwareBlock hardware, int code, int value, String... arguments) {
        if (HardwareManager.isCurrentVirtual()) {
            return String.format(getHardwareTernaryTemplate(templateID, code, value), withHardwareArg(resolveArg(hardware), arguments));
        } else {
            return String.format(getTernaryTemplate(templateID, code, value), (Object[])arguments);
        }
    }

    private String resolveArg(HardwareBlock hardware) {
        // Slot 0 must be a TextBlock. A number block plugged into it is formatted with this same
        // generator; otherwise the slot's own int is written in decimal, so 5 becomes "5".
        TextBlock slot = (TextBlock)hardware.getSlot(0);
        Block block = slot.getNumberBlock();
        if (block == null) {
            return Integer.toString(slot.getIntData());
        } else {
            return block.formatText(this);
        }
    }

    // The hardware argument becomes %1$s, the remaining arguments follow it.
    private static Object[] withHardwareArg(String hardwareArg, String[] arguments) {
        // A null array still yields two values, the hardware text and null, so a %2$s in the
        // template prints "null".
        if (arguments == null) {
            return new Object[] { hardwareArg, null };
        }
        // Otherwise the array grows by one: ("2", {"1.5"}) becomes {"2", "1.5"}.
        Object[] values = new Object[arguments.length + 1];
        values[0] = hardwareArg;
        System.arraycopy(arguments, 0, values, 1, arguments.length);
        return values;
    }

    private void resetState() {
        variableName = "";
        variableCount = 0;
    }

    public static SyntaxGenerator getInstance(int code) {
        // A code with no generator is never cached, so each request for it calls createInstance
        // again and gets null.
        SyntaxGenerator instance = (SyntaxGenerator)instances.get(code);
        if (instance == null) {
            instance = createInstance(code);
            if (instance != null) {
                instances.put(code, instance);
            }
        }
        if (instance != null) {
            // This also runs on cached instances, so the variable name and count restart on every
            // fetch, even for a caller still holding the same generator.
            instance.resetState();
        }
        return instance;
    }

    private static SyntaxGenerator createInstance(int code) {
        switch (code) {
            case 1: return new HamsterTemplates();
            case 2: return new JavaScriptSyntax();
            case 3: return new CSyntax();
            case 4: return new AlternativeSyntax();
        }
        return null;
    }

    public void resetCounter() {
        // Clears only the count, so getVariableName keeps returning the last name until
        // nextVariable runs.
        variableCount = 0;
    }

    // Loop variable names cycle through i, j, k, then i2, j2, k2, and so on.
    public void nextVariable(int step) {
        // The name comes from the count before it advances. A count of 0 gives "i", and a count of
        // 4 gives idx 1 and counter 1, so "j2". A step of 0 repeats the same name on the next
        // call.
        int idx = variableCount % 3;
        int counter = variableCount / 3;
        switch (idx) {
            case 0: variableName = (counter == 0) ? "i" : ("i" + (counter + 1)); break;
            case 1: variableName = (counter == 0) ? "j" : ("j" + (counter + 1)); break;
            case 2: variableName = (counter == 0) ? "k" : ("k" + (counter + 1)); break;
        }
        variableCount += step;
    }

    public String getVariableName() {
        return variableName;
    }
}
