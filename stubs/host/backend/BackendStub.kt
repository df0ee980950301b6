// This file stands in for the app's backend (a Supabase project). It is a small HTTP server on 127.0.0.1 that
// answers every RPC and function that SupabaseBankRepository calls, with the team's state kept in memory and
// loaded from stubs/seed.json. It is compiled with the tests and the host-side start, never into the app.
// Run alone: `mvn -B -ntp -q test-compile exec:java -Dexec.mainClass=backend.BackendStub [-Dexec.args=PORT]`.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.Base64
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

object BackendStub {
    private const val MAX_FAILURES = 5
    private const val LOCK_MINUTES = 5L
    private val zone: ZoneId = ZoneId.of("Asia/Taipei")
    private val managerRoles = setOf("admin", "super_admin", "accountant")
    private val lock = Any()
    private var server: HttpServer? = null
    private var seedFile = File("stubs/seed.json")
    private var live = JSONObject()
    private val failures = HashMap<String, Int>()
    private val lockedUntil = HashMap<String, OffsetDateTime>()
    private val photos = HashMap<String, ByteArray>()

    /** The live state (teams, app_version, seq); tests may tweak it, reset() reloads the seed. */
    val state: JSONObject get() = synchronized(lock) { live }

    fun start(port: Int = 54321, seed: File = File("stubs/seed.json")): Unit = synchronized(lock) {
        seedFile = seed
        reset()
        if (server != null) return
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        s.start()
        server = s
    }

    fun reset(): Unit = synchronized(lock) {
        live = shiftTimes(JSONObject(seedFile.readText(Charsets.UTF_8)), now()) as JSONObject
        failures.clear(); lockedUntil.clear(); photos.clear()
    }

    fun stop(): Unit = synchronized(lock) {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.getOrNull(0)?.toIntOrNull() ?: 54321
        val seed = File(args.getOrNull(1) ?: "stubs/seed.json")
        start(port, seed)
        println("Backend stand-in listening on http://127.0.0.1:$port (seed: ${seed.path})")
        Thread.currentThread().join()
    }

    // ---- HTTP -------------------------------------------------------------------------------------------

    private class Refused(val code: String, val extra: JSONObject = JSONObject()) : RuntimeException(code)
    private class UnknownFunction(name: String) : RuntimeException(name)

    /**
     * Request headers are never read, so any apikey or none is accepted, unlike a hosted Supabase
     * project, whose API gateway refuses requests without a valid apikey header.
     */
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val (status, answer) = try {
            if (ex.requestMethod != "POST") throw UnknownFunction(path)
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val p = if (text.isBlank()) JSONObject() else JSONObject(text)
            200 to synchronized(lock) { dispatch(path, p).toString() }
        } catch (e: UnknownFunction) {
            404 to JSONObject().put("code", "PGRST202").put("message", "Could not find the function $path").toString()
        } catch (e: Exception) {
            400 to JSONObject().put("message", e.toString()).toString()
        }
        val bytes = answer.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(path: String, p: JSONObject): JSONObject = try {
        when {
            path.startsWith("/rest/v1/rpc/") -> rpc(path.removePrefix("/rest/v1/rpc/"), p)
            path == "/functions/v1/upload-order-photo" -> uploadPhoto(p)
            path == "/functions/v1/get-order-photo" -> getPhoto(p)
            else -> throw UnknownFunction(path)
        }
    } catch (r: Refused) {
        JSONObject(r.extra.toString()).put("ok", false).put("error", r.code)
    }

    /** The team login is checked on every RPC but the update check; the acting member only where a handler takes it. */
    private fun rpc(name: String, p: JSONObject): JSONObject {
        if (name == "app_check_update") return checkUpdate(p)
        val t = team(p)
        val a by lazy { actor(t, p.optString("p_actor_member_id")) }
        return when (name) {
            "app_load_tinybank_state" -> loadState(t)
            "app_verify_member_pin" -> verifyPin(t, p)
            "app_create_join_request" -> createJoinRequest(t, p)
            "app_load_member_notifications" -> loadNotifications(t, a, p)
            "app_mark_notification_read" -> markNotificationRead(t, a, p)
            "app_create_split_order" -> createSplitOrder(t, a, p)
            "app_update_order_photo" -> updateOrderPhoto(t, a, p)
            "app_request_makeup" -> requestMakeup(t, a, p)
            "app_review_makeup" -> reviewMakeup(t, a, p)
            "app_update_order_status" -> updateOrderStatus(t, a, p)
            "app_void_order" -> voidOrder(t, a, p)
            "app_return_order" -> returnOrder(t, a, p)
            "app_create_collection" -> createCollection(t, a, p)
            "app_complete_settlement" -> completeSettlement(t, a, p)
            "app_update_member_identity" -> updateMemberIdentity(t, a, p)
            "app_update_team_settings" -> updateTeamSettings(t, a, p)
            "app_update_boss_settings" -> updateBossSettings(t, a, p)
            "app_reset_cycle_bosses" -> resetCycleBosses(t, a, p)
            "app_upsert_boss" -> upsertBoss(t, a, p)
            "app_delete_boss" -> deleteBoss(t, a, p)
            "app_record_boss_result" -> recordBossResult(t, a, p)
            "app_review_join_request" -> reviewJoinRequest(t, a, p)
            "app_reset_member_pin" -> resetMemberPin(t, a, p)
            "app_change_member_pin" -> changeMemberPin(t, a, p)
            "app_add_member" -> addMember(t, a, p)
            "app_update_member_admin" -> updateMemberAdmin(t, a, p)
            "app_request_withdrawal" -> requestWithdrawal(t, a, p)
            "app_review_withdrawal" -> reviewWithdrawal(t, a, p)
            "app_confirm_withdrawal_purchase" -> confirmWithdrawalPurchase(t, a, p)
            "app_adjust_fund" -> adjustFund(t, a, p)
            "app_transfer_member_balance" -> transferMemberBalance(t, a, p)
            else -> throw UnknownFunction(name)
        }
    }

    // ---- Checks -----------------------------------------------------------------------------------------

    private fun refuse(code: String): Nothing = throw Refused(code)

    /** The team login check, made on every call: wrong login counts a failure, five lock the team. */
    private fun team(p: JSONObject): JSONObject {
        val code = p.optString("p_team_code").trim()
        val key = "team:" + code.lowercase()
        checkLock(key, "team_login_locked")
        val t = teamByCode(code)
        if (t == null || t.optString("login_account") != p.optString("p_login_account").trim() ||
            t.optString("password") != p.optString("p_login_password")
        ) fail(key, "invalid_team_login", "team_login_locked")
        failures.remove(key)
        return t
    }

