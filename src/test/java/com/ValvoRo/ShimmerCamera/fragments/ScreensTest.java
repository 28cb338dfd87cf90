/*
 * Covers three screens reached from home. MyWork is opened by MainActivity finishing itself and
 * starting GalleryView, which lists the saved images. The PIP frame picker offers category tabs
 * and starts a pick for the chosen frame. The more-apps list holds one native ad row, and each
 * row's install button opens a market link. Each test drives the real views and checks what gets
 * started through Robolectric's recorded intents.
 */
package com.ValvoRo.ShimmerCamera.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ValvoRo.ShimmerCamera.AppTestBase;
import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Utils.AppPrefs;
import com.ValvoRo.ShimmerCamera.activities.GalleryView;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;
import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

public class ScreensTest extends AppTestBase {

    @Test
    public void myWorkShowsSavedImagesAndBackReturnsHome() throws Exception {
        // One PNG is written into the folder GalleryView lists before the app starts, so the grid
        // has exactly one item.
        File folder = new File(storage.toFile(), "ShimmerCamera/MyWork");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "Shimmer_1.png"));
        photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        MainActivity main = startApp();
        main.findViewById(R.id.imgMyWork).performClick();
        // Opening MyWork finishes MainActivity rather than stacking GalleryView on top of it.
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryView.class.getName(), intent.getComponent().getClassName());

        GalleryView gallery = Robolectric.buildActivity(GalleryView.class, intent).setup().get();
        idle(100);
        GridView grid = (GridView) gallery.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        // The adapter count and the laid-out children match, so the one image is actually on
        // screen.
        assertEquals(1, grid.getChildCount());
        // Back does not simply close the gallery; it finishes and starts MainActivity again.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pipShowsFramesByCategoryAndPicksPhotoForOne() {
        MainActivity main = startApp();
        // Menu button 5 opens the PIP screen: two tabs, one frame on the first and three on the
        // second.
        menu(main, 5);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, grid.getAdapter().getCount());
        tabs.getTabAt(1).select();
        idle(100);
        assertEquals(3, grid.getAdapter().getCount());
        // Choosing position 1 on the second tab stores "Square" as the PIP name, sets Cat to 3 and
        // starts the pick.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("Square", new AppPrefs(main).getPipName());
        assertEquals(3, MainActivity.Cat);
        assertEquals(1, MainActivity.counter);
        assertEquals(Intent.ACTION_PICK, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void moreAppsListsAppsWithAdInRowTwoAndInstallOpensMarket() {
        MainActivity main = startApp();
        // Menu button 8 opens the more-apps list of four rows.
        menu(main, 8);
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(4, list.getChildCount());
        // Only row 2 shows its ad container holding the NativeExpressAdView; row 1 keeps its
        // container hidden.
        ViewGroup adRow = (ViewGroup) list.getChildAt(2).findViewById(R.id.adViewContainer);
        assertTrue(adRow.isShown());
        assertTrue(adRow.getChildAt(0) instanceof NativeExpressAdView);
        assertFalse(list.getChildAt(1).findViewById(R.id.adViewContainer).isShown());
        // A row made again for position 2 takes the one ad view from the row that held it.
        View again = list.getAdapter().getView(2, null, list);
        assertTrue(((ViewGroup) again.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof NativeExpressAdView);
        // The install button starts ACTION_VIEW with the app's market details URI.
        list.getChildAt(2).findViewById(R.id.btn_install).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.ValvoRo.PhotoEditor", market.getDataString());
    }
}
