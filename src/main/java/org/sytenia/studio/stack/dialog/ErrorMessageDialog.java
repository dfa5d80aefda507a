/*
 * Shows a list of string resource ids as one message, joining their texts with blank lines, in a
 * dialog built from its own layout.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.sytenia.studio.stack.util.IntList;

import school.hamster.android.stack.R;

public final class ErrorMessageDialog extends CloseableDialog {

    private final IntList messages;

    private ErrorMessageDialog(Context context, int id, IntList lines) {
        super(context, id, false);
        messages = lines;
    }

    // 생성하기
    public static ErrorMessageDialog create(Context context, int id, IntList lines) {
        return new ErrorMessageDialog(context, id, lines);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.error_message_dialog, root, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = findViewById(R.id.message);
        Context context = getContext();
        IntList messageIds = messages;
        int size = messageIds.size();
        // With no ids, the message view keeps whatever text the layout gives it. For ids a, b and
        // c the text becomes a, a blank line, b, a blank line, c. The first text is appended alone
        // and each later one gets a prefix of two newlines, so no separator comes first or last.
        if (size > 0) {
            StringBuilder buffer = new StringBuilder();
            // Unlike the title setters in the other dialogs, nothing catches a failing lookup
            // here, so an id with no string resource makes getString throw out of onCreate.
            buffer.append(context.getString(messageIds.get(0)));
            for (int i = 1; i < size; i++) {
                buffer.append("\n\n").append(context.getString(messageIds.get(i)));
            }
            textView.setText(buffer.toString());
        }
    }
}
