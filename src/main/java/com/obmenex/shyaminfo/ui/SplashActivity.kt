package com.obmenex.shyaminfo.ui

import android.app.Activity
import android.os.Bundle

/** Launcher: registers the push token with the ERP. */
class SplashActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TokenViewModel(application).loadToken()
    }
}
