/*
 * Covers the way into the app: team login, member unlock with a forced PIN change and a join
 * request, the main frame with its sections and top bar, the update check, remembered logins and
 * the sections hidden from a plain member. Each test starts from launch() or unlocked() and tells
 * where it landed by which view exists: btn_login for team login, btn_unlock for the member unlock
 * screen, content_frame for the main frame.
 */
package com.belvirel.lmtinybank

import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import backend.BackendStub
import com.belvirel.lmtinybank.data.AppSection
import launcher.fill
import launcher.find
import launcher.openDialog
import launcher.screenText
import launcher.tap
import launcher.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {
    @Test
    fun teamLoginOpensTheUnlockScreen() {
        val activity = launch()
        activity.type("et_team_account", "lmteam")
        activity.type("et_team_password", "tiny1234")
        activity.tap("btn_login")
        // btn_unlock appearing shows the team login was accepted and the unlock screen is showing.
        assertNotNull(activity.findViewById(R.id.btn_unlock))
    }

    @Test
    fun memberUnlockChangesARequiredPinJoinsAndLogsTheTeamOut() {
        // With this flag set, unlocking asks for a new PIN in a dialog before the main frame
        // opens.
        member("小明").put("pin_reset_required", true)
        val activity = unlocked("小明", "4444")
        activity.fill(0, "4321")
        activity.tap("確定")
        assertNotNull(activity.findViewById(R.id.content_frame))
        // Member logout returns to the unlock screen, where joiner01 asks to join with PIN 7777
        // and is stored as pending.
        activity.tap("btn_logout")
        activity.type("et_member_login", "joiner01")
        activity.type("et_pin", "7777")
        activity.tap("btn_request_join")
        assertEquals("pending", member("joiner01").optString("status"))
        activity.tap("btn_team_logout")
        assertNotNull(activity.findViewById(R.id.btn_login))
        // A fresh unlock with the new PIN 4321 reaching the main frame shows the change was
        // stored.
        assertNotNull(unlocked("小明", "4321").findViewById(R.id.content_frame))
    }

    @Test
    fun mainFrameShowsTheSectionsTopBarAndKeepsTheLastSection() {
        val activity = unlocked()
        assertTrue(activity.screenText().contains("[tv_team_name] 小小銀行團"))
        // Each section label must appear as a whole line of screen text, not only inside a longer
        // string.
        AppSection.entries.forEach { assertTrue(it.label, activity.screenText().lines().contains(it.label)) }
        activity.tap(AppSection.Members.label)
        assertEquals(AppSection.Members.label, activity.title())
        // The team name is changed in the stored data; the page action is then expected to show it
        // with the member's name.
        team().put("name", "改名團")
        activity.tap("btn_page_action")
        assertTrue(activity.screenText().contains("改名團 / 阿管"))
        activity.tap("btn_page_back")
        assertEquals(AppSection.Dashboard.label, activity.title())
        activity.tap("btn_bank_settings")
        // A fresh launch opens on bank settings, the last section shown.
        assertEquals(AppSection.BankSettings.label, launch().title())
        activity.tap("btn_logout")
        assertNotNull(activity.findViewById(R.id.btn_unlock))
    }

    @Test
    fun updateCheckOffersTheNewVersion() {
        val activity = unlocked(remember = true).also { launch() }
        val restarted = launch()
        val dialog = openDialog()!!
        // The restarted activity shows the new version's display text in its update dialog.
        assertTrue(restarted.screenText().contains("1.1"))
        // The positive button is expected to start an ACTION_VIEW intent and close this optional
        // dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(restarted).nextStartedActivity.action)
        assertFalse(dialog.isShowing)
        assertNotNull(activity)
    }

    @Test
    fun blankFieldsSendNothingAndRefusalsShowTheirCodes() {
        val activity = launch()
        activity.tap("btn_login")
        assertNotNull((activity.find("et_team_account") as EditText).error)
        // A blank team account is flagged on its field and the unlock screen does not open.
        assertNull(activity.findViewById(R.id.btn_unlock))
        activity.type("et_team_account", "lmteam")
        activity.type("et_team_password", "wrong")
        activity.tap("btn_login")
        // Refusals show the backend's code as text: invalid_team_login here, invalid_pin further
        // down.
        assertTrue(activity.screenText().contains("invalid_team_login"))
        activity.type("et_team_password", "tiny1234")
        activity.tap("btn_login")
        activity.tap("btn_unlock")
        assertNotNull((activity.find("et_member_login") as EditText).error)
        activity.type("et_member_login", "小明")
        activity.type("et_pin", "9999")
        activity.tap("btn_unlock")
        assertTrue(activity.screenText().contains("invalid_pin"))
        assertNull(activity.findViewById(R.id.content_frame))
    }

    @Test
    fun rememberedTeamAndMemberSkipTheirScreensUnlessNotRemembered() {
        unlocked()
        val restarted = launch()
        assertNotNull(restarted.findViewById(R.id.content_frame))
        restarted.tap("btn_logout")
        restarted.type("et_member_login", "admin01")
        restarted.type("et_pin", "1111")
        // After this tap the member is not remembered, so the next launch stops at the unlock
        // screen while the team login is still skipped.
        restarted.tap("cb_remember_member")
        restarted.tap("btn_unlock")
        assertNotNull(restarted.findViewById(R.id.content_frame))
        assertNotNull(launch().findViewById(R.id.btn_unlock))
    }

    @Test
    fun plainMemberDoesNotGetTheSectionsKeptForAdminsAndAccountants() {
        val text = unlocked("小明", "4444").screenText().lines()
        // Members, Accounting, Settlement and both settings sections must be missing for a plain
        // member, while Account stays.
        listOf(AppSection.Members, AppSection.Accounting, AppSection.Settlement, AppSection.BankSettings, AppSection.BossSettings)
            .forEach { assertFalse(it.label, text.contains(it.label)) }
        assertTrue(text.contains(AppSection.Account.label))
    }

    @Test
    fun requiredUpdateCannotBeDismissed() {
        // A minimum version code of 2 makes the update required for the running app, whose version
        // code is below it.
        BackendStub.state.getJSONObject("app_version").put("min_version_code", 2)
        val activity = unlocked()
        val dialog = openDialog()!!
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The required dialog cannot be cancelled and is still showing after its positive button
        // is pressed.
        shadowOf(dialog).apply { assertFalse(isCancelable) }
        assertTrue(dialog.isShowing)
        assertNotNull(activity)
    }
}
