/*
 * Passes the base filter the Inkwell shader with a single grey ramp map, bound to
 * inputImageTexture2.
 */
package com.galnevan.photoBlender.filter;

import android.content.Context;

import com.galnevan.photoBlender.R;

/**
 * "Inkwell": black and white; the luminance picks its tone from a grey ramp
 * (inputImageTexture2).
 */
public class IFInkwellFilter_PE extends IFImageFilter_PE {

    private static final String SHADER = ""
            + "void main()\n"
            + "{\n"
            + "    vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + "    float lum = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    gl_FragColor = vec4(texture2D(inputImageTexture2, vec2(lum, 0.5)).rgb, 1.0);\n"
            + "}\n";

    public IFInkwellFilter_PE(Context context) {
        super(context, SHADER, R.drawable.if_inkwell_tone);
    }
}
