/*
 * Shows a modal, title-less dialog with a transparent window background, an HTML-formatted title,
 * a plain message and one confirm button whose click handler the caller supplies. showDialog
 * builds a new Dialog on each call and stores it in the field, which is how dismiss finds it.
 * dismiss does nothing if showDialog has never run.
 */
package com.telravia.vesti.component

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.View
import android.view.Window
import android.widget.TextView

import com.telravia.vesti.R
import com.telravia.vesti.util.FontsOverride

class CustomDialog {
    lateinit var dialog : Dialog

    fun showDialog(activity: Activity, title: String, msg: String, onClickListener: View.OnClickListener) {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps leave the dialog open, so the caller must close it through
        // dismiss, typically from the confirm listener.
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.component_custom_dialog)

        val text_title = dialog.findViewById(R.id.txt_title) as TextView
        text_title.typeface = FontsOverride.fontSFUITextBold(activity.assets)
        text_title.text = Html.fromHtml(title)

        val text_msg = dialog.findViewById(R.id.txt_msg) as TextView
        text_msg.typeface = FontsOverride.fontSFUIDisplayRegular(activity.assets)
        text_msg.text = msg

        val btn_confirm = dialog.findViewById(R.id.btn_confirm) as TextView
        btn_confirm.typeface = FontsOverride.fontSFUITextSemibold(activity.assets)
        btn_confirm.setOnClickListener(onClickListener)

        dialog.show()
    }

    fun dismiss() {
        if (::dialog.isInitialized) {
            dialog.dismiss()
        }
    }
}
