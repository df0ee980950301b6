package com.belvirel.lmtinybank.data

import backend.BackendStub
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repository's own rules, against the backend stand-in (stubs/seed.json). */
@RunWith(RobolectricTestRunner::class)
class SupabaseBankRepositoryTest {
    /**
     * The URL matches the port BackendStub.start() uses by default.
     */
    private val repo = SupabaseBankRepository("http://127.0.0.1:54321", "key")

    /**
     * start reloads the seed and clears login failures, locks and photos before each test, so
     * nothing carries over between tests.
     */
    @Before
    fun startBackend() = BackendStub.start()

    private fun refusedLogin() = assertThrows(SupabaseBankRepository.RemoteRpcException::class.java) {
        repo.loadState("lmteam", "lmteam", "wrong-password")
    }

    @Test
    fun refusedTeamLoginCarriesCodeThenLock() {
        assertEquals("invalid_team_login", refusedLogin().code)
        // Attempts two to five: the fifth failure locks the team, so its refusal carries
        // team_login_locked with a lock time and remaining seconds.
        val locked = (2..5).map { refusedLogin() }.last()
        assertEquals("team_login_locked", locked.code)
        assertTrue(locked.lockedUntil.isNotBlank())
        assertTrue(locked.remainingSeconds > 0)
    }

    @Test
    fun refusedWriteRaisesTheBackendCode() {
        fun withdraw(amount: Int) = assertThrows(IllegalArgumentException::class.java) {
            repo.requestWithdrawal("lmteam", "lmteam", "tiny1234", "m-member", amount, "", "", 0)
        }.message
        // 999999 is more than m-member can spend and 10 is below the team's minimum; the exception
        // message is the backend's code.
        assertEquals("insufficient_balance", withdraw(999_999))
        assertEquals("below_minimum", withdraw(10))
    }

    @Test
    fun downloadOrderPhotoTakesPathPublicUrlAndEncodedUrl() {
        // Any non-empty bytes will do, since the download is compared byte for byte.
        val bytes = byteArrayOf(-1, -40, -1, -32, 1, 2, 3)
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(bytes); deleteOnExit() }
        val path = repo.uploadOrderPhoto("lmteam", "LM0004", photo.path)!!
        assertTrue(path.startsWith("teams/lmteam/orders/LM0004/"))
        val storage = "http://127.0.0.1:54321/storage/v1/object"
        // The same photo must come back from its bare path, a public storage URL and a sign URL
        // with its slashes percent-encoded.
        listOf(
            path,
            "$storage/public/order-photos/$path",
            "$storage/sign/order-photos%2F" + path.replace("/", "%2F"),
        ).forEach { form ->
            assertArrayEquals(form, bytes, repo.downloadOrderPhoto("lmteam", "lmteam", "tiny1234", form))
        }
    }
}
