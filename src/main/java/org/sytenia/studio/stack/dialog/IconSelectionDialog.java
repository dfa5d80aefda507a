/*
 * Shows a titled grid of icon options and reports the chosen one through sendAction, with its list
 * position and the IntRangeOption itself. The options are copied into the dialog's own list when
 * it is built. The adapter draws them, and a click on a cell reaches onItemClick through the grid.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.studio.stack.model.IntRangeOption;

import school.hamster.android.stack.R;

// 아이콘 리스트 보여주기
public final class IconSelectionDialog extends CloseableDialog implements AdapterView.OnItemClickListener {

    /**
     * Holds the options passed at creation. The adapter is given this same list, so positions in
     * onItemClick match the grid's.
     */
    private final ArrayList items = new ArrayList<>();
    private final int titleRes;

    private IconSelectionDialog(Context context, int id, int titleResId, ArrayList options) {
        super(context, id, false);
        titleRes = titleResId;
        items.clear();
        // The caller's elements are copied into this list, so later adds or removes on the
        // caller's list do not reach the grid.
        items.addAll(options);
    }

    // 생성하기
    public static IconSelectionDialog create(Context context, int id, int titleResId, ArrayList options) {
        return new IconSelectionDialog(context, id, titleResId, options);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.icon_selection_dialog, root, false);
    }

    // 아이콘 추가
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 문자열 아이디의 대한 문자열
            TextView title = findViewById(R.id.title);
            title.setText(titleRes);
        } catch (Resources.NotFoundException ignored) {
            // 리소스가 없으면 무시
        }
        GridView gridView = findViewById(R.id.items);
        gridView.setAdapter(new IconSelectionAdapter(this, getContext(), items));
        // The dialog registers itself as the item listener. IconClickListener turns cell clicks
        // into item clicks that arrive here.
        gridView.setOnItemClickListener(this);
    }

    // 아이템 클릭시 이벤트
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position is the one passed on by IconClickListener, an index into items.
        IntRangeOption option = (IntRangeOption) items.get(position);
        sendAction(position, option);
    }
}
