package org.sytenia.studio.stack.graph;

abstract class ChartGroupBase {

    /**
     * <p>Each group can have separate chart axis values.</p>
     */
    private final ChartGroup[] groups;

    /**
     * The array is stored as is, and getGroups returns that same array.
     */
    protected ChartGroupBase(ChartGroup[] groups) {
         this.groups = groups;
    }

    ChartGroup[] getGroups() {
        return this.groups;
    }
}