    private fun checkLock(key: String, lockedCode: String) {
        val until = lockedUntil[key] ?: return
        if (until.isAfter(now())) throw Refused(lockedCode, lockInfo(until))
        lockedUntil.remove(key); failures.remove(key)
    }

    private fun fail(key: String, wrongCode: String, lockedCode: String): Nothing {
        val n = (failures[key] ?: 0) + 1
        if (n < MAX_FAILURES) {
            failures[key] = n
            throw Refused(wrongCode, JSONObject().put("remaining_attempts", MAX_FAILURES - n))
        }
        failures.remove(key)
        val until = now().plusMinutes(LOCK_MINUTES)
        lockedUntil[key] = until
        throw Refused(lockedCode, lockInfo(until))
    }

    private fun lockInfo(until: OffsetDateTime) = JSONObject().put("locked_until", until.toString())
        .put("remaining_seconds", Duration.between(now(), until).seconds.coerceAtLeast(1))

    private fun teamByCode(code: String) = live.getJSONArray("teams").objs().firstOrNull { it.optString("code").equals(code, true) }

    /** The member acting (or unlocking), who must be active. */
    private fun actor(t: JSONObject, id: String): JSONObject {
        val m = member(t, id) ?: refuse("member_not_found")
        if (m.optString("status") != "active") refuse("member_not_active")
        return m
    }

    private fun roles(m: JSONObject) = (m.optJSONArray("roles") ?: JSONArray()).strings()
    private fun isAdmin(m: JSONObject) = roles(m).any { it == "admin" || it == "super_admin" }
    private fun isManager(m: JSONObject) = roles(m).any { it in managerRoles }
    private fun requireManager(m: JSONObject) { if (!isManager(m)) refuse("forbidden") }
    private fun requireBossManager(t: JSONObject, m: JSONObject) {
        val accountantMay = "accountant" in roles(m) && settings(t).optBoolean("boss_accountant_can_manage", true)
        if (!isAdmin(m) && !accountantMay) refuse("forbidden")
    }

    private fun requireOrderManager(o: JSONObject, m: JSONObject) {
        if (!isManager(m) && o.optString("starter_member_id") != m.optString("id")) refuse("forbidden")
    }

    private fun checkPlanLimit(t: JSONObject) {
        val active = members(t).count { it.optString("status") == "active" }
        if (active >= t.optInt("plan_member_limit", 10)) refuse("plan_member_limit_reached")
    }

    private fun checkCustomId(t: JSONObject, customId: String, exceptId: String = "", required: Boolean = true) {
        if (customId.isBlank()) { if (required) refuse("invalid_input") else return }
        if (members(t).any { it.optString("id") != exceptId && it.optString("custom_id").equals(customId, true) &&
                it.optString("status") != "rejected" }
        ) refuse("duplicate_member")
    }

    private fun pinKey(t: JSONObject, m: JSONObject) = "pin:" + t.optString("id") + ":" + m.optString("id")

    private fun checkPin(pin: String) { if (!pin.matches(Regex("\\d{4,8}"))) refuse("invalid_pin_format") }

    // ---- State helpers ----------------------------------------------------------------------------------

    private fun now(): OffsetDateTime = OffsetDateTime.now()
    private fun ok() = JSONObject().put("ok", true)
    private fun settings(t: JSONObject): JSONObject = t.optJSONObject("settings") ?: JSONObject().also { t.put("settings", it) }
    private fun list(t: JSONObject, key: String): JSONArray = t.optJSONArray(key) ?: JSONArray().also { t.put(key, it) }
    private fun members(t: JSONObject) = list(t, "members").objs()
    private fun member(t: JSONObject, id: String) = if (id.isBlank()) null else members(t).firstOrNull { it.optString("id") == id }
    private fun memberByName(t: JSONObject, name: String): JSONObject? = name.trim().takeIf { it.isNotEmpty() }?.let { n ->
        members(t).firstOrNull { m -> listOf("display_name", "custom_id", "game_id").any { m.optString(it).equals(n, true) } }
    }
    private fun activeMember(t: JSONObject, id: String): JSONObject =
        member(t, id)?.takeIf { it.optString("status") == "active" } ?: refuse("member_not_found")
    private fun name(m: JSONObject?) = m?.optString("display_name").orEmpty()
    private fun managers(t: JSONObject) = members(t).filter { it.optString("status") == "active" && isManager(it) }
    private fun ids(ms: List<JSONObject>, except: JSONObject? = null) =
        ms.map { it.optString("id") }.filter { it != except?.optString("id") }.distinct()

    private fun order(t: JSONObject, p: JSONObject) =
        list(t, "orders").objs().firstOrNull { it.optString("id") == p.optString("p_order_id") } ?: refuse("order_not_found")
    private fun boss(t: JSONObject, id: String) =
        list(t, "bosses").objs().firstOrNull { it.optString("id") == id } ?: refuse("boss_not_found")
    private fun withdrawal(t: JSONObject, p: JSONObject) =
        list(t, "withdrawals").objs().firstOrNull { it.optString("id") == p.optString("p_withdrawal_id") } ?: refuse("withdrawal_not_found")

    private fun nextId(prefix: String): String {
        val n = live.optInt("seq", 100) + 1
        live.put("seq", n)
        return "$prefix-$n"
    }

    private fun wallet(t: JSONObject, memberId: String) = list(t, "ledger_entries").objs()
        .filter { it.optString("member_id") == memberId && it.optString("type") != "withdrawal_hold" }
        .sumOf { it.optLong("amount") }

    private fun pendingWithdrawal(t: JSONObject, memberId: String) = list(t, "withdrawals").objs()
        .filter { it.optString("member_id") == memberId && it.optString("status") in setOf("pending", "approved", "approved_waiting_purchase") }
        .sumOf { it.optLong("amount") }

    /** What a member may still spend: the wallet less its pending withdrawals. */
    private fun available(t: JSONObject, memberId: String) = wallet(t, memberId) - pendingWithdrawal(t, memberId)

    private fun fundBalance(t: JSONObject) = list(t, "fund_ledger_entries").objs().sumOf { it.optLong("amount") }

    private fun ledger(
        t: JSONObject, memberId: String, type: String, title: String, subtitle: String, amount: Long,
        orderId: String? = null, status: String = "posted",
    ): JSONObject = JSONObject().put("id", nextId("led")).put("member_id", memberId).put("type", type)
        .put("title", title).put("subtitle", subtitle).put("amount", amount).put("status", status)
        .put("created_at", now().toString()).put("related_order_id", orderId ?: JSONObject.NULL)
        .also { list(t, "ledger_entries").put(it) }

