package wallpaper.app.core.data

object AdConfig
{
    // The ad networks in the order the exit dialog tries them.
    val adOrder = listOf("ADMOB", "FAN", "MOPUB")
}
