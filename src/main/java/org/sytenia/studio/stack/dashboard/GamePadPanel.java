package org.sytenia.studio.stack.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.sytenia.android.widget.ScalableRelativeLayout;
import org.sytenia.studio.stack.BlockColors;

import school.hamster.android.stack.R;

/**
 * 게임패드 화면을 정의(표시, 비표시)
 */
public final class GamePadPanel extends ScalableRelativeLayout implements View.OnClickListener {
    /**
     * 게임패드 화면의 배경 View.
     */
    private View background;

    /**
     * 게임패드 정보 데이터를 표시하는 View.
     */
    private GamePadViewer viewer;

    /**
     * 게임패드 정보를 제공하는 객체.
     */
    private GamepadController player;

    /**
     * 게임패드 화면의 표시 여부.
     */
    private boolean shown;

    /**
     * 게임패드 화면이 닫힐 때 호출될 Listener.
     */
    private Refreshable closedListener;

    public GamePadPanel(final Context context) {
        super(context);
    }

    public GamePadPanel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public GamePadPanel(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public GamePadPanel(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * 게임패드 화면을 표시한다.
     */
    public void show() {
        shown = true;
        setVisibility(View.VISIBLE);
        final GamepadController player = this.player;
        if (player != null) {
            // The colour is forced fully opaque before the tint is applied. If there is no player,
            // the background keeps its current tint.
            background.getBackground().setColorFilter(BlockColors.getFilterForColor(player.getBackground() | 0xff000000));
        }
        // Needs onFinishInflate to have run first, because viewer is null before then.
        viewer.refresh();
    }

    /**
     * 게임패드 화면을 감춘다.
     */
    public void hide() {
        shown = false;
        setVisibility(View.GONE);
        // The listener fires on every hide, including hides started by the close button.
        final Refreshable closedListener = this.closedListener;
        if (closedListener != null) {
            closedListener.refresh();
        }
    }

    /**
     * 게임패드 정보 데이터를 갱신한다.
     */
    public void refresh() {
        viewer.refresh();
    }

    @Override
    public boolean isShown() {
        // Reports the panel's own flag instead of View's own check, which also depends on the
        // ancestors being visible.
        return shown;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.button_close: {
                hide();
                break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        background = findViewById(R.id.background);
        // The inflated layout must contain the background, viewer and button_close ids, or later
        // calls fail on null.
        viewer = (GamePadViewer) findViewById(R.id.viewer);
        findViewById(R.id.button_close).setOnClickListener(this);
    }

    /**
     * Returning true keeps touches from reaching the views under the open panel.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        // 터치 이벤트를 모두 소비한다
        return true;
    }

    /**
     * 게임패드 정보를 제공하는 객체를 설정한다.
     *
     * @param player : 설정할 {@link GamepadController} 객체.
     */
    public void setGamePadPlayer(final GamepadController player) {
        this.player = player;
        // Must run after inflation. The viewer builds its cells from this player.
        viewer.setGamePadPlayer(player);
    }

    /**
     * 게임패드 화면이 닫힐 때 호출될 Listener를 설정한다.
     *
     * @param listener : 게임패드 화면이 닫힐 때 호출될 Listener.
     */
    public void setOnGamePadClosedListener(final Refreshable listener) {
        closedListener = listener;
    }
}
