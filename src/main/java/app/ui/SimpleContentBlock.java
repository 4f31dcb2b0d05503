/*
 * Calls one of three section composables with a captured modifier, chosen by kind: 0 calls
 * ClearSemanticsSectionAlt, 1 calls ClearSemanticsSection, and any other kind calls SemanticsRow.
 * Each call passes fixed flags of 1 and ignores the integer argument.
 */
package app.ui;

import app.speech.ComposeHelpers;
import app.speech.Composer;
import functions.Function2;
import lang.Unit;
import modifier.UiModifier;

public final class SimpleContentBlock implements Function2 {
    public final int kind;
    public final UiModifier state;

    /**
     * Only the last int is kept, as the kind; the middle int is not stored.
     */
    public SimpleContentBlock(UiModifier state, int i, int i2) {
        this.kind = i2;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int flags = ComposeHelpers.updateFlags(1);
                ComposeScreensKt.ClearSemanticsSectionAlt(this.state, composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int flags2 = ComposeHelpers.updateFlags(1);
                ComposeScreensKt.ClearSemanticsSection(this.state, composer2, flags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int flags3 = ComposeHelpers.updateFlags(1);
                ComposeScreensKt.SemanticsRow(this.state, composer3, flags3);
                return Unit.INSTANCE;
        }
    }
}
