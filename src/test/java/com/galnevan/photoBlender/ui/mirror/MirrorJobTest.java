/*
 * Checks the mirror screen on a 200 x 200 photo split into red, blue, green and yellow quarters,
 * so that any flip of the photo shows up as swapped quarters. The first test goes from home
 * through the picker into the mirror screen, drags the photo and checks the saved PNG. It then
 * steps through every mirror mode and compares the drawn capture and the saved file with a table
 * that lists, pane by pane, which flip each pane shows. The second test checks that a filter
 * picked before the first switch to 3D is still set afterwards. Colours are compared within a
 * tolerance because the photo is a scaled JPEG.
 */
package com.galnevan.photoBlender.ui.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.MainAppClass;
import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.filter.IF1977Filter_PE;
import com.galnevan.photoBlender.gallery.utils_PE.MediaStoreHelper_PETest;
import com.galnevan.photoBlender.ui.Glob_PE;
import com.galnevan.photoBlender.ui.MainActivity_PE;
import com.galnevan.photoBlender.ui.PhotoPickerActivity_PE;
import com.galnevan.photoBlender.ui.ShareActivity_PE;
import com.galnevan.photoBlender.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MirrorJobTest {

    /**
     * Quarter order matches the photo layout: index = column + 2 * row, so 0 is top left and 3 is
     * bottom right.
     */
    private static final int[] QUARTER = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};

    /**
     * Asserts that the last started intent targets cls, then builds and sets up that activity and
     * idles for one second so its loading finishes.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static void assertNear(String where, int want, int p) {
        // Each channel must be within 60 of the wanted colour, which allows for JPEG and scaling
        // blur; the message gives the pixel in hex and the place it was sampled.
        assertTrue(Integer.toHexString(p) + " at " + where, Math.abs(Color.red(p) - Color.red(want)) < 60
                && Math.abs(Color.green(p) - Color.green(want)) < 60 && Math.abs(Color.blue(p) - Color.blue(want)) < 60);
    }

    /**
     * Panes in rows of columns, each showing the photo fitted in its middle; flips has a digit a
     * pane, the flip of the photo it shows: 0 none, 1 left-right, 2 upside down, 3 both.
     */
    private static void assertFlips(String what, Bitmap image, String flips, int columns) {
        // paneH = height * columns / panes gives the number of rows; for example "0123" with 2
        // columns has 2 rows of half height, and "02" with 1 column has 2 stacked panes.
        int paneW = image.getWidth() / columns, paneH = image.getHeight() * columns / flips.length();
        // Samples sit d = one eighth of the smaller pane side from the pane centre, well inside
        // each quarter of the fitted photo.
        int d = Math.min(paneW, paneH) / 8;
        for (int pane = 0; pane < flips.length(); pane++) {
            for (int q = 0; q < 4; q++) { // the quarter a flip q ^ f of the photo shows there
                // In q, bit 0 is right and bit 1 is bottom, and a flip f toggles those bits, so q
                // ^ f is the source quarter; for example, with f = 1 the top-left sample (q = 0)
                // shows QUARTER[1], blue.
                assertNear(what + " pane " + pane + " quarter " + q, QUARTER[q ^ (flips.charAt(pane) - '0')],
                        image.getPixel(pane % columns * paneW + paneW / 2 + (q % 2 * 2 - 1) * d,
                                pane / columns * paneH + paneH / 2 + (q / 2 * 2 - 1) * d));
            }
        }
    }

    @Test
    public void aPickedPhotoIsMirroredSavedAndShown() throws Exception {
        MainAppClass app = MainAppClass.instance;
        // The fake media store must be registered before addPhoto so that the photo is listed when
        // the picker queries it.
        Robolectric.setupContentProvider(MediaStoreHelper_PETest.FakeMediaStore_PE.class, "media");
        String photo = app.getCacheDir() + "/Camera/rb.jpg";
        MediaStoreHelper_PETest.addPhoto(app, photo, 100);
        Bitmap quarters = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) { // red, blue above; green, yellow below
            // x / 100 picks the column and y / 100 * 2 the row, so (150, 50) is QUARTER[1], blue.
            for (int y = 0; y < 200; y++) quarters.setPixel(x, y, QUARTER[x / 100 + y / 100 * 2]);
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            quarters.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        MainActivity_PE home = Robolectric.setupActivity(MainActivity_PE.class);
        home.findViewById(R.id.mirror).performClick();
        PhotoPickerActivity_PE picker = next(home, PhotoPickerActivity_PE.class);
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.photoPickerFragment_PE);
        // A RecyclerView makes no children until it is measured and laid out, so the grid is given
        // a 400 x 400 layout before child 1 is clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        grid.getChildAt(1).performClick();

        MirrorActivity_PE mirror = next(picker, MirrorActivity_PE.class);
        assertEquals(photo, mirror.getIntent().getStringExtra("selectedImg"));
        RecyclerView modes = (RecyclerView) mirror.findViewById(R.id.recyclerViewMirror_PE);
        // Mode 1 sets the photo beside its left-right flip, the layout the drag check below
        // expects.
        modes.getChildAt(1).findViewById(R.id.border_PE).performClick(); // M-1: photo | its flip
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Dragging the photo 20 px right moves its mirror 20 px left.
        mirror.imageView1PE.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        mirror.imageView1PE.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 70, 100, 0));
        mirror.findViewById(R.id.txtNext_PE).performClick();

        ShareActivity_PE share = next(mirror, ShareActivity_PE.class);
        String saved = share.getIntent().getStringExtra(Const.INT_STOREPATH);
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), Glob_PE.editFolderNamePE);
        assertEquals(album, new File(saved).getParentFile());
        assertTrue(saved.endsWith(".png"));
        Bitmap out = BitmapFactory.decodeFile(saved);
        assertTrue(out.sameAs(((BitmapDrawable) ((ImageView) share.findViewById(R.id.imgSaved_PE)).getDrawable()).getBitmap()));
        // A row at 3/8 of the height crosses the photo's top half, where only red and blue appear.
        int w = out.getWidth(), y = 3 * out.getHeight() / 8;
        // Through the photo's top half. Left half: gap, red, blue; right half its mirror: blue, red, gap.
        int[] xs = {w / 32, w / 8, 3 * w / 8, 5 * w / 8, 7 * w / 8, w - w / 32};
        int[] want = {Color.WHITE, Color.RED, Color.BLUE, Color.BLUE, Color.RED, Color.WHITE};
        for (int i = 0; i < xs.length; i++) {
            assertNear(xs[i] + "", want[i], out.getPixel(xs[i], y));
        }

        // Each mode on screen and saved: pane by pane, which flip of the photo it shows.
        String[] flips = {"0", "01", "10", "02", "20", "0123", "1032", "2301", "3210", "00", "00", "03", "03", "1010", "0110", "1001", "0101"};
        for (int mode = 0; mode < flips.length; mode++) {
            // Scrolling first and idling makes the holder for this position exist, since
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            modes.scrollToPosition(mode);
            shadowOf(Looper.getMainLooper()).idle();
            modes.findViewHolderForAdapterPosition(mode).itemView.findViewById(R.id.border_PE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View capture = mirror.findViewById(R.id.captureLayout_PE);
            Bitmap screen = Bitmap.createBitmap(capture.getWidth(), capture.getHeight(), Bitmap.Config.ARGB_8888);
            // Draws the capture layout as it is on screen, so the displayed result is checked
            // separately from the saved file.
            capture.draw(new Canvas(screen));
            mirror.findViewById(R.id.txtNext_PE).performClick();
            // Each save starts the share screen; taking that intent here also consumes it, so the
            // next mode reads its own file.
            Bitmap file = BitmapFactory.decodeFile(shadowOf(mirror).getNextStartedActivity().getStringExtra(Const.INT_STOREPATH));
            // Single-pane modes and modes 3, 4, 10 and 12 stack their panes in one column, and all
            // others use two columns.
            int columns = flips[mode].length() == 1 || mode == 3 || mode == 4 || mode == 10 || mode == 12 ? 1 : 2;
            assertFlips("M-" + mode, screen, flips[mode], columns);
            assertFlips("M-" + mode + " saved", file, flips[mode], columns);
        }
    }

    @Test
    public void theFirst3DVisitKeepsThePickedFilter() throws Exception {
        MainAppClass app = MainAppClass.instance;
        String photo = app.getCacheDir() + "/f.jpg";
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An all-black 40 x 40 JPEG is enough here, since only the filter class is checked and
            // not pixels.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        MirrorActivity_PE mirror = Robolectric.buildActivity(MirrorActivity_PE.class,
                new Intent(app, MirrorActivity_PE.class).putExtra("selectedImg", photo)).setup().get();
        // Opening the filter list and idling creates the filter rows before child 1 is clicked.
        mirror.btnFilterPE.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView filters = (RecyclerView) mirror.findViewById(R.id.recyclerViewMirrorFilter_PE);
        filters.getChildAt(1).findViewById(R.id.imgFilter_PE).performClick(); // 1977
        mirror.btn3DMirrorPE.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first switch to 3D must keep the 1977 filter on the GPU image view instead of
        // replacing it.
        assertEquals(IF1977Filter_PE.class, mirror.gpuImageViewPE.getFilter().getClass());
    }
}
