/*
 * Captures the window's decor view at one eighth of its size and blurs it, returning the blurred
 * bitmap, or null when the view has no size yet. Where AppVersion reports blur script support,
 * RenderScript's intrinsic blur does the work; otherwise a two-pass stack blur runs in Java over
 * the pixel array. Both paths overwrite and return the capture bitmap itself.
 */
package org.sytenia.studio.stack.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.Window;

public final class ScreenBlur
{
	// 화면 출력을 1/8로 축소하여 블러 처리합니다.
	@SuppressLint("NewApi")
	public static Bitmap captureBlurred(Activity activity)
	{
		
		// 화면 출력용 뷰를 가져옵니다.
		Window window = activity.getWindow();
		View view = window.getDecorView();
		final float scale = 0.125f; // 1/8

		// 축소된 화면 출력용 비트맵을 생성합니다.
		Bitmap bitmap = null, blurred = null;
		// Sizes round to nearest: a 1080 by 1920 view gives 135 by 240, and a zero width or height
		// skips all work and leaves the result null.
		int width = (int)(view.getWidth() * scale + 0.5f), height = (int)(view.getHeight() * scale + 0.5f);
		if (width > 0 && height > 0)
		{
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			// 캔버스를 생성하여 화면 출력을 복사합니다.
			Canvas canvas = new Canvas(bitmap);
			canvas.scale(scale, scale);
			view.draw(canvas);
			canvas.setBitmap(null);

			// 블러 처리합니다.
			if (AppVersion.supportsBlurScript())
			{
				RenderScript rs = RenderScript.create(activity);
				Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
						Allocation.USAGE_SCRIPT);
				Allocation output = Allocation.createTyped(rs, input.getType());
				ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
				script.setRadius(25);
				script.setInput(input);
				script.forEach(output);
				output.copyTo(bitmap);
				blurred = bitmap;
				rs.destroy();
				input.destroy();
				output.destroy();
				script.destroy();
			}
			else
			{
				int radius = 10;
				int[] pix = new int[width * height];
				blurred = bitmap; // 버퍼 재사용
				blurred.getPixels(pix, 0, width, 0, 0, width, height);

				int w = width - 1, h = height - 1;
				int wm = width * height;
				int[] r = new int[wm], g = new int[wm], b = new int[wm];
				int i, p;
				int[] vmin = new int[Math.max(width, height)];
				// Neighbours are weighted radius+1-|offset|, 11 at the centre down to 1 at the
				// edges for radius 10, summing to 121; dv divides a weighted channel sum (at most
				// 255*121, inside the table) by 121 to get its average.
				int[] dv = new int[256 * 121];
				for (i = 0; i < dv.length; i++) dv[i] = i / 121;
				// The stack is a ring of 2*radius+1 RGB entries for the current window; outsum
				// totals entries at or left of centre and insum those to the right, so each
				// one-pixel shift updates the weighted sum in constant time.
				int[][] stack = new int[2 * radius + 1][3];
				int stackindex = 0, stackpointer = radius + 1, rbs;
				int[] sir;
				int rsum, gsum, bsum, rinsum, ginsum, binsum, routsum, goutsum, boutsum;
				int x, y;
				for (y = 0; y < height; y++)
				{
					rsum = gsum = bsum = rinsum = ginsum = binsum = routsum = goutsum = boutsum = 0;
					for (i = -radius; i <= radius; i++)
					{
						// Offsets past either edge are clamped, so the row's first and last pixels
						// repeat to fill the window.
						p = pix[y * width + Math.min(w, Math.max(i, 0))];
						sir = stack[i + radius];
						sir[0] = (p & 0xff0000) >> 16;
						sir[1] = (p & 0x00ff00) >> 8;
						sir[2] = (p & 0x0000ff);
						rbs = radius + 1 - Math.abs(i);
						rsum += sir[0] * rbs;
						gsum += sir[1] * rbs;
						bsum += sir[2] * rbs;
						if (i > 0)
						{
							rinsum += sir[0];
							ginsum += sir[1];
							binsum += sir[2];
						} else
						{
							routsum += sir[0];
							goutsum += sir[1];
							boutsum += sir[2];
						}
					}
					stackpointer = radius;
					for (x = 0; x < width; x++)
					{
						r[y * width + x] = dv[rsum];
						g[y * width + x] = dv[gsum];
						b[y * width + x] = dv[bsum];
						rsum -= routsum;
						gsum -= goutsum;
						bsum -= boutsum;
						// This index is the oldest entry; its slot is refilled with the pixel
						// radius+1 ahead, clamped to the last column.
						stackindex = (stackpointer - radius + 2 * radius + 1) % (2 * radius + 1);
						sir = stack[stackindex % (2 * radius + 1)];
						routsum -= sir[0];
						goutsum -= sir[1];
						boutsum -= sir[2];
						// Clamped column offsets are the same for every row, so they are computed
						// on the first row and reused.
						if (y == 0) vmin[x] = Math.min(x + radius + 1, w);
						p = pix[y * width + vmin[x]];
						sir[0] = (p & 0xff0000) >> 16;
						sir[1] = (p & 0x00ff00) >> 8;
						sir[2] = (p & 0x0000ff);
						rinsum += sir[0];
						ginsum += sir[1];
						binsum += sir[2];
						rsum += rinsum;
						gsum += ginsum;
						bsum += binsum;
						stackpointer = (stackpointer + 1) % (2 * radius + 1);
						sir = stack[(stackpointer) % (2 * radius + 1)];
						routsum += sir[0];
						goutsum += sir[1];
						boutsum += sir[2];
						rinsum -= sir[0];
						ginsum -= sir[1];
						binsum -= sir[2];
					}
				}
				for (x = 0; x < width; x++)
				{
					rinsum = ginsum = binsum = routsum = goutsum = boutsum = rsum = gsum = bsum = 0;
					// hp starts radius rows above the top; Math.max clamps those to row 0, and hp
					// stops advancing once i reaches h, so short columns repeat their last row.
					int hp = -radius * width;
					for (i = -radius; i <= radius; i++)
					{
						sir = stack[i + radius];
						p = Math.max(0, hp) + x;
						sir[0] = r[p];
						sir[1] = g[p];
						sir[2] = b[p];
						rbs = radius + 1 - Math.abs(i);
						rsum += r[p] * rbs;
						gsum += g[p] * rbs;
						bsum += b[p] * rbs;
						if (i > 0)
						{
							rinsum += sir[0];
							ginsum += sir[1];
							binsum += sir[2];
						} else
						{
							routsum += sir[0];
							goutsum += sir[1];
							boutsum += sir[2];
						}
						if (i < h) hp += width;
					}
					p = x;
					stackpointer = radius;
					for (y = 0; y < height; y++)
					{
						// The vertical pass reads the horizontally blurred r, g and b arrays and
						// writes the final colour into pix, keeping each pixel's original alpha.
						pix[p] = (0xff000000 & pix[p]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
						rsum -= routsum;
						gsum -= goutsum;
						bsum -= boutsum;
						stackindex = (stackpointer - radius + 2 * radius + 1) % (2 * radius + 1);
						sir = stack[stackindex];
						routsum -= sir[0];
						goutsum -= sir[1];
						boutsum -= sir[2];
						// vmin now holds row offsets already multiplied by width, filled on the
						// first column and reused for the rest.
						if (x == 0) vmin[y] = Math.min(y + radius + 1, h) * width;
						sir[0] = r[p = vmin[y] + x];
						sir[1] = g[p];
						sir[2] = b[p];
						rinsum += sir[0];
						ginsum += sir[1];
						binsum += sir[2];
						rsum += rinsum;
						gsum += ginsum;
						bsum += binsum;
						stackpointer = (stackpointer + 1) % (2 * radius + 1);
						sir = stack[stackpointer];
						routsum += sir[0];
						goutsum += sir[1];
						boutsum += sir[2];
						rinsum -= sir[0];
						ginsum -= sir[1];
						binsum -= sir[2];
						p += width;
					}
				}
				blurred.setPixels(pix, 0, width, 0, 0, width, height);
			}
		}
		
		return blurred;
	}
}
