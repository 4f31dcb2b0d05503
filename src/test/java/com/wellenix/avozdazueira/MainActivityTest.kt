/*
 * Drives MainActivity end to end under Robolectric through Compose semantics. It covers the tabs,
 * the top bar, speaking through a local voice server, the offline tab on the host's
 * text-to-speech, speech recognition, saved configurations and audios, ads, billing and review
 * prompts. Tests reach the app's singletons through the Hilt component of ZueiraApplication, and
 * they seed and read the shared preferences file app.preferences. Most waits poll with
 * rule.waitUntil while advancing the main looper by 10 ms per poll, so delayed work and posts from
 * other threads come due. Shared global state, such as published remote values, the ads inventory
 * and voice servers, is restored in finally blocks.
 */
package com.wellenix.avozdazueira

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.MediaStore
import android.provider.Settings
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import java.util.Locale
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import zueira.stub.MediaStoreProvider
import zueira.stub.VoiceServer
import kotlinx.serialization.json.jsonPrimitive

@RunWith(AppTestRunner::class)
class MainActivityTest {
    /**
     * The rule launches MainActivity before each test; tests reach the Compose tree through it and
     * move the activity between lifecycle states through activityRule.scenario.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun atStartTheServicesRunConsentIsAskedAdsStartAndTheUnpaidPurchaseCardShows() {
        // Forcing REQUIRED on the activity's consent information makes the app show the form; the
        // count of forms shown so far is kept for the comparison after the start.
        val consent = UserMessagingPlatform.getConsentInformation(rule.activity)
        consent.consentStatus = ConsentInformation.ConsentStatus.REQUIRED
        val formsShown = UserMessagingPlatform.consentFormsShown
        // The singleton component's module hands out the same instances the app uses, so the test
        // reads the live services, ad manager and preferences.
        val module = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module
        try {
            // Waits for the services' read-only state to become true; each poll advances the main
            // looper by 10 ms so delayed posts come due while waiting.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); module.serviceProviders.get().readOnlyStateFlow.value }
            // Consent is asked five seconds after the start; then the ads SDK starts and allows ads.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); module.adManagerProvider.get().speechViewModel.adsAllowed }
            // Exactly one more form was shown, and answering it left the status OBTAINED.
            assertEquals(formsShown + 1, UserMessagingPlatform.consentFormsShown)
            assertEquals(ConsentInformation.ConsentStatus.OBTAINED, consent.consentStatus)

            // Billing is connected: the purchase card; an unpaid purchase and the restore leave ads on.
            // Billing connects on each resume of the app; the card hears it from then on.
            rule.onNodeWithText("Configuration").performClick()
            // The Configuration tab is composed before the lifecycle round trip below, so the
            // purchase card is already collecting when billing connects on the resume.
            rule.waitUntil(10_000) { rule.onAllNodesWithText("Clear cache").fetchSemanticsNodes().isNotEmpty() }
            // Moving the scenario to STARTED pauses the activity; returning it to RESUMED gives
            // the app the resume that starts the billing connection.
            rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
            // Remove ads appears only once the product details arrive from the connected client.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Remove ads").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Remove ads").performScrollTo().performClick()
            rule.onNodeWithText("Restore purchase").performScrollTo().performClick()
            // Neither the unfinished purchase nor the restore finds an owned product, and the app
            // reports this with the toast.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); ShadowToast.getTextOfLatestToast() == "No purchase was found." }
            assertFalse(module.preferencesProvider.get().purchasedNoAds.value)
        } finally {
            // Resetting the consent information keeps the forced REQUIRED status from reaching
            // later tests.
            consent.reset()
        }
    }

    @Test
    fun aNewerVersionShowsTheUpdateBannerAndARequiredOneTheForcedDialogBothOpeningTheStore() {
        try {
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module.serviceProviders.get().readOnlyStateFlow.value }
            // A latest version code alone offers the update through the banner, and the forced
            // dialog must stay hidden.
            FirebaseRemoteConfig.publish(mapOf("latest_version_code" to "61080"))
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("A new version is available. Tap to update.").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Update required").assertDoesNotExist()
            // Tapping the banner starts an activity whose data is the app's store page.
            rule.onNodeWithText("A new version is available. Tap to update.").performClick()
            assertEquals("market://details?id=com.wellenix.avozdazueira", shadowOf(rule.activity).nextStartedActivity.dataString)

            // Adding a minimum version code next to the same latest one turns the offer into the
            // required-update dialog.
            FirebaseRemoteConfig.publish(mapOf("latest_version_code" to "61080", "minimum_version_code" to "61076"))
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Update required").fetchSemanticsNodes().isNotEmpty() }
            // The match on Update is exact, so it finds the dialog's button and not its Update
            // required title.
            rule.onNodeWithText("Update").performClick()
            assertEquals("market://details?id=com.wellenix.avozdazueira", shadowOf(rule.activity).nextStartedActivity.dataString)
        } finally {
            // Clearing the published values keeps a pending update out of the next test's start.
            FirebaseRemoteConfig.publish(emptyMap())
        }
    }

    @Test
    fun startsOnTheMainTabAndSwitchesTabs() {
        rule.onNodeWithText("A Voz da Zueira").assertExists()
        // Selection is read from each tab's semantics: at start the Main tab is selected and the
        // other three are not.
        rule.onNodeWithText("Main").assertIsSelected()
        listOf("Offline", "Saved audios", "Configuration").forEach {
            rule.onNodeWithText(it).assertIsNotSelected()
        }

        rule.onNodeWithText("Offline").performClick()

        // One tap moves the selection, so Offline is selected and Main no longer is.
        rule.onNodeWithText("Offline").assertIsSelected()
        rule.onNodeWithText("Main").assertIsNotSelected()
    }

    @Test
    fun theTopBarSharesTheAppAndRatesItAfterConfirming() {
        val shadow = shadowOf(rule.activity)
        // The share item lives in the overflow menu, so it is not in the tree until the menu
        // opens.
        rule.onNodeWithText("Share this app").assertDoesNotExist()
        rule.onNodeWithContentDescription("Rate us").performClick()
        // Rating asks for confirmation first; only OK starts the store page.
        rule.onNodeWithText("OK").performClick()
        assertEquals("market://details?id=com.wellenix.avozdazueira", shadow.nextStartedActivity.dataString)

        rule.onNodeWithContentDescription("More options").performClick()
        rule.onNodeWithText("Share this app").performClick()
        // Sharing goes through a chooser whose EXTRA_INTENT holds the send intent, with the store
        // link as its text.
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://play.google.com/store/apps/details?id=com.wellenix.avozdazueira", share.getStringExtra(Intent.EXTRA_TEXT))
        // Choosing an item closes the menu.
        rule.onNodeWithText("Share this app").assertDoesNotExist()

        // The social pages and the app's settings open from the same menu.
        listOf("Follow us on Instagram" to "instagram.com", "Like us on Facebook" to "fb://", "Subscribe on YouTube" to "youtube.com", "App info" to "package:com.wellenix.avozdazueira").forEach { (item, target) ->
            rule.onNodeWithContentDescription("More options").performClick()
            // The menu is reopened for each item because choosing one closes it; each started
            // intent's data must contain the item's target, and the item's name is the failure
            // message.
            rule.onNodeWithText(item).performClick()
            assertTrue(item, shadow.nextStartedActivity.dataString!!.contains(target))
        }
    }

    @Test
    fun theConfigurationTabSetsTheThemeOpensLanguagesAndClearsTheCache() {
        // A 2048-byte file in the cache directory makes the cache size non-zero before the clear.
        val cached = File(rule.activity.cacheDir, "audio.mp3").apply { writeBytes(ByteArray(2048)) }
        rule.onNodeWithText("Configuration").performClick()

        rule.onNodeWithText("DARK").performClick()
        val prefs = rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE)
        // The theme choice is stored as the string true, not as a boolean.
        assertEquals("true", prefs.getString("useDarkTheme", null))
        rule.onNodeWithText("Use dynamic colors").performClick()
        // The read uses true as its default, so false can only come from a stored value: the tap
        // turned dynamic colors off.
        assertFalse(prefs.getBoolean("useDynamicColors", true))

        rule.onNodeWithText("Language: English").performClick()
        // The language entry opens the system's per-app language settings for this package instead
        // of a list of its own.
        val opened = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_LOCALE_SETTINGS, opened.action)
        assertEquals("package:com.wellenix.avozdazueira", opened.dataString)

        rule.onNodeWithText("Clear cache").performScrollTo().performClick()
        // The file disappears first, and the size label refreshes after that.
        rule.waitUntil { !cached.exists() }
        // The label's text sits inside a merged node, so it is searched for in the unmerged tree.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Cache size: 0 B", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theMainTabSpeaksTheTypedTextThroughTheVoiceServerAndStops() {
        val server = VoiceServer()
        try {
            // Marks the Play Store as the app's installer, as every test that speaks through the
            // voice server does before speaking.
            shadowOf(rule.activity.packageManager).setInstallSourceInfo(rule.activity.packageName, "com.android.vending", "com.android.vending")
            // Read speed is a slider label on the main tab; once it shows, the voices and their
            // controls are loaded.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
            // With no text, Speak shows a prompt and sends nothing to the server.
            rule.onNodeWithText("Speak").performClick()
            rule.onNodeWithText("Type something to speak").assertExists()
            assertEquals(0, server.synthesized)

            // Fifteen characters repeated twenty times give 300, and trimming the last space
            // leaves 299.
            val text = "Olá, tudo bem? ".repeat(20).trim()
            rule.onNodeWithText("What to speak").performTextInput(text)
            // Clearing offers to undo it.
            rule.onNodeWithContentDescription("Clear the text").performClick()
            // Clearing removes the whole text, and Undo brings the same text back.
            rule.onNodeWithText(text).assertDoesNotExist()
            rule.onNodeWithText("Undo").performClick()
            rule.onNodeWithText(text).assertExists()
            rule.onNodeWithText("Speak").performClick()
            // The synthesized audio reaches the app's player.
            val player = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module.playerServiceProvider.get()
            // replayCache holds the player's past events, so an item set before this wait started
            // still counts; by then the server has synthesized exactly once.
            rule.waitUntil(30_000) {
                ShadowLooper.idleMainLooper()
                player.eventFlow.replayCache.any { it is OnCurrentMediaItemSet && it.currentMediaItem != null }
            }
            assertEquals(1, server.synthesized)

            // The same button stops the playback (or, while it synthesizes, cancels it) until it
            // offers to speak again; a second text then reaches the player too.
            val stop = hasContentDescription("Stop speaking")
            // The lambda is true only when no stop control is found. While one exists it is
            // clicked and the wait goes on, so the loop ends once the button offers to speak
            // again, whether the audio was still synthesizing or already playing.
            rule.waitUntil(30_000) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
                rule.onAllNodes(stop, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty().also { playing ->
                    if (playing) rule.onNode(stop, useUnmergedTree = true).performScrollTo().performClick()
                } == false
            }
            assertFalse(player.getPlayer().isPlaying)
            // The field is found by its current text and the new sentence is typed into it, so the
            // second request differs from the first.
            rule.onNodeWithText(text).performTextInput("E outra. ")
            rule.onNodeWithText("Speak").performScrollTo().performClick()
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); server.synthesized == 2 }
        } finally {
            server.close()
        }
    }

    @Test
    fun theEffectsSectionOffersWhatTheVoicesEngineHasEachSliderResetsAndALongPressPreviews() {
        val server = VoiceServer()
        try {
            shadowOf(rule.activity.packageManager).setInstallSourceInfo(rule.activity.packageName, "com.android.vending", "com.android.vending")
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
            // Fernanda's engine has neither effects nor profiles; its pitch goes back to the default.
            listOf("Robot effects", "Profile", "Effects").forEach { rule.onNodeWithContentDescription(it).assertDoesNotExist() }
            // Of the nodes that accept SetProgress, the second is the pitch slider: setting 4
            // shows Pitch: 4, and its reset button brings it back to 10.
            rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[1].performScrollTo().performSemanticsAction(SemanticsActions.SetProgress) { it(4f) }
            rule.onNodeWithText("Pitch: 4").assertExists()
            rule.onNodeWithContentDescription("Reset Pitch").performScrollTo().performClick()
            rule.onNodeWithText("Pitch: 10").assertExists()

            // Felipe: the robot effects; a long press speaks the expression, the text stays.
            rule.onNodeWithText("What to speak").performTextInput("Texto")
            // The voice list opens by tapping the current voice's name.
            rule.onNodeWithText("Fernanda").performScrollTo().performClick()
            rule.onNodeWithText("Felipe").performClick()
            // Choosing Robot sets the robot effect that the next request carries.
            rule.onNodeWithContentDescription("Robot effects").performScrollTo().performClick()
            rule.onNodeWithText("Robot").performClick()
            rule.onNodeWithText("What to speak").performScrollTo()
            // A long press on an expression previews it: the request's text is the expression
            // alone, with the chosen robot effect, and the typed text stays in the field.
            rule.onNodeWithText("kkkkk", useUnmergedTree = true).performTouchInput { longClick() }
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); server.synthesized == 1 }
            assertEquals("kkkkk", server.lastRequest!!["text"]!!.jsonPrimitive.content)
            assertEquals("robot", server.lastRequest!!["robotEffect"]!!.jsonPrimitive.content)
            rule.onNodeWithText("What to speak").assertTextEquals("What to speak", "Texto")
            // The preview counter starts at 0 in a fresh test, so one long press makes it 1.
            assertEquals(1, rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE).getInt("speakPreviewTotalClickCount", 0))

            // Gabriela: a profile and the engine's effects, the chosen one in the request.
            rule.onNodeWithText("Felipe").performScrollTo().performClick()
            rule.onNodeWithText("Gabriela").performClick()
            rule.onNodeWithContentDescription("Profile").assertExists()
            // Choosing Chorus makes the next request carry chorus as its effect.
            rule.onNodeWithContentDescription("Effects").performScrollTo().performClick()
            rule.onNodeWithText("Chorus").performClick()
            rule.onNodeWithText("Speak").performScrollTo().performClick()
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); server.synthesized == 2 }
            assertEquals("chorus", server.lastRequest!!["effect"]!!.jsonPrimitive.content)
        } finally {
            server.close()
        }
    }

    @Test
    fun securityDemandsTheAppCannotPassEndInAnError() {
        // The server answers every speak request with a captcha demand until its security check is
        // changed.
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

            // Changing the server's demand during the test makes the next request ask for a Play
            // Integrity token instead.
            server.securityCheck = "integrity_check_required"
            rule.onNodeWithText("Speak").performClick()
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() }
            // Play Integrity gives no token here (no Play Store): the same error ends it.
            rule.onNodeWithText("Error").assertExists()
            // Across both refused attempts the server synthesized nothing.
            assertEquals(0, server.synthesized)
        } finally {
            server.close()
        }
    }

    @Test
    fun tappingAnExpressionInsertsItAtTheCursorAndTheTipShowsUntilDismissed() {
        // Expression chips show their text in unmerged nodes, so the waits and taps search the
        // unmerged tree.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("rsrs", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("What to speak").performTextInput("Ele riu")
        rule.onNodeWithText("rsrs", useUnmergedTree = true).performClick()
        // The expression is added after the typed text, with a space between them.
        rule.onNodeWithText("Ele riu rsrs").assertExists()
        // The tip shows on the first insertion; OK dismisses it for good, which the stored flag
        // checked below records.
        rule.onNodeWithText("Tip").assertExists()
        rule.onNodeWithText("OK").performClick()

        // Extras such as [grito] are inserted the same way, and the tip does not come back.
        rule.onNodeWithText("[grito]", useUnmergedTree = true).performClick()
        rule.onNodeWithText("Ele riu rsrs [grito]").assertExists()
        rule.onNodeWithText("Tip").assertDoesNotExist()
        assertFalse(rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE).getBoolean("showExpressionsAndExtrasTip", true))
    }

    @Test
    @Config(shadows = [HostTextToSpeech::class])
    fun theOfflineTabSpeaksWithTheHostsTextToSpeechEngine() {
        // Robolectric's TextToSpeech is the host's engine, listed as an installed TTS service.
        val engine = ComponentName("org.host.tts", "org.host.tts.Service")
        // A service with the TTS_SERVICE action and the default category is what lets the app's
        // engine query find it.
        shadowOf(rule.activity.packageManager).apply {
            addServiceIfNotPresent(engine)
            addIntentFilterForService(engine, IntentFilter("android.intent.action.TTS_SERVICE").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        // Two voices are present from the start, and HostTextToSpeech also reports their locales
        // as the engine's languages.
        ShadowTextToSpeech.addVoice(Voice("pt-br-x-afs", Locale("pt", "BR"), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
        ShadowTextToSpeech.addVoice(Voice("en-us-x-iob", Locale.US, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
        rule.onNodeWithText("Offline").performClick()
        rule.onNodeWithContentDescription("Engine").performClick()
        // The engine has no label, so the list shows its class name.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("org.host.tts.Service").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("org.host.tts.Service").performClick()
        // The host binds the engine and reports in.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); ShadowTextToSpeech.getLastTextToSpeechInstance() != null }
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // mCurrentEngine is a private field set by reflection so that the instance reports the
        // host engine's package as its current engine.
        ReflectionHelpers.setField(tts, "mCurrentEngine", "org.host.tts")
        // The stored init listener is called with SUCCESS to report that the engine has started.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Language and voice").fetchSemanticsNodes().isNotEmpty() }

        // New TTS data on the host: its voices show again, the new one with them.
        ShadowTextToSpeech.addVoice(Voice("es-es-x-eee", Locale("es", "ES"), Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
        // The data-installed broadcast makes the app read the voices again, and there are now
        // three of them.
        rule.activity.sendBroadcast(Intent(TextToSpeech.Engine.ACTION_TTS_DATA_INSTALLED))
        rule.onNodeWithContentDescription("Voice").performScrollTo().performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("es-es-x-eee", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("pt-br-x-afs", substring = true).performClick()
        // Picking a voice sets it on the engine itself.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); shadowOf(tts).currentVoice?.name == "pt-br-x-afs" }

        // The host's languages: choosing one brings its voice.
        ShadowTextToSpeech.addLanguageAvailability(Locale("es", "ES"))
        // The language list comes from getAvailableLanguages, which HostTextToSpeech builds from
        // the voices' locales, so English is offered next to Spanish.
        rule.onNodeWithContentDescription("Language").performScrollTo().performClick()
        rule.onNodeWithText(Locale.US.displayName).assertExists()
        rule.onNodeWithText(Locale("es", "ES").displayName).performClick()
        // Choosing Spanish makes the app set the Spanish voice, the only voice with that locale.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); shadowOf(tts).currentVoice?.name == "es-es-x-eee" }

        // Speed 1.5x and pitch 0.8x reach the engine with each text.
        val sliders = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // The sliders count in tenths: 15 on the speed slider reaches the engine as rate 150, and
        // 8 on the pitch slider reaches it as pitch 80.
        sliders[0].performSemanticsAction(SemanticsActions.SetProgress) { it(15f) }
        sliders[1].performSemanticsAction(SemanticsActions.SetProgress) { it(8f) }
        // The field is cleared before each sentence, so the spoken text is exactly that sentence
        // and the parameters are checked per utterance.
        listOf("Bom dia a todos.", "Uma segunda frase.").forEach { text ->
            rule.onNodeWithText("What to speak").performTextClearance()
            rule.onNodeWithText("What to speak").performTextInput(text)
            rule.onNodeWithText("Speak").performClick()
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); shadowOf(tts).lastSpokenText == text }
            // The parameters of the last speak call are read from the shadowed instance's private
            // mParams bundle.
            val params = ReflectionHelpers.getField<android.os.Bundle>(tts, "mParams")
            assertEquals(150, params.getInt("rate"))
            assertEquals(80, params.getInt("pitch"))
            // Speak shows again once the engine is idle, so the next round of the loop starts from
            // the same state.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Speak").fetchSemanticsNodes().isNotEmpty() }
        }

        // While the host speaks, the progress and the words being spoken show; then it is idle again.
        val speaking = shadowOf(tts).utteranceProgressListener
        // The listener is driven by hand with id rt_1: first a start, then the range covering the
        // first 3 characters.
        speaking.onStart("rt_1")
        speaking.onRangeStart("rt_1", 0, 3, 0)
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Stop").fetchSemanticsNodes().isNotEmpty() }
        // The progress is the end of the spoken range over the text's length: 3 over the 18
        // characters of the last sentence, about 0.167.
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(3f / "Uma segunda frase.".length, 0f..1f))).assertExists()
        assertFalse(shadowOf(tts).isStopped)
        rule.onNodeWithText("Stop").performScrollTo().performClick()
        // Stop is passed on to the engine, but only onDone returns the screen to Speak.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); shadowOf(tts).isStopped }
        speaking.onDone("rt_1")
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Speak").fetchSemanticsNodes().isNotEmpty() }

        // Not in realtime: the text is synthesized into a WAV file, encoded into an MP3 that goes to the player.
        rule.onNodeWithText("Synthesize in realtime").performScrollTo().performClick()
        rule.onNodeWithText("What to speak").performTextClearance()
        rule.onNodeWithText("What to speak").performTextInput("Um arquivo.")
        rule.onNodeWithText("Speak").performScrollTo().performClick()
        // The shadow records the text and the target file of the synthesis request instead of
        // producing audio.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); shadowOf(tts).lastSynthesizeToFileText == "Um arquivo." }
        val wav = shadowOf(tts).lastSynthesizeToFile
        // The test fills the requested file with a valid WAV before reporting the synthesis done.
        wav.writeBytes(wavOfOneSecond())
        // The utterance id carries the text after fl_1:, and its completion starts the encoding.
        speaking.onDone("fl_1:Um arquivo.")
        val player = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module.playerServiceProvider.get().getPlayer()
        // The MP3 is written next to the WAV under the name zueira.mp3, and the player's current
        // item points at it.
        val mp3 = java.io.File(wav.parentFile, "zueira.mp3")
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); player.currentMediaItem?.localConfiguration?.uri == android.net.Uri.fromFile(mp3) }
        val bytes = mp3.readBytes()
        // After the three ID3 bytes come two version bytes and a flags byte, and bytes 6 to 9 hold
        // the tag size in 7-bit bytes. For example, 0, 0, 2, 1 gives 2 × 128 + 1 = 257, so with
        // the 10-byte header the first frame starts at byte 267.
        assertEquals("ID3", String(bytes, 0, 3))
        // The text is the tag's comment, in UTF-16.
        assertTrue(java.util.Collections.indexOfSubList(bytes.toList(), "Um arquivo.".toByteArray(Charsets.UTF_16LE).toList()) > 0)
        // The first MPEG frame's sync follows the ID3 tag, whose size is given in 7-bit bytes.
        val tagEnd = 10 + bytes.slice(6..9).fold(0) { size, byte -> size * 128 + byte }
        // An MPEG frame begins with eleven set bits: all of the first byte and the top three of
        // the second.
        assertEquals(0xFF, bytes[tagEnd].toInt() and 0xFF)
        assertEquals(0xE0, bytes[tagEnd + 1].toInt() and 0xE0)
        // The WAV is deleted once the MP3 has been made.
        assertFalse(wav.exists())

        rule.onNodeWithText("Open text-to-speech settings").performScrollTo().performClick()
        // The settings entry starts the system's text-to-speech settings by their action.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(rule.activity).nextStartedActivity.action)
    }

    @Test
    fun theOfflineTabFollowsTheMainTabsTextAndCountsItNearTheEnginesLimit() {
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // 3,600 characters: within 500 of the engine's limit of 4,000.
        rule.onNodeWithText("What to speak").performTextInput("Olá! " + "a".repeat(3595))
        rule.onNodeWithText("Offline").performClick()
        // The offline tab counts the shared text, 5 characters of the greeting plus 3595, as 3600
        // of 4000, and it gives the same count as a description.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("3600/4000").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("3600 of 4000 characters").assertExists()
        rule.onNodeWithText("Olá! ", substring = true).assertExists()
    }

    @Test
    fun theMicAsksForThePermissionThenPutsEachRecognizedPhraseIntoTheText() {
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Speak into the microphone").performClick()
        // The first tap only asks for RECORD_AUDIO; the grant that follows plays the user's
        // answer.
        val requested = shadowOf(rule.activity).lastRequestedPermission
        assertTrue(android.Manifest.permission.RECORD_AUDIO in requested.requestedPermissions)
        shadowOf(rule.activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)

        // No recognition service: the app says so.
        rule.onNodeWithContentDescription("Speak into the microphone").performClick()
        // With the permission granted but no recognition service installed, the app says that
        // recognition is unavailable.
        rule.onNodeWithText("Speech recognition is not available on this device.").assertExists()
        rule.onNodeWithText("OK").performClick()

        // The host's recognizer, in the chosen recognition language.
        val service = ComponentName("com.google.android.tts", "com.google.android.tts.Recognizer")
        // A service with the RecognitionService interface is what makes recognition available.
        shadowOf(rule.activity.packageManager).apply {
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }
        // The stored recognition language goes into each recognizer intent as EXTRA_LANGUAGE.
        rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE).edit().putString("speechRecognizerDefaultLanguage", "pt-BR").commit()
        listOf("Bom dia", "boa noite").forEach { phrase ->
            rule.onNodeWithContentDescription("Speak into the microphone").performClick()
            // The dialog must be open and the latest recognizer not yet destroyed, because the
            // previous phrase's recognizer stays the latest until a new one is made.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodes(isDialog()).fetchSemanticsNodes().isNotEmpty() && ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { !shadowOf(it).isDestroyed } == true }
            val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
            assertEquals("pt-BR", recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
            // An RMS of 10 shows as a full level bar, a progress of 1.
            recognizer.triggerOnRmsChanged(10f)
            rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(1f, 0f..1f))).assertExists()
            // A result closes the dialog and adds the phrase to the text, so the two phrases end
            // up separated by a space.
            recognizer.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(phrase)) })
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        }
        rule.onNodeWithText("Bom dia boa noite").assertExists()
    }

    @Test
    fun afterARecognitionErrorTheDialogListensAgainInTheSameLanguage() {
        installTheRecognizer()
        rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE).edit().putString("speechRecognizerDefaultLanguage", "pt-BR").commit()
        rule.onNodeWithContentDescription("Speak into the microphone").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { !shadowOf(it).isDestroyed } == true }
        val recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        // The first intent is kept to show that Try again starts a new recognition rather than
        // reusing the old one.
        val first = recognizer.lastRecognizerIntent
        rule.onNodeWithText("Try again").assertDoesNotExist()
        // ERROR_NO_MATCH shows the no-speech message together with a Try again button.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("No speech was detected. Tap to try again.").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Try again").performClick()
        // The retry uses a new intent, with the same language as the first.
        assertTrue(first !== recognizer.lastRecognizerIntent)
        assertEquals("pt-BR", recognizer.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
    }

    /** Grants the microphone and installs the host's recognizer, as the mic test finds them. */
    private fun installTheRecognizer() {
        // Waits for the main tab, because the mic button is on it.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
        shadowOf(rule.activity.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val service = ComponentName("com.google.android.tts", "com.google.android.tts.Recognizer")
        shadowOf(rule.activity.packageManager).apply {
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        }
    }

    /** Opens the mic dialog, picks the language from the list, and returns the next recognition's language. */
    private fun chooseTheRecognitionLanguage(shown: String, chosen: String): String? {
        rule.onNodeWithContentDescription("Speak into the microphone").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText(shown).fetchSemanticsNodes().isNotEmpty() }
        // The dialog shows the current language under its default label; tapping that label opens
        // the list of recognition languages.
        rule.onNodeWithText(shown).performClick()
        rule.onNodeWithText("Recognition language").assertExists()
        // The list is lazy, so it is scrolled inside the dialog to the chosen name before the tap.
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollToIndex) and hasAnyAncestor(isDialog())).performScrollToNode(hasText(chosen))
        rule.onNodeWithText(chosen).performClick()
        rule.onNodeWithText(chosen).assertExists()
        // Cancel closes the listening dialog with the chosen language kept; reopening it starts a
        // recognition whose intent carries the stored code.
        rule.onNodeWithText("Cancel").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithContentDescription("Speak into the microphone").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText(chosen).fetchSemanticsNodes().isNotEmpty() }
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE)
    }

    @Test
    fun theRecognitionLanguageIsChosenFromTheRecognizersLanguages() {
        installTheRecognizer()
        // The receiver answers the language-details broadcast by filling the result extras with
        // three codes, two names and the recognizer's preference.
        val details = object : android.content.BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                getResultExtras(true).apply {
                    putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, arrayListOf("pt-BR", "en-US", "fr-FR"))
                    putStringArrayList("android.speech.extra.SUPPORTED_LANGUAGE_NAMES", arrayListOf("português (brasil)", "english (united states)"))
                    putString(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "pt-BR")
                }
            }
        }
        // Registered on the activity, the receiver gets the broadcast that the app sends to learn
        // the recognizer's languages.
        rule.activity.registerReceiver(details, IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), Context.RECEIVER_EXPORTED)
        // Names are capitalized and sorted after the default, which names the recognizer's preference;
        // a code without a name is dropped.
        assertEquals("en-US", chooseTheRecognitionLanguage("Default (Português (brasil))", "English (united states)"))
        // The names list has no entry at index 2, so fr-FR has no name and is not offered.
        rule.onNodeWithText("fr-FR").assertDoesNotExist()
        // The chosen code is stored as the recognition language.
        assertEquals("en-US", rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE).getString("speechRecognizerDefaultLanguage", null))
    }

    @Test
    fun withoutTheRecognizersLanguagesTheBundledOnesAreOffered() {
        installTheRecognizer()
        // No receiver answers the details broadcast in this test, so the list holds the app's
        // bundled languages and the default label differs from the previous test.
        assertEquals("pt-BR", chooseTheRecognitionLanguage("Default (English (United States))", "Português (Brasil)"))
    }

    @Test
    fun onceARewardedAdCanGrantPremiumAnExpressionAsksForItAndIsFreeAfterTheReward() {
        // The stand-in's inventory has ads; the app's start loads its rewarded ad.
        val ads = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module.adManagerProvider.get()
        MobileAds.inventory += "*"
        MobileAds.rewardAmount = 2
        try {
            // Waits until the rewarded premium placement is loaded and available.
            awaitTheAds { ads.premiumRewarded?.isAvailable == true }
            // With the premium click count seeded at 3, the next tap on an expression asks for the
            // reward instead of inserting the expression.
            rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE).edit().putInt("premiumFeaturesTotalClickCount", 3).commit()
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("rsrs", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

            rule.onNodeWithText("rsrs", useUnmergedTree = true).performClick()
            rule.onNodeWithText("Watch a short video to use the premium features for 1h.").assertExists()
            // Nothing is inserted while premium is locked.
            rule.onNodeWithText("What to speak").assertTextEquals("What to speak", "")
            rule.onNodeWithText("Watch").performClick()
            // Watching the video grants premium, and the stored expiry moves past the current
            // time.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); ads.settings.premiumFeaturesExpiryTime.longValue > System.currentTimeMillis() }

            rule.onNodeWithText("rsrs", useUnmergedTree = true).performClick()
            // With premium active, the same tap inserts the expression.
            rule.onNodeWithText("What to speak").assertTextEquals("What to speak", "rsrs")
        } finally {
            // Clearing the inventory keeps these ads out of later tests.
            MobileAds.inventory.clear()
        }
    }

    @Test
    fun dontShowAgainHidesTheOptionalReadPermissionCardAndTellsWhereToGiveTheAccess() {
        rule.onNodeWithText("Saved audios").performClick()
        // READ_MEDIA_AUDIO is not granted in this test, so the optional permission card shows.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Allow reading audio files", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Don't show again").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Allow reading audio files", substring = true).fetchSemanticsNodes().isEmpty() }
        // Hiding the card ends with a toast that points to the app info.
        assertEquals("You can still give the access in the app info, under Permissions.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun configurationsAreSavedLoadedResetAndDeletedByName() {
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Save current configurations").fetchSemanticsNodes().isNotEmpty() }
        // The first node with a SetText action is the main text field, found before any dialog
        // adds another one.
        rule.onNode(hasSetTextAction()).performTextInput("Texto mantido")
        rule.onNodeWithText("Fernanda").performScrollTo().performClick()
        rule.onNodeWithText("Gabriela").performClick()
        val sliders = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        // Slider 0 is read speed and slider 1 is pitch; both are moved away from Gabriela's
        // defaults so that a load can be told apart from a reset.
        sliders[0].performScrollTo().performSemanticsAction(SemanticsActions.SetProgress) { it(8f) }
        sliders[1].performScrollTo().performSemanticsAction(SemanticsActions.SetProgress) { it(2f) }
        rule.onNodeWithText("Pitch: 2").assertExists()
        rule.onNodeWithText("Save current configurations").performScrollTo().performClick()
        rule.onNodeWithText("Name of the configurations").assertExists()
        // Only the dialog's field has both a SetText action and a dialog ancestor.
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("A")
        rule.onNodeWithText("OK").performClick()
        // The naming dialog closing means the save went through.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Name of the configurations").fetchSemanticsNodes().isEmpty() }

        // Reset: the sliders show the voice's defaults, the voice and the text stay, "A" is kept.
        rule.onNodeWithText("Reset all configurations").performScrollTo().performClick()
        // Reset puts both sliders at 5, Gabriela's defaults here, and keeps the voice and the
        // text.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Read speed: 5").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Pitch: 5").assertExists()
        rule.onNodeWithText("Texto mantido").assertExists()

        // Another voice, then loading "A" brings its voice and sliders back.
        rule.onNodeWithText("Gabriela").performScrollTo().performClick()
        rule.onNodeWithText("Felipe").performClick()
        rule.onNodeWithText("Felipe").assertExists()
        rule.onNodeWithText("Save current configurations").performScrollTo().performClick()
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("A")
        // The dialog refuses a name that already exists, so the second save is cancelled.
        rule.onNodeWithText("A configuration with this name already exists").assertExists()
        rule.onNodeWithText("Cancel").performClick()
        rule.onNodeWithText("Load saved configurations").performScrollTo().performClick()
        rule.onNodeWithText("A").performClick()
        // Loading A switches the voice back to Gabriela and restores read speed 8 and pitch 2.
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Gabriela").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Read speed: 8").assertExists()
        rule.onNodeWithText("Pitch: 2").assertExists()

        rule.onNodeWithText("Load saved configurations").performScrollTo().performClick()
        // Each saved name has a delete button described as Delete followed by the name.
        rule.onNodeWithContentDescription("Delete A").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("No saved configurations").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun savedAudiosAreListedSearchedSortedSelectedSharedPlayedAndDeleted() {
        // Registering the media store provider returns the handle used later to approve the
        // deletion.
        val mediaStore = MediaStoreProvider.register()
        val store = AudioFileDeleter(rule.activity)
        listOf("Bom dia", "Zueira").forEach { name ->
            // A tenth of a second of silence as 16-bit mono WAV at 8000 Hz.
            val wav = java.nio.ByteBuffer.allocate(44 + 1600).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + 1600).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(1600)
            // The 44-byte header announces 1600 data bytes, which are 800 samples of 16 bits, or a
            // tenth of a second at 8000 Hz. The byte rate is 8000 × 2 = 16000, and the RIFF size
            // is 36 + 1600, the file length minus 8. saveFile stores the cache file in the media
            // store under the given name.
            store.saveFile(File(rule.activity.cacheDir, "a.mp3").apply { writeBytes(wav.array()) }, name)
            Thread.sleep(1100) // date_added is in seconds
        }
        // Granting READ_MEDIA_AUDIO lets the tab list the stored files.
        shadowOf(rule.activity.application).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO)
        rule.onNodeWithText("Saved audios").performClick()
        // Reads the displayed text of each node whose text contains .mp3, in screen order.
        val names = { rule.onAllNodesWithText(".mp3", substring = true).fetchSemanticsNodes().map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text } }
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); names().size == 2 }
        // Newest first by default.
        assertEquals(listOf("Zueira.mp3", "Bom dia.mp3"), names())

        rule.onNodeWithText("Search").performTextInput("Bom")
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); names() == listOf("Bom dia.mp3") }
        // The typing appends to Bom, so the search becomes Bomxyz and matches nothing.
        rule.onNodeWithText("Search").performTextInput("xyz")
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Nothing found matching", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Search").performTextClearance()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); names().size == 2 }

        // A new field keeps the order (descending); the same field again flips it.
        rule.onNodeWithContentDescription("Sort by").performClick()
        // Choosing File name while the order is descending gives Zueira before Bom dia; choosing
        // it again flips the order to ascending.
        rule.onNodeWithText("File name").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); names() == listOf("Zueira.mp3", "Bom dia.mp3") }
        rule.onNodeWithContentDescription("Sort by").performClick()
        rule.onNodeWithText("File name").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); names() == listOf("Bom dia.mp3", "Zueira.mp3") }
        val prefs = rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE)
        // The sort field is stored as the media store column with its collation, and the sort
        // order as ASC.
        assertEquals("_display_name COLLATE UNICODE", prefs.getString("elsaLiaSortField", null))
        assertEquals("ASC", prefs.getString("elsaLiaSortOrder", null))

        // Back, as the close button, ends a selection.
        rule.onNodeWithText("Bom dia.mp3").performTouchInput { longClick() }
        rule.onNodeWithText("1 selected").assertExists()
        // Back ends the selection, and because the dispatcher consumed it, the activity is not
        // finishing.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithText("1 selected").assertDoesNotExist()
        rule.onNodeWithText("Bom dia.mp3").performTouchInput { longClick() }
        rule.onNodeWithContentDescription("Close").performClick()
        rule.onNodeWithText("1 selected").assertDoesNotExist()
        assertFalse(rule.activity.isFinishing)

        rule.onNodeWithText("Bom dia.mp3").performTouchInput { longClick() }
        rule.onNodeWithText("Zueira.mp3").performTouchInput { longClick() }
        rule.onNodeWithText("2 selected").assertExists()
        rule.onNodeWithContentDescription("Share").performClick()
        // The chooser is read from the application's started activities; its inner intent sends
        // both selected files as streams.
        val share = shadowOf(rule.activity.application).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals(2, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.size)

        // Tapping an item plays it, and the Playing description appears.
        rule.onNodeWithText("Bom dia.mp3").performClick()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithContentDescription("Playing").fetchSemanticsNodes().isNotEmpty() }

        // Deleting the two asks first, then the system's confirmation; once allowed, they are gone.
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Delete 2 audios?").assertExists()
        rule.onNodeWithText("OK").performClick()
        // Deletion goes through the system's confirmation, an intent sender request; the provider
        // approves it, and the test returns RESULT_OK for that request code.
        val request = shadowOf(rule.activity).lastIntentSenderRequest
        mediaStore.approveDeleteRequest()
        shadowOf(rule.activity).callOnActivityResult(request.requestCode, android.app.Activity.RESULT_OK, null)
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); names().isEmpty() }
        // Afterwards the media store holds no finished file.
        assertTrue(savedNames().isEmpty())
    }

    /** Speaks the text on the main tab and waits until its audio plays in the open sheet. */
    private fun speakIntoTheSheet(text: String) {
        val player = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module.playerServiceProvider.get()
        // Marks the Play Store as the installer, as the other speaking tests do.
        shadowOf(rule.activity.packageManager).setInstallSourceInfo(rule.activity.packageName, "com.android.vending", "com.android.vending")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // The field is cleared first because the helper runs more than once in some tests.
        rule.onNodeWithText("What to speak").performTextClearance()
        rule.onNodeWithText("What to speak").performTextInput(text)
        // The audio repeats, so that it still plays however far the test's clock runs.
        player.getPlayer().repeatMode = androidx.media3.common.Player.REPEAT_MODE_ONE
        rule.onNodeWithText("Speak").performScrollTo().performClick()
        rule.waitUntil(30_000) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            // The wait ends only when the player is playing and the sheet's drag handle is in the
            // tree.
            player.getPlayer().isPlaying && rule.onAllNodes(sheetHandle).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** The sheet's drag handle, which offers to dismiss it. */
    private val sheetHandle = SemanticsMatcher.keyIsDefined(SemanticsActions.Dismiss)

    @Test
    fun afterConsentEachScreenShowsItsBannerAndNoneWithTheNoAdsPurchaseOrPremium() {
        // Consent is forced to REQUIRED so that the form runs and the ads start after it.
        UserMessagingPlatform.getConsentInformation(rule.activity).consentStatus = ConsentInformation.ConsentStatus.REQUIRED
        // The first install time is set to the present, as the interstitial test does, so every
        // banner placement is made.
        shadowOf(rule.activity.packageManager).getInternalMutablePackageInfo(rule.activity.packageName).firstInstallTime = System.currentTimeMillis()
        MobileAds.inventory += "*"
        val module = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module
        val ads = module.adManagerProvider.get()
        val server = VoiceServer()
        try {
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); module.serviceProviders.get().readOnlyStateFlow.value }
            // Consent is asked five seconds after the start; then the ads start and the banners load.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
            // A response on the main tab's banner shows that the ads have started and loaded.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); ads.mainTabBanner?.adView?.responseInfo != null }
            // The unique one under the tabs, the main tab's, and the player's in the sheet.
            val banners = { listOf(ads.uniqueBanner, ads.mainTabBanner, ads.playerBottomSheetBanner).map { it!!.adView } }
            // Speaking opens the sheet, so the sheet's banner is composed as well.
            speakIntoTheSheet("Olá, tudo bem? ".repeat(20).trim())
            // Each of the three banners must be shown on screen and have a response.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); banners().all { it.isShown && it.responseInfo != null } }

            val prefs = rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE)
            // Storing purchasedNoAds hides every banner without a restart.
            prefs.edit().putBoolean("purchasedNoAds", true).commit()
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); banners().none { it.isShown } }
            // The purchase flag is turned off while premium runs for one more hour, 3,600,000 ms,
            // so premium alone has to keep the banners hidden.
            prefs.edit().putBoolean("purchasedNoAds", false).putLong("premiumFeaturesExpiryTime", System.currentTimeMillis() + 3_600_000).commit()
            // A wait cannot prove that something stays absent, so the looper and Compose are
            // settled once and the banners are checked afterwards.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            rule.waitForIdle()
            assertTrue(banners().none { it.isShown })
        } finally {
            MobileAds.inventory.clear()
            server.close()
        }
    }

    /** Waits for the start-up's services, lets the consent run (five seconds after the start), then waits for [loaded]. */
    private fun awaitTheAds(loaded: () -> Boolean) {
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module.serviceProviders.get().readOnlyStateFlow.value }
        // Six seconds on the main looper's clock pass the five-second consent delay in a single
        // step.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); loaded() }
    }

    @Test
    fun theThirdSpeakShowsTheMainInterstitialWhichLoadsAgainLaterAndAfterTheBackground() {
        val module = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module
        val ads = module.adManagerProvider.get()
        val prefs = rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE)
        // Installed now, so that every placement is made.
        shadowOf(rule.activity.packageManager).getInternalMutablePackageInfo(rule.activity.packageName).firstInstallTime = System.currentTimeMillis()
        // Lists the ad manager's full-screen placements; the list is read again each time because
        // the manager replaces the placements.
        val fullScreen = { with(ads) { listOf(appOpenNative, appOpenInterstitial, mainInterstitial, offlineInterstitial, previewInterstitial, savedInterstitial, premiumRewarded, premiumRewardedInterstitial) } }
        // A main step threshold of 2 makes the third speak the one that shows the interstitial.
        FirebaseRemoteConfig.publish(mapOf("ad_settings" to """{"mainStepThreshold":2}"""))
        MobileAds.inventory += "*"
        val server = VoiceServer()
        try {
            awaitTheAds { fullScreen().all { it?.isAvailable == true } }
            // Each round speaks and dismisses the sheet, which raises the stored step count by
            // one.
            repeat(2) {
                speakIntoTheSheet("Olá, tudo bem? ".repeat(20).trim())
                // The sheet is dismissed through its handle's Dismiss action, and the wait makes
                // sure it is gone before the next speak.
                rule.onNode(sheetHandle).performSemanticsAction(SemanticsActions.Dismiss)
                rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodes(sheetHandle).fetchSemanticsNodes().isEmpty() }
            }
            assertEquals(2, prefs.getInt("playInterstitialStepCount", 0))
            // No full-screen ad has been shown yet, so the stored time is still 0.
            assertEquals(0L, prefs.getLong("lastFullScreenAdShownTime", 0L))
            speakIntoTheSheet("Outra frase para falar.")
            assertTrue(prefs.getLong("lastFullScreenAdShownTime", 0L) > 0L)
            // After the ad the count restarts at 0; the default of -1 makes a missing key fail.
            assertEquals(0, prefs.getInt("playInterstitialStepCount", -1))
            // The shown ad is used up.
            assertFalse(ads.mainInterstitial!!.isAvailable)

            // The used placement loads again with the next request, fifteen seconds later.
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); ads.mainInterstitial?.isAvailable == true }

            // In the background the ads go; back in front, new ones load.
            rule.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertTrue(fullScreen().all { it == null })
            rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
            // Back in front, all placements load again.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); fullScreen().all { it?.isAvailable == true } }
        } finally {
            MobileAds.inventory.clear()
            // Clearing the remote values and the inventory keeps the threshold and the ads out of
            // later tests.
            FirebaseRemoteConfig.publish(emptyMap())
            server.close()
        }
    }

    @Test
    fun theSheetOpensWithNewAudioAndDismissingItStopsPlayback() {
        val server = VoiceServer()
        try {
            val player = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module.playerServiceProvider.get()
            speakIntoTheSheet("Olá, tudo bem? ".repeat(20).trim())
            // The play control's circular indicator runs while the audio plays.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty() }

            rule.onNode(sheetHandle).performSemanticsAction(SemanticsActions.Dismiss)
            // Dismissing the sheet removes its play control and stops the player.
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithContentDescription("Play or pause").fetchSemanticsNodes().isEmpty() }
            assertFalse(player.getPlayer().isPlaying)
            rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertDoesNotExist()

            speakIntoTheSheet("Outra frase para falar.")
            // The server was asked twice, once for each spoken text.
            assertEquals(2, server.synthesized)
        } finally {
            server.close()
        }
    }

    @Test
    fun whenThePlaysReachAMultipleOfTheRemoteLimitHidingTheSheetAsksForAReviewOnce() {
        val server = VoiceServer()
        try {
            val module = (ZueiraApplication.instance.generatedComponent() as ZueiraApplication_HiltComponents.SingletonC).module
            val review = module.inAppReviewManagerProvider.get()
            // reviewInfo is a private field set by reflection to a FakeReviewManager's review
            // info, so a review can be asked for without Play services.
            ReflectionHelpers.setField(review, "reviewInfo", FakeReviewManager(rule.activity).requestReviewFlow().result)
            val prefs = rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE)
            // Four plays so far, one of them offline; this one makes five, the remote limit.
            prefs.edit().putInt("mainPlayTotalClickCount", 3).putInt("offlinePlayTotalClickCount", 1).commit()
            speakIntoTheSheet("Olá, tudo bem? ".repeat(20).trim())
            // The prompt does not show while the sheet is open.
            rule.onNodeWithText("Enjoying the app? Rate it on Google Play.").assertDoesNotExist()

            rule.onNode(sheetHandle).performSemanticsAction(SemanticsActions.Dismiss)
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("Enjoying the app? Rate it on Google Play.").fetchSemanticsNodes().isNotEmpty() }
            // Cancel still records that the review was asked for, so askForAppReview turns false.
            rule.onNodeWithText("Cancel").performClick()
            assertFalse(prefs.getBoolean("askForAppReview", true))

            // Six plays: no multiple of the limit, so hiding the sheet again asks nothing.
            speakIntoTheSheet("Outra frase para falar.")
            rule.onNode(sheetHandle).performSemanticsAction(SemanticsActions.Dismiss)
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithContentDescription("Play or pause").fetchSemanticsNodes().isEmpty() }
            rule.onNodeWithText("Enjoying the app? Rate it on Google Play.").assertDoesNotExist()
        } finally {
            server.close()
        }
    }

    /** One second of a 440 Hz tone as 16-bit mono PCM at 22050 Hz, in a WAV file. */
    private fun wavOfOneSecond(): ByteArray {
        val rate = 22050
        // 22050 samples of 2 bytes make 44100 data bytes after the 44-byte header; the RIFF size
        // is 36 + 44100 = 44136, and the byte rate is 44100.
        val wav = java.nio.ByteBuffer.allocate(44 + rate * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + rate * 2).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(rate * 2)
        // Sample n is 8000 × sin(2π × 440 × n / 22050), about a quarter of the 16-bit range;
        // sample 0 is 0, and one period spans about 50 samples.
        repeat(rate) { wav.putShort((8000 * Math.sin(2 * Math.PI * 440 * it / rate)).toInt().toShort()) }
        return wav.array()
    }

    /**
     * Lists the display names of the media store's audio rows that are no longer pending, meaning
     * finished writes, and moves the cursor until it runs out.
     */
    private fun savedNames() = rule.activity.contentResolver.query(
        AudioFileDeleter.getAudioContentUri(), arrayOf(MediaStore.Audio.Media.DISPLAY_NAME), "${MediaStore.Audio.Media.IS_PENDING} = 0", null, null,
    )!!.use { generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList() }

    @Test
    fun theSpokenAudioIsInTheSheetToShareAndSaveUnderANameAfterTheReviewPrompt() {
        // The media store provider is registered so that saving the audio has somewhere to write.
        MediaStoreProvider.register()
        val server = VoiceServer()
        try {
            shadowOf(rule.activity.packageManager).setInstallSourceInfo(rule.activity.packageName, "com.android.vending", "com.android.vending")
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Read speed", substring = true).fetchSemanticsNodes().isNotEmpty() }
            val prefs = rule.activity.getSharedPreferences("app.preferences", Context.MODE_PRIVATE)
            prefs.edit().putInt("playInterstitialStepCount", 6).commit()
            rule.onNodeWithText("What to speak").performTextInput("Olá, tudo bem? ".repeat(20).trim())
            rule.onNodeWithText("Speak").performClick()
            // The sheet shows once the audio is the player's.
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithContentDescription("Play or pause").fetchSemanticsNodes().isNotEmpty() }
            // More saves than the remote threshold (5): new audio brings the review prompt first.
            rule.onNodeWithText("Enjoying the app? Rate it on Google Play.").assertExists()
            rule.onNodeWithText("OK").performClick()
            assertFalse(prefs.getBoolean("askForAppReview", true))

            // Sharing goes through a chooser whose send intent points at the audio through the
            // app's FileProvider authority.
            rule.onNodeWithContentDescription("Share the audio").performClick()
            val chooser = shadowOf(rule.activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, share.action)
            assertEquals("com.wellenix.avozdazueira.fileprovider", share.data!!.authority)

            rule.onNodeWithText("Save").performClick()
            // OK stays disabled until a file name is typed.
            rule.onNodeWithText("OK").assertIsNotEnabled()
            rule.onNodeWithText("File name").performTextInput("Piada")
            // Without external storage the error shows in the dialog, which stays open.
            ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED)
            // The save fails while storage is unmounted: the message shows and the typed name
            // stays in the dialog.
            rule.onNodeWithText("OK").performClick()
            rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("No external storage is available.").fetchSemanticsNodes().isNotEmpty() }
            ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
            rule.onNodeWithText("OK").performClick()
            // With storage mounted again, OK saves and the dialog closes; the stored name is the
            // typed name followed by a dot and an extension.
            rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS); rule.onAllNodesWithText("File name").fetchSemanticsNodes().isEmpty() }
            assertTrue(savedNames().single().startsWith("Piada."))
        } finally {
            server.close()
        }
    }
}

/** Robolectric's TextToSpeech, which also reports the languages of its voices, as a host engine does. */
@Implements(TextToSpeech::class)
class HostTextToSpeech : ShadowTextToSpeech() {
    /**
     * The languages are the locales of the shadow's voices, collected into a set; after the three
     * voices of the offline test these are pt-BR, en-US and es-ES, each listed once.
     */
    @Implementation
    protected fun getAvailableLanguages(): Set<Locale> = getVoices().map { it.locale }.toSet()
}
