/*
 * Draws one of two content sections as a composer-and-mask function. Kind 0 shows the
 * empty-results text, and any other kind shows the storage permission section; both use the same
 * captured content.
 */
package app.compose.actions;

import app.speech.Composer;
import app.speech.ComposerUtils;

import functions.Function2;

import lang.Unit;

import layouts.ContentData;

public final class IndexedContentInvoker implements Function2
{
    public final int kind;
    public final ContentData content;
    public final int flags;
    
    public IndexedContentInvoker(final ContentData content, final int flags, final int kind) {
        this.kind = kind;
        this.content = content;
        this.flags = flags;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int n = this.kind;
        final Composer composer = (Composer)o;
        ((Integer)o2).intValue();
        switch (n) {
            default: {
                // Forces bit 0 on before adjusting, so flags of 4 become 5. The incoming mask is
                // unboxed and dropped.
                final int updateChangedFlags = ComposerUtils.updateChangedFlags(this.flags | 0x1);
                ElsaLiaScreenKt.StoragePermissionSection(this.content, composer, updateChangedFlags);
                break;
            }
            case 0: {
                final int updateChangedFlags2 = ComposerUtils.updateChangedFlags(this.flags | 0x1);
                ElsaLiaScreenKt.EmptyResultsText(this.content, composer, updateChangedFlags2);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
