/*
 * Compose screens for offline text-to-speech settings: language and voice, language, device
 * settings, effects, engine, the text to speak, voice, an empty state, and a real-time synthesis
 * switch. Each function gets an OfflineTtsViewModel from the current ViewModelStoreOwner, builds
 * callbacks bound to it, and passes them to ComposeWidgets or SearchScreens. Most callbacks are
 * cached: the value from composer.K() is rebuilt and saved with composer.g0 only when a view-model
 * check returns true or the slot still holds the w0.k_2.a sentinel. Every function ends by giving
 * the scope from composer.r() a lambda that holds its own arguments.
 */
package app.ui.tts

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.actions.ReferenceFunction
import app.actions.ViewModelCalculation
import app.common.ValueSupplier
import app.dispatch.ErrorHandler
import app.dispatch.ErrorHandlerLocals
import app.dispatch.MultiLambda
import app.dispatch.ScreenLambda
import app.dispatch.ScreenLambda2
import app.flow.CoroutineBlock
import app.offlinetts.OfflineTtsActions
import app.offlinetts.OfflineTtsStateProvider
import app.offlinetts.OfflineTtsViewModel
import app.offlinetts.VoiceSettingsContent
import app.search.ComposeSwitchLambda
import app.search.DispatchLambda
import app.search.ScreenPartLambda
import app.tts.TtsEngine
import app.tts.VoiceEntry
import app.ui.ComposeWidgets
import app.ui.SearchScreens
import c0.a1_2
import c0.h_2
import com.wellenix.avozdazueira.R
import e1.g_2
import e1.l_2
import h2.j
import i1.p_2
import n5.w_2
import qc.t1_2
import app.speech.k2_2
import app.speech.o_2
import app.speech.v_2

/**
 * Stateless holder of the screen functions; the only state it keeps is the five slot fields, which
 * are built once when the object is first used.
 */
object TtsScreens {
    /**
     * Each slot pairs a fixed integer key with a numbered DispatchLambda variant; the numbers 15
     * to 19 do not overlap with the 20 to 23 variants used at the end of the screen functions. In
     * this object, emptySlot is passed by engineScreen and deviceSettingsSlot by voiceScreen.
     */
    val effectsSlot = g_2(309463264, DispatchLambda(15), false)
    val voiceSlot = g_2(-854228590, DispatchLambda(16), false)
    val deviceSettingsSlot = g_2(-536084934, DispatchLambda(17), false)
    val ttsEngineSlot = g_2(-934478921, DispatchLambda(18), false)
    val emptySlot = g_2(1452272655, DispatchLambda(19), false)

    /**
     * Builds a titled settings section whose body is built from ScreenPartLambda(it, 5), with
     * content from OfflineTtsStateProvider variant 12.
     */
    fun languageAndVoiceScreen(it: c0.y_2, composer: o_2, changed: Int) {
        composer.X(1147160078)
        var mask = changed
        // When bits 1 and 2 of changed are both clear, the mask takes 4 or 2 from composer.f(it).
        // For example, with changed = 0, a true result gives mask 4, so (4 and 3) = 0, which is
        // not 2, and the next test passes true; a false result gives mask 2, which makes that test
        // false.
        if ((mask and 6) == 0) {
            mask = mask or (if (composer.f(it)) 4 else 2)
        }
        if (composer.N(mask and 1, (mask and 3) != 2)) {
            // Throws IllegalStateException when no owner is found, so this screen cannot be drawn
            // outside a ViewModelStoreOwner. The same lookup is repeated in every screen here.
            val owner = h5.a_2.a(composer)
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            // Owners that supply their own default creation extras use them; any other owner falls
            // back to g5.a_2.b.
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            // The class, owner, extras and composer are the same in every function of this object,
            // and the result is cast to OfflineTtsViewModel.
            val viewModel = d8.a_2.O(
                OfflineTtsViewModel::class,
                owner,
                creationExtras,
                composer
            ) as OfflineTtsViewModel

            val title = t1_2.Q(R.string.offline_tab_language_and_voice, composer)
            val paddingModifier = c_2.l(p_2.a, 0.0f, 8.0f, 0.0f, 0.0f, 13)
            val contextArgument = composer.h(viewModel)
            var value = composer.K()
            // The provider is rebuilt when composer.h(viewModel) returns true or on the first pass
            // (sentinel), so it never holds an earlier view model.
            if (contextArgument || value === w0.k_2.a) {
                value = OfflineTtsStateProvider(viewModel, 12)
                composer.g0(value)
            }

            // The trailing 24582 and 8 are passed through unchanged; the same pair appears in
            // deviceSettingsScreen and effectsScreen.
            ComposeWidgets.settingsSection(
                paddingModifier,
                title,
                value as kh.a_2<*>,
                null,
                l_2.d(
                    1737480115,
                    ScreenPartLambda(it, 5),
                    composer
                ),
                composer,
                24582,
                8
            )
        } else {
            composer.Q()
        }
        // The lambda stored on the scope gets the caller's original changed value, not the widened
        // mask, together with the same it.
        val scope = composer.r()
        if (scope != null) {
            scope.d = ComposeSwitchLambda(it, changed, 4)
        }
    }

