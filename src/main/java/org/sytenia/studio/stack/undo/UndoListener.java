package org.sytenia.studio.stack.undo;

/**
 * UndoManager 의 undo/push 이벤트를 수신할 리스너를 지정하기 위한 인터페이스를 정의한다.
 *
 * @see UndoManager#push(UndoCommand)
 * @see UndoManager#undo()
 */
public interface UndoListener {
    /**
     * UndoManager#push(UndoCommand) 이벤트를 통보한다.
     *
     * @param command 수행된 명령
     */
    void onPush(UndoCommand command);

    /**
     * UndoManager#undo() 이벤트를 통보한다.
     *
     * @param command 취소된 명령
     */
    void onUndo(UndoCommand command);
}
