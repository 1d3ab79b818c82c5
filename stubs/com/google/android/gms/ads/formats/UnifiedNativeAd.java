// Stand-in for AdMob (not served here): none is loaded; a test implements one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    public abstract String getHeadline();
    public abstract String getBody();
    public abstract String getCallToAction();
    public abstract Image getIcon();
    public abstract Double getStarRating();
    public abstract String getAdvertiser();
    public abstract MediaContent getMediaContent();
    public abstract VideoController getVideoController();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
