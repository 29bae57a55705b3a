/*
 * Holds app-wide state in public static fields that activities read and write directly, such as
 * the picked frame's section and index, a colour, a position, a font path and typeface, image
 * paths and a bitmap. Values last for the life of the process unless overwritten.
 */
package com.galnevan.photoBlender.multipip;

import android.graphics.Bitmap;
import android.graphics.Typeface;

public class Helper_PE {
    public static String appName="PIP Maker";
    public static String finalImagePathPE;
    public static int noOfSelectedImagePE;
    /**
     * This is the 1-based section number of the tapped frame, 1 to 5 as written by
     * GridActivity_PE. The field above holds the frame's index within that section.
     */
    public static int positionOfImageInGridPE;
    /**
     * ARGB colour value, opaque red until setColor changes it.
     */
    public static int colorPE=0xffFF0000;
    public static int position;
    public static Typeface txtfacePE;

    public static String fontStylePE="fonts/MetalMacabre.ttf";

    public static String firstImageUrlPE,
            secondImageUrlPE,threeImageUrlPE,fourImageUrlPE,fiveImageUrlPE;

    public static int getColor() {
        return colorPE;
    }

    public static void setColor(int colorPE) {
        Helper_PE.colorPE = colorPE;
    }

    public static Bitmap bmp1PE;





    public static int getPosition() {
        return position;
    }

    public static void setPosition(int position) {
        Helper_PE.position = position;
    }


}
