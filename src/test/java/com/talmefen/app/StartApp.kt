/*
 * Runs the whole app in Robolectric from its launcher entry, against the server Backend starts,
 * and reports where it settles. launchApp follows every activity the app starts until nothing new
 * happens and the screen waits for the user. start then prints that screen's visible texts and
 * those of a showing dialog, and draws both into one PNG. Every activity controller built is kept
 * in launched, so closeAll can end them all.
 */
package com.talmefen.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talmefen.app.backend.Backend
import com.talmefen.app.loading.LoadingDialog
import com.talmefen.app.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (README): launches the app from its launcher activity against the backend
 * replacement, follows the screens it opens, then prints the screen reached, its text, and writes
 * a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // Reading Backend.server first runs Backend's init, which points the app's host settings
        // at the server before the splash starts.
        println("backend replacement: ${Backend.server.baseUrl()}")
        val screen = launchApp()
        // Only a dialog still showing counts, since the latest one may already have been
        // dismissed.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("screen: ${screen.javaClass.simpleName}")
        texts(screen.window.decorView).forEach { println("  $it") }
        dialog?.let { d -> println("dialog:"); texts(d.window!!.decorView).forEach { println("  $it") } }
        val file = File("target/start.png")
        // Quality 100 has no effect on lossless PNG, and the target directory must already exist,
        // or outputStream throws.
        picture(screen, dialog).compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        println("picture: ${file.absolutePath}")
    }

    companion object {
        private val launched = mutableListOf<ActivityController<*>>()

        /** Ends the screens that launchApp opened: their bus listeners would answer later tests' events. */
        fun closeAll() {
            // Each controller runs pause, stop and destroy in lifecycle order, and clearing the
            // list stops a second call from ending them twice.
            launched.forEach { it.pause().stop().destroy() }
            launched.clear()
        }

        /** Starts SplashActivity as the launcher does and follows each screen it opens. */
        fun launchApp(): Activity {
            val app = RuntimeEnvironment.getApplication()
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            // Each screen built is recorded in launched so that closeAll can end it.
            var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().also { launched += it }.get()
            // The app works on other threads (host probe, requests): it has settled once nothing
            // new happened for a second and the splash, if still shown, waits for the user.
            var quietSince = System.currentTimeMillis()
            val deadline = quietSince + 30_000
            // The loop ends once a full second passes quietly while the screen waits, or after 30
            // s. For example, a screen started 400 ms in resets quietSince, so the loop runs until
            // at least 1400 ms.
            while ((System.currentTimeMillis() - quietSince < 1000 || !waitsForUser(screen)) && System.currentTimeMillis() < deadline) {
                // idleMainLooper runs the main-thread work already posted, and the short sleep
                // gives the other threads time to post more.
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
                // nextStartedActivity hands over each recorded intent once; when there is none,
                // the loop goes back to its exit condition.
                val next = shadowOf(app).nextStartedActivity ?: continue
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<Activity>
                // setup() takes the new screen through create, start and resume with the very
                // intent the app sent.
                screen = Robolectric.buildActivity(cls, next).setup().also { launched += it }.get()
                quietSince = System.currentTimeMillis()
            }
            return screen
        }

        /** The splash waits for the user once it shows the privacy panel or a dialog (not the loading one). */
        private fun waitsForUser(screen: Activity) = screen !is SplashActivity || screen.isFinishing ||
            screen.findViewById<View>(R.id.privacy_root).visibility == View.VISIBLE ||
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it !is LoadingDialog } == true

        /**
         * Walks depth first in child order. A view that is not VISIBLE hides its whole subtree,
         * blank texts are dropped, and TextView subclasses such as buttons are listed too.
         */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        private fun picture(screen: Activity, dialog: Dialog?): Bitmap {
            val root = screen.window.decorView
            // createBitmap rejects a zero size, so a window that was never laid out still gets a 1
            // by 1 bitmap.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            root.draw(canvas)
            dialog?.window?.decorView?.let {
                // The dialog is centered over the screen: a 1080 px wide screen and an 800 px wide
                // dialog give a shift of 140 px.
                canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
                it.draw(canvas)
            }
            return bitmap
        }
    }
}
