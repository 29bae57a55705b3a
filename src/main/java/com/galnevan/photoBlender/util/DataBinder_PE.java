/*
 * Supplies fixed catalogues and lookups for a photo editor through static methods that share no
 * state, so they can be called in any order. One method reports network connectivity through the
 * system ConnectivityManager, and another turns an integer id from 0 to 19 into a newly built
 * GPUImageFilter. The remaining methods each build a fresh ArrayList of hard-coded entries:
 * resource ids with labels, pairs of drawables, mirror layouts or colour ints. Every list builder
 * depends on insertion order, since an entry's place in the `add` sequence becomes its index in
 * the returned list.
 */
package com.galnevan.photoBlender.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.filter.IF1977Filter_PE;
import com.galnevan.photoBlender.filter.IFBrannanFilter_PE;
import com.galnevan.photoBlender.filter.IFEarlybirdFilter_PE;
import com.galnevan.photoBlender.filter.IFInkwellFilter_PE;
import com.galnevan.photoBlender.filter.IFSierraFilter_PE;
import com.galnevan.photoBlender.filter.IFToasterFilter_PE;
import com.galnevan.photoBlender.filter.IFXprollFilter_PE;
import com.galnevan.photoBlender.model.Control_PE;
import com.galnevan.photoBlender.model.Filter_PE;
import com.galnevan.photoBlender.model.Mask_PE;
import com.galnevan.photoBlender.model.Mirror_PE;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * Holds only static methods and no fields, so nothing is cached between calls. Each list is
 * rebuilt on every call, which means a caller can reorder or trim its copy without affecting any
 * other caller.
 */
public class DataBinder_PE {

    /**
     * Answers whether the device currently has an active network that reports itself connected.
     * The answer is a snapshot taken at call time; nothing here listens for later changes.
     */
    public static boolean checkInternet(Context context) {
        // `CONNECTIVITY_SERVICE` is the constant inherited from Context, reached here through
        // Activity, so any Context works as the argument.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // `getActiveNetworkInfo` returns null when there is no default network, for example in
        // airplane mode. The null check therefore comes first and makes the method return false
        // instead of throwing. A non-null network that is still connecting also yields false,
        // because `isConnected` must be true as well.
        return (info != null && info.isConnected());
    }

