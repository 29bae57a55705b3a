/*
 * The constructor fills this section's frame, mask and grid resource arrays. initViews swaps in
 * the multi-frame layout and collects one MaskFrameLayout_PE per photo path. loadSourceImage
 * decodes every photo on a background thread, then installs the mask, the grid and one
 * SandboxView_PE per frame on the main thread. nextActivity sends the frame button to the frame
 * selector and leaves value 0 to the parent. Subclasses reuse all of this by changing the arrays,
 * frameLayoutRes and imagePaths.
 */
package com.galnevan.photoBlender.multipip;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.ui.MaskFrameLayout_PE;

/**
 * The PIP editor for the frames of section 2 of GridActivity_PE: EditorActivity_1Grid_PE with one
 * masked frame per photo, each loading its own path. EditorActivity_3Grid_PE to
 * EditorActivity_5Grid_PE change only the section's frames, masks, grids, layout and photos.
 */
public class EditorActivity_2Grid_PE extends EditorActivity_1Grid_PE {
    /**
     * The section's frame thumbnails, in GridActivity_PE's order, which the frame selector shows.
     * maskResIds and gridResIds follow the same order and are indexed by
     * Helper_PE.noOfSelectedImagePE.
     */
    int[] frameResIds;
    /**
     * The layout must contain multi_framelayout_PE and one masked frame id, in maskFrameIds order,
     * for each path.
     */
    int frameLayoutRes;
    /**
     * Index i holds photo i from imagePaths.
     */
    MaskFrameLayout_PE[] maskFrames;

    /**
     * The arrays are set in the constructor, before any lifecycle method reads them. A subclass
     * constructor runs after this one, so its assignments win.
     */
    public EditorActivity_2Grid_PE() {
        frameResIds = new int[]{
                R.drawable.heart_2_1, R.drawable.heart_2_2, R.drawable.heart_2_3, R.drawable.heart_2_4,
                R.drawable.heart_2_5, R.drawable.heart_2_6, R.drawable.heart_2_7, R.drawable.heart_2_8,
                R.drawable.heart_2_9, R.drawable.heart_2_10, R.drawable.heart_2_11, R.drawable.heart_2_12,
                R.drawable.heart_2_13, R.drawable.heart_2_14, R.drawable.heart_2_15};
        // All three arrays have 15 entries and must stay the same length, because one index reads
        // all of them.
        maskResIds = new int[]{
                R.drawable.heart2_mask1, R.drawable.heart2_mask2, R.drawable.heart2_mask3, R.drawable.heart2_mask4,
                R.drawable.heart2_mask5, R.drawable.heart2_mask6, R.drawable.heart2_mask7, R.drawable.heart2_mask8,
                R.drawable.heart2_mask9, R.drawable.heart2_mask10, R.drawable.heart2_mask11, R.drawable.heart2_mask12,
                R.drawable.heart2_mask13, R.drawable.heart2_mask14, R.drawable.heart2_mask15};
        gridResIds = new int[]{
                R.drawable.heart2_grid1, R.drawable.heart2_grid2, R.drawable.heart2_grid3, R.drawable.heart2_grid4,
                R.drawable.heart2_grid5, R.drawable.heart2_grid6, R.drawable.heart2_grid7, R.drawable.heart2_grid8,
                R.drawable.heart2_grid9, R.drawable.heart2_grid10, R.drawable.heart2_grid11, R.drawable.heart2_grid12,
                R.drawable.heart2_grid13, R.drawable.heart2_grid14, R.drawable.heart2_grid15};
        frameLayoutRes = R.layout.frameinflate_for2grid_pe;
    }

    /**
     * The number of paths decides how many masked frames are looked up and filled. It must not
     * exceed the five ids in initViews.
     */
    String[] imagePaths() {
        return new String[]{Helper_PE.firstImageUrlPE, Helper_PE.secondImageUrlPE};
    }

