/*
 * Click handler that terminates the whole process with System.exit(0).
 */
package com.app.newsapp

import android.view.View

internal object MainActivityOnBackPressedListener : View.OnClickListener {
    override fun onClick(v: View) {
        System.exit(0)
    }

}
