package org.sytenia.studio.stack.undo;

import org.sytenia.studio.stack.block.Block;

/**
 * 하나의 블록을 대상으로 하는 명령을 정의한다.
 *
 * 이 클래스는 상위 클래스의 {@link #undo()} 메소드를 오버라이드하지만
 * 실제 Undo 명령의 수행은 {@link UndoManager#undo()} 메소드를 호출하여 발생한다.
 *
 * @see UndoManager
 */
public final class BlockCommand extends UndoCommand {
    /**
     * Both execute and undo are empty, so pushing this changes nothing by itself. It only carries
     * the block that getBlock returns.
     */
    private final Block block;

    /**
     * 생성자로, 명령의 대상 객체를 지정한다.
     *
     * @param block 명령의 대상이 되는 객체
     */
    public BlockCommand(Block block) {
        this.block = block;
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
     * 명령의 대상이 되는 객체를 반환한다.
     *
     * @return 객체
     */
    public Block getBlock() {
        return block;
    }
}
