/*
 * Runs the app's start screen: it sets up AdMob consent, banner and interstitial ads, asks for
 * camera and storage permissions, and sends the user into MainActivity_PE through a camera or
 * gallery choice. The stored choice under the "ads" preference key ties the parts together.
 * onCreate reads that choice to pick a banner request. requestConsentInfo and the consent dialog
 * buttons write the choice, and loadInterstitialAd reads it again each time it runs. A choice
 * stored after startup therefore reaches the banner only on the next launch, but it reaches the
 * interstitial on its next reload.
 */
package com.galnevan.photoBlender;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.AdProvider;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnevan.photoBlender.ui.MainActivity_PE;

public class FirstScreenActivity extends AppCompatActivity {
    /**
     * Created in onCreate and reloaded after every close; more() shows it only when a load has
     * finished.
     */
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Default shared preferences. Key "ads" is "p" for personalized, "n" for non-personalized, and
     * missing until consent is settled, which means no ad requests are made.
     */
    SharedPreferences prefs;
    /**
     * Set by the consent dialog buttons: true after "no", false after "yes". The ad requests here
     * read the "ads" preference instead.
     */
    public boolean nonPersonalized;
    /**
     * Kept as a field so onDestroy can cancel the dialog if it is still on screen when the
     * activity goes away.
     */
    private AlertDialog consentDialog;

    /**
     * Opens the camera/gallery chooser rather than starting the editor straight away.
     */
    public void open(View view) {
        showCamGalDialog();
    }

