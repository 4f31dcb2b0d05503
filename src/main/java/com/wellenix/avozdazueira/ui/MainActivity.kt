/*
 * Runs the app's main screen. Before the activity's own super.onCreate, it starts the ad SDKs,
 * copies the ads-disabled setting into several ad-state holders, applies night mode and sets up a
 * shared instance. It then builds an edge-to-edge layout with a toolbar and a tab-driven
 * ViewPager2. Activity-scoped ViewModels hold the state, and their LiveData streams are observed
 * through ObserverLambda objects told apart by an integer. The options menu handles rating, a page
 * link and sharing, while onPause and onResume pass lifecycle events to IronSource and start
 * background work.
 */
package com.wellenix.avozdazueira.ui

import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.updatePadding
import androidx.viewpager2.widget.ViewPager2
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.wellenix.avozdazueira.R
import com.wellenix.avozdazueira.ads.AppOpenManager
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ironsource.mediationsdk.IronSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import adsmodel.AdsModel
import adsmodel.AdStateModel
import adsmodel.SaveViewModel
import analytics.AnalyticsProvider
import mainui.AdsInitListener
import mainui.BillingViewModel
import mainui.MainModel
import mainui.MainViewModel
import mainui.ObserverLambda
import mainui.OnResume
import mainui.PageChangeListener
import mainui.RateListener
import mainui.ResumeLayout
import mainui.SettingsViewModel
import mainui.SubscriptionViewModel
import mainui.TabConfigurator
import mainui.WrongDateCheck
import pager.MainPagerAdapter
import params.BundleBuilder
import util.Logger
import voice.AdsViewModel

class MainActivity : AppCompatActivity() {

    /**
     * Each delegate creates its ViewModel lazily on first access, scoped to this activity. So the
     * instance outlives configuration changes and is shared with anything else that asks for the
     * same type from this activity.
     */
    val prefsModel by viewModels<MainViewModel>()
    val settings by viewModels<SettingsViewModel>()
    val mainModel by viewModels<MainModel>()
    val billingModel by viewModels<BillingViewModel>()
    val adsModel by viewModels<AdsModel>()
    val adState by viewModels<AdStateModel>()
    val subscriptionModel by viewModels<SubscriptionViewModel>()
    val openAdModel by viewModels<SaveViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The ad SDKs are configured and started before updateAdsState runs, so any
        // openAdModel.loadAd it triggers comes after these initialization calls have been made.
        @Suppress("DEPRECATION")
        AdSettings.setDataProcessingOptions(emptyArray())
        AppLovinSdk.getInstance(this).let {
            it.setMediationProvider(AppLovinMediationProvider.MAX)
            it.initializeSdk()
        }
        MobileAds.initialize(this, AdsInitListener(this))
        updateAdsState()

        billingModel.let { billingModel ->
            billingModel.state.observe(this, ObserverLambda(this, 6))
        }

        // Applied before super.onCreate so the chosen mode is already in place when AppCompat sets
        // up this activity.
        AppCompatDelegate.setDefaultNightMode(settings.nightMode())

        // Content now draws behind the system bars, which is why the two inset listeners below
        // move the app bar and toolbar by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setVolumeControlStream(AudioManager.STREAM_MUSIC)

        var configBuilder: w0.c_2 = w0.k_2(applicationContext, androidx.appcompat.widget.s_2())
        configBuilder.b = true
        // Create the shared instance only once
        if (w0.f_2.j == null) {
            // Double-checked locking: the outer check skips the lock once the instance exists, and
            // the inner check under the lock on w0.f_2.i stops two threads that both saw null from
            // each building one.
            synchronized(w0.f_2.i) {
                if (w0.f_2.j == null) {
                    w0.f_2.j = w0.f_2(configBuilder)
                }
            }
        }

        super.onCreate(savedInstanceState)

