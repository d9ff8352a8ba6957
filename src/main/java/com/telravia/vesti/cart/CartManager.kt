/*
 * Keeps one brand's cart in the Room database: products, one address, a freight list and one
 * observation, each row stamped with the brand scheme URL given at construction. Writes are
 * wrapped in Runnables and handed to the worker thread, so callers return before the database
 * changes. @Synchronized only serializes the posting of tasks. Inserts clone their argument first,
 * so the queued task holds a snapshot. Most reads wrap a DAO LiveData in a MediatorLiveData that
 * detaches after its first value, so they deliver one result and do not follow later changes.
 */
package com.telravia.vesti.cart

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer

import com.google.gson.Gson
import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.rest.models.api.Observation
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.room.DbWorkerThread

/**
 * brandSchemeUrl scopes every per-brand query, insert and delete here; deleteDataBase is the one
 * method that does not pass it.
 */
class CartManager (val cartDatabase: CartDataBase, private val worker: DbWorkerThread, private val brandSchemeUrl: String) {

    @Synchronized
    fun removeProductDataInDataBase(productId:String) {

        // Only the product id goes to the DAO here, unlike the brand-scoped calls.
        val task = Runnable { cartDatabase.cartDataDao().removeItem(productId) }
        worker.postTask(task)
    }

    @Synchronized
    fun removeAllProductsFromCart() {
        val task = Runnable { cartDatabase.cartDataDao().removeBrand(brandSchemeUrl)}
        worker.postTask(task)
    }

    @Synchronized
    fun insertProductDataInDataBase(product: BrandSalesItem) {

        // The caller's object is changed to carry the brand before cloning, so both the original
        // and the clone hold brandSchemeUrl.
        product.schemeUrl = brandSchemeUrl
        // The JSON copy is taken on the calling thread, so edits the caller makes after this line
        // do not reach the queued insert.
        val cloneProduct = CartUtil.cloneItem<BrandSalesItem>(product)
        val task = Runnable { cartDatabase.cartDataDao().insert(cloneProduct) }
        worker.postTask(task)
    }

    fun getCartItem(productId: String): LiveData<BrandSalesItem>{
        val result = MediatorLiveData<BrandSalesItem>()

        val source = cartDatabase.cartDataDao().getCartItem(productId)
        // One-shot observer: the source is removed on its first emission, so the result holds only
        // the row as first loaded, which can be null when nothing matches.
        result.addSource(source, object: Observer<BrandSalesItem> {
            override fun onChanged(items: BrandSalesItem?) {
                result.removeSource(source)
                result.setValue(items)
            }
        })
        return result
    }

    fun fetchProductDataFromDataBase(): LiveData<ArrayList<BrandSalesItem>> {

        val result = MediatorLiveData<ArrayList<BrandSalesItem>>()

        val source = cartDatabase.cartDataDao().getBrandList(brandSchemeUrl)
        // Same one-shot pattern as getCartItem, over the rows stamped with this brand.
        result.addSource(source, object: Observer<List<BrandSalesItem>> {
            override fun onChanged(items: List<BrandSalesItem>?) {
                result.removeSource(source)
                result.setValue(items as ArrayList<BrandSalesItem>)
            }
        })

        return result
    }

    fun getNumberOfProducts(): LiveData<Int> {
        // Returned unwrapped, so unlike the other reads this keeps emitting as the brand's
        // products change.
        return cartDatabase.cartDataDao().getNumberOfProducts(brandSchemeUrl)
    }

    @Synchronized
    fun insertAddressDataInDataBase(address: Address) {

        // The delete is posted before the insert, which keeps one address per brand provided the
        // worker runs tasks in posting order.
        deleteAddressInDatabase()
        address.schemeUrl = brandSchemeUrl
        val cloneAddress = CartUtil.cloneItem<Address>(address)
        val task = Runnable { cartDatabase.cartDataDao().insertAddress(cloneAddress) }
        worker.postTask(task)
    }

    fun getAddressInDatabase(): LiveData<Address> {

        val result = MediatorLiveData<Address>()

        val source = cartDatabase.cartDataDao().getAddress(brandSchemeUrl)
        result.addSource(source, object: Observer<Address> {
            override fun onChanged(items: Address?) {
                result.removeSource(source)
                result.setValue(items)
            }
        })
        return result
    }

    @Synchronized
    fun deleteAddressInDatabase() {
        val task = Runnable { cartDatabase.cartDataDao().deleteAddress(brandSchemeUrl) }
        worker.postTask(task)
    }

    @Synchronized
    fun insertFreightDataInDataBase(listFreight: ArrayList<Freight>) {

        // Replaces the brand's whole freight list: old rows are deleted first, then one insert
        // task is posted per item, each with its own clone; an empty list only clears the
        // freights.
        deleteFreightInDatabase()
        for( item in listFreight) {
            item.schemeUrl = brandSchemeUrl
            val cloneItem = CartUtil.cloneItem<Freight>(item)
            val task = Runnable { cartDatabase.cartDataDao().insertFreight(cloneItem) }
            worker.postTask(task)
        }
    }

    fun getFreightsInDatabase(): LiveData<ArrayList<Freight>> {

        val result = MediatorLiveData<ArrayList<Freight>>()

        val source = cartDatabase.cartDataDao().getFreights(brandSchemeUrl)
        result.addSource(source, object: Observer<List<Freight>> {
            override fun onChanged(items: List<Freight>?) {
                result.removeSource(source)
                result.setValue(items as ArrayList<Freight>)
            }
        })

        return result
    }

    @Synchronized
    fun deleteFreightInDatabase() {
        val task = Runnable { cartDatabase.cartDataDao().deleteFreights(brandSchemeUrl) }
        worker.postTask(task)
    }

    @Synchronized
    fun insertObservationDataInDataBase(obsText: String) {

        deleteObservationInDatabase()
        // A new Observation is built from the text, so callers pass only the string; the old one
        // is deleted first, as with the address.
        val obs = Observation()
        obs.observation = obsText
        obs.schemeUrl = brandSchemeUrl
        val cloneItem = CartUtil.cloneItem<Observation>(obs)
        val task = Runnable { cartDatabase.cartDataDao().insertObservation(cloneItem) }

        worker.postTask(task)
    }

    fun getObservationInDatabase(): LiveData<Observation>  {

        val result = MediatorLiveData<Observation>()

        val source = cartDatabase.cartDataDao().getObservation(brandSchemeUrl)
        result.addSource(source, object: Observer<Observation> {
            override fun onChanged(items: Observation?) {
                result.removeSource(source)
                result.setValue(items)
            }
        })

        return result
    }

    @Synchronized
    fun deleteObservationInDatabase() {

        val task = Runnable { cartDatabase.cartDataDao().deleteObservation(brandSchemeUrl) }
        worker.postTask(task)
    }

    @Synchronized
    fun deleteDataBase() {

        // Clears all four tables without the brand filter, so carts of every brand are wiped, in
        // four separately posted tasks.
        var task = Runnable { cartDatabase.cartDataDao().deleteAll() }
        worker.postTask(task)

        task = Runnable { cartDatabase.cartDataDao().deleteAllAddress() }
        worker.postTask(task)

        task = Runnable { cartDatabase.cartDataDao().deleteAllFreights() }
        worker.postTask(task)

        task = Runnable { cartDatabase.cartDataDao().deleteAllObservations() }
        worker.postTask(task)
    }
}
