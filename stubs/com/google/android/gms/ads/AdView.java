// Stand-in for the ad service's banner view, which is not served: an empty view whose ads never
// load (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
