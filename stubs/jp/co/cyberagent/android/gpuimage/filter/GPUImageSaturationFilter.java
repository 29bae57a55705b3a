// Stand-in for GPUImage's GPUImageSaturationFilter: a plain holder of its saturation (0 to 2, 1 leaves the image as it is).
// Nothing renders it here (GPUImage draws with OpenGL ES, which is not to be had).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation = 1.0f;

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }
}
