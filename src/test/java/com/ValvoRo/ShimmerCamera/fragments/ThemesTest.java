/*
 * Drives the theme pager that MainActivity shows from menu button 0, and plays the system's
 * DownloadManager for it. finishDownload copies the requested URL from the theme server into the
 * request's destination, or skips that on failure, then sets the status and broadcasts completion
 * with the fragment's downloadvalue as id. Tests check previews loading from the server, a
 * download being unzipped into themesDir, downloads running one at a time, failure, and that a
 * downloaded theme's button stores it and opens ShimmerMainActivity after a photo pick.
 */
package com.ValvoRo.ShimmerCamera.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValvoRo.ShimmerCamera.AppTestBase;
import com.ValvoRo.ShimmerCamera.LegacyDownloadRequest;
import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Shimmer.activities.ShimmerMainActivity;
import com.ValvoRo.ShimmerCamera.Utils.AppPrefs;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@Config(shadows = LegacyDownloadRequest.class)
public class ThemesTest extends AppTestBase {
    MainActivity activity;
    ShimmerPreviewFragment2 themes;

    @Before
    public void openThemes() {
        // The download spinner animates for ever; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        activity = startApp();
        menu(activity, 0);
        // Menu button 0 puts the theme pager fragment into MainContainer.
        themes = (ShimmerPreviewFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        idle(100);
    }

    View page(int position) {
        // Relies on each page being tagged with its position as a string, e.g. "0"; a page the
        // pager has not created yet gives null.
        return themes.viewPager.findViewWithTag("" + position);
    }

    boolean downloadedState(int position) {
        // Downloaded means the open button is visible and the progress circle around the download
        // button is gone.
        return page(position).findViewById(R.id.fab).getVisibility() == View.VISIBLE
                && page(position).findViewById(R.id.fabProgressCircle).getVisibility() == View.GONE;
    }

    /** Plays the system: fetches the request into its destination, or fails it, and broadcasts. */
    void finishDownload(boolean success) throws Exception {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // downloadvalue is the id of the fragment's current request, so only the latest enqueued
        // download is finished.
        DownloadManager.Request request = shadowOf(manager).getRequest(themes.downloadvalue);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        if (success) {
            File file = new File(shadow.getDestination().getPath());
            InputStream in = new URL(shadow.getUri().toString()).openStream();
            // Copies without replacing, so a destination file that already exists makes this
            // throw.
            Files.copy(in, file.toPath());
            in.close();
        }
        // The status is set before the broadcast, so a query made when the broadcast arrives sees
        // the final state.
        shadow.setStatus(success ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, themes.downloadvalue));
        idle(100);
    }

    @Test
    public void pagerShowsDatabaseThemesWithServerPreviews() throws Exception {
        // Three themes in the pager, with Golden Light on page 0.
        assertEquals(3, themes.viewPager.getAdapter().getCount());
        assertEquals("Golden Light", ((TextView) page(0).findViewById(R.id.txtThemeName)).getText().toString());
        // Previews load in the background; the progress view disappears once both images are set.
        waitFor(() -> page(0).findViewById(R.id.LL_Progress).getVisibility() == View.GONE);
        assertNotNull(((ImageView) page(0).findViewById(R.id.ThemePreviewImage)).getDrawable());
        assertNotNull(((ImageView) page(0).findViewById(R.id.ThemeBlurImage)).getDrawable());
        assertFalse(downloadedState(0));
    }

    @Test
    public void downloadUnzipsThemeAndShowsItDownloaded() throws Exception {
        page(0).findViewById(R.id.fabProgressCircle).performClick();
        // The request URL is built from the server address with the space in the theme folder
        // encoded.
        assertEquals(server + "Shimmer/Golden%20Light/goldenlight.zip",
                shadowOf(shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(themes.downloadvalue)).getUri().toString());
        finishDownload(true);
        // The unzipped theme holds both its frame and its default tone curve.
        assertTrue(new File(themesDir() + "Golden Light/frame.png").exists());
        assertTrue(CommonUtilities.isShimmerDefaultFileFound("Golden Light", "defcurve.acv"));
        assertTrue(downloadedState(0));
        assertNotNull(((ImageView) page(0).findViewById(R.id.ThemeBlurImage)).getDrawable());
    }

    @Test
    public void failedDownloadLeavesCardAsItWasAndStartsTheNext() throws Exception {
        page(0).findViewById(R.id.fabProgressCircle).performClick();
        // A second tap while the first download is pending is queued, not sent.
        page(1).findViewById(R.id.fabProgressCircle).performClick();
        finishDownload(false);
        // A failed download creates no theme folder and leaves the card undownloaded, yet the
        // queued request is still sent, making two in total.
        assertFalse(new File(themesDir() + "Golden Light").exists());
        assertFalse(downloadedState(0));
        assertEquals(2, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void queuedDownloadStartsAfterTheFirst() throws Exception {
        page(0).findViewById(R.id.fabProgressCircle).performClick();
        page(1).findViewById(R.id.fabProgressCircle).performClick();
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Two taps but one request, because the second waits for the first to finish.
        assertEquals(1, shadowOf(manager).getRequestCount());
        finishDownload(true);
        assertEquals(2, shadowOf(manager).getRequestCount());
        finishDownload(true);
        assertTrue(CommonUtilities.isShimmerFileFound("Sapphire", "frame.jpg"));
        assertTrue(downloadedState(0) && downloadedState(1));
        // Each finished download ends its receiver's registration.
        assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
    }

    @Test
    public void fabOfDownloadedThemeStoresItAndPickedPhotoOpensShimmer() throws Exception {
        // Installs the theme directly; notifyDataSetChanged makes page 1 rebind and show its open
        // button.
        installTheme("Sapphire", "sapphire.zip");
        themes.customPagerAdapter.notifyDataSetChanged();
        // The open button stores the theme name and frame file and sets Cat to 5, which a photo
        // pick then turns into ShimmerMainActivity.
        page(1).findViewById(R.id.fab).performClick();
        AppPrefs prefs = new AppPrefs(activity);
        assertEquals("Sapphire", prefs.getPipName());
        assertEquals("frame.jpg", prefs.getFrameName());
        assertEquals(5, MainActivity.Cat);
        pick(activity, photo());
        // Handling the pick sets CommonUtilities.Original before the shimmer screen starts.
        assertNotNull(CommonUtilities.Original);
        assertEquals(ShimmerMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
