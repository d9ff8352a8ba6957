/*
 * Lets the user send a contact message from a screen hosted by ProfileActivity, then reports the
 * server's answer. Tapping send checks the text field: empty text marks the field as an error,
 * while any other text shows the activity's loading state and passes the stored token and text to
 * ApiUtil.contactForm. The returned LiveData is observed, and each result goes to
 * treatSendContact, which picks a dialog or toast. onViewCreated sets the activity reference
 * before any handler can use it, and onDestroy detaches every observer the sends added.
 */
package com.telravia.vesti.profile

import android.app.Fragment
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.component.CustomDialog
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.ContactResult
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils

class ContactFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onViewCreated, so it is only valid after that point; the cast throws if the host
     * is not a ProfileActivity.
     */
    private lateinit var profileActivity: ProfileActivity
    /**
     * Every LiveData returned by a send is kept here so onDestroy can remove its observers;
     * nothing is ever taken out of the list.
     */
    private val replies = ArrayList<LiveData<*>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        profileActivity = activity as ProfileActivity
        setupComponents()
    }

    private fun setupComponents() {
        profileActivity.setupContactActionbar()
        view!!.findViewById<EditText>(R.id.contact_edit_text).typeface = FontsOverride.fontMedium(activity?.assets)
        // Tapping the field clears the error look that sendContact sets on empty input, restoring
        // the normal shape and hiding the error text.
        view!!.findViewById<EditText>(R.id.contact_edit_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                setSupportBackground(ContextCompat.getDrawable(profileActivity, R.drawable.shape_field)!!)
                this@ContactFragment.view!!.findViewById<TextView>(R.id.error_text_view).visibility = View.GONE
            }
        })
        view!!.findViewById<Button>(R.id.buttonSend).typeface = FontsOverride.fontHeavy(activity?.assets)
        view!!.findViewById<Button>(R.id.buttonSend).setOnClickListener(this)
    }

    /**
     * A state of 1 means the action code decides the outcome; any other state is reported as a
     * connection error.
     */
    private fun treatSendContact(contactResult: ContactResult) {
        // An action value other than 1, 2 or 0 matches no branch, so the loading state stays up
        // and nothing is shown.
        if (contactResult.state == 1) {
            when (contactResult.action) {
                // Success: the keyboard is closed before the dialog opens, and confirming the
                // dialog closes it and leaves the screen through back navigation.
                1 -> {
                    (activity as ProfileActivity).hideLoading()
                    Utils.closeSoftKeyboard(activity)
                    val customDialog = CustomDialog()
                    customDialog.showDialog(activity,
                            getString(R.string.dialogContactTitle),
                            getString(R.string.dialogContactMessage),
                            object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    customDialog.dismiss()
                                    activity.onBackPressed()
                                }
                            })
                }
                2 -> {
                    (activity as ProfileActivity).hideLoading()
                    Toast.makeText(activity, getString(R.string.errorSedingMessage), Toast.LENGTH_SHORT).show()
                }
                0 -> {
                    (activity as ProfileActivity).hideLoading()
                    Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            (activity as ProfileActivity).hideLoading()
            Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }

    private fun sendContact() {
        // The token is read on every send, but it is only used when the text is not empty.
        val text = view!!.findViewById<EditText>(R.id.contact_edit_text).text.toString()
        val token = Preferences.getToken()
        if (text.isEmpty()) {
            view!!.findViewById<TextView>(R.id.error_text_view).visibility = View.VISIBLE
            setSupportBackground(ContextCompat.getDrawable(profileActivity, R.drawable.shape_error)!!)
        } else {
            (activity as ProfileActivity).showLoading()
            val data = ApiUtil.contactForm(token, text)
            // The observer is tied to the activity's lifecycle (this Fragment is none), so
            // onDestroy removes it: a result after the screen is closed reaches nothing.
            replies.add(data)
            data.observe(activity as ProfileActivity, object : Observer<ContactResult> {
                override fun onChanged(t: ContactResult?) {
                    treatSendContact(t!!)
                }
            })
        }
    }

    /**
     * The profile action bar is restored and loading is hidden so the activity does not keep this
     * screen's state after it closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        (activity as ProfileActivity).setupProfileActionBar()
        replies.forEach { it.removeObservers(activity as ProfileActivity) }
        (activity as ProfileActivity).hideLoading()
    }

    override fun onClick(v: View) {
        if (v.id == com.telravia.limelight.R.id.buttonSend) {
            // The scale animation is started before sendContact, so the tap gets visual feedback
            // even when validation fails.
            v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
            sendContact()
        }
    }

    private fun setSupportBackground(drawable: Drawable) {
        // From API 16 onward the background property is set; older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view!!.findViewById<EditText>(R.id.contact_edit_text).background = drawable
        } else {
            view!!.findViewById<EditText>(R.id.contact_edit_text).setBackgroundDrawable(drawable)
        }
    }
}
