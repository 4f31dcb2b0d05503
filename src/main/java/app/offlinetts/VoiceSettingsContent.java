/*
 * Draws one piece of the offline TTS UI per kind; invoke receives an o_2 composer and an Integer
 * flags value and returns z_2.a every time. Kind 0 shows a canReplay-driven element followed,
 * depending on canStop, by a progress indicator or jj.g_2.a, and kind 1 shows the read speed and
 * pitch sliders. Kinds 2, 4 and 6 draw a 36-unit icon or a p4.a indicator. Kinds 3, 5 and the
 * default draw an s0.v_2.i control wired to refreshVoices or refreshEngines. Each callback is
 * built only when h(viewModel) is true or K returns w0.k_2.a and is then passed to g0; otherwise
 * the object from K is reused.
 */
package app.offlinetts;

import com.wellenix.avozdazueira.R;

import androidx.compose.foundation.layout.d_2;

import app.actions.ReferenceFunction;
import app.dispatch.ActionDispatcher;
import app.tts.VoiceItem;
import app.ui.SliderUi;
import app.ui.tts.TtsScreens;

import i1.p_2;

import java.util.ArrayList;

import p1.k0_2;
import p1.r;

import qc.t1_2;

import s0.m2_2;
import s0.p4;

import v1.g0_2;
import v1.n_2;
import v1.v_2;

import app.speech.o_2;

import wg.z_2;

public final class VoiceSettingsContent implements kh.e_2 {
    /**
     * Chooses the switch branch in invoke and is fixed per instance, so each instance always draws
     * the same piece.
     */
    public final int kind;
    public final OfflineTtsViewModel viewModel;

