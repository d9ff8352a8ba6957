/*
 * Click listener that dismisses the given CustomDialog when the bound view is clicked.
 */
package com.telravia.vesti.search

import android.view.View
import com.telravia.vesti.component.CustomDialog

internal class ErrorDialogListener(private val customDialog: CustomDialog, private val shouldBackAfterOk: Boolean) : View.OnClickListener {

    override fun onClick(view: View) {
        customDialog.dismiss()
        if (shouldBackAfterOk) {
        }
    }

}
