/*
 * Checks the quotes list screen against the test backend. Each test seeds quotes by posting them
 * straight to BackendServer, opens BudgetActivity, and waits with idleUntil for the list or the
 * detail to show. The token set before each test matches the Authorization header that sendQuote
 * sends, so the screen lists the same user's quotes. The expected totals work out to 129,90 per
 * piece: 11 pieces give R$ 1.428,90, 3 give R$ 389,70, and 1 gives R$ 129,90.
 */
package com.telravia.vesti.budget

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.telravia.vesti.R
import com.telravia.vesti.idleUntil
import com.telravia.vesti.rest.ApiClient
import com.telravia.vesti.util.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BudgetTest {

    private lateinit var activity: BudgetActivity

    @Before
    fun start() {
        BackendServer.start(0)
        Preferences.setToken("token-maria")
    }

    @After
    fun stop() = BackendServer.stop()

    /** Sends a quote of the given pieces of a product to the stand-in, as the cart does. */
    private fun sendQuote(pieces: Int, obs: String = "") {
        // Posts to the base URL that the app's client reads from ApiClient.BASE_URL_PROPERTY, so
        // the quote lands where the screen will look for it.
        val c = URL(System.getProperty(ApiClient.BASE_URL_PROPERTY) + "quotes").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Bearer token-maria")
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.write(("{\"scheme_url\":\"vesti\",\"obs\":\"$obs\",\"quotes_details\":[{\"product_id\":\"p1\"," +
                "\"qtde\":\"0\",\"itens\":[{\"sizes\":[{\"key\":\"P\",\"value\":\"$pieces\"}]}]}]}").toByteArray())
        // Asserting 200 here makes a refused seed fail at its cause, not later as a missing row.
        assertEquals(200, c.responseCode)
    }

    private fun open() {
        activity = Robolectric.buildActivity(BudgetActivity::class.java).setup().get()
    }

    private fun list() = activity.findViewById<RecyclerView>(R.id.budget_recycler_view)

    private fun row(position: Int, id: Int) =
            list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()

    @Test
    fun theQuotesShowAndScrollingLoadsTheNextPage() {
        // Quotes carry 1 to 11 pieces. The newest one, with 11 pieces, comes first, and the first
        // page holds ten of them.
        for (pieces in 1..11) sendQuote(pieces)
        open()
        // ten quotes and the loading footer
        idleUntil { list().adapter!!.itemCount == 11 && list().findViewHolderForAdapterPosition(0) != null }
        assertEquals("Vesti Moda", row(0, R.id.budgetBrandNameTextView))
        assertEquals("R$ 1.428,90", row(0, R.id.budgetValueTextView))
        assertEquals("Enviado", row(0, R.id.budgetStatusTextView))

        list().scrollToPosition(10)
        // Once the second page arrives the count is still 11, but now it is eleven quotes with no
        // footer. The change shows only as position 10 turning into a regular row of view type 0.
        idleUntil { list().adapter!!.itemCount == 11 && list().adapter!!.getItemViewType(10) == 0 }
        // Scrolled again so the row that replaced the footer is laid out and gets a view holder.
        list().scrollToPosition(10)
        idleUntil { list().findViewHolderForAdapterPosition(10) != null }
        // Position 10 holds the oldest quote, the one with a single piece.
        assertEquals("R$ 129,90", row(10, R.id.budgetValueTextView))
    }

    @Test
    fun tappingAQuoteShowsItsDetails() {
        sendQuote(3, "Entregar pela manhã")
        open()
        idleUntil { list().findViewHolderForAdapterPosition(0) != null }
        list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail counts as shown once its scroll view is visible after the tap on the first
        // row.
        idleUntil { activity.findViewById<View>(R.id.budget_detail_nested_scroll_view)?.visibility == View.VISIBLE }

        val detail = activity.findViewById<View>(R.id.base_container)
        val text = { id: Int -> detail.findViewById<TextView>(id).text.toString() }
        assertEquals("Vesti Moda", text(R.id.budgetBrandNameTextView))
        assertEquals("3 peças", text(R.id.requestedPiecesTextView))
        assertEquals("R$ 389,70", text(R.id.totalValueTextView))
        assertEquals("Boleto ou cartão", text(R.id.paymentValueTextView))
        assertEquals("Entregar pela manhã", text(R.id.observations_text_view))
        assertEquals("Carlos", text(R.id.name_text_view))
        val items = detail.findViewById<RecyclerView>(R.id.item_budget_detail_recycler_view)
        assertEquals("Vestido Midi Floral",
                items.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(android.R.id.text1).text.toString())
    }

    @Test
    fun withNoQuotesTheEmptyStateShows() {
        open()
        // With nothing seeded, the adapter holds no rows and not even the footer.
        idleUntil { activity.findViewById<View>(R.id.budget_empty_text_view).visibility == View.VISIBLE }
        assertEquals(0, list().adapter!!.itemCount)
    }
}
