/*
 * The constructor joins a generated declaration header to a subclass's main() and passes the
 * result to GPUImageFilter with the pass-through vertex shader. It keeps the map resource ids, in
 * order, for the renderer to bind. CURVES is a shader fragment that subclasses splice into main();
 * it reads and rewrites a vec3 named c, so c must already be declared. Subclasses therefore write
 * only main() and may use every sampler that matches the number of maps they pass.
 */
package com.galnevan.photoBlender.filter;

import android.content.Context;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base of the project's own filters: a fragment shader drawn over the photo
 * (inputImageTexture) and the texture maps it samples. Maps are drawable resources, bound in the
 * order they are given to inputImageTexture2, inputImageTexture3 and so on; the renderer loads
 * them through the context.
 */
public class IFImageFilter_PE extends GPUImageFilter {

    /** Shader lines that pass the colour c through the tone curves in inputImageTexture2. */
    protected static final String CURVES = ""
            + "    c = vec3(texture2D(inputImageTexture2, vec2(c.r, 0.5)).r,\n"
            + "             texture2D(inputImageTexture2, vec2(c.g, 0.5)).g,\n"
            + "             texture2D(inputImageTexture2, vec2(c.b, 0.5)).b);\n";

    protected final Context context;
    protected final ArrayList<Integer> inputTextures = new ArrayList<>();

    /** The shader is given without the declarations of the photo and the maps, which come first. */
    public IFImageFilter_PE(Context context, String shader, int... maps) {
        // The header is built from the map count, so each map gets exactly one sampler: two maps
        // declare inputImageTexture2 and inputImageTexture3.
        super(NO_FILTER_VERTEX_SHADER, declarations(maps.length) + shader);
        this.context = context;
        for (int map : maps) {
            inputTextures.add(map);
        }
    }

    private static String declarations(int maps) {
        String text = "precision lowp float;\n"
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n";
        // Starts at 2 because inputImageTexture, the photo, is already declared; with zero maps no
        // sampler is added.
        for (int i = 2; i < maps + 2; i++) {
            text += "uniform sampler2D inputImageTexture" + i + ";\n";
        }
        return text;
    }
}
