/*
 * Wraps two composable calls as a composer-and-mask function. Kind 0 draws a permission card from
 * a modifier, three strings and two actions. Kind 1 lays out content from several slot functions
 * and a settings view model. Each constructor fixes the kind and fills the generic slots, and
 * invoke casts them back in the same arrangement and returns Unit.
 */
package app.compose.actions;

import app.speech.Composer;
import app.speech.ComposerUtils;

import composables.ComposableLambda;

import content.SettingsViewModel;

import functions.Function2;
import functions.NullaryAction;

import lang.FunctionReference;
import lang.Unit;

import modifier.Modifier;

import widgets.ContentLayout;

public final class ComposeFunctionInvoker implements Function2
{
    public final int kind;
    /**
     * Passed through untouched: as the card's trailing argument for kind 0, and as the first
     * argument of ContentLayout.compose for kind 1.
     */
    public final int flags;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final FunctionReference sixth;
    
    public ComposeFunctionInvoker(final int flags, final Function2 expressionInput, final ComposableLambda composableLambda, final Function2 expressionInput2, final Function2 expressionInput3, final SettingsViewModel settingsViewModel, final Function2 expressionInput4, final int n) {
        this.kind = 1;
        this.flags = flags;
        this.first = expressionInput;
        this.second = composableLambda;
        this.third = expressionInput2;
        this.fourth = expressionInput3;
        this.fifth = settingsViewModel;
        this.sixth = expressionInput4;
    }
    
    /**
     * Stores the primary action in fifth and the third text in fourth. invoke reads them back
     * crosswise the same way, so the constructor and invoke must change together.
     */
    public ComposeFunctionInvoker(final Modifier modifier, final String text, final String text2, final NullaryAction primaryAction, final String text3, final NullaryAction secondaryAction, final int n, final int flags) {
        this.kind = 0;
        this.first = modifier;
        this.second = text;
        this.third = text2;
        this.fifth = primaryAction;
        this.fourth = text3;
        this.sixth = secondaryAction;
        this.flags = flags;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int n = this.kind;
        final Composer composer = (Composer)o;
        switch (n) {
            case 0: {
                ((Integer)o2).getClass();
                ElsaLiaScreenKt.PermissionCard((Modifier)this.first, (String)this.second, (String)this.third, (NullaryAction)this.fifth, (String)this.fourth, (NullaryAction)this.sixth, composer, ComposerUtils.updateChangedFlags(1), this.flags);
                break;
            }
            // Every kind other than 0 lays out content; the first constructor sets kind 1, which
            // lands here.
            default: {
                ((Integer)o2).getClass();
                final Function2 expressionInput = (Function2)this.first;
                final ComposableLambda composableLambda = (ComposableLambda)this.second;
                final Function2 expressionInput2 = (Function2)this.third;
                final Function2 expressionInput3 = (Function2)this.fourth;
                final SettingsViewModel settingsViewModel = (SettingsViewModel)this.fifth;
                final Function2 expressionInput4 = (Function2)this.sixth;
                final int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                ContentLayout.compose(this.flags, expressionInput, composableLambda, expressionInput2, expressionInput3, settingsViewModel, expressionInput4, composer, updateChangedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
