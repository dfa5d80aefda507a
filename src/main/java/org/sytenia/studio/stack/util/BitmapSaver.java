package org.sytenia.studio.stack.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

// 비트맵 저장을 비동기 처리합니다.
public final class BitmapSaver
{
	private SaveBitmapTask task;
	
	public BitmapSaver()
	{
	}
	
	// 비트맵 저장 작업을 중지합니다.
	public void cancel()
	{
		// Detaching first ensures a cancelled task never calls back the old listener.
		if (task != null)
		{
			task.detach();
			task.cancel(true);
			task = null;
		}
	}
	
	public void save(Context context, Bitmap bitmap, File file, SaveListener listener)
	{
		// Null arguments are ignored, and any earlier save keeps running.
		if (context == null || bitmap == null || file == null || listener == null) return;
		
		// 이전 수행 작업을 중지합니다.
		cancel();
		
		// 작업을 수행합니다.
		try
		{
			// Only one save runs at a time. Starting one cancels the previous one.
			task = new SaveBitmapTask(context, listener);
			task.execute(bitmap, file);
		}
		catch (Exception e) { }
	}
}
