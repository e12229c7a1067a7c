/*
 * Full details of an offer, with its postings and applications.
 */
package com.jalbebex.shoppilot

data class OfferDetail(
    val summary: String,
    val fitReason: String,
    val notes: String,
    val postings: List<Posting>,
    val applications: List<Application>,
) {
    /**
     * Closed needs at least one posting, and all of them must have status closed, so no postings
     * means not closed.
     */
    val closed: Boolean get() = postings.isNotEmpty() && postings.all { it.status == "closed" }
}
