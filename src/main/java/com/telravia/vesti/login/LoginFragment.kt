/*
 * Takes the password for the login given in the arguments and sends it through ApiUtil.login.
 * treatLogin then routes the reply to a toast, to an error on the field, or to saving the user and
 * token and starting the app. isLoading blocks a second request until the reply comes, and each
 * reply's LiveData is kept so onDestroy can detach its observers from the hosting MainActivity.
 * The login button, the keyboard's done action, the forgot-password link and the close image all
 * reach this fragment's listeners.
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
import android.widget.TextView
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.aac.LoginResult
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Utils

/**
 * Asks the password of the account found by UserIdentificationFragment ("login", as typed) and
 * logs in; "forgot password" opens PasswordRecoveryFragment.
 */
class LoginFragment : Fragment(), View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Set before each request and cleared only in the reply's observer.
     */
    private var isLoading = false
    /**
     * Read from the "login" argument in onCreateView; as lateinit, any earlier read throws.
     */
    private lateinit var login: String
    private val replies = ArrayList<LiveData<*>>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing arguments bundle throws here.
        login = arguments!!.getString("login")
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textLoginTitle).typeface = FontsOverride.fontMedium(activity.assets)
        view.findViewById<TextView>(R.id.textLogin).text = login
        view.findViewById<TextView>(R.id.textLogin).typeface = FontsOverride.fontHeavy(activity.assets)
        val password = view.findViewById<Field>(R.id.editTextPassword)
        password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        password.setTypeFace(FontsOverride.fontMedium(activity.assets))
        // DONE makes the keyboard report IME_ACTION_DONE, which onEditorAction turns into doLogin.
        password.imeOptions = EditorInfo.IME_ACTION_DONE
        password.setOnEditorActionListener(this)
        view.findViewById<Button>(R.id.buttonLogin).typeface = FontsOverride.fontHeavy(activity.assets)
        view.findViewById<Button>(R.id.buttonLogin).setOnClickListener(this)
        view.findViewById<TextView>(R.id.textForgotPassword).setOnClickListener(this)
        view.findViewById<View>(R.id.imgClose).setOnClickListener(this)
    }

    private fun doLogin() {
        if (isLoading) return
        val field = view.findViewById<Field>(R.id.editTextPassword)
        // An empty password sends nothing and only shows the required-field error.
        if (field.text.isEmpty()) {
            field.setError(getString(R.string.fieldRequired))
            return
        }
        isLoading = true
        field.showLoading(true)
        // Observed with the activity as lifecycle owner, so the reply arrives only while the
        // activity is at least started.
        ApiUtil.login(login, field.text, getString(R.string.schemeUrl)).also { replies.add(it) }
                .observe(activity as MainActivity, Observer<LoginResult> { loginResult ->
                    isLoading = false
                    field.showLoading(false)
                    treatLogin(loginResult!!)
                })
    }

    // The activity is the replies' lifecycle owner (this Fragment is none): none reaches a closed screen.
    override fun onDestroy() {
        super.onDestroy()
        replies.forEach { it.removeObservers(activity as MainActivity) }
    }

    private fun treatLogin(loginResult: LoginResult) {
        // Any state but 1 counts as no answer from the server and shows the internet error.
        if (loginResult.state == 1) {
            // Action values other than 0, 1 and 2 show nothing.
            when (loginResult.action) {
                0 -> Toast.makeText(activity, getString(R.string.unknownError), Toast.LENGTH_SHORT).show()
                1 -> {
                    Utils.closeSoftKeyboard(activity)
                    val loginModel = loginResult.loginModel!!
                    Utils.saveUserLoginPreferences(loginModel.user!!, loginModel.token)
                    (activity as MainActivity).startApp()
                }
                // The server's message is shown under the password field.
                2 -> view.findViewById<Field>(R.id.editTextPassword).setError(loginResult.loginModel!!.result!!.message)
            }
        } else {
            Toast.makeText(activity, getString(R.string.internetError), Toast.LENGTH_SHORT).show()
        }
    }

    private fun startPasswordRecovery() {
        val bundle = Bundle()
        // The login goes on as typed, in whatever form it has.
        bundle.putString("cnpjEmail", login)
        val passwordRecoveryFragment = PasswordRecoveryFragment()
        passwordRecoveryFragment.arguments = bundle
        (activity as MainActivity).replaceFragment(passwordRecoveryFragment)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) doLogin()
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonLogin -> {
                v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale))
                doLogin()
            }
            R.id.textForgotPassword -> startPasswordRecovery()
            // Pops the activity's fragment back stack, back to the previous screen.
            R.id.imgClose -> fragmentManager.popBackStack()
        }
    }
}
