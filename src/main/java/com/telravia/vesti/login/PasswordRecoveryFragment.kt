/*
 * Shows a disabled field prefilled with the identifier from the fragment arguments, and on button
 * tap checks it as a CNPJ, email or CPF before calling ApiUtil.recoverPassword. Each reply
 * LiveData is observed with the hosting MainActivity as lifecycle owner and kept in a list, so
 * onDestroy can remove those observers. The result's state and action lead to a toast, a dialog
 * that pops the back stack, or an error on the field. The description and hint follow the login
 * method stored in Preferences.
 */
package com.telravia.vesti.login

import android.app.Fragment
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.component.CustomDialog
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.RecoverPasswordResult
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Validation

import kotlinx.android.synthetic.main.fragment_password_recovery.*

class PasswordRecoveryFragment : Fragment(), View.OnClickListener {

    private var cnpjEmail: String? = null
    // Holds every LiveData observed here so onDestroy can detach them all; entries are never
    // removed, so each tap that sends a request adds one.
    private val replies = ArrayList<LiveData<*>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment has no arguments; the value can still be null when the key is
        // absent.
        cnpjEmail = arguments!!.getString("cnpjEmail")
        return inflater.inflate(R.layout.fragment_password_recovery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The synthetic view properties used in setupComponents resolve only once the view exists,
        // which is why setup runs here and not in onCreateView.
        setupComponents()
    }

    private fun setupComponents() {
        val spLoginMethod = Preferences.getSpLoginMethod()
        editTextCnpjEmail.setTextWatcher(spLoginMethod)
        // Description and hint depend on the stored login method
        when (spLoginMethod) {
            // A stored value matching no branch leaves the layout's own description and hint in
            // place.
            1005 -> {
                etDescription.text = getString(R.string.forgot_password_text_cnpj)
                editTextCnpjEmail.setHint(getString(R.string.loginHintCnpj))
            }
            1004 -> {
                etDescription.text = getString(R.string.forgot_password_text_cpf)
                editTextCnpjEmail.setHint(getString(R.string.loginHintCpf))
            }
            1001 -> {
                etDescription.text = getString(R.string.forgot_password_text)
                editTextCnpjEmail.setHint(getString(R.string.loginHint))
            }
        }
        etDescription.typeface = FontsOverride.fontMedium(activity!!.assets)
        btnRecoverPassword.typeface = FontsOverride.fontHeavy(activity!!.assets)
        btnRecoverPassword.setOnClickListener(this)

        editTextCnpjEmail.setTypeFace(FontsOverride.fontMedium(activity!!.assets))
        textViewByVesti.typeface = FontsOverride.fontHeavy(activity!!.assets)

        // The field is filled and then disabled, so the identifier cannot be edited here;
        // passwordRecovery reads this same text back.
        editTextCnpjEmail.setText(cnpjEmail)
        editTextCnpjEmail.setDisabled(true)

        editTextCnpjEmail.hideClose()

        imgClose.setOnClickListener(this)
    }

    private fun treatPasswordRecovery(recoverPasswordResult: RecoverPasswordResult) {
        // Any state other than 1 gives the internet error toast; within state 1, an action other
        // than 0, 1 or 2 shows nothing.
        when (recoverPasswordResult.state) {
            1 -> when (recoverPasswordResult.action) {
                0 -> Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()

                1 -> {
                    val customDialog = CustomDialog()
                    customDialog.showDialog(activity!!, getString(R.string.dialogPasswordRecoveryTitle), recoverPasswordResult.message, View.OnClickListener {
                        customDialog.dismiss()
                        // Confirming the dialog also pops this fragment, returning to the previous
                        // screen.
                        fragmentManager!!.popBackStack()
                    })
                }

                2 -> {
                    editTextCnpjEmail.setError(recoverPasswordResult.message)
                    Toast.makeText(activity, recoverPasswordResult.message, Toast.LENGTH_SHORT).show()
                }
            }
            else -> Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }

    private fun passwordRecovery() {
        // RecoverPassword by CNPJ, CPF or Email
        val cnpjEmailText = editTextCnpjEmail.getText()
        val isCnpj = Validation.isValidCNPJ(cnpjEmailText)
        val isEmail = Validation.isValidEmail(cnpjEmailText)
        val isCpf = Validation.isValidCPF(cnpjEmailText)
        val fieldCnpjEmailValid = Validation.isNotEmptyOrNull(cnpjEmailText)

        // Because && binds tighter than ||, the emptiness check guards only the CNPJ test; a valid
        // email or CPF passes on its own.
        if (fieldCnpjEmailValid && isCnpj || isEmail || isCpf) {

            editTextCnpjEmail.showLoading(true)

            // The activity is the lifecycle owner (this Fragment is none), so onDestroy removes
            // this observer: a reply after the screen is closed reaches nothing.
            ApiUtil.recoverPassword(cnpjEmailText, getString(R.string.schemeUrl)).also { replies.add(it) }.observe(activity as MainActivity, Observer {
                editTextCnpjEmail.showLoading(false)
                // The reply is asserted non-null, so a null emission throws here.
                treatPasswordRecovery(it!!)
            })

        } else if (cnpjEmailText.isEmpty()) {
            editTextCnpjEmail.setError(getString(R.string.fieldRequired))
        } else if (cnpjEmailText.length <= 14 && Validation.isStrNumber(cnpjEmailText)) {
            editTextCnpjEmail.setError(getString(R.string.invalidCpfField))

        } else if (cnpjEmailText.length > 14 && Validation.isStrNumber(cnpjEmailText)) {
            editTextCnpjEmail.setError(getString(R.string.invalidCnpjField))

        } else {
            editTextCnpjEmail.setError(getString(R.string.invalidEmailField))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same activity used as owner in observe is passed here, so the observers added by
        // this fragment are removed.
        replies.forEach { it.removeObservers(activity as MainActivity) }
    }

    override fun onClick(view: View) {
        when (view.id) {
            com.telravia.limelight.R.id.btnRecoverPassword -> {
                // The animation starts and the request is sent at once, without waiting for the
                // animation to end.
                view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
                passwordRecovery()
            }

            // The close icon uses the activity's back handling instead of popping the fragment
            // directly.
            com.telravia.limelight.R.id.imgClose -> (activity as MainActivity).onBackPressed()
        }

    }
}
