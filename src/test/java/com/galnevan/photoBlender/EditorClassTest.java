/*
 * Tests the editor's entry paths and its done button. Images arrive through an ACTION_SEND stream,
 * as a file URI or a FileProvider content URI, or through MainActivity_PE.mImagePE with
 * ACTION_MAIN, and end up in the static EditorClass.sourceBitmap that the tools read. Statics
 * outlive a test, so each test sets the ones it relies on. Saving is checked for the album path,
 * the media scanner and the failure toast.
 */
package com.galnevan.photoBlender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galnevan.photoBlender.ui.MainActivity_PE;
import com.galnevan.photoBlender.ui.ShareActivity_PE;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditorClassTest {

    @Test
    public void anImageSharedFromAnotherAppIsShownFittedToTheScreen() throws Exception {
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        assertSharedImageIsShownFitted(shared, Uri.fromFile(shared));
    }

    @Test
    public void anImageSharedWithoutAFilePathIsShownToo() throws Exception {
        // FileProvider gives no path column; it keeps the roots it first saw for the whole run
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // This file is placed under external storage and addressed only by a content URI, whose
        // query carries no file path.
        File shared = new File(Environment.getExternalStorageDirectory(), "Pictures/shared.png");
        shared.getParentFile().mkdirs();
        // getUriForFile throws IllegalArgumentException unless the authority names a declared
        // provider whose roots cover the file.
        assertSharedImageIsShownFitted(shared, FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "com.galnevan.photoBlender.fileprovider", shared));
    }

    private static void assertSharedImageIsShownFitted(File shared, Uri uri) throws Exception {
        EditorClass.sourceBitmap = null; // left by an earlier test
        // The blue 1600x800 image is 2:1, so fitted to a screen W wide it must be W by W/2; e.g. W
        // 320 gives 320x160.
        Bitmap wide = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(shared);
        wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Creates the external storage folder in case the run has not made it yet.
        Environment.getExternalStorageDirectory().mkdirs();

        // ACTION_SEND with EXTRA_STREAM is the standard way another app shares an image.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        EditorClass editor = Robolectric.buildActivity(EditorClass.class, intent).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap();
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, shown.getWidth());
        assertEquals(screenWidth / 2, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // This checks identity, not equality: the shown bitmap and sourceBitmap must be one
        // object.
        assertTrue(shown == EditorClass.sourceBitmap);
    }

    @Test
    public void aFrameKeepsThePhotoInsideItsShapeWithAFrameAround() {
        // With an ACTION_MAIN intent the editor starts from mImagePE, here a flat 120x80 colour.
        MainActivity_PE.mImagePE = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        MainActivity_PE.mImagePE.eraseColor(0xFF336699);
        ActivityController<EditorClass> editorRun = Robolectric.buildActivity(EditorClass.class, new Intent(Intent.ACTION_MAIN)).setup();
        editorRun.get().findViewById(R.id.frames).performClick();
        // The frames tool is built from the intent the editor started, and the editor is paused
        // and stopped while the tool is in front.
        FramingActivity frames = Robolectric.buildActivity(FramingActivity.class, shadowOf(editorRun.get()).getNextStartedActivity()).setup().get();
        editorRun.pause().stop();
        LinearLayout choices = frames.findViewById(R.id.frame_list);
        choices.getChildAt(0).performClick();
        choices.getChildAt(1).performClick();
        frames.findViewById(R.id.done).performClick();
        editorRun.restart().resume();

        Bitmap shown = ((BitmapDrawable) ((ImageView) editorRun.get().findViewById(R.id.image)).getDrawable()).getBitmap();
        // The centre (60, 40) must keep the photo colour, and the corner (2, 2) must be white from
        // the frame.
        assertEquals(0xFF336699, shown.getPixel(60, 40));
        assertEquals(Color.WHITE, shown.getPixel(2, 2));
    }

    @Test
    public void doneSavesAPngIntoTheAlbumFolderAndOpensTheShareScreenWithItsPath() throws Exception {
        Bitmap photo = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        MainActivity_PE.mImagePE = photo;
        EditorClass editor = Robolectric.buildActivity(EditorClass.class, new Intent(Intent.ACTION_MAIN))
                .setup().get();
        // The editor takes mImagePE as sourceBitmap as the very same object.
        assertTrue(EditorClass.sourceBitmap == photo);

        Intent share = saveWithDone(editor);

        assertNotNull(share);
        assertEquals(ShareActivity_PE.class.getName(), share.getComponent().getClassName());
        // "path" is the key that Const.INT_STOREPATH holds.
        File saved = new File(share.getStringExtra("path"));
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photo Blender");
        assertEquals(album, saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        // The saved path must have been passed to the media scanner, so other apps' media queries
        // can find the file.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        Bitmap read = BitmapFactory.decodeFile(saved.getPath());
        // The PNG keeps the source's 30-pixel width and its red.
        assertEquals(30, read.getWidth());
        assertEquals(Color.RED, read.getPixel(15, 10));
    }

    @Test
    public void whenTheFolderCannotBeMadeDoneSaysSoAndTheEditorStaysUsable() throws Exception {
        MainActivity_PE.mImagePE = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // DCIM lies where no folder can be made, even by root
        Files.createSymbolicLink(new File(Environment.getExternalStoragePublicDirectory(null), Environment.DIRECTORY_DCIM).toPath(), Paths.get("/proc"));
        EditorClass editor = Robolectric.buildActivity(EditorClass.class, new Intent(Intent.ACTION_MAIN))
                .setup().get();

        // A failed save starts no screen, shows the toast and dismisses the progress dialog, which
        // leaves the editor usable.
        assertNull(saveWithDone(editor));
        assertEquals("Can't save image.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Done, then its two progress steps, each ended from a worker thread after a pause; the share screen opened, if any. */
    private static Intent saveWithDone(EditorClass editor) throws InterruptedException {
        editor.findViewById(R.id.done).performClick();
        // Polls every 100 ms for up to 10 s, idling the main looper so steps posted from the
        // worker run, and stops at the first toast.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null when done started nothing.
        return shadowOf(editor).getNextStartedActivity();
    }
}
