/*
 * Shows the addresses passed in the arguments, with the default one first, and lets the user pick,
 * add, edit or delete an address. Picking an address clears stored freight when the address
 * changes, then opens FreightFragment. Adding or editing opens AddressRegistrationFragment.
 * Deleting goes through the REST API. Both child screens report back through onActivityResult, and
 * this fragment passes its own results to its target fragment, not to the activity. addressList
 * and the adapter must be kept in step, and noHasFreightSelected decides whether onDestroy still
 * sends a result.
 */
package com.telravia.vesti.search

import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.ActionBar
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.cart.CartManager
import com.telravia.vesti.component.adapters.AddressesAdapter
import com.telravia.vesti.component.adapters.AddressesClickListener
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.rest.models.api.ResultModel
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences

import java.io.Serializable

class AddressesFragment : Fragment(), AddressesClickListener {
    private val TAG: String = "Addresses"

    private lateinit var myActivity: BaseActivity
    private lateinit var adapter: AddressesAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    companion object {
        /**
         * The caller must store an ArrayList<Address> under this key, because onCreateView casts
         * the value without checking it.
         */
        const val ADDRESSES = "addresses"
        /**
         * Sent to the target from onDestroy when no address is selected and no freight result was
         * forwarded.
         */
        const val NOT_SELECTED_ADDRESS_CODE = 9998
    }

    /**
     * Holds its own copy of the rows, separate from the adapter, so that it can be reordered and
     * rebuilt after an edit.
     */
    private var addressList: ArrayList<Address> = ArrayList()

    private lateinit var brandSchemeUrl: String
    private lateinit var dbWorkerThread: DbWorkerThread
    private lateinit var cartManager: CartManager
    private var dataBase: CartDataBase? = null
    /**
     * Set to false only when a freight result is forwarded; while it stays true, onDestroy reports
     * the selection itself.
     */
    private var noHasFreightSelected = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A new worker starts for each view and is stopped in onDestroyView. It has to be running
        // before onViewCreated hands it to CartManager.
        dbWorkerThread = DbWorkerThread("dbWorkerThread")
        dbWorkerThread.start()

        // The caller must supply an arguments bundle with "scheme_url"; both CartManager and the
        // child screens receive this value.
        brandSchemeUrl = arguments!!.getString("scheme_url")
        addressList = arguments!!.getSerializable(ADDRESSES) as ArrayList<Address>

        return inflater.inflate(R.layout.fragment_addresses, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a BaseActivity, since backPressed and replaceFragment are called on it.
        myActivity = activity as BaseActivity

        customizeActionBar()
        // The order matters: setupCartManager dereferences dataBase with !!, and orderListAddress
        // needs the adapter built by setupRecyclerView.
        startDataBase()
        setupCartManager()
        setupRecyclerView()

        orderListAddress()
    }

    private fun setupCartManager() {
        cartManager =
            CartManager(dataBase!!, dbWorkerThread, brandSchemeUrl)
    }

    private fun startDataBase() {
        dataBase =
            CartDataBase.getInstance(myActivity)
    }

