/*
 * Base screen that inflates, in onCreate right after super, the layout id its subclass returns.
 */
package wallpaper.app.core.presentation.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

abstract class AdsActivity : AppCompatActivity()
{
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }
}
