/*
 * Builds one album's page in code. AlbumRepository gives the album's asset paths, each file is
 * decoded into an ImageView, the ImageViews are stacked in a vertical LinearLayout, and a
 * ScrollView wraps the list so it scrolls.
 */
package wallpaper.app.core.presentation.main.album

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.fragment.app.Fragment

import wallpaper.app.core.data.AlbumRepository

// One album's wallpapers, one below the other; the album is named by the "album" argument.
class AlbumFragment : Fragment()
{
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // The "album" argument must be set, or the !! throws.
        for (path in AlbumRepository.wallpapers(context.assets, requireArguments().getString("album")!!))
        {
            list.addView(ImageView(context).apply {
                // Keeps each wallpaper's aspect ratio as it is scaled to the width.
                adjustViewBounds = true
                // use closes each asset stream once it is decoded, even if decoding throws.
                setImageDrawable(context.assets.open(path).use { Drawable.createFromStream(it, path) })
            })
        }
        return ScrollView(context).apply { addView(list) }
    }
}
