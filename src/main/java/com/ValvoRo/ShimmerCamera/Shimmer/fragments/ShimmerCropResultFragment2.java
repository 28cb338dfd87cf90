/*
 * Scales the photo in CommonUtilities.Original to fit the screen, shows it and sizes the brush
 * frame to match. On the next button it renders the brush view into a bitmap of that same size. It
 * then stores the fitted photo, its size and that mask in CommonUtilities and replaces itself with
 * ShimmerResultFragment2. Original must be set before the view is made. If Original is null, the
 * exception is caught and the layout comes up without the photo or the sized frame.
 */
package com.ValvoRo.ShimmerCamera.Shimmer.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValvoRo.ShimmerCamera.DrawingView.SingleBrushDrawingView;
import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;

/**
 * Brush step: the picked photo fitted to the screen, with the brush view over it. Argument
 * "EditFlag" "true" keeps the strokes drawn before.
 */
public class ShimmerCropResultFragment2 extends Fragment implements View.OnClickListener {

    Bitmap fittedBitmap;
    SingleBrushDrawingView drawingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shimmer_fragment_crop, container, false);
        // A setup failure is printed and the layout is still returned, so the screen opens partly
        // set up.
        try {
            FindControls(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void FindControls(View rootView) {
        TextView txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/harington.TTF");
        txtHeaderName.setTypeface(tf);
        drawingView = (SingleBrushDrawingView) rootView.findViewById(R.id.drawingView);
        rootView.findViewById(R.id.imgNext).setOnClickListener(this);

        // With no arguments, as ShimmerMainActivity creates it, the strokes are always cleared;
        // only an EditFlag of exactly "true" keeps them.
        if (getArguments() == null || !"true".equals(getArguments().getString("EditFlag"))) {
            SingleBrushDrawingView.mPositions.clear();
        }

        // Fits the photo into the screen width and 65% of its height, keeping its aspect.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Bitmap photo = CommonUtilities.Original;
        // Example: on a 1080x1920 screen a 2000x1500 photo gives min(1080/2000 = 0.54, 1248/1500 =
        // 0.832) = 0.54, so the photo becomes 1080x810. Nothing caps the scale at 1, so a small
        // photo is enlarged.
        float scale = Math.min((float) display.getWidth() / photo.getWidth(), display.getHeight() * 65f / 100 / photo.getHeight());
        // Math.max(1, ...) keeps a very small scale from giving a zero side, which
        // createScaledBitmap rejects.
        fittedBitmap = Bitmap.createScaledBitmap(photo, Math.max(1, Math.round(photo.getWidth() * scale)), Math.max(1, Math.round(photo.getHeight() * scale)), true);

        ((ImageView) rootView.findViewById(R.id.imgPhoto)).setImageBitmap(fittedBitmap);
        View FL_Crop = rootView.findViewById(R.id.FL_Crop);
        // The frame takes the fitted bitmap's exact size, centred, which matches the size of the
        // mask made in onClick.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(fittedBitmap.getWidth(), fittedBitmap.getHeight());
        params.gravity = Gravity.CENTER;
        FL_Crop.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        try {
            // The next step reads these statics, so they are set before the transaction.
            CommonUtilities.bitmap = fittedBitmap;
            CommonUtilities.canvasWidth = fittedBitmap.getWidth();
            CommonUtilities.canvasHeight = fittedBitmap.getHeight();
            // The brush mask: the strokes alone, at the fitted photo's size.
            Bitmap mask = Bitmap.createBitmap(CommonUtilities.canvasWidth, CommonUtilities.canvasHeight, Bitmap.Config.ARGB_8888);
            // draw renders the view from the canvas origin; any part of it beyond the bitmap's
            // bounds is cut off.
            drawingView.draw(new Canvas(mask));
            CommonUtilities.FinalBitmap = mask;
            // Replace, with no back stack entry, so back on the result step is handled by
            // ShimmerMainActivity rather than returning here.
            getFragmentManager().beginTransaction().replace(R.id.MainContainer, new ShimmerResultFragment2()).commit();
        } catch (Exception e) {
            // On failure the error is printed and the brush step stays on screen.
            e.printStackTrace();
        }
    }
}
