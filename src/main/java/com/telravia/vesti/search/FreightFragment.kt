/*
 * Asks the server for freight options for the cart's current products sent to the address in the
 * arguments. It lists them through a FreightAdapter, followed by one empty Freight row for the
 * buyer's own freight, and hands the confirmed list back. The products come from the brand's cart
 * through a CartManager on its own worker thread, which onCreate starts and onDestroy stops.
 * confirmFreight stores the whole list in the cart, leaves the screen, and then calls the target's
 * onActivityResult with 1001, the list and the address.
 */
package com.telravia.vesti.search

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.component.adapters.FreightAdapter
import com.telravia.vesti.component.adapters.FreightClickListener
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.rest.models.api.FreightSendModel
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.Preferences

/**
 * The freight options for the cart's products sent to an address, and last the buyer's own
 * freight. The choice is stored in the cart and goes back to the target as 1001.
 */
class FreightFragment : Fragment(), FreightClickListener {

    private lateinit var myActivity: BaseActivity
    private lateinit var adapter: FreightAdapter
    private lateinit var address: Address
    private lateinit var dbWorkerThread: DbWorkerThread
    private lateinit var cartManager: CartManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires an Address under this key; a missing value or a value of another type throws.
        address = arguments!!.getSerializable(AddressRegistrationFragment.ADDRESS) as Address

        dbWorkerThread = DbWorkerThread("dbWorkerThread")
        dbWorkerThread.start()
        cartManager = CartManager(CartDataBase.getInstance(activity!!)!!, dbWorkerThread, arguments!!.getString("scheme_url"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_freight, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity

        myActivity.setupToolbar(view)
        view.findViewById<Button>(R.id.confirm_freight_button).setOnClickListener { confirmFreight() }

        adapter = FreightAdapter(myActivity, this)
        view.findViewById<RecyclerView>(R.id.freightRV).layoutManager = LinearLayoutManager(myActivity)
        view.findViewById<RecyclerView>(R.id.freightRV).adapter = adapter

        // The spinner stays up until the freight request answers; a null product list throws at
        // it!!.
        myActivity.showLoading()
        // Each product list that the cart delivers starts a new freight request.
        cartManager.fetchProductDataFromDataBase().observe(viewLifecycleOwner, Observer { loadFreights(it!!) })
    }

    override fun onDestroy() {
        super.onDestroy()
        dbWorkerThread.quitSafely()
    }

    // The products are sent as ApiUtil.postQuote sends them.
    private fun loadFreights(products: ArrayList<BrandSalesItem>) {
        val freightSendModel = FreightSendModel()
        freightSendModel.address_id = address.id
        freightSendModel.quoteDetails = ApiUtil.quoteDetails(products)

        val data = ApiUtil.getFreight(myActivity, Preferences.getToken(), address.id, freightSendModel)
        data.observe(viewLifecycleOwner, Observer { resource ->
            when (resource!!.status) {
                Status.SUCCESS -> {
                    // One answer is handled per request; loading states are ignored.
                    data.removeObservers(viewLifecycleOwner)
                    myActivity.hideLoading()
                    // The server's options come first and the empty Freight last, so the
                    // own-freight row ends the list at itemCount - 1, the position
                    // onFreightItemClick tests.
                    adapter.addAll(resource.data!!)
                    adapter.add(Freight())
                }
                Status.ERROR -> {
                    data.removeObservers(viewLifecycleOwner)
                    myActivity.hideLoading()
                    Toast.makeText(myActivity, resource.message, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        })
    }

    override fun onFreightItemClick(freight: Freight, view: View, position: Int) {
        // Example: with three server options the list has four rows, so a click at position 3
        // opens the own-freight layout, and a click at positions 0 to 2 hides it when the own
        // freight is checked.
        adapter.updateItem(freight)
        if (position == adapter.itemCount - 1) adapter.showMyFreightLayout()
        else if (adapter.myFreightIsChecked()) adapter.hideMyFreightLayout()
    }

    private fun confirmFreight() {
        // An own freight with blank text stops here with an error on its field; otherwise its text
        // is written into the item before the list is read.
        if (adapter.myFreightIsChecked()) {
            if (adapter.getMyFreightText().isBlank()) return adapter.showErrorEditText()
            adapter.setMyFreightText()
        }
        // Without a checked freight, nothing is stored or sent.
        if (!adapter.hasFreightIsChecked())
            return Toast.makeText(myActivity, R.string.freightNotChosen, Toast.LENGTH_SHORT).show()

        val freights = adapter.getAllItems()!!
        // The whole list is stored and sent, not just the choice; CartFragment picks the first
        // marked item from it.
        cartManager.insertFreightDataInDataBase(freights)
        // Leaving first means the target may have no view when its onActivityResult runs;
        // CartFragment then shows the new values once its view is rebuilt.
        myActivity.backPressed()
        val intent = Intent()
        intent.putParcelableArrayListExtra("freight", freights)
        intent.putExtra(AddressRegistrationFragment.ADDRESS, address)
        targetFragment!!.onActivityResult(targetRequestCode, 1001, intent)
    }
}
