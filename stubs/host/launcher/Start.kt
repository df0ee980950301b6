// The start command: runs the app in its host, Robolectric. Installs the keystore stand-in, starts
// the backend stand-in, creates MainActivity, performs the given steps and prints the screen after
// each. Steps: "type:ID=TEXT", "tap:ID or TEXT" (a dialog's list item or button too; "tap:KEY#N" the
// Nth match), "fill:N=TEXT" (the Nth field of the open dialog), "camera" (the camera answers the
// pending picture request with a small image), "restart" (the app is closed and opened again, keeping
// what it saved on the device and the backend's state). After each step it runs the services the app
// started or stopped, prints their overlay windows with the screen, and prints each activity the app
// opened; the overlay permission screen, once opened, grants that permission, as the user would there.
// Not a test: Surefire's patterns do not pick it up.
package launcher

import android.provider.Settings
import backend.BackendStub
import com.belvirel.lmtinybank.MainActivity
import keystore.AndroidKeyStoreStandIn
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        AndroidKeyStoreStandIn.install()
        BackendStub.start()
        fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().also { it.get().settle() }
        var app = launch()
        println("== start\n" + app.get().screenText())
        System.getProperty("launcher.steps").orEmpty().split('\n').filter(String::isNotBlank).forEach { step ->
            val (verb, rest) = (step.split(':', limit = 2) + "").take(2)
            val (key, value) = (rest.split('=', limit = 2) + "").take(2)
            val activity = app.get()
            when (verb) {
                "type" -> activity.type(key, value)
                "tap" -> activity.tap(key)
                "fill" -> activity.fill(key.toInt(), value)
                "camera" -> activity.answerCamera()
                "restart" -> {
                    openDialog()?.dismiss()
                    app.pause().stop().destroy()
                    app = launch()
                }
                else -> error("unknown step $step")
            }
            runServices()
            val opened = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.joinToString("") {
                if (it.action == Settings.ACTION_MANAGE_OVERLAY_PERMISSION) ShadowSettings.setCanDrawOverlays(true)
                "(opened) ${listOfNotNull(it.action, it.dataString).joinToString(" ")}\n"
            }
            println("== $step\n" + app.get().screenText() + opened)
        }
        BackendStub.stop()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("launcher.steps", args.joinToString("\n"))
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
