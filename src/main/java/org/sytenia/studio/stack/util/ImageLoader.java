package org.sytenia.studio.stack.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 비트맵 비동기 로드를 수행합니다. 실제 작업은 ImageLoadTask에서 처리합니다.
public final class ImageLoader
{
	// 로드한 비트맵의 메모리 캐시입니다.
	final BitmapMemoryCache memoryCache = new BitmapMemoryCache();

	// ImageView마다 마지막으로 요청된 URL을 기록하여, 불일치할 경우에는 이미지를 적용하지 않습니다.
	private final Map viewTags = Collections.synchronizedMap(new WeakHashMap());
	
	// 생성한 스레드에서 비트맵을 적용하기 위한 핸들러입니다.
	final Handler handler = new Handler();
	
	// 로드 작업을 스레드풀로 처리합니다.
	private final ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * The handler binds to the looper of the thread constructing this loader, so construct it on
	 * the main thread.
	 */
	public ImageLoader(Context context)
	{
	}
	
	// 비트맵을 뷰에 표시합니다. 비트맵은 비동기 처리합니다.
	public void display(File cachesDir, String url, ImageView imageView, boolean isCacheMemory)
	{
		// Null arguments are ignored silently.
		if (cachesDir == null || url == null || imageView == null) return;
		try
		{
			// 이미지뷰에 URL을 연결합니다.
			viewTags.put(imageView, url);

			// 메모리 캐시를 검사합니다.
			Bitmap bitmap = null;
			// With isCacheMemory false the file is always reloaded, though the task still caches
			// the result.
			if (isCacheMemory) bitmap = memoryCache.get(url);
			if (bitmap != null)
			{
				// 메모리에 데이터가 있을 경우, 즉시 반영합니다.
				imageView.setImageBitmap(bitmap);
			}
			else
			{
				// cachesDir is decoded as the image file itself. The url serves only as cache key
				// and view tag.
				try
				{
					// 메모리에 데이터가 없을 경우, 파일에서 비동기로 로드합니다.
					executor.submit(new ImageLoadTask(this, cachesDir, url, imageView));
				}
				catch (Exception e) { }

				// 현재 이미지를 제거합니다.
				imageView.setImageDrawable(null);
			}
		}
		catch (Exception e) { }
	}
	
	// 뷰에 연결된 URL이 없거나 주어진 URL과 다른지 검사합니다.
	boolean isViewStale(ImageView imageView, String url)
	{
		// Read from pool threads and the main thread. A missing tag means the view was never bound
		// or has been collected.
		String tag = (String)viewTags.get(imageView);
		return tag == null || !tag.equals(url);
	}
}
