/*
 * Shows a numbered block as an image and turns touches on it into either a tap state for the
 * owning block view or a settings dialog. create inflates the layout, then bind stores the
 * BlockView and NumberedBlock, sets the image from the block code and installs gesture handling.
 * handleTouch posts the runnable held in longPressRunnable when a finger goes down and removes it
 * when the finger lifts, dispatching state 1 unless the block view reports a long press.
 * showDialog builds a dialog chosen by the block's limit, and the dialogShown flag stays set until
 * accept clears it; color choices come back through onColorSelected.
 */
package org.sytenia.studio.stack.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.ColorHandler;
import org.sytenia.studio.stack.color.BlockListener;
import org.sytenia.studio.stack.color.LedColorDialog;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.IntCallback;
import org.sytenia.studio.stack.hardware.HardwareSettingDialog;
import org.sytenia.studio.stack.blocks.CounterBlock;
import org.sytenia.studio.stack.blocks.NumberedBlock;

import school.hamster.android.stack.R;

public final class ActionView extends ImageView implements BlockListener, IntCallback {
  /**
   * Set when a dialog is actually shown and cleared in accept, so repeated showDialog calls open
   * at most one dialog until the current one is confirmed.
   */
  private boolean dialogShown;

  private final Runnable longPressRunnable = new ActionLongPressRunnable(this);

  BlockView blockView;
  private NumberedBlock numberedBlock;

  public ActionView(Context context) {
    super(context);
    init();
  }

  public ActionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ActionView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public ActionView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
    init();
  }

  private void init() {
    setHapticFeedbackEnabled(false);
  }

  void handleTouch(MotionEvent ev) {
    BlockView view = blockView;
    // A disabled block view gets no runnable posted and no state dispatched, whatever the touch
    // action.
    if (!view.isBlockEnabled()) return;
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The runnable runs only if no up, cancel or outside event removes it within the tap
        // timeout.
        postDelayed(longPressRunnable, ViewConfiguration.getTapTimeout());
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        removeCallbacks(longPressRunnable);
        // State 1 is dispatched only when the block view reports no long press, so a press that
        // turned long is not also counted as a tap.
        if (!view.isLongPressed()) view.dispatchState(1);
        break;
    }
  }

  public static ActionView create(
      LayoutInflater inflater, ViewGroup root, BlockView view, NumberedBlock block) {
    ActionView result = (ActionView) inflater.inflate(R.layout.block_action, root, false);
    result.bind(view, block);
    return result;
  }

  private void bind(BlockView view, NumberedBlock block) {
    blockView = view;
    numberedBlock = block;
    setImageResource(block.getCode());
    setupGestures(view, block);
  }

  /**
   * Limit 20 gives a hardware setting dialog seeded with the counter value, but only for a
   * CounterBlock; limit 21 gives an LED color dialog. Any other limit, or limit 20 with a block
   * that is not a CounterBlock, returns null, and showDialog then shows nothing.
   */
  private BaseDialog createDialog() {
    BaseDialog dialog = null;
    NumberedBlock block = numberedBlock;
    switch (block.getLimit()) {
      case 20:
        if (block instanceof CounterBlock) {
          CounterBlock counterBlock = (CounterBlock) block;
          HardwareSettingDialog newDialog = HardwareSettingDialog.newInstance(getContext(), 1, counterBlock.getValue());
          newDialog.setConfirmListener(this);
          dialog = newDialog;
        }
        break;
      case 21: {
        LedColorDialog newDialog = LedColorDialog.newInstance(
            getContext(), 2, R.string.title_head_led_color);
        newDialog.setListener(this);
        newDialog.setConfirmListener(this);
        dialog = newDialog;
        break;
      }
    }
    return dialog;
  }

  @SuppressLint("ClickableViewAccessibility")
  private void setupGestures(BlockView view, NumberedBlock block) {
    // The touch listener is installed only if the block view is enabled at bind time; enabling it
    // later does not add one.
    if (view.isBlockEnabled()) {
      Context context = getContext();
      GestureDetector gestureDetector = new GestureDetector(context, new ActionGestureListener(this));
      setOnTouchListener(new ActionTouchListener(this, gestureDetector));
    }
  }

  final void showDialog() {
    if (!dialogShown) {
      BaseDialog dialog = createDialog();
      if (dialog != null) {
        // The flag is set only when a dialog exists, so a null dialog does not block later
        // attempts.
        dialogShown = true;
        dialog.show();
      }
    }
  }

  /**
   * Refreshes the block view's labels, then clears the signal of the current container; with no
   * current container that step is skipped.
   */
  private void refreshAfterChange() {
    BlockView view = blockView;
    view.refreshLabelsIfBound();
    BlockContainer component = BlockContainer.getCurrent();
    if (component != null) {
      component.clearSignal();
    }
  }

  @Override
  public void accept(int id) {
    dialogShown = false;
  }

  @Override
  public void onColorSelected(int id, int color, int red, int green) {
    Block block = blockView.getBlock();
    // The color is applied only when the bound block handles colors and reports a match for the
    // chosen color and channel values; otherwise the selection is ignored.
    if ((block instanceof ColorHandler) && ((ColorHandler) block).isColorMatch(color, red, green)) {
      ((ColorHandler) block).applyColor(blockView);
      refreshAfterChange();
    }
  }

  /**
   * Wraps the given listener together with this view and the block view, replacing any long-click
   * listener set earlier.
   */
  public void setLongClickAction(View.OnLongClickListener listener, BlockView view) {
    setOnLongClickListener(new ActionLongClickListener(this, listener, view));
  }
}
