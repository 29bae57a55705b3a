package com.galnevan.photoBlender.stickerview;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fonts of the text panel, read from assets/fonts and kept once loaded.
 */
public class FontProvider_PE {

    private static final List<String> FONT_NAMES_PE = Arrays.asList(
            "MetalMacabre.ttf", "DejaVuSerif-Italic.ttf", "DejaVuSansMono-Bold.ttf", "DejaVuSerifCondensed-Bold.ttf");

    private final Map<String, Typeface> typefacesPE = new HashMap<>();
    private final Resources resourcesPE;

    public FontProvider_PE(Resources resources) {
        this.resourcesPE = resources;
    }

    public List<String> getFontNames() {
        return FONT_NAMES_PE;
    }

    public Typeface getTypeface(String fontName) {
        Typeface typeface = typefacesPE.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(resourcesPE.getAssets(), "fonts/" + fontName);
            typefacesPE.put(fontName, typeface);
        }
        return typeface;
    }
}
