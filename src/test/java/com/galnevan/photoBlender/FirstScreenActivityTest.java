/*
 * Tests the launch screen with Robolectric. It covers the ad consent dialog and its stored answer,
 * and the start button that leads to the home screen. It also covers the camera and gallery
 * buttons, which pass through home and the photo picker to the editor once READ_MEDIA_IMAGES is
 * granted. Screens are built from one another's started intents through EditJobTest.next, and the
 * helpers find buttons by their text.
 */
package com.galnevan.photoBlender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.gallery.utils_PE.ImageCaptureManager_PE;
import com.galnevan.photoBlender.gallery.utils_PE.MediaStoreHelper_PETest;
import com.galnevan.photoBlender.ui.MainActivity_PE;
import com.galnevan.photoBlender.ui.PhotoPickerActivity_PE;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

    @Test
    public void consentButtonsSaveTheAdsChoiceAndAdSettingsAsksAgain() {
        // Building the first screen brings up the consent dialog that answeredConsentDialog finds.
        FirstScreenActivity first = Robolectric.setupActivity(FirstScreenActivity.class);
        AlertDialog consent = answeredConsentDialog(R.id.btn_eu_consent_yes);
        assertFalse(consent.isShowing());
        // Yes stores p under ads and sets personalized consent; no, below, stores n and sets
        // non-personalized consent.
        assertEquals("p", ads(first));
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(first).getConsentStatus());

        // adsSettings restarts this screen, and the new instance asks again.
        first.adsSettings(null);
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), restart.getComponent().getClassName());
        FirstScreenActivity again = Robolectric.buildActivity(FirstScreenActivity.class, restart).setup().get();
        answeredConsentDialog(R.id.btn_eu_consent_no);
        assertEquals("n", ads(again));
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(again).getConsentStatus());
    }

    @Test
    public void theLauncherStartsTheFirstScreenWhoseStartLeadsHome() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be the first screen.
        assertEquals(FirstScreenActivity.class.getName(), launch.getComponent().getClassName());
        FirstScreenActivity first = Robolectric.buildActivity(FirstScreenActivity.class, launch).setup().get();

        tap(first, R.string.start_open);
        // Start opens a dialog whose gal button leads to the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();

        Intent home = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity_PE.class.getName(), home.getComponent().getClassName());
        MainActivity_PE main = Robolectric.buildActivity(MainActivity_PE.class, home).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.blend).getVisibility());
    }

    @Test
    public void cameraAndGalleryOpenThePhotoInTheOldEditorOnceImagesMayBeRead() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        FirstScreenActivity first = Robolectric.buildActivity(FirstScreenActivity.class, launch).setup().get();

        // Without READ_MEDIA_IMAGES, home requests it, and Robolectric records the request as an
        // ACTION_REQUEST_PERMISSIONS intent.
        tap(first, R.string.start_camera);
        MainActivity_PE home = Robolectric.buildActivity(MainActivity_PE.class, EditJobTest.next(first, MainActivity_PE.class)).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());
        // The refusal is delivered under home's own request code.
        home.onRequestPermissionsResult(home.permissionCodePe, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(home).getNextStartedActivity()); // refused: home stays

        shadowOf(MainAppClass.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        // External storage is set to the parent of Pictures, and FileProvider's static cache is
        // cleared because it keeps the roots it resolved first for the whole run.
        ShadowEnvironment.setExternalStorageDirectory(new File(pictures).getParentFile().toPath());
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        tap(first, R.string.start_camera);
        PhotoPickerActivity_PE picker = picker(first);
        // When opened for the camera, the picker starts an image capture at once.
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 40x20 red PNG is written at the path getCurrentPhotoPath returns, and then RESULT_OK
        // is delivered for the capture.
        writePhoto(new ImageCaptureManager_PE(picker).getCurrentPhotoPath(), 40, 20, Color.RED);
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // Color.RED printed as an int, then the size: the editor must show the captured photo as
        // taken.
        assertEquals(Color.RED + " 40x20", editorShows(picker));

        // The fake media store gets one 20x40 blue photo for the gallery path.
        Robolectric.setupContentProvider(MediaStoreHelper_PETest.FakeMediaStore_PE.class, "media");
        String path = app.getCacheDir() + "/Camera/photo.png";
        MediaStoreHelper_PETest.addPhoto(app, path, 100);
        writePhoto(path, 20, 40, Color.BLUE);
        tap(first, R.string.start_open);
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();
        picker = picker(first);
        assertNull(shadowOf(picker).getNextStartedActivity()); // no camera
        // Laying the grid out at 400x400 makes its rows exist for getChildAt.
        RecyclerView grid = (RecyclerView) picker.getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment_PE).getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 400);
        grid.getChildAt(1).performClick(); // the photo, after the camera cell
        assertEquals(Color.BLUE + " 20x40", editorShows(picker));
    }

    /**
     * Clicks the first view whose text matches the string; if there is none, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static void tap(Activity activity, int text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /**
     * Each screen is built from the intent the previous one started: first screen, then home, then
     * picker.
     */
    private static PhotoPickerActivity_PE picker(FirstScreenActivity first) {
        MainActivity_PE home = Robolectric.buildActivity(MainActivity_PE.class, EditJobTest.next(first, MainActivity_PE.class)).setup().get();
        return Robolectric.buildActivity(PhotoPickerActivity_PE.class, EditJobTest.next(home, PhotoPickerActivity_PE.class)).setup().get();
    }

    private static void writePhoto(String path, int width, int height, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Returns the colour at (5, 5) followed by the size, e.g. Color.RED + " 40x20", so one string
     * comparison checks both.
     */
    private static String editorShows(PhotoPickerActivity_PE picker) {
        EditorClass editor = Robolectric.buildActivity(EditorClass.class, EditJobTest.next(picker, EditorClass.class)).setup().get();
        Bitmap shown = EditJobTest.shown(editor);
        return shown.getPixel(5, 5) + " " + shown.getWidth() + "x" + shown.getHeight();
    }

    private static AlertDialog answeredConsentDialog(int button) {
        // Pending main-looper tasks run first, so a dialog shown from posted work is already up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    private static String ads(FirstScreenActivity activity) {
        // Empty when no answer has been stored.
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("ads", "");
    }
}
