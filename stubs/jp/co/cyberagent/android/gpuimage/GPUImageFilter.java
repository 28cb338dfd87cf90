// Stand-in for the GPU filter library, not served: base filter, applied on the CPU (identity).
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    /** Filters the non-premultiplied ARGB pixels in place; the base filter leaves them as they are. */
    void apply(int[] pixels, int width, int height) {
    }
}
