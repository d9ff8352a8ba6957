package com.telravia.vesti

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.telravia.vesti.login.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README, "Start"; `mvn -B -q test -Dtest=Start`): starts the backend stand-in
 * and the launcher activity under Robolectric, prints the texts on screen and saves
 * target/screenshot.png. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        // Port 0 lets the server pick a free port, and the one printed is the port it chose.
        println("Backend stand-in on http://localhost:" + BackendServer.start(0) + "/")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Lets posted work run, so the window is laid out and the first answers are shown before
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        texts(root).forEach { println(it) }
        // createBitmap refuses a zero width or height, so this relies on the layout done by
        // setup() and the idle above.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
        BackendServer.stop()
    }

    /**
     * Depth first: a hidden group is skipped whole. An empty TextView gives its hint instead, and
     * one with neither is left out.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString().ifEmpty { view.hint?.toString() ?: "" }).filter { it.isNotEmpty() }
        else -> emptyList()
    }
}
