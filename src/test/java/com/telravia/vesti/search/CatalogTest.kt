/*
 * Tests the home catalog of BaseActivity with Robolectric against a BackendServer, with a saved
 * token and a cart database rebuilt for each test. The home helper builds the activity and waits
 * until the grid has products and the filter chip bar holds more than one item. Other helpers then
 * read product names from the grid adapter, chip names from FilterAdapter, and expected names from
 * the server's products array in order. Tests cover paging by a drag, search with recycled rows,
 * chip taps and the filter screen's checkboxes, opening a product signed in or not, and the bottom
 * navigation's activity starts. Some tests change the server's JSON state before home runs, so the
 * first load already reflects it.
 */
package com.telravia.vesti.search

import android.os.SystemClock
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.telravia.vesti.R
import com.telravia.vesti.budget.BudgetActivity
import com.telravia.vesti.component.Field
import com.telravia.vesti.component.adapters.FilterAdapter
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.idleUntil
import com.telravia.vesti.login.MainActivity
import com.telravia.vesti.profile.ProfileActivity
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.type
import com.telravia.vesti.util.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home catalog of BaseActivity, against the backend stand-in, with a saved session. */
@RunWith(RobolectricTestRunner::class)
class CatalogTest {

    private lateinit var activity: BaseActivity

    @Before
    fun start() {
        BackendServer.start(0)
        Preferences.setToken("token-maria")
        // Destroys any earlier cart database so state from an earlier test does not carry over.
        CartDataBase.destroyInstance()
    }

    @After
    fun stop() = BackendServer.stop()

    private fun home() {
        activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // More than one chip item means the filters have loaded, not just the bar's first item.
        idleUntil { products().isNotEmpty() && chips().itemCount > 1 }
    }

    private fun grid() = activity.findViewById<RecyclerView>(R.id.rvCatalog)
    private fun chips() = activity.findViewById<RecyclerView>(R.id.filterRecyclerView).adapter as FilterAdapter

    /** The product names in the grid (past its two gap rows and any loading footer). */
    private fun products(): List<String> {
        val grid = grid() ?: return emptyList()
        val adapter = grid.adapter as com.telravia.vesti.component.adapters.CatalogGridAdapter
        // Positions 0 and 1 are skipped, and mapNotNull drops any item with no name. So the result
        // holds only products, e.g. ten names after the first page.
        return (2 until adapter.itemCount).mapNotNull { adapter.getItem(it).name }
    }

    private fun badge() = activity.findViewById<TextView>(R.id.filterCountTextView)

    /**
     * The first n names in the server's stored order, which the grid is expected to show
     * unchanged.
     */
    private fun names(n: Int) = BackendServer.state().getAsJsonArray("products").take(n).map { (it as JsonObject).get("name").asString }

    /** Taps the chip bar's slot as a user would (it is laid out first). */
    private fun tapChip(position: Int) {
        val bar = activity.findViewById<RecyclerView>(R.id.filterRecyclerView)
        // Scrolls first so the slot is laid out, then waits until its holder exists before
        // clicking it.
        bar.scrollToPosition(position)
        idleUntil { bar.findViewHolderForAdapterPosition(position) != null }
        bar.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun chipNames() = (0 until chips().itemCount).map {
        // View type 1 is shown as "+", the "more" icon; every other item is named by its display
        // name.
        if (chips().getItemViewType(it) == 1) "+" else chips().getItem(it).displayName
    }

    /** The filter screen: checks the named filters (or taps clear) and comes back. */
    private fun filterScreen(vararg checked: String) {
        activity.findViewById<View>(R.id.filter_icon).performClick()
        idleUntil { activity.findViewById<View>(R.id.filter_list) != null }
        val list = activity.findViewById<LinearLayout>(R.id.filter_list)
        (0 until list.childCount).map { list.getChildAt(it) as CheckBox }.forEach { it.isChecked = it.text.split(": ").last() in checked }
        // No names passes through Clear; any names go through Apply.
        activity.findViewById<Button>(if (checked.isEmpty()) R.id.filter_clear else R.id.filter_apply).performClick()
        // Waits for the filter list to vanish, which marks the return to the catalog.
        idleUntil { activity.findViewById<View>(R.id.filter_list) == null }
    }

    /** Back from a product shows the catalog as it was; the brand's show_brand reaches the next product. */
    @Test
    fun theFirstPageShowsTheStandInsProductsAScrollLoadsTheNextAndBackFromAProductKeepsThem() {
        home()
        assertEquals(names(10), products())
        val grid = grid()
        val x = grid.width / 2f
        val time = SystemClock.uptimeMillis()
        // A drag from y 600 to y 300 over 100 ms scrolls the grid far enough to request page 2,
        // which adds the last 3 of 13 products.
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 600f, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, 300f, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, 300f, 0))
        idleUntil { products().size == 13 }
        assertEquals(names(13), products())

