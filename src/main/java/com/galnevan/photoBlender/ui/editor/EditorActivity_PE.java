/*
 * Runs a photo editing screen: it loads one chosen image, shows it as a foreground over a blurred
 * copy of itself, and offers tools for fit, blurred background, filters, colour adjustment, mask
 * frames, background colour, rotation, stickers and text. Each tool panel keeps paired new and old
 * fields. Seek bars and buttons write the new values and preview them at once. saveLayout copies
 * new into old, and closeLayout or back replays the old values, with currentViewPE (set by
 * ControlMethod) choosing which tool's branch runs. One GPUImage instance holds the current
 * filter, so foreground filtering and every later background blur share it. nextActivity renders
 * the square capture layout to a bitmap, saves it and opens the share screen.
 */
package com.galnevan.photoBlender.ui.editor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.adapter.ColorAdapter_PE;
import com.galnevan.photoBlender.adapter.ControlAdapter_PE;
import com.galnevan.photoBlender.adapter.filterAdapterPE;
import com.galnevan.photoBlender.ads.AdUtils;
import com.galnevan.photoBlender.fragment.FragmentText;
import com.galnevan.photoBlender.fragment.Fragment_Sticker;
import com.galnevan.photoBlender.model.Control_PE;
import com.galnevan.photoBlender.model.Mask_PE;
import com.galnevan.photoBlender.model.StickerData;
import com.galnevan.photoBlender.multipip.touchImageViewPE;
import com.galnevan.photoBlender.stickerview.DrawableSticker_PE;
import com.galnevan.photoBlender.stickerview.StickerView_PE;
import com.galnevan.photoBlender.stickerview.Sticker_PE;
import com.galnevan.photoBlender.stickerview.textstickerPe;
import com.galnevan.photoBlender.touchlistener.maskableFrameLayoutPE;
import com.galnevan.photoBlender.ui.ShareActivity_PE;
import com.galnevan.photoBlender.util.ColorFilterGenerator_PE;
import com.galnevan.photoBlender.util.Const;
import com.galnevan.photoBlender.util.CustomViewPager_PE;
import com.galnevan.photoBlender.util.DataBinder_PE;
import com.galnevan.photoBlender.util.ImageOperation_PE;
import com.galnevan.photoBlender.util.RecyclerItemClickListener_PE;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as the listener for all ten seek bars, telling them apart by view id in onProgressChanged,
 * and receives control-list taps in ControlMethod and filter-list taps in FilterMethod.
 */
public class EditorActivity_PE  extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, ControlAdapter_PE.ControlCallback, filterAdapterPE.FilterCallback {

