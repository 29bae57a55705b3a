package com.galnevan.photoBlender.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ads", "p").commit();
        app.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        MainActivity_PE main = Robolectric.setupActivity(MainActivity_PE.class);
        assertTrue(((ViewGroup) main.findViewById(R.id.native_ad_PE)).getChildAt(0) instanceof AdView);
        main.findViewById(R.id.album).performClick();
        assertEquals(MyAlbumActivity_PE.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w320dp")
    public void theTitleFitsOnOneLineOnA320dpScreen() {
        MainActivity_PE main = Robolectric.setupActivity(MainActivity_PE.class);
        TextView title = (TextView) ((ViewGroup) main.findViewById(R.id.imgMenu).getParent()).getChildAt(1);
        assertEquals(1, title.getLineCount());
        assertTrue(title.getPaint().measureText("Photo Blender") <= title.getWidth());
        assertTrue(title.getTextSize() >= 11 * main.getResources().getDisplayMetrics().scaledDensity); // as the captions
    }
}
