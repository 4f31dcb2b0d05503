/*
 * Lays out TTS voice content for a TtsViewModel, choosing one of two layouts by which constructor
 * built the object. Kind 0 shows ten sections in sequence, each passed to
 * androidx.compose.animation.a_2.b together with a Boolean read from a state created once by v_2.o
 * over a VoiceStateCheck or BannerStateGetter selector. Kind 1 builds a labeled voice dropdown
 * from remembered handlers, then one more gated section. Both layouts read composer slots with K,
 * compare each value to the w0.k_2.a sentinel, and fill the empty ones with g0, so every value is
 * built once and reused afterwards. Both do this only when composer.N agrees; otherwise they call
 * Q.
 */
package app.search;

import app.auth.BannerStateGetter;
import app.auth.TtsViewModel;
import app.auth.UiEventHandler;

import app.ui.ComposeWidgets;

import c0.y_2;

import com.wellenix.avozdazueira.R;

import qc.t1_2;

import app.speech.k2_2;
import app.speech.q0;
import app.speech.v_2;

import wg.z_2;

public final class VoiceScreenContent implements kh.e_2 {
    public final TtsViewModel viewModel;
    public final y_2 modifier;
    /**
     * Set only by the constructor's argument order: (modifier, tts) gives 0 and (tts, modifier)
     * gives 1. Any kind other than 0 runs the dropdown layout.
     */
    public final int kind;

    public VoiceScreenContent(y_2 modifier, TtsViewModel tts) {
        kind = 0;
        this.modifier = modifier;
        this.viewModel = tts;
    }

