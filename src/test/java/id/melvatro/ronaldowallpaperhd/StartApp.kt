/*
 * Builds and fully starts HomeActivity and prints its window's view tree as an indented outline.
 * It then opens the drawer without animation, runs the main looper's queued work so the drawer
 * settles, and prints the drawer's second child the same way. show walks depth-first, one line per
 * view.
 */
package id.melvatro.ronaldowallpaperhd

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import id.melvatro.ronaldowallpaperhd.presentation.main.HomeActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The start (not a test): Robolectric launches HomeActivity, the manifest's launcher, and prints its screen and drawer.
@RunWith(RobolectricTestRunner::class)
class StartApp
{
    @Test
    fun start()
    {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        show(activity.window.decorView, 0)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        show(drawer.getChildAt(1), 0)
    }

    private fun show(view: View, depth: Int)
    {
        // A hidden view is skipped together with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // App resource ids carry the package in the top byte, so an id such as 0x7f0a0012 prints
        // its name; NO_ID (-1) and generated ids print blank.
        val id = if (view.id > 0xFFFFFF) view.resources.getResourceEntryName(view.id) else ""
        // Two spaces of indent per level, then class name, id name and, for a TextView, its text.
        println("  ".repeat(depth) + "${view.javaClass.simpleName} $id ${(view as? TextView)?.text ?: ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), depth + 1)
    }
}
