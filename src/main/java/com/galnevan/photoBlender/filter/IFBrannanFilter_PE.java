/*
 * Passes the base filter the Brannan shader and two maps, bound in the order given: curves to
 * inputImageTexture2, tint to inputImageTexture3.
 */
package com.galnevan.photoBlender.filter;

import android.content.Context;

import com.galnevan.photoBlender.R;

/**
 * "Brannan": raised contrast and lowered saturation, then each channel through its tone curve
 * (inputImageTexture2) and a tint chosen by luminance (inputImageTexture3).
 */
public class IFBrannanFilter_PE extends IFImageFilter_PE {

    private static final String SHADER = ""
            + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main()\n"
            + "{\n"
            + "    vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + "    c = clamp((c - 0.5) * 1.3 + 0.5, 0.0, 1.0);\n"
            + "    c = mix(vec3(dot(c, W)), c, 0.7);\n"
            + CURVES
            + "    vec3 tint = texture2D(inputImageTexture3, vec2(dot(c, W), 0.5)).rgb;\n"
            + "    gl_FragColor = vec4(mix(c, c * tint * 2.0, 0.35), 1.0);\n"
            + "}\n";

    public IFBrannanFilter_PE(Context context) {
        super(context, SHADER, R.drawable.if_brannan_curves, R.drawable.if_brannan_tint);
    }
}
