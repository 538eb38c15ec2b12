/*
 * Sends SMS-code requests through the app's LoginService to a local BackendStub. It checks,
 * against what the stub kept, that a valid number gets its code back in the reply and an invalid
 * one is refused with nothing stored. The stub is started before each test and stopped after it,
 * and blockingFirst waits for the reply.
 */
package app.network.deer

import com.google.gson.JsonObject
import com.ralnedex.lingoskill.http.service.LoginService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendStub

@RunWith(RobolectricTestRunner::class)
class BackendEnvelopeTest {

    @Before
    fun startServer() {
        BackendStub.start()
    }

    @After
    fun stopServer() {
        BackendStub.stop()
    }

    @Test
    fun smsCodeRequestIsSealedForTheServerAndItsReplyOpens() {
        val request = JsonObject().apply { addProperty("phonenumber", "13800138000") }

        val reply = LoginService().sendSmsCode(request.toString()).blockingFirst()

        val sent = BackendStub.get().smsCode("13800138000")
        assertNotNull(sent)
        assertEquals(200, reply.code)
        // The reply body must contain the very code the stub stored, so the request reached the
        // stub and its reply came back readable.
        assertTrue(reply.body!!.contains(sent!!))
    }

    @Test
    fun invalidPhoneNumberIsRefusedAndNoCodeIsKept() {
        val request = JsonObject().apply { addProperty("phonenumber", "12ab") }

        val reply = LoginService().sendSmsCode(request.toString()).blockingFirst()

        assertTrue(reply.body!!.contains("invalid phone number"))
        // Null: the stub kept no code for the refused number.
        assertEquals(null, BackendStub.get().smsCode("12ab"))
    }
}
