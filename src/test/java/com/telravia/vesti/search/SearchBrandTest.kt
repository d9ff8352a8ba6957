/*
 * Robolectric tests of the brand search screen, run against a freshly started local BackendServer
 * with a logged-in token. They cover the brand list and its text filter, following and unfollowing
 * a brand, and a brand's detail page with its seller. Follow state is checked both on each row's
 * button and in the server's users list.
 */
package com.telravia.vesti.search

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonArray
import com.telravia.vesti.R
import com.telravia.vesti.idleUntil
import com.telravia.vesti.util.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchBrandTest {

    private lateinit var activity: SearchBrandActivity

    @Before
    fun start() {
        BackendServer.start(0)
        Preferences.setToken("token-maria")
        activity = Robolectric.buildActivity(SearchBrandActivity::class.java).setup().get()
        // Three brands load. Waiting also for row 2's view holder means every row is bound before
        // a test reads it.
        idleUntil { rows() == 3 && row(2) != null }
    }

    @After
    fun stop() = BackendServer.stop()

    private fun list() = activity.findViewById<RecyclerView>(R.id.search_brand_recycler_view)

    private fun rows() = list().adapter!!.itemCount

    private fun row(position: Int) = list().findViewHolderForAdapterPosition(position)?.itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theBrandsShowAndTypedTextNarrowsThem() {
        assertEquals("Vesti Moda", text(row(0)!!, R.id.brand_name_text_view))
        activity.findViewById<EditText>(R.id.search_brand_field).setText("jeans")
        idleUntil { rows() == 1 && row(0) != null }
        assertEquals("Bella Jeans", text(row(0)!!, R.id.brand_name_text_view))
    }

    @Test
    fun followFlipsTheStateTheStandInHolds() {
        val button = row(1)!!.findViewById<Button>(R.id.brand_follow_button)
        assertEquals("Seguir", button.text.toString())
        button.performClick()
        idleUntil { text(row(1)!!, R.id.brand_follow_button) == "Seguindo" }
        // users[0] is the logged-in user. following is the live array inside the server state, and
        // the server's follow handler changes it in place, so reading it after the second click
        // still shows the later change.
        val following = BackendServer.state().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("following")
        assertTrue(following.toString(), following.toString().contains("b2"))

        // Row 0's brand was already followed, so a click turns its button to Seguir and leaves b2
        // as the only id in the following list.
        row(0)!!.findViewById<Button>(R.id.brand_follow_button).performClick()
        idleUntil { text(row(0)!!, R.id.brand_follow_button) == "Seguir" }
        assertEquals("[\"b2\"]", following.toString())
    }

    @Test
    fun aBrandsDetailsShowItsContactBioPoliciesAndTags() {
        row(0)!!.performClick()
        val detail = activity.findViewById<View>(R.id.base_container)
        // The loader hides before the texts are filled, so the texts are collected again and again
        // until one expected text shows.
        idleUntil { detail.findViewById<View>(R.id.pb_loading)?.visibility == View.GONE }
        val root = detail.findViewById<View>(R.id.sv_brand_detail)
        val texts = ArrayList<String>()
        // Walks the view tree depth-first and gathers the text of every TextView, Buttons
        // included, since Buttons are TextViews.
        fun collect(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        idleUntil {
            texts.clear()
            collect(root)
            texts.contains("Feminino")
        }
        for (shown in listOf("Vesti Moda", "(11) 3333-4444", "(11) 99999-0000", "vestimoda.com.br", "@vestimoda",
                "Moda feminina para lojistas desde 2005.", "Pedido mínimo de 10 peças.", "Trocas em até 30 dias.",
                "Casual", "Carlos", "(11) 91234-5678"))
            assertTrue("$shown in $texts", texts.contains(shown))

        // A seller with no photo: the details show without it
        BackendServer.state().getAsJsonArray("sellers")[1].asJsonObject.add("photos", JsonArray())
        activity.onBackPressed()
        row(1)!!.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.base_container)?.view?.findViewById<View>(R.id.pb_loading)?.visibility == View.GONE }
        idleUntil {
            texts.clear()
            collect(activity.supportFragmentManager.findFragmentById(R.id.base_container)!!.view!!)
            texts.contains("Ana")
        }
    }
}
