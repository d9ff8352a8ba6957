package com.telravia.vesti.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.telravia.vesti.R
import com.telravia.vesti.search.CatalogFragment

/**
 * The app's home: hosts the support-library screens (catalog, product, cart, addresses...) in one
 * container, each on the back stack, with a loading view over them. The first screen goes in
 * without the back stack. A new screen hides the one it covers, which back shows again as it was.
 * The screens set their own toolbar as the action bar.
 */
open class BaseActivity : AppCompatActivity() {

    val homeBackListener = View.OnClickListener { backPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // The home itself (not a subclass with its own content) opens on the brand's catalog
        if (savedInstanceState == null && javaClass == BaseActivity::class.java) supportFragmentManager.beginTransaction()
                .add(R.id.base_container, CatalogFragment().apply {
                    arguments = Bundle().apply { putString(CatalogFragment.BUNDLE_STORE_SCHEME_URL, this@BaseActivity.getString(R.string.schemeUrl)) }
                }).commit()
    }

    fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentById(R.id.base_container)?.let { transaction.hide(it) }
        transaction.add(R.id.base_container, fragment)
                .addToBackStack(null)
                .commit()
    }

    /** Back to the previous screen; on the first one (added without the back stack) it closes. */
    fun backPressed() {
        onBackPressed()
    }

    fun showLoading() {
        findViewById<View>(R.id.base_loading).visibility = View.VISIBLE
    }

    fun hideLoading() {
        findViewById<View>(R.id.base_loading).visibility = View.GONE
    }

    /** Starts the activity of the given one's class. */
    fun startGenericActivity(activity: Activity) {
        startActivity(Intent(this, activity.javaClass))
    }
}
