/*
 * Drives MainActivity in Robolectric against the Nimbo rule. Order 0 starts the server before the
 * activity launches and makes its first load. Each test waits for text rather than sleeping, then
 * checks what the screen shows and what Nimbo's data holds after the taps.
 */
package com.jalbebex.shoppilot

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @get:Rule(order = 0) val nimbo = Nimbo()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun found(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private fun see(text: String) = rule.waitUntil(10_000) { found(text) }
    /**
     * The helper waits up to 10 seconds for the text, then scrolls it into view in the scrolling
     * column before clicking.
     */
    private fun tap(text: String) = see(text).also { rule.onNodeWithText(text).performScrollTo().performClick() }

    @Test fun listShowsTheOffers() {
        see("Gestor web")
        rule.onNodeWithText("tienda · Prioridad IA: alta · Estado: pending · Visto: 2026-12-14").assertExists()
    }

    @Test fun detailShowsPostingsAndApplicationsAndBackReturns() {
        tap("Cajera")
        see("cerrada")
        rule.onNodeWithText("submitted · Bolsa Norte · 2026-11-28").assertExists()
        rule.onAllNodesWithText("Postular").assertCountEquals(0)
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        see("Gestor web")
    }

    @Test fun decisionSendsStateAndReasonOnlyWhenGiven() {
        tap("Reponedor")
        tap("Descartar")
        see("Estado: rejected")
        // The first served offer is the one tapped; with an empty reason, null is sent, and the
        // test expects no decision_reason key to be stored.
        assertFalse(nimbo.offers.getJSONObject(0).has("decision_reason"))
        rule.onNodeWithText("Motivo (opcional)").performTextInput("Buen horario")
        tap("Aprobar")
        see("Estado: approved")
        assertEquals("Buen horario", nimbo.offers.getJSONObject(0)["decision_reason"])
    }

    @Test fun applicationShowsAfterPostular() {
        tap("Reponedor")
        tap("Postular")
        see("submitted · Portal Empleo")
        rule.onNodeWithText("Postulada").assertExists()
    }

    @Test fun failureShowsItsMessageAndTheScreenStaysUsable() {
        see("Gestor web")
        // Removing the entry at index 2 from the served data makes the next detail request for
        // Gestor web miss; the test expects the screen to show a message for this.
        nimbo.offers.remove(2)
        tap("Gestor web")
        see("No se encontró la oferta")
        tap("Volver")
        tap("Recargar")
        // After the reload, the removed offer must drop out of the list, which shows the screen
        // still works after the failure.
        rule.waitUntil(10_000) { !found("Gestor web") }
    }
}
