/*
 * Runs a whole picture-in-picture job the way a user would, using the fake image table. It goes
 * from the home button to the frame list, picks two photos, chooses another frame in the editor,
 * saves, and then reads the saved image's pixels. The helpers make coloured photos, follow each
 * started activity, lay views out so their children exist, and run the main looper until
 * background work finishes. A second test opens the one-photo editor on a JPEG tagged as turned
 * and checks that the photo is shown upright and scaled to the screen width.
 */
package com.galnevan.photoBlender.multipip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.MainAppClass;
import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.gallery.fragment_PE.PhotoPickerFragment_PE;
import com.galnevan.photoBlender.gallery.utils_PE.MediaStoreHelper_PETest;
import com.galnevan.photoBlender.ui.MainActivity_PE;
import com.galnevan.photoBlender.ui.ShareActivity_PE;
import com.galnevan.photoBlender.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** The PIP job from the home screen: a frame of section 2, two photos, another frame, save, share screen. */
@RunWith(RobolectricTestRunner.class)
public class PipJobTest {

    /**
     * Adds the image table row first, then overwrites the small file that addPhoto wrote with a
     * real 400 by 400 PNG of one colour. Doing it the other way round would leave a file that
     * cannot be decoded.
     */
    static void photo(Activity app, String path, long added, int color) throws Exception {
        MediaStoreHelper_PETest.addPhoto(app, path, added);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Takes the next activity the given one started, which removes it from the shadow's queue. It
     * checks the target class, then builds and sets up that activity with the same intent, so its
     * extras reach it.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Exact measure and layout at the origin create child views without a window.
     */
    static void lay(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** Runs the main looper until done, for at most ten seconds. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeps in real time so that background threads can progress, then runs whatever they
        // posted to the main looper. The loop ends when done holds or after ten seconds without
        // failing; the assertions that follow catch a timeout.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void twoPhotosInASectionTwoFrameTakeItsSecondFrameAndAreSavedSideBySide() throws Exception {
        // The picker reads the images only with this permission granted to the application.
        shadowOf(MainAppClass.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(MediaStoreHelper_PETest.FakeMediaStore_PE.class, "media");
        Activity app = Robolectric.buildActivity(Activity.class).get();
        String dir = app.getCacheDir() + "/Camera/";
        // Red is dated 200 and blue 100, so red is listed first in the picker.
        photo(app, dir + "red.png", 200, Color.RED);
        photo(app, dir + "blue.png", 100, Color.BLUE);

        MainActivity_PE main = Robolectric.setupActivity(MainActivity_PE.class);
        main.findViewById(R.id.btnPIP).performClick();
        GridActivity_PE frames = next(main, GridActivity_PE.class);

        GridView grid = frames.findViewById(R.id.grid_PE);
        // A 20000-pixel-tall grid creates a view for every frame, so the scan below can reach the
        // frame with id 15.
        lay(grid, 1080, 20000);
        int cell = 0;
        while (grid.getItemIdAtPosition(cell) != 15) cell++; // the first frame of section 2
        // The click passes the real cell view, its position and id 15, as a user's tap would.
        grid.performItemClick(grid.getChildAt(cell), cell, 15);
        PhotoPickerActivitypip_PE picker = next(frames, PhotoPickerActivitypip_PE.class);

        PhotoPickerFragment_PE fragment = (PhotoPickerFragment_PE) picker.getSupportFragmentManager()
                .findFragmentById(R.id.photoPickerFragment_PE);
        RecyclerView photos = (RecyclerView) fragment.getView();
        lay(photos, 400, 400);
        photos.getChildAt(1).performClick(); // red, the newest, after the camera cell
        photos.getChildAt(2).performClick(); // blue
        // Done passes the two picks to the two-photo editor.
        picker.findViewById(R.id.done_PE).performClick();
        EditorActivity_2Grid_PE editor = next(picker, EditorActivity_2Grid_PE.class);

        await(() -> editor.maskFrames[1].getChildCount() > 0); // the photos are in their frames

        // The Frame button offers the section's frames; its second has a grid of its own.
        Drawable firstGrid = editor.contentFrame.getBackground();
        editor.findViewById(R.id.btnPIPFrame_PE).performClick();
        Intent choose = shadowOf(editor).getNextStartedActivity();
        // The selector is built from the intent the editor started, so it gets the same extras;
        // position 1 is the section's second frame.
        OneGridFrameSelectorListActivity_PE selector = Robolectric.buildActivity(OneGridFrameSelectorListActivity_PE.class, choose).setup().get();
        ((GridView) selector.findViewById(R.id.gv_PE)).performItemClick(null, 1, 1);
        // Results are not passed back automatically, so the selector's result intent is handed to
        // the editor by hand.
        shadowOf(editor).receiveResult(choose, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // The new frame is loaded in the background, so the test waits until the editor's
        // background changes.
        await(() -> editor.contentFrame.getBackground() != firstGrid);
        // Comparing pixels shows that the frame really changed, not just that a new drawable
        // object was set.
        assertFalse(((BitmapDrawable) firstGrid).getBitmap().sameAs(((BitmapDrawable) editor.contentFrame.getBackground()).getBitmap()));

        editor.findViewById(R.id.btnSave_PE).performClick();
        // Saving starts the share screen, which receives the saved file's path under
        // Const.INT_STOREPATH.
        ShareActivity_PE share = next(editor, ShareActivity_PE.class);

        Bitmap saved = BitmapFactory.decodeFile(share.getIntent().getStringExtra(Const.INT_STOREPATH));
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.imgSaved_PE)).getDrawable()).getBitmap();
        // The share screen shows the saved image at its full width.
        assertEquals(saved.getWidth(), shown.getWidth());
        int w = saved.getWidth(), h = saved.getHeight();
        // The first pick, red, fills the left cell and blue the right. With a width of 1080, the
        // samples sit at x 270 and 810, at half the height.
        assertEquals(Color.RED, saved.getPixel(w / 4, h / 2));
        assertEquals(Color.BLUE, saved.getPixel(3 * w / 4, h / 2));
    }

