/*
 * Form for one delivery address. onCreate takes a private copy of the argument, and onViewCreated
 * fills the fields from that copy and hooks up the zip lookup and the save button. searchZipCode
 * and saveAddress each observe a LiveData from ApiUtil and stop observing after the first SUCCESS
 * or ERROR, so LOADING emissions pass without effect. On save, the fields are written back into
 * the copy. The copy is posted as a new address when its id is empty and as an update otherwise.
 * The server's returned address then goes to the target fragment.
 */
package com.telravia.vesti.search

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.cart.CartUtil
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.util.Preferences

/**
 * Adds a new address (ADDRESS null) or edits the given one. A zip code of 8 digits fills the
 * street, neighbourhood, city and state from the lookup. The saved address goes back to the
 * target as 9999, marked as the chosen one.
 */
class AddressRegistrationFragment : Fragment() {

    companion object {
        /**
         * This key is used both for the incoming argument and for the extra in the result Intent.
         */
        const val ADDRESS = "address"
    }

    private lateinit var myActivity: BaseActivity
    /**
     * This copy is only written in saveAddress, so a cancelled edit never touches the caller's
     * object.
     */
    private lateinit var address: Address

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy, so the list behind stays as it was until the server has saved the change.
        address = (arguments!!.getSerializable(ADDRESS) as Address?)?.let { CartUtil.cloneItem(it) } ?: Address()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_address_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast assumes the host is a BaseActivity, which setupToolbar and backPressed both
        // need.
        myActivity = activity as BaseActivity

        myActivity.setupToolbar(view)

        // The text is set before the TextWatcher is added, so a prefilled 8-digit zip does not
        // start a lookup when the screen opens.
        setText(R.id.zip_code_edit_text, address.cep)
        setText(R.id.street_edit_text, address.address)
        setText(R.id.number_edit_text, address.addressNumber)
        setText(R.id.complement_edit_text, address.complement)
        setText(R.id.reference_edit_text, address.reference)
        setText(R.id.neighborhood_edit_text, address.neighborhood)
        // This dereferences city and state without a null check, so Address must always supply
        // both objects.
        setText(R.id.city_edit_text, address.city.name)
        setText(R.id.state_edit_text, address.state.initials)
        // default is nullable, so comparing with true turns null into an unchecked box.
        view.findViewById<CheckBox>(R.id.default_check_box).isChecked = address.default == true

        view.findViewById<EditText>(R.id.zip_code_edit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The lookup runs every time the text reaches exactly 8 characters. For example,
                // deleting one digit and retyping it fires a second request.
                if (s.length == 8) searchZipCode(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        view.findViewById<Button>(R.id.save_address_button).setOnClickListener { saveAddress() }
    }

    /**
     * view!! only holds between onCreateView and onDestroyView, so callers must run while the view
     * exists.
     */
    private fun setText(id: Int, text: String?) = view!!.findViewById<EditText>(id).setText(text)

    private fun fieldText(id: Int) = view!!.findViewById<EditText>(id).text.toString()

    private fun searchZipCode(zipCode: String) {
        val data = ApiUtil.getAddressByZipCode(myActivity, Preferences.getToken(), zipCode)
        data.observe(viewLifecycleOwner, Observer { resource ->
            when (resource!!.status) {
                Status.SUCCESS -> {
                    data.removeObservers(viewLifecycleOwner)
                    // A null response leaves the fields unchanged. Otherwise all five fields are
                    // overwritten, including any the user has typed.
                    resource.data!!.response?.let {
                        setText(R.id.street_edit_text, it.logradouro)
                        setText(R.id.complement_edit_text, it.complemento)
                        setText(R.id.neighborhood_edit_text, it.bairro)
                        setText(R.id.city_edit_text, it.localidade)
                        setText(R.id.state_edit_text, it.uf)
                    }
                }
                Status.ERROR -> {
                    data.removeObservers(viewLifecycleOwner)
                    Toast.makeText(myActivity, resource.message, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        })
    }

    private fun saveAddress() {
        address.cep = fieldText(R.id.zip_code_edit_text)
        address.address = fieldText(R.id.street_edit_text)
        address.addressNumber = fieldText(R.id.number_edit_text)
        address.complement = fieldText(R.id.complement_edit_text)
        address.reference = fieldText(R.id.reference_edit_text)
        address.neighborhood = fieldText(R.id.neighborhood_edit_text)
        address.city.name = fieldText(R.id.city_edit_text)
        address.state.initials = fieldText(R.id.state_edit_text)
        address.default = view!!.findViewById<CheckBox>(R.id.default_check_box).isChecked

        // An empty id means the server has not stored this address yet. Posting creates it, and
        // any other id is updated in place.
        val data = if (address.id.isEmpty()) ApiUtil.sendAddress(myActivity, Preferences.getToken(), address)
        else ApiUtil.updateAddress(myActivity, Preferences.getToken(), address)
        data.observe(viewLifecycleOwner, Observer { resource ->
            when (resource!!.status) {
                Status.SUCCESS -> {
                    data.removeObservers(viewLifecycleOwner)
                    val saved = resource.data!!
                    // Marking the server's copy selects it in the target's list, and the local
                    // copy is not returned.
                    saved.isMarked = true
                    // The fragment pops itself before delivering the result, so the target is
                    // handling 9999 while it is back on screen. targetFragment must have been set
                    // by whoever opened this fragment, or the !! throws.
                    myActivity.backPressed()
                    targetFragment!!.onActivityResult(targetRequestCode, 9999, Intent().putExtra(ADDRESS, saved))
                }
                Status.ERROR -> {
                    data.removeObservers(viewLifecycleOwner)
                    Toast.makeText(myActivity, resource.message, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        })
    }
}
