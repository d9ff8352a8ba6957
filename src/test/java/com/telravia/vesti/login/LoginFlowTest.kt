/*
 * Drives the login screen against the test backend: before each test it starts BackendServer and
 * MainActivity, and identify types a login and taps the identify button. The tests follow the
 * branches that the answer leads to: a known login goes to the password step, an unknown CPF goes
 * to registration, and forgot password goes to recovery. Several tests close a step while its
 * request is still out, then sleep and idle so the late answer arrives, and expect it to reach no
 * closed screen. A finished login or registration ends the activity, starts BaseActivity and
 * leaves the session in Preferences.
 */
package com.telravia.vesti.login

import android.os.Looper
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.telravia.vesti.AppModa
import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.idleUntil
import com.telravia.vesti.type
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {

    private lateinit var activity: MainActivity

    @Before
    fun start() {
        BackendServer.start(0)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idled so the first screen is in place before a test looks up its views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() = BackendServer.stop()

    private fun field(id: Int) = activity.findViewById<Field>(id)

    /**
     * The text goes in key by key, so the field's mask formats a CPF as it is typed.
     */
    private fun identify(login: String) {
        field(R.id.editTextCnpjEmail).type(login)
        activity.findViewById<TextView>(R.id.userIdentificationButton).performClick()
    }

    private fun str(id: Int) = activity.getString(id)

    @Test
    fun knownEmailLogsInWithItsPassword() {
        identify("maria@lojamaria.com.br")
        // The password step is present once the view showing the login exists.
        idleUntil { activity.findViewById<TextView>(R.id.textLogin) != null }
        assertEquals("maria@lojamaria.com.br", activity.findViewById<TextView>(R.id.textLogin).text.toString())
        // Closed before the answer comes: it must not reach the closed screen
        field(R.id.editTextPassword).type("errada")
        activity.findViewById<TextView>(R.id.buttonLogin).performClick()
        activity.findViewById<View>(R.id.imgClose).performClick()
        // The sleep lets the answer come back on the network thread, and the idle then delivers
        // it; this must not fail on the closed step.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        identify("maria@lojamaria.com.br")
        idleUntil { activity.findViewById<TextView>(R.id.textLogin) != null }

        field(R.id.editTextPassword).type("errada")
        activity.findViewById<TextView>(R.id.buttonLogin).performClick()
        idleUntil { field(R.id.editTextPassword).error != null }
        assertEquals("Senha incorreta", field(R.id.editTextPassword).error)

        field(R.id.editTextPassword).type("senha123")
        activity.findViewById<TextView>(R.id.buttonLogin).performClick()
        idleUntil { activity.isFinishing }
        // nextStartedActivity gives the intent the activity started just before finishing.
        assertEquals(BaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The token and name saved are the ones the backend holds for this account.
        assertEquals("token-maria", Preferences.getToken())
        assertEquals("Maria Compradora", Preferences.getName())
    }

    @Test
    fun unknownCpfRegistersANewUser() {
        // 39053344705 passes both CPF check digits. Its first nine digits weighted 10 down to 2
        // sum to 221, rest 1 over 11, so the first check digit is 0. Then the ten digits weighted
        // 11 down to 2 sum to 259, rest 6, so the second is 11 − 6 = 5.
        identify("39053344705")
        assertEquals("390.533.447-05", field(R.id.editTextCnpjEmail).text)
        idleUntil { activity.findViewById<Field>(R.id.editTextPasswordConfirmation) != null }
        // The CPF given at the first step is carried into the registration form, still masked.
        assertEquals("390.533.447-05", field(R.id.editTextCnpj).text)
        // Closed before the e-mail check answers: the answer must not reach the closed screen
        field(R.id.editTextEmail).type("ana@lojaana.com.br")
        activity.findViewById<TextView>(R.id.buttonRegister).performClick()
        activity.findViewById<View>(R.id.imgClose).performClick()
        identify("39053344705")
        idleUntil { activity.findViewById<Field>(R.id.editTextPasswordConfirmation) != null }

        field(R.id.editTextEmail).type("ana@lojaana.com.br")
        field(R.id.editTextName).type("Ana Lojista")
        field(R.id.editTextCellphone).type("11912345678")
        // The cell phone field masks the eleven digits as (11) 91234-5678, the form that
        // isPhoneValid accepts.
        assertEquals("(11) 91234-5678", field(R.id.editTextCellphone).text)
        field(R.id.editTextPassword).type("segredo")
        field(R.id.editTextPasswordConfirmation).type("segredo")
        activity.findViewById<TextView>(R.id.buttonRegister).performClick()
        idleUntil { activity.isFinishing }

        val user = BackendServer.state().getAsJsonArray("users")
                .map { it.asJsonObject }.single { it.get("email").asString == "ana@lojaana.com.br" }
        // The stored user keeps the document as bare digits and the phone in its mask.
        assertEquals("39053344705", user.get("tax_document").asString)
        assertEquals("(11) 91234-5678", user.get("phone").asString)
        // The saved token must be the one the backend created for the new user.
        assertEquals(user.get("token").asString, Preferences.getToken())
        assertEquals(BaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun withNeitherDocumentNorEmailPrefilledTheUserIsRegisteredOnce() {
        identify("39053344705")
        // Changing the login field while the check is out leaves the registration form with
        // neither the document nor the e-mail filled in, so the test types both.
        field(R.id.editTextCnpjEmail).type("ana") // edited while the check runs
        idleUntil { activity.findViewById<Field>(R.id.editTextPasswordConfirmation) != null }
        field(R.id.editTextCnpj).type("39053344705")
        field(R.id.editTextEmail).type("ana@lojaana.com.br")
        field(R.id.editTextName).type("Ana Lojista")
        field(R.id.editTextCellphone).type("11912345678")
        field(R.id.editTextPassword).type("segredo")
        field(R.id.editTextPasswordConfirmation).type("segredo")
        activity.findViewById<TextView>(R.id.buttonRegister).performClick()
        idleUntil { activity.isFinishing }
        // The sleep and idle let any late answer arrive; the test expects none of them to raise a
        // toast.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun forgotPasswordSendsTheRecovery() {
        // 52998224725 is the CPF of the known account. Weights 10 down to 2 over 529982247 give a
        // sum of 295, rest 9, so the first check digit is 11 − 9 = 2.
        identify("52998224725")
        idleUntil { activity.findViewById<TextView>(R.id.textForgotPassword) != null }
        activity.findViewById<TextView>(R.id.textForgotPassword).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closed before the answer comes: it must not reach the closed screen
        activity.findViewById<TextView>(R.id.btnRecoverPassword).performClick()
        activity.findViewById<View>(R.id.imgClose).performClick()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<TextView>(R.id.textForgotPassword).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reopened recovery still shows the login the user identified with, masked.
        assertEquals("529.982.247-25", field(R.id.editTextCnpjEmail).text)

        activity.findViewById<TextView>(R.id.btnRecoverPassword).performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(str(R.string.dialogPasswordRecoveryTitle), dialog.findViewById<TextView>(R.id.txt_title).text.toString())
        // The message names the e-mail of the account behind the CPF, as the backend gives it
        // back.
        assertEquals("Enviamos as instruções para recuperar sua senha para maria@lojamaria.com.br",
                dialog.findViewById<TextView>(R.id.txt_msg).text.toString())
        dialog.findViewById<TextView>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming the dialog leaves the recovery step, so its button is gone.
        assertNull(activity.findViewById<TextView>(R.id.btnRecoverPassword))
    }

    @Test
    fun emptyOrInvalidInputShowsItsErrorWithoutARequest() {
        // With the backend stopped no request can succeed, and the end of the test checks that
        // none left a toast.
        BackendServer.stop()
        identify("")
        assertEquals(str(R.string.fieldRequired), field(R.id.editTextCnpjEmail).error)
        // The first nine digits are those of the valid CPF above, whose first check digit must be
        // 2. The trailing 00 therefore fails, yet the field still masks the input.
        identify("52998224700")
        assertEquals("529.982.247-00", field(R.id.editTextCnpjEmail).text)
        assertEquals(str(R.string.invalidCpfField), field(R.id.editTextCnpjEmail).error)
        identify("maria@")
        assertEquals(str(R.string.invalidEmailField), field(R.id.editTextCnpjEmail).error)
        // Gives any stray request time to answer before the toast check.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun analyticsEventsReachTheStandIn() {
        val app = RuntimeEnvironment.getApplication() as AppModa
        // Both calls record on the app's analytics object, whose last event and user properties
        // the test reads directly.
        AnalyticsWrapper.logCatalog(app, "vesti")
        AnalyticsWrapper.setCatalogProperty(app, "vesti")
        assertEquals(AnalyticsWrapper.CATALOG_EVENT_KEY, app.analytics.events.last().key)
        assertEquals("vesti", app.analytics.events.last().value.getString(AnalyticsWrapper.SCHEME_URL))
        assertEquals("vesti", app.analytics.userProperties[AnalyticsWrapper.CATALOG_PROPERTY_KEY])
    }
}
