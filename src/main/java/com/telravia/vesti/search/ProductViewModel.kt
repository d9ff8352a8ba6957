package com.telravia.vesti.search

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import com.telravia.vesti.room.CartDataBase

/**
 * The product screen's model: the cart badge shows how many of this brand's products are in the
 * cart.
 */
class ProductViewModel(application: Application, dataBase: CartDataBase, brandSchemeUrl: String) :
    AndroidViewModel(application) {

    /**
     * The count covers this brand's products in the cart store.
     */
    val countToShow: LiveData<Int> = dataBase.cartDataDao().getNumberOfProducts(brandSchemeUrl)
}
