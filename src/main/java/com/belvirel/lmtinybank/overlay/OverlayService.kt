/*
 * Runs a floating overlay for a logged-in member: a bubble window that turns into a panel listing
 * the team's newest orders when tapped. onStartCommand takes the login and member name from the
 * start intent. It shows the panel if keep-state is on and the panel was last open, and the bubble
 * otherwise; a minimize intent only folds an open panel back. show keeps a single overlay window
 * up at a time, and KEY_EXPANDED in the device settings records which one it is. Orders load on a
 * background thread and are posted to the main thread, where they are drawn only if the panel is
 * still open.
 */
package com.belvirel.lmtinybank.overlay

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.belvirel.lmtinybank.BuildConfig
import com.belvirel.lmtinybank.R
import com.belvirel.lmtinybank.data.SessionStore
import com.belvirel.lmtinybank.data.SplitOrder
import com.belvirel.lmtinybank.data.SupabaseBankRepository
import com.belvirel.lmtinybank.databinding.OverlayBubbleBinding
import com.belvirel.lmtinybank.databinding.OverlayPanelBinding
import com.belvirel.lmtinybank.deviceSettings
import java.util.concurrent.Executors

/** The newest [count] orders first. */
fun latestOrders(orders: List<SplitOrder>, count: Int = 10): List<SplitOrder> =
    orders.sortedWith(SplitOrderCreatedAtDescending()).take(count)

/**
 * The overlay over other apps: a bubble that opens a panel with the member's name and the team's
 * latest orders, loaded with the login handed over in the start intent.
 */
class OverlayService : Service() {
    // Loads run on this one thread in the order they were submitted, so their results are posted
    // back in that same order.
    private val worker = Executors.newSingleThreadExecutor()
    private val mainThread = Handler(Looper.getMainLooper())
    private val windows by lazy { getSystemService(WINDOW_SERVICE) as WindowManager }
    // Set from each start intent that carries extras. load copies it before handing work to the
    // worker thread.
    private lateinit var login: SessionStore.SavedTeamLogin
    private var memberName = ""
    // The one view currently added to the window manager; it is removed before the next one is
    // added.
    private var shown: View? = null
    // Non-null only while the panel is showing. showOrders is called only through it, so a late
    // load does not draw after a collapse.
    private var panel: OverlayPanelBinding? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A minimize request acts only when the panel is open; when the bubble is showing, nothing
        // changes.
        if (intent?.action == ACTION_MINIMIZE) {
            if (panel != null) showBubble()
            return START_NOT_STICKY
        }
        // A non-minimize intent without extras does nothing and keeps whatever window is up.
        val extras = intent?.extras ?: return START_NOT_STICKY
        login = SessionStore.SavedTeamLogin(
            extras.getString(EXTRA_TEAM_CODE).orEmpty(), extras.getString(EXTRA_ACCOUNT).orEmpty(), extras.getString(EXTRA_PASSWORD).orEmpty(),
        )
        memberName = extras.getString(EXTRA_MEMBER_NAME).orEmpty()
        val prefs = deviceSettings()
        if (prefs.getBoolean(KEY_KEEP_STATE, false) && prefs.getBoolean(KEY_EXPANDED, false)) showPanel() else showBubble()
        // START_REDELIVER_INTENT has the system restart the service with this same intent if it is
        // killed, so the login and member name come back.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        // The window is removed first so that no overlay stays on screen once the service ends.
        // shutdownNow then interrupts any load still running.
        show(null)
        worker.shutdownNow()
        super.onDestroy()
    }

    // A service has no activity theme, so the layouts are inflated through the app theme to
    // resolve their styled attributes.
    private fun inflater() = LayoutInflater.from(ContextThemeWrapper(this, R.style.Theme_LmTinyBank))

    private fun show(view: View?) {
        shown?.let(windows::removeView)
        shown = view
        if (view == null) return
        // TYPE_APPLICATION_OVERLAY draws above other apps, and FLAG_NOT_FOCUSABLE leaves key input
        // with the app underneath. The window sits at the top-left corner.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP or Gravity.START }
        windows.addView(view, params)
    }

    private fun showBubble() {
        // Clearing panel first means a load that is still running drops its result instead of
        // drawing it.
        panel = null
        deviceSettings().edit().putBoolean(KEY_EXPANDED, false).apply()
        val bubble = OverlayBubbleBinding.inflate(inflater())
        bubble.root.setOnClickListener { showPanel() }
        show(bubble.root)
    }

    private fun showPanel() {
        deviceSettings().edit().putBoolean(KEY_EXPANDED, true).apply()
        val binding = OverlayPanelBinding.inflate(inflater())
        panel = binding
        binding.tvMemberName.text = memberName
        binding.btnRefresh.setOnClickListener { load() }
        binding.btnCollapse.setOnClickListener { showBubble() }
        show(binding.root)
        // Opening the panel loads the orders at once, and Refresh runs the same load again.
        load()
    }

    private fun load() {
        val current = login
        worker.execute {
            val result = runCatching {
                // A new repository is built for each load. runCatching turns any exception into a
                // failed Result instead of letting it escape the task.
                SupabaseBankRepository(BuildConfig.SUPABASE_URL, BuildConfig.SUPABASE_PUBLISHABLE_KEY)
                    .loadState(current.teamCode, current.account, current.password).orders
            }
            mainThread.post { panel?.let { showOrders(it, result) } }
        }
    }

    private fun showOrders(binding: OverlayPanelBinding, result: Result<List<SplitOrder>>) {
        binding.contentContainer.removeAllViews()
        // On success it shows up to ten of the newest orders, or one placeholder line when there
        // are none. On failure it shows the exception's message, or its class name when the
        // message is null.
        val lines = result.fold({ orders ->
            latestOrders(orders).map { "${it.createdAt.orEmpty()} ${it.orderNo} ${it.bossName}・${it.itemName} ${it.status.label}" }
                .ifEmpty { listOf("尚無訂單") }
        }) { listOf(it.message ?: it.javaClass.simpleName) }
        lines.forEach { text ->
            binding.contentContainer.addView(TextView(this).apply {
                this.text = text
                setTextColor(getColor(R.color.text_primary))
                setPadding(0, 6, 0, 6)
            })
        }
    }

    companion object {
        /** Back to the bubble, as taking a photo asks when "minimize on photo" is on. */
        const val ACTION_MINIMIZE = "com.belvirel.lmtinybank.overlay.MINIMIZE"
        const val KEY_ENABLED = "overlay_enabled"
        const val KEY_KEEP_STATE = "overlay_keep_state"
        const val KEY_MINIMIZE_ON_PHOTO = "overlay_minimize_on_photo"
        /**
         * Private, because only this service reads and writes whether the panel was last open.
         */
        private const val KEY_EXPANDED = "overlay_expanded"
        private const val EXTRA_TEAM_CODE = "team_code"
        private const val EXTRA_ACCOUNT = "account"
        private const val EXTRA_PASSWORD = "password"
        private const val EXTRA_MEMBER_NAME = "member_name"

        /** The start intent, carrying the team login and the member's name. */
        fun intent(context: Context, login: SessionStore.SavedTeamLogin, memberName: String): Intent =
            Intent(context, OverlayService::class.java)
                .putExtra(EXTRA_TEAM_CODE, login.teamCode)
                .putExtra(EXTRA_ACCOUNT, login.account)
                .putExtra(EXTRA_PASSWORD, login.password)
                .putExtra(EXTRA_MEMBER_NAME, memberName)
    }
}
