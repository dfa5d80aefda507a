package org.sytenia.studio.stack.block;

import org.sytenia.studio.stack.view.BlockView;

/**
 * 블록을 색칠하는 방법을 정의하는 인터페이스
 */

public interface ColorHandler {

	boolean isColorMatch(int key, int min, int max);
	void applyColor(BlockView view);
}
