// Stand-in for the boom menu library, which is not served: a round button that, when tapped,
// lays its buttons out in a 3x3 grid on a translucent overlay over the activity's content.
// No animations. Tapping a button or the background reports it and hides the overlay.
package com.nightonke.boommenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;

import java.util.ArrayList;

/**
 * Collects builders and, on each tap while closed, builds fresh buttons from them into a centred
 * overlay on android.R.id.content. The overlay field marks the open state, so a second tap does
 * nothing until hide clears it. onBoomWillShow and onBoomDidShow fire one right after the other
 * here, as do onBoomWillHide and onBoomDidHide, while the library reports the Did events only when
 * its boom and reboom animations end.
 */
public class BoomMenuButton extends View {

    private final ArrayList<TextOutsideCircleButton.Builder> builders =
            new ArrayList<TextOutsideCircleButton.Builder>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.DKGRAY;
    private OnBoomListener onBoomListener;
    private FrameLayout overlay;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoomMenuButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    public void addBuilder(TextOutsideCircleButton.Builder builder) {
        builders.add(builder);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Util.dp2px(56);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float ring = Util.dp2px(2);
        float radius = Math.min(cx, cy) - ring;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(normalColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // A white ring and three dots, so the button shows even with a transparent colour.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        float dot = radius / 8f;
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(cx + i * dot * 3, cy, dot, paint);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        boom();
        return true;
    }

    private void boom() {
        if (overlay != null) {
            return;
        }
        ViewGroup content = (ViewGroup) getRootView().findViewById(android.R.id.content);
        if (content == null && getContext() instanceof Activity) {
            content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        }
        if (content == null) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBoomWillShow();
        }
        overlay = new FrameLayout(getContext());
        overlay.setBackgroundColor(0x99000000);
        overlay.setClickable(true);
        overlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBoomListener != null) {
                    onBoomListener.onBackgroundClick();
                }
                hide();
            }
        });

        LinearLayout grid = new LinearLayout(getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        int margin = Util.dp2px(8);
        for (int i = 0; i < builders.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            final int index = i;
            final BoomButton button = builders.get(i).build(getContext());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBoomListener != null) {
                        onBoomListener.onClicked(index, button);
                    }
                    OnBMClickListener listener = button.getOnBMClickListener();
                    if (listener != null) {
                        listener.onBoomButtonClick(index);
                    }
                    hide();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(button, lp);
        }
        overlay.addView(grid, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (onBoomListener != null) {
            onBoomListener.onBoomDidShow();
        }
    }

    private void hide() {
        if (overlay == null) {
            return;
        }
        if (onBoomListener != null) {
            onBoomListener.onBoomWillHide();
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        if (onBoomListener != null) {
            onBoomListener.onBoomDidHide();
        }
    }
}
