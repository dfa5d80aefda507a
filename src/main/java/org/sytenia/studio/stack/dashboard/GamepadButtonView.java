/*
 * Binds one runtime gamepad button's state to its views and feeds touches back into that state.
 * bind() reads shape, color, image, text and visibility from the ButtonState and installs or
 * removes the touch and click listeners. onTouch sets the checked flag on press, clears it on
 * release or cancel, and then hands the event to a GestureDetector whose single-tap handler marks
 * the state dirty. setTextScale multiplies the screen-scaled text size stored in the model.
 */
package org.sytenia.studio.stack.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockDefaults;

import school.hamster.android.stack.R;

final class GamepadButtonView implements View.OnClickListener, View.OnTouchListener {

    final ButtonState model;
    private final View root;
    private final View buttonView;
    private final ImageView imageView;
    private final TextView textView;
    private final View selectorView;
    private GestureDetector gestureDetector;
    /**
     * Extra factor applied after screen scaling; 1 leaves the model's size unchanged.
     */
    private float textScale = 1f;

    GamepadButtonView(Context context, ButtonState model, View root) {
        this.model = model;
        this.root = root;
        buttonView = root.findViewById(R.id.button);
        imageView = (ImageView) root.findViewById(R.id.image);
        textView = (TextView) root.findViewById(R.id.text);
        selectorView = root.findViewById(R.id.selector);
        gestureDetector = new GestureDetector(context, new ButtonGestureListener(this));
        bind();
    }

    private void applyTextSize() {
        ButtonState model = this.model;
        int base = model.getTextSize();
        // The size is converted to screen pixels first and then multiplied, e.g. a scaled 20 px
        // with textScale 1.5 becomes 30 px.
        float scaled = ScreenScaler.scalePixels((float) base) * textScale;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled);
    }

    void bind() {
        ButtonState model = this.model;
        // Hidden buttons keep their space (INVISIBLE, not GONE) and lose their listeners, so they
        // ignore touches.
        if (model.getVisible()) {
            int shape = model.getShape();
            if (shape < 0 || shape >= GamePadDrawables.buttonBackgrounds.length
                    || shape >= GamePadDrawables.buttonSelectors.length) {
                shape = 0;
            }
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setBackgroundResource(GamePadDrawables.buttonBackgrounds[shape]);
            // Alpha A0 is ORed into the background color so the tint is partly see-through.
            buttonView.getBackground().setColorFilter(
                    BlockColors.getFilterForColor(model.getBackground() | 0xA0000000));

            selectorView.setVisibility(View.VISIBLE);
            selectorView.setBackgroundResource(GamePadDrawables.buttonSelectors[shape]);

            int image = model.getImage();
            // Image 0 means no image; values 1..n map to list entry value-1, e.g. image 3 shows
            // the drawable in entry 2.
            if (image == 0) {
                imageView.setVisibility(View.GONE);
            } else if (image > 0 && image <= BlockDefaults.getImageOptions().size()) {
                imageView.setImageResource(BlockDefaults.getImageOptions().get(image - 1).getMin());
                imageView.setVisibility(View.VISIBLE);
            }

            String text = model.getText();
            TextView textView = this.textView;
            if (text.isEmpty()) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                // Forcing the alpha byte to FF makes the text opaque whatever the stored color
                // holds.
                textView.setTextColor(model.getTextColor() | 0xFF000000);
                applyTextSize();
                // NORMAL is 0, so ORing in BOLD and ITALIC yields BOLD_ITALIC when both flags are
                // set.
                int style = Typeface.NORMAL;
                if (model.getTextBold()) {
                    style |= Typeface.BOLD;
                }
                if (model.getTextItalic()) {
                    style |= Typeface.ITALIC;
                }
                textView.setTypeface(Typeface.create(textView.getTypeface(), style), style);
            }

            root.setOnTouchListener(this);
            root.setOnClickListener(this);
        } else {
            buttonView.setVisibility(View.INVISIBLE);
            selectorView.setVisibility(View.INVISIBLE);
            root.setOnTouchListener(null);
            root.setOnClickListener(null);
        }
    }

    void setTextScale(float scale) {
        textScale = scale;
        applyTextSize();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // The view gets the event first so its own pressed state and click handling still run,
        // even though this listener returns true.
        v.onTouchEvent(event);
        // Masking strips the pointer index so multi-touch action codes compare correctly.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                model.setChecked(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                model.setChecked(false);
                break;
        }
        gestureDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming after ACTION_DOWN.
        return true;
    }
}