    /**
     * Maps a filter id to a new filter instance on every call, so two calls with the same id never
     * share an object. Valid ids are 0 through 19. Any other value, including negatives and 20 or
     * above, falls to the default branch and returns null, so callers must check the result before
     * handing it to GPUImage.
     */
    public static GPUImageFilter applyFilter(Activity activity, int filterId) {
        GPUImageFilter filter;
        switch (filterId) {
            // Id 0 builds the base GPUImageFilter, which draws the input through its default
            // shaders with no colour change.
            case 0:
                filter = new GPUImageFilter();
                break;
            // Ids 1 to 7 each construct a dedicated filter class that takes the activity,
            // presumably to load its own resources. Nothing else is configured on these instances
            // here.
            case 1:
                filter = new IF1977Filter_PE(activity);
                break;
            case 2:
                filter = new IFBrannanFilter_PE(activity);
                break;
            case 3:
                filter = new IFEarlybirdFilter_PE(activity);
                break;
            case 4:
                filter = new IFInkwellFilter_PE(activity);
                break;
            case 5:
                filter = new IFSierraFilter_PE(activity);
                break;
            case 6:
                filter = new IFToasterFilter_PE(activity);
                break;
            case 7:
                filter = new IFXprollFilter_PE(activity);
                break;
            // Ids 8 to 19 all use GPUImageLookupFilter and differ only in the bitmap they decode.
            // For ids 9 to 19 the drawable number is the id minus 7: id 12 gives shine5 and id 19
            // gives shine12. Id 8 breaks this pattern and loads shine13.
            case 8:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine13));
                break;
            case 9:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine2));
                break;
            case 10:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine3));
                break;
            case 11:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine4));
                break;
            case 12:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine5));
                break;
            case 13:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine6));
                break;
            case 14:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine7));
                break;
            case 15:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine8));
                break;
            case 16:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine9));
                break;
            case 17:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine10));
                break;
            case 18:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine11));
                break;
            case 19:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter) filter).setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.shine12));
                break;
            // Leaving `filter` null here keeps the single return below valid for every path. It is
            // also how an unknown id reaches the caller.
            default:
                filter = null;
                break;
        }

        return filter;
    }

    /**
     * Returns nine editor controls, each an icon drawable paired with a label. A caller that
     * dispatches on the selected index sees them at positions 0 to 8 in the order added, from
     * "Fit" at 0 to "Rotate" at 8. Inserting an entry shifts every entry after it.
     */
    public static ArrayList<Control_PE> fetchEditorControlDataPE() {
        ArrayList<Control_PE> data = new ArrayList<>();

        // Position 0 here and every later index come purely from call order. No id is stored in
        // Control_PE, so the list position is the only key.
        data.add(new Control_PE(R.drawable.fit_screen, "Fit"));
        data.add(new Control_PE(R.drawable.blur_photo, "Blur BG"));
        data.add(new Control_PE(R.drawable.filter_photo, "Filter"));
        data.add(new Control_PE(R.drawable.adjust_img, "Adjust"));
        data.add(new Control_PE(R.drawable.add_sticker, "Sticker"));
        data.add(new Control_PE(R.drawable.add_text, "Text"));
        data.add(new Control_PE(R.drawable.add_frame, "Frame"));
        data.add(new Control_PE(R.drawable.background_add, "Background"));
        data.add(new Control_PE(R.drawable.rotate_img, "Rotate"));

        return data;
    }

    /**
     * Returns twenty filter entries, each a thumbnail drawable and a label, at positions 0 to 19.
     * That count matches the id range applyFilter accepts, so if positions are passed on as filter
     * ids, adding an entry past position 19 would reach applyFilter's default branch and produce
     * null.
     */
    public static ArrayList<Filter_PE> fetchFilterData_PE() {
        ArrayList<Filter_PE> data = new ArrayList<>();

        // Position 0 is labelled "Original". Thumbnails are numbered one higher than their
        // positions: img_filter1 sits at 0 and img_filter20 at 19.
        data.add(new Filter_PE(R.drawable.img_filter1, "Original"));
        data.add(new Filter_PE(R.drawable.img_filter2, "Tropic"));
        data.add(new Filter_PE(R.drawable.img_filter3, "Valencia"));
        data.add(new Filter_PE(R.drawable.img_filter4, "Nashville"));
        data.add(new Filter_PE(R.drawable.img_filter5, "B&W"));
        data.add(new Filter_PE(R.drawable.img_filter6, "Lomo"));
        data.add(new Filter_PE(R.drawable.img_filter7, "Autumn"));
        data.add(new Filter_PE(R.drawable.img_filter8, "Fresh"));
        data.add(new Filter_PE(R.drawable.img_filter9, "Elegance"));
        data.add(new Filter_PE(R.drawable.img_filter10, "Mellow"));
        data.add(new Filter_PE(R.drawable.img_filter11, "Time"));
        data.add(new Filter_PE(R.drawable.img_filter12, "Earlybird"));
        data.add(new Filter_PE(R.drawable.img_filter13, "Dark"));
        data.add(new Filter_PE(R.drawable.img_filter14, "Retro"));
        data.add(new Filter_PE(R.drawable.img_filter15, "Twilight"));
        data.add(new Filter_PE(R.drawable.img_filter16, "Inkwell"));
        data.add(new Filter_PE(R.drawable.img_filter17, "Rise"));
        data.add(new Filter_PE(R.drawable.img_filter18, "Myth"));
        data.add(new Filter_PE(R.drawable.img_filter19, "Soft"));
        data.add(new Filter_PE(R.drawable.img_filter20, "Sweet"));

        return data;
    }

    /**
     * Returns fifteen Mask_PE pairs of two drawable ids, at positions 0 to 14. From position 1 on,
     * the first drawable is frame_bg_bbN and the second is frame_bgN, with N equal to the
     * position.
     */
    public static ArrayList<Mask_PE> fetchMaskableFrames_PE() {
        ArrayList<Mask_PE> data = new ArrayList<Mask_PE>();

        // Position 0 breaks that pattern: its first drawable is btn_off, and its second,
        // frame_bg1, is the same one position 1 uses. Anything that reads only the second drawable
        // therefore sees positions 0 and 1 as identical.
        data.add(new Mask_PE(R.drawable.btn_off, R.drawable.frame_bg1));
        data.add(new Mask_PE(R.drawable.frame_bg_bb1, R.drawable.frame_bg1));
        data.add(new Mask_PE(R.drawable.frame_bg_bb2, R.drawable.frame_bg2));
        data.add(new Mask_PE(R.drawable.frame_bg_bb3, R.drawable.frame_bg3));
        data.add(new Mask_PE(R.drawable.frame_bg_bb4, R.drawable.frame_bg4));
        data.add(new Mask_PE(R.drawable.frame_bg_bb5, R.drawable.frame_bg5));
        data.add(new Mask_PE(R.drawable.frame_bg_bb6, R.drawable.frame_bg6));
        data.add(new Mask_PE(R.drawable.frame_bg_bb7, R.drawable.frame_bg7));
        data.add(new Mask_PE(R.drawable.frame_bg_bb8, R.drawable.frame_bg8));
        data.add(new Mask_PE(R.drawable.frame_bg_bb9, R.drawable.frame_bg9));
        data.add(new Mask_PE(R.drawable.frame_bg_bb10, R.drawable.frame_bg10));
        data.add(new Mask_PE(R.drawable.frame_bg_bb11, R.drawable.frame_bg11));
        data.add(new Mask_PE(R.drawable.frame_bg_bb12, R.drawable.frame_bg12));
        data.add(new Mask_PE(R.drawable.frame_bg_bb13, R.drawable.frame_bg13));
        data.add(new Mask_PE(R.drawable.frame_bg_bb14, R.drawable.frame_bg14));

        return data;
    }


    /**
     * This method will return a predefined mirror data.
     *
     * @return ArrayList data of type Mirror.
     */
    public static ArrayList<Mirror_PE> fetchMirrorData_PE() {
        // The fourth argument always equals the entry's position in the list, from M-0 at 0 to
        // M-16 at 16. Keep this true when inserting or removing entries, or the position and the
        // stored value will disagree. Across all seventeen entries the second argument is only 2
        // or 4 and the third is HORIZONTAL or VERTICAL.
        ArrayList<Mirror_PE> data = new ArrayList<Mirror_PE>();

        // The first block, M-0 to M-4, uses a count of 2. The first three entries are HORIZONTAL
        // and the last two VERTICAL.
        data.add(new Mirror_PE("M-0", 2, LinearLayout.HORIZONTAL, 0, R.drawable.mirror0));
        data.add(new Mirror_PE("M-1", 2, LinearLayout.HORIZONTAL, 1, R.drawable.mirror1));
        data.add(new Mirror_PE("M-2", 2, LinearLayout.HORIZONTAL, 2, R.drawable.mirror2));
        data.add(new Mirror_PE("M-3", 2, LinearLayout.VERTICAL, 3, R.drawable.mirror3));
        data.add(new Mirror_PE("M-4", 2, LinearLayout.VERTICAL, 4, R.drawable.mirror4));

        // This block, M-5 to M-8, uses a count of 4 and is VERTICAL throughout.
        data.add(new Mirror_PE("M-5", 4, LinearLayout.VERTICAL, 5, R.drawable.mirror5));
        data.add(new Mirror_PE("M-6", 4, LinearLayout.VERTICAL, 6, R.drawable.mirror6));
        data.add(new Mirror_PE("M-7", 4, LinearLayout.VERTICAL, 7, R.drawable.mirror7));
        data.add(new Mirror_PE("M-8", 4, LinearLayout.VERTICAL, 8, R.drawable.mirror8));

        // In this block, M-9 to M-12, the count is back to 2 and the orientation alternates,
        // starting with HORIZONTAL at M-9.
        data.add(new Mirror_PE("M-9", 2, LinearLayout.HORIZONTAL, 9, R.drawable.mirror9));
        data.add(new Mirror_PE("M-10", 2, LinearLayout.VERTICAL, 10, R.drawable.mirror10));
        data.add(new Mirror_PE("M-11", 2, LinearLayout.HORIZONTAL, 11, R.drawable.mirror11));
        data.add(new Mirror_PE("M-12", 2, LinearLayout.VERTICAL, 12, R.drawable.mirror12));

        // The last block, M-13 to M-16, repeats the settings of M-5 to M-8: count 4 and VERTICAL.
        // Each entry has its own drawable.
        data.add(new Mirror_PE("M-13", 4, LinearLayout.VERTICAL, 13, R.drawable.mirror13));
        data.add(new Mirror_PE("M-14", 4, LinearLayout.VERTICAL, 14, R.drawable.mirror14));
        data.add(new Mirror_PE("M-15", 4, LinearLayout.VERTICAL, 15, R.drawable.mirror15));
        data.add(new Mirror_PE("M-16", 4, LinearLayout.VERTICAL, 16, R.drawable.mirror16));

        // The list holds seventeen entries, so valid positions for callers are 0 to 16.
        return data;
    }

    /**
     * Returns 256 colour ints for text stickers, parsed fresh on each call. The order is two
     * single entries, then sixteen blocks of fourteen, then three blocks of ten: 2 + 224 + 30 =
     * 256. A colour's index in the list depends only on where it is added, so inserting or
     * removing one shifts every later index by one.
     */
    public static ArrayList<Integer> fetchTextStickerColorPE() {
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // `Color.parseColor` turns a six-digit "#rrggbb" string into an ARGB int with the alpha
        // byte set to ff, so every colour here is fully opaque. "#ffffff" becomes 0xFFFFFFFF,
        // which is -1 as a signed int. An unrecognised string makes `parseColor` throw
        // IllegalArgumentException, so a mistyped entry fails the whole method, not just that
        // colour.
        colors.add(Color.parseColor("#ffffff"));
        // "#000000" parses to 0xFF000000, opaque black. It differs from 0, which would be fully
        // transparent.
        colors.add(Color.parseColor("#000000"));

        // From here on, each blank-line-separated run of fourteen entries forms one block. Keeping
        // the blocks at fourteen keeps the index arithmetic above true.
        colors.add(Color.parseColor("#ffebee"));
        colors.add(Color.parseColor("#ffcdd2"));
        colors.add(Color.parseColor("#ef9a9a"));
        colors.add(Color.parseColor("#e57373"));
        colors.add(Color.parseColor("#ef5350"));
        colors.add(Color.parseColor("#f44336"));
        colors.add(Color.parseColor("#e53935"));
        colors.add(Color.parseColor("#d32f2f"));
        colors.add(Color.parseColor("#c62828"));
        colors.add(Color.parseColor("#b71c1c"));
        colors.add(Color.parseColor("#ff8a80"));
        colors.add(Color.parseColor("#ff5252"));
        colors.add(Color.parseColor("#ff1744"));
        colors.add(Color.parseColor("#d50000"));

        // This is the second block of fourteen, starting at index 16, which is 2 + 14. In general,
        // block k counted from 0 starts at index 2 + 14k.
        colors.add(Color.parseColor("#fce4ec"));
        colors.add(Color.parseColor("#f8bbd0"));
        colors.add(Color.parseColor("#f48fb1"));
        colors.add(Color.parseColor("#f06292"));
        colors.add(Color.parseColor("#ec407a"));
        colors.add(Color.parseColor("#e91e63"));
        colors.add(Color.parseColor("#d81b60"));
        colors.add(Color.parseColor("#c2185b"));
        colors.add(Color.parseColor("#ad1457"));
        colors.add(Color.parseColor("#880e4f"));
        colors.add(Color.parseColor("#ff80ab"));
        colors.add(Color.parseColor("#ff4081"));
        colors.add(Color.parseColor("#f50057"));
        colors.add(Color.parseColor("#c51162"));

        colors.add(Color.parseColor("#f3e5f5"));
        colors.add(Color.parseColor("#e1bee7"));
        colors.add(Color.parseColor("#ce93d8"));
        colors.add(Color.parseColor("#ba68c8"));
        colors.add(Color.parseColor("#ab47bc"));
        colors.add(Color.parseColor("#9c27b0"));
        colors.add(Color.parseColor("#8e24aa"));
        colors.add(Color.parseColor("#7b1fa2"));
        colors.add(Color.parseColor("#6a1b9a"));
        colors.add(Color.parseColor("#4a148c"));
        colors.add(Color.parseColor("#ea80fc"));
        colors.add(Color.parseColor("#e040fb"));
        colors.add(Color.parseColor("#d500f9"));
        colors.add(Color.parseColor("#aa00ff"));

        colors.add(Color.parseColor("#ede7f6"));
        colors.add(Color.parseColor("#d1c4e9"));
        colors.add(Color.parseColor("#b39ddb"));
        colors.add(Color.parseColor("#9575cd"));
        colors.add(Color.parseColor("#7e57c2"));
        colors.add(Color.parseColor("#673ab7"));
        colors.add(Color.parseColor("#5e35b1"));
        colors.add(Color.parseColor("#512da8"));
        colors.add(Color.parseColor("#4527a0"));
        colors.add(Color.parseColor("#311b92"));
        colors.add(Color.parseColor("#b388ff"));
        colors.add(Color.parseColor("#7c4dff"));
        colors.add(Color.parseColor("#651fff"));
        colors.add(Color.parseColor("#6200ea"));

        colors.add(Color.parseColor("#e8eaf6"));
        colors.add(Color.parseColor("#c5cae9"));
        colors.add(Color.parseColor("#9fa8da"));
        colors.add(Color.parseColor("#7986cb"));
        colors.add(Color.parseColor("#5c6bc0"));
        colors.add(Color.parseColor("#3f51b5"));
        colors.add(Color.parseColor("#3949ab"));
        colors.add(Color.parseColor("#303f9f"));
        colors.add(Color.parseColor("#283593"));
        colors.add(Color.parseColor("#1a237e"));
        colors.add(Color.parseColor("#8c9eff"));
        colors.add(Color.parseColor("#536dfe"));
        colors.add(Color.parseColor("#3d5afe"));
        colors.add(Color.parseColor("#304ffe"));

        colors.add(Color.parseColor("#e3f2fd"));
        colors.add(Color.parseColor("#bbdefb"));
        colors.add(Color.parseColor("#90caf9"));
        colors.add(Color.parseColor("#64b5f6"));
        colors.add(Color.parseColor("#42a5f5"));
        colors.add(Color.parseColor("#2196f3"));
        colors.add(Color.parseColor("#1e88e5"));
        colors.add(Color.parseColor("#1976d2"));
        colors.add(Color.parseColor("#1565c0"));
        colors.add(Color.parseColor("#0d47a1"));
        colors.add(Color.parseColor("#82b1ff"));
        colors.add(Color.parseColor("#448aff"));
        colors.add(Color.parseColor("#2979ff"));
        colors.add(Color.parseColor("#2962ff"));

        colors.add(Color.parseColor("#e1f5fe"));
        colors.add(Color.parseColor("#b3e5fc"));
        colors.add(Color.parseColor("#81d4fa"));
        colors.add(Color.parseColor("#4fc3f7"));
        colors.add(Color.parseColor("#29b6f6"));
        colors.add(Color.parseColor("#03a9f4"));
        colors.add(Color.parseColor("#039be5"));
        colors.add(Color.parseColor("#0288d1"));
        colors.add(Color.parseColor("#0277bd"));
        colors.add(Color.parseColor("#01579b"));
        colors.add(Color.parseColor("#80d8ff"));
        colors.add(Color.parseColor("#40c4ff"));
        colors.add(Color.parseColor("#00b0ff"));
        colors.add(Color.parseColor("#0091ea"));

        colors.add(Color.parseColor("#e0f7fa"));
        colors.add(Color.parseColor("#b2ebf2"));
        colors.add(Color.parseColor("#80deea"));
        colors.add(Color.parseColor("#4dd0e1"));
        colors.add(Color.parseColor("#26c6da"));
        colors.add(Color.parseColor("#00bcd4"));
        colors.add(Color.parseColor("#00acc1"));
        colors.add(Color.parseColor("#0097a7"));
        colors.add(Color.parseColor("#00838f"));
        colors.add(Color.parseColor("#006064"));
        colors.add(Color.parseColor("#84ffff"));
        colors.add(Color.parseColor("#18ffff"));
        colors.add(Color.parseColor("#00e5ff"));
        colors.add(Color.parseColor("#00b8d4"));

        // This ninth block starts at index 2 + 14 × 8 = 114 and occupies indices 114 to 127.
        colors.add(Color.parseColor("#e0f2f1"));
        colors.add(Color.parseColor("#b2dfdb"));
        colors.add(Color.parseColor("#80cbc4"));
        colors.add(Color.parseColor("#4db6ac"));
        colors.add(Color.parseColor("#26a69a"));
        colors.add(Color.parseColor("#009688"));
        colors.add(Color.parseColor("#00897b"));
        colors.add(Color.parseColor("#00796b"));
        colors.add(Color.parseColor("#00695c"));
        colors.add(Color.parseColor("#004d40"));
        colors.add(Color.parseColor("#a7ffeb"));
        colors.add(Color.parseColor("#64ffda"));
        colors.add(Color.parseColor("#1de9b6"));
        colors.add(Color.parseColor("#00bfa5"));

        colors.add(Color.parseColor("#e8f5e9"));
        colors.add(Color.parseColor("#c8e6c9"));
        colors.add(Color.parseColor("#a5d6a7"));
        colors.add(Color.parseColor("#81c784"));
        colors.add(Color.parseColor("#66bb6a"));
        colors.add(Color.parseColor("#4caf50"));
        colors.add(Color.parseColor("#43a047"));
        colors.add(Color.parseColor("#388e3c"));
        colors.add(Color.parseColor("#2e7d32"));
        colors.add(Color.parseColor("#1b5e20"));
        colors.add(Color.parseColor("#b9f6ca"));
        colors.add(Color.parseColor("#69f0ae"));
        colors.add(Color.parseColor("#00e676"));
        colors.add(Color.parseColor("#00c853"));

        colors.add(Color.parseColor("#f1f8e9"));
        colors.add(Color.parseColor("#dcedc8"));
        colors.add(Color.parseColor("#c5e1a5"));
        colors.add(Color.parseColor("#aed581"));
        colors.add(Color.parseColor("#9ccc65"));
        colors.add(Color.parseColor("#8bc34a"));
        colors.add(Color.parseColor("#7cb342"));
        colors.add(Color.parseColor("#689f38"));
        colors.add(Color.parseColor("#558b2f"));
        colors.add(Color.parseColor("#33691e"));
        colors.add(Color.parseColor("#ccff90"));
        colors.add(Color.parseColor("#b2ff59"));
        colors.add(Color.parseColor("#76ff03"));
        colors.add(Color.parseColor("#64dd17"));

        colors.add(Color.parseColor("#f9fbe7"));
        colors.add(Color.parseColor("#f0f4c3"));
        colors.add(Color.parseColor("#e6ee9c"));
        colors.add(Color.parseColor("#dce775"));
        colors.add(Color.parseColor("#d4e157"));
        colors.add(Color.parseColor("#cddc39"));
        colors.add(Color.parseColor("#c0ca33"));
        colors.add(Color.parseColor("#afb42b"));
        colors.add(Color.parseColor("#9e9d24"));
        colors.add(Color.parseColor("#827717"));
        colors.add(Color.parseColor("#f4ff81"));
        colors.add(Color.parseColor("#eeff41"));
        colors.add(Color.parseColor("#c6ff00"));
        colors.add(Color.parseColor("#aeea00"));

        colors.add(Color.parseColor("#fffde7"));
        colors.add(Color.parseColor("#fff9c4"));
        colors.add(Color.parseColor("#fff59d"));
        colors.add(Color.parseColor("#fff176"));
        colors.add(Color.parseColor("#ffee58"));
        colors.add(Color.parseColor("#ffeb3b"));
        colors.add(Color.parseColor("#fdd835"));
        colors.add(Color.parseColor("#fbc02d"));
        colors.add(Color.parseColor("#f9a825"));
        colors.add(Color.parseColor("#f57f17"));
        colors.add(Color.parseColor("#ffff8d"));
        colors.add(Color.parseColor("#ffff00"));
        colors.add(Color.parseColor("#ffea00"));
        colors.add(Color.parseColor("#ffd600"));

        colors.add(Color.parseColor("#fff8e1"));
        colors.add(Color.parseColor("#ffecb3"));
        colors.add(Color.parseColor("#ffe082"));
        colors.add(Color.parseColor("#ffd54f"));
        colors.add(Color.parseColor("#ffca28"));
        colors.add(Color.parseColor("#ffc107"));
        colors.add(Color.parseColor("#ffb300"));
        colors.add(Color.parseColor("#ffa000"));
        colors.add(Color.parseColor("#ff8f00"));
        colors.add(Color.parseColor("#ff6f00"));
        colors.add(Color.parseColor("#ffe57f"));
        colors.add(Color.parseColor("#ffd740"));
        colors.add(Color.parseColor("#ffc400"));
        colors.add(Color.parseColor("#ffab00"));

        colors.add(Color.parseColor("#fff3e0"));
        colors.add(Color.parseColor("#ffe0b2"));
        colors.add(Color.parseColor("#ffcc80"));
        colors.add(Color.parseColor("#ffb74d"));
        colors.add(Color.parseColor("#ffa726"));
        colors.add(Color.parseColor("#ff9800"));
        colors.add(Color.parseColor("#fb8c00"));
        colors.add(Color.parseColor("#f57c00"));
        colors.add(Color.parseColor("#ef6c00"));
        colors.add(Color.parseColor("#e65100"));
        colors.add(Color.parseColor("#ffd180"));
        colors.add(Color.parseColor("#ffab40"));
        colors.add(Color.parseColor("#ff9100"));
        colors.add(Color.parseColor("#ff6d00"));

        // The sixteenth and last block of fourteen starts at index 2 + 14 × 15 = 212 and ends at
        // 225.
        colors.add(Color.parseColor("#fbe9e7"));
        colors.add(Color.parseColor("#ffccbc"));
        colors.add(Color.parseColor("#ffab91"));
        colors.add(Color.parseColor("#ff8a65"));
        colors.add(Color.parseColor("#ff7043"));
        colors.add(Color.parseColor("#ff5722"));
        colors.add(Color.parseColor("#f4511e"));
        colors.add(Color.parseColor("#e64a19"));
        colors.add(Color.parseColor("#d84315"));
        colors.add(Color.parseColor("#bf360c"));
        colors.add(Color.parseColor("#ff9e80"));
        colors.add(Color.parseColor("#ff6e40"));
        colors.add(Color.parseColor("#ff3d00"));
        colors.add(Color.parseColor("#dd2c00"));

        // The blocks now shrink to ten entries each. This one covers indices 226 to 235.
        colors.add(Color.parseColor("#efebe9"));
        colors.add(Color.parseColor("#d7ccc8"));
        colors.add(Color.parseColor("#bcaaa4"));
        colors.add(Color.parseColor("#a1887f"));
        colors.add(Color.parseColor("#8d6e63"));
        colors.add(Color.parseColor("#795548"));
        colors.add(Color.parseColor("#6d4c41"));
        colors.add(Color.parseColor("#5d4037"));
        colors.add(Color.parseColor("#4e342e"));
        colors.add(Color.parseColor("#3e2723"));

        // The second block of ten covers indices 236 to 245. Every entry has equal red, green and
        // blue digits, giving neutral greys.
        colors.add(Color.parseColor("#fafafa"));
        colors.add(Color.parseColor("#f5f5f5"));
        colors.add(Color.parseColor("#eeeeee"));
        colors.add(Color.parseColor("#e0e0e0"));
        colors.add(Color.parseColor("#bdbdbd"));
        colors.add(Color.parseColor("#9e9e9e"));
        colors.add(Color.parseColor("#757575"));
        colors.add(Color.parseColor("#616161"));
        colors.add(Color.parseColor("#424242"));
        colors.add(Color.parseColor("#212121"));

        // The final block of ten covers indices 246 to 255, so `colors.size()` is 256 on return.
        colors.add(Color.parseColor("#eceff1"));
        colors.add(Color.parseColor("#cfd8dc"));
        colors.add(Color.parseColor("#b0bec5"));
        colors.add(Color.parseColor("#90a4ae"));
        colors.add(Color.parseColor("#78909c"));
        colors.add(Color.parseColor("#607d8b"));
        colors.add(Color.parseColor("#546e7a"));
        colors.add(Color.parseColor("#455a64"));
        colors.add(Color.parseColor("#37474f"));
        colors.add(Color.parseColor("#263238"));

        return colors;
    }
}
