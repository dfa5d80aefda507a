/*
 * Caches a row's checkbox, play, stop and label views, so recycled rows skip findViewById.
 */
package org.sytenia.studio.stack.sound;

import android.view.View;
import android.widget.TextView;

import org.sytenia.studio.stack.view.ImageCheckBox;

final class SoundAddViewHolder {
    ImageCheckBox checkBox;
    View playButton;
    View stopButton;
    TextView label;
}