        val chipsBefore = chipNames()
        // Recorded so that coming back from a product can be checked to keep the scroll position,
        // not just the data.
        val firstVisible = (grid.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
        openProduct(12)
        activity.onBackPressed()
        idleUntil { activity.findViewById<View>(R.id.grid_product) == null }
        assertEquals(names(13), products())
        assertEquals(chipsBefore, chipNames())
        assertEquals(firstVisible, (grid.layoutManager as GridLayoutManager).findFirstVisibleItemPosition())

        // Position 2 is the first product, because positions 0 and 1 are the gap rows.
        openProduct(2)
        assertEquals("Vesti Moda", activity.findViewById<TextView>(R.id.productBrandNameTextView).text)
    }

    private fun openProduct(position: Int) {
        grid().scrollToPosition(position)
        idleUntil { grid().findViewHolderForAdapterPosition(position) != null }
        grid().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleUntil { activity.findViewById<View>(R.id.grid_product) != null }
    }

    private fun image(position: Int) = grid().findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ImageView>(R.id.ivCatalogImage)?.drawable

    /** A product with no image shows none, not the image its recycled row had. */
    @Test
    fun typedTextNarrowsTheGridAndNoMatchShowsTheEmptyText() {
        // Item 10 is given no images before the first load.
        BackendServer.state().getAsJsonArray("products")[10].asJsonObject.add("images", JsonArray())
        home()
        // Waits until row 3 shows a drawable, so the null checked after the search comes from
        // rebinding that same row.
        idleUntil { image(3) != null }
        activity.findViewById<View>(R.id.iv_search_toolbar).performClick()
        val field = activity.findViewById<Field>(R.id.dynamic_search_field)
        field.type("vestido")
        idleUntil { products() == listOf("Vestido Midi Floral", "Vestido Tubinho") }
        idleUntil { grid().findViewHolderForAdapterPosition(3) != null }
        // The row at position 3 had a drawable before the search; null now means binding cleared
        // the old image.
        assertEquals(null, image(3))
        field.type("xyz")
        // No product matches "xyz", so the grid is empty and the empty text is shown.
        idleUntil { activity.findViewById<View>(R.id.emptyListTextView).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.emptySearchProductList), activity.findViewById<TextView>(R.id.emptyListTextView).text)
        assertEquals(emptyList<String>(), products())
    }

    @Test
    fun aPullToRefreshWhileTheFiltersLoadShowsEachChipOnce() {
        // Built without setup(), so onRefresh can fire while the first filter load may still be in
        // flight.
        activity = Robolectric.buildActivity(BaseActivity::class.java).create().start().resume().get()
        (activity.supportFragmentManager.findFragmentById(R.id.base_container) as CatalogFragment).onRefresh()
        idleUntil { products() == names(10) && chips().itemCount > 1 }
        // With the server's filters unchanged, the bar holds exactly 10 items, so a second load of
        // the filters would make the count larger.
        assertEquals(10, chips().itemCount)
    }

    @Test
    fun aChipNarrowsTheGridAndTheFilterScreensChoiceComesBackAndClears() {
        home()
        tapChip(0) // Vestidos
        idleUntil { products() == listOf("Vestido Midi Floral", "Vestido Tubinho") }
        // The badge counts chosen filters: one chip gives "1".
        assertEquals("1", badge().text)
        assertEquals(listOf("Vestidos", "+"), chipNames())

        filterScreen("Blusas", "Verão")
        // Blusas and Verão together narrow the grid to two products.
        idleUntil { products() == listOf("Blusa de Linho", "Regata Canelada") }
        assertEquals("2", badge().text)
        assertEquals(listOf("Blusas", "Verão", "+"), chipNames())

        filterScreen()
        idleUntil { products() == names(10) }
        assertEquals(View.GONE, badge().visibility)
        // After Clear no chip stays marked, and the badge is hidden.
        assertEquals(emptyList<String>(), (0 until chips().itemCount).map { chips().getItem(it) }.filter { it.isMarked }.map { it.displayName })
    }

    /** The chip bar's rules: where the "more" icon goes, only the chosen chips, clearing all. */
    @Test
    fun theChipBarsRules() {
        // Past ten filters, the bar shows ten and the "more" icon in the eleventh slot
        val filters = BackendServer.state().getAsJsonArray("filters")
        // An eleventh filter is added, and product 0 is tagged with it, before the activity loads.
        filters.add(JsonObject().apply { addProperty("id", "12"); addProperty("name", "festa"); addProperty("display_name", "Festa"); addProperty("parent_name", "Coleção") })
        BackendServer.state().getAsJsonArray("products")[0].asJsonObject.getAsJsonArray("filters").add(JsonPrimitive("12"))
        home()
        // Ten filter chips plus the "more" icon make 11 items, the icon at index 10.
        assertEquals(11, chips().itemCount)
        assertEquals("+", chipNames()[10])

        // The "more" icon opens the filter screen; the bar then holds only the chosen chips
        tapChip(10)
        idleUntil { activity.findViewById<View>(R.id.filter_list) != null }
        activity.onBackPressed()
        idleUntil { activity.findViewById<View>(R.id.filter_list) == null }
        // Three filters are chosen, so the bar shows those three and the icon.
        filterScreen("Blusas", "Saias", "Verão")
        assertEquals(listOf("Blusas", "Saias", "Verão", "+"), chipNames())
        assertEquals("3", badge().text)

        // A tap on one of several chosen chips drops just that one; on the last one, clears all
        tapChip(0)
        // Index 0 is Blusas; dropping it leaves Saias and Verão, which only one product matches.
        idleUntil { products() == listOf("Saia Plissada") }
        assertEquals(listOf("Saias", "Verão", "+"), chipNames())
        assertEquals("2", badge().text)
        tapChip(0)
        // The first tap drops Saias and leaves Verão as the only chip; tapping that last chosen
        // chip clears them all, restoring the full 11-item bar.
        tapChip(0)
        idleUntil { badge().visibility == View.GONE && chipNames().size == 11 }
    }

    @Test
    fun aProductTapOpensTheProductWhenLoggedInAndMainActivityWhenNot() {
        home()
        openProduct(2)
        assertEquals("Vestido Midi Floral", activity.findViewById<TextView>(R.id.productTitleTextView).text)

        // Clears the token and rebuilds the activity, so the same tap now meets a signed-out
        // session.
        Preferences.setToken(null)
        home()
        grid().findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The started intent is read from Robolectric's shadow rather than by running the next
        // activity.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("requestAuthentication", intent.getStringExtra("requestAuthentication"))
    }

    @Test
    fun theBottomNavigationStartsTheThreeActivities() {
        home()
        val navigation = activity.findViewById<View>(R.id.navigation)
        // Each bottom item is paired with the activity it must start; each click's started intent
        // is read in turn.
        for ((item, started) in listOf(R.id.profile to ProfileActivity::class, R.id.search to SearchBrandActivity::class, R.id.budget to BudgetActivity::class)) {
            navigation.findViewById<View>(item).performClick()
            assertEquals(started.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        }
    }
}
