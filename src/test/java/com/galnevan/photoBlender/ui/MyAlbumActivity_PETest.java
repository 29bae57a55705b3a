/*
 * Writes small files into the Pictures folder named by Glob_PE.editFolderNamePE, opens
 * MyAlbumActivity_PE and checks that its grid lists them as File items newest first, hides the
 * empty label and opens the tapped file on the share screen; an album with nothing saved shows the
 * label.
 */
package com.galnevan.photoBlender.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivity_PETest {

    @Test
    public void listsSavedImagesNewestFirstAndOpensTheTappedOneOnTheShareScreen() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Glob_PE.editFolderNamePE);
        folder.mkdirs();
        // Modified times of 1,000,000 and 2,000,000 ms make Mirror_2.png the newer file, so it is
        // expected at position 0.
        File older = save(folder, "Blend_1.png", 1_000_000L);
        File newer = save(folder, "Mirror_2.png", 2_000_000L);

        MyAlbumActivity_PE album = Robolectric.setupActivity(MyAlbumActivity_PE.class);
        GridView grid = (GridView) album.findViewById(R.id.gridAlbum_PE);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
        assertEquals(View.GONE, album.findViewById(R.id.txtEmptyAlbum_PE).getVisibility());

        // Position 1 is the older file, so its path must reach ShareActivity_PE under
        // Const.INT_STOREPATH.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(ShareActivity_PE.class.getName(), next.getComponent().getClassName());
        assertEquals(older.getPath(), next.getStringExtra(Const.INT_STOREPATH));
    }

    @Test
    public void anAlbumWithNothingSavedSaysSo() {
        MyAlbumActivity_PE album = Robolectric.setupActivity(MyAlbumActivity_PE.class);
        assertEquals(View.VISIBLE, album.findViewById(R.id.txtEmptyAlbum_PE).getVisibility());
    }

    private static File save(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        FileOutputStream out = new FileOutputStream(file);
        // Three arbitrary bytes, not an image; the album still counts the file.
        out.write(new byte[]{1, 2, 3});
        out.close();
        // The time is set after the write and close, which would otherwise leave the file with the
        // time of writing.
        file.setLastModified(modified);
        return file;
    }
}
