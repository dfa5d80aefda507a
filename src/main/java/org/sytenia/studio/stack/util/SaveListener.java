package org.sytenia.studio.stack.util;

// 비트맵 저장 작업의 완료를 통지합니다.
public interface SaveListener {
	/**
	 * Called on the main thread. It receives false when the context is gone or any step fails.
	 */
	void onComplete(boolean result);
}
