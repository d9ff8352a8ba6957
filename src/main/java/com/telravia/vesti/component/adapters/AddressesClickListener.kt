package com.telravia.vesti.component.adapters

import android.view.View
import com.telravia.vesti.rest.models.api.Address

/**
 * Clicks on an address row. The adapter calls the onAddress* methods, which hand on to the
 * fragment's overrides.
 */
interface AddressesClickListener {
    fun onItemClick(v: View?, position: Int, address: Address?)
    fun onDeleteItemClick(v: View?, position: Int, address: Address?)
    fun onEditItemClick(v: View?, position: Int, address: Address?)

    /**
     * The row click passes on the row's view.
     */
    fun onAddressRowClick(address: Address, position: Int, itemView: View) = onItemClick(itemView, position, address)
    /**
     * Does nothing unless overridden.
     */
    fun onAddressMoreInformationClick(itemView: View) {}
    /**
     * Edit and delete pass a null view, so implementations must accept one.
     */
    fun onAddressEditClick(address: Address, position: Int) = onEditItemClick(null, position, address)
    fun onAddressDeleteClick(address: Address, position: Int) = onDeleteItemClick(null, position, address)
}
