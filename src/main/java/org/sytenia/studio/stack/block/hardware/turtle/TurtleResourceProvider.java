/*
 * Supplies the single shared hardware resource provider for turtle items, created on demand and
 * reported available only for TurtleBlock items.
 */
package org.sytenia.studio.stack.block.hardware.turtle;

import org.sytenia.studio.stack.block.hardware.HardwareResourceProvider;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.TurtleBlock;

import school.hamster.android.stack.R;

public final class TurtleResourceProvider extends HardwareResourceProvider
{
	// 싱글톤 인스턴스
	private static TurtleResourceProvider instance;

	// Private 생성자
	private TurtleResourceProvider()
	{
	}

	// 인스턴스 얻기
	public static TurtleResourceProvider getInstance()
	{
		// Built on first call; after clearInstance the next call builds a fresh object, while old
		// references still point to the previous one.
		if (instance == null)
			instance = new TurtleResourceProvider();
		return instance;
	}

	// 인스턴스 정리
	public static void clearInstance()
	{
		instance = null;
	}

	// 하드웨어 사용 여부 판단
	@Override
	public boolean isAvailable(HardwareItem item)
	{
		// A null item also yields false, since instanceof is false for null.
		return (item instanceof TurtleBlock);
	}

	// 첫번째 자원 ID 얻기
	@Override
	public int getFirstId()
	{
		return 521;
	}
	
	@Override
	public int getCount() {
		return R.drawable.ic_robomation_turtle;
	}
}
