/*
 * Each call to dispatchTakePictureIntent names a new JPEG file after the current second in the
 * public Pictures folder, creating the folder if needed. It records the file's path in a static
 * field and returns a capture intent that points at a content URI for that file. After the camera
 * returns, galleryAddPicPE has the media scanner index the path. onSaveInstanceState and
 * onRestoreInstanceState carry the path in a Bundle, so it survives an activity being recreated
 * while the camera runs.
 */
package com.galnevan.photoBlender.gallery.utils_PE;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照管理
 * Builds the camera intent that writes into a new file under Pictures, and hands the file to the
 * gallery once the photo is taken.
 */
public class ImageCaptureManager_PE {

    /**
     * Bundle key under which the pending photo path is saved and restored.
     */
    private static final String CAPTURED_PHOTO_PATH_KEY_PE = "mCurrentPhotoPath";
    /**
     * Request code that startActivityForResult callers pass and that the result is matched
     * against.
     */
    public static final int REQUEST_TAKE_PHOTO_PE = 1;

    /**
     * Only one camera runs at a time, so the picker fragment that starts it and the activity that
     * gets its result share the path through here, each with its own manager.
     */
    private static String mCurrentPhotoPathPE;
    private Context mContextPE;

    public ImageCaptureManager_PE(Context context) {
        this.mContextPE = context;
    }

    private File createImageFile() throws IOException {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so file names have one
        // format.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // This only fails when the folder is missing and mkdirs also fails.
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            throw new IOException("Cannot create " + storageDir);
        }
        File image = new File(storageDir, "JPEG_" + timeStamp + ".jpg");
        // new File only builds the path and creates no file. The camera app writes the file, and
        // the path is recorded before the camera starts.
        mCurrentPhotoPathPE = image.getAbsolutePath();
        return image;
    }

    /**
     * The camera app writes the photo through the app's file provider into a new file, whose path
     * getCurrentPhotoPath gives from then on.
     */
    public Intent dispatchTakePictureIntent() throws IOException {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = createImageFile();
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority,
        // package name plus ".fileprovider", covers the folder.
        Uri uri = FileProvider.getUriForFile(mContextPE, mContextPE.getPackageName() + ".fileprovider", photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo through the content URI, which it
        // could not reach as a plain file path.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return takePictureIntent;
    }

    /**
     * Lets the media scanner add the photo to the device's gallery; null stands for the photo just
     * taken.
     */
    public void galleryAddPicPE(String path) {
        if (path == null) {
            path = mCurrentPhotoPathPE;
        }
        // No MIME types and no completion callback are given. The application context keeps the
        // scan from holding on to an activity.
        MediaScannerConnection.scanFile(mContextPE.getApplicationContext(), new String[]{path}, null, null);
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPathPE;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Nothing is saved until a capture has started.
        if (savedInstanceState != null && mCurrentPhotoPathPE != null) {
            savedInstanceState.putString(CAPTURED_PHOTO_PATH_KEY_PE, mCurrentPhotoPathPE);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CAPTURED_PHOTO_PATH_KEY_PE)) {
            // The path is overwritten only when the key is present, so an unrelated Bundle leaves
            // the current path as it is.
            mCurrentPhotoPathPE = savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY_PE);
        }
    }
}
