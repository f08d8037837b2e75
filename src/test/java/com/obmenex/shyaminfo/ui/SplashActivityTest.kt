/*
 * Drives SplashActivity under Robolectric against a loopback ErpServer and checks which token,
 * user and password reach it. start seeds login cookies, launches the activity, idles the main
 * looper until the server records a post, then reads the token saved in prefs for comparison with
 * the server's map.
 */
package com.obmenex.shyaminfo.ui

import android.content.Context
import android.os.Looper
import android.webkit.CookieManager
import com.obmenex.shyaminfo.retrofit.AppConstants
import erp.ErpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Port 0 gives a free port, and the property is set as each test instance is built, before any
     * activity starts.
     */
    private val erp = ErpServer().also { System.setProperty("erp.base.url", it.url) }

    @After
    fun stopErp() = erp.stop()

    /** Starts the app after the ERP's login page left [cookies]; gives the token saved in prefs. */
    private fun start(vararg cookies: String): String? {
        erp.tokens.clear()
        cookies.forEach { CookieManager.getInstance().setCookie(AppConstants.BASE_URL + "site/userlogin", it) }
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // At most 100 rounds, 100 ms apart, so roughly ten seconds; rounds after the first post do
        // nothing.
        repeat(100) { if (erp.tokens.isEmpty()) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(100) } }
        return RuntimeEnvironment.getApplication().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null)
    }

    @Test
    fun registersTokenForLoggedInUser() {
        val token = start("user=alice", "pwd=s3cret")
        assertEquals(mapOf("alice" to (token to "s3cret")), erp.tokens)
    }

    @Test
    fun postsTokenWithEmptyCredentialsWithoutFullLoginCookie() {
        for (cookies in listOf(emptyArray(), arrayOf("user=alice"))) {
            val token = start(*cookies)
            assertEquals(mapOf("" to (token to "")), erp.tokens)
        }
    }
}
