/*
 * AsyncTask that writes a Bitmap to a File as PNG on a worker thread and reports true or false to
 * a SaveListener on the main thread. BitmapSaver starts it with the bitmap and the file as its two
 * params. BitmapSaver.cancel calls detach before cancelling, so an abandoned save notifies no one.
 */
package org.sytenia.studio.stack.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

//비트맵을 비동기 처리로 저장합니다.
final class SaveBitmapTask extends AsyncTask {
	private WeakReference contextRef;
	private SaveListener listener;
	
	SaveBitmapTask(Context context, SaveListener listener)
	{
		// 컨텍스트를 약참조로 보관합니다.
		setContext(context);
		
		// 통지 클래스를 설정합니다.
		this.listener = listener;
	}
	private void setContext(Context context)
	{
		// 애플리케이션 컨텍스트가 있으면 그것을 약참조합니다.
		if (context == null)
			contextRef = null;
		else
		{
			// Keeping the application context stops the task from holding an Activity; the passed
			// context is kept only when no application context is returned.
			Context applicationContext = context.getApplicationContext();
			if (applicationContext == null)
				contextRef = new WeakReference(context);
			else
				contextRef = new WeakReference(applicationContext);
		}
	}
	private Context getContext()
	{
		return contextRef == null ? null : (Context)contextRef.get();
	}

	protected Boolean saveBitmap(Object... params)
	{
		// 컨텍스트를 검사합니다.
		if (getContext() == null) return false;
		
		// Any exception, from a bad params cast or from I/O, ends in false, and the finally block
		// still closes the stream.
		FileOutputStream fos = null;
		try
		{
			// 매개변수를 검사합니다.
			Bitmap bitmap = (Bitmap)params[0];
			File file = (File)params[1];
			if (bitmap == null || file == null) return false;

			// 비트맵을 PNG로 압축한 뒤 파일에 씁니다.
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The whole PNG is encoded in memory before the target is touched, so an existing file
			// is deleted and rewritten only after compression has run.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] imageInByte = stream.toByteArray();
			if (file.exists()) file.delete();
			fos = new FileOutputStream(file);
			fos.write(imageInByte);
			fos.flush();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				}
				catch (IOException e) { }
			}
		}
	}
	
	// 리스너를 해제합니다.
	void detach()
	{
		listener = null;
	}
	// 저장 결과를 리스너에 알립니다.
	protected void notifyListener(Boolean result)
	{
		if (listener != null) listener.onComplete(result);
	}

	// 비트맵을 저장합니다.
	@Override
	protected Object doInBackground(Object... params)
	{
		return saveBitmap(params);
	}
	
	// 저장 결과를 알립니다.
	@Override
	protected void onPostExecute(Object result)
	{
		notifyListener((Boolean)result);
	}
}
