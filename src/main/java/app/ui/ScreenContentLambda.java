/*
 * One Function2 class serves several small composable bodies, and kind chooses among them. Kind 0
 * draws a cached microphone icon, 1 a clear-text icon, 2 the languages dialog title, 3 an
 * SDK-dependent disclaimer, 4 a search field with remembered callbacks, 5 and 6 static content, 7
 * a painter image, and any other value ExtraScreen. Most branches gate their work on composer.N
 * and call composer.Q() otherwise. Kinds 5, 6 and the default delegate unconditionally with
 * w0.v_2.C(1).
 */
package app.ui;

import android.os.Build;

import app.callbacks.ValueCallbackLambda;
import app.extra.ExtraScreenKt;
import app.splash.SplashScreenKt;

import com.wellenix.avozdazueira.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import s0.m2_2;
import s0.v7_2;

public final class ScreenContentLambda implements Function2 {
    public final int kind;

    public ScreenContentLambda(int kind) {
        this.kind = kind;
    }

    /**
     * The first int is discarded, so new ScreenContentLambda(x, 3) behaves exactly like new
     * ScreenContentLambda(3).
     */
    public ScreenContentLambda(int ignored, int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                w0.o_2 composer = (w0.o_2) composerArg;
                int annotation = ((Number) changedArg).intValue();
                // N receives bit 0 of the changed value and whether its low two bits differ from
                // 2. For example, a changed value of 2 passes 0 and false, while 3 passes 1 and
                // true. When N returns false the body is skipped and Q() runs instead.
                if (composer.N(annotation & 1, (annotation & 3) != 2)) {
                    // Build the microphone icon once and cache it
                    v1.f_2 micIcon = d8.a_2.b;
                    // The built icon lives in the static d8.a_2.b, so the path below is
                    // constructed only on a call that finds it null. Later calls from any instance
                    // reuse the same object.
                    if (micIcon == null) {
                        // Defines a 24 by 24 vector named Filled.Mic; the path commands that
                        // follow are added to it as one filled path through v1.e_2.a.
                        v1.e_2 builder = new v1.e_2("Filled.Mic", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        int fillType = v1.g0_2.a;
                        p1.k0_2 fill = new p1.k0_2(p1.r.b);
                        r4.a_2 path = new r4.a_2(6);
                        path.l(12.0F, 14.0F);
                        path.e(1.66F, 0.0F, 2.99F, -1.34F, 2.99F, -3.0F);
                        path.j(15.0F, 5.0F);
                        path.e(0.0F, -1.66F, -1.34F, -3.0F, -3.0F, -3.0F);
                        path.m(9.0F, 3.34F, 9.0F, 5.0F);
                        path.p(6.0F);
                        path.e(0.0F, 1.66F, 1.34F, 3.0F, 3.0F, 3.0F);
                        path.b();
                        path.l(17.3F, 11.0F);
                        path.e(0.0F, 3.0F, -2.54F, 5.1F, -5.3F, 5.1F);
                        path.m(6.7F, 14.0F, 6.7F, 11.0F);
                        path.j(5.0F, 11.0F);
                        path.e(0.0F, 3.41F, 2.72F, 6.23F, 6.0F, 6.72F);
                        path.j(11.0F, 21.0F);
                        path.h(2.0F);
                        path.p(-3.28F);
                        path.e(3.28F, -0.48F, 6.0F, -3.3F, 6.0F, -6.72F);
                        path.h(-1.7F);
                        path.b();
                        v1.e_2.a(builder, (ArrayList) path.a, fill);
                        micIcon = builder.b();
                        d8.a_2.b = micIcon;
                    }
                    m2_2.b(micIcon, qc.t1_2.Q(R.string.main_tab_what_to_speak_stt_description, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.Q();
                }

                return Unit.INSTANCE;
            }

            case 1: {
                w0.o_2 composer = (w0.o_2) composerArg;
                int annotation = ((Number) changedArg).intValue();
                if (composer.N(annotation & 1, (annotation & 3) != 2)) {
                    // Same gate as kind 0, but here the icon comes from z1.c_2.r() on every pass
                    // rather than from a static cache.
                    m2_2.b(z1.c_2.r(), qc.t1_2.Q(R.string.main_tab_what_to_speak_clear_text_description, composer), null, 0L, composer, 0, 12);
                } else {
                    composer.Q();
                }

                return Unit.INSTANCE;
            }

            case 2: {
                w0.o_2 composer = (w0.o_2) composerArg;
                int annotation = ((Number) changedArg).intValue();
                if (composer.N(annotation & 1, (annotation & 3) != 2)) {
                    // Only the resolved title string is supplied; every other argument is passed
                    // as null, zero or false.
                    v7_2.b(
                            qc.t1_2.Q(R.string.speech_recognizer_languages_dialog_title, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    );
                } else {
                    composer.Q();
                }

                return Unit.INSTANCE;
            }

            case 3: {
                w0.o_2 composer = (w0.o_2) composerArg;
                int annotation = ((Number) changedArg).intValue();
                if (composer.N(annotation & 1, (annotation & 3) != 2)) {
                    String message;
                    // API level 33 and above shows the plain disclaimer, while older levels get
                    // the resource whose name ends with offensive words. Each branch wraps its
                    // lookup in its own W(...) and p(false) pair with a distinct key.
                    if (Build.VERSION.SDK_INT >= 33) {
                        composer.W(-2081724736);
                        message = qc.t1_2.Q(R.string.speech_recognizer_disclaimer_message, composer);
                        composer.p(false);
                    } else {
                        composer.W(-2081617941);
                        message = qc.t1_2.Q(R.string.speech_recognizer_disclaimer_message_with_offensive_words, composer);
                        composer.p(false);
                    }

                    v7_2.b(message, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.Q();
                }

                return Unit.INSTANCE;
            }

            case 4: {
                w0.o_2 composer = (w0.o_2) composerArg;
                int annotation = ((Number) changedArg).intValue();
                if (composer.N(annotation & 1, (annotation & 3) != 2)) {
                    // composer.K() yields the stored value, and a SplashScreenKt(12) is created
                    // and saved with g0 only when that value is the empty marker. The callback
                    // pair below follows in a fixed order, and each cast relies on reading back
                    // what that same position stored.
                    Object remembered = composer.K();
                    w0.q0 empty = w0.k_2.a;
                    if (remembered == empty) {
                        remembered = new SplashScreenKt(12);
                        composer.g0(remembered);
                    }
                    Function0 valueProvider = (Function0) remembered;
                    Object rememberedCallback = composer.K();
                    if (rememberedCallback == empty) {
                        rememberedCallback = new ValueCallbackLambda(14);
                        composer.g0(rememberedCallback);
                    }
                    SearchScreens.SearchField(
                            "Label",
                            false,
                            false,
                            null,
                            null,
                            false,
                            0,
                            false,
                            valueProvider,
                            (Function1) rememberedCallback,
                            composer,
                            6,
                            54,
                            1022
                    );
                } else {
                    composer.Q();
                }

                return Unit.INSTANCE;
            }

            case 5: {
                w0.o_2 composer = (w0.o_2) composerArg;
                ((Number) changedArg).intValue();
                // Delegates without testing the changed value; w0.v_2.C(1) replaces whatever flags
                // arrived, and kind 6 does the same for SecondaryStaticContent.
                ComposeScreensKt.StaticContent(w0.v_2.C(1), composer);
                return Unit.INSTANCE;
            }

            case 6: {
                w0.o_2 composer = (w0.o_2) composerArg;
                ((Number) changedArg).intValue();
                ComposeScreensKt.SecondaryStaticContent(w0.v_2.C(1), composer);
                return Unit.INSTANCE;
            }

            case 7: {
                w0.o_2 composer = (w0.o_2) composerArg;
                int annotation = ((Number) changedArg).intValue();
                if (composer.N(annotation & 1, (annotation & 3) != 2)) {
                    u1.c_2 painter = mh.a_2.A(composer);
                    i1.p_2 modifier = i1.p_2.a;
                    // The painter from mh.a_2.A is drawn with a null description and color p1.r.g.
                    // Its modifier is i1.p_2.a passed through the layout helper.
                    m2_2.a(painter, null, androidx.compose.foundation.layout.a_2.a.a(modifier), p1.r.g, composer, 3120, 0);
                } else {
                    composer.Q();
                }

                return Unit.INSTANCE;
            }

            // Catches every kind not matched above, including 8, larger values and negatives.
            default: {
                w0.o_2 composer = (w0.o_2) composerArg;
                ((Number) changedArg).intValue();
                ExtraScreenKt.ExtraScreen(w0.v_2.C(1), composer);
                return Unit.INSTANCE;
            }
        }
    }
}
