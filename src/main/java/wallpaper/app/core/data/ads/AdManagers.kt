/*
 * Plain holders for each ad network's objects, kept in AdsHolder so screens share them. AdMob's
 * holds the consent state, the callback run when consent ends, and a list of native ads; FAN's and
 * MoPub's each hold one interstitial and one native ad. The fields start null or empty.
 */
package wallpaper.app.core.data.ads

import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.ump.ConsentInformation
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.nativeads.NativeAd

class AdmobManager
{
    // Called when the consent flow ends, whatever its result.
    var callback: () -> Unit = {}
    var consentInformation: ConsentInformation? = null
    val nativeAds = mutableListOf<UnifiedNativeAd>()
}

class FanManager
{
    var interstitialAd: InterstitialAd? = null
    var nativeAd: com.facebook.ads.NativeAd? = null
}

class MopubManager
{
    var interstitial: MoPubInterstitial? = null
    var nativeAd: NativeAd? = null
}
