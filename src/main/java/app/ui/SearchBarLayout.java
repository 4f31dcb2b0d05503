/*
 * Two composable bodies chained by kind. Kind 0 provides the text selection colors and the p2_2
 * toolbar through w0.v_2.b, then renders a copy of itself with kind 1. Kind 1 picks the text
 * colors, computes a line limit from screen height, text style and density, and renders
 * SearchFieldContent inside ContentContainer. The listening flag drives each choice, and every
 * other field passes through unchanged.
 */
package app.ui;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import i2.p2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import s0.v7_2;

import app.speech.l2_2;

public final class SearchBarLayout implements Function2 {
    public final int kind;
    public final Function0 provider;
    public final boolean listening;
    public final w0.u0_2 focused;
    public final String query;
    public final n1.p_2 icon;
    public final s2.p0 textStyle;
    public final String label;
    public final a0.k_2 searchState;

    public SearchBarLayout(boolean listening, Function0 provider, w0.u0_2 focused, String query, n1.p_2 icon, s2.p0 textStyle, a0.k_2 searchState, String label, int kind) {
        this.kind = kind;
        this.listening = listening;
        this.provider = provider;
        this.focused = focused;
        this.query = query;
        this.icon = icon;
        this.textStyle = textStyle;
        this.searchState = searchState;
        this.label = label;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w0.q0 empty = w0.k_2.a;
        switch (this.kind) {
            case 0: {
                w0.o_2 composer = (w0.o_2) composerArg;
                int annotation = ((Number) changedArg).intValue();
                if (composer.N(annotation & 1, (annotation & 3) != 2)) {
                    boolean listening = this.listening;
                    n0.s1_2 selectionColors;
                    // While listening, the selection colors already provided by n0.t1_2.a are read
                    // and reused. Otherwise a new pair is built with p1.r.f in both entries.
                    if (listening) {
                        composer.W(1962497698);
                        composer.W(1962823632);
                        selectionColors = (n0.s1_2) composer.j(n0.t1_2.a);
                        composer.p(false);
                        composer.p(false);
                    } else {
                        composer.W(1962955072);
                        composer.p(false);
                        long color = p1.r.f;
                        selectionColors = new n0.s1_2(color, color);
                    }
                    l2_2 toolbarLocal = i2.s1_2.q;
                    p2_2 toolbar = (p2_2) composer.j(toolbarLocal);
                    Boolean listeningKey = listening;
                    Boolean falseKey = Boolean.FALSE;
                    // The t0.o_2 effect is rebuilt when listening, the constant false or the
                    // current toolbar is reported changed, or when nothing is stored yet.
                    // Otherwise the stored instance is reused.
                    boolean changed = composer.g(listening) | composer.g(false) | composer.h(toolbar);
                    Object effect = composer.K();
                    if (changed || effect == empty) {
                        effect = new t0.o_2(listening, toolbar, null);
                        composer.g0(effect);
                    }
                    // The effect is keyed on listening and FALSE; the false key never varies, so
                    // only listening alters the key pair.
                    w0.v_2.f(listeningKey, falseKey, (Function2) effect, composer);
                    // While not listening, a toolbar that never shows is provided
                    p2_2 providedToolbar = !listening ? HiddenTextToolbar.INSTANCE : toolbar;
                    // Both locals are provided together and apply to the kind 1 copy created here.
                    // That copy is built with the same field values, so only kind differs.
                    w0.v_2.b(new cj.i_2[]{n0.t1_2.a.a(selectionColors), toolbarLocal.a(providedToolbar)},
                            e1.l_2.d(2085881682, new SearchBarLayout(listening, this.provider, this.focused, this.query, this.icon, this.textStyle, this.searchState, this.label, 1), composer), composer, 56);
                } else {
                    composer.Q();
                }

                return Unit.INSTANCE;
            }

            default: {
                w0.o_2 composer = (w0.o_2) composerArg;
                int annotation = ((Number) changedArg).intValue();
                if (composer.N(1 & annotation, (annotation & 3) != 2)) {
                    boolean listening = this.listening;
                    long primaryColor;
                    // While listening, primary and secondary colors are fields a and w of the
                    // s0.z0_2 read from s0.a1_2.a. Otherwise both are p1.r.g, so primary and
                    // secondary then look the same. Each branch brackets its work with W and
                    // p(false) under its own key.
                    if (listening) {
                        composer.W(-1217426727);
                        primaryColor = ((s0.z0_2) composer.j(s0.a1_2.a)).a;
                        composer.p(false);
                    } else {
                        composer.W(-1217426115);
                        composer.p(false);
                        primaryColor = p1.r.g;
                    }
                    long secondaryColor;
                    if (listening) {
                        composer.W(-1217421545);
                        secondaryColor = ((s0.z0_2) composer.j(s0.a1_2.a)).w;
                        composer.p(false);
                    } else {
                        composer.W(-1217420995);
                        composer.p(false);
                        secondaryColor = p1.r.g;
                    }
                    s2.p0 style = (s2.p0) composer.j(v7_2.a);
                    Configuration configuration = (Configuration) composer.j(AndroidCompositionLocals_androidKt.a);
                    e3.c_2 density = (e3.c_2) composer.j(i2.s1_2.h);
                    composer.W(914939618);
                    // The line limit is cached and recomputed only when style, configuration or
                    // density is reported changed, or when no value is stored yet.
                    boolean changed = composer.f(style) | composer.f(configuration) | composer.f(density);
                    Object rememberedValue = composer.K();
                    if (changed || rememberedValue == empty) {
                        // Number of lines fitting into half the screen height, kept between 6 and 100
                        float f = (float) configuration.screenHeightDp / 2;
                        // Uses the style's b.c size unless e3.o_2.a matches it against e3.o_2.c,
                        // in which case mh.a_2.w(20) is used instead.
                        long lineSize = !e3.o_2.a(style.b.c, e3.o_2.c) ? style.b.c : mh.a_2.w(20);
                        // The ratio of density.T(f) to density.f0(lineSize) is truncated toward
                        // zero before k9.f_2.k sees it, so a ratio of 27.9 arrives as 27.
                        rememberedValue = k9.f_2.k((int) (density.T(f) / density.f0(lineSize)), 6, 100);
                        composer.g0(rememberedValue);
                    }
                    int maxLines = ((Number) rememberedValue).intValue();
                    composer.p(false);
                    // SearchFieldContent receives the computed maxLines and both colors alongside
                    // the fields carried over from kind 0.
                    ComposeScreensKt.ContentContainer(e1.l_2.d(1964355631, new SearchFieldContent(this.provider, listening, this.focused, this.query, primaryColor, secondaryColor, this.icon, this.textStyle, maxLines, this.searchState, this.label), composer), composer, 6);
                } else {
                    composer.Q();
                }

                return Unit.INSTANCE;
            }
        }
    }
}
