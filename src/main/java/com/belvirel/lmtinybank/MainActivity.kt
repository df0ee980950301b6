/*
 * Drives the whole app from one activity: a saved or typed team login loads the team state, a
 * member unlocks with a PIN or is restored from the session, and the main frame then shows one
 * section screen at a time, rebuilt from [state] by render(). Screens in other files are extension
 * functions on this class and use its shared fields, background(), write() and the dialog helpers.
 * Repository calls go through the single-thread worker, so they run one at a time in submission
 * order, and their results are handled back on the main thread. login, member and main must be set
 * by teamLogin and enterMain before any section screen runs.
 */
package com.belvirel.lmtinybank

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.belvirel.lmtinybank.data.AppSection
import com.belvirel.lmtinybank.data.MemberProfile
import com.belvirel.lmtinybank.data.MemberRole
import com.belvirel.lmtinybank.data.MemberStatus
import com.belvirel.lmtinybank.data.SessionStore
import com.belvirel.lmtinybank.data.SupabaseBankRepository
import com.belvirel.lmtinybank.data.TinyBankState
import com.belvirel.lmtinybank.databinding.ActivityMainBinding
import com.belvirel.lmtinybank.databinding.ScreenLoginBinding
import com.belvirel.lmtinybank.databinding.ScreenMemberUnlockBinding
import com.belvirel.lmtinybank.databinding.ViewTopBarBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The app's start: team login, member unlock, then the main frame with one screen per section.
 * Network calls run on [worker]; their results come back on the main thread.
 */
class MainActivity : Activity() {
    lateinit var session: SessionStore
    lateinit var repository: SupabaseBankRepository
    /**
     * Set only after a team login succeeds; loadState and write read it, so calling them earlier
     * throws for an uninitialized lateinit.
     */
    lateinit var login: SessionStore.SavedTeamLogin
    /**
     * Set in enterMain and refreshed by render from the latest state, matched by id.
     */
    lateinit var member: MemberProfile
    var state: TinyBankState = TinyBankState.empty()
    var section: AppSection = AppSection.Dashboard
    /**
     * Null while the login or unlock screen shows; render and showScreen then do nothing.
     */
    var main: ActivityMainBinding? = null
    /**
     * A single thread, so queued tasks run in order and never overlap.
     */
    val worker: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainThread = Handler(Looper.getMainLooper())
    /**
     * Only one callback is held: a second startForResult before the first answers replaces it.
     */
    private var pendingResult: ((Intent?) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = SessionStore(this)
        repository = SupabaseBankRepository(BuildConfig.SUPABASE_URL, BuildConfig.SUPABASE_PUBLISHABLE_KEY)
        // A saved login is retried without a screen; if it fails, teamLogin falls back to
        // showLogin because there is no button to re-enable.
        val saved = session.savedTeamLogin()
        if (saved == null) showLogin() else teamLogin(saved, remember = true, screen = null)
    }

    override fun onDestroy() {
        // Interrupts the running task and drops queued ones, whose done callbacks then never run.
        worker.shutdownNow()
        super.onDestroy()
    }

