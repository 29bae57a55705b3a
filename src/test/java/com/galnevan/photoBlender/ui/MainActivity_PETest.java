/*
 * Starts MainActivity_PE under Robolectric in three settings: with ads switched on by preference,
 * to check an ad view is shown and the album button still opens the album; with permission results
 * fed in by hand, to check when the photo picker opens; and on a 320dp-wide screen, to check that
 * the title fits.
 */
package com.galnevan.photoBlender.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevan.photoBlender.MainAppClass;
import com.galnevan.photoBlender.R;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_PETest {

    @Test
    public void aHomeButtonGoesOnWhenNoInterstitialHasLoaded() {
        MainAppClass app = MainAppClass.instance;
        // commit writes the ads preference synchronously, before app.start runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ads", "p").commit();
        app.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        MainActivity_PE main = Robolectric.setupActivity(MainActivity_PE.class);
        assertTrue(((ViewGroup) main.findViewById(R.id.native_ad_PE)).getChildAt(0) instanceof AdView);
        // No interstitial loads in the test, yet the album screen is started straight away.
        main.findViewById(R.id.album).performClick();
        assertEquals(MyAlbumActivity_PE.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChosenScreenOpensOnceImagesMayBeReadWhateverTheFirstResultSays() {
        MainActivity_PE main = Robolectric.setupActivity(MainActivity_PE.class);
        main.findViewById(R.id.blend).performClick();
        assertEquals(main.permissionCodePe, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(main).getNextStartedActivity(); // the request's own screen
        // an interrupted request delivers no results
        main.onRequestPermissionsResult(main.permissionCodePe, new String[0], new int[0]);
        assertNull(shadowOf(main).getNextStartedActivity());
        // before Android 13 the calendar, here refused, comes first
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // The arrays report a denial first, yet both image permissions are already granted on the
        // application and the picker opens; the first entry alone does not decide.
        main.onRequestPermissionsResult(main.permissionCodePe,
                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(PhotoPickerActivity_PE.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w320dp")
    public void theTitleFitsOnOneLineOnA320dpScreen() {
        MainActivity_PE main = Robolectric.setupActivity(MainActivity_PE.class);
        // The title is the second child of the row that holds imgMenu.
        TextView title = (TextView) ((ViewGroup) main.findViewById(R.id.imgMenu).getParent()).getChildAt(1);
        assertEquals(1, title.getLineCount());
        // The full title must measure no wider than its view at this screen width.
        assertTrue(title.getPaint().measureText("Photo Blender") <= title.getWidth());
        // 11 sp in pixels is 11 times scaledDensity.
        assertTrue(title.getTextSize() >= 11 * main.getResources().getDisplayMetrics().scaledDensity); // as the captions
    }
}
