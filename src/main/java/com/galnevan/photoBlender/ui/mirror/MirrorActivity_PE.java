/*
 * Runs a photo mirror editor. The image path from the launching intent is loaded twice: a
 * compressed copy goes to the mirror panes, and a full decode goes to a GPUImageView that applies
 * filters. Picking a mirror item calls MirrorActivity_PE.MirrorMethod, which chooses a two-pane or
 * four-pane layout and hands a position code to changeImageMirror to place original and flipped
 * copies. FilterMethod reads the filtered bitmap back after 100 ms and, while flagPE is 0, redraws
 * the mirror through MirrorMethod; the 3D tab instead fills shape panes through
 * ThreeDEffectAdapter. Sticker and text panels add stickers to a StickerView_PE, touch listeners
 * keep sibling panes panned together, and the Next action captures the square layout, scales it
 * and opens the share screen with the saved path.
 */
package com.galnevan.photoBlender.ui.mirror;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.adapter.MirrorAdapter_PE;
import com.galnevan.photoBlender.adapter.filterAdapterPE;
import com.galnevan.photoBlender.ads.AdUtils;
import com.galnevan.photoBlender.fragment.FragmentText;
import com.galnevan.photoBlender.fragment.Fragment_Sticker;
import com.galnevan.photoBlender.model.Filter_PE;
import com.galnevan.photoBlender.model.Mirror_PE;
import com.galnevan.photoBlender.model.StickerData;
import com.galnevan.photoBlender.model.ThreeDEffect_PE;
import com.galnevan.photoBlender.multipip.touchImageViewPE;
import com.galnevan.photoBlender.stickerview.DrawableSticker_PE;
import com.galnevan.photoBlender.stickerview.StickerView_PE;
import com.galnevan.photoBlender.stickerview.Sticker_PE;
import com.galnevan.photoBlender.stickerview.textstickerPe;
import com.galnevan.photoBlender.ui.ShareActivity_PE;
import com.galnevan.photoBlender.util.CompressImage_PE;
import com.galnevan.photoBlender.util.Const;
import com.galnevan.photoBlender.util.CustomViewPager_PE;
import com.galnevan.photoBlender.util.DataBinder_PE;
import com.galnevan.photoBlender.util.ImageOperation_PE;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class MirrorActivity_PE extends AppCompatActivity implements MirrorAdapter_PE.MirrorCallback, filterAdapterPE.FilterCallback {
    private static final String TAG = "MirrorActivity";
    /**
     * Working bitmap for the panes. MirrorMethod and the 3D tap reload it from imgPathPE, and
     * FilterMethod replaces it with the filtered bitmap. Several mirror codes overwrite it with a
     * flipped copy while drawing, so it only holds the unflipped image right after one of those
     * reloads.
     */
    Bitmap bitmapPE;
    String savedImgPathPE;
    /**
     * Set to 1 once a 3D effect is tapped; from then on, opening the 3D tab also hides the
     * two-pane mirror layout. Nothing in this class sets it back to 0.
     */
    int threeVisiblePE = 0;
    /**
     * The activity itself, kept in a field so anonymous listeners and the inner adapter can pass
     * it where a Context or Activity is needed.
     */
    Activity activityPE = this;
    RecyclerView recyclerViewMirrorPE, recyclerViewMirrorFilterPE, recyclerViewMirror3DPE;
    MirrorAdapter_PE mirrorAdapterPE;
    LinearLayout btnStickerPE, btnTextPE, btnFilterPE, btnMirrorPE, btn3DMirrorPE, captureLayoutPE;
    ImageView shapeImageViewPE, imgStickerPE, imgTextPE, imgFilterPE, imgMirrorPE, img3DMirrorPE;
    LinearLayout.LayoutParams layoutParamsPE;
    LinearLayout layoutMirrorPE, layoutMirrorFilterPE, layoutMirror3DPE;
    TextView txtNextPE;
    LinearLayout mainFrameLayoutPE, mainLayout1PE, mainLayoutPE, topLayerPE, shapeLayoutPE;
    RelativeLayout borderRelativePE;
    LinearLayout stickerCrossPE, stickerCheckPE;
    TextView stickerCountPE;
    ViewPager viewPagerPE;
    textstickerPe stickerPE;
    CustomViewPager_PE viewPagerTextPE;
    ThreeDEffectAdapter threeDEffectAdapterPE;
    StickerView_PE stickerViewPE;
    LinearLayout textFullLayoutPE;
    RelativeLayout stickerFullLayout_PE;
    SmartTabLayout viewPagerTabPE;
    Toolbar toolbarPE;
    TextView textViewPE;
    EditText addTxtEditTextPE;
    InputMethodManager inputMethodManagerPE;
    touchImageViewPE imageView1PE, imageview2Pe, shapeImageView1PE, shapeImageView2PE;
    private touchImageViewPE shapeImageView3PE, shapeImageView4PE;
    private boolean isInFrontPE = false;

    /**
     * flagPE is 0 while Mirror is the later of the Mirror and 3D tabs chosen, and 1 after the 3D
     * tab; FilterMethod redraws the mirror only at 0. posPE is the current mirror position code, 0
     * meaning a single unmirrored image, and it gates the pan sync between panes.
     */
    int flagPE = 0, posPE = 0;
    /**
     * 0 while the two-pane layout mainFrameLayoutPE is in use, 1 for the four-pane mainLayout1PE;
     * the Mirror tab restores whichever one this records.
     */
    int visiblePE = 0;
    /**
     * The four panes of the four-pane layout. bindControlsPE fills them from resourcePE in the
     * same order, so index 0 is imageView3_PE and index 3 is imageView6_PE.
     */
    touchImageViewPE imgViewArrayPE[] = new touchImageViewPE[4];
    /**
     * Last list positions passed to MirrorMethod and FilterMethod. A filter change uses the mirror
     * position to redraw the chosen mirror, and the first 3D visit uses the filter position to
     * reapply the chosen filter.
     */
    int positionMirrorPE = 0;
    int positionFilterPE = 0;
    /**
     * The mirror list is replaced in bindControlsPE by the DataBinder_PE list, and that same
     * instance backs the adapter, so MirrorMethod can index it with adapter positions.
     */
    ArrayList<Mirror_PE> mirrorArrayListPE = new ArrayList<>();
    ArrayList<Filter_PE> filterArrayListPE = new ArrayList<>();

    /**
     * Stays true until a 3D tab visit in which FilterMethod returns without throwing.
     */
    boolean firstTimePE = true;
    GPUImageView gpuImageViewPE;
    /**
     * Null until the first filter has been read back; once set, MirrorMethod uses it in place of
     * the compressed decode.
     */
    Bitmap gpuBitmapPE;
    /**
     * Width and height of topLayerPE in dp, and the side of the square capture area in dp, worked
     * out once after the first layout pass.
     */
    int topWidthPE, topHeightPE, capWidthPE, capHeightPE;
    String imgPathPE;

    /**
     * Text sticker that the next addTextSticker call edits; null means that call creates a new
     * sticker.
     */
    textstickerPe tempStickerPE = null;
    ArrayList<ThreeDEffect_PE> threeDEffectArrayListPE = new ArrayList<>();

    /**
     * 0 for two-pane 3D effects, or the effect's position code for four-pane ones; a nonzero value
     * makes panes 1 and 2 sync all four panes when moved.
     */
    int shapePosPE = 0;

    /**
     * Position of the selected 3D effect as a decimal string, or empty while none is selected; the
     * adapter parses it back with Integer.parseInt.
     */
    String selectedEffectPE = "";
    /**
     * Ids of the four-pane views, in the order that imgViewArrayPE and the plus-3 numbering in the
     * pan listeners rely on.
     */
    int[] resourcePE = {R.id.imageView3_PE, R.id.imageView4_PE, R.id.imageView5_PE, R.id.imageView6_PE};

    /**
     * Loop counter for the pane listener loop in clickEventPE; it is left at 4 afterwards.
     */
    int imgIndexPE = 0;

    /**
     * Returns a mirrored copy of image. VERTICAL flips top to bottom with scale (1, -1),
     * HORIZONTAL flips left to right with (-1, 1), and any other value, null included, returns the
     * same bitmap object unchanged. Flipping a result again along the other axis gives a
     * 180-degree rotation, which several mirror codes rely on.
     */
    public static Bitmap flip(Bitmap image, Direction type) {
        Matrix matrix = new Matrix();
        if (type == Direction.VERTICAL) {
            try {
                matrix.preScale(1.0f, -1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == Direction.HORIZONTAL) {
            try {
                matrix.preScale(-1.0f, 1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return image;
        }
        // The matrix is applied to the whole source, so the flipped copy keeps the source's width
        // and height; the true argument asks for filtered sampling.
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    /**
     * The order of steps matters. bindControlsPE must find the views before clickEventPE attaches
     * listeners to them, openDialogPE binds the sticker pager that fillStickerData_PE fills later,
     * and bindTextStickerView binds textFullLayoutPE, which onResume reads right after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceStatePE) {
        super.onCreate(savedInstanceStatePE);
        // Layout direction is forced to left-to-right, so horizontal pane order and left/right
        // flips are not swapped under right-to-left locales.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        setContentView(R.layout.activity_mirror_pe);
        bindtoolbarPe();
        bindControlsPE();
        clickEventPE();
        // Fills Const.stickerList with the 392 unselected entries that the sticker check handler
        // reads by index.
        new fetchStickerPE().execute();
        TextView watermarkPE = findViewById(R.id.watermark_PE);
        // The watermark text uses a font loaded from the app's assets folder.
        watermarkPE.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + "MetalMacabre.ttf"));

        // Highlights the Mirror icon to match the mirror panel that bindControlsPE shows first.
        changeAdjustLayoutColors(Const.selectedColor, Const.normalColor, Const.normalColor, Const.normalColor, Const.normalColor);
        // Measured sizes are zero until layout has run, so the capture square is sized in a
        // one-shot global layout listener that removes itself on its first call.
        topLayerPE.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        topLayerPE.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // Pixel sizes are divided by the system density to get dp, truncating to
                        // int. Example: a 1080 x 1400 px area at density 2.625 gives 411 x 533 dp,
                        // and the square side is then 411 dp.
                        topWidthPE = (int) (topLayerPE.getMeasuredWidth() / Resources.getSystem().getDisplayMetrics().density);
                        topHeightPE = (int) (topLayerPE.getMeasuredHeight() / Resources.getSystem().getDisplayMetrics().density);

                        // The capture area is a square sized by the shorter side.
                        if (topWidthPE < topHeightPE) {
                            capWidthPE = topWidthPE;
                            capHeightPE = topWidthPE;
                        } else {
                            capWidthPE = topHeightPE;
                            capHeightPE = topHeightPE;
                        }
                        // The dp side goes back to pixels with the activity's metrics and is cast
                        // to int. For the 411 dp example at density 2.625 this gives 1078.875, so
                        // the capture layout becomes 1078 x 1078 px, just under the measured width
                        // because of the two truncations.
                        layoutParamsPE = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, capWidthPE, activityPE.getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, capHeightPE, activityPE.getResources().getDisplayMetrics()));
                        captureLayoutPE.setLayoutParams(layoutParamsPE);

                    }
                });
        // Binds the sticker ViewPager and its tab icons; the pager gets its adapter only when the
        // sticker button opens the picker.
        openDialogPE();
        // The flag is static and so outlives a single screen; clearing it here makes the first
        // Text tap reset the editor and start a new sticker.
        StickerView_PE.isStickerTouchPE = false;
        bindTextStickerView();

    }

    /**
     * Uses the custom toolbar as the action bar with a back-arrow home button, which
     * onOptionsItemSelected routes to onBackPressed. The title goes in the toolbar's own text
     * view, so the action bar title is blanked.
     */
    private void bindtoolbarPe() {
        toolbarPE = findViewById(R.id.toolbar_PE);
        setSupportActionBar(toolbarPE);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.btn_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        textViewPE = toolbarPE.findViewById(R.id.toolbar_title_PE);
        textViewPE.setText("Mirror Photo");
    }

    /**
     * Looks up the views, builds the mirror and filter lists and adapters, and loads the image
     * from the intent. It then sets the starting state: two-pane layout, mirror panel visible,
     * sticker picker hidden and the sticker view unlocked.
     */
    private void bindControlsPE() {
        txtNextPE = findViewById(R.id.txtNext_PE);

        // clear empties the lists created with the fields; the fields are then pointed at the
        // lists from DataBinder_PE. The mirror adapter gets that same mirror list instance, which
        // MirrorMethod indexes.
        mirrorArrayListPE.clear();
        threeDEffectArrayListPE.clear();
        filterArrayListPE.clear();
        mirrorArrayListPE = DataBinder_PE.fetchMirrorData_PE();
        filterArrayListPE = DataBinder_PE.fetchFilterData_PE();

        btnStickerPE = findViewById(R.id.btnSticker_PE);
        btnTextPE = findViewById(R.id.btnText_PE);
        btnFilterPE = findViewById(R.id.btnFilter_PE);
        btnMirrorPE = findViewById(R.id.btnMirror_PE);
        btn3DMirrorPE = findViewById(R.id.btn3Dmirror_PE);
        imgStickerPE = findViewById(R.id.imgSticker_PE);
        imgTextPE = findViewById(R.id.imgText_PE);
        imgFilterPE = findViewById(R.id.imgFilter_PE);
        imgMirrorPE = findViewById(R.id.imgMirror_PE);
        img3DMirrorPE = findViewById(R.id.img3Dmirror_PE);

        mainFrameLayoutPE = findViewById(R.id.mainFrameLayout_PE);
        topLayerPE = findViewById(R.id.topLayer_PE);
        captureLayoutPE = findViewById(R.id.captureLayout_PE);

        mainLayout1PE = findViewById(R.id.mainLayout1_PE);
        borderRelativePE = findViewById(R.id.borderRelat_PE);
        shapeLayoutPE = findViewById(R.id.shapeLayout_PE);
        shapeImageViewPE = findViewById(R.id.shapeImageView_PE);
        shapeImageView1PE = findViewById(R.id.shapeImageView1_PE);
        shapeImageView2PE = findViewById(R.id.shapeImageView2_PE);
        shapeImageView3PE = findViewById(R.id.shapeImageView3_PE);
        shapeImageView4PE = findViewById(R.id.shapeImageView4_PE);

        imageView1PE = findViewById(R.id.imageView1_PE);
        imageview2Pe = findViewById(R.id.imageView2_PE);
        // Fills imgViewArrayPE in resourcePE order; the array has exactly as many slots as
        // resourcePE has ids.
        for (int p = 0; p < resourcePE.length; p++) {
            imgViewArrayPE[p] = findViewById(resourcePE[p]);
        }

        layoutMirrorPE = findViewById(R.id.layout_mi_PE);
        layoutMirror3DPE = findViewById(R.id.layout_mirror_3d_PE);
        layoutMirrorFilterPE = findViewById(R.id.layout_mirror_filter_PE);

        recyclerViewMirrorPE = findViewById(R.id.recyclerViewMirror_PE);
        recyclerViewMirror3DPE = findViewById(R.id.recyclerViewMirror3D_PE);
        recyclerViewMirrorFilterPE = findViewById(R.id.recyclerViewMirrorFilter_PE);

        // All three option strips scroll horizontally.
        recyclerViewMirrorPE.setLayoutManager(new LinearLayoutManager(activityPE, RecyclerView.HORIZONTAL, false));
        recyclerViewMirror3DPE.setLayoutManager(new LinearLayoutManager(activityPE, RecyclerView.HORIZONTAL, false));
        recyclerViewMirrorFilterPE.setLayoutManager(new LinearLayoutManager(activityPE, RecyclerView.HORIZONTAL, false));

        // The two adapters report taps back through this activity's MirrorCallback and
        // FilterCallback methods.
        mirrorAdapterPE = new MirrorAdapter_PE(activityPE, mirrorArrayListPE);

        recyclerViewMirrorPE.setAdapter(mirrorAdapterPE);
        recyclerViewMirrorFilterPE.setAdapter(new filterAdapterPE(activityPE, filterArrayListPE));

        // Starts in the two-pane layout with only the first pane visible, showing the unmirrored
        // compressed image; posPE is still 0, so the pan listeners do nothing yet.
        visiblePE = 0;
        mainFrameLayoutPE.setVisibility(View.VISIBLE);
        mainLayout1PE.setVisibility(View.GONE);

        // The launching intent must carry a selectedImg path extra; with no extras at all,
        // getExtras() returns null and this line throws.
        imgPathPE = getIntent().getExtras().getString("selectedImg");
        // The panes work from the compressed decode; MirrorMethod and the 3D tap decode the same
        // path again.
        bitmapPE = CompressImage_PE.getCompressedBitmap(imgPathPE);

        imageview2Pe.setVisibility(View.GONE);
        imageView1PE.setImageBitmap(bitmapPE);

        gpuImageViewPE = findViewById(R.id.gpuImageView_PE);
        // The GPU view gets its own decode of the file; filtered bitmaps read back from it later
        // replace the compressed copy in the panes.
        gpuImageViewPE.setImage(CompressImage_PE.originalBitmap(BitmapFactory.decodeFile(imgPathPE)));

        stickerCrossPE = findViewById(R.id.stickerCross_PE);
        stickerCheckPE = findViewById(R.id.stickerCheck_PE);
        stickerCountPE = findViewById(R.id.stickerCount_PE);

        mainLayoutPE = findViewById(R.id.mainLayout_PE);
        mainLayoutPE.setVisibility(View.VISIBLE);
        stickerFullLayout_PE = findViewById(R.id.stickerFullLayout);
        stickerFullLayout_PE.setVisibility(View.GONE);

        stickerViewPE = findViewById(R.id.sticker_view_PE);
        // White background behind the image; the view starts unlocked, and nextActivity locks it
        // only for the duration of the capture.
        stickerViewPE.setBackgroundColor(Color.WHITE);
        stickerViewPE.setLocked(false);
        stickerViewPE.setConstrained(true);

        // Mirror options visible, 3D and filter options hidden, matching the highlighted Mirror
        // icon.
        changeVisibility(Const.visibleLayout_PE, Const.goneLayout_PE, Const.goneLayout_PE);

        // Loads a banner ad into the google_banner container through AdUtils.
        LinearLayout _viewBanner = findViewById(R.id.google_banner);
        AdUtils.bannerAd(this,_viewBanner);

    }

    /**
     * Captures captureLayoutPE from its drawing cache, scales it as traced below, saves it through
     * ImageOperation_PE.takeScreenshot and opens ShareActivity_PE. The saved path is passed under
     * Const.INT_STOREPATH.
     */
    public void nextActivity(int value) {
        // The sticker view is locked for the capture, and the check at the end unlocks it, so it
        // is left unlocked even if it was locked on entry.
        if (!stickerViewPE.isLocked()) {
            stickerViewPE.setLocked(true);
        }
        // The drawing cache is the rendered content of the capture layout, including any children
        // drawn over the image panes.
        captureLayoutPE.setDrawingCacheEnabled(true);
        Bitmap myBitmap = captureLayoutPE.getDrawingCache();
        // ratio is capture width divided by capture height.
        float ratio = (float) myBitmap.getWidth() / (float) myBitmap.getHeight();
        // Worked numbers: a capture 1080 wide keeps its size whatever its height. 600 x 900 (ratio
        // 0.667) becomes round(0.667 x 1000) = 667 x 1000. 800 x 600 (ratio 1.333) becomes 1000 x
        // round(1000 / 1.333) = 1000 x 750. A square 800 x 800 takes the last branch and becomes
        // 1000 x 1000.
        int newwidth = 1000;
        int newheight = 1000;
        // Captures narrower than 1000 px are scaled up to 1000 px on their longer side.
        if (myBitmap.getWidth() >= 1000) {
            newwidth = myBitmap.getWidth();
            newheight = myBitmap.getHeight();
        } else if (myBitmap.getWidth() < myBitmap.getHeight()) {
            newwidth = Math.round(ratio * newheight);
        } else {
            newheight = Math.round(newwidth / ratio);
        }

        // Per-axis scale factors; they agree up to rounding, so the aspect ratio is kept. For 600
        // x 900 both are about 1.111.
        float scaleWidth = ((float) newwidth) / myBitmap.getWidth();
        float scaleHeight = ((float) newheight) / myBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Builds the scaled copy with filtered sampling from the whole cached capture.
        myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
        // Whatever takeScreenshot returns is what the share screen receives as the stored path;
        // the save_image_name2 string resource is passed along as the name argument.
        savedImgPathPE = ImageOperation_PE.takeScreenshot(activityPE, myBitmap, getResources().getString(R.string.save_image_name2));
        Intent intent = new Intent(activityPE, ShareActivity_PE.class);
        intent.putExtra(Const.INT_STOREPATH, savedImgPathPE);
        startActivity(intent);
        // Slide-left transition for entering the share screen; the exit in onBackPressed uses the
        // slide-right pair.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);

        if (stickerViewPE.isLocked()) {
            stickerViewPE.setLocked(false);
        }
    }

    /**
     * Attaches all click and pan listeners. It runs once from onCreate after bindControlsPE, since
     * every view it touches must already be bound.
     */
    private void clickEventPE() {

        txtNextPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextActivity(0);
            }
        });

        stickerCheckPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks indices 0 to 391, the 392 entries fetchStickerPE adds, and adds a
                // DrawableSticker_PE for each selected entry. The drawable is looked up using the
                // entry's name as a drawable resource name; a missing name yields id 0,
                // getDrawable throws, and that entry is skipped.
                for (int i = 0; i <= 391; i++) {
                    if (Const.stickerList.get(i)
                            .isSelected()) {
                        try {
                            stickerViewPE.addSticker(new DrawableSticker_PE(ContextCompat.getDrawable(getApplicationContext(), getResources().getIdentifier(Const.stickerList.get(i)
                                    .getName(), "drawable", getPackageName()))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Closing the picker also rebuilds Const.stickerList, which clears the selections
                // just used.
                stickerLayout();
            }
        });

        stickerCrossPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the picker without adding anything and clears the selections the
                // same way.
                stickerLayout();
            }
        });

        // Mirror tab: shows the mirror options, hides the 3D shape overlay and restores the
        // two-pane or four-pane layout that visiblePE records. Setting flagPE to 0 lets later
        // filter picks redraw the mirror.
        btnMirrorPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerView_PE.isStickerTouchPE = false;
                flagPE = 0;
                changeAdjustLayoutColors(Const.selectedColor, Const.normalColor, Const.normalColor, Const.normalColor, Const.normalColor);
                changeVisibility(Const.visibleLayout_PE, Const.goneLayout_PE, Const.goneLayout_PE);

                shapeImageViewPE.setVisibility(View.GONE);
                shapeLayoutPE.setVisibility(View.GONE);

                // visiblePE only ever holds 0 or 1 in this class, so one of the two branches
                // always runs.
                if (visiblePE == 0) {
                    try {
                        mainFrameLayoutPE.setVisibility(View.VISIBLE);
                        mainLayout1PE.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (visiblePE == 1) {
                    try {
                        mainFrameLayoutPE.setVisibility(View.GONE);
                        mainLayout1PE.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 3D tab: shows the shape overlay and rebuilds the effect list. flagPE 1 stops filter
        // picks from redrawing the mirror panes under the overlay.
        btn3DMirrorPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerView_PE.isStickerTouchPE = false;
                flagPE = 1;
                changeAdjustLayoutColors(Const.normalColor, Const.selectedColor, Const.normalColor, Const.normalColor, Const.normalColor);
                changeVisibility(Const.goneLayout_PE, Const.visibleLayout_PE, Const.goneLayout_PE);

                // Once a 3D effect has been picked, the two-pane layout is hidden here too; the
                // four-pane layout is not touched.
                if (threeVisiblePE == 1) {
                    mainFrameLayoutPE.setVisibility(View.GONE);
                }
                shapeImageViewPE.setVisibility(View.VISIBLE);
                shapeLayoutPE.setVisibility(View.VISIBLE);
                fillDataThreeDEffect();
                // On the first visit, the current filter is applied so a filtered bitmap exists.
                // With flagPE 1, this does not redraw the mirror panes. firstTimePE stays true if
                // the call throws, so the next visit tries again.
                if (firstTimePE) {
                    try {
                        FilterMethod(positionFilterPE);
                        firstTimePE = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Filter tab only switches icons and panels. flagPE keeps its value, so filter picks
        // redraw the mirror when Mirror rather than 3D was the later of those two tabs opened,
        // which is the case on a fresh screen.
        btnFilterPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAdjustLayoutColors(Const.normalColor, Const.normalColor, Const.selectedColor, Const.normalColor, Const.normalColor);
                changeVisibility(Const.goneLayout_PE, Const.goneLayout_PE, Const.visibleLayout_PE);
            }
        });

        // Opens the sticker picker; clearing the static flag makes the next Text tap start a new
        // text sticker.
        btnStickerPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerView_PE.isStickerTouchPE = false;
                changeAdjustLayoutColors(Const.normalColor, Const.normalColor, Const.normalColor, Const.normalColor, Const.selectedColor);
                fillStickerData_PE();
            }
        });

        // Opens the text panel. When the static flag is false (a fresh screen, or another tab
        // tapped since the last text add), the editor is reset and tempStickerPE cleared, so Add
        // creates a new sticker. When it is true, the last added or edited sticker stays the
        // target.
        btnTextPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textFullLayoutPE.setVisibility(View.VISIBLE);
                changeAdjustLayoutColors(Const.normalColor, Const.normalColor, Const.normalColor, Const.selectedColor, Const.normalColor);

                if (!StickerView_PE.isStickerTouchPE) {
                    try {
                        FragmentText.setDefaultValues(addTxtEditTextPE, activityPE);
                        tempStickerPE = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // In four-pane 3D effects (shapePosPE nonzero), moving pane 1 moves panes 2 to 4 with
        // source and target numbers, and the method returns after success. In two-pane effects, or
        // when one of the listed throwables is caught, only pane 2 is synced, through the
        // two-argument call.
        shapeImageView1PE.setOnTouchImageViewListener(new touchImageViewPE.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (shapePosPE != 0) {
                    try {
                        shapeImageView2PE.setShapeImagePosition(shapeImageView1PE, 1, 2);
                        shapeImageView3PE.setShapeImagePosition(shapeImageView1PE, 1, 3);
                        shapeImageView4PE.setShapeImagePosition(shapeImageView1PE, 1, 4);
                        return;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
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
                }
                shapeImageView2PE.setShapeImagePosition(shapeImageView1PE);

            }
        });

        // Same scheme with pane 2 as the source: all other panes in four-pane effects, otherwise
        // only pane 1.
        shapeImageView2PE.setOnTouchImageViewListener(new touchImageViewPE.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (shapePosPE != 0) {
                    try {
                        shapeImageView1PE.setShapeImagePosition(shapeImageView2PE, 2, 1);
                        shapeImageView3PE.setShapeImagePosition(shapeImageView2PE, 2, 3);
                        shapeImageView4PE.setShapeImagePosition(shapeImageView2PE, 2, 4);
                        return;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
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
                }
                shapeImageView1PE.setShapeImagePosition(shapeImageView2PE);

            }
        });
        // Panes 3 and 4 are shown only in four-pane effects, so their listeners always sync the
        // three other panes with numbered source and target.
        shapeImageView3PE.setOnTouchImageViewListener(new touchImageViewPE.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                shapeImageView1PE.setShapeImagePosition(shapeImageView3PE, 3, 1);
                shapeImageView2PE.setShapeImagePosition(shapeImageView3PE, 3, 2);
                shapeImageView4PE.setShapeImagePosition(shapeImageView3PE, 3, 4);
            }
        });
        shapeImageView4PE.setOnTouchImageViewListener(new touchImageViewPE.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                shapeImageView1PE.setShapeImagePosition(shapeImageView4PE, 4, 1);
                shapeImageView2PE.setShapeImagePosition(shapeImageView4PE, 4, 2);
                shapeImageView3PE.setShapeImagePosition(shapeImageView4PE, 4, 3);
            }
        });
        // Two-pane mirror: while a mirror code is active (posPE nonzero), the second pane follows
        // this pane's moves, with posPE passed along to setImagePosition. With posPE 0 the second
        // pane is hidden and nothing is synced.
        imageView1PE.setOnTouchImageViewListener(new touchImageViewPE.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (posPE != 0) {
                    try {
                        imageview2Pe.setImagePosition(imageView1PE, posPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Same as above, with the second pane as the source and the first as the follower.
        imageview2Pe.setOnTouchImageViewListener(new touchImageViewPE.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                if (posPE != 0) {
                    try {
                        imageView1PE.setImagePosition(imageview2Pe, posPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // imgIndexPE is the loop variable, so after this loop it holds 4.
        for (; imgIndexPE < imgViewArrayPE.length; imgIndexPE++) {
            // Each listener keeps the index of the view it belongs to.
            final int indexPE = imgIndexPE;

            imgViewArrayPE[imgIndexPE].setOnTouchImageViewListener(new touchImageViewPE.OnTouchImageViewListener() {
                @Override
                public void onMove() {
                    // Moving any of the four panes moves the other three; the index check skips
                    // the source pane itself.
                    for (int i = 0; i < imgViewArrayPE.length; i++) {
                        if (indexPE != i) {
                            // Source and target are numbered for setImagePosition as array index
                            // plus 3, so 3 to 6, matching the imageView3 to imageView6 ids in
                            // resourcePE.
                            imgViewArrayPE[i].setImagePosition(imgViewArrayPE[indexPE], posPE, indexPE + 3, i + 3);
                        }
                    }
                }
            });

        }

    }

    /**
     * Arguments are visibility values passed straight to setVisibility for the mirror, 3D and
     * filter option panels, in that order. The parameters shadow the fields of the same names,
     * hence the this. prefix.
     */
    public void changeVisibility(int layoutMirrorPE, int layoutMirror3DPE, int layoutMirrorFilterPE) {
        this.layoutMirrorPE.setVisibility(layoutMirrorPE);
        this.layoutMirror3DPE.setVisibility(layoutMirror3DPE);
        this.layoutMirrorFilterPE.setVisibility(layoutMirrorFilterPE);
    }

    /**
     * Opens the sticker picker over the main layout and builds a fresh adapter of ten
     * Fragment_Sticker pages on every call. The page count must stay within the ten tab icons that
     * openDialogPE provides; an eleventh page would reach its IllegalStateException.
     */
    public void fillStickerData_PE() {
        stickerFullLayout_PE.setVisibility(View.VISIBLE);
        mainLayoutPE.setVisibility(View.GONE);

        FragmentPagerItems pages = new FragmentPagerItems(activityPE);
        pages.add(FragmentPagerItem.of("Fragment_Sticker1", Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker2", Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker3", Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker4", Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker5", Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker6", Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker7", Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker8", Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker9", Fragment_Sticker.class));
        pages.add(FragmentPagerItem.of("Fragment_Sticker10", Fragment_Sticker.class));
        // The pager and tab strip come from openDialogPE, so that method must have run before this
        // one.
        viewPagerPE.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        viewPagerTabPE.setViewPager(viewPagerPE);

    }

    /**
     * Adds the custom tab layout to tab_PE, then finds the sticker pager and tab strip. It
     * installs a provider that gives each tab an icon chosen by position, 0 to 9.
     */
    private void openDialogPE() {

        ViewGroup tabViewPE = findViewById(R.id.tab_PE);
        tabViewPE.addView(LayoutInflater.from(this).inflate(R.layout.demo_custom_tab_icons, tabViewPE, false));
        viewPagerPE = findViewById(R.id.viewpager_PE);
        viewPagerTabPE = findViewById(R.id.viewpagertab_PE);
        // The inflater uses the tab strip's own context, so tab views pick up that context's
        // theme.
        final LayoutInflater tabInflater = LayoutInflater.from(viewPagerTabPE.getContext());
        viewPagerTabPE.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // Each tab view is inflated from custom_tab_iconc and cast straight to ImageView,
                // so that layout's root must be an ImageView.
                ImageView imgIcon = (ImageView) tabInflater.inflate(R.layout.custom_tab_iconc, container, false);
                switch (position) {
                    case 0:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_a_pe));
                        break;
                    case 1:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_b_pe));
                        break;
                    case 2:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_c_pe));
                        break;
                    case 3:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_d_pe));
                        break;
                    case 4:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_e_pe));
                        break;
                    case 5:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_f_pe));
                        break;
                    case 6:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_g_pe));
                        break;
                    case 7:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_h_pe));
                        break;
                    case 8:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_i_pe));
                        break;
                    case 9:
                        imgIcon.setImageDrawable(getResources().getDrawable(R.drawable.sticker_j_pe));
                        break;
                    default:
                        // Positions beyond 9 have no icon and stop tab creation with an exception.
                        throw new IllegalStateException("Invalid position: " + position);
                }
                return imgIcon;
            }
        });

    }

    /**
     * Writes the given text into the selected-sticker counter label as is.
     */
    public void stickerCounting(String count) {
        stickerCountPE.setText(count);
    }

    /**
     * Closes the sticker picker and resets the counter, Const.stickerValue and the sticker list.
     * The list rebuild is asynchronous: onPreExecute clears it at once on the UI thread, and
     * doInBackground refills it later.
     */
    public void stickerLayout() {
        stickerFullLayout_PE.setVisibility(View.GONE);
        mainLayoutPE.setVisibility(View.VISIBLE);
        stickerCountPE.setText("0");
        Const.stickerValue = 0;
        new fetchStickerPE().execute();
    }

    /**
     * Sets up the text panel: a four-tab pager of FragmentText pages with keyboard, font style,
     * font colour and adjust icons, and keyboard show or hide on page change. It also installs the
     * sticker listener that links tapped text stickers to the editor.
     */
    private void bindTextStickerView() {
        inputMethodManagerPE = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        addTxtEditTextPE = findViewById(R.id.addTxtEditText_PE);

        textFullLayoutPE = findViewById(R.id.textFullLayout);

        ViewGroup textTabViewPE = findViewById(R.id.tabTextSticker_PE);
        textTabViewPE.addView(LayoutInflater.from(this).inflate(R.layout.viewpager_text_sticker, textTabViewPE, false));
        viewPagerTextPE = findViewById(R.id.viewPagerTextSticker_PE);
        SmartTabLayout viewPagerTabText = findViewById(R.id.viewpagertextsticker_PE);
        viewPagerTextPE.setPagingEnabled(false);
        LayoutInflater tabInflater = LayoutInflater.from(viewPagerTabText.getContext());
        viewPagerTabText.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View convertViewPE = tabInflater.inflate(R.layout.custom_tab_text_sticker_layout, container, false);
                ImageView imageViewPE = convertViewPE.findViewById(R.id.imgIcon_PE);
                if (position == 0) {
                    imageViewPE.setImageResource(R.drawable.btn_keyboard_pe);
                    imageViewPE.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                } else if (position == 1) {
                    imageViewPE.setImageResource(R.drawable.btn_font_style_pe);
                    imageViewPE.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                } else if (position == 2) {
                    imageViewPE.setImageResource(R.drawable.btn_font_color_pe);
                    imageViewPE.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                } else if (position == 3) {
                    imageViewPE.setImageResource(R.drawable.btn_font_adjust_pe);
                    imageViewPE.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                } else {
                    // Positions other than 0 to 3 throw, so the text pager must keep exactly four
                    // pages.
                    throw new IllegalStateException("Invalid position: " + position);
                }
                return convertViewPE;
            }
        });
        // Four pages of the same FragmentText class under the same title; the tab icons, not the
        // titles, tell them apart on screen.
        FragmentPagerItems pages = new FragmentPagerItems(activityPE);
        pages.add(FragmentPagerItem.of("Fragment_Text", FragmentText.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", FragmentText.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", FragmentText.class));
        pages.add(FragmentPagerItem.of("Fragment_Text", FragmentText.class));

        viewPagerTextPE.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), pages));
        viewPagerTabText.setViewPager(viewPagerTextPE);
        // Starts on page 1 rather than the keyboard page; the page listener is added after this
        // jump, so it triggers no keyboard call.
        viewPagerTextPE.setCurrentItem(1, true);
        viewPagerTextPE.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("ff", "");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("ff", "");
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the keyboard tab: selecting it raises the soft keyboard for the edit
                // field, and any other page lowers it.
                if (position == 0) {
                    FragmentText.showSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
                } else {
                    FragmentText.dismissSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
                }
            }
        });
        stickerViewPE.setOnStickerOperationListener(new StickerView_PE.OnStickerOperationListener() {
            @Override
            public void onStickerDragFinished(Sticker_PE sticker) {
                Log.e("ff", "");
            }

            @Override
            public void onStickerFlipped(Sticker_PE sticker) {
                Log.e("ff", "");
            }

            @Override
            public void onStickerZoomFinished(Sticker_PE sticker) {
                Log.e("ff", "");
            }

            @Override
            public void onStickerClicked(Sticker_PE sticker) {
                // Only text stickers react to a tap: the tapped sticker is passed to replace, and
                // the view is redrawn.
                if (sticker instanceof textstickerPe) {
                    try {
                        stickerViewPE.replace(sticker);
                        stickerViewPE.invalidate();
                    } catch (Resources.NotFoundException e) {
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
                }
            }

            @Override
            public void onStickerDeleted(Sticker_PE sticker) {
                // Deleting a text sticker clears tempStickerPE, so the next Add creates a new
                // sticker instead of editing one that may no longer be in the view.
                if (sticker instanceof textstickerPe) {
                    try {
                        tempStickerPE = null;
                        stickerViewPE.invalidate();
                    } catch (Resources.NotFoundException e) {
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
                }
            }

            @Override
            public void onStickerDoubleTapped(Sticker_PE sticker) {
                if (sticker instanceof textstickerPe) {
                    try {
                        // Double-tapping a text sticker makes it the edit target and copies its
                        // text, typeface, colour and alpha into the edit field, then opens the
                        // panel on page 1.
                        tempStickerPE = (textstickerPe) sticker;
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
     * Either updates tempStickerPE or creates a new text sticker from the edit field and
     * FragmentText's static settings, then closes the panel. With empty text no sticker is
     * touched, but the panel still closes.
     */
    public void addTextSticker(View view) {
        // viewBG_PE is sized to the edit field's measured size and serves as the drawing source
        // for pattern backgrounds; it is set back to wrap_content after a sticker is made.
        View viewBGPE = findViewById(R.id.viewBG_PE);
        String currentTxt = addTxtEditTextPE.getText().toString();

        int widthPE = addTxtEditTextPE.getMeasuredWidth();
        int heightPE = addTxtEditTextPE.getMeasuredHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBGPE.getLayoutParams();
        params.height = heightPE;
        params.width = widthPE;
        viewBGPE.setLayoutParams(params);
        viewBGPE.requestLayout();
        // The empty check compares the full text, so a string of spaces still produces a sticker.
        if (!addTxtEditTextPE.getText()
                .toString()
                .equals("")) {

            Drawable drawable;
            try {
                if (tempStickerPE != null) {
                    // Update the sticker being edited.
                    tempStickerPE.setText(currentTxt);
                    // Typeface and colour here, and alpha below, are read from the edit field's
                    // current state rather than from FragmentText's statics.
                    tempStickerPE.setTypeface(addTxtEditTextPE.getTypeface());
                    tempStickerPE.setTextColor(addTxtEditTextPE.getCurrentTextColor());
                    drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background_pe);
                    // bgStatusPE turns a background on; with it off, the sticker keeps the
                    // transparent drawable loaded above. currentBgPE 0 means bgColorPE is a
                    // colour; any other value means bgColorPE is a drawable resource id for a
                    // pattern.
                    if (FragmentText.bgStatusPE) {
                        try {
                            if (FragmentText.currentBgPE == 0) {
                                // Plain colour background drawn from the tinted stroke shape.
                                Drawable strokeDrawable = activityPE.getResources()
                                        .getDrawable(R.drawable.stroke_rect_pe);
                                // LightingColorFilter multiplies each channel by bgColorPE's
                                // channel over 255 and then adds that channel, clamped to 255. For
                                // a white pixel and a channel value of 0x40 this gives 0x40 + 0x40
                                // = 0x80.
                                strokeDrawable.setColorFilter(new LightingColorFilter(FragmentText.bgColorPE, FragmentText.bgColorPE));
                                int wPE = strokeDrawable.getIntrinsicWidth();
                                int hPE = strokeDrawable.getIntrinsicHeight();
                                // Shape drawables without an intrinsic size report -1, so the
                                // bitmap falls back to 1 x 1 before being stretched to the text
                                // size. If the edit field is unmeasured, width 0 makes
                                // createScaledBitmap throw IllegalArgumentException, which is
                                // caught, and the sticker keeps the transparent background.
                                Bitmap mutableBitmap = Bitmap.createBitmap(wPE > 0 ? wPE : 1, hPE > 0 ? hPE : 1, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(mutableBitmap);
                                strokeDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                strokeDrawable.draw(canvas);
                                mutableBitmap = Bitmap.createScaledBitmap(mutableBitmap, widthPE, heightPE, true);
                                drawable = new BitmapDrawable(getResources(), mutableBitmap);
                                try {
                                    // opacityBGProgressPE is a percentage mapped to 0 to 255: 40
                                    // gives round(0.4 x 255) = 102, and 100 gives 255.
                                    drawable.setAlpha(Math.round(((float) FragmentText.opacityBGProgressPE / 100) * 255));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                } catch (Resources.NotFoundException e) {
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
                                // Pattern background: tile the resource over the helper view and snapshot it.
                                BitmapDrawable drawableBGPE = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), FragmentText.bgColorPE));

                                drawableBGPE.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                // The tiled drawable is drawn through viewBGPE, laid out at its
                                // current bounds, into a bitmap the size of the edit field, so the
                                // pattern repeats rather than stretches.
                                viewBGPE.setBackgroundDrawable(drawableBGPE);
                                Bitmap myBitmapPE = Bitmap.createBitmap(widthPE, heightPE, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(myBitmapPE);
                                viewBGPE.layout(viewBGPE.getLeft(), viewBGPE.getTop(), viewBGPE.getRight(), viewBGPE.getBottom());
                                viewBGPE.draw(canvas);
                                drawable = new BitmapDrawable(getResources(), myBitmapPE);
                                try {
                                    drawable.setAlpha(Math.round(((float) FragmentText.opacityBGProgressPE / 100) * 255));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                } catch (Resources.NotFoundException e) {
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
                            }
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        } catch (Resources.NotFoundException e) {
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
                    }
                    tempStickerPE.setDrawable(drawable);
                    tempStickerPE.setTextShadowColor(FragmentText.shadowRadiusPE, FragmentText.shadowXPE, FragmentText.shadowYPE, FragmentText.shadowColorPE);
                    tempStickerPE.setAlpha(addTxtEditTextPE.getPaint()
                            .getAlpha());
                    // resizeText runs after the new text and drawable are in place, then the view
                    // redraws. Setting the static flag keeps this sticker the target of the next
                    // Text tap.
                    tempStickerPE.resizeText();
                    stickerViewPE.invalidate();
                    StickerView_PE.isStickerTouchPE = true;
                    // viewBGPE goes back to wrap_content once its size has been used.
                    viewBGPE.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    viewBGPE.requestLayout();
                } else {
                    // Add a new text sticker.
                    try {
                        drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.transparent_background_pe);
                        if (FragmentText.bgStatusPE) {
                            try {
                                if (FragmentText.currentBgPE == 0) {
                                    Drawable strokeDrawable = activityPE.getResources()
                                            .getDrawable(R.drawable.stroke_rect_pe);
                                    strokeDrawable.setColorFilter(new LightingColorFilter(FragmentText.bgColorPE, FragmentText.bgColorPE));
                                    int wPE = strokeDrawable.getIntrinsicWidth();
                                    int hPE = strokeDrawable.getIntrinsicHeight();
                                    Bitmap mutableBitmap = Bitmap.createBitmap(wPE > 0 ? wPE : 1, hPE > 0 ? hPE : 1, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(mutableBitmap);
                                    strokeDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                                    strokeDrawable.draw(canvas);
                                    mutableBitmap = Bitmap.createScaledBitmap(mutableBitmap, widthPE, heightPE, true);
                                    drawable = new BitmapDrawable(getResources(), mutableBitmap);
                                    try {
                                        drawable.setAlpha(Math.round(((float) FragmentText.opacityBGProgressPE / 100) * 255));
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (Resources.NotFoundException e) {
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
                                    BitmapDrawable drawableBGPE = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), FragmentText.bgColorPE));

                                    drawableBGPE.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                                    viewBGPE.setBackgroundDrawable(drawableBGPE);
                                    Bitmap myBitmapPE = Bitmap.createBitmap(widthPE, heightPE, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(myBitmapPE);
                                    viewBGPE.layout(viewBGPE.getLeft(), viewBGPE.getTop(), viewBGPE.getRight(), viewBGPE.getBottom());
                                    viewBGPE.draw(canvas);
                                    drawable = new BitmapDrawable(getResources(), myBitmapPE);
                                    try {
                                        drawable.setAlpha(Math.round(((float) FragmentText.opacityBGProgressPE / 100) * 255));
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    } catch (Resources.NotFoundException e) {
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
                                }
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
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
                        }
                        // The new sticker gets its drawable and text and is sized before it is
                        // added. It then becomes tempStickerPE, so a further Add before another
                        // tab is tapped edits it instead of adding another.
                        stickerPE = new textstickerPe(getApplicationContext());
                        stickerPE.setDrawable(drawable);
                        stickerPE.setText(currentTxt);
                        stickerPE.resizeText();
                        stickerViewPE.addSticker(stickerPE);
                        tempStickerPE = stickerPE;
                        // Styling here comes from FragmentText's statics: the typeface only when
                        // one was chosen, and the text colour only when currentColorPE is 0.
                        if (FragmentText.fontTypefacePE != null) {
                            tempStickerPE.setTypeface(FragmentText.fontTypefacePE);
                        }
                        tempStickerPE.setTextShadowColor(FragmentText.shadowRadiusPE, FragmentText.shadowXPE, FragmentText.shadowYPE, FragmentText.shadowColorPE);
                        if (FragmentText.currentColorPE == 0) {
                            tempStickerPE.setTextColor(FragmentText.txtColorPE);
                        }
                        // Text opacity is a percentage mapped to 0 to 255: 50 gives round(0.5 x
                        // 255) = 128.
                        tempStickerPE.setAlpha(Math.round(((float) FragmentText.opacityTxtProgressPE / 100) * 255));
                        stickerViewPE.invalidate();
                        StickerView_PE.isStickerTouchPE = true;
                        viewBGPE.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        viewBGPE.requestLayout();
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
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
                }

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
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
        }
        // Closing sits outside the add, so it also runs for empty text. The keyboard is lowered
        // only when the keyboard page is showing, and the pager returns to page 1.
        if (textFullLayoutPE.getVisibility() == View.VISIBLE) {
            try {
                textFullLayoutPE.setVisibility(View.GONE);
                if (viewPagerTextPE.getCurrentItem() == 0) {
                    FragmentText.dismissSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
                }
                viewPagerTextPE.setCurrentItem(1);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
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
        }
    }

    /**
     * Closes the text panel without adding a sticker: lowers the keyboard if page 0 is showing,
     * hides the panel and returns the pager to page 1. onBackPressed calls it when the text panel
     * is open.
     */
    public void textLayout() {
        if (viewPagerTextPE.getCurrentItem() == 0) {
            FragmentText.dismissSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
        }
        textFullLayoutPE.setVisibility(View.GONE);
        viewPagerTextPE.setCurrentItem(1, true);

    }

    /**
     * The keyboard is lowered on pause, and raised again on resume, only when the text panel is
     * open on the keyboard page, so it matches what was on screen.
     */
    @Override
    protected void onPause() {
        if (textFullLayoutPE.getVisibility() == View.VISIBLE && viewPagerTextPE.getCurrentItem() == 0) {
            FragmentText.dismissSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
        }
        super.onPause();
        isInFrontPE = false;

    }

    @Override
    protected void onResume() {
        if (textFullLayoutPE.getVisibility() == View.VISIBLE && viewPagerTextPE.getCurrentItem() == 0) {
            FragmentText.showSoftKeyboard(inputMethodManagerPE, addTxtEditTextPE);
        }
        super.onResume();
        isInFrontPE = true;
    }

    /**
     * The toolbar's back arrow goes through onBackPressed and so gets the same exit confirmation;
     * other items return false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    /**
     * Back closes whichever panel is open, the sticker picker first if both are, and asks before
     * leaving only when neither is open.
     */
    @Override
    public void onBackPressed() {
        if (stickerFullLayout_PE.getVisibility() == View.GONE && textFullLayoutPE.getVisibility() == View.GONE) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to exit without save changes?");

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    MirrorActivity_PE.this.finish();
                    overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // The dialog cannot be cancelled by back or an outside tap, so it closes only through
            // Yes, which finishes with a slide-right transition, or No.
            builder.setCancelable(false);
            builder.show();
        } else if (stickerFullLayout_PE.getVisibility() == View.VISIBLE) {
            stickerLayout();
        } else if (textFullLayoutPE.getVisibility() == View.VISIBLE) {
            textLayout();
        }
    }

    /**
     * Callback for a mirror list tap, also called by FilterMethod to redraw after a filter. It
     * picks the current bitmap, shows or hides the second pane, selects the two-pane or four-pane
     * layout from the item, and passes the item's position code and pane count to
     * changeImageMirror.
     */
    @Override
    public void MirrorMethod(int position) {

        positionMirrorPE = position;
        // Each call starts from a fresh compressed decode, undoing the flips that earlier codes
        // left in bitmapPE; a filtered bitmap, once read back, takes its place.
        bitmapPE = CompressImage_PE.getCompressedBitmap(imgPathPE);
        if (gpuBitmapPE != null) {
            bitmapPE = gpuBitmapPE;
        }

        // Position code 0 shows a single image: the second pane is hidden, posPE is cleared so the
        // pan sync stops, and the first pane gets the current bitmap.
        if (mirrorArrayListPE.get(position)
                .getPosition() != 0) {
            try {
                imageview2Pe.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                imageview2Pe.setVisibility(View.GONE);
                posPE = 0;
                imageView1PE.setImageBitmap(bitmapPE);
                imageView1PE.invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // dimen 4 switches to the four-pane layout; dimen 2 switches to the two-pane one with the
        // item's orientation. visiblePE records the choice for the Mirror tab, and any other dimen
        // leaves the layout as it was.
        if (mirrorArrayListPE.get(position)
                .getDimen() == 4) {
            try {
                mainFrameLayoutPE.setVisibility(View.GONE);
                mainLayout1PE.setVisibility(View.VISIBLE);
                visiblePE = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (mirrorArrayListPE.get(position)
                .getDimen() == 2) {
            try {
                mainFrameLayoutPE.setVisibility(View.VISIBLE);
                mainLayout1PE.setVisibility(View.GONE);
                visiblePE = 0;
                mainFrameLayoutPE.setOrientation(mirrorArrayListPE.get(position)
                        .getOrientation());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Runs for every item, including code 0, which sets posPE to 0 again and matches no case.
        changeImageMirror(mirrorArrayListPE.get(position)
                .getPosition(), mirrorArrayListPE.get(position)
                .getDimen());
    }

    /**
     * Places original and flipped copies of bitmapPE in the panes for a position code. With dimen
     * 2, the two-pane branch handles codes 1 to 4 and 9 to 12 and returns; otherwise the four-pane
     * part handles codes 5 to 8 and 13 to 16.
     */
    public void changeImageMirror(int pos, int dimen) {
        posPE = pos;

        if (dimen == 2) {
            try {
                // Code 1: pane 1 original, pane 2 flipped left to right. Code 2 swaps them. Code
                // 3: pane 2 flipped top to bottom. Code 4: pane 2 original, pane 1 flipped top to
                // bottom, with bitmapPE left flipped.
                if (pos == 1) {
                    try {
                        imageView1PE.setImageBitmap(bitmapPE);
                        imageview2Pe.setImageBitmap(flip(bitmapPE,
                                Direction.HORIZONTAL));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (pos == 2) {
                    try {
                        imageView1PE.setImageBitmap(flip(bitmapPE,
                                Direction.HORIZONTAL));
                        imageview2Pe.setImageBitmap(bitmapPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (pos == 3) {
                    try {
                        imageView1PE.setImageBitmap(bitmapPE);
                        imageview2Pe.setImageBitmap(flip(bitmapPE,
                                Direction.VERTICAL));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (pos == 4) {
                    try {
                        imageview2Pe.setImageBitmap(bitmapPE);
                        bitmapPE = flip(bitmapPE,
                                Direction.VERTICAL);
                        imageView1PE.setImageBitmap(bitmapPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (pos == 9 || pos == 10) {
                    try {
                        // Codes 9 and 10 put the same unflipped bitmap in both panes.
                        imageView1PE.setImageBitmap(bitmapPE);
                        imageview2Pe.setImageBitmap(bitmapPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (pos == 11) {
                    try {
                        // Code 11 flips left to right and then top to bottom, so pane 2 shows the
                        // image rotated 180 degrees. Code 12 flips in the other order with the
                        // same result, and both leave bitmapPE flipped along one axis.
                        imageView1PE.setImageBitmap(bitmapPE);
                        bitmapPE = flip(bitmapPE, Direction.HORIZONTAL);
                        imageview2Pe.setImageBitmap(flip(bitmapPE, Direction.VERTICAL));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (pos == 12) {
                    try {
                        imageView1PE.setImageBitmap(bitmapPE);
                        bitmapPE = flip(bitmapPE, Direction.VERTICAL);
                        imageview2Pe.setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Both panes redraw and the method returns, so the four-pane codes are not
                // checked. If one of the listed throwables is caught, control falls through to
                // them instead.
                imageView1PE.invalidate();
                imageview2Pe.invalidate();
                return;
            } catch (Resources.NotFoundException e) {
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
        }
        if (pos == 5) {
            try {
                // Codes 5 to 8 share one pattern: indexes 0 and 1 are left-to-right flips of each
                // other, as are 2 and 3, while 0 and 2, and 1 and 3, are top-to-bottom flips. They
                // differ only in which index holds the unflipped image: 0, 1, 2 or 3, for codes 5
                // to 8 in turn.
                imgViewArrayPE[0].setImageBitmap(bitmapPE);
                imgViewArrayPE[1].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                bitmapPE = flip(bitmapPE, Direction.VERTICAL);
                imgViewArrayPE[2].setImageBitmap(bitmapPE);
                imgViewArrayPE[3].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (pos == 6) {
            try {
                imgViewArrayPE[1].setImageBitmap(bitmapPE);
                imgViewArrayPE[3].setImageBitmap(flip(bitmapPE, Direction.VERTICAL));
                bitmapPE = flip(bitmapPE, Direction.HORIZONTAL);
                imgViewArrayPE[0].setImageBitmap(bitmapPE);
                imgViewArrayPE[2].setImageBitmap(flip(bitmapPE, Direction.VERTICAL));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (pos == 7) {
            imgViewArrayPE[2].setImageBitmap(bitmapPE);
            imgViewArrayPE[3].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
            bitmapPE = flip(bitmapPE, Direction.VERTICAL);
            imgViewArrayPE[0].setImageBitmap(bitmapPE);
            imgViewArrayPE[1].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));

        } else if (pos == 8) {
            try {
                imgViewArrayPE[3].setImageBitmap(bitmapPE);
                imgViewArrayPE[1].setImageBitmap(flip(bitmapPE, Direction.VERTICAL));
                bitmapPE = flip(bitmapPE, Direction.HORIZONTAL);
                imgViewArrayPE[2].setImageBitmap(bitmapPE);
                imgViewArrayPE[0].setImageBitmap(flip(bitmapPE, Direction.VERTICAL));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (pos == 13) {
            try {
                // Codes 13 to 16 use only left-to-right flips. Code 13 puts the original in
                // indexes 1 and 3, 14 in 0 and 3, 15 in 1 and 2, and 16 in 0 and 2, with flipped
                // copies in the rest.
                imgViewArrayPE[3].setImageBitmap(bitmapPE);
                imgViewArrayPE[1].setImageBitmap(bitmapPE);
                imgViewArrayPE[2].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                imgViewArrayPE[0].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pos == 14) {
            try {
                imgViewArrayPE[0].setImageBitmap(bitmapPE);
                imgViewArrayPE[3].setImageBitmap(bitmapPE);
                imgViewArrayPE[1].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                imgViewArrayPE[2].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pos == 15) {
            try {
                imgViewArrayPE[1].setImageBitmap(bitmapPE);
                imgViewArrayPE[2].setImageBitmap(bitmapPE);
                imgViewArrayPE[0].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                imgViewArrayPE[3].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (pos == 16) {
            try {
                imgViewArrayPE[0].setImageBitmap(bitmapPE);
                imgViewArrayPE[1].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                imgViewArrayPE[2].setImageBitmap(bitmapPE);
                imgViewArrayPE[3].setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // All four panes redraw even when no four-pane code matched.
        imgViewArrayPE[0].invalidate();
        imgViewArrayPE[1].invalidate();
        imgViewArrayPE[2].invalidate();
        imgViewArrayPE[3].invalidate();
    }

    /**
     * Applies the filter for a list position to the GPU view, then 100 ms later, on a Handler for
     * the calling thread, reads the filtered bitmap into gpuBitmapPE and bitmapPE. Code running
     * right after this call still sees the previous bitmap. In the 3D tab the result is stored,
     * but the panes stay as they are.
     */
    @Override
    public void FilterMethod(final int position) {
        positionFilterPE = position;
        gpuImageViewPE.setFilter(DataBinder_PE.applyFilter(activityPE, position));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The filtered bitmap comes from the GPU view's own full decode, not from the
                // compressed copy.
                gpuBitmapPE = gpuImageViewPE.getGPUImage()
                        .getBitmapWithFilterApplied();
                bitmapPE = gpuBitmapPE;

                // Only with flagPE 0 does the read-back redraw the last chosen mirror, which then
                // picks up gpuBitmapPE.
                if (flagPE == 0)
                    MirrorMethod(positionMirrorPE);
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results other than RESULT_CANCELED reach super.onActivityResult.
        if (resultCode != Activity.RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tints the five tool icons. Each argument is a colour resource id, resolved through
     * ContextCompat.getColor, in the order mirror, 3D, filter, text, sticker.
     */
    public void changeAdjustLayoutColors(int mirrorColor, int _3dMirrorColor, int filterColor, int textColor, int stickerColor) {
        imgMirrorPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), mirrorColor));
        img3DMirrorPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), _3dMirrorColor));
        imgFilterPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), filterColor));
        imgTextPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), textColor));
        imgStickerPE.setColorFilter(ContextCompat.getColor(getApplicationContext(), stickerColor));
    }

    /**
     * Rebuilds the 20 effects and a new adapter on every visit to the 3D tab. The highlighted item
     * survives because selectedEffectPE is an activity field.
     */
    public void fillDataThreeDEffect() {
        threeDEffectArrayListPE.clear();
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-1", 1, 4, 1, getResources().getDrawable(R.drawable.three_shape_1)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-2", 2, 4, 1, getResources().getDrawable(R.drawable.three_shape_2)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-3", 3, 4, 2, getResources().getDrawable(R.drawable.three_shape_3)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-4", 4, 4, 2, getResources().getDrawable(R.drawable.three_shape_4)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-5", 5, 2, 3, getResources().getDrawable(R.drawable.three_shape_5)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-6", 6, 2, 3, getResources().getDrawable(R.drawable.three_shape_6)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-7", 7, 2, 4, getResources().getDrawable(R.drawable.three_shape_7)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-8", 8, 2, 4, getResources().getDrawable(R.drawable.three_shape_8)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-9", 9, 2, 5, getResources().getDrawable(R.drawable.three_shape_9)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-10", 10, 2, 5, getResources().getDrawable(R.drawable.three_shape_10)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-11", 11, 2, 6, getResources().getDrawable(R.drawable.three_shape_11)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-12", 12, 2, 6, getResources().getDrawable(R.drawable.three_shape_12)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-13", 13, 2, 7, getResources().getDrawable(R.drawable.three_shape_13)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-14", 14, 2, 7, getResources().getDrawable(R.drawable.three_shape_14)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-15", 15, 2, 8, getResources().getDrawable(R.drawable.three_shape_15)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-16", 16, 2, 8, getResources().getDrawable(R.drawable.three_shape_16)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-17", 17, 2, 9, getResources().getDrawable(R.drawable.three_shape_17)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-18", 18, 2, 9, getResources().getDrawable(R.drawable.three_shape_18)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-19", 19, 2, 10, getResources().getDrawable(R.drawable.three_shape_19)));
        threeDEffectArrayListPE.add(new ThreeDEffect_PE("3D-20", 20, 2, 10, getResources().getDrawable(R.drawable.three_shape_20)));
        threeDEffectAdapterPE = new ThreeDEffectAdapter(getApplicationContext(), threeDEffectArrayListPE);
        recyclerViewMirror3DPE.setAdapter(threeDEffectAdapterPE);
    }

    /**
     * Rebuilds Const.stickerList. onPreExecute empties it on the UI thread; doInBackground then
     * adds entries named sticker0 to sticker391, all unselected, on AsyncTask's background thread.
     * The names double as drawable resource names in the sticker check handler.
     */
    public class fetchStickerPE extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Clearing happens before the background fill starts, so each run leaves exactly one
            // set of 392 entries.
            Const.stickerList.clear();
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            int i = 0;
            // i advances only after a successful add, so names run without gaps from sticker0 to
            // sticker391.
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
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Lists the 3D effects with a border on the selected one. A tap records the selection, hides
     * both mirror layouts, sets the shape overlay and fills the shape panes through changeImage.
     * As an inner class, it reads and writes the activity's fields directly.
     */
    public class ThreeDEffectAdapter extends RecyclerView.Adapter<ThreeDEffectAdapter.ViewHolder> {
        ArrayList<ThreeDEffect_PE> threeDEffectArrayList;
        Context context;

        public ThreeDEffectAdapter(Context context, ArrayList<ThreeDEffect_PE> threeDEffectArrayList) {
            this.threeDEffectArrayList = threeDEffectArrayList;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.adapter_mirrorc_pe, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Thumbnail and title come straight from the effect at this position.
            holder.imageView.setImageDrawable(threeDEffectArrayList.get(position)
                    .getImage());
            holder.title.setText(threeDEffectArrayList.get(position)
                    .getTitle());

            // selectedEffectPE is empty until an effect is picked, then holds that item's position
            // as a string.
            if (selectedEffectPE.equals("")) {
                try {
                    holder.border.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The position is compared with the parsed selection, so after
                // notifyDataSetChanged only the picked row shows its border.
                if (position == Integer.parseInt(selectedEffectPE)) {
                    try {
                        holder.border.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.border.setVisibility(View.GONE);
                }
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // position is captured when the row is bound, and notifyDataSetChanged rebinds
                    // every row so the border moves to the new selection.
                    selectedEffectPE = String.valueOf(position);
                    notifyDataSetChanged();

                    // The 3D panes start from a fresh compressed decode of imgPathPE, not from
                    // gpuBitmapPE.
                    bitmapPE = CompressImage_PE.getCompressedBitmap(imgPathPE);
                    threeVisiblePE = 1;
                    mainFrameLayoutPE.setVisibility(View.GONE);
                    mainLayout1PE.setVisibility(View.GONE);
                    // The overlay drawable is looked up by name: shape followed by the effect's
                    // shape number.
                    shapeImageViewPE.setImageResource(getResources().getIdentifier("shape" + threeDEffectArrayList.get(position)
                            .getShape(), "drawable", getPackageName()));
                    changeImage(threeDEffectArrayList.get(position)
                            .getPosition(), threeDEffectArrayList.get(position)
                            .getDimen());
                }
            });
        }

        /**
         * Fills the shape panes for an effect. dimen 2 uses two panes with weight sum 2, hides
         * panes 3 and 4, and sets shapePosPE to 0 so only pairwise sync runs. Any other dimen uses
         * four panes with weight sum 4 and stores pos in shapePosPE, which turns on four-way sync.
         */
        public void changeImage(int pos, int dimen) {
            if (dimen == 2) {
                try {
                    shapePosPE = 0;

                    shapeLayoutPE.setWeightSum(2f);
                    shapeImageView3PE.setVisibility(View.GONE);
                    shapeImageView4PE.setVisibility(View.GONE);

                    // Parity picks the arrangement: even codes put the left-to-right flip in pane
                    // 1, odd codes in pane 2. Code 2 shows the flip first; code 1 shows the
                    // original first.
                    if (pos % 2 == 0) {
                        try {
                            shapeImageView1PE.setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                            shapeImageView2PE.setImageBitmap(bitmapPE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        shapeImageView1PE.setImageBitmap(bitmapPE);
                        shapeImageView2PE.setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                    }
                    shapeImageView1PE.invalidate();
                    shapeImageView2PE.invalidate();
                    // After success the method returns; if a listed throwable is caught, control
                    // falls through to the four-pane setup below.
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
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
            }
            shapePosPE = pos;
            shapeLayoutPE.setWeightSum(4f);
            shapeImageView3PE.setVisibility(View.VISIBLE);
            shapeImageView4PE.setVisibility(View.VISIBLE);

            // Four panes alternate the same way: even codes put flips in panes 1 and 3, odd codes
            // in panes 2 and 4.
            if (pos % 2 == 0) {
                try {
                    shapeImageView1PE.setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                    shapeImageView2PE.setImageBitmap(bitmapPE);
                    shapeImageView3PE.setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                    shapeImageView4PE.setImageBitmap(bitmapPE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    shapeImageView1PE.setImageBitmap(bitmapPE);
                    shapeImageView2PE.setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                    shapeImageView3PE.setImageBitmap(bitmapPE);
                    shapeImageView4PE.setImageBitmap(flip(bitmapPE, Direction.HORIZONTAL));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            shapeImageView1PE.invalidate();
            shapeImageView2PE.invalidate();
            shapeImageView3PE.invalidate();
            shapeImageView4PE.invalidate();
        }

        /**
         * Row count follows the list the adapter was built with, which fillDataThreeDEffect
         * rebuilds on each 3D tab visit.
         */
        @Override
        public int getItemCount() {
            return threeDEffectArrayList.size();
        }

        /**
         * Holds the thumbnail, title and selection border views of one adapter_mirrorc_pe row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView, border;
            TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView_PE);
                title = itemView.findViewById(R.id.title_PE);
                border = itemView.findViewById(R.id.border_PE);
            }
        }
    }

    /**
     * Axis passed to flip: VERTICAL mirrors top to bottom, HORIZONTAL left to right.
     */
    public enum Direction {
        VERTICAL,
        HORIZONTAL
    }

}
