/*
 * Rocks its image from side to side with a rotation that repeats without end. create inflates the
 * layout and setupView builds the animation once; start and stop switch it on and off, and the
 * running flag keeps repeated start calls from restarting it.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import school.hamster.android.stack.R;

public final class AnimationView extends ImageView {
  private Animation animation;
  private boolean running;

  public AnimationView(Context context) {
    super(context);
  }

  public AnimationView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AnimationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AnimationView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  public static AnimationView create(LayoutInflater inflater, ViewGroup root, int resId) {
    AnimationView result = (AnimationView) inflater.inflate(R.layout.block_animation, root, false);
    result.setupView(resId);
    return result;
  }

  private void setupView(int resId) {
    setImageResource(resId);
    Context context = getContext();
    // Rotates between -15 and 15 degrees around the view's center (0.5 of its width and height);
    // with REVERSE and INFINITE each 500 ms swing goes out and back forever at a constant rate.
    RotateAnimation rotateAnimation = new RotateAnimation(
        -15, 15, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    rotateAnimation.setDuration(500);
    rotateAnimation.setRepeatCount(Animation.INFINITE);
    rotateAnimation.setRepeatMode(Animation.REVERSE);
    rotateAnimation.setInterpolator(context, android.R.anim.linear_interpolator);
    animation = rotateAnimation;
  }

  public void start() {
    // While already running, start does nothing, so the swing is not reset mid-motion.
    if (!running) {
      running = true;
      startAnimation(animation);
    }
  }

  public void stop() {
    // The flag is cleared unconditionally, so a later start runs the animation again even if it
    // had been cleared elsewhere.
    running = false;
    clearAnimation();
  }
}
