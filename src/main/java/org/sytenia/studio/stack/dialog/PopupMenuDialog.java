/*
 * Base for popup menus shown by an activity. On creation it sets a title from getTitleRes, lets
 * the subclass fill a list of MenuItem entries, and shows them in a ListView through
 * PopupMenuAdapter. Picking a row sends the item's id together with the item through sendAction.
 */
package org.sytenia.studio.stack.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.studio.stack.menu.MenuItem;

import school.hamster.android.stack.R;

// 메뉴 리스트 -> 아이템 클릭 & 보이기
public abstract class PopupMenuDialog extends ActivityDialog implements AdapterView.OnItemClickListener {

    private final ArrayList items = new ArrayList<>();

    protected PopupMenuDialog(Activity activity, int id) {
        super(activity, id, false);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.popup_menu_dialog, root, false);
    }

    /**
     * Subclasses add MenuItem objects to the given list. onCreate clears it before the call, so it
     * is empty on entry.
     */
    protected abstract void populate(ArrayList list);

    protected abstract int getTitleRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            TextView title = findViewById(R.id.title);
            title.setText(getTitleRes());
        } catch (Resources.NotFoundException ignored) {
            // 리소스가 없으면 무시
        }
        // 리스트
        ArrayList items = this.items;
        // Clearing before populate stops entries from an earlier onCreate from being listed twice.
        items.clear();
        populate(items);
        // 리스트 관련
        ListView listView = findViewById(R.id.items);
        listView.setAdapter(new PopupMenuAdapter(this, getContext(), items));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // 액션
        MenuItem menuItem = (MenuItem) items.get(position);
        // The position indexes the same list the adapter shows, so the cast holds for anything
        // populate added.
        sendAction(menuItem.getId(), menuItem);
    }
}
