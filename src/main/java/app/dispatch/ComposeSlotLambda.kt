/*
 * Holds many small composable slot bodies in one class and picks the body by the index i; each
 * call takes a UiComposer plus an Int of changed flags. Most indexes test isSkipping with the low
 * two flag bits, then either emit a text, an icon or a message host or call skipToGroupEnd.
 * Indexes 15 to 28 instead restart named composables from MainComposables and ErrorHandler with
 * fresh flags from SpeechUtils.changedFlags. Any other index is reused as a fold step that builds
 * a comma-separated string from coroutine context elements. The second constructor ignores its
 * first argument and only forwards i.
 */
package app.dispatch

import appicons.AppVectors
import cache.IconCache
import com.wellenix.avozdazueira.R
import components.IconComponents
import components.MessageHosts
import components.TextComponents
import graphics.ColorValues
import graphics.SolidBrush
import icons.IconSources
import input.KeyEvents
import insets.InsetsCache
import insets.InsetsHolder
import insets.InsetsPadding
import insets.UnionInsets
import java.util.ArrayList
import kotlin.coroutines.CoroutineContext
import paths.VectorPathBuilder
import resources.StringResources
import runtime.SpeechUtils
import runtime.UiComposer
import state.AppLocals
import state.AppState
import ui.BaseModifier
import ui.TextJoiner
import vectors.VectorDefaults
import vectors.VectorImageBuilder

class ComposeSlotLambda(@JvmField val i: Int) : (Any?, Any?) -> Any? {

    constructor(unused: Int, i: Int) : this(i)