    /**
     * The store link is built from the running app's package name, so it always points at this
     * app's own listing.
     */
    public void rate(View view) {
        String appName = getPackageName();
        Intent rateIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + appName));
        startActivity(rateIntent);
    }

    /**
     * Stored with apply(), which writes in the background; onCreate and loadInterstitialAd read
     * "n" as the non-personalized choice.
     */
    private void saveNonPersonalizedAds() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ads", "n");
        editor.apply();
    }

    /**
     * Same as the non-personalized saver but stores "p", which leads to plain ad requests.
     */
    private void savePersonalizedAds() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ads", "p");
        editor.apply();
    }

    /**
     * The consent SDK answers asynchronously through the listener. PERSONALIZED and
     * NON_PERSONALIZED are stored as they are. UNKNOWN leads to a mandatory dialog when the user
     * is in the EEA or the location is unknown, and otherwise stores personalized. By then
     * onCreate has already sent its banner request.
     */
    private void requestConsentInfo() {

        ConsentInformation consentInformation =
                ConsentInformation.getInstance(this);

        // The SDK takes an array of publisher IDs; this app passes one, read from resources.
        String[] pubIdSite = new String[]{getString(R.string.pub_id)};
        consentInformation.requestConsentInfoUpdate(pubIdSite,
                new ConsentInfoUpdateListener() {

                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                        switch (consentStatus) {

                            case PERSONALIZED:
                                Log.d("AdMob ads consent", "Showing Personalized ads");
                                savePersonalizedAds();
                                break;

                            case NON_PERSONALIZED:
                                Log.d("AdMob ads consent", "Showing Non-Personalized ads");
                                saveNonPersonalizedAds();
                                break;

                            case UNKNOWN:
                                Log.d("AdMob ads consent", "Requesting Consent");
                                // Uses the location that the consent info update just determined.
                                if (ConsentInformation.getInstance(getBaseContext())
                                        .isRequestLocationInEeaOrUnknown()) {
                                    // false gives the dialog no close button, so the user has to
                                    // press one of its choice buttons.
                                    showConsentDialog(false);
                                } else {
                                    savePersonalizedAds();
                                }
                                break;
                        }

                    }

                    // A failed update leaves the "ads" preference untouched, so on a first run no
                    // ads are requested until a later update or dialog stores a choice.
                    @Override
                    public void onFailedToUpdateConsentInfo(String errorDescription) {

                    }

                });
    }

    /**
     * Builds a scrolling dialog with a link to the app's privacy policy, a partners note, and one
     * link for each ad provider. LinkMovementMethod makes the links tappable.
     */
    private void showPrivacyPolicy() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AppTheme);

        ScrollView scrollView = new ScrollView(this);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp, so the spacing looks different across screen
        // densities.
        layoutParams.setMargins(40, 20, 40, 20);

        TextView textView = new TextView(this);
        textView.setText(Html.fromHtml("<a href=" + getResources().getString(R.string.privacypolicy) + ">"
                + getResources().getString(R.string.app_name) + "</a>"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        linearLayout.addView(textView, layoutParams);

        TextView partnersView = new TextView(this);
        partnersView.setText(R.string.google_partners);
        partnersView.setPadding(40, 40, 40, 20);
        linearLayout.addView(partnersView);

        // Providers come from the consent SDK's last update; an empty list leaves only the app
        // link and the partners text.
        AdProvider[] adProviders = ConsentInformation.getInstance(this).getAdProviders();
        for (AdProvider adProvider : adProviders) {
            // Html.fromHtml turns the anchor into a clickable span that shows the provider's name
            // and opens its policy URL.
            String text = "<a href=" + adProvider.getPrivacyPolicyUrlString() + ">"
                    + adProvider.getName() + "</a>";
            TextView providerView = new TextView(this);
            providerView.setText(Html.fromHtml(text));
            providerView.setMovementMethod(LinkMovementMethod.getInstance());
            linearLayout.addView(providerView, layoutParams);
        }

        scrollView.addView(linearLayout);

        builder.setTitle(R.string.privacy_policy).setView(scrollView)
                .setPositiveButton(R.string.dialog_close, null);

        builder.create().show();
    }

    /**
     * Picks the request from the stored choice. "p" gives a plain request, "n" adds the npa
     * extras, and any other value returns without loading, so no interstitial is requested before
     * consent is settled.
     */
    private void loadInterstitialAd() {
        com.google.android.gms.ads.AdRequest adRequest = null;
        if (prefs.getString("ads", "").equals("p")) {
            adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        } else if (prefs.getString("ads", "").equals("n")) {
            adRequest = new com.google.android.gms.ads.AdRequest.Builder().addNetworkExtrasBundle(
                    AdMobAdapter.class, createNonPersonalizedBundle()).build();
        } else {
            return;
        }

        interstitialAd.loadAd(adRequest);
    }

    /**
     * Banner request carrying the npa extras bundle; used by onCreate when the stored choice is
     * "n".
     */
    private void loadNonPersonalizedBannerAd() {
        AdView adView = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest
                = new com.google.android.gms.ads.AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, createNonPersonalizedBundle()).build();
        adView.loadAd(adRequest);
    }

    /**
     * Plain banner request; used by onCreate when the stored choice is "p".
     */
    private void loadBannerAd() {
        AdView ad = findViewById(R.id.adView);
        com.google.android.gms.ads.AdRequest adRequest
                = new com.google.android.gms.ads.AdRequest.Builder().build();
        ad.loadAd(adRequest);
    }

    /**
     * isCancelable only adds a close button. setCancelable(false) always stops the back key and
     * outside touches from dismissing the dialog. Click listeners are attached after show(), which
     * works because the view was inflated beforehand.
     */
    public void showConsentDialog(boolean isCancelable) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, R.style.AppTheme);

        View view = getLayoutInflater()
                .inflate(R.layout.eu_consent, null);

        builder.setView(view)
                .setCancelable(false);

        if (isCancelable) {
            builder.setPositiveButton(R.string.dialog_close, null);
        }

        consentDialog = builder.create();
        // The consent callback can arrive after the activity has started finishing, and showing a
        // dialog then can fail, so the show is skipped.
        if (!isFinishing()) {
            consentDialog.show();
        }

        Button agree = view.findViewById(
                R.id.btn_eu_consent_yes);
        Button notAgree = view.findViewById(
                R.id.btn_eu_consent_no);
        Button removeAds = view.findViewById(
                R.id.btn_eu_consent_remove_ads);

        // Also records the status in the consent SDK, so the next update returns PERSONALIZED and
        // the dialog is not shown again.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consentDialog.cancel();
                ConsentInformation.getInstance(FirstScreenActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                nonPersonalized = false;
                savePersonalizedAds();
            }
        });

        // Records NON_PERSONALIZED in the SDK and stores "n", so later interstitial requests carry
        // the npa extras.
        notAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consentDialog.cancel();
                ConsentInformation.getInstance(FirstScreenActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                nonPersonalized = true;
                saveNonPersonalizedAds();
            }
        });

        // Shows the R.string.soon toast and finishes the activity without storing any status. The
        // SDK status stays UNKNOWN, so the dialog comes back on the next launch in the EEA.
        removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consentDialog.cancel();
                Toast.makeText(FirstScreenActivity.this , FirstScreenActivity.this.getString(R.string.soon)
                        , Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        TextView learnMore = view.findViewById(R.id.tv_eu_learn_more);
        learnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });
    }

    /**
     * reset() clears the SDK's consent status. The activity then restarts in a fresh task, so
     * onCreate runs the consent check again. The "ads" preference is not cleared, so the old
     * banner choice is used until a new one is saved.
     */
    public void adsSettings(View view) {
        ConsentInformation.getInstance(this).reset();
        Intent intent = new Intent(this, FirstScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Starts the editor with code "1", as the chooser's camera button does, but passes direct "no"
     * where the chooser passes "yes".
     */
    public void cam(View view) {
        Intent intent = new Intent(FirstScreenActivity.this, MainActivity_PE.class);
        intent.putExtra("code", "1");
        intent.putExtra("direct", "no");
        startActivity(intent);
    }

    /**
     * Gallery counterpart of cam(): code "2" with direct "no".
     */
    public void gal(View view) {
        Intent intent = new Intent(FirstScreenActivity.this, MainActivity_PE.class);
        intent.putExtra("code", "2");
        intent.putExtra("direct", "no");
        startActivity(intent);
    }

    /**
     * Each button starts the editor with direct "yes" and then dismisses the dialog, so returning
     * from the editor does not show the chooser again.
     */
    public void showCamGalDialog() {
        final Dialog dialog = new Dialog(FirstScreenActivity.this);
        dialog.setContentView(R.layout.camgal_dialog);
        dialog.setTitle(getResources().getString(R.string.select).toString());

        Button camButton = dialog.findViewById(R.id.cam);
        Button galButton = dialog.findViewById(R.id.gal);

        camButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstScreenActivity.this, MainActivity_PE.class);
                intent.putExtra("code", "1");
                intent.putExtra("direct", "yes");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        galButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FirstScreenActivity.this, MainActivity_PE.class);
                intent.putExtra("code", "2");
                intent.putExtra("direct", "yes");
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Shows the interstitial only if it has loaded; the more-apps URL is opened either way, right
     * after.
     */
    public void more(View view) {
        if (interstitialAd.isLoaded())
            interstitialAd.show();

        String url = getString(R.string.moreapps);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Shares the same store link that rate() opens, as plain text through a chooser titled from
     * resources.
     */
    public void share(View view) {
        String appName = getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appName);
        startActivity(Intent.createChooser(share, getString(R.string.sharetitle)));
    }

    /**
     * For the AdMob adapter, "npa" set to "1" asks for non-personalized ads; both non-personalized
     * paths attach this bundle.
     */
    public Bundle createNonPersonalizedBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Not cancelable, so the user must press OK. On Android M and later OK requests all three
     * permissions with code 100. On older versions permissions are granted at install, so OK only
     * closes the dialog.
     */
    public void showPermissionsDialog() {
        final Dialog dialog = new Dialog(FirstScreenActivity.this);
        dialog.setContentView(R.layout.permissionsdialog);
        dialog.setTitle(getResources().getString(R.string.permission).toString());
        dialog.setCancelable(false);

        Button ok = dialog.findViewById(R.id.ok);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                }
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * prefs must be set before requestConsentInfo and the ad loaders, because all of them read or
     * write it. The ad unit is set before the first interstitial load. The close listener then
     * reloads the ad after each showing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        requestConsentInfo();
        if (prefs.getString("ads", "").equals("p")) {
            loadBannerAd();
        } else if (prefs.getString("ads", "").equals("n")) {
            loadNonPersonalizedBannerAd();
        }

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertiatial_ads_id));
        loadInterstitialAd();

        MainAppClass.instance.start();

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });

        // Runtime checks exist only from M on. The dialog appears if any one of the three
        // permissions is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                showPermissionsDialog();
            }
        }

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onDestroy() {
        // Cancels a consent dialog that is still showing so its window does not outlive the
        // activity.
        if (consentDialog != null && consentDialog.isShowing()) {
            consentDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only code 100 from showPermissionsDialog is handled. grantResults[0] belongs to CAMERA
        // because it is listed first in that request.
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        }
                    }
                }
            }
        }
    }
}
