/*
 * Two consent listeners that both end in the shared AdmobManager.callback. On success the activity
 * goes to the User Messaging Platform, which shows a form only if one is needed and then calls
 * back. On failure the error message is logged and the callback runs at once, so code waiting on
 * consent continues either way.
 */
package wallpaper.app.core.data.ads

import android.app.Activity
import android.util.Log

import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class AdmobLoadCallback(private val manager: AdmobManager, private val activity: Activity) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener
{
    override fun onConsentInfoUpdateSuccess()
    {
        // Shows the consent form only where one is required; the callback runs once it is dismissed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { manager.callback() }
    }
}

class AdmobFailCallback(private val manager: AdmobManager) : ConsentInformation.OnConsentInfoUpdateFailureListener
{
    override fun onConsentInfoUpdateFailure(error: FormError)
    {
        Log.w("AdmobFailCallback", "Consent info update failed: ${error.message}")
        manager.callback()
    }
}
