/*
 * A single two-argument function whose behaviour is fixed at construction by dispatchId, chosen in
 * a when over the ids 0 to 28; every other id falls to the last branch. Id 0 merges a context
 * element into an accumulated CoroutineContext, ids 13 and 14 delegate to CoroutineContext.plus,
 * and ids 1 to 4 and 12 return Booleans. The remaining ids emit UI through a ComposerState passed
 * as p1. These either forward to a named screen function with updated changed flags, or read an
 * Int flag from p2 and render content only when the composer's shouldExecute check passes,
 * otherwise skipping to the group end. Arguments are cast without checks, so each caller must pass
 * the types the chosen branch expects or a ClassCastException is thrown.
 */
package app.coroutines

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size

import app.actions.AnimatedToggleTab
import app.actions.CacheTab
import app.actions.DynamicColorsTab
import app.actions.LanguageTab
import app.actions.ThemeHeader
import app.actions.ThemeTab

import app.auth.ExpressionsAndExtrasTipDialog
import app.auth.RewardedDialog
import app.auth.TipDialog

import app.search.ConfigurationsTabs

import com.wellenix.avozdazueira.R

import icons.KeyEvents

import layouts.ColumnMeasurePolicy
import layouts.RowLayout
import layouts.VerticalAlignment

import material.Labels
import material.LocalThemeColors
import material.ProgressIndicator
import material.SurfaceCard
import material.ThemeColors

import modifiers.Alignments
import modifiers.ModifierFactory
import modifiers.SizeDefaults

import nodes.ComposeNodeSetters

import previews.PreviewDialogs

import resources.StringResources

import app.speech.ComposerState
import app.speech.ComposerUtils

import shapes.ShapeDefaults

import updates.StringFormat

/**
 * Several two-argument lambdas merged into one class; [dispatchId] selects the body to run.
 */
