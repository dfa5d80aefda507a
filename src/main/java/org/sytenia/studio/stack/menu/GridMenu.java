/*
 * Layout holding a grid of six project actions and a close button. isShown answers from its open
 * flag rather than from view visibility. show and hide flip that flag together with visibility,
 * and hide also notifies the close listener. The adapter is created in onFinishInflate, so show
 * works only on an inflated instance, and any press reaching the layout itself rather than an item
 * closes the menu.
 */
package org.sytenia.studio.stack.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScalableRelativeLayout;

import school.hamster.android.stack.R;

/**
 * Grid menu of project actions; any touch outside the items closes it.
 */
public final class GridMenu extends ScalableRelativeLayout implements View.OnClickListener {
    private final ArrayList items;

    /**
     * Null until onFinishInflate runs, and show dereferences it.
     */
    private GridMenuAdapter adapter;

    private boolean open;

    private DismissListener menuClosedListener;
    /**
     * Package-visible, and not read anywhere in this class.
     */
    ItemSelectListener menuSelectedListener;

    public GridMenu(Context context) {
        super(context);
        items = new ArrayList();
    }

    public GridMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList();
    }

    public GridMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        items = new ArrayList();
    }

    public GridMenu(Context context, AttributeSet attrs, int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        items = new ArrayList();
    }

    public void show() {
        open = true;

        setVisibility(View.VISIBLE);
        // Rebinds every cell on each show, and the adapter reads each item's enabled state as it
        // binds.
        adapter.notifyDataSetChanged();
    }

    public void hide() {
        open = false;

        setVisibility(View.GONE);

        // Called on every hide, even when the menu was already closed.
        if (menuClosedListener != null) {
            menuClosedListener.onDismiss();
        }
    }

    @Override
    public boolean isShown() {
        return open;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_close:
                hide();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final ArrayList items = this.items;

        items.clear();
        // Ids start at 1, so they identify the action rather than the zero-based grid position.
        items.add(new MenuItem(1, R.drawable.ic_menu_new, R.string.menu_new_project));
        items.add(new MenuItem(2, R.drawable.ic_menu_save, R.string.menu_save_project));
        items.add(new MenuItem(3, R.drawable.ic_menu_codes, R.string.menu_show_codes));
        items.add(new MenuItem(4, R.drawable.ic_menu_share, R.string.menu_share));
        items.add(new MenuItem(5, R.drawable.ic_menu_setting, R.string.menu_settings));
        items.add(new MenuItem(6, R.drawable.ic_menu_more, R.string.menu_more));

        this.findViewById(R.id.button_close).setOnClickListener(this);

        GridView grid = (GridView) this.findViewById(R.id.items);
        adapter = new GridMenuAdapter(this, this.getContext(), items);
        grid.setAdapter(adapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event closes the menu; returning true consumes the whole gesture so it
        // goes no further.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            hide();
        }

        return true;
    }

    public void setOnMenuClosedListener(DismissListener listener) {
        menuClosedListener = listener;
    }

    public void setOnMenuSelectedListener(ItemSelectListener listener) {
        menuSelectedListener = listener;
    }
}
