package com.telravia.vesti.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.ActionBar
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.telravia.vesti.R
import com.telravia.vesti.search.CatalogFragment
import com.telravia.vesti.util.FontsOverride

/**
 * The app's home: hosts the support-library screens (catalog, product, cart, addresses...) in one
 * container, each on the back stack, with a loading view over them. The first screen goes in
 * without the back stack. A new screen hides the one it covers, which back shows again as it was.
 * The screens set their own toolbar as the action bar.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * One shared listener, so every screen's back button goes through backPressed.
     */
    val homeBackListener = View.OnClickListener { backPressed() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // The home itself (not a subclass with its own content) opens on the brand's catalog
        if (savedInstanceState == null && javaClass == BaseActivity::class.java) supportFragmentManager.beginTransaction()
                .add(R.id.base_container, CatalogFragment().apply {
                    // The catalog opens on the store named by the app's schemeUrl string.
                    arguments = Bundle().apply { putString(CatalogFragment.BUNDLE_STORE_SCHEME_URL, this@BaseActivity.getString(R.string.schemeUrl)) }
                }).commit()
    }

    fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // The covered screen is hidden, not removed, so its view and state survive. Popping this
        // transaction shows it again. With an empty container, nothing is hidden.
        supportFragmentManager.findFragmentById(R.id.base_container)?.let { transaction.hide(it) }
        transaction.add(R.id.base_container, fragment)
                .addToBackStack(null)
                .commit()
    }

    /** Makes the screen's own toolbar the action bar, with its title font and a back button. */
    fun setupToolbar(screen: View) {
        // The screen's layout must contain base_toolbar; the !! below throws if no action bar was
        // set.
        setSupportActionBar(screen.findViewById(R.id.base_toolbar))
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        screen.findViewById<TextView>(R.id.actionbar_title).typeface = FontsOverride.fontHeavy(assets)
        screen.findViewById<View>(R.id.back_home).setOnClickListener(homeBackListener)
    }

    /** Calls nextPage each time the list scrolls with its last row in view. */
    fun onLastRowShown(list: RecyclerView, nextPage: () -> Unit) {
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Requires a LinearLayoutManager; any other layout manager throws
                // ClassCastException here.
                val lastVisible = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // This fires on every scroll step while the last row is visible, so nextPage can
                // run several times per page. On an empty list, -1 equals itemCount - 1, so it
                // fires too.
                if (lastVisible == recyclerView.adapter!!.itemCount - 1) nextPage()
            }
        })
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
        // Only the class of the given activity is used; a new instance is started without extras.
        startActivity(Intent(this, activity.javaClass))
    }
}
