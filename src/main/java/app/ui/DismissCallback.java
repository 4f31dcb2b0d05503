/*
 * Wraps a callback with three behaviours chosen by kind. Kinds 0 and 1 pass false to the callback
 * and, when a tag is present, log an analytics event named by the tag plus "_dismiss". Any other
 * kind passes the tag itself to the callback.
 */
package app.ui;

import analytics.Analytics;
import functions.Function1;
import functions.NullaryAction;
import lang.Unit;

public final class DismissCallback implements NullaryAction {
    public final int kind;
    public final Function1 callback;
    public final String tag;

    public DismissCallback(Function1 function1, String str, int i) {
        this.kind = i;
        this.callback = function1;
        this.tag = str;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke(Boolean.FALSE);
                String str = this.tag;
                // A null tag skips logging; for a tag "promo" the logged event name would be
                // "promo_dismiss".
                if (str != null) {
                    Analytics.getInstance().logEvent(null, str.concat("_dismiss"));
                }
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(Boolean.FALSE);
                String str2 = this.tag;
                if (str2 != null) {
                    Analytics.getInstance().logEvent(null, str2.concat("_dismiss"));
                }
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.tag);
                return Unit.INSTANCE;
        }
    }
}
