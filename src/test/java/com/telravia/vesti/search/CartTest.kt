/*
 * Drives the cart screen of BaseActivity through Robolectric against a running BackendServer with
 * a saved session. Setup fills a fresh Room cart with two of the brand's products through
 * CartManager on a worker thread. It then joins that thread so the rows exist before CartFragment
 * loads them, and waits until the screen shows both. Tests then work the screens pushed over the
 * cart (product, address list, address form, freights) by finding views in the fragment on top of
 * R.id.base_container. They check the results in the server's state arrays, in ApiUtil reads, and
 * in the cart DAO's LiveData.
 */
package com.telravia.vesti.search

import android.arch.lifecycle.LiveData
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telravia.vesti.Await
import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.idleUntil
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CartTest {

    /**
     * Rebuilt in each setup, after the session preferences are written, so it starts signed in.
     */
    private lateinit var activity: BaseActivity
    /**
     * The Room cart shared with the activity; tests read it to see what the screens stored.
     */
    private lateinit var dataBase: CartDataBase

    @Before
    fun start() {
        BackendServer.start(0)
        Preferences.setToken("token-maria")
        Preferences.setUserId("u1")
        activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // Destroys any earlier instance first, so the cart starts empty and bound to this activity
        // rather than to an earlier test's.
        CartDataBase.destroyInstance()
        dataBase = CartDataBase.getInstance(activity)!!

        // Two products of the brand, two pieces each, put in the cart as the product screen does.
        val worker = DbWorkerThread("test")
        // Insertions go through CartManager with this worker. quitSafely lets the queued inserts
        // finish and join waits for the thread, so the cart is filled before the fragment queries
        // it.
        worker.start()
        for (i in 0..1) {
            val product = Gson().fromJson(BackendServer.state().getAsJsonArray("products")[i], BrandSalesItem::class.java)
            // Two pieces in each product's first size, which the product screen test later reads
            // back as "2".
            product.packs[0].itens[0].sizes[0].value = "2"
            CartManager(dataBase, worker, "vesti").insertProductDataInDataBase(product)
        }
        worker.quitSafely()
        worker.join()

        val cart = CartFragment()
        // CartFragment reads the brand from "scheme_url"; the same value is the key the rows were
        // stored under.
        cart.arguments = Bundle().apply { putString("scheme_url", "vesti") }
        activity.replaceFragment(cart)
        // The send button shows once the cart has loaded; waiting for both products as well keeps
        // tests from reading a half-built list.
        idleUntil { view(R.id.send_fab)?.visibility == View.VISIBLE && products().size == 2 }
    }

    @After
    fun stop() = BackendServer.stop()

    /** A view of the screen on top (the screens it covers stay under it, hidden, with the same ids). */
    private fun view(id: Int): View? = activity.supportFragmentManager.findFragmentById(R.id.base_container)?.view?.findViewById(id)

    /**
     * Throws a ClassCastException or NullPointerException if the id is missing or not a TextView,
     * which fails the test at that point.
     */
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    private fun click(id: Int) {
        view(id)!!.performClick()
        idleUntil { true }
    }

    /**
     * Searches the whole activity, not just the top screen, and expects each child of the list to
     * be a TextView.
     */
    private fun products() = activity.findViewById<LinearLayout>(R.id.products_layout).let { layout ->
        (0 until layout.childCount).map { (layout.getChildAt(it) as TextView).text.toString() }
    }

    private fun row(list: Int, position: Int, id: Int): View {
        // RecyclerView binds rows only after layout, so this waits until the holder at that
        // position exists.
        idleUntil { activity.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(position) != null }
        return activity.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    /** The first size cell of the product screen on top. */
    private fun cell() = ((view(R.id.grid_product) as ViewGroup).findViewById<ViewGroup>(R.id.grid_rows).getChildAt(0) as ViewGroup).getChildAt(0).findViewById<TextView>(R.id.text)

    private fun addresses() = BackendServer.state().getAsJsonArray("addresses").map { it as JsonObject }

    /**
     * Registers an observer that is never removed and waits for a non-null value. A null emission
     * counts as not yet arrived, and the value returned is the latest one seen when the wait ends.
     */
    private fun <T> LiveData<T>.observed(): T {
        var value: T? = null
        observeForever { value = it }
        idleUntil { value != null }
        return value!!
    }

    /**
     * Waits on the list itself rather than the tap, because the address screen loads after the
     * click.
     */
    private fun openAddresses() {
        click(R.id.address_layout)
        idleUntil { activity.findViewById<View>(R.id.addressesRV) != null }
    }

    @Test
    fun listsTheProductsAndTheSeller() {
        assertEquals(listOf("Vestido Midi Floral", "Blusa de Linho"), products())
        assertEquals("Carlos", text(R.id.name_text_view))
        assertEquals("+5511912345678", text(R.id.cellphone_text_view))

        // The second child is the second product inserted in setup, so the product screen should
        // open for p2.
        activity.findViewById<LinearLayout>(R.id.products_layout).getChildAt(1).performClick()
        // Runs the pending fragment transaction so findFragmentById returns the new product screen
        // right away.
        activity.supportFragmentManager.executePendingTransactions()
        val product = activity.supportFragmentManager.findFragmentById(R.id.base_container)!!.arguments!!.getSerializable("product")
        assertEquals("p2", (product as BrandSalesItem).id)
        // Emptied there, it leaves the cart listed when back
        idleUntil { view(R.id.grid_product) != null && cell().text == "2" }
        (cell().parent as View).performLongClick()
        activity.onBackPressed()
        idleUntil { products() == listOf("Vestido Midi Floral") }

        // A seller with no photo shows without it
        BackendServer.state().getAsJsonArray("sellers")[0].asJsonObject.add("photos", JsonArray())
        // A new CartFragment reloads the seller, so it sees the photos array emptied above.
        activity.replaceFragment(CartFragment().apply { arguments = Bundle().apply { putString("scheme_url", "vesti") } })
        idleUntil { view(R.id.send_fab)?.visibility == View.VISIBLE && view(R.id.name_text_view)?.visibility == View.VISIBLE }
        assertEquals("Carlos", text(R.id.name_text_view))
    }

    @Test
    fun addingAnAddressFillsTheStreetFromTheZipCodeAndSavesItAndDeletingItWhileSelectedLeavesTheOtherToChoose() {
        openAddresses()
        click(R.id.register_address_icon)
        // Plain digits; the form then fills the street from the ZIP code before the number is
        // typed.
        activity.findViewById<EditText>(R.id.zip_code_edit_text).setText("20040002")
        idleUntil { text(R.id.street_edit_text) == "Rua da Quitanda" }
        activity.findViewById<EditText>(R.id.number_edit_text).setText("50")
        click(R.id.save_address_button)
        // Waits for both the server's array and the list adapter, since the screen refreshes after
        // the save.
        idleUntil { addresses().size == 2 && activity.findViewById<RecyclerView>(R.id.addressesRV)?.adapter?.itemCount == 2 }

        val saved = addresses()[1]
        assertEquals("Rua da Quitanda", saved.get("address").asString)
        assertEquals("50", saved.get("address_number").asString)
        // Only street, number and ZIP code were typed, so the city name comes from the ZIP lookup.
        assertEquals("Rio de Janeiro", saved.getAsJsonObject("city").get("name").asString)

        // The added address is the selected one; once it is deleted, a tap on the other opens its freights
        row(R.id.addressesRV, 1, R.id.button_address_delete).performClick()
        idleUntil { addresses().size == 1 && activity.findViewById<RecyclerView>(R.id.addressesRV).adapter!!.itemCount == 1 }
        row(R.id.addressesRV, 0, R.id.address_item_layout).performClick()
        // Three freight options appear for a1 once the list loads.
        idleUntil { activity.findViewById<RecyclerView>(R.id.freightRV)?.adapter?.itemCount == 3 }
        val freight = activity.supportFragmentManager.findFragmentById(R.id.base_container)!!
        assertEquals("a1", (freight.arguments!!.getSerializable("address") as Address).id)
    }

    @Test
    fun editingAndDeletingChangeTheList() {
        openAddresses()
        row(R.id.addressesRV, 0, R.id.button_address_edit).performClick()
        idleUntil { view(R.id.number_edit_text) != null }
        assertEquals("Avenida Paulista", text(R.id.street_edit_text))
        activity.findViewById<EditText>(R.id.number_edit_text).setText("2000")
        click(R.id.save_address_button)
        // Waits for the stored number and for the return to the list, since the edit screen closes
        // after the server replies.
        idleUntil { addresses()[0].get("address_number").asString == "2000" && view(R.id.addressesRV) != null }
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.addressesRV).adapter!!.itemCount)

        row(R.id.addressesRV, 0, R.id.button_address_delete).performClick()
        // Deleting the only address leaves both the server and the list empty.
        idleUntil { addresses().isEmpty() && activity.findViewById<RecyclerView>(R.id.addressesRV).adapter!!.itemCount == 0 }
    }

    @Test
    fun choosingAFreightStoresItAndEditingTheCartsAddressDropsIt() {
        openAddresses()
        row(R.id.addressesRV, 0, R.id.address_item_layout).performClick()
        // Position 1 of the freight list is the option the cart then shows as SEDEX.
        row(R.id.freightRV, 1, R.id.freightItemLayout).performClick()
        click(R.id.confirm_freight_button)
        idleUntil { view(R.id.freight_text_view)?.let { text(R.id.freight_text_view) } == "SEDEX" }

        assertTrue(text(R.id.address_text_view).startsWith("Avenida Paulista, 1000"))
        // The freight screen's worker stores it
        idleUntil { dataBase.cartDataDao().getFreights("vesti").observed().filter { it.isMarked }.map { it.descricao } == listOf("SEDEX") }
        assertEquals("a1", dataBase.cartDataDao().getAddress("vesti").observed().id)

        // An edit of the cart's own address drops that freight: the cart shows none and the quote carries none
        openAddresses()
        row(R.id.addressesRV, 0, R.id.button_address_edit).performClick()
        idleUntil { view(R.id.zip_code_edit_text) != null }
        // A ZIP code in another state; the form updates the state to SC before the save.
        activity.findViewById<EditText>(R.id.zip_code_edit_text).setText("88010400")
        idleUntil { text(R.id.state_edit_text) == "SC" }
        click(R.id.save_address_button)
        idleUntil { addresses()[0].getAsJsonObject("state").get("initials").asString == "SC" && view(R.id.addressesRV) != null }
        click(R.id.back_home)
        // Back on the cart, the address line shows the edited street, which confirms the cart
        // reloaded its own address.
        idleUntil { view(R.id.send_fab)?.visibility == View.VISIBLE && text(R.id.address_text_view).startsWith("Rua Felipe Schmidt") }

        idleUntil { text(R.id.freight_text_view) == "" }
        click(R.id.send_fab)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val quote = BackendServer.state().getAsJsonArray("quotes").last() as JsonObject
        assertEquals("a1", quote.get("address_id").asString)
        // The quote still carries the cart's address id a1, but an empty freight name, because
        // editing that address cleared the chosen freight.
        assertEquals("", quote.get("freight_name").asString)
    }

    @Test
    fun sendingTheQuoteReachesTheStandInAndEmptiesTheCart() {
        activity.findViewById<EditText>(R.id.observation_edit_text).setText("Entregar pela manhã")
        click(R.id.send_fab)
        // A dialog appears after sending; its showing marks that the request finished.
        idleUntil { ShadowDialog.getLatestDialog() != null }

        val quote = BackendServer.state().getAsJsonArray("quotes").last() as JsonObject
        assertEquals("Entregar pela manhã", quote.get("obs").asString)
        // Page size 50 so the new quote is listed along with any others the server holds.
        val listed = Await.value(ApiUtil.getQuotes(activity, "token-maria", 1, 50, null, null, null)).data!!.budgetList
        assertTrue(listed.any { it.id == quote.get("id").asString })
        assertEquals(emptyList<String>(), products())
        // The Room rows are emptied asynchronously, so this polls the DAO rather than asserting at
        // once.
        idleUntil { dataBase.cartDataDao().getBrandList("vesti").observed().isEmpty() }
    }

    @Test
    fun sendingWithTheServerStoppedShowsTheErrorAndKeepsTheCart() {
        // Stopped after setup, so the cart is loaded but sending fails.
        BackendServer.stop()
        click(R.id.send_fab)
        idleUntil { ShadowDialog.getLatestDialog() != null }

        assertEquals(activity.getString(R.string.internetError), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_msg).text.toString())
        assertEquals(2, products().size)
        // The cart is kept both on screen and in Room, with two rows for the brand.
        assertEquals(2, dataBase.cartDataDao().getBrandList("vesti").observed().size)
    }
}
