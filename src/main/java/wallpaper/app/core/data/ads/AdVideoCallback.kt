/*
 * An AdMob video lifecycle listener that overrides none of its callbacks.
 */
package wallpaper.app.core.data.ads

import com.google.android.gms.ads.VideoController

class AdVideoCallback : VideoController.VideoLifecycleCallbacks()