    @Override
    void initViews() {
        super.initViews();
        // The one-photo frame that super inflated gives way to this section's frame.
        inflateContainer.removeAllViews();
        // Inflated with frameContainer as the parent for its layout params, but added to
        // inflateContainer.
        final View inflatedView = getLayoutInflater().inflate(frameLayoutRes, frameContainer, false);
        inflateContainer.addView(inflatedView);
        // Five ids support up to five photos; a longer imagePaths would index past this array.
        final int[] maskFrameIds = new int[]{R.id.multi_maskedframelayout1_PE,
                R.id.multi_maskedframelayout2_PE, R.id.multi_maskedframelayout3_PE,
                R.id.multi_maskedframelayout4_PE, R.id.multi_maskedframelayout5_PE};
        // Sized from imagePaths, so frames and decoded bitmaps pair up by index in
        // loadSourceImage.
        maskFrames = new MaskFrameLayout_PE[imagePaths().length];
        for (int i = 0; i < maskFrames.length; i++) {
            maskFrames[i] = inflatedView.findViewById(maskFrameIds[i]);
        }
        // The parent's single maskFrame field points at the first photo's frame.
        maskFrame = maskFrames[0];
        contentFrame = inflatedView.findViewById(R.id.multi_framelayout_PE);
    }

    /**
     * Every photo is loaded, then each masked frame gets the section's mask and its own photo, and
     * the grid is drawn over them. Only the first photo's view refuses touches outside its mask.
     */
    @Override
    public void loadSourceImage() {
        final String[] paths = imagePaths();
        // The dialog cannot be cancelled, so the user cannot act on the editor before its views
        // exist.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // Decoding runs in doInBackground off the main thread; views are only touched in
        // onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, Bitmap[]>() {
            @Override
            protected Bitmap[] doInBackground(Void... params) {
                final Bitmap[] bitmaps = new Bitmap[paths.length];
                for (int i = 0; i < paths.length; i++) {
                    // Each photo is scaled against the screen width. A path that cannot be decoded
                    // yields null, which is handled after loading.
                    bitmaps[i] = loadScaledBitmap(paths[i], screenWidth);
                }
                return bitmaps;
            }

            @Override
            protected void onPostExecute(Bitmap[] bitmaps) {
                progressDialog.dismiss();
                // One mask Drawable is shared by every frame. Helper_PE.noOfSelectedImagePE must
                // lie in 0 to 14, the range of both arrays.
                final Drawable mask = new BitmapDrawable(resources, BitmapFactory.decodeResource(resources,
                        maskResIds[Helper_PE.noOfSelectedImagePE]));
                contentFrame.setBackgroundDrawable(new BitmapDrawable(resources, BitmapFactory.decodeResource(
                        resources, gridResIds[Helper_PE.noOfSelectedImagePE])));
                for (int i = 0; i < bitmaps.length; i++) {
                    // Any undecodable photo ends setup and closes the editor, even if earlier
                    // frames were already filled.
                    if (bitmaps[i] == null) {
                        Toast.makeText(context, "Image format not supported", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }
                    final SandboxView_PE view = new SandboxView_PE(context, bitmaps[i]);
                    // A generated id makes each view's id unique within the layout. The first
                    // view's id is kept in sandboxViewId.
                    view.setId(View.generateViewId());
                    if (i == 0) {
                        sandboxView = view;
                        sandboxViewId = view.getId();
                    }
                    maskFrames[i].setmDrawableMask(mask);
                    // Old views are removed first, so reloading after a new frame pick replaces
                    // the photo instead of stacking another view.
                    maskFrames[i].removeAllViews();
                    maskFrames[i].addView(view);
                }
                // Every load resets the background to the first gradient.
                squareImageView.setBackgroundResource(R.drawable.big_gradiant1);
            }
        }.execute();
    }

    /**
     * The frame button shows this section's frames; the pick comes back as request 100, which
     * reloads the photos in the new frame.
     */
    @Override
    public void nextActivity(final int value) {
        // Value 0 keeps the parent's behaviour; every other value opens this section's frame
        // selector.
        if (value == 0) {
            super.nextActivity(value);
        } else {
            // The frames go in the "frames" extra, which BackgroundSelectorListActivity_PE also
            // fills, so the selector shows the section's thumbnails.
            startActivityForResult(new Intent(this, OneGridFrameSelectorListActivity_PE.class)
                    .putExtra("frames", frameResIds), 100);
        }
    }
}