    private fun fund(t: JSONObject, actor: JSONObject, title: String, amount: Long, note: String) {
        list(t, "fund_ledger_entries").put(
            JSONObject().put("id", nextId("fund")).put("title", title).put("amount", amount)
                .put("balance_after", fundBalance(t) + amount).put("created_at", now().toString())
                .put("operator_name", name(actor)).put("note", note)
        )
    }

    /** Every write: one audit entry, and a notification to each member it concerns. */
    private fun audit(t: JSONObject, actor: JSONObject?, action: String, target: String, targetId: String?) {
        list(t, "audit_logs").put(
            JSONObject().put("id", nextId("audit")).put("target_id", targetId ?: JSONObject.NULL)
                .put("actor_name", name(actor)).put("action", action).put("target", target)
                .put("created_at", now().toString())
        )
    }

    private fun notify(
        t: JSONObject, memberIds: List<String>, type: String, title: String, body: String, section: String,
        orderId: String? = null, bossId: String? = null, withdrawalId: String? = null,
    ) = memberIds.forEach { id ->
        list(t, "notifications").put(
            JSONObject().put("id", nextId("ntf")).put("member_id", id).put("type", type).put("title", title)
                .put("body", body).put("action_section", section).put("related_order_id", orderId ?: JSONObject.NULL)
                .put("related_boss_id", bossId ?: JSONObject.NULL).put("related_withdrawal_id", withdrawalId ?: JSONObject.NULL)
                .put("status", "unread").put("created_at", now().toString())
        )
    }

    // ---- Reads ------------------------------------------------------------------------------------------

    private fun checkUpdate(p: JSONObject): JSONObject {
        val current = p.optInt("p_current_version_code", 0)
        val v = live.optJSONObject("app_version")?.takeIf { it.optString("platform", "android") == p.optString("p_platform", "android") }
            ?: return ok().put("has_update", false).put("required", false).put("latest_version_code", current).put("min_version_code", current)
        val latest = v.optInt("latest_version_code", current)
        val min = v.optInt("min_version_code", 0)
        return ok().put("has_update", latest > current).put("required", current < min)
            .put("latest_version_code", latest).put("min_version_code", min)
            .put("display_version", v.optString("display_version")).put("apk_url", v.optString("apk_url"))
            .put("title", v.optString("title")).put("changelog", v.optString("changelog"))
    }

    private fun loadState(t: JSONObject): JSONObject {
        val now = now()
        val month = now.atZoneSameInstant(zone).toLocalDate().withDayOfMonth(1)
        val monthlyIncome = list(t, "ledger_entries").objs().filter {
            it.optString("type") == "split_income" &&
                !(time(it.opt("created_at"))?.atZoneSameInstant(zone)?.toLocalDate() ?: LocalDate.MIN).isBefore(month)
        }.sumOf { it.optLong("amount") }
        val team = JSONObject().put("id", t.optString("id")).put("name", t.optString("name"))
            .put("code", t.optString("code")).put("server_name", t.optString("server_name"))
            .put("monthly_income", monthlyIncome).put("fund_balance", fundBalance(t))
            .put("plan_type", t.optString("plan_type", "free")).put("plan_active", t.optBoolean("plan_active", true))
            .put("plan_expires_at", t.opt("plan_expires_at") ?: JSONObject.NULL)
            .put("plan_member_limit", t.optInt("plan_member_limit", 10)).put("settings", settings(t))
        val members = members(t).map { m ->
            out(m, "pin").put("server_name", m.optString("server_name", t.optString("server_name")))
                .put("wallet_balance", wallet(t, m.optString("id")))
                .put("pending_withdrawal", pendingWithdrawal(t, m.optString("id")))
                .put("pin_reset_required", m.optBoolean("pin_reset_required", false))
        }
        val withdrawals = newestFirst(list(t, "withdrawals"), "requested_at").map {
            out(it).put("member_name", name(member(t, it.optString("member_id"))))
        }
        return ok().put("team", team).put("members", JSONArray(members))
            .put("bosses", JSONArray(list(t, "bosses").objs().map { bossOut(t, it, now) }))
            .put("orders", JSONArray(newestFirst(list(t, "orders"), "created_at").map { out(it) }))
            .put("ledger_entries", JSONArray(newestFirst(list(t, "ledger_entries"), "created_at").map { out(it) }))
            .put("withdrawals", JSONArray(withdrawals))
            .put("fund_ledger_entries", JSONArray(newestFirst(list(t, "fund_ledger_entries"), "created_at").map { out(it) }))
            .put("audit_logs", JSONArray(newestFirst(list(t, "audit_logs"), "created_at").map { out(it) }))
    }

    /** A boss's status from its times and the boss settings. */
    private fun bossOut(t: JSONObject, b: JSONObject, now: OffsetDateTime): JSONObject {
        val s = settings(t)
        val notifyMinutes = s.optLong("boss_notify_minutes", 10)
        val grace = s.optLong("boss_appear_grace_minutes", 5)
        var next = time(b.opt("next_spawn_at"))
        var rolled = false // a fixed boss whose stored spawn has passed: its window was missed, roll to the next time
        if (b.optString("spawn_mode") != "cycle" && (next == null || next.plusMinutes(grace).isBefore(now))) {
            next = nextFixed(b, now.minusMinutes(grace)) ?: next
            rolled = true
        }
        val last = time(b.opt("last_record_at"))
        val killed = !rolled && last != null && b.optString("last_result") in setOf("ally", "enemy") &&
            (next == null || now.isBefore(next.minusMinutes(notifyMinutes)))
        val status = when {
            !b.optBoolean("enabled", true) -> "disabled"
            killed -> afterKill(t, b, last!!)
            next == null || now.isBefore(next) -> "upcoming"
            else -> "waiting" // from spawn on, until the grace ends (a cycle boss waits until it is reported)
        }
        return out(b).put("status", status).put("next_spawn_at", next?.toString() ?: JSONObject.NULL)
            .put("missed_count", b.optInt("missed_count", 0)).put("enabled", b.optBoolean("enabled", true))
    }

    private fun afterKill(t: JSONObject, b: JSONObject, last: OffsetDateTime): String {
        if (b.optString("last_result") != "ally") return "killed"
        val orders = list(t, "orders").objs().filter {
            it.optString("boss_name") == b.optString("name") && !(time(it.opt("created_at"))?.isBefore(last) ?: true)
        }
        return when {
            orders.any { it.optString("status") !in setOf("settled", "voided") } -> "ordered"
            orders.any { it.optString("status") == "settled" } -> "settled"
            else -> "killed"
        }
    }

