/*
 * Builds a row of colour swatches from DataBinder_PE and an add button. Each add creates a
 * textstickerPe from the trimmed input in the current colour and places it on the sticker view. A
 * swatch tap changes the stored colour and repaints only the newest sticker.
 */
package com.galnevan.photoBlender;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galnevan.photoBlender.stickerview.textstickerPe;
import com.galnevan.photoBlender.util.DataBinder_PE;

/**
 * Puts text on EditorClass.sourceBitmap (type it, add it, then drag, turn or scale it; a colour
 * applies to the text last added and to the next) and writes the photo with the text drawn in
 * back when done.
 */
public class TextsActivity extends StickerToolActivity
{
	EditText textInput;
	Button addButton;
	LinearLayout colorList;
	/**
	 * This is only the most recently added text sticker; earlier ones are not recoloured by a
	 * swatch tap.
	 */
	textstickerPe lastSticker;
	/**
	 * This is the colour each new sticker gets, and a swatch tap before any add sets it for the
	 * first one.
	 */
	int textColor = Color.WHITE;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!setUp(R.layout.activity_texts)) {
			return;
		}
		textInput = findViewById(R.id.text_input);
		addButton = findViewById(R.id.add_text);
		colorList = findViewById(R.id.text_colors);

		for (final int color : DataBinder_PE.fetchTextStickerColorPE()) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			addChoice(colorList, swatch, 40, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					textColor = color;
					if (lastSticker != null) {
						lastSticker.setTextColor(color);
						// The sticker view is invalidated so the new colour shows without waiting
						// for a touch.
						stickerView.invalidate();
					}
				}
			});
		}
		addButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String text = textInput.getText().toString().trim();
				// Blank or whitespace-only input adds nothing and leaves the typed text in the
				// field.
				if (text.length() == 0) {
					return;
				}
				lastSticker = new textstickerPe(getApplicationContext());
				lastSticker.setText(text);
				lastSticker.setTextColor(textColor);
				lastSticker.resizeText();
				stickerView.addSticker(lastSticker);
				// The field is cleared only after the sticker has been added.
				textInput.setText("");
			}
		});
	}
}
