/*
 * Robolectric tests of the product screen. Each test opens BaseActivity against a freshly started
 * local BackendServer with a logged-in token, taps a product in the home catalog, and then works
 * the product's size grid or pack counter, its image pager or its share button. Results are
 * checked in three places: the grid's cell texts, the cart as read back through CartManager, and
 * the server's JSON state. home() must run before grid(), cell(), stored() or badge(), because
 * those use the activity and the database that home() sets. open() calls home() itself.
 */
package com.telravia.vesti.search

import android.content.Intent
import android.net.Uri
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendServer
import com.google.gson.Gson
import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.cart.CartUtil
import com.telravia.vesti.component.CoverGrid
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.idleUntil
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The product screen, opened from the home catalog of a logged-in buyer against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductTest {

    private lateinit var activity: BaseActivity
    private lateinit var dataBase: CartDataBase

    @Before
    fun start() {
        // Port 0 takes a free port and reloads the data file, so every test starts from the same
        // server state, and ApiClient is pointed at this server.
        BackendServer.start(0)
        Preferences.setToken("token-maria")
        CartDataBase.destroyInstance()
    }

    @After
    fun stop() = BackendServer.stop()

    private fun home() {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views exist when this returns.
        activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        dataBase = CartDataBase.getInstance(activity)!!
        // More than two items means at least one product has arrived, because the first two
        // adapter positions are gap rows (see open()).
        idleUntil { (activity.findViewById<RecyclerView>(R.id.rvCatalog)?.adapter?.itemCount ?: 0) > 2 }
    }

    /** Taps the catalog's product p<n> (the grid shows them in order after its two gap rows). */
    private fun open(n: Int) {
        home()
        val grid = activity.findViewById<RecyclerView>(R.id.rvCatalog)
        // Product pn sits at adapter position n + 1. Positions 0 and 1 are the gap rows, so p1 is
        // at 2 and open(3) taps position 4. Scrolling first matters because
        // findViewHolderForAdapterPosition gives null for a position that has no bound view.
        grid.scrollToPosition(n + 1)
        idleUntil { grid.findViewHolderForAdapterPosition(n + 1) != null }
        grid.findViewHolderForAdapterPosition(n + 1)!!.itemView.performClick()
        // The screen counts as loaded only once the first size cell has text, not merely once the
        // grid view exists.
        idleUntil { activity.findViewById<View>(R.id.grid_product) != null && cell(0).text.isNotEmpty() }
    }

    private fun grid() = activity.findViewById<CoverGrid>(R.id.grid_product)

    /** The size cell of the first colour row; an open-colour product's row starts with its colour. */
    private fun cell(index: Int): TextView {
        val row = grid().findViewById<LinearLayout>(R.id.grid_rows).getChildAt(0) as ViewGroup
        // A row whose first child holds an image starts with a colour swatch, which shifts the
        // size cells by one. On such a row, cell(0) is child 1.
        val offset = if (row.getChildAt(0).findViewById<View>(R.id.image) != null) 1 else 0
        return row.getChildAt(index + offset).findViewById(R.id.text)
    }

    /**
     * Each click goes to the cell's parent view. With times = 2 the same size is clicked twice,
     * which test one shows as the value 2.
     */
    private fun tap(index: Int, times: Int = 1) = repeat(times) { (cell(index).parent as View).performClick() }

    private fun stored(id: String): BrandSalesItem? {
        var item: BrandSalesItem? = null
        var done = false
        // A new CartManager reads the item through LiveData. The observer sets done on its first
        // callback, so a product that is not in the cart comes back as null instead of the wait
        // hanging.
        CartManager(dataBase, DbWorkerThread("read"), "vesti").getCartItem(id).observeForever { item = it; done = true }
        idleUntil { done }
        return item
    }

    /** The product screen's own badge (the catalog's, with the same id, lies hidden under it). */
    private fun badge() = activity.supportFragmentManager.findFragmentById(R.id.base_container)!!.view!!.findViewById<TextView>(R.id.cartCountTextView)

    @Test
    fun tappedSizesGoIntoTheCartAndALongPressEmptiesIt() {
        open(1)
        // Two taps on the first size and one on the second give the values 2, 1, 0, 0 across the
        // row's four sizes.
        tap(0, 2)
        tap(1)
        idleUntil { stored("p1")?.packs?.get(0)?.itens?.get(0)?.sizes?.map { it.value } == listOf("2", "1", "0", "0") }
        assertEquals("vesti", stored("p1")!!.schemeUrl)
        // The badge reads 1 even though three pieces were chosen, since a single product is in the
        // cart.
        idleUntil { badge().text == "1" && badge().visibility == View.VISIBLE }

        (cell(0).parent as View).performLongClick()
        (cell(1).parent as View).performLongClick()
        // A long press sets a cell back to 0 at once. Removing the product from the cart only
        // follows after both cells are zero, and it happens later, hence the waits.
        assertEquals("0", cell(0).text)
        idleUntil { stored("p1") == null }
        idleUntil { badge().visibility == View.GONE }
    }

    @Test
    fun aQuantityPastTheStockShowsTheMaximum() {
        Preferences.setHasStockControl(true)
        open(1)
        tap(0, 4)
        // With stock control on, the fourth tap is refused: this size's stock caps the cell at 3,
        // and a toast says the maximum has been reached.
        assertEquals("3", cell(0).text)
        assertEquals(activity.getString(R.string.grid_maximum_reached), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPackCounterStopsAtItsMaximum() {
        // p3 is a closed pack, which pack_more and pack_less count as a whole instead of size by
        // size.
        open(3)
        val total = grid().findViewById<TextView>(R.id.pack_total)
        repeat(6) { grid().findViewById<View>(R.id.pack_more).performClick() }
        // Six presses stop at 5, the pack's maximum. One press of pack_less then gives 4, and that
        // value reaches the stored cart item as qty.
        assertEquals("5", total.text)
        assertEquals(activity.getString(R.string.grid_maximum_reached), ShadowToast.getTextOfLatestToast())
        grid().findViewById<View>(R.id.pack_less).performClick()
        assertEquals("4", total.text)
        idleUntil { stored("p3")?.packs?.get(0)?.qty == 4 }
    }

    @Test
    fun anImageTapOpensTheZoomOnThatImage() {
        open(3)
        val pager = activity.findViewById<ViewPager>(R.id.productImageViewPager)
        // Child 1 of the pager is the second image. The zoom opens on that same index and holds
        // all three images.
        pager.getChildAt(1).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.base_container) is ProductZoomViewPager }
        val zoom = activity.supportFragmentManager.findFragmentById(R.id.base_container)!!.view as ViewPager
        assertEquals(3, zoom.adapter!!.count)
        assertEquals(1, zoom.currentItem)
    }

    @Test
    fun shareSendsEveryImageToWhatsApp() {
        open(3)
        activity.findViewById<View>(R.id.productShareButton).performClick()
        // The Intent is looked up on the activity's shadow, which records started activities
        // without launching them.
        idleUntil(10000) { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, intent.action)
        assertEquals("com.whatsapp", intent.`package`)
        // products[2] in the server state is p3, so the Intent must carry one stream URI for each
        // image listed there.
        val images = BackendServer.state().getAsJsonArray("products")[2].asJsonObject.getAsJsonArray("images")
        assertEquals(images.size(), intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    /** CoverGrid's and CartUtil's rules: pack types, maximums, the empty product. */
    @Test
    fun packTypesMaximumsAndTheEmptyProduct() {
        // home() supplies the activity that the CoverGrid below is built on.
        home()
        // Pack types 3 to 6 are closed packs. Of those, 4 is also a colour pack and 3 is not.
        assertTrue(listOf("3", "4", "5", "6").all { CoverGrid.isClosedPack(it) })
        assertFalse(CoverGrid.isClosedPack("1") || CoverGrid.isClosedPack("2"))
        assertTrue(CoverGrid.isColorPack("4") && !CoverGrid.isColorPack("3"))

        val products = BackendServer.state().getAsJsonArray("products")
        // products[0] is the open product p1 and products[2] is the closed p3. Fresh from the
        // data, both are empty; a single size value of 1, or a pack qty of 7, makes them
        // non-empty.
        val open = Gson().fromJson(products[0], BrandSalesItem::class.java)
        assertTrue(CartUtil.isProductEmpty(open))
        open.packs[0].itens[1].sizes[2].value = "1"
        assertFalse(CartUtil.isProductEmpty(open))
        val closed = Gson().fromJson(products[2], BrandSalesItem::class.java)
        assertTrue(CartUtil.isProductEmpty(closed))
        closed.packs[0].qty = 7
        assertFalse(CartUtil.isProductEmpty(closed))

        // Above the stock, a cell or a pack shows the maximum in the warning colour; a pack's
        // "-" steps down from the maximum.
        val grid = CoverGrid(activity)
        grid.setStockControllable(true)
        // A value of 5 is above this size's stock of 3, so the cell shows 3 in colorMaxValue. The
        // cell is child 1 of the row because the row begins with its colour.
        open.packs[0].itens[0].sizes[0].value = "5"
        grid.setData(open, open.packs, false)
        val cell = ((grid.findViewById<LinearLayout>(R.id.grid_rows).getChildAt(0) as ViewGroup).getChildAt(1)).findViewById<TextView>(R.id.text)
        assertEquals("3", cell.text)
        assertEquals(activity.getColor(R.color.colorMaxValue), cell.currentTextColor)
        grid.setData(closed, closed.packs, false)
        // A closed pack with qty 7 shows its maximum of 5. One pack_less press then sets the
        // model's qty to 4, not 6.
        assertEquals("5", grid.findViewById<TextView>(R.id.pack_total).text)
        grid.findViewById<View>(R.id.pack_less).performClick()
        assertEquals(4, closed.packs[0].qty)

        // Several packs share one grid: each open-colour pack has its rows, the colour strip shows each colour once
        grid.setData(open, listOf(open.packs[0], open.packs[0]), false)
        // Two copies of p1's pack give four rows, two for each pack.
        assertEquals(4, grid.findViewById<LinearLayout>(R.id.grid_rows).childCount)
        val colourPack = Gson().fromJson(products[3], BrandSalesItem::class.java)
        grid.setData(colourPack, listOf(colourPack.packs[0], colourPack.packs[0]), false)
        // Two copies of a colour pack still give one strip entry per product colour, not one per
        // pack.
        assertEquals(colourPack.colors!!.size, grid.findViewById<ViewGroup>(R.id.grid_color).childCount)
    }
}
