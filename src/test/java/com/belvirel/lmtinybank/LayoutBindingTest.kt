/*
 * Inflates each generated view binding of the app once under Robolectric, through one inflater
 * built on the themed application context, and asserts that each gives a root view, so a layout
 * whose binding cannot bind fails this test.
 */
package com.belvirel.lmtinybank

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.belvirel.lmtinybank.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /** bind throws on a missing, mistyped or wrongly pinned view, so inflating each binding checks its layout. */
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // The app theme is wrapped around the application context so that theme attributes used by
        // the layouts resolve while inflating.
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_LmTinyBank)
        )
        // Each entry is a binding's one-argument inflate; the list is written out by hand, so a
        // new layout is only checked once its binding is added here.
        listOf<(LayoutInflater) -> androidx.viewbinding.ViewBinding>(
            AccountingSectionHeaderBinding::inflate, ActivityMainBinding::inflate, ItemBossRowBinding::inflate,
            ItemLedgerRowBinding::inflate, ItemMemberRowBinding::inflate, ItemTaskRowBinding::inflate,
            OverlayBubbleBinding::inflate, OverlayPanelBinding::inflate, ScreenAccountBinding::inflate,
            ScreenAccountingBinding::inflate, ScreenBankSettingsBinding::inflate, ScreenBossAuditBinding::inflate,
            ScreenBossSettingsBinding::inflate, ScreenBossTableBinding::inflate, ScreenDashboardBinding::inflate,
            ScreenLoginBinding::inflate, ScreenMemberUnlockBinding::inflate, ScreenMembersBinding::inflate,
            ScreenOrderDraftBinding::inflate, ScreenSettingsBinding::inflate, ScreenSettlementBinding::inflate,
            ViewTopBarBinding::inflate,
        ).forEach { inflate -> assertNotNull(inflate(inflater).root) }
    }
}