    private fun nextFixed(b: JSONObject, after: OffsetDateTime): OffsetDateTime? {
        val times = (b.optJSONArray("fixed_spawn_times") ?: JSONArray()).strings()
            .mapNotNull { runCatching { LocalTime.parse(it) }.getOrNull() }.sorted()
        val day = after.atZoneSameInstant(zone).toLocalDate()
        return (0L..1L).flatMap { d -> times.map { day.plusDays(d).atTime(it).atZone(zone).toOffsetDateTime() } }
            .firstOrNull { !it.isBefore(after) }
    }

    private fun verifyPin(t: JSONObject, p: JSONObject): JSONObject {
        val m = actor(t, p.optString("p_member_id"))
        val key = pinKey(t, m)
        checkLock(key, "pin_locked")
        if (m.optString("pin") != p.optString("p_pin")) fail(key, "invalid_pin", "pin_locked")
        failures.remove(key)
        m.put("last_login_at", now().toString())
        return ok().put("pin_reset_required", m.optBoolean("pin_reset_required", false))
            .put("member_id", m.optString("id")).put("display_name", name(m))
    }

    private fun loadNotifications(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val unreadOnly = p.optBoolean("p_unread_only", true)
        val mine = newestFirst(list(t, "notifications"), "created_at").filter {
            it.optString("member_id") == a.optString("id") && (!unreadOnly || it.optString("status") == "unread")
        }
        return ok().put("notifications", JSONArray(mine.map { out(it) }))
    }

    private fun markNotificationRead(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val n = list(t, "notifications").objs().firstOrNull {
            it.optString("id") == p.optString("p_notification_id") && it.optString("member_id") == a.optString("id")
        } ?: refuse("notification_not_found")
        n.put("status", "read").put("read_at", now().toString())
        return ok()
    }

    // ---- Orders -----------------------------------------------------------------------------------------

    private fun createSplitOrder(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val s = settings(t)
        if (!s.optBoolean("allow_all_members_start_order", true) && !isManager(a) && "starter" !in roles(a)) refuse("forbidden")
        val bossName = p.optString("p_boss_name").trim()
        val itemName = p.optString("p_item_name").trim()
        if (bossName.isEmpty() || itemName.isEmpty()) refuse("invalid_input")
        val given = (p.optJSONArray("p_participants") ?: JSONArray()).objs()
        if (given.isEmpty()) refuse("no_participants")
        val participants = given.map { g ->
            val m = member(t, g.optString("member_id")) ?: memberByName(t, g.optString("member_name")) ?: refuse("participant_not_found")
            JSONObject().put("member_id", m.optString("id")).put("member_name", name(m))
                .put("shares", g.optInt("shares", 1).coerceAtLeast(1)).put("status", g.optString("status", "confirmed").ifBlank { "confirmed" })
        }.distinctBy { it.optString("member_id") }
        val now = now()
        val window = p.optLong("p_makeup_window_minutes", s.optLong("makeup_window_minutes", 30))
        val id = nextId("ord")
        val o = JSONObject().put("id", id).put("order_no", "LM" + id.substringAfter("-").padStart(4, '0'))
            .put("boss_name", bossName).put("item_name", itemName)
            .put("dropped_at", (time(p.opt("p_dropped_at")) ?: now).toString())
            .put("starter_member_id", a.optString("id")).put("starter_name", name(a))
            .put("looter_name", p.optString("p_looter_name").trim()).put("status", "makeup_open")
            .put("fund_rate", p.optDouble("p_fund_rate", s.optDouble("default_fund_rate", 5.0)))
            .put("starter_bonus_share", p.optBoolean("p_starter_bonus_share", s.optBoolean("starter_bonus_share", true)))
            .put("makeup_deadline_at", now.plusMinutes(window).toString()).put("participants", JSONArray(participants))
            .put("photo_evidence_label", p.opt("p_photo_evidence_label") ?: JSONObject.NULL)
            .put("created_at", now.toString()).put("updated_at", now.toString())
        list(t, "orders").put(o)
        audit(t, a, "開單", "${o.optString("order_no")} $bossName $itemName", id)
        notify(t, ids(participants.mapNotNull { member(t, it.optString("member_id")) }, a), "order_created",
            "新分鑽單 ${o.optString("order_no")}", "$bossName・$itemName，你已列入參與名單", "Orders", orderId = id)
        return ok().put("id", id).put("order_no", o.optString("order_no"))
    }

    private fun updateOrderPhoto(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val o = order(t, p)
        requireOrderManager(o, a)
        o.put("photo_evidence_label", p.optString("p_photo_evidence_label")).put("updated_at", now().toString())
        audit(t, a, "更新單據照片", o.optString("order_no"), o.optString("id"))
        return ok()
    }

    private fun participants(o: JSONObject) = (o.optJSONArray("participants") ?: JSONArray()).objs()

    private fun requestMakeup(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val o = order(t, p)
        if (o.optString("status") != "makeup_open") refuse("invalid_status")
        if (participants(o).any { it.optString("member_id") == a.optString("id") && it.optString("status") != "makeup_rejected" }) {
            refuse("already_participant")
        }
        o.getJSONArray("participants").put(
            JSONObject().put("member_id", a.optString("id")).put("member_name", name(a)).put("shares", 1).put("status", "makeup_pending")
        )
        o.put("updated_at", now().toString())
        audit(t, a, "申請補單", o.optString("order_no"), o.optString("id"))
        notify(t, ids(managers(t), a), "makeup_requested", "補單申請", "${name(a)} 申請加入 ${o.optString("order_no")}",
            "Accounting", orderId = o.optString("id"))
        return ok()
    }

    private fun reviewMakeup(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val o = order(t, p)
        requireManager(a)
        val part = participants(o).firstOrNull {
            it.optString("member_id") == p.optString("p_member_id") && it.optString("status") == "makeup_pending"
        } ?: refuse("makeup_not_found")
        if (o.optString("status") in setOf("settled", "voided", "waiting_listing", "waiting_collection")) refuse("invalid_status")
        val approved = p.optBoolean("p_approved", false)
        part.put("status", if (approved) "confirmed" else "makeup_rejected")
        o.put("updated_at", now().toString())
        audit(t, a, if (approved) "核准補單" else "駁回補單", "${o.optString("order_no")} ${part.optString("member_name")}", o.optString("id"))
        notify(t, listOf(part.optString("member_id")), "makeup_reviewed", if (approved) "補單已核准" else "補單被駁回",
            o.optString("order_no"), "Orders", orderId = o.optString("id"))
        return ok()
    }

    private val moves = mapOf(
        "draft" to setOf("makeup_open"),
        "makeup_open" to setOf("makeup_closed", "ready_to_settle"),
        "makeup_closed" to setOf("makeup_open", "ready_to_settle"),
        "ready_to_settle" to setOf("makeup_closed", "waiting_listing"),
        "waiting_listing" to setOf("ready_to_settle"),
        "waiting_collection" to setOf("settled"),
    )

