// Stand-in for Facebook Audience Network (not served here): it never loads an ad; a test subclasses it.
package com.facebook.ads;

import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    /**
     * Always false, unlike a loaded real ad.
     */
    public boolean isAdLoaded() { return false; }
    public boolean isAdInvalidated() { return false; }
    public String getAdvertiserName() { return null; }
    public String getAdBodyText() { return null; }
    public String getAdSocialContext() { return null; }
    public boolean hasCallToAction() { return false; }
    public String getAdCallToAction() { return null; }
    public String getSponsoredTranslation() { return null; }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }
}
