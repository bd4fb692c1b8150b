package com.app.newsapp

import com.google.android.gms.ads.AdListener

/**
 * Each callback only prints to stdout and changes no app state.
 */
internal class MainActivityOnCreateAdListener : AdListener() {

    override fun onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        System.out.println("onAdLoaded")
    }

    /**
     * The errorCode is not included in the log line.
     */
    override fun onAdFailedToLoad(errorCode: Int) {
        // Code to be executed when an ad request fails.
        System.out.println("onAdFailedToLoad")
    }

    override fun onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
        System.out.println("onAdOpened")
    }

    override fun onAdClicked() {
        // Code to be executed when the user clicks on an ad.
        System.out.println("onAdClicked")
    }

    override fun onAdLeftApplication() {
        // Code to be executed when the user has left the app.
        System.out.println("onAdLeftApplication")
    }

    override fun onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
        System.out.println("onAdClosed")
    }

}
