package org.sytenia.studio.stack.util;

// 반올림 기능을 제공합니다.
public final class Rounding
{
	public static int round(float value)
	{
		// 0에서 먼 쪽으로 반올림하며, NaN은 0을 반환합니다.
		return Float.isNaN(value) ? 0 : value < 0 ? -(int)(0.5f - value) : (int)(value + 0.5f);
	}
	public static int roundDiv20(float value)
	{
		// 30 gives 1.5, rounded to 2; -30 gives -2.
		return round(value / 20);
	}
	public static int roundTimes50(float value)
	{
		return round(value * 50);
	}
}
