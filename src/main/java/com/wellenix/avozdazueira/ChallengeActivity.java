/*
 * Presents a web challenge page in a WebView, starting with no cache, history or cookies. When a
 * loaded page leaves a cookie containing "__ok", the activity stores the whole cookie string in
 * the static challengeCookie and closes. onCreate resets that field, clears state through
 * clearCookies, then installs a client whose onPageFinished checks the cookies for each finished
 * URL. Other code can read challengeCookie after this activity ends; it stays null if the activity
 * closes without success.
 */
package com.wellenix.avozdazueira;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("deprecation")
public class ChallengeActivity extends AppCompatActivity {
    /**
     * Static so the value outlives the activity. It is reset to null on every onCreate, so a
     * cookie from an earlier run is never reported again.
     */
    public static String challengeCookie = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        challengeCookie = null;
        final WebView wv = (WebView) findViewById(R.id.webView1);
        wv.clearCache(true);
        wv.clearHistory();
        // Cookies are cleared before the first load so that an old "__ok" cookie cannot satisfy
        // the check on the first page.
        clearCookies(getApplicationContext());
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView follow navigations itself, so every redirect
                // stays inside this view and its cookie store.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (CookieManager.getInstance() != null && CookieManager.getInstance().getCookie(url) != null) {
                    String cookie = CookieManager.getInstance().getCookie(url);
                    // A page with cookies but no "__ok" shows nothing and keeps the activity open;
                    // only a null cookie string shows the failure toast.
                    if (cookie.contains("__ok")) {
                        ChallengeActivity.challengeCookie = cookie;
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.security_ok), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.security_fail), Toast.LENGTH_LONG).show();
                }
            }
        });
        wv.getSettings().setJavaScriptEnabled(true);
        wv.loadUrl("https://voice-app.example/challenge");
    }

    public static void clearCookies(Context context) {
        // From API 22 the CookieManager removes and flushes cookies directly; older releases need
        // a CookieSyncManager started and synced around the removal.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
