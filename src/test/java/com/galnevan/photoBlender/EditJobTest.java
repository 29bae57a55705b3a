/*
 * Drives the whole edit path as Robolectric activities, building each screen from the intent the
 * previous one started: home, photo picker, editor, orientation tool and share screen. A fake
 * media store supplies one photo written to disk. The test checks that the turn reaches both the
 * editor and the saved PNG.
 */
package com.galnevan.photoBlender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.gallery.utils_PE.MediaStoreHelper_PETest;
import com.galnevan.photoBlender.ui.MainActivity_PE;
import com.galnevan.photoBlender.ui.PhotoPickerActivity_PE;
import com.galnevan.photoBlender.ui.ShareActivity_PE;
import com.galnevan.photoBlender.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** The edit job from the home screen: pick a photo, turn it right in the old editor, save. */
@RunWith(RobolectricTestRunner.class)
public class EditJobTest {

    /**
     * Pops the next started intent, so each call consumes one, and fails unless it targets cls;
     * the returned intent is used to build that screen.
     */
    static Intent next(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The share screen shows its image in imgSaved_PE and every other screen in image; the
     * drawable must be a BitmapDrawable.
     */
    static Bitmap shown(Activity activity) {
        ImageView view = activity.findViewById(activity instanceof ShareActivity_PE ? R.id.imgSaved_PE : R.id.image);
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void aPickedPhotoTurnedRightIsSavedAndShared() throws Exception {
        // Granting READ_MEDIA_IMAGES and registering the fake provider under the media authority
        // let the picker list the photo.
        shadowOf(MainAppClass.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.setupContentProvider(MediaStoreHelper_PETest.FakeMediaStore_PE.class, "media");
        Activity app = Robolectric.buildActivity(Activity.class).get();
        String path = app.getCacheDir() + "/Camera/photo.png";
        MediaStoreHelper_PETest.addPhoto(app, path, 100);
        Bitmap photo = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The photo is 60x30 and blue, with its left 30x30 square red, so the turn can be read
        // from where the red lands.
        for (int x = 0; x < 30; x++) for (int y = 0; y < 30; y++) photo.setPixel(x, y, Color.RED);
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainActivity_PE main = Robolectric.setupActivity(MainActivity_PE.class);
        main.findViewById(R.id.imageEditing).performClick();
        PhotoPickerActivity_PE picker = Robolectric.buildActivity(PhotoPickerActivity_PE.class,
                next(main, PhotoPickerActivity_PE.class)).setup().get();
        RecyclerView grid = (RecyclerView) picker.getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment_PE).getView();
        int exactly400 = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        // Measuring the grid and laying it out at 400x400 makes it create its rows, which
        // getChildAt needs.
        grid.measure(exactly400, exactly400);
        grid.layout(0, 0, 400, 400);
        grid.getChildAt(1).performClick(); // the photo, after the camera cell

        // The controller is kept so the editor's lifecycle can be driven while the tool is in
        // front of it.
        ActivityController<EditorClass> editorRun = Robolectric.buildActivity(EditorClass.class, next(picker, EditorClass.class)).setup();
        EditorClass editor = editorRun.get();
        editor.findViewById(R.id.orientation).performClick();
        OrientationActivity tool =
                Robolectric.buildActivity(OrientationActivity.class, next(editor, OrientationActivity.class)).setup().get();
        // The editor is paused and stopped, and after done restarted and resumed, as it would be
        // with a tool opened over it, so whatever the editor does on resume sees the tool's
        // result.
        editorRun.pause().stop();
        tool.findViewById(R.id.rotate_right).performClick();
        tool.findViewById(R.id.done).performClick();
        editorRun.restart().resume();
        assertEquals(30, shown(editor).getWidth()); // the editor shows the turned photo

        editor.findViewById(R.id.done).performClick();
        Intent toShare = null;
        // Saving finishes on a worker thread, so the loop polls every 100 ms for up to 10 s,
        // idling the main looper each round so posted callbacks run, until the share intent
        // appears.
        for (long end = System.currentTimeMillis() + 10000; toShare == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            toShare = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull(toShare);
        ShareActivity_PE share = Robolectric.buildActivity(ShareActivity_PE.class, toShare).setup().get();
        File saved = new File(share.getIntent().getStringExtra(Const.INT_STOREPATH));
        // The saved file must sit in the album folder under DCIM.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "Photo Blender"), saved.getParentFile());
        // turned right, the red left half is now on top
        Bitmap read = BitmapFactory.decodeFile(saved.getPath());
        // 60x30 turned right is 30x60; (15, 10) lies in the top half and (15, 50) in the bottom
        // half.
        assertEquals("30x60", read.getWidth() + "x" + read.getHeight());
        assertEquals(Color.RED, read.getPixel(15, 10));
        assertEquals(Color.BLUE, read.getPixel(15, 50));
        assertEquals(60, shown(share).getHeight());
    }
}