    private fun updateOrderStatus(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val o = order(t, p)
        val to = p.optString("p_status")
        if (to !in (moves[o.optString("status")] ?: emptySet())) refuse("invalid_status")
        if (to == "settled") {
            requireManager(a)
            val amount = if (p.isNull("p_collection_expected_amount")) o.optLong("collection_expected_amount") else p.optLong("p_collection_expected_amount")
            if (amount <= 0) refuse("invalid_amount")
            val fundAmount = (amount * o.optDouble("fund_rate", 5.0) / 100).toLong()
            val shares = totalShares(o)
            if (shares <= 0) refuse("no_participants")
            o.put("collection_expected_amount", amount)
            settle(t, a, o, amount, fundAmount, amount - fundAmount, (amount - fundAmount) / shares, shares)
        } else {
            requireOrderManager(o, a)
            o.put("status", to)
            if (to == "makeup_open") o.put("makeup_deadline_at", makeupDeadline(t).toString())
        }
        p.optString("p_summary").takeIf { it.isNotBlank() && it != "null" }?.let { o.put("note", it) }
        o.put("updated_at", now().toString())
        audit(t, a, "狀態更新：$to", o.optString("order_no"), o.optString("id"))
        notify(t, ids(listOfNotNull(member(t, o.optString("starter_member_id"))), a), "order_status", "單據狀態更新",
            "${o.optString("order_no")} → $to", "Orders", orderId = o.optString("id"))
        return ok()
    }

    /** A reopened makeup closes after the team's makeup window from now. */
    private fun makeupDeadline(t: JSONObject) = now().plusMinutes(settings(t).optLong("makeup_window_minutes", 30))

    private fun voidOrder(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val o = order(t, p)
        requireOrderManager(o, a)
        if (o.optString("status") in setOf("settled", "voided")) refuse("invalid_status")
        val reason = p.optString("p_reason").trim()
        o.put("status", "voided").put("note", reason).put("voided_at", now().toString()).put("updated_at", now().toString())
        audit(t, a, "作廢：$reason", o.optString("order_no"), o.optString("id"))
        notify(t, ids(participants(o).mapNotNull { member(t, it.optString("member_id")) }, a), "order_voided",
            "單據已作廢", "${o.optString("order_no")}：$reason", "Orders", orderId = o.optString("id"))
        return ok()
    }

    private fun returnOrder(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val o = order(t, p)
        requireManager(a)
        if (o.optString("status") !in setOf("makeup_closed", "ready_to_settle")) refuse("invalid_status")
        val reason = p.optString("p_reason").trim()
        o.put("status", "makeup_open").put("note", reason).put("updated_at", now().toString())
            .put("makeup_deadline_at", makeupDeadline(t).toString())
        audit(t, a, "退回補登：$reason", o.optString("order_no"), o.optString("id"))
        notify(t, ids(listOfNotNull(member(t, o.optString("starter_member_id"))), a), "order_returned", "單據已退回",
            "${o.optString("order_no")}：$reason", "Orders", orderId = o.optString("id"))
        return ok()
    }

    private fun createCollection(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val o = order(t, p)
        requireManager(a)
        if (o.optString("status") != "waiting_listing") refuse("invalid_status")
        val expected = p.optLong("p_expected_amount")
        if (expected <= 0 || p.optLong("p_listing_amount") < 0) refuse("invalid_amount")
        o.put("status", "waiting_collection").put("collection_item_name", p.optString("p_item_name").ifBlank { o.optString("item_name") })
            .put("collection_listing_amount", p.optLong("p_listing_amount")).put("collection_expected_amount", expected)
            .put("updated_at", now().toString())
        audit(t, a, "上架收鑽 $expected", o.optString("order_no"), o.optString("id"))
        notify(t, ids(managers(t), a), "collection_created", "待收鑽確認", "${o.optString("order_no")} 預計 $expected",
            "Accounting", orderId = o.optString("id"))
        return ok()
    }

    private fun totalShares(o: JSONObject) =
        participants(o).filter { it.optString("status") == "confirmed" }.sumOf { it.optInt("shares", 1) } +
            (if (o.optBoolean("starter_bonus_share", true)) 1 else 0)

    private fun completeSettlement(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireManager(a)
        val o = order(t, p)
        if (o.optString("status") !in setOf("ready_to_settle", "makeup_closed")) refuse("invalid_status")
        val sale = p.optLong("p_sale_amount")
        val fundAmount = p.optLong("p_fund_amount")
        val share = p.optLong("p_share_amount")
        if (sale <= 0 || fundAmount < 0 || share < 0) refuse("invalid_amount")
        val now = now().toString()
        if (p.optBoolean("p_collecting", false)) {
            o.put("status", "waiting_listing").put("updated_at", now)
            audit(t, a, "結單轉收鑽 $sale", o.optString("order_no"), o.optString("id"))
            notify(t, ids(managers(t), a), "waiting_listing", "待上架收鑽", o.optString("order_no"), "Accounting", orderId = o.optString("id"))
            return ok()
        }
        val picker = memberByName(t, o.optString("looter_name")) ?: refuse("looter_not_found")
        if (available(t, picker.optString("id")) < sale) refuse("insufficient_balance")
        ledger(t, picker.optString("id"), "salary_deduction", "扣薪支付 ${o.optString("order_no")}", o.optString("item_name"), -sale, o.optString("id"))
        settle(t, a, o, sale, fundAmount, p.optLong("p_distributable_amount", sale - fundAmount), share, p.optInt("p_total_shares", totalShares(o)))
        audit(t, a, "結單 $sale", o.optString("order_no"), o.optString("id"))
        return ok()
    }

    /** Credits each confirmed participant's shares (plus the starter's bonus share) and the fund; the order is settled. */
    private fun settle(t: JSONObject, a: JSONObject, o: JSONObject, sale: Long, fundAmount: Long, distributable: Long, share: Long, totalShares: Int) {
        val credits = LinkedHashMap<String, Long>()
        participants(o).filter { it.optString("status") == "confirmed" }.forEach {
            credits.merge(it.optString("member_id"), share * it.optInt("shares", 1), Long::plus)
        }
        if (o.optBoolean("starter_bonus_share", true)) credits.merge(o.optString("starter_member_id"), share, Long::plus)
        credits.filter { (id, amount) -> amount > 0 && member(t, id) != null }.forEach { (id, amount) ->
            ledger(t, id, "split_income", "分鑽入帳 ${o.optString("order_no")}", "${o.optString("boss_name")}・${o.optString("item_name")}", amount, o.optString("id"))
        }
        if (fundAmount != 0L) fund(t, a, "結單公積金 ${o.optString("order_no")}", fundAmount, o.optString("item_name"))
        val now = now().toString()
        o.put("status", "settled").put("settled_at", now).put("updated_at", now)
            .put("settlement_sale_amount", sale).put("settlement_fund_amount", fundAmount)
            .put("settlement_distributable_amount", distributable).put("settlement_share_amount", share)
            .put("settlement_total_shares", totalShares)
        notify(t, credits.keys.filter { member(t, it) != null }, "settled", "分鑽入帳",
            "${o.optString("order_no")} 已結單，每份 $share", "Account", orderId = o.optString("id"))
    }

