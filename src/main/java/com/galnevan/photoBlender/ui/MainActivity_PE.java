/*
 * Runs the home screen, where each feature button passes a listener to Ad_class.showInterstitial
 * whose click callback calls nextActivity with an index. nextActivity stores a matching key in
 * screenToOpen and calls requestPermission. If image-read access is already granted,
 * requestPermission starts the screen at once through open. Otherwise it asks the system, and
 * onRequestPermissionsResult later starts the screen for the same key. screenToOpen is the only
 * state carried across that gap, so it must be set before requestPermission runs. onCreate also
 * wires the privacy, rate and native-ad views and starts a consent check that loads and shows a
 * consent form while consent is required.
 */
package com.galnevan.photoBlender.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galnevan.photoBlender.Ad_class;
import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.ads.AdUtils;
import com.galnevan.photoBlender.multipip.GridActivity_PE;
import com.galnevan.photoBlender.util.Const;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Arrays;

public class MainActivity_PE extends AppCompatActivity {
    public static Bitmap mImagePE;
    SharedPreferences prefPE;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * that arrive with any other code are ignored.
     */
    public int permissionCodePe = 23;
    ImageView privacy;
    /**
     * Captured when the object is built and used as the Context in imgMenu.
     */
    Activity activityPE = this;
    ImageView imgPopupAppsPE;
    ImageView imgRate;
    /**
     * Empty until nextActivity sets it; while it is empty, open and onRequestPermissionsResult
     * match no branch and start nothing.
     */
    String screenToOpen = "";
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        // Forces left-to-right layout even under right-to-left locales, so the home screen keeps
        // one arrangement.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setContentView(R.layout.activity_main_pe);
        // Must follow setContentView, because bindControlsPE looks views up with findViewById and
        // calls setOnClickListener on the results.
        bindControlsPE();
        // The consent request runs asynchronously, so the nextActivity call below does not wait
        // for it.
        checkForConsent();
        // The first screen's Camera and Gallery ("code" "1" and "2") go the way of the Edit button.
        if (savedInstanceState == null && getIntent().hasExtra("code")) {
            // Unlike imageEditing, this path skips the interstitial and keeps the "code" extra,
            // which open then forwards to the picker; the savedInstanceState check keeps it from
            // firing again when the activity is recreated.
            nextActivity(1);
        }
    }

    /**
     * Gives the privacy and rate icons handlers that open outside viewers, then hands the
     * native-ad container to AdUtils.
     */
    private void bindControlsPE() {
        privacy = findViewById(R.id.privacy);
        privacy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String policyUrl = MainActivity_PE.this.getString(R.string.privacy_policy);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(policyUrl));
                MainActivity_PE.this.startActivity(intent);
            }
        });
        imgRate = findViewById(R.id.imgRates_PE);
        FrameLayout nativeLay = findViewById(R.id.native_ad_PE);

        imgRate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity_PE.this.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    MainActivity_PE.this.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    MainActivity_PE.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MainActivity_PE.this.getPackageName())));
                }
            }
        });
        AdUtils.nativeAd(this,nativeLay);
    }

    /**
     * Takes a View so it can serve as an XML onClick handler; nextActivity(3) runs only when
     * Ad_class calls click, so nothing opens before then.
     */
    public void mirror(View view) {
        Ad_class.showInterstitial(MainActivity_PE.this, new Ad_class.onListener() {
            @Override
            public void click() {
                nextActivity(3);
            }
        });


    }

    /**
     * Same pattern as mirror, but it passes index 0, which selects the blend flow.
     */
    public void blend(View view) {
        Ad_class.showInterstitial(MainActivity_PE.this, new Ad_class.onListener() {
            @Override
            public void click() {
                nextActivity(0);
            }
        });
    }


    /**
     * Maps a button index to the screenToOpen key: 0 blend, 1 edit, 2 pip, 3 mirror, 4 album. Any other
     * value leaves screenToOpen as it was and asks for no permission.
     */
    public void nextActivity(int position) {

        // Each branch sets the key before requestPermission, because open and the permission
        // callback read it later. For example, position 2 stores "pip", and with access granted
        // open starts GridActivity_PE with gotoActivity_PE set to "4".
        if (position == 0) {
            screenToOpen = "blend";
            requestPermission();
        } else if (position == 1) {
            screenToOpen = "edit";
            requestPermission();
        } else if (position == 2) {
            screenToOpen = "pip";
            requestPermission();
        } else if (position == 3) {
            screenToOpen = "mirror";
            requestPermission();
        } else if (position == 4) {
            screenToOpen = "album";
            requestPermission();
        }
    }


    /**
     * Index 2 selects the pip flow, which opens GridActivity_PE rather than the photo picker.
     */
    public void btnPIP(View view) {
        Ad_class.showInterstitial(MainActivity_PE.this, new Ad_class.onListener() {
            @Override
            public void click() {
                nextActivity(2);
            }
        });

    }

    public void imageEditing(View view) {
        // The Edit button opens the picker as it is, whatever the first screen asked for.
        getIntent().removeExtra("code");
        // The extra is removed before the interstitial, so when open later reads getIntent() it
        // forwards a null code, because getStringExtra returns null for an absent key.
        Ad_class.showInterstitial(MainActivity_PE.this, new Ad_class.onListener() {
            @Override
            public void click() {
                nextActivity(1);
            }
        });
    }

    /**
     * Index 4 selects the album, which opens without extras once read access is held.
     */
    public void album(View view) {
        Ad_class.showInterstitial(MainActivity_PE.this, new Ad_class.onListener() {
            @Override
            public void click() {
                nextActivity(4);
            }
        });
    }

    /**
     * Sends plain text through a chooser, so the user picks the target app each time; the link in
     * the text is built from this app's own package id.
     */
    public void shareApp(View view) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Install this Photo Blender & Editor application.\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Starts the screen named by screenToOpen, checking isAllowed again first. The inner catches include
     * Errors such as OutOfMemoryError, which the outer catch of Exception would not reach. Every
     * failure is only logged.
     */
    private void open() {
        try {
            // These keys match the strings that nextActivity writes, and the same chain is
            // repeated in onRequestPermissionsResult, so a new screen needs an entry in both
            // places.
            if (screenToOpen.equals("blend")) {
                if (isAllowed()) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), PhotoPickerActivity_PE.class);
                        intent.putExtra("noOfImage", "1");
                        // The gotoActivity_PE value differs per flow: "1" for blend, "5" for edit,
                        // "4" for pip and "3" for mirror. The receiving screen reads it to choose
                        // what follows.
                        intent.putExtra(Const.gotoActivity_PE, "1");
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    } catch (ActivityNotFoundException | Resources.NotFoundException | ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException | OutOfMemoryError | StackOverflowError e) {
                        e.printStackTrace();
                    }
                }

            } else if (screenToOpen.equals("edit")) {
                if (isAllowed()) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), PhotoPickerActivity_PE.class);
                        intent.putExtra("noOfImage", "1");
                        intent.putExtra(Const.gotoActivity_PE, "5");
                        // Forwards the "code" extra this activity was started with; it is null
                        // when absent or after imageEditing removed it.
                        intent.putExtra("code", getIntent().getStringExtra("code"));
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (screenToOpen.equals("pip")) {
                if (isAllowed()) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), GridActivity_PE.class);
                        intent.putExtra("noOfImage", "1");
                        intent.putExtra(Const.gotoActivity_PE, "4");
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    } catch (ActivityNotFoundException | Resources.NotFoundException | ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException | OutOfMemoryError | StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
            } else if (screenToOpen.equals("mirror")) {
                if (isAllowed()) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), PhotoPickerActivity_PE.class);
                        // Mirror sends imgId_PE in place of the noOfImage extra that the other
                        // picker flows send.
                        intent.putExtra(Const.imgId_PE, "1");
                        intent.putExtra(Const.gotoActivity_PE, "3");
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                    } catch (ActivityNotFoundException | Resources.NotFoundException | ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException | OutOfMemoryError | StackOverflowError e) {
                        e.printStackTrace();
                    }
                }


            } else if (screenToOpen.equals("album")) {
                if (isAllowed()) {
                    try {
                        startActivity(new Intent(getApplicationContext(), MyAlbumActivity_PE.class));
                        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

                    } catch (ActivityNotFoundException | Resources.NotFoundException | ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException | OutOfMemoryError | StackOverflowError e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * From Android 13 (TIRAMISU) onward the image-read permission is READ_MEDIA_IMAGES, and before
     * that it is READ_EXTERNAL_STORAGE; camera and write grants are not checked, so they never
     * block a screen from opening.
     */
    private boolean isAllowed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity_PE.this.finishAffinity();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Opens the screen at once when the image-read permission is held. Otherwise it asks for a
     * version-specific set of permissions together, and in that case the screen can open only from
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(MainActivity_PE.this, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                // On Android 13 and later it asks for images and camera together, but only the
                // images grant decides whether the screen opens.
                ActivityCompat.requestPermissions(MainActivity_PE.this, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.CAMERA}, this.permissionCodePe);
            } else {
                open();
            }
        } else if (ContextCompat.checkSelfPermission(MainActivity_PE.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Before Android 13 it asks for four permissions in one request, and isAllowed later
            // looks only at READ_EXTERNAL_STORAGE among them.
            ActivityCompat.requestPermissions(MainActivity_PE.this, new String[]{android.Manifest.permission.WRITE_CALENDAR, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, this.permissionCodePe);
        } else {
            open();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.permissionCodePe) {
            // Logs the grant state and the raw results array without affecting control flow.
            Log.e("tesssst1122", isAllowed() + "");
            Log.e("tesssst11333", String.valueOf(grantResults.length) + "  " + Arrays.toString(grantResults));
            // The image-read permission decides, wherever it stands in the results (before
            // Android 13 the calendar comes first), and each branch re-checks isAllowed too.
            if (isAllowed()) {
                try {
                    if (screenToOpen.equals("blend")) {
                        Log.e("tesssst11", isAllowed() + "");
                        if (isAllowed()) {
                            try {
                                Intent intent = new Intent(getApplicationContext(), PhotoPickerActivity_PE.class);
                                intent.putExtra("noOfImage", "1");
                                intent.putExtra(Const.gotoActivity_PE, "1");
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            } catch (ActivityNotFoundException | Resources.NotFoundException | ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException | OutOfMemoryError | StackOverflowError e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (screenToOpen.equals("edit")) {
                        if (isAllowed()) {
                            try {
                                Intent intent = new Intent(getApplicationContext(), PhotoPickerActivity_PE.class);
                                intent.putExtra("noOfImage", "1");
                                intent.putExtra(Const.gotoActivity_PE, "5");
                                // Like open, this forwards the launch "code" extra, so a code that
                                // arrived in onCreate still reaches the picker after the grant.
                                intent.putExtra("code", getIntent().getStringExtra("code"));
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (screenToOpen.equals("pip")) {
                        if (isAllowed()) {
                            try {
                                Intent intent = new Intent(getApplicationContext(), GridActivity_PE.class);
                                intent.putExtra("noOfImage", "1");
                                intent.putExtra(Const.gotoActivity_PE, "4");
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            } catch (ActivityNotFoundException | Resources.NotFoundException | ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException | OutOfMemoryError | StackOverflowError e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (screenToOpen.equals("mirror")) {
                        if (isAllowed()) {
                            try {
                                Intent intent = new Intent(getApplicationContext(), PhotoPickerActivity_PE.class);
                                intent.putExtra(Const.imgId_PE, "1");
                                intent.putExtra(Const.gotoActivity_PE, "3");
                                startActivity(intent);
                                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            } catch (ActivityNotFoundException | Resources.NotFoundException | ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException | OutOfMemoryError | StackOverflowError e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (screenToOpen.equals("album")) {
                        if (isAllowed()) {
                            try {
                                startActivity(new Intent(getApplicationContext(), MyAlbumActivity_PE.class));
                                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                            } catch (ActivityNotFoundException | Resources.NotFoundException | ArrayIndexOutOfBoundsException | IllegalArgumentException | NullPointerException | OutOfMemoryError | StackOverflowError e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens settings directly, with no interstitial and no permission check.
     */
    public void imgMenu(View view) {
        startActivity(new Intent(activityPE, SettingActivity_PE.class));
    }


    /**
     * Asks the consent library to refresh consent info. On success it loads a form only when one
     * is available, and a failure is ignored, so the screen works without consent handling.
     */
    private void checkForConsent() {
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA) // For testing in EEA
                .addTestDeviceHashedId("")
                .build();

        // Marks the user as not under the age of consent for this request.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                }
        );
    }


    /**
     * Loads a consent form and shows it only while the status is REQUIRED. Dismissing it calls
     * loadForm again, so the cycle repeats until the status changes, and a load failure ends the
     * cycle silently.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // Keeps the most recently loaded form in the field; each reload replaces
                        // it.
                        MainActivity_PE.this.consentForm = consentForm;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity_PE.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Reload, so the form is shown again while consent is still required
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );

    }

}
