/*
 * Calls two CommonUtilities helpers directly, with no activity started. unzip must throw
 * IOException on a file whose bytes are not a zip archive. fastblur must return a new bitmap in
 * which a single white pixel has spread into its neighbours, while the source bitmap keeps its
 * white pixel.
 */
package com.ValvoRo.ShimmerCamera;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CommonUtilitiesTest extends AppTestBase {

    @Test(expected = IOException.class)
    public void unzipOfABrokenDownloadThrows() throws Exception {
        File zip = new File(storage.toFile(), "broken.zip");
        FileOutputStream out = new FileOutputStream(zip);
        out.write("not a zip".getBytes());
        out.close();
        CommonUtilities.unzip(zip, themesDir());
    }

    @Test
    public void fastblurSpreadsColourIntoACopy() {
        Bitmap sharp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        sharp.eraseColor(Color.BLACK);
        sharp.setPixel(10, 10, Color.WHITE);
        // With arguments 1f and 2, the white at (10,10) reaches (12,12), two steps along each
        // axis, but not (13,10), three columns away, whose red stays 0.
        Bitmap blurred = CommonUtilities.fastblur(sharp, 1f, 2);
        assertNotSame(sharp, blurred);
        assertEquals(Color.WHITE, sharp.getPixel(10, 10));
        assertTrue(Color.red(blurred.getPixel(10, 10)) < 255);
        assertTrue(Color.red(blurred.getPixel(12, 12)) > 0);
        assertEquals(0, Color.red(blurred.getPixel(13, 10)));
    }
}