    private fun customizeActionBar() {
        myActivity.setSupportActionBar(requireView().findViewById(R.id.base_toolbar))

        myActivity.supportActionBar!!.setDisplayOptions(
            ActionBar.DISPLAY_SHOW_CUSTOM
        )
        myActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        myActivity.supportActionBar!!.setDisplayShowHomeEnabled(false)
        requireView().findViewById<TextView>(R.id.actionbar_title).typeface =
            FontsOverride.fontHeavy(myActivity.assets)
        // Back pops this screen and reports RESULT_CANCELED to the target, so a target fragment
        // must have been set.
        requireView().findViewById<ImageView>(R.id.back_home).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                myActivity.backPressed()
                targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
            }
        })

        requireView().findViewById<ImageView>(R.id.register_address_icon).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Passes null as the address to the registration screen.
                showAddressRegistrationFragment(null)
            }
        })
    }

    private fun setupRecyclerView() {
        adapter = AddressesAdapter(myActivity, this@AddressesFragment)
        linearLayoutManager = LinearLayoutManager(myActivity)

        requireView().findViewById<RecyclerView>(R.id.addressesRV).layoutManager =
            linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.addressesRV).itemAnimator =
            DefaultItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.addressesRV).adapter = adapter
    }

    // Moves the default address to the top of the list
    private fun orderListAddress() {
        var defaultAddress: Address? = null
        val newList = ArrayList<Address>()

        for (address in addressList)
            // Every address needs a non-null default flag. If several are flagged, the last one
            // wins: for [A, B*, C*], C goes first.
            if (address.default!!)
                defaultAddress = address

        if (defaultAddress != null) {
            newList.add(defaultAddress)
            for (address in addressList)
                // Rows are compared by id so the default row is not added twice, and the rest keep
                // their order: [A, B*, C] becomes [B, A, C].
                if (defaultAddress.id != address.id) newList.add(address)

            addressList = newList
        }

        // Appends to the adapter, which is why onActivityResult clears the adapter before calling
        // this method.
        adapter.addAll(addressList)
    }

    private fun deleteAddress(address: Address?) {
        // The address and its id must be non-null.
        val data = ApiUtil.deleteAddress(activity!!, Preferences.getToken(), address!!.id!!)
        // The fragment is the lifecycle owner. The observer removes itself after SUCCESS or ERROR
        // and keeps waiting through any other status.
        data.observe(this, object : Observer<Resource<ResultModel>> {
            override fun onChanged(
                resource: Resource<ResultModel>?
            ) {
                when (resource!!.status) {
                    Status.SUCCESS -> {
                        adapter.remove(address)
                        // The row is removed from addressList as well, so a later rebuild does not
                        // bring it back; indexOf matches by equals.
                        val index = addressList.indexOf(address)
                        if (index > -1) addressList.removeAt(index)

                        data.removeObserver(this)
                    }
                    Status.ERROR -> {
                        Toast.makeText(this@AddressesFragment.activity, resource?.message, Toast.LENGTH_SHORT).show()
                        data.removeObserver(this)
                    }
                    else -> {}
                }
            }
        })
    }

    private fun showAddressRegistrationFragment(address: Address?) {
        val bundle = Bundle()
        val addressRegistrationFragment = AddressRegistrationFragment()
        bundle.putString("scheme_url", brandSchemeUrl)
        bundle.putSerializable(AddressRegistrationFragment.ADDRESS, address)

        addressRegistrationFragment.arguments = bundle
        // Both child screens use request code 0, so onActivityResult can tell them apart only by
        // the result code.
        addressRegistrationFragment.setTargetFragment(this, 0)

        myActivity.replaceFragment(addressRegistrationFragment)
    }

    private fun showFreightFragment(address: Address?) {
        val bundle = Bundle()
        val freightFragment = FreightFragment()
        bundle.putString("scheme_url", brandSchemeUrl)
        bundle.putSerializable("address", address)

        freightFragment.arguments = bundle
        freightFragment.setTargetFragment(this, 0)

        myActivity.replaceFragment(freightFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            if (resultCode == 1001) {
                // Marks that a freight was chosen so that onDestroy sends nothing more. Then this
                // screen is popped and the freights and address are forwarded to the target with
                // the same code.
                noHasFreightSelected = false
                myActivity.backPressed()
                val intent = Intent()
                // The "freight" extra must be present. The list is put back as Serializable, which
                // ArrayList allows.
                val freights = data!!.extras!!.getParcelableArrayList<Freight>("freight")
                val address = data.extras!!.getSerializable(AddressRegistrationFragment.ADDRESS) as Address

                intent.putExtra("freight", freights as Serializable)
                intent.putExtra(AddressRegistrationFragment.ADDRESS, address)

                targetFragment!!.onActivityResult(targetRequestCode, 1001, intent)
            } else if (resultCode == 9999) {
                // A null address in the result is ignored.
                var address =
                    data!!.extras!!.getSerializable(AddressRegistrationFragment.ADDRESS) as Address?

                if (address != null) {
                    // Stored freight is cleared because the list's markings are reset below.
                    deleteFreightInDatabase()

                    for (itemAddress in addressList) {
                        // If the returned address is the default, every other row loses its
                        // default flag, and all rows are unmarked.
                        if (address.default!!) itemAddress.default = false
                        itemAddress.isMarked = false
                    }

                    // Replaces the old copy by id and appends the new one; orderListAddress then
                    // moves the default back to the top. For example, editing B to be the default
                    // in [A*, B, C] gives [B*, A, C].
                    addressList.removeAll { it.id == address.id }
                    addressList.add(address)

                    // Cleared first because orderListAddress appends.
                    adapter.clear()
                    orderListAddress()
                }
            }
        }
    }

    private fun deleteFreightInDatabase() {
        // Runs through CartManager, which was built with this view's worker thread and scheme URL.
        cartManager.deleteFreightInDatabase()
    }

    override fun onItemClick(v: View?, position: Int, address: Address?) {
        val oldAddress = adapter.selectedAddress
        // Stored freight belongs to the old address, so it is deleted only when a different
        // address is chosen; with none selected (it was deleted) any address is a different one.
        if (address!!.id != oldAddress?.id) deleteFreightInDatabase()

        // The old selection has to be read before this update, and onDestroy later reads the same
        // selectedAddress.
        adapter.updateItem(address)

        showFreightFragment(address)
    }

    override fun onDeleteItemClick(v: View?, position: Int, address: Address?) {
        deleteAddress(address)
    }

    override fun onEditItemClick(v: View?, position: Int, address: Address?) {
        showAddressRegistrationFragment(address)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each view starts its own worker; the freight deletes queued on it are done before
        // onDestroy lets the target read the database again.
        dbWorkerThread.quitSafely()
        dbWorkerThread.join()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If freight was forwarded, nothing is sent. Otherwise a selected address A goes out with
        // code 9999, and no selection sends NOT_SELECTED_ADDRESS_CODE with an empty intent.
        val address = adapter.selectedAddress

        var intent = Intent()

        if (address != null && noHasFreightSelected) {
            intent.putExtra(AddressRegistrationFragment.ADDRESS, address)
            targetFragment!!.onActivityResult(targetRequestCode, 9999, intent)
        } else if (noHasFreightSelected)
            targetFragment!!.onActivityResult(targetRequestCode, NOT_SELECTED_ADDRESS_CODE, intent)
    }
}

// Fragment.requireView() of later fragment libraries; the support library 28 has none.
private fun Fragment.requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView()")
