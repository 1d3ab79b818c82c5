package wallpaper.app.core.data

import android.content.res.AssetManager

object AlbumRepository
{
    private const val ROOT = "albums"

    // The album names: the folders under assets/albums.
    var albums: List<String> = emptyList()

    // Sorted and deduplicated, so tab order is alphabetical; a missing folder gives no albums.
    fun load(assets: AssetManager)
    {
        // Android lists the folders; Robolectric lists the files in them as "NAME/FILE". The first
        // part of each path is the album either way.
        albums = assets.list(ROOT).orEmpty().map { it.substringBefore('/') }.distinct().sorted()
    }

    // The asset paths of an album's wallpapers.
    fun wallpapers(assets: AssetManager, album: String): List<String> =
        assets.list("$ROOT/$album").orEmpty().sorted().map { "$ROOT/$album/$it" }
}
