/*
 * Offers a row of gradient thumbnails and an opacity slider. Tapping a gradient or moving the
 * slider redraws a copy of the incoming photo with the gradient stretched over it at the slider's
 * opacity.
 */
package com.galnevan.photoBlender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Lays one of the app's gradient backgrounds over EditorClass.sourceBitmap at the opacity the
 * slider sets, and writes the result back when done.
 */
public class OverlaysActivity extends EditorToolActivity
{
	/**
	 * The same drawables serve as the thumbnails and as the full overlay, so a tap's index picks
	 * both.
	 */
	static final int[] DRAWABLES = {
			R.drawable.big_gradiant1, R.drawable.big_gradiant2, R.drawable.big_gradiant3,
			R.drawable.big_gradiant4, R.drawable.big_gradiant5, R.drawable.big_gradiant6,
			R.drawable.big_gradiant7, R.drawable.big_gradiant8, R.drawable.big_gradiant9,
			R.drawable.big_gradiant10, R.drawable.big_gradiant11, R.drawable.big_gradiant12,
			R.drawable.big_gradiant13, R.drawable.big_gradiant14, R.drawable.big_gradiant15};

	LinearLayout overlayList;
	SeekBar opacitySeek;
	/**
	 * This stays -1 until a gradient is tapped. The slider listener checks it, so moving the
	 * slider first never indexes the array with -1.
	 */
	int selected = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!setUp(R.layout.activity_overlays)) {
			return;
		}
		overlayList = findViewById(R.id.overlay_list);
		opacitySeek = findViewById(R.id.opacity);

		for (int i = 0; i < DRAWABLES.length; i++) {
			final int index = i;
			ImageView thumb = new ImageView(this);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setImageResource(DRAWABLES[i]);
			addChoice(overlayList, thumb, 64, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selected = index;
					draw();
				}
			});
		}

		// The progress is set before the listener is attached, so this starting value draws
		// nothing.
		opacitySeek.setProgress(50);
		opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				if (selected >= 0) {
					draw();
				}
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

	/** The photo with the chosen drawable stretched over it. */
	void draw()
	{
		// Each redraw copies originalBitmap, so a new gradient or opacity replaces the last
		// overlay instead of piling on top of it.
		editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Drawable drawable = getResources().getDrawable(DRAWABLES[selected]).mutate();
		drawable.setBounds(0, 0, editedBitmap.getWidth(), editedBitmap.getHeight());
		// Example: progress 50 gives 50 * 255 / 100 = 127, progress 100 gives a fully opaque 255,
		// and progress 0 draws nothing over the photo.
		drawable.setAlpha(opacitySeek.getProgress() * 255 / 100);
		drawable.draw(new Canvas(editedBitmap));
		imageView.setImageBitmap(editedBitmap);
	}
}
