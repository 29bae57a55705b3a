/*
 * Checks the multi-pick photo grid adapter on its own. A helper wraps photos in one directory
 * named "All photos". The first test shows that picks form an ordered list in which a photo may
 * appear more than once, with a per-photo count kept on Photo_PE itself. The second test lays the
 * adapter out in a real grid with the camera cell on, and records which listener each tap or long
 * press reaches and with which arguments.
 */
package com.galnevan.photoBlender.gallery.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.gallery.entity.Photo_PE;
import com.galnevan.photoBlender.gallery.entity.photoDirectoryPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoMultiGridAdapterPE_PETest {

    /**
     * Returns a mutable list holding one directory, so the adapter can be given a directory list
     * like the one the picker builds.
     */
    private static List<photoDirectoryPE> oneDirectory(Photo_PE... photos) {
        photoDirectoryPE directory = new photoDirectoryPE();
        directory.setId("ALL");
        directory.setName("All photos");
        directory.getPhotos().addAll(Arrays.asList(photos));
        return new ArrayList<>(Arrays.asList(directory));
    }

    @Test
    public void picksKeepTheirOrderAndCounts() {
        Photo_PE a = new Photo_PE(1, "/a.jpg");
        Photo_PE b = new Photo_PE(2, "/b.jpg");
        // The adapter only gets an activity built but not set up, which is enough because this
        // test never shows a view; false leaves out the camera cell.
        PhotoMultiGridAdapterPE_PE adapter = new PhotoMultiGridAdapterPE_PE(Robolectric.buildActivity(Activity.class).get(), oneDirectory(a, b), false);

        adapter.add(a);
        adapter.add(b);
        // The same photo may be picked again; each pick is a separate entry and raises its count.
        adapter.add(a);
        assertEquals(3, adapter.getSelectedItemCount());
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg", "/a.jpg"), adapter.getSelectedPhotoPaths());
        assertEquals(2, adapter.selectedTimes(a));

        // del(photo) takes back that photo's latest pick; del(int) the pick at that place.
        adapter.del(a);
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), adapter.getSelectedPhotoPaths());
        assertEquals(1, a.getSelectedTimes());
        // After del(a) the list is [a, b]; index 0 is a, so a's count drops from 1 to 0.
        adapter.del(0);
        assertEquals(Arrays.asList("/b.jpg"), adapter.getSelectedPhotoPaths());
        assertEquals(0, a.getSelectedTimes());

        adapter.add(a);
        // Clearing must zero the counts on the photos as well as empty the list, since the count
        // lives on each Photo_PE.
        adapter.clearSelection();
        assertEquals(0, adapter.getSelectedItemCount());
        assertEquals(0, a.getSelectedTimes());
        assertEquals(0, b.getSelectedTimes());
    }

    @Test
    public void cellTapsNameTheGridPlaceBehindTheCameraCell() {
        Photo_PE a = new Photo_PE(1, "/a.jpg");
        Photo_PE b = new Photo_PE(2, "/b.jpg");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // true puts a camera cell at grid position 0, so 2 photos give 3 cells.
        final PhotoMultiGridAdapterPE_PE adapter = new PhotoMultiGridAdapterPE_PE(activity, oneDirectory(a, b), true);
        final List<Object> taps = new ArrayList<>();
        adapter.setOnItemClickListener((position, photo, selectedCount, photoPosition) ->
                taps.addAll(Arrays.asList(position, photo, selectedCount, photoPosition)));
        adapter.setOnCameraClickListener(v -> taps.add("camera"));
        adapter.setOnZoomListener((view, position) -> taps.add("zoom " + position));
        // One photo is picked before the taps, so the next pick reports a selected count of 1.
        adapter.add(a);

        RecyclerView grid = new RecyclerView(activity);
        // Four columns in a 400 by 400 area fit all three cells, so all three are children after
        // layout.
        grid.setLayoutManager(new GridLayoutManager(activity, 4));
        grid.setAdapter(adapter);
        activity.setContentView(grid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);

        assertEquals(3, adapter.getItemCount());
        grid.getChildAt(0).performClick();
        // Grid position 2 is b: the camera cell shifts b from photo index 1 to position 2. The
        // listener gets position 2, photo b, selected count 1 and photo index 1.
        grid.getChildAt(2).performClick();
        // A long press asks for a zoom and reports the photo index, 1, not the grid position.
        grid.getChildAt(2).performLongClick();
        assertEquals(Arrays.asList("camera", 2, b, 1, 1, "zoom 1"), taps);
        assertSame(b, taps.get(2));
    }
}
