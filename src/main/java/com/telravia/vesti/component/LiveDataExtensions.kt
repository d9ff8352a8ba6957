/*
 * Combines two LiveData sources into a MediatorLiveData holding onChange applied to both latest
 * values. Nothing is emitted until each source has delivered at least once; afterwards any change
 * on either side recomputes.
 */
package com.telravia.vesti.component

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Observer

fun <T, A, B> LiveData<A>.combineAndCompute(
        other: LiveData<B>,
        onChange: (A, B) -> T
): MediatorLiveData<T> {
    // Both source callbacks capture these flags; once set, they stay true.
    var source1emitted = false
    var source2emitted = false

    val data = MediatorLiveData<T>()

    val mergeF = {
        val source1Value = this.value
        val source2Value = other.value
        if (source1emitted && source2emitted) {
            data.value = onChange.invoke(source1Value!!, source2Value!!)
        }
    }

    data.addSource(this) {
        source1emitted = true
        mergeF.invoke()
    }
    data.addSource(other) {
        source2emitted = true
        mergeF.invoke()
    }

    return data
}
