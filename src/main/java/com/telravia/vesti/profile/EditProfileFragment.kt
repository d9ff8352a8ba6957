/*
 * Lets the user edit email, name and phone number, prefilled from Preferences, with the CNPJ field
 * shown read-only. Each field is checked when it loses focus. The update button or the keyboard's
 * done action runs updateProfile, which checks all three fields locally. If the email is
 * unchanged, it sends the update directly; otherwise it first asks the server to validate the
 * email and sends the update only on action 3 with no field in error. Replies arrive as LiveData
 * observed on the hosting ProfileActivity and are collected in replies so onDestroy can detach
 * them.
 */
package com.telravia.vesti.profile

import android.app.Fragment
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.UpdateProfileResult
import com.telravia.vesti.rest.models.aac.ValidateResult
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils
import com.telravia.vesti.util.Validation

import kotlinx.android.synthetic.main.fragment_edit_profile.*

class EditProfileFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {
    // Set in onViewCreated before setupComponents reads it; reading it earlier throws because it
    // is lateinit.
    private lateinit var profileActivity: ProfileActivity

    // These are filled only by updateProfile, and editProfile sends them while treatUpdateProfile
    // saves them. Neither may run before updateProfile has, since an unset lateinit throws.
    lateinit var token: String
    lateinit var userId: String
    lateinit var email: String
    lateinit var name: String
    lateinit var phoneNumber: String
    // Reset at the start of each updateProfile, set by the local checks and by the email
    // validation observer, and checked before editProfile is called.
    private var hasError = false
    // Every validation and update LiveData is added here and none is ever removed, so the list
    // grows with each request while the fragment lives.
    private val replies = ArrayList<LiveData<*>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        profileActivity = activity as ProfileActivity

