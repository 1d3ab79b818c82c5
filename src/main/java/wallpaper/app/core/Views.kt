/*
 * Extension that makes any view visible by setting VISIBLE.
 */
package wallpaper.app.core

import android.view.View

fun View.show()
{
    visibility = View.VISIBLE
}