    // ---- Members ----------------------------------------------------------------------------------------

    private fun updateMemberIdentity(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val customId = p.optString("p_custom_id").trim()
        checkCustomId(t, customId, a.optString("id"))
        a.put("custom_id", customId).put("game_id", p.optString("p_game_id").trim())
        audit(t, a, "更新身分", "$customId / ${a.optString("game_id")}", a.optString("id"))
        notify(t, listOf(a.optString("id")), "identity_updated", "身分已更新", "$customId / ${a.optString("game_id")}", "Settings")
        return ok()
    }

    private fun createJoinRequest(t: JSONObject, p: JSONObject): JSONObject {
        val customId = p.optString("p_custom_id").trim()
        val gameId = p.optString("p_game_id").trim()
        checkCustomId(t, customId)
        checkPin(p.optString("p_pin"))
        val m = JSONObject().put("id", nextId("m")).put("display_name", gameId.ifBlank { customId }).put("custom_id", customId)
            .put("game_id", gameId).put("server_name", t.optString("server_name")).put("roles", JSONArray(listOf("member")))
            .put("status", "pending").put("pin", p.optString("p_pin")).put("pin_reset_required", false)
            .put("created_at", now().toString())
        list(t, "members").put(m)
        audit(t, m, "申請加入", "$customId / $gameId", m.optString("id"))
        notify(t, ids(managers(t)), "join_request", "入團申請", "$customId（$gameId）申請加入", "Members")
        return ok().put("id", m.optString("id"))
    }

    private fun reviewJoinRequest(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireManager(a)
        val m = member(t, p.optString("p_member_id"))?.takeIf { it.optString("status") == "pending" } ?: refuse("member_not_found")
        val approved = p.optBoolean("p_approved", false)
        if (approved) checkPlanLimit(t)
        m.put("status", if (approved) "active" else "rejected").put("review_reason", p.optString("p_reason"))
        audit(t, a, if (approved) "核准入團" else "駁回入團：${p.optString("p_reason")}", name(m), m.optString("id"))
        notify(t, listOf(m.optString("id")), "join_reviewed", if (approved) "入團已核准" else "入團被駁回", p.optString("p_reason"), "Dashboard")
        return ok()
    }

    private fun resetMemberPin(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireManager(a)
        val m = member(t, p.optString("p_member_id")) ?: refuse("member_not_found")
        val pin = (100000..999999).random().toString()
        m.put("pin", pin).put("pin_reset_required", true)
        failures.remove(pinKey(t, m))
        lockedUntil.remove(pinKey(t, m))
        audit(t, a, "重設 PIN", name(m), m.optString("id"))
        notify(t, listOf(m.optString("id")), "pin_reset", "PIN 已重設", "請以臨時 PIN 登入後設定新 PIN", "Settings")
        return ok().put("temporary_pin", pin)
    }

    private fun changeMemberPin(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        if (a.optString("pin") != p.optString("p_current_pin")) refuse("invalid_pin")
        checkPin(p.optString("p_new_pin"))
        a.put("pin", p.optString("p_new_pin")).put("pin_reset_required", false)
        audit(t, a, "變更 PIN", name(a), a.optString("id"))
        notify(t, listOf(a.optString("id")), "pin_changed", "PIN 已變更", "", "Settings")
        return ok()
    }

    private fun memberFields(t: JSONObject, m: JSONObject, p: JSONObject) {
        val displayName = p.optString("p_display_name").trim()
        val roles = (p.optJSONArray("p_roles") ?: JSONArray()).strings().filter { it in setOf("admin", "accountant", "starter", "member") }
        val status = p.optString("p_status", "active")
        if (displayName.isEmpty() || status !in setOf("active", "pending", "disabled", "rejected")) refuse("invalid_input")
        checkCustomId(t, p.optString("p_custom_id").trim(), m.optString("id"), required = false)
        if (status == "active" && m.optString("status") != "active") checkPlanLimit(t)
        m.put("display_name", displayName).put("custom_id", p.optString("p_custom_id").trim()).put("game_id", p.optString("p_game_id").trim())
            .put("roles", JSONArray(roles.ifEmpty { listOf("member") })).put("status", status)
    }

    private fun addMember(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireManager(a)
        val pin = (100000..999999).random().toString()
        val m = JSONObject().put("id", nextId("m")).put("server_name", t.optString("server_name")).put("status", "new")
            .put("pin", pin).put("pin_reset_required", true).put("created_at", now().toString())
        memberFields(t, m, p)
        list(t, "members").put(m)
        audit(t, a, "新增成員", name(m), m.optString("id"))
        notify(t, listOf(m.optString("id")), "member_added", "歡迎加入", "請以臨時 PIN 登入後設定新 PIN", "Settings")
        return ok().put("id", m.optString("id")).put("temporary_pin", pin)
    }

    private fun updateMemberAdmin(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireManager(a)
        val m = member(t, p.optString("p_member_id")) ?: refuse("member_not_found")
        memberFields(t, m, p)
        audit(t, a, "編輯成員", name(m), m.optString("id"))
        notify(t, ids(listOf(m), a), "member_updated", "成員資料已更新", "${name(m)}（${m.optString("status")}）", "Settings")
        return ok()
    }

    // ---- Settings and bosses ----------------------------------------------------------------------------

    private fun updateTeamSettings(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireManager(a)
        val rate = p.optInt("p_default_fund_rate", -1)
        val window = p.optInt("p_makeup_window_minutes", -1)
        val minimum = p.optLong("p_minimum_withdrawal_amount", -1)
        if (rate !in 0..100 || window < 0 || minimum < 0) refuse("invalid_input")
        settings(t).put("default_fund_rate", rate).put("starter_bonus_share", p.optBoolean("p_starter_bonus_share", true))
            .put("allow_all_members_start_order", p.optBoolean("p_allow_all_members_start_order", true))
            .put("makeup_window_minutes", window).put("minimum_withdrawal_amount", minimum)
        audit(t, a, "更新銀行設定", t.optString("name"), t.optString("id"))
        notify(t, ids(managers(t), a), "settings_updated", "銀行設定已更新", "公積金 $rate%・最低提領 $minimum", "BankSettings")
        return ok()
    }

