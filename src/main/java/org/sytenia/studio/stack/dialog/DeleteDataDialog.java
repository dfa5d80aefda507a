package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.studio.stack.DataCollection;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.model.IntRangeOption;

import school.hamster.android.stack.R;

/**
 * 데이터 삭제 대화상자를 정의.
 * <p/>
 * <p>
 * 프로젝트에서 사용된 데이터 목록에서 선택한 항목에 대해 삭제 기능을 지원한다.
 * </p>
 *
 * @see StackProject
 */
public final class DeleteDataDialog extends CloseableDialog {
    /**
     * 삭제할 수 있는 데이터 항목들의 목록.
     */
    private final ArrayList items;

    /**
     * 데이터를 포함하는 현재 프로젝트.
     */
    final StackProject stack;

    /**
     * 데이터 삭제 대화상자를 구성한다.
     *
     * @param context  : 대화상자를 표시할 {@link Context}.
     * @param theme    : 데이터 삭제 대화상자에 적용할 화면 테마.
     * @param hostPage : 삭제할 데이터를 포함하는 현재 프로젝트.
     */
    private DeleteDataDialog(final Context context, final int theme, final StackProject hostPage) {
        // Runs once, so the dialog lists the entries as they were when it was built; later changes
        // to the project's modules are not reflected.
        super(context, theme, false);
        items = new ArrayList();
        stack = hostPage;
        final ArrayList items = this.items;
        items.clear();
        // One DeleteEntry per entry of every module, keeping the owning collection so a delete can
        // be sent back to the module it came from.
        for (final DataCollection stack : hostPage.getModules()) {
            for (final IntRangeOption item : (ArrayList<IntRangeOption>) stack.getEntries()) {
                items.add(new DeleteEntry(stack, item));
            }
        }
    }

    /**
     * 데이터 삭제 대화상자를 구성한다.
     *
     * @param context  : 대화상자를 표시할 {@link Context}.
     * @param theme    : 데이터 삭제 대화상자에 적용할 화면 테마.
     * @param hostPage : 삭제할 데이터를 포함하는 현재 프로젝트.
     */
    public static DeleteDataDialog create(final Context context, final int theme, final StackProject hostPage) {
        // The constructor is private, so this is the only way to build the dialog.
        return new DeleteDataDialog(context, theme, hostPage);
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup parent) {
        return inflater.inflate(R.layout.item_list_dialog, parent, false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.title_delete_data);
        final ListView list = (ListView) findViewById(R.id.items);
        // The adapter gets the same list built in the constructor and needs this dialog so it can
        // close it after the last delete.
        list.setAdapter(new DeleteAdapter(this, getContext(), items));
    }
}
