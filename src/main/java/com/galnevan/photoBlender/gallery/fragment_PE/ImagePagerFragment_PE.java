/*
 * newInstance packs the photo paths, the start index and the tapped thumbnail's screen rectangle
 * into arguments, and onCreateView reads them back into fields and builds the pager. On first
 * creation it waits for the pager's first layout, then places the pager over the thumbnail and
 * animates it to full size while the black background fades in. runExitAnimation_PE uses the same
 * thumbnail rectangle to reverse this, so the enter and exit animations meet the same spot. The
 * host supplies what happens after the exit through the Runnable.
 */
package com.galnevan.photoBlender.gallery.fragment_PE;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.gallery.adapter.PhotoPagerAdapter_PE;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size pager over photo paths. Opened from a thumbnail, it grows out of that thumbnail and
 * shrinks back into it on exit.
 */
public class ImagePagerFragment_PE extends Fragment {

    /**
     * Argument keys; the thumbnail values are screen pixels as reported by getLocationOnScreen and
     * the view's size.
     */
    public static final String ARG_PATH_PE = "PATHS";
    public static final String ARG_CURRENT_ITEM_PE = "ARG_CURRENT_ITEM";
    public static final String ARG_THUMBNAIL_LEFT_PE = "THUMBNAIL_LEFT";
    public static final String ARG_THUMBNAIL_TOP_PE = "THUMBNAIL_TOP";
    public static final String ARG_THUMBNAIL_WIDTH_PE = "THUMBNAIL_WIDTH";
    public static final String ARG_THUMBNAIL_HEIGHT_PE = "THUMBNAIL_HEIGHT";
    /**
     * Milliseconds, used by the grow, the shrink and both background fades so they finish
     * together.
     */
    private static final long ANIM_DURATION_PE = 200L;

    private ArrayList<String> pathsPE;
    private ViewPager mViewPagerPE;
    /**
     * Kept in a field so its alpha can be animated after it is set as the background.
     */
    private ColorDrawable backgroundPE;
    private int thumbnailLeftPE;
    private int thumbnailTopPE;
    private int thumbnailWidthPE;
    private int thumbnailHeightPE;

    /**
     * screenLocation needs at least two entries, x then y. Paths are copied into an ArrayList
     * because a Bundle stores string lists only as ArrayList.
     */
    public static ImagePagerFragment_PE newInstance(List<String> paths, int currentItem, int[] screenLocation, int thumbnailWidth, int thumbnailHeight) {
        ImagePagerFragment_PE fragment = new ImagePagerFragment_PE();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_PATH_PE, new ArrayList<>(paths));
        args.putInt(ARG_CURRENT_ITEM_PE, currentItem);
        args.putInt(ARG_THUMBNAIL_LEFT_PE, screenLocation[0]);
        args.putInt(ARG_THUMBNAIL_TOP_PE, screenLocation[1]);
        args.putInt(ARG_THUMBNAIL_WIDTH_PE, thumbnailWidth);
        args.putInt(ARG_THUMBNAIL_HEIGHT_PE, thumbnailHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_pager_pe, container, false);
        Bundle args = getArguments();
        // getArguments is null unless the fragment was made through newInstance, and this line
        // would then throw.
        pathsPE = args.getStringArrayList(ARG_PATH_PE);
        thumbnailLeftPE = args.getInt(ARG_THUMBNAIL_LEFT_PE);
        thumbnailTopPE = args.getInt(ARG_THUMBNAIL_TOP_PE);
        thumbnailWidthPE = args.getInt(ARG_THUMBNAIL_WIDTH_PE);
        thumbnailHeightPE = args.getInt(ARG_THUMBNAIL_HEIGHT_PE);

        backgroundPE = new ColorDrawable(Color.BLACK);
        view.setBackground(backgroundPE);
        mViewPagerPE = view.findViewById(R.id.vp_photos_PE);
        mViewPagerPE.setAdapter(new PhotoPagerAdapter_PE(getActivity(), pathsPE));
        // The adapter is set first, so the start index is checked against its page count.
        mViewPagerPE.setCurrentItem(args.getInt(ARG_CURRENT_ITEM_PE));

