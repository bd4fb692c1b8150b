/*
 * Receives the mobile ads initialization result and takes no action on the reported
 * InitializationStatus.
 */
package com.app.newsapp

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

internal object MainActivityOnCreateInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {

    }

}
