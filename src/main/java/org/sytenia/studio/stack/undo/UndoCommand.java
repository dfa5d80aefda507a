package org.sytenia.studio.stack.undo;

/**
 * Undo 가 적용되는 명령 클래스의 기반 클래스를 정의한다.
 * 일반적으로 명령의 적용 전의 원본 내용에 대한 정보를 보관하고 이를 사용하여 실행 취소를 수행해야 한다.
 *
 * @see UndoManager
 */
public abstract class UndoCommand {
    /**
     * 기본 생성자로, 하위 클래스 객체의 생성자에 의해 호출된다.
     */
    protected UndoCommand() {
    }

    /**
     * 명령을 수행한다. 내용이 없으므로, 하위 클래스에서 필요에 따라 오버라이드해야 한다.
     */
    public void execute() {
    }

    /**
     * 이전 명령을 수행하여 변경된 결과를 수행 전의 결과로 되돌리고, 명령을 취소한다.
     */
    public void undo() {
    }
}