    /**
     * In indexes 0 to 14 obj2 must be an Int or the cast throws before any content is emitted;
     * indexes 15 to 28 ignore obj2.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.i) {
            0 -> {
                val composer = obj as UiComposer
                // Both arguments come from the flags: bit 0 as an Int, and whether the low two
                // bits differ from 2. Flags 2 give 0 and false, and flags 3 give 1 and true. Index
                // 0 emits nothing either way; it only skips to the group end when isSkipping
                // returns false.
                if (!composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    // Content is emitted when isSkipping returns true, and the group is skipped
                    // otherwise. The same shape repeats in indexes 2 to 4, 6, 7 and 9 to 14, each
                    // with its own string resource or icon. Apart from the string and the
                    // composer, every argument to TextComponents.text here is null, zero, false or
                    // a fixed number.
                    TextComponents.text(StringResources.stringResource(R.string.share_this_app, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    TextComponents.text(StringResources.stringResource(R.string.follow_us_instagram, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    TextComponents.text(StringResources.stringResource(R.string.like_us_on_facebook, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    TextComponents.text(StringResources.stringResource(R.string.subscribe_to_youtube, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = obj as UiComposer
                // This is the same test as in the other branches with the operands of the first
                // argument swapped; because and is commutative, the result is identical.
                if (composer.isSkipping(1 and obj2 as Int, obj2 as Int and 3 != 2)) {
                    // Reads the shared AppState through the AppLocals.APP_STATE local, so the host
                    // shows messages posted to that state's messageHostState. The cast fails if
                    // the local holds anything else.
                    val hostState = (composer.consume(AppLocals.APP_STATE) as AppState).messageHostState
                    val insetsCache = InsetsCache.cache
                    val systemBars = InsetsHolder.current(composer).systemBars
                    val ime = InsetsHolder.current(composer).ime
                    // Keeps the message host clear of both inset areas
                    val insets = UnionInsets(systemBars, ime)
                    // The insets padding is the innermost modifier. The two outer layers receive
                    // the values 56 and then 8, each with 7 as the last argument.
                    MessageHosts.messageHost(
                        hostState,
                        androidx.compose.foundation.layout.c_2.l(
                            androidx.compose.foundation.layout.c_2.l(
                                InsetsPadding.windowInsetsPadding(BaseModifier.EMPTY, insets),
                                0.0f, 0.0f, 0.0f, 56, 7
                            ),
                            0.0f, 0.0f, 0.0f, 8, 7
                        ),
                        null, composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    // Shows the app_name string with the same default text arguments as the other
                    // text slots.
                    TextComponents.text(StringResources.stringResource(R.string.app_name, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    // Tinted with ColorValues.ICON_TINT; the icon comes from IconSources.load
                    // called with the current composer.
                    IconComponents.tintedIcon(IconSources.load(composer), null, null, ColorValues.ICON_TINT, composer, 3120, 4)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composer = obj as UiComposer
                // Index 8 repeats index 0: no content, only a group skip when isSkipping returns
                // false.
                if (!composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    // IconCache.favorite is shared by every instance. The vector is therefore
                    // built the first time composition reaches this branch with an empty cache and
                    // is reused from then on.
                    var favorite = IconCache.favorite
                    // Builds the filled favorite vector once and caches it
                    if (favorite == null) {
                        // Width, height and viewport all use 24, so the path coordinates below are
                        // given in that same 24-unit space.
                        val builder = VectorImageBuilder("Filled.Favorite", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fillType = VectorDefaults.FILL_TYPE
                        val fill = SolidBrush(ColorValues.BLACK)
                        val path = VectorPathBuilder(6)
                        // The path starts and ends at (12, 21.35). Relative steps are offsets from
                        // the current point; for example, the first lineToRelative moves to
                        // (10.55, 20.03).
                        path.moveTo(12.0f, 21.35f)
                        path.lineToRelative(-1.45f, -1.32f)
                        path.curveTo(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f)
                        path.curveTo(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f)
                        path.curveToRelative(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f)
                        path.curveTo(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f)
                        path.curveTo(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f)
                        path.curveToRelative(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f)
                        path.lineTo(12.0f, 21.35f)
                        path.close()
                        // The nodes collected by the path builder are added with the solid black
                        // fill, and then build turns the builder into the image that gets cached.
                        VectorImageBuilder.addPath(builder, path.nodes as ArrayList<*>, fill)
                        favorite = builder.build()
                        IconCache.favorite = favorite
                    }
                    // The rate_us string serves as the icon's content description.
                    IconComponents.icon(favorite, StringResources.stringResource(R.string.rate_us, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    // The saved-audios tab description is given as the content description of the
                    // AppVectors.elsaLia image.
                    IconComponents.icon(AppVectors.elsaLia(), StringResources.stringResource(R.string.saved_audios_tab_menu_description, composer), null, 0L, composer, 0, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    // Uses the same save-audio string that AppConfigLambda index 1 sets as an
                    // accessibility description.
                    TextComponents.text(StringResources.stringResource(R.string.player_bottom_sheet_save_audio, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    TextComponents.text(StringResources.stringResource(R.string.name, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    // No content description is given, and 48 is passed where the other icon calls
                    // here pass 0.
                    IconComponents.icon(KeyEvents.icon(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val composer = obj as UiComposer
                if (composer.isSkipping(obj2 as Int and 1, obj2 as Int and 3 != 2)) {
                    // The permission description and the manual-grant text are joined with a
                    // single space, so both appear in one text element.
                    TextComponents.text(
                        TextJoiner.join(
                            StringResources.stringResource(
                                R.string.player_bottom_sheet_file_access_permission_description,
                                composer
                            ), " ", StringResources.stringResource(
                                R.string.manually_grant_permission_text, composer
                            )
                        ), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Restarts of parameterless composables with updated changed flags
            15 -> {
                val composer = obj as UiComposer
                // Each restart passes changedFlags(1) and the received composer; only index 22
                // passes 7, to ErrorHandler.errorScreen.
                MainComposables.header(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            16 -> {
                val composer = obj as UiComposer
                MainComposables.drawer(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            17 -> {
                val composer = obj as UiComposer
                MainComposables.menu(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            18 -> {
                val composer = obj as UiComposer
                MainComposables.content(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            19 -> {
                val composer = obj as UiComposer
                MainComposables.footer(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            20 -> {
                val composer = obj as UiComposer
                ErrorHandler.errorDialog(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            21 -> {
                val composer = obj as UiComposer
                ErrorHandler.errorBanner(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            22 -> {
                val composer = obj as UiComposer
                ErrorHandler.errorScreen(SpeechUtils.changedFlags(7), composer)
                return Unit
            }
            23 -> {
                val composer = obj as UiComposer
                ErrorHandler.errorSnackbar(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            24 -> {
                val composer = obj as UiComposer
                ErrorHandler.errorIcon(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            25 -> {
                val composer = obj as UiComposer
                ErrorHandler.errorText(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            26 -> {
                val composer = obj as UiComposer
                ErrorHandler.errorTitle(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            27 -> {
                val composer = obj as UiComposer
                ErrorHandler.errorAction(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            28 -> {
                val composer = obj as UiComposer
                ErrorHandler.errorMessage(SpeechUtils.changedFlags(1), composer)
                return Unit
            }
            else -> {
                // Joins context elements into a comma-separated list
                val acc = obj as String
                val element = obj2 as CoroutineContext.Element
                // An empty accumulator yields the element alone; otherwise a comma and a space are
                // inserted. For example, folding elements A and B from an empty start gives "A"
                // and then "A, B". A first argument that is not a String, or a second that is not
                // an Element, throws ClassCastException.
                return if (acc.length == 0) element.toString() else "$acc, $element"
            }
        }
    }
}
