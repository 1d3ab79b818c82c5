package id.melvatro.ronaldowallpaperhd

import android.app.Application

import wallpaper.app.core.data.AlbumRepository

/**
 * Without this class as the application, AlbumRepository.albums keeps its empty default.
 */
class WallpaperApp : Application()
{
    override fun onCreate()
    {
        super.onCreate()
        // The album list is read from the assets once, before any screen uses it.
        AlbumRepository.load(assets)
    }
}
