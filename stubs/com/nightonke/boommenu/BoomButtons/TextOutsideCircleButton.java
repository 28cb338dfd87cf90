// Stand-in for the boom menu library, which is not served: a button drawn as a coloured circle
// holding an image, with its text below the circle. Only the looks the app uses are kept.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nightonke.boommenu.Util;

/**
 * Lays out a circle-backed image with a text line below, sized from buttonRadius (40dp when unset)
 * and coloured from normalColorRes (dark grey when unset). The builder's listener is passed
 * through BoomButton for the menu to call.
 */
public class TextOutsideCircleButton extends BoomButton {

    private TextOutsideCircleButton(Context context, Builder b) {
        super(context, b.listener);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int radius = b.buttonRadius > 0 ? b.buttonRadius : Util.dp2px(40);
        int size = radius * 2;

        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(b.normalColorRes != 0
                ? context.getResources().getColor(b.normalColorRes) : Color.DKGRAY);
        ImageView image = new ImageView(context);
        image.setBackgroundDrawable(circle);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (b.normalImageRes != 0) {
            image.setImageResource(b.normalImageRes);
        }
        if (b.imageRect != null) {
            // The image fills imageRect inside the circle's square.
            image.setPadding(b.imageRect.left, b.imageRect.top,
                    size - b.imageRect.right, size - b.imageRect.bottom);
        }
        addView(image, new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(context);
        text.setText(b.normalText);
        text.setTextColor(b.normalTextColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
        text.setMaxLines(b.maxLines);
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(text, new LinearLayout.LayoutParams(size,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public static class Builder {

        private OnBMClickListener listener;
        private int normalImageRes;
        private String normalText;
        private int normalTextColor = Color.WHITE;
        private int textSize = 10;
        private int maxLines = 1;
        private Rect imageRect;
        private int normalColorRes;
        private int buttonRadius;

        public TextOutsideCircleButton build(Context context) {
            return new TextOutsideCircleButton(context, this);
        }

        public Builder listener(OnBMClickListener value) { listener = value; return this; }
        public Builder normalImageRes(int value) { normalImageRes = value; return this; }
        public Builder normalText(String value) { normalText = value; return this; }
        public Builder normalTextColor(int value) { normalTextColor = value; return this; }
        public Builder textSize(int value) { textSize = value; return this; }
        public Builder maxLines(int value) { maxLines = value; return this; }
        public Builder imageRect(Rect value) { imageRect = value; return this; }
        public Builder normalColorRes(int value) { normalColorRes = value; return this; }
        public Builder buttonRadius(int value) { buttonRadius = value; return this; }

        // Looks this stand-in does not draw.
        public Builder rotateImage(boolean rotateImage) { return this; }
        public Builder shadowEffect(boolean shadowEffect) { return this; }
        public Builder imagePadding(Rect imagePadding) { return this; }
        public Builder rippleEffect(boolean rippleEffect) { return this; }
        public Builder pieceColor(int pieceColor) { return this; }
        public Builder pieceColorRes(int pieceColorRes) { return this; }
        /**
         * unable(true) is ignored here, so the button stays clickable with its normal colour,
         * whereas the library's unable button does not respond to taps.
         */
        public Builder unable(boolean unable) { return this; }
    }
}
