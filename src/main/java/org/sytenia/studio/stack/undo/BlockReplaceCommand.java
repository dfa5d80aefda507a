package org.sytenia.studio.stack.undo;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.block.Block;

/**
 * 컨테이너의 블록 목록을 지정된 블록 하나로 교체하는 명령을 정의한다.
 *
 * 이 클래스도 다른 Command 클래스들과 마찬가지로 상위 클래스의 {@link #undo()} 메소드를
 * 오버라이드하여 Undo 명령을 정의하지만, 실제 Undo 명령의 수행은 {@link UndoManager#undo()}
 * 메소드를 호출하여 발생한다.
 *
 * @see UndoManager
 */
public final class BlockReplaceCommand extends UndoCommand {
    private final BlockContainer stack;
    private final Block block;
    private final ArrayList savedItems;

    /**
     * 생성자로, 대상 컨테이너와 새로 설정될 블록을 지정한다.
     *
     * @param stack 블록 목록을 교체할 컨테이너 객체
     * @param block 추가할 블록 객체
     */
    public BlockReplaceCommand(BlockContainer stack, Block block) {
        // Filled on each execute with the blocks that undo restores.
        this.savedItems = new ArrayList();
        this.stack = stack;
        this.block = block;
    }

    /**
     * 상위 클래스의 {@link UndoCommand#execute()} 메소드를 오버라이드하여 정의한다.
     * 기존 블록 목록을 보관한 후 목록을 비우고 지정된 블록을 추가한다.
     */
    @Override
    public void execute() {
        BlockContainer stack = this.stack;
        ArrayList items = savedItems;
        // Cleared first so that executing again does not pile a new snapshot on top of an older
        // one.
        items.clear();
        // The snapshot must be taken before clearBlocks, or undo would have nothing to restore.
        items.addAll(stack.getBlocks());
        stack.clearBlocks();
        stack.addBlock(block);
    }

    /**
     * 상위 클래스의 {@link UndoCommand#undo()} 메소드를 오버라이드하여 정의한다.
     * 원래 스택 속에 저장되었던 블록 목록을 다시 추가한다.
     */
    @Override
    public void undo() {
        BlockContainer stack = this.stack;
        // Removes the replacing block and puts the saved blocks back in their earlier order.
        stack.clearBlocks();
        stack.addBlocks(savedItems);
    }
}
