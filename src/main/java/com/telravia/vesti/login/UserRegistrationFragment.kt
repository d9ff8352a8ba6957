/*
 * Runs a sign-up screen that opens with one identifier argument. The argument is either an email
 * or a document number, and it is locked into its field when it passes local validation.
 * Focus-loss listeners check each field as the user leaves it, and the document and email are also
 * checked remotely through LiveData results from ApiUtil. The register button or the Done key on
 * the confirmation field runs validateUser, which checks the local fields and then starts the
 * remote checks. A successful remote reply that finds the other value already stored sends the
 * filled UserRegistrationModel through registerUser, and treatUserRegistration handles the answer.
 * All remote results are observed with MainActivity as owner and collected in replies, which
 * onDestroy detaches.
 */
package com.telravia.vesti.login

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
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.RegisterResult
import com.telravia.vesti.rest.models.aac.ValidateResult
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils
import com.telravia.vesti.util.Validation

/**
 * The fragment is its own click and editor-action listener, so the close button, the register
 * button and the confirmation field's Done key all route back into this instance.
 */
class UserRegistrationFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {
  private val TAG = "UserRegistration"
  /**
   * Read from the "cnpjEmail" argument in onCreateView; setupComponents uses it to decide whether
   * the email field or the document field is prefilled and locked.
   */
  lateinit var cnpjEmail: String
  /**
   * Set true only in setupComponents' document branch, and isEmailValidated only in the email
   * branch, so at most one of the two is ever true. A true value makes validateUser skip that
   * field's remote check and keep its stored value.
   */
  var isCnpjValidated = false
  var isEmailValidated = false
  /**
   * The request body, filled piece by piece by validateUser and by the remote check replies;
   * registerUser sends it exactly as it stands at that moment.
   */
  val userRegistration = UserRegistrationModel()
  /**
   * Reset to true at the start of each validateUser run and cleared by any failing local or remote
   * check. The remote replies read it to choose between registering and hiding the progress bar,
   * so a false value left by a focus-loss check does not survive the next submit.
   */
  var isValidInformations = true
  /**
   * Assigned in setupComponents; showLoading and hideLoading depend on it and must not run before
   * the view is set up.
   */
  lateinit var progressBar: ProgressBar
  /**
   * Every LiveData this screen observes, one entry added per remote call, so onDestroy can detach
   * all their observers. The list is never emptied.
   */
  private val replies = ArrayList<LiveData<*>>()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // arguments!! throws if the fragment was created without an arguments bundle.
    cnpjEmail = arguments!!.getString("cnpjEmail")
    return inflater.inflate(R.layout.fragment_user_registration, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupComponents(view)
  }

