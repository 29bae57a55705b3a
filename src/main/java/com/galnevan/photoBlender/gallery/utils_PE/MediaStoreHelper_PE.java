/*
 * getPhotoDirs sends one query to the images table, filtered by MIME type and sorted by DATE_ADDED
 * descending, and walks the rows. It builds one directory per bucket plus an "all photos"
 * directory placed at index 0. It runs on the calling thread and hands the list to the callback
 * before returning. Even when the cursor is null or empty, the callback gets a list holding just
 * the all-photos entry.
 */
package com.galnevan.photoBlender.gallery.utils_PE;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.gallery.entity.Photo_PE;
import com.galnevan.photoBlender.gallery.entity.photoDirectoryPE;
import com.galnevan.photoBlender.gallery.event_PE.PhotosResultCallback_PE;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册加载
 * Reads the device's photos from MediaStore, newest first, grouped by folder.
 */
public class MediaStoreHelper_PE {

    /**
     * Id of the all-photos directory, kept apart from the MediaStore bucket ids that the folders
     * use.
     */
    public static final String INDEX_ALL_PHOTOS_PE = "ALL";

    /**
     * The first directory holds every photo; the folders follow in the order their newest photo
     * comes. A photo is one object in both of its directories, so a pick shows in each.
     */
    public static void getPhotoDirs(Context context, boolean showGif, PhotosResultCallback_PE resultCallback) {
        // One placeholder per allowed type. showGif adds a third clause so the placeholder count
        // matches selectionArgs; with it false, two clauses match image/jpeg and image/png.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] selectionArgs = showGif ? new String[]{"image/jpeg", "image/png", "image/gif"}
                : new String[]{"image/jpeg", "image/png"};
        // DATA is the file path column, which the photos and covers store.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};

        List<photoDirectoryPE> directories = new ArrayList<>();
        photoDirectoryPE allPhotos = new photoDirectoryPE();
        allPhotos.setId(INDEX_ALL_PHOTOS_PE);
        // The display name comes from a string resource, so it follows the device language.
        allPhotos.setName(context.getString(R.string.all_photos));

        Cursor data = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor skips the loop and leaves only the empty all-photos entry.
        if (data != null) {
            while (data.moveToNext()) {
                int imageId = data.getInt(data.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                String bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                // Each row builds a probe directory. indexOf looks for an existing entry equal to
                // it, and on a match the probe is dropped and the stored entry gets the photo.
                photoDirectoryPE directory = new photoDirectoryPE();
                directory.setId(bucketId);
                // Photos at the top of the storage have no folder name.
                directory.setName(name == null ? "" : name);
                // This is a linear search per row, so the cost grows with rows times folders.
                int index = directories.indexOf(directory);
                if (index < 0) {
                    // The first row seen for a folder is its newest photo, because rows arrive
                    // newest first, so it supplies the cover and date.
                    directory.setCoverPath(path);
                    directory.setDateAdded(data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)));
                    directories.add(directory);
                } else {
                    directory = directories.get(index);
                }
                Photo_PE photo = new Photo_PE(imageId, path);
                directory.addPhoto(photo);
                allPhotos.addPhoto(photo);
            }
            data.close();
        }
        // The cover of the all-photos entry is the newest photo overall. With no photos the entry
        // has no cover.
        if (allPhotos.getPhotos().size() > 0) {
            allPhotos.setCoverPath(allPhotos.getPhotos().get(0).getPath());
        }
        // The all-photos entry is inserted after the loop, so the folders keep their own order.
        directories.add(0, allPhotos);
        resultCallback.onResultCallback(directories);
    }
}
