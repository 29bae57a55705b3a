/*
 * Fills a grid with every sticker drawable, looked up by name at run time. Tapping one adds a new
 * DrawableSticker_PE of it to the sticker view that StickerToolActivity set up.
 */
package com.galnevan.photoBlender;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.galnevan.photoBlender.stickerview.DrawableSticker_PE;

/**
 * Puts the app's stickers on EditorClass.sourceBitmap (tap one in the grid to add it, then drag,
 * turn or scale it) and writes the photo with the stickers drawn in back when done.
 */
public class StickersActivity extends StickerToolActivity
{
	/** The sticker art is numbered sticker0 to sticker391. */
	static final int STICKER_COUNT = 392;

	GridView stickerGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!setUp(R.layout.activity_stickers)) {
			return;
		}
		stickerGrid = findViewById(R.id.sticker_grid);

		stickerGrid.setAdapter(new StickerAdapter());
		stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				stickerView.addSticker(new DrawableSticker_PE(getResources().getDrawable(stickerId(position))));
			}
		});
	}

	int stickerId(int position)
	{
		// The id is looked up by the name "sticker" plus the position, and a name that does not
		// exist gives 0. STICKER_COUNT must therefore match the drawables that actually exist.
		return getResources().getIdentifier("sticker" + position, "drawable", getPackageName());
	}

	class StickerAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return STICKER_COUNT;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled cell can be cast to ImageView because this adapter only ever makes
			// ImageViews, and its size is set again on every call.
			ImageView thumb = convertView == null ? new ImageView(StickersActivity.this) : (ImageView) convertView;
			// Example: 56 dp at density 3.0 gives 168-pixel cells.
			int size = (int) (56 * getResources().getDisplayMetrics().density);
			thumb.setLayoutParams(new GridView.LayoutParams(size, size));
			thumb.setImageResource(stickerId(position));
			return thumb;
		}
	}
}
