package org.sytenia.studio.stack.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

// ImageLoadTask가 핸들러에 등록하는 Runnable입니다.
// 뷰에 비트맵을 적용합니다. 단, 수행은 Handler에 의해 제어됩니다.
final class ImageDisplayTask implements Runnable {
	final ImageLoader imageLoader;
	
	private final Bitmap bitmap;
	private final String url;
	private final ImageView view;

	/**
	 * Runs on the handler's thread. It rechecks the tag because the view may have been bound to
	 * another URL after loading.
	 */
	ImageDisplayTask(ImageLoader imageLoader, String url, ImageView imageView, Bitmap bitmap)
	{
		this.imageLoader = imageLoader;
		this.url = url;
		this.view = imageView;
		this.bitmap = bitmap;
	}
	
	// 출력을 수행합니다.
	@Override
	public void run()
	{
		// 이미지뷰와 URL의 오차 여부를 검사합니다.
		if (!imageLoader.isViewStale(view, url))
		{
			// 비트맵을 출력합니다.
			if (bitmap != null) view.setImageBitmap(bitmap);
		}
	}
}
