package com.ralterix.android.esexplorer

import android.os.Looper
import com.ralterix.android.backend.FakeBackend
import com.ralterix.android.repository.datastore.UserDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * C2: App.onCreate (from the manifest) logs in as a guest against the backend stand-in and
 * stores the returned token and user.
 */
@RunWith(RobolectricTestRunner::class)
class GuestLoginTest {
    companion object {
        // Up before the Application is created, since App.onCreate starts the guest login.
        @BeforeClass
        @JvmStatic
        fun startBackend() = FakeBackend.start()

        @AfterClass
        @JvmStatic
        fun stopBackend() = FakeBackend.stop()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun guestLoginStoresTokenAndUser() {
        val store = GlobalContext.get().get<UserDataStore>()
        var token: String? = null
        val deadline = System.currentTimeMillis() + 10_000
        while (token.isNullOrBlank() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            token = runBlocking { store.tokenFlow().first() }
            if (token.isNullOrBlank()) Thread.sleep(50)
        }
        assertTrue("no token stored", !token.isNullOrBlank())
        assertEquals(listOf("/login/doRegisterTourist"), FakeBackend.calls.filter { it.startsWith("/login/") })
        val user = runBlocking { store.userInfoFlow().first() }!!
        assertTrue(user.isGuest)
        assertTrue(user.nickname!!.startsWith("游客"))
    }
}
