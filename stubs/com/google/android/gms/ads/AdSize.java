// Stand-in for the ad service's ad size, which is not served: only holds a width and height.
package com.google.android.gms.ads;

public class AdSize {

    /** Full width, height chosen by the service. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