    /** Starts [intent] (the camera, for example) and hands its data to [done] when it answers OK. */
    fun startForResult(intent: Intent, done: (Intent?) -> Unit) {
        pendingResult = done
        startActivityForResult(intent, REQUEST_RESULT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback is taken only for this request code and an OK result, but it is cleared in
        // every case, so a cancelled camera leaves nothing pending.
        val done = pendingResult.takeIf { requestCode == REQUEST_RESULT && resultCode == RESULT_OK }
        pendingResult = null
        done?.invoke(data)
    }

    /** Runs [work] off the main thread; [done] gets its result on the main thread, a failure shows its message. */
    fun <T> background(work: () -> T, failed: (Throwable) -> Unit = ::showError, done: (T) -> Unit) {
        worker.execute {
            // runCatching catches any Throwable from work, so a failing call reaches failed
            // instead of ending the task, and posting to the main-thread Handler makes both
            // callbacks run on the main thread.
            val result = runCatching(work)
            mainThread.post { result.fold(done, failed) }
        }
    }

    fun showError(error: Throwable) {
        // For a remote RPC error the text is its code plus lockedUntil with blank parts dropped,
        // so a code with a blank lockedUntil shows just the code; other errors show their message,
        // or the class name when that is null.
        val message = (error as? SupabaseBankRepository.RemoteRpcException)
            ?.let { e -> listOf(e.code, e.lockedUntil).filter(String::isNotBlank).joinToString(" ") }
            ?: error.message ?: error.javaClass.simpleName
        toast(message)
    }

    fun toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /**
     * Blocks on the network; in this code it runs only inside background work or a write call, on
     * the worker.
     */
    fun loadState(): TinyBankState =
        repository.loadState(login.teamCode, login.account, login.password, session.installationId())

    // Team login

    private fun showLogin() {
        // Clearing main makes render a no-op until the main frame is built again.
        main = null
        val binding = ScreenLoginBinding.inflate(layoutInflater)
        binding.cbRememberTeam.isChecked = session.rememberTeamEnabled()
        binding.btnLogin.setOnClickListener {
            val account = required(binding.etTeamAccount) ?: return@setOnClickListener
            val password = required(binding.etTeamPassword) ?: return@setOnClickListener
            // The login screen has no team-code field: the team account is the team code too.
            teamLogin(SessionStore.SavedTeamLogin(account, account, password), binding.cbRememberTeam.isChecked, binding)
        }
        setContentView(binding.root)
    }

    private fun teamLogin(credentials: SessionStore.SavedTeamLogin, remember: Boolean, screen: ScreenLoginBinding?) {
        // Disabled while the request runs so a second tap can't start a second login; re-enabled
        // only on failure.
        screen?.btnLogin?.isEnabled = false
        background({
            repository.loadState(credentials.teamCode, credentials.account, credentials.password, session.installationId())
        }, failed = { error ->
            showError(error)
            if (screen == null) showLogin() else screen.btnLogin.isEnabled = true
        }) { loaded ->
            login = credentials
            state = loaded
            session.saveTeamLogin(credentials.teamCode, credentials.account, credentials.password, remember)
            // A member remembered in the session skips the PIN screen.
            val remembered = session.activeMemberOrNull(loaded)
            if (remembered == null) showUnlock() else enterMain(remembered)
        }
    }

    /** The trimmed text, or null with the field's error shown when it is blank. */
    fun required(field: EditText): String? {
        // For example, "  " gives null and marks the field, while " ab " gives "ab".
        val text = field.text.toString().trim()
        if (text.isEmpty()) field.error = "必填"
        return text.ifEmpty { null }
    }

    // Member unlock

    private fun showUnlock() {
        main = null
        val binding = ScreenMemberUnlockBinding.inflate(layoutInflater)
        // Only active members can unlock; the dropdown offers their names and custom IDs with
        // duplicates removed.
        val members = state.members.filter { it.status == MemberStatus.Active }
        binding.etMemberLogin.setAdapter(
            ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line,
                members.flatMap { listOfNotNull(it.name, it.customId) }.distinct())
        )
        binding.cbRememberMember.isChecked = session.rememberMemberEnabled()
        binding.btnUnlock.setOnClickListener {
            val name = required(binding.etMemberLogin) ?: return@setOnClickListener
            val pin = required(binding.etPin) ?: return@setOnClickListener
            // Looked up among active members only, so a pending or disabled member gets the
            // not-found error.
            val target = members.named(name)
            if (target == null) {
                binding.etMemberLogin.error = "找不到成員"
                return@setOnClickListener
            }
            background({
                repository.verifyMemberPin(login.teamCode, login.account, login.password, target.id, pin)
            }) { result ->
                when {
                    !result.ok -> {
                        // The lock time is appended only while remainingSeconds is positive.
                        val lock = if (result.remainingSeconds > 0) " ${result.lockedUntil}" else ""
                        binding.etPin.error = result.error + lock
                        toast(result.error + lock)
                    }
                    // The PIN that was just accepted becomes the current PIN for the change.
                    result.resetRequired -> askNewPin(target, pin, binding.cbRememberMember.isChecked)
                    else -> unlocked(target, binding.cbRememberMember.isChecked)
                }
            }
        }
        binding.btnRequestJoin.setOnClickListener {
            val id = required(binding.etMemberLogin) ?: return@setOnClickListener
            val pin = required(binding.etPin) ?: return@setOnClickListener
            background({
                // The typed login text is passed for both identifier arguments.
                repository.createJoinRequest(login.teamCode, login.account, login.password, id, id, pin)
            }) { toast("已送出加入申請") }
        }
        binding.btnTeamLogout.setOnClickListener {
            // Drops the saved session and returns to team login.
            session.clear()
            showLogin()
        }
        setContentView(binding.root)
    }

