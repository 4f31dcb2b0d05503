/*
 * Hosts a WebView for a challenge page. On creation it wipes the WebView's cache, history and
 * every cookie, then installs a ChallengeWebViewClient bound to this activity, enables JavaScript
 * and sets a user agent string from Logger. Each step runs in onCreate, after the layout is set,
 * so the WebView exists before it is configured.
 */
package com.wellenix.avozdazueira.ui.challenge;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.wellenix.avozdazueira.R;

import f.n_2;

import core.SettingsViewModel;

import web.ChallengeWebViewClient;

import util.Logger;

public final class ChallengeActivity extends n_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ui_challenge_activity);
        WebView webView = (WebView) this.findViewById(R.id.webView);
        // Start the challenge from a clean WebView state.
        webView.clearCache(true);
        webView.clearHistory();
        CookieManager cookieManager = CookieManager.getInstance();
        // Passing null skips the completion callback, and flush then writes the emptied cookie
        // store out.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        webView.setWebViewClient(new ChallengeWebViewClient(webView, this));
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webView.getSettings();
        Context context = webView.getContext();
        // The user agent is built from the WebView's own context.
        settings.setUserAgentString(Logger.getUserAgent(context));
    }

    public ChallengeActivity() {
        wb.n_2.a(SettingsViewModel.class);
    }
}
