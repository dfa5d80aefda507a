/*
 * Groups three int arrays, one per scalable view name, with index constants that name positions in
 * those arrays. Each constant is an offset, not an id: ScalableGridView_columnWidth is 2, so it
 * selects the third value of ScalableGridView, while horizontalSpacing at 0 selects the first.
 */
package school.hamster.android.stack;

public final class ScalableStyleables {
    public static final int[] ScalableGridView = new int[]{2130771973, 2130771974, 2130771975};
    public static final int[] ScalableLinearLayout = new int[]{2130771971, 2130771972};
    public static final int[] ScalableTextView = new int[]{2130771968, 2130771969, 2130771970};
    public static final int ScalableGridView_columnWidth = 2;
    public static final int ScalableGridView_horizontalSpacing = 0;
    public static final int ScalableGridView_verticalSpacing = 1;
    public static final int ScalableLinearLayout_minHeight = 1;
    public static final int ScalableLinearLayout_minWidth = 0;
    public static final int ScalableTextView_lineSpacingExtra = 1;
    public static final int ScalableTextView_lineSpacingMultiplier = 2;
    public static final int ScalableTextView_maxWidth = 0;
}
