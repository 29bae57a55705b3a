package com.galnevan.photoBlender.multipip;

import com.galnevan.photoBlender.R;

/**
 * The PIP editor for the frames of section 3 of GridActivity_PE: EditorActivity_2Grid_PE with
 * 3 photos.
 */
public class EditorActivity_3Grid_PE extends EditorActivity_2Grid_PE {
    public EditorActivity_3Grid_PE() {
        frameResIds = new int[]{
                R.drawable.heart3_1, R.drawable.heart3_2, R.drawable.heart3_3, R.drawable.heart3_4,
                R.drawable.heart3_5, R.drawable.heart3_6, R.drawable.heart3_7, R.drawable.heart3_8,
                R.drawable.heart3_9, R.drawable.heart3_10, R.drawable.heart3_11, R.drawable.heart3_12,
                R.drawable.heart3_13};
        maskResIds = new int[]{
                R.drawable.heart3_mask1, R.drawable.heart3_mask2, R.drawable.heart3_mask3, R.drawable.heart3_mask4,
                R.drawable.heart3_mask5, R.drawable.heart3_mask6, R.drawable.heart3_mask7, R.drawable.heart3_mask8,
                R.drawable.heart3_mask9, R.drawable.heart3_mask10, R.drawable.heart3_mask11, R.drawable.heart3_mask12,
                R.drawable.heart3_mask13};
        gridResIds = new int[]{
                R.drawable.heart3_grid1, R.drawable.heart3_grid2, R.drawable.heart3_grid3, R.drawable.heart3_grid4,
                R.drawable.heart3_grid5, R.drawable.heart3_grid6, R.drawable.heart3_grid7, R.drawable.heart3_grid8,
                R.drawable.heart3_grid9, R.drawable.heart3_grid10, R.drawable.heart3_grid11, R.drawable.heart3_grid12,
                R.drawable.heart3_grid13};
        frameLayoutRes = R.layout.frameinflate_for3grid_pe;
    }

    @Override
    String[] imagePaths() {
        return new String[]{Helper_PE.firstImageUrlPE,
                Helper_PE.secondImageUrlPE,
                Helper_PE.threeImageUrlPE};
    }
}
