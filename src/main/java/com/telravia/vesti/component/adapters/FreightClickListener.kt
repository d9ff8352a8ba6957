/*
 * Tells a screen which freight option was tapped, with its row and position.
 */
package com.telravia.vesti.component.adapters

import android.view.View
import com.telravia.vesti.rest.models.api.Freight

interface FreightClickListener {
    fun onFreightItemClick(freight: Freight, view: View, position: Int)
}
