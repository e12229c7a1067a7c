/*
 * One place an offer is posted, with its verification, status and timestamps.
 */
package com.jalbebex.shoppilot

data class Posting(
    val url: String,
    val verification: String,
    val status: String,
    val checkedAt: String,
    val published: String,
    val platform: String,
)
