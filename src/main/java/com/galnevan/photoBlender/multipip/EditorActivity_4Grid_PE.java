package com.galnevan.photoBlender.multipip;

import com.galnevan.photoBlender.R;

/**
 * The PIP editor for the frames of section 4 of GridActivity_PE: EditorActivity_2Grid_PE with
 * 4 photos.
 */
public class EditorActivity_4Grid_PE extends EditorActivity_2Grid_PE {
    public EditorActivity_4Grid_PE() {
        frameResIds = new int[]{
                R.drawable.heart4_1, R.drawable.heart4_2, R.drawable.heart4_3, R.drawable.heart4_4,
                R.drawable.heart4_5, R.drawable.heart4_6, R.drawable.heart4_7, R.drawable.heart4_8,
                R.drawable.heart4_9};
        maskResIds = new int[]{
                R.drawable.heart4_mask1, R.drawable.heart4_mask2, R.drawable.heart4_mask3, R.drawable.heart4_mask4,
                R.drawable.heart4_mask5, R.drawable.heart4_mask6, R.drawable.heart4_mask7, R.drawable.heart4_mask8,
                R.drawable.heart4_mask9};
        gridResIds = new int[]{
                R.drawable.heart4_grid1, R.drawable.heart4_grid2, R.drawable.heart4_grid3, R.drawable.heart4_grid4,
                R.drawable.heart4_grid5, R.drawable.heart4_grid6, R.drawable.heart4_grid7, R.drawable.heart4_grid8,
                R.drawable.heart4_grid9};
        frameLayoutRes = R.layout.frameinflate_for4grid_pe;
    }

    @Override
    String[] imagePaths() {
        return new String[]{Helper_PE.firstImageUrlPE,
                Helper_PE.secondImageUrlPE,
                Helper_PE.threeImageUrlPE,
                Helper_PE.fourImageUrlPE};
    }
}
