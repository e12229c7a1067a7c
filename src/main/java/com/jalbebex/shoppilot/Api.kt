package com.jalbebex.shoppilot

import okhttp3.MediaType.Companion.toMediaType
import org.json.JSONArray
import org.json.JSONObject

private val jsonType = "application/json; charset=utf-8".toMediaType()

/**
 * JSON null and missing keys both yield an empty string, never "null".
 */
private fun JSONObject.s(k: String) = if (isNull(k)) "" else optString(k, "")
private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