    public VoiceSettingsContent(OfflineTtsViewModel offlineTtsViewModel, int i) {
        this.kind = i;
        this.viewModel = offlineTtsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        final OfflineTtsViewModel offlineTtsViewModel = this.viewModel;
        z_2 unit = z_2.a;
        p_2 modifier = p_2.a;
        o_2 composer = (o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Every branch starts with this check: N gets the low bit of the flags and whether
                // bits 0 and 1 differ from 2, and when it returns false only Q is called. For
                // flags value 2, both arguments are 0 and false.
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // canReplay is read again on every call, so this element follows the view
                    // model's current value; the empty string, LoadingLambda and 27648 are passed
                    // as given.
                    d8.a_2.b(((Boolean) offlineTtsViewModel.canReplay.getValue()).booleanValue(), null, "", OfflineTtsScreens.LoadingLambda, composer, 27648);
                    if (((Boolean) offlineTtsViewModel.canStop.getValue()).booleanValue()) {
                        // Each alternative opens with W and its own constant and closes with
                        // p(false); the constants differ between branches, and the same pairing
                        // recurs in every branch of this method.
                        composer.W(331239207);
                        OfflineTtsScreens.ShowProgressIndicator(0, composer);
                        composer.p(false);
                    } else {
                        composer.W(331300246);
                        jj.g_2.a(0, composer);
                        composer.p(false);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            case 1:
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    String readSpeedLabel = t1_2.Q(R.string.main_tab_read_speed, composer);
                    boolean speedValueChanged = composer.h(offlineTtsViewModel);
                    Object speedValue = composer.K();
                    // The OfflineTtsStateProvider with tag 8 is created only on this condition and
                    // handed to g0, so later calls reuse it until h reports a new view model. The
                    // same pattern produces tag 9 below and tags 10 and 11 for pitch.
                    if (speedValueChanged || speedValue == w0.k_2.a) {
                        speedValue = new OfflineTtsStateProvider(offlineTtsViewModel, 8);
                        composer.g0(speedValue);
                    }
                    kh.a_2 nullaryAction = (kh.a_2) speedValue;
                    float maxRate = offlineTtsViewModel.maxRate;
                    boolean speedDefaultChanged = composer.h(offlineTtsViewModel);
                    Object speedDefault = composer.K();
                    if (speedDefaultChanged || speedDefault == w0.k_2.a) {
                        speedDefault = new OfflineTtsStateProvider(offlineTtsViewModel, 9);
                        composer.g0(speedDefault);
                    }
                    final kh.a_2 nullaryAction2 = (kh.a_2) speedDefault;
                    boolean speedSetterChanged = composer.h(offlineTtsViewModel);
                    Object speedSetter = composer.K();
                    if (speedSetterChanged || speedSetter == w0.k_2.a) {
                        final int i = 0;
                        // Bound reference to setReadSpeed(F)V, so a change on the slider calls the
                        // view model's setter with the new float value.
                        speedSetter = new ReferenceFunction(1, offlineTtsViewModel, OfflineTtsViewModel.class, "setReadSpeed", "setReadSpeed(F)V", i, 17);
                        composer.g0(speedSetter);
                    }
                    // The speed slider receives the providers with tags 8 and 9, the setReadSpeed
                    // reference and rateRange; maxRate, 1 and 1572864 are passed as given.
                    SliderUi.labeledSlider(maxRate, 1, 1572864, readSpeedLabel, nullaryAction, nullaryAction2, (kh.c_2) speedSetter, offlineTtsViewModel.rateRange, composer);
                    String pitchLabel = t1_2.Q(R.string.main_tab_pitch, composer);
                    boolean pitchValueChanged = composer.h(offlineTtsViewModel);
                    Object pitchValue = composer.K();
                    if (pitchValueChanged || pitchValue == w0.k_2.a) {
                        pitchValue = new OfflineTtsStateProvider(offlineTtsViewModel, 10);
                        composer.g0(pitchValue);
                    }
                    kh.a_2 pitchAction = (kh.a_2) pitchValue;
                    // The pitch slider gets the same maxRate and rateRange as the speed slider, so
                    // both sliders share one range.
                    float pitchRate = offlineTtsViewModel.maxRate;
                    boolean pitchDefaultChanged = composer.h(offlineTtsViewModel);
                    Object pitchDefault = composer.K();
                    if (pitchDefaultChanged || pitchDefault == w0.k_2.a) {
                        pitchDefault = new OfflineTtsStateProvider(offlineTtsViewModel, 11);
                        composer.g0(pitchDefault);
                    }
                    kh.a_2 pitchAction2 = (kh.a_2) pitchDefault;
                    boolean pitchSetterChanged = composer.h(offlineTtsViewModel);
                    Object pitchSetter = composer.K();
                    if (pitchSetterChanged || pitchSetter == w0.k_2.a) {
                        // Bound reference to setPitch(F)V, built and reused under the same
                        // condition as the speed setter above.
                        pitchSetter = new ReferenceFunction(1, offlineTtsViewModel, OfflineTtsViewModel.class, "setPitch", "setPitch(F)V", 0, 18);
                        composer.g0(pitchSetter);
                    }
                    SliderUi.labeledSlider(pitchRate, 1, 1572864, pitchLabel, pitchAction, pitchAction2, (kh.c_2) pitchSetter, offlineTtsViewModel.rateRange, composer);
                } else {
                    composer.Q();
                }
                return unit;
            case 2:
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // The indicator is drawn when either isEngineAvailable() or showProgress is
                    // true; the icon appears only when both are false.
                    if (offlineTtsViewModel.isEngineAvailable() || ((Boolean) offlineTtsViewModel.showProgress.getValue()).booleanValue()) {
                        composer.W(-1559366033);
                        p4.a(d_2.k(modifier, 36), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62);
                        composer.p(false);
                    } else {
                        composer.W(-1559133843);
                        // "Filled.RecordVoiceOver" icon, built once and cached
                        v1.f_2 icon = uj.a_2.b;
                        // The cache is the static uj.a_2.b, so later calls from any instance skip
                        // the path building below and reuse the same vector.
                        if (icon == null) {
                            v1.e_2 builder = new v1.e_2("Filled.RecordVoiceOver", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int defaultFillType = g0_2.a;
                            ArrayList pathNodes = new ArrayList(32);
                            k0_2 fill = new k0_2(r.b);
                            pathNodes.add(new n_2(9.0f, 9.0f));
                            pathNodes.add(new v_2(-4.0f, 0.0f));
                            pathNodes.add(new v1.r(4.0f, 4.0f, 0.0f, true, true, 8.0f, 0.0f));
                            pathNodes.add(new v1.r(4.0f, 4.0f, 0.0f, true, true, -8.0f, 0.0f));
                            // Two path lists are added to the builder in order, the first from
                            // explicit nodes and the second from the commands r4.a_2 records in
                            // path.a; both use the fill k0_2(r.b).
                            v1.e_2.a(builder, pathNodes, fill);
                            k0_2 fill2 = new k0_2(r.b);
                            r4.a_2 path = new r4.a_2(6);
                            path.l(9.0f, 15.0f);
                            path.e(-2.67f, 0.0f, -8.0f, 1.34f, -8.0f, 4.0f);
                            path.p(2.0f);
                            path.h(16.0f);
                            path.p(-2.0f);
                            path.e(0.0f, -2.66f, -5.33f, -4.0f, -8.0f, -4.0f);
                            path.b();
                            path.l(16.76f, 5.36f);
                            path.k(-1.68f, 1.69f);
                            path.e(0.84f, 1.18f, 0.84f, 2.71f, 0.0f, 3.89f);
                            path.k(1.68f, 1.69f);
                            path.e(2.02f, -2.02f, 2.02f, -5.07f, 0.0f, -7.27f);
                            path.b();
                            path.l(20.07f, 2.0f);
                            path.k(-1.63f, 1.63f);
                            path.e(2.77f, 3.02f, 2.77f, 7.56f, 0.0f, 10.74f);
                            path.j(20.07f, 16.0f);
                            path.e(3.9f, -3.89f, 3.91f, -9.95f, 0.0f, -14.0f);
                            path.b();
                            ArrayList pathNodes2 = (ArrayList) path.a;
                            v1.e_2.a(builder, pathNodes2, fill2);
                            icon = builder.b();
                            uj.a_2.b = icon;
                        }
                        // The icon is drawn at d_2.k(modifier, 36), the same size used for the
                        // indicator in the other branch.
                        m2_2.b(icon, null, d_2.k(modifier, 36), 0L, composer, 432, 8);
                        composer.p(false);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            case 3:
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    boolean refreshChanged = composer.h(offlineTtsViewModel);
                    Object refresh = composer.K();
                    if (refreshChanged || refresh == w0.k_2.a) {
                        // Bound to refreshVoices with tag 15 and kept across calls like the slider
                        // callbacks; the control gets false as its third argument and effectsSlot
                        // as its content.
                        refresh = new ActionDispatcher(0, offlineTtsViewModel, OfflineTtsViewModel.class, "refreshVoices", "refreshVoices()V", 0, 15);
                        composer.g0(refresh);
                    }
                    s0.v_2.i((kh.a_2) (rh.f_2) refresh, modifier, false, null, null, TtsScreens.effectsSlot, composer, 1572912, 60);
                } else {
                    composer.Q();
                }
                return unit;
            case 4:
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    if (offlineTtsViewModel.isEngineAvailable() || ((Boolean) offlineTtsViewModel.showProgress.getValue()).booleanValue()) {
                        composer.W(-1395069767);
                        p4.a(d_2.k(modifier, 36), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62);
                        composer.p(false);
                    } else {
                        composer.W(-1394861850);
                        // "Filled.Language" icon, built once and cached
                        v1.f_2 languageIcon = ac.b_2.a;
                        // Cached in the static field ac.b_2.a on the first build. All the subpaths
                        // below go into a single list and are added with one fill.
                        if (languageIcon == null) {
                            v1.e_2 builder = new v1.e_2("Filled.Language", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                            int defaultFillType = g0_2.a;
                            k0_2 fill = new k0_2(r.b);
                            r4.a_2 path = new r4.a_2(6);
                            path.l(11.99f, 2.0f);
                            path.d(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
                            path.n(4.47f, 10.0f, 9.99f, 10.0f);
                            path.d(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f);
                            path.m(17.52f, 2.0f, 11.99f, 2.0f);
                            path.b();
                            path.l(18.92f, 8.0f);
                            path.h(-2.95f);
                            path.e(-0.32f, -1.25f, -0.78f, -2.45f, -1.38f, -3.56f);
                            path.e(1.84f, 0.63f, 3.37f, 1.91f, 4.33f, 3.56f);
                            path.b();
                            path.l(12.0f, 4.04f);
                            path.e(0.83f, 1.2f, 1.48f, 2.53f, 1.91f, 3.96f);
                            path.h(-3.82f);
                            path.e(0.43f, -1.43f, 1.08f, -2.76f, 1.91f, -3.96f);
                            path.b();
                            path.l(4.26f, 14.0f);
                            path.d(4.1f, 13.36f, 4.0f, 12.69f, 4.0f, 12.0f);
                            path.n(0.1f, -1.36f, 0.26f, -2.0f);
                            path.h(3.38f);
                            path.e(-0.08f, 0.66f, -0.14f, 1.32f, -0.14f, 2.0f);
                            path.e(0.0f, 0.68f, 0.06f, 1.34f, 0.14f, 2.0f);
                            path.j(4.26f, 14.0f);
                            path.b();
                            path.l(5.08f, 16.0f);
                            path.h(2.95f);
                            path.e(0.32f, 1.25f, 0.78f, 2.45f, 1.38f, 3.56f);
                            path.e(-1.84f, -0.63f, -3.37f, -1.9f, -4.33f, -3.56f);
                            path.b();
                            path.l(8.03f, 8.0f);
                            path.j(5.08f, 8.0f);
                            path.e(0.96f, -1.66f, 2.49f, -2.93f, 4.33f, -3.56f);
                            path.d(8.81f, 5.55f, 8.35f, 6.75f, 8.03f, 8.0f);
                            path.b();
                            path.l(12.0f, 19.96f);
                            path.e(-0.83f, -1.2f, -1.48f, -2.53f, -1.91f, -3.96f);
                            path.h(3.82f);
                            path.e(-0.43f, 1.43f, -1.08f, 2.76f, -1.91f, 3.96f);
                            path.b();
                            path.l(14.34f, 14.0f);
                            path.j(9.66f, 14.0f);
                            path.e(-0.09f, -0.66f, -0.16f, -1.32f, -0.16f, -2.0f);
                            path.e(0.0f, -0.68f, 0.07f, -1.35f, 0.16f, -2.0f);
                            path.h(4.68f);
                            path.e(0.09f, 0.65f, 0.16f, 1.32f, 0.16f, 2.0f);
                            path.e(0.0f, 0.68f, -0.07f, 1.34f, -0.16f, 2.0f);
                            path.b();
                            path.l(14.59f, 19.56f);
                            path.e(0.6f, -1.11f, 1.06f, -2.31f, 1.38f, -3.56f);
                            path.h(2.95f);
                            path.e(-0.96f, 1.65f, -2.49f, 2.93f, -4.33f, 3.56f);
                            path.b();
                            path.l(16.36f, 14.0f);
                            path.e(0.08f, -0.66f, 0.14f, -1.32f, 0.14f, -2.0f);
                            path.e(0.0f, -0.68f, -0.06f, -1.34f, -0.14f, -2.0f);
                            path.h(3.38f);
                            path.e(0.16f, 0.64f, 0.26f, 1.31f, 0.26f, 2.0f);
                            path.n(-0.1f, 1.36f, -0.26f, 2.0f);
                            path.h(-3.38f);
                            path.b();
                            v1.e_2.a(builder, (ArrayList) path.a, fill);
                            languageIcon = builder.b();
                            ac.b_2.a = languageIcon;
                        }
                        m2_2.b(languageIcon, null, d_2.k(modifier, 36), 0L, composer, 432, 8);
                        composer.p(false);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            case 5:
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    boolean refreshChanged = composer.h(offlineTtsViewModel);
                    Object refresh = composer.K();
                    if (refreshChanged || refresh == w0.k_2.a) {
                        ActionDispatcher reference = new ActionDispatcher(0, offlineTtsViewModel, OfflineTtsViewModel.class, "refreshVoices", "refreshVoices()V", 0, 14);
                        composer.g0(reference);
                        refresh = reference;
                    }
                    // The same refreshVoices control as kind 3, but built with tag 14 and
                    // deviceSettingsSlot, and its third argument is read from isTtsReady() on
                    // every call.
                    s0.v_2.i((kh.a_2) (rh.f_2) refresh, modifier, offlineTtsViewModel.isTtsReady(), null, null, TtsScreens.deviceSettingsSlot, composer, 1572912, 56);
                } else {
                    composer.Q();
                }
                return unit;
            case 6:
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    // Unlike kinds 2 and 4, this branch ignores showProgress: whether the
                    // indicator is drawn depends on isEngineAvailable() alone.
                    if (offlineTtsViewModel.isEngineAvailable()) {
                        composer.W(840287658);
                        p4.a(d_2.k(modifier, 36), 0L, 0.0f, 0L, 0, 0.0f, composer, 6, 62);
                        composer.p(false);
                    } else {
                        composer.W(840543315);
                        VoiceItem voiceItem = offlineTtsViewModel.getTtsEngine();
                        z_2 shown;
                        // shown records whether the engine's own icon was drawn: it is null when
                        // getTtsEngine() returns null and z_2.a otherwise.
                        if (voiceItem == null) {
                            composer.W(840557698);
                            composer.p(false);
                            shown = null;
                        } else {
                            composer.W(840557699);
                            // The engine icon comes from voiceItem.icon through m9.b_2.b and is
                            // drawn with r.g on zb.a_2.h(modifier, 1.0f), sized 36.
                            m2_2.a(m9.b_2.b(voiceItem.icon, composer), null, d_2.k(zb.a_2.h(modifier, 1.0f), 36), r.g, composer, 3120, 0);
                            composer.p(false);
                            shown = unit;
                        }
                        // Fall back to a generic icon when no engine is selected
                        if (shown == null) {
                            composer.W(-1496903253);
                            m2_2.b(a.a_2.c0(), null, d_2.k(modifier, 36), 0L, composer, 432, 8);
                            composer.p(false);
                        } else {
                            composer.W(-1496906353);
                            composer.p(false);
                        }
                        // This p(false) closes the W(840543315) opened for this branch, after the
                        // inner branches have closed their own pairs.
                        composer.p(false);
                    }
                } else {
                    composer.Q();
                }
                return unit;
            default:
                if (composer.N(intValue & 1, (intValue & 3) != 2)) {
                    boolean refreshChanged = composer.h(offlineTtsViewModel);
                    Object refresh = composer.K();
                    if (refreshChanged || refresh == w0.k_2.a) {
                        refresh = new ActionDispatcher(0, offlineTtsViewModel, OfflineTtsViewModel.class, "refreshEngines", "refreshEngines()V", 0, 16);
                        composer.g0(refresh);
                    }
                    // The default kind binds refreshEngines with tag 16 instead of refreshVoices,
                    // and passes isTtsReady() as the third argument and emptySlot as the content.
                    s0.v_2.i((kh.a_2) (rh.f_2) refresh, modifier, offlineTtsViewModel.isTtsReady(), null, null, TtsScreens.emptySlot, composer, 1572912, 56);
                } else {
                    composer.Q();
                }
                return unit;
        }
    }
}
