// Stand-in for the Nimbo server, as a JUnit rule: serves ShopPilotApi's calls from stubs/nimbo.json.
package com.jalbebex.shoppilot

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.*
import java.time.Instant
import org.json.*
import org.junit.rules.ExternalResource

class Nimbo : ExternalResource() {
    val offers = JSONArray(File("stubs/nimbo.json").readText())
    private val server = HttpServer.create()

    override fun before() {
        server.bind(InetSocketAddress("127.0.0.1", URI(BuildConfig.SHOP_PILOT_API_URL).port), 0)
        server.createContext("/api/v1/opportunities") { exchange ->
            val path = exchange.requestURI.path.split("/").drop(4)
            val body = JSONObject(exchange.requestBody.reader().readText().ifBlank { "{}" })
            val offer = offers.objects().find { it.getString("id") == path.getOrNull(0) }
            val answer = if (path.isEmpty()) offers else when (path.getOrNull(1) to exchange.requestMethod) {
                null to "GET" -> offer?.let { JSONObject().put("opportunity", it).put("postings", it["postings"]).put("applications", it["applications"]) }
                "decision" to "PUT" -> offer?.put("review_state", body["state"])?.put("decision_reason", body.opt("reason"))
                "applications" to "POST" -> offer?.put("applied", true)?.apply {
                    getJSONArray("applications").put(JSONObject().put("status", body["status"]).put("channel", body["channel"]).put("applied_at", Instant.now().toString()))
                }
                else -> null
            }
            val bytes = (answer ?: "").toString().toByteArray()
            exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun after() = server.stop(0)
}
