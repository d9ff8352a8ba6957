package com.telravia.vesti.profile

import android.app.Fragment
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.telravia.vesti.R

/**
 * The profile area: its screen leads to editing the profile and to the contact form, each shown
 * over it on the back stack. The screens set the action bar's title through the setup* methods.
 */
class ProfileActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        // With no action bar in the theme, ?. skips this call and every title set by the setup*
        // methods.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupProfileActionBar()
        findViewById<View>(R.id.buttonEditProfile).setOnClickListener(this)
        findViewById<View>(R.id.buttonContact).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonEditProfile -> replaceFragment(EditProfileFragment())
            R.id.buttonContact -> replaceFragment(ContactFragment())
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // Each form replaces the profile screen inside profileFrame; the back stack entry brings
        // the previous screen back.
        fragmentManager.beginTransaction()
                .replace(R.id.profileFrame, fragment)
                .addToBackStack(null)
                .commit()
    }

    /** Back leaves the fragment on top first (the platform no longer pops framework fragments). */
    override fun onBackPressed() {
        if (fragmentManager.backStackEntryCount > 0) fragmentManager.popBackStack()
        else super.onBackPressed()
    }

    fun setupProfileActionBar() {
        supportActionBar?.title = getString(R.string.profile_title)
    }

    fun setupEditProfileActionBar() {
        supportActionBar?.title = getString(R.string.profile_edit)
    }

    fun setupContactActionbar() {
        supportActionBar?.title = getString(R.string.profile_contact)
    }

    fun showLoading() {
        findViewById<View>(R.id.profileLoading).visibility = View.VISIBLE
    }

    fun hideLoading() {
        findViewById<View>(R.id.profileLoading).visibility = View.GONE
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up works like back, so it closes an open form before it leaves the activity.
        onBackPressed()
        return true
    }
}
