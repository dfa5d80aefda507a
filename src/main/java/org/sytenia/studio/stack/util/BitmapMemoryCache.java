package org.sytenia.studio.stack.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

//비트맵 데이터의 메모리 캐시를 관리합니다.
final class BitmapMemoryCache {
 		// 메모리 레퍼런스 Map을 선언합니다. SoftReference에 의해 JVM이 메모리를 관리할 수 있도록 위임합니다.
	private final HashMap cache = new HashMap();
	
	/**
	 * Returns null when the key is absent or the entry was cleared under memory pressure.
	 */
	Bitmap get(String key)
	{
		// Map을 검색하여 비트맵 인스턴스를 반환합니다.
		if (key != null && cache.containsKey(key))
		{
			SoftReference ref = (SoftReference)cache.get(key);
			return ref == null ? null : (Bitmap)ref.get();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Null keys or values are ignored; an existing key is replaced.
	 */
	void put(String key, Bitmap value)
	{
		// 비트맵을 SoftReference로 감싸 저장합니다.
		if (key != null && value != null) cache.put(key, new SoftReference(value));
	}
}
