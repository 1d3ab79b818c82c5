package wallpaper.app.core.presentation.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import id.melvatro.ronaldowallpaperhd.BuildConfig
import wallpaper.app.core.data.AlbumRepository

// The exit dialog's Exit button: closes the dialog and leaves the app.
class ExitButtonListener(private val activity: Activity, private val dialog: Dialog) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // Dismissed first, so the finishing activity does not leak the dialog's window.
        dialog.dismiss()
        activity.finish()
    }
}

// Opens the store search for the publisher's apps.
class MoreAppsListener(private val activity: Activity) : View.OnClickListener
{
    override fun onClick(view: View)
    {
        // With no app for market links, startActivity throws ActivityNotFoundException.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:${BuildConfig.MORE_APP_ID}")))
    }
}

// Names each tab after its album.
object TabTitleProvider : TabLayoutMediator.TabConfigurationStrategy
{
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int)
    {
        // Throws past the end of albums; the pager must have one page per album.
        tab.text = AlbumRepository.albums[position]
    }
}
