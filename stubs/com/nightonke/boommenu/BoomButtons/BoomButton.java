// Stand-in for the boom menu library, which is not served: the base of one shown menu button.
// A vertical layout; subclasses fill it. It carries the builder's click listener.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BoomButton extends LinearLayout {

    private final OnBMClickListener listener;

    protected BoomButton(Context context, OnBMClickListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        setClickable(true);
    }

    /** The builder's listener, or null. */
    public OnBMClickListener getOnBMClickListener() {
        return listener;
    }
}
