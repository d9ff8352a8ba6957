/*
 * Exercises CartManager over the shared CartDataBase. Two managers with different scheme URLs
 * share one database and one DbWorkerThread; writes are posted to the worker and read back as
 * LiveData. Each batch of writes is followed by drain so that the reads see it, and each read
 * idles the main looper until the LiveData delivers. The test shows three rules: products are kept
 * per scheme URL, the latest insert replaces the address, freights and observation, and
 * deleteDataBase on either manager empties the data of both.
 */
package com.telravia.vesti.cart;

import static com.telravia.vesti.UiTestingKt.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;

import com.google.gson.Gson;
import com.telravia.vesti.rest.models.api.Address;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.rest.models.api.Freight;
import com.telravia.vesti.rest.models.api.Packs;
import com.telravia.vesti.room.CartDataBase;
import com.telravia.vesti.room.DbWorkerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The cart store as CartManager keeps it: per brand, on CartDataBase and a DbWorkerThread. */
@RunWith(RobolectricTestRunner.class)
public class CartStoreTest {

    /**
     * A new worker comes with each test instance, and it must be started before any manager posts
     * to it.
     */
    private final DbWorkerThread worker = new DbWorkerThread("cartStoreTest");

    @Test
    public void keepsEachBrandsCartAndReplacesItsChoices() throws Exception {
        worker.start();
        CartDataBase db = CartDataBase.Companion.getInstance(RuntimeEnvironment.getApplication());
        // The third argument becomes the scheme URL stored on each product, which keeps one
        // brand's cart apart from the other's.
        CartManager brandA = new CartManager(db, worker, "store-test-a");
        CartManager brandB = new CartManager(db, worker, "store-test-b");

        BrandSalesItem product = new BrandSalesItem();
        product.setId("store-test-p1");
        product.setName("Blusa");
        product.setPtype("3");
        // One pack of quantity 2, with a stamped colour and size P set to "1".
        product.setPacks(Collections.singletonList(new Gson().fromJson(
                "{\"qty\":2,\"itens\":[{\"color\":{\"stamp\":\"s\"},\"sizes\":[{\"key\":\"P\",\"value\":\"1\"}]}]}",
                Packs.class)));
        brandA.insertProductDataInDataBase(product);
        drain();

        BrandSalesItem stored = read(brandA.getCartItem("store-test-p1"));
        assertEquals("Blusa", stored.getName());
        assertEquals("store-test-a", stored.getSchemeUrl());
        // The store gives the product an order id on insert; only its presence is checked.
        assertNotNull(stored.getOrderId());
        assertEquals(2, stored.getPacks().get(0).getQty());
        // The size's value text "1" reads back as the number 1.
        assertEquals(1, stored.getPacks().get(0).getItens().get(0).getSizes().get(0).getInt());
        assertEquals(1, (int) read(brandA.getNumberOfProducts()));
        assertEquals(1, read(brandA.fetchProductDataFromDataBase()).size());
        // Brand B shares the database but sees none of brand A's products.
        assertEquals(0, (int) read(brandB.getNumberOfProducts()));
        assertTrue(read(brandB.fetchProductDataFromDataBase()).isEmpty());

        brandA.insertAddressDataInDataBase(address("store-test-addr1", "Rua A"));
        // The second address replaces the first instead of adding to it. The freight list and the
        // observation below behave the same way: only the latest insert is kept.
        brandA.insertAddressDataInDataBase(address("store-test-addr2", "Rua B"));
        brandA.insertFreightDataInDataBase(new ArrayList<>(Arrays.asList(freight("PAC"), freight("SEDEX"))));
        brandA.insertFreightDataInDataBase(new ArrayList<>(Collections.singletonList(freight("Motoboy"))));
        brandA.insertObservationDataInDataBase("primeira");
        brandA.insertObservationDataInDataBase("entregar à tarde");
        drain();

        assertEquals("Rua B", read(brandA.getAddressInDatabase()).getAddress());
        ArrayList<Freight> freights = read(brandA.getFreightsInDatabase());
        assertEquals(1, freights.size());
        assertEquals("Motoboy", freights.get(0).getDescricao());
        assertEquals("entregar à tarde", read(brandA.getObservationInDatabase()).getObservation());

        // Deleting through brand B also clears brand A's product, address, freights and
        // observation, as the assertions after it show.
        brandB.deleteDataBase();
        drain();

        assertEquals(0, (int) read(brandA.getNumberOfProducts()));
        assertNull(read(brandA.getCartItem("store-test-p1")));
        assertNull(read(brandA.getAddressInDatabase()));
        assertTrue(read(brandA.getFreightsInDatabase()).isEmpty());
        assertNull(read(brandA.getObservationInDatabase()));
        // Reached only when every assertion has passed; quitSafely lets tasks already queued
        // finish first.
        worker.quitSafely();
    }

    private static Address address(String id, String street) {
        Address address = new Address();
        address.setId(id);
        address.setAddress(street);
        return address;
    }

    private static Freight freight(String name) {
        Freight freight = new Freight();
        freight.setDescricao(name);
        freight.setValor_frete(10f);
        return freight;
    }

    /** Waits until the worker has run every write posted before. */
    private void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        worker.postTask(done::countDown);
        // Fails the test if the worker has not run the marker task within five seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** The first value the LiveData delivers (null included). */
    @SuppressWarnings("unchecked")
    private static <T> T read(LiveData<T> data) {
        // One-element arrays let the observer lambda set values that the method reads after it
        // returns.
        Object[] value = new Object[1];
        // A separate flag makes a delivered null count as a value, which is then returned.
        boolean[] delivered = new boolean[1];
        Observer<T> observer = v -> {
            value[0] = v;
            delivered[0] = true;
        };
        data.observeForever(observer);
        // Deliveries arrive on the main looper, so it is idled until the observer has run.
        idleUntil(5000, () -> delivered[0]);
        // Removed so the LiveData stops pushing later values to an observer nobody reads.
        data.removeObserver(observer);
        return (T) value[0];
    }
}
