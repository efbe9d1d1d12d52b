/*
 * Checks parseStatus, which splits an error string into a status code and an optional message. It
 * also checks errorCodeToStatus, which maps a code name and a message to a Status. A code part
 * that is unknown, in another case, null or empty gets the same fallback code.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthHelpersTest {

    private fun assertStatus(code: Int, message: String?, actual: com.google.android.gms.common.api.Status) {
        assertEquals(code, actual.statusCode)
        assertEquals(message, actual.statusMessage)
    }

    @Test
    fun parsesCodeAndMessage() {
        // first colon only, both sides trimmed
        assertStatus(17005, "gone", parseStatus("USER_DISABLED : gone"))
        assertStatus(17020, "a:b", parseStatus("<<Network Error>>: a:b"))
        assertStatus(17008, null, parseStatus("INVALID_EMAIL"))
        assertStatus(17499, null, parseStatus(null))
        assertStatus(17499, null, parseStatus(""))
        // unknown or differently cased codes keep the raw code (and message)
        assertStatus(17499, "FOO:bar", errorCodeToStatus("FOO", "bar"))
        assertStatus(17499, "user_disabled", parseStatus("user_disabled"))
    }
}
