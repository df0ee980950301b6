package com.belvirel.lmtinybank

import android.widget.TextView
import backend.BackendStub
import keystore.AndroidKeyStoreStandIn
import launcher.find
import launcher.settle
import launcher.tap
import launcher.type
import org.json.JSONObject
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Base of the screen tests: the keystore stand-in, a fresh backend stand-in, and MainActivity driven by id. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun startHost() {
        AndroidKeyStoreStandIn.install()
        BackendStub.start()
    }

    /** The seed team in the backend stand-in, its records of [key], and its member named [name]. */
    fun team(): JSONObject = BackendStub.state.getJSONArray("teams").getJSONObject(0)
    fun all(key: String): List<JSONObject> = team().getJSONArray(key).let { a -> (0 until a.length()).map(a::getJSONObject) }
    fun member(name: String): JSONObject = all("members").first { it.optString("display_name") == name }

    fun MainActivity.text(id: String) = (find(id) as TextView).text.toString()
    fun MainActivity.title() = text("tv_page_title")

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { it.settle() }

    /** Logs the seed team in and unlocks [name] with [pin], from a fresh start. */
    fun unlocked(name: String = "阿管", pin: String = "1111", remember: Boolean = true): MainActivity =
        launch().apply {
            type("et_team_account", "lmteam")
            type("et_team_password", "tiny1234")
            tap("btn_login")
            type("et_member_login", name)
            type("et_pin", pin)
            if (!remember) tap("cb_remember_member")
            tap("btn_unlock")
        }
}
