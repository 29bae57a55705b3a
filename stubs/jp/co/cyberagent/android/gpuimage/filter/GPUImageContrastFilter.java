// Stand-in for GPUImage's GPUImageContrastFilter: a plain holder of its contrast (0 to 4, 1 leaves the image as it is).
// Nothing renders it here (GPUImage draws with OpenGL ES, which is not to be had).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast = 1.0f;

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
