// Stand-in for the GPU filter library, not served: Photoshop .acv tone curves applied on the CPU.
package jp.co.cyberagent.android.gpuimage;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    // Lookups for the composite (RGB), red, green and blue curves; identity until a file is read.
    private int[][] curves = {identity(), identity(), identity(), identity()};

    /**
     * Reads a .acv file: big-endian 16-bit version, curve count, then per curve a point count and
     * that many (output, input) pairs. Curves the file lacks stay identity. A null or unreadable
     * stream leaves the filter as identity. The stream is left open for the caller.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        if (input == null) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(input);
            in.readUnsignedShort(); // version
            int count = in.readUnsignedShort();
            int[][] read = {identity(), identity(), identity(), identity()};
            for (int c = 0; c < count; c++) {
                int n = in.readUnsignedShort();
                int[] xs = new int[n];
                int[] ys = new int[n];
                for (int p = 0; p < n; p++) {
                    ys[p] = in.readUnsignedShort();
                    xs[p] = in.readUnsignedShort();
                }
                if (c < 4) {
                    read[c] = lookup(xs, ys);
                }
            }
            curves = read;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    void apply(int[] pixels, int width, int height) {
        int[] rgb = curves[0];
        int[] red = curves[1];
        int[] green = curves[2];
        int[] blue = curves[3];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = rgb[red[(p >> 16) & 0xff]];
            int g = rgb[green[(p >> 8) & 0xff]];
            int b = rgb[blue[p & 0xff]];
            pixels[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }

    private static int[] identity() {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = i;
        }
        return table;
    }

    /** Natural cubic spline through the points, clamped to 0..255 and flat outside them. */
    private static int[] lookup(int[] xsIn, int[] ysIn) {
        // .acv points come sorted by input; any point not right of the previous one is skipped.
        int n = 0;
        double[] x = new double[xsIn.length];
        double[] y = new double[xsIn.length];
        for (int p = 0; p < xsIn.length; p++) {
            if (n == 0 || xsIn[p] > x[n - 1]) {
                x[n] = xsIn[p];
                y[n++] = ysIn[p];
            }
        }
        if (n < 2) {
            return identity();
        }
        // Second derivatives m (zero at both ends) from the tridiagonal system, Thomas algorithm.
        double[] m = new double[n];
        double[] c = new double[n];
        double[] d = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double h0 = x[i] - x[i - 1];
            double h1 = x[i + 1] - x[i];
            double diag = 2 * (h0 + h1) - h0 * c[i - 1];
            c[i] = h1 / diag;
            d[i] = (6 * ((y[i + 1] - y[i]) / h1 - (y[i] - y[i - 1]) / h0) - h0 * d[i - 1]) / diag;
        }
        for (int i = n - 2; i > 0; i--) {
            m[i] = d[i] - c[i] * m[i + 1];
        }
        int[] table = new int[256];
        for (int v = 0, k = 0; v < 256; v++) {
            double out = v <= x[0] ? y[0] : y[n - 1];
            if (v > x[0] && v < x[n - 1]) {
                while (v > x[k + 1]) {
                    k++;
                }
                double h = x[k + 1] - x[k];
                double a = (x[k + 1] - v) / h;
                double b = 1 - a;
                out = a * y[k] + b * y[k + 1] + ((a * a * a - a) * m[k] + (b * b * b - b) * m[k + 1]) * h * h / 6;
            }
            table[v] = (int) Math.max(0, Math.min(255, Math.round(out)));
        }
        return table;
    }
}
