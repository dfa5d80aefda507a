package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.sytenia.studio.stack.StackProject;

import school.hamster.android.stack.R;

/**
 * 메시지 삭제 대화상자를 정의.
 * <p/>
 * <p>
 * 메시지 목록에서 선택한 항목을 삭제할 수 있는 기능을 지원한다.
 * </p>
 *
 * @see StackProject
 */
public final class DeleteMessageDialog extends CloseableDialog {
    /**
     * 메시지를 포함하고 있는 현재 {@link StackProject} 개체.
     */
    final StackProject stack;

    /**
     * Only create() calls this, after it has checked that a current project exists.
     */
    private DeleteMessageDialog(final Context context, final int theme, final StackProject hostPage) {
        super(context, theme, false);
        stack = hostPage;
    }

    /**
     * 메시지 삭제 대화상자를 구성한다.
     * <p/>
     * <p>
     * 현재 프로젝트가 없으면 {@code null}을 반환한다.
     * </p>
     *
     * @param context : 대화상자를 표시할 {@link Context}.
     * @param theme   : 대화상자에 설정할 화면 테마.
     */
    public static DeleteMessageDialog create(final Context context, final int theme) {
        // Returns null when there is no current project, so callers must check the result before
        // showing the dialog.
        final StackProject currentPage = StackProject.current();
        if (currentPage == null) {
            return null;
        }
        return new DeleteMessageDialog(context, theme, currentPage);
    }

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup parent) {
        return inflater.inflate(R.layout.item_list_dialog, parent, false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.title_delete_message);
        final ListView list = (ListView) findViewById(R.id.items);
        // Messages are read from the project when the dialog is created.
        list.setAdapter(new MessageDeleteAdapter(this, getContext(), stack.getMessages()));
    }
}