  private fun setupComponents(view: View) {
    // This runs from onViewCreated, so getView() already returns the layout inflated in
    // onCreateView and the non-null assertions hold.
    progressBar = getView()!!.findViewById(R.id.baseProgressBar)
    getView()!!.findViewById<Field>(R.id.editTextPassword).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    getView()!!.findViewById<Field>(R.id.editTextPassword).setTextWatcher(1000)
    getView()!!.findViewById<Field>(R.id.editTextPassword).setTypeFace(FontsOverride.fontMedium(activity!!.assets))
    getView()!!.findViewById<Field>(R.id.editTextPasswordConfirmation).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    getView()!!.findViewById<Field>(R.id.editTextPasswordConfirmation).setTextWatcher(1000)
    getView()!!.findViewById<Field>(R.id.editTextPasswordConfirmation).setTypeFace(FontsOverride.fontMedium(activity!!.assets))
    getView()!!.findViewById<Field>(R.id.editTextCellphone).setTextWatcher(1002)
    getView()!!.findViewById<Field>(R.id.editTextCellphone).inputType = InputType.TYPE_CLASS_PHONE
    getView()!!.findViewById<Field>(R.id.editTextName).setTextWatcher(1000)
    getView()!!.findViewById<Field>(R.id.editTextName).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS

    getView()!!.findViewById<Field>(R.id.editTextPasswordConfirmation).imeOptions = EditorInfo.IME_ACTION_DONE
    getView()!!.findViewById<Field>(R.id.editTextPasswordConfirmation).setOnEditorActionListener(this)
    // Email takes precedence, and the document branch is tried only when the argument is not a
    // valid email. An argument that is neither leaves both fields editable and both flags false,
    // and neither field gets a focus listener.
    if (Validation.isValidEmail(cnpjEmail)) {
      getView()!!.findViewById<Field>(R.id.editTextEmail).text = cnpjEmail
      getView()!!.findViewById<Field>(R.id.editTextEmail).setDisabled(true)
      isEmailValidated = true
      userRegistration.email = cnpjEmail

      // Document field mask and hint follow the configured login method
      when (Preferences.getSpLoginMethod()) {
        1004 -> {
          getView()!!.findViewById<Field>(R.id.editTextCnpj).setTextWatcher(1007)
          getView()!!.findViewById<Field>(R.id.editTextCnpj).setHint("CPF")
        }
        1005 -> {
          getView()!!.findViewById<Field>(R.id.editTextCnpj).setTextWatcher(1003)
          getView()!!.findViewById<Field>(R.id.editTextCnpj).setHint("CNPJ")
        }
        1001 -> {
          getView()!!.findViewById<Field>(R.id.editTextCnpj).setTextWatcher(1006)
          getView()!!.findViewById<Field>(R.id.editTextCnpj).setHint("CNPJ ou CPF")
        }
      }
      // Set for every login method. A method other than the three handled keeps the watcher and
      // hint the layout gives the field.
      getView()!!.findViewById<Field>(R.id.editTextCnpj).inputType = InputType.TYPE_CLASS_PHONE

      // Leaving the document field starts a check that can mark it ok or show an error, but it
      // never registers.
      getView()!!.findViewById<Field>(R.id.editTextCnpj).onFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
          if (!hasFocus) {
            smartCnpjValidation(getView()!!.findViewById<Field>(R.id.editTextCnpj).text)
          }
        }
      }

