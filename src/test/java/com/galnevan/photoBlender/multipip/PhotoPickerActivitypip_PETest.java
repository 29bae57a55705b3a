/*
 * Runs the PIP photo picker activity against the fake image table from MediaStoreHelper_PETest.
 * The first test goes through the camera round trip. The camera cell starts a capture for result,
 * the test hands back RESULT_OK, and the new photo is expected at the front of the lists and added
 * to the picks. The second test opens the preview from the strip of picked photos and checks that
 * back closes only the preview.
 */
package com.galnevan.photoBlender.multipip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.gallery.entity.photoDirectoryPE;
import com.galnevan.photoBlender.gallery.fragment_PE.PhotoPickerFragment_PE;
import com.galnevan.photoBlender.gallery.utils_PE.ImageCaptureManager_PE;
import com.galnevan.photoBlender.gallery.utils_PE.MediaStoreHelper_PETest;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivitypip_PETest {

    @Test
    public void cameraResultPutsTheNewPhotoInFrontAndPicksIt() throws Exception {
        // A plain activity built only to supply a context and its cache folder for the photo
        // files.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        Robolectric.setupContentProvider(MediaStoreHelper_PETest.FakeMediaStore_PE.class, "media");
        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        // As on a device, the public Pictures folder lies in external storage (the file provider's root).
        ShadowEnvironment.setExternalStorageDirectory(new File(pictures).getParentFile().toPath());
        // FileProvider keeps the roots it first saw for the whole run; each test has new folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // a.jpg, dated 200, is newer than b.jpg, dated 100, so Camera comes before Pictures in the
        // directory list.
        String camera = app.getCacheDir() + "/Camera";
        MediaStoreHelper_PETest.addPhoto(app, camera + "/a.jpg", 200);
        MediaStoreHelper_PETest.addPhoto(app, pictures + "/b.jpg", 100);
        Helper_PE.positionOfImageInGridPE = 2;

        PhotoPickerActivitypip_PE activity = Robolectric.buildActivity(PhotoPickerActivitypip_PE.class).setup().get();
        PhotoPickerFragment_PE fragment = (PhotoPickerFragment_PE) activity.getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment_PE);
        List<photoDirectoryPE> dirs = fragment.getDirectories();
        assertEquals(Arrays.asList("All photos", "Camera", "Pictures"),
                Arrays.asList(dirs.get(0).getName(), dirs.get(1).getName(), dirs.get(2).getName()));

        // The fragment's root view is the photo grid itself.
        RecyclerView grid = (RecyclerView) fragment.getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Laying the grid out at 400 by 400 creates its children, so they can be clicked.
        grid.layout(0, 0, 400, 400);
        grid.getChildAt(1).performClick(); // picks a.jpg
        grid.getChildAt(0).performClick(); // the camera cell

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture is started with request code 1, and the result below is sent back under the
        // same intent and code.
        assertEquals(1, capture.requestCode);
        // The result carries an empty intent, so the picker must find the new photo's path without
        // reading the returned data.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

        // A fresh ImageCaptureManager_PE still reports the path, so the path is kept beyond a
        // single manager instance.
        String taken = new ImageCaptureManager_PE(activity).getCurrentPhotoPath();
        // The new photo's file is created in the public Pictures folder, which is why Pictures is
        // the directory that should gain it.
        assertEquals(pictures, new File(taken).getParent());
        // The new photo goes first in All photos, ahead of the older rows.
        assertEquals(Arrays.asList(taken, camera + "/a.jpg", pictures + "/b.jpg"), dirs.get(0).getPhotoPaths());
        assertEquals(Arrays.asList(taken, pictures + "/b.jpg"), dirs.get(2).getPhotoPaths());
        // It also leads the Pictures directory and becomes its cover.
        assertEquals(taken, dirs.get(2).getCoverPath());
        // The capture adds the new photo to the picks, after the one picked before it.
        assertEquals(Arrays.asList(camera + "/a.jpg", taken), fragment.getPhotoGridAdapter().getSelectedPhotoPaths());
    }

    @Test
    public void backClosesThePreviewOpenedFromTheSelectedStripAndKeepsTheSelection() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        Robolectric.setupContentProvider(MediaStoreHelper_PETest.FakeMediaStore_PE.class, "media");
        String photo = app.getCacheDir() + "/Camera/a.jpg";
        MediaStoreHelper_PETest.addPhoto(app, photo, 100);

        PhotoPickerActivitypip_PE activity = Robolectric.buildActivity(PhotoPickerActivitypip_PE.class).setup().get();
        PhotoPickerFragment_PE fragment = (PhotoPickerFragment_PE) activity.getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment_PE);
        RecyclerView grid = (RecyclerView) fragment.getView();
        // Lays the grid out so its cells exist and can be clicked.
        PipJobTest.lay(grid, 400, 400);
        grid.getChildAt(1).performClick(); // picks a.jpg
        RecyclerView strip = activity.findViewById(R.id.selected_photos_PE);
        // The strip of picked photos is laid out only after the pick, so its first child is a.jpg.
        PipJobTest.lay(strip, 400, 100);
        // Tapping the picked photo's image in the strip opens the preview pager fragment.
        strip.getChildAt(0).findViewById(R.id.iv_selected_PE).performClick();
        // Runs the fragment transaction that shows the preview.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.selectedPagerFragmentPE.isVisible());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the exit animation, then the pop
        // Back must close the preview, not the picker.
        assertFalse(activity.isFinishing());
        assertFalse(activity.selectedPagerFragmentPE.isAdded());
        // The pick made before the preview is still there after it closes.
        assertEquals(Arrays.asList(photo), fragment.getPhotoGridAdapter().getSelectedPhotoPaths());
    }
}
