package org.sytenia.studio.stack.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// 비트맵을 파일에서 로드하여 메모리에 즉시 상주시킨 후 #ImageLoader에서 등록한 핸들러에게 전달합니다.
final class ImageLoadTask implements Runnable {
	final ImageLoader imageLoader;
	
	private final File file;
	private final String url;
	private final ImageView imageView;
	
	ImageLoadTask(ImageLoader imageLoader, File file, String url, ImageView imageView)
	{
		this.imageLoader = imageLoader;
		this.file = file;
		this.url = url;
		this.imageView = imageView;
	}
	
	// 비트맵 로드를 수행합니다.
	@Override
	public void run() {
		// 이미지뷰와 URL의 오차 여부를 검사합니다. 오차가 있으면 수행하지 않습니다.
		File file = this.file;
		String url = this.url;
		ImageView imageView = this.imageView;
		// Skips the file read entirely when the view was re-bound before the task ran.
		if (!imageLoader.isViewStale(imageView, url))
		{
			// 비트맵을 생성합니다. 여기서 IO에 따른 처리가 수행됩니다.
			Bitmap bitmap = decodeFile(file);
			// On a decode failure nothing is posted, and the view stays cleared.
			if (bitmap != null)
			{
				// 이미지를 캐시에 넣습니다.
				imageLoader.memoryCache.put(url, bitmap);
				// The bitmap is cached even when stale. This second check catches views re-bound
				// during decoding.
				if (!imageLoader.isViewStale(imageView, url))
				{
					// 비트맵 출력을 수행할 Runnable을 Handler에 등록합니다.
					imageLoader.handler.post(new ImageDisplayTask(imageLoader, url, imageView, bitmap));
				}
			}
		}
	}
	
	// 비트맵을 파일에서 디코딩합니다.
	private Bitmap decodeFile(File file)
	{
		FileInputStream input = null;
		try
		{
			// 비트맵의 파일 스트림을 엽니다.
			input = new FileInputStream(file);
			
			// 스트림에서 비트맵을 디코딩합니다.
			return BitmapFactory.decodeStream(input);
		}
		catch (Exception e)
		{
			// Any exception, including a missing file, yields null. The stream is still closed in
			// finally.
			return null;
		}
		finally
		{
			if (input != null)
			{
				try
				{
					input.close();
				}
				catch (IOException e)
				{
				}
			}
		}
	}
}
