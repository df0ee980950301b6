// The start command: runs the app in its host, Robolectric. Installs the keystore stand-in, starts
// the backend stand-in, creates MainActivity, performs the given steps and prints the screen after
// each. Steps: "type:ID=TEXT", "tap:ID or TEXT" (a dialog's list item or button too), "fill:N=TEXT"
// (the Nth field of the open dialog), "camera" (the camera answers the pending picture request with a
// small image). Not a test: Surefire's patterns do not pick it up.
package launcher

import backend.BackendStub
import com.belvirel.lmtinybank.MainActivity
import keystore.AndroidKeyStoreStandIn
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        AndroidKeyStoreStandIn.install()
        ShadowSettings.setCanDrawOverlays(true)
        BackendStub.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.settle()
        println("== start\n" + activity.screenText())
        System.getProperty("launcher.steps").orEmpty().split('\n').filter(String::isNotBlank).forEach { step ->
            val (verb, rest) = (step.split(':', limit = 2) + "").take(2)
            val (key, value) = (rest.split('=', limit = 2) + "").take(2)
            when (verb) {
                "type" -> activity.type(key, value)
                "tap" -> activity.tap(key)
                "fill" -> activity.fill(key.toInt(), value)
                "camera" -> activity.answerCamera()
                else -> error("unknown step $step")
            }
            println("== $step\n" + activity.screenText())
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
