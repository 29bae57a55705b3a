package com.galnevan.photoBlender.filter;

import android.content.Context;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base of the project's own filters: a fragment shader drawn over the photo
 * (inputImageTexture) and the texture maps it samples. Maps are drawable resources, bound in the
 * order they are added to inputImageTexture2, inputImageTexture3 and so on; the renderer loads
 * them through the context.
 */
public class IFImageFilter_PE extends GPUImageFilter {

    protected final Context context;
    protected final ArrayList<Integer> inputTextures = new ArrayList<>();

    public IFImageFilter_PE(Context context, String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.context = context;
    }

    protected void addInputTexture(int resId) {
        inputTextures.add(resId);
    }
}