    /**
     * Builds a single-choice setting for the TTS language, stored under the key
     * "offline_tts_language".
     */
    fun languageScreen(it: c0.y_2, composer: o_2, changed: Int) {
        composer.X(2098764698)
        // The second argument is (changed and 1) != 0, because the infix and binds tighter than
        // !=. For example, changed = 3 gives 1 and true, and changed = 2 gives 0 and false.
        if (composer.N(changed and 1, changed and 1 != 0)) {
            val owner = h5.a_2.a(composer)
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val viewModel = d8.a_2.O(
                OfflineTtsViewModel::class,
                owner,
                creationExtras,
                composer
            ) as OfflineTtsViewModel

            val title = t1_2.Q(R.string.main_tab_language, composer)
            var analytics = composer.K()
            // This action is built only while the slot holds the sentinel. It is not checked
            // against the view model, unlike the retry and language providers below.
            if (analytics === w0.k_2.a) {
                analytics = OfflineTtsActions(viewModel, 4)
                composer.g0(analytics)
            }

            val paddingModifier = c_2.l(p_2.a, 0.0f, 4.0f, 0.0f, 0.0f, 13)
            val titleLambda = l_2.d(
                1867675008,
                VoiceSettingsContent(viewModel, 4),
                composer
            )
            val actionLambda = l_2.d(
                944507582,
                VoiceSettingsContent(viewModel, 5),
                composer
            )
            // The retry and language providers are separate cached slots, each with its own
            // composer.h(viewModel) check, in this fixed order of slot reads.
            val retryArgument = composer.h(viewModel)
            var retry = composer.K()
            if (retryArgument || retry === w0.k_2.a) {
                retry = OfflineTtsStateProvider(viewModel, 14)
                composer.g0(retry)
            }
            val contextArgument = composer.h(viewModel)
            var language = composer.K()
            if (contextArgument || language === w0.k_2.a) {
                language = OfflineTtsStateProvider(viewModel, 15)
                composer.g0(language)
            }

            // The arguments in order are the modifier, the title, two composable lambdas with
            // false between them, the retry provider, null, the language provider, the select
            // action, the key string, and two trailing ints.
            ComposeWidgets.selectionSetting(
                paddingModifier,
                title,
                titleLambda,
                false,
                actionLambda,
                retry as kh.a_2<*>,
                null,
                language as kh.a_2<*>,
                analytics as kh.c_2<*, *>,
                "offline_tts_language",
                composer,
                905994630,
                72
            )

        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ScreenPartLambda(it, changed, 6)
        }
    }

    /**
     * Builds the device-settings section. Its body lambda gets both the view model and the Android
     * Context, so what it renders can use system services.
     */
    fun deviceSettingsScreen(changed: Int, composer: o_2) {
        composer.X(140431582)
        // The check here is changed != 0, not a bit test. Any non-zero changed gives true, while
        // the first argument still carries only bit 0.
        if (composer.N(changed and 1, changed != 0)) {
            val owner = h5.a_2.a(composer)
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val viewModel = d8.a_2.O(
                OfflineTtsViewModel::class,
                owner,
                creationExtras,
                composer
            ) as OfflineTtsViewModel

            // The Context comes from AndroidCompositionLocals_androidKt.b and is captured directly
            // in ScreenLambda(6, …), not cached in a slot.
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            val title = t1_2.Q(R.string.offline_tab_device_settings, composer)
            val paddingModifier = c_2.l(p_2.a, 0.0f, 8.0f, 0.0f, 0.0f, 13)
            val contextArgument = composer.h(viewModel)
            var value = composer.K()
            if (contextArgument || value === w0.k_2.a) {
                value = OfflineTtsStateProvider(viewModel, 6)
                composer.g0(value)
            }

            ComposeWidgets.settingsSection(
                paddingModifier,
                title,
                value as kh.a_2<*>,
                null,
                l_2.d(-1033352061, ScreenLambda(6, viewModel, context), composer),
                composer,
                24582,
                8
            )

        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            // Each settings screen without an extra argument uses its own DispatchLambda variant:
            // 20 here, 21 for effects, 22 for real-time synthesis, and 23 for engine.
            scope.d = DispatchLambda(changed, 20)
        }
    }