        setContentView(R.layout.ui_main_activity)

        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<AppBarLayout>(R.id.appBarLayout)
        ) { appBarLayout, insets ->
            appBarLayout.layoutParams = (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
                // Only top, left and right insets become margins; the bottom is left untouched.
                topMargin = insets.systemWindowInsetTop
                leftMargin = insets.systemWindowInsetLeft
                rightMargin = insets.systemWindowInsetRight
            }
            // The insets are returned unconsumed, so the toolbar's listener and other views still
            // receive them.
            insets
        }

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar).also {
            setSupportActionBar(it)
        }
        // The toolbar takes only side padding, because the app bar's margin already covers the top
        // inset and adding it here would apply it twice.
        ViewCompat.setOnApplyWindowInsetsListener(toolbar) { view, insets ->
            view.updatePadding(
                left = insets.systemWindowInsetLeft,
                right = insets.systemWindowInsetRight
            )
            insets
        }

        val adapter = MainPagerAdapter(this)
        val pager: ViewPager2 = findViewById<ViewPager2>(R.id.viewPager).apply {
            this.adapter = adapter
            // Swiping is off, so pages change only through tab taps routed by the mediator or
            // through code.
            isUserInputEnabled = false
            registerOnPageChangeCallback(
                androidx.viewpager2.adapter.c_2(PageChangeListener(this@MainActivity, 0))
            )
        }
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        TabLayoutMediator(
            tabLayout,
            pager,
            TabConfigurator(this@MainActivity, adapter, 1)
        ).attach()

        // The root starts hidden and nothing in this file shows it again; ResumeLayout receives it
        // together with the activity on an IO coroutine.
        val layoutRoot = findViewById<View>(R.id.layoutRoot).apply {
            visibility = View.INVISIBLE
        }
        GlobalScope.launch(Dispatchers.IO, block = ResumeLayout(layoutRoot, this, null))

        // Remember the last version that was opened
        val viewFromVersion = settings.prefs?.getString("lastv", "") ?: ""
        // The key is written only when the stored value differs, and commit writes synchronously
        // on this thread.
        if (viewFromVersion != "5.69") {
            settings.prefs?.edit()?.putString("lastv", "5.69")?.commit()
        }

        // This local AdsViewModel delegate is separate from the adsModel property, which is an
        // AdsModel; for the rest of onCreate the name refers to this local one.
        val adsModel by viewModels<AdsViewModel>()

        adsModel.setVoice(settings.voice())

        mainModel.load()
        // Each stream gets its own ObserverLambda, distinguished only by the integer passed with
        // the activity.
        mainModel.loadingState.observe(this, ObserverLambda(this, 0))
        mainModel.errorState.observe(this, ObserverLambda(this, 1))

        Logger.observe(subscriptionModel.subscriptionState, this, ObserverLambda(this, 2))
        subscriptionModel.subscriptionError.observe(this, ObserverLambda(this, 3))
        Logger.observe(subscriptionModel.subscriptionStatus, this, ObserverLambda(this, 4))

        // If observing the event stream fails, the error is logged and onCreate carries on.
        try {
            Logger.observe(prefsModel.event, this, ObserverLambda(this, 5))
        } catch (e: Throwable) {
            Logger.logError(e)
        }

        val gApi = GoogleApiAvailability.getInstance()
        val resultCode = gApi.isGooglePlayServicesAvailable(this, 13000000)
        // Any result other than SUCCESS is sent to analytics. A dialog appears only when the user
        // can resolve the error, and the safe call covers a null dialog.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (gApi.isUserResolvableError(resultCode)) {
                gApi.getErrorDialog(this, resultCode, 132145)?.show()
            }
            try {
                AnalyticsProvider.analytics().logEvent(
                    "GooglePlayServicesAvailable error",
                    BundleBuilder(21).apply { put("error_code", resultCode.toString()) }.bundle
                )
            } catch (e: Throwable) {
                Logger.logError(e)
            }
        }

        // A missing AUTO_TIME setting reads as 0, so it counts as manual time. The preference
        // defaults to true, also when prefs is null, so the check runs unless the user has turned
        // it off.
        if (Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME, 0) != 1
            && (settings.prefs?.getBoolean("showWrongDateMessage", true) ?: true)
        ) {
            GlobalScope.launch(Dispatchers.Main, block = WrongDateCheck(this, null))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    /**
     * Each handled item logs an event and returns true to consume the click; unknown items fall
     * through to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.rate_app -> {
                Logger.logEvent("rate_app_menu_click")

                val alertDialogBuilder = MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.menu_item_rate_this_app)
                    .setMessage(Logger.fromHtml(getString(R.string.rate_app_text)))
                    .setPositiveButton(android.R.string.ok, RateListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, null)

                alertDialogBuilder.setIcon(R.drawable.ic_baseline_favorite_24)

                alertDialogBuilder.show()
                true
            }
            R.id.action_like_on_facebook -> {
                Logger.logEvent("like_us_menu_click")
                // The app link is tried first and the web page second. If both fail, only the
                // second error is logged, and the click still counts as handled.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("fb://page/1000000000000000")
                        )
                    )
                } catch (e: Throwable) {
                    try {
                        startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleApp"))
                        )
                    } catch (e: Throwable) {
                        Logger.logError(e)
                    }
                }
                true
            }
            R.id.action_share_app -> {
                Logger.logEvent("share_app_menu_click")
                val shareIntent = Intent()

                shareIntent.apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.app")
                    putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name))
                }
                val title = resources.getString(R.string.menu_item_share_this_app)
                // createChooser shows the app picker every time instead of using a remembered
                // default.
                startActivity(Intent.createChooser(shareIntent, title))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // IronSource is told about pause and resume to match this activity's lifecycle.
        IronSource.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
        // A new IO coroutine starts on every resume, not only the first.
        GlobalScope.launch(
            Dispatchers.IO, block = OnResume(this, null)
        )
    }

    /**
     * Copies settings.isAdsDisabled() into four holders, reading it once per holder. When ads are
     * disabled, the stored ad references (and the open-ad callback) are cleared; otherwise only
     * openAdModel starts loading. It is public, so it can run again after the setting changes.
     */
    fun updateAdsState() {
        adsModel.adsDisabled.value = settings.isAdsDisabled()
        adState.adsDisabled = settings.isAdsDisabled()
        if (adState.adsDisabled) {
            adState.ad = null
        }
        openAdModel.adsDisabled = settings.isAdsDisabled()
        if (openAdModel.adsDisabled) {
            openAdModel.ad = null
            openAdModel.adCallback = null
        } else {
            openAdModel.loadAd()
        }
        AppOpenManager.adsDisabled = settings.isAdsDisabled()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        // Logs the installer package once each time it changes
        @JvmStatic
        fun logInstallerPackage(activity: MainActivity) {
            // On API 30 and above the install-source API is used, and older versions use the
            // deprecated call. A null name becomes the text "null" and any exception becomes
            // "error", so the value is never null.
            val installerName = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val info = activity.packageManager.getInstallSourceInfo(activity.packageName)
                    info.installingPackageName ?: "null"
                } else {
                    @Suppress("DEPRECATION")
                    activity.packageManager.getInstallerPackageName(activity.packageName) ?: "null"
                }
            } catch (e: Throwable) {
                "error"
            }
            // The stored value defaults to empty, so on first launch any name differs. For
            // example, "null" is saved and logged once, and later launches with the same name do
            // nothing. apply writes asynchronously, and the analytics event fires only on a
            // change.
            if ((activity.prefsModel.prefs?.getString("installerName", "") ?: "") != installerName) {
                activity.prefsModel.prefsEditor?.putString("installerName", installerName)?.apply()
                try {
                    AnalyticsProvider.analytics().logEvent(
                        "installer_package_name",
                        BundleBuilder(21).apply { put("value", installerName) }.bundle
                    )
                } catch (e: Throwable) {
                    Logger.logError(e)
                }
            }
        }
    }

}
