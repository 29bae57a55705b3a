/*
 * Reads only the image's bounds first to pick a power-of-two sample size, decodes at that reduced
 * size, scales the rest of the way exactly, and writes the result as a PNG.
 */
package com.galnevan.photoBlender;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a PNG copy of an image whose longer side is at most maxLength; a smaller image keeps its
 * size.
 */
public class ImageResizer
{
	public static void resizeAndSave(String srcPath, String destPath, int maxLength) throws IOException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		// decode at the largest power-of-two reduction that still leaves the longer side at least
		// maxLength, then scale the rest of the way
		int longer = Math.max(options.outWidth, options.outHeight);
		int sampleSize = 1;
		// Example: a 4000-pixel side with maxLength 1024 tests 2000 (passes) and then 1000
		// (fails), so sampleSize is 2. The decode then comes out at about 2000 pixels and is
		// scaled down to 1024.
		while (longer / (sampleSize * 2) >= maxLength) {
			sampleSize *= 2;
		}
		// These are fresh options, so inJustDecodeBounds is off and this decode returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			throw new IOException("Can't decode " + srcPath);
		}

		longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer > maxLength) {
			float scale = (float) maxLength / longer;
			// max(1, ...) keeps a very thin image from being scaled to a width or height of zero.
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}

		FileOutputStream out = new FileOutputStream(destPath);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// The stream is closed even when compress throws.
			out.close();
		}
	}
}
