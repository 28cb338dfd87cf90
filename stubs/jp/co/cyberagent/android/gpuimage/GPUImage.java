// Stand-in for the GPU filter library, not served: only the scale type enum the app uses.
package jp.co.cyberagent.android.gpuimage;

public class GPUImage {

    /** How GPUImageView fits the image into its bounds. */
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }
}
