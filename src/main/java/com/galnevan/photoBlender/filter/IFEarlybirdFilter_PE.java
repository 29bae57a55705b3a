/*
 * Passes the base filter the Earlybird shader with the curves map and the shared vignette map,
 * which land on inputImageTexture2 and inputImageTexture3 in that order.
 */
package com.galnevan.photoBlender.filter;

import android.content.Context;

import com.galnevan.photoBlender.R;

/**
 * "Earlybird": warm tone curves (inputImageTexture2), an overlay of a cream colour and a
 * vignette darkened by distance from the centre (inputImageTexture3, indexed by distance).
 */
public class IFEarlybirdFilter_PE extends IFImageFilter_PE {

    private static final String SHADER = ""
            + "void main()\n"
            + "{\n"
            + "    vec3 c = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + CURVES
            + "    vec3 cream = vec3(0.99, 0.90, 0.72);\n"
            + "    vec3 overlay = mix(2.0 * c * cream, 1.0 - 2.0 * (1.0 - c) * (1.0 - cream), step(0.5, c));\n"
            + "    c = mix(c, overlay, 0.5);\n"
            + "    float d = distance(textureCoordinate, vec2(0.5)) * 1.4142;\n"
            + "    c *= texture2D(inputImageTexture3, vec2(d, 0.5)).rgb;\n"
            + "    gl_FragColor = vec4(c, 1.0);\n"
            + "}\n";

    public IFEarlybirdFilter_PE(Context context) {
        super(context, SHADER, R.drawable.if_earlybird_curves, R.drawable.if_vignette);
    }
}
