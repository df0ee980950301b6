/*
 * Connects the team bank app to a Supabase backend. Each public method packs its arguments into a
 * JSON object of "p_"-prefixed parameters and posts it to a PostgREST RPC or an Edge Function. It
 * then either checks the reply's "ok" flag or maps the reply into the app's model types. Most
 * write calls share one path: authedBody supplies the team login and acting member, the method
 * adds its own fields, postRpc sends them, and ensureOk turns an "ok": false reply into an
 * exception. Reading runs the other way: loadState fetches one large document and parseState hands
 * each part to parse helpers that turn snake_case strings into enums and timestamps into
 * Asia/Taipei text.
 */
package com.belvirel.lmtinybank.data

import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

/**
 * The only fields are the project URL, the key and a fixed time zone, none of them mutable. Every
 * call resends the team credentials, so no login session is kept between calls. All requests use
 * blocking HttpURLConnection I/O, so Android callers must run these methods off the main thread.
 */
class SupabaseBankRepository(
    private val projectUrl: String,
    private val publishableKey: String,
) : BankRepository {
    /**
     * Holds the Postgres function name for each remote operation. postRpc(AppRpc, ...) reads only
     * functionName, so changing a string changes which RPC path is posted to. Renaming an entry
     * has no effect on the wire.
     */
    private enum class AppRpc(val functionName: String) {
        LoadTinybankState("app_load_tinybank_state"),
        LoadMemberNotifications("app_load_member_notifications"),
        MarkNotificationRead("app_mark_notification_read"),
        CreateSplitOrder("app_create_split_order"),
        UpdateOrderPhoto("app_update_order_photo"),
        RequestMakeup("app_request_makeup"),
        ReviewMakeup("app_review_makeup"),
        UpdateOrderStatus("app_update_order_status"),
        VoidOrder("app_void_order"),
        ReturnOrder("app_return_order"),
        CreateCollection("app_create_collection"),
        CompleteSettlement("app_complete_settlement"),
        UpdateMemberIdentity("app_update_member_identity"),
        UpdateTeamSettings("app_update_team_settings"),
        UpdateBossSettings("app_update_boss_settings"),
        ResetCycleBosses("app_reset_cycle_bosses"),
        UpsertBoss("app_upsert_boss"),
        DeleteBoss("app_delete_boss"),
        RecordBossResult("app_record_boss_result"),
        CreateJoinRequest("app_create_join_request"),
        ReviewJoinRequest("app_review_join_request"),
        ResetMemberPin("app_reset_member_pin"),
        ChangeMemberPin("app_change_member_pin"),
        AddMember("app_add_member"),
        UpdateMemberAdmin("app_update_member_admin"),
        RequestWithdrawal("app_request_withdrawal"),
        ReviewWithdrawal("app_review_withdrawal"),
        ConfirmWithdrawalPurchase("app_confirm_withdrawal_purchase"),
        AdjustFund("app_adjust_fund"),
        TransferMemberBalance("app_transfer_member_balance"),
        CheckUpdate("app_check_update"),
    }

    /**
     * This interface version makes no network call and returns TinyBankState.empty(). Remote data
     * comes only from the overload below, which needs team login details.
     */
    override fun loadState(): TinyBankState = TinyBankState.empty()

    /**
     * Both values must be non-blank. Methods with a nullable or empty result return early when
     * this is false, and loadState fails through check. Write methods that skip this test go
     * straight to postRpc, where a blank URL fails while the URL is being built.
     */
    fun isConfigured(): Boolean {
        return projectUrl.isNotBlank() && publishableKey.isNotBlank()
    }

    /**
     * Logs a team account in and returns the whole team snapshot. When deviceId is given it is
     * sent as p_device_id. If that request fails in the way isDeviceAwareLoadStateUnavailable
     * recognises, the same login is sent again without it. A reply with "ok": false becomes a
     * RemoteRpcException that carries the error code and any lockout fields.
     */
    fun loadState(
        teamCode: String,
        account: String,
        password: String,
        deviceId: String = "",
    ): TinyBankState {
        // check throws IllegalStateException with the message "backend_not_configured" before any
        // connection is opened.
        check(isConfigured()) { "backend_not_configured" }
        val baseBody = JSONObject()
            .put("p_team_code", teamCode)
            .put("p_login_account", account)
            .put("p_login_password", password)
        // The device-aware body is a copy of baseBody, made by parsing baseBody's JSON text.
        // Adding p_device_id to the copy leaves baseBody without it, so the fallback request below
        // still sends the plain parameter set.
        val body = JSONObject(baseBody.toString()).apply {
            if (deviceId.isNotBlank()) {
                put("p_device_id", deviceId)
            }
        }
        // runCatching captures any throwable from postRpc, including HTTP failures raised by
        // error() and JSON parse errors. Anything that does not meet the fallback rule is rethrown
        // unchanged.
        val root = runCatching {
            postRpc(AppRpc.LoadTinybankState, body)
        }.getOrElse { error ->
            if (deviceId.isBlank() || !isDeviceAwareLoadStateUnavailable(error)) throw error
            // This branch is reached only when a device id was sent. A failing request without one
            // is never retried.
            Log.w(TAG, "Device-aware loadState RPC is unavailable; retrying legacy loadState signature.")
            // A failure here is not caught, so it reaches the caller as is.
            postRpc(AppRpc.LoadTinybankState, baseBody)
        }
        // A missing "ok" counts as false. With no "error" key the code defaults to
        // "invalid_team_login". A missing locked_until gives "" and a missing remaining_seconds
        // gives 0.
        if (!root.optBoolean("ok", false)) {
            throw RemoteRpcException(
                code = root.optString("error", "invalid_team_login"),
                lockedUntil = root.optString("locked_until"),
                remainingSeconds = root.optInt("remaining_seconds", 0),
            )
        }
        // Only replies marked ok reach parseState, which throws JSONException if "team" or its
        // "settings" object is absent.
        return parseState(root)
    }

    /**
     * Walks the error and its whole cause chain with generateSequence and joins every non-null
     * message with spaces, so a wrapped HTTP failure is still seen. The result is true only when
     * the joined text names app_load_tinybank_state. postRpc's error message holds the HTTP status
     * and the response body but not the function name. A match therefore depends on the server's
     * error body mentioning that function.
     */
    private fun isDeviceAwareLoadStateUnavailable(error: Throwable): Boolean {
        val message = generateSequence(error) { it.cause }
            .mapNotNull { it.message }
            .joinToString(" ")
        return message.contains("app_load_tinybank_state", ignoreCase = true) &&
            (
                message.contains("p_device_id", ignoreCase = true) ||
                    message.contains("", ignoreCase = true) ||
                    message.contains("function", ignoreCase = true) ||
                    message.contains("could not find", ignoreCase = true)
            )
    }

    /**
     * Asks the backend whether a newer build exists for the platform. Returns null when
     * unconfigured or when the reply is not ok, but network and HTTP failures still throw. Missing
     * version fields fall back to currentVersionCode: with current 42 and no
     * "latest_version_code", latestVersionCode is 42. Missing text fields become "".
     */
    fun checkUpdate(platform: String, currentVersionCode: Int): AppUpdateInfo? {
        if (!isConfigured()) return null
        val root = postRpc(
            AppRpc.CheckUpdate,
            JSONObject()
                .put("p_platform", platform)
                .put("p_current_version_code", currentVersionCode),
        )
        if (!root.optBoolean("ok", false)) return null
        return AppUpdateInfo(
            hasUpdate = root.optBoolean("has_update", false),
            required = root.optBoolean("required", false),
            latestVersionCode = root.optInt("latest_version_code", currentVersionCode),
            minVersionCode = root.optInt("min_version_code", currentVersionCode),
            displayVersion = root.optString("display_version"),
            apkUrl = root.optString("apk_url"),
            title = root.optString("title", ""),
            changelog = root.optString("changelog"),
        )
    }

    /**
     * Checks a member's PIN without throwing on a rejected PIN. ok, the reset flag, error and the
     * lockout fields are copied into PinVerificationResult, so the caller can tell a wrong PIN
     * from a lockout. When unconfigured it returns ok=false and resetRequired=false without
     * sending a request. HTTP failures still throw from postRpc.
     */
    fun verifyMemberPin(
        teamCode: String,
        account: String,
        password: String,
        memberId: String,
        pin: String,
    ): PinVerificationResult {
        if (!isConfigured()) return PinVerificationResult(ok = false, resetRequired = false)
        val body = JSONObject()
            .put("p_team_code", teamCode)
            .put("p_login_account", account)
            .put("p_login_password", password)
            .put("p_member_id", memberId)
            .put("p_pin", pin)
        // The function name goes through the String overload of postRpc because AppRpc has no
        // entry for it.
        val root = postRpc("app_verify_member_pin", body)
        return PinVerificationResult(
            ok = root.optBoolean("ok", false),
            resetRequired = root.optBoolean("pin_reset_required", false),
            error = root.optString("error"),
            lockedUntil = root.optString("locked_until"),
            remainingSeconds = root.optInt("remaining_seconds", 0),
        )
    }

    /**
     * Returns an empty list without a request when unconfigured or when actorMemberId is blank. By
     * default only unread notifications are asked for. A reply without a "notifications" array
     * yields an empty list, and a reply marked not ok throws IllegalArgumentException through
     * ensureOk.
     */
    fun loadMemberNotifications(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        unreadOnly: Boolean = true,
    ): List<MemberNotification> {
        if (!isConfigured() || actorMemberId.isBlank()) return emptyList()
        val response = postRpc(
            AppRpc.LoadMemberNotifications,
            authedBody(teamCode, account, password, actorMemberId)
                .put("p_unread_only", unreadOnly),
        )
        ensureOk(response)
        return parseNotifications(response.optJSONArray("notifications") ?: JSONArray())
    }

    /**
     * Returns silently when unconfigured or when notificationId is blank. A rejection from the
     * server throws through ensureOk.
     */
    fun markNotificationRead(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        notificationId: String,
    ) {
        if (!isConfigured() || notificationId.isBlank()) return
        val response = postRpc(
            AppRpc.MarkNotificationRead,
            authedBody(teamCode, account, password, actorMemberId)
                .put("p_notification_id", notificationId),
        )
        ensureOk(response)
    }

    /**
     * Builds its body field by field rather than through authedBody, though its first four keys
     * are the same. A null photoEvidenceLabel is sent as JSON null. The participant list is
     * serialised by participantsJson with the same keys that parseParticipants reads.
     */
    fun createSplitOrder(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        order: SplitOrder,
        makeupWindowMinutes: Int,
        starterBonusShare: Boolean,
    ) {
        val body = JSONObject()
            .put("p_team_code", teamCode)
            .put("p_login_account", account)
            .put("p_login_password", password)
            .put("p_actor_member_id", actorMemberId)
            .put("p_boss_name", order.bossName)
            .put("p_item_name", order.itemName)
            .put("p_dropped_at", order.droppedAt)
            .put("p_looter_name", order.looterName)
            .put("p_fund_rate", order.fundRate)
            .put("p_starter_bonus_share", starterBonusShare)
            .put("p_makeup_window_minutes", makeupWindowMinutes)
            .put("p_photo_evidence_label", order.photoEvidenceLabel ?: JSONObject.NULL)
            .put("p_participants", participantsJson(order.participants))
        ensureOk(postRpc(AppRpc.CreateSplitOrder, body))
    }

    /**
     * Reads the whole file into memory and sends it base64-encoded inside the JSON body to the
     * upload-order-photo function. The content type is always declared as image/jpeg, whatever the
     * file holds. Returns null when unconfigured, when the path is missing or is a directory, or
     * when the reply is not ok.
     */
    fun uploadOrderPhoto(teamCode: String, orderNo: String, photoPath: String): String? {
        if (!isConfigured()) return null
        val file = File(photoPath)
        if (!file.exists() || !file.isFile) return null
        // Base64 output is about four thirds of the input size, so a 3 MB photo becomes roughly a
        // 4 MB string held in memory alongside the raw bytes.
        val encoded = Base64.getEncoder().encodeToString(file.readBytes())
        val response = postFunction(
            "upload-order-photo",
            JSONObject()
                .put("teamCode", teamCode)
                .put("orderNo", orderNo)
                .put("fileName", file.name)
                .put("contentType", "image/jpeg")
                .put("imageBase64", encoded),
        )
        if (!response.optBoolean("ok", false)) return null
        // A non-blank "path" is returned first. "url" is the fallback and is also rejected when it
        // is the literal text null. Null comes back when neither qualifies.
        return response.optString("path").takeIf { it.isNotBlank() }
            ?: response.optString("url").takeIf { it.isNotBlank() && it != "null" }
    }

    /**
     * Sets the photo evidence label of an existing order. The body is built the same way as in
     * createSplitOrder, but the label here is non-null.
     */
    fun updateOrderPhoto(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        orderId: String,
        photoEvidenceLabel: String,
    ) {
        val body = JSONObject()
            .put("p_team_code", teamCode)
            .put("p_login_account", account)
            .put("p_login_password", password)
            .put("p_actor_member_id", actorMemberId)
            .put("p_order_id", orderId)
            .put("p_photo_evidence_label", photoEvidenceLabel)
        ensureOk(postRpc(AppRpc.UpdateOrderPhoto, body))
    }

    /**
     * Fetches photo bytes through the get-order-photo function, sending the login with the
     * normalised path. Returns null when unconfigured, when the path is blank or not recognised,
     * when the reply is not ok, or when imageBase64 is empty. A malformed imageBase64 makes the
     * decoder throw IllegalArgumentException.
     */
    fun downloadOrderPhoto(
        teamCode: String,
        account: String,
        password: String,
        photoPath: String,
    ): ByteArray? {
        if (!isConfigured() || photoPath.isBlank()) return null
        val normalizedPath = normalizeOrderPhotoPath(photoPath) ?: return null
        val response = postFunction(
            "get-order-photo",
            JSONObject()
                .put("teamCode", teamCode)
                .put("account", account)
                .put("password", password)
                .put("path", normalizedPath),
        )
        if (!response.optBoolean("ok", false)) return null
        val encoded = response.optString("imageBase64").takeIf { it.isNotBlank() } ?: return null
        return Base64.getDecoder().decode(encoded)
    }

    /**
     * Reduces a photo reference to a path beginning with "teams/", trying three forms in order. A
     * value that already starts with "teams/" is kept. A value containing "/teams/" is cut just
     * after that slash. A value containing the percent-encoded "%2Fteams%2F", matched
     * case-insensitively, is cut and decoded. Anything else gives null. Surrounding whitespace is
     * trimmed first.
     */
    private fun normalizeOrderPhotoPath(value: String): String? {
        val trimmed = value.trim()
        if (trimmed.startsWith("teams/")) return trimmed
        val publicMarker = "/teams/"
        val publicStart = trimmed.indexOf(publicMarker)
        // Adding 1 drops only the leading slash: "bucket/teams/t1/a.jpg" becomes "teams/t1/a.jpg".
        if (publicStart >= 0) return trimmed.substring(publicStart + 1)
        val encodedMarker = "%2Fteams%2F"
        val encodedStart = trimmed.indexOf(encodedMarker, ignoreCase = true)
        // For "x%2Fteams%2Ft1%2Fa.jpg" the substring is "teams%2Ft1%2Fa.jpg", which decodes to
        // "teams/t1/a.jpg". URLDecoder also turns any "+" into a space.
        if (encodedStart >= 0) {
            // Skip only the leading encoded slash so the decoded path starts with "teams/".
            return URLDecoder.decode(
                trimmed.substring(encodedStart + 3),
                Charsets.UTF_8.name(),
            )
        }
        return null
    }

    /**
     * Sends only the order id on top of the common login fields.
     */
    fun requestMakeup(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        orderId: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_order_id", orderId)
        ensureOk(postRpc(AppRpc.RequestMakeup, body))
    }

    /**
     * Sends the approve or reject decision for one member's makeup entry on the given order.
     */
    fun reviewMakeup(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        orderId: String,
        memberId: String,
        approved: Boolean,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_order_id", orderId)
            .put("p_member_id", memberId)
            .put("p_approved", approved)
        ensureOk(postRpc(AppRpc.ReviewMakeup, body))
    }

    /**
     * status is converted by orderStatusValue, so its strings must match what parseOrderStatus
     * reads. A null collectionExpectedAmount is sent as JSON null, not as 0.
     */
    fun updateOrderStatus(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        orderId: String,
        status: SplitOrderStatus,
        summary: String,
        collectionExpectedAmount: Int? = null,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_order_id", orderId)
            .put("p_status", orderStatusValue(status))
            .put("p_summary", summary)
            .put("p_collection_expected_amount", collectionExpectedAmount ?: JSONObject.NULL)
        ensureOk(postRpc(AppRpc.UpdateOrderStatus, body))
    }

    /**
     * Its body has the same shape as returnOrder's; only the RPC called differs.
     */
    fun voidOrder(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        orderId: String,
        reason: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_order_id", orderId)
            .put("p_reason", reason)
        ensureOk(postRpc(AppRpc.VoidOrder, body))
    }

    /**
     * Its body has the same shape as voidOrder's; only the RPC called differs.
     */
    fun returnOrder(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        orderId: String,
        reason: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_order_id", orderId)
            .put("p_reason", reason)
        ensureOk(postRpc(AppRpc.ReturnOrder, body))
    }

    /**
     * Sends the collection item name with its listing and expected amounts for the order.
     */
    fun createCollection(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        orderId: String,
        itemName: String,
        listingAmount: Int,
        expectedAmount: Int,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_order_id", orderId)
            .put("p_item_name", itemName)
            .put("p_listing_amount", listingAmount)
            .put("p_expected_amount", expectedAmount)
        ensureOk(postRpc(AppRpc.CreateCollection, body))
    }

    /**
     * Sends the amounts already held in the client-side SettlementPreview. Its item title and
     * starter or member amounts are not sent.
     */
    fun completeSettlement(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        orderId: String,
        preview: SettlementPreview,
        collecting: Boolean,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_order_id", orderId)
            .put("p_sale_amount", preview.saleAmount)
            .put("p_fund_amount", preview.fundAmount)
            .put("p_distributable_amount", preview.distributableAmount)
            .put("p_share_amount", preview.shareAmount)
            .put("p_total_shares", preview.totalShares)
            .put("p_collecting", collecting)
        ensureOk(postRpc(AppRpc.CompleteSettlement, body))
    }

    /**
     * Sends the new custom id and game id for the acting member.
     */
    fun updateMemberIdentity(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        customId: String,
        gameId: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_custom_id", customId)
            .put("p_game_id", gameId)
        ensureOk(postRpc(AppRpc.UpdateMemberIdentity, body))
    }

    /**
     * Sends five of the TeamSettings fields. The boss fields go through updateBossSettings, and
     * overlayMinimizeOnPhoto is not sent by any method in this class.
     */
    fun updateTeamSettings(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        settings: TeamSettings,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_default_fund_rate", settings.defaultFundRate)
            .put("p_starter_bonus_share", settings.starterBonusShare)
            .put("p_allow_all_members_start_order", settings.allowAllMembersToStartOrder)
            .put("p_makeup_window_minutes", settings.makeupWindowMinutes)
            .put("p_minimum_withdrawal_amount", settings.minimumWithdrawalAmount)
        ensureOk(postRpc(AppRpc.UpdateTeamSettings, body))
    }

    /**
     * Sends the four boss-related team settings, which parseState reads back into TeamSettings.
     */
    fun updateBossSettings(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        notifyMinutes: Int,
        visibleToMembers: Boolean,
        accountantCanManage: Boolean,
        appearGraceMinutes: Int,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_notify_minutes", notifyMinutes)
            .put("p_visible_to_members", visibleToMembers)
            .put("p_accountant_can_manage", accountantCanManage)
            .put("p_appear_grace_minutes", appearGraceMinutes)
        ensureOk(postRpc(AppRpc.UpdateBossSettings, body))
    }

    /**
     * A blank bootTime is sent as JSON null instead of an empty string.
     */
    fun resetCycleBosses(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        bootTime: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_boot_time", bootTime.ifBlank { JSONObject.NULL })
        ensureOk(postRpc(AppRpc.ResetCycleBosses, body))
    }

    /**
     * The boss id is sent only when editing; otherwise p_boss_id is JSON null. A null
     * respawnMinutes or lastRecordAt is also sent as JSON null, and fixedSpawnTimes goes as a JSON
     * array of strings.
     */
    fun upsertBoss(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        boss: BossEntry,
        editing: Boolean,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_boss_id", if (editing) boss.id else JSONObject.NULL)
            .put("p_name", boss.name)
            .put("p_spawn_mode", bossSpawnModeValue(boss.spawnMode))
            .put("p_fixed_spawn_times", JSONArray(boss.fixedSpawnTimes))
            .put("p_respawn_minutes", boss.respawnMinutes ?: JSONObject.NULL)
            .put("p_next_spawn_at", boss.nextSpawnAt)
            .put("p_default_fund_rate", boss.defaultFundRate)
            .put("p_last_record_at", boss.lastRecordAt ?: JSONObject.NULL)
        ensureOk(postRpc(AppRpc.UpsertBoss, body))
    }

    /**
     * Sends only the boss id with the common login fields.
     */
    fun deleteBoss(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        bossId: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_boss_id", bossId)
        ensureOk(postRpc(AppRpc.DeleteBoss, body))
    }

    /**
     * The result, next spawn time and missed count are taken from the BossEntry as passed. The
     * caller must have updated those fields before calling; recordAt is the only separate value.
     */
    fun recordBossResult(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        boss: BossEntry,
        recordAt: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_boss_id", boss.id)
            .put("p_result", bossRecordResultValue(boss.lastResult))
            .put("p_record_at", recordAt)
            .put("p_next_spawn_at", boss.nextSpawnAt)
            .put("p_missed_count", boss.missedCount)
        ensureOk(postRpc(AppRpc.RecordBossResult, body))
    }

    /**
     * Carries the login, the requested identity and a PIN, and has no p_actor_member_id field.
     */
    fun createJoinRequest(
        teamCode: String,
        account: String,
        password: String,
        customId: String,
        gameId: String,
        pin: String,
    ) {
        val body = JSONObject()
            .put("p_team_code", teamCode)
            .put("p_login_account", account)
            .put("p_login_password", password)
            .put("p_custom_id", customId)
            .put("p_game_id", gameId)
            .put("p_pin", pin)
        ensureOk(postRpc(AppRpc.CreateJoinRequest, body))
    }

    /**
     * The result is built only after ensureOk passes, so ok is always true here. temporaryPin is
     * "" when the reply has no "temporary_pin".
     */
    fun resetMemberPin(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        memberId: String,
    ): PinResetResult {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_member_id", memberId)
        val response = postRpc(AppRpc.ResetMemberPin, body)
        ensureOk(response)
        return PinResetResult(
            ok = true,
            temporaryPin = response.optString("temporary_pin"),
        )
    }

    /**
     * Sends the current and new PIN for the acting member.
     */
    fun changeMemberPin(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        currentPin: String,
        newPin: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_current_pin", currentPin)
            .put("p_new_pin", newPin)
        ensureOk(postRpc(AppRpc.ChangeMemberPin, body))
    }

    /**
     * Sends the approve or reject decision and a reason for the pending member.
     */
    fun reviewJoinRequest(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        memberId: String,
        approved: Boolean,
        reason: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_member_id", memberId)
            .put("p_approved", approved)
            .put("p_reason", reason)
        ensureOk(postRpc(AppRpc.ReviewJoinRequest, body))
    }

    /**
     * Null custom or game ids are sent as empty strings, not JSON null. Roles go through
     * rolesJson, which removes duplicates.
     */
    fun addMember(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        member: MemberProfile,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_display_name", member.name)
            .put("p_custom_id", member.customId ?: "")
            .put("p_game_id", member.gameId ?: "")
            .put("p_roles", rolesJson(member.roles))
            .put("p_status", memberStatusValue(member.status))
        ensureOk(postRpc(AppRpc.AddMember, body))
    }

    /**
     * Sends the same fields as addMember plus the member id, with the same empty-string handling
     * for null ids.
     */
    fun updateMemberAdmin(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        member: MemberProfile,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_member_id", member.id)
            .put("p_display_name", member.name)
            .put("p_custom_id", member.customId ?: "")
            .put("p_game_id", member.gameId ?: "")
            .put("p_roles", rolesJson(member.roles))
            .put("p_status", memberStatusValue(member.status))
        ensureOk(postRpc(AppRpc.UpdateMemberAdmin, body))
    }

    /**
     * Sends the amount and note along with the listing item name and listing amount.
     */
    fun requestWithdrawal(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        amount: Int,
        note: String,
        listingItemName: String,
        listingAmount: Int,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_amount", amount)
            .put("p_note", note)
            .put("p_listing_item_name", listingItemName)
            .put("p_listing_amount", listingAmount)
        ensureOk(postRpc(AppRpc.RequestWithdrawal, body))
    }

    /**
     * Sends the approve or reject decision for one withdrawal.
     */
    fun reviewWithdrawal(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        withdrawalId: String,
        approved: Boolean,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_withdrawal_id", withdrawalId)
            .put("p_approved", approved)
        ensureOk(postRpc(AppRpc.ReviewWithdrawal, body))
    }

    /**
     * Sends only the withdrawal id with the common login fields.
     */
    fun confirmWithdrawalPurchase(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        withdrawalId: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_withdrawal_id", withdrawalId)
        ensureOk(postRpc(AppRpc.ConfirmWithdrawalPurchase, body))
    }

    /**
     * Sends the amount and note as given, with no sign or range check on this side.
     */
    fun adjustFund(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        amount: Int,
        note: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_amount", amount)
            .put("p_note", note)
        ensureOk(postRpc(AppRpc.AdjustFund, body))
    }

    /**
     * Sends the target member, amount and note, with no check on this side that the target differs
     * from the actor.
     */
    fun transferMemberBalance(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
        toMemberId: String,
        amount: Int,
        note: String,
    ) {
        val body = authedBody(teamCode, account, password, actorMemberId)
            .put("p_to_member_id", toMemberId)
            .put("p_amount", amount)
            .put("p_note", note)
        ensureOk(postRpc(AppRpc.TransferMemberBalance, body))
    }

    /**
     * Returns a fresh object on each call so callers can chain their own put calls without
     * affecting other requests. Its four keys are the ones createSplitOrder and updateOrderPhoto
     * write out by hand.
     */
    private fun authedBody(
        teamCode: String,
        account: String,
        password: String,
        actorMemberId: String,
    ): JSONObject {
        return JSONObject()
            .put("p_team_code", teamCode)
            .put("p_login_account", account)
            .put("p_login_password", password)
            .put("p_actor_member_id", actorMemberId)
    }

    /**
     * Throws IllegalArgumentException whose message is the server's "error" string, or
     * "supabase_write_failed" when that key is absent. RemoteRpcException has the same base type,
     * so one catch handles both.
     */
    private fun ensureOk(response: JSONObject) {
        if (!response.optBoolean("ok", false)) {
            throw IllegalArgumentException(response.optString("error", "supabase_write_failed"))
        }
    }

    /**
     * Maps an AppRpc entry to its function name and delegates to the String overload.
     */
    private fun postRpc(function: AppRpc, body: JSONObject): JSONObject {
        return postRpc(function.functionName, body)
    }

    /**
     * Posts body to a PostgREST RPC and returns the parsed reply. A 2xx status with a JSON object
     * body is returned. Any other status is logged and thrown, and a 2xx body that is not a JSON
     * object throws JSONException.
     */
    private fun postRpc(functionName: String, body: JSONObject): JSONObject {
        // The URL is projectUrl followed by /rest/v1/rpc/ and the function name.
        val endpoint = "${projectUrl.trimEnd(*charArrayOf())}/rest/v1/rpc/$functionName"
        val connection = (URL(endpoint).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            // Both the connect and read limits are 12 seconds. Exceeding either throws a
            // SocketTimeoutException, which is not caught here.
            connectTimeout = 12000
            readTimeout = 12000
            doOutput = true
            // The key is sent twice, as the apikey header and as a bearer token.
            setRequestProperty("apikey", publishableKey)
            setRequestProperty("Authorization", "Bearer $publishableKey")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
        }
        // use closes the writer, which closes the request stream after the body is written in
        // UTF-8.
        OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
            writer.write(body.toString())
        }
        // Reading responseCode completes the request and blocks until the status line arrives.
        val code = connection.responseCode
        // errorStream can be null, which is why the read below is null-safe and falls back to an
        // empty string.
        val stream = if (code in 200..299) connection.inputStream else connection.errorStream
        val text = stream?.let { BufferedReader(InputStreamReader(it, Charsets.UTF_8)).use { reader -> reader.readText() } }.orEmpty()
        // The log and the exception message both include the HTTP status and the raw body.
        // isDeviceAwareLoadStateUnavailable searches that message text.
        if (code !in 200..299) {
            Log.e(TAG, "RPC $functionName failed with HTTP $code: $text")
            error("Supabase RPC failed: $code $text")
        }
        // An empty or non-object 2xx body makes this constructor throw JSONException.
        return JSONObject(text)
    }

    /**
     * Uses the same request and reply handling as postRpc, but posts to the /functions/v1/ path.
     * The timeouts are longer (18 s connect, 30 s read) and failures are thrown without being
     * logged.
     */
    private fun postFunction(functionName: String, body: JSONObject): JSONObject {
        val endpoint = "${projectUrl.trimEnd(*charArrayOf())}/functions/v1/$functionName"
        val connection = (URL(endpoint).openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"
            connectTimeout = 18000
            readTimeout = 30000
            doOutput = true
            setRequestProperty("apikey", publishableKey)
            setRequestProperty("Authorization", "Bearer $publishableKey")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept", "application/json")
        }
        OutputStreamWriter(connection.outputStream, Charsets.UTF_8).use { writer ->
            writer.write(body.toString())
        }
        val code = connection.responseCode
        val stream = if (code in 200..299) connection.inputStream else connection.errorStream
        val text = stream?.let { BufferedReader(InputStreamReader(it, Charsets.UTF_8)).use { reader -> reader.readText() } }.orEmpty()
        if (code !in 200..299) {
            error("Supabase Function failed: $code $text")
        }
        return JSONObject(text)
    }

    /**
     * Returned by resetMemberPin, which builds it only after a successful reply.
     */
    data class PinResetResult(
        val ok: Boolean,
        val temporaryPin: String,
    )

    /**
     * Default values let a reply that lacks error or lockout fields still build a result.
     */
    data class PinVerificationResult(
        val ok: Boolean,
        val resetRequired: Boolean,
        val error: String = "",
        val lockedUntil: String = "",
        val remainingSeconds: Int = 0,
    )

    /**
     * The exception message is the error code itself, and its base type is
     * IllegalArgumentException. remainingSeconds is 0 and lockedUntil is "" when the server sent
     * no lockout.
     */
    class RemoteRpcException(
        val code: String,
        val lockedUntil: String = "",
        val remainingSeconds: Int = 0,
    ) : IllegalArgumentException(code)

    /**
     * Version codes fall back to the caller's current code when the reply omits them. apkUrl and
     * displayVersion are "" when absent.
     */
    data class AppUpdateInfo(
        val hasUpdate: Boolean,
        val required: Boolean,
        val latestVersionCode: Int,
        val minVersionCode: Int,
        val displayVersion: String,
        val apkUrl: String,
        val title: String,
        val changelog: String,
    )

    /**
     * Turns the loadState reply into the app's state tree. "team" and "settings" are required.
     * Every list is optional, and a missing one is treated as empty.
     */
    private fun parseState(root: JSONObject): TinyBankState {
        /**
         * getJSONObject throws JSONException when the key is missing, unlike the opt calls used
         * for the arrays.
         */
        val team = root.getJSONObject("team")
        val settings = team.getJSONObject("settings")
        val members = parseMembers(root.optJSONArray("members") ?: JSONArray())
        /**
         * The session member is the first entry in "members". With an empty array the session has
         * a blank id and name and no roles, and wallet figures default to 0.
         */
        val currentMember = members.firstOrNull()
        val session = SessionState(
            teamId = team.optString("id"),
            memberId = currentMember?.id ?: "",
            memberName = currentMember?.name ?: "",
            roles = currentMember?.roles ?: emptyList(),
            unlocked = false,
        )
        /**
         * Numeric money fields are read as Long and narrowed with toInt, so values outside Int
         * range wrap. The fund rate is read as a double and truncated, so 7.5 becomes 7. A
         * plan_expires_at that is blank or the text null becomes a null expiry.
         */
        val teamSummary = TeamSummary(
            teamId = team.optString("id"),
            teamName = team.optString("name", ""),
            teamCode = team.optString("code", ""),
            serverName = team.optString("server_name", ""),
            roleLabel = currentMember?.roles?.firstOrNull()?.label ?: "",
            walletBalance = currentMember?.walletBalance ?: 0,
            pendingWithdrawal = currentMember?.pendingWithdrawal ?: 0,
            monthlyIncome = team.optLong("monthly_income", 0L).toInt(),
            fundBalance = team.optLong("fund_balance", 0L).toInt(),
            planType = team.optString("plan_type", "free"),
            planExpiresAt = team.optString("plan_expires_at").takeIf { it.isNotBlank() && it != "null" },
            planActive = team.optBoolean("plan_active", true),
            planMemberLimit = team.optInt("plan_member_limit", 10),
            settings = TeamSettings(
                defaultFundRate = settings.optDouble("default_fund_rate", 5.0).toInt(),
                starterBonusShare = settings.optBoolean("starter_bonus_share", true),
                allowAllMembersToStartOrder = settings.optBoolean("allow_all_members_start_order", true),
                makeupWindowMinutes = settings.optInt("makeup_window_minutes", 30),
                minimumWithdrawalAmount = settings.optLong("minimum_withdrawal_amount", 1000L).toInt(),
                bossNotifyMinutes = settings.optInt("boss_notify_minutes", 10),
                bossVisibleToMembers = settings.optBoolean("boss_visible_to_members", true),
                bossAccountantCanManage = settings.optBoolean("boss_accountant_can_manage", true),
                bossAppearGraceMinutes = settings.optInt("boss_appear_grace_minutes", 5),
                overlayMinimizeOnPhoto = settings.optBoolean("overlay_minimize_on_photo", true),
            ),
        )
        /**
         * The counts are taken from the raw JSON status strings rather than the parsed lists, so
         * an unrecognised status is never counted. pendingMembers is the exception: it uses the
         * parsed members, where an unknown status has already become Disabled.
         */
        val taskSummary = TaskSummary(
            makeupRequests = countPendingMakeups(root.optJSONArray("orders") ?: JSONArray()),
            pendingSettlements = countOrdersByStatus(root.optJSONArray("orders") ?: JSONArray(), "ready_to_settle"),
            pendingWithdrawals = countPendingWithdrawals(root.optJSONArray("withdrawals") ?: JSONArray()),
            pendingMembers = members.count { it.status == MemberStatus.Pending },
            waitingListings = countOrdersByStatus(root.optJSONArray("orders") ?: JSONArray(), "waiting_listing"),
            waitingCollections = countOrdersByStatus(root.optJSONArray("orders") ?: JSONArray(), "waiting_collection"),
        )
        val bosses = parseBosses(root.optJSONArray("bosses") ?: JSONArray())
        val orders = parseOrders(root.optJSONArray("orders") ?: JSONArray())
        val ledger = parseLedger(root.optJSONArray("ledger_entries") ?: JSONArray())
        val withdrawals = parseWithdrawals(root.optJSONArray("withdrawals") ?: JSONArray())
        val fundLedger = parseFundLedger(root.optJSONArray("fund_ledger_entries") ?: JSONArray())
        val auditLogs = parseAuditLogs(root.optJSONArray("audit_logs") ?: JSONArray())
        /**
         * ocrParticipants is always empty and the settlement preview is all zeros, because neither
         * comes from the server reply.
         */
        return TinyBankState(
            session = session,
            team = teamSummary,
            tasks = taskSummary,
            members = members,
            bosses = bosses,
            orders = orders,
            ocrParticipants = emptyList(),
            ledger = ledger,
            withdrawals = withdrawals,
            fundLedger = fundLedger,
            auditLogs = auditLogs,
            settlement = SettlementPreview(
                orderId = "",
                itemTitle = "",
                saleAmount = 0,
                fundAmount = 0,
                distributableAmount = 0,
                shareAmount = 0,
                totalShares = 0,
                starterAmount = 0,
                memberAmount = 0,
            ),
        )
    }

    /**
     * A custom or game id that is blank or the text null becomes null. An unknown status maps to
     * Disabled. An unparseable last_login_at gives "".
     */
    private fun parseMembers(items: JSONArray): List<MemberProfile> {
        return (0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            MemberProfile(
                id = item.optString("id"),
                name = item.optString("display_name"),
                customId = item.optString("custom_id").takeIf { it.isNotBlank() && it != "null" },
                gameId = item.optString("game_id").takeIf { it.isNotBlank() && it != "null" },
                serverName = item.optString("server_name", ""),
                roles = parseRoles(item.optJSONArray("roles") ?: JSONArray()),
                status = parseMemberStatus(item.optString("status")),
                walletBalance = item.optLong("wallet_balance", 0L).toInt(),
                pendingWithdrawal = item.optLong("pending_withdrawal", 0L).toInt(),
                lastLoginAt = formatDateTime(item.optString("last_login_at")),
                pinResetRequired = item.optBoolean("pin_reset_required", false),
            )
        }
    }

    /**
     * The first eleven arguments are positional and must follow BossEntry's parameter order. The
     * status string is parsed twice, once for its label and once for the enum. last_record_at is
     * kept both as HH:mm text and as epoch millis. respawn_minutes is null when the key is absent
     * or JSON null, and any spawn_mode other than "cycle" means Fixed.
     */
    private fun parseBosses(items: JSONArray): List<BossEntry> {
        return (0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            BossEntry(
                item.optString("id"),
                item.optString("name"),
                item.optString("location"),
                formatTime(item.optString("last_record_at")),
                formatTime(item.optString("next_spawn_at")),
                parseBossStatus(item.optString("status")).label,
                parseBossStatus(item.optString("status")),
                item.optString("importance"),
                item.optString("default_split_mode"),
                item.optDouble("default_fund_rate", 5.0).toInt(),
                null,
                item.optBoolean("enabled", true),
                spawnMode = if (item.optString("spawn_mode") == "cycle") BossSpawnMode.Cycle else BossSpawnMode.Fixed,
                fixedSpawnTimes = parseStringArray(item.optJSONArray("fixed_spawn_times") ?: JSONArray()),
                respawnMinutes = if (item.isNull("respawn_minutes")) null else item.optInt("respawn_minutes"),
                lastRecordAt = formatTime(item.optString("last_record_at")).takeIf { it.isNotBlank() },
                nextSpawnAtMillis = parseEpochMillis(item.optString("next_spawn_at")),
                lastRecordAtMillis = parseEpochMillis(item.optString("last_record_at")),
                missedCount = item.optInt("missed_count", 0),
                lastResult = parseBossRecordResult(item.optString("last_result")),
            )
        }
    }

    /**
     * The nullable amount fields use isNull, which is true both for a missing key and for JSON
     * null, so neither becomes 0. settledAt and voidedAt take the first timestamp that parses from
     * their candidate columns. updated_at is a candidate only when the status matches.
     */
    private fun parseOrders(items: JSONArray): List<SplitOrder> {
        return (0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            SplitOrder(
                id = item.optString("id"),
                orderNo = item.optString("order_no"),
                bossName = item.optString("boss_name"),
                itemName = item.optString("item_name"),
                droppedAt = formatDateTime(item.optString("dropped_at")),
                starterMemberId = item.optString("starter_member_id"),
                starterName = item.optString("starter_name"),
                looterName = item.optString("looter_name"),
                status = parseOrderStatus(item.optString("status")),
                fundRate = item.optDouble("fund_rate", 5.0).toInt(),
                makeupDeadlineAt = formatDateTime(item.optString("makeup_deadline_at")).takeIf { it.isNotBlank() },
                participants = parseParticipants(item.optJSONArray("participants") ?: JSONArray()),
                note = item.optString("note").takeIf { it.isNotBlank() && it != "null" },
                collectionItemName = item.optString("collection_item_name").takeIf { it.isNotBlank() && it != "null" },
                collectionListingAmount = if (item.isNull("collection_listing_amount")) null else item.optLong("collection_listing_amount").toInt(),
                collectionExpectedAmount = if (item.isNull("collection_expected_amount")) null else item.optLong("collection_expected_amount").toInt(),
                photoEvidenceLabel = item.optString("photo_evidence_label").takeIf { it.isNotBlank() && it != "null" },
                settlementSaleAmount = if (item.isNull("settlement_sale_amount")) null else item.optLong("settlement_sale_amount").toInt(),
                settlementFundAmount = if (item.isNull("settlement_fund_amount")) null else item.optLong("settlement_fund_amount").toInt(),
                settlementDistributableAmount = if (item.isNull("settlement_distributable_amount")) null else item.optLong("settlement_distributable_amount").toInt(),
                settlementShareAmount = if (item.isNull("settlement_share_amount")) null else item.optLong("settlement_share_amount").toInt(),
                settlementTotalShares = if (item.isNull("settlement_total_shares")) null else item.optInt("settlement_total_shares"),
                createdAt = formatDateTime(item.optString("created_at")).takeIf { it.isNotBlank() },
                settledAt = firstFormattedDateTime(
                    item.optString("settled_at"),
                    item.optString("completed_at"),
                    item.optString("settlement_completed_at"),
                    if (parseOrderStatus(item.optString("status")) == SplitOrderStatus.Settled) item.optString("updated_at") else "",
                ),
                voidedAt = firstFormattedDateTime(
                    item.optString("voided_at"),
                    item.optString("deleted_at"),
                    if (parseOrderStatus(item.optString("status")) == SplitOrderStatus.Voided) item.optString("updated_at") else "",
                ),
            )
        }
    }

    // Returns the first value that formats to a non-blank date-time.
    private fun firstFormattedDateTime(vararg values: String): String? {
        // Candidates are tried in argument order. If settled_at is blank and completed_at parses,
        // the formatted completed_at is returned. null comes back when none parse.
        return values.firstNotNullOfOrNull { value -> formatDateTime(value).takeIf { it.isNotBlank() } }
    }

    /**
     * A missing "shares" counts as 1, and any unrecognised status counts as Confirmed.
     */
    private fun parseParticipants(items: JSONArray): List<SplitParticipant> {
        return (0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            SplitParticipant(
                memberId = item.optString("member_id"),
                memberName = item.optString("member_name"),
                shares = item.optInt("shares", 1),
                status = parseParticipantStatus(item.optString("status")),
            )
        }
    }

    /**
     * The related order and member ids are trimmed, and blank or null-text values of any case
     * become null. An unknown type falls back to SplitIncome.
     */
    private fun parseLedger(items: JSONArray): List<LedgerEntry> {
        return (0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            LedgerEntry(
                id = item.optString("id"),
                type = parseLedgerType(item.optString("type")),
                title = item.optString("title"),
                subtitle = item.optString("subtitle"),
                amount = item.optLong("amount", 0L).toInt(),
                status = item.optString("status"),
                createdAt = formatDateTime(item.optString("created_at")),
                relatedOrderId = item.optString("related_order_id").validJsonStringOrNull(),
                memberId = item.optString("member_id").validJsonStringOrNull(),
            )
        }
    }

    /**
     * The optional related ids and action section become null when blank or the text null. status
     * is kept as the raw string.
     */
    private fun parseNotifications(items: JSONArray): List<MemberNotification> {
        return (0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            MemberNotification(
                id = item.optString("id"),
                type = item.optString("type"),
                title = item.optString("title"),
                body = item.optString("body"),
                actionSection = item.optString("action_section").takeIf { it.isNotBlank() && it != "null" },
                relatedOrderId = item.optString("related_order_id").takeIf { it.isNotBlank() && it != "null" },
                relatedBossId = item.optString("related_boss_id").takeIf { it.isNotBlank() && it != "null" },
                relatedWithdrawalId = item.optString("related_withdrawal_id").takeIf { it.isNotBlank() && it != "null" },
                status = item.optString("status"),
                createdAt = formatDateTime(item.optString("created_at")),
            )
        }
    }

    /**
     * A listing amount of 0 or less becomes null. purchaseConfirmedAt is null when the source is
     * blank or the text null, but it is "" when the text is present and does not parse.
     */
    private fun parseWithdrawals(items: JSONArray): List<WithdrawalRequest> {
        return (0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            WithdrawalRequest(
                id = item.optString("id"),
                memberId = item.optString("member_id"),
                memberName = item.optString("member_name"),
                amount = item.optLong("amount", 0L).toInt(),
                status = parseWithdrawalStatus(item.optString("status")),
                requestedAt = formatDateTime(item.optString("requested_at")),
                note = item.optString("note"),
                listingItemName = item.optString("listing_item_name").takeIf { it.isNotBlank() && it != "null" },
                listingAmount = item.optLong("listing_amount", 0L).toInt().takeIf { it > 0 },
                purchaseConfirmedAt = item.optString("purchase_confirmed_at")
                    .takeIf { it.isNotBlank() && it != "null" }
                    ?.let { formatDateTime(it) },
            )
        }
    }

    /**
     * Amounts and running balances default to 0 and are narrowed from Long to Int.
     */
    private fun parseFundLedger(items: JSONArray): List<FundLedgerEntry> {
        return (0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            FundLedgerEntry(
                id = item.optString("id"),
                title = item.optString("title"),
                amount = item.optLong("amount", 0L).toInt(),
                balanceAfter = item.optLong("balance_after", 0L).toInt(),
                createdAt = formatDateTime(item.optString("created_at")),
                operatorName = item.optString("operator_name"),
                note = item.optString("note"),
            )
        }
    }

    /**
     * targetId becomes null when blank or the text null; the other fields are copied as strings.
     */
    private fun parseAuditLogs(items: JSONArray): List<AuditLogEntry> {
        return (0 until items.length()).map { index ->
            val item = items.getJSONObject(index)
            AuditLogEntry(
                id = item.optString("id"),
                targetId = item.optString("target_id").takeIf { it.isNotBlank() && it != "null" },
                actorName = item.optString("actor_name"),
                action = item.optString("action"),
                target = item.optString("target"),
                createdAt = formatDateTime(item.optString("created_at")),
            )
        }
    }

    /**
     * Unknown role strings are dropped and an empty result becomes Member before duplicates are
     * removed. ["super_admin", "admin", "x"] gives [Admin], and [] gives [Member].
     */
    private fun parseRoles(items: JSONArray): List<MemberRole> {
        return (0 until items.length()).mapNotNull { index ->
            when (items.optString(index)) {
                "super_admin" -> MemberRole.Admin
                "admin" -> MemberRole.Admin
                "starter" -> MemberRole.Starter
                "accountant" -> MemberRole.Accountant
                "member" -> MemberRole.Member
                else -> null
            }
        }.ifEmpty { listOf(MemberRole.Member) }.distinct()
    }

    /**
     * Blank entries are removed, so [" ", "12:00"] yields ["12:00"].
     */
    private fun parseStringArray(items: JSONArray): List<String> {
        return (0 until items.length()).map { index -> items.optString(index) }.filter { it.isNotBlank() }
    }

    /**
     * Any unlisted value maps to Disabled, the same as "disabled".
     */
    private fun parseMemberStatus(value: String): MemberStatus {
        return when (value) {
            "active" -> MemberStatus.Active
            "pending" -> MemberStatus.Pending
            "rejected" -> MemberStatus.Rejected
            "disabled" -> MemberStatus.Disabled
            else -> MemberStatus.Disabled
        }
    }

    /**
     * Any unlisted value maps to Upcoming.
     */
    private fun parseBossStatus(value: String): BossStatus {
        return when (value) {
            "upcoming" -> BossStatus.Upcoming
            "waiting" -> BossStatus.Waiting
            "ordered" -> BossStatus.Ordered
            "killed" -> BossStatus.Killed
            "settled" -> BossStatus.Settled
            "disabled" -> BossStatus.Disabled
            else -> BossStatus.Upcoming
        }
    }

    /**
     * "none" and any unlisted value both map to None.
     */
    private fun parseBossRecordResult(value: String): BossRecordResult {
        return when (value) {
            "ally" -> BossRecordResult.Ally
            "enemy" -> BossRecordResult.Enemy
            "empty" -> BossRecordResult.Empty
            else -> BossRecordResult.None
        }
    }

    /**
     * Any unlisted value maps to MakeupOpen, so such orders count as open in the app even though
     * countOrdersByStatus does not count them.
     */
    private fun parseOrderStatus(value: String): SplitOrderStatus {
        return when (value) {
            "draft" -> SplitOrderStatus.Draft
            "makeup_open" -> SplitOrderStatus.MakeupOpen
            "makeup_closed" -> SplitOrderStatus.MakeupClosed
            "ready_to_settle" -> SplitOrderStatus.ReadyToSettle
            "waiting_listing" -> SplitOrderStatus.WaitingListing
            "waiting_collection" -> SplitOrderStatus.WaitingCollection
            "settled" -> SplitOrderStatus.Settled
            "voided" -> SplitOrderStatus.Voided
            else -> SplitOrderStatus.MakeupOpen
        }
    }

    /**
     * Anything other than the two makeup strings maps to Confirmed.
     */
    private fun parseParticipantStatus(value: String): ParticipantStatus {
        return when (value) {
            "makeup_pending" -> ParticipantStatus.MakeupPending
            "makeup_rejected" -> ParticipantStatus.MakeupRejected
            else -> ParticipantStatus.Confirmed
        }
    }

    /**
     * Writes one object per participant with member_id, member_name, shares and status, the keys
     * parseParticipants reads back.
     */
    private fun participantsJson(participants: List<SplitParticipant>): JSONArray {
        return JSONArray().apply {
            participants.forEach { participant ->
                put(
                    JSONObject()
                        .put("member_id", participant.memberId)
                        .put("member_name", participant.memberName)
                        .put("shares", participant.shares)
                        .put("status", participantStatusValue(participant.status))
                )
            }
        }
    }

    /**
     * Reverses parseParticipantStatus for all three values.
     */
    private fun participantStatusValue(status: ParticipantStatus): String {
        return when (status) {
            ParticipantStatus.Confirmed -> "confirmed"
            ParticipantStatus.MakeupPending -> "makeup_pending"
            ParticipantStatus.MakeupRejected -> "makeup_rejected"
        }
    }

    /**
     * The exhaustive when means a new SplitOrderStatus value will not compile until it has a
     * string here. Each string matches a branch of parseOrderStatus.
     */
    private fun orderStatusValue(status: SplitOrderStatus): String {
        return when (status) {
            SplitOrderStatus.Draft -> "draft"
            SplitOrderStatus.MakeupOpen -> "makeup_open"
            SplitOrderStatus.MakeupClosed -> "makeup_closed"
            SplitOrderStatus.ReadyToSettle -> "ready_to_settle"
            SplitOrderStatus.WaitingListing -> "waiting_listing"
            SplitOrderStatus.WaitingCollection -> "waiting_collection"
            SplitOrderStatus.Settled -> "settled"
            SplitOrderStatus.Voided -> "voided"
        }
    }

    /**
     * Reverses parseMemberStatus for its four named values.
     */
    private fun memberStatusValue(status: MemberStatus): String {
        return when (status) {
            MemberStatus.Pending -> "pending"
            MemberStatus.Active -> "active"
            MemberStatus.Disabled -> "disabled"
            MemberStatus.Rejected -> "rejected"
        }
    }

    /**
     * parseBosses reads only "cycle" specially, so "fixed" comes back through its else branch.
     */
    private fun bossSpawnModeValue(mode: BossSpawnMode): String {
        return when (mode) {
            BossSpawnMode.Fixed -> "fixed"
            BossSpawnMode.Cycle -> "cycle"
        }
    }

    /**
     * None is written as "none", which parseBossRecordResult reads back through its else branch.
     */
    private fun bossRecordResultValue(result: BossRecordResult): String {
        return when (result) {
            BossRecordResult.Ally -> "ally"
            BossRecordResult.Enemy -> "enemy"
            BossRecordResult.Empty -> "empty"
            BossRecordResult.None -> "none"
        }
    }

    /**
     * Duplicates are removed after mapping. Admin is always written as "admin", so a member read
     * in as "super_admin" is sent back as "admin".
     */
    private fun rolesJson(roles: List<MemberRole>): JSONArray {
        val values = roles.map {
            when (it) {
                MemberRole.Admin -> "admin"
                MemberRole.Starter -> "starter"
                MemberRole.Accountant -> "accountant"
                MemberRole.Member -> "member"
            }
        }.distinct()
        return JSONArray(values)
    }

    /**
     * Any unlisted type maps to SplitIncome.
     */
    private fun parseLedgerType(value: String): LedgerType {
        return when (value) {
            "split_income" -> LedgerType.SplitIncome
            "salary_deduction" -> LedgerType.SalaryDeduction
            "withdrawal_hold" -> LedgerType.WithdrawalHold
            "withdrawal_paid" -> LedgerType.WithdrawalPaid
            "transfer_in" -> LedgerType.TransferIn
            "transfer_out" -> LedgerType.TransferOut
            "correction" -> LedgerType.Correction
            else -> LedgerType.SplitIncome
        }
    }

    /**
     * Both "approved" and "approved_waiting_purchase" map to WaitingPurchase. Any other unlisted
     * value, such as "pending_review", maps to Pending.
     */
    private fun parseWithdrawalStatus(value: String): WithdrawalStatus {
        return when (value) {
            "pending" -> WithdrawalStatus.Pending
            "approved_waiting_purchase" -> WithdrawalStatus.WaitingPurchase
            "approved" -> WithdrawalStatus.WaitingPurchase
            "completed" -> WithdrawalStatus.Completed
            "rejected" -> WithdrawalStatus.Rejected
            "cancelled" -> WithdrawalStatus.Cancelled
            else -> WithdrawalStatus.Pending
        }
    }

    /**
     * Counts by exact match on the raw status string.
     */
    private fun countOrdersByStatus(items: JSONArray, status: String): Int {
        return (0 until items.length()).count { items.getJSONObject(it).optString("status") == status }
    }

    /**
     * Counts participants, not orders: two orders with two and one "makeup_pending" participants
     * give 3. Orders without a participants array add nothing.
     */
    private fun countPendingMakeups(items: JSONArray): Int {
        var count = 0
        for (index in 0 until items.length()) {
            val participants = items.getJSONObject(index).optJSONArray("participants") ?: JSONArray()
            for (participantIndex in 0 until participants.length()) {
                if (participants.getJSONObject(participantIndex).optString("status") == "makeup_pending") {
                    count += 1
                }
            }
        }
        return count
    }

    /**
     * Counts four raw statuses. For statuses "pending", "approved" and "completed" the result is
     * 2.
     */
    private fun countPendingWithdrawals(items: JSONArray): Int {
        return (0 until items.length()).count {
            items.getJSONObject(it).optString("status") in setOf(
                "pending",
                "pending_review",
                "approved",
                "approved_waiting_purchase",
            )
        }
    }

    /**
     * All displayed times use this fixed zone, not the device zone; it is UTC+8 with no daylight
     * saving.
     */
    private val taipeiZoneId = ZoneId.of("Asia/Taipei")

    /**
     * An instant at 01:30 UTC is shown as "09:30". Values that do not parse give "".
     */
    private fun formatTime(value: String): String {
        return parseOffsetDateTime(value)?.atZoneSameInstant(taipeiZoneId)?.format(DateTimeFormatter.ofPattern("HH:mm")).orEmpty()
    }

    /**
     * Uses the same conversion as formatTime with the date added, in yyyy-MM-dd HH:mm form.
     */
    private fun formatDateTime(value: String): String {
        return parseOffsetDateTime(value)?.atZoneSameInstant(taipeiZoneId)?.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).orEmpty()
    }

    /**
     * OffsetDateTime.parse needs an explicit offset or Z, so a timestamp without one fails and
     * yields null. Blank input and the text null give null without parsing.
     */
    private fun parseOffsetDateTime(value: String): OffsetDateTime? {
        return runCatching {
            if (value.isBlank() || value == "null") null else OffsetDateTime.parse(value)
        }.getOrNull()
    }

    /**
     * Returns null whenever parseOffsetDateTime does, so callers can tell a missing time from
     * epoch 0.
     */
    private fun parseEpochMillis(value: String): Long? {
        return parseOffsetDateTime(value)?.toInstant()?.toEpochMilli()
    }

    /**
     * Unlike the takeIf checks elsewhere in this class, this trims first and matches null text in
     * any case, so " NULL " becomes null.
     */
    private fun String.validJsonStringOrNull(): String? {
        val normalized = trim()
        return normalized.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
    }

    companion object {
        /**
         * This tag is used for the warning and error logs written in this class.
         */
        private const val TAG = "SupabaseBankRepo"
    }
}
