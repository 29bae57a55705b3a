/*
 * Draws the photo centred on a larger canvas filled with the chosen colour, so the colour shows as
 * an even border on all four sides. Every swatch tap or slider move rebuilds editedBitmap from
 * originalBitmap, and the inherited done button hands the last one back.
 */
package com.galnevan.photoBlender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Puts a border of a chosen colour and width around EditorClass.sourceBitmap, and writes the
 * result back when done. The border grows the image on every side.
 */
public class EdgeActivity extends EditorToolActivity
{
	/**
	 * Each entry becomes one 40 dp swatch in border_colors, in this order, and the first entry is
	 * the starting colour.
	 */
	static final int[] BORDER_COLORS = {Color.WHITE, Color.BLACK, Color.RED, 0xFFFF9800, Color.YELLOW,
			Color.GREEN, Color.BLUE, 0xFF9C27B0, Color.GRAY};

	SeekBar widthSeek;
	LinearLayout colorList;
	int borderColor = BORDER_COLORS[0];

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!setUp(R.layout.activity_edge)) {
			return;
		}
		widthSeek = findViewById(R.id.border_width);
		colorList = findViewById(R.id.border_colors);

		for (final int color : BORDER_COLORS) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			addChoice(colorList, swatch, 40, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					borderColor = color;
					drawBorder();
				}
			});
		}

		// The progress is set before the listener is attached, so only the explicit drawBorder()
		// call below draws the first border.
		widthSeek.setProgress(10);
		drawBorder();
		widthSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				drawBorder();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
	}

	/** The slider's 0-100 gives a border of up to a quarter of the shorter side. */
	void drawBorder()
	{
		// Example: an 800 by 600 photo at progress 100 gets 600 * 100 / 400 = 150 pixels per side,
		// giving a 1100 by 900 bitmap, while progress 0 gives a copy of the same size. Multiplying
		// before dividing stops the integer result from rounding down to zero early.
		int border = Math.min(originalBitmap.getWidth(), originalBitmap.getHeight()) * widthSeek.getProgress() / 400;
		editedBitmap = Bitmap.createBitmap(originalBitmap.getWidth() + 2 * border,
				originalBitmap.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(editedBitmap);
		canvas.drawColor(borderColor);
		canvas.drawBitmap(originalBitmap, border, border, null);
		imageView.setImageBitmap(editedBitmap);
	}
}
