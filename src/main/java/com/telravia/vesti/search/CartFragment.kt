/*
 * Shows one brand's cart and sends it as a quote, drawing on three sources: database LiveData read
 * through a CartManager (address, freights, observation, product list), ApiUtil requests (seller,
 * company addresses, quote), and results that AddressesFragment and FreightFragment pass back
 * through onActivityResult. The fields products, address and freights hold the current state, and
 * showProducts and showAddressAndFreight redraw the screen from them, so each change ends in one
 * of those calls. onCreate must build the worker thread and CartManager before any observer is
 * added, and onDestroy stops that thread.
 */
package com.telravia.vesti.search

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.component.CustomDialog
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences

/**
 * The brand's cart: its products, the seller, the delivery address and freight, an observation,
 * and the button that sends them as a quote.
 */
class CartFragment : Fragment() {

    private lateinit var myActivity: BaseActivity
    private lateinit var brandSchemeUrl: String
    private lateinit var dbWorkerThread: DbWorkerThread
    private lateinit var cartManager: CartManager

    private var products = ArrayList<BrandSalesItem>()
    private var address: Address? = null
    /**
     * The marked item is the chosen freight, which is both shown and sent; an empty list means no
     * freight.
     */
    private var freights = ArrayList<Freight>()
    /**
     * Set to false before each seller request; until it is true, hideLoading leaves the spinner
     * up.
     */
    var isSellerLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        brandSchemeUrl = arguments!!.getString("scheme_url")

        dbWorkerThread = DbWorkerThread("dbWorkerThread")
        dbWorkerThread.start()
        cartManager = CartManager(CartDataBase.getInstance(activity!!)!!, dbWorkerThread, brandSchemeUrl)

