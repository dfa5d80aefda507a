package org.sytenia.studio.stack.undo;

import java.util.Stack;

/**
 * 실행 취소 기능을 지원하기 위한 클래스이다.
 * 각 명령이 실행될 때마다 내부 목록에 보관한 후 {@link #undo()} 메소드가 호출되면 가장 마지막으로
 * 실행된 명령을 취소한다.
 *
 * @see UndoCommand
 */
public final class UndoManager {
    /**
     * Holds UndoCommand objects, oldest at index 0 and newest on top.
     */
    private final Stack stack;
    private UndoListener listener;
    /**
     * Stack size at the last markSaved, or -1 once that state can no longer be reached, so
     * isModified then stays true until the next markSaved.
     */
    private int index;
    /**
     * Zero or less means no size limit; push trims the oldest entries only when this is positive.
     */
    private int limit;
    private boolean dirty;

    /**
     * 객체의 생성을 처리하는 기본 생성자이다.
     */
    public UndoManager() {
        stack = new Stack();
        index = 0;
        limit = 0;
        dirty = false;
    }

    /**
     * 내부 상태를 초기화한다. 모든 저장된 항목은 삭제되고 수정 상태는 DIRTY 가 아닌 상태가 된다.
     */
    public void clear() {
        stack.clear();
        // The listener is also dropped, so it must be set again after clear; limit is kept.
        listener = null;
        index = 0;
        dirty = false;
    }

    /**
     * Command 객체를 실행하고, 실행 취소를 위한 목록에 저장한다.
     *
     * @param command 저장할 객체
     */
    public void push(UndoCommand command) {
        if (command != null) {
            // Runs before the command is stored, so a command whose execute throws is never
            // recorded.
            command.execute();

            int limit = this.limit;
            Stack stack = this.stack;
            if (limit > 0) {
                // For example, with limit 10 and 10 entries the oldest is removed first, and the
                // saved index moves down by one to match.
                while (stack.size() >= limit) {
                    stack.remove(0);
                    if (index > -1) {
                        index--;
                    }
                }
            }

            // For example, saved at size 3, two undos leave 1, and a push would later reach size 3
            // with different content. Setting -1 stops that from reading as unmodified.
            if (index > stack.size()) {
                index = -1;
            }

            stack.push(command);

            UndoListener listener = this.listener;
            if (listener != null) {
                listener.onPush(command);
            }
        }
    }

    /**
     * 명령 저장 이벤트를 감지할 리스너 객체를 설정한다.
     *
     * @param listener 저장을 감지할 리스너 객체
     */
    public void setListener(UndoListener listener) {
        this.listener = listener;
    }

    /**
     * {@link #undo()} 호출 가능 여부를 반환한다.
     *
     * @return 저장된 명령이 있으면 true
     */
    public boolean canUndo() {
        return (stack.size() > 0);
    }

    /**
     * 수정 여부를 반환한다.
     * 저장 후 내용이 수정된 상태면 true, 아니면 false 를 반환한다.
     *
     * @return 수정되었으면 true
     */
    public boolean isModified() {
        // For example, after saving at size 3, one undo gives size 2, which is not 3, so this
        // returns true.
        return (dirty || (stack.size() != index));
    }

    /**
     * 수정된 상태로 변경한다. 이후 {@link #isModified()} 메소드는 true 를 반환한다.
     */
    public void markDirty() {
        dirty = true;
    }

    /**
     * 저장 상태를 표시한다. 이후 추가 변경이 없으면 {@link #isModified()} 메소드는 false 를 반환한다.
     */
    public void markSaved() {
        index = stack.size();
        dirty = false;
    }

    /**
     * 마지막으로 수행된 명령을 취소하고 목록에서 제거한다.
     */
    public void undo() {
        if (canUndo()) {
            // The command is popped, not kept, so there is no redo.
            UndoCommand command = (UndoCommand) stack.pop();
            command.undo();

            UndoListener listener = this.listener;
            if (listener != null) {
                listener.onUndo(command);
            }
        }
    }
}
