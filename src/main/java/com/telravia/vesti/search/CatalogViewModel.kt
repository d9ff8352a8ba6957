package com.telravia.vesti.search

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.api.CatalogFilterItem
import com.telravia.vesti.rest.models.api.CatalogFilterModel
import com.telravia.vesti.rest.models.api.CatalogModel
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.util.Preferences

/**
 * The catalog screen's model: each refreshCatalog loads a page of the brand's catalog for the
 * request's search text and filters; the filters load once and stay; the cart badge counts the
 * brand's products in the cart.
 */
class CatalogViewModel(application: Application, dataBase: CartDataBase, private val brandSchemeUrl: String) :
    AndroidViewModel(application) {

    /**
     * Each new value starts a new catalog request through searchTransform.
     */
    private val catalogRequest = MutableLiveData<CatalogRequest>()

    var catalogFilterResponse: ArrayList<CatalogFilterItem> = arrayListOf()
    var filterFragmentResponse: ArrayList<CatalogFilterItem> = arrayListOf()

    val countToShow: LiveData<Int> = dataBase.cartDataDao().getNumberOfProducts(brandSchemeUrl)

    /**
     * switchMap drops the previous request's source, so only the latest request's result is
     * delivered.
     */
    val searchTransform: LiveData<Resource<CatalogModel>> = Transformations.switchMap(catalogRequest) {
        // No filters are sent as an empty string.
        ApiUtil.getCatalog(getApplication<Application>(), Preferences.getToken(), it.filterIds ?: "", brandSchemeUrl, it.page, PER_PAGE, it.searchText)
    }

    /**
     * lazy makes the request on first read, and every later read shares the same LiveData. The
     * filters therefore load once per view model.
     */
    val filter: LiveData<Resource<CatalogFilterModel>> by lazy {
        ApiUtil.getCatalogFilter(Preferences.getToken(), "", brandSchemeUrl, null)
    }

    fun refreshCatalog(request: CatalogRequest) {
        catalogRequest.value = request
    }

    companion object {
        /**
         * The number of catalog items asked for per page.
         */
        const val PER_PAGE = 10
    }
}