    /**
     * Builds the effects section, with content from OfflineTtsStateProvider variant 7 and body
     * VoiceSettingsContent variant 1.
     */
    fun effectsScreen(changed: Int, composer: o_2) {
        composer.X(-23772376)
        if (composer.N(changed and 1, changed != 0)) {
            val owner = h5.a_2.a(composer)
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val viewModel = d8.a_2.O(
                OfflineTtsViewModel::class,
                owner,
                creationExtras,
                composer
            ) as OfflineTtsViewModel

            val title = t1_2.Q(R.string.main_tab_effects, composer)
            val paddingModifier = c_2.l(p_2.a, 0.0f, 8.0f, 0.0f, 0.0f, 13)
            val contextArgument = composer.h(viewModel)
            var value = composer.K()
            if (contextArgument || value === w0.k_2.a) {
                value = OfflineTtsStateProvider(viewModel, 7)
                composer.g0(value)
            }

            ComposeWidgets.settingsSection(
                paddingModifier,
                title,
                value as kh.a_2<*>,
                null,
                l_2.d(
                    -464923763,
                    VoiceSettingsContent(viewModel, 1),
                    composer
                ),
                composer,
                24582,
                8
            )

        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = DispatchLambda(changed, 21)
        }
    }

    /**
     * Lays out a selection setting for the TTS engine next to a call to s0.v_2.i that uses
     * emptySlot and the view model's hasEngineSettings flag.
     */
    fun engineScreen(changed: Int, composer: o_2) {
        composer.X(1607397133)
        if (composer.N(changed and 1, changed != 0)) {
            val owner = h5.a_2.a(composer)
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val viewModel = d8.a_2.O(
                OfflineTtsViewModel::class,
                owner,
                creationExtras,
                composer
            ) as OfflineTtsViewModel

            // The 4.0f value is used both for the row built below and as the second float given to
            // c_2.l for the weighted setting, so changing it moves both.
            val spacing = 4.0f
            // Emits a row layout node with spaced, vertically centered children
            val measurePolicy = a1_2.a(h_2(spacing), i1.c_2.k, composer, 54)
            // The hash and composer.l() are read before composer.Z(), so the values belong to this
            // call site and not to the node being set up.
            val compositeKeyHash = v_2.p(composer)
            val localMap = composer.l()
            val modifier = p_2.a
            val materializedModifier = i1.a_2.c(modifier, composer)
            val constructor = j.b
            composer.Z()
            // composer.S picks between two branches: on one, the node is created from j.b through
            // composer.k; on the other, composer.j0() is called and no constructor is used.
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.j0()
            }
            v_2.z(measurePolicy, j.f, composer)
            v_2.z(localMap, j.e, composer)
            val setCompositeKeyHash = j.g
            // The hash is written through w_2.F when composer.S is set or when the stored value
            // differs from the hash just computed. Otherwise the write is skipped.
            if (composer.S || composer.K() != compositeKeyHash) {
                w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            v_2.z(materializedModifier, j.d, composer)

            val title = t1_2.Q(R.string.offline_tab_engine, composer)
            // The select action is cached only while the slot holds the sentinel, with no
            // view-model check.
            var value = composer.K()
            if (value === w0.k_2.a) {
                value = OfflineTtsActions(viewModel, 6)
                composer.g0(value)
            }
            val onSelect = value as kh.c_2<*, *>
            if (!(1.0f > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            // LayoutWeightElement(1.0f, true) gives the setting weight 1 with fill on, so in the
            // row it takes the space left after the s0.v_2.i part.
            val weightModifier = c_2.l(LayoutWeightElement(1.0f, true), 0.0f, spacing, 0.0f, 0.0f, 13)
            val leadingContent = l_2.d(1263245399, VoiceSettingsContent(viewModel, 6), composer)
            val trailingContent = l_2.d(1015277205, VoiceSettingsContent(viewModel, 7), composer)
            // Variant 18 feeds the selection's list provider and variant 19 its click provider.
            // Both are rebuilt whenever composer.h(viewModel) reports true.
            val retryArgument = composer.h(viewModel)
            var retry = composer.K()
            if (retryArgument || retry === w0.k_2.a) {
                retry = OfflineTtsStateProvider(viewModel, 18)
                composer.g0(retry)
            }
            // The extra content is built from ScreenLambda2, not VoiceSettingsContent. It is the
            // only screen here that passes a non-null extra lambda to selectionSetting.
            val extraContent = l_2.d(347365251, ScreenLambda2(viewModel, 6), composer)
            val clickArgument = composer.h(viewModel)
            var onClick = composer.K()
            if (clickArgument || onClick === w0.k_2.a) {
                onClick = OfflineTtsStateProvider(viewModel, 19)
                composer.g0(onClick)
            }

            // The key "tts_engine" and the trailing 907567488 and 8 differ from the voice and
            // language screens, which pass 72 as the last int.
            ComposeWidgets.selectionSetting(
                weightModifier,
                title,
                leadingContent,
                false,
                trailingContent,
                retry as kh.a_2<*>,
                extraContent,
                onClick as kh.a_2<*>,
                onSelect,
                "tts_engine",
                composer,
                907567488,
                8
            )

            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            // This check uses composer.f, not composer.h, before the ActionDispatcher variant 2
            // that holds viewModel and context is rebuilt.
            val viewModelArgument = composer.f(viewModel)
            var onOpen = composer.K()
            if (viewModelArgument || onOpen === w0.k_2.a) {
                onOpen = ActionDispatcher(viewModel, context, 2)
                composer.g0(onOpen)
            }
            // The view model's hasEngineSettings value is read on every pass and cast to Boolean;
            // if it holds anything else, the cast throws ClassCastException.
            s0.v_2.i(
                onOpen as kh.a_2<*>,
                modifier,
                viewModel.hasEngineSettings.getValue() as Boolean,
                null,
                null,
                emptySlot,
                composer,
                1572912,
                56
            )

            // Runs after both children have been emitted, and only on the branch where the row was
            // started.
            composer.p(true)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = DispatchLambda(changed, 23)
        }
    }

    /**
     * Drives the text-input section: it keeps a focus object, runs effects tied to the view model,
     * and reads text, a flag and a speaking state before calling SearchScreens.textInputSection.
     */
    fun whatToSpeakScreen(it: c0.y_2, composer: o_2, changed: Int) {
        composer.X(2044942457)
        if (composer.N(changed and 1, changed and 1 != 0)) {
            val owner = h5.a_2.a(composer)
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val viewModel = d8.a_2.O(
                OfflineTtsViewModel::class,
                owner,
                creationExtras,
                composer
            ) as OfflineTtsViewModel
            // The error handler is read from ErrorHandlerLocals.LocalErrorHandler and captured by
            // the input callback and by the flag calculation below.
            val errorHandler = composer.j(ErrorHandlerLocals.LocalErrorHandler) as ErrorHandler
            // The n1.p_2 instance is made only while the slot holds the sentinel. It is then
            // reused and passed both to the coroutine block and to the text input.
            var value = composer.K()
            if (value === w0.k_2.a) {
                value = n1.p_2()
                composer.g0(value)
            }
            val focusRequester = value as n1.p_2
            // The callback pairs the error handler with the view model, but only
            // composer.f(viewModel) is checked, so a change of handler alone does not rebuild it.
            val viewModelArgument = composer.f(viewModel)
            value = composer.K()
            if (viewModelArgument || value === w0.k_2.a) {
                value = MultiLambda(10, errorHandler, viewModel)
                composer.g0(value)
            }
            val function1 = value as kh.c_2<*, *>
            // The focus flag is read on every pass and given to v_2.g as its first argument, with
            // CoroutineBlock variant 26, which captures the focus object.
            val focusRequested = viewModel.textFocusRequested.getValue() as Boolean
            val effectArgument = composer.h(viewModel)
            value = composer.K()
            if (effectArgument || value === w0.k_2.a) {
                value = CoroutineBlock(viewModel, focusRequester, null, 26)
                composer.g0(value)
            }
            v_2.g(focusRequested, value as kh.e_2<*, *, *>, composer)
            // Kotlin's Boolean or evaluates both checks, so composer.h and composer.f are both
            // called on every pass, keeping the slot reads in the same order.
            val launchArgument = composer.h(viewModel) or composer.f(
                function1
            )
            value = composer.K()
            if (launchArgument || value === w0.k_2.a) {
                value = CoroutineBlock(viewModel, function1, null, 27)
                composer.g0(value)
            }
            val launchBlock = value as kh.e_2<*, *, *>
            // The same wg.z_2.a value is given to v_2.g and v_2.d, so neither call depends on
            // anything that changes between passes.
            val unit = wg.z_2.a
            v_2.g(unit, launchBlock, composer)

            val effectMarker = composer.h(viewModel)
            value = composer.K()
            if (effectMarker || value === w0.k_2.a) {
                value = OfflineTtsActions(viewModel, 7)
                composer.g0(value)
            }
            v_2.d(unit, value as kh.c_2<*, *>, composer)

            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            // The three values built through v_2.o are created only while each slot holds the
            // sentinel. They are not checked against the view model, so each keeps its first view
            // model and context.
            value = composer.K()
            if (value === w0.k_2.a) {
                value = v_2.o(ActionDispatcher(viewModel, context, 3))
                composer.g0(value)
            }
            val textState = value as k2_2<*>
            value = composer.K()
            if (value === w0.k_2.a) {
                value = v_2.o(OfflineTtsStateProvider(viewModel, 20))
                composer.g0(value)
            }
            val speakingState = value as k2_2<*>
            value = composer.K()
            if (value === w0.k_2.a) {
                value = v_2.o(ViewModelCalculation(11, viewModel, errorHandler))
                composer.g0(value)
            }
            val flagState = value as k2_2<*>
            val title = t1_2.Q(R.string.main_tab_what_to_speak, composer)
            // All three state values are read before the call, with casts that fail if a state
            // holds the wrong type, for example a null text.
            val boolean = flagState.getValue() as Boolean
            val string = textState.getValue() as String
            val speaking = speakingState.getValue() as Boolean
            // TextToSpeech.getMaxSpeechInputLength() gives the platform's limit on input for one
            // speak call, and the value goes to the text input unchanged.
            val maxSpeechInputLength = TextToSpeech.getMaxSpeechInputLength()
            val changedArgument = composer.h(viewModel)
            value = composer.K()
            if (changedArgument || value === w0.k_2.a) {
                value = OfflineTtsStateProvider(viewModel, 21)
                composer.g0(value)
            }
            // The trailing 1572864, 0 and 538 are passed through as given, next to the title,
            // flag, text, focus object, speaking state and limit.
            SearchScreens.textInputSection(
                title,
                boolean,
                false,
                string,
                focusRequester,
                speaking,
                maxSpeechInputLength,
                false,
                value as kh.a_2<*>,
                function1,
                composer,
                1572864,
                0,
                538
            )
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ScreenPartLambda(it, changed, 8)
        }
    }

    /**
     * Builds the voice picker from the voices that share the selected voice's locale, next to a
     * call to s0.v_2.i that depends on whether the engine offers voice-data installation.
     */
    fun voiceScreen(itParam: c0.y_2, composer: o_2, changed: Int) {
        composer.X(-1783545476)
        if (composer.N(changed and 1, changed and 1 != 0)) {
            val owner = h5.a_2.a(composer)
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val viewModel = d8.a_2.O(
                OfflineTtsViewModel::class,
                owner,
                creationExtras,
                composer
            ) as OfflineTtsViewModel

            // The voices are read once here for the change check and again inside the block, so
            // the filter uses the value current when the block runs.
            val stateFlow = viewModel.voices
            val list0 = stateFlow.getValue()
            val selected = viewModel.selectedVoice()
            val currentLanguage = viewModel.currentLanguage.getValue()
            // The filtered list is rebuilt when any of the voices, the selected voice or the
            // current language reports a change, even though the filter itself uses only the
            // voices and the selected voice.
            val changedArgument = composer.f(list0) or composer.f(selected) or composer.f(currentLanguage)
            var value = composer.K()
            if (changedArgument || value === w0.k_2.a) {
                val list1 = stateFlow.getValue() as Iterable<*>
                val itMap2 = ArrayList<Any?>()
                // Keeps only the voices sharing the selected voice's locale
                for (item in list1) {
                    val voice = item as VoiceEntry
                    // If no voice is selected, or the selected voice has a null locale, no voice
                    // is added and the list is empty. For example, with voices A en-US, B en-GB
                    // and C en-US, and A selected, the list is A and C.
                    if (viewModel.selectedVoice()?.locale != null) {
                        if (voice.locale == viewModel.selectedVoice()?.locale) {
                            itMap2.add(item)
                        }
                    }
                }
                value = zb.b_2.p0(itMap2)
                composer.g0(value)
            }
            // The list built by zb.b_2.p0 is saved and read back through this cast on later
            // passes, so the filter runs only when the check above is true.
            val list = value as wh.b_2<*>

            val spacing = 4.0f
            // Emits a row layout node with spaced, vertically centered children
            val measurePolicy = a1_2.a(h_2(spacing), i1.c_2.k, composer, 54)
            val compositeKeyHash = v_2.p(composer)
            val localMap = composer.l()
            val modifier = p_2.a
            val materializedModifier = i1.a_2.c(modifier, composer)
            val constructor = j.b
            composer.Z()
            if (composer.S) {
                composer.k(constructor)
            } else {
                composer.j0()
            }
            v_2.z(measurePolicy, j.f, composer)
            v_2.z(localMap, j.e, composer)
            val setCompositeKeyHash = j.g
            if (composer.S || composer.K() != compositeKeyHash) {
                w_2.F(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            v_2.z(materializedModifier, j.d, composer)

            val title = t1_2.Q(R.string.main_tab_voice, composer)
            val viewModelArgument = composer.f(viewModel)
            var onSelect = composer.K()
            if (viewModelArgument || onSelect === w0.k_2.a) {
                onSelect = OfflineTtsActions(viewModel, 5)
                composer.g0(onSelect)
            }
            if (!(1.0f > 0.0)) {
                d0.a_2.a("invalid weight; must be greater than zero")
            }
            val value0 = c_2.l(LayoutWeightElement(1.0f, true), 0.0f, spacing, 0.0f, 0.0f, 13)
            val leadingContent = l_2.d(-1268027150, VoiceSettingsContent(viewModel, 2), composer)
            val title2 = l_2.d(946356468, VoiceSettingsContent(viewModel, 3), composer)
            // The list supplier variant 14 is rebuilt whenever the filtered list reports a change,
            // so the selection always lists the last filter result.
            val callback = composer.f(list)
            var value1 = composer.K()
            if (callback || value1 === w0.k_2.a) {
                value1 = ValueSupplier(list, 14)
                composer.g0(value1)
            }
            val clickArgument = composer.h(viewModel)
            var onClick = composer.K()
            if (clickArgument || onClick === w0.k_2.a) {
                onClick = OfflineTtsStateProvider(viewModel, 13)
                composer.g0(onClick)
            }
            ComposeWidgets.selectionSetting(
                value0,
                title,
                leadingContent,
                false,
                title2,
                value1 as kh.a_2<*>,
                null,
                onClick as kh.a_2<*>,
                onSelect as kh.c_2<*, *>,
                "offline_tts_voice",
                composer,
                805331328,
                72
            )

            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            // The install check is run again only when viewModel.engineKey() reports a change, so
            // changing the active engine refreshes it and other passes reuse the saved Boolean.
            val engineArgument = composer.f(viewModel.engineKey())
            value = composer.K()
            if (engineArgument || value === w0.k_2.a) {
                // A null engine gives false with no intent, so nothing is resolved until an engine
                // exists.
                val engine = viewModel.engine.getValue() as TtsEngine?
                // Available only when the engine offers an activity for installing voice data
                value = if (engine != null) {
                    val intent = Intent("android.speech.tts.engine.INSTALL_TTS_DATA")
                    intent.setPackage(engine.packageName)
                    intent.resolveActivity(context.getPackageManager()) != null
                } else {
                    false
                }
                composer.g0(value)
            }
            val aFlag = value as Boolean
            // ActionDispatcher variant 1 holds the view model and the context, and it is rebuilt
            // when composer.f(viewModel) reports a change.
            val buttonArgument = composer.f(viewModel)
            var next = composer.K()
            if (buttonArgument || next === w0.k_2.a) {
                next = ActionDispatcher(viewModel, context, 1)
                composer.g0(next)
            }
            // Apart from the flag and the slot, the arguments match the engine screen's call: a
            // cached action, the plain modifier, two nulls, and 1572912 and 56.
            s0.v_2.i(
                next as kh.a_2<*>,
                modifier,
                aFlag,
                null,
                null,
                deviceSettingsSlot,
                composer,
                1572912,
                56
            )

            composer.p(true)
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            scope.d = ScreenPartLambda(itParam, changed, 4)
        }
    }

    /**
     * Wraps ScreenPartLambda(itParam, 7) in a settings section without a modifier or title, with
     * content from OfflineTtsStateProvider variant 16.
     */
    fun emptyStateScreen(itParam: c0.y_2, composer: o_2, changed: Int) {
        composer.X(-358665874)
        var value = changed
        // This is the same widening as in languageAndVoiceScreen, with the new bit put in front of
        // changed. For changed = 1, a true composer.f gives 5, and (5 and 3) = 1, so the next test
        // is true.
        if ((changed and 6) == 0) {
            value = (if (composer.f(itParam)) 4 else 2) or changed
        }
        if (composer.N(value and 1, (value and 3) != 2)) {
            val owner = h5.a_2.a(composer)
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val viewModel = d8.a_2.O(
                OfflineTtsViewModel::class,
                owner,
                creationExtras,
                composer
            ) as OfflineTtsViewModel
            val effectArgument = composer.h(viewModel)
            var callback = composer.K()
            if (effectArgument || callback === w0.k_2.a) {
                callback = OfflineTtsStateProvider(viewModel, 16)
                composer.g0(callback)
            }
            // This call passes 24576 and 11, not the 24582 and 8 the titled sections use, together
            // with the two null leading arguments.
            ComposeWidgets.settingsSection(
                null,
                null,
                callback as kh.a_2<*>,
                null,
                l_2.d(
                    -1043771885,
                    ScreenPartLambda(itParam, 7),
                    composer
                ),
                composer,
                24576,
                11
            )
        } else {
            composer.Q()
        }
        val scope = composer.r()
        if (scope != null) {
            // ComposeSwitchLambda variant 5 gets the original changed and itParam, as variant 4
            // does for languageAndVoiceScreen.
            scope.d = ComposeSwitchLambda(itParam, changed, 5)
        }
    }

    /**
     * Shows a switch whose state comes from OfflineTtsStateProvider variant 17 and whose toggle
     * calls the view model's setSynthesizeToMp3.
     */
    fun realtimeSynthesisScreen(changed: Int, composer: o_2) {
        composer.X(-565841125)
        if (composer.N(changed and 1, changed != 0)) {
            val owner = h5.a_2.a(composer)
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val viewModel = d8.a_2.O(
                OfflineTtsViewModel::class,
                owner,
                creationExtras,
                composer
            ) as OfflineTtsViewModel

            val title = t1_2.Q(R.string.offline_tab_synthesize_in_realtime, composer)
            // The state provider and the toggle reference are each rebuilt when
            // composer.h(viewModel) reports a change, so both always point at the current view
            // model.
            val effectArgument = composer.h(viewModel)
            var callback = composer.K()
            if (effectArgument || callback === w0.k_2.a) {
                callback = OfflineTtsStateProvider(viewModel, 17)
                composer.g0(callback)
            }
            val valueState = callback as kh.a_2<*>
            val changedArgument = composer.h(viewModel)
            callback = composer.K()
            if (changedArgument || callback === w0.k_2.a) {
                // The descriptor "(Z)V" is a JVM method signature for one boolean parameter with
                // no return value, so the switch hands its new checked state straight to
                // setSynthesizeToMp3.
                callback = ReferenceFunction(
                    1,
                    viewModel,
                    OfflineTtsViewModel::class.java,
                    "setSynthesizeToMp3",
                    "setSynthesizeToMp3(Z)V",
                    0,
                    19
                )
                composer.g0(callback)
            }
            // The switch gets the title, state, null, false, the toggle and 0 for the trailing
            // int.
            ComposeWidgets.switchSetting(
                title,
                valueState,
                null,
                false,
                callback as kh.c_2<*, *>,
                composer,
                0
            )
        } else {
            composer.Q()
        }
        val scope = composer.r()
        // The safe call does the same job as the explicit null checks in the other functions: the
        // lambda is stored only when a scope is returned.
        scope?.d = DispatchLambda(changed, 22)
    }
}
