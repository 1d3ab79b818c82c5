/*
 * Sets up the app's main screen: a navigation drawer with store, share and about shortcuts, a
 * ViewPager2 with one AlbumFragment per entry in AlbumRepository.albums, and a tab bar linked to
 * that pager. onCreate also subscribes to a Firebase topic and starts a consent info update on the
 * shared admobManager. Back presses close the drawer first; otherwise onBackPressed builds an exit
 * dialog and fills it with the first native ad that is ready, walking AdConfig.adOrder.
 * exitProgressDialog is the only state shared between calls: it is set only while that dialog is
 * being built. onDestroy releases the interstitials held by the shared ad managers.
 */
package id.melvatro.ronaldowallpaperhd.presentation.main

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.messaging.FirebaseMessaging
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder

import wallpaper.app.core.show
import wallpaper.app.core.data.AdConfig
import wallpaper.app.core.data.AdsHolder.admobManager
import wallpaper.app.core.data.AdsHolder.fanManager
import wallpaper.app.core.data.AdsHolder.mopubManager
import wallpaper.app.core.data.AlbumRepository
import wallpaper.app.core.data.ads.AdmobFailCallback
import wallpaper.app.core.data.ads.AdmobLoadCallback
import wallpaper.app.core.data.ads.AdVideoCallback
import wallpaper.app.core.presentation.base.AdsActivity
import wallpaper.app.core.presentation.main.ExitButtonListener
import wallpaper.app.core.presentation.main.MoreAppsListener
import wallpaper.app.core.presentation.main.TabTitleProvider
import wallpaper.app.core.presentation.main.album.AlbumFragment

import id.melvatro.ronaldowallpaperhd.BuildConfig
import id.melvatro.ronaldowallpaperhd.R

class HomeActivity : AdsActivity()
{
    /**
     * The returned layout must contain every view looked up in onCreate (toolbar, drawer_layout,
     * pager, tab_layout and the drawer buttons), because those lookups are used without null
     * checks.
     */
    override fun getLayoutId(): Int = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Must run before the lookups below, which expect the activity's content view to already
        // hold the layout.
        super.onCreate(savedInstanceState)
        // Making the toolbar the support action bar is what lets the supportActionBar calls below
        // act on it and lets onCreateOptionsMenu inflate into it.
        setSupportActionBar(findViewById(R.id.toolbar))

