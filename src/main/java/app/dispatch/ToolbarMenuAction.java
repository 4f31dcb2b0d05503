/*
 * Implements toolbar menu entries that launch other screens from the stored Context. Kind 0 shares
 * the app, kinds 1 to 3 open the Instagram, Facebook or YouTube page, kind 4 opens the store
 * listing to rate the app, and any other kind opens the app's system details screen. Where an
 * app-specific target cannot be started, a browser link is tried next, and every further failure
 * is swallowed. Kinds 0 to 3 set the shared Boolean state false before launching, kind 4 sets it
 * after, and the default sets it only when the launch succeeds.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.analytics.Analytics;

import com.wellenix.avozdazueira.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolbarMenuAction implements Function0 {
    /**
     * 0 share, 1 Instagram, 2 Facebook, 3 YouTube, 4 rate, and any other value app details.
     */
    public final int kind;
    public final Context context;
    public final MutableState<Boolean> state;

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> {
                Context context = this.context;
                // Logging and closing run before the launch, so both happen even when sharing
                // fails.
                Analytics.get().logEvent("toolbar_menu_share_this_app_click", null);
                this.state.setValue(false);
                try {
                    Intent theIntent = new Intent();
                    theIntent.setAction("android.intent.action.SEND");
                    theIntent.setType("text/plain");
                    // The shared text is the store listing link built from this app's package
                    // name.
                    theIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    theIntent.putExtra("android.intent.extra.TITLE", context.getString(R.string.app_name));
                    // The chooser lets the user pick the target app; if it cannot start, the
                    // exception is ignored and no other target is tried.
                    Intent sendIntent = Intent.createChooser(theIntent, context.getString(R.string.share_this_app));
                    context.startActivity(sendIntent, null);
                } catch (Throwable ignored) {
                }
                yield Unit.INSTANCE;
            }
            case 1 -> {
                Context context2 = this.context;
                Analytics.get().logEvent("toolbar_menu_follow_us_instagram_click", null);
                this.state.setValue(false);
                try {
                    Intent theIntent2 = new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/_u/exampleapp"));
                    // Pinning the package makes startActivity throw ActivityNotFoundException when
                    // Instagram is not installed, which sends control to the browser fallback.
                    theIntent2.setPackage("com.instagram.android");
                    context2.startActivity(theIntent2, null);
                } catch (Throwable ignored) {
                    // Instagram app missing: fall back to the browser
                    try {
                        Intent theIntent2 = new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/exampleapp/"));
                        context2.startActivity(theIntent2, null);
                    } catch (Throwable ignored2) {
                    }
                }
                yield Unit.INSTANCE;
            }
            case 2 -> {
                Context context3 = this.context;
                Analytics.get().logEvent("toolbar_menu_like_us_facebook_click", null);
                this.state.setValue(false);
                try {
                    // No package is set here; the fb scheme starts only if some installed app
                    // handles it, and otherwise the web page is tried.
                    Intent theIntent3 = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/1000000000000000"));
                    context3.startActivity(theIntent3, null);
                } catch (Throwable ignored) {
                    // Facebook app missing: fall back to the browser
                    try {
                        Intent theIntent3 = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExampleApp"));
                        context3.startActivity(theIntent3, null);
                    } catch (Throwable ignored2) {
                    }
                }
                yield Unit.INSTANCE;
            }
            case 3 -> {
                Context context4 = this.context;
                Analytics.get().logEvent("toolbar_menu_subscribe_to_youtube_click", null);
                this.state.setValue(false);
                try {
                    Intent theIntent4 = new Intent("android.intent.action.VIEW", Uri.parse("http://www.youtube.com/@ExampleChannel?sub_confirmation=1"));
                    // As with Instagram, the pinned package forces the browser fallback when
                    // YouTube is absent.
                    theIntent4.setPackage("com.google.android.youtube");
                    context4.startActivity(theIntent4, null);
                } catch (Throwable ignored) {
                    // YouTube app missing: fall back to the browser
                    try {
                        Intent theIntent4 = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/@ExampleChannel?sub_confirmation=1"));
                        context4.startActivity(theIntent4, null);
                    } catch (Throwable ignored2) {
                    }
                }
                yield Unit.INSTANCE;
            }
            case 4 -> {
                Context context5 = this.context;
                try {
                    Intent theIntent5 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + context5.getPackageName()));
                    // Unlike kinds 0 to 3, this kind attempts the launch first and only then
                    // closes and logs.
                    context5.startActivity(theIntent5);
                } catch (Throwable ignored) {
                    // No store app: fall back to the browser
                    try {
                        Intent theIntent5 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context5.getPackageName()));
                        context5.startActivity(theIntent5);
                    } catch (Throwable ignored2) {
                    }
                }
                // Runs whether or not either launch succeeded, because both failures are caught
                // above.
                this.state.setValue(false);
                Analytics.get().logEvent("toolbar_menu_rate_us_confirmed", null);
                yield Unit.INSTANCE;
            }
            default -> {
                Context context6 = this.context;
                MutableState<Boolean> state = this.state;
                try {
                    // The target is addressed by a package URI built from this app's package name.
                    Intent theIntent6 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri parts = Uri.fromParts("package", context6.getPackageName(), null);
                    theIntent6.setData(parts);
                    context6.startActivity(theIntent6);
                    // This write sits inside the try, so a failed launch leaves the state
                    // unchanged.
                    state.setValue(false);
                } catch (Throwable ignored) {
                }
                yield Unit.INSTANCE;
            }
        };
    }

    public ToolbarMenuAction(Context context, MutableState<Boolean> state, int kind) {
        this.kind = kind;
        this.context = context;
        this.state = state;
    }

    /**
     * The two-argument form always builds share kind 0, and it takes its parameters in reverse
     * order.
     */
    public ToolbarMenuAction(MutableState<Boolean> state, Context context) {
        this.kind = 0;
        this.state = state;
        this.context = context;
    }
}
