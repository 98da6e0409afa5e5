// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt): callbacks that are never fired.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
