/*
 * Launches MainActivity through the app's test runner with native graphics on a 411 by 891 dp
 * xxhdpi screen. It waits until Compose is idle, draws the window's decor view into a bitmap of
 * the same size and writes that bitmap as a PNG.
 */
package com.wellenix.avozdazueira

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in its host, Robolectric, as the launcher does, and writes a screenshot of the
 * first screen to the PNG that the system property `screenshot` names (target/start.png by
 * default). Run by the README's start command; not part of the test suite.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppLauncher {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A relative path is resolved against the working directory, and the parent directories
        // are created so that the first run can write the file.
        val file = File(System.getProperty("screenshot") ?: "target/start.png").absoluteFile
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
