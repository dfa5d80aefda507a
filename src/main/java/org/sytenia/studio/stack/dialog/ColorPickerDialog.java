/*
 * Shows a grid of 370 colours, ten greys followed by 360 HSV tints, and reports the tapped colour
 * as the dialog's action code. The whole table is built in the constructor. onCreate sets the
 * optional title and binds a ColorAdapter over the same array, so a grid position indexes the
 * table directly. Instances come only from newInstance.
 */
package org.sytenia.studio.stack.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import school.hamster.android.stack.R;

public final class ColorPickerDialog extends CloseableDialog implements AdapterView.OnItemClickListener
{
	/**
	 * Thirty-six hues from 0 to 350 in steps of 10, each with saturation falling from 1 to .1 at
	 * full value, giving 360 entries. Hue h at saturation step s sits at index h / 10 * 10 + s,
	 * e.g. {120, .5f, 1} at 125.
	 */
	private final float[][] hsvColors =     {{0, 1, 1}, {0, .9f, 1}, {0, .8f, 1}, {0, .7f, 1}, {0, .6f, 1}, {0, .5f, 1}, {0, .4f, 1}, {0, .3f, 1}, {0, .2f, 1}, {0, .1f, 1},
					    {10, 1, 1}, {10, .9f, 1}, {10, .8f, 1}, {10, .7f, 1}, {10, .6f, 1}, {10, .5f, 1}, {10, .4f, 1}, {10, .3f, 1}, {10, .2f, 1}, {10, .1f, 1},
					    {20, 1, 1}, {20, .9f, 1}, {20, .8f, 1}, {20, .7f, 1}, {20, .6f, 1}, {20, .5f, 1}, {20, .4f, 1}, {20, .3f, 1}, {20, .2f, 1}, {20, .1f, 1},
					    {30, 1, 1}, {30, .9f, 1}, {30, .8f, 1}, {30, .7f, 1}, {30, .6f, 1}, {30, .5f, 1}, {30, .4f, 1}, {30, .3f, 1}, {30, .2f, 1}, {30, .1f, 1},
					    {40, 1, 1}, {40, .9f, 1}, {40, .8f, 1}, {40, .7f, 1}, {40, .6f, 1}, {40, .5f, 1}, {40, .4f, 1}, {40, .3f, 1}, {40, .2f, 1}, {40, .1f, 1},
					    {50, 1, 1}, {50, .9f, 1}, {50, .8f, 1}, {50, .7f, 1}, {50, .6f, 1}, {50, .5f, 1}, {50, .4f, 1}, {50, .3f, 1}, {50, .2f, 1}, {50, .1f, 1},
					    {60, 1, 1}, {60, .9f, 1}, {60, .8f, 1}, {60, .7f, 1}, {60, .6f, 1}, {60, .5f, 1}, {60, .4f, 1}, {60, .3f, 1}, {60, .2f, 1}, {60, .1f, 1},
					    {70, 1, 1}, {70, .9f, 1}, {70, .8f, 1}, {70, .7f, 1}, {70, .6f, 1}, {70, .5f, 1}, {70, .4f, 1}, {70, .3f, 1}, {70, .2f, 1}, {70, .1f, 1},
					    {80, 1, 1}, {80, .9f, 1}, {80, .8f, 1}, {80, .7f, 1}, {80, .6f, 1}, {80, .5f, 1}, {80, .4f, 1}, {80, .3f, 1}, {80, .2f, 1}, {80, .1f, 1},
					    {90, 1, 1}, {90, .9f, 1}, {90, .8f, 1}, {90, .7f, 1}, {90, .6f, 1}, {90, .5f, 1}, {90, .4f, 1}, {90, .3f, 1}, {90, .2f, 1}, {90, .1f, 1},
					    {100, 1, 1}, {100, .9f, 1}, {100, .8f, 1}, {100, .7f, 1}, {100, .6f, 1}, {100, .5f, 1}, {100, .4f, 1}, {100, .3f, 1}, {100, .2f, 1}, {100, .1f, 1},
					    {110, 1, 1}, {110, .9f, 1}, {110, .8f, 1}, {110, .7f, 1}, {110, .6f, 1}, {110, .5f, 1}, {110, .4f, 1}, {110, .3f, 1}, {110, .2f, 1}, {110, .1f, 1},
					    {120, 1, 1}, {120, .9f, 1}, {120, .8f, 1}, {120, .7f, 1}, {120, .6f, 1}, {120, .5f, 1}, {120, .4f, 1}, {120, .3f, 1}, {120, .2f, 1}, {120, .1f, 1},
					    {130, 1, 1}, {130, .9f, 1}, {130, .8f, 1}, {130, .7f, 1}, {130, .6f, 1}, {130, .5f, 1}, {130, .4f, 1}, {130, .3f, 1}, {130, .2f, 1}, {130, .1f, 1},
					    {140, 1, 1}, {140, .9f, 1}, {140, .8f, 1}, {140, .7f, 1}, {140, .6f, 1}, {140, .5f, 1}, {140, .4f, 1}, {140, .3f, 1}, {140, .2f, 1}, {140, .1f, 1},
					    {150, 1, 1}, {150, .9f, 1}, {150, .8f, 1}, {150, .7f, 1}, {150, .6f, 1}, {150, .5f, 1}, {150, .4f, 1}, {150, .3f, 1}, {150, .2f, 1}, {150, .1f, 1},
					    {160, 1, 1}, {160, .9f, 1}, {160, .8f, 1}, {160, .7f, 1}, {160, .6f, 1}, {160, .5f, 1}, {160, .4f, 1}, {160, .3f, 1}, {160, .2f, 1}, {160, .1f, 1},
					    {170, 1, 1}, {170, .9f, 1}, {170, .8f, 1}, {170, .7f, 1}, {170, .6f, 1}, {170, .5f, 1}, {170, .4f, 1}, {170, .3f, 1}, {170, .2f, 1}, {170, .1f, 1},
					    {180, 1, 1}, {180, .9f, 1}, {180, .8f, 1}, {180, .7f, 1}, {180, .6f, 1}, {180, .5f, 1}, {180, .4f, 1}, {180, .3f, 1}, {180, .2f, 1}, {180, .1f, 1},
					    {190, 1, 1}, {190, .9f, 1}, {190, .8f, 1}, {190, .7f, 1}, {190, .6f, 1}, {190, .5f, 1}, {190, .4f, 1}, {190, .3f, 1}, {190, .2f, 1}, {190, .1f, 1},
					    {200, 1, 1}, {200, .9f, 1}, {200, .8f, 1}, {200, .7f, 1}, {200, .6f, 1}, {200, .5f, 1}, {200, .4f, 1}, {200, .3f, 1}, {200, .2f, 1}, {200, .1f, 1},
					    {210, 1, 1}, {210, .9f, 1}, {210, .8f, 1}, {210, .7f, 1}, {210, .6f, 1}, {210, .5f, 1}, {210, .4f, 1}, {210, .3f, 1}, {210, .2f, 1}, {210, .1f, 1},
					    {220, 1, 1}, {220, .9f, 1}, {220, .8f, 1}, {220, .7f, 1}, {220, .6f, 1}, {220, .5f, 1}, {220, .4f, 1}, {220, .3f, 1}, {220, .2f, 1}, {220, .1f, 1},
					    {230, 1, 1}, {230, .9f, 1}, {230, .8f, 1}, {230, .7f, 1}, {230, .6f, 1}, {230, .5f, 1}, {230, .4f, 1}, {230, .3f, 1}, {230, .2f, 1}, {230, .1f, 1},
					    {240, 1, 1}, {240, .9f, 1}, {240, .8f, 1}, {240, .7f, 1}, {240, .6f, 1}, {240, .5f, 1}, {240, .4f, 1}, {240, .3f, 1}, {240, .2f, 1}, {240, .1f, 1},
					    {250, 1, 1}, {250, .9f, 1}, {250, .8f, 1}, {250, .7f, 1}, {250, .6f, 1}, {250, .5f, 1}, {250, .4f, 1}, {250, .3f, 1}, {250, .2f, 1}, {250, .1f, 1},
					    {260, 1, 1}, {260, .9f, 1}, {260, .8f, 1}, {260, .7f, 1}, {260, .6f, 1}, {260, .5f, 1}, {260, .4f, 1}, {260, .3f, 1}, {260, .2f, 1}, {260, .1f, 1},
					    {270, 1, 1}, {270, .9f, 1}, {270, .8f, 1}, {270, .7f, 1}, {270, .6f, 1}, {270, .5f, 1}, {270, .4f, 1}, {270, .3f, 1}, {270, .2f, 1}, {270, .1f, 1},
					    {280, 1, 1}, {280, .9f, 1}, {280, .8f, 1}, {280, .7f, 1}, {280, .6f, 1}, {280, .5f, 1}, {280, .4f, 1}, {280, .3f, 1}, {280, .2f, 1}, {280, .1f, 1},
					    {290, 1, 1}, {290, .9f, 1}, {290, .8f, 1}, {290, .7f, 1}, {290, .6f, 1}, {290, .5f, 1}, {290, .4f, 1}, {290, .3f, 1}, {290, .2f, 1}, {290, .1f, 1},
					    {300, 1, 1}, {300, .9f, 1}, {300, .8f, 1}, {300, .7f, 1}, {300, .6f, 1}, {300, .5f, 1}, {300, .4f, 1}, {300, .3f, 1}, {300, .2f, 1}, {300, .1f, 1},
					    {310, 1, 1}, {310, .9f, 1}, {310, .8f, 1}, {310, .7f, 1}, {310, .6f, 1}, {310, .5f, 1}, {310, .4f, 1}, {310, .3f, 1}, {310, .2f, 1}, {310, .1f, 1},
					    {320, 1, 1}, {320, .9f, 1}, {320, .8f, 1}, {320, .7f, 1}, {320, .6f, 1}, {320, .5f, 1}, {320, .4f, 1}, {320, .3f, 1}, {320, .2f, 1}, {320, .1f, 1},
					    {330, 1, 1}, {330, .9f, 1}, {330, .8f, 1}, {330, .7f, 1}, {330, .6f, 1}, {330, .5f, 1}, {330, .4f, 1}, {330, .3f, 1}, {330, .2f, 1}, {330, .1f, 1},
					    {340, 1, 1}, {340, .9f, 1}, {340, .8f, 1}, {340, .7f, 1}, {340, .6f, 1}, {340, .5f, 1}, {340, .4f, 1}, {340, .3f, 1}, {340, .2f, 1}, {340, .1f, 1},
					    {350, 1, 1}, {350, .9f, 1}, {350, .8f, 1}, {350, .7f, 1}, {350, .6f, 1}, {350, .5f, 1}, {350, .4f, 1}, {350, .3f, 1}, {350, .2f, 1}, {350, .1f, 1},};

