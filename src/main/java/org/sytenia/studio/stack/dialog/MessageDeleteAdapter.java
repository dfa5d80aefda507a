package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.model.IntRangeOption;

import school.hamster.android.stack.R;

/**
 * 메시지 목록 대화상자에서 사용되는 L&F 를 제어하고 클릭 이벤트의 처리를 정의한다.
 */
final class MessageDeleteAdapter extends ArrayAdapter<IntRangeOption> implements View.OnClickListener {
    private final LayoutInflater inflater;

    /**
     * 이 어댑터를 소유하는 대화상자
     */
    final DeleteMessageDialog owner;

    /**
     * 이 클래스의 인스턴스를 생성한다.
     *
     * @param owner   이 클래스 객체의 소유자
     * @param context 이 객체를 생성하는 컨텍스트
     * @param list    표시할 항목 목록
     */
    MessageDeleteAdapter(DeleteMessageDialog owner, Context context, ArrayList list) {
        // Resource 0 is enough because getView inflates its own row layout.
        super(context, 0, list);
        this.owner = owner;

        inflater = LayoutInflater.from(context);
    }

    /**
     * 속성 대화상자의 메시지 셀에 대한 L&F 를 정의한다.
     * 테이블 항목에 필요한 아이콘, 텍스트 등을 설정하고, 테이블에 표시될 조작 버튼의 L&F 와 클릭 동작을 정의한다.
     *
     * @param position    셀의 위치
     * @param convertView 셀을 구성할 View 객체
     * @param parent      테이블 객체
     * @return View 객체
     * @see DeleteMessageDialog
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View rowView = convertView;

        // 항목을 새로 생성한다.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.message_delete_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.icon);
            viewHolder.deleteButton = rowView.findViewById(R.id.button_delete);
            viewHolder.label = (TextView) rowView.findViewById(R.id.label);
            rowView.setTag(viewHolder);

            // Only new rows are scaled; recycled rows were scaled when first inflated.
            ScreenScaler.scaleView(rowView);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // 전달된 값으로 셀의 값을 변경한다.
        IntRangeOption option = getItem(position);
        if (option != null) {
            viewHolder.icon.setImageResource(option.getMin());
            viewHolder.label.setText(option.getLabel());
            if (option.isEnabled()) {
                // The option goes in the tag so this one listener can tell which row's button was
                // pressed.
                viewHolder.deleteButton.setTag(option);
                viewHolder.deleteButton.setOnClickListener(this);
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                // Rows are recycled, so the tag and listener must be cleared. Otherwise a hidden
                // button could still delete the option of an earlier row. INVISIBLE keeps the row
                // layout in place.
                viewHolder.deleteButton.setTag(null);
                viewHolder.deleteButton.setOnClickListener(null);
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
            }
        }

        return rowView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_delete:
            // "삭제" 버튼 클릭 시 해당 메시지를 삭제한다.
            IntRangeOption option = (IntRangeOption) v.getTag();
            if (option != null) {
                // The option is removed from the owner's stack and committed before the rows are
                // redrawn.
                owner.stack.removeMessageEntry(option);
                owner.stack.markDirty();
                notifyDataSetChanged();

                // stack 의 option 개수가 0 이면 메시지 delete Dialog 를 닫음
                if (owner.stack.getMessageCount() <= 0) {
                    owner.closeDialog();
                }
            }
            break;
        }
    }
}
