package com.telravia.vesti;

import android.arch.lifecycle.LiveData;

import com.telravia.vesti.rest.models.Resource;
import com.telravia.vesti.rest.models.Status;

import java.util.function.BooleanSupplier;

/** Lets requests finish: idles the main looper, with short waits for OkHttp's thread. */
public final class Await {

    /** Idles until done holds; fails after 5 s. */
    public static void until(BooleanSupplier done) {
        UiTestingKt.idleUntil(5000, done::getAsBoolean);
    }

    /** The value a call's LiveData delivers, past a Resource's LOADING. */
    public static <T> T value(LiveData<T> data) {
        // A Resource still LOADING counts as not delivered yet. Any other non-null value ends the
        // wait.
        until(() -> data.getValue() != null && !(data.getValue() instanceof Resource
                && ((Resource<?>) data.getValue()).getStatus() == Status.LOADING));
        return data.getValue();
    }
}
