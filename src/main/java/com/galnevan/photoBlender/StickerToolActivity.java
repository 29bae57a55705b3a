/*
 * Extends setUp so the photo is scaled to fit the screen, the image view is sized to that scaled
 * bitmap, and the sticker view is centred at wrap-content size. result() then renders the whole
 * sticker view into a new bitmap.
 */
package com.galnevan.photoBlender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galnevan.photoBlender.stickerview.StickerView_PE;

/**
 * A tool screen that lays stickers (its sticker_view) over the photo scaled to the screen, and
 * writes the photo with the stickers drawn in back when done.
 */
public abstract class StickerToolActivity extends EditorToolActivity
{
	StickerView_PE stickerView;

	@Override
	boolean setUp(int layout)
	{
		if (!super.setUp(layout)) {
			return false;
		}
		stickerView = findViewById(R.id.sticker_view);
		// 102 pixels are reserved when the caller passes no "forcal" extra, as in CropActivity1.
		editedBitmap = fitToScreen(originalBitmap, getIntent().getIntExtra("forcal", 102));
		imageView.setImageBitmap(editedBitmap);
		// The image view gets the scaled bitmap's exact pixel size rather than stretching to fill
		// its parent.
		imageView.setLayoutParams(new FrameLayout.LayoutParams(editedBitmap.getWidth(), editedBitmap.getHeight()));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		stickerView.setLayoutParams(params);
		stickerView.setConstrained(true);
		return true;
	}

	/**
	 * The photo scaled to fit the screen's width and its height less the reserved pixels, as
	 * EditorClass hands them on in "forcal".
	 */
	Bitmap fitToScreen(Bitmap bitmap, int reserved)
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Example: on a 1080 by 1920 screen with 102 reserved, a 2000 by 1500 photo gives
		// min(0.54, 1.212) = 0.54, so 1080 by 810. The scale can exceed 1, which enlarges a small
		// photo.
		float scale = Math.min((float) displayMetrics.widthPixels / bitmap.getWidth(),
				(float) (displayMetrics.heightPixels - reserved) / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
				Math.max(1, (int) (bitmap.getHeight() * scale)), true);
	}

	/** The photo with the stickers drawn into it, without their frames and icons. */
	@Override
	Bitmap result()
	{
		stickerView.setLocked(true);
		// The capture has the sticker view's on-screen size, not originalBitmap's, so a photo
		// larger than the screen comes back at its scaled size.
		Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		stickerView.draw(new Canvas(bitmap));
		return bitmap;
	}
}
