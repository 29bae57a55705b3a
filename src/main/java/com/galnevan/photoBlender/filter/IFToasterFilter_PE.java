/*
 * Passes the base filter the Toaster shader with its curves map and the shared vignette map, bound
 * to inputImageTexture2 and inputImageTexture3.
 */
package com.galnevan.photoBlender.filter;

import android.content.Context;

import com.galnevan.photoBlender.R;

/**
 * "Toaster": a warm glow at the centre fading to a burnt edge: tone curves
 * (inputImageTexture2), then a colour picked by distance from the centre (inputImageTexture3)
 * screened near the middle and multiplied near the edge.
 */
public class IFToasterFilter_PE extends IFImageFilter_PE {

    private static final String SHADER = ""
            + "void main()\n"
            + "{\n"
            + "    vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + CURVES
            + "    float d = distance(textureCoordinate, vec2(0.5)) * 1.4142;\n"
            + "    vec3 v = texture2D(inputImageTexture3, vec2(d, 0.5)).rgb;\n"
            + "    vec3 glow = 1.0 - (1.0 - c) * (1.0 - vec3(0.5, 0.25, 0.0) * (1.0 - d));\n"
            + "    gl_FragColor = vec4(glow * mix(vec3(1.0), v, d), 1.0);\n"
            + "}\n";

    public IFToasterFilter_PE(Context context) {
        super(context, SHADER, R.drawable.if_toaster_curves, R.drawable.if_vignette);
    }
}
