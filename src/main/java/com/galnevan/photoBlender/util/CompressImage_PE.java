package com.galnevan.photoBlender.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bounded copies of a photo: a small one for the mirror panes and a larger one for the filter
 * view; both keep the photo's ratio.
 */
public class CompressImage_PE {

    private static final int COMPRESSED_SIZE = 816;
    private static final int ORIGINAL_SIZE = 1280;

    /** Decodes the file, subsampled, with its longer side at most COMPRESSED_SIZE. */
    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= COMPRESSED_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return scaleDown(BitmapFactory.decodeFile(path, options), COMPRESSED_SIZE);
    }

    /** The bitmap itself, or a copy scaled down to a longer side of ORIGINAL_SIZE. */
    public static Bitmap originalBitmap(Bitmap bitmap) {
        return scaleDown(bitmap, ORIGINAL_SIZE);
    }

    private static Bitmap scaleDown(Bitmap bitmap, int max) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= max) {
            return bitmap;
        }
        float ratio = (float) max / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }
}