    private fun askNewPin(target: MemberProfile, currentPin: String, remember: Boolean) {
        // The dialog can't be cancelled, so the member can't go on without a new PIN, and a blank
        // field keeps it open. It closes as soon as the request is sent, so a failed change only
        // shows the error and the unlock screen stays.
        val field = input("新 PIN 碼", InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        form("請設定新 PIN 碼", listOf(field), cancelable = false) {
            val newPin = required(field) ?: return@form false
            background({
                repository.changeMemberPin(login.teamCode, login.account, login.password, target.id, currentPin, newPin)
            }) { unlocked(target, remember) }
            true
        }
    }

    private fun unlocked(target: MemberProfile, remember: Boolean) {
        session.saveMember(target, remember)
        enterMain(target)
    }

    private fun checkUpdate() {
        // Runs on every entry to the main frame; a null answer or one without an update shows
        // nothing.
        background({ repository.checkUpdate("android", BuildConfig.VERSION_CODE) }) { info ->
            if (info == null || !info.hasUpdate) return@background
            // A required update can't be closed by back or by a cancel button.
            val dialog = AlertDialog.Builder(this)
                .setTitle(info.title)
                .setMessage("版本 ${info.displayVersion}\n${info.changelog}")
                .setPositiveButton("更新", null)
                .setCancelable(!info.required)
                .apply { if (!info.required) setNegativeButton("稍後", null) }
                .show()
            // A required update keeps its dialog open after the download starts.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // Setting this listener after show() replaces the dialog's own close-on-tap, so
                // only the next line decides whether it closes.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.apkUrl)))
                if (!info.required) dialog.dismiss()
            }
        }
    }

    // Main frame

    private fun enterMain(current: MemberProfile) {
        // Set before canSee and render, which read this member's roles.
        member = current
        val binding = ActivityMainBinding.inflate(layoutInflater)
        main = binding
        binding.btnSettings.setOnClickListener { showSection(AppSection.Settings) }
        binding.btnBankSettings.setOnClickListener { showSection(AppSection.BankSettings) }
        binding.btnLogout.setOnClickListener {
            session.clearMemberSession()
            showUnlock()
        }
        setContentView(binding.root)
        // The saved section is restored only if it still exists and this member may see it; for
        // example, BankSettings saved by an admin falls back to Dashboard for a member who isn't
        // Admin.
        val last = AppSection.entries.firstOrNull { it.name == session.lastSectionName() }
        section = last?.takeIf(::canSee) ?: AppSection.Dashboard
        render()
        checkUpdate()
    }

    /** The member with this name or custom ID (in any case). */
    fun List<MemberProfile>.named(text: String): MemberProfile? =
        firstOrNull { it.name == text || it.customId.equals(text, ignoreCase = true) }

    /**
     * True when the member holds at least one of roles.
     */
    fun has(vararg roles: MemberRole): Boolean = member.roles.any { it in roles }

    /** Whether the current member's roles and the team's settings let this section show. */
    fun canSee(target: AppSection): Boolean {
        val settings = state.team.settings
        val manager = has(MemberRole.Admin, MemberRole.Accountant)
        // The when is exhaustive over AppSection, so a new section won't compile until its rule is
        // added here.
        return when (target) {
            AppSection.Members, AppSection.BankSettings -> has(MemberRole.Admin)
            AppSection.Accounting, AppSection.Settlement -> manager
            // Accountants get boss settings only when the team setting allows it.
            AppSection.BossSettings -> has(MemberRole.Admin) ||
                (has(MemberRole.Accountant) && settings.bossAccountantCanManage)
            AppSection.BossTable -> settings.bossVisibleToMembers ||
                has(MemberRole.Admin, MemberRole.Accountant, MemberRole.Starter)
            AppSection.Orders, AppSection.PhotoOrder -> settings.allowAllMembersToStartOrder ||
                has(MemberRole.Admin, MemberRole.Accountant, MemberRole.Starter)
            AppSection.Dashboard, AppSection.Account, AppSection.Settings -> true
        }
    }

    fun showSection(target: AppSection) {
        section = target
        // Saved so the next enterMain can reopen this section.
        session.saveLastSection(target.name)
        render()
    }

