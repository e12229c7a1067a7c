/*
 * Checks three ShopPilotApi rules: failed calls become Spanish messages that carry the status
 * code, OfferDetail.closed, and how str reads JSON values. A local HttpServer on the port from
 * SHOP_PILOT_API_URL replies to every request with the status code named in the path.
 */
package com.jalbebex.shoppilot

import com.sun.net.httpserver.HttpServer
import java.net.*
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiRulesTest {
    // Answers with the status that the id names.
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", URI(BuildConfig.SHOP_PILOT_API_URL).port), 0).apply {
        createContext("/") {
            // Splitting "/api/v1/opportunities/503" gives "", "api", "v1", "opportunities", "503",
            // so index 4 is the id and the reply status is 503. The -1 sends no body.
            it.sendResponseHeaders(it.requestURI.path.split("/")[4].toInt(), -1)
            it.close()
        }
        start()
    }

    @After fun stop() = server.stop(0)

    @Test fun failedCallsBecomeSpanishMessages() = runBlocking {
        for ((id, message) in listOf("503" to "Nimbo no está disponible (503)", "409" to "No se pudo completar la acción (409)"))
            assertEquals(message, runCatching { ShopPilotApi().detail(id) }.exceptionOrNull()?.message)
    }

    @Test fun closedOnlyWhenEveryPostingIsClosed() {
        // With no statuses, the detail has no postings, and the next line expects closed to be
        // false.
        fun detail(vararg status: String) = OfferDetail("", "", "", status.map { Posting("", "", it, "", "", "") }, emptyList())
        assertFalse(detail().closed)
        assertTrue(detail("closed", "closed").closed)
        assertFalse(detail("closed", "open").closed)
    }

    @Test fun nullAndMissingKeysReadAsEmpty() {
        val json = JSONObject("""{"notes": null}""")
        assertEquals("", str(json, "notes"))
        assertEquals("", str(json, "missing"))
    }
}
