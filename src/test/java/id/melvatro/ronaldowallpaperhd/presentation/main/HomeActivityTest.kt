/*
 * Drives HomeActivity under Robolectric to check its albums, drawer, menu, consent and push setup,
 * back handling and the exit dialog's native ad slot. The activity is built lazily on first touch,
 * so anything a test sets before that, such as AlbumRepository.albums or a planted ad, is already
 * in place when it is created. AdsHolder is a process-wide object, so clearAds empties it after
 * each test.
 */
package id.melvatro.ronaldowallpaperhd.presentation.main

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import java.time.Duration

import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2

import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.tabs.TabLayout
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.messaging.FirebaseMessaging
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.nativeads.BaseNativeAd
import com.mopub.nativeads.MoPubAdRenderer
import com.mopub.nativeads.NativeAd

import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import wallpaper.app.core.data.AdsHolder
import wallpaper.app.core.data.AdsHolder.admobManager
import wallpaper.app.core.data.AdsHolder.fanManager
import wallpaper.app.core.data.AlbumRepository
import wallpaper.app.core.data.ads.AdmobFailCallback
import wallpaper.app.core.data.ads.AdmobLoadCallback
import wallpaper.app.core.data.ads.MopubManager

import id.melvatro.ronaldowallpaperhd.R

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest
{
    private val controller by lazy { Robolectric.buildActivity(HomeActivity::class.java).setup() }
    private val activity by lazy { controller.get() }
    // The AdMob views that hide when a field is missing, in the same order as the expected list in
    // admobAdHidesItsMissingFields.
    private val admobFields = intArrayOf(R.id.ad_body, R.id.ad_call_to_action, R.id.ad_app_icon, R.id.ad_stars, R.id.ad_advertiser)

    // Without this reset, an ad planted by one test would still be present in the next, e.g. in
    // noAdReadyLeavesEverySlotHidden.
    @After
    fun clearAds()
    {
        admobManager.nativeAds.clear()
        fanManager.nativeAd = null
        fanManager.interstitialAd = null
        AdsHolder.mopubManager = null
    }

    private fun <T : View> view(id: Int) = activity.findViewById<T>(id)

    // Pops the next queued start, so each call consumes one intent.
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    // With the drawer shut, back shows the exit dialog; the newest shown dialog is returned.
    private fun exitDialog(): Dialog
    {
        activity.onBackPressed()
        return ShadowDialog.getLatestDialog()
    }

    // Visibilities in the order given; each id must exist in the dialog, or the null lookup
    // throws.
    private fun Dialog.visibilities(vararg ids: Int) = ids.map { findViewById<View>(it).visibility }

    // The headline is always set; with filled false, takeIf makes the other five fields null.
    private fun admobAd(filled: Boolean) = object : UnifiedNativeAd()
    {
        override fun getHeadline() = "AdMob headline"
        override fun getBody() = "Body".takeIf { filled }
        override fun getCallToAction() = "Install".takeIf { filled }
        override fun getIcon() = object : Image() { override fun getDrawable() = ColorDrawable() }.takeIf { filled }
        override fun getStarRating() = 4.5.takeIf { filled }
        override fun getAdvertiser() = "Advertiser".takeIf { filled }
        override fun getMediaContent() = object : MediaContent {}
        override fun getVideoController() = VideoController()
    }

    // Always loaded and with a call to action; invalidated decides whether the dialog skips it.
    private fun fanAd(invalidated: Boolean) = object : com.facebook.ads.NativeAd()
    {
        override fun isAdLoaded() = true
        override fun isAdInvalidated() = invalidated
        override fun getAdvertiserName() = "FAN title"
        override fun hasCallToAction() = true
    }

    // A no-op MoPub ad whose renderer makes a TextView reading "MoPub ad", later found as the
    // slot's first child.
    private fun mopubAd() = NativeAd(activity, listOf(), "", "unit", object : BaseNativeAd()
    {
        override fun prepare(view: View) {}
        override fun clear(view: View) {}
        override fun destroy() {}
    }, object : MoPubAdRenderer<BaseNativeAd>
    {
        override fun createAdView(context: Context, parent: ViewGroup?) = TextView(context)
        override fun renderAdView(view: View, ad: BaseNativeAd) { (view as TextView).text = "MoPub ad" }
        override fun supports(ad: BaseNativeAd) = true
    })

    // The assets hold two albums, sorted by AlbumRepository.load; each gets a titled tab and a
    // page, and the overflow icon must be tinted.
    @Test
    fun homeShowsTheToolbarAndOneTabAndPagePerAlbum()
    {
        val tabs = view<TabLayout>(R.id.tab_layout)
        assertEquals(View.VISIBLE, tabs.visibility)
        assertEquals(listOf("Juventus", "Portugal"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(2, view<ViewPager2>(R.id.pager).adapter!!.itemCount)
        assertNotNull(view<Toolbar>(R.id.toolbar).navigationIcon)
        assertNotNull(view<Toolbar>(R.id.toolbar).overflowIcon!!.colorFilter)
    }

    @Test
    fun oneAlbumHidesTheTabStrip()
    {
        // Set before the first view lookup, so the lazily built activity sees one album.
        AlbumRepository.albums = listOf("Portugal")
        assertEquals(View.GONE, view<TabLayout>(R.id.tab_layout).visibility)
        assertEquals(1, view<ViewPager2>(R.id.pager).adapter!!.itemCount)
    }

    @Test
    fun eachAlbumPageShowsItsWallpapers()
    {
        // One fragment per album, in order; each root is a ScrollView around the image list, so 2
        // and 3 are the files in each album folder.
        val pages = activity.supportFragmentManager.fragments
        assertEquals(AlbumRepository.albums, pages.map { it.requireArguments().getString("album") })
        assertEquals(listOf(2, 3), pages.map { ((it.requireView() as ViewGroup).getChildAt(0) as ViewGroup).childCount })
    }

    @Test
    fun drawerRowsAndMenuOpenTheirScreens()
    {
        // Clicks a row and returns the one start it caused; share starts a chooser that wraps the
        // text intent.
        fun click(id: Int) = view<View>(id).performClick().let { started() }
        assertEquals(HomeActivity::class.java.name, click(R.id.home).component!!.className)
        assertEquals(AboutActivity::class.java.name, click(R.id.btnInfo).component!!.className)
        assertEquals(Uri.parse("market://details?id=id.melvatro.ronaldowallpaperhd"), click(R.id.btnRating).data)
        assertEquals("Get the best Ronaldo wallpapers in HD with this app! \n\n http://play.google.com/store/apps/details?id=id.melvatro.ronaldowallpaperhd",
            click(R.id.btnShare).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals(Uri.parse("market://search?q=pub:Melvatro"), click(R.id.btnMoreApps).data)
        shadowOf(activity).clickMenuItem(R.id.actionPrivacyPolicy)
        assertEquals(PrivacyPolicyActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun consentAndPushAreSetUpAtStart()
    {
        // The stub's single FirebaseMessaging keeps topics across tests, so they are cleared
        // before the next line first builds the activity.
        FirebaseMessaging.getInstance().topics.clear()
        assertSame(UserMessagingPlatform.getConsentInformation(activity), admobManager.consentInformation)
        assertEquals(setOf("ronaldo_wallpaper"), FirebaseMessaging.getInstance().topics)
        var calls = 0
        admobManager.callback = { calls++ }
        // The stubbed success shows no form and the failure calls back directly, so each adds one
        // call: 2.
        AdmobLoadCallback(admobManager, activity).onConsentInfoUpdateSuccess()
        AdmobFailCallback(admobManager).onConsentInfoUpdateFailure(FormError(2, "offline"))
        assertEquals(2, calls)
    }

    @Test
    fun backShowsTheExitDialogWhoseButtonsOpenMoreAppsAndExit()
    {
        val dialog = exitDialog()
        // In this dialog the view with id feedback is the exit button: it dismisses the dialog and
        // finishes the activity.
        dialog.findViewById<View>(R.id.moreapp).performClick()
        assertEquals(Uri.parse("market://search?q=pub:Melvatro"), started().data)
        dialog.findViewById<View>(R.id.feedback).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backWithTheDrawerOpenOnlyClosesIt()
    {
        val drawer = view<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        // Robolectric draws no frames, so the closing slide is stepped by hand once its time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawer.computeScroll()
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))
        // Closing the drawer used up the back press, so no exit dialog appeared.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun backWhileTheDialogIsBuiltOnlyShowsAToast()
    {
        // Setting the private field marks an exit already in progress; renaming the field breaks
        // this reflection.
        HomeActivity::class.java.getDeclaredField("exitProgressDialog").apply { isAccessible = true }.set(activity, ProgressDialog(activity))
        activity.onBackPressed()
        assertEquals("Please Wait. Process to exit", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun admobAdComesFirstAndIsBound()
    {
        // With both ready, AdMob's slot wins, the order AdConfig.adOrder lists; every field is
        // filled, so all show.
        admobManager.nativeAds.add(admobAd(filled = true))
        fanManager.nativeAd = fanAd(invalidated = false)
        val dialog = exitDialog()
        assertEquals(listOf(View.VISIBLE, View.GONE), dialog.visibilities(R.id.layout_native, R.id.layout_native_fan))
        assertEquals("AdMob headline", dialog.findViewById<TextView>(R.id.ad_headline).text)
        assertEquals(List(5) { View.VISIBLE }, dialog.visibilities(*admobFields))
    }

    @Test
    fun admobAdHidesItsMissingFields()
    {
        admobManager.nativeAds.add(admobAd(filled = false))
        // Missing text fields become INVISIBLE and keep their space; the missing icon and stars
        // become GONE.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.GONE, View.GONE, View.INVISIBLE), exitDialog().visibilities(*admobFields))
    }

    @Test
    fun fanAdIsBound()
    {
        // The call to action shows because the fake reports one; the title is the advertiser name.
        fanManager.nativeAd = fanAd(invalidated = false)
        val dialog = exitDialog()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), dialog.visibilities(R.id.layout_native_fan, R.id.native_ad_call_to_action))
        assertEquals("FAN title", dialog.findViewById<TextView>(R.id.native_ad_title).text)
    }

    @Test
    fun invalidatedFanAdFallsThroughToMopub()
    {
        // The invalidated FAN ad is skipped, so the MoPub ad fills its slot.
        fanManager.nativeAd = fanAd(invalidated = true)
        AdsHolder.mopubManager = MopubManager().apply { nativeAd = mopubAd() }
        val dialog = exitDialog()
        assertEquals(listOf(View.GONE, View.VISIBLE), dialog.visibilities(R.id.layout_native_fan, R.id.layout_native_mopub))
        assertEquals("MoPub ad", (dialog.findViewById<ViewGroup>(R.id.layout_native_mopub).getChildAt(0) as TextView).text)
    }

    @Test
    fun noAdReadyLeavesEverySlotHidden() =
        assertEquals(List(3) { View.GONE }, exitDialog().visibilities(R.id.layout_native, R.id.layout_native_fan, R.id.layout_native_mopub))

    @Test
    fun destroyDestroysTheInterstitials()
    {
        // Records the destroy order: FAN's interstitial goes before MoPub's.
        val destroyed = mutableListOf<String>()
        fanManager.interstitialAd = object : InterstitialAd() { override fun destroy() { destroyed += "FAN" } }
        AdsHolder.mopubManager = MopubManager().apply {
            interstitial = object : MoPubInterstitial(activity, "unit") { override fun destroy() { destroyed += "MOPUB" } }
        }
        controller.destroy()
        assertEquals(listOf("FAN", "MOPUB"), destroyed)
    }
}
