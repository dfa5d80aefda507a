/*
 * Binds one ButtonConfig to the views of one gamepad cell. Each update method copies one part of
 * the config into the button, image, text or selector view: shape and background, image, label,
 * text size, text color or text style. The constructor runs all six once. Views do not watch the
 * config, so a later change shows only after the matching update method runs again. Clicks reach a
 * CellSelectionListener through CellClickListener.
 */
package org.sytenia.studio.stack.dashboard;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockDefaults;

import school.hamster.android.stack.R;

public final class GamePadCell {
    private final int position;
    private final int group;
    private final ButtonConfig config;
    private final View view;
    private final View buttonView;
    private final ImageView imageView;
    private final TextView textView;
    private final View selectorView;
    /**
     * Factor applied on top of the configured text size; 1.0 means unscaled.
     */
    private float textScale;

    GamePadCell(int position, int group, ButtonConfig config, View view) {
        // This must be set before the update calls below, because `updateTextSize` reads it and
        // would otherwise size the text at 0.
        this.textScale = 1.0f;
        this.position = position;
        this.group = group;
        this.config = config;
        this.view = view;
        this.buttonView = view.findViewById(R.id.button);
        this.imageView = (ImageView) view.findViewById(R.id.image);
        this.textView = (TextView) view.findViewById(R.id.text);
        this.selectorView = view.findViewById(R.id.selector);

        updateButton();
        updateImage();
        updateLabel();
        updateTextSize();
        updateTextColor();
        updateTextStyle();
    }

    public ButtonConfig getConfig() {
        return config;
    }

    void setTextScale(float scale) {
        textScale = scale;
        updateTextSize();
    }

    void setClickListener(CellSelectionListener listener) {
        view.setOnClickListener(new CellClickListener(this, listener));
    }

    /**
     * Inactive cells are dimmed to 20% opacity. Alpha does not change layout, so they keep their
     * place in the grid.
     */
    void setActive(boolean active) {
        view.setAlpha(active ? 1.0f : 0.2f);
    }

    public View getView() {
        return view;
    }

    public void updateButton() {
        if (config.getVisible()) {
            int shape = config.getShape();
            buttonView.setVisibility(View.VISIBLE);
            // The shape indexes GamePadDrawables, so a value outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            buttonView.setBackgroundResource(GamePadDrawables.buttonBackgrounds[shape]);
            Drawable bg = buttonView.getBackground();
            // Alpha 0xa0 is ORed into the stored RGB, so the background is drawn at 160/255, about
            // 63% opaque.
            bg.setColorFilter(BlockColors.getFilterForColor(config.getBackground() | 0xa0000000));
            selectorView.setBackgroundResource(GamePadDrawables.buttonSelectors[shape]);
        } else {
            // INVISIBLE rather than GONE keeps the button's space. The selector switches to the
            // drawable used for hidden buttons.
            buttonView.setVisibility(View.INVISIBLE);
            selectorView.setBackgroundResource(R.drawable.selector_gamepad_hidden);
        }
    }

    public void updateImage() {
        int image = config.getImage();
        // A negative image value matches neither branch, so the image view keeps its previous
        // content and visibility.
        if (image == 0) {
            imageView.setVisibility(View.GONE);
        } else if (image > 0) {
            imageView.setImageResource(
                BlockDefaults.getIntRangeOptions().get(image - 1).getMin());
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void updateLabel() {
        String label = config.getText();
        textView.setText(label);
        textView.setVisibility(label.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void updateTextSize() {
        int fontSize = config.getTextSize();
        // Example: if ScreenScaler turns 16 into 32 px and `textScale` is 0.5, the text is set to
        // 16 raw pixels.
        float textSize = ScreenScaler.scalePixels((float) fontSize) * textScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void updateTextColor() {
        int labelColor = config.getTextColor();
        // Text is always fully opaque: 0xffffff becomes 0xffffffff.
        textView.setTextColor(labelColor | 0xff000000);
    }

    public void updateTextStyle() {
        boolean bold = config.getTextBold();
        boolean italic = config.getTextItalic();
        // The two flags choose one of four styles, for example bold plus italic gives BOLD_ITALIC.
        // Deriving from the current typeface keeps its family.
        int style = bold ? (italic ? Typeface.BOLD_ITALIC : Typeface.BOLD) :
            (italic ? Typeface.ITALIC : Typeface.NORMAL);
        Typeface typeface = Typeface.create(textView.getTypeface(), style);
        textView.setTypeface(typeface, style);
    }
}
