/*
 * Defines Room queries for a shopping cart grouped by brand scheme URL: product rows, plus
 * per-brand address, freight and observation rows. The LiveData queries emit again whenever their
 * tables change. The insert, delete and plain Int calls block the calling thread, so they belong
 * off the main thread.
 */
package com.telravia.vesti.room

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.rest.models.api.Observation
import com.telravia.vesti.room.model.BrandsOnCart

@Dao
interface CartDAO {
    /**
     * REPLACE deletes any row whose primary key clashes with the new one and then inserts it, so a
     * repeat insert overwrites instead of failing.
     */
    @Insert(onConflict = REPLACE)
    fun insert(product: BrandSalesItem)

    @Insert(onConflict = REPLACE)
    fun insertAddress(address: Address)

    @Insert(onConflict = REPLACE)
    fun insertFreight(freight: Freight)

    @Insert(onConflict = REPLACE)
    fun insertObservation(observation: Observation)

    @Query("SELECT * from cartData WHERE scheme_url == :schemeUrl ORDER BY order_id")
    fun getBrandList(schemeUrl: String): LiveData<List<BrandSalesItem>>

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * from cartData WHERE id == :productId")
    fun getCartItem(productId: String): LiveData<BrandSalesItem>

    @Query("SELECT COUNT(id) FROM cartData WHERE scheme_url = :schemeUrl")
    fun getNumberOfProducts(schemeUrl: String): LiveData<Int>

    /**
     * Runs the same count as getNumberOfProducts but returns it at once instead of observing it.
     */
    @Query("SELECT COUNT(id) FROM cartData WHERE scheme_url = :schemeUrl")
    fun getNumberOfProductsInst(schemeUrl: String): Int

    /**
     * The freight table's column is schemeUrl, while the other tables use scheme_url.
     */
    @Query("SELECT * FROM cartDataFreight where schemeUrl == :schemeUrl")
    fun getFreights(schemeUrl: String): LiveData<List<Freight>>

    @Query("SELECT * from cartDataAddress where scheme_url == :schemeUrl")
    fun getAddress(schemeUrl: String): LiveData<Address>

    @Query("SELECT * FROM cartDataObservation where scheme_url == :schemeUrl")
    fun getObservation(schemeUrl: String): LiveData<Observation>


    @Query("SELECT * from cartData")
    fun getAll(): LiveData<List<BrandSalesItem>>

    /**
     * Yields one row per scheme URL. For example, two rows of scheme a with ids 1 and 2 and one
     * row of scheme b give (2, a) and (1, b).
     */
    @Query("SELECT COUNT(DISTINCT id) as count, scheme_url FROM cartData GROUP BY scheme_url")
    fun getAllBrandsOnCart(): LiveData<List<BrandsOnCart>>

    @Query("DELETE from cartData WHERE id == :productId")
    fun removeItem(productId: String)

    @Query("DELETE from cartData WHERE scheme_url == :brandSchemeUrl")
    fun removeBrand(brandSchemeUrl: String)

    @Query("DELETE from cartData")
    fun deleteAll()

    @Query("DELETE from cartDataFreight")
    fun deleteAllFreights()

    @Query("DELETE FROM cartDataObservation where scheme_url == :schemeUrl")
    fun deleteObservation(schemeUrl: String)

    /**
     * SQLite matches table names without regard to case, so cartdatafreight names the
     * cartDataFreight table.
     */
    @Query("DELETE FROM cartdatafreight where schemeUrl == :schemeUrl")
    fun deleteFreights(schemeUrl: String)

    @Query("DELETE from cartDataAddress")
    fun deleteAllAddress()

    @Query("DELETE from cartDataAddress where scheme_url == :schemeUrl")
    fun deleteAddress(schemeUrl: String)



    @Query("DELETE from cartDataObservation")
    fun deleteAllObservations()
}