    /** Shows the header, the nav and the current section's screen from [state]. */
    fun render() {
        val binding = main ?: return
        // Picks up role or name changes from fresh state; a member missing from it keeps the old
        // profile.
        member = state.members.firstOrNull { it.id == member.id } ?: member
        binding.tvTeamName.text = state.team.teamName
        binding.tvRoleBadge.text = member.roles.joinToString("/") { it.label }
        binding.tvFundBalance.text = "公積金 ${state.team.fundBalance}"
        binding.btnBankSettings.visibility = if (canSee(AppSection.BankSettings)) View.VISIBLE else View.GONE
        // The nav is rebuilt on every render, so it follows changes to roles, settings and the
        // selected section.
        binding.navItemsContainer.removeAllViews()
        AppSection.entries.filter(::canSee).forEach { target ->
            binding.navItemsContainer.addView(Button(this).apply {
                text = target.label
                isSelected = target == section
                setBackgroundResource(if (target == section) R.drawable.bg_nav_item_selected else R.drawable.bg_nav_item_unselected)
                setTextColor(getColor(if (target == section) R.color.nav_item_selected_text else R.color.text_on_brand))
                setOnClickListener { showSection(target) }
            })
        }
        // The section's screen is built anew each time, so a screen keeps state between renders
        // only outside its views, as the order screen's file-level variables do.
        showScreen(screenFor(section))
    }

    private fun screenFor(target: AppSection): View = when (target) {
        AppSection.Dashboard -> dashboardScreen()
        AppSection.BossTable -> bossTableScreen()
        AppSection.Orders, AppSection.PhotoOrder -> orderScreen(target == AppSection.PhotoOrder)
        AppSection.Settlement -> settlementScreen()
        AppSection.Account -> accountScreen()
        AppSection.Accounting -> accountingScreen()
        AppSection.Members -> membersScreen()
        AppSection.Settings -> settingsScreen()
        AppSection.BankSettings -> bankSettingsScreen()
        AppSection.BossSettings -> bossSettingsScreen()
    }

    fun showScreen(view: View) {
        // No-op before the main frame exists.
        val frame = main?.contentFrame ?: return
        frame.removeAllViews()
        frame.addView(view)
    }

    /** Title = section label, subtitle = team / member, back = dashboard, action = reload. */
    fun bindTopBar(bar: ViewTopBarBinding, title: String) {
        bar.tvPageTitle.text = title
        bar.tvPageSubtitle.text = "${state.team.teamName} / ${member.name}"
        bar.btnPageBack.setOnClickListener { showSection(AppSection.Dashboard) }
        bar.btnPageAction.setOnClickListener { reload() }
    }

    fun reload(done: () -> Unit = {}) {
        // A failure goes to showError and leaves the current state on screen.
        background(::loadState) { loaded ->
            state = loaded
            render()
            done()
        }
    }

    /** Runs a write with the team login and the acting member's id, then reloads and shows the state. */
    fun write(message: String, call: (SessionStore.SavedTeamLogin, String) -> Unit) {
        // The actor id is read now, on the main thread, and handed to call on the worker.
        val actor = member.id
        // call and the reload run one after the other on the worker; if call throws, nothing
        // reloads and only the error shows. On success the toast comes after the new state is
        // drawn.
        background({ call(login, actor); loadState() }) { loaded ->
            state = loaded
            render()
            toast(message)
        }
    }

    // Dialog helpers shared by the screens

    fun input(hint: String, type: Int = InputType.TYPE_CLASS_TEXT, value: String = ""): EditText =
        EditText(this).apply {
            this.hint = hint
            inputType = type
            setText(value)
        }

    /** A dialog holding [views]; [ok] returns false to keep it open (for example on a field error). */
    fun form(title: String, views: List<View>, cancelable: Boolean = true, ok: () -> Boolean) {
        val box = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // Padding is in pixels.
            setPadding(48, 16, 48, 0)
            views.forEach(::addView)
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setView(box)
            .setPositiveButton("確定", null)
            .setCancelable(cancelable)
            .apply { if (cancelable) setNegativeButton("取消", null) }
            .show()
        // Replacing the positive button's listener after show() stops the automatic dismiss, so ok
        // can keep the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { if (ok()) dialog.dismiss() }
    }

    /** A dialog listing [items]; picking one calls [picked] with its index. */
    fun choose(title: String, items: List<String>, picked: (Int) -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setItems(items.toTypedArray()) { _, which -> picked(which) }
            .setNegativeButton("取消", null)
            .show()
    }

    /** The field's whole number, or null with its error shown. */
    fun number(field: EditText): Int? {
        // toIntOrNull rejects blanks, decimals and values outside Int: "12" gives 12, while "12.5"
        // and "3000000000" give null.
        val value = field.text.toString().trim().toIntOrNull()
        if (value == null) field.error = "請輸入數字"
        return value
    }

    fun line(text: String, color: Int = R.color.text_primary): TextView = TextView(this).apply {
        this.text = text
        setTextColor(getColor(color))
        setPadding(0, 6, 0, 6)
    }

    companion object {
        /**
         * The only request code; onActivityResult ignores results with any other code.
         */
        private const val REQUEST_RESULT = 7
    }
}
