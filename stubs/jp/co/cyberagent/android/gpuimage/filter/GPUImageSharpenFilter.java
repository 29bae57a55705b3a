// Stand-in for GPUImage's GPUImageSharpenFilter: a plain holder of its sharpness (-4 to 4, 0 leaves the image as it is).
// Nothing renders it here (GPUImage draws with OpenGL ES, which is not to be had).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness = 0.0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
