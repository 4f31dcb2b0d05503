/*
 * Recomposition lambda that holds every argument of ReflectionCache.textContent and replays them
 * in the same order, with flags from w0.v_2.C(1).
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextContentLambda implements Function2 {
    public final Function2 content;
    public final long color;
    public final int fontStyle;
    public final long fontSize;
    public final long letterSpacing;
    public final i1.s_2 modifier;
    public final long lineHeight;
    public final int maxLines;
    public final int overflow;
    public final s2.p0 style;
    public final s2.g_2 text;

    /**
     * The trailing int is discarded; only the eleven other arguments are stored.
     */
    public TextContentLambda(s2.g_2 text, int overflow, int maxLines, i1.s_2 modifier, long color, long fontSize, long letterSpacing, int fontStyle, long lineHeight, s2.p0 style, Function2 content, int ignored) {
        this.text = text;
        this.overflow = overflow;
        this.maxLines = maxLines;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.letterSpacing = letterSpacing;
        this.lineHeight = lineHeight;
        this.style = style;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w0.o_2 composer = (w0.o_2) composerArg;
        ((Number) changedArg).intValue();
        // The changed value passed to invoke is ignored, and the flags always come from
        // w0.v_2.C(1), so the caller's changed state never reaches textContent.
        ReflectionCache.textContent(this.text, this.overflow, this.maxLines, this.modifier, this.color, this.fontSize, this.letterSpacing, this.fontStyle, this.lineHeight, this.style, this.content, composer, w0.v_2.C(1));
        return Unit.INSTANCE;
    }
}
