/*
 * Privacy policy screen: an AdsActivity whose only job is naming its layout.
 */
package id.melvatro.ronaldowallpaperhd.presentation.main

import wallpaper.app.core.presentation.base.AdsActivity

import id.melvatro.ronaldowallpaperhd.R

class PrivacyPolicyActivity : AdsActivity()
{
    override fun getLayoutId(): Int = R.layout.activity_privacy_policy
}