    private fun updateBossSettings(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireBossManager(t, a)
        val notifyMinutes = p.optInt("p_notify_minutes", -1)
        val grace = p.optInt("p_appear_grace_minutes", -1)
        if (notifyMinutes < 0 || grace < 0) refuse("invalid_input")
        settings(t).put("boss_notify_minutes", notifyMinutes).put("boss_appear_grace_minutes", grace)
            .put("boss_visible_to_members", p.optBoolean("p_visible_to_members", true))
            .put("boss_accountant_can_manage", p.optBoolean("p_accountant_can_manage", true))
        audit(t, a, "更新王表設定", t.optString("name"), t.optString("id"))
        notify(t, ids(managers(t), a), "boss_settings_updated", "王表設定已更新", "提醒 $notifyMinutes 分・寬限 $grace 分", "BossSettings")
        return ok()
    }

    private fun resetCycleBosses(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireBossManager(t, a)
        val boot = time(p.opt("p_boot_time")) ?: now()
        val cycle = list(t, "bosses").objs().filter { it.optString("spawn_mode") == "cycle" }
        cycle.forEach { it.put("next_spawn_at", boot.plusMinutes(it.optLong("respawn_minutes", 0)).toString()).put("missed_count", 0) }
        audit(t, a, "重設週期王（開機 $boot）", "${cycle.size} 隻", null)
        notify(t, ids(members(t).filter { it.optString("status") == "active" }, a), "cycle_reset", "週期王已重設", "開機時間 $boot", "BossTable")
        return ok()
    }

    private fun upsertBoss(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireBossManager(t, a)
        val name = p.optString("p_name").trim()
        val mode = p.optString("p_spawn_mode", "fixed")
        val times = (p.optJSONArray("p_fixed_spawn_times") ?: JSONArray()).strings()
        if (name.isEmpty() || mode !in setOf("fixed", "cycle")) refuse("invalid_input")
        if (mode == "fixed" && times.any { runCatching { LocalTime.parse(it) }.isFailure }) refuse("invalid_input")
        if (mode == "cycle" && p.optInt("p_respawn_minutes", 0) <= 0) refuse("invalid_input")
        val editing = !p.isNull("p_boss_id") && p.optString("p_boss_id").isNotBlank()
        val b = if (editing) boss(t, p.optString("p_boss_id")) else
            JSONObject().put("id", nextId("boss")).put("location", "").put("enabled", true).put("missed_count", 0).put("last_result", "none")
        b.put("name", name).put("spawn_mode", mode).put("fixed_spawn_times", JSONArray(times))
            .put("respawn_minutes", if (mode == "cycle") p.optInt("p_respawn_minutes") else JSONObject.NULL)
            .put("default_fund_rate", p.optDouble("p_default_fund_rate", settings(t).optDouble("default_fund_rate", 5.0)))
        time(p.opt("p_next_spawn_at"), after = now())?.let { b.put("next_spawn_at", it.toString()) }
        time(p.opt("p_last_record_at"))?.let { b.put("last_record_at", it.toString()) }
        if (!editing) list(t, "bosses").put(b)
        audit(t, a, if (editing) "編輯王" else "新增王", name, b.optString("id"))
        notify(t, ids(managers(t), a), "boss_updated", if (editing) "王已更新" else "新增王", name, "BossSettings", bossId = b.optString("id"))
        return ok().put("id", b.optString("id"))
    }

    private fun deleteBoss(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireBossManager(t, a)
        val b = boss(t, p.optString("p_boss_id"))
        val bosses = list(t, "bosses")
        bosses.remove(bosses.objs().indexOf(b))
        audit(t, a, "刪除王", b.optString("name"), b.optString("id"))
        notify(t, ids(managers(t), a), "boss_deleted", "王已刪除", b.optString("name"), "BossSettings")
        return ok()
    }

    private fun recordBossResult(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val b = boss(t, p.optString("p_boss_id"))
        val result = p.optString("p_result")
        if (result !in setOf("ally", "enemy", "empty", "none")) refuse("invalid_input")
        val at = time(p.opt("p_record_at")) ?: now()
        b.put("last_result", result).put("last_record_at", at.toString()).put("missed_count", p.optInt("p_missed_count", 0))
        time(p.opt("p_next_spawn_at"), after = at)?.let { b.put("next_spawn_at", it.toString()) }
        val label = mapOf("ally" to "我方擊殺", "enemy" to "敵方擊殺", "empty" to "輪空", "none" to "清除")[result]
        audit(t, a, "回報 $label", b.optString("name"), b.optString("id"))
        if (result == "ally") {
            val starters = members(t).filter { it.optString("status") == "active" && (isManager(it) || "starter" in roles(it)) }
            notify(t, ids(starters, a), "boss_killed", "${b.optString("name")} 我方擊殺", "可以開單了", "Orders", bossId = b.optString("id"))
        }
        return ok()
    }

    // ---- Money ------------------------------------------------------------------------------------------

    private fun requestWithdrawal(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val amount = p.optLong("p_amount")
        val id = a.optString("id")
        if (amount <= 0 || amount < settings(t).optLong("minimum_withdrawal_amount", 0)) refuse("below_minimum")
        if (amount > available(t, id)) refuse("insufficient_balance")
        val w = JSONObject().put("id", nextId("wd")).put("member_id", id).put("amount", amount).put("status", "pending")
            .put("requested_at", now().toString()).put("note", p.optString("p_note"))
            .put("listing_item_name", p.optString("p_listing_item_name")).put("listing_amount", p.optLong("p_listing_amount"))
        list(t, "withdrawals").put(w)
        w.put("hold_entry_id", ledger(t, id, "withdrawal_hold", "提領凍結", p.optString("p_note"), -amount, status = "frozen").optString("id"))
        audit(t, a, "申請提領 $amount", name(a), w.optString("id"))
        notify(t, ids(managers(t), a), "withdrawal_requested", "提領申請", "${name(a)} 申請提領 $amount", "Accounting", withdrawalId = w.optString("id"))
        return ok().put("id", w.optString("id"))
    }

    private fun holdEntry(t: JSONObject, w: JSONObject) =
        list(t, "ledger_entries").objs().firstOrNull { it.optString("id") == w.optString("hold_entry_id") }

    private fun reviewWithdrawal(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireManager(a)
        val w = withdrawal(t, p)
        if (w.optString("status") != "pending") refuse("invalid_status")
        val approved = p.optBoolean("p_approved", false)
        w.put("status", if (approved) "approved_waiting_purchase" else "rejected").put("reviewed_at", now().toString())
        if (!approved) holdEntry(t, w)?.put("status", "released")
        audit(t, a, if (approved) "核准提領" else "駁回提領", "${name(member(t, w.optString("member_id")))} ${w.optLong("amount")}", w.optString("id"))
        notify(t, listOf(w.optString("member_id")), "withdrawal_reviewed", if (approved) "提領已核准" else "提領被駁回",
            "金額 ${w.optLong("amount")}", "Account", withdrawalId = w.optString("id"))
        return ok()
    }

