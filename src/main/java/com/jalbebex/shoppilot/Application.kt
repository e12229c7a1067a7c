/*
 * Record of one application: status, time applied and channel used.
 */
package com.jalbebex.shoppilot

data class Application(
    val status: String,
    val appliedAt: String,
    val channel: String,
)