    @Test
    public void aPhotoTaggedAsTurnedIsShownUprightAtTheScreenWidth() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // The editor reads its photo path and the count of picked images from these Helper_PE
        // statics.
        Helper_PE.firstImageUrlPE = app.getCacheDir() + "/turned.jpg";
        Helper_PE.noOfSelectedImagePE = 0;
        Bitmap landscape = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        landscape.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(landscape);
        // Only the top left 96 by 96 corner turns red, which marks where that corner ends up after
        // the turn.
        canvas.clipRect(0, 0, 96, 96);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(Helper_PE.firstImageUrlPE)) {
            landscape.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(Helper_PE.firstImageUrlPE);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        // The orientation tag is added after writing, because compress writes no such tag.
        exif.saveAttributes();

        EditorActivity_1Grid_PE editor = Robolectric.buildActivity(EditorActivity_1Grid_PE.class).setup().get();
        // The editor loads the photo in the background; sandboxView is set once that is done.
        await(() -> editor.sandboxView != null);
        // The 2:1 photo is fitted to the screen width, then turned a quarter clockwise.
        Bitmap shown = editor.sourceBitmap;
        // With a screen width of 320, the 400 by 200 photo is scaled to 320 by 160, then turned to
        // 160 by 320.
        assertEquals(editor.screenWidth / 2, shown.getWidth());
        assertEquals(editor.screenWidth, shown.getHeight());
        // JPEG keeps the colours within a step or two. The red top left corner went to the top right.
        assertTrue(Color.red(shown.getPixel(shown.getWidth() - 10, 10)) > 250 && Color.blue(shown.getPixel(10, 10)) > 250);
    }
}
