/*
 * Assembles the search bar by wrapping each slot in an e1.l_2.d composable lambda and handing them
 * all to material3.b. The slots are the input from SearchBarLayout kind 0, an optional label, a
 * StateBoundContent, a MainScreenContent action and a SortOptionsContent. Nothing is built when
 * composer.N refuses the pass; Q() runs instead.
 */
package app.ui;

import app.dispatch.StateBoundContent;
import app.search.SortOptionsContent;
import app.ui.content.MainScreenContent;
import app.ui.content.NavHostContentLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import s0.a4;
import s0.k7_2;

public final class SearchBarContent implements Function2 {
    public final a0.k_2 searchState;
    public final k7_2 colors;
    public final w0.u0_2 pressed;
    public final boolean enabled;
    public final w0.u0_2 interactionSource;
    public final w0.u0_2 listening;
    public final w0.u0_2 focused;
    public final n1.p_2 icon;
    public final Function0 editProvider;
    public final String label;
    public final String query;
    public final SpeechViewModel2 viewModel;
    public final s2.p0 textStyle;
    public final w0.u0_2 hovered;

    public SearchBarContent(Function0 editProvider, a0.k_2 searchState, String query, String label, k7_2 colors, boolean enabled, w0.u0_2 focused, n1.p_2 icon, s2.p0 textStyle, SpeechViewModel2 viewModel, w0.u0_2 interactionSource, w0.u0_2 listening, w0.u0_2 hovered, w0.u0_2 pressed) {
        this.editProvider = editProvider;
        this.searchState = searchState;
        this.query = query;
        this.label = label;
        this.colors = colors;
        this.enabled = enabled;
        this.focused = focused;
        this.icon = icon;
        this.textStyle = textStyle;
        this.viewModel = viewModel;
        this.interactionSource = interactionSource;
        this.listening = listening;
        this.hovered = hovered;
        this.pressed = pressed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        w0.o_2 composer = (w0.o_2) composerArg;
        int annotation = ((Number) changedArg).intValue();
        if (composer.N(annotation & 1, (annotation & 3) != 2)) {
            a4 material3 = a4.a_5;
            // editProvider is called on every pass that is not skipped, and its result must be an
            // x2.v_2 for the cast to succeed. Its a.b string is the text handed to material3.b.
            String text = ((x2.v_2) this.editProvider.invoke()).a.b;
            e1.g_2 inputContent = e1.l_2.d(378512018,
                    new SearchBarLayout(this.enabled, this.editProvider, this.focused, this.query, this.icon, this.textStyle, this.searchState, this.label, 0), composer);
            // hasQuery is true only when query is non-null and th.r.n0(query) returns false. A
            // null query therefore yields false without calling n0.
            boolean hasQuery = !(this.query == null || th.r.n0(this.query));
            e1.g_2 labelContent;
            // A null label leaves the label slot null, yet its W and p(false) pair still runs
            // under a key distinct from the other branch.
            if (this.label == null) {
                composer.W(459494028);
                composer.p(false);
                labelContent = null;
            } else {
                composer.W(459494029);
                labelContent = e1.l_2.d(1991209421, new NavHostContentLambda((byte) 0, 6, this.label), composer);
                composer.p(false);
            }
            // The view model and the four w0.u0_2 states go to StateBoundContent with kind 4; the
            // enabled flag and focus state go to MainScreenContent.
            e1.g_2 stateContent = e1.l_2.d(-331530598, new StateBoundContent(this.viewModel, this.interactionSource, this.listening, this.hovered, this.pressed, 4), composer);
            e1.g_2 actionContent = e1.l_2.d(1229123560, new MainScreenContent(this.enabled, this.editProvider, this.focused), composer);
            c0.w0_2 padding = a4.d(material3, 0.0F, 0.0F, 15);
            // SortOptionsContent receives the same query, searchState and colors used elsewhere in
            // this bar, so all slots read one shared set of inputs.
            e1.g_2 sortOptionsContent = e1.l_2.d(-377150226, new SortOptionsContent(this.query, this.searchState, this.colors, 6), composer);
            material3.b(text, inputContent, true, false, x2.b0_2.a, this.searchState, hasQuery, labelContent, stateContent, actionContent, this.colors, padding, sortOptionsContent, composer, 805531056, 14155782, 14592);
        } else {
            composer.Q();
        }

        return Unit.INSTANCE;
    }
}
