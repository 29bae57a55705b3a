/*
 * Tests how MediaStoreHelper_PE groups images into directories, using a fake content provider in
 * place of the system image table. addPhoto writes a file and inserts a row through the content
 * resolver. Once Robolectric registers the fake under the "media" authority, that insert lands in
 * the fake's list. A query then returns the rows newest first, with bucket columns taken from the
 * folder in the DATA path. The PhotoPicker and PIP tests reuse the fake and addPhoto for the same
 * purpose.
 */
package com.galnevan.photoBlender.gallery.utils_PE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import org.robolectric.RuntimeEnvironment;

import com.galnevan.photoBlender.gallery.entity.photoDirectoryPE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreHelper_PETest {

    /**
     * MediaStore's image table as far as the picker reads it: the bucket comes from the folder of
     * DATA, rows come newest first.
     */
    public static class FakeMediaStore_PE extends ContentProvider {
        /**
         * Rows in insertion order; a row's _ID is its 1-based place in this list.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is taken before the row is added, so the first insert gets 1 and the returned
            // URI ends in that same id.
            values.put(Media._ID, rows.size() + 1);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            List<ContentValues> sorted = new ArrayList<>(rows);
            // Each row must carry DATE_ADDED, since both values are unboxed for the comparison;
            // rows added through addPhoto always have it. Dates 100, 200 and 300 come back in the
            // order 300, 200, 100.
            sorted.sort((a, b) -> Long.compare(b.getAsLong(Media.DATE_ADDED), a.getAsLong(Media.DATE_ADDED)));
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues values : sorted) {
                // The bucket is the folder of DATA, so DATA must be a path with a parent folder.
                File folder = new File(values.getAsString(Media.DATA)).getParentFile();
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // All files in one folder share a bucket id, the folder path's hash as a
                    // string, and the bucket name is the folder's last segment. Other projected
                    // columns are copied from the row, or left null if absent.
                    row[i] = projection[i].equals(Media.BUCKET_ID) ? String.valueOf(folder.getPath().hashCode())
                            : projection[i].equals(Media.BUCKET_DISPLAY_NAME) ? folder.getName() : values.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Delete and update change nothing and report 0 rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Adds a MediaStore row for a photo written at path. */
    public static void addPhoto(Context context, String path, long dateAdded) throws Exception {
        File file = new File(path);
        // Creates the folder first, so the write does not fail for a new folder.
        file.getParentFile().mkdirs();
        // A small file is enough to make the path exist on disk; callers that need a decodable
        // image overwrite it afterwards.
        java.nio.file.Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        ContentValues values = new ContentValues();
        values.put(Media.DATA, path);
        values.put(Media.MIME_TYPE, "image/jpeg");
        values.put(Media.DATE_ADDED, dateAdded);
        // The insert goes to whichever provider is registered for the "media" authority, so a test
        // must call setupContentProvider with the fake beforehand.
        context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void groupsPhotosByFolderAfterAllPhotos() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // EXTERNAL_CONTENT_URI uses the authority "media", so registering the fake under it sends
        // the helper's query there.
        Robolectric.setupContentProvider(FakeMediaStore_PE.class, "media");
        String root = context.getCacheDir().getPath();
        addPhoto(context, root + "/Camera/old.jpg", 100);
        addPhoto(context, root + "/Download/mid.jpg", 200);
        addPhoto(context, root + "/Camera/new.jpg", 300);

        final List<photoDirectoryPE> dirs = new ArrayList<>();
        // false is the helper's second argument; the callback gets the finished list, and the test
        // collects it into dirs.
        MediaStoreHelper_PE.getPhotoDirs(context, false, dirs::addAll);

        assertEquals(3, dirs.size());
        // The first directory holds every photo, newest first: 300, 200, 100.
        assertEquals("All photos", dirs.get(0).getName());
        assertEquals(Arrays.asList(root + "/Camera/new.jpg", root + "/Download/mid.jpg", root + "/Camera/old.jpg"),
                dirs.get(0).getPhotoPaths());
        assertEquals(root + "/Camera/new.jpg", dirs.get(0).getCoverPath());
        // Camera comes before Download because its newest photo, dated 300, is met first in the
        // newest-first rows. Within a folder the order is also newest first, and the cover is the
        // newest photo.
        assertEquals("Camera", dirs.get(1).getName());
        assertEquals(Arrays.asList(root + "/Camera/new.jpg", root + "/Camera/old.jpg"), dirs.get(1).getPhotoPaths());
        assertEquals(root + "/Camera/new.jpg", dirs.get(1).getCoverPath());
        assertEquals("Download", dirs.get(2).getName());
        assertEquals(Arrays.asList(root + "/Download/mid.jpg"), dirs.get(2).getPhotoPaths());
        // One photo object in both of its directories, so a pick made in one shows in the other.
        assertSame(dirs.get(0).getPhotos().get(0), dirs.get(1).getPhotos().get(0));
    }
}