    private fun confirmWithdrawalPurchase(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireManager(a)
        val w = withdrawal(t, p)
        if (w.optString("status") !in setOf("approved", "approved_waiting_purchase")) refuse("invalid_status")
        val now = now().toString()
        w.put("status", "completed").put("purchase_confirmed_at", now)
        holdEntry(t, w)?.put("status", "paid")
        ledger(t, w.optString("member_id"), "withdrawal_paid", "提領完成", w.optString("listing_item_name"), -w.optLong("amount"))
        audit(t, a, "確認收購", "${name(member(t, w.optString("member_id")))} ${w.optLong("amount")}", w.optString("id"))
        notify(t, listOf(w.optString("member_id")), "withdrawal_paid", "提領完成", "金額 ${w.optLong("amount")}",
            "Account", withdrawalId = w.optString("id"))
        return ok()
    }

    private fun adjustFund(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        requireManager(a)
        val amount = p.optLong("p_amount")
        if (amount == 0L) refuse("invalid_amount")
        if (fundBalance(t) + amount < 0) refuse("insufficient_fund")
        fund(t, a, "公積金調整", amount, p.optString("p_note"))
        audit(t, a, "公積金調整 $amount", p.optString("p_note"), t.optString("id"))
        notify(t, ids(managers(t), a), "fund_adjusted", "公積金調整", "${name(a)}：$amount（${p.optString("p_note")}）", "Accounting")
        return ok()
    }

    private fun transferMemberBalance(t: JSONObject, a: JSONObject, p: JSONObject): JSONObject {
        val to = activeMember(t, p.optString("p_to_member_id"))
        val amount = p.optLong("p_amount")
        val from = a.optString("id")
        if (to.optString("id") == from || amount <= 0) refuse("invalid_amount")
        if (amount > available(t, from)) refuse("insufficient_balance")
        val note = p.optString("p_note")
        ledger(t, from, "transfer_out", "轉出給 ${name(to)}", note, -amount)
        ledger(t, to.optString("id"), "transfer_in", "來自 ${name(a)}", note, amount)
        audit(t, a, "轉帳 $amount", "${name(a)} → ${name(to)}", to.optString("id"))
        notify(t, listOf(to.optString("id")), "transfer_in", "收到轉帳", "${name(a)} 轉入 $amount", "Account")
        return ok()
    }

    // ---- Photos -----------------------------------------------------------------------------------------

    private fun uploadPhoto(p: JSONObject): JSONObject {
        val code = p.optString("teamCode").trim()
        val t = teamByCode(code) ?: refuse("team_not_found")
        val orderNo = p.optString("orderNo").trim()
        if (list(t, "orders").objs().none { it.optString("order_no") == orderNo }) refuse("order_not_found")
        val fileName = p.optString("fileName").trim()
        if (fileName.isEmpty() || fileName.contains('/') || fileName.startsWith(".")) refuse("invalid_input")
        val bytes = runCatching { Base64.getDecoder().decode(p.optString("imageBase64")) }.getOrNull()
            ?.takeIf { it.isNotEmpty() } ?: refuse("invalid_image")
        val path = "teams/${t.optString("code")}/orders/$orderNo/$fileName"
        photos[path] = bytes
        return ok().put("path", path)
    }

    private fun getPhoto(p: JSONObject): JSONObject {
        val t = team(JSONObject().put("p_team_code", p.optString("teamCode")).put("p_login_account", p.optString("account"))
            .put("p_login_password", p.optString("password")))
        val path = p.optString("path")
        val bytes = photos[path]?.takeIf { path.startsWith("teams/${t.optString("code")}/") } ?: refuse("photo_not_found")
        return ok().put("path", path).put("contentType", "image/jpeg").put("imageBase64", Base64.getEncoder().encodeToString(bytes))
    }

    // ---- JSON and time ----------------------------------------------------------------------------------

    private fun JSONArray.objs(): List<JSONObject> = (0 until length()).mapNotNull { optJSONObject(it) }
    private fun JSONArray.strings(): List<String> = (0 until length()).map { optString(it) }.filter { it.isNotBlank() }

    /** A copy without the given keys; null values stay, as a database row answers them. */
    private fun out(o: JSONObject, vararg drop: String): JSONObject {
        val copy = JSONObject()
        o.keys().forEach { k -> if (k !in drop) copy.put(k, o.get(k)) }
        return copy
    }

    private fun newestFirst(items: JSONArray, key: String) =
        items.objs().asReversed().sortedByDescending { time(it.opt(key))?.toInstant()?.toEpochMilli() ?: 0L } // ties: newest added first

    private val relative = Regex("""^now(?:([+-]\d+)([mhd]))?$""")

    /** Seed values like "now", "now-3d", "now+20m" become time stamps at load. */
    private fun shiftTimes(v: Any?, now: OffsetDateTime): Any? = when (v) {
        is JSONObject -> v.apply { keys().asSequence().toList().forEach { put(it, shiftTimes(get(it), now)) } }
        is JSONArray -> v.apply { for (i in 0 until length()) put(i, shiftTimes(get(i), now)) }
        is String -> relative.matchEntire(v)?.let { m ->
            val n = m.groupValues[1].ifEmpty { "0" }.toLong()
            when (m.groupValues[2]) { "d" -> now.plusDays(n); "h" -> now.plusHours(n); else -> now.plusMinutes(n) }.toString()
        } ?: v
        else -> v
    }

    /**
     * An ISO time with offset, or a local "yyyy-MM-dd HH:mm" in Taipei time; given [after], also a clock time
     * "HH:mm", taken as the next such time from [after] on.
     */
    private fun time(v: Any?, after: OffsetDateTime? = null): OffsetDateTime? {
        val s = (v as? String)?.trim()?.takeIf { it.isNotEmpty() && it != "null" } ?: return null
        runCatching { return OffsetDateTime.parse(s) }
        runCatching { return LocalDateTime.parse(s.replace(' ', 'T')).atZone(zone).toOffsetDateTime() }
        if (after == null) return null
        return runCatching {
            val base = after.atZoneSameInstant(zone)
            val at = base.toLocalDate().atTime(LocalTime.parse(s)).atZone(zone).toOffsetDateTime()
            if (at.isBefore(base.toOffsetDateTime())) at.plusDays(1) else at
        }.getOrNull()
    }
}
