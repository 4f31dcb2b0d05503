/*
 * Reads the name of a captured LanguageOption when invoked and passes it to a one-argument
 * callback; both kind values do the same. Because the name is read at call time rather than at
 * construction, the callback gets whatever getName returns when the action fires.
 */
package app.ui;

import app.voice.data.LanguageOption;
import functions.Function1;
import functions.NullaryAction;
import lang.Unit;

public final class NameCallback implements NullaryAction {
    public final int kind;
    public final Function1 callback;
    public final LanguageOption item;

    public NameCallback(Function1 function1, LanguageOption languageOption, int i) {
        this.kind = i;
        this.callback = function1;
        this.item = languageOption;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String name = this.item.getName();
                this.callback.invoke(name);
                return Unit.INSTANCE;
            default:
                String name2 = this.item.getName();
                this.callback.invoke(name2);
                return Unit.INSTANCE;
        }
    }
}
