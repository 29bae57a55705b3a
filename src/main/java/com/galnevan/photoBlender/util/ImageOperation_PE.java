/*
 * Static bitmap helpers for the editors. fastblur shrinks the bitmap and runs three horizontal and
 * vertical passes of boxBlur over an int pixel array, then scales the result back; cropCenter cuts
 * a centred square; takeScreenshot writes a PNG into the folder albumFolder names and returns its
 * path.
 */
package com.galnevan.photoBlender.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import com.galnevan.photoBlender.ui.Glob_PE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap operations of the editors: blur, centre crop and saving into the album folder.
 */
public class ImageOperation_PE {

    /**
     * Blurs a copy of the bitmap with the given radius and returns it at the bitmap's size. The
     * blur works on the bitmap scaled by scale (1 keeps it whole; smaller is faster and softer).
     * Three box passes each way approximate a Gaussian.
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        int width = sentBitmap.getWidth();
        int height = sentBitmap.getHeight();
        // The scaled copy is at least 1x1 and made mutable ARGB_8888 so getPixels and setPixels
        // work; e.g. 1000x600 at scale 0.25 gives 250x150, where a radius of 4 spans as much as 16
        // original pixels.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius >= 1) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pix = new int[w * h];
            // pix and tmp take turns: the horizontal pass reads pix into tmp, and the vertical
            // pass reads tmp back into pix.
            int[] tmp = new int[w * h];
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pix, tmp, w, h, radius, 1, w);
                // Swapping len and count, with step w and lineStep 1, makes the same routine walk
                // columns instead of rows.
                boxBlur(tmp, pix, h, w, radius, w, 1);
            }
            bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        }
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    /**
     * One box pass along lines of length len (step apart in the array), count lines (lineStep
     * apart); edge pixels repeat past the border.
     */
    private static void boxBlur(int[] in, int[] out, int len, int count, int r, int step, int lineStep) {
        // Every window sums div pixels (r 2 gives 5), so each output pixel is the channel mean of
        // its window.
        int div = 2 * r + 1;
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, b = 0;
            // Clamping primes the first window with pixel 0 counted r + 1 times; this border
            // repeat keeps the divisor fixed at the edges.
            for (int i = -r; i <= r; i++) {
                int p = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                // >>> keeps alpha unsigned; a signed shift would make opaque pixels negative.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // After pixel i is written, the window slides one step: pixel i - r leaves and
                // pixel i + r + 1 enters, both clamped to the line, so each pixel costs the same
                // whatever r is.
                out[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = in[base + Math.max(i - r, 0) * step];
                int pIn = in[base + Math.min(i + r + 1, len - 1) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    /**
     * The largest square from the middle of the bitmap.
     */
    public static Bitmap cropCenter(Bitmap bitmap) {
        // For 200x100, size is 100, which gives x 50 and y 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    /**
     * The album folder, Pictures/Glob_PE.editFolderNamePE, where saves land and the album looks.
     */
    public static File albumFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Glob_PE.editFolderNamePE);
    }

    /**
     * Saves the bitmap as a PNG in the album folder, named after name and the time, and returns
     * its path; null when it cannot be written.
     */
    public static String takeScreenshot(Activity activity, Bitmap bitmap, String name) {
        File folder = albumFolder();
        // A folder that cannot be made surfaces below as FileNotFoundException from the stream, an
        // IOException, so the method then returns null.
        folder.mkdirs();
        // The millisecond stamp keeps successive saves from overwriting each other.
        File file = new File(folder, name + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
