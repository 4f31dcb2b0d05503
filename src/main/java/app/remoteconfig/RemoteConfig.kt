/*
 * Wraps one Remote Config instance. Defaults are parsed from XML and set when the object is built,
 * and the typed getters read whatever values are active at the moment of reading. fetchSettings
 * starts the network side: after a successful first fetch, and after each real-time update's fetch
 * completes, announce pushes the current ad settings and dialog flag into the two flows on the
 * given scope.
 */
package app.remoteconfig

import app.config.AdSettings
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.wellenix.avozdazueira.R
import com.wellenix.avozdazueira.ZueiraApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.xmlpull.v1.XmlPullParser

/**
 * The app's Firebase Remote Config: its defaults from `R.xml.remote_config_defaults`, a fetch at
 * most every 1800 seconds, and real-time updates. Readers get the active values; [flow] and
 * [showDialogBeforeUpdates] announce changes.
 */
class RemoteConfig(val scope: CoroutineScope) {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * One replayed value plus one spare slot, dropping the oldest when full: emit never suspends,
     * and a new collector gets the latest value at once.
     */
    val flow = MutableSharedFlow<AdSettings>(1, 1, BufferOverflow.DROP_OLDEST)
    val showDialogBeforeUpdates = MutableSharedFlow<Boolean>(1, 1, BufferOverflow.DROP_OLDEST)

    init {
        remoteConfig.setDefaultsAsync(readDefaults())
    }

    /**
     * Any decoding failure, such as malformed JSON, falls back to a default AdSettings; the json
     * instance ignores unknown keys.
     */
    val adSettings: AdSettings
        get() = runCatching { json.decodeFromString<AdSettings>(remoteConfig.getString(KEY_AD_SETTINGS)) }
            .getOrDefault(AdSettings())

    /** The newest version code in the store, and the oldest one still served. */
    val versions: AppVersions
        get() = AppVersions(
            remoteConfig.getLong(KEY_LATEST_VERSION_CODE).toInt(),
            remoteConfig.getLong(KEY_MINIMUM_VERSION_CODE).toInt(),
        )

    val config: ReviewConfig
        get() = ReviewConfig(
            remoteConfig.getLong(KEY_IN_APP_REVIEW_THRESHOLD).toInt(),
            remoteConfig.getBoolean(KEY_SHOW_DIALOG_BEFORE),
        )

    /** Fetches and activates the remote values, then follows real-time updates. */
    fun fetchSettings() {
        remoteConfig.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1800L).build()
        )
        // Only a successful fetch announces; a failed one leaves the defaults or previously active
        // values in place.
        remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) announce()
        }
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // An update only signals a change; fetching and activating here makes its values
                // active before announce reads them.
                remoteConfig.fetchAndActivate().addOnCompleteListener { announce() }
            }

            override fun onError(error: FirebaseRemoteConfigException) = Unit
        })
    }

    private fun announce() {
        // Settings are emitted before the dialog flag, each read from the values active at that
        // moment.
        scope.launch {
            flow.emit(adSettings)
            showDialogBeforeUpdates.emit(config.showDialogBefore)
        }
    }

    /** The <entry><key/><value/></entry> pairs of the defaults XML. */
    private fun readDefaults(): Map<String, Any> {
        val defaults = HashMap<String, Any>()
        val parser = ZueiraApplication.instance.resources.getXml(R.xml.remote_config_defaults)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                // TEXT events are assigned according to the latest start tag, so text inside an
                // entry but outside key or value is ignored.
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> {
                    // An entry is kept only when both key and value were seen, and a later
                    // duplicate key replaces the earlier one; an entry with key a and value 5 adds
                    // a mapped to the string 5.
                    if (parser.name == "entry" && key != null && value != null) defaults[key] = value
                    if (parser.name == "entry") {
                        key = null
                        value = null
                    }
                    // Clearing the tag at every end tag stops whitespace after a closing key or
                    // value from overwriting what was read.
                    tag = null
                }
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> value = parser.text
                }
            }
            parser.next()
        }
        return defaults
    }

    companion object {
        /**
         * The parameter names read from Remote Config, matching the keys in the defaults XML.
         */
        const val KEY_AD_SETTINGS = "ad_settings"
        const val KEY_IN_APP_REVIEW_THRESHOLD = "in_app_review_threshold"
        const val KEY_SHOW_DIALOG_BEFORE = "show_dialog_before"
        const val KEY_LATEST_VERSION_CODE = "latest_version_code"
        const val KEY_MINIMUM_VERSION_CODE = "minimum_version_code"
    }
}