    /**
     * Static and shared. The Crop control stores the current foreground bitmap here, and
     * onActivityResult puts any non-null value back into the foreground view, the mask view and
     * the foreground source bitmap.
     */
    public static Bitmap newBitmapPE;
    private static final String TAG = "EditorActivity";
    PhotoViewAttacher photoViewAttacherPE;
    ImageView maskImagePE;
    maskableFrameLayoutPE maskLayoutPE;
    RecyclerView rvFilterPE, rvControlPE, rvBackgroundColorPE, rvMaskFramePE;
    ViewPager viewPagerPE;
    RelativeLayout fitLayoutParamPE, captureLayoutPE, gravityLayoutPE;
    SeekBar maskFrameSeekbarPE;
    ImageView fitImagePE, fullImagePE, original_Image_PE, leftImagePE, rightImagePE, rotateRIPE, zoomRIPE;
    ImageView lightIPE, contrastIPE, hueI_PE, satureIPE, sharpIPE;
    ImageView angleRIPE, blurImageBGPE, flipRIPE, backImagePE, blurImageOnOffPE;
    LinearLayoutManager llmFilterPE, llmControlPE, llmBackgroundColorPE, llmMaskFramePE;
    View fitLayoutPE, blurLayoutPE, filterLayoutPE, rotateLayoutPE, backgroundLayoutPE, frameLayoutPE;
    TextView fitTextPE, fullText, originalText, rotateRT, angleRT, zoomRT, leftScale, rightScale;
    TextView lightT, contrastTPE, hueT, satureT, sharpT, txtBlurPercentage, txtFrame;
    TextView angleTxtSeekbarPE, zoomTxtSeekbar, frameTxtSeekbarPE, fitTxtSeekbarPE, txtRotate;
    SeekBar fitSeekbarPE;
    SeekBar blurSeekbarPE;
    View adjustLayoutPE;
    SeekBar lightnessSeekbarPE, contrastSeekbarPE, warmthSeekbarPE, saturationSeekbarPE, fadeSeekbarPE;
    SeekBar angleSeekbarPE, zoomSeekbarPE;
    ControlAdapter_PE controlAdapterPE;
    filterAdapterPE filterAdapter_PE;
    /**
     * Fit mode codes: 1 center crop, 2 center inside, 3 full, 4 top or left, 5 bottom or right. An
     * old value of 0 is restored as full. Every new/old pair below works the same way: controls
     * write the new value, saveLayout copies it to the old one, and cancelling replays the old
     * one.
     */
    int newFitClickPE = 0, oldFitClick = 0;
    /**
     * Zoom seek bar progress, where 100 means a scale of 1.0 (see setZoom).
     */
    int newZoomPE = 100, oldZoom = 100;
    /**
     * Drawable resource of the chosen mask frame, passed to setFrameOne. 0 means no frame has been
     * picked yet.
     */
    int newMaskImagePE = 0, oldMaskImage = 0;
    /**
     * Blur level handed to fastblur. Level 0 shows the background unblurred.
     */
    int newProgressBlurPE = 10, oldProgressBlur = 10;
    /**
     * Rotate tool history: 1 means the last step was a 90-degree turn and 2 an angle change. With
     * 0, neither has been used, so the restore step leaves rotation alone.
     */
    int newRotateClickPE = 0, oldRotateClick = 0;
    /**
     * Angle seek bar progress, where 180 is no tilt because setAngle subtracts 180. oldRotation
     * holds the saved rotation, in degrees, left by the 90-degree steps.
     */
    int newAnglePE = 180, oldAnglePE = 180, oldRotation = 0;
    /**
     * Background mode: 1 shows the blurred photo and 2 a flat colour taken from newColorPE or
     * oldColorPE.
     */
    int newBGClickPE = 1, oldBGClickPE = 1;
    /**
     * Frame mode: 1 means no mask, and 2 means the foreground is masked by the drawable in
     * newMaskImagePE or oldMaskImage.
     */
    int newFrameSetPE = 1, oldFrameSet = 1;
    int newColorPE = 0, oldColorPE = 0;
    /**
     * Fit seek bar progress. 100 is a scale of 1.0 and is labelled "0".
     */
    int newProgressFitPE = 100, oldProgressFit = 100;
    /**
     * Frame size progress. 90 matches the 0.9 scale given to the mask layout in loadDataPE.
     */
    int newProgressMaskPE = 90, oldProgressMask = 90;
    /**
     * Shared by all five adjust seek bars, so it holds the value of whichever one moved last.
     * newlastAdjustClickPE records which one that is.
     */
    int newProgressAdjustPE = 5, oldProgressAdjust = 5;
    int newFilterPositionPE = 0, previousFilterPosition = 0;
    /**
     * Adjust tool codes: 1 brightness, 2 contrast, 3 warmth, 4 saturation, 5 fade.
     */
    int newlastAdjustClickPE = 1, oldlastAdjustClick = 1;
    /**
     * Flip state as a string: "correct" is unmirrored and "incorrect" is mirrored. The restore
     * step flips again whenever the old and new strings differ.
     */
    String newFlipPE = "correct", oldFlipPE = "correct";
    LinearLayout topMenuPE;
    ProgressBar progressBarPE;
    ProgressDialog progressDialogPE;
    Animation slideUpPE, slideDownPE;
    StickerView_PE stickerViewPE;
    TextView stickerCount;
    LinearLayout stickerCheckPE, stickerCrossPE, topLayerPE, mainLayoutPE;
    SmartTabLayout viewPagerTabPE;
    GPUImage gpuImagePE;
    ImageView originalImagePE;
    /**
     * Center-cropped copy of the chosen image. It is the source for the background and for every
     * blur of it.
     */
    Bitmap compressedImageBitmapPE;
    /**
     * Uncropped copy of the chosen image. FilterMethod always filters from this bitmap, so
     * successive filters replace each other instead of piling up.
     */
    Bitmap insidecompressedImageBitmapPE;
    /**
     * Last bitmap passed to blurringImage or mirrored by flipLayout.
     */
    Bitmap originalBitmapPE;
    Activity activity_PE = this;
    EditText editText;
    RelativeLayout stickerFullLayoutPE;
    LinearLayout textFullLayoutPE;
    InputMethodManager inputMethodManager_PE;
    textstickerPe stickerPE;
    CustomViewPager_PE viewPagerTextPE;
    ArrayList<Integer> backgroundColorsPE = new ArrayList<>();
    ArrayList<Integer> hueColorsPE = new ArrayList<>();
    ArrayList<Integer> tintColorsPE = new ArrayList<>();
    ColorAdapter_PE colorAdapterPE;
    TextView blurTextPE;
    ArrayList<Control_PE> controlArrayListPE = new ArrayList<>();
    ArrayList<Mask_PE> maskFrameArrayListPE = new ArrayList<>();
    MaskFrameAdapter maskFrameAdapterPE;
    /**
     * Selected frame row held as a string index. "0" highlights the first row at start, and ""
     * would highlight none.
     */
    String selectedPositionFramePE = "0";
    /**
     * newBlurBitmapPE is the latest background produced by blurringImage or blurEffect, and
     * FilterMethod filters it. oldBlurBitmapPE is set once a blur is saved or a new background
     * image arrives, and restoring blur starts from it.
     */
    Bitmap newBlurBitmapPE = null, oldBlurBitmapPE = null;
    /**
     * imgPathPE is the file path from the "selectedImg" extra; getImgSize also reads it to choose
     * left/right or top/bottom fitting. savedImgPathPE is the path returned by takeScreenshot and
     * sent to the share screen.
     */
    String imgPathPE = "", savedImgPathPE;
    /**
     * Text sticker being edited. addTextSticker updates it when it is non-null and creates a new
     * sticker otherwise. A double tap on a text sticker sets it, and deleting any text sticker
     * clears it.
     */
    textstickerPe tempStickerPE = null;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.e("ff", "");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.e("ff", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        // Left to right keeps the START and END gravities used by topFit
        // and bottomFit on the left and right in every locale.
        decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Window features must be requested before setContentView adds the content, so this call
        // has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_editor_pe);
        // Views are bound before loadDataPE and clickEventPE, which use them. openDialogPE sets
        // viewPagerPE and viewPagerTabPE, which fillStickerData needs later.
        bindToolbarPE();
        bindControlsPE();
        loadDataPE();
        clickEventPE();
        openDialogPE();
        Typeface font = Typeface.createFromAsset(getAssets(),"fonts/MetalMacabre.ttf");
        TextView textView = findViewById(R.id.watermark_PE);
        textView.setTypeface(font);
        // Starts false so the first use of the Text control resets the editor to its defaults.
        // addTextSticker sets it to true once a text sticker exists.
        StickerView_PE.isStickerTouchPE = false;
        bindTextStickerView();

        // Fills Const.stickerList with 392 unselected entries, which the sticker check button
        // reads by index.
        new fetchSticker_PE().execute();

        topLayerPE = findViewById(R.id.topLayer_PE);
        // Runs once, after the first layout pass. The listener removes itself first and then sizes
        // the capture area as a square.
        topLayerPE.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topLayerPE.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Measured pixels are turned into dp, the smaller side is used for both sides, and
                // the result is turned back into pixels. For example, 1080 x 1500 px at density 3
                // gives 360 x 500 dp, so the capture layout becomes 360 dp square, or 1080 x 1080
                // px.
                int layoutwidth = (int) (topLayerPE.getMeasuredWidth() / Resources.getSystem().getDisplayMetrics().density);
                int layoutheight = (int) (topLayerPE.getMeasuredHeight() / Resources.getSystem().getDisplayMetrics().density);
                if (layoutwidth < layoutheight) {
                    layoutheight = layoutwidth;
                } else {
                    layoutwidth = layoutheight;
                }
                captureLayoutPE.setLayoutParams(new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, layoutwidth, activity_PE.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, layoutheight, activity_PE.getResources().getDisplayMetrics())));

            }
        });
    }

    @Override
    protected void onPause() {
        // The keyboard only matters on page 0 of the text editor, which is the typing page. Hiding
        // it on pause and showing it again on resume keeps it in step with that page.
        if (textFullLayoutPE.getVisibility() == View.VISIBLE && viewPagerTextPE.getCurrentItem() == 0) {
            FragmentText.dismissSoftKeyboard(inputMethodManager_PE, editText);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (textFullLayoutPE.getVisibility() == View.VISIBLE && viewPagerTextPE.getCurrentItem() == 0) {
            FragmentText.showSoftKeyboard(inputMethodManager_PE, editText);
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar home button behaves like back. No other menu item is handled.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results are handled. super is called only in that case.
        if (resultCode == Activity.RESULT_OK) {
            // Request 259 brings a new background image from the path in
            // Const.selectedImagePath_PE.
            if(requestCode == 259)
            {

                // The first background source is kept only once, so setOriginalBlurData_PE can
                // blur it again on cancel.
                if (oldBlurBitmapPE == null) {
                    oldBlurBitmapPE = compressedImageBitmapPE;
                }
                Bitmap bitmap = null;
                try {
                    File file = new File(Const.selectedImagePath_PE);
                    // Compressed at quality 0. If compression throws, bitmap stays null and
                    // nothing on screen changes.
                    bitmap = new Compressor(activity_PE)
                            .setQuality(0)
                            .compressToBitmap(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    // A new background switches blur back on if the user had turned it off.
                    if (blurTextPE.getText().toString().equals("Off")) {
                        blurTextPE.setText("On");
                        blurSeekbarPE.setEnabled(true);
                        backImagePE.setVisibility(View.VISIBLE);
                    }

                    // The new image becomes both the blur source and originalBitmapPE. Resetting
                    // the seek bar to 10 calls onProgressChanged when the value actually changes,
                    // and that starts a blurEffect task.
                    compressedImageBitmapPE = bitmap;
                    originalBitmapPE = bitmap;
                    backImagePE.setImageBitmap(bitmap);
                    blurSeekbarPE.setProgress(10);
                    // After 500 ms the background is blurred at level 10 on the main thread and
                    // shown, and newProgressBlurPE is set to match the seek bar.
                    new CountDownTimer(500, 500) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {
                            newProgressBlurPE=10;
                            newBlurBitmapPE = ImageOperation_PE.fastblur(compressedImageBitmapPE, 1, 10);
                            backImagePE.setImageBitmap(newBlurBitmapPE);


                        }
                    }.start();
                }
            }
            // Runs for any successful result, not just request 259. A bitmap left in newBitmapPE
            // replaces the foreground source and both foreground views.
            if (EditorActivity_PE.newBitmapPE != null) {
                insidecompressedImageBitmapPE = newBitmapPE;
                originalImagePE.setImageBitmap(newBitmapPE);
                maskImagePE.setImageBitmap(newBitmapPE);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onBackPressed() {
        // Back works in layers. An open sticker or text screen closes first. Otherwise an open
        // tool menu is cancelled and its saved values are restored. Only when nothing is open does
        // it ask before finishing.
        if (stickerFullLayoutPE.getVisibility() == View.GONE && textFullLayoutPE.getVisibility() == View.GONE) {
            if (topMenuPE.getVisibility() == View.VISIBLE) {
                // Codes match ControlMethod: 0 fit, 1 blur, 2 filter, 3 adjust, 7 frame, 8
                // background, 9 rotate. Codes 5 and 6 open full screens rather than this menu.
                if (this.currentViewPE == 0) {
                    setOriginalFitData_PE();
                } else if (this.currentViewPE == 1) {
                    setOriginalBlurData_PE();
                } else if (this.currentViewPE == 2) {
                    setOriginalFilterData_PE();
                } else if (this.currentViewPE == 3) {
                    setOriginalAdjustData_PE();
                } else if (this.currentViewPE == 7) {
                    setOriginalFrameData_PE();
                } else if (this.currentViewPE == 8) {
                    setOriginalBGData_PE();
                } else if (this.currentViewPE == 9) {
                    setOriginalRotateData_PE();
                }
                topMenuPE.startAnimation(slideDownPE);
                topMenuPE.setVisibility(View.GONE);
                return;
            }
            // Yes finishes the activity without saving, and No just closes the dialog. The dialog
            // cannot be dismissed any other way.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity_PE);
            builder.setMessage(R.string.alert_save_image);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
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
            return;
        }

        if (stickerFullLayoutPE.getVisibility() == View.VISIBLE) {
            stickerLayout();
        } else if (textFullLayoutPE.getVisibility() == View.VISIBLE) {
            textLayout();
        }
    }

    private void bindToolbarPE() {
        // The right toolbar button renders the composition, saves it and opens the share screen.
        findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorActivity_PE.this.nextActivity(0);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Looks up every view the tools use and gives the four horizontal lists their layout managers.
     * It must run before loadDataPE and clickEventPE, which read these fields.
     */
    private void bindControlsPE() {
        rvControlPE = findViewById(R.id.rvControl);
        llmControlPE = new LinearLayoutManager(activity_PE, LinearLayoutManager.HORIZONTAL, false);
        rvControlPE.setLayoutManager(llmControlPE);
        backImagePE = findViewById(R.id.backImage_PE);
        originalImagePE = findViewById(R.id.originalImage);
        captureLayoutPE = findViewById(R.id.captureLayout_PE);
        gravityLayoutPE = findViewById(R.id.gravityLayout_PE);
        maskLayoutPE = findViewById(R.id.maskLayout_PE);
        // The mask view in the layout must be a touchImageViewPE for this cast to succeed.
        maskImagePE = (touchImageViewPE) findViewById(R.id.maskImage_PE);
        topMenuPE = findViewById(R.id.topMenu_PE);
        fitLayoutPE = findViewById(R.id.fitLayout_PE);
        fitSeekbarPE = findViewById(R.id.fitSeekbar_PE);
        fitTxtSeekbarPE = findViewById(R.id.fitTxtSeekbar_PE);
        original_Image_PE = findViewById(R.id.original_Image_PE);
        fullImagePE = findViewById(R.id.full_Image_PE);
        fitImagePE = findViewById(R.id.fit_Image_PE);
        leftImagePE = findViewById(R.id.left_Image_PE);
        rightImagePE = findViewById(R.id.right_Image_PE);
        originalText = findViewById(R.id.original_Text_PE);
        fullText = findViewById(R.id.full_Text_PE);
        fitTextPE = findViewById(R.id.fit_Text_PE);
        rightScale = findViewById(R.id.rightScale_PE);
        leftScale = findViewById(R.id.leftScale_PE);
        fitLayoutParamPE = findViewById(R.id.fitLayoutParam);
        blurLayoutPE = findViewById(R.id.blurLayout_PE);
        blurTextPE = findViewById(R.id.blurText_PE);
        blurImageOnOffPE = findViewById(R.id.blurImageOnOff_PE);
        txtBlurPercentage = findViewById(R.id.txtBlurPercentage_PE);
        blurSeekbarPE = findViewById(R.id.blurSeekbar_PE);
        filterLayoutPE = findViewById(R.id.filterLayout_PE);
        rvFilterPE = findViewById(R.id.recyclerView_filter_PE);
        llmFilterPE = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvFilterPE.setLayoutManager(llmFilterPE);
        progressBarPE = findViewById(R.id.progressBar_PE);
        adjustLayoutPE = findViewById(R.id.adjustLayout_PE);
        lightnessSeekbarPE = findViewById(R.id.lightnessSeekbar_PE);
        contrastSeekbarPE = findViewById(R.id.contrastSeekbar_PE);
        warmthSeekbarPE = findViewById(R.id.warmthSeekbar_PE);
        saturationSeekbarPE = findViewById(R.id.saturationSeekbar_PE);
        fadeSeekbarPE = findViewById(R.id.fadeSeekbar_PE);
        lightIPE = findViewById(R.id.lightI_PE);
        contrastIPE = findViewById(R.id.contrastI_PE);
        hueI_PE = findViewById(R.id.hueI_PE);
        satureIPE = findViewById(R.id.satureI_PE);
        sharpIPE = findViewById(R.id.sharpI_PE);
        lightT = findViewById(R.id.lightT_PE);
        contrastTPE = findViewById(R.id.contrastT_PE);
        hueT = findViewById(R.id.hueT_PE);
        satureT = findViewById(R.id.satureT_PE);
        sharpT = findViewById(R.id.sharpT_PE);
        rotateLayoutPE = findViewById(R.id.rotateLayout_PE);
        zoomSeekbarPE = findViewById(R.id.zoomSeekbar_PE);
        angleSeekbarPE = findViewById(R.id.angleSeekbar_PE);
        txtRotate = findViewById(R.id.txtRotate_PE);
        angleTxtSeekbarPE = findViewById(R.id.angleTxtSeekbar_PE);
        zoomTxtSeekbar = findViewById(R.id.zoomTxtSeekbar_PE);
        flipRIPE = findViewById(R.id.flipRI_PE);
        rotateRIPE = findViewById(R.id.rotateRI_PE);
        angleRIPE = findViewById(R.id.angleRI_PE);
        zoomRIPE = findViewById(R.id.zoomRI_PE);
        rotateRT = findViewById(R.id.rotateRT_PE);
        angleRT = findViewById(R.id.angleRT_PE);
        zoomRT = findViewById(R.id.zoomRT_PE);
        backgroundLayoutPE = findViewById(R.id.backgroundLayout_PE);
        blurImageBGPE = findViewById(R.id.blurImageBG_PE);
        rvBackgroundColorPE = findViewById(R.id.recyclerView_color_PE);
        llmBackgroundColorPE = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvBackgroundColorPE.setLayoutManager(llmBackgroundColorPE);
        stickerCrossPE = findViewById(R.id.stickerCross_PE);
        stickerCount = findViewById(R.id.stickerCount_PE);
        mainLayoutPE = findViewById(R.id.mainLayout_PE);
        // The main editor starts visible and the sticker picker hidden. onBackPressed decides what
        // back does from exactly these visibilities.
        mainLayoutPE.setVisibility(View.VISIBLE);
        stickerFullLayoutPE = findViewById(R.id.stickerFullLayout);
        stickerFullLayoutPE.setVisibility(View.GONE);
        stickerViewPE = findViewById(R.id.sticker_view_PE);
        stickerViewPE.setBackgroundColor(Color.WHITE);
        // The sticker view starts unlocked. nextActivity locks it only while taking the capture.
        stickerViewPE.setLocked(false);
        stickerViewPE.setConstrained(true);
        frameLayoutPE = findViewById(R.id.frameLayout_PE);
        txtFrame = findViewById(R.id.txtFrame_PE);
        frameTxtSeekbarPE = findViewById(R.id.frameTxtSeekbar_PE);
        maskFrameSeekbarPE = findViewById(R.id.frameSeekbar_PE);
        stickerCheckPE = findViewById(R.id.stickerCheck_PE);
        rvMaskFramePE = findViewById(R.id.recyclerView_frame_PE);
        llmMaskFramePE = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvMaskFramePE.setLayoutManager(llmMaskFramePE);
        AdUtils.bannerAd(this, this.findViewById(R.id.google_banner));

    }

    private void loadDataPE() {
        // This single GPUImage keeps the current filter. FilterMethod sets it, and blurringImage
        // and blurEffect reuse it, so the background always carries the same filter as the
        // foreground.
        gpuImagePE = new GPUImage(activity_PE);
        controlArrayListPE.clear();
        controlArrayListPE = DataBinder_PE.fetchEditorControlDataPE();
        // Control rows are dispatched by their names in ControlMethod.
        controlAdapterPE = new ControlAdapter_PE(activity_PE, controlArrayListPE, -1);
        rvControlPE.setAdapter(controlAdapterPE);
        filterAdapter_PE = new filterAdapterPE(activity_PE, DataBinder_PE.fetchFilterData_PE());
        rvFilterPE.setAdapter(filterAdapter_PE);
        // Brightness starts as the highlighted adjust tool and its seek bar is the only one shown.
        // The fit highlight starts on the slot that fitFull highlights, matching an old fit code
        // of 0, which restores as full.
        changeAdjustLayoutColors(Const.selectedColor, Const.normalColor, Const.normalColor, Const.normalColor, Const.normalColor);
        seekbarVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        changeFitLayoutColors(Const.normalColor, Const.normalColor, Const.selectedColor, Const.normalColor, Const.normalColor);
        slideUpPE = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownPE = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        topMenuPE.setVisibility(View.GONE);
        progressDialogPE = new ProgressDialog(activity_PE);
        progressDialogPE.setMessage("Please wait...");
        progressDialogPE.setCancelable(false);
        // The mask layout starts at 0.9, the scale setMaskFrame gives to progress 90.
        maskLayoutPE.setScaleX(0.9f);
        maskLayoutPE.setScaleY(0.9f);
        // PhotoViewAttacher lets the foreground be zoomed and panned by touch. The double-tap
        // listener set here returns false for every event, in place of the attacher's default one.
        photoViewAttacherPE = new PhotoViewAttacher(originalImagePE);
        photoViewAttacherPE.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }
        });

        // The intent must carry extras with a "selectedImg" path. The file is compressed twice:
        // the first result is center-cropped for the background and the second is kept whole for
        // the foreground.
        imgPathPE = getIntent().getExtras().getString("selectedImg");
        if (imgPathPE != null) {
            try {
                File file = new File(imgPathPE);
                compressedImageBitmapPE = new Compressor(activity_PE)
                        .setQuality(0)
                        .compressToBitmap(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // originalBitmapPE starts as this same cropped bitmap.
        compressedImageBitmapPE = ImageOperation_PE.cropCenter(compressedImageBitmapPE);
        originalBitmapPE = compressedImageBitmapPE;
        try {
            File file = new File(imgPathPE);
            insidecompressedImageBitmapPE = new Compressor(activity_PE)
                    .setQuality(0)
                    .compressToBitmap(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The background first shows unblurred. After one second it is replaced with blur level
        // 10, which matches the starting blur progress.
        backImagePE.setImageBitmap(compressedImageBitmapPE);
        originalImagePE.setImageBitmap(insidecompressedImageBitmapPE);
        new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                newBlurBitmapPE = ImageOperation_PE.fastblur(compressedImageBitmapPE, 1, 10);
                backImagePE.setImageBitmap(newBlurBitmapPE);


            }
        }.start();
        // Arrow-key steps on the blur seek bar move one level at a time.
        blurSeekbarPE.setKeyProgressIncrement(1);
        // The palette must be filled before ColorAdapter_PE is built on it.
        HSVColors();
        colorAdapterPE = new ColorAdapter_PE(activity_PE, backgroundColorsPE);
        rvBackgroundColorPE.setAdapter(colorAdapterPE);
        int num = 0;
        // Builds 37 hues at full saturation and value, from 0 to 360 degrees in 10-degree steps.
        // It then adds three lighter tints of each hue, giving 111 entries, and copies both lists
        // into int arrays.
        for (int angle = 0; angle <= 360; angle += 10) {
            hueColorsPE.add(Integer.valueOf(HSVColor((float) angle, 1.0f, 1.0f)));
        }
        for (int angle = 0; angle <= 360; angle += 10) {
            float fAngle = (float) angle;
            tintColorsPE.add(Integer.valueOf(HSVColor(fAngle, 0.25f, 1.0f)));
            tintColorsPE.add(Integer.valueOf(HSVColor(fAngle, 0.5f, 1.0f)));
            tintColorsPE.add(Integer.valueOf(HSVColor(fAngle, 0.75f, 1.0f)));
        }
        int[] colors1 = new int[hueColorsPE.size()];
        int[] colors2 = new int[tintColorsPE.size()];
        for (int i = 0; i < colors1.length; i++) {
            colors1[i] = hueColorsPE.get(i).intValue();
        }
        while (num < colors2.length) {
            colors2[num] = tintColorsPE.get(num).intValue();
            num++;
        }

        // In the frame list, row 0 means no frame (see MaskFrameAdapter).
        maskFrameArrayListPE.clear();
        maskFrameArrayListPE = DataBinder_PE.fetchMaskableFrames_PE();
        maskFrameAdapterPE = new MaskFrameAdapter(getApplicationContext(), maskFrameArrayListPE);
        rvMaskFramePE.setAdapter(maskFrameAdapterPE);
    }

    /**
     * Captures the composed square and scales it so a capture narrower than 1000 px gets 1000 px
     * on its longer side, keeping the ratio. For example, 720 x 720 becomes 1000 x 1000 (scale
     * 1.389), and 600 x 800 becomes 750 x 1000. Captures 1000 px wide or more keep their size.
     */
    public void nextActivity(int choice) {
        // Stickers are locked for the capture and unlocked again once the share screen has been
        // started.
        if (!stickerViewPE.isLocked()) {
            stickerViewPE.setLocked(true);
        }
        // The drawing cache provides the bitmap of what the capture layout currently shows,
        // stickers included.
        captureLayoutPE.setDrawingCacheEnabled(true);
        Bitmap save = captureLayoutPE.getDrawingCache();
        float ratio = ((float) save.getWidth()) / ((float) save.getHeight());
        int width = 1000;
        int height = 1000;
        if (save.getWidth() >= 1000) {
            width = save.getWidth();
            height = save.getHeight();
        } else if (save.getWidth() < save.getHeight()) {
            width = Math.round(1000.0f * ratio);
        } else {
            height = Math.round(1000.0f / ratio);
        }
        Matrix matrix = new Matrix();
        matrix.postScale(((float) width) / ((float) save.getWidth()), ((float) height) / ((float) save.getHeight()));
        save = Bitmap.createBitmap(save, 0, 0, save.getWidth(), save.getHeight(), matrix, true);
        // takeScreenshot saves the scaled bitmap under the save_image_name3 string and returns the
        // path passed to the share screen.
        savedImgPathPE = ImageOperation_PE.takeScreenshot(activity_PE, save, getResources().getString(R.string.save_image_name3));
        Intent intent = new Intent(activity_PE, ShareActivity_PE.class);
        intent.putExtra(Const.INT_STOREPATH, savedImgPathPE);
        startActivity(intent);
        if (stickerViewPE.isLocked()) {
            stickerViewPE.setLocked(false);
        }
    }

    private void clickEventPE() {
        // Every seek bar reports to onProgressChanged.
        fitSeekbarPE.setOnSeekBarChangeListener(this);
        blurSeekbarPE.setOnSeekBarChangeListener(this);
        lightnessSeekbarPE.setOnSeekBarChangeListener(this);
        contrastSeekbarPE.setOnSeekBarChangeListener(this);
        warmthSeekbarPE.setOnSeekBarChangeListener(this);
        saturationSeekbarPE.setOnSeekBarChangeListener(this);
        fadeSeekbarPE.setOnSeekBarChangeListener(this);
        angleSeekbarPE.setOnSeekBarChangeListener(this);
        zoomSeekbarPE.setOnSeekBarChangeListener(this);
        maskFrameSeekbarPE.setOnSeekBarChangeListener(this);
        // A colour tap records the colour as the new one, switches the background mode to 2 and
        // previews it. It then highlights the swatch and refreshes the control list. Any
        // exception, such as a bad index, is only printed.
        rvBackgroundColorPE.addOnItemTouchListener(new RecyclerItemClickListener_PE(activity_PE, new RecyclerItemClickListener_PE.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    if (oldColorPE == 0) {
                        backgroundColorsPE.get(position);
                    }
                    newColorPE = backgroundColorsPE.get(position);
                    newBGClickPE = 2;
                    setColor(backgroundColorsPE.get(position).intValue());
                    colorAdapterPE.setSelection_PE(position);
                    controlAdapterPE.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        stickerCheckPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indices 0 to 391 must all exist, so fetchSticker_PE must have filled the list.
                // Each selected entry's name is looked up as a drawable resource and added as a
                // sticker. A missing resource throws, and the exception is only printed.
                for (int i = 0; i <= 391; i++) {
                    if (Const.stickerList.get(i).isSelected()) {
                        try {
                            stickerViewPE.addSticker(new DrawableSticker_PE(ContextCompat.getDrawable(getApplicationContext(), getResources().getIdentifier(Const.stickerList.get(i).getName(), "drawable", getPackageName()))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Closing through stickerLayout also rebuilds the list, which clears every
                // selection.
                stickerLayout();
            }
        });
        // The cross closes the picker without adding anything.
        stickerCrossPE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorActivity_PE.this.stickerLayout();
            }
        });
    }

    /**
     * Each argument is a colour resource id, resolved through ContextCompat, that tints one adjust
     * icon and its label. Callers pass Const.selectedColor for one tool and Const.normalColor for
     * the rest.
     */
    public void changeAdjustLayoutColors(int bColor, int cColor, int warmColor, int saturationColor, int fadeColor) {
        this.lightIPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), bColor));
        this.lightT.setTextColor(ContextCompat.getColor(getApplicationContext(), bColor));
        this.contrastIPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), cColor));
        this.contrastTPE.setTextColor(ContextCompat.getColor(getApplicationContext(), cColor));
        this.hueI_PE.setColorFilter(ContextCompat.getColor(getApplicationContext(), warmColor));
        this.hueT.setTextColor(ContextCompat.getColor(getApplicationContext(), warmColor));
        this.satureIPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), saturationColor));
        this.satureT.setTextColor(ContextCompat.getColor(getApplicationContext(), saturationColor));
        this.sharpIPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), fadeColor));
        this.sharpT.setTextColor(ContextCompat.getColor(getApplicationContext(), fadeColor));
    }

    /**
     * Takes a visibility value for each of the five adjust seek bars. Only one is shown at a time,
     * which keeps the shared newProgressAdjustPE tied to that bar.
     */
    private void seekbarVisibility(int brightness, int contrast, int warmth, int saturation, int fade) {
        lightnessSeekbarPE.setVisibility(brightness);
        contrastSeekbarPE.setVisibility(contrast);
        warmthSeekbarPE.setVisibility(warmth);
        saturationSeekbarPE.setVisibility(saturation);
        fadeSeekbarPE.setVisibility(fade);
    }

    /**
     * Works like changeAdjustLayoutColors for the five fit buttons, in the order original, full,
     * fit, left, right.
     */
    public void changeFitLayoutColors(int original, int full, int fit, int left, int right) {
        this.original_Image_PE.setColorFilter(ContextCompat.getColor(getApplicationContext(), original));
        this.originalText.setTextColor(ContextCompat.getColor(getApplicationContext(), original));
        this.fullImagePE.setColorFilter(ContextCompat.getColor(getApplicationContext(), full));
        this.fullText.setTextColor(ContextCompat.getColor(getApplicationContext(), full));
        this.fitImagePE.setColorFilter(ContextCompat.getColor(getApplicationContext(), fit));
        this.fitTextPE.setTextColor(ContextCompat.getColor(getApplicationContext(), fit));
        this.leftImagePE.setColorFilter(ContextCompat.getColor(getApplicationContext(), left));
        this.leftScale.setTextColor(ContextCompat.getColor(getApplicationContext(), left));
        this.rightImagePE.setColorFilter(ContextCompat.getColor(getApplicationContext(), right));
        this.rightScale.setTextColor(ContextCompat.getColor(getApplicationContext(), right));
    }

    /**
     * Appends the palette in three blocks. The first holds 37 hues at saturation 0.25, 0.5 and
     * 0.75 with full value (111 colours). The second holds 37 hues at full saturation with value
     * 0.5 and 0.75 (74 colours). The last holds greys from black upward in 0.1 steps while the
     * float sum stays at or below 1.0.
     */
    public void HSVColors() {
        for (int angle = 0; angle <= 360; angle += 10) {
            float fAngle = (float) angle;
            this.backgroundColorsPE.add(Integer.valueOf(HSVColor(fAngle, 0.25f, 1.0f)));
            this.backgroundColorsPE.add(Integer.valueOf(HSVColor(fAngle, 0.5f, 1.0f)));
            this.backgroundColorsPE.add(Integer.valueOf(HSVColor(fAngle, 0.75f, 1.0f)));
        }
        for (int angle = 0; angle <= 360; angle += 10) {
            float fAngle = (float) angle;
            this.backgroundColorsPE.add(Integer.valueOf(HSVColor(fAngle, 1.0f, 0.5f)));
            this.backgroundColorsPE.add(Integer.valueOf(HSVColor(fAngle, 1.0f, 0.75f)));
        }
        for (float value = 0.0f; value <= 1.0f; value += 0.1f) {
            this.backgroundColorsPE.add(Integer.valueOf(HSVColor(0.0f, 0.0f, value)));
        }
    }

    /**
     * Returns an opaque colour (alpha 255). Hue is in degrees; saturation and value are in 0 to 1.
     */
    public int HSVColor(float hue, float saturation, float value) {
        return Color.HSVToColor(255, new float[]{hue, saturation, value});
    }

    /**
     * The no-frame state: the plain gravity layout shows, the frame label appears, and the frame
     * size seek bar and its text are hidden.
     */
    public void setFrameZero() {
        visibleLayout(0);
        txtFrame.setVisibility(View.VISIBLE);
        frameTxtSeekbarPE.setVisibility(View.GONE);
        maskFrameSeekbarPE.setVisibility(View.GONE);
    }

    /**
     * mask is the mask resource passed to the maskable layout. The foreground drawable must be a
     * BitmapDrawable; its bitmap is copied into the mask view so the mask shows the current image.
     */
    public void setFrameOne(int mask) {
        maskImagePE.setImageBitmap(((BitmapDrawable) originalImagePE.getDrawable().getCurrent()).getBitmap());
        maskLayoutPE.setMask(mask);
        // The masked layout replaces the gravity layout, and the frame size controls appear.
        visibleLayout(1);
        txtFrame.setVisibility(View.GONE);
        frameTxtSeekbarPE.setVisibility(View.VISIBLE);
        maskFrameSeekbarPE.setVisibility(View.VISIBLE);
    }

    /**
     * 0 shows the plain layout and 1 the masked one. Any other value changes nothing.
     */
    public void visibleLayout(int layout) {
        if (layout == 0) {
            maskLayoutPE.setVisibility(View.GONE);
            gravityLayoutPE.setVisibility(View.VISIBLE);
            return;
        }
        if (layout == 1) {
            maskLayoutPE.setVisibility(View.VISIBLE);
            gravityLayoutPE.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the sticker picker and resets both the shown and stored counts to 0. It then rebuilds
     * the sticker list, so every entry is unselected for the next visit.
     */
    public void stickerLayout() {
        stickerFullLayoutPE.setVisibility(View.GONE);
        mainLayoutPE.setVisibility(View.VISIBLE);
        stickerCount.setText("0");
        Const.stickerValue = 0;
        new fetchSticker_PE().execute();
    }

    /**
     * Shows the selected-sticker count passed in as text.
     */
    public void stickerCounting(String count) {
        stickerCount.setText(count);
    }

    private void bindTextStickerView() {
        this.inputMethodManager_PE = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.editText = findViewById(R.id.addTxtEditText_PE);
        this.textFullLayoutPE = findViewById(R.id.textFullLayout);
        ViewGroup tab = findViewById(R.id.tabTextSticker_PE);
        // The tab strip layout is inflated into its container before the pager and tab layout
        // inside it are looked up.
        tab.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, tab, false));
        this.viewPagerTextPE = findViewById(R.id.viewPagerTextSticker_PE);
        SmartTabLayout custom = findViewById(R.id.viewpagertextsticker_PE);
        // Swiping is disabled, so pages change only through tab taps or setCurrentItem.
        this.viewPagerTextPE.setPagingEnabled(false);
        final LayoutInflater from = LayoutInflater.from(custom.getContext());
        // Gives the four tabs their icons (keyboard, font style, font colour, font adjust), tinted
        // white. Any other position throws, so the pager must keep exactly four pages.
        custom.setCustomTabView(new SmartTabLayout.TabProvider() {
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tab = from.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
                ImageView icon = tab.findViewById(R.id.imgIcon_PE);
                if (position == 0) {
                    icon.setImageResource(R.drawable.btn_keyboard_pe);
                    icon.setColorFilter(EditorActivity_PE.this.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                } else if (position == 1) {
                    icon.setImageResource(R.drawable.btn_font_style_pe);
                    icon.setColorFilter(EditorActivity_PE.this.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                } else if (position == 2) {
                    icon.setImageResource(R.drawable.btn_font_color_pe);
                    icon.setColorFilter(EditorActivity_PE.this.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                } else if (position == 3) {
                    icon.setImageResource(R.drawable.btn_font_adjust_pe);
                    icon.setColorFilter(EditorActivity_PE.this.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                } else {
                    throw new IllegalStateException("Invalid position: " + position);
                }
                return tab;
            }
        });
        // Four FragmentText pages are added. Only their positions matter here.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(activity_PE);
        creator.add(FragmentPagerItem.of("Fragment_Text", FragmentText.class));
        creator.add(FragmentPagerItem.of("Fragment_Text", FragmentText.class));
        creator.add(FragmentPagerItem.of("Fragment_Text", FragmentText.class));
        creator.add(FragmentPagerItem.of("Fragment_Text", FragmentText.class));
        this.viewPagerTextPE.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create()));
        custom.setViewPager(this.viewPagerTextPE);
        // Opens on page 1 so the keyboard does not come up by default. Page 0 is the typing page.
        this.viewPagerTextPE.setCurrentItem(1, true);
        this.viewPagerTextPE.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("ff", "");
            }

            // Selecting page 0 shows the keyboard, and any other page hides it.
            public void onPageSelected(int position) {
                if (position == 0) {
                    FragmentText.showSoftKeyboard(EditorActivity_PE.this.inputMethodManager_PE, EditorActivity_PE.this.editText);
                } else {
                    FragmentText.dismissSoftKeyboard(EditorActivity_PE.this.inputMethodManager_PE, EditorActivity_PE.this.editText);
                }
            }

            public void onPageScrollStateChanged(int state) {
                Log.e("ff", "");
            }
        });
        // Only text stickers react to taps, deletion and double taps. Other sticker events are
        // ignored.
        this.stickerViewPE.setOnStickerOperationListener(new StickerView_PE.OnStickerOperationListener() {
            @Override
            public void onStickerDragFinished(Sticker_PE sticker) {
                Log.e("ff", "");
            }

            @Override
            public void onStickerZoomFinished(Sticker_PE sticker) {
                Log.e("ff", "");
            }

            @Override
            public void onStickerFlipped(Sticker_PE sticker) {
                Log.e("ff", "");
            }

            @Override
            public void onStickerClicked(Sticker_PE sticker) {
                if (sticker instanceof textstickerPe) {
                    EditorActivity_PE.this.stickerViewPE.replace(sticker);
                    EditorActivity_PE.this.stickerViewPE.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(Sticker_PE sticker) {
                // Deleting any text sticker clears tempStickerPE, so the next add creates a new
                // sticker.
                if (sticker instanceof textstickerPe) {
                    EditorActivity_PE.this.tempStickerPE = null;
                    EditorActivity_PE.this.stickerViewPE.invalidate();
                }
            }

            @Override
            public void onStickerDoubleTapped(Sticker_PE sticker) {
                // Loads the sticker's text, typeface, colour and alpha into the editor and opens
                // it on page 1. tempStickerPE then makes addTextSticker update this sticker
                // instead of adding one.
                if (sticker instanceof textstickerPe) {
                    EditorActivity_PE.this.tempStickerPE = (textstickerPe) sticker;
                    EditorActivity_PE.this.textFullLayoutPE.setVisibility(View.VISIBLE);
                    EditorActivity_PE.this.editText.setText(EditorActivity_PE.this.tempStickerPE.getText().toString());
                    EditorActivity_PE.this.editText.setTypeface(EditorActivity_PE.this.tempStickerPE.getTypeface());
                    EditorActivity_PE.this.editText.setTextColor(EditorActivity_PE.this.tempStickerPE.getTextColor());
                    EditorActivity_PE.this.editText.getPaint().setAlpha(EditorActivity_PE.this.tempStickerPE.getAlpha());
                    EditorActivity_PE.this.viewPagerTextPE.setCurrentItem(1, true);
                }
            }
        });
    }

    /**
     * Opens the sticker picker with ten pages, one for each tab icon openDialogPE provides. A new
     * adapter is built each time the Sticker control is chosen.
     */
    public void fillStickerData() {
        stickerFullLayoutPE.setVisibility(View.VISIBLE);
        mainLayoutPE.setVisibility(View.GONE);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(activity_PE);
        creator.add(FragmentPagerItem.of("Fragment_Sticker1", Fragment_Sticker.class));
        creator.add(FragmentPagerItem.of("Fragment_Sticker2", Fragment_Sticker.class));
        creator.add(FragmentPagerItem.of("Fragment_Sticker3", Fragment_Sticker.class));
        creator.add(FragmentPagerItem.of("Fragment_Sticker4", Fragment_Sticker.class));
        creator.add(FragmentPagerItem.of("Fragment_Sticker5", Fragment_Sticker.class));
        creator.add(FragmentPagerItem.of("Fragment_Sticker6", Fragment_Sticker.class));
        creator.add(FragmentPagerItem.of("Fragment_Sticker7", Fragment_Sticker.class));
        creator.add(FragmentPagerItem.of("Fragment_Sticker8", Fragment_Sticker.class));
        creator.add(FragmentPagerItem.of("Fragment_Sticker9", Fragment_Sticker.class));
        creator.add(FragmentPagerItem.of("Fragment_Sticker10", Fragment_Sticker.class));
        this.viewPagerPE.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create()));
        this.viewPagerTabPE.setViewPager(this.viewPagerPE);
    }

    /**
     * Inflates the sticker tab strip and supplies icons for positions 0 to 9. Any other position
     * throws, so fillStickerData must keep exactly ten pages.
     */
    private void openDialogPE() {
        ViewGroup tab = findViewById(R.id.tab_PE);
        tab.addView(LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_icons, tab, false));
        viewPagerPE = findViewById(R.id.viewpager_PE);
        viewPagerTabPE = findViewById(R.id.viewpagertab_PE);
        final LayoutInflater from = LayoutInflater.from(viewPagerTabPE.getContext());
        viewPagerTabPE.setCustomTabView(new SmartTabLayout.TabProvider() {
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                ImageView icon = (ImageView) from.inflate(R.layout.custom_tab_iconc, container, false);
                switch (position) {
                    case 0:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_a_pe));
                        break;
                    case 1:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_b_pe));
                        break;
                    case 2:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_c_pe));
                        break;
                    case 3:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_d_pe));
                        break;
                    case 4:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_e_pe));
                        break;
                    case 5:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_f_pe));
                        break;
                    case 6:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_g_pe));
                        break;
                    case 7:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_h_pe));
                        break;
                    case 8:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_i_pe));
                        break;
                    case 9:
                        icon.setImageDrawable(EditorActivity_PE.this.getResources().getDrawable(R.drawable.sticker_j_pe));
                        break;
                    default:
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return icon;
            }
        });
    }

    /**
     * Closes the text editor without applying it. It hides the keyboard when on the typing page
     * and returns to page 1 for the next opening.
     */
    public void textLayout() {
        if (this.viewPagerTextPE.getCurrentItem() == 0) {
            FragmentText.dismissSoftKeyboard(this.inputMethodManager_PE, this.editText);
        }
        this.textFullLayoutPE.setVisibility(View.GONE);
        this.viewPagerTextPE.setCurrentItem(1, true);
    }

    /**
     * Applies the editor's text to a sticker. With empty text nothing changes, but the editor
     * still closes. backText is sized to the edit text so a patterned background can be rendered
     * at the text's size. The edit text must already have a measured width and height above zero
     * for the bitmaps built from them.
     */
    public void addTextSticker(View view) {
        View backText = findViewById(R.id.viewBG_PE);
        String text = this.editText.getText().toString();
        int textWidth = this.editText.getMeasuredWidth();
        int textHeight = this.editText.getMeasuredHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backText.getLayoutParams();
        params.height = textHeight;
        params.width = textWidth;
        backText.setLayoutParams(params);
        backText.requestLayout();

        if (!this.editText.getText().toString().equals("")) {
            if (this.tempStickerPE != null) {
                this.tempStickerPE.setText(text);
                this.tempStickerPE.setTypeface(this.editText.getTypeface());
                this.tempStickerPE.setTextColor(this.editText.getCurrentTextColor());
                Drawable background=ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background_pe);
                // Background choice: with bgStatusPE off, the sticker gets the transparent
                // drawable. With currentBgPE 0 it gets a stroke rectangle tinted by bgColorPE.
                // Otherwise bgColorPE is used as a drawable resource id and tiled.
                if (FragmentText.bgStatusPE) {
                    if (FragmentText.currentBgPE == 0) {
                        Drawable d = activity_PE.getResources().getDrawable(R.drawable.stroke_rect_pe);
                        // LightingColorFilter multiplies the colour by bgColorPE and then adds
                        // bgColorPE.
                        d.setColorFilter(new LightingColorFilter(FragmentText.bgColorPE, FragmentText.bgColorPE));
                        // Intrinsic sizes can be -1, so at least a 1 x 1 bitmap is drawn before it
                        // is scaled to the text size.
                        int w = d.getIntrinsicWidth();
                        if (w <= 0) {
                            w = 1;
                        }
                        int h = d.getIntrinsicHeight();
                        if (h <= 0) {
                            h = 1;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        d.draw(canvas);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, textWidth, textHeight, true));
                        // Opacity percent becomes alpha. For example, 50 gives round(127.5) = 128
                        // and 100 gives 255.
                        drawable.setAlpha(Math.round(FragmentText.opacityBGProgressPE / 100.0f * 255.0f));
                        background= drawable;

                    } else {
                        // The pattern is tiled onto backText, and backText is drawn into a bitmap
                        // of the text's size, so the pattern repeats instead of stretching.
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), FragmentText.bgColorPE));
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        backText.setBackgroundDrawable(drawable);

                        Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        // The view is laid out at its current bounds before drawing so it renders
                        // at its new size.
                        backText.layout(backText.getLeft(), backText.getTop(), backText.getRight(), backText.getBottom());
                        backText.draw(canvas);
                        BitmapDrawable drawable1 = new BitmapDrawable(getResources(), bitmap);
                        drawable1.setAlpha(Math.round(FragmentText.opacityBGProgressPE / 100.0f * 255.0f));
                        background= drawable1;
                    }
                }

                // The existing sticker takes the shadow settings and the edit text's paint alpha,
                // then resizes to its new text.
                this.tempStickerPE.setDrawable(background);
                this.tempStickerPE.setTextShadowColor(FragmentText.shadowRadiusPE, FragmentText.shadowXPE, FragmentText.shadowYPE, FragmentText.shadowColorPE);
                this.tempStickerPE.setAlpha(this.editText.getPaint().getAlpha());
                this.tempStickerPE.resizeText();
                this.stickerViewPE.invalidate();
            } else {
                // A new sticker gets the same background rules as an edited one.
                Drawable background=ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background_pe);
                if (FragmentText.bgStatusPE) {
                    if (FragmentText.currentBgPE == 0) {
                        Drawable d = activity_PE.getResources().getDrawable(R.drawable.stroke_rect_pe);
                        d.setColorFilter(new LightingColorFilter(FragmentText.bgColorPE, FragmentText.bgColorPE));
                        int w = d.getIntrinsicWidth();
                        if (w <= 0) {
                            w = 1;
                        }
                        int h = d.getIntrinsicHeight();
                        if (h <= 0) {
                            h = 1;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        d.draw(canvas);
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bitmap, textWidth, textHeight, true));
                        drawable.setAlpha(Math.round(FragmentText.opacityBGProgressPE / 100.0f * 255.0f));
                        background= drawable;
                    } else {
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), FragmentText.bgColorPE));
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        backText.setBackgroundDrawable(drawable);
                        Bitmap bitmap = Bitmap.createBitmap(textWidth, textHeight, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        backText.layout(backText.getLeft(), backText.getTop(), backText.getRight(), backText.getBottom());
                        backText.draw(canvas);
                        BitmapDrawable drawable2 = new BitmapDrawable(getResources(), bitmap);
                        drawable2.setAlpha(Math.round(FragmentText.opacityBGProgressPE / 100.0f * 255.0f));
                        background= drawable2;
                    }
                }
                // The new sticker is added and becomes tempStickerPE, so later edits go to it.
                this.stickerPE = new textstickerPe(getApplicationContext());
                this.stickerPE.setDrawable(background);
                this.stickerPE.setText(text);
                this.stickerPE.resizeText();
                this.stickerViewPE.addSticker(this.stickerPE);
                this.tempStickerPE = this.stickerPE;
                if (FragmentText.fontTypefacePE != null) {
                    this.tempStickerPE.setTypeface(FragmentText.fontTypefacePE);
                }
                this.tempStickerPE.setTextShadowColor(FragmentText.shadowRadiusPE, FragmentText.shadowXPE, FragmentText.shadowYPE, FragmentText.shadowColorPE);
                // The text colour is set only when FragmentText.currentColorPE is 0.
                if (FragmentText.currentColorPE == 0) {
                    this.tempStickerPE.setTextColor(FragmentText.txtColorPE);
                }
                // Text opacity percent becomes alpha. For example, 80 gives 204.
                this.tempStickerPE.setAlpha(Math.round((FragmentText.opacityTxtProgressPE / 100.0f) * 255.0f));
                this.stickerViewPE.invalidate();
            }
            // Marks that a text sticker exists, so the Text control stops resetting the editor
            // defaults and tempStickerPE.
            StickerView_PE.isStickerTouchPE = true;
            // backText goes back to wrap content once rendering is done.
            backText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            backText.requestLayout();
        }
        // Closes the editor the way textLayout does, but jumps to page 1 without animation.
        if (this.textFullLayoutPE.getVisibility() == View.VISIBLE) {
            this.textFullLayoutPE.setVisibility(View.GONE);
            if (this.viewPagerTextPE.getCurrentItem() == 0) {
                FragmentText.dismissSoftKeyboard(this.inputMethodManager_PE, this.editText);
            }
            this.viewPagerTextPE.setCurrentItem(1);
        }
    }

    /**
     * Slides the tool menu in and shows the panel for one tool. Arguments come in the order fit,
     * blur, filter, adjust, frame, background, rotate.
     */
    public void changeVisibleView(int fitView, int blurView, int filterView, int adjustView, int frameView, int backgroundView, int rotateView) {
        topMenuPE.startAnimation(slideUpPE);
        topMenuPE.setVisibility(View.VISIBLE);
        fitLayoutPE.setVisibility(fitView);
        blurLayoutPE.setVisibility(blurView);
        filterLayoutPE.setVisibility(filterView);
        adjustLayoutPE.setVisibility(adjustView);
        rotateLayoutPE.setVisibility(rotateView);
        backgroundLayoutPE.setVisibility(backgroundView);
        frameLayoutPE.setVisibility(frameView);
    }

    /**
     * Decodes only the bounds, so no pixels are loaded. Returns 1 only when the image is wider
     * than tall; portrait, square or unreadable images (both sizes -1) give 0. For example, 4000 x
     * 3000 gives 1 and 3000 x 4000 gives 0.
     */
    public int getImgSize(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        if (imageHeight > imageWidth) {
            return 0;
        }

        if (imageHeight < imageWidth)
            return 1;
        else
            return 0;

    }

    /**
     * The bitmap is cleared so the background colour shows through.
     */
    public void setColor(int color) {
        // The background view is shown even if blur was switched off, so the colour is visible.
        backImagePE.setVisibility(View.VISIBLE);
        backImagePE.invalidate();
        backImagePE.setImageBitmap(null);
        backImagePE.setBackgroundColor(color);
    }

    /**
     * Each fit button highlights its own slot, records its code in newFitClickPE and previews that
     * mode. setNewFitData keeps the mode on save.
     */
    public void fitCenterCrop(View view) {
        changeFitLayoutColors(Const.selectedColor, Const.normalColor, Const.normalColor, Const.normalColor, Const.normalColor);
        newFitClickPE = 1;
        centerFit();
    }

    public void fitFull(View view) {
        changeFitLayoutColors(Const.normalColor, Const.normalColor, Const.selectedColor, Const.normalColor, Const.normalColor);
        newFitClickPE = 3;
        fullFit();
    }

    public void fitCenterInside(View view) {
        changeFitLayoutColors(Const.normalColor, Const.selectedColor, Const.normalColor, Const.normalColor, Const.normalColor);
        newFitClickPE = 2;
        centerInsideFit();
    }

    public void fitTop(View view) {
        changeFitLayoutColors(Const.normalColor, Const.normalColor, Const.normalColor, Const.selectedColor, Const.normalColor);
        newFitClickPE = 4;
        topFit();
    }

    public void fitBottom(View view) {
        changeFitLayoutColors(Const.normalColor, Const.normalColor, Const.normalColor, Const.normalColor, Const.selectedColor);
        newFitClickPE = 5;
        bottomFit();
    }

    /**
     * Cancels the tool menu by replaying the saved values for the current tool. For any code other
     * than 0 to 3, the saved background setting is also replayed, after the frame (7) or rotate
     * (9) restore.
     */
    public void  closeLayout(View view)
    {

        if (this.currentViewPE == 0) {
            setOriginalFitData_PE();
        } else if (this.currentViewPE == 1) {
            setOriginalBlurData_PE();
        } else if (this.currentViewPE == 2) {
            setOriginalFilterData_PE();
        } else if (this.currentViewPE == 3) {
            setOriginalAdjustData_PE();
        } else {
            if (this.currentViewPE == 7) {
                setOriginalFrameData_PE();
            } else if (this.currentViewPE == 9) {
                setOriginalRotateData_PE();
            }
            setOriginalBGData_PE();
        }
        topMenuPE.startAnimation(slideDownPE);
        topMenuPE.setVisibility(View.GONE);
    }

    /**
     * Toggles the label between On and Off. Off hides the background view and disables the blur
     * seek bar. The saved blur data is left untouched.
     */
    public void blurGone(View view) {
        if (blurTextPE.getText().equals("On")) {
            blurTextPE.setText("Off");
            blurSeekbarPE.setEnabled(false);
            backImagePE.setVisibility(View.GONE);
        } else {
            blurTextPE.setText("On");
            blurSeekbarPE.setEnabled(true);
            backImagePE.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each adjust button chooses which of the five adjustments the shared progress drives and
     * shows only that bar. Nothing is applied until the bar moves.
     */
    public void brightnessBtn(View view) {
        changeAdjustLayoutColors(Const.selectedColor, Const.normalColor, Const.normalColor, Const.normalColor, Const.normalColor);
        newlastAdjustClickPE = 1;
        seekbarVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
    }

    public void contrastBtn(View view) {
        changeAdjustLayoutColors(Const.normalColor, Const.selectedColor, Const.normalColor, Const.normalColor, Const.normalColor);
        newlastAdjustClickPE = 2;
        seekbarVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    public void warmthBtn(View view) {
        changeAdjustLayoutColors(Const.normalColor, Const.normalColor, Const.selectedColor, Const.normalColor, Const.normalColor);
        newlastAdjustClickPE = 3;
        seekbarVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
    }

    public void saturationBtn(View view) {
        changeAdjustLayoutColors(Const.normalColor, Const.normalColor, Const.normalColor, Const.selectedColor, Const.normalColor);
        newlastAdjustClickPE = 4;
        seekbarVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
    }

    public void fadeBtn(View view) {
        changeAdjustLayoutColors(Const.normalColor, Const.normalColor, Const.normalColor, Const.normalColor, Const.selectedColor);
        newlastAdjustClickPE = 5;
        seekbarVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
    }

    /**
     * Previews the blurred photo as the background and records mode 1.
     */
    public void originalBlurImage(View view) {
        newBGClickPE = 1;
        setBG();
    }

    /**
     * The mirror is applied at once to the foreground, mask and background bitmaps. Toggling twice
     * returns to unmirrored, which setOriginalRotateData_PE relies on.
     */
    public void flipBtn(View view) {
        changeRotateColors(Const.selectedColor, Const.normalColor, Const.normalColor, Const.normalColor);
        if (newFlipPE.equals("correct")) {
            newFlipPE = "incorrect";
        } else {
            newFlipPE = "correct";
        }
        flipLayout();
        angleTxtSeekbarPE.setVisibility(View.GONE);
        zoomTxtSeekbar.setVisibility(View.GONE);
        txtRotate.setVisibility(View.VISIBLE);
        zoomSeekbarPE.setVisibility(View.GONE);
        angleSeekbarPE.setVisibility(View.GONE);
    }

    public void rotationBtn(View view) {
        changeRotateColors(Const.normalColor, Const.selectedColor, Const.normalColor, Const.normalColor);
        // Adds 90 degrees to the background view's rotation and applies the result to all three
        // views. For example, 90 becomes 180. There is no wrap, so 270 becomes 360.
        setRot((int) this.backImagePE.getRotation() + 90);
        // On first use, oldRotateClick is set to 1, so a cancel restores oldRotation (0 at start).
        if (this.oldRotateClick == 0) {
            this.oldRotateClick = 1;
        }
        this.newRotateClickPE = 1;
        this.angleTxtSeekbarPE.setVisibility(View.GONE);
        this.zoomTxtSeekbar.setVisibility(View.GONE);
        this.txtRotate.setVisibility(View.VISIBLE);
        this.zoomSeekbarPE.setVisibility(View.GONE);
        this.angleSeekbarPE.setVisibility(View.GONE);
    }

    public void angleBtn(View view) {
        changeRotateColors(Const.normalColor, Const.normalColor, Const.selectedColor, Const.normalColor);
        // On first use, oldRotateClick is set to 2, so a cancel resets the angle to oldAnglePE.
        if (this.oldRotateClick == 0) {
            try {
                this.oldRotateClick = 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.newRotateClickPE = 2;
        this.angleTxtSeekbarPE.setVisibility(View.VISIBLE);
        this.zoomTxtSeekbar.setVisibility(View.GONE);
        this.txtRotate.setVisibility(View.GONE);
        this.zoomSeekbarPE.setVisibility(View.GONE);
        this.angleSeekbarPE.setVisibility(View.VISIBLE);
    }

    /**
     * Only switches which seek bar is shown. The zoom value is saved by setNewRotateData.
     */
    public void zoomBtn(View view) {
        changeRotateColors(Const.normalColor, Const.normalColor, Const.normalColor, Const.selectedColor);
        this.angleTxtSeekbarPE.setVisibility(View.GONE);
        this.zoomTxtSeekbar.setVisibility(View.VISIBLE);
        this.txtRotate.setVisibility(View.GONE);
        this.zoomSeekbarPE.setVisibility(View.VISIBLE);
        this.angleSeekbarPE.setVisibility(View.GONE);
    }

    /**
     * Uses the same tinting scheme as the other tool bars. The flip button has no label to tint.
     */
    public void changeRotateColors(int flip, int rotate, int angle, int zoom) {
        this.flipRIPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), flip));
        this.rotateRIPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), rotate));
        this.rotateRT.setTextColor(ContextCompat.getColor(getApplicationContext(), rotate));
        this.angleRIPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), angle));
        this.angleRT.setTextColor(ContextCompat.getColor(getApplicationContext(), angle));
        this.zoomRIPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), zoom));
        this.zoomRT.setTextColor(ContextCompat.getColor(getApplicationContext(), zoom));
    }

    /**
     * Replays the saved fit mode, with 0 or 3 meaning full. The mode method resets the seek bar to
     * 100, and setFit then puts the saved scale back on the foreground view.
     */
    public void setOriginalFitData_PE() {
        if (oldFitClick == 0 || oldFitClick == 3) {
            fullFit();
        } else if (oldFitClick == 1) {
            centerFit();
        } else if (oldFitClick == 2) {
            centerInsideFit();
        } else if (oldFitClick == 4) {
            topFit();
        } else if (oldFitClick == 5) {
            bottomFit();
        }
        setFit(oldProgressFit);
    }

    /**
     * Scales the foreground by progress / 100, but only above 10. The label shows (progress - 100)
     * / 2 with integer division. For example, 150 gives 1.5 and "25", 100 gives "0", and 10 keeps
     * the current scale and shows "-45".
     */
    private void setFit(int progress) {
        if (progress > 10) {
            float scale = Float.parseFloat(String.valueOf(progress)) / 100;
            this.originalImagePE.setScaleX(scale);
            this.originalImagePE.setScaleY(scale);
        }
        this.fitTxtSeekbarPE.setText(String.valueOf((progress - 100) / 2));
    }

    /**
     * The gravity layout wraps the foreground and centres it, and the blurred background stays
     * visible.
     */
    private void fullFit() {
        fitLayoutParamPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        fitLayoutParamPE.setGravity(Gravity.CENTER);
        gravityLayoutPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        gravityLayoutPE.setGravity(Gravity.CENTER);
        visibleLayout(0);
        backImagePE.setVisibility(View.VISIBLE);
        fitSeekbarPE.setProgress(100);
        fitTxtSeekbarPE.setText("0");
    }

    /**
     * The gravity layout fills the area and the background is hidden.
     */
    private void centerFit() {
        fitLayoutParamPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        fitLayoutParamPE.setGravity(Gravity.CENTER);
        gravityLayoutPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        gravityLayoutPE.setGravity(Gravity.CENTER);
        visibleLayout(0);
        backImagePE.setVisibility(View.GONE);
        fitSeekbarPE.setProgress(100);
        fitTxtSeekbarPE.setText("0");
    }

    /**
     * Same layout as centerFit, but the background stays visible.
     */
    private void centerInsideFit() {
        fitLayoutParamPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        fitLayoutParamPE.setGravity(Gravity.CENTER);
        gravityLayoutPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        gravityLayoutPE.setGravity(Gravity.CENTER);
        visibleLayout(0);
        backImagePE.setVisibility(View.VISIBLE);
        fitSeekbarPE.setProgress(100);
        fitTxtSeekbarPE.setText("0");
    }

    /**
     * Portrait or square images align to the start edge, which is the left because onCreate forces
     * left-to-right; landscape images align to the top.
     */
    private void topFit() {
        fitLayoutParamPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (getImgSize(imgPathPE) == 0) {
            fitLayoutParamPE.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            gravityLayoutPE.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        } else {
            fitLayoutParamPE.setGravity(Gravity.TOP | Gravity.CENTER);
            gravityLayoutPE.setGravity(Gravity.TOP | Gravity.CENTER);
        }
        gravityLayoutPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        visibleLayout(0);
        backImagePE.setVisibility(View.VISIBLE);
        fitSeekbarPE.setProgress(100);
        fitTxtSeekbarPE.setText("0");
    }

    /**
     * Mirror of topFit: portrait or square images align to the end (right) edge and landscape
     * images to the bottom.
     */
    private void bottomFit() {
        fitLayoutParamPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (getImgSize(imgPathPE) == 0) {
            fitLayoutParamPE.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            gravityLayoutPE.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            fitLayoutParamPE.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            gravityLayoutPE.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        }
        gravityLayoutPE.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        visibleLayout(0);
        backImagePE.setVisibility(View.VISIBLE);
        fitSeekbarPE.setProgress(100);
        fitTxtSeekbarPE.setText("0");
    }

    /**
     * Replays the saved blur level on oldBlurBitmapPE when it is set, and on the cropped source
     * otherwise.
     */
    public void setOriginalBlurData_PE() {
        if (oldBlurBitmapPE != null) {
            blurringImage(this.oldProgressBlur, oldBlurBitmapPE);
        } else {
            blurringImage(this.oldProgressBlur, compressedImageBitmapPE);
        }
    }

    /**
     * The label is updated first because setBG reads the blur level back from it. Level 0 shows
     * the filtered but unblurred image at once. Other levels run blurEffect in the background.
     * originalBitmapPE is set right away, before any task finishes.
     */
    private void blurringImage(int progress, Bitmap image) {
        this.txtBlurPercentage.setText(String.valueOf(progress));
        if (progress == 0) {
            try {
                this.backImagePE.setImageBitmap(this.gpuImagePE.getBitmapWithFilterApplied(image));
                newBlurBitmapPE = image;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                new blurEffect(progress, image).execute();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        originalBitmapPE = image;
    }

    /**
     * Reselects and reapplies the filter that was last saved.
     */
    public void setOriginalFilterData_PE() {
        filterAdapter_PE.setSelections(previousFilterPosition);
        FilterMethod(previousFilterPosition);
    }

    /**
     * Only the adjustment saved last is replayed, at its saved progress.
     */
    public void setOriginalAdjustData_PE() {
        if (oldlastAdjustClick == 1) {
            lightnessImage(oldProgressAdjust);
        } else if (oldlastAdjustClick == 2) {
            contrastImage(oldProgressAdjust);
        } else if (oldlastAdjustClick == 3) {
            warmthImage(oldProgressAdjust);
        } else if (oldlastAdjustClick == 4) {
            saturationImage(oldProgressAdjust);
        } else if (oldlastAdjustClick == 5) {
            fadeImage(this.oldProgressAdjust);
        }
    }

    /**
     * Each adjustment is applied to the foreground, mask and background views so all three match.
     */
    private void lightnessImage(int progress) {
        float brightness = (float) progress;
        ColorFilterGenerator_PE.adjustBrightness(this.originalImagePE, brightness);
        ColorFilterGenerator_PE.adjustBrightness(this.maskImagePE, brightness);
        ColorFilterGenerator_PE.adjustBrightness(this.backImagePE, brightness);
    }

    private void contrastImage(int progress) {
        ColorFilterGenerator_PE.adjustContrast(this.originalImagePE, progress);
        ColorFilterGenerator_PE.adjustContrast(this.maskImagePE, progress);
        ColorFilterGenerator_PE.adjustContrast(this.backImagePE, progress);
    }

    private void warmthImage(int progress) {
        float hue = (float) progress;
        ColorFilterGenerator_PE.adjustHue(this.originalImagePE, hue);
        ColorFilterGenerator_PE.adjustHue(this.maskImagePE, hue);
        ColorFilterGenerator_PE.adjustHue(this.backImagePE, hue);
    }

    private void saturationImage(int progress) {
        float saturation = (float) progress;
        ColorFilterGenerator_PE.adjustSaturation(this.originalImagePE, saturation);
        ColorFilterGenerator_PE.adjustSaturation(this.maskImagePE, saturation);
        ColorFilterGenerator_PE.adjustSaturation(this.backImagePE, saturation);
    }

    /**
     * Fade is brightness with the progress negated. For example, 30 gives -30.
     */
    private void fadeImage(int progress) {
        float brightness = (float) (-progress);
        ColorFilterGenerator_PE.adjustBrightness(this.originalImagePE, brightness);
        ColorFilterGenerator_PE.adjustBrightness(this.maskImagePE, brightness);
        ColorFilterGenerator_PE.adjustBrightness(this.backImagePE, brightness);
    }

    /**
     * Replays the saved frame: 1 removes the mask, and 2 restores the saved mask and its size.
     */
    public void setOriginalFrameData_PE() {
        if (oldFrameSet == 1) {
            setFrameZero();
        } else if (oldFrameSet == 2) {
            setFrameOne(oldMaskImage);
            setMaskFrame(oldProgressMask);
        }
    }

    /**
     * Scales the mask layout by progress / 100, but only above 10, and labels it progress - 50.
     * For example, 90 gives 0.9 and "40".
     */
    private void setMaskFrame(int progress) {
        if (progress > 10) {
            float scale = Float.parseFloat(String.valueOf(progress)) / 100;
            this.maskLayoutPE.setScaleY(scale);
            this.maskLayoutPE.setScaleX(scale);
        }
        this.frameTxtSeekbarPE.setText(String.valueOf(progress - 50));
    }

    /**
     * Replays the saved background mode, either the blurred photo or the saved colour.
     */
    public void setOriginalBGData_PE() {
        if (oldBGClickPE == 1) {
            setBG();
        } else if (oldBGClickPE == 2) {
            setColor(oldColorPE);
        }
    }

    /**
     * Reads the blur level back from the percentage label, which must hold an integer. Level 0
     * shows the cropped image unblurred.
     */
    public void setBG() {
        backImagePE.setVisibility(View.VISIBLE);
        int blurPer = Integer.parseInt(txtBlurPercentage.getText().toString());
        if (blurPer == 0) {
            try {
                backImagePE.setImageBitmap(compressedImageBitmapPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                backImagePE.setImageBitmap(ImageOperation_PE.fastblur(compressedImageBitmapPE, 1, blurPer));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        backImagePE.invalidate();
    }

    /**
     * A differing flip state is undone by flipping again. The saved rotation or angle is then
     * restored. setZoom runs after setFit, so for a zoom above 10 its scale is the one left on the
     * foreground.
     */
    public void setOriginalRotateData_PE() {
        if (oldFlipPE.equals("correct")) {
            if (newFlipPE.equals("incorrect")) {
                flipLayout();
                newFlipPE = "correct";
            }
        } else {
            if (oldFlipPE.equals("incorrect")) {
                if (newFlipPE.equals("correct")) {
                    flipLayout();
                    newFlipPE = "incorrect";
                }
            }
        }
        if (oldRotateClick == 1) {
            setRot(oldRotation);
        } else if (oldRotateClick == 2) {
            setAngle(oldAnglePE);
        }
        setFit(newProgressFitPE);
        setZoom(oldZoom);
    }

    /**
     * The foreground and background views must hold BitmapDrawables. The source bitmaps are
     * mirrored too, so later filters and blurs start from the mirrored image.
     */
    public void flipLayout() {

        Drawable foreground = this.originalImagePE.getDrawable();
        this.maskImagePE.setImageBitmap(flip((BitmapDrawable) foreground.getCurrent()));
        this.originalImagePE.setImageBitmap(flip((BitmapDrawable) foreground.getCurrent()));
        Drawable background = this.backImagePE.getDrawable();
        if (flip((BitmapDrawable) background.getCurrent()) != null) {
            this.backImagePE.setImageBitmap(flip((BitmapDrawable) background.getCurrent()));
        }
        originalBitmapPE = flipBitmap(originalBitmapPE);
        insidecompressedImageBitmapPE = flipBitmap(insidecompressedImageBitmapPE);
    }

    /**
     * preScale(-1, 1) mirrors horizontally. A drawable without a bitmap gives null, and the
     * background is then left as it is.
     */
    public Bitmap flip(BitmapDrawable d) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        Bitmap src = d.getBitmap();
        if (src == null)
            return null;
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }

    public Bitmap flipBitmap(Bitmap src) {
        Matrix m = new Matrix();
        m.preScale(-1, 1);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
    }

    /**
     * All three views receive the same rotation so they stay aligned.
     */
    public void setRot(int angle) {
        float rotation = (float) angle;
        this.maskImagePE.setRotation(rotation);
        this.originalImagePE.setRotation(rotation);
        this.backImagePE.setRotation(rotation);
    }

    /**
     * Progress 180 gives 0 degrees, 90 gives -90, and 360 gives 180. Only the foreground and mask
     * tilt; the background does not.
     */
    private void setAngle(int progress) {
        String fixedValueString = String.valueOf(progress - 180);
        this.originalImagePE.setRotation(Float.parseFloat(fixedValueString));
        this.maskImagePE.setRotation(Float.parseFloat(fixedValueString));
        this.angleTxtSeekbarPE.setText(String.valueOf(progress - 180));
    }

    /**
     * Scales the foreground and mask by progress / 100 above 10, labelled like setFit. For
     * example, 200 gives 2.0 and "50".
     */
    private void setZoom(int progress) {
        if (progress > 10) {
            float scale = Float.parseFloat(String.valueOf(progress)) / 100;
            this.originalImagePE.setScaleY(scale);
            this.originalImagePE.setScaleX(scale);
            this.maskImagePE.setScaleY(scale);
            this.maskImagePE.setScaleX(scale);
        }
        this.zoomTxtSeekbar.setText(String.valueOf((progress - 100) / 2));
    }

    /**
     * The apply button copies the current tool's new values into the old ones and closes the menu.
     * Codes are the same as in onBackPressed.
     */
    public void saveLayout(View view) {
        if (this.currentViewPE == 0) {
            setNewFitData();
        } else if (this.currentViewPE == 1) {
            setNewBlurData();
        } else if (this.currentViewPE == 2) {
            setNewFilterData();
        } else if (this.currentViewPE == 3) {
            setNewAdjustData();
        } else if (this.currentViewPE == 7) {
            setNewFrameData();
        } else if (this.currentViewPE == 8) {
            setNewBGData();
        } else if (this.currentViewPE == 9) {
            setNewRotateData();
        }
        topMenuPE.startAnimation(slideDownPE);
        topMenuPE.setVisibility(View.GONE);
    }

    /**
     * The old values are copied first because each mode method calls setProgress(100), and through
     * onProgressChanged that overwrites newProgressFitPE. setFit and setProgress then put the
     * saved value back.
     */
    public void setNewFitData() {
        oldProgressFit = newProgressFitPE;
        oldFitClick = newFitClickPE;
        if (newFitClickPE == 1) {
            centerFit();
        } else if (newFitClickPE == 2) {
            centerInsideFit();
        } else if (newFitClickPE == 3) {
            fullFit();
        } else if (newFitClickPE == 4) {
            topFit();
        } else if (newFitClickPE == 5) {
            bottomFit();
        }
        setFit(oldProgressFit);
        fitSeekbarPE.setProgress(oldProgressFit);
    }

    /**
     * Runs only when a blurred bitmap exists. If the level did not change, nothing is blurred
     * again.
     */
    public void setNewBlurData() {
        if (newBlurBitmapPE != null) {
            oldBlurBitmapPE = compressedImageBitmapPE;
            if (oldProgressBlur != newProgressBlurPE) {
                oldProgressBlur = newProgressBlurPE;
                blurringImage(oldProgressBlur, compressedImageBitmapPE);
                blurSeekbarPE.setProgress(oldProgressBlur);
            }
        }
    }

    /**
     * Records the previewed filter as the saved one and reapplies it.
     */
    public void setNewFilterData() {
        previousFilterPosition = newFilterPositionPE;
        filterAdapter_PE.setSelections(previousFilterPosition);
        FilterMethod(newFilterPositionPE);
    }

    /**
     * Saves the shared progress and the tool it belongs to. Only that tool's seek bar is moved to
     * the saved value.
     */
    public void setNewAdjustData() {
        oldProgressAdjust = newProgressAdjustPE;
        oldlastAdjustClick = newlastAdjustClickPE;
        if (newlastAdjustClickPE == 1) {
            lightnessImage(newProgressAdjustPE);
            lightnessSeekbarPE.setProgress(oldProgressAdjust);
        } else if (newlastAdjustClickPE == 2) {
            contrastImage(newProgressAdjustPE);
            contrastSeekbarPE.setProgress(oldProgressAdjust);
        } else if (newlastAdjustClickPE == 3) {
            warmthImage(newProgressAdjustPE);
            warmthSeekbarPE.setProgress(oldProgressAdjust);
        } else if (newlastAdjustClickPE == 4) {
            saturationImage(newProgressAdjustPE);
            saturationSeekbarPE.setProgress(oldProgressAdjust);
        } else if (newlastAdjustClickPE == 5) {
            fadeImage(newProgressAdjustPE);
            fadeSeekbarPE.setProgress(oldProgressAdjust);
        }
    }

    /**
     * As with fit, the new values are copied before setFrameOne and setProgress can fire
     * onProgressChanged again.
     */
    public void setNewFrameData() {
        oldFrameSet = newFrameSetPE;
        oldMaskImage = newMaskImagePE;
        oldProgressMask = newProgressMaskPE;
        if (newFrameSetPE == 1) {
            setFrameZero();
        } else if (newFrameSetPE == 2) {
            setFrameOne(oldMaskImage);
            setMaskFrame(oldProgressMask);
            maskFrameSeekbarPE.setProgress(oldProgressMask);
        }
    }

    /**
     * Saves the background mode and colour and applies them.
     */
    public void setNewBGData() {
        oldBGClickPE = newBGClickPE;
        oldColorPE = newColorPE;
        if (newBGClickPE == 1) {
            setBG();
        } else if (newBGClickPE == 2) {
            setColor(this.oldColorPE);
        }
    }

    public void setNewRotateData() {
        oldFlipPE = newFlipPE;
        oldRotateClick = newRotateClickPE;
        oldAnglePE = newAnglePE;
        if (newRotateClickPE == 1) {
            // The 90-degree rotation is read from the background view because angle changes never
            // rotate it.
            oldRotation = (int) backImagePE.getRotation();
        } else if (newRotateClickPE == 2) {
            setAngle(oldAnglePE);
            angleSeekbarPE.setProgress(oldAnglePE);
        }
        oldZoom = newZoomPE;
        setFit(newProgressFitPE);
        setZoom(oldZoom);
        zoomSeekbarPE.setProgress(oldZoom);
    }

    /**
     * fromUser is ignored, so a programmatic setProgress that changes the value also lands here
     * and updates the new fields. Each case records its value and previews it.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.angleSeekbar_PE:
                newAnglePE = progress;
                setAngle(progress);
                return;
            case R.id.blurSeekbar_PE:
                // Every change of blur level starts its own blurEffect task with the progress
                // dialog.
                newProgressBlurPE = progress;
                blurringImage(progress, compressedImageBitmapPE);
                return;
            case R.id.contrastSeekbar_PE:
                newProgressAdjustPE = progress;
                contrastImage(progress);
                return;
            case R.id.fadeSeekbar_PE:
                newProgressAdjustPE = progress;
                fadeImage(progress);
                return;
            case R.id.fitSeekbar_PE:
                newProgressFitPE = progress;
                setFit(progress);
                return;
            case R.id.frameSeekbar_PE:
                newProgressMaskPE = progress;
                setMaskFrame(progress);
                return;
            case R.id.lightnessSeekbar_PE:
                newProgressAdjustPE = progress;
                lightnessImage(progress);
                return;
            case R.id.saturationSeekbar_PE:
                newProgressAdjustPE = progress;
                saturationImage(progress);
                return;
            case R.id.warmthSeekbar_PE:
                newProgressAdjustPE = progress;
                warmthImage(progress);
                return;
            case R.id.zoomSeekbar_PE:
                newZoomPE = progress;
                setZoom(progress);
                return;
            default:
                return;
        }
    }

    /**
     * Tool shown in the menu: 0 fit, 1 blur, 2 filter, 3 adjust, 5 sticker, 6 text, 7 frame, 8
     * background, 9 rotate.
     */
    int currentViewPE;

    @Override
    public void ControlMethod(int position) {

        // Dispatches on the control's name string. Unknown names do nothing.
        switch (controlArrayListPE.get(position).getName()) {
            case "Rotate":
                this.currentViewPE = 9;
                changeVisibleView(Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewVisible_PE);
                return;
            case "Sticker":
                this.currentViewPE = 5;
                fillStickerData();
                return;
            case "Fit":
                this.currentViewPE = 0;
                changeVisibleView(Const.viewVisible_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE);
                // Portrait or square images get Left/Right fit buttons, and landscape images get
                // Top/Bottom, matching topFit and bottomFit.
                if (getImgSize(imgPathPE) == 0) {
                    leftImagePE.setImageResource(R.drawable.fit_left_btn_pe);
                    rightImagePE.setImageResource(R.drawable.fit_right_btn_pe);
                    this.leftScale.setText("Left");
                    this.rightScale.setText("Right");
                    return;
                }
                leftImagePE.setImageResource(R.drawable.fit_top_btn_pe);
                leftImagePE.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                rightImagePE.setImageResource(R.drawable.fit_bottom_btn_pe);
                rightImagePE.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                this.leftScale.setText("Top");
                this.rightScale.setText("Bottom");
                return;
            // Closes the menu and stores the current foreground bitmap in the static newBitmapPE.
            case "Crop":
                this.topMenuPE.setVisibility(View.GONE);
                newBitmapPE = ((BitmapDrawable) originalImagePE.getDrawable().getCurrent()).getBitmap();
                return;
            // Opens the text editor. The editor is reset only while no text sticker has been added
            // yet.
            case "Text":
                currentViewPE = 6;
                textFullLayoutPE.setVisibility(View.VISIBLE);
                if (!StickerView_PE.isStickerTouchPE) {
                    FragmentText.setDefaultValues(this.editText, this.activity_PE);
                    this.tempStickerPE = null;
                }
                return;
            case "Frame":
                this.currentViewPE = 7;
                changeVisibleView(Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewVisible_PE, Const.viewGone_PE, Const.viewGone_PE);
                return;
            case "Background":
                this.currentViewPE = 8;
                changeVisibleView(Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewVisible_PE, Const.viewGone_PE);
                return;
            case "Blur BG":
                currentViewPE = 1;
                changeVisibleView(Const.viewGone_PE, Const.viewVisible_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE);
                return;
            case "Adjust":
                this.currentViewPE = 3;
                changeVisibleView(Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewVisible_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE);
                return;
            case "Filter":
                currentViewPE = 2;
                changeVisibleView(Const.viewGone_PE, Const.viewGone_PE, Const.viewVisible_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE, Const.viewGone_PE);
                return;
            default:
                return;
        }
    }

    /**
     * Takes the filter for this position from DataBinder_PE. The foreground is always filtered
     * from the uncropped source. The background is filtered from the latest blurred bitmap, or
     * from the cropped source before any blur exists.
     */
    public void FilterMethod(int position) {
        newFilterPositionPE = position;
        gpuImagePE.setFilter(DataBinder_PE.applyFilter(activity_PE, position));
        originalImagePE.setImageBitmap(gpuImagePE.getBitmapWithFilterApplied(insidecompressedImageBitmapPE));
        if (newBlurBitmapPE != null) {
            backImagePE.setImageBitmap(gpuImagePE.getBitmapWithFilterApplied(newBlurBitmapPE));
        } else {
            backImagePE.setImageBitmap(gpuImagePE.getBitmapWithFilterApplied(compressedImageBitmapPE));
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /************* Fetch sticker list **************/
    public class fetchSticker_PE extends AsyncTask<String, Void, Void> {

        /**
         * Clears the shared list on the main thread before the background step refills it.
         */
        protected void onPreExecute() {
            Const.stickerList.clear();
            super.onPreExecute();
        }

        /**
         * Adds 392 unselected entries named "sticker0" to "sticker391". i advances only after a
         * successful add.
         */
        public Void doInBackground(String... params) {
            int i = 0;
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

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Blurs one source at one level off the main thread and shows the result with the current
     * filter.
     */
    public class blurEffect extends AsyncTask<String, Void, Void> {
        Bitmap blurred;
        int progress;
        Bitmap source;

        public blurEffect(int progress, Bitmap source) {
            this.progress = progress;
            this.source = source;
        }

        /**
         * The dialog is shown only if it is not already showing.
         */
        protected void onPreExecute() {
            if (!progressDialogPE.isShowing()) {
                progressDialogPE.show();
            }
            super.onPreExecute();
        }

        public Void doInBackground(String... params) {
            // newBlurBitmapPE is written on the worker thread. FilterMethod and setNewBlurData
            // read it on the main thread.
            blurred = ImageOperation_PE.fastblur(source, 1, progress);
            newBlurBitmapPE = blurred;
            return null;
        }

        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Back on the main thread, the current GPUImage filter is applied before the result is
            // shown.
            backImagePE.setImageBitmap(gpuImagePE.getBitmapWithFilterApplied(blurred));
            backImagePE.invalidate();
            Const.dismissWithCheck(progressDialogPE);
        }
    }

    /**
     * Lists the frame thumbnails. Row 0 means no frame, and the row in selectedPositionFramePE is
     * highlighted.
     */
    public class MaskFrameAdapter extends RecyclerView.Adapter<MaskFrameAdapter.ViewHolder> {

        Context context;

        ArrayList<Mask_PE> list = new ArrayList<>();


        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;
            LinearLayout border;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView_PE);
                border = itemView.findViewById(R.id.border_PE);
            }
        }

        public MaskFrameAdapter(Context context,ArrayList<Mask_PE> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public MaskFrameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
           return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_mask_frame_pe, parent, false));
        }

        @Override
        public void onBindViewHolder(final MaskFrameAdapter.ViewHolder holder, final int position) {
            // "" highlights nothing. Otherwise the string is parsed as the selected index.
            if (selectedPositionFramePE.equals("")) {
                try {
                    holder.imageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), Const.normalColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position == Integer.parseInt(selectedPositionFramePE)) {
                try {
                    holder.imageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), Const.selectedColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    holder.imageView.setColorFilter(ContextCompat.getColor(getApplicationContext(), Const.normalColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Holders are never recycled, so each bind builds its own view state.
            holder.setIsRecyclable(false);
            // The first row's icon is forced to 50 x 50 px.
            if (position == 0) {
                try {
                    ViewGroup.LayoutParams layoutparams = holder.imageView.getLayoutParams();
                    layoutparams.height = 50;
                    layoutparams.width = 50;
                    holder.imageView.setLayoutParams(layoutparams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            holder.imageView.setImageResource(this.list.get(position).getThumb());
            holder.border.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row becomes the selection and all rows are rebound so the
                    // highlight moves.
                    selectedPositionFramePE = String.valueOf(position);
                    notifyDataSetChanged();
                    if (position == 0) {
                        newFrameSetPE = 1;
                        setFrameZero();

                    } else {
                        newFrameSetPE = 2;
                        // If no mask had been saved yet, the first picked mask also becomes
                        // oldMaskImage, so a restore always has a drawable to pass to setFrameOne.
                        if (oldMaskImage == 0) {
                            oldMaskImage = list.get(position).getImage();
                        }
                        newMaskImagePE = list.get(position).getImage();
                        setFrameOne(list.get(position).getImage());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.list.size();
        }
    }
}
