// Stand-in for GPUImage's GPUImageView (jp.co.cyberagent.android.gpuimage). The real view renders
// its filter with OpenGL ES, which is not to be had here: it shows its image as given, keeps its
// filter, capture() returns the image, and requestRender() redraws.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends ImageView {
    private final GPUImage gpuImage;
    private float ratio;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gpuImage = new GPUImage(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0 && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (width / ratio < height) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
            setMeasuredDimension(width, height);
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.setImage(bitmap);
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.setFilter(filter);
        requestRender();
    }

    public GPUImageFilter getFilter() {
        return gpuImage.getFilter();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    /**
     * Gives null until setImage has been called, and never waits, unlike the real capture, which
     * blocks until a frame is rendered.
     */
    public Bitmap capture() throws InterruptedException {
        return gpuImage.getBitmapWithFilterApplied();
    }

    public void requestRender() {
        invalidate();
    }
}
