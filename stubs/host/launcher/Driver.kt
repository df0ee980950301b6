// Host-side driving of the app under Robolectric, the app's host here: finds views by id name or
// text, types, taps, answers dialogs and reads what the screen shows. Used by the start launcher
// and the tests; never by the app.
package launcher

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.belvirel.lmtinybank.MainActivity
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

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

private fun MainActivity.roots(): List<View> = listOfNotNull(openDialog()?.window?.decorView, window.decorView)

/** The shown view whose id is [key], or else whose text is [key]; an open dialog is searched first. */
fun MainActivity.find(key: String): View {
    val id = resources.getIdentifier(key, "id", packageName)
    return roots().firstNotNullOfOrNull { root ->
        shown(root).firstOrNull { (id != 0 && it.id == id) || (it is TextView && it.text.toString() == key) }
    } ?: error("nothing shown as $key")
}

fun MainActivity.type(key: String, text: String) {
    (find(key) as EditText).setText(text)
    settle()
}

/** Taps a view by id or text, or picks a list item of the open dialog by its text. */
fun MainActivity.tap(key: String) {
    val list = openDialog()?.listView
    val item = list?.let { (0 until it.count).firstOrNull { i -> it.adapter.getItem(i).toString() == key } }
    if (item != null) list.performItemClick(null, item, item.toLong()) else find(key).performClick()
    settle()
}

/** Types into the [index]th field of the open dialog. */
fun MainActivity.fill(index: Int, text: String) {
    val fields = shown(openDialog()!!.window!!.decorView).filterIsInstance<EditText>()
    fields[index].setText(text)
}

/** What the screen shows: each shown text (with its id name), the open dialog and the last toast. */
fun MainActivity.screenText(): String = buildString {
    roots().reversed().forEach { root ->
        shown(root).filterIsInstance<TextView>().filter { it.text.isNotBlank() }.forEach { view ->
            val name = if (view.id > 0) runCatching { resources.getResourceEntryName(view.id) }.getOrNull() else null
            append(if (name != null) "[$name] " else "").append(view.text).append('\n')
        }
        openDialog()?.let { if (root == it.window?.decorView) append("(dialog)\n") }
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
