package com.ValvoRo.ShimmerCamera.Utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.ValvoRo.ShimmerCamera.DrawingView.SingleBrushDrawingView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Shared settings and state of the app. Theme files live under external storage + SDCardPath +
 * CategoryName + theme dir, and are fetched from Shimmer + CategoryName + theme dir.
 */
public class CommonUtilities {

    public static String AM_BANNER_ON_HOME = "banner-home";
    public static String AM_INTERTITIAL = "interstitial";
    public static String AM_NATIVE_MEDIUM_HOME = "native-medium-home";

    public static String SDCardPath = "/ShimmerCamera/";
    public static String CategoryName = "Shimmer/";
    // The saved images ("My Work"), under SDCardPath.
    public static String MyWorkPath = "MyWork/";
    /**
     * Default base address of the theme server; AppPrefs.getDownloadURL() may point elsewhere.
     */
    public static String Shimmer = "http://localhost:8080/";

    public static Bitmap bitmap, FinalBitmap, Original, BlurBitmapTemp;
    public static int canvasWidth, canvasHeight;
    // The same list the brush view records into.
    public static List<SingleBrushDrawingView.Vector2> mPositions = SingleBrushDrawingView.mPositions;

    public static boolean isShimmerFileFound(String DirName, String FileName) {
        return new File(Environment.getExternalStorageDirectory() + SDCardPath + CategoryName + DirName + "/" + FileName).exists();
    }

    public static boolean isShimmerDefaultFileFound(String DirName, String FileName) {
        return isShimmerFileFound(DirName, FileName);
    }

    /**
     * Extracts every entry of the zip into location, keeping the entries' folders.
     */
    public static void unzip(File zipFile, String location) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                out.close();
                in.close();
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Returns a blurred copy of the bitmap, scaled by scale: two box-blur passes of the given
     * radius, horizontal then vertical.
     */
    public static Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        int width = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] temp = new int[pixels.length];
        boxBlur(pixels, temp, width, height, radius, 1, width);
        boxBlur(temp, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Averages each line of length len over a window of 2 * radius + 1 pixels (clamped at the
     * edges); step moves along a line and lineStep to the next line.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
