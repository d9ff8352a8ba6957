package com.telravia.vesti;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.os.Looper;

import com.telravia.vesti.rest.models.Resource;
import com.telravia.vesti.rest.models.Status;

import java.util.function.BooleanSupplier;

/** Lets requests finish: idles the main looper, with short waits for OkHttp's thread. */
public final class Await {

    /** Idles until done holds; fails after 5 s. */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer within 5 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The value a call's LiveData delivers, past a Resource's LOADING. */
    public static <T> T value(LiveData<T> data) {
        until(() -> data.getValue() != null && !(data.getValue() instanceof Resource
                && ((Resource<?>) data.getValue()).getStatus() == Status.LOADING));
        return data.getValue();
    }
}
