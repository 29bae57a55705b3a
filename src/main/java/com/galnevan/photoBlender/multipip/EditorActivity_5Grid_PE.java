package com.galnevan.photoBlender.multipip;

import com.galnevan.photoBlender.R;

/**
 * The PIP editor for the frames of section 5 of GridActivity_PE: EditorActivity_2Grid_PE with
 * 5 photos.
 */
public class EditorActivity_5Grid_PE extends EditorActivity_2Grid_PE {
    public EditorActivity_5Grid_PE() {
        frameResIds = new int[]{
                R.drawable.heart5_1, R.drawable.heart5_2, R.drawable.heart5_3, R.drawable.heart5_4,
                R.drawable.heart5_5, R.drawable.heart5_6, R.drawable.heart5_7, R.drawable.heart5_8};
        maskResIds = new int[]{
                R.drawable.heart5_mask1, R.drawable.heart5_mask2, R.drawable.heart5_mask3, R.drawable.heart5_mask4,
                R.drawable.heart5_mask5, R.drawable.heart5_mask6, R.drawable.heart5_mask7, R.drawable.heart5_mask8};
        gridResIds = new int[]{
                R.drawable.heart5_grid1, R.drawable.heart5_grid2, R.drawable.heart5_grid3, R.drawable.heart5_grid4,
                R.drawable.heart5_grid5, R.drawable.heart5_grid6, R.drawable.heart5_grid7, R.drawable.heart5_grid8};
        frameLayoutRes = R.layout.frameinflate_for5grid_pe;
    }

    @Override
    String[] imagePaths() {
        return new String[]{Helper_PE.firstImageUrlPE,
                Helper_PE.secondImageUrlPE,
                Helper_PE.threeImageUrlPE,
                Helper_PE.fourImageUrlPE,
                Helper_PE.fiveImageUrlPE};
    }
}