        setupComponents()
    }

    private fun setupComponents() {
        profileActivity.setupEditProfileActionBar()

        buttonUpdateProfile.setOnClickListener(this)
        buttonUpdateProfile.typeface = FontsOverride.fontHeavy(activity.assets)

        editTextCnpj.setText(Preferences.getCnpj())
        editTextCnpj.setDisabled(true)

        editTextEmail.setText(Preferences.getEmail())
        editTextEmail.setTextWatcher(1000)

        editTextName.setText(Preferences.getName())
        editTextName.setTextWatcher(1000)

        val curNumb = Preferences.getPhoneNumber()
        editTextCellphone.setImeOptions(EditorInfo.IME_ACTION_DONE)
        editTextCellphone.setOnEditorActionListener(this)

        // Numbers shorter than a fully masked one get the mask applied
        if (curNumb.length < 15)
            editTextCellphone.setText(Utils.setStaticPhoneMask(curNumb))
        else
            editTextCellphone.setText(curNumb)

        editTextCellphone.setTextWatcher(1002)
        editTextCellphone.setInputType(InputType.TYPE_CLASS_PHONE)

        editTextName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                // Checks run only on blur, so typing alone shows no error until focus moves away.
                smartNameValidation(editTextName.text)
        }

        editTextEmail.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                smartEmailValidation(editTextEmail.text)
        }

        editTextCellphone.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                smartPhoneNumberValidation(editTextCellphone.text)
        }
    }

    // An email equal to the saved one is accepted without a request. A well-formed new one gets a
    // server check with doUpdate false, so the reply only marks the field. Anything else gets one
    // of two errors, depending on whether the field is empty.
    private fun smartEmailValidation(text: String) {
        if (Preferences.getEmail().equals(text))
            editTextEmail.showOk()
        else if (Validation.isValidEmail(text)) {
            editTextEmail.showLoading(true)
            remoteValidateEmail(text, false)
        } else
            if (editTextEmail.text.isNotEmpty())
                editTextEmail.setError(getString(R.string.invalidEmailField))
            else
                editTextEmail.setError(getString(R.string.fieldRequired))
    }

    // Only emptiness is checked here, while updateProfile uses Validation.isValid, so the two
    // paths can disagree on the same text.
    private fun smartNameValidation(text: String) {
        if (text.isNotEmpty())
            editTextName.showOk()
        else
            editTextName.setError(getString(R.string.fieldRequired))
    }

    private fun smartPhoneNumberValidation(text: String) {
        if (Validation.isPhoneValid(text))
            editTextCellphone.showOk()
        else if (editTextCellphone.text.isNotEmpty())
            editTextCellphone.setError(getString(R.string.invalidPhoneNumber))
        else
            editTextCellphone.setError(getString(R.string.fieldRequired))
    }

    // Name and phone are checked before the email so that hasError already covers them when the
    // email branch decides whether to update.
    private fun updateProfile() {
        hasError = false

        userId = Preferences.getUserId()
        email = editTextEmail.text
        name = editTextName.text
        phoneNumber = editTextCellphone.text
        token = Preferences.getToken()

        if (!Validation.isValid(name)) {
            editTextName.setError(getString(R.string.fieldRequired))
            hasError = true
        } else
            editTextName.showOk()

        if (!Validation.isPhoneValid(phoneNumber)) {
            editTextCellphone.setError(getString(R.string.invalidPhoneNumber))
            hasError = true
        } else
            editTextCellphone.showOk()

        // A failed name or phone check does not stop this branch. A new email is still sent for
        // server validation, but a later action 3 then hides the indicator instead of updating.
        if (Validation.isValid(email) && Validation.isValidEmail(email)) {
            if (email == Preferences.getEmail()) {
                editTextEmail.showOk()

                if (!hasError)
                    editProfile()
                return
            }

            // With a changed email the update happens only inside the validation reply, not here.
            remoteValidateEmail(email, true)
        } else {
            editTextEmail.setError(getString(R.string.invalidEmailField))
            hasError = true
        }
    }

    private fun remoteValidateEmail(email: String, doUpdate: Boolean) {
        // let ignores showLoading's result and only orders the calls: the indicator is shown, then
        // the LiveData from validateEmail becomes liveData.
        val liveData = (activity as ProfileActivity).showLoading().let {
            ApiUtil.validateEmail(email)
        }

        // The observer is tied to the activity lifecycle (this Fragment is none), so onDestroy
        // removes it: a reply after this fragment is gone touches no editTextEmail.
        replies.add(liveData)
        liveData.observe(activity as ProfileActivity, Observer<ValidateResult> { validateResult ->
            editTextEmail.showLoading(false)

            if (validateResult == null)
                throw NullPointerException()

            // Any state other than 1 is reported as a connection error, and hasError is left
            // unchanged.
            if (validateResult.state != 1) {
                (activity as ProfileActivity).hideLoading()
                Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
                return@Observer
            }

            // Actions 1, 2 and any unknown value mark the field and set hasError, blocking the
            // update until the next updateProfile resets it.
            with(editTextEmail) {
                when (validateResult.action) {
                    1 -> {
                        setError(getString(R.string.already_have_account_do_login))
                        (activity as ProfileActivity).hideLoading()
                        hasError = true
                    }
                    2 -> {
                        setError(getString(R.string.invalidEmailField))
                        (activity as ProfileActivity).hideLoading()
                        hasError = true
                    }
                    // Action 3 goes on to the update, whose reply hides the loading indicator.
                    3 -> {
                        showOk()

                        // Example: the blur path passes doUpdate false, so even a clean action 3
                        // only hides the indicator; the button path with no errors goes on to
                        // editProfile.
                        if (!hasError && doUpdate)
                            editProfile()
                        else
                            (activity as ProfileActivity).hideLoading()
                    }
                    else -> {
                        setError(getString(R.string.unknownError))
                        (activity as ProfileActivity).hideLoading()
                        hasError = true
                    }
                }
            }
        })
    }

    // Sends the values captured by the latest updateProfile, not the current field text.
    private fun editProfile() {
        (activity as ProfileActivity).showLoading()

        // Each call registers a new observer on a new LiveData, so pressing the button twice sends
        // two updates.
        val liveData = ApiUtil.updateProfile(token, userId, email, name, phoneNumber)
        replies.add(liveData)

        liveData.observe(activity as ProfileActivity, Observer<UpdateProfileResult> { updateProfileResult ->
            (activity as ProfileActivity).hideLoading()

            if (updateProfileResult == null)
                throw NullPointerException()

            treatUpdateProfile(updateProfileResult)
        })
    }

    private fun treatUpdateProfile(updateProfileResult: UpdateProfileResult) {
        // Action 1 saves the new values, so a later unchanged email compares equal to Preferences
        // and skips the server check. Other actions besides 0, 1 and 2 show nothing.
        if (updateProfileResult.state == 1) {
            when (updateProfileResult.action) {
                0, 2 -> Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                1 -> {
                    Preferences.setEmail(email)
                    Preferences.setName(name)
                    Preferences.setPhoneNumber(phoneNumber)

                    Utils.closeSoftKeyboard(activity)

                    Toast.makeText(activity, getString(R.string.profileEditedWithSuccess), Toast.LENGTH_SHORT).show()
                }
            }
        } else
            Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
    }

    // Returning false reports the action as not consumed, so the editor's default handling for
    // done still runs.
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE)
            updateProfile()
        return false
    }

    // Restores the activity's normal action bar that setupComponents replaced with the edit
    // version, and drops the replies still awaited with the loading indicator they keep up.
    override fun onDestroy() {
        super.onDestroy()
        (activity as ProfileActivity).setupProfileActionBar()
        replies.forEach { it.removeObservers(activity as ProfileActivity) }
        (activity as ProfileActivity).hideLoading()
    }

    override fun onClick(v: View) {
        // Only this button id triggers the update. The scale animation starts before validation
        // and is not tied to its outcome.
        if (v.id == com.telravia.limelight.R.id.buttonUpdateProfile) {
            v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
            updateProfile()
        }
    }
}
