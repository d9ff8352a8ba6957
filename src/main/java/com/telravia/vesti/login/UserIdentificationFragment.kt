/*
 * Shows one input field that accepts a CPF, CNPJ or e-mail, depending on which login methods
 * Preferences enables. On creation it picks a login-method code (1001, 1004 or 1005), stores it,
 * and gives the Field a matching text watcher and hint. When the user taps the button or presses
 * the keyboard's done key, authenticateUser reads the stored code back and sends the input to one
 * of three validators. Each validator checks the text locally, then calls ApiUtil.validateDocument
 * or validateEmail and observes the result with the activity as lifecycle owner. treatValidate
 * turns that result into an error, the login screen or the registration screen.
 */
package com.telravia.vesti.login

import android.app.Fragment
import android.app.FragmentTransaction
import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.ValidateResult
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils
import com.telravia.vesti.util.Validation

class UserIdentificationFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Set to true just before a request starts and cleared in the observer callback.
     * authenticateUser returns early while it is true, so repeated taps or done presses do not
     * send a second request.
     */
    private var isLoading = false
    var TAG: String = "UserIdentification"
    private val CPF = "cpf"
    private val CNPJ = "cnpj"

    //Variables
    private var loginMethodCnpj = Preferences.getLoginMethodIsCnpj(false)
    /**
     * Both flags are read when the fragment is constructed, defaulting to false. If both are
     * false, setTextMask stores no code and relies on whatever code Preferences already holds.
     */
    private var loginMethodCpf = Preferences.getLoginMethodIsCpf(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_identification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComponents()
    }

    /**
     * Uses the fragment's view, so it must run after onCreateView has inflated the layout;
     * onViewCreated guarantees that order.
     */
    private fun setupComponents() {

        val backButton = view.findViewById<ImageButton>(R.id.backButton)
        backButton.setOnClickListener(this)

        val textUserIdentificationLine1 = view.findViewById<TextView>(R.id.textUserIdentificationLine1)
        textUserIdentificationLine1.typeface = FontsOverride.fontMedium(getActivity().getAssets())

        val textUserIdentificationLine2 = view.findViewById<TextView>(R.id.textUserIdentificationLine2)
        textUserIdentificationLine2.typeface = FontsOverride.fontMedium(getActivity().getAssets())

        setTextMask()

        val userIdentificationButton = view.findViewById<Button>(R.id.userIdentificationButton)
        userIdentificationButton.typeface = FontsOverride.fontHeavy(getActivity().getAssets())

        view.findViewById<Button>(R.id.userIdentificationButton).setOnClickListener(this)

        val editText = view.findViewById<Field>(R.id.editTextCnpjEmail)
        editText.setTypeFace(FontsOverride.fontMedium(getActivity().getAssets()))

        // Setting the done action makes the keyboard's action key reach onEditorAction, which
        // starts the same authentication as the button.
        view.findViewById<Field>(R.id.editTextCnpjEmail).setImeOptions(EditorInfo.IME_ACTION_DONE)
        view.findViewById<Field>(R.id.editTextCnpjEmail).setOnEditorActionListener(this)

        val textViewByVesti = view.findViewById<TextView>(R.id.textViewByVesti)
        textViewByVesti.typeface = FontsOverride.fontHeavy(getActivity().getAssets())
    }

    // Login method codes: 1001 = CPF, CNPJ or e-mail; 1004 = CPF or e-mail; 1005 = CNPJ or e-mail
    private fun setTextMask() {
        // The flags decide the code that gets stored. For example, with only the CPF flag set, the
        // field gets the CPF/e-mail mask and 1004 is saved.
        if (loginMethodCnpj && loginMethodCpf) {
            setUserIdentificationMask()
            Preferences.setSpLoginMethod(1001)
        } else if (loginMethodCnpj) {
            setCnpjEmailMask()
            Preferences.setSpLoginMethod(1005)
        } else if (loginMethodCpf) {
            setCpfEmailMask()
            Preferences.setSpLoginMethod(1004)
        }
        // Runs every time, so the mask is reapplied from the stored code. When neither flag is
        // set, this is the only source of the mask. Any code other than the three handled leaves
        // the field with no watcher and no new hint.
        setTextMaskFromSharedPreferences()
    }

    private fun setTextMaskFromSharedPreferences() {
        val spLoginMethod = Preferences.getSpLoginMethod()

        when (spLoginMethod) {
            1001 -> setUserIdentificationMask()
            1004 -> setCpfEmailMask()
            1005 -> setCnpjEmailMask()
        }
    }

    private fun setUserIdentificationMask() {
        view.findViewById<Field>(R.id.editTextCnpjEmail).setTextWatcher(1001)
        view.findViewById<Field>(R.id.editTextCnpjEmail).setHint(getString(R.string.loginHint))
    }

    private fun setCnpjEmailMask() {
        view.findViewById<Field>(R.id.editTextCnpjEmail).setTextWatcher(1005)
        view.findViewById<Field>(R.id.editTextCnpjEmail).setHint(getString(R.string.loginHintCnpj))
    }

    private fun setCpfEmailMask() {
        view.findViewById<Field>(R.id.editTextCnpjEmail).setTextWatcher(1004)
        view.findViewById<Field>(R.id.editTextCnpjEmail).setHint(getString(R.string.loginHintCpf))
    }

    /**
     * Any state other than 1 shows the internet error toast. With state 1, action 0 shows the
     * unknown-error toast, 1 opens login, 2 shows the server's message on the field and 3 opens
     * registration. Any other action does nothing.
     */
    private fun treatValidate(validateResult: ValidateResult) {
        if (validateResult.state == 1) {
            when (validateResult.action) {
                0 -> Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                1 -> startIdentificationUser()
                2 -> view.findViewById<Field>(R.id.editTextCnpjEmail).setError(validateResult.message)
                3 -> startRegistrationUser()
            }
        } else {
            Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Dispatches on the stored code rather than the flags, so validation always matches the mask
     * applied in setTextMask. An unrecognised code makes the tap do nothing.
     */
    private fun authenticateUser() {
        if (isLoading) return

        val spLoginMethod = Preferences.getSpLoginMethod()

        when (spLoginMethod) {
            1001 -> authenticateUserWithUserIdentificationMask()
            1004 -> authenticateUserWithCpfMask()
            1005 -> authenticateUserWithCnpjMask()
        }
    }

    private fun authenticateUserWithUserIdentificationMask() {
        val document = view.findViewById<Field>(R.id.editTextCnpjEmail).getText()

        val isCNPJ = Validation.isValidCNPJ(document)
        val isEmail = Validation.isValidEmail(document)
        val isCPF = Validation.isValidCPF(document)
        val isDocValid = Validation.isNotEmptyOrNull(document)

        // Input is accepted if it is a non-empty valid CNPJ, a valid e-mail or a valid CPF. Any
        // other input falls through to the error branch without a request.
        if ((isDocValid && isCNPJ) || isEmail || isCPF) {
            isLoading = true
            view.findViewById<Field>(R.id.editTextCnpjEmail).showLoading(true)

            // CPF and CNPJ are sent with their punctuation stripped; an e-mail is sent exactly as
            // typed.
            if (isCNPJ || isCPF) {
                ApiUtil.validateDocument(removeDocumentMask(document))
                        .observe(activity as MainActivity, object : Observer<ValidateResult> {
                            override fun onChanged(validateResult: ValidateResult?) {
                                // Loading is cleared before treatValidate runs, so the user can
                                // retry after an error result such as action 2.
                                isLoading = false
                                view.findViewById<Field>(R.id.editTextCnpjEmail).showLoading(false)
                                treatValidate(validateResult!!)
                            }
                        })
            } else {
                ApiUtil.validateEmail(document)
                        .observe(activity as MainActivity, object : Observer<ValidateResult> {
                            override fun onChanged(validateResult: ValidateResult?) {
                                isLoading = false
                                view.findViewById<Field>(R.id.editTextCnpjEmail).showLoading(false)
                                treatValidate(validateResult!!)
                            }
                        })
            }

        } else {
            // For numeric input, the error depends on length. Up to 14 characters is reported as
            // an invalid CPF and anything longer as an invalid CNPJ. For example, "12345", if
            // isStrNumber accepts it, gets the CPF error. Non-numeric text gets the e-mail error.
            if (document.isEmpty()) {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.fieldRequired))
            } else if (document.length <= 14 && Validation.isStrNumber(document)) {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.invalidCpfField))
            } else if (document.length > 14 && Validation.isStrNumber(document)) {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.invalidCnpjField))
            } else {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.invalidEmailField))
            }
        }
    }

    private fun authenticateUserWithCnpjMask() {
        val document = view.findViewById<Field>(R.id.editTextCnpjEmail).getText()

        val isCNPJ = Validation.isValidCNPJ(document)
        val isEmail = Validation.isValidEmail(document)
        val isDocValid = Validation.isNotEmptyOrNull(document)

        // Only CNPJ or e-mail is accepted here, so any numeric input that fails gets the
        // invalid-CNPJ message whatever its length.
        if ((isDocValid && isCNPJ) || isEmail) {
            isLoading = true
            view.findViewById<Field>(R.id.editTextCnpjEmail).showLoading(true)

            if (isCNPJ) {
                ApiUtil.validateDocument(removeDocumentMask(document))
                        .observe(activity as MainActivity, object : Observer<ValidateResult> {
                            override fun onChanged(validateResult: ValidateResult?) {
                                isLoading = false
                                view.findViewById<Field>(R.id.editTextCnpjEmail).showLoading(false)
                                treatValidate(validateResult!!)
                            }
                        })
            } else {
                ApiUtil.validateEmail(document)
                        .observe(activity as MainActivity, object : Observer<ValidateResult> {
                            override fun onChanged(validateResult: ValidateResult?) {
                                isLoading = false
                                view.findViewById<Field>(R.id.editTextCnpjEmail).showLoading(false)
                                treatValidate(validateResult!!)
                            }
                        })
            }

        } else {
            if (document.isEmpty()) {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.fieldRequired))
            } else if (Validation.isStrNumber(document)) {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.invalidCnpjField))
            } else {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.invalidEmailField))
            }
        }
    }

    private fun authenticateUserWithCpfMask() {
        val document = view.findViewById<Field>(R.id.editTextCnpjEmail).getText()

        val isEmail = Validation.isValidEmail(document)
        val isCPF = Validation.isValidCPF(document)
        val isDocValid = Validation.isNotEmptyOrNull(document)

        // Mirrors the CNPJ variant, except the non-empty check is paired with the e-mail test
        // instead of the document test.
        if ((isDocValid && isEmail) || isCPF) {
            isLoading = true
            view.findViewById<Field>(R.id.editTextCnpjEmail).showLoading(true)

            if (isCPF) {
                ApiUtil.validateDocument(removeDocumentMask(document))
                        .observe(activity as MainActivity, object : Observer<ValidateResult> {
                            override fun onChanged(validateResult: ValidateResult?) {
                                isLoading = false
                                view.findViewById<Field>(R.id.editTextCnpjEmail).showLoading(false)
                                treatValidate(validateResult!!)
                            }
                        })
            } else {
                ApiUtil.validateEmail(document)
                        .observe(activity as MainActivity, object : Observer<ValidateResult> {
                            override fun onChanged(validateResult: ValidateResult?) {
                                isLoading = false
                                view.findViewById<Field>(R.id.editTextCnpjEmail).showLoading(false)
                                treatValidate(validateResult!!)
                            }
                        })
            }

        } else {
            if (document.isEmpty()) {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.fieldRequired))
            } else if (Validation.isStrNumber(document)) {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.invalidCpfField))
            } else {
                view.findViewById<Field>(R.id.editTextCnpjEmail).setError(getString(R.string.invalidEmailField))
            }
        }
    }

    /**
     * Strips every '.', '/' and '-'. For example, "11.222.333/0001-44" becomes "11222333000144";
     * other characters are left untouched.
     */
    private fun removeDocumentMask(document: String): String {
        return document
                .replace(".", "")
                .replace("/", "")
                .replace("-", "")
    }

    /**
     * Passes the text as typed, still masked, under the "login" key. The transaction replaces the
     * contents of loginFrame and goes on the back stack, so Back returns to this screen.
     */
    private fun startIdentificationUser() {
        Utils.closeSoftKeyboard(getActivity())
        val bundle = Bundle()
        bundle.putString("login", view.findViewById<Field>(R.id.editTextCnpjEmail).getText())

        val transaction: FragmentTransaction
        transaction = getFragmentManager().beginTransaction()
        val loginFragment = LoginFragment()
        loginFragment.setArguments(bundle)
        transaction.replace(R.id.loginFrame, loginFragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Passes the typed text under the "cnpjEmail" key and leaves the swap to
     * MainActivity.replaceFragment. Unlike the login path, it does not close the soft keyboard
     * first.
     */
    private fun startRegistrationUser() {
        val bundle = Bundle()
        bundle.putString("cnpjEmail", view.findViewById<Field>(R.id.editTextCnpjEmail).getText())
        val userRegistrationFragment = UserRegistrationFragment()
        userRegistrationFragment.setArguments(bundle)
        (activity as MainActivity).replaceFragment(userRegistrationFragment)
    }

    /**
     * Every branch returns false, even after starting authentication, so the editor's default
     * handling of the done action still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                authenticateUser()
                // Return true if you have consumed the action, else false.
                false
            }
            else -> false
        }
    }

    /**
     * The back button finishes the whole activity rather than popping a fragment. The submit
     * button plays its scale animation even while a request is pending; only authenticateUser
     * checks isLoading.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.backButton -> getActivity().finish()
            R.id.userIdentificationButton -> {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.scale))
                authenticateUser()
            }
        }
    }
}
