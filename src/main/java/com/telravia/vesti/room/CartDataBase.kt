/*
 * Builds the cart's Room database lazily, keeps one shared instance in the companion, and hands
 * out its DAO.
 */
package com.telravia.vesti.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

import com.telravia.vesti.rest.models.api.Address
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.Freight
import com.telravia.vesti.rest.models.api.Observation

/**
 * If version changes without a migration, fallbackToDestructiveMigration drops and recreates the
 * tables, so stored cart rows are lost.
 */
@Database(entities = arrayOf(BrandSalesItem::class, Address::class, Freight::class, Observation::class), version = 5)
abstract class CartDataBase: RoomDatabase() {
    abstract fun cartDataDao(): CartDAO

    companion object {
        private var INSTANCE: CartDataBase? = null
        /**
         * The null check runs again inside the lock, so two threads passing the first one together
         * build one database.
         */
        fun getInstance(context: Context): CartDataBase? {
            if (INSTANCE == null) {
                synchronized(CartDataBase::class) {
                    // Using applicationContext keeps the database from holding on to an activity
                    // that was passed in.
                    if (INSTANCE == null) INSTANCE = Room.databaseBuilder(context.applicationContext, CartDataBase::class.java, "cart.db").fallbackToDestructiveMigration().build()
                }
            }
            return INSTANCE
        }
        fun destroyInstance() {
            // The next getInstance call builds a fresh database object.
            INSTANCE = null
        }
    }
}
