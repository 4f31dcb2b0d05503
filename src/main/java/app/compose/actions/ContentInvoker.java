/*
 * Draws the optional read-permission card as a composer-and-mask function, using the content,
 * recognizer state and enabled flag captured at construction.
 */
package app.compose.actions;

import app.speech.Composer;
import app.speech.ComposerUtils;

import functions.Function2;

import lang.Unit;

import layouts.ContentData;

import recognizer.SpeechRecognizerState;

public final class ContentInvoker implements Function2
{
    public final ContentData content;
    public final SpeechRecognizerState state;
    public final boolean enabled;
    public final int flags;
    
    public ContentInvoker(final ContentData content, final SpeechRecognizerState state, final boolean enabled, final int flags) {
        this.content = content;
        this.state = state;
        this.enabled = enabled;
        this.flags = flags;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        final SpeechRecognizerState state = this.state;
        final ContentData content = this.content;
        // Bit 0 is forced on before the flags are adjusted: stored flags of 0 pass 1, and stored
        // flags of 6 pass 7. The incoming mask is unboxed but not used.
        final int updateChangedFlags = ComposerUtils.updateChangedFlags(this.flags | 0x1);
        ElsaLiaScreenKt.OptionalReadPermissionCard(content, state, this.enabled, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
