/*
 * Wraps an HTTP JSON API under the "/api/v1/" path to list opportunities, load one opportunity's
 * detail, record a decision and submit an application. Every public method goes through call,
 * which runs the blocking OkHttp request on the IO dispatcher and returns the body text. Any
 * non-success status becomes an Exception carrying a user-facing Spanish message. Responses are
 * parsed with org.json into the app's model objects.
 */
package com.jalbebex.shoppilot

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class ShopPilotApi {
    /**
     * Trailing slashes are trimmed before appending, so a configured URL with or without a final
     * "/" yields the same base.
     */
    private val base = BuildConfig.SHOP_PILOT_API_URL.trimEnd('/') + "/api/v1/"
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .callTimeout(25, TimeUnit.SECONDS)
        .build()

    /**
     * The message thrown depends on the status: 404 gets a not-found message, 500 and above a
     * service-unavailable message with the code, and any other failure a generic message with the
     * code.
     */
    private suspend fun call(path: String, method: String = "GET", body: JSONObject? = null): String = withContext(Dispatchers.IO) {
        val req = Request.Builder().url(base + path)
        // Non-GET requests always carry a JSON body, an empty object when none is given, because
        // OkHttp rejects POST and PUT without a body.
        if (method != "GET") req.method(method, (body ?: JSONObject()).toString().toRequestBody(jsonType))
        // use closes the response even when the failure exception is thrown.
        client.newCall(req.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                throw Exception(when {
                    response.code == 404 -> "No se encontró la oferta"
                    response.code >= 500 -> "Nimbo no está disponible (${response.code})"
                    else -> "No se pudo completar la acción (${response.code})"
                })
            }
            text
        }
    }

    suspend fun offers(): List<Offer> {
        // The response must be a top-level JSON array; an absent "applied" field counts as false.
        return JSONArray(call("opportunities")).objects().map { Offer(str(it,"id"), str(it,"title"), str(it,"employer_name"), str(it,"main_category_id"), str(it,"review_state"), str(it,"ai_priority"), str(it,"work_mode"), str(it,"location_text"), str(it,"last_seen_at"), it.optBoolean("applied", false)) }
    }

    suspend fun detail(id: String): OfferDetail {
        val root = JSONObject(call("opportunities/$id"))
        val opportunity = root.getJSONObject("opportunity")
        // Missing "postings" or "applications" arrays give empty lists, while a missing
        // "opportunity" object makes getJSONObject throw.
        val postings = root.optJSONArray("postings")?.objects()?.map {
            Posting(str(it,"url"), str(it,"verification_grade"), str(it,"application_status"), str(it,"checked_at"), str(it,"posted_relative_text"), str(it,"platform"))
        }.orEmpty()
        val records = root.optJSONArray("applications")?.objects()?.map {
            Application(str(it,"status"), str(it,"applied_at"), str(it,"channel"))
        }.orEmpty()
        return OfferDetail(
            str(opportunity, "description_summary"),
            str(opportunity, "fit_reason"),
            str(opportunity, "user_notes"),
            postings,
            records,
        )
    }

    suspend fun decide(id: String, decision: String, reason: String? = null) {
        val payload = JSONObject().put("state", decision)
        // The "reason" key is sent only when a reason is given.
        if (reason != null) payload.put("reason", reason)
        call("opportunities/$id/decision", "PUT", payload)
    }

    suspend fun apply(id: String, channel: String) {
        // The status is always sent as "submitted"; only the channel varies.
        call("opportunities/$id/applications", "POST", JSONObject().put("status", "submitted").put("channel", channel))
    }
}
