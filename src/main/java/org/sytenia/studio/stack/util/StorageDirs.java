/*
 * Resolves the folders the app keeps files in, falling back from a shared external location to
 * app-specific storage. Public getters pick a base directory, then a named subfolder:
 * getOrCreateSubdir makes missing folders, while getExistingSubdir only returns ones that already
 * exist. Folders created here are given an empty .nomedia file, which the Android media scanner
 * treats as a sign to skip them. Thrown exceptions are swallowed and end in a null return, so
 * callers must handle null.
 */
package org.sytenia.studio.stack.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

// 파일을 저장할 디렉터리를 정의하고 필요한 연산을 수행합니다.
public final class StorageDirs
{
	// 캐시 디렉터리를 반환합니다. 없으면 생성합니다.
	public static File getCacheDirectory(Context context)
	{
		File dir = null;
		try
		{
			// External cache is used only while external storage is mounted; otherwise, or when it
			// returns null, the internal cache directory is used.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				dir = context.getExternalCacheDir();
			}
			if (dir == null) dir = context.getCacheDir();
			if (dir != null && !dir.exists())
			{
				dir.mkdirs();
				try
				{
					new File(dir, ".nomedia").createNewFile();
				}
				catch (IOException ee) { }
			}
		}
		catch (Exception e) { dir = null; }
		return dir;
	}
	private static File getExistingSubdir(File parent, String name)
	{
		File dir = null;
		try
		{
			if (parent != null)
			{
				File result = new File(parent, name);
				if (result.exists()) dir = result;
			}
		}
		catch (Exception e) { }
		return dir;
	}
	/**
	 * Unlike getProjectsDir, this looks only under the app files directory and creates nothing,
	 * returning null when either level is missing.
	 */
	public static File getAppProjectsDir(Context context)
	{
		return getExistingSubdir(getAppFilesDir(context), "projects");
	}
	private static File getOrCreateSubdir(File parent, String name)
	{
		File dir = null;
		try
		{
			if (parent != null)
			{
				dir = new File(parent, name);
				if (!dir.exists())
				{
					dir.mkdirs();
					try
					{
						new File(dir, ".nomedia").createNewFile();
					}
					catch (IOException ee) { }
				}
			}
		}
		catch (Exception e) { dir = null; }
		return dir;
	}
	
	public static File getProjectsDir(Context context)
	{
		return getOrCreateSubdir(getStackOrAppDir(context), "projects");
	}
	public static File getSoundsDir(Context context)
	{
		return getOrCreateSubdir(getStackOrAppDir(context), "sounds");
	}
	public static File getCapturesDir(Context context)
	{
		return getOrCreateSubdir(getStackOrPicturesDir(context), "captures");
	}
	public static File getGraphsDir(Context context)
	{
		return getOrCreateSubdir(getStackOrPicturesDir(context), "graphs");
	}

	// 앱 전용 파일 디렉터리가 이미 있으면 반환합니다.
	private static File getAppFilesDir(Context context)
	{
		File dir = null;
		try
		{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				dir = context.getExternalFilesDir(null);
			}
			if (dir == null) dir = context.getFilesDir();
			// A missing files directory gives null here; getAppFilesDirOrCreate resolves the same
			// path but creates it.
			if (dir != null && !dir.exists()) dir = null;
		}
		catch (Exception e) { dir = null; }
		return dir;
	}
	private static File getAppFilesDirOrCreate(Context context)
	{
		File dir = null;
		try
		{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				dir = context.getExternalFilesDir(null);
			}
			if (dir == null) dir = context.getFilesDir();
			if (dir != null && !dir.exists())
			{
				dir.mkdirs();
				try
				{
					new File(dir, ".nomedia").createNewFile();
				}
				catch (IOException ee) { }
			}
		}
		catch (Exception e) { dir = null; }
		return dir;
	}

	// 스택 전용 외부 저장소 디렉터리를 반환합니다.
	private static File getStackDir(Context context)
	{
		File dir = null;
		try
		{
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				dir = new File(Environment.getExternalStorageDirectory(), "Stack");
			if (dir != null)
			{
				// The Stack folder is returned only if it exists or mkdirs succeeds, so a failed
				// creation ends in null and lets the callers take their fallback.
				if (dir.exists()) return dir;
				if (dir.mkdirs())
				{
					try
					{
						new File(dir, ".nomedia").createNewFile();
					}
					catch (IOException e) { }
					return dir;
				}
			}
		}
		catch (Exception e) { }
		return null;
	}
	private static File getStackOrAppDir(Context context)
	{
		File dir = getStackDir(context);
		if (dir == null) dir = getAppFilesDirOrCreate(context);
		return dir;
	}
	private static File getPicturesStackDir(Context context)
	{
		File dir;
		try
		{
			// This path does not consult the storage state, and it is returned whether or not
			// mkdirs creates it.
			dir = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), "Stack");
			if (!dir.exists())
			{
				dir.mkdirs();
				try
				{
					new File(dir, ".nomedia").createNewFile();
				}
				catch (IOException ee) { }
			}
		}
		catch (Exception e) { dir = null; }
		return dir;
	}
	/**
	 * Captures and graphs go to the external Stack folder when it can be used, otherwise to a
	 * Stack folder under the public Pictures directory.
	 */
	private static File getStackOrPicturesDir(Context context)
	{
		File dir = getStackDir(context);
		if (dir == null) dir = getPicturesStackDir(context);
		return dir;
	}
}
