// Host-side driving of the app under Robolectric, the app's host here: finds views by id name or
// text, types, taps, answers dialogs and reads what the screen shows. Used by the start launcher
// and the tests; never by the app. For the launcher it also runs the services the app starts and
// shows their overlay windows, as a device's system would.
package launcher

import android.app.Activity
import android.app.AlertDialog
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.belvirel.lmtinybank.MainActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl

/** Lets every queued network call finish and every result reach the screen. */
fun MainActivity.settle() {
    repeat(6) {
        worker.submit {}.get(30, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun openDialog(): AlertDialog? = (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

private fun shown(root: View): List<View> = when {
    !root.isShown -> emptyList()
    root is ViewGroup -> listOf(root) + (0 until root.childCount).flatMap { shown(root.getChildAt(it)) }
    else -> listOf(root)
}

/** The windows shown over other apps, as the overlay service adds them. */
fun overlays(): List<View> =
    Shadow.extract<ShadowWindowManagerImpl>(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE)).views
        .filter { (it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY }

private fun MainActivity.roots(): List<View> = overlays() + listOfNotNull(openDialog()?.window?.decorView, window.decorView)

/**
 * The shown view whose id is [key], or else whose text is [key]; overlays, then an open dialog, are
 * searched first. "KEY#N" takes the Nth such view.
 */
fun MainActivity.find(key: String): View {
    val (name, nth) = Regex("(.+)#(\\d+)").matchEntire(key)?.destructured?.let { (name, n) -> name to n.toInt() } ?: (key to 1)
    val id = resources.getIdentifier(name, "id", packageName)
    return roots().flatMap { root -> shown(root).filter { (id != 0 && it.id == id) || (it is TextView && it.text.toString() == name) } }
        .getOrNull(nth - 1) ?: error("nothing shown as $key")
}

fun MainActivity.type(key: String, text: String) {
    (find(key) as EditText).setText(text)
    settle()
}

/** Taps a view by id or text (the touch going to it or its nearest clickable parent), or picks a list item of the open dialog by its text. */
fun MainActivity.tap(key: String) {
    val list = openDialog()?.listView
    val item = list?.let { (0 until it.count).firstOrNull { i -> it.adapter.getItem(i).toString() == key } }
    if (item != null) list.performItemClick(null, item, item.toLong())
    else find(key).let { view -> generateSequence(view) { it.parent as? View }.firstOrNull(View::isClickable) ?: view }.performClick()
    settle()
}

/** Types into the [index]th field of the open dialog. */
fun MainActivity.fill(index: Int, text: String) {
    val fields = shown(openDialog()!!.window!!.decorView).filterIsInstance<EditText>()
    fields[index].setText(text)
}

/** What the screen shows: each shown text or image description (with its id name), the open dialog, the overlays and the last toast. */
fun MainActivity.screenText(): String = buildString {
    val overlays = overlays()
    roots().reversed().forEach { root ->
        shown(root).forEach { view ->
            val text = (view as? TextView)?.text ?: (view as? ImageView)?.contentDescription
            if (text.isNullOrBlank()) return@forEach
            val name = if (view.id > 0) runCatching { resources.getResourceEntryName(view.id) }.getOrNull() else null
            append(if (name != null) "[$name] " else "").append(text).append('\n')
        }
        openDialog()?.let { if (root == it.window?.decorView) append("(dialog)\n") }
        if (root in overlays) append("(overlay)\n")
    }
    ShadowToast.getTextOfLatestToast()?.let { append("(toast) ").append(it).append('\n') }
}

/** Answers the pending camera intent with a small picture, as a device's camera app would. */
fun MainActivity.answerCamera() {
    val picture = Bitmap.createBitmap(16, 12, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 120, 200)) }
    val shadow = shadowOf(this)
    shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
    settle()
}

private val services = mutableMapOf<String, ServiceController<Service>>()

/** Starts each service the app asked for and stops each one it stopped, as a device would, then lets their work finish. */
@Suppress("UNCHECKED_CAST")
fun runServices() {
    val device = shadowOf(RuntimeEnvironment.getApplication())
    generateSequence { device.nextStoppedService }.forEach { services.remove(it.component!!.className)?.destroy() }
    generateSequence { device.nextStartedService }.forEach { intent ->
        val name = intent.component!!.className
        services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
            .withIntent(intent).startCommand(0, services.size)
    }
    services.values.map { it.get() }.forEach { service ->
        service.javaClass.declaredFields.filter { ExecutorService::class.java.isAssignableFrom(it.type) }.forEach {
            it.isAccessible = true
            (it.get(service) as ExecutorService).submit {}.get(30, TimeUnit.SECONDS)
        }
    }
    shadowOf(Looper.getMainLooper()).idle()
}
