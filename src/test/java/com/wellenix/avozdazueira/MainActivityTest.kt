package com.wellenix.avozdazueira

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.provider.Settings
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.audio.AudioFileDeleter
import java.io.File
import java.util.concurrent.TimeUnit
import mediaplayer.OnCurrentMediaItemSet
import mediaplayer.OnIsPlayingChanged
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import zueira.stub.MediaStoreProvider
import zueira.stub.VoiceServer

@RunWith(AppTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheMainTabAndSwitchesTabs() {
        rule.onNodeWithText("A Voz da Zueira").assertExists()
        rule.onNodeWithText("Main").assertIsSelected()
        listOf("Offline", "Saved audios", "Configuration").forEach {
            rule.onNodeWithText(it).assertIsNotSelected()
        }

        rule.onNodeWithText("Offline").performClick()

        rule.onNodeWithText("Offline").assertIsSelected()
        rule.onNodeWithText("Main").assertIsNotSelected()
    }

    @Test
    fun theTopBarSharesTheAppAndRatesItAfterConfirming() {
        val shadow = shadowOf(rule.activity)
        rule.onNodeWithText("Share this app").assertDoesNotExist()
        rule.onNodeWithContentDescription("Rate us").performClick()
        rule.onNodeWithText("OK").performClick()
        assertEquals("market://details?id=com.wellenix.avozdazueira", shadow.nextStartedActivity.dataString)

        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Share this app").performClick()
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.wellenix.avozdazueira", share.getStringExtra(Intent.EXTRA_TEXT))
        rule.onNodeWithText("Share this app").assertDoesNotExist()
    }

    @Test
    fun theConfigurationTabSetsTheThemeOpensLanguagesAndClearsTheCache() {
        val cached = File(rule.activity.cacheDir, "audio.mp3").apply { writeBytes(ByteArray(2048)) }
        rule.onNodeWithText("Configuration").performClick()

        rule.onNodeWithText("DARK").performClick()
        val prefs = rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE)
        assertEquals("true", prefs.getString("useDarkTheme", null))
        rule.onNodeWithText("Use dynamic colors").performClick()
        assertFalse(prefs.getBoolean("useDynamicColors", true))

        rule.onNodeWithText("Language: English").performClick()
        val opened = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, opened.action)
        assertEquals("package:com.wellenix.avozdazueira", opened.dataString)

        rule.onNodeWithText("Clear cache").performScrollTo().performClick()
        rule.waitUntil { !cached.exists() }
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Cache size: 0 B", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theMainTabSpeaksTheTypedTextThroughTheVoiceServerAndStops() {
        val server = VoiceServer()
        try {
            shadowOf(rule.activity.packageManager).setInstallSourceInfo(rule.activity.packageName, "com.android.vending", "com.android.vending")
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Speak").performClick()
            rule.onNodeWithText("Type something to speak").assertExists()
            assertEquals(0, server.synthesized)

            // Long enough that it still plays when Stop is pressed.
            val text = "Olá, tudo bem? ".repeat(20).trim()
            rule.onNodeWithText("What to speak").performTextInput(text)
            // Clearing offers to undo it.
            rule.onNodeWithContentDescription("Clear the text").performClick()
            rule.onNodeWithText(text).assertDoesNotExist()
            rule.onNodeWithText("Undo").performClick()
            rule.onNodeWithText(text).assertExists()
            rule.onNodeWithText("Speak").performClick()
            // The player's clock moves only with the main looper's.
            // The synthesized audio reaches the app's player, and Stop ends it.
            val player = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module.playerServiceProvider.get()
            rule.waitUntil(30_000) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
                player.eventFlow.replayCache.any { it is OnCurrentMediaItemSet && it.currentMediaItem != null }
            }
            assertEquals(1, server.synthesized)
            // Playback is under way: only what is due runs now, so the clock stays before its end.
            rule.waitUntil(30_000) { player.eventFlow.replayCache.any { it is OnIsPlayingChanged && it.value } }
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); rule.onAllNodesWithText("Stop").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Stop").performScrollTo().performClick()
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Speak").fetchSemanticsNodes().isNotEmpty() }
        } finally {
            server.close()
        }
    }

    @Test
    fun securityDemandsTheAppCannotPassEndInAnError() {
        val server = VoiceServer(securityCheck = "captcha_required")
        try {
            shadowOf(rule.activity.packageManager).setInstallSourceInfo(rule.activity.packageName, "com.android.vending", "com.android.vending")
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("What to speak").performTextInput("Olá")
            rule.onNodeWithText("Speak").performClick()
            // reCAPTCHA refuses: the error shows and nothing was synthesized.
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Error").assertExists()
            rule.onNodeWithText("OK").performClick()

            server.securityCheck = "integrity_check_required"
            rule.onNodeWithText("Speak").performClick()
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
            // Play Integrity gives no token here (no Play Store): the same error ends it.
            rule.onNodeWithText("Error").assertExists()
            assertEquals(0, server.synthesized)
        } finally {
            server.close()
        }
    }

    @Test
    fun tappingAnExpressionInsertsItAtTheCursorAndTheTipShowsUntilDismissed() {
        rule.waitUntil(30_000) { rule.onAllNodesWithText("rsrs", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("What to speak").performTextInput("Ele riu")
        rule.onNodeWithText("rsrs", useUnmergedTree = true).performClick()
        rule.onNodeWithText("Ele riu rsrs").assertExists()
        rule.onNodeWithText("Tip").assertExists()
        rule.onNodeWithText("OK").performClick()

        rule.onNodeWithText("[grito]", useUnmergedTree = true).performClick()
        rule.onNodeWithText("Ele riu rsrs [grito]").assertExists()
        rule.onNodeWithText("Tip").assertDoesNotExist()
        assertFalse(rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE).getBoolean("showExpressionsAndExtrasTip", true))
    }

    @Test
    fun configurationsAreSavedLoadedAndDeletedByName() {
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Save current configurations").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Fernanda").performScrollTo().performClick()
        rule.onNodeWithText("Gabriela").performClick()
        rule.onNodeWithText("Save current configurations").performScrollTo().performClick()
        rule.onNodeWithText("Name of the configurations").assertExists()
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("A")
        rule.onNodeWithText("OK").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Name of the configurations").fetchSemanticsNodes().isEmpty() }

        // Another voice, then loading "A" brings its voice back.
        rule.onNodeWithText("Gabriela").performScrollTo().performClick()
        rule.onNodeWithText("Felipe").performClick()
        rule.onNodeWithText("Felipe").assertExists()
        rule.onNodeWithText("Save current configurations").performScrollTo().performClick()
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("A")
        rule.onNodeWithText("A configuration with this name already exists").assertExists()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Load saved configurations").performScrollTo().performClick()
        rule.onNodeWithText("A").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Gabriela").fetchSemanticsNodes().isNotEmpty() }

        rule.onNodeWithText("Load saved configurations").performScrollTo().performClick()
        rule.onNodeWithContentDescription("Delete A").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("No saved configurations").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun savedNames() = rule.activity.contentResolver.query(
        AudioFileDeleter.getAudioContentUri(), arrayOf(MediaStore.Audio.Media.DISPLAY_NAME), "${MediaStore.Audio.Media.IS_PENDING} = 0", null, null,
    )!!.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }

    @Test
    fun theSpokenAudioIsInTheSheetToShareAndSaveUnderAName() {
        MediaStoreProvider.register()
        val server = VoiceServer()
        try {
            shadowOf(rule.activity.packageManager).setInstallSourceInfo(rule.activity.packageName, "com.android.vending", "com.android.vending")
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("What to speak").performTextInput("Olá, tudo bem? ".repeat(20).trim())
            rule.onNodeWithText("Speak").performClick()
            // The sheet shows once the audio is the player's.
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithContentDescription("Play or pause").fetchSemanticsNodes().isNotEmpty() }

            rule.onNodeWithContentDescription("Share the audio").performClick()
            val chooser = shadowOf(rule.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals("com.wellenix.avozdazueira.fileprovider", share.data!!.authority)

            rule.onNodeWithText("Save").performClick()
            rule.onNodeWithText("OK").assertIsNotEnabled()
            rule.onNodeWithText("File name").performTextInput("Piada")
            rule.onNodeWithText("OK").performClick()
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); savedNames().isNotEmpty() }
            assertTrue(savedNames().single().startsWith("Piada."))
        } finally {
            server.close()
        }
    }
}