	/**
	 * Ten greys followed by the converted HSV table, 370 opaque colours in all; grid positions map
	 * straight onto this array.
	 */
	private final int[] colors;
	/**
	 * A string resource id, not text.
	 */
	private final int title;
	private ColorAdapter adapter;

	/**
	 * Private so that construction goes through newInstance; the colour table is filled here,
	 * before any view exists.
	 */
	private ColorPickerDialog(final Context context, final int dialogId, final int title)
	{
		super(context, dialogId, false);

		this.title = title;

		// ten grey shades first, followed by the HSV palette
		colors = new int[hsvColors.length + 10];
		// Greys step by 10 from 165: 165, 175, up to 255 at i = 9, so the last is white and no
		// channel passes 255.
		int gray = 165;
		for(int i = 0; i < 10; i++)
		{
			colors[i] = Color.rgb(gray, gray, gray);
			gray += 10;
		}
		for(int i = 0, count = hsvColors.length; i < count; i++)
		{
			// Offset by 10 past the greys, e.g. {0, 1, 1} becomes opaque red 0xFFFF0000 at index
			// 10, and {120, .5f, 1} lands at 135.
			colors[i + 10] = Color.HSVToColor(hsvColors[i]);
		}
	}

	public static ColorPickerDialog newInstance(final Context context, final int dialogId, final int title)
	{
		return new ColorPickerDialog(context, dialogId, title);
	}

	@Override protected View createView(final LayoutInflater inflater, final ViewGroup container)
	{
		return inflater.inflate(R.layout.color_picker_dialog, container, false);
	}

	@Override protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// An id that names no string makes setText throw Resources.NotFoundException; this is
		// ignored, so the layout's own title text stays.
		try
		{
			((TextView) findViewById(R.id.title)).setText(title);
		}
		catch(Resources.NotFoundException ignored)
		{
		}

		final GridView gridView = (GridView) findViewById(R.id.items);
		// Item clicks arrive from the grid and also from each swatch, which ColorClickListener
		// relays as item clicks.
		gridView.setOnItemClickListener(this);
		// Built on the same array that onItemClick reads, so positions agree.
		adapter = new ColorAdapter(getContext(), colors);
		gridView.setAdapter(adapter);
	}

	/**
	 * The action code is the colour with full alpha, so it is a negative int; red, for example,
	 * arrives as 0xFFFF0000, which is -65536.
	 */
	@Override public void onItemClick(final AdapterView parent, final View view, final int position, final long id)
	{
		submitAction(colors[position]);
	}
}
