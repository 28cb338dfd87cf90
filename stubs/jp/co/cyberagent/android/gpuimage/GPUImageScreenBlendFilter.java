// Stand-in for the GPU filter library, not served: screen blend computed on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageScreenBlendFilter extends GPUImageFilter {

    private Bitmap bitmap;

    /** The bitmap blended over the image, stretched to the image size; null leaves the image unchanged. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        if (bitmap == null || bitmap.isRecycled() || width <= 0 || height <= 0) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] blend = new int[width * height];
        scaled.getPixels(blend, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int a = pixels[i];
            int b = blend[i];
            int result = 0;
            // Alpha, red, green, blue in turn: r = 1 - (1 - a)(1 - b) on 0..1 values.
            for (int shift = 24; shift >= 0; shift -= 8) {
                int ca = (a >>> shift) & 0xff;
                int cb = (b >>> shift) & 0xff;
                int c = 255 - ((255 - ca) * (255 - cb) + 127) / 255;
                result |= c << shift;
            }
            pixels[i] = result;
        }
    }
}
