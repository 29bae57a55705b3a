/*
 * loadBitmap_PE looks up a decoded bitmap by resource id. On a miss it decodes the resource and
 * caches the result, so a recycled cell showing the same resource skips decoding. The cache
 * belongs to each activity instance, and LruCache drops the least recently used bitmaps when the
 * total passes the limit.
 */
package com.galnevan.photoBlender.multipip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity that shows drawable resources through a memory cache, so a grid decodes each image
 * once while its cells are recycled.
 */
public class CacheActivity_PE extends AppCompatActivity {

    // Up to an eighth of the heap, counted in kilobytes.
    private final LruCache<Integer, Bitmap> memoryCachePE =
            new LruCache<Integer, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                // Sizes are in kilobytes to match the limit. Example: a 1080x1920 ARGB_8888 bitmap
                // is 8,294,400 bytes, or 8100 KB. A 256 MB heap gives a 32768 KB limit, room for
                // about four such bitmaps.
                @Override
                protected int sizeOf(Integer key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    public void loadBitmap_PE(int resId, ImageView imageView) {
        Bitmap bitmap = memoryCachePE.get(resId);
        if (bitmap == null) {
            // The decode runs on the calling thread, and the whole resource is decoded at full
            // size.
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
            // A resource that fails to decode is not cached. setImageBitmap then receives null and
            // the view is cleared.
            if (bitmap != null) memoryCachePE.put(resId, bitmap);
        }
        imageView.setImageBitmap(bitmap);
    }
}
