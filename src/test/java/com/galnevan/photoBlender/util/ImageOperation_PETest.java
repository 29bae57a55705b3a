/*
 * Tests ImageOperation_PE's blur, centre crop and save on a 40 x 20 bitmap that is black on the
 * left and white on the right, so edges and positions are easy to check. It also checks that
 * ColorFilterGenerator_PE's brightness, contrast, hue and saturation adjustments change what an
 * ImageView draws, comparing each one with an unadjusted grey.
 */
package com.galnevan.photoBlender.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.galnevan.photoBlender.ui.Glob_PE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageOperation_PETest {

    /** 40x20: black left half, white right half. */
    private static Bitmap halves() {
        // The whole bitmap starts black, then x 20 to 39 is painted white, so the edge lies
        // between x 19 and 20.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void fastblurSoftensAHardEdgeAndKeepsTheSize() {
        // Scale 1 and radius 4 keep the full resolution, so only pixels within a few pixels of the
        // edge turn grey.
        Bitmap blurred = ImageOperation_PE.fastblur(halves(), 1, 4);
        assertEquals(40, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        int nearEdge = Color.red(blurred.getPixel(19, 10));
        // Pixel 19 borders the white half, so its red must fall between 40 and 215 rather than
        // staying pure black.
        assertTrue("grey at the edge: " + nearEdge, nearEdge > 40 && nearEdge < 215);
        // Pixels 0 and 39 are far beyond radius 4 from the edge, so they keep pure black and pure
        // white.
        assertEquals(0, Color.red(blurred.getPixel(0, 10)));
        assertEquals(255, Color.red(blurred.getPixel(39, 10)));

        // Even when scaled to half before blurring, the result must come back at the original 40 x
        // 20.
        Bitmap halfScale = ImageOperation_PE.fastblur(halves(), 0.5f, 2);
        assertEquals(40, halfScale.getWidth());
        assertEquals(20, halfScale.getHeight());
    }

    @Test
    public void cropCenterKeepsTheMiddleSquare() {
        Bitmap wide = halves();
        // Marker pixels at the corners of the middle square: x 10 to 29 is kept from the 40 px
        // width, so (10, 0) becomes (0, 0) and (29, 19) becomes (19, 19).
        wide.setPixel(10, 0, Color.RED);
        wide.setPixel(29, 19, Color.BLUE);
        Bitmap square = ImageOperation_PE.cropCenter(wide);
        assertEquals(20, square.getWidth());
        assertEquals(20, square.getHeight());
        assertEquals(Color.RED, square.getPixel(0, 0));
        assertEquals(Color.BLUE, square.getPixel(19, 19));
    }

    @Test
    public void takeScreenshotWritesAPngIntoTheAlbumFolder() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The returned path is the PNG written from the given bitmap.
        String path = ImageOperation_PE.takeScreenshot(activity, halves(), "Blend");
        File file = new File(path);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Glob_PE.editFolderNamePE), file.getParentFile());
        assertTrue(file.getName().endsWith(".png"));
        Bitmap read = BitmapFactory.decodeFile(path);
        assertEquals(40, read.getWidth());
        assertEquals(20, read.getHeight());
        // Pixel (30, 5) is in the white half, which shows the file was saved without being flipped
        // or cropped.
        assertEquals(Color.WHITE, read.getPixel(30, 5));
    }

    @Test
    public void colourAdjustmentsChangeWhatTheImageViewDraws() {
        int grey = Color.rgb(100, 120, 140);
        int[] drawn = new int[5];
        for (int step = 0; step < 5; step++) {
            // A fresh view and bitmap for each step, so the filters never add up across steps.
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(grey);
            view.setImageBitmap(bitmap);
            // Each step applies only one adjustment, and step 0 applies none as the baseline.
            if (step == 1) ColorFilterGenerator_PE.adjustBrightness(view, 50);
            if (step == 2) ColorFilterGenerator_PE.adjustContrast(view, 80);
            if (step == 3) ColorFilterGenerator_PE.adjustHue(view, 60);
            if (step == 4) ColorFilterGenerator_PE.adjustSaturation(view, -100);
            // The view must be measured and laid out at 4 x 4 before it draws; otherwise it has no
            // size and draws nothing.
            view.measure(View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 4, 4);
            Bitmap out = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(out));
            drawn[step] = out.getPixel(2, 2);
        }
        assertEquals(grey, drawn[0]);
        // Brightness 50 adds 50 to each channel: (100, 120, 140) becomes (150, 170, 190).
        assertEquals(Color.rgb(150, 170, 190), drawn[1]);
        // Contrast 80 spreads the channels away from each other, so red drops below 100 and blue
        // rises above 140.
        assertTrue(Color.red(drawn[2]) < 100 && Color.blue(drawn[2]) > 140);
        assertNotEquals(grey, drawn[3]);
        // Saturation -100 removes colour, leaving a grey in which red equals blue.
        assertEquals(Color.red(drawn[4]), Color.blue(drawn[4]));
    }
}
