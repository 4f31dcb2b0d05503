/*
 * Acts as a predicate: it returns Boolean true when the captured text is non-null and not blank,
 * and false otherwise. Every kind computes the same result.
 */
package app.ui;

import functions.NullaryAction;
import strings.Strings;

public final class NotBlankCheck implements NullaryAction {
    public final int kind;
    public final String text;

    public NotBlankCheck(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        boolean z;
        switch (this.kind) {
            case 0:
                String str = this.text;
                // z marks the empty case (null or blank) and the result is its negation; for
                // example "  " gives false and "a" gives true.
                if (str != null && !Strings.isBlank(str)) {
                    z = false;
                } else {
                    z = true;
                }
                return Boolean.valueOf(!z);
            case 1:
                String str2 = this.text;
                if (str2 != null && !Strings.isBlank(str2)) {
                    z = false;
                } else {
                    z = true;
                }
                return Boolean.valueOf(!z);
            default:
                String str3 = this.text;
                if (str3 != null && !Strings.isBlank(str3)) {
                    z = false;
                } else {
                    z = true;
                }
                return Boolean.valueOf(!z);
        }
    }
}
