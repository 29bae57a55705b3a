/*
 * Holds one public static array of three fixed integer identifiers.
 */
package com.galnevan.photoBlender;

public class Styleable
{
    public static final int[] MaskableLayout_PE = new int[]{ 2130969312, 2130969486, 2130968632 };
}
