/*
 * Renders the editable search text through j0.n_2.b with a remembered change handler, a
 * semantics-tagged modifier, a brush colored from the query and a LanguageButtonContent slot. The
 * StateUpdateLambda handler and the SemanticsBlock are stored in the composer and rebuilt only
 * when their inputs change. The whole body is skipped, with Q() instead, when composer.N refuses
 * the pass.
 */
package app.ui;

import androidx.compose.ui.semantics.AppendedSemanticsElement;

import app.actions.LanguageButtonContent;
import app.semantics.SemanticsBlock;
import app.state.StateUpdateLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchFieldContent implements Function2 {
    public final n1.p_2 icon;
    public final a0.k_2 searchState;
    public final long secondaryColor;
    public final int maxLines;
    public final w0.u0_2 focused;
    public final String label;
    public final String query;
    public final Function0 provider;
    public final s2.p0 textStyle;
    public final long primaryColor;
    public final boolean listening;

    public SearchFieldContent(Function0 provider, boolean listening, w0.u0_2 focused, String query, long primaryColor, long secondaryColor, n1.p_2 icon, s2.p0 textStyle, int maxLines, a0.k_2 searchState, String label) {
        this.provider = provider;
        this.listening = listening;
        this.focused = focused;
        this.query = query;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.icon = icon;
        this.textStyle = textStyle;
        this.maxLines = maxLines;
        this.searchState = searchState;
        this.label = label;
    }

    @Override 
    public final Object invoke(final Object composerArg, Object changedArg) {
        w0.o_2 composer = (w0.o_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        if (composer.N(changed & 1, (changed & 3) != 2)) {
            // The provider runs on every pass that is not skipped, and its result must be an
            // x2.v_2 for the cast to succeed.
            x2.v_2 value = (x2.v_2) this.provider.invoke();
            boolean listening = this.listening;
            // listening, the constant false and focused are all checked. Any reported change, or
            // no stored value yet, builds a new StateUpdateLambda(2, focused, listening).
            boolean listeningChanged = composer.g(listening) | composer.g(false);
            w0.u0_2 focused = this.focused;
            boolean inputsChanged = listeningChanged | composer.f(focused);
            Object rememberedChange = composer.K();
            w0.q0 empty = w0.k_2.a;
            if (inputsChanged || rememberedChange == empty) {
                rememberedChange = new StateUpdateLambda(2, focused, listening);
                composer.g0(rememberedChange);
            }
            Function1 onValueChange = (Function1) rememberedChange;
            String query = this.query;
            // The brush uses the secondary color once some text is entered
            p1.k0_2 brush = new p1.k0_2(query != null && !th.r.n0(query) ? this.secondaryColor : this.primaryColor);
            boolean queryChanged = composer.f(query);
            Object rememberedSemantics = composer.K();
            // SemanticsBlock(query, 10) is rebuilt only when the query is reported changed, so the
            // appended semantics element follows the current query.
            if (queryChanged || rememberedSemantics == empty) {
                rememberedSemantics = new SemanticsBlock(query, 10);
                composer.g0(rememberedSemantics);
            }
            Function1 semantics = (Function1) rememberedSemantics;
            // The modifier chain applies, in order, the semantics element with its boolean set to
            // true, the focus helper with icon, and the size helper with
            // SearchScreens.fieldMinHeight. It then chains d_2.a.
            i1.s_2 modifier = androidx.compose.foundation.layout.d_2.b(androidx.compose.ui.focus.a_2.a(new AppendedSemanticsElement(semantics,
                    true), this.icon), 0.0F, SearchScreens.fieldMinHeight, 1).b(androidx.compose.foundation.layout.d_2.a);
            e1.g_2 composable = e1.l_2.d(2048281772, new LanguageButtonContent(this.label, 4), composer);
            // The maxLines computed in SearchBarLayout and the shared searchState reach the field
            // here, together with the brush and the language button slot.
            j0.n_2.b(value, onValueChange, modifier, this.textStyle, null, null, this.maxLines, 0, null, null, this.searchState, brush, composable, composer, 3072);
        } else {
            composer.Q();
        }

        return Unit.INSTANCE;
    }
}
