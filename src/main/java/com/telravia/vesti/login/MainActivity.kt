package com.telravia.vesti.login

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.telravia.vesti.R
import com.telravia.vesti.home.BaseActivity

/**
 * The launcher: identification, login, registration and password recovery, one screen at a time
 * in loginFrame. Started with the extra "requestAuthentication" by a screen that needs a login,
 * it returns there once the user is in; otherwise it opens the home.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only on a fresh start; after recreation the manager restores the current screen, and
        // adding another would stack a duplicate.
        if (savedInstanceState == null)
            fragmentManager.beginTransaction().add(R.id.loginFrame, UserIdentificationFragment()).commit()
    }

    fun replaceFragment(fragment: Fragment) {
        fragmentManager.beginTransaction()
                .replace(R.id.loginFrame, fragment)
                .addToBackStack(null)
                .commit()
    }

    /** Back leaves the fragment on top first (the platform no longer pops framework fragments). */
    override fun onBackPressed() {
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack()
        else super.onBackPressed()
    }

    fun startApp() {
        // Only the extra's presence matters; with it set, finishing returns to the screen that
        // asked for a login.
        if (intent.getStringExtra("requestAuthentication") == null)
            startActivity(Intent(this, BaseActivity::class.java))
        // Finishes in both cases, so back from the home does not return to the login screens.
        finish()
    }
}