        // Drawer Settings
        val toggle = ActionBarDrawerToggle(
            this, findViewById(R.id.drawer_layout), findViewById(R.id.toolbar),
            R.string.drawer_open, R.string.drawer_close
        )
        toggle.isDrawerIndicatorEnabled = true
        // syncState matches the toggle's indicator to the drawer's current open or closed state.
        toggle.syncState()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_drawer)
        // Without registering the toggle as a listener, its indicator would not follow the drawer
        // as it opens and closes.
        findViewById<DrawerLayout>(R.id.drawer_layout) .addDrawerListener(toggle)

        // Click Settings
        findViewById<ImageView>(R.id.home).setOnClickListener { startActivity(Intent(this, HomeActivity::class.java)) }
        findViewById<LinearLayoutCompat>(R.id.btnInfo).setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
        // Opens this app's own store listing through the market: scheme, built from the
        // application id.
        findViewById<LinearLayoutCompat>(R.id.btnRating).setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${BuildConfig.APPLICATION_ID}"))) }
        // The shared text is the share_msg string, a blank line and a web store link for this app,
        // offered through a chooser titled "Share".
        findViewById<LinearLayoutCompat>(R.id.btnShare).setOnClickListener { startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.share_msg) + " \n\n http://play.google.com/store/apps/details?id=${BuildConfig.APPLICATION_ID}")
        }, "Share") ) }
        findViewById<LinearLayoutCompat>(R.id.btnMoreApps).setOnClickListener { startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("market://search?q=pub:${BuildConfig.MORE_APP_ID}")
            // These flags keep the store search out of the back stack and open it as a separate
            // document task.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        })}

        // UI Form Settings
        findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = 1
        findViewById<ViewPager2>(R.id.pager).adapter = AlbumPagerAdapter(this)
        // With a single album, a tab bar adds nothing, so it is hidden; the mediator is still
        // attached below.
        if (AlbumRepository.albums.size == 1)
        {
            findViewById<TabLayout>(R.id.tab_layout).visibility = View.GONE
        }
        // TabLayoutMediator needs the pager's adapter before attach, which is why the adapter is
        // set first; TabTitleProvider supplies each tab's title.
        TabLayoutMediator(findViewById(R.id.tab_layout), findViewById(R.id.pager), TabTitleProvider).attach()

        // Firebase Settings
        FirebaseMessaging.getInstance().subscribeToTopic("ronaldo_wallpaper")

        // Ad Settings
        admobManager.callback = {}
        // The UMP library applies these debug settings only on devices whose hashed id is listed
        // as a test device.
        val debugSettings = ConsentDebugSettings.Builder(this)
            .setDebugGeography(2)
            .addTestDeviceHashedId("379DDBD50DE88C171ED60C42BBDE4A22")
            .build()
        val requestParameters = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)
            .build()
        val consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // The consent information is stored on the shared admobManager before the request starts.
        admobManager.consentInformation = consentInformation
        if (consentInformation != null) {
            // The update runs asynchronously: success is reported to AdmobLoadCallback, failure to
            // AdmobFailCallback.
            consentInformation.requestConsentInfoUpdate(
                this, requestParameters,
                AdmobLoadCallback(admobManager, this), AdmobFailCallback(admobManager)
            )
        }

        // Toolbar overflow icon tint
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // The overflow icon can be null, hence the check; SRC_ATOP keeps the icon's shape and
        // paints it with icon_tint_color.
        val drawable = toolbar.overflowIcon
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.icon_tint_color), PorterDuff.Mode.SRC_ATOP)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean
    {
        // main_menu supplies the actionPrivacyPolicy item handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy()
    {
        // fanManager is read directly, while mopubManager is nullable and needs a safe call before
        // its interstitial.
        fanManager.interstitialAd?.destroy()
        mopubManager?.interstitial?.destroy()
        super.onDestroy()
    }

    override fun onBackPressed()
    {
        // A back press while the drawer is open only closes the drawer.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.START))
        {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START)
        }
        else {
            // A non-null exitProgressDialog means an exit dialog is being built; that case falls
            // to the toast below.
            if (exitProgressDialog == null) {
                // The non-cancelable progress dialog stays up while the exit dialog and its ad are
                // prepared.
                exitProgressDialog = ProgressDialog(this).apply { setMessage("Process exit. Please wait...") }
                exitProgressDialog?.setCancelable(false)
                exitProgressDialog?.show()
                val dialog = Dialog(this)
                dialog.setContentView(R.layout.dialog_rate)
                dialog.setTitle(resources.getString(R.string.app_name))
                val nativeAdLayout = dialog.findViewById<NativeAdLayout>(R.id.layout_native_fan)
                val adView = dialog.findViewById<UnifiedNativeAdView>(R.id.layout_native)
                val mopubAdLayout = dialog.findViewById<ViewGroup>(R.id.layout_native_mopub)
                val linearAds = dialog.findViewById<LinearLayout>(R.id.linearAds)
                // Show the first ad network in the configured order that has a native ad ready
                for (type in AdConfig.adOrder) {
                    when (type) {
                        "MOPUB" -> {
                            if (mopubManager != null && mopubManager?.nativeAd != null) {
                                val adapterHelper = AdapterHelper(mopubAdLayout.context, 0, 10)
                                val viewBinder = ViewBinder.Builder(0).build()
                                mopubManager?.nativeAd?.let {
                                    mopubAdLayout.show()
                                    val convertView = adapterHelper.getAdView(null, null, it, viewBinder)
                                    // Clearing the container first leaves only the newly built ad
                                    // view in it.
                                    mopubAdLayout.removeAllViews()
                                    mopubAdLayout.addView(convertView)
                                }
                            } else continue
                        }
                        "ADMOB" -> {
                            // random() throws on an empty collection, so this check also guards
                            // the pick below.
                            if (admobManager.nativeAds.isNotEmpty()) {
                                adView.show()
                                val ad = admobManager.nativeAds.random()
                                // Each asset view is registered with the UnifiedNativeAdView
                                // before setNativeAd, so the SDK knows which view holds which
                                // asset.
                                adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
                                adView.headlineView = adView.findViewById(R.id.ad_headline)
                                adView.bodyView = adView.findViewById(R.id.ad_body)
                                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                                adView.starRatingView = adView.findViewById(R.id.ad_stars)
                                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
                                (adView.headlineView as TextView).text = ad.headline
                                // Headline and media are always set; each optional asset below is
                                // hidden when the ad lacks it.
                                adView.mediaView.setMediaContent(ad.mediaContent)
                                // Missing body, call to action and advertiser use INVISIBLE,
                                // keeping their space; missing icon and stars use GONE, collapsing
                                // it.
                                if (ad.body == null) {
                                    adView.bodyView.visibility = View.INVISIBLE
                                } else {
                                    adView.bodyView.visibility = View.VISIBLE
                                    (adView.bodyView as TextView).text = ad.body
                                }
                                if (ad.callToAction == null) {
                                    adView.callToActionView.visibility = View.INVISIBLE
                                } else {
                                    adView.callToActionView.visibility = View.VISIBLE
                                    (adView.callToActionView as Button).text = ad.callToAction
                                }
                                if (ad.icon == null) {
                                    adView.iconView.visibility = View.GONE
                                } else {
                                    (adView.iconView as ImageView).setImageDrawable(ad.icon.drawable)
                                    adView.iconView.visibility = View.VISIBLE
                                }
                                if (ad.starRating == null) {
                                    adView.starRatingView.visibility = View.GONE
                                } else {
                                    (adView.starRatingView as RatingBar).rating = ad.starRating.toFloat()
                                    adView.starRatingView.visibility = View.VISIBLE
                                }
                                if (ad.advertiser == null) {
                                    adView.advertiserView.visibility = View.INVISIBLE
                                } else {
                                    (adView.advertiserView as TextView).text = ad.advertiser
                                    adView.advertiserView.visibility = View.VISIBLE
                                }
                                // setNativeAd is called only after every asset view has been
                                // filled.
                                adView.setNativeAd(ad)
                                val vc = ad.videoController
                                // A video lifecycle callback is attached only when the ad actually
                                // carries video.
                                if (vc.hasVideoContent()) {
                                    vc.videoLifecycleCallbacks = AdVideoCallback()
                                }
                            } else continue
                        }
                        "FAN" -> {
                            // An ad is used only when one exists and has finished loading;
                            // anything else moves on to the next type.
                            if (fanManager.nativeAd != null && fanManager.nativeAd?.isAdLoaded!!) {
                                // An invalidated ad is skipped in favour of the next network in
                                // the order.
                                if (fanManager.nativeAd?.isAdInvalidated!!) {
                                    continue
                                } else {
                                    nativeAdLayout.show()
                                    val inflater = LayoutInflater.from(nativeAdLayout.context)
                                    // The ad layout is inflated without attaching, then added
                                    // explicitly to the NativeAdLayout.
                                    val adView = inflater.inflate(R.layout.layout_fan_native_exit, nativeAdLayout, false) as LinearLayout
                                    nativeAdLayout.addView(adView)

                                    // Add the AdChoices icon
                                    val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
                                    // The AdChoices view is built from the same native ad and
                                    // placed at index 0 of an emptied container.
                                    val adOptionsView = AdOptionsView(nativeAdLayout.context, fanManager.nativeAd, nativeAdLayout)
                                    adChoicesContainer.removeAllViews()
                                    adChoicesContainer.addView(adOptionsView, 0)

                                    // Create native UI using the ad metadata.
                                    val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
                                    val nativeAdMedia = adView.findViewById<com.facebook.ads.MediaView>(R.id.native_ad_media)
                                    val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
                                    val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
                                    val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
                                    val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

                                    // Set the Text.
                                    nativeAdTitle.text = fanManager.nativeAd?.advertiserName
                                    nativeAdBody.text = fanManager.nativeAd?.adBodyText
                                    nativeAdSocialContext.text = fanManager.nativeAd?.adSocialContext
                                    // When there is no call to action, the button keeps its space
                                    // but is invisible.
                                    nativeAdCallToAction.visibility = if (fanManager.nativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                                    nativeAdCallToAction.text = fanManager.nativeAd?.adCallToAction
                                    sponsoredLabel.text = fanManager.nativeAd?.sponsoredTranslation

                                    // Only the title and the call-to-action button are registered
                                    // as clickable; the media view is passed to registration
                                    // separately.
                                    val clickableViews: MutableList<View> = ArrayList()
                                    clickableViews.add(nativeAdTitle)
                                    clickableViews.add(nativeAdCallToAction)
                                    fanManager.nativeAd?.registerViewForInteraction(adView, nativeAdMedia, clickableViews)
                                }
                            } else continue
                        }
                        else -> continue
                    }
                    // Reached only when the current branch displayed an ad, which ends the walk
                    // through adOrder.
                    break
                }
                val lp = WindowManager.LayoutParams()
                val window = dialog.window!!
                // copyFrom keeps the window's other attributes; only width, height and gravity are
                // changed, for a full-width centered dialog.
                lp.copyFrom(window.attributes)
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.CENTER
                window.attributes = lp
                val exitButton = dialog.findViewById<Button>(R.id.feedback)
                val moreAppsButton = dialog.findViewById<Button>(R.id.moreapp)
                moreAppsButton.setOnClickListener (MoreAppsListener(this))
                // The exit listener receives the dialog as well as the activity.
                exitButton.setOnClickListener (ExitButtonListener(this, dialog))
                // The progress dialog is dismissed and the field cleared before the exit dialog
                // appears, so a later back press builds a fresh dialog.
                exitProgressDialog?.dismiss()
                exitProgressDialog = null

                dialog.show()
            } else {
                // Shown only when a back press arrives while exitProgressDialog is still set.
                Toast.makeText(this, "Please Wait. Process to exit", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        when (item.itemId)
        {
            R.id.actionPrivacyPolicy ->
            {
                // The privacy policy screen opens, and the item still falls through to the
                // superclass result.
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fragments are created by position, so each page's album is read from AlbumRepository when
     * the fragment is created.
     */
    inner class AlbumPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            val fragment = AlbumFragment()
            // The album string is passed under the "album" key; the fragment reads its album from
            // that argument.
            fragment.arguments = Bundle().apply { putString("album", AlbumRepository.albums[position]) }
            return fragment
        }

        /**
         * The page count follows AlbumRepository.albums.size, which is the same value that decides
         * whether the tab bar is hidden.
         */
        override fun getItemCount(): Int = AlbumRepository.albums.size
    }

    /**
     * Non-null only while the exit dialog is being built; it gates repeated back presses.
     */
    private var exitProgressDialog: ProgressDialog? = null
}
