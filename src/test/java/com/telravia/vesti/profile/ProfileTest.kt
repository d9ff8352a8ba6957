/*
 * Drives ProfileActivity against the test backend. Before each test, the session is stored in
 * Preferences the way saveUserLoginPreferences stores it, for the first user in the backend's
 * state. Each test opens a step with a button, acts in it, and then checks the backend's state,
 * Preferences and the screen. Edits must reach both the backend and Preferences. A refused or
 * abandoned request must leave the loading view gone and reach no closed step.
 */
package com.telravia.vesti.profile

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonObject
import com.telravia.vesti.R
import com.telravia.vesti.component.Field
import com.telravia.vesti.idleUntil
import com.telravia.vesti.type
import com.telravia.vesti.util.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private lateinit var activity: ProfileActivity

    @Before
    fun start() {
        BackendServer.start(0)
        Preferences.setToken("token-maria")
        Preferences.setUserId("u1")
        Preferences.setCnpj("52998224725")
        Preferences.setEmail("maria@lojamaria.com.br")
        Preferences.setName("Maria Compradora")
        // The phone is stored with its country code. The edit form shows it as (11) 98765-4321
        // because 5511987654321 has 13 digits, more than eleven, so the leading 55 is dropped to
        // give 11987654321 before masking.
        Preferences.setPhoneNumber("+5511987654321")
        activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
    }

    @After
    fun stop() = BackendServer.stop()

    private fun open(button: Int) {
        activity.findViewById<View>(button).performClick()
        // Idled so the step the button opens is in place before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun field(id: Int) = activity.findViewById<Field>(id)

    /**
     * The backend's first user is the one the session above belongs to.
     */
    private fun maria(): JsonObject = BackendServer.state().getAsJsonArray("users")[0].asJsonObject

    @Test
    fun editingNameAndPhoneSavesThem() {
        open(R.id.buttonEditProfile)
        assertEquals("Editar perfil", activity.supportActionBar!!.title)
        assertEquals("(11) 98765-4321", field(R.id.editTextCellphone).text)
        field(R.id.editTextName).type("Maria Souza")
        field(R.id.editTextCellphone).type("21999998888")
        activity.findViewById<View>(R.id.buttonUpdateProfile).performClick()
        idleUntil { ShadowToast.getLatestToast() != null }

        assertEquals(activity.getString(R.string.profileEditedWithSuccess), ShadowToast.getTextOfLatestToast())
        assertEquals("Maria Souza", maria().get("name").asString)
        // Typed as 21999998888, the phone is stored masked, both on the backend and in
        // Preferences.
        assertEquals("(21) 99999-8888", maria().get("phone").asString)
        assertEquals("Maria Souza", Preferences.getName())
        assertEquals("(21) 99999-8888", Preferences.getPhoneNumber())
    }

    @Test
    fun anEmailOfAnotherUserIsRefused() {
        open(R.id.buttonEditProfile)
        // An address the backend already holds for another user.
        field(R.id.editTextEmail).type("compras@horizonte.com.br")
        activity.findViewById<View>(R.id.buttonUpdateProfile).performClick()
        idleUntil { field(R.id.editTextEmail).error != null }

        assertEquals(activity.getString(R.string.already_have_account_do_login), field(R.id.editTextEmail).error)
        // A refusal changes neither the backend's record nor the stored e-mail, and it hides the
        // loading view again.
        assertEquals("maria@lojamaria.com.br", maria().get("email").asString)
        assertEquals("maria@lojamaria.com.br", Preferences.getEmail())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.profileLoading).visibility)

        // A free address, but the screen is left before its check answers
        field(R.id.editTextEmail).type("ana@lojaana.com.br")
        activity.findViewById<View>(R.id.buttonUpdateProfile).performClick()
        // Leaves the edit step while its check is out. After the sleep and idle the late answer
        // arrives, and the loading view must still end hidden.
        activity.onBackPressed()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.profileLoading).visibility)
    }

    @Test
    fun aContactMessageIsSent() {
        // Left before the answer comes: it reaches no closed screen, and the loading goes
        open(R.id.buttonContact)
        activity.findViewById<EditText>(R.id.contact_edit_text).setText("Quero ser revendedora")
        activity.findViewById<View>(R.id.buttonSend).performClick()
        activity.onBackPressed()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // The loading view is gone even though the answer came after leaving.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.profileLoading).visibility)

        open(R.id.buttonContact)
        assertEquals("Fale conosco", activity.supportActionBar!!.title)
        activity.findViewById<EditText>(R.id.contact_edit_text).setText("Quero ser revendedora")
        activity.findViewById<View>(R.id.buttonSend).performClick()
        idleUntil { ShadowDialog.getLatestDialog() != null }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.dialogContactTitle), dialog.findViewById<TextView>(R.id.txt_title).text.toString())
        // Both sends carried the same text, so the first stored message holds it whichever send
        // reached the backend first.
        assertEquals("Quero ser revendedora", BackendServer.state().getAsJsonArray("messages")[0].asJsonObject.get("body").asString)
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming the dialog returns to the profile step, so the contact form's button is gone.
        assertEquals("Perfil", activity.supportActionBar!!.title)
        assertNull(activity.findViewById<View>(R.id.buttonSend))
    }

    @Test
    fun anEmptyMessageShowsItsErrorWithoutARequest() {
        // With the backend stopped no request can succeed. The test checks that sending an
        // untouched message shows its error on screen, keeps the loading hidden and raises no
        // toast.
        BackendServer.stop()
        open(R.id.buttonContact)
        activity.findViewById<View>(R.id.buttonSend).performClick()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.error_text_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.profileLoading).visibility)
        assertNull(ShadowToast.getLatestToast())
    }
}
