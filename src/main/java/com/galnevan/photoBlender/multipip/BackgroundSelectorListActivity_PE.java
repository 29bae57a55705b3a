/*
 * Reuses the frame selector by writing this screen's background array into its own intent under
 * "frames", the extra the selector is given elsewhere, before super.onCreate runs, and then
 * changes the title. The returned index therefore counts positions in backgroundsPE.
 */
package com.galnevan.photoBlender.multipip;

import android.os.Bundle;

import com.galnevan.photoBlender.R;

/**
 * Lets the user pick one of the 15 backgrounds and returns its index, 0 to 14, as "res", in the
 * order of EditorActivity_1Grid_PE's backgroundsPE: the frame selector's grid, handed the
 * backgrounds instead of the frames.
 */
public class BackgroundSelectorListActivity_PE extends OneGridFrameSelectorListActivity_PE {

    private final int[] backgroundsPE = new int[]{
            R.drawable.big_gradiant1, R.drawable.big_gradiant2, R.drawable.big_gradiant3,
            R.drawable.big_gradiant4, R.drawable.big_gradiant5, R.drawable.big_gradiant6,
            R.drawable.big_gradiant7, R.drawable.big_gradiant8, R.drawable.big_gradiant9,
            R.drawable.big_gradiant10, R.drawable.big_gradiant11, R.drawable.big_gradiant12,
            R.drawable.big_gradiant13, R.drawable.big_gradiant14, R.drawable.big_gradiant15
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate, which builds the grid, so the grid sees the
        // backgrounds instead of whatever frames the intent carried.
        getIntent().putExtra("frames", backgroundsPE);
        super.onCreate(savedInstanceState);
        titlePE.setText(R.string.SelectBackground);
    }
}
