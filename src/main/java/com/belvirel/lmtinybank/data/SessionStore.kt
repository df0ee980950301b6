/*
 * Keeps login and session state in one private SharedPreferences file. When remember is on, a team
 * login or member session is saved with an expiry seven days after saving, and readers such as
 * savedTeamLogin and savedMemberId treat an unset or past expiry as no session. Team passwords and
 * the installation ID pass through encrypt and decrypt, which use an AES-GCM key kept in the
 * Android Keystore and created on first use. Member lookups combine the stored member ID with the
 * live TinyBankState and fall back to a stored profile snapshot.
 */
package com.belvirel.lmtinybank.data

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class SessionStore(
    context: Context
) {
    /**
     * All keys live in this one file, so clear() wipes team, member and installation data
     * together.
     */
    private val preferences = context.getSharedPreferences(
        PREFS_NAME,
        Context.MODE_PRIVATE
    )

    fun saveTeamLogin(
        teamCode: String,
        account: String,
        password: String,
        remember: Boolean
    ) {
        // One timestamp is taken so the expiry counts from the moment of saving; with remember off
        // the expiry is 0, which the readers treat as already expired.
        val now = System.currentTimeMillis()
        val editor = preferences.edit()
            .putString(KEY_TEAM_CODE, teamCode)
            .putString(KEY_TEAM_ACCOUNT, account)
        // The password is kept only when remembering, stored as the iv:ciphertext text from
        // encrypt; otherwise any earlier saved password is dropped.
        if (remember) {
            editor.putString(KEY_TEAM_PASSWORD, encrypt(password))
        } else {
            editor.remove(KEY_TEAM_PASSWORD)
        }
        editor
            .putBoolean(KEY_REMEMBER_TEAM, remember)
            .putLong(
                KEY_TEAM_EXPIRES_AT,
                if (remember) now + REMEMBER_WINDOW_MS else 0L
            )
            .apply()
    }

    /**
     * Returns null unless remember is set, the expiry lies in the future and all three fields are
     * present; each `?: return null` exits the whole function, not just the constructor argument.
     */
    fun savedTeamLogin(): SavedTeamLogin? {
        if (!preferences.getBoolean(KEY_REMEMBER_TEAM, false)) return null
        // An expired login wipes the whole preferences file, not only the team keys, so the member
        // session and installation ID go too and installationId will then issue a new value.
        if (preferences.getLong(KEY_TEAM_EXPIRES_AT, 0L) <= System.currentTimeMillis()) {
            clear()
            return null
        }
        // decrypt returns null when the stored password cannot be decrypted, for example under a
        // different keystore key, and the login is then treated as absent.
        return SavedTeamLogin(
            teamCode = preferences
                .getString(KEY_TEAM_CODE, null)
                ?.takeIf(String::isNotBlank)
                ?: return null,
            account = preferences
                .getString(KEY_TEAM_ACCOUNT, null)
                ?.takeIf(String::isNotBlank)
                ?: return null,
            password = preferences
                .getString(KEY_TEAM_PASSWORD, null)
                ?.let(::decrypt)
                ?: return null
        )
    }

    /**
     * Roles are flattened to comma-joined enum names, which savedMemberSnapshot splits back; with
     * remember false the profile is still written, but savedMemberId returns null because the
     * expiry is 0.
     */
    fun saveMember(member: MemberProfile, remember: Boolean = true) {
        val now = System.currentTimeMillis()
        preferences.edit()
            .putString(KEY_MEMBER_ID, member.id)
            .putString(KEY_MEMBER_NAME, member.name)
            .putString(KEY_MEMBER_CUSTOM_ID, member.customId)
            .putString(KEY_MEMBER_GAME_ID, member.gameId)
            .putString(KEY_MEMBER_SERVER_NAME, member.serverName)
            .putString(KEY_MEMBER_ROLES, member.roles.joinToString(",") { it.name })
            .putString(KEY_MEMBER_STATUS, member.status.name)
            .putInt(KEY_MEMBER_WALLET_BALANCE, member.walletBalance)
            .putInt(KEY_MEMBER_PENDING_WITHDRAWAL, member.pendingWithdrawal)
            .putString(KEY_MEMBER_LAST_LOGIN_AT, member.lastLoginAt)
            .putBoolean(KEY_REMEMBER_MEMBER, remember)
            .putLong(KEY_MEMBER_AUTHENTICATED_AT, now)
            .putLong(KEY_MEMBER_EXPIRES_AT, if (remember) now + REMEMBER_WINDOW_MS else 0L)
            .apply()
    }

    /**
     * These default to true when nothing is stored, while savedTeamLogin and savedMemberId read
     * the same flags with a default of false.
     */
    fun rememberTeamEnabled(): Boolean = preferences.getBoolean(KEY_REMEMBER_TEAM, true)

    fun rememberMemberEnabled(): Boolean = preferences.getBoolean(KEY_REMEMBER_MEMBER, true)

    /**
     * Returns the stored ID, or creates a random UUID, stores it encrypted and returns it, so
     * later calls give the same value until clear() runs.
     */
    fun installationId(): String {
        preferences.getString(KEY_INSTALLATION_ID, null)?.let { stored ->
            // Falls back to the stored text when it cannot be decrypted.
            (decrypt(stored) ?: stored)
                .takeIf(String::isNotBlank)
                ?.let { return it }
        }
        return UUID.randomUUID().toString().also { fresh ->
            preferences.edit().putString(KEY_INSTALLATION_ID, encrypt(fresh)).apply()
        }
    }

    fun saveLastSection(sectionName: String) {
        preferences.edit().putString(KEY_LAST_SECTION, sectionName).apply()
    }

    fun lastSectionName(): String? = preferences.getString(KEY_LAST_SECTION, null)

    /**
     * Both the remember flag and an unexpired timestamp are required; a member saved at time T
     * with remember on stays readable until T + 604,800,000 ms.
     */
    fun savedMemberId(): String? {
        if (
            !preferences.getBoolean(KEY_REMEMBER_MEMBER, false) ||
            preferences.getLong(KEY_MEMBER_EXPIRES_AT, 0L) <= System.currentTimeMillis()
        ) {
            return null
        }
        return preferences.getString(KEY_MEMBER_ID, null)?.takeIf(String::isNotBlank)
    }

    /**
     * Prefers the member entry from the live state, whose balances are current, and falls back to
     * the stored snapshot only when the ID is missing from state.members.
     */
    fun activeMemberOrNull(state: TinyBankState): MemberProfile? {
        val memberId = savedMemberId() ?: return null
        return state.members.firstOrNull { it.id == memberId } ?: savedMemberSnapshot()
    }

    /**
     * Removes only member keys and the last section, so the team login and installation ID stay in
     * place.
     */
    fun clearMemberSession() {
        preferences.edit()
            .remove(KEY_MEMBER_ID)
            .remove(KEY_MEMBER_NAME)
            .remove(KEY_MEMBER_CUSTOM_ID)
            .remove(KEY_MEMBER_GAME_ID)
            .remove(KEY_MEMBER_SERVER_NAME)
            .remove(KEY_MEMBER_ROLES)
            .remove(KEY_MEMBER_STATUS)
            .remove(KEY_MEMBER_WALLET_BALANCE)
            .remove(KEY_MEMBER_PENDING_WITHDRAWAL)
            .remove(KEY_MEMBER_LAST_LOGIN_AT)
            .remove(KEY_MEMBER_AUTHENTICATED_AT)
            .remove(KEY_REMEMBER_MEMBER)
            .remove(KEY_MEMBER_EXPIRES_AT)
            .remove(KEY_LAST_SECTION)
            .apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * Resolution order is the state member matching the saved ID, then the stored snapshot, then
     * the state member matching state.session.memberId, then the first member; first() throws
     * NoSuchElementException when state.members is empty.
     */
    fun currentMember(state: TinyBankState): MemberProfile {
        val memberId = savedMemberId()
        val activeMember = activeMemberOrNull(state)
        return state.members.firstOrNull { it.id == memberId }
            ?: activeMember
            ?: state.members.firstOrNull { it.id == state.session.memberId }
            ?: state.members.first()
    }

    private fun savedMemberSnapshot(): MemberProfile? {
        val id = preferences.getString(KEY_MEMBER_ID, null) ?: return null
        val name = preferences.getString(KEY_MEMBER_NAME, null) ?: return null
        // Unknown role names are dropped and an empty result becomes [Member], so a stored
        // "Member,Unknown" yields [Member] and a missing key also yields [Member]; an unparsable
        // status becomes Active, and ID and name must both exist.
        return MemberProfile(
            id = id,
            name = name,
            customId = preferences.getString(KEY_MEMBER_CUSTOM_ID, null),
            gameId = preferences.getString(KEY_MEMBER_GAME_ID, null),
            serverName = preferences.getString(KEY_MEMBER_SERVER_NAME, null).orEmpty(),
            roles = preferences.getString(KEY_MEMBER_ROLES, null)
                ?.split(",")
                ?.mapNotNull { runCatching { MemberRole.valueOf(it) }.getOrNull() }
                ?.ifEmpty { listOf(MemberRole.Member) }
                ?: listOf(MemberRole.Member),
            status = preferences.getString(KEY_MEMBER_STATUS, null)
                ?.let { runCatching { MemberStatus.valueOf(it) }.getOrNull() }
                ?: MemberStatus.Active,
            walletBalance = preferences.getInt(KEY_MEMBER_WALLET_BALANCE, 0),
            pendingWithdrawal = preferences.getInt(KEY_MEMBER_PENDING_WITHDRAWAL, 0),
            lastLoginAt = preferences.getString(KEY_MEMBER_LAST_LOGIN_AT, null)
        )
    }

    /**
     * The keystore makes a fresh IV for each call because randomized encryption is required, so
     * the IV is read back from the cipher and stored Base64-encoded ahead of the ciphertext;
     * Base64 text never contains ':', so decrypt can split on the first one.
     */
    private fun encrypt(value: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        val iv = cipher.iv
        val encrypted = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        val ivText = Base64.encodeToString(iv, Base64.NO_WRAP)
        val cipherText = Base64.encodeToString(encrypted, Base64.NO_WRAP)
        return "$ivText$ENCRYPTED_SEPARATOR$cipherText"
    }

    private fun decrypt(value: String): String? {
        // Values without a separator are stored as plain text.
        if (!value.contains(ENCRYPTED_SEPARATOR)) return value.takeIf(String::isNotBlank)
        // Any failure, such as bad Base64, a tag mismatch from altered data or a different key, is
        // caught and yields null.
        return runCatching {
            val parts = value.split(ENCRYPTED_SEPARATOR, limit = 2)
            val iv = Base64.decode(parts[0], Base64.NO_WRAP)
            val encrypted = Base64.decode(parts[1], Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The stored IV and the 128-bit tag length must match what encryption used, or doFinal
            // fails authentication.
            cipher.init(
                Cipher.DECRYPT_MODE,
                secretKey(),
                GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv)
            )
            cipher.doFinal(encrypted).toString(Charsets.UTF_8)
        }.getOrNull()
    }

    /**
     * The keystore must be loaded with load(null) before use; the key under the alias is returned
     * if present, otherwise an AES-GCM key is generated inside the keystore under that alias and
     * reused by later calls.
     */
    private fun secretKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEYSTORE)
        keyStore.load(null)
        (keyStore.getEntry(KEYSTORE_ALIAS, null) as? KeyStore.SecretKeyEntry)
            ?.secretKey
            ?.let { return it }
        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            ANDROID_KEYSTORE
        )
        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                KEYSTORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setRandomizedEncryptionRequired(true)
                .build()
        )
        return keyGenerator.generateKey()
    }

    /**
     * Decrypted team credentials returned by savedTeamLogin.
     */
    data class SavedTeamLogin(
        val teamCode: String,
        val account: String,
        val password: String
    )

    companion object {
        private const val PREFS_NAME = "lmtinybank_session"
        private const val KEY_TEAM_CODE = "team_code"
        private const val KEY_TEAM_ACCOUNT = "team_account"
        private const val KEY_TEAM_PASSWORD = "team_password"
        private const val KEY_REMEMBER_TEAM = "remember_team"
        private const val KEY_TEAM_EXPIRES_AT = "team_expires_at"
        private const val KEY_MEMBER_ID = "member_id"
        private const val KEY_MEMBER_NAME = "member_name"
        private const val KEY_MEMBER_CUSTOM_ID = "member_custom_id"
        private const val KEY_MEMBER_GAME_ID = "member_game_id"
        private const val KEY_MEMBER_SERVER_NAME = "member_server_name"
        private const val KEY_MEMBER_ROLES = "member_roles"
        private const val KEY_MEMBER_STATUS = "member_status"
        private const val KEY_MEMBER_WALLET_BALANCE = "member_wallet_balance"
        private const val KEY_MEMBER_PENDING_WITHDRAWAL = "member_pending_withdrawal"
        private const val KEY_MEMBER_LAST_LOGIN_AT = "member_last_login_at"
        private const val KEY_MEMBER_AUTHENTICATED_AT = "member_authenticated_at"
        private const val KEY_REMEMBER_MEMBER = "remember_member"
        private const val KEY_MEMBER_EXPIRES_AT = "member_expires_at"
        private const val KEY_INSTALLATION_ID = "installation_id"
        private const val KEY_LAST_SECTION = "last_section"
        /**
         * Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
         */
        private const val REMEMBER_WINDOW_MS = 7L * 24L * 60L * 60L * 1000L
        private const val KEYSTORE_ALIAS = "otinybank_session_key"
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val ENCRYPTED_SEPARATOR = ":"
        private const val GCM_TAG_LENGTH_BITS = 128
    }
}