        // Only a fresh pager grows from its thumbnail, not one restored after a rotation.
        if (savedInstanceState == null && thumbnailWidthPE > 0) {
            // Pre-draw runs after layout, when getWidth and getHeight are real, and
            // thumbnailPlace_PE divides by them. The listener removes itself so the enter
            // animation starts only once.
            mViewPagerPE.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mViewPagerPE.getViewTreeObserver().removeOnPreDrawListener(this);
                    runEnterAnimation_PE();
                    // Returning true lets this frame draw, and it already draws at thumbnail
                    // scale, so no full-size frame flashes first.
                    return true;
                }
            });
        }
        return view;
    }

    /**
     * Scale and shift that put the pager over the thumbnail, at the thumbnail's size, as the
     * screen sees it: {scaleX, scaleY, translationX, translationY}.
     */
    private float[] thumbnailPlace_PE() {
        // Pivot 0,0 keeps the top-left corner fixed while scaling, so the translation alone moves
        // that corner onto the thumbnail's corner. Example: pager 1080x1920 at (0,0) and thumbnail
        // 270x270 at (270,540) give scale 0.25 and 0.140625 and translation 270 and 540.
        int[] location = new int[2];
        mViewPagerPE.getLocationOnScreen(location);
        mViewPagerPE.setPivotX(0);
        mViewPagerPE.setPivotY(0);
        return new float[]{(float) thumbnailWidthPE / mViewPagerPE.getWidth(), (float) thumbnailHeightPE / mViewPagerPE.getHeight(),
                thumbnailLeftPE - location[0], thumbnailTopPE - location[1]};
    }

    private void runEnterAnimation_PE() {
        float[] place = thumbnailPlace_PE();
        mViewPagerPE.setScaleX(place[0]);
        mViewPagerPE.setScaleY(place[1]);
        mViewPagerPE.setTranslationX(place[2]);
        mViewPagerPE.setTranslationY(place[3]);
        // Animates from the thumbnail placement back to the identity transform, slowing toward the
        // end.
        mViewPagerPE.animate().setDuration(ANIM_DURATION_PE).setInterpolator(new DecelerateInterpolator())
                .scaleX(1).scaleY(1).translationX(0).translationY(0);
        // Fades the black background in from transparent over the same duration, so the photo
        // seems to open over the screen behind it.
        ObjectAnimator.ofInt(backgroundPE, "alpha", 0, 255).setDuration(ANIM_DURATION_PE).start();
    }

    /**
     * Shrinks the pager back into the thumbnail, then runs endAction; with no thumbnail to go back
     * to, runs it at once.
     */
    public void runExitAnimation_PE(final Runnable endAction) {
        // With no thumbnail size, no pager yet, or a pager not yet laid out (width 0, which
        // thumbnailPlace_PE would divide by), there is nothing to shrink into.
        if (thumbnailWidthPE <= 0 || mViewPagerPE == null || mViewPagerPE.getWidth() == 0) {
            endAction.run();
            return;
        }
        float[] place = thumbnailPlace_PE();
        // endAction is attached to the view animation, so it runs only after the shrink has
        // finished.
        mViewPagerPE.animate().setDuration(ANIM_DURATION_PE).setInterpolator(new DecelerateInterpolator())
                .scaleX(place[0]).scaleY(place[1]).translationX(place[2]).translationY(place[3])
                .withEndAction(endAction);
        // Given a single value, ofInt animates from the drawable's current alpha down to 0.
        ObjectAnimator.ofInt(backgroundPE, "alpha", 0).setDuration(ANIM_DURATION_PE).start();
    }

    /**
     * Returns null before onCreateView has run.
     */
    public ViewPager getViewPager() {
        return mViewPagerPE;
    }
}
