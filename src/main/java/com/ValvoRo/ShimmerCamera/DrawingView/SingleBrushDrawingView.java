/*
 * Records touch points into one static list and redraws by stamping the brush bitmap at every
 * point in the order they were recorded, so later stamps paint over earlier ones. onTouchEvent
 * adds to the list and onDraw reads it. The view never clears the list itself.
 */
package com.ValvoRo.ShimmerCamera.DrawingView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ValvoRo.ShimmerCamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Brush canvas: each touch point is recorded and the brush (R.drawable.brush4) is stamped with its
 * top-left corner at every recorded point.
 */
public class SingleBrushDrawingView extends View {

    /**
     * Static, so strokes outlive the view and a new instance shows them again;
     * ShimmerCropResultFragment2 clears it unless it is editing, and CommonUtilities.mPositions
     * refers to this same list.
     */
    public static List<Vector2> mPositions = new ArrayList<Vector2>();
    private Bitmap mBitmapBrush;

    public SingleBrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Decoded once per view; its size also gives the centring offset in onTouchEvent.
        mBitmapBrush = BitmapFactory.decodeResource(context.getResources(), R.drawable.brush4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Vector2 pos : mPositions) {
            canvas.drawBitmap(mBitmapBrush, pos.x, pos.y, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // Only down and move add a point; up and any other action fall through to the View
            // default. Returning true for down is what makes the later move events arrive.
            case MotionEvent.ACTION_MOVE:
                // The stamp is centred on the finger.
                mPositions.add(new Vector2(event.getX() - mBitmapBrush.getWidth() / 2, event.getY() - mBitmapBrush.getHeight() / 2));
                // Asks for onDraw, which stamps every point again. Example: a 65 px wide brush
                // touched at x = 100 gets its left edge at 100 - 32 = 68, because the halving is
                // integer division.
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public static final class Vector2 {
        public final float x;
        public final float y;

        public Vector2(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
