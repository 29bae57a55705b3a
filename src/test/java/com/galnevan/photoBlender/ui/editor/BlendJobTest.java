/*
 * Drives the blend editor with Robolectric on a 300 x 200 JPEG of striped red and blue that is
 * listed in a fake media store. Background tasks run at once on the calling thread, and idle()
 * advances the main looper so that posted and delayed UI work completes. next() turns the last
 * started intent into a running activity, so the flows move from home to picker to editor to share
 * as the real screens do. The tests cover the full pick, fit, blur, sticker and share path, the
 * leave-without-saving dialog, adding the last sticker, and the blur radius kept by the blur
 * panel.
 */
package com.galnevan.photoBlender.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.gallery.utils_PE.MediaStoreHelper_PETest;
import com.galnevan.photoBlender.ui.Glob_PE;
import com.galnevan.photoBlender.ui.MainActivity_PE;
import com.galnevan.photoBlender.util.Const;
import com.galnevan.photoBlender.util.ImageOperation_PE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BlendJobTest {
    /**
     * The shared application context, used for files and for building intents.
     */
    Context app = RuntimeEnvironment.getApplication();
    /**
     * The photo sits in a Camera folder under the cache dir; every test opens this same path.
     */
    String path = app.getCacheDir() + "/Camera/a.jpg";

    /** A 300 x 200 photo of red and blue stripes, in the media store. */
    @Before
    public void writePhoto() throws Exception {
        // Running AsyncTask work on the calling thread makes editor loading and saving finish
        // inside each click or idle() call, with no separate worker thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registers the fake media store under the "media" authority, so media queries made by the
        // picker reach it.
        Robolectric.setupContentProvider(MediaStoreHelper_PETest.FakeMediaStore_PE.class, "media");
        MediaStoreHelper_PETest.addPhoto(app, path, 100);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // The stripes are 10 px wide: x 0 to 9 is red, 10 to 19 blue, 20 to 29 red, and so
                // on, so any blur or move changes the pixels.
                photo.setPixel(x, y, (x / 10) % 2 == 0 ? Color.RED : Color.BLUE);
            }
        }
        // The JPEG is written after the media store entry, and it must exist before any activity
        // decodes it.
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /**
     * Two seconds of looper time lets animations and delayed posts run; without this, views are
     * read before they update.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The activity class comes from the intent's component, so the caller names no class, and
        // the unchecked cast to T fails only when the result is used as the wrong type.
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        idle();
        return activity;
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static int middleOf(Context context, int sticker) {
        // Pixel (24, 24) of the decoded sticker serves as its reference colour, so the resource
        // must be at least 25 px on each side.
        return BitmapFactory.decodeResource(context.getResources(), sticker).getPixel(24, 24);
    }

    @Test
    public void blendAPickedPhotoWithFitBlurAndStickerThenShareIt() throws Exception {
        // Without this permission the picker would have no photos to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity_PE main = Robolectric.setupActivity(MainActivity_PE.class);
        main.findViewById(R.id.blend).performClick();
        FragmentActivity picker = next(main);
        ViewGroup grid = (ViewGroup) picker.getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment_PE).getView();
        // Clicks the grid child at index 1, and the next activity must be the editor opened on
        // that photo.
        grid.getChildAt(1).performClick();
        EditorActivity_PE editor = next(picker);

        // Fit, Top: the landscape photo moves from the middle to the top of the square.
        assertTrue(editor.gravityLayoutPE.getTop() > 0);
        // Control child 0 opens the fit panel; clicking the parent of leftImagePE picks the top
        // placement before saving.
        editor.rvControlPE.getChildAt(0).performClick();
        ((View) editor.leftImagePE.getParent()).performClick();
        editor.saveLayout(null);
        idle();
        // The photo's top inside the square is the layout's top plus the image's top, and both
        // together must be 0 once it sits at the top.
        assertEquals(0, editor.gravityLayoutPE.getTop() + editor.originalImagePE.getTop());

        // Blur BG at 20: the background, already blurred at 10, changes again.
        Bitmap before = shown(editor.backImagePE);
        editor.rvControlPE.getChildAt(1).performClick();
        editor.blurSeekbarPE.setProgress(20);
        editor.saveLayout(null);
        idle();
        assertFalse(shown(editor.backImagePE).sameAs(before));

        // Sticker: the first of the first tab.
        editor.rvControlPE.getChildAt(4).performClick();
        idle();
        GridView stickers = editor.findViewById(R.id.gridView_PE);
        // Selects the first sticker of the open tab; the check button then adds the selected
        // sticker to the photo.
        stickers.performItemClick(stickers.getChildAt(0), 0, 0);
        editor.stickerCheckPE.performClick();
        idle();

        // The right button saves the capture and starts the share screen with the file path.
        editor.findViewById(R.id.right).performClick();
        Activity share = next(editor);
        File saved = new File(share.getIntent().getStringExtra(Const.INT_STOREPATH));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Glob_PE.editFolderNamePE), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The share screen must show exactly the pixels that were written to disk.
        assertTrue(shown((ImageView) share.findViewById(R.id.imgSaved_PE)).sameAs(image));
        // The square capture is scaled up to 1000 px, the sticker in its middle.
        assertEquals(1000, image.getWidth());
        assertEquals(1000, image.getHeight());
        // The sticker is in the middle of the capture, so pixel (500, 500) of the saved image must
        // equal the sticker's own middle pixel.
        assertEquals(middleOf(editor, R.drawable.sticker1), image.getPixel(500, 500));
    }

    @Test
    public void backAsksWhatYesDoesLeaveWithoutSaving() {
        Intent intent = new Intent(app, EditorActivity_PE.class).putExtra("selectedImg", path);
        // Opens the editor straight from an intent with the photo path, skipping home and the
        // picker.
        EditorActivity_PE editor = Robolectric.buildActivity(EditorActivity_PE.class, intent).setup().get();
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The back press must raise a dialog with this message rather than leaving the editor at
        // once.
        assertEquals("Leave without saving?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        // Yes only finishes the editor and starts no other screen, so nothing is saved or shared.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void theLastStickerIsAddedToo() throws Exception {
        Intent intent = new Intent(app, EditorActivity_PE.class).putExtra("selectedImg", path);
        EditorActivity_PE editor = Robolectric.buildActivity(EditorActivity_PE.class, intent).setup().get();
        idle();
        // Marks the list entry at index 391 as selected directly, instead of clicking in the
        // sticker grid; its drawable is sticker391.
        Const.stickerList.get(391).setSelected(true);
        editor.stickerCheckPE.performClick();
        idle();
        View view = editor.stickerViewPE;
        // Draws the sticker view into a bitmap of its own size so that its centre pixel can be
        // checked against the sticker.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        assertEquals(middleOf(editor, R.drawable.sticker391), drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void blurPanelKeepsTheRadiusThePreviewShows() {
        Intent intent = new Intent(app, EditorActivity_PE.class).putExtra("selectedImg", path);
        EditorActivity_PE editor = Robolectric.buildActivity(EditorActivity_PE.class, intent).setup().get();
        idle();
        // Saved untouched: the radius-10 blur stays.
        editor.rvControlPE.getChildAt(1).performClick();
        // Saving the panel without moving the seek bar must leave the background equal to a
        // radius-10 blur at scale 1 of the compressed bitmap.
        editor.saveLayout(null);
        idle();
        assertTrue(shown(editor.backImagePE).sameAs(ImageOperation_PE.fastblur(editor.compressedImageBitmapPE, 1, 10)));
        // Saved at 20, then opened and closed: the preview's blur stays, not blurred again.
        editor.rvControlPE.getChildAt(1).performClick();
        editor.blurSeekbarPE.setProgress(20);
        // Idling after the seek bar change lets the preview redraw at radius 20 before it is
        // captured.
        idle();
        Bitmap preview = shown(editor.backImagePE);
        editor.saveLayout(null);
        idle();
        // Saving must keep the preview's pixels rather than blurring the already blurred image
        // again.
        assertTrue(shown(editor.backImagePE).sameAs(preview));
        editor.rvControlPE.getChildAt(1).performClick();
        // Opening the panel and closing it without saving must also leave the preview as it was.
        editor.closeLayout(null);
        idle();
        assertTrue(shown(editor.backImagePE).sameAs(preview));
    }
}
