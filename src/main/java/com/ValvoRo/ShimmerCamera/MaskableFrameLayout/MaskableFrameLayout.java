package com.ValvoRo.ShimmerCamera.MaskableFrameLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show only where the mask drawable, stretched over the layout, is
 * opaque. With no mask the children draw as usual.
 */
public class MaskableFrameLayout extends FrameLayout {

    private Drawable mDrawableMask;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Drawable drawable) {
        mDrawableMask = drawable;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mDrawableMask == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // Children and mask are composed in their own layer, so DST_IN keeps the children only
        // under the mask's opaque pixels.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        mDrawableMask.setBounds(0, 0, getWidth(), getHeight());
        mDrawableMask.draw(maskCanvas);
        canvas.drawBitmap(mask, 0, 0, mMaskPaint);
        canvas.restoreToCount(layer);
    }
}
