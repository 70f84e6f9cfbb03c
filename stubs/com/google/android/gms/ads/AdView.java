// Stand-in for Google's ads SDK, which no registry here serves: the banner's place in the layout.
// It shows no ad and makes no network call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "No ad shown for a request with extras " + request.networkExtras);
    }
}
