/*
 * Holds process-wide statics that the screens share: intent extra keys, colour and visibility
 * values, the sticker selection list with its count, and a guarded dialog dismiss. The mutable
 * fields are plain statics, so their values outlive any one screen and every screen sees the same
 * ones.
 */
package com.galnevan.photoBlender.util;

import android.app.Dialog;
import android.view.View;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.model.StickerData;

import java.util.ArrayList;

/**
 * Values shared by the screens: intent extra keys, colour resource ids and the sticker picks.
 */
public class Const {

    /** Extra holding the saved file's path for ShareActivity_PE. */
    public static final String INT_STOREPATH = "path";
    /** Extra naming the screen the photo picker opens next ("1" blend, "3" mirror, "4" pip, "5" edit). */
    public static final String gotoActivity_PE = "gotoActivity";
    /** Extra holding how many images the picker takes. */
    public static final String imgId_PE = "imgId";

    /** Path of the photo last picked as a new background. */
    public static String selectedImagePath_PE = "";

    /** Colour resource ids, resolved with ContextCompat.getColor. */
    public static final int selectedColor = R.color.selectedColor;
    public static final int normalColor = R.color.normalColor;
    public static final int transparentColor = R.color.transparentColor;

    /**
     * Both visibility pairs hold the very same View constants, so using one name in place of its
     * twin changes nothing.
     */
    public static final int viewVisible_PE = View.VISIBLE;
    public static final int viewGone_PE = View.GONE;
    public static final int visibleLayout_PE = View.VISIBLE;
    public static final int goneLayout_PE = View.GONE;

    /** Every sticker with its selection state, shared by the sticker tabs and the editors. */
    public static ArrayList<StickerData> stickerList = new ArrayList<>();
    /** How many stickers are selected across all tabs. */
    public static int stickerValue = 0;

    /** Dismisses the dialog when it is showing. */
    public static void dismissWithCheck(Dialog dialog) {
        // isShowing is checked first so a null or hidden dialog is left alone; the catch covers
        // dismiss throwing IllegalArgumentException, as it does when the dialog's window is no
        // longer attached.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }
}
