// Stand-in for the boom menu library, which is not served: the per-button click callback.
package com.nightonke.boommenu.BoomButtons;

public interface OnBMClickListener {

    void onBoomButtonClick(int index);
}
