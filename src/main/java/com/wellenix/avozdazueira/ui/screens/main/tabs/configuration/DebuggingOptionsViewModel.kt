/*
 * Keeps five dependencies for ads, billing, remote config, preferences and consent as private
 * properties; it defines no methods, so this view model exposes no behavior.
 */
package com.wellenix.avozdazueira.ui.screens.main.tabs.configuration

import androidx.lifecycle.ViewModel
import b5.BillingRepository
import i5.AdPreferences
import j5.ConfigRepository
import w4.AdManager
import w5.UserConsentProvider

internal class DebuggingOptionsViewModel(
    private val remoteConfig: ConfigRepository,
    private val adManager: AdManager,
    private val billingManager: BillingRepository,
    private val preferences: AdPreferences,
    private val userConsentProvider: UserConsentProvider
    ) : ViewModel() {

}
