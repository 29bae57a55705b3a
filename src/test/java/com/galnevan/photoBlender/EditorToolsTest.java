/*
 * Tests each editor tool on its own. A test puts a flat-coloured bitmap in
 * EditorClass.sourceBitmap, opens the tool through open, taps its controls, then taps done, which
 * must finish the tool. The result is read back from sourceBitmap and its sizes and pixel colours
 * are checked against traced numbers.
 */
package com.galnevan.photoBlender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each tool reads EditorClass.sourceBitmap and, on done, writes its result back. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One flat colour, so any pixel a tool changes stands out.
        bitmap.eraseColor(0xFF336699);
        return bitmap;
    }

    private static <T extends Activity> T open(Class<T> tool) {
        // Every tool gets the same intent, with forcal set to 100.
        Intent intent = new Intent().putExtra("forcal", 100);
        return Robolectric.buildActivity(tool, intent).setup().get();
    }

    private static void done(Activity tool) {
        tool.findViewById(R.id.done).performClick();
        assertTrue(tool.isFinishing());
    }

    @Test
    public void orientationTurnsAndFlips() {
        Bitmap wide = photo(2, 1);
        // The photo is 2x1 with a red left pixel, so the turn and flip can be read from where the
        // red lands; after both it is 1x2.
        wide.setPixel(0, 0, Color.RED);
        EditorClass.sourceBitmap = wide;
        OrientationActivity tool = open(OrientationActivity.class);
        tool.findViewById(R.id.rotate_right).performClick();
        tool.findViewById(R.id.flip_vertical).performClick();
        done(tool);

        Bitmap turned = EditorClass.sourceBitmap;
        assertEquals(1, turned.getWidth());
        assertEquals(2, turned.getHeight());
        // turned right the red pixel is on top; flipped upside down it is at the bottom
        assertEquals(Color.RED, turned.getPixel(0, 1));
    }

    @Test
    public void aBorderOfTheChosenColourGrowsThePhoto() {
        EditorClass.sourceBitmap = photo(200, 100);
        EdgeActivity tool = open(EdgeActivity.class);
        ((SeekBar) tool.findViewById(R.id.border_width)).setProgress(100);
        ((LinearLayout) tool.findViewById(R.id.border_colors)).getChildAt(1).performClick();
        done(tool);

        Bitmap framed = EditorClass.sourceBitmap;
        // A seek-bar width of 100 grew 200x100 to 250x150, 25 pixels on each side; the second
        // colour choice makes (1, 1) black, and the centre keeps the photo.
        assertEquals(250, framed.getWidth());
        assertEquals(150, framed.getHeight());
        assertEquals(Color.BLACK, framed.getPixel(1, 1));
        assertEquals(0xFF336699, framed.getPixel(125, 75));
    }

    @Test
    public void aFixedRatioCropShrinksThePhotoToThatRatio() {
        EditorClass.sourceBitmap = photo(200, 100);
        CropActivity1 tool = open(CropActivity1.class);
        tool.findViewById(R.id.square).performClick();
        done(tool);

        Bitmap cropped = EditorClass.sourceBitmap;
        // scaled to the screen's width first (2:1), then the largest centred square
        int screenWidth = tool.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth / 2, cropped.getWidth());
        assertEquals(screenWidth / 2, cropped.getHeight());

        // a 9:16 photo wider than the screen is fitted to the height left for it
        Bitmap tall = tool.scaleToScreen(photo(screenWidth * 2, screenWidth * 32 / 9), 100);
        assertEquals(tool.getResources().getDisplayMetrics().heightPixels - 100, tall.getHeight());
        assertTrue(tall.getWidth() <= screenWidth);
    }

    @Test
    public void overlaysAndStickersDrawOverThePhoto() {
        EditorClass.sourceBitmap = photo(120, 80);
        OverlaysActivity overlays = open(OverlaysActivity.class);
        ((LinearLayout) overlays.findViewById(R.id.overlay_list)).getChildAt(0).performClick();
        done(overlays);
        // The first overlay keeps the width at 120 and changes the centre pixel.
        assertEquals(120, EditorClass.sourceBitmap.getWidth());
        assertNotEquals(0xFF336699, EditorClass.sourceBitmap.getPixel(60, 40));

        EditorClass.sourceBitmap = photo(120, 80);
        StickersActivity stickers = open(StickersActivity.class);
        GridView grid = (GridView) stickers.findViewById(R.id.sticker_grid);
        // Clicks grid position 0, the first sticker, with no view.
        grid.performItemClick(null, 0, 0);
        done(stickers);
        Bitmap flat = EditorClass.sourceBitmap;
        // The sticker lands in the middle, and the corner (1, 1) stays untouched.
        assertNotEquals(0xFF336699, flat.getPixel(flat.getWidth() / 2, flat.getHeight() / 2));
        assertEquals(0xFF336699, flat.getPixel(1, 1));
    }
}
