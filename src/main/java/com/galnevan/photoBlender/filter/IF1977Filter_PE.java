/*
 * Passes the base filter the 1977 shader and its one curves map. The base adds the sampler
 * declarations that the shader uses without declaring.
 */
package com.galnevan.photoBlender.filter;

import android.content.Context;

import com.galnevan.photoBlender.R;

/**
 * "1977": each channel through its tone curve (inputImageTexture2: rows of a 256-wide map
 * indexed by level), then a pink lift of the shadows.
 */
public class IF1977Filter_PE extends IFImageFilter_PE {

    private static final String SHADER = ""
            + "void main()\n"
            + "{\n"
            + "    vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + CURVES
            + "    c = mix(vec3(0.95, 0.72, 0.75), c, 0.2 + 0.8 * c);\n"
            + "    gl_FragColor = vec4(c, 1.0);\n"
            + "}\n";

    public IF1977Filter_PE(Context context) {
        super(context, SHADER, R.drawable.if_1977_curves);
    }
}
