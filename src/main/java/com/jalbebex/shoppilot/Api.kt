/*
 * Shared JSON helpers: a UTF-8 JSON media type for request bodies, null-safe string reads, and
 * array-to-object lists.
 */
package com.jalbebex.shoppilot

import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONArray
import org.json.JSONObject

val jsonType = "application/json; charset=utf-8".toMediaType()

/**
 * Checks isNull first so a JSON null yields an empty string rather than the text "null".
 */
fun str(o: JSONObject, k: String) = if (o.isNull(k)) "" else o.optString(k, "")
fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
