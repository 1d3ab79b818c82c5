// Stand-in for Facebook Audience Network (not served here): it never loads an ad.
package com.facebook.ads;

public class InterstitialAd {
    public void destroy() {
    }
}
