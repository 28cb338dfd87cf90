// Stand-in for the GPU filter library, not served: a FrameLayout whose ImageView shows the image
// with the filter applied on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class GPUImageView extends FrameLayout {

    private final ImageView imageView;
    private Bitmap image;
    private Bitmap result;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        imageView.setScaleType(scaleType == GPUImage.ScaleType.CENTER_CROP
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    /** Keeps a copy of the bitmap (the caller's may be recycled later) and re-renders. */
    public void setImage(Bitmap bitmap) {
        image = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        render();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        render();
    }

    /** The filtered image at the image's own size, as a new mutable ARGB_8888 bitmap (null without an image). */
    public Bitmap capture() {
        return result == null ? null : result.copy(Bitmap.Config.ARGB_8888, true);
    }

    private void render() {
        if (image == null) {
            result = null;
        } else {
            int w = image.getWidth();
            int h = image.getHeight();
            int[] pixels = new int[w * h];
            image.getPixels(pixels, 0, w, 0, 0, w, h);
            if (filter != null) {
                filter.apply(pixels, w, h);
            }
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, w, 0, 0, w, h);
        }
        imageView.setImageBitmap(result);
    }
}
