// The start: Nimbo and MainActivity; prints and saves the screen.
package com.jalbebex.shoppilot

import android.graphics.Bitmap
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.view.drawToBitmap
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics mode makes drawToBitmap render real pixels instead of a blank bitmap.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartShopPilot {
    @get:Rule(order = 0) val nimbo = Nimbo()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test fun start() {
        // "Prioridad IA" appears only on offer cards, so this waits until the list has loaded from
        // Nimbo.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Prioridad IA", substring = true).fetchSemanticsNodes().isNotEmpty() }
        println(rule.onRoot().printToString())
        // The path is relative to the working directory, and outputStream throws if the target
        // folder does not exist.
        File("target/shoppilot.png").outputStream().use {
            rule.activity.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
