package org.sytenia.studio.stack.undo;

import java.util.ArrayList;

/**
 * 객체 목록을 대상으로 하는 명령이다.
 */
public final class ListCommand extends UndoCommand {
    /**
     * The list is stored as given, not copied, so later changes by the caller show through
     * getItems.
     */
    private final ArrayList items;

    /**
     * 생성자로, 명령 대상 객체의 목록을 지정한다.
     *
     * @param items 명령 대상 객체 목록
     */
    public ListCommand(ArrayList items) {
        this.items = items;
    }

    /**
     * 상위 클래스의 {@link UndoCommand#execute()} 메소드를 오버라이드하여 정의한다.
     * 이 메소드는 아무런 동작도 하지 않는다.
     */
    @Override
    public void execute() {
    }

    /**
     * 상위 클래스의 {@link UndoCommand#undo()} 메소드를 오버라이드하여 정의한다.
     * 이 메소드는 아무런 동작도 하지 않는다.
     */
    @Override
    public void undo() {
    }

    /**
     * 명령 대상 객체 목록을 반환한다.
     *
     * @return 객체 목록
     */
    public ArrayList getItems() {
        return items;
    }
}
