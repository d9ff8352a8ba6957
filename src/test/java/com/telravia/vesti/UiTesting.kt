package com.telravia.vesti

import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import com.telravia.vesti.component.Field
import org.robolectric.Shadows.shadowOf

/** Lets the main looper run, with short waits for the stand-in's answers, until done() holds. */
fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
    // done() is checked at least once, even with a zero timeout.
    throw AssertionError("timed out")
}

/** Types into the field key by key, as a user would, so its watcher runs on each one. */
fun Field.type(text: String) {
    // Expects the EditText as the first child of the Field's first child. A change to Field's
    // layout breaks this cast.
    val edit = (getChildAt(0) as ViewGroup).getChildAt(0) as EditText
    edit.requestFocus()
    edit.setText("")
    // Appending one char at a time fires the watcher per key, so masks apply as they would while
    // typing.
    for (c in text) edit.text.append(c)
}
