// Stand-in for GPUImage's GPUImageBrightnessFilter: a plain holder of its brightness (-1 to 1, 0 leaves the image as it is).
// Nothing renders it here (GPUImage draws with OpenGL ES, which is not to be had).
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness = 0.0f;

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
