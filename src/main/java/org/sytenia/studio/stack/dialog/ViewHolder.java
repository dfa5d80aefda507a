package org.sytenia.studio.stack.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 메시지 목록 대화상자의 셀에 대한 UI 유틸리티 객체를 정의한다.
 */
final class ViewHolder {
    /**
     * 항목 앞에 표시될 아이콘
     */
    ImageView icon;

    /**
     * 항목 삭제를 위한 조작 버튼
     */
    View deleteButton;

    /**
     * 항목의 레이블
     */
    TextView label;

    /**
     * MessageDeleteAdapter fills the fields when a row is first inflated, then stores the holder
     * as that row's tag.
     */
    ViewHolder() {
    }
}