      // The locked email field cannot be edited, so focusing it passes focus on to the cellphone
      // field.
      getView()!!.findViewById<Field>(R.id.editTextEmail).onFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
          if (hasFocus) {
            getView()!!.findViewById<Field>(R.id.editTextCellphone).requestFocus()
          }
        }
      }
    } else if (Validation.isValidDocument(cnpjEmail)) {
      getView()!!.findViewById<Field>(R.id.editTextCnpj).text = cnpjEmail
      getView()!!.findViewById<Field>(R.id.editTextCnpj).setDisabled(true)
      isCnpjValidated = true
      // Stored without its mask characters, the same form the remote check stores, so a locked
      // document is already in the form registerUser sends.
      userRegistration.cnpj = removeDocumentMask(cnpjEmail)

      getView()!!.findViewById<Field>(R.id.editTextEmail).onFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
          if (!hasFocus) {
            smartEmailValidation(getView()!!.findViewById<Field>(R.id.editTextEmail).text)
          }
        }
      }

      // The locked document field likewise passes focus on to the name field.
      getView()!!.findViewById<Field>(R.id.editTextCnpj).onFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
          if (hasFocus) {
            getView()!!.findViewById<Field>(R.id.editTextName).requestFocus()
          }
        }
      }
    }

    // Name, cellphone and password get focus-loss checks in every case. The confirmation field has
    // none and is checked only on submit.
    getView()!!.findViewById<Field>(R.id.editTextName).onFocusChangeListener = object : View.OnFocusChangeListener {
      override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
          smartNameValidation(getView()!!.findViewById<Field>(R.id.editTextName).text)
        }
      }
    }

    getView()!!.findViewById<Field>(R.id.editTextCellphone).onFocusChangeListener = object : View.OnFocusChangeListener {
      override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
          smartPhoneNumberValidation(getView()!!.findViewById<Field>(R.id.editTextCellphone).text)
        }
      }
    }

    getView()!!.findViewById<Field>(R.id.editTextPassword).onFocusChangeListener = object : View.OnFocusChangeListener {
      override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
          smartPasswordValidation(getView()!!.findViewById<Field>(R.id.editTextPassword).text)
        }
      }
    }

    // Both clicks are dispatched by view id in onClick.
    view.findViewById<View>(com.telravia.limelight.R.id.imgClose).setOnClickListener(this)
    view.findViewById<View>(com.telravia.limelight.R.id.buttonRegister).setOnClickListener(this)
    getView()!!.findViewById<Button>(R.id.buttonRegister).typeface = FontsOverride.fontHeavy(activity!!.assets)
  }

  /**
   * Focus-loss check for the document. A valid value shows the field's spinner and starts a remote
   * check that never registers. Otherwise the message depends on the text length: 10 characters
   * gives invalidDocumentField, exactly 14 gives invalidCpfField, 18 gives invalidCnpjField, and
   * empty text gives fieldRequired.
   */
  private fun smartCnpjValidation(cnpj: String) {
    if (Validation.isValidDocument(cnpj)) {
      getView()!!.findViewById<Field>(R.id.editTextCnpj).showLoading(true)
      remoteValidateCnpj(cnpj, false)
    } else if (getView()!!.findViewById<Field>(R.id.editTextCnpj).text.isNotEmpty() && getView()!!.findViewById<Field>(R.id.editTextCnpj).text.length < 14)
      getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.invalidDocumentField)
    else if (getView()!!.findViewById<Field>(R.id.editTextCnpj).text.isNotEmpty() && getView()!!.findViewById<Field>(R.id.editTextCnpj).text.length == 14)
      getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.invalidCpfField)
    else if (getView()!!.findViewById<Field>(R.id.editTextCnpj).text.isNotEmpty() && getView()!!.findViewById<Field>(R.id.editTextCnpj).text.length > 14)
      getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.invalidCnpjField)
    else
      getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.fieldRequired)
  }

  /**
   * Same pattern for the email. A valid address is checked remotely without registering, a
   * non-empty invalid one gets invalidEmailField, and an empty one gets fieldRequired.
   */
  private fun smartEmailValidation(email: String) {
    if (Validation.isValidEmail(email)) {
      getView()!!.findViewById<Field>(R.id.editTextEmail).showLoading(true)
      remoteValidateEmail(email, false)
    } else if (getView()!!.findViewById<Field>(R.id.editTextEmail).text.isNotEmpty())
      getView()!!.findViewById<Field>(R.id.editTextEmail).error = getString(R.string.invalidEmailField)
    else
      getView()!!.findViewById<Field>(R.id.editTextEmail).error = getString(R.string.fieldRequired)
  }

  /**
   * Only emptiness is checked for the name, both here and in validateUser.
   */
  private fun smartNameValidation(name: String) {
    if (name.isNotEmpty()) {
      getView()!!.findViewById<Field>(R.id.editTextName).showOk()
    } else {
      getView()!!.findViewById<Field>(R.id.editTextName).error = getString(R.string.fieldRequired)
    }
  }

  /**
   * The phone format rule lives in Validation.isPhoneValid. Empty text gets fieldRequired here,
   * while validateUser shows invalidPhoneNumber for empty text as well.
   */
  private fun smartPhoneNumberValidation(phoneNumber: String) {
    if (Validation.isPhoneValid(phoneNumber)) {
      getView()!!.findViewById<Field>(R.id.editTextCellphone).showOk()
    } else {
      if (getView()!!.findViewById<Field>(R.id.editTextCellphone).text.isNotEmpty()) {
        getView()!!.findViewById<Field>(R.id.editTextCellphone).error = getString(R.string.invalidPhoneNumber)
      } else {
        getView()!!.findViewById<Field>(R.id.editTextCellphone).error = getString(R.string.fieldRequired)
      }
    }
  }

  /**
   * Only non-emptiness is checked here; the match with the confirmation is checked only in
   * validateUser.
   */
  private fun smartPasswordValidation(password: String) {
    if (password.isNotEmpty()) {
      getView()!!.findViewById<Field>(R.id.editTextPassword).showOk()
    } else {
      getView()!!.findViewById<Field>(R.id.editTextPassword).error = getString(R.string.fieldRequired)
    }
  }

  /**
   * Handles the registration reply, and every branch hides the progress bar. Only state 1 with
   * action 1 logs the user in: it closes the keyboard, saves the returned user with its token and
   * asks MainActivity to start the app. Actions 2 and 0 show error toasts, any other action only
   * hides the bar, and a state other than 1 shows the internet error toast.
   */
  private fun treatUserRegistration(registerResult: RegisterResult) {
    if (registerResult.state == 1)
      when (registerResult.action) {
        2 -> {
          hideLoading()
          Toast.makeText(activity, "Erro ao cadastrar usuário", Toast.LENGTH_LONG).show()
        }
        1 -> {
          hideLoading()
          Utils.closeSoftKeyboard(activity)

          val r = registerResult.registerModel
          val user = r!!.user
          Utils.saveUserLoginPreferences(user, r.token)
          (activity as MainActivity).startApp()
        }
        0 -> {
          hideLoading()
          Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
        }
        else -> {
          hideLoading()
        }
      }
    else {
      hideLoading()
      Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
    }
  }


  /**
   * Submit path. It shows the progress bar, checks name, phone and passwords locally, then checks
   * whichever of document and email was not locked at setup. Name, phone and password failures do
   * not hide the bar themselves. The bar stays until a document or email check fails locally or a
   * remote reply arrives.
   */
  private fun validateUser() {
    showLoading()
    val cnpj = getView()!!.findViewById<Field>(R.id.editTextCnpj).text
    val name = getView()!!.findViewById<Field>(R.id.editTextName).text
    val email = getView()!!.findViewById<Field>(R.id.editTextEmail).text
    val cellphone = getView()!!.findViewById<Field>(R.id.editTextCellphone).text
    val password = getView()!!.findViewById<Field>(R.id.editTextPassword).text
    val confirmationPassword = getView()!!.findViewById<Field>(R.id.editTextPasswordConfirmation).text
    isValidInformations = true
    // A value not locked in at setup counts only once this attempt's remote check stores it again.
    if (!isCnpjValidated) userRegistration.cnpj = ""
    if (!isEmailValidated) userRegistration.email = ""

    // The scheme URL comes from a string resource and is sent with every registration.
    userRegistration.schemeUrl = getString(R.string.schemeUrl)

    if (name.isNotEmpty()) {
      userRegistration.name = name
      getView()!!.findViewById<Field>(R.id.editTextName).showOk()
    } else {
      isValidInformations = false
      getView()!!.findViewById<Field>(R.id.editTextName).error = getString(R.string.fieldRequired)
    }

    if (Validation.isPhoneValid(cellphone)) {
      // The phone is stored as the field returns it, unlike the document, which goes through
      // removeDocumentMask.
      userRegistration.phoneNumber = cellphone
      getView()!!.findViewById<Field>(R.id.editTextCellphone).showOk()
    } else {
      isValidInformations = false
      getView()!!.findViewById<Field>(R.id.editTextCellphone).error = getString(R.string.invalidPhoneNumber)
    }

    // Both passwords must be non-empty and equal, and errors are per field. An empty password with
    // confirmation "abc" marks only the password as required, while "abc" and "abd" mark only the
    // confirmation as not matching.
    if (password.isNotEmpty() && confirmationPassword.isNotEmpty() && password == confirmationPassword) {
      userRegistration.password = password
      getView()!!.findViewById<Field>(R.id.editTextPassword).showOk()
      getView()!!.findViewById<Field>(R.id.editTextPasswordConfirmation).showOk()
    } else {
      if (password.isEmpty()) {
        isValidInformations = false
        getView()!!.findViewById<Field>(R.id.editTextPassword).error = getString(R.string.fieldRequired)
      }
      if (confirmationPassword.isEmpty()) {
        isValidInformations = false
        getView()!!.findViewById<Field>(R.id.editTextPasswordConfirmation).error = getString(R.string.fieldRequired)
      } else if (password.isNotEmpty() && password != confirmationPassword) {
        isValidInformations = false
        getView()!!.findViewById<Field>(R.id.editTextPasswordConfirmation).error = getString(R.string.invalidConfirmationPassword)
      }
    }

    // A document or email locked in at setup counts as already validated, so it is not checked
    // remotely again. When both are unlocked, two remote checks run, and the one that returns
    // action 3 after the other has stored its value calls registerUser.
    if (!isCnpjValidated)
      // Same length rules as smartCnpjValidation, but here every local failure also clears
      // isValidInformations and hides the progress bar.
      if (Validation.isValidDocument(cnpj)) {
        remoteValidateCnpj(cnpj, true)
      } else {
        if (getView()!!.findViewById<Field>(R.id.editTextCnpj).text.isNotEmpty() && getView()!!.findViewById<Field>(R.id.editTextCnpj).text.length < 14) {
          isValidInformations = false
          getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.invalidDocumentField)
          hideLoading()
        } else if (getView()!!.findViewById<Field>(R.id.editTextCnpj).text.isNotEmpty() && getView()!!.findViewById<Field>(R.id.editTextCnpj).text.length == 14) {
          isValidInformations = false
          getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.invalidCpfField)
          hideLoading()
        } else if (getView()!!.findViewById<Field>(R.id.editTextCnpj).text.isNotEmpty() && getView()!!.findViewById<Field>(R.id.editTextCnpj).text.length > 14) {
          isValidInformations = false
          getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.invalidCnpjField)
          hideLoading()
        } else {
          isValidInformations = false
          getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.fieldRequired)
          hideLoading()
        }
      }

    if (!isEmailValidated)
      // An invalid or empty email fails locally and hides the bar. A valid one is checked remotely
      // with registration allowed.
      if (Validation.isValidEmail(email))
        remoteValidateEmail(email, true)
      else {
        if (getView()!!.findViewById<Field>(R.id.editTextEmail).text.isNotEmpty()) {
          isValidInformations = false
          getView()!!.findViewById<Field>(R.id.editTextEmail).error = getString(R.string.invalidEmailField)
          hideLoading()
        } else {
          isValidInformations = false
          getView()!!.findViewById<Field>(R.id.editTextEmail).error = getString(R.string.fieldRequired)
          hideLoading()
        }
      }
  }

  /**
   * Sends the unmasked document for remote checking and observes the result. mustGoRegister is
   * true only when called from validateUser; from a focus-loss check, a successful reply just
   * stores the value and shows ok.
   */
  private fun remoteValidateCnpj(cnpj: String, mustGoRegister: Boolean) {
    val data = ApiUtil.validateDocument(removeDocumentMask(cnpj))
    replies.add(data)

    data.observe((activity as MainActivity), object : Observer<ValidateResult> {
      override fun onChanged(validateResult: ValidateResult?) {
        // The field spinner from the focus-loss check is stopped for every reply, errors included.
        getView()!!.findViewById<Field>(R.id.editTextCnpj).showLoading(false)

        // Any state other than 1 hides the progress bar and shows a toast; it does not change
        // isValidInformations.
        if (validateResult!!.state == 1)
          // Action 3 accepts the document. Action 1 shows already_have_account_do_login, action 2
          // shows invalidCnpjField, and any other action shows unknownError. Every action except 3
          // clears isValidInformations and hides the bar.
          when (validateResult.action) {
            1 -> {
              getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.already_have_account_do_login)
              isValidInformations = false
              hideLoading()
            }
            3 -> {
              userRegistration.cnpj = removeDocumentMask(cnpj)
              getView()!!.findViewById<Field>(R.id.editTextCnpj).showOk()
              // Registers only when this reply is the later of the two. With both fields unlocked,
              // if the email reply stored its value first, this reply finds the email non-empty
              // and calls registerUser. If this reply comes first, the email is still empty after
              // validateUser cleared it, neither branch runs, and the bar stays on for the email
              // reply.
              if (isValidInformations && mustGoRegister && !userRegistration.email.isNullOrEmpty())
                registerUser()
              else if (!isValidInformations || !mustGoRegister)
                hideLoading()
            }
            2 -> {
              getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.invalidCnpjField)
              isValidInformations = false
              hideLoading()
            }
            else -> {
              getView()!!.findViewById<Field>(R.id.editTextCnpj).error = getString(R.string.unknownError)
              isValidInformations = false
              hideLoading()
            }
          }
        else {
          hideLoading()
          Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
      }
    })
  }

  /**
   * Mirror of remoteValidateCnpj for the email, sent as typed with no mask removal. On action 3 it
   * registers only if the document is already stored.
   */
  private fun remoteValidateEmail(email: String, mustGoRegister: Boolean) {
    val data = ApiUtil.validateEmail(email)
    replies.add(data)

    data.observe((activity as MainActivity), object : Observer<ValidateResult> {
      override fun onChanged(validateResult: ValidateResult?) {
        getView()!!.findViewById<Field>(R.id.editTextEmail).showLoading(false)

        if (validateResult!!.state == 1)
          when (validateResult.action) {
            1 -> {
              getView()!!.findViewById<Field>(R.id.editTextEmail).error = getString(R.string.already_have_account_do_login)
              isValidInformations = false
              hideLoading()
            }
            3 -> {
              userRegistration.email = email
              getView()!!.findViewById<Field>(R.id.editTextEmail).showOk()
              if (isValidInformations && mustGoRegister && !userRegistration.cnpj.isNullOrEmpty())
                registerUser()
              else if (!isValidInformations || !mustGoRegister)
                hideLoading()
            }
            2 -> {
              getView()!!.findViewById<Field>(R.id.editTextEmail).error = getString(R.string.invalidEmailField)
              isValidInformations = false
              hideLoading()
            }
            else -> {
              getView()!!.findViewById<Field>(R.id.editTextEmail).error = getString(R.string.unknownError)
              isValidInformations = false
              hideLoading()
            }
          }
        else {
          hideLoading()
          Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
      }
    })
  }

  /**
   * Sends the collected userRegistration. Each call observes a new result through the activity
   * lifecycle until onDestroy, and the response is handled in treatUserRegistration.
   */
  fun registerUser() {
    val data = ApiUtil.registerUser(userRegistration)
    replies.add(data)

    data.observe((activity as MainActivity), object : Observer<RegisterResult> {
      override fun onChanged(registerResult: RegisterResult?) {
        treatUserRegistration(registerResult!!)
      }
    })
  }

  /**
   * Removes only '.', '/' and '-' characters, so "12.3/4-5" becomes "12345"; any other character
   * passes through unchanged.
   */
  private fun removeDocumentMask(document: String): String {
    return document.replace(".", "").replace("/", "").replace("-", "")
  }

  /**
   * Called only at the start of validateUser. The matching hideLoading calls come from local
   * document or email failures and from remote replies.
   */
  private fun showLoading() {
    progressBar.visibility = View.VISIBLE
  }

  private fun hideLoading() {
    progressBar.visibility = View.GONE
  }

  /**
   * The replies are observed through the activity (this Fragment is no LifecycleOwner), so their
   * observers are removed here: none reaches a closed screen.
   */
  override fun onDestroy() {
    super.onDestroy()
    replies.forEach { it.removeObservers(activity as MainActivity) }
  }

  /**
   * Only the confirmation field registers this listener, with Done as its IME action. Returning
   * false leaves the action unconsumed, so the editor's own Done handling still runs.
   */
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      validateUser()
    }
    return false
  }

  override fun onClick(v: View) {
    when (v.id) {
      // Close pops the back stack immediately, with no check of pending requests.
      com.telravia.limelight.R.id.imgClose -> fragmentManager!!.popBackStackImmediate()
      com.telravia.limelight.R.id.buttonRegister -> {
        // The scale animation is only visual; validateUser starts at once rather than after the
        // animation ends.
        v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
        validateUser()
      }
    }
  }

}
