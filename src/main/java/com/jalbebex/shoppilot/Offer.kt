/*
 * One listed offer with its employer, review state, AI priority and whether it was applied to.
 */
package com.jalbebex.shoppilot

data class Offer(
    val id: String,
    val title: String,
    val employer: String,
    val category: String,
    val reviewState: String,
    val aiPriority: String,
    val mode: String,
    val location: String,
    val seen: String,
    val applied: Boolean,
)
