/*
 * Checks the home screen MainActivity shows on launch: the MainFragment with its boom menu and
 * MyWork buttons and an empty ad container. It also covers the nine-button boom menu with its blur
 * overlay, the effect button's loading dialog that comes before the image pick, and an
 * interstitial that never loads.
 */
package com.ValvoRo.ShimmerCamera.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ValvoRo.ShimmerCamera.AppTestBase;
import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;
import com.nightonke.boommenu.BoomButtons.BoomButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class HomeTest extends AppTestBase {

    @Test
    public void startShowsHomeWithoutAds() {
        MainActivity activity = startApp();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof MainFragment);
        assertTrue(activity.findViewById(R.id.bmb).isShown());
        assertTrue(activity.findViewById(R.id.imgMyWork).isShown());
        idle(100);
        // The banner never loads, so its container keeps its layout contents.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adViewContainer)).getChildCount());
    }

    @Test
    public void boomMenuShowsNineButtonsOverBlur() {
        MainActivity activity = startApp();
        ViewGroup main = (ViewGroup) activity.findViewById(R.id.RL_Main);
        // Child count before the menu opens; the open menu adds exactly one child, the blur, and
        // closing it removes that child again.
        int children = main.getChildCount();
        activity.findViewById(R.id.bmb).performClick();
        idle(600);
        List<BoomButton> buttons = find(activity.getWindow().getDecorView(), BoomButton.class);
        // Button i shows string i of the menu array, in view-tree order.
        String[] names = activity.getResources().getStringArray(R.array.menu);
        assertEquals(9, buttons.size());
        for (int i = 0; i < 9; i++) {
            assertEquals(names[i], find(buttons.get(i), TextView.class).get(0).getText().toString());
        }
        assertEquals(children + 1, main.getChildCount());
        // A tap beside the buttons closes the menu and removes the blur.
        ((View) buttons.get(0).getParent().getParent().getParent()).performClick();
        idle(100);
        assertTrue(find(activity.getWindow().getDecorView(), BoomButton.class).isEmpty());
        assertEquals(children, main.getChildCount());
    }

    @Test
    public void effectButtonShowsLoadingThenOpensPicker() {
        MainActivity activity = startApp();
        activity.findViewById(R.id.bmb).performClick();
        // Button 1 is the effect; 600 ms after the tap the loading dialog is showing and no pick
        // has started yet.
        find(activity.getWindow().getDecorView(), BoomButton.class).get(1).performClick();
        idle(600);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        // 300 ms more closes the dialog and starts the pick with Cat 2 and counter 1.
        idle(300);
        assertFalse(dialog.isShowing());
        assertEquals(2, MainActivity.Cat);
        assertEquals(1, MainActivity.counter);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void interstitialThatNeverLoadsShowsNothing() {
        MainActivity activity = startApp();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        // One call raises AddLoadedCounter to 1; since the interstitial never loads, no dialog is
        // ever created.
        fragment.displayAdMobInAd();
        idle(100);
        assertEquals(1, fragment.AddLoadedCounter);
        assertFalse(fragment.interstitial.isLoaded());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
