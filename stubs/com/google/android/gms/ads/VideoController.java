// Stand-in for AdMob (not served here): with no ad server there is no video.
package com.google.android.gms.ads;

public class VideoController {
    public VideoLifecycleCallbacks videoLifecycleCallbacks;

    /**
     * Always false, unlike AdMob, which reports the ad's video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
