/*
 * Runs a single-photo picture-in-picture editor. A background task decodes the photo whose path is
 * in Helper_PE.firstImageUrlPE, scales it to the screen width and applies its EXIF rotation. The
 * result goes into a SandboxView_PE, which the user drags, pinches and rotates inside a mask and
 * overlay picked by Helper_PE.noOfSelectedImagePE. Stickers and text stickers are layered on a
 * StickerView_PE through two pager panels that share the static Const.stickerList and FragmentText
 * settings. Saving captures the main frame, enlarges small captures and passes the file path to
 * ShareActivity_PE; the frame and background pickers report back through request codes 100 and
 * 200.
 */
package com.galnevan.photoBlender.multipip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.ads.AdUtils;
import com.galnevan.photoBlender.fragment.FragmentText;
import com.galnevan.photoBlender.fragment.Fragment_Sticker;
import com.galnevan.photoBlender.model.StickerData;
import com.galnevan.photoBlender.multipip.ui.SquareImageView_PE;
import com.galnevan.photoBlender.stickerview.DrawableSticker_PE;
import com.galnevan.photoBlender.stickerview.StickerView_PE;
import com.galnevan.photoBlender.stickerview.Sticker_PE;
import com.galnevan.photoBlender.stickerview.textstickerPe;
import com.galnevan.photoBlender.ui.MaskFrameLayout_PE;
import com.galnevan.photoBlender.ui.ShareActivity_PE;
import com.galnevan.photoBlender.util.Const;
import com.galnevan.photoBlender.util.CustomViewPager_PE;
import com.galnevan.photoBlender.util.ImageOperation_PE;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditorActivity_1Grid_PE extends AppCompatActivity {
    private static final String TAG = "EditorActivity_1Grid";
    /**
     * Set from the display width in onCreate. It is used both as the side of the square frame
     * container and as the maximum width when the source photo is decoded, so the photo is loaded
     * at about the size it is shown.
     */
    int screenWidth;
    /**
     * maskResIds and gridResIds are indexed together by Helper_PE.noOfSelectedImagePE. Both must
     * keep the same length and order, and valid indices are 0 to 14.
     */
    int[] maskResIds = new int[]{
        R.drawable.heart_mask1,
        R.drawable.heart_mask2,
        R.drawable.heart_mask3,
        R.drawable.heart_mask4,
        R.drawable.heart_mask5,
        R.drawable.heart_mask6,
        R.drawable.heart_mask7,
        R.drawable.heart_mask8,
        R.drawable.heart_mask9,
        R.drawable.heart_mask10,
        R.drawable.heart_mask11,
        R.drawable.heart_mask12,
        R.drawable.heart_mask13,
        R.drawable.heart_mask14,
        R.drawable.heart_mask15
    };
    /**
     * The entry decoded from this array becomes the background of contentFrame, drawn as an
     * overlay picture, while the matching maskResIds entry sets the shape in which the photo is
     * visible.
     */
    int[] gridResIds = new int[]{
        R.drawable.heart_grid1,
        R.drawable.heart_grid2,
        R.drawable.heart_grid3,
        R.drawable.heart_grid4,
        R.drawable.heart_grid5,
        R.drawable.heart_grid6,
        R.drawable.heart_grid7,
        R.drawable.heart_grid8,
        R.drawable.heart_grid9,
        R.drawable.heart_grid10,
        R.drawable.heart_grid11,
        R.drawable.heart_grid12,
        R.drawable.heart_grid13,
        R.drawable.heart_grid14,
        R.drawable.heart_grid15
};
    /**
     * Indexed by the "res" extra returned for request code 200, falling back to 0 when the extra
     * is absent; an index outside 0 to 14 throws when the result arrives.
     */
    int[] backgroundsPE = new int[]{
        R.drawable.big_gradiant1,
        R.drawable.big_gradiant2,
        R.drawable.big_gradiant3,
        R.drawable.big_gradiant4,
        R.drawable.big_gradiant5,
        R.drawable.big_gradiant6,
        R.drawable.big_gradiant7,
        R.drawable.big_gradiant8,
        R.drawable.big_gradiant9,
        R.drawable.big_gradiant10,
        R.drawable.big_gradiant11,
        R.drawable.big_gradiant12,
        R.drawable.big_gradiant13,
        R.drawable.big_gradiant14,
        R.drawable.big_gradiant15
    };
    /**
     * maskBitmap and gridBitmap hold the mask and overlay now shown. After each load they are
     * copied into previousMaskBitmap and previousGridBitmap, so that the next load can recycle
     * them once the new drawables are already in place.
     */
    Bitmap maskBitmap = null;
    Bitmap gridBitmap = null;
    Bitmap previousMaskBitmap = null;
    Bitmap sourceBitmap = null;
    Bitmap previousGridBitmap = null;
    Bitmap spareBitmap = null;
    Bitmap spareBitmap2 = null;
    /**
     * Decoded from backgroundsPE when the background picker returns, and shown in squareImageView
     * behind the photo.
     */
    Bitmap backgroundBitmap = null;
    /**
     * frameBitmap holds the last capture made by saveFrameAsPng, and previousFrameBitmap holds the
     * capture it replaced until that one is recycled.
     */
    Bitmap previousFrameBitmap = null;
    Bitmap frameBitmap = null;
    MaskFrameLayout_PE maskFrame;
    FrameLayout frameContainer;
    SquareImageView_PE squareImageView;
    FrameLayout inflateContainer;
    TextView toolbar_title;
    /**
     * Generated for each new SandboxView_PE, so that onTouch can tell that the touched view is the
     * photo view and apply the mask hit test.
     */
    int sandboxViewId;
    /**
     * Written by computeScaledSize and read right after by loadScaledBitmap, so these two fields
     * carry the target size between the two calls.
     */
    int scaledWidth;
    int scaledHeight;
    /**
     * Set by getExifRotation before decodeSampled runs, because decodeSampled reads this field
     * rather than taking the angle as a parameter.
     */
    float imageRotation;
    Resources resources;
    Context context;
    View sandboxView;
    /**
     * The last touch position inside the photo view, in view pixels, used to sample the mask
     * bitmap.
     */
    int touchX;
    int touchY;
    StickerView_PE stickerViewPE;
    FrameLayout mainframelayoutPE;
    TextView stickerCountPE;
    LinearLayout stickerCheckPE;
    RelativeLayout stickerFullLayoutPE;
    EditText addTxtEditTextPE;
    FrameLayout contentFrame;
    LinearLayout textFullLayoutPE;
    /**
     * The text sticker being edited. When it is null, addTextSticker creates a new sticker;
     * otherwise it restyles this one.
     */
    textstickerPe tempStickerPE;
    InputMethodManager inputMethodManagerPE;
    ViewPager viewPagerPE;
    SmartTabLayout viewPagerTabPE;
    CustomViewPager_PE viewPagerTextPE;
    Animation scaleAnimation;
    ImageButton btnStickerPE;
    ImageButton btnTxtPE;
    ImageButton btnSavePE;
    ImageButton btnBackgroundPE;
    ImageButton btnFramePE;
    RelativeLayout mainLayoutPE;
    Display display;
    String firstImagePath;
    Activity activityPE;
    String savedImgPathPE;

    /**
     * Fields start out null so that the recycle checks in the image and capture code see no
     * earlier bitmap on the first pass; activityPE is this activity, kept as the context for
     * dialogs, pagers and captures.
     */
    public EditorActivity_1Grid_PE() {
        maskBitmap = null;
        gridBitmap = null;
        previousMaskBitmap = null;
        sourceBitmap = null;
        previousGridBitmap = null;
        spareBitmap = null;
        spareBitmap2 = null;
        backgroundBitmap = null;
        previousFrameBitmap = null;
        frameBitmap = null;
        activityPE = this;
    }

    /**
     * Setup order matters here. openDialogPE must find the sticker pager before fillStickerDataPE
     * can use it, stickerViewPE must be found before bindTextStickerView_PE attaches its listener,
     * and initViews must run before frameContainer is sized.
     */
    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()
            .getDecorView()
            .setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.poster_activity_pe);
        this.toolbar_title = this.findViewById(R.id.toolbar_title);
        // The toolbar's own title is cleared further down, so this separate TextView is what shows
        // the screen title.
        this.toolbar_title.setText("PIP Editor");
        openDialogPE();
        this.stickerViewPE =
            this.findViewById(R.id.sticker_view_PE);
        addTxtEditTextPE = this.findViewById(R.id.addTxtEditText_PE);
        mainLayoutPE = findViewById(R.id.parent_PE);
        stickerCountPE =
            this.findViewById(R.id.stickerCount_PE);
        // The flag is static and so outlives earlier editor screens. Clearing it makes the first
        // press of the text button reset the text settings and start a new sticker.
        StickerView_PE.isStickerTouchPE = false;
        bindTextStickerView_PE();
        // Refills the shared sticker list with unselected entries, which the sticker panel and its
        // check button read.
        new fetchSticker().execute();
        stickerCheckPE = this.findViewById(
                                                      R.id.stickerCheck_PE);
        stickerFullLayoutPE =
                                  this.findViewById(R.id.stickerFullLayout);
        mainframelayoutPE = this.findViewById(R.id.mainframelayout_PE);
        // The watermark uses a font loaded from the app's assets, so that asset file must be
        // present or createFromAsset fails.
        final TextView watermark =
            this.findViewById(R.id.watermark_PE);
        watermark.setTypeface(
            Typeface.createFromAsset(this.getAssets(), "fonts/MetalMacabre.ttf"));
        final Toolbar toolbar =
            this.findViewById(R.id.toolbar_PE);
        toolbar.setTitle(R.string.app_name);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle(null);
        final ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(25.0f);
        scaleAnimation =
            AnimationUtils.loadAnimation(this.getApplicationContext(),
                    R.anim.scale);
        context = this;
        resources = getResources();
        firstImagePath = Helper_PE.firstImageUrlPE;
        display = this.getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        initViews();
        // frameContainer and mainframelayoutPE are found by the same id, so this squares the area
        // that is later captured for saving; on a 1080 px wide screen it becomes 1080 by 1080.
        RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams)frameContainer.
            getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        frameContainer.setLayoutParams(params);
        // With no path the editor stays open with an empty frame, and the toast text ends with the
        // word null.
        if (firstImagePath != null) {
            loadSourceImage();
        } else {
            Toast.makeText(this.getApplicationContext(),
                "Image format not supported" + firstImagePath,
                Toast.LENGTH_SHORT).show();
        }
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        AdUtils.bannerAd(this, (LinearLayout)this.findViewById(R.id.google_banner));
        // Save and frame share nextActivity: 0 captures and shares the result, and any other value
        // opens the frame picker.
        btnSavePE.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                nextActivity(0);
            }
        });
        btnFramePE.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                nextActivity(1);
            }
        });
        btnBackgroundPE.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                // Request code 200 is matched in onActivityResult, which loads the chosen
                // background.
                startActivityForResult(
                     new Intent(EditorActivity_1Grid_PE.this, BackgroundSelectorListActivity_PE.class),
                     200);
            }
        });
        btnStickerPE.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                fillStickerDataPE();
            }
        });
        // The panel opens in either case. Only when no text sticker has been committed or touched
        // are the text settings reset and the edit target cleared, so the next commit makes a new
        // sticker instead of changing the last one.
        btnTxtPE.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                textFullLayoutPE.setVisibility(View.VISIBLE);
                if (!StickerView_PE.isStickerTouchPE) {
                    try {
                        FragmentText.setDefaultValues(addTxtEditTextPE,
                                                      activityPE);
                        tempStickerPE = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        stickerCheckPE.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                // This visits indices 0 to 391 of Const.stickerList. Each selected entry's name is
                // looked up as a drawable resource. An unknown name gives id 0, and getDrawable
                // then throws. The same happens with an index past the end while fetchSticker is
                // still filling the list. Both are caught per item, so the other selections are
                // still added.
                for (int i = 0; i <= 391; i++) {
                    try {
                        if (Const.stickerList.get(i)
                            .isSelected()) {
                            stickerViewPE.addSticker(new DrawableSticker_PE(
                                                               ContextCompat.getDrawable(getApplicationContext(),
                                                                       getResources().
                                                                       getIdentifier(
                                                                               Const.stickerList
                                                                               .get(i)
                                                                               .getName(),
                                                                               "drawable",
                                                                       getPackageName()))));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Closing the panel also resets the count and refills the list, which clears every
                // selection for the next time.
                stickerLayout();
            }
        });
    }

    /**
     * Value 0 saves and shares the composed image; any other value opens the frame picker with
     * request code 100, whose result reloads the photo with a new mask.
     */
    public void nextActivity(final int value) {
        if (value == 0) { // done
            // The sticker view is locked while the frame is captured and unlocked again after the
            // share screen has been started.
            if (!stickerViewPE.isLocked()) {
                stickerViewPE.setLocked(true);
            }
            mainframelayoutPE.setDrawingCacheEnabled(true);
            final Bitmap capture = mainframelayoutPE.getDrawingCache();
            // With a width of 1000 or more the capture keeps its size. Otherwise the longer side
            // becomes 1000 and the ratio is kept: 600 by 800 gives 750 by 1000, 800 by 600 gives
            // 1000 by 750, and 720 by 720 gives 1000 by 1000.
            final float ratio = capture.getWidth() / (float)capture.getHeight();
            int newWidth, newHeight;
            // small captures are scaled up so that the smaller side is 1000 px
            if (capture.getWidth() >= 1000) {
                newWidth = capture.getWidth();
                newHeight = capture.getHeight();
            } else {
                if (capture.getWidth() < capture.getHeight()) {
                    newWidth = Math.round((float)1000 * ratio);
                    newHeight = 1000;
                } else {
                    newHeight = Math.round((float)1000 / ratio);
                    newWidth = 1000;
                }
            }
            // Separate x and y factors map the capture exactly onto the computed size, and the
            // filter flag smooths the enlargement.
            final Matrix matrix = new Matrix();
            matrix.postScale((float)newWidth /
                             capture.getWidth(), (
                                 float)newHeight / capture.getHeight());
            final Bitmap scaledBitmap =
                Bitmap.createBitmap(capture, 0, 0, capture.getWidth(),
                                    capture.getHeight(), matrix, true);
            // The returned path is the only thing handed to the share screen, under the
            // Const.INT_STOREPATH key.
            savedImgPathPE =
                ImageOperation_PE.takeScreenshot(this.activityPE, scaledBitmap,
                                              getResources()
                .getString(R.string.save_image_name_5));
            final Intent shareIntent =
                new Intent(this.activityPE, ShareActivity_PE.class);
            shareIntent.putExtra(Const.INT_STOREPATH, savedImgPathPE);
            startActivity(shareIntent);
            if (stickerViewPE.isLocked()) {
                stickerViewPE.setLocked(false);
            }
            overridePendingTransition(R.anim.anim_slide_in_left,
            R.anim.anim_slide_out_left);
        } else {
            startActivityForResult(new Intent(this,
                                             OneGridFrameSelectorListActivity_PE.class), 100);
        }
    }

    /**
     * With no panel open, Back asks before leaving; Yes finishes the activity. With the sticker or
     * text panel open, Back only closes that panel, checking the sticker panel first.
     */
    @Override public void onBackPressed() {
        if ((stickerFullLayoutPE.getVisibility() == View.GONE) &&
            (textFullLayoutPE.getVisibility() == View.GONE)) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(activityPE);
            alert.setMessage(R.string.alert_save_image);
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override public void onClick(final DialogInterface dialog, final int which) {
                    finish();
                }
            });
            alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();
                }
            });
            alert.setCancelable(false);
            alert.show();
        } else if (stickerFullLayoutPE.getVisibility() == View.VISIBLE) {
            stickerLayout();
        } else if (textFullLayoutPE.getVisibility() == View.VISIBLE) {
            textLayout();
        }
    }

    /**
     * The frame layout is inflated with frameContainer as its parent for layout parameters but is
     * added to inflateContainer. maskFrame and contentFrame are looked up in the inflated view, so
     * they exist only after this runs.
     */
    void initViews() {
        btnStickerPE =
            this.findViewById(R.id.BtnSticker_PE);
        btnTxtPE = findViewById(R.id.BtnTxt_PE);
        btnFramePE = findViewById(R.id.btnPIPFrame_PE);
        btnBackgroundPE =
            findViewById(R.id.btnBackground_PE);
        btnSavePE = this.findViewById(R.id.btnSave_PE);
        inflateContainer =
            this.findViewById(R.id.Inflatelay_PE);
        frameContainer = this.findViewById(
                                                       R.id.mainframelayout_PE);
        squareImageView = this.findViewById(
                                                               R.id.squareImageview_PE);
        final View inflatedView =
            getLayoutInflater().inflate(R.layout.frameinflate_for1grid_pe,
                                        frameContainer, false);
        inflateContainer.addView(inflatedView);
        maskFrame = inflatedView.findViewById(
                                                             R.id.one_maskedframelayout1_PE);
        contentFrame =
                           inflatedView.findViewById(R.id.one_framelayout2_PE);
    }

    /**
     * Decoding reads the firstImagePath field copied in onCreate, so a reload after a frame change
     * decodes the same photo again and only the mask and overlay change.
     */
    public void loadSourceImage() {
        new ImageLoadTask().execute(Helper_PE.firstImageUrlPE);
    }
    /**
     * Centre-crops to a square of the shorter side. For 800 by 600, cropW is 100, cropH is clamped
     * from -100 to 0, and a 600 by 600 bitmap is cut from x 100. For 600 by 800 the cut starts at
     * y 100. A square input is returned whole.
     */
    public static Bitmap cropToSquare(Bitmap bitmap){
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = (height > width) ? width : height;
        int newHeight = (height > width)? height - ( height - width) : height;
        int cropW = (width - height) / 2;
        cropW = (cropW < 0)? 0: cropW;
        int cropH = (height - width) / 2;
        cropH = (cropH < 0)? 0: cropH;
        return Bitmap.createBitmap(bitmap, cropW, cropH, newWidth, newHeight);
    }

    /**
     * Captures the layout through its drawing cache and writes it as a PNG at maximum quality to
     * the given path, after creating the app folder under external storage. The capture is
     * returned even when writing fails, and the capture it replaces is then recycled.
     */
    public Bitmap saveFrameAsPng(final FrameLayout frameLayout, final String path) {
        File file;
        FileOutputStream outStream = null;
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.buildDrawingCache();
        previousFrameBitmap = frameBitmap;
        frameBitmap = frameLayout.getDrawingCache();
        try {
            // Only the app folder is created here; the path argument must point into a folder that
            // already exists, or the stream fails and the save is skipped.
            file = new File(Environment.getExternalStorageDirectory() + File
                                .separator + Helper_PE.appName + File.separator);
            file.mkdirs();
            outStream = new FileOutputStream(path);
            frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } catch (final Exception e) {
            // a failed save is ignored; the captured bitmap is still returned
        } finally {
            frameLayout.destroyDrawingCache();
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (final IOException e) {
                    // a failed close is ignored like a failed save
                }
            }
        }
        // The earlier capture is recycled only when it is a different object from the new one, so
        // a reused cache bitmap is never freed while it is still returned.
        if ((previousFrameBitmap != null) &&
            (previousFrameBitmap != frameBitmap)) {
            if (!previousFrameBitmap.isRecycled()) {
                previousFrameBitmap.recycle();
                previousFrameBitmap = null;
            }
        }
        System.gc();
        return frameBitmap;
    }

    /**
     * The rotation is read first because decodeSampled applies imageRotation, and the size is
     * computed second because it fills scaledWidth and scaledHeight. For a 4000 by 3000 photo and
     * a width of 1080, the target becomes 1080 by 810.
     */
    public Bitmap loadScaledBitmap(final String path, final int reqMaxWidth) {
        imageRotation = getExifRotation(path);
        computeScaledSize(path, reqMaxWidth);
        return decodeSampled(path, scaledWidth,
                             scaledHeight);
    }

    /**
     * Only the plain 90, 180 and 270 degree orientation tags turn into an angle. Every other
     * value, including mirrored orientations and a missing tag, gives 0, and a file that cannot be
     * read for EXIF also gives 0.
     */
    private float getExifRotation(final String filepath) {
        try {
            final ExifInterface exif = new ExifInterface(filepath);
            final int orientation =
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                     ExifInterface.ORIENTATION_NORMAL);
            float rotation = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
            }
            return rotation;
        } catch (final IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads only the image bounds and fits the longer side to maxWidth. A 3000 by 4000 portrait
     * with 1080 gives 810 by 1080, and a square image takes the else branch and gives 1080 by
     * 1080. Fractions are dropped by the int casts.
     */
    private void computeScaledSize(final String filepath, final int maxWidth) {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, opts);
        float width = maxWidth;
        float height = maxWidth;
        final float aspectRatio = (float)opts.outWidth / (float)opts.outHeight;
        if (aspectRatio > 1) {
            height = width / aspectRatio;
        } else {
            width = height * aspectRatio;
        }
        scaledWidth = (int)width;
        scaledHeight = (int)height;
    }

    /**
     * Halves the size while half of it is still wider than the target, and uses that power of two
     * as inSampleSize so large photos are never fully decoded. The matrix then scales the sampled
     * bitmap to the exact target and rotates it.
     */
    public Bitmap decodeSampled(final String filepath, final int newWidth,
                                final int newHeight) {
        try (FileInputStream boundsStream = new FileInputStream(filepath);
             FileInputStream pixelStream = new FileInputStream(filepath)) {
            final BitmapFactory.Options options =
                new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(boundsStream, null, options);
            int origWidth = options.outWidth;
            int origHeight = options.outHeight;
            int aggressiveScale = 1;
            // For a 4000 by 3000 file and a target of 1080 by 810, one halving gives 2000 by 1500
            // with a factor of 2, and 1000 is not above 1080, so the loop stops. The scale becomes
            // 1080/2000 = 0.54 on both axes.
            while (origWidth / 2 > newWidth) {
                origWidth /= 2;
                origHeight /= 2;
                aggressiveScale *= 2;
            }
            final float scaleX = (float)newWidth / origWidth;
            final float scaleY = (float)newHeight / origHeight;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inSampleSize = aggressiveScale;
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A second stream is used because the first one was already read to get the bounds.
            final Bitmap sampledSrcBitmap =
                BitmapFactory.decodeStream(pixelStream, null, options);
            // The rotation is applied after scaling, so a 90 degree photo targeted at 1080 by 810
            // comes back as 810 by 1080. If the decoder returns null, the method falls through to
            // null.
            if (sampledSrcBitmap != null) {
                final Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);
                matrix.postRotate(imageRotation);
                return Bitmap.createBitmap(sampledSrcBitmap, 0, 0, sampledSrcBitmap.getWidth(),
                                           sampledSrcBitmap.getHeight(), matrix, true);
            }
        } catch (final IOException e) {
            // a missing or unreadable file yields null
        }
        return null;
    }

    /**
     * Both requests need a non-null result with RESULT_OK. Code 100 stores the chosen frame index
     * and reloads the photo with the new mask and overlay; code 200 decodes the chosen gradient
     * into the square background view.
     */
    @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((data != null) && (resultCode == RESULT_OK) &&
            (requestCode == 100)) {
            // The index is later used for both maskResIds and gridResIds, so the picker must
            // return a value from 0 to 14.
            Helper_PE.noOfSelectedImagePE =
                data.getIntExtra("res", 0);
            loadSourceImage();
        }
        if ((data != null) && (resultCode == RESULT_OK) && (requestCode == 200)) {
            backgroundBitmap = BitmapFactory.decodeResource(
                                   getResources(),
                                   backgroundsPE[data.getIntExtra("res", 0)]);
            squareImageView.setImageBitmap(backgroundBitmap);
        }
    }

    /**
     * The mask drawable shapes maskFrame and the frame drawable becomes the overlay background.
     * The old photo view is removed before the new one is added because a fresh SandboxView_PE is
     * created on each load.
     */
    void setMaskDrawables(final Drawable maskDrawable, final Drawable frameDrawable) {
        maskFrame.setmDrawableMask(maskDrawable);
        contentFrame.setBackgroundDrawable(frameDrawable);
        maskFrame.removeAllViews();
        maskFrame.addView(sandboxView);
    }

    /**
     * The context is cast to Activity to reach its layout inflater and views, so passing any other
     * kind of Context throws a ClassCastException.
     */
    public void showTouchHint(final Context context) {
        final Activity activity = (Activity)context;
        final View layout =
            activity.getLayoutInflater().inflate(R.layout.designtoast,
                (ViewGroup)activity.findViewById(R.id.toastcustom));
        final TextView toastText =
            layout.findViewById(R.id.texttoast_PE);
        toastText.setText("Use fingers to adjust image");
        final Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Up navigation goes back to the photo picker with CLEAR_TOP, which removes the screens above
     * it, and closes this editor.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            case android.R.id.home:
                final Intent backintent =
                    new Intent(this, PhotoPickerActivitypip_PE.class);
                backintent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(backintent);
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reports true when there is an active network that is connected or connecting, and false when
     * there is no active network.
     */
    public boolean isOnline() {
        final ConnectivityManager cm =
            (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null) &&
            cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }


    /**
     * The background step only decodes into sourceBitmap; all view work happens in onPostExecute
     * on the main thread, which reads that field after the decode has finished. The dialog cannot
     * be cancelled, so the user waits for the load.
     */
    private class ImageLoadTask extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override protected void onPreExecute() {
            progressDialog = new ProgressDialog(EditorActivity_1Grid_PE.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        public String doInBackground(final String... params) {
            sourceBitmap = loadScaledBitmap(firstImagePath, screenWidth);
            return null;
        }

        @Override public void onPostExecute(final String result) {
            progressDialog.dismiss();
            if (sourceBitmap != null) {
                // A new photo view is built for each load with a freshly generated id, so the mask
                // hit test in onTouch applies to the current view.
                sandboxView = new SandboxView_PE(context, sourceBitmap);
                sandboxViewId = View.generateViewId();
                sandboxView.setId(sandboxViewId);
                // Helper_PE.noOfSelectedImagePE must be in 0 to 14 for both arrays.
                maskBitmap = BitmapFactory.decodeResource(resources,
                                                          maskResIds[Helper_PE.
                                                                         noOfSelectedImagePE]);
                gridBitmap = BitmapFactory.decodeResource(resources,
                                                          gridResIds[Helper_PE.
                                                                         noOfSelectedImagePE]);
                setMaskDrawables(new BitmapDrawable(resources, maskBitmap),
                                 new BitmapDrawable(resources, gridBitmap));
                // The old mask and overlay are recycled only after setMaskDrawables has swapped in
                // the new drawables, so the frame never draws a recycled bitmap. On the first load
                // both previous fields are null and nothing is recycled.
                if ((previousMaskBitmap != null) &&
                    !previousMaskBitmap.isRecycled()) {
                    previousMaskBitmap.recycle();
                    previousMaskBitmap = null;
                }
                previousMaskBitmap = maskBitmap;
                if ((previousGridBitmap != null) &&
                    !previousGridBitmap.isRecycled()) {
                    previousGridBitmap.recycle();
                    previousGridBitmap = null;
                }
                previousGridBitmap = gridBitmap;
                // Each load resets the background to the first gradient, including a reload after
                // a frame change.
                squareImageView.setBackgroundResource(R.drawable.
                                                          big_gradiant1);
                showTouchHint(context);
            } else {
                Toast.makeText(context, "Image format not supported",
                               Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Each press rebuilds the sticker pager with ten pages of the same fragment class. The tab
     * provider set in openDialogPE draws icons only for positions 0 to 9, so an eleventh page
     * would throw when its tab is created.
     */
    public void fillStickerDataPE() {
        stickerFullLayoutPE.setVisibility(View.VISIBLE);
        final FragmentPagerItems pages = new FragmentPagerItems(this.activityPE);
        pages.add(
            FragmentPagerItem.of("Fragment_Sticker1",
                                 Fragment_Sticker.class));
        pages.add(
            FragmentPagerItem.of("Fragment_Sticker2",
                                 Fragment_Sticker.class));
        pages.add(
            FragmentPagerItem.of("Fragment_Sticker3",
                                 Fragment_Sticker.class));
        pages.add(
            FragmentPagerItem.of("Fragment_Sticker4",
                                 Fragment_Sticker.class));
        pages.add(
            FragmentPagerItem.of("Fragment_Sticker5",
                                 Fragment_Sticker.class));
        pages.add(
            FragmentPagerItem.of("Fragment_Sticker6",
                                 Fragment_Sticker.class));
        pages.add(
            FragmentPagerItem.of("Fragment_Sticker7",
                                 Fragment_Sticker.class));
        pages.add(
            FragmentPagerItem.of("Fragment_Sticker8",
                                 Fragment_Sticker.class));
        pages.add(
            FragmentPagerItem.of("Fragment_Sticker9",
                                 Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker10",
                                       Fragment_Sticker.class));
        viewPagerPE.setAdapter(new FragmentPagerItemAdapter(
                                   getSupportFragmentManager(), pages));
        viewPagerTabPE.setViewPager(viewPagerPE);
    }

    /**
     * Rebuilds the shared Const.stickerList. The clear runs on the main thread before the
     * background step appends entries sticker0 to sticker391, all unselected.
     */
    public class fetchSticker extends AsyncTask<String, Void, Void> {
        public fetchSticker() {
            Log.e("dss", "");
        }

        @Override
        protected void onPreExecute() {
            Const.stickerList.clear();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(final String... params) {
            int i = 0;
            // i advances only after a successful add, so a failed add is retried for the same
            // index instead of leaving a gap in the names.
            while (i <= 391) {
                try {
                    Const.stickerList.add(new StickerData("sticker" + i, false));
                    i++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(final Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Shows the given text as the selected-sticker count.
     */
    public void stickerCounting(final String countTxt) {
        stickerCountPE.setText(countTxt);
    }

    /**
     * Hides the sticker panel, shows the main layout, zeroes both the shown count and
     * Const.stickerValue, and refills the list so that the earlier selections are dropped.
     */
    public void stickerLayout() {
        stickerFullLayoutPE.setVisibility(View.GONE);
        mainLayoutPE.setVisibility(View.VISIBLE);
        stickerCountPE.setText("0");
        Const.stickerValue = 0;
        new fetchSticker().execute();
    }

    /**
     * The keyboard is dismissed only when the keyboard page (position 0) is current. The pager is
     * then moved to page 1, so reopening the panel does not bring the keyboard up at once.
     */
    public void textLayout() {
        if (viewPagerTextPE.getCurrentItem() == 0) {
            FragmentText.dismissSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
        }
        textFullLayoutPE.setVisibility(View.GONE);
        viewPagerTextPE.setCurrentItem(1, true);
    }

    /**
     * Builds the text panel pager with four FragmentText pages and one icon per tab; any position
     * past 3 throws when its tab is created. It also registers the sticker listener that turns a
     * double tap on a text sticker into an edit.
     */
    private void bindTextStickerView_PE() {
        inputMethodManagerPE =
            (InputMethodManager)this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        addTxtEditTextPE = this.findViewById(
                                                      R.id.addTxtEditText_PE);
        textFullLayoutPE =
            this.findViewById(R.id.textFullLayout);
        final ViewGroup tabTextSticker =
            this.findViewById(R.id.tabTextSticker_PE);
        tabTextSticker.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker,
                                             tabTextSticker, false));
        viewPagerTextPE =
            this.findViewById(
                R.id.viewPagerTextSticker_PE);
        final SmartTabLayout viewPagerTab =
            this.findViewById(R.id.viewpagertextsticker_PE);
        viewPagerTextPE.setPagingEnabled(false);
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTab.getContext());
        viewPagerTab.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(final ViewGroup container, final int position, final PagerAdapter adapter) {
                final View tab =
                    inflater.inflate(
                        R.layout.custom_tab_text_sticker_layout,
                        container, false);
                final ImageView tabimg =
                    tab.findViewById(R.id.imgIcon_PE);
                if (position == 0) {
                    tabimg.setImageResource(
                        R.drawable.btn_keyboard_pe);
                    tabimg.setColorFilter(getResources().getColor(
                                              R.color.white),
                                          PorterDuff.Mode.MULTIPLY);
                } else if (position == 1) {
                    tabimg.setImageResource(
                        R.drawable.btn_font_style_pe);
                    tabimg.setColorFilter(getResources().getColor(
                                              R.color.white),
                                          PorterDuff.Mode.MULTIPLY);
                } else if (position == 2) {
                    tabimg.setImageResource(R.drawable.
                                                btn_font_color_pe);
                    tabimg.setColorFilter(getResources().getColor(
                                              R.color.white),
                                          PorterDuff.Mode.MULTIPLY);
                } else if (position == 3) {
                    tabimg.setImageResource(
                        R.drawable.btn_font_adjust_pe);
                    tabimg.setColorFilter(getResources().getColor(
                                              R.color.white),
                                          PorterDuff.Mode.MULTIPLY);
                } else {
                    throw new IllegalStateException("Invalid position: " + position);
                }
                return tab;
            }
        });
        final FragmentPagerItems pages = new FragmentPagerItems(this.activityPE);
        pages.add(FragmentPagerItem.of("Fragment_Text",
                                       FragmentText.class));
        pages.add(FragmentPagerItem.of("Fragment_Text",
                                       FragmentText.class));
        pages.add(FragmentPagerItem.of("Fragment_Text",
                                       FragmentText.class));
        pages.add(FragmentPagerItem.of("Fragment_Text",
                                       FragmentText.class));
        viewPagerTextPE.setAdapter(new FragmentPagerItemAdapter(
                                       getSupportFragmentManager(),
                                       pages));
        viewPagerTab.setViewPager(viewPagerTextPE);
        // The panel starts on page 1, so the keyboard is not raised when the text pager is first
        // built.
        viewPagerTextPE.setCurrentItem(1, true);
        viewPagerTextPE.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                Log.e("dss", "");
            }

            // Selecting page 0 raises the keyboard for the text field, and selecting any other
            // page hides it.
            @Override
            public void onPageSelected(final int position) {
                if (position == 0) {
                    FragmentText.showSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
                } else {
                    FragmentText.dismissSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                Log.e("dss", "");
            }
        });
        stickerViewPE.setOnStickerOperationListener(
            new StickerView_PE.OnStickerOperationListener() {
                @Override public void onStickerDragFinished(final Sticker_PE sticker) {
                  Log.e("dss","");
                }

                @Override public void onStickerFlipped(final Sticker_PE sticker) {
                  Log.e("dss","");
                }

                @Override public void onStickerZoomFinished(final Sticker_PE sticker) {
                  Log.e("dss","");
                }

                @Override
                public void onStickerClicked(final Sticker_PE sticker) {
                    if (sticker instanceof textstickerPe) {
                        try {
                            stickerViewPE.replace(sticker);
                            stickerViewPE.invalidate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Deleting any text sticker clears the edit target, so the next commit from the
                // text panel creates a new sticker.
                @Override
                public void onStickerDeleted(final Sticker_PE sticker) {
                    if (sticker instanceof textstickerPe) {
                        tempStickerPE = null;
                        stickerViewPE.invalidate();
                    }
                }

                // A double tap makes this sticker the edit target and copies its text, typeface,
                // colour and alpha into the edit field. The next addTextSticker then restyles this
                // sticker instead of adding one.
                @Override
                public void onStickerDoubleTapped(final Sticker_PE sticker) {
                    if (sticker instanceof textstickerPe) {
                        try {
                            tempStickerPE = (textstickerPe)sticker;
                            textFullLayoutPE.setVisibility(View.VISIBLE);
                            addTxtEditTextPE.setText(tempStickerPE.getText().toString());
                            addTxtEditTextPE.setTypeface(tempStickerPE.getTypeface());
                            addTxtEditTextPE.setTextColor(tempStickerPE.getTextColor());
                            addTxtEditTextPE.getPaint().setAlpha(tempStickerPE.getAlpha());
                            viewPagerTextPE.setCurrentItem(1, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

    /**
     * Shows the source photo under a transform made of a position, a scale and an angle in
     * radians, and changes them from one-finger drags and two-finger pinch or twist gestures.
     */
    public class SandboxView_PE extends View implements View.OnTouchListener {
        public TouchManager_PE touchManagerPE = new TouchManager_PE(2);
        final int width;
        final int height;
        final Bitmap bitmap;
        Matrix transform = new Matrix();
        Vector3D_PE position = new Vector3D_PE();
        float scale = 1.0f;
        float angle = 0.0f;
        Paint paint;
        boolean initialized = false;
        Vector3D_PE currentPointA = null;
        Vector3D_PE currentPointB = null;
        Vector3D_PE previousPointA = null;
        Vector3D_PE previousPointB = null;

        /**
         * Converts radians to degrees for Matrix.postRotate; for example π/2 gives 90.
         */
        private float getDegreesFromRadians(final float angle) {
            return (float)(angle * 180.0 / Math.PI);
        }

        public SandboxView_PE(final Context context, final Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            setOnTouchListener(this);
            paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            paint.setDither(true);
        }

        /**
         * The centre can only be set once the view has a size, so it is done on the first draw.
         * The steps move the bitmap centre to the origin, rotate, scale, then move to position, so
         * rotation and zoom pivot on the photo centre. An 810 by 1080 bitmap in a 1080 square view
         * starts at x 135, y 0.
         */
        @Override
        protected void onDraw(final Canvas canvas) {
            super.onDraw(canvas);
            if (!initialized) {
                position.set(getWidth() / 2, getHeight() / 2);
                initialized = true;
            }
            transform.reset();
            transform.postTranslate(-width / 2.0f, -height / 2.0f);
            transform.postRotate(getDegreesFromRadians(angle));
            transform.postScale(scale, scale);
            transform.postTranslate(position.getX(),
                                    position.getY());
            canvas.drawBitmap(bitmap, transform, paint);
        }

        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            // touches outside the view or on transparent mask pixels are not handled
            if (v.getId() == sandboxViewId) {
                touchX = (int)event.getX();
                touchY = (int)event.getY();
                // The bounds test is strict, so a touch at exactly x 0 or y 0 is also rejected.
                // Inside the view, a mask pixel value of 0 (fully transparent) rejects the touch.
                if ((touchX > 0) && (touchY > 0) && (touchX < v.getWidth()) &&
                    (touchY < v.getHeight())) {
                    if (maskFrame.getMaskBitmap().
                            getPixel(touchX, touchY) == 0) {
                        // Returning false on a down event means the view gets no more events for
                        // that gesture, so a drag that starts outside the mask shape never moves
                        // the photo.
                        return false;
                    }
                } else {
                    return false;
                }
            }
            // The point fields are cleared on each event and filled again only for a one- or
            // two-finger gesture.
            currentPointA = null;
            currentPointB = null;
            previousPointA = null;
            previousPointB = null;
            try {
                touchManagerPE.update(event);
                // One finger pans by the pointer's movement since the last event. Two fingers
                // scale by the ratio of the finger distances, so going from 200 px to 300 px
                // multiplies scale by 1.5, and they rotate by the change in the finger vector's
                // direction.
                if (touchManagerPE.getPressCount() == 1) {
                    currentPointA = touchManagerPE.getPoint(0);
                    previousPointA = touchManagerPE.getPreviousPoint(0);
                    position.add(touchManagerPE.moveDelta(0));
                } else if (touchManagerPE.getPressCount() == 2) {
                    currentPointA = touchManagerPE.getPoint(0);
                    previousPointA = touchManagerPE.getPreviousPoint(0);
                    currentPointB = touchManagerPE.getPoint(1);
                    previousPointB = touchManagerPE.getPreviousPoint(1);
                    final Vector3D_PE currentVector =
                        touchManagerPE.getVector(0, 1);
                    final Vector3D_PE previousVector =
                        touchManagerPE.getPreviousVector(0, 1);
                    final float currentLength = currentVector.getLength();
                    final float previousLength = previousVector.getLength();
                    // A zero previous distance would divide by zero, so the scale step is skipped
                    // for that event and only the angle changes.
                    if (previousLength != 0.0f) {
                        scale *= currentLength / previousLength;
                    }
                    angle -= Vector3D_PE.getSignedAngleBetween(
                        currentVector,
                        previousVector);
                }
                invalidate();
            } catch (final Throwable t) {
                // errors while tracking a gesture are ignored
            }
            // Returning true keeps later move and up events for this gesture coming to the view.
            return true;
        }
    }

    /**
     * Commits the text panel. It sizes viewBG to the measured text field, builds a background
     * drawable from the FragmentText settings, and either restyles tempStickerPE or adds a new
     * text sticker. Empty text leaves the stickers unchanged, and the panel closes in both cases.
     */
    public void addTextSticker(final View view) {
        final View viewBG = findViewById(R.id.viewBG_PE);
        final String text = addTxtEditTextPE.getText().toString();
        final int widthBeingMeasured = addTxtEditTextPE.getMeasuredWidth();
        final int heightBeingMeasured = addTxtEditTextPE.getMeasuredHeight();
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)viewBG.getLayoutParams();
        params.height = heightBeingMeasured;
        params.width = widthBeingMeasured;
        viewBG.setLayoutParams(params);
        viewBG.requestLayout();
        if (!addTxtEditTextPE.getText().toString().equals("")) {
        if (tempStickerPE != null) {
            try {
                tempStickerPE.setText(text);
                tempStickerPE.setTypeface(addTxtEditTextPE.getTypeface());
                tempStickerPE.setTextColor(addTxtEditTextPE.getCurrentTextColor());
                Drawable drawable = ContextCompat.getDrawable(getApplicationContext(),
                        R.drawable.transparent_background_pe);
                // bgColorPE has two meanings: with currentBgPE 0 it is a colour that tints the
                // stroke shape, and otherwise it is a drawable resource id that is tiled.
                if (FragmentText.bgStatusPE) {
                    if (FragmentText.currentBgPE == 0) {
                        final Drawable shapeDrawable =
                            activityPE.getResources().getDrawable(R.drawable.stroke_rect_pe);
                        shapeDrawable.setColorFilter(new LightingColorFilter(FragmentText.bgColorPE,
                                FragmentText.bgColorPE));
                        // The shape is rasterised at its intrinsic size, raised to at least 1 px
                        // because createBitmap rejects zero sizes, and then stretched to the text
                        // field's measured size.
                        int width = shapeDrawable.getIntrinsicWidth();
                        width = width > 0 ? width : 1;
                        int height = shapeDrawable.getIntrinsicHeight();
                        height = height > 0 ? height : 1;
                        final Bitmap shapeBitmap =
                            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        final Canvas canvas = new Canvas(shapeBitmap);
                        shapeDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        shapeDrawable.draw(canvas);
                        final Bitmap scaledBitmap =
                            Bitmap.createScaledBitmap(shapeBitmap, widthBeingMeasured, heightBeingMeasured, true);
                        drawable = new BitmapDrawable(getResources(), scaledBitmap);
                        try {
                            // The opacity setting is a percentage turned into 0 to 255; for
                            // example 50 gives round(127.5) = 128.
                            drawable.setAlpha(Math.round((FragmentText.opacityBGProgressPE / 100.0f) * 255));
                        } catch (Resources.NotFoundException e) {
                            // This block runs only if setting the alpha throws. Execution then
                            // still goes on to the shared update after the background branch.
                            e.printStackTrace();
                            tempStickerPE.setDrawable(drawable);
                            tempStickerPE.setTextShadowColor(FragmentText.shadowRadiusPE, FragmentText.shadowXPE,
                                    FragmentText.shadowYPE, FragmentText.shadowColorPE);
                            tempStickerPE.setAlpha(addTxtEditTextPE.getPaint().getAlpha());
                            tempStickerPE.resizeText();
                            stickerViewPE.invalidate();
                            StickerView_PE.isStickerTouchPE = true;
                            viewBG.setLayoutParams(
                                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                            viewBG.requestLayout();
                            if (textFullLayoutPE.getVisibility() == View.VISIBLE) {
                                Log.e("dss", "");
                            }
                        }
                    } else {
                        try {
                            final BitmapDrawable tiledBackground = new BitmapDrawable(getResources(),
                                    BitmapFactory.decodeResource(getResources(), FragmentText.bgColorPE));
                            tiledBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                            viewBG.setBackgroundDrawable(tiledBackground);
                            final Bitmap bitmap =
                                Bitmap.createBitmap(widthBeingMeasured, heightBeingMeasured, Bitmap.Config.ARGB_8888);
                            final Canvas canvas = new Canvas(bitmap);
                            viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                            viewBG.draw(canvas);
                            drawable = new BitmapDrawable(getResources(), bitmap);
                            try {
                                drawable.setAlpha(Math.round((FragmentText.opacityBGProgressPE / 100.0f) * 255));
                            } catch (ActivityNotFoundException | Resources.NotFoundException
                                    | ArrayIndexOutOfBoundsException | IllegalArgumentException
                                    | NullPointerException | OutOfMemoryError | StackOverflowError alphaError) {
                                try {
                                    alphaError.printStackTrace();
                                    tempStickerPE.setDrawable(drawable);
                                    tempStickerPE.setTextShadowColor(FragmentText.shadowRadiusPE, FragmentText.shadowXPE,
                                            FragmentText.shadowYPE, FragmentText.shadowColorPE);
                                    tempStickerPE.setAlpha(addTxtEditTextPE.getPaint().getAlpha());
                                    tempStickerPE.resizeText();
                                    stickerViewPE.invalidate();
                                    StickerView_PE.isStickerTouchPE = true;
                                    viewBG.setLayoutParams(
                                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT));
                                    viewBG.requestLayout();
                                    if (textFullLayoutPE.getVisibility() == View.VISIBLE) {
                                        Log.e("dss", "");
                                    }
                                } catch (ActivityNotFoundException | Resources.NotFoundException
                                        | ArrayIndexOutOfBoundsException | IllegalArgumentException
                                        | NullPointerException | OutOfMemoryError | StackOverflowError ignored) {
                                    // the sticker is updated again below
                                }
                            }
                        } catch (ActivityNotFoundException | Resources.NotFoundException
                                | ArrayIndexOutOfBoundsException | IllegalArgumentException
                                | NullPointerException | OutOfMemoryError | StackOverflowError tileError) {
                            // the transparent background is kept when the tiled one cannot be built
                        }
                    }
                }
                // The shared update for an existing sticker: the background, the FragmentText
                // shadow and the alpha of the text field's paint are copied across, then the text
                // is resized to fit.
                tempStickerPE.setDrawable(drawable);
                tempStickerPE.setTextShadowColor(FragmentText.shadowRadiusPE, FragmentText.shadowXPE,
                        FragmentText.shadowYPE, FragmentText.shadowColorPE);
                tempStickerPE.setAlpha(addTxtEditTextPE.getPaint().getAlpha());
                tempStickerPE.resizeText();
                stickerViewPE.invalidate();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
        } else {
            // The new-sticker path builds the background in the same way but without the catches
            // around the alpha and tiling steps.
            Drawable drawable = ContextCompat.getDrawable(getApplicationContext(),
                    R.drawable.transparent_background_pe);
            if (FragmentText.bgStatusPE) {
                if (FragmentText.currentBgPE == 0) {
                    final Drawable shapeDrawable = activityPE.getResources().getDrawable(R.drawable.stroke_rect_pe);
                    shapeDrawable.setColorFilter(
                        new LightingColorFilter(FragmentText.bgColorPE, FragmentText.bgColorPE));
                    int width = shapeDrawable.getIntrinsicWidth();
                    width = width > 0 ? width : 1;
                    int height = shapeDrawable.getIntrinsicHeight();
                    height = height > 0 ? height : 1;
                    final Bitmap shapeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(shapeBitmap);
                    shapeDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    shapeDrawable.draw(canvas);
                    final Bitmap scaledBitmap =
                        Bitmap.createScaledBitmap(shapeBitmap, widthBeingMeasured, heightBeingMeasured, true);
                    drawable = new BitmapDrawable(getResources(), scaledBitmap);
                    drawable.setAlpha(Math.round((FragmentText.opacityBGProgressPE / 100.0f) * 255));
                } else {
                    final BitmapDrawable tiledBackground = new BitmapDrawable(getResources(),
                            BitmapFactory.decodeResource(getResources(), FragmentText.bgColorPE));
                    tiledBackground.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    viewBG.setBackgroundDrawable(tiledBackground);
                    final Bitmap bitmap =
                        Bitmap.createBitmap(widthBeingMeasured, heightBeingMeasured, Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    viewBG.layout(viewBG.getLeft(), viewBG.getTop(), viewBG.getRight(), viewBG.getBottom());
                    viewBG.draw(canvas);
                    drawable = new BitmapDrawable(getResources(), bitmap);
                    drawable.setAlpha(Math.round((FragmentText.opacityBGProgressPE / 100.0f) * 255));
                }
            }
            // The new sticker becomes the edit target at once, so committing again without
            // reopening through the text button restyles it instead of adding another.
            final textstickerPe textSticker = new textstickerPe(getApplicationContext());
            textSticker.setDrawable(drawable);
            textSticker.setText(text);
            textSticker.resizeText();
            stickerViewPE.addSticker(textSticker);
            tempStickerPE = textSticker;
            if (FragmentText.fontTypefacePE != null) {
                tempStickerPE.setTypeface(FragmentText.fontTypefacePE);
            }
            tempStickerPE.setTextShadowColor(FragmentText.shadowRadiusPE, FragmentText.shadowXPE,
                    FragmentText.shadowYPE, FragmentText.shadowColorPE);
            // The text colour is set only when currentColorPE is 0; otherwise the sticker keeps
            // the colour it was created with.
            if (FragmentText.currentColorPE == 0) {
                tempStickerPE.setTextColor(FragmentText.txtColorPE);
            }
            // The text opacity is also a percentage, so 80 gives round(204.0) = 204.
            tempStickerPE.setAlpha(Math.round((FragmentText.opacityTxtProgressPE / 100.0f) * 255));
            stickerViewPE.invalidate();
        }
        // Setting the flag stops the text button from clearing tempStickerPE, which ties the next
        // commit to this sticker.
        StickerView_PE.isStickerTouchPE = true;
        // viewBG goes back to wrap-content once its size has been used for the background capture.
        viewBG.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        viewBG.requestLayout();
        }
        // Closing follows the same order as textLayout: hide the keyboard if its page is showing,
        // then move the pager to page 1.
        if (textFullLayoutPE.getVisibility() == View.VISIBLE) {
            textFullLayoutPE.setVisibility(View.GONE);
            if (viewPagerTextPE.getCurrentItem() == 0) {
                FragmentText.dismissSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
            }
            viewPagerTextPE.setCurrentItem(1);
        }
    }

    /**
     * The keyboard is hidden on pause only when the text panel and its keyboard page are both
     * showing, and onResume raises it again under the same test.
     */
    @Override
    protected void onPause() {
        if ((textFullLayoutPE.getVisibility() == View.VISIBLE) &&
            (viewPagerTextPE.getCurrentItem() == 0)) {
            FragmentText.dismissSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
        }
        super.onPause();
    }

    @Override protected void onResume() {
        if ((textFullLayoutPE.getVisibility() == View.VISIBLE) && (viewPagerTextPE.getCurrentItem() == 0)) {
            FragmentText.showSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
        }
        super.onResume();
    }

    /**
     * Sets up the sticker panel's tab strip and assigns viewPagerPE and viewPagerTabPE, which
     * fillStickerDataPE needs later. Each tab shows one of ten fixed icons for positions 0 to 9,
     * and any other position throws.
     */
    private void openDialogPE() {
        final ViewGroup tabTextSticker =
            this.findViewById(R.id.tab_PE);
        tabTextSticker.addView(
            LayoutInflater.from(this).inflate(
                R.layout.demo_custom_tab_icons, tabTextSticker, false));
        viewPagerPE = this.findViewById(R.id.viewpager_PE);
        viewPagerTabPE = this.findViewById(
                                                           R.id.viewpagertab_PE);
        final LayoutInflater inflater = LayoutInflater.from(viewPagerTabPE.getContext());
        viewPagerTabPE.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(final ViewGroup container, final int position, final PagerAdapter adapter) {
                final ImageView tab =
                    (ImageView)inflater.inflate(R.layout.custom_tab_iconc,
                            container, false);
                switch (position) {
                    case 0:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_a_pe));
                        break;
                    case 1:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_b_pe));
                        break;
                    case 2:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_c_pe));
                        break;
                    case 3:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_d_pe));
                        break;
                    case 4:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_e_pe));
                        break;
                    case 5:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_f_pe));
                        break;
                    case 6:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_g_pe));
                        break;
                    case 7:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_h_pe));
                        break;
                    case 8:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_i_pe));
                        break;
                    case 9:
                        tab.setImageDrawable(
                            getResources().
                                getDrawable(R.drawable.sticker_j_pe));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return tab;
            }
        });
    }
}
