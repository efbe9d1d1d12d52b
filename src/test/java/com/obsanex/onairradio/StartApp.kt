/*
 * Launches the app once through AppHost and waits for stations to appear. It then prints their
 * names and saves a PNG of the window's decor view. Native graphics mode makes the drawn bitmap
 * hold real pixels.
 */
package com.obsanex.onairradio

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app (see README): waits until the station list shows, prints the stations on screen
 * and writes a screenshot of the window to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = AppHost.launch().get()
        AppHost.waitUntil { AppHost.stationsOnScreen(activity).isNotEmpty() }
        AppHost.stationsOnScreen(activity).forEach { println("station: $it") }
        val root = activity.window.decorView
        // Sized from the laid-out decor view; a zero width or height would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream fails if the target
        // folder is missing.
        val file = File("target/screenshot.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
