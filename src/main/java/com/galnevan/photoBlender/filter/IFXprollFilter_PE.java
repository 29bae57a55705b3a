/*
 * Passes the base filter the X-Pro shader with its curves map and the shared vignette map, bound
 * to inputImageTexture2 and inputImageTexture3.
 */
package com.galnevan.photoBlender.filter;

import android.content.Context;

import com.galnevan.photoBlender.R;

/**
 * "X-Pro": cross-processed: strong per-channel tone curves (inputImageTexture2) and a
 * vignette by distance from the centre (inputImageTexture3).
 */
public class IFXprollFilter_PE extends IFImageFilter_PE {

    private static final String SHADER = ""
            + "void main()\n"
            + "{\n"
            + "    vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + CURVES
            + "    float d = distance(textureCoordinate, vec2(0.5)) * 1.4142;\n"
            + "    c *= texture2D(inputImageTexture3, vec2(d, 0.5)).rgb;\n"
            + "    gl_FragColor = vec4(c, 1.0);\n"
            + "}\n";

    public IFXprollFilter_PE(Context context) {
        super(context, SHADER, R.drawable.if_xpro_curves, R.drawable.if_vignette);
    }
}