class LambdaDispatcher(val dispatchId: Int) :
    Function2<Any, Any, Any> {

    /**
     * The first Int is discarded and only dispatchId is stored, so LambdaDispatcher(9, 3) behaves
     * exactly like LambdaDispatcher(3).
     */
    constructor(ignored: Int, dispatchId: Int) : this(dispatchId)

    /**
     * The result type depends on dispatchId: Unit for every UI branch, a Boolean for ids 1 to 4
     * and 12, and a context for ids 0, 13 and 14, so callers cast the result themselves.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        return when (dispatchId) {
            // Adds an element to a context, always keeping the continuation interceptor last.
            0 -> {
                val acc = p1 as CoroutineContext
                val element = p2 as Element
                // Removing any element with the same key first means that adding a duplicate key
                // replaces the old element instead of keeping both.
                val removed = acc.minusKey(element.key)
                // This is an identity check against the EmptyContext object: if acc held nothing,
                // or only an element with this key, the result is the new element alone.
                if (removed === EmptyContext) {
                    element
                } else {
                    // Looks up the interceptor in what remains so it can be moved; when there is
                    // none, the element is simply combined with the rest.
                    val interceptor =
                        removed.get(ContinuationInterceptor.Key) as ContinuationInterceptor?
                    if (interceptor == null) {
                        CombinedContext(element, removed)
                    } else {
                        // Strips the interceptor out and rebuilds with it as the first argument of
                        // the outer CombinedContext. Example: acc holds A (key KA) and interceptor
                        // I, and the element is A2 with key KA; removing KA leaves I, and removing
                        // the interceptor leaves EmptyContext, so the result is CombinedContext(I,
                        // A2).
                        val left = removed.minusKey(ContinuationInterceptor.Key)
                        if (left === EmptyContext) {
                            CombinedContext(interceptor, element)
                        } else {
                            // With other elements B left over, the result nests as
                            // CombinedContext(I, CombinedContext(element, B)).
                            CombinedContext(interceptor, CombinedContext(element, left))
                        }
                    }
                }
            }

            // Ids 1 to 4 ignore both arguments and yield true.
            1 -> true

            2 -> true

            3 -> true

            4 -> true

            // Forwards p1 as the composer to CacheTab with updated changed flags; p2 is not read,
            // and Unit is returned as the result.
            5 -> {
                CacheTab(ComposerUtils.updateChangedFlags(1), p1 as ComposerState)
                Unit
            }

            // Uses the same forwarding pattern as id 5, but passes 7 to updateChangedFlags rather
            // than 1.
            6 -> {
                AnimatedToggleTab(
                    ComposerUtils.updateChangedFlags(7),
                    p1 as ComposerState
                )
                Unit
            }

            // p2 carries an Int flag word. Its low bit, and whether its low two bits differ from
            // 2, are handed to shouldExecute. For iFlag = 2 this gives 0 and false; for iFlag = 3
            // it gives 1 and true.
            7 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // The three tabs are composed in this order, each with 0 as its first
                    // argument; reordering these calls changes the order in which they are
                    // emitted.
                    DynamicColorsTab(0, composer)
                    ThemeTab(0, composer)
                    LanguageTab(0, composer)
                } else {
                    // When shouldExecute returns false, nothing is emitted and the composer skips
                    // past the rest of this group.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Ids 8 to 11 each forward to one screen function with updated changed flags of 1 and
            // ignore p2. Ids 9 to 11 call, one at a time, the same tabs that id 7 composes
            // together.
            8 -> {
                ThemeHeader(ComposerUtils.updateChangedFlags(1), p1 as ComposerState)
                Unit
            }

            9 -> {
                DynamicColorsTab(ComposerUtils.updateChangedFlags(1), p1 as ComposerState)
                Unit
            }

            10 -> {
                ThemeTab(ComposerUtils.updateChangedFlags(1), p1 as ComposerState)
                Unit
            }

            11 -> {
                LanguageTab(ComposerUtils.updateChangedFlags(1), p1 as ComposerState)
                Unit
            }

            // Returns p1 as a Boolean. A non-Boolean p1 throws ClassCastException, and p2 is never
            // read.
            12 -> p1 as Boolean

            // Ids 13 and 14 are identical: both add the element in p2 to the context in p1 through
            // CoroutineContext.plus.
            13 -> (p1 as CoroutineContext).plus(p2 as Element)
            14 -> (p1 as CoroutineContext).plus(p2 as Element)

            15 -> {
                // Renders the preview with updated changed flags and ignores p2.
                PreviewDialogs.Preview(ComposerUtils.updateChangedFlags(1), p1 as ComposerState)
                Unit
            }

            16 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    val alignment = Alignments.Center
                    // Builds a size-100 modifier with the theme's surface colour as background on
                    // an 8-rounded shape. The colour is read from LocalThemeColors through the
                    // composer, and content is centred by a column measure policy.
                    val modifier = SizeDefaults.size(100).background(
                        (composer.consume(LocalThemeColors) as ThemeColors).surfaceColor,
                        ShapeDefaults.rounded(8)
                    )
                    val measurePolicy = ColumnMeasurePolicy.measurePolicy(alignment, false)
                    // The key hash, local scope and materialized modifier are captured before
                    // startNode and then written onto the node once it is open.
                    val keyHash = ComposerUtils.currentCompositeKeyHash(composer)
                    val localScope = composer.currentCompositionLocalScope()
                    val materialized = ModifierFactory.materialize(modifier, composer)
                    val factory = ComposeNodeSetters.factory
                    // Opens the node. On the inserting pass a new node is built from the factory;
                    // otherwise the existing node at this position is reused. The endGroup(true)
                    // call below closes it, so the two must stay paired.
                    composer.startNode()
                    if (composer.inserting) composer.createNode(factory) else composer.useNode()
                    ComposerUtils.set(measurePolicy, ComposeNodeSetters.setMeasurePolicy, composer)
                    ComposerUtils.set(localScope, ComposeNodeSetters.setLocalScope, composer)
                    val setKeyHash = ComposeNodeSetters.setKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs. Example: on a later pass with an unchanged hash, rememberedValue
                    // equals keyHash and the write is skipped.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        StringFormat.setNodeIfChanged(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerUtils.set(materialized, ComposeNodeSetters.setModifier, composer)
                    // The circular progress indicator is the only child and is emitted inside the
                    // open node before it is closed.
                    ProgressIndicator.CircularProgressIndicator(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            17 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // Ids 17, 22, 23, 25, 26 and 27 share one shape. Each is gated by
                    // shouldExecute and renders a single label whose text is a string resource
                    // looked up through the composer, with the other label arguments left at null,
                    // zero or false. This one shows the error string.
                    Labels.label(
                        StringResources.stringResource(R.string.error, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            18 -> {
                // Ids 18 to 20 forward to a dialog function with updated changed flags and ignore
                // p2.
                RewardedDialog(ComposerUtils.updateChangedFlags(1), p1 as ComposerState)
                Unit
            }

            19 -> {
                TipDialog(ComposerUtils.updateChangedFlags(1), p1 as ComposerState)
                Unit
            }

            20 -> {
                ExpressionsAndExtrasTipDialog(
                    ComposerUtils.updateChangedFlags(1),
                    p1 as ComposerState
                )
                Unit
            }

            21 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    val horizontalArrangement = VerticalAlignment.Start
                    val verticalAlignment = Alignments.CenterVertically
                    val fillModifier = SizeDefaults.fillMaxSize()
                    // Follows the same node-building sequence as id 16, but with a row measure
                    // policy remembered through the composer and a fill-max-size modifier. Content
                    // is placed with VerticalAlignment.Start and Alignments.CenterVertically.
                    val row = RowLayout.rememberRow(
                        horizontalArrangement,
                        verticalAlignment,
                        composer,
                        54
                    )
                    val keyHash = ComposerUtils.currentCompositeKeyHash(composer)
                    val localScope = composer.currentCompositionLocalScope()
                    val modifier = ModifierFactory.materialize(fillModifier, composer)
                    val factory = ComposeNodeSetters.factory
                    composer.startNode()
                    if (composer.inserting) composer.createNode(factory) else composer.useNode()
                    ComposerUtils.set(row, ComposeNodeSetters.setMeasurePolicy, composer)
                    ComposerUtils.set(localScope, ComposeNodeSetters.setLocalScope, composer)
                    val setKeyHash = ComposeNodeSetters.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        StringFormat.setNodeIfChanged(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposerUtils.set(modifier, ComposeNodeSetters.setModifier, composer)
                    ProgressIndicator.CircularProgressIndicator(null, 0L, 0.0f, 0L, 0, 0.0f, composer, 0, 63)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            22 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // The label text is the app_name string resource.
                    Labels.label(
                        StringResources.stringResource(R.string.app_name, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            23 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // The label text is the invalid_ump_message string resource.
                    Labels.label(
                        StringResources.stringResource(R.string.invalid_ump_message, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            24 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // The three configuration entries are composed as reset, save, then load, each
                    // with 0 as its first argument.
                    ConfigurationsTabs.showResetAllConfigurations(0, composer)
                    ConfigurationsTabs.showSaveCurrentConfigurations(0, composer)
                    ConfigurationsTabs.showLoadSavedConfigurations(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            25 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // The label text is the main_tab_load_saved_configurations resource.
                    Labels.label(
                        StringResources.stringResource(R.string.main_tab_load_saved_configurations, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            26 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // The label text is the main_tab_save_configurations_dialog_title resource.
                    Labels.label(
                        StringResources.stringResource(R.string.main_tab_save_configurations_dialog_title, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            27 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // The label text is the name string resource.
                    Labels.label(
                        StringResources.stringResource(R.string.name, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            28 -> {
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // The value from KeyEvents.current() is passed as the card's first argument;
                    // the card is composed only when shouldExecute passes.
                    val icon = KeyEvents.current()
                    SurfaceCard.Card(
                        icon,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Every dispatchId not matched above, including negative values and values past
                // 28, lands here and renders a label with fixed literal text.
                val composer = p1 as ComposerState
                val iFlag = p2 as Int
                if (composer.shouldExecute(
                        iFlag and 1,
                        (iFlag and 3) != 2
                    )
                ) {
                    // Unlike the resource-label branches, this passes 6 rather than 0 in the slot
                    // after the composer.
                    Labels.label(
                        "\ud83e\udd16",
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
