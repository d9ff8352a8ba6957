/*
 * Each subscription looks up the Field with id dynamic_search_field inside the given view and
 * attaches a new TextWatcher whose afterTextChanged emits the text. It also registers a
 * cancellable that removes that watcher again. Nothing is emitted for text already in the field.
 */
package com.telravia.vesti.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Emits the catalog search field's text on every change, until the subscription is disposed.
 */
class TextChangeObservable(private val view: View) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val field = view.findViewById<Field>(R.id.dynamic_search_field)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                emitter.onNext(s.toString())
            }
        }
        field.addTextChangedListener(watcher)
        emitter.setCancellable { field.removeTextChangedListener(watcher) }
    }
}
