package com.telravia.vesti

import android.app.Application

import com.google.firebase.analytics.FirebaseAnalytics
import com.telravia.vesti.util.Preferences

/**
 * The application: opens the stored preferences and holds the analytics that AnalyticsWrapper
 * logs to.
 */
class AppModa : Application() {

    lateinit var analytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        // Opened first, so Preferences is ready before anything reads it, such as BudgetViewModel
        // reading the token when it is built.
        Preferences.init(this)
        analytics = FirebaseAnalytics.getInstance(this)
    }
}