    public VoiceScreenContent(TtsViewModel tts, y_2 modifier) {
        kind = 1;
        this.viewModel = tts;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object flags) {
        w0.o_2 composer = (w0.o_2) obj;
        switch (kind) {
            case 0: {
                // The flags must be a non-null Integer, or unboxing or the cast fails before any
                // slot is read.
                int changed = (Integer) flags;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    // Slots are read by position, so the ten K calls must keep their order.
                    // Inserting, removing or reordering a section would hand each later section a
                    // state built for a different selector.
                    Object remembered = composer.K();
                    TtsViewModel viewModelRemembered = viewModel;
                    q0 empty = w0.k_2.a;
                    // each section is shown while its remembered derived state is true
                    if (remembered == empty) {
                        // Selector 1 is true only when the selected voice's engine has
                        // readSpeedParams and getReadSpeed() is non-null.
                        remembered = v_2.o(new VoiceStateCheck(viewModelRemembered, 1));
                        composer.g0(remembered);
                    }
                    boolean visible = (Boolean) ((k2_2) remembered).getValue();
                    // Each section pairs a different int constant with a TabContentLambda index.
                    // The indices run 3 to 9 here and then 0 to 2 for the last three sections, so
                    // screen order differs from index order.
                    e1.g_2 content = e1.l_2.d(707952493, new TabContentLambda(viewModelRemembered, 3), composer);
                    y_2 scope = this.modifier;
                    // Every section passes four nulls, then the content, the composer, 1572864 and
                    // 30. Only the visibility value and the content change between sections.
                    androidx.compose.animation.a_2.b(scope, visible, null, null, null, null, content, composer,
                            1572864, 30);
                    remembered = composer.K();
                    if (remembered == empty) {
                        remembered = v_2.o(new BannerStateGetter(viewModelRemembered, 8));
                        composer.g0(remembered);
                    }
                    androidx.compose.animation.a_2.b(scope, (Boolean) ((k2_2) remembered).getValue(), null, null,
                            null, null, e1.l_2.d(-1189139370, new TabContentLambda(viewModelRemembered, 4), composer),
                            composer, 1572864, 30);
                    remembered = composer.K();
                    if (remembered == empty) {
                        remembered = v_2.o(new BannerStateGetter(viewModelRemembered, 9));
                        composer.g0(remembered);
                    }
                    androidx.compose.animation.a_2.b(scope, (Boolean) ((k2_2) remembered).getValue(), null, null,
                            null, null, e1.l_2.d(-288071435, new TabContentLambda(viewModelRemembered, 5), composer),
                            composer, 1572864, 30);
                    remembered = composer.K();
                    if (remembered == empty) {
                        remembered = v_2.o(new BannerStateGetter(viewModelRemembered, 10));
                        composer.g0(remembered);
                    }
                    androidx.compose.animation.a_2.b(scope, (Boolean) ((k2_2) remembered).getValue(), null, null,
                            null, null, e1.l_2.d(612996500, new TabContentLambda(viewModelRemembered, 6), composer),
                            composer, 1572864, 30);
                    remembered = composer.K();
                    if (remembered == empty) {
                        remembered = v_2.o(new BannerStateGetter(viewModelRemembered, 11));
                        composer.g0(remembered);
                    }
                    androidx.compose.animation.a_2.b(scope, (Boolean) ((k2_2) remembered).getValue(), null, null,
                            null, null, e1.l_2.d(1514064435, new TabContentLambda(viewModelRemembered, 7), composer),
                            composer, 1572864, 30);
                    remembered = composer.K();
                    if (remembered == empty) {
                        // Selector 2 is true when the engine has reverb and reverbEnabled holds
                        // any non-null value, so a stored false still shows this section.
                        remembered = v_2.o(new VoiceStateCheck(viewModelRemembered, 2));
                        composer.g0(remembered);
                    }
                    androidx.compose.animation.a_2.b(scope, (Boolean) ((k2_2) remembered).getValue(), null, null,
                            null, null, e1.l_2.d(-1879834926, new TabContentLambda(viewModelRemembered, 8), composer),
                            composer, 1572864, 30);
                    remembered = composer.K();
                    if (remembered == empty) {
                        // Selector 3 applies the same rule to whisper: the engine flag must be set
                        // and whisperEnabled must hold any non-null value.
                        remembered = v_2.o(new VoiceStateCheck(viewModelRemembered, 3));
                        composer.g0(remembered);
                    }
                    androidx.compose.animation.a_2.b(scope, (Boolean) ((k2_2) remembered).getValue(), null, null,
                            null, null, e1.l_2.d(-978766991, new TabContentLambda(viewModelRemembered, 9), composer),
                            composer, 1572864, 30);
                    remembered = composer.K();
                    if (remembered == empty) {
                        // The last three sections use BannerStateGetter 5, 6 and 7, after the 8 to
                        // 11 used above.
                        remembered = v_2.o(new BannerStateGetter(viewModelRemembered, 5));
                        composer.g0(remembered);
                    }
                    androidx.compose.animation.a_2.b(scope, (Boolean) ((k2_2) remembered).getValue(), null, null,
                            null, null, e1.l_2.d(-77699056, new TabContentLambda(viewModelRemembered, 0), composer),
                            composer, 1572864, 30);
                    remembered = composer.K();
                    if (remembered == empty) {
                        remembered = v_2.o(new BannerStateGetter(viewModelRemembered, 6));
                        composer.g0(remembered);
                    }
                    androidx.compose.animation.a_2.b(scope, (Boolean) ((k2_2) remembered).getValue(), null, null,
                            null, null, e1.l_2.d(823368879, new TabContentLambda(viewModelRemembered, 1), composer),
                            composer, 1572864, 30);
                    remembered = composer.K();
                    if (remembered == empty) {
                        remembered = v_2.o(new BannerStateGetter(viewModelRemembered, 7));
                        composer.g0(remembered);
                    }
                    androidx.compose.animation.a_2.b(scope, (Boolean) ((k2_2) remembered).getValue(), null, null,
                            null, null, e1.l_2.d(1724436814, new TabContentLambda(viewModelRemembered, 2), composer),
                            composer, 1572864, 30);
                } else {
                    // When N declines, no slot is read or written on this pass.
                    composer.Q();
                }
                return z_2.a;
            }
            default: {
                int changed = (Integer) flags;
                if (composer.N(changed & 1, (changed & 3) != 2)) {
                    Object remembered = composer.K();
                    TtsViewModel viewModelRemembered = viewModel;
                    q0 empty = w0.k_2.a;
                    if (remembered == empty) {
                        // Selector 8 is true while the voice list is empty, so its state drives
                        // both the enabled flag and the trailing icon below.
                        remembered = v_2.o(new VoiceStateCheck(viewModelRemembered, 8));
                        composer.g0(remembered);
                    }
                    k2_2 voicesEmptyState = (k2_2) remembered;
                    String title = t1_2.Q(R.string.main_tab_voice, composer);
                    // The two values move together. An empty list gives hasVoices false and the
                    // SearchScreens.trailingIcon; a non-empty list gives true and a null icon.
                    boolean hasVoices = !(Boolean) voicesEmptyState.getValue();
                    e1.g_2 trailingIcon = ((Boolean) voicesEmptyState.getValue()).booleanValue()
                            ? SearchScreens.trailingIcon : null;
                    // The handler is rebuilt when composer.f reports a change for the view model,
                    // or when its slot is still empty. The two providers below use composer.h
                    // instead.
                    boolean viewModelChanged = composer.f(viewModelRemembered);
                    Object onSelectSlot = composer.K();
                    if (viewModelChanged || onSelectSlot == empty) {
                        onSelectSlot = new UiEventHandler(viewModelRemembered, 2);
                        composer.g0(onSelectSlot);
                    }
                    // Unlike the visibility states, the handler and both providers are stored in
                    // their slots as plain objects, not wrapped by v_2.o.
                    kh.c_2 onItemSelected = (kh.c_2) onSelectSlot;
                    boolean instanceChanged = composer.h(viewModelRemembered);
                    Object voicesSlot = composer.K();
                    if (instanceChanged || voicesSlot == empty) {
                        // Selector 9 returns the view model's current voice list each time it is
                        // invoked.
                        voicesSlot = new VoiceStateCheck(viewModelRemembered, 9);
                        composer.g0(voicesSlot);
                    }
                    kh.a_2 voicesProvider = (kh.a_2) voicesSlot;
                    boolean instanceChangedAgain = composer.h(viewModelRemembered);
                    Object selectedSlot = composer.K();
                    if (instanceChangedAgain || selectedSlot == empty) {
                        // Selector 10 returns the selected voice, or an element of the voice list
                        // when no voice is selected.
                        selectedSlot = new VoiceStateCheck(viewModelRemembered, 10);
                        composer.g0(selectedSlot);
                    }
                    // Arguments in order: null, the main_tab_voice title, the icon, hasVoices,
                    // null, the voices provider, null, the selected-voice provider, the handler,
                    // the "voice" string, the composer, 805306368 and 81.
                    ComposeWidgets.LabeledDropdown(null,
                            title,
                            trailingIcon,
                            hasVoices,
                            null,
                            voicesProvider,
                            null,
                            (kh.a_2) selectedSlot,
                            onItemSelected,
                            "voice",
                            composer,
                            805306368,
                            81);
                    // This slot follows the three dropdown slots, so it must stay after them for
                    // each pass to read the same positions.
                    Object languagesSlot = composer.K();
                    if (languagesSlot == empty) {
                        // Selector 11 is true only when the selected voice's engine lists at least
                        // one language and a language is selected. That state gates
                        // TabContentLambda 10.
                        languagesSlot = v_2.o(new VoiceStateCheck(viewModelRemembered, 11));
                        composer.g0(languagesSlot);
                    }
                    boolean visible = (Boolean) ((k2_2) languagesSlot).getValue();
                    e1.g_2 content = e1.l_2.d(1752629473, new TabContentLambda(viewModelRemembered, 10), composer);
                    androidx.compose.animation.a_2.b(this.modifier, visible, null, null, null, null, content,
                            composer, 1572864, 30);
                } else {
                    composer.Q();
                }
                return z_2.a;
            }
        }
    }
}
