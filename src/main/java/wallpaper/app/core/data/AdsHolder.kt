package wallpaper.app.core.data

import wallpaper.app.core.data.ads.AdmobManager
import wallpaper.app.core.data.ads.FanManager
import wallpaper.app.core.data.ads.MopubManager

/**
 * Lives for the whole process, so its ads outlive any activity.
 */
object AdsHolder
{
    val admobManager = AdmobManager()
    val fanManager = FanManager()
    // Stays null until the MoPub SDK is set up.
    var mopubManager: MopubManager? = null
}
