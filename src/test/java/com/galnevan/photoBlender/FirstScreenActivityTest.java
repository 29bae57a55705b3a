package com.galnevan.photoBlender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.galnevan.photoBlender.ui.MainActivity_PE;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {

    @Test
    public void consentButtonsSaveTheAdsChoiceAndAdSettingsAsksAgain() {
        FirstScreenActivity first = Robolectric.setupActivity(FirstScreenActivity.class);
        AlertDialog consent = answeredConsentDialog(R.id.btn_eu_consent_yes);
        assertFalse(consent.isShowing());
        assertEquals("p", ads(first));
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(first).getConsentStatus());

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
        assertEquals(FirstScreenActivity.class.getName(), launch.getComponent().getClassName());
        FirstScreenActivity first = Robolectric.buildActivity(FirstScreenActivity.class, launch).setup().get();

        ArrayList<View> start = new ArrayList<>();
        first.getWindow().getDecorView().findViewsWithText(start, first.getString(R.string.start_open), View.FIND_VIEWS_WITH_TEXT);
        start.get(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gal).performClick();

        Intent home = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity_PE.class.getName(), home.getComponent().getClassName());
        MainActivity_PE main = Robolectric.buildActivity(MainActivity_PE.class, home).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.blend).getVisibility());
    }

    private static AlertDialog answeredConsentDialog(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    private static String ads(FirstScreenActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getString("ads", "");
    }
}