        // Read once: later changes come back from AddressesFragment through onActivityResult.
        cartManager.getAddressInDatabase().observe(this, Observer { address = it; showAddressAndFreight() })
        readFreights()
        cartManager.getObservationInDatabase().observe(this, Observer {
            view?.findViewById<EditText>(R.id.observation_edit_text)?.setText(it?.observation)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myActivity = activity as BaseActivity

        myActivity.setupToolbar(view)
        view.findViewById<View>(R.id.address_layout).setOnClickListener { showAddressesFragment() }
        showAddressAndFreight()

        // The list follows the cart store, so a product changed on the product screen opened from
        // here shows when back; that change deleted the stored freight, so the cart drops it too.
        var listed = false
        // Owned by the view, so each rebuilt view gets a fresh observer and a fresh listed flag:
        // the first list after a rebuild keeps the freights, and later lists clear them. A null
        // list throws at it!!.
        cartManager.cartDatabase.cartDataDao().getBrandList(brandSchemeUrl).observe(viewLifecycleOwner, Observer {
            if (listed) freights = ArrayList()
            listed = true
            showProducts(ArrayList(it!!))
            showAddressAndFreight()
        })

        isSellerLoaded = false
        // This spinner ends through hideLoading once isSellerLoaded is true, or earlier if the
        // address or quote flow hides it directly.
        myActivity.showLoading()
        val sellerInfo = ApiUtil.sellerInfo(myActivity, Preferences.getToken(), brandSchemeUrl, "customer")
        sellerInfo.observe(viewLifecycleOwner, SellerInfoObserver(this, sellerInfo))
    }

    override fun onPause() {
        super.onPause()
        // Saves the typed observation whenever the fragment pauses, such as when another screen
        // replaces it, so the store's observer can fill it back in.
        cartManager.insertObservationDataInDataBase(view!!.findViewById<EditText>(R.id.observation_edit_text).text.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        dbWorkerThread.quitSafely()
    }

    /**
     * sendQuote can be reached only through this listener, so nothing is sent before this runs.
     */
    fun setupFAB() {
        view!!.findViewById<Button>(R.id.send_fab).visibility = View.VISIBLE
        view!!.findViewById<Button>(R.id.send_fab).setOnClickListener { sendQuote() }
    }

    fun hideLoading() {
        // Does nothing while the seller is still loading.
        if (isSellerLoaded) myActivity.hideLoading()
    }

    private fun showProducts(list: ArrayList<BrandSalesItem>) {
        // sendQuote sends this list, so what is listed is what is sent; an empty list leaves no
        // rows.
        products = list
        val productsLayout = view!!.findViewById<LinearLayout>(R.id.products_layout)
        productsLayout.removeAllViews()
        for (product in products) {
            val row = TextView(myActivity)
            row.text = product.name
            row.typeface = FontsOverride.fontMedium(myActivity.assets)
            // In pixels: 24 above and below each name.
            row.setPadding(0, 24, 0, 24)
            row.setOnClickListener { showProductFragment(product) }
            productsLayout.addView(row)
        }
    }

    private fun showProductFragment(product: BrandSalesItem) {
        val bundle = Bundle()
        bundle.putSerializable(ProductFragment.BUNDLE_PRODUCT, product)
        bundle.putString(ProductFragment.SCHEME_URL, brandSchemeUrl)
        val productFragment = ProductFragment()
        productFragment.arguments = bundle
        myActivity.replaceFragment(productFragment)
    }

    /**
     * Each call adds another observer owned by the fragment; each value replaces freights and
     * redraws, and a null value throws at it!!.
     */
    private fun readFreights() = cartManager.getFreightsInDatabase().observe(this, Observer { freights = it!!; showAddressAndFreight() })

    private fun showAddressAndFreight() {
        val view = view ?: return
        // Example: address "Rua A", number "12" and city "Lins" show "Rua A, 12 - Lins"; with no
        // address, the choose-address text shows.
        view.findViewById<TextView>(R.id.address_text_view).text =
            address?.let { it.address + ", " + it.addressNumber + " - " + it.city.name } ?: getString(R.string.cartChooseAddress)
        // With no marked freight, or no freights at all, the text becomes null and the field shows
        // nothing.
        view.findViewById<TextView>(R.id.freight_text_view).text = freights.firstOrNull { it.isMarked }?.descricao
    }

    // The list goes to AddressesFragment with the cart's address marked (or the default, or the
    // first), since AddressesFragment needs a marked address to compare a new choice with.
    private fun showAddressesFragment() {
        myActivity.showLoading()
        val data = ApiUtil.getCompanyAddress(myActivity, Preferences.getToken(), brandSchemeUrl)
        data.observe(viewLifecycleOwner, Observer { resource ->
            when (resource!!.status) {
                Status.SUCCESS -> {
                    // Dropping the observer at the first final answer handles one result per call;
                    // loading states fall through to the empty branch.
                    data.removeObservers(viewLifecycleOwner)
                    myActivity.hideLoading()
                    val addresses = ArrayList(resource.data!!)
                    // Choice order: the cart's address by id, else one flagged default, else the
                    // first. Example: cart id 7 with [id 3, id 5 default] marks id 5, and an empty
                    // list marks nothing. Comparing by identity marks at most one item.
                    val selected = addresses.firstOrNull { it.id == address?.id }
                        ?: addresses.firstOrNull { it.default == true } ?: addresses.firstOrNull()
                    addresses.forEach { it.isMarked = it === selected }

                    val bundle = Bundle()
                    bundle.putString("scheme_url", brandSchemeUrl)
                    bundle.putSerializable(AddressesFragment.ADDRESSES, addresses)
                    val addressesFragment = AddressesFragment()
                    addressesFragment.arguments = bundle
                    // Makes this fragment the target, so the answer can reach onActivityResult
                    // below.
                    addressesFragment.setTargetFragment(this, 0)
                    myActivity.replaceFragment(addressesFragment)
                }
                Status.ERROR -> {
                    data.removeObservers(viewLifecycleOwner)
                    myActivity.hideLoading()
                    showErrorDialog(resource.message)
                }
                else -> {
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only resultCode is read: 9999 and 1001 bring an address, and 1001, sent by
        // FreightFragment, also brings its freight list.
        when (resultCode) {
            9999, 1001 -> {
                val newAddress = data!!.getSerializableExtra(AddressRegistrationFragment.ADDRESS) as Address
                // A freight is priced for one address: another address drops it (AddressesFragment
                // already removed it from the database); the same one takes what the database holds
                // now, as an edit of it removed the freight there.
                if (resultCode == 1001) freights = data.getSerializableExtra("freight") as ArrayList<Freight>
                else {
                    freights = ArrayList()
                    if (newAddress.id == address?.id) readFreights()
                }
                address = newAddress
                cartManager.insertAddressDataInDataBase(newAddress)
            }
            AddressesFragment.NOT_SELECTED_ADDRESS_CODE -> {
                address = null
                freights = ArrayList()
                // The store is cleared as well, so the stored cart matches what the screen shows.
                cartManager.deleteAddressInDatabase()
                cartManager.deleteFreightInDatabase()
            }
        }
        // FreightFragment calls this just after going back, so the view may not exist yet; in that
        // case nothing is drawn here, and onViewCreated shows the updated fields.
        showAddressAndFreight()
    }

    private fun sendQuote() {
        myActivity.showLoading()
        val observation = view!!.findViewById<EditText>(R.id.observation_edit_text).text.toString()
        // Sends the listed products, the address id or null, and the first marked freight or null,
        // together with the observation.
        val data = ApiUtil.postQuote(myActivity, Preferences.getToken(), brandSchemeUrl, observation, products,
            address?.id, freights.firstOrNull { it.isMarked })
        data.observe(viewLifecycleOwner, Observer { quote ->
            when (quote!!.status) {
                Status.SUCCESS -> {
                    data.removeObservers(viewLifecycleOwner)
                    myActivity.hideLoading()
                    AnalyticsWrapper.logCheckout(myActivity.application, brandSchemeUrl)

                    // Products, freight and observation are cleared both in the store and on
                    // screen, while the address stays for the next quote; the next onPause then
                    // saves the empty observation.
                    cartManager.removeAllProductsFromCart()
                    cartManager.deleteFreightInDatabase()
                    cartManager.deleteObservationInDatabase()
                    freights = ArrayList()
                    showProducts(ArrayList())
                    showAddressAndFreight()
                    view!!.findViewById<EditText>(R.id.observation_edit_text).text = null

                    val dialog = CustomDialog()
                    dialog.showDialog(myActivity, getString(R.string.cartQuoteSentTitle),
                        quote.data?.result?.message ?: "", ErrorDialogListener(dialog, true))
                }
                Status.ERROR -> {
                    data.removeObservers(viewLifecycleOwner)
                    myActivity.hideLoading()
                    showErrorDialog(quote.message)
                }
                else -> {
                }
            }
        })
    }

    private fun showErrorDialog(message: String?) {
        val dialog = CustomDialog()
        dialog.showDialog(myActivity, getString(R.string.cartErrorTitle), message ?: "", ErrorDialogListener(dialog, false))
    }
}
