/*
 * Shows a row of frame thumbnails. Tapping one stores its index and redraws a copy of the incoming
 * photo, masked by the matching full-size drawable and laid over white. Nothing is drawn until a
 * thumbnail is tapped, so pressing done before that hands the photo back unchanged.
 */
package com.galnevan.photoBlender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Frames EditorClass.sourceBitmap with one of the app's frame shapes, and writes the result back
 * when done.
 */
public class FramingActivity extends EditorToolActivity
{
	/**
	 * Index i here is the full-size shape for THUMBNAILS[i]. A tap's index reads both arrays, so
	 * they must stay the same length and in the same order.
	 */
	static final int[] DRAWABLES = {
			R.drawable.frame_bg1, R.drawable.frame_bg2, R.drawable.frame_bg3, R.drawable.frame_bg4,
			R.drawable.frame_bg5, R.drawable.frame_bg6, R.drawable.frame_bg7, R.drawable.frame_bg8,
			R.drawable.frame_bg9, R.drawable.frame_bg10, R.drawable.frame_bg11,
			R.drawable.frame_bg12, R.drawable.frame_bg13, R.drawable.frame_bg14};
	static final int[] THUMBNAILS = {
			R.drawable.frame_bg_bb1, R.drawable.frame_bg_bb2, R.drawable.frame_bg_bb3,
			R.drawable.frame_bg_bb4, R.drawable.frame_bg_bb5, R.drawable.frame_bg_bb6,
			R.drawable.frame_bg_bb7, R.drawable.frame_bg_bb8, R.drawable.frame_bg_bb9,
			R.drawable.frame_bg_bb10, R.drawable.frame_bg_bb11, R.drawable.frame_bg_bb12,
			R.drawable.frame_bg_bb13, R.drawable.frame_bg_bb14};

	LinearLayout frameList;
	/**
	 * -1 means no frame has been chosen yet; draw() runs only from a tap, which sets this first.
	 */
	int selected = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!setUp(R.layout.activity_framing)) {
			return;
		}
		frameList = findViewById(R.id.frame_list);

		for (int i = 0; i < THUMBNAILS.length; i++) {
			final int index = i;
			ImageView thumb = new ImageView(this);
			thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
			thumb.setImageResource(THUMBNAILS[i]);
			addChoice(frameList, thumb, 64, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					selected = index;
					draw();
				}
			});
		}
	}

	/**
	 * The chosen drawable stretched over the photo as a mask, as the blend editor uses it: the
	 * photo is kept where the shape is opaque, and the rest is a white frame.
	 */
	void draw()
	{
		// Each redraw starts from a mutable copy of originalBitmap, so a new frame replaces the
		// old one instead of masking an image that is already masked.
		editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// mutate() gives this drawable its own state, so setting its paint's transfer mode does
		// not reach other users of the same resource.
		Drawable drawable = getResources().getDrawable(DRAWABLES[selected]).mutate();
		drawable.setBounds(0, 0, editedBitmap.getWidth(), editedBitmap.getHeight());
		((BitmapDrawable) drawable).getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// DST_IN keeps each photo pixel only as far as the drawable is opaque there. The cast
		// above needs the resource to be a bitmap drawable.
		Canvas canvas = new Canvas(editedBitmap);
		drawable.draw(canvas);
		// DST_OVER paints white only behind what is left, so the cleared parts turn white and the
		// kept photo stays on top.
		canvas.drawColor(Color.WHITE, PorterDuff.Mode.DST_OVER);
		imageView.setImageBitmap(editedBitmap);
	}
}
