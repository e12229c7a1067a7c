/*
 * Builds the app's font families from bundled font resources and the ShopTheme composable that
 * wraps content in a dark Material 3 theme. Colors come from CmdPalette and four text roles use
 * these fonts.
 */
package com.jalbebex.shoppilot

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Each weight maps to its own font file, so FontWeight picks the matching face.
 */
val cmdFont = FontFamily(
    Font(R.font.rajdhani_regular, FontWeight.Normal),
    Font(R.font.rajdhani_medium, FontWeight.Medium),
    Font(R.font.rajdhani_semibold, FontWeight.SemiBold),
    Font(R.font.rajdhani_bold, FontWeight.Bold),
)
/**
 * titleFont and microFont each have one face, so any requested weight uses that file.
 */
val titleFont = FontFamily(Font(R.font.audiowide_regular))
val microFont = FontFamily(Font(R.font.michroma_regular))

@Composable
fun ShopTheme(content: @Composable () -> Unit) {
    // onPrimary reuses the background color, so text on accent-colored elements matches the screen
    // background; roles not set keep darkColorScheme defaults.
    val scheme = darkColorScheme(
        primary = CmdPalette.accent,
        onPrimary = CmdPalette.bottom,
        secondary = CmdPalette.secondary,
        background = CmdPalette.bottom,
        surface = CmdPalette.panel,
        onBackground = CmdPalette.primaryText,
        onSurface = CmdPalette.primaryText,
        error = CmdPalette.danger,
    )
    MaterialTheme(
        colorScheme = scheme,
        typography = Typography(
            headlineMedium = TextStyle(fontFamily = titleFont, fontSize = 23.sp),
            titleMedium = TextStyle(fontFamily = cmdFont, fontWeight = FontWeight.Bold, fontSize = 19.sp),
            bodyMedium = TextStyle(fontFamily = cmdFont, fontSize = 17.sp),
            labelMedium = TextStyle(fontFamily = cmdFont, fontWeight = FontWeight.SemiBold, fontSize = 15.sp),
        ),
        content = content,
    )
}
