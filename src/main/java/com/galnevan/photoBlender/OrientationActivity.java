/*
 * Each button holds a TransformListener with a fixed rotation and mirror. A click applies it to
 * the current editedBitmap, so turns and flips build on one another until done hands back the
 * result.
 */
package com.galnevan.photoBlender;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Turns EditorClass.sourceBitmap a quarter left or right or flips it, and writes the result back
 * when done.
 */
public class OrientationActivity extends EditorToolActivity
{
	Button rotateLeftButton, rotateRightButton, flipHorizontalButton, flipVerticalButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!setUp(R.layout.activity_orientation)) {
			return;
		}
		rotateLeftButton = findViewById(R.id.rotate_left);
		rotateRightButton = findViewById(R.id.rotate_right);
		flipHorizontalButton = findViewById(R.id.flip_horizontal);
		flipVerticalButton = findViewById(R.id.flip_vertical);

		// Negative degrees turn anticlockwise; a scale of (-1, 1) mirrors left to right, and (1,
		// -1) mirrors top to bottom.
		rotateLeftButton.setOnClickListener(new TransformListener(-90, 1, 1));
		rotateRightButton.setOnClickListener(new TransformListener(90, 1, 1));
		flipHorizontalButton.setOnClickListener(new TransformListener(0, -1, 1));
		flipVerticalButton.setOnClickListener(new TransformListener(0, 1, -1));
	}

	class TransformListener implements View.OnClickListener
	{
		final float degrees, scaleX, scaleY;

		TransformListener(float degrees, float scaleX, float scaleY)
		{
			this.degrees = degrees;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}

		@Override
		public void onClick(View v)
		{
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			matrix.postScale(scaleX, scaleY);
			// This starts from editedBitmap, not originalBitmap, so four right turns bring the
			// photo back where it began. A quarter turn swaps the width and height of the new
			// bitmap.
			editedBitmap = Bitmap.createBitmap(editedBitmap, 0, 0, editedBitmap.getWidth(),
					editedBitmap.getHeight(), matrix, true);
			imageView.setImageBitmap(editedBitmap);
		}
	}
}
