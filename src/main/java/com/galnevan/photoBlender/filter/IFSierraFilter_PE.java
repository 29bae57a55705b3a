/*
 * Passes the base filter the Sierra shader with the curves map and the overlay texture, bound to
 * inputImageTexture2 and inputImageTexture3 in that order.
 */
package com.galnevan.photoBlender.filter;

import android.content.Context;

import com.galnevan.photoBlender.R;

/**
 * "Sierra": faded, soft contrast: tone curves (inputImageTexture2) and a soft-light blend
 * with a texture laid over the photo (inputImageTexture3).
 */
public class IFSierraFilter_PE extends IFImageFilter_PE {

    private static final String SHADER = ""
            + "void main()\n"
            + "{\n"
            + "    vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + "    c = mix(vec3(0.12), c, 0.88);\n"
            + CURVES
            + "    vec3 o = texture2D(inputImageTexture3, textureCoordinate).rgb;\n"
            + "    vec3 soft = (1.0 - 2.0 * o) * c * c + 2.0 * o * c;\n"
            + "    gl_FragColor = vec4(mix(c, soft, 0.6), 1.0);\n"
            + "}\n";

    public IFSierraFilter_PE(Context context) {
        super(context, SHADER, R.drawable.if_sierra_curves, R.drawable.if_sierra_overlay);
    }
}
