/*
 * Adapts several composable screen pieces into a two-argument function that takes a composer and
 * an Integer change mask, so they can be passed as content slots. The kind field is fixed at
 * construction and picks which call invoke makes. The three Object fields and the function
 * reference hold that call's captured arguments, and each case casts them back to the types it
 * expects. Kind 5 also decides whether to draw or skip, and remembers its click callback across
 * recompositions; the other kinds forward at once.
 */
package app.compose.actions;

import androidx.compose.foundation.layout.FillElement;

import app.dispatch.UiLambda;
import app.speech.Composer;
import app.speech.ComposerMarkers;
import app.speech.ComposerUtils;
import app.speech.MutableState;
import app.ui.ComposeScreensKt;
import app.ui.SearchScreens;
import app.ui.SpeechScreensKt;

import buttons.ButtonKt;

import composables.ComposableLambda;

import config.ScreenConfig;

import content.ItemContent;

import expressions.ExpressionInput;

import functions.Function1;
import functions.Function2;
import functions.NullaryAction;

import lang.FunctionReference;
import lang.Unit;

import layouts.FieldSpec;

import modifier.Colors;
import modifier.Modifier;

import recognizer.SpeechRecognizerState;

import widgets.CardSection;
import widgets.InputState;
import widgets.Repository;
import widgets.TextValue;

public final class ComposeContentLambda implements Function2
{
    /**
     * Fixed per instance. Values 0 to 5 select a case, and any other value falls to the default
     * branch, which draws the search bar.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Holds the fourth captured argument. Depending on kind it is cast to Function1,
     * ComposableLambda or NullaryAction, so the object passed in must match the kind.
     */
    public final FunctionReference parameters;
    
    /**
     * Always builds a kind 5 instance. The field spec, input, text and action fill first through
     * parameters in that order, matching the casts in case 5.
     */
    public ComposeContentLambda(final FieldSpec fieldSpec, final ExpressionInput expressionInput, final String s, final Function1 action) {
        this.kind = 5;
        this.first = fieldSpec;
        this.second = expressionInput;
        this.third = s;
        this.parameters = action;
    }
    
    /**
     * Takes the kind from the last argument. The caller must store the arguments in the order the
     * matching case casts them, or invoke fails with ClassCastException.
     */
    public ComposeContentLambda(final Object o, final Object o2, final Object o3, final FunctionReference functionReference, final int n, final int kind) {
        this.kind = kind;
        this.first = o;
        this.second = o2;
        this.third = o3;
        this.parameters = functionReference;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final Modifier modifier = (Modifier)this.first;
                final SelectableMediaItem item = (SelectableMediaItem)this.second;
                final MutableState mutableState = (MutableState)this.third;
                final Function1 action = (Function1)this.parameters;
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                ElsaLiaScreenKt.ElsaLiaScaffold(modifier, item, mutableState, action, composer, ComposerUtils.updateChangedFlags(385));
                return Unit.INSTANCE;
            }
            case 1: {
                final NullaryAction speakableText = (NullaryAction)this.first;
                final SpeechRecognizerState speechRecognizerState = (SpeechRecognizerState)this.second;
                final Function2 content = (Function2)this.third;
                final Function1 action = (Function1)this.parameters;
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                ElsaLiaScreenKt.ElsaLiaTopBar(speakableText, speechRecognizerState, content, action, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            // Default sits before cases 2 to 5 in the source, but Java still matches those cases
            // by value, so only kinds outside 0 to 5 reach the search bar.
            default: {
                final ExpressionInput expressionInput = (ExpressionInput)this.first;
                final String s = (String)this.second;
                final NullaryAction onAction = (NullaryAction)this.third;
                final Function1 action = (Function1)this.parameters;
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                final int updateChangedFlags = ComposerUtils.updateChangedFlags(385);
                SearchScreens.SearchBar(expressionInput, s, onAction, action, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                final InputState inputState = (InputState)this.first;
                final TextValue textValue = (TextValue)this.second;
                final Repository repository = (Repository)this.third;
                final ComposableLambda composableLambda = (ComposableLambda)this.parameters;
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                final int updateChangedFlags2 = ComposerUtils.updateChangedFlags(3457);
                CardSection.render(inputState, textValue, repository, composableLambda, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 3: {
                final Modifier modifier = (Modifier)this.first;
                final ItemContent itemContent = (ItemContent)this.second;
                final Colors colors = (Colors)this.third;
                final ComposableLambda composableLambda2 = (ComposableLambda)this.parameters;
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                final int updateChangedFlags3 = ComposerUtils.updateChangedFlags(3079);
                ComposeScreensKt.RowContainer(modifier, itemContent, colors, composableLambda2, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            }
            case 4: {
                final ScreenConfig screenConfig = (ScreenConfig)this.first;
                final String s = (String)this.second;
                final SpeechRecognizerState speechRecognizerState2 = (SpeechRecognizerState)this.third;
                final NullaryAction speakableText2 = (NullaryAction)this.parameters;
                final Composer composer = (Composer)o;
                ((Integer)o2).getClass();
                final int updateChangedFlags4 = ComposerUtils.updateChangedFlags(1);
                SpeechScreensKt.permissionGate(screenConfig, s, speechRecognizerState2, speakableText2, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            }
            case 5: {
                final FieldSpec fieldSpec = (FieldSpec)this.first;
                final ExpressionInput expressionInput = (ExpressionInput)this.second;
                final String text = (String)this.third;
                final Function1 action = (Function1)this.parameters;
                final Composer composer = (Composer)o;
                // Unlike the other kinds, case 5 reads the mask to decide whether to draw at all.
                final int intValue = (Integer)o2;
                // Passes bit 0 of the mask and whether its low two bits differ from 2: a mask of 2
                // gives (0, false), and a mask of 3 gives (1, true). When shouldExecute returns
                // false the group is skipped and nothing is drawn.
                if (!composer.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2)) {
                    composer.skipToGroupEnd();
                }
                else {
                    final FillElement fill = androidx.compose.foundation.layout.d_2.b;
                    // Uses | rather than || so all three changed calls run every time. A
                    // short-circuit would skip the later calls once an earlier one reported a
                    // change.
                    final boolean changed = composer.changed(expressionInput) | composer.changed(text) | composer.changed(action);
                    // The EMPTY marker means nothing was remembered yet, so the first composition
                    // always builds the callback.
                    Object remembered = composer.rememberedValue();
                    // Rebuild the callback only when one of its inputs changed.
                    if (changed || remembered == ComposerMarkers.EMPTY) {
                        remembered = new UiLambda(expressionInput, text, action, 10);
                        composer.updateRememberedValue(remembered);
                    }
                    // The remembered UiLambda is passed as the button's Function1 callback, so an
                    // unchanged set of inputs keeps the same callback instance across
                    // recompositions.
                    ButtonKt.PillButton(fill, fieldSpec, null, null, null, null, false, null, (Function1)remembered, composer, 6, 508);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
