/*
 * Starts the Shimmer flow with the brush step on first creation and routes back presses on the
 * result step to ShimmerResultFragment2. Static fields expose the running activity and two bitmaps
 * to other code.
 */
package com.ValvoRo.ShimmerCamera.Shimmer.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Shimmer.fragments.ShimmerCropResultFragment2;
import com.ValvoRo.ShimmerCamera.Shimmer.fragments.ShimmerResultFragment2;

/**
 * Hosts the Shimmer flow: the brush step, the result and the saved image.
 */
public class ShimmerMainActivity extends AppCompatActivity {

    public static Activity activity;
    public static Bitmap bmpOverlay, bmpBlend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Only on first creation; after a recreation the fragment manager restores the current
        // step, and adding again would reset it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new ShimmerCropResultFragment2()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // On the result step, back goes to that fragment's static handler instead of closing the
        // activity.
        if (getSupportFragmentManager().findFragmentById(R.id.MainContainer) instanceof ShimmerResultFragment2) {
            ShimmerResultFragment2.ManageBackPress();
        } else {
            super.onBackPressed();
        }
    }
}
